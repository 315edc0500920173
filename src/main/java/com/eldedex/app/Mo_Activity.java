/*
 * Shows three tiles with badge counts fetched from the server, and opens a query screen for each
 * tile. On creation and on refresh, Exec_MO_QueryData_Count loads the saved search condition for
 * MO_SEARCH, wraps it under QuerySearchStr and calls MO_QueryData_Count. refrushDataCount then
 * maps COUNT1 to COUNT3 onto the three badges. Each tile checks a module right before passing
 * query id 1, 2 or 3 to moLayoutClick. The title menu opens Report_Search to edit the condition,
 * and a RESULT_OK return triggers a recount.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.BadgeView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import org.json.JSONException;
import org.json.JSONObject;

public class Mo_Activity extends BaseActivity {
    private SunImageButton BackBtn;
    private SunImageButton SetupBtn;
    private TitleTextView title_textView;

    private LinearLayout mo_nocls_layout;
    private BadgeView mo_nocls_unread_lab;
    private LinearLayout mo_iscls_layout;
    private BadgeView mo_iscls_unread_lab;
    private LinearLayout mo_my_layout;
    private BadgeView mo_my_unread_lab;

    /**
     * Request code for Report_Search. Only a RESULT_OK under this code refreshes the counts.
     */
    private static final int Activity_Mo_Search = 5658;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mo);

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.common_mo_search));
        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(this.getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Mo_Activity.this.finish();
            }
        });
        SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setImageDrawable(Common.getDrawable(this,R.drawable.sun_title_btn_menu));
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the search condition and index 1 is refresh. The switch below depends
                // on this order.
                final String[] _items = new String[]{(getString(R.string.app_searchcondition)), getString(R.string.app_refrush)};
                SunAlert.showAlert(Mo_Activity.this, null, _items, null, (new SunAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                Intent intent = new Intent();
                                intent.setClass(Mo_Activity.this, Report_Search.class);
                                // The search fields go as a semicolon-separated list that begins
                                // with an empty entry. The report name is the same MO_SEARCH that
                                // moLayoutClick and Exec_MO_QueryData_Count pass to
                                // LoadSearchCondition.
                                intent.putExtra("SearchParameter", ";CUS_NO;PRD_NO;BAT_NO");
                                intent.putExtra("title_label", title_textView.getTitleText());
                                intent.putExtra("REPORTNAME", "MO_SEARCH");
                                startActivityForResult(intent, Activity_Mo_Search);
                                break;
                            case 1:
                                Exec_MO_QueryData_Count();
                                break;
                        }
                    }
                }));
            }
        });

        mo_nocls_layout = findViewById(R.id.mo_nocls_layout);
        mo_nocls_unread_lab = findViewById(R.id.mo_nocls_unread_lab);
        mo_nocls_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first two tiles share the Mo_Activity_All right but show different denial
                // messages. The third tile checks Mo_Activity_My instead.
                if (!Common.canRunMod_No(Mo_Activity.this, "Mo_Activity_All")) {
                    Common.ShowRightAlert(Mo_Activity.this, Mo_Activity.this.getString(R.string.mo_activity_cls_nok));
                    return;
                }
                moLayoutClick(1);
            }
        });

        mo_iscls_layout = findViewById(R.id.mo_iscls_layout);
        mo_iscls_unread_lab = findViewById(R.id.mo_iscls_unread_lab);
        mo_iscls_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Common.canRunMod_No(Mo_Activity.this, "Mo_Activity_All")) {
                    Common.ShowRightAlert(Mo_Activity.this, Mo_Activity.this.getString(R.string.mo_activity_cls_ok));
                    return;
                }
                moLayoutClick(2);
            }
        });
        mo_my_layout = findViewById(R.id.mo_my_layout);
        mo_my_unread_lab = findViewById(R.id.mo_my_unread_lab);
        mo_my_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Common.canRunMod_No(Mo_Activity.this, "Mo_Activity_My")) {
                    Common.ShowRightAlert(Mo_Activity.this, Mo_Activity.this.getString(R.string.mo_activity_my));
                    return;
                }
                moLayoutClick(3);
            }
        });

        //加载生产订单未处理数量
        Exec_MO_QueryData_Count();
    }


    /**
     * Puts QueryID into a JSON object, fills the same object with the saved MO_SEARCH condition,
     * and hands both to CallQueryWin. If the JSON step throws, a toast shows and no query screen
     * opens.
     */
    private void moLayoutClick(int QueryID) {
        JSONObject _Jobj = new JSONObject();
        try {
            _Jobj.put("QueryID", QueryID);
            Report_Search.LoadSearchCondition(this, _Jobj, SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(), "MO_SEARCH");
        } catch (JSONException e) {
            SunToast.makeText(this, this.getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        CallQueryWin.Call_Mf_MoQueryWin(this, QueryID, _Jobj);
    }

    private void Exec_MO_QueryData_Count() {
        JSONObject _jo = new JSONObject();
        JSONObject _jaobj = new JSONObject();    // 查询参数
        try {
            // Unlike moLayoutClick, the condition is not merged into the top level. It is nested
            // under QuerySearchStr in a separate object.
            Report_Search.LoadSearchCondition(this, _jo, SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(), "MO_SEARCH");
            _jaobj.put("QuerySearchStr", _jo);  // 查询条件
        } catch (JSONException e) {
            SunToast.makeText(this, this.getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        // The title progress bar is shown before the call, and both callbacks hide it again.
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);

        SunHandler.ExecSunServerProc(this.SunCompData, "MO_QueryData_Count", _jaobj, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                refrushDataCount(JsonObj);
            }
        });

    }

    /**
     * A missing or non-positive count resets its badge to 0 and hides it. For example,
     * {"COUNT1":5,"COUNT3":0} shows 5 on the first tile and hides the other two. optInt also
     * yields 0 for a non-numeric value.
     */
    private void refrushDataCount(JSONObject _jo) {
        int COUNT1 = 0;
        int COUNT2 = 0;
        int COUNT3 = 0;
        if (_jo.has("COUNT1")) {
            COUNT1 = _jo.optInt("COUNT1");
        }
        if (_jo.has("COUNT2")) {
            COUNT2 = _jo.optInt("COUNT2");
        }
        if (_jo.has("COUNT3")) {
            COUNT3 = _jo.optInt("COUNT3");
        }
        if (COUNT1 > 0) {
            mo_nocls_unread_lab.setBadgeCount(COUNT1);
            mo_nocls_unread_lab.setVisibility(View.VISIBLE);
        } else {
            mo_nocls_unread_lab.setBadgeCount(0);
            mo_nocls_unread_lab.setVisibility(View.GONE);
        }
        if (COUNT2 > 0) {
            mo_iscls_unread_lab.setBadgeCount(COUNT2);
            mo_iscls_unread_lab.setVisibility(View.VISIBLE);
        } else {
            mo_iscls_unread_lab.setBadgeCount(0);
            mo_iscls_unread_lab.setVisibility(View.GONE);
        }
        if (COUNT3 > 0) {
            mo_my_unread_lab.setBadgeCount(COUNT3);
            mo_my_unread_lab.setVisibility(View.VISIBLE);
        } else {
            mo_my_unread_lab.setBadgeCount(0);
            mo_my_unread_lab.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search returns here and leaves the current counts unchanged.
        if (resultCode != RESULT_OK) {  //此处的 RESULT_OK 是系统自定义得一个常量
            return;
        }
        if (requestCode == Activity_Mo_Search) {
            //刷新查询数据
            Exec_MO_QueryData_Count();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
