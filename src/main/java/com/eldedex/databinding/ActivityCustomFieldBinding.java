/*
 * Binds a layout with a LinearLayout root that holds a RecyclerView, a TextView, a ProgressBar and
 * another LinearLayout. inflate builds the layout and passes it to bind, which requires all four
 * children by id before it constructs the object. Showing or hiding these views is left to the
 * caller.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityCustomFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView customRv;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout progressBarLy;

  private ActivityCustomFieldBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView customRv, @NonNull TextView emptyTip,
      @NonNull ProgressBar progressBar, @NonNull LinearLayout progressBarLy) {
    this.rootView = rootView;
    this.customRv = customRv;
    this.emptyTip = emptyTip;
    this.progressBar = progressBar;
    this.progressBarLy = progressBarLy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives the root no parent, and so no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomFieldBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error path with the id of the missing view.
    int id;
    missingId: {
      id = R.id.custom_rv;
      // A miss on any of the four ids leaves the block with id set to that lookup; for example, id
      // is R.id.custom_rv if the RecyclerView is absent.
      RecyclerView customRv = ViewBindings.findChildViewById(rootView, id);
      if (customRv == null) {
        break missingId;
      }

      id = R.id.emptyTip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // progressBar_ly is a separate id from progressBar, so both views must be present under the
      // root for bind to succeed.
      id = R.id.progressBar_ly;
      LinearLayout progressBarLy = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLy == null) {
        break missingId;
      }

      // The object is built only once every lookup has returned a view, so none of the @NonNull
      // fields can be null.
      return new ActivityCustomFieldBinding((LinearLayout) rootView, customRv, emptyTip,
          progressBar, progressBarLy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
