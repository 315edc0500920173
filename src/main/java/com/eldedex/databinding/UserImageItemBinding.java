/*
 * Gives typed access to the user_image_item layout: a LinearLayout root with an ImageView, a
 * RoundCornerImageView, an inner LinearLayout and three TextViews, plus itemlayout, which is the
 * root itself. inflate builds the tree and passes it to bind, which looks up the six children in
 * order. bind throws a NullPointerException naming the first absent id; otherwise it builds the
 * binding with the root supplied twice.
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
import com.eldedex.ui.RoundCornerImageView;

public final class UserImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactGotoimg;

  @NonNull
  public final TextView contactGrouplab;

  @NonNull
  public final RoundCornerImageView contentIcon;

  @NonNull
  public final LinearLayout contentItemlayout;

  @NonNull
  public final TextView contentLab;

  @NonNull
  public final TextView contentNo;

  /**
   * Always the same object as rootView, so changes made through this field, such as padding or
   * listeners, also affect getRoot().
   */
  @NonNull
  public final LinearLayout itemlayout;

  private UserImageItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView contactGotoimg,
      @NonNull TextView contactGrouplab, @NonNull RoundCornerImageView contentIcon,
      @NonNull LinearLayout contentItemlayout, @NonNull TextView contentLab,
      @NonNull TextView contentNo, @NonNull LinearLayout itemlayout) {
    this.rootView = rootView;
    this.contactGotoimg = contactGotoimg;
    this.contactGrouplab = contactGrouplab;
    this.contentIcon = contentIcon;
    this.contentItemlayout = contentItemlayout;
    this.contentLab = contentLab;
    this.contentNo = contentNo;
    this.itemlayout = itemlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserImageItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // When ids are duplicated, findChildViewById scans rootView's children in index order and
    // returns the first match, so the earliest subtree holding an id wins.
    missingId: {
      id = R.id.contact_gotoimg;
      ImageView contactGotoimg = ViewBindings.findChildViewById(rootView, id);
      if (contactGotoimg == null) {
        break missingId;
      }

      id = R.id.contact_grouplab;
      TextView contactGrouplab = ViewBindings.findChildViewById(rootView, id);
      if (contactGrouplab == null) {
        break missingId;
      }

      id = R.id.content_icon;
      RoundCornerImageView contentIcon = ViewBindings.findChildViewById(rootView, id);
      if (contentIcon == null) {
        break missingId;
      }

      id = R.id.content_itemlayout;
      LinearLayout contentItemlayout = ViewBindings.findChildViewById(rootView, id);
      if (contentItemlayout == null) {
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

      // Not looked up, because findChildViewById searches only below rootView and never finds the
      // root's own id. The root is cast and reused instead.
      LinearLayout itemlayout = (LinearLayout) rootView;

      // rootView is passed twice, once as the root and once as itemlayout, to fill the two
      // constructor parameters.
      return new UserImageItemBinding((LinearLayout) rootView, contactGotoimg, contactGrouplab,
          contentIcon, contentItemlayout, contentLab, contentNo, itemlayout);
    }
    // getResourceName reports the id as package:type/entry. contact_gotoimg is reported when
    // rootView is not a ViewGroup, since every lookup then returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
