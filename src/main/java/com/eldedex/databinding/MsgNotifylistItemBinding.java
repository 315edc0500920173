/*
 * Builds or wraps the msg_notifylist_item layout and exposes seven of its views as final fields: a
 * RoundCornerImageView, a RelativeLayout and five text views, with the LinearLayout root behind
 * getRoot. inflate inflates the layout and passes the result to bind, which looks up each child by
 * ID and constructs the binding only after all seven were found, so callers can use every field
 * without null checks.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

public final class MsgNotifylistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView ivNotifylistMsgIcon;

  @NonNull
  public final RelativeLayout rlNotifylistMsgTitle;

  @NonNull
  public final TextView tvNotifylistMsgCompany;

  @NonNull
  public final TextView tvNotifylistMsgContent;

  @NonNull
  public final TextView tvNotifylistMsgDate;

  @NonNull
  public final TextView tvNotifylistMsgType;

  @NonNull
  public final TextView tvNotifylistMsgUsername;

  /**
   * Reached only from bind; the values are stored as passed.
   */
  private MsgNotifylistItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView ivNotifylistMsgIcon,
      @NonNull RelativeLayout rlNotifylistMsgTitle, @NonNull TextView tvNotifylistMsgCompany,
      @NonNull TextView tvNotifylistMsgContent, @NonNull TextView tvNotifylistMsgDate,
      @NonNull TextView tvNotifylistMsgType, @NonNull TextView tvNotifylistMsgUsername) {
    this.rootView = rootView;
    this.ivNotifylistMsgIcon = ivNotifylistMsgIcon;
    this.rlNotifylistMsgTitle = rlNotifylistMsgTitle;
    this.tvNotifylistMsgCompany = tvNotifylistMsgCompany;
    this.tvNotifylistMsgContent = tvNotifylistMsgContent;
    this.tvNotifylistMsgDate = tvNotifylistMsgDate;
    this.tvNotifylistMsgType = tvNotifylistMsgType;
    this.tvNotifylistMsgUsername = tvNotifylistMsgUsername;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgNotifylistItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes have no container to be resolved
    // against and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgNotifylistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, since an attaching inflater would return parent instead of the
    // root bind expects; addView then attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.msg_notifylist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgNotifylistItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.iv_notifylist_msg_icon;
      // The result is cast to RoundCornerImageView on assignment, so a view of another class under
      // this ID throws ClassCastException rather than counting as missing.
      RoundCornerImageView ivNotifylistMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifylistMsgIcon == null) {
        break missingId;
      }

      id = R.id.rl_notifylist_msg_title;
      // Each lookup first stores its ID in id, so a break here reports rl_notifylist_msg_title
      // even though the icon was already found.
      RelativeLayout rlNotifylistMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlNotifylistMsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_notifylist_msg_company;
      TextView tvNotifylistMsgCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifylistMsgCompany == null) {
        break missingId;
      }

      id = R.id.tv_notifylist_msg_content;
      TextView tvNotifylistMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifylistMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_notifylist_msg_date;
      TextView tvNotifylistMsgDate = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifylistMsgDate == null) {
        break missingId;
      }

      id = R.id.tv_notifylist_msg_type;
      TextView tvNotifylistMsgType = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifylistMsgType == null) {
        break missingId;
      }

      id = R.id.tv_notifylist_msg_username;
      TextView tvNotifylistMsgUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifylistMsgUsername == null) {
        break missingId;
      }

      // All seven children exist at this point; the root cast still throws ClassCastException if
      // the view passed in is not a LinearLayout.
      return new MsgNotifylistItemBinding((LinearLayout) rootView, ivNotifylistMsgIcon,
          rlNotifylistMsgTitle, tvNotifylistMsgCompany, tvNotifylistMsgContent, tvNotifylistMsgDate,
          tvNotifylistMsgType, tvNotifylistMsgUsername);
    }
    // Only reached through a break; for example a layout lacking tv_notifylist_msg_type but
    // holding the five views checked before it produces a message naming tv_notifylist_msg_type,
    // and tv_notifylist_msg_username is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
