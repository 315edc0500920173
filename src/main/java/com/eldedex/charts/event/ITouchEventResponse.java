package com.eldedex.charts.event;

import com.eldedex.charts.view.GridChart;

/**
 * 事件响应接口
 * 
 */
public interface ITouchEventResponse {

    /**
     * 
     * 事件处理函数
     * 
     * @param view
     *            事件通知视图
     */
    public void notifyEvent(GridChart view);
}
