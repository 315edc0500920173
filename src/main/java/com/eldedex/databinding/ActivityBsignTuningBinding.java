/*
 * Binds a layout whose root is a SlidingUpPanelLayout holding a map view and an included title
 * bar. bind finds the map and the title bar by id, wraps the title bar in a nested
 * SunTitleBinding, and reuses the root itself as the sliding panel field.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.eldedex.R;
import com.eldedex.ui.slidinguppanel.SlidingUpPanelLayout;

public final class ActivityBsignTuningBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  @NonNull
  public final MapView map;

  @NonNull
  public final SlidingUpPanelLayout slidingUpPanelLayout;

  @NonNull
  public final SunTitleBinding titleLayout;

  private ActivityBsignTuningBinding(@NonNull SlidingUpPanelLayout rootView, @NonNull MapView map,
      @NonNull SlidingUpPanelLayout slidingUpPanelLayout, @NonNull SunTitleBinding titleLayout) {
    this.rootView = rootView;
    this.map = map;
    this.slidingUpPanelLayout = slidingUpPanelLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBsignTuningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBsignTuningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bsign_tuning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBsignTuningBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error path with the id of the missing view.
    int id;
    missingId: {
      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // The panel is the root itself rather than a child. findChildViewById only searches below
      // the root, so the root is taken by cast instead of looked up, and slidingUpPanelLayout and
      // getRoot() return the same object.
      SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) rootView;

      // The id here is R.id.titleLayout, a different resource from the R.id.title_layout used by
      // ActivityBsignBinding, so the two layouts must declare their title bars under different
      // ids.
      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      SunTitleBinding binding_titleLayout = SunTitleBinding.bind(titleLayout);

      // The root is cast for the root field as well as for the panel field above; both refer to
      // the same view.
      return new ActivityBsignTuningBinding((SlidingUpPanelLayout) rootView, map,
          slidingUpPanelLayout, binding_titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
