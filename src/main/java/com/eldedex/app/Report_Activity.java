/*
 * Lists the reports the server returns for the logged-in user and sends the user on to a report's
 * filter screen. onCreate builds the adapter before the first request, because the server callback
 * appends into that adapter's list. Each request shows the title progress bar and takes a new
 * sequence number. Only the callback holding the latest number hides the bar and appends its rows.
 * Refreshing empties the list and reloads. A tap opens Report_Filter_Activity when the row's PGM
 * is "T", and otherwise shows the row's RPT_REM in an alert.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.data.RptInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Report_Activity extends BaseActivity {

    private TitleTextView title_textView;

    private ListView RpxList;
    private SunListAdapter ReportAdapter;

    private SunImageButton BackBtn;
    private SunImageButton SetupBtn;
    RequestManager requestManager;
    /**
     * Sequence number of the newest request; the callbacks compare their captured copy against it
     * and ignore stale replies. Example: two quick refreshes take 1 and 2, so when reply 1 arrives
     * loadSeq is 2 and reply 1 is dropped.
     */
    private int loadSeq = 0;

    /**
     * Caches one row's child views and is kept as the row's tag, so a recycled row skips the
     * findViewById calls.
     */
    private class ViewHolder {
        public TextView contactitem_group_lab;          // 分组字母
        public TextView contactitem_no_lab;             // 单别／單號
        public TextView contactitem_name_lab;           // 名称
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
        setContentView(R.layout.activity_report);

        // Glide manager bound to this activity's lifecycle; getView uses it for the row icon.
        requestManager = GlideApp.with(this);

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.query_report_title));

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);

        BackBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setText(getString(R.string.app_refrush));
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SetRpxListViewData only appends, so the shared list is emptied and redrawn
                // first; without this a refresh would show every report twice.
                List<Object> _TPC = ReportAdapter.getItem();
                _TPC.clear();

                ReportAdapter.notifyDataSetChanged();

                Exec_BilReport_Count_Rpt();
            }
        });

        initListView();

        // Must follow initListView, since the reply is written into ReportAdapter's list.
        Exec_BilReport_Count_Rpt();
    }

    /**
     * Turns each object of the reply's "Data" array into an RptInfo, appends it to the adapter
     * list and redraws once. A missing or empty array changes nothing. BIL_NO, image count and the
     * three flags are reset for every entry, and ITEM_INDEX is the entry's index inside this
     * reply, from 0 to n-1.
     */
    private void SetRpxListViewData(JSONObject _jo1) {
        JSONObject _jo;
        JSONArray JoArry;
        RptInfo _info;

        boolean HasDataChange = false;

        JoArry = _jo1.optJSONArray("Data");
        if (JoArry != null) {
            if (JoArry.length() > 0) {
                List<Object> items = ReportAdapter.getItem();

                for (int i = 0; i < JoArry.length(); i++) {
                    _jo = JoArry.optJSONObject(i);

                    _info = new RptInfo();

                    _info.setBIL_ID(_jo.optString("RPT_BIL_ID"));
                    _info.setBIL_NO("");
                    _info.setRPT_FILENAME(_jo.optString("RPT_FILENAME"));
                    _info.setRPT_MODID(_jo.optString("RPT_MODID"));
                    _info.setRPT_REM(_jo.optString("RPT_REM"));

                    // Is true only for the exact string "T"; a missing key yields "" and so false.
                    _info.setRPT_IS_USRDEF(_jo.optString("RPT_IS_USRDEF").equals("T"));
                    _info.setPGM(_jo.optString("PGM"));

                    _info.setIMAGE_COUNT(0);

                    _info.setITEM_INDEX(i);
                    _info.setisGetBilImage(false);
                    _info.setisShowProgress(false);
                    _info.setisShowMsg(false);

                    items.add(_info);
                    HasDataChange = true;
                }
            }
        }

        //如果有更新数据
        if (HasDataChange) {
            ReportAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the adapter over a new empty list and wires the row click. getView and the click
     * handler both index that same list by position.
     */
    private void initListView() {
        RpxList = findViewById(R.id.RpxList);

        List<Object> items = new ArrayList<>();

        ReportAdapter = new SunListAdapter(items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                RptInfo _info;
                ViewHolder holder;

                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(Report_Activity.this,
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

                    holder.contactitem_gotoimg = (ImageView) convertView
                            .findViewById(R.id.contactitem_gotoimg);

                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                _info = (RptInfo) ReportAdapter.getItem().get(position);

                // The shared row layout has a group label and a checkbox, and this list uses
                // neither.
                holder.contactitem_group_lab.setVisibility(View.GONE);
                holder.contactitem_select_chk.setVisibility(View.GONE);

                // Every row gets the same icon. When GlideUtils.isServerUpdated() is true it loads
                // through Glide with no disk cache and no animation. Otherwise it is set directly
                // as the view's background, not its image source.
                if (GlideUtils.isServerUpdated()) {
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .fallback(R.mipmap.as_browser)
                            .error(R.mipmap.as_browser)
                            .placeholder(R.mipmap.as_browser)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .downsample(DownsampleStrategy.AT_LEAST)
                            .dontAnimate();

                    requestManager
                            .asBitmap()
                            .load(R.mipmap.as_browser)
                            .apply(options)
                            .transition(new BitmapTransitionOptions().dontTransition())
                            .into(holder.contactitem_link_img);
                } else {
                    holder.contactitem_link_img.setBackgroundResource(R.mipmap.as_browser);
                }

                holder.contactitem_name_lab.setVisibility(View.VISIBLE);
                // The name label shows RPT_REM and the number label shows RPT_FILENAME.
                holder.contactitem_name_lab.setText(_info.getRPT_REM());
                holder.contactitem_no_lab.setVisibility(View.VISIBLE);
                holder.contactitem_no_lab.setText(_info.getRPT_FILENAME());

                holder.contactitem_gotoimg.setVisibility(View.VISIBLE);
                // setPadding takes pixels: 3 on the left and 6 on the right.
                holder.contactitem_gotoimg.setPadding(3, 0, 6, 0);

                // The filled convertView goes to SunListAdapter.getView, whose return value
                // becomes the row.
                return super.getView(position, convertView, parent);
            }

        };

        RpxList.setAdapter(ReportAdapter);

        RpxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header or footer, so the click position indexes the backing list
                // directly.
                RptInfo _info = (RptInfo) ReportAdapter.getItem().get(position);

                // Only PGM exactly "T" leads on to the filter screen, with the whole RptInfo
                // passed as the "RptInfo" extra.
                if (_info.getPGM().equals("T")) {
                    Intent intent = new Intent();
                    intent.putExtra("RptInfo", _info);
                    intent.setClass(Report_Activity.this, Report_Filter_Activity.class);

                    startActivity(intent);
                } else {
                    Common.ShowRightAlert(Report_Activity.this, _info.getRPT_REM());
                }
            }
        });
    }

    /**
     * Starts a server call to "Get_BilReport_Count_Rpt" with no parameters and the login id. The
     * progress bar is shown first, and the sequence number is taken before the call so both
     * callbacks can check it.
     */
    private void Exec_BilReport_Count_Rpt() {
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        final int seq = ++loadSeq;

        SunHandler.ExecSunServerProc(SunCompData,
                "Get_BilReport_Count_Rpt",
                null,
                SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        // A stale error leaves the progress bar to the newer request still
                        // running.
                        if (seq != loadSeq) return;
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        if (seq != loadSeq) return;
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);

                        // Rows are appended only for the newest request, which avoids mixing
                        // replies from overlapping refreshes.
                        SetRpxListViewData(JsonObj);
                    }
                });
    }
}
