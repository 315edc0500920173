/*
 * Binds the activity_attn_webview layout, a LinearLayout root holding a ProgressBar and a WebView,
 * to typed fields. inflate builds the tree and hands its root to bind. bind looks up show_prog,
 * then show_wv, and throws a NullPointerException naming the first missing id, so a returned
 * binding has both fields set.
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

public final class ActivityAttnWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar showProg;

  @NonNull
  public final WebView showWv;

  private ActivityAttnWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar showProg, @NonNull WebView showWv) {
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
  public static ActivityAttnWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttnWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root rather than parent, so bind searches the
    // right view. A given parent only supplies layout parameters, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_attn_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttnWebviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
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

      // The root cast runs only after both lookups succeed, so a missing view is reported before a
      // wrong root type would be.
      return new ActivityAttnWebviewBinding((LinearLayout) rootView, showProg, showWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
