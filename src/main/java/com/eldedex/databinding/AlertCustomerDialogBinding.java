/*
 * Holds references to the views of the alert_customer_dialog layout, so callers can reach the
 * dialog's text fields, lists, spinner and buttons without repeated id lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up all twelve required child
 * views in a fixed order. It either wraps them in one instance or throws, naming the first id it
 * could not find. Every reference is final and set once by the private constructor, so instances
 * can only be obtained through inflate or bind.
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
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.CanDragListView;

public final class AlertCustomerDialogBinding implements ViewBinding {
  /**
   * The layout's own root, kept private and exposed only through getRoot; bind fills it by casting
   * the view it was given to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout popupAddLayout;

  @NonNull
  public final LinearLayout popupAddParamLayout;

  @NonNull
  public final EditText popupAddTv;

  @NonNull
  public final EditText popupAddTvParamName;

  @NonNull
  public final EditText popupAddTvParamNo;

  /**
   * Typed as the project's CanDragListView, so the view declared at popup_canDragList must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CanDragListView popupCanDragList;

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

  /**
   * An AppCompatSpinner rather than the framework Spinner, so the view at sp_paramType must be an
   * AppCompatSpinner or a subclass.
   */
  @NonNull
  public final AppCompatSpinner spParamType;

  /**
   * Private so that instances come only from bind, which has already checked that none of these
   * views is null; it only stores the references.
   */
  private AlertCustomerDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout popupAddLayout, @NonNull LinearLayout popupAddParamLayout,
      @NonNull EditText popupAddTv, @NonNull EditText popupAddTvParamName,
      @NonNull EditText popupAddTvParamNo, @NonNull CanDragListView popupCanDragList,
      @NonNull Button popupCancleBtn, @NonNull ListView popupList, @NonNull Button popupOkBtn,
      @NonNull LinearLayout popupTitleLayout, @NonNull TextView popupTitleTv,
      @NonNull AppCompatSpinner spParamType) {
    this.rootView = rootView;
    this.popupAddLayout = popupAddLayout;
    this.popupAddParamLayout = popupAddParamLayout;
    this.popupAddTv = popupAddTv;
    this.popupAddTvParamName = popupAddTvParamName;
    this.popupAddTvParamNo = popupAddTvParamNo;
    this.popupCanDragList = popupCanDragList;
    this.popupCancleBtn = popupCancleBtn;
    this.popupList = popupList;
    this.popupOkBtn = popupOkBtn;
    this.popupTitleLayout = popupTitleLayout;
    this.popupTitleTv = popupTitleTv;
    this.spParamType = spParamType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertCustomerDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes cannot be turned into layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertCustomerDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the call returns the layout's own root instead of the parent, while
    // the parent still supplies the root's layout params; attaching is done separately below.
    View root = inflater.inflate(R.layout.alert_customer_dialog, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertCustomerDialogBinding bind(@NonNull View rootView) {
    // Each break leaves this at the id whose lookup failed, which the code after the block
    // reports.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw. Lookups
    // run in this order and stop at the first miss, so if both popup_add_tv and sp_paramType were
    // absent, only popup_add_tv would be reported.
    missingId: {
      id = R.id.popup_add_layout;
      // ViewBindings.findChildViewById searches the root's descendants for the id and returns null
      // when none matches.
      LinearLayout popupAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupAddLayout == null) {
        break missingId;
      }

      id = R.id.popup_add_paramLayout;
      LinearLayout popupAddParamLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupAddParamLayout == null) {
        break missingId;
      }

      id = R.id.popup_add_tv;
      EditText popupAddTv = ViewBindings.findChildViewById(rootView, id);
      if (popupAddTv == null) {
        break missingId;
      }

      id = R.id.popup_add_tv_paramName;
      EditText popupAddTvParamName = ViewBindings.findChildViewById(rootView, id);
      if (popupAddTvParamName == null) {
        break missingId;
      }

      id = R.id.popup_add_tv_paramNo;
      EditText popupAddTvParamNo = ViewBindings.findChildViewById(rootView, id);
      if (popupAddTvParamNo == null) {
        break missingId;
      }

      id = R.id.popup_canDragList;
      CanDragListView popupCanDragList = ViewBindings.findChildViewById(rootView, id);
      if (popupCanDragList == null) {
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

      id = R.id.sp_paramType;
      AppCompatSpinner spParamType = ViewBindings.findChildViewById(rootView, id);
      if (spParamType == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the layout's root to be
      // a LinearLayout.
      return new AlertCustomerDialogBinding((LinearLayout) rootView, popupAddLayout,
          popupAddParamLayout, popupAddTv, popupAddTvParamName, popupAddTvParamNo,
          popupCanDragList, popupCancleBtn, popupList, popupOkBtn, popupTitleLayout, popupTitleTv,
          spParamType);
    }
    // Turns the failing id into its full resource name in package:type/entry form, so the message
    // names the view, for example the entry popup_list under type id.
    String missingId = rootView.getResources().getResourceName(id);
    // Surfaces a missing required view as an unchecked NullPointerException at bind time, before
    // any caller can touch a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
