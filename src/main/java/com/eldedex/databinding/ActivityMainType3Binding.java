/*
 * Binds the views of the activity_main_type3 layout to typed fields. inflate creates the tree from
 * that layout and passes it to bind, which looks up each required id in order and throws, naming
 * the first absent id, if any of them is missing. The LinearLayout root is exposed through getRoot
 * and as llItemNum3.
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

public final class ActivityMainType3Binding implements ViewBinding {
  /**
   * Root of the bound tree; llItemNum3 holds the same object.
   */
  private final LinearLayout rootView;

  public final TextView contactUnreadLab6;

  public final ImageView contentImage6;

  public final ImageView contentImageLeft6;

  public final RelativeLayout contentImageLeftLayout6;

  public final TextView contentLab6;

  public final FrameLayout flMenuoneItem1;

  /**
   * Set by bind to the root view itself rather than found by id.
   */
  public final LinearLayout llItemNum3;

  public final LinearLayout llType3R1;

  public final RelativeLayout relativelayoutImage6;

  /**
   * Reachable only from bind, which passes non-null views, so every field is set.
   */
  private ActivityMainType3Binding(LinearLayout rootView, TextView contactUnreadLab6,
      ImageView contentImage6, ImageView contentImageLeft6,
      RelativeLayout contentImageLeftLayout6, TextView contentLab6, FrameLayout flMenuoneItem1,
      LinearLayout llItemNum3, LinearLayout llType3R1, RelativeLayout relativelayoutImage6) {
    this.rootView = rootView;
    this.contactUnreadLab6 = contactUnreadLab6;
    this.contentImage6 = contentImage6;
    this.contentImageLeft6 = contentImageLeft6;
    this.contentImageLeftLayout6 = contentImageLeftLayout6;
    this.contentLab6 = contentLab6;
    this.flMenuoneItem1 = flMenuoneItem1;
    this.llItemNum3 = llItemNum3;
    this.llType3R1 = llType3R1;
    this.relativelayoutImage6 = relativelayoutImage6;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityMainType3Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params only; addView attaches the root when attachToParent is true,
   * which requires a non-null parent.
   */
  public static ActivityMainType3Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_type3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stops at the first absent view; for example, if contact_unread_lab6 is found but
   * content_image6 is not, the exception names content_image6 and no later id is checked.
   */
  public static ActivityMainType3Binding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    missingId: {
      id = R.id.contact_unread_lab6;
      TextView contactUnreadLab6 = ViewBindings.findChildViewById(rootView, id);
      if (contactUnreadLab6 == null) {
        break missingId;
      }

      id = R.id.content_image6;
      ImageView contentImage6 = ViewBindings.findChildViewById(rootView, id);
      if (contentImage6 == null) {
        break missingId;
      }

      id = R.id.content_image_left6;
      ImageView contentImageLeft6 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeft6 == null) {
        break missingId;
      }

      id = R.id.content_image_left_layout6;
      RelativeLayout contentImageLeftLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeftLayout6 == null) {
        break missingId;
      }

      id = R.id.content_lab6;
      TextView contentLab6 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab6 == null) {
        break missingId;
      }

      id = R.id.fl_menuone_item1;
      FrameLayout flMenuoneItem1 = ViewBindings.findChildViewById(rootView, id);
      if (flMenuoneItem1 == null) {
        break missingId;
      }

      // Cast without a lookup, so a root that is not a LinearLayout throws a ClassCastException
      // here and id is left unchanged.
      LinearLayout llItemNum3 = (LinearLayout) rootView;

      id = R.id.ll_type3_r1;
      LinearLayout llType3R1 = ViewBindings.findChildViewById(rootView, id);
      if (llType3R1 == null) {
        break missingId;
      }

      id = R.id.relativelayout_image6;
      RelativeLayout relativelayoutImage6 = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutImage6 == null) {
        break missingId;
      }

      return new ActivityMainType3Binding((LinearLayout) rootView, contactUnreadLab6,
          contentImage6, contentImageLeft6, contentImageLeftLayout6, contentLab6, flMenuoneItem1,
          llItemNum3, llType3R1, relativelayoutImage6);
    }
    // Reached only through a break, with id holding the absent view's id, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
