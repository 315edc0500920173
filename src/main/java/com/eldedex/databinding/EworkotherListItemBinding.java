/*
 * Binds the eworkother_list_item row layout: a date label, a go-to image, a RoundCornerImageView,
 * name, number and user labels with their titles, plus the root LinearLayout itself as itemlayout.
 * inflate builds the row and calls bind. bind finds eight child views in order, takes itemlayout
 * straight from the root, and throws an exception naming the first missing child. The result only
 * holds references, so the row's content is not filled in here.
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

public final class EworkotherListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactitemDateLab;

  @NonNull
  public final ImageView contactitemGotoimg;

  @NonNull
  public final RoundCornerImageView contactitemLinkImg;

  @NonNull
  public final TextView contactitemNameLab;

  @NonNull
  public final TextView contactitemNameTitle;

  @NonNull
  public final TextView contactitemNoLab;

  @NonNull
  public final TextView contactitemUsrLab;

  @NonNull
  public final TextView contactitemUsrTitle;

  /**
   * itemlayout and the private rootView always refer to the same object, because bind passes the
   * root for both; getRoot and this field can be used interchangeably.
   */
  @NonNull
  public final LinearLayout itemlayout;

  private EworkotherListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactitemDateLab, @NonNull ImageView contactitemGotoimg,
      @NonNull RoundCornerImageView contactitemLinkImg, @NonNull TextView contactitemNameLab,
      @NonNull TextView contactitemNameTitle, @NonNull TextView contactitemNoLab,
      @NonNull TextView contactitemUsrLab, @NonNull TextView contactitemUsrTitle,
      @NonNull LinearLayout itemlayout) {
    this.rootView = rootView;
    this.contactitemDateLab = contactitemDateLab;
    this.contactitemGotoimg = contactitemGotoimg;
    this.contactitemLinkImg = contactitemLinkImg;
    this.contactitemNameLab = contactitemNameLab;
    this.contactitemNameTitle = contactitemNameTitle;
    this.contactitemNoLab = contactitemNoLab;
    this.contactitemUsrLab = contactitemUsrLab;
    this.contactitemUsrTitle = contactitemUsrTitle;
    this.itemlayout = itemlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EworkotherListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EworkotherListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the row layout params fitting that
    // parent. Attaching by hand afterwards needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.eworkother_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EworkotherListItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Eight lookups run in order from contactitem_date_lab to contactitem_usr_title. For example,
    // a row lacking contactitem_no_lab gets past the first five, leaves the block with id set to
    // that view, and the two usr views are never searched for.
    missingId: {
      id = R.id.contactitem_date_lab;
      TextView contactitemDateLab = ViewBindings.findChildViewById(rootView, id);
      if (contactitemDateLab == null) {
        break missingId;
      }

      id = R.id.contactitem_gotoimg;
      ImageView contactitemGotoimg = ViewBindings.findChildViewById(rootView, id);
      if (contactitemGotoimg == null) {
        break missingId;
      }

      id = R.id.contactitem_link_img;
      // RoundCornerImageView is a project type, so the layout must declare that class at this id,
      // or the assignment throws ClassCastException.
      RoundCornerImageView contactitemLinkImg = ViewBindings.findChildViewById(rootView, id);
      if (contactitemLinkImg == null) {
        break missingId;
      }

      id = R.id.contactitem_name_lab;
      TextView contactitemNameLab = ViewBindings.findChildViewById(rootView, id);
      if (contactitemNameLab == null) {
        break missingId;
      }

      id = R.id.contactitem_name_title;
      TextView contactitemNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactitemNameTitle == null) {
        break missingId;
      }

      id = R.id.contactitem_no_lab;
      TextView contactitemNoLab = ViewBindings.findChildViewById(rootView, id);
      if (contactitemNoLab == null) {
        break missingId;
      }

      id = R.id.contactitem_usr_lab;
      TextView contactitemUsrLab = ViewBindings.findChildViewById(rootView, id);
      if (contactitemUsrLab == null) {
        break missingId;
      }

      id = R.id.contactitem_usr_title;
      TextView contactitemUsrTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactitemUsrTitle == null) {
        break missingId;
      }

      // The root is taken directly rather than looked up, because findChildViewById searches only
      // beneath the root and would never return the root itself. This cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout itemlayout = (LinearLayout) rootView;

      return new EworkotherListItemBinding((LinearLayout) rootView, contactitemDateLab,
          contactitemGotoimg, contactitemLinkImg, contactitemNameLab, contactitemNameTitle,
          contactitemNoLab, contactitemUsrLab, contactitemUsrTitle, itemlayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
