/*
 * Adds a clear button to an EditText: the right compound drawable is shown only while the field is
 * focused and not empty. This object is its own focus listener and text watcher, and both paths
 * set the icon's visibility, with hasFoucs letting text changes show it only while focused.
 * Releasing a tap over the icon empties the text, which in turn hides the icon.
 */
package com.eldedex.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点击图标清空内容。
 * 图标取 XML 里的 drawableRight，没有设置时用系统的清除图标。
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    //清除按钮
    private Drawable mClearDrawable;

    /**
     * Last focus state seen by onFocusChange; starts false.
     */
    private boolean hasFoucs;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Slot 2 is the right drawable, read before setClearIconVisible(false) empties it, so an
        // icon set in XML is kept.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
            // The system icon is sized to the text, like an inline symbol.
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        } else {
            // setCompoundDrawables uses each drawable's own bounds, so every icon needs bounds
            // before it is placed.
            mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        }
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The slot is filled only while the icon shows. Example: width 400, total right padding 60
        // and right padding 10 give a hit band with x strictly between 340 and 390.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // A tap counts when it lands between the icon's left edge and the right padding.
            int iconLeft = getWidth() - getTotalPaddingRight();
            int iconRight = getWidth() - getPaddingRight();
            boolean touchable = event.getX() > iconLeft && event.getX() < iconRight;
            if (touchable) {
                setText("");
            }
        }
        // EditText still handles the event, so cursor placement and focus work as usual.
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 显示或隐藏清除图标
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Text set while unfocused leaves the icon hidden until focus returns.
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
