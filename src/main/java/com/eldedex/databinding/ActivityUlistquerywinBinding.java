/*
 * Connects the R.layout.activity_ulistquerywin layout to three typed fields: a plain ListView, a
 * SunSideBar and a letter TextView. Either inflate overload creates the tree and delegates to
 * bind, and bind may also be given a root from elsewhere. It fetches the children in a fixed order
 * and throws on the first gap, so a constructed binding always has all three references.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.SunSideBar;

public final class ActivityUlistquerywinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvUlistShow;

  @NonNull
  public final SunSideBar ssbUlistSideBar;

  @NonNull
  public final TextView tvUlistLetter;

  private ActivityUlistquerywinBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvUlistShow, @NonNull SunSideBar ssbUlistSideBar,
      @NonNull TextView tvUlistLetter) {
    this.rootView = rootView;
    this.lvUlistShow = lvUlistShow;
    this.ssbUlistSideBar = ssbUlistSideBar;
    this.tvUlistLetter = tvUlistLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUlistquerywinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUlistquerywinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the false flag keeps the inflater from adding the
    // root itself, which the check below does instead when asked.
    View root = inflater.inflate(R.layout.activity_ulistquerywin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUlistquerywinBinding bind(@NonNull View rootView) {
    int id;
    // Jumping out of this block skips the constructor call, leaving only the throw below as the
    // exit.
    missingId: {
      id = R.id.lv_ulist_show;
      ListView lvUlistShow = ViewBindings.findChildViewById(rootView, id);
      if (lvUlistShow == null) {
        break missingId;
      }

      id = R.id.ssb_ulist_sideBar;
      SunSideBar ssbUlistSideBar = ViewBindings.findChildViewById(rootView, id);
      if (ssbUlistSideBar == null) {
        break missingId;
      }

      // id is reassigned before each lookup, which is what lets the code after the block report
      // the right view.
      id = R.id.tv_ulist_Letter;
      TextView tvUlistLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvUlistLetter == null) {
        break missingId;
      }

      return new ActivityUlistquerywinBinding((LinearLayout) rootView, lvUlistShow, ssbUlistSideBar,
          tvUlistLetter);
    }
    // For example, a layout without tv_ulist_Letter produces a message naming that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
