/*
 * Holds the thirteen required child views of the alert_dialog_listview layout, among them a plain
 * list, a drag-capable list, several grouping layouts, a title, an add row and the OK, change-OK
 * and cancel controls. The inflate overloads create the tree and pass its root to bind. bind
 * resolves every id in a fixed order and either builds one immutable binding or throws, naming the
 * first missing view. Each instance wraps exactly the tree it was given, and the fields never
 * change after construction.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.CanDragListView;

public final class AlertDialogListviewBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind fills it by casting the given view to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llshowcenter;

  /**
   * Typed as the project's CanDragListView, so the view at lv_canDrap_param must be that class or
   * a subclass.
   */
  @NonNull
  public final CanDragListView lvCanDrapParam;

  @NonNull
  public final LinearLayout popupAddLayout;

  @NonNull
  public final TextView popupAddTv;

  /**
   * popupCancleBtn, popupOkBtn and popupOkBtnChange are typed as TextView, so any TextView
   * subclass placed at those ids is accepted.
   */
  @NonNull
  public final TextView popupCancleBtn;

  @NonNull
  public final LinearLayout popupChangeLayout;

  @NonNull
  public final ListView popupList;

  @NonNull
  public final TextView popupOkBtn;

  @NonNull
  public final TextView popupOkBtnChange;

  @NonNull
  public final LinearLayout popupSelectLayout;

  @NonNull
  public final LinearLayout popupTitleLayout;

  @NonNull
  public final TextView popupTitleTv;

  /**
   * Declared as ImageView, so the view at popup_update_tv must be an ImageView or a subclass for
   * bind to succeed.
   */
  @NonNull
  public final ImageView popupUpdateTv;

  /**
   * Private; only bind constructs instances, after confirming each argument is non-null.
   */
  private AlertDialogListviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llshowcenter, @NonNull CanDragListView lvCanDrapParam,
      @NonNull LinearLayout popupAddLayout, @NonNull TextView popupAddTv,
      @NonNull TextView popupCancleBtn, @NonNull LinearLayout popupChangeLayout,
      @NonNull ListView popupList, @NonNull TextView popupOkBtn,
      @NonNull TextView popupOkBtnChange, @NonNull LinearLayout popupSelectLayout,
      @NonNull LinearLayout popupTitleLayout, @NonNull TextView popupTitleTv,
      @NonNull ImageView popupUpdateTv) {
    this.rootView = rootView;
    this.llshowcenter = llshowcenter;
    this.lvCanDrapParam = lvCanDrapParam;
    this.popupAddLayout = popupAddLayout;
    this.popupAddTv = popupAddTv;
    this.popupCancleBtn = popupCancleBtn;
    this.popupChangeLayout = popupChangeLayout;
    this.popupList = popupList;
    this.popupOkBtn = popupOkBtn;
    this.popupOkBtnChange = popupOkBtnChange;
    this.popupSelectLayout = popupSelectLayout;
    this.popupTitleLayout = popupTitleLayout;
    this.popupTitleTv = popupTitleTv;
    this.popupUpdateTv = popupUpdateTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogListviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent; attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.alert_dialog_listview, parent, false);
    // attachToParent true requires a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogListviewBinding bind(@NonNull View rootView) {
    // Holds the id being resolved; on failure it is left at the first id that returned null.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the throw.
    // Order matters: with both popup_change_layout and popup_update_tv missing, id stops at
    // R.id.popup_change_layout and only that one is reported.
    missingId: {
      id = R.id.llshowcenter;
      // findChildViewById searches the root's descendants and returns null when the id is absent;
      // the result is cast to the declared type without a check.
      LinearLayout llshowcenter = ViewBindings.findChildViewById(rootView, id);
      if (llshowcenter == null) {
        break missingId;
      }

      id = R.id.lv_canDrap_param;
      CanDragListView lvCanDrapParam = ViewBindings.findChildViewById(rootView, id);
      if (lvCanDrapParam == null) {
        break missingId;
      }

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

      id = R.id.popup_change_layout;
      LinearLayout popupChangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupChangeLayout == null) {
        break missingId;
      }

      id = R.id.popup_list;
      ListView popupList = ViewBindings.findChildViewById(rootView, id);
      if (popupList == null) {
        break missingId;
      }

      id = R.id.popup_ok_btn;
      TextView popupOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupOkBtn == null) {
        break missingId;
      }

      id = R.id.popup_ok_btn_change;
      TextView popupOkBtnChange = ViewBindings.findChildViewById(rootView, id);
      if (popupOkBtnChange == null) {
        break missingId;
      }

      id = R.id.popup_select_layout;
      LinearLayout popupSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupSelectLayout == null) {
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

      id = R.id.popup_update_tv;
      ImageView popupUpdateTv = ViewBindings.findChildViewById(rootView, id);
      if (popupUpdateTv == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the cast requires the layout's root to be
      // a LinearLayout.
      return new AlertDialogListviewBinding((LinearLayout) rootView, llshowcenter, lvCanDrapParam,
          popupAddLayout, popupAddTv, popupCancleBtn, popupChangeLayout, popupList, popupOkBtn,
          popupOkBtnChange, popupSelectLayout, popupTitleLayout, popupTitleTv, popupUpdateTv);
    }
    // getResourceName expands the failing id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing required view as an unchecked NullPointerException at bind time rather
    // than returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
