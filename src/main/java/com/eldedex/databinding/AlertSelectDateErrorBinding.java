/*
 * Wraps the alert_select_date_error layout so callers reach its three text views through typed
 * fields. Either inflate overload inflates the layout and passes the root to bind. bind resolves
 * the children by id in the order content, title, shutdown, and builds the object only when all
 * three exist. A missing child ends the lookups, and a NullPointerException names the id that was
 * not found. The root is held privately and is available only through getRoot.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class AlertSelectDateErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertTvContent;

  @NonNull
  public final TextView alertTvTitle;

  @NonNull
  public final TextView shutdown;

  private AlertSelectDateErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertTvContent, @NonNull TextView alertTvTitle, @NonNull TextView shutdown) {
    this.rootView = rootView;
    this.alertTvContent = alertTvContent;
    this.alertTvTitle = alertTvTitle;
    this.shutdown = shutdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertSelectDateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent applies no container layout params to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertSelectDateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params while attach stays false, so the layout's own root is
    // returned.
    View root = inflater.inflate(R.layout.alert_select_date_error, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertSelectDateErrorBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so if alert_tv_content is found but alert_tv_title is not,
    // the break leaves id on alert_tv_title and shutdown is never searched.
    missingId: {
      id = R.id.alert_tv_content;
      TextView alertTvContent = ViewBindings.findChildViewById(rootView, id);
      if (alertTvContent == null) {
        break missingId;
      }

      id = R.id.alert_tv_title;
      TextView alertTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTvTitle == null) {
        break missingId;
      }

      id = R.id.shutdown;
      // The lookup is typed by the variable, so a view with this id that is not a TextView throws
      // ClassCastException instead of giving null.
      TextView shutdown = ViewBindings.findChildViewById(rootView, id);
      if (shutdown == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, or this cast throws ClassCastException.
      return new AlertSelectDateErrorBinding((LinearLayout) rootView, alertTvContent, alertTvTitle,
          shutdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
