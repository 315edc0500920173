/*
 * Binds the R.layout.activity_tab_selgroup layout: the constructor stores the root LinearLayout
 * plus a side bar, a search field, a paging list and a letter label. Callers get an instance
 * either from inflate, which creates the tree, or from bind on an existing tree; inflate always
 * ends in bind. bind requires every child, so an instance exists only when the layout contains all
 * four IDs.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.CustomPaingListView;
import com.eldedex.ui.SunSideBar;

public final class ActivityTabSelgroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SunSideBar SideBarGroup;

  @NonNull
  public final EditText etSearch01;

  @NonNull
  public final CustomPaingListView lvGroup;

  @NonNull
  public final TextView tvLetterGroup;

  private ActivityTabSelgroupBinding(@NonNull LinearLayout rootView,
      @NonNull SunSideBar SideBarGroup, @NonNull EditText etSearch01,
      @NonNull CustomPaingListView lvGroup, @NonNull TextView tvLetterGroup) {
    this.rootView = rootView;
    this.SideBarGroup = SideBarGroup;
    this.etSearch01 = etSearch01;
    this.lvGroup = lvGroup;
    this.tvLetterGroup = tvLetterGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabSelgroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the root then carries no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabSelgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument makes inflate return the layout root instead of parent, which bind needs
    // as its rootView.
    View root = inflater.inflate(R.layout.activity_tab_selgroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabSelgroupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order SideBarGroup, et_search01, lv_group, tvLetterGroup; the first one
    // that returns null stops the rest.
    missingId: {
      id = R.id.SideBarGroup;
      SunSideBar SideBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (SideBarGroup == null) {
        break missingId;
      }

      id = R.id.et_search01;
      EditText etSearch01 = ViewBindings.findChildViewById(rootView, id);
      if (etSearch01 == null) {
        break missingId;
      }

      id = R.id.lv_group;
      CustomPaingListView lvGroup = ViewBindings.findChildViewById(rootView, id);
      if (lvGroup == null) {
        break missingId;
      }

      id = R.id.tvLetterGroup;
      TextView tvLetterGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvLetterGroup == null) {
        break missingId;
      }

      return new ActivityTabSelgroupBinding((LinearLayout) rootView, SideBarGroup, etSearch01,
          lvGroup, tvLetterGroup);
    }
    // Example: if only lv_group is absent, id still holds R.id.lv_group here and the message ends
    // with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
