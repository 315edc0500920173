// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
// (the real SDK is not served by any registry here): the point to find an address for.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng location) {
        this.location = location;
        return this;
    }
}
