/*
 * Gives typed access to the activity_prdt1 layout: four RadioButtons, a SunRadioGroup, a nested
 * LinearLayout and a ListView under a LinearLayout root. Either inflate overload builds the tree
 * and hands it to bind. bind searches the seven ids in the order button_four, button_one,
 * button_three, button_two, lineLayout1, prdt1ListView, segment_head, and throws on the first one
 * that is absent. The fields are final and set once in the private constructor, so they cannot be
 * reassigned after binding.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.SunRadioGroup;

public final class ActivityPrdt1Binding implements ViewBinding {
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
  public final LinearLayout lineLayout1;

  @NonNull
  public final ListView prdt1ListView;

  @NonNull
  public final SunRadioGroup segmentHead;

  private ActivityPrdt1Binding(@NonNull LinearLayout rootView, @NonNull RadioButton buttonFour,
      @NonNull RadioButton buttonOne, @NonNull RadioButton buttonThree,
      @NonNull RadioButton buttonTwo, @NonNull LinearLayout lineLayout1,
      @NonNull ListView prdt1ListView, @NonNull SunRadioGroup segmentHead) {
    this.rootView = rootView;
    this.buttonFour = buttonFour;
    this.buttonOne = buttonOne;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.lineLayout1 = lineLayout1;
    this.prdt1ListView = prdt1ListView;
    this.segmentHead = segmentHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrdt1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrdt1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the call returns the inflated layout rather than the parent.
    // Attachment happens just below, and it needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_prdt1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrdt1Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order of these checks, not the order of views in the layout, decides what is reported
      // when several ids are missing. With both button_one and segment_head absent, the message
      // names button_one because its check runs second, well before segment_head's.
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

      id = R.id.lineLayout1;
      LinearLayout lineLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (lineLayout1 == null) {
        break missingId;
      }

      id = R.id.prdt1ListView;
      ListView prdt1ListView = ViewBindings.findChildViewById(rootView, id);
      if (prdt1ListView == null) {
        break missingId;
      }

      id = R.id.segment_head;
      SunRadioGroup segmentHead = ViewBindings.findChildViewById(rootView, id);
      if (segmentHead == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if bind is given a tree with
      // another root type.
      return new ActivityPrdt1Binding((LinearLayout) rootView, buttonFour, buttonOne, buttonThree,
          buttonTwo, lineLayout1, prdt1ListView, segmentHead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
