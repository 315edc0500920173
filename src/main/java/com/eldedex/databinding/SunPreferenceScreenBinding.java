/*
 * Binds the sun_preference_screen layout, which consists of a single ImageView root. The binding
 * holds only that root and exposes it through getRoot with the narrower ImageView type.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldedex.R;

public final class SunPreferenceScreenBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private SunPreferenceScreenBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static SunPreferenceScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunPreferenceScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the ImageView itself, not the parent.
    View root = inflater.inflate(R.layout.sun_preference_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunPreferenceScreenBinding bind(@NonNull View rootView) {
    // There are no child lookups, so this is the only check on the input.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not an ImageView.
    return new SunPreferenceScreenBinding((ImageView) rootView);
  }
}
