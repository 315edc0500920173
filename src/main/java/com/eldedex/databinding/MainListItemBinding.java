/*
 * Binds the main_list_item row: a LinearLayout root with nine descendant views, namely a
 * BadgeView, three images, two relative layouts, a nested linear layout and two texts, plus the
 * root again as itemlayout. inflate creates the tree and passes it to bind. bind looks up each
 * child id in a fixed order and throws a NullPointerException naming the first one that is
 * missing. The private constructor only stores what bind found, so every binding has all fields
 * non-null.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.BadgeView;

public final class MainListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The found view is cast to BadgeView, so if the layout puts another view type under
   * contact_unread_lab, bind fails with ClassCastException; MainListsubItemBinding binds the same
   * id as a plain TextView.
   */
  @NonNull
  public final BadgeView contactUnreadLab;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final ImageView contentImageLeft;

  @NonNull
  public final RelativeLayout contentImageLeftLayout;

  @NonNull
  public final ImageView contentImageSub;

  @NonNull
  public final LinearLayout contentItemlayout;

  @NonNull
  public final TextView contentLab;

  @NonNull
  public final TextView groupItemTitleTv;

  /**
   * Holds the same object that getRoot returns, because bind fills it from rootView itself.
   */
  @NonNull
  public final LinearLayout itemlayout;

  @NonNull
  public final RelativeLayout relativelayoutImage;

  private MainListItemBinding(@NonNull LinearLayout rootView,
      @NonNull BadgeView contactUnreadLab, @NonNull ImageView contentImage,
      @NonNull ImageView contentImageLeft, @NonNull RelativeLayout contentImageLeftLayout,
      @NonNull ImageView contentImageSub, @NonNull LinearLayout contentItemlayout,
      @NonNull TextView contentLab, @NonNull TextView groupItemTitleTv,
      @NonNull LinearLayout itemlayout, @NonNull RelativeLayout relativelayoutImage) {
    this.rootView = rootView;
    this.contactUnreadLab = contactUnreadLab;
    this.contentImage = contentImage;
    this.contentImageLeft = contentImageLeft;
    this.contentImageLeftLayout = contentImageLeftLayout;
    this.contentImageSub = contentImageSub;
    this.contentItemlayout = contentItemlayout;
    this.contentLab = contentLab;
    this.groupItemTitleTv = groupItemTitleTv;
    this.itemlayout = itemlayout;
    this.relativelayoutImage = relativelayoutImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the row's LinearLayout, which bind needs to cast,
    // while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.main_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Each lookup overwrites id before searching, so when a break is taken the code after the
    // block reports the id that came back null; if several are missing, the earliest in this order
    // wins, e.g. content_image before content_lab.
    missingId: {
      id = R.id.contact_unread_lab;
      BadgeView contactUnreadLab = ViewBindings.findChildViewById(rootView, id);
      if (contactUnreadLab == null) {
        break missingId;
      }

      id = R.id.content_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_image_left;
      ImageView contentImageLeft = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeft == null) {
        break missingId;
      }

      id = R.id.content_image_left_layout;
      RelativeLayout contentImageLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeftLayout == null) {
        break missingId;
      }

      id = R.id.content_image_sub;
      ImageView contentImageSub = ViewBindings.findChildViewById(rootView, id);
      if (contentImageSub == null) {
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

      id = R.id.group_item_title_tv;
      TextView groupItemTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (groupItemTitleTv == null) {
        break missingId;
      }

      // The root needs no lookup here because findChildViewById searches only the root's children.
      // id still holds group_item_title_tv, but no break can happen before id is set again.
      LinearLayout itemlayout = (LinearLayout) rootView;

      id = R.id.relativelayout_image;
      RelativeLayout relativelayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutImage == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as itemlayout.
      return new MainListItemBinding((LinearLayout) rootView, contactUnreadLab, contentImage,
          contentImageLeft, contentImageLeftLayout, contentImageSub, contentItemlayout, contentLab,
          groupItemTitleTv, itemlayout, relativelayoutImage);
    }
    // Reached only through a break, so id is always a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
