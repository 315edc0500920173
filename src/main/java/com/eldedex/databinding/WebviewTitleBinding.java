/*
 * Wraps the webview_title layout so callers get typed, non-null references to its LinearLayout
 * root, four LinearLayout children (forward, go back, refresh, share), a SunImageButton and a
 * TitleTextView. inflate creates the view tree from the layout resource and always ends in bind,
 * which finds each child under the root by id. Lookups run in a fixed order, and the first one
 * that returns null aborts with an exception naming that id, so no partly filled binding is built.
 * The back button and title text use the same ids as the attention title layout, so both trees
 * expose those two views under the same names.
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
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

public final class WebviewTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnWebviewForward;

  @NonNull
  public final LinearLayout btnWebviewGoback;

  @NonNull
  public final LinearLayout btnWebviewRefresh;

  @NonNull
  public final LinearLayout btnWebviewShare;

  @NonNull
  public final SunImageButton titleBackbtn;

  @NonNull
  public final TitleTextView titleTextView;

  private WebviewTitleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnWebviewForward, @NonNull LinearLayout btnWebviewGoback,
      @NonNull LinearLayout btnWebviewRefresh, @NonNull LinearLayout btnWebviewShare,
      @NonNull SunImageButton titleBackbtn, @NonNull TitleTextView titleTextView) {
    this.rootView = rootView;
    this.btnWebviewForward = btnWebviewForward;
    this.btnWebviewGoback = btnWebviewGoback;
    this.btnWebviewRefresh = btnWebviewRefresh;
    this.btnWebviewShare = btnWebviewShare;
    this.titleBackbtn = titleBackbtn;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted, so the layout params come
    // from parent while addView below does the attaching; a null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.webview_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewTitleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the exception below.
    int id;
    // Each lookup overwrites id before it runs, so on a break id names exactly the view that was
    // missing and the views checked after it are never looked up.
    missingId: {
      id = R.id.btn_webview_forward;
      LinearLayout btnWebviewForward = ViewBindings.findChildViewById(rootView, id);
      if (btnWebviewForward == null) {
        break missingId;
      }

      id = R.id.btn_webview_goback;
      LinearLayout btnWebviewGoback = ViewBindings.findChildViewById(rootView, id);
      if (btnWebviewGoback == null) {
        break missingId;
      }

      id = R.id.btn_webview_refresh;
      LinearLayout btnWebviewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnWebviewRefresh == null) {
        break missingId;
      }

      id = R.id.btn_webview_share;
      LinearLayout btnWebviewShare = ViewBindings.findChildViewById(rootView, id);
      if (btnWebviewShare == null) {
        break missingId;
      }

      id = R.id.title_backbtn;
      SunImageButton titleBackbtn = ViewBindings.findChildViewById(rootView, id);
      if (titleBackbtn == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TitleTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the cast requires the inflated root
      // to be a LinearLayout or it throws ClassCastException.
      return new WebviewTitleBinding((LinearLayout) rootView, btnWebviewForward, btnWebviewGoback,
          btnWebviewRefresh, btnWebviewShare, titleBackbtn, titleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, e.g. for a missing
    // share button the message ends with the btn_webview_share entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
