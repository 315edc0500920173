/*
 * Lets callers show a loading dialog, with or without a message, and dismiss it.
 */
package com.eldedex.androidcomm;

/**
 * 显示加载窗口的接口
 */
public interface ILoadingDialog {
	void showLoadingProgressDialog();
	public void showProgressDialog(CharSequence message);
	void dismissProgressDialog();
}
