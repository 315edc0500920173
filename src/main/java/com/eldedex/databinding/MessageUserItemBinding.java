/*
 * Binds the message_user_item layout to an immutable holder with a CheckBox, an ImageView and a
 * TextView under a LinearLayout root. inflate builds the tree and passes its root to bind. bind
 * resolves the three IDs in order and creates the holder only when none is missing; otherwise it
 * throws, naming the first absent ID.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class MessageUserItemBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelectPeople;

  @NonNull
  public final ImageView ivUserphoto;

  @NonNull
  public final TextView username;

  /**
   * The constructor is private, so each instance has passed every null check in bind.
   */
  private MessageUserItemBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSelectPeople, @NonNull ImageView ivUserphoto,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.cbSelectPeople = cbSelectPeople;
    this.ivUserphoto = ivUserphoto;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container params and stays detached until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The explicit addView below does any attaching, so a true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.message_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageUserItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      // id is set before each lookup so that after a break it identifies the missing view. For
      // example, if iv_userphoto is absent, the message names iv_userphoto even though
      // cb_select_people was found.
      id = R.id.cb_select_people;
      CheckBox cbSelectPeople = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectPeople == null) {
        break missingId;
      }

      id = R.id.iv_userphoto;
      ImageView ivUserphoto = ViewBindings.findChildViewById(rootView, id);
      if (ivUserphoto == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all lookups succeed. A wrongly typed root
      // therefore fails with ClassCastException at this point.
      return new MessageUserItemBinding((LinearLayout) rootView, cbSelectPeople, ivUserphoto,
          username);
    }
    // This line is reached only through a break, with id holding the failing lookup's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
