/*
 * Gives typed access to the three children of R.layout.activity_tab_sendnotify: an empty-state
 * label, a text field and a paging list. The inflate overloads build the tree and pass its root to
 * bind, which also serves trees inflated by other means. bind checks each child by ID and throws,
 * naming the first one absent, instead of returning a partly filled object.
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

public final class ActivityTabSendnotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptySendLab;

  @NonNull
  public final EditText etSendnotify;

  @NonNull
  public final CustomPaingListView sendcplvShow;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private ActivityTabSendnotifyBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptySendLab, @NonNull EditText etSendnotify,
      @NonNull CustomPaingListView sendcplvShow) {
    this.rootView = rootView;
    this.emptySendLab = emptySendLab;
    this.etSendnotify = etSendnotify;
    this.sendcplvShow = sendcplvShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabSendnotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabSendnotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tab_sendnotify, parent, false);
    // Adding after inflation means the returned root is the layout's own LinearLayout even when it
    // ends up inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabSendnotifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.empty_send_lab;
      TextView emptySendLab = ViewBindings.findChildViewById(rootView, id);
      if (emptySendLab == null) {
        break missingId;
      }

      id = R.id.et_sendnotify;
      EditText etSendnotify = ViewBindings.findChildViewById(rootView, id);
      if (etSendnotify == null) {
        break missingId;
      }

      // Last required view; once it is found, the cast below still requires the root to be a
      // LinearLayout.
      id = R.id.sendcplvShow;
      CustomPaingListView sendcplvShow = ViewBindings.findChildViewById(rootView, id);
      if (sendcplvShow == null) {
        break missingId;
      }

      return new ActivityTabSendnotifyBinding((LinearLayout) rootView, emptySendLab, etSendnotify,
          sendcplvShow);
    }
    // The local String may share the name missingId with the label because labels live in their
    // own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
