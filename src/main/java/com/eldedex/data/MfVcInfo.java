/*
 * Holds one record of twenty-one fields as a serializable bean: an int ID and twenty Strings
 * covering names, numbers, people, a department, start and end dates and times, counts, a year, a
 * remark and a system date. Each MFVC_ constant holds a string equal to one field's name, giving
 * other code a shared name for each field. Values arrive through the setters or the all-fields
 * constructor and come back unchanged from the getters. toString prints every field.
 */
package com.eldedex.data;

import java.io.Serializable;

public class MfVcInfo implements Serializable {
	/**
	 * Defaults to 0, and all twenty String fields default to null, until set.
	 */
	private int ID;
	private String SZ_NAME;
	private String SZ_NO;
	private String CHK_MAN;
	private String END_DD;
	private String CLS_DATE;
	private String DEP;
	private String SUB_MAN;
	private String DEP_NAME;
	private String STR_TIME;
	private String YG_NO;
	private String REM;
	/**
	 * Kept as text, like PASS_NEED, so any count comparison between the two requires the caller to
	 * parse both.
	 */
	private String PASSED_CNT;
	private String YEARS;
	private String PASS_NEED;
	private String END_TIME;
	private String STR_DD;
	private String VC_DD;
	private String SYS_DATE;
	private String VC_NO;
	private String YG_NO1;
	
	/**
	 * Every constant's text is the exact name of the field it pairs with. Keep the two in step
	 * when renaming a field.
	 */
	public static final String 
	MFVC_ID		= "ID",
	MFVC_SZ_NAME = "SZ_NAME",
	MFVC_SZ_NO	= "SZ_NO",
	MFVC_CHK_MAN = "CHK_MAN",
	MFVC_END_DD	= "END_DD",
	MFVC_CLS_DATE = "CLS_DATE",
	MFVC_DEP	= "DEP",
	MFVC_SUB_MAN = "SUB_MAN",
	MFVC_DEP_NAME = "DEP_NAME",
	MFVC_STR_TIME = "STR_TIME",
	MFVC_YG_NO	= "YG_NO",
	MFVC_REM	= "REM",
	MFVC_PASSED_CNT	= "PASSED_CNT",
	MFVC_YEARS	= "YEARS",
	MFVC_PASS_NEED	= "PASS_NEED",
	MFVC_END_TIME	= "END_TIME",
	MFVC_STR_DD	= "STR_DD",
	MFVC_VC_DD	= "VC_DD",
	MFVC_SYS_DATE	= "SYS_DATE",
	MFVC_VC_NO	= "VC_NO",
	MFVC_YG_NO1	= "YG_NO1";

	/**
	 * Returns 0 if the object came from the no-argument constructor and setID was never called.
	 */
	public int getID() {
		return ID;
	}

	public void setID(int iD) {
		ID = iD;
	}

	public String getSZ_NAME() {
		return SZ_NAME;
	}

	public void setSZ_NAME(String sZ_NAME) {
		SZ_NAME = sZ_NAME;
	}

	public String getSZ_NO() {
		return SZ_NO;
	}

	public void setSZ_NO(String sZ_NO) {
		SZ_NO = sZ_NO;
	}

	/**
	 * @return CHK_MAN
	 */
	public String getCHK_MAN() {
		return CHK_MAN;
	}

	/**
	 * @param cHK_MAN 要設置的 CHK_MAN
	 */
	public void setCHK_MAN(String cHK_MAN) {
		CHK_MAN = cHK_MAN;
	}

	/**
	 * @return END_DD
	 */
	public String getEND_DD() {
		return END_DD;
	}

	/**
	 * @param eND_DD 要設置的 END_DD
	 */
	public void setEND_DD(String eND_DD) {
		END_DD = eND_DD;
	}

	/**
	 * @return CLS_DATE
	 */
	public String getCLS_DATE() {
		return CLS_DATE;
	}

	/**
	 * @param cLS_DATE 要設置的 CLS_DATE
	 */
	public void setCLS_DATE(String cLS_DATE) {
		CLS_DATE = cLS_DATE;
	}

	/**
	 * @return DEP
	 */
	public String getDEP() {
		return DEP;
	}

	/**
	 * @param dEP 要設置的 DEP
	 */
	public void setDEP(String dEP) {
		DEP = dEP;
	}

	/**
	 * @return SUB_MAN
	 */
	public String getSUB_MAN() {
		return SUB_MAN;
	}

	/**
	 * @param sUB_MAN 要設置的 SUB_MAN
	 */
	public void setSUB_MAN(String sUB_MAN) {
		SUB_MAN = sUB_MAN;
	}

	/**
	 * @return DEP_NAME
	 */
	public String getDEP_NAME() {
		return DEP_NAME;
	}

	/**
	 * @param dEP_NAME 要設置的 DEP_NAME
	 */
	public void setDEP_NAME(String dEP_NAME) {
		DEP_NAME = dEP_NAME;
	}

	/**
	 * @return STR_TIME
	 */
	public String getSTR_TIME() {
		return STR_TIME;
	}

	/**
	 * @param sTR_TIME 要設置的 STR_TIME
	 */
	public void setSTR_TIME(String sTR_TIME) {
		STR_TIME = sTR_TIME;
	}

	/**
	 * @return YG_NO
	 */
	public String getYG_NO() {
		return YG_NO;
	}

	/**
	 * @param yG_NO 要設置的 YG_NO
	 */
	public void setYG_NO(String yG_NO) {
		YG_NO = yG_NO;
	}


	/**
	 * @return REM
	 */
	public String getREM() {
		return REM;
	}

	/**
	 * @param rEM 要設置的 REM
	 */
	public void setREM(String rEM) {
		REM = rEM;
	}

	/**
	 * @return PASSED_CNT
	 */
	public String getPASSED_CNT() {
		// Returns the stored text unchanged. It is not checked to be numeric and is null if never
		// set.
		return PASSED_CNT;
	}

	/**
	 * @param pASSED_CNT 要設置的 PASSED_CNT
	 */
	public void setPASSED_CNT(String pASSED_CNT) {
		PASSED_CNT = pASSED_CNT;
	}

	/**
	 * @return YEARS
	 */
	public String getYEARS() {
		return YEARS;
	}

	/**
	 * @param yEARS 要設置的 YEARS
	 */
	public void setYEARS(String yEARS) {
		YEARS = yEARS;
	}

	/**
	 * @return PASS_NEED
	 */
	public String getPASS_NEED() {
		return PASS_NEED;
	}

	/**
	 * @param pASS_NEED 要設置的 PASS_NEED
	 */
	public void setPASS_NEED(String pASS_NEED) {
		PASS_NEED = pASS_NEED;
	}

	/**
	 * @return END_TIME
	 */
	public String getEND_TIME() {
		return END_TIME;
	}

	/**
	 * @param eND_TIME 要設置的 END_TIME
	 */
	public void setEND_TIME(String eND_TIME) {
		END_TIME = eND_TIME;
	}

	/**
	 * @return STR_DD
	 */
	public String getSTR_DD() {
		// Start and end dates and times are four separate Strings. Nothing here checks that the
		// end falls after the start.
		return STR_DD;
	}

	/**
	 * @param sTR_DD 要設置的 STR_DD
	 */
	public void setSTR_DD(String sTR_DD) {
		STR_DD = sTR_DD;
	}

	/**
	 * @return VC_DD
	 */
	public String getVC_DD() {
		return VC_DD;
	}

	/**
	 * @param vC_DD 要設置的 VC_DD
	 */
	public void setVC_DD(String vC_DD) {
		VC_DD = vC_DD;
	}

	/**
	 * @return SYS_DATE
	 */
	public String getSYS_DATE() {
		return SYS_DATE;
	}

	/**
	 * @param sYS_DATE 要設置的 SYS_DATE
	 */
	public void setSYS_DATE(String sYS_DATE) {
		SYS_DATE = sYS_DATE;
	}

	/**
	 * @return VC_NO
	 */
	public String getVC_NO() {
		return VC_NO;
	}

	/**
	 * @param vC_NO 要設置的 VC_NO
	 */
	public void setVC_NO(String vC_NO) {
		VC_NO = vC_NO;
	}

	/**
	 * @return YG_NO1
	 */
	public String getYG_NO1() {
		return YG_NO1;
	}

	/**
	 * @param yG_NO1 要設置的 YG_NO1
	 */
	public void setYG_NO1(String yG_NO1) {
		YG_NO1 = yG_NO1;
	}

	/**
	 * Takes all twenty-one values in field-declaration order. Twenty of the parameters are
	 * adjacent Strings, so swapping two compiles and silently stores values in the wrong fields.
	 */
	public MfVcInfo(int iD, String sZ_NAME, String sZ_NO, String cHK_MAN,
			String eND_DD, String cLS_DATE, String dEP, String sUB_MAN,
			String dEP_NAME, String sTR_TIME, String yG_NO, String rEM,
			String pASSED_CNT, String yEARS, String pASS_NEED, String eND_TIME,
			String sTR_DD, String vC_DD, String sYS_DATE, String vC_NO,
			String yG_NO1) {
		ID = iD;
		SZ_NAME = sZ_NAME;
		SZ_NO = sZ_NO;
		CHK_MAN = cHK_MAN;
		END_DD = eND_DD;
		CLS_DATE = cLS_DATE;
		DEP = dEP;
		SUB_MAN = sUB_MAN;
		DEP_NAME = dEP_NAME;
		STR_TIME = sTR_TIME;
		YG_NO = yG_NO;
		REM = rEM;
		PASSED_CNT = pASSED_CNT;
		YEARS = yEARS;
		PASS_NEED = pASS_NEED;
		END_TIME = eND_TIME;
		STR_DD = sTR_DD;
		VC_DD = vC_DD;
		SYS_DATE = sYS_DATE;
		VC_NO = vC_NO;
		YG_NO1 = yG_NO1;
	}

	/**
	 * Leaves ID at 0 and every String null, so the setters must fill in the needed fields.
	 */
	public MfVcInfo() {
	
	}

	@Override
	public String toString() {
		// Prints the fields in declaration order. An unset String appears as the word null.
		return "MfVcInfo [ID=" + ID + ", SZ_NAME=" + SZ_NAME + ", SZ_NO="
				+ SZ_NO + ", CHK_MAN=" + CHK_MAN + ", END_DD=" + END_DD
				+ ", CLS_DATE=" + CLS_DATE + ", DEP=" + DEP + ", SUB_MAN="
				+ SUB_MAN + ", DEP_NAME=" + DEP_NAME + ", STR_TIME="
				+ STR_TIME + ", YG_NO=" + YG_NO + ", REM=" + REM
				+ ", PASSED_CNT=" + PASSED_CNT + ", YEARS=" + YEARS
				+ ", PASS_NEED=" + PASS_NEED + ", END_TIME=" + END_TIME
				+ ", STR_DD=" + STR_DD + ", VC_DD=" + VC_DD + ", SYS_DATE="
				+ SYS_DATE + ", VC_NO=" + VC_NO + ", YG_NO1=" + YG_NO1 + "]";
	}
	
	
}
