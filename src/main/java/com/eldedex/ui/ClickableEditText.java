/*
 * Lets callers react to taps on the left or right compound drawable of an EditText. On a released
 * touch the right band is tested before the left, each only when its listener and drawable are
 * both set. A hit calls that listener and consumes the event.
 */
package com.eldedex.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * 左右图标可点击的输入框（如右侧的语音按钮）：点在左图标上回调 DrawableLeftListener，
 * 点在右图标上回调 DrawableRightListener。
 */
public class ClickableEditText extends EditText {

    private DrawableLeftListener mLeftListener;

    private DrawableRightListener mRightListener;

    //compound drawables 的下标
    private static final int DRAWABLE_LEFT = 0;
    private static final int DRAWABLE_RIGHT = 2;

    public ClickableEditText(Context context) {
        super(context);
    }

    public ClickableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClickableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawableLeftListener(DrawableLeftListener listener) {
        this.mLeftListener = listener;
    }

    public void setDrawableRightListener(DrawableRightListener listener) {
        this.mRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable[] drawables = getCompoundDrawables();
            if (mRightListener != null) {
                Drawable drawableRight = drawables[DRAWABLE_RIGHT];
                // The right icon occupies the band between the total right padding and the
                // plain right padding.
                if (drawableRight != null && event.getX() >= (getWidth() - getTotalPaddingRight())
                        && event.getX() <= (getWidth() - getPaddingRight())) {
                    mRightListener.onDrawableRightClick(this);
                    // Returning true skips EditText's own handling, so a tap on an icon neither
                    // moves the cursor nor reaches the left icon's check.
                    return true;
                }
            }
            if (mLeftListener != null) {
                Drawable drawableLeft = drawables[DRAWABLE_LEFT];
                // The left icon occupies x from the plain left padding to the total left padding,
                // ends included; e.g. padding 8 and total 64 make taps at 8 through 64 hit.
                if (drawableLeft != null && event.getX() <= getTotalPaddingLeft()
                        && event.getX() >= getPaddingLeft()) {
                    mLeftListener.onDrawableLeftClick(this);
                    return true;
                }
            }
        }
        // Any other touch, or a touch with no matching listener set, is handled as a normal
        // EditText.
        return super.onTouchEvent(event);
    }

    //左侧图标点击
    public interface DrawableLeftListener {
        void onDrawableLeftClick(View view);
    }

    //右侧图标点击
    public interface DrawableRightListener {
        void onDrawableRightClick(View view);
    }
}
