/*
 * Holds a role's number and name, a URL, a can-run-all flag and a list of strings as a
 * serializable value with no logic.
 */
package com.eldedex.common;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RightInfo implements Serializable {
    private static final long serialVersionUID = 5987369352160328312L;

    private String Online_Url = "";

    private String Role_No = "";
    private String Role_Name = "";
    private List<String> PswdMod_List = new ArrayList<String>();

    private boolean isCanRunAll = false;

    public String getOnline_Url() {
        return Online_Url;
    }


    public void setOnline_Url(String value) {
        Online_Url = value;
    }


    public String getRole_No() {
        return Role_No;
    }

    public void setRole_No(String value) {
        Role_No = value;
    }


    public String getRole_Name() {
        return Role_Name;
    }


    public void setRole_Name(String value) {
        Role_Name = value;
    }

    /**
     * Returns the field's own list, not a copy, and there is no setter, so callers add or remove
     * entries through this list directly.
     */
    public List<String> getPswdMod_List() {
        return this.PswdMod_List;
    }

    public boolean getIsCanRunAll() {
        return isCanRunAll;
    }

    public void setIsCanRunAll(boolean value) {
        isCanRunAll = value;
    }

}
