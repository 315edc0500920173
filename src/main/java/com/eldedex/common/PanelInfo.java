/*
 * Carries one panel item as plain serializable properties: program and key identifiers with their
 * labels, a type, an SQL string, a data value, and selected, disabled and layout flags. It has no
 * logic; the code that fills and reads it decides what the values mean.
 */
package com.eldedex.common;

import java.io.Serializable;

public class PanelInfo implements Serializable {
    private static final long serialVersionUID = -7897142145364415231L;
    /**
     * String fields start empty rather than null, so getters return an empty string until set.
     */
    private String pgm = "";
    private String pgmlabel = "";
    private String key = "";
    private String keylabel = "";
    private String iType = "";
    private String sql = "";
    private String datavalue = "";
    private boolean isSelect = false;
    private boolean isDisable = false;
    private int ItemlayoutTag = 0;

    public String getSql() {
        return sql;
    }

    public void setSql(String value) {
        sql = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        key = value;
    }

    public String getPgm() {
        return pgm;
    }

    public void setPgm(String value) {
        pgm = value;
    }

    /**
     * Accessors are spelled PgmLabel, KeyLabel and DataValue while the fields are lower case, so
     * code that maps properties by name must use the accessor spelling.
     */
    public String getPgmLabel() {
        return pgmlabel;
    }

    public void setPgmLabel(String value) {
        pgmlabel = value;
    }

    public String getKeyLabel() {
        return keylabel;
    }

    public void setKeyLabel(String value) {
        keylabel = value;
    }

    public String getiType() {
        return iType;
    }

    public void setiType(String value) {
        iType = value;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean value) {
        isSelect = value;
    }

    public boolean getIsDisable() {
        return isDisable;
    }

    public void setIsDisable(boolean value) {
        isDisable = value;
    }

    public int getItemlayoutTag() {
        return ItemlayoutTag;
    }

    public void setItemlayoutTag(int value) {
        ItemlayoutTag = value;
    }

    public String getDataValue(){
        return datavalue;
    }

    public void setDataValue(String value){
        datavalue = value;
    }
}
