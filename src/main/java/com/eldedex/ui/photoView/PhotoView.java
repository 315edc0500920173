package com.eldedex.ui.photoView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.widget.ImageView;

/**
 * 可缩放的图片：enable() 后支持双指缩放、拖动、双击放大/还原；enableRotate() 后还可双指旋转，
 * 松手时角度对齐到 90 度的整数倍。缩放倍数在 1 和 setMaxScale 之间。
 * 图片先按 scaleType 摆放，手势的缩放/平移/旋转再叠加在上面；换图时还原。
 */
public class PhotoView extends ImageView {

    private static final float DEFAULT_MAX_SCALE = 2.5f;

    //是否可缩放
    private boolean isEnable = false;

    //是否可旋转
    private boolean isRotateEnable = false;

    private float mMaxScale = DEFAULT_MAX_SCALE;

    //手势叠加的变换
    private final Matrix mGestureMatrix = new Matrix();
    private float mScale = 1f;
    private float mRotation = 0f;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    //双指旋转时上一次的角度
    private float mLastAngle;
    private boolean isRotating = false;

    private final RectF mTempRect = new RectF();

    public PhotoView(Context context) {
        super(context);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = Math.max(1f, Math.min(mMaxScale, mScale * factor));
                factor = target / mScale;
                mScale = target;
                mGestureMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                fixTranslation();
                invalidate();
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mScale > 1f) {
                    mGestureMatrix.postTranslate(-distanceX, -distanceY);
                    fixTranslation();
                    invalidate();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Double tap zooms to the maximum around the tap, or back to the fitted size.
                if (mScale > 1f) {
                    resetGesture();
                } else {
                    mScale = mMaxScale;
                    mGestureMatrix.postScale(mMaxScale, mMaxScale, e.getX(), e.getY());
                    fixTranslation();
                }
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    /**
     * 开启缩放手势
     */
    public void enable() {
        isEnable = true;
    }

    /**
     * 开启旋转手势
     */
    public void enableRotate() {
        isRotateEnable = true;
    }

    /**
     * 最大放大倍数
     */
    public void setMaxScale(float maxScale) {
        mMaxScale = Math.max(1f, maxScale);
        if (mScale > mMaxScale) {
            resetGesture();
            invalidate();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Called by the ImageView constructor before the fields of this class exist.
        if (mScaleDetector != null) {
            resetGesture();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (mScaleDetector != null) {
            resetGesture();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if (mScaleDetector != null) {
            resetGesture();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetGesture();
    }

    private void resetGesture() {
        mGestureMatrix.reset();
        mScale = 1f;
        mRotation = 0f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnable || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        if (isRotateEnable) {
            handleRotate(event);
        }
        mGestureDetector.onTouchEvent(event);

        // A zoomed image or a two-finger gesture keeps the touch from a parent pager or list.
        ViewParent parent = getParent();
        if (parent != null) {
            boolean keep = mScale > 1f || event.getPointerCount() > 1;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                keep = false;
            }
            parent.requestDisallowInterceptTouchEvent(keep);
        }
        return true;
    }

    private void handleRotate(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mLastAngle = angleOf(event);
                    isRotating = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isRotating && event.getPointerCount() >= 2) {
                    float angle = angleOf(event);
                    float delta = angle - mLastAngle;
                    mLastAngle = angle;
                    mRotation += delta;
                    mGestureMatrix.postRotate(delta, getWidth() / 2f, getHeight() / 2f);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isRotating) {
                    isRotating = false;
                    // Snaps to the nearest quarter turn.
                    float snapped = Math.round(mRotation / 90f) * 90f;
                    mGestureMatrix.postRotate(snapped - mRotation, getWidth() / 2f, getHeight() / 2f);
                    mRotation = snapped;
                    fixTranslation();
                    invalidate();
                }
                break;
        }
    }

    private float angleOf(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    /**
     * 限制平移：图片比视图大时不留空边，比视图小时居中。
     */
    private void fixTranslation() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        mTempRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        if (mTempRect.width() <= 0 || mTempRect.height() <= 0) {
            mTempRect.set(getPaddingLeft(), getPaddingTop(),
                    getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        } else {
            getImageMatrix().mapRect(mTempRect);
            mTempRect.offset(getPaddingLeft(), getPaddingTop());
        }
        mGestureMatrix.mapRect(mTempRect);

        float viewLeft = getPaddingLeft();
        float viewTop = getPaddingTop();
        float viewW = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewH = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0, dy = 0;
        if (mTempRect.width() <= viewW) {
            dx = viewLeft + (viewW - mTempRect.width()) / 2f - mTempRect.left;
        } else if (mTempRect.left > viewLeft) {
            dx = viewLeft - mTempRect.left;
        } else if (mTempRect.right < viewLeft + viewW) {
            dx = viewLeft + viewW - mTempRect.right;
        }
        if (mTempRect.height() <= viewH) {
            dy = viewTop + (viewH - mTempRect.height()) / 2f - mTempRect.top;
        } else if (mTempRect.top > viewTop) {
            dy = viewTop - mTempRect.top;
        } else if (mTempRect.bottom < viewTop + viewH) {
            dy = viewTop + viewH - mTempRect.bottom;
        }
        mGestureMatrix.postTranslate(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mGestureMatrix.isIdentity()) {
            super.onDraw(canvas);
            return;
        }
        int saveCount = canvas.save();
        canvas.clipRect(getPaddingLeft() + getScrollX(), getPaddingTop() + getScrollY(),
                getScrollX() + getWidth() - getPaddingRight(), getScrollY() + getHeight() - getPaddingBottom());
        canvas.concat(mGestureMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
