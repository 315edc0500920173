/*
 * Shows the signed-in user's audit messages in a list backed by a local store (MessageAuditDao)
 * and refreshed from the server. onCreate fills the list from stored rows first, then asks the
 * server for unread data. Each reply is merged into the store, updating rows that exist and
 * inserting new ones, and the list is then rebuilt or extended from the store. Touch-scrolling at
 * the bottom starts a pull-up load of older messages through ListenerAutdit; hillPullLoading and
 * DataNeedLoadNext keep loads from overlapping. Tapping a row marks it handled on the server,
 * after a right check, and opens the detail screen on a tab chosen by the row's audit state.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.Json2StrUtils;
import com.eldedex.androidcomm.NotificationUtils;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.data.UserMsgAudit;
import com.eldedex.sqldata.MessageAuditDao;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own back-button click handler and list scroll listener, so onClick and the two
 * scroll callbacks below are wired in initView and initListView.
 */
public class Message_Audit_Activity extends BaseActivity implements
        View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Glide request manager bound to this activity's lifecycle, created in onCreate and used by
     * the row views to load avatars.
     */
    RequestManager mRequestManager;
    /**
     * Avatar bitmaps keyed by a message's SEND_DD, filled by procHeadIcon and read by getView only
     * when GlideUtils.isServerUpdated() is false; nothing here removes entries.
     */
    private Map<String, Bitmap> imgCache = new HashMap<>();

    /**
     * True while a pull-up load is in flight: set when the listener starts one, cleared by
     * onAuditRunnableFinish, and read by syncLocalData to decide whether older rows are appended.
     */
    private boolean hillPullLoading = false;
    private SunImageButton title_backbtn = null;
    private TitleTextView title_textView = null;

    private SunApplication appIcon = null;

    /**
     * The list the adapter shows; the adapter keeps this same reference, so changing items and
     * then calling setItem(items) redraws the rows.
     */
    List<UserMsgAudit> items = new ArrayList<UserMsgAudit>();
    private ListView listView = null;
    private ListAdapter listAdapter = null;

    private MessageAuditDao uMsgAuditDao = null;

    /**
     * SEND_DD of the last message inserted from a server reply, or, while empty, the value
     * Query_Last_Message_ByTime returns; sent as MAXSEND_DD by pull-up loads.
     */
    private String maxsend_dd = "";
    private TextView empty_lab;
    /**
     * totolItemCount and lastVisibleItem are written by onScroll and compared in
     * onScrollStateChanged to tell whether the end of the list is on screen.
     */
    private int totolItemCount = 0;
    private int lastVisibleItem = 0;
    private View footerView;
    private Handler mHandler = null;

    /**
     * Gate for pull-up loads: cleared when a message request starts and set again only after a
     * successful reply is processed. After an error it stays false, so scrolling starts no load
     * until a later request succeeds.
     */
    private boolean DataNeedLoadNext = false;

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View v, int position,
                                long arg3) {
            // The position indexes the adapter's backing list, the same list as items.
            UserMsgAudit uMsgAudit = listAdapter.getItem().get(position);

            // The handled mark is sent only after the right check passes.
            if (!Common.canRunMod_No(Message_Audit_Activity.this,
                    "Main_Audit")) {
                Common.ShowRightAlert(Message_Audit_Activity.this,
                        getString(R.string.audit));
                return;
            }
            // Returns at once for rows already marked "T". Otherwise the server call runs
            // asynchronously, so the detail screen opens without waiting for it.
            Exec_Update_Sh_Message_IsHandle(uMsgAudit);
            Intent intent = new Intent();
            intent.setClass(Message_Audit_Activity.this, Audit_Details.class);

            intent.putExtra("BIL_ID", uMsgAudit.getBIL_ID());
            intent.putExtra("BIL_NO", uMsgAudit.getBIL_NO());
            intent.putExtra("BIL_ITM", uMsgAudit.getBIL_ITM());
            intent.putExtra("IS_MSGPUSH", "T");

            // Chooses the detail tab from SH_STATE: 1 gives SH_DJ1, 2 gives SH_DJ4, and any other
            // value, 0 included, gives SH_DJ0.
            String QueryTabName;
            switch (uMsgAudit.getSH_STATE()) {
                case 1:
                    QueryTabName = "SH_DJ1";
                    break;
                case 2:
                    QueryTabName = "SH_DJ4";
                    break;
                default:
                    QueryTabName = "SH_DJ0";
                    break;
            }
            intent.putExtra("QueryTabName", QueryTabName);
            startActivity(intent);
        }
    };

    /**
     * Single callback for the pull-up load cycle: true asks to start a load, false asks to end
     * one.
     */
    public interface ListenerAutdit {
        public void ListenAutditState(boolean sendState);
    }

    /**
     * Set to mListenerAutditInstance in onCreate; every call site checks it for null first.
     */
    private ListenerAutdit mListenerAutdit = null;

    private void setListenerSend(ListenerAutdit mynListener) {
        mListenerAutdit = mynListener;
    }

    private ListenerAutdit mListenerAutditInstance = new ListenerAutdit() {

        // A true request is ignored while hillPullLoading is set, so repeated scroll events start
        // only one load. A false request ends the cycle after an 800 ms delay, so the footer stays
        // visible briefly.
        public void ListenAutditState(boolean sendState) {
            if (sendState) {
                if (!hillPullLoading) {
                    // The footer is added only when the list has none, so it is never attached
                    // twice.
                    if (listView.getFooterViewsCount() <= 0) {
                        listView.addFooterView(footerView);
                    }
                    footerView.setVisibility(View.VISIBLE);
                    hillPullLoading = true;
                    LoadNetWorkData();
                }
            } else {
                mHandler.postDelayed(onAuditRunnableFinish, 800);
            }
        }
    };

    /**
     * Ends a load cycle. It hides the footer, allows the next load, and shows the empty label only
     * when the adapter holds no rows. Each new request hides that label again.
     */
    private Runnable onAuditRunnableFinish = new Runnable() {
        public void run() {
            footerView.setVisibility(View.GONE);
            hillPullLoading = false;
            if (listAdapter != null) {
                int adapterSize = listAdapter.getCount();
                if (adapterSize <= 0) {

                    if (empty_lab != null) {
                        empty_lab.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The handler and listener must exist before any request, since replies
        // post through them. The DAO and views must exist before GetDetailDataFromLocal writes to
        // listAdapter. Stored rows are shown first, and the server refresh follows.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_audit);
        mRequestManager = GlideApp.with(this);

        appIcon = (SunApplication) getApplication();

        mHandler = new Handler();
        setListenerSend(mListenerAutditInstance);

        uMsgAuditDao = new MessageAuditDao(this);
        initView();
        initListView();
        GetDetailDataFromLocal();
        GetNewData();
    }


    /**
     * Asks for unread data only (flag "T") with an empty MAXSEND_DD, using as MINSEND_DD the value
     * Query_Top1_Message_ByTime returns for an empty bound.
     */
    public void GetNewData() {

        String minsend_dd = uMsgAuditDao.Query_Top1_Message_ByTime(
                SunCompData.Pub_CompInfo.getSysUserId(),
                SunCompData.Pub_CompInfo.getCompNo(), "");

        Exec_Get_Sh_Message_Main_Data("", minsend_dd, true);
    }

    /**
     * Pull-up request for older data. It fills maxsend_dd from the store on first use, passes it
     * to Query_Top1_Message_ByTime to get the lower bound, and sends both with the unread-only
     * flag off.
     */
    private void LoadNetWorkData() {
        if (TextUtils.isEmpty(maxsend_dd)) {
            maxsend_dd = uMsgAuditDao.Query_Last_Message_ByTime(
                    SunCompData.Pub_CompInfo.getSysUserId(),
                    SunCompData.Pub_CompInfo.getCompNo());
        }

        String minsend_dd = uMsgAuditDao.Query_Top1_Message_ByTime(
                SunCompData.Pub_CompInfo.getSysUserId(),
                SunCompData.Pub_CompInfo.getCompNo(), maxsend_dd);

        Exec_Get_Sh_Message_Main_Data(maxsend_dd, minsend_dd, false);
    }

    /**
     * Replaces items with every stored row for the current user and company. If the store has
     * none, items and the adapter stay as they were.
     */
    private void GetDetailDataFromLocal() {
        List<UserMsgAudit> listMsgDetails = uMsgAuditDao.Query_Message(
                SunCompData.Pub_CompInfo.getSysUserId(),
                SunCompData.Pub_CompInfo.getCompNo());
        if (listMsgDetails.size() > 0) {
            items.clear();
            items.addAll(listMsgDetails);
            procHeadIcon(items);
            listAdapter.setItem(items);
        }
    }

    /**
     * Same reload as GetDetailDataFromLocal, called after server replies have changed the store.
     */
    private void syncGetDetailDataFromLocal() {
        List<UserMsgAudit> listMsgDetails = uMsgAuditDao.Query_Message(
                SunCompData.Pub_CompInfo.getSysUserId(),
                SunCompData.Pub_CompInfo.getCompNo());
        if (listMsgDetails.size() > 0) {
            items.clear();
            items.addAll(listMsgDetails);
            procHeadIcon(items);
            listAdapter.setItem(items);
        }
    }


    /**
     * Fills avatar data for each row in one of two modes. In server mode it reads COMPRESS_URL,
     * PIC_UPDATE_DD and LOCAL_URL from USER_IMAGE for the row's FROM_USR, and a missing row leaves
     * the fields unchanged. Otherwise it loads a bitmap through getUserIcon once per distinct
     * SEND_DD. It runs one query or lookup per row on the calling thread.
     */
    private void procHeadIcon(List<UserMsgAudit> items) {
        int listSize = items.size();
        Bitmap bmap = null;
        for (int i = 0; i < listSize; i++) {
            UserMsgAudit umAudit = items.get(i);
            if (GlideUtils.isServerUpdated()) {
                String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
                Cursor cursor = SunCompData.getDb().rawQuery(queryStr,
                        new String[]{String.valueOf(umAudit.getFROM_USR())});
                if (cursor.moveToFirst()) {
                    String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                    String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                    String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                    umAudit.setIMAGE_URL(compress_url);
                    umAudit.setUSR_ICON_UP_DD(update_dd);
                    umAudit.setLOCAL_URL(local_url);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } else if (!imgCache.containsKey(umAudit.getSEND_DD())) {
                bmap = appIcon.getUserIcon(umAudit.getCOMPNO(),
                            umAudit.getFROM_USR(), false);
                imgCache.put(umAudit.getSEND_DD(), bmap);
            }
        }
    }

    /**
     * The first call builds the adapter with the row-binding getView and adds the footer before
     * setAdapter, which older Android versions require. Later calls only rebind items.
     */
    private void initListView() {

        if (listView == null) {
            listView = findViewById(R.id.lv_msg_audit);
            listView.setOnScrollListener(this);
            listView.setOnItemClickListener(mOnItemClickListener);
            initFootView();
            listAdapter = new ListAdapter(items) {
                @Override
                public View getView(int position, View convertView,
                                    ViewGroup parent) {
                    // Row views are recycled. A new view gets its children looked up once and
                    // stored in a ViewHolder tag, and a recycled view reuses that holder.
                    ViewHolder holder;
                    if (convertView == null) {
                        holder = new ViewHolder();
                        convertView = View.inflate(getBaseContext(),
                                R.layout.activity_msg_audit_items, null);
                        holder.iv_msg_audit = (ImageView) convertView
                                .findViewById(R.id.iv_msg_audit);
                        holder.tv_msg_audit_uname = (TextView) convertView
                                .findViewById(R.id.tv_msg_audit_uname);
                        holder.tv_msg_audit_state = (TextView) convertView
                                .findViewById(R.id.tv_msg_audit_state);
                        holder.tv_msg_audit_date = (TextView) convertView
                                .findViewById(R.id.tv_msg_audit_date);
                        holder.tv_msg_audit_submit = (TextView) convertView
                                .findViewById(R.id.tv_msg_audit_submit);
                        holder.tv_msg_audit_content = (TextView) convertView
                                .findViewById(R.id.tv_msg_audit_content);
                        holder.ll_msg_audit_next = (LinearLayout) convertView
                                .findViewById(R.id.ll_msg_audit_next);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    UserMsgAudit listMsg = listAdapter.getItem().get(position);

                    holder.iv_msg_audit.setTag(listMsg.getBIL_ITM() + listMsg.getBIL_ID());

                    // In server mode a Glide load runs only when the row has an icon update time.
                    // Without one, any pending Glide request on the view is cleared before the
                    // default icon is set, so a recycled row cannot later receive an old avatar.
                    if (GlideUtils.isServerUpdated()) {
                        if (listMsg.getUSR_ICON_UP_DD() != null && listMsg.getUSR_ICON_UP_DD().length() > 0) {

                            // Remote avatar options: 150x150, fully disk cached, signed with the
                            // icon update time, so a new time bypasses the cached copy.
                            RequestOptions options_usr = new RequestOptions().centerCrop()
                                    .placeholder(R.mipmap.audit_yes)
                                    .error(R.mipmap.audit_yes)
                                    .fallback(R.mipmap.audit_yes)
                                    .override(150, 150)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new ObjectKey(listMsg.getUSR_ICON_UP_DD()));

                            // Local-file options: no disk cache and no animation, since the image
                            // is read straight from the device.
                            RequestOptions options_local = new RequestOptions().centerCrop()
                                    .placeholder(R.mipmap.audit_yes)
                                    .error(R.mipmap.audit_yes)
                                    .fallback(R.mipmap.audit_yes)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .dontAnimate();

                            // The local file is used only when LOCAL_URL resolves to a path that
                            // exists. Every other case falls back to IMAGE_URL with the remote
                            // options.
                            if (listMsg.getLOCAL_URL() != null && listMsg.getLOCAL_URL().length() > 0) {
                                String filePath = PathUtils.getFilePathFromUri(Message_Audit_Activity.this, Uri.parse(listMsg.getLOCAL_URL()));
                                if (filePath != null) {
                                    File img = new File(filePath);
                                    if (img.exists()) {
                                        mRequestManager.asBitmap()
                                                .load(listMsg.getLOCAL_URL())
                                                .apply(options_local)
                                                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                                                .into(holder.iv_msg_audit);
                                    } else {
                                        mRequestManager.asBitmap()
                                                .load(listMsg.getIMAGE_URL())
                                                .apply(options_usr)
                                                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                                                .into(holder.iv_msg_audit);
                                    }
                                } else {
                                    mRequestManager.asBitmap()
                                            .load(listMsg.getIMAGE_URL())
                                            .apply(options_usr)
                                            .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                                            .into(holder.iv_msg_audit);
                                }
                            } else {
                                mRequestManager.asBitmap()
                                        .load(listMsg.getIMAGE_URL())
                                        .apply(options_usr)
                                        .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                                        .into(holder.iv_msg_audit);
                            }
                        } else {
                            mRequestManager.clear(holder.iv_msg_audit);
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.audit_yes);
                            holder.iv_msg_audit.setImageDrawable(new BitmapDrawable(getResources(), bmp));
                        }
                    } else {
                        // Cache mode: the bitmap comes from imgCache by SEND_DD. An empty SEND_DD
                        // or a missing key sets a null image, which clears the picture a recycled
                        // view had.
                        String pic_dd = listMsg.getSEND_DD();
                        Bitmap bitmap = null;
                        if (!TextUtils.isEmpty(pic_dd)) {
                            if (imgCache.containsKey(pic_dd)) {
                                bitmap = imgCache.get(pic_dd);
                            }
                        }
                        holder.iv_msg_audit.setImageBitmap(bitmap);
                    }
                    holder.tv_msg_audit_uname.setText(listMsg.getFROM_USRNAME());

                    // The state label is hidden for SH_STATE 0. Otherwise it shows handled text
                    // when ISHANDLE is "T" and unhandled text in another color for any other
                    // value, so ISHANDLE must not be null for rows with a non-zero state.
                    if (listMsg.getSH_STATE() == 0) {
                        holder.tv_msg_audit_state.setVisibility(View.GONE);
                    } else if (listMsg.getISHANDLE().equals("T")) {
                        holder.tv_msg_audit_state.setVisibility(View.VISIBLE);
                        holder.tv_msg_audit_state
                                .setText(getString(R.string.message_audit_handle_sh));
                        holder.tv_msg_audit_state.setTextColor(Color
                                .parseColor("#00abf3"));
                    } else {
                        holder.tv_msg_audit_state.setVisibility(View.VISIBLE);
                        holder.tv_msg_audit_state
                                .setText(getString(R.string.message_audit_unhandle_sh));
                        holder.tv_msg_audit_state.setTextColor(Color
                                .parseColor("#d3321b"));
                    }
                    holder.tv_msg_audit_date.setText(Common
                            .dateStr2NewPattern(listMsg.getSEND_DD(),
                                    "yyyy-MM-dd HH:mm:ss"));
                    // An empty title hides the label, but its text is still set, so a recycled
                    // view does not keep the previous row's title.
                    if (TextUtils.isEmpty(listMsg.getTITLE())) {
                        holder.tv_msg_audit_submit.setVisibility(View.GONE);
                        holder.tv_msg_audit_submit.setText(listMsg.getTITLE());
                    } else {
                        holder.tv_msg_audit_submit.setVisibility(View.VISIBLE);
                        holder.tv_msg_audit_submit.setText(listMsg.getTITLE());
                    }
                    holder.tv_msg_audit_content.setText(listMsg.getREM());
                    holder.ll_msg_audit_next.setTag(listMsg);
                    holder.ll_msg_audit_next
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                    // The base getView returns convertView unchanged, so this returns the row just
                    // filled in.
                    return super.getView(position, convertView, parent);
                }
            };
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.setItem(items);
        }
    }

    /**
     * Holds one row's child views, stored as the row view's tag so recycling skips repeated
     * findViewById calls.
     */
    class ViewHolder {
        private ImageView iv_msg_audit;
        private TextView tv_msg_audit_uname;
        private TextView tv_msg_audit_state;
        private TextView tv_msg_audit_date;
        private TextView tv_msg_audit_submit;
        private TextView tv_msg_audit_content;
        private LinearLayout ll_msg_audit_next;
    }

    /**
     * Shows the back button with its text and click handler, sets the screen title, and keeps the
     * empty-list label for later toggling.
     */
    private void initView() {
        title_backbtn = findViewById(R.id.title_backbtn);
        title_backbtn.setVisibility(View.VISIBLE);
        title_backbtn.setText(this.getString(R.string.app_back));
        title_backbtn.setOnClickListener(this);
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.message_sh));
        empty_lab = findViewById(R.id.empty_lab);
    }

    /**
     * Reports the user as having read the audit messages. The title progress bar shows during the
     * call and hides on success or error. On success it asks the first open activity of class Main
     * to refresh its unhandled count.
     */
    private void Exec_Update_Sh_Message_IsRead() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("USR", SunCompData.Pub_CompInfo.getSysUserId());
        } catch (Exception e) {
            SunToast.makeText(Message_Audit_Activity.this,
                    getString(R.string.app_error_josn), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "Update_Sh_Message_IsRead",
                jsonObject, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {

                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        // Refresh the unhandled count on the main screen, if it is open
                        for (int i = 0; i < SunCompData.Pub_Handler
                                .getHandlerActivityList().size(); i++) {
                            Activity _act = SunCompData.Pub_Handler
                                    .getHandlerActivityList().get(i);
                            Main _main = null;

                            // The class name is compared exactly, so a subclass of Main would not
                            // match.
                            if (_act != null
                                    && _act.getClass().getName()
                                    .equals("com.eldedex.app.Main"))
                                _main = (Main) _act;

                            if (_main != null) {
                                _main.Get_Sh_Message_UnHandle_Count(true);
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * Marks one message handled on the server; rows already marked "T" send nothing. On success
     * the local row is updated and the whole list is reloaded from the store, so the state label
     * changes without another server fetch.
     */
    private void Exec_Update_Sh_Message_IsHandle(final UserMsgAudit info) {
        if (info.getISHANDLE().equals("T")) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("BIL_ID", info.getBIL_ID());
            jsonObject.put("BIL_NO", info.getBIL_NO());
            jsonObject.put("BIL_ITM", info.getBIL_ITM());
            jsonObject.put("SEND_DD", info.getSEND_DD());
        } catch (Exception e) {
            SunToast.makeText(Message_Audit_Activity.this,
                    getString(R.string.app_error_josn), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "Update_Sh_Message_IsHandle",
                jsonObject, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {

                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        // The row to update is found by the SEND_DD in the server reply, not by
                        // the one in info.
                        String Send_Dd = JsonObj.optString("SEND_DD");
                        uMsgAuditDao
                                .updateIsHandle(
                                        SunCompData.Pub_CompInfo.getSysUserId(),
                                        SunCompData.Pub_CompInfo.getCompNo(),
                                        Send_Dd);
                        syncGetDetailDataFromLocal();
                    }
                });
    }

    /**
     * Clears DataNeedLoadNext first, so no other pull-up starts while this request runs, and hides
     * the empty label. An error hands false to the listener to end the load cycle. A success is
     * processed by Get_Sh_Message_Main_Data.
     */
    private void Exec_Get_Sh_Message_Main_Data(String MAXSEND_DD,
                                               String MINSEND_DD, boolean OnlyGetUnReadData) {
        DataNeedLoadNext = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("USR", SunCompData.Pub_CompInfo.getSysUserId());
            jsonObject.put("MAXSEND_DD", MAXSEND_DD);
            jsonObject.put("MINSEND_DD", MINSEND_DD);
            jsonObject.put("ONLYGETUNREADDATA", OnlyGetUnReadData ? "T" : "F");
        } catch (Exception e) {
            SunToast.makeText(Message_Audit_Activity.this,
                    getString(R.string.app_error_josn), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        empty_lab.setVisibility(View.GONE);
        SunHandler.ExecSunServerProc(SunCompData, "Get_Sh_Message_Main_Data",
                jsonObject, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {

                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        if (mListenerAutdit != null) {
                            mListenerAutdit.ListenAutditState(false);
                        }
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        Get_Sh_Message_Main_Data(JsonObj);

                    }
                });
    }

    /**
     * Merges one server reply into the store. A first pass updates avatar records through
     * GlideUtils, but only when a WebApiUrl is saved. A second pass splits the parsed rows into
     * updates and inserts. It then reports the messages read, refreshes the list, re-enables
     * pull-up loads and ends the load cycle.
     */
    private void Get_Sh_Message_Main_Data(JSONObject jsonObj) {
        JSONArray jsonArray = jsonObj.optJSONArray("Data");

        if (jsonArray != null) {
            if (jsonArray.length() > 0) {
                List<UserMsgAudit> uMAlist =
                        Json2StrUtils.getListAuditMsg(jsonArray);
                // Pairs JSON element i with parsed row i, so it relies on getListAuditMsg
                // returning one row per element in the same order.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.optJSONObject(i);
                    UserMsgAudit userMsgAudit = uMAlist.get(i);
                    SharedPreferences share = SunApplication.getInstance().getSharedPreferences("ELDEDEX_LOGIN",
                            Activity.MODE_PRIVATE);
                    String WebApiUrl = share.getString("WebApiUrl", "");
                    String CompNo = share.getString("CompNo", "");
                    if (!TextUtils.isEmpty(WebApiUrl)) {
                        GlideUtils.UpdateUserMsgAuditImage(jo, SunCompData.getDb(), WebApiUrl, CompNo, userMsgAudit);
                    }
                }
            }
        }

        List<UserMsgAudit> uMAlist = Json2StrUtils.getListAuditMsg(jsonArray);
        List<UserMsgAudit> uMAlistUpdate = new ArrayList<UserMsgAudit>();
        List<UserMsgAudit> uMAlistInsert = new ArrayList<UserMsgAudit>();
        int uMAlistSize = uMAlist.size();
        if (uMAlistSize > 0) {
            for (int i = 0; i < uMAlistSize; i++) {
                UserMsgAudit uMAudit = uMAlist.get(i);
                // A row already in the store is updated; any other row is inserted. For example, a
                // reply of 3 rows with 1 stored gives 1 update and 2 inserts.
                if (uMsgAuditDao.selectUserMsg(uMAudit)) {
                    uMAlistUpdate.add(uMAudit);
                } else {
                    uMAlistInsert.add(uMAudit);
                }
            }
        }
        int uMAlistUpdateSize = uMAlistUpdate.size();
        if (uMAlistUpdateSize > 0) {
            uMsgAuditDao.updateMessage(uMAlistUpdate);
        }
        int uMAlistInsertSize = uMAlistInsert.size();
        if (uMAlistInsertSize > 0) {
            // maxsend_dd becomes the SEND_DD of the last row in the insert list, which is the
            // bound the next pull-up load sends. History cleanup runs only after rows are
            // inserted.
            maxsend_dd = uMAlistInsert.get(uMAlistInsertSize - 1)
                    .getSEND_DD();
            uMsgAuditDao.insertMessage(uMAlistInsert);
            uMsgAuditDao.clearUpHistory(
                    SunCompData.Pub_CompInfo.getSysUserId(),
                    SunCompData.Pub_CompInfo.getCompNo());
        }
        // Sent after every processed reply, even one with no rows.
        Exec_Update_Sh_Message_IsRead();
        // An empty adapter reloads everything from the store. Otherwise syncLocalData adds rows
        // around those already shown.
        if (listAdapter != null && listAdapter.getCount() == 0) {
            syncGetDetailDataFromLocal();
        } else {
            syncLocalData();
        }
        // A reply allows the next pull-up load. Passing false hides the footer and clears the
        // loading flag after a delay.
        DataNeedLoadNext = true;
        if (mListenerAutdit != null) {
            mListenerAutdit.ListenAutditState(false);
        }
    }

    /**
     * Extends the shown list instead of rebuilding it. Rows newer than the first item are pushed
     * to the front. During a pull-up load, rows older than the last item are appended. With no
     * rows shown, all stored rows are appended.
     */
    private void syncLocalData() {
        List<UserMsgAudit> listMsgDetails_first = null;
        List<UserMsgAudit> listMsgDetails_last = null;
        if (listAdapter != null && listAdapter.getCount() > 0) {
            UserMsgAudit mUserMsgAudit = listAdapter.getItem().get(0);
            listMsgDetails_first = uMsgAuditDao.Query_Message_MaxSendDd(
                    SunCompData.Pub_CompInfo.getSysUserId(),
                    SunCompData.Pub_CompInfo.getCompNo(),
                    mUserMsgAudit.getSEND_DD());

            // hillPullLoading is still true here for a pull-up reply, because the runnable that
            // clears it is posted with a delay only after this method returns.
            if (hillPullLoading) {
                mUserMsgAudit = listAdapter.getItem().get(
                        listAdapter.getCount() - 1);
                listMsgDetails_last = uMsgAuditDao.Query_Message_MinSendDd(
                        SunCompData.Pub_CompInfo.getSysUserId(),
                        SunCompData.Pub_CompInfo.getCompNo(),
                        mUserMsgAudit.getSEND_DD());
            }
        } else {
            listMsgDetails_last = uMsgAuditDao.Query_Message(
                    SunCompData.Pub_CompInfo.getSysUserId(),
                    SunCompData.Pub_CompInfo.getCompNo());
        }
        if ((listMsgDetails_first != null && listMsgDetails_first.size() > 0)
                || (listMsgDetails_last != null && listMsgDetails_last.size() > 0)) {
            if (listMsgDetails_first != null && listMsgDetails_first.size() > 0) {
                for (UserMsgAudit item : listMsgDetails_first) {
                    // Each row is inserted at index 0, so the query's order is reversed in front:
                    // a result [a, b] ahead of existing rows gives [b, a, old rows].
                    items.add(0, item);
                }
            }
            if (listMsgDetails_last != null && listMsgDetails_last.size() > 0) {
                items.addAll(listMsgDetails_last);
            }
            // Avatars are refreshed for the whole list, not only for the new rows.
            procHeadIcon(items);
            listAdapter.setItem(items);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button is routed here; it closes the screen.
        if (v.getId() == R.id.title_backbtn) {
            finish();
        }
    }

    /**
     * Starts a pull-up load through the listener, which ignores the request while a load is
     * already in flight.
     */
    public void onLoad() {
        if (mListenerAutdit != null) {
            mListenerAutdit.ListenAutditState(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int fistVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Stores the index one past the last visible row. For example, first 10 and visible 8 give
        // 18, which equals a total of 18 when the last row, counting the footer, is on screen.
        lastVisibleItem = fistVisibleItem + visibleItemCount;
        totolItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Starting a touch scroll drops focus from the focused view.
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }

        // A load starts only when the user begins a touch scroll with the end of the list already
        // visible and a previous reply has re-enabled loading.
        if (lastVisibleItem == totolItemCount
                && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (DataNeedLoadNext) {
                onLoad();
            }
        }
    }

    protected void vibrator() {
        // Vibrates through NotificationUtils with this activity as context.
        NotificationUtils.vibratorNow(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The footer is inflated hidden with no padding around its progress bar and is added once. The
     * listener makes it visible during pull-up loads.
     */
    private void initFootView() {
        footerView = View.inflate(this, R.layout.footer, null);
        ProgressBar mProBar = (ProgressBar) footerView
                .findViewById(R.id.progress);
        mProBar.setPaddingRelative(0, 0, 0, 0);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
    }

    /**
     * Adapter over a caller-owned list: it keeps the reference it is given, and setItem swaps that
     * reference and notifies the view. Its own getView returns convertView as-is, so a subclass
     * must create and fill the rows.
     */
    public static class ListAdapter extends BaseAdapter {
        private List<UserMsgAudit> mData;

        public ListAdapter(List<UserMsgAudit> items) {
            mData = items;

        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mData == null ? 0 : mData.size();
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
         * Returns the backing list itself, so callers read and index the same list the rows are
         * drawn from.
         */
        public List<UserMsgAudit> getItem() {
            return mData;
        }

        public void setItem(List<UserMsgAudit> Data) {
            mData = Data;
            notifyDataSetChanged();
        }

        /**
         * Every row reports itself enabled, so any row can be clicked.
         */
        @Override
        public boolean areAllItemsEnabled() {
            return true;
        }

        @Override
        public boolean isEnabled(int position) {
            return true;
        }

    }
}
