/*
 * Binds the activity_smenu_item layout, exposing a frame, image views, nested layouts and two text
 * views as typed fields. Inflate builds the tree, and bind resolves each child by id in a fixed
 * order, throwing on the first one missing. The llEditItem field is the root view itself, so it
 * and getRoot return one object.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivitySmenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flEditmenuItem;

  @NonNull
  public final ImageView ivEditCimageLeft;

  @NonNull
  public final ImageView ivEditContent;

  /**
   * Same instance as rootView, set in bind from the root rather than found by id.
   */
  @NonNull
  public final LinearLayout llEditItem;

  @NonNull
  public final LinearLayout llSmenedit;

  @NonNull
  public final RelativeLayout rlEditContentLeft;

  @NonNull
  public final RelativeLayout rlEditImage;

  @NonNull
  public final TextView tvEditContent;

  @NonNull
  public final TextView tvEditCunreadLab;

  private ActivitySmenuItemBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flEditmenuItem, @NonNull ImageView ivEditCimageLeft,
      @NonNull ImageView ivEditContent, @NonNull LinearLayout llEditItem,
      @NonNull LinearLayout llSmenedit, @NonNull RelativeLayout rlEditContentLeft,
      @NonNull RelativeLayout rlEditImage, @NonNull TextView tvEditContent,
      @NonNull TextView tvEditCunreadLab) {
    this.rootView = rootView;
    this.flEditmenuItem = flEditmenuItem;
    this.ivEditCimageLeft = ivEditCimageLeft;
    this.ivEditContent = ivEditContent;
    this.llEditItem = llEditItem;
    this.llSmenedit = llSmenedit;
    this.rlEditContentLeft = rlEditContentLeft;
    this.rlEditImage = rlEditImage;
    this.tvEditContent = tvEditContent;
    this.tvEditCunreadLab = tvEditCunreadLab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent shapes layout params without attaching; if attachToParent is true, parent
    // must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_smenu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmenuItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run fl_editmenu_item, iv_edit_cimage_left, iv_edit_content, then ll_smenedit onward;
    // if iv_edit_content is missing, id equals R.id.iv_edit_content at the break and the two views
    // already found are discarded.
    missingId: {
      id = R.id.fl_editmenu_item;
      FrameLayout flEditmenuItem = ViewBindings.findChildViewById(rootView, id);
      if (flEditmenuItem == null) {
        break missingId;
      }

      id = R.id.iv_edit_cimage_left;
      ImageView ivEditCimageLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivEditCimageLeft == null) {
        break missingId;
      }

      id = R.id.iv_edit_content;
      ImageView ivEditContent = ViewBindings.findChildViewById(rootView, id);
      if (ivEditContent == null) {
        break missingId;
      }

      // Taken from the root because findChildViewById looks only at the root's descendants; this
      // step cannot break, and it casts rather than checks, so a root of another type throws
      // ClassCastException here.
      LinearLayout llEditItem = (LinearLayout) rootView;

      id = R.id.ll_smenedit;
      LinearLayout llSmenedit = ViewBindings.findChildViewById(rootView, id);
      if (llSmenedit == null) {
        break missingId;
      }

      id = R.id.rl_edit_content_left;
      RelativeLayout rlEditContentLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlEditContentLeft == null) {
        break missingId;
      }

      id = R.id.rl_edit_image;
      RelativeLayout rlEditImage = ViewBindings.findChildViewById(rootView, id);
      if (rlEditImage == null) {
        break missingId;
      }

      id = R.id.tv_edit_content;
      TextView tvEditContent = ViewBindings.findChildViewById(rootView, id);
      if (tvEditContent == null) {
        break missingId;
      }

      id = R.id.tv_edit_cunread_lab;
      TextView tvEditCunreadLab = ViewBindings.findChildViewById(rootView, id);
      if (tvEditCunreadLab == null) {
        break missingId;
      }

      // Both the root field and llEditItem receive the same LinearLayout.
      return new ActivitySmenuItemBinding((LinearLayout) rootView, flEditmenuItem, ivEditCimageLeft,
          ivEditContent, llEditItem, llSmenedit, rlEditContentLeft, rlEditImage, tvEditContent,
          tvEditCunreadLab);
    }
    // Id names the first view not found in lookup order; views found before it are dropped along
    // with the block's locals.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
