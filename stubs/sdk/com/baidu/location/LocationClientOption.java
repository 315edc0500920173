// Stand-in for the Baidu location SDK class com.baidu.location.LocationClientOption (the real SDK
// is not served by any registry here). GPS and coordinate type are only kept: the stand-in's
// position comes from a setting, not a device.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps;
    private String coorType;
    int scanSpan;             // ms between fixes; below 1000 means one fix per start()
    boolean isNeedAddress;
    boolean isNeedPoiList;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setIsNeedLocationPoiList(boolean isNeedPoiList) {
        this.isNeedPoiList = isNeedPoiList;
    }
}
