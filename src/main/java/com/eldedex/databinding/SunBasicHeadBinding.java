/*
 * Holds the inflated sun_basic_head layout, a LinearLayout root containing four RadioButtons, a
 * SunRadioGroup, a RoundCornerImageView and four TextViews. Callers either inflate, which builds
 * the tree and forwards it to bind, or call bind on a tree they already have. bind resolves each
 * child by id in a fixed sequence and throws on the first absent one, so a returned holder has
 * every field set. The root appears twice: as the private rootView returned by getRoot and as the
 * public sunBasicHead field.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;
import com.eldedex.ui.SunRadioGroup;

public final class SunBasicHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton buttonFour;

  @NonNull
  public final RadioButton buttonOne;

  @NonNull
  public final RadioButton buttonThree;

  @NonNull
  public final RadioButton buttonTwo;

  @NonNull
  public final RoundCornerImageView headimage;

  @NonNull
  public final SunRadioGroup segmentText;

  /**
   * Refers to the same LinearLayout object as rootView.
   */
  @NonNull
  public final LinearLayout sunBasicHead;

  @NonNull
  public final TextView sunName;

  @NonNull
  public final TextView sunNo;

  @NonNull
  public final TextView sunObj;

  @NonNull
  public final TextView sunSubNo;

  /**
   * Private so instances come only from bind, after every view has passed its null check.
   */
  private SunBasicHeadBinding(@NonNull LinearLayout rootView, @NonNull RadioButton buttonFour,
      @NonNull RadioButton buttonOne, @NonNull RadioButton buttonThree,
      @NonNull RadioButton buttonTwo, @NonNull RoundCornerImageView headimage,
      @NonNull SunRadioGroup segmentText, @NonNull LinearLayout sunBasicHead,
      @NonNull TextView sunName, @NonNull TextView sunNo, @NonNull TextView sunObj,
      @NonNull TextView sunSubNo) {
    this.rootView = rootView;
    this.buttonFour = buttonFour;
    this.buttonOne = buttonOne;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.headimage = headimage;
    this.segmentText = segmentText;
    this.sunBasicHead = sunBasicHead;
    this.sunName = sunName;
    this.sunNo = sunNo;
    this.sunObj = sunObj;
    this.sunSubNo = sunSubNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunBasicHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToParent false lets the parent supply layout parameters without
   * attaching; addView then attaches when requested, so parent must be non-null in that case.
   */
  @NonNull
  public static SunBasicHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sun_basic_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunBasicHeadBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in field order, button_four before button_one; when several views are
      // missing, only the first in this order reaches the message.
      id = R.id.button_four;
      RadioButton buttonFour = ViewBindings.findChildViewById(rootView, id);
      if (buttonFour == null) {
        break missingId;
      }

      id = R.id.button_one;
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

      id = R.id.headimage;
      RoundCornerImageView headimage = ViewBindings.findChildViewById(rootView, id);
      if (headimage == null) {
        break missingId;
      }

      id = R.id.segment_text;
      SunRadioGroup segmentText = ViewBindings.findChildViewById(rootView, id);
      if (segmentText == null) {
        break missingId;
      }

      // Taken from rootView by cast rather than by search, since findChildViewById looks only
      // among descendants; a root that is not a LinearLayout throws ClassCastException here,
      // before sun_name is checked.
      LinearLayout sunBasicHead = (LinearLayout) rootView;

      id = R.id.sun_name;
      TextView sunName = ViewBindings.findChildViewById(rootView, id);
      if (sunName == null) {
        break missingId;
      }

      id = R.id.sun_no;
      TextView sunNo = ViewBindings.findChildViewById(rootView, id);
      if (sunNo == null) {
        break missingId;
      }

      id = R.id.sun_obj;
      TextView sunObj = ViewBindings.findChildViewById(rootView, id);
      if (sunObj == null) {
        break missingId;
      }

      id = R.id.sun_sub_no;
      TextView sunSubNo = ViewBindings.findChildViewById(rootView, id);
      if (sunSubNo == null) {
        break missingId;
      }

      return new SunBasicHeadBinding((LinearLayout) rootView, buttonFour, buttonOne, buttonThree,
          buttonTwo, headimage, segmentText, sunBasicHead, sunName, sunNo, sunObj, sunSubNo);
    }
    // getResourceName converts the failed id into its full name so the message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
