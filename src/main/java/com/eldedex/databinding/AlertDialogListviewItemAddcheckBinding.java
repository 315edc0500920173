/*
 * Wraps the alert_dialog_listview_item_addcheck layout so callers reach its image view and two
 * text views through typed fields. Both inflate overloads load the layout and pass its root to
 * bind. bind looks up each required child by id in a fixed order and builds the object only when
 * every one is found. A missing child stops the lookups and raises a NullPointerException naming
 * the id that failed. The root is kept privately and also exposed as popupLayout, so both hold the
 * same LinearLayout.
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

public final class AlertDialogListviewItemAddcheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactitemGotoimg;

  @NonNull
  public final TextView contactitemNameLab;

  @NonNull
  public final TextView contactitemRemLab;

  @NonNull
  public final LinearLayout popupLayout;

  private AlertDialogListviewItemAddcheckBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactitemGotoimg, @NonNull TextView contactitemNameLab,
      @NonNull TextView contactitemRemLab, @NonNull LinearLayout popupLayout) {
    this.rootView = rootView;
    this.contactitemGotoimg = contactitemGotoimg;
    this.contactitemNameLab = contactitemNameLab;
    this.contactitemRemLab = contactitemRemLab;
    this.popupLayout = popupLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogListviewItemAddcheckBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the
    // layout's root-level layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogListviewItemAddcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from parent
    // while still returning the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.alert_dialog_listview_item_addcheck, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogListviewItemAddcheckBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the child that was not found;
    // a missing contactitem_rem_lab, for example, gives a message naming
    // com.eldedex:id/contactitem_rem_lab.
    missingId: {
      id = R.id.contactitem_gotoimg;
      ImageView contactitemGotoimg = ViewBindings.findChildViewById(rootView, id);
      if (contactitemGotoimg == null) {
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

      // The root is cast rather than looked up, so rootView must be a LinearLayout or the cast
      // throws ClassCastException.
      LinearLayout popupLayout = (LinearLayout) rootView;

      return new AlertDialogListviewItemAddcheckBinding((LinearLayout) rootView,
          contactitemGotoimg, contactitemNameLab, contactitemRemLab, popupLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
