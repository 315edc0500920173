/*
 * Holds company and user settings as a serializable bean: a web API URL and ERP flags, member,
 * company, department and user identifiers, login and expiry state, several integer settings and
 * user contact fields. Every field has a plain getter and setter with no logic, so whatever code
 * fills an instance decides what the values mean.
 */
package com.eldedex.common;

import java.io.Serializable;

public class CompInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable; changing it makes previously stored
     * objects fail to deserialize.
     */
    private static final long serialVersionUID = -4163622876478345846L;

    private int ErpType = 0;
    /**
     * String fields default to an empty string, so getters return null only if a setter stored
     * null.
     */
    private String WebApiUrl = "";
    private String MemberNo = "";
    private String MemberNo_UsrDef = "";
    private boolean EnableCloudERP = false;
    private String Phone = "";
    private String CompNo = "";
    private String Dep = "";
    private String SysUserId = "";
    private String UserPassWord = "";
    private String LoginId = "";
    /**
     * ExpiredTag and Expired_Date are independent fields; nothing here derives one from the other.
     */
    private int ExpiredTag = 0;
    private String Expired_Date = "";
    private String CompName = "";
    private String SysUserName = "";
    /**
     * LoginRunState starts at 0 and changes only through its setter.
     */
    private int LoginRunState = 0;

    /**
     * Each POI_ setting defaults to 2, while PS1_TAX defaults to 0.
     */
    private int POI_QTY = 2;
    private int POI_WBA = 2;
    private int POI_AMT = 2;
    private int POI_UPR = 2;
    private int POI_TAX = 2;
    private double PS1_TAX = 0;

    /**
     * Input lengths default to 30 for PRD and 12 for SAL and CUS; nothing here checks that values
     * set later are positive.
     */
    private int INPUTLEN_PRD = 30;
    private int INPUTLEN_SAL = 12;
    private int INPUTLEN_CUS = 12;
    private String SELTAX = "";
    /**
     * ChkSHRem, like EnableCloudERP, defaults to false.
     */
    private boolean ChkSHRem = false;
    private String SysUser_Mng = "";
    private String SysUser_Dep = "";
    private String SysUser_Email = "";

    public int getErpType() {
        return ErpType;
    }

    /**
     * Setters store the value as given, with no range or null check.
     */
    public void setErpType(int value) {
        ErpType = value;
    }

    public String getWebApiUrl() {
        return WebApiUrl;
    }

    public void setWebApiUrl(String value) {
        WebApiUrl = value;
    }


    public String getMemberNo() {
        return MemberNo;
    }


    public void setMemberNo(String value) {
        MemberNo = value;
    }

    public String getMemberNo_UsrDef() {
        return MemberNo_UsrDef;
    }


    public void setMemberNo_UsrDef(String value) {
        MemberNo_UsrDef = value;
    }


    /**
     * Boolean accessors use the get prefix, so code that looks for an is-prefixed accessor will
     * not find them.
     */
    public boolean getEnableCloudERP() {
        return EnableCloudERP;
    }


    public void setEnableCloudERP(boolean value) {
        EnableCloudERP = value;
    }


    public String getPhone() {
        return Phone;
    }


    public void setPhone(String value) {
        Phone = value;
    }


    public String getCompNo() {
        return CompNo;
    }


    public void setCompNo(String value) {
        CompNo = value;
    }


    public String getDep() {
        return Dep;
    }


    public void setDep(String value) {
        Dep = value;
    }

    /**
     * CompName and SysUserName default to empty like the other strings and are not linked to
     * CompNo or SysUserId here.
     */
    public String getCompName() {
        return CompName;
    }


    public void setCompName(String value) {
        CompName = value;
    }


    public String getSysUserId() {
        return SysUserId;
    }


    public void setSysUserId(String value) {
        SysUserId = value;
    }


    public String getUserPassWord() {
        return UserPassWord;
    }


    public void setUserPassWord(String value) {
        UserPassWord = value;
    }


    public String getSysUserName() {
        return SysUserName;
    }


    public void setSysUserName(String value) {
        SysUserName = value;
    }


    public int getLoginRunState() {
        return LoginRunState;
    }


    public void setLoginRunState(int value) {
        LoginRunState = value;
    }


    public String getLoginId() {
        return LoginId;
    }


    public void setLoginId(String value) {
        LoginId = value;
    }


    public int getExpiredTag() {
        return ExpiredTag;
    }


    public void setExpiredTag(int value) {
        ExpiredTag = value;
    }


    public String getExpired_Date() {
        return Expired_Date;
    }


    public void setExpired_Date(String value) {
        Expired_Date = value;
    }


    public int getPOI_QTY() {
        return POI_QTY;
    }


    public void setPOI_QTY(int value) {
        POI_QTY = value;
    }


    public int getPOI_WBA() {
        return POI_WBA;
    }


    public void setPOI_WBA(int value) {
        POI_WBA = value;
    }


    public int getPOI_AMT() {
        return POI_AMT;
    }


    public void setPOI_AMT(int value) {
        POI_AMT = value;
    }


    public int getPOI_UPR() {
        return POI_UPR;
    }


    public void setPOI_UPR(int value) {
        POI_UPR = value;
    }


    public int getPOI_TAX() {
        return POI_TAX;
    }


    public void setPOI_TAX(int value) {
        POI_TAX = value;
    }

    public double getPS1_TAX() {
        return PS1_TAX;
    }

    public void setPS1_TAX(double pS1_TAX) {
        PS1_TAX = pS1_TAX;
    }

    public String getSELTAX() {
        return SELTAX;
    }

    public void setSELTAX(String sELTAX) {
        SELTAX = sELTAX;
    }

    public int getINPUTLEN_PRD() {
        return INPUTLEN_PRD;
    }


    public void setINPUTLEN_PRD(int value) {
        INPUTLEN_PRD = value;
    }


    public int getINPUTLEN_SAL() {
        return INPUTLEN_SAL;
    }


    public void setINPUTLEN_SAL(int value) {
        INPUTLEN_SAL = value;
    }


    public int getINPUTLEN_CUS() {
        return INPUTLEN_CUS;
    }


    public void setINPUTLEN_CUS(int value) {
        INPUTLEN_CUS = value;
    }


    public boolean getChkSHRem() {
        return ChkSHRem;
    }


    public void setChkSHRem(boolean value) {
        ChkSHRem = value;
    }


    public String getSysUser_Mng() {
        return SysUser_Mng;
    }


    public void setSysUser_Mng(String value) {
        SysUser_Mng = value;
    }


    public String getSysUser_Dep() {
        return SysUser_Dep;
    }


    public void setSysUser_Dep(String value) {
        SysUser_Dep = value;
    }


    public String getSysUser_Email() {
        return SysUser_Email;
    }


    public void setSysUser_Email(String value) {
        SysUser_Email = value;
    }

}
