/*
 * Gives typed access to the activity_map_searchtab layout: a RadioGroup, four RadioButtons and an
 * ImageView, each found by id under a LinearLayout root. The inflate overloads build the tree and
 * pass its root to bind. bind either returns a binding that holds all six views, or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityMapSearchtabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup idRadioGroup;

  @NonNull
  public final RadioButton idTab1;

  @NonNull
  public final RadioButton idTab2;

  @NonNull
  public final RadioButton idTab3;

  @NonNull
  public final RadioButton idTab4;

  @NonNull
  public final ImageView idTabLine;

  private ActivityMapSearchtabBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup idRadioGroup, @NonNull RadioButton idTab1, @NonNull RadioButton idTab2,
      @NonNull RadioButton idTab3, @NonNull RadioButton idTab4, @NonNull ImageView idTabLine) {
    this.rootView = rootView;
    this.idRadioGroup = idRadioGroup;
    this.idTab1 = idTab1;
    this.idTab2 = idTab2;
    this.idTab3 = idTab3;
    this.idTab4 = idTab4;
    this.idTabLine = idTabLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapSearchtabBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapSearchtabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout root, not parent, which bind can
    // cast to LinearLayout; attaching follows as a separate step.
    View root = inflater.inflate(R.layout.activity_map_searchtab, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapSearchtabBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id changes before each lookup, so on a break it holds the id that failed. The order is radio
    // group, then tabs 1 to 4, then the image, so with both id_tab2 and id_tab_line absent only
    // id_tab2 is reported.
    missingId: {
      id = R.id.id_radioGroup;
      RadioGroup idRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (idRadioGroup == null) {
        break missingId;
      }

      id = R.id.id_tab1;
      RadioButton idTab1 = ViewBindings.findChildViewById(rootView, id);
      if (idTab1 == null) {
        break missingId;
      }

      id = R.id.id_tab2;
      RadioButton idTab2 = ViewBindings.findChildViewById(rootView, id);
      if (idTab2 == null) {
        break missingId;
      }

      id = R.id.id_tab3;
      RadioButton idTab3 = ViewBindings.findChildViewById(rootView, id);
      if (idTab3 == null) {
        break missingId;
      }

      id = R.id.id_tab4;
      RadioButton idTab4 = ViewBindings.findChildViewById(rootView, id);
      if (idTab4 == null) {
        break missingId;
      }

      id = R.id.id_tab_line;
      ImageView idTabLine = ViewBindings.findChildViewById(rootView, id);
      if (idTabLine == null) {
        break missingId;
      }

      return new ActivityMapSearchtabBinding((LinearLayout) rootView, idRadioGroup, idTab1, idTab2,
          idTab3, idTab4, idTabLine);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
