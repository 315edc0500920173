/*
 * Shows a dashboard of panel entries grouped by module code (pgm), each row pairing a label with a
 * value fetched from the server. onCreate builds the adapter and parses the module XML asset into
 * panellist. It then applies saved selections and per-module permissions to each entry. If nothing
 * was parsed, ExecPanel_GetXML fetches the XML from the server and RefrushPanelSetting rebuilds
 * panellist from it. Otherwise getDataSource turns panellist into display rows and calls
 * Exec_Panel_QueryData_Server, whose reply RefrushPanelData writes back into panellist before
 * redrawing. The Panel_Setting screen edits selections through callPanel_Setting, and
 * onActivityResult passes its result to setPanelList.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.common.PanelInfo;
import com.eldedex.common.Utils;
import com.eldedex.common.XmlModuleService;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PanelInfo_Activity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult in callPanel_Setting and matched again in
     * onActivityResult.
     */
    private final static int Activity_Panel_Setting = 	0x01;

    private TitleTextView title_textView = null;
    private SunImageButton SetupBtn = null;
    private SunImageButton BackBtn = null;

    /**
     * Master list of PanelInfo entries parsed from module XML; selection, disable and fetched
     * values live here, while adapter rows are fresh copies built from it by getDataSource.
     */
    private List<Object> panellist=new ArrayList<Object>();

    private ListView mListView;
    private SunListAdapter adapter;

    /**
     * Caches the child views of one row, stored as the convertView tag so recycled rows skip the
     * findViewById lookups.
     */
    private class ViewHolder {
        public LinearLayout itemlayout;
        public LinearLayout content_itemlayout;
        public TextView content_lab;
        public TextView content_no;
        public TextView content_value;
        public ImageView contact_gotoimg;
    }


    /**
     * Writes each server value into the panellist entry whose key matches, then rebuilds the rows
     * with false so no new query is sent, which would otherwise start another round trip; keys
     * missing or JSON-null in _jo keep their previous value.
     */
    private void RefrushPanelData(JSONObject _jo) {
        if (panellist==null)
            return;

        String _key = "", _type = "", value = "";

        for (final Object obj : panellist) {
            final PanelInfo info = (PanelInfo) obj;
            _key = info.getKey();
            if (_jo.isNull(_key))
                continue;

            value = _jo.optString(_key);
            _type = info.getiType();
            // For "double" entries an empty value becomes "0" before being formatted with the
            // company's amount setting; the literal "sql error" skips formatting so the row shows
            // that text as received.
            if (_type.equals("double"))
            {
                if (!value.equals("sql error"))
                {
                    if (TextUtils.isEmpty(value))
                        value = "0";

                    value = Utils.formatAmtn(value, SunCompData.Pub_CompInfo.getPOI_AMT());
                }
            }
            info.setDataValue(value);
        }

        getDataSource(false);
    }


    /**
     * Handles the Panel_GetXML reply: its "xmldata" string replaces the module definitions; an
     * empty or missing string returns at once and leaves everything unchanged.
     */
    public void RefrushPanelSetting(JSONObject _jo) {
        String xml = _jo.optString("xmldata");
        if (TextUtils.isEmpty(xml))
            return;


        //讀取回傳的xml
        try {
            //存模組到 internal storage, 只放內容， xmldata 的內容為 xml_string
            FileOutputStream fs = openFileOutput(XmlModuleService.sunxml, MODE_PRIVATE);
            try {
                fs.write(xml.getBytes());
            } finally {
                fs.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //清空目前的模組，以 xml_string 再填充
        panellist.clear();

        //解析 xml_string
        ByteArrayInputStream stream = new ByteArrayInputStream(xml.getBytes());
        try {
            // 指定模組解析的語言
            List<Object> xmList = XmlModuleService.readModuleXml(stream, Common.getLanguageID());
            panellist.addAll(xmList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //比對可存取的模組，做模組的權限調整
        String key = "", s = "";
        Map<String, String> savemap = null;
        SharedPreferences share = getSharedPreferences("ELDEDEX_MODULES", MODE_PRIVATE);
        if (share != null) {
            savemap = Common.loadmaptoPreferences(share);
        }
        for(final Object items : panellist)
        {
            final PanelInfo set = (PanelInfo)items;
            key = set.getKey();

            if (savemap!=null && savemap.containsKey(key)) {
                s = savemap.get(key);
                if (s.equals("0"))
                    set.setIsSelect(false);
            }

            //判斷是否可執行此模組。
            if (set.getPgm().equals("MON")) {
                if (!Common.canRunMod_No(PanelInfo_Activity.this, "PanelInfo_MON")) {
                    set.setIsDisable(true);
                    set.setIsSelect(false);
                } else {
                    set.setIsDisable(false);
                }

            } else if (set.getPgm().equals("INV1")) {
                if (!Common.canRunMod_No(PanelInfo_Activity.this, "PanelInfo_INV1")) {
                    set.setIsDisable(true);
                    set.setIsSelect(false);
                } else {
                    set.setIsDisable(false);
                }

            } else if (set.getPgm().equals("INV2")) {
                if (!Common.canRunMod_No(PanelInfo_Activity.this, "PanelInfo_INV2")) {
                    set.setIsDisable(true);
                    set.setIsSelect(false);
                } else {
                    set.setIsDisable(false);
                }
            } else {
                set.setIsDisable(false);            //其它模組，預設為可用
            }
        }

        // true makes getDataSource also query the server, since entries rebuilt from new XML have
        // no values yet.
        getDataSource(true);		//重新更新list內容

        //更新設定畫面，資料表
        List<Activity> ActivityList = SunCompData.Pub_Handler.getHandlerActivityList();
        if (ActivityList != null && ActivityList.size() > 0) {
            Panel_Setting _panel_setting = null;
            for (int i = ActivityList.size() - 1; i >= 0; i--) {
                Activity _act = ActivityList.get(i);
                if (_act != null && _act.getClass().getName().equals("com.eldedex.app.Panel_Setting")) {
                    _panel_setting = (Panel_Setting) _act;
                    break;
                }
            }
            if (_panel_setting != null) {
                _panel_setting.RefrushPanelData(panellist);
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panelinfo);

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.main_panel));
        SetupBtn=findViewById(R.id.title_setupbtn);
        SetupBtn.setImageDrawable(ContextCompat.getDrawable(this,R.drawable.sun_title_btn_menu));

        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Menu order fixes the indexes below: 0 opens settings, 1 refreshes; refresh
                // fetches the module XML when none is loaded, otherwise it only re-queries values.
                String[] _items = { getString(R.string.main_setting), getString(R.string.app_refrush) };
                SunAlert.showAlert(PanelInfo_Activity.this, null, _items, null, new SunAlert.OnAlertSelectId() {
                    @Override
                    public void onClick(int whichButton) {
                        switch (whichButton) {
                            case 0:
                                callPanel_Setting();
                                break;

                            case 1:
                                if (panellist.size() == 0)
                                    ExecPanel_GetXML();
                                else
                                    Exec_Panel_QueryData_Server();
                                break;
                        }
                    }
                });
            }
        });

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run before getDataSource, which returns early while adapter is null.
        initListView();

        initPanelList();
        // An empty list after the asset parse (asset missing or unreadable) triggers a server
        // fetch of the module XML; otherwise rows are built and values queried.
        if (panellist != null) {
            if (panellist.size() == 0)
                ExecPanel_GetXML();
            else {
                getDataSource(true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as leaving with back, leaves the current
        // selections unchanged.
        if (resultCode != RESULT_OK )return;

        switch ( requestCode ){
            case Activity_Panel_Setting:
                // The "PanelInfoList" extra is a list of string maps; setPanelList reads only
                // their "key" and "isSelect" entries.
                Bundle bundle1 = data.getExtras();
                if (bundle1!=null && bundle1.containsKey("PanelInfoList")) {
                    final ArrayList<HashMap<String, String>> _result = (ArrayList<HashMap<String, String>>) bundle1
                            .getSerializable("PanelInfoList");
                    if (_result != null && _result.size()>0) {
                        setPanelList(_result);
                    }
                }
                break;
        }
    }


    private boolean adapterIsNull() {
        return adapter==null;
    }

    /**
     * Rebuilds the adapter rows in two passes. The first collects the distinct pgm codes of
     * visible entries (selected and not disabled) in order of first appearance. The second emits,
     * for each pgm, a header row tagged 1 and then one row per entry, tagged 2 except the last,
     * which is tagged 3. Example: MON keys A,B,C and INV1 key D give rows MON header, A(2), B(2),
     * C(3), INV1 header, D(3).
     */
    private void getDataSource(final boolean isQueryData) {
        if (adapter==null) return;
        if (panellist==null) return;

        final List<String> pgms = new ArrayList<String>();
        String _pgm = "";
        for (final Object items : panellist) {
            final PanelInfo _obj = (PanelInfo)items;
            _pgm = _obj.getPgm();
            if (_obj.getIsSelect() && !_obj.getIsDisable()) {
                // The indexOf check keeps each pgm once, so entries of one module that are spread
                // through the XML still appear together under a single header.
                if (pgms.indexOf(_pgm) == -1)
                    pgms.add(_pgm);
            }
        }
        // The old rows are dropped and replaced by new PanelInfo copies; each copy carries the
        // entry's current DataValue, so the last fetched numbers stay on screen until a new reply
        // arrives.
        adapter.getItem().clear();


        int len = 0;
        final List<PanelInfo> infolist=new ArrayList<PanelInfo>();
        for (final String items : pgms) {
            infolist.clear();
            for (final Object dataitems : panellist) {
                final PanelInfo _obj = (PanelInfo) dataitems;
                if (_obj.getIsSelect() && !_obj.getIsDisable() && _obj.getPgm().equals(items)) {
                    infolist.add(_obj);
                }
            }

            //放入 list中
            len = infolist.size();
            for (int i = 0; i <= len - 1; i++) {
                if (i == 0) {
                    PanelInfo _topinfo = new PanelInfo();
                    _topinfo.setItemlayoutTag(1);
                    _topinfo.setPgm(infolist.get(i).getPgm());
                    _topinfo.setPgmLabel(infolist.get(i).getPgmLabel());
                    adapter.getItem().add(_topinfo);
                }
                PanelInfo _info = new PanelInfo();
                if (i >= len - 1)
                    _info.setItemlayoutTag(3);
                else
                    _info.setItemlayoutTag(2);
                _info.setPgm(infolist.get(i).getPgm());
                _info.setPgmLabel(infolist.get(i).getPgmLabel());
                _info.setKey(infolist.get(i).getKey());
                _info.setKeyLabel(infolist.get(i).getKeyLabel());
                _info.setiType(infolist.get(i).getiType());
                _info.setSql(infolist.get(i).getSql());

                _info.setDataValue(infolist.get(i).getDataValue());
                adapter.getItem().add(_info);
            }
        }

        adapter.notifyDataSetChanged();

        // Only the RefrushPanelSetting, onCreate and setPanelList paths pass true;
        // RefrushPanelData passes false to stop a query loop.
        if (isQueryData) {
            Exec_Panel_QueryData_Server();	//查詢模組資料
        }
    }

    /**
     * Builds a key-to-SQL JSON object from the current adapter rows, so only visible entries are
     * queried; rows with empty SQL are skipped, and a repeated key keeps the last SQL put.
     */
    private JSONObject queryServerDataCondition() throws JSONException
    {
        JSONObject _jo = new JSONObject();
        String _sql = "";

        for (final Object obj : adapter.getItem())
        {
            final PanelInfo plinfo = (PanelInfo) obj;

            _sql = plinfo.getSql();
            if (TextUtils.isEmpty(_sql))
                continue;

            _jo.put(plinfo.getKey(), _sql);
        }

        return _jo;
    }


    /**
     * Creates the list adapter over an initially empty item list; getDataSource fills it later and
     * getView styles each row by its layout tag and pgm.
     */
    private void initListView() {
        mListView = findViewById(R.id.list1);

        final List<Object> items=new ArrayList<Object>();

        adapter = new SunListAdapter(items) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {

                ViewHolder holder;
                // The row layout is inflated only when no recycled view is passed; otherwise the
                // cached holder is reused.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(PanelInfo_Activity.this, R.layout.bil_details_item, null);
                    holder.itemlayout = convertView.findViewById(R.id.itemlayout);
                    holder.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);
                    holder.content_lab = convertView.findViewById(R.id.content_lab);
                    holder.content_no = convertView.findViewById(R.id.content_no);
                    holder.content_value = convertView.findViewById(R.id.content_value);
                    holder.contact_gotoimg = convertView.findViewById(R.id.contact_gotoimg);
                    convertView.setTag(holder);
                }else {
                    holder = (ViewHolder) convertView.getTag();
                }

                final PanelInfo _info=(PanelInfo) adapter.getItem().get(position);
                String _pgm = _info.getPgm();
                final int _layoutTag= _info.getItemlayoutTag();

                // Content rows (tags 2 and 3) get the small label size and separate label and
                // value colors; header rows and any other tag use the basic size with one color
                // for both.
                if (_layoutTag==2 || _layoutTag==3){
                    //內容資料的文字顯示顏色見 color - sun_list_textcolor_one
                    ColorStateList _csl = ContextCompat.getColorStateList(PanelInfo_Activity.this, R.color.sun_list_textcolor_one);
                    holder.content_lab.setTextColor(_csl);
                    holder.content_lab.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.SmallTextSize));
                    ColorStateList _csl2 = ContextCompat.getColorStateList(PanelInfo_Activity.this, R.color.sun_list_textcolor_four);
                    holder.content_value.setTextColor(_csl2);
                }
                else{
                    //首欄資料的文字顯示顏色見  color - sun_list_textcolor_three
                    ColorStateList _csl = ContextCompat.getColorStateList(PanelInfo_Activity.this, R.color.sun_list_textcolor_three);
                    holder.content_lab.setTextColor(_csl);
                    holder.content_lab.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.BasicTextSize));
                    holder.content_value.setTextColor(_csl);
                }

                // The background picks a first, middle or last drawable by tag and a color by
                // module: blue for MON, brown for INV2, green for INV1 and any other pgm. Top
                // padding on headers and bottom padding on last rows separate the groups. Tags
                // outside 1–3 get the single purple style with padding on both sides.
                if (_info.getItemlayoutTag()==1){
                    holder.itemlayout.setPadding(0, 10, 0, 0);
                    if (_pgm.equals("MON")){
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_blue_item);
                    }
                    else if (_pgm.equals("INV1")){
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_green_item);
                    }
                    else if (_pgm.equals("INV2")){
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_brown_item);
                    }
                    else {
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_first_green_item);
                    }
                }else if (_info.getItemlayoutTag()==2){
                    holder.itemlayout.setPadding(0, 0, 0, 0);
                    if (_pgm.equals("MON")){
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_blue_item);
                    }
                    else if (_pgm.equals("INV1")){
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_green_item);
                    }
                    else if (_pgm.equals("INV2")){
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_brown_item);
                    }
                    else {
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_green_item);
                    }
                }else if (_info.getItemlayoutTag()==3){
                    holder.itemlayout.setPadding(0, 0, 0, 10);
                    if (_pgm.equals("MON")){
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_blue_item);
                    }
                    else if (_pgm.equals("INV1")){
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_green_item);
                    }
                    else if (_pgm.equals("INV2")){
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_brown_item);
                    }
                    else {
                        holder.content_itemlayout.setBackgroundResource(R.drawable.preference_last_green_item);
                    }
                }else {
                    holder.itemlayout.setPadding(0, 10, 0, 10);
                    holder.content_itemlayout.setBackgroundResource(R.drawable.preference_single_purple_item);
                }

                // Headers show only the module label. Other rows must set the value back to
                // VISIBLE, because a recycled view may have been a header with the value hidden.
                if (_info.getItemlayoutTag()==1){
                    holder.content_lab.setText(_info.getPgmLabel());
                    holder.content_value.setVisibility(View.GONE);
                } else {
                    holder.content_lab.setText(_info.getKeyLabel());
                    holder.content_value.setText(_info.getDataValue());
                    holder.content_value.setVisibility(View.VISIBLE);
                }
                holder.content_no.setVisibility(View.GONE);
                holder.contact_gotoimg.setVisibility(View.GONE);
                // The filled convertView is passed on to SunListAdapter's getView, whose return
                // value is what the list displays.
                return super.getView(position, convertView, parent);
            }

        };

        mListView.setAdapter(adapter);
    }





    /**
     * Loads the module definitions from the asset named by XmlModuleService.menuxml in the current
     * language, then applies the saved "ELDEDEX_MODULES" selections and the permission checks. Any
     * open or parse exception is only printed, leaving panellist empty for onCreate to treat as
     * "fetch from server".
     */
    private void initPanelList() {
        panellist.clear();

        // 解析 assets 的 xml, 放入 panellist 中
        try {
            final InputStream is = this.getAssets().open(XmlModuleService.menuxml);
            if (is != null) {
                final List<Object> xmlList = XmlModuleService.readModuleXml(is, Common.getLanguageID());
                panellist.addAll(xmlList);
                is.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        //取已存的顯示選項，判斷是否要顯示
        if (panellist.size()>0)
        {
            String key = "", s = "";
            Map<String, String> savemap = null;
            SharedPreferences share = getSharedPreferences("ELDEDEX_MODULES", MODE_PRIVATE);
            if (share != null) {
                savemap = Common.loadmaptoPreferences(share);
            }
            for(final Object items : panellist)
            {
                final PanelInfo set = (PanelInfo)items;
                key = set.getKey();

                if (savemap!=null && savemap.containsKey(key)) {
                    s = savemap.get(key);
                    if (s.equals("0"))
                        set.setIsSelect(false);
                }

                //判斷是否可執行此模組。
                if (set.getPgm().equals("MON")) {
                    if (!Common.canRunMod_No(PanelInfo_Activity.this, "PanelInfo_MON")) {
                        set.setIsDisable(true);
                        set.setIsSelect(false);
                    } else {
                        set.setIsDisable(false);
                    }

                } else if (set.getPgm().equals("INV1")) {
                    if (!Common.canRunMod_No(PanelInfo_Activity.this, "PanelInfo_INV1")) {
                        set.setIsDisable(true);
                        set.setIsSelect(false);
                    } else {
                        set.setIsDisable(false);
                    }

                } else if (set.getPgm().equals("INV2")) {
                    if (!Common.canRunMod_No(PanelInfo_Activity.this, "PanelInfo_INV2")) {
                        set.setIsDisable(true);
                        set.setIsSelect(false);
                    } else {
                        set.setIsDisable(false);
                    }
                } else {
                    set.setIsDisable(false);            //其它模組，預設為可用
                }
            }
        }

    }


    /**
     * Applies selections returned from Panel_Setting by key: "T" selects and any other value
     * deselects. Only the first entry with a matching key changes, and unknown keys are ignored. A
     * disabled entry stays hidden even when set to "T", because getDataSource checks both flags.
     * Nothing happens if either list is empty.
     */
    private void setPanelList(final ArrayList<HashMap<String, String>> slist) {
        if (slist==null || slist.size()==0)
            return;

        if (panellist.size()==0)
            return;

        String key = "";
        boolean isselect;
        for(int i=0; i<slist.size(); i++) {
            final HashMap<String, String> _item = slist.get(i);
            key = _item.get("key");
            isselect = _item.get("isSelect").equals("T");

            for(final Object items : panellist) {
                final PanelInfo _obj = (PanelInfo)items;
                if (_obj.getKey().equals(key)) {
                    _obj.setIsSelect(isselect);
                    break;
                }
            }
        }

        getDataSource(true);		//重新載入list內容
    }


    /**
     * Flattens each entry into a string map (pgm, pgmlabel, key, keylabel, and isSelect/isDisable
     * as "T"/"F") for Panel_Setting. With an empty panellist the screen starts without the extra.
     */
    private void callPanel_Setting() {
        final Intent intent = new Intent();

        if(panellist.size()>0){
            final ArrayList<HashMap<String, String>> _listItem = new ArrayList<HashMap<String, String>>();

            PanelInfo _info;
            for(int i=0; i<panellist.size(); i++) {
                _info = (PanelInfo)panellist.get(i);

                final HashMap<String, String> _hashmap = new HashMap<String, String>();
                _hashmap.put("pgm", _info.getPgm());
                _hashmap.put("pgmlabel", _info.getPgmLabel());
                _hashmap.put("key", _info.getKey());
                _hashmap.put("keylabel", _info.getKeyLabel());
                _hashmap.put("isSelect", (_info.getIsSelect())? "T" : "F");
                _hashmap.put("isDisable", (_info.getIsDisable())? "T" : "F");
                _listItem.add(_hashmap);
            }

            intent.putExtra("PanelInfoList", _listItem);
        }

        intent.setClass(this, Panel_Setting.class);
        startActivityForResult(intent, Activity_Panel_Setting);
    }


    /**
     * Asks the server's Panel_GetXML procedure for the module XML, sending company number and
     * system user id. A JSON error shows a toast and returns before the progress bar appears.
     */
    private void ExecPanel_GetXML() {
        JSONObject _jo = new JSONObject();

        try
        {
            _jo.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            _jo.put("USRID", SunCompData.Pub_CompInfo.getSysUserId());

        } catch (JSONException e) {
            SunToast.makeText(PanelInfo_Activity.this,getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
            return;
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);

        // The progress bar stays visible until either callback fires; an error only hides it and
        // keeps the current list, while success hands the reply to RefrushPanelSetting.
        SunHandler.ExecSunServerProc(SunCompData, "Panel_GetXML", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData()
        {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr)
            {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile)
            {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                RefrushPanelSetting(JsonObj);
            }
        });
    }


    /**
     * Asks the server's Panel_QueryData procedure for the value of each visible entry and routes
     * the reply to RefrushPanelData.
     */
    private void Exec_Panel_QueryData_Server()
    {
        if (adapterIsNull())
            return;

        final JSONObject _jo = new JSONObject();
        try
        {
            // "F" asks the server for the data itself, not only a record count.
            _jo.put("ONLY_GETCOUNT", "F");	//是否只比對資料筆數，還是順便取得資料

            JSONObject _jo1 = queryServerDataCondition();
            // With no visible rows carrying SQL, the method returns before showing progress, so no
            // request is sent.
            if (_jo1.length()==0)
                return;

            _jo.put("QuerySearchStr", _jo1);

        } catch (Exception e) {
            SunToast.makeText(PanelInfo_Activity.this,getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
        }

        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);

        SunHandler.ExecSunServerProc(SunCompData, "Panel_QueryData", _jo, SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData()
        {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr)
            {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
            }

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile)
            {
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                RefrushPanelData(JsonObj);
            }
        });
    }
}
