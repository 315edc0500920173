/*
 * Binds the activity_sysnotify_msg layout, collecting an ImageView, a ViewPager and two TextViews
 * beneath a LinearLayout root. The inflate overloads create the tree and delegate to bind. bind
 * resolves all four children and constructs the binding, or throws a NullPointerException naming
 * the first id absent from the tree.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.eldedex.R;

public final class ActivitySysnotifyMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSystabNotify;

  @NonNull
  public final ViewPager sysNotifyvPager;

  @NonNull
  public final TextView tvSysnotifyColleagues;

  @NonNull
  public final TextView tvSysnotifyRecently;

  private ActivitySysnotifyMsgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSystabNotify, @NonNull ViewPager sysNotifyvPager,
      @NonNull TextView tvSysnotifyColleagues, @NonNull TextView tvSysnotifyRecently) {
    this.rootView = rootView;
    this.ivSystabNotify = ivSystabNotify;
    this.sysNotifyvPager = sysNotifyvPager;
    this.tvSysnotifyColleagues = tvSysnotifyColleagues;
    this.tvSysnotifyRecently = tvSysnotifyRecently;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySysnotifyMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySysnotifyMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the inflater returns the inflated layout's own root rather
    // than the parent; adding to the parent happens next, and only on request.
    View root = inflater.inflate(R.layout.activity_sysnotify_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root attached just above stays in parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySysnotifyMsgBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip straight to the error code with id set to that
    // lookup's id. When all four views are found, the block returns and the throw is never
    // reached.
    missingId: {
      id = R.id.iv_systab_notify;
      ImageView ivSystabNotify = ViewBindings.findChildViewById(rootView, id);
      if (ivSystabNotify == null) {
        break missingId;
      }

      id = R.id.sysNotifyvPager;
      ViewPager sysNotifyvPager = ViewBindings.findChildViewById(rootView, id);
      if (sysNotifyvPager == null) {
        break missingId;
      }

      id = R.id.tv_sysnotify_colleagues;
      TextView tvSysnotifyColleagues = ViewBindings.findChildViewById(rootView, id);
      if (tvSysnotifyColleagues == null) {
        break missingId;
      }

      id = R.id.tv_sysnotify_recently;
      TextView tvSysnotifyRecently = ViewBindings.findChildViewById(rootView, id);
      if (tvSysnotifyRecently == null) {
        break missingId;
      }

      return new ActivitySysnotifyMsgBinding((LinearLayout) rootView, ivSystabNotify,
          sysNotifyvPager, tvSysnotifyColleagues, tvSysnotifyRecently);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
