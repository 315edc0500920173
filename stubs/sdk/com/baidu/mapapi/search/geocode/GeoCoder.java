// Stand-in for the Baidu search SDK class com.baidu.mapapi.search.geocode.GeoCoder (the real SDK
// is not served by any registry here). It answers from the made-up PlaceList and delivers each
// result to the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.PlaceList;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;

import java.util.ArrayList;
import java.util.List;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void geocode(GeoCodeOption option) {
        PlaceList.Place found = find(option.address, option.city);
        final GeoCodeResult result = found == null
                ? new GeoCodeResult(ERRORNO.RESULT_NOT_FOUND, option.address, null)
                : new GeoCodeResult(ERRORNO.NO_ERROR, found.fullAddress(), new LatLng(found.lat, found.lng));
        handler.post(() -> {
            if (listener != null) listener.onGetGeoCodeResult(result);
        });
    }

    // The nearest place gives the address; the places around the point are the POI list.
    public void reverseGeoCode(ReverseGeoCodeOption option) {
        LatLng at = option.location;
        PlaceList.Place nearest = at == null ? null : PlaceList.nearest(at.latitude, at.longitude);
        final ReverseGeoCodeResult result;
        if (nearest == null) {
            result = new ReverseGeoCodeResult(ERRORNO.RESULT_NOT_FOUND, at, null, null, null);
        } else {
            List<PoiInfo> pois = new ArrayList<>();
            for (PlaceList.Place p : PlaceList.near(at.latitude, at.longitude)) {
                PoiInfo info = new PoiInfo();
                info.name = p.name;
                info.address = p.fullAddress();
                pois.add(info);
            }
            result = new ReverseGeoCodeResult(ERRORNO.NO_ERROR, at, nearest.fullAddress(),
                    new ReverseGeoCodeResult.AddressComponent(nearest.province, nearest.city, nearest.district),
                    pois);
        }
        handler.post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
    }

    // The first place in the city (any city when empty) whose name or address contains the
    // text, or whose name or street address the text contains.
    private static PlaceList.Place find(String text, String city) {
        text = text == null ? "" : text.trim();
        city = city == null ? "" : city.trim();
        if (text.isEmpty()) return null;
        for (PlaceList.Place p : PlaceList.PLACES) {
            if (!city.isEmpty() && !p.city.contains(city) && !city.contains(p.city)) continue;
            if (p.name.contains(text) || p.fullAddress().contains(text)
                    || text.contains(p.name) || text.contains(p.address)) {
                return p;
            }
        }
        return null;
    }

    // Results still pending are dropped.
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
