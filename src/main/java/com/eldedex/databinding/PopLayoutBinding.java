/*
 * Binds a pop_layout tree whose root is a RelativeLayout and exposes its location_tips TextView as
 * the single non-null field, built only by bind after that one lookup succeeds.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

public final class PopLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView locationTips;

    /**
     * Private, so bind, which has already found locationTips, is the only way to get an instance.
     */
    private PopLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView locationTips) {
        this.rootView = rootView;
        this.locationTips = locationTips;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Typed as RelativeLayout, matching the cast in bind.
        return rootView;
    }

    @NonNull
    public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root; attaching is left to addView, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.pop_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PopLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Only descendants of rootView are searched; if location_tips is absent, the message
            // below ends in id/location_tips.
            id = R.id.location_tips;
            TextView locationTips = ViewBindings.findChildViewById(rootView, id);
            if (locationTips == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout fails here with ClassCastException even though
            // the lookup passed.
            return new PopLayoutBinding((RelativeLayout) rootView, locationTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
