/*
 * Binds the ework_calendar layout: a title, a CalendarPickerView, an info header with a more_info
 * text, and four buttons for stepping by month and by year. bind resolves the nine child views in
 * a fixed order before it builds the binding, so every field of a returned binding is non-null. A
 * missing view stops bind with an exception that names it. The binding only holds references and
 * adds no behaviour to the buttons or the calendar.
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
import com.eldedex.ui.CalendarPickerView;

public final class EworkCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarTitle;

  /**
   * The calendar field has a project type, so the layout must declare that view class at
   * calendar_view. Any other class there fails the cast when bind assigns it.
   */
  @NonNull
  public final CalendarPickerView calendarView;

  @NonNull
  public final TextView eworkInfoTitle;

  @NonNull
  public final LinearLayout infoTitleLinear;

  @NonNull
  public final TextView moreInfo;

  @NonNull
  public final Button nextMonthBtn;

  @NonNull
  public final Button nextYearBtn;

  @NonNull
  public final Button periousMonthBtn;

  @NonNull
  public final Button periousYearBtn;

  private EworkCalendarBinding(@NonNull LinearLayout rootView, @NonNull TextView calendarTitle,
      @NonNull CalendarPickerView calendarView, @NonNull TextView eworkInfoTitle,
      @NonNull LinearLayout infoTitleLinear, @NonNull TextView moreInfo,
      @NonNull Button nextMonthBtn, @NonNull Button nextYearBtn, @NonNull Button periousMonthBtn,
      @NonNull Button periousYearBtn) {
    this.rootView = rootView;
    this.calendarTitle = calendarTitle;
    this.calendarView = calendarView;
    this.eworkInfoTitle = eworkInfoTitle;
    this.infoTitleLinear = infoTitleLinear;
    this.moreInfo = moreInfo;
    this.nextMonthBtn = nextMonthBtn;
    this.nextYearBtn = nextYearBtn;
    this.periousMonthBtn = periousMonthBtn;
    this.periousYearBtn = periousYearBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EworkCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EworkCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params during inflation. With attachToParent true
    // it must be non-null, since the view is then added to it with addView.
    View root = inflater.inflate(R.layout.ework_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EworkCalendarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Nine lookups follow. For example, if next_year_btn is missing, the first six succeed, id
    // holds R.id.next_year_btn when the block is left, and the two perious buttons are never
    // searched for.
    missingId: {
      id = R.id.calendar_title;
      TextView calendarTitle = ViewBindings.findChildViewById(rootView, id);
      if (calendarTitle == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarPickerView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.ework_info_title;
      TextView eworkInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (eworkInfoTitle == null) {
        break missingId;
      }

      id = R.id.info_title_linear;
      LinearLayout infoTitleLinear = ViewBindings.findChildViewById(rootView, id);
      if (infoTitleLinear == null) {
        break missingId;
      }

      id = R.id.more_info;
      TextView moreInfo = ViewBindings.findChildViewById(rootView, id);
      if (moreInfo == null) {
        break missingId;
      }

      id = R.id.next_month_btn;
      Button nextMonthBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextMonthBtn == null) {
        break missingId;
      }

      id = R.id.next_year_btn;
      Button nextYearBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextYearBtn == null) {
        break missingId;
      }

      id = R.id.perious_month_btn;
      Button periousMonthBtn = ViewBindings.findChildViewById(rootView, id);
      if (periousMonthBtn == null) {
        break missingId;
      }

      id = R.id.perious_year_btn;
      Button periousYearBtn = ViewBindings.findChildViewById(rootView, id);
      if (periousYearBtn == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's order. Several of them share a type, so
      // swapping two Buttons or two TextViews would still compile but would bind the wrong views.
      return new EworkCalendarBinding((LinearLayout) rootView, calendarTitle, calendarView,
          eworkInfoTitle, infoTitleLinear, moreInfo, nextMonthBtn, nextYearBtn, periousMonthBtn,
          periousYearBtn);
    }
    // getResourceName returns the full package:type/entry name for the id, and it throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
