/*
 * Serializable bean for one place-search result, filled through setters. Every field starts as ""
 * and holds text, so readers must parse coordinates and distance themselves.
 */
package com.eldedex.data;

import java.io.Serializable;

/**
 * 地点搜索结果。经纬度与距离都以文字保存，使用时再转换。
 */
public class PoiData implements Serializable {
    private static final long serialVersionUID = 6081512937460392215L;

    //名称
    private String name = "";
    //地址
    private String address = "";
    //与中心点的距离
    private String distance = "";
    //地点唯一代号
    private String uid = "";
    //分类
    private String tag = "";
    //纬度
    private String lat = "";
    //经度
    private String lng = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * An unset latitude or longitude stays "", which Double.parseDouble rejects with
     * NumberFormatException.
     */
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
