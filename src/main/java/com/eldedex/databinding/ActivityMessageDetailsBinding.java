/*
 * Binds activity_message_details, whose LinearLayout root must contain a single required ListView
 * with id ChatList. inflate creates the tree and defers to bind. bind looks the list up, throws a
 * NullPointerException naming the id if it is absent, and wraps the root and the list in a new
 * instance.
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

/**
 * View binding for the activity_message_details layout.
 */
public final class ActivityMessageDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull public final ListView ChatList;

    private ActivityMessageDetailsBinding(
            @NonNull LinearLayout rootView,
            @NonNull ListView chatList) {
        this.rootView = rootView;
        // The constructor parameter is chatList, but the field keeps the id's capitalised form,
        // ChatList.
        this.ChatList = chatList;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root; the parent only supplies LayoutParams, and
        // the root is attached below only when requested.
        View root = inflater.inflate(R.layout.activity_message_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMessageDetailsBinding bind(@NonNull View rootView) {
        int id;

        id = R.id.ChatList;
        ListView ChatList = ViewBindings.findChildViewById(rootView, id);
        if (ChatList == null) throw missingId(rootView, id);

        // Throws ClassCastException if the root is not a LinearLayout, after the list lookup has
        // already passed.
        return new ActivityMessageDetailsBinding(
                (LinearLayout) rootView,
                ChatList);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
