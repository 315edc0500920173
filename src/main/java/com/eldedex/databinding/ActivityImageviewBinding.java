/*
 * Binds the activity_imageview layout to four typed fields. inflate builds the tree and passes its
 * root to bind. bind finds two LinearLayouts, a TextView and a PhotoView by id, then passes them
 * with the root cast to LinearLayout to the private constructor. The PhotoView type comes from
 * this program's ui.photoView package.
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
import com.eldedex.ui.photoView.PhotoView;

public final class ActivityImageviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final TextView imageTitle;

  /**
   * The view found under image_v must be a PhotoView, or the assignment in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final PhotoView imageV;

  @NonNull
  public final LinearLayout textLayout;

  /**
   * Private, so instances come only from bind once all four views have been found.
   */
  private ActivityImageviewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout imageLayout, @NonNull TextView imageTitle, @NonNull PhotoView imageV,
      @NonNull LinearLayout textLayout) {
    this.rootView = rootView;
    this.imageLayout = imageLayout;
    this.imageTitle = imageTitle;
    this.imageV = imageV;
    this.textLayout = textLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies the root's layout params while attachToRoot stays false; the add
    // below is the only attach and needs parent to be present.
    View root = inflater.inflate(R.layout.activity_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each null lookup breaks out with id set to that view's id; getting through all four reaches
    // the return inside the block.
    missingId: {
      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.image_title;
      TextView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.image_v;
      PhotoView imageV = ViewBindings.findChildViewById(rootView, id);
      if (imageV == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityImageviewBinding((LinearLayout) rootView, imageLayout, imageTitle, imageV,
          textLayout);
    }
    // Turns the id into its full resource name, for example one ending in id/image_v when that
    // view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
