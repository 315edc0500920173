/*
 * Wraps the custom_grant_permission_dialog layout: a LinearLayout root holding a
 * RoundCornerImageView named icon, a LinearLayout lyAction, and four TextViews called
 * popupCancelBtn, popupOkBtn, rem and title. The inflate overloads create the view tree, and both
 * go through bind. bind is also the entry point for a tree inflated elsewhere. It resolves the six
 * ids one after another and either returns a fully populated binding or throws a
 * NullPointerException for the first id it cannot find.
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
import com.eldedex.ui.RoundCornerImageView;

public final class CustomGrantPermissionDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView icon;

  @NonNull
  public final LinearLayout lyAction;

  @NonNull
  public final TextView popupCancelBtn;

  @NonNull
  public final TextView popupOkBtn;

  @NonNull
  public final TextView rem;

  @NonNull
  public final TextView title;

  /**
   * Stores the checked views; it is private so that no instance can exist with an unverified
   * field.
   */
  private CustomGrantPermissionDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView icon, @NonNull LinearLayout lyAction,
      @NonNull TextView popupCancelBtn, @NonNull TextView popupOkBtn, @NonNull TextView rem,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.lyAction = lyAction;
    this.popupCancelBtn = popupCancelBtn;
    this.popupOkBtn = popupOkBtn;
    this.rem = rem;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomGrantPermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent or attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomGrantPermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; with attachToParent true the root is added here
    // through addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.custom_grant_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomGrantPermissionDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon lookup must find a RoundCornerImageView or a subclass, because the result is
      // assigned to that type; a plain ImageView under this id would fail with ClassCastException.
      id = R.id.icon;
      RoundCornerImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ly_action;
      LinearLayout lyAction = ViewBindings.findChildViewById(rootView, id);
      if (lyAction == null) {
        break missingId;
      }

      id = R.id.popup_cancel_btn;
      TextView popupCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupCancelBtn == null) {
        break missingId;
      }

      id = R.id.popup_ok_btn;
      TextView popupOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupOkBtn == null) {
        break missingId;
      }

      id = R.id.rem;
      TextView rem = ViewBindings.findChildViewById(rootView, id);
      if (rem == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // All six lookups have succeeded; the root must be a LinearLayout or the cast throws.
      return new CustomGrantPermissionDialogBinding((LinearLayout) rootView, icon, lyAction,
          popupCancelBtn, popupOkBtn, rem, title);
    }
    // For example, a missing title yields "Missing required view with ID: com.eldedex:id/title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
