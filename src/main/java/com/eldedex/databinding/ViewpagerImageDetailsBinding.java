/*
 * Gives typed access to the viewpager_image_details layout: a FrameLayout root with a
 * CircleIndicator and a ParallaxViewPager. inflate builds the tree and passes it to bind, which
 * resolves circle_indicator first and viewPager second. bind returns a binding only when both
 * exist.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.circleindicator.CircleIndicator;
import com.eldedex.ui.parallaxviewpager.ParallaxViewPager;

public final class ViewpagerImageDetailsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircleIndicator circleIndicator;

  @NonNull
  public final ParallaxViewPager viewPager;

  private ViewpagerImageDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull CircleIndicator circleIndicator, @NonNull ParallaxViewPager viewPager) {
    this.rootView = rootView;
    this.circleIndicator = circleIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewpagerImageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root built with no parent, so no layout params from a parent are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewpagerImageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.viewpager_image_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewpagerImageDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Example: if only viewPager is missing, circle_indicator is found, id is reassigned to
    // viewPager, and the break carries that id to the message.
    missingId: {
      id = R.id.circle_indicator;
      CircleIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ParallaxViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ViewpagerImageDetailsBinding((FrameLayout) rootView, circleIndicator, viewPager);
    }
    // getResourceName renders the id as package:type/entry. It throws Resources.NotFoundException
    // if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
