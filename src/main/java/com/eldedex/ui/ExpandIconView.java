/*
 * Draws a two-segment chevron whose middle point moves with mFraction, from below the ends (a down
 * arrow) at 0, through a flat line at 0.5, to above the ends (an up arrow) at 1. setFraction
 * clamps the target and either applies it at once or animates mFraction to it over 150 ms,
 * redrawing on each frame. onDraw builds the path from mFraction and the padded bounds.
 */
package com.eldedex.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 展开/收起的小箭头：由两条线段组成，fraction 决定中点的高低。
 * 0 为向下的箭头(展开)，1 为向上的箭头(收起)，0.5 为一条水平线。
 */
public class ExpandIconView extends View {

    private static final long ANIMATION_DURATION = 150L;

    //默认大小(dp)
    private static final int DEFAULT_SIZE_DIP = 24;

    /**
     * The stroke width is set in init to 3 dp, and onDraw insets the path by that width so the
     * round caps stay inside the view.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private float mFraction = 0f;

    private ValueAnimator mAnimator;

    public ExpandIconView(Context context) {
        super(context);
        init();
    }

    public ExpandIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mPaint.setColor(Color.parseColor("#999999"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置箭头状态，animate 为 true 时从当前状态渐变过去
     */
    public void setFraction(float fraction, boolean animate) {
        // Out-of-range values are clamped, so 1.4 becomes 1.
        fraction = Math.max(0f, Math.min(1f, fraction));
        if (mAnimator != null) {
            // Cancelling first lets a new call start from whatever value the running animation had
            // reached.
            mAnimator.cancel();
            mAnimator = null;
        }
        // With no animation requested, or no change, the value is applied directly with a single
        // redraw.
        if (!animate || fraction == mFraction) {
            mFraction = fraction;
            invalidate();
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mFraction, fraction);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mFraction = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is 24 dp plus padding, and resolveSize lets an exact or smaller limit
        // from the parent win. At density 3 this is 72 px plus padding.
        int size = (int) (DEFAULT_SIZE_DIP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator so it no longer updates or redraws a detached view.
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        float left = getPaddingLeft() + stroke;
        float right = getWidth() - getPaddingRight() - stroke;
        float top = getPaddingTop() + stroke;
        float bottom = getHeight() - getPaddingBottom() - stroke;
        // Nothing is drawn when padding and stroke leave no room.
        if (right <= left || bottom <= top) {
            return;
        }
        float width = right - left;
        float centerY = (top + bottom) / 2f;
        // The arms rise or fall by up to a quarter of the width around the centre line.
        float amplitude = Math.min(width / 4f, (bottom - top) / 2f);
        // Example: at fraction 0 the offset is -amplitude, so the ends sit above the centre line
        // and the middle below it, a downward arrow; at 1 it is the reverse.
        float offset = (mFraction - 0.5f) * 2f * amplitude;
        mPath.reset();
        mPath.moveTo(left, centerY + offset);
        mPath.lineTo(left + width / 2f, centerY - offset);
        mPath.lineTo(right, centerY + offset);
        canvas.drawPath(mPath, mPaint);
    }
}
