package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldedex.R;
import com.eldedex.ui.CalendarRowView;

/**
 * View Binding wrapper for calendar_week.xml.
 */
public final class CalendarWeekBinding implements ViewBinding {
  /**
   * This layout exposes no child views, so the binding wraps only the root CalendarRowView.
   */
  @NonNull
  private final CalendarRowView rootView;

  private CalendarWeekBinding(@NonNull CalendarRowView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CalendarRowView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout calendar_week.
   *
   * @param inflater The LayoutInflater used to inflate the XML.
   */
  @NonNull
  public static CalendarWeekBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout calendar_week.
   *
   * @param inflater The LayoutInflater used to inflate the XML.
   * @param parent The parent ViewGroup used to inflate the XML.
   * @param attachToParent Whether inflated hierarchy should be attached to the parent.
   */
  @NonNull
  public static CalendarWeekBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_week, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an existing view hierarchy to the layout calendar_week.
   */
  @NonNull
  public static CalendarWeekBinding bind(@NonNull View rootView) {
    // No child lookup dereferences rootView here, and casting null succeeds in Java. Without this
    // check a null root would be stored and returned later by getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not a CalendarRowView.
    return new CalendarWeekBinding((CalendarRowView) rootView);
  }
}
