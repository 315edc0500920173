/*
 * Wraps the alert_dialog_listview_item layout, exposing two image views and two text views as
 * typed fields on a RelativeLayout root. Either inflate overload inflates the layout and passes
 * the root to bind. bind resolves the four children by id, one after another, and builds the
 * instance only when all four exist. The first child that cannot be found ends the search and
 * becomes the subject of a NullPointerException. popupLayout is not a separate child but the root
 * itself, so it and getRoot return the same object.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class AlertDialogListviewItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView contactitemDelete;

  @NonNull
  public final TextView contactitemNameLab;

  @NonNull
  public final TextView contactitemRemLab;

  @NonNull
  public final ImageView contactitemSelect;

  @NonNull
  public final RelativeLayout popupLayout;

  private AlertDialogListviewItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView contactitemDelete, @NonNull TextView contactitemNameLab,
      @NonNull TextView contactitemRemLab, @NonNull ImageView contactitemSelect,
      @NonNull RelativeLayout popupLayout) {
    this.rootView = rootView;
    this.contactitemDelete = contactitemDelete;
    this.contactitemNameLab = contactitemNameLab;
    this.contactitemRemLab = contactitemRemLab;
    this.contactitemSelect = contactitemSelect;
    this.popupLayout = popupLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogListviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form neither uses nor attaches to a container, so the root gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogListviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false lets layout params come from parent while the
    // returned view is still the inflated root, not parent.
    View root = inflater.inflate(R.layout.alert_dialog_listview_item, parent, false);
    // Only when attachToParent is true is the view added, and then parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogListviewItemBinding bind(@NonNull View rootView) {
    int id;
    // The children are checked in the order delete, name, rem, select; id always holds the one
    // being tried, so the thrown message names the first absent child and none after it.
    missingId: {
      id = R.id.contactitem_delete;
      ImageView contactitemDelete = ViewBindings.findChildViewById(rootView, id);
      if (contactitemDelete == null) {
        break missingId;
      }

      id = R.id.contactitem_name_lab;
      TextView contactitemNameLab = ViewBindings.findChildViewById(rootView, id);
      if (contactitemNameLab == null) {
        break missingId;
      }

      id = R.id.contactitem_rem_lab;
      TextView contactitemRemLab = ViewBindings.findChildViewById(rootView, id);
      if (contactitemRemLab == null) {
        break missingId;
      }

      id = R.id.contactitem_select;
      ImageView contactitemSelect = ViewBindings.findChildViewById(rootView, id);
      if (contactitemSelect == null) {
        break missingId;
      }

      // The cast means bind accepts only a RelativeLayout root; any other root type throws
      // ClassCastException instead of the missing-id error.
      RelativeLayout popupLayout = (RelativeLayout) rootView;

      return new AlertDialogListviewItemBinding((RelativeLayout) rootView, contactitemDelete,
          contactitemNameLab, contactitemRemLab, contactitemSelect, popupLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
