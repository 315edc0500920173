/*
 * Binds the listtopview layout: a LinearLayout root with an arrow ImageView, two TextViews
 * (lastupdate_time and tip), an inner LinearLayout and a ProgressBar. inflate builds the tree and
 * calls bind. bind finds each child by id, in the order they are declared, and either returns a
 * binding with all of them or throws naming the first id not found. The inner LinearLayout is
 * looked up under the id layout but is stored in the field layout_2.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ListtopviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView lastupdateTime;

  /**
   * Holds the view found under R.id.layout; code that reaches it must use this field name, not the
   * id's name.
   */
  @NonNull
  public final LinearLayout layout_2;

  @NonNull
  public final ProgressBar progressRefresh;

  @NonNull
  public final TextView tip;

  private ListtopviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull TextView lastupdateTime, @NonNull LinearLayout layout_2,
      @NonNull ProgressBar progressRefresh, @NonNull TextView tip) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.lastupdateTime = lastupdateTime;
    this.layout_2 = layout_2;
    this.progressRefresh = progressRefresh;
    this.tip = tip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListtopviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListtopviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent with false gives the root parent-derived layout params without attaching it;
    // the optional attach comes next.
    View root = inflater.inflate(R.layout.listtopview, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListtopviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.lastupdate_time;
      TextView lastupdateTime = ViewBindings.findChildViewById(rootView, id);
      if (lastupdateTime == null) {
        break missingId;
      }

      // The local variable is named after the id, layout; it is passed to the constructor's
      // layout_2 parameter by position.
      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      // If arrow and lastupdate_time are found but this view is not, id holds R.id.layout at the
      // break, so the exception names layout rather than layout_2.
      if (layout == null) {
        break missingId;
      }

      id = R.id.progress_refresh;
      ProgressBar progressRefresh = ViewBindings.findChildViewById(rootView, id);
      if (progressRefresh == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; argument order must match the constructor,
      // because several parameters share a type.
      return new ListtopviewBinding((LinearLayout) rootView, arrow, lastupdateTime, layout,
          progressRefresh, tip);
    }
    // Turns the id left by the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
