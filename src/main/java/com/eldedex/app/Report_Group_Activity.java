/*
 * Shows one grouped report fetched from the server as a styled list, with a title-bar menu to
 * change the search, reload, or switch which amount column is shown. On creation the screen reads
 * the report name, title and search parameter from the intent, builds the list adapter, then
 * requests data. Exec_GetData_Group sends the request, and its success callback passes the reply
 * to RefrushListViewData. That method rebuilds the adapter's item list into header, row and "more
 * details" entries, and getView styles each entry by its layout tag and TYPE_ID. The adapter's
 * item list and the isShowCurAmt flag are shared by the loader, the renderer and the menu. A
 * confirmed return from the search screen resets the flag and reloads.
 */
package com.eldedex.app;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.eldedex.R;
import com.eldedex.androidcomm.SunAlert;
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

public class Report_Group_Activity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult for the search screen, so onActivityResult can
     * tell that screen's result apart from others.
     */
    private final static int Activity_Report_Search = 7931;

    private SunImageButton BackBtn;
    private SunImageButton SetupBtn;
    private TitleTextView title_textView;
    private String title_label_str;
    private TextView date_condition_tv;
    private ProgressBar load_progressbar;
    private ListView receivables_list;
    private SunListAdapter adapter;
    /**
     * Copied from the intent and forwarded unchanged to the search screen; REPORTNAME is also sent
     * in every data request and passed to the detail screen.
     */
    private String SearchParameter;
    private String REPORTNAME;
    /**
     * When true, getView shows each entry's Content_no_amt instead of Content_no; the menu toggles
     * it and a new search resets it to false.
     */
    private boolean isShowCurAmt = false;

    /**
     * Hides the spinner and clears the condition text only while it still holds the loading text
     * set by Exec_GetData_Group, so a DATECHK value written by RefrushListViewData just before
     * this call stays on screen.
     */
    public void InvisibleProgressBar() {
        load_progressbar.setVisibility(View.GONE);
        if (this.date_condition_tv.getText().toString().equals(getString(R.string.inventory_load))) {
            date_condition_tv.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_group);
        // Extras are optional; any key that is absent leaves its field null, and a null title is
        // still passed to setTitleText.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("title_label")) {
                title_label_str = bundle.getString("title_label");
            }
            if (bundle.containsKey("SearchParameter")) {
                this.SearchParameter = bundle.getString("SearchParameter");
            }
            if (bundle.containsKey("REPORTNAME")) {
                this.REPORTNAME = bundle.getString("REPORTNAME");
            }
        }
        isShowCurAmt = false;
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(title_label_str);
        //返回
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

        SetupBtn.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.sun_title_btn_menu));
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of this array must match the switch cases below (0 search, 1 reload, 2
                // amount toggle); only the third label is swapped so that it reflects the current
                // state of isShowCurAmt.
                String[] _items = new String[]{getString(R.string.app_searchcondition), getString(R.string.app_refrush), getString(R.string.funds_showamt)};
                if (isShowCurAmt)
                    _items[2] = getString(R.string.funds_showamtn);
                SunAlert.showAlert(Report_Group_Activity.this, null, _items, null, new SunAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            //条件筛选
                            case 0: {
                                Intent intent = new Intent();
                                intent.setClass(Report_Group_Activity.this, Report_Search.class);
                                intent.putExtra("SearchParameter", SearchParameter);
                                intent.putExtra("title_label", title_textView.getTitleText());
                                intent.putExtra("REPORTNAME", REPORTNAME);
                                // The reload after the search screen closes happens in
                                // onActivityResult, not here.
                                startActivityForResult(intent, Activity_Report_Search);
                            }
                            break;
                            //刷新
                            case 1:
                                Exec_GetData_Group();
                                break;
                            //显示金额-本币
                            case 2: {
                                // Only rebinds the rows already loaded, with no new request,
                                // because getView reads isShowCurAmt each time it binds a row.
                                isShowCurAmt = !isShowCurAmt;
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                });
            }
        });

        load_progressbar = findViewById(R.id.load_progressbar);
        date_condition_tv = findViewById(R.id.date_condition_tv);
        receivables_list = findViewById(R.id.receivables_list);

        // initListView must run before Exec_GetData_Group, which reads adapter.getItem().size()
        // and whose callback fills the adapter; with the order reversed, adapter would still be
        // null.
        initListView();
        Exec_GetData_Group();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed search screen leaves the current list and the toggle unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == Activity_Report_Search) {
            //搜索
            isShowCurAmt = false;
            // The toggle is reset before reloading, so new data first shows Content_no.
            Exec_GetData_Group();
        }
    }

    /**
     * Replaces the adapter's items in place from the reply's "Data" array. That array is expected
     * to hold rows in runs of equal TYPE_ID. Each of types 0 to 3 gets one header (tag 1) before
     * its first row, rows inside a run get tag 2, and the last row of a run gets tag 3. Example
     * with types [0,1,1,3]: header0, row0 tag 3, header1, row1 tag 2, row1 tag 2 plus a detail
     * entry tag 3, header3, row3 tag 3. Rows of any other type are dropped.
     */
    private void RefrushListViewData(JSONObject _jo1) {

        JSONArray _ja1;
        boolean HasDataChange = false;
        boolean HasNothingData = false;
        _ja1 = _jo1.optJSONArray("Data");

        // optString yields an empty string when DATECHK is missing, so the loading text is
        // replaced either way.
        date_condition_tv.setText(_jo1.optString("DATECHK"));

        // A null or empty array takes the else branch, which clears the list and shows the
        // empty-result toast.
        if ((_ja1 != null) && (_ja1.length() > 0)) {
            HasDataChange = true;
            List _items;
            JSONObject _jonext;
            JSONObject _jo11;
            // This is the adapter's own backing list, so edits here only reach the screen after
            // notifyDataSetChanged.
            _items = adapter.getItem();
            _items.clear();
            String _typeID;

            // One flag per type, so each type gets at most one header even if its rows show up
            // again later in the array.
            boolean isFirstTypeID0 = true;
            boolean isFirstTypeID1 = true;
            boolean isFirstTypeID2 = true;
            boolean isFirstTypeID3 = true;
            for (int i = 0; i < _ja1.length(); i++) {
                _jo11 = _ja1.optJSONObject(i);
                _typeID = _jo11.optString("TYPE_ID");

                if (isFirstTypeID0 && _typeID.equals("0")) {
                    isFirstTypeID0 = false;
                    ReportInfo _info0 = new ReportInfo();
                    _info0.setItemlayoutTag(1);
                    _info0.setTYPE_ID(_typeID);
                    // A Title_value in the first row of a run replaces the default header label
                    // from string resources.
                    if (_jo11.has("Title_value")) {
                        _info0.setContent_lab(_jo11.optString("Title_value"));
                    } else {
                        _info0.setContent_lab(getString(R.string.funds_qc));    //期初余额
                    }
                    _items.add(_info0);
                } else if (isFirstTypeID1 && _typeID.equals("1")) {
                    isFirstTypeID1 = false;
                    ReportInfo _info1 = new ReportInfo();
                    _info1.setItemlayoutTag(1);
                    _info1.setTYPE_ID(_typeID);
                    if (_jo11.has("Title_value")) {
                        _info1.setContent_lab(_jo11.optString("Title_value"));
                    } else {
                        _info1.setContent_lab(getString(R.string.funds_bq));    //本期
                    }
                    _items.add(_info1);
                } else if (isFirstTypeID2 && _typeID.equals("2")) {
                    isFirstTypeID2 = false;
                    ReportInfo _info2 = new ReportInfo();
                    _info2.setItemlayoutTag(1);
                    _info2.setTYPE_ID(_typeID);
                    if (_jo11.has("Title_value")) {
                        _info2.setContent_lab(_jo11.optString("Title_value"));
                    } else {
                        _info2.setContent_lab(getString(R.string.funds_group_sum));
                    }
                    _items.add(_info2);
                } else if (isFirstTypeID3 && _typeID.equals("3")) {
                    isFirstTypeID3 = false;
                    ReportInfo _info3 = new ReportInfo();
                    _info3.setItemlayoutTag(1);
                    _info3.setTYPE_ID(_typeID);
                    if (_jo11.has("Title_value")) {
                        _info3.setContent_lab(_jo11.optString("Title_value"));
                    } else {
                        _info3.setContent_lab(getString(R.string.funds_sum));
                    }
                    _items.add(_info3);
                }

                // Rows with any other TYPE_ID produce neither a header nor a row; the headers
                // above were already added for accepted types.
                if (!(_typeID.equals("0") || _typeID.equals("1") || _typeID.equals("2") || _typeID.equals("3"))) {
                    continue;
                }


                // Set only for type "1" at the end of a run, which adds the "more details" entry.
                boolean HasAddDetailItem = false;
                // 2 means a row in the middle of a run. The lookahead below compares TYPE_ID with
                // the next element, so a run ends wherever the type changes, not only at the end
                // of the array.
                int sTag = 2;
                // 组内最后一条标记为结尾布局；本期组结尾时再追加一个“更多明细”项
                if (!(i < _ja1.length() - 1)) {
                    sTag = 3;
                    if (_typeID.equals("1")) {
                        HasAddDetailItem = true;
                    }
                } else {
                    // Within bounds here because this branch only runs while i is below length -
                    // 1.
                    _jonext = _ja1.optJSONObject(i + 1);
                    if (!_jonext.optString("TYPE_ID").equals(_typeID)) {
                        sTag = 3;
                        if (_typeID.equals("1")) {
                            HasAddDetailItem = true;
                        }
                    }
                }

                // The data row is forced to tag 2 so that the appended detail entry, carrying the
                // run-end tag 3, closes the group. This branch comes first, so a closing type-1
                // row is never split into the three remaining-amount entries.
                if (HasAddDetailItem) {
                    ReportInfo _info = GetReportInfo(_jo11, 2, 0);
                    _items.add(_info);
                    ReportInfo _infodetail = new ReportInfo();
                    _infodetail.setItemlayoutTag(sTag);
                    _infodetail.setTYPE_ID(_typeID);
                    _infodetail.setDetailItem(true);
                    _items.add(_infodetail);
                } else {
                    // When all three remaining-amount keys are present, the row becomes three
                    // entries: net (value 1) and tax (value 2) with tag 2, then sum (value 3) with
                    // tag 3. The last entry gets tag 3 even when the row is not the last in its
                    // run.
                    if (_jo11.has("rem_amt_sum") && _jo11.has("rem_amt_net") && _jo11.has("rem_tax")) {
                        //未付本体
                        _items.add(GetReportInfo(_jo11, 2, 1));
                        //未付税款
                        _items.add(GetReportInfo(_jo11, 2, 2));
                        //未付金额
                        _items.add(GetReportInfo(_jo11, 3, 3));
                    } else {
                        //组
                        ReportInfo _info = GetReportInfo(_jo11, sTag, 0);
                        _items.add(_info);
                    }
                }
            }

        } else {
            //没有数据
            HasDataChange = true;
            HasNothingData = true;

            List _items = adapter.getItem();
            _items.clear();
        }

        // Both branches above set HasDataChange, so the list is refreshed after every reply.
        if (HasDataChange) {
            adapter.notifyDataSetChanged();
        }
        if (HasNothingData) {
            SunToast.makeText(Report_Group_Activity.this, getString(R.string.app_search_empty), Toast.LENGTH_SHORT).show();
        }

        // Runs after DATECHK has been written, so only the spinner is hidden here.
        InvisibleProgressBar();
    }

    /**
     * Builds one list entry by copying each key that is present in the row; absent keys leave the
     * ReportInfo defaults. The value argument picks the source of Content_no: 0 reads Content_no,
     * 1 reads rem_amt_net, 2 reads rem_tax, and 3 reads rem_amt_sum. All other fields are copied
     * the same way in every case, so the three remaining-amount entries share label, value and
     * date.
     */
    private ReportInfo GetReportInfo(JSONObject Josn, int sTag, int value) {
        ReportInfo _info = new ReportInfo();
        if (Josn.has("Content_lab")) {
            _info.setContent_lab(Josn.optString("Content_lab"));
        }
        if (Josn.has("Content_value")) {
            _info.setContent_value(Josn.optString("Content_value"));
        }
        if (Josn.has("Content_date")) {
            _info.setContent_date(Josn.optString("Content_date"));
        }
        if (value > 0) {
            if (value == 1) {
                if (Josn.has("rem_amt_net")) {
                    _info.setContent_no(Josn.optString("rem_amt_net"));
                }
            } else if (value == 2) {
                if (Josn.has("rem_tax")) {
                    _info.setContent_no(Josn.optString("rem_tax"));
                }
            } else if (value == 3) {
                if (Josn.has("rem_amt_sum")) {
                    _info.setContent_no(Josn.optString("rem_amt_sum"));
                }
            }
        } else {
            if (Josn.has("Content_no")) {
                _info.setContent_no(Josn.optString("Content_no"));
            }
        }
        if (Josn.has("Content_no_amt")) {
            _info.setContent_no_amt(Josn.optString("Content_no_amt"));
        }

        if (Josn.has("Content_id")) {
            _info.setContent_id(Josn.optString("Content_id"));
        }
        if (Josn.has("Content_state")) {
            _info.setContent_state(Josn.optString("Content_state"));
        }

        if (Josn.has("Title_data")) {
            _info.setTitle_data(Josn.optString("Title_data"));
        }
        if (Josn.has("Title_value")) {
            _info.setTitle_value(Josn.optString("Title_value"));
        }
        if (Josn.has("Gotoclass")) {
            _info.setGotoclass(Josn.optString("Gotoclass"));
        }

        // The layout tag comes from the caller's position logic, never from the JSON.
        _info.setItemlayoutTag(sTag);

        if (Josn.has("TYPE_ID")) {
            _info.setTYPE_ID(Josn.optString("TYPE_ID"));
        }
        if (Josn.has("ROW_DATA_JOSN")) {
            _info.setRow_Data_Josn(Josn.optString("ROW_DATA_JOSN"));
        }
        return _info;
    }

    /**
     * Sets up the adapter over an empty list, which RefrushListViewData later fills. The
     * overridden getView binds each entry, and the click listener routes taps by entry kind.
     */
    private void initListView() {
        List<Object> items = new ArrayList<>();
        adapter = new SunListAdapter(items) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled through the ViewHolder stored in the view tag, so every branch
                // below must set each property it can change. That is why the else branches reset
                // text, visibility, width and gravity instead of leaving them alone.
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(Report_Group_Activity.this, R.layout.report_group_item, null);
                    holder.itemlayout = convertView.findViewById(R.id.itemlayout);
                    holder.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);
                    holder.content_lab = convertView.findViewById(R.id.content_lab);
                    holder.content_no = convertView.findViewById(R.id.content_no);
                    holder.content_value = convertView.findViewById(R.id.content_value);
                    holder.contact_gotoimg = convertView.findViewById(R.id.contact_gotoimg);
                    holder.content_date = convertView.findViewById(R.id.content_date);
                    holder.content_id = convertView.findViewById(R.id.content_id);
                    holder.content_state = convertView.findViewById(R.id.content_state);
                    holder.content_linearLayout_three = convertView.findViewById(R.id.content_linearLayout_three);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // The entry is read from the adapter's backing list by position, the same list
                // that RefrushListViewData rebuilds.
                ReportInfo _info = (ReportInfo) adapter.getItem().get(position);

                String _typeID = _info.getTYPE_ID();

                int _layoutTag = _info.getItemlayoutTag();
                boolean _isDetailItem = _info.getisDetailItem();
                // Headers (tag 1) use the larger BasicTextSize for the label. Every other tag uses
                // SmallTextSize with the same pair of colors, so the text color set for a detail
                // entry further down is overwritten on the next bind.
                if (_layoutTag == 1) {
                    ColorStateList _csl = ContextCompat.getColorStateList(Report_Group_Activity.this, R.color.sun_list_textcolor_three);
                    holder.content_lab.setTextColor(_csl);
                    holder.content_lab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.BasicTextSize));

                    ColorStateList _csl_no = ContextCompat.getColorStateList(Report_Group_Activity.this, R.color.sun_list_textcolor_two);
                    holder.content_no.setTextColor(_csl_no);
                    holder.content_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.SmallTextSize));
                } else if (_layoutTag == 2) {
                    ColorStateList _csl_lab = ContextCompat.getColorStateList(Report_Group_Activity.this, R.color.sun_list_textcolor_one);
                    holder.content_lab.setTextColor(_csl_lab);
                    holder.content_lab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.SmallTextSize));

                    ColorStateList _csl_no = ContextCompat.getColorStateList(Report_Group_Activity.this, R.color.sun_list_textcolor_four);
                    holder.content_no.setTextColor(_csl_no);
                    holder.content_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.SmallTextSize));
                } else if (_layoutTag == 3) {
                    ColorStateList _csl_lab = ContextCompat.getColorStateList(Report_Group_Activity.this, R.color.sun_list_textcolor_one);
                    holder.content_lab.setTextColor(_csl_lab);
                    holder.content_lab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.SmallTextSize));

                    ColorStateList _csl_no = ContextCompat.getColorStateList(Report_Group_Activity.this, R.color.sun_list_textcolor_four);
                    holder.content_no.setTextColor(_csl_no);
                    holder.content_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.SmallTextSize));
                } else {
                    ColorStateList _csl_lab = ContextCompat.getColorStateList(Report_Group_Activity.this, R.color.sun_list_textcolor_one);
                    holder.content_lab.setTextColor(_csl_lab);
                    holder.content_lab.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.SmallTextSize));

                    ColorStateList _csl_no = ContextCompat.getColorStateList(Report_Group_Activity.this, R.color.sun_list_textcolor_four);
                    holder.content_no.setTextColor(_csl_no);
                    holder.content_no.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.SmallTextSize));
                }


                // The tag sets the padding: headers get 6 on top, run ends (tag 3) get 6 at the
                // bottom, and middle rows get none. TYPE_ID then picks the background family: 0
                // green, 1 blue, 2 brown, anything else purple.
                if (_info.getItemlayoutTag() == 1) {
                    holder.itemlayout.setPadding(0, 6, 0, 0);
                    switch (_typeID) {
                        case "0":   //期初
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_green_item);
                            break;
                        case "1":   //本期
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_blue_item);
                            break;
                        case "2":   //汇总
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_brown_item);
                            break;
                        default:
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_purple_item);
                            break;
                    }
                } else if (_info.getItemlayoutTag() == 2) {
                    holder.itemlayout.setPadding(0, 0, 0, 0);
                    switch (_typeID) {
                        case "0":   //期初
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_green_item);
                            break;
                        case "1":   //本期
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_blue_item);
                            break;
                        case "2":   //汇总
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_brown_item);
                            break;
                        default:
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_purple_item);
                            break;
                    }
                } else if (_info.getItemlayoutTag() == 3) {
                    holder.itemlayout.setPadding(0, 0, 0, 6);
                    switch (_typeID) {
                        case "0":   //期初
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_green_item);
                            break;
                        case "1":   //本期
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_blue_item);
                            break;
                        case "2":   //汇总
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_brown_item);
                            break;
                        default:
                            holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_purple_item);
                            break;
                    }
                } else {
                    // A tag outside 1 to 3 is drawn as a single stand-alone item with padding
                    // above and below.
                    holder.itemlayout.setPadding(0, 6, 0, 6);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_single_purple_item);
                }

                // The label shows for type-1 entries with text, and on every header. Type-1
                // non-header rows also get bottom padding on the three-column block, and every
                // other case resets that padding to 0.
                if (_typeID.equals("1") && !TextUtils.isEmpty(_info.getContent_lab())) {
                    String labStr = _info.getContent_lab();
                    holder.content_lab.setVisibility(View.VISIBLE);
                    holder.content_lab.setText(labStr);
                    if (_layoutTag != 1)
                        holder.content_linearLayout_three.setPadding(0, 0, 0, 6);
                } else if (_layoutTag == 1) {
                    String labStr = _info.getContent_lab();
                    holder.content_lab.setVisibility(View.VISIBLE);
                    holder.content_lab.setText(labStr);
                    holder.content_linearLayout_three.setPadding(0, 0, 0, 0);
                } else {
                    holder.content_lab.setText("");
                    holder.content_lab.setVisibility(View.GONE);
                    holder.content_linearLayout_three.setPadding(0, 0, 0, 0);
                }

                // When both amounts are empty, the number view is hidden and the label may use the
                // wider LargeItemMaxWidth. Otherwise the toggle picks which amount is shown, even
                // if the chosen one is empty while the other is not.
                if (TextUtils.isEmpty(_info.getContent_no()) && TextUtils.isEmpty(_info.getContent_no_amt())) {
                    holder.content_no.setText("");
                    holder.content_no.setVisibility(View.GONE);
                    holder.content_lab.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.LargeItemMaxWidth));
                } else {
                    if (isShowCurAmt)
                        holder.content_no.setText(_info.getContent_no_amt());
                    else
                        holder.content_no.setText(_info.getContent_no());
                    holder.content_no.setVisibility(View.VISIBLE);
                    holder.content_lab.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.BasicItemMaxWidth));
                }

                // Value, date, id and state are shown only on type-1 entries that have text; every
                // other entry hides them, which clears state left over from recycled views.
                if (_typeID.equals("1") && !TextUtils.isEmpty(_info.getContent_value())) {
                    holder.content_value.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.SmallItemMaxWidth));
                    holder.content_value.setText(_info.getContent_value());
                    holder.content_value.setVisibility(View.VISIBLE);
                } else {
                    holder.content_value.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.SmallItemMaxWidth));
                    holder.content_value.setText("");
                    holder.content_value.setVisibility(View.GONE);
                }

                if (_typeID.equals("1") && !TextUtils.isEmpty(_info.getContent_date())) {
                    holder.content_date.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.SmallItemMaxWidth));
                    holder.content_date.setText(_info.getContent_date());
                    holder.content_date.setVisibility(View.VISIBLE);
                } else {
                    holder.content_date.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.SmallItemMaxWidth));
                    holder.content_date.setText("");
                    holder.content_date.setVisibility(View.GONE);
                }

                if (_typeID.equals("1") && !TextUtils.isEmpty(_info.getContent_id())) {
                    holder.content_id.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.SmallItemMaxWidth));
                    holder.content_id.setText(_info.getContent_id());
                    holder.content_id.setVisibility(View.VISIBLE);
                } else {
                    holder.content_id.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.SmallItemMaxWidth));
                    holder.content_id.setText("");
                    holder.content_id.setVisibility(View.GONE);
                }


                if (_typeID.equals("1") && !TextUtils.isEmpty(_info.getContent_state())) {
                    holder.content_state.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.SmallItemMaxWidth));
                    holder.content_state.setText(_info.getContent_state());
                    holder.content_state.setVisibility(View.VISIBLE);
                } else {
                    holder.content_state.setMaxWidth(getResources().getDimensionPixelSize(R.dimen.SmallItemMaxWidth));
                    holder.content_state.setText("");
                    holder.content_state.setVisibility(View.GONE);
                }


                // A detail entry has no label of its own. For type 1 it shows a right-aligned
                // "more details" text in light grey, which overrides the label settings made
                // above. Every detail entry shows the arrow image.
                if (_isDetailItem) {
                    if (_typeID.equals("1")) {
                        holder.content_lab.setText(getString(R.string.funds_more_details));
                        holder.content_lab.setTextColor(ContextCompat.getColor(Report_Group_Activity.this, R.color.lightgrey));
                        holder.content_lab.setGravity(Gravity.END);
                        holder.content_lab.setVisibility(View.VISIBLE);
                    } else {
                        holder.content_lab.setText("");
                        holder.content_lab.setTextColor(null);
                        holder.content_lab.setGravity(Gravity.START);
                        holder.content_lab.setVisibility(View.GONE);
                    }

                    holder.contact_gotoimg.setVisibility(View.VISIBLE);
                } else {
                    // Gravity is reset here because a recycled view may have been a right-aligned
                    // detail entry.
                    holder.content_lab.setGravity(Gravity.START);
                    holder.contact_gotoimg.setVisibility(View.GONE);
                }

                // The configured convertView is passed to the base adapter's getView, whose return
                // value is what the list displays.
                return super.getView(position, convertView, parent);
            }
        };

        receivables_list.setAdapter(adapter);
        // A tap on a row that names the bill-detail class opens that screen with the row's data. A
        // tap on a detail entry opens the detail report. Any other tap does nothing.
        receivables_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                ReportInfo _info = (ReportInfo) adapter.getItem().get(arg2);

                // The class name is compared as a fixed string and then loaded by reflection. If
                // loading fails, the stack trace is printed and nothing opens.
                if (_info.getGotoclass().equals("com.eldedex.app.BillBody_Details")) {
                    Intent intent = new Intent();
                    intent.putExtra("TitleString", title_textView.getTitleText());
                    intent.putExtra("ROW_DATA_JOSN", _info.getRow_Data_Josn());

                    try {
                        intent.setClass(Report_Group_Activity.this, Class.forName(_info.getGotoclass()));
                        startActivity(intent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (_info.getisDetailItem()) {
                    Intent intent = new Intent();
                    intent.putExtra("REPORTNAME", REPORTNAME);
                    intent.putExtra("title_label", title_textView.getTitleText());
                    intent.setClass(Report_Group_Activity.this, Report_Detail_Activity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds the request from the current item count (OLDDATACOUNT) and REPORTNAME.
     * Report_Search.LoadSearchCondition then adds to it using the company number, system user id
     * and report name. After that, the method shows the loading state and calls the server
     * procedure Report_GetData_Group. A success reply goes to RefrushListViewData, and an error
     * shows a toast and hides the spinner.
     */
    private void Exec_GetData_Group() {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("OLDDATACOUNT", adapter.getItem().size());
            _jo.put("REPORTNAME", REPORTNAME);
            Report_Search.LoadSearchCondition(this, _jo, SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(), REPORTNAME);
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        load_progressbar.setVisibility(View.VISIBLE);
        // This exact text is what InvisibleProgressBar checks before clearing the field.
        date_condition_tv.setText(getString(R.string.inventory_load));
        SunHandler.ExecSunServerProc(SunCompData, "Report_GetData_Group",
                _jo,
                SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        // On error the previous list stays as it was; only the spinner and the
                        // loading text are cleared.
                        SunToast.makeText(Report_Group_Activity.this, ErrorStr, Toast.LENGTH_LONG).show();
                        InvisibleProgressBar();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte file_content[]) {
                        RefrushListViewData(JsonObj);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Caches the child views of one inflated row so recycled rows skip the findViewById lookups;
     * each instance is stored with setTag on its row and read back in getView.
     */
    private class ViewHolder {
        public LinearLayout itemlayout;
        public LinearLayout content_itemlayout;
        public TextView content_lab;
        public TextView content_no;
        public TextView content_value;
        public ImageView contact_gotoimg;
        public TextView content_date;
        public TextView content_id;
        public TextView content_state;
        public LinearLayout content_linearLayout_three;
    }
}
