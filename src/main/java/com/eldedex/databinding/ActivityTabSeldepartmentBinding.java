/*
 * Wraps the layout R.layout.activity_tab_seldepartment in an object whose final fields point at
 * its four required child views, so callers skip repeated lookups. Both inflate overloads build
 * the view tree and then hand its root to bind, which is also the entry point for a tree created
 * elsewhere. bind resolves each child by ID in a fixed order and constructs the instance only when
 * all four are present, so a returned binding never holds a null field.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.CustomPaingListView;
import com.eldedex.ui.SunSideBar;

public final class ActivityTabSeldepartmentBinding implements ViewBinding {
  /**
   * bind casts the given root to LinearLayout, so a layout with any other root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SunSideBar SideBarDept;

  @NonNull
  public final EditText etSearch01;

  @NonNull
  public final CustomPaingListView lvDepartment;

  @NonNull
  public final TextView tvLetterDept;

  private ActivityTabSeldepartmentBinding(@NonNull LinearLayout rootView,
      @NonNull SunSideBar SideBarDept, @NonNull EditText etSearch01,
      @NonNull CustomPaingListView lvDepartment, @NonNull TextView tvLetterDept) {
    this.rootView = rootView;
    this.SideBarDept = SideBarDept;
    this.etSearch01 = etSearch01;
    this.lvDepartment = lvDepartment;
    this.tvLetterDept = tvLetterDept;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabSeldepartmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabSeldepartmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so the layout root itself is returned; parent
    // is still passed so the root gets layout params from it.
    View root = inflater.inflate(R.layout.activity_tab_seldepartment, parent, false);
    // Attaches manually; a null parent with attachToParent true throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabSeldepartmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block to the error path; id was set just
    // before the lookup, so it names the missing view.
    missingId: {
      id = R.id.SideBarDept;
      SunSideBar SideBarDept = ViewBindings.findChildViewById(rootView, id);
      if (SideBarDept == null) {
        break missingId;
      }

      id = R.id.et_search01;
      EditText etSearch01 = ViewBindings.findChildViewById(rootView, id);
      if (etSearch01 == null) {
        break missingId;
      }

      id = R.id.lv_department;
      CustomPaingListView lvDepartment = ViewBindings.findChildViewById(rootView, id);
      if (lvDepartment == null) {
        break missingId;
      }

      id = R.id.tvLetterDept;
      TextView tvLetterDept = ViewBindings.findChildViewById(rootView, id);
      if (tvLetterDept == null) {
        break missingId;
      }

      return new ActivityTabSeldepartmentBinding((LinearLayout) rootView, SideBarDept, etSearch01,
          lvDepartment, tvLetterDept);
    }
    // Example: if SideBarDept is found but et_search01 is not, id still holds R.id.et_search01 and
    // its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
