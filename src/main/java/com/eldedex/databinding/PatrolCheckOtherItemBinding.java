/*
 * Holds typed references to the seven children of the patrol_check_other_item layout under its
 * LinearLayout root. The children include an ImageView, several TextViews, an EditText, a
 * RadioGroup and an inner LinearLayout. inflate creates the tree and passes the root to bind,
 * which finds each child by id in field order. bind returns a binding only when all seven children
 * are present. Otherwise it throws a NullPointerException naming the first missing id, so code
 * that uses the fields never sees null.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class PatrolCheckOtherItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView contactitemDelete;

  @NonNull
  public final TextView itemDateTx;

  /**
   * Found by id like the other children, so it is a descendant distinct from rootView rather than
   * an alias of it.
   */
  @NonNull
  public final LinearLayout itemDateTxLinear;

  @NonNull
  public final EditText itemEt;

  @NonNull
  public final RadioGroup itemRg;

  @NonNull
  public final TextView itemTvTitle;

  @NonNull
  public final TextView tvLabel;

  /**
   * Private, so every instance comes from bind with all views already resolved.
   */
  private PatrolCheckOtherItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView contactitemDelete, @NonNull TextView itemDateTx,
      @NonNull LinearLayout itemDateTxLinear, @NonNull EditText itemEt,
      @NonNull RadioGroup itemRg, @NonNull TextView itemTvTitle, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.contactitemDelete = contactitemDelete;
    this.itemDateTx = itemDateTx;
    this.itemDateTxLinear = itemDateTxLinear;
    this.itemEt = itemEt;
    this.itemRg = itemRg;
    this.itemTvTitle = itemTvTitle;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatrolCheckOtherItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes produce no LayoutParams. Use the three-argument
    // overload when a parent is available.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatrolCheckOtherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build LayoutParams from it
    // while still returning the inflated root. Attaching is then done separately, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.patrol_check_other_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatrolCheckOtherItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Each step sets id before searching, so on a break id names the first absent view and later
      // views are never searched.
      id = R.id.contactitem_delete;
      ImageView contactitemDelete = ViewBindings.findChildViewById(rootView, id);
      if (contactitemDelete == null) {
        break missingId;
      }

      id = R.id.item_date_tx;
      TextView itemDateTx = ViewBindings.findChildViewById(rootView, id);
      if (itemDateTx == null) {
        break missingId;
      }

      id = R.id.item_date_tx_linear;
      LinearLayout itemDateTxLinear = ViewBindings.findChildViewById(rootView, id);
      if (itemDateTxLinear == null) {
        break missingId;
      }

      id = R.id.item_et;
      // The generic lookup casts to the declared type, so a view of another class under item_et or
      // item_rg throws ClassCastException rather than the missing-view exception.
      EditText itemEt = ViewBindings.findChildViewById(rootView, id);
      if (itemEt == null) {
        break missingId;
      }

      id = R.id.item_rg;
      RadioGroup itemRg = ViewBindings.findChildViewById(rootView, id);
      if (itemRg == null) {
        break missingId;
      }

      id = R.id.item_tv_title;
      TextView itemTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed; a root of any other type fails
      // here.
      return new PatrolCheckOtherItemBinding((LinearLayout) rootView, contactitemDelete, itemDateTx,
          itemDateTxLinear, itemEt, itemRg, itemTvTitle, tvLabel);
    }
    // Example: when only tv_label is missing, the six earlier steps succeed, id ends as
    // R.id.tv_label, and the thrown message ends with that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
