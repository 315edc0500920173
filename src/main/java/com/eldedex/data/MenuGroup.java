/*
 * Describes one menu entry for a user as a serializable bean: a user type and user id, a group id,
 * a position, a menu id, name, type and mode, a company number, a system user id and date, an
 * image source and a url. The static string constants name a table and eleven of the thirteen
 * fields. The picSrc and url fields have no constant of their own. Values come in through the
 * setters or the all-fields constructor, and toString prints all thirteen.
 */
package com.eldedex.data;

import java.io.Serializable;

/**
 * 菜单分组
 */
public class MenuGroup implements Serializable {

    /**
     * The int fields (UsrType, MenuIndex, MenuType, MenuMod) default to 0, and the String fields
     * default to null, until they are assigned.
     */
    private int UsrType;
    private String Usr;
    private String GroupId;
    private int MenuIndex;
    private String MenuId;
    private String MenuName;
    private int MenuType;
    private int MenuMod;
    private String CompNo;
    private String SysUsrId;
    private String SysDD;
    private String picSrc;
    private String url;

    public int getUsrType() {
        return UsrType;
    }

    public void setUsrType(int usrType) {
        UsrType = usrType;
    }

    public String getUsr() {
        return Usr;
    }

    public void setUsr(String usr) {
        Usr = usr;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    /**
     * Returns the stored position as given. No ordering or uniqueness is enforced among groups.
     */
    public int getMenuIndex() {
        return MenuIndex;
    }

    public void setMenuIndex(int menuIndex) {
        MenuIndex = menuIndex;
    }

    public String getMenuId() {
        return MenuId;
    }

    public void setMenuId(String menuId) {
        MenuId = menuId;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public int getMenuType() {
        return MenuType;
    }

    public void setMenuType(int menuType) {
        MenuType = menuType;
    }

    public int getMenuMod() {
        return MenuMod;
    }

    public void setMenuMod(int menuMod) {
        MenuMod = menuMod;
    }

    public String getCompNo() {
        return CompNo;
    }

    public void setCompNo(String compNo) {
        CompNo = compNo;
    }

    public String getSysUsrId() {
        return SysUsrId;
    }

    public void setSysUsrId(String sysUsrId) {
        SysUsrId = sysUsrId;
    }

    public String getSysDD() {
        return SysDD;
    }

    public void setSysDD(String sysDD) {
        SysDD = sysDD;
    }

    public String getPicSrc() {
        return picSrc;
    }

    public void setPicSrc(String picSrc) {
        this.picSrc = picSrc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves every field at its default, so the setters must supply the values.
     */
    public MenuGroup() {
    }

    /**
     * Parameters follow field-declaration order. Several Strings and ints sit next to each other,
     * so two swapped arguments of the same type compile and store values in the wrong fields.
     */
    public MenuGroup(int usrType, String usr, String groupId, int menuIndex, String menuId, String menuName, int menuType, int menuMod, String compNo, String sysUsrId, String sysDD, String picSrc, String url) {
        UsrType = usrType;
        Usr = usr;
        GroupId = groupId;
        MenuIndex = menuIndex;
        MenuId = menuId;
        MenuName = menuName;
        MenuType = menuType;
        MenuMod = menuMod;
        CompNo = compNo;
        SysUsrId = sysUsrId;
        SysDD = sysDD;
        this.picSrc = picSrc;
        this.url = url;
    }

    @Override
    public String toString() {
        // Wraps String fields in single quotes and leaves ints bare. An unset String prints as
        // 'null'.
        return "MenuGroup{" +
                "UsrType=" + UsrType +
                ", Usr='" + Usr + '\'' +
                ", GroupId='" + GroupId + '\'' +
                ", MenuIndex=" + MenuIndex +
                ", MenuId='" + MenuId + '\'' +
                ", MenuName='" + MenuName + '\'' +
                ", MenuType=" + MenuType +
                ", MenuMod=" + MenuMod +
                ", CompNo='" + CompNo + '\'' +
                ", SysUsrId='" + SysUsrId + '\'' +
                ", SysDD='" + SysDD + '\'' +
                ", picSrc='" + picSrc + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
    /**
     * TAB_MG names the table, and each MG_ constant holds text identical to a field name. Renaming
     * a field without updating its constant breaks that match.
     */
    public static final String TAB_MG = "MenuGroup",
            MG_USR_TYPE = "UsrType",
            MG_USR = "Usr",
            MG_GROUP_ID = "GroupId",
            MG_MENU_ID = "MenuId",
            MG_MENU_INDEX = "MenuIndex",
            MG_MENU_NAME = "MenuName",
            MG_MENU_TYPE = "MenuType",
            MG_MENU_MOD = "MenuMod",
            MG_SYSUSERID = "SysUsrId",
            MG_SYS_DD = "SysDD",
            MG_COMPNO = "CompNo";
}
