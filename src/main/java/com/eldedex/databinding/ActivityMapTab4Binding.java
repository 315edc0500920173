/*
 * Gives typed access to the activity_map_tab4 layout: its LinearLayout root and one CusListView
 * with id lv_location_nearby4. inflate creates the tree and hands the root to bind. bind looks the
 * list up below the root and returns a binding, or throws a NullPointerException naming the id
 * when the list is absent.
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

public final class ActivityMapTab4Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CusListView lvLocationNearby4;

  private ActivityMapTab4Binding(@NonNull LinearLayout rootView,
      @NonNull CusListView lvLocationNearby4) {
    this.rootView = rootView;
    this.lvLocationNearby4 = lvLocationNearby4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapTab4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapTab4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root that bind casts. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_map_tab4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapTab4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With only one lookup, the exception can report no id but lv_location_nearby4.
    missingId: {
      id = R.id.lv_location_nearby4;
      CusListView lvLocationNearby4 = ViewBindings.findChildViewById(rootView, id);
      if (lvLocationNearby4 == null) {
        break missingId;
      }

      // A root of any other class makes this cast throw ClassCastException.
      return new ActivityMapTab4Binding((LinearLayout) rootView, lvLocationNearby4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
