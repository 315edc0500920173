/*
 * Binds an item layout that holds two text views and an image view, and gives typed references to
 * those three views. The inflate overloads create the layout and pass its root to bind. bind looks
 * up each child by id in a fixed order and builds the object only when all three are found;
 * otherwise it throws, naming the first missing id. getRoot returns the same root view that bind
 * received.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityBmapItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bmapAddr;

  @NonNull
  public final TextView bmapAddrdetails;

  @NonNull
  public final ImageView bmapIcon;

  private ActivityBmapItemBinding(@NonNull LinearLayout rootView, @NonNull TextView bmapAddr,
      @NonNull TextView bmapAddrdetails, @NonNull ImageView bmapIcon) {
    this.rootView = rootView;
    this.bmapAddr = bmapAddr;
    this.bmapAddrdetails = bmapAddrdetails;
    this.bmapIcon = bmapIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBmapItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBmapItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout's own root; with attach true it
    // would return the parent instead. The parent, when given, only supplies layout params, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_bmap_item, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBmapItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error path with the id of the missing view.
    int id;
    missingId: {
      id = R.id.bmap_addr;
      TextView bmapAddr = ViewBindings.findChildViewById(rootView, id);
      if (bmapAddr == null) {
        break missingId;
      }

      id = R.id.bmap_addrdetails;
      TextView bmapAddrdetails = ViewBindings.findChildViewById(rootView, id);
      if (bmapAddrdetails == null) {
        break missingId;
      }

      id = R.id.bmap_icon;
      ImageView bmapIcon = ViewBindings.findChildViewById(rootView, id);
      if (bmapIcon == null) {
        break missingId;
      }

      return new ActivityBmapItemBinding((LinearLayout) rootView, bmapAddr, bmapAddrdetails,
          bmapIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
