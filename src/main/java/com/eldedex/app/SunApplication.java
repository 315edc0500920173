/*
 * Acts as the process-wide application object that other code reaches through getInstance, holding
 * the shared company, rights, gate and handler objects. On startup it sets up crash reporting and
 * the map SDK when needed, loads saved login and company settings from the "ELDEDEX_LOGIN"
 * preferences into Pub_CompInfo and Pub_RightInfo, registers a connectivity receiver and may start
 * a monitor service. Server login and rights responses are mapped into the same two objects by
 * setSunCompInfoByJosn and setSunRightInfoByJosn, and SaveCompInfo writes them back in one of
 * three scopes. User head icons are read from a local DAO, with an optional server refresh whose
 * reply is stored and pushed to open screens.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.multidex.MultiDexApplication;

import com.zalmerex.pushmessage.PushCommon;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.stetho.Stetho;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.HomeLisenter;
import com.eldedex.androidcomm.NetworkChangeReceiver;
import com.eldedex.androidcomm.glidehelper.GlideApp;
import com.eldedex.androidcomm.handlecrash.CrashHandler;
import com.eldedex.common.CompInfo;
import com.eldedex.common.RightInfo;
import com.eldedex.common.Utils;
import com.eldedex.common.VersionType;
import com.eldedex.sqldata.DatabaseHelper;
import com.eldedex.sqldata.UserHeadIconDao;
import com.eldedex.sungate.NetData_New;
import com.eldedex.sungate.SunGate;
import com.eldedex.ui.TitleTextView;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Android creates one instance per process; onCreate stores it in the static instance field, so
 * getInstance returns null before onCreate and after onTerminate.
 */
@SuppressWarnings("UnusedReturnValue")
public class SunApplication extends MultiDexApplication {

    /**
     * ChkRegInfo_DD starts at construction time while the other three start at epoch 0. Right
     * after startup, elapsed time since the last registration check is near zero, but elapsed time
     * since the other checks equals the whole epoch time, so those checks read as long overdue.
     */
    private Date ChkRegInfo_DD = new Date(System.currentTimeMillis());
    private Date ChkLocation_DD = new Date(0);
    private Date ChkReConnectDoLogin_DD = new Date(0);
    private Date LastTitleViewChkConnectTime = new Date(0);

    /**
     * Each getter returns epoch milliseconds, and each setter stamps the current time into the
     * same Date object instead of replacing it.
     */
    public long getChkRegInfo_DD() {
        return ChkRegInfo_DD.getTime();
    }

    public void setChkRegInfo_DD() {
        ChkRegInfo_DD.setTime(System.currentTimeMillis());
    }

    public long getChkLocation_DD() {
        return ChkLocation_DD.getTime();
    }

    public void setChkLocation_DD() {
        ChkLocation_DD.setTime(System.currentTimeMillis());
    }

    public long getChkReConnectDoLogin_DD() {
        return ChkReConnectDoLogin_DD.getTime();
    }

    public void setChkReConnectDoLogin_DD() {
        ChkReConnectDoLogin_DD.setTime(System.currentTimeMillis());
    }

    public long getLastTitleViewChkConnectTime() {
        return this.LastTitleViewChkConnectTime.getTime();
    }

    public void setLastTitleViewChkConnectTime() {
        this.LastTitleViewChkConnectTime.setTime(System.currentTimeMillis());
    }

    /**
     * Both fields stay null until onCreate creates them, which is why the start, stop and
     * unregister methods check for null first.
     */
    private HomeLisenter mHomeLisenter = null;
    private NetworkChangeReceiver ConnectionReceiver = null;

    private DatabaseHelper sqlHelper = null;
    /**
     * A shared list any caller can read or replace; getCache hands out this same list object, not
     * a copy.
     */
    private List<Object> cache = new ArrayList<>();

    /**
     * Starts empty and is sent along with each background-state report in setChkBackGroundState.
     */
    private String PushClientId = "";

    public void setPushClientId(final String value) {
        this.PushClientId = value;

    }

    public String getPushClientId() {
        return this.PushClientId;
    }

    private boolean ChkBackGroundState = false;

    /**
     * The server is told only when the flag actually changes and Pub_SunGate reports a connection.
     * For example, true then true sends nothing. A change made while disconnected still updates
     * the local flag, so a later call with the same value will not report it again.
     */
    public void setChkBackGroundState(final boolean value) {
        boolean bolChg = false;
        if (ChkBackGroundState != value) {
            this.ChkBackGroundState = value;
            bolChg = true;
        }
        if (bolChg) {
            // Both callbacks are empty, so the server's reply or error is ignored and the local
            // flag is not rolled back.
            if (Pub_SunGate.IsConnected())
                SunHandler.AttnChangeBackgroundState(this, ChkBackGroundState, PushClientId, new SunHandler.ServerCallBack_RecvData() {

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {

                    }

                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {

                    }
                });
        }
    }

    public boolean getChkBackGroundState() {
        return this.ChkBackGroundState;
    }

    /**
     * Set in onCreate and cleared in onTerminate.
     */
    private static SunApplication instance;

    public static SunApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Stetho.initializeWithDefaults(this);
        // Assigned straight after super and Stetho and before the rest of startup, so code run
        // later in onCreate can already use getInstance.
        instance = this;

        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        // Reads /proc/<pid>/cmdline and may return null, which counts as the main process below.
        String processName = getProcessName(android.os.Process.myPid());
        // Crash reports upload only from the process whose name equals the package name, or whose
        // name could not be read. A secondary process, named as the package plus a suffix such as
        // ":remote", does not upload.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        //设置是否为上报进程
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);

        // 捕获错误
        CrashHandler.getInstance().init(this);
        // The map SDK is initialized only when Common.canRunGooleMap returns false.
        if (!Common.canRunGooleMap(SunApplication.this))
            SDKInitializer.initialize(this);
        // 初始化读取配置
        LoadCompInfo();
        // The connectivity receiver is registered in code for CONNECTIVITY_ACTION, and it stays
        // registered until UnregisterConnectionReceiver is called.
        mHomeLisenter = new HomeLisenter(this);
        ConnectionReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(ConnectionReceiver, intentFilter);

        // The monitor service starts only when the push device type is exactly 3. For every other
        // value, nothing is started here.
        if (PushCommon.getPushDeviceType(this) == 3) {
            Log.e("SUNAPPLICATION", "Start NotificationCollectorMonitorService!");
            Intent intentMonitorService = new Intent(getApplicationContext(), NotificationCollectorMonitorService.class);
            startService(intentMonitorService);
        }
    }

    /**
     * Call at most once per registration: the field keeps its receiver after unregistering, and
     * Android's unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    public void UnregisterConnectionReceiver() {
        if (ConnectionReceiver != null)
            unregisterReceiver(ConnectionReceiver);
    }

    /**
     * Delegates to HomeLisenter; before onCreate the field is null and the call does nothing.
     */
    public void StartHomeLisenter() {
        if (mHomeLisenter != null)
            mHomeLisenter.startListener();
    }

    public void StopHomeLisenter() {
        if (mHomeLisenter != null)
            mHomeLisenter.stopListener();
    }

    /**
     * Nothing in this class assigns mainTopView, so it stays null until other code sets it.
     */
    public MainTopView mainTopView = null;
    /**
     * Pub_CompInfo, Pub_RightInfo and Pub_Handler are built during construction, before onCreate,
     * and LoadCompInfo then fills the first two.
     */
    public CompInfo Pub_CompInfo = new CompInfo();
    public RightInfo Pub_RightInfo = new RightInfo();
    public SunHandler Pub_Handler = new SunHandler();
    /**
     * The gate's callback is turned into a Message with what = MsgId, obj = obj, arg1 = ErrorId
     * and arg2 = ProcId, and it is queued on Pub_Handler. Gate results are therefore handled by
     * the handler, not inside the gate's callback.
     */
    public SunGate Pub_SunGate = new SunGate(new SunGate.HandlerMsgCallBack() {
        @Override
        public void onHandlerMsg(int MsgId, Object obj, int ErrorId, int ProcId) {
            final Message FMsg = Pub_Handler.obtainMessage();
            FMsg.what = MsgId;
            FMsg.obj = obj;
            FMsg.arg1 = ErrorId;
            FMsg.arg2 = ProcId;
            Pub_Handler.sendMessage(FMsg);
        }
    });

    /**
     * Rebuilds Pub_CompInfo and Pub_RightInfo from "ELDEDEX_LOGIN". Missing keys take fixed
     * defaults: Dep "########", each POI_* value 2, INPUTLEN_PRD 30, INPUTLEN_SAL 12, INPUTLEN_CUS
     * 12, and empty strings or false elsewhere.
     */
    public void LoadCompInfo() {
        SharedPreferences share = getSharedPreferences("ELDEDEX_LOGIN", MODE_PRIVATE);
        Pub_CompInfo.setCompNo(share.getString("CompNo", ""));
        Pub_CompInfo.setCompName(share.getString("CompName", ""));
        Pub_CompInfo.setDep(share.getString("Dep", "########"));
        Pub_CompInfo.setSysUserId(share.getString("SysUserId", ""));
        Pub_CompInfo.setSysUserName(share.getString("SysUserName", ""));
        Pub_CompInfo.setUserPassWord(share.getString("UserPassWord", ""));
        Pub_CompInfo.setSysUser_Mng(share.getString("SysUser_Mng", ""));
        Pub_CompInfo.setSysUser_Dep(share.getString("SysUser_Dep", ""));
        Pub_CompInfo.setSysUser_Email(share.getString("SysUser_Email", ""));
        Pub_CompInfo.setWebApiUrl(share.getString("WebApiUrl", ""));
        Pub_CompInfo.setLoginId(share.getString("LoginId", ""));
        // ErpType is read before MemberNo because the MemberNo fallback below puts it in front of
        // the serial number.
        Pub_CompInfo.setErpType(share.getInt("ErpType", 0));

        Pub_CompInfo.setMemberNo(share.getString("MemberNo", ""));
        // When no MemberNo is saved, it is built from ErpType followed by SerialNo. For example,
        // ErpType 3 with SerialNo "A100" gives "3A100". If SerialNo is empty too, MemberNo stays
        // empty. The derived value exists only in memory until SaveCompInfo writes it.
        if (TextUtils.isEmpty(Pub_CompInfo.getMemberNo())) {
            String SerialNo = "";
            if (share.contains("SerialNo")) {
                SerialNo = share.getString("SerialNo", "");
            }
            if (!TextUtils.isEmpty(SerialNo)) {
                Pub_CompInfo.setMemberNo(String.valueOf(Pub_CompInfo.getErpType()) + SerialNo);
            }
        }
        Pub_CompInfo.setMemberNo_UsrDef(share.getString("MemberNo_UsrDef", ""));
        // MemberNo_UsrDef falls back to MemberNo, which may itself be the derived value from
        // above.
        if (TextUtils.isEmpty(Pub_CompInfo.getMemberNo_UsrDef())) {
            Pub_CompInfo.setMemberNo_UsrDef(Pub_CompInfo.getMemberNo());
        }

        Pub_CompInfo.setEnableCloudERP(share.getBoolean("EnableCloudERP", false));
        Pub_CompInfo.setPhone(share.getString("Phone", ""));

        Pub_CompInfo.setLoginRunState(share.getInt("LoginRunState", 0));
        Pub_CompInfo.setExpiredTag(share.getInt("ExpiredTag", 0));
        Pub_CompInfo.setExpired_Date(share.getString("Expired_Date", ""));

        Pub_CompInfo.setPOI_AMT(share.getInt("POI_AMT", 2));
        Pub_CompInfo.setPOI_QTY(share.getInt("POI_QTY", 2));
        Pub_CompInfo.setPOI_WBA(share.getInt("POI_WBA", 2));
        Pub_CompInfo.setPOI_UPR(share.getInt("POI_UPR", 2));
        Pub_CompInfo.setPOI_TAX(share.getInt("POI_TAX", 2));
        // PS1_TAX is stored as text: a missing key gives "0" and so 0.0, and SaveCompInfo writes
        // String.valueOf, such as "5.0". Stored text that is not numeric makes Double.valueOf
        // throw NumberFormatException.
        Pub_CompInfo.setPS1_TAX(Double.valueOf(share.getString("PS1_TAX", "0")));
        Pub_CompInfo.setSELTAX(share.getString("SELTAX", ""));
        Pub_CompInfo.setINPUTLEN_PRD(share.getInt("INPUTLEN_PRD", 30));
        Pub_CompInfo.setINPUTLEN_SAL(share.getInt("INPUTLEN_SAL", 12));
        Pub_CompInfo.setINPUTLEN_CUS(share.getInt("INPUTLEN_CUS", 12));

        Pub_CompInfo.setChkSHRem(share.getBoolean("CHKSHREM", false));

        Pub_RightInfo.setOnline_Url(share.getString("Online_Url", ""));
        Pub_RightInfo.setRole_No(share.getString("Role_No", ""));
        Pub_RightInfo.setRole_Name(share.getString("Role_Name", ""));

        Pub_RightInfo.setIsCanRunAll(share.getBoolean("IsCanRunAll", false));
        // The list is cleared first so that repeated loads replace the entries instead of adding
        // to them.
        Pub_RightInfo.getPswdMod_List().clear();
        {
            String PswdMod_List = share.getString("PswdMod_List", "");
            if (!TextUtils.isEmpty(PswdMod_List)) {
                // String.split drops trailing empty pieces but keeps inner ones. "A;B;" gives A
                // and B, while "A;;B" also adds an empty entry between them.
                String[] tmpList = PswdMod_List.split(";");
                int iLen = tmpList.length;
                for (int i = 0; i < iLen; i++) {
                    String tmpStr = tmpList[i];
                    Pub_RightInfo.getPswdMod_List().add(tmpStr);
                }
            }
        }
    }

    /**
     * Any SaveTag other than 0, 1 or 2 puts nothing and commits an empty edit.
     */
    public void SaveCompInfo(int SaveTag /*
     * 0存储全部; 1只存储ErpType、MemberNo、CompNo、UserPassWord等登录字段
	 * 2只存储LoginRunState和UserPassWord
	 */) {
        SharedPreferences share = getSharedPreferences("ELDEDEX_LOGIN", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        if (SaveTag == 0) {
            editor.putString("CompNo", Pub_CompInfo.getCompNo());
            editor.putString("CompName", Pub_CompInfo.getCompName());
            editor.putString("Dep", Pub_CompInfo.getDep());
            editor.putString("SysUserId", Pub_CompInfo.getSysUserId());
            editor.putString("SysUserName", Pub_CompInfo.getSysUserName());
            editor.putString("UserPassWord", Pub_CompInfo.getUserPassWord());

            editor.putString("LoginId", Pub_CompInfo.getLoginId());
            editor.putString("SysUser_Mng", Pub_CompInfo.getSysUser_Mng());
            editor.putString("SysUser_Dep", Pub_CompInfo.getSysUser_Dep());
            editor.putString("SysUser_Email", Pub_CompInfo.getSysUser_Email());
            editor.putString("WebApiUrl", Pub_CompInfo.getWebApiUrl());

            editor.putInt("ErpType", Pub_CompInfo.getErpType());
            editor.putString("MemberNo", Pub_CompInfo.getMemberNo());
            editor.putString("MemberNo_UsrDef", Pub_CompInfo.getMemberNo_UsrDef());
            editor.putBoolean("EnableCloudERP", Pub_CompInfo.getEnableCloudERP());
            editor.putString("Phone", Pub_CompInfo.getPhone());

            editor.putInt("LoginRunState", Pub_CompInfo.getLoginRunState());
            editor.putInt("ExpiredTag", Pub_CompInfo.getExpiredTag());
            editor.putString("Expired_Date", Pub_CompInfo.getExpired_Date());
            // ServerVersion is written only in the full save and comes from the VersionType
            // constant, not from Pub_CompInfo; LoadCompInfo never reads it back.
            editor.putInt("ServerVersion", VersionType.ServerVersion);

            editor.putInt("POI_AMT", Pub_CompInfo.getPOI_AMT());
            editor.putInt("POI_QTY", Pub_CompInfo.getPOI_QTY());
            editor.putInt("POI_WBA", Pub_CompInfo.getPOI_WBA());
            editor.putInt("POI_UPR", Pub_CompInfo.getPOI_UPR());
            editor.putInt("POI_TAX", Pub_CompInfo.getPOI_TAX());
            editor.putString("PS1_TAX", String.valueOf(Pub_CompInfo.getPS1_TAX()));
            editor.putString("SELTAX", Pub_CompInfo.getSELTAX());
            editor.putInt("INPUTLEN_PRD", Pub_CompInfo.getINPUTLEN_PRD());
            editor.putInt("INPUTLEN_SAL", Pub_CompInfo.getINPUTLEN_SAL());
            editor.putInt("INPUTLEN_CUS", Pub_CompInfo.getINPUTLEN_CUS());

            editor.putBoolean("CHKSHREM", Pub_CompInfo.getChkSHRem());

            editor.putString("Online_Url", Pub_RightInfo.getOnline_Url());
            editor.putString("Role_No", Pub_RightInfo.getRole_No());
            editor.putString("Role_Name", Pub_RightInfo.getRole_Name());
            editor.putBoolean("IsCanRunAll", Pub_RightInfo.getIsCanRunAll());

            // Joins the list with ";" to match the split in LoadCompInfo. A separator is added
            // only once the text is non-empty, so leading empty entries vanish: "", "B" is saved
            // as "B".
            String PswdMod_List_Str = "";
            for (int i = 0; i < Pub_RightInfo.getPswdMod_List().size(); i++) {
                if (!TextUtils.isEmpty(PswdMod_List_Str)) {
                    PswdMod_List_Str += ";";
                }
                PswdMod_List_Str += Pub_RightInfo.getPswdMod_List().get(i);
            }
            editor.putString("PswdMod_List", PswdMod_List_Str);

        } else if (SaveTag == 1) {
            editor.putInt("ErpType", Pub_CompInfo.getErpType());
            editor.putString("MemberNo", Pub_CompInfo.getMemberNo());
            editor.putString("MemberNo_UsrDef", Pub_CompInfo.getMemberNo_UsrDef());
            editor.putBoolean("EnableCloudERP", Pub_CompInfo.getEnableCloudERP());
            editor.putString("Phone", Pub_CompInfo.getPhone());

            editor.putString("CompNo", Pub_CompInfo.getCompNo());
            editor.putString("SysUserId", Pub_CompInfo.getSysUserId());
            editor.putString("UserPassWord", Pub_CompInfo.getUserPassWord());
        } else if (SaveTag == 2) {
            editor.putInt("LoginRunState", Pub_CompInfo.getLoginRunState());
            editor.putString("UserPassWord", Pub_CompInfo.getUserPassWord());
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a LoadCompInfo right after this sees the new values.
        editor.apply();
    }

    public void setIsScanServerSet(boolean IsScanServerSet) {
        // This uses its own preferences file, separate from ELDEDEX_LOGIN, so SaveCompInfo never
        // touches this flag.
        SharedPreferences share = getSharedPreferences("ELDEDEX_SERVERSET", MODE_PRIVATE);
        SharedPreferences.Editor editor = share.edit();
        editor.putBoolean("IsScanServerSet", IsScanServerSet);
        editor.apply();
    }

    /**
     * Returns false until setIsScanServerSet has stored a value.
     */
    public boolean getIsScanServerSet() {
        SharedPreferences share = getSharedPreferences("ELDEDEX_SERVERSET", MODE_PRIVATE);
        return share.getBoolean("IsScanServerSet", false);
    }


    /**
     * ProcName must be non-null, because equals is called on it. Nothing is saved here; a later
     * SaveCompInfo call persists the mapped fields.
     */
    public int setSunCompInfoByJosn(String LoginId, String ProcName, JSONObject jobj) {
        //0:参数问题,1:成功,2:仅重连
        if (jobj == null)
            return 0;
        if (!ProcName.equals("UserLogin"))
            return 0;
        // 将jsonobject与实体类映射
        if (jobj.has("ONLYRECONNECT")) {
            // A reconnect-only reply returns before any field is touched, so the current company
            // data stays as it was.
            if (jobj.optString("ONLYRECONNECT").equals("T")) {
                return 2;
            }
        }

        // LoginId comes from the argument, not from the JSON. MemberNo, phone and the other
        // SaveCompInfo fields are not touched by this mapping.
        Pub_CompInfo.setLoginId(LoginId);
        Pub_CompInfo.setCompNo(jobj.optString("COMPNO"));
        Pub_CompInfo.setCompName(jobj.optString("COMPNAME"));
        Pub_CompInfo.setDep(jobj.optString("DEP"));// Dep
        Pub_CompInfo.setSysUserId(jobj.optString("SYSUSERID"));
        Pub_CompInfo.setSysUserName(jobj.optString("SYSUSERNAME"));
        // optInt returns 0 and optDouble returns NaN for missing keys, so a reply without POI_AMT
        // sets 0, not the default of 2 used by LoadCompInfo. A missing PS1_TAX becomes NaN.
        Pub_CompInfo.setPOI_AMT(jobj.optInt("POI_AMT"));
        Pub_CompInfo.setPOI_QTY(jobj.optInt("POI_QTY"));
        Pub_CompInfo.setPOI_WBA(jobj.optInt("POI_WBA"));
        Pub_CompInfo.setPOI_UPR(jobj.optInt("POI_UPR"));
        Pub_CompInfo.setPOI_TAX(jobj.optInt("POI_TAX"));
        Pub_CompInfo.setPS1_TAX(jobj.optDouble("PS1_TAX"));
        Pub_CompInfo.setSELTAX(jobj.optString("SELTAX"));
        Pub_CompInfo.setINPUTLEN_PRD(Utils.getJSONValue(jobj, "INPUTLEN_PRD", 30));
        Pub_CompInfo.setINPUTLEN_SAL(Utils.getJSONValue(jobj, "INPUTLEN_SAL", 12));
        Pub_CompInfo.setINPUTLEN_CUS(Utils.getJSONValue(jobj, "INPUTLEN_CUS", 12));
        // Only the exact text "T" turns the flag on; a missing key falls back to "F".
        Pub_CompInfo.setChkSHRem(Utils.getJSONValue(jobj, "CHKSHREM", "F").equals("T"));

        Pub_CompInfo.setSysUser_Mng(Utils.getJSONValue(jobj, "SYSUSER_MNG", ""));
        Pub_CompInfo.setSysUser_Dep(Utils.getJSONValue(jobj, "SYSUSER_DEP", ""));
        Pub_CompInfo.setSysUser_Email(Utils.getJSONValue(jobj, "SYSUSER_EMAIL", ""));

        Pub_CompInfo.setWebApiUrl(Utils.getJSONValue(jobj, "WEBAPIURL", ""));

        return 1;
    }

    /**
     * Returns false and leaves the rights unchanged unless ProcName is "Attn_getPswd_ModInfo" and
     * the reply holds a "Data" array. Each array element must be an object, because optJSONObject
     * returns null for other elements.
     */
    public boolean setSunRightInfoByJosn(String ProcName, JSONObject jobj) {
        if (jobj == null)
            return false;
        if (!ProcName.equals("Attn_getPswd_ModInfo"))
            return false;
        // 将jsonobject与实体类映射
        JSONArray ja = jobj.optJSONArray("Data");
        if (ja == null)
            return false;

        Pub_RightInfo.setOnline_Url(jobj.optString("ONLINE_URL"));
        Pub_RightInfo.setRole_No(jobj.optString("ROLE_NO"));
        Pub_RightInfo.setRole_Name(jobj.optString("ROLE_NAME"));
        // The flag and the list are reset before the loop, so the result reflects only this reply.
        Pub_RightInfo.setIsCanRunAll(false);
        Pub_RightInfo.getPswdMod_List().clear();
        for (int i = 0; i < ja.length(); i++) {
            String mod_no = ja.optJSONObject(i).optString("MOD_NO");
            // "MOD_NO_ISALL" sets the run-all flag and ends the loop, so later entries are
            // dropped. For example, M1, MOD_NO_ISALL, M2 gives a list of just M1 with the flag
            // set.
            if (mod_no.equals("MOD_NO_ISALL")) {
                Pub_RightInfo.setIsCanRunAll(true);
                break;
            } else
                Pub_RightInfo.getPswdMod_List().add(mod_no);
        }
        return true;
    }

    /**
     * Holds the result of getUserIcon. isCallBack records that a server request was sent, and
     * UserIcon is the bitmap decoded from the local record, or the default head image.
     */
    class UserIconInfo {
        boolean isCallBack = false;
        String UpDate_Dd = "";
        Bitmap UserIcon = null;
    }

    /**
     * With this callback, the server result is handed to the caller and is neither stored nor used
     * to refresh screens here.
     */
    interface GetUserIconCallBack {
        void onGetUserIconComplete(String compno, String usr, String update_dd, boolean havePic, byte[] recvFile);
    }

    /**
     * Uses no callback, so any server reply is stored locally. The returned bitmap is never null
     * because of the default image.
     */
    public Bitmap getUserIcon(String CompNo, String Usr, boolean isCheckUpdate) {
        return getUserIcon(CompNo, Usr, isCheckUpdate, null).UserIcon;
    }

    /**
     * Returns at once with the locally stored icon. The server reply arrives later through the
     * callback and does not change the returned info.
     */
    public UserIconInfo getUserIcon(String CompNo, String Usr, boolean isCheckUpdate, final GetUserIconCallBack sCallBack) {
        UserIconInfo info = new UserIconInfo();
        if (!TextUtils.isEmpty(CompNo) && !TextUtils.isEmpty(Usr)) {
            UserHeadIconDao IconDao = new UserHeadIconDao(this);
            UserHeadIconDao.UserHeadIconData IconData = IconDao.GetData(CompNo, Usr);
            // A refresh is requested only when the caller asks for it and the gate is connected. A
            // failed request still leaves the local icon in use.
            if (isCheckUpdate && Pub_SunGate.IsConnected()) {
                // 服务器有连接获取信息不成功也不影响使用本地头像
                info.isCallBack = true;
                // The top activity's progress bar is shown here and hidden on success, on error,
                // or when building the request JSON fails.
                TitleTextView titleTextView = SunHandler.getTopActivityTitleTextView(SunApplication.this);
                if (titleTextView != null) {
                    titleTextView.setTitle_ProgressBarVisibility(View.VISIBLE);
                }
                try {
                    JSONObject jobj = new JSONObject();
                    jobj.put("COMPNO", CompNo);
                    jobj.put("USR", Usr);
                    // Sends the update date from the local record along with the company and user.
                    jobj.put("UPDATE_DD", IconData.UpDate_Dd);
                    SunHandler.ExecSunServerProc(this, "User_GetHeadIcon", jobj, true, null, Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {
                        @Override
                        public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                            // 每次获取成功更新UPDATE_DD,DATA成功有数据更新Bitmap
                            if (titleTextView != null) {
                                titleTextView.setTitle_ProgressBarVisibility(View.GONE);
                            }
                            String compno = JsonObj.optString("COMPNO");
                            String usr = JsonObj.optString("USR");
                            boolean havepic = JsonObj.optString("HAVEPIC").equals("T");
                            String update_dd = JsonObj.optString("UPDATE_DD");

                            if (sCallBack != null) {
                                sCallBack.onGetUserIconComplete(compno, usr, update_dd, havepic, RecvFile);
                            } else {
                                // The icon is stored only when the reply has a non-empty file,
                                // HAVEPIC is "T", and both the company and the user are non-empty.
                                if (RecvFile != null && RecvFile.length > 0 && havepic && !TextUtils.isEmpty(compno) && !TextUtils.isEmpty(usr)) {
                                    UserHeadIconDao IconDao = new UserHeadIconDao(SunApplication.this);
                                    IconDao.AppendOrModifyData(compno, usr, update_dd, RecvFile);
                                    //刷新User View和Main View
                                    Main mainActivity = null;
                                    User_Activity userActivity = null;
                                    // Walks the handler's activity list from the end, matching by
                                    // class name, and stops once both screens are found. If
                                    // several instances of one class exist and the other class is
                                    // absent, each match overwrites the last, so the one nearest
                                    // the start of the list wins.
                                    for (int k = Pub_Handler.getHandlerActivityList().size() - 1; k >= 0; k--) {
                                        Activity act = Pub_Handler.getHandlerActivityList().get(k);
                                        if (act != null) {
                                            if (act.getClass().getName().equals("com.eldedex.app.User_Activity")) {
                                                userActivity = (User_Activity) act;
                                            } else if (act.getClass().getName().equals("com.eldedex.app.Main")) {
                                                mainActivity = (Main) act;
                                            }
                                        }
                                        if (mainActivity != null && userActivity != null) break;
                                    }

                                    // The user screen refreshes only when the icon belongs to the
                                    // logged-in company and user. Both checks ignore case.
                                    if (userActivity != null && compno.compareToIgnoreCase(Pub_CompInfo.getCompNo()) == 0 && usr.compareToIgnoreCase(Pub_CompInfo.getSysUserId()) == 0) {
                                        //刷新User View
                                        userActivity.RefrushListView();
                                    }
                                    // The main screen gets the new icon for any company and user.
                                    if (mainActivity != null) {
                                        //刷新Main View
                                        mainActivity.RefrushMain_SettingsListView(compno, usr, update_dd, RecvFile);
                                    }
                                }
                            }

                        }

                        @Override
                        public void onExec_Error(int ErrorCode, String ErrorStr) {
                            if (titleTextView != null) {
                                titleTextView.setTitle_ProgressBarVisibility(View.GONE);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (titleTextView != null) {
                        titleTextView.setTitle_ProgressBarVisibility(View.GONE);
                    }
                }
            }
            // The local icon is decoded whether or not a server request was sent. A record with no
            // picture leaves UserIcon null for the fallback below.
            if (IconData.Pic != null && IconData.Pic.length > 0) {
                info.UpDate_Dd = IconData.UpDate_Dd;
                info.UserIcon = Common.decodeStream(IconData.Pic);
            }
        }
        // Falls back to the bundled user_head image, so callers always receive a bitmap.
        if (info.UserIcon == null) {
            info.UserIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.user_head);
        }
        return info;
    }

    /**
     * Plain flags with no logic of their own; other code sets and reads them to pass state between
     * screens.
     */
    private boolean isPushMsgJumpPage = false;

    public boolean isPushMsgJumpPage() {
        return this.isPushMsgJumpPage;
    }

    public void setPushMsgJumpPage(final boolean value) {
        this.isPushMsgJumpPage = value;
    }

    private boolean isBgToforegroud = false;

    public boolean isBgToforegroud() {
        return this.isBgToforegroud;
    }

    public void setBgToforegroud(final boolean value) {
        this.isBgToforegroud = value;
    }

    private boolean isMsgListToDetail = false;

    public boolean isMsgListToDetail() {
        return isMsgListToDetail;
    }

    public void setMsgListToDetail(final boolean value) {
        isMsgListToDetail = value;
    }

    private boolean isCheckUpdate = false;

    public boolean getIsCheckUpdate() {
        return isCheckUpdate;
    }

    public void setIsCheckUpdate(final boolean value) {
        isCheckUpdate = value;
    }

    /**
     * Returns the live list, so changes a caller makes are visible to every other user of
     * getCache.
     */
    public List<Object> getCache() {
        return cache;
    }

    public void setCache(final List<Object> value) {
        this.cache = value;
    }

    /**
     * The helper is created on first use and then reused; onTerminate closes it if it was ever
     * created.
     */
    public DatabaseHelper getSQLHelper() {
        if (sqlHelper == null) sqlHelper = new DatabaseHelper(this);
        return sqlHelper;
    }

    /**
     * Goes through getSQLHelper, so the helper exists before a database is requested.
     */
    public SQLiteDatabase getDb() {
        return getSQLHelper().getWritableDatabase();
    }

    /**
     * Android calls onTerminate only in emulated process environments, never on production
     * devices, so this close and reset cannot be relied on at runtime.
     */
    @Override
    public void onTerminate() {
        if (sqlHelper != null) sqlHelper.close();
        instance = null;
        super.onTerminate();
    }

    ///////////////////////////////////////////////////////// 图片///////////////////////////////////////////////////////////////////
    public Vector<byte[]> reportImgbytes = new Vector<byte[]>();

    /**
     * Low memory clears Glide's memory cache; onTrimMemory instead passes the level so Glide can
     * trim partly.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlideApp.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        GlideApp.get(this).trimMemory(level);
    }

    /**
     * /proc/<pid>/cmdline holds NUL-separated arguments with no newline, so readLine returns the
     * whole content. trim() strips the trailing NULs because they are below ' '; for example
     * "com.eldedex\0" becomes "com.eldedex". Returns null on any failure.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // Reads the kernel's record of the command line for this pid.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            // The reader is closed on every path, and an error while closing is only logged.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
