/*
 * Binds the image_modification_activity layout: a LinearLayout root holding a GoogleProgressBar,
 * an ImageButton and a UCropView. inflate builds the tree and hands its root to bind. bind fetches
 * the three children by id in a fixed order and returns a binding holding them, or throws naming
 * the first id it could not find. The fields are final, so a binding always refers to the views of
 * the one root it was built from.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.googleprogressbar.GoogleProgressBar;
import com.yalantis.ucrop.view.UCropView;

public final class ImageModificationActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GoogleProgressBar googleProgressBar0;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final UCropView modify;

  /**
   * Private, so only bind creates instances; it stores the three views that bind has already
   * checked.
   */
  private ImageModificationActivityBinding(@NonNull LinearLayout rootView,
      @NonNull GoogleProgressBar googleProgressBar0, @NonNull ImageButton imageButton2,
      @NonNull UCropView modify) {
    this.rootView = rootView;
    this.googleProgressBar0 = googleProgressBar0;
    this.imageButton2 = imageButton2;
    this.modify = modify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageModificationActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageModificationActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root layout params from parent without
    // attaching it; attaching is a separate step so that bind always sees the layout's own root.
    View root = inflater.inflate(R.layout.image_modification_activity, parent, false);
    // parent must not be null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageModificationActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, with the progress bar and button present but modify absent, the third check
    // breaks with id equal to R.id.modify, and that name appears in the exception.
    missingId: {
      id = R.id.google_progressBar0;
      GoogleProgressBar googleProgressBar0 = ViewBindings.findChildViewById(rootView, id);
      if (googleProgressBar0 == null) {
        break missingId;
      }

      id = R.id.imageButton2;
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = R.id.modify;
      UCropView modify = ViewBindings.findChildViewById(rootView, id);
      if (modify == null) {
        break missingId;
      }

      return new ImageModificationActivityBinding((LinearLayout) rootView, googleProgressBar0,
          imageButton2, modify);
    }
    // Converts the failing numeric id to its resource name; an id unknown to the resources would
    // raise Resources.NotFoundException here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
