/*
 * Lets the user pick a place on a map and use its address. The device's position is shown as a
 * labelled marker, and nearby places or text search results are listed in a sliding panel.
 * onCreate wires the views and requests the map asynchronously, and onResume connects
 * GoogleApiClient, whose onConnected reads the last known fix and passes it to updateLocation.
 * onMapReady sets up the map and places any fix that arrived first; updateLocation draws the
 * marker, names it from a nearby lookup through GmapHandler and loads the list. The "TAG" extra
 * picks the mode: either the chosen address is returned to the caller, or Sign_Activity is opened
 * with it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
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
import com.google.zxing.client.android.common.EasyPermissions;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LinearLayoutManagerWithSmoothScroller;
import com.eldedex.androidcomm.SimpleDividerItemDecoration;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.data.PoiData;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.ui.ExpandIconView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.eldedex.ui.slidinguppanel.SlidingUpPanelLayout;
import com.eldedex.ui.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The activity itself is the connection listener and failure listener that buildGoogleApiClient
 * registers on the client, and it receives the map in onMapReady.
 */
public class TuningSiteGoogleMapActivity extends BaseActivity implements OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener, LocationListener, com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {

	private GoogleApiClient mGoogleApiClient;

	/**
	 * Null until onMapReady runs with Play services available; updateLocation checks it before
	 * drawing anything.
	 */
	private GoogleMap mMap;
	/**
	 * Last fix passed to updateLocation; both at 0.0 means no fix yet, which onMapReady tests
	 * before placing a pending marker. Every list search takes its center from these as "lat,lng".
	 */
	public double nowLatitude = 0.0d;
	public double nowLongitude = 0.0d;

	/**
	 * 5 × 60 × 1000 = 300000 ms, used in onConnected as both the normal and the fastest location
	 * update interval.
	 */
	private static final int min = 5 * 60 * 1000;

	/**
	 * Marker label text, always vicinity followed by name; set from the first nearby result in
	 * updateLocation or from a chosen entry in updateMarker.
	 */
	public String nowAddr = "";
	public String name = "";
	public String vicinity = "";
	private LocationCallback	locationCallback;

	/**
	 * Created in onCreate on the main thread, so its messages are handled there; the pool thread
	 * in updateLocation posts to it to relabel the marker.
	 */
	public GmapHandler handler;

	private FusedLocationProviderClient locationProviderClient;

	private Location mCurrentLocation;

	/**
	 * Inflated once and reused: its location_tips button gets the address text, and the whole view
	 * is turned into the marker's icon bitmap.
	 */
	private View mappop_view;

	/**
	 * The only marker this activity draws; updateLocation replaces it and updateMarker moves it.
	 */
	private Marker nowMaker;

	private PoiDataAdapter poiDataAdapter;
	/**
	 * Backing list handed to PoiDataAdapter; the three search methods clear and refill it, always
	 * on the UI thread.
	 */
	private List<PoiData> poiDataList = new ArrayList<>();
	/**
	 * Passed as the radius of the text search around the current fix when not in AddSO mode.
	 */
	private static final String DEFAULT_RADIUS = "500";
	public SlidingUpPanelLayout slidingUpPanelLayout;
	ExpandIconView expandIconView;

	private Button useThisAddressBtn;
	public LinearLayout address_list_layout;
	public RelativeLayout addressDetailLayout;
	public TextView addressName;
	public TextView addressText;
	public TextView addressTagAndDistance;
	public Button useThisBtn;
	private SearchView search_address;
	// Counts the nearby searches sent; only the newest one's reply replaces the list.
	private int searchSeq = 0;

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Without Play services mMap stays null, so later fixes are only stored by updateLocation
		// and no marker is drawn.
		boolean checkPlayApis = CheckGooglePlayServices();
		if (!checkPlayApis) {
			return;
		}

		mMap = googleMap;

		if (googleMap == null)
			return;
		UiSettings mUiSettings = googleMap.getUiSettings();
		mUiSettings.setZoomControlsEnabled(true);// 開啟放大縮小按鈕
		mUiSettings.setCompassEnabled(true);// 開啟指南針
		mUiSettings.setMyLocationButtonEnabled(true);// 開啟回到目前位置的按鈕
		mUiSettings.setScrollGesturesEnabled(true);// true=可調整地圖中心點
		mUiSettings.setZoomGesturesEnabled(true);// 可調整縮放比例
		mUiSettings.setTiltGesturesEnabled(true);// 開啟Tilt手勢
		mUiSettings.setRotateGesturesEnabled(true);// 開啟Rotate手勢
		
		CheckLocationPermission();
		// A location that arrived before the map was ready is placed now.
		if (nowMaker == null && (nowLatitude != 0.0d || nowLongitude != 0.0d)) {
			updateLocation(nowLongitude, nowLatitude);
		}
	}

	/**
	 * The callback handed to checkPermission builds and connects the API client, and turns on the
	 * my-location layer once fine or coarse location permission is held.
	 */
	private void CheckLocationPermission() {
		checkPermission(new EasyPermissions.CheckPermListener() {
			@Override
			public void superPermission() {
				buildGoogleApiClient();
				if (ActivityCompat.checkSelfPermission(TuningSiteGoogleMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
						|| ActivityCompat.checkSelfPermission(TuningSiteGoogleMapActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					mMap.setMyLocationEnabled(true);
				}
			}
		}, R.string.common_permission_map, Manifest.permission.ACCESS_FINE_LOCATION);
	}

	/**
	 * Returns true only for ConnectionResult.SUCCESS. For a user-resolvable error it also shows
	 * the Play services error dialog with request code 0 and a toast; other errors just return
	 * false.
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
		}
		return true;
	}

	/**
	 * Builds the client at most once and connects it if needed. It runs from onResume and from the
	 * permission callback, so the null and isConnected checks stop a second call from making a
	 * second client. A successful connect leads to onConnected.
	 */
	protected synchronized void buildGoogleApiClient() {
		if (mGoogleApiClient == null) {
			mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(LocationServices.API)
					.build();
		}
		if (!mGoogleApiClient.isConnected()) {
			mGoogleApiClient.connect();
		}
	}

	/**
	 * Mode key from the launching intent's "TAG" extra, empty when absent. Equal to
	 * AddSO_Activity.TAG means chosen addresses go back to the caller; anything else means
	 * Sign_Activity is opened.
	 */
	private String TAG = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gsign_tuning);
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			if (bundle.containsKey("TAG")) {
				TAG = bundle.getString("TAG");
			}
		}

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
		// The map arrives later in onMapReady; mMap is null until then.
		mapFragment.getMapAsync(this);
		handler = new GmapHandler();
		mappop_view = View.inflate(this, R.layout.mappop_view, null);
		locationProviderClient = LocationServices.getFusedLocationProviderClient(this);
		// Only stores the newest fix from the periodic updates; the marker is not moved from here.
		locationCallback = new LocationCallback() {
			@Override
			public void onLocationResult(LocationResult locationResult) {
				mCurrentLocation = locationResult.getLastLocation();
			}
		};
		//设置应用程序 title的textview
		TitleTextView title_textView = findViewById(R.id.title_textView);
		// The title follows the mode chosen by TAG.
		if(TAG.equals(AddSO_Activity.TAG)){
			title_textView.setTitleText(getString(R.string.addso_activity_adr));
		}
		else{
			title_textView.setTitleText(getString(R.string.map_activity_online_sign_detail));
		}
		SunImageButton BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		slidingUpPanelLayout = findViewById(R.id.slidingUpPanelLayout);
		slidingUpPanelLayout.setPanelState(PanelState.ANCHORED);
		// Tapping the faded area steps the panel down: expanded goes to anchored, and any other
		// state goes to collapsed.
		slidingUpPanelLayout.setFadeOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (slidingUpPanelLayout.getPanelState() == PanelState.EXPANDED) {
					slidingUpPanelLayout.setPanelState(PanelState.ANCHORED);
				} else {
					slidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
				}
			}
		});
		slidingUpPanelLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			// Per-drag state: firstTime is reset on every state change, so the first offset of a
			// new drag becomes the baseline in oldOffset.
			float	oldOffset	= 0;
			boolean	firstTime	= true;

			@Override
			public void onPanelSlide(View panel, float slideOffset) {
				if (firstTime) {
					oldOffset = slideOffset;
					firstTime = false;
				}
				// Direction is judged against the drag's baseline, not the previous frame.
				// Starting at 0.4, an offset of 0.6 gives 1.0, 0.4 gives 0.5 and 0.2 gives 0.0 for
				// the arrow icon.
				float fraction = ((slideOffset > oldOffset) ? 1.0f : (slideOffset == oldOffset) ? 0.5f : 0.0f);
				expandIconView.setFraction(fraction, true);
			}

			@Override
			public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
				firstTime = true;
				expandIconView.setFraction(0.5f, true);

			}
		});

		// Assigned after the slide listener is added; the listener reads the field only when the
		// panel moves, by which time it is set.
		expandIconView = findViewById(R.id.expandIconView);
		expandIconView.setFraction(0.5f, false);

		// Must come after slidingUpPanelLayout is found, because the list's RecyclerView is handed
		// to the panel as its scrollable view.
		initBodyListUi();
	}

	@Override
	public void onConnected(Bundle bundle) {
		// Runs after every connect, including each return through onResume. The last known
		// location is read only while mCurrentLocation is still null, so after the first stored
		// fix a reconnect does nothing.
		LocationRequest mLocationRequest = new LocationRequest();
		mLocationRequest.setInterval(min);
		mLocationRequest.setFastestInterval(min);
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		if (mCurrentLocation == null) {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
				// A null last location does nothing: no marker, no updates, no search.
				locationProviderClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
					@Override
					public void onSuccess(Location location) {
						if (location != null) {
							mCurrentLocation = location;
							// Fixes at exactly 0,0 are dropped. No updates are requested, and no
							// marker or nearby search is made for them.
							if (mCurrentLocation == null || (mCurrentLocation.getLatitude() == 0 && mCurrentLocation.getLongitude() == 0))
								return;
							if (ContextCompat.checkSelfPermission(TuningSiteGoogleMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
								// The periodic updates, every five minutes, only feed
								// locationCallback.
								locationProviderClient.requestLocationUpdates(mLocationRequest, locationCallback, Looper.myLooper());
							} else {
								ActivityCompat.requestPermissions(TuningSiteGoogleMapActivity.this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
							}
							// Draws the marker and starts the nearby lookups for this fix.
							updateLocation(mCurrentLocation.getLongitude(), mCurrentLocation.getLatitude());
						}
					}
				});
			} else {
				// 进行权限请求
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, 1);
			}
		}
	}

	@Override
	public void onConnectionSuspended(int i) {
	}

	@Override
	public void onPause() {
		// Disconnecting here and reconnecting in onResume makes onConnected run again each time
		// the screen comes back.
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		buildGoogleApiClient();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
		// Stops the fused updates that onConnected may have started.
		locationProviderClient.removeLocationUpdates(locationCallback);
		super.onDestroy();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	@Override
	public void onLocationChanged(Location location) {
		if (location == null || location.getLatitude() <= 0.0 || location.getLongitude() <= 0.0) {
			return;
		}
		updateLocation(location.getLongitude(), location.getLatitude());
	}

	/**
	 * 
	 * updateLocation 取得目前經緯度並且設標記
	 */
	private void updateLocation(double longitude, double latitude) {
		// Stored before the map check so onMapReady can place this fix once the map is ready.
		nowLatitude = latitude;
		nowLongitude = longitude;
		// Until the map is ready only the coordinates are kept. onMapReady places the marker
		// from them.
		if (mMap == null) {
			return;
		}
		// Keeps a single marker: the old one is removed before the new one is added.
		if (nowMaker != null) {
			nowMaker.remove();
		}


		LatLng lanlng = new LatLng(latitude, longitude);

		nowMaker = mMap.addMarker(new MarkerOptions().position(lanlng).title(getString(R.string.map_activity_now_location)));

		// The camera jumps to the fix at a fixed zoom of 16.
		mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lanlng, (float) 16.0));

		// Nearby lookup for the fix; its first result names the current place. Parsing and the
		// follow-up list request run on ThreadPoolUtil's pool.
		SunRestClient.getPoiByNearBySearch(nowLatitude + "," + nowLongitude, new SunRestCallback<Response<ResponseBody>>() {
			@Override
			public void onSuccess(Response<ResponseBody> body) {
				ThreadPoolUtil.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						ResponseBody ret = body.body();
						String json;
						try {
							json = ret.string();
							JSONObject jsonObj = new JSONObject(json);
							// Only the first result is used. A missing or empty results array
							// throws JSONException, which is printed, so no label is set, no list
							// is loaded and the updates keep running.
							vicinity = jsonObj.getJSONArray("results").getJSONObject(0).getString("vicinity");
							name = jsonObj.getJSONArray("results").getJSONObject(0).getString("name");

							nowAddr = vicinity + name;

							// The message carries no data; its arrival makes GmapHandler redraw
							// the marker label on the main thread.
							Message msg = handler.obtainMessage();
							handler.sendMessage(msg);

							String tmpLatLon = String.valueOf(nowLatitude) + "," + String.valueOf(nowLongitude);
							// A second nearby request with the same coordinates fills the place
							// list. It takes a new searchSeq, so it supersedes any earlier list
							// search.
							setBodyListDataByCoordinate(tmpLatLon);

							if (mGoogleApiClient != null) {
								// Once a place has been named for a fix, the periodic updates are
								// stopped.
								locationProviderClient.removeLocationUpdates(locationCallback);
							}

						} catch (IOException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onFail(Throwable t) {

			}

			@Override
			public void onError(Response<ResponseBody> response) {

			}
		});
	}

	/**
	 * Moves the marker to a chosen list entry and relabels it. The label and camera
	 * change only when vicinity + name is non-empty. This may be called from any thread, because
	 * the view work is posted to the UI thread.
	 */
	public void updateMarker(String _vicinity, String _name, final double lat, final double lng) {
		vicinity = _vicinity;
		name = _name;
		// The label joins the two parts with no separator, so vicinity "X Rd" and name "Shop" give
		// "X RdShop".
		nowAddr = vicinity + name;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!TextUtils.isEmpty(nowAddr)) {
					Button location_tips = mappop_view.findViewById(R.id.location_tips);
					location_tips.setText(nowAddr);
					mappop_view.invalidate();
					LatLng latlng = new LatLng(lat, lng);
					CameraUpdate location = CameraUpdateFactory.newLatLngZoom(latlng, (float) 16.0);
					mMap.animateCamera(location);
					// Uses the marker placed by updateLocation, adding one only if none exists yet.
					if (nowMaker == null) {
						nowMaker = mMap.addMarker(new MarkerOptions().position(latlng).title(getString(R.string.map_activity_now_location)));
					}
					nowMaker.setPosition(latlng);
					nowMaker.setIcon(BitmapDescriptorFactory.fromBitmap(Common.getBitmapFromView(mappop_view)));
				}
			}
		});

		// Stops the periodic location updates, as updateLocation does after naming a place.
		if (mGoogleApiClient != null) {
			locationProviderClient.removeLocationUpdates(locationCallback);
		}
	}

	@Override
	public boolean onMarkerClick(Marker arg0) {
		return true;
	}

	/**
	 * Bound to the main looper because it is created in onCreate. handleMessage writes nowAddr
	 * into the popup view and sets the view's bitmap as the marker icon, skipping this when
	 * nowAddr is empty.
	 */
	private class GmapHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (!TextUtils.isEmpty(nowAddr)) {
				Button location_tips = mappop_view.findViewById(R.id.location_tips);
				location_tips.setText(nowAddr);
				mappop_view.invalidate();
				// nowMaker was set by updateLocation before it started the lookup that sends this
				// message.
				nowMaker.setIcon(BitmapDescriptorFactory.fromBitmap(Common.getBitmapFromView(mappop_view)));
			}
		}
	}

	private void initBodyListUi() {
		RecyclerView poiDataListRecyclerView = findViewById(R.id.address_container);
		LinearLayoutManagerWithSmoothScroller linearLayoutManager = new LinearLayoutManagerWithSmoothScroller(this);
		poiDataListRecyclerView.setLayoutManager(linearLayoutManager);
		poiDataListRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(this));
		// Switches the panel from the list to the detail view for the tapped entry and moves the
		// marker to that entry.
		poiDataAdapter = new PoiDataAdapter(poiDataList, TuningSiteGoogleMapActivity.this, new PoiDataAdapter.ShowDetailUIListener() {
			@Override
			public void showDetail(final PoiData poiData) {
				addressDetailLayout.setVisibility(View.VISIBLE);
				address_list_layout.setVisibility(View.GONE);
				addressName.setText(poiData.getName());
				addressText.setText(poiData.getAddress());
				// With tag "cafe, food" and distance "" this gives "cafe, food  "; with distance
				// "120" it gives "cafe, food  120" plus the unit string. The three search methods
				// always set distance to "".
				String tagAndDistance = poiData.getTag() + "  " + (TextUtils.isEmpty(poiData.getDistance()) ? "" : poiData.getDistance() + getString(R.string.poi_distance_unit));
				addressTagAndDistance.setText(tagAndDistance);

				// The coordinates are kept as strings in PoiData and parsed to doubles here.
				updateMarker(poiData.getAddress(), poiData.getName(), Double.valueOf(poiData.getLat()), Double.valueOf(poiData.getLng()));

				slidingUpPanelLayout.setPanelState(PanelState.ANCHORED);

				// The listener is set again on each showDetail, so the button acts on the entry
				// shown last.
				useThisBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// AddSO mode returns address + name under "addr" with RESULT_OK and closes
						// this screen.
						if(TAG.equals(AddSO_Activity.TAG)){
							Intent intent = new Intent();
							intent.setClass(TuningSiteGoogleMapActivity.this, AddSO_Activity.class);
							Bundle data = new Bundle();
							data.putString("addr", poiData.getAddress() + poiData.getName());
							intent.putExtras(data);
							TuningSiteGoogleMapActivity.this.setResult(RESULT_OK, intent);
							finish();
						}

						else{
							// Other modes open Sign_Activity with the entry's fields and
							// Gsign_Activity.TAG; this screen stays open underneath.
							Intent intent = new Intent(TuningSiteGoogleMapActivity.this, Sign_Activity.class);
							intent.putExtra("ADDRESS_NAME", poiData.getName());
							intent.putExtra("ADDRESS_TEXT", poiData.getAddress());
							intent.putExtra("LATITUDE", Double.valueOf(poiData.getLat()));
							intent.putExtra("LONGITUDE", Double.valueOf(poiData.getLng()));
							intent.putExtra("TAG", Gsign_Activity.TAG);
							startActivity(intent);
						}
					}
				});

			}
		});
		poiDataListRecyclerView.setAdapter(poiDataAdapter);
		slidingUpPanelLayout.setScrollableView(poiDataListRecyclerView);

		useThisBtn = findViewById(R.id.useThisBtn);
		ImageView cancelUseAddressBtn = findViewById(R.id.cancelUseAddressBtn);
		// Returns to the list; the detail texts stay filled until the next entry is shown.
		cancelUseAddressBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				address_list_layout.setVisibility(View.VISIBLE);
				addressDetailLayout.setVisibility(View.GONE);
			}
		});

		address_list_layout = findViewById(R.id.address_list_layout);
		addressDetailLayout = findViewById(R.id.addressDetailLayout);

		search_address = findViewById(R.id.search_address);
		search_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				search_address.setIconified(false);
			}
		});
		search_address.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			// Runs on every keystroke and picks the list source. Empty text reloads nearby places
			// at the current fix, AddSO mode searches the text anywhere, and other modes search it
			// within DEFAULT_RADIUS of the fix.
			@Override
			public boolean onQueryTextChange(String newText) {
				// The free-text button is visible only in AddSO mode while the query is non-empty.
				if (TAG.equals(AddSO_Activity.TAG)) {
					if (!TextUtils.isEmpty(newText)) {
						useThisAddressBtn.setVisibility(View.VISIBLE);
					} else {
						useThisAddressBtn.setVisibility(View.GONE);
					}
				}else{
					useThisAddressBtn.setVisibility(View.GONE);
				}
				// Before any fix this is "0.0,0.0".
				String tmpLatLon = String.valueOf(nowLatitude)+","+String.valueOf(nowLongitude);
				if(TextUtils.isEmpty(newText)){
					setBodyListDataByCoordinate(tmpLatLon);
				}
				else  if(TAG.equals(AddSO_Activity.TAG)){
					//用關鍵字進行搜尋
					setBodyListDataByQueryText(newText);
				}
				else{
					setBodyListDataByRadius(newText,tmpLatLon,DEFAULT_RADIUS);
				}
				return false;
			}
		});
		// Closing the search view reloads the nearby list at the current fix.
		search_address.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				String tmpLatLon = String.valueOf(nowLatitude)+","+String.valueOf(nowLongitude);
				setBodyListDataByCoordinate(tmpLatLon);
				return false;
			}
		});

		addressName = findViewById(R.id.addressName);
		addressTagAndDistance = findViewById(R.id.addressTagAndDistance);
		addressText = findViewById(R.id.addressText);

		useThisAddressBtn = findViewById(R.id.useThisAddressBtn);
		// Initial visibility follows the query's state, using the same rule as onQueryTextChange.
		if (TAG.equals(AddSO_Activity.TAG)) {
			if (!TextUtils.isEmpty(search_address.getQuery().toString())) {
				useThisAddressBtn.setVisibility(View.VISIBLE);
			} else {
				useThisAddressBtn.setVisibility(View.GONE);
			}

			useThisAddressBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Returns the raw typed query as "addr", not a list entry; an empty query does
					// nothing.
					if (!TextUtils.isEmpty(search_address.getQuery().toString())) {
						hiddenKeyPanel(v);
						Intent intent = new Intent();
						intent.setClass(TuningSiteGoogleMapActivity.this, AddSO_Activity.class);
						Bundle data = new Bundle();
						data.putString("addr", search_address.getQuery().toString());
						intent.putExtras(data);
						TuningSiteGoogleMapActivity.this.setResult(RESULT_OK, intent);
						finish();
					}
				}
			});
		} else {
			useThisAddressBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * 依據搜尋的關鍵字在經緯度附近指定範圍內做查詢
	 */
	private void setBodyListDataByRadius(String query, String location, String radius) {
		// A null or empty query sends no request and leaves the list as it is.
		if(query == null){
			return;
		}
		if(TextUtils.isEmpty(query)){
			return;
		}
		// The counter is shared by all three list searches, so any search started later supersedes
		// this one.
		final int seq = ++searchSeq;
		SunRestClient.getPoiByTextSearch(query, location, radius, new SunRestCallback<Response<ResponseBody>>() {
			@Override
			public void onSuccess(final Response<ResponseBody> responseBodyResponse) {
				ThreadPoolUtil.execute(new Runnable() {
					@Override
					public void run() {
						try {
							ResponseBody responseBody = responseBodyResponse.body();
							if(responseBody == null){
								return;
							}
							// The whole body is read as one JSON object. Any exception here or
							// while parsing is printed and leaves the list unchanged.
							JSONObject jsonObject = new JSONObject(responseBody.string());
							// A reply without "results" changes nothing, while an empty results
							// array clears the list.
							if(jsonObject.length() > 0 && jsonObject.has("results")){
								final List<PoiData> newPoiDataList = new ArrayList<>();
								JSONArray result = jsonObject.optJSONArray("results");
								if(result != null && result.length() > 0){
									for (int index = 0; index < result.length(); index++){
										JSONObject detail = result.optJSONObject(index);
										PoiData poiData = new PoiData();
										poiData.setDistance("");
										if(detail.has("formatted_address")){
											// Text searches take formatted_address as the address;
											// the nearby search uses vicinity instead.
											poiData.setAddress(detail.optString("formatted_address"));
										}
										if(detail.has("name")) {
											poiData.setName(detail.optString("name"));
										}
										if(detail.has("place_id")){
											poiData.setUid(detail.optString("place_id"));
										}
										if(detail.has("geometry")){
											JSONObject geometry = detail.optJSONObject("geometry");
											if(geometry.has("location")){
												JSONObject location = geometry.optJSONObject("location");
												if(location.has("lng")){
													// lat and lng are kept as strings via optString;
													// showDetail parses them when an entry is chosen.
													poiData.setLng(location.optString("lng"));
												}
												if(location.has("lat")){
													poiData.setLat(location.optString("lat"));
												}
											}
										}
										if(detail.has("types")){
											JSONArray types = detail.optJSONArray("types");
											if(types != null && types.length() > 0){
												// Flattens the JSON array into plain text:
												// ["cafe","food"] becomes [cafe,food], then [cafe,
												// food], then cafe, food.
												String tmp = types.toString();
												String tmp1 = tmp.replaceAll("\"","");
												String tmp2 = tmp1.replaceAll(",",", ");
												String tmp3 = tmp2.replaceAll("\\[","");
												String tmp4 = tmp3.replaceAll("]","");
												poiData.setTag(tmp4);
											}
										}
										newPoiDataList.add(poiData);
									}
								}
								// The list is replaced and the adapter notified on the UI thread
								// after the whole list has been rebuilt.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// A reply whose seq is no longer the newest is dropped.
										// Typing "ca" then "caf" sends seq n and n+1; if n answers
										// last, it is ignored.
										if (seq != searchSeq) return;
										poiDataList.clear();
										poiDataList.addAll(newPoiDataList);
										poiDataAdapter.notifyDataSetChanged();
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onFail(Throwable t) {
			}

			@Override
			public void onError(Response<ResponseBody> response) {
			}
		});
	}

	/**
	 * 依據經緯度進行地址附近搜尋
	 */
	private void setBodyListDataByCoordinate(final String location) {
		// Unlike the text searches there is no empty check, so every call sends a request for the
		// given "lat,lng".
		final int seq = ++searchSeq;
		SunRestClient.getPoiByNearBySearch(location, new SunRestCallback<Response<ResponseBody>>() {
			@Override
			public void onSuccess(final Response<ResponseBody> responseBodyResponse) {
				ThreadPoolUtil.execute(new Runnable() {
					@Override
					public void run() {
						try {
							ResponseBody responseBody = responseBodyResponse.body();
							if(responseBody == null){
								return;
							}
							JSONObject jsonObject = new JSONObject(responseBody.string());
							if(jsonObject.length() > 0 && jsonObject.has("results")){
								final List<PoiData> newPoiDataList = new ArrayList<>();
								JSONArray result = jsonObject.optJSONArray("results");
								if(result != null && result.length() > 0){
									for (int index = 0; index < result.length(); index++){
										JSONObject detail = result.optJSONObject(index);
										PoiData poiData = new PoiData();
										poiData.setDistance("");
										if(detail.has("vicinity")){
											// Nearby results give the short vicinity as the
											// address.
											poiData.setAddress(detail.optString("vicinity"));
										}
										if(detail.has("name")) {
											poiData.setName(detail.optString("name"));
										}
										if(detail.has("place_id")){
											poiData.setUid(detail.optString("place_id"));
										}
										if(detail.has("types")){
											JSONArray types = detail.optJSONArray("types");
											if(types != null && types.length() > 0){
												String tmp = types.toString();
												String tmp1 = tmp.replaceAll("\"","");
												String tmp2 = tmp1.replaceAll(",",", ");
												String tmp3 = tmp2.replaceAll("\\[","");
												String tmp4 = tmp3.replaceAll("]","");
												poiData.setTag(tmp4);
											}
										}
										if(detail.has("geometry")){
											JSONObject geometry = detail.optJSONObject("geometry");
											if(geometry.has("location")){
												JSONObject location = geometry.optJSONObject("location");
												if(location.has("lng")){
													poiData.setLng(location.optString("lng"));
												}
												if(location.has("lat")){
													poiData.setLat(location.optString("lat"));
												}
											}
										}
										newPoiDataList.add(poiData);
									}
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Same newest-reply guard as in setBodyListDataByRadius.
										if (seq != searchSeq) return;
										poiDataList.clear();
										poiDataList.addAll(newPoiDataList);
										poiDataAdapter.notifyDataSetChanged();
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onFail(Throwable t) {
			}

			@Override
			public void onError(Response<ResponseBody> response) {
			}
		});
	}

	/**
	 * 依據搜尋的關鍵字做查詢
	 */
	private void setBodyListDataByQueryText(String query) {
		if(query == null){
			return;
		}
		if(TextUtils.isEmpty(query)){
			return;
		}
		// Takes a sequence number like the other searches but sends no location, so results are
		// not centred on the fix.
		final int seq = ++searchSeq;
		SunRestClient.getPoiByTextSearchAnyWhere(query, new SunRestCallback<Response<ResponseBody>>() {
			@Override
			public void onSuccess(final Response<ResponseBody> responseBodyResponse) {
				ThreadPoolUtil.execute(new Runnable() {
					@Override
					public void run() {
						try {
							ResponseBody responseBody = responseBodyResponse.body();
							if(responseBody == null){
								return;
							}
							JSONObject jsonObject = new JSONObject(responseBody.string());
							if(jsonObject.length() > 0 && jsonObject.has("results")){
								final List<PoiData> newPoiDataList = new ArrayList<>();
								JSONArray result = jsonObject.optJSONArray("results");
								if(result != null && result.length() > 0){
									for (int index = 0; index < result.length(); index++){
										JSONObject detail = result.optJSONObject(index);
										PoiData poiData = new PoiData();
										poiData.setDistance("");
										if(detail.has("formatted_address")){
											poiData.setAddress(detail.optString("formatted_address"));
										}
										if(detail.has("name")) {
											poiData.setName(detail.optString("name"));
										}
										if(detail.has("place_id")){
											poiData.setUid(detail.optString("place_id"));
										}
										if(detail.has("geometry")){
											JSONObject geometry = detail.optJSONObject("geometry");
											if(geometry.has("location")){
												JSONObject location = geometry.optJSONObject("location");
												if(location.has("lng")){
													poiData.setLng(location.optString("lng"));
												}
												if(location.has("lat")){
													poiData.setLat(location.optString("lat"));
												}
											}
										}
										if(detail.has("types")){
											JSONArray types = detail.optJSONArray("types");
											if(types != null && types.length() > 0){
												String tmp = types.toString();
												String tmp1 = tmp.replaceAll("\"","");
												String tmp2 = tmp1.replaceAll(",",", ");
												String tmp3 = tmp2.replaceAll("\\[","");
												String tmp4 = tmp3.replaceAll("]","");
												poiData.setTag(tmp4);
											}
										}
										newPoiDataList.add(poiData);
									}
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// Same newest-reply guard as in setBodyListDataByRadius.
										if (seq != searchSeq) return;
										poiDataList.clear();
										poiDataList.addAll(newPoiDataList);
										poiDataAdapter.notifyDataSetChanged();
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}

			@Override
			public void onFail(Throwable t) {
			}

			@Override
			public void onError(Response<ResponseBody> response) {
			}
		});
	}
}
