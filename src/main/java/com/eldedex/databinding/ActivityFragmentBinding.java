/*
 * Binds the activity_fragment layout, a LinearLayout root with eleven children: six image views,
 * two bottom LinearLayouts, an EditText for recognized text and two text views. Either inflate
 * overload creates the tree and hands it to bind. bind fetches every id in field order and builds
 * the instance only when none is missing. A single absent view causes a NullPointerException that
 * names it, and lookups after it are skipped. The fields are final, so the binding stays tied to
 * the tree it was built from.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final ImageView detailButton;

  @NonNull
  public final ImageView ivSpeechOuter;

  @NonNull
  public final ImageView ivSpeechProcess;

  @NonNull
  public final ImageView ivSpeechWave;

  @NonNull
  public final ImageView ivStartSpeech;

  @NonNull
  public final LinearLayout layoutBottomCenter;

  @NonNull
  public final LinearLayout layoutBottomLeft;

  @NonNull
  public final EditText recognitionText;

  @NonNull
  public final TextView statusTextView;

  @NonNull
  public final TextView txtVoidHelp;

  /**
   * The private constructor takes every view already resolved, so each public field is non-null by
   * construction.
   */
  private ActivityFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cancelButton, @NonNull ImageView detailButton,
      @NonNull ImageView ivSpeechOuter, @NonNull ImageView ivSpeechProcess,
      @NonNull ImageView ivSpeechWave, @NonNull ImageView ivStartSpeech,
      @NonNull LinearLayout layoutBottomCenter, @NonNull LinearLayout layoutBottomLeft,
      @NonNull EditText recognitionText, @NonNull TextView statusTextView,
      @NonNull TextView txtVoidHelp) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.detailButton = detailButton;
    this.ivSpeechOuter = ivSpeechOuter;
    this.ivSpeechProcess = ivSpeechProcess;
    this.ivSpeechWave = ivSpeechWave;
    this.ivStartSpeech = ivStartSpeech;
    this.layoutBottomCenter = layoutBottomCenter;
    this.layoutBottomLeft = layoutBottomLeft;
    this.recognitionText = recognitionText;
    this.statusTextView = statusTextView;
    this.txtVoidHelp = txtVoidHelp;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers can use layout-specific
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false applies the parent's layout params but leaves the view
    // detached. The add below runs only when attachToParent is true, which requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each of the eleven lookups. After a break it still identifies the
    // view that was not found; for example, a missing layout_bottom_left reports that id, even
    // though the six image views before it were found.
    missingId: {
      id = R.id.cancelButton;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.detailButton;
      ImageView detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.iv_speechOuter;
      ImageView ivSpeechOuter = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeechOuter == null) {
        break missingId;
      }

      id = R.id.iv_speechProcess;
      ImageView ivSpeechProcess = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeechProcess == null) {
        break missingId;
      }

      id = R.id.iv_speechWave;
      ImageView ivSpeechWave = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeechWave == null) {
        break missingId;
      }

      id = R.id.iv_startSpeech;
      ImageView ivStartSpeech = ViewBindings.findChildViewById(rootView, id);
      if (ivStartSpeech == null) {
        break missingId;
      }

      id = R.id.layout_bottom_center;
      LinearLayout layoutBottomCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomCenter == null) {
        break missingId;
      }

      id = R.id.layout_bottom_left;
      LinearLayout layoutBottomLeft = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomLeft == null) {
        break missingId;
      }

      // recognition_text is the only child bound as an EditText, so it is the one field here
      // exposing editable text.
      id = R.id.recognition_text;
      EditText recognitionText = ViewBindings.findChildViewById(rootView, id);
      if (recognitionText == null) {
        break missingId;
      }

      id = R.id.statusTextView;
      TextView statusTextView = ViewBindings.findChildViewById(rootView, id);
      if (statusTextView == null) {
        break missingId;
      }

      id = R.id.txt_void_help;
      TextView txtVoidHelp = ViewBindings.findChildViewById(rootView, id);
      if (txtVoidHelp == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another type throws ClassCastException rather
      // than the missing-view exception.
      return new ActivityFragmentBinding((LinearLayout) rootView, cancelButton, detailButton,
          ivSpeechOuter, ivSpeechProcess, ivSpeechWave, ivStartSpeech, layoutBottomCenter,
          layoutBottomLeft, recognitionText, statusTextView, txtVoidHelp);
    }
    // Runs only after a break; the resource name of id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
