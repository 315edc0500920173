/*
 * Binds the activity_tab_recently layout, keeping its LinearLayout root, an EditText and a
 * CustomPaingListView in final fields. inflate creates the tree and always ends in bind. bind
 * finds both children or throws a NullPointerException naming the missing id, so a partly filled
 * binding is never returned.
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

public final class ActivityTabRecentlyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch01;

  @NonNull
  public final CustomPaingListView lvRecently;

  private ActivityTabRecentlyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etSearch01, @NonNull CustomPaingListView lvRecently) {
    this.rootView = rootView;
    this.etSearch01 = etSearch01;
    this.lvRecently = lvRecently;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabRecentlyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabRecentlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tab_recently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, the root is added before bind runs, so a lookup failure leaves
    // it in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTabRecentlyBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the exception names the view that failed; for example, a
    // missing lv_recently is reported after et_search01 was already found.
    missingId: {
      id = R.id.et_search01;
      EditText etSearch01 = ViewBindings.findChildViewById(rootView, id);
      if (etSearch01 == null) {
        break missingId;
      }

      id = R.id.lv_recently;
      CustomPaingListView lvRecently = ViewBindings.findChildViewById(rootView, id);
      if (lvRecently == null) {
        break missingId;
      }

      // Casting the root requires it to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ActivityTabRecentlyBinding((LinearLayout) rootView, etSearch01, lvRecently);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
