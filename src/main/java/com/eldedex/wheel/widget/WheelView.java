package com.eldedex.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: 上下拖动或快速滑动选择一项, 停止后对准中间的选中框
 */
public class WheelView extends View {

    // 默认显示的项数
    private static final int DEF_VISIBLE_ITEMS = 5;
    // 对准动画的时间(ms)
    private static final int JUSTIFY_DURATION = 300;

    private WheelDispAdapter viewAdapter;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private int currentItem = 0;

    // 当前项相对中间位置的偏移(px), 向下为正
    private int scrollingOffset = 0;
    // 已通知开始滚动
    private boolean isScrollingPerformed;
    // 正在做对准动画
    private boolean justifying;
    private int lastScrollY;

    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    // 项视图的父布局(只用于生成LayoutParams, 不显示)
    private final LinearLayout itemsParent;
    private View recycledItem;
    private final Paint centerPaint;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        itemsParent = new LinearLayout(context);
        itemsParent.setOrientation(LinearLayout.VERTICAL);
        centerPaint = new Paint();
        centerPaint.setColor(Color.GRAY);
        centerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        if (count > 0) {
            visibleItems = count;
            requestLayout();
            invalidate();
        }
    }

    public void setViewAdapter(WheelDispAdapter adapter) {
        viewAdapter = adapter;
        recycledItem = null;
        scrollingOffset = 0;
        if (currentItem >= getItemsCount()) {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置当前项, 超出范围时取最近的一项
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, count - 1));
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    // 取得一项的视图并按给定宽高排版
    private View layoutItem(int index, int widthSpec, int heightSpec) {
        recycledItem = viewAdapter.getItem(index, recycledItem, itemsParent);
        recycledItem.measure(widthSpec, heightSpec);
        recycledItem.layout(0, 0, recycledItem.getMeasuredWidth(), recycledItem.getMeasuredHeight());
        return recycledItem;
    }

    private int getItemHeight() {
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height > 0) {
            return Math.max(1, height / visibleItems);
        }
        if (getItemsCount() == 0) {
            return 1;
        }
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        return Math.max(1, layoutItem(0, unspecified, unspecified).getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int itemWidth = 0;
        int itemHeight = 0;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getItemsCount(); i++) {
            View item = layoutItem(i, unspecified, unspecified);
            itemWidth = Math.max(itemWidth, item.getMeasuredWidth());
            itemHeight = Math.max(itemHeight, item.getMeasuredHeight());
        }
        // 左右各留一点空白, 方便拖动
        int margin = (int) (10 * getResources().getDisplayMetrics().density);
        int width = itemWidth + 2 * margin + getPaddingLeft() + getPaddingRight();
        int height = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        width = Math.max(width, getSuggestedMinimumWidth());
        height = Math.max(height, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int centerY = getPaddingTop() + contentHeight / 2;
        int widthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);

        canvas.save();
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            View item = layoutItem(i, widthSpec, heightSpec);
            int top = centerY - itemHeight / 2 + (i - currentItem) * itemHeight + scrollingOffset;
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            item.draw(canvas);
            canvas.restore();
        }
        canvas.restore();

        // 中间的选中框
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, centerPaint);
        canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // 拖动滚轮时不让外层滚动
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        if (!gestureDetector.onTouchEvent(event)
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            scroller.forceFinished(true);
            justifying = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollY = 0;
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
            invalidate();
            return true;
        }
    };

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }

    /**
     * 滚动delta像素: 偏移超过一项时改变当前项, 到两端时停住
     * 返回是否已停在两端
     */
    private boolean doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = getItemsCount();
        int offset = scrollingOffset + delta;
        int pos = currentItem - offset / itemHeight;
        boolean atEnd = false;
        if (pos <= 0) {
            pos = 0;
            atEnd = true;
        } else if (pos >= count - 1) {
            pos = count - 1;
            atEnd = true;
        }
        offset -= (currentItem - pos) * itemHeight;
        setCurrentItem(pos);
        if ((pos == 0 && offset > 0) || (pos == count - 1 && offset < 0)) {
            offset = 0;
        } else {
            atEnd = false;
        }
        scrollingOffset = offset;
        invalidate();
        return atEnd;
    }

    // 滚动结束后对准最近的一项
    private void justify() {
        int itemHeight = getItemHeight();
        int offset = scrollingOffset;
        int distance;
        if (Math.abs(offset) <= itemHeight / 2) {
            distance = -offset;
        } else if (offset > 0) {
            distance = itemHeight - offset;
        } else {
            distance = -itemHeight - offset;
        }
        if (distance == 0) {
            finishScrolling();
            return;
        }
        justifying = true;
        lastScrollY = 0;
        scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        int delta = y - lastScrollY;
        lastScrollY = y;
        if (delta != 0 && doScroll(delta) && !justifying) {
            // 惯性滚动到了两端
            scroller.forceFinished(true);
        }
        if (!scroller.isFinished()) {
            postInvalidate();
        } else if (justifying) {
            justifying = false;
            finishScrolling();
        } else {
            justify();
        }
    }
}
