/*
 * Shows the device's current position on a Baidu map and lets the user sign in from it. The
 * location client is started after the fine-location permission check and restarted in onResume,
 * and it reports fixes to BDLocationListenerImpl. That listener stores the coordinates and raw
 * address through updateLocation, then starts a reverse geocode whose result calls updateLocation
 * again with the first nearby POI's name and address. updateLocation redraws the single marker,
 * recentres the map and fills the two address text views, whose contents the sign-in button
 * forwards with the coordinates to Sign_Activity.
 */
package com.eldedex.app;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.eldedex.R;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

import java.util.List;

public class Bsign_Activity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = Bsign_Activity.class.getSimpleName();

    /**
     * Request code for the map fine-tuning screen opened from the location detail text.
     */
    public static final int ACTIVITY_TUNING_BAIDU = 12093;// 百度地图页微调

    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    private BDLocationListenerImpl ListenerImpl = null;
    private LocationClient mLocationClient = null;

    private View mappop_view = null;
    private Button location_tips = null;
    private GeoCoder mSearch = null; // 搜索模块，也可去掉地图模块独立使用
    /**
     * Last accepted position and address; while nowAddr is empty, neither the detail text nor the
     * sign-in button opens anything.
     */
    private double nowLatitude = 0.0;
    private double nowLongitude = 0.0;
    private String nowAddr = "";
    private TextView addressText = null,addressName = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bsign);

        TitleTextView title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.map_activity_online_sign));
        //注册监听
        ListenerImpl = new BDLocationListenerImpl();

        //声明LocationClient类
        mLocationClient = new LocationClient(this);
        // The listener is registered here, before the client is started, which happens only in
        // CheckLocationPermission or onResume.
        mLocationClient.registerLocationListener(ListenerImpl);
        //设置定位参数
        setLocationOption();

//        获取地图控件引用
        mMapView = findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();
        //        地图放大倍数
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));

        // Starts the client only once permission is granted and only if it is not already running.
        CheckLocationPermission();

        SunImageButton BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(this);
        SunImageButton title_setupbtn = findViewById(R.id.title_setupbtn);
        title_setupbtn.setText(getString(R.string.map_activity_history));
        title_setupbtn.setVisibility(View.VISIBLE);
        title_setupbtn.setOnClickListener(this);

        addressText = findViewById(R.id.address_text);
        addressName = findViewById(R.id.address_name);
		
        TextView locationDetail = findViewById(R.id.locationDetail);
        // Opens the tuning screen only after a location with a non-empty address has been
        // received.
        locationDetail.setOnClickListener(view -> {
            checkPermission(() -> {
                if (!TextUtils.isEmpty(nowAddr)) {
                    Intent intent = new Intent(this, TuningSiteBaiduMapActivity.class);
                    startActivityForResult(intent, ACTIVITY_TUNING_BAIDU);
                }
            }, R.string.common_permission_map, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        });
		
		
        Button signInBtn = findViewById(R.id.signInBtn);
        // Forwards the text currently shown in the two address views, not nowAddr, plus the
        // coordinates; the name may be empty when no POI was found.
        signInBtn.setOnClickListener(view -> {
            checkPermission(() -> {
                if (!TextUtils.isEmpty(nowAddr)) {
                    Intent intent = new Intent(this, Sign_Activity.class);
                    intent.putExtra("ADDRESS_NAME", addressName.getText().toString());
                    intent.putExtra("ADDRESS_TEXT", addressText.getText().toString());
                    intent.putExtra("LATITUDE", nowLatitude);
                    intent.putExtra("LONGITUDE", nowLongitude);
                    intent.putExtra("TAG", TAG);
                    startActivity(intent);
                }
            }, R.string.common_permission_map, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
        });
    }


    private void CheckLocationPermission() {
        checkPermission(() -> {
            if (mLocationClient != null && !mLocationClient.isStarted()) {
                mLocationClient.start();
            }
        }, R.string.common_permission_map, new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
    }

    @Override
    protected void onPause() {
        // Stopping here and starting again in onResume keeps location requests from running while
        // the activity is in the background.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onPause();
        mMapView.onPause();     //activity 暂停时同时暂停地图控件
    }

    /**
     * 重写onResume 方法，并调用地图对象的onResume(0) 方法：
     * 在activity 执行onResume 时必须调用mMapView. onResume ()，实现地图生命周期管理。
     */
    @Override
    protected void onResume() {
        if (mLocationClient != null) {
            mLocationClient.start();
        }
        super.onResume();
        mMapView.onResume();       //activity 恢复时同时恢复地图控件
    }

    /**
     * 重写onDestroy 方法，并调用地图MapView 的onDestroy 方法：
     * activity 销毁时同时销毁地图控件。
     */
    @Override
    protected void onDestroy() {
        // Cleanup order: stop updates, drop the listener, release the geocoder, then destroy the
        // map view after the superclass call.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if(mLocationClient != null){
            mLocationClient.unRegisterLocationListener(ListenerImpl);
        }
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        super.onDestroy();
        //在activity执行onDestroy()时必须调用MapView.onDestroy()
        mMapView.onDestroy();
    }

    /**实现实位回调监听*/
    public class BDLocationListenerImpl extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
            // Any exception inside the callback is printed and swallowed, so it does not reach the
            // location client.
            try {
                if (location == null) {
                    return;
                }
                // Only fixes with both coordinates above zero are used; any other fix is ignored
                // without changing the screen.
                if (location.getLatitude() > 0 && location.getLongitude() > 0) {
                    String address = location.getAddrStr();
                    if (!TextUtils.isEmpty(address)) {
                        address = address.trim();
                    }
                    // This first update passes empty name fields, so updateLocation shows the raw
                    // address in the detail text until the geocode result arrives.
                    updateLocation(location.getLongitude(), location.getLatitude(), address, "", "");
                    // Reverse geocoding is requested only when the fix carried an address.
                    if (!TextUtils.isEmpty(address)) {
                        doReverseGeoCode(location.getLongitude(), location.getLatitude());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置定位参数：是否打开GPS，返回坐标类型，定位间隔，是否需要地址信息
     */
    private void setLocationOption(){
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 可选，默认false,设置是否使用gps
        option.setCoorType("bd09ll");// 可选，默认gcj02，设置返回的定位结果坐标系
        int span = 180000;// 3分钟定位
        option.setScanSpan(span);// 可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
        mLocationClient.setLocOption(option);
    }

    private void updateLocation(double longitude, double latitude,String address ,String addressname,String addressmin) {
        // Each call replaces the previous state; the map is cleared so at most one marker is
        // shown.
        try {
            nowLatitude = latitude;
            nowLongitude = longitude;
            nowAddr = address;

            if (mBaiduMap != null) {
                mBaiduMap.clear();
            }
            // Inflated on the first call only and reused afterwards.
            if (mappop_view == null) {
                mappop_view = View.inflate(this, R.layout.mappop_view, null);
                location_tips = mappop_view.findViewById(R.id.location_tips);
            }
            // The label must be set before fromView below builds the marker icon from this view.
            location_tips.setText(address);
            mappop_view.invalidate();

            MarkerOptions myMO = new MarkerOptions();
            LatLng myLL = new LatLng(latitude, longitude);
            myMO.position(myLL);// 设置Marker覆盖物的坐标参数
            myMO.title(address);// 设置Marker覆盖物的标题内容
            myMO.icon(BitmapDescriptorFactory.fromView(mappop_view));// 设置Marker覆盖物的图标样式
            myMO.draggable(false);//设置Marker覆盖物是否可拖拽
            mBaiduMap.addOverlay(myMO);// 添加Marker覆盖物到地图中

//            地图放大倍数
            MapStatus mMapStatus = new MapStatus.Builder().target(myLL).zoom(16).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.setMapStatus(mMapStatusUpdate);

            // When neither a name nor a short address is given, as on the call from the location
            // listener, the full address is shown in the detail text.
            if(TextUtils.isEmpty(addressname) && TextUtils.isEmpty(addressmin)){
                addressmin = address;
            }

            if(addressText != null)
                addressText.setText(addressmin);

            if(addressName != null){
                addressName.setText(addressname);
                // The name line is hidden when empty, so a result without a POI shows only the
                // address line.
                addressName.setVisibility(TextUtils.isEmpty(addressname) ? View.GONE : View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  百度反地理编码检索
     */
    private void doReverseGeoCode(double longitude, double latitude) {
        try {
            // The GeoCoder and its listener are created on the first request and reused; onDestroy
            // releases it.
            if (mSearch == null) {// 创建GeoCoder实例对象
                mSearch = GeoCoder.newInstance();
                // 设置地理编码检索监听者
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult result) {
                        Log.e("onGetGeoCodeResult", result.getAddress());
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                        // 获取反地理编码结果
                        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                            return;
                        }else{
                            // Example: if the first POI has address "X Road 5" and name "Hall",
                            // address becomes "X Road 5Hall", the name line shows "Hall" and the
                            // detail line "X Road 5".
                            String address = "";
                            String addressName = "";
                            String addressmin = "";
                            List<PoiInfo> poiInfos = result.getPoiList();
                            if (poiInfos != null && poiInfos.size() > 0) {
                                address = poiInfos.get(0).address + poiInfos.get(0).name;
                                addressName = poiInfos.get(0).name;
                                addressmin = poiInfos.get(0).address;
                            }

                            // With no POI, or a POI whose fields are both empty, the result's own
                            // formatted address is used instead.
                            if (TextUtils.isEmpty(address)) {
                                address = result.getAddress();
                            }

                            if(TextUtils.isEmpty(addressName) && TextUtils.isEmpty(addressmin)){
                                addressmin = address;
                            }
                            // The marker is moved to the location carried by the geocode result,
                            // not to the original fix.
                            updateLocation(result.getLocation().longitude, result.getLocation().latitude, address,addressName,addressmin);
                        }
                    }
                });
            }
            // 发起反地理编码检索请求
            LatLng lat = new LatLng(latitude, longitude);
            ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(lat);
            // The request is asynchronous; its result arrives in the listener registered above.
            mSearch.reverseGeoCode(option);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // An exception from either action is printed and swallowed.
        try {
            if(view.getId() == R.id.title_backbtn){//返回
                finish();
            } else if (view.getId() == R.id.title_setupbtn) {//查看签到记录
                CallQueryWin.Call_SignMapInfoQueryWin(this, SunCompData.Pub_CompInfo.getSysUserId(),"Punch_Activity");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
