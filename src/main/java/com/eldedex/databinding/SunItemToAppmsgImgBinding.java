/*
 * Wraps the sun_item_to_appmsg_img layout in an object that holds typed references to its views.
 * The inflate overloads build the view tree and pass its root to bind. bind looks up twelve
 * descendant views by id and hands them, with the LinearLayout root, to the private constructor.
 * Each public field is set once, so callers can read views without repeated findViewById calls. If
 * any expected id is absent, bind throws instead of returning a partial binding.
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

public final class SunItemToAppmsgImgBinding implements ViewBinding {
  /**
   * getRoot exposes this field and narrows the ViewBinding return type to LinearLayout. bind casts
   * the root to that type, so a layout whose top element is another view class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final RoundCornerImageView eworkAvatarIv;

  @NonNull
  public final FrameLayout eworkClickArea;

  @NonNull
  public final ImageView eworkStateIv;

  @NonNull
  public final TextView eworkUserTv;

  @NonNull
  public final TextView ewrokJobDdTitle;

  @NonNull
  public final TextView ewrokTimeTv;

  /**
   * Private, so every instance comes from bind, which has already null-checked each argument; the
   * constructor only stores the references.
   */
  private SunItemToAppmsgImgBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar eworkAppmsgImageProgress, @NonNull TextView eworkAppmsgProgress,
      @NonNull LinearLayout eworkAppmsgProgressArea, @NonNull TextView eworkAppmsgSourceTv,
      @NonNull ImageView eworkAppmsgThumbIv, @NonNull LinearLayout eworkArea,
      @NonNull RoundCornerImageView eworkAvatarIv, @NonNull FrameLayout eworkClickArea,
      @NonNull ImageView eworkStateIv, @NonNull TextView eworkUserTv,
      @NonNull TextView ewrokJobDdTitle, @NonNull TextView ewrokTimeTv) {
    this.rootView = rootView;
    this.eworkAppmsgImageProgress = eworkAppmsgImageProgress;
    this.eworkAppmsgProgress = eworkAppmsgProgress;
    this.eworkAppmsgProgressArea = eworkAppmsgProgressArea;
    this.eworkAppmsgSourceTv = eworkAppmsgSourceTv;
    this.eworkAppmsgThumbIv = eworkAppmsgThumbIv;
    this.eworkArea = eworkArea;
    this.eworkAvatarIv = eworkAvatarIv;
    this.eworkClickArea = eworkClickArea;
    this.eworkStateIv = eworkStateIv;
    this.eworkUserTv = eworkUserTv;
    this.ewrokJobDdTitle = ewrokJobDdTitle;
    this.ewrokTimeTv = ewrokTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunItemToAppmsgImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunItemToAppmsgImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attachToRoot false so the inflater can build layout params for the
    // root without attaching it. With true, inflate would return the parent instead of the
    // layout's root, and bind would search the wrong tree. Attaching, when asked, happens on the
    // next lines.
    View root = inflater.inflate(R.layout.sun_item_to_appmsg_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunItemToAppmsgImgBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block and reassigned before each lookup, so after a break
    // it still holds the id that was not found.
    int id;
    // Lookups run in this fixed order, and the first null breaks out, so only one missing view is
    // ever reported. Example: if ework_area and ework_user_tv are both absent, the message names
    // ework_area.
    missingId: {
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

      id = R.id.ework_avatar_iv;
      RoundCornerImageView eworkAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (eworkAvatarIv == null) {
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

      return new SunItemToAppmsgImgBinding((LinearLayout) rootView, eworkAppmsgImageProgress,
          eworkAppmsgProgress, eworkAppmsgProgressArea, eworkAppmsgSourceTv, eworkAppmsgThumbIv,
          eworkArea, eworkAvatarIv, eworkClickArea, eworkStateIv, eworkUserTv, ewrokJobDdTitle,
          ewrokTimeTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message names the absent view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
