package com.eldedex.ui.googleprogressbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Google 风格的加载动画，直接使用 googleprogressbar 库的实现。
 */
public class GoogleProgressBar extends com.jpardogo.android.googleprogressbar.library.GoogleProgressBar {

    public GoogleProgressBar(Context context) {
        super(context);
    }

    public GoogleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
