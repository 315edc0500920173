/*
 * Binds the activity_querywin layout: inflate builds the tree and bind fetches a SunSideBar, two
 * TextViews and a ListView by id, passing them with the LinearLayout root to the private
 * constructor. bind either returns a fully filled binding or throws, naming the first absent id.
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

public final class ActivityQuerywinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SunSideBar SideBar;

  @NonNull
  public final TextView emptyLab;

  @NonNull
  public final ListView lvShow;

  @NonNull
  public final TextView tvLetter;

  private ActivityQuerywinBinding(@NonNull LinearLayout rootView, @NonNull SunSideBar SideBar,
      @NonNull TextView emptyLab, @NonNull ListView lvShow, @NonNull TextView tvLetter) {
    this.rootView = rootView;
    this.SideBar = SideBar;
    this.emptyLab = emptyLab;
    this.lvShow = lvShow;
    this.tvLetter = tvLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuerywinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuerywinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the addView below does any attaching, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_querywin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuerywinBinding bind(@NonNull View rootView) {
    // Any missing view breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Checks run SideBar, empty_lab, lvShow, tvLetter; with both empty_lab and tvLetter absent,
      // only empty_lab is reported because the first break ends the block.
      id = R.id.SideBar;
      SunSideBar SideBar = ViewBindings.findChildViewById(rootView, id);
      if (SideBar == null) {
        break missingId;
      }

      id = R.id.empty_lab;
      TextView emptyLab = ViewBindings.findChildViewById(rootView, id);
      if (emptyLab == null) {
        break missingId;
      }

      id = R.id.lvShow;
      ListView lvShow = ViewBindings.findChildViewById(rootView, id);
      if (lvShow == null) {
        break missingId;
      }

      id = R.id.tvLetter;
      TextView tvLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvLetter == null) {
        break missingId;
      }

      return new ActivityQuerywinBinding((LinearLayout) rootView, SideBar, emptyLab, lvShow,
          tvLetter);
    }
    // id still holds the failed lookup, turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
