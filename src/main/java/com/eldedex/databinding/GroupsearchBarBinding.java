/*
 * Holds typed references to the views of the groupsearch_bar layout: a LinearLayout root, five
 * radio buttons, a SunRadioGroup, barcode, find and order bars with their images, and a search bar
 * with a ClearEditText. Both inflate overloads build the view tree from the layout resource and
 * pass its root to bind. bind looks up each required child by id. It either returns a binding with
 * every field set or throws, naming the first id it could not find. getRoot returns the same root
 * view that bind received.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.ClearEditText;
import com.eldedex.ui.SunRadioGroup;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an instance exists.
 */
public final class GroupsearchBarBinding implements ViewBinding {
  /**
   * This is the view passed to bind, cast to LinearLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton RadioButton1;

  @NonNull
  public final RadioButton RadioButton2;

  @NonNull
  public final RadioButton RadioButton3;

  @NonNull
  public final RadioButton RadioButton4;

  @NonNull
  public final RadioButton RadioButton5;

  @NonNull
  public final RelativeLayout barcodeBar;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final RelativeLayout findBar;

  @NonNull
  public final ImageView findImage;

  @NonNull
  public final SunRadioGroup groupBar;

  /**
   * This is the same object as rootView, because bind assigns the root itself instead of searching
   * for a child with this name.
   */
  @NonNull
  public final LinearLayout groupsearchBar;

  @NonNull
  public final RelativeLayout orderBar;

  @NonNull
  public final ImageView orderImage;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final ClearEditText searchBarEdit;

  /**
   * Only stores views that bind has already found and null-checked; it does no lookups of its own.
   */
  private GroupsearchBarBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton RadioButton1, @NonNull RadioButton RadioButton2,
      @NonNull RadioButton RadioButton3, @NonNull RadioButton RadioButton4,
      @NonNull RadioButton RadioButton5, @NonNull RelativeLayout barcodeBar,
      @NonNull ImageView barcodeImage, @NonNull RelativeLayout findBar,
      @NonNull ImageView findImage, @NonNull SunRadioGroup groupBar,
      @NonNull LinearLayout groupsearchBar, @NonNull RelativeLayout orderBar,
      @NonNull ImageView orderImage, @NonNull LinearLayout searchBar,
      @NonNull ClearEditText searchBarEdit) {
    this.rootView = rootView;
    this.RadioButton1 = RadioButton1;
    this.RadioButton2 = RadioButton2;
    this.RadioButton3 = RadioButton3;
    this.RadioButton4 = RadioButton4;
    this.RadioButton5 = RadioButton5;
    this.barcodeBar = barcodeBar;
    this.barcodeImage = barcodeImage;
    this.findBar = findBar;
    this.findImage = findImage;
    this.groupBar = groupBar;
    this.groupsearchBar = groupsearchBar;
    this.orderBar = orderBar;
    this.orderImage = orderImage;
    this.searchBar = searchBar;
    this.searchBarEdit = searchBarEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupsearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupsearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent without attaching
    // the view, so bind always receives the layout's own root; attaching happens separately below.
    View root = inflater.inflate(R.layout.groupsearch_bar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupsearchBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For example, if RadioButton1 and RadioButton2 are found but RadioButton3 is not, id holds
    // R.id.RadioButton3 at the break, and the exception names that resource.
    missingId: {
      id = R.id.RadioButton1;
      RadioButton RadioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton1 == null) {
        break missingId;
      }

      id = R.id.RadioButton2;
      RadioButton RadioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton2 == null) {
        break missingId;
      }

      id = R.id.RadioButton3;
      RadioButton RadioButton3 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton3 == null) {
        break missingId;
      }

      id = R.id.RadioButton4;
      RadioButton RadioButton4 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton4 == null) {
        break missingId;
      }

      id = R.id.RadioButton5;
      RadioButton RadioButton5 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton5 == null) {
        break missingId;
      }

      id = R.id.barcode_bar;
      RelativeLayout barcodeBar = ViewBindings.findChildViewById(rootView, id);
      if (barcodeBar == null) {
        break missingId;
      }

      id = R.id.barcode_image;
      ImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImage == null) {
        break missingId;
      }

      id = R.id.find_bar;
      RelativeLayout findBar = ViewBindings.findChildViewById(rootView, id);
      if (findBar == null) {
        break missingId;
      }

      id = R.id.find_image;
      ImageView findImage = ViewBindings.findChildViewById(rootView, id);
      if (findImage == null) {
        break missingId;
      }

      id = R.id.group_bar;
      SunRadioGroup groupBar = ViewBindings.findChildViewById(rootView, id);
      if (groupBar == null) {
        break missingId;
      }

      // There is no lookup here, because the root is itself the groupsearchBar view; this step
      // cannot fail and leaves id unchanged from group_bar.
      LinearLayout groupsearchBar = (LinearLayout) rootView;

      id = R.id.order_bar;
      RelativeLayout orderBar = ViewBindings.findChildViewById(rootView, id);
      if (orderBar == null) {
        break missingId;
      }

      id = R.id.order_image;
      ImageView orderImage = ViewBindings.findChildViewById(rootView, id);
      if (orderImage == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_bar_edit;
      ClearEditText searchBarEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchBarEdit == null) {
        break missingId;
      }

      // This line is reached only when all lookups returned non-null; any break skips past it to
      // the error path.
      return new GroupsearchBarBinding((LinearLayout) rootView, RadioButton1, RadioButton2,
          RadioButton3, RadioButton4, RadioButton5, barcodeBar, barcodeImage, findBar, findImage,
          groupBar, groupsearchBar, orderBar, orderImage, searchBar, searchBarEdit);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
