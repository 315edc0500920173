package com.eldedex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 分段选择栏（RadioGroup），各按钮的左右圆角背景由调用的界面设置。
 */
public class SunRadioGroup extends RadioGroup {

    public SunRadioGroup(Context context) {
        super(context);
    }

    public SunRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
