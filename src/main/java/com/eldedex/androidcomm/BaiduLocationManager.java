/*
 * Gets one location fix from the Baidu location SDK and reports it to the server through the
 * RefreshUserLocation procedure. StartLocation registers a listener and starts the client, which
 * polls every 5 s. The first fix with positive coordinates stops polling. It then sends its own
 * address, or, when that address is blank, runs a reverse geocode and sends that result instead.
 * The isStart flag makes repeated start or stop calls do nothing, and it lets a later
 * StartLocation build a fresh client after a stop.
 */
package com.eldedex.androidcomm;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.eldedex.app.SunApplication;
import com.eldedex.app.SunHandler;
import com.eldedex.sungate.NetData_New;

import java.util.Date;

import org.json.JSONObject;

public class BaiduLocationManager {

    /**
     * Set by StartLocation and cleared by StopLocation, which the listener calls on the first
     * usable fix.
     */
    private boolean isStart = false;
    private Activity mainActivity;
    //声明LocationClient类
    private LocationClient mLocationClient;
    private BDLocationListenerImpl ListenerImpl;
    private GeoCoder mSearch = null;

    public BaiduLocationManager(Activity MainActivity) {
        this.mainActivity = MainActivity;
    }

    /**
     * Each real start creates a new LocationClient and listener; any earlier client was already
     * stopped and unregistered by StopLocation.
     */
    public void StartLocation() {
        if (isStart) return;
        isStart = true;
        ListenerImpl = new BDLocationListenerImpl();
        mLocationClient = new LocationClient(mainActivity);
        mLocationClient.registerLocationListener(ListenerImpl);   //注册监听函数
        setLocationOption();
        mLocationClient.start();//开始定位
    }

    public void StopLocation() {
        if (!isStart) return;
        isStart = false;
        if (mLocationClient != null) {
            mLocationClient.stop();//关闭定位sdk，停止定位服务
            mLocationClient.unRegisterLocationListener(ListenerImpl);
        }
    }

    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // Asks for a fix every 5000 ms until StopLocation runs. The bd09ll coordinates returned
        // are passed unchanged to the reverse geocoder.
        option.setScanSpan(5000);//设置时间
        mLocationClient.setLocOption(option);
    }


    /**
     * Records the check time on the application object, then posts longitude, latitude and address
     * as JSON under the current login id. Neither server callback acts on the reply.
     */
    private void updateLocation(double lon, double lat, String city) {
        SunApplication SunCompData = (SunApplication) mainActivity.getApplication();
        Date _nowDate = new Date(System.currentTimeMillis());
        long elapsed = _nowDate.getTime() - SunCompData.getChkLocation_DD();
        SunCompData.setChkLocation_DD();
        JSONObject _JsonObj = new JSONObject();
        // org.json's put throws for NaN or infinite doubles; in that case the trace is printed and
        // nothing is sent.
        try {
            _JsonObj.put("LONGITUDE", lon);//经度
            _JsonObj.put("LATITUDE", lat);//纬度
            _JsonObj.put("ADDR", city);//地址
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
        SunHandler.ExecSunServerProc(SunCompData, "RefreshUserLocation", _JsonObj, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {

            }
        });

    }

    //实现BDLocationListener
    private class BDLocationListenerImpl implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A fix whose latitude or longitude is zero or negative is dropped and polling
            // continues, so only positive coordinates end the search. A null location, by
            // contrast, falls through, stops polling and reports nothing.
            if (location != null && (location.getLatitude() <= 0 || location.getLongitude() <= 0))
                return;
            //获取成功就先关闭再说
            StopLocation();
            if (location == null) return;
            String addr = location.getAddrStr();//获取详细地址信息
            // Trimming first means an address made only of spaces counts as empty and leads to
            // reverse geocoding.
            if (!TextUtils.isEmpty(addr)) addr = addr.trim();
            if (TextUtils.isEmpty(addr)) {
                doReverseGeoCode(location.getLongitude(), location.getLatitude());
            } else {
                updateLocation(location.getLongitude(), location.getLatitude(), addr);
            }
        }
    }

    /**
     * The GeoCoder and its listener are created once and reused. Each call sends one asynchronous
     * request, and a successful result posts the geocoder's own location and address through
     * updateLocation.
     */
    private void doReverseGeoCode(double lon, double lat) {
        if (mSearch == null) {
            mSearch = GeoCoder.newInstance();
            mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {

                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    //获取坐标对应的详细地址信息
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        return;
                    }
                    updateLocation(result.getLocation().longitude, result.getLocation().latitude, result.getAddress());//地址
                }
            });
        }
        // LatLng takes latitude first, the reverse of this method's parameter order.
        LatLng ptCenter = new LatLng(lat, lon);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));

    }


}
