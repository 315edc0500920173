/*
 * Binds the activity_sysshow layout, a LinearLayout root holding one required ListView,
 * sysshow_list. inflate builds the tree and calls bind, which finds the list or throws a
 * NullPointerException naming the id when it is absent.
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

public final class ActivitySysshowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView sysshowList;

  private ActivitySysshowBinding(@NonNull LinearLayout rootView, @NonNull ListView sysshowList) {
    this.rootView = rootView;
    this.sysshowList = sysshowList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySysshowBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySysshowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sysshow, parent, false);
    // Attaching is done here, not by the inflater, and it requires a non-null parent when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySysshowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sysshow_list;
      ListView sysshowList = ViewBindings.findChildViewById(rootView, id);
      if (sysshowList == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the tree's top view is not a LinearLayout.
      return new ActivitySysshowBinding((LinearLayout) rootView, sysshowList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
