/*
 * Binds the sun_title layout, whose LinearLayout root doubles as navTitle. The root holds two
 * SunImageButton views, a TextView and a TitleTextView. bind takes navTitle from the root,
 * resolves the four children by id in a fixed order, and the private constructor stores them. If
 * any child is absent, bind throws a NullPointerException naming its id.
 */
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
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

public final class SunTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout navTitle;

  @NonNull
  public final SunImageButton titleBackbtn;

  @NonNull
  public final TextView titleRightfont;

  @NonNull
  public final SunImageButton titleSetupbtn;

  @NonNull
  public final TitleTextView titleTextView;

  private SunTitleBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout navTitle,
      @NonNull SunImageButton titleBackbtn, @NonNull TextView titleRightfont,
      @NonNull SunImageButton titleSetupbtn, @NonNull TitleTextView titleTextView) {
    this.rootView = rootView;
    this.navTitle = navTitle;
    this.titleBackbtn = titleBackbtn;
    this.titleRightfont = titleRightfont;
    this.titleSetupbtn = titleSetupbtn;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SunTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SunTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout's root; the parent only supplies layout params
    // unless attaching is requested below.
    View root = inflater.inflate(R.layout.sun_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SunTitleBinding bind(@NonNull View rootView) {
    // navTitle is the root itself, cast before the labeled block. A root of another type therefore
    // fails with ClassCastException before any child is searched.
    LinearLayout navTitle = (LinearLayout) rootView;

    int id;
    // Lookups run back button, right text, setup button, then title text, and the first null
    // breaks out. Example: if title_setupbtn and title_textView are both absent, the message names
    // title_setupbtn.
    missingId: {
      id = R.id.title_backbtn;
      SunImageButton titleBackbtn = ViewBindings.findChildViewById(rootView, id);
      if (titleBackbtn == null) {
        break missingId;
      }

      id = R.id.title_rightfont;
      TextView titleRightfont = ViewBindings.findChildViewById(rootView, id);
      if (titleRightfont == null) {
        break missingId;
      }

      id = R.id.title_setupbtn;
      SunImageButton titleSetupbtn = ViewBindings.findChildViewById(rootView, id);
      if (titleSetupbtn == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TitleTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new SunTitleBinding((LinearLayout) rootView, navTitle, titleBackbtn, titleRightfont,
          titleSetupbtn, titleTextView);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into a
    // readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
