/*
 * Holds one flat record: an int ITEM_TYPE and sixteen string fields, plus public key constants
 * whose values match the field names. A record is filled either one field at a time through the
 * setters or all at once through the 17-argument constructor, and read back through the getters.
 * equals and hashCode both cover every field, so two records are equal only when all seventeen
 * values match. The class implements Serializable, and every field is a String or an int.
 */
package com.eldedex.data;

import java.io.Serializable;

public class UserMsgClassify implements Serializable {
	/**
	 * Each key constant holds the name of its matching field, except A_URL. Its value
	 * "IMAGE_COMPRESS_URL" pairs with the IMAGE_URL field, and toString prints that field under
	 * the same label.
	 */
	public static final String A_ClSSIFY_COMPNO = "COMPNO";
	public static final String A_ClSSIFY_FROM_COMPNO = "FROM_COMPNO";
	public static final String A_ClSSIFY_FROM_USR = "FROM_USR";
	public static final String A_ClSSIFY_FROM_USRNAME = "FROM_USRNAME";

	public static final String A_ClSSIFY_GROUP_COMPNO = "GROUP_COMPNO";
	public static final String A_ClSSIFY_GROUP_ID = "GROUP_ID";
	public static final String A_ClSSIFY_GROUP_NO = "GROUP_NO";
	public static final String A_ClSSIFY_ISREAD = "ISREAD";
	public static final String A_ClSSIFY_ITEM_TYPE = "ITEM_TYPE";
	public static final String A_ClSSIFY_MSG_TYPE = "MSG_TYPE";
	public static final String A_ClSSIFY_REM = "REM";
	public static final String A_ClSSIFY_SEND_DD = "SEND_DD";
	public static final String A_ClSSIFY_TITLE = "TITLE";
	public static final String A_ClSSIFY_USR = "USR";
	public static final String A_LOCAL_URL = "LOCAL_URL";
	public static final String A_URL = "IMAGE_COMPRESS_URL";
	public static final String A_USR_ICON_UP_DD = "USR_ICON_UP_DD";

	
	/**
	 * ITEM_TYPE starts at 0 and the string fields below start as empty strings, so they are
	 * non-null on a no-arg instance. IMAGE_URL, USR_ICON_UP_DD and LOCAL_URL have no initializer
	 * and stay null until set.
	 */
	private int     ITEM_TYPE=0;

	private String  GROUP_ID="";
	private String  GROUP_NO="";
	private String  GROUP_COMPNO="";
	private String  TITLE="";
	private String  REM="";
	private String  SEND_DD="";
	private String  FROM_USR="";
	private String  FROM_USRNAME="";
	private String  FROM_COMPNO="";
	private String  ISREAD="";
	private String  MSG_TYPE="";
	private String  USR="";
	private String  COMPNO="";
	private String IMAGE_URL;
	private String USR_ICON_UP_DD;

	public String getLOCAL_URL() {
		return LOCAL_URL;
	}

	public void setLOCAL_URL(String LOCAL_URL) {
		this.LOCAL_URL = LOCAL_URL;
	}

	/**
	 * LOCAL_URL is declared here, after its accessors. Java allows this, and the field still takes
	 * part in equals, hashCode, toString and the full constructor.
	 */
	private String LOCAL_URL;
	public String getIMAGE_URL() {
		return IMAGE_URL;
	}

	public void setIMAGE_URL(String IMAGE_URL) {
		this.IMAGE_URL = IMAGE_URL;
	}

	public String getUSR_ICON_UP_DD() {
		return USR_ICON_UP_DD;
	}

	public void setUSR_ICON_UP_DD(String USR_ICON_UP_DD) {
		this.USR_ICON_UP_DD = USR_ICON_UP_DD;
	}

	public int getITEM_TYPE() {
		return ITEM_TYPE;
	}
	public void setITEM_TYPE(int iTEM_TYPE) {
		ITEM_TYPE = iTEM_TYPE;
	}
	public String getGROUP_ID() {
		return GROUP_ID;
	}
	public void setGROUP_ID(String gROUP_ID) {
		GROUP_ID = gROUP_ID;
	}
	public String getGROUP_NO() {
		return GROUP_NO;
	}
	public void setGROUP_NO(String gROUP_NO) {
		GROUP_NO = gROUP_NO;
	}
	public String getGROUP_COMPNO() {
		return GROUP_COMPNO;
	}
	public void setGROUP_COMPNO(String gROUP_COMPNO) {
		GROUP_COMPNO = gROUP_COMPNO;
	}
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public String getREM() {
		return REM;
	}
	public void setREM(String rEM) {
		REM = rEM;
	}
	public String getSEND_DD() {
		return SEND_DD;
	}
	public void setSEND_DD(String sEND_DD) {
		SEND_DD = sEND_DD;
	}
	public String getFROM_USR() {
		return FROM_USR;
	}
	public void setFROM_USR(String fROM_USR) {
		FROM_USR = fROM_USR;
	}
	public String getFROM_USRNAME() {
		return FROM_USRNAME;
	}
	public void setFROM_USRNAME(String fROM_USRNAME) {
		FROM_USRNAME = fROM_USRNAME;
	}
	public String getFROM_COMPNO() {
		return FROM_COMPNO;
	}
	public void setFROM_COMPNO(String fROM_COMPNO) {
		FROM_COMPNO = fROM_COMPNO;
	}
	public String getISREAD() {
		return ISREAD;
	}
	public void setISREAD(String iSREAD) {
		ISREAD = iSREAD;
	}
	public String getMSG_TYPE() {
		return MSG_TYPE;
	}
	public void setMSG_TYPE(String mSG_TYPE) {
		MSG_TYPE = mSG_TYPE;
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
	
	
	
	
	/**
	 * Keeps the field initializers as they are: 0 for ITEM_TYPE, empty strings for most text
	 * fields, and null for the three image-related ones.
	 */
	public UserMsgClassify() {
		
	}




	/**
	 * The arguments are positional, and all but the first are String, so the compiler cannot catch
	 * a swapped pair. image_url goes to IMAGE_URL, usr_down_dd to USR_ICON_UP_DD, and local_url to
	 * LOCAL_URL. Passing null replaces an empty-string default with null, which equals and
	 * hashCode handle.
	 */
	public UserMsgClassify(int iTEM_TYPE, String gROUP_ID, String gROUP_NO,
			String gROUP_COMPNO, String tITLE, String rEM, String sEND_DD,
			String fROM_USR, String fROM_USRNAME, String fROM_COMPNO,
			String iSREAD, String mSG_TYPE, String uSR, String cOMPNO,String image_url,String usr_down_dd,String local_url) {
		super();
		ITEM_TYPE = iTEM_TYPE;
		GROUP_ID = gROUP_ID;
		GROUP_NO = gROUP_NO;
		GROUP_COMPNO = gROUP_COMPNO;
		TITLE = tITLE;
		REM = rEM;
		SEND_DD = sEND_DD;
		FROM_USR = fROM_USR;
		FROM_USRNAME = fROM_USRNAME;
		FROM_COMPNO = fROM_COMPNO;
		ISREAD = iSREAD;
		MSG_TYPE = mSG_TYPE;
		USR = uSR;
		COMPNO = cOMPNO;
		IMAGE_URL =image_url;
		USR_ICON_UP_DD= usr_down_dd;
		LOCAL_URL = local_url;
	}




	@Override
	public String toString() {
		return "UserMsgClassify [ITEM_TYPE=" + ITEM_TYPE + ", GROUP_ID="
				+ GROUP_ID + ", GROUP_NO=" + GROUP_NO + ", GROUP_COMPNO="
				+ GROUP_COMPNO + ", TITLE=" + TITLE + ", REM=" + REM
				+ ", SEND_DD=" + SEND_DD + ", FROM_USR=" + FROM_USR
				+ ", FROM_USRNAME=" + FROM_USRNAME + ", FROM_COMPNO="
				+ FROM_COMPNO + ", ISREAD=" + ISREAD + ", MSG_TYPE="
				+ MSG_TYPE + ", USR=" + USR + ", COMPNO=" + COMPNO
				+ ", IMAGE_COMPRESS_URL=" + IMAGE_URL + ", USR_ICON_UP_DD="
				+ USR_ICON_UP_DD + ", LOCAL_URL=" + LOCAL_URL
				+ "]";
	}




	/**
	 * Equality requires exactly the same class, since getClass is used rather than instanceof, so
	 * a subclass instance never equals a plain UserMsgClassify. Every string comparison treats two
	 * nulls as equal and null against any non-null as unequal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		UserMsgClassify that = (UserMsgClassify) o;

		if (ITEM_TYPE != that.ITEM_TYPE) return false;
		if (GROUP_ID != null ? !GROUP_ID.equals(that.GROUP_ID) : that.GROUP_ID != null) return false;
		if (GROUP_NO != null ? !GROUP_NO.equals(that.GROUP_NO) : that.GROUP_NO != null) return false;
		if (GROUP_COMPNO != null ? !GROUP_COMPNO.equals(that.GROUP_COMPNO) : that.GROUP_COMPNO != null) return false;
		if (TITLE != null ? !TITLE.equals(that.TITLE) : that.TITLE != null) return false;
		if (REM != null ? !REM.equals(that.REM) : that.REM != null) return false;
		if (SEND_DD != null ? !SEND_DD.equals(that.SEND_DD) : that.SEND_DD != null) return false;
		if (FROM_USR != null ? !FROM_USR.equals(that.FROM_USR) : that.FROM_USR != null) return false;
		if (FROM_USRNAME != null ? !FROM_USRNAME.equals(that.FROM_USRNAME) : that.FROM_USRNAME != null) return false;
		if (FROM_COMPNO != null ? !FROM_COMPNO.equals(that.FROM_COMPNO) : that.FROM_COMPNO != null) return false;
		if (ISREAD != null ? !ISREAD.equals(that.ISREAD) : that.ISREAD != null) return false;
		if (MSG_TYPE != null ? !MSG_TYPE.equals(that.MSG_TYPE) : that.MSG_TYPE != null) return false;
		if (USR != null ? !USR.equals(that.USR) : that.USR != null) return false;
		if (COMPNO != null ? !COMPNO.equals(that.COMPNO) : that.COMPNO != null) return false;
		if (IMAGE_URL != null ? !IMAGE_URL.equals(that.IMAGE_URL) : that.IMAGE_URL != null) return false;
		if (USR_ICON_UP_DD != null ? !USR_ICON_UP_DD.equals(that.USR_ICON_UP_DD) : that.USR_ICON_UP_DD != null)
			return false;
		// The last comparison returns its result directly. Any field added to the class has to be
		// compared here and also folded into hashCode, or equal objects could hash differently.
		return LOCAL_URL != null ? LOCAL_URL.equals(that.LOCAL_URL) : that.LOCAL_URL == null;
	}

	/**
	 * Folds the fields in the same order as equals, using the multiply-by-31 scheme and counting a
	 * null string as 0. For example, ITEM_TYPE 2 with GROUP_ID null gives 31*2+0 = 62 after the
	 * first step, and int arithmetic wraps on overflow without error. Because every field has a
	 * setter, changing an instance held in a HashSet or used as a HashMap key leaves it filed
	 * under its old hash.
	 */
	@Override
	public int hashCode() {
		int result = ITEM_TYPE;
		result = 31 * result + (GROUP_ID != null ? GROUP_ID.hashCode() : 0);
		result = 31 * result + (GROUP_NO != null ? GROUP_NO.hashCode() : 0);
		result = 31 * result + (GROUP_COMPNO != null ? GROUP_COMPNO.hashCode() : 0);
		result = 31 * result + (TITLE != null ? TITLE.hashCode() : 0);
		result = 31 * result + (REM != null ? REM.hashCode() : 0);
		result = 31 * result + (SEND_DD != null ? SEND_DD.hashCode() : 0);
		result = 31 * result + (FROM_USR != null ? FROM_USR.hashCode() : 0);
		result = 31 * result + (FROM_USRNAME != null ? FROM_USRNAME.hashCode() : 0);
		result = 31 * result + (FROM_COMPNO != null ? FROM_COMPNO.hashCode() : 0);
		result = 31 * result + (ISREAD != null ? ISREAD.hashCode() : 0);
		result = 31 * result + (MSG_TYPE != null ? MSG_TYPE.hashCode() : 0);
		result = 31 * result + (USR != null ? USR.hashCode() : 0);
		result = 31 * result + (COMPNO != null ? COMPNO.hashCode() : 0);
		result = 31 * result + (IMAGE_URL != null ? IMAGE_URL.hashCode() : 0);
		result = 31 * result + (USR_ICON_UP_DD != null ? USR_ICON_UP_DD.hashCode() : 0);
		result = 31 * result + (LOCAL_URL != null ? LOCAL_URL.hashCode() : 0);
		return result;
	}
}
