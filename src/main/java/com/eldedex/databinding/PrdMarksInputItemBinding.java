/*
 * Binds a prd_marks_input_item tree whose root is a LinearLayout and exposes a label TextView, a
 * value TextView and the root again as itemLayout. bind looks up item_label, then takes the root
 * as itemLayout, then looks up item_value, and returns a binding only if both lookups succeed.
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

/**
 * rootView and itemLayout hold the same object, so a change made through either field affects the
 * same view.
 */
public final class PrdMarksInputItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemLabel;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final TextView itemValue;

    /**
     * itemLabel and itemValue share a type, so swapping them compiles; the order has to match the
     * call at the end of bind.
     */
    private PrdMarksInputItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemLabel,
            @NonNull LinearLayout itemLayout, @NonNull TextView itemValue) {
        this.rootView = rootView;
        this.itemLabel = itemLabel;
        this.itemLayout = itemLayout;
        this.itemValue = itemValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrdMarksInputItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PrdMarksInputItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the item root; passing a parent still lets its
        // LayoutParams match the parent's type.
        View root = inflater.inflate(R.layout.prd_marks_input_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrdMarksInputItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Only descendants are searched, so an item_label id on the root itself would not be
            // found.
            id = R.id.item_label;
            TextView itemLabel = ViewBindings.findChildViewById(rootView, id);
            if (itemLabel == null) {
                break missingId;
            }

            // The root view itself is the item layout
            LinearLayout itemLayout = (LinearLayout) rootView;

            // The cast above runs before this lookup, so a root that is not a LinearLayout throws
            // ClassCastException even if item_value is also absent, while a missing item_label is
            // still reported first.
            id = R.id.item_value;
            TextView itemValue = ViewBindings.findChildViewById(rootView, id);
            if (itemValue == null) {
                break missingId;
            }

            return new PrdMarksInputItemBinding((LinearLayout) rootView, itemLabel, itemLayout,
                    itemValue);
        }
        // For example, if only item_value is missing, id holds R.id.item_value at the break and
        // the message ends in id/item_value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
