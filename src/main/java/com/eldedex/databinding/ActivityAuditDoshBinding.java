/*
 * Inflates the activity_audit_dosh layout and binds its eleven required views to public final
 * fields. The inflate overloads load the layout detached and hand its root to bind. bind resolves
 * each id under that root in a fixed order and either returns a fully populated binding or throws
 * for the first id it cannot find. The root is cast to LinearLayout, so the layout must have one
 * at the top. After construction the fields never change.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityAuditDoshBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. It is the same view bind received, not a copy or a wrapper.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkIsPreToStart;

  @NonNull
  public final LinearLayout chkIsPreToStartLy;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLab;

  @NonNull
  public final TextView effectiveDate;

  @NonNull
  public final LinearLayout effectiveDateLy;

  @NonNull
  public final LinearLayout modifyAmtnLy;

  @NonNull
  public final TextView modifyReason;

  @NonNull
  public final LinearLayout modifyReasonLy;

  @NonNull
  public final Button noBtn;

  @NonNull
  public final Button yesBtn;

  private ActivityAuditDoshBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkIsPreToStart, @NonNull LinearLayout chkIsPreToStartLy,
      @NonNull EditText content, @NonNull TextView contentLab, @NonNull TextView effectiveDate,
      @NonNull LinearLayout effectiveDateLy, @NonNull LinearLayout modifyAmtnLy,
      @NonNull TextView modifyReason, @NonNull LinearLayout modifyReasonLy, @NonNull Button noBtn,
      @NonNull Button yesBtn) {
    this.rootView = rootView;
    this.chkIsPreToStart = chkIsPreToStart;
    this.chkIsPreToStartLy = chkIsPreToStartLy;
    this.content = content;
    this.contentLab = contentLab;
    this.effectiveDate = effectiveDate;
    this.effectiveDateLy = effectiveDateLy;
    this.modifyAmtnLy = modifyAmtnLy;
    this.modifyReason = modifyReason;
    this.modifyReasonLy = modifyReasonLy;
    this.noBtn = noBtn;
    this.yesBtn = yesBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuditDoshBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form equivalent to inflate(inflater, null, false). The result is not attached to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuditDoshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, so root is always the layout root; the manual
    // addView keeps that true when attachment is requested. Passing attachToParent true with a
    // null parent throws NullPointerException from addView.
    View root = inflater.inflate(R.layout.activity_audit_dosh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuditDoshBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is left by break at the first null lookup. Because id is reassigned just
    // before each search, its value on exit is exactly the missing one. Example: with
    // effectiveDate absent, lookups stop there and modify_amtn_ly onward are never searched.
    missingId: {
      id = R.id.chkIsPreToStart;
      CheckBox chkIsPreToStart = ViewBindings.findChildViewById(rootView, id);
      if (chkIsPreToStart == null) {
        break missingId;
      }

      id = R.id.chkIsPreToStartLy;
      LinearLayout chkIsPreToStartLy = ViewBindings.findChildViewById(rootView, id);
      if (chkIsPreToStartLy == null) {
        break missingId;
      }

      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_lab;
      TextView contentLab = ViewBindings.findChildViewById(rootView, id);
      if (contentLab == null) {
        break missingId;
      }

      id = R.id.effectiveDate;
      TextView effectiveDate = ViewBindings.findChildViewById(rootView, id);
      if (effectiveDate == null) {
        break missingId;
      }

      id = R.id.effectiveDateLy;
      LinearLayout effectiveDateLy = ViewBindings.findChildViewById(rootView, id);
      if (effectiveDateLy == null) {
        break missingId;
      }

      id = R.id.modify_amtn_ly;
      LinearLayout modifyAmtnLy = ViewBindings.findChildViewById(rootView, id);
      if (modifyAmtnLy == null) {
        break missingId;
      }

      id = R.id.modifyReason;
      TextView modifyReason = ViewBindings.findChildViewById(rootView, id);
      if (modifyReason == null) {
        break missingId;
      }

      id = R.id.modifyReasonLy;
      LinearLayout modifyReasonLy = ViewBindings.findChildViewById(rootView, id);
      if (modifyReasonLy == null) {
        break missingId;
      }

      id = R.id.no_btn;
      Button noBtn = ViewBindings.findChildViewById(rootView, id);
      if (noBtn == null) {
        break missingId;
      }

      id = R.id.yes_btn;
      Button yesBtn = ViewBindings.findChildViewById(rootView, id);
      if (yesBtn == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if rootView came from another layout
      // whose top view is a different type.
      return new ActivityAuditDoshBinding((LinearLayout) rootView, chkIsPreToStart,
          chkIsPreToStartLy, content, contentLab, effectiveDate, effectiveDateLy, modifyAmtnLy,
          modifyReason, modifyReasonLy, noBtn, yesBtn);
    }
    // getResourceName maps the numeric id back to its package:type/name form so the exception
    // names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
