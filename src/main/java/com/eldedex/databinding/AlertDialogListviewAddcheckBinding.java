/*
 * Holds the eight required child views of the alert_dialog_listview_addcheck layout, among them a
 * title, a list, an add row, a name input and the OK and cancel controls. The inflate overloads
 * create the tree and hand the root to bind. bind resolves each id in order and either returns a
 * new immutable binding or throws for the first view it could not find.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class AlertDialogListviewAddcheckBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot and obtained in bind by casting the given view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupAddLayout;

  @NonNull
  public final TextView popupAddTv;

  /**
   * Declared as TextView, so any TextView subclass, including Button, satisfies this lookup at
   * popup_cancle_btn; popupOkBtn is typed the same way.
   */
  @NonNull
  public final TextView popupCancleBtn;

  @NonNull
  public final ListView popupList;

  @NonNull
  public final EditText popupNameEdit;

  @NonNull
  public final TextView popupOkBtn;

  @NonNull
  public final LinearLayout popupTitleLayout;

  @NonNull
  public final TextView popupTitleTv;

  /**
   * Called only from bind once every lookup has succeeded; it stores the references unchanged.
   */
  private AlertDialogListviewAddcheckBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupAddLayout, @NonNull TextView popupAddTv,
      @NonNull TextView popupCancleBtn, @NonNull ListView popupList, @NonNull EditText popupNameEdit,
      @NonNull TextView popupOkBtn, @NonNull LinearLayout popupTitleLayout,
      @NonNull TextView popupTitleTv) {
    this.rootView = rootView;
    this.popupAddLayout = popupAddLayout;
    this.popupAddTv = popupAddTv;
    this.popupCancleBtn = popupCancleBtn;
    this.popupList = popupList;
    this.popupNameEdit = popupNameEdit;
    this.popupOkBtn = popupOkBtn;
    this.popupTitleLayout = popupTitleLayout;
    this.popupTitleTv = popupTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogListviewAddcheckBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root receives no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogListviewAddcheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; false ensures the returned view is the
    // layout root, which bind requires.
    View root = inflater.inflate(R.layout.alert_dialog_listview_addcheck, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogListviewAddcheckBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress; a break leaves it at the one that failed.
    int id;
    // A break jumps past the return to the throw. For example, if popup_list is missing, the three
    // earlier lookups succeed, id becomes R.id.popup_list, and that name is reported even if later
    // views are also absent.
    missingId: {
      id = R.id.popup_add_layout;
      LinearLayout popupAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupAddLayout == null) {
        break missingId;
      }

      id = R.id.popup_add_tv;
      TextView popupAddTv = ViewBindings.findChildViewById(rootView, id);
      if (popupAddTv == null) {
        break missingId;
      }

      id = R.id.popup_cancle_btn;
      TextView popupCancleBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupCancleBtn == null) {
        break missingId;
      }

      id = R.id.popup_list;
      ListView popupList = ViewBindings.findChildViewById(rootView, id);
      if (popupList == null) {
        break missingId;
      }

      id = R.id.popup_name_edit;
      // popup_name_edit must be an EditText, or the unchecked cast in this assignment throws.
      EditText popupNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (popupNameEdit == null) {
        break missingId;
      }

      id = R.id.popup_ok_btn;
      TextView popupOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupOkBtn == null) {
        break missingId;
      }

      id = R.id.popup_title_layout;
      LinearLayout popupTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupTitleLayout == null) {
        break missingId;
      }

      id = R.id.popup_title_tv;
      TextView popupTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (popupTitleTv == null) {
        break missingId;
      }

      // Only reachable when all eight views were found; the layout's root must be a LinearLayout.
      return new AlertDialogListviewAddcheckBinding((LinearLayout) rootView, popupAddLayout,
          popupAddTv, popupCancleBtn, popupList, popupNameEdit, popupOkBtn, popupTitleLayout,
          popupTitleTv);
    }
    // Resolves the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails binding at once with an unchecked exception instead of leaving a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
