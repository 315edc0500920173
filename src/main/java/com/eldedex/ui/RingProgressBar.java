/*
 * Draws a circular progress indicator: a grey full ring, a blue arc whose sweep is mProgress out
 * of 100, and the percentage text in the middle. setProgress clamps the value, redraws, and calls
 * the OnProgressListener whenever the result is 100. onMeasure asks for a 60 dp square plus
 * padding.
 */
package com.eldedex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上画进度弧，中间显示百分比。
 * 进度到 100 时回调 OnProgressListener.progressToComplete()。
 */
public class RingProgressBar extends View {

    private static final int MAX = 100;

    //默认直径(dp)
    private static final int DEFAULT_SIZE_DIP = 60;

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    /**
     * Stays within 0 to 100 because setProgress clamps it.
     */
    private int mProgress = 0;

    private OnProgressListener mOnProgressListener;

    public RingProgressBar(Context context) {
        super(context);
        init();
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // Both paints share the 4 dp stroke, so the arc covers the grey ring exactly.
        float ringWidth = 4 * density;
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(ringWidth);
        mRingPaint.setColor(Color.parseColor("#DDDDDD"));

        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(ringWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.parseColor("#3399FF"));

        mTextPaint.setColor(Color.parseColor("#3399FF"));
        // scaledDensity makes the text follow the user's font-size setting.
        mTextPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 设置进度(0-100)，在UI线程调用
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > MAX) {
            progress = MAX;
        }
        mProgress = progress;
        invalidate();
        // The callback runs on every call that ends at 100, including repeated calls and values
        // above 100, and only after the new value is stored.
        if (progress == MAX && mOnProgressListener != null) {
            mOnProgressListener.progressToComplete();
        }
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.mOnProgressListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this is 120 px plus padding.
        int size = (int) (DEFAULT_SIZE_DIP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = mRingPaint.getStrokeWidth() / 2f;
        float contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the oval, so subtracting one full stroke width keeps half a
        // stroke inside each side. 120 px of content with an 8 px stroke gives a 112 px diameter.
        float diameter = Math.min(contentW, contentH) - 2 * half;
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;
        float radius = diameter / 2f;
        // Centred in the padded area using the smaller side, so a non-square view still draws a
        // round ring.
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(mOval, mRingPaint);
        // The arc starts at twelve o'clock and runs clockwise.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mProgressPaint);
        // ascent is negative, so subtracting half of descent plus ascent from cy puts the text's
        // visual centre on the ring's centre.
        float textY = cy - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mProgress + "%", cx, textY, mTextPaint);
    }

    //进度完成的回调
    public interface OnProgressListener {
        /**
         * Called from setProgress, on whichever thread set the progress to 100.
         */
        void progressToComplete();
    }
}
