/*
 * Binds a patrol_shop_add view tree whose root is a LinearLayout and exposes its 14 descendant
 * views as typed, non-null fields, one EditText and one TextView for each of add, leader, man,
 * name, phone, saleman and sales_amtn. Both inflate methods end in bind, which checks each id in a
 * fixed order and either returns a fully set binding or throws, naming the first absent id.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;

/**
 * Fields are final and set once by the private constructor, so a binding keeps pointing at the
 * tree it was built from.
 */
public final class PatrolShopAddBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * An EditText passes bind under a TextView id, but a plain TextView under any _edit id fails
     * with ClassCastException.
     */
    @NonNull
    public final EditText shopAddEdit;

    @NonNull
    public final TextView shopAddValue;

    @NonNull
    public final EditText shopLeaderEdit;

    @NonNull
    public final TextView shopLeaderValue;

    @NonNull
    public final EditText shopManEdit;

    @NonNull
    public final TextView shopManValue;

    @NonNull
    public final EditText shopNameEdit;

    @NonNull
    public final TextView shopNameValue;

    @NonNull
    public final EditText shopPhoneEdit;

    @NonNull
    public final TextView shopPhoneValue;

    @NonNull
    public final EditText shopSalemanEdit;

    @NonNull
    public final TextView shopSalemanValue;

    @NonNull
    public final EditText shopSalesAmtnEdit;

    @NonNull
    public final TextView shopSalesAmtnValue;

    /**
     * After the root come seven Edit/Value pairs in the same order bind finds them; swapping two
     * arguments of the same type still compiles, so this order must match the call in bind.
     */
    private PatrolShopAddBinding(@NonNull LinearLayout rootView, @NonNull EditText shopAddEdit,
            @NonNull TextView shopAddValue, @NonNull EditText shopLeaderEdit,
            @NonNull TextView shopLeaderValue, @NonNull EditText shopManEdit,
            @NonNull TextView shopManValue, @NonNull EditText shopNameEdit,
            @NonNull TextView shopNameValue, @NonNull EditText shopPhoneEdit,
            @NonNull TextView shopPhoneValue, @NonNull EditText shopSalemanEdit,
            @NonNull TextView shopSalemanValue, @NonNull EditText shopSalesAmtnEdit,
            @NonNull TextView shopSalesAmtnValue) {
        this.rootView = rootView;
        this.shopAddEdit = shopAddEdit;
        this.shopAddValue = shopAddValue;
        this.shopLeaderEdit = shopLeaderEdit;
        this.shopLeaderValue = shopLeaderValue;
        this.shopManEdit = shopManEdit;
        this.shopManValue = shopManValue;
        this.shopNameEdit = shopNameEdit;
        this.shopNameValue = shopNameValue;
        this.shopPhoneEdit = shopPhoneEdit;
        this.shopPhoneValue = shopPhoneValue;
        this.shopSalemanEdit = shopSalemanEdit;
        this.shopSalemanValue = shopSalemanValue;
        this.shopSalesAmtnEdit = shopSalesAmtnEdit;
        this.shopSalesAmtnValue = shopSalesAmtnValue;
    }

    /**
     * Narrows the return type to LinearLayout, the type bind casts the root to.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater builds no LayoutParams for the root, and nothing is attached.
     */
    @NonNull
    public static PatrolShopAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only guides LayoutParams creation; attaching is done by addView, so a true
     * attachToParent needs a non-null parent.
     */
    @NonNull
    public static PatrolShopAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout root that bind expects; true would return
        // parent.
        View root = inflater.inflate(R.layout.patrol_shop_add, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, a root already added to parent stays attached.
        return bind(root);
    }

    /**
     * Makes 14 lookups, each setting id first, so a null result breaks out with id naming the
     * absent view.
     */
    @NonNull
    public static PatrolShopAddBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.shop_add_edit;
            EditText shopAddEdit = ViewBindings.findChildViewById(rootView, id);
            if (shopAddEdit == null) {
                break missingId;
            }

            id = R.id.shop_add_value;
            TextView shopAddValue = ViewBindings.findChildViewById(rootView, id);
            if (shopAddValue == null) {
                break missingId;
            }

            id = R.id.shop_leader_edit;
            EditText shopLeaderEdit = ViewBindings.findChildViewById(rootView, id);
            if (shopLeaderEdit == null) {
                break missingId;
            }

            id = R.id.shop_leader_value;
            TextView shopLeaderValue = ViewBindings.findChildViewById(rootView, id);
            if (shopLeaderValue == null) {
                break missingId;
            }

            id = R.id.shop_man_edit;
            EditText shopManEdit = ViewBindings.findChildViewById(rootView, id);
            if (shopManEdit == null) {
                break missingId;
            }

            id = R.id.shop_man_value;
            TextView shopManValue = ViewBindings.findChildViewById(rootView, id);
            if (shopManValue == null) {
                break missingId;
            }

            id = R.id.shop_name_edit;
            EditText shopNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (shopNameEdit == null) {
                break missingId;
            }

            id = R.id.shop_name_value;
            TextView shopNameValue = ViewBindings.findChildViewById(rootView, id);
            if (shopNameValue == null) {
                break missingId;
            }

            id = R.id.shop_phone_edit;
            EditText shopPhoneEdit = ViewBindings.findChildViewById(rootView, id);
            if (shopPhoneEdit == null) {
                break missingId;
            }

            id = R.id.shop_phone_value;
            TextView shopPhoneValue = ViewBindings.findChildViewById(rootView, id);
            if (shopPhoneValue == null) {
                break missingId;
            }

            id = R.id.shop_saleman_edit;
            EditText shopSalemanEdit = ViewBindings.findChildViewById(rootView, id);
            if (shopSalemanEdit == null) {
                break missingId;
            }

            id = R.id.shop_saleman_value;
            TextView shopSalemanValue = ViewBindings.findChildViewById(rootView, id);
            if (shopSalemanValue == null) {
                break missingId;
            }

            // This is the last pair; the constructor runs only after both sales_amtn lookups
            // succeed.
            id = R.id.shop_sales_amtn_edit;
            EditText shopSalesAmtnEdit = ViewBindings.findChildViewById(rootView, id);
            if (shopSalesAmtnEdit == null) {
                break missingId;
            }

            id = R.id.shop_sales_amtn_value;
            TextView shopSalesAmtnValue = ViewBindings.findChildViewById(rootView, id);
            if (shopSalesAmtnValue == null) {
                break missingId;
            }

            // The root is cast only after all lookups, so a missing child is reported before a
            // non-LinearLayout root can raise ClassCastException.
            return new PatrolShopAddBinding((LinearLayout) rootView, shopAddEdit, shopAddValue,
                    shopLeaderEdit, shopLeaderValue, shopManEdit, shopManValue, shopNameEdit,
                    shopNameValue, shopPhoneEdit, shopPhoneValue, shopSalemanEdit,
                    shopSalemanValue, shopSalesAmtnEdit, shopSalesAmtnValue);
        }
        // For example, if shop_phone_value is missing, the first nine lookups succeed, id still
        // holds R.id.shop_phone_value, and the message ends in id/shop_phone_value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
