/*
 * Binds the activity_inventory_details layout, whose only looked-up view is a ListView. inflate
 * builds the tree from that layout, and bind finds the ListView by id, then stores it with the
 * root cast to LinearLayout.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityInventoryDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView inventoryDetailsList;

  private ActivityInventoryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView inventoryDetailsList) {
    this.rootView = rootView;
    this.inventoryDetailsList = inventoryDetailsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInventoryDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attaching happens next and requires
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_inventory_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // With a single lookup, reaching the code after this block always means inventory_details_list
    // was not found.
    missingId: {
      id = R.id.inventory_details_list;
      ListView inventoryDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (inventoryDetailsList == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new ActivityInventoryDetailsBinding((LinearLayout) rootView, inventoryDetailsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
