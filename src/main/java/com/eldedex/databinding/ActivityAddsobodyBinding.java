/*
 * Holds typed references to the views of the activity_addsobody layout so callers reach them
 * without their own id lookups. The inflate overloads build the view tree from that layout and
 * pass its root to bind. bind looks up each required child by id in a fixed order, then hands all
 * results to the private constructor. If a lookup returns null, bind stops at that id and throws a
 * NullPointerException naming the resource, so a returned binding has every field set. The root
 * LinearLayout is stored twice, as the private root and as the public soBodyLayout field.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

/**
 * Instances come only from bind, because the constructor is private. All fields are final, so each
 * reference stays fixed for the life of the binding.
 */
public final class ActivityAddsobodyBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind casts the view it receives to LinearLayout
   * and stores that same object here and in soBodyLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView batEdit;

  @NonNull
  public final CheckBox cbEstGift;

  @NonNull
  public final EditText edQty;

  @NonNull
  public final EditText edSummary;

  @NonNull
  public final LinearLayout layoutAmtn;

  @NonNull
  public final LinearLayout layoutBat;

  @NonNull
  public final LinearLayout layoutBodyinfo;

  @NonNull
  public final LinearLayout layoutDiscount;

  @NonNull
  public final LinearLayout layoutEstDd;

  @NonNull
  public final LinearLayout layoutEstGift;

  @NonNull
  public final LinearLayout layoutMark;

  @NonNull
  public final LinearLayout layoutPrdNo;

  @NonNull
  public final LinearLayout layoutPrdSpc;

  @NonNull
  public final LinearLayout layoutQiery;

  @NonNull
  public final LinearLayout layoutQtyEnd;

  @NonNull
  public final LinearLayout layoutQtyNow;

  @NonNull
  public final LinearLayout layoutSummary;

  @NonNull
  public final LinearLayout layoutTax;

  @NonNull
  public final LinearLayout layoutUnit;

  @NonNull
  public final LinearLayout layoutUp;

  @NonNull
  public final LinearLayout layoutWh;

  @NonNull
  public final LinearLayout loadLayout;

  @NonNull
  public final ImageView markEdit;

  /**
   * Typed as the app's own RoundCornerImageView, so the prd_icon view in the layout must be that
   * class or a subclass, or the typed assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RoundCornerImageView prdIcon;

  @NonNull
  public final LinearLayout prdIconLayout;

  @NonNull
  public final Button queryBtn;

  /**
   * Not found by id: bind assigns the root view itself, so this is the same object as rootView and
   * getRoot().
   */
  @NonNull
  public final LinearLayout soBodyLayout;

  @NonNull
  public final TextView tvAmtn;

  @NonNull
  public final TextView tvAmtnName;

  @NonNull
  public final TextView tvBat;

  /**
   * Declared as EditText, unlike the other tv fields, so the tv_discount view in the layout must
   * be an EditText or a subclass; tvUprice has the same rule.
   */
  @NonNull
  public final EditText tvDiscount;

  @NonNull
  public final TextView tvEstDd;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvPrdIconText;

  @NonNull
  public final TextView tvPrdName;

  @NonNull
  public final TextView tvPrdSpc;

  @NonNull
  public final TextView tvQtyNowInfo;

  @NonNull
  public final TextView tvQtyUseInfo;

  @NonNull
  public final TextView tvTax;

  @NonNull
  public final TextView tvTaxName;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvUnitName;

  @NonNull
  public final TextView tvUp;

  @NonNull
  public final EditText tvUprice;

  @NonNull
  public final TextView tvWhName;

  /**
   * Copies each argument to its field in parameter order without checks. It relies on bind having
   * already rejected every null.
   */
  private ActivityAddsobodyBinding(@NonNull LinearLayout rootView, @NonNull ImageView batEdit,
      @NonNull CheckBox cbEstGift, @NonNull EditText edQty, @NonNull EditText edSummary,
      @NonNull LinearLayout layoutAmtn, @NonNull LinearLayout layoutBat,
      @NonNull LinearLayout layoutBodyinfo, @NonNull LinearLayout layoutDiscount,
      @NonNull LinearLayout layoutEstDd, @NonNull LinearLayout layoutEstGift,
      @NonNull LinearLayout layoutMark, @NonNull LinearLayout layoutPrdNo,
      @NonNull LinearLayout layoutPrdSpc, @NonNull LinearLayout layoutQiery,
      @NonNull LinearLayout layoutQtyEnd, @NonNull LinearLayout layoutQtyNow,
      @NonNull LinearLayout layoutSummary, @NonNull LinearLayout layoutTax,
      @NonNull LinearLayout layoutUnit, @NonNull LinearLayout layoutUp, @NonNull LinearLayout layoutWh,
      @NonNull LinearLayout loadLayout, @NonNull ImageView markEdit, @NonNull RoundCornerImageView prdIcon,
      @NonNull LinearLayout prdIconLayout, @NonNull Button queryBtn,
      @NonNull LinearLayout soBodyLayout, @NonNull TextView tvAmtn, @NonNull TextView tvAmtnName,
      @NonNull TextView tvBat, @NonNull EditText tvDiscount, @NonNull TextView tvEstDd,
      @NonNull TextView tvMark, @NonNull TextView tvPrdIconText, @NonNull TextView tvPrdName,
      @NonNull TextView tvPrdSpc, @NonNull TextView tvQtyNowInfo, @NonNull TextView tvQtyUseInfo,
      @NonNull TextView tvTax, @NonNull TextView tvTaxName, @NonNull TextView tvUnit,
      @NonNull TextView tvUnitName, @NonNull TextView tvUp, @NonNull EditText tvUprice,
      @NonNull TextView tvWhName) {
    this.rootView = rootView;
    this.batEdit = batEdit;
    this.cbEstGift = cbEstGift;
    this.edQty = edQty;
    this.edSummary = edSummary;
    this.layoutAmtn = layoutAmtn;
    this.layoutBat = layoutBat;
    this.layoutBodyinfo = layoutBodyinfo;
    this.layoutDiscount = layoutDiscount;
    this.layoutEstDd = layoutEstDd;
    this.layoutEstGift = layoutEstGift;
    this.layoutMark = layoutMark;
    this.layoutPrdNo = layoutPrdNo;
    this.layoutPrdSpc = layoutPrdSpc;
    this.layoutQiery = layoutQiery;
    this.layoutQtyEnd = layoutQtyEnd;
    this.layoutQtyNow = layoutQtyNow;
    this.layoutSummary = layoutSummary;
    this.layoutTax = layoutTax;
    this.layoutUnit = layoutUnit;
    this.layoutUp = layoutUp;
    this.layoutWh = layoutWh;
    this.loadLayout = loadLayout;
    this.markEdit = markEdit;
    this.prdIcon = prdIcon;
    this.prdIconLayout = prdIconLayout;
    this.queryBtn = queryBtn;
    this.soBodyLayout = soBodyLayout;
    this.tvAmtn = tvAmtn;
    this.tvAmtnName = tvAmtnName;
    this.tvBat = tvBat;
    this.tvDiscount = tvDiscount;
    this.tvEstDd = tvEstDd;
    this.tvMark = tvMark;
    this.tvPrdIconText = tvPrdIconText;
    this.tvPrdName = tvPrdName;
    this.tvPrdSpc = tvPrdSpc;
    this.tvQtyNowInfo = tvQtyNowInfo;
    this.tvQtyUseInfo = tvQtyUseInfo;
    this.tvTax = tvTax;
    this.tvTaxName = tvTaxName;
    this.tvUnit = tvUnit;
    this.tvUnitName = tvUnitName;
    this.tvUp = tvUp;
    this.tvUprice = tvUprice;
    this.tvWhName = tvWhName;
  }

  /**
   * Satisfies ViewBinding by returning the stored root, the same LinearLayout that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The root therefore gets no layout parameters from a parent and
   * is attached nowhere, and the caller must place getRoot() itself.
   */
  @NonNull
  public static ActivityAddsobodyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater only to supply layout parameters for the root. Attaching,
   * when requested, is done afterwards with addView, so parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static ActivityAddsobodyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root rather than parent. With true it would
    // return parent, and bind would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.activity_addsobody, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout lacking a required id throws here even though the
    // root may already be in parent.
    return bind(root);
  }

  /**
   * A view found under an id but of a different class fails with a ClassCastException at its typed
   * local, not with the missing-view exception. The root must be a LinearLayout, since it is cast
   * twice, first at soBodyLayout.
   */
  @NonNull
  public static ActivityAddsobodyBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labeled block gives every failed lookup one exit: break skips the constructor call and
    // falls through to the error code with id still set. Example: if both bat_edit and tv_wh_name
    // are absent, the first check breaks, so only bat_edit is reported.
    missingId: {
      // Each id is assigned before its lookup because the error path reads id after the break.
      // Looking up without first updating id would report the previous, present view.
      id = R.id.bat_edit;
      ImageView batEdit = ViewBindings.findChildViewById(rootView, id);
      if (batEdit == null) {
        break missingId;
      }

      id = R.id.cb_est_gift;
      CheckBox cbEstGift = ViewBindings.findChildViewById(rootView, id);
      if (cbEstGift == null) {
        break missingId;
      }

      id = R.id.ed_qty;
      EditText edQty = ViewBindings.findChildViewById(rootView, id);
      if (edQty == null) {
        break missingId;
      }

      id = R.id.ed_summary;
      EditText edSummary = ViewBindings.findChildViewById(rootView, id);
      if (edSummary == null) {
        break missingId;
      }

      id = R.id.layout_amtn;
      LinearLayout layoutAmtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutAmtn == null) {
        break missingId;
      }

      id = R.id.layout_bat;
      LinearLayout layoutBat = ViewBindings.findChildViewById(rootView, id);
      if (layoutBat == null) {
        break missingId;
      }

      id = R.id.layout_bodyinfo;
      LinearLayout layoutBodyinfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBodyinfo == null) {
        break missingId;
      }

      id = R.id.layout_discount;
      LinearLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      id = R.id.layout_est_dd;
      LinearLayout layoutEstDd = ViewBindings.findChildViewById(rootView, id);
      if (layoutEstDd == null) {
        break missingId;
      }

      id = R.id.layout_est_gift;
      LinearLayout layoutEstGift = ViewBindings.findChildViewById(rootView, id);
      if (layoutEstGift == null) {
        break missingId;
      }

      id = R.id.layout_mark;
      LinearLayout layoutMark = ViewBindings.findChildViewById(rootView, id);
      if (layoutMark == null) {
        break missingId;
      }

      id = R.id.layout_prd_no;
      LinearLayout layoutPrdNo = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrdNo == null) {
        break missingId;
      }

      id = R.id.layout_prd_spc;
      LinearLayout layoutPrdSpc = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrdSpc == null) {
        break missingId;
      }

      id = R.id.layout_qiery;
      LinearLayout layoutQiery = ViewBindings.findChildViewById(rootView, id);
      if (layoutQiery == null) {
        break missingId;
      }

      id = R.id.layout_qty_end;
      LinearLayout layoutQtyEnd = ViewBindings.findChildViewById(rootView, id);
      if (layoutQtyEnd == null) {
        break missingId;
      }

      id = R.id.layout_qty_now;
      LinearLayout layoutQtyNow = ViewBindings.findChildViewById(rootView, id);
      if (layoutQtyNow == null) {
        break missingId;
      }

      id = R.id.layout_summary;
      LinearLayout layoutSummary = ViewBindings.findChildViewById(rootView, id);
      if (layoutSummary == null) {
        break missingId;
      }

      id = R.id.layout_tax;
      LinearLayout layoutTax = ViewBindings.findChildViewById(rootView, id);
      if (layoutTax == null) {
        break missingId;
      }

      id = R.id.layout_unit;
      LinearLayout layoutUnit = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnit == null) {
        break missingId;
      }

      id = R.id.layout_up;
      LinearLayout layoutUp = ViewBindings.findChildViewById(rootView, id);
      if (layoutUp == null) {
        break missingId;
      }

      id = R.id.layout_wh;
      LinearLayout layoutWh = ViewBindings.findChildViewById(rootView, id);
      if (layoutWh == null) {
        break missingId;
      }

      id = R.id.load_layout;
      LinearLayout loadLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadLayout == null) {
        break missingId;
      }

      id = R.id.mark_edit;
      ImageView markEdit = ViewBindings.findChildViewById(rootView, id);
      if (markEdit == null) {
        break missingId;
      }

      id = R.id.prd_icon;
      RoundCornerImageView prdIcon = ViewBindings.findChildViewById(rootView, id);
      if (prdIcon == null) {
        break missingId;
      }

      id = R.id.prd_icon_layout;
      LinearLayout prdIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (prdIconLayout == null) {
        break missingId;
      }

      id = R.id.query_btn;
      Button queryBtn = ViewBindings.findChildViewById(rootView, id);
      if (queryBtn == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup, so id is not updated and no missing-view path
      // exists here. A root that is not a LinearLayout throws a ClassCastException at this point,
      // after the first 26 lookups have passed.
      LinearLayout soBodyLayout = (LinearLayout) rootView;

      id = R.id.tv_amtn;
      TextView tvAmtn = ViewBindings.findChildViewById(rootView, id);
      if (tvAmtn == null) {
        break missingId;
      }

      id = R.id.tv_amtn_name;
      TextView tvAmtnName = ViewBindings.findChildViewById(rootView, id);
      if (tvAmtnName == null) {
        break missingId;
      }

      id = R.id.tv_bat;
      TextView tvBat = ViewBindings.findChildViewById(rootView, id);
      if (tvBat == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      // The local is typed EditText, so a plain TextView under tv_discount is rejected here by a
      // ClassCastException.
      EditText tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_est_dd;
      TextView tvEstDd = ViewBindings.findChildViewById(rootView, id);
      if (tvEstDd == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_prd_icon_text;
      TextView tvPrdIconText = ViewBindings.findChildViewById(rootView, id);
      if (tvPrdIconText == null) {
        break missingId;
      }

      id = R.id.tv_prd_name;
      TextView tvPrdName = ViewBindings.findChildViewById(rootView, id);
      if (tvPrdName == null) {
        break missingId;
      }

      id = R.id.tv_prd_spc;
      TextView tvPrdSpc = ViewBindings.findChildViewById(rootView, id);
      if (tvPrdSpc == null) {
        break missingId;
      }

      id = R.id.tv_qty_now_info;
      TextView tvQtyNowInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvQtyNowInfo == null) {
        break missingId;
      }

      id = R.id.tv_qty_use_info;
      TextView tvQtyUseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvQtyUseInfo == null) {
        break missingId;
      }

      id = R.id.tv_tax;
      TextView tvTax = ViewBindings.findChildViewById(rootView, id);
      if (tvTax == null) {
        break missingId;
      }

      id = R.id.tv_tax_name;
      TextView tvTaxName = ViewBindings.findChildViewById(rootView, id);
      if (tvTaxName == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_unit_name;
      TextView tvUnitName = ViewBindings.findChildViewById(rootView, id);
      if (tvUnitName == null) {
        break missingId;
      }

      id = R.id.tv_up;
      TextView tvUp = ViewBindings.findChildViewById(rootView, id);
      if (tvUp == null) {
        break missingId;
      }

      id = R.id.tv_uprice;
      // Also typed EditText, with the same ClassCastException rule as tv_discount.
      EditText tvUprice = ViewBindings.findChildViewById(rootView, id);
      if (tvUprice == null) {
        break missingId;
      }

      id = R.id.tv_wh_name;
      TextView tvWhName = ViewBindings.findChildViewById(rootView, id);
      if (tvWhName == null) {
        break missingId;
      }

      // The root goes in twice, once cast as rootView and once as soBodyLayout. Arguments must
      // follow the constructor's parameter order, so adding a view means changing the field, the
      // parameter list, the assignment and this call together.
      return new ActivityAddsobodyBinding((LinearLayout) rootView, batEdit, cbEstGift, edQty,
          edSummary, layoutAmtn, layoutBat, layoutBodyinfo, layoutDiscount, layoutEstDd,
          layoutEstGift, layoutMark, layoutPrdNo, layoutPrdSpc, layoutQiery, layoutQtyEnd,
          layoutQtyNow, layoutSummary, layoutTax, layoutUnit, layoutUp, layoutWh, loadLayout,
          markEdit, prdIcon, prdIconLayout, queryBtn, soBodyLayout, tvAmtn, tvAmtnName, tvBat,
          tvDiscount, tvEstDd, tvMark, tvPrdIconText, tvPrdName, tvPrdSpc, tvQtyNowInfo,
          tvQtyUseInfo, tvTax, tvTaxName, tvUnit, tvUnitName, tvUp, tvUprice, tvWhName);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name of
    // the form package:id/entry, for example ending in id/tv_tax when tv_tax was the first missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name. The type is NullPointerException, so
    // a layout mismatch surfaces as that exception from bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
