package com.eldedex.ui.parallaxviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 报表图片翻页用的 ViewPager，调用方只用到 ViewPager 本身的功能（setAdapter、setCurrentItem）。
 */
public class ParallaxViewPager extends ViewPager {

    public ParallaxViewPager(Context context) {
        super(context);
    }

    public ParallaxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
