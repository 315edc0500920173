package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

/**
 * View Binding wrapper for btn_save_layout.xml.
 */
public final class BtnSaveLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnSave is typed as TextView, so callers get only TextView methods on it. Its id is btn_save.
   */
  @NonNull
  public final TextView btnSave;

  private BtnSaveLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave) {
    this.rootView = rootView;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of layout btn_save_layout.
   *
   * @param inflater The LayoutInflater used to inflate the XML.
   */
  @NonNull
  public static BtnSaveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout btn_save_layout.
   *
   * @param inflater The LayoutInflater used to inflate the XML.
   * @param parent The parent ViewGroup used to inflate the XML.
   * @param attachToParent Whether inflated hierarchy should be attached to the parent.
   */
  @NonNull
  public static BtnSaveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params. If attachToParent is true
    // with a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.btn_save_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an existing view hierarchy to the layout btn_save_layout.
   */
  @NonNull
  public static BtnSaveLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_save;
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new BtnSaveLayoutBinding((LinearLayout) rootView, btnSave);
    }
    // Reached only when btn_save was not found among the root's children.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
