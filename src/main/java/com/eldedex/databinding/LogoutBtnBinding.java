/*
 * Wraps the logout_btn layout. inflate turns it into views, optionally adds it to a parent, and
 * hands the root to bind. bind finds the single logoutbtn TextView and stores it with the
 * LinearLayout root. If logoutbtn is missing, bind throws a NullPointerException naming its
 * resource id.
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

public final class LogoutBtnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView logoutbtn;

  private LogoutBtnBinding(@NonNull LinearLayout rootView, @NonNull TextView logoutbtn) {
    this.rootView = rootView;
    this.logoutbtn = logoutbtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutBtnBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated layout gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false, so the returned view is the layout root rather than the parent;
    // adding to the parent happens separately.
    View root = inflater.inflate(R.layout.logout_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoutBtnBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // With a single lookup, id always names logoutbtn when the break is taken.
    missingId: {
      id = R.id.logoutbtn;
      TextView logoutbtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutbtn == null) {
        break missingId;
      }

      // This requires the layout root to be a LinearLayout, or the cast throws ClassCastException.
      return new LogoutBtnBinding((LinearLayout) rootView, logoutbtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
