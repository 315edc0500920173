/*
 * Gson model of a bill's attachment listing: the bill's ID and number, a reported count, and one
 * BillAttrFileRowInfoModels per file.
 */
package com.eldedex.http.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BillAttrFileListModels {


    @SerializedName("BIL_ID")
    @Expose
    private String BIL_ID;

    @SerializedName("BIL_NO")
    @Expose
    private String BIL_NO;

    /**
     * Parsed independently of Data, so it need not equal the list size, and it stays 0 when the
     * JSON omits it.
     */
    @SerializedName("DataCount")
    @Expose
    private int DataCount;


    /**
     * Stays null, not empty, when the JSON has no Data member.
     */
    @SerializedName("Data")
    @Expose
    private List<BillAttrFileRowInfoModels> Data;

    public void setBIL_ID(String BIL_ID) {
        this.BIL_ID = BIL_ID;
    }
    public String getBIL_ID() {
        return BIL_ID;
    }

    public void setBIL_NO(String BIL_NO) {
        this.BIL_NO = BIL_NO;
    }
    public String getBIL_NO() {
        return BIL_NO;
    }

    public void setDataCount(int DataCount) {
        this.DataCount = DataCount;
    }
    public int getDataCount() {
        return DataCount;
    }



    public void setData(List<BillAttrFileRowInfoModels> Data) {
        this.Data = Data;
    }
    public List<BillAttrFileRowInfoModels> getData() {
        return Data;
    }



}
