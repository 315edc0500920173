/*
 * Wraps the dropdown_item_layout row, an image beside a text, in typed fields. inflate builds the
 * views and passes the root to bind, which looks up both children once; the binding then only
 * hands out those references.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class DropdownItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dropdownItemImage;

  @NonNull
  public final TextView dropdownItemText;

  private DropdownItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dropdownItemImage, @NonNull TextView dropdownItemText) {
    this.rootView = rootView;
    this.dropdownItemImage = dropdownItemImage;
    this.dropdownItemText = dropdownItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params while inflating. If attachToParent is true, addView
    // is called on the parent, so a null parent is not allowed in that case.
    View root = inflater.inflate(R.layout.dropdown_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The image is looked up before the text, so when both are missing the exception names
    // dropdown_item_image.
    missingId: {
      id = R.id.dropdown_item_image;
      ImageView dropdownItemImage = ViewBindings.findChildViewById(rootView, id);
      if (dropdownItemImage == null) {
        break missingId;
      }

      id = R.id.dropdown_item_text;
      TextView dropdownItemText = ViewBindings.findChildViewById(rootView, id);
      if (dropdownItemText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException instead of the
      // missing-view exception.
      return new DropdownItemLayoutBinding((LinearLayout) rootView, dropdownItemImage,
          dropdownItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
