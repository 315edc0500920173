/*
 * Binds the views of the activity_main_type2 layout to typed fields. inflate builds the tree from
 * that layout and passes it to bind, which checks each required id in turn and builds the binding
 * only when all of them are present; otherwise it throws, naming the first absent id. The root
 * must be a LinearLayout and is exposed both through getRoot and as llItemNum2.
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

public final class ActivityMainType2Binding implements ViewBinding {
  /**
   * Root of the bound tree; the same object is also stored in llItemNum2.
   */
  private final LinearLayout rootView;

  public final TextView contactUnreadLab4;

  public final TextView contactUnreadLab5;

  public final ImageView contentImage4;

  public final ImageView contentImage5;

  public final ImageView contentImageLeft4;

  public final ImageView contentImageLeft5;

  public final RelativeLayout contentImageLeftLayout4;

  public final RelativeLayout contentImageLeftLayout5;

  public final LinearLayout contentItemlayout5;

  public final TextView contentLab4;

  public final TextView contentLab5;

  public final FrameLayout flMenutwoItem1;

  public final FrameLayout flMenutwoItem2;

  /**
   * Not looked up by id: bind stores the root view itself here.
   */
  public final LinearLayout llItemNum2;

  public final LinearLayout llType2R1;

  public final RelativeLayout relativelayoutImage4;

  public final RelativeLayout relativelayoutImage5;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no field is ever null.
   */
  private ActivityMainType2Binding(LinearLayout rootView, TextView contactUnreadLab4,
      TextView contactUnreadLab5, ImageView contentImage4, ImageView contentImage5,
      ImageView contentImageLeft4, ImageView contentImageLeft5,
      RelativeLayout contentImageLeftLayout4, RelativeLayout contentImageLeftLayout5,
      LinearLayout contentItemlayout5, TextView contentLab4, TextView contentLab5,
      FrameLayout flMenutwoItem1, FrameLayout flMenutwoItem2, LinearLayout llItemNum2,
      LinearLayout llType2R1, RelativeLayout relativelayoutImage4,
      RelativeLayout relativelayoutImage5) {
    this.rootView = rootView;
    this.contactUnreadLab4 = contactUnreadLab4;
    this.contactUnreadLab5 = contactUnreadLab5;
    this.contentImage4 = contentImage4;
    this.contentImage5 = contentImage5;
    this.contentImageLeft4 = contentImageLeft4;
    this.contentImageLeft5 = contentImageLeft5;
    this.contentImageLeftLayout4 = contentImageLeftLayout4;
    this.contentImageLeftLayout5 = contentImageLeftLayout5;
    this.contentItemlayout5 = contentItemlayout5;
    this.contentLab4 = contentLab4;
    this.contentLab5 = contentLab5;
    this.flMenutwoItem1 = flMenutwoItem1;
    this.flMenutwoItem2 = flMenutwoItem2;
    this.llItemNum2 = llItemNum2;
    this.llType2R1 = llType2R1;
    this.relativelayoutImage4 = relativelayoutImage4;
    this.relativelayoutImage5 = relativelayoutImage5;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root is left detached and gets no
   * layout params from a container.
   */
  public static ActivityMainType2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params during inflation; attaching happens afterwards
   * through addView, and only when asked. parent must not be null if attachToParent is true, or
   * addView throws a NullPointerException.
   */
  public static ActivityMainType2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and stop at the first absent view; for example, if
   * contact_unread_lab4 is found but contact_unread_lab5 is not, id is left as
   * R.id.contact_unread_lab5 and only that name appears in the exception. A root that is not a
   * LinearLayout throws a ClassCastException after the lookups before llItemNum2 pass.
   */
  public static ActivityMainType2Binding bind(View rootView) {
    // Each lookup records its id so the first missing view can be reported below.
    int id;
    // Any break leaves this block early and skips the constructor, so control falls through to the
    // error report with id still holding the failed id.
    missingId: {
      id = R.id.contact_unread_lab4;
      TextView contactUnreadLab4 = ViewBindings.findChildViewById(rootView, id);
      if (contactUnreadLab4 == null) {
        break missingId;
      }

      id = R.id.contact_unread_lab5;
      TextView contactUnreadLab5 = ViewBindings.findChildViewById(rootView, id);
      if (contactUnreadLab5 == null) {
        break missingId;
      }

      id = R.id.content_image4;
      ImageView contentImage4 = ViewBindings.findChildViewById(rootView, id);
      if (contentImage4 == null) {
        break missingId;
      }

      id = R.id.content_image5;
      ImageView contentImage5 = ViewBindings.findChildViewById(rootView, id);
      if (contentImage5 == null) {
        break missingId;
      }

      id = R.id.content_image_left4;
      ImageView contentImageLeft4 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeft4 == null) {
        break missingId;
      }

      id = R.id.content_image_left5;
      ImageView contentImageLeft5 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeft5 == null) {
        break missingId;
      }

      id = R.id.content_image_left_layout4;
      RelativeLayout contentImageLeftLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeftLayout4 == null) {
        break missingId;
      }

      id = R.id.content_image_left_layout5;
      RelativeLayout contentImageLeftLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeftLayout5 == null) {
        break missingId;
      }

      id = R.id.content_itemlayout5;
      LinearLayout contentItemlayout5 = ViewBindings.findChildViewById(rootView, id);
      if (contentItemlayout5 == null) {
        break missingId;
      }

      id = R.id.content_lab4;
      TextView contentLab4 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab4 == null) {
        break missingId;
      }

      id = R.id.content_lab5;
      TextView contentLab5 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab5 == null) {
        break missingId;
      }

      id = R.id.fl_menutwo_item1;
      FrameLayout flMenutwoItem1 = ViewBindings.findChildViewById(rootView, id);
      if (flMenutwoItem1 == null) {
        break missingId;
      }

      id = R.id.fl_menutwo_item2;
      FrameLayout flMenutwoItem2 = ViewBindings.findChildViewById(rootView, id);
      if (flMenutwoItem2 == null) {
        break missingId;
      }

      // The root itself is cast here without a lookup, so id is not updated and a non-LinearLayout
      // root fails with a ClassCastException, not a missing-id message.
      LinearLayout llItemNum2 = (LinearLayout) rootView;

      id = R.id.ll_type2_r1;
      LinearLayout llType2R1 = ViewBindings.findChildViewById(rootView, id);
      if (llType2R1 == null) {
        break missingId;
      }

      id = R.id.relativelayout_image4;
      RelativeLayout relativelayoutImage4 = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutImage4 == null) {
        break missingId;
      }

      id = R.id.relativelayout_image5;
      RelativeLayout relativelayoutImage5 = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutImage5 == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view.
      return new ActivityMainType2Binding((LinearLayout) rootView, contactUnreadLab4,
          contactUnreadLab5, contentImage4, contentImage5, contentImageLeft4, contentImageLeft5,
          contentImageLeftLayout4, contentImageLeftLayout5, contentItemlayout5, contentLab4,
          contentLab5, flMenutwoItem1, flMenutwoItem2, llItemNum2, llType2R1,
          relativelayoutImage4, relativelayoutImage5);
    }
    // Converts the numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
