/*
 * Binds activity_funds_details, a LinearLayout root whose one required child is the
 * funds_details_list ListView. inflate creates the tree and passes it to bind. bind returns the
 * binding if the list is found, and otherwise throws a NullPointerException naming that id.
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

public final class ActivityFundsDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView fundsDetailsList;

  private ActivityFundsDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView fundsDetailsList) {
    this.rootView = rootView;
    this.fundsDetailsList = fundsDetailsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFundsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFundsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only contributes layout params; it is attached below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_funds_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFundsDetailsBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup the block has one failure exit, and the exception can only name
    // funds_details_list.
    missingId: {
      id = R.id.funds_details_list;
      ListView fundsDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (fundsDetailsList == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root type throws ClassCastException.
      return new ActivityFundsDetailsBinding((LinearLayout) rootView, fundsDetailsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
