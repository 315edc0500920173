/*
 * Edits one user-defined menu entry: a name, a base URL, an icon choice, an access-right choice
 * and a set of login parameters that are added to the URL as a query string. Each change goes to
 * the server through SunHandler.AttnExecuteProc. Saving and deleting both call
 * "Attn_ModifyUser_Menu", told apart by ISDELETE "F" or "T". The parameter catalogue is loaded,
 * added to and trimmed through three other procedures, and "Attn_CryptoString" is started once in
 * onCreate to fill enCodeStr. The handlers share Menu_Id, the CompNo_Search/SysUserId_Search pair
 * from a query, selectedItemList, paramStr and urlHead. The overridden finish() hands the menu id,
 * name, preview URL, image name and delete flag back to the caller.
 */
package com.eldedex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.data.AlertDataInfo;
import com.eldedex.data.ParamMenu;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunRadioGroup;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields rather than locals because the query result, the parameter dialog,
 * the server callbacks and finish() all read and write the same values at different times.
 */
public class Menu_UserDef extends BaseActivity {
    /**
     * Request code passed to startActivityForResult for the QueryWin lookup; onActivityResult only
     * loads a record when it sees this code.
     */
    private static final int Activity_User_MenuQueryWin = 90001;
    private TitleTextView title_textView;
    private SunImageButton BackBtn, SetupBtn;
    private String Menu_Id, CompNo_Search, SysUserId_Search;
    /**
     * Result code handed to setResult in finish(). It starts as RESULT_CANCELED and becomes -1
     * (Activity.RESULT_OK) only when InvisibleProDialogAndFinishView gets a non-empty menu id.
     */
    private int ReSultID;
    private boolean Is_Delete;
    /**
     * Pic_Index is kept in 0..4, matching RadioButton1..5 and menu_userdef_image_1..5; Right_Index
     * is kept at 0 or 1, matching rightButton1 and rightButton2.
     */
    private int Pic_Index, Right_Index;//存儲用戶iCON與啟用訪問權限
    private EditText ed_menu_name, ed_menu_url;
    /**
     * Holds only the query-string tail, starting with "?" or "&", which is appended to urlHead for
     * the preview; the base URL sent to the server never includes it.
     */
    private String paramStr = "";//整理后的參數String
    /**
     * Mirrors the whole URL field text after each edit. onListSelect uses it to decide whether the
     * first parameter starts with "?" or "&".
     */
    private String urlHead = "";//URL頭部
    private TextView tv_counter_type_value, tv_urlPreview;
    private LinearLayout ly_selectParam;
    /**
     * Only selection_key is ever written, and it ends up holding the key of the last selected
     * parameter in the list order.
     */
    private SelectData selectData = new SelectData();
    /**
     * The parameters chosen for this menu. paramMenuList, by contrast, is the full catalogue from
     * the server. The two are linked by ITEM through getIsSelected.
     */
    private List<ParamMenu> selectedItemList = new ArrayList<>();
    private AlertDataInfo info;
    private List<ParamMenu> paramMenuList = new ArrayList<>();
    private ImageView image_v;
    private SunRadioGroup group_picindex;
    private RadioGroup group_rightindex;
    private Button save_btn;
    private static final int GETDATA_COMPLETE = 1;
    /**
     * Filled only when the CRYP2STR_COMPLETE message is handled, so a type-4 parameter chosen
     * before the server answers gets an empty value.
     */
    private String enCodeStr = "";
    private static final int CRYP2STR_COMPLETE = 2;
    /**
     * When true, the save handler resets it and clears Menu_Id before building the request, so the
     * entry goes out with an empty MENU_ID.
     */
    private boolean isOuterQuery = false;
    /**
     * Set by showParamDataList from showParamListAlert. The add and delete success callbacks use
     * it to push changes into the open parameter dialog.
     */
    private SunAlert.OnParamMenutListCallBack callBack;

    /**
     * 返回圖標檔案名
     */
    public static String getUserDefMenuImageName(int pic_Index){
        // Out-of-range indexes fall back to 0, and the file number is index + 1. For example, 2
        // gives "mipmap/menu_userdef_3", while 7 or -1 gives "mipmap/menu_userdef_1".
        int iIndex = pic_Index;
        if(iIndex < 0 || iIndex > 4)
            iIndex = 0;
        return "mipmap/" + String.format(Locale.ENGLISH, "menu_userdef_%d", iIndex + 1);
    }

    /**
     * Stores the values that finish() puts into the result intent, then closes the screen. The
     * fields must be assigned before finish() runs, because finish() reads them.
     */
    private void InvisibleProDialogAndFinishView(String MenuId, boolean isDelete) {
        dismissProgressDialog();
        Menu_Id = MenuId;
        Is_Delete = isDelete;
        // An empty id leaves ReSultID unchanged, so the caller still receives RESULT_CANCELED
        // unless an earlier call already set -1.
        if (!TextUtils.isEmpty(MenuId)) ReSultID = -1;

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_userdef);

        // Defaults for a new entry: cancelled result, no record id, first icon, first access right
        // and no owner from a query. checkCanModify treats the empty owner fields as "allowed".
        ReSultID = RESULT_CANCELED;
        Is_Delete = false;
        Pic_Index = 0;
        Right_Index = 0;
        Menu_Id = "";
        CompNo_Search = "";
        SysUserId_Search = "";

        //加密自己本身
        encryptionStr(SunCompData.Pub_CompInfo.getUserPassWord());

        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.main_addmenu_usr));
        //設置左上角為返回----
        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));    //返回
        BackBtn.setVisibility(Button.VISIBLE);
        // Closing here still goes through the overridden finish(), so the caller always gets an
        // intent; its result code is whatever ReSultID holds at that moment.
        BackBtn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setImageDrawable(Common.getDrawable(this, R.drawable.sun_title_btn_menu));
        SetupBtn.setVisibility(Button.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {//右上角選單點擊事件
            @Override
            public void onClick(View v) {
                //彈出下拉式選單
                String[] items = {getString(R.string.app_query),
                        getString(R.string.common_add),
                        getString(R.string.addso_activity_delete)};
                // The item index picked in the pop-up decides the action: 0 opens the query
                // screen, 1 clears the form for a new entry, 2 deletes the loaded entry.
                SunAlert.showAlert(Menu_UserDef.this,
                        null, items,
                        null, new SunAlert.OnAlertSelectId() {
                            @Override
                            public void onClick(int whichButton) {
                                switch (whichButton) {
                                    case 0://Query -----查詢
                                        Intent intent = new Intent();
                                        intent.putExtra("TitleString", getString(R.string.main_userDef));
                                        intent.putExtra("ShowSearchBar", true);//是否顯示搜索框
                                        intent.putExtra("ShowOrderBar", true);//是否顯示排序框
                                        intent.putExtra("ShowSideBar", false);//是否顯示邊條
                                        intent.putExtra("QueryTabName", "USER_MENU");//要查詢的表或SQL語句
                                        intent.putExtra("OrderStr", "");
                                        // The where-string is the current company number and
                                        // system user id joined by ";", so the query is limited to
                                        // that pair.
                                        intent.putExtra("SQLWhere", SunCompData.Pub_CompInfo.getCompNo() + ";" + SunCompData.Pub_CompInfo.getSysUserId());
                                        intent.putExtra("SingleSelect", true);
                                        intent.putExtra("isOrderByDesc", true);
                                        intent.putExtra("GotoClassName", "");
                                        intent.putExtra("isJustShowInfo", false);
                                        intent.putExtra("AddClassName", "");
                                        intent.putExtra("isAttnQueryWin", true);
                                        intent.setClass(Menu_UserDef.this, QueryWin.class);
                                        // The chosen row comes back in onActivityResult under
                                        // Activity_User_MenuQueryWin.
                                        startActivityForResult(intent, Activity_User_MenuQueryWin);
                                        break;
                                    case 1://ADD  ----------------- 清空頁面數據 ----------------
                                        // Clearing Menu_Id and the owner fields makes the next
                                        // save create a new entry, and checkCanModify then allows
                                        // it.
                                        ReSultID = RESULT_CANCELED;
                                        Menu_Id = "";
                                        CompNo_Search = "";
                                        SysUserId_Search = "";
                                        Is_Delete = false;
                                        Pic_Index = 0;
                                        Right_Index = 0;
                                        ed_menu_name.setText("");
                                        paramStr = "";
                                        ed_menu_url.setText("");
                                        tv_counter_type_value.setText("");
                                        tv_urlPreview.setText("");
                                        selectedItemList.clear();
                                        // Checking the first buttons fires their change listeners
                                        // when the selection moves, which keeps Pic_Index and
                                        // Right_Index at 0 to match.
                                        group_picindex.check(R.id.RadioButton1);
                                        image_v.setImageResource(R.mipmap.menu_userdef_image_1);
                                        group_rightindex.check(R.id.rightButton1);
                                        break;
                                    case 2:
                                        // Delete needs a loaded record, because the server call
                                        // identifies the entry by MENU_ID.
                                        if (TextUtils.isEmpty(Menu_Id)) {
                                            SunToast.makeText(Menu_UserDef.this, getString(R.string.main_MenuDeleteError),
                                                    Toast.LENGTH_SHORT).show();//弹出提示信息
                                            return;
                                        }

                                        // A record loaded from another company or user cannot be
                                        // deleted here; the check compares the owner captured from
                                        // the query with the current login.
                                        if (!checkCanModify()) {
                                            SunToast.makeText(Menu_UserDef.this,
                                                    String.format(getString(R.string.main_MenuModifyError), getString(R.string.addso_activity_delete)),
                                                    Toast.LENGTH_SHORT).show();//弹出提示信息，不是本公司的，无法进行修改，删除操作
                                            return;
                                        }

                                        // deleteUser_Menu runs only from the confirm button; no
                                        // handler is passed for cancelling.
                                        SunAlert.showAlert(Menu_UserDef.this, getString(R.string.main_MenuDeleteAsk),
                                                null, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        deleteUser_Menu();
                                                    }
                                                }, null);
                                        break;
                                }
                            }
                        });
            }
        });

        RadioButton rbtn1 = findViewById(R.id.RadioButton1);
        rbtn1.setText("1");
        RadioButton rbtn2 = findViewById(R.id.RadioButton2);
        rbtn2.setText("2");
        RadioButton rbtn3 = findViewById(R.id.RadioButton3);
        rbtn3.setText("3");
        RadioButton rbtn4 = findViewById(R.id.RadioButton4);
        rbtn4.setText("4");
        RadioButton rbtn5 = findViewById(R.id.RadioButton5);
        rbtn5.setText("5");

        tv_urlPreview = findViewById(R.id.tv_urlPreView);

        ed_menu_name = findViewById(R.id.ed_menu_name);//menu_name

        ed_menu_url = findViewById(R.id.ed_menu_url);//URL
        // Only a hint; the field text stays empty until focus arrives.
        ed_menu_url.setHint("http://www.sample-server.example");

        ed_menu_url.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // 获得焦点且为空时预填协议头
                if (hasFocus) {
                    // Pre-fills the scheme only when the field is empty on gaining focus, so
                    // existing text is never overwritten.
                    if (TextUtils.isEmpty(ed_menu_url.getText().toString())) {
                        ed_menu_url.setText("http://");
                    }
                }
            }
        });
        ed_menu_url.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                if (paramStr.isEmpty()) {
                    tv_urlPreview.setText(s.toString());
                } else {
                    tv_urlPreview.setText(s.toString() + paramStr);
                }
                urlHead = s.toString();
            }
        });

        tv_counter_type_value = findViewById(R.id.counter_type_value);//顯示URL參數名

        ly_selectParam = findViewById(R.id.ly_select_param_list);//選擇URL參數
        info = new AlertDataInfo();

        // Loading with isUpdate false shows a progress dialog. When the list arrives,
        // GETDATA_COMPLETE is sent to the handler, which opens the selection dialog.
        ly_selectParam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Attn_GetUser_Menu_Params(false);
            }
        });

        image_v = findViewById(R.id.image_v);//preView圖標
        image_v.setImageResource(R.mipmap.menu_userdef_image_1);

        group_picindex = findViewById(R.id.group_picindex);//Radio選圖
        group_picindex.check(R.id.RadioButton1);
        // Keeps Pic_Index and the preview icon in step with the chosen button; button n gives
        // index n-1 and image n.
        group_picindex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.RadioButton1) {
                    Pic_Index = 0;
                    image_v.setImageResource(R.mipmap.menu_userdef_image_1);

                } else if (checkedId == R.id.RadioButton2) {
                    Pic_Index = 1;
                    image_v.setImageResource(R.mipmap.menu_userdef_image_2);
                } else if (checkedId == R.id.RadioButton3) {
                    Pic_Index = 2;
                    image_v.setImageResource(R.mipmap.menu_userdef_image_3);
                } else if (checkedId == R.id.RadioButton4) {
                    Pic_Index = 3;
                    image_v.setImageResource(R.mipmap.menu_userdef_image_4);
                } else if (checkedId == R.id.RadioButton5) {
                    Pic_Index = 4;
                    image_v.setImageResource(R.mipmap.menu_userdef_image_5);
                }
            }
        });

        group_rightindex = findViewById(R.id.group_rightindex);//訪問權限(rightindex)
        group_rightindex.check(R.id.rightButton1);
        // Any other id leaves Right_Index as it was.
        group_rightindex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                        @Override
                                                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                            if (checkedId == R.id.rightButton1) {
                                                                Right_Index = 0;
                                                            } else if (checkedId == R.id.rightButton2) {
                                                                Right_Index = 1;
                                                            }
                                                        }
                                                    }
        );

        save_btn = findViewById(R.id.save_btn);//確認保存按鈕
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: non-empty name, non-empty URL, URL format, then
                // ownership. The first failure shows its toast and stops the save.
                if (TextUtils.isEmpty(ed_menu_name.getText().toString())) {
                    SunToast.makeText(Menu_UserDef.this, getString(R.string.main_MenuNameIsNull),
                            Toast.LENGTH_SHORT).show();//名稱不能為空
                    return;
                }

                if (TextUtils.isEmpty(ed_menu_url.getText().toString())) {
                    SunToast.makeText(Menu_UserDef.this, getString(R.string.main_MenuUrlIsNull),
                            Toast.LENGTH_SHORT).show();//网址不能为空
                    return;
                }
                if (!Common.URLValidator(ed_menu_url.getText().toString())) {
                    SunToast.makeText(Menu_UserDef.this, getString(R.string.main_MenuUrlIsError),
                            Toast.LENGTH_SHORT).show();//网址格式错误
                    return;
                }
                if (!checkCanModify()) {
                    SunToast.makeText(Menu_UserDef.this,
                            String.format(getString(R.string.main_MenuModifyError), getString(R.string.addso_activity_update)),
                            Toast.LENGTH_SHORT).show();//不是本公司的，无法修改
                    return;
                }
                // This runs after validation, so a failed check leaves isOuterQuery and Menu_Id
                // untouched.
                if (isOuterQuery) {
                    isOuterQuery = false;
                    Menu_Id = "";
                }
                JSONObject _jo = new JSONObject();
                try {
                    _jo.put("ISDELETE", "F");
                    _jo.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
                    _jo.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
                    _jo.put("SYSUSERNAME", SunCompData.Pub_CompInfo.getSysUserName());
                    _jo.put("MENU_ID", Menu_Id);
                    _jo.put("MENU_NAME", ed_menu_name.getText().toString());
                    _jo.put("PIC_INDEX", Pic_Index);
                    _jo.put("RIGHT_INDEX", Right_Index);
                    // The raw field text is sent, without paramStr; the parameters travel
                    // separately in LOGINPARAMS.
                    _jo.put("URL", ed_menu_url.getText().toString());

                    // With parameters, LOGINPARAMS is an array of NAME/NO/TYPE/ITEM objects and
                    // the flag is "T". Without them, the flag is "F" and LOGINPARAMS is an empty
                    // string. onActivityResult reads back the same layout.
                    if (selectedItemList.size() > 0) {
                        _jo.put("URL_ADD_LOGINPARAM", "T");

                        JSONArray _ja = new JSONArray();
                        for (int i = 0; i < selectedItemList.size(); i++) {
                            JSONObject jsonObj = new JSONObject();
                            jsonObj.put("NAME", selectedItemList.get(i).getPARAM_NAME());
                            jsonObj.put("NO", selectedItemList.get(i).getPARAM_NO());
                            jsonObj.put("TYPE", selectedItemList.get(i).getPARAM_TYPE());
                            jsonObj.put("ITEM", selectedItemList.get(i).getITEM());
                            _ja.put(jsonObj);
                        }

                        _jo.put("LOGINPARAMS", _ja);
                    } else {
                        _jo.put("URL_ADD_LOGINPARAM", "F");
                        _jo.put("LOGINPARAMS", "");
                    }
                } catch (JSONException e) {
                    SunToast.makeText(Menu_UserDef.this, getString(R.string.app_error_josn),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The progress dialog stays up until one of the two callbacks dismisses it.
                showProgressDialog(getString(R.string.common_msg_save));

                //调用EXEC 接口
                SunHandler.AttnExecuteProc(SunCompData, "Attn_ModifyUser_Menu", _jo,
                        new SunHandler.ServerCallBack_RecvData() {
                            @Override
                            public void onExec_Error(int ErrorCode, String ErrorStr) {

                                // On error only the dialog is dismissed, so the form and its
                                // values remain for another try.
                                dismissProgressDialog();


                            }

                            @Override
                            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj,
                                                       byte[] RecvFile) {
                                // Success passes the MENU_ID returned by the server, so a newly
                                // created entry reports its new id to the caller. ISDELETE counts
                                // as true only when it is exactly "T".
                                InvisibleProDialogAndFinishView(JsonObj.optString("MENU_ID"),
                                        "T".equals(JsonObj.optString("ISDELETE")));
                            }
                        });
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including a back press on the query screen, leaves the current form
        // untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == Activity_User_MenuQueryWin) {
            // The old selection is cleared before the null checks, so a result without rows still
            // drops any previously chosen parameters.
            selectedItemList.clear();
            Bundle bundle = data.getExtras();
            if (bundle == null)
                return;
            // Only the first row of the returned list is used, because the query screen was opened
            // with SingleSelect.
            ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");

            if (_result == null || _result.size() <= 0)
                return;

            // The query row maps BIL_ID to the menu id, BIL_NO to the name and BIL_NAME to the
            // URL. The full record sits in ROW_DATA_JOSN.
            Menu_Id = _result.get(0).get("BIL_ID").toString();
            ed_menu_name.setText(_result.get(0).get("BIL_NO").toString());
            // paramStr is cleared before the URL text is set, so the text watcher shows the bare
            // URL in the preview and stores it in urlHead.
            paramStr = "";
            tv_counter_type_value.setText("");
            ed_menu_url.setText(_result.get(0).get("BIL_NAME").toString());
            Pic_Index = 0;
            Right_Index = 0;
            // The owner fields are blanked so that, if parsing fails, checkCanModify treats the
            // record as modifiable instead of keeping a previous record's owner.
            String paramNameStr = "";
            CompNo_Search = "";
            SysUserId_Search = "";
            try {
                // Any JSONException ends parsing at that point. Fields already read keep their
                // values and the rest stay at the defaults set above.
                JSONArray JoArry = new JSONArray(_result.get(0).get("ROW_DATA_JOSN").toString());
                if (JoArry.length() > 0) {
                    JSONObject _jo = JoArry.getJSONObject(0);
                    Pic_Index = _jo.getInt("PIC_INDEX");
                    Right_Index = _jo.getInt("RIGHT_INDEX");
                    CompNo_Search = _jo.getString("COMPNO");
                    SysUserId_Search = _jo.getString("SYSUSERID");

                    if ("T".equals(_jo.getString("URL_ADD_LOGINPARAM"))) {
                        JSONArray JoArr = new JSONArray(_jo.getString("LOGINPARAMS"));
                        if (JoArr.length() > 0) {
                            // Starts from the URL just placed in the field and appends each saved
                            // parameter as NO=value, with the value from getParamValue for its
                            // TYPE.
                            String preURLStr = ed_menu_url.getText().toString();
                            for (int i = 0; i < JoArr.length(); i++) {
                                JSONObject _pjo = JoArr.getJSONObject(i);
                                ParamMenu _pm = new ParamMenu();
                                _pm.setITEM(_pjo.optInt("ITEM"));
                                _pm.setPARAM_NO(_pjo.getString("NO"));
                                _pm.setPARAM_TYPE(_pjo.getInt("TYPE"));
                                _pm.setPARAM_NAME(_pjo.getString("NAME"));
                                _pm.setSelected(true);
                                selectedItemList.add(_pm);
                                if (i == 0) {
                                    if (preURLStr.contains("?")) {
                                        preURLStr = preURLStr + "&" + JoArr.getJSONObject(i).getString("NO")
                                                + "=" + getParamValue(JoArr.getJSONObject(i).getInt("TYPE"));
                                    } else {
                                        preURLStr = preURLStr + "?" + JoArr.getJSONObject(i).getString("NO")
                                                + "=" + getParamValue(JoArr.getJSONObject(i).getInt("TYPE"));
                                    }
                                    paramNameStr += JoArr.getJSONObject(i).getString("NAME");
                                } else {
                                    preURLStr = preURLStr + "&" + JoArr.getJSONObject(i).getString("NO")
                                            + "=" + getParamValue(JoArr.getJSONObject(i).getInt("TYPE"));
                                    paramNameStr = paramNameStr + "," + JoArr.getJSONObject(i).getString("NAME");
                                }
                            }
                            // Cuts off the base URL by its length, leaving just the appended tail,
                            // such as "?C=..&U=..". Later URL edits then re-append the same tail
                            // in the text watcher.
                            paramStr = preURLStr.substring(ed_menu_url.getText().toString().length());
                            tv_counter_type_value.setText(paramNameStr);
                            // Set directly because the text watcher already fired before paramStr
                            // was rebuilt.
                            tv_urlPreview.setText(preURLStr);
                        }
                    }
                }
            } catch (JSONException e) {
            }

            // Clamps values from the server so the switch always selects one of the five buttons.
            if (Pic_Index < 0 || Pic_Index > 4) Pic_Index = 0;
            // Checking a button also fires the change listener, which sets the same index and
            // image again.
            switch (Pic_Index) {
                case 0:
                    group_picindex.check(R.id.RadioButton1);
                    image_v.setImageResource(R.mipmap.menu_userdef_image_1);
                    break;
                case 1:
                    group_picindex.check(R.id.RadioButton2);
                    image_v.setImageResource(R.mipmap.menu_userdef_image_2);
                    break;
                case 2:
                    group_picindex.check(R.id.RadioButton3);
                    image_v.setImageResource(R.mipmap.menu_userdef_image_3);
                    break;
                case 3:
                    group_picindex.check(R.id.RadioButton4);
                    image_v.setImageResource(R.mipmap.menu_userdef_image_4);
                    break;
                case 4:
                    group_picindex.check(R.id.RadioButton5);
                    image_v.setImageResource(R.mipmap.menu_userdef_image_5);
                    break;
            }

            // Only 0 and 1 are valid; anything else falls back to the first access-right button.
            if (Right_Index < 0 || Right_Index > 1) Right_Index = 0;
            switch (Right_Index) {
                case 0:
                    group_rightindex.check(R.id.rightButton1);
                    break;
                case 1:
                    group_rightindex.check(R.id.rightButton2);
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // Every exit returns this intent. URL comes from the preview, so it includes any appended
        // parameters, and the image name goes through the same clamping as
        // getUserDefMenuImageName.
        Intent intent = new Intent();
        intent.putExtra("MENU_ID", Menu_Id);
        intent.putExtra("MENU_NAME", ed_menu_name.getText().toString());
        intent.putExtra("URL", tv_urlPreview.getText().toString());
        intent.putExtra("IMAGENAME", getUserDefMenuImageName(Pic_Index));
        intent.putExtra("ISDELETE", Is_Delete);
        setResult(ReSultID, intent);
        super.finish();
    }

    /**
     * Returns false only when a record was loaded with a non-empty company and user, and either
     * differs from the current login. New entries, and records whose owner fields are empty, are
     * always allowed.
     */
    private boolean checkCanModify() {

        boolean _result = true;
        if (!TextUtils.isEmpty(Menu_Id) && !TextUtils.isEmpty(SysUserId_Search) && !TextUtils.isEmpty(CompNo_Search)) {
            if (!CompNo_Search.equals(SunCompData.Pub_CompInfo.getCompNo())
                    || !SysUserId_Search.equals(SunCompData.Pub_CompInfo.getSysUserId()))
                _result = false;
        }

        return _result;
    }

    private void deleteUser_Menu() {

        // Builds the same payload as a save, but with ISDELETE "T", so the same server procedure
        // handles both.
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("ISDELETE", "T");
            _jo.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            _jo.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            _jo.put("SYSUSERNAME", SunCompData.Pub_CompInfo.getSysUserName());
            _jo.put("MENU_ID", Menu_Id);
            _jo.put("MENU_NAME", ed_menu_name.getText().toString());
            _jo.put("PIC_INDEX", Pic_Index);
            _jo.put("RIGHT_INDEX", Right_Index);
            _jo.put("URL", ed_menu_url.getText().toString());
            if (selectedItemList.size() > 0) {
                _jo.put("URL_ADD_LOGINPARAM", "T");

                JSONArray _ja = new JSONArray();
                for (int i = 0; i < selectedItemList.size(); i++) {
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("NAME", selectedItemList.get(i).getPARAM_NAME());
                    jsonObj.put("NO", selectedItemList.get(i).getPARAM_NO());
                    jsonObj.put("ITEM", selectedItemList.get(i).getITEM());
                    jsonObj.put("TYPE", selectedItemList.get(i).getPARAM_TYPE());

                    _ja.put(jsonObj);
                }

                _jo.put("LOGINPARAMS", _ja);
            } else {
                _jo.put("URL_ADD_LOGINPARAM", "F");
                _jo.put("LOGINPARAMS", "");
            }
        } catch (JSONException e1) {
            SunToast.makeText(this, getString(R.string.app_error_josn),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        //执行方法
        showProgressDialog(getString(R.string.audit_execproc));
        // The progress dialog opened just above is dismissed in either callback.
        SunHandler.AttnExecuteProc(SunCompData, "Attn_ModifyUser_Menu", _jo,
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {

                        dismissProgressDialog();

                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj,
                                               byte[] RecvFile) {
                        //显示成功
                        InvisibleProDialog();
                        // InvisibleProDialog has already blanked the name, URL and preview, so the
                        // result intent carries the menu id and a true delete flag but an empty
                        // name and URL.
                        InvisibleProDialogAndFinishView(Menu_Id, true);
                    }
                });
    }

    /**
     * Dismisses the progress dialog, empties the form fields and the selected parameters, then
     * reports that the deletion succeeded.
     */
    private void InvisibleProDialog() {
        dismissProgressDialog();
        ed_menu_name.setText("");
        ed_menu_url.setText("");
        tv_urlPreview.setText("");
        tv_counter_type_value.setText("");
        selectedItemList.clear();
        SunToast.makeText(this, getString(R.string.del_success),
                Toast.LENGTH_LONG).show();//刪除成功
    }

    /*增改後更新LIST;isUpdate:是否是更新參數列表*/
    private void Attn_GetUser_Menu_Params(final boolean isUpdate) {
        // isUpdate true is used to refresh the catalogue behind an already open dialog. It skips
        // the progress dialog and the GETDATA_COMPLETE message, so no second dialog opens.
        if (!isUpdate)
            showProgressDialog(getString(R.string.main_menu_load_progress));

        JSONObject josn = new JSONObject();
        try {
            josn.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SunHandler.AttnExecuteProc(SunCompData, "Attn_GetUser_Menu_Params", josn,
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        if (!isUpdate)
                            dismissProgressDialog();
                        SunToast.makeText(Menu_UserDef.this, ErrorStr, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj,
                                               byte[] RecvFile) {

                        // The catalogue is rebuilt from scratch on each load, so positions in
                        // paramMenuList match the order of the server's "Data" array.
                        if (paramMenuList != null)
                            paramMenuList.clear();

                        try {
                            JSONArray jsonArray = JsonObj.getJSONArray("Data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = new JSONObject();
                                object = (JSONObject) jsonArray.get(i);
                                setParamMenuData(object.getInt("ITM"),
                                        object.getString("PARAM_NO"),
                                        object.getInt("PARAM_TYPE"),
                                        object.getString("PARAM_NAME"),
                                        object.getString("SYSUSERID"),
                                        object.getString("SYS_DD"));
                                // Because each row was just appended, index i is its position in
                                // paramMenuList. getIsSelected uses that to restore the selected
                                // flag for parameters already chosen for this menu.
                                getIsSelected(object.getInt("ITM"), i);
                            }

                            if (!isUpdate) {
                                dismissProgressDialog();//数据加载成功
                                // Opening the dialog goes through the handler instead of being
                                // called directly from this callback.
                                handler.sendEmptyMessage(GETDATA_COMPLETE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });


    }

    //region 參數列表彈出框
    private void showParamDataList() {
        // These events connect the parameter dialog to the server calls: add, remove and selection
        // are handled, while update and text-back do nothing.
        SunAlert.OnParamMenuListEvent onParamMenuListEvent = new SunAlert.OnParamMenuListEvent() {
            @Override
            public void onAddDataInfo(final List<ParamMenu> data) {

                SunAlert.paramEditDialog(Menu_UserDef.this, getString(R.string.common_add), getString(R.string.common_add),
                        false, getString(R.string.app_ok), getString(R.string.app_cancel),
                        new SunAlert.EditParamDialog() {

                            @Override
                            public void EditParam(String paramNo, String param, int paramTypeId) {

                                // The add request is sent only when paramTypeId differs from the
                                // last index of the dialog's data list. The append and the refresh
                                // that follows are both asynchronous and are issued back to back.
                                if (paramTypeId != data.size() - 1) {
                                    AppendUser_Menu_Params(paramNo, param, paramTypeId);
                                    Attn_GetUser_Menu_Params(true);
                                }

                            }
                        });
            }

            @Override
            public void onUpdateDataInfo(ParamMenu data) {

            }

            @Override
            public void onRemoveDataInfo(final ParamMenu data, final int pos) {

                // The key comes from the dialog's item, while the server row number comes from
                // paramMenuList at the same position. This relies on the dialog showing
                // paramMenuList in its own order.
                final String re_selection_no = data.getKey();
                final int _ITM = paramMenuList.get(pos).getITEM();
                SunAlert.customerDialog(Menu_UserDef.this, getString(R.string.main_MenuDeleteAsk)
                        , "", true
                        , getString(R.string.app_ok), getString(R.string.app_cancel)
                        , new SunAlert.NotifityDialog() {

                            @Override
                            public void patrol_Selection_show(String title) {

                                ParamMenu _info = new ParamMenu();
                                _info.setKey(re_selection_no);

                                // Only a ParamMenu holding the key is passed on, which is what the
                                // dialog needs to find the row to remove.
                                Attn_DeleteUser_Menu_Params(_ITM, _info, pos);

                            }
                        });
            }

            @Override
            public void onListSelect(List<ParamMenu> data) {
                // The selection is rebuilt from the dialog's list each time, so unselecting an
                // item drops it from both selectedItemList and paramStr.
                if (selectedItemList.size() != 0)
                    selectedItemList.clear();

                int selectedNum = 0; // 多选时设定一个累加数，用来多选时确定需要添加“ , ”还是选中的key
                String selectedParamName = "";
                paramStr = "";
                for (int i = 0; i < data.size(); i++) {
                    ParamMenu _paramMenuInfo = data.get(i);
                    if (_paramMenuInfo.isSelected()) {
                        selectedItemList.add(_paramMenuInfo);
                        selectData.selection_key = _paramMenuInfo.getKey();
                        selectedNum++;
                        if (selectedNum < 2) {

                            if (urlHead.contains("?")) {
                                paramStr = "&" + _paramMenuInfo.getPARAM_NO() + "="
                                        + getParamValue(_paramMenuInfo.getPARAM_TYPE());
                            } else {
                                paramStr = "?" + _paramMenuInfo.getPARAM_NO() + "="
                                        + getParamValue(_paramMenuInfo.getPARAM_TYPE());
                            }

                            selectedParamName = _paramMenuInfo.getPARAM_NAME();

                        } else {
                            paramStr += "&" + _paramMenuInfo.getPARAM_NO() + "="
                                    + getParamValue(_paramMenuInfo.getPARAM_TYPE());

                            selectedParamName += "," + _paramMenuInfo.getPARAM_NAME();
                        }

                    }
                }

                tv_counter_type_value.setText(selectedParamName);
                // Shows the base URL plus the new tail. The raw URL field itself is not changed.
                tv_urlPreview.setText(urlHead + paramStr);

            }

            @Override
            public void onEditTextBack(String str) {

            }
        };

        DialogInterface.OnDismissListener lDismiss = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {


            }
        };

        // The returned callback lets later server responses update the dialog's list without
        // reopening it.
        callBack = SunAlert.showParamListAlert(this, getString(R.string.main_menu_param_select),
                getString(R.string.common_add), false, paramMenuList, onParamMenuListEvent, lDismiss);
    }
    //endregion

    //region 增加參數
    private void AppendUser_Menu_Params(final String PARAM_NO, final String PARAM_NAME, int PARAM_TYPE) {
        // The progress dialog is dismissed on error here, or on success inside setParamMenuData.
        showProgressDialog(getString(R.string.common_msg_save));
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            _jo.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            _jo.put("PARAM_NO", PARAM_NO);
            _jo.put("PARAM_NAME", PARAM_NAME);
            _jo.put("PARAM_TYPE", PARAM_TYPE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SunHandler.AttnExecuteProc(SunCompData, "Attn_AppendUser_Menu_Params", _jo,
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        dismissProgressDialog();
                        SunToast.makeText(Menu_UserDef.this, ErrorStr, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj,
                                               byte[] RecvFile) {

                        // The server's response is expected to echo PARAM_NO, PARAM_NAME and
                        // PARAM_TYPE for the new row.
                        setParamMenuData(JsonObj);
                    }
                });
    }

    /**
     * Builds the dialog entry from the response without an ITEM value. If a field is missing, the
     * fields read before it stay set and the item is still passed to the dialog.
     */
    private void setParamMenuData(JSONObject JsonObj) {
        ParamMenu paramMenu = new ParamMenu();
        try {
            paramMenu.setPARAM_NO(JsonObj.getString("PARAM_NO"));
            paramMenu.setPARAM_NAME(JsonObj.getString("PARAM_NAME"));
            paramMenu.setPARAM_TYPE(JsonObj.getInt("PARAM_TYPE"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        dismissProgressDialog();

        // Uses the callback stored by showParamDataList to add the new row to the open dialog's
        // list.
        callBack.onAddDataInfoCallBack(paramMenu);
    }
    //endregion

    //region 刪除參數
    private void Attn_DeleteUser_Menu_Params(int ITM, final ParamMenu _info, final int pos) {
        showProgressDialog(getString(R.string.common_msg_del));
        JSONObject json = new JSONObject();
        try {
            // The server deletes by row number only; the key in _info is used only to update the
            // dialog afterwards.
            json.put("ITM", ITM);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SunHandler.AttnExecuteProc(SunCompData, "Attn_DeleteUser_Menu_Params", json,
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        dismissProgressDialog();
                        SunToast.makeText(Menu_UserDef.this, ErrorStr, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj,
                                               byte[] RecvFile) {
                        dismissProgressDialog();

                        // The dialog removes the row at pos only after the server confirms, so a
                        // failed delete leaves the list as it was.
                        callBack.onRemoveDataInfoCallBack(_info, pos);

                    }
                });
    }
    //endregion

    private void setParamMenuData(int ITEM, String PARAM_NO, int PARAM_TYPE, String PARAM_NAME, String SYSUSERID, String SYS_DD) {
        // Appends one catalogue row. Its position in paramMenuList is the index that getIsSelected
        // later uses.
        ParamMenu paramMenu = new ParamMenu();
        paramMenu.setITEM(ITEM);
        paramMenu.setPARAM_NO(PARAM_NO);
        paramMenu.setPARAM_TYPE(PARAM_TYPE);
        paramMenu.setPARAM_NAME(PARAM_NAME);
        paramMenu.setSYSUSERID(SYSUSERID);
        paramMenu.setSYS_DD(SYS_DD);
        paramMenuList.add(paramMenu);
    }

    //region 連接URL參數類型
    private String getParamValue(int PARAM_TYPE) {
        // Maps a parameter type to the value inserted into the URL: 1 company number, 2 system
        // user id, 3 the stored user password, 4 the server-encoded string in enCodeStr, 5 phone
        // number. Any other type gives an empty value.
        String paramValue = "";
        switch (PARAM_TYPE) {
            case 1:
                paramValue = SunCompData.Pub_CompInfo.getCompNo();//獲取當前compno
                break;
            case 2:
                paramValue = SunCompData.Pub_CompInfo.getSysUserId();//獲取當前sysUserId
                break;
            case 3:
                paramValue = SunCompData.Pub_CompInfo.getUserPassWord();//密碼
                break;
            case 4:
                paramValue = enCodeStr;//加密
                break;
            case 5:
                paramValue = SunCompData.Pub_CompInfo.getPhone();//手機號
                break;
        }

        return paramValue;
    }
    //endregion

    private void encryptionStr(String Str) {
        // Asks the server to encode the given string (IS_ENCODE "T"); the encoded text comes back
        // in CONVER_STR.
        JSONObject josn = new JSONObject();
        try {
            josn.put("IS_ENCODE", "T");
            josn.put("CONVER_STR", Str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SunHandler.AttnExecuteProc(SunCompData, "Attn_CryptoString", josn, new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                // The result is passed to the handler as a CRYP2STR_COMPLETE message, so enCodeStr
                // is written inside handleMessage rather than in the network callback.
                Message message = new Message();
                Bundle bundle = new Bundle();
                try {
                    bundle.putString("CONVER_STR", JsonObj.get("CONVER_STR").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                message.setData(bundle);
                message.what = CRYP2STR_COMPLETE;
                handler.sendMessage(message);
            }

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                // On failure enCodeStr stays empty, and type-4 parameters then add an empty value.
                toastMsg(ErrorStr);
            }
        });
    }

    /**
     * A Handler built with the no-argument constructor is bound to the looper of the thread that
     * creates the activity. It receives two message kinds: GETDATA_COMPLETE opens the parameter
     * dialog and CRYP2STR_COMPLETE stores the encoded string.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GETDATA_COMPLETE:
                    showParamDataList();
                    break;
                case CRYP2STR_COMPLETE:
                    // Overwrites enCodeStr each time the message arrives; URLs already built keep
                    // the value they were built with.
                    enCodeStr = msg.getData().getString("CONVER_STR");
                    break;
            }
        }
    };

    /**
     * Copies the selected flag from every chosen parameter whose ITEM equals this row's ITM onto
     * the catalogue row at index. Rows with no match keep their default flag.
     */
    private void getIsSelected(int ITM, int index) {
        for (int i = 0; i < selectedItemList.size(); i++) {
            if (selectedItemList.get(i).getITEM() == ITM) {
                paramMenuList.get(index).setSelected(selectedItemList.get(i).isSelected());
            }
        }
    }


    /**
     * Holder for the most recently selected parameter key, written in onListSelect.
     */
    private class SelectData {
        String selection_key = "";
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
