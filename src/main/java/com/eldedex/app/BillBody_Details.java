/*
 * Shows one row of a bill's body as a list of label/value rows. onCreate reads the row JSON and
 * navigation flags from the intent extras and builds the field-name-to-title map. It then sets up
 * the title bar and list and asks the server procedure Attn_getCustom_Bill_Disp for the user's
 * field display settings, sending the sync key stored locally. When the reply is flagged for sync,
 * its entries are written into the local settings table, and the list is built either from those
 * settings (order and visibility) or straight from the row's GROUPID grouping. A settings screen
 * opened from the title bar can change the settings, after which the list is rebuilt from the same
 * JSON, and for BIL_ID "BX" with QUERY_ID 1, 2 or 3 the AMT_SH row can be edited and finish hands
 * the new amount back to the caller.
 */
package com.eldedex.app;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.data.BilDetailsInfo;
import com.eldedex.data.CustomFieldInfo;
import com.eldedex.sqldata.DatabaseHelper;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillBody_Details extends BaseActivity {

    /**
     * Request code that ties the result of CustomField_Activity back to onActivityResult; results
     * arriving with any other request code are ignored there.
     */
    private static final int SETTING_FIELDS_ORDER_AND_VIS_BODY = 12344;

    private TextView emptyTip;

    private TitleTextView title_textView;

    private SunListAdapter adapter;
    private ListView billbody_details_list;

    private SunImageButton BackBtn;
    private SunImageButton SetupBtn;

    /**
     * These three flags come only from the extras and are passed to
     * SunHandler.showGotoImageByFieldName in SetListViewData; the settings-based builder passes
     * false for all three instead.
     */
    private boolean isGotoByCust = false;
    private boolean isGotoByPrdt = false;
    private boolean isGotoBySalm = false;

    /**
     * BIL_NO and BIL_NAME start from the extras but are overwritten whenever a PRD_NO entry is
     * parsed, and are then handed to Common.callPrdt on a PRD_NO click. BIL_ID picks the display
     * settings and decides whether the Settings button appears.
     */
    private String BIL_NO = "";
    private String BIL_NAME = "";
    private String BIL_ID = "";

    /**
     * Together with BIL_ID equal to "BX", a value of 1, 2 or 3 turns on the editable AMT_SH row;
     * any other value, including the default 0 when the extra is missing, leaves every row
     * read-only.
     */
    private int QUERY_ID;

    /**
     * Returned unchanged as INDEX from finish so the caller can tell which of its rows was edited;
     * stays -1 when the extra is absent.
     */
    private int Index_item = -1;
    /**
     * Both list builders reparse this one string each time they run, so rebuilding after the
     * settings screen needs neither the intent nor a new server call.
     */
    private String jsonDataStr = ""; // 记录获取jsonData的值，在setting_fields_order返回时使用

    /**
     * Maps NAME to TITILE in the row's own order, and an entry is kept only when both are
     * non-empty. It is serialized with Gson as FIELDS_LIST for the settings screen, and while it
     * is empty that screen cannot be opened.
     */
    private LinkedHashMap<String, String> fieldsInfo = new LinkedHashMap<>();

    /**
     * Amount-edit state: isAmountChange turns true only in the dialog callback, amount_change
     * holds the last value entered, amount_itm is the row's ITM value and amountMax is the AMT
     * value used as the dialog's upper bound.
     */
    private boolean isAmountChange = false;
    private int amount_itm;
    private double amount_change;
    private double amountMax;

    /**
     * Parsed from DATA_BX_ARRAY. The first element whose ITM matches this row's ITM supplies the
     * AMT_SH text shown, replacing the row's own value; a parse failure leaves the array empty so
     * nothing is replaced.
     */
    private JSONArray DATA_BX = new JSONArray();


    /**
     * Reads every extra before any view is set up, because the Settings button and the server
     * request both depend on BIL_ID and the row JSON. A missing extra keeps the field's default.
     * The request is sent only when ROW_DATA_JOSN is non-empty, so without it the list stays
     * empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billbody_details);

        String TitleString = "";
        String Row_Data_Josn = "";

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("TitleString")) {
                TitleString = extras.getString("TitleString");
            }
            if (extras.containsKey("ROW_DATA_JOSN")) {
                Row_Data_Josn = extras.getString("ROW_DATA_JOSN");
                // Kept in a field so the list can be rebuilt later from onActivityResult, where
                // the original extras are no longer at hand.
                jsonDataStr = Row_Data_Josn;
            }

            if (extras.containsKey("isGotoByCust")) {
                isGotoByCust = extras.getBoolean("isGotoByCust");
            }
            if (extras.containsKey("isGotoByPrdt")) {
                isGotoByPrdt = extras.getBoolean("isGotoByPrdt");
            }
            if (extras.containsKey("isGotoBySalm")) {
                isGotoBySalm = extras.getBoolean("isGotoBySalm");
            }
            if (extras.containsKey("BIL_NO")) {
                this.BIL_NO = extras.getString("BIL_NO");
            }
            if (extras.containsKey("BIL_NAME")) {
                this.BIL_NAME = extras.getString("BIL_NAME");
            }
            if (extras.containsKey("_BIL_ID")) {
                this.BIL_ID = extras.getString("_BIL_ID");
            }

            if (extras.containsKey("QUERY_ID")) {
                QUERY_ID = extras.getInt("QUERY_ID");
            }

            if (extras.containsKey("INDEX_ITEM")) {
                Index_item = extras.getInt("INDEX_ITEM");
            }
            if (extras.containsKey("DATA_BX_ARRAY")) {
                String data_BX = extras.getString("DATA_BX_ARRAY");
                try {
                    // On a JSON error DATA_BX keeps its initial empty array, so no AMT_SH value is
                    // replaced later.
                    DATA_BX = new JSONArray(data_BX);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only new JSONArray can throw here, and a failure leaves fieldsInfo empty. An empty
            // map later makes the Settings button show the not-ready toast instead of opening the
            // settings screen.
            if (!TextUtils.isEmpty(Row_Data_Josn)) {
                try {
                    JSONArray jsonArray = new JSONArray(Row_Data_Josn);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject _jo = jsonArray.optJSONObject(i);
                            if (_jo.has("NAME") && _jo.has("TITILE")) {
                                if (!TextUtils.isEmpty(_jo.optString("NAME")) && !TextUtils.isEmpty(_jo.optString("TITILE"))) {
                                    fieldsInfo.put(_jo.optString("NAME"), _jo.optString("TITILE"));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // Falls back to the default detail title when the caller passed no title or an empty one.
        if (TextUtils.isEmpty(TitleString)) {
            TitleString = getString(R.string.sysshow_detailtitle);
        }
        emptyTip = this.findViewById(R.id.emptyTip);
        emptyTip.setVisibility(View.GONE);

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(TitleString);

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //有单据ID和明细数据时才显示设置按钮
        if (BIL_ID != null && !TextUtils.isEmpty(BIL_ID) && !TextUtils.isEmpty(Row_Data_Josn)) {
            SetupBtn = findViewById(R.id.title_setupbtn);
            SetupBtn.setVisibility(View.VISIBLE);
            SetupBtn.setImageDrawable(null);
            SetupBtn.setText(getString(R.string.main_setting));
            SetupBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is shown whenever BIL_ID and the row JSON exist, but the click
                    // only opens the settings screen when fieldsInfo has entries; otherwise it
                    // answers with a short toast.
                    if (fieldsInfo != null && fieldsInfo.size() > 0) {
                        startSetting();
                    } else {
                        SunToast.makeText(BillBody_Details.this, getString(R.string.setting_custom_fields_not_ready), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        billbody_details_list = findViewById(R.id.billbody_details_list);

        // The adapter must exist before the server reply arrives, since both list builders append
        // rows to adapter.getItem() and SetListViewData_by_setting returns early without it.
        initListView();

        if (!TextUtils.isEmpty(Row_Data_Josn)) {
            // Reads the locally stored SYS_DD for this company, member, user and BIL_ID, with true
            // selecting body settings, and sends it so the server can judge whether the local
            // settings need to be synced.
            DatabaseHelper helper = DatabaseHelper.getInstance(BillBody_Details.this);
            String SYS_DD = helper.getSYS_DD_CUSTOM_BILL_DISP(SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getMemberNo(),
                    SunCompData.Pub_CompInfo.getSysUserId(), BIL_ID, true);
            Exec_Attn_getCustom_Bill_Disp(SYS_DD);
        }

    }

    /**
     * Posts the request with IS_BODY "T" and shows the title progress bar until either callback
     * runs. On success, an empty Data array means the local settings are used as they are. A
     * non-empty Data array must come with NEED_SYNC, and when that is "T" each entry is stored
     * locally with the reply's SYS_DD before the settings are read back. The list is then built
     * from the settings if any exist, else from the raw row.
     */
    private void Exec_Attn_getCustom_Bill_Disp(String sys_dd) {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            _jo.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            _jo.put("BIL_ID", BIL_ID);

            _jo.put("IS_BODY", "T");
            _jo.put("SYS_DD", sys_dd);
        } catch (JSONException e) {
            // A JSON error here shows a toast and returns before the progress bar is shown, so no
            // request is sent and the list stays empty.
            SunToast.makeText(BillBody_Details.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.AttnExecuteProc(SunCompData, "Attn_getCustom_Bill_Disp", _jo, new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int AErrorCode, String AErrorMsg) {
                SunToast.makeText(BillBody_Details.this, getString(R.string.app_error_exec), Toast.LENGTH_LONG).show();
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String AProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);

                DatabaseHelper helper = DatabaseHelper.getInstance(BillBody_Details.this);
                if (JsonObj.has("Data")) {
                    JSONArray data = JsonObj.optJSONArray("Data");
                    // With no settings in the reply, the locally saved list decides the layout; an
                    // empty local list falls back to plain GROUPID grouping of the row.
                    if (data.length() <= 0) {
                        List<CustomFieldInfo> list = helper.getAllDataCurrentUsr_CUSTOM_BILL_DISP(SunCompData.Pub_CompInfo.getCompNo(),
                                SunCompData.Pub_CompInfo.getMemberNo(), SunCompData.Pub_CompInfo.getSysUserId(), BIL_ID, true);
                        if (list.size() > 0) {
                            SetListViewData_by_setting(jsonDataStr, list);
                        } else {
                            SetListViewData(jsonDataStr);
                        }

                    } else {
                        // A non-empty Data without a NEED_SYNC key is treated as an error: a toast
                        // is shown and no rows are built. When NEED_SYNC is present but not "T",
                        // nothing is stored and the local settings are used as they stand.
                        if (JsonObj.has("NEED_SYNC")) {
                            if (JsonObj.optString("NEED_SYNC").equals("T")) {
                                String sys_dd = "";
                                if (JsonObj.has("SYS_DD")) {
                                    sys_dd = JsonObj.optString("SYS_DD");
                                }

                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject object = data.optJSONObject(i);
                                    CustomFieldInfo info = new CustomFieldInfo();

                                    if (object.has("FIELD_NO")) {
                                        info.setFIELD_NO(object.optString("FIELD_NO"));
                                    }
                                    if (object.has("FIELD_NAME")) {
                                        info.setFIELD_NAME(object.optString("FIELD_NAME"));
                                    }
                                    if (object.has("ORDER_INDEX")) {
                                        info.setORDER_INDEX(object.optInt("ORDER_INDEX"));
                                    }
                                    if (object.has("VISIBLE")) {
                                        info.setVISIBLE(object.optString("VISIBLE").equals("T"));
                                    }

                                    // Each stored entry carries the reply's SYS_DD, which onCreate
                                    // reads back and sends on the next visit; when the reply has
                                    // no SYS_DD an empty string is stored.
                                    info.setSYS_DD(sys_dd);
                                    info.setCOMP_NO(SunCompData.Pub_CompInfo.getCompNo());
                                    info.setUSR_NO(SunCompData.Pub_CompInfo.getSysUserId());
                                    info.setMEMBER_NO(SunCompData.Pub_CompInfo.getMemberNo());
                                    info.setIS_BILL_BODY(true);
                                    info.setBIL_ID(BIL_ID);

                                    // All entries are written before the read below, so that read
                                    // sees the order and visibility just received.
                                    helper.appendOrModifyData_CUSTOM_BILL_DISP(info);
                                }
                            }

                            List<CustomFieldInfo> list = helper.getAllDataCurrentUsr_CUSTOM_BILL_DISP(SunCompData.Pub_CompInfo.getCompNo(),
                                    SunCompData.Pub_CompInfo.getMemberNo(), SunCompData.Pub_CompInfo.getSysUserId(), BIL_ID, true);

                            if (list.size() > 0) {
                                SetListViewData_by_setting(jsonDataStr, list);
                            } else {
                                SetListViewData(jsonDataStr);
                            }
                        } else {
                            SunToast.makeText(BillBody_Details.this, getString(R.string.app_error_exec), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    SunToast.makeText(BillBody_Details.this, getString(R.string.app_error_exec), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Passes BIL_ID, IS_BILL_BODY true and fieldsInfo as a JSON object in FIELDS_LIST. Gson writes
     * map entries in iteration order, so the settings screen gets the fields in the row's order.
     * The button handler only calls this with a non-empty map, so the extras are put on every call
     * made from it.
     */
    private void startSetting() {
        Intent intent = new Intent();
        intent.setClass(BillBody_Details.this, CustomField_Activity.class);
        if (!fieldsInfo.isEmpty()) {
            Gson gson = new Gson();
            String list = gson.toJson(fieldsInfo);
            intent.putExtra("BIL_ID", BIL_ID);
            intent.putExtra("IS_BILL_BODY", true);
            intent.putExtra("FIELDS_LIST", list);
        }

        startActivityForResult(intent, SETTING_FIELDS_ORDER_AND_VIS_BODY);
    }

    /**
     * Acts only on RESULT_OK for the settings request with IS_DATA_CHANGED true; a missing flag
     * reads as false and changes nothing. The adapter list is cleared first because
     * SetListViewData_by_setting appends to it, and without the clear every row would appear
     * twice. When no settings remain, the list is emptied and the empty tip is shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        super.onActivityResult(requestCode, resultCode, returnIntent);
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == SETTING_FIELDS_ORDER_AND_VIS_BODY) {
                    Bundle bundle = returnIntent.getExtras();
                    if (bundle != null) {
                        boolean isDateChanged = bundle.getBoolean("IS_DATA_CHANGED");
                        if (isDateChanged) {
                            DatabaseHelper helper = DatabaseHelper.getInstance(BillBody_Details.this);
                            List<CustomFieldInfo> infoList = helper.getAllDataCurrentUsr_CUSTOM_BILL_DISP(SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getMemberNo()
                                    , SunCompData.Pub_CompInfo.getSysUserId(), BIL_ID, true);
                            if (infoList.size() > 0) {
                                adapter.getItem().clear();
                                SetListViewData_by_setting(jsonDataStr, infoList);
                            } else {
                                adapter.getItem().clear();
                                adapter.notifyDataSetChanged();
                                emptyTip.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                break;
            case RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

    /**
     * Creates the adapter over an empty list that the list builders fill with BilDetailsInfo rows.
     * A row click opens a product, customer or salesman page or a linked bill, and for the
     * editable AMT_SH row it opens the amount dialog.
     */
    private void initListView() {

        adapter = new SunListAdapter(new ArrayList<>()) {

            public View getView(final int ItemIndex, View convertView, ViewGroup parent) {
                ViewHolder holder;
                // A new view is inflated only when none is recycled, and its child views are
                // cached in the tag. labColors records the label's original colors at inflate time
                // so a recycled view that was painted red can be restored.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(BillBody_Details.this, R.layout.bil_details_item, null);
                    holder.itemlayout = convertView.findViewById(R.id.itemlayout);
                    holder.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);
                    holder.content_lab = convertView.findViewById(R.id.content_lab);
                    holder.labColors = holder.content_lab.getTextColors();
                    holder.content_value = convertView.findViewById(R.id.content_value);
                    holder.contact_gotoimg = convertView.findViewById(R.id.contact_gotoimg);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                BilDetailsInfo _info = (BilDetailsInfo) adapter.getItem().get(ItemIndex);
                // Tag 1 is the first row of a group (top padding 6), 2 a middle row (no padding),
                // 3 the last row (bottom padding 6), and any other value, 0 included, a single row
                // with padding on both sides. The matching background drawables let a group's rows
                // read as one block.
                if (_info.getItemlayoutTag() == 1) {
                    holder.itemlayout.setPadding(0, 6, 0, 0);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_item);
                } else if (_info.getItemlayoutTag() == 2) {
                    holder.itemlayout.setPadding(0, 0, 0, 0);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_item);
                } else if (_info.getItemlayoutTag() == 3) {
                    holder.itemlayout.setPadding(0, 0, 0, 6);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_item);
                } else {
                    holder.itemlayout.setPadding(0, 6, 0, 6);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_single_item);

                }
                holder.content_lab.setText(_info.getLabName());
                holder.content_value.setText(_info.getValueName());

                if (_info.getIsShowGotoImg()) {
                    holder.contact_gotoimg.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the arrow's space reserved on rows without
                    // it.
                    holder.contact_gotoimg.setVisibility(View.INVISIBLE);
                }

                // The editable amount label is drawn red. Every other row gets its saved colors
                // back, which a recycled view needs because it may have shown the red label
                // before.
                if ((QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "BX".equals(BIL_ID) && _info.getFieldName().equals("AMT_SH")) {
                    holder.content_lab.setTextColor(ContextCompat.getColor(BillBody_Details.this, R.color.google_red));
                } else {
                    holder.content_lab.setTextColor(holder.labColors);
                }

                return super.getView(ItemIndex, convertView, parent);
            }
        };
        billbody_details_list.setAdapter(adapter);
        billbody_details_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // The branches are tried in order. A PRD_NO, CUS_NO or SAL_NO row with an empty
                // value does nothing and does not fall through to the linked-bill branch. The
                // amount check further down runs on its own, whatever this chain did.
                final BilDetailsInfo _info = (BilDetailsInfo) adapter.getItem().get(arg2);
                if (_info.getFieldName().equals("PRD_NO")) {
                    if (_info.getValue().length() > 0) {
                        // Once a PRD_NO entry has been parsed, BIL_NO and BIL_NAME here are the
                        // parts of that value split at "/", not the values from the extras.
                        Common.callPrdt(BillBody_Details.this, _info.getValue(), BIL_NO, BIL_NAME);
                    }
                } else if (_info.getFieldName().equals("CUS_NO")) {
                    if (_info.getValue().length() > 0) {
                        Common.callCust(BillBody_Details.this, _info.getValue());
                    }
                } else if (_info.getFieldName().equals("SAL_NO")) {
                    if (_info.getValue().length() > 0) {
                        Common.callSalm(BillBody_Details.this, _info.getValue());
                    }
                } else if (!TextUtils.isEmpty(_info.getBil_Id()) && !TextUtils.isEmpty(_info.getBil_No())) {
                    Intent intent = new Intent();
                    intent.putExtra("TitleString", _info.getLabName());
                    intent.putExtra("BIL_ID", _info.getBil_Id());
                    intent.putExtra("BIL_NO", _info.getBil_No());
                    intent.putExtra("BIL_ITM", _info.getBil_Itm());
                    intent.setClass(BillBody_Details.this, BillHead_Details.class);
                    startActivity(intent);
                }

                if ((QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "BX".equals(BIL_ID) && _info.getFieldName().equals("AMT_SH")) {
                    if (_info.getValue().length() > 0) {
                        // Thousands separators are removed before parsing, so "1,250.50" becomes
                        // 1250.5. When the current amount is zero or less, the dialog is seeded
                        // with amountMax instead; for example AMT_SH 0 with AMT 300 opens it
                        // showing "300.0". Entries are bounded between 0 and amountMax.
                        String findAmt = _info.getValue();
                        double changeAmt = Double.valueOf(findAmt.replace(",", ""));

                        if (changeAmt <= 0) {
                            findAmt = String.valueOf(amountMax);
                        }

                        SunAlert.customDialogWithMaxMin(BillBody_Details.this, getString(R.string.modify_del_qty_title), findAmt, amountMax, 0d, getString(R.string.app_ok), getString(R.string.app_cancel), SunCompData, new SunAlert.NotifityDialog() {
                            @Override
                            public void patrol_Selection_show(String dat) {
                                // This callback is the only place isAmountChange becomes true. It
                                // records the entry for finish and shows it in the row at once.
                                isAmountChange = true;
                                amount_change = Double.valueOf(dat);
                                _info.setValueName(dat);
                                adapter.notifyDataSetChanged();
                            }
                        }, null);
                    }
                }
            }
        });
    }

    /**
     * BackBtn calls finish, and so does the default back handling of an Activity, so the result is
     * prepared here on either path. setResult must run before super.finish for the caller to
     * receive it. The intent carries INDEX, ITM, AMT_SH and IS_CHANGE_AMOUNT true. Without an edit
     * no result is set here, and the caller gets RESULT_CANCELED unless one was set elsewhere.
     */
    @Override
    public void finish() {
        if (isAmountChange) {

            Intent intent = new Intent();
            intent.putExtra("INDEX", Index_item);
            intent.putExtra("ITM", amount_itm);
            intent.putExtra("AMT_SH", amount_change);
            intent.putExtra("IS_CHANGE_AMOUNT", isAmountChange);

            setResult(RESULT_OK, intent);
        }

        super.finish();
    }

    /**
     * Builds the list without settings. It groups the row's entries by GROUPID, keeping groups in
     * order of first appearance, then adds one BilDetailsInfo per entry with a layout tag taken
     * from its position in the group. Example: groups A=[x,y,z] and B=[w] give x tag 1, y 2, z 3
     * and w 0. An entry missing GROUPID, NAME, TITILE or VALUE throws, shows the JSON toast and
     * skips the refresh, and rows added before the failure stay in the adapter list.
     */
    private void SetListViewData(String JosnStr) {

        LinkedHashMap<String, JSONArray> _map = new LinkedHashMap<String, JSONArray>();
        JSONArray JoArry;
        try {
            JoArry = new JSONArray(JosnStr);
            for (int i = 0; i < JoArry.length(); i++) {
                JSONObject _jo = JoArry.getJSONObject(i);
                String _GroupID = _jo.getString("GROUPID");
                // A group's entries need not be next to each other in the input; entries x(A),
                // w(B), y(A) are shown as x, y, then w.
                JSONArray _ja = _map.get(_GroupID);
                if (_ja == null) {
                    _ja = new JSONArray();
                    _map.put(_GroupID, _ja);
                }
                _ja.put(_jo);
            }

            List<Object> arr = adapter.getItem();
            BilDetailsInfo _info;
            JSONObject Jobj;
            String[] strArr = new String[2];
            for (Iterator<Map.Entry<String, JSONArray>> it = _map.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, JSONArray> entry = it.next();
                JSONArray _ja = entry.getValue();
                for (int j = 0; j < _ja.length(); j++) {
                    Jobj = _ja.getJSONObject(j);
                    String _FieldName = Jobj.getString("NAME");
                    _info = new BilDetailsInfo();

                    if (_ja.length() <= 1) {
                        _info.setItemlayoutTag(0);
                    } else {
                        if (j == 0) {
                            _info.setItemlayoutTag(1);
                        } else {
                            if (j == _ja.length() - 1) {
                                _info.setItemlayoutTag(3);
                            } else {
                                _info.setItemlayoutTag(2);
                            }
                        }
                    }

                    _info.setLabName(Jobj.getString("TITILE"));
                    _info.setFieldName(_FieldName);
                    _info.setValueName(Jobj.getString("VALUE"));

                    if (Jobj.has("BIL_ID")) {
                        _info.setBil_Id(Jobj.optString("BIL_ID"));
                    }
                    if (Jobj.has("BIL_NO")) {
                        _info.setBil_No(Jobj.optString("BIL_NO"));
                    }
                    if (Jobj.has("BIL_ITM")) {
                        _info.setBil_Itm(Jobj.optInt("BIL_ITM"));
                    }

                    // A PRD_NO value such as "A1/Bolt" gives BIL_NO "A1" and BIL_NAME "Bolt". A
                    // value without "/" becomes BIL_NO whole and leaves BIL_NAME as it was.
                    if (_FieldName.equals("PRD_NO")) {
                        BIL_NO = Jobj.getString("VALUE");
                        strArr = new String[0];
                        if (BIL_NO.contains("/")) {
                            strArr = Jobj.getString("VALUE").split("/");
                        }
                        if (strArr.length > 1) {
                            BIL_NO = strArr[0];
                            BIL_NAME = strArr[1];
                        }
                    }

                    // In the editable case this row's ITM becomes amount_itm, which finish returns
                    // as ITM.
                    if ("BX".equals(BIL_ID) && (QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "ITM".equals(_FieldName)) {
                        amount_itm = Integer.valueOf(_info.getValue());
                    }

                    // The arrow is shown when SunHandler marks the field as navigable for the
                    // given flags and it has a value, or when the entry links to another bill. In
                    // the editable case AMT_SH always gets it, whatever was decided here.
                    if (!TextUtils.isEmpty(_info.getValueName()) && SunHandler.showGotoImageByFieldName(_FieldName, isGotoByCust, isGotoByPrdt, isGotoBySalm)) {
                        _info.setIsShowGotoImg(true);
                    } else if ((!TextUtils.isEmpty(_info.getBil_Id()) && !TextUtils.isEmpty(_info.getBil_No()))) {
                        _info.setIsShowGotoImg(true);
                    } else {
                        _info.setIsShowGotoImg(false);
                    }

                    if ("BX".equals(BIL_ID) && (QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "AMT_SH".equals(_FieldName)) {
                        _info.setIsShowGotoImg(true);
                    }

                    // AMT sets the dialog's upper bound, with separators removed, so "2,000"
                    // becomes 2000.0.
                    if ((QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "BX".equals(BIL_ID) && _info.getFieldName().equals("AMT")) {
                        amountMax = Double.valueOf(_info.getValue().replace(",", ""));
                    }

                    arr.add(_info);
                }
            }

            // After all rows exist, the first ITM row's value is looked up and the first DATA_BX
            // element with that ITM replaces the text of the first AMT_SH row. Example: ITM "2"
            // with DATA_BX [{"ITM":2,"AMT_SH":150}] shows "150.0". With no ITM row, tmp_itm stays
            // -1. optInt reads a missing ITM as 0.
            if ((QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "BX".equals(BIL_ID)) {
                int tmp_itm = -1;
                for (int i = 0; i < adapter.getCount(); i++) {
                    _info = (BilDetailsInfo) adapter.getItem().get(i);
                    if (_info.getFieldName().equals("ITM")) {
                        tmp_itm = Integer.valueOf(_info.getValue());
                        break;
                    }
                }

                if (DATA_BX == null) {
                    DATA_BX = new JSONArray();
                }

                for (int i = 0; i < DATA_BX.length(); i++) {
                    JSONObject jsonObject = DATA_BX.optJSONObject(i);
                    int itm = jsonObject.optInt("ITM");
                    double amt_sh = jsonObject.optDouble("AMT_SH");
                    if (itm == tmp_itm) {
                        for (Object obj : adapter.getItem()) {
                            final BilDetailsInfo bilDetailsInfo = (BilDetailsInfo) obj;
                            if (bilDetailsInfo.getFieldName().equals("AMT_SH")) {
                                bilDetailsInfo.setValueName(String.valueOf(amt_sh));
                                break;
                            }
                        }
                        break;
                    }
                }
            }

            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            SunToast.makeText(BillBody_Details.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 通过APP设置里面排序，显示字段和原订单详情的值，进行匹配对应的值，根据：GROUPID
     * 需要判断有则显示、无则隐藏，并标记其状态
     *
     * @param jsonStr             原单据详情返回的jsonData
     * @param customFieldInfoList 数据库中订单详情显示字段的数据
     */
    private void SetListViewData_by_setting(String jsonStr, List<CustomFieldInfo> customFieldInfoList) {
        // Returns without change when called before initListView.
        if (adapter == null) {
            return;
        }
        boolean HasDataChange = false;
        BilDetailsInfo _info;
        JSONObject Jobj;
        List<Object> arr = adapter.getItem();
        // Hidden fields are dropped from a copy only, so the full customFieldInfoList is still
        // there below to tell fields the settings know, hidden or not, from fields they have never
        // seen.
        List<CustomFieldInfo> filterFiledInfo = new ArrayList<>(customFieldInfoList);
        Iterator<CustomFieldInfo> iterator = filterFiledInfo.iterator();
        while (iterator.hasNext()) {
            CustomFieldInfo info = iterator.next();
            if (!info.getVISIBLE()) {    //不显示
                iterator.remove();
            }
        }

        JSONArray JoArry;
        try {
            JoArry = new JSONArray(jsonStr);
            // An empty row array does nothing: no rows, no refresh, and the empty tip keeps its
            // current state.
            if (JoArry.length() > 0) {
                // When every stored field is hidden, the else branch only derives BIL_NO and
                // BIL_NAME from PRD_NO, refreshes and shows the empty tip.
                if (filterFiledInfo.size() != 0) {
                    emptyTip.setVisibility(View.GONE);
                    String tempGroup = "";
                    // PRD_NO is split here before any row is built; a value without "/" becomes
                    // BIL_NO whole.
                    for (int i = 0; i < JoArry.length(); i++) {
                        Jobj = JoArry.optJSONObject(i);
                        if ("PRD_NO".equals(Jobj.optString("NAME"))) {
                            BIL_NO = Jobj.optString("VALUE");
                            String[] prdArr = BIL_NO.split("/");
                            if (prdArr.length > 1) {
                                BIL_NO = prdArr[0];
                                BIL_NAME = prdArr[1];
                            }
                        }
                    }
                    // Visible fields are placed in stored order, each matched to the first row
                    // entry with the same NAME. A visible field missing from the row adds nothing.
                    // The layout tag compares the entry's GROUPID with that of the next visible
                    // field and with tempGroup, the group of the previously placed field.
                    for (int i = 0; i < filterFiledInfo.size(); i++) {
                        CustomFieldInfo info = filterFiledInfo.get(i);
                        String ORG_FIELD_NO = info.getFIELD_NO();
                        for (int j = 0; j < JoArry.length(); j++) {
                            JSONObject jo = JoArry.optJSONObject(j);
                            String org_fieldName = jo.optString("NAME");
                            if (org_fieldName.equals(ORG_FIELD_NO)) {
                                String GROUPID = jo.optString("GROUPID");
                                _info = new BilDetailsInfo();
                                int filterFiledSize = filterFiledInfo.size();
                                // Worked example with visible fields a(G1), b(G1), c(G2). a is
                                // first and its next field shares G1, so it gets 1. b is in the
                                // middle, its next field is in G2 and tempGroup is G1, so it gets
                                // 3. c is last and tempGroup G1 differs from G2, so it gets 0.
                                if (filterFiledSize == 1) {    //若长度为1，仅有其自己
                                    _info.setItemlayoutTag(0);

                                } else {    //大于1，即：数据列表长度
                                    if (i == 0) {    //当前索引为：首
                                        // The first field gets 1 when the next visible field
                                        // shares its group, otherwise 3. If that next field has no
                                        // entry in the row, no tag is set here and tempGroup is
                                        // not updated.
                                        CustomFieldInfo nextInfo = filterFiledInfo.get(i + 1);
                                        for (int k = 0; k < JoArry.length(); k++) {
                                            JSONObject org_jsonObj = JoArry.optJSONObject(k);
                                            String org_tempField = org_jsonObj.optString("NAME");
                                            if (org_tempField.equals(nextInfo.getFIELD_NO())) {
                                                String org_tempCode = org_jsonObj.optString("GROUPID");
                                                if (GROUPID.equals(org_tempCode)) { //同组
                                                    _info.setItemlayoutTag(1);
                                                } else {        //不同组
                                                    _info.setItemlayoutTag(3);
                                                }

                                                tempGroup = GROUPID;
                                                break;
                                            }
                                        }
                                    } else if (i == filterFiledInfo.size() - 1) {    //当前索引为：尾
                                        // The last field gets 3 when it continues the previous
                                        // field's group, otherwise 0 as a lone row.
                                        if (!tempGroup.equals(GROUPID)) {
                                            _info.setItemlayoutTag(0);
                                        } else {
                                            _info.setItemlayoutTag(3);
                                        }
                                        tempGroup = GROUPID;
                                    } else {    //中间
                                        // A middle field sharing its group with both neighbours
                                        // gets 2, with the next only 1, with the previous only 3,
                                        // and with neither 0. If the next field has no entry in
                                        // the row, neither the tag nor tempGroup is set here.
                                        CustomFieldInfo nextInfo = filterFiledInfo.get(i + 1);
                                        for (int k = 0; k < JoArry.length(); k++) {
                                            JSONObject org_jsonObj = JoArry.optJSONObject(k);
                                            String org_tempField = org_jsonObj.optString("NAME");
                                            if (org_tempField.equals(nextInfo.getFIELD_NO())) {
                                                String org_tempCode = org_jsonObj.optString("GROUPID");
                                                if (GROUPID.equals(org_tempCode)) { //同组
                                                    if (tempGroup.equals(GROUPID)) {
                                                        _info.setItemlayoutTag(2);
                                                    } else {
                                                        _info.setItemlayoutTag(1);
                                                    }
                                                } else {        //不同组
                                                    if (tempGroup.equals(GROUPID)) {
                                                        _info.setItemlayoutTag(3);
                                                    } else {
                                                        _info.setItemlayoutTag(0);
                                                    }
                                                }

                                                tempGroup = GROUPID;
                                                break;
                                            }
                                        }
                                    }
                                }

                                _info.setLabName(jo.optString("TITILE"));
                                _info.setFieldName(jo.optString("NAME"));
                                _info.setValueName(jo.optString("VALUE"));

                                if (jo.has("BIL_ID")) {
                                    _info.setBil_Id(jo.optString("BIL_ID"));
                                }
                                if (jo.has("BIL_NO")) {
                                    _info.setBil_No(jo.optString("BIL_NO"));
                                }
                                if (jo.has("BIL_ITM")) {
                                    _info.setBil_Itm(jo.optInt("BIL_ITM"));
                                }

                                // Unlike SetListViewData, all three navigation flags are passed as
                                // false here.
                                if (!TextUtils.isEmpty(_info.getValueName()) && SunHandler.showGotoImageByFieldName(jo.optString("NAME"), false,
                                        false, false)) {
                                    _info.setIsShowGotoImg(true);
                                } else if ((!TextUtils.isEmpty(_info.getBil_Id()) && !TextUtils.isEmpty(_info.getBil_No()))) {
                                    _info.setIsShowGotoImg(true);
                                } else {
                                    _info.setIsShowGotoImg(false);
                                }

                                if ("BX".equals(BIL_ID) && (QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "AMT_SH".equals(_info.getFieldName())) {
                                    _info.setIsShowGotoImg(true);
                                }

                                arr.add(_info);
                                HasDataChange = true;
                                // Only the first row entry with a given NAME is shown for each
                                // field.
                                break;
                            }
                        }
                    }

                    // The second pass appends, as single rows at the end, the entries whose NAME
                    // matches no stored field at all, so fields the settings have never seen still
                    // appear. Every caller checks that the settings list is non-empty before
                    // calling, so isNew is decided by the loop below.
                    for (int i = 0; i < JoArry.length(); i++) {
                        Jobj = JoArry.optJSONObject(i);

                        boolean isNew = false;
                        for (CustomFieldInfo customFieldInfo : customFieldInfoList) {
                            if (customFieldInfo.getFIELD_NO().equals(Jobj.optString("NAME"))) {
                                isNew = false;
                                break;
                            } else {
                                isNew = true;
                            }
                        }

                        // The amount dialog's bound and the returned item come from AMT and ITM,
                        // whether their rows are new, shown or hidden by the settings.
                        if ("BX".equals(BIL_ID) && (QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "ITM".equals(Jobj.optString("NAME"))) {
                            // Only the part before "/" is parsed: ITM "3" or "3/x" both give 3,
                            // and AMT "1,200.00" gives 1200.0.
                            amount_itm = Integer.valueOf(Jobj.optString("VALUE").split("/")[0]);
                        }
                        if ((QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "BX".equals(BIL_ID) && "AMT".equals(Jobj.optString("NAME"))) {
                            amountMax = Double.valueOf(Jobj.optString("VALUE").split("/")[0].replace(",", ""));
                        }

                        if (isNew) {
                            _info = new BilDetailsInfo();
                            _info.setItemlayoutTag(0);
                            _info.setLabName(Jobj.optString("TITILE"));
                            _info.setFieldName(Jobj.optString("NAME"));
                            _info.setValueName(Jobj.optString("VALUE"));

                            if (Jobj.has("BIL_ID")) {
                                _info.setBil_Id(Jobj.optString("BIL_ID"));
                            }
                            if (Jobj.has("BIL_NO")) {
                                _info.setBil_No(Jobj.optString("BIL_NO"));
                            }
                            if (Jobj.has("BIL_ITM")) {
                                _info.setBil_Itm(Jobj.optInt("BIL_ITM"));
                            }

                            if (!TextUtils.isEmpty(_info.getValueName()) && SunHandler.showGotoImageByFieldName(Jobj.optString("NAME"),
                                    false, false, false)) {
                                _info.setIsShowGotoImg(true);
                            } else if ((!TextUtils.isEmpty(_info.getBil_Id()) && !TextUtils.isEmpty(_info.getBil_No()))) {
                                _info.setIsShowGotoImg(true);
                            } else {
                                _info.setIsShowGotoImg(false);
                            }

                            if ("BX".equals(BIL_ID) && (QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "AMT_SH".equals(_info.getFieldName())) {
                                _info.setIsShowGotoImg(true);
                            }

                            arr.add(_info);
                            HasDataChange = true;
                        }
                    }

                    // Same DATA_BX replacement as in SetListViewData, run after both passes so it
                    // sees rows added by either. When the ITM row is hidden and not added, tmp_itm
                    // stays -1.
                    if ((QUERY_ID == 1 || QUERY_ID == 2 || QUERY_ID == 3) && "BX".equals(BIL_ID)) {
                        int tmp_itm = -1;
                        for (int i = 0; i < adapter.getCount(); i++) {
                            _info = (BilDetailsInfo) adapter.getItem().get(i);
                            if (_info.getFieldName().equals("ITM")) {
                                tmp_itm = Integer.valueOf(_info.getValue());
                                break;
                            }
                        }

                        if (DATA_BX == null) {
                            DATA_BX = new JSONArray();
                        }

                        for (int i = 0; i < DATA_BX.length(); i++) {
                            JSONObject jsonObject = DATA_BX.optJSONObject(i);
                            int itm = jsonObject.optInt("ITM");
                            double amt_sh = jsonObject.optDouble("AMT_SH");
                            if (itm == tmp_itm) {
                                for (Object obj : adapter.getItem()) {
                                    final BilDetailsInfo bilDetailsInfo = (BilDetailsInfo) obj;
                                    if (bilDetailsInfo.getFieldName().equals("AMT_SH")) {
                                        bilDetailsInfo.setValueName(String.valueOf(amt_sh));
                                        break;
                                    }
                                }
                                break;
                            }
                        }
                    }

                    // The list is refreshed only when at least one row was added.
                    if (HasDataChange) {

                        adapter.notifyDataSetChanged();

                    }
                } else {
                    String[] strArr;
                    for (int i = 0; i < JoArry.length(); i++) {
                        Jobj = JoArry.optJSONObject(i);
                        if (Jobj.getString("NAME").equals("PRD_NO")) {
                            BIL_NO = Jobj.getString("VALUE");
                            strArr = new String[0];
                            if (BIL_NO.contains("/")) {
                                strArr = Jobj.getString("VALUE").split("/");
                            }
                            if (strArr.length > 1) {
                                BIL_NO = strArr[0];
                                BIL_NAME = strArr[1];
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    emptyTip.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            SunToast.makeText(BillBody_Details.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * labColors keeps the label's original colors for restoring after the red amount label.
     */
    private class ViewHolder {
        public LinearLayout itemlayout;
        public LinearLayout content_itemlayout;
        public TextView content_lab;
        public ColorStateList labColors;
        public TextView content_value;
        public ImageView contact_gotoimg;
    }

}
