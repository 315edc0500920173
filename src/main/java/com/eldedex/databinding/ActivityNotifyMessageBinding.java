/*
 * Exposes the views of the activity_notify_message layout as final fields of one holder: an
 * ImageView, a ViewPager and two TextViews under a LinearLayout root. inflate turns the layout
 * into a tree and forwards it to bind. bind checks the four ids in declaration order, stops at the
 * first gap and reports that id in a NullPointerException.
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

public final class ActivityNotifyMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTabNotify;

  @NonNull
  public final ViewPager notifyvPager;

  @NonNull
  public final TextView tvNotifyRecently;

  @NonNull
  public final TextView tvNotifySelcolleagues;

  private ActivityNotifyMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTabNotify, @NonNull ViewPager notifyvPager,
      @NonNull TextView tvNotifyRecently, @NonNull TextView tvNotifySelcolleagues) {
    this.rootView = rootView;
    this.ivTabNotify = ivTabNotify;
    this.notifyvPager = notifyvPager;
    this.tvNotifyRecently = tvNotifyRecently;
    this.tvNotifySelcolleagues = tvNotifySelcolleagues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root typed as LinearLayout, narrower than the View that ViewBinding
    // declares, so callers can use LinearLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityNotifyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the inflated view. addView below attaches when requested, and this needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notify_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifyMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_tab_notify;
      ImageView ivTabNotify = ViewBindings.findChildViewById(rootView, id);
      if (ivTabNotify == null) {
        break missingId;
      }

      // Example: if iv_tab_notify is found but this lookup returns null, the exception reads
      // "Missing required view with ID: " followed by the resource name of notifyvPager. The two
      // TextViews are then never searched.
      id = R.id.notifyvPager;
      ViewPager notifyvPager = ViewBindings.findChildViewById(rootView, id);
      if (notifyvPager == null) {
        break missingId;
      }

      id = R.id.tv_notify_recently;
      TextView tvNotifyRecently = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyRecently == null) {
        break missingId;
      }

      id = R.id.tv_notify_selcolleagues;
      TextView tvNotifySelcolleagues = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifySelcolleagues == null) {
        break missingId;
      }

      return new ActivityNotifyMessageBinding((LinearLayout) rootView, ivTabNotify, notifyvPager,
          tvNotifyRecently, tvNotifySelcolleagues);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
