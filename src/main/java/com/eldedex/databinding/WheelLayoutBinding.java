/*
 * Binds the wheel_layout view tree and exposes its LinearLayout root, an OK Button, three
 * WheelView children (country, city, ccity) and a label TextView as typed fields. inflate creates
 * the tree from the layout resource and hands it to bind, which finds each child by id under the
 * root. The first lookup that returns null stops bind with an exception naming that id, so a
 * returned binding never holds a null reference.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.wheel.widget.WheelView;

public final class WheelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final WheelView ccity;

  @NonNull
  public final WheelView city;

  @NonNull
  public final WheelView country;

  @NonNull
  public final TextView tvLabelName;

  private WheelLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOk,
      @NonNull WheelView ccity, @NonNull WheelView city, @NonNull WheelView country,
      @NonNull TextView tvLabelName) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.ccity = ccity;
    this.city = city;
    this.country = country;
    this.tvLabelName = tvLabelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params; the addView below does the
    // attaching and fails if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.wheel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the exception below.
    int id;
    missingId: {
      // Lookups run in this order, so if both button_ok and city are absent the exception names
      // button_ok.
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.ccity;
      WheelView ccity = ViewBindings.findChildViewById(rootView, id);
      if (ccity == null) {
        break missingId;
      }

      id = R.id.city;
      WheelView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.country;
      WheelView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.tv_labelName;
      TextView tvLabelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelName == null) {
        break missingId;
      }

      // Reached only when all five children were found; the cast requires the root to be a
      // LinearLayout or ClassCastException is thrown.
      return new WheelLayoutBinding((LinearLayout) rootView, buttonOk, ccity, city, country,
          tvLabelName);
    }
    // id still holds the id of the lookup that returned null, and its resource name becomes part
    // of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
