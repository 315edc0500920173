/*
 * Shows one bill's header fields, attached files and report page images, for the bill named by
 * BIL_ID and BIL_NO in the launching intent. onCreate requests the header, SetListViewData groups
 * its rows and then asks for the attachment list, and SetDetailsListView_AttrFileList appends
 * those rows to the same adapter. The first switch to the image tab requests the report templates:
 * a single template runs in OneRptFileInfo mode, where its pages are fetched full size, while
 * several templates become rows in adapter_image and get compressed thumbnails. Each image fetch
 * goes either through the REST client (when GlideUtils.isServerUpdated) or through a SunHandler
 * server procedure, and both paths end in SetImageListViewImage. A pool-thread loop in
 * Get_BilReport_Image sends these fetches one at a time and coordinates through the volatile
 * isGetImage_Tag, while page bytes also go into the shared SunCompData.reportImgbytes, which
 * finish and onDestroy null out.
 */
package com.eldedex.app;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.androidcomm.glidehelper.RotateTransformation;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.data.AttrFileInfo;
import com.eldedex.data.BilDetailsInfo;
import com.eldedex.data.RptInfo;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.http.models.BillAttrFileListModels;
import com.eldedex.http.models.BillAttrFileRowInfoModels;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunRadioGroup;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.eldedex.ui.photoView.PhotoView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class BillHead_Details extends BaseActivity {
	private SunImageButton BackBtn,SetupBtn;
	private TitleTextView title_textView;
	private SunRadioGroup group_bar;
	private ListView billhead_details_list,billhead_image_list;
	private RelativeLayout billhead_image_layout;
	private PhotoView billhead_image;
	private ImageView iv_rotate_image;
	/**
	 * Rotation in degrees applied to the single-page image; each press of the rotate button adds
	 * 90 and wraps 360 back to 0, so only 0, 90, 180 and 270 occur.
	 */
	private int rotateAngle;
	/**
	 * Raw bytes of the page last shown in billhead_image; the rotate button reloads from these
	 * bytes with the new angle instead of transforming what the view already shows.
	 */
	private byte[] rotateByteArray;

	private SunListAdapter adapter,adapter_image;
	private LoadingViewUtils viewUtils;
	private View loadMoreView;
	private Button btn_load;
	private TextView textView_load;
	/**
	 * Sent as the requery flag of the next image request and then cleared, so only the first
	 * request of a run carries "T"; the REST path sets it back to true whenever it asks for image
	 * index 0.
	 */
	private boolean isReGetBilImage=true;
	/**
	 * Fetch state shared by the pool-thread loop and the callbacks: 0 idle, 1 a request is in
	 * flight, 2 stop fetching. It is volatile because the loop polls it on one thread while UI and
	 * network callbacks write it on others.
	 */
	private volatile int isGetImage_Tag=0;

	private String BIL_NO,BIL_ID,HTabName,BTabName,FldID,FldNo,FldDd;
	private int BIL_ITM;
	/**
	 * Stays null unless the template response holds exactly one template; it then holds that
	 * template, and once the first image response reports more than one page it is refilled with
	 * one RptInfo per page.
	 */
	private List<Object> OneRptFileInfo=null;
	/**
	 * Makes sure the template list is requested only on the first switch to the image tab.
	 */
	private boolean isFirstGetRptCount=true;
	private boolean isGotoByCust=false;
	private boolean isGotoByPrdt=false;
	private boolean isGotoBySalm=false;
	RequestManager mRequestManager;
	private static final int SHOW=	1;
	private static final int HIDE=	2;
	/**
	 * Set from the intent. It decides whether the cancel option appears and, together with
	 * SO_Is_Canceled, whether finish returns RESULT_OK.
	 */
	private boolean SO_Show_Cancel_Btn=false;
	/**
	 * Becomes true only after SO_DELETE answers OK = "Y".
	 */
	private boolean SO_Is_Canceled=false;
	/**
	 * Product number and name split from the PRD_NO header value and passed on to Common.callPrdt
	 * when that row is tapped.
	 */
	private String BIL_NO_Detail="",BIL_NAME="";
	/**
	 * Filled by Get_BilReport_Image with one URL per OneRptFileInfo entry, inserted at that
	 * entry's index, and handed to ReportImage_Activity together with the clicked position.
	 */
	ArrayList<String> img_url = new ArrayList<>();//将图片路径加进集合
	/**
	 * Hides the progress dialog raised by handler message 3 or by CancelData;
	 * SetImageListViewImage calls it on most of its exit paths so the dialog does not stay up.
	 */
	public void InvisibleProDialog() {
		viewUtils.dismissProgressDialog();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_billhead_details);
		viewUtils=new LoadingViewUtils(this);
		mRequestManager= GlideApp.with(this);
		// The shared page buffer is nulled by finish and onDestroy and appended to by
		// SetImageListViewImage, so it is recreated here for each new screen.
		if (SunCompData.reportImgbytes==null){
			SunCompData.reportImgbytes=new Vector<>();
		}
		String TitleString="";
		// Any key that is absent leaves its field null, or 0/false for the primitive fields; later
		// requests send those values as they are.
		Bundle bundle = BillHead_Details.this.getIntent().getExtras();
		if (bundle!=null){
			if (bundle.containsKey("TitleString"))	{		TitleString=bundle.getString("TitleString");}
			if (bundle.containsKey("HTabName"))		{		HTabName=bundle.getString("HTabName"); }
			if (bundle.containsKey("BTabName"))		{		BTabName=bundle.getString("BTabName");}
			if (bundle.containsKey("FldID"))		{		FldID=bundle.getString("FldID");}
			if (bundle.containsKey("FldNo"))		{		FldNo=bundle.getString("FldNo");}
			if (bundle.containsKey("FldDd"))		{		FldDd=bundle.getString("FldDd");}
			if (bundle.containsKey("BIL_ID"))		{		BIL_ID=bundle.getString("BIL_ID");}
			if (bundle.containsKey("BIL_NO"))		{		BIL_NO=bundle.getString("BIL_NO");}
			if (bundle.containsKey("BIL_ITM"))		{		BIL_ITM=bundle.getInt("BIL_ITM");}
			if (bundle.containsKey("isGotoByCust")) {		isGotoByCust=bundle.getBoolean("isGotoByCust");}
			if (bundle.containsKey("isGotoByPrdt")) {		isGotoByPrdt=bundle.getBoolean("isGotoByPrdt");}
			if (bundle.containsKey("isGotoBySalm")) {		isGotoBySalm=bundle.getBoolean("isGotoBySalm");}

			if (bundle.containsKey("SO_Show_Cancel_Btn")) {		SO_Show_Cancel_Btn=bundle.getBoolean("SO_Show_Cancel_Btn");}
		}
		if (TextUtils.isEmpty(TitleString)) TitleString=BillHead_Details.this.getString(R.string.sysshow_detailtitle);
		// When only a bill type arrives without table names, an SO bill gets fixed header and body
		// tables and key fields; any other bill type keeps the values it was given.
		if (!TextUtils.isEmpty(BIL_ID) && (TextUtils.isEmpty(HTabName) || TextUtils.isEmpty(FldNo))) {
			if (BIL_ID.equals("SO")) {
				HTabName = "MF_POS";
				BTabName = "TF_POS";
				FldID = "OS_ID";
				FldNo = "OS_NO";
				FldDd = "OS_DD";
			}
		}
		title_textView=findViewById(R.id.title_textView);
		title_textView.setTitleText(TitleString);
		
		BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new View.OnClickListener() {								
			@Override
			public void onClick(View v) {
				BillHead_Details.this.finish();
			}
		});
		
		 SetupBtn = findViewById(R.id.title_setupbtn);
		 SetupBtn.setImageDrawable(Common.getDrawable(this, R.drawable.sun_title_btn_share));
		 // Share stays hidden until SetImageListViewImage receives image data for the
		 // single-template view.
		 SetupBtn.setVisibility(View.INVISIBLE);
		 SetupBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
								shareImage();
			}
		 });

		// The cancel option appears only when the caller asked for it, the bill type is SO and
		// there is a bill number to cancel.
		if (SO_Show_Cancel_Btn && BIL_ID.equals("SO") && !TextUtils.isEmpty(BIL_NO)){
			 TextView title_rightfont=findViewById(R.id.title_rightfont);
			 title_rightfont.setText(getString(R.string.cancel));
				title_rightfont.setVisibility(View.VISIBLE);
				title_rightfont.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Asks for confirmation first: OK runs CancelData with this bill number,
						// and the other button only dismisses the dialog.
						SunAlert.showAlert(BillHead_Details.this,String.format(BillHead_Details.this.getString(R.string.addso_activity_cancel_ask),BIL_NO), BillHead_Details.this.getString(R.string.msg_setting_alert), BillHead_Details. this
								.getString(R.string.app_ok), BillHead_Details. this
								.getString(R.string.app_cancel),
								new DialogInterface.OnClickListener() { // 点击"是"
									@Override
									public void onClick(DialogInterface arg0,
														 int arg1) {
										CancelData(BIL_NO);
									}
								},
								new DialogInterface.OnClickListener() { // 点击"否"
									@Override
									public void onClick(
											DialogInterface arg0, int arg1) {
										arg0.dismiss();
									}
								});
					}

				});
		 }
		 
		 billhead_details_list = findViewById(R.id.billhead_details_list);
		 // The details adapter must exist before ExecGet_BilDetails_Head_Bill at the end of
		 // onCreate, because SetListViewData returns early when adapter is null.
		 initListView();
		 
		 // show image
		 billhead_image_list = findViewById(R.id.billhead_image_list);
		 billhead_image_layout=findViewById(R.id.billhead_image_layout);
		 billhead_image = findViewById(R.id.billhead_image);
		 // 启用图片缩放功能
		 billhead_image.enable();
		 billhead_image.setMaxScale(2.5f);
		 billhead_image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		 billhead_image.enableRotate();
		 billhead_image.setOnLongClickListener(new View.OnLongClickListener() {
			 @Override
			 public boolean onLongClick(View v) {
				// Opens the save/share menu; returning false leaves the long press unconsumed.
				image_click();
				return false;
			 }
		 });
		 iv_rotate_image=findViewById(R.id.iv_rotateBitmap);

		rotateAngle=0;
		 iv_rotate_image.setOnClickListener(new View.OnClickListener() {
			 @Override
			 public void onClick(View v) {
				 // Example: at 270 a press gives 360, which wraps to 0, so the image returns to
				 // upright.
				 rotateAngle=rotateAngle+90;
				 if(rotateAngle==360){
					rotateAngle=0;
				 }
				 if (rotateByteArray!=null && rotateByteArray.length>0){
					 // Memory and disk caching are both off, so each press decodes the stored
					 // bytes again with the new RotateTransformation; the override caps the
					 // decoded size at 1280 by 2048.
					 RequestOptions options = new RequestOptions()
							 .skipMemoryCache(true)
							 .diskCacheStrategy(DiskCacheStrategy.NONE)
							 .override(1280,2048)
							 .transform(new RotateTransformation(rotateAngle))
							 .dontAnimate();
					 mRequestManager.asBitmap()
							 .load(rotateByteArray)
							 .apply(options)
							 .into(billhead_image);
				 }else{
				 	// With no stored bytes there is nothing to rotate, so any pending Glide load
				 	// into the view is cleared.
				 	mRequestManager.clear(billhead_image);
				 }

			 }
		 });
		 
		 // A single footer row carries the page progress text (handler message 4) and a button
		 // that stops further fetching.
		 loadMoreView = View.inflate(BillHead_Details.this,R.layout.load_more,null);                       
		 textView_load=loadMoreView.findViewById(R.id.textView_load);
		 btn_load=loadMoreView.findViewById(R.id.btn_load);
		 btn_load.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The footer goes away and the stop flag makes the Get_BilReport_Image loop exit
				// before its next item; a request already in flight still finishes.
				if (billhead_image_list.getFooterViewsCount()>0) billhead_image_list.removeFooterView(loadMoreView);
				isGetImage_Tag=2;
			}
		});
		 // The footer is added before initImageListView sets the adapter, which older ListView
		 // versions require for footer views.
		 billhead_image_list.addFooterView(loadMoreView);		
		 initImageListView();
		 
		 group_bar=findViewById(R.id.group_bar);
		 group_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// First tab: only the header/attachment list is visible.
				if (checkedId==R.id.RadioButton1){
					billhead_details_list.setVisibility(View.VISIBLE);
					billhead_image_list.setVisibility(View.GONE);
					billhead_image_layout.setVisibility(View.GONE);
				}else if (checkedId==R.id.RadioButton2){
					billhead_details_list.setVisibility(View.GONE);
					// Second tab: the single-image layout is shown only when exactly one template
					// is loaded; otherwise, including before any templates have arrived, the image
					// list is shown.
					if (OneRptFileInfo==null || OneRptFileInfo.size()!=1){
						billhead_image_list.setVisibility(View.VISIBLE);
					}else{
						billhead_image_layout.setVisibility(View.VISIBLE);
					}
					if (isFirstGetRptCount){
						isFirstGetRptCount=false;
						// The template request runs only once, so coming back to this tab later
						// keeps whatever has already loaded.
						ExecGet_BilReport_Count_Bill();
					}
				}
			}
		});
		 
		 // Starts the whole chain: header rows, then the attachment list, and the image tab data
		 // only on demand.
		 ExecGet_BilDetails_Head_Bill();
	}

	//long click image
	public void image_click(){
		// Menu index 0 saves and index 1 shares, matching the switch below.
		String[] _items=new String[]{getString(R.string.audit_detail_save),getString(R.string.audit_detail_share)};
		SunAlert.showAlert(BillHead_Details.this, null, _items,
				null,new SunAlert.OnAlertSelectId(){					
					@Override
					public void onClick(int whichButton) {
						switch (whichButton){
							case 0:
								saveImage();
								break;
							case 1:
								shareImage();
								break;
							default:
								break;
						}
					}		        	 
				});
	}
	//save image
	protected void saveImage() {
		// Nothing is saved until a template has been loaded.
		if (OneRptFileInfo==null || OneRptFileInfo.size()==0) return;
		int adapter_count=adapter_image.getCount();
		Bitmap bitMap=null;
		// With one entry its bytes are used. Otherwise the loop keeps the last adapter row that
		// has bytes, so only one bitmap is saved; for example, with rows 1 and 2 loaded and row 3
		// pending, row 2 is saved.
		if (OneRptFileInfo.size()==1){
			RptInfo _info=(RptInfo)OneRptFileInfo.get(0);
			bitMap=Common.Bytes2Bitmap(_info.getRPT_IMAGE());
		}else{
			for(int i=0; i<adapter_count; i++){
				RptInfo _info=(RptInfo)adapter_image.getItem(i);
				if(_info.getRPT_IMAGE()!=null){
					bitMap=Common.Bytes2Bitmap(_info.getRPT_IMAGE());
				}
			}
		}
		// The confirmation toast is shown whenever a bitmap was decoded and handed to insertImage,
		// under the title "tboss" with an empty description.
		if (bitMap!=null) {
			// insert the bitmap into the media store as image
			MediaStore.Images.Media.insertImage(getContentResolver(), bitMap,
					"tboss", "");
			SunToast.makeText(BillHead_Details.this,getString(R.string.common_save_ok), Toast.LENGTH_LONG).show();
		}

	}
	//share image
	private void shareImage(){
		if (OneRptFileInfo==null || OneRptFileInfo.size()==0) return;
		// Decoding and the MediaStore inserts run on a pool thread; the messages are shown back on
		// the UI thread. Each image is written to the gallery so it has a content URI for the
		// share intent.
		ThreadPoolUtil.execute(new Runnable() {
			@Override
			public void run() {
				ArrayList<Uri> imageList=shareMultiImageWithUri(OneRptFileInfo);
				if (imageList.size()>0){
					// The share text is filled with the signed-in user's name and the app name;
					// the subject comes from the first entry's remark and this bill number.
					String _msgText=String.format(getString(R.string.common_sendby_usr),SunCompData.Pub_CompInfo.getSysUserName(),getString(R.string.app_name));
					RptInfo _info=(RptInfo)OneRptFileInfo.get(0);
					Intent share_intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
					// The chooser is started from a pool thread with the activity context,
					// together with the new-task flag.
					share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					share_intent.putExtra(Intent.EXTRA_SUBJECT,_info.getRPT_REM()+" - "+BIL_NO);
					share_intent.putExtra(Intent.EXTRA_TEXT, _msgText);
					share_intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageList);
					share_intent.setType("image/*");
					try{
						startActivity(Intent.createChooser(share_intent,BillHead_Details.this.getString(R.string.common_select_tools)));
					}catch (ActivityNotFoundException ce){
						BillHead_Details.this.runOnUiThread(new Runnable() {
							public void run() {
								SunToast.makeText(BillHead_Details.this, BillHead_Details.this.getString(R.string.common_nofound_tools), SunToast.LENGTH_SHORT).show();
							}
						});
					}
				}else{
					// An empty URI list means no image could be decoded or inserted, which is
					// reported as a read error.
					BillHead_Details.this.runOnUiThread(new Runnable() {
						public void run() {
							SunToast.makeText(BillHead_Details.this, BillHead_Details.this.getString(R.string.common_img_read_error), SunToast.LENGTH_SHORT).show();
						}
					});
				}
			}
		});
	}
	/**
	 * Row views for both bil_details_item and bil_image_item; each layout fills only the fields it
	 * looks up, and the others stay null.
	 */
	private class ViewHolder{
		public LinearLayout itemlayout;
		public LinearLayout content_itemlayout;
		public TextView contact_grouplab;
		public TextView content_lab;
		public TextView content_value;
		public TextView content_msg;
		public PhotoView content_image;
		public ProgressBar content_progress;
		public ImageView contact_gotoimg;
	}
	/**
	 * Row view for the single-template page list, which has only an image.
	 */
	private class ViewHolder_OneRpt{
		public PhotoView content_image;
	}
	/**
	 * A Handler created without a Looper binds to the thread that builds the activity, the main
	 * thread, so worker code posts UI changes here: 1 refreshes the image list, 2 shows a JSON
	 * error, 3 shows the blocking progress dialog, and 4 updates the footer page counter.
	 */
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					if (adapter_image!=null)  adapter_image.notifyDataSetChanged();
					break;
				case 2:
					SunToast.makeText(BillHead_Details.this, getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
					break;
				case 3:
					viewUtils.showProgressDialog(getString(R.string.audit_getimage_now),false);
					break;
				case 4:
					if (btn_load!=null && btn_load.getVisibility()!=View.VISIBLE) btn_load.setVisibility(View.VISIBLE);
					// Example: arg1 = 3 and arg2 = 10 fill the audit_loadpageno text with 3 and
					// 10, that is page 3 of 10.
					if (textView_load!=null) textView_load.setText(String.format(getString(R.string.audit_loadpageno),msg.arg1,msg.arg2));
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	private void initListView() {
		// The list mixes three kinds of rows: BilDetailsInfo header fields, BilDetailsInfo group
		// labels (those with a group name), and AttrFileInfo attachment rows. getView and the
		// click handler choose between them by runtime class name.
		List<Object> items = new ArrayList<>();
		adapter=new SunListAdapter(items){
			public View getView(int position, View convertView, ViewGroup parent) {
				Object obj=adapter.getItem().get(position);
				ViewHolder holder;
				if(obj!=null){
					// 如果缓存convertView为空,则需要创建View
					if( convertView == null ){
						holder = new ViewHolder();
						// 根据自定义的Item布局加载布局
						convertView = View.inflate(BillHead_Details.this, R.layout.bil_details_item, null);
						holder.itemlayout=convertView.findViewById(R.id.itemlayout);
						holder.content_itemlayout=convertView.findViewById(R.id.content_itemlayout);
						holder.contact_grouplab=convertView.findViewById(R.id.contact_grouplab);
						holder.content_lab=convertView.findViewById(R.id.content_lab);
						holder.content_value=convertView.findViewById(R.id.content_value);
						holder.contact_gotoimg=convertView.findViewById(R.id.contact_gotoimg);
						convertView.setTag(holder);

					} else {
						// 直接拿取Tag
						holder = (ViewHolder) convertView.getTag();
					}
					// Attachment row: no label, the file name left-aligned with a 16 px left
					// inset, and the arrow always shown because every file can be opened.
					if (obj.getClass().getName().equals("com.eldedex.data.AttrFileInfo")){
						AttrFileInfo _info=(AttrFileInfo)obj;
						holder.itemlayout.setPadding(0,0,0,0);
						holder.content_itemlayout.setVisibility(View.VISIBLE);
						holder.content_itemlayout.setBackgroundResource(R.drawable.sun_listitem);
						holder.contact_grouplab.setVisibility(View.GONE);
						holder.content_lab.setVisibility(View.GONE);
						holder.content_value.setPadding(16,0,6,0);
						holder.content_value.setGravity(Gravity.CENTER_VERTICAL);
						holder.content_value.setText(_info.getFileName());
						holder.contact_gotoimg.setVisibility(View.VISIBLE);
					}else{
						BilDetailsInfo _info=(BilDetailsInfo)obj;
						// A group label row hides the field cell and shows only the group title,
						// with 6 px above it.
						if (!TextUtils.isEmpty(_info.getGroupName())){
							holder.itemlayout.setPadding(0,6,0,0);
							holder.content_itemlayout.setVisibility(View.GONE);
							holder.contact_grouplab.setVisibility(View.VISIBLE);
							holder.contact_grouplab.setText(_info.getGroupName());
						}else{
							holder.content_itemlayout.setVisibility(View.VISIBLE);
							holder.contact_grouplab.setVisibility(View.GONE);
							// Tags come from SetListViewData: 1 first, 2 middle, 3 last, anything
							// else a single-row group. The padding and background make a group
							// read as one block, with gaps only at its ends.
							if (_info.getItemlayoutTag()==1){
								holder.itemlayout.setPadding(0,6,0,0);
								holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_item);
							}else if (_info.getItemlayoutTag()==2){
								holder.itemlayout.setPadding(0,0,0,0);
								holder.content_itemlayout.setBackgroundResource(R.drawable.preference_item);
							}else if (_info.getItemlayoutTag()==3){
								holder.itemlayout.setPadding(0,0,0,6);
								holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_item);
							}else{
								holder.itemlayout.setPadding(0,6,0,6);
								holder.content_itemlayout.setBackgroundResource(R.drawable.preference_single_item);
							}
							holder.content_lab.setVisibility(View.VISIBLE);
							holder.content_lab.setText(_info.getLabName());
							holder.content_value.setPadding(0,0,6,0);
							holder.content_value.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
							holder.content_value.setText(_info.getValueName());

							// The arrow is INVISIBLE rather than GONE, so values stay aligned
							// across rows.
							if (_info.getIsShowGotoImg()){
								holder.contact_gotoimg.setVisibility(View.VISIBLE);
							}else{
								holder.contact_gotoimg.setVisibility(View.INVISIBLE);
							}
						}
					}
				}
				// The prepared convertView goes to SunListAdapter.getView, which returns the view
				// actually used by the list.
				return super.getView(position, convertView, parent);
			}			
		};
		 billhead_details_list.setAdapter(adapter);
		 billhead_details_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// Attachment rows open FileView_Activity with the file's details. Header rows
				// dispatch on field name, and any other row that carries its own bill type and
				// number opens a new BillHead_Details for that linked bill.
				Object obj=adapter.getItem().get(arg2);
				if (obj.getClass().getName().equals("com.eldedex.data.AttrFileInfo")){
					AttrFileInfo _info=(AttrFileInfo)obj;
					Intent intent = new Intent();
					intent.putExtra("BIL_ID", BIL_ID);
					intent.putExtra("BIL_NO", BIL_NO);
					intent.putExtra("BIL_ITM",BIL_ITM);
					intent.putExtra("FILE_INDEX", _info.getFileIndex());
					intent.putExtra("FILE_NAME", _info.getFileName());
					intent.putExtra("FILE_TYPE", _info.getFileType());
					intent.putExtra("FILE_SIZE", _info.getFileSize());
					intent.putExtra("FILE_URL", _info.getFileUrl());
					intent.setClass(BillHead_Details.this, FileView_Activity.class);
					BillHead_Details.this.startActivity(intent);
				}else{
					BilDetailsInfo _info=(BilDetailsInfo)obj;
					if (_info.getFieldName().equals("BODY_COUNT")){
						String TitleString=getString(R.string.audit_bilbodyquery);
						// The body query uses the body table and key fields worked out in
						// onCreate, plus the three goto flags, so it can offer the same
						// drill-downs.
						CallQueryWin.Call_BillBodyQueryWin(BillHead_Details.this,BIL_ID,BIL_NO,BIL_ITM,BTabName,FldID,FldNo,TitleString,isGotoByCust,isGotoByPrdt,isGotoBySalm,0,0,null);
					}else if (_info.getFieldName().equals("SH_STATE")){
						Intent intent = new Intent();
						intent.putExtra("BIL_ID", BIL_ID);
						intent.putExtra("BIL_NO", BIL_NO);
						intent.putExtra("BIL_ITM",BIL_ITM);
						intent.setClass(BillHead_Details.this, ShState_Activity.class);
						BillHead_Details.this.startActivity(intent);
					}else if (_info.getFieldName().equals("CUS_NO")){
						// Customer, salesperson and product drill-downs run only when the row has
						// a non-empty value.
						if (_info.getValue().length()>0){
							Common.callCust(BillHead_Details.this, _info.getValue());
						}
					}else if (_info.getFieldName().equals("SAL_NO")){
						if (_info.getValue().length()>0){
							Common.callSalm(BillHead_Details.this, _info.getValue());
						}
					}else if (_info.getFieldName().equals("PRD_NO")){
						if (_info.getValue().length()>0){
							Common.callPrdt(BillHead_Details.this, _info.getValue(),BIL_NO_Detail,BIL_NAME);
						}
					}else if (!TextUtils.isEmpty(_info.getBil_Id()) && !TextUtils.isEmpty(_info.getBil_No())){
						Intent intent = new Intent();
						intent.putExtra("TitleString", _info.getLabName());
						intent.putExtra("BIL_ID", _info.getBil_Id());
						intent.putExtra("BIL_NO", _info.getBil_No());
						intent.putExtra("BIL_ITM",_info.getBil_Itm());
						intent.setClass(BillHead_Details.this, BillHead_Details.class);
						BillHead_Details.this.startActivity(intent);
					}
				}
            }    	 
		 });			    		
	}
	
	private void initImageListView() {
		List<Object> items = new ArrayList<>();
		adapter_image=new SunListAdapter(items){
			public View getView(int position, View convertView, ViewGroup parent) {
				// Single-template mode shows one page per row as a bare image; multi-template mode
				// shows title, page count and a progress, message or thumbnail state per template.
				if (OneRptFileInfo!=null){
					ViewHolder_OneRpt holder;
					// 如果缓存convertView为空,则需要创建View
					if( convertView == null ){
						holder = new ViewHolder_OneRpt();
						// 根据自定义的Item布局加载布局
						convertView = View.inflate(BillHead_Details.this, R.layout.report_datails_image_item, null);
						holder.content_image=convertView.findViewById(R.id.content_image);
						convertView.setTag(holder);

					} else {
						// 直接拿取Tag
						holder = (ViewHolder_OneRpt) convertView.getTag();
					}
					// The first row has no top gap and every later row gets 6 px.
					if (position==0){
						holder.content_image.setPadding(0,0,0,0);
					}else{
						holder.content_image.setPadding(0,6,0,0);
					}
					RptInfo _info=(RptInfo) adapter_image.getItem().get(position);

					// Each bind loads from the byte array with no memory or disk cache; a row
					// whose bytes are null has its pending Glide load cleared and is hidden, so a
					// recycled view does not show another page.
					RequestOptions options = new RequestOptions()
							.skipMemoryCache(true)
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.dontAnimate();
					if(_info.getRPT_IMAGE()!=null){
						holder.content_image.setVisibility(View.VISIBLE);
						mRequestManager.load(_info.getRPT_IMAGE())
								.apply(options)
								.into(holder.content_image);
					}else{
						mRequestManager.clear(holder.content_image);
						holder.content_image.setVisibility(View.GONE);
					}
				}else{
					ViewHolder holder;
					// 如果缓存convertView为空,则需要创建View
					if( convertView == null ){
						holder = new ViewHolder();
						// 根据自定义的Item布局加载布局
						convertView = View.inflate(BillHead_Details.this, R.layout.bil_image_item, null);
						holder.content_lab=convertView.findViewById(R.id.content_lab);
						holder.content_value=convertView.findViewById(R.id.content_value);
						holder.content_image=convertView.findViewById(R.id.content_image);
						holder.content_progress=convertView.findViewById(R.id.content_progress);
						holder.content_msg=convertView.findViewById(R.id.content_msg);
						convertView.setTag(holder);

					} else {
						// 直接拿取Tag
						holder = (ViewHolder) convertView.getTag();
					}
					RptInfo _info=(RptInfo) adapter_image.getItem().get(position);
					// Title is the report file name plus the page count, filled from IMAGE_COUNT.
					holder.content_lab.setText(_info.getRPT_FILENAME()+" "+String.format(getString(R.string.audit_bilpagecount),_info.getIMAGE_COUNT()));
					holder.content_value.setText(_info.getRPT_REM());
					// State order: while loading only the progress bar shows; after an error only
					// the message shows; otherwise the thumbnail is decoded here on the UI thread
					// at each bind.
					if (_info.getisShowProgress()){
						holder.content_progress.setVisibility(View.VISIBLE);
						holder.content_image.setVisibility(View.GONE);
						holder.content_msg.setVisibility(View.GONE);
					}else{
						holder.content_progress.setVisibility(View.GONE);
						if (_info.getisShowMsg()){
							holder.content_msg.setVisibility(View.VISIBLE);
							holder.content_image.setVisibility(View.GONE);
						}else{
							holder.content_msg.setVisibility(View.GONE);
							holder.content_image.setVisibility(View.VISIBLE);
								Bitmap _bmp=Common.decodeStream(_info.getRPT_IMAGE());
								holder.content_image.setImageBitmap(_bmp);
						}
					}
				}
				return super.getView(position, convertView, parent);
			}			
		};
		 billhead_image_list.setAdapter(adapter_image);
		 billhead_image_list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				// In single-template mode a tap opens ReportImage_Activity with every page URL and
				// the tapped position, so paging starts at that image.
				if(OneRptFileInfo!=null){
					ArrayList<String> url = img_url;
					Intent intent = new Intent(BillHead_Details.this,ReportImage_Activity.class);
					intent.putStringArrayListExtra("url", url);
					intent.putExtra("position", arg2);
					startActivity(intent);
				}else{
					// An id of -1 is what ListView reports for the footer row, so tapping the
					// footer is ignored here.
					if(arg3==-1) return;
					RptInfo _info=(RptInfo) adapter_image.getItem().get(arg2);
					// A row still loading or failed only shows a toast. A loaded row starts a
					// full-size fetch with the progress dialog, flagged as a click so it skips the
					// already-fetched guard and does not touch the busy flag.
					if (_info.getisShowProgress()){
						SunToast.makeText(BillHead_Details.this,getString(R.string.audit_getimage_now), SunToast.LENGTH_SHORT).show();
					}else if (_info.getisShowMsg()){
						SunToast.makeText(BillHead_Details.this,getString(R.string.audit_getimage_error)+", "+_info.getERROR_MSG(), SunToast.LENGTH_SHORT).show();
					}else{
						if (GlideUtils.isServerUpdated()) {
							ExecGetBilReport_Image_Audit_Http(_info, false, true, 0, true);
						}else {
							ExecGet_BilReport_Image_Audit(_info, false, true, 0, true);
						}
					}
				}
			}
		 });		 		
	}

	@Override
	public void finish() {
		// Stopping the loop first keeps pool-thread requests from continuing after the screen
		// closes, and clearing the shared page buffer drops the bytes it holds.
		isGetImage_Tag=2;
		SunCompData.reportImgbytes=null;
		// RESULT_OK goes back only when the caller enabled cancelling and SO_DELETE succeeded;
		// otherwise the default result is left in place.
		if(SO_Show_Cancel_Btn && SO_Is_Canceled){
			setResult(RESULT_OK,new Intent());
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Repeats the stop and cleanup for teardown that does not pass through finish.
		isGetImage_Tag=2;
		SunCompData.reportImgbytes=null;
		super.onDestroy();
	}

	private void ExecGet_BilDetails_Head_Bill(){
		// Without both bill type and number there is nothing to look up, so the screen stays
		// empty.
		if (TextUtils.isEmpty(BIL_ID) || TextUtils.isEmpty(BIL_NO)) return;
		JSONObject _jo=new JSONObject();
		try {
			_jo.put("BIL_ID", BIL_ID);
			_jo.put("BIL_NO", BIL_NO);
			_jo.put("BIL_ITM", BIL_ITM);
			// With org.json, putting a null value removes the key, so table and field names that
			// were never set are left out of the request.
			_jo.put("HTabName", HTabName);
			_jo.put("BTabName", BTabName);
			_jo.put("FldID", FldID);
			_jo.put("FldNo", FldNo);
			_jo.put("FldDd", FldDd);
		} catch (JSONException e1) {
			SunToast.makeText(BillHead_Details.this, getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
			return;
		}
		// The title spinner stays visible until one of the two callbacks hides it.
		title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
		SunHandler.ExecSunServerProc(SunCompData, "Get_BilDetails_Head_Bill", _jo,SunCompData.Pub_CompInfo.getLoginId(),
				new SunHandler.ServerCallBack_RecvData(){
					@Override
					public void onExec_Error(int ErrorCode, String ErrorStr) {
						title_textView.setTitle_ProgressBarVisibility(View.GONE);
					}

					@Override
					public void onExec_Success(String ProcName,NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
						title_textView.setTitle_ProgressBarVisibility(View.GONE);
						SetListViewData(JsonObj);
					}
				});
	}
	private void Exec_Get_Data_BillAttrFileList_Http(){
		if (TextUtils.isEmpty(BIL_ID) || TextUtils.isEmpty(BIL_NO)) return;
		// Same lookup as Exec_Get_Data_BillAttrFileList, but over REST with lowercase parameter
		// names.
		HashMap<String,Object> params = new HashMap<>();
		params.put("bil_id", BIL_ID);
		params.put("bil_no", BIL_NO);
		title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
		SunRestClient.getBillAttrFileList(params, new SunRestCallback<Response<BillAttrFileListModels>>() {
			@Override
			public void onSuccess(Response<BillAttrFileListModels> response) {
				title_textView.setTitle_ProgressBarVisibility(View.GONE);
				BillAttrFileListModels baflm = response.body();
				String bil_id = baflm.getBIL_ID();
				String bil_no = baflm.getBIL_NO();
				int count = baflm.getDataCount();
				List<BillAttrFileRowInfoModels> bafrim = baflm.getData();
				// The REST model is turned back into the JSON shape the server procedure returns
				// (BIL_ID, BIL_NO, DataCount, Data[]), so both paths share
				// SetDetailsListView_AttrFileList.
				JSONObject jo = new JSONObject();
				try {
					jo.put("BIL_ID", bil_id);
					jo.put("BIL_NO", bil_no);
					jo.put("DataCount", count);
					JSONArray ja = new JSONArray();
					for (BillAttrFileRowInfoModels b : bafrim) {
						JSONObject jo1 = new JSONObject();
						jo1.put("FILE_INDEX", b.getFILE_INDEX());
						jo1.put("FILE_NAME", b.getFILE_NAME());
						jo1.put("FILE_TYPE", b.getFILE_TYPE());
						jo1.put("FILE_SIZE", b.getFILE_SIZE());
						jo1.put("FILE_URL", b.getFILE_URL());
						ja.put(jo1);
					}
					jo.put("Data", ja);
				} catch (JSONException e) {
					// On a JSON error the partly built object is still passed on, and the
					// receiver's bill check and optInt defaults decide what is shown.
					e.printStackTrace();
				}
				// The adapter is changed only on the UI thread, so the rows are added through
				// runOnUiThread.
				BillHead_Details.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SetDetailsListView_AttrFileList(jo);
					}
				});
			}

			@Override
			public void onFail(Throwable t) {
				title_textView.setTitle_ProgressBarVisibility(View.GONE);
			}

			@Override
			public void onError(Response<BillAttrFileListModels> response) {
				title_textView.setTitle_ProgressBarVisibility(View.GONE);
			}
		});
	}
	private void Exec_Get_Data_BillAttrFileList(){
		// Server-procedure version of the attachment lookup, used when GlideUtils.isServerUpdated
		// is false.
		if (TextUtils.isEmpty(BIL_ID) || TextUtils.isEmpty(BIL_NO)) return;
		JSONObject _jo=new JSONObject();
		try {
			_jo.put("BIL_ID", BIL_ID);
			_jo.put("BIL_NO", BIL_NO);
		} catch (JSONException e1) {
			SunToast.makeText(BillHead_Details.this, getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
			return;
		}
		title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
		SunHandler.ExecSunServerProc(SunCompData, "Get_Data_BillAttrFileList", _jo,SunCompData.Pub_CompInfo.getLoginId(),
				new SunHandler.ServerCallBack_RecvData(){
					@Override
					public void onExec_Error(int ErrorCode, String ErrorStr) {
						title_textView.setTitle_ProgressBarVisibility(View.GONE);
					}

					@Override
					public void onExec_Success(String ProcName,NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
						title_textView.setTitle_ProgressBarVisibility(View.GONE);
						SetDetailsListView_AttrFileList(JsonObj);
					}
				});
	}
	private void ExecGet_BilReport_Count_Bill(){
		// Only the bill type is sent, so the reply lists the templates configured for that type;
		// SetImageListViewData checks that it matches.
		if (TextUtils.isEmpty(BIL_ID)) return;
		JSONObject _jo=new JSONObject();
		try {
			_jo.put("BIL_ID", BIL_ID);
		} catch (JSONException e1) {
			SunToast.makeText(BillHead_Details.this, getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
			return;
		}
		title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
		SunHandler.ExecSunServerProc(SunCompData, "Get_BilReport_Count_Audit", _jo,SunCompData.Pub_CompInfo.getLoginId(),
				new SunHandler.ServerCallBack_RecvData(){
					@Override
					public void onExec_Error(int ErrorCode, String ErrorStr) {
						title_textView.setTitle_ProgressBarVisibility(View.GONE);
					}

					@Override
					public void onExec_Success(String ProcName,NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
						title_textView.setTitle_ProgressBarVisibility(View.GONE);
						SetImageListViewData(JsonObj);
					}
		});
	}
	private void ExecGetBilReport_Image_Audit_Http(final RptInfo info, final boolean is_Compress,boolean isShowProg,int imageIndex,boolean isItemClickCall){
		// Loop-driven calls are skipped once the entry is flagged as fetched, and the flag is set
		// before sending, so a second pass over the same item does nothing. Click calls bypass
		// this guard.
		if (!isItemClickCall){	if(info.getisGetBilImage())	return;	info.setisGetBilImage(true);}

		if (imageIndex == 0) isReGetBilImage=true;

		HashMap<String,Object> params = new HashMap<>();
		params.put("isCompress", is_Compress ? "T" : "F");
		params.put("Bil_Id", info.getBIL_ID());
		params.put("Bil_No", info.getBIL_NO());
		params.put("ImageIndex", imageIndex);
		// Only the first request after index 0 carries "T" because the flag is cleared straight
		// after it is read.
		params.put("isReQuery", isReGetBilImage ? "T" : "F");
		isReGetBilImage=false;
		params.put("Rpt_FileName", info.getRPT_FILENAME());
		params.put("Rpt_IsUsrDef", info.getRPT_IS_USRDEF() ? "T" : "F");
		params.put("isRpt", "F");
		params.put("isRpt_JsonArraySearchStr", "");
		// Setting the busy flag makes the Get_BilReport_Image loop wait. Every failure path below
		// sets it back to 0, and success clears it in SetImageListViewImage.
		if (!isItemClickCall)isGetImage_Tag=1;
		// Message 3 raises the blocking progress dialog through the handler, since this method can
		// be called from the pool thread.
		if (isShowProg && myHandler!=null) {
			Message message = myHandler.obtainMessage();
			message.what = 3;
			myHandler.sendMessage(message);
		}
		SunRestClient.getReportImage(params, new SunRestCallback<Response>() {
			@Override
			public void onSuccess(Response response) {
				Headers headers = response.headers();
				String error_msg = response.message();
				String img_index = null;
				String img_count = null;
				try {
					// Page index and page count come back URL-encoded in response headers, and the
					// HTTP status message serves as the error text.
					img_index = URLDecoder.decode(headers.get("IMAGE_INDEX"), "UTF-8");
					img_count = URLDecoder.decode(headers.get("IMAGE_COUNT"), "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				ResponseBody body = (ResponseBody) response.body();
				if (body != null) {
					try {
						byte[] RecvFile = body.bytes();

						// The headers are rebuilt into the same JSON the server procedure returns,
						// with ITEM_INDEX taken from the request's RptInfo, so
						// SetImageListViewImage can match the row.
						JSONObject jo = new JSONObject();
						try {
							jo.put("BIL_ID", info.getBIL_ID());
							jo.put("BIL_NO", info.getBIL_NO());
							jo.put("IS_COMPRESS", is_Compress ? "T" : "F");
							jo.put("IMAGE_COUNT", Integer.valueOf(img_count));
							jo.put("IMAGE_INDEX", Integer.valueOf(img_index));
							jo.put("ITEM_INDEX", info.getITEM_INDEX());
							jo.put("ERROR_MSG", error_msg);
						} catch (JSONException e) {
							e.printStackTrace();
							if (myHandler != null) {
								Message message = myHandler.obtainMessage();
								// A compressed thumbnail is marked as failed so its row shows the
								// error state; a full-size request shows the JSON error toast
								// instead.
								if (is_Compress) {
									info.setisShowProgress(false);
									info.setisShowMsg(true);
									message.what = 1;
									myHandler.sendMessage(message);
								} else {
									message.what = 2;
									myHandler.sendMessage(message);
								}
							}
							if (!isItemClickCall) isGetImage_Tag=0;
							return;
						}
						// The list and views are updated only on the UI thread.
						BillHead_Details.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								SetImageListViewImage(jo, RecvFile);
							}
						});
					} catch (IOException e) {
						e.printStackTrace();
						// If the body cannot be read, the dialog is closed and the loop is
						// released to move to the next item.
						dismissProgressDialog();
						if (!isItemClickCall) isGetImage_Tag=0;
					}
				}
			}

			@Override
			public void onFail(Throwable t) {
				dismissProgressDialog();
				if (!isItemClickCall) isGetImage_Tag=0;
			}

			@Override
			public void onError(Response response) {
				dismissProgressDialog();
				if (!isItemClickCall) isGetImage_Tag=0;
			}
		});
	}
	private void ExecGet_BilReport_Image_Audit(RptInfo info,final boolean is_Compress,boolean isShowProg,int imageIndex,boolean isItemClickCall){
		// Same guard as the REST variant: loop-driven calls run at most once per entry.
		if (!isItemClickCall)
		{
			if(info.getisGetBilImage()) return;
			info.setisGetBilImage(true);
		}

		JSONObject _jo=new JSONObject();
		try{
			_jo.put("BIL_ID", info.getBIL_ID());
			_jo.put("BIL_NO", info.getBIL_NO());
			_jo.put("RPT_FILENAME", info.getRPT_FILENAME());
			_jo.put("RPT_ISUSRDEF", info.getRPT_IS_USRDEF()?"T":"F");
			// ITEM_INDEX is sent so the reply echoes it back, which is how SetImageListViewImage
			// finds the row in multi-template mode.
			_jo.put("ITEM_INDEX", info.getITEM_INDEX());
			_jo.put("IMAGE_INDEX", imageIndex);
			// The current requery flag is sent and then cleared, so only the first request after
			// it was set carries "T".
			_jo.put("IS_REQUERY", isReGetBilImage?"T":"F");
			if (is_Compress){
				_jo.put("IS_COMPRESS", "T");

			}else{
				_jo.put("IS_COMPRESS", "F");
			}
			isReGetBilImage=false;
		}catch(JSONException e1){
			if (myHandler!=null) {
				Message message = myHandler.obtainMessage();
				// A compressed thumbnail is marked as failed and the list is refreshed; a
				// full-size request reports a JSON error instead.
				if (is_Compress) {
					info.setisShowProgress(false);
					info.setisShowMsg(true);
					message.what = 1;
					myHandler.sendMessage(message);
				}else {
					message.what = 2;
					myHandler.sendMessage(message);
				}
			}
			return;
		}
		// Loop-driven requests hold the busy flag so the pool thread waits for this reply.
		if (!isItemClickCall)isGetImage_Tag=1;
		if (isShowProg && myHandler!=null){
            Message message = myHandler.obtainMessage();
            message.what = 3;
            myHandler.sendMessage(message);
		}
		SunHandler.ExecSunServerProc(SunCompData, "Get_BilReport_Image_Audit", _jo,
				true, null,SunCompData.Pub_CompInfo.getLoginId(),
				new SunHandler.ServerCallBack_RecvData(){
					@Override
					public void onExec_Error(int ErrorCode, String ErrorStr) {
						// On failure the dialog is closed and the loop is released; on success
						// SetImageListViewImage does both.
						dismissProgressDialog();
						if (!isItemClickCall) isGetImage_Tag=0;
					}

					@Override
					public void onExec_Success(String ProcName,NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
						SetImageListViewImage(JsonObj,RecvFile);
					}
		});
	}

	// 设置列表中图片/文档
	private void SetImageListViewData(JSONObject _jo1){
		// Replies for another bill type are ignored.
		if (adapter_image==null)	return;
		if (!BIL_ID.equals(_jo1.optString("BIL_ID")))	return;
		boolean HasDataChange=false;
		JSONArray JoArry=_jo1.optJSONArray("Data");
		if (JoArry!=null && JoArry.length()>0){
			// Exactly one template switches to single-template mode: it becomes the only entry of
			// OneRptFileInfo, and its first page is fetched full size with a progress dialog. The
			// page count in that reply decides what happens next.
			if (JoArry.length()==1){
				JSONObject _jo = JoArry.optJSONObject(0);
				if (OneRptFileInfo==null) OneRptFileInfo = new ArrayList<>();
				OneRptFileInfo.clear();
				RptInfo _Info=new RptInfo();
				_Info.setBIL_ID(BIL_ID);
				_Info.setBIL_NO(BIL_NO);
				_Info.setRPT_FILENAME(_jo.optString("RPT_FILENAME"));
				_Info.setRPT_MODID(_jo.optString("RPT_MODID"));
				_Info.setRPT_REM(_jo.optString("RPT_REM"));
				if (_jo.has("RPT_IS_USRDEF")){
					_Info.setRPT_IS_USRDEF(_jo.optString("RPT_IS_USRDEF").equals("T"));
				}else{
					_Info.setRPT_IS_USRDEF(false);
				}
				_Info.setIMAGE_COUNT(0);
				_Info.setITEM_INDEX(0);
				_Info.setisGetBilImage(false);//默认不是在获取图片
				_Info.setisShowProgress(true);//默认显示图片加载条
				_Info.setisShowMsg(false);    //默认不显示图片加载错误
				OneRptFileInfo.add(_Info);
				if (GlideUtils.isServerUpdated()){
					ExecGetBilReport_Image_Audit_Http(_Info,false,true,0,false);
				}else {
					ExecGet_BilReport_Image_Audit(_Info, false, true, 0, false);
				}
			}else{
				List items = adapter_image.getItem();
				for (int i = 0; i < JoArry.length(); i++) {
					JSONObject _jo = JoArry.optJSONObject(i);
					RptInfo _info=new RptInfo();
					_info.setBIL_ID(BIL_ID);
					_info.setBIL_NO(BIL_NO);
					_info.setRPT_FILENAME(_jo.optString("RPT_FILENAME"));
					_info.setRPT_MODID(_jo.optString("RPT_MODID"));
					_info.setRPT_REM(_jo.optString("RPT_REM"));
					if (_jo.has("RPT_IS_USRDEF")){
						_info.setRPT_IS_USRDEF(_jo.optString("RPT_IS_USRDEF").equals("T"));
					}else{
						_info.setRPT_IS_USRDEF(false);
					}
					_info.setIMAGE_COUNT(0);
					_info.setITEM_INDEX(i);
					_info.setRPT_IMAGE(null);
					_info.setisGetBilImage(false);//默认不是在获取图片
					_info.setisShowProgress(true);//默认显示图片加载条
					_info.setisShowMsg(false);    //默认不显示图片加载错误
					items.add(_info);
					HasDataChange = true;
				}
			}
		}else{
			// With no template the footer is removed and the stop flag is set, so no fetch loop
			// starts.
			SunToast.makeText(BillHead_Details.this, getString(R.string.audit_no_exist_template), SunToast.LENGTH_SHORT).show();
			if (billhead_image_list.getFooterViewsCount()>0) billhead_image_list.removeFooterView(loadMoreView);
			isGetImage_Tag=2;
		}
		// Only the multi-template branch sets this. It removes the footer and starts compressed
		// first-page thumbnails for every row, one at a time.
		if(HasDataChange){
			adapter_image.notifyDataSetChanged();
			if (billhead_image_list.getFooterViewsCount()>0) billhead_image_list.removeFooterView(loadMoreView);
			Get_BilReport_Image(true,false);
		}
	}
	// 设置单据表头明细
	private void SetListViewData(JSONObject _jo1){
		// Nothing is added unless the details adapter exists.
		if (adapter==null) return;
		boolean HasDataChange=false;
		JSONArray JoArry=_jo1.optJSONArray("Data");
		if (JoArry!=null && JoArry.length()>0){
			// The LinkedHashMap groups rows by GROUPID while keeping the order in which each group
			// first appears. For example, groups A, B, A come out as A (two rows) then B.
			LinkedHashMap<String,JSONArray> _map=new LinkedHashMap<>();
			for (int i = 0; i < JoArry.length(); i++) {
				JSONObject _jo = JoArry.optJSONObject(i);
				String _GroupID=_jo.optString("GROUPID");
				if (_GroupID==null) _GroupID="";
				JSONArray _ja=_map.get(_GroupID);
				if (_ja==null){
					_ja=new JSONArray();
					_map.put(_GroupID,_ja);
				}
				_ja.put(_jo);
			}
			List items = adapter.getItem();
			for (Map.Entry<String, JSONArray> entry : _map.entrySet()) {
				JSONArray _ja=entry.getValue();
				for (int j = 0; j < _ja.length(); j++) {
					JSONObject Jobj = _ja.optJSONObject(j);
					String _FieldName=Jobj.optString("NAME");
					BilDetailsInfo _info = new BilDetailsInfo();
					// Position tag inside a group: a one-row group gets 0. For three rows, j = 0,
					// 1, 2 give 1, 2, 3 (first, middle, last).
					if (_ja.length()<=1){
						_info.setItemlayoutTag(0);
					}else if (j==0){
						_info.setItemlayoutTag(1);
					}else if (j==_ja.length()-1){
						_info.setItemlayoutTag(3);
					}else{
						_info.setItemlayoutTag(2);
					}
					// A PRD_NO value such as "A001/Widget" gives product number "A001" and name
					// "Widget". A value without "/" becomes the number in full and leaves BIL_NAME
					// as it was.
					if (_FieldName.equals("PRD_NO")) {
						BIL_NO_Detail=Jobj.optString("VALUE");
						String[] strArr=new String[0];
						if (BIL_NO_Detail.contains("/")){
							strArr = Jobj.optString("VALUE").split("/");
						}
						if (strArr.length>1){
							BIL_NO_Detail=strArr[0];
							BIL_NAME=strArr[1];
						}
					}
					// The label is read from the key "TITILE" exactly as spelled in the reply.
					_info.setLabName(Jobj.optString("TITILE"));
					_info.setFieldName(_FieldName);
					_info.setValueName(Jobj.optString("VALUE"));
					if (Jobj.has("BIL_ID")) 	_info.setBil_Id(Jobj.optString("BIL_ID"));
					if (Jobj.has("BIL_NO")) 	_info.setBil_No(Jobj.optString("BIL_NO"));
					if (Jobj.has("BIL_ITM")) 	_info.setBil_Itm(Jobj.optInt("BIL_ITM"));
					// && binds before ||, so the arrow shows when a non-empty value has a field
					// that the goto flags allow, or when the row carries its own bill type and
					// number.
					if (!TextUtils.isEmpty(_info.getValueName()) && SunHandler.showGotoImageByFieldName(_FieldName,isGotoByCust,isGotoByPrdt,isGotoBySalm)
							|| !TextUtils.isEmpty(_info.getBil_Id()) && !TextUtils.isEmpty(_info.getBil_No())){
						_info.setIsShowGotoImg(true);
					}else{
						_info.setIsShowGotoImg(false);
					}
					items.add(_info);
					HasDataChange = true;
				}
			}
		}
		// The attachment list is requested only after header rows arrive, so its group always
		// follows the header groups.
		if(HasDataChange){
			adapter.notifyDataSetChanged();
			if (GlideUtils.isServerUpdated()){
				Exec_Get_Data_BillAttrFileList_Http();
			}else{
				Exec_Get_Data_BillAttrFileList();
			}
		}
	}
	// 设置列表中文档数量
	private void SetDetailsListView_AttrFileList(JSONObject _jo1){
		if (adapter==null)	return;
		String _bil_id = _jo1.optString("BIL_ID");
		String _bil_no = _jo1.optString("BIL_NO");
		// Replies for a different bill are dropped, so a slow response cannot add another bill's
		// files.
		if (!BIL_ID.equals(_bil_id) || !BIL_NO.equals(_bil_no))	return;
		int iDataCount=_jo1.optInt("DataCount");
		// With no files nothing is added. Otherwise one group label holding the count comes first,
		// then one row per file.
		if (iDataCount>0){
			JSONArray JoArry=_jo1.optJSONArray("Data");
			if (JoArry!=null && JoArry.length()>0){
				List items = adapter.getItem();

				BilDetailsInfo _groupinfo=new BilDetailsInfo();
				_groupinfo.setItemlayoutTag(0);
				_groupinfo.setGroupName(String.format(getString(R.string.audit_billattrfile_count),iDataCount));
				items.add(_groupinfo);
				for (int i = 0; i < JoArry.length(); i++) {
					JSONObject _jo = JoArry.optJSONObject(i);
					AttrFileInfo _info=new AttrFileInfo();
					_info.setFileIndex(_jo.optInt("FILE_INDEX"));
					_info.setFileName(_jo.optString("FILE_NAME"));
					_info.setFileType(_jo.optString("FILE_TYPE"));
					_info.setFileSize(_jo.optLong("FILE_SIZE"));
					_info.setFileUrl(_jo.optString("FILE_URL"));
					items.add(_info);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}	


	private void SetImageListViewImage(JSONObject _jo1,byte[] RecvFile){
		// Every early return closes the progress dialog so it does not stay on screen.
		if (adapter_image==null)	{	InvisibleProDialog(); return;}
		// The busy flag is cleared before any check, so the pool loop moves on even when this
		// reply is discarded.
		isGetImage_Tag=0;
		String _bil_id = _jo1.optString("BIL_ID");
		String _bil_no = _jo1.optString("BIL_NO");
		if (!_bil_id.equals(BIL_ID) || !_bil_no.equals(BIL_NO))	{InvisibleProDialog(); return;}
		boolean is_Compress = _jo1.optString("IS_COMPRESS").equals("T");
		boolean HasDataChange=false;
		int _Image_Count=_jo1.optInt("IMAGE_COUNT");
		int _ImageIndex=_jo1.optInt("IMAGE_INDEX");
		int _ItemIndex=_jo1.optInt("ITEM_INDEX");
		// Single-template mode.
		if (OneRptFileInfo!=null && OneRptFileInfo.size()>0){
			// A one-page report is shown directly in the zoomable view, sharing is enabled, and
			// the bytes are kept for rotation. With no bytes the view is cleared and any server
			// message is shown.
			if (_Image_Count==1){
				billhead_image_layout.setVisibility(View.VISIBLE);
				billhead_image_list.setVisibility(View.GONE);
				SetupBtn.setVisibility(View.VISIBLE);
				RptInfo _Info=(RptInfo)OneRptFileInfo.get(0);
				_Info.setisShowProgress(false);
				_Info.setisShowMsg(false);
				_Info.setERROR_MSG(_jo1.optString("ERROR_MSG"));

				if (RecvFile!=null && RecvFile.length>0){
					_Info.setRPT_IMAGE(RecvFile);

					RequestOptions options = new RequestOptions()
							.skipMemoryCache(true)
							.override(1280,2048)
							.diskCacheStrategy(DiskCacheStrategy.NONE)
							.dontAnimate();
					mRequestManager.asBitmap()
							.load(RecvFile)
							.apply(options)
							.into(billhead_image);
					rotateByteArray= _Info.getRPT_IMAGE();

				}else{
					mRequestManager.clear(billhead_image);
					String str= _jo1.optString("ERROR_MSG");
					if(!TextUtils.isEmpty(str)) Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
				}
			}else if (_Image_Count>1){
				billhead_image_layout.setVisibility(View.GONE);
				billhead_image_list.setVisibility(View.VISIBLE);
				SetupBtn.setVisibility(View.VISIBLE);
				boolean isNeedGetData=false;
				List items = adapter_image.getItem();
				// On the first page reply the single template entry is replaced by one entry per
				// page, copying the template fields. For example, a count of 4 gives entries with
				// IMAGE_INDEX 0 to 3 labelled page 1 to 4.
				if (items.size()==0){
					if (RecvFile!=null && RecvFile.length>0){
						isNeedGetData=true;
						RptInfo _info=(RptInfo)OneRptFileInfo.get(0);
						String RPT_FILENAME=_info.getRPT_FILENAME();
						boolean RPT_IS_USRDEF=_info.getRPT_IS_USRDEF();
						String RPT_MODID=_info.getRPT_MODID();
						OneRptFileInfo.clear();
						for (int i = 0; i < _Image_Count; i++) {
							RptInfo _info1=new RptInfo();
							_info1.setBIL_ID(_bil_id);
							_info1.setBIL_NO(_bil_no);
							_info1.setRPT_FILENAME(RPT_FILENAME);
							_info1.setRPT_IS_USRDEF(RPT_IS_USRDEF);
							_info1.setRPT_MODID(RPT_MODID);
							_info1.setRPT_REM(String.format(getString(R.string.audit_bilpageno),i+1));
							_info1.setIMAGE_COUNT(_Image_Count);
							_info1.setITEM_INDEX(_ItemIndex);
							_info1.setIMAGE_INDEX(i);
							_info1.setRPT_IMAGE(null);
							_info1.setisGetBilImage(false);//默认不是在获取图片
							_info1.setisShowProgress(false);//默认不显示图片加载条
							_info1.setisShowMsg(false);    //默认不显示图片加载错误
							OneRptFileInfo.add(_info1);
						}
					}else{
						InvisibleProDialog();
						String str = _jo1.optString("ERROR_MSG");
						if(!TextUtils.isEmpty(str)) Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
						return;
					}
				}
				if (SunCompData.reportImgbytes==null) SunCompData.reportImgbytes=new Vector<byte[]>();
				// The page bytes are stored at their page index in the shared vector.
				SunCompData.reportImgbytes.add(_ImageIndex, RecvFile);

				// The entry for this page is marked as fetched, gets its bytes or the error flag,
				// and is appended to the list, so pages appear in the order they arrive.
				for(int i=0; i<OneRptFileInfo.size(); i++){
					RptInfo _info=(RptInfo) OneRptFileInfo.get(i);
					if (_info.getIMAGE_INDEX() != _ImageIndex) continue;
					_info.setisShowProgress(false);
					_info.setisShowMsg(false);
					_info.setERROR_MSG(_jo1.optString("ERROR_MSG"));
					_info.setisGetBilImage(true);//置为已经获取图片
					if (RecvFile!=null && RecvFile.length>0){
						_info.setRPT_IMAGE(RecvFile);
					}else{
						_info.setisShowMsg(true);
					}
					items.add(_info);
					adapter_image.notifyDataSetChanged();
					break;
				}
				// The footer is removed once the last page has arrived. For example, with a count
				// of 4, index 3 gives 3 + 1 >= 4.
				if (_ImageIndex+1>=_Image_Count && billhead_image_list.getFooterViewsCount()>0)	billhead_image_list.removeFooterView(loadMoreView);
				// After the first page the loop fetches the rest. Page 0 is already flagged as
				// fetched, so the loop's guard skips it without setting the busy flag.
				if (isNeedGetData) Get_BilReport_Image(false,true);
			}
			InvisibleProDialog();
			return;
		}
		// Multi-template mode: the reply is matched to its row by ITEM_INDEX.
		if (_ItemIndex>=0){
			List olditems = adapter_image.getItem();
			for(int i=0; i<olditems.size(); i++){
				RptInfo _info=(RptInfo) olditems.get(i);
				if (_info.getITEM_INDEX() != _ItemIndex) continue;
				// A full-size reply comes from a row tap. One page opens ImageView_Activity with
				// the bytes passed through a static field, and several pages open
				// Report_Details_Images with the updated RptInfo.
				if (!is_Compress){
					if (_Image_Count==1){
						Intent intent = new Intent();
						intent.putExtra("TitleString", _info.getRPT_REM());
						intent.putExtra("PicDescription", _info.getRPT_REM()+" - "+_bil_no);
						ImageView_Activity.Image_Bytes=RecvFile;
						intent.setClass(BillHead_Details.this, ImageView_Activity.class);
						startActivity(intent);
						InvisibleProDialog();
						return;
					}else if (_Image_Count>1){
						_info.setRPT_IMAGE(RecvFile);
						_info.setIMAGE_COUNT(_Image_Count);
						_info.setIMAGE_INDEX(_ImageIndex);
						Intent intent = new Intent();
						intent.putExtra("isBillImage", "T");
						intent.putExtra("BilImageInfo", _info);
						intent.putExtra("TitleString", _info.getRPT_REM());
						intent.putExtra("PicDescription", _info.getRPT_REM()+" - "+_bil_no);
						intent.setClass(BillHead_Details.this, Report_Details_Images.class);
						startActivity(intent);
						InvisibleProDialog();
						return;
					}
				}
				// A compressed thumbnail updates its row: the bytes when present, or the error
				// state when the page index is negative or no bytes came back.
				_info.setisShowProgress(false);
				_info.setisShowMsg(false);
				_info.setERROR_MSG(_jo1.optString("ERROR_MSG"));
				_info.setIMAGE_COUNT(_Image_Count);
				if (_ImageIndex>=0 && RecvFile!=null){
					_info.setRPT_IMAGE(RecvFile);
				}else{
					_info.setisShowMsg(true);
				}
				HasDataChange=true;
			}
		}

		if(HasDataChange){
			adapter_image.notifyDataSetChanged();
		}
	}

	private void Get_BilReport_Image(final boolean is_Compress,final boolean isOneRpt){
		/* isGetImage_Tag: 0 没有请求中, 1 请求中, 2 停止获取图片 */
		isGetImage_Tag=0;

		// Page URLs for ReportImage_Activity are built from the single-template entries before the
		// loop starts.
		if (OneRptFileInfo!=null){
			for (int i=0;i<OneRptFileInfo.size();i++){
				RptInfo _info=(RptInfo) OneRptFileInfo.get(i);
				img_url.add(i,SunRestClient.generateBillImageUrl(_info,""));
			}

		}
		// Runs on a pool thread and sends one request at a time, polling every 20 ms while the
		// busy flag is 1. In page mode it passes i as the page index and posts footer progress; in
		// multi-template mode it asks each template for page 0 as its thumbnail.
		ThreadPoolUtil.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				List items;
				if (isOneRpt && OneRptFileInfo!=null){
					items = OneRptFileInfo;
				}else{
					items = adapter_image.getItem();
				}
				// The stop flag is checked before each item, so the footer button, finish or
				// onDestroy end the run after the current reply.
				for(int i=0; i<items.size() && !(isGetImage_Tag==2);i++){
					if (isOneRpt && myHandler!=null){
						Message message=myHandler.obtainMessage();
						message.what=4;
						message.arg1=i+1;
						message.arg2=items.size();
						myHandler.sendMessage(message);
					}
					RptInfo _info=(RptInfo) items.get(i);
					if (isOneRpt) {
						if (GlideUtils.isServerUpdated()){
							ExecGetBilReport_Image_Audit_Http(_info, is_Compress, false,i, false);
						}else{
							ExecGet_BilReport_Image_Audit(_info, is_Compress, false, i, false);
						}
					} else {
						if (GlideUtils.isServerUpdated()){
							ExecGetBilReport_Image_Audit_Http(_info, is_Compress, false,0, false);
						}else{
							ExecGet_BilReport_Image_Audit(_info, is_Compress, false, 0, false);
						}
					}
					// A request skipped by the guard, or one that failed before setting the flag,
					// leaves the flag at 0, and the loop continues at once.
					while (isGetImage_Tag==1) { //等待获取流中
						try { Thread.sleep(20); } catch (InterruptedException e) { e.printStackTrace(); }
					}
				}
			}
		});
	}

	// 将要分享的多张图片以uri变成ArrayList返回
	private ArrayList<Uri> shareMultiImageWithUri(List<Object> OneRptFileInfo){
		// Each decoded image is inserted into the MediaStore titled RPT_FILENAME_IMAGE_INDEX, with
		// RPT_REM as its description, and the returned content URI is collected. Images that fail
		// to decode, or that get a null URI, are left out.
		ArrayList<Uri> uriArrayList=new ArrayList<>();
		try{
			int adapter_count=adapter_image.getCount();
			// One entry uses its own bytes; otherwise every adapter row with bytes is inserted.
			if (OneRptFileInfo.size()==1){
				RptInfo _info=(RptInfo)OneRptFileInfo.get(0);
				Bitmap bitMap=Common.Bytes2Bitmap(_info.getRPT_IMAGE());
				if (bitMap!=null) {
					String url = android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), bitMap,
							_info.getRPT_FILENAME()+"_"+_info.getIMAGE_INDEX(), _info.getRPT_REM());
					if (url!=null) uriArrayList.add(Uri.parse(url));
				}
			}else{
				for(int i=0; i<adapter_count; i++){
					RptInfo _info=(RptInfo)adapter_image.getItem(i);
					if(_info.getRPT_IMAGE()!=null){
						Bitmap bitMap=Common.Bytes2Bitmap(_info.getRPT_IMAGE());
						if (bitMap!=null) {
							String url = android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), bitMap,
									_info.getRPT_FILENAME()+"_"+_info.getIMAGE_INDEX(), _info.getRPT_REM());
							if (url!=null) uriArrayList.add(Uri.parse(url));
						}
					}
				}
			}
		}catch (final Exception e){
			e.printStackTrace();
			BillHead_Details.this.runOnUiThread(new Runnable() {
				public void run() {
					SunAlert.showAlert(BillHead_Details.this, e.getMessage(), getString(R.string.msg_sys_tip));
				}
			});
		}
		return uriArrayList;
	}
	
	private void CancelData(String os_no) {
		JSONObject _jo=new JSONObject();
		try {
			// Only the order number is sent to the SO_DELETE procedure.
			_jo.put("BIL_NO", os_no);
		} catch (JSONException e1) {
			SunToast.makeText(BillHead_Details.this, getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
			return;
		}
		viewUtils.showProgressDialog(getString(R.string.addso_activity_cancel_wait),false);
 		SunHandler.ExecSunServerProc(SunCompData, "SO_DELETE", _jo,SunCompData.Pub_CompInfo.getLoginId(),
 				new SunHandler.ServerCallBack_RecvData(){
 					@Override
 					public void onExec_Error(int ErrorCode, String ErrorStr) {
						InvisibleProDialog();
					}
 					@Override
 					public void onExec_Success(String ProcName,NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
						InvisibleProDialog();
						String isok=JsonObj.optString("OK");
						// On success the flag is set and the back button's click runs finish,
						// which returns RESULT_OK to the caller; any other answer leaves the
						// screen open and shows the failure alert.
						if ("Y".equals(isok)){
							SO_Is_Canceled=true;
							BackBtn.callOnClick();
						}else{
							SunAlert.showAlert(BillHead_Details.this, null, BillHead_Details.this.getString(R.string.addso_activity_cancel_fail));
						}
					}
			});        		
	}
}
