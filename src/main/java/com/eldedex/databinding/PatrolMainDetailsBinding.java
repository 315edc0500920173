/*
 * Binds a patrol_main_details view tree whose root is a LinearLayout and exposes 30 of its
 * descendant views as typed, non-null fields, so callers can use them without repeating id
 * lookups. Both inflate methods end in bind, which is the only place an instance is built. bind
 * resolves every child id in a fixed order and then either returns a binding with every field set
 * or throws, so a returned binding never holds a missing view. An instance holds only these view
 * references.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

/**
 * All fields are final and set once by the private constructor, which only bind calls, so binding
 * the same tree twice gives two objects that point at the same views.
 */
public final class PatrolMainDetailsBinding implements ViewBinding {
    /**
     * Kept private and reached through getRoot, which returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both image fields use RoundCornerImageView from com.eldedex.ui, so a layout that declares
     * either id on a plain ImageView makes bind fail with ClassCastException rather than the
     * missing-id error.
     */
    @NonNull
    public final RoundCornerImageView addShopPicIamge;

    @NonNull
    public final RoundCornerImageView addShopPrdIamge;

    @NonNull
    public final ImageView checkOtherGotoimg;

    @NonNull
    public final TextView checkOtherLab;

    @NonNull
    public final LinearLayout checkOtherLinear;

    @NonNull
    public final TextView checkOtherValue;

    /**
     * This is the only EditText field here; its counter_qty neighbours are plain TextView, so only
     * this one of the three offers the EditText API.
     */
    @NonNull
    public final EditText counterQtyEdit;

    @NonNull
    public final TextView counterQtyLab;

    @NonNull
    public final TextView counterQtyValue;

    @NonNull
    public final ImageView counterTypeGotoimg;

    @NonNull
    public final TextView counterTypeLab;

    @NonNull
    public final LinearLayout counterTypeLinear;

    @NonNull
    public final TextView counterTypeValue;

    @NonNull
    public final ImageView cusNoGotoimg;

    @NonNull
    public final TextView cusNoLab;

    @NonNull
    public final LinearLayout cusNoLinear;

    @NonNull
    public final TextView cusNoValue;

    @NonNull
    public final TextView shopNoLab;

    @NonNull
    public final LinearLayout shopNoLinear;

    @NonNull
    public final TextView shopNoValue;

    @NonNull
    public final TextView shopPicLab;

    @NonNull
    public final LinearLayout shopPicLinear;

    @NonNull
    public final HorizontalScrollView shopPicScroll;

    @NonNull
    public final TextView shopPrdLab;

    @NonNull
    public final LinearLayout shopPrdLinear;

    @NonNull
    public final HorizontalScrollView shopPrdScroll;

    @NonNull
    public final ImageView shopTypeGotoimg;

    @NonNull
    public final TextView shopTypeLab;

    @NonNull
    public final LinearLayout shopTypeLinear;

    @NonNull
    public final TextView shopTypeValue;

    /**
     * Takes the root first and then the 30 children in the same order as bind looks them up; many
     * parameters share a type, so two swapped arguments would still compile and bind the wrong
     * views, and this order has to stay in step with the call at the end of bind.
     */
    private PatrolMainDetailsBinding(@NonNull LinearLayout rootView,
            @NonNull RoundCornerImageView addShopPicIamge,
            @NonNull RoundCornerImageView addShopPrdIamge,
            @NonNull ImageView checkOtherGotoimg, @NonNull TextView checkOtherLab,
            @NonNull LinearLayout checkOtherLinear, @NonNull TextView checkOtherValue,
            @NonNull EditText counterQtyEdit, @NonNull TextView counterQtyLab,
            @NonNull TextView counterQtyValue, @NonNull ImageView counterTypeGotoimg,
            @NonNull TextView counterTypeLab, @NonNull LinearLayout counterTypeLinear,
            @NonNull TextView counterTypeValue, @NonNull ImageView cusNoGotoimg,
            @NonNull TextView cusNoLab, @NonNull LinearLayout cusNoLinear,
            @NonNull TextView cusNoValue, @NonNull TextView shopNoLab,
            @NonNull LinearLayout shopNoLinear, @NonNull TextView shopNoValue,
            @NonNull TextView shopPicLab, @NonNull LinearLayout shopPicLinear,
            @NonNull HorizontalScrollView shopPicScroll, @NonNull TextView shopPrdLab,
            @NonNull LinearLayout shopPrdLinear, @NonNull HorizontalScrollView shopPrdScroll,
            @NonNull ImageView shopTypeGotoimg, @NonNull TextView shopTypeLab,
            @NonNull LinearLayout shopTypeLinear, @NonNull TextView shopTypeValue) {
        this.rootView = rootView;
        this.addShopPicIamge = addShopPicIamge;
        this.addShopPrdIamge = addShopPrdIamge;
        this.checkOtherGotoimg = checkOtherGotoimg;
        this.checkOtherLab = checkOtherLab;
        this.checkOtherLinear = checkOtherLinear;
        this.checkOtherValue = checkOtherValue;
        this.counterQtyEdit = counterQtyEdit;
        this.counterQtyLab = counterQtyLab;
        this.counterQtyValue = counterQtyValue;
        this.counterTypeGotoimg = counterTypeGotoimg;
        this.counterTypeLab = counterTypeLab;
        this.counterTypeLinear = counterTypeLinear;
        this.counterTypeValue = counterTypeValue;
        this.cusNoGotoimg = cusNoGotoimg;
        this.cusNoLab = cusNoLab;
        this.cusNoLinear = cusNoLinear;
        this.cusNoValue = cusNoValue;
        this.shopNoLab = shopNoLab;
        this.shopNoLinear = shopNoLinear;
        this.shopNoValue = shopNoValue;
        this.shopPicLab = shopPicLab;
        this.shopPicLinear = shopPicLinear;
        this.shopPicScroll = shopPicScroll;
        this.shopPrdLab = shopPrdLab;
        this.shopPrdLinear = shopPrdLinear;
        this.shopPrdScroll = shopPrdScroll;
        this.shopTypeGotoimg = shopTypeGotoimg;
        this.shopTypeLab = shopTypeLab;
        this.shopTypeLinear = shopTypeLinear;
        this.shopTypeValue = shopTypeValue;
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, LayoutInflater builds no
     * LayoutParams for the root, and nothing is attached.
     */
    @NonNull
    public static PatrolMainDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to the inflater only so that it can build LayoutParams of the matching
     * type; attaching is done separately by addView.
     */
    @NonNull
    public static PatrolMainDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root; true would return parent instead, and
        // bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.patrol_main_details, parent, false);
        // A true attachToParent needs a non-null parent because addView is called on it directly;
        // the root is added after parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if an id is missing the root is already in parent when the
        // exception is thrown.
        return bind(root);
    }

    /**
     * Accepts any tree whose root is a LinearLayout holding all 30 ids. Each step stores the id
     * before the lookup, so on a null result break leaves the labelled block with id still naming
     * the absent view, and the return inside the block runs only if all 30 lookups succeed.
     */
    @NonNull
    public static PatrolMainDetailsBinding bind(@NonNull View rootView) {
        // Declared outside the block so that its last value survives the break and reaches the
        // error path.
        int id;
        missingId: {
            // findChildViewById searches the descendants of rootView, never rootView itself; a
            // view found under the right id but of another class fails with ClassCastException at
            // this assignment.
            id = R.id.add_shop_pic_iamge;
            RoundCornerImageView addShopPicIamge = ViewBindings.findChildViewById(rootView, id);
            if (addShopPicIamge == null) {
                break missingId;
            }

            id = R.id.add_shop_prd_iamge;
            RoundCornerImageView addShopPrdIamge = ViewBindings.findChildViewById(rootView, id);
            if (addShopPrdIamge == null) {
                break missingId;
            }

            // The check_other, counter_type, cus_no and shop_type groups need four views each, and
            // the counter_qty, shop_no, shop_pic and shop_prd groups need three each; with the two
            // image views that makes 30.
            id = R.id.check_other_gotoimg;
            ImageView checkOtherGotoimg = ViewBindings.findChildViewById(rootView, id);
            if (checkOtherGotoimg == null) {
                break missingId;
            }

            id = R.id.check_other_lab;
            TextView checkOtherLab = ViewBindings.findChildViewById(rootView, id);
            if (checkOtherLab == null) {
                break missingId;
            }

            id = R.id.check_other_linear;
            LinearLayout checkOtherLinear = ViewBindings.findChildViewById(rootView, id);
            if (checkOtherLinear == null) {
                break missingId;
            }

            id = R.id.check_other_value;
            TextView checkOtherValue = ViewBindings.findChildViewById(rootView, id);
            if (checkOtherValue == null) {
                break missingId;
            }

            // A view of the field's type or any subclass passes, so an EditText under a TextView
            // id would bind, but a plain TextView under counter_qty_edit fails.
            id = R.id.counter_qty_edit;
            EditText counterQtyEdit = ViewBindings.findChildViewById(rootView, id);
            if (counterQtyEdit == null) {
                break missingId;
            }

            id = R.id.counter_qty_lab;
            TextView counterQtyLab = ViewBindings.findChildViewById(rootView, id);
            if (counterQtyLab == null) {
                break missingId;
            }

            id = R.id.counter_qty_value;
            TextView counterQtyValue = ViewBindings.findChildViewById(rootView, id);
            if (counterQtyValue == null) {
                break missingId;
            }

            id = R.id.counter_type_gotoimg;
            ImageView counterTypeGotoimg = ViewBindings.findChildViewById(rootView, id);
            if (counterTypeGotoimg == null) {
                break missingId;
            }

            id = R.id.counter_type_lab;
            TextView counterTypeLab = ViewBindings.findChildViewById(rootView, id);
            if (counterTypeLab == null) {
                break missingId;
            }

            id = R.id.counter_type_linear;
            LinearLayout counterTypeLinear = ViewBindings.findChildViewById(rootView, id);
            if (counterTypeLinear == null) {
                break missingId;
            }

            id = R.id.counter_type_value;
            TextView counterTypeValue = ViewBindings.findChildViewById(rootView, id);
            if (counterTypeValue == null) {
                break missingId;
            }

            id = R.id.cus_no_gotoimg;
            ImageView cusNoGotoimg = ViewBindings.findChildViewById(rootView, id);
            if (cusNoGotoimg == null) {
                break missingId;
            }

            id = R.id.cus_no_lab;
            TextView cusNoLab = ViewBindings.findChildViewById(rootView, id);
            if (cusNoLab == null) {
                break missingId;
            }

            id = R.id.cus_no_linear;
            LinearLayout cusNoLinear = ViewBindings.findChildViewById(rootView, id);
            if (cusNoLinear == null) {
                break missingId;
            }

            id = R.id.cus_no_value;
            TextView cusNoValue = ViewBindings.findChildViewById(rootView, id);
            if (cusNoValue == null) {
                break missingId;
            }

            id = R.id.shop_no_lab;
            TextView shopNoLab = ViewBindings.findChildViewById(rootView, id);
            if (shopNoLab == null) {
                break missingId;
            }

            id = R.id.shop_no_linear;
            LinearLayout shopNoLinear = ViewBindings.findChildViewById(rootView, id);
            if (shopNoLinear == null) {
                break missingId;
            }

            id = R.id.shop_no_value;
            TextView shopNoValue = ViewBindings.findChildViewById(rootView, id);
            if (shopNoValue == null) {
                break missingId;
            }

            id = R.id.shop_pic_lab;
            TextView shopPicLab = ViewBindings.findChildViewById(rootView, id);
            if (shopPicLab == null) {
                break missingId;
            }

            id = R.id.shop_pic_linear;
            LinearLayout shopPicLinear = ViewBindings.findChildViewById(rootView, id);
            if (shopPicLinear == null) {
                break missingId;
            }

            id = R.id.shop_pic_scroll;
            HorizontalScrollView shopPicScroll = ViewBindings.findChildViewById(rootView, id);
            if (shopPicScroll == null) {
                break missingId;
            }

            id = R.id.shop_prd_lab;
            TextView shopPrdLab = ViewBindings.findChildViewById(rootView, id);
            if (shopPrdLab == null) {
                break missingId;
            }

            id = R.id.shop_prd_linear;
            LinearLayout shopPrdLinear = ViewBindings.findChildViewById(rootView, id);
            if (shopPrdLinear == null) {
                break missingId;
            }

            id = R.id.shop_prd_scroll;
            HorizontalScrollView shopPrdScroll = ViewBindings.findChildViewById(rootView, id);
            if (shopPrdScroll == null) {
                break missingId;
            }

            id = R.id.shop_type_gotoimg;
            ImageView shopTypeGotoimg = ViewBindings.findChildViewById(rootView, id);
            if (shopTypeGotoimg == null) {
                break missingId;
            }

            id = R.id.shop_type_lab;
            TextView shopTypeLab = ViewBindings.findChildViewById(rootView, id);
            if (shopTypeLab == null) {
                break missingId;
            }

            id = R.id.shop_type_linear;
            LinearLayout shopTypeLinear = ViewBindings.findChildViewById(rootView, id);
            if (shopTypeLinear == null) {
                break missingId;
            }

            // This is the last of the 30 lookups; reaching the return below means every @NonNull
            // field of the new binding gets a real view.
            id = R.id.shop_type_value;
            TextView shopTypeValue = ViewBindings.findChildViewById(rootView, id);
            if (shopTypeValue == null) {
                break missingId;
            }

            // The root is cast only after all lookups, so a tree with every id but a different
            // root type fails here with ClassCastException, while a missing id is always reported
            // first.
            return new PatrolMainDetailsBinding((LinearLayout) rootView, addShopPicIamge,
                    addShopPrdIamge, checkOtherGotoimg, checkOtherLab, checkOtherLinear,
                    checkOtherValue, counterQtyEdit, counterQtyLab, counterQtyValue,
                    counterTypeGotoimg, counterTypeLab, counterTypeLinear, counterTypeValue,
                    cusNoGotoimg, cusNoLab, cusNoLinear, cusNoValue, shopNoLab, shopNoLinear,
                    shopNoValue, shopPicLab, shopPicLinear, shopPicScroll, shopPrdLab,
                    shopPrdLinear, shopPrdScroll, shopTypeGotoimg, shopTypeLab, shopTypeLinear,
                    shopTypeValue);
        }
        // This is reached only through a break. getResourceName gives the id's full
        // package:type/entry name; for example, if check_other_lab is absent, the first four
        // lookups succeed, id still holds R.id.check_other_lab, and the message ends in
        // id/check_other_lab.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing id in lookup order is named, so adding it back may expose the
        // next missing one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
