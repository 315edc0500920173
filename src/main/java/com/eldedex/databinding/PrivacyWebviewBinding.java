/*
 * Inflates or attaches the privacy_webview layout and keeps typed references to its LinearLayout
 * root, a WebView and a ProgressBar. Both inflate overloads end in bind. bind looks up each child
 * by id and either returns a filled instance or throws, naming the first id it could not find.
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

public final class PrivacyWebviewBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final WebView privacyWv;

  @NonNull public final ProgressBar showProg;

  private PrivacyWebviewBinding(
      @NonNull LinearLayout rootView,
      @NonNull WebView privacyWv,
      @NonNull ProgressBar showProg) {
    this.rootView = rootView;
    this.privacyWv = privacyWv;
    this.showProg = showProg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but false for attaching, so parent only supplies the root's layout
    // params. attachToParent then adds the view by hand, which means parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.privacy_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyWebviewBinding bind(@NonNull View rootView) {
    // id holds the last id tried, so after a break it names the missing view. The final cast
    // requires the root to be a LinearLayout, otherwise ClassCastException is thrown.
    int id;
    missingId: {
      id = R.id.privacy_wv;
      WebView privacyWv = ViewBindings.findChildViewById(rootView, id);
      if (privacyWv == null) {
        break missingId;
      }

      id = R.id.show_prog;
      ProgressBar showProg = ViewBindings.findChildViewById(rootView, id);
      if (showProg == null) {
        break missingId;
      }

      return new PrivacyWebviewBinding((LinearLayout) rootView, privacyWv, showProg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
