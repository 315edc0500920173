/*
 * Binds the ework_other layout, which holds a list, an empty_lab text and a tvLetter text, to
 * typed fields. inflate creates the tree and calls bind, and bind looks the three views up in
 * order, building the binding only when all of them are found. No visibility or content is set
 * here, so which of emptyLab and lvShow is showing depends entirely on the layout and on whoever
 * holds the binding.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class EworkOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyLab;

  @NonNull
  public final ListView lvShow;

  @NonNull
  public final TextView tvLetter;

  private EworkOtherBinding(@NonNull LinearLayout rootView, @NonNull TextView emptyLab,
      @NonNull ListView lvShow, @NonNull TextView tvLetter) {
    this.rootView = rootView;
    this.emptyLab = emptyLab;
    this.lvShow = lvShow;
    this.tvLetter = tvLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EworkOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EworkOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. If attachToParent is true, the parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.ework_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EworkOtherBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The order is empty_lab, lvShow, then tvLetter, so with both lvShow and tvLetter absent the
    // message names lvShow.
    missingId: {
      id = R.id.empty_lab;
      TextView emptyLab = ViewBindings.findChildViewById(rootView, id);
      if (emptyLab == null) {
        break missingId;
      }

      id = R.id.lvShow;
      ListView lvShow = ViewBindings.findChildViewById(rootView, id);
      if (lvShow == null) {
        break missingId;
      }

      id = R.id.tvLetter;
      TextView tvLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvLetter == null) {
        break missingId;
      }

      return new EworkOtherBinding((LinearLayout) rootView, emptyLab, lvShow, tvLetter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
