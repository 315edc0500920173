/*
 * Binds the wheel_disp_layout view tree, a LinearLayout root holding one TextView, and gives typed
 * access to both. inflate builds the tree and passes it to bind, which throws if the TextView
 * cannot be found under the root.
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

public final class WheelDispLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dispName;

  private WheelDispLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView dispName) {
    this.rootView = rootView;
    this.dispName = dispName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WheelDispLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WheelDispLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; attaching happens in the next step, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.wheel_disp_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WheelDispLayoutBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.disp_name;
      TextView dispName = ViewBindings.findChildViewById(rootView, id);
      if (dispName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; otherwise ClassCastException is
      // thrown.
      return new WheelDispLayoutBinding((LinearLayout) rootView, dispName);
    }
    // Only disp_name can be missing here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
