/*
 * Holds typed references to the five child views of the cust_list_one_item layout and to its
 * LinearLayout root. Callers either inflate the layout through one of the inflate overloads or
 * wrap an existing view with bind. Both paths end in bind, which resolves contentImage,
 * contentItemlayout, itemLabel, itemSpaceView and itemValue in that order. The first id that
 * cannot be found aborts binding with a NullPointerException, so no partly filled binding is
 * returned.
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

public final class CustListOneItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final LinearLayout contentItemlayout;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final View itemSpaceView;

  @NonNull
  public final TextView itemValue;

  private CustListOneItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView contentImage,
      @NonNull LinearLayout contentItemlayout, @NonNull TextView itemLabel,
      @NonNull View itemSpaceView, @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.contentImage = contentImage;
    this.contentItemlayout = contentItemlayout;
    this.itemLabel = itemLabel;
    this.itemSpaceView = itemSpaceView;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustListOneItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the caller must add the returned root to a
    // container for it to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustListOneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached; when attachToParent is true, the root is added with
    // addView afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.cust_list_one_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustListOneItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // content_image is checked first, so when several views are missing, the message names it
      // before any later id.
      id = R.id.content_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_itemlayout;
      LinearLayout contentItemlayout = ViewBindings.findChildViewById(rootView, id);
      if (contentItemlayout == null) {
        break missingId;
      }

      id = R.id.item_label;
      TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.item_space_view;
      View itemSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (itemSpaceView == null) {
        break missingId;
      }

      id = R.id.item_value;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // Binding succeeds only on a root that is a LinearLayout, as this cast assumes.
      return new CustListOneItemBinding((LinearLayout) rootView, contentImage, contentItemlayout,
          itemLabel, itemSpaceView, itemValue);
    }
    // id still holds the value from the step that broke out, and getResourceName turns it into a
    // readable name for the message; a missing item_value, for instance, gives a name ending in
    // id/item_value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
