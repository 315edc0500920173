/*
 * Inflates the activity_billbody_details layout and binds its two required views, a ListView and a
 * TextView, to public final fields. The inflate overloads load the layout detached and pass the
 * root to bind. bind returns a binding only when both ids resolve and the root is a LinearLayout;
 * otherwise it throws.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityBillbodyDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView billbodyDetailsList;

  @NonNull
  public final TextView emptyTip;

  private ActivityBillbodyDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView billbodyDetailsList, @NonNull TextView emptyTip) {
    this.rootView = rootView;
    this.billbodyDetailsList = billbodyDetailsList;
    this.emptyTip = emptyTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillbodyDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillbodyDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout root. The optional addView attaches it
    // afterwards and throws NullPointerException on a null parent.
    View root = inflater.inflate(R.layout.activity_billbody_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillbodyDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so a break reports the first id not found. If
    // billbody_details_list is missing, emptyTip is not searched.
    missingId: {
      id = R.id.billbody_details_list;
      ListView billbodyDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (billbodyDetailsList == null) {
        break missingId;
      }

      id = R.id.emptyTip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      // ClassCastException here if rootView is not a LinearLayout.
      return new ActivityBillbodyDetailsBinding((LinearLayout) rootView, billbodyDetailsList,
          emptyTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
