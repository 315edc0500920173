/*
 * Serializable, read-only row for a nearby-place list: the constructor stores the icon bytes and
 * two texts. The icon array is kept as passed in and returned as is, so later changes to it show
 * through.
 */
package com.eldedex.data;

import java.io.Serializable;

/**
 * 附近地点列表的一行：图标(图片字节)、地点名称、详细地址。
 */
public class MapData implements Serializable {
    private static final long serialVersionUID = -2756401965327840719L;

    //图标
    private byte[] bmap;
    //地点名称
    private String addr = "";
    //详细地址
    private String addrDetails = "";

    public MapData(byte[] bmap, String addr, String addrDetails) {
        this.bmap = bmap;
        this.addr = addr;
        this.addrDetails = addrDetails;
    }

    public byte[] getBmap() {
        return bmap;
    }

    public String getAddr() {
        return addr;
    }

    public String getAddrDetails() {
        return addrDetails;
    }
}
