/*
 * Holds one visit record as a serializable bean: an id, a place, a user, a phone number, a
 * latitude and longitude pair, a remark, two int counters and a byte array. String fields start
 * empty, and numeric fields start at zero.
 */
package com.eldedex.data;

import java.io.Serializable;

/**
 * 拜访激活记录主档列表数据对象
 */
public class MapInfo implements Serializable {

    /**
     * Fixed so that serialized instances keep loading after the class changes.
     */
    private static final long serialVersionUID = 5764794875685934836L;

    private int icount  = 0;

    private int order  = 0;

    private String id  = "";

    private String place  = "";

    private String usr  = "";

    private String phone  = "";

    /**
     * Starts at 0.0, as does lognitude, so an unset position reads as 0.0 and 0.0 rather than as
     * missing.
     */
    private double latitude  = 0.00;

    private double lognitude  = 0.00;

    private String rem  = "";

    /**
     * Starts null. The setter stores the caller's array reference and the getter returns that same
     * array, so later writes to it by either side are seen by both.
     */
    private byte[] overlaybyte;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getUsr() {
        return usr;
    }

    public void setUsr(String usr) {
        this.usr = usr;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLognitude() {
        return lognitude;
    }

    public void setLognitude(double lognitude) {
        this.lognitude = lognitude;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Returns 0 until setICount is called.
     */
    public int getICount() {
        return icount;
    }

    public void setICount(int icount) {
        this.icount = icount;
    }

    public String getRem() {
        return rem;
    }

    public void setRem(String rem) {
        this.rem = rem;
    }

    public byte[] getOverlayByte() {
        return overlaybyte;
    }

    public void setOverlayByte(byte[] overlaybyte) {
        this.overlaybyte = overlaybyte;
    }
}
