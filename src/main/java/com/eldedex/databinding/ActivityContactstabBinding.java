/*
 * Binds a layout with a LinearLayout root that holds an ImageView, four text views, two inner
 * LinearLayouts and a ViewPager. inflate creates the layout and passes the root to bind. bind
 * resolves all eight children by id in a fixed order and returns the binding only when every one
 * is present. A miss throws a NullPointerException naming the missing id, so callers never receive
 * a binding with null fields.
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
import androidx.viewpager.widget.ViewPager;

import com.eldedex.R;

public final class ActivityContactstabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cursor;

  @NonNull
  public final LinearLayout linearLayout1;

  @NonNull
  public final LinearLayout llContactRemove;

  @NonNull
  public final TextView tvContactsAdd;

  @NonNull
  public final TextView tvSelcolleagues;

  @NonNull
  public final TextView tvSeldepartment;

  @NonNull
  public final TextView tvSelgroup;

  @NonNull
  public final ViewPager vPager;

  private ActivityContactstabBinding(@NonNull LinearLayout rootView, @NonNull ImageView cursor,
      @NonNull LinearLayout linearLayout1, @NonNull LinearLayout llContactRemove,
      @NonNull TextView tvContactsAdd, @NonNull TextView tvSelcolleagues,
      @NonNull TextView tvSeldepartment, @NonNull TextView tvSelgroup, @NonNull ViewPager vPager) {
    this.rootView = rootView;
    this.cursor = cursor;
    this.linearLayout1 = linearLayout1;
    this.llContactRemove = llContactRemove;
    this.tvContactsAdd = tvContactsAdd;
    this.tvSelcolleagues = tvSelcolleagues;
    this.tvSeldepartment = tvSeldepartment;
    this.tvSelgroup = tvSelgroup;
    this.vPager = vPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactstabBinding inflate(@NonNull LayoutInflater inflater) {
    // The short form has no parent and attaches nothing; the caller adds getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactstabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the inflater returns the layout root, which is what bind expects;
    // attaching, if requested, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_contactstab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactstabBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the error path with the id of the missing view.
    int id;
    missingId: {
      // Lookups go in the order cursor, linearLayout1, ll_contact_remove, the four text views,
      // then vPager. The order only matters for which id the error reports.
      id = R.id.cursor;
      ImageView cursor = ViewBindings.findChildViewById(rootView, id);
      if (cursor == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      LinearLayout linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_contact_remove;
      LinearLayout llContactRemove = ViewBindings.findChildViewById(rootView, id);
      if (llContactRemove == null) {
        break missingId;
      }

      id = R.id.tv_contacts_add;
      TextView tvContactsAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsAdd == null) {
        break missingId;
      }

      id = R.id.tv_selcolleagues;
      TextView tvSelcolleagues = ViewBindings.findChildViewById(rootView, id);
      if (tvSelcolleagues == null) {
        break missingId;
      }

      id = R.id.tv_seldepartment;
      TextView tvSeldepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvSeldepartment == null) {
        break missingId;
      }

      id = R.id.tv_selgroup;
      TextView tvSelgroup = ViewBindings.findChildViewById(rootView, id);
      if (tvSelgroup == null) {
        break missingId;
      }

      id = R.id.vPager;
      // vPager is the last required child; if it is missing, id is R.id.vPager when the block is
      // left.
      ViewPager vPager = ViewBindings.findChildViewById(rootView, id);
      if (vPager == null) {
        break missingId;
      }

      // All eight references are passed in the order of the constructor's parameters; the root
      // cast fails with ClassCastException if the inflated root is not a LinearLayout.
      return new ActivityContactstabBinding((LinearLayout) rootView, cursor, linearLayout1,
          llContactRemove, tvContactsAdd, tvSelcolleagues, tvSeldepartment, tvSelgroup, vPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
