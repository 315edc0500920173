/*
 * Binds activity_menu_userdef, the largest layout here. It has seventeen required views below its
 * LinearLayout root: seven RadioButtons, two radio groups, two EditTexts, two ImageViews, two
 * TextViews, a Button and a LinearLayout. inflate builds the tree and passes it to bind. bind
 * resolves each view by id in a fixed order, stops with a named error at the first one missing,
 * and hands all eighteen views to the private constructor. Field names follow the ids, so
 * RadioButton1 to RadioButton5 keep their capital first letter.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.SunRadioGroup;

/**
 * View binding for the activity_menu_userdef layout.
 */
public final class ActivityMenuUserdefBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * These field names mirror the ids R.id.RadioButton1 to R.id.RadioButton5 that bind looks up,
     * capital letter included.
     */
    @NonNull public final RadioButton RadioButton1;
    @NonNull public final RadioButton RadioButton2;
    @NonNull public final RadioButton RadioButton3;
    @NonNull public final RadioButton RadioButton4;
    @NonNull public final RadioButton RadioButton5;

    @NonNull public final ImageView counterTypeGotoimg;
    @NonNull public final TextView counterTypeValue;
    @NonNull public final EditText edMenuName;
    @NonNull public final EditText edMenuUrl;

    /**
     * groupPicindex is typed as SunRadioGroup while groupRightindex is a plain RadioGroup, so the
     * layout must declare matching classes for group_picindex and group_rightindex or the lookups'
     * casts fail.
     */
    @NonNull public final SunRadioGroup groupPicindex;
    @NonNull public final RadioGroup groupRightindex;

    @NonNull public final ImageView imageV;

    @NonNull public final LinearLayout lySelectParamList;

    @NonNull public final RadioButton rightButton1;
    @NonNull public final RadioButton rightButton2;

    @NonNull public final Button saveBtn;

    @NonNull public final TextView tvUrlPreView;

    /**
     * Takes the root followed by the seventeen children, in the same order bind passes them,
     * eighteen arguments in all; adding a view means extending this list, the field list and bind
     * together.
     */
    private ActivityMenuUserdefBinding(
            @NonNull LinearLayout rootView,
            @NonNull RadioButton RadioButton1,
            @NonNull RadioButton RadioButton2,
            @NonNull RadioButton RadioButton3,
            @NonNull RadioButton RadioButton4,
            @NonNull RadioButton RadioButton5,
            @NonNull ImageView counterTypeGotoimg,
            @NonNull TextView counterTypeValue,
            @NonNull EditText edMenuName,
            @NonNull EditText edMenuUrl,
            @NonNull SunRadioGroup groupPicindex,
            @NonNull RadioGroup groupRightindex,
            @NonNull ImageView imageV,
            @NonNull LinearLayout lySelectParamList,
            @NonNull RadioButton rightButton1,
            @NonNull RadioButton rightButton2,
            @NonNull Button saveBtn,
            @NonNull TextView tvUrlPreView) {
        this.rootView = rootView;
        this.RadioButton1 = RadioButton1;
        this.RadioButton2 = RadioButton2;
        this.RadioButton3 = RadioButton3;
        this.RadioButton4 = RadioButton4;
        this.RadioButton5 = RadioButton5;
        this.counterTypeGotoimg = counterTypeGotoimg;
        this.counterTypeValue = counterTypeValue;
        this.edMenuName = edMenuName;
        this.edMenuUrl = edMenuUrl;
        this.groupPicindex = groupPicindex;
        this.groupRightindex = groupRightindex;
        this.imageV = imageV;
        this.lySelectParamList = lySelectParamList;
        this.rightButton1 = rightButton1;
        this.rightButton2 = rightButton2;
        this.saveBtn = saveBtn;
        this.tvUrlPreView = tvUrlPreView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMenuUserdefBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMenuUserdefBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root; passing the parent still lets the inflater
        // give the root LayoutParams from it.
        View root = inflater.inflate(R.layout.activity_menu_userdef, parent, false);
        // When true, parent must not be null, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMenuUserdefBinding bind(@NonNull View rootView) {
        // Holds the id under test, so missingId reports the view that was absent. For example, if
        // the layout lacked only image_v, the eleven earlier lookups succeed and the error names
        // com.eldedex:id/image_v.
        int id;

        // Each RadioButton is looked up from the root, so it is found wherever it sits below the
        // root, whether inside one of the groups or not.
        id = R.id.RadioButton1;
        RadioButton RadioButton1 = ViewBindings.findChildViewById(rootView, id);
        if (RadioButton1 == null) throw missingId(rootView, id);

        id = R.id.RadioButton2;
        RadioButton RadioButton2 = ViewBindings.findChildViewById(rootView, id);
        if (RadioButton2 == null) throw missingId(rootView, id);

        id = R.id.RadioButton3;
        RadioButton RadioButton3 = ViewBindings.findChildViewById(rootView, id);
        if (RadioButton3 == null) throw missingId(rootView, id);

        id = R.id.RadioButton4;
        RadioButton RadioButton4 = ViewBindings.findChildViewById(rootView, id);
        if (RadioButton4 == null) throw missingId(rootView, id);

        id = R.id.RadioButton5;
        RadioButton RadioButton5 = ViewBindings.findChildViewById(rootView, id);
        if (RadioButton5 == null) throw missingId(rootView, id);

        id = R.id.counter_type_gotoimg;
        ImageView counterTypeGotoimg = ViewBindings.findChildViewById(rootView, id);
        if (counterTypeGotoimg == null) throw missingId(rootView, id);

        id = R.id.counter_type_value;
        TextView counterTypeValue = ViewBindings.findChildViewById(rootView, id);
        if (counterTypeValue == null) throw missingId(rootView, id);

        id = R.id.ed_menu_name;
        EditText edMenuName = ViewBindings.findChildViewById(rootView, id);
        if (edMenuName == null) throw missingId(rootView, id);

        id = R.id.ed_menu_url;
        EditText edMenuUrl = ViewBindings.findChildViewById(rootView, id);
        if (edMenuUrl == null) throw missingId(rootView, id);

        id = R.id.group_picindex;
        // The generic lookup is cast to SunRadioGroup at this assignment, so a group_picindex view
        // of another class throws ClassCastException here rather than being treated as missing.
        SunRadioGroup groupPicindex = ViewBindings.findChildViewById(rootView, id);
        if (groupPicindex == null) throw missingId(rootView, id);

        id = R.id.group_rightindex;
        RadioGroup groupRightindex = ViewBindings.findChildViewById(rootView, id);
        if (groupRightindex == null) throw missingId(rootView, id);

        id = R.id.image_v;
        ImageView imageV = ViewBindings.findChildViewById(rootView, id);
        if (imageV == null) throw missingId(rootView, id);

        id = R.id.ly_select_param_list;
        LinearLayout lySelectParamList = ViewBindings.findChildViewById(rootView, id);
        if (lySelectParamList == null) throw missingId(rootView, id);

        id = R.id.rightButton1;
        RadioButton rightButton1 = ViewBindings.findChildViewById(rootView, id);
        if (rightButton1 == null) throw missingId(rootView, id);

        id = R.id.rightButton2;
        RadioButton rightButton2 = ViewBindings.findChildViewById(rootView, id);
        if (rightButton2 == null) throw missingId(rootView, id);

        id = R.id.save_btn;
        Button saveBtn = ViewBindings.findChildViewById(rootView, id);
        if (saveBtn == null) throw missingId(rootView, id);

        id = R.id.tv_urlPreView;
        TextView tvUrlPreView = ViewBindings.findChildViewById(rootView, id);
        if (tvUrlPreView == null) throw missingId(rootView, id);

        // The root cast happens last, after all seventeen checks, and throws ClassCastException if
        // the root is not a LinearLayout.
        return new ActivityMenuUserdefBinding(
                (LinearLayout) rootView,
                RadioButton1,
                RadioButton2,
                RadioButton3,
                RadioButton4,
                RadioButton5,
                counterTypeGotoimg,
                counterTypeValue,
                edMenuName,
                edMenuUrl,
                groupPicindex,
                groupRightindex,
                imageV,
                lySelectParamList,
                rightButton1,
                rightButton2,
                saveBtn,
                tvUrlPreView);
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View view, int id) {
        // getResourceName gives the package:type/entry form of the id; the exception is returned
        // so that call sites can write throw missingId(...).
        String resName = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resName);
    }
}
