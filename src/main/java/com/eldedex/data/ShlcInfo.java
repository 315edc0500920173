/*
 * Holds one labelled value with a number, a layout tag, a next-step flag and an unread tag as a
 * serializable bean with plain getters and setters; the three strings start empty rather than
 * null, the ints at 0 and the flag false.
 */
package com.eldedex.data;

import java.io.Serializable;

/**
 * 审核流程页面数据通用对象.
 * 
 */
public class ShlcInfo implements Serializable {
	private static final long serialVersionUID = 560670686876080607L;
	private String content_lab = "";
	private String content_value = "";
	private String content_no ="";
	private int ItemlayoutTag = 0;//标记适配选中哪个布局.
	private boolean IsNext = false;//标记"下一步"内容.
	/**
	 * Starts at 0; no range is enforced, so any int is accepted.
	 */
	private int content_unread_labTag = 0;

	public ShlcInfo() {
	}
	
	public String getContent_lab() {
		return content_lab;
	}

	public void setContent_lab(String content_lab) {
		this.content_lab = content_lab;
	}

	public String getContent_value() {
		return content_value;
	}

	public void setContent_value(String content_value) {
		this.content_value = content_value;
	}

	public String getContent_no() {
		return content_no;
	}

	public void setContent_no(String content_no) {
		this.content_no = content_no;
	}

	public int getItemlayoutTag() {
		return ItemlayoutTag;
	}

	public void setItemlayoutTag(int itemlayoutTag) {
		ItemlayoutTag = itemlayoutTag;
	}

	/**
	 * Reads the IsNext field, which defaults to false when the setter is never called.
	 */
	public boolean getIsNext() {
		return IsNext;
	}

	public void setIsNext(boolean isNext) {
		IsNext = isNext;
	}

	public int getContent_unread_labTag() {
		return content_unread_labTag;
	}

	public void setContent_unread_labTag(int content_unread_labTag) {
		this.content_unread_labTag = content_unread_labTag;
	}
}
