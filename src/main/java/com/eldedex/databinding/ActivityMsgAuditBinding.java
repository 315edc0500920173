/*
 * Wraps the activity_msg_audit layout, a LinearLayout root holding a TextView and a ListView, so
 * callers reach those views through typed fields instead of repeated lookups. Either inflate
 * overload builds the view tree and passes it to bind. bind resolves each required child and
 * builds the holder, and it can also be called on its own for a tree inflated elsewhere.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityMsgAuditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyLab;

  @NonNull
  public final ListView lvMsgAudit;

  private ActivityMsgAuditBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyLab,
      @NonNull ListView lvMsgAudit) {
    this.rootView = rootView;
    this.emptyLab = emptyLab;
    this.lvMsgAudit = lvMsgAudit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and the view is
    // attached explicitly below. Passing true for attachToParent with a null parent therefore
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.activity_msg_audit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgAuditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.empty_lab;
      TextView emptyLab = ViewBindings.findChildViewById(rootView, id);
      if (emptyLab == null) {
        break missingId;
      }

      id = R.id.lv_msg_audit;
      ListView lvMsgAudit = ViewBindings.findChildViewById(rootView, id);
      if (lvMsgAudit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a tree whose root is some other view type
      // throws ClassCastException.
      return new ActivityMsgAuditBinding((LinearLayout) rootView, emptyLab, lvMsgAudit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
