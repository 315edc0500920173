/*
 * Shows located records on a map. Row data from the launching intent becomes numbered marker
 * bitmaps. If no row has usable coordinates, a single coordinate pair or address is geocoded into
 * one marker instead. For two query tables, a title button opens a menu of day, week, month and
 * custom ranges; each choice asks the server for rows, redraws the markers through
 * MyOverlayManager, and loads sign-in thumbnails one at a time into a horizontal strip. Every load
 * step has two paths, chosen by GlideUtils.isServerUpdated(): REST calls through SunRestClient, or
 * server procedures through SunHandler.ExecSunServerProc. processRowData must fill mapList before
 * addoverlayer draws it, and addoverlayer creates mOverlay, which the menu needs.
 */
package com.eldedex.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.zxing.client.android.common.EasyPermissions;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.data.MapInfo;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.BadgeView;
import com.eldedex.ui.CustomDatePicker;
import com.eldedex.ui.RoundCornerImageView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class Baidumap_Activity extends BaseActivity{ 
	/**
	 * Progress dialog shown before each load; InvisibleProDialog dismisses it when a load finishes
	 * or fails.
	 */
	private LoadingViewUtils viewUtils;
	/**
	 * While true, kept rows skip their own thumbnail request. Menu queries set it, and row
	 * processing clears it once all rows are done, so every row of a menu query is skipped.
	 */
	private boolean isgetMapData = false;
	private MapView mMapView = null;   
	private BaiduMap mBaiduMap;       
	/**
	 * A single geocoder whose listener, set in onCreate, sends both forward and reverse results to
	 * doGetGeoCodeResult; it is released in onDestroy.
	 */
	private GeoCoder mSearch = null;
	/**
	 * Markers to draw. Each processRowData call rebuilds it from scratch, addoverlayer reads it,
	 * and CheckLocationPermission checks whether it is empty to choose between drawing markers and
	 * geocoding.
	 */
	private List<MapInfo> mapList = new ArrayList<MapInfo>();
	/**
	 * Zero means no coordinate was passed; reverse geocoding runs only when both values are above
	 * zero.
	 */
	private double mLatitude = 0, mLongitude = 0; 
	/**
	 * Usr stays empty until the first kept row supplies it, and getMapData returns without
	 * querying while it is empty. Addr is overwritten by any non-empty row ADR. Phone and
	 * Login_time are fallbacks for rows that lack PHONE or LOGIN_TIME. ROW_DATA_JOSN keeps the
	 * initial rows so loadInitData can parse them again.
	 */
	private String Usr = "",Addr="",Phone="",Login_time ="",QueryTabName="",ROW_DATA_JOSN="";
	/**
	 * One inflated view is reused to render every marker bitmap. Its text and badge are
	 * overwritten for each marker, so each bitmap must be captured right after its values are set.
	 */
	private View mappop_view = null;
	private BadgeView location_order = null;
	private Button location_tips = null;   
	/**
	 * Created lazily by addoverlayer. While it is null, the attendance-record button does nothing.
	 */
	private MyOverlayManager mOverlay = null;
	private boolean isPunchQuery = false;//是否是打卡查询
	private volatile int isGetImage_Tag = 0;//图片加载状态：0 空闲，1 等待返回，2 停止加载
	/**
	 * The thumbnail strip. A new query removes its views and hides it; adding the first thumbnail
	 * shows it again.
	 */
	private HorizontalScrollView MyHorizontalScrollView ;
	private LinearLayout MyLinearLayout ;
	private boolean isGetImage = false;//是否显示打卡签到页面的图像

	/**
	 * Created with the activity, so its messages run on the main thread. The background image
	 * loops send what == 1 here, so the JSON error toast is shown from the UI thread.
	 */
	private Handler	myHandler	= new Handler()
	{
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				SunToast.makeText(Baidumap_Activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			}
			super.handleMessage(msg);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);  
		setContentView(R.layout.activity_baidumap);  
		viewUtils = new LoadingViewUtils(this);
		String _usrName = "";
		Bundle bundle = getIntent().getExtras(); 
		if (bundle != null ) { 
			// When a key is missing, the field keeps its default: 0 for coordinates, an empty
			// string for text.
			if(bundle.containsKey("latitude"))
			mLatitude = bundle.getDouble("latitude"); 
			if(bundle.containsKey("longitude"))
			mLongitude = bundle.getDouble("longitude"); 
			// addr takes precedence. BIL_NAME is used as the address only when the addr key is
			// absent, even if addr is present but empty.
			if(bundle.containsKey("addr")){
				Addr = bundle.getString("addr"); 
				if(!TextUtils.isEmpty(Addr))
					Addr = Addr.trim();
			}
			else{
				if(bundle.containsKey("BIL_NAME")){
					Addr = bundle.getString("BIL_NAME"); 
					if(!TextUtils.isEmpty(Addr))
						Addr = Addr.trim();
				}
			}
			if(bundle.containsKey("BIL_NO"))
				Login_time = bundle.getString("BIL_NO"); 
			if(bundle.containsKey("BIL_USR"))
				_usrName = bundle.getString("BIL_USR"); 
			if(bundle.containsKey("BIL_DATE"))
				Phone = bundle.getString("BIL_DATE"); 
			if(bundle.containsKey("QueryTabName"))
				QueryTabName = bundle.getString("QueryTabName"); 
			if(bundle.containsKey("ROW_DATA_JOSN"))
				ROW_DATA_JOSN = bundle.getString("ROW_DATA_JOSN"); 
		} 
		// Rows are parsed before the map view is fetched. Processing only fills mapList and
		// renders bitmaps; drawing happens later in onMapLoaded. A null time makes multi-count
		// labels show the row id. isgetMapData is still false here, so each kept row requests its
		// own thumbnail.
		if(!TextUtils.isEmpty(ROW_DATA_JOSN)){
			JSONArray JoArry;
			try {
				JoArry = new JSONArray(ROW_DATA_JOSN);
				if(GlideUtils.isServerUpdated()){
					processRowData_Http(JoArry,null); 
				}
				else{
					processRowData(JoArry,null);  
				}
			} catch (JSONException e) {
				SunToast.makeText(Baidumap_Activity.this,
						getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			}
		}


		// 获取地图控件引用  
		mMapView = findViewById(R.id.bmapView);  
		mBaiduMap = mMapView.getMap(); 
		
		// Starting zoom. zoomToSpan later replaces it when markers are drawn.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(16.0f); 
		mBaiduMap.setMapStatus(msu);
				
		// The permission check and the first drawing wait until the map has loaded, so overlays
		// are added to a ready map.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			public void onMapLoaded() { 
				CheckLocationPermission();
			}
		});  
		mSearch = GeoCoder.newInstance();
		// Forward and reverse results take the same route: a failure or null result dismisses the
		// dialog and shows a toast, and a success draws one marker at the returned location.
		mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
			public void onGetGeoCodeResult(GeoCodeResult result) { 
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					InvisibleProDialog();
					SunToast.makeText(Baidumap_Activity.this,
							getString(R.string.common_map_getaddr_error), Toast.LENGTH_LONG).show();
				} else{
					doGetGeoCodeResult(result.getLocation(),result.getAddress());
				}
			} 
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) { 
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					InvisibleProDialog();
					SunToast.makeText(Baidumap_Activity.this,
							getString(R.string.common_map_getaddr_error), Toast.LENGTH_LONG).show();
				} else{
					doGetGeoCodeResult(result.getLocation(),result.getAddress());
				}
			}
		});
		// The user name from BIL_USR is appended to the title only when it is non-empty.
		TitleTextView title_textView = findViewById(R.id.title_textView); 
		if(TextUtils.isEmpty(_usrName)){
			title_textView.setTitleText(getString(R.string.common_map_title));
		}
		else{
			title_textView.setTitleText(getString(R.string.common_map_title)+" - "+_usrName);
		}
		SunImageButton BackBtn = findViewById(R.id.title_backbtn);  
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new SunImageButton.OnClickListener() {  
			public void onClick(View v) { 
				Baidumap_Activity.this.finish();
			} 		  
		}); 
		 
		MyLinearLayout = findViewById(R.id.MyLinearLayout);
		MyHorizontalScrollView = findViewById(R.id.MyHorizontalScrollView);
		SunImageButton reaBtn = findViewById(R.id.title_setupbtn);  
		// The range menu exists only for these two table names. For any other table the button is
		// made invisible, which keeps its layout space.
		if(QueryTabName.equals("TF_YGSIGN") || QueryTabName.equals("LOGIN_LOG_INFO")){ 
				reaBtn.setText(getString(R.string.bmap_attendance_record));
				reaBtn.setVisibility(View.VISIBLE);
				reaBtn.setOnClickListener(new SunImageButton.OnClickListener() {  
					public void onClick(View v) {   
						// mOverlay is null until addoverlayer has run once, so the menu ignores
						// taps before the first drawing.
						if(mOverlay==null)
							return; 
						String[] _items = new String[] { 
								getString(R.string.common_map_overlaylist_day),
								getString(R.string.common_map_overlaylist_week),
								getString(R.string.common_map_overlaylist_month),
								getString(R.string.common_map_overlaylist_customize),
								getString(R.string.common_map_overlaylist_remove)
								};  
						SunAlert.showAlert(Baidumap_Activity.this, null, _items, null,
								new SunAlert.OnAlertSelectId() {
									// This object belongs to the listener and is shared by all
									// choices. Case 0 replaces it; cases 1 and 2 put into the
									// existing object, and because put replaces the value under
									// the same key, only the latest condition is sent.
									JSONObject jsonObject =  new JSONObject();
									public void onClick(int whichButton) {
										switch(whichButton){
										case 0://按日
											// A value of 2 stops any running thumbnail loop at its
											// next check, and image callbacks that arrive later
											// drop their results.
											isGetImage_Tag = 2;
											MyLinearLayout.removeAllViews();
											MyHorizontalScrollView.setVisibility(View.GONE);
											// The query's kept rows skip their per-row image
											// requests, because getMapData fetches the images
											// separately.
											isgetMapData = true;
											jsonObject =  new JSONObject();
											try {
												jsonObject.put("condition", "DAY");
											} catch (JSONException e) {
												e.printStackTrace();
											} 
											getMapData(jsonObject, getString(R.string.bmap_today));
											break;
										case 1://按周
											isGetImage_Tag = 2;
											MyLinearLayout.removeAllViews();
											MyHorizontalScrollView.setVisibility(View.GONE);
											isgetMapData = true;
											try {
												jsonObject.put("condition", "WEEK");
											} catch (JSONException e) {
												e.printStackTrace();
											} 
											getMapData(jsonObject, getString(R.string.bmap_weeks)); 
											break;
										case 2://按月
											isGetImage_Tag = 2;
											MyLinearLayout.removeAllViews();
											MyHorizontalScrollView.setVisibility(View.GONE);
											isgetMapData = true;
											try {
												jsonObject.put("condition", "MONTH");
											} catch (JSONException e) {
												e.printStackTrace();
											} 
											getMapData(jsonObject, getString(R.string.bmap_months));
											break;
										case 3: 
											isGetImage_Tag = 2;
											// Custom range picker, limited to the years 1900 to
											// 2050. An empty start time restores the intent rows.
											// A start later than the end shows the error dialog
											// and sends no query.
											final CustomDatePicker picker = new CustomDatePicker(Baidumap_Activity.this , new CustomDatePicker.ResultHandler() {
												@Override
												public void handle(String startTime, String endTime) {
													if(TextUtils.isEmpty(startTime))
														loadInitData();
													else{
														if (compareDate(startTime, endTime)) {
															showSelectedTimeErrorTipDialog();
															return;
														}
														MyLinearLayout.removeAllViews();
														MyHorizontalScrollView.setVisibility(View.GONE);
														isgetMapData = true;
														JSONObject timeJO = new JSONObject();
														try {
															timeJO.put("B_DD", startTime);
															timeJO.put("E_DD", endTime);
														} catch (JSONException e) {
															e.printStackTrace();
														}
														JSONObject jsonObject =  new JSONObject();
														try {
															jsonObject.put("condition", timeJO);
														} catch (JSONException e) {
															e.printStackTrace();
														}   
														// The label "startTime~endTime" replaces the row id
														// in the text of multi-count markers.
														getMapData(jsonObject, startTime + "~" + endTime);
													}
												}
											}, "1900-01-01 00:00", "2050-12-31 00:00"); 
											picker.setIsLoop(false); // 不允许循环滚动
											// The picker opens at today's date, in day format.
											picker.show(Common.getNowDate(Common.DatePattern.ONLY_DAY));
											break;
										// Remove: stops image loading and returns to the rows
										// passed in the intent.
										case 4:
											isGetImage_Tag = 2;
											loadInitData();
											break;
										}
									} 
								});
					} 		  
				}); 
		} 
		else{ 
			reaBtn.setVisibility(View.INVISIBLE);
		}
		viewUtils.showProgressDialog(getString(R.string.app_loading_data), true);
	} 
	
	/**
	 * Returns true when the range is invalid, meaning the start day is later than the end day.
	 * Both strings are parsed in day format, so equal days return false and are accepted.
	 */
	private boolean compareDate(String startTime, String endTime){
		long startDate = Common.stringToLong(startTime, Common.DatePattern.ONLY_DAY);
		long endDate = Common.stringToLong(endTime, Common.DatePattern.ONLY_DAY);
		if (startDate > endDate)
			return true;
		return false;
	}
	
	/**
	 * Error dialog for an inverted range. Its close text only dismisses the dialog.
	 */
	private void showSelectedTimeErrorTipDialog(){
		View view = LayoutInflater.from(this).inflate(R.layout.alert_select_date_error, null);
		TextView shutdown = view.findViewById(R.id.shutdown);
		final Dialog dialog = new Dialog(this,R.style.dialog);
		dialog.setContentView(view);
		dialog.show();
		shutdown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Clears every overlay, reuses mappop_view with the order badge hidden, and snapshots it as
	 * the icon of a single fixed marker at the geocoded location. The map is then centred there
	 * and the dialog dismissed.
	 */
	private void doGetGeoCodeResult(LatLng location,String addr){
		mBaiduMap.clear(); 
		if(mappop_view==null){
			mappop_view = View.inflate(Baidumap_Activity.this, R.layout.mappop_view, null);  
			location_tips = mappop_view.findViewById(R.id.location_tips);   
			location_order = mappop_view.findViewById(R.id.location_order);   
		} 
		location_order.setVisibility(View.GONE); 
		location_tips.setText(addr);  
		mappop_view.invalidate(); 
		Bitmap mappop_bm = Common.getBitmapFromView(mappop_view);
		MarkerOptions myMO = new MarkerOptions();
		myMO.position(location);
		myMO.title(addr);
		myMO.icon(BitmapDescriptorFactory.fromBitmap(mappop_bm));
		myMO.draggable(false);
		mBaiduMap.addOverlay(myMO); 
		mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(location));
		InvisibleProDialog();
	}
	private void InvisibleProDialog(){
		viewUtils.dismissProgressDialog();
	}
	
	/**
	 * Sends {USR, CONDITION} for the current user. The condition is the string DAY, WEEK or MONTH,
	 * or an object holding B_DD and E_DD. Nothing is sent for other tables, or before a row has
	 * set Usr.
	 */
	private void getMapData(JSONObject object ,final String time){
		if ( !QueryTabName.equals("TF_YGSIGN") && !QueryTabName.equals("LOGIN_LOG_INFO")){
			return ;
		}
		if (TextUtils.isEmpty(Usr)){
			return ;
		}
		final JSONObject _jo = new JSONObject();
		try {
			_jo.put("USR", Usr);
			// JSONObject.get throws when "condition" is absent, which leads to the error toast and
			// no request.
			_jo.put("CONDITION", object.get("condition"));
		} catch (JSONException e1) {
			SunToast.makeText(Baidumap_Activity.this,
					getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			return;
		} 
		viewUtils.showProgressDialog(getString(R.string.app_loading_data), true);
		if(QueryTabName.equals("TF_YGSIGN")){
			// For TF_YGSIGN, the first procedure returns the rows. Its success starts a second
			// request for the same rows' images, and mapdatainfo then draws the markers at once,
			// without waiting for the images.
			SunHandler.ExecSunServerProc(SunCompData, 
					"Map_GetBDSignDataBDInfo", _jo, SunCompData.Pub_CompInfo.getLoginId()
					, new SunHandler.ServerCallBack_RecvData() {  
				public void onExec_Success(String ProcName, NetData_New AData,
						JSONObject JsonObj, byte[] RecvFile) { 
					
					SunHandler.ExecSunServerProc(SunCompData,
							"Map_GetBDSignDataForImage", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() { 
								@Override
								public void onExec_Success(String ProcName, NetData_New AData,
										JSONObject JsonObj, byte[] RecvFile) { 
									// The image path follows the same server flag as the row path.
									// isGetImage becomes true once a menu query's image list has
									// arrived, which blocks late thumbnails from the initial rows
									// on the procedure path.
									if(GlideUtils.isServerUpdated()){
					            		mapdataforimage_Http(JsonObj); 
					            		isGetImage = true;
									}
									else{
										mapdataforimage(JsonObj);  
										isGetImage = true;
									}
								}
								@Override
								public void onExec_Error(int ErrorCode, String ErrorStr) { 
									InvisibleProDialog();
								} 
							});  
					
					// The rows are drawn right after the image request is sent, so markers appear
					// while thumbnails are still loading.
					mapdatainfo(JsonObj ,time);
				}
				public void onExec_Error(int ErrorCode, String ErrorStr) { 
					InvisibleProDialog();
				} 
			});
		}
		else{
			SunHandler.ExecSunServerProc(SunCompData, 
					"Map_GetDataBDInfo", _jo, SunCompData.Pub_CompInfo.getLoginId()
					, new SunHandler.ServerCallBack_RecvData() {  
				public void onExec_Success(String ProcName, NetData_New AData,
						JSONObject JsonObj, byte[] RecvFile) {  
					mapdatainfo(JsonObj ,time);
				}
				public void onExec_Error(int ErrorCode, String ErrorStr) { 
					InvisibleProDialog();
				} 
			});
		}
	}

	/**
	 * Runs on a pool thread and loads one thumbnail per row, in row order. For each row it sets
	 * the tag to 1, sends the request, then polls until a callback resets the tag to 0 or a stop
	 * sets it to 2. A row with missing USR or LOGIN_TIME posts the error toast and ends the whole
	 * loop.
	 */
	private void mapdataforimage_Http(JSONObject _jo1){
		isGetImage_Tag = 0;
		final JSONArray _ja = _jo1.optJSONArray("Data");
		if(_ja!=null && _ja.length()>0){
			ThreadPoolUtil.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					for(int j=0;j<_ja.length() && isGetImage_Tag!=2;j++){
						HashMap<String, Object> params = new HashMap<>();
						try {
							JSONObject _jo2 = _ja.getJSONObject(j);
							params.put("isCompress", "T");
							params.put("Usr_No", _jo2.getString("USR"));
							params.put("Sign_dd", _jo2.getString("LOGIN_TIME"));
						} catch (JSONException e1) {
							if(myHandler!=null){
								Message message = myHandler.obtainMessage();
								message.what = 1;
								myHandler.sendMessage(message);
							}
							return;
						}
						isGetImage_Tag = 1;
						SunRestClient.getSignImage(params, new SunRestCallback<Response>() {
							@Override
							public void onSuccess(Response resp) {
								Headers headers = resp.headers();

								String sign_usr = null;
								String sign_dd = null;
								String sign_place = null;
								String sign_rem = null;

								try {
									// Header values are URL-decoded into the record fields passed
									// on with the image.
									sign_usr = URLDecoder.decode(headers.get("SIGN_USR"), "UTF-8");
									sign_dd = URLDecoder.decode(headers.get("SIGN_DD"), "UTF-8");
									sign_place = URLDecoder.decode(headers.get("SIGN_PLACE"), "UTF-8");
									sign_rem = URLDecoder.decode(headers.get("SIGN_REM"), "UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}

								// A stop (tag 2) that arrives while the request is in flight
								// discards the result. The waiting loop has already exited,
								// because the tag is no longer 1.
								if(isGetImage_Tag!=2){
									ResponseBody body = (ResponseBody) resp.body();
									if (body != null){
										try {
											final byte[] recvFile = body.bytes();
											final JSONObject jo = new JSONObject();
											try {
												jo.put("SIGN_DD", sign_dd);
												jo.put("PLACE", sign_place);
												jo.put("USR", sign_usr);
												jo.put("REM", sign_rem);
												jo.put("ISCOMPRESS", "T");
												// HAVEPIC is T only for a non-empty body.
												// mapdataimage_Http adds a thumbnail only in that
												// case, but it resets the tag either way, so an
												// empty image just moves the loop on to the next
												// row.
												if(recvFile!=null&&recvFile.length>0)
													jo.put("HAVEPIC", "T");
												else
													jo.put("HAVEPIC", "F");
											} catch (JSONException e) {
												e.printStackTrace();
											}
											// Views must be built on the UI thread. The tag reset
											// inside mapdataimage_Http is what releases the
											// waiting loop.
											runOnUiThread(new Runnable() {
												public void run() {
													mapdataimage_Http(jo ,recvFile);
												}
											});
										} catch (IOException e) {
											e.printStackTrace();
											// Failure paths also reset the tag to 0 unless a stop
											// is in effect, so one failed image does not stall the
											// loop.
											if(isGetImage_Tag!=2)
												isGetImage_Tag = 0;
										}
									}
									else if(isGetImage_Tag!=2)
										isGetImage_Tag = 0;
								}
							}

							@Override
							public void onFail(Throwable e) {
								if(isGetImage_Tag!=2)
									isGetImage_Tag = 0;
								InvisibleProDialog();
							}

							@Override
							public void onError(Response response) {
								if(isGetImage_Tag!=2)
									isGetImage_Tag = 0;
								InvisibleProDialog();
							}
						});
						// 等待本张图片处理完（状态复位为0）或停止加载（状态为2）后再取下一张
						while(isGetImage_Tag==1){
							try {
								Thread.sleep(20);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Same one-at-a-time loop as mapdataforimage_Http, using the image procedure instead.
	 * mapdataimage resets the tag on success and onExec_Error resets it on failure, which lets the
	 * next row start.
	 */
	private void mapdataforimage(JSONObject _jo1){
		isGetImage_Tag = 0;
		final JSONArray _ja = _jo1.optJSONArray("Data");
		if(_ja!=null && _ja.length()>0){
			ThreadPoolUtil.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					for(int j=0;j<_ja.length() && isGetImage_Tag!=2;j++){
						JSONObject _jo3 = new JSONObject();
						try {
							JSONObject _jo2 = _ja.getJSONObject(j);
							_jo3.put("USR", _jo2.getString("USR"));
							_jo3.put("LOGINTIME", _jo2.getString("LOGIN_TIME"));
							_jo3.put("ISCOMPRESS", "T");
						} catch (JSONException e) {
							if(myHandler!=null){
								Message message = myHandler.obtainMessage();
								message.what = 1;
								myHandler.sendMessage(message);
							}
							return;
						}
						isGetImage_Tag = 1;
						// Asks for a compressed image. mapdataimage tells a thumbnail from a full
						// image by the ISCOMPRESS value in the returned JSON.
						SunHandler.ExecSunServerProc(SunCompData,
								"Map_GetBDSignImage", _jo3, true, null, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() { 
									@Override
									public void onExec_Success(String ProcName,	NetData_New AData, JSONObject JsonObj, byte[] RecvFile) { 
										if(isGetImage_Tag!=2){
											mapdataimage(JsonObj ,RecvFile); 
										}
									}
									@Override
									public void onExec_Error(int ErrorCode, String ErrorStr) { 
										if(isGetImage_Tag!=2)
											isGetImage_Tag = 0;
										InvisibleProDialog();
									} 
								}); 
						// 等待本张图片处理完（状态复位为0）或停止加载（状态为2）后再取下一张
						while(isGetImage_Tag==1){
							try {
								Thread.sleep(20);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			});
		}
	}
	
	/**
	 * Resets the tag first, so the waiting loop is released even when nothing is shown. When
	 * ISCOMPRESS is T and a picture exists, a thumbnail is appended to the strip. Otherwise the
	 * full image opens in ImageView_Activity. A response without ISCOMPRESS does nothing.
	 */
	private void mapdataimage(JSONObject _jo1 ,byte[] recvFile){
		isGetImage_Tag = 0;
		if(_jo1.has("ISCOMPRESS")){
			if(_jo1.optString("ISCOMPRESS").equals("T")){
				if(_jo1.optString("HAVEPIC").equals("T")){
					final MapInfo _info1 = new MapInfo();
					if(_jo1.has("SIGN_DD"))
						_info1.setId(_jo1.optString("SIGN_DD"));
					if(_jo1.has("USR"))
						_info1.setUsr(_jo1.optString("USR"));
					if(_jo1.has("PLACE"))
						_info1.setPlace(_jo1.optString("PLACE"));
					if(_jo1.has("REM"))
						_info1.setRem(_jo1.optString("REM"));
					View lview = View.inflate(Baidumap_Activity.this, R.layout.sign_image_item, null);
		            RoundCornerImageView _imageView = lview.findViewById(R.id.MyImage);
		            Bitmap _bmp = Common.decodeStream(recvFile);   
		            _imageView.setImageBitmap(_bmp);
		            // The tag carries this record, so the click handler reads usr and id from the
		            // view, not from variables of the loop.
		            _imageView.setTag(_info1);
		            _imageView.setOnClickListener(new View.OnClickListener(){ 
						@Override
						public void onClick(View v) {  
							final MapInfo _info = (MapInfo)v.getTag();  
							JSONObject _jo3 = new JSONObject();
							try {
								_jo3.put("USR", _info.getUsr());
								// SIGN_DD was stored as the id and goes back to the server as
								// LOGINTIME, with ISCOMPRESS F. The full-image reply then
								// re-enters this method.
								_jo3.put("LOGINTIME", _info.getId());
								_jo3.put("ISCOMPRESS", "F");
							} catch (JSONException e) {
								InvisibleProDialog();
								SunToast.makeText(Baidumap_Activity.this,
										getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
								return;
							}
							SunHandler.ExecSunServerProc(SunCompData,
									"Map_GetBDSignImage", _jo3, true, null, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() { 
										@Override
										public void onExec_Success(String ProcName,	NetData_New AData, JSONObject JsonObj, byte[] RecvFile) { 
											mapdataimage(JsonObj ,RecvFile); 
										}
										@Override
										public void onExec_Error(int ErrorCode, String ErrorStr) { 
											InvisibleProDialog();
										} 
									}); 
							viewUtils.showProgressDialog(getString(R.string.app_loading_data), true);
						}
					});
					
					MyLinearLayout.addView(lview);
					if(MyHorizontalScrollView.getVisibility()!=View.VISIBLE)
			        {
						MyHorizontalScrollView.setVisibility(View.VISIBLE);
			        } 
				} 
			}
			else{ 
				// The title joins SIGN_DD, PLACE and REM with newlines and skips missing keys. For
				// example, SIGN_DD "d" and PLACE "p" with no REM give "d\np"; only PLACE "p" gives
				// "p".
				Intent intent = new Intent();
				String _titleString = "";
				if(_jo1.has("SIGN_DD")){
					_titleString = _jo1.optString("SIGN_DD");
				}
				if(_jo1.has("PLACE")){
					if(!_titleString.equals("")){
						_titleString += "\n" + _jo1.optString("PLACE");
					}
					else{
						_titleString = _jo1.optString("PLACE");
					}
				}
				if(_jo1.has("REM")){
					if(!_titleString.equals("")){
						_titleString += "\n" + _jo1.optString("REM");
					}
					else{
						_titleString = _jo1.optString("REM");
					}
				}
				intent.putExtra("image_title", _titleString);
				// The image bytes go through the static ImageView_Activity.Image_Bytes field, set
				// before startActivity, not through the intent.
				ImageView_Activity.Image_Bytes = recvFile;
				intent.setClass(Baidumap_Activity.this, ImageView_Activity.class);
				InvisibleProDialog();
				startActivity(intent);
			}
		}
	}
	/**
	 * REST version of mapdataimage. A thumbnail click fetches the full image with isCompress F,
	 * builds its own record with ISCOMPRESS F and HAVEPIC T, and returns here on the UI thread to
	 * open the viewer.
	 */
	private void mapdataimage_Http(JSONObject _jo1 ,byte[] recvFile){
		isGetImage_Tag = 0;
		if(_jo1.has("ISCOMPRESS")){
			if(_jo1.optString("ISCOMPRESS").equals("T")){
				if(_jo1.optString("HAVEPIC").equals("T")){
					final MapInfo _info1 = new MapInfo();
					if(_jo1.has("SIGN_DD"))
						_info1.setId(_jo1.optString("SIGN_DD"));
					if(_jo1.has("USR"))
						_info1.setUsr(_jo1.optString("USR"));
					if(_jo1.has("PLACE"))
						_info1.setPlace(_jo1.optString("PLACE"));
					if(_jo1.has("REM"))
						_info1.setRem(_jo1.optString("REM"));
					View lview = View.inflate(Baidumap_Activity.this, R.layout.sign_image_item, null);
					RoundCornerImageView _imageView = lview.findViewById(R.id.MyImage);
					Bitmap _bmp = Common.decodeStream(recvFile);
					_imageView.setImageBitmap(_bmp);
					_imageView.setTag(_info1);
					_imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MapInfo _info = (MapInfo) v.getTag();

							HashMap<String, Object> params = new HashMap<>();

							params.put("isCompress", "F");
							params.put("Usr_No", _info.getUsr());
							params.put("Sign_dd",_info.getId());

							SunRestClient.getSignImage(params, new SunRestCallback<Response>() {
								@Override
								public void onSuccess(Response resp) {
									String sign_usr = null;
									String sign_dd = null;
									String sign_place = null;
									String sign_rem = null;

									Headers headers = resp.headers();

									try {
										sign_usr = URLDecoder.decode(headers.get("SIGN_USR"), "UTF-8");
										sign_dd = URLDecoder.decode(headers.get("SIGN_DD"), "UTF-8");
										sign_place = URLDecoder.decode(headers.get("SIGN_PLACE"), "UTF-8");
										sign_rem = URLDecoder.decode(headers.get("SIGN_REM"), "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}

									ResponseBody body = (ResponseBody) resp.body();
									if (body != null){
										String usr = sign_usr;
										String dd = sign_dd ;
										String place = sign_place;
										String rem = sign_rem ;
										try {
											// When reading the body throws, the error is only
											// logged; the dialog shown by this click stays up.
											final byte[] recvFile = body.bytes();
											final JSONObject jo = new JSONObject();
											try {
												jo.put("SIGN_DD", dd);
												jo.put("PLACE", place);
												jo.put("USR", usr);
												jo.put("REM", rem);
												jo.put("ISCOMPRESS", "F");
												jo.put("HAVEPIC", "T");
											} catch (JSONException e) {
												e.printStackTrace();
											}
											runOnUiThread(new Runnable() {
												public void run() {
													mapdataimage_Http(jo ,recvFile);
												}
											});
										} catch (IOException e) {
											e.printStackTrace();
										}
									}

								}
								@Override
								public void onFail(Throwable e) {
									InvisibleProDialog();
								}

								@Override
								public void onError(Response response) {
									InvisibleProDialog();
								}
							});

							viewUtils.showProgressDialog(getString(R.string.app_loading_data), true);
						}
					});
					
					MyLinearLayout.addView(lview);
					if(MyHorizontalScrollView.getVisibility()!=View.VISIBLE)
			        {
						MyHorizontalScrollView.setVisibility(View.VISIBLE);
			        } 
				} 
			}
			else{ 
				Intent intent = new Intent();
				String _titleString = "";
				if(_jo1.has("SIGN_DD")){
					_titleString = _jo1.optString("SIGN_DD");
				}
				if(_jo1.has("PLACE")){
					if(!_titleString.equals("")){
						_titleString += "\n" + _jo1.optString("PLACE");
					}
					else{
						_titleString = _jo1.optString("PLACE");
					}
				}
				if(_jo1.has("REM")){
					if(!_titleString.equals("")){
						_titleString += "\n" + _jo1.optString("REM");
					}
					else{
						_titleString = _jo1.optString("REM");
					}
				}
				String str = null;
				try {
					// Round-trips the title through GBK. Characters GBK cannot map come back as
					// '?'. If the charset is unsupported, str stays null and the extra is null.
					str = new String(_titleString.getBytes("GBK"), "GBK");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				intent.putExtra("image_title", str);
				ImageView_Activity.Image_Bytes = recvFile;
				intent.setClass(Baidumap_Activity.this, ImageView_Activity.class);
				InvisibleProDialog();
				startActivity(intent);
			}
		}
	}

	/**
	 * Clears the map and the overlay list, rebuilds mapList from the returned Data with the range
	 * label, and draws it. An empty array shows a not-found toast and leaves the map cleared.
	 * After a menu query isgetMapData is true, so no per-row thumbnail requests are sent.
	 */
	private void mapdatainfo(JSONObject _jo,String time){ 
		mBaiduMap.clear();
		mOverlay.clearAllMarker();
		JSONArray _ja = _jo.optJSONArray("Data");
		if (_ja.length() > 0){  
			if(GlideUtils.isServerUpdated()){
				processRowData_Http(_ja,time); 
			}
			else{
				processRowData(_ja,time); 
			}
			addoverlayer(); 
		}
		else{
			toastMsg(getString(R.string.bmapNotFoundRecord));
			InvisibleProDialog();
		}
	}
	/**
	 * Rebuilds every marker from mapList. The title is the phone line, plus a reason line when any
	 * row had REM. The icon is the bitmap stored on each MapInfo. zoomToSpan fits all markers, and
	 * the dialog is dismissed even when the list is empty.
	 */
	private void addoverlayer(){
		if(mOverlay==null){
			mOverlay = new MyOverlayManager(mBaiduMap);
		}
		mBaiduMap.clear();
		mOverlay.clearAllMarker(); 
		String _rem ;
		int iCount = mapList.size();
		if(iCount>0){ 
			for(int i = 0;i<iCount;i++){ 
				MapInfo _info = mapList.get(i);
				_rem = getString(R.string.serverset_phone2) + _info.getPhone();
				if(isPunchQuery)
				{
					_rem = _rem + "\n" + getString(R.string.map_activity_online_reason) + ":" + _info.getRem();
				}
				Bitmap mappop_bm = Common.decodeStream(_info.getOverlayByte());
				MarkerOptions myMO = new MarkerOptions();
				LatLng myLL = new LatLng(_info.getLatitude(),_info.getLognitude());
				myMO.position(myLL); 
				Bundle bundle = new Bundle();
				// Count drives the click: ICOUNT 1 stores 1, so a click shows the title dialog;
				// ICOUNT 3 stores 2, so a click shows nothing. When ICOUNT is 0 or less no Count
				// is stored, and Bundle.getInt returns 0.
				if(_info.getICount()==1)
				{
					bundle.putInt("Count", 1);
				}
				else if(_info.getICount()>1)
				{
					bundle.putInt("Count", 2); 
				}
				myMO.extraInfo(bundle);
				myMO.title(_rem);
				myMO.icon(BitmapDescriptorFactory.fromBitmap(mappop_bm));
				myMO.draggable(false);
				mOverlay.addMarker(myMO);
			} 
			// Marker clicks go to MyOverlayManager.onMarkerClick. addToMap must follow the
			// addMarker calls, because it adds whatever the list holds at that moment.
			mBaiduMap.setOnMarkerClickListener(mOverlay);
			mOverlay.addToMap();
			mOverlay.zoomToSpan(); 
		}
		InvisibleProDialog();
	}

	/**
	 * Once the location permission is granted, the first case that applies runs: markers are drawn
	 * if mapList has entries; otherwise the coordinates are reverse geocoded if both are above
	 * zero; otherwise Addr is geocoded with an empty city. With none of these, no request is made.
	 */
	private void CheckLocationPermission() {
		checkPermission(new EasyPermissions.CheckPermListener() {
			@Override
			public void superPermission() { 
				if(mapList.size()>0){
					addoverlayer();
				}
				else{
					if(mLatitude>0 && mLongitude>0){
						LatLng ptCenter = new LatLng(mLatitude, mLongitude); 
						mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
					}
					else{
						if(!TextUtils.isEmpty(Addr)){ 
							GeoCodeOption GCO = new GeoCodeOption().city("").address(Addr);
							mSearch.geocode(GCO);
						}
					}
				}
			}
		}, R.string.common_permission_map, Manifest.permission.ACCESS_FINE_LOCATION);
	}


	/**
	 * Restores the rows passed in the intent. Clearing isGetImage lets procedure-path thumbnails
	 * show again. Clearing isgetMapData makes each row request its own thumbnail. The method does
	 * nothing when no rows were passed.
	 */
	private void loadInitData(){ 
		isGetImage = false;
		if(!TextUtils.isEmpty(ROW_DATA_JOSN)){
			MyLinearLayout.removeAllViews();
			MyHorizontalScrollView.setVisibility(View.GONE);
			isgetMapData = false;
			
			viewUtils.showProgressDialog(getString(R.string.app_loading_data), true);
			JSONArray JoArry;
			try {
				JoArry = new JSONArray(ROW_DATA_JOSN);
				if(GlideUtils.isServerUpdated()){
					processRowData_Http(JoArry,null); 
				}
				else{
					processRowData(JoArry,null);
				}
			} catch (JSONException e) {
				SunToast.makeText(Baidumap_Activity.this,
						getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			}
			// On a parse failure, mapList keeps its previous entries, and those are redrawn here.
			addoverlayer(); 
		}
	}
	// 根据行数据生成定位点信息
	  private void processRowData_Http(JSONArray JoArry,String time){
		  // Drops the old marker bytes, resets isPunchQuery and mapList, then builds a MapInfo for
		  // each row with positive longitude and latitude, filling missing fields from the
		  // activity fields. Each marker bitmap is rendered from mappop_view, and unless
		  // isgetMapData is set, the row's thumbnail is requested over REST.
		  Log.e("Baidumap_Activity", "JoArry:"+JoArry);
		  for(int i = 0; i < mapList.size(); i++){
				mapList.get(i).setOverlayByte(null);
			} 
			isPunchQuery = false;
			mapList.clear();
			if(JoArry!=null&&JoArry.length() > 0){
				// Order numbers start at the array length and go down only for kept rows. For
				// example, with three rows where the second lacks coordinates, the badges are 3
				// and 2.
				int iOrder = JoArry.length();
				for(int i=0;i<JoArry.length();i++){
					JSONObject _jo = JoArry.optJSONObject(i); 
					double _LONGITUDE=0,_LATITUDE=0;
					if(_jo.has("LONGITUDE")){
						// A non-numeric LONGITUDE or LATITUDE is read as 0, so the row is dropped
						// below.
						_LONGITUDE = _jo.optDouble("LONGITUDE", 0);
					} 
					if(_jo.has("LATITUDE")){
						_LATITUDE = _jo.optDouble("LATITUDE", 0);
					} 
					// ADR updates Addr even on rows dropped for missing coordinates, so later rows
					// without PLACE, and the geocoding fallback, use the latest non-empty ADR.
					if(_jo.has("ADR"))
					{
						String _adr = _jo.optString("ADR"); 
						if(!TextUtils.isEmpty(_adr))
							{
							Addr = _adr;
							} 
					}
					// A row at or below zero in either coordinate is dropped.
					if(_LONGITUDE <= 0 || _LATITUDE<=0){
						continue;
					}
					MapInfo _Info = new MapInfo(); 
					_Info.setLognitude(_LONGITUDE);
					_Info.setLatitude(_LATITUDE);
					// A row without USR takes the system user id.
					if(_jo.has("USR"))
						_Info.setUsr(_jo.optString("USR"));
					else
						_Info.setUsr(SunCompData.Pub_CompInfo.getSysUserId());
					// The first kept row fixes Usr, and every later range query is sent for that
					// user.
					if(TextUtils.isEmpty(Usr))
						Usr = _Info.getUsr();
					// A REM on any row sets isPunchQuery, and addoverlayer then adds a reason line
					// to every marker title.
					if(_jo.has("REM"))
					{
						_Info.setRem(_jo.optString("REM"));
						isPunchQuery = true;
					}
					if(_jo.has("PHONE"))
						_Info.setPhone(_jo.optString("PHONE"));
					else 
						_Info.setPhone(Phone);
					if(_jo.has("LOGIN_TIME"))
						_Info.setId(_jo.optString("LOGIN_TIME"));
					else 
						_Info.setId(Login_time);
					if(_jo.has("PLACE"))
						_Info.setPlace(_jo.optString("PLACE"));
					else
						_Info.setPlace(Addr);
					// ICOUNT is parsed with Integer.valueOf; a non-integer value throws
					// NumberFormatException out of this method.
					if(_jo.has("ICOUNT"))
						_Info.setICount(Integer.valueOf(_jo.optString("ICOUNT")));
					else
						_Info.setICount(1); 
					
					_Info.setOrder(iOrder);
					iOrder--;
					if(mappop_view==null){
						mappop_view = View.inflate(Baidumap_Activity.this, R.layout.mappop_view, null);  
						location_tips = mappop_view.findViewById(R.id.location_tips);   
						location_order = mappop_view.findViewById(R.id.location_order);   
					} 
					// A multi-count label is the place, a newline, then the range label or the row
					// id, followed by the formatted count. A single-count label is the place, a
					// newline and the id, plus the REM text when present.
					if(_Info.getICount()>1){
						if(!TextUtils.isEmpty(time)){
							location_tips.setText(_Info.getPlace()+"\n"+time+String.format(getString(R.string.common_map_overlaylistcount),_Info.getICount()));
						}
						else{
							location_tips.setText(_Info.getPlace()+"\n"+_Info.getId()+"\n"+String.format(getString(R.string.common_map_overlaylistcount),_Info.getICount()));
						}
					}
					else{
						location_tips.setText(TextUtils.isEmpty(_Info.getRem())?_Info.getPlace()+"\n"+_Info.getId():_Info.getPlace()+"\n"+_Info.getId()+"\n"+_Info.getRem()); 
					} 
					// The badge appears when the array has more than one row, counting dropped
					// rows. Two rows with one of them dropped still give the remaining marker
					// badge 1.
					if (JoArry.length() > 1) {
						location_order.setBadgeCount(_Info.getOrder());
						location_order.setVisibility(View.VISIBLE); 
					} 
					else {
						location_order.setBadgeCount(0);
						location_order.setVisibility(View.GONE); 
					} 
					// The snapshot is stored as bytes on the MapInfo; addoverlayer decodes it back
					// into the marker icon.
					mappop_view.invalidate();
					Bitmap _bm = Common.getBitmapFromView(mappop_view);
					_Info.setOverlayByte(Common.Bitmap2Bytes(_bm)); 
					// These REST requests are sent together, without the isGetImage_Tag wait, so
					// thumbnails join the strip in arrival order.
					if(!isgetMapData){
							HashMap<String, Object> params = new HashMap<>();
							params.put("isCompress", "T");
							params.put("Usr_No", _Info.getUsr());
							params.put("Sign_dd",_Info.getId());
							
							SunRestClient.getSignImage(params, new SunRestCallback<Response>() {
								@Override
								public void onSuccess(Response resp) { 

									String sign_usr = null;
									String sign_dd = null;
									String sign_place = null;
									String sign_rem = null;

									Headers headers = resp.headers();

									try {
										sign_usr = URLDecoder.decode(headers.get("SIGN_USR"), "UTF-8");
										sign_dd = URLDecoder.decode(headers.get("SIGN_DD"), "UTF-8");
										sign_place = URLDecoder.decode(headers.get("SIGN_PLACE"), "UTF-8");
										sign_rem = URLDecoder.decode(headers.get("SIGN_REM"), "UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}

									ResponseBody body = (ResponseBody) resp.body();

									if (body != null){
										String usr = sign_usr;
										String dd = sign_dd;
										String place = sign_place;
										String rem = sign_rem ;
										try {
											final byte[] recvFile = body.bytes();
											final JSONObject jo = new JSONObject();
											try {
												jo.put("SIGN_DD", dd);
												jo.put("PLACE", place);
												jo.put("USR", usr);
												jo.put("REM", rem);
												jo.put("ISCOMPRESS", "T");
												if(recvFile!=null&&recvFile.length>0)
													jo.put("HAVEPIC", "T");
												else
													jo.put("HAVEPIC", "F");
											} catch (JSONException e) {
												e.printStackTrace();
											}
											runOnUiThread(new Runnable() {
												public void run() {
													mapdataimage_Http(jo ,recvFile);
												}
											});
										} catch (IOException e) {
											e.printStackTrace();
										}
									}
								}
								@Override
								public void onFail(Throwable e) {
									InvisibleProDialog();
								}

								@Override
								public void onError(Response response) {
									InvisibleProDialog();
								}
							});
					} 
					mapList.add(_Info);
				} 
			}
			// Cleared once all rows are processed, so every row of a menu query skips its
			// request.
			isgetMapData = false;
	  }
	  
	// 根据行数据生成定位点信息
	  private void processRowData(JSONArray JoArry,String time){
		  // Procedure version of processRowData_Http. It differs in two ways: single-count labels
		  // omit REM, and thumbnails come through the image procedure, whose results are dropped
		  // while isGetImage is true.
		  Log.e("Baidumap_Activity", "JoArry:"+JoArry);
		  for(int i = 0; i < mapList.size(); i++){
				mapList.get(i).setOverlayByte(null);
			} 
			isPunchQuery = false;
			mapList.clear();
			if(JoArry!=null&&JoArry.length() > 0){
				int iOrder = JoArry.length();
				for(int i=0;i<JoArry.length();i++){
					JSONObject _jo = JoArry.optJSONObject(i); 
					double _LONGITUDE=0,_LATITUDE=0;
					if(_jo.has("LONGITUDE")){
						_LONGITUDE = _jo.optDouble("LONGITUDE", 0);
					} 
					if(_jo.has("LATITUDE")){
						_LATITUDE = _jo.optDouble("LATITUDE", 0);
					} 
					if(_jo.has("ADR"))
					{
						String _adr = _jo.optString("ADR"); 
						if(!TextUtils.isEmpty(_adr))
							{
							Addr = _adr;
							} 
					}
					if(_LONGITUDE <= 0 || _LATITUDE<=0){
						continue;
					}
					MapInfo _Info = new MapInfo(); 
					_Info.setLognitude(_LONGITUDE);
					_Info.setLatitude(_LATITUDE);
					if(_jo.has("USR"))
						_Info.setUsr(_jo.optString("USR"));
					else
						_Info.setUsr(SunCompData.Pub_CompInfo.getSysUserId());
					if(TextUtils.isEmpty(Usr))
						Usr = _Info.getUsr();
					if(_jo.has("REM"))
					{
						_Info.setRem(_jo.optString("REM"));
						isPunchQuery = true;
					}
					if(_jo.has("PHONE"))
						_Info.setPhone(_jo.optString("PHONE"));
					else 
						_Info.setPhone(Phone);
					if(_jo.has("LOGIN_TIME"))
						_Info.setId(_jo.optString("LOGIN_TIME"));
					else 
						_Info.setId(Login_time);
					if(_jo.has("PLACE"))
						_Info.setPlace(_jo.optString("PLACE"));
					else
						_Info.setPlace(Addr);
					if(_jo.has("ICOUNT"))
						_Info.setICount(Integer.valueOf(_jo.optString("ICOUNT")));
					else
						_Info.setICount(1); 
					
					_Info.setOrder(iOrder);
					iOrder--;
					if(mappop_view==null){
						mappop_view = View.inflate(Baidumap_Activity.this, R.layout.mappop_view, null);  
						location_tips = mappop_view.findViewById(R.id.location_tips);   
						location_order = mappop_view.findViewById(R.id.location_order);   
					} 
					if(_Info.getICount()>1){
						if(!TextUtils.isEmpty(time)){
							location_tips.setText(_Info.getPlace()+"\n"+time+String.format(getString(R.string.common_map_overlaylistcount),_Info.getICount()));
						}
						else{
							location_tips.setText(_Info.getPlace()+"\n"+_Info.getId()+"\n"+String.format(getString(R.string.common_map_overlaylistcount),_Info.getICount()));
						}
					}
				else{
						location_tips.setText(_Info.getPlace()+"\n"+_Info.getId()); 
					} 
					if (JoArry.length() > 1) {
						location_order.setBadgeCount(_Info.getOrder());
						location_order.setVisibility(View.VISIBLE); 
					} 
					else {
						location_order.setBadgeCount(0);
						location_order.setVisibility(View.GONE); 
					} 
					mappop_view.invalidate();
					Bitmap _bm = Common.getBitmapFromView(mappop_view);
					_Info.setOverlayByte(Common.Bitmap2Bytes(_bm)); 
					if(!isgetMapData){
						// A JSON failure here returns from the whole method. Later rows are
						// skipped and isgetMapData is left as it was.
						final JSONObject _jo1 = new JSONObject();
						try {
							_jo1.put("USR", _Info.getUsr());
							_jo1.put("LOGINTIME", _Info.getId());
							_jo1.put("ISCOMPRESS", "T");
						} catch (JSONException e) {
							InvisibleProDialog();
							SunToast.makeText(Baidumap_Activity.this,
									getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
							return;
						}
						SunHandler.ExecSunServerProc(SunCompData,
								"Map_GetBDSignImage", _jo1, true, null, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() { 
									@Override
									public void onExec_Success(String ProcName,	NetData_New AData, JSONObject JsonObj, byte[] RecvFile) { 
										// Once a menu query's image list has arrived, isGetImage
										// is true, and thumbnails still arriving for the initial
										// rows are discarded.
										if(!isGetImage){
											mapdataimage(JsonObj ,RecvFile); 
										}
									}
									@Override
									public void onExec_Error(int ErrorCode, String ErrorStr) { 
										InvisibleProDialog();
									} 
								}); 
					} 
					mapList.add(_Info);
				} 
			}
			isgetMapData = false;
	  }

	  @Override
	public void finish() {
		// Stops any thumbnail loop before the activity closes, so the pool thread exits at its
		// next check.
		isGetImage_Tag = 2;
		super.finish();
	}
	@Override
	protected void onPause() { 
		// The map view follows the activity lifecycle, as the map SDK requires.
		mMapView.onPause();
		super.onPause();
	}
	@Override
	protected void onResume() { 
		mMapView.onResume();
		super.onResume();
	}
	@Override
	protected void onDestroy() { 
		// Stops the image loops and blocks late thumbnails before the map view and the geocoder
		// are released.
		isGetImage_Tag = 2; 
		isGetImage = false;
		mMapView.onDestroy();
		mSearch.destroy();
		super.onDestroy();
	} 

	  /**
	   * Holds the OverlayOptions list that OverlayManager adds with addToMap and fits with
	   * zoomToSpan. addMarker and clearAllMarker change only this list; the map itself is cleared
	   * separately with mBaiduMap.clear().
	   */
	  private class MyOverlayManager extends OverlayManager {
		  private MyOverlayManager(BaiduMap baiduMap) {
				super(baiduMap);
			}
		@Override
		public boolean onMarkerClick(Marker marker) {
			if(marker!=null){
				Bundle bundle = marker.getExtraInfo();
		    	// Assumes every marker has extra info. Markers added through addoverlayer always
		    	// carry a Bundle, though it may lack Count.
		    	if(bundle.getInt("Count")==1){ 
		    		View view = LayoutInflater.from(Baidumap_Activity.this).inflate(R.layout.alert_select_date_error, null);
		    		TextView tv_title = view.findViewById(R.id.alert_tv_title);
		    		TextView tv_content = view.findViewById(R.id.alert_tv_content);
		    		TextView shurDown = view.findViewById(R.id.shutdown);
		    		tv_title.setText(getString(R.string.common_attached_info));
		    		tv_content.setText(marker.getTitle());
		    		final Dialog dialog = new Dialog(Baidumap_Activity.this,R.style.dialog);
		    		dialog.setContentView(view);
		    		dialog.show();
		    		shurDown.setOnClickListener(new View.OnClickListener() {
		    			@Override
		    			public void onClick(View v) {
		    				dialog.dismiss();
		    			}
		    		});
		    	}
			}
			return true;
		} 

		@Override
		public boolean onPolylineClick(Polyline arg0) {
			return false;
		}

		private List<OverlayOptions> overlayList = new ArrayList<>();

		@Override
		public List<OverlayOptions> getOverlayOptions() {
			return overlayList;
		}
		private void addMarker(OverlayOptions items) {
			overlayList.add(items);
		}
		private void clearAllMarker() {
			overlayList.clear();
		}
	}
}
