/*
 * Gives typed access to the user_image_big layout: a RelativeLayout root with a hint TextView, a
 * RingProgressBar and a PhotoView. inflate builds the tree and passes it to bind, which looks the
 * three children up in order. bind throws a NullPointerException naming the first absent id.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RingProgressBar;
import com.eldedex.ui.photoView.PhotoView;

public final class UserImageBigBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView noImageHint;

  /**
   * Looked up by R.id.progress, the same id ViewDetailsImageBinding uses. The search covers only
   * this root's subtree, so the two layouts do not clash.
   */
  @NonNull
  public final RingProgressBar progress;

  @NonNull
  public final PhotoView userImageBig;

  private UserImageBigBinding(@NonNull RelativeLayout rootView, @NonNull TextView noImageHint,
      @NonNull RingProgressBar progress, @NonNull PhotoView userImageBig) {
    this.rootView = rootView;
    this.noImageHint = noImageHint;
    this.progress = progress;
    this.userImageBig = userImageBig;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserImageBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserImageBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_image_big, parent, false);
    // If attachToParent is true and parent is null, this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserImageBigBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If rootView is not a ViewGroup, every child lookup returns null, so the first check fails
    // and no_image_hint is reported.
    missingId: {
      id = R.id.no_image_hint;
      TextView noImageHint = ViewBindings.findChildViewById(rootView, id);
      if (noImageHint == null) {
        break missingId;
      }

      id = R.id.progress;
      RingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.user_image_big;
      PhotoView userImageBig = ViewBindings.findChildViewById(rootView, id);
      if (userImageBig == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new UserImageBigBinding((RelativeLayout) rootView, noImageHint, progress, userImageBig);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
