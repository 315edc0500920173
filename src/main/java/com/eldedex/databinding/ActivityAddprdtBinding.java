/*
 * Gives typed access to the views of the activity_addprdt layout, so callers need no lookups of
 * their own. The inflate overloads build the layout and pass its root to bind. bind searches for
 * each required child by id, stops at the first one it cannot find, and otherwise hands every view
 * to the private constructor. The finished object keeps fixed references into that one view
 * hierarchy, and getRoot returns the top of it.
 */
package com.eldedex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eldedex.R;
import com.eldedex.ui.RoundCornerImageView;

/**
 * View binding for the activity_addprdt layout.
 */
public final class ActivityAddprdtBinding implements ViewBinding
{
    /**
     * Top of the inflated hierarchy. bind casts the view it receives to this type, so the layout's
     * root must be a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView barcodeImage;

    @NonNull
    public final RelativeLayout btnBarcode;

    @NonNull
    public final EditText edBarcode;

    @NonNull
    public final EditText edPrdname;

    @NonNull
    public final EditText edPrdno;

    @NonNull
    public final EditText edSpc;

    @NonNull
    public final RoundCornerImageView headimage;

    @NonNull
    public final LinearLayout layoutIdx1;

    @NonNull
    public final LinearLayout layoutKnd;

    @NonNull
    public final LinearLayout layoutUt;

    @NonNull
    public final LinearLayout layoutWh;

    /**
     * The same object as rootView. bind assigns the root itself here instead of searching for an
     * id.
     */
    @NonNull
    public final LinearLayout salmPopLayout;

    @NonNull
    public final TextView tvIdx1;

    @NonNull
    public final TextView tvIdx1name;

    @NonNull
    public final TextView tvKnd;

    @NonNull
    public final TextView tvKndname;

    @NonNull
    public final TextView tvUt;

    @NonNull
    public final TextView tvUtname;

    @NonNull
    public final TextView tvWh;

    @NonNull
    public final TextView tvWhname;

    /**
     * Private, so instances come only from bind, either directly or through inflate. It stores
     * each view as given and checks nothing, because bind has already rejected every null lookup.
     */
    private ActivityAddprdtBinding(@NonNull LinearLayout rootView,
                                   @NonNull ImageView barcodeImage,
                                   @NonNull RelativeLayout btnBarcode,
                                   @NonNull EditText edBarcode,
                                   @NonNull EditText edPrdname,
                                   @NonNull EditText edPrdno,
                                   @NonNull EditText edSpc,
                                   @NonNull RoundCornerImageView headimage,
                                   @NonNull LinearLayout layoutIdx1,
                                   @NonNull LinearLayout layoutKnd,
                                   @NonNull LinearLayout layoutUt,
                                   @NonNull LinearLayout layoutWh,
                                   @NonNull LinearLayout salmPopLayout,
                                   @NonNull TextView tvIdx1,
                                   @NonNull TextView tvIdx1name,
                                   @NonNull TextView tvKnd,
                                   @NonNull TextView tvKndname,
                                   @NonNull TextView tvUt,
                                   @NonNull TextView tvUtname,
                                   @NonNull TextView tvWh,
                                   @NonNull TextView tvWhname)
    {
        this.rootView = rootView;
        this.barcodeImage = barcodeImage;
        this.btnBarcode = btnBarcode;
        this.edBarcode = edBarcode;
        this.edPrdname = edPrdname;
        this.edPrdno = edPrdno;
        this.edSpc = edSpc;
        this.headimage = headimage;
        this.layoutIdx1 = layoutIdx1;
        this.layoutKnd = layoutKnd;
        this.layoutUt = layoutUt;
        this.layoutWh = layoutWh;
        this.salmPopLayout = salmPopLayout;
        this.tvIdx1 = tvIdx1;
        this.tvIdx1name = tvIdx1name;
        this.tvKnd = tvKnd;
        this.tvKndname = tvKndname;
        this.tvUt = tvUt;
        this.tvUtname = tvUtname;
        this.tvWh = tvWh;
        this.tvWhname = tvWhname;
    }

    /**
     * Returns the exact LinearLayout that bind received, which is also the object held in
     * salmPopLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    /**
     * Shorthand for inflating with a null parent and no attachment. With no parent, the inflater
     * has no container from which to build the root's layout params.
     */
    @NonNull
    public static ActivityAddprdtBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /**
     * Passing attachToParent as true needs a non-null parent, because parent.addView is then
     * called on it.
     */
    @NonNull
    public static ActivityAddprdtBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent)
    {
        // Inflates with attachToRoot false even when attaching. The inflater still uses parent to
        // create the root's layout params, but it returns the layout's own root rather than
        // parent, which is the view bind needs. addView below performs the attachment.
        View root = inflater.inflate(R.layout.activity_addprdt, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects a view already inflated from activity_addprdt. The lookups run in alphabetical order
     * of field name, so when several views are absent, only the first in that order is reported.
     */
    @NonNull
    public static ActivityAddprdtBinding bind(@NonNull View rootView)
    {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // Each break missingId leaves this block with id still set to the view that failed,
        // skipping the return. The code after the block therefore runs only on a failed lookup.
        missingId:
        {
            id = R.id.barcode_image;
            // findChildViewById searches only the descendants of rootView and never matches
            // rootView itself. It returns null when no descendant has the id.
            ImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
            if (barcodeImage == null)
            {
                break missingId;
            }

            id = R.id.btn_barcode;
            RelativeLayout btnBarcode = ViewBindings.findChildViewById(rootView, id);
            if (btnBarcode == null)
            {
                break missingId;
            }

            id = R.id.ed_barcode;
            EditText edBarcode = ViewBindings.findChildViewById(rootView, id);
            if (edBarcode == null)
            {
                break missingId;
            }

            id = R.id.ed_prdname;
            EditText edPrdname = ViewBindings.findChildViewById(rootView, id);
            if (edPrdname == null)
            {
                break missingId;
            }

            id = R.id.ed_prdno;
            EditText edPrdno = ViewBindings.findChildViewById(rootView, id);
            if (edPrdno == null)
            {
                break missingId;
            }

            id = R.id.ed_spc;
            EditText edSpc = ViewBindings.findChildViewById(rootView, id);
            if (edSpc == null)
            {
                break missingId;
            }

            id = R.id.headimage;
            RoundCornerImageView headimage = ViewBindings.findChildViewById(rootView, id);
            if (headimage == null)
            {
                break missingId;
            }

            id = R.id.layout_idx1;
            LinearLayout layoutIdx1 = ViewBindings.findChildViewById(rootView, id);
            if (layoutIdx1 == null)
            {
                break missingId;
            }

            id = R.id.layout_knd;
            LinearLayout layoutKnd = ViewBindings.findChildViewById(rootView, id);
            if (layoutKnd == null)
            {
                break missingId;
            }

            id = R.id.layout_ut;
            LinearLayout layoutUt = ViewBindings.findChildViewById(rootView, id);
            if (layoutUt == null)
            {
                break missingId;
            }

            id = R.id.layout_wh;
            LinearLayout layoutWh = ViewBindings.findChildViewById(rootView, id);
            if (layoutWh == null)
            {
                break missingId;
            }

            // The root is used as-is, with no lookup and no change to id, so a later failure still
            // reports the view that failed. A root that is not a LinearLayout throws
            // ClassCastException here, before the remaining lookups.
            LinearLayout salmPopLayout = (LinearLayout) rootView;

            id = R.id.tv_idx1;
            TextView tvIdx1 = ViewBindings.findChildViewById(rootView, id);
            if (tvIdx1 == null)
            {
                break missingId;
            }

            id = R.id.tv_idx1name;
            TextView tvIdx1name = ViewBindings.findChildViewById(rootView, id);
            if (tvIdx1name == null)
            {
                break missingId;
            }

            id = R.id.tv_knd;
            TextView tvKnd = ViewBindings.findChildViewById(rootView, id);
            if (tvKnd == null)
            {
                break missingId;
            }

            id = R.id.tv_kndname;
            TextView tvKndname = ViewBindings.findChildViewById(rootView, id);
            if (tvKndname == null)
            {
                break missingId;
            }

            id = R.id.tv_ut;
            TextView tvUt = ViewBindings.findChildViewById(rootView, id);
            if (tvUt == null)
            {
                break missingId;
            }

            id = R.id.tv_utname;
            TextView tvUtname = ViewBindings.findChildViewById(rootView, id);
            if (tvUtname == null)
            {
                break missingId;
            }

            id = R.id.tv_wh;
            TextView tvWh = ViewBindings.findChildViewById(rootView, id);
            if (tvWh == null)
            {
                break missingId;
            }

            id = R.id.tv_whname;
            TextView tvWhname = ViewBindings.findChildViewById(rootView, id);
            if (tvWhname == null)
            {
                break missingId;
            }

            // Reached only when all eighteen lookups succeed. rootView is passed twice, once as
            // the root and once as salmPopLayout.
            return new ActivityAddprdtBinding((LinearLayout) rootView, barcodeImage, btnBarcode,
                edBarcode, edPrdname, edPrdno, edSpc, headimage, layoutIdx1, layoutKnd, layoutUt,
                layoutWh, salmPopLayout, tvIdx1, tvIdx1name, tvKnd, tvKndname, tvUt, tvUtname, tvWh,
                tvWhname);
        }
        // Example: if ed_barcode is absent, id still equals R.id.ed_barcode, getResourceName turns
        // it into a name of the form package:id/ed_barcode, and the message ends with that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
