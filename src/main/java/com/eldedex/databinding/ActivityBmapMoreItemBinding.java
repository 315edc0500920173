/*
 * Binds a one-line item layout holding a single text view. inflate creates the layout and passes
 * its root to bind, which must find that child by id or throw with the id's name; the root is kept
 * for getRoot.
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

public final class ActivityBmapMoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bmapMoreAddr;

  private ActivityBmapMoreItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bmapMoreAddr) {
    this.rootView = rootView;
    this.bmapMoreAddr = bmapMoreAddr;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBmapMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached, so the
    // caller adds getRoot() wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBmapMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bmap_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBmapMoreItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error path with the id of the missing view.
    int id;
    missingId: {
      id = R.id.bmap_more_addr;
      TextView bmapMoreAddr = ViewBindings.findChildViewById(rootView, id);
      if (bmapMoreAddr == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityBmapMoreItemBinding((LinearLayout) rootView, bmapMoreAddr);
    }
    // If the view is absent, the message reads like "Missing required view with ID:
    // <package>:id/bmap_more_addr", because getResourceName returns the package, type and entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
