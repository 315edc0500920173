/*
 * Holds a head picture record as a mutable bean: ID, USR, COMPNO and UPDATE_DD strings plus the
 * image bytes in PIC, with USERHEAD_ constants equal to those field names. Unlike the other beans
 * in this package it is not Serializable.
 */
package com.eldedex.data;

import java.util.Arrays;

/**
 * 解决用户头像缓存使用的对象.
 * 
 */
public class UserHeadIcon {
	public static final String USERHEAD_ID				="ID";
	public static final String USERHEAD_USR 			="USR";
	public static final String USERHEAD_COMPNO			="COMPNO";
	public static final String USERHEAD_UPDATE_DD		="UPDATE_DD";
	public static final String USERHEAD_PIC				="PIC";
	
	private String ID;
	private String USR;
	private String COMPNO;
	private String UPDATE_DD;
	private byte[] PIC;
	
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
	public String getUPDATE_DD() {
		return UPDATE_DD;
	}
	public void setUPDATE_DD(String uPDATE_DD) {
		UPDATE_DD = uPDATE_DD;
	}
	public byte[] getPIC() {
		return PIC;
	}
	public void setPIC(byte[] pIC) {
		PIC = pIC;
	}
	
	/**
	 * pIC is stored by reference, so later changes to the caller's array show in this object.
	 */
	public UserHeadIcon(String iD, String uSR, String cOMPNO,
			String uPDATE_DD, byte[] pIC) {
		super();
		ID = iD;
		USR = uSR;
		COMPNO = cOMPNO;
		UPDATE_DD = uPDATE_DD;
		PIC = pIC;
	}
	
	public UserHeadIcon() {
		super();
	}
	
	@Override
	public String toString() {
		// Lists every byte of PIC, so the output grows with the picture; a null PIC prints as
		// "null".
		return "UserHeadIcon [ID=" + ID + ", USR=" + USR + ", COMPNO="
				+ COMPNO + ", UPDATE_DD=" + UPDATE_DD + ", PIC="
				+ Arrays.toString(PIC) + "]";
	}


}
