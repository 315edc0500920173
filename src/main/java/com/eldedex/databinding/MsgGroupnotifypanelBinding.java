/*
 * Builds or wraps the msg_groupnotifypanel layout and exposes fourteen of its views as final
 * fields: three image views, three LinearLayouts, a ListView and seven text views, with the
 * LinearLayout root behind getRoot. Callers get an instance from inflate, which inflates and then
 * delegates, or from bind on an existing view. bind resolves the children one by one and
 * constructs the binding only once all fourteen are present, so no field of a returned binding is
 * null.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class MsgGroupnotifypanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivGrpeleftPointto;

  @NonNull
  public final ImageView ivGrpelrightPointto;

  @NonNull
  public final ImageView ivNotifyImg;

  @NonNull
  public final LinearLayout llNotifyRead;

  @NonNull
  public final LinearLayout llNotifyUnread;

  @NonNull
  public final LinearLayout llshowline;

  @NonNull
  public final ListView lvGroupreply;

  @NonNull
  public final TextView tvGrpnotifyContact;

  @NonNull
  public final TextView tvGrpnotifyContent;

  @NonNull
  public final TextView tvGrpnotifyTitle;

  @NonNull
  public final TextView tvMsgDate;

  @NonNull
  public final TextView tvMsgUsername;

  @NonNull
  public final TextView tvNotifyRecently;

  @NonNull
  public final TextView tvNotifySelcolleagues;

  /**
   * Only bind calls this, passing arguments in the same order as its lookups; the arguments are
   * stored as given.
   */
  private MsgGroupnotifypanelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivGrpeleftPointto, @NonNull ImageView ivGrpelrightPointto,
      @NonNull ImageView ivNotifyImg, @NonNull LinearLayout llNotifyRead,
      @NonNull LinearLayout llNotifyUnread, @NonNull LinearLayout llshowline,
      @NonNull ListView lvGroupreply, @NonNull TextView tvGrpnotifyContact,
      @NonNull TextView tvGrpnotifyContent, @NonNull TextView tvGrpnotifyTitle,
      @NonNull TextView tvMsgDate, @NonNull TextView tvMsgUsername,
      @NonNull TextView tvNotifyRecently, @NonNull TextView tvNotifySelcolleagues) {
    this.rootView = rootView;
    this.ivGrpeleftPointto = ivGrpeleftPointto;
    this.ivGrpelrightPointto = ivGrpelrightPointto;
    this.ivNotifyImg = ivNotifyImg;
    this.llNotifyRead = llNotifyRead;
    this.llNotifyUnread = llNotifyUnread;
    this.llshowline = llshowline;
    this.lvGroupreply = lvGroupreply;
    this.tvGrpnotifyContact = tvGrpnotifyContact;
    this.tvGrpnotifyContent = tvGrpnotifyContent;
    this.tvGrpnotifyTitle = tvGrpnotifyTitle;
    this.tvMsgDate = tvMsgDate;
    this.tvMsgUsername = tvMsgUsername;
    this.tvNotifyRecently = tvNotifyRecently;
    this.tvNotifySelcolleagues = tvNotifySelcolleagues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgGroupnotifypanelBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unparented; with no container to build layout parameters from, the inflater
    // drops layout_ attributes on the root, while the three-argument overload with a parent keeps
    // them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgGroupnotifypanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, because an attaching
    // inflater returns the parent rather than the inflated root; parent still supplies the layout
    // parameters, and the root is added by hand afterwards.
    View root = inflater.inflate(R.layout.msg_groupnotifypanel, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView, before bind
    // runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order matching the constructor arguments, so only the earliest missing
   * child is reported: if both lv_groupreply and tv_msg_date were absent, the block exits at
   * lv_groupreply after the six views before it were found, and tv_msg_date is never checked.
   */
  @NonNull
  public static MsgGroupnotifypanelBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      // id is overwritten before every lookup so that, after a break, it names the view that was
      // not found.
      id = R.id.iv_grpeleft_pointto;
      ImageView ivGrpeleftPointto = ViewBindings.findChildViewById(rootView, id);
      if (ivGrpeleftPointto == null) {
        break missingId;
      }

      id = R.id.iv_grpelright_pointto;
      ImageView ivGrpelrightPointto = ViewBindings.findChildViewById(rootView, id);
      if (ivGrpelrightPointto == null) {
        break missingId;
      }

      id = R.id.iv_notify_img;
      ImageView ivNotifyImg = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyImg == null) {
        break missingId;
      }

      id = R.id.ll_notify_read;
      LinearLayout llNotifyRead = ViewBindings.findChildViewById(rootView, id);
      if (llNotifyRead == null) {
        break missingId;
      }

      id = R.id.ll_notify_unread;
      LinearLayout llNotifyUnread = ViewBindings.findChildViewById(rootView, id);
      if (llNotifyUnread == null) {
        break missingId;
      }

      id = R.id.llshowline;
      LinearLayout llshowline = ViewBindings.findChildViewById(rootView, id);
      if (llshowline == null) {
        break missingId;
      }

      id = R.id.lv_groupreply;
      ListView lvGroupreply = ViewBindings.findChildViewById(rootView, id);
      if (lvGroupreply == null) {
        break missingId;
      }

      id = R.id.tv_grpnotify_contact;
      TextView tvGrpnotifyContact = ViewBindings.findChildViewById(rootView, id);
      if (tvGrpnotifyContact == null) {
        break missingId;
      }

      id = R.id.tv_grpnotify_content;
      TextView tvGrpnotifyContent = ViewBindings.findChildViewById(rootView, id);
      if (tvGrpnotifyContent == null) {
        break missingId;
      }

      id = R.id.tv_grpnotify_title;
      TextView tvGrpnotifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGrpnotifyTitle == null) {
        break missingId;
      }

      id = R.id.tv_msg_date;
      TextView tvMsgDate = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgDate == null) {
        break missingId;
      }

      id = R.id.tv_msg_username;
      TextView tvMsgUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgUsername == null) {
        break missingId;
      }

      id = R.id.tv_notify_recently;
      TextView tvNotifyRecently = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyRecently == null) {
        break missingId;
      }

      id = R.id.tv_notify_selcolleagues;
      TextView tvNotifySelcolleagues = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifySelcolleagues == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last and throws ClassCastException if the given root is
      // another kind of view, even when all children were found.
      return new MsgGroupnotifypanelBinding((LinearLayout) rootView, ivGrpeleftPointto,
          ivGrpelrightPointto, ivNotifyImg, llNotifyRead, llNotifyUnread, llshowline, lvGroupreply,
          tvGrpnotifyContact, tvGrpnotifyContent, tvGrpnotifyTitle, tvMsgDate, tvMsgUsername,
          tvNotifyRecently, tvNotifySelcolleagues);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the missing view, for example ending in id/tv_notify_selcolleagues if only the last lookup
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
