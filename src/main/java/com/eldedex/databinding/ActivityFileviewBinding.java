/*
 * Holds typed references to the eight views of activity_fileview under a RelativeLayout root: two
 * image buttons, a message area with two open-file controls, and a progress area with a bar and
 * its label. inflate builds the tree and bind looks up each id in the order of the fields,
 * returning only when all eight are present. The first absent id ends the search and becomes the
 * text of a NullPointerException, so later views are never looked up.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityFileviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageButton imageButtonRestart;

  @NonNull
  public final LinearLayout msgLayout;

  @NonNull
  public final TextView openFileOtherBtn;

  @NonNull
  public final Button openfileBtn;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final ProgressBar showProg;

  @NonNull
  public final TextView showProgText;

  /**
   * Private, so only bind creates instances, and it does so only after every argument has been
   * found non-null.
   */
  private ActivityFileviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imageButton, @NonNull ImageButton imageButtonRestart,
      @NonNull LinearLayout msgLayout, @NonNull TextView openFileOtherBtn,
      @NonNull Button openfileBtn, @NonNull RelativeLayout progressLayout,
      @NonNull ProgressBar showProg, @NonNull TextView showProgText) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.imageButtonRestart = imageButtonRestart;
    this.msgLayout = msgLayout;
    this.openFileOtherBtn = openFileOtherBtn;
    this.openfileBtn = openfileBtn;
    this.progressLayout = progressLayout;
    this.showProg = showProg;
    this.showProgText = showProgText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the parent contributes only layout params. It is
    // added afterwards when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_fileview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileviewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id first; a break therefore carries the failing id out of the block to
    // the throw below.
    missingId: {
      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageButton_restart;
      ImageButton imageButtonRestart = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonRestart == null) {
        break missingId;
      }

      id = R.id.msg_layout;
      LinearLayout msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = R.id.open_file_other_btn;
      // open_file_other_btn is bound as a TextView, so callers see only TextView members through
      // this field, unlike openfileBtn, which is typed Button.
      TextView openFileOtherBtn = ViewBindings.findChildViewById(rootView, id);
      if (openFileOtherBtn == null) {
        break missingId;
      }

      id = R.id.openfile_btn;
      Button openfileBtn = ViewBindings.findChildViewById(rootView, id);
      if (openfileBtn == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      RelativeLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.show_prog;
      ProgressBar showProg = ViewBindings.findChildViewById(rootView, id);
      if (showProg == null) {
        break missingId;
      }

      id = R.id.show_prog_text;
      TextView showProgText = ViewBindings.findChildViewById(rootView, id);
      if (showProgText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, matching getRoot; any other type
      // throws ClassCastException.
      return new ActivityFileviewBinding((RelativeLayout) rootView, imageButton, imageButtonRestart,
          msgLayout, openFileOtherBtn, openfileBtn, progressLayout, showProg, showProgText);
    }
    // Only reached by a break; id is the lookup that returned null, turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
