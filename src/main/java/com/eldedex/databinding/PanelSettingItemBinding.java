/*
 * Gives typed access to panel_setting_item: a CheckBox, two TextViews and the LinearLayout root.
 * The root is exposed twice, as getRoot() and as itemlayout. inflate creates the tree, and bind
 * resolves the three children by id in order. bind throws on the first child that is missing.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class PanelSettingItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox itemCb;

  @NonNull
  public final TextView itemGroup;

  @NonNull
  public final TextView itemTv;

  /**
   * Same object as rootView, so changes made through either reference affect the same view.
   */
  @NonNull
  public final LinearLayout itemlayout;

  private PanelSettingItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox itemCb,
      @NonNull TextView itemGroup, @NonNull TextView itemTv, @NonNull LinearLayout itemlayout) {
    this.rootView = rootView;
    this.itemCb = itemCb;
    this.itemGroup = itemGroup;
    this.itemTv = itemTv;
    this.itemlayout = itemlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the item's root gets no LayoutParams from its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the item's own root. Attaching afterwards
    // is optional and needs a non-null parent.
    View root = inflater.inflate(R.layout.panel_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelSettingItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // The id is assigned before each search so that a break leaves it naming the missing view.
      id = R.id.item_cb;
      CheckBox itemCb = ViewBindings.findChildViewById(rootView, id);
      if (itemCb == null) {
        break missingId;
      }

      id = R.id.item_group;
      TextView itemGroup = ViewBindings.findChildViewById(rootView, id);
      if (itemGroup == null) {
        break missingId;
      }

      id = R.id.item_tv;
      TextView itemTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTv == null) {
        break missingId;
      }

      // Taken from the root by cast rather than by id lookup, so it adds no failure case. Only
      // item_cb, item_group and item_tv can trigger the missing-id exit.
      LinearLayout itemlayout = (LinearLayout) rootView;

      return new PanelSettingItemBinding((LinearLayout) rootView, itemCb, itemGroup, itemTv,
          itemlayout);
    }
    // Example: if item_cb and item_group exist but item_tv does not, id is R.id.item_tv when the
    // block is left, and that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
