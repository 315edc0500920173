/*
 * Binds the activity_audit layout, a LinearLayout root with one ListView, to a typed field.
 * inflate creates the tree and calls bind, which looks up main_audit_list and either returns a
 * binding or throws a NullPointerException naming that id.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityAuditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView mainAuditList;

  private ActivityAuditBinding(@NonNull LinearLayout rootView, @NonNull ListView mainAuditList) {
    this.rootView = rootView;
    this.mainAuditList = mainAuditList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audit, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly after inflating without attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuditBinding bind(@NonNull View rootView) {
    // With a single view, no labeled block is used. The failure message is built inline from the
    // same id that was searched.
    int id = R.id.main_audit_list;
    ListView mainAuditList = ViewBindings.findChildViewById(rootView, id);
    if (mainAuditList == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityAuditBinding((LinearLayout) rootView, mainAuditList);
  }
}
