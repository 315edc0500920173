/*
 * Wraps the activity_smenu_item_other layout, whose root is a LinearLayout, and exposes nine of
 * its views as typed final fields. Callers either inflate, which builds the view tree and hands it
 * to bind, or call bind directly on a tree they already have. bind is the only path that
 * constructs an instance, so it resolves every view once and later access is a plain field read.
 * It fails fast with a NullPointerException naming the first id it cannot find. llEditItem is not
 * looked up: it is the root itself, so it and getRoot() return the same object.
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

public final class ActivitySmenuItemOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flEditmenuItem;

  @NonNull
  public final ImageView ivEditCimageLeft;

  @NonNull
  public final ImageView ivEditContent;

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

  /**
   * Private so that instances come only from bind, which has already made sure every argument was
   * found; the constructor stores the references without further checks.
   */
  private ActivitySmenuItemOtherBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySmenuItemOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and stays detached;
    // the caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmenuItemOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are generated for it, but attachToRoot is
    // always false, so this method rather than the inflater decides whether to add the view. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_smenu_item_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a failed lookup can leave the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySmenuItemOtherBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so on break the id names the view that was
    // missing. Lookups run in a fixed order and the first miss is reported: with both
    // iv_edit_content and tv_edit_content absent, the message names iv_edit_content.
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

      // The root is used as llEditItem without a lookup; the cast throws ClassCastException if
      // bind is given a root that is not a LinearLayout.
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

      return new ActivitySmenuItemOtherBinding((LinearLayout) rootView, flEditmenuItem,
          ivEditCimageLeft, ivEditContent, llEditItem, llSmenedit, rlEditContentLeft, rlEditImage,
          tvEditContent, tvEditCunreadLab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
