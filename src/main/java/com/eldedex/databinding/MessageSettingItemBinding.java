/*
 * Binds the message_setting_item layout to a holder with a CheckBox, an ImageView and a TextView
 * below a LinearLayout root. inflate creates the tree from the layout and delegates to bind. bind
 * looks up the three IDs in order and returns a holder only when all three are present. The first
 * missing ID ends the call with a NullPointerException naming it.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class MessageSettingItemBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which returns this same instance each
   * time.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbMsgSetting;

  @NonNull
  public final ImageView msgSettingCacheclear;

  @NonNull
  public final TextView tvSettingdesc;

  /**
   * The constructor is private, so instances come only from bind, whose argument order must match
   * the field order here.
   */
  private MessageSettingItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbMsgSetting,
      @NonNull ImageView msgSettingCacheclear, @NonNull TextView tvSettingdesc) {
    this.rootView = rootView;
    this.cbMsgSetting = cbMsgSetting;
    this.msgSettingCacheclear = msgSettingCacheclear;
    this.tvSettingdesc = tvSettingdesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToRoot stays false, and the branch below
    // attaches the root, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.message_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSettingItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      // id tracks the current lookup. If cb_msg_setting is found but msg_setting_cacheclear is
      // not, the break leaves id naming msg_setting_cacheclear.
      id = R.id.cb_msg_setting;
      // The declared type CheckBox drives the cast. A view of another class under this ID throws
      // ClassCastException here instead of breaking.
      CheckBox cbMsgSetting = ViewBindings.findChildViewById(rootView, id);
      if (cbMsgSetting == null) {
        break missingId;
      }

      id = R.id.msg_setting_cacheclear;
      ImageView msgSettingCacheclear = ViewBindings.findChildViewById(rootView, id);
      if (msgSettingCacheclear == null) {
        break missingId;
      }

      id = R.id.tv_settingdesc;
      TextView tvSettingdesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSettingdesc == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a missing child is reported
      // before a root that is not a LinearLayout.
      return new MessageSettingItemBinding((LinearLayout) rootView, cbMsgSetting,
          msgSettingCacheclear, tvSettingdesc);
    }
    // This line runs only on a break. getResourceName turns the failing ID into its name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
