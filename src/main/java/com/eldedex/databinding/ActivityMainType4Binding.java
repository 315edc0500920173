/*
 * Gives typed access to the views of the activity_main_type4 layout, so callers can reach them
 * without repeated lookups. Both inflate overloads build the view tree and hand its root to bind.
 * bind looks up every required view by id, casts the root to LinearLayout and passes everything to
 * the private constructor. A binding exists only when every lookup succeeds; the first id that is
 * not found ends the search and is named in a NullPointerException. The finished object never
 * changes, and its fields point at the same view objects that live in the tree.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityMainType4Binding implements ViewBinding {
  /**
   * Holds the same object as llItemNum4, because bind assigns both from the rootView argument.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is a final, non-null reference fixed when bind runs, and it is the same
   * object as the view in the tree, so changes made through a field act on that tree.
   */
  @NonNull
  public final TextView contactUnreadLab10;

  @NonNull
  public final TextView contactUnreadLab7;

  @NonNull
  public final TextView contactUnreadLab8;

  @NonNull
  public final TextView contactUnreadLab9;

  @NonNull
  public final ImageView contentImage10;

  @NonNull
  public final ImageView contentImage7;

  @NonNull
  public final ImageView contentImage8;

  @NonNull
  public final ImageView contentImage9;

  @NonNull
  public final ImageView contentImageLeft10;

  @NonNull
  public final ImageView contentImageLeft7;

  @NonNull
  public final ImageView contentImageLeft8;

  @NonNull
  public final ImageView contentImageLeft9;

  @NonNull
  public final RelativeLayout contentImageLeftLayout10;

  @NonNull
  public final RelativeLayout contentImageLeftLayout7;

  @NonNull
  public final RelativeLayout contentImageLeftLayout8;

  @NonNull
  public final RelativeLayout contentImageLeftLayout9;

  /**
   * Only suffixes 8 and 10 have an item-layout field; suffixes 7 to 10 each have the other six
   * kinds of view.
   */
  @NonNull
  public final LinearLayout contentItemlayout10;

  @NonNull
  public final LinearLayout contentItemlayout8;

  @NonNull
  public final TextView contentLab10;

  @NonNull
  public final TextView contentLab7;

  @NonNull
  public final TextView contentLab8;

  @NonNull
  public final TextView contentLab9;

  /**
   * These four frames are found anywhere below the root, not only among its direct children.
   */
  @NonNull
  public final FrameLayout flMenufourItem1;

  @NonNull
  public final FrameLayout flMenufourItem2;

  @NonNull
  public final FrameLayout flMenufourItem3;

  @NonNull
  public final FrameLayout flMenufourItem4;

  @NonNull
  public final LinearLayout llItemNum4;

  @NonNull
  public final LinearLayout llType4R1;

  @NonNull
  public final LinearLayout llType4R2;

  @NonNull
  public final RelativeLayout relativelayoutImage10;

  @NonNull
  public final RelativeLayout relativelayoutImage7;

  @NonNull
  public final RelativeLayout relativelayoutImage8;

  @NonNull
  public final RelativeLayout relativelayoutImage9;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * this constructor only stores references.
   */
  private ActivityMainType4Binding(@NonNull LinearLayout rootView,
      @NonNull TextView contactUnreadLab10, @NonNull TextView contactUnreadLab7,
      @NonNull TextView contactUnreadLab8, @NonNull TextView contactUnreadLab9,
      @NonNull ImageView contentImage10, @NonNull ImageView contentImage7,
      @NonNull ImageView contentImage8, @NonNull ImageView contentImage9,
      @NonNull ImageView contentImageLeft10, @NonNull ImageView contentImageLeft7,
      @NonNull ImageView contentImageLeft8, @NonNull ImageView contentImageLeft9,
      @NonNull RelativeLayout contentImageLeftLayout10,
      @NonNull RelativeLayout contentImageLeftLayout7,
      @NonNull RelativeLayout contentImageLeftLayout8,
      @NonNull RelativeLayout contentImageLeftLayout9, @NonNull LinearLayout contentItemlayout10,
      @NonNull LinearLayout contentItemlayout8, @NonNull TextView contentLab10,
      @NonNull TextView contentLab7, @NonNull TextView contentLab8, @NonNull TextView contentLab9,
      @NonNull FrameLayout flMenufourItem1, @NonNull FrameLayout flMenufourItem2,
      @NonNull FrameLayout flMenufourItem3, @NonNull FrameLayout flMenufourItem4,
      @NonNull LinearLayout llItemNum4, @NonNull LinearLayout llType4R1,
      @NonNull LinearLayout llType4R2, @NonNull RelativeLayout relativelayoutImage10,
      @NonNull RelativeLayout relativelayoutImage7, @NonNull RelativeLayout relativelayoutImage8,
      @NonNull RelativeLayout relativelayoutImage9) {
    this.rootView = rootView;
    this.contactUnreadLab10 = contactUnreadLab10;
    this.contactUnreadLab7 = contactUnreadLab7;
    this.contactUnreadLab8 = contactUnreadLab8;
    this.contactUnreadLab9 = contactUnreadLab9;
    this.contentImage10 = contentImage10;
    this.contentImage7 = contentImage7;
    this.contentImage8 = contentImage8;
    this.contentImage9 = contentImage9;
    this.contentImageLeft10 = contentImageLeft10;
    this.contentImageLeft7 = contentImageLeft7;
    this.contentImageLeft8 = contentImageLeft8;
    this.contentImageLeft9 = contentImageLeft9;
    this.contentImageLeftLayout10 = contentImageLeftLayout10;
    this.contentImageLeftLayout7 = contentImageLeftLayout7;
    this.contentImageLeftLayout8 = contentImageLeftLayout8;
    this.contentImageLeftLayout9 = contentImageLeftLayout9;
    this.contentItemlayout10 = contentItemlayout10;
    this.contentItemlayout8 = contentItemlayout8;
    this.contentLab10 = contentLab10;
    this.contentLab7 = contentLab7;
    this.contentLab8 = contentLab8;
    this.contentLab9 = contentLab9;
    this.flMenufourItem1 = flMenufourItem1;
    this.flMenufourItem2 = flMenufourItem2;
    this.flMenufourItem3 = flMenufourItem3;
    this.flMenufourItem4 = flMenufourItem4;
    this.llItemNum4 = llItemNum4;
    this.llType4R1 = llType4R1;
    this.llType4R2 = llType4R2;
    this.relativelayoutImage10 = relativelayoutImage10;
    this.relativelayoutImage7 = relativelayoutImage7;
    this.relativelayoutImage8 = relativelayoutImage8;
    this.relativelayoutImage9 = relativelayoutImage9;
  }

  /**
   * Returns the LinearLayout that bind received, which is the view to display or attach.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere; the caller must place getRoot() into a hierarchy.
   */
  @NonNull
  public static ActivityMainType4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainType4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent is used only to build layout params, and the
    // call returns the layout's own root rather than parent; bind depends on that, since it casts
    // the root to LinearLayout. Attaching happens separately below.
    View root = inflater.inflate(R.layout.activity_main_type4, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the layout root even after it was added to parent, so its cast still holds.
    return bind(root);
  }

  /**
   * Does not inflate: it wraps a tree that already exists, and rootView must be a LinearLayout or
   * the casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityMainType4Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it holds the id that failed. Lookups run in a
    // fixed order and stop at the first miss. For example, if both contact_unread_lab7 and
    // content_lab8 are absent, only contact_unread_lab7 is reported.
    missingId: {
      id = R.id.contact_unread_lab10;
      // findChildViewById returns null when no descendant has the id. A view with the id but of
      // another class gives a ClassCastException on assignment instead.
      TextView contactUnreadLab10 = ViewBindings.findChildViewById(rootView, id);
      if (contactUnreadLab10 == null) {
        break missingId;
      }

      id = R.id.contact_unread_lab7;
      TextView contactUnreadLab7 = ViewBindings.findChildViewById(rootView, id);
      if (contactUnreadLab7 == null) {
        break missingId;
      }

      id = R.id.contact_unread_lab8;
      TextView contactUnreadLab8 = ViewBindings.findChildViewById(rootView, id);
      if (contactUnreadLab8 == null) {
        break missingId;
      }

      id = R.id.contact_unread_lab9;
      TextView contactUnreadLab9 = ViewBindings.findChildViewById(rootView, id);
      if (contactUnreadLab9 == null) {
        break missingId;
      }

      id = R.id.content_image10;
      ImageView contentImage10 = ViewBindings.findChildViewById(rootView, id);
      if (contentImage10 == null) {
        break missingId;
      }

      id = R.id.content_image7;
      ImageView contentImage7 = ViewBindings.findChildViewById(rootView, id);
      if (contentImage7 == null) {
        break missingId;
      }

      id = R.id.content_image8;
      ImageView contentImage8 = ViewBindings.findChildViewById(rootView, id);
      if (contentImage8 == null) {
        break missingId;
      }

      id = R.id.content_image9;
      ImageView contentImage9 = ViewBindings.findChildViewById(rootView, id);
      if (contentImage9 == null) {
        break missingId;
      }

      id = R.id.content_image_left10;
      ImageView contentImageLeft10 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeft10 == null) {
        break missingId;
      }

      id = R.id.content_image_left7;
      ImageView contentImageLeft7 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeft7 == null) {
        break missingId;
      }

      id = R.id.content_image_left8;
      ImageView contentImageLeft8 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeft8 == null) {
        break missingId;
      }

      id = R.id.content_image_left9;
      ImageView contentImageLeft9 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeft9 == null) {
        break missingId;
      }

      id = R.id.content_image_left_layout10;
      RelativeLayout contentImageLeftLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeftLayout10 == null) {
        break missingId;
      }

      id = R.id.content_image_left_layout7;
      RelativeLayout contentImageLeftLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeftLayout7 == null) {
        break missingId;
      }

      id = R.id.content_image_left_layout8;
      RelativeLayout contentImageLeftLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeftLayout8 == null) {
        break missingId;
      }

      id = R.id.content_image_left_layout9;
      RelativeLayout contentImageLeftLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (contentImageLeftLayout9 == null) {
        break missingId;
      }

      id = R.id.content_itemlayout10;
      LinearLayout contentItemlayout10 = ViewBindings.findChildViewById(rootView, id);
      if (contentItemlayout10 == null) {
        break missingId;
      }

      id = R.id.content_itemlayout8;
      LinearLayout contentItemlayout8 = ViewBindings.findChildViewById(rootView, id);
      if (contentItemlayout8 == null) {
        break missingId;
      }

      id = R.id.content_lab10;
      TextView contentLab10 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab10 == null) {
        break missingId;
      }

      id = R.id.content_lab7;
      TextView contentLab7 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab7 == null) {
        break missingId;
      }

      id = R.id.content_lab8;
      TextView contentLab8 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab8 == null) {
        break missingId;
      }

      id = R.id.content_lab9;
      TextView contentLab9 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab9 == null) {
        break missingId;
      }

      id = R.id.fl_menufour_item1;
      FrameLayout flMenufourItem1 = ViewBindings.findChildViewById(rootView, id);
      if (flMenufourItem1 == null) {
        break missingId;
      }

      id = R.id.fl_menufour_item2;
      FrameLayout flMenufourItem2 = ViewBindings.findChildViewById(rootView, id);
      if (flMenufourItem2 == null) {
        break missingId;
      }

      id = R.id.fl_menufour_item3;
      FrameLayout flMenufourItem3 = ViewBindings.findChildViewById(rootView, id);
      if (flMenufourItem3 == null) {
        break missingId;
      }

      id = R.id.fl_menufour_item4;
      FrameLayout flMenufourItem4 = ViewBindings.findChildViewById(rootView, id);
      if (flMenufourItem4 == null) {
        break missingId;
      }

      // Taken from rootView directly instead of looked up, because findChildViewById searches only
      // the root's children and their subtrees, never the root itself. This field and getRoot
      // therefore return the same object.
      LinearLayout llItemNum4 = (LinearLayout) rootView;

      id = R.id.ll_type4_r1;
      LinearLayout llType4R1 = ViewBindings.findChildViewById(rootView, id);
      if (llType4R1 == null) {
        break missingId;
      }

      id = R.id.ll_type4_r2;
      LinearLayout llType4R2 = ViewBindings.findChildViewById(rootView, id);
      if (llType4R2 == null) {
        break missingId;
      }

      id = R.id.relativelayout_image10;
      RelativeLayout relativelayoutImage10 = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutImage10 == null) {
        break missingId;
      }

      id = R.id.relativelayout_image7;
      RelativeLayout relativelayoutImage7 = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutImage7 == null) {
        break missingId;
      }

      id = R.id.relativelayout_image8;
      RelativeLayout relativelayoutImage8 = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutImage8 == null) {
        break missingId;
      }

      id = R.id.relativelayout_image9;
      RelativeLayout relativelayoutImage9 = ViewBindings.findChildViewById(rootView, id);
      if (relativelayoutImage9 == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so every constructor argument is
      // non-null.
      return new ActivityMainType4Binding((LinearLayout) rootView, contactUnreadLab10,
          contactUnreadLab7, contactUnreadLab8, contactUnreadLab9, contentImage10, contentImage7,
          contentImage8, contentImage9, contentImageLeft10, contentImageLeft7, contentImageLeft8,
          contentImageLeft9, contentImageLeftLayout10, contentImageLeftLayout7,
          contentImageLeftLayout8, contentImageLeftLayout9, contentItemlayout10, contentItemlayout8,
          contentLab10, contentLab7, contentLab8, contentLab9, flMenufourItem1, flMenufourItem2,
          flMenufourItem3, flMenufourItem4, llItemNum4, llType4R1, llType4R2, relativelayoutImage10,
          relativelayoutImage7, relativelayoutImage8, relativelayoutImage9);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // it throws Resources.NotFoundException for an id the resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means bind, and both inflate overloads, never return
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
