/*
 * Shows group notification messages in a two-page ViewPager: received messages on page 0 and sent
 * messages on page 1. Each page has a paging list, a local table accessed through MessageMainDao
 * and server procedures called through SunHandler. On creation the received page is filled from
 * the local table and the server is asked for unread received messages; server rows not yet stored
 * are inserted locally, and the lists are filled only from local-table queries, never from the raw
 * reply. Scrolling a list to its end while idle drives a pull cycle through a per-page listener: a
 * server query for the next batch when the last reply allowed it, plus a 5 second Handler fallback
 * that reads the local table and ends the loading animation. The pages share the static
 * currSelect, which routes each pull, and the hillPullLoading and DataNeedLoadNext flags that the
 * callbacks set and clear.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.CustomPagerAdapter;
import com.eldedex.androidcomm.Json2StrUtils;
import com.eldedex.androidcomm.NotificationUtils;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.data.UserMsgClassify;
import com.eldedex.sqldata.MessageDao;
import com.eldedex.sqldata.MessageMainDao;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.CustomPaingListView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the load, scroll and item-click listener for both lists, so each callback
 * tells the lists apart by comparing view ids.
 */
public class Message_Notify_Activity extends BaseActivity implements CustomPaingListView.OnLoadListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    //标题--返回按钮
    private SunImageButton title_backbtn = null;
    //标题--刷新按钮
    private SunImageButton title_refreshbtn = null;
    //标题 Text
    private TitleTextView title_textView = null;
    /**
     * Set when a receive pull starts and cleared by onLoadDataFinish or by a non-empty server
     * reply that appended rows. While true, a further pull is ignored, and if still true after 5
     * seconds, onLoadData reads more rows from the local table.
     */
    private boolean hillPullLoadingrec = false;//上拉刷新正在加载收到的信息
    /**
     * Same role for the sent page, cleared by onSendLoadDataFinish or by
     * Get_GroupNotity_Main_Data_Out after it appends rows during a pull.
     */
    private boolean hillPullLoadingsend = false;//上拉刷新正在加载已发送信息
    //查询内容，接收信息
    List<UserMsgClassify> items_rec = new ArrayList<>();
    //查询内容，发送信息
    List<UserMsgClassify> items_send = new ArrayList<>();
    //接收信息
    private CustomPaingListView listView_receive = null;
    //发送信息
    private CustomPaingListView listView_send = null;
    //接收list adapter
    private ListAdapter listAdapter_rec = null;
    //发送list adapter
    private ListAdapter listAdapter_send = null;
    //接收的放空显示文字
    private TextView empty_rec_lab = null;
    //发送的空显示文字
    private TextView empty_send_lab = null;
    //当前加载的最大日期时间
    private String maxsend_dd = "";
    //当前发送的最大日期时间
    private String maxsend_dd_send = "";
    //底部的ViewPage控件
    private ViewPager mPager = null;
    //各页面的视图
    private List<View> groupLv = null;
    //底部切换动画
    private ImageView annimiImg = null;
    //底部切换按钮 : 最近联系
    private TextView tabOne = null;
    //底部切换按钮 : 通信录
    private TextView tabTwo = null;
    //动画图片的偏移量
    private int offset = 0;
    // 动画图片当前的索引值,0代表最左边，1代表中间，2代表右边
    private int currIndex = 0;
    //动画图片的宽度
    private int swapImgWidth = 0;
    //当前选定tab
    private static int currSelect = 0;
    //页面切换Adapter
    private CustomPagerAdapter mCustomPagerAdapter = null;
    //接收控件
    private int totolItemCount = 0;
    //接收控件
    private int lastVisibleItem = 0;
    //发送控件
    private int totolItemCount_send = 0;
    //发送控件
    private int lastVisibleItem_send = 0;
    /**
     * Cleared at the start of each received-message request and set again only when the reply's
     * DataCount is nonzero and not below OneQueryCount; a pull asks the server for more only while
     * this is true.
     */
    private boolean DataNeedLoadNext_in = false;
    /**
     * Sent-page counterpart, cleared in ExecGet_GroupNotity_Main_DataSend and set in
     * Get_GroupNotity_Main_Data_Out by the same DataCount test.
     */
    private boolean DataNeedLoadNext_out = false;
    /**
     * One DAO serves both pages: insertMessage is called with "0" for received rows and "1" for
     * sent rows, and showLocalData reads type "0".
     */
    private MessageMainDao uMsgMainDao = null;//消息 本地存储的主表数据和网络请求
    private MessageDao uMessageDao = null;//消息 本地存储的详细数据和网络请求
    /**
     * Created in onCreate before any runnable is posted; the 5 s fallbacks, the 800 ms finish
     * steps and the 800 ms empty-tab loads all run through it.
     */
    private Handler mHandler = null;
    /**
     * Glide request manager tied to this activity, shared by the getView of both adapters.
     */
    RequestManager mRequestManager;
    /**
     * 标题--返回按钮监听事件
     */
    private View.OnClickListener backupOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Message_Notify_Activity.this.finish();
        }
    };

    /**
     * 标题--右侧按钮监听事件，打开群发消息页面
     */
    private View.OnClickListener onRefreshOnClickListener = new View.OnClickListener() {
        public void onClick(View arg0) {
            Intent intent = new Intent(Message_Notify_Activity.this, Message_GroupSend_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };
    //数据监听器
    private ListenerRec mListenerRec = null;
    //数据监听器
    private ListenerSend mListenerSend = null;
    //设置接听器
    private ListenerSend listenerSendInstance = new ListenerSend() {

        // ListenSendState(true) starts a sent-page pull and false ends it. A true call does
        // nothing while a pull is running; otherwise it sets the flag, queries the server only
        // when DataNeedLoadNext_out allows, and reschedules the 5 s fallback. removeCallbacks
        // before postDelayed keeps at most one fallback pending.
        @Override
        public void ListenSendState(boolean sendState) {
            if (sendState) {//到达底部，上拉刷新
                if (!hillPullLoadingsend) {
                    hillPullLoadingsend = true;
                    //加载下一批数据
                    if (DataNeedLoadNext_out) {
                        loadMoreSendData();
                    }
                    mHandler.removeCallbacks(onSendLoadData);
                    mHandler.postDelayed(onSendLoadData, 5000);
                }
            } else {
                // A false call only schedules the finish step 800 ms later and does not cancel a
                // pending 5 s fallback. When that fallback later fires with the flag already
                // cleared, it skips the local read and schedules another finish.
                mHandler.postDelayed(onSendLoadDataFinish, 800);
            }
        }
    };
    /**
     * Runs 5 s after a pull started. If the flag is still set, it appends local rows after the
     * last shown one; in either case it then ends the pull through the listener.
     */
    private Runnable onSendLoadData = new Runnable() {
        public void run() {
            //如果5秒内没有接收到下一条数据，则停止上拉刷新的动画
            if (hillPullLoadingsend) {
                syncLocalSendData();
            }
            if (mListenerSend != null) {
                mListenerSend.ListenSendState(false);
            }
        }
    };
    /**
     * Ends a sent-page pull: hides the title progress bar, stops the list's loading footer, clears
     * the flag so the next pull can start, and shows the empty label when the adapter holds no
     * rows.
     */
    private Runnable onSendLoadDataFinish = new Runnable() {
        public void run() {
            title_textView.setTitle_ProgressBarVisibility(View.GONE);
            listView_send.loadComplete();
            hillPullLoadingsend = false;
            if (listAdapter_send != null) {
                int recSize = listAdapter_send.getCount();
                if (recSize <= 0) {
                    if (empty_send_lab != null) {
                        empty_send_lab.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };
    //设置接听器
    private ListenerRec listenerRecInstance = new ListenerRec() {

        // Receive-side twin of listenerSendInstance, using DataNeedLoadNext_in, loadMoreData and
        // the onLoadData and onLoadDataFinish runnables.
        @Override
        public void ListenRecState(boolean recState) {
            if (recState) {//到达底部，上拉刷新
                if (!hillPullLoadingrec) {
                    hillPullLoadingrec = true;
                    //加载下一批数据
                    if (DataNeedLoadNext_in) {
                        loadMoreData();
                    }
                    mHandler.removeCallbacks(onLoadData);
                    mHandler.postDelayed(onLoadData, 5000);
                }
            } else {
                mHandler.postDelayed(onLoadDataFinish, 800);
            }
        }
    };
    /**
     * Receive-page fallback: when the pull is still open after 5 s, syncLocalData appends local
     * rows found from the SEND_DD of the last shown row.
     */
    private Runnable onLoadData = new Runnable() {
        public void run() {
            //如果5秒内没有接收到下一条数据，则停止上拉刷新的动画
            if (hillPullLoadingrec) {
                syncLocalData();
            }
            if (mListenerRec != null) {
                mListenerRec.ListenRecState(false);
            }
        }
    };
    /**
     * Ends a receive pull the same way as onSendLoadDataFinish, but leaves the title progress bar
     * alone; the request callbacks hide it themselves.
     */
    private Runnable onLoadDataFinish = new Runnable() {
        public void run() {
            listView_receive.loadComplete();
            hillPullLoadingrec = false;
            if (listAdapter_rec != null) {
                int recSize = listAdapter_rec.getCount();
                if (recSize <= 0) {
                    if (empty_rec_lab != null) {
                        empty_rec_lab.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: listeners and handler exist before any list event can fire, and
        // initTabInfo runs before initViewPager because CusOnPageChangeListener computes its pixel
        // positions from offset and swapImgWidth when constructed. Both adapters must also exist
        // before showLocalData calls listAdapter_rec.setItem.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_message);
        mRequestManager = GlideApp.with(this);
        setListenerRec(listenerRecInstance);
        setListenerSend(listenerSendInstance);
        mHandler = new Handler();
        uMsgMainDao = new MessageMainDao(this);
        uMessageDao = new MessageDao(this);
        initTabInfo();
        initTextView();
        initViewPager();    //初始化ViewPager
        initListView();
        initListView_Send();
        //显示本地数据
        showLocalData();
        //获取最新数据
        GetNewData();
        // The server reply arrives later and calls loadComplete on the receive list again.
        listView_receive.loadComplete();
        listView_send.loadComplete();
    }

    //显示本地数据
    private void showLocalData() {
        // Reads the stored received messages (type "0") for the current user and company; when the
        // query returns no rows, the list is left as it was.
        List<UserMsgClassify> listMsgDetails = uMsgMainDao.Query_AllRecMessage(SunCompData.Pub_CompInfo.getSysUserId(),
                SunCompData.Pub_CompInfo.getCompNo(), "0");
        if (listMsgDetails.size() > 0) {
            items_rec.clear();
            items_rec.addAll(listMsgDetails);
            // Head-icon fields are filled before setItem, so the first getView already sees
            // IMAGE_URL, LOCAL_URL and the icon update date.
            procHeadIcon(items_rec);
            listAdapter_rec.setItem(items_rec);
        }
    }

    /**
     * Mutates each item in place. When GlideUtils reports server-side images, it looks up the
     * sender's USER_IMAGE row by FROM_USR and copies COMPRESS_URL, PIC_UPDATE_DD and LOCAL_URL
     * onto the item; items without a matching row keep their values. One query runs per item, so
     * 50 rows cost 50 queries, and nothing changes when isServerUpdated is false.
     */
    private void procHeadIcon(List<UserMsgClassify> items) {
        int listSize = items.size();
        for (int i = 0; i < listSize; i++) {
            UserMsgClassify userMsgClassify = items.get(i);
            if (GlideUtils.isServerUpdated()) {
                String queryStr = "SELECT COMPRESS_URL, PIC_UPDATE_DD, LOCAL_URL FROM USER_IMAGE WHERE USR_NO = ?";
                //发送人的用户编号
                String[] queryArgs = new String[]{String.valueOf(userMsgClassify.getFROM_USR())};
                // The user number is bound through selection arguments rather than joined into the
                // SQL text.
                Cursor cursor = SunCompData.getDb().rawQuery(queryStr, queryArgs);
                if (cursor.moveToFirst()) {
                    String compress_url = cursor.getString(cursor.getColumnIndex("COMPRESS_URL"));
                    String update_dd = cursor.getString(cursor.getColumnIndex("PIC_UPDATE_DD"));
                    String local_url = cursor.getString(cursor.getColumnIndex("LOCAL_URL"));
                    userMsgClassify.setIMAGE_URL(compress_url);
                    userMsgClassify.setUSR_ICON_UP_DD(update_dd);
                    userMsgClassify.setLOCAL_URL(local_url);
                }
                // The cursor is closed whether or not a row was found.
                if (cursor != null)
                    cursor.close();
            }
        }
    }

    /**
     * Centres the tab indicator inside the left half of the screen. Example: a 1080 px wide screen
     * and a 200 px tab_line image give offset (540 - 200) / 2 = 170, so the image starts 170 px
     * from the left edge.
     */
    private void initTabInfo() {
        //注册tab动画
        annimiImg = findViewById(R.id.iv_tab_notify);
        // The bitmap is decoded only to read its width, which also sizes the page-change
        // animations.
        swapImgWidth = BitmapFactory.decodeResource(getResources(), R.mipmap.tab_line).getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels; // 获取分辨率宽度
        offset = (screenW / 2 - swapImgWidth) / 2; // 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        annimiImg.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * Wires the title bar and the two bottom tabs. The initial tab colours are the ones
     * onPageSelected sets for page 0.
     */
    private void initTextView() {
        //返回按钮
        title_backbtn = findViewById(R.id.title_backbtn);
        title_backbtn.setVisibility(View.VISIBLE);
        title_backbtn.setText(getString(R.string.app_back));
        title_backbtn.setOnClickListener(backupOnClickListener);
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.message_usrmsggroup));
        // The button found under title_setupbtn gets the add icon and onRefreshOnClickListener,
        // which opens Message_GroupSend_Activity.
        title_refreshbtn = findViewById(R.id.title_setupbtn);

        title_refreshbtn.setVisibility(View.VISIBLE);
        title_refreshbtn.setImage(R.mipmap.sun_title_btn_add_normal);
        title_refreshbtn.setOnClickListener(onRefreshOnClickListener);

        tabOne = findViewById(R.id.tv_notify_recently);
        tabOne.setTextColor(Common.getColor(this, R.color.msg_notify_tab_recently));
        tabTwo = findViewById(R.id.tv_notify_selcolleagues);
        tabTwo.setTextColor(Common.getColor(this, R.color.msg_notify_tab_colleagues));
        //底部切换按钮监听
        tabOne.setOnClickListener(new CusOnClickListener(0));
        tabTwo.setOnClickListener(new CusOnClickListener(1));
    }

    /**
     * Builds both pages from separate layouts and keeps each page's list and empty label. Page
     * views are added in order, so groupLv index 0 is the received page and index 1 the sent page,
     * matching CusOnClickListener and onPageSelected.
     */
    private void initViewPager() {
        mPager = findViewById(R.id.notifyvPager);
        groupLv = new ArrayList<View>();
        View notifyView = View.inflate(this, R.layout.activity_tab_notify, null);
        listView_receive = notifyView.findViewById(R.id.cplvShow);
        empty_rec_lab = notifyView.findViewById(R.id.empty_rec_lab);
        groupLv.add(notifyView);
        View sendNotifyView = View.inflate(this, R.layout.activity_tab_sendnotify, null);
        listView_send = sendNotifyView.findViewById(R.id.sendcplvShow);
        empty_send_lab = sendNotifyView.findViewById(R.id.empty_send_lab);
        groupLv.add(sendNotifyView);
        CustomPagerAdapter adapter = mCustomPagerAdapter = new CustomPagerAdapter(groupLv);
        mPager.setAdapter(adapter);
        // The page-change listener is added only after this call, so no onPageSelected runs for
        // the initial page.
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new CusOnPageChangeListener());
    }

    private void initListView() {
        // Anonymous ListAdapter over items_rec. getView reuses rows through a ViewHolder kept in
        // the view tag and reads each message from listAdapter_rec.getItem(), the list the adapter
        // currently holds.
        ListAdapter o = listAdapter_rec = new ListAdapter(items_rec) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(Message_Notify_Activity.this, R.layout.msg_notifylist_item, null);
                    //消息标题
                    holder.rl_sysmsg_title = convertView.findViewById(R.id.rl_notifylist_msg_title);
                    //消息标题
                    holder.tv_notifylist_msg_type = convertView.findViewById(R.id.tv_notifylist_msg_type);
                    //签名人名称
                    holder.tv_msg_username = convertView.findViewById(R.id.tv_notifylist_msg_username);
                    //用户头像
                    holder.iv_msg_img = convertView.findViewById(R.id.iv_notifylist_msg_icon);
                    //消息时间
                    holder.tv_msg_date = convertView.findViewById(R.id.tv_notifylist_msg_date);
                    //消息内容
                    holder.tv_msg_content = convertView.findViewById(R.id.tv_notifylist_msg_content);
                    //保存ViewHolder
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                //获取具体索引值的对象
                UserMsgClassify listMsg = listAdapter_rec.getItem().get(position);
                String UsrName = listMsg.getFROM_USRNAME();
                //消息标题
                String titleString = listMsg.getTITLE();
                holder.tv_msg_username.setText(UsrName);
                //查询消息标题
                if (TextUtils.isEmpty(titleString)) {
                    // A row without a title hides the title strip and clears its text, so a
                    // recycled view never keeps another message's title.
                    holder.rl_sysmsg_title.setVisibility(View.GONE);
                    holder.tv_notifylist_msg_type.setText("");
                } else {
                    holder.rl_sysmsg_title.setVisibility(View.VISIBLE);
                    holder.tv_notifylist_msg_type.setText(listMsg.getTITLE());
                }
                //发送时间
                String msgTimeString = listMsg.getSEND_DD();
                // Common.processDateTime turns the stored SEND_DD string into the shown date text.
                String getDateString = Common.processDateTime(Message_Notify_Activity.this, msgTimeString);
                holder.tv_msg_date.setText(getDateString);
                //消息内容
                holder.tv_msg_content.setText(listMsg.getREM());
                // Two icon sources: with server-side images Glide loads a picture, otherwise
                // SunCompData.getUserIcon supplies a bitmap.
                if (GlideUtils.isServerUpdated()) {
                    // A Glide load needs the icon update date, because that date is the cache
                    // signature; without it the default icon is shown.
                    if (listMsg.getUSR_ICON_UP_DD() != null && listMsg.getUSR_ICON_UP_DD().length() > 0) {
                        // Remote options: centre-cropped to 150x150, all disk caching on, and the
                        // default icon as placeholder, error and null-model image. The ObjectKey
                        // makes PIC_UPDATE_DD part of the cache key, so a new date fetches a fresh
                        // image while an unchanged one reuses the cached copy.
                        RequestOptions options_usr = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.as_male)
                                .fallback(R.mipmap.as_male)
                                .error(R.mipmap.as_male)
                                .diskCacheStrategy(DiskCacheStrategy.ALL) //设置图片缓存机制
                                .override(150, 150);
                        options_usr.signature(new ObjectKey(listMsg.getUSR_ICON_UP_DD()));
                        options_usr.dontAnimate();

                        // Local-file options have no size override, no signature and no disk
                        // caching.
                        RequestOptions options_local = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.as_male)
                                .error(R.mipmap.as_male)
                                .fallback(R.mipmap.as_male)
                                .diskCacheStrategy(DiskCacheStrategy.NONE); //不做磁盘缓存
                        options_local.dontAnimate();

                        // Prefers the local copy. LOCAL_URL is resolved to a file path and loaded
                        // only when that file exists; an empty LOCAL_URL, an unresolvable URI or a
                        // missing file each fall back to IMAGE_URL with the remote options.
                        if (listMsg.getLOCAL_URL() != null && listMsg.getLOCAL_URL().length() > 0) {
                            String filePath = PathUtils.getFilePathFromUri(Message_Notify_Activity.this, Uri.parse(listMsg.getLOCAL_URL()));
                            if (filePath != null) {
                                File img = new File(filePath);
                                if (img.exists()) {
                                    mRequestManager.asBitmap().load(listMsg.getLOCAL_URL()).apply(options_local).into(holder.iv_msg_img);
                                } else {
                                    mRequestManager.asBitmap().load(listMsg.getIMAGE_URL()).apply(options_usr).into(holder.iv_msg_img);
                                }
                            } else {
                                mRequestManager.asBitmap().load(listMsg.getIMAGE_URL()).apply(options_usr).into(holder.iv_msg_img);
                            }
                        } else {
                            mRequestManager.asBitmap().load(listMsg.getIMAGE_URL()).apply(options_usr).into(holder.iv_msg_img);
                        }
                    } else {
                        // Clearing cancels any Glide request still bound to this recycled
                        // ImageView, so an earlier row's load cannot overwrite the default icon
                        // set next.
                        mRequestManager.clear(holder.iv_msg_img);
                        Bitmap bmp = BitmapFactory.decodeResource(Message_Notify_Activity.this.getResources(), R.mipmap.as_male);
                        holder.iv_msg_img.setImageDrawable(new BitmapDrawable(Message_Notify_Activity.this.getResources(), bmp));
                    }
                } else {
                    // Without server images, the icon is looked up by sender company and user, but
                    // only for rows with a SEND_DD; otherwise the null bitmap clears the
                    // ImageView.
                    String msg_dd = listMsg.getSEND_DD();
                    Bitmap paintBitmap = null;
                    if (!TextUtils.isEmpty(msg_dd)) {
                        paintBitmap = SunCompData.getUserIcon(listMsg.getFROM_COMPNO(), listMsg.getFROM_USR(), false);
                    }
                    holder.iv_msg_img.setImageBitmap(paintBitmap);
                }
                return convertView;
            }
        };
        // The activity handles loading, scrolling and clicks for this list; the sent list
        // registers the same callbacks.
        listView_receive.setAdapter(o);
        listView_receive.setOnLoadListener(this);
        // 设置滚动监听器
        listView_receive.setOnScrollListener(this);
        // 设置项点监听器
        listView_receive.setOnItemClickListener(this);
    }

    private void initListView_Send() {
        // Mirrors initListView's row binding and icon rules over items_send, reading rows from
        // listAdapter_send.
        ListAdapter o = listAdapter_send = new ListAdapter(items_send) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(Message_Notify_Activity.this, R.layout.msg_notifylist_item, null);
                    //消息标题
                    holder.rl_sysmsg_title = convertView.findViewById(R.id.rl_notifylist_msg_title);
                    //消息标题
                    holder.tv_notifylist_msg_type = convertView.findViewById(R.id.tv_notifylist_msg_type);
                    //签名人名称
                    holder.tv_msg_username = convertView.findViewById(R.id.tv_notifylist_msg_username);
                    //用户头像
                    holder.iv_msg_img = convertView.findViewById(R.id.iv_notifylist_msg_icon);
                    //消息时间
                    holder.tv_msg_date = convertView.findViewById(R.id.tv_notifylist_msg_date);
                    //消息内容
                    holder.tv_msg_content = convertView.findViewById(R.id.tv_notifylist_msg_content);
                    //保存ViewHolder
                    convertView.setTag(holder);
                } else {
                    //取出ViewHolder
                    holder = (ViewHolder) convertView.getTag();
                }
                //获取具体索引值的对象
                UserMsgClassify listMsg = listAdapter_send.getItem().get(position);
                String UsrName = listMsg.getFROM_USRNAME();
                //消息标题
                String titleString = listMsg.getTITLE();
                holder.tv_msg_username.setText(UsrName);
                //查询消息标题
                if (TextUtils.isEmpty(titleString)) {
                    holder.rl_sysmsg_title.setVisibility(View.GONE);
                    holder.tv_notifylist_msg_type.setText("");
                } else {
                    holder.rl_sysmsg_title.setVisibility(View.VISIBLE);
                    holder.tv_notifylist_msg_type.setText(listMsg.getTITLE());
                }
                //发送时间
                String msgTimeString = listMsg.getSEND_DD();
                String getDateString = Common.processDateTime(Message_Notify_Activity.this, msgTimeString);
                holder.tv_msg_date.setText(getDateString);
                //消息内容
                holder.tv_msg_content.setText(listMsg.getREM());
                if (GlideUtils.isServerUpdated()) {
                    // As on the received page, the icon update date decides between a Glide load
                    // keyed by that date and the default icon.
                    if (listMsg.getUSR_ICON_UP_DD() != null && listMsg.getUSR_ICON_UP_DD().length() > 0) {
                        RequestOptions options_usr = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.as_male)
                                .error(R.mipmap.as_male)
                                .fallback(R.mipmap.as_male)
                                .override(150, 150)
                                .diskCacheStrategy(DiskCacheStrategy.ALL); //设置图片缓存机制
                        options_usr.signature(new ObjectKey(listMsg.getUSR_ICON_UP_DD()));
                        options_usr.dontAnimate();

                        RequestOptions options_local = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.as_male)
                                .error(R.mipmap.as_male)
                                .fallback(R.mipmap.as_male)
                                .diskCacheStrategy(DiskCacheStrategy.NONE); //不做磁盘缓存
                        options_local.dontAnimate();

                        if (listMsg.getLOCAL_URL() != null && listMsg.getLOCAL_URL().length() > 0) {
                            String filePath = PathUtils.getFilePathFromUri(Message_Notify_Activity.this, Uri.parse(listMsg.getLOCAL_URL()));
                            if (filePath != null) {
                                File img = new File(filePath);
                                if (img.exists()) {
                                    mRequestManager.asBitmap().load(listMsg.getLOCAL_URL()).apply(options_local).into(holder.iv_msg_img);
                                } else {
                                    mRequestManager.asBitmap().load(listMsg.getIMAGE_URL()).apply(options_usr).into(holder.iv_msg_img);
                                }
                            } else {
                                mRequestManager.asBitmap().load(listMsg.getIMAGE_URL()).apply(options_usr).into(holder.iv_msg_img);
                            }
                        } else {
                            mRequestManager.asBitmap().load(listMsg.getIMAGE_URL()).apply(options_usr).into(holder.iv_msg_img);
                        }
                    } else {
                        // Cancels a pending load on the recycled view before the default icon is
                        // set.
                        mRequestManager.clear(holder.iv_msg_img);
                        Bitmap bmp = BitmapFactory.decodeResource(Message_Notify_Activity.this.getResources(), R.mipmap.as_male);
                        holder.iv_msg_img.setImageDrawable(new BitmapDrawable(Message_Notify_Activity.this.getResources(), bmp));
                    }
                } else {
                    String msg_dd = listMsg.getSEND_DD();

                    Bitmap paintBitmap = null;
                    if (!TextUtils.isEmpty(msg_dd)) {
                        // Same icon lookup by sender company and user, skipped when SEND_DD is
                        // empty.
                        paintBitmap = SunCompData.getUserIcon(listMsg.getFROM_COMPNO(), listMsg.getFROM_USR(), false);
                    }
                    holder.iv_msg_img.setImageBitmap(paintBitmap);
                }
                return convertView;
            }
        };
        listView_send.setAdapter(o);
        listView_send.setOnLoadListener(this);
        // 设置滚动监听器
        listView_send.setOnScrollListener(this);
        // 设置项点监听器
        listView_send.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // currSelect is static and outlives this instance. Resetting it keeps onLoad routing to
        // the received page for a new instance, whose pager starts on page 0.
        currSelect = 0;
        // Also calls NotificationUtils.cancleVibrator before the base class tears down.
        NotificationUtils.cancleVibrator();
        super.onDestroy();
    }

    /**
     * 将消息标注为已读
     */
    private void Exec_Update_GroupNotity_IsRead_ByUsr() {
        // Sends only USR and COMPNO, so the server call names no single message. On success it
        // asks the Main activity to recount unread messages; an error only hides the progress bar.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("USR", SunCompData.Pub_CompInfo.getSysUserId());
            jsonObject.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
        } catch (Exception e) {
            // A JSON failure shows a toast and returns before the progress bar is shown, so
            // nothing needs undoing.
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        //启动ProgressBar
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "Update_GroupNotity_IsRead_ByUsr", jsonObject,
                SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        //取消ProgressBar
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        //取消ProgressBar
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        for (int i = 0; i < SunCompData.Pub_Handler.getHandlerActivityList().size(); i++) {
                            Activity _act = SunCompData.Pub_Handler.getHandlerActivityList().get(i);
                            Main _main = null;
                            if (_act != null) {
                                // Main is recognised by its exact class name, so a subclass of
                                // Main would not match.
                                if (_act.getClass().getName().equals("com.eldedex.app.Main")) {
                                    _main = (Main) _act;
                                }
                            }
                            if (_main != null) {
                                //刷新未读消息的数量
                                _main.Get_UsrMsgGroup_UnRead_Count(true);
                                // Only the first Main found in the handler's list is refreshed.
                                break;
                            }
                        }
                    }
                });
    }

    /**
     * 查詢收到的信息
     *
     * @param max_dd         客戶端當前最大日期時間，
     * @param OnlyGetUnReadData true只獲取未讀的信息，false獲取最大日期以前的若幹條
     */
    private void ExecGet_GroupNotity_Main_DataRec(String max_dd, boolean OnlyGetUnReadData) {
        // Clearing the flag first means a pull made while this request is in flight starts no
        // second server query; only a reply meeting the DataCount test sets it again.
        DataNeedLoadNext_in = false;
        // MINSEND_DD comes from Query_Top1_Message_ByTimeRec for the given max date. MAXSEND_DD is
        // the caller's value, empty for the first unread query, and ONLYGETUNREADDATA is sent as
        // "T" or "F".
        String min_dd = uMsgMainDao.Query_Top1_Message_ByTimeRec(SunCompData.Pub_CompInfo.getSysUserId(),
                SunCompData.Pub_CompInfo.getCompNo(), max_dd);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("USR", SunCompData.Pub_CompInfo.getSysUserId());
            jsonObject.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            jsonObject.put("MAXSEND_DD", max_dd);
            jsonObject.put("MINSEND_DD", min_dd);
            jsonObject.put("ONLYGETUNREADDATA", OnlyGetUnReadData ? "T" : "F");
        } catch (Exception e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        //启动ProgressBar
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        // The empty label stays hidden while the request runs; onLoadDataFinish or
        // getDetailDataFromLocalRec show it again when no rows result.
        empty_rec_lab.setVisibility(View.GONE);
        SunHandler.ExecSunServerProc(SunCompData, "Get_GroupNotity_Main_Data_In", jsonObject,
                SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                    // An error only hides the progress bar; a pending 5 s onLoadData fallback
                    // still ends a running pull.
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        //取消ProgressBar
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        //取消ProgressBar
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        Get_GroupNotity_Main_Data_In(JsonObj);
                    }
                });
    }

    /**
     * 查詢發送的信息
     *
     * @param max_dd         客戶端當前最大日期時間，
     * @param OnlyGetUnReadData true只獲取未讀的信息，false獲取最大日期以前的若幹條
     */
    private void ExecGet_GroupNotity_Main_DataSend(String max_dd, boolean OnlyGetUnReadData) {
        // Same request shape as the received query, but with Query_Top1_Message_ByTimeSend and the
        // Get_GroupNotity_Main_Data_Out procedure. Its only caller, loadMoreSendData, passes false
        // for the unread flag.
        DataNeedLoadNext_out = false;
        String min_dd = uMsgMainDao.Query_Top1_Message_ByTimeSend(SunCompData.Pub_CompInfo.getSysUserId(),
                SunCompData.Pub_CompInfo.getCompNo(), max_dd);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("USR", SunCompData.Pub_CompInfo.getSysUserId());
            jsonObject.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            jsonObject.put("MAXSEND_DD", max_dd);
            jsonObject.put("MINSEND_DD", min_dd);
            jsonObject.put("ONLYGETUNREADDATA", OnlyGetUnReadData ? "T" : "F");
        } catch (Exception e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        //启动ProgressBar
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        empty_send_lab.setVisibility(View.GONE);
        SunHandler.ExecSunServerProc(SunCompData, "Get_GroupNotity_Main_Data_Out", jsonObject,
                SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        //取消ProgressBar
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        //取消ProgressBar
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        Get_GroupNotity_Main_Data_Out(JsonObj);
                    }
                });
    }

    /**
     * 處理前臺接收的信息
     *
     * @param _jo1 json数据
     */
    private void Get_GroupNotity_Main_Data_In(JSONObject _jo1) {
        // Steps in order: update image info for each returned row, insert rows not yet stored,
        // mark all read when in unread-only mode, refresh the detail table, then refresh the list
        // from the local table.
        listView_receive.loadComplete();
        //当前接收的数据
        JSONArray jsonArray = _jo1.optJSONArray("Data");
        // Unread-only mode is read from the reply's ONLYGETUNREADDATA field, not from the argument
        // given to ExecGet_GroupNotity_Main_DataRec.
        boolean OnlyGetUnReadData = _jo1.optString("ONLYGETUNREADDATA").equals("T");
        int OneQueryCount = _jo1.optInt("OneQueryCount");
        int DataCount = _jo1.optInt("DataCount");
        //确定是否需要下拉加载
        if (DataCount != 0 && OneQueryCount <= DataCount) {
            // Example: OneQueryCount 20 with DataCount 20 sets the flag, so the next pull queries
            // the server; DataCount 15 or 0 leaves it false.
            DataNeedLoadNext_in = true;
        }
        if (jsonArray != null && jsonArray.length() > 0) {
            // mainList is parsed from the same array, so index i of both refers to the same
            // message. Image info is updated only when a WebApiUrl is saved in the ELDEDEX_LOGIN
            // preferences.
            List<UserMsgClassify> mainList = Json2StrUtils.get_UserMsgClassify_Info(jsonArray,
                    SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.optJSONObject(i);
                UserMsgClassify userMsgClassify = mainList.get(i);
                // The preferences are read again for every row of the reply.
                SharedPreferences share = SunApplication.getInstance().getSharedPreferences("ELDEDEX_LOGIN", MODE_PRIVATE);
                String WebApiUrl = share.getString("WebApiUrl", "");
                String CompNo = share.getString("CompNo", "");
                if (!TextUtils.isEmpty(WebApiUrl)) {
                    GlideUtils.UpdateUserMsgClassifyImage(jo, SunCompData.getDb(), WebApiUrl, CompNo, userMsgClassify);
                }
            }
        }

        // The array is parsed again here, and these fresh objects are the ones checked against and
        // inserted into the local table.
        List<UserMsgClassify> mainList = Json2StrUtils.get_UserMsgClassify_Info(jsonArray,
                SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo());
        List<UserMsgClassify> insertList = new ArrayList<>();
        if (mainList != null && mainList.size() > 0) {
            for (UserMsgClassify uMsg : mainList) {
                // selectUserMsg decides whether a message is already stored; only unknown ones are
                // queued, so a repeated reply inserts nothing.
                if (!uMsgMainDao.selectUserMsg(uMsg)) {
                    insertList.add(uMsg);
                }
            }
        }
        if (insertList.size() > 0) {
            // maxsend_dd becomes the SEND_DD of the last newly inserted message and is sent as
            // MAXSEND_DD by the next loadMoreData. When nothing new arrives, it keeps its old
            // value.
            maxsend_dd = insertList.get(insertList.size() - 1).getSEND_DD();
            uMsgMainDao.insertMessage(insertList, "0");
            // History cleanup runs only after an insert, and only on the received side.
            uMsgMainDao.clearUpHistory(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo());
        }
        if (OnlyGetUnReadData) {
            //将消息标为已读
            Exec_Update_GroupNotity_IsRead_ByUsr();
        }
        //更新本地数据
        updateMainListUserInfo();
        if (jsonArray != null && jsonArray.length() > 0) {//如果服务端返回到数据则刷新数据
            // During a pull, local rows after the last shown SEND_DD are appended and the flag is
            // cleared here. Otherwise the list is rebuilt from the table and scrolled to the top.
            if (hillPullLoadingrec) {
                List<UserMsgClassify> mUserMsgClassify;
                if (listAdapter_rec != null && listAdapter_rec.getCount() > 0) {
                    UserMsgClassify groupMsgDetail = listAdapter_rec.getItem().get(listAdapter_rec.getCount() - 1);
                    mUserMsgClassify = uMsgMainDao.Query_Message(SunCompData.Pub_CompInfo.getSysUserId(),
                            SunCompData.Pub_CompInfo.getCompNo(), groupMsgDetail.getSEND_DD());
                } else {
                    mUserMsgClassify = uMsgMainDao.Query_Message(SunCompData.Pub_CompInfo.getSysUserId(),
                            SunCompData.Pub_CompInfo.getCompNo());
                }
                if (mUserMsgClassify != null && mUserMsgClassify.size() > 0) {
                    items_rec.addAll(mUserMsgClassify);
                    listAdapter_rec.setItem(items_rec);
                }
                hillPullLoadingrec = false;
            } else {//如果是首次进入页面
                getDetailDataFromLocalRec();
            }
            if (mListenerRec != null) {
                mListenerRec.ListenRecState(false);
            }
        } else {//如果服务端返回数据为空则刷新数据库
            // An empty reply still appends any local rows after the last shown one, so a pull
            // without new server data can grow the list from stored messages.
            syncLocalData();
            if (mListenerRec != null) {
                mListenerRec.ListenRecState(false);
            }
        }
    }

    private void syncLocalData() {
        // With rows shown, queries the local table from the SEND_DD of the last shown row; with
        // none, queries without a date. Results are appended, head-icon fields are refilled for
        // the whole list, and an empty result leaves the list untouched.
        List<UserMsgClassify> mUserMsgClassify;
        if (listAdapter_rec != null && listAdapter_rec.getCount() > 0) {
            UserMsgClassify groupMsgDetail = listAdapter_rec.getItem().get(listAdapter_rec.getCount() - 1);
            mUserMsgClassify = uMsgMainDao.Query_Message(SunCompData.Pub_CompInfo.getSysUserId(),
                    SunCompData.Pub_CompInfo.getCompNo(), groupMsgDetail.getSEND_DD());
        } else {
            mUserMsgClassify = uMsgMainDao.Query_Message(SunCompData.Pub_CompInfo.getSysUserId(),
                    SunCompData.Pub_CompInfo.getCompNo());
        }
        if (mUserMsgClassify != null && mUserMsgClassify.size() > 0) {
            items_rec.addAll(mUserMsgClassify);
            procHeadIcon(items_rec);
            // The adapter already holds this same list object; the call matters for its
            // notifyDataSetChanged.
            listAdapter_rec.setItem(items_rec);
        }
    }

    /**
     * 處理前臺發送的信息
     *
     * @param _jo1 json数据
     */
    private void Get_GroupNotity_Main_Data_Out(JSONObject _jo1) {
        // Sent-side counterpart of Get_GroupNotity_Main_Data_In using selectUserMsgSend, type "1"
        // and maxsend_dd_send. It has no unread-only step, history cleanup or detail-table
        // refresh, and a reply outside a pull rebuilds the list through
        // syncGetDetailDataFromLocal.
        listView_send.loadComplete();
        //当前接收的数据
        JSONArray jsonArray = _jo1.optJSONArray("Data");

        int OneQueryCount = _jo1.optInt("OneQueryCount");
        int DataCount = _jo1.optInt("DataCount");
        // 确定是否需要下拉加载
        if (DataCount != 0 && OneQueryCount <= DataCount) {
            // Same DataCount test as on the received side.
            DataNeedLoadNext_out = true;
        }
        if (jsonArray != null && jsonArray.length() > 0) {
            List<UserMsgClassify> mainList = Json2StrUtils.get_UserMsgClassify_Info(jsonArray, SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.optJSONObject(i);
                UserMsgClassify userMsgClassify = mainList.get(i);
                SharedPreferences share = SunApplication.getInstance().getSharedPreferences("ELDEDEX_LOGIN", MODE_PRIVATE);
                String WebApiUrl = share.getString("WebApiUrl", "");
                String CompNo = share.getString("CompNo", "");
                if (!TextUtils.isEmpty(WebApiUrl)) {
                    GlideUtils.UpdateUserMsgClassifyImage(jo, SunCompData.getDb(), WebApiUrl, CompNo, userMsgClassify);
                }
            }
        }
        List<UserMsgClassify> mainList = Json2StrUtils.get_UserMsgClassify_Info(jsonArray, SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo());

        List<UserMsgClassify> insertList = new ArrayList<UserMsgClassify>();

        if (mainList != null && mainList.size() > 0) {
            for (UserMsgClassify uMsg : mainList) {
                if (!uMsgMainDao.selectUserMsgSend(uMsg)) {
                    insertList.add(uMsg);
                }
            }
        }
        if (insertList.size() > 0) {
            // maxsend_dd_send moves to the last newly inserted sent message and feeds the next
            // loadMoreSendData.
            maxsend_dd_send = insertList.get(insertList.size() - 1).getSEND_DD();
            uMsgMainDao.insertMessage(insertList, "1");
        }

        //如果服务端返回到数据则刷新数据
        if (jsonArray != null && jsonArray.length() > 0) {
            if (hillPullLoadingsend) {
                List<UserMsgClassify> mUserMsgClassify;
                if (listAdapter_send != null && listAdapter_send.getCount() > 0) {
                    UserMsgClassify groupMsgDetail = listAdapter_send.getItem().get(listAdapter_send.getCount() - 1);
                    mUserMsgClassify = uMsgMainDao.Query_MessageSend(SunCompData.Pub_CompInfo.getSysUserId(),
                            SunCompData.Pub_CompInfo.getCompNo(), groupMsgDetail.getSEND_DD());
                } else {
                    mUserMsgClassify = uMsgMainDao.Query_MessageSend(SunCompData.Pub_CompInfo.getSysUserId(),
                            SunCompData.Pub_CompInfo.getCompNo());
                }
                if (mUserMsgClassify != null && mUserMsgClassify.size() > 0) {
                    items_send.addAll(mUserMsgClassify);
                    listAdapter_send.setItem(items_send);
                }

                hillPullLoadingsend = false;
            } else {
                syncGetDetailDataFromLocal();
            }
            if (mListenerSend != null) {
                mListenerSend.ListenSendState(false);
            }
        } else {
            //如果没有拿到服务端的数据，则自动拉取数据库里的数据
            syncLocalSendData();

            // Ending the pull also schedules the finish step that shows the empty label when no
            // rows exist.
            if (mListenerSend != null) {
                mListenerSend.ListenSendState(false);
            }
        }
    }

    private void syncLocalSendData() {
        // Sent-side version of syncLocalData: appends Query_MessageSend results found from the
        // last shown SEND_DD and refills head-icon fields for the whole list.
        List<UserMsgClassify> listBackup = new ArrayList<>();
        for (UserMsgClassify uMAudit : items_send) {
            listBackup.add(uMAudit);
        }
        List<UserMsgClassify> mUserMsgClassify;
        if (listAdapter_send != null && listAdapter_send.getCount() > 0) {
            UserMsgClassify groupMsgDetail = listAdapter_send.getItem().get(listAdapter_send.getCount() - 1);
            mUserMsgClassify = uMsgMainDao.Query_MessageSend(SunCompData.Pub_CompInfo.getSysUserId(),
                    SunCompData.Pub_CompInfo.getCompNo(), groupMsgDetail.getSEND_DD());
        } else {
            mUserMsgClassify = uMsgMainDao.Query_MessageSend(SunCompData.Pub_CompInfo.getSysUserId(),
                    SunCompData.Pub_CompInfo.getCompNo());
        }
        if (mUserMsgClassify != null && mUserMsgClassify.size() > 0) {
            items_send.addAll(mUserMsgClassify);
            procHeadIcon(items_send);
            listAdapter_send.setItem(items_send);
        }
    }

    /**
     * 更新本地消息主数据库表
     */
    private void updateMainListUserInfo() {
        // Reads the group-notify info for the current user from the main table and passes it to
        // MessageDao.getUpdateGroupNotify; nothing happens if that DAO is null.
        if (uMessageDao != null) {
            uMessageDao.getUpdateGroupNotify(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), uMsgMainDao.query_GroupNotify_Info(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo()));
        }
    }

    /**
     * 请求并获取本地数据
     */
    private void syncGetDetailDataFromLocal() {
        // Replaces the sent list with the rows Query_MessageSend returns. When none come back, the
        // current rows stay but the empty label is shown.
        List<UserMsgClassify> listMsgDetails = uMsgMainDao.Query_MessageSend(SunCompData.Pub_CompInfo.getSysUserId(),
                SunCompData.Pub_CompInfo.getCompNo());
        if (listMsgDetails.size() > 0) {
            items_send.clear();
            items_send.addAll(listMsgDetails);
            procHeadIcon(items_send);
            listAdapter_send.setItem(items_send);
            this.empty_send_lab.setVisibility(View.GONE);
        } else {//如果并未拉取到本地数据则显示空页面
            this.empty_send_lab.setVisibility(View.VISIBLE);
        }
    }

    private void getDetailDataFromLocalRec() {
        // Received counterpart using Query_MessageSendRec; afterwards it scrolls to the first row
        // whenever the adapter has rows.
        List<UserMsgClassify> listMsgDetails = uMsgMainDao.Query_MessageSendRec(SunCompData.Pub_CompInfo.getSysUserId(),
                SunCompData.Pub_CompInfo.getCompNo());
        if (listMsgDetails.size() > 0) {
            items_rec.clear();
            items_rec.addAll(listMsgDetails);
            procHeadIcon(items_rec);
            listAdapter_rec.setItem(items_rec);
            this.empty_rec_lab.setVisibility(View.GONE);
        } else {//如果并未拉取到本地数据则显示空页面
            this.empty_rec_lab.setVisibility(View.VISIBLE);
        }
        if (listAdapter_rec != null && listAdapter_rec.getCount() > 0) {
            listView_receive.setSelection(0);
        }
    }

    /**
     * 从服务端获取最新的未读数据
     */
    public void GetNewData() {
        // Public entry point: an empty max date with unread-only mode requests only unread
        // received messages.
        ExecGet_GroupNotity_Main_DataRec("", true);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoad() {
        // Both lists call this one method, so currSelect, not the list that scrolled, picks the
        // page; a value other than 0 or 1 does nothing.
        if (currSelect == 0) {
            if (mListenerRec != null) {
                mListenerRec.ListenRecState(true);
            }
        } else if (currSelect == 1) {
            if (mListenerSend != null) {
                mListenerSend.ListenSendState(true);
            }
        }
    }

    /**
     * 上拉刷新时加载更多
     */
    protected void loadMoreSendData() {
        // Uses maxsend_dd_send, which stays empty until a sent reply inserts rows, and never
        // limits the query to unread messages.
        ExecGet_GroupNotity_Main_DataSend(maxsend_dd_send, false);
    }

    /**
     * 上拉刷新时加载更多
     */
    protected void loadMoreData() {
        // Uses maxsend_dd, set by the last received reply that inserted rows, with unread-only
        // mode off.
        ExecGet_GroupNotity_Main_DataRec(maxsend_dd, false);
    }

    /**
     * @see android.widget.AbsListView.OnScrollListener
     * #onScrollStateChanged(android.widget.AbsListView, int)
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Starts a pull when the list comes to rest with its last row visible and is not already
        // loading. ifLoading is set before onLoad so a repeated idle event cannot start a second
        // pull.
        if (view.getId() == listView_receive.getId()) {
            if (lastVisibleItem == totolItemCount && scrollState == SCROLL_STATE_IDLE) {
                if (!listView_receive.ifLoading) {
                    listView_receive.ifLoading = true;
                    listView_receive.showLoadingView();
                    this.onLoad();
                }
            }
        } else if (view.getId() == listView_send.getId()) {
            if (lastVisibleItem_send == totolItemCount_send && scrollState == SCROLL_STATE_IDLE) {
                if (!listView_send.ifLoading) {
                    listView_send.ifLoading = true;
                    listView_send.showLoadingView();
                    this.onLoad();
                }
            }
        }
        /**
         * 隐藏键盘
         */
        if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            // Beginning a touch scroll clears focus from the focused view.
            View currentFocus = getCurrentFocus();
            if (null != currentFocus) {
                currentFocus.clearFocus();
            }
        }
    }


    /**
     * @see android.widget.AbsListView.OnScrollListener#onScroll(android.widget.AbsListView,
     * int, int, int)
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Records, per list, the index just past the last visible row and the total row count.
        // Example: first visible row 10 with 5 rows visible gives 15, and with 15 rows in total
        // the end is reached.
        if (view.getId() == listView_receive.getId()) {
            lastVisibleItem = firstVisibleItem + visibleItemCount;
            totolItemCount = totalItemCount;
        } else if (view.getId() == listView_send.getId()) {
            lastVisibleItem_send = firstVisibleItem + visibleItemCount;
            totolItemCount_send = totalItemCount;
        }
    }

    /**
     * 写回是否已读消息（在云端）状态
     *
     * @param uMessage 数据库实体对象
     */
    private void syncReadedFlag(UserMsgClassify uMessage) {
        // Reports one group, identified by GROUP_ID, GROUP_NO and GROUP_COMPNO, as read for the
        // current user. Both callbacks are empty, so nothing waits for the result and errors are
        // not shown.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            jsonObject.put("USR", SunCompData.Pub_CompInfo.getSysUserId());
            jsonObject.put("GROUP_ID", uMessage.getGROUP_ID());
            jsonObject.put("GROUP_NO", uMessage.getGROUP_NO());
            jsonObject.put("GROUP_COMPNO", uMessage.getGROUP_COMPNO());
        } catch (Exception e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        SunHandler.ExecSunServerProc(SunCompData, "Update_GroupNotity_UsrInfo_IsRead", jsonObject,
                SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                    }
                });
    }

    /**
     * 列表点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> view, View v, final int position, long id) {
        // Both pages report the tapped row as read, then open Msg_GroupNotifyPanel with the three
        // group keys as extras. The click position indexes the adapter's list directly.
        if (view.getId() == listView_receive.getId()) {
            UserMsgClassify uMessage = listAdapter_rec.getItem().get(position);
            syncReadedFlag(uMessage);
            Intent intent = new Intent();
            intent.setClass(this, Msg_GroupNotifyPanel.class);
            intent.putExtra("GROUP_ID", uMessage.getGROUP_ID());
            intent.putExtra("GROUP_NO", uMessage.getGROUP_NO());
            intent.putExtra("GROUP_COMPNO", uMessage.getGROUP_COMPNO());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (view.getId() == listView_send.getId()) {
            // On the sent page, any exception while reading the row or starting the screen is
            // caught and printed instead of propagating.
            try {
                UserMsgClassify uMessage = listAdapter_send.getItem().get(position);
                syncReadedFlag(uMessage);
                Intent intent = new Intent();
                intent.setClass(this, Msg_GroupNotifyPanel.class);
                intent.putExtra("GROUP_ID", uMessage.getGROUP_ID());
                intent.putExtra("GROUP_NO", uMessage.getGROUP_NO());
                intent.putExtra("GROUP_COMPNO", uMessage.getGROUP_COMPNO());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置数据监听器
     *
     * @param mListenerRec 监听器
     */
    private void setListenerRec(ListenerRec mListenerRec) {
        // Set in onCreate before any list can call onLoad; if it were null, onLoad and the
        // runnables would skip the state change.
        this.mListenerRec = mListenerRec;
    }

    /**
     * 设置数据监听器
     *
     * @param mListenerSend 监听器
     */
    private void setListenerSend(ListenerSend mListenerSend) {
        this.mListenerSend = mListenerSend;
    }

    /**
     * 內部類：ViewHolder
     */
    private class ViewHolder {
        //消息标题
        private RelativeLayout rl_sysmsg_title;
        //消息类型
        private TextView tv_notifylist_msg_type;
        //用户名
        private TextView tv_msg_username;
        //发送时间
        private TextView tv_msg_date;
        //消息的内容
        private TextView tv_msg_content;
        //用户头像
        private ImageView iv_msg_img;
    }

    /**
     * 內部類： 接收监听器
     */
    public interface ListenerRec {
        /**
         * Called with true to start a pull and false to end it; the activity supplies one
         * implementation per page.
         */
        void ListenRecState(boolean recState);
    }

    /**
     * 內部類： 发送监听器
     */
    public interface ListenerSend {
        /**
         * Sent-page form of ListenerRec with the same true and false meaning.
         */
        void ListenSendState(boolean sendState);
    }
    /**
     * 內部類 自定義Adapter 消息列表Adapter
     */
    public static class ListAdapter extends BaseAdapter {
        /**
         * Holds the list reference it is given rather than a copy, so rows added to items_rec or
         * items_send appear after the next notifyDataSetChanged.
         */
        private List<UserMsgClassify> mData;

        public ListAdapter(List<UserMsgClassify> items) {
            super();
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
            // Returns convertView unchanged; the activity's anonymous subclasses do the real row
            // binding.
            return convertView;
        }

        public List<UserMsgClassify> getItem() {
            return mData;
        }

        /**
         * Replaces the held list and always notifies, even when the same list object is passed
         * back.
         */
        public void setItem(List<UserMsgClassify> Data) {
            mData = Data;
            notifyDataSetChanged();
        }
    }

    /**
     * 內部類:CusOnClickListener 底部导航Tab按钮点击监听事件
     */
    class CusOnClickListener implements View.OnClickListener {
        /**
         * Tab index passed to the pager and copied into currSelect on click; onPageSelected also
         * sets currSelect when the page actually changes.
         */
        private int index = 0;

        public CusOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            mPager.setCurrentItem(index);
            currSelect = index;
        }
    }

    /**
     * 內部類:CusOnPageChangeListener 页面切换监听器
     */
    class CusOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once when the listener is built in initViewPager. Example: offset 170 and a 200
         * px tab_line image give pageOne 540 and pageTwo 1080 px.
         */
        int pageOne = offset * 2 + swapImgWidth;
        int pageTwo = pageOne * 2;
        Animation animation = null;
        /**
         * 从按钮二切换到按钮一
         */
        Animation animation1 = new TranslateAnimation(pageOne, 0, 0, 0);
        /**
         * 从按钮三切换到按钮一
         */
        Animation animation2 = new TranslateAnimation(pageTwo, 0, 0, 0);
        /**
         * 从按钮一切换到按钮二
         */
        Animation animation3 = new TranslateAnimation(offset, pageOne, 0, 0);
        /**
         * 从按钮三切换到按钮二
         */
        Animation animation4 = new TranslateAnimation(pageTwo, pageOne, 0, 0);

        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Each page shows its own list, hides the other page's list and empty label, sets
         * currSelect, swaps the tab colours and picks the indicator animation from the previous
         * index.
         */
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    listView_send.setVisibility(View.GONE);
                    listView_receive.setVisibility(View.VISIBLE);
                    empty_send_lab.setVisibility(View.GONE);
                    currSelect = 0;
                    if (currIndex == 1) {
                        animation = animation1;
                    } else if (currIndex == 2) {
                        animation = animation2;
                    }
                    tabOne.setTextColor(Common.getColor(Message_Notify_Activity.this, R.color.msg_notify_tab_recently));
                    tabTwo.setTextColor(Common.getColor(Message_Notify_Activity.this, R.color.msg_notify_tab_colleagues));
                    // An empty received list triggers a server query 800 ms after the switch,
                    // using maxsend_dd and unread-only mode off.
                    if (listAdapter_rec != null && listAdapter_rec.getCount() <= 0) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMoreData();
                            }
                        }, 800);
                    }
                    break;
                case 1:
                    listView_receive.setVisibility(View.GONE);
                    listView_send.setVisibility(View.VISIBLE);
                    empty_rec_lab.setVisibility(View.GONE);
                    currSelect = 1;
                    if (currIndex == 0) {
                        animation = animation3;
                    } else if (currIndex == 2) {
                        animation = animation4;
                    }
                    tabOne.setTextColor(Common.getColor(Message_Notify_Activity.this, R.color.msg_notify_tab_colleagues));
                    tabTwo.setTextColor(Common.getColor(Message_Notify_Activity.this, R.color.msg_notify_tab_recently));
                    // An empty sent list likewise triggers loadMoreSendData 800 ms after the
                    // switch.
                    if (listAdapter_send != null && listAdapter_send.getCount() <= 0) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadMoreSendData();
                            }
                        }, 800);
                    }
                    break;
            }
            // Updated after the switch so the next selection knows where the indicator came from.
            currIndex = position;
            animation.setFillAfter(true);// true:图片停在动画结束位置
            animation.setDuration(300);
            annimiImg.startAnimation(animation);
        }
    }
}
