/*
 * Binds the load_more layout, a LinearLayout holding a button, a progress bar and a text view, so
 * callers reach those views as fields instead of looking each one up. Both inflate overloads end
 * in bind. bind checks every required child and either builds the binding or throws an exception
 * naming the first missing id. All fields are final and set once in the private constructor, so a
 * binding holds non-null views from one inflated tree.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class LoadMoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLoad;

  @NonNull
  public final ProgressBar progressBarLoad;

  @NonNull
  public final TextView textViewLoad;

  private LoadMoreBinding(@NonNull LinearLayout rootView, @NonNull Button btnLoad,
      @NonNull ProgressBar progressBarLoad, @NonNull TextView textViewLoad) {
    this.rootView = rootView;
    this.btnLoad = btnLoad;
    this.progressBarLoad = progressBarLoad;
    this.textViewLoad = textViewLoad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes root the layout's own view, which bind then casts;
    // the parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.load_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadMoreBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // A break leaves this block with id still holding the lookup that failed, so the code after
    // the block reports that view. Lookups run in field order, so if btn_load and textView_load
    // are both missing, btn_load is named.
    missingId: {
      id = R.id.btn_load;
      Button btnLoad = ViewBindings.findChildViewById(rootView, id);
      if (btnLoad == null) {
        break missingId;
      }

      id = R.id.progressBar_load;
      ProgressBar progressBarLoad = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoad == null) {
        break missingId;
      }

      id = R.id.textView_load;
      TextView textViewLoad = ViewBindings.findChildViewById(rootView, id);
      if (textViewLoad == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new LoadMoreBinding((LinearLayout) rootView, btnLoad, progressBarLoad, textViewLoad);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
