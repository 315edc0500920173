/*
 * Binds the activity_tab_selcolleagues layout: a LinearLayout root with a SunSideBar, an EditText,
 * a CustomPaingListView and a TextView. Either inflate overload builds the tree and delegates to
 * bind. bind looks up the four children in a fixed order and constructs the binding only when all
 * are present. A missing child ends bind with a NullPointerException carrying its resource name.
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

public final class ActivityTabSelcolleaguesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Has the same name as the id SideBarColleagues that bind looks it up by.
   */
  @NonNull
  public final SunSideBar SideBarColleagues;

  @NonNull
  public final EditText etSearch01;

  @NonNull
  public final CustomPaingListView lvColleagues;

  @NonNull
  public final TextView tvLetterColleagues;

  private ActivityTabSelcolleaguesBinding(@NonNull LinearLayout rootView,
      @NonNull SunSideBar SideBarColleagues, @NonNull EditText etSearch01,
      @NonNull CustomPaingListView lvColleagues, @NonNull TextView tvLetterColleagues) {
    this.rootView = rootView;
    this.SideBarColleagues = SideBarColleagues;
    this.etSearch01 = etSearch01;
    this.lvColleagues = lvColleagues;
    this.tvLetterColleagues = tvLetterColleagues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabSelcolleaguesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabSelcolleaguesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the root joins parent only in the next step when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tab_selcolleagues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabSelcolleaguesBinding bind(@NonNull View rootView) {
    int id;
    // The first miss wins: if SideBarColleagues is absent, the later ids are never searched and
    // the message names SideBarColleagues.
    missingId: {
      id = R.id.SideBarColleagues;
      SunSideBar SideBarColleagues = ViewBindings.findChildViewById(rootView, id);
      if (SideBarColleagues == null) {
        break missingId;
      }

      id = R.id.et_search01;
      EditText etSearch01 = ViewBindings.findChildViewById(rootView, id);
      if (etSearch01 == null) {
        break missingId;
      }

      id = R.id.lv_colleagues;
      CustomPaingListView lvColleagues = ViewBindings.findChildViewById(rootView, id);
      if (lvColleagues == null) {
        break missingId;
      }

      id = R.id.tvLetterColleagues;
      TextView tvLetterColleagues = ViewBindings.findChildViewById(rootView, id);
      if (tvLetterColleagues == null) {
        break missingId;
      }

      return new ActivityTabSelcolleaguesBinding((LinearLayout) rootView, SideBarColleagues,
          etSearch01, lvColleagues, tvLetterColleagues);
    }
    // getResourceName turns the int id from the failed step into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
