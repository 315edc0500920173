/*
 * Wraps the message_nomsg layout, a LinearLayout root with one required TextView, in an immutable
 * holder. inflate builds the tree and bind confirms that the TextView exists before it creates the
 * holder.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class MessageNomsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * The constructor is private, so a holder exists only after bind has found textView.
   */
  private MessageNomsgBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageNomsgBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without params from a container, so the caller
    // must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageNomsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_nomsg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageNomsgBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.textView;
      // A view with this ID of a non-TextView type fails with ClassCastException on this
      // assignment. Absence instead breaks out to the error path.
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new MessageNomsgBinding((LinearLayout) rootView, textView);
    }
    // Only a missing child leads here, so id is still R.id.textView and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
