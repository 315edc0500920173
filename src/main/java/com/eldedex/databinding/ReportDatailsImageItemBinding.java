/*
 * Binds the report_datails_image_item layout, a LinearLayout holding one ImageView. Callers either
 * inflate the layout themselves or pass an existing root to bind.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ReportDatailsImageItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView contentImage;

  private ReportDatailsImageItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contentImage) {
    this.rootView = rootView;
    this.contentImage = contentImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportDatailsImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportDatailsImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and, if asked, added to parent afterwards. parent must be
    // non-null in that case. The root is then validated by bind.
    View root = inflater.inflate(R.layout.report_datails_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportDatailsImageItemBinding bind(@NonNull View rootView) {
    // With a single lookup, the only id that can ever be reported is content_image. The root must
    // also be a LinearLayout, or the cast in the return throws ClassCastException.
    int id;
    missingId: {
      id = R.id.content_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      return new ReportDatailsImageItemBinding((LinearLayout) rootView, contentImage);
    }
    // Converts the missing id to its resource name so the thrown message identifies the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
