/*
 * Inflates the activity_billhead_details layout and binds its eight required views to public final
 * fields. These are two RadioButtons, a SunRadioGroup, two ListViews, a PhotoView inside a
 * RelativeLayout, and an ImageView. Both inflate overloads load the layout detached and pass its
 * root to bind. bind searches each id under that root in order and builds the binding only when
 * all are present. Because the search is scoped to rootView, ids such as group_bar or
 * iv_rotateBitmap that other layouts also use resolve only within this tree. Fields never change
 * after the private constructor.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.SunRadioGroup;
import com.eldedex.ui.photoView.PhotoView;

public final class ActivityBillheadDetailsBinding implements ViewBinding {
  /**
   * Private root returned by getRoot, typed as LinearLayout to match the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton RadioButton1;

  @NonNull
  public final RadioButton RadioButton2;

  @NonNull
  public final ListView billheadDetailsList;

  @NonNull
  public final PhotoView billheadImage;

  @NonNull
  public final RelativeLayout billheadImageLayout;

  @NonNull
  public final ListView billheadImageList;

  @NonNull
  public final SunRadioGroup groupBar;

  @NonNull
  public final ImageView ivRotateBitmap;

  private ActivityBillheadDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton RadioButton1, @NonNull RadioButton RadioButton2,
      @NonNull ListView billheadDetailsList, @NonNull PhotoView billheadImage,
      @NonNull RelativeLayout billheadImageLayout, @NonNull ListView billheadImageList,
      @NonNull SunRadioGroup groupBar, @NonNull ImageView ivRotateBitmap) {
    this.rootView = rootView;
    this.RadioButton1 = RadioButton1;
    this.RadioButton2 = RadioButton2;
    this.billheadDetailsList = billheadDetailsList;
    this.billheadImage = billheadImage;
    this.billheadImageLayout = billheadImageLayout;
    this.billheadImageList = billheadImageList;
    this.groupBar = groupBar;
    this.ivRotateBitmap = ivRotateBitmap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillheadDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, which leaves the layout root's
    // layout_* attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillheadDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is always the layout root and bind receives it
    // directly. When attachToParent is true, addView attaches it, and a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_billhead_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillheadDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step assigns id before searching, so a break leaves id naming the first missing view
    // and skips the rest. Example: if billhead_image is absent, the three lookups after it do not
    // run and the message names billhead_image.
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

      id = R.id.billhead_details_list;
      ListView billheadDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (billheadDetailsList == null) {
        break missingId;
      }

      id = R.id.billhead_image;
      PhotoView billheadImage = ViewBindings.findChildViewById(rootView, id);
      if (billheadImage == null) {
        break missingId;
      }

      id = R.id.billhead_image_layout;
      RelativeLayout billheadImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (billheadImageLayout == null) {
        break missingId;
      }

      id = R.id.billhead_image_list;
      ListView billheadImageList = ViewBindings.findChildViewById(rootView, id);
      if (billheadImageList == null) {
        break missingId;
      }

      id = R.id.group_bar;
      SunRadioGroup groupBar = ViewBindings.findChildViewById(rootView, id);
      if (groupBar == null) {
        break missingId;
      }

      id = R.id.iv_rotateBitmap;
      ImageView ivRotateBitmap = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateBitmap == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if rootView belongs to a layout with a
      // different top view type.
      return new ActivityBillheadDetailsBinding((LinearLayout) rootView, RadioButton1, RadioButton2,
          billheadDetailsList, billheadImage, billheadImageLayout, billheadImageList, groupBar,
          ivRotateBitmap);
    }
    // Reached only by break. getResourceName turns the stored numeric id into a readable
    // package:type/name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
