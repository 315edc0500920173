/*
 * Binds the activity_salm layout: inflate creates the tree and bind fetches an ImageView, a
 * LinearLayout, a MinusStickChart, two ListViews, another LinearLayout and a Button by id. The
 * root LinearLayout is stored twice, as rootView and as salmPopLayout, so both fields point to the
 * same object. bind either returns the full binding or throws naming the first absent id.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.charts.view.MinusStickChart;

public final class ActivitySalmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgcontent;

  @NonNull
  public final LinearLayout lineLayout1;

  @NonNull
  public final MinusStickChart minusstickchart;

  @NonNull
  public final ListView oneListView;

  @NonNull
  public final LinearLayout salmPopLayout;

  @NonNull
  public final LinearLayout threePage;

  @NonNull
  public final ListView twoListView;

  @NonNull
  public final Button yearbtn;

  private ActivitySalmBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgcontent,
      @NonNull LinearLayout lineLayout1, @NonNull MinusStickChart minusstickchart,
      @NonNull ListView oneListView, @NonNull LinearLayout salmPopLayout,
      @NonNull LinearLayout threePage, @NonNull ListView twoListView, @NonNull Button yearbtn) {
    this.rootView = rootView;
    this.imgcontent = imgcontent;
    this.lineLayout1 = lineLayout1;
    this.minusstickchart = minusstickchart;
    this.oneListView = oneListView;
    this.salmPopLayout = salmPopLayout;
    this.threePage = threePage;
    this.twoListView = twoListView;
    this.yearbtn = yearbtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only; the addView below attaches once and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_salm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalmBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in field order with id updated first; if both minusstickchart and yearbtn are
      // absent, the break at minusstickchart ends the block and only that id is named.
      id = R.id.imgcontent;
      ImageView imgcontent = ViewBindings.findChildViewById(rootView, id);
      if (imgcontent == null) {
        break missingId;
      }

      id = R.id.lineLayout1;
      LinearLayout lineLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout1 == null) {
        break missingId;
      }

      id = R.id.minusstickchart;
      // findChildViewById casts to MinusStickChart, so another view class under this id throws
      // ClassCastException here rather than going through the missing-id path.
      MinusStickChart minusstickchart = ViewBindings.findChildViewById(rootView, id);
      if (minusstickchart == null) {
        break missingId;
      }

      id = R.id.oneListView;
      ListView oneListView = ViewBindings.findChildViewById(rootView, id);
      if (oneListView == null) {
        break missingId;
      }

      // The root itself, taken without a lookup, since findChildViewById searches only below the
      // root; there is no null check, and id keeps oneListView's value until threePage is tried.
      LinearLayout salmPopLayout = (LinearLayout) rootView;

      id = R.id.threePage;
      LinearLayout threePage = ViewBindings.findChildViewById(rootView, id);
      if (threePage == null) {
        break missingId;
      }

      id = R.id.twoListView;
      ListView twoListView = ViewBindings.findChildViewById(rootView, id);
      if (twoListView == null) {
        break missingId;
      }

      id = R.id.yearbtn;
      Button yearbtn = ViewBindings.findChildViewById(rootView, id);
      if (yearbtn == null) {
        break missingId;
      }

      // rootView is cast twice, here and for salmPopLayout; a non-LinearLayout root would already
      // have failed at the earlier cast.
      return new ActivitySalmBinding((LinearLayout) rootView, imgcontent, lineLayout1,
          minusstickchart, oneListView, salmPopLayout, threePage, twoListView, yearbtn);
    }
    // Only reached through a break, so id is the absent view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
