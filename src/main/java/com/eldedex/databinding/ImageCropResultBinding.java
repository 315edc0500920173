/*
 * Binds the image_crop_result layout: a LinearLayout root with a FloatingActionButton crop button
 * and a UCropView from the uCrop library. inflate builds the tree and forwards it to bind. bind
 * finds both children or throws naming the first missing id. Callers use the binding's fields to
 * reach the crop view and its button.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldedex.R;
import com.yalantis.ucrop.view.UCropView;

public final class ImageCropResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton cropButton;

  @NonNull
  public final UCropView ucrop;

  private ImageCropResultBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton cropButton, @NonNull UCropView ucrop) {
    this.rootView = rootView;
    this.cropButton = cropButton;
    this.ucrop = ucrop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCropResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageCropResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; attaching, if requested, is done by the
    // addView step below.
    View root = inflater.inflate(R.layout.image_crop_result, parent, false);
    // Passing true with a null parent is not allowed, since addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCropResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If crop_button exists but ucrop does not, id holds R.id.ucrop when the block is left, and
    // the message names ucrop.
    missingId: {
      id = R.id.crop_button;
      FloatingActionButton cropButton = ViewBindings.findChildViewById(rootView, id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.ucrop;
      UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null.
      return new ImageCropResultBinding((LinearLayout) rootView, cropButton, ucrop);
    }
    // getResourceName turns the stored id into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
