/*
 * Binds the views of the activity_main_type1 layout to typed fields so callers can reach them
 * without doing their own lookups. Instances come only from bind, either on an existing view tree
 * or through inflate, which builds the tree from the layout first and then calls bind. bind looks
 * up each required child by id in a fixed order and stops at the first one that is absent,
 * throwing an exception that names that id. The root must be a LinearLayout and is held twice, as
 * rootView and as llItemNum1.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityMainType1Binding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same object as llItemNum1.
   */
  private final LinearLayout rootView;

  public final TextView contactUnreadLab1;

  public final TextView contactUnreadLab2;

  public final TextView contactUnreadLab3;

  public final ImageView contentImage1;

  public final ImageView contentImage2;

  public final ImageView contentImage3;

  public final ImageView contentImageLeft1;

  public final ImageView contentImageLeft2;

  public final ImageView contentImageLeft3;

  public final RelativeLayout contentImageLeftLayout1;

  public final RelativeLayout contentImageLeftLayout2;

  public final RelativeLayout contentImageLeftLayout3;

  public final TextView contentLab1;

  public final TextView contentLab2;

  public final TextView contentLab3;

  public final FrameLayout flMenuthreeItem1;

  public final FrameLayout flMenuthreeItem2;

  public final FrameLayout flMenuthreeItem3;

  /**
   * Not looked up by id: bind assigns the root view itself here, so it always equals getRoot().
   */
  public final LinearLayout llItemNum1;

  public final LinearLayout llMaintype1;

  public final LinearLayout llMaintype2;

  public final LinearLayout llMaintype3;

  public final RelativeLayout relativelayoutImage1;

  public final RelativeLayout relativelayoutImage2;

  public final RelativeLayout relativelayoutImage3;

  /**
   * Private so that bind is the only way to build an instance; bind passes only non-null views, so
   * every field is set once and never null.
   */
  private ActivityMainType1Binding(LinearLayout rootView, TextView contactUnreadLab1,
      TextView contactUnreadLab2, TextView contactUnreadLab3, ImageView contentImage1,
      ImageView contentImage2, ImageView contentImage3, ImageView contentImageLeft1,
      ImageView contentImageLeft2, ImageView contentImageLeft3,
      RelativeLayout contentImageLeftLayout1, RelativeLayout contentImageLeftLayout2,
      RelativeLayout contentImageLeftLayout3, TextView contentLab1, TextView contentLab2,
      TextView contentLab3, FrameLayout flMenuthreeItem1, FrameLayout flMenuthreeItem2,
      FrameLayout flMenuthreeItem3, LinearLayout llItemNum1, LinearLayout llMaintype1,
      LinearLayout llMaintype2, LinearLayout llMaintype3, RelativeLayout relativelayoutImage1,
      RelativeLayout relativelayoutImage2, RelativeLayout relativelayoutImage3) {
    this.rootView = rootView;
    this.contactUnreadLab1 = contactUnreadLab1;
    this.contactUnreadLab2 = contactUnreadLab2;
    this.contactUnreadLab3 = contactUnreadLab3;
    this.contentImage1 = contentImage1;
    this.contentImage2 = contentImage2;
    this.contentImage3 = contentImage3;
    this.contentImageLeft1 = contentImageLeft1;
    this.contentImageLeft2 = contentImageLeft2;
    this.contentImageLeft3 = contentImageLeft3;
    this.contentImageLeftLayout1 = contentImageLeftLayout1;
    this.contentImageLeftLayout2 = contentImageLeftLayout2;
    this.contentImageLeftLayout3 = contentImageLeftLayout3;
    this.contentLab1 = contentLab1;
    this.contentLab2 = contentLab2;
    this.contentLab3 = contentLab3;
    this.flMenuthreeItem1 = flMenuthreeItem1;
    this.flMenuthreeItem2 = flMenuthreeItem2;
    this.flMenuthreeItem3 = flMenuthreeItem3;
    this.llItemNum1 = llItemNum1;
    this.llMaintype1 = llMaintype1;
    this.llMaintype2 = llMaintype2;
    this.llMaintype3 = llMaintype3;
    this.relativelayoutImage1 = relativelayoutImage1;
    this.relativelayoutImage2 = relativelayoutImage2;
    this.relativelayoutImage3 = relativelayoutImage3;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached; the caller must add getRoot() to a hierarchy or set it as content.
   */
  public static ActivityMainType1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater create layout params that suit that parent, while the false
   * argument stops the inflater from attaching; attaching is done here by addView instead, so the
   * inflated layout is what reaches bind rather than the parent. When attachToParent is true,
   * parent must not be null, or addView throws a NullPointerException.
   */
  public static ActivityMainType1Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_type1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Requires rootView to hold every id below. The lookups run in field order; for example, if
   * contact_unread_lab1 and contact_unread_lab2 are found but contact_unread_lab3 is not, the
   * block is left with id equal to R.id.contact_unread_lab3 and only that name is reported, even
   * if later views are missing too. A root that is not a LinearLayout fails with a
   * ClassCastException once the lookups before llItemNum1 have succeeded.
   */
  public static ActivityMainType1Binding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Labeled block used as a single exit: any break skips the constructor call and falls through
    // to the error report, with id still holding the id that failed.
    missingId: {
      id = R.id.contact_unread_lab1;
      TextView contactUnreadLab1 = ViewBindings.findChildViewById(rootView, id);
      if (contactUnreadLab1 == null) {
        break missingId;
      }

      id = R.id.contact_unread_lab2;
      TextView contactUnreadLab2 = ViewBindings.findChildViewById(rootView, id);
      if (contactUnreadLab2 == null) {
        break missingId;
      }

      id = R.id.contact_unread_lab3;
      TextView contactUnreadLab3 = ViewBindings.findChildViewById(rootView, id);
      if (contactUnreadLab3 == null) {
        break missingId;
      }

      id = R.id.content_image1;
      ImageView contentImage1 = ViewBindings.findChildViewById(rootView, id);
      if (contentImage1 == null) {
        break missingId;
      }

      id = R.id.content_image2;
      ImageView contentImage2 = ViewBindings.findChildViewById(rootView, id);
      if (contentImage2 == null) {
        break missingId;
      }

      id = R.id.content_image3;
      ImageView contentImage3 = ViewBindings.findChildViewById(rootView, id);
      if (contentImage3 == null) {
        break missingId;
      }

      id = R.id.content_image_left1;
      ImageView contentImageLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeft1 == null) {
        break missingId;
      }

      id = R.id.content_image_left2;
      ImageView contentImageLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeft2 == null) {
        break missingId;
      }

      id = R.id.content_image_left3;
      ImageView contentImageLeft3 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeft3 == null) {
        break missingId;
      }

      id = R.id.content_image_left_layout1;
      RelativeLayout contentImageLeftLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeftLayout1 == null) {
        break missingId;
      }

      id = R.id.content_image_left_layout2;
      RelativeLayout contentImageLeftLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeftLayout2 == null) {
        break missingId;
      }

      id = R.id.content_image_left_layout3;
      RelativeLayout contentImageLeftLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeftLayout3 == null) {
        break missingId;
      }

      id = R.id.content_lab1;
      TextView contentLab1 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab1 == null) {
        break missingId;
      }

      id = R.id.content_lab2;
      TextView contentLab2 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab2 == null) {
        break missingId;
      }

      id = R.id.content_lab3;
      TextView contentLab3 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab3 == null) {
        break missingId;
      }

      id = R.id.fl_menuthree_item1;
      FrameLayout flMenuthreeItem1 = ViewBindings.findChildViewById(rootView, id);
      if (flMenuthreeItem1 == null) {
        break missingId;
      }

      id = R.id.fl_menuthree_item2;
      FrameLayout flMenuthreeItem2 = ViewBindings.findChildViewById(rootView, id);
      if (flMenuthreeItem2 == null) {
        break missingId;
      }

      id = R.id.fl_menuthree_item3;
      FrameLayout flMenuthreeItem3 = ViewBindings.findChildViewById(rootView, id);
      if (flMenuthreeItem3 == null) {
        break missingId;
      }

      // The root is taken as this view directly, with no lookup and no change to id, so a failure
      // here is a ClassCastException rather than a missing-id report.
      LinearLayout llItemNum1 = (LinearLayout) rootView;

      id = R.id.ll_maintype1;
      LinearLayout llMaintype1 = ViewBindings.findChildViewById(rootView, id);
      if (llMaintype1 == null) {
        break missingId;
      }

      id = R.id.ll_maintype2;
      LinearLayout llMaintype2 = ViewBindings.findChildViewById(rootView, id);
      if (llMaintype2 == null) {
        break missingId;
      }

      id = R.id.ll_maintype3;
      LinearLayout llMaintype3 = ViewBindings.findChildViewById(rootView, id);
      if (llMaintype3 == null) {
        break missingId;
      }

      id = R.id.relativelayout_image1;
      RelativeLayout relativelayoutImage1 = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutImage1 == null) {
        break missingId;
      }

      id = R.id.relativelayout_image2;
      RelativeLayout relativelayoutImage2 = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutImage2 == null) {
        break missingId;
      }

      id = R.id.relativelayout_image3;
      RelativeLayout relativelayoutImage3 = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutImage3 == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded, so every argument is non-null.
      return new ActivityMainType1Binding((LinearLayout) rootView, contactUnreadLab1,
          contactUnreadLab2, contactUnreadLab3, contentImage1, contentImage2, contentImage3,
          contentImageLeft1, contentImageLeft2, contentImageLeft3, contentImageLeftLayout1,
          contentImageLeftLayout2, contentImageLeftLayout3, contentLab1, contentLab2, contentLab3,
          flMenuthreeItem1, flMenuthreeItem2, flMenuthreeItem3, llItemNum1, llMaintype1, llMaintype2,
          llMaintype3, relativelayoutImage1, relativelayoutImage2, relativelayoutImage3);
    }
    // Turns the numeric id into its full resource name so the message shows a readable name
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises an exception instead of giving a partly filled binding, so callers get
    // either a fully bound instance or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
