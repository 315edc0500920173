/*
 * Binds the alert_dialog_datepicker layout, whose LinearLayout root holds a DatePicker that must
 * be present. inflate builds the tree, and bind checks for the picker before wrapping it together
 * with the root.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class AlertDialogDatepickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView; bind fills both from the root view itself, so this is not a
   * separate child.
   */
  @NonNull
  public final LinearLayout datepickerLayout;

  @NonNull
  public final DatePicker popupDatepicker;

  private AlertDialogDatepickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout datepickerLayout, @NonNull DatePicker popupDatepicker) {
    this.rootView = rootView;
    this.datepickerLayout = datepickerLayout;
    this.popupDatepicker = popupDatepicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogDatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogDatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.alert_dialog_datepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogDatepickerBinding bind(@NonNull View rootView) {
    // The root itself serves as datepickerLayout; the cast throws ClassCastException if the
    // layout's root is not a LinearLayout.
    LinearLayout datepickerLayout = (LinearLayout) rootView;

    int id = R.id.popup_datepicker;
    DatePicker popupDatepicker = ViewBindings.findChildViewById(rootView, id);
    // The picker is the only child looked up, so one check replaces the labeled block used where
    // there are several views; its absence throws with the id's resource name.
    if (popupDatepicker == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new AlertDialogDatepickerBinding((LinearLayout) rootView, datepickerLayout,
        popupDatepicker);
  }
}
