/*
 * Shows a list of pages fetched from the server, each row with a count badge that a later per-page
 * query fills in. onCreate builds the list and calls the server procedure SysShow_GetPageInfo.
 * SetListViewData turns its reply into AuditTabInfo rows and then starts QueryDataCount. That
 * method runs on a pool thread and sends SysShow_GetDataCount for one page at a time, waiting on
 * two volatile flags until the reply or error for that page clears them. The worker sends its
 * progress-bar and toast changes through myHandler, and tapping a row opens a query window for
 * that page.
 */
package com.eldedex.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.common.ThreadPoolUtil;
import com.eldedex.data.AuditTabInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.BadgeView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SysShow_Activity extends BaseActivity {
    private TitleTextView title_textView;
    private SunImageButton BackBtn, SetupBtn;
    private ListView sysshow_list;
    private SunListAdapter adapter;

    /**
     * IsQueryDataCount is true while a count sweep runs, and clearing it from finish or onDestroy
     * stops the sweep. IsQueryDataCount_Item is true while one page's count request is
     * outstanding, and its callback clears it so the worker can send the next request.
     */
    private volatile boolean IsQueryDataCount, IsQueryDataCount_Item;

    /**
     * Receives messages from the worker: 10001 shows the title progress bar, 10002 hides it and
     * 10003 shows the JSON error toast. Other codes are ignored. It is created with no looper
     * argument while the activity is built, so it runs on the main thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10001:
                    if (title_textView != null) {
                        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
                    }
                    break;
                case 10002:
                    if (title_textView != null) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }
                    break;
                case 10003:
                    SunToast.makeText(SysShow_Activity.this, getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sysshow);

        // QueryDataCount returns at once while this flag is true, so it starts cleared.
        IsQueryDataCount = false;

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.main_menu_sysshow));
        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setText(getString(R.string.app_refrush));
        SetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh only queries the counts again for the rows already listed. It does not
                // reload the page list.
                QueryDataCount();
            }
        });
        sysshow_list = this.findViewById(R.id.sysshow_list);
        initSysShowList();

        // The counts are requested only after this reply has filled the rows.
        ExecSysShow_GetPageInfo();
    }

    private void initSysShowList() {
        List<Object> items = new ArrayList<Object>();
        // The adapter starts empty, and SetListViewData later fills the same backing list in
        // place.
        adapter = new SunListAdapter(items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A recycled row reuses the holder stored in its tag, so findViewById runs only
                // when a new row is inflated.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(SysShow_Activity.this, R.layout.main_list_item, null);
                    holder.itemlayout = convertView.findViewById(R.id.itemlayout);
                    holder.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);
                    holder.group_item_title_tv = convertView.findViewById(R.id.group_item_title_tv);
                    holder.content_image = convertView.findViewById(R.id.content_image);
                    holder.content_lab = convertView.findViewById(R.id.content_lab);
                    holder.contact_unread_lab = convertView.findViewById(R.id.contact_unread_lab);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                AuditTabInfo _info = (AuditTabInfo) adapter.getItem().get(position);
                // Link_LayoutTag picks the grouped look. Tag 1 is the first item with top padding,
                // 2 a middle item, and 3 the last item with bottom padding. Any other value, such
                // as 0, is a standalone item padded on both sides.
                if (_info.getLink_LayoutTag() == 1) {
                    holder.itemlayout.setPadding(0, 6, 0, 0);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_item);
                } else if (_info.getLink_LayoutTag() == 2) {
                    holder.itemlayout.setPadding(0, 0, 0, 0);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_item);
                } else if (_info.getLink_LayoutTag() == 3) {
                    holder.itemlayout.setPadding(0, 0, 0, 6);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_item);
                } else {
                    holder.itemlayout.setPadding(0, 6, 0, 6);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_single_item);
                }

                holder.group_item_title_tv.setVisibility(View.GONE);
                holder.content_image.setBackgroundResource(_info.getLink_Image());
                holder.content_lab.setText(_info.getLink_LabCaption());

                // A count of zero or less resets and hides the badge, so a recycled row never
                // keeps the badge of the row it showed before.
                int unreadCout = _info.getLink_Count();
                if (unreadCout > 0) {
                    holder.contact_unread_lab.setBadgeCount(unreadCout);
                    holder.contact_unread_lab.setVisibility(View.VISIBLE);
                } else {
                    holder.contact_unread_lab.setBadgeCount(0);
                    holder.contact_unread_lab.setVisibility(View.GONE);
                }

                return super.getView(position, convertView, parent);
            }
        };
        sysshow_list.setAdapter(adapter);

        sysshow_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AuditTabInfo _info = (AuditTabInfo) adapter.getItem().get(position);
                int PageIndex = _info.getLink_Index();
                String TitleString = _info.getLink_LabCaption();

                // The page index and caption of the tapped row go to the query window.
                CallQueryWin.Call_SysShowQueryWin(SysShow_Activity.this, PageIndex, TitleString);
            }
        });
    }

    /**
     * Existing rows are replaced only when "Data" is a non-empty array; a missing or empty array
     * leaves them unchanged. Each new row starts with count 0, and QueryDataCount then fetches the
     * real counts.
     */
    private void SetListViewData(JSONObject _jo1) {
        JSONArray _ja1 = _jo1.optJSONArray("Data");
        boolean HasDataChange = false;
        if (_ja1 != null && _ja1.length() > 0) {
            List<Object> items = adapter.getItem();
            if (items.size() > 0) {
                items.clear();
                HasDataChange = true;
            }
            // Rows are grouped in fours: i%4 == 0 opens a group, 3 closes it, and the rest are
            // middle rows. The final row always closes its group. With 6 rows the tags are
            // 1,2,2,3,1, and the last row's 2 becomes 3. With 5 rows the last row would open a
            // group, so its 1 becomes 0, a standalone row.
            int sTag, sCount = _ja1.length();
            for (int i = 0; i < sCount; i++) {
                JSONObject _jo = _ja1.optJSONObject(i);
                sTag = 2;
                if (i % 4 == 0) {
                    sTag = 1;
                } else if (i % 4 == 3) {
                    sTag = 3;
                }
                if (sTag != 3 && (i + 1) == sCount) {
                    if (sTag == 1)
                        sTag = 0;
                    else
                        sTag = 3;
                }

                AuditTabInfo _info = new AuditTabInfo();

                // optInt gives 0 when "INDEX" is missing, and that value is used both for the icon
                // lookup and for matching count replies.
                int _index = _jo.optInt("INDEX");
                _info.setLink_LayoutTag(sTag);
                _info.setLink_Count(0);
                _info.setLink_LabCaption(_jo.optString("NAME"));
                _info.setLink_Index(_index);
                _info.setLink_Image(R.mipmap.as_browser);

                //判断有无该图片
                int imgResID = this.getResources().getIdentifier("sysshow_" + String.valueOf(_index), "drawable", "com.eldedex");
                // getIdentifier returns 0 when no drawable of that name exists in the package;
                // index 7, for example, looks up "sysshow_7". In that case the default icon stays.
                if (imgResID == 0)
                    _info.setLink_Image(R.mipmap.as_browser);
                else
                    _info.setLink_Image(imgResID);

                items.add(_info);
                HasDataChange = true;
            }
        }
        // This is true only when the reply had rows, so the redraw and the count sweep run only
        // after a real reload.
        if (HasDataChange) {
            adapter.notifyDataSetChanged();
            QueryDataCount();
        }
    }

    /**
     * The first row whose index equals PAGEINDEX gets DATACOUNT, and missing keys read as 0. When
     * no row matches, nothing changes and there is no redraw.
     */
    private void SetListViewDataCount(JSONObject _jo1) {
        int PageIndex = _jo1.optInt("PAGEINDEX");
        int DataCount = _jo1.optInt("DATACOUNT");

        boolean blfind = false;
        for (int i = 0; i < adapter.getCount(); i++) {
            AuditTabInfo _info = (AuditTabInfo) adapter.getItem().get(i);
            if (_info.getLink_Index() == PageIndex) {
                _info.setLink_Count(DataCount);
                blfind = true;
                break;
            }
        }
        if (blfind) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The progress bar is hidden in both callbacks. On error the list keeps its current rows and
     * no count sweep starts.
     */
    private void ExecSysShow_GetPageInfo() {
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "SysShow_GetPageInfo", null, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                SetListViewData(JsonObj);
            }
        });
    }

    //类别数据个数查询
    private void ExecSysShow_GetDataCount(int PageIndex) {
        // The request body is {"PAGEINDEX": n}. If building it fails, the item flag is cleared so
        // the waiting worker moves on to the next page, and the error toast is posted.
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("PAGEINDEX", PageIndex);
        } catch (JSONException e1) {
            IsQueryDataCount_Item = false;
            if (myHandler != null) {
                Message FMsg = myHandler.obtainMessage();
                FMsg.what = 10003;
                myHandler.sendMessage(FMsg);
            }
            return;
        }

        // Both callbacks clear IsQueryDataCount_Item, which releases the worker's wait. On error
        // the row keeps the count it had.
        SunHandler.ExecSunServerProc(SunCompData, "SysShow_GetDataCount", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                IsQueryDataCount_Item = false;
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                IsQueryDataCount_Item = false;
                SetListViewDataCount(JsonObj);
            }
        });
    }

    private void QueryDataCount() {
        // This is the adapter's own backing list, not a copy, and the worker reads it by index.
        final List<Object> item = adapter.getItem();
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The check and the set happen under the activity's lock, so only one sweep runs
                // at a time; a second refresh during a sweep returns here.
                synchronized (SysShow_Activity.this) {
                    if (IsQueryDataCount)
                        return;
                    IsQueryDataCount = true;
                    IsQueryDataCount_Item = false;
                }
                if (myHandler != null) {
                    Message FMsg = myHandler.obtainMessage();
                    FMsg.what = 10001;
                    myHandler.sendMessage(FMsg);
                }

                try {
                    int i = 0;
                    while (i < item.size()) {
                        // If finish or onDestroy cleared the flag, the sweep ends before sending
                        // another request.
                        if (!IsQueryDataCount) return;

                        IsQueryDataCount_Item = true;
                        AuditTabInfo _info = (AuditTabInfo) item.get(i);
                        int PageIndex = _info.getLink_Index();
                        ExecSysShow_GetDataCount(PageIndex);
                        // The worker polls every 20 ms until the callback clears the item flag or
                        // the sweep is cancelled. This keeps the requests strictly one at a time,
                        // in list order.
                        while (IsQueryDataCount && IsQueryDataCount_Item) {
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        i++;
                    }
                } finally {
                    IsQueryDataCount = false;
                    if (myHandler != null) {
                        Message FMsg = myHandler.obtainMessage();
                        FMsg.what = 10002;
                        myHandler.sendMessage(FMsg);
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        // Clearing both flags ends a running sweep, including its wait loop, before the activity
        // closes.
        IsQueryDataCount_Item = false;
        IsQueryDataCount = false;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // onDestroy clears the flags as well, for the case where the activity is destroyed without
        // finish being called.
        IsQueryDataCount_Item = false;
        IsQueryDataCount = false;
        super.onDestroy();
    }

    /**
     * Holds the views of one inflated main_list_item row, kept in the row's tag for reuse.
     */
    private class ViewHolder {
        public LinearLayout itemlayout;
        public LinearLayout content_itemlayout;
        public TextView group_item_title_tv;
        public ImageView content_image;
        public TextView content_lab;
        public BadgeView contact_unread_lab;
    }
}
