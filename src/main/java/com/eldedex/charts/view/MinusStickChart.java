/*
 * Draws a bar chart over the inherited StickChart in which each bar spans from an entry's low
 * value to its high value, so bars reach below zero when the value range does. drawSticks reads
 * the stick list, the inherited minValue, maxValue and margins, fills each bar with a solid or
 * vertically graded colour, then outlines it. The doubleGroup, useGradient and gradColor settings
 * are read on every call, so changes apply the next time drawSticks runs.
 */
package com.eldedex.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.eldedex.charts.entiry.StickEntity;

import java.util.List;

/**
 * 坐标轴图表
 * 
 */
public class MinusStickChart extends StickChart {

    private boolean doubleGroup; // 是否双组
    private boolean useGradient; // 是否使用渐进式变色
    private int gradColor = Color.WHITE; // 渐进式变色的结束颜色

    public MinusStickChart(Context context) {
        super(context);
    }

    public MinusStickChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MinusStickChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Each bar gets an equal share of the width right of the left margin, minus 6 for spacing, and
     * the first bar starts 3 past the margin. With width 600, margin 60 and 9 sticks, bars are 54
     * wide and the first runs from 63 to 117.
     */
    @Override
    protected void drawSticks(Canvas canvas) {
        // 动态计算棒宽度
        float stickWidth = (getWidth() - super.getAxisMarginLeft())
                / super.getMaxSticksNum() - 6;
        // 端点x坐标
        float x1 = super.getAxisMarginLeft() + 3;
        float x2, y2;

        // Both paints are created once per draw and reused for every bar, so each iteration must
        // set the fill colour or shader again.
        Paint mPaintFill = new Paint();
        mPaintFill.setStyle(Style.FILL);
        mPaintFill.setColor(getStickFillColor());

        Paint mPaintBorder = new Paint();
        mPaintBorder.setStyle(Style.STROKE);
        mPaintBorder.setStrokeWidth(2);
        mPaintBorder.setColor(getStickBorderColor());

        List<StickEntity> data = getStickData();

        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                StickEntity stick = data.get(i);

                // 配色
                if (stick.getColor() != 0) {
                    if (useGradient) {
                        // 渐进式变色
                        Shader shader = new LinearGradient(0, 0, 0,
                                getHeight(), stick.getColor(), gradColor,
                                Shader.TileMode.MIRROR);
                        mPaintFill.setShader(shader);
                    } else {
                        // 非渐进式变色
                        mPaintFill.setColor(stick.getColor());
                    }
                } else {
                    if (useGradient) {
                        // 渐进式变色
                        Shader shader = new LinearGradient(0, 0, 0,
                                getHeight(), getStickFillColor(), gradColor,
                                Shader.TileMode.MIRROR);
                        mPaintFill.setShader(shader);
                    } else {
                        // 非渐进式变色
                        mPaintFill.setColor(getStickFillColor());
                    }
                }

                // Maps a value to a y coordinate, with larger values higher up. With minValue -10,
                // maxValue 10, height 420, bottom margin 20 and top margin 0, a high of 5 gives (1
                // - 0.75) * 400 = 100 and a low of -10 gives 400.
                y2 = (float) ((1 - (stick.getHigh() - minValue)
                        / (double) (maxValue - minValue))
                        * (getHeight() - super.getAxisMarginBottom()) - super
                        .getAxisMarginTop());

                float y3 = (float) ((1 - (stick.getLow() - minValue)
                        / (double) (maxValue - minValue))
                        * (getHeight() - super.getAxisMarginBottom()) - super
                        .getAxisMarginTop());

                x2 = x1 + stickWidth;
                // 绘制矩形
                canvas.drawRect(x1, y2, x2, y3, mPaintFill);
                // Drawn after the fill so the outline stays visible on top of it.
                canvas.drawRect(x1, y2, x2, y3, mPaintBorder);

                // Single-group bars are 6 apart; double-group bars are 4 plus the entry's wd
                // apart, so with wd 8 the bar after one ending at 117 starts at 129.
                if (!doubleGroup) {
                    x1 = x2 + 6;
                } else if(doubleGroup){
                    x1 = x2 + 4 + stick.getWd();
                }
            }
        }
    }

    public boolean isDoubleGroup() {
        return doubleGroup;
    }

    public void setDoubleGroup(boolean doubleGroup) {
        this.doubleGroup = doubleGroup;
    }

    public boolean isUseGradient() {
        return useGradient;
    }

    public void setUseGradient(boolean useGradient) {
        this.useGradient = useGradient;
    }

    public int getGradColor() {
        return gradColor;
    }

    public void setGradColor(int gradColor) {
        this.gradColor = gradColor;
    }
}
