/*
 * Binds patrol_check_other, a LinearLayout root around one ListView. Unlike the app ids used
 * elsewhere, this child is found under the platform id android.R.id.list. The layout must
 * therefore declare the list as @android:id/list. bind throws if that list is missing.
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

public final class PatrolCheckOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView list;

  private PatrolCheckOtherBinding(@NonNull LinearLayout rootView, @NonNull ListView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatrolCheckOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatrolCheckOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Added to the parent after inflating, so the view passed to bind is always this layout's
    // root.
    View root = inflater.inflate(R.layout.patrol_check_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatrolCheckOtherBinding bind(@NonNull View rootView) {
    // Keeps the searched id so the error message after the block can report it.
    int id;
    missingId: {
      // The id comes from android.R rather than the app's R class.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new PatrolCheckOtherBinding((LinearLayout) rootView, list);
    }
    // rootView's Resources can resolve this platform id too, so the message reports an android:id/
    // name rather than one from the app package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
