/*
 * Binds the querywin_list_item layout, a LinearLayout row, to typed fields. The row holds five
 * TextViews (date, group, name, number, user), an ImageView, a RoundCornerImageView and a
 * CheckBox. Callers inflate through either overload or pass an existing root to bind. bind checks
 * all eight children in one fixed order and constructs the binding only if each is found, so every
 * field of an instance is non-null. The members and ids mirror QuerywinAttnListItemBinding; only
 * the inflated layout resource differs.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

public final class QuerywinListItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView contactitemDateLab;

  @NonNull public final ImageView contactitemGotoimg;

  @NonNull public final TextView contactitemGroupLab;

  @NonNull public final RoundCornerImageView contactitemLinkImg;

  @NonNull public final TextView contactitemNameLab;

  @NonNull public final TextView contactitemNoLab;

  @NonNull public final CheckBox contactitemSelectChk;

  @NonNull public final TextView contactitemUsrLab;

  /**
   * Holds the root view under a second name. bind assigns it from rootView rather than from an id
   * lookup.
   */
  @NonNull public final LinearLayout itemlayout;

  private QuerywinListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactitemDateLab, @NonNull ImageView contactitemGotoimg,
      @NonNull TextView contactitemGroupLab, @NonNull RoundCornerImageView contactitemLinkImg,
      @NonNull TextView contactitemNameLab, @NonNull TextView contactitemNoLab,
      @NonNull CheckBox contactitemSelectChk, @NonNull TextView contactitemUsrLab,
      @NonNull LinearLayout itemlayout) {
    this.rootView = rootView;
    this.contactitemDateLab = contactitemDateLab;
    this.contactitemGotoimg = contactitemGotoimg;
    this.contactitemGroupLab = contactitemGroupLab;
    this.contactitemLinkImg = contactitemLinkImg;
    this.contactitemNameLab = contactitemNameLab;
    this.contactitemNoLab = contactitemNoLab;
    this.contactitemSelectChk = contactitemSelectChk;
    this.contactitemUsrLab = contactitemUsrLab;
    this.itemlayout = itemlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuerywinListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuerywinListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root. The view is
    // attached here manually when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.querywin_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuerywinListItemBinding bind(@NonNull View rootView) {
    // The labeled block serves as an early exit. Any null lookup breaks out with id still set to
    // the failing resource, and the code after the block turns that id into an exception message.
    int id;
    missingId: {
      // The lookup covers descendants of rootView but not rootView itself, and yields null when
      // the id is absent. A view of the wrong type under the id fails the assignment with
      // ClassCastException.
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

      id = R.id.contactitem_group_lab;
      TextView contactitemGroupLab = ViewBindings.findChildViewById(rootView, id);
      if (contactitemGroupLab == null) {
        break missingId;
      }

      id = R.id.contactitem_link_img;
      RoundCornerImageView contactitemLinkImg = ViewBindings.findChildViewById(rootView, id);
      if (contactitemLinkImg == null) {
        break missingId;
      }

      id = R.id.contactitem_name_lab;
      TextView contactitemNameLab = ViewBindings.findChildViewById(rootView, id);
      if (contactitemNameLab == null) {
        break missingId;
      }

      id = R.id.contactitem_no_lab;
      TextView contactitemNoLab = ViewBindings.findChildViewById(rootView, id);
      if (contactitemNoLab == null) {
        break missingId;
      }

      id = R.id.contactitem_select_chk;
      CheckBox contactitemSelectChk = ViewBindings.findChildViewById(rootView, id);
      if (contactitemSelectChk == null) {
        break missingId;
      }

      id = R.id.contactitem_usr_lab;
      TextView contactitemUsrLab = ViewBindings.findChildViewById(rootView, id);
      if (contactitemUsrLab == null) {
        break missingId;
      }

      // The root cannot be found through the child lookup, so it is cast directly and stored as
      // itemlayout. The cast needs the root to be a LinearLayout.
      LinearLayout itemlayout = (LinearLayout) rootView;

      return new QuerywinListItemBinding((LinearLayout) rootView, contactitemDateLab,
          contactitemGotoimg, contactitemGroupLab, contactitemLinkImg, contactitemNameLab,
          contactitemNoLab, contactitemSelectChk, contactitemUsrLab, itemlayout);
    }
    // The resource name, such as a package-qualified id entry, makes the message readable.
    // Reaching this line means at least one of the eight children was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
