/*
 * Holds one row of an inventory query as a serializable bean. It covers product, unit, warehouse
 * and batch identifiers, balance quantities and costs, a summary flag, and the number, name and
 * date of a related document. Quantities and costs are kept as Strings, so any arithmetic on them
 * happens in the caller. Getters and setters store and return values unchanged, and every String
 * field starts null.
 */
package com.eldedex.data;

import java.io.Serializable;

/**
 * 库存查询主档数据对象
 *
 */
public class InventoryInfo implements Serializable {
	/**
	 * Fixed so that serialized instances remain loadable after the class is rebuilt. Changing it
	 * makes previously serialized rows fail to deserialize.
	 */
	private static final long serialVersionUID = 7406270808768774378L;
	/**
	 * 存货编号
	 */
	private String PRD_NO;
	/**
	 * 存货名称
	 */
	private String PRD_NAME;
	/**
	 * 计量单位
	 */
	private String PRD_UT;
	/**
	 * 换算单位
	 */
	private String PRD_UT1;
	/**
	 * 仓库编号
	 */
	private String WH;
	/**
	 * 仓库名称
	 */
	private String WH_NAME;
	/**
	 * 批次编号
	 */
	private String BAT_NO;
	/**
	 * 批次名称
	 */
	private String BAT_NAME;
	/**
	 * 库存量
	 */
	private String QTY_BALANCE;
	/**
	 * 换算库存量
	 */
	private String QTY1_BALANCE;
	/**
	 * 参考成本
	 */
	private String UP_BALANCE;
	/**
	 * 总成本
	 */
	private String AMTN_BALANCE;
	/**
	 * 实际成本单位
	 */
	private String CST_STD_BALANCE;
	/**
	 * 是否是统计(默认FALSE)
	 */
	private boolean ISALLSUM;
	/**
	 * 单号日期
	 */
	private String BIL_DD;
	/**
	 * 单号名称
	 */
	private String BIL_NAME;
	/**
	 * 单号编号
	 */
	private String BIL_NO;

	/**
	 * Starts null and holds the raw row text the caller supplies. This class never parses it.
	 */
	private String row_data_josn;
	/**
	 * 单号日期
	 */
	public String getBIL_DD() {
		return BIL_DD;
	}

	public void setBIL_DD(String bIL_DD) {
		BIL_DD = bIL_DD;
	}
	/**
	 * 单号名称
	 */
	public String getBIL_NAME() {
		return BIL_NAME;
	}

	public void setBIL_NAME(String bIL_NAME) {
		BIL_NAME = bIL_NAME;
	}
	/**
	 * 单号编号
	 */
	public String getBIL_NO() {
		return BIL_NO;
	}

	public void setBIL_NO(String bIL_NO) {
		BIL_NO = bIL_NO;
	}
	/**
	 * 是否是统计(默认FALSE)
	 */
	public boolean getISALLSUM() {
		// Returns false unless setISALLSUM(true) has been called, because a boolean field starts
		// false.
		return ISALLSUM;
	}

	public void setISALLSUM(boolean iSALLSUM) {
		ISALLSUM = iSALLSUM;
	}

	/**
	 * Returns null until setRow_Data_Josn has stored a value.
	 */
	public String getRow_Data_Josn() {
		return this.row_data_josn;
	}
	public void setRow_Data_Josn(String row_data_josn) {
		this.row_data_josn = row_data_josn;
	}
	/**
	 * 存货编号
	 */
	public String getPRD_NO() {
		return this.PRD_NO;
	}

	public void setPRD_NO(String PRD_NO) {
		this.PRD_NO = PRD_NO;
	}
	/**
	 * 存货名称
	 */
	public String getPRD_NAME() {
		return this.PRD_NAME;
	}

	public void setPRD_NAME(String PRD_NAME) {
		this.PRD_NAME = PRD_NAME;
	}
	/**
	 * 计量单位
	 */
	public String getPRD_UT() {
		return this.PRD_UT;
	}

	public void setPRD_UT(String PRD_UT) {
		this.PRD_UT = PRD_UT;
	}
	/**
	 * 换算单位
	 */
	public String getPRD_UT1() {
		return this.PRD_UT1;
	}

	public void setPRD_UT1(String PRD_UT1) {
		this.PRD_UT1 = PRD_UT1;
	}
	/**
	 * 仓库编号
	 */
	public String getWH() {
		return this.WH;
	}

	public void setWH(String WH) {
		this.WH = WH;
	}
	/**
	 * 仓库名称
	 */
	public String getWH_NAME() {
		return this.WH_NAME;
	}

	public void setWH_NAME(String WH_NAME) {
		this.WH_NAME = WH_NAME;
	}
	/**
	 * 批次编号
	 */
	public String getBAT_NO() {
		return this.BAT_NO;
	}

	public void setBAT_NO(String BAT_NO) {
		this.BAT_NO = BAT_NO;
	}
	/**
	 * 批次名称
	 */
	public String getBAT_NAME() {
		return this.BAT_NAME;
	}

	public void setBAT_NAME(String BAT_NAME) {
		this.BAT_NAME = BAT_NAME;
	}
	/**
	 * 库存量
	 */
	public String getQTY_BALANCE() {
		// Returned exactly as stored. The text is not checked as a number, and it is null if never
		// set.
		return this.QTY_BALANCE;
	}

	public void setQTY_BALANCE(String QTY_BALANCE) {
		this.QTY_BALANCE = QTY_BALANCE;
	}
	/**
	 * 换算库存量
	 */
	public String getQTY1_BALANCE() {
		return this.QTY1_BALANCE;
	}

	public void setQTY1_BALANCE(String QTY1_BALANCE) {
		this.QTY1_BALANCE = QTY1_BALANCE;
	}
	/**
	 * 参考成本
	 */
	public String getUP_BALANCE() {
		return this.UP_BALANCE;
	}

	public void setUP_BALANCE(String UP_BALANCE) {
		this.UP_BALANCE = UP_BALANCE;
	}
	/**
	 * 总成本
	 */
	public String getAMTN_BALANCE() {
		// Kept as text independent of the quantity and reference-cost fields. Nothing here derives
		// it from them, so the caller must keep the three consistent.
		return this.AMTN_BALANCE;
	}

	public void setAMTN_BALANCE(String AMTN_BALANCE) {
		this.AMTN_BALANCE = AMTN_BALANCE;
	}
	/**
	 * 实际成本单位
	 */
	public String getCST_STD_BALANCE() {
		return this.CST_STD_BALANCE;
	}

	public void setCST_STD_BALANCE(String CST_STD_BALANCE) {
		this.CST_STD_BALANCE = CST_STD_BALANCE;
	}
}
