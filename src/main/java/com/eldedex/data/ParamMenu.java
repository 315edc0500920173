/*
 * Carries one parameter row: item number, parameter code, numeric type, name, and the system user
 * and date recorded with it. It also has flags for whether the row is selected and whether its
 * value was changed, and a free key string. Members are plain fields read and written through
 * getters and setters, and nothing here validates or derives a value.
 */
package com.eldedex.data;

public class ParamMenu {

    /**
     * Primitive int, so an item number that was never set reads as 0 rather than null.
     */
    private int ITEM; //項次
    public int getITEM() {
        return ITEM;
    }
    public void setITEM(int ITEM) {
        this.ITEM = ITEM;
    }

    private String PARAM_NO; //參數代號
    public String getPARAM_NO() {
        return PARAM_NO;
    }
    public void setPARAM_NO(String PARAM_NO) {
        this.PARAM_NO = PARAM_NO;
    }

    /**
     * Type is an int, so an unset type reads as 0 and cannot be told apart from an explicit 0.
     */
    private int PARAM_TYPE; //參數型態
    public int getPARAM_TYPE() {
        return PARAM_TYPE;
    }
    public void setPARAM_TYPE(int PARAM_TYPE) {
        this.PARAM_TYPE = PARAM_TYPE;
    }

    private String PARAM_NAME; //參數名稱
    public String getPARAM_NAME() {
        return PARAM_NAME;
    }
    public void setPARAM_NAME(String PARAM_NAME) {
        this.PARAM_NAME = PARAM_NAME;
    }

    private String SYSUSERID; //系統使用者
    public String getSYSUSERID() {
        return SYSUSERID;
    }
    public void setSYSUSERID(String SYSUSERID) {
        this.SYSUSERID = SYSUSERID;
    }

    private String SYS_DD; //系統日期
    public String getSYS_DD() {
        return SYS_DD;
    }
    public void setSYS_DD(String SYS_DD) {
        this.SYS_DD = SYS_DD;
    }

    private String MEMBER_NO; //會員卡號

    private String COMPNO; //公司代號

    //是否勾選
    private boolean isSelected=false;
    /**
     * Both flags start false, so a new instance counts as neither selected nor changed until a
     * setter flips them.
     */
    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    //是否修改過值
    private boolean isChanged=false;
    public boolean isChanged() {
        return isChanged;
    }
    public void setChanged(boolean changed) {
        isChanged = changed;
    }

    /**
     * Starts as an empty string, so getKey returns null only after setKey(null).
     */
    private String key="";
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
}
