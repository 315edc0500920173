/*
 * Binds the activity_sign_rem layout, giving typed access to fifteen children of its
 * RelativeLayout root, one of which is wrapped in its own SunTitleBinding. The inflate overloads
 * produce the tree, and bind resolves the children in the order the fields are declared. It stops
 * at the first id it cannot find and throws an exception that names it. The nested title binding
 * is created inside bind, so building this binding also builds that one, and anything that step
 * throws surfaces from this call.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.ClickableEditText;

public final class ActivitySignRemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addLab;

  @NonNull
  public final RelativeLayout firstLayout;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final RelativeLayout lastLayout;

  /**
   * Typed only as View, so callers get just the base View methods for this child unless they cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ClickableEditText remText;

  @NonNull
  public final LinearLayout remTextLayout;

  @NonNull
  public final RelativeLayout secondLayout;

  @NonNull
  public final TextView signAddName;

  @NonNull
  public final TextView signAddText;

  @NonNull
  public final ImageView signImage;

  @NonNull
  public final TextView signTimeText;

  @NonNull
  public final TextView timeLab;

  /**
   * Holds the binding made from the view found under title_layout, not that view itself.
   */
  @NonNull
  public final SunTitleBinding titleLayout;

  @NonNull
  public final Button uploadBtn;

  private ActivitySignRemBinding(@NonNull RelativeLayout rootView, @NonNull TextView addLab,
      @NonNull RelativeLayout firstLayout, @NonNull RelativeLayout headLayout,
      @NonNull RelativeLayout lastLayout, @NonNull View line, @NonNull ClickableEditText remText,
      @NonNull LinearLayout remTextLayout, @NonNull RelativeLayout secondLayout,
      @NonNull TextView signAddName, @NonNull TextView signAddText, @NonNull ImageView signImage,
      @NonNull TextView signTimeText, @NonNull TextView timeLab,
      @NonNull SunTitleBinding titleLayout, @NonNull Button uploadBtn) {
    this.rootView = rootView;
    this.addLab = addLab;
    this.firstLayout = firstLayout;
    this.headLayout = headLayout;
    this.lastLayout = lastLayout;
    this.line = line;
    this.remText = remText;
    this.remTextLayout = remTextLayout;
    this.secondLayout = secondLayout;
    this.signAddName = signAddName;
    this.signAddText = signAddText;
    this.signImage = signImage;
    this.signTimeText = signTimeText;
    this.timeLab = timeLab;
    this.titleLayout = titleLayout;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignRemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignRemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent makes addView fail, so callers that attach must pass
    // a container.
    View root = inflater.inflate(R.layout.activity_sign_rem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignRemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every required child is checked before the constructor runs, so a partial binding is never
    // returned; the block either reaches the return with all sixteen constructor arguments or
    // leaves through a break.
    missingId: {
      id = R.id.addLab;
      TextView addLab = ViewBindings.findChildViewById(rootView, id);
      if (addLab == null) {
        break missingId;
      }

      id = R.id.first_layout;
      RelativeLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.headLayout;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = R.id.last_layout;
      RelativeLayout lastLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastLayout == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.remText;
      ClickableEditText remText = ViewBindings.findChildViewById(rootView, id);
      if (remText == null) {
        break missingId;
      }

      id = R.id.remText_layout;
      LinearLayout remTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (remTextLayout == null) {
        break missingId;
      }

      id = R.id.second_layout;
      RelativeLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.signAddName;
      TextView signAddName = ViewBindings.findChildViewById(rootView, id);
      if (signAddName == null) {
        break missingId;
      }

      id = R.id.signAddText;
      TextView signAddText = ViewBindings.findChildViewById(rootView, id);
      if (signAddText == null) {
        break missingId;
      }

      id = R.id.signImage;
      ImageView signImage = ViewBindings.findChildViewById(rootView, id);
      if (signImage == null) {
        break missingId;
      }

      id = R.id.signTimeText;
      TextView signTimeText = ViewBindings.findChildViewById(rootView, id);
      if (signTimeText == null) {
        break missingId;
      }

      id = R.id.timeLab;
      TextView timeLab = ViewBindings.findChildViewById(rootView, id);
      if (timeLab == null) {
        break missingId;
      }

      id = R.id.title_layout;
      // Looked up as a plain View because the view is handed whole to SunTitleBinding.bind instead
      // of being stored directly.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // Runs before upload_btn is checked, so anything this call throws leaves bind directly,
      // bypasses the missing-id message below, and upload_btn is never looked up.
      SunTitleBinding binding_titleLayout = SunTitleBinding.bind(titleLayout);

      id = R.id.upload_btn;
      Button uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, matching getRoot's return type; the nested binding,
      // not the raw title view, is what gets stored.
      return new ActivitySignRemBinding((RelativeLayout) rootView, addLab, firstLayout, headLayout,
          lastLayout, line, remText, remTextLayout, secondLayout, signAddName, signAddText,
          signImage, signTimeText, timeLab, binding_titleLayout, uploadBtn);
    }
    // Reached only through a break, when id names the first child in lookup order that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
