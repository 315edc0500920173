/*
 * Gives typed access to the sys_message_item layout: a LinearLayout root with a
 * RoundCornerImageView, a RelativeLayout, a BadgeView and three TextViews. inflate builds the tree
 * and hands it to bind, which looks the six children up in a fixed order. bind returns a binding
 * only when every child is present; otherwise it throws a NullPointerException naming the first id
 * it could not find.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.BadgeView;
import com.eldedex.ui.RoundCornerImageView;

public final class SysMessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView ivMsgImg;

  @NonNull
  public final RelativeLayout rlSysmsgTitle;

  @NonNull
  public final TextView tvMsgContent;

  /**
   * Declared as BadgeView, so the view under tv_msg_count must be that class; a plain TextView
   * there fails with a ClassCastException during bind.
   */
  @NonNull
  public final BadgeView tvMsgCount;

  @NonNull
  public final TextView tvMsgDate;

  @NonNull
  public final TextView tvMsgTitle;

  private SysMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView ivMsgImg, @NonNull RelativeLayout rlSysmsgTitle,
      @NonNull TextView tvMsgContent, @NonNull BadgeView tvMsgCount, @NonNull TextView tvMsgDate,
      @NonNull TextView tvMsgTitle) {
    this.rootView = rootView;
    this.ivMsgImg = ivMsgImg;
    this.rlSysmsgTitle = rlSysmsgTitle;
    this.tvMsgContent = tvMsgContent;
    this.tvMsgCount = tvMsgCount;
    this.tvMsgDate = tvMsgDate;
    this.tvMsgTitle = tvMsgTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SysMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SysMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up layout params from it. The
    // branch below adds the root to parent when asked.
    View root = inflater.inflate(R.layout.sys_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SysMessageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Checks run in field order, so if both tv_msg_content and tv_msg_title are absent, the error
    // names tv_msg_content, the earlier one.
    missingId: {
      id = R.id.iv_msg_img;
      RoundCornerImageView ivMsgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgImg == null) {
        break missingId;
      }

      id = R.id.rl_sysmsg_title;
      RelativeLayout rlSysmsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlSysmsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_msg_content;
      TextView tvMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_msg_count;
      BadgeView tvMsgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgCount == null) {
        break missingId;
      }

      id = R.id.tv_msg_date;
      TextView tvMsgDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgDate == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      // Reached only after all six lookups return views. The root cast fails if the layout root is
      // not a LinearLayout.
      return new SysMessageItemBinding((LinearLayout) rootView, ivMsgImg, rlSysmsgTitle,
          tvMsgContent, tvMsgCount, tvMsgDate, tvMsgTitle);
    }
    // If the id is unknown to these resources, getResourceName throws Resources.NotFoundException
    // instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
