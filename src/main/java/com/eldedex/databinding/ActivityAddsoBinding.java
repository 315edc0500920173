/*
 * Gives typed access to the views of the activity_addso layout, including three radio buttons,
 * three list views and a floating action button. inflate builds the layout and hands the root to
 * bind. bind looks up twenty-two children by id and treats the root itself as soInfoLayout. Only
 * when every lookup succeeds does it pass them all to the private constructor. Lookups run in
 * alphabetical order of field name, so a layout missing several views reports only the first in
 * that order.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldedex.R;
import com.eldedex.ui.CusListView;
import com.eldedex.ui.SunRadioGroup;

/**
 * View binding for the activity_addso layout.
 */
public final class ActivityAddsoBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout, and the value getRoot returns.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton buttonOne;

  @NonNull
  public final RadioButton buttonThree;

  @NonNull
  public final RadioButton buttonTwo;

  @NonNull
  public final ImageView imgcontent;

  @NonNull
  public final LinearLayout layoutAddbodyId;

  @NonNull
  public final LinearLayout layoutBilNo;

  @NonNull
  public final LinearLayout layoutBodyId;

  @NonNull
  public final LinearLayout layoutOnePage;

  @NonNull
  public final LinearLayout layoutOsDd;

  @NonNull
  public final LinearLayout layoutThreePage;

  @NonNull
  public final LinearLayout layoutTwoPage;

  @NonNull
  public final ListView lvBody;

  @NonNull
  public final ListView lvSum;

  /**
   * Declared with the app's own CusListView type, so the view with id lv_taxinfo must be that
   * class for the assignment in bind to succeed.
   */
  @NonNull
  public final CusListView lvTaxinfo;

  @NonNull
  public final FloatingActionButton scanBtn;

  /**
   * Typed as SunRadioGroup. bind assigns the view with id segment_text directly to this type.
   */
  @NonNull
  public final SunRadioGroup segmentText;

  /**
   * Shares its object with rootView, because bind assigns the root here instead of searching by
   * id.
   */
  @NonNull
  public final LinearLayout soInfoLayout;

  @NonNull
  public final TextView tvBilNo;

  @NonNull
  public final TextView tvCounName;

  @NonNull
  public final TextView tvCusName;

  @NonNull
  public final TextView tvCusNo;

  @NonNull
  public final TextView tvOsDd;

  @NonNull
  public final TextView tvPrdAdd;

  /**
   * Private, so bind is the only producer. It copies each reference into its field without checks,
   * relying on bind to have found every view.
   */
  private ActivityAddsoBinding(@NonNull LinearLayout rootView, @NonNull RadioButton buttonOne,
      @NonNull RadioButton buttonThree, @NonNull RadioButton buttonTwo, @NonNull ImageView imgcontent,
      @NonNull LinearLayout layoutAddbodyId, @NonNull LinearLayout layoutBilNo,
      @NonNull LinearLayout layoutBodyId, @NonNull LinearLayout layoutOnePage,
      @NonNull LinearLayout layoutOsDd, @NonNull LinearLayout layoutThreePage,
      @NonNull LinearLayout layoutTwoPage, @NonNull ListView lvBody, @NonNull ListView lvSum,
      @NonNull CusListView lvTaxinfo, @NonNull FloatingActionButton scanBtn,
      @NonNull SunRadioGroup segmentText, @NonNull LinearLayout soInfoLayout,
      @NonNull TextView tvBilNo, @NonNull TextView tvCounName, @NonNull TextView tvCusName,
      @NonNull TextView tvCusNo, @NonNull TextView tvOsDd, @NonNull TextView tvPrdAdd) {
    this.rootView = rootView;
    this.buttonOne = buttonOne;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.imgcontent = imgcontent;
    this.layoutAddbodyId = layoutAddbodyId;
    this.layoutBilNo = layoutBilNo;
    this.layoutBodyId = layoutBodyId;
    this.layoutOnePage = layoutOnePage;
    this.layoutOsDd = layoutOsDd;
    this.layoutThreePage = layoutThreePage;
    this.layoutTwoPage = layoutTwoPage;
    this.lvBody = lvBody;
    this.lvSum = lvSum;
    this.lvTaxinfo = lvTaxinfo;
    this.scanBtn = scanBtn;
    this.segmentText = segmentText;
    this.soInfoLayout = soInfoLayout;
    this.tvBilNo = tvBilNo;
    this.tvCounName = tvCounName;
    this.tvCusName = tvCusName;
    this.tvCusNo = tvCusNo;
    this.tvOsDd = tvOsDd;
    this.tvPrdAdd = tvPrdAdd;
  }

  /**
   * Returns the root stored at construction, which is the same object as soInfoLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and attachToParent false.
   */
  @NonNull
  public static ActivityAddsoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static ActivityAddsoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root that bind needs.
    // Attachment, when requested, is done separately by addView.
    View root = inflater.inflate(R.layout.activity_addso, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of an activity_addso hierarchy. Any required child that is absent makes this
   * method throw instead of returning a partial binding.
   */
  @NonNull
  public static ActivityAddsoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the resource id that was not found.
    int id;
    // Each lookup sets id first. A break then leaves id naming the missing view, and the
    // statements after this block turn it into the exception.
    missingId: {
      id = R.id.button_one;
      // Only descendants of rootView are searched, and null means no descendant carries this id.
      RadioButton buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.button_three;
      RadioButton buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.button_two;
      RadioButton buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.imgcontent;
      ImageView imgcontent = ViewBindings.findChildViewById(rootView, id);
      if (imgcontent == null) {
        break missingId;
      }

      id = R.id.layout_addbody_id;
      LinearLayout layoutAddbodyId = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddbodyId == null) {
        break missingId;
      }

      id = R.id.layout_bil_no;
      LinearLayout layoutBilNo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBilNo == null) {
        break missingId;
      }

      id = R.id.layout_body_id;
      LinearLayout layoutBodyId = ViewBindings.findChildViewById(rootView, id);
      if (layoutBodyId == null) {
        break missingId;
      }

      id = R.id.layout_onePage;
      LinearLayout layoutOnePage = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnePage == null) {
        break missingId;
      }

      id = R.id.layout_os_dd;
      LinearLayout layoutOsDd = ViewBindings.findChildViewById(rootView, id);
      if (layoutOsDd == null) {
        break missingId;
      }

      id = R.id.layout_threePage;
      LinearLayout layoutThreePage = ViewBindings.findChildViewById(rootView, id);
      if (layoutThreePage == null) {
        break missingId;
      }

      id = R.id.layout_twoPage;
      LinearLayout layoutTwoPage = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwoPage == null) {
        break missingId;
      }

      id = R.id.lv_body;
      ListView lvBody = ViewBindings.findChildViewById(rootView, id);
      if (lvBody == null) {
        break missingId;
      }

      id = R.id.lv_sum;
      ListView lvSum = ViewBindings.findChildViewById(rootView, id);
      if (lvSum == null) {
        break missingId;
      }

      id = R.id.lv_taxinfo;
      CusListView lvTaxinfo = ViewBindings.findChildViewById(rootView, id);
      if (lvTaxinfo == null) {
        break missingId;
      }

      id = R.id.scan_btn;
      // FloatingActionButton comes from the Material Components library, and the view with id
      // scan_btn must be of that class.
      FloatingActionButton scanBtn = ViewBindings.findChildViewById(rootView, id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.segment_text;
      SunRadioGroup segmentText = ViewBindings.findChildViewById(rootView, id);
      if (segmentText == null) {
        break missingId;
      }

      // The root is taken without a lookup, since findChildViewById never matches rootView itself.
      // This step leaves id unchanged at R.id.segment_text until the next lookup sets it. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout soInfoLayout = (LinearLayout) rootView;

      id = R.id.tv_bil_no;
      TextView tvBilNo = ViewBindings.findChildViewById(rootView, id);
      if (tvBilNo == null) {
        break missingId;
      }

      id = R.id.tv_coun_name;
      TextView tvCounName = ViewBindings.findChildViewById(rootView, id);
      if (tvCounName == null) {
        break missingId;
      }

      id = R.id.tv_cus_name;
      TextView tvCusName = ViewBindings.findChildViewById(rootView, id);
      if (tvCusName == null) {
        break missingId;
      }

      id = R.id.tv_cus_no;
      TextView tvCusNo = ViewBindings.findChildViewById(rootView, id);
      if (tvCusNo == null) {
        break missingId;
      }

      id = R.id.tv_os_dd;
      TextView tvOsDd = ViewBindings.findChildViewById(rootView, id);
      if (tvOsDd == null) {
        break missingId;
      }

      id = R.id.tv_prd_add;
      TextView tvPrdAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvPrdAdd == null) {
        break missingId;
      }

      // Reached only after all twenty-two lookups return views. rootView fills both the root and
      // soInfoLayout.
      return new ActivityAddsoBinding((LinearLayout) rootView, buttonOne, buttonThree, buttonTwo,
          imgcontent, layoutAddbodyId, layoutBilNo, layoutBodyId, layoutOnePage, layoutOsDd,
          layoutThreePage, layoutTwoPage, lvBody, lvSum, lvTaxinfo, scanBtn, segmentText,
          soInfoLayout, tvBilNo, tvCounName, tvCusName, tvCusNo, tvOsDd, tvPrdAdd);
    }
    // Example: if lv_sum is absent, the break happens with id equal to R.id.lv_sum, so the
    // exception message names the resource package:id/lv_sum and no binding is created.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
