/*
 * Builds and runs a filter screen for one report, where each list row is a BilDetailsInfo holding
 * a field name, label, data type, display text (ValueName) and code (ValueNo). onCreate turns the
 * semicolon-separated SearchParameter extra into rows, filling them from a SharedPreferences file
 * keyed by company, user and report name. Tapping a row opens the editor its field name and type
 * select: a dialog, a date picker, or a query activity whose answer returns through
 * onActivityResult by request code. finish() runs setMyResult, which compares the rows with the
 * stored values, saves them when something changed or was cleared, and returns RESULT_OK or
 * RESULT_CANCELED. The static LoadSearchCondition later reads the same preference file back into a
 * JSON request.
 */
package com.eldedex.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SharedPreferenceUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.data.BilDetailsInfo;
import com.eldedex.ui.CustomDatePicker;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Report_Search extends BaseActivity {

    /**
     * Set when an edited value differs from the stored one, either in the custom date range
     * handler or in setMyResult; together with IsClear it decides whether preferences are
     * rewritten and RESULT_OK is returned.
     */
    boolean IsChange = false;
    /**
     * Backing list handed to the adapter in initListView; onCreate appends rows to it, and the
     * other methods reach the same rows through adapter.getItem().
     */
    List<Object> items = new ArrayList<>();
    private SunListAdapter adapter;
    private ListView filter_list;

    /**
     * Semicolon-separated field names, for example "AMTN_TYPE;CUS_NO;PRD_NO"; the first token is
     * handled apart from the rest in onCreate.
     */
    private String SearchParameter;
    /**
     * Forms the last part of the preference file name and switches labels and multi-select
     * behaviour for names such as "MO_SEARCH", "INVCG" and "MONAE".
     */
    private String REPORTNAME;
    /**
     * 是否只允许选择一条记录
     */
    private boolean issingleselect = true;
    /**
     * Entries of the date-basis dialog; a stored DATECHK of n shows entry n-1, and entry index 9
     * opens the custom range picker.
     */
    private String[] datearrayStr;
    /**
     * Audit status entries; the stored AUDIT_STATUS of n maps to index n-1, so the default 2 shows
     * the second entry.
     */
    private String[] auditStatusStrArray;
    /**
     * 单據資料基準日期
     */
    private boolean IsNeedDataChk = true;
    /**
     * 是否清空了查询条件
     */
    private boolean IsClear = false;

    /**
     * When "T", the SAL_NO row opens the user query window instead of the salesman one.
     */
    private String mfvc_search = "F";

    private TitleTextView title_textView;
    private SunImageButton BackBtn;
    private SunImageButton SetupBtn;

    /**
     * Display strings of the amount type choices; only the first character of each entry is used
     * as its code when matching and saving.
     */
    private String[] amtntype_array_str;
    /**
     * Check state shared with the multi-choice dialog; setAmtnTypeIndex rebuilds it from the row
     * text before every show, and the dialog writes clicks straight into it.
     */
    private boolean[] arraySelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_filter);

        // Every extra is optional, so the field defaults above stay in force when a key is
        // missing.
        Bundle bundle = this.getIntent().getExtras();
        title_textView = findViewById(R.id.title_textView);
        if (bundle != null) {
            if (bundle.containsKey("title_label")) {
                title_textView.setTitleText(bundle.getString("title_label"));
            }
            if (bundle.containsKey("SearchParameter")) {
                SearchParameter = bundle.getString("SearchParameter");
            }
            if (bundle.containsKey("REPORTNAME")) {
                REPORTNAME = bundle.getString("REPORTNAME");
            }
            if (bundle.containsKey("IsSingleSelect")) {
                issingleselect = bundle.getBoolean("IsSingleSelect", true);
            }
            if (bundle.containsKey("IsNeedDataChk")) {
                IsNeedDataChk = bundle.getBoolean("IsNeedDataChk", true);
            }
            if (bundle.containsKey("mfvc_search")) {
                mfvc_search = bundle.getString("mfvc_search");
            }
        }

        datearrayStr = this.getResources().getStringArray(R.array.common_date_arry);
        auditStatusStrArray = this.getResources().getStringArray(R.array.select_audit_status);

        amtntype_array_str = this.getResources().getStringArray(R.array.common_amtn_type_arry);
        // Starts with only the first amount type entry checked, the same entry the code falls back
        // to when nothing else matches.
        arraySelected = new boolean[amtntype_array_str.length];
        for (int i = 0; i < arraySelected.length; ++i) {
            arraySelected[i] = i == 0;
        }

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden finish(), so the filters are saved and the result is
                // set before the activity closes.
                finish();
            }
        });

        //清空查询条件
        SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setText(getString(R.string.app_clear));
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Resets the AMTN_TYPE row to the first entry and empties every other STRING or
                // DATETIME row; INTEGER rows such as the date basis and audit status, and BOOLEAN
                // rows, keep their values.
                List<Object> items = adapter.getItem();
                for (int i = 0; i < items.size(); i++) {
                    BilDetailsInfo _info = (BilDetailsInfo) items.get(i);
                    if (_info.getDataType().equals("STRING")
                            && _info.getFieldName().equals("AMTN_TYPE")) {
                        _info.setValueName(amtntype_array_str[0]);
                    } else if (_info.getDataType().equals("STRING")
                            || _info.getDataType().equals("DATETIME")) {
                        _info.setValueName("");
                        _info.setValueNo("");
                    }
                }
                // Forces setMyResult to write preferences even when no single value counts as
                // changed, so that cleared fields overwrite stored ones.
                IsClear = true;
                adapter.notifyDataSetChanged();
            }
        });

        // Must run before the parameter loop below and before any click on the clear button,
        // because both use the adapter it creates.
        initListView();

        //读取 SharedPreference  ELDEDEX_REPORT_+COMPNO+SysUserId+REPORTNAME
        SharedPreferences share = this.getSharedPreferences("ELDEDEX_REPORT_"
                        + SunCompData.Pub_CompInfo.getCompNo() + "_" + SunCompData.Pub_CompInfo.getSysUserId() + "_"
                        + REPORTNAME,
                MODE_PRIVATE);

        if (SearchParameter != null && !TextUtils.isEmpty(SearchParameter)) {
            // Rows are built in token order, so the list order follows SearchParameter.
            String[] MyParameter = SearchParameter.split(";");

            for (int paramIndex = 0; paramIndex < MyParameter.length; paramIndex++) {
                // The first token only adds a row when it is AMTN_TYPE; any other first token is
                // skipped, yet the date basis row is still added after it when IsNeedDataChk
                // holds.
                if (paramIndex == 0) {
                    if (MyParameter[paramIndex].equals("AMTN_TYPE")) {
                        BilDetailsInfo _info = new BilDetailsInfo();
                        _info.setItemlayoutTag(0);
                        _info.setFieldName(MyParameter[paramIndex]);
                        _info.setLabName(getString(R.string.common_amtn_type));
                        _info.setDataType("STRING");
                        // Stored as codes such as "1;3" and turned back into the matching display
                        // entries for the row text.
                        String _amtntype = share.getString("AMTN_TYPE1", "0");
                        _info.setValueName(getAmtnTypeIndexValue(true, _amtntype));
                        _info.setIsShowGotoImg(true);
                        items.add(_info);
                    }

                    //查询基准日
                    if (IsNeedDataChk) {
                        BilDetailsInfo _info = new BilDetailsInfo();
                        _info.setFieldName("DATE_BE_SELCHK");
                        if (REPORTNAME.equals("MO_SEARCH")) {
                            _info.setLabName(getString(R.string.mo_datechk));
                        } else {
                            _info.setLabName(getString(R.string.audit_chkdd));
                        }
                        _info.setDataType("INTEGER");

                        // A stored DATECHK of 10 means a custom range whose full text is kept
                        // separately by SharedPreferenceUtils, with datearrayStr[3] as the
                        // fallback; any other value n shows datearrayStr[n-1], so the default 4
                        // shows index 3.
                        if (share.getInt("DATECHK", 4) == 10) {
                            _info.setValueName(SharedPreferenceUtils.getSelectDateStr(Report_Search.this,
                                    SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(), REPORTNAME,
                                    datearrayStr[3]));
                        } else {
                            _info.setValueName(datearrayStr[share.getInt("DATECHK", 4) - 1]);
                        }
                        _info.setIsShowGotoImg(true);
                        items.add(_info);
                    }
                } else {
                    // Field names not listed in the switch still add a row, carrying only the
                    // field name and the arrow flag.
                    BilDetailsInfo _info = new BilDetailsInfo();
                    _info.setItemlayoutTag(0);
                    _info.setFieldName(MyParameter[paramIndex]);
                    switch (MyParameter[paramIndex]) {
                        case "CUS_NO":
                            if (REPORTNAME.equals("MO_SEARCH")) {
                                _info.setLabName(getString(R.string.mo_sojh_cus));
                            } else {
                                _info.setLabName(getString(R.string.report_searchcust));
                            }
                            _info.setDataType("STRING");
                            // When CUS_NAME is absent the stored code may hold "code/name"; the
                            // whole string becomes the display text and only the part before "/"
                            // the code, so "A01/North" gives ValueNo "A01".
                            String CUS_NO = share.getString("CUS_NO", "");
                            if (share.contains("CUS_NAME")) {
                                _info.setValueName(share.getString("CUS_NAME", ""));
                            } else {
                                _info.setValueName(share.getString("CUS_NO", ""));
                                if (!TextUtils.isEmpty(CUS_NO) && CUS_NO.contains("/")) {
                                    CUS_NO = CUS_NO.split("/")[0];
                                }
                            }
                            _info.setValueNo(CUS_NO);
                            break;
                        // Same legacy handling as CUS_NO: a missing *_NAME key means the code
                        // value is split at "/" for ValueNo.
                        case "SAL_NO":
                            _info.setLabName(getString(R.string.report_searchsalm));
                            _info.setDataType("STRING");
                            String SAL_NO = share.getString("SAL_NO", "");
                            if (share.contains("SAL_NAME")) {
                                _info.setValueName(share.getString("SAL_NAME", ""));
                            } else {
                                _info.setValueName(share.getString("SAL_NO", ""));
                                if (!TextUtils.isEmpty(SAL_NO) && SAL_NO.contains("/")) {
                                    SAL_NO = SAL_NO.split("/")[0];
                                }
                            }
                            _info.setValueNo(SAL_NO);
                            break;
                        case "PRD_NO":
                            if (REPORTNAME.equals("MO_SEARCH")) {
                                _info.setLabName(getString(R.string.mo_mrp_no));
                            } else {
                                _info.setLabName(getString(R.string.inventory_searchprd));
                            }
                            _info.setDataType("STRING");
                            String PRD_NO = share.getString("PRD_NO", "");
                            if (share.contains("PRD_NAME")) {
                                _info.setValueName(share.getString("PRD_NAME", ""));
                            } else {
                                _info.setValueName(share.getString("PRD_NO", ""));
                                if (!TextUtils.isEmpty(PRD_NO) && PRD_NO.contains("/")) {
                                    PRD_NO = PRD_NO.split("/")[0];
                                }
                            }
                            _info.setValueNo(PRD_NO);
                            break;
                        case "BAT_NO":
                            _info.setLabName(getString(R.string.inventory_searchbat));
                            _info.setDataType("STRING");
                            String BAT_NO = share.getString("BAT_NO", "");
                            if (share.contains("BAT_NAME")) {
                                _info.setValueName(share.getString("BAT_NAME", ""));
                            } else {
                                _info.setValueName(share.getString("BAT_NO", ""));
                                if (!TextUtils.isEmpty(BAT_NO) && BAT_NO.contains("/")) {
                                    BAT_NO = BAT_NO.split("/")[0];
                                }
                            }
                            _info.setValueNo(BAT_NO);
                            break;
                        // The USR and DEP rows follow the same pattern, reading their names from
                        // USR_NAME and DEP_NAME when those keys exist.
                        case "USR":
                            _info.setLabName(getString(R.string.query_pswd_title));
                            _info.setDataType("STRING");
                            String USR = share.getString("USR", "");
                            if (share.contains("USR_NAME")) {
                                _info.setValueName(share.getString("USR_NAME", ""));
                            } else {
                                _info.setValueName(share.getString("USR", ""));
                                if (!TextUtils.isEmpty(USR) && USR.contains("/")) {
                                    USR = USR.split("/")[0];
                                }
                            }
                            _info.setValueNo(USR);
                            break;
                        case "DEP":
                            _info.setLabName(getString(R.string.query_dept_title));
                            _info.setDataType("STRING");
                            String DEP = share.getString("DEP", "");
                            if (share.contains("DEP_NAME")) {
                                _info.setValueName(share.getString("DEP_NAME", ""));
                            } else {
                                _info.setValueName(share.getString("DEP", ""));
                                if (!TextUtils.isEmpty(DEP) && DEP.contains("/")) {
                                    DEP = DEP.split("/")[0];
                                }
                            }
                            _info.setValueNo(DEP);
                            break;
                        case "AUDIT_STATUS":
                            _info.setLabName(getString(R.string.query_audit_status));
                            _info.setDataType("INTEGER");
                            // Index is AUDIT_STATUS-1, so the stored value is expected to be at
                            // least 1 and at most the array length.
                            int AUDIT_STATUS = share.getInt("AUDIT_STATUS", 2);
                            _info.setValueName(auditStatusStrArray[AUDIT_STATUS - 1]);
                            _info.setValueNo(String.valueOf(AUDIT_STATUS));
                            break;
                    }
                    _info.setIsShowGotoImg(true);
                    items.add(_info);
                }
            }
        }
        // Redraws once after all rows are appended, because the adapter was attached while the
        // list was still empty.
        adapter.notifyDataSetChanged();
    }

    /**
     * @param str 要提取的字符串
     * @return 提取出來的數字
     */
    private int getAuditStatusIndex(String str) {
        int _reCount = -1;

        if (str != null && !TextUtils.isEmpty(str) && str.substring(0, 1).matches("^[1-3]*$")) {
            String result = str.substring(0, 1);
            _reCount = Integer.valueOf(result) - 1;
        }
        return _reCount;
    }

    /**
     * Creates the adapter over items, binds each row by its data type and layout tag, and routes
     * row taps to the editor that matches the field.
     */
    private void initListView() {
        filter_list = findViewById(R.id.filter_list);
        adapter = new SunListAdapter(items) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // Rows are recycled: a new view is inflated and its children cached in a
                // ViewHolder only when no convertView is offered, otherwise the cached holder
                // comes from the tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(Report_Search.this, R.layout.bil_details_item, null);

                    holder.itemlayout = convertView.findViewById(R.id.itemlayout);
                    holder.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);
                    holder.content_lab = convertView.findViewById(R.id.content_lab);
                    holder.content_value = convertView.findViewById(R.id.content_value);
                    holder.content_chk = convertView.findViewById(R.id.content_chk);
                    holder.contact_gotoimg = convertView.findViewById(R.id.contact_gotoimg);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                BilDetailsInfo _info = (BilDetailsInfo) adapter.getItem().get(position);
                // Tags 1, 2 and 3 pick first, middle and last backgrounds of a grouped block with
                // padding only on the outer edges; any other tag draws a standalone row, with 10
                // top padding added only for position 0.
                if (_info.getItemlayoutTag() == 1) {
                    holder.itemlayout.setPadding(0, 10, 0, 0);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_item);
                } else if (_info.getItemlayoutTag() == 2) {
                    holder.itemlayout.setPadding(0, 0, 0, 0);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_item);
                } else if (_info.getItemlayoutTag() == 3) {
                    holder.itemlayout.setPadding(0, 0, 0, 10);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_item);
                } else {
                    if (position == 0) {
                        holder.itemlayout.setPadding(0, 10, 0, 10);
                    } else {
                        holder.itemlayout.setPadding(0, 0, 0, 10);
                    }
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_single_item);
                }
                holder.content_lab.setText(_info.getLabName());
                // BOOLEAN rows store "T" or "F" in ValueName and show a checkbox instead of the
                // value text.
                if (_info.getDataType().equals("BOOLEAN")) {
                    holder.content_chk.setVisibility(View.VISIBLE);
                    holder.content_value.setVisibility(View.GONE);
                    holder.content_chk.setChecked(_info.getValueName().equals("T"));
                    // The position and checkbox are copied to finals so the listener, which
                    // outlives this call, writes to the row this view showed when bound.
                    final int _posi = position;
                    final CheckBox _chkbox = holder.content_chk;
                    holder.content_chk.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            setSelectChk(_chkbox.isChecked(), _posi);
                        }
                    });
                } else {
                    holder.content_chk.setVisibility(View.GONE);
                    holder.content_value.setVisibility(View.VISIBLE);
                    holder.content_value.setText(_info.getValueName());
                }
                if (_info.getIsShowGotoImg()) {
                    holder.contact_gotoimg.setVisibility(View.VISIBLE);
                } else {
                    holder.contact_gotoimg.setVisibility(View.INVISIBLE);
                }
                return super.getView(position, convertView, parent);
            }
        };
        filter_list.setAdapter(adapter);

        // Tests run in order: BOOLEAN toggle, date basis dialog, amount type dialog, then
        // field-name prefixes; a tap that reaches no editor falls back to a free-text dialog.
        filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final BilDetailsInfo _info = (BilDetailsInfo) adapter.getItem().get(position);
                if (_info.getDataType().equals("BOOLEAN")) {
                    setSelectChk(!(_info.getValueName().equals("T")), position);
                    return;
                }

                // Upper-cased with the English locale, so name matching does not depend on the
                // device language.
                String ParamName = _info.getFieldName().toUpperCase(Locale.ENGLISH);
                if (ParamName.equals("DATE_BE_SELCHK") && _info.getDataType().equals("INTEGER")) {
                    AlertDialog _ad = new AlertDialog.Builder(Report_Search.this, R.style.CustomAlertDialog)
                            .setTitle(getString(R.string.audit_chkdd))
                            .setSingleChoiceItems(R.array.common_date_arry, getChkDDIndex(_info.getValueName()) - 1, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int which) {

                                    // Index 9 is the custom range entry; the dialog stays open
                                    // until the picker returns a start and end that
                                    // Common.compareDate accepts.
                                    if (which == 9) {
                                        CustomDatePicker picker = new CustomDatePicker(Report_Search.this, new CustomDatePicker.ResultHandler() {
                                            @Override
                                            public void handle(String startTime, String endTime) {
                                                // An empty start does nothing; if Common.compareDate
                                                // returns true an error tip is shown and the dialog
                                                // stays open, otherwise the label plus "start~end"
                                                // is saved and shown.
                                                if (!TextUtils.isEmpty(startTime)) {
                                                    if (Common.compareDate(startTime, endTime)) {
                                                        Common.showSelectedTimeErrorTipDialog(Report_Search.this);
                                                    } else {
                                                        String temple = datearrayStr[which] + "  " + String.format("%s~%s", startTime, endTime);
                                                        SharedPreferenceUtils.saveSelectDateStr(Report_Search.this, SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(), REPORTNAME, temple);
                                                        // Marks a change here because the saved range text
                                                        // alone does not alter DATECHK when 10 was already
                                                        // stored.
                                                        if (!_info.getValueName().equals(temple)) {
                                                            IsChange = true;
                                                        }
                                                        _info.setValueName(temple);
                                                        adapter.notifyDataSetChanged();

                                                        dialog.dismiss();
                                                    }
                                                }
                                            }
                                        }, "1900-01-01 00:00", "2050-12-31 00:00");
                                        picker.setIsLoop(false);
                                        picker.show(Common.getNowDate(Common.DatePattern.ONLY_DAY));


                                    } else {
                                        // A plain entry only updates the row text; setMyResult
                                        // later works out its index through getChkDDIndex.
                                        _info.setValueName(datearrayStr[which]);
                                        adapter.notifyDataSetChanged();

                                        dialog.dismiss();

                                    }


                                }
                            })
                            .create();
                    _ad.show();
                    return;
                } else if (ParamName.equals("AMTN_TYPE") && _info.getDataType().equals("STRING")) {
                    // Rebuilds the check array from the current row text, so ticks toggled and
                    // then cancelled are not carried into the next opening.
                    setAmtnTypeIndex(_info.getValueName());
                    AlertDialog _ad = new AlertDialog.Builder(Report_Search.this, R.style.CustomAlertDialog)
                            .setTitle(getString(R.string.common_amtn_type))
                            .setMultiChoiceItems(R.array.common_amtn_type_arry, arraySelected,
                                    new DialogInterface.OnMultiChoiceClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which, boolean isChecked) {
                                            arraySelected[which] = isChecked;
                                        }
                                    })
                            .setPositiveButton(getString(R.string.app_ok),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            // A ticked entry whose text starts with "0" stops the
                                            // loop and gives the first entry; otherwise ticked
                                            // display names are joined with ";", and an empty
                                            // result also falls back to the first entry.
                                            boolean isAll = false;
                                            String amtntype = "";
                                            for (int i = 0; i < arraySelected.length;
                                                 i++) {
                                                if (arraySelected[i]) {
                                                    if (String.valueOf(amtntype_array_str[i].charAt(0)).equals("0")) {
                                                        isAll = true;
                                                        break;
                                                    } else {
                                                        if (TextUtils.isEmpty(amtntype)) {
                                                            amtntype = amtntype_array_str[i];
                                                        } else {
                                                            amtntype = amtntype + ";" + amtntype_array_str[i];
                                                        }
                                                    }
                                                }
                                            }
                                            if (isAll || TextUtils.isEmpty(amtntype)) {
                                                amtntype = amtntype_array_str[0];
                                            }
                                            // Display names are stored here; setMyResult reduces
                                            // them to their first characters through
                                            // getAmtnTypeIndexValue.
                                            _info.setValueName(amtntype);
                                            adapter.notifyDataSetChanged();
                                        }
                                    })
                            .setNegativeButton(getString(R.string.app_cancel),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                    _ad.show();
                    return;
                } else {
                    // Set by each branch that opens its own editor; a tap left false falls to the
                    // text dialog at the end.
                    boolean isShowActivity = false;
                    // Only DATETIME fields whose name starts with DATE get the date picker; other
                    // DATETIME fields fall through to the later tests.
                    if (ParamName.length() >= 4
                            && _info.getDataType().equals("DATETIME")
                            && ParamName.substring(0, 4).equals("DATE")) {
                        isShowActivity = true;
                        View datepicker_view = View.inflate(Report_Search.this, R.layout.alert_dialog_datepicker, null);
                        final DatePicker popup_datepicker = datepicker_view.findViewById(R.id.popup_datepicker);
                        Calendar c = Calendar.getInstance();
                        int y = c.get(Calendar.YEAR);
                        int m = c.get(Calendar.MONTH);
                        int d = c.get(Calendar.DAY_OF_MONTH);
                        String _dateStr = _info.getValueName();

                        // Text is parsed as "year-month-day"; the month is reduced by one because
                        // DatePicker months count from zero, and text with fewer than three parts
                        // keeps today.
                        if (!TextUtils.isEmpty(_dateStr)) {
                            String[] _datelist = _dateStr.split("-");
                            if (_datelist.length >= 3) {
                                y = Integer.valueOf(_datelist[0]);
                                m = Integer.valueOf(_datelist[1]) - 1;
                                d = Integer.valueOf(_datelist[2]);
                            }
                        }

                        popup_datepicker.init(y, m, d,
                                null);

                        SunAlert.showAlert(Report_Search.this,
                                _info.getLabName(), null,
                                datepicker_view, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        int yy = popup_datepicker.getYear();
                                        int mm = popup_datepicker.getMonth() + 1;
                                        int dd = popup_datepicker.getDayOfMonth();
                                        // Written without zero padding, so month 3 and day 5 end
                                        // in "-3-5".
                                        _info.setValueName(String.format(Locale.ENGLISH, "%1$d-%2$d-%3$d", yy, mm, dd));
                                        adapter.notifyDataSetChanged();
                                    }
                                }, null);

                    } else if (ParamName.length() >= 3
                            && (ParamName.substring(0, 3).equals("USR") || ParamName.substring(0, 3).equals("DEP"))) {
                        // The request code encodes the row position plus 100; onActivityResult
                        // subtracts 100 to find the row to fill.
                        final int requestCode = position + 100;
                        String _subParamName = ParamName.substring(0, 3);
                        if (_subParamName.equals("USR")) {
                            isShowActivity = true;
                            // The current code, if any, is passed as a one-item list so the query
                            // window can show it as already chosen.
                            ArrayList<Object> OldTextList = null;
                            String _tmpStr = _info.getValueNo();
                            if (!TextUtils.isEmpty(_tmpStr)) {
                                OldTextList = new ArrayList<>();
                                OldTextList.add(_tmpStr);
                            }
                            CallQueryWin.Call_PswdQueryWin(Report_Search.this,
                                    "Report_Activity", requestCode, issingleselect, "", OldTextList, false);
                        } else if (_subParamName.equals("DEP")) {
                            isShowActivity = true;
                            ArrayList<Object> OldTextList = null;
                            String _tmpStr = _info.getValueNo();
                            if (!TextUtils.isEmpty(_tmpStr)) {
                                OldTextList = new ArrayList<>();
                                OldTextList.add(_tmpStr);
                            }
                            CallQueryWin.Call_DeptQueryWin(Report_Search.this,
                                    requestCode, issingleselect, "", OldTextList);
                        }
                    } else if (ParamName.length() >= 6) {
                        //审核状态
                        if ("AUDIT_STATUS".equals(ParamName)) {
                            isShowActivity = true;
                            AlertDialog _ad = new AlertDialog.Builder(Report_Search.this, R.style.CustomAlertDialog)
                                    .setTitle(getString(R.string.query_audit_status))
                                    .setSingleChoiceItems(R.array.select_audit_status, getAuditStatusIndex(_info.getValueName()), new DialogInterface.OnClickListener() {
                                        public void onClick(final DialogInterface dialog, final int which) {
                                            // The row keeps the display text and a 1-based code,
                                            // matching the AUDIT_STATUS values read in onCreate
                                            // and saved in setMyResult.
                                            _info.setValueName(auditStatusStrArray[which]);
                                            _info.setValueNo(String.valueOf(which + 1));

                                            adapter.notifyDataSetChanged();
                                            dialog.dismiss();
                                        }
                                    })
                                    .create();
                            _ad.show();
                            return;
                        } else {
                            final int requestCode = position + 100;
                            // Only the first six characters are matched, so longer names with one
                            // of these prefixes reach the same query windows.
                            String _subParamName = ParamName.substring(0, 6);
                            switch (_subParamName) {
                                case "PRD_NO": {
                                    isShowActivity = true;
                                    ArrayList<Object> OldTextList = null;
                                    String _tmpStr = _info.getValueNo();
                                    if (!TextUtils.isEmpty(_tmpStr)) {
                                        OldTextList = new ArrayList<>();
                                        OldTextList.add(_tmpStr);
                                    }
                                    CallQueryWin.Call_PrdtQueryWin(Report_Search.this,
                                            requestCode, issingleselect, "", OldTextList, false);
                                    break;
                                }
                                case "BAT_NO": {
                                    isShowActivity = true;
                                    ArrayList<Object> OldTextList = null;
                                    String _tmpStr = _info.getValueNo();
                                    if (!TextUtils.isEmpty(_tmpStr)) {
                                        OldTextList = new ArrayList<>();
                                        OldTextList.add(_tmpStr);
                                    }
                                    CallQueryWin.Call_Bat_NoQueryWin(Report_Search.this,
                                            requestCode, issingleselect, "", OldTextList);
                                    break;
                                }
                                case "CUS_NO": {
                                    isShowActivity = true;
                                    ArrayList<Object> OldTextList = null;
                                    String _tmpStr = _info.getValueNo();
                                    // For INVCG and MONAE the stored code may be a comma list
                                    // written by onActivityResult, so it is split into separate
                                    // prior choices, skipping empty parts.
                                    if ("INVCG".equals(REPORTNAME) || "MONAE".equals(REPORTNAME)) {
                                        if (!TextUtils.isEmpty(_tmpStr)) {
                                            OldTextList = new ArrayList<>();
                                            String[] _tmplistStr = _tmpStr.split(",");
                                            for (String a_tmplistStr : _tmplistStr) {
                                                if (!TextUtils.isEmpty(a_tmplistStr)) {
                                                    OldTextList.add(a_tmplistStr);
                                                }
                                            }
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(_tmpStr)) {
                                            OldTextList = new ArrayList<>();
                                            OldTextList.add(_tmpStr);
                                        }
                                    }
                                    // The flag passed on is false for INVCG and MONAE, and equals
                                    // issingleselect for every other report.
                                    boolean isSingleSelect = "INVCG".equals(REPORTNAME) || "MONAE".equals(REPORTNAME) || !issingleselect;
                                    CallQueryWin.Call_CustQueryWin(Report_Search.this,
                                            requestCode, !isSingleSelect, "", OldTextList, false);
                                    break;
                                }
                                case "SAL_NO": {
                                    isShowActivity = true;
                                    ArrayList<Object> OldTextList = null;
                                    String _tmpStr = _info.getValueNo();
                                    if ("INVCG".equals(REPORTNAME) || "MONAE".equals(REPORTNAME)) {
                                        if (!TextUtils.isEmpty(_tmpStr)) {
                                            OldTextList = new ArrayList<>();
                                            String[] _tmplistStr = _tmpStr.split(",");
                                            for (String a_tmplistStr : _tmplistStr) {
                                                if (!TextUtils.isEmpty(a_tmplistStr)) {
                                                    OldTextList.add(a_tmplistStr);
                                                }
                                            }
                                        }
                                    } else {
                                        if (!TextUtils.isEmpty(_tmpStr)) {
                                            OldTextList = new ArrayList<>();
                                            OldTextList.add(_tmpStr);
                                        }
                                    }

                                    boolean isSingleSelect = "INVCG".equals(REPORTNAME)
                                            || "MONAE".equals(REPORTNAME) || !issingleselect;
                                    // When mfvc_search is "T" the user query window is opened with
                                    // a fixed true flag instead of the salesman window.
                                    if (mfvc_search.equals("T")) {
                                        CallQueryWin.Call_PswdQueryWin(Report_Search.this,
                                                "Report_Activity", requestCode, true, "", OldTextList, true);
                                    } else {
                                        CallQueryWin.Call_SalmQueryWin(Report_Search.this,
                                                requestCode, !isSingleSelect, "", OldTextList);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    // Fallback editor: the row text is replaced by whatever is typed, with no code
                    // set.
                    if (!isShowActivity) {
                        View edit_view = View.inflate(Report_Search.this, R.layout.alert_dialog_edittext, null);
                        final EditText popup_edittext = edit_view.findViewById(R.id.popup_edittext);
                        popup_edittext.setText(_info.getValueName());

                        SunAlert.showAlert(Report_Search.this,
                                _info.getLabName(), null,
                                edit_view, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        _info.setValueName(popup_edittext.getText().toString());
                                        adapter.notifyDataSetChanged();
                                    }
                                }, null);

                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        setMyResult();
        super.finish();
    }

    /**
     * 点击返回列表数据，为下次进入做准备
     */
    private void setMyResult() {
        int _ResultID = RESULT_CANCELED;
        // Defaults are written for fields that have no row or an empty code, so a save clears
        // those keys; DATECHK becomes 1 when there is no date basis row.
        int DATECHK = 1;
        String AMTN_TYPE = "0";
        String CUS_NO = "";
        String CUS_NAME = "";
        String BAT_NO = "";
        String BAT_NAME = "";
        String PRD_NO = "";
        String PRD_NAME = "";
        String SAL_NO = "";
        String SAL_NAME = "";
        String USR = "";
        String USR_NAME = "";
        String DEP = "";
        String DEP_NAME = "";
        int AUDIT_STATUS = 2;
        Intent intent = new Intent();
        //读取 SharedPreference  ELDEDEX_REPORT_+COMPNO+SysUserId+REPORTNAME
        SharedPreferences share = this.getSharedPreferences("ELDEDEX_REPORT_"
                        + SunCompData.Pub_CompInfo.getCompNo() + "_" + SunCompData.Pub_CompInfo.getSysUserId() + "_"
                        + REPORTNAME,
                MODE_PRIVATE);

        List<Object> _Data = adapter.getItem();
        for (int i = 0; i < _Data.size(); i++) {
            BilDetailsInfo _info = (BilDetailsInfo) _Data.get(i);
            String ValueNo = _info.getValueNo();
            String ValueName = _info.getValueName();

            String ParamName = _info.getFieldName();
            // The row text is turned back into a 1-based index through getChkDDIndex and compared
            // with the stored DATECHK, whose default is 4.
            if (ParamName.equals("DATE_BE_SELCHK") && _info.getDataType().equals("INTEGER")) {
                int chkdd = getChkDDIndex(ValueName);
                if (chkdd != share.getInt("DATECHK", 4)) {
                    IsChange = true;
                    DATECHK = chkdd;
                } else {
                    DATECHK = share.getInt("DATECHK", 4);
                }
            } else if (ParamName.equals("AMTN_TYPE") && _info.getDataType().equals("STRING")) {
                // Display names are reduced to first-character codes, so "1…;3…" compares as "1;3"
                // against AMTN_TYPE1.
                String amtn_type = getAmtnTypeIndexValue(false, ValueName);
                if (!amtn_type.equals(share.getString("AMTN_TYPE1", "0"))) {
                    IsChange = true;
                    AMTN_TYPE = amtn_type;
                } else {
                    AMTN_TYPE = share.getString("AMTN_TYPE1", "0");
                }
            } else if (ParamName.substring(0, 3).equals("USR") && !TextUtils.isEmpty(ValueNo)) {
                USR_NAME = ValueName;
                if (!ValueNo.equals(share.getString("USR", ""))) {
                    IsChange = true;
                    USR = ValueNo;
                } else {
                    USR = share.getString("USR", "");
                }
            } else if (ParamName.substring(0, 3).equals("DEP") && !TextUtils.isEmpty(ValueNo)) {
                DEP_NAME = ValueName;
                if (!ValueNo.equals(share.getString("DEP", ""))) {
                    IsChange = true;
                    DEP = ValueNo;
                } else {
                    DEP = share.getString("DEP", "");
                }
            } else if (ParamName.length() >= 6 && !TextUtils.isEmpty(ValueNo)) {
                if ("AUDIT_STATUS".equals(ParamName)) {
                    // Compared as text, because the row stores the status code as a string while
                    // preferences hold it as an int.
                    if (!ValueNo.equals(String.valueOf(share.getInt("AUDIT_STATUS", 2)))) {
                        IsChange = true;
                        AUDIT_STATUS = Integer.valueOf(ValueNo);
                    } else {
                        AUDIT_STATUS = share.getInt("AUDIT_STATUS", 2);
                    }
                } else {
                    String _subParamName = ParamName.substring(0, 6);
                    if (_subParamName.equals("CUS_NO")
                            || _subParamName.equals("BAT_NO")
                            || _subParamName.equals("PRD_NO")
                            || _subParamName.equals("SAL_NO")
                            ) {
                        // Maps the prefix to a slot index so that each branch below can record its
                        // own code and name pair.
                        int index = -1;
                        switch (_subParamName) {
                            case "CUS_NO":
                                index = 0;
                                break;
                            case "BAT_NO":
                                index = 1;
                                break;
                            case "PRD_NO":
                                index = 2;
                                break;
                            case "SAL_NO":
                                index = 3;
                                break;
                        }
                        switch (index) {
                            case 0:
                                CUS_NAME = ValueName;
                                if (!ValueNo.equals(share.getString("CUS_NO", ""))) {
                                    IsChange = true;
                                    CUS_NO = ValueNo;
                                } else {
                                    CUS_NO = share.getString("CUS_NO", "");
                                }
                                break;
                            case 1:
                                BAT_NAME = ValueName;
                                if (!ValueNo.equals(share.getString("BAT_NO", ""))) {
                                    IsChange = true;
                                    BAT_NO = ValueNo;
                                } else {
                                    BAT_NO = share.getString("BAT_NO", "");
                                }
                                break;
                            case 2:
                                PRD_NAME = ValueName;
                                if (!ValueNo.equals(share.getString("PRD_NO", ""))) {
                                    IsChange = true;
                                    PRD_NO = ValueNo;
                                } else {
                                    PRD_NO = share.getString("PRD_NO", "");
                                }
                                break;
                            case 3:
                                SAL_NAME = ValueName;
                                if (!ValueNo.equals(share.getString("SAL_NO", ""))) {
                                    IsChange = true;
                                    SAL_NO = ValueNo;
                                } else {
                                    SAL_NO = share.getString("SAL_NO", "");
                                }
                                break;
                        }
                    }
                }
            }
        }
        // Every key is rewritten together, so the file always holds a full and consistent set
        // after a save.
        if (IsChange || IsClear) {
            //保存查询条件
            SharedPreferences.Editor editor = share.edit();

            editor.putInt("DATECHK", DATECHK);
            editor.putString("AMTN_TYPE1", AMTN_TYPE);
            editor.putString("CUS_NO", CUS_NO);
            editor.putString("CUS_NAME", CUS_NAME);
            editor.putString("BAT_NO", BAT_NO);
            editor.putString("BAT_NAME", BAT_NAME);
            editor.putString("PRD_NO", PRD_NO);
            editor.putString("PRD_NAME", PRD_NAME);
            editor.putString("SAL_NO", SAL_NO);
            editor.putString("SAL_NAME", SAL_NAME);
            editor.putString("USR", USR);
            editor.putString("USR_NAME", USR_NAME);
            editor.putString("DEP", DEP);
            editor.putString("DEP_NAME", DEP_NAME);
            // Stored as "T" or "F" text, which LoadSearchCondition later reads to decide whether
            // old "code/name" values need trimming.
            editor.putString("IsSingleSelect", issingleselect ? "T" : "F");
            editor.putInt("AUDIT_STATUS", AUDIT_STATUS);

            // apply() commits in the background, so the write does not block finish().
            editor.apply();
            _ResultID = RESULT_OK;
        }

        //为下次进页面做初始化数据
        IsClear = false;

        setResult(_ResultID, intent); // 设置回传的值和标识
    }

    /**
     * 處理選單返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //如果没有选中任何项目
        if (resultCode != RESULT_OK) {
            return;
        }
        // Request codes outside position+100 for the current rows belong to other callers and are
        // ignored.
        if (requestCode < 100 || requestCode >= adapter.getItem().size() + 100) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            // Each map must carry BIL_NO and BIL_NAME; an empty name leaves only the code in the
            // display text, and an empty or missing list sets both values to "".
            StringBuilder _resultStr = new StringBuilder();
            StringBuilder _resultNo = new StringBuilder();

            @SuppressWarnings("unchecked") ArrayList<HashMap<String, Object>> _result =
                    (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
            if (_result != null && _result.size() > 0) {
                for (int i = 0; i < _result.size(); i++) {
                    if (i != 0) {
                        _resultStr.append(",");
                        _resultNo.append(",");
                    }
                    _resultStr.append(_result.get(i).get("BIL_NO").toString());
                    _resultNo.append(_result.get(i).get("BIL_NO").toString());
                    //名称
                    String _bil_nameStr = _result.get(i).get("BIL_NAME").toString();
                    if (!TextUtils.isEmpty(_bil_nameStr)) {
                        _resultStr.append("/");
                        _resultStr.append(_bil_nameStr);
                    }
                }
            }
            //请求码减100即为列表中的位置
            int sIndex = requestCode - 100;
            BilDetailsInfo _info = (BilDetailsInfo) adapter.getItem().get(sIndex);
            _info.setValueName(_resultStr.toString());
            _info.setValueNo(_resultNo.toString());

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns date basis text into its 1-based index: text longer than two characters starting with
     * "10" gives 10, otherwise the first digit; a non-digit, empty text or an index outside the
     * array gives the default 4.
     */
    private int getChkDDIndex(String chkdd_str) {
        int _chkdd_tv = 4;
        if (!TextUtils.isEmpty(chkdd_str) && chkdd_str.length() > 2 && chkdd_str.substring(0, 2).equals("10")) {
            _chkdd_tv = 10;
        } else if (!TextUtils.isEmpty(chkdd_str)) {
            // Only one character is read, so entries must start with their number; "3…" gives 3,
            // while "0…" fails the range test and becomes 4.
            String s = String.valueOf(chkdd_str.charAt(0));
            try {
                _chkdd_tv = Integer.valueOf(s);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (_chkdd_tv < 1 || _chkdd_tv > datearrayStr.length) {
                _chkdd_tv = 4;
            }
        }
        return _chkdd_tv;
    }

    /**
     * Ticks every amount type entry whose first character matches the first character of any
     * ";"-separated part of the row text, and ticks entry 0 when none match.
     */
    private void setAmtnTypeIndex(String amtntype) {
        // Cleared first, because this array is shared with the dialog and may still hold earlier
        // ticks.
        for (int i = 0; i < arraySelected.length; ++i) {
            arraySelected[i] = false;
        }
        String[] listStr = null;
        if (!TextUtils.isEmpty(amtntype)) {
            listStr = amtntype.split(";");
        }
        for (int i = 0; i < amtntype_array_str.length; ++i) {
            if ((listStr != null) && (listStr.length > 0)) {
                String _tmpValue = String.valueOf(amtntype_array_str[i].charAt(0));
                for (String aListStr : listStr) {
                    String _tmpStr = String.valueOf(aListStr.charAt(0));
                    if (_tmpStr.equals(_tmpValue)) {
                        arraySelected[i] = true;
                        break;
                    }
                }
            }
        }

        boolean isFind = false;
        for (boolean anArraySelected : arraySelected) {
            if (anArraySelected) {
                isFind = true;
                break;
            }
        }
        //如果没有找到则默认選"全部"
        if (!isFind) {
            arraySelected[0] = true;
        }
    }

    /**
     * Maps codes in a ";" list to amount type entries by first character, returning either display
     * names (true) or the single-character codes (false); for example "1;3" gives the two entries
     * starting with 1 and 3, or back "1;3".
     */
    private String getAmtnTypeIndexValue(boolean isGetValueName, String amtntype) {
        String _amtntype_tv = "";
        if (!TextUtils.isEmpty(amtntype)) {
            String[] listStr = amtntype.split(";");
            if (listStr != null & listStr.length > 0) {
                for (String aListStr : listStr) {
                    // Each part is matched only by its first character and stops at the first
                    // entry that matches; parts with no match are dropped.
                    String _tmpStr = String.valueOf(aListStr.charAt(0));
                    for (String _tmpName : amtntype_array_str) {
                        String _tmpValue = String.valueOf(_tmpName.charAt(0));
                        if (_tmpStr.equals(_tmpValue)) {
                            if (isGetValueName) {
                                if (TextUtils.isEmpty(_amtntype_tv)) {
                                    _amtntype_tv = _tmpName;
                                } else {
                                    _amtntype_tv = _amtntype_tv + ";" + _tmpName;
                                }
                            } else {
                                if (TextUtils.isEmpty(_amtntype_tv)) {
                                    _amtntype_tv = _tmpStr;
                                } else {
                                    _amtntype_tv = _amtntype_tv + ";" + _tmpStr;
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }
        // With nothing matched, including empty input, the result falls back to entry 0 or its
        // first character.
        if (TextUtils.isEmpty(_amtntype_tv)) {
            if (isGetValueName) {
                _amtntype_tv = amtntype_array_str[0];
            } else {
                _amtntype_tv = String.valueOf(amtntype_array_str[0].charAt(0));
            }
        }
        return _amtntype_tv;
    }

    /**
     * Sets "T" or "F" on the row at pos only and redraws; the loop over all rows changes no other
     * row.
     */
    private void setSelectChk(boolean ischk, int pos) {
        List<Object> _Data = adapter.getItem();
        BilDetailsInfo _info;
        for (int i = 0; i < _Data.size(); i++) {
            _info = (BilDetailsInfo) _Data.get(i);
            //设置当前选中项的值
            if (i == pos) {
                _info.setValueName(ischk ? "T" : "F");
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Caches a recycled row's child views so getView does not look them up again on every bind.
     */
    private class ViewHolder {
        public LinearLayout itemlayout;
        public LinearLayout content_itemlayout;
        public TextView content_lab;
        public TextView content_value;
        public CheckBox content_chk;
        public ImageView contact_gotoimg;
    }

    /**
     * 获得某个报表的查询条件
     *
     * @param context    窗口的上下文
     * @param jobj       传入json对象
     * @param CompNo     公司别
     * @param SysUserId  用户别
     * @param REPORTNAME 报表页面名
     * @throws JSONException 抛出异常
     */
    public static void LoadSearchCondition(Context context, JSONObject jobj, String CompNo, String SysUserId, String REPORTNAME) throws JSONException {
        //读取 SharedPreference  ELDEDEX_REPORT_+COMPNO+SysUserId+REPORTNAME
        SharedPreferences share = context.getSharedPreferences("ELDEDEX_REPORT_"
                        + CompNo + "_" + SysUserId + "_"
                        + REPORTNAME,
                MODE_PRIVATE);
        // A static reader of the preference file the activity writes, filling the JSON request
        // with the saved filters; DATECHK defaults to 4.
        jobj.put("DATECHK", share.getInt("DATECHK", 4));
        // For DATECHK 10 the saved range text is cut at fixed offsets, characters 10 to 20 giving
        // B_DD and 21 to 31 giving E_DD.
        String dateStr = SharedPreferenceUtils.getSelectDateStr(context, SunApplication.getInstance().Pub_CompInfo.getCompNo(), SunApplication.getInstance().Pub_CompInfo.getSysUserId(), REPORTNAME, "");
        if (!android.text.TextUtils.isEmpty(dateStr) && share.getInt("DATECHK", 4) == 10) {
            jobj.put("B_DD", dateStr.substring(10, 20));
            jobj.put("E_DD", dateStr.substring(21, 31));
        }
        // Stored amount type codes such as "1;3" go out unchanged, with "0" when none were saved.
        jobj.put("AMTN_TYPE", share.getString("AMTN_TYPE1", "0"));
        // Files saved by setMyResult always contain CUS_NAME, so the "code/name" trimming below
        // only runs on files without that key.
        boolean _IsSingleSelect = share.getString("IsSingleSelect", "T").equals("T");
        boolean _IsNewVersion = share.contains("CUS_NAME");

        // When the key is missing, this JSON value is "F" while the trimming check above counts
        // the selection as single.
        jobj.put("IsSingleSelect", share.getString("IsSingleSelect", "F"));
        String CUS_NO = share.getString("CUS_NO", "");
        String PRD_NO = share.getString("PRD_NO", "");
        String SAL_NO = share.getString("SAL_NO", "");
        String BAT_NO = share.getString("BAT_NO", "");
        String USR = share.getString("USR", "");
        String DEP = share.getString("DEP", "");
        if (_IsSingleSelect && !_IsNewVersion) {
            if (!TextUtils.isEmpty(CUS_NO) && CUS_NO.contains("/")) {
                CUS_NO = CUS_NO.split("/")[0];
            }
            if (!TextUtils.isEmpty(PRD_NO) && PRD_NO.contains("/")) {
                PRD_NO = PRD_NO.split("/")[0];
            }
            if (!TextUtils.isEmpty(SAL_NO) && SAL_NO.contains("/")) {
                SAL_NO = SAL_NO.split("/")[0];
            }
            if (!TextUtils.isEmpty(BAT_NO) && BAT_NO.contains("/")) {
                BAT_NO = BAT_NO.split("/")[0];
            }
            if (!TextUtils.isEmpty(USR) && USR.contains("/")) {
                USR = USR.split("/")[0];
            }
            if (!TextUtils.isEmpty(DEP) && DEP.contains("/")) {
                DEP = DEP.split("/")[0];
            }
        }
        // Empty codes are left out of the JSON instead of being sent as empty strings.
        if (!TextUtils.isEmpty(CUS_NO)) {
            jobj.put("CUS_NO", CUS_NO);
        }
        if (!TextUtils.isEmpty(PRD_NO)) {
            jobj.put("PRD_NO", PRD_NO);
        }
        if (!TextUtils.isEmpty(SAL_NO)) {
            jobj.put("SAL_NO", SAL_NO);
        }
        if (!TextUtils.isEmpty(BAT_NO)) {
            jobj.put("BAT_NO", BAT_NO);
        }
        if (!TextUtils.isEmpty(USR)) {
            jobj.put("USR", USR);
        }
        if (!TextUtils.isEmpty(DEP)) {
            jobj.put("DEP", DEP);
        }
        // Only INVCG and MONAE send the audit status, as CHK_ID text, defaulting to "2".
        if ("INVCG".equals(REPORTNAME)) {
            int AUDIT_STATUS = share.getInt("AUDIT_STATUS", 2);
            jobj.put("CHK_ID", String.valueOf(AUDIT_STATUS));
        }
        if ("MONAE".equals(REPORTNAME)) {
            int AUDIT_STATUS = share.getInt("AUDIT_STATUS", 2);
            jobj.put("CHK_ID", String.valueOf(AUDIT_STATUS));
        }

    }
}
