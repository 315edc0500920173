/*
 * Wraps the root LinearLayout of activity_menu_group_additem and makes no child lookups, so bind
 * only checks for null and casts; inflate builds the tree and then goes through bind.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldedex.R;

/**
 * View binding for the activity_menu_group_additem layout.
 * Only the root {@code LinearLayout} is bound.
 */
public final class ActivityMenuGroupAdditemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityMenuGroupAdditemBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMenuGroupAdditemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMenuGroupAdditemBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and calling addView by hand keeps the returned view as the layout root
        // rather than the parent.
        View root = inflater.inflate(R.layout.activity_menu_group_additem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMenuGroupAdditemBinding bind(@NonNull View rootView) {
        // With no child lookups, nothing else would reject a null root: casting null to
        // LinearLayout succeeds, so without this check the binding would silently hold null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityMenuGroupAdditemBinding((LinearLayout) rootView);
    }
}
