/*
 * Wraps the views of the msg_scoredel_item layout so callers reach them through typed fields
 * instead of repeated lookups. Either inflate overload creates the layout and hands its root to
 * bind. bind looks up each required child by id in a fixed order and builds the binding. bind can
 * also be called on a root that was inflated elsewhere. The root must be a LinearLayout, and
 * llshowHidden refers to that same root view rather than to a child.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class MsgScoredelItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnScoredelDel;

  @NonNull
  public final LinearLayout llScoredelShowtype;

  /**
   * This is the same object as rootView, because bind fills it by casting the root rather than by
   * searching the children.
   */
  @NonNull
  public final LinearLayout llshowHidden;

  @NonNull
  public final TextView tvScoredelType;

  @NonNull
  public final TextView tvScoredelUname;

  /**
   * Private, so every instance comes from bind, which passes an argument only after its lookup
   * returned non-null.
   */
  private MsgScoredelItemBinding(@NonNull LinearLayout rootView, @NonNull Button btnScoredelDel,
      @NonNull LinearLayout llScoredelShowtype, @NonNull LinearLayout llshowHidden,
      @NonNull TextView tvScoredelType, @NonNull TextView tvScoredelUname) {
    this.rootView = rootView;
    this.btnScoredelDel = btnScoredelDel;
    this.llScoredelShowtype = llScoredelShowtype;
    this.llshowHidden = llshowHidden;
    this.tvScoredelType = tvScoredelType;
    this.tvScoredelUname = tvScoredelUname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgScoredelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no LayoutParams from the root's layout attributes, so
    // whoever adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgScoredelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToRoot false and added afterwards, because inflating with
    // true would return the parent rather than the inflated root. That wrong view would then reach
    // bind. If parent is given, it is still used to build LayoutParams. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.msg_scoredel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgScoredelItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Each step stores its id before searching, so when the block is left, id names the view
      // that failed.
      id = R.id.btn_scoredel_del;
      Button btnScoredelDel = ViewBindings.findChildViewById(rootView, id);
      if (btnScoredelDel == null) {
        break missingId;
      }

      id = R.id.ll_scoredel_showtype;
      LinearLayout llScoredelShowtype = ViewBindings.findChildViewById(rootView, id);
      if (llScoredelShowtype == null) {
        break missingId;
      }

      // No lookup happens here, so this step can never trigger the missing-id exit; only the four
      // searched ids can.
      LinearLayout llshowHidden = (LinearLayout) rootView;

      id = R.id.tv_scoredel_type;
      TextView tvScoredelType = ViewBindings.findChildViewById(rootView, id);
      if (tvScoredelType == null) {
        break missingId;
      }

      id = R.id.tv_scoredel_uname;
      TextView tvScoredelUname = ViewBindings.findChildViewById(rootView, id);
      if (tvScoredelUname == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a LinearLayout
      // fails with ClassCastException here.
      return new MsgScoredelItemBinding((LinearLayout) rootView, btnScoredelDel,
          llScoredelShowtype, llshowHidden, tvScoredelType, tvScoredelUname);
    }
    // Example: if btn_scoredel_del is found but ll_scoredel_showtype is not, id still holds
    // R.id.ll_scoredel_showtype. getResourceName turns it into a package:type/entry name, and that
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
