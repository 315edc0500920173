/*
 * Inflates the activity_audit_search layout and binds its fourteen required views to public final
 * fields. Most of these come as a LinearLayout paired with a TextView. The exception is
 * substitutechk, which is a CheckBox paired with its own layout. The inflate overloads load the
 * layout without attaching it and pass its root to bind. bind looks up every id beneath that root
 * in declaration order and returns a binding only when all are present. A missing id ends the
 * search with an exception that names it, and a root that is not a LinearLayout fails the cast.
 * Fields are fixed once the private constructor has run.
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

public final class ActivityAuditSearchBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bCusLayout;

  @NonNull
  public final TextView bCusTv;

  @NonNull
  public final LinearLayout bNoLayout;

  @NonNull
  public final TextView bNoTv;

  @NonNull
  public final LinearLayout bilIdLayout;

  @NonNull
  public final TextView bilIdTv;

  @NonNull
  public final LinearLayout chkddLayout;

  @NonNull
  public final TextView chkddTv;

  @NonNull
  public final LinearLayout eCusLayout;

  @NonNull
  public final TextView eCusTv;

  @NonNull
  public final LinearLayout eNoLayout;

  @NonNull
  public final TextView eNoTv;

  @NonNull
  public final CheckBox substitutechk;

  @NonNull
  public final LinearLayout substitutechkLayout;

  /**
   * Private constructor reached only from bind, which rejects any null view first, so all fourteen
   * fields are guaranteed present.
   */
  private ActivityAuditSearchBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bCusLayout, @NonNull TextView bCusTv, @NonNull LinearLayout bNoLayout,
      @NonNull TextView bNoTv, @NonNull LinearLayout bilIdLayout, @NonNull TextView bilIdTv,
      @NonNull LinearLayout chkddLayout, @NonNull TextView chkddTv,
      @NonNull LinearLayout eCusLayout, @NonNull TextView eCusTv, @NonNull LinearLayout eNoLayout,
      @NonNull TextView eNoTv, @NonNull CheckBox substitutechk,
      @NonNull LinearLayout substitutechkLayout) {
    this.rootView = rootView;
    this.bCusLayout = bCusLayout;
    this.bCusTv = bCusTv;
    this.bNoLayout = bNoLayout;
    this.bNoTv = bNoTv;
    this.bilIdLayout = bilIdLayout;
    this.bilIdTv = bilIdTv;
    this.chkddLayout = chkddLayout;
    this.chkddTv = chkddTv;
    this.eCusLayout = eCusLayout;
    this.eCusTv = eCusTv;
    this.eNoLayout = eNoLayout;
    this.eNoTv = eNoTv;
    this.substitutechk = substitutechk;
    this.substitutechkLayout = substitutechkLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuditSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment, so the layout root's
    // layout_* attributes go unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuditSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so inflate returns the layout root itself. Attachment, if
    // asked for, is done by the addView below. A true attachToParent with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.activity_audit_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuditSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is written to id before its search, so a break leaves id naming the first view not
    // found and skips all later lookups. Example: if chkdd_tv is missing, the e_cus_layout through
    // substitutechk_layout searches never run and the message names chkdd_tv.
    missingId: {
      id = R.id.b_cus_layout;
      LinearLayout bCusLayout = ViewBindings.findChildViewById(rootView, id);
      if (bCusLayout == null) {
        break missingId;
      }

      id = R.id.b_cus_tv;
      TextView bCusTv = ViewBindings.findChildViewById(rootView, id);
      if (bCusTv == null) {
        break missingId;
      }

      id = R.id.b_no_layout;
      LinearLayout bNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (bNoLayout == null) {
        break missingId;
      }

      id = R.id.b_no_tv;
      TextView bNoTv = ViewBindings.findChildViewById(rootView, id);
      if (bNoTv == null) {
        break missingId;
      }

      id = R.id.bil_id_layout;
      LinearLayout bilIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (bilIdLayout == null) {
        break missingId;
      }

      id = R.id.bil_id_tv;
      TextView bilIdTv = ViewBindings.findChildViewById(rootView, id);
      if (bilIdTv == null) {
        break missingId;
      }

      id = R.id.chkdd_layout;
      LinearLayout chkddLayout = ViewBindings.findChildViewById(rootView, id);
      if (chkddLayout == null) {
        break missingId;
      }

      id = R.id.chkdd_tv;
      TextView chkddTv = ViewBindings.findChildViewById(rootView, id);
      if (chkddTv == null) {
        break missingId;
      }

      id = R.id.e_cus_layout;
      LinearLayout eCusLayout = ViewBindings.findChildViewById(rootView, id);
      if (eCusLayout == null) {
        break missingId;
      }

      id = R.id.e_cus_tv;
      TextView eCusTv = ViewBindings.findChildViewById(rootView, id);
      if (eCusTv == null) {
        break missingId;
      }

      id = R.id.e_no_layout;
      LinearLayout eNoLayout = ViewBindings.findChildViewById(rootView, id);
      if (eNoLayout == null) {
        break missingId;
      }

      id = R.id.e_no_tv;
      TextView eNoTv = ViewBindings.findChildViewById(rootView, id);
      if (eNoTv == null) {
        break missingId;
      }

      // Unlike the other pairs, the view bound here must be a CheckBox. A view of another type
      // under this id makes the generic findChildViewById call fail at this assignment with
      // ClassCastException rather than breaking out.
      id = R.id.substitutechk;
      CheckBox substitutechk = ViewBindings.findChildViewById(rootView, id);
      if (substitutechk == null) {
        break missingId;
      }

      id = R.id.substitutechk_layout;
      LinearLayout substitutechkLayout = ViewBindings.findChildViewById(rootView, id);
      if (substitutechkLayout == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException when rootView is the root of a layout
      // with a different top view type.
      return new ActivityAuditSearchBinding((LinearLayout) rootView, bCusLayout, bCusTv, bNoLayout,
          bNoTv, bilIdLayout, bilIdTv, chkddLayout, chkddTv, eCusLayout, eCusTv, eNoLayout, eNoTv,
          substitutechk, substitutechkLayout);
    }
    // Runs only after a break. getResourceName converts the stored id into its readable
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
