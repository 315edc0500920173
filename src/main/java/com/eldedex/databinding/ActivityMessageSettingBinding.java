/*
 * Binds the activity_message_setting layout to typed fields: a LinearLayout root and one ListView
 * child. inflate builds the view tree, attaches it only on request, then hands it to bind, which
 * finds the child by ID or throws.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class ActivityMessageSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvMsgSetting;

  private ActivityMessageSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvMsgSetting) {
    this.rootView = rootView;
    this.lvMsgSetting = lvMsgSetting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false attach mean the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root itself, since
    // LayoutInflater returns the parent instead when attaching; the root is added to the parent by
    // hand below.
    View root = inflater.inflate(R.layout.activity_message_setting, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labelled block leaves id holding the ID that was not found, for the
    // error below.
    missingId: {
      id = R.id.lv_msg_setting;
      ListView lvMsgSetting = ViewBindings.findChildViewById(rootView, id);
      if (lvMsgSetting == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or ClassCastException is thrown.
      return new ActivityMessageSettingBinding((LinearLayout) rootView, lvMsgSetting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
