package com.eldedex.charts.event;

import com.eldedex.charts.view.GridChart;

public interface ITouchEventNotify {

	/**
	 * 添加事件通知响应列表
	 * 
	 * @param e
	 *            通知响应
	 */
	public void addNotify(ITouchEventResponse e);

	/**
	 * 根据索引删除通知响应列表
	 * 
	 * @param index
	 */
	public void removeNotify(int index);

	/**
	 * 删除所有通知响应列表
	 * */
	public void removeAllNotify();

	/**
	 * 通知所有的通知响应列表进行处理
	 * 
	 * @param view
	 *            事件通知视图
	 */
	public void notifyEventAll(GridChart view);
}
