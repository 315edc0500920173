/*
 * Binds the msg_send_text layout: its LinearLayout root and five children, one of them a
 * RoundCornerImageView. inflate creates the view tree and passes the root to bind. bind resolves
 * the children by id in field order. It either returns a complete binding or throws a
 * NullPointerException naming the first id that was absent.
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
import com.eldedex.ui.RoundCornerImageView;

public final class MsgSendTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView erpmsgHeadicon;

  @NonNull
  public final TextView eworkAppmsgSourceTv;

  @NonNull
  public final TextView eworkContentItv;

  @NonNull
  public final TextView ewrokJobDdTitle;

  @NonNull
  public final TextView ewrokTimeTv;

  /**
   * Called only by bind, after every lookup has returned non-null.
   */
  private MsgSendTextBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView erpmsgHeadicon, @NonNull TextView eworkAppmsgSourceTv,
      @NonNull TextView eworkContentItv, @NonNull TextView ewrokJobDdTitle,
      @NonNull TextView ewrokTimeTv) {
    this.rootView = rootView;
    this.erpmsgHeadicon = erpmsgHeadicon;
    this.eworkAppmsgSourceTv = eworkAppmsgSourceTv;
    this.eworkContentItv = eworkContentItv;
    this.ewrokJobDdTitle = ewrokJobDdTitle;
    this.ewrokTimeTv = ewrokTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgSendTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root carries no LayoutParams
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgSendTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot true would make the inflater return the parent instead of this
    // layout's root. Adding the view manually afterwards keeps bind working on the right view in
    // both cases. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.msg_send_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgSendTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      // The searched id is stored first so the failure path after the block can report which view
      // was missing.
      id = R.id.erpmsg_headicon;
      // The generic lookup casts to RoundCornerImageView, so a plain image view under this id
      // throws ClassCastException instead.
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

      // The root is cast only here, after all five children are found; a root that is not a
      // LinearLayout raises ClassCastException.
      return new MsgSendTextBinding((LinearLayout) rootView, erpmsgHeadicon, eworkAppmsgSourceTv,
          eworkContentItv, ewrokJobDdTitle, ewrokTimeTv);
    }
    // Example: if every child except ewrok_time_tv exists, the first four steps succeed and the
    // last one breaks with id equal to R.id.ewrok_time_tv. That id's resource name is reported in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
