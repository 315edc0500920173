/*
 * Shows one customer's record on four tabs switched by a segmented radio group: basic and credit
 * fields, contacts, a paged list of transaction documents, and receivable/payable amounts.
 * onCreate builds every row list and adapter, writes the customer number into cusno_tv and
 * requests the customer info. That response fills the first two tabs, the header labels, the
 * modify button and the head photo. The third and fourth tabs ask the server for data only when
 * first selected. Each request reads the customer number back from cusno_tv, and each success
 * hands its JSON to a bind method that updates the shared row lists in place and notifies the
 * adapter. Results from the photo and edit screens change ReSultID, which goes back to the caller
 * on exit.
 */
package com.eldedex.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.zxing.client.android.CaptureActivity;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.SunbasicDataAdapter;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.common.Utils;
import com.eldedex.data.ArpInfo;
import com.eldedex.data.CommDataInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunRadioGroup;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc: 客户资料.
 */
public class Cust_Activity extends BaseActivity implements  RadioGroup.OnCheckedChangeListener{
    private static final String TAG = "Cust_Activity";
    /**
     * cusno_tv holds the customer number that every server request reads back, so it must be set
     * before the first request is made.
     */
    TextView cusname_tv,cusno_tv,cusobj_tv;
    TitleTextView title_textView;
    SunImageButton BackBtn,title_setupbtn;
    boolean threePage=false;//标识三页是否已加载
    boolean fourPage=false;//标识四页是否已加载
    ListView cubasicListView=null;
    ListView contractListView=null;
    ListView lvShow=null;//交易纪录内容层
    ListView ArpListView=null;
    /**
     * Rows of the first tab. getbasicDataSource creates the list, getCreditDataSource appends to
     * it, and bindtoOneTwoData fills values in place by matching each row's field name against the
     * response.
     */
    ArrayList<CommDataInfo> cuslist=null;
    /**
     * Rows of the contact tab, built by getContractDataSource and getMailDataSource and filled by
     * bindtoOneTwoData.
     */
    ArrayList<CommDataInfo> contractList=null;
    /**
     * Rows of the transaction tab in download order; its size is sent as OLDDATACOUNT, so the
     * server can continue from where the list ends.
     */
    ArrayList<transInfo> transList=null;
    /**
     * Copy of transList, refreshed in bindtothreeData after every change to the rows.
     */
    ArrayList<transInfo> transList_tmp;
    LinearLayout threeLinearLayout;
    boolean DataNeedLoadNext=false;//标识交易纪录是否需要继续分页下载
    private View loadMoreView;//交易纪录列表底部的加载更多视图
    private SunbasicDataAdapter custAdapter;
    private CustTransaction transAdapter;
    private SunbasicDataAdapter contractAdapter;
    /**
     * Holds two ArpInfo rows, AR then AP, added by getArpDataSource; bindtofourData finds them by
     * id, not by position.
     */
    private SunListAdapter arpAdapter;
    ImageView headimage;
    private RequestManager mRequestManager;//glide加载图片管理器
    /**
     * Local photo URI returned by the photo screen and passed back to the caller as Local_Image on
     * exit; it stays null unless that screen returned RESULT_OK with extras.
     */
    private String LOCAL_URL;
    /**
     * Company setting read from getPOI_AMT in onCreate and passed to Utils.formatAmtn for credit
     * and receivable/payable amounts.
     */
    int Amt_poi;
    /**
     * cusno comes from the CUS_NO extra, or from BIL_NO when CUS_NO is absent. objid is set from
     * OBJ_ID in the customer info response and sent with each transaction page request, so it is
     * null until that response arrives.
     */
    String cusno, objid;//客户号
    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int Activity_AddCust_View = 8001, BIGIMAGE = 9997;//切换大头贴图
    private boolean isRefrushData;//标记是否重新刷新交易纪录数据，是为T，否为F

    /**
     * List position received as INDEX_ITEM and handed back unchanged on exit.
     */
    private int index_item;
    /**
     * Result code given to setResult on exit. It is 0 at start and becomes -1, the value of
     * Activity.RESULT_OK, once the photo or edit screen reports success, so the caller can tell
     * whether anything changed.
     */
    private int ReSultID;

    /**
     * Search text sent as FILTERSTR with each transaction page. It is set on the keyboard action
     * and cleared when the box is emptied.
     */
    String FilterStr="";
    /**
     * Sort direction, sent as ISORDERBYDESC T or F and toggled by order_bar.
     */
    private boolean isOrderByDesc=true;

    private EditText search_bar_edit;
    LinearLayout groupsearch_bar;//包含查询工具栏和条码扫描工具栏
    RelativeLayout order_bar;//顺序条
    ImageView order_image;//顺序图标
    /**
     * Decides whether the barcode bar is shown. onCreate sets it to false before getThreePage
     * reads it.
     */
    private boolean barScan=true;

    private String original_url;//网络图片地址，判断是否需要刷新图片
    private String update_dd;//修改日期
    SunRadioGroup segmentText;
    /**
     * Photo values from GlideUtils.UpdateCustImage. Indexes 0 and 1 go to the photo screen as
     * CUS_NO and CAN_MODIFY_PIC, 2 is the original URL, 3 the compressed URL, 4 a local URI and 5
     * the update date. All six are null until the info response arrives.
     */
    private String[] params = new String[6];//客户图片信息

    /**
     * 应收应付列表项视图
     */
    private class ArpViewHolderbody {
        /**
         * Views looked up once per inflated row and kept in the row's tag, so recycled rows skip
         * findViewById.
         */
        public LinearLayout itemlayout, content_itemlayout;
        public TextView content_lab;
        public TextView content_value;
        public ImageView contact_gotoimg;
    }

    /**
     * 初始化各组件的点击事件
     */
    private void initClickEvent(){
        Log.e("Cust_Activity: ", "initClickEvent");

        // Must run after headimage is looked up in getonePage. The photo screen receives params as
        // they stand at click time, so a tap before the info response passes nulls.
        headimage.setOnClickListener(new View.OnClickListener() {// 大头贴
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Cust_Activity.this, com.eldedex.app.BigImageActivity.class);
                intent.putExtra("CUS_NO",params[0]);
                intent.putExtra("CAN_MODIFY_PIC",params[1]);
                intent.putExtra("original_url",original_url);
                intent.putExtra("compress_url",params[3]);
                intent.putExtra("update_dd",update_dd);
                startActivityForResult(intent, BIGIMAGE);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key builds the same result as the title back button: ReSultID, the local photo
        // URI and the list position, then finishes.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                Intent intent = new Intent(this, com.eldedex.app.QueryWin.class);
                Bundle bundle = new Bundle();
                bundle.putString("Local_Image", LOCAL_URL);
                bundle.putInt("INDEX_ITEM", index_item);
                intent.putExtras(bundle);
                setResult(ReSultID, intent);
                finish();
                return false;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     *绑定应收应付数据
     * @param _jo1
     */
    private void bindtofourData( org.json.JSONObject  _jo1){
        // optString returns an empty string for a missing key, so a missing or empty ARP_AR or
        // ARP_AP leaves that row's earlier value. Each non-empty amount is formatted with Amt_poi
        // and stored on the row whose id matches.
        String ARP_AR = "", ARP_AP = "";
        ARP_AR = _jo1.optString("ARP_AR");
        if (ARP_AR.length() > 0) {
            ARP_AR = Utils.formatAmtn(ARP_AR, Amt_poi);
            ArpInfo cinfo;
            for (Object _obj : arpAdapter.getItem()) {
                cinfo = (ArpInfo) _obj;
                if (cinfo.getId().equals("AR")) {
                    cinfo.setValue(ARP_AR);
                    break;
                }
            }
        }
        ARP_AP = _jo1.optString("ARP_AP");
        if (ARP_AP.length() > 0) {
            ARP_AP = Utils.formatAmtn(ARP_AP, Amt_poi);
            ArpInfo cinfo;
            for (Object _obj : arpAdapter.getItem()) {
                cinfo = (ArpInfo) _obj;
                if (cinfo.getId().equals("AP")) {
                    cinfo.setValue(ARP_AP);
                    break;
                }
            }
        }

        // Rows are changed in place, so the list redraws only after this notify. fourPage is set
        // only here, so a failed request lets the tab retry on its next selection.
        arpAdapter.notifyDataSetChanged();
        fourPage =true;
    }
    /**
     *绑定交易纪录数据
     * @param _jo1
     */
    private void bindtothreeData( org.json.JSONObject  _jo1){
        //处理分页下载
        boolean HasDataChange=false;
        org.json.JSONArray _ja1 = _jo1.optJSONArray("Data");
        int OneQueryCount = _jo1.optInt("OneQueryCount");
        int DataCount = _jo1.optInt("DataCount");
        // More pages are expected when DataCount is non-zero and not smaller than OneQueryCount.
        // With OneQueryCount 20, a DataCount of 20 sets the flag, while 7 or 0 leaves it false.
        // callthreePageData cleared the flag before sending, so it stays false unless this test
        // passes.
        if(DataCount!=0 && OneQueryCount <=DataCount)//下载的数据未发送返回
        {
            DataNeedLoadNext=true;
        }
        boolean NeedRefrush=false;
        // A response with ISREFRUSHDATA set to T replaces the list: the rows are cleared before
        // this page is appended.
        if(_jo1.has("ISREFRUSHDATA"))
        {
            NeedRefrush = _jo1.optString("ISREFRUSHDATA").equals("T");
            if(NeedRefrush)
            {
                transList.clear();
                HasDataChange=true;
            }
        }
        // Each Data element becomes a transInfo with its date label enabled. getView later hides
        // that label on every row except the first row of each date.
        if (_ja1 != null) {
            int length = _ja1.length();
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    org.json.JSONObject _jo11=_ja1.optJSONObject(i);
                    String bil_id=_jo11.optString("BIL_ID");
                    String bil_no=_jo11.optString("BIL_NO");
                    String bil_dd=_jo11.optString("BIL_DD");
                    String state=_jo11.optString("STATE");
                    String amtn=_jo11.optString("AMTN");
                    transInfo tinfo=new transInfo(bil_id,bil_dd,bil_no,state,amtn,true);
                    transList.add(tinfo);
                    HasDataChange=true;
                }
            }
        }
        // The copy and the redraw happen only when rows were cleared or added, so an empty page
        // without a refresh leaves the list as it is.
        if(HasDataChange)
        {
            transList_tmp.clear();
            transList_tmp.addAll(transList);
            transAdapter.notifyDataSetChanged();
        }
        // When no further page is expected, the load-more footer is removed. The footer count is
        // checked first, so a later final page does not try to remove it again.
        if(!DataNeedLoadNext)
        {
            if(lvShow.getFooterViewsCount()>0)
            {
                lvShow.removeFooterView(loadMoreView);
            }
        }
        // Marks the tab as loaded so onCheckedChanged does not request it again on reselection.
        threePage =true;
    }

    /**
     * 绑定第一级首页和第二级联系人页面数据
     *
     * @param _jo1
     */
    private void bindtoOneTwoData( org.json.JSONObject  _jo1) {
        String _money;
        // Only the first element of Data is read; an absent or empty array leaves every row, label
        // and button unchanged.
        org.json.JSONArray _ja  = _jo1.optJSONArray("Data");
        if(_ja!=null&&_ja.length()>0){
            org.json.JSONObject  _jo11=_ja.optJSONObject(0);
            CommDataInfo cinfo ;
            String value;
            for ( Object _obj : cuslist)
            {
                cinfo = (CommDataInfo) _obj;
                String key=cinfo.getFieldName();

                // isNull is true for a missing key or a JSON null, so absent fields keep the row's
                // current value. Empty strings are also skipped here, unlike in the contact loop
                // below.
                if (!_jo11.isNull(key)) {
                    value = _jo11.optString(key);

                    if(TextUtils.isEmpty(value)){
                        continue;
                    }
                    // Only the three credit amounts are formatted with Amt_poi; other fields are
                    // shown as received.
                    if (key.equals("LIM_NR") || key.equals("LIM_NR_USE") || key.equals("LIM_NR_NOW")) {
                        value= Utils.formatAmtn(value, Amt_poi);
                    }
                    cinfo.setValue(value);
                }

                // Rows for which isNoToname is true also read a code from getNoFieldName, which
                // getbasicDataSource sets to SAL and CUS_ARE on its first two rows. The
                // salesperson click sends this code.
                if (cinfo.isNoToname()) {
                    key = cinfo.getNoFieldName();
                    if (!_jo11.isNull(key)) {
                        value = _jo11.optString(key);
                        cinfo.setNo(value);
                    }
                }
            }

            // Contact rows take any non-null value, including an empty string.
            for ( Object _obj : contractList)
            {
                cinfo = (CommDataInfo)_obj;
                String key=cinfo.getFieldName();
                if (!_jo11.isNull(key)) {
                    value=_jo11.optString(key);
                    cinfo.setValue(value);
                }
                if(cinfo.isNoToname())
                {
                    key = cinfo.getNoFieldName( );
                    if (!_jo11.isNull(key))
                    {
                        value = _jo11.optString(key);
                        cinfo.setNo(value);
                    }
                }
            }

            if (_jo11.has("NAME")) {
                _money = _jo11.optString("NAME");
                cusname_tv.setText(_money);
            }

            // OBJ_ID is kept in objid for the transaction request and also picks the label. Values
            // other than 1, 2 and 3 leave the label as it was.
            if (_jo11.has("OBJ_ID")) {
                objid = _jo11.optString("OBJ_ID");
                switch (objid) {
                    case "1":
                        cusobj_tv.setText(getString(R.string.common_cust_arp));
                        break;
                    case "2":
                        cusobj_tv.setText(getString(R.string.common_firm_arp));
                        break;
                    case "3":
                        cusobj_tv.setText(this.getString(R.string.cust_activty_obj));
                        break;
                }
            }
            // The modify button shows only when USR1 equals the signed-in system user id, or USR
            // does when USR1 is absent or empty. Otherwise it is hidden, so a reload can switch it
            // either way.
            String usr = null;
            if (_jo11.has("USR1")) {
                usr = _jo11.optString("USR1");
            }
            if (TextUtils.isEmpty(usr) && _jo11.has("USR")) {
                usr = _jo11.optString("USR");
            }
            if (!TextUtils.isEmpty(usr) && TextUtils.equals(usr, SunCompData.Pub_CompInfo.getSysUserId())) {
                title_setupbtn.setVisibility(View.VISIBLE);
            } else {
                title_setupbtn.setVisibility(View.GONE);
            }

            // Both adapters redraw after every row has been updated in place.
            custAdapter.notifyDataSetChanged();
            contractAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust);

        // One Glide manager tied to this activity loads the head photo and is paused while the
        // transaction list flings.
        mRequestManager = GlideApp.with(this);

        segmentText= findViewById(R.id.segment_text);
        segmentText.setOnCheckedChangeListener(this);
        isRefrushData=false;
        Amt_poi = SunCompData.Pub_CompInfo.getPOI_AMT();
        threeLinearLayout=findViewById(R.id.threeLinearLayout);
        title_textView=findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.cust_activty_title));
        title_setupbtn = findViewById(R.id.title_setupbtn);
        title_setupbtn.setText(getString(R.string.app_modify));
        title_setupbtn.setVisibility(View.GONE);

        // cusno_tv is read when the button is clicked, and by then it has been looked up below.
        // The edit screen's result triggers a reload in onActivityResult.
        title_setupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Cust_Activity.this, AddCust_Activity.class);
                // 传参
                Bundle bundle = new Bundle();
                bundle.putString("CUS_NO", cusno_tv.getText().toString());
                intent.putExtras(bundle);
                startActivityForResult(intent, Activity_AddCust_View);
            }
        });

        cusno_tv = findViewById(R.id.sun_no);
        cusname_tv = findViewById(R.id.sun_name);
        cusobj_tv = findViewById(R.id.sun_obj);

        //默认不启动条码扫描功能
        barScan=false;

        // Extras are optional. With neither CUS_NO nor BIL_NO, cusno stays null, the number field
        // shows empty text, and GetCustInfoData returns without sending a request.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("INDEX_ITEM")) {
                index_item = bundle.getInt("INDEX_ITEM");
            }
            if (bundle.containsKey("CUS_NO")) {
                cusno = bundle.getString("CUS_NO");
            } else if (bundle.containsKey("BIL_NO")) {
                cusno = bundle.getString("BIL_NO");
            }
        }

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        //监听title_back点击事件
        BackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Cust_Activity.this, QueryWin.class);
                Bundle bundle = new Bundle();
                bundle.putString("Local_Image", LOCAL_URL);
                bundle.putInt("INDEX_ITEM", index_item);
                intent.putExtras(bundle);
                setResult(ReSultID, intent);
                finish();
            }
        });
        // The order below matters. getonePage creates cuslist, custAdapter and headimage and runs
        // gettwoPage. getThreePage reads barScan, set above. cusno_tv must hold the number before
        // GetCustInfoData reads it. Tabs three and four are built here but fetch data only when
        // selected.
        ReSultID = 0;
        cusno_tv.setText(cusno);
        getonePage();
        getThreePage();
        getFourPage();
        GetCustInfoData();
    }

    /**
     * 获取第四页数据信息
     *
     */
    private void getFourPage(){
        // Sets up the receivable/payable tab: an adapter that draws each ArpInfo row with a label
        // chosen by its id, a click handler, and the two placeholder rows.
        ArpListView = findViewById(R.id.ArpListView);
        List<Object> items = new ArrayList<>();
        arpAdapter =new SunListAdapter(items){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ArpViewHolderbody holderbody;
                if (null == convertView) {
                    holderbody = new ArpViewHolderbody();
                    convertView = View.inflate(Cust_Activity.this,R.layout.bil_details_item, null);

                    holderbody.itemlayout = convertView.findViewById(R.id.itemlayout);
                    holderbody.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);
                    holderbody.content_lab = convertView.findViewById(R.id.content_lab);
                    holderbody.content_value = convertView.findViewById(R.id.content_value);
                    holderbody.contact_gotoimg = convertView.findViewById(R.id.contact_gotoimg);
                    convertView.setTag(holderbody);
                } else {
                    holderbody = (ArpViewHolderbody) convertView.getTag();
                }
                ArpInfo cinfo = (ArpInfo) arpAdapter.getItem().get(position);
                holderbody.itemlayout.setPadding(0, 6, 0, 6);
                holderbody.content_itemlayout.setBackgroundResource(R.drawable.preference_single_item);

                // The label depends only on the id. The value shows the formatted amount, or empty
                // text until bindtofourData has run.
                if( cinfo.getId().equals("AR")){
                    holderbody.content_lab.setText(Cust_Activity.this.getString(R.string.cust_activty_ar));
                }
                else if( cinfo.getId().equals("AP")){
                    holderbody.content_lab.setText(Cust_Activity.this.getString(R.string.cust_activty_ap));
                }


                holderbody.content_value.setText(cinfo.getValue());
                holderbody.contact_gotoimg.setVisibility(View.VISIBLE);

                return convertView;
            }
        };
        ArpListView.setAdapter(arpAdapter);
        ArpListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ArpInfo info;
                info = (ArpInfo) arpAdapter.getItem().get(position);
                // Tapping AR opens the query with showAr true and tapping AP with false. The query
                // uses the cusno field, not the text view.
                boolean showAr=info.getId().equals("AR");
                CallQueryWin.Call_CUS_ARPQueryWin(Cust_Activity.this,showAr,cusno,true,false,false);
            }
        });
        getArpDataSource();
    }

    private void getArpDataSource(){
        // Adds the AR row, then the AP row, both with empty values; later updates find them by id.
        ArpInfo arinf0 = new ArpInfo();
        arinf0.setId("AR");
        arinf0.setValue("");

        arpAdapter.getItem().add(arinf0);
        ArpInfo arinf1 = new ArpInfo();
        arinf1.setId("AP");
        arinf1.setValue("");

        arpAdapter.getItem().add(arinf1);
    }
    /**
     * 获取第三页数据信息
     */
    private void getThreePage(){
        // Both row lists are created here, so nothing may touch transList before this method runs.
        transList= new ArrayList<>();
        transList_tmp = new ArrayList<>();
        groupsearch_bar= findViewById(R.id.groupsearch_bar);
        groupsearch_bar.setVisibility(View.GONE);
        LinearLayout search_bar= findViewById(R.id.search_bar);
        search_bar.setVisibility(View.VISIBLE);

        // The adapter is given transList itself; every bind and refresh changes this list and then
        // notifies.
        transAdapter = new CustTransaction(transList, this);
        lvShow = findViewById(R.id.lvShow);

        // The footer is added before setAdapter because older ListView versions reject a footer
        // added after an adapter is set. It stays until a response reports no further pages.
        loadMoreView = View.inflate(this, R.layout.load_more, null);
        lvShow.addFooterView(loadMoreView);
        lvShow.setAdapter(transAdapter);
        lvShow.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // 当滚动到最后一行
                if (firstVisibleItem + visibleItemCount == totalItemCount && DataNeedLoadNext) {
                    callthreePageData();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Image loads are paused only during a fling and resume on idle or touch
                // scrolling.
                switch (scrollState) {
                    // 静止，没有滚动
                    case SCROLL_STATE_IDLE:
                        mRequestManager.resumeRequests();
                        break;
                    // 用户正在滚动
                    case SCROLL_STATE_TOUCH_SCROLL:
                        mRequestManager.resumeRequests();
                        break;
                    // 抬起手，但是由于惯性手指还在滚动
                    case SCROLL_STATE_FLING:
                        mRequestManager.pauseRequests();
                        break;
                }
            }
        });
        lvShow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                transInfo info;
                // The header/footer wrapper gives the footer an id of -1, so taps on the load-more
                // row are ignored. There is no header, so other positions map directly into
                // transList.
                if (id == -1) {
                    return;
                }
                info = transList.get(position);
                String _titleStr = title_textView.getTitleText();
                // The bill screen's title is chosen by bil_id, using the _t strings when
                // getErpType is 1. An unlisted bil_id keeps the activity's own title.
                if(SunCompData.Pub_CompInfo.getErpType()==1){
                    switch (info.getBil_id()) {
                        case "SO":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_so_t);
                            break;

                        case "SA":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_sa_t);
                            break;

                        case "SB":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_sb_t);
                            break;

                        case "SR":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_sr_t);
                            break;

                        case "SD":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_sd_t);
                            break;

                        case "PO":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_po_t);
                            break;

                        case "PC":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_pc_t);
                            break;

                        case "PB":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_pb_t);
                            break;

                        case "PR":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_pr_t);
                            break;

                        case "PD":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_pd_t);
                            break;
                    }
                }
                else{
                    switch (info.getBil_id()) {
                        case "SO":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_so);
                            break;

                        case "SA":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_sa);
                            break;

                        case "SB":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_sb);
                            break;

                        case "SR":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_sr);
                            break;

                        case "SD":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_sd);
                            break;

                        case "PO":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_po);
                            break;

                        case "PC":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_pc);
                            break;

                        case "PB":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_pb);
                            break;

                        case "PR":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_pr);
                            break;

                        case "PD":
                            _titleStr = Cust_Activity.this.getString(R.string.cust_activty_pd);
                            break;
                    }
                }
                // Opens the document screen for this row's type and number with the chosen title.
                Common.callBill(Cust_Activity.this,info.getBil_id(),info.getBil_no(),_titleStr,true,false,false);
            }
        });

        search_bar_edit = findViewById(R.id.search_bar_edit);

        search_bar_edit.addTextChangedListener(new TextWatcher() {

            // Emptying the box only clears FilterStr. The list is not reloaded until the next
            // search, order toggle or page request.
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    if (!TextUtils.isEmpty(FilterStr)) {
                        FilterStr = "";
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

        });

        search_bar_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search runs on the keyboard action and restarts the list from empty. An
                // empty entry sends no request.
                FilterStr = search_bar_edit.getText().toString();
                if(!TextUtils.isEmpty(FilterStr))
                {
                    RefrushData();
                }
                return false;
            }
        });

        // Shown only when barScan is true; a tap opens the capture screen with QueryWin's request
        // code.
        final RelativeLayout barcode_bar = findViewById(R.id.barcode_bar);
        if (barScan) {
            barcode_bar.setVisibility(View.VISIBLE);
        } else {
            barcode_bar.setVisibility(View.GONE);
        }

        barcode_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 打开扫描界面进行扫描
                Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
                startActivityForResult(intent, QueryWin.callbarcodeID);
            }
        });
        order_bar= findViewById(R.id.order_bar);
        order_image = findViewById(R.id.order_image);
        // The icon starts out showing the current direction.
        if(isOrderByDesc)
        {
            order_image.setImageResource(R.mipmap.contacts_restoration);
        }
        else
        {
            order_image.setImageResource(R.mipmap.contacts_backup);
        }

        order_bar.setVisibility(View.VISIBLE);
        order_bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // A tap flips the direction and the icon, then reloads from the first page with
                // the new order.
                if(order_bar.getVisibility()==View.GONE)
                {
                    return;
                }
                if(isOrderByDesc)
                {
                    isOrderByDesc=false;
                    order_image.setImageResource(R.mipmap.contacts_backup);
                }
                else
                {
                    isOrderByDesc=true;
                    order_image.setImageResource(R.mipmap.contacts_restoration);
                }
                RefrushData();
            }
        });
    }
    /**
     * Clears the rows so OLDDATACOUNT is sent as 0. isRefrushData is true only around
     * callthreePageData: the request JSON is built synchronously there, so this request carries
     * ISREFRUSHDATA T and later page requests carry F.
     */
    private void RefrushData(){
        transList.clear();
        transAdapter.notifyDataSetChanged();
        isRefrushData=true;
        callthreePageData();
        isRefrushData=false;
    }
    /**
     * 获取首页数据信息
     */
    private void getonePage(){
        // getbasicDataSource creates cuslist, and the adapter is built on it. getCreditDataSource
        // then appends the credit rows to the same list, so the first tab shows the basic rows
        // followed by the credit rows.
        getbasicDataSource();
        custAdapter=new SunbasicDataAdapter(cuslist, getApplicationContext(),this);
        getCreditDataSource();
        cubasicListView= findViewById(R.id.cubasicListView);
        cubasicListView.setAdapter(custAdapter);

        cubasicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommDataInfo info;
                info = cuslist.get(position);
                // Rows whose callfunc is -1 or higher trigger an action; the action chosen depends
                // on the row.
                if (info.getCallfunc()>-1){
                    String value = info.getValue();
                    switch (info.getCallfunc()) {
                        case CommDataInfo.CALLMAP:
                            if(value!=null&&value.length()>0){
                                Common.callMap(Cust_Activity.this, value);
                            }
                            break;
                        case CommDataInfo.CALLTEL:
                            // Text in parentheses is removed before dialing; for example,
                            // 123456(office) becomes 123456.
                            value = value.replaceAll("\\(.*?\\)", "");
                            Common.callPhone(Cust_Activity.this, value);
                            break;
                        case CommDataInfo.CALLMAIL:
                            Common.callEmail(Cust_Activity.this, value);
                            break;
                        case CommDataInfo.CALLSALM:
                            // The salesperson action uses the code from getNo, not the name that
                            // is shown.
                            value = info.getNo();
                            if(value!=null&&value.length()>0){
                                Common.callSalm(Cust_Activity.this, value);
                            }
                            break;
                    }
                }
            }
        });

        // gettwoPage builds the contact tab. initClickEvent needs headimage to be found first.
        gettwoPage();
        headimage = findViewById(R.id.headimage);
        initClickEvent();

    }

    /**
     * 从大头贴界面、修改客户界面回调
     * @param requestCode
     * @param resultCode
     * @param data
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }

        // Only RESULT_OK results are handled; a cancelled return leaves ReSultID at its earlier
        // value.
        if (resultCode == RESULT_OK) {//有返回结果
            if (requestCode == BIGIMAGE && bundle != null) {
                // LOCAL_URL is stored even when it is empty, so the caller then receives an empty
                // image URI.
                String local_modify_url = bundle.getString("Local_Image");
                LOCAL_URL = local_modify_url;
                if (TextUtils.isEmpty(local_modify_url) || local_modify_url == null) {
                    Log.e("Cust_Activity", "BigImageActivity回传的照片URL为空");
                    return;
                }
                // With DiskCacheStrategy.NONE, this load neither reads nor writes Glide's disk
                // cache, so the picture comes from the returned file itself.
                RequestOptions options_modify = new RequestOptions().centerCrop().
                        diskCacheStrategy(DiskCacheStrategy.NONE).
                        dontAnimate();
                mRequestManager.asBitmap()
                        .load(local_modify_url)
                        .apply(options_modify)
                        .into(headimage);
                // The update date and original URL are read again so that the next tap on the
                // photo passes current values to the photo screen.
                String[] tmpDataArray = GlideUtils.getCustOriginalUrl_UpdateDD(cusno_tv.getText().toString());
                if (tmpDataArray != null && tmpDataArray.length > 0) {
                    update_dd = tmpDataArray[0];
                    original_url = tmpDataArray[1];
                }
                ReSultID = -1;
            } else if (requestCode == Activity_AddCust_View) {
                // After an edit, the customer info is fetched again and the rows, labels and photo
                // are rebound.
                GetCustInfoData();
                ReSultID = -1;
            }
        }
    }

    // 动态计算ListView高度
    public void setListViewHeight(ListView lv, SunbasicDataAdapter listAdapter) {
        // Sets the list height to the sum of all row heights plus the dividers plus 5 pixels. For
        // example, three rows of 40 with a divider of 1 give 120 + 2 + 5 = 127. Each row is built
        // through getView and measured with width spec 0 (unspecified) and an AT_MOST height large
        // enough not to limit it. A null adapter leaves the height unchanged.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        int listItemHeight = 0;
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, lv);
            listItem.measure(0, expandSpec);//表头赋给0，是自适应的意思
            listItemHeight += listItem.getMeasuredHeight();
        }
        totalHeight = listItemHeight;

        ViewGroup.LayoutParams params = lv.getLayoutParams();
        params.height = totalHeight + lv.getDividerHeight() * (listAdapter.getCount() - 1);
        params.height += 5;
        lv.setLayoutParams(params);

    }

    /**
     * Appends to cuslist, so getbasicDataSource must have created it first. It adds a title row,
     * the three amount rows that bindtoOneTwoData formats, and a row with no field name.
     */
    private void getCreditDataSource(){
        CommDataInfo cinfo ;
        cinfo = new CommDataInfo(0, "CREDIT_TITLE", getString(R.string.cust_activty_credit_title),"", -1, false,true);
        cuslist.add(cinfo);

        cinfo = new CommDataInfo(1,"LIM_NR",getString(R.string.cust_activty_lim_nr),"",-1,false);
        cuslist.add(cinfo);

        cinfo = new CommDataInfo(1, "LIM_NR_USE", getString(R.string.cust_activty_lim_use),"", -1, false);
        cuslist.add(cinfo);

        cinfo = new CommDataInfo(3,"LIM_NR_NOW",getString(R.string.cust_activty_lim_nr_now),"",-1,false);
        cuslist.add(cinfo);

        cinfo = new CommDataInfo(2, "", "","", -1, false);
        cuslist.add(cinfo);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button shows one tab's views and hides the rest; the search bar and
        // threeLinearLayout belong to the transaction tab. Tabs three and four fetch data until
        // their bind method has succeeded once, so a failed request is retried on the next
        // selection.
        if(group==segmentText)
        {
            if(checkedId==R.id.button_one)
            {
                groupsearch_bar.setVisibility(View.GONE);
                lvShow.setVisibility(View.GONE);
                threeLinearLayout.setVisibility(View.GONE);
                cubasicListView.setVisibility(View.VISIBLE);
                contractListView.setVisibility(View.GONE);
                ArpListView.setVisibility(View.GONE);
            }
            else if(checkedId==R.id.button_two)
            {
                groupsearch_bar.setVisibility(View.GONE);
                lvShow.setVisibility(View.GONE);
                threeLinearLayout.setVisibility(View.GONE);
                cubasicListView.setVisibility(View.GONE);
                contractListView.setVisibility(View.VISIBLE);
                ArpListView.setVisibility(View.GONE);
            }
            else if(checkedId==R.id.button_three)
            {
                ArpListView.setVisibility(View.GONE);
                cubasicListView.setVisibility(View.GONE);
                contractListView.setVisibility(View.GONE);
                groupsearch_bar.setVisibility(View.VISIBLE);
                threeLinearLayout.setVisibility(View.VISIBLE);
                lvShow.setVisibility(View.VISIBLE);
                if(!threePage )
                {
                    callthreePageData();
                }
            }
            else if(checkedId==R.id.button_four)
            {
                threeLinearLayout.setVisibility(View.GONE);
                ArpListView.setVisibility(View.VISIBLE);
                cubasicListView.setVisibility(View.GONE);
                contractListView.setVisibility(View.GONE);
                groupsearch_bar.setVisibility(View.GONE);
                lvShow.setVisibility(View.GONE);
                if(!fourPage )
                {
                    callfourPageData();
                }
            }

        }
    }
    /*
     * 获取客户的应收应付
     */
    private void callfourPageData() {
        // Sends the customer number to the Cust_GetARP procedure. Both callbacks hide the progress
        // bar, and only success binds the result.
        String _cusno = cusno_tv.getText().toString();

        JSONObject _jo = new JSONObject();
        try {
            _jo.put("CUS_NO", _cusno);
        } catch (JSONException e) {
            SunToast.makeText(this, this.getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return ;
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        // 调用服务器执行存储过程
        SunHandler.ExecSunServerProc(SunCompData, "Cust_GetARP", _jo, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr)
                    {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }
                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile)
                    {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        //绑定环境变量到界面
                        bindtofourData(JsonObj );
                    }
                });
    }

    /**
     * 分页下载交易纪录
     */
    private void callthreePageData() {
       // Cleared before sending so the scroll listener cannot start a second request;
       // bindtothreeData sets it again if the reply shows more rows.
       DataNeedLoadNext=false;
        String _cusno = cusno_tv.getText().toString();
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("CUS_NO", _cusno);
            _jo.put("OBJ_ID", objid);
            // OLDDATACOUNT is the paging offset: after 40 rows are shown the next request sends
            // 40, and RefrushData sends 0. The table name and order column are fixed, while the
            // filter, direction and refresh flag come from the current fields.
            _jo.put("OLDDATACOUNT", transList.size());
            _jo.put("TABNAME", "BIL_CONTRACT");
            _jo.put("FILTERSTR", FilterStr);
            _jo.put("ISORDERBYDESC", isOrderByDesc?"T":"F");
            _jo.put("ORDERSTR", "PS_DD");
            _jo.put("ISREFRUSHDATA",isRefrushData?"T":"F");


        } catch (JSONException e) {
            SunToast.makeText(this, this.getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return ;
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        // 调用服务器执行存储过程
        SunHandler.ExecSunServerProc(SunCompData, "Cust_GetContractInfo", _jo, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr)
                    {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }
                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile)
                    {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        //绑定环境变量到界面
                        bindtothreeData(JsonObj );
                    }
                });
    }

    private void GetCustInfoData() {

        // An empty number in cusno_tv sends nothing and leaves the progress bar untouched. GETPIC
        // T requests the photo fields, which GlideUtils.UpdateCustImage then reads from the same
        // response.
        String _cusno = cusno_tv.getText().toString();
        if (TextUtils.isEmpty(_cusno)) {
            return;
        }

        JSONObject _jo = new JSONObject();
        try {
            _jo.put("CUS_NO", _cusno);
            _jo.put("GETPIC", "T");
        } catch (JSONException e) {
            SunToast.makeText(this, this.getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return ;
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        // 调用服务器执行存储过程
        SunHandler.ExecSunServerProc(SunCompData, "Cust_GetCustInfo", _jo, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr)
                    {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }
                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile)
                    {
                        //绑定环境变量到界面
                        bindtoOneTwoData(JsonObj);
                        // bindtoOneTwoData has already run, so rows and labels are filled even
                        // when this photo branch is skipped. When isServerUpdated is false, no
                        // photo is loaded and params keep their earlier values.
                        if(GlideUtils.isServerUpdated()) {
                            params = GlideUtils.UpdateCustImage(SunCompData.Pub_CompInfo.getWebApiUrl(),
                                    SunCompData.Pub_CompInfo.getCompNo(),
                                    SunCompData.getDb(),
                                    JsonObj);
                            // params is replaced as a whole, and update_dd and original_url are
                            // kept in fields for the photo screen.
                            String compress_url = params[3];
                            update_dd = params[5];
                            original_url = params[2];
                            String local_url = params[4];
                            RequestOptions options;
                            // With an update date, the remote photo is cached on disk under a
                            // signature built from that date. A new date makes Glide fetch it
                            // again, and an unchanged date reuses the cache. Without a date, the
                            // default picture is shown.
                            if (update_dd != null && update_dd.length() > 0) {
                                options = new RequestOptions().centerCrop().placeholder(R.mipmap.as_male).error(R.mipmap.as_male)
                                        .fallback(R.mipmap.as_male).override(250, 250).diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .signature(new ObjectKey(update_dd)).dontAnimate();
                                RequestOptions options_local = new RequestOptions().centerCrop().placeholder(R.mipmap.as_male).error(R.mipmap.as_male)
                                        .fallback(R.mipmap.as_male).diskCacheStrategy(DiskCacheStrategy.NONE);

                                // A local URI is used only when it resolves to an existing file;
                                // every other case loads the compressed remote URL.
                                if (local_url != null && local_url.length() > 0) {
                                    String filePath = PathUtils.getFilePathFromUri(Cust_Activity.this, Uri.parse(local_url));
                                    if (filePath != null) {
                                        File img = new File(filePath);
                                        if (img.exists()) {
                                            mRequestManager.asBitmap()
                                                    .load(local_url)
                                                    .apply(options_local)
                                                    .into(headimage);
                                        } else {
                                            mRequestManager.asBitmap()
                                                    .load(compress_url)
                                                    .apply(options)
                                                    .into(headimage);
                                        }
                                    } else {
                                        mRequestManager.asBitmap()
                                                .load(compress_url)
                                                .apply(options)
                                                .into(headimage);
                                    }
                                } else {
                                    mRequestManager.asBitmap()
                                            .load(compress_url)
                                            .apply(options)
                                            .into(headimage);
                                }

                            } else {
                                // clear cancels any pending load into headimage before the default
                                // picture is set, so a late result cannot replace it.
                                mRequestManager.clear(headimage);
                                headimage.setImageResource(R.mipmap.as_male);
                            }
                        }
                        else
                        {
                            //服务器没有升级，走原先逻辑
                            Log.d("HINT","服务器没有升级，走原先逻辑");
                        }
                        // The progress bar is hidden after the photo work, including when the
                        // photo branch is skipped.
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }
                });
    }
    private void gettwoPage(){
        // getContractDataSource creates contractList, so it must run before getMailDataSource
        // appends to it. The tab shows the contact names and the more-addresses row first, then
        // mail, phones, fax and address.
        getContractDataSource();
        getMailDataSource();
        contractAdapter =new SunbasicDataAdapter(contractList,getApplicationContext(),this);
        contractListView = findViewById(R.id.contractListView);
        contractListView.setAdapter(contractAdapter);
        contractListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommDataInfo info;
                info = contractList.get(position);
                // Rows with an action run it. CALLSALM has no case here, so it does nothing on
                // this tab.
                if (info.getCallfunc()>-1){
                    String value = info.getValue();
                    switch (info.getCallfunc()) {
                        case CommDataInfo.CALLMAP:
                            if(value!=null&&value.length()>0){
                                Common.callMap(Cust_Activity.this, value);
                            }
                            break;
                        case CommDataInfo.CALLTEL:
                            value = value.replaceAll("\\(.*?\\)", "");
                            Common.callPhone(Cust_Activity.this, value);
                            break;
                        case CommDataInfo.CALLMAIL:
                            Common.callEmail(Cust_Activity.this, value);
                            break;
                    }
                }
                else{
                    // A row without an action reacts only when it is the WHMORE row. That row
                    // opens the address query for this customer, using Gmap_Activity when
                    // Common.canRunGooleMap returns true and Baidumap_Activity otherwise.
                    String fieldName=info.getFieldName();
                    if(fieldName.equals("WHMORE")){
                        String GotoClassName;
                        if(Common.canRunGooleMap(Cust_Activity.this))
                        {
                            GotoClassName ="com.eldedex.app.Gmap_Activity";//显示谷歌地图
                        }
                        else
                        {
                            GotoClassName="com.eldedex.app.Baidumap_Activity";//显示百度地图
                        }
                        CallQueryWin.Call_CUS_WHQueryWin(Cust_Activity.this, 0, true, cusno,true,false,false,GotoClassName,null);
                    }
                }

            }
        });

    }
    private void getMailDataSource(){
        CommDataInfo cinfo ;

        // Each row's callfunc decides what a tap does: mail, two phone numbers, and the address
        // for the map. FAX gets no setCallfunc call.
        cinfo = new CommDataInfo(0, "E_MAIL", getString(R.string.cust_activty_e_mail), "",R.drawable.sun_submenu, false,true);
        cinfo.setCallfunc(CommDataInfo.CALLMAIL);
        contractList.add(cinfo);


        cinfo = new CommDataInfo(1,"TEL1", getString(R.string.cust_activty_tel1),"", R.drawable.sun_submenu, false);
        cinfo.setCallfunc(CommDataInfo.CALLTEL);
        contractList.add(cinfo);


        cinfo = new CommDataInfo(1,"TEL2",getString(R.string.cust_activty_tel2),"",R.drawable.sun_submenu,false);
        cinfo.setCallfunc(CommDataInfo.CALLTEL);
        contractList.add(cinfo);


        cinfo = new CommDataInfo(1,"FAX",getString(R.string.cust_activty_fax),"",-1,false);
        contractList.add(cinfo);

        cinfo = new CommDataInfo(3,"ADR1",getString(R.string.cust_activty_adr),"",R.drawable.sun_submenu,false);
        cinfo.setCallfunc(CommDataInfo.CALLMAP);
        contractList.add(cinfo);

        cinfo = new CommDataInfo(2, "", "","", -1, false);
        contractList.add(cinfo);
    }

    private void getContractDataSource(){
        // Starts a new contractList. The WHMORE row has no label, preset text with an ellipsis as
        // its value, and a light orange text color.
        contractList =new ArrayList<>();
        CommDataInfo cinfo ;

        cinfo = new CommDataInfo(0, "CNT_MAN1", getString(R.string.cust_activty_cnt_man1), "",-1, false);
        contractList.add(cinfo);


        cinfo = new CommDataInfo(1,"CNT_MAN2",getString(R.string.cust_activty_cnt_man2),"",-1,false);
        contractList.add(cinfo);


        cinfo = new CommDataInfo(3, "WHMORE", "",  getString(R.string.cust_activty_wh_more)+"...", R.drawable.sun_submenu, false);
        cinfo.setTextColor(Common.getColor(Cust_Activity.this,R.color.light_orange));
        contractList.add(cinfo);
    }


    public ArrayList<CommDataInfo> getbasicDataSource(){
        // Replaces cuslist with a new list of five basic rows and returns that same list. The
        // salesperson row reads its code from SAL and opens the salesperson action, and the ADR2
        // row opens the map.
        cuslist=new ArrayList<>();
        CommDataInfo cinfo ;

        cinfo = new CommDataInfo(0,"SAL_NAME", getString(R.string.cust_activty_sal),"", R.mipmap.sun_submenu_normal, true);
        cinfo.setNoFieldName("SAL");
        cinfo.setCallfunc(CommDataInfo.CALLSALM);
        cuslist.add(cinfo);

        cinfo = new CommDataInfo(1,"CUS_ARE_NAME",getString(R.string.cust_activty_cus_are),"",-1,true);
        cinfo.setNoFieldName("CUS_ARE");
        cuslist.add(cinfo);

        cinfo = new CommDataInfo(1,"STR_DD",getString(R.string.cust_activty_sta_dd),"",-1,false);
        cuslist.add(cinfo);

        cinfo = new CommDataInfo(1, "ADR2",getString(R.string.cust_activty_addr2), "", R.drawable.sun_submenu,false);
        cinfo.setCallfunc(CommDataInfo.CALLMAP);
        cuslist.add(cinfo);

        cinfo = new CommDataInfo(3,"REM", getString(R.string.patrol_check_rem), "",  R.drawable.sun_submenu, false);
        cuslist.add(cinfo);

        return cuslist;
    }

    /**
     * Returns the index of the first row with the given date, or -1. getView calls it for each row
     * so that only the first row of each date shows the date; for dates d1, d1, d2 the label shows
     * on rows 0 and 2. The scan is linear, so drawing each row costs more as the list grows.
     */
    private int getPositionForSection(String section) {
        for (int i = 0; i < transAdapter.getCount(); i++) {
            transInfo info;
            info =  (transInfo) transAdapter.getItem(i);
            if (info.getBil_dd().equals(section)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * One transaction document as read from the response. isGroupLabVisible allows the date label,
     * and bindtothreeData always sets it to true.
     */
    static class transInfo {
        String  bil_id;
        String  bil_dd;
        String  bil_no;
        String  state;
        String  amtn;

        public boolean isGroupLabVisible() {
            return isGroupLabVisible;
        }

        public void setGroupLabVisible(boolean groupLabVisible) {
            isGroupLabVisible = groupLabVisible;
        }

        boolean isGroupLabVisible;
        public transInfo(String bil_id_, String bil_dd_, String bil_no_, String state_, String amtn_,boolean isShowGroupLab) {
            bil_id = bil_id_;
            bil_dd = bil_dd_;
            bil_no = bil_no_;
            state = state_;
            amtn = amtn_;
            isGroupLabVisible=isShowGroupLab;
        }
        public String getBil_id() {
            return bil_id;
        }

        public void setBil_id(String bil_id) {
            this.bil_id = bil_id;
        }

        public String getBil_dd() {
            return bil_dd;
        }

        public void setBil_dd(String bil_dd) {
            this.bil_dd = bil_dd;
        }

        public String getBil_no() {
            return bil_no;
        }

        public void setBil_no(String bil_no) {
            this.bil_no = bil_no;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getAmtn() {
            return amtn;
        }

        public void setAmtn(String amtn) {
            this.amtn = amtn;
        }

    }


    /**
     * Views of one transaction row, kept in the row's tag for reuse.
     */
    class transViewHolder {
        TextView item_bil_id;
        TextView item_bil_no;
        TextView item_bil_dd;
        TextView item_state;
        ImageView item_image;
        TextView item_amtn;

    }
    /**
     * Adapter over the list it is given, with the position as item id. getView reads rows through
     * the activity's transList, which is the same list object when built in getThreePage, while
     * filter rewrites this list in place.
     */
    class CustTransaction extends BaseAdapter {

        private ArrayList<transInfo> list;
        private Context context;

        public CustTransaction(ArrayList<transInfo> list,Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            transViewHolder tviewholder;
            transInfo tinfo=transList.get(position);
            if (null == convertView) {
                tviewholder = new transViewHolder();
                convertView = View.inflate(Cust_Activity.this,R.layout.cust_trans_item, null);

                tviewholder.item_bil_id = convertView.findViewById(R.id.item_bil_id);
                tviewholder.item_bil_no= convertView.findViewById(R.id.item_bil_no);
                tviewholder.item_state =  convertView.findViewById(R.id.item_state);
                tviewholder.item_amtn= convertView.findViewById(R.id.item_amtn);
                tviewholder.item_bil_dd = convertView.findViewById(R.id.item_bil_dd);
                tviewholder.item_image = convertView.findViewById(R.id.item_image);
                convertView.setTag(tviewholder);
            } else {
                tviewholder = (transViewHolder) convertView.getTag();
            }
            tviewholder.item_bil_dd.setText(tinfo.getBil_dd());
            tviewholder.item_bil_no.setText(tinfo.getBil_no());

            if(tinfo.isGroupLabVisible())
            {
                String sSection = tinfo.getBil_dd();
                if (position == getPositionForSection(sSection)) {
                    tviewholder.item_bil_dd.setVisibility(View.VISIBLE);
                } else {
                    tviewholder.item_bil_dd.setVisibility(View.GONE);
                }
            }
            else
            {
                tviewholder.item_bil_dd.setVisibility(View.GONE);
            }
            // The amount is parsed only to pick the color: negative values are red, others use the
            // title color, and an empty amount counts as 0. The text is shown as received.
            double amtn = 0.0;
            if(!TextUtils.isEmpty(tinfo.getAmtn())){
                amtn=Double.parseDouble(tinfo.getAmtn());
            }
            if(amtn<0)
            {
                tviewholder.item_amtn.setTextColor(ContextCompat.getColor(context, R.color.google_red));
            }
            else
            {
                tviewholder.item_amtn.setTextColor(ContextCompat.getColor(context, R.color.alert_title_color));
            }
            tviewholder.item_amtn.setText(tinfo.getAmtn());
            // The document type label is chosen by bil_id and ERP type, as in the click handler.
            // Unknown ids get an empty label, so a recycled row does not keep an old one.
            if(SunCompData.Pub_CompInfo.getErpType()==1){
                switch (tinfo.getBil_id()) {
                    case "SO":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_so_t));
                        break;

                    case "SA":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_sa_t));
                        break;

                    case "SB":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_sb_t));
                        break;

                    case "SR":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_sr_t));
                        break;

                    case "SD":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_sd_t));
                        break;

                    case "PO":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_po_t));
                        break;

                    case "PC":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_pc_t));
                        break;

                    case "PB":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_pb_t));
                        break;

                    case "PR":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_pr_t));
                        break;

                    case "PD":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_pd_t));
                        break;

                    default:
                        tviewholder.item_bil_id.setText("");
                        break;
                }
            }
            else{
                switch (tinfo.getBil_id()) {
                    case "SO":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_so));
                        break;

                    case "SA":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_sa));
                        break;

                    case "SB":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_sb));
                        break;

                    case "SR":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_sr));
                        break;

                    case "SD":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_sd));
                        break;

                    case "PO":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_po));
                        break;

                    case "PC":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_pc));
                        break;

                    case "PB":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_pb));
                        break;

                    case "PR":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_pr));
                        break;

                    case "PD":
                        tviewholder.item_bil_id.setText(Cust_Activity.this.getString(R.string.cust_activty_pd));
                        break;

                    default:
                        tviewholder.item_bil_id.setText("");
                        break;
                }
            }

            // State text has two wordings for two groups of bil_id; a state of T gives the first
            // string of the pair, and any other state gives the second.
            switch (tinfo.getBil_id()) {
                case "SA":
                case "SB":
                case "SD":
                case "PC":
                case "PB":
                case "PD":
                    if(tinfo.getState().equals("T")){
                        tviewholder.item_state.setText(Cust_Activity.this.getString(R.string.cust_activty_cls_ok));
                    }
                    else{
                        tviewholder.item_state.setText(Cust_Activity.this.getString(R.string.cust_activty_cls_nok));
                    }
                    break;


                case "SO":
                case "PO":
                    if(tinfo.getState().equals("T")){
                        tviewholder.item_state.setText(Cust_Activity.this.getString(R.string.cust_activty_cls_ok_1));
                    }
                    else{
                        tviewholder.item_state.setText(Cust_Activity.this.getString(R.string.cust_activty_cls_nok_1));
                    }
                    break;
            }

            return convertView;
        }
        public void filter(String charText,ArrayList<transInfo> arraylist) {
            // Rebuilds list from arraylist using a case-insensitive substring match in the default
            // locale; an empty query copies every row. A row is kept if the query appears in its
            // bill number, else its type label, else its date, else its state text, so each row is
            // added at most once. For example, the query 12 keeps bill number AB123. list is
            // cleared first, so arraylist must be a different list.
            String charText1 = charText.toLowerCase(Locale.getDefault());
            list.clear();
            if (charText1.length() == 0) {
                list.addAll(arraylist);
            } else {
                for ( transInfo info : arraylist) {
                    if (info.getBil_no().toLowerCase(Locale.getDefault()).contains(charText1)) {
                        list.add(info);
                    }
                    else
                    {
                        String bilid="";
                        if(SunCompData.Pub_CompInfo.getErpType()==1){
                            switch (info.getBil_id()) {
                                case "SO":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_so_t);
                                    break;

                                case "SA":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_sa_t);
                                    break;

                                case "SB":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_sb_t);
                                    break;

                                case "SR":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_sr_t);
                                    break;

                                case "SD":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_sd_t);
                                    break;

                                case "PO":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_po_t);
                                    break;

                                case "PC":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_pc_t);
                                    break;

                                case "PB":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_pb_t);
                                    break;

                                case "PR":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_pr_t);
                                    break;

                                case "PD":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_pd_t);
                                    break;

                                default:
                                    break;
                            }
                        }
                        else{
                            switch (info.getBil_id()) {
                                case "SO":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_so);
                                    break;

                                case "SA":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_sa);
                                    break;

                                case "SB":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_sb);
                                    break;

                                case "SR":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_sr);
                                    break;

                                case "SD":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_sd);
                                    break;

                                case "PO":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_po);
                                    break;

                                case "PC":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_pc);
                                    break;

                                case "PB":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_pb);
                                    break;

                                case "PR":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_pr);
                                    break;

                                case "PD":
                                    bilid = Cust_Activity.this.getString(R.string.cust_activty_pd);
                                    break;

                                default:
                                    break;
                            }
                        }
                        // The type label is built as getView builds it, so matching follows the
                        // text the user sees.
                        if(bilid.toLowerCase(Locale.getDefault()).contains(charText1))
                        {
                            list.add(info);
                        }
                        else
                        {
                            //用时间比对
                            if(info.getBil_dd().toLowerCase(Locale.getDefault()).contains(charText1))
                            {
                                list.add(info);
                            }
                            else
                            {
                                // State text follows getView's grouping. Other ids give an empty
                                // string, which matches only an empty query, and that case is
                                // handled above.
                                String clsStr="";
                                switch (info.getBil_id()) {
                                    case "SA":
                                    case "SB":
                                    case "SD":
                                    case "PC":
                                    case "PB":
                                    case "PD":
                                        if(info.getState().equals("T")){
                                            clsStr=Cust_Activity.this.getString(R.string.cust_activty_cls_ok);
                                        }
                                        else{
                                            clsStr=Cust_Activity.this.getString(R.string.cust_activty_cls_nok);
                                        }
                                        break;


                                    case "SO":
                                    case "PO":
                                        if(info.getState().equals("T")){
                                            clsStr=Cust_Activity.this.getString(R.string.cust_activty_cls_ok_1);
                                        }
                                        else{
                                            clsStr=Cust_Activity.this.getString(R.string.cust_activty_cls_nok_1);
                                        }
                                        break;

                                    default:
                                        break;
                                }
                                if(clsStr.toLowerCase(Locale.getDefault()).contains(charText1)) {
                                    list.add(info);
                                }
                            }

                        }
                    }
                }
            }
        }
    }
}
