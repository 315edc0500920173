/*
 * Binds the activity_report_group layout: inflate builds the tree and bind fetches a TextView, a
 * ProgressBar and a ListView by id, storing them with the LinearLayout root through the private
 * constructor. bind returns only a fully filled binding; otherwise it throws naming the first id
 * it could not find.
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

public final class ActivityReportGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateConditionTv;

  @NonNull
  public final ProgressBar loadProgressbar;

  @NonNull
  public final ListView receivablesList;

  private ActivityReportGroupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateConditionTv, @NonNull ProgressBar loadProgressbar,
      @NonNull ListView receivablesList) {
    this.rootView = rootView;
    this.dateConditionTv = dateConditionTv;
    this.loadProgressbar = loadProgressbar;
    this.receivablesList = receivablesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; the addView below attaches once, and a true
    // attachToParent with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_report_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportGroupBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Order is date_condition_tv, load_progressbar, receivables_list; if the last two are both
      // absent, bind stops at load_progressbar and names only it.
      id = R.id.date_condition_tv;
      TextView dateConditionTv = ViewBindings.findChildViewById(rootView, id);
      if (dateConditionTv == null) {
        break missingId;
      }

      id = R.id.load_progressbar;
      ProgressBar loadProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (loadProgressbar == null) {
        break missingId;
      }

      id = R.id.receivables_list;
      ListView receivablesList = ViewBindings.findChildViewById(rootView, id);
      if (receivablesList == null) {
        break missingId;
      }

      // Three lookups passed; the root cast still throws ClassCastException if the top element is
      // not a LinearLayout.
      return new ActivityReportGroupBinding((LinearLayout) rootView, dateConditionTv,
          loadProgressbar, receivablesList);
    }
    // id holds the lookup that broke out, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
