/*
 * Wraps the sun_item_to_appmsg_text layout in an object that holds typed references to its views.
 * inflate builds the tree, and bind resolves eight descendant views by id before the private
 * constructor stores them with the LinearLayout root. Each field is assigned once and is non-null
 * for the binding's lifetime, because bind refuses to build an instance while any view is absent.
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

public final class SunItemToAppmsgTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eworkAppmsgSourceTv;

  @NonNull
  public final RoundCornerImageView eworkAvatarIv;

  @NonNull
  public final TextView eworkContentItv;

  @NonNull
  public final ImageView eworkStateIv;

  @NonNull
  public final TextView eworkUserTv;

  @NonNull
  public final TextView ewrokJobDdTitle;

  @NonNull
  public final TextView ewrokTimeTv;

  @NonNull
  public final ProgressBar uploadingPb;

  /**
   * Reachable only through bind, so none of these arguments can be null when it runs.
   */
  private SunItemToAppmsgTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eworkAppmsgSourceTv, @NonNull RoundCornerImageView eworkAvatarIv,
      @NonNull TextView eworkContentItv, @NonNull ImageView eworkStateIv,
      @NonNull TextView eworkUserTv, @NonNull TextView ewrokJobDdTitle,
      @NonNull TextView ewrokTimeTv, @NonNull ProgressBar uploadingPb) {
    this.rootView = rootView;
    this.eworkAppmsgSourceTv = eworkAppmsgSourceTv;
    this.eworkAvatarIv = eworkAvatarIv;
    this.eworkContentItv = eworkContentItv;
    this.eworkStateIv = eworkStateIv;
    this.eworkUserTv = eworkUserTv;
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
  public static SunItemToAppmsgTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunItemToAppmsgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs, while
    // still taking layout params from parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.sun_item_to_appmsg_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunItemToAppmsgTextBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the failure path after the block knows which view was
    // missing.
    int id;
    // Views are resolved in this order and the first missing one ends the search. Example: with
    // only uploading_pb absent, all seven earlier lookups succeed and the message names
    // uploading_pb.
    missingId: {
      id = R.id.ework_appmsg_source_tv;
      TextView eworkAppmsgSourceTv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgSourceTv == null) {
        break missingId;
      }

      id = R.id.ework_avatar_iv;
      RoundCornerImageView eworkAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAvatarIv == null) {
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

      id = R.id.ework_user_tv;
      TextView eworkUserTv = ViewBindings.findChildViewById(rootView, id);
      if (eworkUserTv == null) {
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
      ProgressBar uploadingPb = ViewBindings.findChildViewById(rootView, id);
      if (uploadingPb == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new SunItemToAppmsgTextBinding((LinearLayout) rootView, eworkAppmsgSourceTv,
          eworkAvatarIv, eworkContentItv, eworkStateIv, eworkUserTv, ewrokJobDdTitle, ewrokTimeTv,
          uploadingPb);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
