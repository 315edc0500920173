/*
 * Draws a list of strings as a vertical wheel and lets the user drag to choose one.
 * mCurrentSelected is the centred index and mMoveLen the drag offset; dragging adds to the offset,
 * moveItems turns each half spacing of offset into a step to the next item, and releasing animates
 * the offset back to 0 and then reports the centred text to the listener. setData and setSelected
 * change the wheel without calling the listener.
 */
package com.eldedex.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动选择器: 上下拖动选择一项文字, 中间项最大最深, 越往两边越小越淡
 */
public class DatePickerView extends View {

    // 中间项上下各显示的项数
    private static final int SIDE_ITEMS = 1;
    // 项间距与最大字号的比例
    private static final float SPACING_SCALE = 1.6f;

    private final List<String> mDataList = new ArrayList<String>();
    /**
     * Index of the centred item; setData keeps it within the list, and it is 0 when the list is
     * empty.
     */
    private int mCurrentSelected;
    private boolean isLoop = true; // 是否循环滚动

    private final Paint mPaint;
    private final float mMaxTextSize;
    private final float mMinTextSize;
    /**
     * Distance between row centres: 18 times 1.6, that is 28.8 sp.
     */
    private final float mSpacing;

    private float mMoveLen = 0; // 中间项相对中心的偏移, 向下为正
    private float mLastDownY;
    private ValueAnimator mAnimator;
    private OnSelectListener mSelectListener;

    /**
     * 选中项改变的监听
     */
    public interface OnSelectListener {
        void onSelect(String text);
    }

    public DatePickerView(Context context) {
        this(context, null);
    }

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        mMaxTextSize = 18 * scaledDensity;
        mMinTextSize = 12 * scaledDensity;
        mSpacing = mMaxTextSize * SPACING_SCALE;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(Color.rgb(0x33, 0x33, 0x33));
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mSelectListener = listener;
    }

    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
        invalidate();
    }

    public void setData(List<String> datas) {
        mDataList.clear();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        // An index still inside the new list is kept, a larger one moves to the last item, and an
        // empty list gives 0.
        mCurrentSelected = Math.max(0, Math.min(mCurrentSelected, mDataList.size() - 1));
        mMoveLen = 0;
        requestLayout();
        invalidate();
    }

    public void setSelected(int selected) {
        // Out-of-range values are ignored, including the -1 that indexOf returns for text not in
        // the list.
        if (selected >= 0 && selected < mDataList.size()) {
            mCurrentSelected = selected;
            mMoveLen = 0;
            invalidate();
        }
    }

    public void setSelected(String text) {
        setSelected(mDataList.indexOf(text));
    }

    public String getSelected() {
        if (mDataList.isEmpty()) {
            return "";
        }
        return mDataList.get(mCurrentSelected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        mPaint.setTextSize(mMaxTextSize);
        float textWidth = mPaint.measureText("0000");
        for (String text : mDataList) {
            textWidth = Math.max(textWidth, mPaint.measureText(text));
        }
        // Width fits the widest entry at the largest size, never narrower than "0000", plus one
        // largest text size of margin on each side; height holds the centre row and one row above
        // and below.
        int width = (int) (textWidth + mMaxTextSize * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (mSpacing * (SIDE_ITEMS * 2 + 1)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = mDataList.size();
        if (size == 0) {
            return;
        }
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // One row beyond the visible ones on each side is drawn, so rows sliding in during a drag
        // already appear.
        for (int k = -SIDE_ITEMS - 1; k <= SIDE_ITEMS + 1; k++) {
            int index = mCurrentSelected + k;
            if (isLoop) {
                // Wraps negative indices too: -1 in a list of 5 becomes 4.
                index = ((index % size) + size) % size;
                // 项数太少时不重复画同一项
                if (k != 0 && Math.abs(k) * 2 >= size + (k < 0 ? 1 : 0)) {
                    // With 3 items the rows at plus and minus 2 are skipped; with 2 items only the
                    // row above the centre is drawn.
                    continue;
                }
            } else if (index < 0 || index >= size) {
                continue;
            }
            drawText(canvas, mDataList.get(index), centerX, centerY + k * mSpacing + mMoveLen, centerY);
        }
    }

    // 按离中心的距离决定字号与透明度
    private void drawText(Canvas canvas, String text, float x, float y, float centerY) {
        // Scale is 1 at the centre and 0 from two spacings away. Example: half a spacing off gives
        // 0.75, so text size 16.5 sp and alpha 70 + 138.75, truncated to 208.
        float scale = 1 - Math.min(1f, Math.abs(y - centerY) / (mSpacing * (SIDE_ITEMS + 1)));
        mPaint.setTextSize(mMinTextSize + (mMaxTextSize - mMinTextSize) * scale);
        mPaint.setAlpha((int) (70 + 185 * scale));
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        // Offsetting by half of ascent plus descent centres the glyphs vertically on y.
        float baseline = y - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, x, baseline, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.size() <= 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mAnimator != null) {
                    mAnimator.cancel();
                }
                mLastDownY = event.getY();
                ViewParent parent = getParent();
                if (parent != null) {
                    // Stops a scrolling parent from taking over the vertical drag once it has
                    // started.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mMoveLen += event.getY() - mLastDownY;
                mLastDownY = event.getY();
                moveItems();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                backToCenter();
                break;
            default:
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming here.
        return true;
    }

    // 偏移超过半个间距时换成相邻项; 不循环时到两端停住
    private void moveItems() {
        int size = mDataList.size();
        while (mMoveLen > mSpacing / 2) {
            if (!isLoop && mCurrentSelected == 0) {
                // Without looping, the first item holds the offset at half a spacing so the wheel
                // stops there.
                mMoveLen = Math.min(mMoveLen, mSpacing / 2);
                break;
            }
            // A downward drag brings the previous item to the centre. Example: spacing 40 and
            // offset 50 step back one item and leave offset 10.
            mCurrentSelected = (mCurrentSelected - 1 + size) % size;
            mMoveLen -= mSpacing;
        }
        while (mMoveLen < -mSpacing / 2) {
            if (!isLoop && mCurrentSelected == size - 1) {
                mMoveLen = Math.max(mMoveLen, -mSpacing / 2);
                break;
            }
            mCurrentSelected = (mCurrentSelected + 1) % size;
            mMoveLen += mSpacing;
        }
    }

    // 松手后回到中间并通知选中项
    private void backToCenter() {
        // Each release builds a fresh animator, which a new touch cancels in ACTION_DOWN.
        mAnimator = ValueAnimator.ofFloat(mMoveLen, 0);
        mAnimator.setDuration(150);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mMoveLen = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag lives in this listener instance, so a cancelled animation never
                // reports; a finished one reports even when the selection did not change.
                if (!canceled && mSelectListener != null) {
                    mSelectListener.onSelect(getSelected());
                }
            }
        });
        mAnimator.start();
    }
}
