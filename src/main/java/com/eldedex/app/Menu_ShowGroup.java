/*
 * Shows one menu group as a draggable grid of menu tiles with an add tile last, lets the user pick
 * more entries in Menu_Group_AddItem, and saves the group to the server and the local database.
 * onCreate reads the group id, date and mode from the intent extras, starts a server fetch, and
 * fills the grid from local rows. ProcAttn_getMenu_Group then rewrites the local rows and can
 * replace the grid list. Tapping the last tile puts the list in SunCompData's shared cache and
 * opens the picker, and onActivityResult rebuilds the grid from that cache and enables saving.
 * Saving posts the picker's result string; on success it records the update time, replaces the
 * local group rows from the grid and finishes.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.DragAdapter;
import com.eldedex.androidcomm.EMenuType;
import com.eldedex.common.SunMenu;
import com.eldedex.data.MenuGroup;
import com.eldedex.sqldata.SunMenuManager;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.DragGrid;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Menu_ShowGroup extends BaseActivity{

    /**
     * Request code for the picker; onActivityResult also compares it on non-OK results to restore
     * the add tile.
     */
    private final static int Activity_Menu_grp = 6;
    private TitleTextView title_textView;
    private SunImageButton BackBtn;
    private SunImageButton SetupBtn;
    private ImageView iv_showMenu;
    private DragGrid userGridView;
    DragAdapter checkedAdapter;
    /**
     * Backing list handed to the adapter in onCreate; the add tile is appended as its last
     * element.
     */
    private List<Object> checkedList = new ArrayList<>();
    /**
     * Static, so it is shared by every instance; refilled in the add-tile handler with the list
     * after the add tile was taken out.
     */
    private static List<Object> oldCheckedList = new ArrayList<>();
    private String title_label = "";
    /**
     * Static and shared across instances; the server reply's GROUP_ID overwrites it, and it keys
     * both the local rows and the save request.
     */
    private static String menuGrpId = "";
    /**
     * Picker's RESULT string, sent as Data on save; null until a confirmed pick.
     */
    private String menuData;
    /**
     * Taken from the extras, then replaced by the reply's SYS_DD; copied into every row built by
     * procListData.
     */
    private String sysDd = "";
    /**
     * Mode from the menu_mod extra, applied to each tile and to the adapter.
     */
    private int mode = 0;
    /**
     * Public static switch: when true, the add-tile handler fills the cache and onActivityResult
     * clears and rebuilds the whole grid; when false, only the last item is dropped and the cached
     * items are appended.
     */
    public static boolean isPutValue = true;
    /**
     * The add tile, kept so the server reply path can reuse it.
     */
    private SunMenu menu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_showgroup);
        // Each extra is read only if present, so a missing key keeps its default; with no extras
        // at all no server fetch is started.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            if(bundle.containsKey("title_label"))
                title_label = bundle.getString("title_label");
            if(bundle.containsKey("menu_key"))
                menuGrpId = bundle.getString("menu_key");
            if(bundle.containsKey("menu_ddate"))
                sysDd = bundle.getString("menu_ddate");
            if(bundle.containsKey("menu_mod"))
                mode = bundle.getInt("menu_mod");
            // The reply is handled through callbacks, while the local grid below is built right
            // away.
            Exec_Attn_getMenu_Group(menuGrpId, sysDd);
        }
        //标题栏控制
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(title_label);
        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // 进行保存
        SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setText(getString(R.string.main_menu_save));
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                saveGrpData();
            }
        });
        // Save starts disabled; only a confirmed pick with extras in onActivityResult enables it.
        SetupBtn.setClickable(false);
        SetupBtn.setAlpha((float) 0.5);

        //展示图片
        iv_showMenu = findViewById(R.id.iv_showMenu);
        iv_showMenu.setVisibility(View.GONE);

        userGridView = findViewById(R.id.userGridView);
        // The add tile is always appended after any local rows. The server reply may later
        // replace the list.
        checkedList = SunMenuManager.getManage(SunCompData.getSQLHelper()).queryMenuGrpList(menuGrpId);
        if (checkedList == null)
            checkedList = new ArrayList<>();
        // Every stored row gets the current mode; the cast requires the stored rows to be SunMenu
        // objects.
        if (checkedList != null && checkedList.size() > 0) {
            int listSize = checkedList.size();
            for (int i = 0; i < listSize; i++) {
                SunMenu menuNew = (SunMenu) checkedList.get(i);
                menuNew.setMenu_Mod(mode);
            }
        }
        menu = new SunMenu();
        // The add tile has only a picture and no key, which is how it differs from real menu
        // tiles.
        menu.setPicSrc("mipmap/barbuttonicon_add");
        checkedList.add(menu);
        checkedAdapter = new DragAdapter(this, checkedList);
        checkedAdapter.setIsAddMore(true);
        checkedAdapter.setMenuMode(mode);
        userGridView.setAdapter(checkedAdapter);
        checkedAdapter.notifyDataSetChanged();
        userGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Index of the last item, the add tile. Example: three menus plus the add tile
                // give a count of 4 and intCount 3, so positions 0 to 2 open a menu and position 3
                // opens the picker.
                int intCount = checkedAdapter.getCount() - 1;
                SunMenu menuNew = (SunMenu) checkedAdapter.getItem(pos);
                if (pos != intCount) {// 不是最后一项
                    CallMenu.callforkey(Menu_ShowGroup.this, Menu_ShowGroup.this, menuNew);

                } else {
                    // Takes the add tile out of checkedList so the cache and snapshot hold only
                    // real menus; onActivityResult appends a fresh add tile whatever the result.
                    if(menuNew!=null)
                        checkedList.remove(menuNew);
                    if(isPutValue)
                    {
                        SunCompData.setCache(checkedList);
                        oldCheckedList.clear();
                        // Copies element by element, so oldCheckedList holds its own list rather
                        // than a reference to checkedList.
                        for (int i = 0; i < checkedList.size(); i++) {
                            oldCheckedList.add(checkedList.get(i));
                        }
                    }
                    Intent intent = new Intent();
                    intent.setClass(Menu_ShowGroup.this, Menu_Group_AddItem.class);
                    intent.putExtra("AddMore", true);
                    intent.putExtra("title_rightbtn", getString(R.string.app_ok));
                    // The pick returns to onActivityResult under Activity_Menu_grp.
                    startActivityForResult(intent, Activity_Menu_grp);
                }
            }
        });
    }
    @SuppressWarnings("deprecation")
    public void Exec_Attn_getMenu_Group(String menuId, String sysDd){
        // Request body: company, user, group id, date, and "F" for IS_GETALLGROUPNAME.
        JSONObject josn = new JSONObject();
        try {
            josn.put("COMPNO",SunCompData.Pub_CompInfo.getCompNo());
            josn.put("SYSUSERID",SunCompData.Pub_CompInfo.getSysUserId());
            josn.put("GROUP_ID", menuId);
            josn.put("SYS_DD", sysDd);
            // 是否获取所有的Group名称
            josn.put("IS_GETALLGROUPNAME", "F");
        } catch (Exception e) {
            e.printStackTrace();
            // If building the body fails, the method returns before the loading dialog is shown,
            // so no request is sent.
            return;
        }
        showLoadingProgressDialog();
        SunHandler.AttnExecuteProc(SunCompData, "Attn_getMenu_Group", josn, new SunHandler.ServerCallBack_RecvData() {
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                dismissProgressDialog();
                // On failure the local grid from onCreate stays as it is and only a toast is
                // shown.
                SunToast.makeText(Menu_ShowGroup.this, getString(R.string.common_save_error), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onExec_Success(String ProcName, NetData_New AData,
                                       JSONObject JsonObj, byte[] RecvFile) {
                dismissProgressDialog();
                ProcAttn_getMenu_Group(JsonObj);
            }
        });
    }
    // 进行保存
    private void saveGrpData() {
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            _jo.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            _jo.put("GROUP_ID", menuGrpId);
            _jo.put("GROUP_NAME", title_label);
            // org.json removes a key whose value is null, so without a confirmed pick the request
            // carries no Data field.
            _jo.put("Data", menuData);
        } catch (Exception e) {
            // A failure here is only printed; the request still goes out with whatever fields were
            // put before it.
            e.printStackTrace();
        }
        // With an empty group id nothing is sent and the user gets no feedback.
        if(!TextUtils.isEmpty(menuGrpId))
        { // 无分组编号时不保存
            showProgressDialog(getString(R.string.common_msg_save));
            SunHandler.AttnExecuteProc(SunCompData, "Attn_saveMenu_Group", _jo, new SunHandler.ServerCallBack_RecvData() {
                @Override
                public void onExec_Error(int ErrorCode, String ErrorStr) {
                    dismissProgressDialog();
                    SunToast.makeText(Menu_ShowGroup.this, getString(R.string.common_save_error), Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onExec_Success(String ProcName, NetData_New AData,
                                           JSONObject JsonObj, byte[] RecvFile) {
                    dismissProgressDialog();
                    // Local rows are written and the screen closes only after the server accepts
                    // the save.
                    ProcAttn_saveMenu_Group(JsonObj);
                }
            });
        }
    }
    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns here after the picker's add tile is restored,
        // so the request code is otherwise only checked for confirmed picks.
        switch (resultCode) {
            case RESULT_OK:

                break;
            default:
                if (requestCode == Activity_Menu_grp) {
                    SunMenu menuAdd = new SunMenu();
                    menuAdd.setPicSrc("mipmap/barbuttonicon_add");
                    checkedAdapter.addItem(menuAdd);
                }
                return;
        }
        // Only RESULT_OK gets this far.
        switch (requestCode) {
            case Activity_Menu_grp:
                // For RESULT_OK the returned intent is taken to be non-null.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Save is enabled only when the result carries extras; otherwise it is
                    // disabled again.
                    SetupBtn.setClickable(true);
                    SetupBtn.setAlpha((float) 1);
                    menuData = bundle.getString("RESULT");
                    String count = bundle.getString("COUNT");
                    StringBuffer sb = new StringBuffer();
                    sb.append(getString(R.string.model_tip)).append(count);

                    // The list in the shared cache, which the add-tile handler filled before the
                    // picker opened.
                    List<Object> list = SunCompData.getCache();
                    if (list != null && list.size() > 0) {
                        // With isPutValue the adapter list is emptied and rebuilt from the cache;
                        // otherwise only its last item is removed and the cached items go after
                        // the rest.
                        if (isPutValue)
                            checkedAdapter.getMenuList().clear();
                        else
                            checkedAdapter.removeItem(checkedAdapter.getCount() - 1);
                        for (int i = 0; i < list.size(); i++) {
                            SunMenu menuNew = (SunMenu) list.get(i);
                            // Picked items take the screen's mode before they are added.
                            menuNew.setMenu_Mod(mode);
                            checkedAdapter.addItem(menuNew);
                        }
                    }
                    // A fresh add tile goes last so that the last-position check in the click
                    // handler still finds it.
                    SunMenu menuAdd = new SunMenu();
                    menuAdd.setPicSrc("mipmap/barbuttonicon_add");
                    checkedAdapter.addItem(menuAdd);
                    // The cache is emptied after its items were copied; onResume compares against
                    // its size next.
                    SunCompData.getCache().clear();
                } else {
                    SetupBtn.setClickable(false);
                    SetupBtn.setAlpha((float) 0.5);
                }
                break;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResume() {
        super.onResume();
        if(SetupBtn!=null){
            // Disables save when checkedList and the cache hold the same number of entries.
            // onActivityResult runs before onResume and empties the cache, so after a confirmed
            // pick the size is 0 and save stays enabled unless checkedList is empty.
            if(checkedList!=null && checkedList.size()==SunCompData.getCache().size()){
                SetupBtn.setClickable(false);
                SetupBtn.setAlpha((float) 0.5);
            }
        }
    }

    private void ProcAttn_saveMenu_Group(JSONObject obj){
        String upDateStr = "";
        if(obj.has("SYS_DD"))
            upDateStr = obj.optString("SYS_DD");
        // An empty or missing SYS_DD skips the update-time bookkeeping.
        if(!TextUtils.isEmpty(upDateStr)){
            String upDate = SunMenuManager.getManage(SunCompData.getSQLHelper()).getLastUpdate(EMenuType.MENU_GRP.getVal());
            if(!TextUtils.isEmpty(upDate)){ // 与上次更新时间比对
                // A new time is written only when it differs from the stored one. Example: stored
                // "A", reply "B" gives saveMenuUpdate("B", true, ...); no stored time gives
                // saveMenuUpdate(reply, false, ...).
                if(!upDate.equals(upDateStr)){
                    SunMenuManager.getManage(SunCompData.getSQLHelper()).saveMenuUpdate(upDateStr, true, EMenuType.MENU_GRP.getVal());
                }
            }
            else{ // 无上次更新时间，直接保存当前更新时间
                SunMenuManager.getManage(SunCompData.getSQLHelper()).saveMenuUpdate(upDateStr, false, EMenuType.MENU_GRP.getVal());
            }
        }
        List<Object> listData= checkedAdapter.getMenuList();
        if(listData!=null && listData.size()>0)
        {
            // Removes the last item, the add tile, straight from the adapter's own list so only
            // real menus are converted.
            listData.remove(checkedAdapter.getCount()-1);
            List<Object> mgrInsert = procListData(listData);
            // Local rows are replaced only when the conversion yields rows, so a grid holding just
            // the add tile leaves stored rows untouched.
            if(mgrInsert!=null && mgrInsert.size()>0) {
                SunMenuManager.getManage(SunCompData.getSQLHelper()).clearMenuGrpList(menuGrpId);//更新菜单清空表
                SunMenuManager.getManage(SunCompData.getSQLHelper()).saveMenuGrpList(mgrInsert);// 保存数据到表
            }
        }
        // The screen closes whether or not local rows were written.
        finish();
    }

    private List<Object> procListData(List<Object> update){
        // Builds one MenuGroup per SunMenu, with company, user and ERP type from Pub_CompInfo and
        // group id and date from the fields; null or empty input gives an empty list.
        List<Object> list = new ArrayList<>();
        if(update!=null && update.size()>0) {
            int listSize = update.size();
            for (int i = 0; i < listSize; i++) {
                SunMenu sunMenu = (SunMenu) update.get(i);
                MenuGroup grp = new MenuGroup();
                grp.setCompNo(SunCompData.Pub_CompInfo.getCompNo());
                grp.setSysUsrId(SunCompData.Pub_CompInfo.getSysUserId());
                grp.setUsrType(SunCompData.Pub_CompInfo.getErpType());
                grp.setMenuType(sunMenu.getMenu_Type());
                grp.setGroupId(menuGrpId);
                grp.setSysDD(sysDd);
                grp.setPicSrc(sunMenu.getPicSrc());
                grp.setMenuId(sunMenu.getKey());
                grp.setMenuName(sunMenu.getLabel());
                grp.setMenuIndex(sunMenu.getMenu_Index());
                // Turns the tile's "SUNn" string back into a number; ProcAttn_getMenu_Group builds
                // it as "SUN" plus mode plus one, so MENU_MOD 0 becomes "SUN1" and maps back to 0.
                grp.setMenuMod(procMenuMode(sunMenu.getMod()));
                grp.setUrl(sunMenu.getUrl());
                list.add(grp);
            }
        }
        return list;
    }

    /**
     * Maps "SUN<digit>" to that digit minus one. For example, "SUN3" gives 2. Only the single
     * character after "SUN" is read, so "SUN12" gives 0. Empty or null input gives 0, and any
     * other prefix gives 0, and so does a non-digit after "SUN". Input shorter than 4 characters
     * that starts the check throws.
     */
    private int procMenuMode(String menuModStr) {
        int modInt = 0;
        if(!TextUtils.isEmpty(menuModStr)) {
            if(menuModStr.substring(0,3).equals("SUN")) {
                String strs = menuModStr.substring(3, 4);
                try {
                    modInt = Integer.parseInt(strs) - 1;
                } catch (NumberFormatException e) {
                }
            }
        }
        return modInt;
    }

    @SuppressWarnings({"unchecked", "StringConcatenationInLoop"})
    private void ProcAttn_getMenu_Group(JSONObject _jobj) {
        // A null or empty reply changes nothing, so the grid built in onCreate stays.
        if(_jobj!=null && _jobj.length()>0){
            String compNo="";
            String sysUserId="";
            // Carries only the group id and update date, to refresh the group's own record further
            // down.
            SunMenu sunMenuNew = new SunMenu();
            if(_jobj.has("COMPNO")){
                compNo = _jobj.optString("COMPNO");
            }
            if(_jobj.has("SYSUSERID")){
                sysUserId = _jobj.optString("SYSUSERID");
            }
            if(_jobj.has("GROUP_ID")){
                // Overwrites the static group id that later saves and local rows use.
                menuGrpId =_jobj.optString("GROUP_ID");
                sunMenuNew.setKey(menuGrpId);
            }
            if(_jobj.has("SYS_DD")){
                sysDd = _jobj.optString("SYS_DD");
                sunMenuNew.setUpDate(sysDd);
            }
            List<Object> mListenerOld = new ArrayList<>();
            List<Object> mListener = new ArrayList<>();
            if(_jobj.has("Data")){
                JSONArray jarr = null;
                try {
                    // A parse failure leaves jarr null, so the whole Data block is skipped.
                    jarr = _jobj.getJSONArray("Data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(jarr!=null && jarr.length()>0){
                    // All known menus are loaded once; each entry's key is looked up in this list.
                    List<Object> menuXmlList = SunMenuManager.getManage(SunCompData.getSQLHelper()).getAllMenu();
                    JSONObject jobj;
                    for (int i = 0, length = jarr.length(); i < length; i++) {
                        jobj = jarr.optJSONObject(i);
                        String key = "";
                        String menu_Idx = "";
                        String menuType = "";
                        String menuName = "";
                        String menu_Mod = "";
                        // A missing field stays an empty string.
                        if(jobj.has("MENU_ID")){
                            key =jobj.optString("MENU_ID");
                        }
                        if(jobj.has("MENU_INDEX")){
                            menu_Idx = jobj.optString("MENU_INDEX");
                        }
                        if(jobj.has("MENU_TYPE")){
                            menuType =jobj.optString("MENU_TYPE");
                        }
                        if(jobj.has("MENU_NAME")){
                            menuName =jobj.optString("MENU_NAME");
                        }
                        if(jobj.has("MENU_MOD")){
                            menu_Mod = jobj.optString("MENU_MOD");
                        }
                        MenuGroup menuGroup = new MenuGroup();
                        SunMenu sunMenu = new SunMenu();
                        menuGroup.setCompNo(compNo);
                        menuGroup.setSysUsrId(sysUserId);
                        menuGroup.setUsrType(SunCompData.Pub_CompInfo.getErpType());
                        menuGroup.setGroupId(menuGrpId);
                        menuGroup.setSysDD(sysDd);
                        menuGroup.setMenuId(key);
                        menuGroup.setMenuName(menuName);
                        // These three fields must parse as integers; Integer.parseInt throws on an
                        // empty or non-numeric value, and nothing in this method catches it.
                        menuGroup.setMenuIndex(Integer.parseInt(menu_Idx));
                        menuGroup.setMenuType(Integer.parseInt(menuType));
                        menuGroup.setMenuMod(Integer.parseInt(menu_Mod));
                        // Entries whose key matches no known menu are left out of both lists; url
                        // and picture come from the local menu, not from the reply.
                        SunMenu menuNew =getMenu(key,menuXmlList);
                        if(menuNew!=null){
                            menuGroup.setUrl(menuNew.getUrl());
                            menuGroup.setPicSrc(menuNew.getPicSrc());
                            mListenerOld.add(menuGroup);
                            sunMenu.setUrl(menuNew.getUrl());
                            sunMenu.setPicSrc(menuNew.getPicSrc());
                            if(menuType.equals("1")){
                                sunMenu.setKey(key);
                                sunMenu.setMenu_Type(Integer.parseInt(menuType));
                                // Mode is stored as "SUN" plus mode plus one; for example,
                                // MENU_MOD 2 gives "SUN3", which procMenuMode maps back to 2.
                                sunMenu.setMod("SUN"+(Integer.parseInt(menu_Mod)+1));
                                sunMenu.setMenu_Index(Integer.parseInt(menu_Idx));
                                sunMenu.setLabel(menuName);
                                sunMenu.setIsDefault(true);
                                sunMenu.setIsDisable(false);
                                mListener.add(sunMenu);
                            }else{
                                sunMenu.setKey(key);
                                sunMenu.setMenu_Type(Integer.parseInt(menuType));
                                sunMenu.setMod("SUN"+(Integer.parseInt(menu_Mod)+1));
                                sunMenu.setMenu_Index(Integer.parseInt(menu_Idx));
                                sunMenu.setLabel(menuName);
                                sunMenu.setIsDefault(true);
                                sunMenu.setIsDisable(false);
                                mListener.add(sunMenu);
                            }
                        }

                    }
                    // The group's own record is updated only if it already exists, and only when
                    // Data had entries; nothing is inserted otherwise.
                    boolean isExists = SunMenuManager.getManage(SunCompData.getSQLHelper()).queryExistsOrNot(sunMenuNew.getKey());
                    List<Object> sunMenuList = new ArrayList<>();
                    sunMenuList.add(sunMenuNew);
                    if(isExists) {//更新
                        SunMenuManager.getManage(SunCompData.getSQLHelper()).updateSingleSunMenu(sunMenuList);
                    }
                }
            }
            // Stored rows are replaced only when at least one entry matched a known menu;
            // otherwise the local rows are kept.
            if(mListenerOld.size()>0){
                SunMenuManager.getManage(SunCompData.getSQLHelper()).clearMenuGrpList(menuGrpId);
                SunMenuManager.getManage(SunCompData.getSQLHelper()).saveMenuGrpList(mListenerOld);
            }
            if(mListener.size()>0){
                // Reuses onCreate's add tile, creating one if it is missing, and puts it last.
                if(menu ==null){
                    menu = new SunMenu();
                    menu.setPicSrc("mipmap/barbuttonicon_add");
                }
                mListener.add(menu);
                // checkedList now points to the new list, and the adapter's list is emptied before
                // it receives the same list.
                checkedList = mListener;
                checkedAdapter.getMenuList().clear();
                checkedAdapter.setListData(mListener);
            }

        }
    }

    private SunMenu getMenu(String key, List<Object> menuXmlList) {
        SunMenu menuNew = null;
        // Scans the whole list without stopping, so with duplicate keys the last match wins; null
        // when nothing matches.
        for (int j = 0, xmlMenuSize = menuXmlList.size(); j <xmlMenuSize; j++) {
            SunMenu menu = (SunMenu) menuXmlList.get(j);
            if(menu.getKey().equals(key)){
                menuNew = menu;
            }
        }
        return menuNew;
    }
}
