/*
 * Binds the activity_shstate layout, exposing its list and its empty-state text view as typed
 * fields; inflate builds the tree, and bind resolves both children by id or throws naming
 * whichever is absent.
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

public final class ActivityShstateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView ShStateList;

  @NonNull
  public final TextView emptyLab;

  private ActivityShstateBinding(@NonNull LinearLayout rootView, @NonNull ListView ShStateList,
      @NonNull TextView emptyLab) {
    this.rootView = rootView;
    this.ShStateList = ShStateList;
    this.emptyLab = emptyLab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShstateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShstateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params here; attaching happens below and then requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_shstate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShstateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run ShStateList first, then empty_lab; for example, if the list is found but
    // empty_lab is not, id was last set to R.id.empty_lab, the break skips construction, and the
    // exception message carries that id's resource name.
    missingId: {
      id = R.id.ShStateList;
      ListView ShStateList = ViewBindings.findChildViewById(rootView, id);
      if (ShStateList == null) {
        break missingId;
      }

      id = R.id.empty_lab;
      TextView emptyLab = ViewBindings.findChildViewById(rootView, id);
      if (emptyLab == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout's top element is one.
      return new ActivityShstateBinding((LinearLayout) rootView, ShStateList, emptyLab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
