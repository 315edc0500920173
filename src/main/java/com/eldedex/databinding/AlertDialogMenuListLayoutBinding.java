/*
 * Wraps the alert_dialog_menu_list_layout layout, giving typed access to its single text view and
 * to the root LinearLayout. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up only popup_text, because popupLayout is the root itself cast to LinearLayout. When
 * the text view is missing, a NullPointerException names its id.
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

public final class AlertDialogMenuListLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupLayout;

  @NonNull
  public final TextView popupText;

  private AlertDialogMenuListLayoutBinding(@NonNull LinearLayout rootView,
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
  public static AlertDialogMenuListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root-level layout attributes cannot be resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogMenuListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent while not attaching lets layout params come from parent, and the inflated root
    // is returned instead of parent.
    View root = inflater.inflate(R.layout.alert_dialog_menu_list_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogMenuListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // popup_text is the only child searched for, so it is the only id that can appear in the
      // error message.
      id = R.id.popup_text;
      TextView popupText = ViewBindings.findChildViewById(rootView, id);
      if (popupText == null) {
        break missingId;
      }

      // popupLayout and rootView name the same view; bind needs rootView to be a LinearLayout or
      // this cast throws.
      LinearLayout popupLayout = (LinearLayout) rootView;

      return new AlertDialogMenuListLayoutBinding((LinearLayout) rootView, popupLayout, popupText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
