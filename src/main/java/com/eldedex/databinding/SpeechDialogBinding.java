/*
 * Holds the inflated speech_dialog layout: a LinearLayout root with two ImageViews and one
 * TextView, which the holder exposes as final fields. inflate creates the tree and forwards it to
 * bind. bind finds each child by id in a fixed order and throws naming the first one absent, so a
 * returned holder never carries a null field.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class SpeechDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * 输入提示Icon
   */
  @NonNull
  public final ImageView idRecorderDialogIcon;

  /**
   * 提示文本
   */
  @NonNull
  public final TextView idRecorderDialogLabel;

  /**
   * 录音动画效果图
   */
  @NonNull
  public final ImageView idRecorderDialogVoice;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private SpeechDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView idRecorderDialogIcon, @NonNull TextView idRecorderDialogLabel,
      @NonNull ImageView idRecorderDialogVoice) {
    this.rootView = rootView;
    this.idRecorderDialogIcon = idRecorderDialogIcon;
    this.idRecorderDialogLabel = idRecorderDialogLabel;
    this.idRecorderDialogVoice = idRecorderDialogVoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeechDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToParent false so it only borrows the parent's layout parameters; the
   * explicit addView then attaches when asked, which requires parent to be non-null.
   */
  @NonNull
  public static SpeechDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.speech_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeechDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order is icon, label, voice; if several are absent the exception names the earliest
      // in that order.
      id = R.id.id_recorder_dialog_icon;
      ImageView idRecorderDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (idRecorderDialogIcon == null) {
        break missingId;
      }

      id = R.id.id_recorder_dialog_label;
      TextView idRecorderDialogLabel = ViewBindings.findChildViewById(rootView, id);
      if (idRecorderDialogLabel == null) {
        break missingId;
      }

      id = R.id.id_recorder_dialog_voice;
      ImageView idRecorderDialogVoice = ViewBindings.findChildViewById(rootView, id);
      if (idRecorderDialogVoice == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new SpeechDialogBinding((LinearLayout) rootView, idRecorderDialogIcon,
          idRecorderDialogLabel, idRecorderDialogVoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
