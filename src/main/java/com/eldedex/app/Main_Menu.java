package com.eldedex.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.EMenuType;
import com.eldedex.androidcomm.SharedPreferenceUtils;
import com.eldedex.androidcomm.SunListAdapter;
import com.eldedex.common.SunMenu;
import com.eldedex.sqldata.SunMenuManager;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.DragListView;
import com.eldedex.ui.ExtDragListView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TabFragment;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Random;
import java.util.TreeMap;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主菜单界面
 */
public class Main_Menu extends TabFragment implements DragListView.DropViewListener,
        ExtDragListView.DropViewListener,
        SunListAdapter.IOnPositionListener,
        ExtDragListView.IDataUpdateListener,
        ExtDragListView.IsLongEdit {
    /**
     * Static, so every instance of this fragment sees the same value. isEditMode and isEdit
     * compare it with EditMode, and onCreate and the back and design handlers reset it. It is
     * separate from listViewMenu.getMode(), which tracks long-press drag editing and is what makes
     * tiles shake.
     */
    public static int listViewMode;
    /**
     * Mode values compared both against the static listViewMode and against the modes set on the
     * two drag lists through setMode.
     */
    public static final int ViewMode = 0;
    public static final int EditMode = 1; // 选择模式
    /**
     * Message.what value used by encryptionStr's success callback to hand the encoded string to
     * handler, which checks for it before reading the bundle.
     */
    private static final int CRYP2STR_COMPLETE = 10001; //加密完成

    /**
     * Main drag list showing the tile rows; its own mode (ViewMode or EditMode) decides whether
     * tiles shake and are disabled.
     */
    private ExtDragListView listViewMenu;
    /**
     * Items are normally row maps {mod string: Vector of SunMenu}. Several methods also accept a
     * flat list of SunMenu and judge which shape they hold from the first SunMenu or HashMap
     * element found.
     */
    private SunListAdapter mAdapter;
    /**
     * Second drag list whose adapter holds plain SunMenu items rather than row maps; drops on it
     * arrive in drop().
     */
    private DragListView listViewMove;
    private SunListAdapter moveAdapter;
    /**
     * Root view returned by the base fragment; its context is used for inflating rows, decoding
     * icons and formatting badges.
     */
    private View menu_view;
    /**
     * Application object supplying the SQL helper, company and user info, and the optional header
     * view. Assigned in onCreateView before any list or data setup, so methods that read it need
     * the view to have been created first.
     */
    private SunApplication SunCompData;
    /**
     * Key of the special add-menu tile; getMenuInfoList skips it, and addUserMenuItem removes and
     * re-handles it around every user-defined insert.
     */
    public static final String kMenuAddItem = "Menu_AddItem";
    /**
     * Mod string marking user-defined tiles; getMenuWithKey and refrushDataByMenu_UserDef filter
     * on it.
     */
    public static final String kUserDefMod = "USER_DEF";
    /**
     * Bitmaps keyed by menu key, filled by ModelMenu while rows are built and read by getView. A
     * key missing here makes getView draw that tile with a null bitmap.
     */
    private Map<String, Bitmap> iconCache = new HashMap<String, Bitmap>();
    /**
     * Result of Attn_CryptoString for the user's password, written by handler when the reply
     * arrives. It stays empty until then, and getParamValue returns it for login-parameter type 4,
     * so URLs built earlier carry an empty value there.
     */
    private String enCodeStr = "";

    private static int uiStyle = 1;
    /**
     * Set by initScreenParamter: a third of the screen width, with viewHeight 50 px less and used
     * as the height of every tile row.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int screenHeight = 0;
    /**
     * Set by resetModel before the save request is sent and consumed once by
     * procAttn_saveMenu_Index, which then rebuilds the default layout.
     */
    private boolean isReset = false;

    private int lastVisibleItem = 0;
    private int visibleItemCount = 0;
    /**
     * One Animation object shared by every tile; getView resets it and sets fillAfter before each
     * start, so all shaking tiles run the same instance.
     */
    private Animation shake;
    private Random ranDom = new Random();

    /**
     * Position callback from SunListAdapter, forwarded to the main drag list only while that list
     * is visible.
     */
    @Override
    public void notifyPosition(int position, boolean isMove) {
        if (listViewMenu.getVisibility() == View.VISIBLE) {
            listViewMenu.upDatePosition(position, isMove);
        }
    }

    /**
     * Full set of menu definitions returned by initData. getMenu, getMenuInfoList and
     * refrushDataFromMenu_Setting look keys up in it; getmenuData replaces it unless loading for
     * user-defined menus.
     */
    private List<Object> menuXmlList;

    //存放主菜单各栏位数值
    private static Map<String, Object> sunMap = new HashMap<String, Object>();
    /**
     * Scratch row vector paired with sunMap. ModelMenu and addUserMenuItem assign fresh instances
     * right after each adapter add, so a row already handed to the adapter is never appended to
     * again.
     */
    private static Vector<Object> sunVector = new Vector<Object>();
    //排版面版数量
    private static int ModSize = 0;

    private static int[] TITLESTR = new int[]{R.string.main_mod1, R.string.main_mod2, R.string.main_mod3, R.string.main_mod4, R.string.main_mod5};
    /**
     * Its values mark title rows: any row-map entry whose key equals one of them is drawn by
     * ShowTitle and skipped by every menu search and flattening method. The capacity argument
     * reads ModSize during class initialisation, when it is still 0.
     */
    private static HashMap<Integer, String> grpItem = new HashMap<Integer, String>(ModSize);
    /**
     * Panel index to mod string, for example 0 to "SUN1". CaculateModeSize rebuilds it and
     * replaces it with a key-sorted TreeMap; modelSpit matches menus to panels through it, and
     * ModelMenu uses it as the row-map key.
     */
    private static Map<Integer, String> subItem = new HashMap<Integer, String>(ModSize);
    /**
     * Tile backgrounds chosen in getView by Menu_Mod % 4; for example Menu_Mod 5 gives index 1,
     * R.color.main_blue.
     */
    public static int[] menuBgColor = {R.color.main_red, R.color.main_blue, R.color.main_green, R.color.main_orange};
    private static String addMode = null;
    private static int addColor = 1001;
    private String updateDd = "";
    private Map<String, Vector> selectedCache = null;

    /**
     * Reply handler for Attn_saveMenu_Index. It hides the activity title and records the server's
     * SYS_DD stamp. Only when resetModel has set isReset does it rebuild the default layout from
     * initData: it clears the adapter and the menu and group tables, re-indexes each definition in
     * list order, splits them by run permission, lays out the permitted ones and saves all three
     * lists. A null reply skips all of this. Finally an audit query is sent if the Main_Audit tile
     * is on screen.
     */
    private void procAttn_saveMenu_Index(JSONObject jsonObj) {
        Main _main = (Main) getActivity();
        if (_main != null) {
            _main.setTitleInvisible();
        }
        if (jsonObj != null) {
            String upDateStr = "";
            // A reply without SYS_DD leaves the stamp empty, and then no stamp is written.
            if (jsonObj.has("SYS_DD")) {
                upDateStr = jsonObj.optString("SYS_DD");
            }
            // With a stored stamp, only a different one is saved, passing true; with none stored,
            // the new one is saved passing false.
            if (TextUtils.isEmpty(upDateStr) == false) {
                String upDate = SunMenuManager.getManage(SunCompData.getSQLHelper())
                        .getLastUpdate(EMenuType.MENU_MODEL.getVal());
                if (TextUtils.isEmpty(upDate) == false) {
                    if (!upDate.equals(upDateStr)) {
                        SunMenuManager.getManage(SunCompData.getSQLHelper()).saveMenuUpdate(upDateStr, true,
                                EMenuType.MENU_MODEL.getVal());
                    }
                } else {
                    SunMenuManager.getManage(SunCompData.getSQLHelper()).saveMenuUpdate(upDateStr, false,
                            EMenuType.MENU_MODEL.getVal());
                }
            }

            // isReset is cleared before rebuilding, so later save replies, such as those sent by
            // disableDrag, do not rebuild the defaults again.
            if (isReset) {
                isReset = false;
                // The old list object is emptied before menuXmlList is pointed at the fresh
                // definitions from initData.
                menuXmlList.clear();
                menuXmlList = SunMenuManager.getManage(SunCompData.getSQLHelper()).initData(SunCompData.getApplicationContext());
                // Links and groups from the store are set aside and marked unselected. They are
                // written back after the tables are cleared, so a reset hides them from the layout
                // while keeping them stored.
                List<Object> retainList = SunMenuManager.getManage(SunCompData.getSQLHelper()).getAllLinkAndGrpMenu();
                if (retainList != null && retainList.size() > 0) {
                    for (Object rObj : retainList) {
                        SunMenu menu = (SunMenu) rObj;
                        menu.setIsSelect(false);
                    }
                }
                mAdapter.getItem().clear();
                mAdapter.notifyDataSetChanged();
                // Both tables are emptied before the saves further down, so those saves start from
                // empty tables.
                SunMenuManager.getManage(SunCompData.getSQLHelper()).clearAllSunMenu();
                SunMenuManager.getManage(SunCompData.getSQLHelper()).clearAllMenuGrp();
                ArrayList<Object> showList = new ArrayList<Object>();
                ArrayList<Object> noPermission = new ArrayList<Object>();
                int listSize = menuXmlList.size();
                for (int i = 0; i < listSize; i++) {
                    SunMenu menuobj = (SunMenu) menuXmlList.get(i);
                    // Index follows list position, and the panel number comes from the mod string,
                    // for example "SUN2" gives Menu_Mod 1.
                    menuobj.setMenu_Index(i);
                    String modStr = menuobj.getMod();
                    if (!TextUtils.isEmpty(modStr)) {
                        menuobj.setMenu_Mod(procMenuMod(modStr));
                    }
                    // 保存到本地的数据库
                    if (!Common.canRunMod_No(getActivity(), menuobj.getKey())) {
                        menuobj.setIsSelect(false);
                        noPermission.add(menuobj);
                    } else {
                        menuobj.setIsSelect(true);
                        menuobj.setIsDefault(true);
                        menuobj.setIsDisable(false);
                        showList.add(menuobj);
                    }
                }
                // When no definition is permitted, nothing is laid out and none of the three lists
                // is saved.
                if (showList.size() > 0) {
                    // getCategoryObjectMap sorts showList in place by Menu_Mod through
                    // CaculateModeSize, so the loop below fills the panels in that order.
                    Map<Integer, Object> map = getCategoryObjectMap(showList);
                    int showListSize = showList.size();
                    for (int i = 0; i < showListSize; i++) {
                        SunMenu menuobj = (SunMenu) showList.get(i);
                        modelSpit(map, menuobj);
                    }
                    ModelMenu(map, mAdapter);
                    mAdapter.notifyDataSetChanged();
                    // Saved in this order: menus without permission, the shown defaults, then the
                    // retained links and groups.
                    SunMenuManager.getManage(SunCompData.getSQLHelper()).saveAllMenuList(noPermission, false);
                    SunMenuManager.getManage(SunCompData.getSQLHelper()).saveAllMenuList(showList, false);
                    SunMenuManager.getManage(SunCompData.getSQLHelper()).saveAllMenuList(retainList, false);
                }
            }
        }
        // 查看有無簽核未讀資料
        if (checkIsExistAudit()) {
            Audit.Exec_SH_QueryData_Server(getActivity());
        }
    }

    /**
     * Merges the server's saved layout into local state. Each Data entry carries MENU_ID,
     * MENU_INDEX, MENU_TYPE, MENU_NAME and MENU_MOD. Ids found in menuXmlList take the server's
     * index, type and panel; unknown ids become new links (type "1") or groups (type "2"), and
     * other unknown types are dropped. Known menus are written with updateMenuList, links and
     * groups are inserted or updated depending on existence, and SYS_DD is stored only when at
     * least one known menu came back. It always ends by calling the activity's
     * Exec_Attn_getUser_Menu, even for a null reply.
     */
    public void procAttn_getMenu_Index(JSONObject jsonObj) {
        if (jsonObj != null) {
            String upDateStr = "";
            if (jsonObj.has("SYS_DD")) {
                upDateStr = jsonObj.optString("SYS_DD");
            }
            // list collects known menus; otherList collects links and groups that menuXmlList does
            // not define.
            List<Object> list = new ArrayList<Object>();
            List<Object> otherList = new ArrayList<Object>();
            if (jsonObj.has("Data")) {
                JSONArray jarr = jsonObj.optJSONArray("Data");
                if (jarr != null && jarr.length() > 0) {
                    int length = jarr.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jobj = jarr.optJSONObject(i);
                        // Fields absent from an entry stay as empty strings.
                        String key = "";
                        String menu_Idx = "";
                        String menuType = "";
                        String menuName = "";
                        String menu_Mod = "";
                        if (jobj.has("MENU_ID")) {
                            key = jobj.optString("MENU_ID");
                        }
                        if (jobj.has("MENU_INDEX")) {
                            menu_Idx = jobj.optString("MENU_INDEX");
                        }
                        if (jobj.has("MENU_TYPE")) {
                            menuType = jobj.optString("MENU_TYPE");
                        }
                        if (jobj.has("MENU_NAME")) {
                            menuName = jobj.optString("MENU_NAME");
                        }
                        if (jobj.has("MENU_MOD")) {
                            menu_Mod = jobj.optString("MENU_MOD");
                        }
                        // getMenu also understands row maps, but menuXmlList holds plain SunMenu
                        // items here.
                        SunMenu xmlmenu = getMenu(key, menuXmlList);
                        if (xmlmenu != null) {
                            // MENU_INDEX, MENU_TYPE and MENU_MOD must be integer strings. An
                            // absent field leaves "", and Integer.parseInt then throws a
                            // NumberFormatException that nothing in this method catches.
                            xmlmenu.setMenu_Index(Integer.parseInt(menu_Idx));
                            xmlmenu.setMenu_Type(Integer.parseInt(menuType));
                            // The local label is kept; MENU_NAME is used only for menus that
                            // menuXmlList does not define.
                            xmlmenu.setLabel(xmlmenu.getLabel());
                            // Server panels are 0-based and local mod strings 1-based: MENU_MOD
                            // "2" becomes mod "SUN3" with Menu_Mod 2.
                            xmlmenu.setMod("SUN" + (Integer.parseInt(menu_Mod) + 1));
                            xmlmenu.setMenu_Mod(Integer.parseInt(menu_Mod));
                            // Both branches add the menu to list; run permission only decides
                            // whether it is stored as selected and default.
                            if (!Common.canRunMod_No(getActivity(), xmlmenu.getKey())) {
                                xmlmenu.setIsSelect(false);
                                xmlmenu.setIsDefault(false);
                                list.add(xmlmenu);
                            } else {
                                xmlmenu.setIsSelect(true);
                                xmlmenu.setIsDefault(true);
                                xmlmenu.setIsDisable(false);
                                list.add(xmlmenu);
                            }
                        } else {
                            // 本地选单中没有的项目（链接或分组）
                            SunMenu xmlmenu1 = new SunMenu();
                            xmlmenu1.setKey(key);
                            xmlmenu1.setMenu_Index(Integer.parseInt(menu_Idx));
                            xmlmenu1.setMenu_Type(Integer.parseInt(menuType));
                            xmlmenu1.setLabel(menuName);
                            xmlmenu1.setMod("SUN" + (Integer.parseInt(menu_Mod) + 1));
                            xmlmenu1.setMenu_Mod(Integer.parseInt(menu_Mod));
                            xmlmenu1.setIsSelect(true);
                            xmlmenu1.setIsDefault(true);
                            xmlmenu1.setIsDisable(false);
                            // Only groups are given the group icon here; links are added without
                            // setting a picture.
                            if (menuType.equals("2")) {
                                xmlmenu1.setPicSrc("mipmap/menu_group");
                                otherList.add(xmlmenu1);
                            }
                            if (menuType.equals("1")) {
                                otherList.add(xmlmenu1);
                            }
                        }
                    }
                }
            }
            if (otherList.size() > 0) {
                List<Object> insertList = new ArrayList<Object>();
                List<Object> updatetList = new ArrayList<Object>();
                // Existence is checked key by key, so new links and groups are inserted and known
                // ones updated.
                for (Object mObj : otherList) {
                    SunMenu mMenu = (SunMenu) mObj;
                    boolean isExists = SunMenuManager.getManage(SunCompData.getSQLHelper())
                            .queryExistsOrNot(mMenu.getKey());
                    if (isExists) {
                        updatetList.add(mMenu);
                    } else {
                        insertList.add(mMenu);
                    }
                }
                if (insertList.size() > 0) {
                    SunMenuManager.getManage(SunCompData.getSQLHelper()).saveAllMenuList(insertList, false);
                }
                if (updatetList.size() > 0) {
                    SunMenuManager.getManage(SunCompData.getSQLHelper()).updateMenuList(updatetList);
                }
            }
            // The SYS_DD stamp is handled only when at least one known menu came back; the compare
            // and save rules are the same as in procAttn_saveMenu_Index.
            if (list.size() > 0) {
                SunMenuManager.getManage(SunCompData.getSQLHelper()).updateMenuList(list);
                if (!TextUtils.isEmpty(upDateStr)) {
                    String upDate = SunMenuManager.getManage(SunCompData.getSQLHelper())
                            .getLastUpdate(EMenuType.MENU_MODEL.getVal());
                    if (!TextUtils.isEmpty(upDate)) {
                        if (!upDate.equals(upDateStr)) {
                            SunMenuManager.getManage(SunCompData.getSQLHelper()).saveMenuUpdate(upDateStr, true,
                                    EMenuType.MENU_MODEL.getVal());
                        }
                    } else {
                        SunMenuManager.getManage(SunCompData.getSQLHelper()).saveMenuUpdate(upDateStr, false,
                                EMenuType.MENU_MODEL.getVal());
                    }
                }
            }
        }
        // Called whatever the reply held, continuing the sync chain.
        Main _main = (Main) getActivity();
        if (_main != null) {
            _main.Exec_Attn_getUser_Menu();
        }
    }

    /**
     * Stores server menu groups and redraws the main list. Each group in Data becomes an
     * unselected, non-default type-2 SunMenu, placed in the panel after those used by the store's
     * getAllMenuNoSelectedLink menus and indexed after them. For example, 10 local menus in 3
     * panels give the first group mod "SUN4", Menu_Mod 3 and index 10, and the next group index
     * 11. Groups are saved one at a time, then the selected ("T") menus are reloaded, filtered by
     * permission and laid out again.
     */
    public void procAttn_getMenu_Group(JSONObject _jobj) {
        int modCount = 0;
        if (_jobj != null) {
            List<Object> listSunMenu = new ArrayList<Object>();
            List<Object> localList = SunMenuManager.getManage(SunCompData.getSQLHelper()).getAllMenuNoSelectedLink();
            // With no local menus both counters stay 0, so groups start at "SUN1" and index 0.
            int localSize = 0;
            if (localList != null && localList.size() > 0) {
                localSize = localList.size();
                // CaculateModeSize also sorts localList in place and rewrites subItem as a side
                // effect.
                modCount = CaculateModeSize(localList);
            }
            if (_jobj.has("Data")) {
                JSONArray jarr = _jobj.optJSONArray("Data");
                if (jarr != null && jarr.length() > 0) {
                    int length = jarr.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jobj = jarr.optJSONObject(i);
                        String grp_Id = "";
                        String grpName = "";
                        String sysDd = "";
                        if (jobj.has("GROUP_ID")) {
                            grp_Id = jobj.optString("GROUP_ID");
                        }
                        if (jobj.has("GROUP_NAME")) {
                            grpName = jobj.optString("GROUP_NAME");
                        }
                        if (jobj.has("SYS_DD")) {
                            sysDd = jobj.optString("SYS_DD");
                        }
                        SunMenu sunMenu = new SunMenu();
                        sunMenu.setKey(grp_Id);
                        sunMenu.setMenu_Type(2);
                        sunMenu.setMod("SUN" + (modCount + 1));
                        sunMenu.setMenu_Mod(modCount);
                        // Index continues after the local menus, in the order the groups arrive.
                        sunMenu.setMenu_Index(localSize + i);
                        String picStr = "mipmap/menu_group";
                        sunMenu.setPicSrc(picStr);
                        sunMenu.setLabel(grpName);
                        sunMenu.setUpDate(sysDd);
                        sunMenu.setIsDefault(false);
                        sunMenu.setIsDisable(false);
                        sunMenu.setIsSelect(false);
                        listSunMenu.add(sunMenu);
                    }
                }
            }
            if (listSunMenu.size() > 0) {
                for (Object object : listSunMenu) {
                    SunMenu menu = (SunMenu) object;
                    boolean isExists = SunMenuManager.getManage(SunCompData.getSQLHelper())
                            .queryExistsOrNot(menu.getKey());
                    // A one-element list per group, because saveMenuGroup and updateSunMenuList
                    // take lists; new keys are inserted and known keys updated.
                    List<Object> saveList = new ArrayList<Object>();
                    if (!isExists) {
                        saveList.add(menu);
                        SunMenuManager.getManage(SunCompData.getSQLHelper()).saveMenuGroup(saveList);
                    } else {
                        saveList.add(menu);
                        SunMenuManager.getManage(SunCompData.getSQLHelper()).updateSunMenuList(saveList);
                    }
                }
            }
            // Layout is rebuilt from the stored selected menus, not only from the groups just
            // received.
            List<Object> currSelList = SunMenuManager.getManage(SunCompData.getSQLHelper()).getAllMenu("T");
            if (currSelList != null && currSelList.size() > 0) {
                List<Object> showMenuList = new ArrayList<Object>();
                for (int i = 0; i < currSelList.size(); i++) {
                    SunMenu menuobj = (SunMenu) currSelList.get(i);
                    // Without run permission, only selected links (type 1) and groups (type 2)
                    // stay visible; with permission the menu is shown and marked selected in
                    // memory.
                    if (!Common.canRunMod_No(getActivity(), menuobj.getKey())) {
                        if ((menuobj.getIsSelect() && menuobj.getMenu_Type() == 2)
                                || (menuobj.getIsSelect() && menuobj.getMenu_Type() == 1)) {
                            showMenuList.add(menuobj);
                        }
                    } else {
                        menuobj.setIsSelect(true);
                        showMenuList.add(menuobj);
                    }
                }
                // The adapter is left untouched when nothing qualifies for display.
                if (showMenuList.size() > 0) {
                    mAdapter.getItem().clear();
                    addAllmenu(showMenuList, mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        // An audit query is sent only while an audit tile is on screen.
        if (checkIsExistAudit()) {
            Audit.Exec_SH_QueryData_Server(getActivity());
        }
    }

    /**
     * Puts the count on the non-user-defined Main_Audit tile. getView shows it as a badge: "99+"
     * from 100 up, hidden at 0 or below. Nothing happens if the tile is not on screen.
     */
    public void refrushAuditData(int shCount) {
        SunMenu info = getMenuWithKey("Main_Audit", false);
        if (info != null) {
            info.setLink_Count(shCount);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True when a non-user-defined tile keyed Main_Audit sits in one of mAdapter's rows or in its
     * flat list.
     */
    public boolean checkIsExistAudit() {
        boolean _result = false;
        SunMenu info = getMenuWithKey("Main_Audit", false);
        if (info != null) {
            _result = true;
        }
        return _result;
    }

    /**
     * Reflects the static design mode, not the drag mode kept by listViewMenu; false until the
     * list exists.
     */
    public boolean isEditMode() {
        return listViewMenu != null && listViewMode == EditMode;
    }

    /**
     * Each new instance starts with listViewMode set to ExtDragListView.ViewMode; the field is
     * static, so every instance sees this assignment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listViewMode = ExtDragListView.ViewMode;
    }

    /**
     * Order matters here. The screen size is measured before the adapter is built because getView
     * sizes rows with viewHeight. The static listener setters register this instance with
     * SunListAdapter and ExtDragListView. SunCompData must be assigned before initlistViewMenu
     * reads mainTopView and getmenuData reads the store.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        menu_view = super.onCreateView(inflater, container, savedInstanceState);
        initScreenParamter(menu_view.getContext());

        // Registered through static setters on the classes, not on a list instance.
        SunListAdapter.setIOnPositionListener(this);
        ExtDragListView.setIDataUpdateListener(this);
        ExtDragListView.setIsLongEdit(this);
        shake = AnimationUtils.loadAnimation(menu_view.getContext(), R.anim.img_shake);
        SunCompData = (SunApplication) getActivity().getApplication();
        initlistViewMenu(container);
        getmenuData(false);
        return menu_view;
    }

    /**
     * Sets up the second drag list, whose adapter holds plain SunMenu items. Rows show the menu
     * icon in view mode, and a delete icon with a drag handle in edit mode. Tapping the icon
     * removes that item, except for the OfficialWS and ShopEx keys. The list is put in EditMode
     * and reports drops to drop().
     */
    private void initlistViewMove() {
        listViewMove = menu_view.findViewById(R.id.listViewMove);
        List<Object> items = new ArrayList<Object>();
        moveAdapter = new SunListAdapter(items) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = View.inflate(menu_view.getContext(), R.layout.main_listsub_item, null);
                    holder.mTextView = convertView.findViewById(R.id.content_lab);
                    holder.dImageView = convertView.findViewById(R.id.content_image);
                    holder.mImageView = convertView.findViewById(R.id.content_image_sub);
                    holder.itemlayout = convertView.findViewById(R.id.itemlayout);
                    holder.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);
                    holder.content_image_left_layout = convertView.findViewById(R.id.content_image_left_layout);
                    holder.content_image_left = convertView.findViewById(R.id.content_image_left);

                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                SunMenu _info = (SunMenu) moveAdapter.getItem(position);
                holder.mTextView.setText(_info.getLabel());
                // Reads the static listViewMode, so the row look follows design mode rather than
                // this list's own drag mode.
                if (listViewMode == ViewMode) {
                    holder.mImageView.setVisibility(View.VISIBLE);
                    holder.content_image_left_layout.setVisibility(View.GONE);
                    holder.dImageView.setImageBitmap(Common.change2Bitmap(menu_view.getContext(), _info.getPicSrc()));
                } else {
                    holder.dImageView.setImageResource(R.mipmap.delete_sel);
                    holder.mImageView.setVisibility(View.GONE);
                    holder.content_image_left_layout.setVisibility(View.VISIBLE);
                    holder.content_image_left.setImageResource(R.mipmap.part);
                }
                // Captured position: the listener removes whatever item sits at that position when
                // tapped, so it relies on the list not having changed since this bind.
                final int _posi = position;
                holder.dImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object toRemove = moveAdapter.getItem(_posi);
                        SunMenu menu = (SunMenu) toRemove;
                        // 官方網站  和 體驗房 不允許刪除
                        if (menu.getKey().equals("OfficialWS") || menu.getKey().equals("ShopEx")) {
                            return;
                        }
                        moveAdapter.getItem().remove(toRemove);
                        moveAdapter.notifyDataSetChanged();
                    }
                });
                return super.getView(position, convertView, parent);
            }
        };
        listViewMove.setAdapter(moveAdapter);
        listViewMove.setDropViewListener(this);
        // The move list always runs in drag mode.
        listViewMove.setMode(EditMode);
    }


    /**
     * Builds the main list and its adapter. Each adapter item is a row map. getView draws either a
     * panel title, when the key is found among grpItem values, or one row of one to four tiles,
     * choosing the sub-layout by vector size; a vector of any other size sets no tile layout. Tile
     * taps go through clickEvent, which plays a short press animation before opening the menu. The
     * optional mainTopView from the application becomes the list header.
     */
    private void initlistViewMenu(final ViewGroup container) {
        listViewMenu = menu_view.findViewById(R.id.listViewMenu);
        // The header is added before setAdapter is called at the end of this method.
        if (SunCompData.mainTopView != null) {
            listViewMenu.addHeaderView(SunCompData.mainTopView);
        }

        List<Object> items = new ArrayList<Object>();
        mAdapter = new SunListAdapter(items) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                final ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    // Inflated without a parent; the row layouts get explicit LayoutParams below.
                    convertView = View.inflate(menu_view.getContext(), R.layout.main_listsub_item, null);
                    //1个
                    holder.fl_menuone_item1 = convertView.findViewById(R.id.fl_menuone_item1);
                    //2个
                    holder.fl_menutwo_item1 = convertView.findViewById(R.id.fl_menutwo_item1);
                    holder.fl_menutwo_item2 = convertView.findViewById(R.id.fl_menutwo_item2);
                    //3个
                    holder.fl_menuthree_item1 = convertView.findViewById(R.id.fl_menuthree_item1);
                    holder.fl_menuthree_item2 = convertView.findViewById(R.id.fl_menuthree_item2);
                    holder.fl_menuthree_item3 = convertView.findViewById(R.id.fl_menuthree_item3);
                    //4个
                    holder.fl_menufour_item1 = convertView.findViewById(R.id.fl_menufour_item1);
                    holder.fl_menufour_item2 = convertView.findViewById(R.id.fl_menufour_item2);
                    holder.fl_menufour_item3 = convertView.findViewById(R.id.fl_menufour_item3);
                    holder.fl_menufour_item4 = convertView.findViewById(R.id.fl_menufour_item4);

                    //标题
                    holder.ll_item_title = convertView.findViewById(R.id.ll_item_title);
                    holder.group_item_title_tv = convertView.findViewById(R.id.group_item_title_tv);

                    holder.ll_item_num = convertView.findViewById(R.id.ll_item_num);
                    // Rows are viewHeight tall, the screen width divided by 3, minus 50 px.
                    holder.ll_item_num.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
                    //FrameLayout布局
                    holder.mTextView = convertView.findViewById(R.id.content_lab);
                    holder.dImageView = convertView.findViewById(R.id.content_image);
                    holder.mImageView = convertView.findViewById(R.id.content_image_sub);
                    holder.itemlayout = convertView.findViewById(R.id.itemlayout);
                    holder.content_itemlayout = convertView.findViewById(R.id.content_itemlayout);
                    holder.content_image_left_layout = convertView.findViewById(R.id.content_image_left_layout);
                    holder.content_image_left = convertView.findViewById(R.id.content_image_left);
                    holder.contact_unread_lab = convertView.findViewById(R.id.contact_unread_lab);

                    //3个一行的布局
                    holder.ll_item_num1 = convertView.findViewById(R.id.ll_item_num1);
                    holder.ll_item_num1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
                    //FrameLayout布局
                    holder.mTextView1 = convertView.findViewById(R.id.content_lab1);
                    holder.dImageView1 = convertView.findViewById(R.id.content_image1);
                    holder.content_image_left_layout1 = convertView.findViewById(R.id.content_image_left_layout1);
                    holder.content_image_left1 = convertView.findViewById(R.id.content_image_left1);
                    holder.contact_unread_lab1 = convertView.findViewById(R.id.contact_unread_lab1);
                    holder.mTextView2 = convertView.findViewById(R.id.content_lab2);
                    holder.dImageView2 = convertView.findViewById(R.id.content_image2);
                    holder.content_image_left_layout2 = convertView.findViewById(R.id.content_image_left_layout2);
                    holder.content_image_left2 = convertView.findViewById(R.id.content_image_left2);
                    holder.contact_unread_lab2 = convertView.findViewById(R.id.contact_unread_lab2);
                    holder.mTextView3 = convertView.findViewById(R.id.content_lab3);
                    holder.dImageView3 = convertView.findViewById(R.id.content_image3);
                    holder.content_image_left_layout3 = convertView.findViewById(R.id.content_image_left_layout3);
                    holder.content_image_left3 = convertView.findViewById(R.id.content_image_left3);
                    holder.contact_unread_lab3 = convertView.findViewById(R.id.contact_unread_lab3);
                    //2个一行的布局
                    holder.ll_item_num2 = convertView.findViewById(R.id.ll_item_num2);
                    holder.ll_item_num2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
                    //FrameLayout布局
                    holder.mTextView4 = convertView.findViewById(R.id.content_lab4);
                    holder.dImageView4 = convertView.findViewById(R.id.content_image4);
                    holder.content_image_left_layout4 = convertView.findViewById(R.id.content_image_left_layout4);
                    holder.content_image_left4 = convertView.findViewById(R.id.content_image_left4);
                    holder.contact_unread_lab4 = convertView.findViewById(R.id.contact_unread_lab4);
                    holder.mTextView5 = convertView.findViewById(R.id.content_lab5);
                    holder.dImageView5 = convertView.findViewById(R.id.content_image5);
                    holder.content_image_left_layout5 = convertView.findViewById(R.id.content_image_left_layout5);
                    holder.content_image_left5 = convertView.findViewById(R.id.content_image_left5);
                    holder.contact_unread_lab5 = convertView.findViewById(R.id.contact_unread_lab5);
                    //1个一行的布局
                    holder.ll_item_num3 = convertView.findViewById(R.id.ll_item_num3);
                    holder.ll_item_num3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
                    //FrameLayout布局
                    holder.mTextView6 = convertView.findViewById(R.id.content_lab6);
                    holder.dImageView6 = convertView.findViewById(R.id.content_image6);
                    holder.content_image_left_layout6 = convertView.findViewById(R.id.content_image_left_layout6);
                    holder.content_image_left6 = convertView.findViewById(R.id.content_image_left6);
                    holder.contact_unread_lab6 = convertView.findViewById(R.id.contact_unread_lab6);
                    //4个一行的布局
                    holder.ll_item_num4 = convertView.findViewById(R.id.ll_item_num4);
                    holder.ll_item_num4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
                    //FrameLayout布局
                    holder.mTextView7 = convertView.findViewById(R.id.content_lab7);
                    holder.dImageView7 = convertView.findViewById(R.id.content_image7);
                    holder.content_image_left_layout7 = convertView.findViewById(R.id.content_image_left_layout7);
                    holder.content_image_left7 = convertView.findViewById(R.id.content_image_left7);
                    holder.contact_unread_lab7 = convertView.findViewById(R.id.contact_unread_lab7);
                    holder.mTextView8 = convertView.findViewById(R.id.content_lab8);
                    holder.dImageView8 = convertView.findViewById(R.id.content_image8);
                    holder.content_image_left_layout8 = convertView.findViewById(R.id.content_image_left_layout8);
                    holder.content_image_left8 = convertView.findViewById(R.id.content_image_left8);
                    holder.contact_unread_lab8 = convertView.findViewById(R.id.contact_unread_lab8);

                    holder.mTextView9 = convertView.findViewById(R.id.content_lab9);
                    holder.dImageView9 = convertView.findViewById(R.id.content_image9);
                    holder.content_image_left_layout9 = convertView.findViewById(R.id.content_image_left_layout9);
                    holder.content_image_left9 = convertView.findViewById(R.id.content_image_left9);
                    holder.contact_unread_lab9 = convertView.findViewById(R.id.contact_unread_lab9);
                    holder.mTextView10 = convertView.findViewById(R.id.content_lab10);
                    holder.dImageView10 = convertView.findViewById(R.id.content_image10);
                    holder.content_image_left_layout10 = convertView.findViewById(R.id.content_image_left_layout10);
                    holder.content_image_left10 = convertView.findViewById(R.id.content_image_left10);
                    holder.contact_unread_lab10 = convertView.findViewById(R.id.contact_unread_lab10);
                    convertView.setTag(holder);

                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Height and padding are re-applied on every bind, not only on inflation, so
                // recycled views always carry the current values.
                holder.ll_item_num.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
                holder.ll_item_num1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
                holder.ll_item_num2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
                holder.ll_item_num3.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
                holder.ll_item_num4.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight));
                holder.ll_item_num.setPadding(10, 10, 2, 0);
                holder.ll_item_num1.setPadding(10, 10, 2, 0);
                holder.ll_item_num2.setPadding(10, 10, 2, 0);
                holder.ll_item_num3.setPadding(10, 10, 2, 0);
                holder.ll_item_num4.setPadding(10, 10, 2, 0);

                // getView expects every mAdapter item to be a HashMap row; a plain SunMenu item in
                // mAdapter would fail this cast.
                HashMap<String, Object> listObj = (HashMap<String, Object>) mAdapter.getItem(position);
                if (listObj != null && listObj.size() > 0) {
                    for (Map.Entry<String, Object> entry : listObj.entrySet()) {
                        String key = entry.getKey();
                        // The base row layout is hidden for every row map; only the numbered
                        // layouts show tiles.
                        holder.ll_item_num.setVisibility(View.GONE);
                        // A title entry draws the group header and returns at once, skipping any
                        // other entries of the same map.
                        if (grpItem.containsValue(key)) {
                            ShowTitle(holder, entry);
                            return convertView;
                        } else {
                            //在此进行隐藏操作以免影响上面图标的布局
                            holder.ll_item_title.setVisibility(View.GONE);
                            holder.ll_item_title.setVisibility(View.GONE);
                        }
                        // This local sunVector hides the static field of the same name and holds
                        // this row's tiles.
                        Vector<Object> sunVector = (Vector<Object>) entry.getValue();
                        if (sunVector != null && sunVector.size() > 0) {
                            int count = sunVector.size();
                            // i is the tile's slot within the row; each count branch binds slot i
                            // to its own frame and views.
                            for (int i = 0; i < count; i++) {
                                Object obj = sunVector.get(i);
                                if (obj instanceof SunMenu) {
                                    final SunMenu _info = (SunMenu) obj;
                                    Bitmap mBitmap = null;
                                    // A key missing from iconCache leaves mBitmap null, so the
                                    // tile draws without an icon.
                                    if (iconCache != null && iconCache.containsKey(_info.getKey())) {
                                        mBitmap = iconCache.get(_info.getKey());
                                    }
                                    // Colour index is Menu_Mod % 4: Menu_Mod 6 gives 2
                                    // (main_green). A negative Menu_Mod gives a negative remainder
                                    // and falls back to index 0 (main_red).
                                    int sColorResId = menuBgColor[0];
                                    int sindex = _info.getMenu_Mod() % menuBgColor.length;
                                    if (sindex > 0 && sindex < menuBgColor.length) {
                                        sColorResId = menuBgColor[sindex];
                                    }
                                    // Four tiles: only ll_item_num4 is shown, and slots 0 to 3
                                    // bind to fl_menufour_item1 to 4, with text, icon, left-layout
                                    // and badge views numbered 7 to 10.
                                    if (count == 4) {
                                        //1 只显示该显示的分组,其它不显示
                                        holder.ll_item_num1.setVisibility(View.GONE);
                                        holder.ll_item_num2.setVisibility(View.GONE);
                                        holder.ll_item_num3.setVisibility(View.GONE);
                                        holder.ll_item_num4.setVisibility(View.VISIBLE);
                                        //2布局填充数据
                                        if (i == 0) {
                                            holder.fl_menufour_item1.setBackgroundResource(sColorResId);
                                            // The frame is stored as its own tag so clickEvent can
                                            // read it back from the clicked view.
                                            holder.fl_menufour_item1.setTag(holder.fl_menufour_item1);
                                            holder.fl_menufour_item1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
                                                    clickEvent(arg0, _info);
                                                }
                                            });
                                            // In drag mode (the list's own mode) the tile shakes
                                            // and is disabled so taps do not open it.
                                            // clearAnimation first stops any shake left on this
                                            // recycled view from an earlier bind.
                                            if (listViewMenu.getMode() == EditMode) {
                                                // 其他情况图片闪烁
                                                shake.reset();
                                                shake.setFillAfter(true);
                                                holder.fl_menufour_item1.clearAnimation();
                                                holder.fl_menufour_item1.startAnimation(shake);
                                                holder.fl_menufour_item1.setEnabled(false);
                                            } else {
                                                holder.fl_menufour_item1.clearAnimation();
                                                holder.fl_menufour_item1.setEnabled(true);
                                            }

                                            holder.mTextView7.setText(_info.getLabel());
                                            // The left drag-handle layout is hidden for every tile
                                            // of the main list.
                                            holder.content_image_left_layout7.setVisibility(View.GONE);
                                            holder.dImageView7.setImageBitmap(mBitmap);
                                            // Badge rule: counts 1 to 99 go through
                                            // Common.parseUnreadCount, 100 and above show "99+" at
                                            // text size 10, and 0 or less hide the badge while
                                            // keeping its space (INVISIBLE).
                                            int unreadCout = _info.getLink_Count();
                                            if (unreadCout > 0) {
                                                if (unreadCout >= 100) {
                                                    holder.contact_unread_lab7.setTextSize(10);
                                                    holder.contact_unread_lab7.setText("99+");
                                                } else {
                                                    holder.contact_unread_lab7.setText(Common
                                                            .parseUnreadCount(menu_view.getContext(), unreadCout));
                                                }
                                                holder.contact_unread_lab7.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.contact_unread_lab7.setVisibility(View.INVISIBLE);
                                            }
                                            // In design mode the icon becomes a delete button. It
                                            // removes the whole row item at this position from the
                                            // adapter, with every tile in that row, not just this
                                            // tile.
                                            if (isEditMode()) {
                                                final int _posi = position;
                                                holder.dImageView7.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Object toRemove = mAdapter.getItem(_posi);
                                                        mAdapter.getItem().remove(toRemove);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }
                                        // Second of four: fl_menufour_item2 with the views
                                        // numbered 8, bound the same way as the first slot.
                                        if (i == 1) {
                                            holder.fl_menufour_item2.setBackgroundResource(sColorResId);
                                            holder.fl_menufour_item2.setTag(holder.fl_menufour_item2);
                                            holder.fl_menufour_item2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
                                                    clickEvent(arg0, _info);
                                                }
                                            });
                                            if (listViewMenu.getMode() == EditMode) {
                                                // 其他情况图片闪烁
                                                shake.reset();
                                                shake.setFillAfter(true);
                                                holder.fl_menufour_item2.clearAnimation();
                                                holder.fl_menufour_item2.startAnimation(shake);
                                                holder.fl_menufour_item2.setEnabled(false);
                                            } else {
                                                holder.fl_menufour_item2.clearAnimation();
                                                holder.fl_menufour_item2.setEnabled(true);

                                            }
                                            // Label, icon and badge for slot 1 of the four-tile
                                            // row use the views numbered 8.
                                            holder.mTextView8.setText(_info.getLabel());
                                            holder.content_image_left_layout8.setVisibility(View.GONE);
                                            holder.dImageView8.setImageBitmap(mBitmap);
                                            int unreadCout = _info.getLink_Count();
                                            if (unreadCout > 0) {
                                                if (unreadCout >= 100) {
                                                    holder.contact_unread_lab8.setTextSize(10);
                                                    holder.contact_unread_lab8.setText("99+");
                                                } else {
                                                    holder.contact_unread_lab8.setText(Common
                                                            .parseUnreadCount(menu_view.getContext(), unreadCout));
                                                }
                                                holder.contact_unread_lab8.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.contact_unread_lab8.setVisibility(View.INVISIBLE);
                                            }
                                            if (isEditMode()) {
                                                final int _posi = position;
                                                holder.dImageView8.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Object toRemove = mAdapter.getItem(_posi);
                                                        mAdapter.getItem().remove(toRemove);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }
                                        // Third of four: fl_menufour_item3 with the views numbered
                                        // 9.
                                        if (i == 2) {
                                            holder.fl_menufour_item3.setBackgroundResource(sColorResId);
                                            holder.fl_menufour_item3.setTag(holder.fl_menufour_item3);
                                            holder.fl_menufour_item3.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
                                                    clickEvent(arg0, _info);
                                                }
                                            });
                                            if (listViewMenu.getMode() == EditMode) {
                                                // 其他情况图片闪烁
                                                shake.reset();
                                                shake.setFillAfter(true);
                                                holder.fl_menufour_item3.clearAnimation();
                                                holder.fl_menufour_item3.startAnimation(shake);
                                                holder.fl_menufour_item3.setEnabled(false);
                                            } else {
                                                holder.fl_menufour_item3.clearAnimation();
                                                holder.fl_menufour_item3.setEnabled(true);
                                            }
                                            // Label, icon and badge for slot 2 of the four-tile
                                            // row use the views numbered 9.
                                            holder.mTextView9.setText(_info.getLabel());
                                            holder.content_image_left_layout9.setVisibility(View.GONE);
                                            holder.dImageView9.setImageBitmap(mBitmap);
                                            int unreadCout = _info.getLink_Count();
                                            if (unreadCout > 0) {
                                                if (unreadCout >= 100) {
                                                    holder.contact_unread_lab9.setTextSize(10);
                                                    holder.contact_unread_lab9.setText("99+");
                                                } else {
                                                    holder.contact_unread_lab9.setText(Common
                                                            .parseUnreadCount(menu_view.getContext(), unreadCout));
                                                }
                                                holder.contact_unread_lab9.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.contact_unread_lab9.setVisibility(View.INVISIBLE);
                                            }
                                            if (isEditMode()) {
                                                final int _posi = position;
                                                holder.dImageView9.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Object toRemove = mAdapter.getItem(_posi);
                                                        mAdapter.getItem().remove(toRemove);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }
                                        // Fourth of four: fl_menufour_item4 with the views
                                        // numbered 10.
                                        if (i == 3) {
                                            holder.fl_menufour_item4.setBackgroundResource(sColorResId);
                                            holder.fl_menufour_item4.setTag(holder.fl_menufour_item4);
                                            holder.fl_menufour_item4.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
                                                    clickEvent(arg0, _info);
                                                }
                                            });
                                            if (listViewMenu.getMode() == EditMode) {
                                                // 其他情况图片闪烁
                                                shake.reset();
                                                shake.setFillAfter(true);
                                                holder.fl_menufour_item4.clearAnimation();
                                                holder.fl_menufour_item4.startAnimation(shake);
                                                holder.fl_menufour_item4.setEnabled(false);
                                            } else {
                                                holder.fl_menufour_item4.clearAnimation();
                                                holder.fl_menufour_item4.setEnabled(true);
                                            }
                                            // Label, icon and badge for slot 3 of the four-tile
                                            // row use the views numbered 10.
                                            holder.mTextView10.setText(_info.getLabel());
                                            holder.content_image_left_layout10.setVisibility(View.GONE);
                                            holder.dImageView10.setImageBitmap(mBitmap);
                                            int unreadCout = _info.getLink_Count();
                                            if (unreadCout > 0) {
                                                if (unreadCout >= 100) {
                                                    holder.contact_unread_lab10.setTextSize(10);
                                                    holder.contact_unread_lab10.setText("99+");
                                                } else {
                                                    holder.contact_unread_lab10.setText(Common
                                                            .parseUnreadCount(menu_view.getContext(), unreadCout));
                                                }
                                                holder.contact_unread_lab10.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.contact_unread_lab10.setVisibility(View.INVISIBLE);
                                            }
                                            if (isEditMode()) {
                                                final int _posi = position;
                                                holder.dImageView10.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Object toRemove = mAdapter.getItem(_posi);
                                                        mAdapter.getItem().remove(toRemove);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    // Three tiles: only ll_item_num1 is shown, and slots 0 to 2
                                    // bind to fl_menuthree_item1 to 3 and the views numbered 1 to
                                    // 3.
                                    if (count == 3) {
                                        // 显示3个
                                        holder.ll_item_num2.setVisibility(View.GONE);
                                        holder.ll_item_num3.setVisibility(View.GONE);
                                        holder.ll_item_num4.setVisibility(View.GONE);
                                        holder.ll_item_num1.setVisibility(View.VISIBLE);
                                        if (i == 0) {
                                            holder.fl_menuthree_item1.setBackgroundResource(sColorResId);
                                            holder.fl_menuthree_item1.setTag(holder.fl_menuthree_item1);
                                            holder.fl_menuthree_item1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
                                                    clickEvent(arg0, _info);
                                                }
                                            });
                                            if (listViewMenu.getMode() == EditMode) {
                                                // 其他情况图片闪烁
                                                shake.reset();
                                                shake.setFillAfter(true);
                                                holder.fl_menuthree_item1.clearAnimation();
                                                holder.fl_menuthree_item1.startAnimation(shake);
                                                holder.fl_menuthree_item1.setEnabled(false);
                                            } else {
                                                holder.fl_menuthree_item1.clearAnimation();
                                                holder.fl_menuthree_item1.setEnabled(true);
                                            }
                                            // Label, icon and badge for slot 0 of the three-tile
                                            // row use the views numbered 1.
                                            holder.mTextView1.setText(_info.getLabel());
                                            holder.content_image_left_layout1.setVisibility(View.GONE);
                                            holder.dImageView1.setImageBitmap(mBitmap);
                                            int unreadCout = _info.getLink_Count();
                                            if (unreadCout > 0) {
                                                if (unreadCout >= 100) {
                                                    holder.contact_unread_lab1.setTextSize(10);
                                                    holder.contact_unread_lab1.setText("99+");
                                                } else {
                                                    holder.contact_unread_lab1.setText(Common
                                                            .parseUnreadCount(menu_view.getContext(), unreadCout));
                                                }
                                                holder.contact_unread_lab1.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.contact_unread_lab1.setVisibility(View.INVISIBLE);
                                            }
                                            if (isEditMode()) {
                                                final int _posi = position;
                                                holder.dImageView1.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Object toRemove = mAdapter.getItem(_posi);
                                                        mAdapter.getItem().remove(toRemove);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }
                                        // Second of three: fl_menuthree_item2 with the views
                                        // numbered 2.
                                        if (i == 1) {
                                            holder.fl_menuthree_item2.setBackgroundResource(sColorResId);
                                            holder.fl_menuthree_item2.setTag(holder.fl_menuthree_item2);
                                            holder.fl_menuthree_item2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
                                                    clickEvent(arg0, _info);
                                                }
                                            });
                                            if (listViewMenu.getMode() == EditMode) {
                                                // 其他情况图片闪烁
                                                shake.reset();
                                                shake.setFillAfter(true);
                                                holder.fl_menuthree_item2.clearAnimation();
                                                holder.fl_menuthree_item2.startAnimation(shake);
                                                holder.fl_menuthree_item2.setEnabled(false);
                                            } else {
                                                holder.fl_menuthree_item2.clearAnimation();
                                                holder.fl_menuthree_item2.setEnabled(true);
                                            }
                                            // Label, icon and badge for slot 1 of the three-tile
                                            // row use the views numbered 2.
                                            holder.mTextView2.setText(_info.getLabel());
                                            holder.content_image_left_layout2.setVisibility(View.GONE);
                                            holder.dImageView2.setImageBitmap(mBitmap);
                                            int unreadCout = _info.getLink_Count();
                                            if (unreadCout > 0) {
                                                if (unreadCout >= 100) {
                                                    holder.contact_unread_lab2.setTextSize(10);
                                                    holder.contact_unread_lab2.setText("99+");
                                                } else {
                                                    holder.contact_unread_lab2.setText(Common
                                                            .parseUnreadCount(menu_view.getContext(), unreadCout));
                                                }
                                                holder.contact_unread_lab2.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.contact_unread_lab2.setVisibility(View.INVISIBLE);
                                            }
                                            if (isEditMode()) {
                                                final int _posi = position;
                                                holder.dImageView2.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Object toRemove = mAdapter.getItem(_posi);
                                                        mAdapter.getItem().remove(toRemove);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }
                                        // Third of three: fl_menuthree_item3 with the views
                                        // numbered 3.
                                        if (i == 2) {
                                            holder.fl_menuthree_item3.setBackgroundResource(sColorResId);
                                            holder.fl_menuthree_item3.setTag(holder.fl_menuthree_item3);
                                            holder.fl_menuthree_item3.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
                                                    clickEvent(arg0, _info);
                                                }
                                            });
                                            if (listViewMenu.getMode() == EditMode) {
                                                // 其他情况图片闪烁
                                                shake.reset();
                                                shake.setFillAfter(true);
                                                holder.fl_menuthree_item3.clearAnimation();
                                                holder.fl_menuthree_item3.startAnimation(shake);
                                                holder.fl_menuthree_item3.setEnabled(false);
                                            } else {
                                                holder.fl_menuthree_item3.clearAnimation();
                                                holder.fl_menuthree_item3.setEnabled(true);
                                            }
                                            // Label, icon and badge for slot 2 of the three-tile
                                            // row use the views numbered 3.
                                            holder.mTextView3.setText(_info.getLabel());
                                            holder.content_image_left_layout3.setVisibility(View.GONE);
                                            holder.dImageView3.setImageBitmap(mBitmap);
                                            int unreadCout = _info.getLink_Count();
                                            if (unreadCout > 0) {
                                                if (unreadCout >= 100) {
                                                    holder.contact_unread_lab3.setTextSize(10);
                                                    holder.contact_unread_lab3.setText("99+");
                                                } else {
                                                    holder.contact_unread_lab3.setText(Common
                                                            .parseUnreadCount(menu_view.getContext(), unreadCout));
                                                }
                                                holder.contact_unread_lab3.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.contact_unread_lab3.setVisibility(View.INVISIBLE);
                                            }
                                            if (isEditMode()) {
                                                final int _posi = position;
                                                holder.dImageView3.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Object toRemove = mAdapter.getItem(_posi);
                                                        mAdapter.getItem().remove(toRemove);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    // Two tiles: only ll_item_num2 is shown, and slots 0 and 1
                                    // bind to fl_menutwo_item1 and 2 with the views numbered 4 and
                                    // 5.
                                    if (count == 2) {
                                        holder.ll_item_num1.setVisibility(View.GONE);
                                        holder.ll_item_num3.setVisibility(View.GONE);
                                        holder.ll_item_num4.setVisibility(View.GONE);
                                        holder.ll_item_num2.setVisibility(View.VISIBLE);
                                        if (i == 0) {
                                            holder.fl_menutwo_item1.setBackgroundResource(sColorResId);
                                            holder.fl_menutwo_item1.setTag(holder.fl_menutwo_item1);
                                            holder.fl_menutwo_item1.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
                                                    clickEvent(arg0, _info);
                                                }
                                            });
                                            if (listViewMenu.getMode() == EditMode) {
                                                // 其他情况图片闪烁
                                                shake.reset();
                                                shake.setFillAfter(true);
                                                holder.fl_menutwo_item1.clearAnimation();
                                                holder.fl_menutwo_item1.startAnimation(shake);
                                                holder.fl_menutwo_item1.setEnabled(false);
                                            } else {
                                                holder.fl_menutwo_item1.clearAnimation();
                                                holder.fl_menutwo_item1.setEnabled(true);
                                            }
                                            // Label, icon and badge for slot 0 of the two-tile row
                                            // use the views numbered 4.
                                            holder.mTextView4.setText(_info.getLabel());
                                            holder.content_image_left_layout4.setVisibility(View.GONE);
                                            holder.dImageView4.setImageBitmap(mBitmap);
                                            int unreadCout = _info.getLink_Count();
                                            if (unreadCout > 0) {
                                                if (unreadCout >= 100) {
                                                    holder.contact_unread_lab4.setTextSize(10);
                                                    holder.contact_unread_lab4.setText("99+");
                                                } else {
                                                    holder.contact_unread_lab4.setText(Common
                                                            .parseUnreadCount(menu_view.getContext(), unreadCout));
                                                }
                                                holder.contact_unread_lab4.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.contact_unread_lab4.setVisibility(View.INVISIBLE);
                                            }
                                            if (isEditMode()) {
                                                final int _posi = position;
                                                holder.dImageView4.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Object toRemove = mAdapter.getItem(_posi);
                                                        mAdapter.getItem().remove(toRemove);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }
                                        // Second of two: fl_menutwo_item2 with the views numbered
                                        // 5.
                                        if (i == 1) {
                                            holder.fl_menutwo_item2.setBackgroundResource(sColorResId);
                                            holder.fl_menutwo_item2.setTag(holder.fl_menutwo_item2);
                                            holder.fl_menutwo_item2.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View arg0) {
                                                    clickEvent(arg0, _info);
                                                }
                                            });
                                            if (listViewMenu.getMode() == EditMode) {
                                                // 其他情况图片闪烁
                                                shake.reset();
                                                shake.setFillAfter(true);
                                                holder.fl_menutwo_item2.clearAnimation();
                                                holder.fl_menutwo_item2.startAnimation(shake);
                                                holder.fl_menutwo_item2.setEnabled(false);
                                            } else {
                                                holder.fl_menutwo_item2.clearAnimation();
                                                holder.fl_menutwo_item2.setEnabled(true);
                                            }
                                            // Label, icon and badge for slot 1 of the two-tile row
                                            // use the views numbered 5.
                                            holder.mTextView5.setText(_info.getLabel());
                                            holder.content_image_left_layout5.setVisibility(View.GONE);
                                            holder.dImageView5.setImageBitmap(mBitmap);
                                            int unreadCout = _info.getLink_Count();
                                            if (unreadCout > 0) {
                                                if (unreadCout >= 100) {
                                                    holder.contact_unread_lab5.setTextSize(10);
                                                    holder.contact_unread_lab5.setText("99+");
                                                } else {
                                                    holder.contact_unread_lab5.setText(Common
                                                            .parseUnreadCount(menu_view.getContext(), unreadCout));
                                                }
                                                holder.contact_unread_lab5.setVisibility(View.VISIBLE);
                                            } else {
                                                holder.contact_unread_lab5.setVisibility(View.INVISIBLE);
                                            }
                                            if (isEditMode()) {
                                                final int _posi = position;
                                                holder.dImageView5.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Object toRemove = mAdapter.getItem(_posi);
                                                        mAdapter.getItem().remove(toRemove);
                                                        mAdapter.notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                        }
                                    }
                                    // One tile: only ll_item_num3 is shown, with fl_menuone_item1
                                    // and the views numbered 6; no slot test is needed because the
                                    // only index is 0.
                                    if (count == 1) {
                                        holder.ll_item_num1.setVisibility(View.GONE);
                                        holder.ll_item_num2.setVisibility(View.GONE);
                                        holder.ll_item_num4.setVisibility(View.GONE);
                                        holder.ll_item_num3.setVisibility(View.VISIBLE);
                                        holder.fl_menuone_item1.setBackgroundResource(sColorResId);
                                        holder.fl_menuone_item1.setTag(holder.fl_menuone_item1);
                                        holder.fl_menuone_item1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                clickEvent(arg0, _info);
                                            }
                                        });

                                        if (listViewMenu.getMode() == EditMode) {
                                            // 其他情况图片闪烁
                                            shake.reset();
                                            shake.setFillAfter(true);
                                            holder.fl_menuone_item1.clearAnimation();
                                            holder.fl_menuone_item1.startAnimation(shake);
                                            holder.fl_menuone_item1.setEnabled(false);
                                        } else {
                                            holder.fl_menuone_item1.clearAnimation();
                                            holder.fl_menuone_item1.setEnabled(true);
                                        }

                                        // Label, icon and badge for the single tile use the views
                                        // numbered 6.
                                        holder.mTextView6.setText(_info.getLabel());
                                        holder.content_image_left_layout6.setVisibility(View.GONE);
                                        holder.dImageView6.setImageBitmap(mBitmap);
                                        int unreadCout = _info.getLink_Count();
                                        if (unreadCout > 0) {
                                            if (unreadCout >= 100) {
                                                holder.contact_unread_lab6.setTextSize(10);
                                                holder.contact_unread_lab6.setText("99+");
                                            } else {
                                                holder.contact_unread_lab6.setText(Common
                                                        .parseUnreadCount(menu_view.getContext(), unreadCout));
                                            }
                                            holder.contact_unread_lab6.setVisibility(View.VISIBLE);
                                        } else {
                                            holder.contact_unread_lab6.setVisibility(View.INVISIBLE);
                                        }
                                        if (isEditMode()) {
                                            final int _posi = position;
                                            holder.dImageView6.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Object toRemove = mAdapter.getItem(_posi);
                                                    mAdapter.getItem().remove(toRemove);
                                                    mAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // An empty or null row map hides the title and the four tile layouts, so an
                    // emptied row keeps its list position but shows nothing.
                    holder.ll_item_title.setVisibility(View.GONE);
                    holder.ll_item_num2.setVisibility(View.GONE);
                    holder.ll_item_num3.setVisibility(View.GONE);
                    holder.ll_item_num1.setVisibility(View.GONE);
                    holder.ll_item_num4.setVisibility(View.GONE);

                }

                return super.getView(position, convertView, parent);
            }

            // Plays a 300 ms scale from 1.0 to 0.99 around the tile's centre, then opens the menu
            // through CallMenu.callforkey only when the animation ends, followed by
            // destoryFingerTouch on the list. setSingleClick runs first. Any exception is printed
            // and the tap is dropped.
            private void clickEvent(View arg0, final SunMenu _info) {
                try {
                    if (listViewMenu != null) {
                        listViewMenu.setSingleClick();
                    }
                    // getView stored each frame as its own tag, so this cast yields the tapped
                    // frame.
                    final FrameLayout mFrameLayout = (FrameLayout) arg0.getTag();
                    mFrameLayout.invalidate();
                    mFrameLayout.setDrawingCacheEnabled(true);
                    ScaleAnimation animation = new ScaleAnimation(
                            1.0f, 0.99f,
                            1.0f, 0.99f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(300);
                    AnimationSet moveAnimationSet = new AnimationSet(true);
                    // With fillAfter false the tile returns to full size once the animation ends.
                    moveAnimationSet.setFillAfter(false);
                    moveAnimationSet.addAnimation(animation);
                    mFrameLayout.startAnimation(moveAnimationSet);
                    // The listener is attached right after startAnimation; the animation only
                    // advances on later frames, so its end callback still arrives.
                    moveAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            CallMenu.callforkey((Main) getActivity(), menu_view.getContext(), _info);
                            if (listViewMenu != null) {
                                listViewMenu.destoryFingerTouch();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Draws a group header row. The title is the last String in the entry's vector, or
            // empty if there is none. Tapping the header calls the activity's callMenu_Setting
            // when the entry key is a title value other than grpItem.get(4). All tile layouts of
            // the row are hidden.
            private void ShowTitle(ViewHolder holder, Entry<String, Object> entry) {
                Vector<Object> vectory = (Vector<Object>) entry.getValue();
                String titleName = "";
                for (Object obj : vectory) {
                    if (obj instanceof String) {
                        String grpTitle = (String) obj;
                        titleName = grpTitle;
                    }
                }
                holder.group_item_title_tv.setText(titleName);
                final String entryKey = entry.getKey();
                // 进入设定画面
                holder.ll_item_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (grpItem.containsValue(entryKey) && !entryKey.equals(grpItem.get(4))) {
                            Main _main = (Main) getActivity();
                            _main.callMenu_Setting();
                        }
                        if (grpItem.containsValue(entryKey) && entryKey.equals(grpItem.get(4))) {
                            Main _main = (Main) getActivity();
                        }
                    }
                });
                holder.ll_item_num2.setVisibility(View.GONE);
                holder.ll_item_num3.setVisibility(View.GONE);
                holder.ll_item_num1.setVisibility(View.GONE);
                holder.ll_item_num4.setVisibility(View.GONE);
            }
        };
        listViewMenu.setAdapter(mAdapter);
        listViewMenu.setDropViewListener(this);
        // The main list starts in view (non-drag) mode and reports drops to this fragment.
        listViewMenu.setMode(ViewMode);
    }

    /**
     * 比较器,重写comparator中的compare()，给按照key升序排列提供便利
     */
    public Map<Integer, Object> sortMapByKey(Map<Integer, Object> oriMap) {
        // Returns null, not an empty map, for null or empty input; getCategoryObjectMap passes
        // that null on to its callers.
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<Integer, Object> sortedMap = new TreeMap<Integer, Object>(new Comparator<Integer>() {

            @Override
            public int compare(Integer key1, Integer key2) {
                // getInt reads the leading digits of the key's decimal form, so keys 0, 1, 2 sort
                // ascending, while any negative key (leading '-') counts as 0.
                int intKey1 = 0, intKey2 = 0;
                try {
                    intKey1 = getInt(key1);
                    intKey2 = getInt(key2);
                } catch (Exception e) {
                    intKey1 = 0;
                }
                return intKey1 - intKey2;
            }
        });

        // TreeMap merges keys that compare equal, so two negative keys would collapse into one
        // entry.
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

    // 取当前面板的数字
    private int getInt(int str) {
        // Example: 12 becomes "12" and returns 12; -3 becomes "-3", which has no leading digit,
        // and returns 0.
        int i = 0;
        try {
            Pattern p = Pattern.compile("^\\d+");
            Matcher m = p.matcher(String.valueOf(str));
            if (m.find()) {
                i = Integer.valueOf(m.group());
            }
            return i;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Fills mAdapter from local data and starts the server sync. When the store has rows, the
     * selected ("T") menus are laid out. Otherwise menuXmlList serves as the default set: it is
     * indexed, saved to the store, and its default menus the user may run are laid out. Unless
     * isLoadByUserDef is true, menuXmlList is first reloaded from initData, and at the end the
     * stored MENU_MODEL stamp is passed to the activity's Exec_Attn_getMenu_Index. Every call also
     * requests the encoded password used for login-parameter type 4.
     */
    private void getmenuData(final boolean isLoadByUserDef) {
        mAdapter.getItem().clear();
        // When getLanguageSetting returns true for the current language id, every stored menu is
        // cleared, so the empty-store branch below runs, and the language id is saved.
        if (SharedPreferenceUtils.getLanguageSetting(SunCompData.getApplicationContext(), Common.getLanguageID())) {
            SunMenuManager.getManage(SunCompData.getSQLHelper()).clearAllData();
            SharedPreferenceUtils.saveLanguageSetting(SunCompData.getApplicationContext(), Common.getLanguageID());
        }
        if (!isLoadByUserDef) {
            // 获取所有的主菜单
            menuXmlList = SunMenuManager.getManage(SunCompData.getSQLHelper()).initData(SunCompData.getApplicationContext());
        }

        // 获取主菜单
        if (menuXmlList != null && menuXmlList.size() > 0) {
            // Store has rows: show the saved selection.
            if (SunMenuManager.getManage(SunCompData.getSQLHelper()).getCount() > 0) {
                List<Object> menuList = SunMenuManager.getManage(SunCompData.getSQLHelper()).getAllMenu("T");
                Map<Integer, Object> map = new HashMap<Integer, Object>();
                // 有数据时候
                if (menuList != null && menuList.size() > 0) {
                    // CaculateModeSize, called inside, sorts menuList in place by Menu_Mod, so the
                    // loop below visits menus panel by panel.
                    map = getCategoryObjectMap(menuList);

                    for (int i = 0; i <= menuList.size() - 1; i++) {
                        SunMenu menuobj = (SunMenu) menuList.get(i);
                        // Groups get the group icon and are marked default and enabled in memory;
                        // only selected groups are placed.
                        if (menuobj.getMenu_Type() == 2) {
                            menuobj.setPicSrc("mipmap/menu_group");
                            menuobj.setIsDefault(true);
                            menuobj.setIsDisable(false);
                            if (menuobj.getIsSelect())
                                modelSpit(map, menuobj);
                        } else {
                            // Other menus are placed if the user may run them, whatever their
                            // selection; otherwise only a selected link (type 1) is placed.
                            if (Common.canRunMod_No(getActivity(), menuobj.getKey())) {
                                modelSpit(map, menuobj);
                            } else {
                                if ((menuobj.getIsSelect() && menuobj.getMenu_Type() == 2)
                                        || (menuobj.getIsSelect() && menuobj.getMenu_Type() == 1)) {
                                    modelSpit(map, menuobj);
                                }
                            }
                        }
                    }
                    ModelMenu(map, mAdapter);
                }
            } else {
                // Empty store: first layout built from the definitions.
                Map<Integer, Object> map = new HashMap<Integer, Object>();
                if (menuXmlList != null && menuXmlList.size() > 0) {
                    map = getCategoryObjectMap(menuXmlList);
                    // 保存到本地的数据库
                    List<Object> defaultList = new ArrayList<Object>();
                    int listSize = menuXmlList.size();
                    for (int i = 0; i < listSize; i++) {
                        SunMenu menuobj = (SunMenu) menuXmlList.get(i);
                        SunMenu oldObj = getSunMenu(menuobj, menuXmlList);
                        if (oldObj != null) {
                            menuobj.setLabel(oldObj.getLabel());
                        }
                        // Index follows list order, and the panel number is parsed from the mod
                        // string, for example "SUN3" gives 2.
                        menuobj.setMenu_Index(i);
                        String modStr = menuobj.getMod();
                        if (!TextUtils.isEmpty(modStr)) {
                            menuobj.setMenu_Mod(procMenuMod(modStr));
                        }
                        // Selection starts equal to the default flag and every definition is
                        // saved, but only default menus the user may run are laid out now.
                        if (menuobj.getIsDefault()) {
                            menuobj.setIsSelect(true);
                        } else {
                            menuobj.setIsSelect(false);
                        }
                        defaultList.add(menuobj);
                        // 获取当前用户拥有权限的默认主菜单
                        if (Common.canRunMod_No(getActivity(), menuobj.getKey()) && menuobj.getIsDefault()) {
                            modelSpit(map, menuobj);
                        }
                    }
                    if (defaultList.size() > 0) {
                        SunMenuManager.getManage(SunCompData.getSQLHelper()).saveAllMenuList(defaultList, false);
                    }
                    ModelMenu(map, mAdapter);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // User-defined reloads do not start the server sync.
        if (!isLoadByUserDef) {
            Main _main = (Main) getActivity();
            if (_main != null) {
                String upDate = SunMenuManager.getManage(SunCompData.getSQLHelper())
                        .getLastUpdate(EMenuType.MENU_MODEL.getVal());
                _main.Exec_Attn_getMenu_Index(upDate);
            }
        }
        // Runs on every call; the reply reaches enCodeStr through handler.
        encryptionStr(SunCompData.Pub_CompInfo.getUserPassWord());
    }

    private SunMenu getSunMenu(SunMenu menuobj, List<Object> menuXmlList) {
        if (menuXmlList != null && menuobj != null) {
            int listSize = menuXmlList.size();
            for (int i = 0; i < listSize; i++) {
                SunMenu menu = (SunMenu) menuXmlList.get(i);
            }
        }
        return null;
    }

    /**
     * 通过对主菜单的分类计算面板数量，并为每个面板建立一个空的分组
     */
    private Map<Integer, Object> getCategoryObjectMap(List<Object> menuList) {
        // Example: menus in "SUN1" and "SUN3" give ModSize 2 and keys 0 and 1, which subItem maps
        // to "SUN1" and "SUN3"; panel keys are positions among the mods present, not the numbers
        // in the names.
        ModSize = CaculateModeSize(menuList);
        Map<Integer, Object> map = new HashMap<Integer, Object>(ModSize);
        for (int i = 0; i < ModSize; i++) {
            Vector<Object> vector = new Vector<Object>();
            map.put(i, vector);
        }
        // Returned as a key-ordered TreeMap so panels are walked 0, 1, 2 and so on; with no menus
        // ModSize is 0 and the result is null.
        map = sortMapByKey(map);
        return map;
    }

    /**
     * Restores the default layout. isReset is set before the request so its reply rebuilds from
     * initData; then the list leaves drag mode, and an empty layout ("[]" as Data) is sent to the
     * server.
     */
    public void resetModel(final SunImageButton SetupBtn, final SunImageButton BackBtn, TextView rightTextView) {
        isReset = true;
        List<Object> defaultList = new ArrayList<Object>();
        checkLongEdit(SetupBtn, BackBtn, rightTextView);
        ExecAttn_saveMenu_Index(defaultList);
    }

    /**
     * Leaves drag mode without sending the order, redraws so tiles stop shaking, and restores the
     * title buttons for view mode.
     */
    public void checkLongEdit(final SunImageButton SetupBtn, final SunImageButton BackBtn, TextView rightTextView) {
        if (listViewMenu != null) {
            listViewMenu.setMode(ViewMode);
        }
        refreshView();
        SetupBtn.setVisibility(View.VISIBLE);
        rightTextView.setVisibility(View.GONE);
        BackBtn.setText(getString(R.string.patrol_disgin));
        BackBtn.setTextColor(Common.getColor(getActivity(), R.color.white));
    }

    /**
     * 计算面板的数量
     */
    private int CaculateModeSize(List<Object> menuXmlList) {
        // Sorts the caller's list in place by Menu_Mod, so callers see the new order afterwards.
        Collections.sort(menuXmlList, new Comparator<Object>() {

            @Override
            public int compare(Object lhs, Object rhs) {
                SunMenu lh1Menu = (SunMenu) lhs;
                SunMenu rhsMenu = (SunMenu) rhs;
                return lh1Menu.getMenu_Mod() - rhsMenu.getMenu_Mod();
            }
        });
        // Collects distinct mod strings in sorted first-seen order and records each at its
        // position in subItem. Example: mods SUN2, SUN1, SUN2 with Menu_Mod 1, 0, 1 sort to SUN1,
        // SUN2, SUN2, giving subItem {0: SUN1, 1: SUN2} and a result of 2.
        List<String> list = new ArrayList<String>();
        for (Object obj : menuXmlList) {
            SunMenu menu = (SunMenu) obj;
            if (list.size() > 0) {
                int listSize = list.size();
                for (int i = 0; i < listSize; i++) {
                    // The contains check lets each menu add its mod at most once, however many
                    // times this inner loop runs.
                    if (!list.contains(menu.getMod())) {
                        subItem.put(list.size(), menu.getMod());
                        list.add(menu.getMod());
                    }
                }
            } else {
                subItem.put(list.size(), menu.getMod());
                list.add(menu.getMod());
            }
        }
        // subItem is replaced by a key-ordered TreeMap so later walks over it go 0, 1, 2.
        subItem = sortMapGrpKey(subItem);
        return list.size();
    }

    /**
     * 比较器,重写comparator中的compare()，给按照key升序排列提供便利
     */
    public Map<Integer, String> sortMapGrpKey(Map<Integer, String> oriMap) {
        // Same ordering as sortMapByKey, applied to the panel-index-to-mod map; null or empty
        // input returns null.
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<Integer, String> sortedMap = new TreeMap<Integer, String>(new Comparator<Integer>() {

            @Override
            public int compare(Integer key1, Integer key2) {
                int intKey1 = 0, intKey2 = 0;
                try {
                    intKey1 = getInt(key1);
                    intKey2 = getInt(key2);
                } catch (Exception e) {
                    intKey1 = 0;
                }
                return intKey1 - intKey2;
            }
        });

        sortedMap.putAll(oriMap);
        return sortedMap;
    }


    /**
     * 比较器,重写comparator中的compare()，给按照value升序排列提供便利
     */
    public static <K, V extends Comparable<? super V>> Map<K, V> sortMapGrpValue(
            Map<K, V> map) {
        // Orders entries by value ascending into a LinkedHashMap, which keeps that order on
        // iteration. Collections.sort is stable, so equal values keep their original order.
        // Example: {1: "b", 2: "a"} becomes {2: "a", 1: "b"}. A null value would throw in
        // compareTo.
        List<Map.Entry<K, V>> list = new LinkedList<Map.Entry<K, V>>(
                map.entrySet());
        Collections.sort(list, new Comparator<Map.Entry<K, V>>() {

            @Override
            public int compare(Map.Entry<K, V> o1, Map.Entry<K, V> o2) {
                return o1.getValue().compareTo(o2.getValue());
            }
        });

        Map<K, V> result = new LinkedHashMap<K, V>();
        for (Map.Entry<K, V> entry : list) {
            result.put(entry.getKey(), entry.getValue());
        }
        return result;
    }

    /**
     * Puts the menu into the first panel whose subItem mod string equals the menu's mod, unless it
     * is already there. A menu whose mod is not in subItem ends up in no panel. Example: with
     * subItem {0: SUN1, 1: SUN3}, a "SUN3" menu goes into panel 1.
     */
    private void modelSpit(Map<Integer, Object> map, SunMenu menuobj) {
        if (map != null && map.size() > 0) {
            for (Entry<Integer, Object> entry : map.entrySet()) {
                Vector<Object> vector = (Vector<Object>) entry.getValue();
                if (vector != null && menuobj != null) {
                    String mod = subItem.get(entry.getKey());
                    if (!TextUtils.isEmpty(mod) && mod.equals(menuobj.getMod()) && !vector.contains(menuobj)) {
                        vector.add(menuobj);
                        // Stops at the first matching panel, so a menu is placed at most once per
                        // call.
                        return;
                    }
                }
            }
        }
    }

    /**
     * 将各面板的菜单按行拆分后加入适配器
     */
    private void ModelMenu(Map<Integer, Object> mapList, SunListAdapter mAdapter) {
        // Panels are visited in map order, which is ascending for the TreeMaps built here; each
        // non-empty panel becomes one or more row maps keyed by its subItem mod string.
        for (Entry<Integer, Object> entry : mapList.entrySet()) {
            Vector<Object> vectorList = (Vector<Object>) entry.getValue();
            if (vectorList != null && vectorList.size() > 0) {
                sunVector = new Vector<Object>();
                sunMap = new HashMap<String, Object>();
                int vectorSize = vectorList.size();
                // More than three tiles are split into rows using sizes from Common.calculate_Num
                // (exactly four) or Common.calculate (five or more); three or fewer form a single
                // row.
                if (vectorSize > 3) {
                    int[] spiteVector;
                    if (vectorSize == 4) {
                        spiteVector = Common.calculate_Num(vectorSize);
                    } else {
                        spiteVector = Common.calculate(vectorSize);
                    }
                    // Sizes are taken from the last array entry to the first. Each row takes the
                    // first itemSize tiles still in vectorList and then removes them, so the panel
                    // vector is emptied as rows are produced.
                    for (int j = spiteVector.length - 1; j >= 0; j--) {
                        int itemSize = spiteVector[j];
                        for (int k = 0; k < itemSize; k++) {
                            SunMenu menu = (SunMenu) vectorList.get(k);
                            if (menu.getMenu_Type() == 2) {
                                String menupicStr = menu.getPicSrc();
                            }
                            if (!iconCache.containsValue(menu.getKey())) {
                                // Icons are decoded from picSrc and stored under the menu key for
                                // getView.
                                Bitmap mBitmap = Common.change2Bitmap(SunCompData.getApplicationContext(), menu.getPicSrc());
                                iconCache.put(menu.getKey(), mBitmap);
                            }
                            sunVector.add(menu);
                        }
                        int vecSize = sunVector.size();
                        for (int x = 0; x < vecSize; x++) {
                            if (vectorList.contains(sunVector.get(x))) {
                                vectorList.remove(sunVector.get(x));
                            }
                        }
                        // The row is added as {mod: vector}, then fresh objects replace the static
                        // scratch fields so later rows do not share this one.
                        sunMap.put(subItem.get(entry.getKey()), sunVector);
                        mAdapter.addItem(sunMap);
                        sunVector = new Vector<Object>();
                        sunMap = new HashMap<String, Object>();
                    }
                } else {
                    // Example: panel SUN2 with two tiles becomes one adapter item {"SUN2": [a,
                    // b]}, drawn with the two-tile layout.
                    int vecListSize = vectorList.size();
                    for (int k = 0; k < vecListSize; k++) {
                        SunMenu menu = (SunMenu) vectorList.get(k);
                        if (menu.getMenu_Type() == 2) {
                            String menupicStr = menu.getPicSrc();
                        }
                        if (!iconCache.containsValue(menu.getKey())) {
                            Bitmap mBitmap = Common.change2Bitmap(SunCompData.getApplicationContext(), menu.getPicSrc());
                            iconCache.put(menu.getKey(), mBitmap);
                        }
                        sunVector.add(menu);
                    }
                    sunMap.put(subItem.get(entry.getKey()), sunVector);
                    mAdapter.addItem(sunMap);
                    sunVector = new Vector<Object>();
                    sunMap = new HashMap<String, Object>();
                }
            }
        }
    }

    /**
     * Finds the first menu with the key in a list that may mix row maps and plain SunMenu items;
     * title entries are skipped, and null is returned when nothing matches. getKey() is called on
     * every candidate, so candidates need non-null keys.
     */
    private SunMenu getMenu(String key, List<Object> tmpMenu) {
        for (Object menu : tmpMenu) {
            if (menu instanceof HashMap) {
                Map<String, Object> map = (Map<String, Object>) menu;
                for (Entry<String, Object> entry : map.entrySet()) {
                    if (grpItem.containsValue(entry.getKey())) {
                        continue;
                    }
                    Vector<Object> vector = (Vector<Object>) entry.getValue();
                    for (Object object : vector) {
                        if (object instanceof SunMenu) {
                            SunMenu _obj = (SunMenu) object;
                            if (_obj.getKey().equals(key)) {
                                return _obj;
                            }
                        }
                    }
                }
            } else if (menu instanceof SunMenu) {
                SunMenu _obj = (SunMenu) menu;
                if (_obj.getKey().equals(key)) {
                    return _obj;
                }
            }
        }
        return null;
    }

    /**
     * Drag callback from the main list. After the adapter's insert moves the tile, the rows are
     * flattened into one list of distinct menus in row order and laid out again, so rows regain
     * their 1-to-4 split. The list's shape is judged from the first SunMenu or HashMap element
     * found. Ignored while the list is hidden.
     */
    @Override
    public void swapData(int from, int to, int fistTouchId, int endTouchId, SunMenu firstSunMenu,
                         SunMenu endSunMenu, int inRect) {
        if (listViewMenu.getVisibility() == View.VISIBLE) {
            // 拖动完毕后刷新界面
            mAdapter.insert(from, to, fistTouchId, endTouchId, firstSunMenu, endSunMenu, inRect);
            List<Object> list = mAdapter.getItem();
            boolean isMap = false;
            for (Object obj : list) {
                if (obj instanceof SunMenu) {
                    isMap = false;
                    break;
                } else if (obj instanceof HashMap) {
                    isMap = true;
                    break;
                }
            }
            if (isMap) {
                Vector<Object> listALL = getModelList(list);
                mAdapter.getItem().clear();
                // The one-argument addAllmenu recomputes each menu's Menu_Mod from its mod string
                // and writes rows into mAdapter.
                addAllmenu(listALL);
            } else {
                addAllmenu(list);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drop callback from listViewMove: reinserts the dragged item at the target position in
     * moveAdapter. Like the other callbacks, it is gated on the main list being visible.
     */
    @Override
    public void drop(int from, int to) {
        if (listViewMenu.getVisibility() == View.VISIBLE) {
            moveAdapter.insert(to, (SunMenu) moveAdapter.getItem(from));
            moveAdapter.notifyDataSetChanged();
        }
    }

    //刷新紅色標題欄的文字
    public void setDesignBtnState(SunImageButton setupBtn, SunImageButton backBtn, TitleTextView titleLabel) {
        // Design mode shows Back, an add icon and the menu-setting title. Otherwise the back
        // button shows the design label in white and the setup button an edit icon.
        if (isEditMode()) {
            backBtn.setText(getString(R.string.app_back));
            backBtn.setVisibility(View.VISIBLE);
            setupBtn.setImageDrawable(ContextCompat.getDrawable(getContext(), R.mipmap.sun_title_btn_add_normal));
            setupBtn.setVisibility(View.VISIBLE);
            titleLabel.setTitleText(getString(R.string.main_menu_setting));
        } else {
            backBtn.setImageDrawable(null);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setText(getString(R.string.patrol_disgin));
            backBtn.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            setupBtn.setImage(R.mipmap.sun_title_btn_edit_normal);

            setupBtn.setVisibility(View.VISIBLE);
            titleLabel.setTitleText(getString(R.string.main_menu));
        }
    }

    /**
     * Title-bar toggle. In drag mode it sends the order (disableDrag) and leaves drag mode;
     * otherwise, from view mode, it updates the title buttons and calls the activity's
     * jumpToSunmenuEdit.
     */
    public void intoDesign(final SunImageButton setupBtn, final SunImageButton backBtn, final TitleTextView titleLabel) {
        if (listViewMenu != null && listViewMenu.getMode() == EditMode) {
            disableDrag();
            listViewMenu.setMode(ViewMode);
        } else {
            if (listViewMode == ViewMode) {
                setDesignBtnState(setupBtn, backBtn, titleLabel);
                Main _main = (Main) getActivity();
                if (_main != null) {
                    _main.jumpToSunmenuEdit();
                }
            }
        }
    }

    //刷新所有面板
    private void addAllmenu(List<Object> list, SunListAdapter adapter) {
        // Lays the list out into the given adapter without clearing it, so callers clear first.
        // Unlike the one-argument version, it does not recompute Menu_Mod from the mod string.
        Map<Integer, Object> map = getCategoryObjectMap(list);
        if (list != null && list.size() > 0) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                SunMenu menuobj = (SunMenu) list.get(i);
                modelSpit(map, menuobj);
            }
            ModelMenu(map, adapter);
        }
    }

    /**
     * Builds one map per menuXmlList entry, except the add-item tile, with KEY, MOD, MODDISP,
     * LABEL and ISSELECT. ISSELECT is "T" when the key is present in moveAdapter (isMoveView true)
     * or in any tile row of mAdapter, and "F" otherwise.
     */
    public ArrayList<HashMap<String, String>> getMenuInfoList(boolean isMoveView) {
        ArrayList<HashMap<String, String>> MenuInfoList = new ArrayList<>();
        for (Object section : menuXmlList) {
            SunMenu info = (SunMenu) section;
            if (info.getKey().equals(kMenuAddItem)) continue;
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("KEY", info.getKey());
            map.put("MOD", info.getMod());
            map.put("MODDISP", info.getModdisp());
            map.put("LABEL", info.getLabel());
            boolean isSelect = false;
            if (isMoveView) {
                if (moveAdapter != null) {
                    for (Object menu : moveAdapter.getItem()) {
                        SunMenu selinfo = (SunMenu) menu;
                        if (selinfo.getKey().equals(kMenuAddItem)) continue;
                        if (selinfo.getKey().equals(info.getKey())) {
                            isSelect = true;
                            // This break only leaves the scan of moveAdapter; in the mAdapter
                            // branch the matching break ends only the current vector, and later
                            // rows are still scanned without changing the result.
                            break;
                        }
                    }
                }
            } else {
                List<Object> listObj = mAdapter.getItem();
                if (listObj != null) {
                    int listSize = listObj.size();
                    for (int i = 0; i < listSize; i++) {
                        final Map<String, Object> mapData = (Map<String, Object>) listObj.get(i);
                        for (Entry<String, Object> entry : mapData.entrySet()) {
                            if (grpItem.containsValue(entry.getKey())) {
                                continue;
                            }
                            Vector<Object> vector = (Vector<Object>) entry.getValue();
                            for (Object obj : vector) {
                                SunMenu selinfo = (SunMenu) obj;
                                if (selinfo.getKey().equals(kMenuAddItem)) continue;
                                if (selinfo.getKey().equals(info.getKey())) {
                                    isSelect = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            map.put("ISSELECT", isSelect ? "T" : "F");
            MenuInfoList.add(map);
        }
        return MenuInfoList;
    }

    /**
     * Applies a selection list, as built by getMenuInfoList, to moveAdapter or mAdapter. Selected
     * keys that are absent are copied from menuXmlList and added; deselected keys are removed from
     * plain items and row vectors; then the result is laid out again. For mAdapter it compares the
     * audit tile before and after: losing it clears the tab's unread count, gaining it starts an
     * audit query.
     */
    public void refrushDataFromMenu_Setting(boolean isFromMoveList, ArrayList<HashMap<String, String>> selectMenuList) {
        boolean oldAuditCheck = false;
        SunListAdapter adapter = isFromMoveList ? moveAdapter : mAdapter;
        if (!isFromMoveList) {
            oldAuditCheck = checkIsExistAudit();
        }
        for (HashMap<String, String> menu : selectMenuList) {
            // Every map must carry ISSELECT; a missing value makes this equals call throw.
            boolean isSelect = menu.get("ISSELECT").equals("T");
            String key = menu.get("KEY");
            SunMenu mainmenu = getMenu(key, adapter.getItem());
            if (isSelect) {
                if (mainmenu == null) {
                    SunMenu stdMenu = getMenu(key, menuXmlList);
                    if (stdMenu != null) {
                        // A new SunMenu takes the definition's key, label, mods, picture and URL,
                        // so the object in menuXmlList is not placed in the adapter itself.
                        SunMenu newmenu = new SunMenu();
                        newmenu.setKey(stdMenu.getKey());
                        newmenu.setLabel(stdMenu.getLabel());
                        newmenu.setMod(stdMenu.getMod());
                        newmenu.setModdisp(stdMenu.getModdisp());
                        newmenu.setPicSrc(stdMenu.getPicSrc());
                        newmenu.setUrl(stdMenu.getUrl());
                        List<Object> listData = adapter.getItem();
                        List<Object> arrList = new ArrayList<>();
                        // Nothing is added when the adapter is empty.
                        if (listData != null && listData.size() > 0) {
                            // 只看第一个元素判断是否为分组后的数据
                            boolean isMenu = true;
                            for (Object obj : listData) {
                                if (obj instanceof HashMap) {
                                    isMenu = false;
                                    break;
                                } else {
                                    isMenu = true;
                                }
                                break;
                            }
                            // Plain list: append directly. Row maps: merge into matching rows or
                            // build new rows.
                            if (!listData.contains(newmenu) && isMenu) {
                                adapter.getItem().add(newmenu);
                            } else {
                                for (Object obj : listData) {
                                    if (obj instanceof HashMap) {
                                        Map<String, Object> map = (Map<String, Object>) obj;
                                        Map<String, Object> mapNew = new HashMap<String, Object>();
                                        for (Entry<String, Object> entry : map.entrySet()) {
                                            if (grpItem.containsValue(entry.getKey())) {
                                                continue;
                                            }
                                            // Matching panel row: the new menu is appended once if
                                            // the row holds any tile with a different key; a row
                                            // holding only that key gets nothing.
                                            if (entry.getKey().equals(newmenu.getMod())) {
                                                Vector<Object> vector = (Vector<Object>) entry.getValue();
                                                Vector<Object> newList = new Vector<Object>();
                                                for (Object menuObj : vector) {
                                                    if (menuObj instanceof SunMenu) {
                                                        SunMenu sunMenu = (SunMenu) menuObj;
                                                        if (!sunMenu.getKey().equals(newmenu.getKey()) && !newList.contains(newmenu)) {
                                                            newList.add(newmenu);
                                                        }
                                                    }
                                                }
                                                if (newList.size() > 0) {
                                                    vector.addAll(newList);
                                                }
                                            } else {
                                                // Any other non-title entry yields a one-entry map
                                                // {mod: [newmenu]}. Equal maps compare equal, so
                                                // arrList keeps one of them. Example: rows keyed
                                                // SUN1 and SUN2 with the new menu in SUN3 produce
                                                // two equal {SUN3: [new]} maps, and one is appended.
                                                Vector<Object> newList = new Vector<Object>();
                                                if (!mapNew.containsKey(newmenu.getMod())) {
                                                    newList.add(newmenu);
                                                    mapNew.put(newmenu.getMod(), newList);
                                                }
                                            }
                                        }
                                        if (mapNew.size() > 0 && !arrList.contains(mapNew)) {
                                            arrList.add(mapNew);
                                        }
                                    }
                                }
                            }
                            if (arrList.size() > 0) {
                                listData.addAll(arrList);
                            }
                        }
                    }
                }
            } else {
                if (mainmenu != null) {
                    List<Object> listData = adapter.getItem();
                    if (listData != null && listData.size() > 0) {
                        // The menu is removed from the plain list and then from every row vector;
                        // emptied vectors remain until the rebuild below.
                        if (listData.contains(mainmenu)) {
                            listData.remove(mainmenu);
                        }
                        for (Object obj : listData) {
                            if (obj instanceof HashMap) {
                                removeItem(mainmenu, obj);
                            }
                        }
                    }
                }
            }
        }
        // Rows are rebuilt: a row-map list is flattened to distinct menus, cleared and laid out
        // again, while a plain list is laid out as is. The one-argument addAllmenu always writes
        // into mAdapter.
        List<Object> list = adapter.getItem();
        boolean isMap = false;
        for (Object obj : list) {
            if (obj instanceof SunMenu) {
                isMap = false;
                break;
            } else if (obj instanceof HashMap) {
                isMap = true;
                break;
            }
        }
        if (isMap) {
            Vector<Object> listALL = getModelList(list);
            adapter.getItem().clear();
            addAllmenu(listALL);
        } else {
            addAllmenu(list);
        }
        if (!isFromMoveList) {
            boolean newAuditCheck = checkIsExistAudit();
            if (oldAuditCheck && !newAuditCheck) {
                Main _main = (Main) getActivity();
                if (_main != null) {
                    _main.setMain_Tab_Unread_MenuText(0);
                }
            } else if (!oldAuditCheck && newAuditCheck) {
                Audit.Exec_SH_QueryData_Server(getActivity());
            }
            // Passes execInProc false, so addUserMenuItem first removes any existing user-defined
            // add-item tile.
            addUserMenuItem(Main_Menu.kMenuAddItem, getString(R.string.main_addmenu), "drawable/menu_additem", "", false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Returns from design to view mode: resets the static mode, shows the main list and resets the
     * title buttons.
     */
    public void intoVisbleDesign(final SunImageButton setupBtn, final SunImageButton backBtn, final TitleTextView titleLabel) {
        listViewMode = ViewMode;
        listViewMenu.setVisibility(View.VISIBLE);
        setDesignBtnState(setupBtn, backBtn, titleLabel);
    }

    /**
     * Back while dragging: sends the order through disableDrag and returns to view mode; otherwise
     * does nothing.
     */
    public void checkBack(final SunImageButton SetupBtn, TextView rightTextView) {
        if (listViewMenu != null && listViewMenu.getMode() != ViewMode) {
            disableDrag();
            listViewMenu.setMode(ViewMode);
            SetupBtn.setVisibility(View.VISIBLE);

            rightTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Back handling has three cases: drag mode sends the order and leaves it; view mode with
     * design active leaves design; plain view mode calls the activity's exitApp.
     */
    public void checkBack(final SunImageButton SetupBtn, final SunImageButton BackBtn, final TitleTextView title_textView, TextView rightTextView) {
        if (listViewMenu != null && listViewMenu.getMode() == ViewMode) {
            if (isEditMode()) {
                listViewMode = ViewMode;
                listViewMenu.setVisibility(View.VISIBLE);
                setDesignBtnState(SetupBtn, BackBtn, title_textView);
            } else {
                Main _main = (Main) getActivity();
                if (_main != null) {
                    _main.exitApp();
                }
            }
        } else {
            disableDrag();
            listViewMenu.setMode(ViewMode);
            SetupBtn.setVisibility(View.VISIBLE);

            rightTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves drag mode, sends the stored selected ("T") menus to the server as the new order, then
     * redraws. An empty store sends nothing.
     */
    public void disableDrag() {
        listViewMenu.setMode(ViewMode);
        List<Object> listData = SunMenuManager.getManage(SunCompData.getSQLHelper()).getAllMenu("T");
        if (listData != null && listData.size() > 0) {
            if (listData != null && listData.size() > 0) {
                ExecAttn_saveMenu_Index(listData);
            }
        }
        refreshView();
    }

    // 刷新SunMenu數據表
    public void refreshSunMenu(boolean isSync) {
        // Redraws mAdapter from every stored menu. Menus the user may run are shown if selected;
        // others only if selected and a link or group (type 1 or 2). With no survivors the adapter
        // is emptied; with an empty store it is left as it is.
        List<Object> listData = SunMenuManager.getManage(SunCompData.getSQLHelper()).getAllMenu();
        List<Object> showList = new ArrayList<Object>();
        if (listData != null && listData.size() > 0) {
            int listSize = listData.size();
            for (int i = 0; i < listSize; i++) {
                SunMenu menuobj = (SunMenu) listData.get(i);
                if (!Common.canRunMod_No(getActivity(), menuobj.getKey())) {
                    if ((menuobj.getIsSelect() && menuobj.getMenu_Type() == 2)
                            || (menuobj.getIsSelect() && menuobj.getMenu_Type() == 1)) {
                        showList.add(menuobj);
                    }
                } else {
                    if (menuobj.getIsSelect()) {
                        showList.add(menuobj);
                    }
                }
            }
            if (showList.size() > 0) {
                mAdapter.getItem().clear();
                addAllmenu(showList, mAdapter);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.getItem().clear();
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // isSync additionally sends the shown list to the server, but only when it is not empty.
        if (isSync) {
            if (showList.size() > 0) {
                ExecAttn_saveMenu_Index(showList);
            }
        }
    }

    /**
     * Sends the layout to Attn_saveMenu_Index with COMPNO, SYSUSERID and Data, where Data is
     * procMenuData's JSON array serialised as a string, not a nested array. A failure while
     * building the request returns without sending. Server errors are ignored; a success goes to
     * procAttn_saveMenu_Index.
     */
    private void ExecAttn_saveMenu_Index(List<Object> listData) {
        JSONObject idx_json = new JSONObject();
        try {
            idx_json.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            idx_json.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            idx_json.put("Data", procMenuData(listData));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SunHandler.AttnExecuteProc(SunCompData, "Attn_saveMenu_Index", idx_json,
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj,
                                               byte[] RecvFile) {
                        procAttn_saveMenu_Index(JsonObj);
                    }
                });
    }

    /**
     * Writes one object per menu with MENU_ID, MENU_NAME, MENU_TYPE, MENU_INDEX and MENU_MOD, the
     * last as the 0-based panel number: mod "SUN3" gives 2. Null or empty input yields "[]". An
     * exception stops the loop and returns the objects built so far.
     */
    private String procMenuData(List<Object> listData) {
        JSONArray menuData = new JSONArray();
        if (listData != null) {
            try {
                if (listData.size() > 0) {
                    int listSize = listData.size();
                    for (int i = 0; i < listSize; i++) {
                        SunMenu menu = (SunMenu) listData.get(i);
                        JSONObject _jo = new JSONObject();
                        _jo.put("MENU_ID", menu.getKey());
                        _jo.put("MENU_NAME", menu.getLabel());
                        _jo.put("MENU_TYPE", menu.getMenu_Type());
                        _jo.put("MENU_INDEX", menu.getMenu_Index());
                        _jo.put("MENU_MOD", procMenuMod(menu.getMod()));
                        menuData.put(_jo);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return menuData.toString();
    }

    /**
     * 解析 "SUNn" 格式的面板名称，返回从 0 开始的面板序号
     */
    private int procMenuMod(String modStr) {
        // Returns 0 for null, empty or non-"SUN" strings, and whenever parsing fails.
        int mod = 0;
        try {
            // Strings shorter than 3 characters throw in substring and therefore end up as 0.
            if (!TextUtils.isEmpty(modStr) && modStr.substring(0, 3).equals("SUN")) {
                String strs = "";
                // Lengths 4 to 7 take the digits after "SUN": "SUN1" gives 0 and "SUN12" gives 11.
                // Any other length leaves strs empty, parseInt throws, and the result is 0.
                if (modStr.length() == 4) {
                    strs = modStr.substring(3, 4);
                } else if (modStr.length() == 5) {
                    strs = modStr.substring(3, 5);
                } else if (modStr.length() == 6) {
                    strs = modStr.substring(3, 6);
                } else if (modStr.length() == 7) {
                    strs = modStr.substring(3, 7);
                }
                mod = Integer.parseInt(strs) - 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mod;
    }

    // 刷新所有面板
    private void addAllmenu(List<Object> list) {
        // Same panel build as getCategoryObjectMap, but each menu's Menu_Mod is recomputed from
        // its mod string before placement, and rows always go into mAdapter.
        ModSize = CaculateModeSize(list);
        Map<Integer, Object> map = new HashMap<Integer, Object>(ModSize);
        for (int i = 0; i < ModSize; i++) {
            Vector<Object> vector = new Vector<Object>();
            map.put(i, vector);
        }
        map = sortMapByKey(map);
        if (list != null && list.size() > 0) {
            int listSize = list.size();
            for (int i = 0; i < listSize; i++) {
                SunMenu menuobj = (SunMenu) list.get(i);
                String modStr = menuobj.getMod();
                if (!TextUtils.isEmpty(modStr)) {
                    // Menu_Mod is recomputed after CaculateModeSize has already sorted by the old
                    // values, so the new value mainly affects tile colours in getView.
                    menuobj.setMenu_Mod(procMenuMod(modStr));
                }
                modelSpit(map, menuobj);
            }
            ModelMenu(map, mAdapter);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment is hidden, any drag in progress in listViewMove is stopped before the
        // base class handles the change.
        if (hidden) {
            stopDragging();
        }
        super.onHiddenChanged(hidden);

    }

    private void stopDragging() {
        if (listViewMove != null) {
            listViewMove.stopDragging();
        }
    }

    /**
     * Turns the server's user-defined menus into link SunMenus: type 1, unselected, not default,
     * with the user-defined mod label. They go into a new panel after those of the store's
     * getAllMenuNoSelectedLink menus and are inserted or updated by key. It then calls the
     * activity's Exec_Attn_getMenu_Group, also when the array is null or empty. Example: stored
     * menus in 4 panels give each link mod "SUN5" and Menu_Mod 4.
     */
    public void addUserDefToMenuXmlList(JSONArray jArray) {
        if (jArray != null && jArray.length() > 0) {
            //先拿出所有非選單,為了重新設置mod常數
            List<Object> menuList = SunMenuManager.getManage(SunCompData.getSQLHelper()).getAllMenuNoSelectedLink();
            // CaculateModeSize also sorts menuList in place and rewrites subItem.
            int linkMod = CaculateModeSize(menuList);
            List<Object> showList = new ArrayList<Object>();
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jo = jArray.optJSONObject(i);
                if (jo != null) {
                    SunMenu module = new SunMenu();
                    module.setIsSelect(false);
                    module.setIsDefault(false);
                    module.setKey(jo.optString("MENU_ID"));
                    module.setLabel(jo.optString("MENU_NAME"));
                    module.setUpDate(jo.optString("SYS_DD"));
                    // PIC_INDEX picks the icon name through Menu_UserDef; a missing index reads as
                    // 0 through optInt.
                    module.setPicSrc(Menu_UserDef.getUserDefMenuImageName(jo.optInt("PIC_INDEX")));
                    module.setMod("SUN" + (linkMod + 1));
                    module.setMenu_Mod(linkMod);
                    module.setMenu_Type(1);
                    module.setModdisp(getString(R.string.main_userDef));
                    module.setLink_Count(0);
                    //處理url
                    String urlStrInit = jo.optString("URL");
                    String urlStiStr = urlStrInit;
                    try {
                        // When URL_ADD_LOGINPARAM is "T", each LOGINPARAMS entry appends NO=value,
                        // with the value from getParamValue(TYPE). If the original URL has a '?',
                        // every parameter uses '&'; otherwise the first uses '?' and the rest '&'.
                        // Example: "page" with [{NO: u, TYPE: 2}, {NO: c, TYPE: 1}] becomes
                        // "page?u=" + user id + "&c=" + company number.
                        if ("T".equals(jo.getString("URL_ADD_LOGINPARAM"))) {
                            JSONArray JoArr = new JSONArray(jo.getString("LOGINPARAMS"));
                            for (int j = 0; j < JoArr.length(); j++) {
                                if (urlStrInit.contains("?")) {
                                    urlStiStr = urlStiStr + '&' + JoArr.getJSONObject(j).getString("NO") + "=" +
                                            getParamValue(JoArr.getJSONObject(j).getInt("TYPE"));
                                } else {
                                    if (j == 0)
                                        urlStiStr = urlStiStr + '?' + JoArr.getJSONObject(j).getString("NO") + "=" +
                                                getParamValue(JoArr.getJSONObject(j).getInt("TYPE"));
                                    else {
                                        urlStiStr = urlStiStr + '&' + JoArr.getJSONObject(j).getString("NO") + "=" +
                                                getParamValue(JoArr.getJSONObject(j).getInt("TYPE"));
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    module.setUrl(urlStiStr);
                    showList.add(module);
                }
            }
            if (showList.size() > 0) {

                List<Object> insertList = new ArrayList<Object>();
                List<Object> updatetList = new ArrayList<Object>();
                // Split by key existence as in procAttn_getMenu_Index; existing rows are written
                // through updateSunMenu.
                for (Object mObj : showList) {
                    SunMenu mMenu = (SunMenu) mObj;
                    boolean isExists = SunMenuManager.getManage(SunCompData.getSQLHelper())
                            .queryExistsOrNot(mMenu.getKey());
                    if (isExists) {
                        updatetList.add(mMenu);
                    } else {
                        insertList.add(mMenu);
                    }

                }
                if (insertList.size() > 0) {
                    SunMenuManager.getManage(SunCompData.getSQLHelper()).saveAllMenuList(insertList, false);
                }
                if (updatetList.size() > 0) {
                    SunMenuManager.getManage(SunCompData.getSQLHelper()).updateSunMenu(updatetList);
                }
            }
        }

        Main _main = (Main) getActivity();
        if (_main != null) {
            _main.Exec_Attn_getMenu_Group();
        }
    }

    /**
     * Renumbers panels consecutively from SUN1 while walking the list, and sets each menu's index
     * to its position. A new panel number starts whenever a menu's original mod differs from the
     * previous one, so the list must already be grouped by mod. Example: SUN1, SUN1, SUN4, SUN7
     * become SUN1, SUN1, SUN2, SUN3 with Menu_Mod 0, 0, 1, 2.
     */
    private void realignmentList(List<Object> showMenuList) {
        String currMod = "SUN1";
        int currMenuMod = 0;
        for (int i = 0; i < showMenuList.size(); i++) {
            SunMenu menu = (SunMenu) showMenuList.get(i);
            if (i == 0) {
                currMod = menu.getMod();
                currMenuMod = i;
            } else {
                if (!menu.getMod().equals(currMod)) {
                    currMod = menu.getMod();
                    currMenuMod++;

                }
            }
            if (menu.getMod().equals(currMod)) {
                menu.setMod("SUN" + (currMenuMod + 1));
                menu.setMenu_Mod(currMenuMod);
            }
            menu.setMenu_Index(i);
        }
    }

    /**
     * Searches mAdapter, as row maps or plain menus, for the key, filtered by isUserDef: true
     * looks only at tiles whose mod is USER_DEF, false only at the others. Example:
     * getMenuWithKey("Main_Audit", false) ignores a user-defined tile with that key. Title entries
     * are skipped; null is returned when nothing matches.
     */
    private SunMenu getMenuWithKey(String key, boolean isUserDef) {
        if (mAdapter != null) {
            List<Object> list = mAdapter.getItem();
            if (list != null && list.size() > 0) {
                for (Object obj : list) {
                    if (obj instanceof HashMap) {
                        Map<String, Object> map = (Map<String, Object>) obj;
                        for (Entry<String, Object> entry : map.entrySet()) {
                            if (grpItem.containsValue(entry.getKey())) {
                                continue;
                            }
                            Vector<Object> vector = (Vector<Object>) entry.getValue();
                            for (Object vecObj : vector) {
                                if (vecObj instanceof SunMenu) {
                                    SunMenu info = (SunMenu) vecObj;
                                    if (info != null && ((kUserDefMod.equals(info.getMod()) ? !isUserDef : isUserDef))) {
                                        continue;
                                    }
                                    if (key.equals(info.getKey())) {
                                        return info;
                                    }
                                }
                            }
                        }
                    } else if (obj instanceof SunMenu) {
                        SunMenu info = (SunMenu) obj;
                        if (info != null && ((kUserDefMod.equals(info.getMod()) ? !isUserDef : isUserDef))) {
                            continue;
                        }
                        if (key.equals(info.getKey())) {
                            return info;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Places a user-defined tile in the panel whose mod is subItem.get(4). With execInProc false,
     * it first removes any USER_DEF add-item tile, and at the end calls itself once with
     * execInProc true, so the recursion stops after one level. An existing USER_DEF tile with the
     * key is reused, otherwise a new SunMenu is made, and either one gets the label, image, URL,
     * USER_DEF mod and a zero count. Row rebuilding runs only for keys other than kMenuAddItem.
     */
    private void addUserMenuItem(String key, String title, String imageStr, String url, boolean execInProc) {
        if (!execInProc) {
            removeUserMenuItem(Main_Menu.kMenuAddItem);
        }


        // 檢查mAdapter是否有此物件無將KEY覆蓋，無則新增一個物件
        SunMenu info = getMenuWithKey(key, true);
        if (info == null) {
            info = new SunMenu();
            key.equals(Main_Menu.kMenuAddItem);
        }
        info.setKey(key);
        info.setLabel(title);
        info.setPicSrc(imageStr);
        info.setMod("USER_DEF");
        info.setModdisp(getString(R.string.main_userDef));
        info.setLink_Count(0);
        info.setUrl(url);
        if (info != null) {
            if (!key.equals(Main_Menu.kMenuAddItem)) {
                //1.擷取全部選單
                List<Object> listObj = mAdapter.getItem();
                //2. 抓取自訂選單的所有MenuModel
                Vector<SunMenu> pickList = new Vector<SunMenu>();
                // Mod string of panel index 4 from subItem; the tiles already in its rows are
                // collected into pickList first.
                String modelMod = subItem.get(4);
                if (listObj != null && listObj.size() > 0) {
                    for (Object obj : listObj) {
                        if (obj instanceof HashMap) {
                            getModelCount(pickList, modelMod, obj);
                        }
                    }
                }
                //3 強行合併選單
                if (pickList.size() > 0) {
                    // The new tile goes last. Four or more tiles are split into rows again with
                    // Common.calculate_Num or Common.calculate; fewer form one row.
                    pickList.add(info);
                    int[] spiteVector;
                    int listSize = pickList.size();
                    if (listSize > 3) {
                        if (listSize == 4) {
                            spiteVector = Common.calculate_Num(listSize);
                        } else {
                            spiteVector = Common.calculate(listSize);
                        }
                        //拆開在塞入
                        for (int j = spiteVector.length - 1; j >= 0; j--) {
                            // Every entry keyed grpItem.get(4) or subItem.get(4) is removed from
                            // all row maps, and repeating the call changes nothing after the first
                            // pass. The emptied maps stay in the adapter and draw as blank rows.
                            removeItem(grpItem.get(4), subItem.get(4));
                        }
                        sunVector = new Vector<Object>();
                        sunMap = new HashMap<String, Object>();
                        // Rows are cut as in ModelMenu: sizes from the last array entry down, each
                        // row taking the first tiles left in pickList.
                        for (int j = spiteVector.length - 1; j >= 0; j--) {
                            int itemSize = spiteVector[j];
                            for (int k = 0; k < itemSize; k++) {
                                sunVector.add(pickList.get(k));
                            }
                            for (int x = 0; x < sunVector.size(); x++) {
                                if (pickList.contains(sunVector.get(x))) {
                                    pickList.remove(sunVector.get(x));
                                }
                            }
                            sunMap.put(subItem.get(4), sunVector);
                            mAdapter.addItem(sunMap);
                            sunVector = new Vector<Object>();
                            sunMap = new HashMap<String, Object>();
                        }
                    } else {
                        sunVector = new Vector<Object>();
                        sunMap = new HashMap<String, Object>();
                        sunVector.addAll(pickList);
                        sunMap.put(subItem.get(4), sunVector);
                        mAdapter.addItem(sunMap);
                        sunVector = new Vector<Object>();
                        sunMap = new HashMap<String, Object>();
                    }
                } else {
                    // No tiles in that panel yet: the new tile forms a one-tile row.
                    sunVector = new Vector<Object>();
                    sunMap = new HashMap<String, Object>();
                    sunVector.add(info);
                    sunMap.put(subItem.get(4), sunVector);
                    mAdapter.addItem(sunMap);
                    sunVector = new Vector<Object>();
                    sunMap = new HashMap<String, Object>();
                }
            }
        }
        if (!execInProc) {
            addUserMenuItem(Main_Menu.kMenuAddItem, getString(R.string.main_addmenu), "drawable/menu_additem", "", true);
        }
    }

    /**
     * Flattens row maps into distinct SunMenus in row order, skipping title entries. Every list
     * element is cast to Map, so the list must hold only row maps; updateListData hands this typed
     * result to the store.
     */
    private Vector<SunMenu> getModelListExt(List<Object> list) {
        Vector<SunMenu> listObje = new Vector<SunMenu>();
        if (list != null && list.size() > 0) {
            for (Object obj : list) {
                Map<String, Object> map = (Map<String, Object>) obj;
                if (map != null && map.size() > 0) {
                    for (Entry<String, Object> entry : map.entrySet()) {
                        if (grpItem.containsValue(entry.getKey())) {
                            continue;
                        } else {
                            Vector<Object> vector = (Vector<Object>) entry.getValue();
                            for (Object vectObj : vector) {
                                if (vectObj instanceof SunMenu) {
                                    SunMenu sunMenu = (SunMenu) vectObj;
                                    if (!listObje.contains(sunMenu)) {
                                        listObje.add(sunMenu);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return listObje;
    }

    /**
     * Same flattening as getModelListExt into an Object vector, used to rebuild rows after drags
     * and setting changes.
     */
    private Vector<Object> getModelList(List<Object> list) {
        Vector<Object> listObje = new Vector<Object>();
        if (list != null && list.size() > 0) {
            for (Object obj : list) {
                Map<String, Object> map = (Map<String, Object>) obj;
                if (map != null && map.size() > 0) {
                    for (Entry<String, Object> entry : map.entrySet()) {
                        if (grpItem.containsValue(entry.getKey())) {
                            continue;
                        } else {
                            Vector<Object> vector = (Vector<Object>) entry.getValue();
                            for (Object vectObj : vector) {
                                if (vectObj instanceof SunMenu) {
                                    SunMenu sunMenu = (SunMenu) vectObj;
                                    if (!listObje.contains(sunMenu)) {
                                        listObje.add(sunMenu);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return listObje;
    }

    /**
     * Adds to pickList the distinct tiles from the entries of one row map keyed modelMod, skipping
     * title entries.
     */
    private void getModelCount(Vector<SunMenu> pickList, String modelMod, Object obj) {
        Map<String, Object> map = (Map<String, Object>) obj;
        if (map != null && map.size() > 0) {
            for (Entry<String, Object> entry : map.entrySet()) {
                if (grpItem.containsValue(entry.getKey())) {
                    continue;
                } else {
                    if (entry.getKey().equals(modelMod)) {
                        Vector<Object> vector = (Vector<Object>) entry.getValue();
                        for (Object vectObj : vector) {
                            if (vectObj instanceof SunMenu) {
                                SunMenu sunMenu = (SunMenu) vectObj;
                                if (!pickList.contains(sunMenu)) {
                                    pickList.add(sunMenu);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops every entry keyed group or mod from every row map in mAdapter, through the iterator so
     * the map can change while it is walked; the row maps themselves stay in the list.
     */
    private void removeItem(String group, String mod) {
        List<Object> list = mAdapter.getItem();
        if (list != null && list.size() > 0) {
            for (Object obj : list) {
                if (obj instanceof HashMap) {
                    Map<String, Object> map = (Map<String, Object>) obj;
                    Iterator<Entry<String, Object>> it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Entry<String, Object> entry = it.next();
                        if (entry.getKey().equals(group)) {
                            it.remove();
                        }
                        if (entry.getKey().equals(mod)) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the menu from each non-title vector of one row map; the entry stays even when its
     * vector becomes empty.
     */
    private void removeItem(SunMenu menu, Object obj) {
        Map<String, Object> map = (Map<String, Object>) obj;
        Iterator<Entry<String, Object>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, Object> entry = it.next();
            if (grpItem.containsValue(entry.getKey())) {
                continue;
            }
            Vector<Object> vector = (Vector<Object>) entry.getValue();
            if (vector.contains(menu)) {
                vector.remove(menu);
            }
        }
    }

    /**
     * Acts only if a USER_DEF tile with the key is in mAdapter. In row maps, a matching tile
     * removes the map entry that holds it, that is its whole row vector; in a plain list, the
     * matching SunMenu is removed. OfficialWS and ShopEx tiles met along the way are set selected
     * and default and are never removed.
     */
    private void removeUserMenuItem(String key) {
        SunMenu info = getMenuWithKey(key, true);
        if (info != null) {
            List<Object> listObj = mAdapter.getItem();
            if (listObj != null && listObj.size() > 0) {
                for (Object obj : listObj) {
                    if (obj instanceof HashMap) {
                        Map<String, Object> map = (Map<String, Object>) obj;
                        Iterator<Entry<String, Object>> it = map.entrySet().iterator();
                        while (it.hasNext()) {
                            Entry<String, Object> entry = it.next();
                            if (grpItem.containsValue(entry.getKey())) {
                                continue;
                            }
                            Vector<Object> vector = (Vector<Object>) entry.getValue();
                            for (Object object : vector) {
                                if (object instanceof SunMenu) {
                                    SunMenu _menu = (SunMenu) object;
                                    if (_menu.getKey().equals("OfficialWS") || _menu.getKey().equals("ShopEx")) {
                                        _menu.setIsSelect(true);
                                        _menu.setIsDefault(true);
                                        continue;
                                    }
                                    if (_menu.getKey().equals(key)) {
                                        it.remove();
                                    }
                                }
                            }
                        }
                    } else {
                        if (obj instanceof SunMenu) {
                            SunMenu _menu = (SunMenu) obj;
                            if (_menu.getKey().equals("OfficialWS") || _menu.getKey().equals("ShopEx")) {
                                _menu.setIsSelect(true);
                                _menu.setIsDefault(true);
                                continue;
                            }
                            if (_menu.getKey().equals(key)) {
                                // Breaks right after the removal so the for-each loop does not
                                // advance over the changed list.
                                mAdapter.getItem().remove(_menu);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps menuXmlList in step with a user-defined menu edit. The search runs from the end and
     * matches USER_DEF entries by id. A delete removes that entry and the tile from mAdapter;
     * otherwise the entry is created and appended if absent and given the new name, id and image.
     */
    public void refrushDataByMenu_UserDef(String Menu_Id, String Menu_Name, String Url, String imageName, boolean isDelete) {
        // A null list is replaced with an empty one so the search and add below work.
        if (menuXmlList == null) {
            menuXmlList = new ArrayList<Object>();
        }
        SunMenu info = null;
        for (int i = menuXmlList.size() - 1; i >= 0; i--) {
            SunMenu module = (SunMenu) menuXmlList.get(i);
            if (module.getMod().equals(kUserDefMod) && module.getKey().equals(Menu_Id)) {
                info = module;
                break;
            }
        }
        if (isDelete) {
            if (info != null) {
                menuXmlList.remove(info);
            }
            removeUserMenuItem(Menu_Id);
        } else {
            if (info == null) {
                info = new SunMenu();
                menuXmlList.add(info);
            }
            List<Object> listObj = new ArrayList<Object>();
            info.setLabel(Menu_Name);
            info.setKey(Menu_Id);
            info.setPicSrc(imageName);
        }
    }


    /**
     * Stores the current tile order. Row maps are flattened with getModelListExt and passed to
     * updateAllMenuList, while a plain list is laid out again with addAllmenu. Ignored while the
     * list is hidden.
     */
    @Override
    public void updateListData() {
        if (listViewMenu.getVisibility() == View.VISIBLE) {
            List<Object> list = mAdapter.getItem();
            boolean isMap = false;
            for (Object obj : list) {
                if (obj instanceof SunMenu) {
                    isMap = false;
                    break;
                } else if (obj instanceof HashMap) {
                    isMap = true;
                    break;
                }
            }
            Vector<SunMenu> listALL = null;
            if (isMap) {
                listALL = getModelListExt(list);
            } else {
                addAllmenu(list);
            }
            SunMenuManager.getManage(SunCompData.getSQLHelper()).updateAllMenuList(listALL);
        }
    }

    /**
     * Sizes come from the default display: viewWidth is a third of the width, viewHeight 50 px
     * less, and screenHeight half the height minus 200. Example: 1080 × 1920 gives 360, 310 and
     * 760.
     */
    private void initScreenParamter(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        viewWidth = size.x / 3;
        viewHeight = viewWidth - 50;
        screenHeight = size.y / 2 - 200;
    }

    /**
     * Same test as isEditMode but without the null check on the list.
     */
    public boolean isEdit() {
        return listViewMode == EditMode;
    }

    /**
     * Called by the drag list when long-press editing changes. It updates the activity's right
     * title and redraws, so tiles start or stop shaking.
     */
    @Override
    public void longEdit(int editState) {
        Main _main = (Main) getActivity();
        if (_main != null) {
            _main.setRightTitle();
        }
        refreshView();
    }

    /**
     * Reports the list's drag mode, unlike isEdit, which reports design mode.
     */
    public boolean isLongEidt() {
        return listViewMenu != null && listViewMenu.getMode() == EditMode;
    }

    /**
     * Enters drag mode from code, with the same title update and redraw as longEdit; nothing
     * happens before the list exists.
     */
    public void setLongEdit() {
        if (listViewMenu != null) {
            listViewMenu.setMode(EditMode);
            Main _main = (Main) getActivity();
            if (_main != null) {
                _main.setRightTitle();
            }
            refreshView();
        }
    }

    /**
     * getView reads both modes at bind time, so mode changes only show after this redraw.
     */
    private void refreshView() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Cached views of one main_listsub_item row. Suffixes group the tiles: 1 to 3 belong to the
     * three-tile layout ll_item_num1, 4 and 5 to the two-tile ll_item_num2, 6 to the single-tile
     * ll_item_num3, and 7 to 10 to the four-tile ll_item_num4. The unsuffixed views belong to the
     * base row and are the ones listViewMove's adapter binds.
     */
    private class ViewHolder {
        private FrameLayout fl_menuone_item1;
        private FrameLayout fl_menutwo_item1;
        private FrameLayout fl_menutwo_item2;
        private FrameLayout fl_menuthree_item1;
        private FrameLayout fl_menuthree_item2;
        private FrameLayout fl_menuthree_item3;
        private FrameLayout fl_menufour_item1;
        private FrameLayout fl_menufour_item2;
        private FrameLayout fl_menufour_item3;
        private FrameLayout fl_menufour_item4;

        private TextView group_item_title_tv;
        private LinearLayout ll_item_title;
        private LinearLayout ll_item_num;
        private TextView mTextView;
        private ImageView dImageView;
        private ImageView mImageView;
        private LinearLayout itemlayout;
        private LinearLayout content_itemlayout;
        private RelativeLayout content_image_left_layout;
        private ImageView content_image_left;

        private LinearLayout ll_item_num1;
        private TextView mTextView1;
        private ImageView dImageView1;

        private RelativeLayout content_image_left_layout1;
        private ImageView content_image_left1;
        private TextView mTextView2;
        private ImageView dImageView2;

        private RelativeLayout content_image_left_layout2;
        private ImageView content_image_left2;

        private TextView mTextView3;
        private ImageView dImageView3;
        private RelativeLayout content_image_left_layout3;
        private ImageView content_image_left3;

        private LinearLayout ll_item_num2;
        private TextView mTextView4;
        private ImageView dImageView4;

        private RelativeLayout content_image_left_layout4;
        private ImageView content_image_left4;
        private TextView mTextView5;
        private ImageView dImageView5;

        private RelativeLayout content_image_left_layout5;
        private ImageView content_image_left5;
        //1个一行的布局
        private LinearLayout ll_item_num3;
        private TextView mTextView6;
        private ImageView dImageView6;

        private RelativeLayout content_image_left_layout6;
        private ImageView content_image_left6;
        //4个一行的布局
        private LinearLayout ll_item_num4;
        private TextView mTextView7;
        private ImageView dImageView7;

        private RelativeLayout content_image_left_layout7;
        private ImageView content_image_left7;
        private TextView mTextView8;
        private ImageView dImageView8;
        private RelativeLayout content_image_left_layout8;
        private ImageView content_image_left8;

        private TextView mTextView9;
        private ImageView dImageView9;
        private RelativeLayout content_image_left_layout9;
        private ImageView content_image_left9;
        private TextView mTextView10;
        private ImageView dImageView10;
        private RelativeLayout content_image_left_layout10;
        private ImageView content_image_left10;

        private TextView contact_unread_lab;
        private TextView contact_unread_lab1;
        private TextView contact_unread_lab2;
        private TextView contact_unread_lab3;
        private TextView contact_unread_lab4;
        private TextView contact_unread_lab5;
        private TextView contact_unread_lab6;
        private TextView contact_unread_lab7;
        private TextView contact_unread_lab8;
        private TextView contact_unread_lab9;
        private TextView contact_unread_lab10;


    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this fragment. It stores the encoded string from encryptionStr's reply in enCodeStr;
     * a reply without CONVER_STR leaves the bundle without that key, so enCodeStr becomes null.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CRYP2STR_COMPLETE:
                    Bundle bundle = msg.getData();
                    enCodeStr = bundle.getString("CONVER_STR");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Maps a login-parameter TYPE to a value: 1 getCompNo, 2 getSysUserId, 3 getUserPassWord, 4
     * enCodeStr (empty until the crypto reply arrives), 5 getPhone; any other type gives an empty
     * string.
     */
    private String getParamValue(int PARAM_TYPE) {
        String paramValue = "";
        switch (PARAM_TYPE) {
            case 1:
                paramValue = SunCompData.Pub_CompInfo.getCompNo();
                break;
            case 2:
                paramValue = SunCompData.Pub_CompInfo.getSysUserId();
                break;
            case 3:
                paramValue = SunCompData.Pub_CompInfo.getUserPassWord();
                break;
            case 4:
                paramValue = enCodeStr;
                break;
            case 5:
                paramValue = SunCompData.Pub_CompInfo.getPhone();
                break;
            default:
                break;
        }
        return paramValue;
    }

    /**
     * Sends the string with IS_ENCODE "T" to Attn_CryptoString. A success posts CONVER_STR to
     * handler as CRYP2STR_COMPLETE; an error shows the server's message as a short toast.
     */
    private void encryptionStr(String Str) {
        JSONObject josn = new JSONObject();
        try {
            josn.put("IS_ENCODE", "T");
            josn.put("CONVER_STR", Str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SunHandler.AttnExecuteProc(SunCompData, "Attn_CryptoString", josn,
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        // Passed through a Message so that enCodeStr is written on the handler's
                        // thread rather than in the callback.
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
                        SunToast.makeText(SunCompData, ErrorStr, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
