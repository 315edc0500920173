/*
 * Shows one month of a user's ework entries on a multi-select calendar and lets the viewer send a
 * message for the current JOB_DD. Start-up resolves JOB_USR and JOB_DD from intent extras, falling
 * back to the signed-in user and today, sets a first-to-last-day range and asks the server for
 * that range. Set_Ework_IsDendData then rebuilds the calendar from the returned dates and chains
 * into Exec_FirstEwork_GetData, whose reply in Set_FirstEwork_Data sets the IsCanChange,
 * IsFirstEwork and IsReply flags, the input hint and the entry text. Those flags, together with
 * JOB_USR, JOB_DD and begindate/enddate, are shared state that each server reply may overwrite and
 * that Send_RemMsg reads when posting. A successful send marks the date and re-fetches the day's
 * detail, while the month/year buttons, refresh, the title dropdown, chat and search results all
 * re-enter the same range request.
 */
package com.eldedex.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.ConstantUtils;
import com.eldedex.androidcomm.DropdownMenuAdapter;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SharedPreferenceUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.http.SunRestCallback;
import com.eldedex.http.SunRestClient;
import com.eldedex.http.models.PostPicModels;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.CalendarPickerView;
import com.eldedex.ui.ClickableEditText;
import com.eldedex.ui.RoundCornerImageView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

@SuppressLint("SimpleDateFormat")
public class Ework_Calendar_Activity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for a search screen; a RESULT_OK reply to it supplies a new JOB_USR from the
     * first row's BIL_NO in onActivityResult.
     */
    private final static int Activity_Ework_Calendar_Search = 7931;
    /**
     * Request code for Ework_Chat_Activity; onActivityResult reloads the range when it returns,
     * whatever the result code.
     */
    private final static int Activity_Ework_Chat = 1235;
    private SunImageButton BackBtn = null;
    private SunImageButton SetupBtn = null;
    private TitleTextView title_textView = null;
    private TextView calendar_title = null;
    private TextView ework_info_title = null;
    private Button next_month_btn = null;
    private Button perious_month_btn = null;
    private Button next_year_btn = null;
    private Button perious_year_btn = null;
    private ClickableEditText editRem = null;
    private LinearLayout info_title_linear = null;
    /**
     * begindate/enddate hold the range the calendar shows and that is sent as B_DD/E_DD; onCreate
     * trims them to the first and last day of JOB_DD's month, and each range reply overwrites
     * them.
     */
    private Calendar begindate = Calendar.getInstance();
    private Calendar enddate = Calendar.getInstance();
    /**
     * Shared yyyy-MM-dd format used to parse and print every JOB_DD, B_DD and E_DD value; the
     * fixed Locale.ENGLISH keeps the text independent of the device locale.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    /**
     * Dates that have entries in the current range; Set_Ework_IsDendData clears and refills this
     * list before each calendar init.
     */
    private ArrayList<Date> dates = new ArrayList<Date>();
    private CalendarPickerView calendar = null;
    private CalendarPickerView.OnDateSelectedListener listener = new mylistener();
    /**
     * Date in yyyy-MM-dd form that send and detail requests refer to; onCreate fills it from
     * extras or today, and any reply carrying a JOB_DD key replaces it.
     */
    private String JOB_DD = "";
    /**
     * User whose entries are shown; onCreate falls back to ChatUsr, the signed-in user, when no
     * extra supplies one.
     */
    private String JOB_USR = "";
    private String JOB_UsrName = "";
    private String ChatUsr = "";
    /**
     * Set by Set_FirstEwork_Data and read by Send_RemMsg; IsCanChange starts true, so sending is
     * allowed until the first detail reply arrives.
     */
    private boolean IsCanChange = true;
    private boolean IsFirstEwork = false;
    private boolean IsReply = false;
    /**
     * Intent extras; when non-null the title uses a fixed "ework_title-name" form instead of the
     * dropdown switcher.
     */
    Bundle bundle;

    private LoadingViewUtils viewUtils;

    private DropdownMenuAdapter dropdownMenuAdapter;

    /**
     * 關閉進度對話框
     */
    private void InvisibleProDialog() {
        viewUtils.dismissProgressDialog();
    }

    /**
     * Tapping a calendar date loads that date's detail; the tap does not change JOB_DD itself,
     * only a JOB_DD key in the reply does.
     */
    private class mylistener implements CalendarPickerView.OnDateSelectedListener {
        @Override
        public void onDateSelected(Date date) {
            Exec_FirstEwork_GetData(date, JOB_DD);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ework_calendar);
        viewUtils = new LoadingViewUtils(this);
        // ChatUsr is the signed-in user and is sent as CHATUSR with each message.
        ChatUsr = SunCompData.Pub_CompInfo.getSysUserId();
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("JOB_USR"))
                JOB_USR = bundle.getString("JOB_USR");
            if (bundle.containsKey("JOB_DD"))
                JOB_DD = bundle.getString("JOB_DD");
        }
        if (JOB_USR.equals(""))
            JOB_USR = ChatUsr;// 預設是自已
        // Default JOB_DD is today, formatted in the same pattern that sdf parses below.
        if (JOB_DD.equals("")) {
            Date _nowDate = new Date(System.currentTimeMillis());
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            JOB_DD = format.format(_nowDate);
        }
        // Views must be bound before initOnClickListener attaches listeners and writes the month
        // title.
        initLayout();
        initOnClickListener();
        // If JOB_DD cannot be parsed, the exception is only logged and both calendars keep the
        // current time from Calendar.getInstance.
        try {
            Date _dd = sdf.parse(JOB_DD);
            begindate.setTime(_dd);
            enddate.setTime(_dd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Adding 1 minus the day of month moves back to day 1: on day 17 this adds -16.
        begindate.add(Calendar.DATE, 1 - begindate.get(Calendar.DAY_OF_MONTH));// 设为当前月的1号
        enddate.add(Calendar.MONTH, 1);// 加一个月
        // Subtracting the day of month after the month add lands on the last day of the starting
        // month even when that add was clamped: from day 31 into a 30-day month gives day 30, and
        // subtracting 30 leaves the 31st.
        enddate.add(Calendar.DATE, -enddate.get(Calendar.DAY_OF_MONTH));// 退回到当前月的最后一天
        // An empty range is drawn first so the view is usable before the server replies;
        // Set_Ework_IsDendData re-inits it with the marked dates.
        calendar.init(begindate.getTime(), enddate.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                .withSelectedDates(dates);
        // DATATYPE "1" requests the current range; the reply flows through Set_Ework_IsDendData
        // and then on to the detail request.
        Exec_EworkIsSend_GetData("1");
    }

    /**
     * 初始化界面控制視圖
     */
    private void initLayout() {
        title_textView = findViewById(R.id.title_textView);

        // With extras the title gets a fixed prefix that Set_FirstEwork_Data later completes with
        // the user name; without extras the dropdown switcher is shown instead.
        if (bundle != null) {
            title_textView.setTitleText(getString(R.string.ework_title) + "-");
        } else {
            setTheTitleClick();
        }


        editRem = findViewById(R.id.chatting_content_et);
        // Tapping the input's right drawable opens voice entry through mDrawableRightListener.
        editRem.setDrawableRightListener(mDrawableRightListener);
        info_title_linear = findViewById(R.id.info_title_linear);
        Button send_btn = findViewById(R.id.chatting_send_btn);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Send_RemMsg();
            }
        });
        RoundCornerImageView headImage = findViewById(R.id.headimage);
        headImage.setVisibility(View.GONE);

        calendar_title = findViewById(R.id.calendar_title);
        ework_info_title = findViewById(R.id.ework_info_title);
        next_month_btn = findViewById(R.id.next_month_btn);
        perious_month_btn = findViewById(R.id.perious_month_btn);
        next_year_btn = findViewById(R.id.next_year_btn);
        perious_year_btn = findViewById(R.id.perious_year_btn);

        BackBtn = findViewById(R.id.title_backbtn);
        SetupBtn = findViewById(R.id.title_setupbtn);
        calendar = findViewById(R.id.calendar_view);
    }

    /**
     * Opens VoiceActivity seeded with any text already typed; onActivityResult puts the
     * speech_result extra back into the input when it returns RESULT_OK.
     */
    private ClickableEditText.DrawableRightListener mDrawableRightListener = new ClickableEditText.DrawableRightListener() {
        @Override
        public void onDrawableRightClick(View view) {
            switch (view.getId()) {
                case R.id.chatting_content_et:
                    Intent speechIntent = new Intent(Ework_Calendar_Activity.this, VoiceActivity.class);
                    if (editRem.getText().length() > 0) {
                        speechIntent.putExtra("SPEECH_TEXT", editRem.getText().toString());
                    }
                    startActivityForResult(speechIntent, ConstantUtils.SPEECHRETURN);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must run after initLayout, since every view used here is bound there.
     */
    private void initOnClickListener() {
        info_title_linear.setOnClickListener(this);
        // Calendar.MONTH is zero-based, so 1 is added: MONTH 0 prints as 1, followed by a space
        // and the year; Set_Ework_IsDendData rewrites this title from the reply's range.
        String mCurrentTitle = String.
                format(getString(R.string.ework_calendar_title_month), String.valueOf(begindate.get(Calendar.MONTH) + 1)) + " "
                + String.valueOf(begindate.get(Calendar.YEAR));
        calendar_title.setText(mCurrentTitle);
        next_month_btn.setOnClickListener(this);
        perious_month_btn.setOnClickListener(this);
        next_year_btn.setOnClickListener(this);
        perious_year_btn.setOnClickListener(this);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(this);
        SetupBtn.setText(getString(R.string.app_refrush));
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(this);
        calendar.setOnDateSelectedListener(listener);
        // A long press on the entry text asks for confirmation, then copies the text to the
        // clipboard and shows a toast; cancel only dismisses the dialog.
        ework_info_title.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                SunAlert.showAlert(Ework_Calendar_Activity.this, getString(R.string.msg_sys_copy),
                        getString(R.string.msg_sys_tip), getString(R.string.app_ok), getString(R.string.app_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int option) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService("clipboard");
                                if (null != cmb) {
                                    cmb.setText(ework_info_title.getText().toString());
                                }

                                SunToast.makeText(Ework_Calendar_Activity.this, getString(R.string.msg_sys_copy_tip),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                // Returning false leaves the long click unconsumed, per Android's listener
                // contract.
                return false;
            }
        });
    }

    /**
     * 設置統一的Title的點擊
     */
    private void setTheTitleClick() {
        // The dropdown offers two entries whose positions loadDataByItemClick relies on: 0 is
        // ework_title and 1 is ework_my.
        title_textView.setIsShowDropdownMen(true);
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.ework_title));
        items.add(getString(R.string.ework_my));

        // ework_my starts as the selected title.
        refrushDropdownData(items, getString(R.string.ework_my));

        title_textView.setOnDropdownClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title_text = dropdownMenuAdapter.getItem(position).toString();
                List<String> items = dropdownMenuAdapter.getListData();
                //此处如果不重新setData，title会变成原来未改变的。
                refrushDropdownData(items, title_text);
                // Position 0 leaves this screen, while position 1 reloads the range.
                loadDataByItemClick(position);
            }
        });
    }

    /**
     * 刷新數據
     */
    private void refrushDropdownData(List<String> items, String text) {
        // A fresh adapter is built with the chosen text on every call and installed on the title.
        title_textView.setTitleText(text);
        //下拉列表
        dropdownMenuAdapter = new DropdownMenuAdapter(this, items, text);
        title_textView.setDropdownAdapter(dropdownMenuAdapter);
    }

    private void loadDataByItemClick(int item_position) {
        // The position is stored before branching, so it is saved even when this activity finishes
        // right after.
        SharedPreferenceUtils.saveEworkSubInfo(this, item_position);
        if (item_position == 0) {
            //首页工作
            Intent intent = new Intent();
            intent.setClass(Ework_Calendar_Activity.this, Ework_Other_Activity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            // overridePendingTransition(0, 0) together with finish replaces this screen without
            // animation.
            finish();
        } else if (item_position == 1) {
            //我的工作
            Exec_EworkIsSend_GetData("1");
        }
    }

    /**
     * 取得指定日期，请求服务，符合日期的情况
     */
    private void Exec_EworkIsSend_GetData(String datetype) {

        // DATATYPE is passed through unchanged: onCreate, refresh, dropdown, chat and search use
        // "1", and the month/year buttons use "2" to "5". The client never shifts
        // begindate/enddate itself; it applies the B_DD/E_DD that the reply returns.
        JSONObject _jaobj = new JSONObject();
        try {
            _jaobj.put("JOB_USR", JOB_USR);
            _jaobj.put("JOB_DD", JOB_DD);
            _jaobj.put("DATATYPE", datetype);
            _jaobj.put("B_DD", sdf.format(begindate.getTime()));
            _jaobj.put("E_DD", sdf.format(enddate.getTime()));
        } catch (JSONException localJSONException) {
            SunToast.makeText(
                    this,
                    getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        // The title progress bar is hidden again in both callbacks; an error reply leaves the
        // calendar and all state unchanged.
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "EworkIsSend_GetData", _jaobj, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        Set_Ework_IsDendData(JsonObj);
                    }
                });
    }

    /**
     * 第一次進來選最後一次日報的JOB_DD
     *
     * @param date
     */
    private void Exec_FirstEwork_GetData(Date date, String _JOB_DD) {
        // A non-null date from a calendar tap is sent in place of _JOB_DD; callers after a range
        // load or a send pass null with the current JOB_DD.
        JSONObject _jo = new JSONObject();
        try {
            String s = "";
            if (date != null) {
                s = sdf.format(date);
            } else {
                s = _JOB_DD;
            }
            _jo.put("JOB_DD", s);
            _jo.put("JOB_USR", JOB_USR);
        } catch (JSONException e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "FirstEwork_GetData", _jo, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {

                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        Set_FirstEwork_Data(JsonObj);
                    }
                });
    }

    /**
     * 取得日報的資料
     *
     * @param _jo1
     */
    private void Set_Ework_IsDendData(JSONObject _jo1) {
        // Each key overwrites state only when present, so a partial reply keeps the earlier user,
        // range and JOB_DD.
        if (_jo1.has("JOB_USR")) {
            JOB_USR = _jo1.optString("JOB_USR");
        }
        if (_jo1.has("JOB_UsrName")) {
            JOB_UsrName = _jo1.optString("JOB_UsrName");
        }
        if (_jo1.has("B_DD")) {
            Date b_date = null;
            try {
                b_date = sdf.parse(_jo1.optString("B_DD"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            begindate.setTime(b_date);
        }
        if (_jo1.has("E_DD")) {
            Date e_date = null;
            try {
                e_date = sdf.parse(_jo1.optString("E_DD"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            enddate.setTime(e_date);
        }
        if (_jo1.has("JOB_DD")) {
            JOB_DD = _jo1.optString("JOB_DD");
        }
        // The title is rebuilt from the reply's begin date: a begin date in MONTH 11 shows 12
        // followed by the year.
        String mCurrentTitle = String.format(getString(R.string.ework_calendar_title_month), String.valueOf(begindate.get(Calendar.MONTH) + 1))
                + " " + String.valueOf(begindate.get(Calendar.YEAR));
        calendar_title.setText(mCurrentTitle);
        JSONArray JoArry = _jo1.optJSONArray("Data");
        // dates is emptied even when Data is missing, so a reply without Data clears all marks.
        dates.clear();
        if (JoArry != null && JoArry.length() > 0) {
            for (int i = 0; i < JoArry.length(); i++) {
                JSONObject _jo = JoArry.optJSONObject(i);
                if (_jo.has("JOB_DD")) {
                    Date date = null;
                    try {
                        date = sdf.parse(_jo.optString("JOB_DD"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    dates.add(date);
                }
            }
        }
        // Re-init replaces the view's range with begindate/enddate, which is where month and year
        // navigation takes effect.
        calendar.init(begindate.getTime(), enddate.getTime()).inMode(CalendarPickerView.SelectionMode.MULTIPLE)
                .withSelectedDates(dates);
        // 跳轉到目前日報日期
        try {
            // Scrolls to and marks JOB_DD with the "MySelect" style; a parse failure is only
            // logged.
            calendar.ChangeToSelectDate(sdf.parse(JOB_DD), "MySelect");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Chains into the detail request for JOB_DD, so every range load also refreshes the flags,
        // hint and entry text.
        Exec_FirstEwork_GetData(null, JOB_DD);
    }

    /**
     * 取得第一次日報資料
     *
     * @param _jo1
     */
    private void Set_FirstEwork_Data(JSONObject _jo1) {
        // The flags are reset first so that keys missing from this reply cannot keep values from
        // an earlier date; IsCanChange becomes false unless the reply has "T".
        IsReply = false;
        IsFirstEwork = false;
        boolean IsEworkAgain = false;
        boolean IsOneMan = true;
        IsCanChange = _jo1.optString("IsCanChange").equals("T");
        if (_jo1.has("IsFirstEwork")) {
            String _isfirstework = _jo1.optString("IsFirstEwork");
            if (_isfirstework.equals("T")) {
                IsFirstEwork = true;
                IsReply = false;
            } else {
                IsFirstEwork = false;
                IsReply = false;
            }
        }
        // IsEworkAgain is local and stays false when the key is absent.
        if (_jo1.has("IsEworkAgain")) {
            IsEworkAgain = _jo1.optString("IsEworkAgain").equals("T");
        }
        if (_jo1.has("JOB_UsrName")) {
            JOB_UsrName = _jo1.optString("JOB_UsrName");
            if (bundle != null) {
                title_textView.setIsShowDropdownMen(false);
                title_textView.setTitleText(getString(R.string.ework_title) + "-" + JOB_UsrName);
            } else {
                title_textView.setTitleText(getString(R.string.ework_my));
            }
        }
        if (_jo1.has("JOB_DD")) {
            JOB_DD = _jo1.optString("JOB_DD");
        }
        // When present, title_label overrides the title set from JOB_UsrName just above.
        if (_jo1.has("title_label")) {
            title_textView.setTitleText(_jo1.optString("title_label"));
        } else if (bundle != null) {
            title_textView.setTitleText(getString(R.string.ework_title) + "-" + JOB_UsrName);
        }
        // IsOneMan stays true when the key is absent.
        if (_jo1.has("IsOneMan")) {
            IsOneMan = _jo1.optString("IsOneMan").equals("T");
        }
        // A one-man reply with IsEworkAgain gives hint 1 and clears IsFirstEwork; a one-man first
        // entry gives hint 99, which Change_content_et_hint turns into an empty hint; other
        // one-man cases and every non-one-man reply give reply hint 2, and only the non-one-man
        // branch sets IsReply.
        if (IsOneMan) {
            IsReply = false;
            if (IsEworkAgain) {
                IsFirstEwork = false;
                Change_content_et_hint(1);
            } else {
                if (IsFirstEwork) {
                    Change_content_et_hint(99);
                } else {
                    Change_content_et_hint(2);
                }
            }
        } else {
            IsReply = true;
            IsFirstEwork = false;
            Change_content_et_hint(2);
        }
        // REM fills the entry text that Send_RemMsg checks before a reply and that a long press
        // copies.
        if (_jo1.has("REM")) {
            ework_info_title.setText(_jo1.optString("REM"));
        }
    }

    /**
     * 发送日报回来处理
     *
     * @param _jo1
     */
    private void EworkCalendar_Info(JSONObject _jo1) {
        InvisibleProDialog();
        // CALLOK defaults to "F", so a reply without it counts as a failed save.
        String isok = "F";
        if (_jo1.has("CALLOK")) {
            isok = _jo1.optString("CALLOK");
        }
        if (isok.equals("T")) {
            // This local sdf shadows the field and uses the same pattern.
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            editRem.setText("");
            // A first entry also marks the date with the "Select" style, before the "MySelect"
            // jump that every successful save applies.
            if (IsFirstEwork) {
                try {
                    calendar.ChangeToSelectDate(sdf.parse(JOB_DD), "Select");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            try {
                calendar.ChangeToSelectDate(sdf.parse(JOB_DD), "MySelect");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SunAlert.showAlert(Ework_Calendar_Activity.this, null, getString(R.string.ework_save_ok));
        } else {
            SunAlert.showAlert(Ework_Calendar_Activity.this, null, getString(R.string.ework_save_error));
        }
        // The detail is re-fetched whether or not the save succeeded, so the flags and hint follow
        // the server's view of the date.
        Exec_FirstEwork_GetData(null, JOB_DD);
    }

    //http发送日报
    private void Send_RemMsg_Http() {
        String MsgString = editRem.getText().toString();
        if (MsgString.equals("")) {
            return;
        } else {
            if (IsCanChange || IsReply) { // 可以变更的情况
                if (IsReply) {
                    if (ework_info_title.getText().toString().equals("")) {
                        SunAlert.showAlert(Ework_Calendar_Activity.this, null,
                                getString(R.string.ework_ework_null, JOB_UsrName, JOB_DD));
                        return;
                    }
                }
            } else {
                SunAlert.showAlert(Ework_Calendar_Activity.this, null, getString(R.string.ework_send_outmaxday, JOB_DD));
                return;
            }
        }
        final HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("EworkUsr", JOB_USR);
        params.put("ChatUsr", ChatUsr);
        params.put("Reply1Usr", JOB_USR);
        params.put("Job_dd", JOB_DD);
        params.put("Itm", IsFirstEwork ? "T" : "F");
        params.put("IsReply", !IsReply ? "F" : "T");

        viewUtils.showProgressDialog(getString(R.string.ework_sending), true);

        SunRestClient.uploadEworkImage("", params, new SunRestCallback<Response<PostPicModels>>() {
            @Override
            public void onSuccess(Response<PostPicModels> response) {

            }

            @Override
            public void onError(Response<PostPicModels> response) {

            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }

    //发送日报
    private void Send_RemMsg() {
        String MsgString = editRem.getText().toString();
        // Empty input is ignored without a message. Sending needs IsCanChange or IsReply; in reply
        // mode the shown entry text must also be non-empty, or an alert names the user and date.
        // With both flags false, an out-of-range alert for JOB_DD is shown instead.
        if (MsgString.equals("")) {
            return;
        } else {
            if (IsCanChange || IsReply) { // 可以变更的情况
                if (IsReply) {
                    if (ework_info_title.getText().toString().equals("")) {
                        SunAlert.showAlert(Ework_Calendar_Activity.this, null,
                                getString(R.string.ework_ework_null, JOB_UsrName, JOB_DD));
                        return;
                    }
                }
            } else {
                SunAlert.showAlert(Ework_Calendar_Activity.this, null, getString(R.string.ework_send_outmaxday, JOB_DD));
                return;
            }
        }
        // JOB_USR is sent as both EWORKUSR and REPLY1USR and ChatUsr as the sender; the flags go
        // as "T"/"F" strings, and IsImage is always "F" for a typed message.
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("EWORKUSR", JOB_USR);
            _jo.put("CHATUSR", ChatUsr);
            _jo.put("REPLY1USR", JOB_USR);
            _jo.put("JOB_DD", JOB_DD);
            _jo.put("MsgString", MsgString);
            _jo.put("IsFirstEwork", IsFirstEwork ? "T" : "F");
            _jo.put("IsReply", !IsReply ? "F" : "T");
            _jo.put("IsImage", "F");
        } catch (JSONException e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is closed in onExec_Error, or on success by EworkCalendar_Info.
        viewUtils.showProgressDialog(getString(R.string.ework_sending), true);
        SunHandler.ExecSunServerProc(SunCompData, "Update_EworkCalendar_Data", _jo, true, null, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        InvisibleProDialog();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj,
                                               byte[] ImageList_Ary) {
                        EworkCalendar_Info(JsonObj);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The speech result is applied here when present; the RESULT_OK gate below only guards the
        // switch.
        if (requestCode == ConstantUtils.SPEECHRETURN && resultCode == Activity.RESULT_OK) {
            Bundle bundleWord = data.getExtras();

            if (bundleWord != null) {
                editRem.setText(bundleWord.getString("speech_result"));
            }
        }

        // Chat return reloads the range before the RESULT_OK check, so even a cancelled chat
        // refreshes the calendar.
        if (requestCode == Activity_Ework_Chat) {
            Exec_EworkIsSend_GetData("1");
        }
        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            /**
             * 搜索日報資料
             */
            case Activity_Ework_Calendar_Search: {
                Bundle bundle = data.getExtras();
                String _Job_Usr = "";
                if (bundle != null) {
                    // Only the first row of the ReSult list is used and its BIL_NO becomes
                    // JOB_USR; an empty value leaves the user unchanged and triggers no reload.
                    ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle
                            .getSerializable("ReSult");
                    if (_result != null && _result.size() > 0)
                        _Job_Usr = _result.get(0).get("BIL_NO").toString();
                }

                if (!_Job_Usr.equals("")) {
                    JOB_USR = _Job_Usr;
                    Exec_EworkIsSend_GetData("1");
                }
            }
            break;
        }

    }

    /**
     * ID 1 shows the again hint with JOB_DD, ID 2 shows the reply hint with JOB_UsrName and
     * JOB_DD, and any other value, such as 99, clears the hint.
     */
    private void Change_content_et_hint(int ID) {
        if (ID == 1) {
            editRem.setHint(getString(R.string.ework_again, JOB_DD));
        } else if (ID == 2) {
            editRem.setHint(getString(R.string.ework_reply_string, JOB_UsrName, JOB_DD));

        } else {
            editRem.setHint("");
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Opens the chat for the current user and date; onActivityResult reloads the range when
        // the chat returns.
        if (v.getId() == R.id.info_title_linear) {
            intent = new Intent();
            intent.putExtra("JOB_USR", JOB_USR);
            intent.putExtra("JOB_DD", JOB_DD);
            intent.setClass(Ework_Calendar_Activity.this, Ework_Chat_Activity.class);
            startActivityForResult(intent, Activity_Ework_Chat);
        } else if (v.getId() == R.id.next_month_btn) {
            // The month and year buttons differ only in DATATYPE; the new range comes from the
            // server reply.
            Exec_EworkIsSend_GetData("2");
        } else if (v.getId() == R.id.perious_month_btn) {
            Exec_EworkIsSend_GetData("3");
        } else if (v.getId() == R.id.next_year_btn) {
            Exec_EworkIsSend_GetData("4");
        } else if (v.getId() == R.id.perious_year_btn) {
            Exec_EworkIsSend_GetData("5");
        } else if (v.getId() == R.id.title_backbtn) {
            // While the dropdown is shown, the back button opens Main with a slide-out animation
            // before finishing; otherwise it only finishes.
            if (title_textView.getIsShowDropdownMenu()) {
                intent = new Intent();
                //跳转至主界面
                intent.setClass(Ework_Calendar_Activity.this, Main.class);
                startActivity(intent);
                //更改activity启动动画
                overridePendingTransition(0, R.anim.slide_right_out);
                finish();
            } else {
                finish();
            }
        } else if (v.getId() == R.id.title_setupbtn) {
            // The setup button is labelled refresh and reloads the current range.
            Exec_EworkIsSend_GetData("1");
        }
    }
}
