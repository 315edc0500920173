/*
 * Gives typed access to the activity_map_tab2 layout: a LinearLayout root holding a CusListView
 * with id lv_location_nearby2. inflate builds the tree and delegates to bind. bind returns a
 * binding with that list, or throws a NullPointerException naming the id when no view below the
 * root has it.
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

public final class ActivityMapTab2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CusListView lvLocationNearby2;

  private ActivityMapTab2Binding(@NonNull LinearLayout rootView,
      @NonNull CusListView lvLocationNearby2) {
    this.rootView = rootView;
    this.lvLocationNearby2 = lvLocationNearby2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapTab2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapTab2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout root itself for bind to cast. Attaching is done afterwards,
    // and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_map_tab2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapTab2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so any failure names lv_location_nearby2.
    missingId: {
      id = R.id.lv_location_nearby2;
      CusListView lvLocationNearby2 = ViewBindings.findChildViewById(rootView, id);
      if (lvLocationNearby2 == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityMapTab2Binding((LinearLayout) rootView, lvLocationNearby2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
