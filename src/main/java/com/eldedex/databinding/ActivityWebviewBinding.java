/*
 * Binds R.layout.activity_webview, giving typed access to a ProgressBar and a WebView under a
 * LinearLayout root. Both inflate overloads produce the tree and end in bind, which requires both
 * children before constructing the object.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar showProg;

  @NonNull
  public final WebView showWv;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar showProg,
      @NonNull WebView showWv) {
    this.rootView = rootView;
    this.showProg = showProg;
    this.showWv = showWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is told not to attach so it returns the layout root rather than parent; attaching
    // follows only when requested.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The progress bar is looked up before the web view, so if both are absent the error names
      // show_prog.
      id = R.id.show_prog;
      ProgressBar showProg = ViewBindings.findChildViewById(rootView, id);
      if (showProg == null) {
        break missingId;
      }

      id = R.id.show_wv;
      WebView showWv = ViewBindings.findChildViewById(rootView, id);
      if (showWv == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must also be a LinearLayout or this cast throws
      // ClassCastException.
      return new ActivityWebviewBinding((LinearLayout) rootView, showProg, showWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
