/*
 * Binds the activity_email layout, a RelativeLayout root holding an image and a BadgeView counter,
 * to final fields. inflate produces the tree and bind resolves iv_msg_img, then showcount. It
 * returns the binding, or throws on the first missing id; llEmail is simply the root itself.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.BadgeView;

public final class ActivityEmailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMsgImg;

  @NonNull
  public final RelativeLayout llEmail;

  @NonNull
  public final BadgeView showcount;

  private ActivityEmailBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivMsgImg,
      @NonNull RelativeLayout llEmail, @NonNull BadgeView showcount) {
    this.rootView = rootView;
    this.ivMsgImg = ivMsgImg;
    this.llEmail = llEmail;
    this.showcount = showcount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so parent only supplies layout params; it is added below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmailBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup so that after a break it names the missing view.
    missingId: {
      id = R.id.iv_msg_img;
      ImageView ivMsgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgImg == null) {
        break missingId;
      }

      RelativeLayout llEmail = (RelativeLayout) rootView;

      id = R.id.showcount;
      BadgeView showcount = ViewBindings.findChildViewById(rootView, id);
      if (showcount == null) {
        break missingId;
      }

      // rootView and llEmail are the same object cast to RelativeLayout; a different root type
      // fails with ClassCastException.
      return new ActivityEmailBinding((RelativeLayout) rootView, ivMsgImg, llEmail, showcount);
    }
    // getResourceName returns the "package:type/entry" form, for example
    // "com.eldedex:id/showcount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
