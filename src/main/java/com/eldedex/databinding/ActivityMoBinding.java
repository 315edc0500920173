/*
 * Binds the activity_mo layout, whose root is a LinearLayout, to three LinearLayout fields and
 * three BadgeView fields. inflate inflates the layout and optionally attaches it before calling
 * bind. bind either returns a binding with every field set or throws a NullPointerException naming
 * the first id it could not find.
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

public final class ActivityMoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout moIsclsLayout;

  @NonNull
  public final BadgeView moIsclsUnreadLab;

  @NonNull
  public final LinearLayout moMyLayout;

  @NonNull
  public final BadgeView moMyUnreadLab;

  @NonNull
  public final LinearLayout moNoclsLayout;

  @NonNull
  public final BadgeView moNoclsUnreadLab;

  private ActivityMoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout moIsclsLayout,
      @NonNull BadgeView moIsclsUnreadLab, @NonNull LinearLayout moMyLayout,
      @NonNull BadgeView moMyUnreadLab, @NonNull LinearLayout moNoclsLayout,
      @NonNull BadgeView moNoclsUnreadLab) {
    this.rootView = rootView;
    this.moIsclsLayout = moIsclsLayout;
    this.moIsclsUnreadLab = moIsclsUnreadLab;
    this.moMyLayout = moMyLayout;
    this.moMyUnreadLab = moMyUnreadLab;
    this.moNoclsLayout = moNoclsLayout;
    this.moNoclsUnreadLab = moNoclsUnreadLab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that the layout root is returned. parent is still used to build
    // the root's layout params.
    View root = inflater.inflate(R.layout.activity_mo, parent, false);
    // A true flag with a null parent makes addView run on null and throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoBinding bind(@NonNull View rootView) {
    // The first view that cannot be found breaks out with its id for the error message.
    int id;
    // The id variable tracks the current lookup, so a break reports the view that failed. Lookups
    // run in a fixed order and stop at the first miss.
    missingId: {
      id = R.id.mo_iscls_layout;
      LinearLayout moIsclsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moIsclsLayout == null) {
        break missingId;
      }

      id = R.id.mo_iscls_unread_lab;
      // The found view is cast to the app's BadgeView, so a different class under
      // mo_iscls_unread_lab throws ClassCastException.
      BadgeView moIsclsUnreadLab = ViewBindings.findChildViewById(rootView, id);
      if (moIsclsUnreadLab == null) {
        break missingId;
      }

      id = R.id.mo_my_layout;
      LinearLayout moMyLayout = ViewBindings.findChildViewById(rootView, id);
      if (moMyLayout == null) {
        break missingId;
      }

      id = R.id.mo_my_unread_lab;
      BadgeView moMyUnreadLab = ViewBindings.findChildViewById(rootView, id);
      if (moMyUnreadLab == null) {
        break missingId;
      }

      id = R.id.mo_nocls_layout;
      LinearLayout moNoclsLayout = ViewBindings.findChildViewById(rootView, id);
      if (moNoclsLayout == null) {
        break missingId;
      }

      id = R.id.mo_nocls_unread_lab;
      BadgeView moNoclsUnreadLab = ViewBindings.findChildViewById(rootView, id);
      if (moNoclsUnreadLab == null) {
        break missingId;
      }

      // All six lookups succeeded. rootView must also be a LinearLayout for the cast to pass.
      return new ActivityMoBinding((LinearLayout) rootView, moIsclsLayout, moIsclsUnreadLab,
          moMyLayout, moMyUnreadLab, moNoclsLayout, moNoclsUnreadLab);
    }
    // Converts the failed id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
