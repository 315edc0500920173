/*
 * Shows the detail screen for one group notice: the sender's avatar, name and send date, the
 * notice title and body, and a list of recipients with their read state. onCreate builds the
 * header views and an empty list adapter, reads the group keys from the launching intent and then
 * sends one server request. The success callback fills the header, counts read recipients, copies
 * avatar data from the local USER_IMAGE table onto each recipient and hands the list to the
 * adapter. Avatars go through Glide when GlideUtils.isServerUpdated() is true and come from the
 * application's icon store otherwise.
 */
package com.eldedex.app;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.Json2StrUtils;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.data.UserMsgGroupPanel;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Msg_GroupNotifyPanel extends BaseActivity implements View.OnClickListener{
	 
	private SunImageButton title_backbtn=null;   	
	private TitleTextView title_textView=null;	
	private ListView replyAndReadLv = null;
	private SunListAdapter listAdapter=null;
	private SunApplication appIcon = null;

	private LinearLayout ll_notify_unread = null; 
	private LinearLayout ll_notify_read = null; 
	private TextView tv_notify_recently = null; 
	private TextView tv_notify_selcolleagues = null; 
	private ImageView iv_notify_img = null; 
	private TextView tv_grpnotify_contact = null; 
	private TextView tv_grpnotify_title = null; 
	private TextView tv_msg_username = null; 
	private TextView tv_msg_date = null; 
	private TextView tv_grpnotify_content = null; 

	private int currSel = 0; 
	RequestManager mRequestManager;
	private LoadingViewUtils viewUtils;

    /**
     * Each group key stays an empty string when the intent lacks that extra, and is then sent that
     * way in the request.
     */
    private String GROUP_ID = ""; 

    private String GROUP_NO = ""; 

    private String GROUP_COMPNO = ""; 
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.msg_groupnotifypanel);
		// Glide requests made through this manager are tied to this activity's lifecycle.
		mRequestManager = GlideApp.with(this);
		viewUtils = new LoadingViewUtils(this);

		appIcon = (SunApplication)getApplication(); 
 
		// Views and the adapter must exist before the request is sent, because its callback writes
		// straight into them.
		initView();
		
		initListView();

		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("GROUP_ID"))
			{
				this.GROUP_ID = bundle.getString("GROUP_ID");
			}
			if (bundle.containsKey("GROUP_NO"))
			{
				this.GROUP_NO = bundle.getString("GROUP_NO");
			}
			if (bundle.containsKey("GROUP_COMPNO"))
			{
				this.GROUP_COMPNO = bundle.getString("GROUP_COMPNO");
			}
		} 
		Exec_Get_GroupNotity_Detail_Data();
		
    }
	
	private void initListView() {
		replyAndReadLv = findViewById(R.id.lv_groupreply);
		
		// The adapter starts with an empty list; rows arrive later through execRefreshDataSet.
		if (listAdapter==null){
			List<Object> items = new ArrayList<Object>();
			listAdapter = new SunListAdapter(items) {   
				@Override   
				public View getView(int position, View convertView, ViewGroup parent) {
					ViewHolder holder = null;		
					// A new row is inflated only when there is no view to recycle; a recycled row
					// reuses the holder stored in its tag.
					if (convertView==null){   
						holder = new ViewHolder();   
						convertView = View.inflate(Msg_GroupNotifyPanel.this, R.layout.msg_groupanel_items, null);				
						holder.userPhoto = convertView.findViewById(R.id.iv_groupanel_item_img); 
						holder.userName = convertView.findViewById(R.id.tv_groupanel_item_username);
						holder.readInfoflag = convertView.findViewById(R.id.tv_groupanel_item_flag);	
						holder.readDate = convertView.findViewById(R.id.tv_groupanel_item_date);	
						convertView.setTag(holder);
					}else{
						holder = (ViewHolder) convertView.getTag();
					}	
					
					UserMsgGroupPanel uTip = (UserMsgGroupPanel) listAdapter.getItem().get(position); 
					if(GlideUtils.isServerUpdated())
					{
						// A Glide load happens only when the row has an icon update date, which
						// procHeadIcon copies from USER_IMAGE. The date is used as the cache
						// signature, so a new date makes Glide fetch again instead of using the
						// cached copy.
						if(uTip.getUSR_ICON_UP_DD() != null && uTip.getUSR_ICON_UP_DD().length()>0)
						{
							RequestOptions options_usr = new RequestOptions()
									.centerCrop()
									.placeholder(R.mipmap.as_male)
									.error(R.mipmap.as_male)
									.fallback(R.mipmap.as_male)
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.override(200, 200)
									.signature(new ObjectKey(uTip.getUSR_ICON_UP_DD()))
									.dontAnimate();

							// The local copy is already a file on the device, so it is not written
							// to Glide's disk cache.
							RequestOptions options_local = new RequestOptions()
									.centerCrop()
									.placeholder(R.mipmap.as_male)
									.error(R.mipmap.as_male)
									.fallback(R.mipmap.as_male)
									.diskCacheStrategy(DiskCacheStrategy.NONE)
									.dontAnimate();
							
							// The local file wins only when LOCAL_URL resolves to a path that
							// exists. If the URL is empty, the path cannot be resolved or the file
							// is gone, the remote IMAGE_URL is loaded with the signed options
							// instead.
							if(uTip.getLOCAL_URL()!=null && uTip.getLOCAL_URL().length()>0) 
							{
								String filePath = PathUtils.getFilePathFromUri(Msg_GroupNotifyPanel.this, Uri.parse(uTip.getLOCAL_URL()));
								if (filePath != null) {
									File img = new File(filePath);
									if (img.exists()) {
										mRequestManager.asBitmap()
										.load(uTip.getLOCAL_URL())
										.apply(options_local)
										.into(holder.userPhoto);
									}
									else
									{
										mRequestManager.asBitmap()
										.load(uTip.getIMAGE_URL())
										.apply(options_usr)
										.into(holder.userPhoto);
									}
								}
								else
								{
									mRequestManager.asBitmap()
									.load(uTip.getIMAGE_URL())
									.apply(options_usr)
									.into(holder.userPhoto);
								}										
							}
							else
							{
								mRequestManager.asBitmap()
								.load(uTip.getIMAGE_URL())
								.apply(options_usr)
								.into(holder.userPhoto);										
							}
						}
						else
						{
							// Cancelling any pending load first keeps an earlier row's image from
							// landing in this recycled view after the default is set.
							mRequestManager.clear(holder.userPhoto);
							Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.as_male);
							holder.userPhoto.setImageDrawable(new BitmapDrawable(getResources(), bmp));
						}						
					}
					else
					{	
						holder.userPhoto.setImageBitmap(appIcon.getUserIcon(uTip.getTO_COMPNO(), uTip.getTO_USR(), false));
					}

					// Falls back to the user id when no display name came back.
					String userName = uTip.getTO_USRNAME();
					if (TextUtils.isEmpty(userName))
					{
						userName = uTip.getTO_USR(); 
					}
					holder.userName.setText(userName);
					
					String readTag = uTip.getISREAD();
					String readDate = null;

					// "T" marks the row read and any other non-empty tag marks it unread. A null
					// or empty tag leaves the label's text and color as they were.
					if(!TextUtils.isEmpty(readTag))
					{
						if (readTag.equals("T")) 
						{
							readTag = getString(R.string.msg_gpanel_readed);
							holder.readInfoflag.setText(readTag);
							holder.readInfoflag.setTextColor(ContextCompat.getColor(Msg_GroupNotifyPanel.this,R.color.msg_gpanel_readedcolor));

							readDate = uTip.getSEND_DD(); 
						}
						else
						{
							readTag = getString(R.string.msg_gpanel_unread);
							holder.readInfoflag.setText(readTag);
							holder.readInfoflag.setTextColor(ContextCompat.getColor(Msg_GroupNotifyPanel.this,R.color.msg_gpanel_unreadcolor));

							readDate = "";
						}
					}
					
					String readDevice = uTip.getUSER_DEVICE();
					if(TextUtils.isEmpty(readDate))
					{}
					else
					{}
					
					if(TextUtils.isEmpty(readDevice))
					{}
					else
					{}
					
					return super.getView(position, convertView, parent);  
				}   
			};    
		} 
		replyAndReadLv.setAdapter(listAdapter);
	    // The list is still empty here, so this call returns before measuring anything.
	    setListViewHeight(replyAndReadLv);
	    
	    listAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Caches one row's child views in the row's tag so that getView does not look them up again.
	 */
	class ViewHolder
	{ 
		ImageView userPhoto;
		TextView userName;
		TextView readInfoflag;
		TextView readDate;
	}

	// Sizes the list to show all rows at once, since it sits inside a scrolling layout
	private void setListViewHeight(ListView listView) {
		
		// With no rows the height is left unchanged.
		int listSize = listAdapter.getCount();

		if(listSize==0)
		{
			return;
		}

		int totalHeight = 0; 
		for (int i = 0, len = listSize; i < len; i++) {
			// Passing null as the convertView makes getView inflate and bind a fresh row for each
			// position. measure(0, 0) gives both dimensions an unspecified size, so each row
			// reports its natural height.
			View listItem = listAdapter.getView(i, null, listView); 
	        listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
	    }
			
		ViewGroup.LayoutParams params = listView.getLayoutParams(); 
		// Dividers sit only between rows. For example, three rows of 60 px with a 2 px divider
		// give 180 + 2 × 2 = 184 px.
		params.height = totalHeight + (listView.getDividerHeight() * (listSize - 1)); 
		listView.setLayoutParams(params); 
	}
		
	private void initView()
	{
		title_backbtn = findViewById(R.id.title_backbtn);
		title_backbtn.setVisibility(View.VISIBLE);
		title_backbtn.setText(getString(R.string.app_back));	
		title_backbtn.setOnClickListener(this);

		title_textView = findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.message_usrmsggroup));

		// Both summary rows send their clicks to onClick.
		ll_notify_unread = findViewById(R.id.ll_notify_unread);
		ll_notify_read = findViewById(R.id.ll_notify_read);
		ll_notify_unread.setOnClickListener(this);
		ll_notify_read.setOnClickListener(this);

		tv_notify_recently = findViewById(R.id.tv_notify_recently);
		tv_notify_recently.setText(getString(R.string.msg_gpanel_readed_count));
		tv_notify_selcolleagues = findViewById(R.id.tv_notify_selcolleagues);
		tv_notify_selcolleagues.setText(getString(R.string.msg_gpanel_response));
		
		iv_notify_img = findViewById(R.id.iv_notify_img);
		tv_grpnotify_contact = findViewById(R.id.tv_grpnotify_contact);
		tv_grpnotify_title = findViewById(R.id.tv_grpnotify_title);
		tv_grpnotify_content = findViewById(R.id.tv_grpnotify_content);
		tv_msg_username = findViewById(R.id.tv_msg_username);
		tv_msg_date = findViewById(R.id.tv_msg_date);

	}
	
	@Override
	public void onClick(View v) {
		int ViewId=v.getId();	
        // The back button closes the screen.
        if (ViewId==R.id.title_backbtn){
            finish();
	    }
        else if(ViewId==R.id.ll_notify_unread)
        {

        }
	}
	
	/**
	 * The request carries the three group keys plus the company number and user id from
	 * SunCompData.Pub_CompInfo. The error callback only dismisses the progress dialog. The success
	 * callback passes the reply JSON to Get_GroupNotity_Detail_Data, which dismisses it. A failure
	 * while building the request shows a JSON error toast instead.
	 */
	private void Exec_Get_GroupNotity_Detail_Data() 
	{
		try 
		{ 
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("GROUP_COMPNO",this.GROUP_COMPNO);
            jsonObject.put("GROUP_NO", this.GROUP_NO);
            jsonObject.put("GROUP_ID", this.GROUP_ID);
            jsonObject.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            jsonObject.put("USR", SunCompData.Pub_CompInfo.getSysUserId());

			viewUtils.showProgressDialog(getString(R.string.lv_loaddingTip),false);
			SunHandler.ExecSunServerProc(SunCompData, "Get_GroupNotity_Detail_Data", jsonObject,
                    SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                        @Override
                        public void onExec_Error(int ErrorCode, String ErrorStr) {
                            InvisibleProDialog();
                        }

                        @Override
                        public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                            Get_GroupNotity_Detail_Data(JsonObj);

                        }
                    });
		}
		catch (Exception e)
		{
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
		}
	}

    private void InvisibleProDialog() {
		viewUtils.dismissProgressDialog();

    }
	
	/**
	 * Each header field is set only when its key is in the reply, so a missing key leaves that
	 * view as the layout defines it.
	 */
	private void Get_GroupNotity_Detail_Data(JSONObject resultJson)
	{ 
		InvisibleProDialog();
		
		UserMsgGroupPanel userMsgGroupPanel; 
		JSONArray usrData=resultJson.optJSONArray("Usr_Data");	

		// The sender's avatar needs both FROM_COMPNO and FROM_USR in the reply.
		if (resultJson.has("FROM_COMPNO") && resultJson.has("FROM_USR")) {
			if(GlideUtils.isServerUpdated())
			{
				// The sender is looked up by FROM_USR. With no matching row, the header image is
				// left unchanged.
				String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD FROM USER_IMAGE WHERE USR_NO = ?";
				Cursor cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{resultJson.optString("FROM_USR")});
				if (cursor.moveToFirst()) {
					String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
					String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));

					// The larger 250 px size is used here, against 200 px for list rows. The
					// update date again serves as the cache signature.
					RequestOptions options_usr = new RequestOptions()
							.centerCrop()
							.placeholder(R.mipmap.as_male)
							.error(R.mipmap.as_male)
							.fallback(R.mipmap.as_male)
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.override(250, 250)
							.signature(new ObjectKey(update_dd))
							.dontAnimate();

					mRequestManager.asBitmap()
							.load(compress_url)
							.apply(options_usr)
							.into(iv_notify_img);
				}
				if(cursor!=null) cursor.close();
			}
			else
			{ 
				// Without the Glide path, the stored icon is given rounded corners before display.
				iv_notify_img.setImageBitmap(Common.createRoundConerImage(appIcon.getUserIcon(resultJson.optString("FROM_COMPNO"), resultJson.optString("FROM_USR"),true)));
			}
    	} 
		
		if (resultJson.has("FROM_USRNAME")) 
		{
			tv_msg_username.setText(resultJson.optString("FROM_USRNAME"));
		}
		
		if (resultJson.has("SEND_DD"))
		{
			tv_msg_date.setText(resultJson.optString("SEND_DD"));
		}
			
		if (resultJson.has("TITLE")) {
			// The title is shown after a fixed label from the string resources.
			tv_grpnotify_title.setText(getString(R.string.msg_gpanel_noticemeeting)+resultJson.optString("TITLE"));
		}
			
		if (resultJson.has("REM")) {
			tv_grpnotify_content.setText(resultJson.optString("REM"));
		}

		// For each Usr_Data entry, the raw JSON object, the database, the saved web API URL, the
		// company number and the parsed item are handed to
		// GlideUtils.UpdateUserMsgGroupPanelImage. This happens only when a URL is saved in the
		// login preferences.
		if (usrData != null) {
			List<Object> listItem = Json2StrUtils.parseGroupItem(usrData);
			for (int i = 0; i < usrData.length(); i++) {					
				JSONObject jo = usrData.optJSONObject(i);
				userMsgGroupPanel = (UserMsgGroupPanel) listItem.get(i);
				SharedPreferences share = SunApplication.getInstance().getSharedPreferences("ELDEDEX_LOGIN", MODE_PRIVATE);
				String WebApiUrl = share.getString("WebApiUrl", "");
				String CompNo = share.getString("CompNo", "");
				if (!TextUtils.isEmpty(WebApiUrl)){
					GlideUtils.UpdateUserMsgGroupPanelImage(jo, SunCompData.getDb(), WebApiUrl,CompNo,userMsgGroupPanel);
				}
			}
		}
		
		// Usr_Data is parsed again here, and this second list is the one counted and shown.
		List<Object> listItem = Json2StrUtils.parseGroupItem(usrData);
		int listSize = listItem.size();
		if(listSize>0) 
		{
			int readCount = 0; 
			int unReadCount = 0; 
			// Anything other than "T", null included, counts as unread. For example, five
			// recipients with three "T" tags show the read label followed by "3/5".
			for (int i = 0; i < listSize; i++) {
				UserMsgGroupPanel grpanel = (UserMsgGroupPanel) listItem.get(i);
	            String readTag=grpanel.getISREAD();

	            if(readTag!=null&&readTag.equals("T"))
	            {
	            	readCount++;
	            }
	            else
	            {
	            	unReadCount++;
	            }
	             
	        }
			
			tv_notify_recently.setText(getString(R.string.msg_gpanel_respreaded)+readCount+"/"+listSize);

			// The send scope is the recipient count placed between two string resources.
			tv_grpnotify_contact.setText(getString(R.string.msg_gpanel_sendscope)+listSize+getString(R.string.msg_gpanel_colleagecount));			
		}		

		execRefreshDataSet(listItem);
	}
	
	/**
	 * An empty list leaves the rows already shown in place. Otherwise the old items are cleared,
	 * avatar data is filled in, the new list is set and the list view is resized to its new row
	 * count.
	 */
	private void execRefreshDataSet(List<Object> listItem) {		
		if (listItem.size()>0)
		{
			listAdapter.getItem().clear();
			procHeadIcon(listItem);
			
			listAdapter.setItem(listItem);	
			setListViewHeight(replyAndReadLv);
		}
	}
	
	/**
	 * For each recipient, the COMPRESS_URL, PIC_UPDATE_DD and LOCAL_URL found for its TO_USR in
	 * USER_IMAGE are copied onto the item, and getView uses them to pick an avatar source.
	 * Recipients without a row keep their existing values. Nothing changes when isServerUpdated()
	 * is false.
	 */
	private void procHeadIcon(List<Object> items)
	{		
		String queryStr="";
		UserMsgGroupPanel userMsgGroupPanel;
		int listSize = items.size();

		for (int i = 0; i < listSize; i++) {
			userMsgGroupPanel = (UserMsgGroupPanel) items.get(i);
			if(GlideUtils.isServerUpdated())
			{
				queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
            	Cursor cursor=SunCompData.getDb().rawQuery(queryStr, new String[]{String.valueOf(userMsgGroupPanel.getTO_USR())});
				if(cursor.moveToFirst()){
					String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
					String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
					String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));

					userMsgGroupPanel.setIMAGE_URL(compress_url);
					userMsgGroupPanel.setUSR_ICON_UP_DD(update_dd); 
					userMsgGroupPanel.setLOCAL_URL(local_url); 
				}
				if(cursor!=null) cursor.close();
			}		
		}
	}
}
