/*
 * Obtains one location fix from the fused location provider, turns it into an address through a
 * reverse-geocoding REST call, and reports coordinates and address to the server. StartLocation
 * builds and connects a GoogleApiClient. onConnected then requests updates every 5 seconds, if
 * fine location permission is held. The first usable fix in onLocationChanged stops updates and
 * hands the lookup to a pool thread, and a successful lookup ends in UpLocationPosition. The
 * isStart flag ties start and stop together, so repeated calls to either do nothing.
 */
package com.eldedex.androidcomm;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.eldedex.app.SunApplication;
import com.eldedex.app.SunHandler;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.sungate.NetData_New;

import java.io.IOException;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class GoogleLocationManager implements
	GoogleApiClient.ConnectionCallbacks,
	GoogleApiClient.OnConnectionFailedListener,
	LocationListener,
	GoogleMap.OnMyLocationButtonClickListener {

/**
 * Supplies the application context for the client and the permission check, and its Application is
 * cast to SunApplication when uploading.
 */
private Activity mainActivity;
/**
 * True from StartLocation until StopLocation, so a second StartLocation does not build a second
 * client.
 */
private boolean isStart = false;
private GoogleApiClient mGoogleApiClient;

public GoogleLocationManager(Activity mainActivity) {
    this.mainActivity = mainActivity;
}

public void StartLocation() {
    if (isStart) return;
    isStart = true;
    buildGoogleApiClient();
}

public void StopLocation() {
    if (!isStart) return;
    isStart = false;
    if (mGoogleApiClient != null) {
        mGoogleApiClient.disconnect();
    }
}

@Override
public boolean onMyLocationButtonClick() {
    return false;
}

@Override
public void onLocationChanged(Location location) {
    // A fix at exactly 0,0 is ignored and updates keep running.
    if (location != null) {
        if (location.getLatitude() == 0 &&
                location.getLongitude() == 0) {
            return;
        }
    }

    // Stopping before handling the fix means only one position is reported per StartLocation; a
    // null location also stops updates but sends nothing.
    StopLocation();
    if (location == null) return;
    final double longitude = location.getLongitude();
    final double latitude = location.getLatitude();
    ThreadPoolUtil.getInstance().execute(new Runnable() {
        @Override
        public void run() {
            // The query puts latitude before longitude, so latitude 31.2 and longitude 121.5 give
            // "31.2,121.5", while UpLocationPosition takes longitude first.
            SunRestClient.getPoiSearchResultByLatLng(latitude + "," + longitude, new SunRestCallback<Response<okhttp3.ResponseBody>>() {
                @Override
                public void onSuccess(Response<ResponseBody> responseBodySunResponse) {
                    ResponseBody splashImage = responseBodySunResponse.body();
                    try {
                        String strBody = splashImage.string();
                        JSONObject bodyJs = new JSONObject(strBody);
                        JSONArray resultArray = bodyJs.getJSONArray("results");
                        // Only the first result is used; an empty results array makes
                        // getJSONObject(0) throw a JSONException, which is caught below, so no
                        // upload happens.
                        JSONObject resultObj = resultArray.getJSONObject(0);
                        String addr = resultObj.getString("formatted_address");
                        UpLocationPosition(longitude, latitude, addr);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Error responses and network failures are ignored; because updates were already
                // stopped, no retry follows until StartLocation is called again.
                @Override
                public void onError(Response<ResponseBody> responseBodySunResponse) {

                }

                @Override
                public void onFail(Throwable t) {

                }
            });
        }
    });
}


@Override
public void onConnectionFailed(ConnectionResult connectionResult) {
    // Any failed or missing result stops the manager, which resets isStart so StartLocation can
    // try again with a fresh client.
    if (connectionResult == null || !connectionResult.isSuccess()) {
        StopLocation();
    }
}

@Override
public void onConnected(Bundle bundle) {
    LocationRequest mLocationRequest = new LocationRequest();
    mLocationRequest.setInterval(5000); //5秒取一次位置
    mLocationRequest.setFastestInterval(5000); //最快5秒取一次位置
    // This method sets the priority of the request, which tells location
    // services what source of Location to use.
    mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

    // Without ACCESS_FINE_LOCATION no updates are requested, but the client stays connected and
    // isStart stays true, so later StartLocation calls return early until StopLocation runs.
    if (ContextCompat.checkSelfPermission(mainActivity.getApplicationContext(),
            android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
    }
}

@Override
public void onConnectionSuspended(int i) {

}


 /**
  * Sends the RefreshUserLocation server procedure with a payload of LONGITUDE, LATITUDE and ADDR
  * under the current login id; both callbacks are empty, so the server's answer is not acted on.
  */
 private void UpLocationPosition(double longitude, double Latitude, String addr){
        SunApplication SunCompData =(SunApplication)mainActivity.getApplication();
        Date _nowDate = new Date(System.currentTimeMillis());
        // Milliseconds since the stored check time, taken before setChkLocation_DD overwrites that
        // time with now.
        long DownDD = _nowDate.getTime() - SunCompData.getChkLocation_DD();
        SunCompData.setChkLocation_DD();
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("LONGITUDE", longitude);
            _jo.put("LATITUDE", Latitude);
            _jo.put("ADDR",addr);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SunHandler.ExecSunServerProc(SunCompData, "RefreshUserLocation", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject Jsondata, byte[] IBuffer) {

            }

            @Override
            public void onExec_Error(int nErrorCode, String strErrMessage) {

            }
        });

    }


/**
 * The manager is registered as both connection listeners. connect returns at once, and the result
 * arrives later in onConnected or onConnectionFailed.
 */
private void buildGoogleApiClient() {
    mGoogleApiClient = new GoogleApiClient.Builder(mainActivity.getApplicationContext())
            .addConnectionCallbacks(this)
            .addOnConnectionFailedListener(this)
            .addApi(LocationServices.API)
            .build();
    mGoogleApiClient.connect();
}
}
