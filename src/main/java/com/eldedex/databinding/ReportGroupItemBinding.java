/*
 * Binds the report_group_item layout to typed fields. The LinearLayout root contains a go-to
 * image, a group label, six content TextViews (date, id, label, number, state, value) and two
 * further LinearLayouts. bind resolves those ten children by id in a fixed order and takes
 * itemlayout from the root itself. Any missing child aborts construction with an exception naming
 * it, so a constructed instance has every field set.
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

public final class ReportGroupItemBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Its id uses the contact_ prefix, unlike the contactitem_ prefix of the group label below. Both
   * ids must exist in the layout for bind to succeed.
   */
  @NonNull public final ImageView contactGotoimg;

  @NonNull public final TextView contactitemGroupLab;

  @NonNull public final TextView contentDate;

  @NonNull public final TextView contentId;

  @NonNull public final LinearLayout contentItemlayout;

  @NonNull public final TextView contentLab;

  @NonNull public final LinearLayout contentLinearLayoutThree;

  @NonNull public final TextView contentNo;

  @NonNull public final TextView contentState;

  @NonNull public final TextView contentValue;

  /**
   * Refers to the root view, not a child. bind assigns it by casting rootView, so itemlayout and
   * getRoot return the same object.
   */
  @NonNull public final LinearLayout itemlayout;

  private ReportGroupItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactGotoimg, @NonNull TextView contactitemGroupLab,
      @NonNull TextView contentDate, @NonNull TextView contentId,
      @NonNull LinearLayout contentItemlayout, @NonNull TextView contentLab,
      @NonNull LinearLayout contentLinearLayoutThree, @NonNull TextView contentNo,
      @NonNull TextView contentState, @NonNull TextView contentValue,
      @NonNull LinearLayout itemlayout) {
    this.rootView = rootView;
    this.contactGotoimg = contactGotoimg;
    this.contactitemGroupLab = contactitemGroupLab;
    this.contentDate = contentDate;
    this.contentId = contentId;
    this.contentItemlayout = contentItemlayout;
    this.contentLab = contentLab;
    this.contentLinearLayoutThree = contentLinearLayoutThree;
    this.contentNo = contentNo;
    this.contentState = contentState;
    this.contentValue = contentValue;
    this.itemlayout = itemlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. The view is added by the next step when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.report_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportGroupItemBinding bind(@NonNull View rootView) {
    // id is overwritten before every lookup so that, after a break, it identifies the failing
    // view. Lookups start with contact_gotoimg and end with content_value. For example, if
    // content_state and content_value are both absent, content_state is reported.
    int id;
    missingId: {
      // findChildViewById searches beneath rootView, not rootView itself, and returns null when no
      // view has the id. A view of a different type under the id makes the assignment throw
      // ClassCastException.
      id = R.id.contact_gotoimg;
      ImageView contactGotoimg = ViewBindings.findChildViewById(rootView, id);
      if (contactGotoimg == null) {
        break missingId;
      }

      id = R.id.contactitem_group_lab;
      TextView contactitemGroupLab = ViewBindings.findChildViewById(rootView, id);
      if (contactitemGroupLab == null) {
        break missingId;
      }

      id = R.id.content_date;
      TextView contentDate = ViewBindings.findChildViewById(rootView, id);
      if (contentDate == null) {
        break missingId;
      }

      id = R.id.content_id;
      TextView contentId = ViewBindings.findChildViewById(rootView, id);
      if (contentId == null) {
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

      // This id keeps a capital L, content_linearLayout_three, and the field name is its
      // camel-case form.
      id = R.id.content_linearLayout_three;
      LinearLayout contentLinearLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (contentLinearLayoutThree == null) {
        break missingId;
      }

      id = R.id.content_no;
      TextView contentNo = ViewBindings.findChildViewById(rootView, id);
      if (contentNo == null) {
        break missingId;
      }

      id = R.id.content_state;
      TextView contentState = ViewBindings.findChildViewById(rootView, id);
      if (contentState == null) {
        break missingId;
      }

      id = R.id.content_value;
      TextView contentValue = ViewBindings.findChildViewById(rootView, id);
      if (contentValue == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up, since the child search never matches the
      // root. A non-LinearLayout root throws ClassCastException here.
      LinearLayout itemlayout = (LinearLayout) rootView;

      return new ReportGroupItemBinding((LinearLayout) rootView, contactGotoimg,
          contactitemGroupLab, contentDate, contentId, contentItemlayout, contentLab,
          contentLinearLayoutThree, contentNo, contentState, contentValue, itemlayout);
    }
    // The numeric id is turned into its resource name for the message. Reaching this point means
    // one of the ten lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
