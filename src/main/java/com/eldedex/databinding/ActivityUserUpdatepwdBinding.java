/*
 * Binds R.layout.activity_user_updatepwd, exposing three EditText fields and a Button together
 * with the root LinearLayout. inflate builds the tree and forwards to bind, and bind can equally
 * take a root built elsewhere. bind looks up newpwd_tryedit, newpwdedit, oldpwdedit and update_btn
 * in that order and constructs the binding only when all four exist; the first absent one is named
 * in a NullPointerException.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityUserUpdatepwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText newpwdTryedit;

  @NonNull
  public final EditText newpwdedit;

  @NonNull
  public final EditText oldpwdedit;

  @NonNull
  public final Button updateBtn;

  private ActivityUserUpdatepwdBinding(@NonNull LinearLayout rootView,
      @NonNull EditText newpwdTryedit, @NonNull EditText newpwdedit, @NonNull EditText oldpwdedit,
      @NonNull Button updateBtn) {
    this.rootView = rootView;
    this.newpwdTryedit = newpwdTryedit;
    this.newpwdedit = newpwdedit;
    this.oldpwdedit = oldpwdedit;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserUpdatepwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserUpdatepwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_user_updatepwd, parent, false);
    // Manual attach after inflating keeps the returned root the layout's own view; parent must not
    // be null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserUpdatepwdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.newpwd_tryedit;
      // All three text fields share the EditText type, so the ID alone decides which field each
      // one fills.
      EditText newpwdTryedit = ViewBindings.findChildViewById(rootView, id);
      if (newpwdTryedit == null) {
        break missingId;
      }

      id = R.id.newpwdedit;
      EditText newpwdedit = ViewBindings.findChildViewById(rootView, id);
      if (newpwdedit == null) {
        break missingId;
      }

      id = R.id.oldpwdedit;
      EditText oldpwdedit = ViewBindings.findChildViewById(rootView, id);
      if (oldpwdedit == null) {
        break missingId;
      }

      id = R.id.update_btn;
      Button updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      return new ActivityUserUpdatepwdBinding((LinearLayout) rootView, newpwdTryedit, newpwdedit,
          oldpwdedit, updateBtn);
    }
    // Example: a layout lacking update_btn passes the three text-field checks, leaves id at
    // R.id.update_btn and lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
