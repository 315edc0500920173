/*
 * Binds the main_message layout: a LinearLayout root containing the lv_msg_show ListView and a
 * SwipeRefreshLayout. Both inflate overloads build the tree and pass it to bind. bind finds the
 * two children in order and either returns a binding holding them or throws a NullPointerException
 * naming the first id it could not find. Fields are final, so a binding always refers to the views
 * of one inflated tree.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class MainMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvMsgShow;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private MainMessageBinding(@NonNull LinearLayout rootView, @NonNull ListView lvMsgShow,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.lvMsgShow = lvMsgShow;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind casts; the parent only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.main_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMessageBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // If lv_msg_show is missing, the break happens before id changes, so the message names
    // lv_msg_show rather than swipeRefreshLayout.
    missingId: {
      id = R.id.lv_msg_show;
      ListView lvMsgShow = ViewBindings.findChildViewById(rootView, id);
      if (lvMsgShow == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // This cast needs the layout root to be a LinearLayout.
      return new MainMessageBinding((LinearLayout) rootView, lvMsgShow, swipeRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
