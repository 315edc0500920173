/*
 * Holds one configurable field entry as a serializable bean: identifier and name strings start as
 * empty strings rather than null, the entry is visible by default, and ORDER_INDEX starts at 0.
 * The class defines no equals or hashCode, so two instances holding the same values compare only
 * by identity.
 */
package com.eldedex.data;

import java.io.Serializable;

public class CustomFieldInfo implements Serializable {
    /**
     * Changing this value makes streams written by the current class fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1072343088320019056L;
    /**
     * Every string field starts as "", so getters return non-null values until a caller passes
     * null to a setter.
     */
    private String BIL_ID = "";
    private String COMP_NO = "";
    private String USR_NO = "";
    private String FIELD_NO = "";
    private String MEMBER_NO = "";
    private String FIELD_NAME = "";
    //false->headtail
    //true->body
    private boolean IS_BILL_BODY = false;
    /**
     * Defaults to true, so a new entry is shown unless a caller turns it off.
     */
    private boolean VISIBLE = true;
    /**
     * No range check is made here; the setter accepts any int, including negatives and duplicates
     * of another entry's index.
     */
    private int ORDER_INDEX = 0;

    private String SYS_DD ="";

    public String getBIL_ID() {
        return BIL_ID;
    }

    public void setBIL_ID(String BIL_ID) {
        this.BIL_ID = BIL_ID;
    }

    public String getCOMP_NO() {
        return COMP_NO;
    }

    public void setCOMP_NO(String COMP_NO) {
        this.COMP_NO = COMP_NO;
    }

    public String getUSR_NO() {
        return USR_NO;
    }

    public void setUSR_NO(String USR_NO) {
        this.USR_NO = USR_NO;
    }

    public String getFIELD_NO() {
        return FIELD_NO;
    }

    public void setFIELD_NO(String FIELD_NO) {
        this.FIELD_NO = FIELD_NO;
    }

    public String getFIELD_NAME() {
        return FIELD_NAME;
    }

    public void setFIELD_NAME(String FIELD_NAME) {
        this.FIELD_NAME = FIELD_NAME;
    }

    public boolean getIS_BILL_BODY() {
        return IS_BILL_BODY;
    }

    public void setIS_BILL_BODY(boolean IS_BILL_BODY) {
        this.IS_BILL_BODY = IS_BILL_BODY;
    }

    public boolean getVISIBLE() {
        return VISIBLE;
    }

    public void setVISIBLE(boolean VISIBLE) {
        this.VISIBLE = VISIBLE;
    }

    public int getORDER_INDEX() {
        return ORDER_INDEX;
    }

    public void setORDER_INDEX(int ORDER_INDEX) {
        this.ORDER_INDEX = ORDER_INDEX;
    }

    public String getMEMBER_NO() {
        return MEMBER_NO;
    }

    public void setMEMBER_NO(String MEMBER_NO) {
        this.MEMBER_NO = MEMBER_NO;
    }

    public String getSYS_DD() {
        return SYS_DD;
    }

    public void setSYS_DD(String SYS_DD) {
        this.SYS_DD = SYS_DD;
    }
}
