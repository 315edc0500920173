/*
 * Binds the main_online layout, a LinearLayout root holding a ProgressBar and a WebView. inflate
 * produces the view tree and calls bind. bind looks up online_prog and then online_wv and throws a
 * NullPointerException naming the first one missing. The binding keeps the root and both views in
 * final fields.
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

public final class MainOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar onlineProg;

  @NonNull
  public final WebView onlineWv;

  private MainOnlineBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar onlineProg,
      @NonNull WebView onlineWv) {
    this.rootView = rootView;
    this.onlineProg = onlineProg;
    this.onlineWv = onlineWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so root is the layout's own view; addView below attaches it only
    // when asked.
    View root = inflater.inflate(R.layout.main_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainOnlineBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // On a failed lookup the break skips the constructor, and id still names the view just
    // searched, e.g. online_wv when only the WebView is missing.
    missingId: {
      id = R.id.online_prog;
      ProgressBar onlineProg = ViewBindings.findChildViewById(rootView, id);
      if (onlineProg == null) {
        break missingId;
      }

      id = R.id.online_wv;
      WebView onlineWv = ViewBindings.findChildViewById(rootView, id);
      if (onlineWv == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast.
      return new MainOnlineBinding((LinearLayout) rootView, onlineProg, onlineWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
