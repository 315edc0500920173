/*
 * Wraps the activity_server_set layout so callers reach its eight required child views through
 * typed fields instead of repeated lookups. Both inflate overloads build the view tree and pass
 * its root to bind. Bind looks each child up by id in a fixed order, then either returns a fully
 * populated binding or throws naming the first id it could not find. The only state is the
 * references set once in the constructor.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.ClearEditText;

public final class ActivityServerSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText MemberNoedit;

  @NonNull
  public final ClearEditText Phoneedit;

  @NonNull
  public final ImageView ScanHelpImage;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final ImageView helpImage;

  @NonNull
  public final TextView loaddemoBtn;

  @NonNull
  public final Button returnBtn;

  @NonNull
  public final LinearLayout scanLayout;

  /**
   * Only bind calls this, and it passes a non-null view for every parameter, so no field of a
   * constructed binding is null.
   */
  private ActivityServerSetBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText MemberNoedit, @NonNull ClearEditText Phoneedit,
      @NonNull ImageView ScanHelpImage, @NonNull LinearLayout accountLayout,
      @NonNull ImageView helpImage, @NonNull TextView loaddemoBtn, @NonNull Button returnBtn,
      @NonNull LinearLayout scanLayout) {
    this.rootView = rootView;
    this.MemberNoedit = MemberNoedit;
    this.Phoneedit = Phoneedit;
    this.ScanHelpImage = ScanHelpImage;
    this.accountLayout = accountLayout;
    this.helpImage = helpImage;
    this.loaddemoBtn = loaddemoBtn;
    this.returnBtn = returnBtn;
    this.scanLayout = scanLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply layout params, while attaching stays a
    // separate step below; if attachToParent is true, parent must be non-null, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.activity_server_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in the outer variable before searching, so a break leaves id on
    // exactly the view that was missing and skips every later check; the first absent id in this
    // order is the one reported.
    missingId: {
      id = R.id.MemberNoedit;
      ClearEditText MemberNoedit = ViewBindings.findChildViewById(rootView, id);
      if (MemberNoedit == null) {
        break missingId;
      }

      id = R.id.Phoneedit;
      ClearEditText Phoneedit = ViewBindings.findChildViewById(rootView, id);
      if (Phoneedit == null) {
        break missingId;
      }

      id = R.id.ScanHelp_image;
      ImageView ScanHelpImage = ViewBindings.findChildViewById(rootView, id);
      if (ScanHelpImage == null) {
        break missingId;
      }

      id = R.id.account_layout;
      LinearLayout accountLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.help_image;
      ImageView helpImage = ViewBindings.findChildViewById(rootView, id);
      if (helpImage == null) {
        break missingId;
      }

      id = R.id.loaddemo_btn;
      TextView loaddemoBtn = ViewBindings.findChildViewById(rootView, id);
      if (loaddemoBtn == null) {
        break missingId;
      }

      id = R.id.return_btn;
      Button returnBtn = ViewBindings.findChildViewById(rootView, id);
      if (returnBtn == null) {
        break missingId;
      }

      id = R.id.scan_layout;
      LinearLayout scanLayout = ViewBindings.findChildViewById(rootView, id);
      if (scanLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so a layout whose top element is another
      // type fails here with ClassCastException rather than with the missing-id message.
      return new ActivityServerSetBinding((LinearLayout) rootView, MemberNoedit, Phoneedit,
          ScanHelpImage, accountLayout, helpImage, loaddemoBtn, returnBtn, scanLayout);
    }
    // This turns the numeric id into its resource name, such as com.eldedex:id/Phoneedit, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
