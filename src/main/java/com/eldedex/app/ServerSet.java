/*
 * Screen where the user sets the member number and phone that identify their server account,
 * either by typing them and logging in, by scanning a QR code, or by picking the demo account.
 * Each path writes straight into the shared SunCompData.Pub_CompInfo, so onCreate first snapshots
 * the old values. finish() compares the current values with that snapshot and reports
 * CompDataHasChange to the caller. The typed path runs CheckTextInput, then DoConnectServer, then
 * DoLoginAttnServer, and ends in finish() after the reply is parsed. isSaveChange and isScanCall
 * must be set before finish() runs, because finish() reads them.
 */
package com.eldedex.app;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.client.android.common.EasyPermissions;
import com.eldedex.R;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.common.VersionType;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.ClearEditText;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.Locale;

import org.json.JSONObject;

public class ServerSet extends BaseActivity {

	private LoadingViewUtils viewUtils;
	/**
	 * Both fields are read by CheckTextInput. The member number field is cleared whenever the
	 * phone changes.
	 */
	private ClearEditText MemberNoedit,Phoneedit;

	/**
	 * Phone text captured just before each edit, so afterTextChanged can tell whether the text
	 * really changed.
	 */
	private String PhoneChange="";
	/**
	 * The Bak* values are snapshots taken in onCreate. finish() compares them with Pub_CompInfo to
	 * detect a change.
	 */
	private String BakMemberNo="";
	private String BakMemberNo_UsrDef="";
	private String BakPhone="";
	private String BakCompNo="";
	private String BakSysUserId="";
	/**
	 * True only when the values came from a scan. finish() then keeps the scanned CompNo and
	 * SysUserId.
	 */
	private boolean isScanCall=false;
	/**
	 * finish() touches shared data only when this is true. The back button clears it.
	 */
	private boolean isSaveChange=false;
	/**
	 * Returned to the caller as the DEMO_LOGIN extra.
	 */
	private boolean isLoginDemo=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_server_set);

		viewUtils=new LoadingViewUtils(this);

		// The snapshot must come before any edits, because CheckTextInput and the scan handler
		// overwrite Pub_CompInfo in place.
		BakMemberNo=SunCompData.Pub_CompInfo.getMemberNo();
		BakMemberNo_UsrDef=SunCompData.Pub_CompInfo.getMemberNo_UsrDef();
		BakPhone=SunCompData.Pub_CompInfo.getPhone();
		BakCompNo=SunCompData.Pub_CompInfo.getCompNo();
		BakSysUserId=SunCompData.Pub_CompInfo.getSysUserId();

		MemberNoedit = findViewById(R.id.MemberNoedit);
		// Shows the user-defined number, not MemberNo, because the server can later replace
		// MemberNo with its own value.
		MemberNoedit.setText(BakMemberNo_UsrDef);

		Phoneedit=findViewById(R.id.Phoneedit);
		Phoneedit.setText(BakPhone);
		// The listener is added after the phone field is pre-filled, so the initial setText does
		// not clear the member number.
		Phoneedit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				PhoneChange = Phoneedit.getText().toString();
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The member number is cleared only when the previous text was non-empty and
				// differs. For example, "139" changing to "1390" clears it, but typing into an
				// empty field does not.
				if(!TextUtils.isEmpty( PhoneChange)) {
					if (!PhoneChange.equals(Phoneedit.getText().toString())) MemberNoedit.setText("");
				}
			}
		});

		TitleTextView title_textView = findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.serverset));
		title_textView.setIsShowReConnectBar(false);

		Bundle bundle = this.getIntent().getExtras();
		// The caller can ask for the member number field to be emptied of its hint and focused.
		if	(bundle!=null && bundle.containsKey("isShowSNEdit") && bundle.getBoolean("isShowSNEdit")) {
			MemberNoedit.setHint("");
			MemberNoedit.requestFocus();
		}

		ImageView help_image = findViewById(R.id.help_image);
		help_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doExecRecharge("AboutLogin");
			}
		});

		SunImageButton BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText("");
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing both flags makes finish() report no change and leave Pub_CompInfo
				// alone.
				isScanCall=false;
				isSaveChange=false;
				finish();
			}
		});

		LinearLayout scan_layout= findViewById(R.id.scan_layout);
		scan_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The scanner opens only once camera permission is granted. Its result returns to
				// onActivityResult under QueryWin.callbarcodeID.
				checkPermission(new EasyPermissions.CheckPermListener() {
					@Override
					public void superPermission() {
						// 处理已认证相关事务
						Intent intent = new Intent(getApplicationContext(), CaptureActivity.class);
						startActivityForResult(intent, QueryWin.callbarcodeID);
					}
		        }, R.string.common_permission_camera, Manifest.permission.CAMERA);
		    }
		});

		ImageView ScanHelp_image = findViewById(R.id.ScanHelp_image);
		ScanHelp_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doExecRecharge("AboutScan");
			}
		});

		//试用登录
		TextView loaddemo_btn=findViewById(R.id.loaddemo_btn);
		loaddemo_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// CheckTextInput accepts an empty phone for this member number. finish() then
				// always treats the demo account as a change.
				MemberNoedit.setText("0DEMO8888");
				if (CheckTextInput()==false) return;
				isSaveChange=true;
				isScanCall=false;
				isLoginDemo=true;
				finish();
			}
		});

		//点击登录
		Button return_btn=findViewById(R.id.return_btn);
		return_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// CheckTextInput has already written the entered values into Pub_CompInfo before
				// the connection starts, so the server check uses them.
				if (CheckTextInput()==false) return;
				// Every connect and login callback dismisses this dialog.
				viewUtils.showProgressDialog( getString(R.string.serverset_logincheck) + "," + getString(R.string.app_wait), true);
				DoConnectServer();
			}
		});
	}

	/**
	 * Trims both inputs and rejects an empty phone unless the member number is the demo one. On
	 * success it stores ErpType 0, the same value as both MemberNo and MemberNo_UsrDef, the phone,
	 * and cloud ERP off. These writes happen before any server check.
	 */
	private boolean CheckTextInput()
	{
		String sPhone="";
		String sMemberNo_UsrDef="";

		sPhone = Phoneedit.getText().toString();
		if (!TextUtils.isEmpty(sPhone)) sPhone=sPhone.trim();

		sMemberNo_UsrDef = MemberNoedit.getText().toString();
		if (!TextUtils.isEmpty(sMemberNo_UsrDef)) sMemberNo_UsrDef=sMemberNo_UsrDef.trim();

		// Phone "" with member "0DEMO8888" passes. Phone "" with member "ABC" shows the toast and
		// returns false.
		if (TextUtils.isEmpty(sPhone) && !(!TextUtils.isEmpty(sMemberNo_UsrDef) && "0DEMO8888".equals(sMemberNo_UsrDef)))
		{
			SunToast.makeText(this, getString(R.string.login_PhoneIsNull), Toast.LENGTH_SHORT).show();
			return false;
		}

		SunCompData.Pub_CompInfo.setErpType(0);
		SunCompData.Pub_CompInfo.setMemberNo(sMemberNo_UsrDef);
		SunCompData.Pub_CompInfo.setMemberNo_UsrDef(sMemberNo_UsrDef);
		SunCompData.Pub_CompInfo.setPhone(sPhone);

		SunCompData.Pub_CompInfo.setEnableCloudERP(false);
		return true;
	}

	@Override
	public void finish()
	{
		boolean CompDataHasChange=false;

		// The demo member number always counts as changed. Otherwise any of the five fields
		// differing from the snapshot counts. A change clears the saved password. CompNo and
		// SysUserId are also cleared unless cloud ERP is on or the values came from a scan.
		if (isSaveChange)
		{
			SunCompData.setIsScanServerSet(isScanCall);

			if (SunCompData.Pub_CompInfo.getMemberNo().equals("0DEMO8888") ||
					!(BakMemberNo_UsrDef.equals(SunCompData.Pub_CompInfo.getMemberNo_UsrDef()) &&
							BakMemberNo.equals(SunCompData.Pub_CompInfo.getMemberNo()) &&
							BakPhone.equals(SunCompData.Pub_CompInfo.getPhone())&&BakCompNo.equals(SunCompData.Pub_CompInfo.getCompNo())&&BakSysUserId.equals(SunCompData.Pub_CompInfo.getSysUserId())))
			{
				CompDataHasChange=true;
				SunCompData.Pub_CompInfo.setUserPassWord("");
				if (!SunCompData.Pub_CompInfo.getEnableCloudERP() && !isScanCall)
				{
					SunCompData.Pub_CompInfo.setCompNo("");
					SunCompData.Pub_CompInfo.setSysUserId("");
				}
			}
		}

		// The result is always RESULT_OK, even after the back button. The caller relies on
		// CompDataHasChange instead.
		Intent intent = new Intent();
		intent.putExtra("CompDataHasChange", CompDataHasChange);
		intent.putExtra("DEMO_LOGIN",isLoginDemo);
		setResult(Activity.RESULT_OK, intent);

		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled scans are ignored silently.
		if (resultCode!= Activity.RESULT_OK) return;

		if(requestCode == QueryWin.callbarcodeID)
		{
			Bundle bundle = data.getExtras();
			String scanResult="";
			if (bundle != null)
			{
				scanResult = bundle.getString("barcode");
			}

			if (TextUtils.isEmpty(scanResult))
			{
				SunAlert.showAlert(this, getString(R.string.serverset_scan_nofind), null);
				return;
			}

			String SNStr="";
			String PhoneStr="";
			String KeyStr="";
			String ValStr="";
			String compNo="";
			String sysUserId="";
			int ErpType=0;
			boolean isCloudErp=false;

			// Expects text like "SN=ABC;TYPE=2;CELL=139". Keys match case-insensitively, later
			// duplicates overwrite earlier ones, and a value keeps only the part before any second
			// '='. Pairs with an empty key or value are skipped.
			String[] splitArr = scanResult.split(";");
			if (splitArr.length>0)
			{
				for(String item: splitArr)
				{
					if (TextUtils.isEmpty(item)) continue;

					String[] tempArr = item.split("=");
					if (tempArr.length>1)
					{
						KeyStr = tempArr[0];
						ValStr = tempArr[1];
						if (TextUtils.isEmpty(KeyStr) || TextUtils.isEmpty(ValStr)) continue;
						if      (KeyStr.equalsIgnoreCase("CELL"))        PhoneStr = ValStr;
						else if (KeyStr.equalsIgnoreCase("COMPNO"))      compNo = ValStr;
						else if (KeyStr.equalsIgnoreCase("USR"))         sysUserId = ValStr;
						else if (KeyStr.equalsIgnoreCase("SN"    ))      SNStr = ValStr;
						else if (KeyStr.equalsIgnoreCase("TYPE"  ))
						{
							ErpType=0;
							// A non-numeric TYPE leaves ErpType at 0.
							try {ErpType = Integer.valueOf(ValStr);} catch (NumberFormatException e) { }
						}
						else if (KeyStr.equalsIgnoreCase("IS_CLOUDERP")) isCloudErp = ValStr.equals("T");
					}
				}
			}

			// Without an SN nothing is stored, and the user sees the same alert as for an empty
			// scan.
			if(!TextUtils.isEmpty(SNStr))
			{
				// The member number is the ERP type digits followed by SN, with COMPNO appended
				// for cloud ERP. For example, TYPE=2, SN=ABC, IS_CLOUDERP=T and COMPNO=07 give
				// "2ABC07".
				String MemberNoStr=String.format(Locale.ENGLISH,"%d%s",ErpType,SNStr);
				if (isCloudErp) MemberNoStr=MemberNoStr+compNo;

				SunCompData.Pub_CompInfo.setErpType(ErpType);
				SunCompData.Pub_CompInfo.setMemberNo(MemberNoStr);
				SunCompData.Pub_CompInfo.setMemberNo_UsrDef(MemberNoStr);
				SunCompData.Pub_CompInfo.setEnableCloudERP(isCloudErp);
				MemberNoedit.setText(MemberNoStr);

				SunCompData.Pub_CompInfo.setPhone(PhoneStr);
				Phoneedit.setText(PhoneStr);

				SunCompData.Pub_CompInfo.setCompNo(compNo);
				SunCompData.Pub_CompInfo.setSysUserId(sysUserId);

				// A scan finishes straight away without a server login. isScanCall makes finish()
				// keep the scanned CompNo and SysUserId.
				isSaveChange=true;
				isScanCall=true;
				finish();
			}
			else
			{
				SunAlert.showAlert(this, getString(R.string.serverset_scan_nofind), null);
			}

		}
	}

	/**
	 * Opens AttnServer_Activity with a ProcName. It serves the help pages ("AboutLogin",
	 * "AboutScan") and the recharge page.
	 */
	private void doExecRecharge(String procName) {
		Intent intent = new Intent();
		intent.putExtra("ProcName", procName);
		intent.setClass(this, AttnServer_Activity.class);
		startActivity(intent);
	}

	//=============================服务器连接==============================================
	private void DoConnectServer()
	{
		// On error the connection is closed and the dialog dismissed before the alert. Success
		// goes on to the login step.
		SunHandler.ConnectToServer(SunCompData, new SunHandler.ServerCallBack_Connect()
		{
			@Override
			public void onExec_Error(int ErrorCode, String ErrorStr)
			{
				SunCompData.Pub_SunGate.Disconnect();
				viewUtils.dismissProgressDialog();
				// Produces messages such as "#2006: " followed by the serial-number error text.
				String ErrShow = "#"+ ErrorCode + ": ";
				if	    (ErrorCode==1005) ErrShow += getString(R.string.app_error_exec);
				else if (ErrorCode==2006) ErrShow += getString(R.string.app_error_serialno);
				else	ErrShow += getString(R.string.app_error_login_network);

				SunAlert.showAlert(ServerSet.this, ErrShow, null);
			}

			@Override
			public void onExec_ConnectComplete()
			{
				DoLoginAttnServer();
			}
		});
	}

	//=============================登陆中控服务器==========================================
	private void DoLoginAttnServer()
	{
		SunHandler.LoginAttnServer(SunCompData, "", "", "", true, false,new SunHandler.ServerCallBack_RecvData()
		{
			@Override
			public void onExec_Error(int ErrorCode, String ErrorStr) {
				SunCompData.Pub_SunGate.Disconnect();
				viewUtils.dismissProgressDialog();

				String ErrShow="";
				// Codes below 100 get their text from SunHandler.GetConnectErrorMsg. Higher codes
				// are mapped here, and unknown ones fall back to the network error.
				if (ErrorCode<100) ErrShow = SunHandler.GetConnectErrorMsg(ServerSet.this, ErrorCode, ErrorStr);
				else
				{
					ErrShow="#"+ String.valueOf(ErrorCode) + ": ";
					if 		(ErrorCode==1004) ErrShow += getString(R.string.app_error_josn);
					else if (ErrorCode==1005) ErrShow += getString(R.string.app_error_exec);
					else if (ErrorCode==2006) ErrShow += getString(R.string.app_error_serialno);
					else 	ErrShow += getString(R.string.app_error_login_network);
				}

				// these codes point at the member number input, so focus it
				if (ErrorCode==4 || ErrorCode==21 || ErrorCode==27)
				{
					MemberNoedit.setHint("");
					MemberNoedit.requestFocus();
					SunAlert.showAlert(ServerSet.this, ErrShow, null);
				}
				else {
					// these codes offer going to the recharge page
					if (!TextUtils.isEmpty(SunCompData.Pub_CompInfo.getMemberNo())
							&& (ErrorCode == 5 || ErrorCode == 6))
						SunAlert.showAlert(ServerSet.this, getString(R.string.login_GotoRecharge_Ask), ErrShow,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										doExecRecharge("recharge");
									}
								}, null);
					else
						SunAlert.showAlert(ServerSet.this, ErrShow, null);
				}
			}

			@Override
			public void onExec_Success(String ProcName,NetData_New AData, JSONObject JsonObj, byte[] RecvFile)
			{
				SunCompData.Pub_SunGate.Disconnect();
				viewUtils.dismissProgressDialog();

				// The reply is split on "#;" into, in order: expired tag, expired date, server
				// version, member number, ERP type, company number, cloud flag ("T" means on) and
				// system user id. Missing or empty fields leave the stored value unchanged.
				String ResultExpired=AData.ToSendHost.trim();
				String[] listStr;
				if (!TextUtils.isEmpty(ResultExpired))
				{
					listStr= ResultExpired.split("#;");

					int itemp=0;
					if (listStr.length>0 && !TextUtils.isEmpty(listStr[0])) {
						// A non-numeric tag still stores 0 as the expired tag. A bad server
						// version or ERP type, by contrast, is skipped.
						try {itemp = Integer.valueOf(listStr[0]);} catch (NumberFormatException e) { e.printStackTrace();}
						SunCompData.Pub_CompInfo.setExpiredTag(itemp);
					}
					if (listStr.length>1 && !TextUtils.isEmpty(listStr[1])) SunCompData.Pub_CompInfo.setExpired_Date(listStr[1]);
					if (listStr.length>2 && !TextUtils.isEmpty(listStr[2]))	{
						try {VersionType.ServerVersion =Integer.valueOf(listStr[2]);} catch (NumberFormatException e) { e.printStackTrace();}
					}
					if (listStr.length>3 && !TextUtils.isEmpty(listStr[3])) {
						SunCompData.Pub_CompInfo.setMemberNo(listStr[3]);
						// The server's member number replaces MemberNo. The user-defined one is
						// filled in only when it was empty.
						if (TextUtils.isEmpty(SunCompData.Pub_CompInfo.getMemberNo_UsrDef())) {
							SunCompData.Pub_CompInfo.setMemberNo_UsrDef(listStr[3]);
							MemberNoedit.setText(SunCompData.Pub_CompInfo.getMemberNo_UsrDef());
						}
					}
					if (listStr.length>4 && !TextUtils.isEmpty(listStr[4])) {
						try {SunCompData.Pub_CompInfo.setErpType(Integer.valueOf(listStr[4]));} catch (NumberFormatException e) { e.printStackTrace();}
					}
					if (listStr.length>5 && !TextUtils.isEmpty(listStr[5])) SunCompData.Pub_CompInfo.setCompNo(listStr[5]);
					if (listStr.length>6 && !TextUtils.isEmpty(listStr[6])) SunCompData.Pub_CompInfo.setEnableCloudERP(listStr[6].equals("T"));
					if (listStr.length>7 && !TextUtils.isEmpty(listStr[7])) SunCompData.Pub_CompInfo.setSysUserId(listStr[7]);
				}

				// The reply's values are then checked against the snapshot in finish(). Because
				// isScanCall is false, a changed CompNo or SysUserId from the server survives only
				// when the reply enabled cloud ERP.
				isSaveChange=true;
				isScanCall=false;
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses this screen's loader and the inherited progress dialog, so neither outlives
		// the activity if it closes mid-connection.
		viewUtils.dismissProgressDialog();
		dismissProgressDialog();
	}
}
