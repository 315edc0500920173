/*
 * Holds the inflated sign_image_item layout, a LinearLayout root around one required
 * RoundCornerImageView exposed as MyImage; both inflate overloads end in bind, which confirms
 * MyImage is present before building the holder.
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

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

public final class SignImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView MyImage;

  private SignImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView MyImage) {
    this.rootView = rootView;
    this.MyImage = MyImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing false to the inflater keeps the parent's layout parameters without attaching, so the
   * explicit addView is the only attach; with attachToParent true the parent must not be null.
   */
  @NonNull
  public static SignImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sign_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignImageItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.MyImage;
      RoundCornerImageView MyImage = ViewBindings.findChildViewById(rootView, id);
      if (MyImage == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the bound root is not a LinearLayout.
      return new SignImageItemBinding((LinearLayout) rootView, MyImage);
    }
    // Reached only when the MyImage lookup came back null, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
