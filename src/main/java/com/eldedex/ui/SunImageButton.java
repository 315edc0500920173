/*
 * A compound button built on LinearLayout: each constructor calls createCtrls to add a centered
 * ImageView and then a centered TextView. Attributes from the SunImageButton styleable set the
 * starting text, color, size and image. Afterwards, each public setter passes its value straight
 * to the matching child. Enabling or disabling the container also enables or disables both
 * children, so any state-based colors and drawables follow it.
 */
package com.eldedex.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eldedex.R;

public class SunImageButton extends LinearLayout {
    /**
     * Both child views are created in createCtrls, which every constructor calls, so the setters
     * can use them without null checks.
     */
    private ImageView imge_v;
    private TextView text_v;

    public SunImageButton(Context context) {
        super(context, null, 0);
        createCtrls(context, null);
    }
    public SunImageButton(Context context, AttributeSet attrs){
        super(context,attrs, 0);
        createCtrls(context,attrs);
    }
    public SunImageButton(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
        createCtrls(context,attrs);
    }

    private void createCtrls(Context context, AttributeSet attrs) {
        // The image is added before the text, so it comes first in the layout's child order.
        LayoutParams Params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        Params.gravity=Gravity.CENTER;
        imge_v=new ImageView(context);
        imge_v.setLayoutParams(Params);
        addView(imge_v);

        Params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        Params.gravity=Gravity.CENTER;
        text_v =new TextView(context);
        text_v.setLayoutParams(Params);
        // Keeps the label from taking clicks or focus, so these reach the container instead.
        text_v.setClickable(false);
        text_v.setFocusable(false);
        text_v.setFocusableInTouchMode(false);
        addView(text_v);

        // Records whether the XML gave a usable text color, so the default color list at the end
        // does not overwrite it.
        boolean isSetTextColor=false;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SunImageButton);
            if (ta.hasValue(R.styleable.SunImageButton_text)) {
                CharSequence txt = ta.getText(R.styleable.SunImageButton_text);
                // An empty text attribute leaves the label unchanged.
                if (txt != null && txt.length() > 0) {
                    setText(txt.toString());
                }
            }
            if (ta.hasValue(R.styleable.SunImageButton_textColor)) {
                ColorStateList textcolor = ta.getColorStateList(R.styleable.SunImageButton_textColor);
                if (textcolor != null) {
                    setTextColor(textcolor);
                    isSetTextColor=true;
                }
            }
            if (ta.hasValue(R.styleable.SunImageButton_textSize)) {
                // hasValue has already been checked, so the TitleTextSize fallback is used only if
                // the attribute resolves to nothing readable as a dimension.
                float  textsize = ta.getDimension(R.styleable.SunImageButton_textSize,
                        context.getResources().getDimension(R.dimen.TitleTextSize));
                // Zero or negative sizes are ignored. The value is already in pixels.
                if (textsize>0) setTextSize(TypedValue.COMPLEX_UNIT_PX,textsize);
            }
            if (ta.hasValue(R.styleable.SunImageButton_image)) {
                Drawable draw=ta.getDrawable(R.styleable.SunImageButton_image);
                if (draw!=null) setImageDrawable(draw);
            }
            // The TypedArray is recycled here, so no attribute can be read from it after this
            // line.
            ta.recycle();
        }

        // Fall back to the default title button colors when no text color was given
        if (!isSetTextColor && !isInEditMode()) setTextColor(ContextCompat.getColorStateList(context, R.color.sun_title_btn_text));
    }

    /**
     * Looks up the drawable resource through ContextCompat and passes the result to
     * setImageDrawable.
     */
    public void setImage(int image_ID){
        setImageDrawable(ContextCompat.getDrawable(getContext(),image_ID));
    }

    /**
     * Keeps both children's enabled state in step with the container, so state lists such as the
     * default text colors can show the disabled look.
     */
    @Override
    public void setEnabled(boolean isEnabled){
        super.setEnabled(isEnabled);
        text_v.setEnabled(isEnabled);
        imge_v.setEnabled(isEnabled);
    }

    /**
     * A hidden part uses GONE, so it takes up no space and the other child is laid out alone.
     */
    public void setVisible(boolean text, boolean image){
        text_v.setVisibility(text?VISIBLE:GONE);
        imge_v.setVisibility(image?VISIBLE:GONE);
    }
    public void setImageDrawable(Drawable Drawable){
        imge_v.setImageDrawable(Drawable);
    }
    /**
     * The int is a string resource ID, which the TextView resolves.
     */
    public void setText(int resid){
        text_v.setText(resid);
    }
    public void setText(String resid){
        text_v.setText(resid);
    }
    /**
     * Unlike the XML path, which sets pixels, this overload reads the value as scaled pixels, so
     * 16 becomes 16sp.
     */
    public void setTextSize(float  size){
        text_v.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
    public void setTextSize(int  unit,float size){
        text_v.setTextSize(unit, size);
    }

    /**
     * The int goes to TextView.setTextColor(int), which reads it as a packed ARGB color value.
     */
    public void setTextColor(int resid){
        text_v.setTextColor(resid);
    }

    public void setTextColor(ColorStateList colors){
        text_v.setTextColor(colors);
    }

}
