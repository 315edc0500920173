/*
 * Gives typed access to the views of the cust_list_item layout: its LinearLayout root, the inner
 * content_itemlayout, one ImageView, three TextViews and a plain spacer View. Both inflate
 * overloads inflate the layout and hand the root to bind. bind finds each child by id and builds
 * the object only when all six are present. A missing child stops the lookup and becomes a
 * NullPointerException naming that id, so every public field of a returned binding is non-null.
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

public final class CustListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentItemlayout;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final TextView itemNo;

  @NonNull
  public final View itemSpaceView;

  @NonNull
  public final TextView itemValue;

  /**
   * Private, so bind is the only way to get an instance, and each argument has already passed its
   * null check there.
   */
  private CustListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentItemlayout, @NonNull ImageView itemImage,
      @NonNull TextView itemLabel, @NonNull TextView itemNo, @NonNull View itemSpaceView,
      @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.contentItemlayout = contentItemlayout;
    this.itemImage = itemImage;
    this.itemLabel = itemLabel;
    this.itemNo = itemNo;
    this.itemSpaceView = itemSpaceView;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters from the XML are not applied and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout parameters for that container,
    // while false leaves attaching to the step below; attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.cust_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the first view not found;
    // if item_image is present but item_label is absent, the message names item_label and the
    // remaining lookups are skipped.
    missingId: {
      id = R.id.content_itemlayout;
      LinearLayout contentItemlayout = ViewBindings.findChildViewById(rootView, id);
      if (contentItemlayout == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_label;
      TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLabel == null) {
        break missingId;
      }

      id = R.id.item_no;
      TextView itemNo = ViewBindings.findChildViewById(rootView, id);
      if (itemNo == null) {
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

      // The cast requires the layout's root element to be a LinearLayout, otherwise it throws
      // ClassCastException.
      return new CustListItemBinding((LinearLayout) rootView, contentItemlayout, itemImage,
          itemLabel, itemNo, itemSpaceView, itemValue);
    }
    // The resource name has the form "com.eldedex:id/item_value".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
