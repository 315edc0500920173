/*
 * Wraps the alert_dialog_menu_list_layout_cancel layout, exposing its one text view and its
 * LinearLayout root as typed fields. Either inflate overload loads the layout and passes the root
 * to bind. bind searches only for popup_text and takes popupLayout from the root by casting, so
 * the two root references are one object. A missing popup_text raises a NullPointerException that
 * names that id.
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

public final class AlertDialogMenuListLayoutCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final TextView popupText;

  private AlertDialogMenuListLayoutCancelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupLayout, @NonNull TextView popupText) {
    this.rootView = rootView;
    this.popupLayout = popupLayout;
    this.popupText = popupText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogMenuListLayoutCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent gives the root no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogMenuListLayoutCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false with a parent given, so layout params come from parent and the layout's own
    // root comes back.
    View root = inflater.inflate(R.layout.alert_dialog_menu_list_layout_cancel, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, since this calls addView on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogMenuListLayoutCancelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // When popup_text is not found, id keeps this value and the error path reports it.
      id = R.id.popup_text;
      TextView popupText = ViewBindings.findChildViewById(rootView, id);
      if (popupText == null) {
        break missingId;
      }

      // The root is cast, not looked up; any root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout popupLayout = (LinearLayout) rootView;

      return new AlertDialogMenuListLayoutCancelBinding((LinearLayout) rootView, popupLayout,
          popupText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
