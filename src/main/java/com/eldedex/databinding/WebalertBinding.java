/*
 * Gives typed access to the webalert layout: a LinearLayout root holding one WebView, infoWv.
 * inflate builds the tree and passes it to bind, which looks up info_wv. bind returns a binding,
 * or throws a NullPointerException naming that id if it is absent.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class WebalertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView infoWv;

  private WebalertBinding(@NonNull LinearLayout rootView, @NonNull WebView infoWv) {
    this.rootView = rootView;
    this.infoWv = infoWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebalertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebalertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attaching happens below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.webalert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebalertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.info_wv;
      WebView infoWv = ViewBindings.findChildViewById(rootView, id);
      if (infoWv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes this cast throw a
      // ClassCastException.
      return new WebalertBinding((LinearLayout) rootView, infoWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
