/*
 * Acts as the launch splash screen that decides whether a saved session can be resumed silently or
 * the user must go to the login screen. onCreate drops duplicate launcher starts, sends a logout
 * request straight to login, and otherwise posts, one second later, either the reconnect chain or
 * the login handoff, chosen by the saved run state. The reconnect chain runs strictly in sequence:
 * ConnectToServer, LoginAttnServer, the Attn_getPswd_ModInfo procedure, then LoginErpServer. Each
 * step starts only from the previous step's success callback. Any error or rejected reply ends in
 * StartLoginActivity, while full success marks the state resumable, saves it and opens Main.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbetix.update.UpdateChecker;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.common.VersionType;
import com.eldedex.sungate.NetData_New;

import org.json.JSONObject;

public class Welcome extends BaseActivity{

	/**
	 * Carries the message for the login screen. It is assigned before the runnable is posted and
	 * read only when the runnable executes.
	 */
	private class RunLoginHandler implements Runnable {
		String MsgString = "";
		public void run() {
			StartLoginActivity(MsgString);
		}
	}

	private class RunMainHandler implements Runnable {
		public void run() {
			DoConnectServer();
		}
	}

	/**
	 * Window flags and the layout are applied before super.onCreate. Every exit path below posts a
	 * runnable that sets FLAG_FORCE_NOT_FULLSCREEN, undoing the full-screen flag set here.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏顯示
		setContentView(R.layout.activity_welcome);
		setTheme(R.style.SUNTheme_Basic);

		super.onCreate(savedInstanceState);
		UpdateChecker.checkForNotification(getApplicationContext());


		//避免實用者由Android 桌面點擊程式捷徑重覆啟動程式
		if(!this.isTaskRoot()) {
			// When the task already holds other activities and this start came from the launcher,
			// this extra instance finishes at once and none of the session logic below runs.
			Intent mainIntent = getIntent();
			if (mainIntent != null) {
				String action = mainIntent.getAction();
				if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
					Handler pHandler = new Handler();
					pHandler.post(new Runnable() {
						public void run() {
							getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
									WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // 恢復非全屏顯示
						}
					});
					this.finish();
					return;
				}
			}
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// A logout request skips the splash logic and never attempts a reconnect. Login opens
			// on the next main-loop pass with the supplied MsgString, or with an empty one when
			// none is given.
			if((bundle.containsKey("isUserLogout")) && (bundle.getBoolean("isUserLogout"))) {
				final RunLoginHandler mLoginHandler = new RunLoginHandler();
				mLoginHandler.MsgString = "";
				if (bundle.containsKey("MsgString"))
					mLoginHandler.MsgString = bundle.getString("MsgString");

				Handler pHandler = new Handler();
				pHandler.post(mLoginHandler);
				return;
			}
		}

		SunCompData.setIsCheckUpdate(false);

		ImageView log_img = findViewById(R.id.log_img);
		TextView log_tv = findViewById(R.id.log_tv);
		log_tv.setVisibility(View.VISIBLE);
		log_tv.setText(getString(R.string.app_load));
		// Language id 1 selects the welcome_tw image; every other id falls back to welcome_zh.
		if(Common.getLanguageID()==1)
		{
			log_img.setImageResource(R.drawable.welcome_tw);
		}else
		{
			log_img.setImageResource(R.drawable.welcome_zh);
		}
		// LoadRunState can only lower the state to 0. So a state of 1 below means the member
		// number, company number and system user id are all non-empty.
		LoadRunState();
		Handler pHandler = new Handler();
		if (SunCompData.Pub_CompInfo.getLoginRunState() == 1) {
			log_tv.setText(getString(R.string.app_reconnect_network));
			final RunMainHandler mHandler = new RunMainHandler();
			// Both branches run after a 1000 ms delay on this main-thread handler.
			pHandler.postDelayed(mHandler, 1000);
		}else{
			final RunLoginHandler mHandler = new RunLoginHandler();
			pHandler.postDelayed(mHandler, 1000);
		}
		return;
	}

	/**
	 * First step of the resume chain. A connection error abandons the resume and opens login with
	 * no message.
	 */
	private void DoConnectServer() {
		SunHandler.ConnectToServer(SunCompData, new SunHandler.ServerCallBack_Connect() {
			public void onExec_Error(int ErrorCode, String ErrorStr) {
				StartLoginActivity("");
			}

			public void onExec_ConnectComplete() {
				DoLoginAttnServer();
			}
		});
	}

	/**
	 * Sends the saved company number, department and system user id. On success the reply's
	 * ToSendHost field may carry up to eight "#;"-separated values that refresh the saved company
	 * info. The next step runs even when that field is empty.
	 */
	private void DoLoginAttnServer() {
		SunHandler.LoginAttnServer(SunCompData, SunCompData.Pub_CompInfo.getCompNo(),
				SunCompData.Pub_CompInfo.getDep(), SunCompData.Pub_CompInfo.getSysUserId(), false, false,
				new SunHandler.ServerCallBack_RecvData() {
					public void onExec_Error(int ErrorCode, String ErrorStr) {
						StartLoginActivity("");
					}

					public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {

						String ResultExpired = AData.ToSendHost.trim();
						if (!TextUtils.isEmpty(ResultExpired)) {
							// For a reply of "1#;X#;7", only ExpiredTag=1, Expired_Date="X" and
							// ServerVersion=7 are set. Missing or empty positions leave their
							// current values untouched.
							String[] listStr = ResultExpired.split("#;");
							if ((listStr.length > 0) && (!TextUtils.isEmpty(listStr[0]))){
								// A non-numeric first value is swallowed and stored as 0, not
								// skipped.
								int _ExpiredTag = 0;
								try {
									_ExpiredTag = Integer.valueOf(listStr[0]);
								} catch (Exception ex) {
								}
								SunCompData.Pub_CompInfo.setExpiredTag(_ExpiredTag);
							}

							if ((listStr.length > 1) && (!TextUtils.isEmpty(listStr[1])))
								SunCompData.Pub_CompInfo.setExpired_Date(listStr[1]);
							if ((listStr.length > 2) && (!TextUtils.isEmpty(listStr[2])))
								try {
									// Unlike position 0, a bad number here or at position 4 is
									// only printed, and the previous value is kept.
									VersionType.ServerVersion = Integer.valueOf(listStr[2]);
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							if ((listStr.length > 3) && (!TextUtils.isEmpty(listStr[3]))) {
								SunCompData.Pub_CompInfo.setMemberNo(listStr[3]);
								// Copied into the user-defined member number only while that one
								// is still empty, so an existing value there is not overwritten.
								if(TextUtils.isEmpty(SunCompData.Pub_CompInfo.getMemberNo_UsrDef()))
									SunCompData.Pub_CompInfo.setMemberNo_UsrDef(listStr[3]);
							}
							if ((listStr.length > 4) && (!TextUtils.isEmpty(listStr[4])))
								try {
									SunCompData.Pub_CompInfo.setErpType(Integer.valueOf(listStr[4]));
								} catch (NumberFormatException e) {
									e.printStackTrace();
								}
							if ((listStr.length > 5) && (!TextUtils.isEmpty(listStr[5])))
								SunCompData.Pub_CompInfo.setCompNo(listStr[5]);
							if ((listStr.length > 6) && (!TextUtils.isEmpty(listStr[6])))
								SunCompData.Pub_CompInfo.setEnableCloudERP(listStr[6].equals("T"));
							if ((listStr.length > 7) && (!TextUtils.isEmpty(listStr[7])))
								SunCompData.Pub_CompInfo.setSysUserId(listStr[7]);
						}
						DoAttn_getPswd_ModInfo();
					}
				});
	}

	/**
	 * A null JSON body, or setSunRightInfoByJosn returning false, is treated like an error and
	 * sends the user to login with no message.
	 */
	private void DoAttn_getPswd_ModInfo() {
		SunHandler.AttnExecuteProc(SunCompData, "Attn_getPswd_ModInfo", null, new SunHandler.ServerCallBack_RecvData() {
			public void onExec_Error(int ErrorCode, String ErrorStr) {
				StartLoginActivity("");
			}

			public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
				boolean CallOK = false;
				if (JsonObj != null)
					CallOK = SunCompData.setSunRightInfoByJosn(ProcName, JsonObj);
				if(CallOK)
					DoLoginErpServer();
				else
					StartLoginActivity("");
			}
		});
	}

	private void DoLoginErpServer() {
		SunHandler.LoginErpServer(SunCompData, SunCompData.Pub_CompInfo.getUserPassWord(),
				SunCompData.Pub_CompInfo.getPhone(), false, "", new SunHandler.ServerCallBack_RecvData() {
					public void onExec_Error (int ErrorCode, String ErrorStr) {
						StartLoginActivity("");
					}

					public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
						// The login id arrives in the reply's SendFileName field. A null JSON body
						// or a zero result from setSunCompInfoByJosn counts as failure.
						String LoginId = AData.SendFileName.trim();
						boolean CallOK = false;
						if (JsonObj != null)
							CallOK = SunCompData.setSunCompInfoByJosn(LoginId, ProcName, JsonObj) != 0;
						if (CallOK) {
							SunCompData.setChkReConnectDoLogin_DD();

							// This is the only place that sets the run state to 1 and saves it,
							// after every step has succeeded. That saved state is what lets the
							// next launch take the reconnect path.
							SaveRunState();
							Intent intent = new Intent();
							intent.setClass(Welcome.this, Main.class);

							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // 避免有同樣的Activity多次啟動
							startActivity(intent);
							Handler pHandler = new Handler();
							pHandler.post(new Runnable() {
								public void run() {
									getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
											WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // 恢復非全屏顯示
								}
							});
							finish();
						} else
							StartLoginActivity("");
					}
				});
	}

	/**
	 * Forces state 0 when any id the reconnect chain sends is empty; otherwise the stored state is
	 * left as it is.
	 */
	private void LoadRunState() {
		if(TextUtils.isEmpty(SunCompData.Pub_CompInfo.getMemberNo()) || TextUtils.isEmpty(SunCompData.Pub_CompInfo.getCompNo()) || TextUtils.isEmpty(SunCompData.Pub_CompInfo.getSysUserId()))
			SunCompData.Pub_CompInfo.setLoginRunState(0);
	}

	private void SaveRunState() {
		SunCompData.Pub_CompInfo.setLoginRunState(1);
		SunCompData.SaveCompInfo(0);
	}

	/**
	 * Every failure path in the chain ends here. The shared gateway is disconnected first, then
	 * Login opens with the given message and this screen finishes.
	 */
	private void StartLoginActivity(String MsgString) {
		SunCompData.Pub_SunGate.Disconnect();
		Intent intent = new Intent();
		intent.setClass(Welcome.this, Login.class);
		intent.putExtra("MsgString", MsgString);
		startActivity(intent);
		Handler pHandler = new Handler();
		pHandler.post(new Runnable() {
			public void run() {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); // 恢復非全屏顯示
			}
		});
		finish();
	}
}
