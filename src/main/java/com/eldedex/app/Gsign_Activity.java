/*
 * Shows the user's current position on a Google map, names the place found there, and lets the
 * user start an online sign-in from it. Once the map is ready and Play Services are present, the
 * location permission leads to a GoogleApiClient connection, whose onConnected asks the fused
 * provider for the last fix and for updates every five minutes. Each usable fix goes to
 * updateLocation, which moves the single marker and runs a nearby-place search whose response is
 * parsed on a pool thread. The result, or a fallback address, lands in the shared fields nowAddr,
 * name and vicinity, and an empty message to GmapHandler then redraws the marker icon and the
 * address labels on the main thread. The sign-in and location detail actions do nothing until
 * nowAddr is filled.
 */
package com.eldedex.app;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.zxing.client.android.common.EasyPermissions;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * 介面功能: 在線簽到 Google Map
 */
public class Gsign_Activity extends BaseFragmentActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener, GoogleMap.OnMarkerClickListener {
    public static final String TAG = Gsign_Activity.class.getSimpleName();
    /**
     * Request code passed to startActivityForResult when the tuning map screen is opened from the
     * location detail link.
     */
    public final static int ACTIVITY_TUNING_GOOGLE = 12094;

    private TextView addressText;
    private TextView addressName;
    /**
     * The one marker this screen places; updateLocation removes the previous one before adding a
     * new one, and the location callback treats null here as no position shown yet.
     */
    private Marker nowMaker;
    private GoogleMap mMap;
    private Location mCurrentLocation;
    private GoogleApiClient mGoogleApiClient;
    /**
     * Last accepted coordinates, sent to the sign-in screen and used for the place search; a fix
     * of exactly 0,0 is not used to place the marker.
     */
    private double nowLatitude = 0.0, nowLongitude = 0.0;
    /**
     * Display address built by the place search or the fallback lookup; while it is empty, both
     * button actions are skipped and GmapHandler draws nothing.
     */
    private String nowAddr = "";
    /**
     * Update interval in milliseconds: 5 * 60 * 1000 = 300000, i.e. five minutes, used as both the
     * normal and the fastest interval.
     */
    private static final int min = 5 * 60 * 1000;
    private GmapHandler handler;
    private View mappop_view;
    private FusedLocationProviderClient locationProviderClient;
    private com.google.android.gms.location.LocationCallback locationCallback;
    /**
     * Place name and street part of the last search; the fallback lookup overwrites name with the
     * full address but leaves vicinity as it was.
     */
    private String name = "";
    private String vicinity = "";

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Without Play Services mMap stays null, so onResume will not build the client and no
        // location flow starts.
        if (!CheckGooglePlayServices()) {
            return;
        }
        mMap = googleMap;

        if (googleMap != null) {
            UiSettings mUiSettings = googleMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(true); //地圖縮放
            mUiSettings.setCompassEnabled(true);  //顯示指南針
            mUiSettings.setMyLocationButtonEnabled(true); //顯示當前位置按鈕(-ACCESS_FINE_LOCATION)
            mUiSettings.setScrollGesturesEnabled(true); //拖拽手勢
            mUiSettings.setZoomGesturesEnabled(true); //縮放手勢
            mUiSettings.setTiltGesturesEnabled(true); //傾斜手勢
            mUiSettings.setRotateGesturesEnabled(true); //旋轉手勢
            // Permission is requested only after the map exists, because the grant callback calls
            // mMap.setMyLocationEnabled.
            CheckLocationPermission();
        }
    }

    private void CheckLocationPermission() {
        checkPermission(new EasyPermissions.CheckPermListener() {
            //權限通過後執行此方法
            @Override
            public void superPermission() {
                // Connecting the client leads to onConnected, which starts the location requests.
                buildGoogleApiClient();
                // setMyLocationEnabled throws a SecurityException without a location permission,
                // so the call is skipped when neither fine nor coarse access is granted.
                if (ActivityCompat.checkSelfPermission(Gsign_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(Gsign_Activity.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                mMap.setMyLocationEnabled(true); //顯示自己的位置點
            }
        }, com.eldedex.R.string.common_permission_map, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Returns true only when Play Services report SUCCESS; for an error the user can resolve, it
     * also shows the library's resolution dialog with request code 0 and a toast built from the
     * result code, and any other error just returns false.
     */
    private boolean CheckGooglePlayServices() {
        GoogleApiAvailability googleApi = GoogleApiAvailability.getInstance();
        int result = googleApi.isGooglePlayServicesAvailable(this);

        if (result != ConnectionResult.SUCCESS) {
            if (googleApi.isUserResolvableError(result)) {
                googleApi.getErrorDialog(this, result, 0).show();
                SunToast.makeText(this, result, Toast.LENGTH_SHORT).show();
            }
            return false;
        } else
            return true;
    }


    /**
     * Creates the client once and reuses it; each call reconnects it if it is not connected, which
     * is how onResume restores the connection dropped in onPause. It is synchronized so two
     * callers cannot both see a null client and build two.
     */
    protected synchronized void buildGoogleApiClient() {
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();
        }

        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gsign);

        // The map arrives asynchronously in onMapReady, which starts the whole location flow.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // Created here on the main thread, so messages sent from pool threads are handled on the
        // UI thread.
        handler = new GmapHandler();

        // Popup layout kept off screen; GmapHandler writes the address into it and renders it to a
        // bitmap used as the marker icon.
        mappop_view = View.inflate(this, R.layout.mappop_view, null);

        //創建FusedLocationProviderClient實例
        locationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        // This callback refreshes the stored coordinates. It places the marker and runs the
        // address search only while no marker exists yet.
        locationCallback = new com.google.android.gms.location.LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // The newest fix in the result replaces mCurrentLocation even when it is 0,0; only
                // the marker step below is guarded against that.
                mCurrentLocation = locationResult.getLastLocation();
                nowLatitude = mCurrentLocation.getLatitude();
                nowLongitude = mCurrentLocation.getLongitude();
                if (nowMaker == null && (nowLatitude != 0 || nowLongitude != 0))
                    updateLocation(nowLongitude, nowLatitude);
            }
        };


        //== Title
        final TitleTextView title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.map_activity_online_sign));

        final SunImageButton BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        final SunImageButton title_setupbtn = findViewById(R.id.title_setupbtn);
        title_setupbtn.setText(getString(R.string.map_activity_history));
        title_setupbtn.setVisibility(View.VISIBLE);
        title_setupbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                //== 打開簽到歷史記錄視窗
                CallQueryWin.Call_SignMapInfoQueryWin(Gsign_Activity.this, SunCompData.Pub_CompInfo.getSysUserId(), "Punch_Activity");
            }
        });

        //==地址
        addressText = findViewById(R.id.address_text);
        addressText.setVisibility(View.VISIBLE);
        addressName = findViewById(R.id.address_name);
        addressName.setVisibility(View.VISIBLE);


        TextView locationDetail = findViewById(R.id.locationDetail);
        locationDetail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkPermission(new EasyPermissions.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // Nothing opens until an address lookup has filled nowAddr; the result
                        // comes back under ACTIVITY_TUNING_GOOGLE.
                        if (!TextUtils.isEmpty(nowAddr)) {
                            Intent intent = new Intent(Gsign_Activity.this, TuningSiteGoogleMapActivity.class);
                            startActivityForResult(intent, ACTIVITY_TUNING_GOOGLE);
                        }
                    }
                }, R.string.common_permission_map, Manifest.permission.ACCESS_FINE_LOCATION);

            }
        });


        //== 簽到按鍵設定
        Button signInBtn = findViewById(R.id.signInBtn);
        signInBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                checkPermission(new EasyPermissions.CheckPermListener() {
                    @Override
                    public void superPermission() {
                        // Passes the shown place name and street text plus the latest coordinates
                        // as doubles, with TAG naming this screen as the caller; taps before the
                        // address lookup finishes are ignored.
                        if (!TextUtils.isEmpty(nowAddr)) {
                            Intent intent = new Intent(Gsign_Activity.this, Sign_Activity.class);
                            intent.putExtra("ADDRESS_NAME", addressName.getText().toString());
                            intent.putExtra("ADDRESS_TEXT", addressText.getText().toString());
                            intent.putExtra("LATITUDE", nowLatitude);
                            intent.putExtra("LONGITUDE", nowLongitude);
                            intent.putExtra("TAG", TAG);
                            startActivity(intent);
                        }
                    }
                }, R.string.common_permission_map, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        });
    }


    public void onConnected(Bundle bundle) {
        // High accuracy priority, with both intervals set to min, five minutes.
        LocationRequest mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(min);
        mLocationRequest.setFastestInterval(min);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Only the first connection asks for a position; after a pause and resume mCurrentLocation
        // is already set, so reconnecting does nothing here.
        if (mCurrentLocation == null) {
            // Without fine location permission nothing is requested, even if coarse access was
            // granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                //獲取當前位置Task對象
                Task<Location> locationTask = locationProviderClient.getLastLocation();
                //通過addOnSuccessListener方法添加成功回調
                locationTask.addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // With a cached fix the marker is placed at once and the updates keep the
                        // coordinates fresh; without one, the marker waits for the first update
                        // delivered to locationCallback.
                        if (location != null) {
                            mCurrentLocation = location;
                            // A fix at exactly 0,0 is dropped.
                            if (mCurrentLocation == null || (mCurrentLocation.getLatitude() == 0 && mCurrentLocation.getLongitude() == 0))
                                return;
                            nowLatitude = mCurrentLocation.getLatitude();
                            nowLongitude = mCurrentLocation.getLongitude();
                            //請求位置更新
                            locationProviderClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
                            updateLocation(mCurrentLocation.getLongitude(), mCurrentLocation.getLatitude());
                        } else {
                            locationProviderClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onPause() {
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Before onMapReady has run, mMap is null and the client is built later from the
        // permission callback instead.
        if (mMap != null)
            this.buildGoogleApiClient();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops fused updates, which are otherwise removed only after a handled place search
        // response.
        locationProviderClient.removeLocationUpdates(locationCallback);
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null fixes are ignored; every other fix moves the marker and starts a new place search,
        // unlike the fused callback, which acts only before the first marker.
        if (location == null)
            return;
        // Same rule as in onConnected: a fix at exactly 0,0 is ignored.
        if (location != null && (location.getLatitude() == 0 && location.getLongitude() == 0))
            return;
        updateLocation(location.getLongitude(), location.getLatitude());
    }


    //增加一个地点:
    private void updateLocation(double _longitude, double _latitude) {
        nowLatitude = _latitude;
        nowLongitude = _longitude;
        if (nowMaker != null)
            nowMaker.remove();
        LatLng lanlng = new LatLng(nowLatitude, nowLongitude);
        nowMaker = mMap.addMarker(new MarkerOptions().position(lanlng).title(getString(R.string.map_activity_now_location)));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lanlng, 16));


        // 商業搜尋
        SunRestClient.getPoiByNearBySearch(nowLatitude + "," + nowLongitude, new SunRestCallback<Response<ResponseBody>>() {
            @Override
            public void onSuccess(Response<ResponseBody> responseBodyResponse) {
                // The body is read and parsed on a pool thread; results reach the UI through the
                // shared fields, since the message sent to the handler carries no data.
                ThreadPoolUtil.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        final Response<ResponseBody> _responseBodyResponse = responseBodyResponse;
                        ResponseBody body = _responseBodyResponse.body();
                        Message msg;
                        try {
                            String str = body.string();
                            JSONObject jsonObj = new JSONObject(str);
                            // A missing results key or an empty array falls back to the address
                            // from Common.getAddress, which also becomes the name, while vicinity
                            // keeps its previous value.
                            if (!jsonObj.has("results") || jsonObj.optJSONArray("results").length() <= 0) {
                                msg = handler.obtainMessage();
                                nowAddr = Common.getAddress(nowLongitude, nowLatitude);
                                name = nowAddr;
                                handler.sendMessage(msg);
                            } else {
                                // Only the first result is used; nowAddr joins its vicinity and
                                // name with no separator, so "Main St 5" and "Cafe" give "Main St
                                // 5Cafe".
                                vicinity = jsonObj.getJSONArray("results").getJSONObject(0).getString("vicinity");
                                name = jsonObj.getJSONArray("results").getJSONObject(0).getString("name");
                                nowAddr = vicinity + name;
                                msg = handler.obtainMessage();
                                handler.sendMessage(msg);
                            }
                            // After a handled response, further fused updates are stopped, so the
                            // stored coordinates stay at the searched position.
                            if (mGoogleApiClient != null) {
                                locationProviderClient.removeLocationUpdates(locationCallback);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });  // ThreadPoolUtil.getInstance().execute

            }

            @Override
            public void onFail(Throwable t) {
                // A failed or unsuccessful search still yields an address from the local lookup.
                lookupFallbackAddress();
            }

            @Override
            public void onError(Response<ResponseBody> responseBodyResponse) {
                lookupFallbackAddress();
            }
        });

    }//-- updateLocation

    /**
     * Runs the fallback lookup off the main thread and then lets GmapHandler refresh the views;
     * vicinity is not touched.
     */
    private void lookupFallbackAddress() {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                nowAddr = Common.getAddress(nowLongitude, nowLatitude);
                name = nowAddr;
                handler.sendMessage(handler.obtainMessage());
            }
        });
    }

    /**
     * Reacts to any message by redrawing from the shared fields; an empty nowAddr leaves the
     * marker and labels unchanged.
     */
    private class GmapHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!TextUtils.isEmpty(nowAddr)) {
                Button location_tips = mappop_view.findViewById(R.id.location_tips);
                location_tips.setText(nowAddr);
                // The popup view is not attached to a window, so it is rendered to a bitmap that
                // carries the new text into the marker icon.
                mappop_view.invalidate();
                nowMaker.setIcon(BitmapDescriptorFactory.fromBitmap(Common.getBitmapFromView(mappop_view)));
                // The street line is hidden when vicinity is empty, as after a fallback lookup on
                // the first search.
                if (addressText != null && !TextUtils.isEmpty(vicinity)) {
                    addressText.setVisibility(View.VISIBLE);
                    addressText.setText(vicinity);
                } else
                    addressText.setVisibility(View.GONE);
                if (addressText != null && !TextUtils.isEmpty(name)) {
                    addressName.setText(name);
                }
            }
        }
    }

    @Override
    public boolean onMarkerClick(Marker arg0) {

        // Returning true consumes the tap, so the map skips its default of showing the info window
        // and centring the camera on the marker.
        return true;
    }//---onMarkerClick

}
