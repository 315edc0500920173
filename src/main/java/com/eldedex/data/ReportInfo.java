/*
 * Holds one report line: CUS_NO, SAL_NO, BAT_NO and PRD_NO codes, and content strings for label,
 * value, date, number, content_no_amt, id and state. It adds title value and data, a TYPE_ID, an
 * int layout tag, a gotoclass string, a detail-item flag, BIL_NO and BIL_DD, and a row_data_josn
 * string. Every string starts empty except row_data_josn, which starts null, so on a fresh
 * instance only that getter can return null. Values pass straight through getters and setters,
 * with no checks or conversion.
 */
package com.eldedex.data;

import java.io.Serializable;

public class ReportInfo implements Serializable{
	/**
	 * Fixed version id 1L; changing it makes Java reject instances serialized under the old id.
	 */
	private static final long serialVersionUID = 1L;
	private String CUS_NO = "";
	public String getCUS_NO() {
		return (CUS_NO);
	}
	public void setCUS_NO(String cUS_NO) {
		CUS_NO = cUS_NO;
	}
	private String SAL_NO = "";
	public String getSAL_NO() {
		return (SAL_NO);
	}
	public void setSAL_NO(String sAL_NO) {
		SAL_NO = sAL_NO;
	}
	private String BAT_NO = "";
	public String getBAT_NO() {
		return (BAT_NO);
	}
	public void setBAT_NO(String bAT_NO) {
		BAT_NO = bAT_NO;
	}
	private String PRD_NO = "";
	public String getPRD_NO() {
		return (PRD_NO);
	}
	public void setPRD_NO(String pRD_NO) {
		PRD_NO = pRD_NO;
	}
	private String content_lab = "";
	public String getContent_lab() {
		return (content_lab);
	}
	public void setContent_lab(String content_lab) {
		this.content_lab = content_lab;
	}
	private String content_value = "";
	public String getContent_value() {
		return (content_value);
	}
	public void setContent_value(String content_value) {
		this.content_value = content_value;
	}
	private String content_date = "";
	public String getContent_date() {
		return (content_date);
	}
	public void setContent_date(String content_date) {
		this.content_date = content_date;
	}
	private String content_no = "";
	public String getContent_no() {
		return (content_no);
	}
	public void setContent_no(String content_no) {
		this.content_no = content_no;
	}
	private String content_no_amt = "";
	public String getContent_no_amt() {
		return (content_no_amt);
	}
	public void setContent_no_amt(String content_no_amt) {
		this.content_no_amt = content_no_amt;
	}
	private String content_id = "";
	public String getContent_id() {
		return (content_id);
	}
	public void setContent_id(String content_id) {
		this.content_id = content_id;
	}
	private String content_state = "";
	public String getContent_state() {
		return (content_state);
	}
	public void setContent_state(String content_state) {
		this.content_state = content_state;
	}
	private String title_value = "";
	public String getTitle_value() {
		return (title_value);
	}
	public void setTitle_value(String title_value) {
		this.title_value = title_value;
	}
	private String title_data = "";
	public String getTitle_data() {
		return (title_data);
	}
	public void setTitle_data(String title_data) {
		this.title_data = title_data;
	}
	private String TYPE_ID = "";
	public String getTYPE_ID() {
		return (TYPE_ID);
	}
	public void setTYPE_ID(String tYPE_ID) {
		TYPE_ID = tYPE_ID;
	}

	/**
	 * Primitive int starting at 0, so a line whose tag was never set reads as tag 0.
	 */
	private int ItemlayoutTag = 0;
	public int getItemlayoutTag() {
		return (ItemlayoutTag);
	}
	public void setItemlayoutTag(int ItemlayoutTag) {
		this.ItemlayoutTag = ItemlayoutTag;
	}

	private String gotoclass = "";
	public String getGotoclass() {
		return (gotoclass);
	}
	public void setGotoclass(String gotoclass) {
		this.gotoclass = gotoclass;
	}

	/**
	 * Accessor names differ from the field: read with getisDetailItem, write with setDetailItem;
	 * the value starts false.
	 */
	private boolean isDetailItem = false;
	public boolean getisDetailItem() {
		return (isDetailItem);
	}
	public void setDetailItem(boolean DetailItem) {
		this.isDetailItem = DetailItem;
	}
	
	private String BIL_NO = "";
	public String getBIL_NO() {
		return (BIL_NO);
	}
	public void setBIL_NO(String bIL_NO) {
		BIL_NO = bIL_NO;
	}
	private String BIL_DD = "";
	public String getBIL_DD() {
		return (BIL_DD);
	}
	public void setBIL_DD(String bIL_DD) {
		BIL_DD = bIL_DD;
	}
	
	/**
	 * This string has no initializer, so getRow_Data_Josn returns null until a value is set.
	 */
	private String row_data_josn;
	public String getRow_Data_Josn(){
		return (row_data_josn);
	}
	public void setRow_Data_Josn(String value) {
		row_data_josn = value;
	}
}
