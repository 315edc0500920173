/*
 * Binds the msg_contacts_item layout. inflate builds the tree, and bind resolves six required
 * child views below a LinearLayout root before creating the holder. The children are a CheckBox, a
 * RoundCornerImageView and four TextViews. Lookups run in a fixed order, and the first missing ID
 * stops the process with a NullPointerException naming it, so a holder never has an empty field.
 * The fields are filled with no text or checked state here; callers set those after binding.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

public final class MsgContactsItemBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which returns the same LinearLayout on
   * every call.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivChecked is typed CheckBox, so the CheckBox API is available on this field without a cast.
   */
  @NonNull
  public final CheckBox ivChecked;

  @NonNull
  public final RoundCornerImageView ivContacts;

  @NonNull
  public final TextView showGroupType;

  /**
   * tv_contacts_department and tv_contacts_dept are two distinct required IDs. Each must be
   * present on its own for bind to succeed.
   */
  @NonNull
  public final TextView tvContactsDepartment;

  @NonNull
  public final TextView tvContactsDept;

  @NonNull
  public final TextView tvContactsTitle;

  /**
   * The constructor is private, so construction goes through bind. The argument order here must
   * match the order of its return statement, or views are stored in the wrong fields.
   */
  private MsgContactsItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox ivChecked,
      @NonNull RoundCornerImageView ivContacts, @NonNull TextView showGroupType,
      @NonNull TextView tvContactsDepartment, @NonNull TextView tvContactsDept,
      @NonNull TextView tvContactsTitle) {
    this.rootView = rootView;
    this.ivChecked = ivChecked;
    this.ivContacts = ivContacts;
    this.showGroupType = showGroupType;
    this.tvContactsDepartment = tvContactsDepartment;
    this.tvContactsDept = tvContactsDept;
    this.tvContactsTitle = tvContactsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgContactsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload uses no parent. The root's layout attributes get no params from a container,
    // and the caller must attach the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgContactsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides params, and attachToRoot is false. The branch below does the
    // attaching, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.msg_contacts_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgContactsItemBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      // id is updated before each lookup so that after a break it still names the failing one. For
      // example, if the first three succeed and tv_contacts_department is missing, the message
      // names tv_contacts_department.
      id = R.id.iv_checked;
      CheckBox ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      id = R.id.iv_contacts;
      // The declared type requires a RoundCornerImageView. A plain ImageView under this ID throws
      // ClassCastException here rather than taking the missing-view path.
      RoundCornerImageView ivContacts = ViewBindings.findChildViewById(rootView, id);
      if (ivContacts == null) {
        break missingId;
      }

      id = R.id.show_group_type;
      TextView showGroupType = ViewBindings.findChildViewById(rootView, id);
      if (showGroupType == null) {
        break missingId;
      }

      id = R.id.tv_contacts_department;
      TextView tvContactsDepartment = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsDepartment == null) {
        break missingId;
      }

      id = R.id.tv_contacts_dept;
      TextView tvContactsDept = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsDept == null) {
        break missingId;
      }

      id = R.id.tv_contacts_title;
      TextView tvContactsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContactsTitle == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a missing child is reported
      // before a root of the wrong type.
      return new MsgContactsItemBinding((LinearLayout) rootView, ivChecked, ivContacts,
          showGroupType, tvContactsDepartment, tvContactsDept, tvContactsTitle);
    }
    // Only a missing child leads here. getResourceName turns the saved ID into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
