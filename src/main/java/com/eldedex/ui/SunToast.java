/*
 * Shows toasts with a custom layout. Each factory inflates sun_toast, puts the text into its
 * toastText view, and wraps that view in a Toast centered on screen with the given duration.
 * Callers get a SunToast from makeText and call show to display it. setGravity can change the
 * position before that.
 */
package com.eldedex.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.R;

public class SunToast {

    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;

    /**
     * Both constructors set this field, yet show and setGravity still check it for null.
     */
    private Toast mToast = null;

    private SunToast(Context context, CharSequence text, int duration){
        LayoutInflater inflater=LayoutInflater.from(context);
        // The view is inflated with no parent, since the Toast takes it through setView.
        View v = inflater.inflate(R.layout.sun_toast, null);
        TextView textView=v.findViewById(R.id.toastText);
        textView.setText(text);
        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        mToast.setView(v);
    }
    private SunToast(Context context, int resId, int duration){
        LayoutInflater inflater=LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.sun_toast, null);
        TextView textView=v.findViewById(R.id.toastText);
        // The resource ID is turned into a string here, so an unknown ID throws while the toast is
        // being built.
        textView.setText(context.getString(resId));
        mToast = new Toast(context);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(duration);
        mToast.setView(v);
    }

    public static SunToast makeText(Context context, CharSequence text, int duration){
        return new SunToast(context, text, duration);
    }
    public static SunToast makeText(Context context, int resId, int duration){
        return new SunToast(context, resId, duration);
    }
    public void show(){
        if (mToast!=null) mToast.show();
    }
    public void setGravity(int gravity, int xOffset, int yOffset){
        if (mToast!=null) mToast.setGravity(gravity,xOffset,yOffset);
    }
}
