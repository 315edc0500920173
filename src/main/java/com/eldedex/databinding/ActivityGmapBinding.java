/*
 * Binds the activity_gmap layout to two typed fields. inflate builds the tree and passes its root
 * to bind, which finds a HorizontalScrollView and a LinearLayout by id. bind then hands both, with
 * the root cast to LinearLayout, to the private constructor. Lookups run once, at bind time, and
 * the final fields keep those references.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityGmapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView MyHorizontalScrollView;

  @NonNull
  public final LinearLayout MyLinearLayout;

  private ActivityGmapBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView MyHorizontalScrollView,
      @NonNull LinearLayout MyLinearLayout) {
    this.rootView = rootView;
    this.MyHorizontalScrollView = MyHorizontalScrollView;
    this.MyLinearLayout = MyLinearLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGmapBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the new tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params suited to parent;
    // the add, if wanted, happens next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_gmap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGmapBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // A null lookup breaks to the code below with id naming that view. Finding both views returns
    // from inside the block instead.
    missingId: {
      id = R.id.MyHorizontalScrollView;
      HorizontalScrollView MyHorizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (MyHorizontalScrollView == null) {
        break missingId;
      }

      id = R.id.MyLinearLayout;
      LinearLayout MyLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (MyLinearLayout == null) {
        break missingId;
      }

      // Casting rootView throws ClassCastException unless the layout's root is a LinearLayout.
      return new ActivityGmapBinding((LinearLayout) rootView, MyHorizontalScrollView, MyLinearLayout);
    }
    // Reached only when one of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
