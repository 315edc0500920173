/*
 * Binds the main_settings layout, a LinearLayout root holding a single ListView. inflate builds
 * the views and passes the root to bind. bind finds main_settings_list and wraps it with the root,
 * or throws a NullPointerException naming that id when it is absent.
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

public final class MainSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView mainSettingsList;

  private MainSettingsBinding(@NonNull LinearLayout rootView, @NonNull ListView mainSettingsList) {
    this.rootView = rootView;
    this.mainSettingsList = mainSettingsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root rather than the parent, which bind needs;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.main_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainSettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // With only one lookup, the break always leaves id naming main_settings_list.
    missingId: {
      id = R.id.main_settings_list;
      ListView mainSettingsList = ViewBindings.findChildViewById(rootView, id);
      if (mainSettingsList == null) {
        break missingId;
      }

      // This fails with ClassCastException if the layout root is not a LinearLayout.
      return new MainSettingsBinding((LinearLayout) rootView, mainSettingsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
