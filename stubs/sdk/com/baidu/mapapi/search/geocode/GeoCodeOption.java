// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.GeoCodeOption (the real
// SDK is not served by any registry here): the address text to geocode and the city to look in
// (empty: any city).
package com.baidu.mapapi.search.geocode;

public class GeoCodeOption {
    String city;
    String address;

    public GeoCodeOption city(String city) {
        this.city = city;
        return this;
    }

    public GeoCodeOption address(String address) {
        this.address = address;
        return this;
    }
}
