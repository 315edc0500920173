/*
 * Holds typed references to the nine child views of the msg_send_img layout, plus its LinearLayout
 * root. inflate builds the view tree and passes it to bind. bind resolves each child by id in
 * declaration order and stops at the first one that is absent. A binding is only constructed once
 * every lookup has succeeded, so code that uses the fields needs no null checks. Names such as
 * erpmsg and ewrok are used exactly as the layout's ids give them.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

public final class MsgSendImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The declared type is the custom RoundCornerImageView, so the layout must place that class, or
   * a subclass, under erpmsg_headicon.
   */
  @NonNull
  public final RoundCornerImageView erpmsgHeadicon;

  @NonNull
  public final TextView eworkAppmsgCommentTv;

  @NonNull
  public final ImageView eworkAppmsgRefuseIv;

  @NonNull
  public final TextView eworkAppmsgSourceTv;

  @NonNull
  public final ImageView eworkAppmsgThumbIv;

  @NonNull
  public final LinearLayout eworkClickArea;

  @NonNull
  public final TextView ewrokJobDdTitle;

  @NonNull
  public final TextView ewrokTimeTv;

  @NonNull
  public final RelativeLayout extOptLl;

  /**
   * Private, so instances come only from bind, which guarantees that all ten arguments are
   * non-null.
   */
  private MsgSendImgBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView erpmsgHeadicon, @NonNull TextView eworkAppmsgCommentTv,
      @NonNull ImageView eworkAppmsgRefuseIv, @NonNull TextView eworkAppmsgSourceTv,
      @NonNull ImageView eworkAppmsgThumbIv, @NonNull LinearLayout eworkClickArea,
      @NonNull TextView ewrokJobDdTitle, @NonNull TextView ewrokTimeTv,
      @NonNull RelativeLayout extOptLl) {
    this.rootView = rootView;
    this.erpmsgHeadicon = erpmsgHeadicon;
    this.eworkAppmsgCommentTv = eworkAppmsgCommentTv;
    this.eworkAppmsgRefuseIv = eworkAppmsgRefuseIv;
    this.eworkAppmsgSourceTv = eworkAppmsgSourceTv;
    this.eworkAppmsgThumbIv = eworkAppmsgThumbIv;
    this.eworkClickArea = eworkClickArea;
    this.ewrokJobDdTitle = ewrokJobDdTitle;
    this.ewrokTimeTv = ewrokTimeTv;
    this.extOptLl = extOptLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgSendImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout attributes produce no LayoutParams until the
    // view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgSendImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout's own root, which bind needs.
    // Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.msg_send_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgSendImgBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // Each step overwrites id before searching, so on a break id names the failing view. Any
      // views found earlier in the order are discarded.
      id = R.id.erpmsg_headicon;
      // findChildViewById is generic, so a view of the wrong class under this id fails with
      // ClassCastException at the assignment, not with the missing-view exception.
      RoundCornerImageView erpmsgHeadicon = ViewBindings.findChildViewById(rootView, id);
      if (erpmsgHeadicon == null) {
        break missingId;
      }

      id = R.id.ework_appmsg_comment_tv;
      TextView eworkAppmsgCommentTv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgCommentTv == null) {
        break missingId;
      }

      id = R.id.ework_appmsg_refuse_iv;
      ImageView eworkAppmsgRefuseIv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgRefuseIv == null) {
        break missingId;
      }

      id = R.id.ework_appmsg_source_tv;
      TextView eworkAppmsgSourceTv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgSourceTv == null) {
        break missingId;
      }

      id = R.id.ework_appmsg_thumb_iv;
      ImageView eworkAppmsgThumbIv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgThumbIv == null) {
        break missingId;
      }

      id = R.id.ework_click_area;
      LinearLayout eworkClickArea = ViewBindings.findChildViewById(rootView, id);
      if (eworkClickArea == null) {
        break missingId;
      }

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

      id = R.id.ext_opt_ll;
      RelativeLayout extOptLl = ViewBindings.findChildViewById(rootView, id);
      if (extOptLl == null) {
        break missingId;
      }

      // rootView is cast here only after all nine lookups succeed, so a non-LinearLayout root
      // fails at this line with ClassCastException.
      return new MsgSendImgBinding((LinearLayout) rootView, erpmsgHeadicon, eworkAppmsgCommentTv,
          eworkAppmsgRefuseIv, eworkAppmsgSourceTv, eworkAppmsgThumbIv, eworkClickArea,
          ewrokJobDdTitle, ewrokTimeTv, extOptLl);
    }
    // Example: if erpmsg_headicon and ework_appmsg_comment_tv are present but
    // ework_appmsg_refuse_iv is missing, id is left at R.id.ework_appmsg_refuse_iv. The remaining
    // six views are never searched, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
