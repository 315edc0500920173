/*
 * Wraps the bigimageview layout, exposing a PhotoView, a hint TextView and a RingProgressBar from
 * the app's ui package as typed fields. The inflate overloads load the layout and pass its root to
 * bind. bind looks up the three children by id in the order photo, hint, progress, and builds the
 * object only when all three are found. The first missing child stops the lookups and is named in
 * a NullPointerException.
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
import com.eldedex.ui.RingProgressBar;
import com.eldedex.ui.photoView.PhotoView;

public final class BigimageviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoView bigPhoto;

  @NonNull
  public final TextView noImageHint;

  @NonNull
  public final RingProgressBar progress;

  private BigimageviewBinding(@NonNull LinearLayout rootView, @NonNull PhotoView bigPhoto,
      @NonNull TextView noImageHint, @NonNull RingProgressBar progress) {
    this.rootView = rootView;
    this.bigPhoto = bigPhoto;
    this.noImageHint = noImageHint;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigimageviewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root without container layout params and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigimageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With parent given and attach false, layout params come from parent but the inflated root is
    // what comes back.
    View root = inflater.inflate(R.layout.bigimageview, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, since the view is added to it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigimageviewBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past the constructor with id on the child that failed; a missing progress
    // view, for example, reports com.eldedex:id/progress after both earlier lookups succeeded.
    missingId: {
      id = R.id.bigPhoto;
      PhotoView bigPhoto = ViewBindings.findChildViewById(rootView, id);
      if (bigPhoto == null) {
        break missingId;
      }

      id = R.id.no_image_hint;
      TextView noImageHint = ViewBindings.findChildViewById(rootView, id);
      if (noImageHint == null) {
        break missingId;
      }

      id = R.id.progress;
      // The result is typed by this variable, so a view with this id that is not a RingProgressBar
      // throws ClassCastException rather than returning null.
      RingProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BigimageviewBinding((LinearLayout) rootView, bigPhoto, noImageHint, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
