/*
 * Holds one user message record as a mutable bean, with string constants naming a table and its
 * columns. Each column constant has a matching field with a getter and setter. The two head-icon
 * fields have no constant. Equality and hashing cover all twenty instance fields. Ordering, by
 * contrast, looks only at the send date string, so compareTo returning 0 does not imply equals is
 * true.
 */
package com.eldedex.data;

import java.util.Arrays;

public class UserMsgAudit implements  Comparable<UserMsgAudit>
{
	/**
	 * The A_ constants below pair with the fields of the same name, except where noted.
	 */
	public static final String TABLE_NAME="UserMessage";
	public static final String A_ID="ID";
	public static final String A_BIL_ID="BIL_ID";
	public static final String A_BIL_NO="BIL_NO";
	public static final String A_BIL_ITM="BIL_ITM";
	public static final String A_COMPNO="COMPNO";
	public static final String A_TITLE="TITLE";
	public static final String A_REM="REM";
	public static final String A_SEND_DD="SEND_DD";
	public static final String A_FROM_USR="FROM_USR";
	public static final String A_ISHANDLE="ISHANDLE";
	public static final String A_MSG_TYPE="MSG_TYPE";
	public static final String A_TO_USR="TO_USR";
	public static final String A_FROM_USRNAME="FROM_USRNAME";
	public static final String A_TO_USRNAME="TO_USRNAME";
	public static final String A_SH_STATE="SH_STATE";

	/**
	 * Its value is IMAGE_COMPRESS_URL, not the field name IMAGE_URL; toString uses the same
	 * IMAGE_COMPRESS_URL label for that field.
	 */
	public static final String A_URL="IMAGE_COMPRESS_URL";
	public static final String A_USR_ICON_UP_DD="USR_ICON_UP_DD";
	public static final String A_LOCAL_URL="LOCAL_URL";


	/**
	 * String fields start as "" rather than null, so a no-arg instance can be compared and hashed
	 * at once. SEND_DD must stay non-null for compareTo, which calls a method on it without a null
	 * check.
	 */
	private String ID="";
	private String BIL_ID="";
	private String BIL_NO="";
	private int BIL_ITM=0;
	private String COMPNO="";
	private String TITLE="";
	private String REM="";
	private String SEND_DD="";
	private String FROM_USR="";
	private String FROM_USRNAME="";
	private String ISHANDLE="";
	private String MSG_TYPE="";
	private String TO_USR="";
	private String TO_USRNAME="";
	private int SH_STATE=0;
	/**
	 * Flag kept beside HEADICON; the constructor never sets it, so it stays false until
	 * setIsGetHeadIcon is called.
	 */
	private boolean IsGetHeadIcon=false;
	/**
	 * Null until setHEADICON is called; equals and hashCode read its contents, not its reference.
	 */
	private byte[] HEADICON=null;

	/**
	 * Unlike the fields above, these three start as null when the no-arg constructor is used;
	 * equals and hashCode guard against that.
	 */
	private String IMAGE_URL;
	private String USR_ICON_UP_DD;
	private String LOCAL_URL;

	public UserMsgAudit() 
	{
	super();
	}

	/**
	 * Parameter order differs from field order: FROM_USR and FROM_USRNAME come before TITLE, and
	 * MSG_TYPE comes before ISHANDLE and SEND_DD. Callers must pass arguments in this order or
	 * values land in the wrong fields. The head-icon flag and bytes are left at false and null.
	 */
	public UserMsgAudit(String iD, String bIL_ID, String bIL_NO, int bIL_ITM, String cOMPNO, String fROM_USR , String fROM_USRNAME, String tITLE, String rEM, String mSG_TYPE,
			String iSHANDLE, String sEND_DD, String tO_USR,String tO_USRNAME,int sH_STATE,String url,String usr_dd,String local_url ) {
		super();
		ID = iD;
		BIL_ID = bIL_ID;
		BIL_NO = bIL_NO;
		BIL_ITM = bIL_ITM;
		COMPNO = cOMPNO;
		FROM_USR=fROM_USR;
		FROM_USRNAME=fROM_USRNAME;
		TITLE = tITLE;
		REM = rEM;
		MSG_TYPE = mSG_TYPE;
		ISHANDLE = iSHANDLE;
		SEND_DD = sEND_DD;
		TO_USR = tO_USR;
		TO_USRNAME=tO_USRNAME;
		SH_STATE=sH_STATE;
		IMAGE_URL=url;
		USR_ICON_UP_DD=usr_dd;
		LOCAL_URL=local_url;
	}


	public String getLOCAL_URL() {
		return LOCAL_URL;
	}

	public void setLOCAL_URL(String LOCAL_URL) {
		this.LOCAL_URL = LOCAL_URL;
	}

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
	public String getID() {
		return ID;
	}


	public void setID(String iD) {
		ID = iD;
	}


	public String getBIL_ID() {
		return BIL_ID;
	}


	public void setBIL_ID(String bIL_ID) {
		BIL_ID = bIL_ID;
	}


	public String getBIL_NO() {
		return BIL_NO;
	}


	public void setBIL_NO(String bIL_NO) {
		BIL_NO = bIL_NO;
	}


	public int getBIL_ITM() {
		return BIL_ITM;
	}


	public void setBIL_ITM(int bIL_ITM) {
		BIL_ITM = bIL_ITM;
	}


	public String getCOMPNO() {
		return COMPNO;
	}


	public void setCOMPNO(String cOMPNO) {
		COMPNO = cOMPNO;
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


	public String getMSG_TYPE() {
		return MSG_TYPE;
	}


	public void setMSG_TYPE(String mSG_TYPE) {
		MSG_TYPE = mSG_TYPE;
	}


	public String getISHANDLE() {
		return ISHANDLE;
	}


	public void setISHANDLE(String iSHANDLE) {
		ISHANDLE = iSHANDLE;
	}


	public String getSEND_DD() {
		return SEND_DD;
	}


	public void setSEND_DD(String sEND_DD) {
		SEND_DD = sEND_DD;
	}


	public String getTO_USR() {
		return TO_USR;
	}


	public void setTO_USR(String tO_USR) {
		TO_USR = tO_USR;
	}


	public String getTO_USRNAME() {
		return TO_USRNAME;
	}


	public void setTO_USRNAME(String tO_USRNAME) {
		TO_USRNAME = tO_USRNAME;
	}
	public int getSH_STATE() {
		return SH_STATE;
	}


	public void setSH_STATE(int sH_STATE) {
		SH_STATE = sH_STATE;
	}
	public boolean getIsGetHeadIcon() {
		return IsGetHeadIcon;
	}


	public void setIsGetHeadIcon(boolean isGetHeadIcon) {
		IsGetHeadIcon = isGetHeadIcon;
	}

	/**
	 * Returns the stored array itself, so a caller that writes into it changes this object's
	 * equals and hashCode results.
	 */
	public byte[] getHEADICON() {
		return HEADICON;
	}


	/**
	 * Stores the caller's array by reference without copying. Changing it later while the object
	 * is a key in a hash-based collection would strand the entry.
	 */
	public void setHEADICON(byte[] hEADICON) {
		HEADICON = hEADICON;
	}

	@Override
	public String toString() {
		// Leaves out IsGetHeadIcon and HEADICON.
		return "UserMsgAudit [ID=" + ID + ", BIL_ID=" + BIL_ID + ", BIL_NO=" + BIL_NO + ", BIL_ITM=" + BIL_ITM + ", COMPNO="
				+ COMPNO + ", FROM_USR=" + FROM_USR + ", FROM_USRNAME=" + FROM_USRNAME + ", TITLE=" + TITLE + ", REM="
				+ REM + ", MSG_TYPE=" + MSG_TYPE + ", ISHANDLE=" + ISHANDLE + ", SEND_DD=" + SEND_DD + ", TO_USR="
				+ TO_USR + ", TO_USRNAME=" + TO_USRNAME + ", SH_STATE=" + SH_STATE+ ", IMAGE_COMPRESS_URL=" + IMAGE_URL+ ", USR_ICON_UP_DD=" + USR_ICON_UP_DD+ ", LOCAL_URL=" + LOCAL_URL+ "]";
	}

	// Orders messages by their send date string.
	@Override
	public int compareTo(UserMsgAudit uMAudit) {
		// String.compareTo works character by character, so the order is chronological only for
		// fixed-width date text. For example, "05" sorts before "10" because '0' < '1', but "5"
		// sorts after "10" because '5' > '1'. A null SEND_DD on either side throws
		// NullPointerException.
		return this.SEND_DD.compareTo(uMAudit.SEND_DD);
	}




	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Uses an exact class match, so an instance of a subclass is never equal to a plain
		// UserMsgAudit.
		if (o == null || getClass() != o.getClass()) return false;

		UserMsgAudit that = (UserMsgAudit) o;

		if (BIL_ITM != that.BIL_ITM) return false;
		if (SH_STATE != that.SH_STATE) return false;
		if (IsGetHeadIcon != that.IsGetHeadIcon) return false;
		// Each check below treats two nulls as equal and a null against a non-null as unequal.
		if (ID != null ? !ID.equals(that.ID) : that.ID != null) return false;
		if (BIL_ID != null ? !BIL_ID.equals(that.BIL_ID) : that.BIL_ID != null) return false;
		if (BIL_NO != null ? !BIL_NO.equals(that.BIL_NO) : that.BIL_NO != null) return false;
		if (COMPNO != null ? !COMPNO.equals(that.COMPNO) : that.COMPNO != null) return false;
		if (TITLE != null ? !TITLE.equals(that.TITLE) : that.TITLE != null) return false;
		if (REM != null ? !REM.equals(that.REM) : that.REM != null) return false;
		if (SEND_DD != null ? !SEND_DD.equals(that.SEND_DD) : that.SEND_DD != null) return false;
		if (FROM_USR != null ? !FROM_USR.equals(that.FROM_USR) : that.FROM_USR != null) return false;
		if (FROM_USRNAME != null ? !FROM_USRNAME.equals(that.FROM_USRNAME) : that.FROM_USRNAME != null) return false;
		if (ISHANDLE != null ? !ISHANDLE.equals(that.ISHANDLE) : that.ISHANDLE != null) return false;
		if (MSG_TYPE != null ? !MSG_TYPE.equals(that.MSG_TYPE) : that.MSG_TYPE != null) return false;
		if (TO_USR != null ? !TO_USR.equals(that.TO_USR) : that.TO_USR != null) return false;
		if (TO_USRNAME != null ? !TO_USRNAME.equals(that.TO_USRNAME) : that.TO_USRNAME != null) return false;
		// Arrays.equals compares byte contents, and two null arrays count as equal.
		if (!Arrays.equals(HEADICON, that.HEADICON)) return false;
		if (IMAGE_URL != null ? !IMAGE_URL.equals(that.IMAGE_URL) : that.IMAGE_URL != null) return false;
		if (USR_ICON_UP_DD != null ? !USR_ICON_UP_DD.equals(that.USR_ICON_UP_DD) : that.USR_ICON_UP_DD != null)
			return false;
		return LOCAL_URL != null ? LOCAL_URL.equals(that.LOCAL_URL) : that.LOCAL_URL == null;
	}


	@Override
	public int hashCode() {
		// Combines the same twenty fields that equals checks, so equal objects always get equal
		// hashes. Each step multiplies the result by 31 before adding the next field's hash, and
		// int overflow simply wraps around.
		int result = ID != null ? ID.hashCode() : 0;
		result = 31 * result + (BIL_ID != null ? BIL_ID.hashCode() : 0);
		result = 31 * result + (BIL_NO != null ? BIL_NO.hashCode() : 0);
		result = 31 * result + BIL_ITM;
		result = 31 * result + (COMPNO != null ? COMPNO.hashCode() : 0);
		result = 31 * result + (TITLE != null ? TITLE.hashCode() : 0);
		result = 31 * result + (REM != null ? REM.hashCode() : 0);
		result = 31 * result + (SEND_DD != null ? SEND_DD.hashCode() : 0);
		result = 31 * result + (FROM_USR != null ? FROM_USR.hashCode() : 0);
		result = 31 * result + (FROM_USRNAME != null ? FROM_USRNAME.hashCode() : 0);
		result = 31 * result + (ISHANDLE != null ? ISHANDLE.hashCode() : 0);
		result = 31 * result + (MSG_TYPE != null ? MSG_TYPE.hashCode() : 0);
		result = 31 * result + (TO_USR != null ? TO_USR.hashCode() : 0);
		result = 31 * result + (TO_USRNAME != null ? TO_USRNAME.hashCode() : 0);
		result = 31 * result + SH_STATE;
		// The boolean adds 1 for true and 0 for false.
		result = 31 * result + (IsGetHeadIcon ? 1 : 0);
		// Arrays.hashCode hashes the array's contents and gives 0 for null, in step with the
		// Arrays.equals check.
		result = 31 * result + Arrays.hashCode(HEADICON);
		result = 31 * result + (IMAGE_URL != null ? IMAGE_URL.hashCode() : 0);
		result = 31 * result + (USR_ICON_UP_DD != null ? USR_ICON_UP_DD.hashCode() : 0);
		result = 31 * result + (LOCAL_URL != null ? LOCAL_URL.hashCode() : 0);
		return result;
	}
}
