/*
 * Binds the grouptab_bar layout: a LinearLayout root holding a ClearEditText search field,
 * barcode, find and order bars with their image views, a search bar container, five tab radio
 * buttons and a SunRadioGroup. inflate builds the tree and forwards its root to bind. bind
 * resolves each child by id in a fixed order and returns a fully populated binding, or throws with
 * the name of the first id that is missing. Fields are public and final, so callers read views
 * straight off the binding after creation.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.ClearEditText;
import com.eldedex.ui.SunRadioGroup;

/**
 * A private constructor means bind is the only way to get an instance, so no field is ever left
 * null.
 */
public final class GrouptabBarBinding implements ViewBinding {
  /**
   * The root given to bind, kept as a LinearLayout for getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText cetSearchBarEdit;

  /**
   * This refers to the same view as rootView; bind takes it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout grouptabBar;

  @NonNull
  public final ImageView ivBarcodeImage;

  @NonNull
  public final ImageView ivFindImage;

  @NonNull
  public final ImageView ivOrderImage;

  @NonNull
  public final LinearLayout llSearchBar;

  @NonNull
  public final RadioButton rbTab1;

  @NonNull
  public final RadioButton rbTab2;

  @NonNull
  public final RadioButton rbTab3;

  @NonNull
  public final RadioButton rbTab4;

  @NonNull
  public final RadioButton rbTab5;

  @NonNull
  public final RelativeLayout rlBarcodeBar;

  @NonNull
  public final RelativeLayout rlFindBar;

  @NonNull
  public final RelativeLayout rlOrderBar;

  @NonNull
  public final SunRadioGroup srgTabGroup;

  /**
   * Assigns the already checked views one to one; no validation happens here.
   */
  private GrouptabBarBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText cetSearchBarEdit, @NonNull LinearLayout grouptabBar,
      @NonNull ImageView ivBarcodeImage, @NonNull ImageView ivFindImage,
      @NonNull ImageView ivOrderImage, @NonNull LinearLayout llSearchBar,
      @NonNull RadioButton rbTab1, @NonNull RadioButton rbTab2, @NonNull RadioButton rbTab3,
      @NonNull RadioButton rbTab4, @NonNull RadioButton rbTab5,
      @NonNull RelativeLayout rlBarcodeBar, @NonNull RelativeLayout rlFindBar,
      @NonNull RelativeLayout rlOrderBar, @NonNull SunRadioGroup srgTabGroup) {
    this.rootView = rootView;
    this.cetSearchBarEdit = cetSearchBarEdit;
    this.grouptabBar = grouptabBar;
    this.ivBarcodeImage = ivBarcodeImage;
    this.ivFindImage = ivFindImage;
    this.ivOrderImage = ivOrderImage;
    this.llSearchBar = llSearchBar;
    this.rbTab1 = rbTab1;
    this.rbTab2 = rbTab2;
    this.rbTab3 = rbTab3;
    this.rbTab4 = rbTab4;
    this.rbTab5 = rbTab5;
    this.rlBarcodeBar = rlBarcodeBar;
    this.rlFindBar = rlFindBar;
    this.rlOrderBar = rlOrderBar;
    this.srgTabGroup = srgTabGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GrouptabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GrouptabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the inflater never attaches, so bind always
    // gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.grouptab_bar, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GrouptabBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, when cet_search_bar_edit is absent, the first check breaks with id equal to
    // R.id.cet_search_bar_edit, and the remaining lookups never run.
    missingId: {
      id = R.id.cet_search_bar_edit;
      ClearEditText cetSearchBarEdit = ViewBindings.findChildViewById(rootView, id);
      if (cetSearchBarEdit == null) {
        break missingId;
      }

      // Taking the root for grouptabBar needs no lookup and no id update; if the root is not a
      // LinearLayout, the cast fails here, after the search field check.
      LinearLayout grouptabBar = (LinearLayout) rootView;

      id = R.id.iv_barcode_image;
      ImageView ivBarcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBarcodeImage == null) {
        break missingId;
      }

      id = R.id.iv_find_image;
      ImageView ivFindImage = ViewBindings.findChildViewById(rootView, id);
      if (ivFindImage == null) {
        break missingId;
      }

      id = R.id.iv_order_image;
      ImageView ivOrderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderImage == null) {
        break missingId;
      }

      id = R.id.ll_search_bar;
      LinearLayout llSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (llSearchBar == null) {
        break missingId;
      }

      id = R.id.rb_tab1;
      RadioButton rbTab1 = ViewBindings.findChildViewById(rootView, id);
      if (rbTab1 == null) {
        break missingId;
      }

      id = R.id.rb_tab2;
      RadioButton rbTab2 = ViewBindings.findChildViewById(rootView, id);
      if (rbTab2 == null) {
        break missingId;
      }

      id = R.id.rb_tab3;
      RadioButton rbTab3 = ViewBindings.findChildViewById(rootView, id);
      if (rbTab3 == null) {
        break missingId;
      }

      id = R.id.rb_tab4;
      RadioButton rbTab4 = ViewBindings.findChildViewById(rootView, id);
      if (rbTab4 == null) {
        break missingId;
      }

      id = R.id.rb_tab5;
      RadioButton rbTab5 = ViewBindings.findChildViewById(rootView, id);
      if (rbTab5 == null) {
        break missingId;
      }

      id = R.id.rl_barcode_bar;
      RelativeLayout rlBarcodeBar = ViewBindings.findChildViewById(rootView, id);
      if (rlBarcodeBar == null) {
        break missingId;
      }

      id = R.id.rl_find_bar;
      RelativeLayout rlFindBar = ViewBindings.findChildViewById(rootView, id);
      if (rlFindBar == null) {
        break missingId;
      }

      id = R.id.rl_order_bar;
      RelativeLayout rlOrderBar = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderBar == null) {
        break missingId;
      }

      id = R.id.srg_tab_group;
      SunRadioGroup srgTabGroup = ViewBindings.findChildViewById(rootView, id);
      if (srgTabGroup == null) {
        break missingId;
      }

      // This return is reached only after every lookup succeeded.
      return new GrouptabBarBinding((LinearLayout) rootView, cetSearchBarEdit, grouptabBar,
          ivBarcodeImage, ivFindImage, ivOrderImage, llSearchBar, rbTab1, rbTab2, rbTab3, rbTab4,
          rbTab5, rlBarcodeBar, rlFindBar, rlOrderBar, srgTabGroup);
    }
    // The numeric id left by the break is converted to its resource name, so the error message
    // shows a readable identifier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
