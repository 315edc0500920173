/*
 * Shows the message tab as one list: notice rows from the local summary tables first, then one row
 * per conversation, each a UserMessage. onCreateView builds the DAOs, views and adapter, fills the
 * list from local data, then asks the host Main activity to fetch fresh data. Icons work in one of
 * two modes, chosen by GlideUtils.isServerUpdated(). In one mode Glide loads URLs read from the
 * USER_IMAGE table; in the other, rows name a bitmap in imgCache through PIC_DD, and missing icons
 * are fetched one at a time through reqImgList. Later updates come back through notifyUpdate,
 * updateStaticMsg and RefreshHeadIcon, which reload the list or patch rows in place and then
 * redraw the adapter.
 */
package com.eldedex.app;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.EnumMsgType;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.data.UserMessage;
import com.eldedex.sqldata.MessageAuditDao;
import com.eldedex.sqldata.MessageDao;
import com.eldedex.sqldata.MessageDetailsDao;
import com.eldedex.sqldata.MessageMainDao;
import com.eldedex.sqldata.SysMsgDao;
import com.eldedex.sqldata.UserHeadIconDao;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.BadgeView;
import com.eldedex.ui.TabFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Main_Message extends TabFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Root view returned by the TabFragment super call; every findViewById and DAO context in this
	 * class comes from it, so it must be set before any other init step runs.
	 */
	private View message_view;
	RequestManager mRequestManager;
    /**
     * Static, so its value is kept across fragment instances; only the order-bar click flips it,
     * and each flip swaps the order icon.
     */
    private static boolean orderType = true; // false 倒序  true 正序
    private ImageView iv_order_image = null;
    private SunListAdapter listAdapter = null;
    private MessageDao uMessageDao = null;
    private MessageAuditDao auditDao = null;
    private MessageMainDao groupDao = null;
    private SysMsgDao sysMsgDao = null;
    private MessageDetailsDao uMsgDetailsDao = null;
    private UserHeadIconDao imageCache = null;
    /**
     * Notice rows from the last rereshStaticList call; initStaticList uses null here to mean the
     * list has not been loaded yet.
     */
    private List<Object> initData = null;
    private SunApplication SunCompData = null;
    private Bitmap bmp_notify = null;
    private Bitmap bmp_audit = null;
    private Bitmap bmp_system = null;
    /**
     * Queue of conversation rows whose head icon was not found in UserHeadIconDao; GetUsersImage
     * always works on index 0 and removes it once that request is done.
     */
    private List<Object> reqImgList = new ArrayList<Object>();
    private SwipeRefreshLayout swipeLayout;

    /**
     * Bitmaps keyed by each row's PIC_DD, used only when the server is not updated. Keys are the
     * three notice names, a user with an icon update date, or the shared placeholder key. An existing key is
     * never overwritten, so the first bitmap stored under a key wins.
     */
    Map<String,Bitmap> imgCache = new HashMap<String, Bitmap>();
 	/**
 	 * Order matters: initDBOperation must run before initStaticList reads the DAOs, initListView
 	 * must create listAdapter before initStaticList fills it, and initBimap must supply the notice
 	 * bitmaps before rereshStaticList puts them in imgCache.
 	 */
 	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.e("Main_Message:", "onCreateView");
 		message_view = super.onCreateView(inflater, container, savedInstanceState);

 		// Glide's request manager is bound to this fragment, so its image loads follow the
 		// fragment's lifecycle.
 		this.mRequestManager=GlideApp.with(this);
 		SunCompData = (SunApplication)this.getActivity().getApplication();
 		initBimap();
 		initDBOperation();
        initView();
        initListView();

        //显示本地离线消息
        initStaticList();
        //向服务器请求消息主数据
        Main _main = (Main)this.getActivity();

        // getActivity() can be null when the fragment is detached, so the server request is only
        // sent while the host activity exists.
        if(_main!=null){
            _main.Get_UsrMsg_Main_Data("", "", true);
        }

        return message_view;
    }
	
	/**
	 * Decodes the three notice icons once; rereshStaticList then shares these same Bitmap objects
	 * through imgCache in bitmap-map mode.
	 */
	public void initBimap() {
		Log.e("Main_Message:", "initBitmap");
		bmp_notify = BitmapFactory.decodeResource(getResources(), R.mipmap.msg_groupnotice);
		bmp_audit = BitmapFactory.decodeResource(getResources(), R.mipmap.msg_auditnotice);
		bmp_system = BitmapFactory.decodeResource(getResources(), R.mipmap.msg_sysnotice);
	}
	
	/**
	 * @title 初始化对应数据
	 */
	private void initDBOperation() {
		Log.e("Main_Message:", "initDBOperation");
		uMessageDao = new MessageDao(message_view.getContext());
		auditDao = new MessageAuditDao(message_view.getContext());
		groupDao = new MessageMainDao(message_view.getContext());
		sysMsgDao = new SysMsgDao(message_view.getContext());
		uMsgDetailsDao = new MessageDetailsDao(message_view.getContext());
		imageCache = new UserHeadIconDao(message_view.getContext());
	}
	
	/**
	 * Replaces initData with a fresh DAO result rather than reusing it. Clearing the old list
	 * first does not empty the adapter, because the adapter's list received its own references
	 * through addAll.
	 */
	private List<Object> rereshStaticList(){
		Log.e("Main_Message:", "refreshStaticList");
		if (this.initData != null){
			this.initData.clear();
		}

		this.initData = uMessageDao.getInitData(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo());
		if (this.initData != null && this.initData.size() > 0){
			int listSize = this.initData.size();
			for (int i=0; i<listSize; i++) {
				UserMessage umsg  = (UserMessage)this.initData.get(i);
				// PIC_DD keys are only assigned in bitmap-map mode. NOTIFY_TYPE 0, 1 and 2 map to
				// the group, audit and system bitmaps; any other type keeps whatever PIC_DD the
				// DAO set.
				if(!GlideUtils.isServerUpdated()) 
				{
					int msgType = umsg.getNOTIFY_TYPE();

					if(msgType == 0)
					{
						umsg.setPIC_DD("bmp_notify");
						if(!imgCache.containsKey("bmp_notify")){
							imgCache.put("bmp_notify", bmp_notify);
						}

					}
					else if(msgType == 1)
					{
						umsg.setPIC_DD("bmp_audit");
						if(!imgCache.containsKey("bmp_audit")){
							imgCache.put("bmp_audit", bmp_audit);
						}

					}
					else if(msgType == 2)
					{
						umsg.setPIC_DD("bmp_system");
						if(!imgCache.containsKey("bmp_system")){
							imgCache.put("bmp_system", bmp_system);
						}

					}
				}
				// SEND_DD is overwritten in place with the display text from
				// Common.processDateTime; a null or empty raw time becomes an empty string.
				String msgTimeString = umsg.getSEND_DD();
				String getDateString = "";
				if (!TextUtils.isEmpty(msgTimeString)) {
					getDateString = Common.processDateTime(this.getActivity(), msgTimeString);
				}
				umsg.setSEND_DD(getDateString);
			}
		}
		return this.initData;
	}
	
	/**
	 * @title 刷新消息列表对应数据
	 * @param listData
	 * @param isDownload
	 */
	private  List<Object> refreshListView(List<Object> listData, boolean isDownload){
		Log.e("Main_Message:", "refreshListView");

		if(listData != null && listData.size()>0){
			int listSize = listData.size();

            // The queue is reset only when there are rows to process, so it holds just the rows
            // from this call.
            reqImgList.clear();
			for (int i=0; i<listSize; i++) {
				UserMessage uMsg  = (UserMessage)listData.get(i);

				if(GlideUtils.isServerUpdated()) {
					String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
                    // The sender number is passed as a bound parameter, not joined into the SQL
                    // text.
                    Cursor cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{String.valueOf(uMsg.getFROM_USR())});
                    // When the user has no USER_IMAGE row, the message keeps its earlier
                    // IMAGE_URL, USR_ICON_UP_DD and LOCAL_URL values.
                    if (cursor.moveToFirst()) {
                        String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                        String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                        String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                        uMsg.setIMAGE_URL(compress_url);
                        uMsg.setUSR_ICON_UP_DD(update_dd);
                        uMsg.setLOCAL_URL(local_url);
                    }

                    if (cursor != null) {
						cursor.close();
					}
                } else {
                    UserHeadIconDao.UserHeadIconData IconData = imageCache.GetData(uMsg.getFROM_COMPNO(), uMsg.getFROM_USR());

                    //刷新msgList
                    String icon_dd = "201xnew_icon";
                    Bitmap bmap;
                    // A null or zero-length stored picture falls back to the default head bitmap,
                    // under the one placeholder key shared by all such rows.
                    if (IconData.Pic == null || IconData.Pic.length <=0) {
                        bmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.user_head);
                        reqImgList.add(uMsg);
                    } else {
                        bmap = Common.decodeStream(IconData.Pic);
                        icon_dd = uMsg.getFROM_USR() + "_" + IconData.UpDate_Dd;
                    }

                    uMsg.setPIC_DD(icon_dd);
                    //刷新图片缓存
                    if(!imgCache.containsKey(icon_dd)){
                        imgCache.put(icon_dd, bmap);
                    }

                }

				String msgTimeString = uMsg.getSEND_DD();
				String getDateString = "";
				if (!TextUtils.isEmpty(msgTimeString)) {
					getDateString = Common.processDateTime(this.getActivity(), msgTimeString);
				}
				uMsg.setSEND_DD(getDateString);
			}
            // Downloads start only in bitmap-map mode and only when asked; RefreshDataFromLocal
            // passes false, so a local reload never starts new icon requests.
            if (!GlideUtils.isServerUpdated() && isDownload) {
				GetUsersImage();
            }
		}
		return  listData;
	}

    /**
     * Handles one queued row at a time. If getUserIcon answers at once (isCallBack false), the
     * head is removed and the next row is handled by recursion. Otherwise the callback removes the
     * head and continues the chain when the fetch completes, so at most one request waits at any
     * time.
     */
    private void GetUsersImage(){
		Log.e("Main_Message:", "GetUserImage");
        if(reqImgList!=null && reqImgList.size()>0){
            final UserMessage _info=(UserMessage)reqImgList.get(0);
            if (_info != null) {
                    SunApplication.UserIconInfo IconInfo=SunCompData.getUserIcon(_info.getFROM_COMPNO(), _info.getFROM_USR(), true, new SunApplication.GetUserIconCallBack(){

                        @Override
                        public void onGetUserIconComplete(String compNo, String usr,
                                                          String update_dd, boolean havePic, byte[] pic) {
                            // Only a non-empty picture changes the row; if none arrives, the row
                            // keeps the placeholder key and the chain still moves on.
                            if (havePic && pic != null && pic.length>0) {
                                Bitmap bmap = BitmapFactory.decodeByteArray(pic, 0, pic.length);

                                if (!imgCache.containsKey(usr + "_" + update_dd)) {
                                    imgCache.put(usr + "_" + update_dd, bmap);
                                }

                                _info.setPIC_DD(usr + "_" + update_dd);

                                // Redraws the list so the row picks up its new PIC_DD key in
                                // getView.
                                listAdapter.notifyDataSetChanged();
                            }

                            if (reqImgList != null && reqImgList.size() > 0) {
                                reqImgList.remove(0);
                                GetUsersImage();
                            }


                        }

                    }

                    );
                // The immediate result may already hold an icon; a non-empty update date means
                // IconInfo.UserIcon can be cached under that user and date key.
                if(!TextUtils.isEmpty(IconInfo.UpDate_Dd)){
                    _info.setPIC_DD(_info.getFROM_USR() + "_" + IconInfo.UpDate_Dd);
                    if(!imgCache.containsKey(_info.getPIC_DD())){
                        imgCache.put(_info.getPIC_DD(), IconInfo.UserIcon);
                    }
                }

                    if (!IconInfo.isCallBack) {
                        reqImgList.remove(0);
                        GetUsersImage();
                    }
                }


        }

    }

	private void initView() {
		Log.e("Main_Message:", "initView");
		initTab();
	}

	/**
	 * Shows the search and find bars, hides the order bar and its image, and wires pull-to-refresh
	 * to a direct server call.
	 */
	private void initTab(){
		Log.e("Main_Message:", "initTap");
		LinearLayout ll_search_bar = message_view.findViewById(R.id.ll_search_bar);
        ll_search_bar.setVisibility(View.VISIBLE);
        
        RelativeLayout rl_find_bar = message_view.findViewById(R.id.rl_find_bar);
        rl_find_bar.setVisibility(View.VISIBLE);
		rl_find_bar.setOnClickListener(this);
        
        RelativeLayout rl_order_bar = message_view.findViewById(R.id.rl_order_bar);
        rl_order_bar.setVisibility(View.GONE);
        rl_order_bar.setOnClickListener(this);
        
        iv_order_image = message_view.findViewById(R.id.iv_order_image);
        iv_order_image.setVisibility(View.GONE);

        swipeLayout = message_view.findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(getContext(),R.color.darkblue));//刷新部件，旋转一圈的小圈圈

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Posts the work to the current thread's looper, so the request is built on a
                // later pass, not inside the refresh callback.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Main _main = (Main) getActivity();
                        if (_main != null) {
                            // The request names this company and user with empty FROM fields; if
                            // the JSON cannot be built, nothing is sent.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
                                jsonObject.put("USR", SunCompData.Pub_CompInfo.getSysUserId());
                                jsonObject.put("FROM_COMPNO", "");
                                jsonObject.put("FROM_USR", "");
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }

                            // Both callbacks stop the spinner; on success, the returned JSON goes
                            // to Main.RefrushUsrMsg_Main_Data before the spinner is stopped.
                            SunHandler.ExecSunServerProc(SunCompData, "Get_UsrMsg_Main_Data", jsonObject, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                                @Override
                                public void onExec_Error(int ErrorCode, String ErrorStr) {
                                    swipeLayout.setRefreshing(false);
                                }

                                @Override
                                public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                                    _main.RefrushUsrMsg_Main_Data(JsonObj);
                                    swipeLayout.setRefreshing(false);
                                }
                            });

                        }
                    }
                });
            }
        });

	}
	
	/**
	 * @title 查询对应数据的表，并进行相关刷新
	 */
	private void initStaticList(){
		Log.e("Main_Message:", "initStaticList");
		List<Object> listMsgDetails  = null;
		List<Object> listObj         = null;
		try{
			if(this.initData == null){
				refreshStaticTitle();
				
				listMsgDetails = uMessageDao.queryAllMessage(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo());
				listObj = listAdapter.getItem();
				if(listObj != null){
					listObj.clear();
					listObj.addAll(rereshStaticList());
					if(listMsgDetails != null && listMsgDetails.size()>0){
						listObj.addAll(refreshListView(listMsgDetails, true));
					}
				}
				listAdapter.notifyDataSetChanged();
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * @title 初始化标题栏信息
	 */
	private void refreshStaticTitle(){
		Log.e("Main_Message:", "refreshStaticTitle");
		UserMessage umsg  = null;
		List<Object> listErpInfo    = null;
		
		uMessageDao.getUpdateGroupNotify(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), groupDao.query_GroupNotify_Info(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo()));
		uMessageDao.getUpdateAudit(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), auditDao.query_Audit_Info(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo()));
		uMessageDao.getUpdateSystem(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), sysMsgDao.query_System_Info(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo()), false);
		
				
		listErpInfo = uMessageDao.queryAllErpInfo(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo());
		if(listErpInfo != null && listErpInfo.size()>0){
			try{
			for(Object obj : listErpInfo){
				umsg =  (UserMessage)obj;
				uMessageDao.getUpdateUserInfo(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), umsg.getFROM_USR(), umsg.getFROM_COMPNO(), uMsgDetailsDao.query_erpUser_Info(umsg.getFROM_USR(), umsg.getFROM_COMPNO(), SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo()));
			}
			}catch(Exception e){
				e.printStackTrace();
			}	
			
		}
		
	}	
	/**
	 * @title 初始化listView视图
	 */
	private void initListView() {
		Log.e("Main_Message:", "initListView");
		ListView listView = message_view.findViewById(R.id.lv_msg_show);
		
		listView.setOnItemClickListener(this);
		List<Object> list = new ArrayList<Object>();
		listAdapter = new SunListAdapter(list) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder holder = null;

				if (convertView == null) {
					holder = new ViewHolder();
					convertView = View.inflate(message_view.getContext(), R.layout.sys_message_item, null);
					holder.rl_sysmsg_title = convertView.findViewById(R.id.rl_sysmsg_title);
					holder.tv_msg_title = convertView.findViewById(R.id.tv_msg_title);
					holder.iv_msg_img = convertView.findViewById(R.id.iv_msg_img);
					holder.tv_msg_date = convertView.findViewById(R.id.tv_msg_date);
					holder.tv_msg_content = convertView.findViewById(R.id.tv_msg_content);
					holder.tv_msg_count = convertView.findViewById(R.id.tv_msg_count);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				UserMessage listMsg = (UserMessage)listAdapter.getItem().get(position);
				String titleString = listMsg.getFROM_USRNAME();
				// An empty display name falls back to the sender number; the title bar is hidden
				// only when that fallback is empty too.
				if(titleString.isEmpty()) 
					titleString = listMsg.getFROM_USR();
				holder.tv_msg_title.setText(titleString);
				
				if (TextUtils.isEmpty(titleString)) {
					holder.rl_sysmsg_title.setVisibility(View.GONE);
				}else {
					holder.rl_sysmsg_title.setVisibility(View.VISIBLE);
				}
				
				holder.tv_msg_date.setText(listMsg.getSEND_DD());
				holder.tv_msg_content.setText(listMsg.getREM());

				// Notice icons are bundled resources, so disk caching is turned off for them.
				RequestOptions options=new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate();
				// Glide mode: types 0, 1 and 2 load the group, audit and system resources, and
				// type 3 is a user row whose icon comes from its URLs.
				if(GlideUtils.isServerUpdated()){
					if(listMsg.getNOTIFY_TYPE()==0){

						mRequestManager
								.asBitmap()
								.load(R.mipmap.msg_groupnotice)
								.apply(options)
								.into(holder.iv_msg_img);


					}else if(listMsg.getNOTIFY_TYPE()==1){

                        mRequestManager
                                .asBitmap()
                                .load(R.mipmap.msg_auditnotice)
                                .apply(options)
                                .into(holder.iv_msg_img);


					}else if(listMsg.getNOTIFY_TYPE()==2){

                        mRequestManager
                                .asBitmap()
                                .load(R.mipmap.msg_sysnotice)
                                .apply(options)
                                .into(holder.iv_msg_img);

					}else if(listMsg.getNOTIFY_TYPE()==3){
                        // The icon update date is used as the Glide signature, so a new date gives
                        // a new cache key and forces a reload, while the same date reuses the
                        // disk-cached 120x120 image.
                        if(listMsg.getUSR_ICON_UP_DD()!=null && listMsg.getUSR_ICON_UP_DD().length()>0) {
                            RequestOptions options_usr = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.mipmap.as_male)
                                    .error(R.mipmap.as_male)
                                    .fallback(R.mipmap.as_male)
                                    .override(120, 120)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new ObjectKey(listMsg.getUSR_ICON_UP_DD()))
                                    .dontAnimate();
                            // Local files are read directly, so no disk cache is kept for them.
                            RequestOptions options_local = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.mipmap.as_male)
                                    .error(R.mipmap.as_male)
                                    .fallback(R.mipmap.as_male)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .dontAnimate();

                            // The local URI is used only if it resolves to a file path and the
                            // file exists; in every other case the remote IMAGE_URL is loaded.
                            if (listMsg.getLOCAL_URL() == null || listMsg.getLOCAL_URL().length()<=0) {
                                mRequestManager
                                        .asBitmap()
                                        .load(listMsg.getIMAGE_URL())
                                        .apply(options_usr)
                                        .into(holder.iv_msg_img);
                            } else {
                                String filePath = PathUtils.getFilePathFromUri(getActivity(), Uri.parse(listMsg.getLOCAL_URL()));

                                if (filePath!=null) {
                                    File img = new File(filePath);
                                    if (img.exists()) {
                                        //load local
                                        mRequestManager
                                                .asBitmap()
                                                .load(listMsg.getLOCAL_URL())
                                                .apply(options_local)
                                                .into(holder.iv_msg_img);
                                    } else {
                                        //load online
                                        mRequestManager
                                                .asBitmap()
                                                .load(listMsg.getIMAGE_URL())
                                                .apply(options_usr)
                                                .into(holder.iv_msg_img);
                                    }
                                } else {
                                    mRequestManager
                                            .asBitmap()
                                            .load(listMsg.getIMAGE_URL())
                                            .apply(options_usr)
                                            .into(holder.iv_msg_img);
                                }
                            }
                        }else{
                            // Cancels any Glide load still attached to this recycled view, so a
                            // late result cannot replace the default avatar set here.
                            mRequestManager.clear(holder.iv_msg_img);
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.as_male);
                            holder.iv_msg_img.setImageDrawable(new BitmapDrawable(getResources(), bmp));
                        }
					}
				}else{
					// Bitmap-map mode: a PIC_DD missing from imgCache yields null, which clears
					// the image view.
					String pic_dd = listMsg.getPIC_DD();

					Bitmap bitmap = null;

					if (imgCache.containsKey(pic_dd)) {
						bitmap = imgCache.get(pic_dd);
					}
					holder.iv_msg_img.setImageBitmap(bitmap);
				}

				// UNREAD_COUNT is stored as text; empty or null counts as 0, and any other value
				// is parsed with Integer.valueOf.
				String msgCountStr = listMsg.getUNREAD_COUNT();
				int msgCount=0;
				if(!TextUtils.isEmpty(msgCountStr)) {
					msgCount =Integer.valueOf(msgCountStr);
				}
				holder.tv_msg_count.setBadgeCount(msgCount);
				// The badge is hidden when the row is marked read ("T") or the count is 0;
				// INVISIBLE keeps its layout space, so rows stay aligned.
				if(listMsg.getISREAD().equals("T")){
					holder.tv_msg_count.setVisibility(View.INVISIBLE);
				}else if(msgCount==0){
                    holder.tv_msg_count.setVisibility(View.INVISIBLE);
				}else{
					holder.tv_msg_count.setVisibility(View.VISIBLE);
				}
				return super.getView(position, convertView, parent);
			}

		};
		listView.setAdapter(listAdapter);
	}

	/**
	 * Holds the row's child views so a recycled row does not repeat findViewById calls.
	 */
	class ViewHolder {
		private RelativeLayout rl_sysmsg_title;
		private TextView tv_msg_title;
		private TextView tv_msg_content;
		private ImageView iv_msg_img;
		private TextView tv_msg_date;
		private BadgeView tv_msg_count;
	}

	/**
	 * Both bars hide the keyboard through Main. The order bar also flips orderType and swaps its
	 * icon, first setting resource 0 to clear the old image.
	 */
	@Override
	public void onClick(View v) {
		Main _main = (Main)this.getActivity();
		if (v.getId() == R.id.rl_find_bar) {
            if (_main != null) {
                _main.hiddenKeyPanel(v);
            }
		} else if (v.getId() == R.id.rl_order_bar) {
            if (orderType) {
                iv_order_image.setImageResource(0);
                iv_order_image.setImageResource(R.mipmap.contacts_restoration);
                orderType = false;
            } else {
                iv_order_image.setImageResource(0);
                iv_order_image.setImageResource(R.mipmap.contacts_backup);
                orderType = true;
            }

            if (_main != null) {
                _main.hiddenKeyPanel(v);
            }
        }
		
	}

	/**
	 * Chooses the screen by row id (arg3): the three notice ids open their notice activities. Any
	 * other id is used as an index into the adapter list, and that message is passed as a
	 * Serializable under "UserMessage". setMsgListToDetail(true) is set before the branch is
	 * chosen.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		//消息页面传递数据
		Intent intent = null;
		Bundle bundle = null;
		SunCompData.setMsgListToDetail(true);
		if (arg3 == EnumMsgType.MSG_GROUPNOTIFY.getVal()) {
			intent = new Intent(message_view.getContext(), Message_Notify_Activity.class);
		}else if (arg3 == EnumMsgType.MSG_AUDITNOTIFY.getVal()) {
			
			intent = new Intent(message_view.getContext(), Message_Audit_Activity.class);
		}else if (arg3 == EnumMsgType.MSG_SYSTEMNOTIFY.getVal()) {
			intent = new Intent(message_view.getContext(), Msg_SysNotify_Activity.class);
		} else {
			intent = new Intent(message_view.getContext(), Message_details_activity.class);
			bundle = new Bundle();
			final int currPosition = (int)arg3;
			// A negative id cannot be a list index, so the click is ignored.
			if(currPosition<0) return;
			
			UserMessage uMsMessage = (UserMessage)listAdapter.getItem().get(currPosition);
			bundle.putSerializable("UserMessage", UserMessage.setNewMsg(uMsMessage));
			intent.putExtras(bundle);
		
		}
		startActivity(intent);
	}
	
	/**
	 * Reloads from local data at any time. Unlike initStaticList, it does not check initData, does
	 * not refresh the summary rows first, and passes false so no icon downloads start. Notice rows
	 * are always added; conversations only when present.
	 */
	public void RefreshDataFromLocal(){
		Log.e("Main_Message:", "RefreshDataFromLocal");
		List<Object> listMsgDetails  = null;
		List<Object> listObj         = null;
		try{
			listMsgDetails = uMessageDao.queryAllMessage(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo());
			listObj = listAdapter.getItem();
			if(listObj != null){
				listObj.clear();

                if (listMsgDetails != null && listMsgDetails.size()>0){
                    listObj.addAll(rereshStaticList());
					listObj.addAll(refreshListView(listMsgDetails, false));
                } else {
                    listObj.addAll(rereshStaticList());
                }
			}
			listAdapter.notifyDataSetChanged();
			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

    /**
     * Created with the no-arg constructor, so the handler runs on the looper of the thread that
     * builds the fragment.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                // Message 21001 posts RefreshDataFromLocal back onto the same handler, so the
                // reload runs one looper pass after the message.
                case 21001:
                    handler.post(new Runnable(){

                        @Override
                        public void run() {
                            RefreshDataFromLocal();

                        }

                    });

                    break;

            }
        }

    };

    /**
     * Lets other code ask for a local reload; the work is handed to the handler instead of running
     * on the caller's stack.
     */
    public void notifyUpdate() {
        if (this.handler != null) {
            Message msg = handler.obtainMessage();
            msg.what = 21001;
            handler.sendMessage(msg);
        }
    }
	
	/**
	 * Updates the notice row of one category in place. Calls with both send_dd and rem empty are
	 * ignored. Only rows addressed to the current company and user whose NOTIFY_TYPE equals
	 * msgType are changed. For example, msgType 1 with msgCount 3 marks the audit row unread, so
	 * its badge shows 3.
	 */
	public void updateStaticMsg(final int msgCount, final String send_dd, final String rem, final int msgType){
		Log.e("Main_Message:", "updateStaticMsg");
		if(!TextUtils.isEmpty(send_dd) || !TextUtils.isEmpty(rem)){
			List<Object> listObj = listAdapter.getItem();
			boolean needRefrush=false;
			
			if(listObj != null && listObj.size()>0){				
				int listSize = listObj.size();
	  			for(int i=0; i<listSize; i++){
					UserMessage umsg = (UserMessage)listObj.get(i);
					if(umsg != null && umsg.getTO_COMPNO().equals(SunCompData.Pub_CompInfo.getCompNo()) && umsg.getTO_USR().equals(SunCompData.Pub_CompInfo.getSysUserId()) ){
						if(umsg.getNOTIFY_TYPE() == msgType){
							String sendDd = Common.processDateTime(this.getActivity(), send_dd);
							umsg.setUNREAD_COUNT(String.valueOf(msgCount));
							umsg.setSEND_DD(sendDd);
							umsg.setREM(rem);
							umsg.setISREAD("F");
							needRefrush=true;
						}
					}
					
				}				
			}
  			
            // The adapter is redrawn only when at least one row changed.
            if (needRefrush) listAdapter.notifyDataSetChanged();
				
			
		}
	}
	
	/**
	 * Applies a newly received head icon to every type-3 row from that sender. It returns early
	 * when both compno and usr are empty or the file is null, and does nothing for an empty file.
	 * Matching rows get the "usr_update" key and the decoded bitmap as HEAD_ICON.
	 */
	public void RefreshHeadIcon(final String compno, final String usr, final String update_dd, byte[] RecvFile){
		Log.e("Main_Message:", "RefreshHeadIcon");
		if(TextUtils.isEmpty(compno) && TextUtils.isEmpty(usr)){
			return;
		}
		
		if (RecvFile == null) return;
			
		try {
			if(RecvFile.length > 0 ){
				//刷新msgList
				List<Object> listObj   = listAdapter.getItem();
				boolean needRefrush=false;
				if(listObj != null && listObj.size()>0){
					int listSize = listObj.size();
					for(int i=0; i<listSize; i++){
						UserMessage umsg = (UserMessage)listObj.get(i);
						if(umsg.getFROM_COMPNO().equals(compno) && umsg.getFROM_USR().equals(usr) && umsg.getNOTIFY_TYPE() == 3){

							Bitmap bmap = BitmapFactory.decodeByteArray(RecvFile, 0, RecvFile.length);

							//刷新图片缓存
							if(!imgCache.containsKey(usr + "_" + update_dd)){
								imgCache.put(usr + "_" + update_dd, bmap);
							}

							umsg.setPIC_DD(usr + "_" + update_dd);
							umsg.setHEAD_ICON(bmap);
							needRefrush=true;
						}
					}
				}
                if(needRefrush) {
                    listAdapter.notifyDataSetChanged();
                }
			}
		} catch(Exception e) {
			e.printStackTrace();					
		}
	}

}
