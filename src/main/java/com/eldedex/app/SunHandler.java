/*
 * Sends requests to the ERP and Attn servers through the shared gate and delivers each reply to
 * its caller on this handler's thread. Each static request method gets a ProcId, stores the
 * caller's callback under it in ServerCallBackMap, then passes the ProcId to the gate.
 * handleMessage later reads the ProcId from msg.arg2, parses the reply, and the matching
 * *_CallBack method calls and removes that callback. Screens register in HandlerActivityList, and
 * the last one registered is treated as the top screen for error toasts, the reconnect bar, the
 * stored login id, push refreshes and logout.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import com.zalmerex.pushmessage.PushCommon;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.NotificationUtils;
import com.eldedex.common.Security;
import com.eldedex.sungate.DataPack;
import com.eldedex.sungate.NetData_New;
import com.eldedex.sungate.SunMsgObj;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实现的消息处理程序。
 */
public class SunHandler extends Handler {
    /**
     * 画面回传数据，用于画面更新界面
     */
    public interface ServerCallBack_RecvData extends ServerCallBack {
        /**
         * 服务器成功掉调用。
         * @param procName
         * @param netData
         * @param ResultObj  为JSONObject的数据,为空时传入空的JSONObject。
         * @param RecvFile  数据流
         */
        void onExec_Success(String procName,NetData_New netData,JSONObject ResultObj,byte[] RecvFile);
    }

    /**
     * 连接服务器.
     */
    public interface ServerCallBack_Connect extends ServerCallBack {
        /**
         * 服务器成功掉调用。
         */
        void onExec_ConnectComplete();
    }

    /**
     * 服务器回调接口。
     */
    public interface ServerCallBack {
        /**
         * 服务器错误掉调用。
         * @param errorCode
         * @param errorStr
         */
        void onExec_Error(int errorCode, String errorStr);
    }

    /**
     * Order matters: getTopActivity and the push and logout walks scan from the end, so the most
     * recently added screen counts as the top. add accepts duplicates and remove drops only the
     * first match.
     */
    private List<Activity> HandlerActivityList = new ArrayList<Activity>();  //所有运行的Activity必须加入List,通信结束后删除。
    /**
     * Keys are ProcIds and values are the callbacks waiting on them. Each dispatch method removes
     * the entry it serves, and ConnectToServer empties the whole map.
     */
    private SparseArray<ServerCallBack> ServerCallBackMap = new SparseArray<ServerCallBack>();             //保存所有的回传接口类。


    void addHandlerActivity(Activity _act) {
        HandlerActivityList.add(_act);
    }

    void removeHandlerActivity(Activity _act) {
        HandlerActivityList.remove(_act);
    }


    /**
     * 获取所有已经打开的Activity画面列表。
     * @return
     */
    @SuppressWarnings("unused")
    public List<Activity>getHandlerActivityList(){
        // Returns the live list itself, so a caller that changes it changes what this handler
        // treats as the top screen.
        return HandlerActivityList;
    }


    /** ------------------------------------------------------------ 函数管理类：开始 ---------------------------------------------------------------------- **/
    /**
     * The gate checks a new ProcId only against sends still going out, so an id whose callback
     * still awaits its reply is drawn again: that reply would otherwise reach the new callback.
     */
    private static int GetFreeProcId(SunApplication SunApp, boolean OnlyContactAttn) {
        int ProcId;
        do {
            // Each pass asks the gate for an id, and the loop repeats until the id has no stored
            // callback.
            ProcId = SunApp.Pub_SunGate.GetProcId(false, OnlyContactAttn);
        } while (SunApp.Pub_Handler.ServerCallBackMap.get(ProcId) != null);
        return ProcId;
    }

    /**
     * 连接服务器。
     *
     * @param SunApp
     * @param mCallback
     */
    @SuppressWarnings("unused")
    public static void ConnectToServer(SunApplication SunApp, ServerCallBack mCallback) {
        // Any request still waiting is dropped without an error callback. Its reply later finds no
        // callback and only reaches the toast path.
        SunApp.Pub_Handler.ServerCallBackMap.clear();  //连接的时候先清除所有的内容。
        // The id comes straight from the gate without GetFreeProcId, because the map was just
        // emptied and no stored callback can clash with it.
        int ProcId=SunApp.Pub_SunGate.GetProcId(true,false);  //CallBack函数一次性使用。
        SunApp.Pub_Handler.ServerCallBackMap.put(ProcId, mCallback);
        // The outcome arrives as CONNECT_COMPLETE or EXEC_ERROR with this id in arg2. Only a
        // ServerCallBack_Connect gets onExec_ConnectComplete.
        SunApp.Pub_SunGate.Connect(ProcId);
    }

    /**
     * 登录Attn服务器。
     * @param SunApp
     * @param CompNo
     * @param Dep
     * @param Usr
     * @param mCallback
     */
    @SuppressWarnings("unused")
    public static void LoginAttnServer(SunApplication SunApp, String CompNo, String Dep, String Usr, boolean isCheckMemberNo,boolean isSelComp, ServerCallBack mCallback) {
        String DeviceID = "";
        // If reading the device id throws, the login still goes ahead with an empty DeviceID.
        try {
            DeviceID = Common.getDeviceID(SunApp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The login always uses key 0 instead of drawing a free id, so it replaces the callback of
        // any earlier request still stored under 0.
        int ProcId=0;
        SunApp.Pub_Handler.ServerCallBackMap.put(ProcId, mCallback);
        // When a company is being selected, fixed strings go in place of CompNo and Usr, Dep is
        // empty and the member number check is off. Otherwise the caller's values and
        // isCheckMemberNo are sent.
        if(isSelComp){
            SunApp.Pub_SunGate.LoginAttnServer(SunApp.Pub_CompInfo.getMemberNo(),false,SunApp.Pub_CompInfo.getPhone(),DeviceID,"&&&&","","&&&&",Common.getLanguageID(),PushCommon.getPushDeviceType(SunApp),ProcId);
        }else{
            SunApp.Pub_SunGate.LoginAttnServer(SunApp.Pub_CompInfo.getMemberNo(),isCheckMemberNo,SunApp.Pub_CompInfo.getPhone(),DeviceID,CompNo,Dep,Usr,Common.getLanguageID(),PushCommon.getPushDeviceType(SunApp),ProcId);
        }
    }

    /**
     * 登录ERP服务器。
     * @param SunApp
     * @param usrPwd            用户密码
     * @param usrPhone          用户手机号
     * @param onlyReConnect     是否仅重连
     * @param loginId           登录ID
     * @param mCallback         回调函数
     */
    @SuppressWarnings("unused")
    public static void LoginErpServer(SunApplication SunApp,String usrPwd,String usrPhone,boolean onlyReConnect,String loginId,ServerCallBack mCallback) {
        // Phone, password and device model pass through Security.EncodingCompData before they are
        // stored. If any put throws, the keys after it are left out and the request is still sent.
        JSONObject _jo = new JSONObject();
        try {
            _jo.put("TYPE","Android " + Build.VERSION.RELEASE);
            _jo.put("MACHNAME",Security.EncodingCompData(Build.MODEL,"SunMobile"));
            _jo.put("PHONE",Security.EncodingCompData(usrPhone,"SunMobile"));
            _jo.put("USERPSWD",Security.EncodingCompData(usrPwd,"SunMobile"));
            _jo.put("ONLYRECONNECT",(onlyReConnect?"T":"F"));
            _jo.put("LOGINID",loginId);
        }catch (Exception e){
            e.printStackTrace();
        }
        int ProcId=GetFreeProcId(SunApp,false);
        SunApp.Pub_Handler.ServerCallBackMap.put(ProcId, mCallback);

        // The request carries the login id currently held in Pub_CompInfo, while the loginId
        // argument travels inside the JSON as LOGINID. On success, handleMessage reads the new id
        // from SendFileName and SetCompDataLoginId stores it.
        SunApp.Pub_SunGate.ExecSunServerProc("UserLogin",_jo,SunApp.Pub_CompInfo.getLoginId(),ProcId);
    }

    /**
     * 连接ERP服务器：传JosnObject对象
     * @param SunApp
     * @param ProcName    程序名称
     * @param JosnObj     JSON对象
     * @param LoginId      登录成功后的ID
     * @param mCallback
     */
    @SuppressWarnings("unused")
    public static void ExecSunServerProc(SunApplication SunApp, String ProcName, JSONObject JosnObj,String LoginId, ServerCallBack mCallback) {
        // Overload without a byte payload, so the JSON-only gate call is used.
        ExecSunServerProc(SunApp, ProcName, JosnObj,false,null, LoginId, mCallback);
    }

    /**
     * 连接ERP服务器：传JosnObject对象
     * @param SunApp
     * @param ProcName   程序名称
     * @param JosnObj    JSON对象
     * @param isByte      是否参数中带有图片，是则需要外部处理ByteData数据
     * @param ByteData    数据
     * @param LoginId     登录成功后的ID
     * @param mCallback
     */
    @SuppressWarnings("unused")
    public static void ExecSunServerProc(SunApplication SunApp, String ProcName, JSONObject JosnObj, boolean isByte,byte[] ByteData,String LoginId, ServerCallBack mCallback) {
        // The callback map and the gate's streams belong to the handler's thread: a caller on
        // another thread (Main's badge refresh, image loaders) hands the call over.
        if (Looper.myLooper() != SunApp.Pub_Handler.getLooper()) {
            // The posted call re-enters this method on the handler's thread, and the id is drawn
            // and the callback stored only then. The caller returns before the request is even
            // queued with the gate.
            SunApp.Pub_Handler.post(() -> ExecSunServerProc(SunApp, ProcName, JosnObj, isByte, ByteData, LoginId, mCallback));
            return;
        }
        int ProcId=GetFreeProcId(SunApp,false);
        SunApp.Pub_Handler.ServerCallBackMap.put(ProcId, mCallback);
        // isByte picks the gate call that also sends ByteData; ByteData is not used when isByte is
        // false.
        if(isByte){
            SunApp.Pub_SunGate.ExecSunServerProc_Byte(ProcName, JosnObj,ByteData,LoginId,ProcId);
        }else{
            SunApp.Pub_SunGate.ExecSunServerProc(ProcName, JosnObj,LoginId,ProcId);
        }
    }

    /**
     * 连接Attn服务器：传JosnObject对象
     * @param SunApp
     * @param ProcName    程序名称
     * @param JosnObj     JSON对象
     * @param mCallback
     */
    @SuppressWarnings("unused")
    public static void AttnExecuteProc(SunApplication SunApp, String ProcName, JSONObject JosnObj, ServerCallBack mCallback) {
        // Overload without a byte payload.
        AttnExecuteProc(SunApp, ProcName, JosnObj, false, null, mCallback);
    }

    /**
     * 连接Attn服务器：传JosnObject对象
     * @param SunApp
     * @param ProcName    程序名称
     * @param JosnObj     JSON对象
     * @param isByte      是否参数中带有图片，是则需要外部处理ByteData数据
     * @param ByteData    数据
     * @param mCallback
     */
    @SuppressWarnings("unused")
    public static void AttnExecuteProc(SunApplication SunApp, String ProcName, JSONObject JosnObj, boolean isByte,byte[] ByteData,ServerCallBack mCallback) {
        // Same thread hand-over as ExecSunServerProc, applied to Attn requests.
        if (Looper.myLooper() != SunApp.Pub_Handler.getLooper()) {
            SunApp.Pub_Handler.post(() -> AttnExecuteProc(SunApp, ProcName, JosnObj, isByte, ByteData, mCallback));
            return;
        }
        // Attn requests pass true as the gate's second flag when drawing an id, while ERP requests
        // pass false.
        int ProcId=GetFreeProcId(SunApp,true);
        SunApp.Pub_Handler.ServerCallBackMap.put(ProcId, mCallback);
        if(isByte){
            SunApp.Pub_SunGate.AttnExecuteProc_Byte(ProcName, JosnObj,ByteData,ProcId);
        }else{
            SunApp.Pub_SunGate.AttnExecuteProc(ProcName, JosnObj,ProcId);
        }
    }

    /**
     * 取得APP注册信息数据。
     * @param SunApp
     * @param mCallback
     */
    @SuppressWarnings("unused")
    static void AttnGetRegInfo(SunApplication SunApp, ServerCallBack mCallback) {
        // Unlike AttnExecuteProc, this helper and the ones after it do not hop threads, so they
        // store the callback on whichever thread calls them.
        int ProcId=GetFreeProcId(SunApp,true);
        SunApp.Pub_Handler.ServerCallBackMap.put(ProcId, mCallback);
        SunApp.Pub_SunGate.AttnGetRegInfo(ProcId);
    }

    /**
     * 清除设备信息等。
     * @param SunApp
     * @param mCallback
     */
    @SuppressWarnings("unused")
    static void AttnClearDevice(SunApplication SunApp, ServerCallBack mCallback) {
        // Same pattern as above: draw a free id, store the callback, then send. The callback is
        // looked up by this id when the reply or an execution error arrives.
        int ProcId=GetFreeProcId(SunApp,true);
        SunApp.Pub_Handler.ServerCallBackMap.put(ProcId, mCallback);
        SunApp.Pub_SunGate.AttnClearDevice(ProcId);
    }

    /**
     * 转移手机号码。
     * @param SunApp
     * @param NewPhone
     * @param mCallback
     */
    @SuppressWarnings("unused")
    static void AttnReplacePhone(SunApplication SunApp, String NewPhone,ServerCallBack mCallback) {
        int ProcId=GetFreeProcId(SunApp,true);
        SunApp.Pub_Handler.ServerCallBackMap.put(ProcId, mCallback);
        // NewPhone goes to the gate unchanged; this method does not check it for empty.
        SunApp.Pub_SunGate.AttnReplacePhone(NewPhone,ProcId);
    }

    /**
     * 个推：更新消息服务的推送方式。
     * @param SunApp
     * @param isEnablePushClient   是否启用个推
     * @param clientId             客户端用于发推的标识
     * @param deviceType           操作系统
     * @param isEnable             功能开启或关闭消息推送
     * @param mCallback
     */
    @SuppressWarnings("unused")
    static void AttnModifyPushClientList(SunApplication SunApp,boolean isEnablePushClient, String clientId, int deviceType, boolean isEnable, ServerCallBack mCallback) {
        int ProcId=GetFreeProcId(SunApp,true);
        SunApp.Pub_Handler.ServerCallBackMap.put(ProcId, mCallback);
        SunApp.Pub_SunGate.AttnModifyPushClientList(isEnablePushClient,clientId,deviceType,isEnable,ProcId);
    }

    /**
     * 设置userid的后台状态。
     * @param SunApp
     * @param isBackgroundState    是否为后台
     * @param clientId             客户端用于发推的标识
     * @param mCallback
     */
    @SuppressWarnings("unused")
    public static void AttnChangeBackgroundState(SunApplication SunApp,boolean isBackgroundState, final String clientId, ServerCallBack mCallback) {
        int ProcId=GetFreeProcId(SunApp,true);
        SunApp.Pub_Handler.ServerCallBackMap.put(ProcId, mCallback);
        // clientId and the state flag go to the gate as given.
        SunApp.Pub_SunGate.AttnChangeBackgroundState(isBackgroundState,clientId,ProcId);
    }

    /** ------------------------------------------------------------函数类：结束 ---------------------------------------------------------------------- **/


    /**
     * 判断该字段是否显示跳转图标。
     */
    static boolean showGotoImageByFieldName(String FieldName, boolean isGotoByCust,boolean isGotoByPrdt,boolean isGotoBySalm) {
        boolean _result = false;
        // Returns true for BODY_COUNT and SH_STATE in every case, and for CUS_NO, PRD_NO or SAL_NO
        // only when the matching isGotoBy flag is false. For example, PRD_NO with isGotoByPrdt
        // true gives false, and a null or empty name gives false.
        if (!TextUtils.isEmpty(FieldName) && (( !isGotoByCust && FieldName.equals("CUS_NO")) || FieldName.equals("BODY_COUNT")|| ( !isGotoByPrdt && FieldName.equals("PRD_NO")) || ( !isGotoBySalm && FieldName.equals("SAL_NO")) || FieldName.equals("SH_STATE"))) {
            _result = true;
        }
        return _result;
    }

    /**
     * 根据错误代码取得出错信息。
     * @param ReSultTag
     */
    static String GetConnectErrorMsg(Context context, int ReSultTag, String Expired_Date) {
        // Starts from the invalid-serial message, so any code without a case, such as 7, also
        // returns that text.
        String _ErrorStr = context.getString(R.string.app_error_serialno);
        switch (ReSultTag) {
            case 21:  //序列号为空。
                _ErrorStr = context.getString(R.string.login_SNIsNull);
                break;
            case 22: //运维服务队账号为空。
                _ErrorStr = context.getString(R.string.login_AccNoIsNull);
                break;
            case 23: //序列号无效。
            // Codes 23 and 4 share the invalid-serial message.
            case 4:
                _ErrorStr = context.getString(R.string.app_error_serialno);
                break;
            case 24: //更新运维服务器错误
                _ErrorStr = context.getString(R.string.login_ErpServerNoResponse);
                break;
            case 25: //查找手机号为空。
                _ErrorStr = context.getString(R.string.login_PhoneIsNull);
                break;
            case 26: //手机的唯一Id为空。
                _ErrorStr = context.getString(R.string.login_UniqueIdIsNull);
                break;
            case 27: //一个手机对应多个序列号。
                _ErrorStr = context.getString(R.string.login_PhoneIsEqualMoreSN);
                break;
            case 1: //登陆时手机未定义，或者无效
                _ErrorStr = context.getString(R.string.login_PhoneIsDisable);
                break;
            case 2: //登陆时手机验证出错。
                _ErrorStr = context.getString(R.string.login_PhoneVerifyError);
                break;
            case 3: //序列号未开通。
                _ErrorStr = context.getString(R.string.login_PhoneNotOpened);
                break;
            case 5: //序列号已到期。
                // Expired_Date is appended as given, so a null value shows as the text null.
                _ErrorStr = context.getString(R.string.login_SerialHasExpired) + Expired_Date + ".";
                break;
            case 6: //序列号某天到期。
                // Builds the prefix, the date, a comma, then the reminder. For a date D the result
                // reads as the about-to-expire text, then D, a comma and the reminder text.
                _ErrorStr = context.getString(R.string.login_SerialAboutToExpired) + Expired_Date + "," + context.getString(R.string.login_RemindExpired);
                break;
            case 99: //服务器执行错误。
                _ErrorStr = context.getString(R.string.login_ServerExecError);
                break;
        }
        return _ErrorStr;
    }
    /**------------------------- HANDLER 处理消息开始 -----------------------------**/
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case SunMsgObj.CONNECT_COMPLETE:      //接通成功
                // arg2 carries the ProcId the request was sent with.
                ConnectComplete_CallBack(msg.arg2);
                break;
            case SunMsgObj.CONNECT_CLOSE:         //链接中断
                // A dropped link leaves pending callbacks in place; only the top screen's
                // reconnect bar reacts.
                ConnectClose_CallBack();
                break;
            case SunMsgObj.RECV_DATA:             //接收到网络数据,完成
                boolean CallOK = false;
                String ProcName = "";
                JSONObject ResultObj=null;
                // These are the values used when the reply cannot be read: failure, error code
                // 1099 and empty texts. They reach RecvData_CallBack unchanged when msg.obj is
                // null.
                int ErrorCode = 1099;
                String ErrorStr = "";
                byte[] RecvFile=null;
                NetData_New AData=null;
                SunMsgObj obj=(SunMsgObj)msg.obj;
                if(obj!=null) {
                    AData=obj.getAData();
                    RecvFile=obj.getRecvFile();
                    if(AData!=null) {
                        // Push notices and forced logouts arrive unrequested, so they return here
                        // and never reach a stored callback.
                        if(AData.Protocol == DataPack.sgIS_TRANSMIT){    //通知APP进行数据刷新。
                            doPushMessage(AData);
                            return;
                        }else if(AData.Protocol == DataPack.sgSTOP_SERVICE_SELF){  //如果存在其它版本登录则执行登出
                            doUserLogOut(AData);
                            return;
                        }else if (AData.Protocol == 80) {  //APP注册登陆
                            // For this protocol the result rides in the packet fields: SendString
                            // equal to T means success, SendFileDate is the error code and
                            // ToSendHost is the error text.
                            CallOK = AData.SendString.trim().equals("T");
                            ErrorCode =AData.SendFileDate;
                            ErrorStr = AData.ToSendHost.trim();
                        } else if (AData.Protocol == 87 || AData.Protocol == 82
                                ||AData.Protocol == 83 ||AData.Protocol == 84) {
                            // These protocols count as success with no result object, so the
                            // callback receives an empty JSONObject.
                            CallOK = true;
                        }else {
                            String ReSultStr = obj.getReSultStr();
                            // Other protocols carry a JSON text with ProcName, CallOK and
                            // ReSultStr. CallOK must be exactly T, so a missing key means failure.
                            if(obj.getExecOK() && !TextUtils.isEmpty(ReSultStr)) {
                                try {
                                    JSONObject jsonObj=new JSONObject(ReSultStr);
                                    if(jsonObj.has("ProcName")) ProcName=jsonObj.optString("ProcName");
                                    if(jsonObj.has("CallOK")) CallOK = "T".equals(jsonObj.optString("CallOK"));
                                    if(jsonObj.has("ReSultStr")) {
                                        if(!CallOK) {  //执行存储过程失败报错。
                                            ErrorStr = jsonObj.optString("ReSultStr");
                                        }else{
                                            // optJSONObject gives null when ReSultStr is not an
                                            // object, and RecvData_CallBack then passes an empty
                                            // JSONObject instead.
                                            ResultObj = jsonObj.optJSONObject("ReSultStr");
                                        }
                                    }
                                } catch (JSONException e) {
                                    // A malformed reply becomes a failure whose text is the
                                    // parser's message.
                                    ErrorStr = e.getMessage();
                                    CallOK=false;
                                }

                                if(CallOK) {
                                    if(AData.Protocol == DataPack.sgEXEC_SUNPROC || AData.Protocol == DataPack.sgEXEC_SUNPROC_BYTE) {  //登陆成功。
                                        // After a successful stored-procedure call, the login id
                                        // is read from SendFileName and kept for later requests.
                                        SetCompDataLoginId(ProcName,AData.SendFileName.trim());
                                    }
                                }
                            }else{
                                ErrorStr = ReSultStr; //通信接收错误。
                            }
                        }
                    }
                }
                // The error code stays 1099 unless the protocol 80 branch set it.
                RecvData_CallBack(msg.arg2,CallOK,ProcName,AData,ResultObj,ErrorCode,ErrorStr,RecvFile);
                break;
            case SunMsgObj.EXEC_ERROR:            //执行出错
                String _ErrorStr = "";
                // Only an Exception payload yields a message; anything else leaves the text empty.
                if(msg.obj!=null && msg.obj instanceof Exception) {
                    Exception _exp = (Exception) msg.obj;
                    _ErrorStr = _exp.getMessage();
                }
                //ErrorCode: 0==系统错误,1005==交易执行错误 ; ErrorStr==执行的错误内容
                ExecError_CallBack(msg.arg1, _ErrorStr,msg.arg2);
                break;
            default:
                break;
        }
    }
    /**------------------------- HANDLER 处理消息结束 *****************************/



    /**-------------------------- HANDLER 消息返回到画面上。 开始 *****************************/
    private void ExecError_CallBack(int ErrorCode, String ErrorStr,int ProcId) {
        // Walks the whole map and prunes entries whose value is null. The step back after a
        // removal keeps the next entry from being skipped.
        for (int i = 0; i < ServerCallBackMap.size(); i++) {
            int key = ServerCallBackMap.keyAt(i);
            Object obj=ServerCallBackMap.get(key);
            if(obj==null) {
                ServerCallBackMap.remove(key);
                i--;
            }else if(key == ProcId) {
                try {
                    ServerCallBack ExecCallBack = ServerCallBackMap.get(key);
                    ExecCallBack.onExec_Error(ErrorCode, ErrorStr);
                    // A connect callback stops here without the toast, but the finally block still
                    // removes its entry.
                    if(ExecCallBack instanceof ServerCallBack_Connect){
                        return;
                    }
                }finally {
                    ServerCallBackMap.remove(key);
                }
                break;
            }
        }

        // Any other error, including one whose ProcId has no stored callback, is shown as a toast
        // on the top screen, but only when its title view reports the reconnect bar as enabled.
        Activity _Act = getTopActivity();
        if (_Act != null) {
            TitleTextView tv_title = _Act.findViewById(R.id.title_textView);
            if (tv_title != null && tv_title.getIsShowReConnectBar()) {
                String _ErrorStr = "";
                // Example: code 1005 with text x gives #1005: then the execution-error text then
                // x. Code 0 gives just the text.
                if (ErrorCode > 0) {
                    _ErrorStr += "#" + String.valueOf(ErrorCode) + ": ";
                    if(ErrorCode == 1005){
                        _ErrorStr+=_Act.getString(R.string.app_error_exec);
                    }else {
                        _ErrorStr+=_Act.getString(R.string.app_error_getdata);
                    }
                }
                if (!TextUtils.isEmpty(ErrorStr)) {
                    _ErrorStr += ErrorStr;
                }
                SunToast.makeText(_Act, _ErrorStr, SunToast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Notifies only a ServerCallBack_Connect stored under ProcId; any other callback type under
     * that key is removed without a call. Null entries met before the key are pruned, as in
     * ExecError_CallBack.
     */
    private void ConnectComplete_CallBack(int ProcId) {
        //跟据流程放回就可以了。
        for (int i = 0; i < ServerCallBackMap.size(); i++) {
            int key = ServerCallBackMap.keyAt(i);
            Object obj=ServerCallBackMap.get(key);
            if(obj==null){
                ServerCallBackMap.remove(key);
                i--;
            }else if(key == ProcId) {
                try {
                    ServerCallBack ExecCallBack = ServerCallBackMap.get(key);
                    if(ExecCallBack instanceof ServerCallBack_Connect) ((ServerCallBack_Connect) ExecCallBack).onExec_ConnectComplete();
                }finally {
                    ServerCallBackMap.remove(key);
                }
                return;
            }
        }
    }

    /**
     * Pending callbacks stay in the map. The top screen's reconnect bar is shown only when its
     * title view has that bar enabled.
     */
    private void ConnectClose_CallBack() {
        Activity _Act = getTopActivity();
        if(_Act!=null) {
            TitleTextView tv_title = _Act.findViewById(R.id.title_textView);
            if (tv_title!= null && tv_title.getIsShowReConnectBar()) {
                tv_title.ShowReConnectBar(true);
            }
        }
    }

    /**
     * 获取数据后，回调
     * @param CallOK
     * @param ProcName
     * @param AData
     * @param ResultObj
     * @param ErrorStr
     */
    private void RecvData_CallBack(int ProcId, boolean CallOK, String ProcName, NetData_New AData, JSONObject ResultObj, int ErrorCode,String ErrorStr,byte[] RecvFile) {
        // Set only when a RecvData callback matched and the reply failed. It then gets
        // onExec_Error below, after the finally block has already removed its entry.
        ServerCallBack_RecvData mCallBack=null;
        for (int i = 0; i < ServerCallBackMap.size(); i++) {
            int key = ServerCallBackMap.keyAt(i);
            Object obj=ServerCallBackMap.get(key);
            if(obj==null){
                ServerCallBackMap.remove(key);
                i--;
            }else if(key == ProcId) {
                try {
                    ServerCallBack ExecCallBack = ServerCallBackMap.get(key);
                    // A callback of another type under this key is removed without being called,
                    // and the error falls through to the toast.
                    if(ExecCallBack instanceof ServerCallBack_RecvData) {
                        mCallBack = (ServerCallBack_RecvData)ExecCallBack;
                    }else{
                        break;
                    }
                    if(CallOK){
                        // A success reply with no result object is delivered as an empty
                        // JSONObject, never null.
                        mCallBack.onExec_Success(ProcName,AData,(ResultObj==null?new JSONObject():ResultObj),RecvFile);
                    }else{
                        break;
                    }
                }finally {
                    ServerCallBackMap.remove(key);
                }
                return;
            }
        }

        if(mCallBack!=null){
            mCallBack.onExec_Error(ErrorCode,ErrorStr);  //以下指令不再弹出报错信息。
            // Protocol 80 replies and the two named procedures stop after onExec_Error, so their
            // callers show the message themselves and no toast appears.
            if((AData!=null && AData.Protocol==80) || "Attn_getPswd_ModInfo".equals(ProcName) || "BSIGN_CARD_CTRL".equals(ProcName))return;
        }

        // Every other outcome that did not end in onExec_Success ends in a toast, including a
        // reply whose ProcId has no stored callback. The toast uses the reply's error text or a
        // generic message.
        String _ErrorStr = "";
        Activity _Act = getTopActivity();
        if (_Act != null) {
            TitleTextView tv_title = _Act.findViewById(R.id.title_textView);
            if (tv_title != null && tv_title.getIsShowReConnectBar()) {
                if(!TextUtils.isEmpty(ErrorStr)) _ErrorStr=ErrorStr;
                else _ErrorStr= _Act.getString(R.string.app_error_execdata);
                SunToast.makeText(_Act, _ErrorStr, SunToast.LENGTH_SHORT).show();
            }
        }
    }
    /**-------------------------- HANDLER 消息返回到画面上。 结束 *****************************/



    private Activity getTopActivity() {
        // The last non-null entry counts as the top screen. The result is null when the list is
        // empty or holds only nulls.
        for(int i=HandlerActivityList.size()-1;i>=0;i--){
            Activity _Act= HandlerActivityList.get(i);
            if(_Act!=null){
                return _Act;
            }
        }
        return null;
    }

    /**
     * Same scan as getTopActivity, but static through SunApp. Returns null when no screen is
     * registered or the top screen has no title view.
     */
    static TitleTextView getTopActivityTitleTextView(SunApplication SunApp) {
        for (int i = SunApp.Pub_Handler.getHandlerActivityList().size()-1; i >= 0; i--) {
            Activity _Act = SunApp.Pub_Handler.getHandlerActivityList().get(i);
            if(_Act!=null){
                return _Act.findViewById(R.id.title_textView);
            }
        }
        return null;
    }



    private void SetCompDataLoginId(String ProcName,String LoginId) {
        // These four procedures leave the stored login id unchanged; any other successful
        // procedure overwrites it, including one whose reply had no ProcName.
        if(ProcName.equals("SysShow_GetDataCount") || ProcName.equals("Get_BilReport_Image_Audit") || ProcName.equals("Get_BilReport_Image_Audit_ByIndex") || ProcName.equals("Get_BilReport_Image_Rpt_ByIndex"))
            return;

        // The application is reached through the top screen, so with no screen registered the new
        // id is not stored.
        Activity _act=getTopActivity();
        if(_act!=null){
            SunApplication SunCompData=(SunApplication)_act.getApplication();
            if(SunCompData!=null){
                SunCompData.Pub_CompInfo.setLoginId(LoginId);
            }
        }
    }


    //apk执行时，有通知消息需要刷新
    private void doPushMessage(NetData_New AData){
        // The packet fields are reused for the notice: SendString is the title, SendFileName the
        // body, ToSendHost the extra data and SendFileSize the message type.
        String msgTitle = AData.SendString.trim();
        String msgRem = AData.SendFileName.trim();
        String msgExtra = AData.ToSendHost.trim();
        long msgType = AData.SendFileSize;  //消息类型

        // An empty title ends here, with no screen refresh and no system notification.
        if(TextUtils.isEmpty(msgTitle)) return;
        Context context=null;

        List<Activity> list = getHandlerActivityList();
        // Walks from the top down. The context comes from the topmost non-null screen and is used
        // for the notification below.
        for(int i=list.size()-1;i>=0;i--){
            Activity _act=list.get(i);
            if(_act!=null){
                if(context==null) context=_act.getBaseContext();
                // Class names are compared exactly, so a subclass of one of these screens does not
                // match.
                if(_act.getClass().getName().equals("com.eldedex.app.Main")){   //主画面。
                    Main _main=(Main)_act;
                    if(msgType == 1003) {  //取得最新消息未读数
                        _main.Get_UsrMsgGroup_UnRead_Count(true);
                    }else if(msgType == 1002) {  //取得最新待处理签核
                        _main.Get_Sh_Message_UnHandle_Count(true);  //更新首页签核消息
                        //刷新签核play页
                        Audit.Exec_SH_QueryData_Server(_main);
                    }else if(msgType == 1001){  //取得最新会话消息
                        String fromCompNo_Phone = "";
                        String fromUsr_Loginid = "";
                        if(!TextUtils.isEmpty(msgExtra)) {
                            // The first part goes to fromCompNo_Phone and the second to
                            // fromUsr_Loginid. For example, A;B gives A and B, while A alone
                            // leaves both empty.
                            String[] listStr = msgExtra.split(";");
                            if(listStr.length > 1) {
                                fromCompNo_Phone = listStr[0];
                                fromUsr_Loginid = listStr[1];
                            }
                        }
                        _main.Get_UsrMsg_Main_Data(fromCompNo_Phone,fromUsr_Loginid,true); //更新首页消息通知页面
                    } else if(msgType == 9999){
                        _main.Get_SystemMsgUnReadCount(true); //更新系统消息数量
                    }
                    // Screens below Main are not visited once Main has been handled; matching
                    // screens above it refresh first.
                    break;
                } else if((msgType == 1003 || msgType == 1001) && _act.getClass().getName().equals("com.eldedex.app.Message_details_activity")){ //实时通信画面，刷新消息
                    Message_details_activity _message_details_activity = (Message_details_activity)_act;
                    _message_details_activity.GetNewData();
                } else if((msgType == 1003 || msgType == 1001) && _act.getClass().getName().equals("com.eldedex.app.Message_Notify_Activity")){ //消息通知画面，刷新消息
                    Message_Notify_Activity _message_notify_activity = (Message_Notify_Activity)_act;
                    _message_notify_activity.GetNewData();
                }else if(msgType == 1002
                        && _act.getClass().getName().equals("com.eldedex.app.Message_Audit_Activity")) {  //会签画面更新会签消息
                    Message_Audit_Activity _audit_activity = (Message_Audit_Activity)_act;
                    _audit_activity.GetNewData();
                }else if(msgType == 9999
                        && _act.getClass().getName().equals("com.eldedex.app.Msg_SysNotify_Activity")) {  //系统消息画面，刷新消息
                    Msg_SysNotify_Activity _sysNotify_activity = (Msg_SysNotify_Activity)_act;
                    _sysNotify_activity.GetNewData();
                }
            }
        }

        //发出系统通知。
        if(context!=null){
            // The notification is raised for every titled push while at least one screen is
            // registered, whatever type that screen is.
            NotificationUtils.notifyNotification(context,msgTitle,msgRem);
        }
    }


    //处理登出:
    private void doUserLogOut(NetData_New AData){
        // Unlike the push notice fields, this text is not trimmed.
        String logMsg=AData.SendString;  //消息内容。
        List<Activity> list = getHandlerActivityList();
        for(int i=list.size()-1;i>=0;i--){
            Activity _act=list.get(i);
            // Only the topmost Main runs the logout; with no Main registered the notice is
            // ignored.
            if(_act!=null && _act.getClass().getName().equals("com.eldedex.app.Main")){   //主画面。
                Main _main=(Main)_act;
                _main.DoUserLogoutEx(logMsg);  //执行登出。
                break;
            }
        }
    }
}
