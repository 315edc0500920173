/*
 * Holds typed references to the children of the webview_attn_title layout: a LinearLayout root,
 * three LinearLayout children (home, reload, search), a SunImageButton and a TitleTextView.
 * Callers use inflate, which builds the view tree and passes it to bind, or call bind directly on
 * a tree they already hold. bind resolves each child by id in a fixed order and stops at the first
 * absent one, so an instance exists only when every reference was found. The fields are final and
 * are set once in the private constructor.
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

public final class WebviewAttnTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnHome;

  @NonNull
  public final LinearLayout btnReload;

  @NonNull
  public final LinearLayout btnSearch;

  @NonNull
  public final SunImageButton titleBackbtn;

  @NonNull
  public final TitleTextView titleTextView;

  private WebviewAttnTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnHome,
      @NonNull LinearLayout btnReload, @NonNull LinearLayout btnSearch,
      @NonNull SunImageButton titleBackbtn, @NonNull TitleTextView titleTextView) {
    this.rootView = rootView;
    this.btnHome = btnHome;
    this.btnReload = btnReload;
    this.btnSearch = btnSearch;
    this.titleBackbtn = titleBackbtn;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewAttnTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to resolve against, and the
    // view is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewAttnTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the parent only supplies layout params for the root, and attaching
    // is done by hand below, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.webview_attn_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewAttnTitleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id for the exception below.
    int id;
    missingId: {
      id = R.id.btn_home;
      LinearLayout btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_reload;
      LinearLayout btnReload = ViewBindings.findChildViewById(rootView, id);
      if (btnReload == null) {
        break missingId;
      }

      id = R.id.btn_search;
      LinearLayout btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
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

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new WebviewAttnTitleBinding((LinearLayout) rootView, btnHome, btnReload, btnSearch,
          titleBackbtn, titleTextView);
    }
    // Here id holds the first child not found; e.g. if btn_home is found but btn_reload is not, id
    // is R.id.btn_reload and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
