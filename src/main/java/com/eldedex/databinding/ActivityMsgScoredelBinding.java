/*
 * Binds the activity_msg_scoredel layout, a LinearLayout root with one required
 * CustomPaingListView child, into a holder with a typed field for that list. inflate creates the
 * tree and delegates to bind. bind can also wrap a tree inflated elsewhere, and it throws a
 * NullPointerException naming the id when the list is absent.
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
import com.eldedex.ui.CustomPaingListView;

public final class ActivityMsgScoredelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomPaingListView lvGroupDel;

  private ActivityMsgScoredelBinding(@NonNull LinearLayout rootView,
      @NonNull CustomPaingListView lvGroupDel) {
    this.rootView = rootView;
    this.lvGroupDel = lvGroupDel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMsgScoredelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMsgScoredelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_msg_scoredel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMsgScoredelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.lv_group_del;
      // The generic lookup result is cast by assignment to CustomPaingListView. A view with this
      // id but of another class therefore throws ClassCastException instead of reaching the null
      // check.
      CustomPaingListView lvGroupDel = ViewBindings.findChildViewById(rootView, id);
      if (lvGroupDel == null) {
        break missingId;
      }

      return new ActivityMsgScoredelBinding((LinearLayout) rootView, lvGroupDel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
