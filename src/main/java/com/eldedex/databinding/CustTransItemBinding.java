/*
 * Maps the cust_trans_item layout onto a LinearLayout root plus one ImageView and five TextViews
 * held in public final fields. inflate builds the layout and passes its root to bind. bind
 * searches below the root for item_amtn, item_bil_dd, item_bil_id, item_bil_no, item_image and
 * item_state, in that order. If any of them is absent, it throws a NullPointerException carrying
 * that id's resource name instead of returning a binding.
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

public final class CustTransItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAmtn;

  @NonNull
  public final TextView itemBilDd;

  @NonNull
  public final TextView itemBilId;

  @NonNull
  public final TextView itemBilNo;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemState;

  /**
   * Only bind calls this constructor, after confirming that each view exists, which is what the
   * NonNull markings on the fields rely on.
   */
  private CustTransItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAmtn,
      @NonNull TextView itemBilDd, @NonNull TextView itemBilId, @NonNull TextView itemBilNo,
      @NonNull ImageView itemImage, @NonNull TextView itemState) {
    this.rootView = rootView;
    this.itemAmtn = itemAmtn;
    this.itemBilDd = itemBilDd;
    this.itemBilId = itemBilId;
    this.itemBilNo = itemBilNo;
    this.itemImage = itemImage;
    this.itemState = itemState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object that was passed to bind as rootView.
    return rootView;
  }

  @NonNull
  public static CustTransItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustTransItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent,
    // which is the view bind expects to receive.
    View root = inflater.inflate(R.layout.cust_trans_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustTransItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The checks run in field order, so a layout lacking both item_bil_id and item_state reports
      // item_bil_id.
      id = R.id.item_amtn;
      TextView itemAmtn = ViewBindings.findChildViewById(rootView, id);
      if (itemAmtn == null) {
        break missingId;
      }

      id = R.id.item_bil_dd;
      TextView itemBilDd = ViewBindings.findChildViewById(rootView, id);
      if (itemBilDd == null) {
        break missingId;
      }

      id = R.id.item_bil_id;
      TextView itemBilId = ViewBindings.findChildViewById(rootView, id);
      if (itemBilId == null) {
        break missingId;
      }

      id = R.id.item_bil_no;
      TextView itemBilNo = ViewBindings.findChildViewById(rootView, id);
      if (itemBilNo == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.item_state;
      TextView itemState = ViewBindings.findChildViewById(rootView, id);
      if (itemState == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new CustTransItemBinding((LinearLayout) rootView, itemAmtn, itemBilDd, itemBilId,
          itemBilNo, itemImage, itemState);
    }
    // Converts the id left by the failed step into its full resource name, such as one ending in
    // id/item_state when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
