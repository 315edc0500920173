/*
 * A typed view holder for the activity_addcust layout. inflate produces the view tree, and bind
 * resolves twenty child views by id in declaration order, then builds the instance. The first
 * absent id aborts with a NullPointerException that names it. The fields hold seven EditText
 * views, a RoundCornerImageView, four LinearLayout containers and eight TextView views.
 * salmPopLayout is the root itself rather than a looked-up child. Any change to the layout's ids
 * or view types needs a matching change here.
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
import com.eldedex.ui.RoundCornerImageView;

public final class ActivityAddcustBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as salmPopLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText custRem;

  @NonNull
  public final EditText edAdr2;

  @NonNull
  public final EditText edCusname;

  @NonNull
  public final EditText edCusno;

  @NonNull
  public final EditText edMail;

  @NonNull
  public final EditText edTel1;

  @NonNull
  public final EditText edUnino;

  /**
   * Declared as the project's RoundCornerImageView, so the layout element must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final RoundCornerImageView headimage;

  @NonNull
  public final LinearLayout layoutCls2;

  @NonNull
  public final LinearLayout layoutIdx1tax;

  @NonNull
  public final LinearLayout layoutObj;

  @NonNull
  public final LinearLayout layoutSal;

  /**
   * Not looked up by id: bind fills it with the root view, so it aliases rootView.
   */
  @NonNull
  public final LinearLayout salmPopLayout;

  @NonNull
  public final TextView tvCls2;

  @NonNull
  public final TextView tvCls2name;

  @NonNull
  public final TextView tvIdx1tax;

  @NonNull
  public final TextView tvIdx1taxname;

  @NonNull
  public final TextView tvObjid;

  @NonNull
  public final TextView tvObjname;

  @NonNull
  public final TextView tvSal;

  @NonNull
  public final TextView tvSalname;

  /**
   * Takes the views already resolved by bind. The argument order follows the field order, and
   * salmPopLayout receives the root.
   */
  private ActivityAddcustBinding(@NonNull LinearLayout rootView, @NonNull EditText custRem,
      @NonNull EditText edAdr2, @NonNull EditText edCusname, @NonNull EditText edCusno,
      @NonNull EditText edMail, @NonNull EditText edTel1, @NonNull EditText edUnino,
      @NonNull RoundCornerImageView headimage, @NonNull LinearLayout layoutCls2,
      @NonNull LinearLayout layoutIdx1tax, @NonNull LinearLayout layoutObj,
      @NonNull LinearLayout layoutSal, @NonNull LinearLayout salmPopLayout,
      @NonNull TextView tvCls2, @NonNull TextView tvCls2name, @NonNull TextView tvIdx1tax,
      @NonNull TextView tvIdx1taxname, @NonNull TextView tvObjid, @NonNull TextView tvObjname,
      @NonNull TextView tvSal, @NonNull TextView tvSalname) {
    this.rootView = rootView;
    this.custRem = custRem;
    this.edAdr2 = edAdr2;
    this.edCusname = edCusname;
    this.edCusno = edCusno;
    this.edMail = edMail;
    this.edTel1 = edTel1;
    this.edUnino = edUnino;
    this.headimage = headimage;
    this.layoutCls2 = layoutCls2;
    this.layoutIdx1tax = layoutIdx1tax;
    this.layoutObj = layoutObj;
    this.layoutSal = layoutSal;
    this.salmPopLayout = salmPopLayout;
    this.tvCls2 = tvCls2;
    this.tvCls2name = tvCls2name;
    this.tvIdx1tax = tvIdx1tax;
    this.tvIdx1taxname = tvIdx1taxname;
    this.tvObjid = tvObjid;
    this.tvObjname = tvObjname;
    this.tvSal = tvSal;
    this.tvSalname = tvSalname;
  }

  /**
   * Returns the inflated root LinearLayout, which callers set as content or add to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A convenience overload that inflates without a parent and without attaching.
   */
  @NonNull
  public static ActivityAddcustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddcustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in this call so that the returned view is the layout root,
    // which bind needs. Attaching is done manually below.
    View root = inflater.inflate(R.layout.activity_addcust, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddcustBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup sets id first. A break jumps past the return, so the code after the block
    // reports exactly the first missing id.
    missingId: {
      id = R.id.cust_rem;
      EditText custRem = ViewBindings.findChildViewById(rootView, id);
      if (custRem == null) {
        break missingId;
      }

      id = R.id.ed_adr2;
      EditText edAdr2 = ViewBindings.findChildViewById(rootView, id);
      if (edAdr2 == null) {
        break missingId;
      }

      id = R.id.ed_cusname;
      EditText edCusname = ViewBindings.findChildViewById(rootView, id);
      if (edCusname == null) {
        break missingId;
      }

      id = R.id.ed_cusno;
      EditText edCusno = ViewBindings.findChildViewById(rootView, id);
      if (edCusno == null) {
        break missingId;
      }

      id = R.id.ed_mail;
      EditText edMail = ViewBindings.findChildViewById(rootView, id);
      if (edMail == null) {
        break missingId;
      }

      id = R.id.ed_tel1;
      EditText edTel1 = ViewBindings.findChildViewById(rootView, id);
      if (edTel1 == null) {
        break missingId;
      }

      id = R.id.ed_unino;
      EditText edUnino = ViewBindings.findChildViewById(rootView, id);
      if (edUnino == null) {
        break missingId;
      }

      id = R.id.headimage;
      RoundCornerImageView headimage = ViewBindings.findChildViewById(rootView, id);
      if (headimage == null) {
        break missingId;
      }

      id = R.id.layout_cls2;
      LinearLayout layoutCls2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutCls2 == null) {
        break missingId;
      }

      id = R.id.layout_idx1tax;
      LinearLayout layoutIdx1tax = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdx1tax == null) {
        break missingId;
      }

      id = R.id.layout_obj;
      LinearLayout layoutObj = ViewBindings.findChildViewById(rootView, id);
      if (layoutObj == null) {
        break missingId;
      }

      id = R.id.layout_sal;
      LinearLayout layoutSal = ViewBindings.findChildViewById(rootView, id);
      if (layoutSal == null) {
        break missingId;
      }

      // No id lookup and no null check: the root is cast directly, so a root that is not a
      // LinearLayout throws a ClassCastException here before the later lookups run.
      LinearLayout salmPopLayout = (LinearLayout) rootView;

      id = R.id.tv_cls2;
      TextView tvCls2 = ViewBindings.findChildViewById(rootView, id);
      if (tvCls2 == null) {
        break missingId;
      }

      id = R.id.tv_cls2name;
      TextView tvCls2name = ViewBindings.findChildViewById(rootView, id);
      if (tvCls2name == null) {
        break missingId;
      }

      id = R.id.tv_idx1tax;
      TextView tvIdx1tax = ViewBindings.findChildViewById(rootView, id);
      if (tvIdx1tax == null) {
        break missingId;
      }

      id = R.id.tv_idx1taxname;
      TextView tvIdx1taxname = ViewBindings.findChildViewById(rootView, id);
      if (tvIdx1taxname == null) {
        break missingId;
      }

      id = R.id.tv_objid;
      TextView tvObjid = ViewBindings.findChildViewById(rootView, id);
      if (tvObjid == null) {
        break missingId;
      }

      id = R.id.tv_objname;
      TextView tvObjname = ViewBindings.findChildViewById(rootView, id);
      if (tvObjname == null) {
        break missingId;
      }

      id = R.id.tv_sal;
      TextView tvSal = ViewBindings.findChildViewById(rootView, id);
      if (tvSal == null) {
        break missingId;
      }

      // The last lookup; getting past it means all twenty views were found.
      id = R.id.tv_salname;
      TextView tvSalname = ViewBindings.findChildViewById(rootView, id);
      if (tvSalname == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as salmPopLayout.
      return new ActivityAddcustBinding((LinearLayout) rootView, custRem, edAdr2, edCusname,
          edCusno, edMail, edTel1, edUnino, headimage, layoutCls2, layoutIdx1tax, layoutObj,
          layoutSal, salmPopLayout, tvCls2, tvCls2name, tvIdx1tax, tvIdx1taxname, tvObjid,
          tvObjname, tvSal, tvSalname);
    }
    // getResourceName turns the integer id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
