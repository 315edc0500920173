/*
 * Builds and saves one sales order on a screen with three pages: header and body lines, totals,
 * and order settings, switched by a segmented radio group. Each picker (customer, department,
 * salesperson, bill type, delivery warehouse, product, address, barcode scan) is started with its
 * own request code, and onActivityResult writes the reply into TaxInfoList rows or opens
 * AddSOBody_Activity for a line. The line editor's reply adds, updates or removes an SOBodyInfo in
 * BodyData, and sumBody then recomputes the SumInfoList totals. Saving posts the header and lines
 * as JSON to the "SO_ADD" server procedure. On success saveStatus becomes AfterSave, which locks
 * editing and makes the title button start a new order, while the cancel button sends "SO_DELETE"
 * for the saved bill number.
 */
package com.eldedex.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.client.android.CaptureActivity;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunbasicDataAdapter;
import com.eldedex.common.Utils;
import com.eldedex.data.CommDataInfo;
import com.eldedex.data.SOBodyInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.CusListView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunRadioGroup;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.eldedex.wheel.widget.WheelDate;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the segment group's listener in onCreate, so onCheckedChanged decides which
 * of the three page layouts is visible.
 */
public class AddSO_Activity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    public final static String TAG = AddSO_Activity.class.getSimpleName();
    /**
     * Request code for the map address picker; onActivityResult reads its "addr" extra into the
     * ADR row.
     */
    public final static int REQ_ADDR = 2101;
    /**
     * Loaded from resources in onCreate; the first character of an entry is stored as the TAX_ID
     * code, and processrowdata indexes it with ID1_TAX minus one.
     */
    private String[] taxidArray;
    /**
     * Entry 0 is the default send method, set by initcontroldata, processrowdata and clearControl;
     * its first character is stored as the code.
     */
    private String[] sendmthArray;

    /**
     * newMode and editMode are request codes for AddSOBody_Activity; delMode is compared against
     * that activity's resultCode to delete a line.
     */
    public static int newMode = 1001;
    public static int editMode = 1002;
    public static int delMode = 1003;
    /**
     * beforeSave and AfterSave are the two values saveStatus takes.
     */
    public static int beforeSave = 1;
    public static int AfterSave = 2;
    /**
     * The last picked or scanned product; prd_no is offered as the preselection on the next
     * product query and is reset by clearControl.
     */
    private String prd_no = "";
    private String prd_name = "";
    private String prd_data = "";
    /**
     * Stays null until initcontroldata creates it; the same list object is handed to BodyAdapter,
     * so sumBody, saving and the list view all read one collection.
     */
    private ArrayList<SOBodyInfo> BodyData = null;
    private BodyAdapter bodyAdapter;
    /**
     * Set when the user agrees to change customer while lines exist; the customer result clears
     * the lines only if a different number comes back, then resets the flag.
     */
    private boolean clearOK = false;

    private TitleTextView title_textView;
    private TextView tv_os_dd;
    private TextView tv_cus_no;
    private TextView tv_cus_name;
    private TextView tv_bil_no;
    private TextView tv_coun_name;
    private LinearLayout layout_bil_no;
    private ListView lv_body;
    private ListView lv_sum;
    private CusListView lv_taxinfo;
    private SunImageButton BackBtn;
    private SunImageButton saveBtn;
    private TextView title_rightfont;
    private LinearLayout layout_body_id;
    private LinearLayout layout_addbody_id;

    private LinearLayout layout_onePage;
    private LinearLayout layout_twoPage;
    private LinearLayout layout_threePage;
    private SunRadioGroup segmentText;

    // anchor for the estimated delivery date picker
    private LinearLayout so_info_layout;

    // beforeSave: the title button saves; AfterSave: it starts a new order
    private int saveStatus = beforeSave;
    /**
     * Shows the blocking progress dialog during server calls; InvisibleProDialog dismisses it.
     */
    private LoadingViewUtils viewUtils;

    /**
     * SumInfoList holds the SAMTN, STAX and STOTAL rows; TaxInfoList holds the settings rows, each
     * keyed by field name with a code (no) and a display text (value).
     */
    private ArrayList<CommDataInfo> SumInfoList = null;
    private ArrayList<CommDataInfo> TaxInfoList = null;

    private SunbasicDataAdapter SumInfoAdapter;
    private SunbasicDataAdapter TaxInfoAdapter;


    /**
     * Screen size captured by initDateInfo and used only to size the date popup.
     */
    private int screenheight;
    private int screenwidth;

    private FloatingActionButton scanPrdBtn;

    /**
     * tax_rto_cus comes from customer row data or a line result, tax_rto_prd from a line result;
     * getTaxRto picks among these three by the SELTAX order.
     */
    private double tax_rto_cus;
    private double tax_rto_prd;
    private double tax_rto_prdcus;
    /**
     * Holds the rate of the line most recently handled by AddBody.
     */
    private double taxrto;

    private SunToast mToast;

    /**
     * Every server callback in this class calls this, on error and on success, so the save and
     * cancel buttons that were disabled before a request become usable again; hidden buttons are
     * left as they are.
     */
    public void InvisibleProDialog() {
        if (saveBtn != null) {
            if (saveBtn.getVisibility() == View.VISIBLE) {
                saveBtn.setEnabled(true);
            }
        }

        if (title_rightfont != null) {
            if (title_rightfont.getVisibility() == View.VISIBLE) {
                title_rightfont.setEnabled(true);
            }
        }

        viewUtils.dismissProgressDialog();
    }

    /**
     * The server signals success with "OK" equal to "Y"; any other or missing value shows the
     * error alert and keeps saveStatus at beforeSave so the user can save again.
     */
    private void saveprocess(JSONObject _jo) {
        InvisibleProDialog();
        String isok = _jo.optString("OK");
        if ("Y".equals(isok)) {
            String bilno = _jo.optString("BIL_NO");
            tv_bil_no.setText(bilno);
            // Switching to AfterSave before changeSaveButton makes the button show the "add" label
            // and reveals the cancel button and the bill number.
            saveStatus = AfterSave;
            changeSaveButton();
            SunAlert.showAlert(this, null, getString(R.string.common_save_ok));
        } else {
            SunAlert.showAlert(this, null, getString(R.string.common_save_error));
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addso);
        viewUtils = new LoadingViewUtils(this);
        layout_addbody_id = findViewById(R.id.layout_addbody_id);
        segmentText = findViewById(R.id.segment_text);
        // The listener is set before the page layouts are looked up, but it only reads them when
        // the user switches pages.
        segmentText.setOnCheckedChangeListener(this);

        // Both arrays are loaded before initObject, because initcontroldata inside it reads
        // sendmthArray[0] at once.
        taxidArray = getResources().getStringArray(R.array.addcust_activity_id1tax_array);
        sendmthArray = getResources().getStringArray(R.array.addcust_activity_sendmth_array);
        // initObject wires every view and default value; initDateInfo only records the screen
        // size, which is not needed until the date popup opens.
        initObject();
        initDateInfo();

    }


    /**
     * getMetrics on the default display gives the size in pixels used for the popup width and
     * half-height.
     */
    private void initDateInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenheight = dm.heightPixels;
        screenwidth = dm.widthPixels;
    }

    /**
     * Order matters here: the two page adapters are built before initcontroldata writes defaults
     * into TaxInfoList, and changeSaveButton runs last because it touches scanPrdBtn,
     * layout_bil_no and title_rightfont.
     */
    private void initObject() {
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.addso_activity_title));

        tv_os_dd = findViewById(R.id.tv_os_dd);
        tv_cus_no = findViewById(R.id.tv_cus_no);
        tv_cus_name = findViewById(R.id.tv_cus_name);
        tv_coun_name = findViewById(R.id.tv_coun_name);
        tv_bil_no = findViewById(R.id.tv_bil_no);

        lv_body = findViewById(R.id.lv_body);
        lv_sum = findViewById(R.id.lv_sum);
        inittwoPage();

        lv_taxinfo = findViewById(R.id.lv_taxinfo);
        // initThreePage fills TaxInfoList, which setTaxListInfo in initcontroldata iterates;
        // without it that loop would find no list.
        initThreePage();


        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The title back button goes through the same unsaved-order check as the hardware
                // back key.
                checkBack();
            }
        });

        layout_body_id = findViewById(R.id.layout_body_id);
        layout_bil_no = findViewById(R.id.layout_bil_no);

        saveBtn = findViewById(R.id.title_setupbtn);
        saveBtn.setVisibility(View.VISIBLE);
        saveBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same button saves before a save and starts a fresh order after one; the
                // AfterSave branch resets the state first so changeSaveButton restores the edit
                // controls.
                hiddenKeyPanel(v);

                if (saveStatus == AfterSave) {
                    saveStatus = beforeSave;
                    clearControl();
                    changeSaveButton();
                } else {
                    SaveData();
                }

            }
        });

        title_rightfont = findViewById(R.id.title_rightfont);
        title_rightfont.setText(getString(R.string.cancel));
        title_rightfont.setVisibility(View.GONE);
        title_rightfont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenKeyPanel(v);
                // The bill number is filled only by a successful save, so an empty value means
                // there is nothing to cancel and no dialog appears.
                final String os_no = tv_bil_no.getText().toString();
                if (!TextUtils.isEmpty(os_no)) {
                    SunAlert.showAlert(AddSO_Activity.this, String.format(getString(R.string.addso_activity_cancel_ask), os_no),
                            getString(R.string.msg_setting_alert), getString(R.string.app_ok),
                            getString(R.string.app_cancel), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int ok) {
                                    // Runs only when the user confirms; the bill number captured
                                    // above is sent, not a later value of the field.
                                    CancelData(os_no);
                                }
                            }, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int cancle) {
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });

        layout_onePage = findViewById(R.id.layout_onePage);
        layout_twoPage = findViewById(R.id.layout_twoPage);
        layout_threePage = findViewById(R.id.layout_threePage);

        so_info_layout = findViewById(R.id.so_info_layout);

        // Creates BodyData and its adapter; the item listener below and dispCount read BodyData.
        initcontroldata();
        lv_body.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes BodyData directly because the adapter is backed by the same
                // list.
                SOBodyInfo info = BodyData.get(position);
                modifybody(info, position);

            }
        });

        dispCount();


        layout_body_id.setVisibility(View.VISIBLE);

        scanPrdBtn = findViewById(R.id.scan_btn);
        scanPrdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A line needs a customer, so scanning is refused until one is chosen.
                if (tv_cus_no.getText().length() == 0) {
                    showToast(getString(R.string.addprdt_activity_cusno_null));
                    return;
                }
                Intent intent = new Intent(getApplicationContext(),
                        CaptureActivity.class);
                // The scan result comes back first in onActivityResult under
                // QueryWin.callbarcodeID.
                startActivityForResult(intent, QueryWin.callbarcodeID);
            }
        });
        // saveStatus starts at beforeSave, so this shows the add-line controls and hides the
        // cancel button and bill number.
        changeSaveButton();

    }

    /**
     * Builds the settings list and routes a row tap to its picker by field name; TAX_ID and
     * SEND_MTH pass the display text because their dialogs match it against an array, while the
     * others pass the stored code as the previous selection. CLS_MTH and REM rows have no tap
     * handler here.
     */
    private void initThreePage() {
        getThreeDataSource();
        TaxInfoAdapter = new SunbasicDataAdapter(TaxInfoList, getApplicationContext(), this);
        TaxInfoAdapter.setLayoutStyle(SunbasicDataAdapter.bigStyle);
        lv_taxinfo.setAdapter(TaxInfoAdapter);
        TaxInfoAdapter.notifyDataSetChanged();

        lv_taxinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommDataInfo info = TaxInfoList.get(position);
                if (info.getFieldName().equals("TAX_ID")) {//TAX_ID
                    layouttax_id_click(info.getValue());
                } else if (info.getFieldName().equals("DEP")) {//DEP
                    layoutdep_id_click(info.getNo());
                } else if (info.getFieldName().equals("SAL")) {//SAL
                    layoutsal_id_click(info.getNo());
                } else if (info.getFieldName().equals("EST_DD")) {//EST_DD
                    layoutest_dd_click();
                } else if (info.getFieldName().equals("BIL_TYPE")) {//BIL_TYPE
                    layoutbil_type_click(info.getNo());
                } else if (info.getFieldName().equals("SEND_MTH")) {//SEND_MTH
                    layoutsend_mth_click(info.getValue());
                } else if (info.getFieldName().equals("SEND_WH")) {//SEND_WH
                    layoutsend_wh_click(info.getNo());
                } else if (info.getFieldName().equals("ADR")) {//ADR
                    layoutadr_click();
                }
            }
        });

    }

    /**
     * Updates only the first row with the matching field name and refreshes the list at once; a
     * key not in TaxInfoList changes nothing and triggers no refresh.
     */
    private void setTaxListInfo(String key, String no, String value) {
        for (CommDataInfo info : TaxInfoList) {
            if (info.getFieldName().equals(key)) {
                info.setNo(no);
                info.setValue(value);
                TaxInfoAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Reads through the adapter's list; returns an empty string when the adapter is not built yet
     * or the key is absent.
     */
    private String getTaxListValue(String key) {
        if (TaxInfoAdapter != null) {
            List<CommDataInfo> infos = TaxInfoAdapter.getList();
            for (CommDataInfo info : infos) {
                if (info.getFieldName().equals(key)) {
                    return info.getValue();
                }
            }
        }
        return "";
    }

    /**
     * Returns the code column of the row, or an empty string for an unknown key; SaveSO uses this
     * for fields whose code, not text, is sent.
     */
    private String getTaxListNo(String key) {
        for (CommDataInfo info : TaxInfoList) {
            if (info.getFieldName().equals(key)) {
                return info.getNo();
            }
        }
        return "";
    }

    /**
     * Rows appear in this order on the settings page and all start empty; initcontroldata then
     * fills TAX_ID, EST_DD and SEND_MTH. CLS_MTH gets -1 instead of the submenu icon and is filled
     * only from customer row data.
     */
    private void getThreeDataSource() {
        TaxInfoList = new ArrayList<>();
        CommDataInfo cinfo = new CommDataInfo(4, "BIL_TYPE", getString(R.string.addcust_activity_biltype), "", R.drawable.sun_submenu, false);
        TaxInfoList.add(cinfo);
        cinfo = new CommDataInfo(4, "TAX_ID", getString(R.string.addcust_activity_id1tax), "", R.drawable.sun_submenu, false);
        TaxInfoList.add(cinfo);
        cinfo = new CommDataInfo(0, "DEP", getString(R.string.common_dept), "", R.drawable.sun_submenu, false);
        TaxInfoList.add(cinfo);
        cinfo = new CommDataInfo(3, "SAL", getString(R.string.query_salm_title), "", R.drawable.sun_submenu, false);
        TaxInfoList.add(cinfo);
        cinfo = new CommDataInfo(4, "EST_DD", getString(R.string.addso_activity_est_dd), "", R.drawable.sun_submenu, false);
        TaxInfoList.add(cinfo);

        cinfo = new CommDataInfo(4, "CLS_MTH", getString(R.string.addso_activity_cls_mth), "", -1, false);
        TaxInfoList.add(cinfo);
        cinfo = new CommDataInfo(0, "SEND_MTH", getString(R.string.addso_activity_send_mth), "", R.drawable.sun_submenu, false);
        TaxInfoList.add(cinfo);
        cinfo = new CommDataInfo(1, "SEND_WH", getString(R.string.addso_activity_send_wh), "", R.drawable.sun_submenu, false);
        TaxInfoList.add(cinfo);
        cinfo = new CommDataInfo(3, "ADR", getString(R.string.addso_activity_adr), "", R.drawable.sun_submenu, false);
        TaxInfoList.add(cinfo);
        cinfo = new CommDataInfo(5, "REM", getString(R.string.patrol_check_rem), "", R.drawable.sun_submenu, false);
        TaxInfoList.add(cinfo);
    }

    /**
     * Builds the totals page adapter over SumInfoList; the values are rewritten later by sumBody
     * through setSumInfo.
     */
    private void inittwoPage() {
        getTwoDataSource();
        SumInfoAdapter = new SunbasicDataAdapter(SumInfoList, getApplicationContext(), this);
        SumInfoAdapter.setLayoutStyle(SunbasicDataAdapter.bigStyle);
        lv_sum.setAdapter(SumInfoAdapter);
        SumInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike setTaxListInfo, every matching row is updated, and the refresh flag lets sumBody make
     * three updates with one notify on the last.
     */
    private void setSumInfo(String key, String value, boolean refresh) {
        for (CommDataInfo info : SumInfoList) {
            if (info.getFieldName().equals(key)) {
                info.setValue(value);
            }
        }

        if (refresh) {
            SumInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * All three totals start at "0", the same text sumBody writes for an empty order.
     */
    private void getTwoDataSource() {
        SumInfoList = new ArrayList<>();
        CommDataInfo cinfo = new CommDataInfo(0, "SAMTN", getString(R.string.addso_activity_sumamtn), "0", -1, false);
        SumInfoList.add(cinfo);
        cinfo = new CommDataInfo(1, "STAX", getString(R.string.addso_activity_sumtax), "0", -1, false);
        SumInfoList.add(cinfo);
        cinfo = new CommDataInfo(3, "STOTAL", getString(R.string.addso_activity_sumtotal), "0", -1, false);
        SumInfoList.add(cinfo);
    }


    /**
     * Shows an empty label while BodyData is null; otherwise the count is formatted into the
     * resource pattern with the English locale.
     */
    private void dispCount() {
        String countStr = "";
        if (BodyData != null) {
            countStr = String.format(Locale.ENGLISH, getString(R.string.addso_activity_record_count), String.valueOf(BodyData.size()));
        }
        tv_coun_name.setText(countStr);
    }

    /**
     * Opens the line editor for an existing line; the extras mirror what AddBody reads back, and
     * POSITION lets the reply update that same element instead of appending a new one.
     */
    private void modifybody(SOBodyInfo info, int position) {
        Intent intent = new Intent(AddSO_Activity.this, AddSOBody_Activity.class);
        intent.putExtra("CUS_NO", tv_cus_no.getText().toString());
        intent.putExtra("DEP", getTaxListNo("DEP"));
        intent.putExtra("MODE", editMode);
        intent.putExtra("PRD_NO", info.getPrd_no());
        intent.putExtra("PRD_NAME", info.getPrd_Name());
        intent.putExtra("WH", info.getWh());
        intent.putExtra("WH_NAME", info.getWh_name());
        intent.putExtra("BAT_NO", info.getBat_no());
        intent.putExtra("PRD_MARK", info.getPrd_mark());
        intent.putExtra("PRD_DATA", info.getRow_data_json());
        Gson gson = new Gson();
        // A LinkedHashMap type keeps the marks in insertion order through the JSON round trip;
        // AddBody parses it back with the same type.
        Type type = new TypeToken<LinkedHashMap<String, String>>() {
        }.getType();
        String json = gson.toJson(info.getPrdMarksMap(), type);
        intent.putExtra("PRD_MARKS_INFO", json);
        intent.putExtra("QTY", info.getQty());
        intent.putExtra("REM", info.getRem());
        intent.putExtra("UP", info.getUp());
        intent.putExtra("AMT", info.getAmt());
        intent.putExtra("TAX", info.getTax());
        intent.putExtra("POSITION", position);
        intent.putExtra("EST_DD", info.getEst_dd());
        intent.putExtra("UNIT", info.getUnit());
        intent.putExtra("UNIT_NAME", info.getUnit_name());
        intent.putExtra("UNIT_NO_ARRAY", info.getUnit_NoArray());
        intent.putExtra("UNIT_NAME_ARRAY", info.getUnit_NameArray());
        // The editor also learns whether the order is already saved.
        intent.putExtra("STEP", saveStatus);
        intent.putExtra("FREE_ID", info.getFree_id());
        intent.putExtra("TAX_RTO", String.valueOf(info.getTax_rto()));
        intent.putExtra("TAX_ID", getCustTaxId());
        intent.putExtra("ISFIRST_ENTER", true);
        intent.putExtra("HISPRICE", info.getHisprice());
        intent.putExtra("HISAMTN", info.getHisamt());
        intent.putExtra("HISTAX", info.getHistTax());
        intent.putExtra("ALTER_TYPE", info.getAlterType());


        // Replies come back under editMode, where resultCode delMode deletes the line and any
        // other reply updates it.
        startActivityForResult(intent, editMode);
    }


    /**
     * Checks the two preconditions of a save, a customer and at least one line, before building
     * the request; BodyData is non-null here because initcontroldata ran in onCreate.
     */
    private void SaveData() {
        if (tv_cus_no.getText().length() == 0) {
            showToast(getString(R.string.addprdt_activity_cusno_null));
            return;
        }
        if (BodyData.size() == 0) {
            showToast(getString(R.string.addso_activity_body_null));
            return;
        }
        SaveSO();
    }


    /**
     * Builds the "SO_ADD" request. DEP, SAL_NO, BIL_TYPE, SEND_MTH and SEND_WH send the stored
     * codes, while PAY_REM (from the CLS_MTH row), EST_DD, ADR and REM send the display text. A
     * JSON failure aborts before the button is disabled, so the screen stays usable.
     */
    private void SaveSO() {
        JSONObject _jo = new JSONObject();
        JSONArray _ja = new JSONArray();
        try {
            _jo.put("CUS_NO", tv_cus_no.getText().toString());
            // Only the first character of the selected tax type is sent.
            _jo.put("TAX_ID", getCustTaxId());
            _jo.put("OS_DD", tv_os_dd.getText().toString());
            _jo.put("USR", SunCompData.Pub_CompInfo.getSysUserId());
            _jo.put("DEP", getTaxListNo("DEP"));
            _jo.put("SAL_NO", getTaxListNo("SAL"));
            _jo.put("PAY_REM", getTaxListValue("CLS_MTH"));
            _jo.put("EST_DD", getTaxListValue("EST_DD"));
            _jo.put("BIL_TYPE", getTaxListNo("BIL_TYPE"));
            _jo.put("SEND_MTH", getTaxListNo("SEND_MTH"));
            _jo.put("SEND_WH", getTaxListNo("SEND_WH"));
            _jo.put("ADR", getTaxListValue("ADR"));
            _jo.put("REM", getTaxListValue("REM"));
            // Lines are added to the array before it is put under "DATA", so the request holds
            // every line.
            addBodyArray(_ja);
            _jo.put("DATA", _ja);
        } catch (JSONException e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        // The button stays disabled until a server callback calls InvisibleProDialog, which blocks
        // a second save while one is running.
        saveBtn.setEnabled(false);
        viewUtils.showProgressDialog(getString(R.string.addso_activity_savewait), false);

        SunHandler.ExecSunServerProc(SunCompData, "SO_ADD", _jo, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        InvisibleProDialog();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        // Success and failure are both decided from the reply's "OK" field in
                        // saveprocess.
                        saveprocess(JsonObj);
                    }
                });
    }


    /**
     * Sends "SO_DELETE" for the given bill number, disabling both title buttons until a server
     * callback re-enables them.
     */
    private void CancelData(String os_no) {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("BIL_NO", os_no);
            saveBtn.setEnabled(false);
        } catch (JSONException e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }

        saveBtn.setEnabled(false);
        title_rightfont.setEnabled(false);
        viewUtils.showProgressDialog(getString(R.string.addso_activity_cancel_wait), false);

        SunHandler.ExecSunServerProc(SunCompData, "SO_DELETE", _jo, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        InvisibleProDialog();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        InvisibleProDialog();
                        String isok = JsonObj.optString("OK");
                        if ("Y".equals(isok)) {
                            // The cancel button is shown only after a save, so this simulated
                            // click takes the AfterSave branch: it resets saveStatus and clears
                            // the form for a new order.
                            saveBtn.callOnClick();
                            String bilno = JsonObj.optString("BIL_NO");
                            // The alert shows the bill number returned by the server, not the one
                            // that was sent.
                            SunAlert.showAlert(AddSO_Activity.this, null, String.format(getString(R.string.addso_activity_cancel_ok), bilno));
                        } else {
                            SunAlert.showAlert(AddSO_Activity.this, null, getString(R.string.addso_activity_cancel_fail));
                        }
                    }
                });
    }

    /**
     * Appends one JSON object per line in BodyData order. TAX is recomputed through CalcAmtn_Tax
     * with the current tax type and the line's rate, not read from the line. BAT_NO is included
     * only when set.
     */
    private void addBodyArray(JSONArray _ja) throws JSONException {
        int cc = BodyData.size();
        for (int i = 0; i <= cc - 1; i++) {
            SOBodyInfo info = BodyData.get(i);
            JSONObject _jo = new JSONObject();
            _jo.put("PRD_NO", info.getPrd_no());
            _jo.put("PRD_NAME", info.getPrd_Name());
            _jo.put("WH", info.getWh());
            _jo.put("UNIT", info.getUnit());
            _jo.put("QTY", info.getQty());
            _jo.put("REM", info.getRem());
            _jo.put("UP", info.getUp());
            _jo.put("AMT", info.getAmt());
            _jo.put("AMTN", info.getAmtn());
            // PRD_MARK defaults to an empty string and is overwritten below when the line has
            // marks.
            _jo.put("PRD_MARK", "");
            _jo.put("TAX", CalcAmtn_Tax(getCustTaxId(), info.getAmt(), info.getTax_rto(), SunCompData)[1]);
            _jo.put("TAX_RTO", info.getTax_rto());
            _jo.put("EST_DD", info.getEst_dd());
            _jo.put("FREE_ID", info.getFree_id());

            if (!TextUtils.isEmpty(info.getBat_no())) {
                _jo.put("BAT_NO", info.getBat_no());
            }

            // When the marks map has entries, its values are joined in map order: ERP type 1 joins
            // with " , " (values A and B give "A , B"), any other type concatenates them ("AB").
            // Without map entries the single prd_mark string is used if non-empty.
            if (!info.getPrdMarksMap().isEmpty()) {
                List<String> prdMarkList = new ArrayList<>();
                for (Map.Entry<String, String> entry : info.getPrdMarksMap().entrySet()) {
                    prdMarkList.add(entry.getValue());
                }
                if (prdMarkList.size() > 0) {
                    StringBuilder prdMark = new StringBuilder();
                    if (SunCompData.Pub_CompInfo.getErpType() == 1) {
                        for (int j = 0; j < prdMarkList.size(); j++) {
                            if (j == prdMarkList.size() - 1) {
                                prdMark.append(prdMarkList.get(j));
                            } else {
                                prdMark.append(prdMarkList.get(j)).append(" , ");
                            }
                        }
                    } else {
                        for (String lst_p : prdMarkList) {
                            prdMark.append(lst_p);
                        }
                    }
                    _jo.put("PRD_MARK", prdMark);
                }
            } else if (!TextUtils.isEmpty(info.getPrd_mark())) {
                _jo.put("PRD_MARK", info.getPrd_mark());
            }
            _ja.put(_jo);
        }
    }

    /**
     * Sets the order date to today. Calendar.MONTH is zero-based, so one is added, and no zero
     * padding is applied: month index 2 and day 5 give year-3-5.
     */
    private void initcontroldata() {
        // today's date
        Calendar calendar = Calendar.getInstance();
        String tmpStr = calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
        tv_os_dd.setText(tmpStr);
        // The default tax type is code "1" with its default label, matching what clearControl
        // restores.
        setTaxListInfo("TAX_ID", "1", getString(R.string.addprdt_activity_id1tax_dfu));
        // EST_DD starts with code "1" and today's date as text; the date picker later stores the
        // picked date in both columns.
        setTaxListInfo("EST_DD", "1", initEstDD());
        setTaxListInfo("SEND_MTH", "1", sendmthArray[0]);

        // The adapter receives this same list object, so later clear, add and remove calls on
        // BodyData show up after a notify.
        BodyData = new ArrayList<>();
        bodyAdapter = new BodyAdapter(BodyData);
        lv_body.setAdapter(bodyAdapter);
    }

    /**
     * Uses the same unpadded year-month-day format as the order date.
     */
    private String initEstDD() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);
    }

    /**
     * Ignored after a save; with lines present the user must first confirm, because a different
     * customer empties the lines.
     */
    public void layoutcus_no_click(View view) {
        if (saveStatus == AfterSave) return;

        if (BodyData.size() > 0) {
            checkcusno();
        } else {
            callcusQuery();
        }
    }


    /**
     * Clears lines in place, then refreshes the list, totals (all zero) and count.
     */
    private void emptybody() {
        BodyData.clear();
        bodyAdapter.notifyDataSetChanged();
        sumBody();
        dispCount();
    }

    /**
     * Passes the current customer number as the preselection when there is one; the choice returns
     * under request code 2301.
     */
    private void callcusQuery() {
        ArrayList<Object> OldTextList = null;
        String _tmpStr = tv_cus_no.getText().toString();
        if (!TextUtils.isEmpty(_tmpStr)) {
            OldTextList = new ArrayList<>();
            OldTextList.add(_tmpStr);
        }
        CallQueryWin.Call_CustQueryWin_OnlyCust(AddSO_Activity.this,
                2301, true, "", OldTextList, true);
    }


    /**
     * Consumes the back key-down and returns true, so the unsaved-order check in checkBack runs
     * instead of the default back handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            checkBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns RESULT_OK with add_success telling the caller whether this screen saved an order.
     */
    public void onBackPressed() {
        Intent intent = new Intent(this, So_Activity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("add_success", (saveStatus == AfterSave));
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Tests the customer name field: with a customer chosen and no save yet, the user must confirm
     * leaving; button 0 confirms and finishes with the result, and any other button keeps the
     * screen open.
     */
    private void checkBack() {
        String cus_no = tv_cus_name.getText().toString();
        if (!TextUtils.isEmpty(cus_no) && saveStatus != AfterSave) {

            SunAlert.showAlert(AddSO_Activity.this, null, null, getString(R.string.addso_activity_cus_back),
                    new SunAlert.OnAlertSelectId() {
                        public void onClick(int whichButton) {
                            switch (whichButton) {
                                case 0:

                                    Intent intent = new Intent(AddSO_Activity.this, So_Activity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("add_success", (saveStatus == AfterSave));
                                    intent.putExtras(bundle);
                                    setResult(RESULT_OK, intent);
                                    finish();
                                    break;
                            }
                        }
                    });
        } else {
            Intent intent = new Intent(this, So_Activity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("add_success", (saveStatus == AfterSave));
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * Button 0 confirms and opens the customer query; any other choice keeps the current customer
     * and lines.
     */
    private void checkcusno() {
        final String exit = getString(R.string.addso_activity_cus_change);
        SunAlert
                .showAlert(AddSO_Activity.this, null, null, exit,
                        new SunAlert.OnAlertSelectId() {
                            public void onClick(int whichButton) {
                                switch (whichButton) {
                                    case 0:
                                        // The query result arrives later through onActivityResult,
                                        // so clearOK, set on the next line, is already true when
                                        // it is read.
                                        callcusQuery();
                                        // body lines are cleared once a different customer is picked
                                        clearOK = true;
                                        break;
                                }
                            }
                        });
    }

    /**
     * value is the current display text, used to preselect the matching entry; the stored code is
     * the first character of the chosen entry. Totals are recomputed only when the text actually
     * changed.
     */
    private void layouttax_id_click(final String value) {
        if (saveStatus == AfterSave) {
            return;
        }
        String title = getString(R.string.addcust_activity_id1tax);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.CustomAlertDialog).setTitle(title);
        AlertDialog _ad = builder.setSingleChoiceItems(taxidArray,
                getAryIndex(value, taxidArray), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String renValue = taxidArray[which];
                        setTaxListInfo("TAX_ID", String.valueOf(renValue.charAt(0)), renValue);
                        dialog.dismiss();
                        if (!value.equals(renValue)) {
                            // tax type changed: recalculate the body taxes
                            changeTaxID();
                        }
                    }
                }).create();
        _ad.show();
    }

    /**
     * Same pattern as the tax-type dialog, but a new send method does not affect amounts, so
     * nothing is recomputed.
     */
    private void layoutsend_mth_click(String value) {
        if (saveStatus == AfterSave) {
            return;
        }
        String title = getString(R.string.addso_activity_send_mth);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this, R.style.CustomAlertDialog).setTitle(title);
        AlertDialog _ad = builder.setSingleChoiceItems(sendmthArray,
                getAryIndex(value, sendmthArray), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String renValue = sendmthArray[which];
                        setTaxListInfo("SEND_MTH", String.valueOf(renValue.charAt(0)), renValue);
                        dialog.dismiss();
                    }
                }).create();
        _ad.show();
    }

    /**
     * Ignored after a save; the popup is created fresh on each tap and shown over the window of
     * so_info_layout.
     */
    private void layoutest_dd_click() {
        if (saveStatus == AfterSave) {
            return;
        }
        final PopupWindow popupWindow = makePopupWindow(this);
        int[] xy = new int[2]; // to record the location
        so_info_layout.getLocationOnScreen(xy);
        popupWindow.showAtLocation(so_info_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -screenheight);
    }

    /**
     * The picker starts at today's date; OK stores the picked string as both code and text of
     * EST_DD. The window spans the full screen width and half its height and is set focusable and
     * touchable outside.
     */
    private PopupWindow makePopupWindow(Context cx) {
        final PopupWindow window = new PopupWindow(cx);

        View contentView = View.inflate(this, R.layout.timepicker, null);
        window.setContentView(contentView);
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        final WheelDate wdate = new WheelDate(getApplicationContext(), contentView);
        wdate.initDateTimePicker(year, month, day);

        Button btnOk = wdate.getOKButton();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = wdate.getTime();
                setTaxListInfo("EST_DD", value, value);
                window.dismiss();

            }
        });

        window.setWidth(screenwidth);
        window.setHeight(screenheight / 2);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        return window;
    }

    /**
     * Returns the index of the entry equal to text, or -1 when text is empty or nothing matches;
     * -1 leaves the single-choice dialog with no item checked. Text equal to ary[1] gives 1.
     */
    private int getAryIndex(String text, String[] ary) {
        String label = text;
        if (label.length() == 0) {
            return -1;
        }
        for (int i = 0; i <= ary.length - 1; i++) {
            if (label.equals(ary[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The current department code is offered as the previous selection; the result returns under
     * 1901.
     */
    private void layoutdep_id_click(String value) {
        if (saveStatus == AfterSave) {
            return;
        }
        ArrayList<Object> OldTextList = null;
        String _tmpStr = value;
        if (!TextUtils.isEmpty(_tmpStr)) {
            OldTextList = new ArrayList<>();
            OldTextList.add(_tmpStr);
        }
        CallQueryWin.Call_DeptQueryWin(AddSO_Activity.this, 1901, true, "", OldTextList);

    }

    /**
     * The result returns under 1301 and is stored in the SAL row.
     */
    private void layoutsal_id_click(String value) {
        if (saveStatus == AfterSave) {
            return;
        }
        ArrayList<Object> OldTextList = null;
        String _tmpStr = value;
        if (!TextUtils.isEmpty(_tmpStr)) {
            OldTextList = new ArrayList<>();
            OldTextList.add(_tmpStr);
        }
        CallQueryWin.Call_SalmQueryWin(AddSO_Activity.this, 1301, true, "", OldTextList);
    }

    /**
     * The result returns under 2501 and is stored in the BIL_TYPE row.
     */
    private void layoutbil_type_click(String value) {
        if (saveStatus == AfterSave) {
            return;
        }
        ArrayList<Object> OldTextList = null;
        String _tmpStr = value;
        if (!TextUtils.isEmpty(_tmpStr)) {
            OldTextList = new ArrayList<>();
            OldTextList.add(_tmpStr);
        }
        CallQueryWin.Call_BilTypeQueryWin(AddSO_Activity.this, 2501, true, "", OldTextList);

    }


    /**
     * Passes the current customer number to the warehouse query; the result returns under 2601 and
     * may also fill ADR from its row data.
     */
    private void layoutsend_wh_click(String value) {
        if (saveStatus == AfterSave) {
            return;
        }
        ArrayList<Object> OldTextList = null;
        String _tmpStr = value;
        if (!TextUtils.isEmpty(_tmpStr)) {
            OldTextList = new ArrayList<>();
            OldTextList.add(_tmpStr);
        }
        CallQueryWin.Call_CUS_WHQueryWin(this, 2601, true, tv_cus_no.getText().toString(), false, false, false, "", OldTextList);
    }

    /**
     * Opens one of two map activities, chosen by Common.canRunGooleMap; both get this class's TAG
     * and reply under REQ_ADDR.
     */
    private void layoutadr_click() {
        if (saveStatus == AfterSave) {
            return;
        }

        if (Common.canRunGooleMap(this)) {
            Intent intent = new Intent(this, TuningSiteGoogleMapActivity.class);
            Bundle data = new Bundle();
            data.putString("TAG", TAG);
            intent.putExtras(data);
            this.startActivityForResult(intent, REQ_ADDR);
        } else {
            Intent intent = new Intent(this, TuningSiteBaiduMapActivity.class);
            Bundle data = new Bundle();
            data.putString("TAG", TAG);
            intent.putExtras(data);
            this.startActivityForResult(intent, REQ_ADDR);
        }

    }


    // opens the product query to add a body line
    public void layoutaddbody_click(View view) {
        // Lines need a customer, so the product query is not opened without one.
        if (tv_cus_no.getText().length() == 0) {
            showToast(getString(R.string.addprdt_activity_cusno_null));
            return;
        }
        reqPrdt();
    }

    /**
     * Offers the last product as preselection; the choice returns under 1101 and opens the line
     * editor.
     */
    public void reqPrdt() {
        ArrayList<Object> OldTextList = null;
        if (!TextUtils.isEmpty(prd_no)) {
            OldTextList = new ArrayList<>();
            OldTextList.add(prd_no);
        }
        CallQueryWin.Call_PrdtQueryWin(AddSO_Activity.this, 1101, true, "", OldTextList, true);
    }

    /**
     * The toast is kept in mToast.
     */
    private void showToast(String msg) {
        mToast = SunToast.makeText(this, msg, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Handles replies in three groups: the barcode scan, which returns early; the query windows,
     * which share a "ReSult" list whose first entry holds the code and name; and the line editor
     * and address picker. Exceptions in the last two groups are caught and printed so a malformed
     * reply does not end the activity.
     */
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // scanned barcode: look up the product and open the body editor
        if (resultCode == RESULT_OK && requestCode == QueryWin.callbarcodeID) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String code = bundle.getString("barcode");
                if (code != null && !TextUtils.isEmpty(code)) {
                    JSONObject _jo = new JSONObject();
                    try {
                        _jo.put("BARCODE", code);
                        // The save button is disabled during the lookup; both callbacks re-enable
                        // it through InvisibleProDialog.
                        saveBtn.setEnabled(false);
                    } catch (JSONException e) {
                        SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    viewUtils.showProgressDialog(getString(R.string.addso_getting_prd_info), false);
                    // The "SO_PRDT" reply is expected to hold PRD_NO, PRD_NAME and ROW_DATA_JOSN
                    // for the scanned code.
                    SunHandler.ExecSunServerProc(SunCompData, "SO_PRDT", _jo, SunCompData.Pub_CompInfo.getLoginId(),
                            new SunHandler.ServerCallBack_RecvData() {
                                @Override
                                public void onExec_Error(int ErrorCode, String ErrorStr) {
                                    InvisibleProDialog();
                                }

                                @Override
                                public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                                    InvisibleProDialog();

                                    if (JsonObj != null) {

                                        // The product fields are stored before the checks below,
                                        // so they change even when no editor opens.
                                        prd_no = JsonObj.optString("PRD_NO");
                                        prd_name = JsonObj.optString("PRD_NAME");
                                        prd_data = JsonObj.optString("ROW_DATA_JOSN");
                                        // After a save no lines may be added, so the lookup result
                                        // is not used further.
                                        if (saveStatus == AfterSave) {
                                            return;
                                        }
                                        // An empty number or name in the reply means the barcode
                                        // matched no product.
                                        if (prd_no == null || TextUtils.isEmpty(prd_no) || prd_name == null || TextUtils.isEmpty(prd_name)) {
                                            SunToast.makeText(AddSO_Activity.this, getString(R.string.addso_prd_no_nonexist), Toast.LENGTH_SHORT).show();
                                            return;
                                        }

                                        if (tv_cus_no.getText().length() == 0) {
                                            showToast(getString(R.string.addprdt_activity_cusno_null));
                                            return;
                                        }
                                        Intent intent = new Intent(AddSO_Activity.this, AddSOBody_Activity.class);
                                        intent.putExtra("CUS_NO", tv_cus_no.getText().toString());
                                        intent.putExtra("DEP", getTaxListNo("DEP"));
                                        intent.putExtra("EST_DD", getTaxListValue("EST_DD"));
                                        // No POSITION extra is sent, unlike modifybody; AddBody
                                        // treats a missing or negative POSITION in the reply as a
                                        // new line to append.
                                        intent.putExtra("MODE", editMode);
                                        intent.putExtra("PRD_NO", prd_no);
                                        intent.putExtra("PRD_NAME", prd_name);
                                        intent.putExtra("PRD_DATA", prd_data);
                                        // A new line starts with quantity 1, parsed through the
                                        // same amount formatter as other numbers.
                                        intent.putExtra("QTY", Utils.StrformatAmtn("1").doubleValue());
                                        intent.putExtra("TAX_ID", getCustTaxId());
                                        startActivityForResult(intent, editMode);
                                    }
                                }
                            });

                } else {
                    SunToast.makeText(this, getString(R.string.addso_scan_barcode_empty), Toast.LENGTH_SHORT).show();
                }
            }
            return;
        }


        if ((requestCode == 2301) || (requestCode == 1901) || (requestCode == 1301) || (requestCode == 2501)
                || (requestCode == 2601) || (requestCode == 1101)) {
            if (data == null) {
                return;
            }
            try {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // The query windows return a serialized list of maps; the unchecked cast is
                    // why the method carries the suppression annotation.
                    ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
                    if ((_result == null) || (_result.size() == 0)) {
                        return;
                    }
                    // Every query window puts its code under BIL_NO and its name under BIL_NAME,
                    // whatever the record type.
                    String _resultStr = _result.get(0).get("BIL_NO").toString();
                    String _resName = _result.get(0).get("BIL_NAME").toString();
                    if (requestCode == 2301) {
                        Object ROW_DATA_JOSN = _result.get(0).get("ROW_DATA_JOSN");
                        // Lines are cleared only after a confirmed change and only when the chosen
                        // customer differs; picking the same customer keeps the lines and leaves
                        // clearOK set.
                        if (clearOK) {
                            if (!tv_cus_no.getText().toString().equals(_resultStr)) {
                                emptybody();
                                clearOK = false;
                            }
                        }
                        tv_cus_no.setText(_resultStr);
                        if (!TextUtils.isEmpty(_resName)) {
                            // Shows "no/name", or only the number when the name is empty.
                            tv_cus_name.setText(_resultStr + "/" + _resName);
                        } else {
                            tv_cus_name.setText(_resultStr);
                        }

                        // The customer rate is reset first, so a customer without row data gets
                        // rate 0; processrowdata sets it from RTO_TAX when present.
                        tax_rto_cus = 0;
                        if (ROW_DATA_JOSN != null && !TextUtils.isEmpty(ROW_DATA_JOSN.toString())) {
                            // false selects the customer branch of processrowdata, which also
                            // resets send method, warehouse and address.
                            processrowdata(_resultStr, ROW_DATA_JOSN.toString(),
                                    false);
                        }
                    } else if (requestCode == 1901) {
                        if (!TextUtils.isEmpty(_resName)) {
                            _resName = _resultStr + "/" + _resName;
                        } else {
                            _resName = _resultStr;
                        }
                        setTaxListInfo("DEP", _resultStr, _resName);
                    } else if (requestCode == 1301) {
                        if (!TextUtils.isEmpty(_resName)) {
                            _resName = _resultStr + "/" + _resName;
                        } else {
                            _resName = _resultStr;
                        }
                        setTaxListInfo("SAL", _resultStr, _resName);
                    } else if (requestCode == 2501) {
                        if (!TextUtils.isEmpty(_resName)) {
                            _resName = _resultStr + "/" + _resName;
                        } else {
                            _resName = _resultStr;
                        }
                        setTaxListInfo("BIL_TYPE", _resultStr, _resName);
                    } else if (requestCode == 2601) {
                        if (!TextUtils.isEmpty(_resName)) {
                            _resName = _resultStr + "/" + _resName;
                        } else {
                            _resName = _resultStr;
                        }
                        setTaxListInfo("SEND_WH", _resultStr, _resName);
                        // Warehouse row data rewrites the SEND_WH text and fills ADR from the
                        // record's address.
                        Object ROW_DATA_JOSN = _result.get(0).get("ROW_DATA_JOSN");
                        if (ROW_DATA_JOSN != null && !TextUtils.isEmpty(ROW_DATA_JOSN.toString())) {
                            processrowdata(_resultStr, ROW_DATA_JOSN.toString(), true);
                        }
                    } else if (requestCode == 1101) {
                        // Same flow as the barcode reply, but the product comes from the query
                        // window's first result.
                        prd_no = _result.get(0).get("BIL_NO").toString();
                        prd_name = _result.get(0).get("BIL_NAME").toString();
                        prd_data = _result.get(0).get("ROW_DATA_JOSN").toString();

                        if (saveStatus == AfterSave) {
                            return;
                        }

                        if (tv_cus_no.getText().length() == 0) {
                            showToast(getString(R.string.addprdt_activity_cusno_null));
                            return;
                        }
                        Intent intent = new Intent(AddSO_Activity.this, AddSOBody_Activity.class);
                        intent.putExtra("CUS_NO", tv_cus_no.getText().toString());
                        intent.putExtra("DEP", getTaxListNo("DEP"));
                        intent.putExtra("EST_DD", getTaxListValue("EST_DD"));
                        intent.putExtra("MODE", editMode);
                        intent.putExtra("PRD_NO", prd_no);
                        intent.putExtra("PRD_NAME", prd_name);
                        intent.putExtra("PRD_DATA", prd_data);
                        intent.putExtra("QTY", Utils.StrformatAmtn("1").doubleValue());
                        intent.putExtra("TAX_ID", getCustTaxId());
                        startActivityForResult(intent, editMode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (requestCode == newMode) {
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            AddBody(bundle);
                        }
                    }
                } else if (requestCode == editMode) {
                    // The line editor signals deletion with resultCode delMode; any other reply
                    // that carries data adds or updates a line.
                    if (resultCode == delMode) {
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                delBody(bundle);
                            }
                        }
                    } else {
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                AddBody(bundle);
                            }
                        }
                    }
                } else if (requestCode == REQ_ADDR && data != null) {
                    Bundle bundle = data.getExtras();
                    String addr = "";
                    if (bundle != null) {
                        addr = bundle.getString("addr");
                    }
                    ArrayList<CommDataInfo> list = TaxInfoAdapter.getList();
                    if (list != null && list.size() > 0) {
                        for (CommDataInfo cdi : list) {
                            if (cdi.getFieldName().equals("ADR")) {
                                cdi.setValue(addr);
                            }
                        }
                    }
                    TaxInfoAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * POSITION indexes BodyData; the default -1 means no valid line was given and nothing is
     * removed. Totals are recomputed before the list refresh.
     */
    private void delBody(Bundle bundle) {
        int position = bundle.getInt("POSITION", -1);
        if (position >= 0) {
            BodyData.remove(position);
            sumBody();
            bodyAdapter.notifyDataSetChanged();
            dispCount();
        }
    }

    /**
     * Applies a line editor reply: POSITION 0 or above edits that element in place, otherwise a
     * new line is appended. Quantity and price are parsed from strings (null or empty become 0)
     * and rounded to the company's quantity and price digits before the amount is derived.
     */
    private void AddBody(Bundle bundle) {
        int position = bundle.getInt("POSITION", -1);
        SOBodyInfo info;
        if (position >= 0) {
            info = BodyData.get(position);
        } else {
            info = new SOBodyInfo();
        }

        info.setPrd_no(bundle.getString("PRD_NO"));
        info.setPrd_Name(bundle.getString("PRD_NAME"));
        info.setWh(bundle.getString("WH"));
        info.setWh_name(bundle.getString("WH_NAME"));
        info.setBat_no(bundle.getString("BAT_NO"));
        info.setPrd_mark(bundle.getString("PRD_MARK"));
        info.setRow_data_json(bundle.getString("ROW_DATA_JSON"));

        // The marks JSON is parsed with a LinkedHashMap type so the order used when joining marks
        // in addBodyArray is kept.
        if (bundle.containsKey("PRD_MARKS_INFO")) {
            String str = bundle.getString("PRD_MARKS_INFO");
            if (!(str == null)) {
                Gson gson = new Gson();
                Type entityType = new TypeToken<LinkedHashMap<String, String>>() {
                }.getType();
                LinkedHashMap<String, String> prdMarksMap = gson.fromJson(str, entityType);
                info.setPrdMarksMap(prdMarksMap);
            }
        }

        info.setUnit(bundle.getString("UNIT"));
        info.setUnit_name(bundle.getString("UNIT_NAME"));
        info.setUnit_NoArray(bundle.getCharSequenceArray("UNIT_NO_ARRAY"));
        info.setUnit_NameArray(bundle.getCharSequenceArray("UNIT_NAME_ARRAY"));
        info.setFree_id(bundle.getString("FREE_ID"));

        // EST_DD is overwritten only when the reply carries it, so an edited line keeps its old
        // date otherwise.
        if (bundle.containsKey("EST_DD")) {
            String est_dd = bundle.getString("EST_DD");
            info.setEst_dd(est_dd);
        }

        String str = bundle.getString("QTY");
        double QTY = ParseStrToDouble(str);
        QTY = Utils.round(QTY, SunCompData.Pub_CompInfo.getPOI_QTY());
        info.setQty(QTY);
        info.setRem(bundle.getString("REM"));

        str = bundle.getString("UP");
        double UP = ParseStrToDouble(str);
        UP = Utils.round(UP, SunCompData.Pub_CompInfo.getPOI_UPR());
        info.setUp(UP);

        // The customer rate goes into the activity-wide field, while the product rate becomes this
        // line's own rate.
        str = bundle.getString("RTO_TAX_CUS");
        tax_rto_cus = ParseStrToDouble(str);

        str = bundle.getString("RTO_TAX_PRD");
        tax_rto_prd = ParseStrToDouble(str);
        info.setTax_rto(tax_rto_prd);

        String hisPrice = bundle.getString("HISPRICE");
        info.setHisprice(hisPrice);

        String hisAmt = bundle.getString("HISAMTN");
        info.setHisamt(hisAmt);

        String hisTax = bundle.getString("HISTAX");
        info.setHistTax(hisTax);

        // Bundle.getInt returns 0 when ALTER_TYPE is missing.
        int alterType = bundle.getInt("ALTER_TYPE");
        info.setAlterType(alterType);

        // This line's rate, for the tax computed below.
        taxrto = info.getTax_rto();
        // Amount is quantity times price, rounded to the amount digits: 2 at 52.5 gives 105, which
        // CalcAmtn_Tax then splits into net amount and tax by the current tax type.
        double amt = QTY * UP;
        amt = Utils.round(amt, SunCompData.Pub_CompInfo.getPOI_AMT());
        info.setAmt(amt);
        double[] amtn_tax = CalcAmtn_Tax(getCustTaxId(), amt, taxrto, SunCompData);
        info.setAmtn(amtn_tax[0]);
        info.setTax(amtn_tax[1]);

        // Makes sure the lines block is visible once a line exists.
        if (layout_body_id.getVisibility() != View.VISIBLE) {
            layout_body_id.setVisibility(View.VISIBLE);
        }

        // new line
        if (position < 0) {
            BodyData.add(info);
        }

        // Totals are recomputed before the refresh so the totals page and the list reflect the
        // same data.
        sumBody();
        bodyAdapter.notifyDataSetChanged();
        dispCount();
    }

    /**
     * return tax_id when empty return 1,only get the first letter
     */
    public String getCustTaxId() {
        // Reads the TAX_ID display text, not its code, so the first character of the taxidArray
        // entry decides; CalcAmtn_Tax and sumBody distinguish "2" and "3", and any other id means
        // no tax.
        String id = getTaxListValue("TAX_ID");
        if (id.length() == 0)
            return "1";
        else
            return id.substring(0, 1);
    }

    /**
     * Built over BodyData itself, so getCount on list and getView on BodyData read the same
     * object.
     */
    class BodyAdapter extends BaseAdapter {

        private ArrayList<SOBodyInfo> list;

        public BodyAdapter(ArrayList<SOBodyInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SOBodyInfo tinfo = BodyData.get(position);
            BodyViewHolder holder;
            // Reuses a recycled row through its tag holder instead of inflating and looking up
            // views on each call.
            if (convertView == null) {
                convertView = View.inflate(AddSO_Activity.this, R.layout.querywin_list_item, null);
                holder = new BodyViewHolder();
                holder.item_bil_id = convertView.findViewById(R.id.contactitem_name_lab);
                holder.item_bil_no = convertView.findViewById(R.id.contactitem_no_lab);
                holder.item_state = convertView.findViewById(R.id.contactitem_date_lab);
                holder.item_bil_dd = convertView.findViewById(R.id.contactitem_usr_lab);
                holder.item_image = convertView.findViewById(R.id.contactitem_gotoimg);
                holder.ditem_image = convertView.findViewById(R.id.contactitem_link_img);
                holder.contactitem_group_lab = convertView.findViewById(R.id.contactitem_group_lab);
                holder.contactitem_select_chk = convertView.findViewById(R.id.contactitem_select_chk);
                convertView.setTag(holder);
            } else {
                holder = (BodyViewHolder) convertView.getTag();
            }
            // The shared list-item layout has group label and checkbox views that this screen
            // hides.
            holder.contactitem_group_lab.setVisibility(View.GONE);
            holder.contactitem_select_chk.setVisibility(View.GONE);
            holder.item_image.setVisibility(View.VISIBLE);
            holder.item_state.setVisibility(View.VISIBLE);
            holder.item_bil_dd.setVisibility(View.VISIBLE);
            // Warehouse is shown as "no/name", or the number alone without a name.
            if (!TextUtils.isEmpty(tinfo.getWh_name())) {
                holder.item_bil_dd.setText(tinfo.getWh() + "/" + tinfo.getWh_name());
            } else {
                holder.item_bil_dd.setText(tinfo.getWh());
            }

            if (!TextUtils.isEmpty(tinfo.getPrd_Name())) {
                holder.item_bil_no.setText(tinfo.getPrd_no() + "/" + tinfo.getPrd_Name());
            } else {
                holder.item_bil_no.setText(tinfo.getPrd_no());
            }
            // Amount and quantity are formatted with the company's amount and quantity digits.
            String str = getString(R.string.common_amtn) + ":" + Utils.formatAmtn(String.valueOf(tinfo.getAmt()), SunCompData.Pub_CompInfo.getPOI_AMT());
            holder.item_bil_id.setText(str);

            str = Utils.formatAmtn(String.valueOf(tinfo.getQty()), SunCompData.Pub_CompInfo.getPOI_QTY()) + " " + tinfo.getUnit_name();
            holder.item_state.setText(str);

            holder.ditem_image.setImageResource(R.mipmap.delete_sel);
            // The delete icon is hidden after a save, when lines may no longer change.
            if (saveStatus != AfterSave) {
                holder.ditem_image.setVisibility(View.VISIBLE);
            } else {
                holder.ditem_image.setVisibility(View.GONE);
            }
            // The position is captured for the click listener, which removes the item found at
            // that position and then refreshes totals, list and count.
            final int _posi = position;
            holder.ditem_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Object toRemove = bodyAdapter.getItem(_posi);
                    BodyData.remove(toRemove);
                    sumBody();
                    bodyAdapter.notifyDataSetChanged();
                    dispCount();
                }
            });
            return convertView;
        }
    }

    /**
     * Field names come from a shared list layout: item_bil_id shows the amount, item_bil_no the
     * product, item_state quantity and unit, item_bil_dd the warehouse.
     */
    class BodyViewHolder {
        ImageView ditem_image;
        TextView item_bil_id;
        TextView item_bil_no;
        TextView item_state;
        TextView item_bil_dd;
        ImageView item_image;
        TextView contactitem_group_lab;
        CheckBox contactitem_select_chk;
    }

    // totals the body lines; with several lines the rounding difference of the tax is put on one line
    private void sumBody() {
        // An empty order sets all three totals to "0" and refreshes once, on the last call.
        int cc = BodyData.size();
        if (cc == 0) {
            setSumInfo("STAX", "0", false);
            setSumInfo("SAMTN", "0", false);
            setSumInfo("STOTAL", "0", true);
            return;
        }
        double sumAmtn = 0;
        double sumTax = 0;
        double sumAmt = 0;
        double diffTax = 0;
        SOBodyInfo info;

        for (int i = 0; i <= cc - 1; i++) {
            info = BodyData.get(i);
            sumAmtn += info.getAmtn();
            sumTax += info.getTax();
            sumAmt += info.getAmt();
        }
        String id = getCustTaxId();
        if (cc > 1) {
            // With more than one line the tax is recomputed on the whole order at the company rate
            // PS1_TAX: for "2" as the tax inside sumAmt, for "3" as sumAmtn times the rate, and 0
            // for other ids.
            double taxrto = SunCompData.Pub_CompInfo.getPS1_TAX();
            double tax = 0;
            if (id.equals("2")) {
                tax = sumAmt - sumAmt / (taxrto / 100 + 1);
            } else if (id.equals("3")) {
                tax = sumAmtn * (taxrto / 100);
            }
            tax = Utils.round(tax, SunCompData.Pub_CompInfo.getPOI_TAX());
            // With tax rounded to two decimals, two lines of net 3.33 at 5% each carry 0.17 (from
            // 0.1665), summing 0.34, while the whole order gives 0.333, rounded to 0.33; diffTax
            // is then 0.01.
            if (sumTax != tax) {
                diffTax = sumTax - tax;
                // The loop examines lines from the last back to index 1 and stops at the first
                // with a positive quantity; if none qualifies, info stays at index 1.
                int i = 1;
                // search backwards for a line with a positive quantity
                do {
                    info = BodyData.get(cc - i);
                    if (info.getQty() > 0) {
                        break;
                    }
                    i++;
                } while (i != cc);

                if (info == null) return;

                // In either sign case the chosen line's tax becomes its tax minus diffTax,
                // rounded: 0.17 − 0.01 gives 0.16, so the line taxes 0.17 and 0.16 add up to the
                // whole-order 0.33.
                double tmp = info.getTax();
                if (diffTax < 0)
                    info.setTax(Utils.round(tmp - diffTax, SunCompData.Pub_CompInfo.getPOI_TAX()));
                else
                    info.setTax(Utils.round(tmp - diffTax, SunCompData.Pub_CompInfo.getPOI_TAX()));

            }
        }
        String str = Utils.formatAmtn(String.valueOf(sumAmtn), SunCompData.Pub_CompInfo.getPOI_AMT());
        setSumInfo("SAMTN", str, false);

        str = Utils.formatAmtn(String.valueOf(sumTax), SunCompData.Pub_CompInfo.getPOI_TAX());
        setSumInfo("STAX", str, false);

        // For each of ids "1", "2" and "3" the total is net amount plus tax, and for "2" the net
        // already excludes tax; any other id leaves STOTAL unchanged and unrefreshed.
        if (id.equals("3") || id.equals("1")) {
            str = Utils.formatAmtn(String.valueOf(sumAmtn + sumTax), SunCompData.Pub_CompInfo.getPOI_AMT());
            setSumInfo("STOTAL", str, true);
        }

        if (id.equals("2")) {
            str = Utils.formatAmtn(String.valueOf(sumAmtn + sumTax), SunCompData.Pub_CompInfo.getPOI_AMT());
            setSumInfo("STOTAL", str, true);
        }

    }

    /**
     * Null or empty text counts as 0; other text goes through Utils.StrformatAmtn.
     */
    private double ParseStrToDouble(String str) {
        if (str == null || str.length() == 0)
            return 0;

        return Utils.StrformatAmtn(str).doubleValue();
    }

    /**
     * Returns {net amount, tax}. Id "2" treats amt as tax-inclusive: 105 at rate 5 gives tax 105 /
     * 1.05 × 0.05 = 5 and net 100. Id "3" adds tax on top: 100 at rate 5 gives tax 5 and net 100.
     * Any other id gives net amt and tax 0. It is static and takes the application object only for
     * rounding digits.
     */
    public static double[] CalcAmtn_Tax(String id, double amt, double taxrto, SunApplication SunCompData) {
        double amtn = 0;
        double tax = 0;
        if (id.equals("2")) {
            tax = amt / (taxrto / 100 + 1) * (taxrto / 100);
            tax = Utils.round(tax, SunCompData.Pub_CompInfo.getPOI_TAX());
            amtn = Utils.round(amt - tax, SunCompData.Pub_CompInfo.getPOI_AMT());
        } else if (id.equals("3")) {
            tax = amt * (taxrto / 100);
            tax = Utils.round(tax, SunCompData.Pub_CompInfo.getPOI_TAX());
            amtn = Utils.round(amt, SunCompData.Pub_CompInfo.getPOI_AMT());
        } else {
            amtn = Utils.round(amt, SunCompData.Pub_CompInfo.getPOI_AMT());
        }
        double[] result = {amtn, tax};

        return result;
    }

    /**
     * SELTAX lists the rate sources in order, separated by semicolons: "1" is tax_rto_prdcus, "2"
     * the product rate, "3" the customer rate. For "2;3" the product rate wins if above 0,
     * otherwise the customer rate, otherwise 0; empty entries are skipped.
     */
    private double getTaxRto() {
        String seltax = SunCompData.Pub_CompInfo.getSELTAX();
        if (seltax == null || seltax.length() == 0) {
            return 0;
        }
        int cc = 0;
        String[] selAry = seltax.split(";");
        cc = selAry.length;
        for (int i = 0; i <= cc - 1; i++) {
            if ((selAry[i] == null) || (selAry[i].length() == 0)) {
                continue;
            }
            if (selAry[i].equals("1") && (tax_rto_prdcus > 0)) {
                return tax_rto_prdcus;
            } else if (selAry[i].equals("2") && (tax_rto_prd > 0)) {
                return tax_rto_prd;
            } else if (selAry[i].equals("3") && (tax_rto_cus > 0)) {
                return tax_rto_cus;
            }
        }
        return 0;
    }

    // fills the header fields from the row data of the selected customer or delivery warehouse
    private void processrowdata(String NoStr, String joRowStr, boolean isCus_Wh) {
        try {
            JSONArray JoArry = new JSONArray(joRowStr);
            JSONObject _jo = JoArry.getJSONObject(0);
            if (isCus_Wh) {
                String nameValue = "";
                if (_jo.has("WH_NAME")) nameValue = _jo.getString("WH_NAME");
                if (!TextUtils.isEmpty(nameValue)) {
                    nameValue = NoStr + "/" + nameValue;
                } else {
                    nameValue = NoStr;
                }
                setTaxListInfo("SEND_WH", NoStr, nameValue);

                nameValue = "";
                if (_jo.has("ADR")) nameValue = _jo.getString("ADR");
                // The address text is stored as both code and display value.
                setTaxListInfo("ADR", nameValue, nameValue);
            } else {
                String key = "SAL";
                String value = "";
                if (_jo.has(key)) value = _jo.getString(key);
                String namekey = key + "_NAME";
                String nameValue = "";
                if (_jo.has(namekey)) nameValue = _jo.getString(namekey);
                if (!TextUtils.isEmpty(nameValue)) {
                    nameValue = value + "/" + nameValue;
                } else {
                    nameValue = value;
                }
                setTaxListInfo(key, value, nameValue);
                // customer tax rate
                value = "";
                key = "RTO_TAX";
                if (_jo.has(key)) value = _jo.getString(key);
                if (value != null && value.length() > 0) {
                    tax_rto_cus = Utils.StrformatAmtn(value).doubleValue();
                } else {
                    tax_rto_cus = 0;
                }
                key = "ID1_TAX";
                String value1 = "";
                if (_jo.has(key)) value1 = _jo.getString(key);
                if (!TextUtils.isEmpty(value1)) {
                    // ID1_TAX is 1-based against taxidArray. Only values from 1 up to
                    // taxidArray.length are applied, because pos must be 0 or above.
                    int pos = Integer.parseInt(value1) - 1;
                    if (pos >= 0 && pos < taxidArray.length) {
                        nameValue = taxidArray[pos];
                        setTaxListInfo("TAX_ID", value1, nameValue);
                    }
                }
                //CLS_MTH
                key = "CLS_MTH";
                value1 = "";
                if (_jo.has(key)) value1 = _jo.getString(key);
                namekey = "PAY_REM";
                nameValue = "";
                if (_jo.has(namekey)) nameValue = _jo.getString(namekey);
                // Code "8" replaces the server's PAY_REM text with a fixed resource string.
                if (value1.equals("8")) {
                    nameValue = getString(R.string.addso_activity_pay_mth8);
                }
                setTaxListInfo("CLS_MTH", value1, nameValue);

                // A new customer resets the send method to its default and empties the warehouse
                // and address chosen for the old one.
                setTaxListInfo("SEND_MTH", String.valueOf(sendmthArray[0].charAt(0)), sendmthArray[0]);
                setTaxListInfo("SEND_WH", "", "");
                setTaxListInfo("ADR", "", "");

            }
        } catch (JSONException e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Recomputes net amount and tax for every line from its stored amount and its own rate under
     * the new tax type, then refreshes the totals; an empty order needs nothing.
     */
    private void changeTaxID() {
        int cc = BodyData.size();
        if (cc == 0) {
            return;
        }
        SOBodyInfo info;
        for (int i = 0; i <= cc - 1; i++) {
            info = BodyData.get(i);

            double taxRto = info.getTax_rto();
            double amt = info.getAmt();
            double[] amtn_tax = CalcAmtn_Tax(getCustTaxId(), amt, taxRto, SunCompData);
            info.setAmtn(amtn_tax[0]);
            info.setTax(amtn_tax[1]);
        }
        sumBody();
    }

    /**
     * Applies saveStatus to the screen: after a save the scan button and add-line area are hidden,
     * the cancel button and bill number appear, and the title button reads "add"; before a save
     * the reverse.
     */
    private void changeSaveButton() {
        if (saveStatus == AfterSave) {
            // saved: hide the add-line controls
            scanPrdBtn.hide();
            layout_addbody_id.setVisibility(View.INVISIBLE);
            title_rightfont.setVisibility(View.VISIBLE);
            layout_bil_no.setVisibility(View.VISIBLE);
            saveBtn.setText(R.string.common_add);
        } else {
            scanPrdBtn.show();
            layout_addbody_id.setVisibility(View.VISIBLE);
            title_rightfont.setVisibility(View.GONE);
            layout_bil_no.setVisibility(View.GONE);
            saveBtn.setText(R.string.main_menu_save);
        }
    }

    /**
     * Restores the header defaults that initcontroldata sets and empties the customer, the other
     * settings rows and the lines, ready for a new order.
     */
    private void clearControl() {
        tv_cus_no.setText("");
        tv_cus_name.setText("");
        setTaxListInfo("DEP", "", "");
        setTaxListInfo("SAL", "", "");
        setTaxListInfo("TAX_ID", "1", getString(R.string.addprdt_activity_id1tax_dfu));
        setTaxListInfo("CLS_MTH", "1", "");
        setTaxListInfo("BIL_TYPE", "", "");
        setTaxListInfo("EST_DD", "1", initEstDD());
        setTaxListInfo("SEND_MTH", String.valueOf(sendmthArray[0].charAt(0)), sendmthArray[0]);
        setTaxListInfo("SEND_WH", "", "");
        setTaxListInfo("ADR", "", "");

        setTaxListInfo("PRD_NO", "", "");
        setTaxListInfo("WH_NAME", "", "");
        setTaxListInfo("REM", "", "");

        // Clearing prd_no means the next product query opens without a preselection.
        prd_no = "";

        // Lines are cleared in place so BodyAdapter keeps pointing at the same list; totals and
        // count then drop to zero.
        BodyData.clear();
        bodyAdapter.notifyDataSetChanged();
        sumBody();
        dispCount();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == segmentText) {
            if (checkedId == R.id.button_one) {
                layout_onePage.setVisibility(View.VISIBLE);
                layout_twoPage.setVisibility(View.GONE);
                layout_threePage.setVisibility(View.GONE);
            } else if (checkedId == R.id.button_two) {
                layout_twoPage.setVisibility(View.VISIBLE);
                layout_onePage.setVisibility(View.GONE);
                layout_threePage.setVisibility(View.GONE);
            } else if (checkedId == R.id.button_three) {
                layout_threePage.setVisibility(View.VISIBLE);
                layout_twoPage.setVisibility(View.GONE);
                layout_onePage.setVisibility(View.GONE);
            }
        }
    }


}
