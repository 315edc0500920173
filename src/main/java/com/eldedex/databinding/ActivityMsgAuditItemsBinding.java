/*
 * Holds typed references to the views of the activity_msg_audit_items layout: the LinearLayout
 * root, a RoundCornerImageView, a nested LinearLayout and six TextViews. inflate builds the tree
 * from that layout and hands it to bind. bind looks up the eight children in a fixed order and
 * either returns a new holder or throws, naming the first id it could not find. Every field is
 * final and set only by the private constructor, so a holder is complete once bind returns.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

public final class ActivityMsgAuditItemsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView ivMsgAudit;

  @NonNull
  public final LinearLayout llMsgAuditNext;

  @NonNull
  public final TextView tvMsgAuditContent;

  @NonNull
  public final TextView tvMsgAuditDate;

  @NonNull
  public final TextView tvMsgAuditState;

  @NonNull
  public final TextView tvMsgAuditSubmit;

  @NonNull
  public final TextView tvMsgAuditUname;

  @NonNull
  public final TextView tvNotifyRecently;

  private ActivityMsgAuditItemsBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView ivMsgAudit, @NonNull LinearLayout llMsgAuditNext,
      @NonNull TextView tvMsgAuditContent, @NonNull TextView tvMsgAuditDate,
      @NonNull TextView tvMsgAuditState, @NonNull TextView tvMsgAuditSubmit,
      @NonNull TextView tvMsgAuditUname, @NonNull TextView tvNotifyRecently) {
    this.rootView = rootView;
    this.ivMsgAudit = ivMsgAudit;
    this.llMsgAuditNext = llMsgAuditNext;
    this.tvMsgAuditContent = tvMsgAuditContent;
    this.tvMsgAuditDate = tvMsgAuditDate;
    this.tvMsgAuditState = tvMsgAuditState;
    this.tvMsgAuditSubmit = tvMsgAuditSubmit;
    this.tvMsgAuditUname = tvMsgAuditUname;
    this.tvNotifyRecently = tvNotifyRecently;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgAuditItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater generates no layout params from a parent, so the root's layout_
    // attributes are not turned into layout params until the view is added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgAuditItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Asked to attach, the inflater would return the parent instead of the inflated view.
    // Attaching is therefore done here, which keeps root as the layout's own top view for bind. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_msg_audit_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgAuditItemsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_msg_audit;
      RoundCornerImageView ivMsgAudit = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgAudit == null) {
        break missingId;
      }

      id = R.id.ll_msg_audit_next;
      LinearLayout llMsgAuditNext = ViewBindings.findChildViewById(rootView, id);
      if (llMsgAuditNext == null) {
        break missingId;
      }

      id = R.id.tv_msg_audit_content;
      TextView tvMsgAuditContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgAuditContent == null) {
        break missingId;
      }

      // Example: if tv_msg_audit_content exists but tv_msg_audit_date does not, id is left holding
      // R.id.tv_msg_audit_date when the block is exited, and the message names that resource. The
      // views after it in the sequence are never looked up.
      id = R.id.tv_msg_audit_date;
      TextView tvMsgAuditDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgAuditDate == null) {
        break missingId;
      }

      id = R.id.tv_msg_audit_state;
      TextView tvMsgAuditState = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgAuditState == null) {
        break missingId;
      }

      id = R.id.tv_msg_audit_submit;
      TextView tvMsgAuditSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgAuditSubmit == null) {
        break missingId;
      }

      id = R.id.tv_msg_audit_uname;
      TextView tvMsgAuditUname = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgAuditUname == null) {
        break missingId;
      }

      id = R.id.tv_notify_recently;
      TextView tvNotifyRecently = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyRecently == null) {
        break missingId;
      }

      return new ActivityMsgAuditItemsBinding((LinearLayout) rootView, ivMsgAudit, llMsgAuditNext,
          tvMsgAuditContent, tvMsgAuditDate, tvMsgAuditState, tvMsgAuditSubmit, tvMsgAuditUname,
          tvNotifyRecently);
    }
    // getResourceName turns the numeric id into its full package:type/name string, so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
