// Stand-in for the Baidu search SDK interface
// com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener (the real SDK is not served by any
// registry here): receives GeoCoder results on the main thread.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
