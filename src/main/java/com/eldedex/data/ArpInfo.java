/*
 * Serializable holder of one receivable or payable amount, both kept as text. Fields start as
 * empty strings, so getters return "" until a setter runs.
 */
package com.eldedex.data;

import java.io.Serializable;

/**
 * 客户应收/应付汇总行：Id 为 "AR" 或 "AP"，Value 为金额文字。
 */
public class ArpInfo implements Serializable {
    private static final long serialVersionUID = 3124829374650912873L;

    //AR 应收，AP 应付
    private String Id = "";
    //金额
    private String Value = "";

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        this.Value = value;
    }
}
