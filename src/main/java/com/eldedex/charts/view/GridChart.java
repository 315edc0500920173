/*
 * A custom View that draws a chart frame: a border, X and Y axes, evenly spaced horizontal and
 * vertical grid lines with text labels, and a cross-hair that follows the finger. Subclasses fill
 * latitudeTitles and longitudeTitles. Before drawing, onDraw widens the left margin to fit the
 * widest Y label, and every plot coordinate is then derived from the margins and the current view
 * size. A touch stores touchPoint, requests a redraw and passes this view to each
 * ITouchEventResponse registered through addNotify, in registration order. Setters only store
 * values and do not invalidate, so changes show on the next draw.
 */
package com.eldedex.charts.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.eldedex.charts.event.ITouchEventNotify;
import com.eldedex.charts.event.ITouchEventResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 网格图表: 边框、X/Y轴、纬线(横线)、经线(竖线)及其标题, 触摸时显示十字线
 * 纬线把绘图区的高度分成 latitudeNum 等分, 经线把宽度分成 longitudeNum 等分
 */
public class GridChart extends View implements IChart, ITouchEventNotify {

    private int axisXColor = Color.RED; // X轴颜色
    private int axisYColor = Color.RED; // Y轴颜色
    private int borderColor = Color.BLACK; // 边框颜色
    private int latitudeColor = Color.GRAY; // 纬线颜色
    private int longitudeColor = Color.GRAY; // 经线颜色
    private int latitudeFontColor = Color.BLACK; // 纬线标题字体颜色
    private int longitudeFontColor = Color.BLACK; // 经线标题字体颜色
    private int crossColor = Color.CYAN; // 十字线颜色
    /**
     * Set in init from 10sp, so it follows the user's font-size setting.
     */
    private float fontSize; // 标题字体大小(px)

    /**
     * Starts at 42dp in init and can only grow, in fitAxisMarginLeft.
     */
    private float axisMarginLeft; // 左边距(Y轴位置)
    /**
     * One line of label text plus 6dp, leaving room for the X labels under the axis.
     */
    private float axisMarginBottom; // 下边距(X轴位置)
    /**
     * The top and right margins are in raw pixels, unlike the dp-based left and bottom ones.
     */
    private float axisMarginTop = 5; // 上边距
    private float axisMarginRight = 5; // 右边距

    /**
     * Number of equal bands, giving latitudeNum+1 line positions from the X axis (i=0) to the top
     * (i=latitudeNum). A value of 0 or less skips both lines and titles.
     */
    private int latitudeNum = 4; // 纬线等分数
    private int longitudeNum = 4; // 经线等分数

    private boolean displayLatitude = true;
    private boolean displayLongitude = true;
    private boolean displayAxisXTitle = true;
    private boolean displayAxisYTitle = true;
    private boolean displayCrossXOnTouch = true;
    private boolean displayCrossYOnTouch = true;

    // 纬线标题(由下往上) / 经线标题(由左往右), 由子类按数据生成
    protected List<String> latitudeTitles;
    protected List<String> longitudeTitles;

    /**
     * Set on DOWN and MOVE and cleared on UP and CANCEL. The cross is drawn only while it is
     * non-null.
     */
    private PointF touchPoint; // 当前触摸点, 无触摸时为null
    private final List<ITouchEventResponse> notifyList = new ArrayList<ITouchEventResponse>();

    public GridChart(Context context) {
        super(context);
        init();
    }

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * At density 2 and scaledDensity 2, fontSize is 20 px, the left margin 84 px, and the bottom
     * margin 20+12 = 32 px.
     */
    private void init() {
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        fontSize = 10 * scaledDensity;
        axisMarginLeft = 42 * density;
        axisMarginBottom = fontSize + 6 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Must run before any plot edge is computed, because plotLeft reads axisMarginLeft.
        fitAxisMarginLeft();
        drawBorder(canvas);
        // Titles are drawn in the same loop as the lines, so the loop runs when either one is
        // shown.
        if (displayLatitude || displayAxisYTitle) {
            drawLatitudes(canvas);
        }
        if (displayLongitude || displayAxisXTitle) {
            drawLongitudes(canvas);
        }
        // The axes are drawn after the grid so they stay on top, and the cross is drawn last, over
        // everything.
        drawAxis(canvas);
        if (touchPoint != null) {
            drawCross(canvas);
        }
    }

    /**
     * 左边距至少要放得下最宽的纬线标题
     */
    private void fitAxisMarginLeft() {
        if (!displayAxisYTitle || latitudeTitles == null) {
            return;
        }
        Paint paint = titlePaint(latitudeFontColor);
        float need = 0;
        for (String title : latitudeTitles) {
            need = Math.max(need, paint.measureText(title));
        }
        // Adds half a font size of space between the text and the axis. With a widest label of 60
        // px and fontSize 20, need is 70: a margin of 84 stays, while one of 60 becomes 70. The
        // margin never shrinks when labels later get shorter.
        need += fontSize / 2;
        if (axisMarginLeft < need) {
            axisMarginLeft = need;
        }
    }

    private Paint titlePaint(int color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(fontSize);
        return paint;
    }

    private Paint linePaint(int color) {
        Paint paint = new Paint();
        paint.setStyle(Style.STROKE);
        paint.setColor(color);
        return paint;
    }

    /**
     * The plot area runs from the left margin to width minus the right margin, and from the top
     * margin to height minus the bottom margin. Grid, axis and cross positions all come from these
     * four edges.
     */
    private float plotLeft() {
        return axisMarginLeft;
    }

    private float plotRight() {
        return getWidth() - axisMarginRight;
    }

    private float plotTop() {
        return axisMarginTop;
    }

    private float plotBottom() {
        return getHeight() - axisMarginBottom;
    }

    // 绘制边框
    private void drawBorder(Canvas canvas) {
        // The minus 1 keeps the right and bottom strokes inside the view's bounds.
        canvas.drawRect(0, 0, getWidth() - 1, getHeight() - 1, linePaint(borderColor));
    }

    // 绘制X轴与Y轴
    private void drawAxis(Canvas canvas) {
        Paint paint = linePaint(axisXColor);
        // The Y axis reuses the same 2 px paint, only recoloured.
        paint.setStrokeWidth(2);
        canvas.drawLine(plotLeft(), plotBottom(), plotRight(), plotBottom(), paint);
        paint.setColor(axisYColor);
        canvas.drawLine(plotLeft(), plotTop(), plotLeft(), plotBottom(), paint);
    }

    // 绘制纬线及其标题(Y轴刻度)
    private void drawLatitudes(Canvas canvas) {
        if (latitudeNum <= 0) {
            return;
        }
        Paint line = linePaint(latitudeColor);
        Paint font = titlePaint(latitudeFontColor);
        font.setTextAlign(Paint.Align.RIGHT);
        // For a plot from y=5 to y=205 with 4 bands, step is 50, placing lines at 205, 155, 105,
        // 55 and 5.
        float step = (plotBottom() - plotTop()) / latitudeNum;
        for (int i = 0; i <= latitudeNum; i++) {
            float y = plotBottom() - i * step;
            // i=0 lies on the X axis, which drawAxis draws, so no grid line is drawn there.
            if (displayLatitude && i > 0) {
                canvas.drawLine(plotLeft(), y, plotRight(), y, line);
            }
            // Only the first latitudeNum+1 titles are used. With fewer titles, the upper lines get
            // none.
            if (displayAxisYTitle && latitudeTitles != null && i < latitudeTitles.size()) {
                // 标题以纬线为中线, 但不超出上下边界
                float baseline = Math.max(y + fontSize / 2, fontSize);
                baseline = Math.min(baseline, plotBottom());
                // Right-aligned, a quarter of a font size to the left of the Y axis.
                canvas.drawText(latitudeTitles.get(i), plotLeft() - fontSize / 4, baseline, font);
            }
        }
    }

    // 绘制经线及其标题(X轴刻度)
    private void drawLongitudes(Canvas canvas) {
        if (longitudeNum <= 0) {
            return;
        }
        Paint line = linePaint(longitudeColor);
        Paint font = titlePaint(longitudeFontColor);
        float step = (plotRight() - plotLeft()) / longitudeNum;
        // Labels sit one font height plus 2 px below the X axis, inside the bottom margin.
        float baseline = plotBottom() + fontSize + 2;
        for (int i = 0; i <= longitudeNum; i++) {
            float x = plotLeft() + i * step;
            if (displayLongitude && i > 0) {
                canvas.drawLine(x, plotTop(), x, plotBottom(), line);
            }
            // Only the first longitudeNum+1 titles are used. Alignment is set for each label
            // because the same Paint is reused through the loop.
            if (displayAxisXTitle && longitudeTitles != null && i < longitudeTitles.size()) {
                // 首尾标题靠内对齐, 其余居中
                if (i == 0) {
                    font.setTextAlign(Paint.Align.LEFT);
                } else if (i == longitudeNum) {
                    font.setTextAlign(Paint.Align.RIGHT);
                } else {
                    font.setTextAlign(Paint.Align.CENTER);
                }
                canvas.drawText(longitudeTitles.get(i), x, baseline, font);
            }
        }
    }

    // 触摸时的十字线
    private void drawCross(Canvas canvas) {
        Paint paint = linePaint(crossColor);
        // Each line of the cross is drawn only when the touch lies inside the plot along that
        // axis, so a touch in a margin shows at most one line.
        if (displayCrossXOnTouch && touchPoint.x >= plotLeft() && touchPoint.x <= plotRight()) {
            canvas.drawLine(touchPoint.x, plotTop(), touchPoint.x, plotBottom(), paint);
        }
        if (displayCrossYOnTouch && touchPoint.y >= plotTop() && touchPoint.y <= plotBottom()) {
            canvas.drawLine(plotLeft(), touchPoint.y, plotRight(), touchPoint.y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With both cross lines turned off, touches go to the default View handling and listeners
        // are not notified.
        if (!displayCrossXOnTouch && !displayCrossYOnTouch) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touchPoint = new PointF(event.getX(), event.getY());
                invalidate();
                // Listeners are notified on DOWN and MOVE but not on UP or CANCEL.
                notifyEventAll(this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchPoint = null;
                invalidate();
                break;
            default:
                break;
        }
        // Returning true claims the gesture, so MOVE and UP events keep arriving here.
        return true;
    }

    @Override
    public void addNotify(ITouchEventResponse e) {
        notifyList.add(e);
    }

    @Override
    public void removeNotify(int index) {
        // Out-of-range indexes are ignored rather than throwing.
        if (index >= 0 && index < notifyList.size()) {
            notifyList.remove(index);
        }
    }

    @Override
    public void removeAllNotify() {
        notifyList.clear();
    }

    /**
     * Each listener receives the view passed in, which need not be this chart.
     */
    @Override
    public void notifyEventAll(GridChart view) {
        for (ITouchEventResponse e : notifyList) {
            e.notifyEvent(view);
        }
    }

    /**
     * Reflects any widening only after a draw has run fitAxisMarginLeft.
     */
    public float getAxisMarginLeft() {
        return axisMarginLeft;
    }

    public float getAxisMarginBottom() {
        return axisMarginBottom;
    }

    public float getAxisMarginTop() {
        return axisMarginTop;
    }

    public void setAxisMarginTop(float axisMarginTop) {
        this.axisMarginTop = axisMarginTop;
    }

    public float getAxisMarginRight() {
        return axisMarginRight;
    }

    public void setAxisMarginRight(float axisMarginRight) {
        this.axisMarginRight = axisMarginRight;
    }

    public void setAxisXColor(int axisXColor) {
        this.axisXColor = axisXColor;
    }

    public void setAxisYColor(int axisYColor) {
        this.axisYColor = axisYColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setLatitudeColor(int latitudeColor) {
        this.latitudeColor = latitudeColor;
    }

    public void setLongitudeColor(int longitudeColor) {
        this.longitudeColor = longitudeColor;
    }

    public void setLatitudeFontColor(int latitudeFontColor) {
        this.latitudeFontColor = latitudeFontColor;
    }

    public void setLongitudeFontColor(int longitudeFontColor) {
        this.longitudeFontColor = longitudeFontColor;
    }

    public int getLatitudeNum() {
        return latitudeNum;
    }

    /**
     * Takes effect on the next draw. A value of 0 or less hides both the grid lines and the
     * titles.
     */
    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = latitudeNum;
    }

    public int getLongitudeNum() {
        return longitudeNum;
    }

    public void setLongitudeNum(int longitudeNum) {
        this.longitudeNum = longitudeNum;
    }

    public void setDisplayLatitude(boolean displayLatitude) {
        this.displayLatitude = displayLatitude;
    }

    public void setDisplayLongitude(boolean displayLongitude) {
        this.displayLongitude = displayLongitude;
    }

    public void setDisplayAxisXTitle(boolean displayAxisXTitle) {
        this.displayAxisXTitle = displayAxisXTitle;
    }

    public void setDisplayAxisYTitle(boolean displayAxisYTitle) {
        this.displayAxisYTitle = displayAxisYTitle;
    }

    public void setDisplayCrossXOnTouch(boolean displayCrossXOnTouch) {
        this.displayCrossXOnTouch = displayCrossXOnTouch;
    }

    public void setDisplayCrossYOnTouch(boolean displayCrossYOnTouch) {
        this.displayCrossYOnTouch = displayCrossYOnTouch;
    }
}
