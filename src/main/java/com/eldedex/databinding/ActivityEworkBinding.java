/*
 * Binds activity_ework, a LinearLayout holding two sections, each a LinearLayout paired with a
 * BadgeView count. inflate creates the tree and passes it to bind. bind resolves the four ids in
 * the order my_ework_layout, myework_count_lab, other_ework_layout, otherework_count_lab, and
 * stops at the first one that is absent. The resulting final fields all refer to that single tree.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.BadgeView;

public final class ActivityEworkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout myEworkLayout;

  @NonNull
  public final BadgeView myeworkCountLab;

  @NonNull
  public final LinearLayout otherEworkLayout;

  @NonNull
  public final BadgeView othereworkCountLab;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found
   * non-null.
   */
  private ActivityEworkBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout myEworkLayout, @NonNull BadgeView myeworkCountLab,
      @NonNull LinearLayout otherEworkLayout, @NonNull BadgeView othereworkCountLab) {
    this.rootView = rootView;
    this.myEworkLayout = myEworkLayout;
    this.myeworkCountLab = myeworkCountLab;
    this.otherEworkLayout = otherEworkLayout;
    this.othereworkCountLab = othereworkCountLab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only provides layout params. The root is attached through
    // addView when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_ework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEworkBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup means a break leaves it naming the view that was not found.
    // For example, if other_ework_layout is absent, the message names that id and
    // otherework_count_lab is never searched.
    missingId: {
      id = R.id.my_ework_layout;
      LinearLayout myEworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (myEworkLayout == null) {
        break missingId;
      }

      id = R.id.myework_count_lab;
      BadgeView myeworkCountLab = ViewBindings.findChildViewById(rootView, id);
      if (myeworkCountLab == null) {
        break missingId;
      }

      id = R.id.other_ework_layout;
      LinearLayout otherEworkLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherEworkLayout == null) {
        break missingId;
      }

      id = R.id.otherework_count_lab;
      BadgeView othereworkCountLab = ViewBindings.findChildViewById(rootView, id);
      if (othereworkCountLab == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the getRoot return type; another root type
      // throws ClassCastException.
      return new ActivityEworkBinding((LinearLayout) rootView, myEworkLayout, myeworkCountLab,
          otherEworkLayout, othereworkCountLab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
