/*
 * Carries the state of one report request for a bill: PGM, bill id and number, report file name,
 * RPT_MODID, remark and a user-defined flag. It also tracks an image count, item and image
 * indexes, the image bytes and a sendForImageDate. Flags cover getting the bill image, showing
 * progress or a message, and sending a message to get the image, alongside an error message
 * string. Members are plain fields behind getters and setters, and no method links the flags or
 * checks the indexes.
 */
package com.eldedex.data;

import java.io.Serializable;
import java.util.Date;

public class RptInfo implements Serializable {
	private static final long serialVersionUID = 7728015489813651454L;
	/**
	 * Leaves String fields null except ERROR_MSG, which starts empty; ints start at 0, booleans
	 * false, and RPT_IMAGE and sendForImageDate null.
	 */
	public RptInfo() {

	}

	private String PGM;
	public String getPGM() {
		return (PGM);
	}
	public void setPGM(String value) {
		PGM = value;
	}

	private String BIL_ID;
	public String getBIL_ID() {
		return (BIL_ID);
	}
	public void setBIL_ID(String value){
		BIL_ID = value;
	}

	private String BIL_NO;
	public String getBIL_NO() {
		return (BIL_NO);
	}
	public void setBIL_NO(String value) { BIL_NO = value; }

	private String RPT_FILENAME;
	public String getRPT_FILENAME() {
		return (RPT_FILENAME);
	}
	public void setRPT_FILENAME(String value) {
		RPT_FILENAME = value;
	}

	private String RPT_MODID;
	public String getRPT_MODID() {
		return (RPT_MODID);
	}
	public void setRPT_MODID(String value) {
		RPT_MODID = value;
	}

	private String RPT_REM;
	public String getRPT_REM() {
		return (RPT_REM);
	}
	public void setRPT_REM(String value) {
		RPT_REM = value;
	}

	private boolean RPT_IS_USRDEF = false;
	public boolean getRPT_IS_USRDEF() {
		return (RPT_IS_USRDEF);
	}
	public void setRPT_IS_USRDEF(boolean value) {
		RPT_IS_USRDEF = value;
	}

	private int IMAGE_COUNT;
	public int getIMAGE_COUNT() {
		return (IMAGE_COUNT);
	}
	public void setIMAGE_COUNT(int value) {
		IMAGE_COUNT = value;
	}

	/**
	 * ITEM_INDEX and IMAGE_INDEX are plain ints; nothing here checks them against IMAGE_COUNT, so
	 * keeping them in range rests with callers.
	 */
	private int ITEM_INDEX;
	public int getITEM_INDEX() {
		return (ITEM_INDEX);
	}
	public void setITEM_INDEX(int value) {
		ITEM_INDEX = value;
	}

	private int IMAGE_INDEX;
	public int getIMAGE_INDEX() {
		return (IMAGE_INDEX);
	}
	public void setIMAGE_INDEX(int value) {
		IMAGE_INDEX = value;
	}

	/**
	 * Stores and returns the given array itself, not a copy, so writes made through any reference
	 * to it show up here too.
	 */
	private byte[] RPT_IMAGE = null;
	public byte[] getRPT_IMAGE() {
		return (RPT_IMAGE);
	}
	public void setRPT_IMAGE(byte[] value) {
		RPT_IMAGE = value;
	}

	private boolean isGetBilImage = false;
	public boolean getisGetBilImage() {
		return (isGetBilImage);
	}
	public void setisGetBilImage(boolean value) {
		isGetBilImage = value;
	}

	/**
	 * Date is mutable and kept by reference, so editing the Date returned by the getter changes
	 * this object's value.
	 */
	private Date sendForImageDate;
	public Date getSendForImageDate() {
		return (sendForImageDate);
	}
	public void setSendForImageDate(Date value) {
		sendForImageDate = value;
	}

	/**
	 * Starts empty rather than null, so callers can test its length without a null check unless
	 * setERROR_MSG(null) was called.
	 */
	private String ERROR_MSG = "";
	public String getERROR_MSG() {
		return (ERROR_MSG);
	}
	public void setERROR_MSG(String value) { ERROR_MSG = value; }

	private boolean isShowProgress = false;
	public boolean getisShowProgress() {
		return (isShowProgress);
	}
	public void setisShowProgress(boolean value) {
		isShowProgress = value;
	}

	private boolean isShowMsg = false;
	public boolean getisShowMsg() {
		return (isShowMsg);
	}
	public void setisShowMsg(boolean value) {
		isShowMsg = value;
	}

	private boolean isSendMsgToGetImage = false;
	public boolean getisSendMsgToGetImage() {
		return (isSendMsgToGetImage);
	}
	public void setisSendMsgToGetImage(boolean value) {
		isSendMsgToGetImage = value;
	}


}
