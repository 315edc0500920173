/*
 * Holds a flat record made of an int ID, string fields and a raw byte array USER_IMAGE, alongside
 * key constants whose values match the field names. A record is filled through the setters or the
 * 11-argument constructor. equals and hashCode cover every field and compare the byte array by its
 * contents. Unlike UserMsgClassify, it does not implement Serializable, and its fields have no
 * initializers, so a no-arg instance holds null strings, a null array and ID 0.
 */
package com.eldedex.data;

import java.util.Arrays;

public class UserMsgGroupPanel {
	public static final String A_GP_ID = "ID";
	public static final String A_GP_ISREAD = "ISREAD";
	public static final String A_GP_SEND_DD = "SEND_DD";
	public static final String A_GP_TO_COMPNO = "TO_COMPNO";
	public static final String A_GP_TO_USR = "TO_USR";
	public static final String A_GP_TO_USRNAME = "TO_USRNAME";
	public static final String A_GP_USER_DEVICE = "USER_DEVICE";
	public static final String A_GP_USER_IMAGE = "USER_IMAGE";
	public static final String A_LOCAL_URL = "LOCAL_URL";
	/**
	 * As in UserMsgClassify, A_URL's value is "IMAGE_COMPRESS_URL", while the field it pairs with
	 * is IMAGE_URL.
	 */
	public static final String A_URL = "IMAGE_COMPRESS_URL";
	public static final String A_USR_ICON_UP_DD = "USR_ICON_UP_DD";

	private int ID;
	private String TO_USR;//TO_USR   接收的用户no
	private String TO_COMPNO;//TO_COMPNO  用户的公司 no
	private String TO_USRNAME;//TO_USRNAME  USER 的name
	private String ISREAD;
	private String SEND_DD;
	private String USER_DEVICE;//USER_DEVICE   用户的 deviceid
	private byte[] USER_IMAGE;//USER_IMAGE  用户头像


	private String IMAGE_URL;
	private String USR_ICON_UP_DD;//用户头像的最后更新时间
	private String LOCAL_URL;//用户头像保存在本地的路径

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

	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public String getTO_USR() {
		return TO_USR;
	}
	public void setTO_USR(String tO_USR) {
		TO_USR = tO_USR;
	}
	public String getTO_COMPNO() {
		return TO_COMPNO;
	}
	public void setTO_COMPNO(String tO_COMPNO) {
		TO_COMPNO = tO_COMPNO;
	}
	public String getTO_USRNAME() {
		return TO_USRNAME;
	}
	public void setTO_USRNAME(String tO_USRNAME) {
		TO_USRNAME = tO_USRNAME;
	}
	public String getISREAD() {
		return ISREAD;
	}
	public void setISREAD(String iSREAD) {
		ISREAD = iSREAD;
	}
	public String getSEND_DD() {
		return SEND_DD;
	}
	public void setSEND_DD(String sEND_DD) {
		SEND_DD = sEND_DD;
	}
	public String getUSER_DEVICE() {
		return USER_DEVICE;
	}
	public void setUSER_DEVICE(String uSER_DEVICE) {
		USER_DEVICE = uSER_DEVICE;
	}
	/**
	 * The array is handed out and stored by reference, with no copy in either direction. Writing
	 * into the returned array changes this object, including its equals and hashCode results.
	 */
	public byte[] getUSER_IMAGE() {
		return USER_IMAGE;
	}
	public void setUSER_IMAGE(byte[] uSER_IMAGE) {
		USER_IMAGE = uSER_IMAGE;
	}
	
	public UserMsgGroupPanel() {
		
	}

	/**
	 * The arguments are positional. uSER_IMAGE is kept as the array passed in, and the last three
	 * Strings go to IMAGE_URL, USR_ICON_UP_DD and LOCAL_URL in that order.
	 */
	public UserMsgGroupPanel(int iD, String tO_USR, String tO_COMPNO,
			String tO_USRNAME, String iSREAD, String sEND_DD,
			String uSER_DEVICE, byte[] uSER_IMAGE, String IMAGE_URL,String USR_ICON_UP_DD,String LOCAL_URL) {
		super();
		ID = iD;
		TO_USR = tO_USR;
		TO_COMPNO = tO_COMPNO;
		TO_USRNAME = tO_USRNAME;
		ISREAD = iSREAD;
		SEND_DD = sEND_DD;
		USER_DEVICE = uSER_DEVICE;
		USER_IMAGE = uSER_IMAGE;
		this.IMAGE_URL = IMAGE_URL;
		this.USR_ICON_UP_DD= USR_ICON_UP_DD;
		this.LOCAL_URL = LOCAL_URL;
	}

	@Override
	public String toString() {
		// Arrays.toString writes every byte of the image as a number, so the output grows with the
		// image size. A null array prints as "null".
		return "UserMsgGroupPanel [ID=" + ID + ", TO_USR=" + TO_USR
				+ ", TO_COMPNO=" + TO_COMPNO + ", TO_USRNAME=" + TO_USRNAME
				+ ", ISREAD=" + ISREAD + ", SEND_DD=" + SEND_DD
				+ ", USER_DEVICE=" + USER_DEVICE + ", USER_IMAGE="
				+ Arrays.toString(USER_IMAGE) + ", IMAGE_COMPRESS_URL="
				+ IMAGE_URL + ", USR_ICON_UP_DD=" + USR_ICON_UP_DD
				+ ", LOCAL_URL=" + LOCAL_URL + "]";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		UserMsgGroupPanel that = (UserMsgGroupPanel) o;

		if (ID != that.ID) return false;
		if (TO_USR != null ? !TO_USR.equals(that.TO_USR) : that.TO_USR != null) return false;
		if (TO_COMPNO != null ? !TO_COMPNO.equals(that.TO_COMPNO) : that.TO_COMPNO != null) return false;
		if (TO_USRNAME != null ? !TO_USRNAME.equals(that.TO_USRNAME) : that.TO_USRNAME != null) return false;
		if (ISREAD != null ? !ISREAD.equals(that.ISREAD) : that.ISREAD != null) return false;
		if (SEND_DD != null ? !SEND_DD.equals(that.SEND_DD) : that.SEND_DD != null) return false;
		if (USER_DEVICE != null ? !USER_DEVICE.equals(that.USER_DEVICE) : that.USER_DEVICE != null) return false;
		// Arrays.equals compares the images byte by byte and treats two null arrays as equal. Two
		// panels holding separate but identical arrays are therefore equal.
		if (!Arrays.equals(USER_IMAGE, that.USER_IMAGE)) return false;
		if (IMAGE_URL != null ? !IMAGE_URL.equals(that.IMAGE_URL) : that.IMAGE_URL != null) return false;
		if (USR_ICON_UP_DD != null ? !USR_ICON_UP_DD.equals(that.USR_ICON_UP_DD) : that.USR_ICON_UP_DD != null)
			return false;
		return LOCAL_URL != null ? LOCAL_URL.equals(that.LOCAL_URL) : that.LOCAL_URL == null;
	}

	@Override
	public int hashCode() {
		// Starts the 31-multiplier fold from ID. For example, ID 5 with TO_USR null gives 31*5+0 =
		// 155 after the next step.
		int result = ID;
		result = 31 * result + (TO_USR != null ? TO_USR.hashCode() : 0);
		result = 31 * result + (TO_COMPNO != null ? TO_COMPNO.hashCode() : 0);
		result = 31 * result + (TO_USRNAME != null ? TO_USRNAME.hashCode() : 0);
		result = 31 * result + (ISREAD != null ? ISREAD.hashCode() : 0);
		result = 31 * result + (SEND_DD != null ? SEND_DD.hashCode() : 0);
		result = 31 * result + (USER_DEVICE != null ? USER_DEVICE.hashCode() : 0);
		// Arrays.hashCode hashes the array contents and returns 0 for null, which keeps it
		// consistent with Arrays.equals in equals. It visits every byte, so hashing takes time
		// proportional to the image length.
		result = 31 * result + Arrays.hashCode(USER_IMAGE);
		result = 31 * result + (IMAGE_URL != null ? IMAGE_URL.hashCode() : 0);
		result = 31 * result + (USR_ICON_UP_DD != null ? USR_ICON_UP_DD.hashCode() : 0);
		result = 31 * result + (LOCAL_URL != null ? LOCAL_URL.hashCode() : 0);
		return result;
	}
}
