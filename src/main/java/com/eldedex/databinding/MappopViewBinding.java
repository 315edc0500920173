/*
 * Binds the mappop_view layout to typed fields. inflate builds the view tree from that layout and
 * passes its root to bind. bind looks up the BadgeView and Button children by ID and wraps them,
 * with the root, in one immutable holder. Callers read the public fields and use getRoot to place
 * the tree on screen.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.BadgeView;

public final class MappopViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BadgeView locationOrder;

  @NonNull
  public final Button locationTips;

  @NonNull
  public final LinearLayout mappopLayout;

  private MappopViewBinding(@NonNull LinearLayout rootView, @NonNull BadgeView locationOrder,
      @NonNull Button locationTips, @NonNull LinearLayout mappopLayout) {
    this.rootView = rootView;
    this.locationOrder = locationOrder;
    this.locationTips = locationTips;
    this.mappopLayout = mappopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MappopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MappopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root from it.
    // Attaching is left to the addView call below, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.mappop_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MappopViewBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.location_order;
      BadgeView locationOrder = ViewBindings.findChildViewById(rootView, id);
      if (locationOrder == null) {
        break missingId;
      }

      id = R.id.location_tips;
      Button locationTips = ViewBindings.findChildViewById(rootView, id);
      if (locationTips == null) {
        break missingId;
      }

      // The root doubles as mappopLayout, so this field and getRoot return the same view. A root
      // that is not a LinearLayout fails here with a ClassCastException.
      LinearLayout mappopLayout = (LinearLayout) rootView;

      return new MappopViewBinding((LinearLayout) rootView, locationOrder, locationTips,
          mappopLayout);
    }
    // This line is reached only after a break, when id still holds the ID that was not found.
    // getResourceName turns that number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
