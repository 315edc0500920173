/*
 * Serializable bean for one keyed entry with name, remark, selection and change flags and an int
 * type, offering plain accessors and no other logic. Strings start as "" rather than null and
 * flags as false, so a fresh instance returns non-null strings until a setter stores null.
 */
package com.eldedex.data;

import java.io.Serializable;

public class AlertDataInfo implements Serializable {
    /**
     * Changing this value stops previously serialized instances from being read back.
     */
    private static final long serialVersionUID = 5086929562360469181L;

    //工作中心的代号
    private String key = "";
    //工作中心的名称
    private String name = "";

    //工作中心的备注
    private String rem = "";

    //是否被选择标示
    private boolean isselect = false;
    //是否有改变标示
    private boolean ischange = false;

    //类型
    private int type = 0;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public boolean getIsSelect() {
        return isselect;
    }

    public void setIsSelect(boolean m_isselect) {
        this.isselect = m_isselect;
    }

    public boolean getIsChange() {
        return ischange;
    }

    public void setIsChange(boolean m_ischange) {
        this.ischange = m_ischange;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
