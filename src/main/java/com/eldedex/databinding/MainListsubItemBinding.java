/*
 * Binds the main_listsub_item layout, a LinearLayout root with twelve descendant views and the
 * root itself stored again as itemlayout. The views are images, relative and linear layouts and
 * three texts, among them the ll_item_num and ll_item_title containers. inflate builds the tree
 * and delegates to bind. bind resolves the ids one by one and throws a NullPointerException with
 * the resource name of the first id not found. No view is optional: the constructor is reached
 * only when every lookup succeeded.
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

public final class MainListsubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound as a TextView here, whereas MainListItemBinding expects a BadgeView under the same id;
   * each binding casts to its own layout's declared type.
   */
  @NonNull
  public final TextView contactUnreadLab;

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
   * The root view itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout itemlayout;

  @NonNull
  public final LinearLayout llItemNum;

  @NonNull
  public final LinearLayout llItemTitle;

  @NonNull
  public final RelativeLayout relativelayoutImage;

  private MainListsubItemBinding(@NonNull LinearLayout rootView, @NonNull TextView contactUnreadLab,
      @NonNull ImageView contentImage, @NonNull ImageView contentImageLeft,
      @NonNull RelativeLayout contentImageLeftLayout, @NonNull ImageView contentImageSub,
      @NonNull LinearLayout contentItemlayout, @NonNull TextView contentLab,
      @NonNull TextView groupItemTitleTv, @NonNull LinearLayout itemlayout,
      @NonNull LinearLayout llItemNum, @NonNull LinearLayout llItemTitle,
      @NonNull RelativeLayout relativelayoutImage) {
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
    this.llItemNum = llItemNum;
    this.llItemTitle = llItemTitle;
    this.relativelayoutImage = relativelayoutImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainListsubItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainListsubItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the inflated LinearLayout instead of the parent; the manual
    // addView below is what attaches it.
    View root = inflater.inflate(R.layout.main_listsub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainListsubItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The block exits early on the first null lookup and leaves id set to that view's id. With
    // content_image_left and ll_item_num both absent, only content_image_left is reported.
    missingId: {
      id = R.id.contact_unread_lab;
      TextView contactUnreadLab = ViewBindings.findChildViewById(rootView, id);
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

      // Taken from rootView directly because findChildViewById looks only below the root; no break
      // sits between here and the next id assignment.
      LinearLayout itemlayout = (LinearLayout) rootView;

      id = R.id.ll_item_num;
      LinearLayout llItemNum = ViewBindings.findChildViewById(rootView, id);
      if (llItemNum == null) {
        break missingId;
      }

      id = R.id.ll_item_title;
      LinearLayout llItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (llItemTitle == null) {
        break missingId;
      }

      id = R.id.relativelayout_image;
      RelativeLayout relativelayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutImage == null) {
        break missingId;
      }

      // The same rootView object fills both the root and the itemlayout parameters.
      return new MainListsubItemBinding((LinearLayout) rootView, contactUnreadLab, contentImage,
          contentImageLeft, contentImageLeftLayout, contentImageSub, contentItemlayout, contentLab,
          groupItemTitleTv, itemlayout, llItemNum, llItemTitle, relativelayoutImage);
    }
    // getResourceName turns the numeric id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
