/*
 * Draws a bar chart over the GridChart grid. Each onDraw rebuilds the horizontal-line titles from
 * minValue..maxValue and the vertical-line titles from the stick data, lets the base class draw,
 * then paints one rectangle per StickEntity, in list order across equal-width slots. The vertical
 * range comes only from setMinValue and setMaxValue, so sticks appear only once both are set to
 * different values.
 */
package com.eldedex.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;

import com.eldedex.charts.entiry.StickEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图: 每个StickEntity画成一根从low到high的柱, 纵轴范围为minValue..maxValue
 */
public class StickChart extends GridChart {

    // X轴标题取StickEntity.getDate()
    private static final int xtypeDate = 0;
    // X轴标题取StickEntity.getXDisp()
    public static final int xtypeString = 1;

    private int stickBorderColor = Color.RED; // 柱边框颜色
    private int stickFillColor = Color.RED; // 柱填充颜色
    private List<StickEntity> stickData; // 柱数据
    /**
     * Only xtypeString (1) selects getXDisp(); any other value shows dates.
     */
    private int xType = xtypeDate; // X轴标题类型

    protected float maxValue; // 纵轴最大值
    protected float minValue; // 纵轴最小值

    public StickChart(Context context) {
        super(context);
    }

    public StickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Titles are assigned before super.onDraw, so the base class sees titles built from the
        // current data in this same pass. Sticks are drawn last, so they lie on top of what it
        // drew.
        initAxisY();
        initAxisX();
        super.onDraw(canvas);
        drawSticks(canvas);
    }

    // 纬线标题: minValue到maxValue的等分值
    private void initAxisY() {
        List<String> titles = new ArrayList<String>();
        int num = getLatitudeNum();
        DecimalFormat format = new DecimalFormat("#.##");
        for (int i = 0; i <= num; i++) {
            // Takes equal steps from minValue to maxValue; e.g. range 0..100 with 4 lines gives 0,
            // 25, 50, 75, 100, and "#.##" cuts 33.333 to "33.33". A line count of 0 gives the
            // single title minValue instead of dividing by zero.
            float value = num == 0 ? minValue : minValue + (maxValue - minValue) * i / num;
            titles.add(format.format(value));
        }
        latitudeTitles = titles;
    }

    // 经线标题: 取各经线位置对应的柱的日期或文字
    private void initAxisX() {
        List<String> titles = new ArrayList<String>();
        int num = getLongitudeNum();
        if (stickData != null && !stickData.isEmpty()) {
            int last = stickData.size() - 1;
            for (int i = 0; i <= num; i++) {
                // Spreads positions from the first stick to the last with rounding; e.g. 11 sticks
                // (last 10) and 4 lines pick 0, 3, 5, 8, 10, since 2.5 and 7.5 round up. With no
                // data the title list stays empty.
                int index = num == 0 ? 0 : Math.round((float) last * i / num);
                StickEntity stick = stickData.get(index);
                if (xType == xtypeString) {
                    titles.add(stick.getXDisp() == null ? "" : stick.getXDisp());
                } else {
                    titles.add(String.valueOf(stick.getDate()));
                }
            }
        }
        longitudeTitles = titles;
    }

    // 值换算成Y坐标
    private float valueToY(double value) {
        float top = getAxisMarginTop();
        float bottom = getHeight() - getAxisMarginBottom();
        // Linear map with minValue at the bottom edge and maxValue at the top; e.g. top margin 10,
        // height 210, bottom margin 20 and range 0..100 put 25 at 190 - 0.25 * 180 = 145.
        return (float) (bottom - (value - minValue) / (maxValue - minValue) * (bottom - top));
    }

    /**
     * 绘制柱, 每根柱平分绘图区宽度
     */
    protected void drawSticks(Canvas canvas) {
        // Equal limits would make valueToY divide by zero, so nothing is drawn then.
        if (stickData == null || stickData.isEmpty() || maxValue == minValue) {
            return;
        }
        float left = getAxisMarginLeft();
        float stickWidth = (getWidth() - getAxisMarginRight() - left) / getMaxSticksNum();

        Paint fill = new Paint();
        fill.setStyle(Style.FILL);
        Paint border = new Paint();
        border.setStyle(Style.STROKE);
        border.setColor(stickBorderColor);

        for (int i = 0; i < stickData.size(); i++) {
            StickEntity stick = stickData.get(i);
            // A stick colour of 0 falls back to the chart-wide fill colour.
            fill.setColor(stick.getColor() != 0 ? stick.getColor() : stickFillColor);
            // Leaves one pixel inside each edge of the slot; e.g. a 30 px slot draws the first
            // stick from 1 to 29, leaving a 2 px gap before the next.
            float x1 = left + i * stickWidth + 1;
            float x2 = x1 + stickWidth - 2;
            float y1 = valueToY(stick.getHigh());
            float y2 = valueToY(stick.getLow());
            // min/max keep the rectangle valid even when low lies above high; the border is drawn
            // after the fill so it stays visible.
            canvas.drawRect(x1, Math.min(y1, y2), x2, Math.max(y1, y2), fill);
            canvas.drawRect(x1, Math.min(y1, y2), x2, Math.max(y1, y2), border);
        }
    }

    /**
     * 柱的个数(至少为1, 供计算柱宽)
     */
    public int getMaxSticksNum() {
        if (stickData == null || stickData.isEmpty()) {
            return 1;
        }
        return stickData.size();
    }

    public List<StickEntity> getStickData() {
        return stickData;
    }

    public void setStickData(List<StickEntity> stickData) {
        this.stickData = stickData;
    }

    public int getStickBorderColor() {
        return stickBorderColor;
    }

    public void setStickBorderColor(int stickBorderColor) {
        this.stickBorderColor = stickBorderColor;
    }

    public int getStickFillColor() {
        return stickFillColor;
    }

    public void setStickFillColor(int stickFillColor) {
        this.stickFillColor = stickFillColor;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setxType(int xType) {
        this.xType = xType;
    }
}
