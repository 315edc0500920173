/*
 * Binds the activity_register layout: inflate creates the view tree and bind fetches one
 * ImageView, one LinearLayout and five TextViews by id, storing them with the LinearLayout root
 * through the private constructor. Callers then reach these views through the public final fields.
 * Any absent id stops bind with a NullPointerException naming it, so no binding is ever partly
 * filled.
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

public final class ActivityRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactGotoimg;

  @NonNull
  public final TextView extDdTv;

  @NonNull
  public final LinearLayout phoneLayout;

  @NonNull
  public final TextView phoneTv;

  @NonNull
  public final TextView regStateTv;

  @NonNull
  public final TextView regVersionTv;

  @NonNull
  public final TextView snTv;

  private ActivityRegisterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactGotoimg, @NonNull TextView extDdTv,
      @NonNull LinearLayout phoneLayout, @NonNull TextView phoneTv, @NonNull TextView regStateTv,
      @NonNull TextView regVersionTv, @NonNull TextView snTv) {
    this.rootView = rootView;
    this.contactGotoimg = contactGotoimg;
    this.extDdTv = extDdTv;
    this.phoneLayout = phoneLayout;
    this.phoneTv = phoneTv;
    this.regStateTv = regStateTv;
    this.regVersionTv = regVersionTv;
    this.snTv = snTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the caller must place getRoot() in a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but never attaching lets the parent supply layout params; the
    // addView below then attaches once, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Lookups follow field order and id is updated before each; if both contact_gotoimg and
      // sn_tv are absent, the first check breaks out at once and only contact_gotoimg is named.
      id = R.id.contact_gotoimg;
      ImageView contactGotoimg = ViewBindings.findChildViewById(rootView, id);
      if (contactGotoimg == null) {
        break missingId;
      }

      id = R.id.ext_dd_tv;
      TextView extDdTv = ViewBindings.findChildViewById(rootView, id);
      if (extDdTv == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      // Typed LinearLayout unlike its TextView neighbours; a different view class under
      // phone_layout fails with ClassCastException here, not through the missing-id path.
      LinearLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phone_tv;
      TextView phoneTv = ViewBindings.findChildViewById(rootView, id);
      if (phoneTv == null) {
        break missingId;
      }

      id = R.id.reg_state_tv;
      TextView regStateTv = ViewBindings.findChildViewById(rootView, id);
      if (regStateTv == null) {
        break missingId;
      }

      id = R.id.reg_version_tv;
      TextView regVersionTv = ViewBindings.findChildViewById(rootView, id);
      if (regVersionTv == null) {
        break missingId;
      }

      id = R.id.sn_tv;
      TextView snTv = ViewBindings.findChildViewById(rootView, id);
      if (snTv == null) {
        break missingId;
      }

      // All seven checks passed; the root cast throws ClassCastException if the layout's top
      // element is not a LinearLayout.
      return new ActivityRegisterBinding((LinearLayout) rootView, contactGotoimg, extDdTv,
          phoneLayout, phoneTv, regStateTv, regVersionTv, snTv);
    }
    // Only reached by a break, so id names the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
