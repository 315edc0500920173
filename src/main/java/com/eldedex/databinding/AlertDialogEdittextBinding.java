/*
 * Binds the alert_dialog_edittext layout: a LinearLayout root and a single required EditText.
 * inflate creates the view tree, and bind confirms the text field exists before wrapping it with
 * the root.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class AlertDialogEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same view as rootView, because bind assigns both from the root.
   */
  @NonNull
  public final LinearLayout edittextLayout;

  @NonNull
  public final EditText popupEdittext;

  private AlertDialogEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout edittextLayout, @NonNull EditText popupEdittext) {
    this.rootView = rootView;
    this.edittextLayout = edittextLayout;
    this.popupEdittext = popupEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root rather than the parent; passing attachToParent
    // true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.alert_dialog_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogEdittextBinding bind(@NonNull View rootView) {
    // The root doubles as edittextLayout; the cast requires the layout's root to be a
    // LinearLayout.
    LinearLayout edittextLayout = (LinearLayout) rootView;

    int id = R.id.popup_edittext;
    EditText popupEdittext = ViewBindings.findChildViewById(rootView, id);
    // Only popup_edittext is required; if no descendant carries that id, the error names its full
    // resource name.
    if (popupEdittext == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AlertDialogEdittextBinding((LinearLayout) rootView, edittextLayout, popupEdittext);
  }
}
