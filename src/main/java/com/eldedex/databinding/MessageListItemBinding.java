/*
 * Binds the message_list_item layout to a holder of thirteen required child views below a
 * LinearLayout root. These are TextViews, ImageViews, one ProgressBar and the two RelativeLayouts
 * rlShowleft and rlShowright. inflate produces the tree and hands it to bind. bind searches each
 * ID in a fixed sequence and builds the holder only when every one is present; otherwise it throws
 * on the first gap. Nothing here sets text, images or visibility, so callers fill the fields after
 * binding.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class MessageListItemBinding implements ViewBinding {
  /**
   * The root is private and is exposed only through getRoot, typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eworkAppmsgSourceTv;

  @NonNull
  public final ImageView eworkAvatarIv;

  @NonNull
  public final TextView eworkContentItv;

  @NonNull
  public final TextView eworkUserTv;

  @NonNull
  public final TextView ewrokJobDdTitle;

  @NonNull
  public final TextView ewrokTimeTv;

  @NonNull
  public final ImageView ivUserPhoto;

  @NonNull
  public final ProgressBar pbMsgProgress;

  /**
   * rlShowleft and rlShowright are separate required IDs. Both must exist in the layout even if a
   * caller shows only one of them.
   */
  @NonNull
  public final RelativeLayout rlShowleft;

  @NonNull
  public final RelativeLayout rlShowright;

  @NonNull
  public final TextView tvAppmsgSource;

  @NonNull
  public final TextView tvRightmsgContent;

  @NonNull
  public final TextView tvUserTitle;

  /**
   * The constructor is private, so it is reachable only from bind once all thirteen lookups have
   * succeeded. It stores the same view objects it receives and creates no new ones.
   */
  private MessageListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eworkAppmsgSourceTv, @NonNull ImageView eworkAvatarIv,
      @NonNull TextView eworkContentItv, @NonNull TextView eworkUserTv,
      @NonNull TextView ewrokJobDdTitle, @NonNull TextView ewrokTimeTv,
      @NonNull ImageView ivUserPhoto, @NonNull ProgressBar pbMsgProgress,
      @NonNull RelativeLayout rlShowleft, @NonNull RelativeLayout rlShowright,
      @NonNull TextView tvAppmsgSource, @NonNull TextView tvRightmsgContent,
      @NonNull TextView tvUserTitle) {
    this.rootView = rootView;
    this.eworkAppmsgSourceTv = eworkAppmsgSourceTv;
    this.eworkAvatarIv = eworkAvatarIv;
    this.eworkContentItv = eworkContentItv;
    this.eworkUserTv = eworkUserTv;
    this.ewrokJobDdTitle = ewrokJobDdTitle;
    this.ewrokTimeTv = ewrokTimeTv;
    this.ivUserPhoto = ivUserPhoto;
    this.pbMsgProgress = pbMsgProgress;
    this.rlShowleft = rlShowleft;
    this.rlShowright = rlShowright;
    this.tvAppmsgSource = tvAppmsgSource;
    this.tvRightmsgContent = tvRightmsgContent;
    this.tvUserTitle = tvUserTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload passes a null parent. The root's layout attributes then have no parent to
    // build params for, and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build params. attachToRoot is fixed to false, and the branch
    // below does the attaching, which throws if attachToParent is true and the parent is null.
    View root = inflater.inflate(R.layout.message_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // The labeled block lets any failed lookup skip the return and fall through to the exception
    // after the block.
    missingId: {
      // id is updated before each lookup, so on a break it names the view that failed. For
      // example, if the first six are found but iv_user_photo is missing, the message names
      // iv_user_photo.
      id = R.id.ework_appmsg_source_tv;
      TextView eworkAppmsgSourceTv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgSourceTv == null) {
        break missingId;
      }

      id = R.id.ework_avatar_iv;
      ImageView eworkAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAvatarIv == null) {
        break missingId;
      }

      id = R.id.ework_content_itv;
      TextView eworkContentItv = ViewBindings.findChildViewById(rootView, id);
      if (eworkContentItv == null) {
        break missingId;
      }

      id = R.id.ework_user_tv;
      TextView eworkUserTv = ViewBindings.findChildViewById(rootView, id);
      if (eworkUserTv == null) {
        break missingId;
      }

      // The ewrok_ IDs are used as they stand. Renaming either the resource or this reference
      // alone makes the lookup return null and the bind fail.
      id = R.id.ewrok_job_dd_title;
      TextView ewrokJobDdTitle = ViewBindings.findChildViewById(rootView, id);
      if (ewrokJobDdTitle == null) {
        break missingId;
      }

      id = R.id.ewrok_time_tv;
      TextView ewrokTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (ewrokTimeTv == null) {
        break missingId;
      }

      id = R.id.iv_user_photo;
      ImageView ivUserPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivUserPhoto == null) {
        break missingId;
      }

      id = R.id.pb_msg_progress;
      // The lookup is cast to ProgressBar through the declared type. A view of another class under
      // this ID throws ClassCastException rather than taking the missing-view path.
      ProgressBar pbMsgProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbMsgProgress == null) {
        break missingId;
      }

      id = R.id.rl_showleft;
      RelativeLayout rlShowleft = ViewBindings.findChildViewById(rootView, id);
      if (rlShowleft == null) {
        break missingId;
      }

      id = R.id.rl_showright;
      RelativeLayout rlShowright = ViewBindings.findChildViewById(rootView, id);
      if (rlShowright == null) {
        break missingId;
      }

      id = R.id.tv_appmsg_source;
      TextView tvAppmsgSource = ViewBindings.findChildViewById(rootView, id);
      if (tvAppmsgSource == null) {
        break missingId;
      }

      id = R.id.tv_rightmsg_content;
      TextView tvRightmsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRightmsgContent == null) {
        break missingId;
      }

      id = R.id.tv_user_title;
      TextView tvUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUserTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every child has been found. A missing child is
      // therefore reported before a wrongly typed root.
      return new MessageListItemBinding((LinearLayout) rootView, eworkAppmsgSourceTv,
          eworkAvatarIv, eworkContentItv, eworkUserTv, ewrokJobDdTitle, ewrokTimeTv, ivUserPhoto,
          pbMsgProgress, rlShowleft, rlShowright, tvAppmsgSource, tvRightmsgContent, tvUserTitle);
    }
    // Only a missing child leads here. getResourceName converts the failing ID into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
