/*
 * Binds activity_funds, a LinearLayout root holding a date text view, a list view and a progress
 * bar. inflate builds the tree and bind resolves date_condition_tv, funds_list and
 * load_progressbar in that order. It returns the binding only if all three exist, and otherwise
 * throws a NullPointerException naming the first one absent.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityFundsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateConditionTv;

  @NonNull
  public final ListView fundsList;

  @NonNull
  public final ProgressBar loadProgressbar;

  /**
   * Private, so bind is the only path to an instance, and it checks each view before calling here.
   */
  private ActivityFundsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateConditionTv, @NonNull ListView fundsList,
      @NonNull ProgressBar loadProgressbar) {
    this.rootView = rootView;
    this.dateConditionTv = dateConditionTv;
    this.fundsList = fundsList;
    this.loadProgressbar = loadProgressbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the parent only sets layout params. It is attached below
    // when attachToParent is true, and a null parent in that case would fail at addView.
    View root = inflater.inflate(R.layout.activity_funds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFundsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is recorded before its lookup so that, after a break, the exception below names the
    // view that was missing.
    missingId: {
      id = R.id.date_condition_tv;
      TextView dateConditionTv = ViewBindings.findChildViewById(rootView, id);
      if (dateConditionTv == null) {
        break missingId;
      }

      id = R.id.funds_list;
      ListView fundsList = ViewBindings.findChildViewById(rootView, id);
      if (fundsList == null) {
        break missingId;
      }

      id = R.id.load_progressbar;
      ProgressBar loadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadProgressbar == null) {
        break missingId;
      }

      // The cast expects a LinearLayout root; another root type throws ClassCastException.
      return new ActivityFundsBinding((LinearLayout) rootView, dateConditionTv, fundsList,
          loadProgressbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
