/*
 * Builds or wraps the msg_groupanel_items layout and exposes its image view and four text views as
 * final fields, with the LinearLayout root behind getRoot. Both inflate overloads end in bind,
 * which finds every child by ID and reaches the private constructor only when all five exist, so a
 * returned binding never holds a null view.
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

import com.eldedex.R;

public final class MsgGroupanelItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGroupanelItemImg;

  @NonNull
  public final TextView tvGroupanelItemDate;

  @NonNull
  public final TextView tvGroupanelItemDevice;

  @NonNull
  public final TextView tvGroupanelItemFlag;

  @NonNull
  public final TextView tvGroupanelItemUsername;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private MsgGroupanelItemsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGroupanelItemImg, @NonNull TextView tvGroupanelItemDate,
      @NonNull TextView tvGroupanelItemDevice, @NonNull TextView tvGroupanelItemFlag,
      @NonNull TextView tvGroupanelItemUsername) {
    this.rootView = rootView;
    this.ivGroupanelItemImg = ivGroupanelItemImg;
    this.tvGroupanelItemDate = tvGroupanelItemDate;
    this.tvGroupanelItemDevice = tvGroupanelItemDevice;
    this.tvGroupanelItemFlag = tvGroupanelItemFlag;
    this.tvGroupanelItemUsername = tvGroupanelItemUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgGroupanelItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, so layout_
    // attributes on the root are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgGroupanelItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step because an inflater told to attach returns the parent,
    // not the new root that bind needs; parent must be non-null whenever attachToParent is true,
    // or addView throws.
    View root = inflater.inflate(R.layout.msg_groupanel_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgGroupanelItemsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.iv_groupanel_item_img;
      ImageView ivGroupanelItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupanelItemImg == null) {
        break missingId;
      }

      id = R.id.tv_groupanel_item_date;
      TextView tvGroupanelItemDate = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupanelItemDate == null) {
        break missingId;
      }

      id = R.id.tv_groupanel_item_device;
      TextView tvGroupanelItemDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupanelItemDevice == null) {
        break missingId;
      }

      id = R.id.tv_groupanel_item_flag;
      TextView tvGroupanelItemFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupanelItemFlag == null) {
        break missingId;
      }

      id = R.id.tv_groupanel_item_username;
      TextView tvGroupanelItemUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupanelItemUsername == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, and only after all five
      // lookups succeeded.
      return new MsgGroupanelItemsBinding((LinearLayout) rootView, ivGroupanelItemImg,
          tvGroupanelItemDate, tvGroupanelItemDevice, tvGroupanelItemFlag,
          tvGroupanelItemUsername);
    }
    // Reached only by a break, while id still holds the failed lookup's ID; a missing flag view
    // gives a message ending in the full resource name, in the form
    // package:id/tv_groupanel_item_flag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
