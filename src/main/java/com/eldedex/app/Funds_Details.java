/*
 * Shows a paged list of fund entries fetched from the server procedure MonDE_GetData_Detail, with
 * a group label on the first row of each BB_DD value. onCreate adds a load-more footer, builds the
 * adapter and asks for the first page. Each query sends the number of rows already held plus the
 * search conditions, and the success callback appends the returned rows and decides whether
 * another page is wanted. The scroll listener asks for the next page when the bottom is reached
 * and DataNeedLoadNext is set. Tapping a row opens BillBody_Details with that row's raw JSON.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.eldedex.R;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.data.FundsInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Funds_Details extends BaseActivity {

    private TitleTextView title_textView;                   //标题
    private SunImageButton BackBtn;                         //返回按钮
    private ListView funds_details_list;                    //ListView
    private View loadMoreView;                              //底部加载条
    /**
     * Picks which amount each row shows: AMT_DC when true, AMTN_DC when false.
     */
    private boolean isShowCurAmt = false;                   //是否显示原币金额

    /**
     * Set by RefrushListViewData when the server reply suggests more rows, and cleared at the
     * start of every query, so the many onScroll calls made while a request is pending cannot
     * start a second one.
     */
    private boolean DataNeedLoadNext = false;               //数据是否需要继续加载

    RequestManager mRequestManager;                          //Glide对象
    private SunListAdapter adapter;

    //自定义VIEWHOLDER
    private class ViewHolder {
        /**
         * Cached child views of one querywin_list_item row, stored as the row's tag so a recycled
         * row skips the findViewById lookups.
         */
        public TextView contactitem_group_lab;
        public CheckBox contactitem_select_chk;
        public ImageView contactitem_link_img;
        public TextView contactitem_no_lab;
        public TextView contactitem_name_lab;
        public TextView contactitem_date_lab;
        public TextView contactitem_usr_lab;
        public ImageView contactitem_gotoimg;
    }

    //刷新ListView数据
    private void RefrushListViewData(JSONObject _jo1){
        // Stays false for an empty page, so the adapter is only notified when rows were really
        // added.
        boolean HasDataChange = false;
        JSONArray _ja1 = _jo1.optJSONArray("Data");
        int OneQueryCount = _jo1.optInt("OneQueryCount");
        int DataCount = _jo1.optInt("DataCount");
        // A full page means more may follow: OneQueryCount 20 with DataCount 20 sets the flag,
        // DataCount 15 does not. optInt gives 0 for a missing key, so a reply without DataCount
        // ends paging.
        if (DataCount != 0 && OneQueryCount <= DataCount) {
            DataNeedLoadNext = true;
        }
        if(_ja1!=null && _ja1.length()>0){
            // Rows are appended to the list returned by adapter.getItem(), the list that getView
            // reads and whose size is sent as OLDDATACOUNT.
            List<Object> items = adapter.getItem();
            JSONObject _jo11;   FundsInfo _info;
            for (int i = 0; i < _ja1.length(); i++) {
                _jo11 = _ja1.optJSONObject(i);
                _info = GetFundsInfo(_jo11);
                items.add(_info);
                HasDataChange = true;
            }
        }
        if(HasDataChange){
            adapter.notifyDataSetChanged();
        }
        // Once no further page is expected the footer is dropped; it is only added in onCreate, so
        // it does not come back for this screen.
        if (!DataNeedLoadNext) {
            if(funds_details_list.getFooterViewsCount()>0){
                funds_details_list.removeFooterView(loadMoreView);
            }
        }
    }

    //详情信息
    private FundsInfo GetFundsInfo(JSONObject Josn) {
        // optString gives an empty string for absent keys, so missing fields show blank;
        // ROW_DATA_JOSN is only set when the key exists.
        FundsInfo _info = new FundsInfo();
        _info.setBACC_NO(Josn.optString("BACC_NO"));
        _info.setBACC_NAME(Josn.optString("BACC_NAME"));
        _info.setCUR_ID(Josn.optString("CUR_ID"));
        _info.setCUR_NAME(Josn.optString("CUR_NAME"));
        _info.setTYPE_ID((Josn.optString("TYPE_ID")));
        _info.setREM(Josn.optString("REM"));
        _info.setAMTN_DC(Josn.optString("AMTN_DC"));
        _info.setAMT_DC(Josn.optString("AMT_DC"));
        _info.setBB_NO(Josn.optString("BB_NO"));
        _info.setBB_DD(Josn.optString("BB_DD"));
        _info.setTYPE_NAME(Josn.optString("TYPE_NAME"));
        if (Josn.has("ROW_DATA_JOSN")) {
            _info.setRow_Data_Josn(Josn.optString("ROW_DATA_JOSN"));
        }
        return _info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funds_details);

        // Kept so the scroll listener can pause and resume Glide image requests for this activity.
        mRequestManager = Glide.with(this);

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.funds_bq_details));
        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Funds_Details.this.finish();
            }
        });

        funds_details_list = findViewById(R.id.funds_details_list);
        loadMoreView = View.inflate(Funds_Details.this, R.layout.load_more, null);   //填充加载更多布局
        // The footer goes on before initListView sets the adapter, as older Android versions
        // require.
        funds_details_list.addFooterView(loadMoreView);                                  //添加底部加载条
        initListView();
        // First page request; the item list is still empty, so OLDDATACOUNT is 0.
        ExecMonDE_GetData_Detail();
    }

    //初始化数据适配器
    private void initListView() {
        List<Object> items = new ArrayList<>();
        adapter = new SunListAdapter(items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A new row view is inflated only when ListView has none to recycle; otherwise the
                // cached holder is reused.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(Funds_Details.this, R.layout.querywin_list_item, null);
                    holder.contactitem_group_lab = convertView.findViewById(R.id.contactitem_group_lab);
                    holder.contactitem_select_chk = convertView.findViewById(R.id.contactitem_select_chk);
                    holder.contactitem_link_img = convertView.findViewById(R.id.contactitem_link_img);
                    holder.contactitem_no_lab = convertView.findViewById(R.id.contactitem_no_lab);
                    holder.contactitem_name_lab = convertView.findViewById(R.id.contactitem_name_lab);
                    holder.contactitem_date_lab = convertView.findViewById(R.id.contactitem_date_lab);
                    holder.contactitem_usr_lab = convertView.findViewById(R.id.contactitem_usr_lab);
                    holder.contactitem_gotoimg = convertView.findViewById(R.id.contactitem_gotoimg);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                FundsInfo _info = (FundsInfo) adapter.getItem().get(position);
                //分组设置
                String sSection = _info.getBB_DD();
                // The group label shows only on the first row with a given BB_DD: for dates A, A,
                // B the label appears at positions 0 and 2. Each call scans the list from the
                // start.
                int section = getPositionForSection(sSection);
                if (position == section) {
                    holder.contactitem_group_lab.setVisibility(View.VISIBLE);
                    holder.contactitem_group_lab.setText(sSection);
                } else {
                    holder.contactitem_group_lab.setVisibility(View.GONE);
                }
                //单号栏
                holder.contactitem_no_lab.setVisibility(View.VISIBLE);
                holder.contactitem_no_lab.setText(_info.getBB_NO());
                //账户信息
                holder.contactitem_name_lab.setVisibility(View.VISIBLE);
                // Joins BACC_NAME, CUR_NAME and REM with commas, skipping empty parts, e.g.
                // "Cash,USD" when REM is empty.
                String nameStr = _info.getBACC_NAME();
                if (!TextUtils.isEmpty(_info.getCUR_NAME())) {
                    nameStr += "," + _info.getCUR_NAME();
                }
                if (!TextUtils.isEmpty(_info.getREM())) {
                    nameStr += "," + _info.getREM();
                }
                holder.contactitem_name_lab.setText(nameStr);
                holder.contactitem_date_lab.setVisibility(View.VISIBLE);
                holder.contactitem_date_lab.setText(_info.getTYPE_NAME());
                holder.contactitem_usr_lab.setVisibility(View.VISIBLE);
                if (isShowCurAmt) {
                    holder.contactitem_usr_lab.setText(_info.getAMT_DC());
                } else {
                    holder.contactitem_usr_lab.setText(_info.getAMTN_DC());
                }
                holder.contactitem_gotoimg.setVisibility(View.VISIBLE);
                holder.contactitem_gotoimg.setPadding(3, 0, 6, 0);
                holder.contactitem_select_chk.setVisibility(View.GONE);
                holder.contactitem_link_img.setVisibility(View.GONE);
                return super.getView(position, convertView, parent);
            }
        };
        funds_details_list.setAdapter(adapter);
        // ListView滚动监听
        funds_details_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            /**
             * onScrollStateChanged是当滚动状态改变时调用
             */
            @Override
            public void onScrollStateChanged(final AbsListView view, int scrollState) {
                //scrollState的三种状态：
                //SCROLL_STATE_TOUCH_SCROLL是拖动状态
                //SCROLL_STATE_FLING是滑动状态
                //SCROLL_STATE_IDLE是静止状态
                if (SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    //触摸后滚动
                    View CurFocus = getCurrentFocus();
                    // Starting a drag clears focus from whichever view holds it.
                    if (CurFocus != null) {
                        CurFocus.clearFocus();
                    }
                }
                //Glide加载
                switch (scrollState) {
                    // Image loading is paused only while flinging and resumed when the list is
                    // idle or dragged.
                    case SCROLL_STATE_IDLE:
                        mRequestManager.resumeRequests(); //静止时恢复加载
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        mRequestManager.resumeRequests(); //拖动时恢复加载
                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING://手指抛动时
                        mRequestManager.pauseRequests(); //快速滚动时，停止加载
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer, so this holds once the footer is on screen:
                // first 10, visible 8, total 18 reaches the bottom. The flag check plus its reset
                // in the query method means one request per page.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (DataNeedLoadNext) {
                        ExecMonDE_GetData_Detail();
                    }
                }
            }
        });
        funds_details_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Footer rows report id -1; skipping them keeps position within the item list,
                // which matches list indexes because no header views are added.
                if (id == -1) {
                    return;
                }
                FundsInfo _info = (FundsInfo) adapter.getItem().get(position);
                Intent intent = new Intent();
                // The detail screen gets this screen's title and the row's raw JSON string.
                intent.putExtra("TitleString", title_textView.getTitleText());
                intent.putExtra("ROW_DATA_JOSN", _info.getRow_Data_Josn());
                intent.setClass(Funds_Details.this, BillBody_Details.class);
                startActivity(intent);
            }
        });
    }

    //得到首次出现该分组值的位置
    private int getPositionForSection(String section) {
        // Stays -1 when no row has the given BB_DD, so the caller then hides the group label.
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {  //遍历列表数据
            FundsInfo _info = (FundsInfo) adapter.getItem().get(i);  //获取数据实例
            String itemSection = _info.getBB_DD(); //获取分组值
            if (itemSection.equals(section)) {  //若其等于需要的分组值则返回该Position，并跳出循环
                position = i;
                break;
            }
        }
        return position;
    }

    //获取查询数据
    private void ExecMonDE_GetData_Detail() {
        //查询条件设置
        DataNeedLoadNext = false;

        // Stays an empty string when the launching intent carries no BACC_NO_SEL extra.
        String BACC_NO_SEL = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("BACC_NO_SEL")) {
                BACC_NO_SEL = bundle.getString("BACC_NO_SEL");
            }
        }

        JSONObject _jo = new JSONObject();
        try {
            // The count of rows already loaded; after two 20-row pages this sends 40.
            _jo.put("OLDDATACOUNT", adapter.getItem().size()); //参数要求传此值
            _jo.put("BACC_NO_SEL", BACC_NO_SEL);
            //调用装载查询条件
            Funds_Search.LoadSearchCondition(Funds_Details.this, _jo, SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId());
        } catch (JSONException c) {
            // On a JSON failure no request is sent and DataNeedLoadNext stays false, so scrolling
            // will not retry.
            SunToast.makeText(Funds_Details.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        //查询业务处理
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        // The callbacks only touch the progress bar and the list; on error DataNeedLoadNext stays
        // false, so no further page is requested.
        SunHandler.ExecSunServerProc(SunCompData, "MonDE_GetData_Detail", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, final JSONObject JsonObj, byte[] RecvFile) {
                // The progress bar is hidden before the rows are appended, whatever the reply
                // holds.
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                RefrushListViewData(JsonObj);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only delegates to the base class; no extra teardown is done here.
        super.onDestroy();
    }


}
