/*
 * ViewGroup that places its children side by side in equal-width cells. Measuring takes two
 * passes. First each child is measured at the cell width with unconstrained height to find the
 * tallest. Then every child is measured again at exactly that height, so all cells share one
 * height. Layout puts each child in its cell, top-aligned below the top padding.
 */
package com.eldedex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 日历的一行(星期标题或一周), 子视图等宽排列, 行高取最高的子视图
 */
public class CalendarRowView extends ViewGroup {

    public CalendarRowView(Context context) {
        super(context);
    }

    public CalendarRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int rowHeight = 0;
        if (count > 0) {
            // Example: 700 px of width with no padding and 7 children gives 100 px per cell. Any
            // remainder is dropped here, while onLayout spreads the full width.
            int cellWidth = (totalWidth - getPaddingLeft() - getPaddingRight()) / count;
            int widthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                child.measure(widthSpec, unspecified);
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            }
            // 各格同高
            int heightSpec = MeasureSpec.makeMeasureSpec(rowHeight, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(widthSpec, heightSpec);
            }
        }
        // The width is the spec's size whatever the spec mode. With no children, the height is
        // only the padding.
        setMeasuredDimension(totalWidth, rowHeight + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int left = getPaddingLeft();
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Example: a width of 703 over 7 cells gives boundaries at 0, 100, 200, 301, 401, 502,
            // 602 and 703. Cells are 100 or 101 px wide, touch without gaps and end exactly at the
            // right edge.
            int cellLeft = left + width * i / count;
            int cellRight = left + width * (i + 1) / count;
            child.layout(cellLeft, top, cellRight, top + child.getMeasuredHeight());
        }
    }
}
