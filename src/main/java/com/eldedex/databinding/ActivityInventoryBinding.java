/*
 * Binds the activity_inventory layout to twelve typed view fields: a ListView, a Button, five
 * LinearLayouts and five TextViews. inflate creates the tree from the layout and passes its root
 * to bind. bind looks up each view by id in field order and builds the binding only once all
 * twelve are found. The fields are final and public, so callers use the views directly. The
 * binding keeps no other state and does no further lookups.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityInventoryBinding implements ViewBinding {
  /**
   * What getRoot returns: the root bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyLab;

  @NonNull
  public final ListView inventoryList;

  @NonNull
  public final LinearLayout loadLayout;

  @NonNull
  public final Button queryBtn;

  @NonNull
  public final LinearLayout searchBatLayout;

  @NonNull
  public final TextView searchBatTv;

  @NonNull
  public final LinearLayout searchDateLayout;

  @NonNull
  public final TextView searchDateTv;

  @NonNull
  public final LinearLayout searchPrdLayout;

  @NonNull
  public final TextView searchPrdTv;

  @NonNull
  public final LinearLayout searchWhLayout;

  @NonNull
  public final TextView searchWhTv;

  /**
   * Reached only from bind after every lookup succeeded, so no argument is null.
   */
  private ActivityInventoryBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyLab,
      @NonNull ListView inventoryList, @NonNull LinearLayout loadLayout, @NonNull Button queryBtn,
      @NonNull LinearLayout searchBatLayout, @NonNull TextView searchBatTv,
      @NonNull LinearLayout searchDateLayout, @NonNull TextView searchDateTv,
      @NonNull LinearLayout searchPrdLayout, @NonNull TextView searchPrdTv,
      @NonNull LinearLayout searchWhLayout, @NonNull TextView searchWhTv) {
    this.rootView = rootView;
    this.emptyLab = emptyLab;
    this.inventoryList = inventoryList;
    this.loadLayout = loadLayout;
    this.queryBtn = queryBtn;
    this.searchBatLayout = searchBatLayout;
    this.searchBatTv = searchBatTv;
    this.searchDateLayout = searchDateLayout;
    this.searchDateTv = searchDateTv;
    this.searchPrdLayout = searchPrdLayout;
    this.searchPrdTv = searchPrdTv;
    this.searchWhLayout = searchWhLayout;
    this.searchWhTv = searchWhTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching; the caller adds the root wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for it while attachToRoot stays false,
    // so the add below is the only attach.
    View root = inflater.inflate(R.layout.activity_inventory, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each null result breaks out of this labeled block with id left at that view's id. Reaching
    // the return inside means all twelve were found.
    missingId: {
      id = R.id.empty_lab;
      TextView emptyLab = ViewBindings.findChildViewById(rootView, id);
      if (emptyLab == null) {
        break missingId;
      }

      id = R.id.inventory_list;
      ListView inventoryList = ViewBindings.findChildViewById(rootView, id);
      if (inventoryList == null) {
        break missingId;
      }

      id = R.id.load_layout;
      LinearLayout loadLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.query_btn;
      Button queryBtn = ViewBindings.findChildViewById(rootView, id);
      if (queryBtn == null) {
        break missingId;
      }

      id = R.id.search_bat_layout;
      LinearLayout searchBatLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchBatLayout == null) {
        break missingId;
      }

      id = R.id.search_bat_tv;
      TextView searchBatTv = ViewBindings.findChildViewById(rootView, id);
      if (searchBatTv == null) {
        break missingId;
      }

      id = R.id.search_date_layout;
      LinearLayout searchDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchDateLayout == null) {
        break missingId;
      }

      id = R.id.search_date_tv;
      TextView searchDateTv = ViewBindings.findChildViewById(rootView, id);
      if (searchDateTv == null) {
        break missingId;
      }

      id = R.id.search_prd_layout;
      LinearLayout searchPrdLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchPrdLayout == null) {
        break missingId;
      }

      id = R.id.search_prd_tv;
      TextView searchPrdTv = ViewBindings.findChildViewById(rootView, id);
      if (searchPrdTv == null) {
        break missingId;
      }

      id = R.id.search_wh_layout;
      LinearLayout searchWhLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchWhLayout == null) {
        break missingId;
      }

      id = R.id.search_wh_tv;
      TextView searchWhTv = ViewBindings.findChildViewById(rootView, id);
      if (searchWhTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, which throws ClassCastException for any other root
      // type.
      return new ActivityInventoryBinding((LinearLayout) rootView, emptyLab, inventoryList,
          loadLayout, queryBtn, searchBatLayout, searchBatTv, searchDateLayout, searchDateTv,
          searchPrdLayout, searchPrdTv, searchWhLayout, searchWhTv);
    }
    // getResourceName turns the int id into its full name, for example one ending in
    // id/search_wh_tv when that was the first view not found. Views after it in the order were
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
