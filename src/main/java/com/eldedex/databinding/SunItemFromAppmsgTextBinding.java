/*
 * Holds the inflated sun_item_from_appmsg_text layout: a LinearLayout root with a
 * RoundCornerImageView and five TextViews, exposed as final fields. inflate builds the tree and
 * forwards it to bind. bind checks the six children by id in order and throws naming the first
 * absent one, so every field of a returned holder is set.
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

public final class SunItemFromAppmsgTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView eworkAppmsgSourceTv;

  @NonNull
  public final RoundCornerImageView eworkAvatarIv;

  @NonNull
  public final TextView eworkContentItv;

  @NonNull
  public final TextView eworkUserTv;

  @NonNull
  public final TextView ewrokJobDdTitle;

  @NonNull
  public final TextView ewrokTimeTv;

  /**
   * Private; only bind calls it, after each child has been found.
   */
  private SunItemFromAppmsgTextBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eworkAppmsgSourceTv, @NonNull RoundCornerImageView eworkAvatarIv,
      @NonNull TextView eworkContentItv, @NonNull TextView eworkUserTv,
      @NonNull TextView ewrokJobDdTitle, @NonNull TextView ewrokTimeTv) {
    this.rootView = rootView;
    this.eworkAppmsgSourceTv = eworkAppmsgSourceTv;
    this.eworkAvatarIv = eworkAvatarIv;
    this.eworkContentItv = eworkContentItv;
    this.eworkUserTv = eworkUserTv;
    this.ewrokJobDdTitle = ewrokJobDdTitle;
    this.ewrokTimeTv = ewrokTimeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to the constructor; it is the view to add to a hierarchy when
    // inflate was called without a parent.
    return rootView;
  }

  @NonNull
  public static SunItemFromAppmsgTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false lets the parent provide layout parameters without
   * attaching; the manual addView then attaches on request, which needs a non-null parent.
   */
  @NonNull
  public static SunItemFromAppmsgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sun_item_from_appmsg_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunItemFromAppmsgTextBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Order matters only for the message: with ework_content_itv and ewrok_time_tv both absent,
      // the first two lookups succeed, the third breaks, and the exception names
      // ework_content_itv.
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

      // Casting the root fails with ClassCastException if the inflated root is not a LinearLayout.
      return new SunItemFromAppmsgTextBinding((LinearLayout) rootView, eworkAppmsgSourceTv,
          eworkAvatarIv, eworkContentItv, eworkUserTv, ewrokJobDdTitle, ewrokTimeTv);
    }
    // getResourceName turns the failed id into its full resource name so the message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
