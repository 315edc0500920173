/*
 * Wraps a bil_image_item view tree, whose root is a LinearLayout, and exposes six of its
 * descendant views as typed final fields. inflate builds the tree without letting the inflater
 * attach it, adds it to the parent only when asked, and then passes the root to bind. bind
 * resolves each required ID in a fixed order; a missing view stops the lookup and becomes an
 * exception that names its resource. Once built, the object keeps these references unchanged.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.photoView.PhotoView;

/**
 * View Binding wrapper for bil_image_item.xml.
 */
public final class BilImageItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike the fields below, this is the root itself rather than a view
   * looked up under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactGotoimg;

  @NonNull
  public final PhotoView contentImage;

  @NonNull
  public final TextView contentLab;

  @NonNull
  public final TextView contentMsg;

  @NonNull
  public final ProgressBar contentProgress;

  @NonNull
  public final TextView contentValue;

  private BilImageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView contactGotoimg,
      @NonNull PhotoView contentImage, @NonNull TextView contentLab, @NonNull TextView contentMsg,
      @NonNull ProgressBar contentProgress, @NonNull TextView contentValue) {
    this.rootView = rootView;
    this.contactGotoimg = contactGotoimg;
    this.contentImage = contentImage;
    this.contentLab = contentLab;
    this.contentMsg = contentMsg;
    this.contentProgress = contentProgress;
    this.contentValue = contentValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout bil_image_item.
   *
   * @param inflater The LayoutInflater used to inflate the XML.
   */
  @NonNull
  public static BilImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout bil_image_item.
   *
   * @param inflater The LayoutInflater used to inflate the XML.
   * @param parent The parent ViewGroup used to inflate the XML.
   * @param attachToParent Whether inflated hierarchy should be attached to the parent.
   */
  @NonNull
  public static BilImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done separately so that bind
    // always receives this layout's own root.
    View root = inflater.inflate(R.layout.bil_image_item, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an existing view hierarchy to the layout bil_image_item.
   */
  @NonNull
  public static BilImageItemBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error code after the block, with id
    // left at the failing value.
    missingId: {
      // Order matters for the message: if content_image and content_msg are both absent, the
      // exception names content_image, because it is checked first.
      id = R.id.contact_gotoimg;
      ImageView contactGotoimg = ViewBindings.findChildViewById(rootView, id);
      if (contactGotoimg == null) {
        break missingId;
      }

      id = R.id.content_image;
      PhotoView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_lab;
      TextView contentLab = ViewBindings.findChildViewById(rootView, id);
      if (contentLab == null) {
        break missingId;
      }

      id = R.id.content_msg;
      TextView contentMsg = ViewBindings.findChildViewById(rootView, id);
      if (contentMsg == null) {
        break missingId;
      }

      id = R.id.content_progress;
      ProgressBar contentProgress = ViewBindings.findChildViewById(rootView, id);
      if (contentProgress == null) {
        break missingId;
      }

      id = R.id.content_value;
      TextView contentValue = ViewBindings.findChildViewById(rootView, id);
      if (contentValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout; this is checked only
      // after every child lookup has succeeded.
      return new BilImageItemBinding((LinearLayout) rootView, contactGotoimg, contentImage,
          contentLab, contentMsg, contentProgress, contentValue);
    }
    // Reached only through a break; getResourceName gives the package:id/entry form, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
