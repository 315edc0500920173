/*
 * Binds the dropdown_layout tree, whose root is a RelativeLayout holding a container, a list and a
 * mask layout, to typed fields. inflate produces the tree and delegates to bind. bind finds the
 * three children once and throws an exception naming the first one that is absent.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class DropdownLayoutBinding implements ViewBinding {
  /**
   * The root here is a RelativeLayout, not the LinearLayout or TextView the other bindings use,
   * and getRoot returns it with that narrower type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ListView dropdownLv;

  @NonNull
  public final RelativeLayout dropdownMask;

  private DropdownLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout container, @NonNull ListView dropdownLv,
      @NonNull RelativeLayout dropdownMask) {
    this.rootView = rootView;
    this.container = container;
    this.dropdownLv = dropdownLv;
    this.dropdownMask = dropdownMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params. Attaching is
    // done by hand below, which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dropdown_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.dropdown_lv;
      // findChildViewById is generic, so its result is cast to ListView on assignment. A view of
      // another type at dropdown_lv fails with ClassCastException and never reaches the null
      // check.
      ListView dropdownLv = ViewBindings.findChildViewById(rootView, id);
      if (dropdownLv == null) {
        break missingId;
      }

      id = R.id.dropdown_mask;
      RelativeLayout dropdownMask = ViewBindings.findChildViewById(rootView, id);
      if (dropdownMask == null) {
        break missingId;
      }

      return new DropdownLayoutBinding((RelativeLayout) rootView, container, dropdownLv,
          dropdownMask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
