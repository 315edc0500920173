/*
 * Wraps the activity_patrol layout: a LinearLayout root holding two LinearLayouts and two
 * BadgeView counters, each bound to a final field. inflate creates the tree and passes it to bind,
 * which finds the four children in order. bind stops at the first missing one with a
 * NullPointerException naming it, and callers that already have the inflated tree can call it
 * directly.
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
import com.eldedex.ui.BadgeView;

public final class ActivityPatrolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addPatrolLayout;

  @NonNull
  public final BadgeView myeworkCountLab;

  @NonNull
  public final BadgeView othereworkCountLab;

  @NonNull
  public final LinearLayout queryPatrolLayout;

  private ActivityPatrolBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addPatrolLayout, @NonNull BadgeView myeworkCountLab,
      @NonNull BadgeView othereworkCountLab, @NonNull LinearLayout queryPatrolLayout) {
    this.rootView = rootView;
    this.addPatrolLayout = addPatrolLayout;
    this.myeworkCountLab = myeworkCountLab;
    this.othereworkCountLab = othereworkCountLab;
    this.queryPatrolLayout = queryPatrolLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPatrolBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no parent-generated
    // layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_patrol, parent, false);
    // Attaching here rather than through the inflater keeps root pointing at the layout's own top
    // view, because the inflater returns the parent when asked to attach. A true flag requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPatrolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_patrol_layout;
      LinearLayout addPatrolLayout = ViewBindings.findChildViewById(rootView, id);
      if (addPatrolLayout == null) {
        break missingId;
      }

      id = R.id.myework_count_lab;
      // Both BadgeView lookups are typed by assignment. A view with this id that is not a
      // BadgeView throws ClassCastException instead of reaching the null check.
      BadgeView myeworkCountLab = ViewBindings.findChildViewById(rootView, id);
      if (myeworkCountLab == null) {
        break missingId;
      }

      id = R.id.otherework_count_lab;
      BadgeView othereworkCountLab = ViewBindings.findChildViewById(rootView, id);
      if (othereworkCountLab == null) {
        break missingId;
      }

      id = R.id.query_patrol_layout;
      LinearLayout queryPatrolLayout = ViewBindings.findChildViewById(rootView, id);
      if (queryPatrolLayout == null) {
        break missingId;
      }

      return new ActivityPatrolBinding((LinearLayout) rootView, addPatrolLayout, myeworkCountLab,
          othereworkCountLab, queryPatrolLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
