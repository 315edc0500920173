/*
 * Wraps R.layout.activity_voice, which has no required child views, so the binding holds only its
 * root as a plain View. inflate creates the tree and hands it to bind, which checks only that the
 * root is non-null.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldedex.R;

public final class ActivityVoiceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityVoiceBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_voice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVoiceBinding bind(@NonNull View rootView) {
    // With no child IDs there is nothing else to look up, and no cast is needed since the field is
    // a View.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityVoiceBinding(rootView);
  }
}
