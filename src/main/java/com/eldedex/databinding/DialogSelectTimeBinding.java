/*
 * Binds the dialog_select_time layout, a LinearLayout holding start and end time rows, to typed
 * fields so callers can reach its views without their own lookups. Callers either call inflate,
 * which builds the view tree and hands it to bind, or call bind on a root they already have. bind
 * resolves every field once, and after that the binding only holds those references.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

/**
 * Each public field points into the tree returned by getRoot, so the fields live only as long as
 * that tree.
 */
public final class DialogSelectTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout selectEndTimeLayout;

  @NonNull
  public final RelativeLayout selectStartTimeLayout;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvStartTime;

  private DialogSelectTimeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout selectEndTimeLayout, @NonNull RelativeLayout selectStartTimeLayout,
      @NonNull TextView tvEndTime, @NonNull TextView tvStartTime) {
    this.rootView = rootView;
    this.selectEndTimeLayout = selectEndTimeLayout;
    this.selectStartTimeLayout = selectStartTimeLayout;
    this.tvEndTime = tvEndTime;
    this.tvStartTime = tvStartTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater build layout params for the
    // parent's type without adding the view. When attachToParent is true the parent must be
    // non-null, because addView is then called on it directly.
    View root = inflater.inflate(R.layout.dialog_select_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectTimeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in a fixed order, and the first null result leaves the block. For example, if
    // tv_endTime is absent, both layouts are found, id still holds R.id.tv_endTime, and the
    // exception names that view.
    missingId: {
      id = R.id.select_endTimeLayout;
      RelativeLayout selectEndTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectEndTimeLayout == null) {
        break missingId;
      }

      id = R.id.select_startTimeLayout;
      RelativeLayout selectStartTimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectStartTimeLayout == null) {
        break missingId;
      }

      id = R.id.tv_endTime;
      TextView tvEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvEndTime == null) {
        break missingId;
      }

      id = R.id.tv_startTime;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view of another type throws
      // ClassCastException.
      return new DialogSelectTimeBinding((LinearLayout) rootView, selectEndTimeLayout, selectStartTimeLayout,
          tvEndTime, tvStartTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
