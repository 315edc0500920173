/*
 * Gives typed access to the view_details_image layout: a RelativeLayout root holding a PhotoView
 * and a RingProgressBar. inflate builds the tree and passes it to bind, which finds both children
 * by id. bind returns a binding, or throws a NullPointerException naming details_image or
 * progress, whichever it finds missing first.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RingProgressBar;
import com.eldedex.ui.photoView.PhotoView;

public final class ViewDetailsImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView detailsImage;

  /**
   * Shares the progress id with UserImageBigBinding. The lookup is confined to this root, so the
   * two do not overlap.
   */
  @NonNull
  public final RingProgressBar progress;

  private ViewDetailsImageBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView detailsImage, @NonNull RingProgressBar progress) {
    this.rootView = rootView;
    this.detailsImage = detailsImage;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDetailsImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDetailsImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_details_image, parent, false);
    // Attaching is done here rather than by the inflater, which was told not to attach, so the
    // root is added to parent once. A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDetailsImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.details_image;
      PhotoView detailsImage = ViewBindings.findChildViewById(rootView, id);
      if (detailsImage == null) {
        break missingId;
      }

      id = R.id.progress;
      RingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Both lookups have succeeded. The cast throws a ClassCastException if the root is not a
      // RelativeLayout.
      return new ViewDetailsImageBinding((RelativeLayout) rootView, detailsImage, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
