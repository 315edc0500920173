/*
 * Serializable holder for one field of a viewed document: grouping and label text, field name,
 * code and display value, data type, optional image bytes and image paths, and the document id,
 * number and line it refers to. Besides accessors it offers getValue(), which returns the first
 * slash-separated part of the display value. It also offers value equality over every field except
 * the three document references.
 */
package com.eldedex.data;

import java.io.Serializable;
import java.util.Arrays;

public class BilDetailsInfo implements Serializable {
    /**
     * Changing this value stops previously serialized instances from being read back.
     */
    private static final long serialVersionUID = 7528014935812251004L;
    //映射的对应的layout布局的tag
    private int ItemlayoutTag;
    //对应标题图片资源位置
    private int TitleImage_ResId;

    //对应的字段分组显示的Code+name
    private String GroupName = "";

    //对应的项目标签头
    private String LabName = "";

    //字段名
    private String FieldName = "";

    //字段值Code
    private String ValueNo = "";

    //字段值name，可能是以"/"分隔的多个值
    private String ValueName = "";

    //字段在数据库的数据类型
    private String DataType = "";

    //图片的数据值，如果数据为图片时才有值
    private byte[] ImageData = null;

    /**
     * These three path fields start null, while the other string fields start as "".
     */
    private String LOCAL_URL;//本地绝对路径

    private String IMAGE_URL;//网络相对路径

    private String USR_ICON_UP_DD;//上传日期

    //值是否显示右箭头，如果是，可以进入图片浏览
    private boolean isShowGotoImg;

    //对应查看的单据ID
    private String Bil_Id = "";

    //对应查看的单据No
    private String Bil_No = "";

    //对应查看的单据Itm
    private int Bil_Itm = 0;

    public String getLOCAL_URL() {
        return LOCAL_URL;
    }

    public void setLOCAL_URL(String LOCAL_URL) {
        this.LOCAL_URL = LOCAL_URL;
    }

    public String getIMAGE_URL() {
        return IMAGE_URL;
    }

    public void setIMAGE_URL(String IMAGE_URL) {
        this.IMAGE_URL = IMAGE_URL;
    }

    public String getUSR_ICON_UP_DD() {
        return USR_ICON_UP_DD;
    }

    public void setUSR_ICON_UP_DD(String USR_ICON_UP_DD) {
        this.USR_ICON_UP_DD = USR_ICON_UP_DD;
    }

    /**
     * @return ItemlayoutTag
     */
    public int getItemlayoutTag() {
        return ItemlayoutTag;
    }

    /**
     * @param Itemlayout_tag set ItemlayoutTag
     */
    public void setItemlayoutTag(int Itemlayout_tag) {
        this.ItemlayoutTag = Itemlayout_tag;
    }

    /**
     * @return the 对应标题图片资源位置
     */
    public int getTitleImage_ResId() {
        return TitleImage_ResId;
    }

    /**
     * @param TitleImage_ResId set 对应标题图片资源位置
     */
    public void setTitleImage_ResId(int TitleImage_ResId) {
        this.TitleImage_ResId = TitleImage_ResId;
    }

    /**
     * @return the 对应的字段分组显示的Code+name
     */
    public String getGroupName() {
        return GroupName;
    }

    /**
     * @param GroupName set 对应的字段分组显示的Code+name
     */
    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    /**
     * @return the 对应的项目标签头
     */
    public String getLabName() {
        return LabName;
    }

    /**
     * @param LabName set 对应的项目标签头
     */
    public void setLabName(String LabName) {
        this.LabName = LabName;
    }

    /**
     * @return the 字段名
     */
    public String getFieldName() {
        return FieldName;
    }

    /**
     * @param FieldName set 字段名
     */
    public void setFieldName(String FieldName) {
        this.FieldName = FieldName;
    }

    /**
     * @return the 字段值Code
     */
    public String getValueNo() {
        return ValueNo;
    }

    /**
     * @param valueno set 字段值Code
     */
    public void setValueNo(String valueno) {
        this.ValueNo = valueno;
    }

    /**
     * @return the 字段值name
     */
    public String getValueName() {
        return ValueName;
    }

    /**
     * @param valuename set 字段值name
     */
    public void setValueName(String valuename) {
        // getValue() reads this field, so a value stored as "code/name" yields "code" there.
        this.ValueName = valuename;
    }

    /**
     * @return the 字段在数据库的数据类型
     */
    public String getDataType() {
        return DataType;
    }

    /**
     * @param dataType set 字段在数据库的数据类型
     */
    public void setDataType(String dataType) {
        this.DataType = dataType;
    }

    /**
     * @return the 图片的数据值
     */
    public byte[] getImageData() {
        // Returns the stored array itself, so writes through it change this object and its
        // equals/hashCode results.
        return ImageData;
    }

    /**
     * @param ImageData set 图片的数据值
     */
    public void setImageData(byte[] ImageData) {
        // Keeps the caller's array, not a copy, so later writes to that array show up here.
        this.ImageData = ImageData;
    }

    /**
     * @return the 值是否显示右箭头
     */
    public boolean getIsShowGotoImg() {
        return isShowGotoImg;
    }

    /**
     * @param isShowGotoImg set 值是否显示右箭头
     */
    public void setIsShowGotoImg(boolean isShowGotoImg) {
        this.isShowGotoImg = isShowGotoImg;
    }

    /**
     * @return the 对应查看的单据ID
     */
    public String getBil_Id() {
        return Bil_Id;
    }

    /**
     * @param Bil_Id set 对应查看的单据ID
     */
    public void setBil_Id(String Bil_Id) {
        this.Bil_Id = Bil_Id;
    }

    /**
     * @return the 对应查看的单据No
     */
    public String getBil_No() {
        return Bil_No;
    }

    /**
     * @param Bil_No set 对应查看的单据No
     */
    public void setBil_No(String Bil_No) {
        this.Bil_No = Bil_No;
    }

    /**
     * @return the 对应查看的单据Itm
     */
    public int getBil_Itm() {
        return Bil_Itm;
    }

    /**
     * @param Bil_Itm set 对应查看的单据Itm
     */
    public void setBil_Itm(int Bil_Itm) {
        this.Bil_Itm = Bil_Itm;
    }

    /**
     * Splits ValueName on "/" and returns the first part: "A01/Red" gives "A01" and "/x" gives "".
     * A lone "/" splits to an empty array, which the length check turns into "". Null or empty
     * ValueName also gives "".
     */
    public String getValue() {
        if (ValueName == null || ValueName.length() == 0)
            return "";
        else {
            String[] valueArr = ValueName.split("/");
            if (valueArr == null || valueArr.length <= 0)
                return "";
            else
                return valueArr[0];
        }

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Compares the layout tag, title image, arrow flag, every string field except the Bil_*
        // ones, and the image bytes by content; Bil_Id, Bil_No and Bil_Itm are not compared, so
        // rows differing only there are equal.
        BilDetailsInfo that = (BilDetailsInfo) o;

        if (ItemlayoutTag != that.ItemlayoutTag) return false;
        if (TitleImage_ResId != that.TitleImage_ResId) return false;
        if (isShowGotoImg != that.isShowGotoImg) return false;
        if (GroupName != null ? !GroupName.equals(that.GroupName) : that.GroupName != null)
            return false;
        if (LabName != null ? !LabName.equals(that.LabName) : that.LabName != null) return false;
        if (FieldName != null ? !FieldName.equals(that.FieldName) : that.FieldName != null)
            return false;
        if (ValueNo != null ? !ValueNo.equals(that.ValueNo) : that.ValueNo != null) return false;
        if (ValueName != null ? !ValueName.equals(that.ValueName) : that.ValueName != null) return false;
        if (DataType != null ? !DataType.equals(that.DataType) : that.DataType != null)
            return false;
        // Arrays.equals compares contents and treats two null arrays as equal.
        if (!Arrays.equals(ImageData, that.ImageData)) return false;
        if (IMAGE_URL != null ? !IMAGE_URL.equals(that.IMAGE_URL) : that.IMAGE_URL != null)
            return false;
        if (USR_ICON_UP_DD != null ? !USR_ICON_UP_DD.equals(that.USR_ICON_UP_DD) : that.USR_ICON_UP_DD != null)
            return false;
        return LOCAL_URL != null ? LOCAL_URL.equals(that.LOCAL_URL) : that.LOCAL_URL == null;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, with Arrays.hashCode for the image bytes, so
        // equal objects hash alike; the arrow flag adds 1 or 0.
        int result = ItemlayoutTag;
        result = 31 * result + TitleImage_ResId;
        result = 31 * result + (GroupName != null ? GroupName.hashCode() : 0);
        result = 31 * result + (LabName != null ? LabName.hashCode() : 0);
        result = 31 * result + (FieldName != null ? FieldName.hashCode() : 0);
        result = 31 * result + (ValueNo != null ? ValueNo.hashCode() : 0);
        result = 31 * result + (ValueName != null ? ValueName.hashCode() : 0);
        result = 31 * result + (DataType != null ? DataType.hashCode() : 0);
        result = 31 * result + Arrays.hashCode(ImageData);
        result = 31 * result + (isShowGotoImg ? 1 : 0);
        result = 31 * result + (IMAGE_URL != null ? IMAGE_URL.hashCode() : 0);
        result = 31 * result + (USR_ICON_UP_DD != null ? USR_ICON_UP_DD.hashCode() : 0);
        result = 31 * result + (LOCAL_URL != null ? LOCAL_URL.hashCode() : 0);
        return result;
    }
}
