/*
 * Shows one record, looked up by the number in the launching intent, across three tabs: a
 * basic-data list, a contact list, and a half-year chart with two amounts per month. onCreate
 * builds all three tabs and then calls GetSalmInfoData, which fills both lists and the header and
 * loads the head image, either from returned bytes or from Glide URLs built by GlideUtils. The
 * chart tab fetches one year-half at a time through callThreePageData and caches the values in
 * yearObj and yearAmtn, keyed by year text and month, so that switching year or half through the
 * wheel popup or the half toggle calls the server only when the cache has no entry. ReSultID
 * starts as canceled and becomes RESULT_OK after the image or the record is modified; both back
 * paths return it to the caller together with INDEX_ITEM.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.PathUtils;
import com.eldedex.androidcomm.SunbasicDataAdapter;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.charts.entiry.StickEntity;
import com.eldedex.charts.view.MinusStickChart;
import com.eldedex.charts.view.StickChart;
import com.eldedex.data.CommDataInfo;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunRadioGroup;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;
import com.eldedex.wheel.widget.OnWheelChangedListener;
import com.eldedex.wheel.widget.OnWheelScrollListener;
import com.eldedex.wheel.widget.WheelDispAdapter;
import com.eldedex.wheel.widget.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Salm_Activity extends BaseActivity implements OnCheckedChangeListener {
    private static final String TAG = "Salm_Activity";
    /**
     * Tab selector; this activity is its checked-change listener, and onCheckedChanged shows one
     * of the three tab views.
     */
    SunRadioGroup segmentText;
    TitleTextView title_textView;
    LinearLayout salm_pop_layout;
    ListView oneListView;
    /**
     * Header views for the number, the name and the department; bindtoOneTwoData fills the last
     * two from the reply.
     */
    TextView head_no_tv, head_name_tv, head_obj_tv;

    SunbasicDataAdapter basicAdapter;
    /**
     * Rows of the basic tab, created by getbasicDataSource; each row's field name is the JSON key
     * that bindtoOneTwoData reads its value from.
     */
    ArrayList<CommDataInfo> basiclist = null;
    /**
     * Taken from the SAL_NO extra, or from BIL_NO when SAL_NO is absent; stays null when the
     * intent carries neither.
     */
    String head_no;
    /**
     * Screen size in pixels, read once in onCreate and used to size and place the wheel popup.
     */
    int screenheight,screenwidth;
    /**
     * Container of the chart tab; hidden until the third radio button is checked.
     */
    LinearLayout threePage;
    TextView tv_labelName;
    Button button_ok;
    Button yearbtn;
    ListView twoListView;//联系资料畫面
    ImageView headimage;
    ImageView imgcontent;
    int Amt_poi;
    /**
     * Wheel adapters for years and halves; makePopupWindow rebuilds them each time the popup is
     * created.
     */
    WheelDispAdapter oneAdapter, twoAdapter; // Adapter for WheelView
    MinusStickChart minusstickchart;
    /**
     * yearArsy holds ten year strings from five years before the current year to four after it;
     * yearcond holds the two half labels, where index 0 means the first half.
     */
    String[] yearArsy,yearcond;
    /**
     * Chart cache keyed by year text, an underscore, the field prefix and the month, e.g.
     * "<year>_AMTN_OBJ7" for July's objective amount; values persist for the life of the activity.
     */
    Map<String, Double> yearObj,yearAmtn;
    SunbasicDataAdapter contractAdapter;
    ArrayList<CommDataInfo> contractlist = null;
    /**
     * Set to true once bindtoOneTwoData has filled the lists from a non-empty Data array.
     */
    boolean onePage=false;
    /**
     * Number of tab buttons kept visible; initRadio hides any radio children beyond this count.
     */
    int radioCount =3;
    /**
     * True while either wheel is being scrolled, so the change listeners skip label updates until
     * the scroll-finished callback makes a single update.
     */
    boolean scrolling = false;
    /**
     * Selects the half shown: true covers months 1–6 and sends YEARID "0", false covers months
     * 7–12 and sends "1".
     */
    boolean up_year = true;//是否上半年

    /**
     * Glide request manager bound to this activity's lifecycle, created in onCreate before any
     * image load.
     */
    RequestManager mRequestManager;
    /**
     * Cache signature for the remote head image; it comes from the image info in the reply and is
     * refreshed from GlideUtils after the image is edited.
     */
    private String update_dd;
    private String original_url;

    /**
     * Reply field prefixes; the month number is appended, so month 7 reads "AMTN_COD7" and
     * "AMTN_OBJ7".
     */
    final String AMT_COD="AMTN_COD";
    final String AMT_OBJ="AMTN_OBJ";

    /**
     * Request code for BigImageActivity; onActivityResult uses it to tell the image result apart
     * from the edit result.
     */
    private static final int BIGIMAGE=9999;

    /**
     * Six image values from GlideUtils.UpdateSalmImage: index 0 and 1 go to BigImageActivity, 2 is
     * the original URL, 3 the compressed URL, 4 the local URL and 5 the update date; every entry
     * stays null until that path runs.
     */
    private String[] params = new String[6];

    /**
     * Result code reported to the caller on back; it becomes RESULT_OK once an image or record
     * change succeeds.
     */
    private int ReSultID;
    /**
     * Position in the caller's list, received in onCreate and echoed back under INDEX_ITEM.
     */
    private int index_item;
    private static final int Activity_AddSalm_View = 8003;

    SunImageButton BackBtn;
    SunImageButton title_setupbtn;

    /**
     * Tapping the head image opens BigImageActivity with the current image values; its result
     * returns through onActivityResult under BIGIMAGE.
     */
    private void initClickEvent(){
        headimage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(Salm_Activity.this, BigImageActivity.class);
                intent.putExtra("SAL_NO", params[0]);
                intent.putExtra("CAN_MODIFY_PIC", params[1]);
                intent.putExtra("original_url", original_url);
                intent.putExtra("compress_url", params[3]);
                intent.putExtra("update_dd", update_dd);
                startActivityForResult(intent,BIGIMAGE);
            }
        });
    }

    /**
     * Handles only the back key, reporting ReSultID and INDEX_ITEM exactly as the title back
     * button does; every other key goes to the superclass.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent mIntent = new Intent(Salm_Activity.this, QueryWin.class);
                Bundle b = new Bundle();
                b.putInt("INDEX_ITEM", index_item);
                mIntent.putExtras(b);
                // setResult has to run before finish so the caller receives ReSultID.
                setResult(ReSultID, mIntent);
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    private void bindtoOneTwoData(JSONObject _jo1) {
        // Only the first element of Data is used; when Data is missing or empty, nothing changes,
        // including onePage and the modify button's visibility.
        JSONArray _ja = _jo1.optJSONArray("Data");
        if (_ja != null && _ja.length() > 0) {
            JSONObject _jo11 = _ja.optJSONObject(0);
            for (CommDataInfo cinfo : basiclist) {
                String key = cinfo.getFieldName();
                // JSONObject.isNull is true for absent keys as well as JSON nulls, so those rows
                // keep their previous values; basic rows also ignore empty strings.
                if (!_jo11.isNull(key)) {
                    String value = _jo11.optString(key);
                    if (!TextUtils.isEmpty(value)) {
                        cinfo.setValue(value);
                    }
                }
            }

            // Contact rows take any non-null value, empty text included, so a cleared phone or
            // address does blank the row.
            for (CommDataInfo cinfo : contractlist) {
                String key = cinfo.getFieldName();
                if (!_jo11.isNull(key)) {
                    cinfo.setValue(_jo11.optString(key));
                }
            }

            if (_jo11.has("NAME")) {
                head_name_tv.setText(_jo11.optString("NAME"));
            }

            // The department name is preferred, with DEP as a fallback; if neither key exists, the
            // header keeps the empty text set in onCreate.
            if (_jo11.has("DEP_NAME")) {
                head_obj_tv.setText(_jo11.optString("DEP_NAME"));
            } else {
                if (_jo11.has("DEP")) {
                    head_obj_tv.setText(_jo11.optString("DEP"));
                }
            }

            // USR1 wins when it is present and non-empty, otherwise USR is used; the modify button
            // is shown only when this value equals the signed-in system user id.
            String usr = null ;
            if(_jo11.has("USR1")) {
                usr = _jo11.optString("USR1") ;
            }
            if(TextUtils.isEmpty(usr)) {
                if(_jo11.has("USR")) {
                    usr = _jo11.optString("USR");
                }
            }

            if(!TextUtils.isEmpty(usr) && TextUtils.equals(usr, SunCompData.Pub_CompInfo.getSysUserId())) {
                title_setupbtn.setVisibility(View.VISIBLE);
            } else {
                title_setupbtn.setVisibility(View.GONE);
            }

            // Both adapters are refreshed because the loops above change row values in place
            // rather than replacing the lists.
            basicAdapter.notifyDataSetChanged();
            contractAdapter.notifyDataSetChanged();
            onePage = true;
        }
    }

    /**
     * Applies only when the reply's HAVEPIC is "Y"; the image bytes come from the Salm_GetSalmPic
     * reply.
     */
    private void bindPic(JSONObject _jo1, byte[] recvFile) {
        if (_jo1!=null && _jo1.optString("HAVEPIC").equals("Y")) {
            // The view's size is captured before the new bitmap is set and then written back into
            // its layout params, so the decoded image does not change the view's dimensions.
            int picheight = headimage.getHeight();
            int picwidth = headimage.getWidth();
            Bitmap bmp = Common.decodeStream(recvFile);
            headimage.setImageBitmap(bmp);
            // 重新设定将要显示的图片高宽
            headimage.getLayoutParams().height = picheight;
            headimage.getLayoutParams().width = picwidth;
        }
    }
    /**
     * Each reply fills the cache for six months of the chosen half. callThreePageData binds a
     * reply only while the year text and half still match its request. A missing or empty
     * field is stored as 0.
     */
    private void bindThreePageDara(JSONObject _jo){
        // Keys use the year text at bind time; callThreePageData binds only after confirming this
        // still equals the requested year. For the second half, i runs from 7 to 12 and writes
        // "<year>_AMTN_OBJ7" through "<year>_AMTN_COD12".
        if(_jo!=null) {
            String yearStr = yearbtn.getText().toString();
            int smonth = 1;
            if (!up_year)
                smonth = 7;

            for(int i=smonth;i<smonth+6;i++) {
                String keyCOD=AMT_COD+String.valueOf(i);
                String keyOBJ=AMT_OBJ+String.valueOf(i);
                double amtn = getjosnNameforDouble(_jo, keyOBJ);
                yearObj.put(yearStr+"_"+keyOBJ, amtn);
                amtn = getjosnNameforDouble(_jo,keyCOD);
                yearAmtn.put(yearStr+"_"+keyCOD,amtn);
            }
            // Redraws straight from the cache that was just filled, using the same key scheme.
            redrawChart();
        }
    }
    /**
     * Rebuilds the chart for the selected year and half from the cache, with two sticks per month:
     * the objective amount in green, then the other amount in indigo with an extra argument of 3.
     */
    private void redrawChart(){
        minusstickchart.setDoubleGroup(true);
        minusstickchart.setUseGradient(true);
        minusstickchart.setGradColor(Common.getColor(this, R.color.ghostwhite));
        minusstickchart.setxType(StickChart.xtypeString);
        int dColor=Common.getColor(this,R.color.indigo);
        List<StickEntity> data = new ArrayList<StickEntity>();
        // Both bounds start at 0, so the axis always includes zero: values 1200 and -300 give max
        // 1200 and min -300, while all-positive data keeps min at 0.
        double maxValue=0,minValue=0;
        int smonth = 1;
        String yearStr = yearbtn.getText().toString();
        String month= getString(R.string.common_month);
        if (!up_year)
            smonth = 7;

        for(int i=smonth;i<smonth+6;i++) {
            String keyCOD=AMT_COD+String.valueOf(i);
            String keyOBJ=AMT_OBJ+String.valueOf(i);
            String key = yearStr+"_"+keyOBJ;
            // Months that have no cache entry plot as 0 through getMapforDouble.
            double amtn = getMapforDouble(yearObj, key);
            if (amtn > maxValue)
                maxValue = amtn;
            if (amtn < minValue)
                minValue = amtn;

            data.add(new StickEntity(amtn, 0, String.valueOf(i) + " " + month, Color.GREEN));
            String key1 = yearStr+"_"+keyCOD;
            double amtn1 = getMapforDouble(yearAmtn, key1);
            if (amtn1 > maxValue)
                maxValue = amtn1;
            if (amtn1 < minValue)
                minValue = amtn1;
            data.add(new StickEntity(amtn1, 0, String.valueOf(i) + " " + month, dColor, 3));
        }
        // The bounds found above become the chart's vertical scale; this chart uses six latitude
        // lines, where the placeholder from initchart uses four.
        minusstickchart.setStickData(data);
        minusstickchart.setMaxValue((float) maxValue);
        minusstickchart.setMinValue((float) minValue);
        minusstickchart.setAxisMarginRight(15);          // 设置右边距
        minusstickchart.setAxisMarginTop(5);			//set higer then border show full
        minusstickchart.setBorderColor(Color.GRAY);       // 设置边框颜色
        minusstickchart.setAxisXColor( Color.RED);        // 设置轴线颜色
        minusstickchart.setAxisYColor(Color.WHITE);
        minusstickchart.setLatitudeFontColor(Color.MAGENTA); // 设置坐标轴字体颜色
        minusstickchart.setLatitudeColor( Color.GRAY);	// 设置纬线颜色
        minusstickchart.setLongitudeFontColor(Color.MAGENTA);// 设置经线字体颜色
        minusstickchart.setLongitudeColor( Color.GRAY); 	// 设置经线颜色
        minusstickchart.setLatitudeNum(6);
        minusstickchart.setLongitudeNum(5);
        minusstickchart.setDisplayAxisXTitle(true);
        minusstickchart.setDisplayAxisYTitle(true);
        minusstickchart.setDisplayCrossXOnTouch(false);
        minusstickchart.setDisplayCrossYOnTouch(false);
        minusstickchart.setDisplayLatitude(true);
        minusstickchart.setDisplayLongitude(true);

        minusstickchart.setStickBorderColor(Color.LTGRAY);
        minusstickchart.setStickFillColor(Color.BLUE);
        minusstickchart.setBackgroundColor(Common.getColor(this, R.color.ghostwhite));
        minusstickchart.invalidate();
    }

    /**
     * Returns 0 when the key is absent; bindThreePageDara only ever stores primitive doubles, so a
     * present key maps to a number.
     */
    private double getMapforDouble(Map<String, Double> dMap,String key) {
        double result = 0;
        if(dMap.containsKey(key))
            result = dMap.get(key);
        return result;
    }
    /**
     * An absent key, a JSON null or empty text gives 0; otherwise the text is parsed, e.g.
     * "1500.5" becomes 1500.5, and non-numeric text makes Double.parseDouble throw
     * NumberFormatException to the caller.
     */
    private double getjosnNameforDouble(JSONObject _jo,String name) {
        double result = 0;
        if(!_jo.isNull(name)){
            String value = _jo.optString(name);
            if(value.length()>0)
                result = Double.parseDouble(value);
        }
        return result;

    }
    /**
     * Setup order matters: the header number must be set before GetSalmInfoData reads it back, and
     * the lists, the chart tab and title_setupbtn must exist before the reply callback binds into
     * them, which is why the fetch runs last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e("Salm_Activity: ", "onCreate");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_salm);

        mRequestManager = GlideApp.with(this);

        segmentText = findViewById(R.id.segment_text);
        segmentText.setOnCheckedChangeListener(this);
        Amt_poi = SunCompData.Pub_CompInfo.getPOI_AMT();

        salm_pop_layout = findViewById(R.id.salm_pop_layout);
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.query_salm_title));
        head_no_tv = findViewById(R.id.sun_no);
        head_name_tv = findViewById(R.id.sun_name);
        head_obj_tv = findViewById(R.id.sun_obj);
        yearObj = new HashMap<String, Double>();
        yearAmtn = new HashMap<String, Double>();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenheight = displaymetrics.heightPixels;// 螢幕高
        screenwidth = displaymetrics.widthPixels;// 螢幕寬

        // index_item stays 0 when INDEX_ITEM is absent.
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("INDEX_ITEM"))
                index_item = bundle.getInt("INDEX_ITEM");
            if (bundle.containsKey("SAL_NO")) {
                head_no = bundle.getString("SAL_NO");
            } else {
                if (bundle.containsKey("BIL_NO")) {
                    head_no = bundle.getString("BIL_NO");
                }
            }
        }
        // Requests send this view's text as SAL_NO, not the head_no field.
        head_no_tv.setText(head_no);
        head_obj_tv.setText("");
        // The caller sees a cancel unless the image or the record is changed later.
        ReSultID = Activity.RESULT_CANCELED;

        initRadio();
        getonePage();// 取得基本資料及聯繫資料畫面
        getthreePage();

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        // The title back button reports the same result as the back key in onKeyDown.
        BackBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent mIntent = new Intent(Salm_Activity.this,QueryWin.class);
                Bundle b = new Bundle();
                b.putInt("INDEX_ITEM", index_item);
                mIntent.putExtras(b);
                setResult(ReSultID, mIntent);
                finish();

            }
        });

        title_setupbtn = findViewById(R.id.title_setupbtn);
        title_setupbtn.setText(getString(R.string.app_modify));
        // Hidden until bindtoOneTwoData finds that the record belongs to the signed-in user.
        title_setupbtn.setVisibility(View.GONE);
        title_setupbtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Salm_Activity.this, AddSalm_Activity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString("SAL_NO", head_no);
                intent.putExtras(bundle1);
                // The edit screen's OK result makes onActivityResult fetch the record again.
                startActivityForResult(intent, Activity_AddSalm_View);
            }
        });

        GetSalmInfoData();
    }

    /**
     * With four radio children and radioCount 3, the loop hides child index 3, and the third child
     * gets the right-edge background and the reach label; when radioCount is at least the child
     * count, nothing changes.
     */
    private void initRadio(){
        int rcount = segmentText.getChildCount();
        if(radioCount>=rcount) return;
        for(int i=radioCount+1;i<=rcount;i++) {
            segmentText.getChildAt(i - 1).setVisibility(View.GONE);
        }
        segmentText.getChildAt(radioCount - 1).setBackgroundResource(R.drawable.radiobtn_right);
        ((RadioButton)segmentText.getChildAt(radioCount - 1)).setText(getString(R.string.salm_activity_reach));
    }

    /**
     * Builds the contact tab; tapping a row dispatches on its callfunc, and rows whose callfunc is
     * below 0 do nothing.
     */
    private void gettwoPage() {
        twoListView = findViewById(R.id.twoListView);
        getContractDataSource();

        contractAdapter = new SunbasicDataAdapter(contractlist,
                getApplicationContext(), this);
        twoListView.setAdapter(contractAdapter);
        twoListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int pos, long id) {
                CommDataInfo cinfo = contractlist.get(pos);
                if(cinfo.getCallfunc()>-1){
                    String value = cinfo.getValue();
                    switch (cinfo.getCallfunc()){
                        case CommDataInfo.CALLMAP:
                            // The map is opened only for a non-empty address.
                            if(value!=null && value.length()>0)
                                Common.callMap(Salm_Activity.this,value);
                            break;
                        case CommDataInfo.CALLTEL:
                            // Every parenthesized segment is removed lazily before dialing, so
                            // "02-1234(office)" becomes "02-1234".
                            String s = value.replaceAll("\\(.*?\\)","");
                            Common.callPhone(Salm_Activity.this,s);  //自动拨打电话
                            break;
                        case CommDataInfo.CALLMAIL:
                            Common.callEmail(Salm_Activity.this,value);
                            break;
                    }

                }
            }
        });
    }
    /**
     * Row order is display order; each field name is the JSON key that bindtoOneTwoData matches,
     * and the trailing EMPTY1 row has no label, icon or callfunc set.
     */
    private void getContractDataSource() {
        contractlist = new ArrayList<CommDataInfo>();
        CommDataInfo cinfo = null;
        cinfo = new CommDataInfo(0, "TEL2", getString(R.string.salm_activity_tel2), "",
                R.drawable.sun_submenu, false, false);
        cinfo.setCallfunc(CommDataInfo.CALLTEL);
        contractlist.add(cinfo);
        cinfo = new CommDataInfo(1, "TEL1", getString(R.string.salm_activity_tel1), "",
                R.drawable.sun_submenu, false, false);
        cinfo.setCallfunc(CommDataInfo.CALLTEL);
        contractlist.add(cinfo);
        cinfo = new CommDataInfo(1, "E_MAIL", getString(R.string.cust_activty_e_mail), "",
                R.drawable.sun_submenu, false, false);
        cinfo.setCallfunc(CommDataInfo.CALLMAIL);
        contractlist.add(cinfo);
        cinfo = new CommDataInfo(3, "CON_ADR", getString(R.string.salm_activity_con_adr),
                "", R.drawable.sun_submenu, false, false);
        cinfo.setCallfunc(CommDataInfo.CALLMAP);
        contractlist.add(cinfo);
        cinfo = new CommDataInfo(2, "EMPTY1", "", "",
                -1, false, false);
        contractlist.add(cinfo);
    }

    /**
     * Also builds the contact tab and attaches the head-image click, so both lists and headimage
     * exist before GetSalmInfoData runs.
     */
    private void getonePage() {
        oneListView = findViewById(R.id.oneListView);
        getbasicDataSource();

        basicAdapter = new SunbasicDataAdapter(basiclist,
                getApplicationContext(), this);

        oneListView.setAdapter(basicAdapter);

        gettwoPage();
        headimage = findViewById(R.id.headimage);

        initClickEvent();
    }
    /***
     * 呼叫WebApi Salm_GetSalmInfo
     */
    private void GetSalmInfoData() {
        // Sends the header number with GETPIC "T" and shows the progress bar; on success it binds
        // both lists, then takes the head image either from a second Salm_GetSalmPic call or
        // through the Glide URL path, depending on GlideUtils.isServerUpdated.
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("SAL_NO", head_no_tv.getText().toString());
            _jo.put("GETPIC", "T");
        } catch (JSONException e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData,"Salm_GetSalmInfo", _jo,SunCompData.Pub_CompInfo.getLoginId(),new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, final JSONObject JsonObj, byte[] RecvFile) {
                bindtoOneTwoData(JsonObj);
                if (!GlideUtils.isServerUpdated()) {//服务器未更新，调用旧接口获取图片
                    // On this path the progress bar stays visible until the second call finishes,
                    // and the same request object is sent again; bindPic runs only when bytes came
                    // back.
                    SunHandler.ExecSunServerProc(SunCompData,"Salm_GetSalmPic", _jo,true,null,SunCompData.Pub_CompInfo.getLoginId(),new SunHandler.ServerCallBack_RecvData() {
                        @Override
                        public void onExec_Error(int ErrorCode, String ErrorStr) {
                            title_textView.setTitle_ProgressBarVisibility(View.GONE);
                        }

                        @Override
                        public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                            title_textView.setTitle_ProgressBarVisibility(View.GONE);
                            if (RecvFile != null)
                                bindPic(JsonObj, RecvFile);
                        }
                    });
                } else {//服务器已更新，调用新接口获取图片
                    // The whole params array is replaced here, which also supplies the values the
                    // image click passes to BigImageActivity.
                    params = GlideUtils.UpdateSalmImage(SunCompData.Pub_CompInfo.getWebApiUrl(),SunCompData.Pub_CompInfo.getCompNo(), SunCompData.getDb(), JsonObj);
                    String compress_url = params[3];
                    String local_url = params[4];
                    update_dd = params[5];
                    original_url = params[2];
                    //调用Glide框架显示图片
                    if(update_dd!=null && update_dd.length() > 0) {
                        // The remote image is resized to 250 by 250 and cached on disk under
                        // update_dd as its signature, so a new update date forces a fresh download
                        // instead of reusing the cached bitmap.
                        RequestOptions options = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.as_male)
                                .error(R.mipmap.as_male)
                                .fallback(R.mipmap.as_male)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .override(250, 250)
                                .signature(new ObjectKey(update_dd))
                                .dontAnimate();

                        // A file already on the device is read without disk caching.
                        RequestOptions options_local = new RequestOptions()
                                .centerCrop()
                                .placeholder(R.mipmap.as_male)
                                .error(R.mipmap.as_male)
                                .fallback(R.mipmap.as_male)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .dontAnimate();

                        // The local copy is used only when its URI resolves to a path and that
                        // file exists; each other case falls back to the compressed URL.
                        if (local_url != null && local_url.length() > 0) {
                            String filePath = PathUtils.getFilePathFromUri(Salm_Activity.this, Uri.parse(local_url));
                            if (filePath != null) {
                                File img = new File(filePath);
                                if (img.exists()) {
                                    mRequestManager.asBitmap().load(local_url).apply(options_local).into(headimage);
                                } else {
                                    mRequestManager.asBitmap().load(compress_url).apply(options).into(headimage);
                                }
                            } else {
                                mRequestManager.asBitmap().load(compress_url).apply(options).into(headimage);
                            }

                        } else {
                            mRequestManager.asBitmap().load(compress_url).apply(options).into(headimage);
                        }
                    } else {
                        // With no update date, any pending load into the view is cancelled and the
                        // default picture is shown.
                        mRequestManager.clear(headimage);
                        headimage.setImageResource(R.mipmap.as_male);
                    }

                    title_textView.setTitle_ProgressBarVisibility(View.GONE);

                }
            }
        });
    }
    /**
     * Rows of the basic tab in display order; each field name is the JSON key that
     * bindtoOneTwoData fills it from, and SPC is the only row built with a final argument of true.
     */
    private void getbasicDataSource() {
        basiclist = new ArrayList<CommDataInfo>();
        CommDataInfo cinfo = null;
        cinfo = new CommDataInfo(0, "ENG_NAME", getString(R.string.salm_activity_end_name), "",
                -1, false, false);
        basiclist.add(cinfo);
        cinfo = new CommDataInfo(1, "POS", getString(R.string.salm_activity_pos) , "",
                -1, false, false);
        basiclist.add(cinfo);

        cinfo = new CommDataInfo(3, "DUT_IN_D", getString(R.string.salm_activity_dut_in_d), "",
                -1, false, false);
        basiclist.add(cinfo);
        cinfo = new CommDataInfo(0, "SPC", getString(R.string.salm_activity_spc), "",
                -1, false, true);
        basiclist.add(cinfo);
        cinfo = new CommDataInfo(1, "EDU", getString(R.string.salm_activity_edu), "",
                -1, false, false);
        basiclist.add(cinfo);

        cinfo = new CommDataInfo(3, "REM", getString(R.string.salm_activity_rem), "",
                -1, false, false);
        basiclist.add(cinfo);
        cinfo = new CommDataInfo(2, "EMPTY1", "", "",
                -1, false, false);
        basiclist.add(cinfo);
    }
    /**
     * Selecting the chart tab calls callThreePageData each time, even when the cache already holds
     * that year and half.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == segmentText) {
            switch (checkedId) {
                case R.id.button_one:
                    oneListView.setVisibility(View.VISIBLE);
                    threePage.setVisibility(View.GONE);
                    twoListView.setVisibility(View.GONE);
                    break;
                case R.id.button_two:
                    oneListView.setVisibility(View.GONE);
                    threePage.setVisibility(View.GONE);
                    twoListView.setVisibility(View.VISIBLE);
                    break;
                case R.id.button_three:
                    threePage.setVisibility(View.VISIBLE);
                    oneListView.setVisibility(View.GONE);
                    twoListView.setVisibility(View.GONE);
                    callThreePageData();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Builds a new popup on every call and shows it at the bottom centre relative to
     * salm_pop_layout.
     */
    public void onClickPopup(View view) {
        PopupWindow popupWindow = makePopupWindow(this);
        int xy[] = { 0, 0 };
        salm_pop_layout.getLocationOnScreen(xy);
        popupWindow.showAtLocation(salm_pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                -screenheight);
    }

    /**
     * Builds a year wheel with three visible items and a half wheel with two; the label shows
     * "year-half". OK copies the year into yearbtn, sets up_year from the half index (0 means the
     * first half), updates the toggle icon, dismisses the popup and then loads or redraws through
     * checkMapData.
     */
    private PopupWindow makePopupWindow(Context cx) {
        final PopupWindow window;
        window = new PopupWindow(cx);
        View contentView = View.inflate(this,R.layout.wheel_layout,null);
        window.setContentView(contentView);
        tv_labelName = contentView.findViewById(R.id.tv_labelName);
        final WheelView country = (WheelView) contentView
                .findViewById(R.id.country);
        country.setVisibleItems(3); // Number of items
        oneAdapter = new WheelDispAdapter(getApplicationContext(), yearArsy);
        country.setViewAdapter(oneAdapter);
        final WheelView city = contentView.findViewById(R.id.city);
        city.setVisibleItems(2); // Number of items
        twoAdapter = new WheelDispAdapter(this, yearcond);
        city.setViewAdapter(twoAdapter);
        OnWheelChangedListener wheelListener_country = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Changes during a scroll are ignored; the scroll-finished callback updates the
                // label once.
                if (!scrolling) {
                    UpdateSelect(country, city, country.getCurrentItem());

                }
            }
        };
        OnWheelScrollListener scrolledListener_country = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                scrolling = false;
                UpdateSelect(country, city, country.getCurrentItem());
            }
        };
        country.addChangingListener(wheelListener_country);
        country.addScrollingListener(scrolledListener_country);
        // default item
        int ipos =  getwheelPosition();
        country.setCurrentItem(ipos);
        OnWheelChangedListener wheelListener_city = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    UpdateSelect(country, city, city.getCurrentItem());
                }
            }
        };
        OnWheelScrollListener scrolledListener_city = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                scrolling = true;
            }

            public void onScrollingFinished(WheelView wheel) {

                scrolling = false;
                UpdateSelect(country, city, city.getCurrentItem());
            }
        };
        city.addChangingListener(wheelListener_city);
        city.addScrollingListener(scrolledListener_city);
        button_ok = contentView.findViewById(R.id.button_ok);
        button_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // yearbtn's text is both the cache key prefix and the YEAR sent to the server.
                yearbtn.setText(oneAdapter.getItemText(country
                        .getCurrentItem()));
                int pos = city.getCurrentItem();
                if (pos == 0) {
                   imgcontent.setImageResource(R.mipmap.contacts_backup);
                   up_year = true;
                } else {
                    imgcontent.setImageResource(R.mipmap.contacts_restoration);
                    up_year = false;
                }
                window.dismiss();
                // Runs after the popup is dismissed, so both the year text and up_year already
                // hold the new selection.
                checkMapData();
            }
        });
        // Full screen width and half the screen height.
        window.setWidth(screenwidth);
        window.setHeight(screenheight / 2);
        window.setFocusable(true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        return window;
    }

    /**
     * Only the first month of the half is checked, because bindThreePageDara writes all six months
     * together; for the second half of year Y the probe is "Y_AMTN_OBJ7". A hit redraws from the
     * cache, a miss fetches.
     */
    private void checkMapData(){
        String yearStr = yearbtn.getText().toString();
        int smonth = 1;
        if (!up_year)
            smonth = 7;
        String keyOBJ = AMT_OBJ+String.valueOf(smonth);
        String key = yearStr + "_" + keyOBJ;
        if (yearObj.containsKey(key)) {
            redrawChart();
        } else {
            callThreePageData();
        }
    }

    /**
     * Linear search over the ten year strings; returns -1 when the shown year is not among them.
     */
    private int getwheelPosition() {
        String yearStr = yearbtn.getText().toString();
        for (int i = 0; i <= (yearArsy.length - 1); i++) {
            if (yearStr.equals(yearArsy[i]))
                return i;
        }
        return -1;
    }

    /**
     * The label is built from both wheels' current items, whichever wheel triggered the call.
     */
    private void UpdateSelect(WheelView country, WheelView city,
                              int currentItem) {
        String dispText = oneAdapter.getItemText(country.getCurrentItem())
                + "-" + twoAdapter.getItemText(city.getCurrentItem());
        tv_labelName.setText(dispText);
    }

    /*** 各月分析畫面 */
    private void getthreePage() {
        // Builds the chart tab hidden. inityear sets yearbtn to the current year, so the first
        // checkMapData or callThreePageData has a year key, and the toggle starts on the first
        // half.
        threePage=findViewById(R.id.threePage);
        threePage.setVisibility(View.GONE);
        // 取得長條圖
        minusstickchart = findViewById(R.id.minusstickchart);
        // 取得年 按扭
        yearbtn=findViewById(R.id.yearbtn);
        up_year = true;
        initchart();
        inityear();
        imgcontent=findViewById(R.id.imgcontent);
        imgcontent.setOnClickListener(new OnClickListener(){
            public void onClick(View arg0) {
                // Tapping the icon flips the half: contacts_backup marks the first half and
                // contacts_restoration the second, matching the popup's OK handler, and
                // checkMapData then loads or redraws.
                up_year =! up_year;
                if (up_year) {
                    imgcontent.setImageResource(R.mipmap.contacts_backup);
                } else {
                    imgcontent.setImageResource(R.mipmap.contacts_restoration);
                }
                checkMapData();
            }});

    }
    /**
     * With current year Y, the loop fills Y-5 through Y+4, so Y sits at index 5, which is where
     * the wheel opens the first time.
     */
    private void inityear(){
        yearcond = new String[]{getString(R.string.salm_up_year), getString(R.string.salm_down_year)};
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        yearArsy = new String[10];
        //默认设置为当前年
        yearbtn.setText(String.valueOf(year));
        int y=0;
        for (int i = -5; i <= 4; i++) {
            yearArsy[y] = String.valueOf(year + i);
            y++;
        }

    }
    /**
     * Draws a placeholder of twelve zero-height sticks labelled months 1 to 6 with a fixed 0 to
     * 50000 scale, shown until redrawChart replaces it with data.
     */
    private void initchart(){
        minusstickchart.setDoubleGroup(true);
        minusstickchart.setUseGradient(true);
        int tcolor= Color.parseColor("#f8f8ff");
        minusstickchart.setGradColor(tcolor);
        minusstickchart.setxType(StickChart.xtypeString);
        int dColor=Color.parseColor("#4b0082");
        List<StickEntity> data = new ArrayList<StickEntity>();
        String month= getString(R.string.common_month);
        data.add(new StickEntity(0, 0, "1 "+month, Color.GREEN));
        data.add(new StickEntity(0, 0, "1 "+month, dColor,5));
        data.add(new StickEntity(0, 0, "2 "+month, Color.GREEN));
        data.add(new StickEntity(0, 0, "2 "+month, dColor,5));
        data.add(new StickEntity(0, 0, "3 "+month,Color.GREEN));
        data.add(new StickEntity(0, 0, "3 "+month,dColor,5));
        data.add(new StickEntity(0, 0, "4 "+month, Color.GREEN));
        data.add(new StickEntity(0, 0, "4 "+month, dColor,5));
        data.add(new StickEntity(0, 0, "5 "+month, Color.GREEN));
        data.add(new StickEntity(0, 0, "5 "+month, dColor,5));
        data.add(new StickEntity(0, 0, "6 "+month,Color.GREEN));
        data.add(new StickEntity(0, 0, "6 "+month,dColor));

        minusstickchart.setStickData(data);
        minusstickchart.setMaxValue(50000);
        minusstickchart.setMinValue(0);
        minusstickchart.setAxisMarginRight(15);          // 设置右边距
        minusstickchart.setAxisMarginTop(5);			//set higer then border show full
        minusstickchart.setBorderColor(Color.GRAY);       // 设置边框颜色
        minusstickchart.setAxisXColor( Color.RED);        // 设置轴线颜色
        minusstickchart.setAxisYColor(Color.WHITE);
        minusstickchart.setLatitudeFontColor(Color.MAGENTA); // 设置坐标轴字体颜色
        minusstickchart.setLatitudeColor( Color.GRAY);	// 设置纬线颜色
        minusstickchart.setLongitudeFontColor(Color.MAGENTA);// 设置经线字体颜色
        minusstickchart.setLongitudeColor( Color.GRAY); 	// 设置经线颜色
        minusstickchart.setLatitudeNum(4);
        minusstickchart.setLongitudeNum(5);
        minusstickchart.setDisplayAxisXTitle(true);
        minusstickchart.setDisplayAxisYTitle(true);
        minusstickchart.setDisplayCrossXOnTouch(false);
        minusstickchart.setDisplayCrossYOnTouch(false);
        minusstickchart.setDisplayLatitude(true);
        minusstickchart.setDisplayLongitude(true);

        minusstickchart.setStickBorderColor(Color.LTGRAY);
        minusstickchart.setStickFillColor(Color.BLUE);
        minusstickchart.setBackgroundColor(tcolor);
    }
    /**
     * The year and half are captured when the request is made and compared when the reply arrives;
     * a stale reply is dropped without being cached, so returning to that selection fetches it
     * again.
     */
    private void callThreePageData(){
        String salno = head_no_tv.getText().toString();
        JSONObject _jo = new JSONObject();
        final String year=yearbtn.getText().toString();
        final boolean reqUpYear = up_year;
        try {
            _jo.put("SAL_NO", salno);
            _jo.put("YEAR", year);
            // YEARID "0" requests months 1–6 and "1" requests months 7–12.
            _jo.put("YEARID", up_year ? "0" : "1");
        } catch (JSONException e) {
            SunToast.makeText(this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        SunHandler.ExecSunServerProc(SunCompData,"Salm_GetSalmPSS", _jo,SunCompData.Pub_CompInfo.getLoginId(),new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                // The progress bar is hidden whether or not the reply is bound.
                if (year.equals(yearbtn.getText().toString()) && reqUpYear == up_year)
                    bindThreePageDara(JsonObj);
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        LinearLayout nav_title = findViewById(R.id.nav_title);
        LinearLayout sun_basic_head = findViewById(R.id.sun_basic_head);

        // Landscape hides both the title bar and the record header, portrait shows both, and any
        // other orientation leaves them unchanged.
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE){
            //当前为横屏，隐藏标题及表头
            nav_title.setVisibility(View.GONE);
            sun_basic_head.setVisibility(View.GONE);
        }
        else if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT){
            //当前为竖屏，显示标题及表头
            nav_title.setVisibility(View.VISIBLE);
            sun_basic_head.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        LinearLayout nav_title = findViewById(R.id.nav_title);

        // Only the title bar is toggled here, not the record header; the request is then passed to
        // the superclass.
        switch (requestedOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                nav_title.setVisibility(View.GONE);
                break;
            case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                nav_title.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Bundle bundle = null;
        if (data != null) {
            bundle = data.getExtras();
        }
        // Only RESULT_OK results are acted on; a cancel from either screen leaves the display and
        // ReSultID unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == BIGIMAGE) {
                //处理结果
                if (bundle != null) {
                    // The edited image's local path comes back under Local_Image; an empty path
                    // only logs and leaves ReSultID unchanged.
                    String local_modify_url = bundle.getString("Local_Image");
                    if(local_modify_url!=null && local_modify_url.length() > 0) {
                        RequestOptions options_modify = new RequestOptions()
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .dontAnimate();

                        // The new local file is loaded without disk caching, so the edited image
                        // appears at once.
                        mRequestManager.asBitmap().load(local_modify_url).apply(options_modify).into(headimage);
                        // update_dd and original_url are replaced only when GlideUtils returns a
                        // non-empty array, with index 0 as the date and index 1 as the URL.
                        String[] tmpDataArray = GlideUtils.getSalmOriginalUrl_UpdateDD(head_no_tv.getText().toString());
                        if (tmpDataArray != null && tmpDataArray.length > 0) {
                            update_dd = tmpDataArray[0];
                            original_url = tmpDataArray[1];
                        }

                        ReSultID = Activity.RESULT_OK;
                    } else {
                        Log.e(TAG, "BigImageActivity回传的照片URL为空");
                    }

                }
            } else if(requestCode==Activity_AddSalm_View) {
                // After an edit, the record is fetched again so the lists, header and image
                // reflect the saved changes.
                GetSalmInfoData();
                ReSultID = Activity.RESULT_OK;
            }
        }
    }
}
