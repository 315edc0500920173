package com.eldedex.ui.slidinguppanel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 可上拉的面板布局：子视图竖排，面板是最后一个没有 layout_weight 的子视图
 * （都有 weight 时取最后一个子视图），面板以外有 weight 的子视图（如地图）是主内容，分剩下的高度。
 * 面板高度由状态决定：COLLAPSED 只露出顶部一条，ANCHORED 占可用高度的一半，
 * EXPANDED 占满除其它固定高度子视图（如标题栏）外的全部高度，HIDDEN 不显示。
 * 在面板上竖向拖动可改变高度，松手后停到最近的状态；面板展开时主内容上盖一层渐暗，
 * 点击渐暗处回调 setFadeOnClickListener 设置的监听。
 * setScrollableView 设置面板里的列表：列表还能往上滚时，向下拖动交给列表滚动。
 */
public class SlidingUpPanelLayout extends LinearLayout {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        /**
         * slideOffset：0 为收起，1 为完全展开
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    //收起时露出的高度(dp)
    private static final int DEFAULT_PANEL_HEIGHT_DIP = 68;

    //ANCHORED 的位置（占滑动范围的比例）
    private static final float ANCHOR_POINT = 0.5f;

    //主内容上的渐暗颜色（完全展开时）
    private static final int DEFAULT_FADE_COLOR = 0x99000000;

    private static final long SLIDE_DURATION = 250L;

    private PanelState mPanelState = PanelState.COLLAPSED;

    //当前滑动位置：0 收起，1 展开，HIDDEN 时为负数
    private float mSlideOffset = 0f;

    private final int mPanelHeight;
    private int mCollapsedHeight;
    private int mSlideRange;

    private View mScrollableView;

    private OnClickListener mFadeOnClickListener;

    private final List<PanelSlideListener> mPanelSlideListeners = new CopyOnWriteArrayList<PanelSlideListener>();

    private ValueAnimator mAnimator;

    private final Paint mFadePaint = new Paint();

    private final int mTouchSlop;

    //触摸状态
    private float mInitialMotionX;
    private float mInitialMotionY;
    private boolean mIsUnableToDrag;
    private boolean mIsDragging;
    private float mDragStartY;
    private float mDragStartOffset;

    private final Rect mTmpRect = new Rect();

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        mPanelHeight = (int) (DEFAULT_PANEL_HEIGHT_DIP * getResources().getDisplayMetrics().density + 0.5f);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 面板：最后一个没有 weight 的子视图
     */
    private View getPanel() {
        int count = getChildCount();
        if (count == 0) {
            return null;
        }
        for (int i = count - 1; i >= 0; i--) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.weight == 0) {
                return child;
            }
        }
        return getChildAt(count - 1);
    }

    private boolean isMainContent(View child, View panel) {
        return child != panel && ((LayoutParams) child.getLayoutParams()).weight > 0;
    }

    public PanelState getPanelState() {
        return mPanelState;
    }

    public void setPanelState(PanelState state) {
        if (state == null || state == PanelState.DRAGGING) {
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mIsDragging = false;
        if (state == mPanelState) {
            return;
        }
        View panel = getPanel();
        if (panel == null || getHeight() == 0 || mSlideRange <= 0) {
            // Not laid out yet: the new state is applied by the next layout pass.
            setPanelStateInternal(state);
            requestLayout();
            return;
        }
        smoothSlideTo(state);
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListeners.add(listener);
    }

    public void setFadeOnClickListener(OnClickListener listener) {
        mFadeOnClickListener = listener;
    }

    /**
     * 面板里可滚动的视图（列表）
     */
    public void setScrollableView(View scrollableView) {
        mScrollableView = scrollableView;
    }

    private float offsetOf(PanelState state) {
        switch (state) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return ANCHOR_POINT;
            case HIDDEN:
                return mSlideRange > 0 ? -(float) mCollapsedHeight / mSlideRange : -1f;
            case DRAGGING:
                return mSlideOffset;
            default:
                return 0f;
        }
    }

    private void setPanelStateInternal(PanelState state) {
        PanelState previous = mPanelState;
        if (previous == state) {
            return;
        }
        mPanelState = state;
        View panel = getPanel();
        for (PanelSlideListener l : mPanelSlideListeners) {
            l.onPanelStateChanged(panel, previous, state);
        }
    }

    private void dispatchOnPanelSlide() {
        View panel = getPanel();
        for (PanelSlideListener l : mPanelSlideListeners) {
            l.onPanelSlide(panel, mSlideOffset);
        }
    }

    private void smoothSlideTo(final PanelState target) {
        float to = offsetOf(target);
        setPanelStateInternal(PanelState.DRAGGING);
        mAnimator = ValueAnimator.ofFloat(mSlideOffset, to);
        mAnimator.setDuration(SLIDE_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mSlideOffset = (Float) animation.getAnimatedValue();
                requestLayout();
                invalidate();
                dispatchOnPanelSlide();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    mAnimator = null;
                    setPanelStateInternal(target);
                    requestLayout();
                }
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View panel = getPanel();
        if (panel == null || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int available = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        // Height taken by the other children that have a fixed height (the title bar).
        int fixedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == panel || child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.weight > 0) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            fixedHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        LayoutParams panelLp = (LayoutParams) panel.getLayoutParams();
        int expandedHeight = Math.max(0, available - fixedHeight - panelLp.topMargin - panelLp.bottomMargin);
        mCollapsedHeight = Math.min(mPanelHeight, expandedHeight);
        mSlideRange = expandedHeight - mCollapsedHeight;

        boolean sliding = mIsDragging || mAnimator != null;
        if (!sliding) {
            mSlideOffset = offsetOf(mPanelState);
        }
        int panelHeight;
        if (!sliding && mPanelState == PanelState.HIDDEN) {
            panelHeight = 0;
        } else {
            panelHeight = mCollapsedHeight + Math.round(mSlideOffset * mSlideRange);
            panelHeight = Math.max(0, Math.min(expandedHeight, panelHeight));
        }
        panelLp.height = panelHeight;
        panelLp.weight = 0;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        View panel = getPanel();
        if (mSlideOffset > 0 && isMainContent(child, panel)) {
            // The fade darkens as the panel rises.
            int baseAlpha = (DEFAULT_FADE_COLOR & 0xff000000) >>> 24;
            int alpha = (int) (baseAlpha * Math.min(1f, mSlideOffset));
            mFadePaint.setColor((alpha << 24) | (DEFAULT_FADE_COLOR & 0x00ffffff));
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), child.getBottom(), mFadePaint);
        }
        return result;
    }

    private boolean isViewUnder(View view, int x, int y) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return false;
        }
        view.getDrawingRect(mTmpRect);
        if (view != this) {
            try {
                offsetDescendantRectToMyCoords(view, mTmpRect);
            } catch (IllegalArgumentException e) {
                // The view is no longer a descendant of this layout.
                return false;
            }
        }
        return mTmpRect.contains(x, y);
    }

    private boolean isFadeAreaUnder(int x, int y) {
        View panel = getPanel();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isMainContent(child, panel) && isViewUnder(child, x, y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                mIsDragging = false;
                mIsUnableToDrag = mPanelState == PanelState.HIDDEN
                        || !isViewUnder(getPanel(), (int) mInitialMotionX, (int) mInitialMotionY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (shouldStartDrag(ev)) {
                    startDrag(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsDragging) {
                    return true;
                }
                if (isFadeTap(ev)) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                    mFadeOnClickListener.onClick(this);
                    return true;
                }
                break;
        }
        return mIsDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch.
                mInitialMotionX = ev.getX();
                mInitialMotionY = ev.getY();
                mIsDragging = false;
                mIsUnableToDrag = mPanelState == PanelState.HIDDEN
                        || !isViewUnder(getPanel(), (int) mInitialMotionX, (int) mInitialMotionY);
                return !mIsUnableToDrag || isFadeAreaUnder((int) mInitialMotionX, (int) mInitialMotionY);
            case MotionEvent.ACTION_MOVE:
                if (!mIsDragging && shouldStartDrag(ev)) {
                    startDrag(ev);
                }
                if (mIsDragging) {
                    float offset = mDragStartOffset - (ev.getY() - mDragStartY) / Math.max(1, mSlideRange);
                    mSlideOffset = Math.max(0f, Math.min(1f, offset));
                    requestLayout();
                    invalidate();
                    dispatchOnPanelSlide();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsDragging) {
                    mIsDragging = false;
                    settle();
                    return true;
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && isFadeTap(ev)) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                    mFadeOnClickListener.onClick(this);
                }
                return true;
        }
        return true;
    }

    private boolean isFadeTap(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - mInitialMotionX);
        float dy = Math.abs(ev.getY() - mInitialMotionY);
        return mFadeOnClickListener != null && dx <= mTouchSlop && dy <= mTouchSlop && mSlideOffset > 0
                && isFadeAreaUnder((int) mInitialMotionX, (int) mInitialMotionY);
    }

    private boolean shouldStartDrag(MotionEvent ev) {
        if (mIsUnableToDrag || mSlideRange <= 0) {
            return false;
        }
        float dx = ev.getX() - mInitialMotionX;
        float dy = ev.getY() - mInitialMotionY;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return false;
        }
        boolean onScrollable = isViewUnder(mScrollableView, (int) mInitialMotionX, (int) mInitialMotionY);
        if (dy < 0) {
            // Upwards: the panel rises until expanded, then the list scrolls.
            return mSlideOffset < 1f;
        }
        // Downwards: a list that is not at its top scrolls first.
        if (onScrollable && mScrollableView.canScrollVertically(-1)) {
            return false;
        }
        return mSlideOffset > 0f;
    }

    private void startDrag(MotionEvent ev) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mIsDragging = true;
        mDragStartY = ev.getY();
        mDragStartOffset = Math.max(0f, mSlideOffset);
        setPanelStateInternal(PanelState.DRAGGING);
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * 松手后停到最近的状态
     */
    private void settle() {
        PanelState target;
        if (mSlideOffset < ANCHOR_POINT / 2f) {
            target = PanelState.COLLAPSED;
        } else if (mSlideOffset < (ANCHOR_POINT + 1f) / 2f) {
            target = PanelState.ANCHORED;
        } else {
            target = PanelState.EXPANDED;
        }
        smoothSlideTo(target);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            // Jumps to the end, so the panel is left in the state it was sliding to.
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }
}
