/*
 * Gson model of the reply to each multipart picture upload declared in SunRestServiceApi. Every
 * field is a String filled from the matching JSON key, and any key missing from the reply leaves
 * its field null.
 */
package com.eldedex.http.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PostPicModels {

    @SerializedName("CompNo")
    @Expose
    private String CompNo;

    @SerializedName("Dep")
    @Expose
    private String Dep;

    @SerializedName("ID")
    @Expose
    private String ID;

    @SerializedName("ITM")
    @Expose
    private String ITM;

    @SerializedName("NO")
    @Expose
    private String NO;
    /**
     * Kept as raw text, so callers that need a date must parse it themselves, in whatever format
     * the server sends.
     */
    @SerializedName("PIC_UPDATE_DD")
    @Expose
    private String PIC_UPDATE_DD;


    public void setCompNo(String CompNo) {
        this.CompNo = CompNo;
    }
    public String getCompNo() {
        return CompNo;
    }

    public void setDep(String Dep) {
        this.Dep = Dep;
    }
    public String getDep() {
        return Dep;
    }

    public void setID(String ID) {
        this.ID = ID;
    }
    public String getID() {
        return ID;
    }

    public void setNO(String NO) {
        this.NO = NO;
    }
    public String getNO() {
        return NO;
    }

    public String getITM() {
        return ITM;
    }

    public void setITM(String ITM) {
        this.ITM = ITM;
    }

    public String getPIC_UPDATE_DD() {
        return PIC_UPDATE_DD;
    }

    public void setPIC_UPDATE_DD(String PIC_UPDATE_DD) {
        this.PIC_UPDATE_DD = PIC_UPDATE_DD;
    }




}
