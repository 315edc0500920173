/*
 * Binds the activity_gsign layout to typed fields. inflate inflates the layout and calls bind.
 * bind looks up three TextViews, a Button, an included title view and a RelativeLayout by id, and
 * wraps the title view in its own SunTitleBinding. It then builds the binding with the root cast
 * to RelativeLayout. Callers reach the title's views through the titleLayout binding rather than
 * through direct fields here.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityGsignBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView locationDetail;

  @NonNull
  public final Button signInBtn;

  /**
   * Holds the result of SunTitleBinding.bind on the view found under title_layout, not that view
   * itself.
   */
  @NonNull
  public final SunTitleBinding titleLayout;

  @NonNull
  public final RelativeLayout topLayout;

  private ActivityGsignBinding(@NonNull RelativeLayout rootView, @NonNull TextView addressName,
      @NonNull TextView addressText, @NonNull TextView locationDetail, @NonNull Button signInBtn,
      @NonNull SunTitleBinding titleLayout, @NonNull RelativeLayout topLayout) {
    this.rootView = rootView;
    this.addressName = addressName;
    this.addressText = addressText;
    this.locationDetail = locationDetail;
    this.signInBtn = signInBtn;
    this.titleLayout = titleLayout;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGsignBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGsignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here; attaching is done by the check
    // below and then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_gsign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGsignBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in field order, so when several views are missing, the one reported is the
    // earliest in this sequence.
    missingId: {
      id = R.id.address_name;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.locationDetail;
      TextView locationDetail = ViewBindings.findChildViewById(rootView, id);
      if (locationDetail == null) {
        break missingId;
      }

      id = R.id.signInBtn;
      Button signInBtn = ViewBindings.findChildViewById(rootView, id);
      if (signInBtn == null) {
        break missingId;
      }

      id = R.id.title_layout;
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The wrapping happens before topLayout is checked, and nothing here catches what
      // SunTitleBinding.bind throws. A failure there leaves this method before topLayout is looked
      // up.
      SunTitleBinding binding_titleLayout = SunTitleBinding.bind(titleLayout);

      id = R.id.topLayout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityGsignBinding((RelativeLayout) rootView, addressName, addressText,
          locationDetail, signInBtn, binding_titleLayout, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of id, for example one ending in id/topLayout when
    // only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
