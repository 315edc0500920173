/*
 * Wraps one inflated shlc_item_detail layout, whose root is a LinearLayout, and gives out typed
 * references to its child views so callers need not repeat findViewById. Either inflate overload
 * builds the view tree and passes it to bind, or a caller that already holds the tree calls bind
 * directly. bind looks up each required child by id and constructs the holder only when all of
 * them are present. The references are final and set once in the private constructor, so a holder
 * always points at a complete tree.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.photoView.PhotoView;

public final class ShlcItemDetailBinding implements ViewBinding {
  /**
   * The same LinearLayout instance that itemlayout exposes; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contentImg;

  @NonNull
  public final LinearLayout contentItemlayout;

  @NonNull
  public final LinearLayout contentItemlayoutImg;

  @NonNull
  public final TextView contentLab;

  @NonNull
  public final TextView contentNo;

  @NonNull
  public final PhotoView contentStateImg;

  @NonNull
  public final TextView contentValue;

  @NonNull
  public final LinearLayout itemlayout;

  /**
   * Private so that every instance comes from bind, which has already checked each argument for
   * null.
   */
  private ShlcItemDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView contentImg,
      @NonNull LinearLayout contentItemlayout, @NonNull LinearLayout contentItemlayoutImg,
      @NonNull TextView contentLab, @NonNull TextView contentNo,
      @NonNull PhotoView contentStateImg, @NonNull TextView contentValue,
      @NonNull LinearLayout itemlayout) {
    this.rootView = rootView;
    this.contentImg = contentImg;
    this.contentItemlayout = contentItemlayout;
    this.contentItemlayoutImg = contentItemlayoutImg;
    this.contentLab = contentLab;
    this.contentNo = contentNo;
    this.contentStateImg = contentStateImg;
    this.contentValue = contentValue;
    this.itemlayout = itemlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShlcItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false so the parent only supplies layout
   * parameters, then added explicitly when requested; a true flag therefore needs a non-null
   * parent.
   */
  @NonNull
  public static ShlcItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shlc_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShlcItemDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // id keeps the last id tried, so after a break it names the view that was not found; when two
    // views are absent, the order of these lookups decides which one is reported.
    missingId: {
      id = R.id.content_img;
      ImageView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.content_itemlayout;
      LinearLayout contentItemlayout = ViewBindings.findChildViewById(rootView, id);
      if (contentItemlayout == null) {
        break missingId;
      }

      id = R.id.content_itemlayout_img;
      LinearLayout contentItemlayoutImg = ViewBindings.findChildViewById(rootView, id);
      if (contentItemlayoutImg == null) {
        break missingId;
      }

      id = R.id.content_lab;
      TextView contentLab = ViewBindings.findChildViewById(rootView, id);
      if (contentLab == null) {
        break missingId;
      }

      id = R.id.content_no;
      TextView contentNo = ViewBindings.findChildViewById(rootView, id);
      if (contentNo == null) {
        break missingId;
      }

      id = R.id.content_state_img;
      PhotoView contentStateImg = ViewBindings.findChildViewById(rootView, id);
      if (contentStateImg == null) {
        break missingId;
      }

      id = R.id.content_value;
      TextView contentValue = ViewBindings.findChildViewById(rootView, id);
      if (contentValue == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below
      // rootView; a root that is not a LinearLayout fails here with a ClassCastException.
      LinearLayout itemlayout = (LinearLayout) rootView;

      return new ShlcItemDetailBinding((LinearLayout) rootView, contentImg, contentItemlayout,
          contentItemlayoutImg, contentLab, contentNo, contentStateImg, contentValue, itemlayout);
    }
    // getResourceName turns the numeric id into its full resource name, such as
    // package:id/content_lab, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
