/*
 * Binds R.layout.activity_tab_sysnotify, exposing its paging list and text field as final fields.
 * Creation always passes through bind, either directly or after one of the inflate overloads
 * builds the tree, and bind refuses to construct the object unless both children are found.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.CustomPaingListView;

public final class ActivityTabSysnotifyBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot can return that type without a cast by callers.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomPaingListView cpdlvShow;

  @NonNull
  public final EditText etMeNotify;

  private ActivityTabSysnotifyBinding(@NonNull LinearLayout rootView,
      @NonNull CustomPaingListView cpdlvShow, @NonNull EditText etMeNotify) {
    this.rootView = rootView;
    this.cpdlvShow = cpdlvShow;
    this.etMeNotify = etMeNotify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabSysnotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate(inflater, null, false): the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabSysnotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tab_sysnotify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabSysnotifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is checked first, so when both views are missing the error names cpdlvShow.
      id = R.id.cpdlvShow;
      CustomPaingListView cpdlvShow = ViewBindings.findChildViewById(rootView, id);
      if (cpdlvShow == null) {
        break missingId;
      }

      id = R.id.et_me_notify;
      EditText etMeNotify = ViewBindings.findChildViewById(rootView, id);
      if (etMeNotify == null) {
        break missingId;
      }

      return new ActivityTabSysnotifyBinding((LinearLayout) rootView, cpdlvShow, etMeNotify);
    }
    // Reached only by a break; getResourceName turns the int ID into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
