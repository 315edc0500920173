/*
 * Binds the layout_head layout, whose root is a RelativeLayout holding an ImageView, a ProgressBar
 * and a TextView. inflate builds the tree and passes its root to bind. bind casts the root, looks
 * up each child by id, and returns the binding or throws naming the first missing id. Because the
 * root is a RelativeLayout, getRoot here returns RelativeLayout rather than LinearLayout.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class LayoutHeadBinding implements ViewBinding {
  /**
   * The root passed to bind, held as a RelativeLayout; a root of any other type is rejected by the
   * cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; bind assigns the root itself to this field.
   */
  @NonNull
  public final RelativeLayout headContainer;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressBar pbView;

  @NonNull
  public final TextView textView;

  private LayoutHeadBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout headContainer, @NonNull ImageView imageView,
      @NonNull ProgressBar pbView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.headContainer = headContainer;
    this.imageView = imageView;
    this.pbView = pbView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached below only if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_head, parent, false);
    // attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails before any id is
      // checked, and id is still unassigned at that point.
      RelativeLayout headContainer = (RelativeLayout) rootView;

      // If image_view is absent, the break leaves with id equal to R.id.image_view, and the later
      // lookups are skipped.
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.pb_view;
      ProgressBar pbView = ViewBindings.findChildViewById(rootView, id);
      if (pbView == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all three children were found.
      return new LayoutHeadBinding((RelativeLayout) rootView, headContainer, imageView, pbView,
          textView);
    }
    // Looks up the name of the id the break left behind, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
