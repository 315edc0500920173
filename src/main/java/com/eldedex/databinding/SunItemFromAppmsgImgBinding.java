/*
 * Holds the inflated sun_item_from_appmsg_img layout, a LinearLayout root whose text, image and
 * layout children are exposed as final typed fields. inflate builds the tree and forwards it to
 * bind, and bind can also wrap a tree the caller already has. bind looks up ten children by id,
 * one at a time, and throws with the name of the first that is absent. A returned holder therefore
 * never has a null field, and later accesses can skip null checks. The root itself has no public
 * field and is reached only through getRoot.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

public final class SunItemFromAppmsgImgBinding implements ViewBinding {
  /**
   * Returned by getRoot; no public field exposes the root of this layout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eworkAppmsgCommentTv;

  @NonNull
  public final ImageView eworkAppmsgRefuseIv;

  @NonNull
  public final TextView eworkAppmsgSourceTv;

  @NonNull
  public final ImageView eworkAppmsgThumbIv;

  @NonNull
  public final RoundCornerImageView eworkAvatarIv;

  @NonNull
  public final LinearLayout eworkClickArea;

  @NonNull
  public final TextView eworkUserTv;

  @NonNull
  public final TextView ewrokJobDdTitle;

  @NonNull
  public final TextView ewrokTimeTv;

  @NonNull
  public final RelativeLayout extOptLl;

  /**
   * Private; bind supplies all eleven views after null-checking the ten children, and the root is
   * cast from its argument.
   */
  private SunItemFromAppmsgImgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eworkAppmsgCommentTv, @NonNull ImageView eworkAppmsgRefuseIv,
      @NonNull TextView eworkAppmsgSourceTv, @NonNull ImageView eworkAppmsgThumbIv,
      @NonNull RoundCornerImageView eworkAvatarIv, @NonNull LinearLayout eworkClickArea,
      @NonNull TextView eworkUserTv, @NonNull TextView ewrokJobDdTitle,
      @NonNull TextView ewrokTimeTv, @NonNull RelativeLayout extOptLl) {
    this.rootView = rootView;
    this.eworkAppmsgCommentTv = eworkAppmsgCommentTv;
    this.eworkAppmsgRefuseIv = eworkAppmsgRefuseIv;
    this.eworkAppmsgSourceTv = eworkAppmsgSourceTv;
    this.eworkAppmsgThumbIv = eworkAppmsgThumbIv;
    this.eworkAvatarIv = eworkAvatarIv;
    this.eworkClickArea = eworkClickArea;
    this.eworkUserTv = eworkUserTv;
    this.ewrokJobDdTitle = ewrokJobDdTitle;
    this.ewrokTimeTv = ewrokTimeTv;
    this.extOptLl = extOptLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunItemFromAppmsgImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach so the parent only provides layout parameters; when
   * attachToParent is true the root is added afterwards, and parent must then be non-null.
   */
  @NonNull
  public static SunItemFromAppmsgImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sun_item_from_appmsg_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunItemFromAppmsgImgBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that, on a break, id still holds the value that
      // failed; for example, if ework_avatar_iv is absent, the first four lookups succeed and the
      // message names ework_avatar_iv.
      id = R.id.ework_appmsg_comment_tv;
      TextView eworkAppmsgCommentTv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgCommentTv == null) {
        break missingId;
      }

      id = R.id.ework_appmsg_refuse_iv;
      ImageView eworkAppmsgRefuseIv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgRefuseIv == null) {
        break missingId;
      }

      id = R.id.ework_appmsg_source_tv;
      TextView eworkAppmsgSourceTv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgSourceTv == null) {
        break missingId;
      }

      id = R.id.ework_appmsg_thumb_iv;
      ImageView eworkAppmsgThumbIv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgThumbIv == null) {
        break missingId;
      }

      id = R.id.ework_avatar_iv;
      RoundCornerImageView eworkAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAvatarIv == null) {
        break missingId;
      }

      id = R.id.ework_click_area;
      LinearLayout eworkClickArea = ViewBindings.findChildViewById(rootView, id);
      if (eworkClickArea == null) {
        break missingId;
      }

      id = R.id.ework_user_tv;
      TextView eworkUserTv = ViewBindings.findChildViewById(rootView, id);
      if (eworkUserTv == null) {
        break missingId;
      }

      id = R.id.ewrok_job_dd_title;
      TextView ewrokJobDdTitle = ViewBindings.findChildViewById(rootView, id);
      if (ewrokJobDdTitle == null) {
        break missingId;
      }

      id = R.id.ewrok_time_tv;
      TextView ewrokTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (ewrokTimeTv == null) {
        break missingId;
      }

      // Last check; passing it means all ten children were found and the holder can be built.
      id = R.id.ext_opt_ll;
      RelativeLayout extOptLl = ViewBindings.findChildViewById(rootView, id);
      if (extOptLl == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException rather than the
      // missing-view exception.
      return new SunItemFromAppmsgImgBinding((LinearLayout) rootView, eworkAppmsgCommentTv,
          eworkAppmsgRefuseIv, eworkAppmsgSourceTv, eworkAppmsgThumbIv, eworkAvatarIv,
          eworkClickArea, eworkUserTv, ewrokJobDdTitle, ewrokTimeTv, extOptLl);
    }
    // Only reached through a break, so id always holds a set resource id, which getResourceName
    // resolves to its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
