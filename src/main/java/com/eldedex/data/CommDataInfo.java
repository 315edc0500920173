/*
 * Serializable holder for one displayed field: its name, label, value, optional code and code
 * field name, title picture, text colour, display flags and a callfunc code. The three
 * constructors differ only in how many display flags they take. Each of them sets textColor to 0
 * and leaves no and noFieldName null for the setters. Apart from the constructors, the class is
 * plain accessors.
 */
package com.eldedex.data;

import java.io.Serializable;

/**
 * 数据对象信息集合。
 * <p>
 * 包含字段名称，字段值，图片，判断是否是转名等信息。
 */
public class CommDataInfo implements Serializable {
    /**
     * These are the candidate values for callfunc, 0 to 3; nothing in this class checks that
     * callfunc holds one of them.
     */
    public static final int CALLMAP = 0;
    public static final int CALLTEL = 1;
    public static final int CALLMAIL = 2;
    public static final int CALLSALM = 3;
    private static final long serialVersionUID = 8478603457987126595L;
    private int iType;
    private String fieldName;
    private String label;
    private String value;
    private String no;
    private String noFieldName;
    private int textColor;
    private int picID;
    /**
     * Set from isNo2Name; the class only stores it.
     */
    private boolean noToname;
    /**
     * Starts at -1, outside the range of the CALL constants, and no constructor changes it.
     */
    private int callfunc = -1;

    private boolean showempty;
    private boolean showTitle;
    /**
     * The misspelled name carries into getTilteText and setTilteText, so renaming it changes those
     * public methods.
     */
    private String tilteText;

    /**
     * Leaves showTitle false and tilteText null; showempty is set false explicitly.
     */
    public CommDataInfo(int ritype, String fieldNm, String labelNm, String value, int picTitleId, boolean isNo2Name) {
        this.fieldName = fieldNm;
        this.label = labelNm;
        this.value = value;
        this.picID = picTitleId;
        this.noToname = isNo2Name;
        this.textColor = 0;
        this.iType = ritype;
        this.showempty = false;
    }

    /**
     * Same as the six-argument constructor but with showempty given; showTitle stays false and
     * tilteText null.
     */
    public CommDataInfo(int ritype, String fieldNm, String labelNm, String value, int picTitleId, boolean isNo2Name, boolean showempty) {
        this.fieldName = fieldNm;
        this.label = labelNm;
        this.value = value;
        this.picID = picTitleId;
        this.noToname = isNo2Name;
        this.textColor = 0;
        this.iType = ritype;
        this.showempty = showempty;
    }

    /**
     * The only constructor that sets showTitle and tilteText.
     */
    public CommDataInfo(int ritype, String fieldNm, String labelNm, String value, int picTitleId, boolean isNo2Name, boolean showempty, boolean showTitle, String titlestr) {
        this.fieldName = fieldNm;
        this.label = labelNm;
        this.value = value;
        this.picID = picTitleId;
        this.noToname = isNo2Name;
        this.textColor = 0;
        this.iType = ritype;
        this.showempty = showempty;
        this.showTitle = showTitle;
        this.tilteText = titlestr;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getPicID() {
        return picID;
    }

    public void setPicID(int picID) {
        this.picID = picID;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public boolean isNoToname() {
        return noToname;
    }

    public void setNoToname(boolean noToname) {
        this.noToname = noToname;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getiType() {
        return iType;
    }

    public void setiType(int iType) {
        this.iType = iType;
    }

    public boolean isShowempty() {
        return showempty;
    }

    public void setShowempty(boolean showempty) {
        this.showempty = showempty;
    }

    public int getCallfunc() {
        return callfunc;
    }

    public void setCallfunc(int callfunc) {
        this.callfunc = callfunc;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getTilteText() {
        return tilteText;
    }

    public void setTilteText(String tilteText) {
        this.tilteText = tilteText;
    }

    public String getNoFieldName() {
        return noFieldName;
    }

    public void setNoFieldName(String noFieldName) {
        this.noFieldName = noFieldName;
    }

}
