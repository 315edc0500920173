/*
 * Binds the activity_menu_showgroup layout. It resolves six ids that activity_menu_edit's binding
 * also resolves: iv_showMenu, my_category_text, my_category_tip_text, seperate_line,
 * subscribe_main_layout and userGridView. It binds none of that layout's other ids. inflate
 * creates the tree, bind finds each view by id and throws on the first one absent, and the private
 * constructor keeps them in final fields beside the LinearLayout root. The instance never looks
 * views up again, so its fields reflect the tree as it stood when bind ran.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.DragGrid;

/**
 * View binding for the activity_menu_showgroup layout.
 */
public final class ActivityMenuShowgroupBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull public final ImageView ivShowMenu;
    @NonNull public final TextView myCategoryText;
    @NonNull public final TextView myCategoryTipText;

    /**
     * Declared as plain View, so the lookup's generic cast succeeds whatever widget class the
     * layout gives this id.
     */
    @NonNull public final View seperateLine;

    @NonNull public final LinearLayout subscribeMainLayout;

    @NonNull public final DragGrid userGridView;

    private ActivityMenuShowgroupBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView ivShowMenu,
            @NonNull TextView myCategoryText,
            @NonNull TextView myCategoryTipText,
            @NonNull View seperateLine,
            @NonNull LinearLayout subscribeMainLayout,
            @NonNull DragGrid userGridView) {
        this.rootView = rootView;
        this.ivShowMenu = ivShowMenu;
        this.myCategoryText = myCategoryText;
        this.myCategoryTipText = myCategoryTipText;
        this.seperateLine = seperateLine;
        this.subscribeMainLayout = subscribeMainLayout;
        this.userGridView = userGridView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMenuShowgroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMenuShowgroupBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root instead of the parent; a given parent still
        // lets the inflater build the root's LayoutParams.
        View root = inflater.inflate(R.layout.activity_menu_showgroup, parent, false);
        // A null parent combined with a true flag throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMenuShowgroupBinding bind(@NonNull View rootView) {
        // Reassigned before each lookup so missingId receives the id of the view that was not
        // found; the checks stop at the first failure.
        int id;

        id = R.id.iv_showMenu;
        ImageView ivShowMenu = ViewBindings.findChildViewById(rootView, id);
        if (ivShowMenu == null) throw missingId(rootView, id);

        id = R.id.my_category_text;
        TextView myCategoryText = ViewBindings.findChildViewById(rootView, id);
        if (myCategoryText == null) throw missingId(rootView, id);

        id = R.id.my_category_tip_text;
        TextView myCategoryTipText = ViewBindings.findChildViewById(rootView, id);
        if (myCategoryTipText == null) throw missingId(rootView, id);

        id = R.id.seperate_line;
        View seperateLine = ViewBindings.findChildViewById(rootView, id);
        if (seperateLine == null) throw missingId(rootView, id);

        id = R.id.subscribe_main_layout;
        LinearLayout subscribeMainLayout = ViewBindings.findChildViewById(rootView, id);
        if (subscribeMainLayout == null) throw missingId(rootView, id);

        id = R.id.userGridView;
        // The generic lookup is cast to DragGrid at this assignment, so if the layout puts a view
        // of another class under userGridView, this line throws ClassCastException instead of
        // yielding null.
        DragGrid userGridView = ViewBindings.findChildViewById(rootView, id);
        if (userGridView == null) throw missingId(rootView, id);

        // The cast throws ClassCastException if the root is not a LinearLayout; it runs only after
        // all six lookups pass.
        return new ActivityMenuShowgroupBinding(
                (LinearLayout) rootView,
                ivShowMenu,
                myCategoryText,
                myCategoryTipText,
                seperateLine,
                subscribeMainLayout,
                userGridView);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
