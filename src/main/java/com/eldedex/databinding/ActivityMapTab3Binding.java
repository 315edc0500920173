/*
 * Gives typed access to the activity_map_tab3 layout, a LinearLayout root with a CusListView
 * identified by lv_location_nearby3. The inflate overloads build the views and pass the root to
 * bind. bind either wraps the found list in a new binding or throws a NullPointerException that
 * names the missing id.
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

public final class ActivityMapTab3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CusListView lvLocationNearby3;

  private ActivityMapTab3Binding(@NonNull LinearLayout rootView,
      @NonNull CusListView lvLocationNearby3) {
    this.rootView = rootView;
    this.lvLocationNearby3 = lvLocationNearby3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapTab3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapTab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the layout root, not parent, is returned for bind. parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map_tab3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapTab3Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The search covers the root's descendants but not the root itself; a miss is reported as
    // lv_location_nearby3.
    missingId: {
      id = R.id.lv_location_nearby3;
      CusListView lvLocationNearby3 = ViewBindings.findChildViewById(rootView, id);
      if (lvLocationNearby3 == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityMapTab3Binding((LinearLayout) rootView, lvLocationNearby3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
