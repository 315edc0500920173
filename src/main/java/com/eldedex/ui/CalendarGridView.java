/*
 * Vertical LinearLayout for the rows of one month. After the rows are drawn, it draws a light grey
 * hairline across the top edge of each row except the first, so the lines lie on top of the rows.
 */
package com.eldedex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 一个月的日期网格: 由上往下排列的 CalendarRowView(第一行为星期标题), 行之间画分隔线
 */
public class CalendarGridView extends LinearLayout {

    private final Paint dividerPaint = new Paint();

    public CalendarGridView(Context context) {
        super(context);
        init();
    }

    public CalendarGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        dividerPaint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Starting at 1 leaves the top edge of the first row bare. Each line sits at a row's top,
        // which separates it from the row above.
        for (int i = 1; i < getChildCount(); i++) {
            View row = getChildAt(i);
            canvas.drawLine(row.getLeft(), row.getTop(), row.getRight(), row.getTop(), dividerPaint);
        }
    }
}
