/*
 * Binds the activity_report_details_images layout to its LinearLayout root and one ListView found
 * by the report_image_list id; inflate builds the tree, bind checks for the list and either
 * returns the binding or throws naming the absent id.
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

public final class ActivityReportDetailsImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView reportImageList;

  private ActivityReportDetailsImagesBinding(@NonNull LinearLayout rootView,
      @NonNull ListView reportImageList) {
    this.rootView = rootView;
    this.reportImageList = reportImageList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportDetailsImagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportDetailsImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens in the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_report_details_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportDetailsImagesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // The only lookup, so a failure always reports report_image_list; a view of another class
      // under that id throws ClassCastException at this assignment instead.
      id = R.id.report_image_list;
      ListView reportImageList = ViewBindings.findChildViewById(rootView, id);
      if (reportImageList == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top element is a LinearLayout.
      return new ActivityReportDetailsImagesBinding((LinearLayout) rootView, reportImageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
