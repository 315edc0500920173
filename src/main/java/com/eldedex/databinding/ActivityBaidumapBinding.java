/*
 * Inflates the activity_baidumap layout and binds its three required views to public final fields:
 * a HorizontalScrollView, a LinearLayout and a MapView. The inflate overloads load the layout
 * detached and then pass its root to bind. bind finds each id in turn and throws for the first
 * missing one; otherwise it wraps the LinearLayout root and the three views in an unchanging
 * binding.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baidu.mapapi.map.MapView;
import com.eldedex.R;

public final class ActivityBaidumapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView MyHorizontalScrollView;

  @NonNull
  public final LinearLayout MyLinearLayout;

  @NonNull
  public final MapView bmapView;

  /**
   * Private, so instances exist only through bind, which has already verified every view is
   * non-null.
   */
  private ActivityBaidumapBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView MyHorizontalScrollView,
      @NonNull LinearLayout MyLinearLayout, @NonNull MapView bmapView) {
    this.rootView = rootView;
    this.MyHorizontalScrollView = MyHorizontalScrollView;
    this.MyLinearLayout = MyLinearLayout;
    this.bmapView = bmapView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaidumapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaidumapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout root. addView attaches it
    // afterwards when requested, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_baidumap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaidumapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is assigned before each search so that, on break, it identifies the first missing
    // view. Example: with MyLinearLayout absent, bmapView is never looked up.
    missingId: {
      id = R.id.MyHorizontalScrollView;
      HorizontalScrollView MyHorizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (MyHorizontalScrollView == null) {
        break missingId;
      }

      id = R.id.MyLinearLayout;
      LinearLayout MyLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (MyLinearLayout == null) {
        break missingId;
      }

      id = R.id.bmapView;
      MapView bmapView = ViewBindings.findChildViewById(rootView, id);
      if (bmapView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ActivityBaidumapBinding((LinearLayout) rootView, MyHorizontalScrollView,
          MyLinearLayout, bmapView);
    }
    // Reached only on break. The numeric id is turned into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
