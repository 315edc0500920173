/*
 * Gives typed access to the progress_dialog_layout views: a RelativeLayout root, a
 * GoogleProgressBar and a TextView. Callers either inflate the layout, optionally attaching it to
 * a parent, or hand an already inflated root to bind. Both routes share the same lookup and
 * failure handling, so a layout missing either child fails at once instead of leaving a null field
 * for later.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.googleprogressbar.GoogleProgressBar;

public final class ProgressDialogLayoutBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final GoogleProgressBar progressBar;

  @NonNull public final TextView progressText;

  private ProgressDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull GoogleProgressBar progressBar, @NonNull TextView progressText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, so the addView below is the one place a parent gains
    // it. parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.progress_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDialogLayoutBinding bind(@NonNull View rootView) {
    // Lookups run in a fixed order, progress_bar first. If both children are absent, the exception
    // names progress_bar, because the block breaks at the first miss.
    int id;
    missingId: {
      id = R.id.progress_bar;
      GoogleProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a RelativeLayout.
      return new ProgressDialogLayoutBinding((RelativeLayout) rootView, progressBar, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
