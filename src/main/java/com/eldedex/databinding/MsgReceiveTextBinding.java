/*
 * Builds or wraps the msg_receive_text layout and exposes seven of its views as final fields: a
 * RoundCornerImageView, an image view, a ProgressBar and four text views, with the LinearLayout
 * root behind getRoot. Both inflate overloads delegate to bind, which finds each child by ID and
 * constructs the binding only if all seven exist.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

public final class MsgReceiveTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView erpmsgHeadicon;

  @NonNull
  public final TextView eworkAppmsgSourceTv;

  @NonNull
  public final TextView eworkContentItv;

  @NonNull
  public final ImageView eworkStateIv;

  @NonNull
  public final TextView ewrokJobDdTitle;

  @NonNull
  public final TextView ewrokTimeTv;

  @NonNull
  public final ProgressBar uploadingPb;

  /**
   * Only bind calls this, after every lookup returned a view.
   */
  private MsgReceiveTextBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView erpmsgHeadicon, @NonNull TextView eworkAppmsgSourceTv,
      @NonNull TextView eworkContentItv, @NonNull ImageView eworkStateIv,
      @NonNull TextView ewrokJobDdTitle, @NonNull TextView ewrokTimeTv,
      @NonNull ProgressBar uploadingPb) {
    this.rootView = rootView;
    this.erpmsgHeadicon = erpmsgHeadicon;
    this.eworkAppmsgSourceTv = eworkAppmsgSourceTv;
    this.eworkContentItv = eworkContentItv;
    this.eworkStateIv = eworkStateIv;
    this.ewrokJobDdTitle = ewrokJobDdTitle;
    this.ewrokTimeTv = ewrokTimeTv;
    this.uploadingPb = uploadingPb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgReceiveTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are dropped and the view is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgReceiveTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attaching would make it return the parent rather than
    // the root bind reads; addView below attaches instead and throws NullPointerException if
    // attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.msg_receive_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgReceiveTextBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.erpmsg_headicon;
      RoundCornerImageView erpmsgHeadicon = ViewBindings.findChildViewById(rootView, id);
      if (erpmsgHeadicon == null) {
        break missingId;
      }

      id = R.id.ework_appmsg_source_tv;
      TextView eworkAppmsgSourceTv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgSourceTv == null) {
        break missingId;
      }

      id = R.id.ework_content_itv;
      TextView eworkContentItv = ViewBindings.findChildViewById(rootView, id);
      if (eworkContentItv == null) {
        break missingId;
      }

      id = R.id.ework_state_iv;
      ImageView eworkStateIv = ViewBindings.findChildViewById(rootView, id);
      if (eworkStateIv == null) {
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

      id = R.id.uploading_pb;
      // Assigning to ProgressBar casts the found view, so a different view type under uploading_pb
      // throws ClassCastException rather than being reported as missing.
      ProgressBar uploadingPb = ViewBindings.findChildViewById(rootView, id);
      if (uploadingPb == null) {
        break missingId;
      }

      // The root cast runs after all seven lookups and throws ClassCastException if rootView is
      // not a LinearLayout.
      return new MsgReceiveTextBinding((LinearLayout) rootView, erpmsgHeadicon, eworkAppmsgSourceTv,
          eworkContentItv, eworkStateIv, ewrokJobDdTitle, ewrokTimeTv, uploadingPb);
    }
    // Runs only after a break, with id naming the failed lookup; if only uploading_pb is absent,
    // the six earlier views are found and the message names uploading_pb.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
