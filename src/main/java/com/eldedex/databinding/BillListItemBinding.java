/*
 * Wraps a bill_list_item view tree rooted at a TableLayout and exposes 24 descendant views through
 * typed final fields: eight ImageViews numbered 0 to 7, and two sets of eight TextViews numbered
 * the same way. inflate builds the tree, attaches it to a parent only on request, and always ends
 * in bind. bind resolves all 24 IDs in a fixed order and either returns a complete instance or
 * throws for the first one absent. The numbered fields are separate references with no array or
 * index behind them, so code that treats them as a sequence has to pick each field by name.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

/**
 * View Binding wrapper for bill_list_item.xml.
 */
public final class BillListItemBinding implements ViewBinding {
  /**
   * The TableLayout that getRoot returns; it is not searched for its own ID, only cast in bind.
   */
  @NonNull
  private final TableLayout rootView;

  /**
   * First of eight ImageView fields ending in 0 to 7; each one is resolved from its own resource
   * ID ending in the same digit.
   */
  @NonNull
  public final ImageView contactGotoimg0;

  @NonNull
  public final ImageView contactGotoimg1;

  @NonNull
  public final ImageView contactGotoimg2;

  @NonNull
  public final ImageView contactGotoimg3;

  @NonNull
  public final ImageView contactGotoimg4;

  @NonNull
  public final ImageView contactGotoimg5;

  @NonNull
  public final ImageView contactGotoimg6;

  @NonNull
  public final ImageView contactGotoimg7;

  /**
   * First of the eight content_lab TextViews; bind looks these up only after all eight
   * contact_gotoimg views have been found.
   */
  @NonNull
  public final TextView contentLab0;

  @NonNull
  public final TextView contentLab1;

  @NonNull
  public final TextView contentLab2;

  @NonNull
  public final TextView contentLab3;

  @NonNull
  public final TextView contentLab4;

  @NonNull
  public final TextView contentLab5;

  @NonNull
  public final TextView contentLab6;

  @NonNull
  public final TextView contentLab7;

  /**
   * First of the eight content_value TextViews, the last group to be resolved, so a missing value
   * view is reported only when every image and label view is present.
   */
  @NonNull
  public final TextView contentValue0;

  @NonNull
  public final TextView contentValue1;

  @NonNull
  public final TextView contentValue2;

  @NonNull
  public final TextView contentValue3;

  @NonNull
  public final TextView contentValue4;

  @NonNull
  public final TextView contentValue5;

  @NonNull
  public final TextView contentValue6;

  @NonNull
  public final TextView contentValue7;

  /**
   * Takes all 24 views in the same order that bind resolves them (images, then labels, then
   * values, each 0 to 7). Reordering parameters of one type would silently swap fields, because
   * the compiler cannot tell them apart.
   */
  private BillListItemBinding(@NonNull TableLayout rootView, @NonNull ImageView contactGotoimg0,
      @NonNull ImageView contactGotoimg1, @NonNull ImageView contactGotoimg2,
      @NonNull ImageView contactGotoimg3, @NonNull ImageView contactGotoimg4,
      @NonNull ImageView contactGotoimg5, @NonNull ImageView contactGotoimg6,
      @NonNull ImageView contactGotoimg7, @NonNull TextView contentLab0,
      @NonNull TextView contentLab1, @NonNull TextView contentLab2, @NonNull TextView contentLab3,
      @NonNull TextView contentLab4, @NonNull TextView contentLab5, @NonNull TextView contentLab6,
      @NonNull TextView contentLab7, @NonNull TextView contentValue0,
      @NonNull TextView contentValue1, @NonNull TextView contentValue2,
      @NonNull TextView contentValue3, @NonNull TextView contentValue4,
      @NonNull TextView contentValue5, @NonNull TextView contentValue6,
      @NonNull TextView contentValue7) {
    this.rootView = rootView;
    this.contactGotoimg0 = contactGotoimg0;
    this.contactGotoimg1 = contactGotoimg1;
    this.contactGotoimg2 = contactGotoimg2;
    this.contactGotoimg3 = contactGotoimg3;
    this.contactGotoimg4 = contactGotoimg4;
    this.contactGotoimg5 = contactGotoimg5;
    this.contactGotoimg6 = contactGotoimg6;
    this.contactGotoimg7 = contactGotoimg7;
    this.contentLab0 = contentLab0;
    this.contentLab1 = contentLab1;
    this.contentLab2 = contentLab2;
    this.contentLab3 = contentLab3;
    this.contentLab4 = contentLab4;
    this.contentLab5 = contentLab5;
    this.contentLab6 = contentLab6;
    this.contentLab7 = contentLab7;
    this.contentValue0 = contentValue0;
    this.contentValue1 = contentValue1;
    this.contentValue2 = contentValue2;
    this.contentValue3 = contentValue3;
    this.contentValue4 = contentValue4;
    this.contentValue5 = contentValue5;
    this.contentValue6 = contentValue6;
    this.contentValue7 = contentValue7;
  }

  @Override
  @NonNull
  public TableLayout getRoot() {
    // Covariant return type, so callers get a TableLayout without casting the ViewBinding result.
    return rootView;
  }

  /**
   * Inflate a new instance of layout bill_list_item.
   *
   * @param inflater The LayoutInflater used to inflate the XML.
   */
  @NonNull
  public static BillListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root has no parent's layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of layout bill_list_item.
   *
   * @param inflater The LayoutInflater used to inflate the XML.
   * @param parent The parent ViewGroup used to inflate the XML.
   * @param attachToParent Whether inflated hierarchy should be attached to the parent.
   */
  @NonNull
  public static BillListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the tree, so the view it returns is always
    // this layout's root, which bind requires.
    View root = inflater.inflate(R.layout.bill_list_item, parent, false);
    // This step requires a non-null parent; a true flag with a null parent throws
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an existing view hierarchy to the layout bill_list_item.
   */
  @NonNull
  public static BillListItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after a break it names the first view that could not be
    // found.
    int id;
    missingId: {
      // The 24 checks below stop at the first null. For example, if contact_gotoimg5 and
      // content_value2 are both missing, the message names contact_gotoimg5, because all images
      // are checked before any value.
      id = R.id.contact_gotoimg0;
      ImageView contactGotoimg0 = ViewBindings.findChildViewById(rootView, id);
      if (contactGotoimg0 == null) {
        break missingId;
      }

      id = R.id.contact_gotoimg1;
      ImageView contactGotoimg1 = ViewBindings.findChildViewById(rootView, id);
      if (contactGotoimg1 == null) {
        break missingId;
      }

      id = R.id.contact_gotoimg2;
      ImageView contactGotoimg2 = ViewBindings.findChildViewById(rootView, id);
      if (contactGotoimg2 == null) {
        break missingId;
      }

      id = R.id.contact_gotoimg3;
      ImageView contactGotoimg3 = ViewBindings.findChildViewById(rootView, id);
      if (contactGotoimg3 == null) {
        break missingId;
      }

      id = R.id.contact_gotoimg4;
      ImageView contactGotoimg4 = ViewBindings.findChildViewById(rootView, id);
      if (contactGotoimg4 == null) {
        break missingId;
      }

      id = R.id.contact_gotoimg5;
      ImageView contactGotoimg5 = ViewBindings.findChildViewById(rootView, id);
      if (contactGotoimg5 == null) {
        break missingId;
      }

      id = R.id.contact_gotoimg6;
      ImageView contactGotoimg6 = ViewBindings.findChildViewById(rootView, id);
      if (contactGotoimg6 == null) {
        break missingId;
      }

      id = R.id.contact_gotoimg7;
      ImageView contactGotoimg7 = ViewBindings.findChildViewById(rootView, id);
      if (contactGotoimg7 == null) {
        break missingId;
      }

      // Label lookups start here, reached only once all eight image views exist.
      id = R.id.content_lab0;
      TextView contentLab0 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab0 == null) {
        break missingId;
      }

      id = R.id.content_lab1;
      TextView contentLab1 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab1 == null) {
        break missingId;
      }

      id = R.id.content_lab2;
      TextView contentLab2 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab2 == null) {
        break missingId;
      }

      id = R.id.content_lab3;
      TextView contentLab3 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab3 == null) {
        break missingId;
      }

      id = R.id.content_lab4;
      TextView contentLab4 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab4 == null) {
        break missingId;
      }

      id = R.id.content_lab5;
      TextView contentLab5 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab5 == null) {
        break missingId;
      }

      id = R.id.content_lab6;
      TextView contentLab6 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab6 == null) {
        break missingId;
      }

      id = R.id.content_lab7;
      TextView contentLab7 = ViewBindings.findChildViewById(rootView, id);
      if (contentLab7 == null) {
        break missingId;
      }

      // Value lookups come last; reaching this point means all sixteen earlier views were found.
      id = R.id.content_value0;
      TextView contentValue0 = ViewBindings.findChildViewById(rootView, id);
      if (contentValue0 == null) {
        break missingId;
      }

      id = R.id.content_value1;
      TextView contentValue1 = ViewBindings.findChildViewById(rootView, id);
      if (contentValue1 == null) {
        break missingId;
      }

      id = R.id.content_value2;
      TextView contentValue2 = ViewBindings.findChildViewById(rootView, id);
      if (contentValue2 == null) {
        break missingId;
      }

      id = R.id.content_value3;
      TextView contentValue3 = ViewBindings.findChildViewById(rootView, id);
      if (contentValue3 == null) {
        break missingId;
      }

      id = R.id.content_value4;
      TextView contentValue4 = ViewBindings.findChildViewById(rootView, id);
      if (contentValue4 == null) {
        break missingId;
      }

      id = R.id.content_value5;
      TextView contentValue5 = ViewBindings.findChildViewById(rootView, id);
      if (contentValue5 == null) {
        break missingId;
      }

      id = R.id.content_value6;
      TextView contentValue6 = ViewBindings.findChildViewById(rootView, id);
      if (contentValue6 == null) {
        break missingId;
      }

      id = R.id.content_value7;
      TextView contentValue7 = ViewBindings.findChildViewById(rootView, id);
      if (contentValue7 == null) {
        break missingId;
      }

      // The cast to TableLayout runs only after all 24 lookups succeed and throws
      // ClassCastException if the root is a different type.
      return new BillListItemBinding((TableLayout) rootView, contactGotoimg0, contactGotoimg1,
          contactGotoimg2, contactGotoimg3, contactGotoimg4, contactGotoimg5, contactGotoimg6,
          contactGotoimg7, contentLab0, contentLab1, contentLab2, contentLab3, contentLab4,
          contentLab5, contentLab6, contentLab7, contentValue0, contentValue1, contentValue2,
          contentValue3, contentValue4, contentValue5, contentValue6, contentValue7);
    }
    // Only reached through a break with id set; getResourceName turns it into the package:id/entry
    // form used in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
