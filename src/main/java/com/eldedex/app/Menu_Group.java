/*
 * Lets the user name a new menu group, pick its entries on a separate picker screen, and save it.
 * Tapping the link row starts Menu_Group_AddItem for a result. Its JSON array string of chosen
 * menus lands in menuData, and its count goes into the counter label. Save needs both a name and a
 * non-empty menuData, and posts them through SunHandler.AttnExecuteProc. On success the server's
 * GROUP_ID and SYS_DD, plus one MenuGroup row per chosen menu, are written into the local menu
 * tables. Whether the call succeeds or fails, the screen then closes, and finish() hands the group
 * id, name and SYS_DD back to its own caller.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.EMenuType;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.data.MenuGroup;
import com.eldedex.sqldata.SunMenuManager;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Menu_Group extends BaseActivity {
    private LoadingViewUtils viewUtils;
    private SunImageButton BackBtn;

    private TextView tv_menu_addcount;
    private EditText ed_menu_name;

    private LinearLayout ll_cus_link;
    private TitleTextView title_textView;
    private Button save_btn;

    /**
     * Request code that onActivityResult matches to pick up the picker's answer.
     */
    private static final int Activity_show_grp = 8988;
    /**
     * JSON array text from the picker's RESULT extra. It stays empty until a non-empty pick comes
     * back, and while it is empty the save button only shows a toast.
     */
    private String menuData;
    /**
     * Both are filled only from a successful save response and are returned by finish(), so after
     * Back or a failed save they are still empty strings.
     */
    String sysDd = "";
    String grpId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu_group);
        viewUtils = new LoadingViewUtils(this);
        menuData = "";
        ll_cus_link = findViewById(R.id.ll_cus_link);
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.menuPopGrp));

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ed_menu_name = findViewById(R.id.ed_menu_name);
        tv_menu_addcount = findViewById(R.id.tv_menu_addcount);
        // The counter starts at zero and is rewritten with the picker's COUNT text in
        // onActivityResult.
        tv_menu_addcount.setText(getString(R.string.model_tip) + "0");
        save_btn = findViewById(R.id.save_btn);
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(ed_menu_name.getText().toString())) {
                    SunToast.makeText(Menu_Group.this, getString(R.string.main_MenuNameIsNull), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(menuData)) {
                    SunToast.makeText(Menu_Group.this, getString(R.string.add_grp_item_isnull), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject _jo = new JSONObject();
                try {
                    _jo.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
                    _jo.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
                    // GROUP_ID goes out empty; the id kept afterwards is the one read from the
                    // response in ProcAttn_saveMenu_Group.
                    _jo.put("GROUP_ID", "");
                    _jo.put("GROUP_NAME", ed_menu_name.getText().toString());
                    // menuData is sent as a string field holding the JSON array text, not as a
                    // nested array.
                    _jo.put("Data", menuData);
                } catch (JSONException e) {
                    SunToast.makeText(Menu_Group.this, getString(R.string.app_error_josn), Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgressDialog(getString(R.string.common_msg_save));
                SunHandler.AttnExecuteProc(SunCompData, "Attn_saveMenu_Group", _jo, new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        SunToast.makeText(Menu_Group.this, getString(R.string.common_save_error), Toast.LENGTH_SHORT).show();
                        // On failure the dialog is closed and the screen exits anyway, so the
                        // caller still gets RESULT_OK, but with an empty MENU_ID.
                        InvisibleProDialogAndFinishView();
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        // The response has to be processed before finishing, because finish()
                        // reads the grpId and sysDd that this call fills in.
                        ProcAttn_saveMenu_Group(JsonObj);
                        InvisibleProDialogAndFinishView();
                    }
                });
            }
        });

        ll_cus_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(Menu_Group.this, Menu_Group_AddItem.class);
                // AddMore=true makes the picker add MENU_URL to each entry and cache the chosen
                // list in SunCompData, which onDestroy here clears.
                intent.putExtra("AddMore", true);
                startActivityForResult(intent, Activity_show_grp);
            }
        });
    }


    /**
     * 关闭读取条,并退出当前页面
     */
    private void InvisibleProDialogAndFinishView() {
        viewUtils.dismissProgressDialog();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Activity_show_grp:
                    Bundle bundle = data.getExtras();
                    if (bundle == null)
                        return;

                    // RESULT is an empty string when nothing was picked, so the save check on
                    // menuData fails again in that case.
                    menuData = bundle.getString("RESULT");
                    String count = bundle.getString("COUNT");
                    tv_menu_addcount.setText(getString(R.string.model_tip) + count);
                    break;
            }
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        Bundle data = new Bundle();
        data.putString("MENU_ID", grpId);
        data.putString("MENU_NAME", ed_menu_name.getText().toString()); //标题
        data.putString("IMAGENAME", "mipmap/menu_group"); //图片
        data.putString("ISDELETE", "F");
        data.putString("SYS_DD", sysDd);
        intent.putExtras(data);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the menu list that the picker cached when it was started with AddMore.
        SunCompData.getCache().clear();
        super.onDestroy();
    }

    /**
     * @param _jobj 返回值
     */
    private void ProcAttn_saveMenu_Group(JSONObject _jobj) {
        // Missing keys or an empty response leave grpId and sysDd at their earlier values.
        if (null != _jobj && _jobj.length() > 0) {
            if (_jobj.has("GROUP_ID")) {
                grpId = _jobj.optString("GROUP_ID");
            }
            if (_jobj.has("SYS_DD")) {
                sysDd = _jobj.optString("SYS_DD");
            }
        }

        if (!TextUtils.isEmpty(menuData)) {
            JSONArray jsonArray = null;
            try {
                // A parse failure is only logged; jsonArray then stays null and nothing is written
                // locally.
                jsonArray = new JSONArray(menuData);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jsonArray != null) {
                int length = jsonArray.length();
                List<Object> list = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    MenuGroup menuGroup = new MenuGroup();
                    menuGroup.setCompNo(SunCompData.Pub_CompInfo.getCompNo());
                    menuGroup.setSysUsrId(SunCompData.Pub_CompInfo.getSysUserId());
                    menuGroup.setUsrType(SunCompData.Pub_CompInfo.getErpType());
                    // Every row of the group shares the group id and SYS_DD taken from the
                    // response.
                    menuGroup.setGroupId(grpId);
                    menuGroup.setSysDD(sysDd);

                    if (object.has("MENU_ID")) {
                        menuGroup.setMenuId(object.optString("MENU_ID"));
                    }
                    if (object.has("MENU_NAME")) {
                        menuGroup.setMenuName(object.optString("MENU_NAME"));
                    }
                    if (object.has("MENU_TYPE")) {
                        // The picker writes MENU_TYPE from getMenu_Type(); it is read back here as
                        // text and then parsed to an int.
                        menuGroup.setMenuType(Integer.parseInt(object.optString("MENU_TYPE")));
                    }
                    if (object.has("MENU_PIC")) {
                        menuGroup.setPicSrc(object.optString("MENU_PIC"));
                    }
                    if (object.has("MENU_URL")) {
                        menuGroup.setUrl(object.optString("MENU_URL"));
                    }
                    list.add(menuGroup);
                }

                if (list.size() > 0) {
                    SunMenuManager.getManage(SunCompData.getSQLHelper()).saveMenuGrpList(list);
                }

                // Keeps the stored group-menu timestamp in step with SYS_DD. When a stored value
                // exists and differs, saveMenuUpdate is called with true; when none is stored, it
                // is called with false; an equal value writes nothing. For example, stored "A" and
                // sysDd "B" lead to saveMenuUpdate("B", true, ...).
                String upDate = SunMenuManager.getManage(SunCompData.getSQLHelper()).getLastUpdate(EMenuType.MENU_GRP.getVal());
                if (!TextUtils.isEmpty(upDate)) {
                    if (!upDate.equals(sysDd)) {
                        SunMenuManager.getManage(SunCompData.getSQLHelper()).saveMenuUpdate(sysDd, true, EMenuType.MENU_GRP.getVal());
                    }
                } else {
                    SunMenuManager.getManage(SunCompData.getSQLHelper()).saveMenuUpdate(sysDd, false, EMenuType.MENU_GRP.getVal());
                }
            }
        }
    }
}
