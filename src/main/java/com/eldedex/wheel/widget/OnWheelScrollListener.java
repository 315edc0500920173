package com.eldedex.wheel.widget;

/**
 * 滚轮滚动的监听
 */
public interface OnWheelScrollListener {
    /**
     * 开始滚动(拖动或惯性滚动)时调用
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * 滚动停止并对准某一项后调用
     */
    void onScrollingFinished(WheelView wheel);
}
