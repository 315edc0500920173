// Stand-in for the Baidu location SDK class com.baidu.location.BDLocation (the real SDK is not
// served by any registry here): one fix made by LocationClient. Address, city and POI list are
// null unless the client's option asked for them.
package com.baidu.location;

import java.util.List;

public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String city;
    private final List<Poi> poiList;

    BDLocation(double latitude, double longitude, String addrStr, String city, List<Poi> poiList) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.city = city;
        this.poiList = poiList;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
