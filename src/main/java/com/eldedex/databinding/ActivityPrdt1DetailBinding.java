/*
 * Binds the activity_prdt1_detail layout, a LinearLayout root with three required children, into
 * one holder. inflate creates the tree and forwards it to bind. bind looks up emptyid, lineLayout1
 * and prdt1ListView in that order and throws a NullPointerException naming the first that is
 * absent.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityPrdt1DetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup; only a null
   * result fails.
   */
  @NonNull
  public final View emptyid;

  @NonNull
  public final LinearLayout lineLayout1;

  @NonNull
  public final ListView prdt1ListView;

  private ActivityPrdt1DetailBinding(@NonNull LinearLayout rootView, @NonNull View emptyid,
      @NonNull LinearLayout lineLayout1, @NonNull ListView prdt1ListView) {
    this.rootView = rootView;
    this.emptyid = emptyid;
    this.lineLayout1 = lineLayout1;
    this.prdt1ListView = prdt1ListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrdt1DetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrdt1DetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout's own root rather than the parent. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_prdt1_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrdt1DetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emptyid;
      View emptyid = ViewBindings.findChildViewById(rootView, id);
      if (emptyid == null) {
        break missingId;
      }

      id = R.id.lineLayout1;
      LinearLayout lineLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout1 == null) {
        break missingId;
      }

      id = R.id.prdt1ListView;
      ListView prdt1ListView = ViewBindings.findChildViewById(rootView, id);
      if (prdt1ListView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; otherwise this cast throws ClassCastException after all
      // three lookups have succeeded.
      return new ActivityPrdt1DetailBinding((LinearLayout) rootView, emptyid, lineLayout1,
          prdt1ListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
