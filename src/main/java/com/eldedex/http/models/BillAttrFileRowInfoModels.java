/*
 * Gson model of one attachment row in a bill's file listing, holding its index, name, type, size
 * and URL as plain getter and setter fields.
 */
package com.eldedex.http.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillAttrFileRowInfoModels {

    @SerializedName("FILE_INDEX")
    @Expose
    private int FILE_INDEX;

    @SerializedName("FILE_NAME")
    @Expose
    private String FILE_NAME;

    @SerializedName("FILE_TYPE")
    @Expose
    private String FILE_TYPE;

    /**
     * Held as a long so sizes above the int range still parse; an absent value becomes 0, as does
     * an absent FILE_INDEX.
     */
    @SerializedName("FILE_SIZE")
    @Expose
    private long FILE_SIZE;


    /**
     * Kept as the server's string with no parsing or validation, and null when the reply omits it.
     */
    @SerializedName("FILE_URL")
    @Expose
    private String FILE_URL;


    public void setFILE_INDEX(int FILE_INDEX) {
        this.FILE_INDEX = FILE_INDEX;
    }
    public int getFILE_INDEX() {
        return FILE_INDEX;
    }



    public void setFILE_NAME(String FILE_NAME) {
        this.FILE_NAME = FILE_NAME;
    }
    public String getFILE_NAME() {
        return FILE_NAME;
    }

    public void setFILE_TYPE(String FILE_TYPE) {
        this.FILE_TYPE = FILE_TYPE;
    }
    public String getFILE_TYPE() {
        return FILE_TYPE;
    }



    public void setFILE_SIZE(long FILE_SIZE) {
        this.FILE_SIZE = FILE_SIZE;
    }
    public long getFILE_SIZE() {
        return FILE_SIZE;
    }



    public String getFILE_URL() {
        return FILE_URL;
    }

    public void setFILE_URL(String FILE_URL) {
        this.FILE_URL = FILE_URL;
    }
}
