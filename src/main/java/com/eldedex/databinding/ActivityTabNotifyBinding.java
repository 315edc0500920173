/*
 * Binds the activity_tab_notify layout: a LinearLayout root with a CustomPaingListView, a TextView
 * and an EditText. Instances are built only by bind, which each inflate overload calls after
 * creating the tree. bind looks up the three ids in order and stops at the first one not found.
 * The resulting fields are final, so a binding keeps the views it found at bind time.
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

public final class ActivityTabNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomPaingListView cplvShow;

  @NonNull
  public final TextView emptyRecLab;

  @NonNull
  public final EditText etMeNotify;

  private ActivityTabNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull CustomPaingListView cplvShow, @NonNull TextView emptyRecLab,
      @NonNull EditText etMeNotify) {
    this.rootView = rootView;
    this.cplvShow = cplvShow;
    this.emptyRecLab = emptyRecLab;
    this.etMeNotify = etMeNotify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params; passing false defers attaching to the
    // check below.
    View root = inflater.inflate(R.layout.activity_tab_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabNotifyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cplvShow, empty_rec_lab, et_me_notify; if both of the last two are
    // missing, the message names empty_rec_lab.
    missingId: {
      id = R.id.cplvShow;
      CustomPaingListView cplvShow = ViewBindings.findChildViewById(rootView, id);
      if (cplvShow == null) {
        break missingId;
      }

      id = R.id.empty_rec_lab;
      TextView emptyRecLab = ViewBindings.findChildViewById(rootView, id);
      if (emptyRecLab == null) {
        break missingId;
      }

      id = R.id.et_me_notify;
      EditText etMeNotify = ViewBindings.findChildViewById(rootView, id);
      if (etMeNotify == null) {
        break missingId;
      }

      return new ActivityTabNotifyBinding((LinearLayout) rootView, cplvShow, emptyRecLab,
          etMeNotify);
    }
    // Reached only through break; turns id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
