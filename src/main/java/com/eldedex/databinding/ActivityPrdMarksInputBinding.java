/*
 * Binds the activity_prd_marks_input layout, a LinearLayout root with one required ListView, into
 * a holder that exposes that list as markList. The inflate overloads create the tree and call
 * bind, which returns the holder or throws a NullPointerException naming the missing id.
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

public final class ActivityPrdMarksInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView markList;

  private ActivityPrdMarksInputBinding(@NonNull LinearLayout rootView, @NonNull ListView markList) {
    this.rootView = rootView;
    this.markList = markList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrdMarksInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrdMarksInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_prd_marks_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrdMarksInputBinding bind(@NonNull View rootView) {
    // Records which lookup is in progress so the code after the labeled block can turn it into a
    // resource name. With only one lookup, it can only be mark_list there.
    int id;
    missingId: {
      id = R.id.mark_list;
      ListView markList = ViewBindings.findChildViewById(rootView, id);
      if (markList == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ActivityPrdMarksInputBinding((LinearLayout) rootView, markList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
