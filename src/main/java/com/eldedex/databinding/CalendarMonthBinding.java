package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.CalendarGridView;
import com.eldedex.ui.MonthView;

/**
 * View Binding wrapper for calendar_month.xml.
 */
public final class CalendarMonthBinding implements ViewBinding {
  /**
   * The root is a MonthView, so bind's cast and getRoot both depend on calendar_month having that
   * class as its top-level element.
   */
  @NonNull
  private final MonthView rootView;

  @NonNull
  public final CalendarGridView calendarGrid;

  @NonNull
  public final TextView title;

  private CalendarMonthBinding(@NonNull MonthView rootView, @NonNull CalendarGridView calendarGrid,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.calendarGrid = calendarGrid;
    this.title = title;
  }

  @Override
  @NonNull
  public MonthView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout calendar_month.
   *
   * @param inflater The LayoutInflater used to inflate the XML.
   */
  @NonNull
  public static CalendarMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout calendar_month.
   *
   * @param inflater The LayoutInflater used to inflate the XML.
   * @param parent The parent ViewGroup used to inflate the XML.
   * @param attachToParent Whether inflated hierarchy should be attached to the parent.
   */
  @NonNull
  public static CalendarMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to addView below. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an existing view hierarchy to the layout calendar_month.
   */
  @NonNull
  public static CalendarMonthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // calendar_grid is checked before title, so if both are missing the exception names
      // calendar_grid.
      id = R.id.calendar_grid;
      CalendarGridView calendarGrid = ViewBindings.findChildViewById(rootView, id);
      if (calendarGrid == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a MonthView, even after both
      // children were found.
      return new CalendarMonthBinding((MonthView) rootView, calendarGrid, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
