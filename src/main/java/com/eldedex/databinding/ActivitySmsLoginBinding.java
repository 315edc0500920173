/*
 * Binds the activity_sms_login layout: it inflates or accepts a LinearLayout-rooted view tree,
 * finds five required descendants by id and keeps them, with the root, in final fields. inflate
 * always ends in bind, and bind is the only caller of the private constructor, so every instance
 * has every field set. A missing view stops construction with a NullPointerException carrying that
 * view's resource name.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.ClearEditText;

public final class ActivitySmsLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final LinearLayout phoneLy;

  @NonNull
  public final ClearEditText phoneValue;

  @NonNull
  public final Button refreshBtn;

  @NonNull
  public final ClearEditText smsCode;

  private ActivitySmsLoginBinding(@NonNull LinearLayout rootView, @NonNull Button loginBtn,
      @NonNull LinearLayout phoneLy, @NonNull ClearEditText phoneValue,
      @NonNull Button refreshBtn, @NonNull ClearEditText smsCode) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.phoneLy = phoneLy;
    this.phoneValue = phoneValue;
    this.refreshBtn = refreshBtn;
    this.smsCode = smsCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, which gives a detached root with no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySmsLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false; attaching is done below only when asked, and it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_sms_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySmsLoginBinding bind(@NonNull View rootView) {
    int id;
    // On a failed lookup, break jumps past the return with id still holding the id that failed.
    // For example, if phoneValue is missing, login_btn and phoneLy were already found, but the
    // error names phoneValue.
    missingId: {
      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.phoneLy;
      LinearLayout phoneLy = ViewBindings.findChildViewById(rootView, id);
      if (phoneLy == null) {
        break missingId;
      }

      id = R.id.phoneValue;
      ClearEditText phoneValue = ViewBindings.findChildViewById(rootView, id);
      if (phoneValue == null) {
        break missingId;
      }

      id = R.id.refresh_btn;
      Button refreshBtn = ViewBindings.findChildViewById(rootView, id);
      if (refreshBtn == null) {
        break missingId;
      }

      id = R.id.smsCode;
      ClearEditText smsCode = ViewBindings.findChildViewById(rootView, id);
      if (smsCode == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root throws ClassCastException
      // here.
      return new ActivitySmsLoginBinding((LinearLayout) rootView, loginBtn, phoneLy, phoneValue,
          refreshBtn, smsCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
