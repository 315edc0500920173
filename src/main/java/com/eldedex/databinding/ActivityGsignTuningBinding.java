/*
 * Binds the activity_gsign_tuning layout, whose root is a SlidingUpPanelLayout. bind casts the
 * root, then finds the view under titleLayout and wraps it in a SunTitleBinding. The root is
 * stored twice: as rootView for getRoot and as the public slidingUpPanelLayout field, both the
 * same object. inflate builds the tree from the layout and passes its root to bind.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.slidinguppanel.SlidingUpPanelLayout;

public final class ActivityGsignTuningBinding implements ViewBinding {
  @NonNull
  private final SlidingUpPanelLayout rootView;

  /**
   * Same object as rootView, exposed as a public field.
   */
  @NonNull
  public final SlidingUpPanelLayout slidingUpPanelLayout;

  @NonNull
  public final SunTitleBinding titleLayout;

  private ActivityGsignTuningBinding(@NonNull SlidingUpPanelLayout rootView,
      @NonNull SlidingUpPanelLayout slidingUpPanelLayout, @NonNull SunTitleBinding titleLayout) {
    this.rootView = rootView;
    this.slidingUpPanelLayout = slidingUpPanelLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public SlidingUpPanelLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGsignTuningBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGsignTuningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is passed; the view is added only below, and then
    // parent must not be null.
    View root = inflater.inflate(R.layout.activity_gsign_tuning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGsignTuningBinding bind(@NonNull View rootView) {
    // The root view itself is the sliding panel.
    SlidingUpPanelLayout slidingUpPanelLayout = (SlidingUpPanelLayout) rootView;

    int id;
    // Because the cast came first, a root of another type fails with ClassCastException before any
    // id lookup runs.
    missingId: {
      id = R.id.titleLayout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Exceptions from SunTitleBinding.bind are not caught here and leave bind directly.
      SunTitleBinding binding_titleLayout = SunTitleBinding.bind(titleLayout);

      return new ActivityGsignTuningBinding((SlidingUpPanelLayout) rootView, slidingUpPanelLayout,
          binding_titleLayout);
    }
    // Reached only when the titleLayout lookup returned null, with id still holding that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
