/*
 * Gives typed access to the sys_groupnotify_item layout: a LinearLayout root and nine child views,
 * which are one RoundCornerImageView, three LinearLayouts and five TextViews. Callers get an
 * instance from inflate, which builds the tree from the layout resource, or from bind on an
 * existing tree, and then read the public final fields. bind resolves the ids one at a time and
 * calls the private constructor only after all nine are found, so no field of a returned binding
 * is null.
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

public final class SysGroupnotifyItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the ViewBinding return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundCornerImageView ivSysMsgIcon;

  @NonNull
  public final LinearLayout ivSysmsgTipflag;

  @NonNull
  public final LinearLayout llSysmsgShowLink;

  @NonNull
  public final LinearLayout rlSysMsgTitle;

  @NonNull
  public final TextView tvSysMsgCompany;

  @NonNull
  public final TextView tvSysMsgContent;

  @NonNull
  public final TextView tvSysMsgDate;

  @NonNull
  public final TextView tvSysMsgTitle;

  @NonNull
  public final TextView tvSysmsgCount;

  private SysGroupnotifyItemBinding(@NonNull LinearLayout rootView,
      @NonNull RoundCornerImageView ivSysMsgIcon, @NonNull LinearLayout ivSysmsgTipflag,
      @NonNull LinearLayout llSysmsgShowLink, @NonNull LinearLayout rlSysMsgTitle,
      @NonNull TextView tvSysMsgCompany, @NonNull TextView tvSysMsgContent,
      @NonNull TextView tvSysMsgDate, @NonNull TextView tvSysMsgTitle,
      @NonNull TextView tvSysmsgCount) {
    this.rootView = rootView;
    this.ivSysMsgIcon = ivSysMsgIcon;
    this.ivSysmsgTipflag = ivSysmsgTipflag;
    this.llSysmsgShowLink = llSysmsgShowLink;
    this.rlSysMsgTitle = rlSysMsgTitle;
    this.tvSysMsgCompany = tvSysMsgCompany;
    this.tvSysMsgContent = tvSysMsgContent;
    this.tvSysMsgDate = tvSysMsgDate;
    this.tvSysMsgTitle = tvSysMsgTitle;
    this.tvSysmsgCount = tvSysmsgCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SysGroupnotifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with attachToParent false, so the addView branch is skipped and the root
    // comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SysGroupnotifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sys_groupnotify_item, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SysGroupnotifyItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // ViewBindings.findChildViewById searches beneath rootView's children and returns null if
    // rootView is not a ViewGroup, so a root that is not a group fails at the first id. Example:
    // if tv_sys_msg_content is absent, the five earlier lookups succeed and id still holds that id
    // when the break runs.
    missingId: {
      id = R.id.iv_sys_msg_icon;
      RoundCornerImageView ivSysMsgIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSysMsgIcon == null) {
        break missingId;
      }

      id = R.id.iv_sysmsg_tipflag;
      LinearLayout ivSysmsgTipflag = ViewBindings.findChildViewById(rootView, id);
      if (ivSysmsgTipflag == null) {
        break missingId;
      }

      id = R.id.ll_sysmsg_showLink;
      LinearLayout llSysmsgShowLink = ViewBindings.findChildViewById(rootView, id);
      if (llSysmsgShowLink == null) {
        break missingId;
      }

      id = R.id.rl_sys_msg_title;
      LinearLayout rlSysMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlSysMsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_sys_msg_company;
      TextView tvSysMsgCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvSysMsgCompany == null) {
        break missingId;
      }

      id = R.id.tv_sys_msg_content;
      TextView tvSysMsgContent = ViewBindings.findChildViewById(rootView, id);
      if (tvSysMsgContent == null) {
        break missingId;
      }

      id = R.id.tv_sys_msg_date;
      TextView tvSysMsgDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSysMsgDate == null) {
        break missingId;
      }

      id = R.id.tv_sys_msg_title;
      TextView tvSysMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSysMsgTitle == null) {
        break missingId;
      }

      id = R.id.tv_sysmsg_count;
      TextView tvSysmsgCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSysmsgCount == null) {
        break missingId;
      }

      // All nine lookups have succeeded here. The constructor arguments are positional and several
      // share a type, so their order must match the parameter list.
      return new SysGroupnotifyItemBinding((LinearLayout) rootView, ivSysMsgIcon, ivSysmsgTipflag,
          llSysmsgShowLink, rlSysMsgTitle, tvSysMsgCompany, tvSysMsgContent, tvSysMsgDate,
          tvSysMsgTitle, tvSysmsgCount);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. It throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
