package com.eldedex.androidcomm;

/**
 *说明： 监听Home键按下事件
 */
public interface OnHomePressedListener {

	/**
	 * HOME键被点击
	 */
	public void onHomePressed();

	/**
	 * HOME键长被点击
	 */
	public void onHomeLongPressed();

	/**
	 * HOME键退出
	 */
	public void onHomeResume();
}
