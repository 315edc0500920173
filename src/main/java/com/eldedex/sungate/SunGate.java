/*
 * Runs a client for a TCP request server over Apache MINA, sending framed requests and
 * reassembling replies that it reports through HandlerMsgCallBack. Connect resolves the host and
 * connects on a worker thread. LoginAttnServer then sends protocol 80, and a reply starting with
 * "T" stores the session id that ExecSunServerProc and ExecSunServerProc_Byte require. Each
 * request builds a NetData or NetData_New header plus an optional compressed payload, keeps the
 * full bytes in a per-ProcId send buffer, and sends chunks of at most 65000 bytes behind a
 * RequestPack header, resending further slices when the server asks for them. ExecReceiveProc is
 * handed each incoming message, collects data chunks per ProcId until the announced total arrives,
 * then parses the result by protocol and calls back with RECV_DATA or EXEC_ERROR.
 */
package com.eldedex.sungate;

import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.eldedex.common.Compress;
import com.eldedex.common.VersionType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.service.IoHandler;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONObject;

/**
 * Holds one connection, the login fields reused by later requests, and the send and receive
 * buffers keyed by ProcId; the worker thread from Connect, the receive path and the caller all
 * read and write these fields.
 */
public class SunGate {

    private static final String FAttnServerIP = "push-gate.example";
    private static final int FAttnServerPort = 13100;
    /**
     * Used for MINA's reader, writer and both-idle times, which MINA counts in seconds, so 300
     * means five minutes.
     */
    private static final int FIdleTime = 300;
    /**
     * Milliseconds that connector.connect() may take before the future completes without a
     * session.
     */
    private static final int FConnectTimeout = 30000;
    private static final int FReadBufferSize = 4096;
    /**
     * Milliseconds a send or receive buffer may sit untouched before GetSendStream or
     * GetRecvStream drops it while looking up another ProcId.
     */
    private static final int FLastRWTimeout = 30000;

    /**
     * Added to a random ProcId when the request goes only to the attn server; on receipt any
     * ProcId above 110000 is treated the same way and sent with an empty ToSessionId, e.g. random
     * 42 becomes 110042.
     */
    private static final int FOnlyContactAttnProcTag = 110000;

    /**
     * Built anew in each DoConnect on the worker thread, and read by IsConnected, Disconnect and
     * the send methods.
     */
    private NioSocketConnector connector = null;
    private IoSession session = null;
    private ConnectFuture connectFuture = null;

    // 相当于SessionID
    private String FToSessionId = "";

    // 登輸記錄(使用者資料)
    private String FCompNo = "";
    /**
     * FCompNo through FLanguageId are overwritten by LoginAttnServer and reused by getLoginSetStr
     * and AttnModifyPushClientList.
     */
    private String FDep = "";
    private String FSysUserId = "";
    private String FPhone = "";
    private int FLanguageId = 0;
    /**
     * Keyed by ProcId, each entry holds the complete outgoing message so that a MsgType 101
     * request can resend from any offset; entries also reserve ids handed out by GetProcId.
     */
    private SparseArray<SunStream> SendStreamMap;
    /**
     * Keyed by ProcId, each entry gathers incoming data chunks until ToTalSize bytes have arrived,
     * then ExecReceiveProc parses it and removes it.
     */
    private SparseArray<SunStream> RecvStreamMap;

    /**
     * May be null; every notification is guarded by a null check.
     */
    private HandlerMsgCallBack mCallback = null;
    /**
     * Set by Disconnect and cleared after a successful connect, so a close that Disconnect caused
     * is not reported by CallBackConnectClose.
     */
    private boolean isDoDisconnect = false;

    /**
     * Codes sent with msgType 1001 here are 1001 for I/O errors, 1002 for a connect exception,
     * 1003 when no session results, 1004 for a receive-buffer write failure, 1005 for a
     * protocol-27 server error, 1006 for a decompress failure, 1007 for an unknown host, 1008 for
     * a missing device id and 2006 for an empty MsgType 105.
     */
    public interface HandlerMsgCallBack {
        /**
         * @param msgType 传递内容的类型
         * 1001: 错误
         * 1002: 成功连接
         * 1003: 服务端有响应
         * 1004: 未连接或连接中断
         * @param obj 传递内容
         *   msgType=1001时:传递一个Exception或null
         *   msgType=1002和1004时:不需要传递
         *   msgType=1003时:传递一个SunMsgObj
         * @param code 错误代码
         * @param ProcId 流水号
         */
        void onHandlerMsg(int msgType, Object obj, int code, int ProcId);
    }

    /**
     * Both maps start empty; no connection is made until Connect is called.
     */
    public SunGate(HandlerMsgCallBack callback){
        mCallback = callback;
        SendStreamMap = new SparseArray<>();
        RecvStreamMap = new SparseArray<>();
    }

    /**
     * Returns the configured host name as written, not the address it resolves to.
     */
    public String getAttnServerIP() {
        return FAttnServerIP;
    }

    /**
     * True only when connector, future and session all exist and report connected, so it stays
     * false until DoConnect on the worker thread has stored a connected session.
     */
    public boolean IsConnected(){
        boolean isConn = false;
        if(connector != null && connector.isActive()){
            if(connectFuture != null && connectFuture.isConnected()){
                if(session != null && session.isConnected()){
                    isConn = true;
                }
            }
        }
        return isConn;
    }

    /**
     * Clears the session id and tears down any earlier connection first, then connects on a new
     * thread so the caller is not blocked by awaitUninterruptibly; the outcome arrives as 1002 or
     * 1001 with this ProcId.
     */
    public void Connect(int ProcId){
        FToSessionId = "";
        Disconnect();

        ConnectThread mConnectThread = new ConnectThread(ProcId);
        mConnectThread.start();
    }

    /**
     * Carries the caller's ProcId to the worker thread so the connect result can be matched to the
     * request.
     */
    private class ConnectThread extends Thread {
        private int FProcId;
        private ConnectThread(int ProcId){
            FProcId = ProcId;
        }

        @Override
        public void run() {
            // Thread.run with no Runnable does nothing here; the work is done by DoConnect.
            super.run();
            DoConnect(FProcId);
        }
    }

    /**
     * Resolves the host, configures a fresh connector with handler, idle times and filters, then
     * blocks until the connect finishes or times out, reporting exactly one of success, failure or
     * exception.
     */
    private void DoConnect(int ProcId){
        InetAddress serverAddresses = null;
        try {
            serverAddresses = InetAddress.getByName(FAttnServerIP);
        } catch (UnknownHostException e) {
            // 1001 ，1007 連接失敗
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1007, ProcId);
            return;
        }
        if(serverAddresses == null) return;

        // A new connector on each attempt, because Connect disposes the previous one through
        // Disconnect before starting this thread.
        connector = new NioSocketConnector();
        connector.setConnectTimeoutMillis(FConnectTimeout);    // 30秒的連接TimeOut時間
        IoHandler handler = new SunIoHandlerAdapter(this);
        connector.setHandler(handler);
        connector.getSessionConfig().setReadBufferSize(FReadBufferSize);    // 數據緩沖區大小
        connector.getSessionConfig().setReaderIdleTime(FIdleTime);      //讀數據的空閒時間5分鍾
        connector.getSessionConfig().setWriterIdleTime(FIdleTime);    // 寫數據的空閒時間5分鍾
        connector.getSessionConfig().setBothIdleTime(FIdleTime);
        // The reconnection filter is put at the head of the chain so it sees session events before
        // the codec, while the codec sits last so the handler receives decoded messages.
        connector.getFilterChain().addFirst("sun_reconnection", new SunIoFilterAdapter(this));
        connector.getFilterChain().addLast("sun_datacoder", new ProtocolCodecFilter(new SunCodecFactory()));
        try {
            // Sets the default address so the argument-less connect() below uses the resolved
            // address and fixed port.
            connector.setDefaultRemoteAddress(new InetSocketAddress(serverAddresses, FAttnServerPort));
            connectFuture = connector.connect();
            // Blocks this worker thread and ignores interrupts until the attempt succeeds, fails
            // or hits the 30-second timeout.
            connectFuture.awaitUninterruptibly(); // 等待連接創建成功
            session = connectFuture.getSession(); //獲取會話
            if(session != null && session.isConnected()) {
                // Cleared only on success, so later unexpected closes of this session are reported
                // by CallBackConnectClose.
                isDoDisconnect = false;
                // 1002 連接成功
                if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.CONNECT_COMPLETE, null, 0, ProcId);
            }else {
                // 1001 ，1003 連接失敗
                if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, null, 1003, ProcId);
            }
        } catch (Exception e) {
            // 1001，1002  連接異常
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1002, ProcId);
        }
    }

    /**
     * Sets the flag before closing anything so the close events raised by closeNow are not
     * reported as a dropped connection; each step checks for null and current state, so calling it
     * before any connect does nothing harmful.
     */
    public void Disconnect(){
        isDoDisconnect = true;

        if(session != null && session.isConnected()){
            session.closeNow();
        }
        if(connectFuture != null && connectFuture.isConnected()){
            connectFuture.cancel();
        }
        if(connector != null && !connector.isDisposed()){
            connector.dispose();
        }
    }

    /**
     * 登录AttnServer
     * @param MemberNo 手机号码或者电子邮箱
     * @param isCheckMemberNo 是否检查MemberNo
     * @param Phone 手机号码或者电子邮箱
     * @param DeviceID 设备号
     * @param CompNo 公司别
     * @param Dep 部门别
     * @param SysUserId 系统使用者Id
     * @param LanguageID 语言别
     * @param DeviceType 装置类型
     * @param ProcId 流水号
     */
    public void LoginAttnServer(final String MemberNo, final boolean isCheckMemberNo, String Phone,
                                final String DeviceID, String CompNo, String Dep, String SysUserId,
                                int LanguageID, final int DeviceType, final int ProcId){
        // Every public request method starts with this check and answers with CONNECT_CLOSE (1004)
        // and the caller's ProcId instead of sending.
        if(!IsConnected()) {
            // 1004 未連接服务
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.CONNECT_CLOSE, null, 0, ProcId);
            return;
        }

        // The login fields are stored before the device check, so they are updated even when the
        // call ends with code 1008.
        FCompNo = CompNo;
        FDep = Dep;
        FSysUserId = SysUserId;
        FPhone = Phone;
        FLanguageId = LanguageID;

        // A device id is required only when a phone is given; e.g. Phone "" with DeviceID ""
        // passes and sends no ToSendHost.
        if(!TextUtils.isEmpty(FPhone) && TextUtils.isEmpty(DeviceID)) {
            // 1001, 1008 无装置代码
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, null, 1008, ProcId);
            return;
        }

        // Resets the shared server version to 0, which selects the plain, non-Base64 payload
        // branches in ExecSunServerProc and in reply decoding while it stays below 1.
        VersionType.ServerVersion = 0;
        NetData AData = new NetData();
        AData.Protocol = 80;
        // Fields are joined with "#;", e.g. MemberNo "a", Phone "p" and isCheckMemberNo true give
        // "a#;p#;0#;T".
        AData.SendString = MemberNo + "#;" + FPhone + "#;" + "0#;" + (isCheckMemberNo ? "T" : "F");
        AData.SendFileDate = 0;
        // SendFileName carries the login settings string, not a file name.
        AData.SendFileName = getLoginSetStr(DeviceType);
        AData.IsSendFile = false;
        // 这个是服务器用来记住装置代码
        if(!TextUtils.isEmpty(FPhone)){
            AData.ToSendHost = DeviceID;
        }

        // Creates or clears the send buffer for this ProcId and drops other buffers older than 30
        // seconds before the message is written into it.
        GetSendStream(ProcId, true);
        // Uses the NetData overload with OnlyContactAttn false, so the pack carries FToSessionId,
        // which Connect has just emptied.
        SendNetData(AData, null, false, ProcId);
    }
    /**
     * Builds the settings string from the stored login fields, e.g. language 1, CompNo "C", Dep
     * "D", SysUserId "U" and DeviceType 2 give "1#;C#;D#;U#;2#;2#;6".
     */
    private String getLoginSetStr(int DeviceType){
        // ATTN登録的時候連同系統參數一起登錄以便用來做為系統預設的参数
        return String.valueOf(FLanguageId) + "#;"
                + FCompNo + "#;"
                + FDep + "#;"
                + FSysUserId
                + "#;" + String.valueOf(DeviceType) + "#;2#;"
                + String.valueOf(6);
    }

    /**
     * 重新取得注册号
     * 回应: 1003
     */
    public void AttnGetRegInfo(final int ProcId){
        if(!IsConnected()) {
            // 1004 未連接服务
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.CONNECT_CLOSE, null, 0, ProcId);
            return;
        }

        // No payload: IsSendFile stays false and a null stream is passed, so only the header is
        // sent.
        NetData_New AData = new NetData_New();
        AData.Protocol = 82;
        AData.IsSendFile = false;

        // OnlyContactAttn true sends an empty ToSessionId and lets DataPack.isOldNetData decide
        // whether the old NetData layout is used.
        SendNetData(AData, null, true, ProcId);
    }

    /**
     * 清除装置代码
     * 回应: 1003
     */
    public void AttnClearDevice(final int ProcId){
        if(!IsConnected()) {
            // 1004 未連接服务
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.CONNECT_CLOSE, null, 0, ProcId);
            return;
        }

        NetData_New AData = new NetData_New();
        AData.Protocol = DataPack.sgAttnClearDevice;
        AData.IsSendFile = false;

        // Sent without a session id, like the other attn-server requests, so it works before
        // login.
        SendNetData(AData, null, true, ProcId);
    }

    /**
     * 更换手机号码
     * 回应: 1003
     */
    public void AttnReplacePhone(final String NewPhone, final int ProcId){
        if(!IsConnected()) {
            // 1004 未連接服务
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.CONNECT_CLOSE, null, 0, ProcId);
            return;
        }

        NetData_New AData = new NetData_New();
        AData.Protocol = DataPack.sgAttnReplacePhone;
        // The new phone number is the only field set besides the protocol.
        AData.SendString = NewPhone;
        AData.IsSendFile = false;

        SendNetData(AData, null, true, ProcId);
    }

    /**
     * 直接连接attnserver执行
     * 回应: 1003
     */
    public void AttnExecuteProc(final String sProcName, final JSONObject JosnObj, final int ProcId){
        if(!IsConnected()) {
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.CONNECT_CLOSE, null, 0, ProcId);
            return;
        }

        NetData_New AData = new NetData_New();
        AData.Protocol = DataPack.sgAttnExecuteProc;
        AData.SendString = sProcName;
        AData.IsSendFile = false;

        // An empty stream is passed when JosnObj is null; because IsSendFile stays false,
        // SendNetData then appends nothing.
        ByteArrayOutputStream sBuffer = new ByteArrayOutputStream();
        if(JosnObj != null){
            try {
                // The JSON text is encoded with the platform charset, then Base64, then
                // compressed; the receive path reverses this for the result.
                sBuffer.write(Compress.byteCompress(Base64.encode(JosnObj.toString().getBytes(), Base64.DEFAULT)));
                AData.IsSendFile = true;
            } catch (IOException e) {
                // 1001，1001 異常
                if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1001, ProcId);
                return;
            }
        }

        SendNetData(AData, sBuffer, true, ProcId);
    }
    /**
     * 可以传入Byte数组 直接连接attnserver执行
     * 回应: 1003
     */
    public void AttnExecuteProc_Byte(final String sProcName, final JSONObject JosnObj, final byte[] ByteData,
                                     final int ProcId){
        if(!IsConnected()) {
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.CONNECT_CLOSE, null, 0, ProcId);
            return;
        }

        NetData_New AData = new NetData_New();
        AData.Protocol = DataPack.sgAttnExecuteProc_Byte;
        AData.SendString = sProcName;
        AData.IsSendFile = false;

        // The payload is the compressed JSON part followed by the raw bytes, and the receiver
        // splits them by SendFileDate.
        ByteArrayOutputStream sBuffer = new ByteArrayOutputStream();
        try {
            if(JosnObj != null){
                sBuffer.write(Compress.byteCompress(Base64.encode(JosnObj.toString().getBytes(), Base64.DEFAULT)));
                // Records the length of the compressed JSON part, e.g. 120 bytes of JSON and 500
                // raw bytes give SendFileDate 120 and, in SendNetData, SendFileSize 620.
                AData.SendFileDate = sBuffer.size();
                AData.IsSendFile = true;
            }
            if(ByteData != null){
                sBuffer.write(ByteData);
                AData.IsSendFile = true;
            }
        } catch (IOException e) {
            // 1001，1001 異常
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1001, ProcId);
            return;
        }

        SendNetData(AData, sBuffer, true, ProcId);
    }

    /**
     * AttnPush 修改推播状态
     * 回应: 1003
     */
    public void AttnModifyPushClientList(final boolean isEnablePushClient, final String clientId, final int deviceType,
                                         final boolean isEnable, final int ProcId){
        if(!IsConnected()) {
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.CONNECT_CLOSE, null, 0, ProcId);
            return;
        }

        // e.g. clientId "abc" and deviceType 2 give "abc#;2".
        String clientstr = clientId + "#;" + String.valueOf(deviceType);
        NetData_New AData = new NetData_New();
        AData.Protocol = DataPack.sgAttnModifyPushClientList;

        // Strings longer than 128 characters are split: the first 127 go into SendString and the
        // rest into ToSendHost, e.g. 140 characters become 127 plus 13.
        if(clientstr.length() > 128){
            AData.SendString = clientstr.substring(0, 127);
            AData.ToSendHost = clientstr.substring(127);
        }else{
            AData.SendString = clientstr;
            AData.ToSendHost = "";
        }

        // SendFileName carries the stored login fields plus a T/F flag for isEnable, so
        // LoginAttnServer must have stored them first.
        AData.SendFileName = FCompNo + "#;" + FSysUserId + "#;" + FDep + "#;" + FPhone
                + "#;" + String.valueOf(FLanguageId) + "#;" + (isEnable ? "T" : "F");
        AData.IsSendFile = false;
        // SendFileDate is used as a 1/0 flag for isEnablePushClient rather than as a date.
        if(isEnablePushClient){
            AData.SendFileDate = 1;
        }else{
            AData.SendFileDate = 0;
        }
        AData.SendFileSize = 0;

        SendNetData(AData, null, true, ProcId);
    }

    /**
     *  sungate更改背景状态
     * 回应: 1003
     */
    public void AttnChangeBackgroundState(final boolean isBackgroundState, final String clientId, final int ProcId){
        if(!IsConnected()) {
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.CONNECT_CLOSE, null, 0, ProcId);
            return;
        }

        NetData_New AData = new NetData_New();
        AData.Protocol = DataPack.sgAttnChangeBackgroundState;
        // SendString holds only the T/F background flag; the client id goes into SendFileName.
        AData.SendString = isBackgroundState ? "T" : "F";
        // clientId超过128码时，超出部分放到ToSendHost
        if(clientId.length() > 128){
            AData.SendFileName = clientId.substring(0, 127);
            AData.ToSendHost = clientId.substring(127);
        }else{
            AData.SendFileName = clientId;
            AData.ToSendHost = "";
        }

        AData.IsSendFile = false;
        AData.SendFileDate = 0;
        AData.SendFileSize = 0;

        SendNetData(AData, null, true, ProcId);
    }

    /**
     * 执行SunServerProc，连接服务器之后执行
     * 回应: 1003
     */
    public void ExecSunServerProc(final String sProcName, final JSONObject JosnObj, final String LoginId, final int ProcId){
        // Also requires the session id from a successful login reply; without it the call returns
        // 1004 just as when disconnected.
        if(!IsConnected() || TextUtils.isEmpty(FToSessionId)) {
            // 1004 未連接服务
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.CONNECT_CLOSE, null, 0, ProcId);
            return;
        }

        NetData_New AData = new NetData_New();
        AData.Protocol = DataPack.sgEXEC_SUNPROC;
        AData.SendString = sProcName;
        // SendFileName carries LoginId for this protocol.
        AData.SendFileName = LoginId;
        AData.IsSendFile = false;

        ByteArrayOutputStream sBuffer = new ByteArrayOutputStream();
        if(JosnObj != null){
            try {
                // Servers reporting version 1 or higher get Base64 before compression, while older
                // ones get the raw JSON bytes compressed.
                if(VersionType.ServerVersion >= 1){
                    sBuffer.write(Compress.byteCompress(Base64.encode(JosnObj.toString().getBytes(), Base64.DEFAULT)));
                }else{
                    sBuffer.write(Compress.byteCompress(JosnObj.toString().getBytes()));
                }
                AData.IsSendFile = true;
            } catch (IOException e) {
                // 1001，1001 異常
                if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1001, ProcId);
                return;
            }
        }
        // OnlyContactAttn false makes the pack carry FToSessionId and keeps the new NetData_New
        // path unless isOldNetData(false) says otherwise.
        SendNetData(AData, sBuffer, false, ProcId);
    }

    public void ExecSunServerProc_Byte(final String sProcName, final JSONObject JosnObj,
                                       final byte[] ByteData, final String LoginId, final int ProcId) {
        if(!IsConnected() || TextUtils.isEmpty(FToSessionId)) {
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.CONNECT_CLOSE, null, 0, ProcId);
            return;
        }

        NetData_New AData = new NetData_New();
        AData.Protocol = DataPack.sgEXEC_SUNPROC_BYTE;
        AData.SendString = sProcName;
        AData.SendFileName = LoginId;
        AData.IsSendFile = false;

        ByteArrayOutputStream sBuffer = new ByteArrayOutputStream();
        try {
            if(JosnObj != null){
                if(VersionType.ServerVersion >= 1){
                    sBuffer.write(Compress.byteCompress(Base64.encode(JosnObj.toString().getBytes(), Base64.DEFAULT)));
                }else{
                    sBuffer.write(Compress.byteCompress(JosnObj.toString().getBytes()));
                }
                // As in AttnExecuteProc_Byte, SendFileDate marks where the compressed JSON ends
                // and the raw bytes begin.
                AData.SendFileDate = sBuffer.size();
                AData.IsSendFile = true;
            }
            if(ByteData != null){
                sBuffer.write(ByteData);
                AData.IsSendFile = true;
            }
        } catch (IOException e) {
            // 1001，1001 異常
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1001, ProcId);
            return;
        }
        SendNetData(AData, sBuffer, false, ProcId);
    }

    /**
     * range is [min, max]
     */
    private int getRandomInt(boolean OnlyContactAttn) {
        int min = 1;
        int max = 10000;
        int iresult = (int)(Math.random() * (max - min + 1) + min);
        if(OnlyContactAttn){
            iresult += FOnlyContactAttnProcTag;
        }
        return iresult;
    }

    /**
     * 获取流水号
     */
    public int GetProcId(boolean isConnect, boolean OnlyContactAttn){
        int ProcId = getRandomInt(OnlyContactAttn);
        if(!isConnect){
            int cc = 1;
            boolean isFind = true;
            while(isFind){
                isFind = false;
                for(int i = 0; i < SendStreamMap.size(); i++){
                    if(SendStreamMap.keyAt(i) == ProcId){
                        // Each collision raises the offset by 20, e.g. after two collisions the
                        // next try is a random value plus 41.
                        cc += 20;
                        ProcId = getRandomInt(OnlyContactAttn) + cc;
                        isFind = true;
                        break;
                    }
                }
            }
            // 先暂存,否则同时输入许多条流水号也会重复
            SunStream _ms = new SunStream();
            _ms.setLastRWTime(System.currentTimeMillis());
            // The reservation is timestamped, so GetSendStream evicts it after 30 seconds if no
            // request uses it.
            SendStreamMap.put(ProcId, _ms);
        }else{
            SendStreamMap.clear();
            RecvStreamMap.clear();
        }
        return ProcId;
    }

    /**
     * Returns the buffer for ProcId, creating it if absent, and evicts every other buffer idle for
     * 30 seconds or more; iterating from the end keeps removals from shifting the entries still to
     * be visited.
     */
    private SunStream GetSendStream(int ProcId, boolean isReset){
        SunStream _ms = null;
        for(int i=SendStreamMap.size()-1; i>=0; i--){
            int key = SendStreamMap.keyAt(i);
            SunStream _stream = SendStreamMap.get(key);
            if(_stream != null){
                // 保留当前的
                if(key == ProcId){
                    _ms = _stream;
                    // isReset empties the existing buffer so a new message does not append to an
                    // old one.
                    if(isReset) _ms.reset();
                }else{
                    // 移除逾时的
                    if(Math.abs(System.currentTimeMillis() - _stream.getLastRWTime()) >= FLastRWTimeout){
                        _stream.reset();
                        SendStreamMap.remove(key);
                    }
                }
            }
        }
        if(_ms == null){
            _ms = new SunStream();
            SendStreamMap.put(ProcId, _ms);
        }
        // Refreshes the timestamp on each access so an active transfer is not evicted by lookups
        // for other ids.
        _ms.setLastRWTime(System.currentTimeMillis());
        return _ms;
    }

    /**
     * Same lookup and eviction as GetSendStream, applied to the receive buffers.
     */
    private SunStream GetRecvStream(int ProcId, boolean isReset){
        SunStream _ms = null;
        for(int i=RecvStreamMap.size()-1; i>=0; i--){
            int key = RecvStreamMap.keyAt(i);
            SunStream _stream = RecvStreamMap.get(key);
            if(_stream != null){
                // 保留当前的
                if(key == ProcId){
                    _ms = _stream;
                    if(isReset) _ms.reset();
                }else{
                    // 移除逾时的
                    if(Math.abs(System.currentTimeMillis() - _stream.getLastRWTime()) >= FLastRWTimeout){
                        _stream.reset();
                        RecvStreamMap.remove(key);
                    }
                }
            }
        }
        if(_ms == null){
            _ms = new SunStream();
            RecvStreamMap.put(ProcId, _ms);
        }
        _ms.setLastRWTime(System.currentTimeMillis());
        return _ms;
    }

    /**
     * Clears and drops one send buffer; an unknown ProcId does nothing.
     */
    private void RemoveSendStream(int ProcId){
        SunStream _stream = SendStreamMap.get(ProcId);
        if(_stream != null){
            _stream.reset();
            SendStreamMap.remove(ProcId);
        }
    }

    /**
     * Clears and drops one receive buffer so the next reply with this ProcId starts empty.
     */
    private void RemoveRecvStream(int ProcId){
        SunStream _stream = RecvStreamMap.get(ProcId);
        if(_stream != null){
            _stream.reset();
            RecvStreamMap.remove(ProcId);
        }
    }

    /**
     * SendFileSize is set before getBuf so the header announces the payload length; header and
     * payload are joined and passed on as a new message at offset 0.
     */
    private void SendNetData(NetData MyData, ByteArrayOutputStream AStream,
                             boolean OnlyContactAttn, int ProcId) {
        if (AStream != null && MyData.IsSendFile) {
            MyData.SendFileSize = AStream.size();
        }
        //將表頭和資料一起送出去
        ByteArrayOutputStream fs = new ByteArrayOutputStream();
        try {
            fs.write(MyData.getBuf());
        } catch (IOException e) {
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1001, ProcId);
            return;
        }
        if (AStream != null && MyData.IsSendFile) {
            try {
                fs.write(AStream.toByteArray());
            } catch (IOException e) {
                if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1001, ProcId);
                return;
            }
        }

        SendNetDataEx(fs, fs.size(), 0L, false, OnlyContactAttn, ProcId);
    }

    private void SendNetData(NetData_New MyData, ByteArrayOutputStream AStream,
                             boolean OnlyContactAttn, int ProcId) {
        // When DataPack selects the old layout, the request is converted and sent through the
        // NetData overload instead.
        if (DataPack.isOldNetData(OnlyContactAttn)) {      // 如果是傳回舊結構
            NetData OldData = DataPack.NewToOldNetData(MyData);
            SendNetData(OldData, AStream, false, ProcId);
            return;
        }

        if (AStream != null && MyData.IsSendFile) {
            MyData.SendFileSize = AStream.size();
        }
        //將表頭和資料一起送出去
        ByteArrayOutputStream fs = new ByteArrayOutputStream();
        try {
            fs.write(MyData.getBuf());
        } catch (IOException e) {
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1001, ProcId);
            return;
        }
        if (AStream != null && MyData.IsSendFile) {
            try {
                fs.write(AStream.toByteArray());
            } catch (IOException e) {
                if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1001, ProcId);
                return;
            }
        }

        SendNetDataEx(fs, fs.size(), 0L, false, OnlyContactAttn, ProcId);
    }

    /**
     * With SendTag false the whole message is first stored in the ProcId's send buffer; then the
     * slice from OffSet is sent, all of it if at most 65000 bytes remain, otherwise 65000 bytes.
     * MsgType 101 requests call this again with SendTag true and the stored buffer, e.g. 150000
     * bytes go out as 0-65000, 65000-130000 and 130000-150000.
     */
    private void SendNetDataEx(ByteArrayOutputStream AStream, long ToTalSize, long OffSet,
                               boolean SendTag, boolean OnlyContactAttn, int ProcId){
        if (!SendTag) {
            // 未傳過
            SunStream _ms = GetSendStream(ProcId, true);
            try {
                _ms.write(AStream.toByteArray());
            } catch (IOException e) {
                if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1001, ProcId);
                return;
            }
        }
        byte[] _copy = null;
        int fsSize = 0;
        long StreamSize = AStream.size();
        // An offset past the end leaves _copy null, so a header with DataSize 0 and no data is
        // sent.
        if(StreamSize >= OffSet){
            // 不需要拆包
            if (65000L >= StreamSize - OffSet) {
                if(OffSet == 0){
                    _copy = AStream.toByteArray();
                }else{
                    _copy = DataPack.copyOfRange(AStream.toByteArray(), (int) OffSet, (int) StreamSize);
                }
                // The last slice has been handed to the session, so the stored copy is dropped.
                RemoveSendStream(ProcId);
            } else {
                // 超過單包大小時拆包傳送
                _copy = DataPack.copyOfRange(AStream.toByteArray(), (int) OffSet, (int) OffSet + 65000);
            }
            if(_copy != null) fsSize = _copy.length;
        }
        // 流水号 > 0是新的做法(带有流水号出去新的Netdata结构)
        // 反之则是旧的NetData结构
        if(ProcId > 0){
            RequestPack_Attn_ProcId RqPk = new RequestPack_Attn_ProcId();
            RqPk.MsgType = 102;
            RqPk.DataSize = fsSize;
            RqPk.ToTalSize = ToTalSize;
            RqPk.OffSet = OffSet;
            if(OnlyContactAttn){
                RqPk.ToSessionId = "";
            }else{
                RqPk.ToSessionId = FToSessionId;
            }
            RqPk.ProcId = ProcId;

            SendStreamData(_copy, RqPk, ProcId);
        }else{
            RequestPack_Attn RqPk = new RequestPack_Attn();
            RqPk.MsgType = 102;
            RqPk.DataSize = fsSize;
            RqPk.ToTalSize = ToTalSize;
            RqPk.OffSet = OffSet;
            if(OnlyContactAttn){
                RqPk.ToSessionId = "";
            }else{
                RqPk.ToSessionId = FToSessionId;
            }

            SendStreamData(_copy, RqPk, ProcId);
        }
    }

    /**
     * Header and chunk are written as one IoBuffer; MINA's session.write queues it and returns at
     * once, while a missing session is reported as 1004.
     */
    private void SendStreamData(byte[] bt, RequestPack_Attn Rqp, int ProcId){
        if(session != null && session.isConnected()){
            try {
                ByteArrayOutputStream fs = new ByteArrayOutputStream();
                fs.write(Rqp.getBuf());
                if(bt != null) fs.write(bt);

                IoBuffer buffer = IoBuffer.wrap(fs.toByteArray());
                session.write(buffer);
            } catch (IOException e) {
                if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1001, ProcId);
            }
        }else{
            // 1004 未連接服务
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.CONNECT_CLOSE, null, 0, ProcId);
        }
    }
    private void SendStreamData(byte[] bt, RequestPack_Attn_ProcId Rqp, int ProcId){
        if(session != null && session.isConnected()){
            try {
                ByteArrayOutputStream fs = new ByteArrayOutputStream();
                fs.write(Rqp.getBuf());
                if(bt != null) fs.write(bt);

                IoBuffer buffer = IoBuffer.wrap(fs.toByteArray());
                session.write(buffer);
            } catch (IOException e) {
                if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1001, ProcId);
            }
        }else{
            // 1004 未連接服务
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.CONNECT_CLOSE, null, 0, ProcId);
        }
    }

    /**
     * Handles one complete incoming message. An empty MsgType 104 ack is ignored, an empty 105
     * yields code 2006, 101 asks for the next slice of our send, 100 brings a chunk of reply data,
     * and any other type is dropped.
     */
    void ExecReceiveProc(byte[] msByte){
        if(!IsConnected()) return;

        RequestPack_ProcId RqPk = new RequestPack_ProcId();
        RqPk.byte2RequestPack(msByte, 0);

        if (RqPk.MsgType == 104 && RqPk.ToTalSize == 0 && RqPk.DataSize == 0) {
            // 收到確認的回應，不理他
            return;
        }

        if (RqPk.MsgType == 105 && RqPk.ToTalSize == 0 && RqPk.DataSize == 0) {
            // 1001，2006
            if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, null, 2006, RqPk.ProcId);
            return;
        }

        if (RqPk.MsgType != 100 && RqPk.MsgType != 101) {
            return;
        }

        long ToTalSize = RqPk.ToTalSize;
        if(ToTalSize <= 0) return;

        int DataSize = RqPk.DataSize;
        long OffSet = RqPk.OffSet;
        boolean SendTag = (RqPk.MsgType == 101);
        int ProcId = RqPk.ProcId;

        if (SendTag) {
            // The ProcId tag decides OnlyContactAttn again, and isReset false keeps the stored
            // message so the requested offset can be resent.
            SendNetDataEx(GetSendStream(ProcId, false), ToTalSize, OffSet, true, ProcId > FOnlyContactAttnProcTag, ProcId);
        } else {
            if (DataSize > 0 && msByte != null) {
                // The chunk data starts right after the ProcId request header and runs to the end
                // of the message.
                byte[] _RecvByte = DataPack.copyOfRange(msByte, DataPack.getRequestPackSize_ProcId(), msByte.length);
                SunStream RecvStream = GetRecvStream(ProcId, false);

                if(_RecvByte != null) {
                    try {
                        RecvStream.write(_RecvByte);
                    } catch (IOException e) {
                        if(mCallback != null) mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1004, ProcId);
                        return;
                    }
                }

                //是给接收到的资料分类的 FOnlyContactAttnProcTag 是区分是否需要传出SessionID
                boolean OnlyContactAttn = false;
                if (RqPk.ProcId > FOnlyContactAttnProcTag) {
                    OnlyContactAttn = true;
                }

                int RecvSize = RecvStream.size();
                int NetDataSize;
                if (DataPack.isOldNetData(OnlyContactAttn)) {
                    NetDataSize = DataPack.getNetDataSize();
                }else {
                    NetDataSize = DataPack.getNetDataSize_New();
                }

                // 尚未收完，要求繼續傳送
                if (RecvSize < ToTalSize) {
                    RequestPack_Attn_ProcId RqPk_Attn = new RequestPack_Attn_ProcId();
                    RqPk_Attn.MsgType = 103;
                    RqPk_Attn.DataSize = 0;
                    RqPk_Attn.ToTalSize = ToTalSize;
                    RqPk_Attn.OffSet = OffSet + DataSize;//從哪裡開始傳的
                    if(OnlyContactAttn){
                        RqPk_Attn.ToSessionId = "";
                    }else{
                        RqPk_Attn.ToSessionId = FToSessionId;
                    }
                    RqPk_Attn.ProcId = RqPk.ProcId;

                    SendStreamData(null, RqPk_Attn, ProcId);
                } else {
                    // A complete message shorter than the NetData header cannot be parsed, so
                    // nothing is reported and its buffer is kept.
                    if (RecvSize >= NetDataSize) {
                        NetData_New AData;
                        if (DataPack.isOldNetData(OnlyContactAttn)) {
                            NetData OldData = new NetData();
                            OldData.byte2NetData(RecvStream.toByteArray(), 0);
                            AData = DataPack.OldToNewNetData(OldData);
                        }else {
                            AData = new NetData_New();
                            AData.byte2NetData_New(RecvStream.toByteArray(), 0);
                        }

                        if(mCallback != null){
                            SunMsgObj _objMsgObj = new SunMsgObj();

                            // 依回传的Protocol分派处理
                            switch (AData.Protocol) {
                                // For 26 and 85, a reply starting with "T" has a compressed result
                                // after the header; otherwise the trimmed SendString is the result
                                // text.
                                case 26:
                                case 85:{
                                    boolean isExecOK = false;
                                    String ReSultStr = "";
                                    // SendString以T开头表示执行成功，结果压缩后放在资料区
                                    if (AData.SendString.length() > 0 && AData.SendString.substring(0, 1).equals("T")) {
                                        isExecOK = true;
                                        byte[] _revbyte = DataPack.copyOfRange(RecvStream.toByteArray(), NetDataSize, RecvStream.size());
                                        if(_revbyte != null) {
                                            try {
                                                byte[] DecompressByte = Compress.byteDecompress(_revbyte);
                                                if(DecompressByte != null){
                                                    // 旧版服务器的结果没有Base64编码
                                                    if(AData.Protocol != DataPack.sgAttnExecuteProc && VersionType.ServerVersion < 1){
                                                        ReSultStr = new String(DecompressByte, "UTF-8");
                                                    }else{
                                                        ReSultStr = new String(Base64.decode(DecompressByte, Base64.DEFAULT), "UTF-8");
                                                    }
                                                }
                                            } catch (IOException e) {
                                                // 1001，1006 解壓異常
                                                mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1006, ProcId);
                                                // Leaves the switch without sending RECV_DATA, but
                                                // the receive buffer is still removed below.
                                                break;
                                            }
                                        }
                                    }else {
                                        // 否则直接取SendString
                                        ReSultStr = AData.SendString.trim();
                                    }
                                    _objMsgObj.setExecOK(isExecOK);
                                    _objMsgObj.setAData(AData);
                                    _objMsgObj.setReSultStr(ReSultStr);
                                    mCallback.onHandlerMsg(SunMsgObj.RECV_DATA, _objMsgObj, 0, ProcId);
                                }
                                break;
                                // Protocol 27 carries the server's error text in SendString and is
                                // reported as code 1005.
                                case 27:{
                                    Exception _ex = new Exception(AData.SendString);
                                    mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, _ex, 1005, ProcId);
                                }
                                break;
                                // These protocols pass the parsed NetData through unchanged,
                                // without touching the payload.
                                case 28:
                                case 30:
                                case 82:
                                case 83:
                                case 84:
                                case 87:
                                case 88:{
                                    _objMsgObj.setAData(AData);
                                    mCallback.onHandlerMsg(SunMsgObj.RECV_DATA, _objMsgObj, 0, ProcId);
                                }
                                break;
                                case 29:
                                case 89:{
                                    boolean isExecOK = false;
                                    String ReSultStr = "";
                                    byte[] ReSultByte = null;
                                    if (AData.SendString.length() > 0 && AData.SendString.substring(0, 1).equals("T")) {
                                        isExecOK = true;
                                        byte[] _revbyte = DataPack.copyOfRange(RecvStream.toByteArray(), NetDataSize, RecvStream.size());
                                        if(_revbyte != null) {
                                            // SendFileDate marks the end of the compressed string
                                            // part and is clamped to the payload size, e.g.
                                            // payload 620 with SendFileDate 120 gives a 120-byte
                                            // string part and 500 bytes in RecvFile, while 0 puts
                                            // all 620 bytes in RecvFile.
                                            int StrOffSet = AData.SendFileDate;
                                            if(StrOffSet < 0){
                                                StrOffSet = 0;
                                            }else {
                                                if(StrOffSet > _revbyte.length){
                                                    StrOffSet = _revbyte.length;
                                                }
                                            }
                                            if(StrOffSet > 0) {

                                                byte[] _tempbyte = DataPack.copyOfRange(_revbyte, 0, StrOffSet);
                                                if(_tempbyte != null) {
                                                    try {
                                                        byte[] DecompressByte = Compress.byteDecompress(_tempbyte);
                                                        if(DecompressByte != null){
                                                            // 旧版服务器的结果没有Base64编码
                                                            if(AData.Protocol != DataPack.sgAttnExecuteProc_Byte && VersionType.ServerVersion < 1){
                                                                ReSultStr = new String(DecompressByte, "UTF-8");
                                                            }else{
                                                                ReSultStr = new String(Base64.decode(DecompressByte, Base64.DEFAULT), "UTF-8");
                                                            }
                                                        }
                                                    } catch (IOException e) {
                                                        // 1001，1006 解壓異常
                                                        mCallback.onHandlerMsg(SunMsgObj.EXEC_ERROR, e, 1006, ProcId);
                                                        break;
                                                    }
                                                }
                                            }
                                            if(_revbyte.length - StrOffSet > 0){
                                                ReSultByte = DataPack.copyOfRange(_revbyte, StrOffSet, _revbyte.length);
                                            }
                                        }
                                    }else {
                                        ReSultStr = AData.SendString.trim();
                                    }
                                    _objMsgObj.setExecOK(isExecOK);
                                    _objMsgObj.setAData(AData);
                                    _objMsgObj.setRecvFile(ReSultByte);
                                    _objMsgObj.setReSultStr(ReSultStr);
                                    mCallback.onHandlerMsg(SunMsgObj.RECV_DATA, _objMsgObj, 0, ProcId);
                                }
                                break;
                                // Protocol 15 returns the raw bytes after the header as a file,
                                // but only when the header's IsSendFile flag is set.
                                case 15:{
                                    // 通用圖檔及檔案接收
                                    byte[] RecvFile = null;
                                    if(AData.IsSendFile){
                                        RecvFile = DataPack.copyOfRange(RecvStream.toByteArray(), NetDataSize, RecvStream.size());
                                    }
                                    _objMsgObj.setAData(AData);
                                    _objMsgObj.setRecvFile(RecvFile);
                                    mCallback.onHandlerMsg(SunMsgObj.RECV_DATA, _objMsgObj, 0, ProcId);
                                }
                                break;
                                // The login reply is always passed on, but only a leading "T"
                                // stores SendFileName as the session id that enables
                                // ExecSunServerProc.
                                case 80:{
                                    // 登录成功时取得SessionId
                                    if (AData.SendString.length() > 0 && "T".equals(AData.SendString.substring(0, 1))) {
                                        FToSessionId = AData.SendFileName.trim();
                                    }
                                    _objMsgObj.setAData(AData);
                                    mCallback.onHandlerMsg(SunMsgObj.RECV_DATA, _objMsgObj, 0, ProcId);
                                }
                                break;
                                // Unknown protocols get no callback, although their buffer is
                                // still removed.
                                default:
                                    break;
                            }
                        }
                        RemoveRecvStream(ProcId);
                    }
                }
            }
        }
    }

    /**
     * 中断(取消)通知
     */
    void CallBackConnectClose(){
        if(mCallback != null && !isDoDisconnect){
            mCallback.onHandlerMsg(SunMsgObj.CONNECT_CLOSE, null, 0, 0);
        }
    }
}
