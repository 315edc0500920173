/*
 * Lets the user reorder menus in a grid by long-pressing one and dragging it. dispatchTouchEvent
 * records every touch point. The long-press listener snapshots the pressed cell into a bitmap and
 * sets the drag state, onTouchEvent routes the rest of the gesture to onDrag and stopDrag, and
 * dispatchDraw paints the snapshot under the finger. Each time the finger enters another cell, the
 * adapter's exchange moves the menu and dragPosition follows it, while layoutChildren keeps the
 * cell at dragPosition hidden. The adapter must implement DragAdapter; with any other adapter a
 * long press starts no drag.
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
import android.widget.GridView;
import android.widget.ListAdapter;

import com.eldedex.androidcomm.DragAdapter;

/**
 * 菜单编辑中“已选择”菜单的网格，每行 3 个（XML 设置了 numColumns 时以 XML 为准）。
 * 长按一个菜单后可拖动排序：菜单的影像跟着手指移动，经过其它位置时调用 DragAdapter.exchange
 * 把它移到该位置，松手后显示放下的菜单。靠近上下边缘时自动滚动。
 */
public class DragGrid extends GridView {

    //每行菜单数
    private static final int DEFAULT_NUM_COLUMNS = 3;

    //拖动影像的透明度
    private static final int DRAG_ALPHA = 200;

    //最近一次触摸的位置
    private int lastX;
    /**
     * Both values are in grid coordinates and are taken from every event in dispatchTouchEvent,
     * because the long-press callback gets no touch position of its own.
     */
    private int lastY;

    //是否正在拖动
    private boolean isDragging = false;

    //拖动前是否已给 GridView 发送 CANCEL
    private boolean needCancelTouch = false;

    //拖动中的菜单当前所在位置
    private int dragPosition = INVALID_POSITION;

    //拖动的影像及手指在影像中的位置
    private Bitmap dragBitmap;
    /**
     * This is the finger's offset inside the pressed cell, and the image keeps that offset as it
     * moves. A cell at left 100 pressed at x 130 gives 30, so at x 250 the image is drawn from
     * 220.
     */
    private int dragPointX;
    private int dragPointY;

    /**
     * Only its alpha is set, so the snapshot is drawn at 200 of 255 opacity.
     */
    private final Paint dragPaint = new Paint();

    public DragGrid(Context context) {
        super(context);
        setNumColumns(DEFAULT_NUM_COLUMNS);
        init();
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default of three columns applies only when the layout gives no android:numColumns,
        // so an XML value is not overwritten.
        if (attrs == null || attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "numColumns") == null) {
            setNumColumns(DEFAULT_NUM_COLUMNS);
        }
        init();
    }

    private void init() {
        dragPaint.setAlpha(DRAG_ALPHA);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press so no item click follows; false lets
                // normal handling go on.
                return startDrag(view, position);
            }
        });
    }

    private DragAdapter getDragAdapter() {
        ListAdapter adapter = getAdapter();
        return (adapter instanceof DragAdapter) ? (DragAdapter) adapter : null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastX = (int) ev.getX();
        lastY = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    private boolean startDrag(View itemView, int position) {
        DragAdapter adapter = getDragAdapter();
        // No drag starts without a DragAdapter or with an unmeasured cell, since a bitmap of zero
        // width or height cannot be created.
        if (adapter == null || itemView == null || itemView.getWidth() <= 0 || itemView.getHeight() <= 0) {
            return false;
        }
        dragBitmap = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888);
        // The cell is drawn once here, so the moving image is a snapshot and does not follow later
        // changes to the cell.
        itemView.draw(new Canvas(dragBitmap));
        dragPointX = lastX - itemView.getLeft();
        dragPointY = lastY - itemView.getTop();
        dragPosition = position;
        isDragging = true;
        // Makes onTouchEvent send one CANCEL to the GridView on the next event, which ends the
        // press and scroll tracking begun by this gesture.
        needCancelTouch = true;
        adapter.setShowDropItem(false);
        itemView.setVisibility(View.INVISIBLE);
        if (getParent() != null) {
            // Keeps a scrolling parent from taking over the gesture while the menu is dragged.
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
            // The grid's own press/scroll tracking is ended; the rest of the gesture is the drag.
            needCancelTouch = false;
            // A copy of the current event with only its action changed, so the GridView sees the
            // CANCEL at the real position; the copy is recycled right after.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                onDrag((int) ev.getX(), (int) ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        return true;
    }

    private void onDrag(int x, int y) {
        invalidate();
        // The target comes from the finger, not the image, so a cell becomes the target as soon as
        // the finger enters it.
        int toPosition = pointToPosition(x, y);
        DragAdapter adapter = getDragAdapter();
        if (adapter != null && toPosition != INVALID_POSITION && toPosition != dragPosition
                && toPosition < adapter.getCount()) {
            // The menu is moved before dragPosition is updated, so dragPosition always names where
            // the menu now sits, which layoutChildren uses to hide that cell.
            adapter.exchange(dragPosition, toPosition);
            dragPosition = toPosition;
        }
        // Scrolls while the finger is in the top or bottom sixth of the grid.
        int edge = getHeight() / 6;
        // For a grid 600 px high, the band is 100 px and each MOVE inside it scrolls 30 px over 50
        // ms.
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
            // The bitmap is only needed while dragging, so its pixels are released here.
            dragBitmap.recycle();
            dragBitmap = null;
        }
        // Undoes the hiding done by startDrag and layoutChildren for every child now on screen.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
        DragAdapter adapter = getDragAdapter();
        if (adapter != null) {
            // Turns the drop item back on and rebinds all cells so the grid shows the final order.
            adapter.setShowDropItem(true);
            adapter.notifyDataSetChanged();
        }
        invalidate();
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (isDragging) {
            // The cell that holds the dragged menu stays empty while its image is on the finger.
            int first = getFirstVisiblePosition();
            for (int i = 0; i < getChildCount(); i++) {
                // Children are reused during layout, so visibility is set by adapter position each
                // time. With the first visible position at 6, child 2 is position 8.
                getChildAt(i).setVisibility(first + i == dragPosition ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isDragging && dragBitmap != null) {
            // Drawn after the children so the image lies above every cell.
            canvas.drawBitmap(dragBitmap, lastX - dragPointX, lastY - dragPointY, dragPaint);
        }
    }
}
