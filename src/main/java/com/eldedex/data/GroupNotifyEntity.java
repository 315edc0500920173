/*
 * Holds one notification record as thirteen fields: the department, role and user it is sent to
 * (each paired with a company number), the sender and the sender's company number, a group company
 * number, a title, a remark and a message type. Each A_ constant holds a string equal to one
 * field's name, so other code can refer to a field through a shared constant instead of a literal.
 * Values arrive through the setters or the all-fields constructor, and toString prints every
 * field. Unlike several other beans in this package, it does not implement Serializable.
 */
package com.eldedex.data;

public class GroupNotifyEntity {
	/**
	 * Defaults to 0, and every String field defaults to null, until a setter or the full
	 * constructor assigns them.
	 */
	private int ID;
	private String TO_DEP;
	private String TO_DEP_COMPNO;
	private String TO_RO;
	private String TO_RO_COMPNO;
	private String TO_USR;
	private String TO_USR_COMPNO;
	private String FROM_USR;
	private String FROM_COMPNO;
	private String GROUP_COMPNO;
	private String TITLE;
	private String REM;
	private String MSG_TYPE;

	/**
	 * Each constant's text matches its field name exactly. Renaming a field without changing its
	 * constant breaks that match.
	 */
	public static final String A_ID = "ID",
	A_TO_DEP = "TO_DEP",
	A_TO_DEP_COMPNO = "TO_DEP_COMPNO",
	A_TO_RO = "TO_RO",
	A_TO_RO_COMPNO = "TO_RO_COMPNO",
	A_TO_USR = "TO_USR",
	A_TO_USR_COMPNO = "TO_USR_COMPNO",
	A_FROM_USR = "FROM_USR",
	A_FROM_COMPNO = "FROM_COMPNO",
	A_GROUP_COMPNO = "GROUP_COMPNO",
	A_TITLE = "TITLE",
	A_REM = "REM",
	A_MSG_TYPE = "MSG_TYPE";

	/**
	 * Leaves every field at its default, so the setters must fill in whatever the caller needs.
	 */
	public GroupNotifyEntity() {
	}
	
	
	public int getID() {
		return ID;
	}


	public void setID(int iD) {
		ID = iD;
	}


	public String getTO_DEP() {
		return TO_DEP;
	}


	public void setTO_DEP(String tO_DEP) {
		TO_DEP = tO_DEP;
	}


	public String getTO_DEP_COMPNO() {
		return TO_DEP_COMPNO;
	}


	public void setTO_DEP_COMPNO(String tO_DEP_COMPNO) {
		TO_DEP_COMPNO = tO_DEP_COMPNO;
	}


	public String getTO_RO() {
		return TO_RO;
	}


	public void setTO_RO(String tO_RO) {
		TO_RO = tO_RO;
	}


	public String getTO_RO_COMPNO() {
		return TO_RO_COMPNO;
	}


	public void setTO_RO_COMPNO(String tO_RO_COMPNO) {
		TO_RO_COMPNO = tO_RO_COMPNO;
	}


	public String getTO_USR() {
		return TO_USR;
	}


	public void setTO_USR(String tO_USR) {
		TO_USR = tO_USR;
	}


	public String getTO_USR_COMPNO() {
		return TO_USR_COMPNO;
	}


	public void setTO_USR_COMPNO(String tO_USR_COMPNO) {
		TO_USR_COMPNO = tO_USR_COMPNO;
	}


	public String getFROM_USR() {
		return FROM_USR;
	}


	public void setFROM_USR(String fROM_USR) {
		FROM_USR = fROM_USR;
	}


	public String getFROM_COMPNO() {
		return FROM_COMPNO;
	}


	public void setFROM_COMPNO(String fROM_COMPNO) {
		FROM_COMPNO = fROM_COMPNO;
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


	public String getMSG_TYPE() {
		return MSG_TYPE;
	}


	public void setMSG_TYPE(String mSG_TYPE) {
		MSG_TYPE = mSG_TYPE;
	}


	/**
	 * Takes the thirteen values in field-declaration order. Twelve of them are adjacent Strings,
	 * so swapping two arguments still compiles and silently stores values in the wrong fields.
	 */
	public GroupNotifyEntity(int iD, String tO_DEP, String tO_DEP_COMPNO,
			String tO_RO, String tO_RO_COMPNO, String tO_USR,
			String tO_USR_COMPNO, String fROM_USR, String fROM_COMPNO,
			String gROUP_COMPNO, String tITLE, String rEM, String mSG_TYPE) {
		ID = iD;
		TO_DEP = tO_DEP;
		TO_DEP_COMPNO = tO_DEP_COMPNO;
		TO_RO = tO_RO;
		TO_RO_COMPNO = tO_RO_COMPNO;
		TO_USR = tO_USR;
		TO_USR_COMPNO = tO_USR_COMPNO;
		FROM_USR = fROM_USR;
		FROM_COMPNO = fROM_COMPNO;
		GROUP_COMPNO = gROUP_COMPNO;
		TITLE = tITLE;
		REM = rEM;
		MSG_TYPE = mSG_TYPE;
	}


	@Override
	public String toString() {
		// Lists all thirteen fields in declaration order. A field that was never set appears as
		// the word null.
		return "GroupNotifyEntity [ID=" + ID + ", TO_DEP=" + TO_DEP
				+ ", TO_DEP_COMPNO=" + TO_DEP_COMPNO + ", TO_RO=" + TO_RO
				+ ", TO_RO_COMPNO=" + TO_RO_COMPNO + ", TO_USR=" + TO_USR
				+ ", TO_USR_COMPNO=" + TO_USR_COMPNO + ", FROM_USR=" + FROM_USR
				+ ", FROM_COMPNO=" + FROM_COMPNO + ", GROUP_COMPNO="
				+ GROUP_COMPNO + ", TITLE=" + TITLE + ", REM=" + REM
				+ ", MSG_TYPE=" + MSG_TYPE + "]";
	}
	
}
