package com.eldedex.ui.circleindicator;

import android.content.Context;
import android.util.AttributeSet;

/**
 * ViewPager 的圆点页码指示器，直接使用 circleindicator 库的实现（setViewPager 绑定 ViewPager）。
 */
public class CircleIndicator extends me.relex.circleindicator.CircleIndicator {

    public CircleIndicator(Context context) {
        super(context);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
