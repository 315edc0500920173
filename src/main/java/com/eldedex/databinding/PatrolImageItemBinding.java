/*
 * Binds patrol_image_item: a LinearLayout root with an EditText, a RoundCornerImageView, a
 * TextView and an ImageView. inflate creates the tree, and bind resolves the four children by id
 * in the order MyEdit, MyImage, MyText, del_image. bind throws on the first one that is missing.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

public final class PatrolImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The capitalised field names MyEdit, MyImage and MyText follow the ids as written, while
   * del_image becomes delImage.
   */
  @NonNull
  public final EditText MyEdit;

  @NonNull
  public final RoundCornerImageView MyImage;

  @NonNull
  public final TextView MyText;

  @NonNull
  public final ImageView delImage;

  /**
   * Only bind calls this, and only after every view has been found.
   */
  private PatrolImageItemBinding(@NonNull LinearLayout rootView, @NonNull EditText MyEdit,
      @NonNull RoundCornerImageView MyImage, @NonNull TextView MyText,
      @NonNull ImageView delImage) {
    this.rootView = rootView;
    this.MyEdit = MyEdit;
    this.MyImage = MyImage;
    this.MyText = MyText;
    this.delImage = delImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatrolImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams taken from its layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatrolImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added to the parent after inflating, so bind always receives this item's root. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.patrol_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatrolImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // id is assigned before each search so that, after a break, it identifies the view that was
      // not found.
      id = R.id.MyEdit;
      EditText MyEdit = ViewBindings.findChildViewById(rootView, id);
      if (MyEdit == null) {
        break missingId;
      }

      id = R.id.MyImage;
      // The lookup is typed as RoundCornerImageView, so a different view class under MyImage would
      // throw ClassCastException rather than the missing-view exception.
      RoundCornerImageView MyImage = ViewBindings.findChildViewById(rootView, id);
      if (MyImage == null) {
        break missingId;
      }

      id = R.id.MyText;
      TextView MyText = ViewBindings.findChildViewById(rootView, id);
      if (MyText == null) {
        break missingId;
      }

      id = R.id.del_image;
      ImageView delImage = ViewBindings.findChildViewById(rootView, id);
      if (delImage == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout here; any other root type fails at this point, after all
      // four lookups.
      return new PatrolImageItemBinding((LinearLayout) rootView, MyEdit, MyImage, MyText, delImage);
    }
    // Example: if MyEdit and MyImage are found but MyText is absent, id is R.id.MyText and
    // del_image is never searched. The message names MyText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
