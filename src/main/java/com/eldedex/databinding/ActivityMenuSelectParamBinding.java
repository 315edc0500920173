/*
 * Binds activity_menu_select_param, whose LinearLayout root holds two required TextViews with the
 * ids menu_userdef_tv_paramDes and menu_userdef_tv_paramName. inflate builds the tree and
 * delegates to bind. bind looks both views up by id and throws on the first one absent, then
 * stores them with the root in final fields.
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
 * View binding for the activity_menu_select_param layout.
 */
public final class ActivityMenuSelectParamBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull public final TextView menuUserdefTvParamDes;
    @NonNull public final TextView menuUserdefTvParamName;

    private ActivityMenuSelectParamBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView menuUserdefTvParamDes,
            @NonNull TextView menuUserdefTvParamName) {
        this.rootView = rootView;
        this.menuUserdefTvParamDes = menuUserdefTvParamDes;
        this.menuUserdefTvParamName = menuUserdefTvParamName;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMenuSelectParamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMenuSelectParamBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root; the parent, if given,
        // still provides LayoutParams.
        View root = inflater.inflate(R.layout.activity_menu_select_param, parent, false);
        // Requires a non-null parent when true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMenuSelectParamBinding bind(@NonNull View rootView) {
        int id;

        // The paramDes view is checked before the paramName view, so if both are absent the error
        // names menu_userdef_tv_paramDes.
        id = R.id.menu_userdef_tv_paramDes;
        TextView menuUserdefTvParamDes = ViewBindings.findChildViewById(rootView, id);
        if (menuUserdefTvParamDes == null) throw missingId(rootView, id);

        id = R.id.menu_userdef_tv_paramName;
        TextView menuUserdefTvParamName = ViewBindings.findChildViewById(rootView, id);
        if (menuUserdefTvParamName == null) throw missingId(rootView, id);

        // The cast throws ClassCastException when the root is not a LinearLayout.
        return new ActivityMenuSelectParamBinding(
                (LinearLayout) rootView,
                menuUserdefTvParamDes,
                menuUserdefTvParamName);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        // Returned rather than thrown, so each call site reads throw missingId(...) and the
        // compiler treats that branch as ending.
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
