/*
 * Shows the current user's system messages in a pageable list. Rows load first from the local
 * SysMsgDao, then the server is asked for new messages through SunHandler; new ones are stored and
 * merged into the list, and thumbnails and full images are fetched on demand. All rows live in the
 * shared items list, which the ListAdapter holds by reference, so each change to items is followed
 * by notifyDataSetChanged or setItem. Decoded thumbnails go into a static cache keyed by each
 * message's MSG_DD. Pull-up loading runs through a ListenerHightPull callback whose
 * hillPullLoading flag blocks overlapping loads and tells syncLocalData whether to append older
 * rows. A tab strip with a sliding indicator image sits above a ViewPager that holds the list
 * page.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zalmerex.pushmessage.PushCommon;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.CustomPagerAdapter;
import com.eldedex.androidcomm.Json2StrUtils;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.NotificationUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.data.SysMsgDetails;
import com.eldedex.sqldata.SysMsgDao;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.CustomPaingListView;
import com.eldedex.ui.RoundCornerImageView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for the back button, list pull-up loads, row taps and scroll changes;
 * these are wired in initTextView, initView and initListView.
 */
public class Msg_SysNotify_Activity extends BaseActivity implements View.OnClickListener, CustomPaingListView.OnLoadListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    /**
     * Static, so the cache outlives this activity and is shared by every instance of it. Keys are
     * MSG_DD strings. Entries are only ever added, and only when the key is absent or holds null,
     * so the first non-null bitmap stored for a key stays.
     */
    private static final HashMap<String, Bitmap> imageCache = new LinkedHashMap<>();//信息中心分类里 系统信息和人员信息的图片缓存
    private SunImageButton title_backbtn = null;
    private TitleTextView title_textView = null;
    private CustomPaingListView sysLv = null;
    private ListAdapter listAdapter = null;
    private SysMsgDao mSysMsgDao = null;
    ArrayList<SysMsgDetails> items = new ArrayList<>();
    private Handler mHandler;
    /**
     * True from the start of a pull-up network load until monitorHightPull(false) clears it. While
     * true, a second load is refused, and syncLocalData also fetches rows older than the last
     * shown one.
     */
    private boolean hillPullLoading = false;
    RequestManager mRequestManager;
    private ViewPager mPager = null;//页卡内容
    private List<View> listViews = null; // Tab页面列表
    private ImageView annimiImg = null;//动画图片
    private TextView tabOne = null;
    private TextView tabTwo = null;
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int swapImgWidth = 0;// 动画图片宽度
    private CustomPagerAdapter mCustomPagerAdapter = null;
    /**
     * Empty until a network response stores new rows, or until LoadNetWorkData fills it from the
     * DAO. While non-empty, LoadNetWorkData sends it as MAX_READ_DD without asking the DAO again.
     */
    private String MAX_READ_DD = "";
    /**
     * Both are updated by onScroll and compared in onScrollStateChanged to detect that the last
     * row is on screen.
     */
    private int totolItemCount = 30;    // 总数量
    private int lastVisibleItem = 0;  // 最后一项的位置
    private int queryStartItem = 0;
    /**
     * Page size and start offset for local queries: the first local load reads 30 rows from offset
     * 0.
     */
    private final int RETURNSIZE = 30;
    private final int STARTSIZE = 0;
    private LoadingViewUtils viewUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysnotify_msg);
        viewUtils = new LoadingViewUtils(this);
        mRequestManager = Glide.with(this);
        // Routes onLoad and the network callbacks through listenerListenerHightPull. Without this,
        // mListenerHightPull stays null, onLoad does nothing and pull state is never reset.
        setListenterHightPull(listenerListenerHightPull);
        mSysMsgDao = new SysMsgDao(this);
        mHandler = new Handler();
        initBimap();
        // The order matters. initImageView must run before initViewPager, because
        // CusOnPageChangeListener reads offset and swapImgWidth in its field initializers when it
        // is built. initViewPager must run before initView, which hooks listeners onto sysLv.
        initImageView();
        initTextView();
        initViewPager();
        initView();
        // Cached rows are shown first, so the list is filled while the GetNewData request is still
        // running.
        showLoacalData();
        GetNewData();
    }

    private void showLoacalData() {
        refreshAllData(true, STARTSIZE, RETURNSIZE);
    }

    /**
     * Asks the server only for unread messages (ONLYGETUNREADDATA "T"). READ_DD is the time the
     * DAO returns for this user and company with an empty bound. On success the reply goes through
     * Attn_getMsgDataList, as a pull-up reply does. On error only the title spinner is hidden, and
     * no pull state is reset.
     */
    public void GetNewData() {
        String MIN_READ_DD = mSysMsgDao.Query_Top1_Message_ByTime(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), "");// 查询当前用户最大的消息时间
        //组织传参数据
        JSONObject josn = new JSONObject();
        try {
            josn.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            josn.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            josn.put("DEVICETYPE", com.zalmerex.pushmessage.PushCommon.getPushDeviceType(this));// 设备类型
            josn.put("ONLYGETUNREADDATA", "T");// 是普通下拉还是只获取系统消息
            josn.put("READ_DD", MIN_READ_DD);// 查找离最大件时间最近的日期

        } catch (Exception e1) {
            // If the request JSON cannot be built, a toast is shown and nothing is sent.
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);  //无等待框
        SunHandler.AttnExecuteProc(SunCompData, "Attn_getMsgDataList", josn, new SunHandler.ServerCallBack_RecvData() {

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                Attn_getMsgDataList(JsonObj);
            }
        });

    }


    /**
     * 加载网络数据
     *
     * @param ONLYGETUNREADDATA true 只获取系统消息；false：是普通下拉
     */
    private void LoadNetWorkData(boolean ONLYGETUNREADDATA) {
        // The DAO is read only while MAX_READ_DD is empty. After a reply that stored new rows, it
        // already holds the last new row's MSG_DD. MIN_READ_DD is then looked up with MAX_READ_DD
        // as its bound.
        if (TextUtils.isEmpty(MAX_READ_DD))
            MAX_READ_DD = mSysMsgDao.Query_Last_Message_ByTime(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo());// 查询当前用户最大的消息时间
        String MIN_READ_DD = mSysMsgDao.Query_Top1_Message_ByTime(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), MAX_READ_DD);// 查询当前用户最大的消息时间
        //组织传参数据
        JSONObject josn = new JSONObject();
        try {
            josn.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            josn.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            josn.put("DEVICETYPE", com.zalmerex.pushmessage.PushCommon.getPushDeviceType(this));// 设备类型
            // The listener's pull-up path is the only caller and passes false, so these loads send
            // "F".
            josn.put("ONLYGETUNREADDATA", ONLYGETUNREADDATA ? "T" : "F");
            josn.put("MAX_READ_DD", MAX_READ_DD);// 查找离最大件时间最近的日期
            josn.put("MIN_READ_DD", MIN_READ_DD);// 查找离最大件时间最近的日期

        } catch (Exception e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);  //无等待框
        SunHandler.AttnExecuteProc(SunCompData, "Attn_getMsgDataList", josn, new SunHandler.ServerCallBack_RecvData() {

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                // The error path still ends the pull state. This clears hillPullLoading and
                // completes the list footer 800 ms later; otherwise every later pull-up would be
                // refused.
                if (mListenerHightPull != null) {
                    mListenerHightPull.monitorHightPull(false);
                }
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                Attn_getMsgDataList(JsonObj);
            }
        });
    }

    /**
     * 请求图片
     */
    private void requestImage(String MSG_DD, boolean isCompress) {
        JSONObject josn = new JSONObject();
        try {
            josn.put("MSG_DD", MSG_DD);
            josn.put("ISCOMPRESS", isCompress ? "T" : "F"); //是否是压缩图片
        } catch (Exception e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isCompress) {
            viewUtils.showProgressDialog(getString(R.string.app_loading_data), false);
        }
        SunHandler.AttnExecuteProc(SunCompData, "Attn_getMsgImage", josn, true, null, new SunHandler.ServerCallBack_RecvData() {

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                InvisibleProDialog();
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                Attn_getMsgImage(JsonObj, RecvFile);
            }
        });
    }

    /**
     * 同步未读标记
     */
    private void syncReadFlag() {
        JSONObject josn = new JSONObject();
        try {
            josn.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            josn.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            josn.put("DEP", SunCompData.Pub_CompInfo.getDep());
            josn.put("DEVICETYPE", com.zalmerex.pushmessage.PushCommon.getPushDeviceType(this));// 设备类型
        } catch (Exception e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }


        // The reply body is not read. Success only triggers an unread-count refresh on the main
        // screen, and errors are ignored.
        SunHandler.AttnExecuteProc(SunCompData, "Attn_UpdateMsgIsReadFlag", josn, new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
            }


            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                Activity currActivity = null;
                /**更新系统未读消息标记*/
                for (int i = 0; i < SunCompData.Pub_Handler.getHandlerActivityList().size(); i++) {
                    currActivity = SunCompData.Pub_Handler.getHandlerActivityList().get(i);
                    Main mainTemp = null;
                    if (currActivity != null) {
                        if (currActivity.getClass().getName().equals("com.eldedex.app.Main")) {
                            mainTemp = (Main) currActivity;
                        }
                    }
                    if (mainTemp != null) {
                        mainTemp.Get_SystemMsgUnReadCount(true);
                        break;
                    }
                }
            }
        });
    }

    private void initBimap() {
        // Decoded once and reused by getView as the icon for non-image rows that have no cached
        // bitmap.
        readBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.sys_email_icon);
    }

    Bitmap newImage = null;
    Bitmap readBmp = null;

    private void initImageView() {
        annimiImg = findViewById(R.id.iv_systab_notify);
        // 获取图片宽度
        Bitmap cursorBimp = BitmapFactory.decodeResource(getResources(), R.mipmap.tab_line);
        // The tab-line bitmap is decoded only to read its width for the indicator's position math.
        swapImgWidth = cursorBimp.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centers the indicator under the first of two equal tabs. Example: a 1080 px screen and a
        // 60 px image give offset (540 - 60) / 2 = 240.
        offset = (screenW / 2 - swapImgWidth) / 2; // 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // The indicator starts at offset through its image matrix; page changes then move it with
        // TranslateAnimation.
        annimiImg.setImageMatrix(matrix);// 设置动画初始位置
    }

    private void initTextView() {
        // 返回按钮
        title_backbtn = findViewById(R.id.title_backbtn);
        title_backbtn.setVisibility(View.VISIBLE);
        title_backbtn.setText(getString(R.string.app_back));
        title_backbtn.setOnClickListener(this);
        title_textView = findViewById(R.id.title_textView);
        tabOne = findViewById(R.id.tv_sysnotify_recently);
        tabOne.setTextColor(ContextCompat.getColor(this, R.color.msg_notify_tab_recently));
        tabTwo = findViewById(R.id.tv_sysnotify_colleagues);
        tabTwo.setTextColor(ContextCompat.getColor(this, R.color.msg_notify_tab_colleagues));
        // Each tab switches the pager to its own index when tapped.
        tabOne.setOnClickListener(new CusOnClickListener(0));
        tabTwo.setOnClickListener(new CusOnClickListener(1));
    }

    private void initViewPager() {
        mPager = findViewById(R.id.sysNotifyvPager);
        listViews = new ArrayList<>();
        View notifyView = View.inflate(this, R.layout.activity_tab_sysnotify, null);
        listViews.add(notifyView);

        sysLv = ((CustomPaingListView) notifyView.findViewById(R.id.cpdlvShow));
        mCustomPagerAdapter = new CustomPagerAdapter(listViews);
        mPager.setAdapter(mCustomPagerAdapter);
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new CusOnPageChangeListener());
    }

    class CusOnClickListener implements View.OnClickListener {
        private int index = 0;

        public CusOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }

    }

    class CusOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Computed once, when the listener is built, from offset and swapImgWidth. With offset 240
         * and width 60, pageOne = 540 (one tab width) and pageTwo = 1080.
         */
        int pageOne = offset * 2 + swapImgWidth;// 页卡1 -> 页卡2 偏移量
        int pageTwo = pageOne * 2;// 页卡1 -> 页卡3 偏移量
        Animation animation = null;

        public CusOnPageChangeListener() {
        }

        @Override
        public void onPageSelected(int position) {
            // Slides the indicator from the x position of currIndex to that of the selected page.
            // For example, moving from page 0 to page 1 animates from offset to pageOne, and the
            // two tab text colors swap.
            switch (position) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(pageOne, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(pageTwo, 0, 0, 0);
                    }
                    tabOne.setTextColor(ContextCompat.getColor(Msg_SysNotify_Activity.this, R.color.msg_notify_tab_recently));
                    tabTwo.setTextColor(ContextCompat.getColor(Msg_SysNotify_Activity.this, R.color.msg_notify_tab_colleagues));
                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, pageOne, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(pageTwo, pageOne, 0, 0);
                    }
                    tabOne.setTextColor(ContextCompat.getColor(Msg_SysNotify_Activity.this, R.color.msg_notify_tab_colleagues));
                    tabTwo.setTextColor(ContextCompat.getColor(Msg_SysNotify_Activity.this, R.color.msg_notify_tab_recently));
                    break;
            }
            // currIndex is updated before the animation starts, so the next selection knows where
            // to start from.
            currIndex = position;
            // With fill-after set, the indicator stays at its end position after the 300 ms slide
            // instead of jumping back to its matrix position.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            annimiImg.startAnimation(animation);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int s) {
        }

    }

    /**
     * Binds the back button and title view again, sets the title text, then attaches the list's
     * listeners and adapter.
     */
    private void initView() {
        // 返回按钮
        title_backbtn = findViewById(R.id.title_backbtn);
        title_backbtn.setVisibility(View.VISIBLE);
        title_backbtn.setText(getString(R.string.app_back));
        title_backbtn.setOnClickListener(this);

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.msg_sys_title));
        initListView();
    }

    private void initListView() {
        sysLv.setOnLoadListener(this);
        sysLv.setOnItemClickListener(this);
        sysLv.setOnScrollListener(this);
        // The adapter is created once over items. Later calls only hand items back to it through
        // setItem.
        if (listAdapter == null) {
            // Fills recycled row views through a ViewHolder. The final call to the base getView
            // simply returns the filled convertView.
            listAdapter = new ListAdapter(items) {
                @Override
                public View getView(final int position, View convertView,
                                    ViewGroup parent) {
                    ViewHolder holder;
                    // Child views are looked up once per inflated row and kept in the tag, so
                    // recycled rows skip findViewById.
                    if (convertView == null) {
                        holder = new ViewHolder();
                        convertView = View.inflate(getBaseContext(),
                                R.layout.sys_groupnotify_item, null);
                        holder.iv_sysmsg_tipflag = convertView.findViewById(R.id.iv_sysmsg_tipflag);
                        holder.ll_sysmsg_showLink = convertView.findViewById(R.id.ll_sysmsg_showLink);
                        holder.tv_msg_type = convertView.findViewById(R.id.tv_sys_msg_title);
                        holder.iv_msg_img = convertView.findViewById(R.id.iv_sys_msg_icon);
                        holder.tv_msg_date = convertView.findViewById(R.id.tv_sys_msg_date);
                        holder.tv_msg_content = convertView.findViewById(R.id.tv_sys_msg_content);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    SysMsgDetails listMsg = items.get(position);
                    int visible = View.GONE;
                    // A row whose IS_UNREAD is "F" shows the tip flag and schedules a task 1500 ms
                    // later. That task marks every item with the same MSG_DD as "T", saves the
                    // flag through the DAO on the thread pool, and redraws. The redraw then binds
                    // the row with "T", which hides the flag.
                    if (!TextUtils.isEmpty(listMsg.getIS_UNREAD()) && listMsg.getIS_UNREAD().equals("F")) {
                        //不是一进这个页面就一直显示未读信息标签
                        visible = View.VISIBLE;
                        final String times = listMsg.getMSG_DD();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ArrayList<SysMsgDetails> listData = listAdapter.getItem();
                                    if (listData != null && listData.size() > 0) {
                                        for (SysMsgDetails sysMsgDetailse : listData) {
                                            if(sysMsgDetailse.getMSG_DD().equals(times)) {
                                                sysMsgDetailse.setIS_UNREAD("T");
                                                ThreadPoolUtil.getInstance().submit(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mSysMsgDao.updateUnReadFlag(SunCompData.Pub_CompInfo.getSysUserId(),SunCompData.Pub_CompInfo.getCompNo(),times);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    listAdapter.notifyDataSetChanged();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, 1500);

                    }
                    holder.iv_sysmsg_tipflag.setVisibility(visible);
                    // 第一行右侧的链接是否显示
                    int showVisible = View.GONE;
                    // The link indicator shows when the message has a non-empty MSG_URL or
                    // IS_BIG_IMAGE is "T".
                    if ((listMsg.getIS_DOWNLOADURL().equals("T") && !TextUtils.isEmpty(listMsg.getMSG_URL())) ||
                            listMsg.getIS_BIG_IMAGE().equals("T") || !TextUtils.isEmpty(listMsg.getMSG_URL())) {
                        showVisible = View.VISIBLE;
                    }
                    holder.ll_sysmsg_showLink.setVisibility(showVisible);

                    if (listMsg != null) {
                        // Image rows show the cached thumbnail. On a miss they show a placeholder,
                        // and loadBitmap requests the compressed image; Attn_getMsgImage later
                        // caches it and notifies the adapter, so this row rebinds with the
                        // picture.
                        if (listMsg.getIS_IMAGE().equals("T")) {
                            String dateStrKey = listMsg.getMSG_DD();
                            Bitmap cachedImage = loadBitmap(dateStrKey);
                            if (cachedImage == null) {
                                holder.iv_msg_img.setImageResource(R.mipmap.email_unread_icon);
                            } else {
                                holder.iv_msg_img.setImageBitmap(cachedImage);
                            }

                        } else {
                            // Other rows use a cached bitmap when their key is non-empty and
                            // present in the cache. In every other case they fall back to the
                            // default readBmp icon.
                            Bitmap mBitMap = null;
                            String dateStrKey = listMsg.getMSG_DD();
                            if (!TextUtils.isEmpty(dateStrKey))
                                mBitMap = getBitMap(dateStrKey);
                            // 缓存中没有图片时使用默认图标
                            if (TextUtils.isEmpty(dateStrKey)) {
                                mBitMap = readBmp;
                            } else {
                                if (mBitMap == null)
                                    mBitMap = readBmp;
                            }
                            holder.iv_msg_img.setImageBitmap(mBitMap);
                        }
                        String titleString = listMsg.getMSG_TITLE();

                        holder.tv_msg_type.setText(titleString);

                        String msgTimeString = listMsg.getMSG_DD(); // 获取消息时间
                        // Shows a short form of the message time, chosen by whether it falls
                        // today, this year or earlier.
                        String getDateString = processDateTime(msgTimeString);

                        holder.tv_msg_date.setText(getDateString);
                        holder.tv_msg_content.setText(listMsg.getMSG_CONTENT());
                    }

                    return super.getView(position, convertView, parent);
                }


            };
            sysLv.setAdapter(listAdapter);
        } else {
            listAdapter.setItem(items);
        }

    }

    /**
     * Vibrates through NotificationUtils; onDestroy cancels the vibration.
     */
    protected void vibrator() {
        NotificationUtils.vibratorNow(getBaseContext());
    }


    @Override
    protected void onDestroy() {
        // items is the adapter's backing list, so clearing it empties the adapter too. The static
        // imageCache is left as it is and outlives this activity.
        NotificationUtils.cancleVibrator();
        if (items != null)
            items.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.title_backbtn) {
            //back
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Picks one action in priority order. A message with IS_DOWNLOADURL "T" and a URL opens a
        // download alert carrying that URL. Any other URL opens WebView_Activity with the title
        // and URL. A big-image message opens or fetches the full image. The unread flag for the
        // row's MSG_DD is then updated through the DAO, and any exception is caught and printed.
        try {
            SysMsgDetails sysMsgObj = listAdapter.getItem().get(position);


            if (sysMsgObj.getIS_DOWNLOADURL().equals("T") && !TextUtils.isEmpty(sysMsgObj.getMSG_URL()))// 如果有链接，跳转到链接指向的下载地址
            {
                SunAlert.showAlert(this, getString(R.string.msg_sys_tip), getString(R.string.msg_sys_download_tip), getString(R.string.msg_sys_download), getString(R.string.app_cancel), sysMsgObj.getMSG_URL());
            } else if (!TextUtils.isEmpty(sysMsgObj.getMSG_URL()))// 有链接，跳转到里面
            {
                Intent intent = new Intent(this, WebView_Activity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                intent.putExtra("TitleString", sysMsgObj.getMSG_TITLE());
                bundle.putString("URL", sysMsgObj.getMSG_URL());// 设置链

                intent.putExtras(bundle);
                startActivity(intent);

            } else if (sysMsgObj.getIS_BIG_IMAGE().equals("T")) {
                if (sysMsgObj.getBIGIMAGE() != null && sysMsgObj.getBIGIMAGE().length > 0) {
                    Intent intent = new Intent();
                    // The bytes are handed to the viewer through its static field before the
                    // activity starts.
                    ImageView_Activity.Image_Bytes = sysMsgObj.getBIGIMAGE();
                    intent.setClass(this, ImageView_Activity.class);
                    InvisibleProDialog();
                    startActivity(intent);
                } else {

                    // With no stored bytes, the full image is requested. Its reply opens the
                    // viewer and stores the bytes on the row, so the next tap opens directly.
                    requestImage(sysMsgObj.getMSG_DD(), false);// 查看大图
                }
            }
            mSysMsgDao.updateUnReadFlag(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), sysMsgObj.getMSG_DD());//更新未读标记
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads up to item rows from offset fist_Item for this user and company. Thumbnails are
     * decoded into the cache only for MSG_DD keys not yet in it. items is replaced only when the
     * query returns rows; an empty result leaves the current rows. loadComplete runs in both cases
     * to close the footer.
     */
    private void refreshAllData(boolean HasDataChange, int fist_Item, int item) {
        byte[] b = null;
        List<SysMsgDetails> listMessage = mSysMsgDao.queryAllMessage(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), fist_Item, item);
        sysLv.setDividerHeight(1);
        int listSIze = listMessage.size();
        if (listSIze > 0) {
            //从缓存中加载图片
            for (SysMsgDetails sysMsgDetails : listMessage) {
                b = sysMsgDetails.getTHUMBNAIL();
                if (b != null) {
                    Bitmap mBitmap = Common.decodeStream(b);
                    String key = sysMsgDetails.getMSG_DD();
                    if (!imageCache.containsKey(key)) {
                        imageCache.put(key, mBitmap);
                    }
                }
            }
            items.clear();
            items.addAll(listMessage);
            listAdapter.notifyDataSetChanged();
        }
        sysLv.loadComplete();
    }

    /**
     * 数据处理时间文字显示
     * 今天：时:分
     * 今年：月-日
     * 往年：年-月-日
     */
    private String processDateTime(String msgTimeString) {
        String getDateString = "";
        try {
            String currDateTime = Common.dateStr2NewPattern(Common.date2Str(new Date()), getString(R.string.msg_center_yearmonthdate));
            String msgDateTime = Common.dateStr2NewPattern(msgTimeString, getString(R.string.msg_center_yearmonthdate));
            if (currDateTime.equals(msgDateTime)) {
                getDateString = Common.dateStr2NewPattern(msgTimeString, getString(R.string.msg_center_hourmin));
            } else {
                String currYear = Common.dateStr2NewPattern(Common.date2Str(new Date()), getString(R.string.msg_center_year));
                String msgYear = Common.dateStr2NewPattern(msgTimeString, getString(R.string.msg_center_year));
                if (currYear.equals(msgYear)) {
                    getDateString = Common.dateStr2NewPattern(msgTimeString, getString(R.string.msg_center_mondate));
                } else {
                    getDateString = Common.dateStr2NewPattern(msgTimeString, getString(R.string.msg_center_yearmondate_ext));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getDateString;
    }

    /**
     * Parses the Data array for the user and company echoed in the reply. Only messages that
     * selectUserMsg reports as not yet stored are kept; they are saved, and clearUpHistory runs
     * after the insert. Example: 5 parsed with 3 already stored gives 2 inserted rows, and
     * MAX_READ_DD becomes the second row's MSG_DD.
     */
    private void Attn_getMsgDataList(JSONObject jsonObj) {
        JSONArray jsonArray = jsonObj.optJSONArray("Data");
        String userId = jsonObj.optString("SYSUSERID");
        String compNo = jsonObj.optString("COMPNO");
        List<SysMsgDetails> sysMsgList = Json2StrUtils.getSysMsgDetails(jsonArray, userId, compNo);//解析服务器返回的数据
        List<SysMsgDetails> sysMsgListInsert = new ArrayList<>();//待插入的数据

        int uMAlistSize = sysMsgList.size();
        if (uMAlistSize > 0) {
            for (int k = 0; k < uMAlistSize; k++) {
                SysMsgDetails uMAudit = sysMsgList.get(k);// 获取消息实体
                if (!mSysMsgDao.selectUserMsg(uMAudit))// 判断是否已经存储
                    sysMsgListInsert.add(uMAudit);
            }
        }

        int uMAlistInsertSize = sysMsgListInsert.size();
        if (uMAlistInsertSize > 0) {
            MAX_READ_DD = sysMsgListInsert.get(sysMsgListInsert.size() - 1).getMSG_DD();//相当于最小的接送后更新MAX_READ_DD
            mSysMsgDao.insertMessage(sysMsgListInsert);// 存储数据
            mSysMsgDao.clearUpHistory(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo());
        }

        // syncLocalData runs before monitorHightPull(false). hillPullLoading is therefore still
        // true during a pull-up, so older rows get appended before the flag is cleared.
        syncReadFlag();
        if (listAdapter != null && listAdapter.getCount() == 0) {
            //  列表为空，直接从本地取数据
            showLoacalData();
        } else {
            syncLocalData();
        }
        if (mListenerHightPull != null) {
            mListenerHightPull.monitorHightPull(false);
        }

    }

    /**
     * Replaces items with the newest RETURNSIZE rows from the DAO, caching thumbnails for keys not
     * yet in the cache, then hands the list back to the adapter.
     */
    private void syncGetDetailDataFromLocal() {// 获取最新的数据
        List<SysMsgDetails> listMsgDetails = mSysMsgDao.queryAllMessage(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), 0, RETURNSIZE);
        //从缓存中加载图片
        for (SysMsgDetails sysMsgDetails : listMsgDetails) {
            byte[] b = sysMsgDetails.getTHUMBNAIL();
            if (b != null) {
                Bitmap mBitmap = Common.decodeStream(b);
                String key = sysMsgDetails.getMSG_DD();
                if (!imageCache.containsKey(key)) {
                    imageCache.put(key, mBitmap);
                }
            }
        }
        items.clear();
        items.addAll(listMsgDetails);
        listAdapter.setItem(items);

    }

    /**
     * Holds its list by reference. Built over items, it reflects changes to items once notified.
     * Its own getView returns convertView unchanged, so rows are filled by the subclass in
     * initListView, and item ids are just positions.
     */
    class ListAdapter extends BaseAdapter {

        private ArrayList<SysMsgDetails> mData;

        public ListAdapter(ArrayList<SysMsgDetails> list) {
            mData = list;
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
         * Gives typed access to the backing list, so callers can search it by MSG_DD and update
         * entries in place.
         */
        public ArrayList<SysMsgDetails> getItem() {
            return mData;
        }

        /**
         * Swaps in the given list and redraws. Passing items again just forces a refresh.
         */
        public void setItem(ArrayList<SysMsgDetails> list) {
            mData = list;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds a row's child views so a recycled row can be rebound without looking them up again.
     */
    private class ViewHolder {
        private LinearLayout iv_sysmsg_tipflag, ll_sysmsg_showLink;
        private RoundCornerImageView iv_msg_img;
        private TextView tv_msg_type, tv_msg_date, tv_msg_content;
    }

    /**
     * true asks for a pull-up load to start; false reports that it ended, either with success or
     * failure.
     */
    public interface ListenerHightPull {
        void monitorHightPull(boolean pullState);
    }

    private ListenerHightPull mListenerHightPull = null;


    /**
     * 加载数据
     */
    private ListenerHightPull listenerListenerHightPull = new ListenerHightPull() {

        @Override
        public void monitorHightPull(boolean pullState) {
            if (pullState) {
                if (!hillPullLoading) {
                    hillPullLoading = true;
                    sysLv.showLoadingView();
                    LoadNetWorkData(false);// 上拉加载数据
                }
            } else {
                hillPullLoading = false;
                mHandler.postDelayed(onLoadDataFinish, 800);
            }
        }
    };
    private Runnable onLoadDataFinish = new Runnable() {
        @Override
        public void run() {
            sysLv.loadComplete();
        }
    };


    /**
     * Reached from the list's own load trigger and from onScrollStateChanged at the bottom of the
     * list.
     */
    @Override
    public void onLoad() {
        if (mListenerHightPull != null) {
            mListenerHightPull.monitorHightPull(true);
        }
    }

    private void setListenterHightPull(
            ListenerHightPull mListenerHightPull) {
        this.mListenerHightPull = mListenerHightPull;
    }

    @Override
    public void onScroll(AbsListView view, int fistVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Points just past the last visible row. Example: the first visible row is 20 and 10 rows
        // are visible, so lastVisibleItem is 30, which equals a total of 30 at the bottom.
        lastVisibleItem = fistVisibleItem + visibleItemCount - 0;
        totolItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A touch scroll that starts with the last row in view begins a pull-up load, unless the
        // list reports it is already loading.
        if (lastVisibleItem == totolItemCount
                && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            if (!sysLv.ifLoading) {
                onLoad();
            }
        }
        // Any touch scroll removes focus from the focused view.
        if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }
        // Glide requests are paused while the list flings and resumed when it is idle or
        // touch-scrolled.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mRequestManager.resumeRequests();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mRequestManager.resumeRequests();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                mRequestManager.pauseRequests();
                break;
            default:
                break;
        }
    }

    /**
     * Missing or empty bytes only dismiss the progress dialog. ISCOMPRESS "T" marks a thumbnail;
     * any other value is treated as the full image.
     */
    private void Attn_getMsgImage(JSONObject jsonObj, byte[] recvFile) {
        if (null == recvFile || recvFile.length <= 0) {
            InvisibleProDialog();
            return;
        }
        String msgType = jsonObj.optString("ISCOMPRESS");
        String imageKey = jsonObj.optString("MSG_DD");
        // A thumbnail is first decoded to check it. Undecodable bytes or an empty key stop here,
        // with no row or cache change. Otherwise each row with a matching MSG_DD keeps the bytes
        // in memory and in the DAO, the cache is filled, and the list redraws.
        if (msgType.equals("T")) {
            Bitmap ImageBmp = Common.decodeStream(recvFile);// 将bytes 生成图片
            if (ImageBmp == null || TextUtils.isEmpty(imageKey)) {
                return;
            }
            ArrayList<SysMsgDetails> listItems = listAdapter.getItem();
            int listItemsSize = listItems.size();
            for (int i = 0; i < listItemsSize; i++) {
                SysMsgDetails sysMsgDetails = listItems.get(i);
                if (sysMsgDetails.getMSG_DD().equals(imageKey)) {
                    sysMsgDetails.setTHUMBNAIL(recvFile);
                    mSysMsgDao.saveBitmap(sysMsgDetails, recvFile);
                }
            }
            //加入缓存
            Bitmap mBitmap = Common.decodeStream(recvFile);
            // A key already holding a non-null bitmap is not overwritten here.
            if (imageCache.get(imageKey) == null)
                imageCache.put(imageKey, mBitmap);
            listAdapter.notifyDataSetChanged();
        } else {
            // The full image opens the viewer at once. Its bytes are also kept on each matching
            // row and saved through the DAO, so onItemClick can reuse them later.
            Intent intent = new Intent();
            ImageView_Activity.Image_Bytes = recvFile;
            intent.setClass(this, ImageView_Activity.class);
            InvisibleProDialog();
            startActivity(intent);
            ArrayList<SysMsgDetails> listItems = listAdapter.getItem();
            int listItemsSize = listItems.size();
            for (int i = 0; i < listItemsSize; i++) {
                SysMsgDetails sysMsgDetails = listItems.get(i);
                if (sysMsgDetails.getMSG_DD().equals(imageKey)) {
                    sysMsgDetails.setBIGIMAGE(recvFile);
                    mSysMsgDao.saveBigImage(sysMsgDetails, recvFile);
                }
            }
        }
    }

    private void InvisibleProDialog() {
        viewUtils.dismissProgressDialog();
    }

    /**
     * Returns a cached non-null bitmap. Otherwise it requests the compressed image and returns
     * null, so the caller shows a placeholder until the reply arrives.
     */
    private Bitmap loadBitmap(final String imageKey) {

        if (imageCache.containsKey(imageKey)) {
            Bitmap mBitmap = imageCache.get(imageKey);
            if (mBitmap != null)
                return mBitmap;
        }
        requestImage(imageKey, true);
        return null;
    }

    /**
     * Looks in the cache only and makes no network request; a missing or null entry yields null.
     */
    private Bitmap getBitMap(String KeyStr) {
        Bitmap mBitmap = null;
        if (imageCache.containsKey(KeyStr)) {
            mBitmap = imageCache.get(KeyStr);
        }
        return mBitmap;
    }

    @Override
    protected void onResume() {
        // Runs before super.onResume. Every row currently shown is marked "T" in memory only,
        // without a DAO update, so rows loaded in onCreate are marked by the first resume.
        refreshAdapterData();
        super.onResume();
    }

    /**
     * 刷新未读标记
     */
    private void refreshAdapterData() {
        try {
            ArrayList<SysMsgDetails> listData = listAdapter.getItem();
            if (listData != null && listData.size() > 0) {
                for (SysMsgDetails sysMsgDetailse : listData) {
                    sysMsgDetailse.setIS_UNREAD("T");
                }
            }
            listAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 本地数据更新
     */
    private void syncLocalData() {
        List<SysMsgDetails> listMsgDetails_first = null;
        List<SysMsgDetails> listMsgDetails_last = null;
        if (listAdapter != null && listAdapter.getCount() > 0) {
            SysMsgDetails sysInfo;
            sysInfo = listAdapter.getItem().get(0);
            //取比第一个消息大的消息
            listMsgDetails_first = mSysMsgDao.Query_Msg_list_MaxSendDd(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), sysInfo.getMSG_DD());
            if (hillPullLoading) {
                //取比最后一个消息小的消息
                sysInfo = listAdapter.getItem().get(listAdapter.getCount() - 1);
                listMsgDetails_last = mSysMsgDao.Query_Msg_list_MinSendDd(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), sysInfo.getMSG_DD());
            }
        } else {
            listMsgDetails_last = mSysMsgDao.Query_Msg_list(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo());
        }
        if ((listMsgDetails_first != null && listMsgDetails_first.size() > 0) || (listMsgDetails_last != null && listMsgDetails_last.size() > 0)) {
            if (listMsgDetails_first != null && listMsgDetails_first.size() > 0) {
                for (SysMsgDetails sysMsgDetails : listMsgDetails_first) {
                    // Each newer message is inserted at index 0, so a result of [A, B] ends up as
                    // B, then A, above the old first row.
                    items.add(0, sysMsgDetails);
                    byte[] b = sysMsgDetails.getTHUMBNAIL();
                    if (b != null) {
                        Bitmap mBitmap = Common.decodeStream(b);
                        String key = sysMsgDetails.getMSG_DD();
                        if (!imageCache.containsKey(key)) {
                            imageCache.put(key, mBitmap);
                        }
                    }
                }
            }
            if (listMsgDetails_last != null && listMsgDetails_last.size() > 0) {
                // Older messages are appended after the last row in the order the DAO returned
                // them.
                items.addAll(listMsgDetails_last);
                for (SysMsgDetails sysMsgDetails : listMsgDetails_last) {
                    byte[] b = sysMsgDetails.getTHUMBNAIL();
                    if (b != null) {
                        Bitmap mBitmap = Common.decodeStream(b);
                        String key = sysMsgDetails.getMSG_DD();
                        if (!imageCache.containsKey(key)) {
                            imageCache.put(key, mBitmap);
                        }
                    }
                }
            }
            listAdapter.setItem(items);
        }
    }
}
