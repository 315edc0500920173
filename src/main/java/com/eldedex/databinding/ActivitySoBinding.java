/*
 * Holds typed references into the activity_so layout: a LinearLayout root, four LinearLayouts and
 * three BadgeViews. An instance comes only from bind, reached directly or through either inflate
 * overload. bind looks up each child once in declaration order and passes them to the private
 * constructor, so consumers read the public final fields instead of searching the tree again. If
 * any of the seven ids has no matching descendant, bind throws a NullPointerException with that
 * id's resource name and no binding is created.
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

public final class ActivitySoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final LinearLayout salesIsclsLayout;

  @NonNull
  public final BadgeView salesIsclsUnreadLab;

  @NonNull
  public final LinearLayout salesMyLayout;

  @NonNull
  public final BadgeView salesMyUnreadLab;

  @NonNull
  public final LinearLayout salesNoclsLayout;

  @NonNull
  public final BadgeView salesNoclsUnreadLab;

  /**
   * Stores the references without checks, because bind has already ensured that none is null.
   */
  private ActivitySoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout addLayout,
      @NonNull LinearLayout salesIsclsLayout, @NonNull BadgeView salesIsclsUnreadLab,
      @NonNull LinearLayout salesMyLayout, @NonNull BadgeView salesMyUnreadLab,
      @NonNull LinearLayout salesNoclsLayout, @NonNull BadgeView salesNoclsUnreadLab) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.salesIsclsLayout = salesIsclsLayout;
    this.salesIsclsUnreadLab = salesIsclsUnreadLab;
    this.salesMyLayout = salesMyLayout;
    this.salesMyUnreadLab = salesMyUnreadLab;
    this.salesNoclsLayout = salesNoclsLayout;
    this.salesNoclsUnreadLab = salesNoclsUnreadLab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent to get its layout params, but the inflater never
    // attaches it. addView below is the only attach step, so attachToParent true with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.activity_so, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so that it always names the latest attempt, and a break
    // reports exactly the view that was not found. Lookups stop at the first miss: if
    // sales_my_layout is missing, the later badge views are never searched.
    missingId: {
      id = R.id.add_layout;
      LinearLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.sales_iscls_layout;
      LinearLayout salesIsclsLayout = ViewBindings.findChildViewById(rootView, id);
      if (salesIsclsLayout == null) {
        break missingId;
      }

      id = R.id.sales_iscls_unread_lab;
      // findChildViewById is generic, so the BadgeView type is checked at this assignment; a view
      // of another class under this id throws ClassCastException instead of breaking to the error
      // path.
      BadgeView salesIsclsUnreadLab = ViewBindings.findChildViewById(rootView, id);
      if (salesIsclsUnreadLab == null) {
        break missingId;
      }

      id = R.id.sales_my_layout;
      LinearLayout salesMyLayout = ViewBindings.findChildViewById(rootView, id);
      if (salesMyLayout == null) {
        break missingId;
      }

      id = R.id.sales_my_unread_lab;
      BadgeView salesMyUnreadLab = ViewBindings.findChildViewById(rootView, id);
      if (salesMyUnreadLab == null) {
        break missingId;
      }

      id = R.id.sales_nocls_layout;
      LinearLayout salesNoclsLayout = ViewBindings.findChildViewById(rootView, id);
      if (salesNoclsLayout == null) {
        break missingId;
      }

      id = R.id.sales_nocls_unread_lab;
      BadgeView salesNoclsUnreadLab = ViewBindings.findChildViewById(rootView, id);
      if (salesNoclsUnreadLab == null) {
        break missingId;
      }

      return new ActivitySoBinding((LinearLayout) rootView, addLayout, salesIsclsLayout,
          salesIsclsUnreadLab, salesMyLayout, salesMyUnreadLab, salesNoclsLayout,
          salesNoclsUnreadLab);
    }
    // Reached only through break, after id was set to the id of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
