/*
 * Binds the activity_report_filter layout, a LinearLayout root holding a ListView with id
 * filter_list; inflate creates the views and passes the root to bind, which returns the binding or
 * throws a NullPointerException naming filter_list.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityReportFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView filterList;

  private ActivityReportFilterBinding(@NonNull LinearLayout rootView, @NonNull ListView filterList) {
    this.rootView = rootView;
    this.filterList = filterList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent params and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached; the addView below does
    // that once and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_report_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportFilterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // A lookup that finds a view of another class under filter_list throws ClassCastException
      // here, not the missing-id exception.
      id = R.id.filter_list;
      ListView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the top element is not a LinearLayout.
      return new ActivityReportFilterBinding((LinearLayout) rootView, filterList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
