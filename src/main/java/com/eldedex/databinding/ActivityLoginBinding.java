/*
 * Binds the views of the login layout to typed fields, so callers can reach each view without
 * looking it up themselves. Either inflate overload builds the layout and hands its root to bind.
 * Bind resolves all fifteen child IDs in a fixed order and calls the private constructor only
 * after all of them are found, so a returned binding has every field set. If any ID is absent,
 * bind throws rather than returning a partly filled object. The root must be a LinearLayout,
 * because bind casts it, and getRoot returns that same root view.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldedex.R;
import com.eldedex.ui.ClearEditText;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Private and final, and exposed only through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout accnoeditLayout;

  @NonNull
  public final CheckBox chxAgreePrivacy;

  @NonNull
  public final FloatingActionButton clearCacheBtn;

  @NonNull
  public final LinearLayout compeditLayout;

  @NonNull
  public final ClearEditText loginAccnoEdit;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final EditText loginCompEdit;

  @NonNull
  public final ImageButton loginCompEditBtn;

  @NonNull
  public final EditText loginPasswordEdit;

  @NonNull
  public final TextView loginStatelab;

  @NonNull
  public final LinearLayout lyPrivacy;

  @NonNull
  public final EditText phoneEdit;

  @NonNull
  public final LinearLayout phoneeditLayout;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument is
   * non-null before it gets here.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accnoeditLayout, @NonNull CheckBox chxAgreePrivacy,
      @NonNull FloatingActionButton clearCacheBtn, @NonNull LinearLayout compeditLayout,
      @NonNull ClearEditText loginAccnoEdit, @NonNull Button loginBtn,
      @NonNull EditText loginCompEdit, @NonNull ImageButton loginCompEditBtn,
      @NonNull EditText loginPasswordEdit, @NonNull TextView loginStatelab,
      @NonNull LinearLayout lyPrivacy, @NonNull EditText phoneEdit,
      @NonNull LinearLayout phoneeditLayout, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.accnoeditLayout = accnoeditLayout;
    this.chxAgreePrivacy = chxAgreePrivacy;
    this.clearCacheBtn = clearCacheBtn;
    this.compeditLayout = compeditLayout;
    this.loginAccnoEdit = loginAccnoEdit;
    this.loginBtn = loginBtn;
    this.loginCompEdit = loginCompEdit;
    this.loginCompEditBtn = loginCompEditBtn;
    this.loginPasswordEdit = loginPasswordEdit;
    this.loginStatelab = loginStatelab;
    this.lyPrivacy = lyPrivacy;
    this.phoneEdit = phoneEdit;
    this.phoneeditLayout = phoneeditLayout;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not resolved against any container and
   * the inflated view is left detached.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so it can build layout parameters, with attachment kept
   * false, and the view is added afterwards by hand. When attachToParent is true the parent must
   * be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view is attached, so if a required view is missing the exception is
    // thrown while the root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup fails, the break leaves this value
    // set, which is how the code after the block knows which view to name.
    int id;
    // Each step looks one ID up under the root and breaks out of the block at the first null. Only
    // the first missing view in this order is reported: if both login_btn and phone_edit are
    // absent, the error names login_btn, because its lookup comes first.
    missingId: {
      id = R.id.accnoedit_Layout;
      LinearLayout accnoeditLayout = ViewBindings.findChildViewById(rootView, id);
      if (accnoeditLayout == null) {
        break missingId;
      }

      id = R.id.chx_agree_privacy;
      CheckBox chxAgreePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (chxAgreePrivacy == null) {
        break missingId;
      }

      id = R.id.clear_cache_btn;
      FloatingActionButton clearCacheBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheBtn == null) {
        break missingId;
      }

      id = R.id.compedit_Layout;
      LinearLayout compeditLayout = ViewBindings.findChildViewById(rootView, id);
      if (compeditLayout == null) {
        break missingId;
      }

      id = R.id.login_accno_edit;
      ClearEditText loginAccnoEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginAccnoEdit == null) {
        break missingId;
      }

      id = R.id.login_btn;
      Button loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_comp_edit;
      EditText loginCompEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginCompEdit == null) {
        break missingId;
      }

      id = R.id.login_comp_edit_btn;
      ImageButton loginCompEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginCompEditBtn == null) {
        break missingId;
      }

      id = R.id.login_password_edit;
      EditText loginPasswordEdit = ViewBindings.findChildViewById(rootView, id);
      if (loginPasswordEdit == null) {
        break missingId;
      }

      id = R.id.login_statelab;
      TextView loginStatelab = ViewBindings.findChildViewById(rootView, id);
      if (loginStatelab == null) {
        break missingId;
      }

      id = R.id.ly_privacy;
      LinearLayout lyPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (lyPrivacy == null) {
        break missingId;
      }

      id = R.id.phone_edit;
      EditText phoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (phoneEdit == null) {
        break missingId;
      }

      id = R.id.phoneedit_Layout;
      LinearLayout phoneeditLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneeditLayout == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast throws ClassCastException if the
      // layout's root element is not a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, accnoeditLayout, chxAgreePrivacy,
          clearCacheBtn, compeditLayout, loginAccnoEdit, loginBtn, loginCompEdit, loginCompEditBtn,
          loginPasswordEdit, loginStatelab, lyPrivacy, phoneEdit, phoneeditLayout, tvPrivacyPolicy,
          tvUserAgreement);
    }
    // Turns the numeric ID into its resource name, e.g. com.eldedex:id/login_btn, so the exception
    // says which view is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
