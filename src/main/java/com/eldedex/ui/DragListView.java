/*
 * Reorders the rows of a list by dragging. A drag starts from a long press when the mode is
 * ViewMode, or otherwise from a touch down on a row's visible handle view, which
 * onInterceptTouchEvent catches before the list acts on it. startDragItem computes the offsets and
 * scroll bands, snapshots the row, and hands it to startDragging, which shows it in a separate
 * non-touchable window placed in screen coordinates. onTouchEvent then moves that window with the
 * finger, calls DropViewListener.drop each time the finger reaches another row, and auto-scrolls
 * near the edges. stopDragging removes the window on release, cancel or detach.
 */
package com.eldedex.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldedex.R;

/**
 * 可拖动排序的 ListView，是 ExtDragListView 的简单版：整行拖动。
 * 浏览模式(ViewMode)下长按一行开始拖动；编辑模式下按住行左侧的拖动把手
 * (content_image_left_layout，编辑模式时显示) 即开始拖动。
 * 拖动时行的影像放在一个浮动窗口里跟随手指，经过另一行时回调 DropViewListener.drop(from, to)。
 */
public class DragListView extends ListView {

    /**
     * Used to create the ImageView placed in the overlay window.
     */
    private Context mContext;

    //浏览模式，长按后开始拖拽；其它值(编辑模式)按住拖动把手即开始拖拽
    private static final int ViewMode = 0;

    //当前模式
    private int mode = ViewMode;

    /**
     * Receives each move of the dragged item; without it no drag can start in either mode.
     */
    private DropViewListener mDropViewListener;

    /**
     * Adds, moves and removes the overlay window that holds the row image.
     */
    private WindowManager mWindowManager;

    //拖动时跟随手指的影像
    private ImageView mirrorView;

    /**
     * Kept for the whole drag, so each MOVE only changes y and passes the same params to
     * updateViewLayout.
     */
    private WindowManager.LayoutParams mLayoutParams;

    /**
     * This is the device's touch slop in pixels; startDragItem uses it to keep the starting touch
     * outside the scroll bands.
     */
    private int mScaledTouchSlop;

    //拖动时，手指与行上边框的距离
    private int mDragPointY;

    //拖动时，屏幕坐标与列表坐标的纵向差
    private int mDragOffsetY;

    //拖动中的行当前所在位置
    private int mDragCurrentPostion = INVALID_POSITION;

    //上边界scroll up
    private int mUpperBound;

    //下边界scroll down
    private int mLowerBound;

    //最近一次按下的位置
    private int downX;
    /**
     * downY is in list coordinates and downRawY in screen coordinates, both from the same
     * ACTION_DOWN, so their difference is the list's top on screen.
     */
    private int downY;
    private int downRawY;

    //透明度
    private float mAlpha = 0.8f;

    //长按开始拖动后，是否还要给 ListView 发送 CANCEL
    private boolean needCancelTouch = false;

    /**
     * Reused for each hit test on the handle, so no Rect is allocated per touch.
     */
    private final Rect mHandleRect = new Rect();

    public DragListView(Context context) {
        super(context);
        init(context);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // In any other mode the handle starts drags, so the long press is left to the
                // list.
                if (mode != ViewMode) {
                    return false;
                }
                // Remembered so that onTouchEvent sends the list a CANCEL only for drags started
                // by a long press; a handle drag is intercepted on ACTION_DOWN, before the list's
                // own touch handling sees the gesture.
                needCancelTouch = startDragItem(view, position);
                return needCancelTouch;
            }
        });
    }

    public void setMode(int mode) {
        // Any value other than ViewMode switches to handle dragging, checked on the next touch
        // down or long press.
        this.mode = mode;
    }

    public void setDropViewListener(DropViewListener onDropListener) {
        this.mDropViewListener = onDropListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down position is recorded for every gesture because startDragItem, called later from
        // a long press, needs it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            downRawY = (int) ev.getRawY();
            if (mode != ViewMode && mDropViewListener != null) {
                int position = pointToPosition(downX, downY);
                if (position != INVALID_POSITION) {
                    // Positions are adapter positions, but children cover only the visible rows,
                    // so the first visible position is subtracted.
                    View itemView = getChildAt(position - getFirstVisiblePosition());
                    if (isOnDragHandle(itemView, downX, downY) && startDragItem(itemView, position)) {
                        // The rest of the gesture comes to onTouchEvent.
                        return true;
                    }
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 触摸点是否在行的拖动把手上
     */
    private boolean isOnDragHandle(View itemView, int x, int y) {
        if (itemView == null) {
            return false;
        }
        // Returns false when the row has no handle view or the handle is not visible.
        View handle = itemView.findViewById(R.id.content_image_left_layout);
        if (handle == null || handle.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The handle's bounds start in its own coordinates. They are mapped into the row, then
        // shifted by the row's left and top into list coordinates, the same space as x and y.
        handle.getDrawingRect(mHandleRect);
        // The cast below is reached only when the handle is a descendant of the row, so the row is
        // a ViewGroup.
        if (handle != itemView) {
            ((ViewGroup) itemView).offsetDescendantRectToMyCoords(handle, mHandleRect);
        }
        mHandleRect.offset(itemView.getLeft(), itemView.getTop());
        return mHandleRect.contains(x, y);
    }

    private boolean startDragItem(View itemView, int position) {
        if (mDropViewListener == null || itemView == null || itemView.getWidth() <= 0 || itemView.getHeight() <= 0) {
            return false;
        }
        int height = getHeight();
        // The slop keeps the starting touch out of the scroll bands, so the drag does not scroll
        // at once.
        this.mUpperBound = Math.min(downY - this.mScaledTouchSlop, height / 3);
        // Example: a list 900 px high, a slop of 16 and a touch at y 200 give an upper bound of
        // min(184, 300) = 184 and a lower bound of max(216, 600) = 600, so scrolling up only
        // starts once the finger passes 184.
        this.mLowerBound = Math.max(downY + this.mScaledTouchSlop, height * 2 / 3);

        // Example: a touch at y 300 on a row whose top is 280 gives 20; with the list's top at 200
        // on screen, downRawY is 500 and the offset is 200.
        this.mDragPointY = downY - itemView.getTop();
        this.mDragOffsetY = downRawY - downY;

        Bitmap bitmap = Bitmap.createBitmap(itemView.getWidth(), itemView.getHeight(), Bitmap.Config.ARGB_8888);
        itemView.draw(new Canvas(bitmap));

        int[] location = new int[2];
        // The window is placed in screen coordinates, so the list's screen x is added to the row's
        // left.
        getLocationOnScreen(location);
        startDragging(bitmap, location[0] + itemView.getLeft(), downY);
        // Set after startDragging, because the stopDragging call inside it resets the position to
        // INVALID_POSITION.
        this.mDragCurrentPostion = position;
        // Hides the original row so only the floating image shows; layoutChildren then keeps
        // hiding whichever row holds the item.
        itemView.setVisibility(View.INVISIBLE);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return true;
    }

    private void startDragging(Bitmap bm, int screenX, int y) {
        try {
            // Removes any previous mirror so only one drag overlay window exists at a time.
            stopDragging();
            this.mLayoutParams = new WindowManager.LayoutParams();
            this.mLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            this.mLayoutParams.x = screenX;
            // Top of the image on screen: the finger's list y, minus its offset in the row, plus
            // the list's top on screen. With the numbers above, 300 - 20 + 200 = 480.
            this.mLayoutParams.y = y - this.mDragPointY + this.mDragOffsetY;
            this.mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            this.mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The window takes neither focus nor touches, so every touch still reaches this list,
            // and it may extend past the screen edges.
            this.mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                    | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            this.mLayoutParams.format = PixelFormat.TRANSLUCENT;
            this.mLayoutParams.windowAnimations = 0;
            // A window-level alpha of 0.8 makes the image partly see-through.
            this.mLayoutParams.alpha = this.mAlpha;

            ImageView imageView = new ImageView(this.mContext);
            imageView.setImageBitmap(bm);
            imageView.setPadding(0, 0, 0, 0);
            this.mWindowManager.addView(imageView, this.mLayoutParams);
            this.mirrorView = imageView;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events go to the list as usual unless a mirror window exists and a row is being dragged.
        if (this.mirrorView == null || this.mDragCurrentPostion == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        if (needCancelTouch) {
            // After a long press the list's own press/scroll tracking is ended; the rest of the
            // gesture is the drag.
            needCancelTouch = false;
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int y = (int) ev.getY();
                // Keeps the finger at the same point of the image as it moves.
                this.mLayoutParams.y = y - this.mDragPointY + this.mDragOffsetY;
                this.mWindowManager.updateViewLayout(this.mirrorView, this.mLayoutParams);

                // Probes the horizontal centre, so only the finger's height picks the row.
                int tempPosition = pointToPosition(getWidth() / 2, y);
                // pointToPosition gives -1 over dividers or empty space, and the last valid row is
                // kept then.
                if (tempPosition != INVALID_POSITION && tempPosition != this.mDragCurrentPostion
                        && tempPosition < getCount()) {
                    // The position is updated before drop is called, so any layout after the
                    // listener moves the item already hides the row at the new position. A fast
                    // move can skip rows, giving a call such as drop(2, 5).
                    int from = this.mDragCurrentPostion;
                    this.mDragCurrentPostion = tempPosition;
                    this.mDropViewListener.drop(from, tempPosition);
                }
                // Auto-scroll while the finger is above mUpperBound or below mLowerBound.
                if (y < this.mUpperBound) {
                    // Scrolls 8 px at once for each MOVE past a bound, so the scroll speed follows
                    // the rate of move events.
                    smoothScrollBy(-8, 0);
                } else if (y > this.mLowerBound) {
                    smoothScrollBy(8, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the drag and shows the rows again; the list keeps its scroll position.
                stopDragging();
                break;
        }
        return true;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (this.mirrorView != null) {
            // The row that holds the dragged item stays empty while its image is on the finger.
            int first = getFirstVisiblePosition();
            for (int i = 0; i < getChildCount(); i++) {
                // Children are reused across positions, so visibility is reset from adapter
                // positions on each layout.
                getChildAt(i).setVisibility(first + i == this.mDragCurrentPostion ? View.INVISIBLE : View.VISIBLE);
            }
        }
    }

    /**
     * 结束拖动，去掉浮动的影像。重复调用无影响。
     */
    public void stopDragging() {
        if (this.mirrorView != null) {
            try {
                // Errors while removing the window are only printed, so the state below is still
                // cleared.
                this.mWindowManager.removeView(this.mirrorView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Drops the ImageView's reference to the snapshot bitmap.
            this.mirrorView.setImageDrawable(null);
            this.mirrorView = null;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        this.mDragCurrentPostion = INVALID_POSITION;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The overlay is its own window and stays on screen until removed, so it is taken down
        // when the list leaves its window.
        stopDragging();
        super.onDetachedFromWindow();
    }

    //拖拽排序时、该方法被调用：把 from 位置的项目移到 to 位置
    public interface DropViewListener {
        /**
         * Called with adapter positions each time the dragged item reaches a new row. The list
         * itself only hides the row at the new position and does not move the item.
         */
        void drop(int from, int to);
    }
}
