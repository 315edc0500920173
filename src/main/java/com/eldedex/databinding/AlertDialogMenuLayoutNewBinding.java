/*
 * Wraps the alert_dialog_menu_layout_new layout, exposing its one ListView as contentList on a
 * LinearLayout root. The inflate overloads load the layout and hand the root to bind. bind finds
 * the list by id and, when it is missing, throws a NullPointerException that names that id.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class AlertDialogMenuLayoutNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView contentList;

  private AlertDialogMenuLayoutNewBinding(@NonNull LinearLayout rootView,
      @NonNull ListView contentList) {
    this.rootView = rootView;
    this.contentList = contentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogMenuLayoutNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no layout params come from a container for the inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogMenuLayoutNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the inflater returns the layout's
    // root and the add happens separately below.
    View root = inflater.inflate(R.layout.alert_dialog_menu_layout_new, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogMenuLayoutNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the list is absent, id still holds R.id.content_list, and the error path reports it by
      // name.
      id = R.id.content_list;
      ListView contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw ClassCastException.
      return new AlertDialogMenuLayoutNewBinding((LinearLayout) rootView, contentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
