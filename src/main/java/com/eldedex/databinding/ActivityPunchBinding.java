/*
 * Binds the activity_punch layout to typed fields: inflate builds the view tree and hands its root
 * to bind, which looks up six LinearLayout descendants by id and passes them to the private
 * constructor. After that the object only holds these references, and getRoot returns the inflated
 * LinearLayout. A layout lacking any of the six ids makes bind throw instead of returning a partly
 * filled binding.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityPunchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mfvcOnlineReqLayout;

  @NonNull
  public final LinearLayout mfvcqueryLayout;

  @NonNull
  public final LinearLayout mfvcquerymeLayout;

  @NonNull
  public final LinearLayout punchqueryLayout;

  @NonNull
  public final LinearLayout punchquerymeLayout;

  @NonNull
  public final LinearLayout punchupLayout;

  private ActivityPunchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mfvcOnlineReqLayout, @NonNull LinearLayout mfvcqueryLayout,
      @NonNull LinearLayout mfvcquerymeLayout, @NonNull LinearLayout punchqueryLayout,
      @NonNull LinearLayout punchquerymeLayout, @NonNull LinearLayout punchupLayout) {
    this.rootView = rootView;
    this.mfvcOnlineReqLayout = mfvcOnlineReqLayout;
    this.mfvcqueryLayout = mfvcqueryLayout;
    this.mfvcquerymeLayout = mfvcquerymeLayout;
    this.punchqueryLayout = punchqueryLayout;
    this.punchquerymeLayout = punchquerymeLayout;
    this.punchupLayout = punchupLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPunchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is left
    // unattached; the caller must add getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left to the addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.activity_punch, parent, false);
    // A true attachToParent needs a non-null parent, or this addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPunchBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in field order and id always holds the one being tried, so a layout lacking
      // only punchqueryme_layout gets through five lookups and the message names that id.
      id = R.id.mfvc_onlineReq_layout;
      LinearLayout mfvcOnlineReqLayout = ViewBindings.findChildViewById(rootView, id);
      if (mfvcOnlineReqLayout == null) {
        break missingId;
      }

      id = R.id.mfvcquery_layout;
      LinearLayout mfvcqueryLayout = ViewBindings.findChildViewById(rootView, id);
      if (mfvcqueryLayout == null) {
        break missingId;
      }

      id = R.id.mfvcqueryme_layout;
      LinearLayout mfvcquerymeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mfvcquerymeLayout == null) {
        break missingId;
      }

      id = R.id.punchquery_layout;
      LinearLayout punchqueryLayout = ViewBindings.findChildViewById(rootView, id);
      if (punchqueryLayout == null) {
        break missingId;
      }

      id = R.id.punchqueryme_layout;
      LinearLayout punchquerymeLayout = ViewBindings.findChildViewById(rootView, id);
      if (punchquerymeLayout == null) {
        break missingId;
      }

      id = R.id.punchup_layout;
      LinearLayout punchupLayout = ViewBindings.findChildViewById(rootView, id);
      if (punchupLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all six children
      // were found.
      return new ActivityPunchBinding((LinearLayout) rootView, mfvcOnlineReqLayout, mfvcqueryLayout,
          mfvcquerymeLayout, punchqueryLayout, punchquerymeLayout, punchupLayout);
    }
    // Reached only through a break, so id is the absent view's id; getResources().getResourceName
    // gives its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
