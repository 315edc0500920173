/*
 * Binds the activity_menu_group layout. inflate builds the view tree from the resource. bind
 * resolves five required views below the root by id: an EditText, a LinearLayout, a Button and two
 * TextViews. The private constructor stores them with the LinearLayout root. A missing view fails
 * at bind time, with its resource name in the message, rather than showing up later as a null
 * field.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

/**
 * View binding for the activity_menu_group layout.
 */
public final class ActivityMenuGroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull public final EditText edMenuName;
    @NonNull public final LinearLayout llCusLink;
    @NonNull public final Button saveBtn;
    @NonNull public final TextView tvMenuAddcount;
    @NonNull public final TextView tvShowgrpLink;

    private ActivityMenuGroupBinding(
            @NonNull LinearLayout rootView,
            @NonNull EditText edMenuName,
            @NonNull LinearLayout llCusLink,
            @NonNull Button saveBtn,
            @NonNull TextView tvMenuAddcount,
            @NonNull TextView tvShowgrpLink) {
        this.rootView = rootView;
        this.edMenuName = edMenuName;
        this.llCusLink = llCusLink;
        this.saveBtn = saveBtn;
        this.tvMenuAddcount = tvMenuAddcount;
        this.tvShowgrpLink = tvShowgrpLink;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMenuGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMenuGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root itself; the parent is still passed so it can
        // supply LayoutParams, and the root is attached in the next step only when asked.
        View root = inflater.inflate(R.layout.activity_menu_group, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMenuGroupBinding bind(@NonNull View rootView) {
        // Holds the id currently being checked, so the failure path reports exactly the view that
        // was not found; the first absent view in this order ends the method.
        int id;

        id = R.id.ed_menu_name;
        EditText edMenuName = ViewBindings.findChildViewById(rootView, id);
        if (edMenuName == null) throw missingId(rootView, id);

        id = R.id.ll_cus_link;
        LinearLayout llCusLink = ViewBindings.findChildViewById(rootView, id);
        if (llCusLink == null) throw missingId(rootView, id);

        id = R.id.save_btn;
        Button saveBtn = ViewBindings.findChildViewById(rootView, id);
        if (saveBtn == null) throw missingId(rootView, id);

        id = R.id.tv_menu_addcount;
        TextView tvMenuAddcount = ViewBindings.findChildViewById(rootView, id);
        if (tvMenuAddcount == null) throw missingId(rootView, id);

        id = R.id.tv_showgrp_link;
        TextView tvShowgrpLink = ViewBindings.findChildViewById(rootView, id);
        if (tvShowgrpLink == null) throw missingId(rootView, id);

        // Casting the root throws ClassCastException if it is not a LinearLayout.
        return new ActivityMenuGroupBinding(
                (LinearLayout) rootView,
                edMenuName,
                llCusLink,
                saveBtn,
                tvMenuAddcount,
                tvShowgrpLink);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        // For a missing save_btn, the message reads "Missing required view with ID:
        // com.eldedex:id/save_btn".
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
