/*
 * Gives typed access to the activity_map_tab1 layout, whose LinearLayout root contains a
 * CusListView with id lv_location_nearby. The inflate overloads build the tree and pass its root
 * to bind. bind finds the list below the root, or throws a NullPointerException naming the id when
 * it is absent.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.CusListView;

public final class ActivityMapTab1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CusListView lvLocationNearby;

  private ActivityMapTab1Binding(@NonNull LinearLayout rootView,
      @NonNull CusListView lvLocationNearby) {
    this.rootView = rootView;
    this.lvLocationNearby = lvLocationNearby;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapTab1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root, not parent, comes back for bind to cast. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_map_tab1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapTab1Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the only id the exception can report is lv_location_nearby.
    missingId: {
      id = R.id.lv_location_nearby;
      CusListView lvLocationNearby = ViewBindings.findChildViewById(rootView, id);
      if (lvLocationNearby == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new ActivityMapTab1Binding((LinearLayout) rootView, lvLocationNearby);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
