/*
 * Inflates the activity_audit_details layout and binds its eleven required child views to public
 * final fields. Both inflate overloads load the layout detached and then pass its root to bind.
 * bind looks up each id beneath that root in a fixed order. It builds the instance only when every
 * view is found and otherwise throws naming the first missing id. The root itself must be a
 * LinearLayout, because bind casts it. Fields are set once in the private constructor and never
 * change, so a binding stays tied to the one view tree it was built from.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.SunRadioGroup;
import com.eldedex.ui.photoView.PhotoView;

public final class ActivityAuditDetailsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton RadioButton1;

  @NonNull
  public final RadioButton RadioButton2;

  @NonNull
  public final LinearLayout auditDetailsLayout;

  @NonNull
  public final ListView auditDetailsList;

  @NonNull
  public final PhotoView auditImage;

  @NonNull
  public final RelativeLayout auditImageLayout;

  @NonNull
  public final ListView auditImageList;

  @NonNull
  public final SunRadioGroup groupBar;

  @NonNull
  public final ImageView ivRotateBitmap;

  @NonNull
  public final Button rembtn;

  @NonNull
  public final Button submitbtn;

  /**
   * Private, so every instance comes from bind, which has already checked that none of these
   * arguments is null.
   */
  private ActivityAuditDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton RadioButton1, @NonNull RadioButton RadioButton2,
      @NonNull LinearLayout auditDetailsLayout, @NonNull ListView auditDetailsList,
      @NonNull PhotoView auditImage, @NonNull RelativeLayout auditImageLayout,
      @NonNull ListView auditImageList, @NonNull SunRadioGroup groupBar,
      @NonNull ImageView ivRotateBitmap, @NonNull Button rembtn, @NonNull Button submitbtn) {
    this.rootView = rootView;
    this.RadioButton1 = RadioButton1;
    this.RadioButton2 = RadioButton2;
    this.auditDetailsLayout = auditDetailsLayout;
    this.auditDetailsList = auditDetailsList;
    this.auditImage = auditImage;
    this.auditImageLayout = auditImageLayout;
    this.auditImageList = auditImageList;
    this.groupBar = groupBar;
    this.ivRotateBitmap = ivRotateBitmap;
    this.rembtn = rembtn;
    this.submitbtn = submitbtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuditDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so layout_* attributes on the layout root are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuditDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns the layout's own root rather than
    // the parent. Attaching is done by hand below, so bind always receives the layout root. If
    // attachToParent is true while parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_audit_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuditDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id in id before searching, so after a break id still names the first
    // missing view and later lookups never run. Example: if both audit_image and rembtn are
    // absent, the message names audit_image only.
    missingId: {
      id = R.id.RadioButton1;
      RadioButton RadioButton1 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton1 == null) {
        break missingId;
      }

      id = R.id.RadioButton2;
      RadioButton RadioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (RadioButton2 == null) {
        break missingId;
      }

      id = R.id.audit_details_Layout;
      LinearLayout auditDetailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (auditDetailsLayout == null) {
        break missingId;
      }

      id = R.id.audit_details_list;
      ListView auditDetailsList = ViewBindings.findChildViewById(rootView, id);
      if (auditDetailsList == null) {
        break missingId;
      }

      id = R.id.audit_image;
      PhotoView auditImage = ViewBindings.findChildViewById(rootView, id);
      if (auditImage == null) {
        break missingId;
      }

      id = R.id.audit_image_layout;
      RelativeLayout auditImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (auditImageLayout == null) {
        break missingId;
      }

      id = R.id.audit_image_list;
      ListView auditImageList = ViewBindings.findChildViewById(rootView, id);
      if (auditImageList == null) {
        break missingId;
      }

      id = R.id.group_bar;
      SunRadioGroup groupBar = ViewBindings.findChildViewById(rootView, id);
      if (groupBar == null) {
        break missingId;
      }

      id = R.id.iv_rotateBitmap;
      ImageView ivRotateBitmap = ViewBindings.findChildViewById(rootView, id);
      if (ivRotateBitmap == null) {
        break missingId;
      }

      id = R.id.rembtn;
      Button rembtn = ViewBindings.findChildViewById(rootView, id);
      if (rembtn == null) {
        break missingId;
      }

      id = R.id.submitbtn;
      Button submitbtn = ViewBindings.findChildViewById(rootView, id);
      if (submitbtn == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is handed a root that is not a LinearLayout, such as the
      // root of a different layout.
      return new ActivityAuditDetailsBinding((LinearLayout) rootView, RadioButton1, RadioButton2,
          auditDetailsLayout, auditDetailsList, auditImage, auditImageLayout, auditImageList,
          groupBar, ivRotateBitmap, rembtn, submitbtn);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form, so the message shows the name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
