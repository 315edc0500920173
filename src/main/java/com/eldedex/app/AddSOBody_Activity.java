/*
 * Collects one line of a sales order (product, warehouse, unit, quantity, price, amount, tax, gift
 * flag, batch, mark, delivery date and remark) and hands it back to AddSO_Activity through
 * setResult. onCreate reads the caller's extras and builds the views in initObject; in edit mode
 * showinfoData then fills them. Product and warehouse picks come back in onActivityResult, where
 * processrowdata parses their row JSON; a changed pick then runs the SO_PRDT1 stock query
 * (callprdt1 to handleprdt1) and the SO_GETUPINFO price query (so_getUpInfo to handleInfo).
 * handleInfo takes one of two paths, chosen by isClickOk: after the query button it checks batch
 * and mark and finishes with the line as result, and otherwise it recomputes price, amount and tax
 * according to the static alterQty and alterPrice flags set by the text watchers. The history
 * fields keep the values shown before the gift box was ticked, and oldQty and oldPrice, recorded
 * on focus, decide whether a price is fetched automatically.
 */
package com.eldedex.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.common.Utils;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.eldedex.wheel.widget.WheelDate;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新增销售单单身录入
 */
public class AddSOBody_Activity extends BaseActivity implements View.OnLayoutChangeListener {

    /**
     * Base address read from the company info in onCreate; GlideUtils joins it with request_part
     * to build the compressed and original product picture URLs.
     */
    String WebApiUrl;
    // 商品图片请求路径
    final String request_part = "File/GetPicData_Prdt/?";

    private LinearLayout  load_layout, layout_bodyinfo, layout_prd_no, layout_wh, layout_unit,layout_est_gift,so_body_layout;
    private LinearLayout  layout_bat,layout_mark;
    private LinearLayout prd_icon_layout;
    private TextView tv_prd_name, tv_wh_name, tv_est_dd,tv_unit,tv_unit_name,tv_bat,tv_mark;
    private TextView tv_qty_use_info,tv_qty_now_info,tv_amtn_name,tv_tax_name;
    private EditText tv_uprice,ed_summary;
    private EditText  ed_qty;
    private SunImageButton delBtn;
    private Button query_btn;
    private CheckBox cb_est_gift;
    /**
     * Parallel arrays: index i of unit_NoArray is the unit code whose display name sits at index i
     * of unit_NameArray. Both are filled from DATA_UNIT in processrowdata or from the
     * UNIT_NO_ARRAY and UNIT_NAME_ARRAY extras, and layoutunit_click relies on them having the
     * same length.
     */
    private CharSequence[] unit_NoArray,unit_NameArray;

    private ImageView prd_icon,mark_edit,bat_edit;

    private RequestManager mRequestManager;
    /**
     * Row index of this line in the caller's list. It stays -1 unless a POSITION extra arrives,
     * and it is sent back both when the line is returned and when it is deleted.
     */
    private int position = -1;
    /**
     * UP holds the price text last received: the UP reply field in handleInfo, or String.valueOf
     * of the UP double extra. TAX_RTO is the product tax rate string, taken from SPC_TAX or the
     * TAX_RTO extra, and is passed to CalcAmtn_Tax.
     */
    private String prd_no = "", prd_name = "", wh_no = "",wh_name = "", UP, dep, cusno,TAX_RTO;
    /**
     * Static, so the values are shared by every instance of this activity and outlive it. They
     * select the recalculation branch in handleInfo, and each branch clears its own flag once it
     * has run.
     */
    private static boolean alterQty = false ,alterPrice = false;
    /**
     * True only after the query button is pressed. It makes the next handleInfo reply return the
     * line instead of recalculating. onActivityResult clears it for product and warehouse picks,
     * and handleInfo clears it just before returning the line.
     */
    private boolean isClickOk = false;
    /**
     * mode comes from the MODE extra and is compared with AddSO_Activity.newMode and editMode.
     * step comes from the STEP extra; if that extra is absent, step stays 0.
     */
    private int mode ,step;
    /**
     * Static, like the flags above: 0 means the quantity was edited last and 1 means the price
     * was. It is reset in onCreate and then taken from the ALTER_TYPE extra in
     * showinfoData. The value is sent back to the caller as ALTER_TYPE.
     */
    private static int allterType = 0;
    /**
     * Amount and tax passed in by the caller. They are shown only when the matching history value
     * rounds above zero, or when FREE_ID is present and not "T".
     */
    private double amt, tax;
    private SunToast mToast;
    /**
     * Tax kind handed to AddSO_Activity.CalcAmtn_Tax. It is "1" unless a TAX_ID extra overrides
     * it.
     */
    private String tax_id = "1";
    /**
     * While true, the text watchers leave the alter flags alone, and neither unticking the gift
     * box nor reqProceAndAtm asks the server for a price.
     */
    private boolean ISFIRST_ENTER = false;
    // // 记录历史价格
    private String  historyPrice = "";
    // 记录历史金額
    private String  historyDamtn = "";
    //记录历史税额
    private String  historyTax = "";

    /**
     * Filled by initDateInfo. They size the delivery-date popup to full width and half height and
     * give its vertical offset.
     */
    private int screenheight, screenwidth;
    private ActivityResultLauncher<Intent> activityResultLauncher;

    /**
     * Handed to UserBigImage_Activity when the icon is tapped. update_dd is also the Glide cache
     * signature, so a new picture date yields a new cache key instead of a stale image. Both stay
     * null until a product is shown.
     */
    String orginal_url,update_dd;
    private View activityRootView;
    /**
     * Threshold used by onLayoutChange: a growth of the root view's bottom larger than this is
     * treated as the soft keyboard closing.
     */
    private int keyHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup returns null.
        setContentView(R.layout.activity_addsobody);
        // The request manager is bound to this activity, so Glide loads are tied to its lifecycle.
        mRequestManager = GlideApp.with(this);
        WebApiUrl = SunCompData.Pub_CompInfo.getWebApiUrl();

        // The same view as so_body_layout. onResume registers this activity on it as the layout
        // change listener.
        activityRootView = findViewById(R.id.so_body_layout);
        // 初始化
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight = dm.heightPixels;
        // Worked example: a 1920 px high screen gives a keyHeight of 640 px.
        keyHeight = screenHeight / 3;//阀值设置为屏高度的1/3

        layout_prd_no = findViewById(R.id.layout_prd_no);
        layout_wh = findViewById(R.id.layout_wh);
        layout_unit = findViewById(R.id.layout_unit);
        layout_est_gift = findViewById(R.id.layout_est_gift);

        Intent mIntent = this.getIntent();
        cusno = mIntent.getStringExtra("CUS_NO");
        dep= mIntent.getStringExtra("DEP");
        String est_dd = mIntent.getStringExtra("EST_DD");
        // mode must be read before initObject, which hides or shows rows and the delete button
        // according to it.
        mode = mIntent.getIntExtra("MODE", 0);
        // Reset here because the static value survives from a previous instance of this screen.
        allterType = 0;
        // Must run before the next lines: it assigns tv_est_dd and every other view that setText
        // and showinfoData use.
        initObject();

        //赋值预交庍期
        tv_est_dd.setText(est_dd);

        // Only edit mode fills the fields from the intent. New mode keeps the defaults set in
        // initObject, such as quantity "1".
        if (mode == AddSO_Activity.editMode) {
            showinfoData(mIntent);
        }

        // Screen sizes are needed only when the date popup opens, so reading them after the fields
        // are filled is enough.
        initDateInfo();

        // Opens the full-size picture using the URLs worked out for the current product; before
        // any product is shown both values are null.
        prd_icon_layout.setOnClickListener(v -> {
            Intent intent = new Intent(AddSOBody_Activity.this, UserBigImage_Activity.class);
            intent.putExtra("original_url", orginal_url);
            intent.putExtra("update_dd", update_dd);
            startActivity(intent);
        });
    }
    /**
     * 查询商品期末库存，现今库存
     */
    private void callprdt1() {
        // Request body for the stock query: the current product and warehouse codes.
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("PRD_NO", prd_no);
            _jo.put("WH", wh_no);
        } catch (JSONException e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
            return;
        }
        // The reply arrives through the callback. Errors are ignored, so the stock text keeps
        // whatever it showed before, and a success goes to handleprdt1.
        SunHandler.ExecSunServerProc(SunCompData, "SO_PRDT1", _jo, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        // do nothing
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        handleprdt1(JsonObj);
                    }
                });
    }

    /**
     * 初始化界面信息（获取分辨率）
     */
    private void initDateInfo() {


        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Stores the full display size in pixels for later use by makePopupWindow.
        this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenheight = displaymetrics.heightPixels;
        screenwidth = displaymetrics.widthPixels;
    }

    /**
     * 显示信息
     *
     * @param intent 传递的参数
     */
    private void showinfoData(Intent intent) {

        // Values from before the intent is applied. At the end they decide whether the stock query
        // must run; in onCreate both are "", so any non-empty product or warehouse triggers it.
        String bakPrd = prd_no;
        String bakWh = wh_no;

        if (intent.hasExtra("TAX_ID")) {
            tax_id = intent.getStringExtra("TAX_ID");
        }

        if (intent.hasExtra("PRD_NO")) {
            prd_no = intent.getStringExtra("PRD_NO");
        }

        if (intent.hasExtra("PRD_NAME")) {
            prd_name = intent.getStringExtra("PRD_NAME");
        }

        // The label reads "code/name", or just the code when the name is empty.
        if(!TextUtils.isEmpty(prd_no)){
            if(!TextUtils.isEmpty(prd_name)){
                tv_prd_name.setText(prd_no + "/" + prd_name);
            }else {
                tv_prd_name.setText(prd_no);
            }

            // The picture URLs and picture date are worked out from the product code. When the
            // date is empty, no remote load is tried.
            String compress_url = GlideUtils.get_prd_compress_url(WebApiUrl,request_part,prd_no);
            update_dd = GlideUtils.getPrdPicUpdateDD(prd_no);
            orginal_url = GlideUtils.get_prd_original_url(WebApiUrl,request_part,prd_no);

            if (update_dd!=null&&update_dd.length()>0) {
                // A 250x250 center-cropped bitmap cached on disk, keyed by update_dd so a changed
                // picture date bypasses the old cache entry; the product placeholder shows while
                // loading, on error and on a null URL.
                RequestOptions options_prd = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.as_product)
                        .error(R.mipmap.as_product)
                        .fallback(R.mipmap.as_product)
                        .override(250, 250)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .signature(new ObjectKey(update_dd))
                        .dontAnimate();

                mRequestManager.asBitmap()
                        .load(compress_url)
                        .apply(options_prd)
                        .into(prd_icon);
            }else {
                // Clearing cancels any pending load into prd_icon, so a late result cannot
                // overwrite the placeholder set next.
                mRequestManager.clear(prd_icon);
                prd_icon.setImageResource(R.mipmap.as_product);
            }
        }

        //商品/仓库信息JSON
        if (intent.hasExtra("PRD_DATA")){
            // Kept in prdDataStr and returned as ROW_DATA_JSON. processrowdata with isOnlyWH false
            // sets the warehouse, tax rate, batch and mark flags and the units. When it sees
            // CHK_BAT or CHK_MARK it empties the batch and mark text, so BAT_NO and PRD_MARK have
            // to be applied after this call.
            prdDataStr = intent.getStringExtra("PRD_DATA");
            processrowdata(prd_no,prdDataStr,false);
        }

        //商品唛头键值(编号，值)
        if (intent.getExtras().containsKey("PRD_MARKS_INFO")){
            String str = intent.getExtras().getString("PRD_MARKS_INFO");
            if (str!=null){
                Gson gson = new Gson();
                // A LinkedHashMap keeps the marks in key order, and the joined mark text depends
                // on that order.
                Type type = new TypeToken<LinkedHashMap<String, String>>() {}.getType();
                prdMarksMap = gson.fromJson(str, type);
            }
        }
        //批号
        if (intent.hasExtra("BAT_NO")) {
            // Applied after processrowdata, so the batch is not wiped by the CHK_BAT reset.
            tv_bat.setText(intent.getStringExtra("BAT_NO"));
        }

        //唛头
        if (intent.hasExtra("PRD_MARK")) {
            tv_mark.setText(intent.getStringExtra("PRD_MARK"));
        }

        // Shown again because processrowdata may have replaced prd_name with the name from the row
        // JSON.
        if(!TextUtils.isEmpty(prd_name)){
            tv_prd_name.setText(prd_no + "/" + prd_name);
        }else {
            tv_prd_name.setText(prd_no);
        }

        // An explicit WH extra overrides the warehouse that processrowdata took from the row JSON.
        if (intent.hasExtra("WH")) {
            wh_no = intent.getStringExtra("WH");
        }

        if (intent.hasExtra("WH_NAME")) {
            wh_name = intent.getStringExtra("WH_NAME");
        }

        if(!TextUtils.isEmpty(wh_name)){
            tv_wh_name.setText(wh_no + "/" + wh_name);
        }else {
            tv_wh_name.setText(wh_no);
        }

        if (intent.hasExtra("TAX_RTO")) {
            TAX_RTO = intent.getStringExtra("TAX_RTO");
        }

        if (intent.hasExtra("QTY")) {
            Double qty = intent.getDoubleExtra("QTY",0.0);
            // The double is shown through String.valueOf, so a quantity of 2 appears as "2.0".
            ed_qty.setText(String.valueOf(qty));
        }

        if (intent.hasExtra("REM")) {
            ed_summary.setText(intent.getStringExtra("REM"));
        }

        if (intent.hasExtra("UP")) {
            // Kept as text for later parsing and sending; a price of 12.5 is stored as "12.5".
            UP = String.valueOf(intent.getDoubleExtra("UP",0));
            tv_uprice.setText(String.valueOf(UP));
        }

        //记录历史价格
        if (intent.hasExtra("HISPRICE")) {
            historyPrice = intent.getStringExtra("HISPRICE");
            // When the history price rounds above zero, the field still shows UP rather than the
            // history value, and oldPrice becomes UP. A non-empty oldPrice then stops the
            // automatic price request in reqProceAndAtm.
            if (!TextUtils.isEmpty(historyPrice)) {
                double dprice = Utils.round(ParseStrToDouble(historyPrice),SunCompData.Pub_CompInfo.getPOI_UPR());
                if (dprice > 0) {
                    tv_uprice.setText(String.valueOf(UP));
                    oldPrice = UP;
                }
            }
        }

        // 0 marks quantity as last edited and 1 marks price. Any other value leaves both static
        // flags as they were. With no extra, quantity is assumed.
        if (intent.hasExtra("ALTER_TYPE")) {
            int alterType = intent.getIntExtra("ALTER_TYPE", 0);
            allterType = alterType;
            if (alterType == 0) {
                alterQty = true;
                alterPrice = false;
            } else if (alterType == 1) {
                alterQty = false;
                alterPrice = true;
            }
        } else {
            alterQty = true;
            alterPrice = false;
        }

        //记录历史金額
        if (intent.hasExtra("AMT")) {
            amt = intent.getDoubleExtra("AMT",0);
        }
        // The caller's amount is shown only when the history amount, rounded to POI_AMT places, is
        // above zero.
        if (intent.hasExtra("HISAMTN")) {
            historyDamtn = intent.getStringExtra("HISAMTN");
            if (!TextUtils.isEmpty(historyDamtn)) {
                double damtn = Utils.round(ParseStrToDouble(historyDamtn),SunCompData.Pub_CompInfo.getPOI_AMT());
                if (damtn > 0) {
                    tv_amtn_name.setText(String.valueOf(amt));
                }
            }
        }

        if (intent.hasExtra("TAX")) {
            tax = intent.getDoubleExtra("TAX",0);
        }

        // The same rule as for the amount: the caller's tax is shown only when the history tax
        // rounds above zero.
        if (intent.hasExtra("HISTAX")) {
            historyTax = intent.getStringExtra("HISTAX");
            if (!TextUtils.isEmpty(historyTax)) {
                double dtax = Utils.round(ParseStrToDouble(historyTax),SunCompData.Pub_CompInfo.getPOI_TAX());
                if (dtax > 0) {
                    tv_tax_name.setText(String.valueOf(tax));
                }
            }
        }

        if (intent.hasExtra("POSITION")) {
            position = intent.getIntExtra("POSITION", 0);
        }

        if (intent.hasExtra("EST_DD")) {
            tv_est_dd.setText(intent.getStringExtra("EST_DD"));
        }

        if (intent.hasExtra("UNIT")) {
            tv_unit.setText(intent.getStringExtra("UNIT"));
        }

        if (intent.hasExtra("UNIT_NAME")) {
            tv_unit_name.setText(intent.getStringExtra("UNIT_NAME"));
        }

        // Unit arrays from the caller replace the ones processrowdata built from PRD_DATA.
        if (intent.hasExtra("UNIT_NO_ARRAY")) {
            unit_NoArray = intent.getCharSequenceArrayExtra("UNIT_NO_ARRAY");
        }

        if (intent.hasExtra("UNIT_NAME_ARRAY")) {
            unit_NameArray = intent.getCharSequenceArrayExtra("UNIT_NAME_ARRAY");
        }

        //是否是首次进入
        if (intent.hasExtra("ISFIRST_ENTER")) {
            ISFIRST_ENTER = intent.getBooleanExtra("ISFIRST_ENTER", false);
        }

        // "T" ticks the gift box, zeroes amount and tax and locks the price. Any other non-empty
        // value unticks it and shows the caller's amount and tax. An empty FREE_ID leaves the box
        // untouched.
        if (intent.hasExtra("FREE_ID")) {
            String FREE_ID = intent.getStringExtra("FREE_ID");
            if (!TextUtils.isEmpty(FREE_ID)) {
                if (cb_est_gift != null) {
                    cb_est_gift.setChecked(FREE_ID.equals("T"));
                    if (cb_est_gift.isChecked()) {
                        tv_amtn_name.setText("0.0");
                        tv_tax_name.setText("0.0");
                        tv_uprice.setEnabled(false);
                        tv_uprice.setClickable(false);
                    } else {
                        tv_tax_name.setText(String.valueOf(tax));
                        tv_amtn_name.setText(String.valueOf(amt));
                        tv_uprice.setEnabled(true);
                        tv_uprice.setClickable(true);
                    }
                }
            }
        }

        if (intent.hasExtra("STEP")) {
            step = intent.getIntExtra("STEP", -1);
        }

        // Runs after every field is filled, so the lock for a saved document covers the loaded
        // values.
        dispcontrol(step);

        // The stock query runs only if this method changed the product or the warehouse from its
        // starting values.
        if((!TextUtils.isEmpty(prd_no)&&!prd_no.equals(bakPrd)) || (!TextUtils.isEmpty(wh_no)&&!wh_no.equals(bakWh))) {
            callprdt1();
        }
    }

    /**
     * 控制控件显示，保存后禁止修改
     *
     * @param step 单据步骤
     */
    private void dispcontrol(int step) {
        // After the document is saved, the line becomes read-only. Hiding the query and delete
        // buttons removes both ways of sending a result back.
        if (step == AddSO_Activity.AfterSave) {
            ed_qty.setEnabled(false);
            ed_qty.setClickable(false);
            delBtn.setVisibility(View.GONE);
            query_btn.setVisibility(View.GONE);
            tv_uprice.setEnabled(false);
            tv_uprice.setClickable(false);
            cb_est_gift.setEnabled(false);
            layout_prd_no.setEnabled(false);
            layout_wh.setEnabled(false);
            layout_unit.setEnabled(false);
            layout_bodyinfo.setEnabled(false);
            layout_est_gift.setEnabled(false);

            bat_edit.setEnabled(false);
            mark_edit.setEnabled(false);
            layout_bat.setEnabled(false);
            layout_mark.setEnabled(false);
        }
    }

    /**
     * 点击查询
     * @param view
     */
    public void query_btn_click(View view) {
        // Set before the request so the reply in handleInfo takes the return path. If so_getUpInfo
        // stops for a missing product or warehouse, the flag stays set until onActivityResult
        // clears it.
        isClickOk = true;
        so_getUpInfo();
    }
    /**
     * 初始化
     */
    private void initObject() {
        query_btn =  findViewById(R.id.query_btn);

        ed_qty = findViewById(R.id.ed_qty);
        // Selecting all lets typing replace the value. The text at focus time becomes oldQty,
        // which changeAtm, handleInfo and reqProceAndAtm compare against.
        ed_qty.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                ed_qty.selectAll();
                oldQty = ed_qty.getText().toString();
            }
        });
        // Marks quantity as the last edit when the numeric value really changes and this is not
        // the first entry. Text going to or from empty, or text that does not parse (such as "."),
        // is ignored.
        ed_qty.addTextChangedListener(new TextWatcher() {
            //旧值
            String oldValue = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldValue = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable es) {
                //改变后的值
                String alterValue = es.toString();
                if (!TextUtils.isEmpty(oldValue) && !TextUtils.isEmpty(alterValue)) {
                    BigDecimal b1, b2;
                    try {
                        // Both sides are compared as floats, so "2" and "2.00" count as equal and
                        // do not flip the flags.
                        b1 = new BigDecimal(Double.parseDouble(oldValue));
                        b2 = new BigDecimal(Double.parseDouble(alterValue));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (b1.floatValue() != b2.floatValue()) {
                        if(!ISFIRST_ENTER){
                            allterType = 0;
                            alterQty = true;
                            alterPrice = false;
                        }
                    }
                }
            }
        });

        tv_uprice = findViewById(R.id.tv_uprice);
        // Runs on every focus change. On gaining focus the whole price is selected and the current
        // text is stored in oldPrice.
        tv_uprice.setOnFocusChangeListener((v, hasFocus) -> {
            hiddenKeyPanel(v);
            if (hasFocus) {
                tv_uprice.setSelection(0, tv_uprice.getText().length());
                tv_uprice.setSelectAllOnFocus(true);
                oldPrice = tv_uprice.getText().toString();
            }
        });
        tv_uprice.addTextChangedListener(new TextWatcher() {
            //旧值
            String oldValue = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldValue = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable es) {
                //改变后的值
                String alterValue = es.toString();
                if (!TextUtils.isEmpty(oldValue) && !TextUtils.isEmpty(alterValue)) {
                    BigDecimal b1, b2;
                    try {
                        b1 = new BigDecimal(Double.parseDouble(oldValue));
                        b2 = new BigDecimal(Double.parseDouble(alterValue));
                    } catch (NumberFormatException e) {
                        return;
                    }
                    if (b1.floatValue() != b2.floatValue()) {
                        // Requiring focus means a setText made by handleInfo or the gift logic
                        // while the field is not focused does not switch the screen to price-edit
                        // mode.
                        if(!ISFIRST_ENTER && tv_uprice.hasFocus()){
                            allterType = 1;
                            alterPrice = true;
                            alterQty = false;

                        }
                    }
                }
            }
        });

        cb_est_gift = findViewById(R.id.cb_est_gift);
        tv_qty_use_info = findViewById(R.id.tv_qty_use_info);
        tv_qty_now_info = findViewById(R.id.tv_qty_now_info);

        ed_summary = findViewById(R.id.ed_summary);
        tv_amtn_name = findViewById(R.id.tv_amtn_name);
        tv_tax_name = findViewById(R.id.tv_tax_name);
        tv_est_dd = findViewById(R.id.tv_est_dd);
        LinearLayout layout_est_dd = findViewById(R.id.layout_est_dd);
        load_layout = findViewById(R.id.load_layout);
        layout_bodyinfo = findViewById(R.id.layout_bodyinfo);

        LinearLayout layout_up = findViewById(R.id.layout_up);
        LinearLayout layout_amtn = findViewById(R.id.layout_amtn);
        LinearLayout layout_tax = findViewById(R.id.layout_tax);

        so_body_layout = findViewById(R.id.so_body_layout);

        // A new line starts with quantity "1". The watcher ignores this because its old value is
        // empty. Other modes show the date, price, amount, tax and stock rows.
        if (mode == AddSO_Activity.newMode) {
            //新增
            ed_qty.setText("1");
        }else {
            layout_bodyinfo.setVisibility(View.VISIBLE);
            //新增时不显示
            layout_est_dd.setVisibility(View.VISIBLE);
            layout_up.setVisibility(View.VISIBLE);
            layout_amtn.setVisibility(View.VISIBLE);
            layout_tax.setVisibility(View.VISIBLE);

            tv_qty_use_info.setVisibility(View.VISIBLE);
            tv_qty_now_info.setVisibility(View.VISIBLE);

        }

        prd_icon_layout = findViewById(R.id.prd_icon_layout);
        prd_icon = findViewById(R.id.prd_icon);
        tv_prd_name = findViewById(R.id.tv_prd_name);
        tv_unit = findViewById(R.id.tv_unit);
        tv_unit_name = findViewById(R.id.tv_unit_name);
        tv_wh_name = findViewById(R.id.tv_wh_name);
        tv_bat = findViewById(R.id.tv_bat);
        tv_mark = findViewById(R.id.tv_mark);

        bat_edit = findViewById(R.id.bat_edit);
        mark_edit = findViewById(R.id.mark_edit);
        layout_bat = findViewById(R.id.layout_bat);
        layout_mark = findViewById(R.id.layout_mark);

        TitleTextView title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.addso_activity_body_add));


        // Opens the batch query window under request code 1701 with the current batch preselected;
        // the pick comes back in onActivityResult.
        layout_bat.setOnClickListener(v -> {
            layout_bat.requestFocus();
            ArrayList<Object> OldTextList = null;
            String _tmpStr = tv_bat.getText().toString();
            if (!TextUtils.isEmpty(_tmpStr)) {
                OldTextList = new ArrayList<>();
                OldTextList.add(_tmpStr);
            }
            CallQueryWin.Call_Bat_NoQueryWin(AddSOBody_Activity.this, 1701, true, "", OldTextList);
        });

        // Free-text batch entry. A non-empty answer replaces the batch and an empty one keeps it.
        // hiddenKeyPanel runs 300 ms later, either way.
        bat_edit.setOnClickListener((View v)-> {
            bat_edit.requestFocus();
            SunAlert.customerDialog(AddSOBody_Activity.this, getString(R.string.common_bat), tv_bat.getText().toString(), false, getString(R.string.app_ok), getString(R.string.app_cancel), (String title) -> {
                if(!TextUtils.isEmpty(title)){
                    tv_bat.setText(title);
                }

                new Handler().postDelayed(() -> hiddenKeyPanel(v), 300);
            });
        });
        // If the row JSON listed mark definitions, PrdMarksInputActivity is opened with the
        // current key-value map and the definitions, and its answer comes back through
        // activityResultLauncher. Otherwise the mark query window opens under request code 2102.
        layout_mark.setOnClickListener(v -> {
            try {
                JSONArray data_mark = new JSONArray(dataMark);
                if (data_mark.length()>0){
                    Intent intent = new Intent(AddSOBody_Activity.this,PrdMarksInputActivity.class);
                    Gson gson = new Gson();
                    Type type = new TypeToken<LinkedHashMap<String, String>>() {}.getType();
                    String json = gson.toJson(prdMarksMap, type);
                    intent.putExtra("PRD_MARKS",json);
                    intent.putExtra("DATA_MARK",dataMark);
                    activityResultLauncher.launch(intent);
                }else {
                    ArrayList<Object> OldTextList = null;
                    String _tmpStr = tv_mark.getText().toString();
                    if (!TextUtils.isEmpty(_tmpStr)) {
                        OldTextList = new ArrayList<>();
                        OldTextList.add(_tmpStr);
                    }
                    CallQueryWin.Call_Prd_PrdMarkQueryWin(AddSOBody_Activity.this, 2102, true, OldTextList, position);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        mark_edit.setOnClickListener((View v)-> {

            // Free-text mark entry, with the same rules as the batch dialog: empty input keeps the
            // old text.
            SunAlert.customerDialog(AddSOBody_Activity.this, getString(R.string.common_mark), tv_mark.getText().toString(), false, getString(R.string.app_ok), getString(R.string.app_cancel), (String title) -> {
                if(!TextUtils.isEmpty(title)){
                    tv_mark.setText(title);
                }
                new Handler().postDelayed(() -> hiddenKeyPanel(v), 300);
            });

        });
        // Registered while onCreate runs, because the Activity Result API requires registration
        // before the activity is started. On RESULT_OK with PRD_MARKS, the map is replaced and its
        // values are joined with "; " in key order; for example, values red and big give "red;
        // big". An empty map leaves the mark text as it was.
        activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            Intent data = result.getData();
            int resultCode = result.getResultCode();

            if (data!=null){
                Bundle bundle = data.getExtras();
                if (resultCode == RESULT_OK) {
                    if (bundle!=null&&bundle.containsKey("PRD_MARKS")){
                        String str = bundle.getString("PRD_MARKS");
                        if (str!=null){
                            Gson gson = new Gson();
                            Type type = new TypeToken<LinkedHashMap<String, String>>() {}.getType();
                            prdMarksMap = gson.fromJson(str, type);

                            if (!prdMarksMap.isEmpty()){
                                List<String> markList = new ArrayList<>();
                                for (Map.Entry<String,String> entry : prdMarksMap.entrySet()){
                                    String val = entry.getValue();
                                    markList.add(val);
                                }

                                StringBuilder markText = new StringBuilder();
                                for (int i = 0;i<markList.size();i++){
                                    if (i == markList.size() - 1){
                                        markText.append(markList.get(i));
                                    }else {
                                        markText.append(markList.get(i)).append("; ");
                                    }
                                }
                                tv_mark.setText(markText.toString());
                            }

                        }
                    }
                }
            }
        });

        //返回
        SunImageButton BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        // Back closes the screen without setting a result.
        BackBtn.setOnClickListener(v -> finish());

        // The title's setup button serves as delete. A new line has nothing to delete, so it is
        // hidden in newMode.
        delBtn = findViewById(R.id.title_setupbtn);
        delBtn.setText(getString(R.string.addso_activity_delete));
        delBtn.setVisibility(View.VISIBLE);

        if (mode == AddSO_Activity.newMode) {
            delBtn.setVisibility(View.GONE);
        }
        delBtn.setOnClickListener(v -> deleteData());
    }

    /**
     * 删除数据
     */
    private void deleteData() {
        // Both the result code and the MODE extra are delMode, and POSITION identifies which row
        // of the caller's list is meant.
        Intent intent = new Intent();
        intent.putExtra("POSITION", position);
        intent.putExtra("MODE", AddSO_Activity.delMode);
        intent.setClass(AddSOBody_Activity.this, AddSO_Activity.class);
        setResult(AddSO_Activity.delMode, intent);
        finish();
    }

    /**
     * 点击到商品资料窗口（商品代号）
     * @param view
     */
    public void layoutprd_no_click(View view) {
        // Product query under request code 1101, with the current code preselected when there is
        // one.
        ArrayList<Object> OldTextList = null;
        if (!TextUtils.isEmpty(prd_no)) {
            OldTextList = new ArrayList<>();
            OldTextList.add(prd_no);
        }
        CallQueryWin.Call_PrdtQueryWin(AddSOBody_Activity.this, 1101, true, "", OldTextList, true);
    }

    /**
     * 点击到仓库资料窗口（仓库）
     * @param view
     */
    public void layoutwh_click(View view) {
        // Warehouse query under request code 1801, with the current code preselected when there is
        // one.
        ArrayList<Object> OldTextList = null;
        if (!TextUtils.isEmpty(wh_no)) {
            OldTextList = new ArrayList<>();
            OldTextList.add(wh_no);
        }
        CallQueryWin. Call_My_WhQueryWin(AddSOBody_Activity.this, 1801, true, "", OldTextList);
    }

    /**
     * 点击单位
     * @param view
     */
    public void layoutunit_click(View view) {
        // With no unit list there is nothing to choose from, so the tap does nothing.
        if (unit_NameArray == null || unit_NameArray.length == 0) {
            return;
        }

        AlertDialog _ad = new AlertDialog.Builder(this, R.style.CustomAlertDialog)
                .setTitle(getString(R.string.common_unit))
                .setSingleChoiceItems(unit_NameArray, getUnitArrayIndex(), (dialog, which) -> {
                    // The same index picks both the code and the name, which keeps the two text
                    // views consistent.
                    tv_unit.setText(unit_NoArray[which]);
                    tv_unit_name.setText(unit_NameArray[which]);
                    dialog.dismiss();
                })
                .create();
        _ad.show();
    }

    /**
     * 得到选中的项
     * @return 单位索引
     */
    private int getUnitArrayIndex() {
        // A linear search for the shown unit code. It returns 0 when the text is empty or not
        // found; for example, codes ["1","2"] with "2" shown give index 1.
        int _chkindex = 0;
        String unitStr = tv_unit.getText().toString();
        if (!TextUtils.isEmpty(unitStr)) {
            for (int i = 0; i < unit_NoArray.length; i++) {
                if (unitStr.equals(unit_NoArray[i])) {
                    _chkindex = i;
                    break;
                }
            }
        }
        return _chkindex;
    }

    /**
     * 点击交货日期
     * @param view
     */
    public void est_dd_click(View view) {
        // A saved document's delivery date cannot be changed.
        if (step == AddSO_Activity.AfterSave) {
            return;
        }

        PopupWindow popupWindow = makePopupWindow(this);
        int[] xy = new int[2];
        so_body_layout.getLocationOnScreen(xy);
        // Anchored bottom-center with a y offset of minus the screen height.
        popupWindow.showAtLocation(so_body_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, -screenheight);
    }

    /**
     * 点击赠品
     * @param view
     */
    public void gift_dd_click(View view) {
        if (cb_est_gift != null) {
            // A warehouse is required before the gift state can change.
            if (TextUtils.isEmpty(wh_no)) {
                showToast(getString(R.string.addcust_activity_wh_null));
                return;
            }

            // Unticking: this only does work when a server price UP exists. The price becomes the
            // history price when it rounds above zero, and UP otherwise.
            if (cb_est_gift.isChecked()) {
                cb_est_gift.setChecked(false);

                if (!TextUtils.isEmpty(UP)) {
                    double dprice = 0;
                    if (!TextUtils.isEmpty(historyPrice)) {
                        dprice = Utils.round(ParseStrToDouble(historyPrice),SunCompData.Pub_CompInfo.getPOI_UPR());
                    }
                    if (dprice > 0) {
                        tv_uprice.setText(String.valueOf(dprice));
                    }else {
                        tv_uprice.setText(UP);
                    }

                    tv_uprice.setEnabled(true);
                    tv_uprice.setClickable(true);
                    String qty = ed_qty.getText().toString();
                    double upNow = Utils.round(ParseStrToDouble(UP),SunCompData.Pub_CompInfo.getPOI_UPR());
                    double qtyDou = Utils.round(ParseStrToDouble(qty),SunCompData.Pub_CompInfo.getPOI_QTY());
                    // Computed from UP, not the restored history price. For example, quantity 3
                    // with UP "10" gives 30.0 after rounding to POI_AMT places; a saved history
                    // amount above zero is preferred over it.
                    double amtTotal = qtyDou*upNow;

                    double amtx = Utils.round(amtTotal,SunCompData.Pub_CompInfo.getPOI_AMT());
                    double damtn = 0;
                    if (!TextUtils.isEmpty(historyDamtn)) {
                        damtn = Utils.round(ParseStrToDouble(historyDamtn),SunCompData.Pub_CompInfo.getPOI_AMT());
                    }
                    if (damtn > 0) {
                        tv_amtn_name.setText(String.valueOf(damtn));
                    }else {
                        tv_amtn_name.setText(String.valueOf(amtx));
                    }

                    double taxCurr = 0;
                    if (!TextUtils.isEmpty(historyTax)) {
                        taxCurr = Utils.round(ParseStrToDouble(historyTax),SunCompData.Pub_CompInfo.getPOI_TAX());
                    }
                    if (taxCurr > 0) {
                        tv_tax_name.setText(String.valueOf(taxCurr));
                    }else {
                        // Used only when no tax above zero was saved. The tax is computed by
                        // CalcAmtn_Tax from tax_id, the computed amount and TAX_RTO.
                        double[] amtn_tax = AddSO_Activity.CalcAmtn_Tax(tax_id, amtx, Utils.StrformatAmtn(TAX_RTO).doubleValue(), SunCompData);
                        tv_tax_name.setText(String.valueOf(Utils.round(amtn_tax[1],SunCompData.Pub_CompInfo.getPOI_TAX())));
                    }
                    if(!ISFIRST_ENTER){
                        // A fresh server price is fetched unless this is the first entry.
                        so_getUpInfo();
                    }
                }
            } else {
                // Ticking: the current price, amount and tax are kept as history when they are
                // above zero, then all three are shown as 0.0 and the price is locked. Commas are
                // stripped from the price before it is checked.
                String  upStr = tv_uprice.getText().toString();
                if(!upStr.equals("") && Utils.StrformatAmtn(upStr.replace(",", "")).doubleValue() > 0){
                    historyPrice = upStr;
                }
                String damtnStr = tv_amtn_name.getText().toString();
                if (!damtnStr.equals("") && Utils.StrformatAmtn(Utils.formatAmtn(damtnStr,SunCompData.Pub_CompInfo.getPOI_AMT())).doubleValue() > 0) {
                    historyDamtn = damtnStr;
                }
                tv_amtn_name.setText("0.0");
                tv_uprice.setText("0.0");
                tv_uprice.setEnabled(false);
                tv_uprice.setClickable(false);

                String tax = tv_tax_name.getText().toString();
                if (!tax.equals("") && Utils.StrformatAmtn(Utils.formatAmtn(tax,SunCompData.Pub_CompInfo.getPOI_TAX())).doubleValue() > 0) {
                    historyTax = tax;
                }
                tv_tax_name.setText("0.0");
                cb_est_gift.setChecked(true);
            }
        }
    }

    /**
     * 声明一个PopupWindow
     * @param cx
     * @return
     */
    private PopupWindow makePopupWindow(Context cx) {
        android.widget.PopupWindow window = new android.widget.PopupWindow(cx);
        // A popup holding the wheel date picker layout. Today's date is the fallback start.
        View contentView = View.inflate(this, R.layout.timepicker, null);
        window.setContentView(contentView);

        // 获取当前时间
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        final String dateStr = tv_est_dd.getText().toString();
        if (!dateStr.equals("") && dateStr.length() > 0) {
            // The current text must have three numeric parts separated by "-". The month part is
            // made zero-based for Calendar, so "03" becomes 2.
            String[] dateary = dateStr.split("-");
            year = Integer.parseInt(dateary[0]);
            month = Integer.parseInt(dateary[1]) - 1;
            day = Integer.parseInt(dateary[2]);
        }
        final WheelDate wdate = new WheelDate(getApplicationContext(), contentView);
        wdate.initDateTimePicker(year, month, day);

        Button btnOk = wdate.getOKButton();
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OK writes the picker's formatted date into the field and closes the popup.
                tv_est_dd.setText(wdate.getTime());
                window.dismiss();
            }
        });
        // Full screen width and half the height, both taken from initDateInfo.
        window.setWidth(screenwidth);
        window.setHeight(screenheight  / 2);
        window.setFocusable(true);
        window.setTouchable(true);
        // Focusable with outside touch enabled, so touching outside the popup closes it.
        window.setOutsideTouchable(true);

        return window;
    }

    /**
     * 请求服务获取规则及金额
     */
    private void so_getUpInfo() {
        // The product and the warehouse must both be set; otherwise a toast is shown and no
        // request is made.
        if (TextUtils.isEmpty(prd_no)) {
            showToast(getString(R.string.addcust_activity_prd_null));
            return;
        }

        if (TextUtils.isEmpty(wh_no)) {
            showToast(getString(R.string.addcust_activity_wh_null));
            return;
        }

        // The quantity, price and unit are sent as the texts shown, so the server sees what the
        // user typed.
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("CUS_NO", cusno);
            _jo.put("PRD_NO", prd_no);
            _jo.put("WH", wh_no);
            _jo.put("QTY", ed_qty.getText().toString());
            _jo.put("DEP", dep);
            _jo.put("UP",tv_uprice.getText().toString());
            _jo.put("UNIT",tv_unit.getText().toString());
        } catch (JSONException e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled and the loader shown until a reply. An error reverts both here,
        // and a success reverts them in handleInfo.
        query_btn.setEnabled(false);
        load_layout.setVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData, "SO_GETUPINFO", _jo, SunCompData.Pub_CompInfo.getLoginId(),
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        load_layout.setVisibility(View.INVISIBLE);
                        query_btn.setEnabled(true);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        handleInfo(JsonObj);
                    }
                });
    }

    /**
     * 显示提示
     * @param msg
     */
    private void showToast(String msg) {
        (mToast = SunToast.makeText(this, msg, SunToast.LENGTH_SHORT)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            // 1801: 仓库, 1101: 商品
            if (requestCode == 1801 || requestCode == 1101) {
                Bundle bundle = null;
                if (data != null) {
                    bundle = data.getExtras();
                }
                // Cleared so the next price reply recalculates instead of returning the line.
                isClickOk = false;
                if (bundle != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");

                    if (_result == null || _result.size() == 0) return;

                    if (requestCode == 1101) {
                        // Price, amount, tax and gift are cleared before a different product is
                        // applied, so no value from the old product carries over.
                        if (!prd_no.equals(_result.get(0).get("BIL_NO").toString())) clearValue();
                        String bakNo = prd_no;

                        prd_no = _result.get(0).get("BIL_NO").toString();

                        prd_name = _result.get(0).get("BIL_NAME").toString();

                        if(!TextUtils.isEmpty(prd_name)){
                            tv_prd_name.setText(prd_no + "/" + prd_name);
                        }else {
                            tv_prd_name.setText(prd_no);
                        }

                        update_dd = GlideUtils.getPrdPicUpdateDD(prd_no);
                        orginal_url = GlideUtils.get_prd_original_url(WebApiUrl,request_part,prd_no);
                        String compress_url = GlideUtils.get_prd_compress_url(WebApiUrl,request_part,prd_no);

                        if (update_dd!=null&&update_dd.length()>0) {
                            RequestOptions options_prd = new RequestOptions()
                                    .centerCrop()
                                    .placeholder(R.mipmap.as_product)
                                    .error(R.mipmap.as_product)
                                    .fallback(R.mipmap.as_product)
                                    .override(250, 250)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .signature(new ObjectKey(update_dd))
                                    .dontAnimate();
                            mRequestManager.asBitmap()
                                    .load(compress_url)
                                    .apply(options_prd)
                                    .into(prd_icon);
                        }else {
                            mRequestManager.clear(prd_icon);
                            prd_icon.setImageResource(R.mipmap.as_product);
                        }

                        // The key is spelled ROW_DATA_JOSN by the query window. Its JSON is kept
                        // and parsed the same way as PRD_DATA in showinfoData.
                        Object ROW_DATA_JOSN = _result.get(0).get("ROW_DATA_JOSN");
                        if (ROW_DATA_JOSN!=null && !TextUtils.isEmpty(ROW_DATA_JOSN.toString())){
                            prdDataStr = ROW_DATA_JOSN.toString();
                            processrowdata(prd_no,ROW_DATA_JOSN.toString(),false);
                        }

                        // Stock and price are requested again only when the product actually
                        // changed. Picking the same product keeps the price fields.
                        if (!bakNo.equals(prd_no)) {
                            callprdt1();
                            so_getUpInfo();
                        }
                    }
                    if(requestCode == 1801){
                        // The same rule as for a product: a different warehouse clears price,
                        // amount, tax and gift.
                        if (!wh_no.equals(_result.get(0).get("BIL_NO").toString())) clearValue();
                        String bakNo = wh_no;

                        wh_no = _result.get(0).get("BIL_NO").toString();
                        wh_name = _result.get(0).get("BIL_NAME").toString();

                        if(!TextUtils.isEmpty(wh_name)){
                            tv_wh_name.setText(wh_no+"/"+wh_name);
                        }else {
                            tv_wh_name.setText(wh_no);
                        }
                        tv_wh_name.setVisibility(View.VISIBLE);

                        Object ROW_DATA_JOSN = _result.get(0).get("ROW_DATA_JOSN");
                        if (ROW_DATA_JOSN!=null && !TextUtils.isEmpty(ROW_DATA_JOSN.toString())){
                            // With isOnlyWH true, processrowdata only sets wh_no from the code and
                            // reads WH_NAME for the label.
                            processrowdata(wh_no,ROW_DATA_JOSN.toString(),true);
                        }

                        // Stock and price are requested again only when the warehouse actually
                        // changed.
                        if (!bakNo.equals(wh_no)) {
                            callprdt1();
                            so_getUpInfo();
                        }
                    }
                }
            }else if (requestCode == 1701 ||
                    requestCode == 2102) {
                // 1701: 批号, 2102: 唛头
                Bundle bundle = null;
                if (data != null) {
                    bundle = data.getExtras();
                }
                if (bundle != null) {
                    @SuppressWarnings("unchecked")
                    ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");

                    if (_result == null || _result.size() == 0) return;
                    // Batch (1701) and mark (2102) results simply replace the shown text with the
                    // first row's code.
                    String value = _result.get(0).get("BIL_NO").toString();
                    if (requestCode == 1701) {
                        tv_bat.setText(value);
                    }else {
                        tv_mark.setText(value);
                    }
                }
            }
    }

    /**
     * 清除价格，金额，税额及赠品校验
     */
    private void clearValue() {
        // Null checks make this usable even before initObject has assigned the views.
        if (tv_amtn_name!=null)tv_amtn_name.setText("0.0");
        if (tv_uprice!=null)tv_uprice.setText("0.0");
        if (tv_tax_name!=null)tv_tax_name.setText("0.0");
        if (cb_est_gift!=null)cb_est_gift.setChecked(false);
    }

    /**
     * Reads the first object of a JSON array. In product mode it sets the warehouse, tax rate,
     * name, batch and mark requirements, the mark definitions and the units. Both modes then
     * refresh the warehouse label from WH_NAME. On a JSON error a toast is shown, and fields
     * already set stay changed.
     */
    private void processrowdata(String NoStr,String rowstr,boolean isOnlyWH) {
        try {
            JSONArray JoArry = new JSONArray(rowstr);
            JSONObject _jo = JoArry.getJSONObject(0);

            if (!isOnlyWH){
                if (_jo.has("WH")){
                    wh_no = _jo.getString("WH");
                }
                if (_jo.has("SPC_TAX")) {
                    TAX_RTO = _jo.getString("SPC_TAX");
                }
                if (_jo.has("PRD_NAME")) {
                    prd_name = _jo.getString("PRD_NAME");
                    if (!TextUtils.isEmpty(prd_name)){
                        tv_prd_name.setText(NoStr + "/" + prd_name);
                        tv_prd_name.setVisibility(View.VISIBLE);
                    }else {
                        tv_prd_name.setText(NoStr);
                    }
                }
                // CHK_BAT "T" makes a batch required before returning. Its presence alone shows
                // the batch row and empties the batch text.
                if (_jo.has("CHK_BAT")){
                    isChkBat = _jo.getString("CHK_BAT").equals("T");
                    layout_bat.setVisibility(View.VISIBLE);
                    tv_bat.setText("");
                }

                if (_jo.has("CHK_MARK")){
                    isChkMark = _jo.getString("CHK_MARK").equals("T");
                    layout_mark.setVisibility(View.VISIBLE);
                    tv_mark.setText("");
                    // Non-empty mark definitions hide the free-text mark editor, so marks are
                    // entered through PrdMarksInputActivity. With none, the editor stays visible.
                    if (_jo.has("DATA_MARK")){
                        dataMark = _jo.getString("DATA_MARK");
                        JSONArray data_mark = new JSONArray(dataMark);
                        //唛头
                        if (data_mark.length()>0){
                            mark_edit.setVisibility(View.GONE);
                            // Stops at the first definition with NULLABLE "N"; for example, Y, N,
                            // Y gives true. If none is "N", the flag ends false.
                            for (int i = 0; i < data_mark.length(); i++) {
                                String NULLABLE = data_mark.getJSONObject(i).getString("NULLABLE");
                                if ("N".equals(NULLABLE)) {
                                    isMarkMustHas = true;
                                    break;
                                } else {
                                    isMarkMustHas = false;
                                }
                            }
                        }else {
                            mark_edit.setVisibility(View.VISIBLE);
                        }

                    }else {
                        mark_edit.setVisibility(View.VISIBLE);
                    }
                }

                if (_jo.has("DATA_UNIT")) {
                    JSONArray _UArry = _jo.getJSONArray("DATA_UNIT");
                    if (_UArry.length() > 0) {

                        // The default unit is "1" unless DFU_UT is non-empty. If no unit ID
                        // matches it, the unit text views keep their previous contents.
                        String dfu_ut = "1";
                        if (_jo.has("DFU_UT")) {
                            if(!TextUtils.isEmpty(_jo.getString("DFU_UT"))){
                                dfu_ut = _jo.getString("DFU_UT");
                            }
                        }
                        unit_NoArray = new CharSequence[_UArry.length()];
                        unit_NameArray = new CharSequence[_UArry.length()];

                        for (int i = 0; i < _UArry.length(); i++) {
                            JSONObject _UObj = _UArry.getJSONObject(i);
                            String unitID = _UObj.getString("ID");
                            String unitNAME = _UObj.getString("DSC");
                            unit_NoArray[i] = unitID;
                            unit_NameArray[i] = unitNAME;

                            if (dfu_ut.equals(unitID)) {
                                tv_unit.setText(unitID);
                                tv_unit_name.setText(unitNAME);
                            }
                        }
                    }
                }
            }else {
                // In warehouse mode the picked code becomes the warehouse.
                wh_no = NoStr;
            }

            if (_jo.has("WH_NAME")) {
                wh_name = _jo.getString("WH_NAME");
            }
            if(!TextUtils.isEmpty(wh_name)){
                tv_wh_name.setText(wh_no + "/" +wh_name);
            }else {
                tv_wh_name.setText(wh_no);
            }

        } catch (JSONException e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), SunToast.LENGTH_SHORT).show();
        }
    }

    //旧的数量和单价，获得焦点时记录
    private String oldQty = "",oldPrice = "";
    /**
     * Checked in handleInfo before the line is returned; a required batch or mark that is empty
     * blocks the return.
     */
    private boolean isChkMark=false,isChkBat=false ;
    private boolean isMarkMustHas = false;
    /**
     * Row JSON of the current product, sent back as ROW_DATA_JSON.
     */
    private String prdDataStr = "";
    /**
     * Mark definitions JSON from the product row. layout_mark parses it to choose between the mark
     * input screen and the query window.
     */
    private String dataMark = "";
    private LinkedHashMap<String,String> prdMarksMap = new LinkedHashMap<>();
    /**
     * Null or empty input gives 0; anything else is converted by Utils.StrformatAmtn.
     */
    private double ParseStrToDouble(String str){
        if (str != null && str.length() != 0) {
            return Utils.StrformatAmtn(str).doubleValue();
        }
        return 0;
    }
    /**
     * Handles the SO_GETUPINFO reply. optString yields "" for a missing UP, and that empty case
     * zeroes the fields in the quantity branch. RTO_TAX is the customer tax rate, returned only on
     * the return path.
     */
    private void handleInfo(JSONObject jo) {
        load_layout.setVisibility(View.INVISIBLE);
        query_btn.setEnabled(true);
        UP = jo.optString("UP");
        String TAX_RTO_CUS = jo.optString("RTO_TAX");
        if (!isClickOk){
            // Quantity was edited last. If the shown price is above zero, the gift row keeps its
            // own price, amount and tax, while a non-gift row takes the server price. For example,
            // quantity 4 with UP "2.5" gives an amount of 10.0 rounded to POI_AMT places.
            if (alterQty) {
                if (!TextUtils.isEmpty(UP)) {
                    String upStr = tv_uprice.getText().toString();
                    if(TextUtils.isEmpty(upStr)) upStr = "0";
                    BigDecimal bdValue = new BigDecimal(Double.parseDouble(upStr));
                    if (bdValue.floatValue() > 0) {
                        //如果单价>0时，按录入了单价来处理
                        historyPrice = Utils.formatAmtn(upStr,SunCompData.Pub_CompInfo.getPOI_UPR());
                        double priceCu = Utils.StrformatAmtn(Utils.formatAmtn(upStr,SunCompData.Pub_CompInfo.getPOI_UPR())).doubleValue();

                        String qty = ed_qty.getText().toString();
                        double upNow = Utils.round(ParseStrToDouble(UP),SunCompData.Pub_CompInfo.getPOI_UPR());
                        double qtyDou = Utils.round(ParseStrToDouble(qty),SunCompData.Pub_CompInfo.getPOI_QTY());

                        double amtTotal;
                        if (cb_est_gift.isChecked()) {
                            tv_uprice.setText(historyPrice);
                            amtTotal = qtyDou*priceCu;
                        } else {
                            tv_uprice.setText(UP);
                            amtTotal = qtyDou*upNow;
                        }

                        double amt = Utils.round(amtTotal,SunCompData.Pub_CompInfo.getPOI_AMT());

                        String amtnStr = tv_amtn_name.getText().toString();
                        if (TextUtils.isEmpty(amtnStr))amtnStr = "0";

                        double damtn = Utils.StrformatAmtn(Utils.formatAmtn(amtnStr,SunCompData.Pub_CompInfo.getPOI_AMT())).doubleValue();
                        historyDamtn = Utils.formatAmtn(amtnStr,SunCompData.Pub_CompInfo.getPOI_AMT());

                        if (cb_est_gift.isChecked()) {
                            tv_amtn_name.setText(amtnStr);
                        } else {
                            tv_amtn_name.setText(String.valueOf(amt));
                        }

                        // Element 1 of the CalcAmtn_Tax result is the tax, rounded to POI_TAX
                        // places before display.
                        double[] amtn_tax = AddSO_Activity.CalcAmtn_Tax(tax_id,amt, Utils.StrformatAmtn(TAX_RTO).doubleValue(), SunCompData);

                        String tax = tv_tax_name.getText().toString();
                        double dtax = Utils.StrformatAmtn(Utils.formatAmtn(tax,SunCompData.Pub_CompInfo.getPOI_TAX())).doubleValue();
                        historyTax = Utils.formatAmtn(tax,SunCompData.Pub_CompInfo.getPOI_TAX());

                        if (cb_est_gift.isChecked()) {
                            tv_tax_name.setText(Utils.formatAmtn(tax,SunCompData.Pub_CompInfo.getPOI_TAX()));
                        } else {
                            tv_tax_name.setText(String.valueOf(Utils.round(amtn_tax[1],SunCompData.Pub_CompInfo.getPOI_TAX())));
                        }
                    } else if(!cb_est_gift.isChecked()){
                        if(TextUtils.isEmpty(oldQty) || TextUtils.isEmpty(oldPrice)){
                            tv_uprice.setText(UP);
                            changeAtmFirst();
                        }
                    }
                } else {
                    // Without a server price, price, tax and amount are shown as 0.
                    tv_uprice.setText("0");
                    tv_tax_name.setText("0");
                    tv_amtn_name.setText("0");
                }
                // Cleared so later replies skip this branch until the quantity watcher sets it
                // again.
                alterQty = false;
            }

            // Price was edited last. The typed price is kept and the amount is quantity times the
            // typed price, while historyPrice takes the server price.
            if (alterPrice) {
                if (!TextUtils.isEmpty(UP)) {
                    String upStr = tv_uprice.getText().toString();
                    if (!TextUtils.isEmpty(upStr)) {
                        //重新初始化价格
                        historyPrice = Utils.formatAmtn(UP,SunCompData.Pub_CompInfo.getPOI_UPR());
                        double priceCu = Utils.StrformatAmtn(Utils.formatAmtn(UP,SunCompData.Pub_CompInfo.getPOI_UPR())).doubleValue();

                        String qty = ed_qty.getText().toString();
                        double upNow = Utils.round(ParseStrToDouble(upStr),SunCompData.Pub_CompInfo.getPOI_UPR());
                        double qtyDou = Utils.round(ParseStrToDouble(qty),SunCompData.Pub_CompInfo.getPOI_QTY());

                        double amtTotal;
                        if (cb_est_gift.isChecked()) {
                            tv_uprice.setText(historyPrice);
                            amtTotal = qtyDou*priceCu;
                        } else {
                            tv_uprice.setText(upStr);
                            amtTotal = qtyDou*upNow;
                        }

                        double amt = Utils.round(amtTotal,SunCompData.Pub_CompInfo.getPOI_AMT());

                        String amtnStr = tv_amtn_name.getText().toString();
                        double damtn = Utils.StrformatAmtn(Utils.formatAmtn(amtnStr,SunCompData.Pub_CompInfo.getPOI_AMT())).doubleValue();
                        historyDamtn = Utils.formatAmtn(amtnStr,SunCompData.Pub_CompInfo.getPOI_AMT());

                        if (cb_est_gift.isChecked()) {
                            tv_amtn_name.setText(amtnStr);
                        } else {
                            tv_amtn_name.setText(String.valueOf(amt));
                        }
                        double[] amtn_tax = AddSO_Activity.CalcAmtn_Tax(tax_id,amt, Utils.StrformatAmtn(TAX_RTO).doubleValue(), SunCompData);

                        String tax = tv_tax_name.getText().toString();
                        double dtax = Utils.StrformatAmtn(Utils.formatAmtn(tax,SunCompData.Pub_CompInfo.getPOI_TAX())).doubleValue();
                        historyTax = Utils.formatAmtn(tax,SunCompData.Pub_CompInfo.getPOI_TAX());

                        if (cb_est_gift.isChecked()) {
                            tv_tax_name.setText(Utils.formatAmtn(tax,SunCompData.Pub_CompInfo.getPOI_TAX()));
                        } else {
                            tv_tax_name.setText(String.valueOf(Utils.round(amtn_tax[1],SunCompData.Pub_CompInfo.getPOI_TAX())));
                        }
                    } else if(!cb_est_gift.isChecked()){
                        if(TextUtils.isEmpty(oldQty) || TextUtils.isEmpty(oldPrice)){
                            tv_uprice.setText(upStr);
                            // changeAtm recomputes from the shown price and may send one more
                            // price request.
                            changeAtm();
                        }
                    }
                }
                // Cleared so later replies skip this branch until the price watcher sets it again.
                alterPrice = false;
            }
        }else {

            // Returning stops here on a missing required mark or batch. isClickOk stays true, so
            // the next reply takes this path again.
            if (isChkMark){
                if(TextUtils.isEmpty(tv_mark.getText().toString())){
                    SunToast.makeText(this,getString(R.string.addso_input_prd_mark),SunToast.LENGTH_SHORT).show();
                    return;
                }
            }

            if (isChkBat){
                if(TextUtils.isEmpty(tv_bat.getText().toString())){
                    SunToast.makeText(this,getString(R.string.addso_input_bat_no),SunToast.LENGTH_SHORT).show();
                    return;
                }
            }

            isClickOk = false;
            Intent intent = new Intent();

            intent.putExtra("PRD_NO", prd_no);
            intent.putExtra("PRD_NAME", prd_name);
            intent.putExtra("WH", wh_no);
            intent.putExtra("WH_NAME", wh_name);

            //批号，唛头
            intent.putExtra("BAT_NO",tv_bat.getText().toString());
            intent.putExtra("PRD_MARK",tv_mark.getText().toString());

            intent.putExtra("ROW_DATA_JSON",prdDataStr);

            //唛头键值
            Gson gson = new Gson();
            Type type = new TypeToken<LinkedHashMap<String, String>>() {}.getType();
            String json = gson.toJson(prdMarksMap, type);
            intent.putExtra("PRD_MARKS_INFO",json);

            // Quantity goes back as the typed text.
            intent.putExtra("QTY", ed_qty.getText().toString());

            // An empty price field falls back to the last server price.
            String upStr = tv_uprice.getText().toString();
            if (TextUtils.isEmpty(upStr)){
                intent.putExtra("UP", UP);
            }else {
                intent.putExtra("UP", upStr);
            }

            // Both tax rates go back: the customer rate from this reply and the product rate from
            // the row JSON or the intent.
            intent.putExtra("RTO_TAX_CUS", TAX_RTO_CUS);
            intent.putExtra("RTO_TAX_PRD", TAX_RTO);
            intent.putExtra("UNIT", tv_unit.getText().toString());
            intent.putExtra("UNIT_NAME", tv_unit_name.getText().toString());
            intent.putExtra("UNIT_NO_ARRAY", unit_NoArray);
            intent.putExtra("UNIT_NAME_ARRAY", unit_NameArray);
            intent.putExtra("EST_DD", tv_est_dd.getText().toString());
            intent.putExtra("POSITION", position);
            intent.putExtra("MODE", mode);
            intent.putExtra("FREE_ID", (cb_est_gift.isChecked() ? "T" : "F"));
            intent.putExtra("HISPRICE", historyPrice);
            intent.putExtra("HISAMTN", historyDamtn);
            intent.putExtra("REM", ed_summary.getText().toString());

            // The history tax is kept only for a gift row; any other row returns "0.0". The
            // history price and amount go back in every case.
            if (cb_est_gift.isChecked()) {
                intent.putExtra("HISTAX", historyTax);
            } else {
                intent.putExtra("HISTAX", "0.0");
            }

            // This is the last-edit type of this line.
            intent.putExtra("ALTER_TYPE", allterType);

            intent.setClass(AddSOBody_Activity.this, AddSO_Activity.class);
            // The result code is the mode, so the caller can tell a new line from an edited one.
            setResult(mode, intent);
            finish();
        }
    }

    /**
     * 在初次进入，需要改变金额（数量和单价发生改变）,金额会跟着变化
     */
    private void changeAtmFirst(){
        //改变金额
        String qty = ed_qty.getText().toString();
        // Recomputes the amount as rounded quantity times rounded price and the tax through
        // CalcAmtn_Tax. It stops on an empty quantity or price, and unlike changeAtm it sends no
        // further request.
        String d_price = tv_uprice.getText().toString();
        if(TextUtils.isEmpty(qty) || TextUtils.isEmpty(d_price)) return;
        double upNow = Utils.round(ParseStrToDouble(d_price),SunCompData.Pub_CompInfo.getPOI_UPR());
        double qtyDou = Utils.round(ParseStrToDouble(qty),SunCompData.Pub_CompInfo.getPOI_QTY());

        double amtTotal = qtyDou*upNow;
        double amt = Utils.round(amtTotal,SunCompData.Pub_CompInfo.getPOI_AMT());
        tv_amtn_name.setText(String.valueOf(amt));

        double[] amtn_tax = AddSO_Activity.CalcAmtn_Tax(tax_id,amt, Utils.StrformatAmtn(TAX_RTO).doubleValue(), SunCompData);
        tv_tax_name.setText(String.valueOf(Utils.round(amtn_tax[1],SunCompData.Pub_CompInfo.getPOI_TAX())));
    }
    /**
     * 查询商品期末库存，现今库存。回调
     * @param _jo
     */
    private void handleprdt1(JSONObject _jo) {
        // Stock end quantity (QTY) and on-hand quantity (QTY_NOW), each "0" when absent, formatted
        // to POI_QTY places.
        String qtyEnd = Utils.formatAmtn(_jo.optString("QTY","0"),SunCompData.Pub_CompInfo.getPOI_QTY());
        String qtyNow = Utils.formatAmtn(_jo.optString("QTY_NOW","0"),SunCompData.Pub_CompInfo.getPOI_QTY());

        // When Common.canRunMod_No returns false for PrdtQueryWin, only a has or none marker is
        // shown for each quantity instead of the numbers.
        if (!Common.canRunMod_No(AddSOBody_Activity.this,"PrdtQueryWin")) {
            float qty_end = Float.parseFloat(qtyEnd);
            float qty_now = Float.parseFloat(qtyNow);

            StringBuilder qtyEndStr = new StringBuilder();
            StringBuilder qtyNowStr = new StringBuilder();

            qtyEndStr.append(getString(R.string.addso_activity_useqty));
            qtyNowStr.append(getString(R.string.addso_activity_onhandstock));

            if (qty_end > 0) {
                qtyEndStr.append(getString(R.string.bmaphas));
            } else {
                qtyEndStr.append(getString(R.string.bmapnull));
            }

            if (qty_now > 0){
                qtyNowStr.append(getString(R.string.bmaphas));
            }else {
                qtyNowStr.append(getString(R.string.bmapnull));
            }
            tv_qty_use_info.setText(qtyEndStr.toString());
            tv_qty_now_info.setText(qtyNowStr.toString());
        } else {
            // The unit from the reply, when present, is appended after both quantities.
            if(_jo.has("UNIT")){
                qtyEnd += " " + _jo.optString("UNIT");
                qtyNow += " " + _jo.optString("UNIT");
            }
            String tmp = getString(R.string.addso_activity_useqty) + " " + qtyEnd;
            tv_qty_use_info.setText(tmp);

            String tmp1 = getString(R.string.addso_activity_onhandstock) + " " + qtyNow;
            tv_qty_now_info.setText(tmp1);

            // A gift row's amount and tax are forced to zero after each stock reply.
            if(cb_est_gift.isChecked()){
                tv_amtn_name.setText("0.0");
                tv_tax_name.setText("0.0");
            }
            reqProceAndAtm();
        }
    }

    /**
     * 非赠品且数量或单价尚未记录、非首次进入时，请求价格信息
     */
    private void reqProceAndAtm() {
        // Only for a non-gift row outside the first entry, and only while quantity or price has
        // not been recorded on focus.
        if(!cb_est_gift.isChecked() && (TextUtils.isEmpty(oldQty) || TextUtils.isEmpty(oldPrice)) && !ISFIRST_ENTER){
            so_getUpInfo();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Worked example with keyHeight 640: the bottom moving from 1200 to 1920 grows by 720,
        // which is read as the keyboard closing, and a non-gift row's amount is refreshed. The
        // zero checks skip the first layout pass.
        if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            if (!cb_est_gift.isChecked()) {
                changeAtm();
            }
        }
    }

    /**
     * 改变金额
     */
    private void changeAtm() {

        // Recomputes the amount and tax from the shown quantity and price, then decides whether to
        // ask the server again.
        String qty = ed_qty.getText().toString();
        String d_price = tv_uprice.getText().toString();

        if(TextUtils.isEmpty(qty) || TextUtils.isEmpty(d_price)) return;

        double upNow = Utils.round(ParseStrToDouble(d_price),SunCompData.Pub_CompInfo.getPOI_UPR());
        double qtyDou = Utils.round(ParseStrToDouble(qty),SunCompData.Pub_CompInfo.getPOI_QTY());

        double amtTotal = qtyDou*upNow;
        double amt = Utils.round(amtTotal,SunCompData.Pub_CompInfo.getPOI_AMT());
        tv_amtn_name.setText(String.valueOf(amt));

        double[] amtn_tax = AddSO_Activity.CalcAmtn_Tax(tax_id,amt, Utils.StrformatAmtn(TAX_RTO).doubleValue(), SunCompData);
        tv_tax_name.setText(String.valueOf(Utils.round(amtn_tax[1],SunCompData.Pub_CompInfo.getPOI_TAX())));

        // A new price request is sent when the quantity differs from the value at focus, or when
        // the price is unchanged since focus.
        if(!qty.equals(oldQty)  || oldPrice.equals(d_price)){
            so_getUpInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (activityRootView != null) {
            // Registered on resume so keyboard-close detection in onLayoutChange is active while
            // the screen is shown.
            activityRootView.addOnLayoutChangeListener(this);
        }
    }
}
