/*
 * Wraps the activity_custom_field_item layout, a LinearLayout holding a checkbox, an image and a
 * text view, so callers reach those views through final fields instead of repeated lookups. Either
 * inflate overload builds the view tree and passes it to bind, which resolves every child id and
 * creates the instance. Callers can also use bind on a tree that was inflated elsewhere. Once
 * built, the references stay fixed to that one tree.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityCustomFieldItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox columnCheckbox;

  @NonNull
  public final ImageView columnImage;

  @NonNull
  public final TextView tv;

  private ActivityCustomFieldItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox columnCheckbox, @NonNull ImageView columnImage, @NonNull TextView tv) {
    this.rootView = rootView;
    this.columnCheckbox = columnCheckbox;
    this.columnImage = columnImage;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomFieldItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomFieldItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout params without adding the
    // view. The add happens on the next line only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_custom_field_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomFieldItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first absent view, and the
    // code after the block turns that id into the exception message.
    missingId: {
      id = R.id.column_checkbox;
      CheckBox columnCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (columnCheckbox == null) {
        break missingId;
      }

      id = R.id.column_image;
      ImageView columnImage = ViewBindings.findChildViewById(rootView, id);
      if (columnImage == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCustomFieldItemBinding((LinearLayout) rootView, columnCheckbox,
          columnImage, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
