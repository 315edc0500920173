/*
 * Runs connection and login requests against the server gateway for one LoginCallBack. Each public
 * request first installs this object's LoginHandler on the application object, then calls
 * Pub_SunGate. Replies come back as Messages that the handler turns into callback calls: what 2
 * carries the connect result, what 3 carries procedure results split by protocol 85 or 26, and
 * what 1 carries errors. GetConnectErrorMsg turns a connect result tag into localized text.
 */
package com.eldedex.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.common.Security;
import com.eldedex.sungate.NetData_New;
import com.eldedex.sungate.SunMsgObj;

import org.json.JSONException;
import org.json.JSONObject;

public class DoLogin {
	private Context context;
	private SunApplication SunCompData;
	private LoginCallBack mCallback;
	@SuppressLint("HandlerLeak")
	class LoginHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SunMsgObj _obj;
			NetData_New AData;
			switch (msg.what) {
			 // Connect reply. SendString "T" means success, SendFileDate holds the result tag and
			 // ToSendHost the expiry date, with both strings trimmed. A null message object or
			 // AData drops the reply without any callback.
			 case 2:
				_obj = (SunMsgObj) msg.obj;
				if (_obj != null) {
					AData = _obj.getAData();
					if (AData != null) {
						boolean _callOK = AData.SendString.trim().equals("T");
						int _resultTag = AData.SendFileDate;
						String _resultExpired = AData.ToSendHost.trim();//到期日
						mCallback.onConnect_Complete(_callOK, _resultTag,_resultExpired);
					}
				}
				break;
			case 3:
				_obj = (SunMsgObj) msg.obj;
				if (_obj != null) {
					AData = _obj.getAData();
					if (AData != null) {
						// Protocol 85 goes to AttnExecuteProc. Protocol 26 is parsed the same way
						// but also takes the login id from SendFileName. Any other protocol is
						// ignored.
						if (AData.Protocol == 85) {
							AttnExecuteProc(_obj);
						} else if (AData.Protocol
								== 26) {
							boolean _CallOK = false;
							String _LoginId = "";
							String _ProcName = "";
							String _ReSultStr = _obj.getReSultStr();
							JSONObject _ReSultJson = null;
							// When getExecOK is false, CallOK stays false and the raw result
							// string is passed on unchanged.
							if (_obj.getExecOK()) {
								try {
									JSONObject _jo = new JSONObject(_ReSultStr);
									// With CallOK "T", ReSultStr must be a JSON object. Otherwise
									// it holds an error message string. For example,
									// {"CallOK":"F","ReSultStr":"x"} yields onExec_SunProc(false,
									// "x", "", "", null).
									_CallOK = _jo.getString("CallOK").equals("T");
									if (!_CallOK) {
										_ReSultStr = _jo.getString("ReSultStr");
									} else {
										_LoginId = AData.SendFileName.trim();
										_ProcName = _jo.getString("ProcName");
										_ReSultJson = _jo.getJSONObject("ReSultStr");
									}
								} catch (JSONException e) {
									// Malformed JSON, a missing key, or a non-object ReSultStr on
									// success all replace the message with the generic JSON error
									// text.
									_ReSultStr = context.getString(
									 R.string.app_error_josn);
									_CallOK = false;
								}
							}
							mCallback.onExec_SunProc(_CallOK, _ReSultStr,
							 _LoginId, _ProcName, _ReSultJson);
						}
					}
				}
				break;
			case 1:
				String _ErrorStr = "";
				// arg1 carries the error code. obj, if present, must be an Exception, and its
				// message becomes the error text, otherwise the text is empty.
				int _errorCode = msg.arg1;
				if (msg.obj != null) {
					Exception _exp = (Exception) msg.obj;
					_ErrorStr = _exp.getMessage();
				}
				mCallback.onExec_Error(_errorCode, _ErrorStr);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Same parsing as the protocol 26 path, without a login id, and the result goes to
	 * onExec_AttnProc.
	 */
	private void AttnExecuteProc(SunMsgObj obj) {
		boolean _CallOK = false;
		String _ProcName = "";
		String _ReSultStr = obj.getReSultStr();
		JSONObject _ReSultJson = null;
		if (obj.getExecOK()) {
			try {
				JSONObject _jo = new JSONObject(_ReSultStr);
				_CallOK = _jo.getString("CallOK").equals("T");
				if (!_CallOK) {
					_ReSultStr = _jo.getString("ReSultStr");
				} else {
					_ProcName = _jo.getString("ProcName");
					_ReSultJson = _jo.getJSONObject("ReSultStr");
				}
			} catch (JSONException e) {
				_ReSultStr = context.getString(R.string.app_error_josn);
				_CallOK = false;
			}
		}
		mCallback.onExec_AttnProc(_CallOK, _ReSultStr, _ProcName, _ReSultJson);
	}

	private LoginHandler handler;
	public interface LoginCallBack {
		public void onConnect_Complete(boolean CallOK, int ResultTag, String ResultExpired);
		public void onExec_Error(int errorCode, String ErrorStr);
		public void onExec_AttnProc(boolean CallOK, String ReSultStr, String ProcName, JSONObject ReSultJson);
		public void onExec_SunProc(boolean CallOK, String ReSultStr,String LoginId, String ProcName, JSONObject ReSultJson);
	}

	public DoLogin(Context actContext, LoginCallBack callback) {
		context = actContext;
		mCallback = callback;
		// The no-argument Handler binds to the Looper of the constructing thread, so construct on
		// a thread with a Looper, and callbacks then run on that thread.
		handler = new LoginHandler();
		// The application object must be a SunApplication, or this cast throws.
		SunCompData = (SunApplication) context.getApplicationContext();
	}

	/**
	 * 创建连接
	 * @param CompNo
	 * @param Dep
	 * @param Usr
	 * @param isCheckMemberNo  是否校验会员号
	 */
	public void ConnectToServer(String CompNo, String Dep, String Usr, boolean isCheckMemberNo) {
		// Installed before the request so the reply reaches this handler.
		SunCompData.setHandler(handler);
		String _DeviceID = "";
		try {
			// If reading the device id fails, the connection still goes ahead with an empty id.
			_DeviceID = Common.getDeviceID(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SunCompData.Pub_SunGate.ConnectAttnServer(SunCompData.Pub_CompInfo
		 .getMemberNo(), isCheckMemberNo, SunCompData.Pub_CompInfo
			.getPhone(), _DeviceID, CompNo, Dep, Usr,
		 Common.getLanguageID(), 1);
	}

	/**
	 * 不带公司信息连接服务器
	 */
	public  void ConnectToServerNoCompNo() {
		String _DeviceID = "";
		try {
			_DeviceID = Common.getDeviceID(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		SunCompData.setHandler(handler);
		// Sends the fixed "&&&&" for company and user, an empty department, and no member number
		// check.
		SunCompData.Pub_SunGate.ConnectAttnServer(SunCompData.Pub_CompInfo
			.getMemberNo(), false, SunCompData.Pub_CompInfo.getPhone(),
			_DeviceID, "&&&&", "", "&&&&", Common.getLanguageID(), 1);
	}

	public void Exec_Attn_getPswd_ModInfo() {
		SunCompData.setHandler(handler);
		SunCompData.Pub_SunGate.AttnExecuteProc(
		 "Attn_getPswd_ModInfo", null, false);
	}
	
	/**
	 * 执行用户登录，参数组装失败时返回错误信息，否则返回空串
	 */
	public String Exec_UserLogin(String usrPwd, String usrPhone, boolean onlyReConnect, String loginId) {
		// Model, phone and password are each encoded with Security.EncodingCompData under
		// "SunMobile". If building the JSON fails, the error text is returned before the handler
		// is installed or anything is sent. The server's answer arrives through onExec_SunProc.
		JSONObject _jo = new JSONObject();
		try {
			_jo.put("TYPE", "Android " + Build.VERSION.RELEASE);
			_jo.put("MACHNAME", Security.EncodingCompData(Build.MODEL, "SunMobile"));
			_jo.put("PHONE", Security.EncodingCompData(usrPhone, "SunMobile"));
			_jo.put("USERPSWD", Security.EncodingCompData(usrPwd, "SunMobile"));
			_jo.put("ONLYRECONNECT", onlyReConnect ? "T" : "F");
			_jo.put("LOGINID", loginId);
		} catch (Exception e) {
			return context.getString(R.string.app_error_josn);
		}
		SunCompData.setHandler(handler);
		SunCompData.Pub_SunGate.ExecSunServerProc("UserLogin", _jo, SunCompData.Pub_CompInfo.getLoginId(), false);
		return "";
	}

	/**
	 * 返回用户登录 错误信息
	 */
	public static String GetConnectErrorMsg(Context context, int ReSultTag, String Expired_Date) {
		// Tags not listed here, including 0, fall back to the serial number error text, the same
		// as 4 and 23.
		String _ErrorStr = context.getString(R.string.app_error_serialno);
		switch (ReSultTag) {
		case 1:
			_ErrorStr = context.getString(R.string.login_PhoneIsDisable);
			break;
		case 2:
			_ErrorStr = context.getString(R.string.login_PhoneVerifyError);
			break;
		case 3:
			_ErrorStr = context.getString(R.string.login_PhoneNotOpened);
			break;
		case 4:
		case 23:
			_ErrorStr = context.getString(R.string.app_error_serialno);
			break;
		case 5:
			// Tag 5 appends the expiry date and a period. Tag 6 appends the date, a comma and the
			// reminder text.
			_ErrorStr = context.getString(R.string.login_SerialHasExpired) + Expired_Date + ".";
			break;
		case 6:
			_ErrorStr = context.getString(R.string.login_SerialAboutToExpired) + Expired_Date + "," + context.getString(R.string.login_RemindExpired);
			break;
		case 25:
			_ErrorStr = context.getString(R.string.login_PhoneIsNull);
			break;
		case 21:
			_ErrorStr = context.getString(R.string.login_SNIsNull);
			break;
		case 22:
			_ErrorStr = context.getString(R.string.login_AccNoIsNull);
			break;
		case 24:
			_ErrorStr = context.getString(R.string.login_ErpServerNoResponse);
			break;
		case 99: //服务器处理失败，返回的数据值出现错误 
			_ErrorStr = context.getString(R.string.login_ServerExecError);
			break;
		case 26:
			_ErrorStr = context.getString(R.string.login_UniqueIdIsNull);
			break;
		case 27:
			_ErrorStr = context.getString(R.string.login_PhoneIsEqualMoreSN);
			break;
		}
		return _ErrorStr;
	}
}
