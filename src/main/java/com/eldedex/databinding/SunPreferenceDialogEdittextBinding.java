/*
 * Binds the sun_preference_dialog_edittext layout, whose LinearLayout root also serves as
 * edittextContainer. bind takes the container from the root directly and only looks up the
 * platform message view by id. A missing message view stops bind with a NullPointerException.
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

public final class SunPreferenceDialogEdittextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout edittextContainer;

  @NonNull
  public final TextView message;

  private SunPreferenceDialogEdittextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout edittextContainer, @NonNull TextView message) {
    this.rootView = rootView;
    this.edittextContainer = edittextContainer;
    this.message = message;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunPreferenceDialogEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunPreferenceDialogEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.sun_preference_dialog_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunPreferenceDialogEdittextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is the root itself, so no lookup can fail here. The cast throws
      // ClassCastException if the root is not a LinearLayout, and it runs before id is ever
      // assigned.
      LinearLayout edittextContainer = (LinearLayout) rootView;

      // This is the only assignment to id, so the failure path below can only ever report
      // android:id/message.
      id = android.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new SunPreferenceDialogEdittextBinding((LinearLayout) rootView, edittextContainer,
          message);
    }
    // Converts the message id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
