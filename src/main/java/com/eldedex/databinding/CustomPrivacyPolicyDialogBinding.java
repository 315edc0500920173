/*
 * Binds the custom_privacy_policy_dialog layout to eight typed references: its LinearLayout root,
 * the lyAction LinearLayout, popupCancelBtn and popupOkBtn, and the TextViews tvPersonalInfoList,
 * tvPersonalInfoShareList, tvPrivacyPolicy and tvUserAgreement. Inflation and binding are split,
 * so a caller holding an already inflated view can skip inflate and call bind directly. bind
 * checks the seven child ids in a fixed order and gives up at the first absent one, throwing a
 * NullPointerException that names it. Only a fully resolved set of views reaches the private
 * constructor.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class CustomPrivacyPolicyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lyAction;

  @NonNull
  public final TextView popupCancelBtn;

  @NonNull
  public final TextView popupOkBtn;

  @NonNull
  public final TextView tvPersonalInfoList;

  @NonNull
  public final TextView tvPersonalInfoShareList;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * bind has checked every argument here; the root is the only one bind casts rather than looks
   * up.
   */
  private CustomPrivacyPolicyDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lyAction, @NonNull TextView popupCancelBtn,
      @NonNull TextView popupOkBtn, @NonNull TextView tvPersonalInfoList,
      @NonNull TextView tvPersonalInfoShareList, @NonNull TextView tvPrivacyPolicy,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.lyAction = lyAction;
    this.popupCancelBtn = popupCancelBtn;
    this.popupOkBtn = popupOkBtn;
    this.tvPersonalInfoList = tvPersonalInfoList;
    this.tvPersonalInfoShareList = tvPersonalInfoShareList;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, which skips addView and so cannot hit a
    // null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPrivacyPolicyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view equal to the layout's root rather than
    // parent, so bind is handed the dialog's own LinearLayout.
    View root = inflater.inflate(R.layout.custom_privacy_policy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPrivacyPolicyDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run from ly_action through tv_user_agreement; if both tv_privacy_policy and
      // tv_user_agreement are missing, only tv_privacy_policy is reported, because the block is
      // left at its check.
      id = R.id.ly_action;
      LinearLayout lyAction = ViewBindings.findChildViewById(rootView, id);
      if (lyAction == null) {
        break missingId;
      }

      id = R.id.popup_cancel_btn;
      TextView popupCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupCancelBtn == null) {
        break missingId;
      }

      id = R.id.popup_ok_btn;
      TextView popupOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (popupOkBtn == null) {
        break missingId;
      }

      id = R.id.tv_personal_info_list;
      TextView tvPersonalInfoList = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfoList == null) {
        break missingId;
      }

      id = R.id.tv_personal_info_share_list;
      TextView tvPersonalInfoShareList = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalInfoShareList == null) {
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

      // All seven children were found; the cast fails with ClassCastException if the root element
      // is some other ViewGroup.
      return new CustomPrivacyPolicyDialogBinding((LinearLayout) rootView, lyAction, popupCancelBtn,
          popupOkBtn, tvPersonalInfoList, tvPersonalInfoShareList, tvPrivacyPolicy,
          tvUserAgreement);
    }
    // id is the value set by the step that broke out; its resource name, ending for example in
    // id/tv_user_agreement, is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
