/*
 * Shows a paged list of records fetched from a server query procedure and lets the user either
 * check rows to hand back to the caller or open a detail screen for a row. onCreate copies the
 * launch extras into fields, builds the bars and the list, then calls ExecQueryWin_GetData. That
 * method posts a request, and its success callback passes the reply to RefrushListViewData, which
 * turns each JSON row into a QueryWinInfo through GetQueryWinInfo and appends it to the adapter's
 * list. The adapter's list is the shared state: search, ordering, group tabs and barcode scans
 * clear it through RefrushData and query again, and reaching the bottom of the list asks for the
 * next page. On finish, setQueryWinResult packs either the checked rows or the detail screen's
 * result code into the activity result.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.zxing.client.android.CaptureActivity;
import com.eldedex.R;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.data.QueryWinInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunRadioGroup;
import com.eldedex.ui.SunSideBar;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own item-click and view-click listener. onClick tells the title buttons and the bars
 * apart by view id, and onItemClick either opens GotoClassName or toggles the row's checkbox.
 */
public class UserListQueryWin extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public static final String TAG = UserListQueryWin.class.getName();

    private SunImageButton BackBtn = null;
    private SunImageButton SetupBtn = null;
    private TitleTextView title_textView = null;
    private LinearLayout groupsearch_bar = null;
    private SunRadioGroup group_bar = null;
    private LinearLayout search_bar = null;

    private EditText search_bar_edit = null;
    private RelativeLayout order_bar = null;
    private ImageView order_image = null;

    private RelativeLayout barcode_bar = null;
    private ImageView barcode_image = null;
    private RelativeLayout find_bar = null;

    private View loadMoreView = null;
    /**
     * Cleared at the start of every request and set again only when a reply shows that more rows
     * remain. The scroll listener reads it to fetch the next page, and RefrushListViewData removes
     * the load-more footer while it is false.
     */
    private boolean DataNeedLoadNext = false;
    /**
     * Sent as TABNAME. While it is empty, ExecQueryWin_GetData returns before building a request,
     * so the list stays empty.
     */
    private String QueryTabName = null;
    /**
     * SQLWhere and OrderStr start from the launch extras and are replaced by the matching values
     * of the group tab the user picks.
     */
    private String SQLWhere = null;
    private String OrderStr = null;
    /**
     * A non-empty value puts the list in navigation mode. Rows show the arrow instead of a
     * checkbox, a tap starts this class by name, and the result code is ReSultID rather than a
     * list of checked rows.
     */
    private String GotoClassName = null;
    /**
     * A non-empty value shows the add icon on the setup button. Some of its values also make the
     * list reload after a detail screen returns OK.
     */
    private String AddClassName = null;
    /**
     * Holds the search text or the scanned code sent as FILTERSTR. It is emptied again once the
     * user clears the edit box.
     */
    private String FilterStr = null;
    /**
     * Each map may carry GroupTitle, SQLWhere, OrderStr and a Boolean isOrderByDesc. Only the
     * first five entries get a tab.
     */
    private ArrayList<HashMap<String, Object>> GroupFieldName = null;
    /**
     * Holds the BIL_NO values whose rows start out checked when they are loaded.
     */
    private ArrayList<Object> OldTextList = null;
    private boolean ShowSideBar;
    private boolean SingleSelect;
    private boolean isOrderByDesc;
    /**
     * True only when FilterStr came from a barcode scan. It is sent as ISBARFILTER so the server
     * can tell a scanned code from typed text.
     */
    private boolean isBarFilter;
    /**
     * True only during the synchronous call made inside RefrushData, so only the request built
     * there carries ISREFRUSHDATA=T.
     */
    private boolean isRefrushData;
    private boolean ShowBarScanBtn = false;
    private ListView lv_ulist_show = null;
    private TextView tv_ulist_Letter = null;
    private SunSideBar ssb_ulist_sideBar = null;
    private SunListAdapter adapter = null;
    /**
     * Set when new rows add a letter to the side bar or when the side bar is reset.
     * RefrushListViewData redraws the bar once and then clears this flag.
     */
    private boolean NeedRefrushSideBar = false;
    private boolean isGotoByCust=false;
    private boolean isGotoByPrdt=false;
    private boolean isGotoBySalm=false;
    private boolean isAttnQueryWin=false;

    /**
     * Turns the list read-only: checkboxes and arrows are hidden and onItemClick returns early.
     */
    private boolean isJustShowInfo;
    /**
     * The result code reported in navigation mode. It stays 0, which is RESULT_CANCELED, until a
     * detail screen returns RESULT_OK.
     */
    private int ReSultID;

    /**
     * Glide is tied to this activity, so image loads started through it stop with the activity's
     * lifecycle.
     */
    RequestManager mRequestManager;

    //Activity id
    private static final int Activity_GotoClass = 1;
    /**
     * Request code used when starting the barcode scanner.
     */
    public static int callbarcodeID =9999;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ulistquerywin);

        mRequestManager = Glide.with(this);

        // Every setting gets a default before the extras are read, so a missing key leaves the
        // default in place.
        String TitleString = "";
        boolean ShowSearchBar = false;
        boolean ShowOrderBar = false;
        ReSultID = 0;
        QueryTabName = "";
        SQLWhere = "";
        OrderStr = "";
        SingleSelect = true;
        ShowSideBar = false;
        isOrderByDesc = false;
        isRefrushData = false;
        GotoClassName = "";
        FilterStr = "";
        isBarFilter = false;
        GroupFieldName = new ArrayList<HashMap<String, Object>>();
        OldTextList = new ArrayList<Object>();
        isJustShowInfo = false;

        // With no extras at all, QueryTabName stays empty and no query is sent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("TitleString")) {
                TitleString = bundle.getString("TitleString");
            }

            if (bundle.containsKey("ShowSearchBar")) {
                ShowSearchBar = bundle.getBoolean("ShowSearchBar");
            }

            if (bundle.containsKey("ShowSideBar")) {
                ShowSideBar = bundle.getBoolean("ShowSideBar");
            }

            if (bundle.containsKey("ShowOrderBar")) {
                ShowOrderBar = bundle.getBoolean("ShowOrderBar");
            }

            if (bundle.containsKey("isOrderByDesc")) {
                isOrderByDesc = bundle.getBoolean("isOrderByDesc");
            }

            if (bundle.containsKey("GotoClassName")) {
                GotoClassName = bundle.getString("GotoClassName");
            }

            if (bundle.containsKey("QueryTabName")) {
                QueryTabName = bundle.getString("QueryTabName");
            }

            if (bundle.containsKey("SQLWhere")) {
                SQLWhere = bundle.getString("SQLWhere");
            }

            if (bundle.containsKey("OrderStr")) {
                OrderStr = bundle.getString("OrderStr");
            }

            if (bundle.containsKey("GroupFieldName")) {
                GroupFieldName = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("GroupFieldName");
            }

            if (bundle.containsKey("SingleSelect")) {
                SingleSelect = bundle.getBoolean("SingleSelect");
            }

            if (bundle.containsKey("OldTextList")) {
                OldTextList = (ArrayList<Object>) bundle.getSerializable("OldTextList");
            }

            if (bundle.containsKey("AddClassName")) {
                AddClassName = bundle.getString("AddClassName");
            }

            if (bundle.containsKey("ShowBarScanBtn")) {
                ShowBarScanBtn = bundle.getBoolean("ShowBarScanBtn");
            }

            if (bundle.containsKey("isJustShowInfo")) {
                isJustShowInfo = bundle.getBoolean("isJustShowInfo");
            }

            // The three isGotoBy flags are passed on unchanged to the detail screen in
            // onItemClick.
            if (bundle.containsKey("isGotoByCust")) {
                isGotoByCust = bundle.getBoolean("isGotoByCust");
                Log.i(TAG,String.valueOf(isGotoByCust));
            }
            if (bundle.containsKey("isGotoByPrdt")) {
                isGotoByPrdt = bundle.getBoolean("isGotoByPrdt");
                Log.i(TAG,String.valueOf(isGotoByPrdt));
            }
            if (bundle.containsKey("isGotoBySalm")) {
                isGotoBySalm = bundle.getBoolean("isGotoBySalm");
                Log.i(TAG,String.valueOf(isGotoBySalm));
            }

            if (bundle.containsKey("isAttnQueryWin")) {
                isAttnQueryWin = bundle.getBoolean("isAttnQueryWin");
            }
        }

        title_textView = findViewById(R.id.title_textView);
        // Falls back to the generic query title when the caller gives no title.
        if (!TextUtils.isEmpty(TitleString)) {
            title_textView.setTitleText(TitleString);
        } else {
            title_textView.setTitleText(getString(R.string.app_query));
        }

        // The order matters. initView finds the views and adds the footer, initListView sets the
        // adapter that ExecQueryWin_GetData reads, and the side bar listener needs the side bar
        // found in initView.
        initView(ShowSearchBar, ShowOrderBar);
        initListView();
        setSideBarEvent();
        ExecQueryWin_GetData();
    }

    private void initView(boolean ShowSearchBar, boolean ShowOrderBar) {
        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(this);

        SetupBtn = findViewById(R.id.title_setupbtn);
        // Shows the add icon when AddClassName is set and the OK text otherwise. Either way,
        // onClick only calls finish for this button.
        if (!TextUtils.isEmpty(AddClassName)) {
            SetupBtn.setImage(R.mipmap.sun_title_btn_add_normal);
        } else {
            SetupBtn.setText(getString(R.string.app_ok));
        }
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(this);

        groupsearch_bar = findViewById(R.id.groupsearch_bar);

        group_bar = findViewById(R.id.group_bar);
        // Tabs appear only when the caller supplied group definitions.
        if (!GroupFieldName.isEmpty()) {
            group_bar.setVisibility(View.VISIBLE);
            initGroupBar();
        } else {
            group_bar.setVisibility(View.GONE);
        }

        search_bar = findViewById(R.id.search_bar);
        if (ShowSearchBar) {
            search_bar.setVisibility(View.VISIBLE);
        } else {
            search_bar.setVisibility(View.GONE);
        }

        search_bar_edit = findViewById(R.id.search_bar_edit);
        search_bar_edit.addTextChangedListener(mTextWatcher);
        search_bar_edit.setOnEditorActionListener(mOnEditorActionListener);

        // The shared container that holds the group tabs and the search row is hidden only when
        // both of them are absent.
        if (!ShowSearchBar && GroupFieldName.isEmpty()) {
            groupsearch_bar.setVisibility(View.GONE);
        }

        lv_ulist_show = findViewById(R.id.lv_ulist_show);
        // The footer is added before initListView calls setAdapter. It shows the loading state
        // until a reply reports the last page, and then it is removed.
        loadMoreView = View.inflate(this, R.layout.load_more, null);
        lv_ulist_show.addFooterView(loadMoreView);

        ssb_ulist_sideBar = findViewById(R.id.ssb_ulist_sideBar);
        if (ShowSideBar) {
            ssb_ulist_sideBar.setVisibility(View.VISIBLE);
        } else {
            ssb_ulist_sideBar.setVisibility(View.GONE);
        }

        tv_ulist_Letter = findViewById(R.id.tv_ulist_Letter);
        // Gives the side bar the large letter label it shows while a letter is being touched.
        ssb_ulist_sideBar.setTextView(tv_ulist_Letter);

        order_bar = findViewById(R.id.order_bar);
        order_image = findViewById(R.id.order_image);
        // The sort toggle is shown only together with the search bar. Its listener is attached
        // even when it is hidden, so onClick checks visibility itself.
        if (ShowSearchBar && ShowOrderBar) {
            order_bar.setVisibility(View.VISIBLE);
            setOrder_ImageState();
        } else {
            order_bar.setVisibility(View.GONE);
        }
        order_bar.setOnClickListener(this);

        find_bar = findViewById(R.id.find_bar);
        // The find button stays hidden until the user types something; the text watcher shows it.
        find_bar.setVisibility(View.GONE);
        find_bar.setOnClickListener(this);

        barcode_bar = findViewById(R.id.barcode_bar);
        barcode_image = findViewById(R.id.barcode_image);
        // This bar serves as the scanner button when ShowBarScanBtn is set. Otherwise, in
        // multi-select picking mode, it is a select-all toggle whose selected state records
        // whether all rows are checked.
        if (ShowBarScanBtn) {
            barcode_bar.setVisibility(View.VISIBLE);
        } else {
            if (isShowAllCheckButton()) {
                barcode_bar.setVisibility(View.VISIBLE);
                barcode_image.setImageResource(R.drawable.sun_checkbox_btn_three);
                barcode_image.setSelected(false);
            } else {
                barcode_bar.setVisibility(View.GONE);
            }
        }
        barcode_bar.setOnClickListener(this);
    }

    /**
     * Clearing the box hides the find button. It reloads only when a filter had actually been
     * applied, so deleting typed text that was never searched sends no request.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                find_bar.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(FilterStr)) {
                    FilterStr = "";
                    isBarFilter = false;
                    RefrushData();
                }
            } else {
                if (find_bar.getVisibility() != View.VISIBLE) {
                    find_bar.setVisibility(View.VISIBLE);
                }
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };

    /**
     * The keyboard's search action applies the typed text as the filter. Returning false lets the
     * editor's default handling run as well.
     */
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                FilterStr = search_bar_edit.getText().toString();
                if (!TextUtils.isEmpty(FilterStr)) {
                    RefrushData();
                }
            }
            return false;
        }
    };

    /**
     * Reads Data, OneQueryCount, DataCount and ISREFRUSHDATA from a reply and appends the rows to
     * the adapter's list.
     */
    private void RefrushListViewData(JSONObject _jo1) {
        List<Object> _Data = null;
        JSONArray _ja1 = null;
        QueryWinInfo _info = null;
        JSONObject _jo11 = null;
        boolean HasDataChange = false;

        _ja1 = _jo1.optJSONArray("Data");
        int OneQueryCount = _jo1.optInt("OneQueryCount");
        int DataCount = _jo1.optInt("DataCount");
        boolean NeedRefrush = false;
        if (_jo1.has("ISREFRUSHDATA")) {
            NeedRefrush = _jo1.optString("ISREFRUSHDATA").equals("T");
        }

        ///还有数据需要加载
        if ((DataCount != 0) && (OneQueryCount <= DataCount)) {
            DataNeedLoadNext = true;
        }

        int length = _ja1.length();
        if (length > 0) {
            // Existing rows are cleared only when the reply both asks for a refresh and brings
            // rows; an empty reply leaves the list as it is.
            if (NeedRefrush) {
                _Data = adapter.getItem();
                _Data.clear();
                HasDataChange = true;
            }

            _Data = adapter.getItem();
            for (int i = 0; i < length; i++) {
                _jo11 = _ja1.optJSONObject(i);

                _info = GetQueryWinInfo(_jo11);
                _Data.add(_info);

                HasDataChange = true;
                // The login preferences are read again for every row to get the image service
                // address and the company number.
                SunApplication application = SunApplication.getInstance();
                SharedPreferences share = application.getSharedPreferences("ELDEDEX_LOGIN", Activity.MODE_PRIVATE);

                String WebApiUrl = share.getString("WebApiUrl", "");
                String CompNo = share.getString("CompNo", "");

                // With an image service address, the first element of the row's ROW_DATA_JOSN
                // array is passed to GlideUtils when it has a USR key, so the image can be
                // attached to the row info. Without an address, the row is only logged.
                if (!TextUtils.isEmpty(WebApiUrl)) {
                    if (_jo11 != null) {
                        JSONArray jsonArray = _jo11.optJSONArray("ROW_DATA_JOSN");
                        if (jsonArray != null) {
                            JSONObject jsonObject = jsonArray.optJSONObject(0);
                            if (jsonObject != null && jsonObject.has("USR")) {
                                GlideUtils.UpdateUserListImage(WebApiUrl, CompNo, SunCompData.getDb(), jsonObject, _info);
                            }
                        }
                    }
                } else {
                    Log.d("QueryWin", "Socket way to get image!");
                }
            }
        }

        // Redraws the side bar only when GetQueryWinInfo or RefrushData flagged a change in its
        // letters.
        if (ShowSideBar && NeedRefrushSideBar) {
            NeedRefrushSideBar = false;
            ssb_ulist_sideBar.invalidate();
        }

        if (HasDataChange) {
            adapter.notifyDataSetChanged();
        }

        // Once the last page has arrived, the footer goes away, and ExecQueryWin_GetData then
        // shows the title progress bar instead.
        if ((!DataNeedLoadNext) && (lv_ulist_show.getFooterViewsCount() > 0)) {
            lv_ulist_show.removeFooterView(loadMoreView);
        }
    }

    /**
     * Each display field that is present in the JSON row makes its label visible. Checkbox, arrow
     * and initial check state depend on the screen mode.
     */
    private QueryWinInfo GetQueryWinInfo(JSONObject Josn) {
        QueryWinInfo _info = new QueryWinInfo();

        if (Josn.has("GROUPSTR")) {
            String _groupStr = Josn.optString("GROUPSTR");
            _info.setGroupStr(_groupStr);
            _info.setGrouplab_visible(true);

            if (ShowSideBar && !TextUtils.isEmpty(_groupStr)) {
                // The first character of the group string is offered to the side bar, and the
                // redraw flag is set only when addSideBarStr returns true.
                if (ssb_ulist_sideBar.addSideBarStr(String.valueOf(_groupStr.charAt(0)))) {
                    NeedRefrushSideBar = true;
                }
            }
        } else {
            _info.setGrouplab_visible(false);
        }

        if (Josn.has("BIL_ID")) {
            _info.setBil_Id(Josn.optString("BIL_ID"));
        }

        if (Josn.has("BIL_NO")) {
            _info.setNolab_visible(true);
            _info.setBil_No(Josn.optString("BIL_NO"));
        } else {
            _info.setNolab_visible(false);
        }

        if (Josn.has("BIL_ITM")) {
            _info.setBil_Itm(Josn.optInt("BIL_ITM"));
        }

        if (Josn.has("BIL_NAME")) {
            _info.setNamelab_visible(true);
            _info.setBil_Name(Josn.optString("BIL_NAME"));

            // The extra name lines are joined with line breaks, so "A", "B" and "C" display as
            // three lines. They are read only when BIL_NAME itself is present.
            if (Josn.has("BIL_NAME2")) {
                _info.setBil_Name(_info.getBil_Name() + "\n" + Josn.optString("BIL_NAME2"));
            }

            if (Josn.has("BIL_NAME3")) {
                _info.setBil_Name(_info.getBil_Name() + "\n" + Josn.optString("BIL_NAME3"));
            }
        } else {
            _info.setNamelab_visible(false);
        }

        if (Josn.has("BIL_DATE")) {
            _info.setDatelab_visible(true);
            _info.setBil_Date(Josn.optString("BIL_DATE"));
        } else {
            _info.setDatelab_visible(false);
        }

        if (Josn.has("BIL_USR")) {
            _info.setUsrlab_visible(true);
            _info.setBil_Usr(Josn.optString("BIL_USR"));
        } else {
            _info.setUsrlab_visible(false);
        }

        if (Josn.has("ROW_DATA_JOSN")) {
            _info.setRow_Data_Josn(Josn.optString("ROW_DATA_JOSN"));

        }

        // In navigation mode a row shows the arrow and no checkbox. Otherwise it shows a checkbox
        // whose initial state comes from OldTextList or from the select-all toggle.
        if (!TextUtils.isEmpty(GotoClassName)) {
            _info.setSelchk_visible(false);
            _info.setGotoimg_visible(true);
        } else {
            _info.setSelchk_visible(true);
            // indexOf compares with equals, so a row starts checked only when its BIL_NO matches
            // an entry in OldTextList exactly.
            if (OldTextList.indexOf(_info.getBil_No()) >= 0) {
                _info.setSelect_Chk(true);
            } else {
                // While select-all is on, rows from later pages arrive already checked, which
                // keeps the toggle and the list in agreement.
                if (isShowAllCheckButton() && barcode_image.isSelected()==true) {
                    _info.setSelect_Chk(true);
                } else {
                    _info.setSelect_Chk(false);
                }
            }
            _info.setGotoimg_visible(false);
        }

        // Read-only mode overrides both modes and hides every control on the row.
        if (isJustShowInfo) {
            _info.setSelchk_visible(false);
            _info.setSelect_Chk(false);
            _info.setGotoimg_visible(false);
        }
        _info.setImage_visible(true);

        return _info;
    }

    public String getQueryTabName() {
        return QueryTabName;
    }

    /**
     * The result is set before super.finish, so both the back button and the setup button report
     * the current selection.
     */
    @Override
    public void finish() {
        setQueryWinResult();
        super.finish();
    }

    /**
     * Select-all exists only in multi-select picking mode, when the bar is not being used as the
     * scanner button.
     */
    private boolean isShowAllCheckButton() {
        return (!ShowBarScanBtn) && (!isJustShowInfo) && (TextUtils.isEmpty(GotoClassName)) && (!SingleSelect);
    }

    /**
     * The icon reflects the sort direction and is updated only while the sort toggle is shown.
     */
    private void setOrder_ImageState() {
        if (order_bar.getVisibility() == View.GONE) {
            return;
        }

        if (isOrderByDesc) {
            order_image.setImageResource(R.mipmap.contacts_restoration);
        } else {
            order_image.setImageResource(R.mipmap.contacts_backup);
        }
    }

    /**
     * Empties the list and resets the side bar letters, then requests the first page again with
     * ISREFRUSHDATA=T.
     */
    private void RefrushData() {
        List<Object> _Data = adapter.getItem();
        _Data.clear();
        adapter.notifyDataSetChanged();

        NeedRefrushSideBar = false;
        // NeedRefrushSideBar is set only if reSetSideBarStr reports a change, so the next reply
        // redraws the bar.
        if (ShowSideBar && ssb_ulist_sideBar.reSetSideBarStr(false)) {
            NeedRefrushSideBar = true;
        }

        // ExecQueryWin_GetData builds its JSON before it returns, so resetting the flag right away
        // affects only later requests.
        isRefrushData = true;
        ExecQueryWin_GetData();
        isRefrushData = false;
    }

    /**
     * Fills at most five tabs. The first entry always uses RadioButton1, the last uses
     * RadioButton5, and the middle entries use RadioButton2 to 4 in order. For example, three
     * entries map to RadioButton1, RadioButton2 and RadioButton5.
     */
    private void initGroupBar() {
        int iCount = GroupFieldName.size();
        if (iCount > 5) {
            iCount = 5;
        }

        HashMap<String, Object> _GroupInfo;
        String tmpSQLWhere, tmpOrderStr;
        RadioButton iButton;
        int selectRadioButtonId = 0; //记录当前选中值
        for (int i = 0; i < iCount; i++) {
            int RadioButtonId = 0;
            _GroupInfo = GroupFieldName.get(i);

            switch (i) {
                case 0:
                    RadioButtonId = R.id.RadioButton1;
                    break;
                case 1:
                    if (iCount == (i + 1)) {
                        RadioButtonId = R.id.RadioButton5;
                    } else {
                        RadioButtonId = R.id.RadioButton2;
                    }
                    break;
                case 2:
                    if (iCount == (i + 1)) {
                        RadioButtonId = R.id.RadioButton5;
                    } else {
                        RadioButtonId = R.id.RadioButton3;
                    }
                    break;
                case 3:
                    if (iCount == (i + 1)) {
                        RadioButtonId = R.id.RadioButton5;
                    } else {
                        RadioButtonId = R.id.RadioButton4;
                    }
                    break;
                case 4:
                    RadioButtonId = R.id.RadioButton5;
                    break;
                default:
                    break;
            }

            if (RadioButtonId != 0) {
                tmpSQLWhere = "";
                tmpOrderStr = "";
                if (_GroupInfo.containsKey("SQLWhere")) {
                    tmpSQLWhere = _GroupInfo.get("SQLWhere").toString();
                }

                if (_GroupInfo.containsKey("OrderStr")) {
                    tmpOrderStr = _GroupInfo.get("OrderStr").toString();
                }
                //如果没有选中且为第一个有效项，选中
                if (selectRadioButtonId == 0 && (!(TextUtils.isEmpty(tmpSQLWhere) && TextUtils.isEmpty(tmpOrderStr)))
                        && (TextUtils.isEmpty(tmpSQLWhere) || tmpSQLWhere.equals(SQLWhere)) && (TextUtils.isEmpty(tmpOrderStr) || tmpOrderStr.equals(OrderStr))) {
                    // A tab is preselected only if it has at least one of SQLWhere or OrderStr and
                    // every non-empty one equals the current value. For example, with SQLWhere
                    // "X", a tab holding only SQLWhere "X" matches, while a tab with both values
                    // empty never does. The first tab that matches wins.
                    selectRadioButtonId = RadioButtonId;
                }

                iButton = findViewById(RadioButtonId);
                // The tag stores the entry's index in GroupFieldName, which the change listener
                // uses to find the tab's settings.
                iButton.setTag(i);
                // GroupTitle is read without a containsKey check, unlike the other keys.
                iButton.setText(_GroupInfo.get("GroupTitle").toString());
                iButton.setVisibility(View.VISIBLE);
            }
        }
        // The tab is checked before the listener is attached, so this initial selection does not
        // trigger a reload; onCreate's own query loads the first page.
        if (selectRadioButtonId != 0) {
            group_bar.check(selectRadioButtonId);
        }

        //增加监听
        group_bar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Keys missing from the picked entry keep the current values, and RefrushData runs
            // only if the filter, order or direction actually changed.
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int _index;
                RadioButton iButton = findViewById(checkedId);
                if (iButton != null) {
                    _index = (Integer) iButton.getTag();
                    if ((_index >= 0) && (_index < GroupFieldName.size())) {
                        HashMap<String, Object> _GroupInfo = GroupFieldName.get(_index);

                        boolean needRefrushData = false;

                        if (_GroupInfo.containsKey("SQLWhere")) {
                            String _tmpStr = _GroupInfo.get("SQLWhere").toString();
                            if (!SQLWhere.equals(_tmpStr)) {
                                SQLWhere = _tmpStr;
                                needRefrushData = true;
                            }
                        }

                        if (_GroupInfo.containsKey("OrderStr")) {
                            String _tmpStr = _GroupInfo.get("OrderStr").toString();
                            if (!OrderStr.equals(_tmpStr)) {
                                OrderStr = _tmpStr;
                                needRefrushData = true;
                            }
                        }

                        if (_GroupInfo.containsKey("isOrderByDesc")) {
                            boolean _tmpvalue = (Boolean) _GroupInfo.get("isOrderByDesc");
                            if (isOrderByDesc != _tmpvalue) {
                                isOrderByDesc = _tmpvalue;
                                setOrder_ImageState();
                                needRefrushData = true;
                            }
                        }

                        if (needRefrushData) {
                            RefrushData();
                        }
                    }
                }
            }
        });
    }

    /**
     * Used in side bar mode. Returns the first row whose group string starts with the given
     * character code, or -1 when no row does.
     */
    private int getPositionForSection(int section) {
        QueryWinInfo _infoInfo;
        for (int i = 0; i < adapter.getCount(); i++) {
            _infoInfo = (QueryWinInfo) (adapter.getItem().get(i));
            if (TextUtils.isEmpty(_infoInfo.getGroupStr())) {
                continue;
            }
            char firstChar = _infoInfo.getGroupStr().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Used when there is no side bar. Returns the first row whose group string equals the given
     * one exactly, or -1 when none does.
     */
    private int getPositionForSection(String section) {
        QueryWinInfo _infoInfo;
        for (int i = 0; i < adapter.getCount(); i++) {
            _infoInfo = (QueryWinInfo) (adapter.getItem().get(i));
            String firstChar = _infoInfo.getGroupStr();
            if (firstChar.equals(section)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Builds the adapter over an empty list that the query replies fill, and wires paging, focus
     * clearing and item clicks to the list.
     */
    private void initListView() {
        List<Object> items=new ArrayList<>();
        adapter=new SunListAdapter(items) {
            @Override
            public View getView(final int position, View view, ViewGroup parent) {
                ViewHolder holder;
                // Inflated rows keep their child views in a ViewHolder tag, so recycled rows skip
                // the findViewById calls.
                if (view == null) {
                    holder = new ViewHolder();

                    if (isAttnQueryWin){
                        view = View.inflate(UserListQueryWin.this, R.layout.querywin_attn_list_item, null);
                    }else {
                        view = View.inflate(UserListQueryWin.this, R.layout.querywin_list_item, null);
                    }

                    holder.contactitem_group_lab = view.findViewById(R.id.contactitem_group_lab);
                    holder.contactitem_select_chk = view.findViewById(R.id.contactitem_select_chk);
                    holder.contactitem_link_img = view.findViewById(R.id.contactitem_link_img);
                    holder.contactitem_no_lab = view.findViewById(R.id.contactitem_no_lab);
                    holder.contactitem_name_lab = view.findViewById(R.id.contactitem_name_lab);
                    holder.contactitem_date_lab = view.findViewById(R.id.contactitem_date_lab);
                    holder.contactitem_usr_lab = view.findViewById(R.id.contactitem_usr_lab);
                    holder.contactitem_gotoimg = view.findViewById(R.id.contactitem_gotoimg);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                    // 重新加载数据要清空原来的图片，不能等到加载出新图片再清空，否则会导致图片看起来像是被覆盖显示的.
                    mRequestManager.clear(holder.contactitem_link_img);
                }

                QueryWinInfo _info = (QueryWinInfo)(adapter.getItem().get(position));

                int sectionStr;
                String _groupStr;
                // The header label appears only on the first row of its group. For example, group
                // strings A, A and B put headers on rows 0 and 2. Each bind scans the list from
                // the top to find that row.
                if (_info.getGrouplab_visible()) {
                    _groupStr = _info.getGroupStr();
                    // charAt gives a char that widens to its int code, and -1 marks an empty group
                    // string.
                    sectionStr = TextUtils.isEmpty(_groupStr) ? -1 : _groupStr.charAt(0);
                    if ((!ShowSideBar) && (position == UserListQueryWin.this.getPositionForSection(_groupStr))) {
                        holder.contactitem_group_lab.setVisibility(View.VISIBLE);
                        holder.contactitem_group_lab.setText(_info.getGroupStr());
                    } else if ((ShowSideBar) && (position == UserListQueryWin.this.getPositionForSection(sectionStr))) {
                        holder.contactitem_group_lab.setVisibility(View.VISIBLE);
                        holder.contactitem_group_lab.setText(_info.getGroupStr());
                    } else {
                        holder.contactitem_group_lab.setVisibility(View.GONE);
                    }
                } else {
                    holder.contactitem_group_lab.setVisibility(View.GONE);
                }

                if (_info.getSelchk_visible()) {
                    holder.contactitem_select_chk.setVisibility(View.VISIBLE);
                    holder.contactitem_select_chk.setChecked(_info.getSelect_Chk());
                    // The listener is set again on every bind, so a recycled checkbox toggles the
                    // row it now shows and not the one it showed before.
                    final int _posi =position;

                    holder.contactitem_select_chk.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            setSelectChk(_posi);
                        }
                    });
                } else {
                    holder.contactitem_select_chk.setVisibility(View.GONE);
                }

                if (_info.getImage_visible()) {
                    holder.contactitem_link_img.setVisibility(View.VISIBLE);
                    // The picture's update value is used as Glide's cache signature, so a changed
                    // picture gets a new cache key while an unchanged one is served from the disk
                    // cache at 150 by 150.
                    if (GlideUtils.isServerUpdated()) {
                        if(_info.getPic_update_dd()!=null && _info.getPic_update_dd().length() > 0) {

                            RequestOptions requestOptions = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.mipmap.as_male)
                                    .error(R.mipmap.as_male)
                                    .fallback(R.mipmap.as_male)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .override(150, 150).signature(new ObjectKey(_info.getPic_update_dd()));

                            mRequestManager
                                    .asBitmap()
                                    .load(_info.getImageUrl())
                                    .apply(requestOptions)
                                    .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                                    .into(holder.contactitem_link_img);
                        }else {
                            // With no update value, any pending load is cancelled and the default
                            // picture is set directly.
                            mRequestManager.clear(holder.contactitem_link_img);
                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.as_male);
                            holder.contactitem_link_img.setImageDrawable(new BitmapDrawable(getResources(), bmp));
                        }
                    } else {
                        holder.contactitem_link_img.setBackgroundResource(_info.getLink_Image());
                    }
                } else {
                    holder.contactitem_link_img.setVisibility(View.GONE);
                }

                if (_info.getNolab_visible()) {
                    holder.contactitem_no_lab.setVisibility(View.VISIBLE);
                    holder.contactitem_no_lab.setText(_info.getBil_No());
                } else {
                    holder.contactitem_no_lab.setVisibility(View.GONE);
                }

                if (_info.getNamelab_visible()) {
                    holder.contactitem_name_lab.setVisibility(View.VISIBLE);
                    holder.contactitem_name_lab.setText(_info.getBil_Name());
                } else {
                    holder.contactitem_name_lab.setVisibility(View.GONE);
                }

                if (_info.getDatelab_visible()) {
                    holder.contactitem_date_lab.setVisibility(View.VISIBLE);
                    holder.contactitem_date_lab.setText(_info.getBil_Date());

                    // setPadding takes pixels. The wider right padding applies when the side bar
                    // is shown alongside the checkbox.
                    if (ShowSideBar && _info.getSelchk_visible()) {
                        holder.contactitem_date_lab.setPadding(0, 0, 26, 0);
                    } else {
                        holder.contactitem_date_lab.setPadding(0, 0, 6, 0);
                    }
                } else {
                    holder.contactitem_date_lab.setVisibility(View.GONE);
                }

                if (_info.getUsrlab_visible()) {
                    holder.contactitem_usr_lab.setVisibility(View.VISIBLE);
                    holder.contactitem_usr_lab.setText(_info.getBil_Usr());

                    if (ShowSideBar && _info.getSelchk_visible()) {
                        holder.contactitem_usr_lab.setPadding(0, 0, 26, 0);
                    } else {
                        holder.contactitem_usr_lab.setPadding(0, 0, 6, 0);
                    }
                } else {
                    holder.contactitem_usr_lab.setVisibility(View.GONE);
                }

                if (_info.getGotoimg_visible()) {
                    holder.contactitem_gotoimg.setVisibility(View.VISIBLE);

                    if (ShowSideBar) {
                        holder.contactitem_gotoimg.setPadding(3, 0, 26, 0);
                    } else {
                        holder.contactitem_gotoimg.setPadding(3, 0, 6, 0);

                    }
                } else {
                    holder.contactitem_gotoimg.setVisibility(View.GONE);
                }

                // The bound view is passed to SunListAdapter.getView, and its return value is what
                // the list shows.
                return super.getView(position,view,parent);
            }
        };

        lv_ulist_show.setAdapter(adapter);
        lv_ulist_show.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The footer counts in totalItemCount, so this fires when the footer comes into
                // view. ExecQueryWin_GetData clears DataNeedLoadNext at once, so later scroll
                // events do not send a second request before the reply arrives.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) && (DataNeedLoadNext == true)) {
                    ExecQueryWin_GetData();
                }
            }

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starting a touch scroll takes focus away from whichever view has it, such as the
                // search box.
                if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState) {
                    //清除当前焦点
                    View currentFocus=UserListQueryWin.this.getCurrentFocus();
                    if (currentFocus != null) {
                        currentFocus.clearFocus();
                    }
                }
            }
        });
        lv_ulist_show.setOnItemClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scanner or detail screen changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == QueryWin.callbarcodeID ){
            UseBarCode(data);
        }else if (requestCode == Activity_GotoClass) {
            // Navigation mode will report OK when this screen finishes, because at least one
            // detail screen returned OK.
            ReSultID = Activity.RESULT_OK;

            // The audit detail screen sends back the INDEX_ITEM that onItemClick gave it, and that
            // row is removed locally instead of reloading the list. An index outside the list is
            // ignored.
            if (GotoClassName.equals("com.eldedex.app.Audit_Details") && (data != null)) {
                int IndexItem = -1;
                Bundle bundle = data.getExtras();
                if (bundle.containsKey("INDEX_ITEM")) {
                    IndexItem = bundle.getInt("INDEX_ITEM");
                }

                List<Object> _Data = adapter.getItem();
                if ((IndexItem >= 0) && (IndexItem < _Data.size())) {
                    _Data.remove(IndexItem);
                    adapter.notifyDataSetChanged();
                }
            }

            // Returning OK from one of these add screens reloads the list, so new records show up.
            if((AddClassName!=null) &&
                    (AddClassName.equals("com.eldedex.app.AddSalm_Activity") ||
                            AddClassName.equals("com.eldedex.app.AddPrdt_Activity") ||
                            AddClassName.equals("com.eldedex.app.AddCust_Activity") ||
                            AddClassName.equals("com.eldedex.app.AddSO_Activity"))) {
                RefrushData();
            }
        }
    }

    /**
     * setText also runs the text watcher, which shows the find button for a non-empty code, or
     * resets the filter for an empty one. A non-empty code is then applied as a barcode filter and
     * the list reloads.
     */
    private void UseBarCode(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            String code = bundle.getString("barcode");
            search_bar_edit.setText(code);

            FilterStr = search_bar_edit.getText().toString();
            if (!TextUtils.isEmpty(FilterStr)) {
                isBarFilter = true;
                RefrushData();
            } else {
                isBarFilter = false;
            }
        }
    }

    /**
     * Toggles only the row at pos. Even in single-select mode, other checked rows stay checked;
     * setQueryWinResult keeps only the first of them.
     */
    private void setSelectChk(int pos) {
        List<Object> _Data = adapter.getItem();
        QueryWinInfo _info2;
        int listDataSize = _Data.size();

        for (int i = 0; i < listDataSize; i++) {
            _info2 = (QueryWinInfo) (_Data.get(i));
            if (i == pos) {
                if (_info2.getSelect_Chk()) {
                    _info2.setSelect_Chk(false);
                } else {
                    _info2.setSelect_Chk(true);
                }
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * In picking mode, returns one map per checked row under ReSult, with INDEX_ITEM as the row's
     * position. The result is OK when at least one row is checked and CANCELED otherwise. In
     * navigation mode, only ReSultID is returned, with an empty intent.
     */
    private void setQueryWinResult() {
        Intent intent = new Intent();

        if (TextUtils.isEmpty(GotoClassName)) {
            ArrayList<HashMap<String, Object>> _listItem = new ArrayList<HashMap<String, Object>>();

            List<Object> _Data = adapter.getItem();
            HashMap<String, Object> _map;
            QueryWinInfo _info;
            int listDataSize = _Data.size();

            for (int i = 0; i < listDataSize; i++) {
                _info = (QueryWinInfo) (_Data.get(i));
                if (_info.getSelect_Chk()) {
                    _map = new HashMap<String, Object>();
                    _map.put("INDEX_ITEM", i);
                    _map.put("BIL_ID", _info.getBil_Id());
                    _map.put("BIL_NO", _info.getBil_No());
                    _map.put("BIL_ITM", _info.getBil_Itm());
                    _map.put("BIL_NAME", _info.getBil_Name());
                    _map.put("BIL_USR", _info.getBil_Usr());
                    _map.put("BIL_DATE", _info.getBil_Date());
                    _map.put("GroupStr", _info.getGroupStr());
                    _map.put("ROW_DATA_JOSN", _info.getRow_Data_Josn());
                    _map.put("QueryTabName", QueryTabName);
                    _listItem.add(_map);

                    // Single select stops at the checked row with the lowest index.
                    if (SingleSelect) {
                        break;
                    }
                }
            }

            intent.putExtra("ReSult", _listItem);
            if (_listItem.size() > 0) {
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_CANCELED, intent);
            }
        } else {
            setResult(ReSultID, intent);
        }
    }

    /**
     * Touching a letter scrolls to the first row whose group starts with it. A letter with no rows
     * leaves the list where it is.
     */
    private void setSideBarEvent() {
        ssb_ulist_sideBar.setOnTouchingLetterChangedListener(new SunSideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_ulist_show.setSelection(position);
                }
            }
        });
    }

    private void ExecQueryWin_GetData() {
        // Clearing the flag first means a request that returns early, fails, or is still in flight
        // cannot be repeated by the scroll listener.
        DataNeedLoadNext = false;

        if (TextUtils.isEmpty(QueryTabName)) {
            return;
        }

        JSONObject _jo = new JSONObject();
        try {
            _jo.put("TABNAME", QueryTabName);
            // OLDDATACOUNT is the number of rows already held, which is 0 after RefrushData.
            _jo.put("OLDDATACOUNT", adapter.getItem().size());
            _jo.put("SQLWHERE", SQLWhere);
            _jo.put("ORDERSTR", OrderStr);
            _jo.put("FILTERSTR", FilterStr);
            // Boolean settings are sent as the strings T and F.
            _jo.put("ISORDERBYDESC", ((isOrderByDesc) ? "T" : "F"));
            _jo.put("ISBARFILTER", ((isBarFilter) ? "T" : "F"));
            _jo.put("ISREFRUSHDATA", ((!isRefrushData) ? "F" : "T"));
        } catch (JSONException e) {
            SunToast.makeText(UserListQueryWin.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        // While the footer is present it shows the loading state, so the title spinner is used
        // only after the last page has removed it.
        if (lv_ulist_show.getFooterViewsCount() == 0) {
            title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        }

        // Attendance lists use a separate procedure, but both calls share the same callbacks. On
        // error only the spinner is hidden, and paging stays off until the next refresh.
        if (isAttnQueryWin){
            SunHandler.AttnExecuteProc(SunCompData, "Attn_getQueryWinData", _jo, new SunHandler.ServerCallBack_RecvData() {
                @Override
                public void onExec_Error(int ErrorCode, String ErrorStr) {
                    title_textView.setTitle_ProgressBarVisibility(View.GONE);
                }

                @Override
                public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                    title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    RefrushListViewData(JsonObj);
                }
            });
        } else {
            SunHandler.ExecSunServerProc(SunCompData, "QueryWin_GetData", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                @Override
                public void onExec_Error(int ErrorCode, String ErrorStr) {
                    title_textView.setTitle_ProgressBarVisibility(View.GONE);
                }

                @Override
                public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                    title_textView.setTitle_ProgressBarVisibility(View.GONE);
                    RefrushListViewData(JsonObj);
                }
            });
        }
    }

    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Footer rows report id -1 in ListView, so tapping the load-more footer does nothing.
        if (arg3 == -1) {
            return;
        }

        if (isJustShowInfo) {
            return;
        }

        // A row with the link arrow opens the target screen; onActivityResult handles what it
        // returns.
        if (!TextUtils.isEmpty(GotoClassName)) {
            // arg2 is the adapter position, and it is sent as INDEX_ITEM so the audit screen can
            // name the row to remove.
            QueryWinInfo _info = (QueryWinInfo) adapter.getItem().get(arg2);
            Intent intent = new Intent();
            intent.putExtra("INDEX_ITEM", arg2);
            intent.putExtra("TitleString", title_textView.getTitleText());
            intent.putExtra("BIL_ID", _info.getBil_Id());
            intent.putExtra("BIL_NO", _info.getBil_No());
            intent.putExtra("BIL_ITM", _info.getBil_Itm());
            intent.putExtra("BIL_NAME", _info.getBil_Name());
            intent.putExtra("BIL_USR", _info.getBil_Usr());
            intent.putExtra("BIL_DATE", _info.getBil_Date());
            intent.putExtra("GroupStr", _info.getGroupStr());
            intent.putExtra("ROW_DATA_JOSN", _info.getRow_Data_Josn());
            intent.putExtra("QueryTabName", QueryTabName);
            intent.putExtra("isGotoByCust", isGotoByCust);
            intent.putExtra("isGotoByPrdt", isGotoByPrdt);
            intent.putExtra("isGotoBySalm", isGotoBySalm);
            try {
                // The target is resolved by class name at run time. An unknown name prints the
                // stack trace and opens nothing.
                intent.setClass(this, Class.forName(GotoClassName));
                startActivityForResult(intent, Activity_GotoClass);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return;
        }

        // In picking mode, tapping a row acts like tapping its checkbox.
        setSelectChk(arg2);
    }

    public void onClick(View v) {
        // Both title buttons only finish; setQueryWinResult, called from finish, decides what the
        // caller receives.
        if (v.getId() == R.id.title_backbtn) {
            finish();
        } else if (v.getId() == R.id.title_setupbtn) {
            finish();
        } else if (v.getId() == R.id.order_bar) {
            if (order_bar.getVisibility() == View.GONE) {
                return;
            }

            // Flips the sort direction, updates the icon and reloads from the first page.
            isOrderByDesc = !isOrderByDesc;
            setOrder_ImageState();
            RefrushData();
        } else if (v.getId() == R.id.find_bar) {
            if (find_bar.getVisibility() == View.GONE) {
                return;
            }

            // The keyboard is hidden before the reload, and an empty box does nothing here.
            FilterStr = search_bar_edit.getText().toString();
            if (!TextUtils.isEmpty(FilterStr)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(search_bar_edit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                RefrushData();
            }
        } else if (v.getId() == R.id.barcode_bar) {
            // The bar starts the scanner when ShowBarScanBtn is set, and otherwise acts as the
            // select-all toggle.
            if (ShowBarScanBtn) {
                Intent intent = new Intent(getApplicationContext(),CaptureActivity.class);
                startActivityForResult(intent,callbarcodeID);
            } else {
                if (isShowAllCheckButton()) {
                    boolean ischk=false;
                    // The image's selected state holds the toggle. All loaded rows take the new
                    // value, and GetQueryWinInfo applies it to rows that arrive later.
                    if (barcode_image.isSelected()==true){
                        barcode_image.setSelected(false);
                    }else {
                        barcode_image.setSelected(true);
                        ischk=true;
                    }

                    List<Object> data = adapter.getItem();
                    for (int i=0;i<data.size();i++) {
                        QueryWinInfo info = (QueryWinInfo) data.get(i);
                        info.setSelect_Chk(ischk);
                    }

                    adapter.notifyDataSetChanged();

                }

            }
        }
    }

    /**
     * Caches one row's child views so getView can rebind a recycled row without looking them up
     * again.
     */
    private class ViewHolder {
        public TextView contactitem_group_lab;
        public CheckBox contactitem_select_chk;
        public ImageView contactitem_link_img;
        public TextView contactitem_no_lab;
        public TextView contactitem_name_lab;
        public TextView contactitem_date_lab;
        public TextView contactitem_usr_lab;
        public ImageView contactitem_gotoimg;
    }

}
