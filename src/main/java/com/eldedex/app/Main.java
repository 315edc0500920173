package com.eldedex.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.zalmerex.pushmessage.PushCommon;
import com.velbetix.update.UpdateChecker;
import com.eldedex.R;
import com.eldedex.androidcomm.BaiduLocationManager;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.EnumMsgType;
import com.eldedex.androidcomm.GoogleLocationManager;
import com.eldedex.androidcomm.Json2StrUtils;
import com.eldedex.androidcomm.NotificationUtils;
import com.eldedex.androidcomm.SharedPreferenceUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.glidehelper.GlideUtils;
import com.eldedex.androidcomm.shortcutBadgerUtils.ShortcutBadger;
import com.eldedex.app.SunHandler.ServerCallBack_RecvData;
import com.eldedex.data.UserMessage;
import com.eldedex.sqldata.MessageDao;
import com.eldedex.sqldata.UserHeadIconDao;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.BadgeView;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TabManager;
import com.eldedex.ui.TabManager.TabInfo;
import com.eldedex.ui.TitleTextView;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Main extends BaseFragmentActivity {

    public static final int SALES_ORDER = 12341;
    private MessageDao uMessageDao = null;
    private UserHeadIconDao imageCache = null;
    private TabHost tabHost;
    public Handler mHandler = new SunHandler();
    private TabManager tabManager;
    private static int SelRadioButtonId = R.id.main_tab_menu;
    private static final int Activity_Menu_Setting = 3;
    private static final int Activity_Menu_UserDef = 4;
    private static final int Activity_Message_Search = 5;
    private static final int ACTIVITY_RESULT_MENUEDIT = 6;
    private boolean isUserLogout = false;
    private BaiduLocationManager BaiduLocation = null;
    private GoogleLocationManager GoogleLocation = null;
    private long exitTime = 0;
    //右上角的按鈕
    private SunImageButton SetupBtn, BackBtn;
    private LinearLayout nav_title;
    private TitleTextView title_textView;
    private TextView title_rightfont;
    private RadioButton main_tab_menu, main_tab_message, main_tab_settings;
    private BadgeView main_tab_unread_menu;
    private BadgeView main_tab_unread_message;
    private Main_Message mainMessage = null;

    private Runnable mReqMsg = new Runnable() {
        @Override
        public void run() {
            if (mainMessage != null) {
                mainMessage.RefreshDataFromLocal();
            }
        }
    };

    //events
    private View.OnClickListener mClickTitleRightFont = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            closeEditMode();
        }
    };

    private void procAttn_getMenu_Index(JSONObject jObject) {
        String sTag = tabHost.getCurrentTabTag();
        if (TextUtils.equals("MenuTab", sTag))
        {
            // 交給子頁面 procAttn_getMenu_Index 處理
            HashMap<String, TabManager.TabInfo> _map      = tabManager.getTabInfoMap();
            TabManager.TabInfo tabInfo = _map.get("MenuTab");
            Main_Menu _Menufra  = (Main_Menu)tabInfo.fragment;
            if (_Menufra != null)
            {
                _Menufra.procAttn_getMenu_Index(jObject) ;
            }
        }
    }

    public void jumpToSunmenuEdit() {
        Intent intent = new Intent(Main.this, Menu_Edit.class);
        startActivityForResult(intent, ACTIVITY_RESULT_MENUEDIT);
    }

    private void ProcAttn_getMenu_Group(JSONObject obj) {
        String sTag = tabHost.getCurrentTabTag();
        if (TextUtils.equals("MenuTab", sTag))
        {
            HashMap<String, TabManager.TabInfo> _map      = tabManager.getTabInfoMap();
            TabManager.TabInfo tabInfo = _map.get("MenuTab");
            Main_Menu _Menufra  = (Main_Menu)tabInfo.fragment;
            if (_Menufra != null)
            {
                _Menufra.procAttn_getMenu_Group(obj) ;
            }
        }
    }

    public void RefrushAuditCountData() {
        int shCount = Audit.SHCOUNT1 + Audit.SHCOUNT2+ Audit.SHCOUNT3 ;
        setMain_Tab_Unread_MenuText(shCount);
        if (tabManager != null) {
            HashMap<String, TabManager.TabInfo> _map = tabManager.getTabInfoMap();
            if (_map.containsKey("MenuTab")) {
                TabManager.TabInfo _tabinfo = _map.get("MenuTab");
                if ((_tabinfo != null) && (_tabinfo.fragment != null)) {
                    Main_Menu _menufra = (Main_Menu) _tabinfo.fragment;
                    _menufra.refrushAuditData(shCount);
                }
            }
        }
    }

    private void DoUserLogout(){
        DoUserLogoutEx("");
    }

    public void DoUserLogoutEx(String MsgString){
        if (isUserLogout || isFinishing()) {
            return;
        }
        isUserLogout = true;

        SelRadioButtonId = R.id.main_tab_menu;

        SunCompData.StopHomeLisenter();
        // 將推播註銷
        PushCommon.stopPushManager(this);

        if (SunCompData.mainTopView != null) {
            SunCompData.mainTopView.setMainTopViewCallBack(null);
            SunCompData.mainTopView = null;
        }

        SunCompData.Pub_SunGate.Disconnect();
        // 將用戶註銷
        SunCompData.Pub_CompInfo.setLoginId("");
        SunCompData.Pub_CompInfo.setLoginRunState(0) ;
        SunCompData.Pub_CompInfo.setUserPassWord("");
        SunCompData.SaveCompInfo(2) ;
        //清除端口訊息隊列
        SunCompData.Pub_Handler.getHandlerActivityList().clear();

        //清空session
        SharedPreferences share = getSharedPreferences("ATTN_LOGIN_USR", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.clear();
        editor.apply();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            CookieManager.getInstance().removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    CookieManager.getInstance().flush();
                }
            });
        }else{
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }

        SunCompData.Pub_SunGate.Disconnect();

        Intent intent = new Intent(this, Login.class);
        intent.putExtra("MsgString",MsgString);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        this.finish();
    }

    //设置功能按钮右上角未读消息数量
    public void setMain_Tab_Unread_MenuText(int unreadCout) {
        if(unreadCout > 0){
            main_tab_unread_menu.setBadgeCount(unreadCout);
            main_tab_unread_menu.setVisibility(View.VISIBLE);
        }else{
            main_tab_unread_menu.setBadgeCount(0);
            main_tab_unread_menu.setVisibility(View.INVISIBLE);
        }
    }

    public void setMain_Tab_Unread_MessageText() {
        int unreadCout = uMessageDao.queryAllMsgCount(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo()) ;
        if(unreadCout > 0){
            main_tab_unread_message.setBadgeCount(unreadCout);
            main_tab_unread_message.setVisibility(View.VISIBLE);
        }else{
            main_tab_unread_message.setBadgeCount(0);
            main_tab_unread_message.setVisibility(View.INVISIBLE);
        }
    }

    public void RefrushMain_SettingsListView(String compno, String usr, String up_dd , byte[] RecvFile)
    {
        try {
            HashMap<String, TabManager.TabInfo> _map = tabManager.getTabInfoMap();
            Main_Settings _Settingsfra = (Main_Settings) _map.get("SetsTab").fragment;
            Main_Message _Messagefra = (Main_Message) _map.get("MessageTab").fragment;
            if (_Settingsfra != null) {
                _Settingsfra.RefrushListView();
            } else if (_Messagefra != null) {
                _Messagefra.RefreshHeadIcon(compno, usr, up_dd, RecvFile);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void ShowExitAppDlg(){
        String _exit_title=getString(R.string.app_exit_title);
        SunAlert.showAlert(this, getString(R.string.app_exit_ask), _exit_title, new DialogInterface.OnClickListener() {
            public void onClick(android.content.DialogInterface arg0, int arg1) {
                isUserLogout = true;
                SelRadioButtonId = R.id.main_tab_menu;
                SunCompData.UnregisterConnectionReceiver();
                SunCompData.StopHomeLisenter();
                SunCompData.Pub_SunGate.Disconnect();
                Main.this.finish();
                System.exit(0);
            };
        } ,null);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (PushCommon.isXiaomiMIUI()) {
            MiPushClient.clearNotification(this);
        }

        if (!SunCompData.getIsCheckUpdate()) {
            SunCompData.setIsCheckUpdate(true);
            UpdateChecker.checkForDialog(this, false);
        }



        // 初始化本地資料存取
        uMessageDao = new MessageDao(this);
        imageCache = new UserHeadIconDao(this);

        uMessageDao.initSystemData(this);

        isUserLogout = false;

        nav_title = findViewById(R.id.nav_title) ;
        title_textView = findViewById(R.id.title_textView);
        SetupBtn = findViewById(R.id.title_setupbtn);
        BackBtn = findViewById(R.id.title_backbtn);
        title_rightfont = findViewById(R.id.title_rightfont);
        title_rightfont.setOnClickListener(mClickTitleRightFont);
        main_tab_unread_menu = findViewById(R.id.main_tab_unread_menu) ;
        main_tab_unread_message = findViewById(R.id.main_tab_unread_message) ;

        SunCompData.StartHomeLisenter();

        title_textView.setTitleTextViewCallBack(new TitleTextView.TitleTextViewCallBack() {
            @Override
            public void TitleTextViewConnectSuccessAfter() {
                ExecCreateProc(true);
            }
        });

        SunCompData.mainTopView = MainTopView.initMainTopView(Main.this);
        SunCompData.mainTopView.setMainTopViewCallBack(new MainTopView.MainTopViewCallBack() {
            @Override
            public void MainTopViewOnCallUserLogout() {
                isUserLogout = false;
                DoUserLogout();
            }

            @Override
            public void MainTopViewOnCallRecharge() {
                Intent intent = new Intent();
                intent.putExtra("ProcName", "recharge");
                intent.setClass(Main.this, AttnServer_Activity.class);
                Main.this.startActivity(intent);
            }
        });

        initRadioButton();
        initTabHost();

        SetupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SetupBtn.getVisibility()!= View.VISIBLE) {
                    return;
                }
                String sTag = tabHost.getCurrentTabTag();
                if (TextUtils.equals("MenuTab", sTag))
                {
                    callMenuDesign(false) ;
                }
                else if (TextUtils.equals("MessageTab", sTag))
                {
                    CallQueryWin.Call_PswdQueryWin(Main.this, "", Activity_Message_Search, true,"", null, true);
                }
            }

        });

        BackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BackBtn.getVisibility()!= View.VISIBLE) {
                    return;
                }
                String sTag = tabHost.getCurrentTabTag();

                if (TextUtils.equals("MenuTab", sTag)) {
                    if (tabManager != null) {
                        HashMap<String, TabManager.TabInfo> _map = tabManager.getTabInfoMap();
                        Main_Menu _Menufra = (Main_Menu) _map.get("MenuTab").fragment;
                        if (_Menufra != null && _Menufra.isEditMode()) {
                            callMenuDesign(true);
                        } else {
                            if (_Menufra != null) {
                                if (!_Menufra.isLongEidt()) {
                                    _Menufra.checkBack(SetupBtn, title_rightfont);
                                    _Menufra.setLongEdit();
                                } else {
                                    SunAlert.customerDialogExt(Main.this, getString(R.string.msg_setting_alert),
                                            getString(R.string.menuAlert), false, getString(R.string.app_ok), getString(R.string.app_cancel), new SunAlert.NotifityDialog() {
                                                @Override
                                                public void patrol_Selection_show(String title) {
                                                    Main_Menu _Menufra = (Main_Menu) tabManager.getTabInfoMap().get("MenuTab").fragment;
                                                    if (_Menufra != null) {
                                                        //调出编辑模式时的布局改变
                                                        _Menufra.resetModel(SetupBtn, BackBtn, title_rightfont);
                                                        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
                                                    }
                                                }


                                            }, new SunAlert.NotifityCancelListener() {
                                                @Override
                                                public void NotifityCancel() {
                                                    closeEditMode();
                                                }
                                            }, false, false);

                                }
                            }
                        }
                    }
                }
            }

        });

        PushCommon.initPushManager(this, new PushCommon.PushManagerCallBack() {
            @Override
            public void onReceiveClientId(Context context, String clientid) {
                SunApplication sunApp = (SunApplication) context.getApplicationContext();
                SunHandler.AttnModifyPushClientList(sunApp, false, clientid, PushCommon.getPushDeviceType(Main.this), true, new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {

                    }

                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {

                    }
                });

                sunApp.setPushClientId(clientid);
            }

            @Override
            public void onReceiveMessageData(Context context, String payloadData) {
                // 這里應該要判斷是否收到的信息是不是要退到對應的模塊，先不判斷
                if (payloadData != null) {
                    // 有商務訊息主動喚醒時，回到主頁並刷新未讀訊息
                    SunApplication sunApp = (SunApplication) context.getApplicationContext();
                    sunApp.setPushMsgJumpPage(true);
                    sunApp.setBgToforegroud(true);
                    Intent mainIntent = new Intent(context, Main.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mainIntent);
                }
            }
        });
        //主線程Create 時，執行某些事情
        ExecCreateProc(false);

        Bundle data = getIntent().getExtras();
        if (data != null) {
            //Inform activity to refresh Message List
            String newStr = data.getString("PUSH_CALL");
            if (newStr != null && newStr.equals("PUSH_CALL_VALUE")) {
                if (tabManager != null) {
                    HashMap<String, TabManager.TabInfo> _map = tabManager.getTabInfoMap();
                    Main_Message _Messagefra = (Main_Message) _map.get("MessageTab").fragment;
                    if (_Messagefra != null) {
                        _Messagefra.RefreshDataFromLocal();
                    }
                }
            }
        }

        //如果没有同意，则应该弹出对话框让用户同意
        if (!SharedPreferenceUtils.getAgreePrivacyState(this)) {
            showPrivacyDialog();
        }

    }


    /**
     *
     * @param isReConnect 是否是从重連進入
     */
    private void ExecCreateProc(final boolean isReConnect)  {
        RefreshUserLocation();

        //获取未读消息条数
        Get_SystemMsgUnReadCount(true);
        Get_UsrMsg_UnRead_Count(true);

        if (isReConnect){
            //執行審核資料啟動
            if (this.tabManager != null) {
                HashMap<String, TabManager.TabInfo> _map = this.tabManager.getTabInfoMap();
                Main_Menu _Menufra = (Main_Menu) _map.get("MenuTab").fragment;
                if (_Menufra != null) {
                    if (_Menufra.checkIsExistAudit()) {     //有审核需要才执行 Exec_SH_QueryData_Server
                        Audit.Exec_SH_QueryData_Server(Main.this);
                    }
                }
            }
        }
        else {
            //更新頭肖
            if (GlideUtils.isServerUpdated()){
                Log.d("ExecCreateProc","此处PreDownload图片");
            }
            else
            {
                SunCompData.getUserIcon(SunCompData.Pub_CompInfo.getCompNo(), SunCompData.Pub_CompInfo.getSysUserId(), true);
            }
        }
    }

    private void DoAttnGetRegInfo(){
        if (!SunCompData.Pub_SunGate.IsConnected()) {
            return;
        }
        Date _nowDate=new Date(System.currentTimeMillis());
        if (_nowDate.getTime() - SunCompData.getChkRegInfo_DD() > 1000 * 60 * 30) {
            SunCompData.setChkRegInfo_DD() ;
            SunHandler.AttnGetRegInfo(SunCompData, new ServerCallBack_RecvData() {

                @Override
                public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                    String ExpiredTagStr=AData.SendString.trim();
                    if(!TextUtils.isEmpty(ExpiredTagStr)) {
                        String[] listStr = ExpiredTagStr.split("#;");
                        if (listStr.length > 0 && !TextUtils.isEmpty(listStr[0])) {
                            int _ExpiredTag=0;
                            try {
                                _ExpiredTag=Integer.valueOf(listStr[0]);
                            }catch(NumberFormatException nfe) {

                            }
                            SunCompData.Pub_CompInfo.setExpiredTag(_ExpiredTag);
                        }
                        if (listStr.length > 1 && !TextUtils.isEmpty(listStr[1])) {
                            SunCompData.Pub_CompInfo.setExpired_Date(listStr[1]);
                        }

                        if (SunCompData.Pub_CompInfo.getExpiredTag() > 0 && SunCompData.mainTopView != null) {
                            SunCompData.mainTopView.ShowMsgBar(R.id.tag_first);
                        }
                    }

                    DoAttn_getPswd_ModInfo();
                }

                @Override
                public void onExec_Error(int ErrorCode, String ErrorStr) {

                }

            });

        }
    }

    private void DoAttn_getPswd_ModInfo() {
        SunHandler.AttnExecuteProc(SunCompData, "Attn_getPswd_ModInfo", null, new SunHandler.ServerCallBack_RecvData() {

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                if (JsonObj != null) {
                    SunCompData.setSunRightInfoByJosn(ProcName, JsonObj);
                }
            }

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {

            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {

            case 517:
                //华为推播连线结果回调
                int result = data.getIntExtra("intent.extra.RESULT", 0);
                PushCommon.reConnectHuaweiPush(result, this);
                break;

            case ACTIVITY_RESULT_MENUEDIT: {
                Bundle bundle6 = data.getExtras();
                if (bundle6 != null) {
                    String flag = "F";
                    if (bundle6.containsKey("SYNC")) {
                        flag = bundle6.getString("SYNC");
                    }
                    HashMap<String, TabManager.TabInfo> _map = tabManager.getTabInfoMap();
                    Main_Menu _Menufra = (Main_Menu) _map.get("MenuTab").fragment;
                    if (_Menufra != null) {
                        _Menufra.refreshSunMenu("T".equals(flag));
                    }
                    //更新待办功能
                    if ( _Menufra != null && _Menufra.checkIsExistAudit()) {    //有审核需要才执行 Exec_SH_QueryData_Server
                        Audit.Exec_SH_QueryData_Server(Main.this);
                    }
                }
                break;
            }

            case Activity_Menu_Setting:     //呼叫变更Menu item 结果
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    boolean isFromMoveList = false ;
                    if (bundle.containsKey("isFromMoveList"))
                        isFromMoveList = bundle.getBoolean("isFromMoveList") ;
                    if (bundle.containsKey("MenuInfoList"))
                    {
                        ArrayList<HashMap<String, String>> _result = (ArrayList<HashMap<String, String>>) bundle.getSerializable("MenuInfoList");
                        if (_result != null && _result.size() > 0)
                        {
                            if (tabManager != null)
                            {
                                HashMap<String, TabManager.TabInfo> _map      = tabManager.getTabInfoMap();
                                Main_Menu _Menufra  = (Main_Menu )_map.get("MenuTab").fragment;
                                if (_Menufra != null)
                                {
                                    _Menufra.refrushDataFromMenu_Setting(isFromMoveList, _result) ;
                                }
                            }
                        }

                    }
                }
                break;

            case Activity_Menu_UserDef:
                Bundle bundle3 = data.getExtras();
                String Menu_Id = "" ;
                String Menu_Name = "" ;
                String Url = "" ;
                String imageName = "";
                boolean isDelete = false ;
                if (bundle3 != null) {
                    if (bundle3.containsKey("MENU_ID"))
                        Menu_Id = bundle3.getString("MENU_ID") ;
                    if (bundle3.containsKey("MENU_NAME"))
                        Menu_Name = bundle3.getString("MENU_NAME") ;
                    if (bundle3.containsKey("URL"))
                        Url = bundle3.getString("URL");
                    if (bundle3.containsKey("IMAGENAME"))
                        imageName = bundle3.getString("IMAGENAME");
                    if (bundle3.containsKey("ISDELETE"))
                        isDelete = bundle3.getBoolean("ISDELETE") ;
                }
                if (tabManager != null)
                {
                    HashMap<String, TabManager.TabInfo> _map      = tabManager.getTabInfoMap();
                    Main_Menu _Menufra  = (Main_Menu )_map.get("MenuTab").fragment;
                    if (_Menufra != null)
                    {
                        _Menufra.refrushDataByMenu_UserDef(Menu_Id, Menu_Name, Url, imageName, isDelete) ;
                    }
                }
                break;

            case Activity_Message_Search:   //選擇聊天對象 Result

                Bundle bundle1 = data.getExtras();
                if (bundle1 != null)
                {
                    ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle1.getSerializable("ReSult");
                    if (_result != null && _result.size() > 0)
                    {
                        String usr = _result.get(0).get("BIL_NO").toString();
                        String usrname = _result.get(0).get("BIL_NAME").toString();
                        Intent intent = new Intent();
                        UserMessage info = new UserMessage();
                        info.setTO_USR(SunCompData.Pub_CompInfo.getSysUserId());
                        info.setTO_COMPNO(SunCompData.Pub_CompInfo.getCompNo());
                        info.setTO_USRNAME(SunCompData.Pub_CompInfo.getSysUserName());
                        info.setFROM_COMPNO(SunCompData.Pub_CompInfo.getCompNo());
                        info.setFROM_USR(usr);
                        info.setFROM_USRNAME(usrname);
                        bundle1.putSerializable("UserMessage" ,info);
                        intent.putExtras(bundle1);
                        intent.setClass(Main.this,Message_details_activity.class);
                        startActivity(intent);
                    }
                }
                break;

            case 2401:
                //群聊人员添加
                Bundle bundle4 = data.getExtras();
                if (bundle4 != null) {
                    String _resultStr = "" ;
                    ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle4.getSerializable("ReSult");
                    if (_result != null && _result.size() > 0)
                    {
                        for (int i = 0; i < _result.size(); i++)
                        {
                            HashMap<String, Object> _obj = _result.get(i) ;
                            if (TextUtils.isEmpty(_resultStr))
                                _resultStr =  _obj.get("BIL_NO").toString() ;
                            else
                                _resultStr =  _resultStr + ";" + _obj.get("BIL_NO").toString();
                        }

                        if ( !TextUtils.isEmpty(_resultStr))
                            CallQueryWin.Call_LoginInfoSubQueryWin(this, _resultStr) ;
                    }
                }
                break;

            case 10:
                Bundle bundle5 = data.getExtras();
                if (bundle5 != null) {
                    Main_Online _Onlinefra = (Main_Online)tabManager.getTabInfoMap().get("OnlineTab").fragment;
                    if (_Onlinefra != null) {
                        _Onlinefra.reloadWebView();
                    }
                }
                break;

            case SALES_ORDER:
                Bundle bundle7 = data.getExtras();
                if (bundle7 != null) {

                    boolean addSuccess = bundle7.getBoolean("add_success", false);
                    if (addSuccess) {
                        Audit.Exec_SH_QueryData_Server(Main.this);
                    }
                }
                break;

            default:
                break;
        }
    }

    public void finish() {
        if (!isUserLogout) {
            this.moveTaskToBack(true);

        } else {
            super.finish();
        }
    }

    protected void onDestroy() {
        PushCommon.disConnectHuaweiPush();
        if (BaiduLocation != null)
            BaiduLocation.StopLocation();
        if (GoogleLocation != null)
            GoogleLocation.StopLocation();
        NotificationUtils.cancleVibrator();
        super.onDestroy();
    }


    protected void onStart() {
        super.onStart();
        if (SunCompData.mainTopView != null) {
            SunCompData.mainTopView.ShowMsgBar(R.id.tag_first);
            SunCompData.mainTopView.ShowMsgBar(R.id.tag_second);
        }

        //检查注册信息
        DoAttnGetRegInfo();
    }

    private void callMenuDesign(boolean isQuitDesign) {
        if (tabManager != null) {
            Main_Menu _Menufra = (Main_Menu) tabManager.getTabInfoMap().get("MenuTab").fragment;
            if (_Menufra != null) {
                if (isQuitDesign) {
                    _Menufra.intoVisbleDesign(SetupBtn, BackBtn, title_textView);
                }
                else {
                    _Menufra.intoDesign(SetupBtn, BackBtn, title_textView);
                }
            }
        }
    }

    private void callSetMenuBtnState() {
        boolean isSet = false;
        if (tabManager != null) {
            Main_Menu _Menufra = (Main_Menu) tabManager.getTabInfoMap().get("MenuTab").fragment;
            if (_Menufra != null) {
                _Menufra.setDesignBtnState(SetupBtn, BackBtn, title_textView) ;
                isSet = true;
            }
        }
        if (!isSet)
        {
            if (Common.canRunMod_No(this, "Main_PanelInfo")) {    //屏蔽權限
                BackBtn.setVisible(false, true);
                BackBtn.setImage(R.mipmap.sun_title_btn_panel_normal);
                BackBtn.setVisibility(View.VISIBLE);
            }
            else {
                BackBtn.setVisibility(View.INVISIBLE);
            }

            SetupBtn.setImage(R.mipmap.sun_title_btn_edit_normal);
            SetupBtn.setVisibility(View.VISIBLE);
            title_textView.setTitleText(getString(R.string.main_menu));
        }
    }

    //更新用户坐标
    private void RefreshUserLocation() {
        if (Common.canRunGooleMap(this)) {

            if (GoogleLocation == null)
                GoogleLocation = new GoogleLocationManager(this);
            GoogleLocation.StartLocation();
        } else {

            if (BaiduLocation == null)
                BaiduLocation = new BaiduLocationManager(this);
            BaiduLocation.StartLocation();
        }

    }

    //用户登出
    public void Exec_UserLogout() {
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        isUserLogout = false;
        //不管是否有连上服务器  都进行登出操作
        Handler _handler = new Handler();
        _handler.postDelayed(new RunUserLogoutHandler(), 8000);
        SunHandler.AttnModifyPushClientList(SunCompData, true, SunCompData.getPushClientId(), PushCommon.getPushDeviceType(this), false, new ServerCallBack_RecvData() {

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                SunHandler.ExecSunServerProc(SunCompData, "UserLogout", null, SunCompData.Pub_CompInfo.getLoginId(), new ServerCallBack_RecvData() {

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        DoUserLogout();
                    }

                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        DoUserLogout();
                    }
                });
            }

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
                DoUserLogout();
            }

        });
    }

    // 定時登出
    private class RunUserLogoutHandler implements Runnable {
        public void run() {
            DoUserLogout();
        }
    }

    public void Exec_Attn_getUser_Menu() {

        JSONObject _jo = new JSONObject();
        try {
            _jo.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            _jo.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            _jo.put("MENU_ID", "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        SunHandler.AttnExecuteProc(SunCompData, "Attn_getUser_Menu", _jo, new ServerCallBack_RecvData() {

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {

                JSONArray ja = JsonObj.optJSONArray("Data");
                if (ja != null) {
                    addUserDefToMenuXmlList(ja);
                }
            }

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {

            }

        });
    }

    public void callMenu_Setting() {
        ArrayList<HashMap<String, String>> MenuInfoList = null;
        if (tabManager != null) {
            Main_Menu plinfo = (Main_Menu) tabManager.getTabInfoMap().get("MenuTab").fragment;
            if (plinfo != null) {
                MenuInfoList = plinfo.getMenuInfoList(false);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("isFromMoveList", false);
        intent.putExtra("MenuInfoList", MenuInfoList);
        intent.setClass(Main.this, Menu_Setting.class);
        startActivityForResult(intent, Activity_Menu_Setting);
    }

    private void addUserDefToMenuXmlList(JSONArray jArray) {
        if (tabManager != null) {
            Main_Menu plinfo = (Main_Menu) tabManager.getTabInfoMap().get("MenuTab").fragment;
            if (plinfo != null) {
                plinfo.addUserDefToMenuXmlList(jArray);
            }
        }
    }



    private void initRadioButton() {
        main_tab_menu = findViewById(R.id.main_tab_menu);
        main_tab_message = findViewById(R.id.main_tab_message);
        main_tab_settings = findViewById(R.id.main_tab_settings);
        OnClickListener OnRadioButtonClickEvent = new OnClickListener() {

            public void onClick(View v) {

                HashMap<String, TabInfo> _map = tabManager.getTabInfoMap();
                Main_Menu checkMenu = (Main_Menu) _map.get("MenuTab").fragment;

                switch (v.getId()) {

                    case R.id.main_tab_menu:
                        if (main_tab_menu.isChecked()) {
                            main_tab_message.setChecked(false);
                            main_tab_settings.setChecked(false);

                            tabHost.setCurrentTabByTag("MenuTab");

                            nav_title.setVisibility(View.VISIBLE);
                            title_textView.setTitleText(getString(R.string.main_menu));
                            //设置功能按钮扭 edit, design switch
                            callSetMenuBtnState() ;
                        }
                        SelRadioButtonId = R.id.main_tab_menu;
                        break;
                    case R.id.main_tab_message:
                        if (main_tab_message.isChecked()) {
                            main_tab_menu.setChecked(false);
                            main_tab_settings.setChecked(false);
                            tabHost.setCurrentTabByTag("MessageTab");
                            nav_title.setVisibility(View.VISIBLE);
                            title_textView.setTitleText(getString(R.string.main_message));
                            //调整 edit 功能按钮扭
                            //加号快捷鍵
                            SetupBtn.setImage(R.mipmap.sun_title_btn_add_normal);
                            SetupBtn.setVisibility(View.VISIBLE);
                            BackBtn.setVisibility(View.INVISIBLE);
                        }
                        // false Long Edit
                        SelRadioButtonId = R.id.main_tab_message;
                        if (checkMenu != null) {
                            checkMenu.checkLongEdit(SetupBtn, BackBtn, title_rightfont);

                        }
                        mainMessage = (Main_Message) _map.get("MessageTab").fragment ;
                        SunCompData.Pub_Handler.removeCallbacks(mReqMsg);
                        SunCompData.Pub_Handler.postDelayed(mReqMsg, 800);
                        break;
                    case R.id.main_tab_settings:
                        if (main_tab_settings.isChecked()) {
                            main_tab_menu.setChecked(false);
                            main_tab_message.setChecked(false);
                            tabHost.setCurrentTabByTag("SetsTab");
                            nav_title.setVisibility(View.VISIBLE);
                            title_textView.setTitleText(getString(R.string.common_isme));
                            SetupBtn.setVisibility(View.INVISIBLE);
                            BackBtn.setVisibility(View.INVISIBLE);


                        }
                        SelRadioButtonId = R.id.main_tab_settings;
                        if (checkMenu != null) {
                            checkMenu.checkLongEdit(SetupBtn, BackBtn, title_rightfont);

                        }

                        //其它頁面 加號快捷鍵 隱藏
                        SetupBtn.setVisibility(View.INVISIBLE);
                        break;

                    default:
                        break;
                }

            }
        };

        main_tab_menu.setOnClickListener(OnRadioButtonClickEvent);
        main_tab_message.setOnClickListener(OnRadioButtonClickEvent);
        main_tab_settings.setOnClickListener(OnRadioButtonClickEvent);
    }

    @SuppressWarnings("deprecation")
    private void initTabHost() {
        tabHost = findViewById(android.R.id.tabhost);
        tabHost.setup();
        this.tabManager = new TabManager(this, tabHost, R.id.realtabcontent);
        Bundle args = new Bundle();

        //Tab Name1 : MenuTab
        args.putInt("mainlayoutRes", R.layout.main_menu);
        TabSpec tabspec = tabHost.newTabSpec("MenuTab");
        tabspec.setIndicator("MenuTab");
        tabManager.addTab(tabspec, Main_Menu.class, args);

        //Tab Name2 : MessageTab
        args = new Bundle();
        args.putInt("mainlayoutRes", R.layout.main_message);
        tabspec = tabHost.newTabSpec("MessageTab");
        tabspec.setIndicator("MessageTab");
        tabManager.addTab(tabspec, Main_Message.class, args);

        //ONLINEWEBVIEW模塊，未加入頁籤
        args = new Bundle();
        args.putInt("mainlayoutRes", R.layout.main_online);
        tabspec = tabHost.newTabSpec("OnlineTab");
        tabspec.setIndicator("OnlineTab");

        //Tab Name3 : SetsTab
        args = new Bundle();
        args.putInt("mainlayoutRes", R.layout.main_settings);
        tabspec = tabHost.newTabSpec("SetsTab");
        tabspec.setIndicator("SetsTab");
        tabManager.addTab(tabspec, Main_Settings.class, args);


        switch (SelRadioButtonId) {
            case R.id.main_tab_menu:
                main_tab_menu.setChecked(true);
                main_tab_menu.performClick();
                break;
            case R.id.main_tab_message:

                main_tab_message.setChecked(true);
                main_tab_message.performClick();

                break;
            case R.id.main_tab_settings:

                main_tab_settings.setChecked(true);
                main_tab_settings.performClick();

                break;
            default:
                break;
        }

    }

    @Override
    protected void onResume() {
        Log.e("Main: ", "onResume");
        setMain_Tab_Unread_MessageText();
        super.onResume();

        if (PushCommon.isXiaomiMIUI()) {
            MiPushClient.clearNotification(this);
        }

        // 清除app圖示上的推播數量
        if (PushCommon.getPushDeviceType(this) == 3) {
            ShortcutBadger.applyCount(this, 0);
        }

        updateNotificationNumber();

        // 有商務訊息主動喚醒時，需要刷新主頁列表未讀數量
        SunApplication sunApp = (SunApplication) getApplicationContext();

        if (sunApp.isPushMsgJumpPage()) {
            sunApp.setPushMsgJumpPage(false);

            if (main_tab_message != null) {
                main_tab_message.setChecked(true);
                main_tab_message.performClick();

            }
            NotificationUtils.clearNotify(this);
        }

        if (sunApp.isBgToforegroud()) {
            sunApp.setBgToforegroud(false);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (tabManager != null) {
                        HashMap<String, TabManager.TabInfo> _map = tabManager.getTabInfoMap();
                        Main_Message _Messagefra = (Main_Message) _map.get("MessageTab").fragment;
                        if (_Messagefra != null) {
                            _Messagefra.RefreshDataFromLocal();
                        }

                        Main_Menu _Menufra = (Main_Menu) _map.get("MenuTab").fragment;
                        if (_Menufra != null)
                        {
                            if ( _Menufra.checkIsExistAudit()) {    //有审核需要才执行 Exec_SH_QueryData_Server
                                Audit.Exec_SH_QueryData_Server(Main.this);
                            }
                        }
                    }
                }
            }, 800);
            NotificationUtils.clearNotify(this);
        }

        //消息，跳转到详细页面
        if (sunApp.isMsgListToDetail()) {
            sunApp.setMsgListToDetail(false);
            //刷新小紅點
            if (tabManager != null)
            {
                Main_Message _Messagefra = (Main_Message)tabManager.getTabInfoMap().get("MessageTab").fragment;
                if (_Messagefra != null)
                {
                    _Messagefra.notifyUpdate();
                }
            }
        }

    }

    private void updateNotificationNumber() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                //red point
                Get_Sh_Message_UnHandle_Count(false);
                Get_SystemMsgUnReadCount(false);
                Get_UsrMsg_Main_Data("", "", false);
                Get_UsrMsg_UnRead_Count(false);
                Get_UsrMsgGroup_UnRead_Count(false);
            }
        }).start();
    }

    private static long Sh_Message_Count_Time = 0;

    private static long SystemMsg_Count_Time = 0;

    private static long UsrMsg_Count_Time = 0;

    private static long UsrMsg_Data_Time = 0;
    private static long UsrMsgGroup_Count_Time = 0;

    private static final long countRef_spaceTime = 30000; // all red point setting space time

    @Override
    protected void onPause() {
        super.onPause();
        Sh_Message_Count_Time = System.currentTimeMillis() ;
        SystemMsg_Count_Time = System.currentTimeMillis() ;
        UsrMsg_Data_Time = System.currentTimeMillis() ;
        UsrMsg_Count_Time = System.currentTimeMillis() ;
        UsrMsgGroup_Count_Time = System.currentTimeMillis() ;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Sh_Message_Count_Time = System.currentTimeMillis() ;
        SystemMsg_Count_Time = System.currentTimeMillis() ;
        UsrMsg_Data_Time = System.currentTimeMillis() ;
        UsrMsg_Count_Time = System.currentTimeMillis() ;
        UsrMsgGroup_Count_Time = System.currentTimeMillis() ;
    }

    public void Get_UsrMsgGroup_UnRead_Count(boolean needExecute) {
        if (!needExecute) {
            if ( System.currentTimeMillis() - UsrMsgGroup_Count_Time < countRef_spaceTime ) {
                Log.e("refresh: ", "NO");
                return;
            }
        }
        UsrMsgGroup_Count_Time = System.currentTimeMillis() ;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            jsonObject.put("USR", SunCompData.Pub_CompInfo.getSysUserId());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SunHandler.ExecSunServerProc(SunCompData, "Get_UsrMsgGroup_UnRead_Count", jsonObject, SunCompData.Pub_CompInfo.getLoginId(), new ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        RefrushUsrMsgGroup_UnRead_Count(JsonObj);
                    }

                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {

                    }
                }
        );
    }

    /**
     * 获取待审核消息列表
     */
    public void Get_Sh_Message_UnHandle_Count (boolean needExecute) {
        if (!needExecute) {
            if ( System.currentTimeMillis() - Sh_Message_Count_Time < countRef_spaceTime ) {
                Log.e("refresh: ", "NO");
                return;
            }
        }
        Sh_Message_Count_Time = System.currentTimeMillis() ;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            jsonObject.put("USR", SunCompData.Pub_CompInfo.getSysUserId());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SunHandler.ExecSunServerProc(SunCompData, "Get_Sh_Message_UnHandle_Count", jsonObject, SunCompData.Pub_CompInfo.getLoginId(), new ServerCallBack_RecvData() {
            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                RefrushSh_Message_UnHandle_Count(JsonObj);
            }
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
            }
        });
    }


    public void Get_SystemMsgUnReadCount (boolean needExecute) {
        if (!needExecute) {
            if ( System.currentTimeMillis() - SystemMsg_Count_Time < countRef_spaceTime ) {
                Log.e("refresh: ", "NO");
                return;
            }
        }
        SystemMsg_Count_Time = System.currentTimeMillis() ;
        JSONObject josn = new JSONObject();
        try {
            josn.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            josn.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            josn.put("DEVICETYPE", PushCommon.getPushDeviceType(this));
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SunHandler.AttnExecuteProc(SunCompData, "Attn_getMsgUnReadCount", josn, new ServerCallBack_RecvData() {
            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                RefrushSysMsgUnReadCount(JsonObj);
            }
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
            }
        });
    }

    public void Get_UsrMsg_UnRead_Count (boolean needExecute) {
        if (!needExecute) {
            if ( System.currentTimeMillis() - UsrMsg_Count_Time < countRef_spaceTime ) {
                Log.e("refresh: ", "NO");
                return;
            }
        }
        UsrMsg_Count_Time = System.currentTimeMillis() ;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            jsonObject.put("USR", SunCompData.Pub_CompInfo.getSysUserId());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SunHandler.ExecSunServerProc(SunCompData, "Get_UsrMsg_UnRead_Count", jsonObject, SunCompData.Pub_CompInfo.getLoginId(), new ServerCallBack_RecvData() {
            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                RefrushUsrMsg_UnRead_Count(JsonObj);
            }
            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {
            }
        });
    }

    public void Get_UsrMsg_Main_Data (String fromCompNo, String fromUsr, boolean needExecute) {
        if (!needExecute) {
            if ( System.currentTimeMillis() - UsrMsg_Data_Time < countRef_spaceTime ) {
                Log.e("refresh: ", "NO");
                return;
            }
        }
        UsrMsg_Data_Time = System.currentTimeMillis() ;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            jsonObject.put("USR", SunCompData.Pub_CompInfo.getSysUserId());
            jsonObject.put("FROM_COMPNO", fromCompNo);
            jsonObject.put("FROM_USR", fromUsr);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SunHandler.ExecSunServerProc(SunCompData, "Get_UsrMsg_Main_Data", jsonObject, SunCompData.Pub_CompInfo.getLoginId(), new ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        RefrushUsrMsg_Main_Data(JsonObj);
                    }
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {

                    }
                }
        );
    }

    private void RefrushUsrMsgGroup_UnRead_Count(JSONObject jobj) {
        int msgCount = jobj.optInt("COUNT");
        String send_dd = jobj.optString("SEND_DD") ;
        String rem = jobj.optString("REM");
        uMessageDao.updateMsgCount(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), String.valueOf(msgCount), EnumMsgType.MSG_GROUPNOTIFY.getVal(), send_dd, rem);
        setMain_Tab_Unread_MessageText() ;
        if (tabManager != null) {
            Main_Message _Messagefra = (Main_Message) tabManager.getTabInfoMap().get("MessageTab").fragment;
            if (_Messagefra != null) {
                _Messagefra.updateStaticMsg(msgCount, send_dd, rem, 0);
            }
        }
    }

    private void RefrushSh_Message_UnHandle_Count(JSONObject jsonObject) {
        int msgCount = jsonObject.optInt("COUNT");
        String send_dd = jsonObject.optString("SEND_DD") ;
        String rem = jsonObject.optString("REM");
        uMessageDao.updateMsgCount(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), String.valueOf(msgCount), EnumMsgType.MSG_AUDITNOTIFY.getVal(), send_dd, rem);
        setMain_Tab_Unread_MessageText() ;
        if (tabManager != null) {
            Main_Message _Messagefra = (Main_Message) tabManager.getTabInfoMap().get("MessageTab").fragment;
            if (_Messagefra != null) {
                _Messagefra.updateStaticMsg(msgCount, send_dd, rem, 1);
            }
        }
    }


    private void RefrushSysMsgUnReadCount(JSONObject jsonObject) {
        int msgCount = jsonObject.optInt("MSGCOUNT");
        String send_dd = jsonObject.optString("SEND_DD") ;
        String rem = jsonObject.optString("REM");

        uMessageDao.updateMsgCount(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), String.valueOf(msgCount), EnumMsgType.MSG_SYSTEMNOTIFY.getVal(), send_dd, rem);
        setMain_Tab_Unread_MessageText() ;
        if (tabManager != null) {
            HashMap<String, TabManager.TabInfo> _map = tabManager.getTabInfoMap();
            Main_Message _Messagefra = (Main_Message) _map.get("MessageTab").fragment;
            if (_Messagefra != null) {
                _Messagefra.updateStaticMsg(msgCount, send_dd, rem, 2);
            }
        }
    }

    private void RefrushUsrMsg_UnRead_Count(JSONObject jsonObject) {
        NotifyOnline() ;
        int count_sh = jsonObject.optInt("COUNT_SH");
        String send_dd_sh = jsonObject.optString("SEND_DD_SH");
        String rem_sh = jsonObject.optString("REM_SH");
        int count_group = jsonObject.optInt("COUNT_GROUP");
        String send_dd_group = jsonObject.optString("SEND_DD_GROUP");
        String rem_group = jsonObject.optString("REM_GROUP");

        JSONArray jsonArray = jsonObject.optJSONArray("Data_USRMSG");

        if (jsonArray != null) {
            List<UserMessage> listMsg = Json2StrUtils.getListMsgS(jsonArray);

            JSONObject json = jsonArray.optJSONObject(0);
            if (GlideUtils.isServerUpdated()){
                GlideUtils.UpdateCurrentUserImage(json, SunCompData.getDb());
            }


            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.optJSONObject(i);
                UserMessage userMessage = listMsg.get(i);

                String WebApiUrl =  SunCompData.Pub_CompInfo.getWebApiUrl();
                String CompNo = SunCompData.Pub_CompInfo.getCompNo();
                if (!TextUtils.isEmpty(WebApiUrl)) {
                    // 更新用户图标
                    GlideUtils.UpdateUserMessageImage(jo, SunCompData.getDb(), WebApiUrl, CompNo, userMessage);
                }
            }


            uMessageDao.updateMsgCount(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), String.valueOf(count_sh), EnumMsgType.MSG_AUDITNOTIFY.getVal(), send_dd_sh, rem_sh);
            uMessageDao.updateMsgCount(SunCompData.Pub_CompInfo.getSysUserId(), SunCompData.Pub_CompInfo.getCompNo(), String.valueOf(count_group), EnumMsgType.MSG_GROUPNOTIFY.getVal(), send_dd_group, rem_group);


            int listSize = listMsg.size();
            if (listSize > 0) {
                List<UserMessage> updateList = new ArrayList<>();
                List<UserMessage> insertList = new ArrayList<>();

                for (UserMessage userMessage : listMsg) {

                    if (uMessageDao.selectUserMsg(userMessage)) {
                        updateList.add(userMessage);
                    } else {
                        insertList.add(userMessage);
                    }
                }
                if (updateList.size() > 0) {
                    uMessageDao.updateMessage(updateList);
                }

                if (insertList.size() > 0) {
                    uMessageDao.insertMessage(insertList);
                }
            }
        }

        setMain_Tab_Unread_MessageText();

        //刷新通知

        if (tabManager != null) {
            Main_Message _Messagefra = (Main_Message) tabManager.getTabInfoMap().get("MessageTab").fragment;
            if (_Messagefra != null) {
                   _Messagefra.RefreshDataFromLocal();
            }
        }

    }

    /**
     * 当app在处于前台的时候，发送该通知，显示在线状态
     */
    private void NotifyOnline() {
        if (SunCompData != null && SunCompData.mainTopView != null)
        {
            if (NotificationUtils.isRunningInBg(this)) //如果不在前台时，则不通知ONLINE
            {
                return;
            }
            Intent onLineIntent = new Intent("online");
            sendBroadcast(onLineIntent);
        }
    }




    public void RefrushUsrMsg_Main_Data(JSONObject _jo) {
        JSONArray jsonArray = _jo.optJSONArray("Data");
        if (jsonArray != null && jsonArray.length() > 0) {
            List<UserMessage> listMsg = Json2StrUtils.getListMsgS(jsonArray);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.optJSONObject(i);
                UserMessage userMessage = listMsg.get(i);
                String WebApiUrl =  SunCompData.Pub_CompInfo.getWebApiUrl();
                String CompNo = SunCompData.Pub_CompInfo.getCompNo();
                if (!TextUtils.isEmpty(WebApiUrl)) {
                    GlideUtils.UpdateUserMessageImage(jo, SunCompData.getDb(), WebApiUrl, CompNo, userMessage);
                }

            }
        }

        List<UserMessage> listMsg = Json2StrUtils.getListMsgS(jsonArray);
        int listSize = listMsg.size();
        if ( listSize > 0 ) {
            List<UserMessage> updateList = new ArrayList<>();
            List<UserMessage> insertList = new ArrayList<>();

            for (UserMessage userMessage : listMsg) {
                userMessage.setISREAD("F");

                if (uMessageDao.selectUserMsg(userMessage)) {
                    updateList.add(userMessage);
                } else {
                    insertList.add(userMessage);
                }
            }
            if (updateList.size() > 0) {
                uMessageDao.updateMessage(updateList);
            }

            if (insertList.size() > 0) {
                uMessageDao.insertMessage(insertList);
            }
        }

        setMain_Tab_Unread_MessageText();

        if (tabManager != null) {
            Main_Message _Messagefra = (Main_Message) tabManager.getTabInfoMap().get("MessageTab").fragment;
            if (_Messagefra != null ) {

                if(listMsg.size() > 0) {


                    int msgSize = listMsg.size();
                    for (int i = 0; i < msgSize; i++) {

                        UserMessage msg = listMsg.get(i);

                        if (msg != null) {

                            _Messagefra.RefreshDataFromLocal();

                            UserHeadIconDao.UserHeadIconData headIconData = imageCache.GetData(msg.getFROM_COMPNO(), msg.getFROM_USR());
                            if (headIconData.Pic == null) {
                                // 单独拉取头像
                                SunCompData.getUserIcon(msg.getFROM_COMPNO(), msg.getFROM_USR(), true);
                            }
                        }
                    }
                }
            }
        }
    }


    public void setTitleInvisible() {

        if(title_textView!=null)
        title_textView.setTitle_ProgressBarVisibility(View.GONE);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 拦截Back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tabHost != null && tabManager != null) {
                String sTag = tabHost.getCurrentTabTag();

                HashMap<String, TabManager.TabInfo> _map = tabManager.getTabInfoMap();
                if (TextUtils.isEmpty(sTag)) return true;
                switch (sTag) {
                    case "MessageTab":
                        exitApp();
                        break;
                    case "SetsTab":
                        exitApp();
                        break;
                    case "MenuTab": {
                        Main_Menu _Menufra = (Main_Menu) _map.get("MenuTab").fragment;
                        if (_Menufra != null) {
                            _Menufra.checkBack(SetupBtn, BackBtn, title_textView, title_rightfont);
                        }
                    }
                    break;


                    case "OnlineTab":
                    {
                        Main_Online _Onlinefra = (Main_Online) _map.get("OnlineTab").fragment;
                        if (_Onlinefra != null) {
                            if (_Onlinefra.WebViewIsCanGoBack(event)) {
                                return true;
                            }
                            exitApp();
                        }
                    }
                    break;
                }

            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    public void exitApp() {
        if (System.currentTimeMillis() - exitTime > 3000) {
            SunToast.makeText(getApplicationContext(), getString(R.string.app_exit_ask2), Toast.LENGTH_LONG).show();
            exitTime = System.currentTimeMillis();
        } else {
            SunCompData.UnregisterConnectionReceiver();
            SunCompData.Pub_SunGate.Disconnect();
            if (PushCommon.isXiaomiMIUI()) {
                MiPushClient.clearNotification(this);
            }
            finish();
            System.exit(0);
        }
    }



    //获取用户所有菜单索引(判断是否更新)
    public void Exec_Attn_getMenu_Index(final String upDate) {

        JSONObject josn = new JSONObject();
        try {

            josn.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            josn.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            josn.put("SYS_DD", upDate);

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        SunHandler.AttnExecuteProc(SunCompData, "Attn_getMenu_Index", josn, new ServerCallBack_RecvData() {
            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                procAttn_getMenu_Index(JsonObj);
            }

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {

            }
        });
    }

    //获取公司所有的群菜单
    public void Exec_Attn_getMenu_Group() {
        JSONObject josn = new JSONObject();
        try {
            josn.put("COMPNO", SunCompData.Pub_CompInfo.getCompNo());
            josn.put("SYSUSERID", SunCompData.Pub_CompInfo.getSysUserId());
            josn.put("IS_GETALLGROUPNAME", "T");
            josn.put("GROUP_ID", "");
            josn.put("SYS_DD", "");

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        SunHandler.AttnExecuteProc(SunCompData, "Attn_getMenu_Group", josn, new ServerCallBack_RecvData() {

            @Override
            public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                ProcAttn_getMenu_Group(JsonObj);
            }

            @Override
            public void onExec_Error(int ErrorCode, String ErrorStr) {


            }
        });

    }
    private void closeEditMode() {

        Main_Menu _Menufra  = (Main_Menu)tabManager.getTabInfoMap().get("MenuTab").fragment;
        if (_Menufra != null) {
            _Menufra.disableDrag();
        }

        title_rightfont.setVisibility(View.GONE);
        SetupBtn.setVisibility(View.VISIBLE);
        BackBtn.setText(getString(R.string.patrol_disgin));


    }

    public void setRightTitle(){
        if(SetupBtn!=null) {
            title_rightfont.setText(getString(R.string.app_ok));
            title_rightfont.setVisibility(View.VISIBLE);
            SetupBtn.setVisibility(View.GONE);
            BackBtn.setImageDrawable(null);
            BackBtn.setText(getString(R.string.menuReset));
        }
    }


    /**
     * 监听是否同意隐私协议,用户第一次进入app时后弹出隐私协议，不同意则登出
     */
    private void showPrivacyDialog() {
        SunAlert.customPrivacyDialog(this, new SunAlert.PrivacySelectedCallback() {
            @Override
            public void onAgree() {
                SharedPreferenceUtils.saveAgreePrivacyState(Main.this,true);
            }

            @Override
            public void onDisagree() {
                SharedPreferenceUtils.saveAgreePrivacyState(Main.this,false);
                Exec_UserLogout();
            }
        });
    }

}
