/*
 * Lets the user choose an address: it locates the device or geocodes typed text, pins the result
 * on the map and lists nearby places in a pager with one tab page. A keyword (typed, picked from
 * suggestions, sent back by a tab fragment through a notifyAddr method, or passed in the "addr"
 * extra) goes to locationAddr. locationAddr geocodes it, then updateLocation draws the marker and
 * doReverseGeoCode asks for nearby places. The reverse-geocode callback rebuilds listData and
 * swaps in a new tab fragment that holds it. Location fixes take the same updateLocation and
 * doReverseGeoCode path, and they also set cityStr, which turns on keyword suggestions. finishBack
 * hands the chosen text back to the caller under "addr".
 */
package com.eldedex.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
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
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.ConstantUtils;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.TabAdapter;
import com.eldedex.data.MapData;
import com.eldedex.ui.ClickableEditText;
import com.eldedex.ui.CusListView;
import com.eldedex.ui.RoundCornerImageView;
import com.eldedex.ui.SunImageButton;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BSearchNearBy_Activity extends BaseFragmentActivity implements
        View.OnClickListener, OnGetSuggestionResultListener, BmapTab1Frament.AddressListener
        , BmapTab2Frament.AddressListener, BmapTab3Frament.AddressListener, BmapTab4Frament.AddressListener
{
    // 定位相关
    private MapView mMapView = null;
    private BaiduMap mBaiduMap = null;
    private Bitmap bmap = null;
    /**
     * Registered with mLocationClient in initBmap and unregistered in onDestroy; its callbacks
     * drive the location-fix path.
     */
    private BDLocationListenerImpl ListenerImpl = null;
    private LocationClient mLocationClient = null;
    /**
     * Inflated on the first updateLocation call and reused for every later marker; location_tips
     * is its text view showing the address.
     */
    private View mappop_view = null;
    private Button location_tips = null;

    private SunImageButton BackBtn = null;// 返回
    private SunImageButton title_setupbtn = null;
    private ClickableEditText ed_reason = null;
    private RoundCornerImageView headimage = null;

    /**
     * Holds the JPEG bytes of the last camera photo, replaced on each successful PHOTOHRAPH
     * result.
     */
    private byte[] SaveImage = null;// 拍照后的图片数据
    private Uri mUri = null;
    // 逆地理编码
    private GeoCoder mSearch = null;
    /**
     * updateLocation writes this, nowLongitude and nowAddr each time it places a marker.
     */
    private double nowLatitude = 0.0; // 当前纬度
    private double nowLongitude = 0.0; // 当前经度
    private String nowAddr = ""; // 当前地址
    public SunApplication SunCompData;
    private Button btn_search = null;
    private EditText keyWorldsView = null;

    private ArrayAdapter<String> sugAdapter = null;
    /**
     * Reset to 0 whenever the first tab is selected, from either the radio group or the pager.
     */
    private int loadIndex = 0;

    // 建议查询
    private SuggestionSearch mSuggestionSearch = null;
    /**
     * Rebuilt on each successful reverse geocode and handed to the new tab fragment under the
     * "listData" key.
     */
    private ArrayList<Object> listData = new ArrayList<Object>();
    /**
     * Empty until the first location fix supplies a city; keyword suggestions are requested only
     * once it is set.
     */
    private String cityStr = "";

    private ArrayList<Object> suggest;
    private CusListView lv_location_query; // 建议查询的listview
    private SunListAdapter adapter; // 建议查询的适配器

    private List<Fragment> mFragments = new ArrayList<Fragment>();
    private ViewPager mViewPager;
    private TabAdapter mTabAdapter;
    private RadioButton mRadio01, mRadio02, mRadio03, mRadio04;
    private RadioGroup mRadioGroup;
    private ImageView mTabLine;// 去图片下划线
    /**
     * Screen pixel size, read once in onCreate; it sizes the tab underline and the map height.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Set by locationAddr from the geocoding result; initBmap reads both fields before any
     * geocode, while they still hold 0.0.
     */
    private double longitude;
    private double latitude;
    private String address = "";
    private LoadingViewUtils viewUtils;
    /**
     * Filled from each location fix; the back button and onBackPressed return it as the result.
     */
    private String selectAddr = ""; // 选择的地址，当弹出选择地址的时候在需要返回到上一页
    /**
     * Built by locationAddr; the reverse-geocode callback turns it into the first, "current" row
     * of listData.
     */
    private String addressStr = ""; // 查询出来的当前地址

    /**
     * Request code checked in onActivityResult to handle a camera result.
     */
    private static final int PHOTOHRAPH = 1;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bsearnearby);
        viewUtils = new LoadingViewUtils(BSearchNearBy_Activity.this);
        // On API 23 and above without fine location, it asks for the permission. The request goes
        // out at once when a rationale should be shown, otherwise only after the user confirms a
        // dialog.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
                } else {
                    new AlertDialog.Builder(BSearchNearBy_Activity.this, R.style.CustomAlertDialog).setMessage(getString(R.string.open_up_location_permission))
                            .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE_ASK_PERMISSIONS);
                                }
                            }).setNegativeButton(getString(R.string.cancel), null).create().show();
                }
                // After this return, mLocationClient, keyWorldsView, the adapter and the map stay
                // null for this instance; a granted request recreates the screen.
                return;
            }
        }
        // Registers through a class-level call on BmapTab1Frament, so fragment instances created
        // later can reach this activity.
        BmapTab1Frament.setAddressListener(BSearchNearBy_Activity.this);
        // Screen size must be known before initBmap and intTabView size their views. initCommView
        // must run before the extras are handled because it creates keyWorldsView and the adapter,
        // and initBmap creates mLocationClient.
        initScreenWidth();
        initCommView();
        initBmap();

        // 初始化tab
        intTabView();
        initEvent();

        // The "addr" extra picks the starting path: a blank value starts a device location fix,
        // otherwise the text is geocoded. Either way a progress dialog shows until a later
        // callback dismisses it.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null)
        {
            if (bundle.containsKey("addr"))
            {
                this.address = bundle.getString("addr").trim();
                if (TextUtils.isEmpty(this.address)) {
                    mLocationClient.start();
                } else {
                    keyWorldsView.setText(address);
                    locationAddr(address);
                }

                viewUtils.showProgressDialog(getString(R.string.lv_loaddingTip), true);
            }
        }
    }

    private void initScreenWidth() {
        // Reads the default display size in pixels.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        screenHeight = outMetrics.heightPixels;
    }

    /**
     * 初始化点击第几个tab的动画效果
     */
    private void intTabView() {
        mRadioGroup = findViewById(R.id.id_radioGroup);
        mRadio01 = findViewById(R.id.id_tab1);
        mRadio02 = findViewById(R.id.id_tab2);
        mRadio03 = findViewById(R.id.id_tab3);
        mRadio04 = findViewById(R.id.id_tab4);

        // The underline is one quarter of the screen wide, e.g. 1080 px gives 270 px, matching
        // four radio tabs.
        mTabLine = findViewById(R.id.id_tab_line);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
        lp.width = screenWidth / 4;
        mTabLine.setLayoutParams(lp);

        // The pager starts with a single fragment that has no arguments; doReverseGeoCode replaces
        // it once nearby places arrive.
        mFragments.add(new BmapTab1Frament());
        mViewPager = findViewById(R.id.id_viewpager);
        mTabAdapter = new TabAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mTabAdapter);
    }

    /**
     * 初始化activtiy所有的事件
     */
    private void initEvent() {
        // step 1
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.id_tab1:
                        loadIndex = 0;
                        mViewPager.setCurrentItem(0);
                        getString(R.string.bmapSearchTab1);
                        break;
                }
            }
        });
        // step 2
        mViewPager.addOnPageChangeListener(new TabOnPageChangeListener());
    }

    /**
     * 初始化控件
     */
    private void initCommView()
    {
        // Decoded once; its bytes become the icon of every row in listData.
        bmap = BitmapFactory
                .decodeResource(getResources(), R.mipmap.address_position);
        LinearLayout searchBar = findViewById(R.id.title_searchbar);
        searchBar.setVisibility(View.VISIBLE);

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(this);

        title_setupbtn = findViewById(R.id.title_setupbtn);
        title_setupbtn.setText(getString(R.string.main_menu_save));
        title_setupbtn.setVisibility(View.VISIBLE);
        title_setupbtn.setOnClickListener(this);

        btn_search = findViewById(R.id.btn_search);
        btn_search.setOnClickListener(mOnClickListener);

        keyWorldsView = findViewById(R.id.search_auto);
        // Tapping the search box reveals the suggestion list and puts the cursor at the end of the
        // text.
        keyWorldsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                lv_location_query.setVisibility(View.VISIBLE);
                Spannable spanText = keyWorldsView.getText();
                Selection.setSelection(spanText, spanText.length());
            }
        });

        keyWorldsView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
            }
            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // An empty box sends no request, and nothing is sent until a location fix has set
                // cityStr; results come back in onGetSuggestionResult.
                if (cs.length() <= 0) {
                    return;
                }
                if (!TextUtils.isEmpty(cityStr)) {
                    mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(cs.toString()).city(cityStr));
                }
            }

        });

        // 建议查询
        lv_location_query = findViewById(R.id.lv_location_query);
        // Choosing a suggestion hides the list and keyboard, then geocodes the chosen text unless
        // it is empty.
        lv_location_query.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lv_location_query.setVisibility(View.GONE);
                // 隐藏键盘
                hiddenKeyPanel(view);
                String addr = (String) adapter.getItem(position);
                if (!TextUtils.isEmpty(addr)) {
                    locationAddr(addr);
                }
            }
        });
        // Rows are plain strings (suggestion keys or POI names), shown through a ViewHold cached
        // in each recycled row view's tag.
        adapter = new SunListAdapter(new ArrayList<Object>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHold holder = null;
                if (convertView == null) {
                    holder = new ViewHold();
                    convertView = View.inflate(BSearchNearBy_Activity.this, R.layout.activity_bmap_more_item, null);
                    holder.tv = convertView.findViewById(R.id.bmap_more_addr);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHold) convertView.getTag();
                }
                String content = (String) adapter.getItem(position);
                holder.tv.setText(content);
                return convertView;
            }
        };
        lv_location_query.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Hidden until the user taps the search box.
        lv_location_query.setVisibility(View.GONE);

        // This activity receives suggestion results through onGetSuggestionResult.
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
    }

    /**
     * Sets the box text first, which can also trigger a suggestion request through the
     * TextWatcher. It then posts the lookup 800 ms later on a Handler bound to the calling
     * thread's looper, where the platform Geocoder resolves the keyword to at most one Address.
     */
    private void locationAddr(final String keyWord) {
        if (keyWorldsView != null)
            keyWorldsView.setText(keyWord);

        new Handler().postDelayed(new Runnable() {
            public void run() {
                Geocoder geocoder = new Geocoder(BSearchNearBy_Activity.this);
                try {
                    List<Address> addresses = geocoder.getFromLocationName(keyWord, 1);
                    // Parts are joined without separators, e.g. country "China", admin area
                    // "Beijing", locality "Beijing", sub-locality "Chaoyang" and feature "X" give
                    // "ChinaBeijingBeijingChaoyangX".
                    StringBuffer sb = new StringBuffer();
                    // Without a geocoding backend the platform gives null instead of a list.
                    if (addresses != null && addresses.size() > 0) {
                        Address address = addresses.get(0);

                        String countryName = address.getCountryName();
                        if (!TextUtils.isEmpty(countryName))
                            sb.append(countryName);

                        // 省：北京市，
                        sb.append(address.getAdminArea());
                        // 市：北京市
                        String locality = address.getLocality();
                        if (!TextUtils.isEmpty(locality))
                            sb.append(locality);
                        // 区：朝阳区
                        String subLocality = address.getSubLocality();
                        if (!TextUtils.isEmpty(subLocality))
                            sb.append(subLocality);
                        // 大街：安定门外大街
                        String featureName = address.getFeatureName();
                        if (!TextUtils.isEmpty(featureName))
                            sb.append(featureName);
                        // addressStr has to be set before doReverseGeoCode, because the
                        // reverse-geocode callback reads it for the first list row.
                        addressStr = sb.toString();
                        longitude = address.getLongitude();
                        latitude = address.getLatitude();

                        // 搜索地址
                        updateLocation(address.getLongitude(), address.getLatitude(), addressStr);
                        doReverseGeoCode(address.getLongitude(), address.getLatitude());

                        // Keeps the cursor at the end of the text set at the start of this method.
                        Spannable spanText = keyWorldsView.getText();
                        Selection.setSelection(spanText, spanText.length());
                    }

                } catch (IOException e) {
                    // A failed lookup is only logged; marker, list and addressStr keep their
                    // previous values.
                    e.printStackTrace();
                }
            }
        }, 800);
    }

    /**
     * Dismisses the loading dialog; called from the reverse-geocode callback and from location
     * fixes that carry POIs.
     */
    private void InvisibleProDialog() {
        viewUtils.dismissProgressDialog();
    }

    private void initBmap() {
        try {
            ListenerImpl = new BDLocationListenerImpl();
            // 定位初始化
            mLocationClient = new LocationClient(this);
            mLocationClient.registerLocationListener(ListenerImpl);
            mMapView = findViewById(R.id.bmapView);
            // The map takes 9/20 of the height left after 200 px, e.g. a 1920 px screen gives
            // (1920 - 200) * 9 / 20 = 774 px.
            int bmapHeigh = (screenHeight - 200) * 9 / 20;
            mMapView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
                    bmapHeigh));

            mBaiduMap = mMapView.getMap();
            // Built from the longitude and latitude fields, which are still 0.0 here. The map
            // stays on that point at zoom 16 until updateLocation animates to the first marker.
            LatLng cenpt = new LatLng(longitude, latitude);// 设定中心点坐标
            // 定义地图状态
            MapStatus mMapStatus = new MapStatus.Builder().target(cenpt)
                    .zoom(16).build();
            // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                    .newMapStatus(mMapStatus);
            // 改变地图状态
            mBaiduMap.setMapStatus(mMapStatusUpdate);
            setLocationOption();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // Ignores empty responses. Otherwise it empties the adapter's current list and fills it
        // with every non-null suggestion key.
        if (res == null || res.getAllSuggestions() == null) {
            return;
        }
        if (adapter != null && adapter.getCount() > 0) {
            adapter.getItem().clear();
        }
        suggest = new ArrayList<Object>();
        for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
            if (info.key != null)
                suggest.add(info.key);
        }
        adapter.setListData(suggest);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // onCreate returned before setting anything up; with the permission granted it runs again.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            recreate();
    }

    @Override
    protected void onPause() {
        // Stops location updates while the screen is hidden. Only onCreate's blank-address path
        // and the search button with an empty box start the client again.
        if (this.mLocationClient != null)
            this.mLocationClient.stop();
        if (this.mMapView != null)
            this.mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mMapView != null)
            mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and unregisters the client before destroying the map view. The null checks cover
        // an onCreate that returned before initBmap ran.
        if (this.mLocationClient != null) {
            this.mLocationClient.stop();
            this.mLocationClient.unRegisterLocationListener(ListenerImpl);
        }
        if (this.mMapView != null)
            this.mMapView.onDestroy();
    }

    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true); // 打开GPS
        option.setCoorType("bd09ll"); // 设置坐标类型，默认gcj02，设置返回的定位结果坐标系
        // Half an hour, 1,800,000 ms, between periodic location fixes.
        option.setScanSpan((3600 * 1000) / 2); // 设置扫描间隔，单位是毫秒
        // Address and nearby-POI data are requested because onReceiveLocation reads getAddrStr,
        // getCity and getPoiList.
        option.setIsNeedAddress(true); // 设置是否需要地址信息，默认不需要
        option.setIsNeedLocationPoiList(true);// 设置是否需要周边POI信息，默认为不需要。
        mLocationClient.setLocOption(option);
    }

    /**
     * Turns each location fix into a marker, a city for suggestions, a selected address and a list
     * of nearby POI names.
     */
    public class BDLocationListenerImpl extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            try {
                // 如果不显示定位信息，直接返回
                if (location == null || location.getLatitude() <= 0 || location.getLongitude() <= 0)
                    return;
                String addr = location.getAddrStr();
                if (!TextUtils.isEmpty(addr))
                    addr = addr.trim();
                // Becomes the result returned when the user goes back.
                selectAddr = addr;
                cityStr = location.getCity(); // 当前城市
                updateLocation(location.getLongitude(), location.getLatitude(), addr);
                // 搜索周边信息
                if (!TextUtils.isEmpty(addr))
                    doReverseGeoCode(location.getLongitude(), location.getLatitude());
                // POI names replace the suggestion list. The dialog is dismissed here only when
                // the fix lists POIs; otherwise the reverse-geocode callback dismisses it.
                if (adapter != null && adapter.getCount() > 0) {
                    adapter.getItem().clear();
                }

                List<Object> suggest = new ArrayList<Object>();
                List<Poi> listPoi = location.getPoiList();
                if (listPoi != null && listPoi.size() > 0) {
                    for (Poi info : listPoi) {
                        if (info.getName() != null)
                            suggest.add(info.getName());
                    }
                    adapter.setListData(suggest);
                    adapter.notifyDataSetChanged();
                    InvisibleProDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Records the point and then clears every overlay, so the map shows one marker at a time. The
     * marker's icon is the pop view with the address text, passed to Common.getBitmapFromView, and
     * the map animates to the new point.
     */
    private void updateLocation(double longitude, double latitude, String addr) {
        try {
            nowLatitude = latitude;
            nowLongitude = longitude;
            nowAddr = addr;
            if (mBaiduMap != null)
                mBaiduMap.clear();
            if (mappop_view == null) {
                mappop_view = View.inflate(this, R.layout.mappop_view, null);
                location_tips = mappop_view.findViewById(R.id.location_tips);
            }
            location_tips.setText(addr);
            mappop_view.invalidate();
            Bitmap mappop_bm = Common.getBitmapFromView(mappop_view);
            MarkerOptions myMO = new MarkerOptions();
            // LatLng takes latitude first, so the two parameters are swapped back into that order
            // here.
            LatLng myLL = new LatLng(latitude, longitude);
            myMO.position(myLL);
            myMO.title(addr);
            myMO.icon(BitmapDescriptorFactory.fromBitmap(mappop_bm));
            myMO.draggable(false);
            mBaiduMap.addOverlay(myMO);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(myLL));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The GeoCoder and its listener are created on the first call and reused. Each call sends a
     * new reverse-geocode request, and the result arrives asynchronously in
     * onGetReverseGeoCodeResult.
     */
    private void doReverseGeoCode(double longitude, double latitude) {
        try {
            if (mSearch == null) {
                mSearch = GeoCoder.newInstance();
                mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
                    public void onGetReverseGeoCodeResult(
                            ReverseGeoCodeResult arg0) {
                        // The dialog is dismissed on every callback, including error results.
                        InvisibleProDialog();
                        if (arg0 != null) {
                            try {
                                if (arg0.error != SearchResult.ERRORNO.NO_ERROR) {
                                    return; // 如果错误警告，直接返回
                                }

                                ReverseGeoCodeResult.AddressComponent ac = arg0.getAddressDetail();
                                List<PoiInfo> list = arg0.getPoiList();
                                // 清空listData数据，重新添加
                                if (listData != null && listData.size() > 0)
                                    listData.clear();

                                // 需将当前地址放置在列表第一个位置
                                if (!TextUtils.isEmpty(addressStr)) {
                                    String str = new String(getString(R.string.bmapCurr) + addressStr);
                                    listData.add(new MapData(Common.Bitmap2Bytes(bmap), str, addressStr));
                                }
                                if (list != null)
                                {
                                    int listSize = list.size();
                                    for (int i = 0; i < listSize; i++) {
                                        PoiInfo mPoiInfo = list.get(i);
                                        StringBuilder sb = new StringBuilder();
                                        String address = mPoiInfo.address;
                                        String shortAddr = mPoiInfo.name;
                                        // Strips province, city and district from the POI address
                                        // and name, then prefixes province and city. E.g. province
                                        // "P", city "C", district "D", address "PCDRoad 1" and
                                        // name "Mall" become "PC" + "Road 1" + "Mall" = "PCRoad
                                        // 1Mall", while the row title stays the unmodified name.
                                        if (address.contains(ac.province)) {
                                            address = address.replaceAll(ac.province, "");
                                            shortAddr = shortAddr.replaceAll(ac.province, "");
                                        }
                                        if (address.contains(ac.city)) {
                                            address = address.replaceAll(ac.city, "");
                                            shortAddr = shortAddr.replaceAll(ac.city, "");
                                        }
                                        if (address.contains(ac.district)) {
                                            address = address.replaceAll(ac.district, "");
                                            shortAddr = shortAddr.replaceAll(ac.district, "");
                                        }
                                        sb.append(ac.province);
                                        sb.append(ac.city);
                                        sb.append(address);
                                        sb.append(shortAddr);
                                        listData.add(new MapData(Common.Bitmap2Bytes(bmap), mPoiInfo.name, sb.toString()));
                                    }
                                }

                                // 这时候需要手动调用mTabAdapter.notifyDataSetChanged()刷新数据
                                // step1: 清空mFragments里面的碎片
                                if (listData != null && listData.size() > 0) {
                                    // Removes the old fragments and applies the removal at once
                                    // with executePendingTransactions, before the new adapter is
                                    // attached below.
                                    FragmentManager fm = getSupportFragmentManager();
                                    if (mFragments != null && mFragments.size() > 0) {
                                        FragmentTransaction ft = fm.beginTransaction();
                                        for (Fragment f : mFragments) {
                                            ft.remove(f);
                                        }
                                        ft.commit();
                                        fm.executePendingTransactions();
                                    }
                                    if (mFragments != null && mFragments.size() > 0)
                                        mFragments.clear();
                                    // step2: 重新添加碎片
                                    Bundle args = new Bundle();
                                    // The new fragment receives listData through its arguments
                                    // under the "listData" key.
                                    args.putSerializable("listData", listData);
                                    BmapTab1Frament mBmapTab1Frament = new BmapTab1Frament();
                                    mFragments.add(mBmapTab1Frament);
                                    mBmapTab1Frament.setArguments(args);

                                    // step3: 重新加载数据
                                    mViewPager = findViewById(R.id.id_viewpager);
                                    mTabAdapter = new TabAdapter(getSupportFragmentManager(), mFragments);
                                    mViewPager.setAdapter(mTabAdapter);
                                    mTabAdapter.notifyDataSetChanged();
                                    initEvent();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    // Forward geocoding is not requested through mSearch, so this callback is left
                    // empty.
                    public void onGetGeoCodeResult(GeoCodeResult arg0) {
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A speech result writes the recognized text into ed_reason. After that check, any result
        // other than RESULT_OK stops here.
        super.onActivityResult(requestCode, resultCode, data);
        // 语音搜索的结果
        if ((requestCode == ConstantUtils.SPEECHRETURN) && (resultCode == RESULT_OK)) {
            Bundle bundleWord = data.getExtras();
            if (bundleWord != null) {
                ed_reason.setText(bundleWord.getString("speech_result"));
            }
        }
        if (resultCode != RESULT_OK)
            return;

        // 拍照
        if (requestCode == PHOTOHRAPH) {
            ContentResolver resolver = getContentResolver();
            Bitmap photo = null;
            try {
                photo = BitmapFactory.decodeStream(resolver.openInputStream(mUri));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (photo != null) {
                // 清空上一次生成的临时数据
                SaveImage = null;

                int orientation = Common.getPhotoOrientation(resolver, mUri);
                photo = Common.compressImage(photo, orientation);
                SaveImage = Common.Bitmap2Bytes(photo, Bitmap.CompressFormat.JPEG);
                headimage.setDrawingCacheEnabled(false);
                headimage.setImageBitmap(photo);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Back returns selectAddr, the address from the last location fix. Save returns the text
        // in the search box and does nothing while it is empty.
        if (v.getId() == R.id.title_backbtn) {
            hiddenKeyPanel(v);
            finishBack(selectAddr);
        }
        else if (v.getId() == R.id.title_setupbtn)
        {
            hiddenKeyPanel(v);
            String addr = keyWorldsView.getText().toString();
            if(!TextUtils.isEmpty(addr)){
                finishBack(addr);
            }
        }
    }

    /**
     * Caches a row's text view so recycled rows skip findViewById.
     */
    private class ViewHold {
        TextView tv;
    }

    /**
     * The search button hides the list and keyboard, then geocodes the typed text. With an empty
     * box it starts the location client again for a fresh fix.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            lv_location_query.setVisibility(View.GONE);
            hiddenKeyPanel(v);

            String keyWord = keyWorldsView.getText().toString();
            if (!TextUtils.isEmpty(keyWord)) {
                // 查询地址信息
                locationAddr(keyWord);
            } else {
                // 重新获取定位信息
                if (mLocationClient != null) {
                    mLocationClient.start();
                }
            }
        }
    };

    // 返回键
    @Override
    public void onBackPressed() {
        // finishBack sets the result and finishes, and the default back handling then runs as
        // well.
        finishBack(selectAddr);
        super.onBackPressed();
    }

    // 关闭该页面
    public void finishBack(String selectAddr) {
        // The result holds the address under "addr" and goes back to the activity that started
        // this one for a result.
        Intent intent = new Intent();
        intent.setClass(this, AddSO_Activity.class);
        final Bundle data = new Bundle();
        data.putString("addr", selectAddr);
        intent.putExtras(data);
        setResult(RESULT_OK, intent); // 将Bundle对象放入意图中，通过接口回调将意图传入另一个活动中，如果需要返回，则是在回调函数中处理
        finish();
    }

    /**
     * Slides the underline with the pager and keeps the checked radio button on the page in view.
     */
    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
            // The margin follows the finger, e.g. at 1080 px wide, page 0 with offset 0.5 gives
            // (0.5 + 0) * 1080 / 4 = 135 px.
            lp.leftMargin = (int) ((positionOffset + position) * screenWidth / 4);
            mTabLine.setLayoutParams(lp);
        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    loadIndex = 0;
                    mRadio01.setChecked(true);
                    getString(R.string.bmapSearchTab1);
                    break;
            }
        }
    }

    @Override
    public void notifyAddr(String keyStr) {
        // Tab fragments report a chosen entry here, and it is geocoded like a typed keyword.
        locationAddr(keyStr);
    }

    @Override
    public void notifyAddrTab2(String keyStr) {
        // Sets the result and finishes first, then still starts the delayed geocode of the same
        // text.
        finishBack(keyStr);
        locationAddr(keyStr);
    }

    @Override
    public void notifyAddrTab4(String keyStr) {
        // Same handling as the first tab: the entry is geocoded and shown on the map.
        locationAddr(keyStr);
    }

    @Override
    public void notifyAddrTab3(String keyStr) {
        locationAddr(keyStr);
    }
}
