/*
 * Gives typed access to the options_menu layout: a LinearLayout root holding an ImageView named
 * exitbtn and a TextView named exittext. inflate creates the tree, and bind resolves both children
 * by id. bind throws if either child is absent.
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

public final class OptionsMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exitbtn;

  @NonNull
  public final TextView exittext;

  /**
   * Reached only from bind, once both lookups have succeeded.
   */
  private OptionsMenuBinding(@NonNull LinearLayout rootView, @NonNull ImageView exitbtn,
      @NonNull TextView exittext) {
    this.rootView = rootView;
    this.exitbtn = exitbtn;
    this.exittext = exittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout attributes yield no LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation, so the inflated root, not the parent, is what bind
    // receives. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.options_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionsMenuBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // exitbtn is checked first, so if both views are missing the message names exitbtn only.
      id = R.id.exitbtn;
      ImageView exitbtn = ViewBindings.findChildViewById(rootView, id);
      if (exitbtn == null) {
        break missingId;
      }

      id = R.id.exittext;
      TextView exittext = ViewBindings.findChildViewById(rootView, id);
      if (exittext == null) {
        break missingId;
      }

      return new OptionsMenuBinding((LinearLayout) rootView, exitbtn, exittext);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
