/*
 * Shows the pages of one report or bill image set as a vertical list and loads them one at a time.
 * The first page arrives with the launching intent. Get_BilReport_Image then walks the remaining
 * placeholders on a pool thread, sending each request over HTTP or through SunHandler depending on
 * GlideUtils.isServerUpdated(), and polls isGetImage_Tag until that reply has been handled.
 * SetImageListViewImage stores each reply in SunCompData.reportImgbytes and in the matching
 * RptInfo, then appends that RptInfo to the adapter. The share button saves the loaded pages to
 * the media store and offers them through a chooser, and tapping a row opens ReportImage_Activity
 * with the URL list.
 */
package com.eldedex.app;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.data.RptInfo;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.eldedex.ui.photoView.PhotoView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

@SuppressLint("HandlerLeak")
public class Report_Details_Images extends BaseActivity {
	private TitleTextView title_textView;
	private SunImageButton BackBtn,SetupBtn;
	private ListView report_image_list;
	private TextView textView_load;
	private Button btn_load;
	private View loadMoreView;
	private SunListAdapter adapter_image;
	/**
	 * Loader state shared by the UI thread, the pool thread and the network callbacks: 0 means
	 * ready for the next page, 1 means a request is outstanding and the loop sleeps, and 2 makes
	 * the loop stop before its next page. It is volatile so the polling loop sees writes made on
	 * other threads.
	 */
	private volatile int isGetImage_Tag = 0;
	private String PicDescription = "";
	private boolean isBillImage = false;
	/**
	 * One placeholder RptInfo per page, at most 100, whose IMAGE_INDEX equals its list position.
	 * SetImageListData builds it once, the loader thread reads it, and SetImageListViewImage
	 * updates its entries.
	 */
	private List<Object> OneRptFileInfo = null;
	/**
	 * Search conditions from the intent, sent unchanged with every page request and URL. It
	 * becomes an empty array when the extra is absent or does not parse.
	 */
	private JSONArray SearchData;

    /**
     * Image URLs in the same order as OneRptFileInfo, handed to ReportImage_Activity when a row is
     * tapped.
     */
    ArrayList<String> img_url = new ArrayList<String>();
    /**
     * Request code for ReportImage_Activity; a RESULT_OK reply carrying it redraws the list.
     */
    private static int REFRESH=0x1234;

	RequestManager mRequestManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_details_images);

		mRequestManager = GlideApp.with(this);

		title_textView = findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.audit_bilimage));

		BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		SetupBtn = findViewById(R.id.title_setupbtn);
		SetupBtn.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.sun_title_btn_share));
		SetupBtn.setVisibility(View.VISIBLE);
		SetupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Decoding and saving to the media store run on a pool thread, not on the UI
				// thread; the messages are shown back on the UI thread.
				ThreadPoolUtil.execute(new Runnable() {
					@Override
					public void run() {
						ArrayList<Uri> imageList = shareMultiImageWithUri();

						if (imageList.size() > 0) {
							String _msgText = String.format(
									getString(R.string.common_sendby_usr),
									SunCompData.Pub_CompInfo.getSysUserName(),
									getString(R.string.app_name));
							Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra(Intent.EXTRA_SUBJECT,
									PicDescription);
							intent.putExtra(Intent.EXTRA_TEXT, _msgText);
							intent.putParcelableArrayListExtra(
									Intent.EXTRA_STREAM, imageList);
							intent.setType("image/*");
							try {
								startActivity(Intent.createChooser(intent,
										getString(R.string.common_select_tools)));
							} catch (ActivityNotFoundException ex) {
								runOnUiThread(new Runnable() {
									public void run() {
										SunToast.makeText(
												Report_Details_Images.this,
												getString(R.string.common_nofound_tools),
												Toast.LENGTH_SHORT).show();
									}
								});
							}
						}
						else
							runOnUiThread(new Runnable() {
								public void run() {
									SunToast.makeText(Report_Details_Images.this,
											getString(R.string.common_img_read_error), Toast.LENGTH_SHORT).show();
								}
							});
					}
				});
			}
		});
		report_image_list = findViewById(R.id.report_image_list);
        // The footer shows load progress and a button. Pressing the button drops the footer and
        // sets the stop flag, so the loader loop quits before its next page.
        loadMoreView = View.inflate(this, R.layout.load_more, null);
        textView_load=loadMoreView.findViewById(R.id.textView_load);
        btn_load=loadMoreView.findViewById(R.id.btn_load);
        btn_load.setVisibility(View.VISIBLE);
		btn_load.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(report_image_list.getFooterViewsCount()>0)
					report_image_list.removeFooterView(loadMoreView);
				isGetImage_Tag=2;
			}
		});

		// The footer is added before initImageListView sets the adapter, because on older Android
		// releases ListView only accepts footers before an adapter is set.
		report_image_list.addFooterView(loadMoreView);

		initImageListView();

		// Must run after initImageListView, since it appends the first page to adapter_image.
		SetImageListData();
	}

	@Override
	public void finish() {
		// The stop flag ends the loader loop at its next check. Clearing the shared byte vector
		// makes any late reply return early in SetImageListViewImage.
		isGetImage_Tag=2;
		SunCompData.reportImgbytes=null;
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Repeated here because onDestroy can run without finish, for example when the system
		// destroys the activity.
		isGetImage_Tag=2;
		SunCompData.reportImgbytes=null;
		super.onDestroy();
	}

	private void initImageListView(){
		List<Object> items = new ArrayList<Object>();
		adapter_image = new SunListAdapter(items) {
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
                if (convertView == null) {
                	holder = new ViewHolder();
    				convertView=View.inflate(Report_Details_Images.this, R.layout.report_datails_image_item, null);
    				holder.content_image = convertView.findViewById(R.id.content_image);
    				convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
                // The adapter list holds only pages already loaded, in the order their replies
                // arrived, so position indexes that list and not OneRptFileInfo.
                final RptInfo _info =(RptInfo) adapter_image.getItem().get(position);
                // The image view's tag holds the IMAGE_INDEX it last showed. When a recycled row
                // already shows the same page, the load is skipped, so the picture is not reloaded
                // and does not flicker.
                if(holder.content_image.getTag()!=null && _info.getIMAGE_INDEX() == (Integer)holder.content_image.getTag()) {
					Log.i("DEBUG", "FLICKER PROBLEM.");
				}else{
                	holder.content_image.setTag(_info.getIMAGE_INDEX());
					if (_info.getisGetBilImage()) {
						holder.content_image.setVisibility(View.VISIBLE);
						RequestOptions options = new RequestOptions()
								.skipMemoryCache(true)//跳过内存缓存
								.diskCacheStrategy(DiskCacheStrategy.NONE)//跳过磁盘缓存
								.dontAnimate();//取消动画
						if(_info.getRPT_IMAGE()!=null) {
							mRequestManager.load(_info.getRPT_IMAGE()).apply(options).into(holder.content_image);
						}
					}else{
						// A row whose page is not fetched cancels any earlier Glide load into the
						// recycled view before hiding it.
						mRequestManager.clear(holder.content_image);
						holder.content_image.setVisibility(View.GONE);
					}
				}
				return super.getView(position, convertView, parent);
			}
		};

		report_image_list.setAdapter(adapter_image);
		report_image_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Every row passes the whole URL list, with the tapped row's position as the
				// starting page.
				ArrayList<String> url = img_url ;
				Intent intent=new Intent(Report_Details_Images.this,ReportImage_Activity.class);
				intent.putStringArrayListExtra("url",url);
				intent.putExtra("position",position);
				startActivityForResult(intent, REFRESH);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply to this request refreshes the rows; any other result leaves the
		// list as it is.
		if(resultCode==RESULT_OK&&requestCode==REFRESH){
			adapter_image.notifyDataSetChanged();
		}
	}

	/**
	 * Reads the launch extras and seeds the page list. Without BilImageInfo, or with an
	 * IMAGE_COUNT of zero or less, nothing is loaded and the list stays empty. isBillImage becomes
	 * true only when the extra's text is exactly T.
	 */
	private void SetImageListData(){
		RptInfo BilImageInfo=null;
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("BilImageInfo"))
				BilImageInfo=(RptInfo) bundle.get("BilImageInfo");
			if(bundle.containsKey("PicDescription")){
				PicDescription = bundle.get("PicDescription").toString();
			}
			if(bundle.containsKey("isBillImage")){
				isBillImage = (bundle.get("isBillImage").toString().equals("T"))?true:false;
			}
			if(bundle.containsKey("SearchData")){
				try {
					// Bad JSON is ignored; SearchData then stays null and is replaced by an empty
					// array below.
					SearchData = new JSONArray(bundle.get("SearchData").toString());
				} catch (final JSONException e) {
				}
			}
		}
		if(BilImageInfo==null)
			return;
		if(SearchData==null)
			SearchData=new JSONArray();
		final String _TitleString=BilImageInfo.getRPT_REM();
		if(!TextUtils.isEmpty(_TitleString))
			title_textView.setTitleText(_TitleString);
		final int iCount=BilImageInfo.getIMAGE_COUNT();
		if(iCount<=0)
			return;
		OneRptFileInfo=new ArrayList<Object>();
		// Placeholders are capped at 100. With an IMAGE_COUNT of 250, pages 0 to 99 are built, and
		// each one still records the full count of 250.
		for(int i=0;i<iCount && i<100;i++) {
			RptInfo _info = new RptInfo();
			_info.setBIL_ID(BilImageInfo.getBIL_ID());
			_info.setBIL_NO(BilImageInfo.getBIL_NO());
			_info.setRPT_FILENAME(BilImageInfo.getRPT_FILENAME());
			_info.setRPT_IS_USRDEF(BilImageInfo.getRPT_IS_USRDEF());
			_info.setRPT_MODID(BilImageInfo.getRPT_MODID());
			_info.setRPT_REM(String.format(getString(R.string.audit_bilpageno), (i + 1)));
			_info.setIMAGE_COUNT(iCount);
			_info.setITEM_INDEX(BilImageInfo.getITEM_INDEX());
			_info.setIMAGE_INDEX(i);
			_info.setisGetBilImage(false);
			_info.setisShowProgress(true);
			_info.setisShowMsg(false);
			OneRptFileInfo.add(_info);
		}
		// Page 0 reuses the bytes that came with the intent, so it needs no request and is marked
		// as fetched; the loader later skips it.
		RptInfo _info=(RptInfo)OneRptFileInfo.get(0);
		_info.setRPT_IMAGE(BilImageInfo.getRPT_IMAGE());
		if(SunCompData.reportImgbytes==null)
			SunCompData.reportImgbytes=new Vector<byte[]>();
		// Page 0 goes in at index 0 of the shared vector, so pages inserted later by their index
		// line up after it.
		SunCompData.reportImgbytes.add(0,BilImageInfo.getRPT_IMAGE());
		_info.setisGetBilImage(true);
		_info.setisShowProgress(false);
		_info.setisShowMsg(false);
		_info.setERROR_MSG(BilImageInfo.getERROR_MSG());
		// Missing bytes for page 0 make it an error row. The loader is then not started, and the
		// intent's error message, if any, is shown as a toast.
		if(_info.getRPT_IMAGE() == null) {
			_info.setisShowMsg(true);
		}
		adapter_image.getItem().add(_info);
		adapter_image.notifyDataSetChanged();
		if(!_info.getisShowMsg())
			Get_BilReport_Image(iCount);
		else
		if(!TextUtils.isEmpty(_info.getERROR_MSG()))
			SunToast.makeText(Report_Details_Images.this,_info.getERROR_MSG(), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Builds the URL list, then starts the sequential page loader. iCount is the full page count
	 * from the intent and is used only for the progress text, while the loop runs over the
	 * placeholders, of which there are at most 100.
	 */
	private void Get_BilReport_Image(final int iCount){
		// Clears any earlier stop so that the loop can start.
		isGetImage_Tag=0;
		if(OneRptFileInfo!=null) {
			for (int i = 0; i < OneRptFileInfo.size(); i++) {
				RptInfo _info = (RptInfo) OneRptFileInfo.get(i);
				if(isBillImage) {
					img_url.add(i,SunRestClient.generateBillImageUrl(_info,SearchData.toString()));
				}else{
					img_url.add(i,SunRestClient.generateNonBillImageUrl(_info,SearchData.toString()));
				}
			}
		}
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				// Requests run strictly one at a time. Each fetch sets the flag to 1, and the loop
				// sleeps until a reply, an error or a failure sets it back to 0.
				for(int i=0;i<OneRptFileInfo.size();i++) {
					if(isGetImage_Tag==2)
						break;
					// Posts the progress as page i+1 of iCount for the handler to write into the
					// footer; for i equal to 2 with 250 pages, arg1 is 3 and arg2 is 250.
					if(myHandler!=null){
						Message message = myHandler.obtainMessage();
						message.what = 2;
						message.arg1=i+1;
						message.arg2=iCount;
						myHandler.sendMessage(message);
					}
					final RptInfo _info = (RptInfo) OneRptFileInfo.get(i);
					// The HTTP path is used when GlideUtils reports an updated server; otherwise
					// the request goes through SunHandler.
					if(GlideUtils.isServerUpdated()){
						// i equal to 99 is the last of the 100 placeholders, so the too-much toast
						// appears as the final capped page is requested. The i equal to 0 toast
						// appears once at the start.
						if(i==99) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									SunToast.makeText(Report_Details_Images.this,getString(R.string.query_data_too_much), Toast.LENGTH_SHORT).show();
								}
							});

						}
						if(i==0){
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									SunToast.makeText(Report_Details_Images.this, getString(R.string.click_to_details),Toast.LENGTH_SHORT).show();
								}
							});

						}
						// Both fetch methods return at once for page 0 and for any page already
						// marked as fetched. The flag then stays at 0, so the wait below is
						// skipped.
						ExecGet_BilReport_Image_ByIndex_Http(_info);
					}else{
						ExecGet_BilReport_Image_ByIndex(_info);
					}
					while (isGetImage_Tag==1) {		//等待服务器处理图片
						try {
							Thread.sleep(20);
						} catch (final InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}

	/**
	 * Sends one page request over REST. The page is marked as fetched before sending, so it is
	 * never requested twice, and the flag is set to 1 so the loader waits. The two branches differ
	 * only in isRpt, which is F for bill images and T otherwise.
	 */
	private void ExecGet_BilReport_Image_ByIndex_Http(final RptInfo info) {
		if(info.getisGetBilImage())
			return;
		info.setisGetBilImage(true);
		isGetImage_Tag = 1;
		if(isBillImage) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("isCompress","F");
			map.put("Bil_Id", info.getBIL_ID());
			map.put("Bil_No", info.getBIL_NO());
			map.put("ImageIndex", info.getIMAGE_INDEX());
			map.put("isReQuery", "F");
			map.put("Rpt_FileName", info.getRPT_FILENAME());
			map.put("Rpt_IsUsrDef", info.getRPT_IS_USRDEF() ? "T" : "F");
			map.put("isRpt", "F");
			map.put("isRpt_JsonArraySearchStr", SearchData);

			SunRestClient.getReportImage(map, new SunRestCallback<Response>() {

				@Override
				public void onSuccess(Response response) {

					// The page index and count come back as URL-encoded response headers, and the
					// HTTP status message is kept as the page's error text.
					Headers headers = response.headers();
					String error_msg = response.message();
					String img_index = null;
					String img_count = null;
					try {
						img_index = URLDecoder.decode(headers.get("IMAGE_INDEX"), "UTF-8");
						img_count = URLDecoder.decode(headers.get("IMAGE_COUNT"), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					ResponseBody body = (ResponseBody) response.body();
					if ( body != null) {
						try {
							// The list update is posted to the UI thread, and the flag stays 1
							// until the posted SetImageListViewImage clears it there.
							final byte[] RecvFile = body.bytes();
							final JSONObject jo = new JSONObject();
							try {
								jo.put("IMAGE_COUNT", Integer.valueOf(img_count));
								jo.put("IMAGE_INDEX", Integer.valueOf(img_index));
								jo.put("ERROR_MSG", error_msg);
							} catch (JSONException e) {
								e.printStackTrace();
								// A JSON failure shows a toast through the handler and releases
								// the loader for the next page.
								if (myHandler != null) {
									Message message = myHandler.obtainMessage();
									message.what = 1;
									myHandler.sendMessage(message);
								}
								isGetImage_Tag = 0;
								return;
							}
							runOnUiThread(new Runnable() {
								public void run() {
									SetImageListViewImage( jo, RecvFile);
								}
							});
						} catch (IOException e1) {
							e1.printStackTrace();
							isGetImage_Tag = 0;
						}
					}
				}

				@Override
				public void onFail(Throwable t) {
					// Failures and error responses only release the loader; the page stays marked
					// as fetched and is not retried.
					isGetImage_Tag = 0;
				}

				@Override
				public void onError(Response response) {
					isGetImage_Tag = 0;
				}
			});
		}else{
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("isCompress","F");
			map.put("Bil_Id", info.getBIL_ID());
			map.put("Bil_No", info.getBIL_NO());
			map.put("ImageIndex", info.getIMAGE_INDEX());
			map.put("isReQuery", "F");
			map.put("Rpt_FileName", info.getRPT_FILENAME());
			map.put("Rpt_IsUsrDef", info.getRPT_IS_USRDEF() ? "T" : "F");
			// Report images send isRpt T; apart from that this branch matches the bill branch.
			map.put("isRpt", "T");
			map.put("isRpt_JsonArraySearchStr", SearchData);

			SunRestClient.getReportImage(map, new SunRestCallback<Response>() {

				@Override
				public void onSuccess(Response response) {

					Headers headers = response.headers();
					String error_msg = response.message();
					String img_index = null;
					String img_count = null;
					try {
						img_index = URLDecoder.decode(headers.get("IMAGE_INDEX"), "UTF-8");
						img_count = URLDecoder.decode(headers.get("IMAGE_COUNT"), "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					ResponseBody body = (ResponseBody) response.body();
					if ( body != null) {
						try {
							final byte[] RecvFile = body.bytes();
							final JSONObject jo = new JSONObject();
							try {
								jo.put("IMAGE_COUNT", Integer.valueOf(img_count));
								jo.put("IMAGE_INDEX", Integer.valueOf(img_index));
								jo.put("ERROR_MSG", error_msg);
							} catch (JSONException e) {
								e.printStackTrace();
								if (myHandler != null) {
									Message message = myHandler.obtainMessage();
									message.what = 1;
									myHandler.sendMessage(message);
								}
								isGetImage_Tag = 0;
								return;
							}
							runOnUiThread(new Runnable() {
								public void run() {
									SetImageListViewImage(jo, RecvFile);
								}
							});
						} catch (IOException e1) {
							e1.printStackTrace();
							isGetImage_Tag = 0;
						}
					}
				}

				@Override
				public void onFail(Throwable t) {
					isGetImage_Tag = 0;
				}

				@Override
				public void onError(Response response) {
					isGetImage_Tag = 0;
				}
			});
		}
	}

	/**
	 * Sends the same page request as JSON to a named server procedure: the audit procedure for
	 * bill images and the report procedure otherwise. If the JSON cannot be built, a toast is
	 * shown and the method returns without setting the flag, so the loader moves on at once while
	 * the page stays marked as fetched.
	 */
	private void ExecGet_BilReport_Image_ByIndex(final RptInfo info){
		if(info.getisGetBilImage())
			return;
		info.setisGetBilImage(true);
		JSONObject _jo=new JSONObject();
		try {
			_jo.put("BIL_ID", info.getBIL_ID());
			_jo.put("BIL_NO", info.getBIL_NO());
			_jo.put("RPT_FILENAME", info.getRPT_FILENAME());
			_jo.put("RPT_ISUSRDEF", info.getRPT_IS_USRDEF()?"T":"F");
			_jo.put("ITEM_INDEX", info.getITEM_INDEX());
			_jo.put("IMAGE_INDEX", info.getIMAGE_INDEX());
			_jo.put("IS_REQUERY", "F");
			_jo.put("IS_COMPRESS", "F");
			_jo.put("Data",SearchData);
		} catch (JSONException ex) {
			if(myHandler!=null){
				Message message = myHandler.obtainMessage();
	            message.what = 1;
	            myHandler.sendMessage(message);
			}
			return;
		}
		// Set only after the request object is complete, so the loop waits only when a call is
		// really sent.
		isGetImage_Tag=1;
		if(isBillImage)
		SunHandler.ExecSunServerProc(SunCompData, "Get_BilReport_Image_Audit_ByIndex", _jo, true,null,SunCompData.Pub_CompInfo.getLoginId(),
		new SunHandler.ServerCallBack_RecvData() {
			@Override
			public void onExec_Error(final int ErrorCode, final String ErrorStr) {
				// An error releases the loader. A success hands the server's JSON and bytes
				// straight to SetImageListViewImage.
				isGetImage_Tag = 0;
			}
			@Override
			public void onExec_Success(final String ProcName, final NetData_New AData,final JSONObject JsonObj,final byte[] RecvFile) {
				SetImageListViewImage(JsonObj,RecvFile);
			}
		});
		else
		SunHandler.ExecSunServerProc(SunCompData, "Get_BilReport_Image_Rpt_ByIndex", _jo, true,null,SunCompData.Pub_CompInfo.getLoginId(),
		new SunHandler.ServerCallBack_RecvData() {
			@Override
			public void onExec_Error(final int ErrorCode, final String ErrorStr) {
				isGetImage_Tag = 0;
			}
			@Override
			public void onExec_Success(final String ProcName, final NetData_New AData,final JSONObject JsonObj,final byte[] RecvFile) {
				SetImageListViewImage(JsonObj,RecvFile);
			}
		});
	}

	/**
	 * Applies one page reply. Clearing the flag first lets the loader request the next page. A
	 * null shared vector means the activity has finished, so the reply is dropped.
	 */
	private void SetImageListViewImage(final JSONObject _jo1, byte[] RecvFile){
		isGetImage_Tag = 0;
		int _ImageIndex=_jo1.optInt("IMAGE_INDEX");
        int _Image_Count=_jo1.optInt("IMAGE_COUNT");
		if(SunCompData.reportImgbytes==null)
			return;
        // Stores the bytes at the page's index in the shared vector. Because pages after page 0
        // arrive in order, index n lands at position n.
        SunCompData.reportImgbytes.add(_ImageIndex, RecvFile);
		if(_ImageIndex>=0){
			if (adapter_image != null) {
				for (int i = 0; i < OneRptFileInfo.size(); i++) {
					RptInfo _info = (RptInfo) OneRptFileInfo.get(i);
					// Finds the placeholder with the reply's page index; empty or missing bytes
					// turn it into an error row.
					if (_info.getIMAGE_INDEX() == _ImageIndex) {
						_info.setisShowProgress(false);
						_info.setisShowMsg(false);
						_info.setERROR_MSG(_jo1.optString("ERROR_MSG"));
						_info.setIMAGE_COUNT(_jo1.optInt("IMAGE_COUNT"));
						_info.setRPT_IMAGE(null);
						if (RecvFile != null && RecvFile.length > 0)
							_info.setRPT_IMAGE(RecvFile);
						else
							_info.setisShowMsg(true);
						// The hundredth placeholder is the last one built, so the footer is hidden
						// once it arrives.
						if(i==99)loadMoreView.setVisibility(View.GONE);
						// Appended rather than inserted, so the adapter order is the order of
						// arrival.
						adapter_image.getItem().add(_info);
						adapter_image.notifyDataSetChanged();
						break;
					}
				}
			}
		}
        // The footer is removed once the last page has replied; with an IMAGE_COUNT of 3, the
        // reply for index 2 gives 2 + 1 >= 3. A reply without IMAGE_COUNT reads as 0 through
        // optInt and removes the footer as well.
        if (_ImageIndex + 1 >= _Image_Count) {
            if (report_image_list.getFooterViewsCount() > 0)
                report_image_list.removeFooterView(loadMoreView);
        }
	}
	/**
	 * Created during construction, so it runs on the main thread's looper. what 1 shows the JSON
	 * error toast; what 2 makes the footer button visible and writes the page progress text from
	 * arg1 and arg2.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				SunToast.makeText(Report_Details_Images.this,
						getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
				break;
			case 2:
				if(btn_load!=null && btn_load.getVisibility()!=View.VISIBLE) {
					btn_load.setVisibility(View.VISIBLE);
				}
				if(textView_load!=null){
					textView_load.setText(String.format(getString(R.string.audit_loadpageno),msg.arg1,msg.arg2));
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	private class ViewHolder {
		public PhotoView content_image;
	}

	/**
	 * 分享图片
	 */
	private ArrayList<Uri> shareMultiImageWithUri() {
		// Runs on the pool thread from the share button. It decodes each adapter row's stored page
		// to a Bitmap and inserts it into the media store, titled with the file name, an
		// underscore and the page index, with RPT_REM as the description. The returned URIs are
		// collected, and a null URL skips that page. An exception ends the scan, shows an alert on
		// the UI thread and returns the URIs gathered so far.
		ArrayList<Uri> uriArrayList = new ArrayList<Uri>();
		try{
			int adapter_count = adapter_image.getCount();
			for (int i = 0; i < adapter_count; i++) {
				RptInfo _info =(RptInfo) adapter_image.getItem(i);
				if(_info.getRPT_IMAGE() != null){
					Bitmap bitMap = Common.Bytes2Bitmap(_info.getRPT_IMAGE());
					if(bitMap != null){
						//若图片可下载则保存到相册，并返回该文件的Uri路径；若无法下载则返回空
						String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitMap, _info.getRPT_FILENAME()+"_"+_info.getIMAGE_INDEX(), _info.getRPT_REM());
						if(url != null) {
							Uri uri= Uri.parse(url);
							uriArrayList.add(uri);
						}
					}
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
			runOnUiThread(new Runnable() {
				public void run() {
					SunAlert.showAlert(Report_Details_Images.this, e.getMessage(),getString(R.string.msg_sys_tip));
				}
			});
		}
		return uriArrayList;
	}
}
