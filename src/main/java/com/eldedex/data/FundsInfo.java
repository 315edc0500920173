/*
 * Holds one field-expense reimbursement line as a serializable bean, with getters and setters that
 * store and return values unchanged. Every code, name, amount and date is kept as a String, so
 * callers do any parsing or arithmetic. The int tag, the detail flag and the row text sit beside
 * the business fields, and nothing in the class reads them.
 */
package com.eldedex.data;

import java.io.Serializable;

/**
 * 外勤费用记录主档数据对象
 *
 */
public class FundsInfo implements Serializable {
	/**
	 * Fixed so that instances serialized earlier still load after the class is rebuilt. Change it
	 * only when old serialized data must be rejected.
	 */
	private static final long serialVersionUID = -7311976427843246665L;
	
	/**
	 * Starts at 0. setItemlayoutTag stores any int without a range check.
	 */
	private int ItemlayoutTag  = 0;

	/**
	 * Starts false and is reached only through getisDetailItem and setisDetailItem.
	 */
	private boolean isDetailItem = false;

	//帐目
	private String BACC_NO  = "";
	//帐目名称
	private String BACC_NAME  = "";
	//币种
	private String CUR_ID  = "";
	//币种名称
	private String CUR_NAME  = "";
	//报销类别
	private String TYPE_ID  = "";
	//备注
	private String REM  = "";
	//金额
	private String AMTN_DC  = "";
	//外币金额
	private String AMT_DC  = "";
	/**
	 * 费用归属日期
	 */
	private String BB_DD;
	/**
	 * 费用归属单号
	 */
	private String BB_NO;
	/**
	 * 报销类别名称
	 */
	private String TYPE_NAME;

	/**
	 * The account, currency, type, remark and amount fields above start as empty strings. This
	 * field and the three declared just before it have no initializer, so their getters return
	 * null until they are set.
	 */
	private String row_data_josn;

	public int getItemlayoutTag() {
		return ItemlayoutTag;
	}

	public void setItemlayoutTag(int ItemlayoutTag) {
		this.ItemlayoutTag = ItemlayoutTag;
	}
	/**
	 * 是否是明细
	 */
	public boolean getisDetailItem() {
		return isDetailItem;
	}

	public void setisDetailItem(boolean isDetailItem) {
		this.isDetailItem = isDetailItem;
	}
	/**
	 * 帐目
	 */
	public String getBACC_NO() {
		return BACC_NO;
	}

	public void setBACC_NO(String BACC_NO) {
		this.BACC_NO = BACC_NO;
	}
	/**
	 * 帐目名称
	 */
	public String getBACC_NAME() {
		return this.BACC_NAME;
	}

	public void setBACC_NAME(String BACC_NAME) {
		this.BACC_NAME = BACC_NAME;
	}
	/**
	 * 币种
	 */
	public String getCUR_ID() {
		return this.CUR_ID;
	}

	public void setCUR_ID(String CUR_ID) {
		this.CUR_ID = CUR_ID;
	}
	/**
	 * 币种名称
	 */
	public String getCUR_NAME() {
		return CUR_NAME;
	}

	public void setCUR_NAME(String CUR_NAME) {
		this.CUR_NAME = CUR_NAME;
	}
	/**
	 * 报销类别
	 */
	public String getTYPE_ID() {
		return this.TYPE_ID;
	}

	public void setTYPE_ID(String TYPE_ID) {
		this.TYPE_ID = TYPE_ID;
	}
	/**
	 * 备注
	 */
	public String getREM() {
		return this.REM;
	}

	public void setREM(String REM) {
		this.REM = REM;
	}
	/**
	 * 金额
	 */
	public String getAMTN_DC() {
		// The amount comes back as the exact text that was stored. No numeric format or sign is
		// checked, and "" is returned if it was never set.
		return this.AMTN_DC;
	}

	public void setAMTN_DC(String AMTN_DC) {
		this.AMTN_DC = AMTN_DC;
	}
	/**
	 * 外币金额
	 */
	public String getAMT_DC() {
		return this.AMT_DC;
	}

	public void setAMT_DC(String AMT_DC) {
		this.AMT_DC = AMT_DC;
	}
	/**
	 * 费用归属日期
	 */
	public String getBB_DD() {
		return BB_DD;
	}

	/**
	 * Stores the value as given, including null. No date format is checked here.
	 */
	public void setBB_DD(String bB_DD) {
		BB_DD = bB_DD;
	}
	/**
	 * 费用归属单号
	 */
	public String getBB_NO() {
		return BB_NO;
	}

	public void setBB_NO(String bB_NO) {
		BB_NO = bB_NO;
	}
	/**
	 * 报销类别名称
	 */
	public String getTYPE_NAME() {
		return TYPE_NAME;
	}

	public void setTYPE_NAME(String tYPE_NAME) {
		TYPE_NAME = tYPE_NAME;
	}

	/**
	 * Returns the raw text last set, or null. The class never parses it.
	 */
	public String getRow_Data_Josn() {
		return this.row_data_josn;
	}
	public void setRow_Data_Josn(String row_data_josn) {
		this.row_data_josn = row_data_josn;
	}
}
