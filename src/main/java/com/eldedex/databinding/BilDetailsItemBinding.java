/*
 * Wraps a bil_details_item view tree so callers reach ten of its descendant views, plus the root
 * again as itemlayout, through typed final fields instead of repeated lookups. The usual path is
 * inflate, which builds the tree and hands its root to bind; bind can also be called directly on a
 * tree that already exists. bind looks up each required ID under the root in a fixed order and
 * either builds the instance or throws, naming the first ID it could not find. An instance only
 * holds view references and never changes after construction.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

/**
 * View Binding wrapper for bil_details_item.xml.
 */
public final class BilDetailsItemBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind passes the same object into itemlayout, so both
   * refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactGotoimg;

  @NonNull
  public final TextView contactGrouplab;

  @NonNull
  public final CheckBox contentChk;

  @NonNull
  public final RoundCornerImageView contentIcon;

  @NonNull
  public final LinearLayout contentItemlayout;

  @NonNull
  public final TextView contentLab;

  @NonNull
  public final TextView contentNo;

  @NonNull
  public final EditText contentRem;

  @NonNull
  public final ImageView contentTitleimg;

  @NonNull
  public final TextView contentValue;

  /**
   * Never found by ID: bind stores the root view here, so itemlayout and getRoot() always return
   * the same LinearLayout.
   */
  @NonNull
  public final LinearLayout itemlayout;

  /**
   * Private so that instances come only from bind, which has already rejected every null view
   * before calling this.
   */
  private BilDetailsItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactGotoimg, @NonNull TextView contactGrouplab,
      @NonNull CheckBox contentChk, @NonNull RoundCornerImageView contentIcon,
      @NonNull LinearLayout contentItemlayout, @NonNull TextView contentLab,
      @NonNull TextView contentNo, @NonNull EditText contentRem, @NonNull ImageView contentTitleimg,
      @NonNull TextView contentValue, @NonNull LinearLayout itemlayout) {
    this.rootView = rootView;
    this.contactGotoimg = contactGotoimg;
    this.contactGrouplab = contactGrouplab;
    this.contentChk = contentChk;
    this.contentIcon = contentIcon;
    this.contentItemlayout = contentItemlayout;
    this.contentLab = contentLab;
    this.contentNo = contentNo;
    this.contentRem = contentRem;
    this.contentTitleimg = contentTitleimg;
    this.contentValue = contentValue;
    this.itemlayout = itemlayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout bil_details_item.
   *
   * @param inflater The LayoutInflater used to inflate the XML.
   */
  @NonNull
  public static BilDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout bil_details_item.
   *
   * @param inflater The LayoutInflater used to inflate the XML.
   * @param parent The parent ViewGroup used to inflate the XML.
   * @param attachToParent Whether inflated hierarchy should be attached to the parent.
   */
  @NonNull
  public static BilDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the tree itself; the parent is still used
    // to build the root's layout params, and attaching happens below only on request.
    View root = inflater.inflate(R.layout.bil_details_item, parent, false);
    // If attachToParent is true with a null parent, the next line throws NullPointerException, so
    // a parent is required whenever attaching is asked for.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an existing view hierarchy to the layout bil_details_item.
   */
  @NonNull
  public static BilDetailsItemBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the ID of the view
    // that was not found.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first absence. For example, if content_chk
      // and content_rem are both missing, only content_chk is reported.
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

      id = R.id.content_chk;
      CheckBox contentChk = ViewBindings.findChildViewById(rootView, id);
      if (contentChk == null) {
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

      id = R.id.content_rem;
      EditText contentRem = ViewBindings.findChildViewById(rootView, id);
      if (contentRem == null) {
        break missingId;
      }

      id = R.id.content_titleimg;
      ImageView contentTitleimg = ViewBindings.findChildViewById(rootView, id);
      if (contentTitleimg == null) {
        break missingId;
      }

      id = R.id.content_value;
      TextView contentValue = ViewBindings.findChildViewById(rootView, id);
      if (contentValue == null) {
        break missingId;
      }

      // The root layout itself is also exposed as itemlayout.
      LinearLayout itemlayout = (LinearLayout) rootView;

      // The root is cast again here; a root that is not a LinearLayout fails with
      // ClassCastException, and only after all ten lookups have succeeded.
      return new BilDetailsItemBinding((LinearLayout) rootView, contactGotoimg, contactGrouplab,
          contentChk, contentIcon, contentItemlayout, contentLab, contentNo, contentRem,
          contentTitleimg, contentValue, itemlayout);
    }
    // Converts the numeric ID into its full resource name, of the form package:id/entry (e.g.
    // ending in id/contact_grouplab), for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
