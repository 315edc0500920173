/*
 * Binds a layout with a RelativeLayout root that holds three text views, a map view, a button, an
 * inner RelativeLayout and an included title bar. bind looks up each child by id in turn and stops
 * at the first miss with an exception naming it. The title bar is not stored as a view: it is
 * handed to SunTitleBinding.bind, so this binding exposes the nested binding and callers reach the
 * title's own views through it.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.eldedex.R;

public final class ActivityBsignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView locationDetail;

  @NonNull
  public final MapView map;

  @NonNull
  public final Button signInBtn;

  @NonNull
  public final SunTitleBinding titleLayout;

  @NonNull
  public final RelativeLayout topLayout;

  private ActivityBsignBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressName,
      @NonNull TextView addressText, @NonNull TextView locationDetail, @NonNull MapView map,
      @NonNull Button signInBtn, @NonNull SunTitleBinding titleLayout,
      @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.addressName = addressName;
    this.addressText = addressText;
    this.locationDetail = locationDetail;
    this.map = map;
    this.signInBtn = signInBtn;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBsignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBsignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bsign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBsignBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error path with the id of the missing view.
    int id;
    missingId: {
      id = R.id.address_name;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.locationDetail;
      TextView locationDetail = ViewBindings.findChildViewById(rootView, id);
      if (locationDetail == null) {
        break missingId;
      }

      id = R.id.map;
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.signInBtn;
      Button signInBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInBtn == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // The include is fetched as a plain View because only its id is known here; its inner views
      // are resolved by the nested binding on the next step.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // This runs before topLayout is looked up. If the title bar is found but topLayout is
      // missing, the nested binding has already been built and is dropped when the exception is
      // thrown.
      SunTitleBinding binding_titleLayout = SunTitleBinding.bind(titleLayout);

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout to match getRoot's return type; a root of another class
      // throws ClassCastException here.
      return new ActivityBsignBinding((RelativeLayout) rootView, addressName, addressText,
          locationDetail, map, signInBtn, binding_titleLayout, topLayout);
    }
    // For example, a layout without topLayout ends here with id still set to R.id.topLayout, and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
