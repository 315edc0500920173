// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.core.PoiInfo (the real SDK is
// not served by any registry here): one place in a reverse geocode result.
package com.baidu.mapapi.search.core;

public class PoiInfo {
    public String name;
    public String address;
}
