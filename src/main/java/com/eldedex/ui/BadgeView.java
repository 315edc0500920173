/*
 * TextView styled as a small count badge. init fixes white bold 11sp centred single-line text,
 * padding, a minimum size and a rounded filled background, and it hides the view while it has no
 * text. setBadgeCount writes a number and shows or hides the view. setBackground(int, int) can
 * replace the rounded fill at any time. Every dp size goes through dip2Px, which rounds to the
 * nearest pixel.
 */
package com.eldedex.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 未读数角标：白色粗体数字，圆角底色（默认红色）。
 * setBadgeCount(0) 隐藏角标，大于0显示数字。
 */
public class BadgeView extends TextView {

    //默认圆角半径(dp)和底色
    private static final int DEFAULT_RADIUS_DIP = 9;
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#E53935");

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // init runs after super, so any text set by XML attributes is already in place when init
        // decides whether to hide the view.
        init();
    }

    private void init() {
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        int padH = dip2Px(5);
        int padV = dip2Px(1);
        setPadding(padH, padV, padH, padV);
        // A round badge even for a single digit.
        setMinWidth(dip2Px(DEFAULT_RADIUS_DIP * 2));
        // Both minimums are 18dp, twice the 9dp corner radius. One or two digits therefore sit in
        // a circle, and longer numbers stretch it into a pill.
        setMinHeight(dip2Px(DEFAULT_RADIUS_DIP * 2));
        setBackground(DEFAULT_RADIUS_DIP, DEFAULT_BADGE_COLOR);
        // 没有内容时不显示
        if (TextUtils.isEmpty(getText())) {
            setVisibility(GONE);
        }
    }

    /**
     * 设置角标底色：圆角半径(dp)和颜色
     */
    public void setBackground(int dipRadius, int badgeColor) {
        float radius = dip2Px(dipRadius);
        // RoundRectShape takes eight values, an x and a y radius for each of the four corners. The
        // null inner rectangle makes the shape fully filled.
        float[] radiusArray = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable bgDrawable = new ShapeDrawable(new RoundRectShape(radiusArray, null, null));
        bgDrawable.getPaint().setColor(badgeColor);
        setBackground(bgDrawable);
    }

    /**
     * 设置数量：0 隐藏，其余显示数字
     */
    public void setBadgeCount(int count) {
        setText(String.valueOf(count));
        // Only exactly 0 hides the badge. Negative counts are shown too, as in "-3".
        setVisibility(count == 0 ? GONE : VISIBLE);
    }

    private int dip2Px(float dip) {
        // Example: 9dp at density 2.75 gives 24.75 + 0.5 = 25.25, which the cast truncates to 25
        // px. Adding 0.5 makes the truncation round to the nearest pixel.
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
