/*
 * Shows a map centered on the device's location with a sliding panel that lists nearby points of
 * interest, and lets the user pick one as an address. Location fixes, reverse-geocoding results
 * and list taps all go through updateLocation, which redraws a single marker and reloads the list
 * around the last stored fix. The search box chooses the list source. Empty text reloads by
 * coordinate. Other text, when the activity was opened with AddSO_Activity's tag, first resolves
 * to a location and is then searched around it. For any other caller, other text is searched
 * within the radius of the current fix. A picked address is returned to AddSO_Activity as a result
 * or forwarded to Sign_Activity. Every POI request runs through ThreadPoolUtil and writes to the
 * shared poiDataList.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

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
import com.eldedex.androidcomm.LinearLayoutManagerWithSmoothScroller;
import com.eldedex.androidcomm.SimpleDividerItemDecoration;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.data.PoiData;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.ui.ExpandIconView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;
import com.eldedex.ui.slidinguppanel.SlidingUpPanelLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 百度地图的地址
 */
public class TuningSiteBaiduMapActivity extends BaseActivity {
    private SearchView search_address;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private LocationClient mLocationClient;
    private GeoCoder mSearch = null;// 搜索模块
    public RelativeLayout addressDetailLayout;
    /**
     * Last accepted fix. Both values stay 0 until the first valid fix, so any search made earlier
     * sends "0.0,0.0".
     */
    private double nowLatitude;
    private double nowLongitude;
    public Button useThisBtn;
    private Button useThisAddressBtn;//直接带入至新增单据 的按钮
    public LinearLayout address_list_layout;
    public TextView addressTagAndDistance;
    public TextView addressText;
    public TextView addressName;
    private BDLocationListenerImpl ListenerImpl;
    private View mappop_view;
    private Button location_tips;
    /**
     * Radius passed to the coordinate and keyword searches. setBodyListDataByRadius also uses it
     * as the cut-off when filtering results by distance.
     */
    private static final String DEFAULT_RADIUS = "500";
    /**
     * Backing list for poiDataAdapter. PoiSearchCallback and the two callbacks in this class clear
     * and refill it.
     */
    final List<PoiData> poiDataList = new ArrayList<PoiData>();
    PoiDataAdapter poiDataAdapter;
    public SlidingUpPanelLayout slidingUpPanelLayout;
    ExpandIconView expandIconView;
    /**
     * Caller tag from the intent extras. It stays "" when absent, which makes every
     * TAG.equals(AddSO_Activity.TAG) check false and selects the non-AddSO branches.
     */
    private String TAG = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bsign_tuning);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("TAG")){
            TAG = bundle.getString("TAG");
        }

        TitleTextView title_textView = findViewById(R.id.title_textView);
        // The title depends on whether the caller is AddSO_Activity.
        if (TAG.equals(AddSO_Activity.TAG)) {
            title_textView.setTitleText(getString(R.string.addso_activity_adr));
        }else {
            title_textView.setTitleText(getString(R.string.map_activity_online_sign_detail));
        }

        SunImageButton BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(v -> finish());

        slidingUpPanelLayout = findViewById(R.id.slidingUpPanelLayout);
        // The panel opens in the anchored, half-open state.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
        // Tapping the faded area steps the panel down: from expanded to anchored, and from any
        // other state to collapsed.
        slidingUpPanelLayout.setFadeOnClickListener(view -> {
            if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);
            }
            else {
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
        });

        slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            // oldOffset is the offset seen on the first slide callback after a state change.
            // Resetting firstTime in onPanelStateChanged makes the next drag take a new baseline.
            float oldOffset = 0;
            boolean firstTime = true;

            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (firstTime) {
                    oldOffset = slideOffset;
                    firstTime = false;
                }
                // Arrow fraction is 1 when the offset is above the baseline, 0 when below, and 0.5
                // when level. For example, baseline 0.4 with offset 0.6 gives 1.
                float fraction = ((slideOffset > oldOffset) ? 1 : ((slideOffset == oldOffset) ? 0.5f : 0f));
                expandIconView.setFraction(fraction, true);
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                firstTime = true;
                expandIconView.setFraction(0.5f, true);
            }
        });

        // Assigned after the slide listener is registered. That works because the listener reads
        // the field only when it is called.
        expandIconView = findViewById(R.id.expandIconView);
        expandIconView.setFraction(.5f, false);

        ListenerImpl = new BDLocationListenerImpl();
        mLocationClient = new LocationClient(this); // 声明LocationClient类
        mLocationClient.registerLocationListener(ListenerImpl); // 注册监听函数
        // 参数设置
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
        // Asks for a new fix every 180000 ms, which is three minutes.
        option.setScanSpan(180000);
        mLocationClient.setLocOption(option);
        mMapView = findViewById(R.id.map);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        // The client starts only through the callback passed to checkPermission for fine location.
        CheckLocationPermission();
        initBodyListUi();
    }

    /**
     * Builds the list, the search box and the address detail card, and wires their listeners.
     * Several fields used inside these listeners are looked up further down this method. That
     * works because the listeners read the fields only when they fire.
     */
    private void initBodyListUi(){
        RecyclerView poiDataListRecyclerView = findViewById(R.id.address_container);
        LinearLayoutManagerWithSmoothScroller linearLayoutManager = new LinearLayoutManagerWithSmoothScroller(this);
        poiDataListRecyclerView.setLayoutManager(linearLayoutManager);
        poiDataListRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
        // Item tap. With the AddSO tag, it puts address plus name into the search box and submits
        // it, which runs onQueryTextChange. Otherwise, it shows the detail card, moves the marker
        // to the POI and rebinds useThisBtn to that POI.
        poiDataAdapter = new PoiDataAdapter(poiDataList, this, poiData -> {
            if (TAG.equals(AddSO_Activity.TAG)){
                search_address.setIconified(false);
                search_address.setQuery(poiData.getAddress()+poiData.getName(), true);
            }else {
                addressDetailLayout.setVisibility(View.VISIBLE);
                address_list_layout.setVisibility(View.GONE);
                addressName.setText(poiData.getName());
                addressText.setText(poiData.getAddress());
                String temp = poiData.getTag() + "  " + poiData.getDistance() + getString(R.string.poi_distance_unit);
                addressTagAndDistance.setText(temp);
                // updateLocation takes longitude first, then latitude, so the POI's lng goes in
                // the first slot.
                updateLocation(Double.parseDouble(poiData.getLng()), Double.parseDouble(poiData.getLat()), poiData.getAddress()+poiData.getName());
                slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.ANCHORED);

                // The listener is replaced on every tap, so the button always acts on the POI
                // tapped most recently.
                useThisBtn.setOnClickListener(view -> {
                    if (TAG.equals(AddSO_Activity.TAG)){
                        Intent tent = new Intent();
                        tent.setClass(this, AddSO_Activity.class);
                        Bundle bnd = new Bundle();
                        bnd.putString("addr", poiData.getAddress()+poiData.getName());
                        tent.putExtras(bnd);
                        setResult(RESULT_OK, tent);
                        finish();
                    }else {
                        Intent mIntent = new Intent(TuningSiteBaiduMapActivity.this, Sign_Activity.class);
                        mIntent.putExtra("ADDRESS_NAME", poiData.getName());
                        mIntent.putExtra("ADDRESS_TEXT", poiData.getAddress());
                        mIntent.putExtra("LATITUDE", Double.valueOf(poiData.getLat()));
                        mIntent.putExtra("LONGITUDE", Double.valueOf(poiData.getLng()));
                        // Sign_Activity receives Bsign_Activity's tag, not this activity's TAG.
                        mIntent.putExtra("TAG", Bsign_Activity.TAG);
                        startActivity(mIntent);
                    }
                });
            }
        });
        poiDataListRecyclerView.setAdapter(poiDataAdapter);

        slidingUpPanelLayout.setScrollableView(poiDataListRecyclerView);

        useThisBtn = findViewById(R.id.useThisBtn);

        ImageView cancelUseAddressBtn = findViewById(R.id.cancelUseAddressBtn);
        // Goes back from the detail card to the list without changing the marker.
        cancelUseAddressBtn.setOnClickListener(view -> {
            address_list_layout.setVisibility(View.VISIBLE);
            addressDetailLayout.setVisibility(View.GONE);
        });

        address_list_layout = findViewById(R.id.address_list_layout);   // 该框是recycle列表
        addressDetailLayout = findViewById(R.id.addressDetailLayout);   // 该框是某个地址

        search_address = findViewById(R.id.search_address);
        search_address.setOnClickListener(v -> search_address.setIconified(false));
        search_address.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // useThisAddressBtn is visible only for the AddSO caller and only while the text
                // is non-empty.
                if (TAG.equals(AddSO_Activity.TAG)){
                    if (!TextUtils.isEmpty(newText)) {
                        useThisAddressBtn.setVisibility(View.VISIBLE);
                    }else {
                        useThisAddressBtn.setVisibility(View.GONE);
                    }
                }else {
                    useThisAddressBtn.setVisibility(View.GONE);
                }

                // Builds "lat,lng" from the last fix. For example, 39.9 and 116.4 give
                // "39.9,116.4".
                String tmpLatLon = nowLatitude+","+nowLongitude;
                if (TextUtils.isEmpty(newText)) {
                    setBodyListDataByCoordinate(tmpLatLon);
                } else {
                    if (TAG.equals(AddSO_Activity.TAG)){
                        setBodyListDataByQueryText(newText);
                    }else {
                        setBodyListDataByRadius(newText, tmpLatLon);
                    }
                }
                return false;
            }
        });
        // Closing the search box reloads the POIs around the last fix.
        search_address.setOnCloseListener(() -> {
            String tmpLatLon = nowLatitude+","+nowLongitude;
            setBodyListDataByCoordinate(tmpLatLon);
            return false;
        });

        addressName = findViewById(R.id.addressName);
        addressTagAndDistance = findViewById(R.id.addressTagAndDistance);
        addressText = findViewById(R.id.addressText);

        useThisAddressBtn = findViewById(R.id.useThisAddressBtn);

            // Sets the initial visibility of useThisAddressBtn with the same rule
            // onQueryTextChange applies.
            if (TAG.equals(AddSO_Activity.TAG)){
                if (!TextUtils.isEmpty(search_address.getQuery().toString())) {
                    useThisAddressBtn.setVisibility(View.VISIBLE);
                }else {
                    useThisAddressBtn.setVisibility(View.GONE);
                }

                // Returns the typed text itself as addr, not a POI. A tap does nothing while the
                // query is empty.
                useThisAddressBtn.setOnClickListener(view -> {
                    if (!TextUtils.isEmpty(search_address.getQuery().toString())) {
                        hiddenKeyPanel(view);
                        Intent tent4 = new Intent();
                        tent4.setClass(this, AddSO_Activity.class);
                        Bundle bnd4 = new Bundle();
                        bnd4.putString("addr", search_address.getQuery().toString());
                        tent4.putExtras(bnd4);
                        setResult(RESULT_OK, tent4);
                        finish();
                    }
                });
            }
            else {
                useThisAddressBtn.setVisibility(View.GONE);
            }
    }

    /**
     * Handles fixes from the location client. It ignores null fixes and fixes with a non-positive
     * latitude or longitude. It then stores the fix, redraws the marker and, when the fix has no
     * address text, asks the geocoder for one, whose answer redraws the marker again.
     */
    public class BDLocationListenerImpl extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            try {
                if (bdLocation == null || bdLocation.getLatitude() <= 0 || bdLocation.getLongitude() <= 0) {
                    return;
                }
                String myLocation = bdLocation.getAddrStr();
                if (!TextUtils.isEmpty(myLocation)){
                    myLocation = myLocation.trim();
                }

                // The fields are set before updateLocation runs because updateLocation builds its
                // search coordinate from these fields, not from its arguments.
                nowLatitude = bdLocation.getLatitude();
                nowLongitude = bdLocation.getLongitude();
                updateLocation(bdLocation.getLongitude(), bdLocation.getLatitude(), myLocation);
                if (TextUtils.isEmpty(myLocation)){
                    // Until the reverse-geocoding result arrives, the marker shows an empty label.
                    doReverseGeoCode(bdLocation.getLongitude(), bdLocation.getLatitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void CheckLocationPermission() {
        checkPermission(() -> {
            // The isStarted check keeps a client that is already running from being started a
            // second time.
            if (mLocationClient != null && !mLocationClient.isStarted()) {
                mLocationClient.start();
            }
        }, R.string.common_permission_map, new String[]{"android.permission.ACCESS_FINE_LOCATION"});
    }

    /**
     * Clears all overlays and draws one marker labelled with address at (lat, lng). It then
     * animates the map to that point at zoom 16 and reloads the POI list. The list reload uses
     * nowLatitude and nowLongitude, so a tapped POI moves the marker while the list stays centered
     * on the last fix.
     */
    public void updateLocation(double lng, double lat, String address) {
        try {
            if (mBaiduMap != null) {
                mBaiduMap.clear();
            }
            if (mappop_view == null) {
                // The popup view is inflated once and reused. Each call changes only its text.
                mappop_view = View.inflate(this, R.layout.mappop_view, null);
                location_tips = mappop_view.findViewById(R.id.location_tips);
            }
            location_tips.setText(address);
            mappop_view.invalidate();
            // 构造定位数据
            MarkerOptions myMO = new MarkerOptions();
            LatLng myLL = new LatLng(lat, lng);
            myMO.position(myLL);
            myMO.title(address);
            // fromView renders the popup's current content, so the text has to be set before this
            // call.
            myMO.icon(BitmapDescriptorFactory.fromView(mappop_view));
            myMO.animateType(MarkerOptions.MarkerAnimateType.grow);
            myMO.draggable(false);
            mBaiduMap.addOverlay(myMO);
            MapStatus mMapStatus = new MapStatus.Builder().target(myLL).zoom(16).build();
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mMapStatus);
            mBaiduMap.animateMapStatus(mMapStatusUpdate);

            String tmpLatLon = nowLatitude+","+nowLongitude;
            setBodyListDataByCoordinate(tmpLatLon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 逆地理编码
     */
    public void doReverseGeoCode(double longitude, double latitude) {
        try {
            // The GeoCoder and its listener are created on first use and then reused. onDestroy
            // destroys the GeoCoder and resets the field to null.
            if (mSearch == null) {
                mSearch = GeoCoder.newInstance();
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    @Override
                    public void onGetGeoCodeResult(GeoCodeResult arg0) {
                    }

                    @Override
                    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult arg0) {
                        // A failed lookup changes nothing, and the current marker stays.
                        if (arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR) {
                            //详情地址获取失败
                        } else {
                            String detailAddress = "";
                            List<PoiInfo> poiInfos = arg0.getPoiList();
                            // The label prefers the first nearby POI's address followed by its
                            // name, joined with no separator. If that is empty, it falls back to
                            // the formatted address.
                            if (poiInfos != null && poiInfos.size() > 0) {
                                detailAddress = poiInfos.get(0).address + poiInfos.get(0).name;
                            }
                            if (TextUtils.isEmpty(detailAddress)) {
                                detailAddress = arg0.getAddress();
                            }

                            // The marker is redrawn at the location the geocoder returned.
                            updateLocation(arg0.getLocation().longitude, arg0.getLocation().latitude, detailAddress);
                        }
                    }
                });
            }
            LatLng lat = new LatLng(latitude, longitude);
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(lat));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // Location updates stop while the activity is paused and resume in onResume. The MapView
        // lifecycle calls are forwarded after super.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        if (mLocationClient != null) {
            mLocationClient.start();
        }
        super.onResume();
        mMapView.onResume();
    }

    /**
     * Stops the client, unregisters the listener and destroys the geocoder before forwarding
     * destruction to the map view.
     */
    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(ListenerImpl);
        }
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Keyword search around a "lat,lng" string within DEFAULT_RADIUS, run on a pool thread. Null
     * or empty queries are ignored. Results arrive under results[], with coordinates in
     * location.lat and location.lng, and with distance and tag under detail_info.
     */
    private void setBodyListDataByRadius(final String queryText, final String location){
        if (queryText == null || TextUtils.isEmpty(queryText)) {
            return;
        }
        ThreadPoolUtil.execute(() -> SunRestClient.getCirclePoiSearchResult(queryText, location, DEFAULT_RADIUS, new SunRestCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                    try {
                        ResponseBody responseBody = (ResponseBody) response.body();
                        if (responseBody == null) {
                            return;
                        }
                        String result = responseBody.string();
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.length()<=0){
                            return;
                        }

                        if (jsonObject.has("results")){ // 若包含
                            // The list is cleared only when results is present, so a reply without
                            // it keeps the old entries.
                            poiDataList.clear();

                            JSONArray resultsArray = jsonObject.optJSONArray("results");
                            if (resultsArray != null && resultsArray.length()>0){
                                for (int i = 0; i < resultsArray.length(); i++) {
                                    JSONObject subObject = resultsArray.optJSONObject(i);
                                    PoiData poiData = new PoiData();
                                    // distance stays empty unless detail_info.distance exists. An
                                    // entry with an empty distance is dropped by the filter below.
                                    String distance = "";
                                    if (subObject.has("name")){
                                        poiData.setName(subObject.optString("name")); // 名称，如：北京市
                                    }
                                    if (subObject.has("address")){
                                        poiData.setAddress(subObject.optString("address")); // 地址
                                    }
                                    if (subObject.has("uid")){ 
                                        poiData.setUid(subObject.optString("uid")); // poi的唯一id，如：6304901639345415332
                                    }
                                    if (subObject.has("location")){
                                        JSONObject temp = subObject.optJSONObject("location");
                                        if (temp != null){
                                            if (temp.has("lat")){
                                                poiData.setLat(temp.optString("lat")); // 纬度
                                            }
                                            if (temp.has("lng")){
                                                poiData.setLng(temp.optString("lng")); // 经度
                                            }
                                        }
                                    }
                                    if (subObject.has("detail_info")){
                                        JSONObject temp = subObject.optJSONObject("detail_info");
                                        if (temp != null){
                                            if (temp.has("distance")){
                                                distance = temp.optString("distance");
                                                poiData.setDistance(distance); // 距中心的距离
                                            }
                                            if (temp.has("tag")){
                                                poiData.setTag(temp.optString("tag")); // poi所属分类，如：办事大厅
                                            }
                                        }
                                    }
                                    // Keeps only entries within the radius: "120" passes and "800"
                                    // does not. A non-integer distance throws and ends the loop
                                    // through the catch, leaving a partly filled list.
                                    if (!TextUtils.isEmpty(distance) && Integer.parseInt(distance)<=Integer.parseInt(DEFAULT_RADIUS)){
                                        poiDataList.add(poiData);
                                    }
                                }
                            }
                            // Runs even when results is empty, so the list then shows nothing.
                            poiDataAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            @Override
            public void onFail(Throwable throwable) {

            }

            @Override
            public void onError(Response response) {
                
            }
        }));
    }

    /**
     * Nearby search around a "lat,lng" string with no keyword. PoiSearchCallback parses the reply
     * into the shared list.
     */
    private void setBodyListDataByCoordinate(final String location){
        ThreadPoolUtil.execute(() -> SunRestClient.getPoiSearchResultByCoordinate(location, DEFAULT_RADIUS, new PoiSearchCallback(TuningSiteBaiduMapActivity.this)));
    }

    /**
     * Two-step search. The text is first resolved to one location, then setBodyListDataByRadius
     * searches the same text around that point, and that second search fills the list.
     */
    private void setBodyListDataByQueryText(final String queryText) {
        if (queryText == null || TextUtils.isEmpty(queryText)) {
            return;
        }
        ThreadPoolUtil.execute(() -> SunRestClient.getSearchResultByQueryText(queryText, new SunRestCallback<Response<ResponseBody>>() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                    try {
                        ResponseBody responseBody = response.body();
                        if (responseBody == null) {
                            return;
                        }
                        String result = responseBody.string();
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.length()<=0){
                            return;
                        }
                        // The adapter is cleared before the reply is checked for a location.
                        poiDataAdapter.clear();

                        if (jsonObject.has("result")){
                            JSONObject jo = jsonObject.optJSONObject("result");
                            if (jo != null && jo.length()>0){

                                if (jo.has("location")){
                                    JSONObject locationObj = jo.optJSONObject("location");
                                    if (locationObj!=null && locationObj.length()>0){
                                        String lat = "", lng = "";
                                        if (locationObj.has("lng")){
                                            lng = locationObj.optString("lng");
                                        }
                                        if (locationObj.has("lat")){
                                            lat = locationObj.optString("lat");
                                        }

                                        if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)){
                                            // Uses the same "lat,lng" order as the other searches,
                                            // for example "31.2,121.5".
                                            String lca  = lat + "," + lng;
                                            setBodyListDataByRadius(queryText, lca);
                                        }
                                    }
                                }
                            }
                        }
                        // This redraw happens before the nested radius search answers. That search
                        // redraws again when it finishes.
                        poiDataAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            @Override
            public void onFail(Throwable throwable) {

            }

            @Override
            public void onError(Response<ResponseBody> response) {

            }
        }));
    }
}
