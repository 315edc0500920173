/*
 * Binds the sun_preference_catalog layout, whose root is itself a TextView. bind does no child
 * lookups, so the root and the title field refer to the same view.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldedex.R;

public final class SunPreferenceCatalogBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private SunPreferenceCatalogBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SunPreferenceCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunPreferenceCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sun_preference_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunPreferenceCatalogBinding bind(@NonNull View rootView) {
    // This explicit null check replaces the per-id lookups used elsewhere, since the only view
    // needed is rootView itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; the cast throws ClassCastException if the layout's top element is
    // not a TextView.
    TextView title = (TextView) rootView;

    return new SunPreferenceCatalogBinding((TextView) rootView, title);
  }
}
