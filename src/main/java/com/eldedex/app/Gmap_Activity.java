/*
 * Shows a Google map built from location rows, either passed in the launching intent as a JSON
 * array or fetched from the server by day, week or month. Each row with a positive latitude and
 * longitude becomes a MapInfo whose marker icon is a bitmap snapshot of one shared popup view.
 * Rows can also trigger sign-image requests, whose thumbnails fill a horizontal strip; tapping a
 * thumbnail fetches the full image and opens ImageView_Activity. Every fetch has two paths: REST
 * calls through SunRestClient when GlideUtils.isServerUpdated() is true, and SunHandler server
 * procedures otherwise. onCreate parses the intent rows into mapList, and markers are drawn only
 * after onMapReady, the location-permission check and onMapFinishedLoading. Batch thumbnail
 * loading runs on a pool thread that waits on isGetImage_Tag, so replies are handled one at a
 * time.
 */
package com.eldedex.app;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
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

public class Gmap_Activity extends BaseFragmentActivity implements OnMapReadyCallback, GoogleMap.OnMarkerClickListener  {

	/**
	 * Assigned in onMapReady; every marker and camera call in this class goes through it.
	 */
	private GoogleMap mMapView;
	/**
	 * Created in onCreate and used by worker threads to post codes 100 (show location), 101
	 * (address lookup failed) and 102 (JSON error) back to the page.
	 */
	private GmapHandler handler;
	/**
	 * Holds the thumbnail strip; it is made visible when the first thumbnail is added and hidden
	 * again when a menu option clears the strip.
	 */
	private HorizontalScrollView MyHorizontalScrollView;
	/**
	 * Receives one inflated sign_image_item view per thumbnail, in the order the replies are
	 * handled.
	 */
	private LinearLayout MyLinearLayout;
	private LoadingViewUtils viewUtils;
	
	/**
	 * When true, processRowData and processRowData_Http skip the per-row image request, because
	 * the image list comes from a separate batch call; both methods set it back to false when
	 * their loop finishes.
	 */
	private boolean isgetMapData=false;//是否为按日/周/月获取地图数据
    /**
     * Only positive values count as a location in setUpMap and onMapFinishedLoading, so the
     * default 0 means no coordinates were given.
     */
    private double mLatitude=0,mLongitude=0;
    /**
     * Phone comes from the BIL_DATE extra and Login_time from BIL_NO; both act as defaults for
     * rows that lack PHONE or LOGIN_TIME. Usr is taken from the first plotted row and is required
     * by getMapData. Addr is overwritten by any non-empty ADR value in the rows.
     */
    private String  Usr="",Addr="",Phone="",QueryTabName="",Login_time="";
    /**
     * Raw JSON array text from the intent, kept so menu option 3 can parse it again and restore
     * the original points.
     */
    private String ROW_DATA_JOSN="";
    /**
     * Rebuilt from scratch by processRowData and processRowData_Http; read by addoverlayer to draw
     * markers and by onMarkerClick to decide whether to show details.
     */
    private List<MapInfo> mapList=new ArrayList<MapInfo>();
    
    /**
     * One popup view is inflated once and reused for every row: its text is rewritten and it is
     * snapshotted to a bitmap per row, so each marker gets its own image from the same view.
     */
    private View mappop_view = null;
	private BadgeView location_order = null ;
	private Button   location_tips = null ;
	/**
	 * Set to true as soon as any row has a REM field; addoverlayer then adds the reason line to
	 * every marker snippet in the list.
	 */
	private boolean isPunchQuery = false ; // 是否为考勤打卡记录查询

	/**
	 * Handshake between the image worker threads and the page. A worker sets 1 when it sends a
	 * request and waits until mapdataimage or mapdataimage_Http sets it back to 0. finish and
	 * onDestroy set 2 to end the loop. So each worker has at most one thumbnail request
	 * outstanding.
	 */
	private volatile int isGetImage_Tag = 0;//0：无；1：运行中；2：跳出线程;

	/**
	 * Synchronized with stopImageWait so a stop (2) cannot be overwritten by 1 between the check
	 * and the write; returns false to make the worker leave its loop.
	 */
	private synchronized boolean beginImageWait() {
		if (isGetImage_Tag == 2) return false;
		isGetImage_Tag = 1;
		return true;
	}

	/**
	 * Only moves 1 to 0, so a late reply arriving after the page has stopped does not undo the
	 * stop value 2.
	 */
	private synchronized void endImageWait() {
		if (isGetImage_Tag == 1) isGetImage_Tag = 0;
	}

	/**
	 * Sets 2 unconditionally; a waiting worker leaves its sleep loop because the value is no
	 * longer 1, then breaks at the stop check at the top of its loop.
	 */
	private synchronized void stopImageWait() {
		isGetImage_Tag = 2;
	}

    /**
     * Called on every success, failure and error path so the loading dialog shown before a request
     * is always dismissed.
     */
    private final void InvisibleProDialog()
    {
    	viewUtils.dismissProgressDialog();
    }
    
    //根据日期获取大量工单的图片信息
    private void mapdataforimage_Http(final JSONObject _jo1){
    	// Clears a pending 1 before the new batch starts; a stop value of 2 is left as it is.
    	endImageWait();
        final JSONArray _ja=_jo1.optJSONArray("Data");
		// A reply with no Data array or an empty one starts no worker.
		if(_ja==null || _ja.length()<=0)return;
        // Runs on a pool thread because the loop below blocks in a sleep-poll while each request
        // is outstanding.
        ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < _ja.length(); i++) {
	        		// Checked before each row so finishing the page ends the batch between
	        		// requests.
	        		if(isGetImage_Tag==2){
	        			break;
	        		}
	        		HashMap<String,Object> params = new HashMap<String, Object>();
	        		try {
	                    final JSONObject _jo2=_ja.getJSONObject(i);
	                    // "T" asks for the compressed thumbnail; Usr_No and Sign_dd identify the
	                    // record from the row's USR and LOGIN_TIME values.
	                    params.put("isCompress","T");
	                    params.put("Usr_No",_jo2.getString("USR"));
	                    params.put("Sign_dd",_jo2.getString("LOGIN_TIME"));
	        		} catch (JSONException ex) {
	        			// A row missing USR or LOGIN_TIME shows the JSON-error toast through the
	        			// handler and abandons the rest of the batch.
	        			if(null!=handler){
	        				final Message msg = handler.obtainMessage();
							msg.what = 102;//JSON解析错误
							handler.sendMessage(msg);
	        			}
	        			break;
	        		}
	        		// Set before the request is sent. The result handler resets it to 0, which
	        		// ends the wait below and lets the next row's request go out. This way the
	        		// thumbnails arrive one at a time, in row order.
	        		if(!beginImageWait()){
	        			break;
	        		}
	        		SunRestClient.getSignImage(params, new SunRestCallback<Response>() {
						//处理数据请求成功数据
						@Override
						public void onSuccess(Response response) {
							InvisibleProDialog();
		                	// The record details travel as URL-encoded response headers and are
		                	// decoded here, next to the image bytes in the body.
		                	Headers headers = response.headers();
		                	String sign_usr=null,sign_dd=null,sign_place=null,sign_rem=null;
							try {
								sign_usr=URLDecoder.decode(headers.get("SIGN_USR"),"UTF-8");
								sign_dd=URLDecoder.decode(headers.get("SIGN_DD"),"UTF-8");
								sign_place=URLDecoder.decode(headers.get("SIGN_PLACE"),"UTF-8");
								sign_rem=URLDecoder.decode(headers.get("SIGN_REM"),"UTF-8");
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							ResponseBody body = (ResponseBody) response.body();
							if (body != null) {
								try
								{
									// The reply is rebuilt into the same JSON shape
									// mapdataimage_Http reads, with ISCOMPRESS "T" so it takes the
									// thumbnail branch.
									final byte [] recvFile = body.bytes();
									final JSONObject jo=new JSONObject();
									try {
										jo.put("SIGN_DD", sign_dd);
										jo.put("PLACE", sign_place);
										jo.put("USR", sign_usr);
										jo.put("REM", sign_rem);
										jo.put("ISCOMPRESS", "T");
										// HAVEPIC is "T" only for a non-empty body; an empty body
										// still reaches mapdataimage_Http, which then adds nothing
										// but still releases the worker.
										if(null!=recvFile && recvFile.length>0)
										{
											jo.put("HAVEPIC", "T");
										}
										else
										{
											jo.put("HAVEPIC", "F");
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}

		                            // The strip is changed on the UI thread; the worker stays
		                            // blocked until this runnable runs, because mapdataimage_Http
		                            // is what sets the flag back to 0.
		                            runOnUiThread(new Runnable() {
		                                @Override
		                                public void run() {
		                                	mapdataimage_Http(jo,recvFile);
		                                }
		                            });
								} catch (IOException e) {
									e.printStackTrace();
									// mapdataimage_Http will not run on this path, so the worker
									// is released here instead.
									endImageWait();
								}
							} else {
								// No body means no mapdataimage_Http call, so the wait is ended
								// here.
								endImageWait();
							}
						}
						//处理数据请求失败信息（堆栈错误）
						@Override
						public void onFail(Throwable t) {
							InvisibleProDialog();
							// Releasing the wait on failure lets the batch move on to the next row
							// instead of stalling.
							endImageWait();
						}
						//处理错误信息返回
						@Override
						public void onError(Response response) {
							InvisibleProDialog();
							endImageWait();
						}
					});
	        		// Polls every 20 ms while the flag is 1. A value of 0 lets the next row go
	        		// out. A value of 2 ends this loop, and the stop check at the top then breaks
	        		// out of the batch.
	        		while(isGetImage_Tag==1){
	        			try {
							Thread.sleep(20);//每次休眠20毫秒
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
	        		}
				}
			}
		});
    }
    
	/**
	 * Same batch flow as mapdataforimage_Http, but each row is requested through the
	 * Map_GetGLSignImage server procedure with USR, LOGINTIME and ISCOMPRESS "T", and each reply
	 * goes to mapdataimage.
	 */
	private void mapdataforimage(JSONObject _jo1){//根据日期获取大量工单的图片信息
		endImageWait();
		//1、获得用户列表
        final JSONArray _ja=_jo1.optJSONArray("Data");
        if(null==_ja || _ja.length()<=0) return;

        ThreadPoolUtil.getInstance().execute(new Runnable() {

                @Override
                public void run() {
                    for (int i = 0; i < _ja.length(); i++) {
                        if (isGetImage_Tag == 2) {
                            break;
                        }
                        final JSONObject _jo3 = new JSONObject();
                        try {
                            final JSONObject _jo2 = _ja.getJSONObject(i);
                            _jo3.put("USR", _jo2.getString("USR"));
                            // The procedure takes the row's LOGIN_TIME under the key LOGINTIME,
                            // while the REST path sends it as Sign_dd.
                            _jo3.put("LOGINTIME", _jo2.getString("LOGIN_TIME"));
                            _jo3.put("ISCOMPRESS", "T");

                        } catch (JSONException ex) {
                            if (null != handler) {
                                final Message msg = handler.obtainMessage();
                                msg.what = 102;//JSON解析错误
                                handler.sendMessage(msg);
                            }
                            break;
                        }
                        // Marks a request as outstanding before it is sent, so a fast reply cannot
                        // reset the flag before it has been set.
                        if (!beginImageWait()) {
                            break;
                        }
                        SunHandler.ExecSunServerProc(SunCompData, "Map_GetGLSignImage", _jo3, true, null, SunCompData.Pub_CompInfo.getLoginId(),
                                new SunHandler.ServerCallBack_RecvData() {
                                    @Override
                                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                                        InvisibleProDialog();
                                        // On error the wait is ended here; on success mapdataimage
                                        // ends it.
                                        endImageWait();
                                    }

                                    @Override
                                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                                        InvisibleProDialog();
										// The server reply is passed through as is, so it must
										// carry ISCOMPRESS, HAVEPIC and the record fields that
										// mapdataimage reads.
										mapdataimage(JsonObj, RecvFile);
                                    }
                                });
                        // Same 20 ms poll as the REST batch: it ends when the reply handler resets
                        // the flag or when the page sets the stop value.
                        while (isGetImage_Tag == 1) {
                            try {
                                Thread.sleep(20);//每次休眠20毫秒
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
	}
    
    /**
     * Handles one image reply from the REST path. With ISCOMPRESS "T" and HAVEPIC "T" it adds a
     * clickable thumbnail to the strip. With any other ISCOMPRESS value it opens the bytes full
     * screen. Without ISCOMPRESS it only releases a waiting batch worker.
     */
    private void mapdataimage_Http(final JSONObject _jo1,final byte [] recvFile){
    	// Runs first on every path, so a batch worker waiting on this reply can continue even if
    	// nothing is shown.
    	endImageWait();
        if(_jo1.has("ISCOMPRESS"))
        {
             if(_jo1.optString("ISCOMPRESS").equals("T")){//压缩数据
                  if( _jo1.optString("HAVEPIC").equals("T")){
	                		// The MapInfo here carries only the sign time (as id), user, place and
	                		// remark that a later full-image request needs.
	                		MapInfo _info=new MapInfo();
	                		if(_jo1.has("SIGN_DD")){
	                			_info.setId(_jo1.optString("SIGN_DD"));
		            		}
		            		if(_jo1.has("USR")){
		            			_info.setUsr(_jo1.optString("USR"));
		            		}
		            		if(_jo1.has("PLACE")){
		            			_info.setPlace(_jo1.optString("PLACE"));
		            		}
		            		if(_jo1.has("REM")){
		            			_info.setRem(_jo1.optString("REM"));
		            		}
		
		              		View lview=View.inflate(Gmap_Activity.this, R.layout.sign_image_item, null); 
		              		RoundCornerImageView _imageView=lview.findViewById(R.id.MyImage);

                             Bitmap _bmp=Common.decodeStream(recvFile);
		              		 _imageView.setImageBitmap(_bmp);  
		              		 // The record rides on the view's tag, so the click handler reads it
		              		 // from the tapped view rather than from this call's locals.
		              		 _imageView.setTag(_info);
		              		 _imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									final MapInfo _info=(MapInfo) v.getTag();
									HashMap<String,Object> params = new HashMap<String, Object>();
				        		    // "F" asks for the full image; the reply is labelled
				        		    // ISCOMPRESS "F" below, so it comes back into this method and
				        		    // takes the viewer branch.
				        		    params.put("isCompress","F");
				        		    params.put("Usr_No",_info.getUsr());
				        		    params.put("Sign_dd",_info.getId());
				        		    SunRestClient.getSignImage(params, new SunRestCallback<Response>() {
										//处理数据请求成功数据
										@Override
										public void onSuccess(Response response) {
											InvisibleProDialog();
						                	Headers headers = response.headers();
				        		            String sign_usr=null,sign_dd=null,sign_place=null,sign_rem=null;
				        		            try {
				        		            	sign_usr=URLDecoder.decode(headers.get("SIGN_USR"),"UTF-8");
				        		            	sign_dd=URLDecoder.decode(headers.get("SIGN_DD"),"UTF-8");
				        		            	sign_place=URLDecoder.decode(headers.get("SIGN_PLACE"),"UTF-8");
				        		            	sign_rem=URLDecoder.decode(headers.get("SIGN_REM"),"UTF-8");
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
											}
				        		            ResponseBody body = (ResponseBody) response.body();
											if (body != null) {
												try
												{
													final byte [] recvFile = body.bytes();
							        		    	final JSONObject jo=new JSONObject();
							        		    	try {
														jo.put("SIGN_DD", sign_dd);
														jo.put("PLACE", sign_place);
														jo.put("USR", sign_usr);
														jo.put("REM", sign_rem);
														jo.put("ISCOMPRESS", "F");
														// HAVEPIC is set to "T" without checking the body
														// length; the viewer branch does not read HAVEPIC.
														jo.put("HAVEPIC", "T");
													} catch (JSONException e) {
														e.printStackTrace();
													}

													runOnUiThread(new Runnable() {
														@Override
														public void run() {
															
															mapdataimage_Http(jo,recvFile);
														}
													});
												} catch (IOException e) {
													e.printStackTrace();
												}
											}
										}
										//处理数据请求失败信息（堆栈错误）
										@Override
										public void onFail(Throwable t) {
											InvisibleProDialog();
										}
										//处理错误信息返回
										@Override
										public void onError(Response response) {
											InvisibleProDialog();
										}
									});
				        		    // Shown after the request is issued; each callback dismisses
				        		    // it, and in the viewer branch it is dismissed just before the
				        		    // activity starts.
				        		    viewUtils.showProgressDialog(getString(R.string.app_loading_data),true);
								 }      
		              		 });      		
				             // Thumbnails are appended, so the strip keeps the order in which
				             // replies are handled on the UI thread.
				             MyLinearLayout.addView(lview);
				             if(MyHorizontalScrollView.getVisibility()!=View.VISIBLE){
				            	 MyHorizontalScrollView.setVisibility(View.VISIBLE);
				             }
                 }
             }else{//不压缩
            	 // The viewer title joins SIGN_DD, PLACE and REM with newlines, skipping those not
            	 // present; for example, with SIGN_DD "d" and REM "r" but no PLACE, the title is
            	 // "d\nr".
            	 Intent intent = new Intent();
            	 String signImageTitle="";
                 if(_jo1.has("SIGN_DD")){
                	 signImageTitle=_jo1.optString("SIGN_DD");
		         }
                 if(_jo1.has("PLACE")){
                	 if(!signImageTitle.equals("")){
                		 signImageTitle=signImageTitle+"\n"+_jo1.optString("PLACE");
                	 }else{
                		 signImageTitle=_jo1.optString("PLACE"); 
                	 }
		         }
                 if(_jo1.has("REM")){
                	 if(!signImageTitle.equals("")){
                		 signImageTitle=signImageTitle+"\n"+_jo1.optString("REM");
                	 }else{
                		 signImageTitle=_jo1.optString("REM");
                	 }
		         }
                 intent.putExtra("image_title", signImageTitle);
                 // The image bytes are handed over through the static
                 // ImageView_Activity.Image_Bytes field, not as an Intent extra.
                 ImageView_Activity.Image_Bytes=recvFile;
	        	 intent.setClass(this, ImageView_Activity.class);
	        	 InvisibleProDialog();
                 startActivity(intent);
             }
       }
	}

	/**
	 * Server-procedure counterpart of mapdataimage_Http with the same two branches; here a
	 * thumbnail tap asks Map_GetGLSignImage for the full image, and that reply returns to this
	 * method.
	 */
	private void mapdataimage(JSONObject _jo1,byte [] recvFile){//根据日期与用户获取单个图片信息
		endImageWait();
        if(_jo1.has("ISCOMPRESS")){
             if(_jo1.optString("ISCOMPRESS").equals("T")){//压缩数据
                  if( _jo1.optString("HAVEPIC").equals("T")){
   
	                		MapInfo _info=new MapInfo();
	                		if(_jo1.has("SIGN_DD")){
	                			_info.setId(_jo1.optString("SIGN_DD"));
		            		}
		            		if(_jo1.has("USR")){
		            			_info.setUsr(_jo1.optString("USR"));
		            		}
		            		if(_jo1.has("PLACE")){
		            			_info.setPlace(_jo1.optString("PLACE"));
		            		}
		            		if(_jo1.has("REM")){
		            			_info.setRem(_jo1.optString("REM"));
		            		}
		
		              		View lview=View.inflate(Gmap_Activity.this, R.layout.sign_image_item, null); 
		              		RoundCornerImageView _imageView=lview.findViewById(R.id.MyImage);
		              		Bitmap _bmp=Common.decodeStream(recvFile);
		              		     _imageView.setImageBitmap(_bmp);  
		              		     
		              		     _imageView.setTag(_info);
		              		     _imageView.setOnClickListener(new View.OnClickListener() {
		              		    	 
									@Override
									public void onClick(View v) {
										 MapInfo _info=(MapInfo) v.getTag();
				        		    	 JSONObject _jo3=new JSONObject();
				        		    	 try {
											_jo3.put("USR", _info.getUsr());
											// The MapInfo id holds the record's sign time, which
											// the procedure expects under LOGINTIME.
											_jo3.put("LOGINTIME", _info.getId());
											// "F" makes the procedure return the full image, and
											// the reply is expected to carry ISCOMPRESS "F" so
											// that it reaches the viewer branch below.
											_jo3.put("ISCOMPRESS", "F");
										} catch (JSONException e) {
											// A JSON build failure shows a toast and sends no
											// request, so no loading dialog is left open.
											SunToast.makeText(Gmap_Activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
											return;
										}
				        		    	SunHandler.ExecSunServerProc(SunCompData,"Map_GetGLSignImage",_jo3, true,null,SunCompData.Pub_CompInfo.getLoginId(),new SunHandler.ServerCallBack_RecvData() {
											
											@Override
											public void onExec_Error(int ErrorCode, String ErrorStr) {
												InvisibleProDialog();
											}			
											@Override
											public void onExec_Success(
													String ProcName,
													NetData_New AData,
													JSONObject JsonObj,
													byte[] RecvFile) {
												InvisibleProDialog();
												mapdataimage(JsonObj,RecvFile);
											}
										});
				        		    	// Displayed while the full image loads; both callbacks
				        		    	// dismiss it.
				        		    	viewUtils.showProgressDialog(getString(R.string.app_loading_data),true);
									}	              		    	 
		              		     });
				        		
				             MyLinearLayout.addView(lview);
				             if( MyHorizontalScrollView.getVisibility()!=View.VISIBLE){
				            	 MyHorizontalScrollView.setVisibility(View.VISIBLE);
				             }
                 }
             }else{//不压缩
            	 Intent intent = new Intent();
            	 String signImageTitle="";
                 if(_jo1.has("SIGN_DD")){
                	 signImageTitle=_jo1.optString("SIGN_DD");
		         }
                 if(_jo1.has("PLACE")){
                	 if(!signImageTitle.equals("")){
                		 signImageTitle=signImageTitle+"\n"+_jo1.optString("PLACE");
                	 }else{
                		 signImageTitle=_jo1.optString("PLACE"); 
                	 }
		         }
                 if(_jo1.has("REM")){
                	 if(!signImageTitle.equals("")){
                		 signImageTitle=signImageTitle+"\n"+_jo1.optString("REM");
                	 }else{
                		 signImageTitle=_jo1.optString("REM");
                	 }
		         }
                 intent.putExtra("image_title", signImageTitle);
                 // As in the REST path, the bytes reach the viewer only through the static field.
                 ImageView_Activity.Image_Bytes=recvFile;
	        	 intent.setClass(this, ImageView_Activity.class);

	        	 InvisibleProDialog();
                 startActivity(intent);
             }
       }
	}


	/**
	 * 获取地图坐标点数据
	 */
    private void mapdatainfo(JSONObject _jo1){
    	//1、获得图形数据列表
        final JSONArray _ja=_jo1.optJSONArray("Data");
	   // Both parsers rebuild mapList from the Data array; a missing array leaves mapList empty,
	   // and addoverlayer then only clears the map.
	   if(GlideUtils.isServerUpdated())
	   {
		   processRowData_Http(_ja);
	   }
	   else
		{
		   processRowData(_ja);
	   }

	   // Markers can be drawn right away because each MapInfo already holds its icon bytes; any
	   // image requests started while parsing finish later and only affect the strip.
	   addoverlayer();
    }
    /**
     * Clears the map, adds one marker per mapList entry using its pre-rendered icon, then fits the
     * camera to the new markers and dismisses the loading dialog.
     */
    private void addoverlayer() {
    	List<Marker> _markerList = new ArrayList<Marker>();
        mMapView.clear();
    	String _rem="";
    	for (int i = 0; i < mapList.size(); i++) { 
    		MapInfo _info = mapList.get(i);
    		// The snippet is shown in the dialog opened by onMarkerClick, and for punch records it
    		// also includes the reason line.
    		_rem=Gmap_Activity.this.getString(R.string.serverset_phone2) + _info.getPhone();
    		if(isPunchQuery){
    			_rem += "\n" + Gmap_Activity.this.getString(R.string.map_activity_online_reason) + ":" + _info.getRem();
    		}
    		LatLng lanlng = new LatLng(_info.getLatitude(), _info.getLognitude());
    		// The marker title is the row's order number, matching the badge drawn on its icon.
    		Marker mk = mMapView.addMarker(new MarkerOptions()
    		.position(lanlng).title(String.valueOf(_info.getOrder()))
    		.snippet(_rem));

    		// Decodes the bytes that processRowData stored from the popup-view snapshot.
    		mk.setIcon(BitmapDescriptorFactory
    				.fromBitmap(Common.decodeStream(_info.getOverlayByte())));
			_markerList.add(mk);
		}
    	ManagerControlScale(_markerList);
    	InvisibleProDialog();
	}
	/**
	 * With one marker, centers on it at zoom 16. With two or more, animates to the box around all
	 * of them with 5 px padding. With none, the camera is left unchanged.
	 */
	private void ManagerControlScale(List<Marker> markerList){
		int iSize = markerList.size();
		if(iSize  == 1){
			mMapView.moveCamera(CameraUpdateFactory.newLatLngZoom(
					markerList.get(0).getPosition(), 16));// 设置地图中心点以及缩放级别;
		}else if(iSize > 1){
			LatLngBounds.Builder b = new LatLngBounds.Builder();
			for(Marker item : markerList) {
				b.include(item.getPosition());
			}
			LatLngBounds bounds = b.build();
			CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 5);
			mMapView.animateCamera(cu);
		}
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gmap);

		viewUtils=new LoadingViewUtils(this);

		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map);
		// onMapReady is called later, after this method returns.
		mapFragment.getMapAsync(this);

		handler = new GmapHandler();
        String _usrName="";
		final Bundle bundle = this.getIntent().getExtras();		
		if(bundle!=null){
    		if(bundle.containsKey("latitude")){
    			mLatitude = bundle.getDouble("latitude");
    		}
    		if(bundle.containsKey("longitude")){
    			mLongitude = bundle.getDouble("longitude");
    		}
    		// The address comes from "addr" or, failing that, from "BIL_NAME"; it is used for
    		// geocoding and as the default place.
    		if(bundle.containsKey("addr")){
    			Addr = bundle.getString("addr");
    		}else if(bundle.containsKey("BIL_NAME")){
    			Addr = bundle.getString("BIL_NAME");
    		}
    		// The BIL_NO extra becomes the default login time, and BIL_DATE below becomes the
    		// default phone, for rows without their own values.
    		if(bundle.containsKey("BIL_NO")){
    			Login_time = bundle.getString("BIL_NO");
    		}
    		if(bundle.containsKey("BIL_USR")){
    			_usrName = bundle.getString("BIL_USR");
    		}
    		if(bundle.containsKey("BIL_DATE")){
    			Phone = bundle.getString("BIL_DATE");
    		}
    		if(bundle.containsKey("QueryTabName")){
    			QueryTabName = bundle.getString("QueryTabName");
    		}
    		if(bundle.containsKey("ROW_DATA_JOSN")){
    			ROW_DATA_JOSN = bundle.getString("ROW_DATA_JOSN");
    		}
		}
		//解析工单数据
		if (!TextUtils.isEmpty(ROW_DATA_JOSN))
		{
			try {
				JSONArray JoArry = new JSONArray(ROW_DATA_JOSN);
				if(GlideUtils.isServerUpdated())
				{
					processRowData_Http(JoArry);
				}
				else
				{
					processRowData(JoArry);
				}
			} catch (JSONException e) {
				SunToast.makeText(Gmap_Activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			}
		}

		final TitleTextView title_textView=findViewById(R.id.title_textView);
		// The user name from BIL_USR is appended to the map title only when it is given.
		if(TextUtils.isEmpty(_usrName)){
			title_textView.setTitleText(getString(R.string.common_map_title));
		}else{
			title_textView.setTitleText(getString(R.string.common_map_title)+" - "+_usrName);
		}
		final SunImageButton BackBtn=findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Gmap_Activity.this.finish();
			}
		});
		
		MyLinearLayout=findViewById(R.id.MyLinearLayout);
		MyHorizontalScrollView=findViewById(R.id.MyHorizontalScrollView);
		
		final SunImageButton reaBtn=findViewById(R.id.title_setupbtn);
		// The menu is shown only for the two tables getMapData accepts.
		if (QueryTabName.equals("TF_YGSIGN") || QueryTabName.equals("LOGIN_LOG_INFO")) {
			reaBtn.setImageDrawable(Common.getDrawable(this, R.drawable.sun_title_btn_menu));
			reaBtn.setVisibility(View.VISIBLE);
			reaBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Item indexes 0 to 3 map to day, week, month and "remove", which restores the
					// intent rows.
					final String[] _items = new String[]{getString(R.string.common_map_overlaylist_day),getString(R.string.common_map_overlaylist_week),getString(R.string.common_map_overlaylist_month),getString(R.string.common_map_overlaylist_remove)};
					SunAlert.showAlert(Gmap_Activity.this,null,_items,null,new SunAlert.OnAlertSelectId() {
						@Override
						public void onClick(int whichButton) {
							switch (whichButton) {
							// Clears the strip and sets isgetMapData so the parsers skip per-row
							// image requests; images for these points come from the separate batch
							// call in getMapData.
							case 0:
								MyLinearLayout.removeAllViews();
								MyHorizontalScrollView.setVisibility(View.GONE);
								isgetMapData=true;
								getMapData("DAY");
							break;
							case 1:
								MyLinearLayout.removeAllViews();
								MyHorizontalScrollView.setVisibility(View.GONE);
								isgetMapData=true;
								getMapData("WEEK");
							break;
							case 2:
								MyLinearLayout.removeAllViews();
								MyHorizontalScrollView.setVisibility(View.GONE);
								isgetMapData=true;
								getMapData("MONTH");
							break;
							// Restores the intent rows with isgetMapData false, so their per-row
							// images are requested again; it does nothing when the intent had no
							// rows.
							case 3:
								if(!TextUtils.isEmpty(ROW_DATA_JOSN)){
									MyLinearLayout.removeAllViews();
									MyHorizontalScrollView.setVisibility(View.GONE);
									isgetMapData=false;
									viewUtils.showProgressDialog(getString(R.string.app_loading_data),true);

									try {
										JSONArray JoArry = new JSONArray(ROW_DATA_JOSN);
										if(GlideUtils.isServerUpdated())
										{
											processRowData_Http(JoArry);
										}
										else
										{
											processRowData(JoArry);
										}
									} catch (JSONException e) {
										SunToast.makeText(Gmap_Activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
									}

									// This path makes no server call for points, so markers are
									// redrawn here; addoverlayer also dismisses the dialog shown
									// above.
									addoverlayer();
								}
							break;
							}
						}
					} );
				}
			});
			
		}else{
			reaBtn.setVisibility(View.INVISIBLE);
		}
	}
	 /**
	  * Chooses what to show: parsed rows as markers; otherwise positive coordinates as a single
	  * marker; otherwise a non-empty address geocoded on a pool thread. If none of these is
	  * present, nothing is drawn.
	  */
	 private void onMapFinishedLoading(){
		if(mapList.size()>0){
			addoverlayer();
		}else if(mLatitude>0 && mLongitude>0){
			setUpMap();
		}else if(!TextUtils.isEmpty(Addr)){
    		ThreadPoolUtil.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					// The geocode result goes back through the handler, so setUpMap and the toast
					// run on the thread that created it.
					final Message msg = handler.obtainMessage();
					double [] loc = Common.getLocationInfo(Addr);
					if(null!=loc){
						// The coordinates are stored before the message is sent, so setUpMap reads
						// them when code 100 is handled.
						mLatitude=loc[0];
						mLongitude=loc[1];
						msg.what = 100;//显示地图位置
			    		handler.sendMessage(msg);
					}else{
						msg.what = 101;//地址解析失败
			    		handler.sendMessage(msg);
					}
				}
			});
    	}
	}
	//获取实时或分页工单数据.
    private void getMapData(String condition) {
    	// Silently does nothing for other tables, or when Usr is empty; Usr is only set once a row
    	// has been plotted.
    	if(!(QueryTabName.equals("TF_YGSIGN") || QueryTabName.equals("LOGIN_LOG_INFO") ) ){
    		return;
    	}
    	if(TextUtils.isEmpty(Usr)){
    		return;
    	}

    	final JSONObject _jo=new JSONObject();
    	try {
			_jo.put("USR",Usr);
			_jo.put("CONDITION",condition);
		} catch (JSONException e) {
			SunToast.makeText(Gmap_Activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			return;
		}
		viewUtils.showProgressDialog(getString(R.string.app_loading_data),true);
    	// For TF_YGSIGN, two requests go out together: one for the points and one for the image
    	// list. Their replies may arrive in either order, and each one dismisses the loading
    	// dialog.
    	if(QueryTabName.equals("TF_YGSIGN")){
			SunHandler.ExecSunServerProc(SunCompData,"Map_GetGLSignDataBDInfo",_jo,SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
				@Override
				public void onExec_Error(int ErrorCode, String ErrorStr)
				{
					InvisibleProDialog();
				}
				@Override
				public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile)
				{
					InvisibleProDialog();
					mapdatainfo(JsonObj);
				}
			});

			SunHandler.ExecSunServerProc(SunCompData,"Map_GetGLSignDataForImage",_jo,SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
		    	@Override
				public void onExec_Error(int ErrorCode, String ErrorStr)
		    	{
		    		InvisibleProDialog();
		    	}
		    	@Override
				public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile)
				{
		    		InvisibleProDialog();
					if(GlideUtils.isServerUpdated())
					{
						mapdataforimage_Http(JsonObj);
					}
					else
					{
						mapdataforimage(JsonObj);
					}
		    	}
			});
    	}else{
    		// Other accepted tables fetch only the points, with no image batch.
    		SunHandler.ExecSunServerProc(SunCompData,"Map_GetDataGLInfo",_jo,SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
		    	@Override
				public void onExec_Error(int ErrorCode, String ErrorStr)
		    	{
		    		InvisibleProDialog();
		    	}
		    	@Override
				public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) 
				{
		    		InvisibleProDialog();
		    		mapdatainfo(JsonObj);
		    	}
			});
    	} 
    }

	/**
	 * Rebuilds mapList from the rows and renders each row's marker icon. Order numbers count down
	 * from the array length over plotted rows only; for example, with three rows where the second
	 * has no coordinates, the first gets 3 and the third gets 2.
	 */
	private	void processRowData_Http(JSONArray JoArry){
		isPunchQuery = false;
		mapList.clear();
		// A null or empty array leaves mapList empty.
		if(JoArry == null ||  JoArry.length() <= 0)return;

		final int _length=JoArry.length();
		int iOrder = _length;
        double _LONGITUDE,_LATITUDE;
		for (int i = 0; i < JoArry.length(); i++) {
			final JSONObject _jo = JoArry.optJSONObject(i);
			_LONGITUDE=0;
			_LATITUDE=0;
			if(_jo.has("LONGITUDE")){
				// A non-numeric LONGITUDE or LATITUDE is read as 0.
				_LONGITUDE=_jo.optDouble("LONGITUDE", 0);//经度
			}
			if(_jo.has("LATITUDE")){
				_LATITUDE=_jo.optDouble("LATITUDE", 0);//纬度
			}
			// ADR is read even from rows that are skipped for missing coordinates, and later rows
			// without PLACE use the latest value.
			if(_jo.has("ADR")){
				final String _adr=_jo.optString("ADR");
				if(!TextUtils.isEmpty(_adr))
				{
					Addr = _adr;
				}
			}
			// Rows with zero or negative coordinates, including those where the fields are
			// missing, are not plotted and take no order number.
			if(_LONGITUDE<=0 || _LATITUDE<=0){
				continue;
			}
			final MapInfo _Info = new MapInfo();
			_Info.setLognitude(_LONGITUDE);
			_Info.setLatitude(_LATITUDE);
			if(_jo.has("USR")){
				_Info.setUsr(_jo.optString("USR"));
			}else{
				// Falls back to the signed-in system user when the row has no USR.
				_Info.setUsr(SunCompData.Pub_CompInfo.getSysUserId());
			}
			// Only the first plotted row sets Usr; getMapData later uses it for day, week or month
			// queries.
			if(TextUtils.isEmpty(Usr)){
				Usr=_Info.getUsr();
			}
			if(_jo.has("REM")){
				_Info.setRem(_jo.optString("REM"));
				// One REM in any row switches the whole list into punch-record mode for the marker
				// snippets.
				isPunchQuery = true;
			}
			if(_jo.has("PHONE"))
			{
				_Info.setPhone(_jo.optString("PHONE"));
			}
			else
			{
				_Info.setPhone(Phone);
			}
			if(_jo.has("LOGIN_TIME")){
				_Info.setId(_jo.optString("LOGIN_TIME"));
			}else{
				_Info.setId(Login_time);
			}
			if(_jo.has("PLACE")){
				_Info.setPlace(_jo.optString("PLACE"));
			}else{
				_Info.setPlace(Addr);
			}
			if (_jo.has("ICOUNT")) {
				// ICOUNT arrives as a string and is parsed; a value above 1 adds a count line to
				// the label.
				_Info.setICount(Integer.valueOf(_jo.optString("ICOUNT")));//记录的个数
			}else {
				_Info.setICount(1);//记录的个数
			}
			_Info.setOrder(iOrder);
			iOrder--;

			// Inflated only once per activity and reused for all rows and later reloads.
			if(mappop_view == null){
				mappop_view=View.inflate(Gmap_Activity.this, R.layout.mappop_view, null);
				 location_tips=mappop_view.findViewById(R.id.location_tips);
			     location_order=mappop_view.findViewById(R.id.location_order);
			 }
			if (_Info.getICount() > 1)
				 location_tips.setText(_Info.getId()+"\n"+_Info.getPlace()+"\n"+String.format(getString(R.string.common_map_overlaylistcount), _Info.getICount()));
			else
				 location_tips.setText(_Info.getId()+"\n"+_Info.getPlace());
			// The badge depends on the array length, which counts skipped rows, so a list with two
			// rows where one is skipped still shows a badge.
			if(_length>1){
			   location_order.setBadgeCount(_Info.getOrder());
			   location_order.setVisibility(View.VISIBLE);
			}else{
			   location_order.setBadgeCount(0);
	    	   location_order.setVisibility(View.GONE);
			}
			mappop_view.invalidate();
			
			//creating a bitmap from the dynamically created view
        	Bitmap _bm =Common.getBitmapFromView(mappop_view);
        	_Info.setOverlayByte(Common.Bitmap2Bytes(_bm));
        	// Only intent rows and restored rows request an image per row; day, week and month
        	// loads set isgetMapData and get their images from the batch call instead.
        	if(isgetMapData==false){//获取当前点地址图片

         		HashMap<String,Object> params = new HashMap<String, Object>();
    		    // Requests the image with "F", but the reply is relabelled ISCOMPRESS "T" below,
    		    // so it lands in the strip as a thumbnail instead of opening the viewer.
    		    params.put("isCompress","F");
    		    params.put("Usr_No",_Info.getUsr());
    		    params.put("Sign_dd",_Info.getId());
    		    SunRestClient.getSignImage(params, new SunRestCallback<Response>() {
					//处理数据请求成功数据处理
					@Override
					public void onSuccess(Response response) {
						Headers headers = response.headers();
			            String sign_usr=null,sign_dd=null,sign_place=null,sign_rem=null;
			            try {
			            	sign_usr=URLDecoder.decode(headers.get("SIGN_USR"),"UTF-8");
			            	sign_dd=URLDecoder.decode(headers.get("SIGN_DD"),"UTF-8");
			            	sign_place=URLDecoder.decode(headers.get("SIGN_PLACE"),"UTF-8");
			            	sign_rem=URLDecoder.decode(headers.get("SIGN_REM"),"UTF-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						ResponseBody body = (ResponseBody) response.body();
						if (body != null) {
							try
							{
								final byte [] recvFile = body.bytes();
				    	    	final JSONObject jo=new JSONObject();
				    	    	try {
									jo.put("SIGN_DD", sign_dd);
									jo.put("PLACE", sign_place);
									jo.put("USR", sign_usr);
									jo.put("REM", sign_rem);
									jo.put("ISCOMPRESS", "T");
									if(null!=recvFile && recvFile.length>0){
										jo.put("HAVEPIC", "T");
									}else{
										jo.put("HAVEPIC", "F");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

				    	    	runOnUiThread(new Runnable() {
									@Override
									public void run() {
										mapdataimage_Http(jo,recvFile);
									}
								});
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					//处理数据请求失败信息（堆栈错误）
					@Override
					public void onFail(Throwable t) {
						InvisibleProDialog();
					}
					//处理错误信息返回
					@Override
					public void onError(Response response) {
						InvisibleProDialog();
					}
				});
        	}
			mapList.add(_Info);	
		}
		// Reset so the next parse requests per-row images unless a menu option sets the flag
		// again.
		isgetMapData=false;
	}
    /**
     * Same parsing and icon rendering as processRowData_Http, but each row's thumbnail is
     * requested through Map_GetGLSignImage with ISCOMPRESS "T", and the reply goes to
     * mapdataimage.
     */
    private	void processRowData(JSONArray JoArry)
    {
    	isPunchQuery = false;
		mapList.clear();
		if(JoArry == null ||  JoArry.length() <= 0)return;

    	int _length=JoArry.length();
		int iOrder = _length;
        double _LONGITUDE,_LATITUDE;
		for (int i = 0; i < JoArry.length(); i++) {
			final JSONObject _jo = JoArry.optJSONObject(i);
			_LONGITUDE=0;
			_LATITUDE=0;
			if(_jo.has("LONGITUDE")){
				_LONGITUDE=_jo.optDouble("LONGITUDE", 0);//经度
			}
			if(_jo.has("LATITUDE")){
				_LATITUDE=_jo.optDouble("LATITUDE", 0);//纬度
			}
			if(_jo.has("ADR")){
				final String _adr=_jo.optString("ADR");
				if(!TextUtils.isEmpty(_adr))
				{
					Addr = _adr;
				}

			}

			if(_LONGITUDE<=0 || _LATITUDE<=0){
				continue;
			}
			final MapInfo _Info=new MapInfo();
			_Info.setLognitude(_LONGITUDE);
			_Info.setLatitude(_LATITUDE);
			if(_jo.has("USR")){
				_Info.setUsr(_jo.optString("USR"));
			}else{
				_Info.setUsr(SunCompData.Pub_CompInfo.getSysUserId());
			}
			if(TextUtils.isEmpty(Usr)){
				Usr=_Info.getUsr();
			}

			if(_jo.has("REM")){
				_Info.setRem(_jo.optString("REM"));
				isPunchQuery = true;
			}

			if(_jo.has("PHONE"))
			{
				_Info.setPhone(_jo.optString("PHONE"));
			}
			else
			{
				_Info.setPhone(Phone);
			}
			if(_jo.has("LOGIN_TIME")){
				_Info.setId(_jo.optString("LOGIN_TIME"));
			}else{
				_Info.setId(Login_time);
			}
				
			if(_jo.has("PLACE")){
				_Info.setPlace(_jo.optString("PLACE"));
			}else{
				_Info.setPlace(Addr);
			}
			if (_jo.has("ICOUNT")) {
				_Info.setICount(Integer.valueOf(_jo.optString("ICOUNT")));//记录的个数
			}else {
				_Info.setICount(1);//记录的个数
			}
			_Info.setOrder(iOrder);
			iOrder--;
			
			if(mappop_view == null){
				mappop_view=View.inflate(Gmap_Activity.this, R.layout.mappop_view, null);
				 location_tips=mappop_view.findViewById(R.id.location_tips);
			     location_order=mappop_view.findViewById(R.id.location_order);
			 }
			if (_Info.getICount() > 1) 
				 location_tips.setText(_Info.getId()+"\n"+_Info.getPlace()+"\n"+String.format(getString(R.string.common_map_overlaylistcount), _Info.getICount()));
			else
				 location_tips.setText(_Info.getId()+"\n"+_Info.getPlace());
			if(_length>1){
			   location_order.setBadgeCount(_Info.getOrder());
			   location_order.setVisibility(View.VISIBLE);
			}else{
			   location_order.setBadgeCount(0);
	    	   location_order.setVisibility(View.GONE);
			}
			mappop_view.invalidate();
			
			//creating a bitmap from the dynamically created view
        	Bitmap _bm =Common.getBitmapFromView(mappop_view);
        	_Info.setOverlayByte(Common.Bitmap2Bytes(_bm));
        	if(isgetMapData==false){//获取当前点地址图片
        		final JSONObject _jo1=new JSONObject();
        		 try {
					_jo1.put("USR",_Info.getUsr());
					_jo1.put("LOGINTIME",_Info.getId());
					_jo1.put("ISCOMPRESS","T");
        		 } catch (JSONException e) {
 					SunToast.makeText(Gmap_Activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
 					// Returning here ends the whole parse: rows added before this one stay in
 					// mapList, and isgetMapData is not reset.
 					return;
 				}

				SunHandler.ExecSunServerProc(SunCompData,"Map_GetGLSignImage",_jo1, true,null,SunCompData.Pub_CompInfo.getLoginId(),new SunHandler.ServerCallBack_RecvData() {	
					@Override
					public void onExec_Error(int ErrorCode, String ErrorStr)
					{
						InvisibleProDialog();
					}
					@Override
					public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile)
					{
						InvisibleProDialog();

						mapdataimage(JsonObj, RecvFile);
					}
				});
        	}
			mapList.add(_Info);	
		}
		isgetMapData=false;
    }

    @Override
    public void finish() {
    	// Signals any pool worker still waiting on an image to leave its loop before the page
    	// closes.
    	stopImageWait(); //退出页面时,还有线程在运行则线程停止
    	super.finish();
    }
	@Override
	protected void onDestroy() {
		// Also done here in case the activity is destroyed without finish being called.
		stopImageWait(); //退出页面时,还有线程在运行则线程停止
		super.onDestroy();
	}

	/**
	 * 在指定坐标添加标记并移动地图中心
	 */
	private void setUpMap() {
		// Adds one marker titled with the address, shows its info window right away and centers
		// the map at zoom 16.
		if(mLatitude>0 && mLongitude>0){
			LatLng lanlng = new LatLng(mLatitude, mLongitude);
            Marker mk = mMapView.addMarker(new MarkerOptions()
                .position(lanlng).title(Addr));
            mk.showInfoWindow();

            mMapView.moveCamera(CameraUpdateFactory.newLatLngZoom(lanlng, 16));// 设置地图中心点以及缩放级别;
		}
	}

	//点击标记时显示附加信息
	@Override
	public boolean onMarkerClick(Marker arg0) {
		// The details dialog is shown only for markers built from mapList; returning true consumes
		// the click, so the map's default marker behaviour does not run for any marker.
		if(mapList.size()>0){
		final String title=getString(R.string.common_attached_info);

		//构造对话框
		new AlertDialog.Builder(this,R.style.CustomAlertDialog)
		.setTitle(title)
		.setMessage(arg0.getSnippet())
		.setPositiveButton(getString(R.string.app_ok), new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			}
		}).show();
		}
		return true;
	}

	/**
	 * Created in onCreate, so messages posted from worker threads are handled on that thread's
	 * looper.
	 */
	private class GmapHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100://显示地图位置
			setUpMap();
			break;
		    case 101://地址解析失败
		    	SunToast.makeText(Gmap_Activity.this, getString(R.string.common_addr_error)+" "+Addr, Toast.LENGTH_SHORT).show();
			break;
		    case 102://JSON解析错误
		    	SunToast.makeText(Gmap_Activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
			break;
			default:
			break;
			}
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		// Stored before the null check; the controls and the drawing below run only for a non-null
		// map.
		mMapView=googleMap;
		if (googleMap != null) {
			UiSettings mUiSettings = googleMap.getUiSettings();
			mUiSettings.setZoomControlsEnabled(true);//设置缩放控件是否可用
			mUiSettings.setCompassEnabled(true);//设置指南针控件是否可用
			mUiSettings.setMyLocationButtonEnabled(false);//设置地位按钮是否可用
			mUiSettings.setScrollGesturesEnabled(true);
			mUiSettings.setZoomGesturesEnabled(true);//设置手势控件是否可用
			mUiSettings.setTiltGesturesEnabled(true);
			mUiSettings.setRotateGesturesEnabled(true);
			// Drawing waits for the permission check, so nothing is shown if the location
			// permission is not granted.
			CheckLocationPermission();
		}
	}

	/**
	 * The permission flow is passed a callback; it re-checks the grant before enabling the
	 * my-location layer, the marker click listener and the drawing.
	 */
	private void CheckLocationPermission(){
		checkPermission(new EasyPermissions.CheckPermListener() {
			@Override
			public void superPermission() {
				if (ActivityCompat.checkSelfPermission(Gmap_Activity.this, Manifest.permission.ACCESS_FINE_LOCATION)
						== PackageManager.PERMISSION_GRANTED) {
					mMapView.setMyLocationEnabled(true);
					mMapView.setOnMarkerClickListener(Gmap_Activity.this);// 设置点击marker事件监听器
					onMapFinishedLoading();
				}
			}
		}, R.string.common_permission_map, Manifest.permission.ACCESS_FINE_LOCATION);
	}
}
