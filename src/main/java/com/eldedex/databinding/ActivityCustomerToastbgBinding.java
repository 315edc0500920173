/*
 * Gives typed access to the views of the activity_customer_toastbg layout: an image, a text and
 * the root LinearLayout itself. inflate builds the tree and passes it to bind. bind checks the two
 * child ids in order and throws a NullPointerException naming the first one that is absent.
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

public final class ActivityCustomerToastbgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView toastImage;

  @NonNull
  public final LinearLayout toastLayoutRoot;

  @NonNull
  public final TextView toastText;

  private ActivityCustomerToastbgBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView toastImage, @NonNull LinearLayout toastLayoutRoot,
      @NonNull TextView toastText) {
    this.rootView = rootView;
    this.toastImage = toastImage;
    this.toastLayoutRoot = toastLayoutRoot;
    this.toastText = toastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomerToastbgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomerToastbgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. The root joins the parent solely through addView
    // below, when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_customer_toastbg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomerToastbgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toast_image;
      ImageView toastImage = ViewBindings.findChildViewById(rootView, id);
      if (toastImage == null) {
        break missingId;
      }

      // toastLayoutRoot is the root view itself, not a looked-up child, so it needs no id check
      // and is the same object getRoot returns.
      LinearLayout toastLayoutRoot = (LinearLayout) rootView;

      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      return new ActivityCustomerToastbgBinding((LinearLayout) rootView, toastImage,
          toastLayoutRoot, toastText);
    }
    // Reached only through a break, with id still holding the lookup that returned null; on
    // success the return inside the block skips this.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
