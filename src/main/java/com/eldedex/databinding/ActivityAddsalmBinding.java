/*
 * Gives typed access to the views of the activity_addsalm layout. inflate builds the layout and
 * passes its root to bind. bind finds twelve required children by id, takes the root itself as
 * salmPopLayout, and builds the binding only when every lookup succeeds. A missing view ends the
 * process with a NullPointerException that names its resource.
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
import com.eldedex.ui.RoundCornerImageView;

/**
 * View binding for the activity_addsalm layout.
 */
public final class ActivityAddsalmBinding implements ViewBinding
{
    /**
     * Root of the bound hierarchy, returned by getRoot. bind's cast requires it to be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText edAddr;

    @NonNull
    public final EditText edMail;

    @NonNull
    public final EditText edSalname;

    @NonNull
    public final EditText edSalno;

    @NonNull
    public final EditText edTel1;

    @NonNull
    public final EditText edTel2;

    @NonNull
    public final RoundCornerImageView headimage;

    @NonNull
    public final LinearLayout layoutDUTIN;

    @NonNull
    public final LinearLayout layoutDep;

    /**
     * Not looked up; it is the root view itself, so it and rootView refer to one object.
     */
    @NonNull
    public final LinearLayout salmPopLayout;

    @NonNull
    public final TextView tvDep;

    @NonNull
    public final TextView tvDepname;

    @NonNull
    public final TextView tvDutInDd;

    /**
     * Reachable only from bind, which has already checked every argument for null. Fields are
     * assigned in parameter order with no further checks.
     */
    private ActivityAddsalmBinding(@NonNull LinearLayout rootView,
                                   @NonNull EditText edAddr,
                                   @NonNull EditText edMail,
                                   @NonNull EditText edSalname,
                                   @NonNull EditText edSalno,
                                   @NonNull EditText edTel1,
                                   @NonNull EditText edTel2,
                                   @NonNull RoundCornerImageView headimage,
                                   @NonNull LinearLayout layoutDUTIN,
                                   @NonNull LinearLayout layoutDep,
                                   @NonNull LinearLayout salmPopLayout,
                                   @NonNull TextView tvDep,
                                   @NonNull TextView tvDepname,
                                   @NonNull TextView tvDutInDd)
    {
        this.rootView = rootView;
        this.edAddr = edAddr;
        this.edMail = edMail;
        this.edSalname = edSalname;
        this.edSalno = edSalno;
        this.edTel1 = edTel1;
        this.edTel2 = edTel2;
        this.headimage = headimage;
        this.layoutDUTIN = layoutDUTIN;
        this.layoutDep = layoutDep;
        this.salmPopLayout = salmPopLayout;
        this.tvDep = tvDep;
        this.tvDepname = tvDepname;
        this.tvDutInDd = tvDutInDd;
    }

    @Override
    @NonNull
    public LinearLayout getRoot()
    {
        return rootView;
    }

    @NonNull
    public static ActivityAddsalmBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated unattached so the returned view is its own root and not parent. Only
     * then, if asked, is it added to parent, and a null parent with attachToParent true fails at
     * addView.
     */
    @NonNull
    public static ActivityAddsalmBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent)
    {
        View root = inflater.inflate(R.layout.activity_addsalm, parent, false);
        if (attachToParent)
        {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires a root inflated from activity_addsalm. Lookups follow alphabetical field order from
     * ed_addr to tv_dut_in_dd, and only the first absent view is reported.
     */
    @NonNull
    public static ActivityAddsalmBinding bind(@NonNull View rootView)
    {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // A break from this labeled block carries id out to the throw below. Falling through is
        // impossible, because the block's last statement returns.
        missingId:
        {
            id = R.id.ed_addr;
            // Finds views only among rootView's descendants, giving null both for an id that is
            // absent and for a root that is not a ViewGroup.
            EditText edAddr = ViewBindings.findChildViewById(rootView, id);
            if (edAddr == null)
            {
                break missingId;
            }

            id = R.id.ed_mail;
            EditText edMail = ViewBindings.findChildViewById(rootView, id);
            if (edMail == null)
            {
                break missingId;
            }

            id = R.id.ed_salname;
            EditText edSalname = ViewBindings.findChildViewById(rootView, id);
            if (edSalname == null)
            {
                break missingId;
            }

            id = R.id.ed_salno;
            EditText edSalno = ViewBindings.findChildViewById(rootView, id);
            if (edSalno == null)
            {
                break missingId;
            }

            id = R.id.ed_tel1;
            EditText edTel1 = ViewBindings.findChildViewById(rootView, id);
            if (edTel1 == null)
            {
                break missingId;
            }

            id = R.id.ed_tel2;
            EditText edTel2 = ViewBindings.findChildViewById(rootView, id);
            if (edTel2 == null)
            {
                break missingId;
            }

            id = R.id.headimage;
            RoundCornerImageView headimage = ViewBindings.findChildViewById(rootView, id);
            if (headimage == null)
            {
                break missingId;
            }

            id = R.id.layout_DUT_IN;
            LinearLayout layoutDUTIN = ViewBindings.findChildViewById(rootView, id);
            if (layoutDUTIN == null)
            {
                break missingId;
            }

            id = R.id.layout_dep;
            LinearLayout layoutDep = ViewBindings.findChildViewById(rootView, id);
            if (layoutDep == null)
            {
                break missingId;
            }

            // Uses the root directly, because findChildViewById never returns the root. id keeps
            // R.id.layout_dep here, and the next lookup overwrites it.
            LinearLayout salmPopLayout = (LinearLayout) rootView;

            id = R.id.tv_dep;
            TextView tvDep = ViewBindings.findChildViewById(rootView, id);
            if (tvDep == null)
            {
                break missingId;
            }

            id = R.id.tv_depname;
            TextView tvDepname = ViewBindings.findChildViewById(rootView, id);
            if (tvDepname == null)
            {
                break missingId;
            }

            id = R.id.tv_dut_in_dd;
            TextView tvDutInDd = ViewBindings.findChildViewById(rootView, id);
            if (tvDutInDd == null)
            {
                break missingId;
            }

            // Every required view has been found at this point. The root appears twice, as
            // rootView and as salmPopLayout.
            return new ActivityAddsalmBinding((LinearLayout) rootView, edAddr, edMail, edSalname,
                edSalno, edTel1, edTel2, headimage, layoutDUTIN, layoutDep, salmPopLayout, tvDep,
                tvDepname, tvDutInDd);
        }
        // Example: if tv_dep is missing, the block exits with id equal to R.id.tv_dep, and the
        // message reads "Missing required view with ID: " followed by the package:id/tv_dep name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
