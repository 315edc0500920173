/*
 * Binds the activity_sign_tuning_body_list layout, exposing a recycler view, a search view,
 * address text views, buttons and layout containers as typed fields. Inflate builds the tree, and
 * bind resolves the children by id in a fixed order, throwing on the first one that is absent. The
 * panelLayout field is not looked up at all: bind reuses the root view for it, so panelLayout and
 * getRoot return the same object.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.ExpandIconView;

public final class ActivitySignTuningBodyListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView addressContainer;

  @NonNull
  public final RelativeLayout addressDetailLayout;

  @NonNull
  public final LinearLayout addressListLayout;

  @NonNull
  public final TextView addressName;

  @NonNull
  public final TextView addressTagAndDistance;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final RelativeLayout arrowLayout;

  @NonNull
  public final ImageView cancelUseAddressBtn;

  @NonNull
  public final View divLine;

  @NonNull
  public final ExpandIconView expandIconView;

  /**
   * Always the same object as rootView; changes made through either reference affect one view.
   */
  @NonNull
  public final LinearLayout panelLayout;

  /**
   * This is the AndroidX appcompat SearchView, not the platform one; the view under search_address
   * must be this class, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SearchView searchAddress;

  @NonNull
  public final Button useThisAddressBtn;

  @NonNull
  public final Button useThisBtn;

  private ActivitySignTuningBodyListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView addressContainer, @NonNull RelativeLayout addressDetailLayout,
      @NonNull LinearLayout addressListLayout, @NonNull TextView addressName,
      @NonNull TextView addressTagAndDistance, @NonNull TextView addressText,
      @NonNull RelativeLayout arrowLayout, @NonNull ImageView cancelUseAddressBtn,
      @NonNull View divLine, @NonNull ExpandIconView expandIconView,
      @NonNull LinearLayout panelLayout, @NonNull SearchView searchAddress,
      @NonNull Button useThisAddressBtn, @NonNull Button useThisBtn) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.addressDetailLayout = addressDetailLayout;
    this.addressListLayout = addressListLayout;
    this.addressName = addressName;
    this.addressTagAndDistance = addressTagAndDistance;
    this.addressText = addressText;
    this.arrowLayout = arrowLayout;
    this.cancelUseAddressBtn = cancelUseAddressBtn;
    this.divLine = divLine;
    this.expandIconView = expandIconView;
    this.panelLayout = panelLayout;
    this.searchAddress = searchAddress;
    this.useThisAddressBtn = useThisAddressBtn;
    this.useThisBtn = useThisBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignTuningBodyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignTuningBodyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since the attach below calls addView on
    // it; otherwise parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_sign_tuning_body_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignTuningBodyListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets each failed lookup jump past the return to the throw below, carrying
    // the failing id in id; if, say, arrow_layout were absent, the six lookups before it succeed,
    // id becomes R.id.arrow_layout, and that is the name reported.
    missingId: {
      id = R.id.address_container;
      RecyclerView addressContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.addressDetailLayout;
      RelativeLayout addressDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressDetailLayout == null) {
        break missingId;
      }

      id = R.id.address_list_layout;
      LinearLayout addressListLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressListLayout == null) {
        break missingId;
      }

      id = R.id.addressName;
      TextView addressName = ViewBindings.findChildViewById(rootView, id);
      if (addressName == null) {
        break missingId;
      }

      id = R.id.addressTagAndDistance;
      TextView addressTagAndDistance = ViewBindings.findChildViewById(rootView, id);
      if (addressTagAndDistance == null) {
        break missingId;
      }

      id = R.id.addressText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.arrow_layout;
      RelativeLayout arrowLayout = ViewBindings.findChildViewById(rootView, id);
      if (arrowLayout == null) {
        break missingId;
      }

      id = R.id.cancelUseAddressBtn;
      ImageView cancelUseAddressBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelUseAddressBtn == null) {
        break missingId;
      }

      id = R.id.div_line;
      View divLine = ViewBindings.findChildViewById(rootView, id);
      if (divLine == null) {
        break missingId;
      }

      id = R.id.expandIconView;
      ExpandIconView expandIconView = ViewBindings.findChildViewById(rootView, id);
      if (expandIconView == null) {
        break missingId;
      }

      // No lookup here: the root itself is used, because findChildViewById searches only the
      // root's descendants and would not return the root. Id is not updated, so a failure after
      // this step still names its own view.
      LinearLayout panelLayout = (LinearLayout) rootView;

      id = R.id.search_address;
      SearchView searchAddress = ViewBindings.findChildViewById(rootView, id);
      if (searchAddress == null) {
        break missingId;
      }

      id = R.id.useThisAddressBtn;
      Button useThisAddressBtn = ViewBindings.findChildViewById(rootView, id);
      if (useThisAddressBtn == null) {
        break missingId;
      }

      id = R.id.useThisBtn;
      Button useThisBtn = ViewBindings.findChildViewById(rootView, id);
      if (useThisBtn == null) {
        break missingId;
      }

      // rootView is cast to LinearLayout twice, once for the root field and once for panelLayout,
      // and both casts yield the same instance.
      return new ActivitySignTuningBodyListBinding((LinearLayout) rootView, addressContainer,
          addressDetailLayout, addressListLayout, addressName, addressTagAndDistance, addressText,
          arrowLayout, cancelUseAddressBtn, divLine, expandIconView, panelLayout, searchAddress,
          useThisAddressBtn, useThisBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
