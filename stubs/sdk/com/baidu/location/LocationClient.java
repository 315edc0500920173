// Stand-in for the Baidu location SDK class com.baidu.location.LocationClient (the real SDK is not
// served by any registry here). It reports the position given by the system properties
// standin.location.lat / .lng / .addr / .city (default: the first place of the made-up
// PlaceList; address and city default to those of the place nearest the position). start() posts a fix to every listener on the main thread, and again every scanSpan
// ms when scanSpan >= 1000, until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.PlaceList;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final PlaceList.Place HOME = PlaceList.PLACES.get(0);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            BDLocation location = currentLocation();
            for (BDLocationListener l : new ArrayList<>(listeners)) {
                l.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(tick);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation currentLocation() {
        double lat = Double.parseDouble(System.getProperty("standin.location.lat", String.valueOf(HOME.lat)));
        double lng = Double.parseDouble(System.getProperty("standin.location.lng", String.valueOf(HOME.lng)));
        String addr = null, city = null;
        if (option.isNeedAddress) {
            PlaceList.Place at = PlaceList.nearest(lat, lng);
            addr = System.getProperty("standin.location.addr", at == null ? null : at.fullAddress());
            city = System.getProperty("standin.location.city", at == null ? null : at.city);
        }
        List<Poi> pois = null;
        if (option.isNeedPoiList) {
            pois = new ArrayList<>();
            for (PlaceList.Place p : PlaceList.near(lat, lng)) {
                pois.add(new Poi(p.name));
            }
        }
        return new BDLocation(lat, lng, addr, city, pois);
    }
}
