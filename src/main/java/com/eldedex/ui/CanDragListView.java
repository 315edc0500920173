/*
 * ListView that reorders rows by dragging after a long press. The long-press listener calls
 * startDrag, which snapshots the row into a bitmap, hides the row and marks a drag in progress.
 * From then on, onTouchEvent sends moves to onDrag and up or cancel events to stopDrag, instead of
 * to the list's own handling. dispatchTouchEvent records the y of every event in lastY; startDrag
 * uses it for the grab offset and dispatchDraw uses it to place the image. onDrag reports each
 * change of row as onChange with header-adjusted positions. The caller must move its data and
 * refresh, and layoutChildren then keeps the row at dragPosition hidden.
 */
package com.eldedex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 可拖动排序的 ListView：长按一行后，该行的影像跟着手指上下移动，
 * 每经过另一行就回调 OnChanageListener.onChange(from, to)，由调用方移动数据并刷新列表。
 * 靠近上下边缘时自动滚动。
 */
public class CanDragListView extends ListView {

    //拖动影像的透明度
    private static final int DRAG_ALPHA = 200;

    /**
     * Required: startDrag refuses to begin while it is null.
     */
    private OnChanageListener onChanageListener;

    //最近一次触摸的位置
    private int lastY;

    private boolean isDragging = false;

    /**
     * Set when a drag starts, so the first touch event afterwards also sends the list one
     * ACTION_CANCEL.
     */
    private boolean needCancelTouch = false;

    //拖动中的行当前所在位置
    private int dragPosition = INVALID_POSITION;

    //拖动的影像，及手指在影像中的纵向位置
    private Bitmap dragBitmap;
    /**
     * Example: a row top at 120 and a finger at 150 give 30. With the finger later at 400, the
     * image is drawn with its top at 370, so the grip point stays under the finger.
     */
    private int dragPointY;
    /**
     * The row's left edge is kept fixed, so the image moves only vertically.
     */
    private int dragLeft;

    private final Paint dragPaint = new Paint();

    public CanDragListView(Context context) {
        super(context);
        init();
    }

    public CanDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CanDragListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // An alpha of 200 out of 255 draws the dragged image partly transparent.
        dragPaint.setAlpha(DRAG_ALPHA);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press. When the drag cannot start, false leaves
                // the event to normal handling.
                return startDrag(view, position);
            }
        });
    }

    public void setOnChangeListener(OnChanageListener onChanageListener) {
        this.onChanageListener = onChanageListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event updates lastY before the list handles it, including events during a drag.
        lastY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    private boolean startDrag(View itemView, int position) {
        // Refuses header and footer rows, views not yet measured, and the case where no listener
        // is set.
        if (onChanageListener == null || itemView == null || itemView.getWidth() <= 0 || itemView.getHeight() <= 0
                || position < getHeaderViewsCount() || position >= getCount() - getFooterViewsCount()) {
            return false;
        }
        // ARGB_8888 snapshot of the row as it is currently drawn; stopDrag recycles it.
        dragBitmap = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888);
        itemView.draw(new Canvas(dragBitmap));
        dragPointY = lastY - itemView.getTop();
        dragLeft = itemView.getLeft();
        dragPosition = position;
        isDragging = true;
        needCancelTouch = true;
        itemView.setVisibility(View.INVISIBLE);
        if (getParent() != null) {
            // Stops parent views from taking over the gesture in the middle of a drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isDragging) {
            return super.onTouchEvent(ev);
        }
        if (needCancelTouch) {
            // The list's own press/scroll tracking is ended; the rest of the gesture is the drag.
            needCancelTouch = false;
            // Copy of the current event with its action changed to cancel; recycle returns the
            // copy to the pool.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onDrag((int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        // While dragging, every event is consumed, including the types that the switch ignores.
        return true;
    }

    private void onDrag(int y) {
        invalidate();
        // Rows are matched by the horizontal middle of the list, so only the height counts.
        int toPosition = pointToPosition(getWidth() / 2, y);
        // Example: with one header, a move from adapter position 3 to 4 reports onChange(2, 3). A
        // fast move across several rows gives one call that spans them.
        if (toPosition != INVALID_POSITION && toPosition != dragPosition
                && toPosition >= getHeaderViewsCount()
                && toPosition < getCount() - getFooterViewsCount()) {
            int from = dragPosition;
            dragPosition = toPosition;
            if (onChanageListener != null) {
                onChanageListener.onChange(from - getHeaderViewsCount(), toPosition - getHeaderViewsCount());
            }
        }
        // Scrolls while the finger is in the top or bottom sixth of the list.
        int edge = getHeight() / 6;
        int step = getHeight() / 20;
        if (y < edge) {
            smoothScrollBy(-step, 50);
        } else if (y > getHeight() - edge) {
            smoothScrollBy(step, 50);
        }
    }

    private void stopDrag() {
        isDragging = false;
        dragPosition = INVALID_POSITION;
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
        }
        // Once isDragging is false, layoutChildren stops hiding rows, so showing every child here
        // leaves the list fully visible.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        // Runs after super has positioned the rows. After the caller's data change and refresh,
        // the hidden slot therefore follows dragPosition rather than the view that was hidden
        // first.
        super.layoutChildren();
        if (isDragging) {
            // The row that holds the dragged item stays empty while its image is on the finger.
            int first = getFirstVisiblePosition();
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(first + i == dragPosition ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isDragging && dragBitmap != null) {
            // Drawn after the children, so the image lies on top of the rows.
            canvas.drawBitmap(dragBitmap, dragLeft, lastY - dragPointY, dragPaint);
        }
    }

    //拖动换位的回调：from、to 为数据的位置
    public interface OnChanageListener {
        void onChange(int from, int to);
    }
}
