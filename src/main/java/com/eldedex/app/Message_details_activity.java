/*
 * Runs a one-to-one chat screen between the signed-in side (FROM_*) and one peer (TO_*). Messages
 * are first shown from a local message store, then refreshed from the server on each resume and on
 * a pull-down at the top of the list, and drawn by a four-layout list adapter. Outgoing text and
 * photos are added to the list at once with a spinner and a per-screen send number. They go out
 * through a named server procedure, or through a REST upload when GlideUtils.isServerUpdated() is
 * true, and the reply finds the row again by that number to clear the spinner or show a resend
 * icon. Thumbnails are then fetched row by row on a pool thread. Paging state in MAX_READ_DD,
 * MIN_READ_DD, DataNeedLoadNext and pullDownLoading is shared by the fetch reply, the scroll
 * listener and two delayed runnables.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.zxing.client.android.common.EasyPermissions;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.ConstantUtils;
import com.eldedex.androidcomm.Json2StrUtils;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.NotificationUtils;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.data.UserMessage;
import com.eldedex.data.UserMessageDetails;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.http.models.PostPicModels;
import com.eldedex.sqldata.MessageDao;
import com.eldedex.sqldata.MessageDetailsDao;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.ClickableEditText;
import com.eldedex.ui.RoundCornerImageView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Implements OnScrollListener itself, so the list's scroll callbacks can detect a touch-scroll
 * that starts with the list at its top and use it to load older messages.
 */
public class Message_details_activity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * Conversation-summary store. It is updated after each detail fetch through
     * updateMainListUserInfo and after each confirmed send through updateUserWithInfo.
     */
    private MessageDao uMessageDao = null;
    private ClickableEditText chatting_content_et = null;
    private TitleTextView title_textView = null;
    /**
     * Per-message store for this conversation. Server replies are written here first and the
     * on-screen list is then rebuilt by reading them back, so what the list shows after a fetch is
     * what the store returns.
     */
    private MessageDetailsDao uMsgDetailsDao = null;
    public ListView chatLv = null;
    private ListAdapter listAdapter = null;
    private TextView FROM_TEXT = null;
    /**
     * TO_* identify the peer and FROM_* the signed-in side of this chat. processReqData fills them
     * from the opened UserMessage with sender and receiver swapped. Each stays an empty string
     * when the Intent carries no UserMessage.
     */
    private String TO_USR = "";
    private String TO_COMPNO = "";
    private String TO_USRNAME = "";
    private String FROM_USR = "";
    private String FROM_COMPNO = "";
    private String FROM_USRNAME = "";
    private LoadingViewUtils viewUtils;
    /**
     * True while a taken or picked photo waits to be sent. onActivityResult sets it and
     * Send_Chat_Image clears it after sending. The send methods read this field to fill the
     * request's IsImage value, so it must still hold the right value when they run.
     */
    private boolean IsImage = false;
    private RoundCornerImageView headimage = null;
    private Uri mUri; // 拍照的图片存储地址
    /**
     * JPEG bytes of the pending photo, encoded in onActivityResult. Send_Chat_Image attaches them
     * to the new row as its image and then sets this back to null.
     */
    private byte[] SaveImage = null;
    /**
     * Every number GetRandomInt has handed out while this activity lives. The list only grows, so
     * two local sends never get the same number for the reply to match.
     */
    private List<Integer> SendItmList = null;
    /**
     * Shared between the UI thread, which writes it in finish, onDestroy, GetAll_Query_Image and
     * Get_UsrMsg_Image, and the pool-thread loop in GetAll_Query_Image, which reads it on every
     * row.
     */
    private int isGetImage_Tag = 0;
    /**
     * Glide request manager bound to this activity through GlideApp.with(this). Avatar loads
     * started in getView therefore follow the activity's lifecycle.
     */
    RequestManager mRequestManager;
    /**
     * Set after each fetch that returns rows to the SEND_DD of the first row in the list, which is
     * the oldest one shown. requestNetWorkData sends it as MAXSEND_DD, so a pull-down asks for
     * messages below it. It stays empty until the first such fetch.
     */
    private String MAX_READ_DD = ""; // 读取向上翻页的最大时间;
    /**
     * Taken from uMsgDetailsDao.Query_Top1_Message_ByTime before each fetch and sent as
     * MINSEND_DD. GetNewData asks with an empty bound and requestNetWorkData with MAX_READ_DD. The
     * pull-down branch of the reply handler also reuses it as the lower bound of its store query.
     */
    private String MIN_READ_DD = ""; // 读取向上翻页的最小时间;

    //拍照相关申明
    private static final String IMAGE_UNSPECIFIED = "image/*";
    //请求Activity码
    private static final int PHOTOHRAPH = 1;// 拍照
    /**
     * Request codes matched in onActivityResult. For PHOTOHRAPH the camera writes into mUri; for
     * PHOTORESOULT the picked Uri comes back in the result Intent. Speech input uses
     * ConstantUtils.SPEECHRETURN.
     */
    private static final int PHOTORESOULT = 3;// 结果

    /**
     * The order of steps matters. initView must find title_textView before processReqData writes
     * the title into it. initListView must create listAdapter before GetDetailDataFromLocal fills
     * it. The chart listener is registered first, so every later pull-down callback finds
     * mChartListener set. The network sync itself is left to onResume, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        viewUtils = new LoadingViewUtils(this);
        mRequestManager = GlideApp.with(this);
        setMonitorChartAction(listenerMonitorAction);

        // Used only to post and remove the delayed pull-down runnables, pullDownListViewHandler
        // and pullDownFinish.
        mHandler = new Handler();
        initDbDao();
        initView();
        processReqData();
        initListView();
        GetDetailDataFromLocal();
    }

    /**
     * Fetches what the server has beyond the local store. MIN_READ_DD comes from the DAO with an
     * empty upper bound, no MAXSEND_DD is sent, and ONLYGETUNREADDATA goes out as T. When that
     * reply is short, Get_UsrMsg_Detail_Data chains a full page fetch through requestNetWorkData.
     */
    public  void GetNewData() {
        DataNeedLoadNext = false;
        MIN_READ_DD = uMsgDetailsDao.Query_Top1_Message_ByTime( TO_USR,   TO_COMPNO,   FROM_USR,   FROM_COMPNO,"");
        Exec_Get_UsrMsg_Detail_Data("", MIN_READ_DD, true);
    }

    /**
     * Page fetch used by a pull-down, and after an unread-only fetch that came back short. The
     * upper bound is MAX_READ_DD, the oldest row shown or empty before the first fetch. The lower
     * bound is the DAO's answer for that same bound, and ONLYGETUNREADDATA is F. Clearing
     * DataNeedLoadNext first keeps a second pull-down from starting while this one is pending.
     */
    private void requestNetWorkData() {
        DataNeedLoadNext = false;
        MIN_READ_DD = uMsgDetailsDao.Query_Top1_Message_ByTime( TO_USR,   TO_COMPNO,   FROM_USR,   FROM_COMPNO,MAX_READ_DD);
        Exec_Get_UsrMsg_Detail_Data(MAX_READ_DD, MIN_READ_DD, false);
    }

    /**
     * The opened UserMessage is a message as it was received. Its sender therefore becomes the
     * peer (TO_*) and its receiver becomes this side (FROM_*). The title shows the sender's name,
     * or the sender's id when the name is empty. With no bundle or no UserMessage, every id stays
     * an empty string and the title is left unchanged.
     */
    private void processReqData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            UserMessage userMessage = (UserMessage) bundle.getSerializable("UserMessage");
            if (userMessage != null) {
                TO_USR = userMessage.getFROM_USR();
                FROM_USR = userMessage.getTO_USR();
                TO_USRNAME = userMessage.getFROM_USRNAME();
                FROM_USRNAME = userMessage.getTO_USRNAME();
                TO_COMPNO = userMessage.getFROM_COMPNO();
                FROM_COMPNO = userMessage.getTO_COMPNO();
                if (bundle.containsKey("FROM_TEXT")) {
                    FROM_TEXT.setText(bundle.getString("FROM_TEXT"));
                }
                String titlString = userMessage.getFROM_USRNAME();
                if (titlString.isEmpty()) {
                    titlString = userMessage.getFROM_USR();
                }
                title_textView.setTitleText(titlString);//标题标题
            }
        }
    }

    /**
     * Wires the title-bar buttons, the photo button and the input box. The report button opens
     * SunAlert's report dialog. Its onReport only shows a success alert, and onCancel does
     * nothing.
     */
    private void initView() {
        title_textView = findViewById(R.id.title_textView);
        headimage = findViewById(R.id.headimage);
        // This camera image next to the input box does two jobs: a tap on it starts photo
        // selection, and onActivityResult shows the chosen photo in it as a preview.
        headimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckCameraPermission();
            }
        });

        SunImageButton BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(btnBack);

        SunImageButton setUpBtn = findViewById(R.id.title_setupbtn);
        setUpBtn.setText(getString(R.string.app_report));
        setUpBtn.setVisibility(View.VISIBLE);
        setUpBtn.setOnClickListener(view ->
                SunAlert.customReportDialog(Message_details_activity.this, new SunAlert.CommonReportCallback() {
                    @Override
                    public void onReport() {
                        SunAlert.showAlert(Message_details_activity.this, getString(R.string.app_report_success), null);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
        );

        chatting_content_et = findViewById(R.id.chatting_content_et);
        chatting_content_et.setDrawableRightListener(mDrawableRightListener);
        Button chatting_send_btn = findViewById(R.id.chatting_send_btn);
        chatting_send_btn.setOnClickListener(btnSend);
    }

    //申请相机和存储权限，通过后再选择图片来源
    private void CheckCameraPermission() {
        //获取所有权限
        checkPermission(new EasyPermissions.CheckPermListener() {
            // Runs only after both the camera and the external-storage write permission are
            // granted, so the source dialog in headImageClick never opens without them.
            @Override
            public void superPermission() {
                //全部权限通过后的逻辑处理
                headImageClick();
            }
        }, R.string.common_permission_camera, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Offers two sources: item 0 opens the camera and item 1 the gallery. Both end in
     * onActivityResult, which decodes the image, compresses it and keeps it as the pending
     * SaveImage.
     */
    private void headImageClick() {
        String[] _items = {getString(R.string.common_picture), getString(R.string.common_selpicture)};
        SunAlert.showAlert(Message_details_activity.this, null, _items, null, new SunAlert.OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    // 拍照上传的
                    case 0:
                        // 激活相机
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // An empty JPEG entry is inserted into MediaStore first to get a content
                        // Uri. The camera writes the photo there through EXTRA_OUTPUT. mUri keeps
                        // that Uri so onActivityResult can read the photo back from it rather than
                        // from the result Intent.
                        ContentValues values = new ContentValues(1);
                        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
                        mUri = getContentResolver().insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);

                        cameraIntent.putExtra("orientation", 0);
                        cameraIntent.putExtra("return-data", true);
                        // 转向相机的Activity ，并且获得返回值
                        startActivityForResult(cameraIntent, PHOTOHRAPH);
                        break;
                    // 选择照片上传
                    case 1:
                        Intent intent;
                        intent = new Intent(android.content.Intent.ACTION_PICK, null);
                        intent.setDataAndType(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                IMAGE_UNSPECIFIED);
                        startActivityForResult(intent, PHOTORESOULT);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initDbDao() {
        uMessageDao = new MessageDao(this);
        uMsgDetailsDao = new MessageDetailsDao(this);
    }

    //返回键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key does the same as the title back button. It refreshes Main's conversation
        // list for this peer, when Main is in the handler's activity list, and then finishes.
        // Returning false after finish keeps the back key from reaching super.onKeyDown; every
        // other key goes there.
        Activity _act;
        Main _main;
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            //此处可再加返回主菜单的方法
            for (int i = 0; i < SunCompData.Pub_Handler.getHandlerActivityList().size(); i++) {
                _act = SunCompData.Pub_Handler.getHandlerActivityList().get(i);
                _main = null;
                // Main is recognised by its class name. The first match is refreshed with
                // TO_COMPNO and TO_USR, and the loop stops there.
                if ((_act != null) && (_act.getClass().getName().equals("com.eldedex.app.Main")))
                    _main = (Main) _act;
                if (_main != null) {
                    _main.Get_UsrMsg_Main_Data(TO_COMPNO, TO_USR, true);
                    break;
                }
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //获取在本地保存的聊天数据
    private void GetDetailDataFromLocal() {
        // Fills the list from the local store before any server reply, so the chat shows at once.
        // Rows sent by the signed-in user take the USER_IMAGE entry of FROM_USR, and other rows
        // that of TO_USR. When GlideUtils.isServerUpdated() is false, a bitmap from
        // SunCompData.getUserIcon is set instead. An empty store leaves the list as it is.
        List<UserMessageDetails> listMsgDetails = uMsgDetailsDao.QueryAllMessage(TO_USR,   TO_COMPNO,   FROM_USR,   FROM_COMPNO);
        int listMsgSize = listMsgDetails.size();
        if (listMsgSize > 0) {
            for (int i = 0; i < listMsgSize; i++) {
                UserMessageDetails uMessage = listMsgDetails.get(i);
                if (uMessage.getFROM_USR().equals(SunCompData.Pub_CompInfo.getSysUserId())) {
                    if(GlideUtils.isServerUpdated()) {
                        // Reads the compressed avatar URL, its update time and a local file Uri.
                        // getView uses the update time as the Glide cache signature and prefers
                        // the local file when it exists. When no USER_IMAGE row matches, these
                        // fields stay unset, and getView then shows the default avatar.
                        String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
                        Cursor cursor = null;
                        try {
                            cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{String.valueOf(FROM_USR)});
                            if (cursor.moveToFirst()) {
                                String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                                String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                                String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                                uMessage.setIMAGE_URL(compress_url);
                                uMessage.setUSR_ICON_UP_DD(update_dd);
                                uMessage.setLOCAL_URL(local_url); //本地图片路径
                            }
                        } finally {
                            // Closed in finally, so an exception from the column reads still
                            // releases the cursor.
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    }else{
                        uMessage.setHeadIcon(SunCompData.getUserIcon(FROM_COMPNO, FROM_USR, false));
                    }
                } else {
                    if(GlideUtils.isServerUpdated()){
                        String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
                        Cursor cursor = null;
                        try {
                            cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{String.valueOf(TO_USR)});
                            if (cursor.moveToFirst()) {
                                String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                                String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                                String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                                uMessage.setLOCAL_URL(local_url); //本地图片路径
                                uMessage.setIMAGE_URL(compress_url);
                                uMessage.setUSR_ICON_UP_DD(update_dd);
                            }
                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    }else {
                        uMessage.setHeadIcon(SunCompData.getUserIcon(TO_COMPNO, TO_USR, false));
                    }
                }
            }
            // getItem() returns the adapter's live backing list. Clearing it and adding to it
            // replaces what the ListView shows once notifyDataSetChanged runs.
            listAdapter.getItem().clear();
            listAdapter.getItem().addAll(listMsgDetails);
            listAdapter.notifyDataSetChanged();
            int currPosition = listAdapter.getCount() - 1; //滚动到底部
            chatLv.setSelection(currPosition);
        }
    }

    @Override
    protected void onResume() {
        // Syncs on every resume, including returns from the camera, gallery, speech input and
        // image viewer. It then calls NotificationUtils.clearNotify because the conversation is on
        // screen.
        GetNewData();//同步网络数据
        NotificationUtils.clearNotify(this);
        super.onResume();
    }

    @Override  //按了返回就不再检索图片
    public void finish() {
        // The thumbnail worker tests this value in its loop condition. Setting it to 2 makes the
        // worker stop at the next row instead of requesting more images for a closing screen.
        isGetImage_Tag = 2;
        super.finish();
    }

    @Override  //停止显示就不再检索图片
    protected void onDestroy() {
        // Repeats the stop for ways of ending the activity that do not pass through finish, such
        // as the system destroying it.
        isGetImage_Tag = 2;
        NotificationUtils.cancleVibrator();
        super.onDestroy();
    }

    /**
     * The refresh header is added before setAdapter, which older ListView versions require. The
     * adapter is created once; a later call only refreshes it.
     */
    private void initListView() {
        chatLv = findViewById(R.id.ChatList);
        chatLv.setOnScrollListener(this);
        initTopView();
        if (listAdapter == null) {
            List<UserMessageDetails> items = new ArrayList<>();
            listAdapter = new ListAdapter(items) {

                // Picks one of four layouts from who sent the row and whether it is an image: 1
                // own image, 2 own text, 3 peer image, 4 peer text. convertView is reused only
                // when its holder's ViewTag matches the kind needed. A view that is missing,
                // untagged or of another kind is replaced by a fresh inflate.
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    ViewHolder holder = null;
                    final UserMessageDetails _info = listAdapter.getItem().get(position);
                    // A row counts as sent by this side when its FROM_USR equals the signed-in
                    // user id from SunCompData, not this activity's FROM_USR field.
                    final boolean isMySend = _info.getFROM_USR().equals(SunCompData.Pub_CompInfo.getSysUserId()) ? true : false;
                    if (isMySend) {
                        if (_info.getMSG_TYPE().equals("IMAGE")) {
                            if (convertView != null)
                                holder = (ViewHolder) convertView.getTag();
                            // Only the own-message layouts look up ework_state_iv, and for text
                            // uploading_pb. The status block at the end of getView touches those
                            // views only when isMySend, so the peer layouts never need them.
                            if (holder == null || holder.ViewTag != 1) {
                                holder = new ViewHolder();
                                convertView = View.inflate(Message_details_activity.this, R.layout.msg_receive_img, null);
                                holder.ewrok_job_dd_title = convertView.findViewById(R.id.ewrok_job_dd_title);
                                holder.ewrok_time_tv = convertView.findViewById(R.id.ewrok_time_tv);
                                holder.erpmsg_headicon = convertView.findViewById(R.id.erpmsg_headicon);
                                holder.ework_appmsg_thumb_iv = convertView.findViewById(R.id.ework_appmsg_thumb_iv);
                                holder.ework_appmsg_image_progress = convertView.findViewById(R.id.ework_appmsg_image_progress);
                                holder.ework_appmsg_source_tv = convertView.findViewById(R.id.ework_appmsg_source_tv);
                                holder.ework_state_iv = convertView.findViewById(R.id.ework_state_iv);
                            }
                            holder.ViewTag = 1;
                            convertView.setTag(holder);

                        } else {
                            if (convertView != null)
                                holder = (ViewHolder) convertView.getTag();
                            if (holder == null || holder.ViewTag != 2) {
                                holder = new ViewHolder();
                                convertView = View.inflate(Message_details_activity.this, R.layout.msg_receive_text, null);
                                holder.ewrok_job_dd_title = convertView.findViewById(R.id.ewrok_job_dd_title);
                                holder.ewrok_time_tv = convertView.findViewById(R.id.ewrok_time_tv);
                                holder.erpmsg_headicon = convertView.findViewById(R.id.erpmsg_headicon);
                                holder.ework_content_itv = convertView.findViewById(R.id.ework_content_itv);
                                holder.ework_content_itv.setTextIsSelectable(true);  //TextView 可以选择文本
                                holder.ework_appmsg_source_tv = convertView.findViewById(R.id.ework_appmsg_source_tv);
                                holder.uploading_pb = convertView.findViewById(R.id.uploading_pb);
                                holder.ework_state_iv = convertView.findViewById(R.id.ework_state_iv);
                            }
                            holder.ViewTag = 2;
                            convertView.setTag(holder);
                        }
                    } else if (_info.getMSG_TYPE().equals("IMAGE")) {
                        if (convertView != null)
                            holder = (ViewHolder) convertView.getTag();

                        if (holder == null || holder.ViewTag != 3) {
                            holder = new ViewHolder();
                            convertView = View.inflate(Message_details_activity.this, R.layout.msg_send_img, null);
                            holder.ewrok_job_dd_title = convertView.findViewById(R.id.ewrok_job_dd_title);
                            holder.ewrok_time_tv = convertView.findViewById(R.id.ewrok_time_tv);
                            holder.erpmsg_headicon = convertView.findViewById(R.id.erpmsg_headicon);
                            holder.ework_appmsg_thumb_iv = convertView.findViewById(R.id.ework_appmsg_thumb_iv);
                            holder.ework_appmsg_image_progress = convertView.findViewById(R.id.ework_appmsg_image_progress);
                            holder.ework_appmsg_source_tv = convertView.findViewById(R.id.ework_appmsg_source_tv);
                        }
                        holder.ViewTag = 3;
                        convertView.setTag(holder);
                    } else {
                        if (convertView != null)
                            holder = (ViewHolder) convertView.getTag();

                        if (holder == null || holder.ViewTag != 4) {
                            holder = new ViewHolder();
                            convertView = View.inflate(Message_details_activity.this, R.layout.msg_send_text, null);
                            holder.ewrok_job_dd_title = convertView.findViewById(R.id.ewrok_job_dd_title);
                            holder.ewrok_time_tv = convertView.findViewById(R.id.ewrok_time_tv);
                            holder.erpmsg_headicon = convertView.findViewById(R.id.erpmsg_headicon);
                            holder.ework_content_itv = convertView.findViewById(R.id.ework_content_itv);
                            holder.ework_content_itv.setTextIsSelectable(true);  //TextView 可以选择文本
                            holder.ework_appmsg_source_tv = convertView.findViewById(R.id.ework_appmsg_source_tv);
                        }
                        holder.ViewTag = 4;
                        convertView.setTag(holder);
                    }

                    //数据显示和处理
                    if (_info.getIsShowJob_ddTitle().equals("T")) {
                        holder.ewrok_job_dd_title.setVisibility(View.VISIBLE);
                        holder.ewrok_job_dd_title.setText("");
                    } else {
                        holder.ewrok_job_dd_title.setVisibility(View.GONE);
                    }

                    String showTime = Common.processDateTime(Message_details_activity.this, _info.getSEND_DD());
                    holder.ewrok_time_tv.setText(showTime);
                    // 通过Glide加载图片
                    if(GlideUtils.isServerUpdated()) {
                        // With server avatars, a row that has an avatar update time is loaded
                        // through Glide keyed by ObjectKey(update time). A changed update time
                        // therefore misses the old cached image and fetches the new one. The
                        // remote load is disk-cached, 120 by 120 pixels and centre-cropped.
                        if(_info.getUSR_ICON_UP_DD() != null && _info.getUSR_ICON_UP_DD().length()>0){
                            RequestOptions options_usr = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.mipmap.as_male)
                                    .error(R.mipmap.as_male)
                                    .fallback(R.mipmap.as_male) //url为空的时候,显示的图片
                                    .override(120, 120)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new ObjectKey(_info.getUSR_ICON_UP_DD()))
                                    .dontAnimate();

                            RequestOptions options_local = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.mipmap.as_male)
                                    .error(R.mipmap.as_male)
                                    .fallback(R.mipmap.as_male) //url为空的时候,显示的图片
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .dontAnimate();
                            // LOCAL_URL is used only when PathUtils resolves it to a path and that
                            // file exists. It is then loaded with no disk cache. Every other case
                            // falls back to the remote compressed URL with options_usr.
                            if(_info.getLOCAL_URL() != null && _info.getLOCAL_URL().length() > 0){
                                String filePath = PathUtils.getFilePathFromUri(Message_details_activity.this, Uri.parse(_info.getLOCAL_URL()));
                                if(filePath != null) {
                                    File img = new File(filePath);
                                    if(img.exists()){ //如果存在就加载本地图片
                                        mRequestManager.asBitmap()
                                                .load(_info.getLOCAL_URL())
                                                .apply(options_local)
                                                .into(holder.erpmsg_headicon);
                                    }else{
                                        mRequestManager.asBitmap()
                                                .load(_info.getIMAGE_URL())
                                                .apply(options_usr)
                                                .into(holder.erpmsg_headicon);
                                    }
                                }else{
                                    mRequestManager.asBitmap()
                                            .load(_info.getIMAGE_URL())
                                            .apply(options_usr)
                                            .into(holder.erpmsg_headicon);
                                }
                            }else{
                                mRequestManager.asBitmap()
                                        .load(_info.getIMAGE_URL())
                                        .apply(options_usr)
                                        .into(holder.erpmsg_headicon);
                            }
                        }else{
                            // Clearing the view's Glide request first keeps a recycled view from
                            // receiving a late image meant for another row, before the default
                            // avatar is set.
                            mRequestManager.clear(holder.erpmsg_headicon);
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.as_male);
                            holder.erpmsg_headicon.setImageDrawable(new BitmapDrawable(getResources(), bmp));
                        }
                    }else{
                        // Without server avatars, the bitmap stored on the row by the list
                        // builders is shown when present.
                        if (_info.getHeadIcon() != null)
                            holder.erpmsg_headicon.setImageBitmap(_info.getHeadIcon());
                    }
                    // The thumbnail is decoded from the bytes stored on the row at each bind. Rows
                    // still without bytes are filled later by the GetAll_Query_Image worker
                    // through refrushMsgImage.
                    if (_info.getMSG_TYPE().equals("IMAGE")) {
                        Bitmap _bm = null;
                        if (_info.getMsgImage() != null)
                            _bm = Common.decodeStream(_info.getMsgImage());
                        if (_bm != null)
                            holder.ework_appmsg_thumb_iv.setImageBitmap(_bm);

                        holder.ework_appmsg_thumb_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // When IsCompressImage is T, the full image is requested with
                                // iscompress false. The progress dialog stays up until that
                                // request's callback calls InvisibleProDialog, and
                                // Get_UsrMsg_Image opens the viewer. Otherwise the stored bytes go
                                // straight to ImageView_Activity through its static Image_Bytes
                                // field.
                                if (_info.getIsCompressImage().equals("T")) {
                                    viewUtils.showProgressDialog(getString(R.string.app_loading_data), false); //正在加载数据
                                    if(GlideUtils.isServerUpdated())
                                        Exec_Get_Query_Image_Http(_info, false);  //实时的调用这个方法
                                    else
                                        Exec_Get_Query_Image(_info, false);
                                } else {
                                    Intent intent = new Intent();
                                    intent.putExtra("TitleString", getString(R.string.audit_imagetitle));
                                    ImageView_Activity.Image_Bytes = _info.getMsgImage();
                                    intent.setClass(Message_details_activity.this, ImageView_Activity.class);
                                    startActivity(intent);
                                }
                            }
                        });

                    } else {
                        holder.ework_content_itv.setText(_info.getREM());

                        holder.ework_content_itv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens Audit only for rows that carry both BIL_ID and BIL_NO;
                                // taps on other text rows do nothing.
                                if (!TextUtils.isEmpty(_info.getBIL_ID()) && !TextUtils.isEmpty(_info.getBIL_NO())) {
                                    // 进入明细资料
                                    Intent intent = new Intent();
                                    intent.setClass(Message_details_activity.this, Audit.class);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    // The source label is shown only when the row has a non-empty source string,
                    // and is collapsed otherwise.
                    if (!_info.getAppmsg_Source().equals("")) {
                        holder.ework_appmsg_source_tv.setVisibility(View.VISIBLE);
                        holder.ework_appmsg_source_tv.setText(_info.getAppmsg_Source());
                    } else {
                        holder.ework_appmsg_source_tv.setVisibility(View.GONE);
                    }
                    if (isMySend) {
                        // Tapping the failure icon resends the row, text rows through the text
                        // path and image rows through the image path. IsImage is set to the row's
                        // type for the call and restored after, because the send methods read that
                        // field to build the request.
                        holder.ework_state_iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                boolean pendingImage = IsImage;
                                IsImage = _info.getMSG_TYPE().equals("IMAGE");
                                if (!IsImage)
                                    Exec_InSertUsrMsg(_info);
                                else if( GlideUtils.isServerUpdated() )
                                    Exec_InSertUsrMsgImage_Http(_info);
                                else
                                    Exec_InSertUsrMsgImage(_info);
                                IsImage = pendingImage;
                            }
                        });

                        // A failed send shows the resend icon and hides the spinner. Otherwise the
                        // spinner follows IsShowUploading, which the send methods set to T and
                        // which InSertUsrMsg, InSertUsrMsgImage or showSendFailed set back to F.
                        if (_info.getIsSendError().equals("T")) {
                            if (_info.getMSG_TYPE().equals("IMAGE"))
                                holder.ework_appmsg_image_progress.setVisibility(View.GONE);
                            else
                                holder.uploading_pb.setVisibility(View.GONE);

                            holder.ework_state_iv.setBackgroundResource(R.drawable.msg_state_failed_resend);
                            holder.ework_state_iv.setVisibility(View.VISIBLE);
                        } else {
                            holder.ework_state_iv.setVisibility(View.GONE);
                            if (_info.getMSG_TYPE().equals("IMAGE")) {
                                if (_info.getIsShowUploading().equals("T"))
                                    holder.ework_appmsg_image_progress.setVisibility(View.VISIBLE);
                                else
                                    holder.ework_appmsg_image_progress.setVisibility(View.GONE);
                            } else {
                                if (_info.getIsShowUploading().equals("T"))
                                    holder.uploading_pb.setVisibility(View.VISIBLE);
                                else
                                    holder.uploading_pb.setVisibility(View.GONE);
                            }
                        }
                    }
                    // ListAdapter.getView returns convertView unchanged, so this hands back the
                    // view built above.
                    return super.getView(position, convertView, parent);
                }
            };
            chatLv.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In the request, USR and COMPNO carry the peer and FROM_USR and FROM_COMPNO this side. A JSON
     * build failure shows a toast and sends nothing. On an error callback no reply handler runs,
     * so an active pull-down ends only through the five-second timeout in pullDownListViewHandler.
     */
    private void Exec_Get_UsrMsg_Detail_Data(String maxsend_dd, String minsend_dd, boolean onlyGetRetrun) {
        DataNeedLoadNext = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("USR", TO_USR);
            jsonObject.put("COMPNO", TO_COMPNO);
            jsonObject.put("FROM_COMPNO", FROM_COMPNO);
            jsonObject.put("FROM_USR", FROM_USR);
            jsonObject.put("MAXSEND_DD", maxsend_dd);
            jsonObject.put("MINSEND_DD", minsend_dd);
            jsonObject.put("ONLYGETUNREADDATA", onlyGetRetrun ? "T" : "F");
        } catch (Exception e1) {
            SunToast.makeText(Message_details_activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();//json加载错误
            return;
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "Get_UsrMsg_Detail_Data", jsonObject, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, final JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                Get_UsrMsg_Detail_Data(JsonObj);
            }
        });
    }

    //编辑框内右侧语音处理
    private ClickableEditText.DrawableRightListener mDrawableRightListener = new ClickableEditText.DrawableRightListener() {
        // Tapping the right-hand drawable of the input opens VoiceActivity, passing any typed text
        // as SPEECH_TEXT. The recognised text comes back under ConstantUtils.SPEECHRETURN and
        // replaces the input in onActivityResult.
        @Override
        public void onDrawableRightClick(View v) {
            switch (v.getId()) {
                case R.id.chatting_content_et:
                    Intent speechIntent = new Intent(Message_details_activity.this, VoiceActivity.class);
                    if (chatting_content_et.getText().length() > 0)
                        speechIntent.putExtra("SPEECH_TEXT", chatting_content_et.getText().toString());
                    startActivityForResult(speechIntent, ConstantUtils.SPEECHRETURN);
                    break;
                default:
                    break;
            }
        }
    };

    //返回按钮处理
    private View.OnClickListener btnBack = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Same steps as the back key in onKeyDown: refresh Main's conversation list for this
            // peer, then finish.
            Activity _act;
            Main _main;
            for (int i = 0; i < SunCompData.Pub_Handler.getHandlerActivityList().size(); i++) {
                _act = SunCompData.Pub_Handler.getHandlerActivityList().get(i);
                _main = null;
                if ((_act != null) && (_act.getClass().getName().equals("com.eldedex.app.Main")))
                    _main = (Main) _act;

                if (_main != null) {
                    _main.Get_UsrMsg_Main_Data(TO_COMPNO,   TO_USR, true);
                    break;
                }
            }
            finish();
        }
    };

    //发送聊天按钮处理：主要区分是图片还是文本
    private View.OnClickListener btnSend = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One tap can send text and a photo as two rows, text first. Send_Chat_Msg clears the
            // input, so the photo row's REM is then empty. Input made only of spaces is not sent
            // as text and stays in the photo row's REM.
            if (!TextUtils.isEmpty(chatting_content_et.getText()))
                Send_Chat_Msg();
            if (IsImage)
                Send_Chat_Image();
        }
    };

    //发送文本信息，send_dd取得是发送的时间，
    private void Send_Chat_Msg() {
        // Whitespace-only input is ignored. The row is appended at once with IsShowUploading T and
        // a fresh SendItm. InSertUsrMsg finds the row for a reply by that number alone, so it must
        // not change while the send is in flight.
        String MsgString = chatting_content_et.getText().toString();
        if (MsgString != null && MsgString.length() > 0 && !MsgString.trim().isEmpty()) {
            //这里封装数据
            UserMessageDetails _info = new UserMessageDetails();
            // The signed-in side's avatar data is looked up the same way as in
            // GetDetailDataFromLocal, keyed by FROM_USR.
            if(GlideUtils.isServerUpdated()) {
                String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
                Cursor cursor = null;
                try {
                    cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{String.valueOf(FROM_USR)});
                    if (cursor.moveToFirst()) {
                        String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                        String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                        String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                        _info.setLOCAL_URL(local_url); //本地图片路径
                        _info.setIMAGE_URL(compress_url);
                        _info.setUSR_ICON_UP_DD(update_dd);
                    }
                } finally {
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }else {
                _info.setHeadIcon(SunCompData.getUserIcon(FROM_COMPNO,   FROM_USR, false));
            }
            _info.setFROM_USR(FROM_USR);
            _info.setFROM_USRNAME(FROM_USRNAME);
            _info.setFROM_COMPNO(FROM_COMPNO);
            _info.setUsrNameTitle(FROM_USRNAME);
            _info.setISSENDBYME("T");

            _info.setTO_USR(TO_USR);
            _info.setTO_USRNAME(TO_USRNAME);
            _info.setTO_COMPNO(TO_COMPNO);
            Date _nowDate = new Date(System.currentTimeMillis());
            // SEND_DD is formatted in the device's default time zone with this pattern. The same
            // pattern is used in Send_Chat_Image, and MAX_READ_DD later takes these strings as a
            // paging bound.
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            _info.setSEND_DD(format.format(_nowDate));
            _info.setIsShowUploading("T");
            _info.setREM(MsgString);
            _info.setMSG_TYPE("MESSAGE");
            _info.setMsgImage(null);
            _info.setIsCompressImage("F");
            _info.setSendItm(GetRandomInt());

            List<UserMessageDetails> items = listAdapter.getItem();
            items.add(_info);

            listAdapter.notifyDataSetChanged();
            chatting_content_et.setText("");
            int lastpostion = listAdapter.getCount() - 1; //滚动到底部
            chatLv.setSelection(lastpostion);
            //执行发送数据
            Exec_InSertUsrMsg(_info);
        }
    }

    /**
     * btnSend calls this only while IsImage is true, so MSG_TYPE comes out IMAGE there. The row
     * carries SaveImage as its bytes and IsCompressImage F, so tapping it opens those bytes
     * directly instead of fetching.
     */
    private void Send_Chat_Image() {
        String MsgString = chatting_content_et.getText().toString();
        //这里封装数据
        UserMessageDetails _info = new UserMessageDetails();
        if(GlideUtils.isServerUpdated()) {
            String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
            Cursor cursor = null;
            try {
                cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{String.valueOf(FROM_USR)});
                if (cursor.moveToFirst()) {
                    String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                    String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                    String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                    _info.setLOCAL_URL(local_url); //本地图片路径
                    _info.setIMAGE_URL(compress_url);
                    _info.setUSR_ICON_UP_DD(update_dd);
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }else {
            _info.setHeadIcon(SunCompData.getUserIcon(FROM_COMPNO,   FROM_USR, false));
        }
        _info.setFROM_USR(FROM_USR);
        _info.setFROM_USRNAME(FROM_USRNAME);
        _info.setFROM_COMPNO(FROM_COMPNO);
        _info.setUsrNameTitle(FROM_USRNAME);
        _info.setISSENDBYME("T");

        _info.setTO_USR(TO_USR);
        _info.setTO_USRNAME(TO_USRNAME);
        _info.setTO_COMPNO(TO_COMPNO);
        Date _nowDate = new Date(System.currentTimeMillis());
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        _info.setSEND_DD(format.format(_nowDate));
        _info.setIsShowUploading("T");
        _info.setREM(MsgString);
        _info.setMSG_TYPE(IsImage ? "IMAGE" : "MESSAGE");
        _info.setMsgImage(SaveImage);
        _info.setIsCompressImage("F");
        _info.setSendItm(GetRandomInt());

        List<UserMessageDetails> items = listAdapter.getItem();
        items.add(_info);
        listAdapter.notifyDataSetChanged();
        chatting_content_et.setText("");
        int lastpostion = listAdapter.getCount() - 1; //滚动到底部
        chatLv.setSelection(lastpostion);
        //执行发送数据
        if(GlideUtils.isServerUpdated())
            Exec_InSertUsrMsgImage_Http(_info);
        else
            Exec_InSertUsrMsgImage(_info);

        // Clears the pending photo and puts the camera icon back, so the next tap on send does not
        // send the same photo again.
        if (IsImage || (SaveImage != null && SaveImage.length > 0)) {
            IsImage = false;
            //替换图片
            headimage.setImageResource(R.mipmap.btn_camera_pressed);
            SaveImage = null;
        }
    }

    //发送信息的排序号
    private int GetRandomInt() {
        // Returns a number not yet in SendItmList. The first draw is 1 or 2, and each collision
        // widens the range by one before drawing again. For example, with 1 and 2 already used, a
        // draw of 2 collides and the range becomes 1 to 3. A draw of 3 is then kept, while a draw
        // of 1 widens the range to 1 to 4.
        int _max;
        _max = 2;
        int myint = (int) (Math.random() * _max) + 1;
        if (SendItmList == null) {
            SendItmList = new ArrayList<>();
            SendItmList.add(myint);
            return myint;
        }
        boolean isFind = true;
        while (isFind) {
            isFind = false;
            for (int i = 0; i < SendItmList.size(); i++) {
                if (SendItmList.get(i) == myint) {
                    _max = _max + 1;
                    myint = (int) (Math.random() * _max) + 1;
                    isFind = true;
                    break;
                }
            }
        }
        SendItmList.add(myint);
        return myint;
    }

    //实际执行发送文本信息给对方
    private void Exec_InSertUsrMsg(UserMessageDetails _info) {
        // Sends one message inside a USRMSG_LIST array to the InSertUsrMsg procedure. SEND_ITM is
        // included so the reply's DATA entries can be matched to the row. IsImage is read from the
        // field, which the resend handler in getView sets to the row's type for the call. An error
        // callback marks the row failed, and a reply goes to InSertUsrMsg, which decides from
        // CALLOK.
        if (_info == null)
            return;
        JSONObject jsonObjOuter = new JSONObject();
        JSONArray jsonArr = new JSONArray();
        try {
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("USR", _info.getTO_USR());
            jsonObj.put("COMPNO", _info.getTO_COMPNO());
            jsonObj.put("FROM_USR", _info.getFROM_USR());
            jsonObj.put("FROM_COMPNO", _info.getFROM_COMPNO());
            jsonObj.put("REM", _info.getREM());
            jsonObj.put("SEND_ITM", _info.getSendItm());
            jsonObj.put("IsImage", IsImage ? "T" : "F");

            jsonArr.put(jsonObj);
            jsonObjOuter.put("USRMSG_LIST", jsonArr);
        } catch (Exception e1) {
            SunToast.makeText(getBaseContext(), getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();//json加载错误
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "InSertUsrMsg", jsonObjOuter, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                showSendFailed(_info);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                InSertUsrMsg(JsonObj);
            }
        });
    }

    // A send that fails or is refused: the row loses its spinner and shows the resend icon, as
    // InSertUsrMsg marks a reply without CALLOK "T".
    private void showSendFailed(UserMessageDetails _info) {
        _info.setIsShowUploading("F");
        _info.setIsSendError("T");
        listAdapter.notifyDataSetChanged();
    }

    //执行发送图片信息给对方
    private void Exec_InSertUsrMsgImage(UserMessageDetails _info) {
        // Older image send: the same list entry without REM, with the image bytes handed to
        // ExecSunServerProc next to the JSON. The callbacks end the same way as for text.
        if (_info == null)
            return;
        JSONObject jsonObjOuter = new JSONObject();
        JSONArray jsonArr = new JSONArray();
        try {
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("USR", _info.getTO_USR());
            jsonObj.put("COMPNO", _info.getTO_COMPNO());
            jsonObj.put("FROM_USR", _info.getFROM_USR());
            jsonObj.put("FROM_COMPNO", _info.getFROM_COMPNO());
            jsonObj.put("SEND_ITM", _info.getSendItm());
            jsonObj.put("IsImage", IsImage ? "T" : "F");

            jsonArr.put(jsonObj);
            jsonObjOuter.put("USRMSG_LIST", jsonArr);
        } catch (Exception e1) {
            SunToast.makeText(getBaseContext(), getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();//json加载错误
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "InSertUsrMsgImage", jsonObjOuter, true, _info.getMsgImage(), SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                showSendFailed(_info);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                InSertUsrMsgImage(JsonObj);
            }
        });
    }

    //执行发送图片信息给对方：通过Http方式
    private void Exec_InSertUsrMsgImage_Http(final UserMessageDetails _info) {
        // Takes the upload path only when IsImage is true and the row has bytes; otherwise it
        // falls back to the InSertUsrMsgImage procedure below. A resend from getView sets IsImage
        // from the row type first, so a failed photo row takes the upload path again.
        if (_info == null)
            return;
        if( IsImage && _info.getMsgImage() != null && _info.getMsgImage().length>0 ){
            //保存图片到本地
            SimpleDateFormat format = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.CHINA);
            String timeStamp = format.format( new Date() );
            // The bytes are written to a file in the cache directory, named from the sender plus a
            // ddMMyyyy_HHmmss stamp, because the REST upload takes a file path.
            String filePath = getCacheDir() + File.separator + _info.getFROM_USR() + "_" + timeStamp + ".jpg";
            try {
                FileOutputStream fos = new FileOutputStream(filePath);
                fos.write(_info.getMsgImage());
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                SunAlert.showAlert(Message_details_activity.this, null, getString(R.string.send_img_fail));   //上传图片失败
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("Comp_No", _info.getTO_COMPNO());
            params.put("Usr_No", _info.getTO_USR());
            params.put("From_Comp_No", _info.getFROM_COMPNO());
            params.put("From_Usr_No", _info.getFROM_USR());
            SunRestClient.uploadUsrMsgImage( filePath, params, new SunRestCallback<Response<PostPicModels>>() {
                @Override
                public void onSuccess(Response<PostPicModels> postPicModelsResponse) {
                    title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    PostPicModels picModels = postPicModelsResponse.body();
                    String Comp_No = picModels.getCompNo();
                    String Dep = picModels.getDep();
                    String ID = picModels.getID();
                    String NO = picModels.getNO();
                    String ITM = picModels.getITM();
                    String PIC_UPDATE_DD = picModels.getPIC_UPDATE_DD();
                    Log.d("Message_details: ", "Comp_No="+Comp_No+" Dep="+Dep+" ID="+ID+" NO="+NO+" ITM="+ITM+" PIC_UPDATE_DD="+PIC_UPDATE_DD);

                    // The REST reply is turned into the CALLOK and DATA shape the server procedure
                    // returns, with ITM from the upload reply and SEND_ITM from this row.
                    // InSertUsrMsgImage can then finish the row the same way on both paths. It is
                    // posted with runOnUiThread because it changes the adapter.
                    JSONObject jo = new JSONObject();
                    try {
                        jo.put("CALLOK", "T");
                        JSONArray ja = new JSONArray();
                        JSONObject jo1 = new JSONObject();
                        jo1.put("ITM", ITM );
                        jo1.put("SEND_ITM", _info.getSendItm());
                        ja.put(jo1);
                        jo.put("DATA", ja);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        SunToast.makeText(getBaseContext(), getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();//json加载错误
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            InSertUsrMsgImage(jo);
                        }
                    });

                }
                @Override
                public void onFail(Throwable t) {
                    title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    showSendFailed(_info);
                }
                @Override
                public void onError(Response<PostPicModels> response) {
                    title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    showSendFailed(_info);
                }
            });
        }else {
            // Fallback for non-image rows or missing bytes, through the same InSertUsrMsgImage
            // procedure as Exec_InSertUsrMsgImage.
            JSONObject jsonObjOuter = new JSONObject();
            JSONArray jsonArr = new JSONArray();
            try {
                JSONObject jsonObj = new JSONObject();

                jsonObj.put("USR", _info.getTO_USR());
                jsonObj.put("COMPNO", _info.getTO_COMPNO());
                jsonObj.put("FROM_USR", _info.getFROM_USR());
                jsonObj.put("FROM_COMPNO", _info.getFROM_COMPNO());
                jsonObj.put("SEND_ITM", _info.getSendItm());
                jsonObj.put("IsImage", IsImage ? "T" : "F");

                jsonArr.put(jsonObj);
                jsonObjOuter.put("USRMSG_LIST", jsonArr);
            } catch (Exception e1) {
                SunToast.makeText(getBaseContext(), getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();//json加载错误
            }
            title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
            SunHandler.ExecSunServerProc(SunCompData,
                    "InSertUsrMsgImage", jsonObjOuter, true, _info.getMsgImage(), SunCompData.Pub_CompInfo.getLoginId(),
                    new SunHandler.ServerCallBack_RecvData() {
                        @Override
                        public void onExec_Error(int ErrorCode, String ErrorStr) {
                            title_textView.setTitle_ProgressBarVisibility(View.GONE);
                            showSendFailed(_info);
                        }

                        @Override
                        public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                            title_textView.setTitle_ProgressBarVisibility(View.GONE);
                            InSertUsrMsgImage(JsonObj);
                        }
                    });
        }

    }

    //解析从服务器返回的消息聊天数据
    private void Get_UsrMsg_Detail_Data(JSONObject _jo1) {
        // Reply handler for every detail fetch. It stores the returned rows, marks messages read
        // after an unread-only fetch, rebuilds the list from the store and starts thumbnail
        // loading. DataNeedLoadNext turns true when DataCount is non-zero and at least
        // OneQueryCount. For example, OneQueryCount 20 with DataCount 35 allows another pull-down,
        // but DataCount 12 does not.
        NotificationUtils.clearNotify(this);//清除标题栏
        JSONArray JoArry = _jo1.optJSONArray("Data");
        boolean OnlyGetUnReadData = _jo1.optString("ONLYGETUNREADDATA").equals("T") ? true : false;
        int oneQueryCount = _jo1.optInt("OneQueryCount");
        int dataCount = _jo1.optInt("DataCount");
        if(dataCount != 0){
            if(oneQueryCount <= dataCount){
                DataNeedLoadNext = true;
            }
        }
        // Avatar data for each returned row is handed to GlideUtils together with the raw JSON
        // row. This only happens when a WebApiUrl is stored in the "ELDEDEX_LOGIN" preferences.
        // The list built here is separate from the one parsed again below for saving.
        if (JoArry != null && JoArry.length()>0){
            List<UserMessageDetails> listMsg = Json2StrUtils.getListMsgDetails(JoArry);
            for (int i = 0 ; i<JoArry.length();i++){
                JSONObject jo = JoArry.optJSONObject(i);
                UserMessageDetails userMessageDetails = listMsg.get(i);
                SharedPreferences share = SunApplication.getInstance().getSharedPreferences("ELDEDEX_LOGIN", MODE_PRIVATE);
                String WebApiUrl = share.getString("WebApiUrl", "");
                String CompNo = share.getString("CompNo", "");
                if(!TextUtils.isEmpty(WebApiUrl)) {
                    GlideUtils.UpdateUserMessageDetailsImage(jo,SunCompData.getDb(),WebApiUrl,CompNo,userMessageDetails);
                }
            }
        }
        // The rows are parsed again for storing. A zero-size result skips both the insert and
        // clearUpHistory, which otherwise runs right after the insert for the signed-in user and
        // company.
        List<UserMessageDetails> listMsg = Json2StrUtils.getListMsgDetails(JoArry);
        int listSize = listMsg.size();
        if (listSize > 0) {
            //保存消息到本地
            uMsgDetailsDao.insertListMessage(listMsg);
            uMsgDetailsDao.clearUpHistory(SunCompData.Pub_CompInfo.getSysUserId(),SunCompData.Pub_CompInfo.getCompNo());
        }
        // An unread-only fetch that came back short, with DataCount 0 or below OneQueryCount (say
        // 5 of 20), chains a full page fetch through requestNetWorkData so older history arrives
        // too. In every unread-only case, the messages are then reported read.
        if(OnlyGetUnReadData){
            if(dataCount == 0 || oneQueryCount > dataCount){
                requestNetWorkData();   //如果只取未读的，那么就再刷新聊天信息
            }
            Update_UsrMsg_IsRead();     //设置为已读
        }
        // Refreshes this peer's entry in the conversation summary from what the detail store now
        // holds.
        updateMainListUserInfo();
        if(JoArry != null && JoArry.length() > 0){
            List<UserMessageDetails> listMsgDetails;
            // During a pull-down the current rows are copied, older rows are read from the store
            // and put in front, and the selection moves to the last of those older rows, so the
            // view stays near where the user was. A short reply reads everything below MAX_READ_DD
            // with an empty lower bound, while a full page stops at MIN_READ_DD.
            if (pullDownLoading) {
                List<UserMessageDetails> adapterItems = listAdapter.getItem();
                List<UserMessageDetails> listBackup = new ArrayList<>();
                for (UserMessageDetails userMsgDetail : adapterItems) {
                    listBackup.add(userMsgDetail);
                }
                if(dataCount < oneQueryCount) {
                    listMsgDetails = uMsgDetailsDao.Query_Msg_list(TO_USR,   TO_COMPNO,   FROM_USR,   FROM_COMPNO,MAX_READ_DD,"");
                }else{
                    listMsgDetails = uMsgDetailsDao.Query_Msg_list(TO_USR,   TO_COMPNO,   FROM_USR,   FROM_COMPNO,MAX_READ_DD,MIN_READ_DD);
                }
                if (listMsgDetails != null && listMsgDetails.size()>0) {
                    for (UserMessageDetails uMsgDetail : listMsgDetails) {
                        if (uMsgDetail.getFROM_USR().equals(SunCompData.Pub_CompInfo.getSysUserId())) {
                            if (GlideUtils.isServerUpdated()) {
                                String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
                                Cursor cursor = null;
                                try {
                                    cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{String.valueOf(FROM_USR)});
                                    if (cursor.moveToFirst()) {
                                        String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                                        String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                                        String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                                        uMsgDetail.setLOCAL_URL(local_url); //本地图片路径
                                        uMsgDetail.setIMAGE_URL(compress_url);
                                        uMsgDetail.setUSR_ICON_UP_DD(update_dd);
                                    }
                                } finally {
                                    if (cursor != null && !cursor.isClosed()) {
                                        cursor.close();
                                    }
                                }
                            } else {
                                uMsgDetail.setHeadIcon(SunCompData.getUserIcon(FROM_COMPNO, FROM_USR, false));
                            }
                        } else {
                            if (GlideUtils.isServerUpdated()) {
                                String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
                                Cursor cursor = null;
                                try {
                                    cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{String.valueOf(TO_USR)});
                                    if (cursor.moveToFirst()) {
                                        String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                                        String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                                        String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                                        uMsgDetail.setLOCAL_URL(local_url); //本地图片路径
                                        uMsgDetail.setIMAGE_URL(compress_url);
                                        uMsgDetail.setUSR_ICON_UP_DD(update_dd);
                                    }
                                } finally {
                                    if (cursor != null && !cursor.isClosed()) {
                                        cursor.close();
                                    }
                                }
                            } else {
                                uMsgDetail.setHeadIcon(SunCompData.getUserIcon(TO_COMPNO, TO_USR, false));
                            }
                        }
                    }
                    listAdapter.getItem().clear();
                    listAdapter.getItem().addAll(listMsgDetails);
                    listAdapter.getItem().addAll(listBackup);
                    listAdapter.notifyDataSetChanged();
                    int position = listMsgDetails.size() - 1;
                    chatLv.setSelection(position);
                }
            } else {
                // Outside a pull-down the whole conversation is reloaded from the store, so the
                // list becomes exactly the stored rows, and it scrolls to the bottom.
                listMsgDetails = uMsgDetailsDao.QueryAllMessage(TO_USR,   TO_COMPNO,   FROM_USR,   FROM_COMPNO);
                for (UserMessageDetails uMsgDetail : listMsgDetails) {
                    if (uMsgDetail.getFROM_USR().equals(SunCompData.Pub_CompInfo.getSysUserId())) {
                        if(GlideUtils.isServerUpdated()){
                            String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
                            Cursor cursor = null;
                            try {
                                cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{String.valueOf(FROM_USR)});
                                if (cursor.moveToFirst()) {
                                    String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                                    String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                                    String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                                    uMsgDetail.setLOCAL_URL(local_url); //本地图片路径
                                    uMsgDetail.setIMAGE_URL(compress_url);
                                    uMsgDetail.setUSR_ICON_UP_DD(update_dd);
                                }
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }
                        }else{
                            uMsgDetail.setHeadIcon(SunCompData.getUserIcon(FROM_COMPNO, FROM_USR, false));
                        }
                    } else {
                        if(GlideUtils.isServerUpdated()){
                            String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
                            Cursor cursor = null;
                            try {
                                cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{String.valueOf(TO_USR)});
                                if (cursor.moveToFirst()) {
                                    String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                                    String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                                    String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                                    uMsgDetail.setLOCAL_URL(local_url); //本地图片路径
                                    uMsgDetail.setIMAGE_URL(compress_url);
                                    uMsgDetail.setUSR_ICON_UP_DD(update_dd);
                                }
                            } finally {
                                if (cursor != null && !cursor.isClosed()) {
                                    cursor.close();
                                }
                            }
                        }else{
                            uMsgDetail.setHeadIcon(SunCompData.getUserIcon(TO_COMPNO, TO_USR, false));
                        }
                    }
                }
                listAdapter.getItem().clear();
                listAdapter.getItem().addAll(listMsgDetails);
                listAdapter.notifyDataSetChanged();
                chatLv.setSelection(listMsgDetails.size() - 1); //滚动到底部
            }
            // The first adapter row is the oldest one shown, so its SEND_DD becomes the upper
            // bound for the next pull-down page.
            if (listAdapter != null && listMsgDetails != null) {
                MAX_READ_DD = listAdapter.getItem().get(0).getSEND_DD();
            }
        }else{
            // With no rows from the server, a pull-down falls back to older rows already in the
            // local store.
            syncLocalData();    //服务器无数据时同步本地数据
        }
        // Ends the pull-down through the listener: pullDownFinish runs 800 ms later, hides the
        // header and clears pullDownLoading. This also runs after fetches that were not
        // pull-downs, where it only hides the already hidden header and the title spinner.
        if (mChartListener != null) {
            mChartListener.monitorPullDown(false);
        }
        // Thumbnail loading starts only after the list is rebuilt, because the worker copies the
        // list at the moment it starts.
        GetAll_Query_Image();
    }

    /**
     * Local-only paging for a pull-down that got no server rows or timed out. It reads stored rows
     * older than the first row's SEND_DD with an empty lower bound, puts them in front of the
     * current rows and selects the last of them. It does nothing outside a pull-down, on an empty
     * list, or when the store has nothing older.
     */
    private void syncLocalData() {
        if (pullDownLoading) {
            if (listAdapter != null && listAdapter.getCount() > 0) {
                List<UserMessageDetails> adapterItems = listAdapter.getItem();
                List<UserMessageDetails> listBackup = new ArrayList<>();
                for (UserMessageDetails userMsgDetail : adapterItems) {
                    listBackup.add(userMsgDetail);
                }
                // getItem(int) is the BaseAdapter accessor that returns Object, hence the cast. It
                // reads the same first row as getItem().get(0).
                UserMessageDetails userMsgDetail = (UserMessageDetails) listAdapter.getItem(0);
                List<UserMessageDetails> LocalListMsgDetails = uMsgDetailsDao.Query_Msg_list(TO_USR,   TO_COMPNO,   FROM_USR,   FROM_COMPNO,userMsgDetail.getSEND_DD(),"");
                if (LocalListMsgDetails != null && LocalListMsgDetails.size()>0) {
                    for (UserMessageDetails uMsgDetail : LocalListMsgDetails) {
                        if (uMsgDetail.getFROM_USR().equals(SunCompData.Pub_CompInfo.getSysUserId())) {
                            if(GlideUtils.isServerUpdated()){
                                String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
                                Cursor cursor = null;
                                try {
                                    cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{String.valueOf(FROM_USR)});
                                    if (cursor.moveToFirst()) {
                                        String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                                        String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                                        String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                                        uMsgDetail.setLOCAL_URL(local_url); //本地图片路径
                                        uMsgDetail.setIMAGE_URL(compress_url);
                                        uMsgDetail.setUSR_ICON_UP_DD(update_dd);
                                    }
                                } finally {
                                    if (cursor != null && !cursor.isClosed()) {
                                        cursor.close();
                                    }
                                }
                            }else {
                                uMsgDetail.setHeadIcon(SunCompData.getUserIcon(FROM_COMPNO,  FROM_USR, false));
                            }
                        } else {
                            if(GlideUtils.isServerUpdated()){
                                String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
                                Cursor cursor = null;
                                try {
                                    cursor = SunCompData.getDb().rawQuery(queryStr, new String[]{String.valueOf(TO_USR)});
                                    if (cursor.moveToFirst()) {
                                        String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                                        String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                                        String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                                        uMsgDetail.setLOCAL_URL(local_url); //本地图片路径
                                        uMsgDetail.setIMAGE_URL(compress_url);
                                        uMsgDetail.setUSR_ICON_UP_DD(update_dd);
                                    }
                                } finally {
                                    if (cursor != null && !cursor.isClosed()) {
                                        cursor.close();
                                    }
                                }
                            }else {
                                uMsgDetail.setHeadIcon(SunCompData.getUserIcon(TO_COMPNO,   TO_USR, false));
                            }
                        }
                    }
                    listAdapter.getItem().clear();
                    listAdapter.getItem().addAll(LocalListMsgDetails );
                    listAdapter.getItem().addAll(listBackup );
                    listAdapter.notifyDataSetChanged();
                    int currPosition = LocalListMsgDetails.size() - 1;
                    chatLv.setSelection(currPosition);
                }
            }
        }
    }

    private void updateMainListUserInfo() {
        if(uMessageDao != null){
            // Passes the DAO's query_erpUser_Info result for the signed-in user and this peer to
            // the summary store, keyed by both users and companies.
            uMessageDao.updateUserInfo(SunCompData.Pub_CompInfo.getSysUserId(),   SunCompData.Pub_CompInfo.getCompNo(),TO_USR,TO_COMPNO,uMsgDetailsDao.query_erpUser_Info(SunCompData.Pub_CompInfo.getSysUserId(),   SunCompData.Pub_CompInfo.getCompNo(),TO_USR,TO_COMPNO));
        }
    }

    /**
     * Reply handler for text sends. Without CALLOK the value stays F, so matched rows are marked
     * failed. A reply without DATA, or with an empty DATA array, changes no row and leaves its
     * spinner running. Each entry's SEND_ITM is compared with every row. On success the spinner
     * and error flags clear, and an entry with an ITM of 0 or more gives the row that item number
     * and saves it to both stores.
     */
    private void InSertUsrMsg(JSONObject _jo1) {
        String isok = "F";
        if (_jo1.has("CALLOK"))
            isok = _jo1.optString("CALLOK");
        if (_jo1.has("DATA")) {
            JSONArray JoArry = _jo1.optJSONArray("DATA");
            if (JoArry == null || JoArry.length() <= 0)
                return;
            for (int i = 0; i < JoArry.length(); i++) {
                JSONObject _jo = JoArry.optJSONObject(i);
                // ITM stays -1 when the entry has none, so the row is confirmed on screen but not
                // written to either store. For example, CALLOK T with SEND_ITM 2 and ITM 15 clears
                // the row whose SendItm is 2, sets its ITM to 15 and stores it.
                int itm = -1;
                if(_jo.has("ITM")){
                    itm = _jo.optInt("ITM");
                }
                if (_jo.has("SEND_ITM")) {
                    int _senditm = _jo.optInt("SEND_ITM");
                    boolean needchange = false;
                    for (int j = 0; j < listAdapter.getCount(); j++) {
                        UserMessageDetails _info = listAdapter.getItem().get(j);
                        if (_senditm == _info.getSendItm()) {
                            if (isok.equals("T")) {
                                _info.setIsShowUploading("F");
                                _info.setIsSendError("F");
                                if (itm >= 0) {
                                    _info.setITM(itm);
                                    uMsgDetailsDao.insertMessage(_info);
                                    uMessageDao.updateUserWithInfo(_info);
                                }
                            } else {
                                _info.setIsShowUploading("F");
                                _info.setIsSendError("T");
                            }
                            needchange = true;
                        }
                    }
                    if (needchange)
                        listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Same matching as InSertUsrMsg, for image sends. It also receives the reply built after a
     * REST upload, where ITM arrives as a string. optInt converts a numeric string, so "15"
     * becomes 15.
     */
    private void InSertUsrMsgImage(JSONObject _jo1) {
        String isok = "F";
        if (_jo1.has("CALLOK"))
            isok = _jo1.optString("CALLOK");
        if (_jo1.has("DATA")) {
            JSONArray JoArry = _jo1.optJSONArray("DATA");
            if (JoArry == null || JoArry.length() <= 0)
                return;
            for (int i = 0; i < JoArry.length(); i++) {
                JSONObject _jo = JoArry.optJSONObject(i);
                int itm = -1;
                if(_jo.has("ITM")){
                    itm = _jo.optInt("ITM");
                }
                if (_jo.has("SEND_ITM")) {
                    int _senditm = _jo.optInt("SEND_ITM");
                    boolean needchange = false;
                    for (int j = 0; j < listAdapter.getCount(); j++) {
                        UserMessageDetails _info = listAdapter.getItem().get(j);
                        if (_senditm == _info.getSendItm()) {
                            if (isok.equals("T")) {
                                _info.setIsShowUploading("F");
                                _info.setIsSendError("F");
                                if (itm >= 0) {
                                    _info.setITM(itm);
                                    uMsgDetailsDao.insertMessage(_info);
                                    uMessageDao.updateUserWithInfo(_info);
                                }
                            } else {
                                _info.setIsShowUploading("F");
                                _info.setIsSendError("T");
                            }
                            needchange = true;
                        }
                    }
                    if (needchange)
                        listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    private void GetAll_Query_Image() {
        // The tag is reset to 0 so the new loop runs. The adapter list is copied so the pool
        // thread walks a fixed snapshot while the UI thread keeps changing the adapter. Requests
        // made here ask for the compressed image (iscompress true), so their replies update
        // thumbnails rather than open the viewer.
        isGetImage_Tag = 0;
        List<UserMessageDetails> item = new ArrayList<>(listAdapter.getItem());
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {// 耗时操作放到线程池中去处理
                // Worker loop over a copy of the adapter's list that fetches a thumbnail for every IMAGE row
                // with no bytes yet. It stops early once isGetImage_Tag is 2, which finish() and
                // onDestroy() set. While the tag is 1 it waits in 20 ms steps before moving to the
                // next row. Both GetAll_Query_Image and Get_UsrMsg_Image reset the tag to 0.
                for (int i = 0; i < item.size() && isGetImage_Tag!=2 ; i++) {
                    UserMessageDetails _info = item.get(i);
                    if (_info.getMSG_TYPE().equals("IMAGE") && (_info.getMsgImage()==null || _info.getMsgImage().length==0 ) ) {
                        if(GlideUtils.isServerUpdated())
                            Exec_Get_Query_Image_Http( _info, true);
                        else
                            Exec_Get_Query_Image(_info, true);
                    }
                    while (isGetImage_Tag == 1) {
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

    /**
     * REST fetch of one message image. The identifying values come from URL-encoded response
     * headers, decoded as UTF-8. They are packed with HAVEPIC and ISCOMPRESS into the JSON shape
     * the server procedure returns, so Get_UsrMsg_Image handles both paths alike. HAVEPIC is T
     * only for a non-empty body, and a null body ends here.
     */
    private void Exec_Get_Query_Image_Http(final UserMessageDetails info, final boolean iscompress) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isCompress", iscompress?"T":"F");
        params.put("Comp_No", info.getTO_COMPNO());
        params.put("Usr_No", info.getTO_USR());
        params.put("From_Comp_No", info.getFROM_COMPNO());
        params.put("From_Usr_No", info.getFROM_USR());
        params.put("Itm", info.getITM());
        SunRestClient.getUsrMsgImage(params, new SunRestCallback<Response> () {
            @Override
            public void onSuccess(Response response) {
                Headers headers = response.headers();
                String USRMSG_COMP_NO = null;
                String USRMSG_USR_NO = null;
                String USRMSG_FROM_COMP_NO = null;
                String USRMSG_FROM_USR_NO = null;
                String USRMSG_ITM = null;
                String ISCOMPRESS = null;
                try {
                    USRMSG_COMP_NO = URLDecoder.decode(headers.get("USRMSG_COMP_NO"), "UTF-8");
                    USRMSG_USR_NO = URLDecoder.decode(headers.get("USRMSG_USR_NO"), "UTF-8");
                    USRMSG_FROM_COMP_NO = URLDecoder.decode(headers.get("USRMSG_FROM_COMP_NO"), "UTF-8");
                    USRMSG_FROM_USR_NO = URLDecoder.decode(headers.get("USRMSG_FROM_USR_NO"), "UTF-8");
                    USRMSG_ITM = URLDecoder.decode(headers.get("USRMSG_ITM"), "UTF-8");
                    ISCOMPRESS = URLDecoder.decode(headers.get("ISCOMPRESS"), "UTF-8");
                }catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Only a full-image request started by a tap opened the progress dialog, so only
                // iscompress false closes it. Background thumbnail requests leave the dialog
                // alone, on success and on failure.
                if(!iscompress){  //取原图时关闭加载框
                    InvisibleProDialog();
                }
                ResponseBody body = (ResponseBody) response.body();
                if(body != null){
                    byte[] recvFile = new byte[0];
                    try {
                        recvFile = body.bytes();
                        JSONObject jo = new JSONObject();
                        try {
                            if(recvFile != null && recvFile.length>0 ){
                                jo.put("HAVEPIC", "T");
                            }else{
                                jo.put("HAVEPIC", "F");
                            }

                            jo.put("ISCOMPRESS", ISCOMPRESS);
                            jo.put("FROM_USR", USRMSG_FROM_USR_NO);
                            jo.put("USR", USRMSG_USR_NO);
                            jo.put("ITM", USRMSG_ITM);
                            jo.put("FROM_COMPNO", USRMSG_FROM_COMP_NO);
                            jo.put("COMPNO", USRMSG_COMP_NO);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            SunToast.makeText(Message_details_activity.this, getString(R.string.app_error_josn)+e, Toast.LENGTH_SHORT).show(); //json加载错误
                            return;
                        }
                        byte[] finalRecvFile = recvFile;
                        // Posted to the UI thread because Get_UsrMsg_Image changes adapter rows or
                        // starts the viewer activity.
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Get_UsrMsg_Image(jo, finalRecvFile);
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(Throwable t) {
                if(!iscompress){
                    InvisibleProDialog();
                }
            }

            @Override
            public void onError(Response response) {
                if(!iscompress){
                    InvisibleProDialog();
                }
            }
        });
    }

    /**
     * Older fetch through the Get_UsrMsg_Image procedure, with the row's user and company keys,
     * ITM and ISCOMPRESS. The reply JSON and file bytes go to the same handler as the REST path.
     */
    private void Exec_Get_Query_Image(UserMessageDetails info, final boolean iscompress) {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("FROM_COMPNO", info.getFROM_COMPNO());
            _jo.put("FROM_USR", info.getFROM_USR());
            _jo.put("USR", info.getTO_USR());
            _jo.put("COMPNO", info.getTO_COMPNO());
            _jo.put("ITM",info.getITM());
            _jo.put( "ISCOMPRESS", iscompress?"T":"F" );
        } catch (JSONException e) {
            SunToast.makeText(Message_details_activity.this, getString(R.string.app_error_josn)+e, Toast.LENGTH_SHORT).show(); //json加载错误
            return;
        }
        SunHandler.ExecSunServerProc( SunCompData, "Get_UsrMsg_Image", _jo,  true, SaveImage,SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                // As on the REST path, the progress dialog is closed only for full-image requests,
                // since only those opened it.
                if(!iscompress){
                    InvisibleProDialog();
                }
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                if(!iscompress){
                    InvisibleProDialog();
                }
                Get_UsrMsg_Image(JsonObj,RecvFile);
            }
        });
    }

    private void Get_UsrMsg_Image(JSONObject _jo1, byte[] recvFile) {
        // Resetting the tag to 0 lets a waiting worker move on. A reply without HAVEPIC T changes
        // nothing. Missing keys default to empty strings and ITM to 0. Compressed images update
        // matching rows through refrushMsgImage. A full image is stored with the compressed flag
        // false and opened in ImageView_Activity.
        isGetImage_Tag = 0;
        boolean havepic = false;
        if (_jo1.has("HAVEPIC"))
            havepic = _jo1.optString("HAVEPIC").equals("T") ? true : false;
        boolean iscompress = false;
        if (_jo1.has("ISCOMPRESS"))
            iscompress = _jo1.optString("ISCOMPRESS").equals("T") ? true : false;
        if (havepic) {
            String from_usr = "";
            if (_jo1.has("FROM_USR"))
                from_usr = _jo1.optString("FROM_USR");
            String to_usr = "";
            if (_jo1.has("USR"))
                to_usr = _jo1.optString("USR");
            int itm = 0;
            if (_jo1.has("ITM"))
                itm = _jo1.optInt("ITM");
            String from_compno = "";
            if (_jo1.has("FROM_COMPNO"))
                from_compno = _jo1.optString("FROM_COMPNO");
            String to_compno = "";
            if (_jo1.has("COMPNO"))
                to_compno = _jo1.optString("COMPNO");

            if (iscompress)
                refrushMsgImage(from_compno,from_usr,  to_compno,to_usr, itm, recvFile);
            else {
                uMsgDetailsDao.AppendOrModifyData_Image(to_usr,   to_compno, itm, from_usr,   from_compno,false, recvFile);
                Intent intent = new Intent();
                intent.putExtra("TitleString", getString(R.string.audit_imagetitle));
                ImageView_Activity.Image_Bytes = recvFile;
                intent.setClass(Message_details_activity.this, ImageView_Activity.class);
                startActivity(intent);
            }
        }
    }

    private void refrushMsgImage(String from_compno,String from_usr,  String to_compno,String to_usr,  int itm,byte[] recvFile) {
        // A row matches only when sender, receiver, both companies and ITM equal the reply's
        // values and the row is an IMAGE row. Each match takes the bytes and is saved with the
        // compressed flag true. Empty bytes change nothing, and the list is redrawn once after the
        // scan.
        boolean haschange = false;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            UserMessageDetails _info = listAdapter.getItem().get(i);
            if (_info == null || !_info.getFROM_USR().equals(from_usr))
                continue;
            if (_info.getTO_USR().equals(to_usr))
                if (_info.getITM() == itm)
                    if (_info.getFROM_COMPNO().equals(from_compno))
                        if (_info.getTO_COMPNO().equals(to_compno))
                            if (_info.getMSG_TYPE().equals("IMAGE"))
                                if (recvFile != null && recvFile.length > 0) {
                                    _info.setMsgImage(recvFile);
                                    uMsgDetailsDao.AppendOrModifyData_Image(to_usr, to_compno, itm,from_usr, from_compno,true,  recvFile);
                                    haschange = true;
                                }
        }
        if (haschange)
            listAdapter.notifyDataSetChanged();
    }

    private void Update_UsrMsg_IsRead(){
        // Marks the peer's messages to this side as read. USR and COMPNO carry this side and
        // FROM_USR and FROM_COMPNO the peer, the reverse of the detail fetch. On success Main's
        // conversation list is refreshed for this peer; errors are ignored.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("USR", FROM_USR);
            jsonObject.put("COMPNO", FROM_COMPNO);
            jsonObject.put("FROM_USR", TO_USR);
            jsonObject.put("FROM_COMPNO", TO_COMPNO);
        } catch (Exception e1) {
            SunToast.makeText(Message_details_activity.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();//json加载错误
            return;
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "Update_UsrMsg_IsRead", jsonObject, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {

            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, final JSONObject JsonObj, byte[] RecvFile) {
                Activity _act;
                Main _main;
                for (int i = 0; i < SunCompData.Pub_Handler.getHandlerActivityList().size(); i++) {
                    _act = SunCompData.Pub_Handler.getHandlerActivityList().get(i);
                    _main = null;
                    if ((_act != null) && (_act.getClass().getName().equals("com.eldedex.app.Main")))
                        _main = (Main) _act;

                    if (_main != null) {
                        _main.Get_UsrMsg_Main_Data(TO_COMPNO,   TO_USR, true);
                        break;
                    }
                }
            }
        });
    }

    //拍照发图片的
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // Cancelled or failed results are ignored. Camera and gallery results go through the same
        // steps: decode the image, read its orientation from the Uri, pass both to
        // Common.compressImage, and encode the result as JPEG into SaveImage. IsImage turns true
        // only when the encoding gave bytes. The preview then replaces the camera icon until
        // Send_Chat_Image resets it.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == ConstantUtils.SPEECHRETURN) {
            Bundle bundleWord = data.getExtras();
            if (bundleWord != null) {
                chatting_content_et.setText(bundleWord.getString("speech_result"));
            }
        } else if (requestCode == PHOTOHRAPH) {
            ContentResolver resolver = getContentResolver();
            Bitmap photo = null;
            // mUri is the MediaStore entry created in headImageClick, where the camera wrote its
            // photo. The stream is closed by try-with-resources, and a read failure leaves photo
            // null, so nothing changes.
            try (InputStream in = resolver.openInputStream(mUri)) {
                photo = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (photo != null) {
                // SaveImage is cleared before the new encode, so a previous photo's bytes are not
                // kept once a new photo has decoded.
                SaveImage = null;
                int orientation = Common.getPhotoOrientation(resolver, mUri);
                photo = Common.compressImage(photo, orientation);
                SaveImage = Common.Bitmap2Bytes(photo, Bitmap.CompressFormat.JPEG);
                if (SaveImage != null) {
                    IsImage = true;
                }
                headimage.setDrawingCacheEnabled(false);
                headimage.setImageBitmap(photo);
            }

        } else if (requestCode == PHOTORESOULT) {

            Bitmap photo = null;
            if (data != null) {
                Uri iUri = data.getData();
                ContentResolver resolver = getContentResolver();
                try (InputStream in = resolver.openInputStream(iUri)) {
                    photo = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photo != null) {
                    SaveImage = null;
                    int orientation = Common.getPhotoOrientation(resolver, iUri);
                    photo = Common.compressImage(photo, orientation);
                    SaveImage = Common.Bitmap2Bytes(photo, Bitmap.CompressFormat.JPEG);
                    if (SaveImage != null) {
                        IsImage = true;
                    }
                    headimage.setDrawingCacheEnabled(false);
                    headimage.setImageBitmap(photo);
                }
            }
        }
    }

    /**
     * Closes the progress dialog that a tap on a compressed thumbnail opened; the image fetch
     * callbacks call it for full-image requests.
     */
    public void InvisibleProDialog(){
        viewUtils.dismissProgressDialog();
    }

    ///////// 下拉刷新列表框 -- start//////
    private interface ChartListener {
        /**
         * Link between the scroll logic and the pull-down header: true starts a page load, and
         * false schedules the end of the pull-down.
         */
        void monitorPullDown(boolean pullState);
    }

    private Handler mHandler;
    private View topView;
    /**
     * True from onRefresh until pullDownFinish runs. It blocks a second pull-down, and it tells
     * the reply handler and syncLocalData to put older rows in front instead of reloading the
     * list.
     */
    private boolean pullDownLoading = false;
    private ChartListener mChartListener = null;
    /**
     * onScroll saves these two counts so that onScrollStateChanged, which receives no positions,
     * can tell whether the list is at its top.
     */
    private int lastVisibleItem = 0;
    private int visibleItemCount = 0;
    /**
     * Gate for pull-down paging. It is cleared whenever a detail fetch starts and set by
     * Get_UsrMsg_Detail_Data when the reply reports at least a full page.
     */
    private boolean DataNeedLoadNext = false;

    /**
     * pullDownLoading guards against starting a second load while one is running; mChartListener
     * is the listenerMonitorAction set in onCreate.
     */
    public void onRefresh() {
        if (!pullDownLoading) {
            pullDownLoading = true;
            if (mChartListener != null) {
                mChartListener.monitorPullDown(true);
            }
        }
    }

    /**
     * 下拉刷新监听函数
     */
    private ChartListener listenerMonitorAction = new ChartListener() {
        @Override
        public void monitorPullDown(boolean pullState) {
            // Shows the header, starts the page fetch and arms a five-second timeout. Any earlier
            // timeout is removed first, so only one is pending. false posts pullDownFinish, which
            // hides the header 800 ms later.
            if (pullState) {
                topView.setVisibility(View.VISIBLE);
                requestNetWorkData();  // 网络刷新
                mHandler.removeCallbacks(pullDownListViewHandler);
                mHandler.postDelayed(pullDownListViewHandler, 5000);
            } else { //通知下拉结束
                mHandler.postDelayed(pullDownFinish, 800);
            }
        }
    };

    /**
     * 设置监听
     */
    private void setMonitorChartAction(ChartListener mChartListener) {
        this.mChartListener = mChartListener;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // lastVisibleItem equals visibleItemCount exactly when firstVisibleItem is 0. For example,
        // first 0 with 8 visible gives 8 and 8, but first 3 gives 11 and 8. onScrollStateChanged
        // uses this as its at-top test.
        lastVisibleItem = firstVisibleItem + visibleItemCount;
        this.visibleItemCount = visibleItemCount;
    }

    /**
     * 下拉刷新超时处理
     */
    private Runnable pullDownListViewHandler = new Runnable() {
        @Override
        public void run() {
            // If the reply has not ended the pull-down within five seconds, older stored rows are
            // shown instead and the pull-down is ended. When the reply has already ended it,
            // pullDownLoading is false by then and syncLocalData does nothing.
            syncLocalData(); //处理超时未返回数据，则执行本地数据同步
            if (mChartListener != null) {
                mChartListener.monitorPullDown(false);
            }
        }
    };

    /**
     * 下拉刷新结束
     */
    private Runnable pullDownFinish = new Runnable() {
        @Override
        public void run() {
            // Hides the header and the title spinner and clears pullDownLoading, which allows the
            // next pull-down to start.
            title_textView.setTitle_ProgressBarVisibility(View.INVISIBLE);
            topView.setVisibility(View.GONE);
            pullDownLoading = false;
        }
    };

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A pull-down starts when a touch-scroll begins with the list at its top and the last
        // reply said there is more to load. Any touch-scroll also clears focus from the focused
        // view, such as the input box.
        if (lastVisibleItem == visibleItemCount && scrollState == SCROLL_STATE_TOUCH_SCROLL){
            if (scrollState == SCROLL_STATE_TOUCH_SCROLL && DataNeedLoadNext) {
                this.onRefresh();
            }
        }
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }
    }

    /**
     * 初始化顶部视图
     */
    private void initTopView() {
        // Builds the loading header: a spinner, tip text and the current time in the
        // lv_loadTimeFormat pattern, hidden until a pull-down. As a header view it takes list
        // position 0, ahead of the adapter rows.
        topView = View.inflate(this, R.layout.listtopview, null);
        ProgressBar mRefreshBroswerBar = topView.findViewById(R.id.progress_refresh);
        mRefreshBroswerBar.setVisibility(View.VISIBLE);

        ImageView arrowImageView = topView.findViewById(R.id.arrow);
        arrowImageView.setVisibility(View.GONE);

        TextView fontStr = topView.findViewById(R.id.tip);
        fontStr.setText(getString(R.string.lv_loaddingTip));

        TextView tvTime = topView.findViewById(R.id.lastupdate_time);
        SimpleDateFormat format = new SimpleDateFormat(getString(R.string.lv_loadTimeFormat), Locale.ENGLISH);
        Date _nowDate = new Date(System.currentTimeMillis());
        String timeString = format.format(_nowDate);
        tvTime.setText(timeString);

        topView.setVisibility(View.GONE);
        chatLv.addHeaderView(topView);
    }
    ///////// 下拉刷新列表框-- end //////

    ///////////////////////////////  Message_details聊天内容List的Adapter--start //////////////////
    private class ListAdapter extends BaseAdapter {
        /**
         * Thin adapter over a list that callers change directly through getItem() and then refresh
         * with notifyDataSetChanged. Its getView only hands back convertView; the anonymous
         * subclass in initListView builds the rows and calls it last.
         */
        private List<UserMessageDetails> mData;

        private ListAdapter(List<UserMessageDetails> items) {
            mData = items;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return convertView;
        }

        /**
         * Returns the backing list itself, not a copy, so adds and clears made through it are what
         * the list shows after notifyDataSetChanged.
         */
        public List<UserMessageDetails> getItem() {
            return mData;
        }

        /**
         * Swaps in another backing list and refreshes the view at once.
         */
        public void setItem(List<UserMessageDetails> Data) {
            mData = Data;
            notifyDataSetChanged();
        }


        /**
         * Appends to the current backing list without refreshing; the caller must call
         * notifyDataSetChanged afterwards.
         */
        public void setAll(List<UserMessageDetails> Data) {
            mData.addAll(Data);
        }
    }

    class ViewHolder {
        /**
         * The layout kind this holder was built for, 1 to 4 as chosen in getView. A recycled view
         * is reused only for the same kind, because each layout has a different set of child
         * views.
         */
        private int ViewTag;
        private TextView ewrok_job_dd_title;        //时间
        private TextView ewrok_time_tv;             //发送时间
        private ImageView erpmsg_headicon;          //头像
        private ImageView ework_appmsg_thumb_iv;    //图片缩略图
        private ProgressBar ework_appmsg_image_progress; //图片等待加载
        private TextView ework_appmsg_source_tv;    //来源Web端/APP
        private ImageView ework_state_iv;           //发送失败
        private TextView ework_content_itv;         //文本聊天内容
        private ProgressBar uploading_pb;           //文字等待发送
    }
    ///////////////////////////////ListAdapter--end //////////////////

}
