/*
 * Holds references to the ten required child views of the alert_dialog_custom layout, among them
 * two buttons named add and reduce, an input field, a unit label, a list and OK and cancel
 * buttons. Both inflate overloads inflate the layout and pass its root to bind. bind looks up each
 * child in a fixed order and either builds the immutable binding or throws with the first missing
 * id. Nothing is shared between instances; each call to bind produces a new object over whatever
 * view tree it was handed.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class AlertDialogCustomBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind obtains it by casting the given view to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnReduce;

  @NonNull
  public final LinearLayout popupAddLayout;

  @NonNull
  public final EditText popupAddTv;

  @NonNull
  public final Button popupCancleBtn;

  @NonNull
  public final ListView popupList;

  @NonNull
  public final Button popupOkBtn;

  @NonNull
  public final LinearLayout popupTitleLayout;

  @NonNull
  public final TextView popupTitleTv;

  @NonNull
  public final TextView popupUnitTv;

  /**
   * Only bind calls this, after every lookup has returned non-null, so each public field is
   * guaranteed to be set.
   */
  private AlertDialogCustomBinding(@NonNull LinearLayout rootView, @NonNull Button btnAdd,
      @NonNull Button btnReduce, @NonNull LinearLayout popupAddLayout, @NonNull EditText popupAddTv,
      @NonNull Button popupCancleBtn, @NonNull ListView popupList, @NonNull Button popupOkBtn,
      @NonNull LinearLayout popupTitleLayout, @NonNull TextView popupTitleTv,
      @NonNull TextView popupUnitTv) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnReduce = btnReduce;
    this.popupAddLayout = popupAddLayout;
    this.popupAddTv = popupAddTv;
    this.popupCancleBtn = popupCancleBtn;
    this.popupList = popupList;
    this.popupOkBtn = popupOkBtn;
    this.popupTitleLayout = popupTitleLayout;
    this.popupTitleTv = popupTitleTv;
    this.popupUnitTv = popupUnitTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than the parent, which bind needs;
    // attaching is done by hand afterward.
    View root = inflater.inflate(R.layout.alert_dialog_custom, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogCustomBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up so the failure path can report it.
    int id;
    // Any break exits the block and skips the return, landing on the throw with id still set. For
    // example, if btn_add is found but btn_reduce is not, id holds R.id.btn_reduce and the message
    // names it.
    missingId: {
      id = R.id.btn_add;
      // findChildViewById returns null when no descendant of the root has this id; the declared
      // type is cast without a check, so a view of another type fails here with
      // ClassCastException.
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_reduce;
      Button btnReduce = ViewBindings.findChildViewById(rootView, id);
      if (btnReduce == null) {
        break missingId;
      }

      id = R.id.popup_add_layout;
      LinearLayout popupAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupAddLayout == null) {
        break missingId;
      }

      id = R.id.popup_add_tv;
      EditText popupAddTv = ViewBindings.findChildViewById(rootView, id);
      if (popupAddTv == null) {
        break missingId;
      }

      id = R.id.popup_cancle_btn;
      Button popupCancleBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupCancleBtn == null) {
        break missingId;
      }

      id = R.id.popup_list;
      ListView popupList = ViewBindings.findChildViewById(rootView, id);
      if (popupList == null) {
        break missingId;
      }

      id = R.id.popup_ok_btn;
      Button popupOkBtn = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.popup_unit_tv;
      TextView popupUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (popupUnitTv == null) {
        break missingId;
      }

      // Reached only if all ten lookups succeeded; the layout's root must be a LinearLayout for
      // this cast.
      return new AlertDialogCustomBinding((LinearLayout) rootView, btnAdd, btnReduce,
          popupAddLayout, popupAddTv, popupCancleBtn, popupList, popupOkBtn, popupTitleLayout,
          popupTitleTv, popupUnitTv);
    }
    // getResourceName gives the id's full package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so a missing required view fails immediately during binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
