/*
 * Wraps the menu_setting layout in a holder that exposes its root LinearLayout and its one
 * ListView child, listView2. inflate creates the tree, and bind checks that the list is present
 * before it builds the holder.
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

public final class MenuSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listView2;

  private MenuSettingBinding(@NonNull LinearLayout rootView, @NonNull ListView listView2) {
    this.rootView = rootView;
    this.listView2 = listView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no parent to build params for the root's layout
    // attributes, and the root stays unattached. The caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSettingBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.listView2;
      // The declared type ListView sets the cast inside the lookup. A view with this ID but of
      // another type throws ClassCastException here rather than returning null.
      ListView listView2 = ViewBindings.findChildViewById(rootView, id);
      if (listView2 == null) {
        break missingId;
      }

      return new MenuSettingBinding((LinearLayout) rootView, listView2);
    }
    // This line runs only after the break above, so id is R.id.listView2 and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
