/*
 * Holds one contact entry, either a group or a single user, with a CHECKED selection string, an
 * in-memory Bitmap and a PIC_DD string. The A_ constants hold keys equal to the field names,
 * except A_PIC_DD. The seven-argument constructor fills only the text fields; the nine-argument
 * one also sets HEAD_ICON and PIC_DD. setUserInfo builds a fresh instance from the seven text
 * fields and leaves the icon fields behind.
 */
package com.eldedex.data;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * APP通讯录用户对象info.
 * 
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = -3025928966704263827L;
	public static final String A_ID = "ID";
	public static final String A_TNAME = "TNAME";
	public static final String A_BIL_NAME = "BIL_NAME";
	public static final String A_GROUPSTR = "GROUPSTR";
	public static final String A_BIL_USR = "BIL_USR";
	public static final String A_BIL_NO = "BIL_NO";
	public static final String A_CHECKED = "CHECKED";

	private int ID;
	//如果是组,TNAME不为空,而bil_no为空;如果列出具体用户,则TNAME为空bil_no不为空.
	private String TNAME;
	private String BIL_NAME;
	private String GROUPSTR;
	private String BIL_USR;
	private String BIL_NO;
	/**
	 * The "F" default survives only through the no-argument constructor; both other constructors
	 * overwrite it with their argument, null included.
	 */
	private String CHECKED="F";
	
	/**
	 * Stays null unless set through the nine-argument constructor or setHEAD_ICON.
	 */
	private Bitmap HEAD_ICON;
	private String PIC_DD;
	public static final String A_PIC_DD = "";

	public UserInfo() {
	}
	public UserInfo(int iD,String tname, String bil_name, String groupstr,
			String bil_usr, String bil_no,String checked) {
		super();
		ID = iD;
		TNAME=tname;
		BIL_NAME = bil_name;
		GROUPSTR = groupstr;
		BIL_USR = bil_usr;
		BIL_NO = bil_no;
		CHECKED = checked;
	}
	public UserInfo(int iD, String tNAME, String bIL_NAME, String gROUPSTR,
			String bIL_USR, String bIL_NO, String cHECKED, Bitmap hEAD_ICON,
			String cPIC_DD) {
		super();
		ID = iD;
		TNAME = tNAME;
		BIL_NAME = bIL_NAME;
		GROUPSTR = gROUPSTR;
		BIL_USR = bIL_USR;
		BIL_NO = bIL_NO;
		CHECKED = cHECKED;
		HEAD_ICON = hEAD_ICON;
		PIC_DD = cPIC_DD;
	}
	
	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getBIL_NAME() {
		return BIL_NAME;
	}

	public void setBIL_NAME(String bIL_NAME) {
		BIL_NAME = bIL_NAME;
	}

	public String getGROUPSTR() {
		return GROUPSTR;
	}

	public void setGROUPSTR(String gROUPSTR) {
		GROUPSTR = gROUPSTR;
	}

	public String getBIL_USR() {
		return BIL_USR;
	}

	public void setBIL_USR(String bIL_USR) {
		BIL_USR = bIL_USR;
	}

	public String getBIL_NO() {
		return BIL_NO;
	}

	public void setBIL_NO(String bIL_NO) {
		BIL_NO = bIL_NO;
	}

	public String getCHECKED() {
		return CHECKED;
	}

	public void setCHECKED(String cHECKED) {
		CHECKED = cHECKED;
	}
	
	public String getTNAME() {
		return TNAME;
	}
	public void setTNAME(String tNAME) {
		TNAME = tNAME;
	}
	
	public Bitmap getHEAD_ICON() {
		return HEAD_ICON;
	}
	public void setHEAD_ICON(Bitmap hEAD_ICON) {
		HEAD_ICON = hEAD_ICON;
	}
	public String getPIC_DD() {
		return PIC_DD;
	}
	public void setPIC_DD(String pIC_DD) {
		PIC_DD = pIC_DD;
	}
	
	/**
	 * Returns a new object, never uInfo itself, holding the same String references; HEAD_ICON and
	 * PIC_DD come back null. A null uInfo throws NullPointerException at the first getter call.
	 */
	public static UserInfo setUserInfo(UserInfo uInfo) {
		UserInfo tempinfo = new UserInfo(uInfo.getID(), uInfo.getTNAME(),
				uInfo.getBIL_NAME(), uInfo.getGROUPSTR(), uInfo.getBIL_USR(),
				uInfo.getBIL_NO(), uInfo.getCHECKED());
		return tempinfo;
	}
	
	@Override
	public String toString() {
		// Null fields append as "null", and string fields are wrapped in single quotes so empty
		// values stay visible.
		final StringBuffer sb = new StringBuffer("UserInfo{");
		sb.append("ID=").append(ID);
		sb.append(", TNAME='").append(TNAME).append('\'');
		sb.append(", BIL_NAME='").append(BIL_NAME).append('\'');
		sb.append(", GROUPSTR='").append(GROUPSTR).append('\'');
		sb.append(", BIL_USR='").append(BIL_USR).append('\'');
		sb.append(", BIL_NO='").append(BIL_NO).append('\'');
		sb.append(", CHECKED='").append(CHECKED).append('\'');
		sb.append(", HEAD_ICON=").append(HEAD_ICON);
		sb.append(", PIC_DD='").append(PIC_DD).append('\'');
		sb.append('}');
		return sb.toString();
	}
}
