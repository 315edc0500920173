package com.eldedex.data;

import java.io.Serializable;

/**
 * A plain holder with no equals or hashCode, so two instances are equal only if they are the same
 * object. The strings default to null and the ints to 0.
 */
public class AuditTabInfo implements Serializable {
    private static final long serialVersionUID = 9206065002345997839L;
    //连接类型 可用于表示不同风格的连接tab
    private int Link_LayoutTag;
    //连接对应的箱头项(箱头项目索引)
    private int Link_Group_Item_Title;
    //连接类型(1：条码，2：图型,3:二维码)
    private int Link_Lab;
    //连接项目个数。例如：附件数量,通常为0
    private int Link_Count;
    //连接图标(条码，图型,二维码资源ID) 不需要可为０
    private int Link_Image;
    //连接头文字描述 可为空
    private String Link_LabCaption;

    //连接的值
    private String Link_Value;
    //连接的索引
    private int Link_Index;


    /**
     * @return the 连接类型 可用于表示不同风格的连接tab
     */
    public int getLink_LayoutTag() {
        return Link_LayoutTag;
    }

    /**
     * @param Link_LayoutTag set 连接类型 可用于表示不同风格的连接tab
     */
    public void setLink_LayoutTag(int Link_LayoutTag) {
        this.Link_LayoutTag = Link_LayoutTag;
    }

    /**
     * @return the 连接对应的箱头项(箱头项目索引)
     */
    public int getLink_Group_Item_Title() {
        return Link_Group_Item_Title;
    }

    /**
     * @param Link_Group_Item_Title set 连接对应的箱头项(箱头项目索引)
     */
    public void setLink_Group_Item_Title(int Link_Group_Item_Title) {
        this.Link_Group_Item_Title = Link_Group_Item_Title;
    }

    /**
     * @return the 连接类型(1：条码，2：图型,3:二维码)
     */
    public int getLink_Lab() {
        // The setter does not restrict the value to the three listed codes.
        return Link_Lab;
    }

    /**
     * @param Link_Lab set 连接类型(1：条码，2：图型,3:二维码)
     */
    public void setLink_Lab(int Link_Lab) {
        this.Link_Lab = Link_Lab;
    }

    /**
     * @return the 连接项目个数。例如：附件数量,通常为0
     */
    public int getLink_Count() {
        return Link_Count;
    }

    /**
     * @param Link_Count set 连接项目个数。例如：附件数量，通常为0
     */
    public void setLink_Count(int Link_Count) {
        this.Link_Count = Link_Count;
    }

    /**
     * @return the 连接图标(条码，图型,二维码资源ID) 不需要可为０
     */
    public int getLink_Image() {
        // 0 means no icon, so callers should test for 0 before using it as a resource ID.
        return Link_Image;
    }

    /**
     * @param Link_Image set 连接图标(条码，图型,二维码资源ID) 不需要可为０
     */
    public void setLink_Image(int Link_Image) {
        this.Link_Image = Link_Image;
    }

    /**
     * @return the 连接头文字描述 可为空
     */
    public String getLink_LabCaption() {
        return Link_LabCaption;
    }

    /**
     * @param Link_LabCaption set 连接头文字描述 可为空
     */
    public void setLink_LabCaption(String Link_LabCaption) {
        this.Link_LabCaption = Link_LabCaption;
    }

    /**
     * @return the 连接的值
     */
    public String getLink_Value() {
        return Link_Value;
    }

    /**
     * @param Link_Value set 连接的值
     */
    public void setLink_Value(String Link_Value) {
        this.Link_Value = Link_Value;
    }


    /**
     * @return the 连接的索引
     */
    public int getLink_Index() {
        return Link_Index;
    }

    /**
     * @param Link_Index set 连接的索引
     */
    public void setLink_Index(int Link_Index) {
        this.Link_Index = Link_Index;
    }
}
