/*
 * Binds the main_menu layout: a LinearLayout root holding an ExtDragListView and a DragListView.
 * inflate creates the views and calls bind. bind looks up listViewMenu and then listViewMove and
 * throws a NullPointerException naming whichever is missing first. The binding stores the two
 * views and the root in final fields set once by the private constructor.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.DragListView;
import com.eldedex.ui.ExtDragListView;

public final class MainMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ExtDragListView listViewMenu;

  @NonNull
  public final DragListView listViewMove;

  private MainMenuBinding(@NonNull LinearLayout rootView, @NonNull ExtDragListView listViewMenu,
      @NonNull DragListView listViewMove) {
    this.rootView = rootView;
    this.listViewMenu = listViewMenu;
    this.listViewMove = listViewMove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is false so the method gets the layout's own root back; attaching, when
    // requested, is done by addView afterwards.
    View root = inflater.inflate(R.layout.main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // The lookup order decides the reported id: if both lists are missing, listViewMenu is named
    // because its check breaks out first.
    missingId: {
      id = R.id.listViewMenu;
      // The found view is cast to ExtDragListView, so a different view type under this id makes
      // bind throw ClassCastException.
      ExtDragListView listViewMenu = ViewBindings.findChildViewById(rootView, id);
      if (listViewMenu == null) {
        break missingId;
      }

      id = R.id.listViewMove;
      DragListView listViewMove = ViewBindings.findChildViewById(rootView, id);
      if (listViewMove == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new MainMenuBinding((LinearLayout) rootView, listViewMenu, listViewMove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
