/*
 * Binds the message layout, whose only required child is a CustomPaingListView, to a typed field.
 * Inflating passes the root to bind, which looks up that one ID and either returns a binding with
 * the list view set or throws an exception naming the ID. The root must be a LinearLayout, because
 * bind casts it.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.CustomPaingListView;

public final class ActivityMainMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomPaingListView lvShow;

  private ActivityMainMessageBinding(@NonNull LinearLayout rootView,
      @NonNull CustomPaingListView lvShow) {
    this.rootView = rootView;
    this.lvShow = lvShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_message, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it before
    // binding.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one lookup, any failure in bind reports this ID.
      id = R.id.lvShow;
      CustomPaingListView lvShow = ViewBindings.findChildViewById(rootView, id);
      if (lvShow == null) {
        break missingId;
      }

      return new ActivityMainMessageBinding((LinearLayout) rootView, lvShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
