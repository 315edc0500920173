/*
 * Collects the six NumberPicker children of the datetimepicker_layout layout (datetimeYear,
 * datetimeMonth, datetimeDay, datetimeHour, datetimeMinute and datetimeSecond) under a
 * LinearLayout root. Both inflate overloads inflate the layout and then call bind, which finds
 * each picker by id below the root. The pickers are looked up, declared and passed in alphabetical
 * order of their names rather than in calendar order. A missing picker makes bind throw a
 * NullPointerException with that picker's resource name; otherwise every field is set.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class DatetimepickerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NumberPicker datetimeDay;

  @NonNull
  public final NumberPicker datetimeHour;

  @NonNull
  public final NumberPicker datetimeMinute;

  @NonNull
  public final NumberPicker datetimeMonth;

  @NonNull
  public final NumberPicker datetimeSecond;

  @NonNull
  public final NumberPicker datetimeYear;

  /**
   * All six parameters are NumberPicker, so the compiler cannot catch a swapped pair; the order
   * here must match the call at the end of bind.
   */
  private DatetimepickerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull NumberPicker datetimeDay, @NonNull NumberPicker datetimeHour,
      @NonNull NumberPicker datetimeMinute, @NonNull NumberPicker datetimeMonth,
      @NonNull NumberPicker datetimeSecond, @NonNull NumberPicker datetimeYear) {
    this.rootView = rootView;
    this.datetimeDay = datetimeDay;
    this.datetimeHour = datetimeHour;
    this.datetimeMinute = datetimeMinute;
    this.datetimeMonth = datetimeMonth;
    this.datetimeSecond = datetimeSecond;
    this.datetimeYear = datetimeYear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatetimepickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatetimepickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root that bind expects; parent, when
    // given, only affects how the root's layout parameters are created.
    View root = inflater.inflate(R.layout.datetimepicker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatetimepickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks start with datetime_day and end with datetime_year, so a layout lacking both year
      // and day reports datetime_day.
      id = R.id.datetime_day;
      NumberPicker datetimeDay = ViewBindings.findChildViewById(rootView, id);
      if (datetimeDay == null) {
        break missingId;
      }

      id = R.id.datetime_hour;
      NumberPicker datetimeHour = ViewBindings.findChildViewById(rootView, id);
      if (datetimeHour == null) {
        break missingId;
      }

      id = R.id.datetime_minute;
      NumberPicker datetimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (datetimeMinute == null) {
        break missingId;
      }

      id = R.id.datetime_month;
      NumberPicker datetimeMonth = ViewBindings.findChildViewById(rootView, id);
      if (datetimeMonth == null) {
        break missingId;
      }

      id = R.id.datetime_second;
      NumberPicker datetimeSecond = ViewBindings.findChildViewById(rootView, id);
      if (datetimeSecond == null) {
        break missingId;
      }

      id = R.id.datetime_year;
      NumberPicker datetimeYear = ViewBindings.findChildViewById(rootView, id);
      if (datetimeYear == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout for this cast; the six pickers are passed in the
      // constructor's alphabetical order.
      return new DatetimepickerLayoutBinding((LinearLayout) rootView, datetimeDay, datetimeHour,
          datetimeMinute, datetimeMonth, datetimeSecond, datetimeYear);
    }
    // The resource name has the form "com.eldedex:id/datetime_second".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
