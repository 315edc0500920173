/*
 * Binds the activity_funds_search layout to typed view fields. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up four LinearLayouts and four TextViews by
 * id, then passes them with the root to the private constructor. The fields are final and are
 * filled once at bind time, so the binding does no later lookups and holds no other state.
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

public final class ActivityFundsSearchBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout auditLayout;

  @NonNull
  public final TextView auditTv;

  @NonNull
  public final LinearLayout baccNoLayout;

  @NonNull
  public final TextView baccNoTv;

  @NonNull
  public final LinearLayout baccTypeLayout;

  @NonNull
  public final TextView baccTypeTv;

  @NonNull
  public final LinearLayout chkddLayout;

  @NonNull
  public final TextView chkddTv;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has succeeded; no
   * argument can be null.
   */
  private ActivityFundsSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout auditLayout, @NonNull TextView auditTv,
      @NonNull LinearLayout baccNoLayout, @NonNull TextView baccNoTv,
      @NonNull LinearLayout baccTypeLayout, @NonNull TextView baccTypeTv,
      @NonNull LinearLayout chkddLayout, @NonNull TextView chkddTv) {
    this.rootView = rootView;
    this.auditLayout = auditLayout;
    this.auditTv = auditTv;
    this.baccNoLayout = baccNoLayout;
    this.baccNoTv = baccNoTv;
    this.baccTypeLayout = baccTypeLayout;
    this.baccTypeTv = baccTypeTv;
    this.chkddLayout = chkddLayout;
    this.chkddTv = chkddTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the inflated tree detached for the
   * caller to place.
   */
  @NonNull
  public static ActivityFundsSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFundsSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent without adding the view; any attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_funds_search, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFundsSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding that view's id.
    // Success leaves only through the return inside the block, so the code after it runs only when
    // a view is missing.
    missingId: {
      id = R.id.audit_layout;
      LinearLayout auditLayout = ViewBindings.findChildViewById(rootView, id);
      if (auditLayout == null) {
        break missingId;
      }

      id = R.id.audit_tv;
      TextView auditTv = ViewBindings.findChildViewById(rootView, id);
      if (auditTv == null) {
        break missingId;
      }

      id = R.id.bacc_no_layout;
      LinearLayout baccNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (baccNoLayout == null) {
        break missingId;
      }

      id = R.id.bacc_no_tv;
      TextView baccNoTv = ViewBindings.findChildViewById(rootView, id);
      if (baccNoTv == null) {
        break missingId;
      }

      id = R.id.bacc_type_layout;
      LinearLayout baccTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (baccTypeLayout == null) {
        break missingId;
      }

      id = R.id.bacc_type_tv;
      TextView baccTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (baccTypeTv == null) {
        break missingId;
      }

      id = R.id.chkdd_layout;
      LinearLayout chkddLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkddLayout == null) {
        break missingId;
      }

      id = R.id.chkdd_tv;
      TextView chkddTv = ViewBindings.findChildViewById(rootView, id);
      if (chkddTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root of the bound view is not a LinearLayout.
      return new ActivityFundsSearchBinding((LinearLayout) rootView, auditLayout, auditTv,
          baccNoLayout, baccNoTv, baccTypeLayout, baccTypeTv, chkddLayout, chkddTv);
    }
    // getResourceName turns the int id into its full name, for example one ending in id/audit_tv
    // when that was the first view not found, so the message names the layout entry rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
