/*
 * Binds R.layout.activity_welcome, whose root is a RelativeLayout holding an ImageView and a
 * TextView. inflate creates the tree and passes it to bind, and bind returns an instance only when
 * both children are found, otherwise throwing with the missing ID's name.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  /**
   * RelativeLayout rather than LinearLayout, so getRoot returns that type and bind casts to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logImg;

  @NonNull
  public final TextView logTv;

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView logImg,
      @NonNull TextView logTv) {
    this.rootView = rootView;
    this.logImg = logImg;
    this.logTv = logTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the RelativeLayout root itself; parent, if given,
    // only supplies layout params until addView below.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.log_img;
      ImageView logImg = ViewBindings.findChildViewById(rootView, id);
      if (logImg == null) {
        break missingId;
      }

      id = R.id.log_tv;
      TextView logTv = ViewBindings.findChildViewById(rootView, id);
      if (logTv == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException.
      return new ActivityWelcomeBinding((RelativeLayout) rootView, logImg, logTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
