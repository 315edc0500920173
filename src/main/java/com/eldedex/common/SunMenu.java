/*
 * Describes one menu entry as a serializable value: key, label, icon source, selection, default
 * and disabled flags, module fields, a URL, counters, index, type and an update string. It has no
 * logic beyond its accessors.
 */
package com.eldedex.common;

import java.io.Serializable;

public class SunMenu implements Serializable {
    /**
     * Shared by every instance; getMenuid returns this constant rather than per-entry data.
     */
    public static final String menuID = "ELDEDEX_ANDROID_MENU";

    /**
     * Changing this value makes previously serialized menus fail to deserialize.
     */
    private static final long serialVersionUID = 5620771069877367486L;

    /**
     * String fields start empty, except upDate, which has no initializer and stays null until set.
     */
    private String key = "";
    private String label = "";
    private boolean isSelect = false;
    private boolean isDefault = false;
    private boolean isDisable = false;
    private String picsrc = "";

    private String mod = "";
    private String moddisp = "";// Sale/Bsop/Pur
    private String url = "";
    /**
     * The int fields have no initializer and start at 0.
     */
    private int Link_Count;
    private int Menu_Index;
    private int Menu_Type;
    private int Menu_Mod;
    private String upDate;

    public String getKey() {
        return key;
    }

    public void setKey(String value) {
        key = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String value) {
        label = value;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean value) {
        isSelect = value;
    }

    public boolean getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(boolean value) {
        isDefault = value;
    }

    public boolean getIsDisable() {
        return isDisable;
    }

    public void setIsDisable(boolean value) {
        isDisable = value;
    }

    public String getPicSrc() {
        return picsrc;
    }

    public void setPicSrc(String value) {
        picsrc = value;
    }

    public String getMenuid() {
        return menuID;
    }


    /**
     * @return 标准版、数目、专业版
     */
    public String getMod() {
        return mod;
    }

    public void setMod(String value) {
        mod = value;
    }

    /**
     * @return 销售、采购、进销存
     */
    public String getModdisp() {
        return moddisp;
    }

    public void setModdisp(String value) {
        moddisp = value;
    }

    public int getLink_Count() {
        return Link_Count;
    }


    public void setLink_Count(int value) {
        Link_Count = value;
    }


    public String getUrl() {
        return url;
    }


    public void setUrl(String value) {
        url = value;
    }


    public int getMenu_Index() {
        return Menu_Index;
    }


    public void setMenu_Index(int value) {
        Menu_Index = value;
    }


    public int getMenu_Type() {
        return Menu_Type;
    }


    public void setMenu_Type(int value) {
        Menu_Type = value;
    }


    public int getMenu_Mod() {
        return Menu_Mod;
    }


    public void setMenu_Mod(int value) {
        Menu_Mod = value;
    }

    public String getUpDate() {
        return upDate;
    }

    /**
     * Assigns through this because the parameter has the same name as the field.
     */
    public void setUpDate(String upDate) {
        this.upDate = upDate;
    }
}
