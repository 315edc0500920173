/*
 * Gives typed access to the timepicker layout: a LinearLayout root holding an OK Button, a
 * TextView label and five WheelView fields named day, hour, min, month and year. inflate builds
 * the tree and passes it to bind, which finds the seven children by id. bind returns a binding
 * only if all seven exist; otherwise it throws naming the first id it could not find.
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

public final class TimepickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOk;

  /**
   * The five WheelView fields share one type, so only the field name tells them apart.
   */
  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final TextView tvLabelName;

  @NonNull
  public final WheelView year;

  private TimepickerBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOk,
      @NonNull WheelView day, @NonNull WheelView hour, @NonNull WheelView min,
      @NonNull WheelView month, @NonNull TextView tvLabelName, @NonNull WheelView year) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.day = day;
    this.hour = hour;
    this.min = min;
    this.month = month;
    this.tvLabelName = tvLabelName;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimepickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated unattached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TimepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.timepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TimepickerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in field order, not year-month-day order. If both month and day are absent, day
    // is checked first, so the message names day.
    missingId: {
      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.tv_labelName;
      TextView tvLabelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelName == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Arguments are positional and five of them are WheelViews, so swapping two of them still
      // compiles but binds the wrong wheel to a field.
      return new TimepickerBinding((LinearLayout) rootView, buttonOk, day, hour, min, month,
          tvLabelName, year);
    }
    // The id left set by the break is turned into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
