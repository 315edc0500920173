/*
 * Builds or wraps the msg_receive_img layout and exposes eleven of its views as final fields,
 * among them a RoundCornerImageView, a ProgressBar, two image views, four text views, two
 * LinearLayouts and a FrameLayout, with the LinearLayout root behind getRoot. The inflate
 * overloads inflate the layout and hand the root to bind, and bind can also be called on an
 * already inflated view. bind checks every child in turn and builds the binding only when none is
 * missing, so no field is ever null.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class MsgReceiveImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView erpmsgHeadicon;

  @NonNull
  public final ProgressBar eworkAppmsgImageProgress;

  @NonNull
  public final TextView eworkAppmsgProgress;

  @NonNull
  public final LinearLayout eworkAppmsgProgressArea;

  @NonNull
  public final TextView eworkAppmsgSourceTv;

  @NonNull
  public final ImageView eworkAppmsgThumbIv;

  @NonNull
  public final LinearLayout eworkArea;

  @NonNull
  public final FrameLayout eworkClickArea;

  @NonNull
  public final ImageView eworkStateIv;

  @NonNull
  public final TextView ewrokJobDdTitle;

  @NonNull
  public final TextView ewrokTimeTv;

  /**
   * Private and called only by bind after eleven successful lookups; it keeps the references
   * without checking them.
   */
  private MsgReceiveImgBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView erpmsgHeadicon, @NonNull ProgressBar eworkAppmsgImageProgress,
      @NonNull TextView eworkAppmsgProgress, @NonNull LinearLayout eworkAppmsgProgressArea,
      @NonNull TextView eworkAppmsgSourceTv, @NonNull ImageView eworkAppmsgThumbIv,
      @NonNull LinearLayout eworkArea, @NonNull FrameLayout eworkClickArea,
      @NonNull ImageView eworkStateIv, @NonNull TextView ewrokJobDdTitle,
      @NonNull TextView ewrokTimeTv) {
    this.rootView = rootView;
    this.erpmsgHeadicon = erpmsgHeadicon;
    this.eworkAppmsgImageProgress = eworkAppmsgImageProgress;
    this.eworkAppmsgProgress = eworkAppmsgProgress;
    this.eworkAppmsgProgressArea = eworkAppmsgProgressArea;
    this.eworkAppmsgSourceTv = eworkAppmsgSourceTv;
    this.eworkAppmsgThumbIv = eworkAppmsgThumbIv;
    this.eworkArea = eworkArea;
    this.eworkClickArea = eworkClickArea;
    this.eworkStateIv = eworkStateIv;
    this.ewrokJobDdTitle = ewrokJobDdTitle;
    this.ewrokTimeTv = ewrokTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgReceiveImgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes cannot be turned into layout parameters
    // and are dropped; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgReceiveImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater regardless of attachToParent, since an attaching inflate
    // returns the parent and not the root bind must inspect; the parent is passed only to derive
    // layout parameters.
    View root = inflater.inflate(R.layout.msg_receive_img, parent, false);
    // Attaching by hand requires parent to be non-null; a null parent here throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgReceiveImgBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.erpmsg_headicon;
      RoundCornerImageView erpmsgHeadicon = ViewBindings.findChildViewById(rootView, id);
      if (erpmsgHeadicon == null) {
        break missingId;
      }

      // eworkAppmsgImageProgress is assigned as a ProgressBar, so a view of another type under
      // this ID throws ClassCastException instead of taking the missing-view path.
      id = R.id.ework_appmsg_image_progress;
      ProgressBar eworkAppmsgImageProgress = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgImageProgress == null) {
        break missingId;
      }

      id = R.id.ework_appmsg_progress;
      TextView eworkAppmsgProgress = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgProgress == null) {
        break missingId;
      }

      id = R.id.ework_appmsg_progress_area;
      LinearLayout eworkAppmsgProgressArea = ViewBindings.findChildViewById(rootView, id);
      if (eworkAppmsgProgressArea == null) {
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

      id = R.id.ework_area;
      LinearLayout eworkArea = ViewBindings.findChildViewById(rootView, id);
      if (eworkArea == null) {
        break missingId;
      }

      id = R.id.ework_click_area;
      FrameLayout eworkClickArea = ViewBindings.findChildViewById(rootView, id);
      if (eworkClickArea == null) {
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

      // Reached once all eleven lookups returned views; casting the root throws ClassCastException
      // when rootView is not a LinearLayout.
      return new MsgReceiveImgBinding((LinearLayout) rootView, erpmsgHeadicon,
          eworkAppmsgImageProgress, eworkAppmsgProgress, eworkAppmsgProgressArea,
          eworkAppmsgSourceTv, eworkAppmsgThumbIv, eworkArea, eworkClickArea, eworkStateIv,
          ewrokJobDdTitle, ewrokTimeTv);
    }
    // id still holds the ID of the lookup that broke out, so a layout without ework_click_area,
    // whose first seven lookups succeed, yields a message naming ework_click_area, and the last
    // three views are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
