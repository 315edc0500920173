/*
 * Builds a typed holder for the activity_menu_edit view tree. inflate creates the tree from the
 * layout resource and hands it to bind. bind looks up each required view below the root by id and
 * stops with a named error at the first one absent; the private constructor then stores the found
 * views in final public fields. The root must be a LinearLayout, and the included layout is
 * wrapped in its own ActivitySmenuItemBinding, reached through categoryLayout. The instance never
 * queries the tree again, so its fields reflect the views present when bind ran.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.DragGrid;
import com.eldedex.ui.OtherGridView;

/**
 * View binding for the activity_menu_edit layout.
 */
public final class ActivityMenuEditBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; the cast in bind makes sure it is a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    // From <include layout="@layout/activity_smenu_item"/>
    @NonNull
    public final ActivitySmenuItemBinding categoryLayout;

    @NonNull public final ImageView ivShowMenu;
    @NonNull public final TextView moreCategoryText;
    @NonNull public final TextView myCategoryText;
    @NonNull public final TextView myCategoryTipText;

    @NonNull public final OtherGridView otherGridView;

    /**
     * Typed as plain View, so the generic lookup in bind accepts whatever widget class the layout
     * uses for these two ids.
     */
    @NonNull public final View seperateLine;
    @NonNull public final View seperateLine2;

    @NonNull public final LinearLayout subscribeMainLayout;

    @NonNull public final ScrollView svScrol2;

    @NonNull public final LinearLayout titleBar;

    @NonNull public final DragGrid userGridView;

    /**
     * Private, so every instance comes from bind, which has already checked that each argument is
     * non-null.
     */
    private ActivityMenuEditBinding(
            @NonNull LinearLayout rootView,
            @NonNull ActivitySmenuItemBinding categoryLayout,
            @NonNull ImageView ivShowMenu,
            @NonNull TextView moreCategoryText,
            @NonNull TextView myCategoryText,
            @NonNull TextView myCategoryTipText,
            @NonNull OtherGridView otherGridView,
            @NonNull View seperateLine,
            @NonNull View seperateLine2,
            @NonNull LinearLayout subscribeMainLayout,
            @NonNull ScrollView svScrol2,
            @NonNull LinearLayout titleBar,
            @NonNull DragGrid userGridView) {
        this.rootView = rootView;
        this.categoryLayout = categoryLayout;
        this.ivShowMenu = ivShowMenu;
        this.moreCategoryText = moreCategoryText;
        this.myCategoryText = myCategoryText;
        this.myCategoryTipText = myCategoryTipText;
        this.otherGridView = otherGridView;
        this.seperateLine = seperateLine;
        this.seperateLine2 = seperateLine2;
        this.subscribeMainLayout = subscribeMainLayout;
        this.svScrol2 = svScrol2;
        this.titleBar = titleBar;
        this.userGridView = userGridView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMenuEditBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build LayoutParams from, so the root's
        // layout_* attributes are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMenuEditBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the call returns the layout
        // root rather than the parent, while a given parent still supplies LayoutParams; the root
        // is then added by hand.
        View root = inflater.inflate(R.layout.activity_menu_edit, parent, false);
        // A true flag requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMenuEditBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so a failing check passes missingId the id that
        // was just searched for. Lookups run in the listed order and stop at the first absent
        // view, so only that one is reported.
        int id;
        // category_layout is an <include>
        id = R.id.category_layout;
        // The included layout's view is found under category_layout and handed to
        // ActivitySmenuItemBinding.bind; whatever that call throws passes out of this bind
        // unchanged.
        View categoryLayout = ViewBindings.findChildViewById(rootView, id);
        if (categoryLayout == null) throw missingId(rootView, id);
        ActivitySmenuItemBinding cb = ActivitySmenuItemBinding.bind(categoryLayout);

        id = R.id.iv_showMenu;
        ImageView ivShowMenu = ViewBindings.findChildViewById(rootView, id);
        if (ivShowMenu == null) throw missingId(rootView, id);

        id = R.id.more_category_text;
        TextView moreCategoryText = ViewBindings.findChildViewById(rootView, id);
        if (moreCategoryText == null) throw missingId(rootView, id);

        id = R.id.my_category_text;
        TextView myCategoryText = ViewBindings.findChildViewById(rootView, id);
        if (myCategoryText == null) throw missingId(rootView, id);

        id = R.id.my_category_tip_text;
        TextView myCategoryTipText = ViewBindings.findChildViewById(rootView, id);
        if (myCategoryTipText == null) throw missingId(rootView, id);

        id = R.id.otherGridView;
        OtherGridView otherGridView = ViewBindings.findChildViewById(rootView, id);
        if (otherGridView == null) throw missingId(rootView, id);

        id = R.id.seperate_line;
        View seperateLine = ViewBindings.findChildViewById(rootView, id);
        if (seperateLine == null) throw missingId(rootView, id);

        id = R.id.seperate_line2;
        View seperateLine2 = ViewBindings.findChildViewById(rootView, id);
        if (seperateLine2 == null) throw missingId(rootView, id);

        id = R.id.subscribe_main_layout;
        LinearLayout subscribeMainLayout = ViewBindings.findChildViewById(rootView, id);
        if (subscribeMainLayout == null) throw missingId(rootView, id);

        id = R.id.sv_scrol2;
        ScrollView svScrol2 = ViewBindings.findChildViewById(rootView, id);
        if (svScrol2 == null) throw missingId(rootView, id);

        id = R.id.title_bar;
        LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
        if (titleBar == null) throw missingId(rootView, id);

        id = R.id.userGridView;
        DragGrid userGridView = ViewBindings.findChildViewById(rootView, id);
        if (userGridView == null) throw missingId(rootView, id);

        // The cast throws ClassCastException if the given root is not a LinearLayout, and that
        // happens only after all twelve child lookups have succeeded.
        return new ActivityMenuEditBinding(
                (LinearLayout) rootView,
                cb,
                ivShowMenu,
                moreCategoryText,
                myCategoryText,
                myCategoryTipText,
                otherGridView,
                seperateLine,
                seperateLine2,
                subscribeMainLayout,
                svScrol2,
                titleBar,
                userGridView);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        // For a layout without title_bar, the message reads "Missing required view with ID:
        // com.eldedex:id/title_bar". The exception is returned rather than thrown, so call sites
        // write throw missingId(...) and the compiler treats the branch as ending.
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
