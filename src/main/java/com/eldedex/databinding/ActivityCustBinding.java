/*
 * Binds a layout with a LinearLayout root that contains four list views and two inner linear
 * layouts. bind checks each child id in turn and throws on the first one that is absent. The root
 * is also exposed a second time as mcustLayout, so getRoot() and mcustLayout are the same object.
 * The private constructor only stores the references it is given.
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

public final class ActivityCustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ArpListView;

  @NonNull
  public final ListView contractListView;

  @NonNull
  public final ListView cubasicListView;

  @NonNull
  public final LinearLayout lineLayout1;

  @NonNull
  public final ListView lvShow;

  @NonNull
  public final LinearLayout mcustLayout;

  @NonNull
  public final LinearLayout threeLinearLayout;

  private ActivityCustBinding(@NonNull LinearLayout rootView, @NonNull ListView ArpListView,
      @NonNull ListView contractListView, @NonNull ListView cubasicListView,
      @NonNull LinearLayout lineLayout1, @NonNull ListView lvShow,
      @NonNull LinearLayout mcustLayout, @NonNull LinearLayout threeLinearLayout) {
    this.rootView = rootView;
    this.ArpListView = ArpListView;
    this.contractListView = contractListView;
    this.cubasicListView = cubasicListView;
    this.lineLayout1 = lineLayout1;
    this.lvShow = lvShow;
    this.mcustLayout = mcustLayout;
    this.threeLinearLayout = threeLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent, when given, only supplies layout params, and the returned view
    // is the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.activity_cust, parent, false);
    // If attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error path with the id of the missing view.
    int id;
    missingId: {
      id = R.id.ArpListView;
      ListView ArpListView = ViewBindings.findChildViewById(rootView, id);
      if (ArpListView == null) {
        break missingId;
      }

      id = R.id.contractListView;
      ListView contractListView = ViewBindings.findChildViewById(rootView, id);
      if (contractListView == null) {
        break missingId;
      }

      id = R.id.cubasicListView;
      ListView cubasicListView = ViewBindings.findChildViewById(rootView, id);
      if (cubasicListView == null) {
        break missingId;
      }

      id = R.id.lineLayout1;
      LinearLayout lineLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout1 == null) {
        break missingId;
      }

      id = R.id.lvShow;
      ListView lvShow = ViewBindings.findChildViewById(rootView, id);
      if (lvShow == null) {
        break missingId;
      }

      // mcustLayout is the root itself, so it is cast from rootView instead of being searched for.
      // findChildViewById only looks below the root and would return null for the root's own id,
      // failing the bind.
      LinearLayout mcustLayout = (LinearLayout) rootView;

      // Because mcustLayout needs no lookup, it is never the id reported on failure; after lvShow
      // the next possible miss is threeLinearLayout.
      id = R.id.threeLinearLayout;
      LinearLayout threeLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (threeLinearLayout == null) {
        break missingId;
      }

      return new ActivityCustBinding((LinearLayout) rootView, ArpListView, contractListView,
          cubasicListView, lineLayout1, lvShow, mcustLayout, threeLinearLayout);
    }
    // For a layout missing cubasicListView, id holds R.id.cubasicListView here and the message
    // ends in id/cubasicListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
