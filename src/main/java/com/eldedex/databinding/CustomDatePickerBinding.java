/*
 * Exposes the custom_date_picker layout as typed fields: six DatePickerView instances split into
 * start and end day, month and year, plus TextViews named tv_title, tv_startDate, tv_endDate,
 * tv_select and tv_cancle. inflate turns the layout resource into views and delegates to bind.
 * bind resolves all eleven children by id beneath the LinearLayout root. The first id not found
 * ends the search and is reported in a NullPointerException, so a returned binding has every field
 * set.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.DatePickerView;

public final class CustomDatePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The end pickers are declared, passed and looked up before the start pickers, following the
   * alphabetical order of the field names.
   */
  @NonNull
  public final DatePickerView endDayPv;

  @NonNull
  public final DatePickerView endMonthPv;

  @NonNull
  public final DatePickerView endYearPv;

  @NonNull
  public final DatePickerView startDayPv;

  @NonNull
  public final DatePickerView startMonthPv;

  @NonNull
  public final DatePickerView startYearPv;

  /**
   * The name mirrors the id tv_cancle exactly; bind looks this view up through R.id.tv_cancle, so
   * the layout has to keep that id.
   */
  @NonNull
  public final TextView tvCancle;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvSelect;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the views already checked by bind, in the order the fields are declared; keeping
   * these arguments aligned matters because all six pickers share one type, and a swapped pair
   * would still compile.
   */
  private CustomDatePickerBinding(@NonNull LinearLayout rootView, @NonNull DatePickerView endDayPv,
      @NonNull DatePickerView endMonthPv, @NonNull DatePickerView endYearPv,
      @NonNull DatePickerView startDayPv, @NonNull DatePickerView startMonthPv,
      @NonNull DatePickerView startYearPv, @NonNull TextView tvCancle, @NonNull TextView tvEndDate,
      @NonNull TextView tvSelect, @NonNull TextView tvStartDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.endDayPv = endDayPv;
    this.endMonthPv = endMonthPv;
    this.endYearPv = endYearPv;
    this.startDayPv = startDayPv;
    this.startMonthPv = startMonthPv;
    this.startYearPv = startYearPv;
    this.tvCancle = tvCancle;
    this.tvEndDate = tvEndDate;
    this.tvSelect = tvSelect;
    this.tvStartDate = tvStartDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent container and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the call returns the picker's own root, which bind needs; the
    // optional addView below then places it into parent.
    View root = inflater.inflate(R.layout.custom_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDatePickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup so that a break leaves it naming the failed view; with
      // end_day_pv present and end_month_pv absent, the later nine lookups are skipped and
      // end_month_pv is reported.
      id = R.id.end_day_pv;
      DatePickerView endDayPv = ViewBindings.findChildViewById(rootView, id);
      if (endDayPv == null) {
        break missingId;
      }

      id = R.id.end_month_pv;
      DatePickerView endMonthPv = ViewBindings.findChildViewById(rootView, id);
      if (endMonthPv == null) {
        break missingId;
      }

      id = R.id.end_year_pv;
      DatePickerView endYearPv = ViewBindings.findChildViewById(rootView, id);
      if (endYearPv == null) {
        break missingId;
      }

      id = R.id.start_day_pv;
      DatePickerView startDayPv = ViewBindings.findChildViewById(rootView, id);
      if (startDayPv == null) {
        break missingId;
      }

      id = R.id.start_month_pv;
      DatePickerView startMonthPv = ViewBindings.findChildViewById(rootView, id);
      if (startMonthPv == null) {
        break missingId;
      }

      id = R.id.start_year_pv;
      DatePickerView startYearPv = ViewBindings.findChildViewById(rootView, id);
      if (startYearPv == null) {
        break missingId;
      }

      id = R.id.tv_cancle;
      TextView tvCancle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancle == null) {
        break missingId;
      }

      // The ids tv_endDate and tv_startDate keep their mixed case, and the field names follow it.
      id = R.id.tv_endDate;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_select;
      TextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_startDate;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Takes the eleven found views plus the root, which must be a LinearLayout for the cast to
      // succeed.
      return new CustomDatePickerBinding((LinearLayout) rootView, endDayPv, endMonthPv, endYearPv,
          startDayPv, startMonthPv, startYearPv, tvCancle, tvEndDate, tvSelect, tvStartDate,
          tvTitle);
    }
    // The message carries the full resource name, such as "com.eldedex:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
