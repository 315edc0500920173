/*
 * Binds the main_top_view layout, whose root is a MainTopView, to its four children: two texts, an
 * icon and the msgview container. inflate builds the tree and calls bind. bind looks up each child
 * in order and throws a NullPointerException naming the first missing one. Unlike the other
 * bindings, getRoot returns the MainTopView type itself, so callers get the root without a cast.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.app.MainTopView;

public final class MainTopViewBinding implements ViewBinding {
  /**
   * Typed as MainTopView, not LinearLayout, because the layout's root is that view.
   */
  @NonNull
  private final MainTopView rootView;

  @NonNull
  public final TextView msgBtn;

  @NonNull
  public final TextView msgDetail;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final LinearLayout msgview;

  private MainTopViewBinding(@NonNull MainTopView rootView, @NonNull TextView msgBtn,
      @NonNull TextView msgDetail, @NonNull ImageView msgIcon, @NonNull LinearLayout msgview) {
    this.rootView = rootView;
    this.msgBtn = msgBtn;
    this.msgDetail = msgDetail;
    this.msgIcon = msgIcon;
    this.msgview = msgview;
  }

  /**
   * Overrides getRoot with the narrower return type MainTopView, which the ViewBinding contract
   * allows since it returns a View.
   */
  @Override
  @NonNull
  public MainTopView getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the returned view the MainTopView root; the parent contributes layout
    // params only, and attachment is the addView below.
    View root = inflater.inflate(R.layout.main_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTopViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Lookups run msg_btn, msg_detail, msg_icon, msgview; the first null breaks out with id still
    // set to that view, so it is the one named.
    missingId: {
      id = R.id.msg_btn;
      TextView msgBtn = ViewBindings.findChildViewById(rootView, id);
      if (msgBtn == null) {
        break missingId;
      }

      id = R.id.msg_detail;
      TextView msgDetail = ViewBindings.findChildViewById(rootView, id);
      if (msgDetail == null) {
        break missingId;
      }

      id = R.id.msg_icon;
      ImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.msgview;
      LinearLayout msgview = ViewBindings.findChildViewById(rootView, id);
      if (msgview == null) {
        break missingId;
      }

      // The layout root must be a MainTopView, or this cast throws ClassCastException.
      return new MainTopViewBinding((MainTopView) rootView, msgBtn, msgDetail, msgIcon, msgview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
