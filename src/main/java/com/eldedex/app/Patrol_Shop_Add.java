/*
 * Shows a patrol shop form in one of two modes, chosen once in onCreate from the launching intent.
 * A non-empty "shop_no" extra selects view mode: the edit fields are hidden and the record is
 * fetched through the "Get_Patrol_Shop_Info" server procedure into read-only text views. Otherwise
 * add mode starts the location client, and the first usable fix fills the address field, with
 * reverse geocoding as a fallback when the fix carries no address text. Saving sends the edit
 * fields to "Save_Patrol_Shop_Info", and a reply with CALLOK "T" hands the new shop number and
 * name back to the caller. The location client exists only in add mode, and the lifecycle methods
 * stop, restart and unregister it only in that mode.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.eldedex.R;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class Patrol_Shop_Add extends BaseActivity{
	private SunImageButton BackBtn,SetupBtn;
	private TitleTextView title_textView;
	private EditText shop_name_edit, shop_add_edit, shop_man_edit,shop_phone_edit, shop_sales_amtn_edit, 
	                 shop_leader_edit,shop_saleman_edit;
	private TextView shop_name_value, shop_add_value, shop_man_value, shop_phone_value, shop_sales_amtn_value, 
     shop_leader_value,shop_saleman_value;
	/**
	 * Stays empty unless the intent supplies "shop_no"; only a non-empty value switches the screen
	 * to view mode.
	 */
	private String shop_no = "";
	/**
	 * Set once in onCreate before any widget is configured; onPause, onResume, onDestroy and
	 * ChangeSetupBtn all branch on it.
	 */
	private int activity_stute = 0;       //1-view，0-添加 
	public  final static int activity_add         = 0;
	public  final static int activity_view        = 1;
	private LoadingViewUtils viewUtils;
	/**
	 * Closes the save progress dialog; both save callbacks call it, so the dialog goes away
	 * whether the request succeeds or fails.
	 */
	public void InvisibleProDialog() {
		viewUtils.dismissProgressDialog();
	}
	/**
	 * The location client and its listener are created only in add mode and stay null in view
	 * mode.
	 */
	private LocationClient mLocationClient;
	private BDLocationListenerImpl ListenerImpl;
	/**
	 * Created lazily by the first reverse geocode request and destroyed in onDestroy.
	 */
	private GeoCoder mSearch = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.patrol_shop_add);
		viewUtils = new LoadingViewUtils(this);
		title_textView	 = findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.patrol_shop_add));
		// Extras must be read before the widgets are set up, because the mode decides which fields
		// are hidden and whether the save button appears.
		Bundle _extras = getIntent().getExtras();
		if (_extras != null)
		{
			if (_extras.containsKey("shop_no"))
				shop_no = _extras.getString("shop_no");
		}
		if (!shop_no.equals(""))
			activity_stute = 1;
		shop_name_edit = findViewById(R.id.shop_name_edit);
		shop_add_edit = findViewById(R.id.shop_add_edit);
		shop_man_edit = findViewById(R.id.shop_man_edit);
		shop_phone_edit = findViewById(R.id.shop_phone_edit);
		shop_sales_amtn_edit = findViewById(R.id.shop_sales_amtn_edit);
		shop_leader_edit = findViewById(R.id.shop_leader_edit);
		shop_saleman_edit = findViewById(R.id.shop_saleman_edit);
		shop_name_value = findViewById(R.id.shop_name_value);
		shop_add_value = findViewById(R.id.shop_add_value);
		shop_man_value = findViewById(R.id.shop_man_value);
		shop_phone_value = findViewById(R.id.shop_phone_value);
		shop_sales_amtn_value = findViewById(R.id.shop_sales_amtn_value);
		shop_leader_value = findViewById(R.id.shop_leader_value);
		shop_saleman_value = findViewById(R.id.shop_saleman_value);
		BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		SetupBtn = findViewById(R.id.title_setupbtn);
		// Must run after activity_stute is known, since the save button is shown only in add mode.
		ChangeSetupBtn();
		SetupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Exec_Save_Patrol_Shop_Info();
			}
		});
		// Only the edit fields are hidden here; Get_Patrol_Shop_Info makes each value view visible
		// only for keys present in the reply.
		if (activity_stute == 1)   //查看
		{
			shop_name_edit.setVisibility(View.GONE);
			shop_add_edit.setVisibility(View.GONE);
			shop_man_edit.setVisibility(View.GONE);
			shop_phone_edit.setVisibility(View.GONE);
			shop_sales_amtn_edit.setVisibility(View.GONE);
			shop_leader_edit.setVisibility(View.GONE);
			shop_saleman_edit.setVisibility(View.GONE);
			Exec_Get_Patrol_Shop_Info();
		}
		else if (activity_stute == activity_add)
		{
			// The listener and options are set before start(), so the first request already uses
			// the chosen coordinate type and interval.
			ListenerImpl = new BDLocationListenerImpl();
			mLocationClient = new LocationClient(this);
			mLocationClient.registerLocationListener(ListenerImpl);
			setLocationOption();
			mLocationClient.start();
		}
	}
	@Override
	protected void onPause() {
		// Location updates are stopped while the screen is paused and restarted in onResume.
		if (activity_stute == activity_add) {
			if(mLocationClient != null)
				mLocationClient.stop();
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		if (activity_stute == activity_add) {
			if(mLocationClient != null)
				mLocationClient.start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The client is stopped before its listener is unregistered, so no fix arrives at a
		// listener that is being removed.
		if (activity_stute == activity_add) {
			if(mLocationClient != null)
				mLocationClient.stop();
			//注销掉定位结果接收器
			if (mLocationClient != null && ListenerImpl !=null) {
				mLocationClient.unRegisterLocationListener(ListenerImpl);
			}
		}

		// Only reverse geocoding creates mSearch; nulling it keeps a late call from reusing a
		// destroyed instance.
		if (mSearch != null) {
			mSearch.destroy();
			mSearch = null;
		}
		super.onDestroy();
	}
	private void ChangeSetupBtn()
	{
		if (activity_stute == activity_add)
		{
			SetupBtn.setVisibility(View.VISIBLE);
			SetupBtn.setText(R.string.main_menu_save);
		}
		else if (activity_stute == 1)
			SetupBtn.setVisibility(View.GONE);		
	}

	/**
	 * Sends {"shop_no": shop_no} and shows the title progress bar; both callbacks hide it, and
	 * only success passes the reply on. An error shows nothing further.
	 */
	private void Exec_Get_Patrol_Shop_Info()
	{
		JSONObject _jo = new JSONObject();
		try
		{
			_jo.put("shop_no", shop_no);
		}
		catch (JSONException e)
		{
			SunToast.makeText(Patrol_Shop_Add.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			return;
		}
		title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
		SunHandler.ExecSunServerProc(SunCompData, "Get_Patrol_Shop_Info",_jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData(){
			@Override
			public void onExec_Success(String ProcName, NetData_New AData,
					JSONObject JsonObj, byte[] RecvFile) {
				title_textView.setTitle_ProgressBarVisibility(View.GONE);
				Get_Patrol_Shop_Info(JsonObj);
			}
			@Override
			public void onExec_Error(int ErrorCode, String ErrorStr) {
				title_textView.setTitle_ProgressBarVisibility(View.GONE);
			}});
	}

	/**
	 * Copies each of the seven keys present into its text view; optString turns non-string values
	 * into text, so a numeric shop_sales_amtn of 1200 shows as "1200".
	 */
	private void Get_Patrol_Shop_Info(JSONObject _jo1)
	{
		if (_jo1.has("shop_name"))
		{
			shop_name_value.setText(_jo1.optString("shop_name"));
			shop_name_value.setVisibility(View.VISIBLE);
		}
		if (_jo1.has("shop_add"))
		{
			shop_add_value.setText(_jo1.optString("shop_add"));
			shop_add_value.setVisibility(View.VISIBLE);
		}
		if (_jo1.has("shop_man"))
		{
			shop_man_value.setText(_jo1.optString("shop_man"));
			shop_man_value.setVisibility(View.VISIBLE);
		}
		if (_jo1.has("shop_phone"))
		{
			shop_phone_value.setText(_jo1.optString("shop_phone"));
			shop_phone_value.setVisibility(View.VISIBLE);
		}
		if (_jo1.has("shop_sales_amtn"))
		{
			shop_sales_amtn_value.setText(_jo1.optString("shop_sales_amtn"));
			shop_sales_amtn_value.setVisibility(View.VISIBLE);
		}
		if (_jo1.has("shop_leader"))
		{
			shop_leader_value.setText(_jo1.optString("shop_leader"));
			shop_leader_value.setVisibility(View.VISIBLE);
		}
		if (_jo1.has("shop_saleman"))
		{
			shop_saleman_value.setText(_jo1.optString("shop_saleman"));
			shop_saleman_value.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the shop name is required. Every other field is sent as typed, so a name "A" with the
	 * rest blank sends seven keys, six of them "".
	 */
	private void Exec_Save_Patrol_Shop_Info()
	{
		if (shop_name_edit.getText().toString().equals(""))
		{
			SunAlert.showAlert(Patrol_Shop_Add.this, null, getString(R.string.patrol_shop_name_null));
			return;
		}
		JSONObject _jo = new JSONObject();
		try
		{
			_jo.put("shop_name", shop_name_edit.getText().toString());
			_jo.put("shop_add", shop_add_edit.getText().toString());
			_jo.put("shop_man", shop_man_edit.getText().toString());
			_jo.put("shop_phone", shop_phone_edit.getText().toString());
			_jo.put("shop_sales_amtn", shop_sales_amtn_edit.getText().toString());
			_jo.put("shop_leader", shop_leader_edit.getText().toString());
			_jo.put("shop_saleman", shop_saleman_edit.getText().toString());
		}
		catch (JSONException e)
		{
			SunToast.makeText(Patrol_Shop_Add.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			return;
		}
		viewUtils.showProgressDialog( getString(R.string.ework_sending),true );
		SunHandler.ExecSunServerProc(SunCompData, "Save_Patrol_Shop_Info",_jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData(){
			@Override
			public void onExec_Success(String ProcName, NetData_New AData,
					JSONObject JsonObj, byte[] RecvFile) {
				InvisibleProDialog();
				Do_After_Save_Shop_Info(JsonObj);
			}
			@Override
			public void onExec_Error(int ErrorCode, String ErrorStr) {
				InvisibleProDialog();
			}});
	}

	/**
	 * isok defaults to "F", so a reply lacking CALLOK, or with any value other than "T", leaves
	 * the screen open without a message. A reply without shop_no returns "".
	 */
	private void Do_After_Save_Shop_Info(JSONObject _jo1)
	{
		String isok = "F";
		String tmp_shop_no = "";
		if (_jo1.has("CALLOK"))
			isok = _jo1.optString("CALLOK");
		if (_jo1.has("shop_no"))
			tmp_shop_no = _jo1.optString("shop_no");
		if (isok.equals("T"))
		{
			SetShopResult(tmp_shop_no, shop_name_edit.getText().toString());
			finish();
		}	
	}

	/**
	 * The result must be set before finish() so the caller receives the server's shop number
	 * together with the typed name.
	 */
	private void SetShopResult(String _shop_no, String _shop_name)
	{
		Intent _intent = new Intent();
		_intent.putExtra("shop_no", _shop_no);
		_intent.putExtra("shop_name", _shop_name);
		setResult(RESULT_OK, _intent);
	}

	/**
	 * Fills the address only while it is empty, so a typed address is never overwritten and later
	 * periodic fixes do not replace the first one.
	 */
	private void updateLocation(String lastStr) {
		if (shop_add_edit.getText().toString().equals(""))
			shop_add_edit.setText(lastStr);
	}
	/**
	 * 逆地址编码
	 *
	 * @param longitude
	 * @param latitude
	 */
	private void doReverseGeoCode(double longitude, double latitude) {
		// The geocoder and its listener are set up once; later calls reuse them. Forward geocode
		// results are ignored.
		if (mSearch == null) {
			mSearch = GeoCoder.newInstance();
			mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
				@Override
				public void onGetGeoCodeResult(GeoCodeResult arg0) {
				}

				@Override
				public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
					// A null or failed result leaves the address field unchanged.
					if (arg0 == null || arg0.error != SearchResult.ERRORNO.NO_ERROR) {
						return;
					}
					updateLocation(arg0.getAddress());
				}
			});
		}
		// LatLng takes latitude first, while this method's parameters are longitude first; the
		// listener passes them in that order.
		LatLng lat = new LatLng(latitude, longitude);
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(lat));
	}

	private void setLocationOption(){
		LocationClientOption option = new LocationClientOption();

		// GPS is enabled, and the interval below works out to 1000 * 60 * 3 = 180000 ms, one
		// request every three minutes.
		option.setOpenGps(true);

		//设置返回经纬度坐标类型
		//bd09ll：百度经纬度坐标；
		option.setCoorType("bd09ll");

		//设置发起定位请求的间隔，单位ms
		option.setScanSpan(1000 * 60 * 3);

		mLocationClient.setLocOption(option);
	}

	/**
	 * Receives fixes from the location client. A fix's own address string is used when present;
	 * otherwise a reverse geocode lookup on the same coordinates is started.
	 */
	public class BDLocationListenerImpl extends BDAbstractLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location){
			if (location == null) {
				return;
			}
			// A fix passes only when both coordinates are strictly positive; a latitude of 0.0 or
			// a negative longitude is dropped.
			if ((location.getLatitude() <= 0) || (location.getLongitude() <= 0)) {
				return;
			}
			String address = location.getAddrStr();
			if (!TextUtils.isEmpty(address)) {
				address = address.trim();
			}
			updateLocation(address);
			// With no address text, a reverse geocode of the same coordinates fills the field
			// asynchronously through updateLocation.
			if (TextUtils.isEmpty(address)) {
				doReverseGeoCode(location.getLongitude(), location.getLatitude());
			}
		}
	}
}
