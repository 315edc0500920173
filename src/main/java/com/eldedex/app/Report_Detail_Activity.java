/*
 * Shows the detail rows of the report named by the REPORTNAME extra, one page at a time. Each
 * request sends the count of rows already loaded, REPORTNAME and the saved search conditions to
 * "Report_GetData_Detail". Rows in the reply are appended as ReportInfo. DataNeedLoadNext gates
 * paging: each request clears it, the reply may set it again, and scrolling to the end with it set
 * fetches the next page. When no page is left, the "load more" footer is removed. Rows are grouped
 * by BIL_DD under a header, and a tap opens BillBody_Details with that row's ROW_DATA_JOSN.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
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
import com.eldedex.data.ReportInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Report_Detail_Activity extends BaseActivity {
    private TitleTextView title_textView;

    private SunListAdapter adapter; /* 适配器 */

    private View loadMoreView;

    private ListView funds_details_list;

    private SunImageButton BackBtn;

    /**
     * When true, the name label shows Content_no_amt instead of Content_no; it starts false and
     * nothing here changes it.
     */
    private boolean isShowCurAmt = false;

    /**
     * Comes from the "REPORTNAME" extra and stays null when the extra is absent. Every request
     * sends it, and it keys the saved search conditions.
     */
    private String REPORTNAME;

    /**
     * True only while the last reply said more rows remain. The scroll listener reads it to decide
     * whether reaching the end fetches another page.
     */
    private boolean DataNeedLoadNext = false;

    RequestManager mRequestManager;

    private class ViewHolder {
        public TextView contactitem_group_lab;          // 分组字母
        public TextView contactitem_no_lab;             // 单别／單號
        public TextView contactitem_name_lab;           // 名称
        public TextView contactitem_usr_lab;
        public TextView contactitem_date_lab;
        public CheckBox contactitem_select_chk;         // 选择框
        public ImageView contactitem_link_img;          // 图片
        public ImageView contactitem_gotoimg;           // 跳转图片
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Called when the activity is first created.
     */
    /////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_funds_details);

        // The scroll listener pauses this manager during a fling and resumes it on idle or touch.
        mRequestManager = Glide.with(this);

        //传入的APK参数
        Bundle bundle = getIntent().getExtras();

        title_textView = findViewById(R.id.title_textView);

        if (bundle != null) {
            if (bundle.containsKey("title_label"))
                title_textView.setTitleText(bundle.getString("title_label"));
            if (bundle.containsKey("REPORTNAME"))
                REPORTNAME = bundle.getString("REPORTNAME");
        }

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        funds_details_list = findViewById(R.id.funds_details_list);

        // The footer is added before initListView sets the adapter, because older Android releases
        // reject addFooterView after setAdapter. The footer also counts in totalItemCount and
        // reports id -1 when clicked.
        loadMoreView = View.inflate(this, R.layout.load_more, null);

        funds_details_list.addFooterView(loadMoreView);

        initListView();

        // The first request runs with an empty list, so OLDDATACOUNT is 0.
        Exec_GetData_Detail();
    }

    /**
     * Appends one page and decides whether another exists. Paging continues only if DataCount is
     * nonzero and OneQueryCount is no larger than it. Example: OneQueryCount 20 and DataCount 20
     * keeps paging, while DataCount 7 stops it. Missing keys read as 0, which stops paging.
     */
    private void RefrushListViewData(JSONObject _jo1) {
        int length;
        JSONArray _ja1;
        boolean HasDataChange = false;
        int OneQueryCount;
        int DataCount;

        _ja1 = _jo1.optJSONArray("Data");
        OneQueryCount = _jo1.optInt("OneQueryCount");
        DataCount = _jo1.optInt("DataCount");
        if (DataCount != 0 && OneQueryCount <= DataCount)
            DataNeedLoadNext = true;

        length = _ja1.length();
        if (length > 0) {
            List<Object> items = adapter.getItem();
            for (int i = 0; i < length; i++) {
                JSONObject _jo11 = _ja1.optJSONObject(i);
                ReportInfo _info = GetReportInfo(_jo11);
                items.add(_info);
                HasDataChange = true;
            }
        }

        // The adapter is redrawn only when the page added rows.
        if (HasDataChange)
            adapter.notifyDataSetChanged();

        // Once no page remains the footer is removed, and the count check keeps it from being
        // removed twice. Nothing here adds it back.
        if (!DataNeedLoadNext
                && funds_details_list.getFooterViewsCount() > 0)
            funds_details_list.removeFooterView(loadMoreView);
    }

    /**
     * Copies each known key only when the object has it, so absent keys keep ReportInfo's own
     * defaults instead of becoming "".
     */
    private ReportInfo GetReportInfo(JSONObject Josn) {
        ReportInfo _info;

        _info = new ReportInfo();

        if (Josn.has("Content_lab"))
            _info.setContent_lab(Josn.optString("Content_lab"));
        if (Josn.has("Content_value"))
            _info.setContent_value(Josn.optString("Content_value"));
        if (Josn.has("Content_date"))
            _info.setContent_date(Josn.optString("Content_date"));
        if (Josn.has("Content_no"))
            _info.setContent_no(Josn.optString("Content_no"));
        if (Josn.has("Content_no_amt"))
            _info.setContent_no_amt(Josn.optString("Content_no_amt"));
        if (Josn.has("Content_id"))
            _info.setContent_id(Josn.optString("Content_id"));
        if (Josn.has("Content_state"))
            _info.setContent_state(Josn.optString("Content_state"));
        if (Josn.has("Title_data"))
            _info.setTitle_data(Josn.optString("Title_data"));
        if (Josn.has("Title_value"))
            _info.setTitle_value(Josn.optString("Title_value"));

        if (Josn.has("Gotoclass"))
            _info.setGotoclass(Josn.optString("Gotoclass"));
        if (Josn.has("TYPE_ID"))
            _info.setTYPE_ID(Josn.optString("TYPE_ID"));
        if (Josn.has("BIL_NO"))
            _info.setBIL_NO(Josn.optString("BIL_NO"));
        if (Josn.has("BIL_DD"))
            _info.setBIL_DD(Josn.optString("BIL_DD"));

        // The raw row JSON is kept as a string and handed whole to BillBody_Details on tap.
        if (Josn.has("ROW_DATA_JOSN"))
            _info.setRow_Data_Josn(Josn.optString("ROW_DATA_JOSN"));

        return _info;
    }

    //初始化界面ListView
    private void initListView() {
        List<Object> items = new ArrayList<>();

        adapter = new SunListAdapter(items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                ReportInfo _info;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(Report_Detail_Activity.this,
                            R.layout.querywin_list_item, null);

                    holder.contactitem_group_lab = (TextView) convertView
                            .findViewById(R.id.contactitem_group_lab);
                    holder.contactitem_select_chk = (CheckBox) convertView
                            .findViewById(R.id.contactitem_select_chk);
                    holder.contactitem_link_img = (ImageView) convertView
                            .findViewById(R.id.contactitem_link_img);
                    holder.contactitem_no_lab = (TextView) convertView
                            .findViewById(R.id.contactitem_no_lab);
                    holder.contactitem_name_lab = (TextView) convertView
                            .findViewById(R.id.contactitem_name_lab);
                    holder.contactitem_date_lab = (TextView) convertView
                            .findViewById(R.id.contactitem_date_lab);
                    holder.contactitem_usr_lab = (TextView) convertView
                            .findViewById(R.id.contactitem_usr_lab);
                    holder.contactitem_gotoimg = (ImageView) convertView
                            .findViewById(R.id.contactitem_gotoimg);
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                // A group header shows BIL_DD only on the first row carrying that value. Example:
                // BIL_DD values A, A, B put headers on rows 0 and 2. Rows with equal BIL_DD must
                // be adjacent, or a later run of the same value gets no header.
                _info = (ReportInfo) adapter.getItem().get(position);
                String sSection = _info.getBIL_DD();
                if (position == getPositionForSection(sSection)) {
                    holder.contactitem_group_lab.setVisibility(View.VISIBLE);
                    holder.contactitem_group_lab.setText(sSection);
                } else {
                    holder.contactitem_group_lab.setVisibility(View.GONE);
                }
                holder.contactitem_no_lab.setVisibility(View.VISIBLE);
                // The number label shows Content_value, the date label shows BIL_NO and the user
                // label shows Content_id. setMaxWidth takes pixels.
                holder.contactitem_no_lab.setText(_info.getContent_value());
                holder.contactitem_date_lab.setMaxWidth(90);
                holder.contactitem_date_lab.setVisibility(View.VISIBLE);
                holder.contactitem_date_lab.setText(_info.getBIL_NO());

                holder.contactitem_usr_lab.setMaxWidth(90);
                holder.contactitem_usr_lab.setVisibility(View.VISIBLE);
                holder.contactitem_usr_lab.setText(_info.getContent_id());

                holder.contactitem_name_lab.setVisibility(View.VISIBLE);

                if (isShowCurAmt)
                    holder.contactitem_name_lab.setText(_info.getContent_no_amt());
                else
                    holder.contactitem_name_lab.setText(_info.getContent_no());

                holder.contactitem_gotoimg.setVisibility(View.VISIBLE);
                holder.contactitem_gotoimg.setPadding(3, 0, 6, 0);

                // The checkbox and icon are hidden, because the shared row layout includes them.
                holder.contactitem_select_chk.setVisibility(View.GONE);
                holder.contactitem_link_img.setVisibility(View.GONE);

                return super.getView(position, convertView, parent);
            }
        };

        funds_details_list.setAdapter(adapter);

        funds_details_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // This fires when the last visible position reaches the total, which counts the
                // footer. Example: 20 rows plus the footer make 21, so first 15 with 6 visible
                // triggers a load. Exec_GetData_Detail clears the flag at once, so the repeated
                // onScroll calls during the request do not send duplicates.
                if (((firstVisibleItem + visibleItemCount) == totalItemCount)
                        && DataNeedLoadNext) {
                    // 拖到listview的最後一條項目,自動加載更多數據
                    Exec_GetData_Detail();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starting a touch scroll takes focus away from whichever view holds it.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    View currentFocus = getCurrentFocus();
                    if (null != currentFocus)
                        currentFocus.clearFocus();
                }

                // Image requests are paused during a fling and resumed on idle or touch scrolling.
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
                }
            }
        });

        funds_details_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Clicks on the footer carry id -1 and are ignored; its position is past the end
                // of the backing list.
                if (id == -1L) return;

                // The list has no header view, so a row's position indexes the backing list
                // directly.
                ReportInfo _info = (ReportInfo) adapter.getItem().get(position);

                //显示订单实体内容

                Intent intent = new Intent();
                // The current title and the row's raw JSON are the only data passed to the detail
                // screen.
                intent.putExtra("TitleString",
                        title_textView.getTitleText());

                intent.putExtra("ROW_DATA_JOSN", _info.getRow_Data_Josn());
                intent.setClass(Report_Detail_Activity.this,
                        BillBody_Details.class);

                startActivity(intent);

            }
        });

    }

    /**
     * Scans from the top and returns the index of the first row whose BIL_DD equals section, or -1
     * when none does.
     */
    private int getPositionForSection(String section) {
        for (int i = 0; i < adapter.getCount(); i++) {
            ReportInfo _info;
            _info = (ReportInfo) adapter.getItem().get(i);

            String firstChar = _info.getBIL_DD();
            if (firstChar.equals(section))
                return i;
        }

        return -1;
    }

    /**
     * Requests the next page. The flag is cleared first so scrolling cannot trigger a second
     * request while this one is pending. OLDDATACOUNT is the number of rows already held, so with
     * 40 rows loaded the request sends 40. Report_Search.LoadSearchCondition receives the same
     * _jo, together with the company number, system user id and REPORTNAME.
     */
    private void Exec_GetData_Detail() {
        JSONObject _jo = new JSONObject();

        DataNeedLoadNext = false;

        //初始列数
        try {
            _jo.put("OLDDATACOUNT", adapter.getItem().size());
            _jo.put("REPORTNAME", REPORTNAME);

            Report_Search.LoadSearchCondition(this, _jo, SunCompData.Pub_CompInfo.getCompNo(),
                    SunCompData.Pub_CompInfo.getSysUserId(), REPORTNAME);

        } catch (JSONException e) {
            // On a JSON failure a toast is shown and the method returns before the progress bar
            // appears. The flag stays false, so scrolling does not retry.
            SunToast.makeText(Report_Detail_Activity.this,
                    getString(R.string.app_error_josn), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);

        SunHandler.ExecSunServerProc(SunCompData,
                "Report_GetData_Detail",
                _jo,
                SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        // After an error the flag stays false, so reaching the end of the list no
                        // longer requests more.
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);

                        RefrushListViewData(JsonObj);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
