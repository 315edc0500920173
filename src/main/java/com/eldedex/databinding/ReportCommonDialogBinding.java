/*
 * Wraps the report_common_dialog layout. The layout has a LinearLayout root holding an EditText, a
 * LinearLayout for actions, ok and cancel TextViews, and a RadioGroup with eight RadioButtons
 * numbered 1 to 8. inflate creates the tree and hands the root to bind. bind looks up all thirteen
 * children by id, stops at the first one missing, and otherwise returns an instance whose final
 * fields never change.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ReportCommonDialogBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final EditText content;

  @NonNull public final LinearLayout lyAction;

  /**
   * The buttons are typed as TextView, so any TextView subclass under these ids passes. A view of
   * another type makes the assignment in bind throw ClassCastException.
   */
  @NonNull public final TextView popupCancelBtn;

  @NonNull public final TextView popupOkBtn;

  /**
   * Each reportType button is found by its own id anywhere under the root. bind does not check
   * that a button sits inside reportGroup.
   */
  @NonNull public final RadioGroup reportGroup;

  @NonNull public final RadioButton reportType1;

  @NonNull public final RadioButton reportType2;

  @NonNull public final RadioButton reportType3;

  @NonNull public final RadioButton reportType4;

  @NonNull public final RadioButton reportType5;

  @NonNull public final RadioButton reportType6;

  @NonNull public final RadioButton reportType7;

  @NonNull public final RadioButton reportType8;

  private ReportCommonDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText content,
      @NonNull LinearLayout lyAction, @NonNull TextView popupCancelBtn,
      @NonNull TextView popupOkBtn, @NonNull RadioGroup reportGroup,
      @NonNull RadioButton reportType1, @NonNull RadioButton reportType2,
      @NonNull RadioButton reportType3, @NonNull RadioButton reportType4,
      @NonNull RadioButton reportType5, @NonNull RadioButton reportType6,
      @NonNull RadioButton reportType7, @NonNull RadioButton reportType8) {
    this.rootView = rootView;
    this.content = content;
    this.lyAction = lyAction;
    this.popupCancelBtn = popupCancelBtn;
    this.popupOkBtn = popupOkBtn;
    this.reportGroup = reportGroup;
    this.reportType1 = reportType1;
    this.reportType2 = reportType2;
    this.reportType3 = reportType3;
    this.reportType4 = reportType4;
    this.reportType5 = reportType5;
    this.reportType6 = reportType6;
    this.reportType7 = reportType7;
    this.reportType8 = reportType8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached. When attachToParent is true it is then added to parent,
    // which must be non-null in that case. Both paths return whatever bind produces or throws.
    View root = inflater.inflate(R.layout.report_common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportCommonDialogBinding bind(@NonNull View rootView) {
    // id tracks the resource being looked up so the failure path can report it. With thirteen
    // lookups in this order, a layout lacking both report_type_3 and report_type_7 is reported as
    // missing report_type_3.
    int id;
    missingId: {
      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ly_action;
      LinearLayout lyAction = ViewBindings.findChildViewById(rootView, id);
      if (lyAction == null) {
        break missingId;
      }

      id = R.id.popup_cancel_btn;
      TextView popupCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupCancelBtn == null) {
        break missingId;
      }

      id = R.id.popup_ok_btn;
      TextView popupOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupOkBtn == null) {
        break missingId;
      }

      id = R.id.report_group;
      RadioGroup reportGroup = ViewBindings.findChildViewById(rootView, id);
      if (reportGroup == null) {
        break missingId;
      }

      // The eight RadioButton lookups run in ascending order. The first gap in the numbering is
      // therefore the one named in the exception.
      id = R.id.report_type_1;
      RadioButton reportType1 = ViewBindings.findChildViewById(rootView, id);
      if (reportType1 == null) {
        break missingId;
      }

      id = R.id.report_type_2;
      RadioButton reportType2 = ViewBindings.findChildViewById(rootView, id);
      if (reportType2 == null) {
        break missingId;
      }

      id = R.id.report_type_3;
      RadioButton reportType3 = ViewBindings.findChildViewById(rootView, id);
      if (reportType3 == null) {
        break missingId;
      }

      id = R.id.report_type_4;
      RadioButton reportType4 = ViewBindings.findChildViewById(rootView, id);
      if (reportType4 == null) {
        break missingId;
      }

      id = R.id.report_type_5;
      RadioButton reportType5 = ViewBindings.findChildViewById(rootView, id);
      if (reportType5 == null) {
        break missingId;
      }

      id = R.id.report_type_6;
      RadioButton reportType6 = ViewBindings.findChildViewById(rootView, id);
      if (reportType6 == null) {
        break missingId;
      }

      id = R.id.report_type_7;
      RadioButton reportType7 = ViewBindings.findChildViewById(rootView, id);
      if (reportType7 == null) {
        break missingId;
      }

      id = R.id.report_type_8;
      RadioButton reportType8 = ViewBindings.findChildViewById(rootView, id);
      if (reportType8 == null) {
        break missingId;
      }

      // The constructor argument order must match the parameter list exactly, since most
      // parameters share the TextView or RadioButton type and a swap would still compile. The root
      // must be a LinearLayout for the cast to succeed.
      return new ReportCommonDialogBinding((LinearLayout) rootView, content, lyAction,
          popupCancelBtn, popupOkBtn, reportGroup, reportType1, reportType2, reportType3,
          reportType4, reportType5, reportType6, reportType7, reportType8);
    }
    // getResourceName maps the numeric id to its resource name for the message. No partially
    // filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
