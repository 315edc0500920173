/*
 * Holds one message record as a mutable bean: twelve String fields for ids, grouping, timestamp,
 * title, content, URL and flags, plus two image byte arrays. Each A_ constant holds a string equal
 * to the name of the field with the same suffix. The full constructor sets all fourteen fields in
 * one call, while the no-argument one leaves every field null. Instances order themselves by
 * MSG_DD through compareTo.
 */
package com.eldedex.data;

import java.util.Arrays;

public class SysMsgDetails implements Comparable<SysMsgDetails> {
	public static final String A_ID			 	="ID";
	public static final String A_USR 			="USR";
	public static final String A_COMPNO			="COMPNO";
	public static final String A_GROUPSTR 		="GROUPSTR";
	public static final String A_MSG_DD 		="MSG_DD";
	public static final String A_MSG_TITLE 		="MSG_TITLE";
	public static final String A_MSG_CONTENT 	="MSG_CONTENT";
	public static final String A_MSG_URL    	="MSG_URL";
	public static final String A_IS_UNREAD      ="IS_UNREAD";
	public static final String A_IS_DOWNLOADURL ="IS_DOWNLOADURL";
	public static final String A_IS_IMAGE  		="IS_IMAGE";
	public static final String A_IS_BIG_IMAGE   ="IS_BIG_IMAGE";
	public static final String A_THUMBNAIL 		="THUMBNAIL";
	public static final String A_BIGIMAGE 		="BIGIMAGE";
	private String ID ;
	private String USR ;
	private String COMPNO;
	private String GROUPSTR;
	private String MSG_DD ;
	private String MSG_TITLE ;
	private String MSG_CONTENT ;  
	private String MSG_URL ;
	/**
	 * The IS_ flags are Strings, not booleans, and no accepted value is checked here.
	 */
	private String IS_UNREAD;
	private String IS_DOWNLOADURL;
	private String IS_IMAGE ;  
	private String IS_BIG_IMAGE;
	/**
	 * Getters and setters pass the same array reference in and out, so changing a returned array
	 * changes this object.
	 */
	private byte[] THUMBNAIL ;
	private byte[] BIGIMAGE ;
	
	public String getGROUPSTR() {
		return GROUPSTR;
	}

	public void setGROUPSTR(String gROUPSTR) {
		GROUPSTR = gROUPSTR;
	}

	public String getMSG_DD() {
		return MSG_DD;
	}

	public void setMSG_DD(String mSG_DD) {
		MSG_DD = mSG_DD;
	}

	public String getMSG_TITLE() {
		return MSG_TITLE;
	}

	public void setMSG_TITLE(String mSG_TITLE) {
		MSG_TITLE = mSG_TITLE;
	}

	public String getMSG_CONTENT() {
		return MSG_CONTENT;
	}

	public void setMSG_CONTENT(String mSG_CONTENT) {
		MSG_CONTENT = mSG_CONTENT;
	}

	public String getMSG_URL() {
		return MSG_URL;
	}

	public void setMSG_URL(String mSG_URL) {
		MSG_URL = mSG_URL;
	}

	public String getIS_UNREAD() {
		return IS_UNREAD;
	}

	public void setIS_UNREAD(String iS_UNREAD) {
		IS_UNREAD = iS_UNREAD;
	}
	
	public String getIS_DOWNLOADURL() {
		return IS_DOWNLOADURL;
	}

	public void setIS_DOWNLOADURL(String iS_DOWNLOADURL) {
		IS_DOWNLOADURL = iS_DOWNLOADURL;
	}

	public String getIS_IMAGE() {
		return IS_IMAGE;
	}

	public void setIS_IMAGE(String iS_IMAGE) {
		IS_IMAGE = iS_IMAGE;
	}

	public String getIS_BIG_IMAGE() {
		return IS_BIG_IMAGE;
	}

	public void setIS_BIG_IMAGE(String iS_BIG_IMAGE) {
		IS_BIG_IMAGE = iS_BIG_IMAGE;
	}

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getUSR() {
		return USR;
	}

	public void setUSR(String uSR) {
		USR = uSR;
	}

	public String getCOMPNO() {
		return COMPNO;
	}

	public void setCOMPNO(String cOMPNO) {
		COMPNO = cOMPNO;
	}

	public byte[] getTHUMBNAIL() {
		return THUMBNAIL;
	}

	public void setTHUMBNAIL(byte[] tHUMBNAIL) {
		THUMBNAIL = tHUMBNAIL;
	}

	public byte[] getBIGIMAGE() {
		return BIGIMAGE;
	}

	public void setBIGIMAGE(byte[] bIGIMAGE) {
		BIGIMAGE = bIGIMAGE;
	}

	public SysMsgDetails() {
		super();
	}

	/**
	 * Arguments bind by position, and many neighbouring parameters are Strings, so swapping two of
	 * them compiles without error; note GROUPSTR is fourth and is_downloadurl sits between
	 * iS_UNREAD and iS_IMAGE.
	 */
	public SysMsgDetails(String iD, String uSR, String cOMPNO,String groupstr,
			String mSG_DD, String mSG_TITLE, String mSG_CONTENT, String mSG_URL,
			String iS_UNREAD,String is_downloadurl,String iS_IMAGE, String iS_BIG_IMAGE, byte[] tHUMBNAIL,
			byte[] bIGIMAGE) {
		super();
		ID = iD;
		USR = uSR;
		COMPNO = cOMPNO;
		GROUPSTR=groupstr;
		MSG_DD = mSG_DD;
		MSG_TITLE = mSG_TITLE;
		MSG_CONTENT = mSG_CONTENT;
		MSG_URL = mSG_URL;
		IS_UNREAD = iS_UNREAD;
		IS_DOWNLOADURL=is_downloadurl;
		IS_IMAGE = iS_IMAGE;
		IS_BIG_IMAGE = iS_BIG_IMAGE;
		THUMBNAIL = tHUMBNAIL;
		BIGIMAGE = bIGIMAGE;
	}

	/**
	 * Arrays.toString lists every byte as a comma-separated decimal, so the result grows with
	 * image size; a null array prints as "null".
	 */
	@Override
	public String toString() {
		return "SysMsgDetails [ID=" + ID + ", USR=" + USR + ", COMPNO="
				+ COMPNO + ", GROUPSTR=" + GROUPSTR + ", MSG_DD=" + MSG_DD
				+ ", MSG_TITLE=" + MSG_TITLE + ", MSG_CONTENT=" + MSG_CONTENT
				+ ", MSG_URL=" + MSG_URL + ", IS_UNREAD=" + IS_UNREAD
				+ ", IS_DOWNLOADURL=" + IS_DOWNLOADURL + ", IS_IMAGE="
				+ IS_IMAGE + ", IS_BIG_IMAGE=" + IS_BIG_IMAGE + ", THUMBNAIL="
				+ Arrays.toString(THUMBNAIL) + ", BIGIMAGE="
				+ Arrays.toString(BIGIMAGE) + "]";
	}

	/**
	 * Compares MSG_DD strings character by character, so the order matches time only when all
	 * values share one fixed-width format: "5" sorts after "10" because '5' is greater than '1'. A
	 * null MSG_DD on this object, or a null argument, throws NullPointerException, and two
	 * distinct messages with equal MSG_DD compare as 0, so a sorted set keeps only one of them.
	 */
	@Override
	public int compareTo(SysMsgDetails another) {
		// 按日期升序排列.
		return this.getMSG_DD().compareTo(another.getMSG_DD());
	}

}
