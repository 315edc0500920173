/*
 * Shows the registration details held in SunCompData: member number, phone, role, expiry state and
 * date. Tapping the phone row offers two actions, clearing the bound device or replacing the bound
 * phone. Each action confirms through a dialog, shows the title progress bar and sends a
 * SunHandler request. The success callback reads the outcome code from AData.SendFileDate and the
 * phone numbers from AData's string fields. On code 0, both flows look up the running Main
 * activity in the handler's activity list and call its logout.
 */
package com.eldedex.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import org.json.JSONObject;

public class Register extends BaseActivity {
	private TitleTextView title_textView;
	private TextView phone_tv,reg_version_tv,reg_state_tv,ext_dd_tv;

	/**
	 * Builds the role text as "number/name" only when both parts are present. For example, "R01"
	 * and "Sales" give "R01/Sales". An empty role number leaves the name out entirely.
	 */
	private void refrushRegisterInfo()
	{
		String Msg;
		Msg = SunCompData.Pub_RightInfo.getRole_No();
		if (!TextUtils.isEmpty(Msg))
		{
			if (!TextUtils.isEmpty(SunCompData.Pub_RightInfo.getRole_Name()))
				Msg += "/" + SunCompData.Pub_RightInfo.getRole_Name();
		}		
		reg_version_tv.setText(Msg);
		
		Msg = getString(R.string.login_normal_state);
		// Any expired tag above zero replaces the normal-state text with the message SunHandler
		// builds from that tag and the expiry date.
		if (SunCompData.Pub_CompInfo.getExpiredTag() > 0)
			Msg = SunHandler.GetConnectErrorMsg(this, SunCompData.Pub_CompInfo.getExpiredTag(),SunCompData.Pub_CompInfo.getExpired_Date());
		reg_state_tv.setText(Msg);
		
		ext_dd_tv.setText(SunCompData.Pub_CompInfo.getExpired_Date());
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        
        title_textView=findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.app_register));
        
        SunImageButton BackBtn=findViewById(R.id.title_backbtn);
    	BackBtn.setText(getString(R.string.app_back));
    	BackBtn.setVisibility(View.VISIBLE);
    	BackBtn.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    			finish();
    		}
    	});

    	TextView sn_tv=findViewById(R.id.sn_tv);
    	
    	sn_tv.setText(SunCompData.Pub_CompInfo.getMemberNo());  	
    	      	    	
    	
    	phone_tv = findViewById(R.id.phone_tv);
    	phone_tv.setText(SunCompData.Pub_CompInfo.getPhone());
    	
    	reg_version_tv = findViewById(R.id.reg_version_tv);
    	reg_state_tv = findViewById(R.id.reg_state_tv);
    	ext_dd_tv = findViewById(R.id.ext_dd_tv);
    	
    	refrushRegisterInfo();
    	
        LinearLayout phone_layout = findViewById(R.id.phone_layout);
        phone_layout.setOnClickListener(new View.OnClickListener() {
        	@Override
			public void onClick(View v) {
		        // The switch below selects by item index, so index 0 must stay clear device and
		        // index 1 must stay replace phone.
		        final String[] _items = new String[]{getString(R.string.serverset_ClearDevice),getString(R.string.serverset_ReplacePhone)};
		        SunAlert.showAlert(Register.this, getString(R.string.serverset_PhonePrompts), _items, null, 
		        		new SunAlert.OnAlertSelectId(){
							@Override
							public void onClick(int whichButton) {
								switch(whichButton)
								{
								case 0://清除绑定设备
						        	// Both actions require an existing bound phone. Without one,
						        	// only a toast is shown and no request is sent.
						        	if (TextUtils.isEmpty(SunCompData.Pub_CompInfo.getPhone()))
						        		SunToast.makeText(Register.this, getString(R.string.serverset_OldPhoneIsNull), Toast.LENGTH_SHORT).show();
						        	else
						        	{
						        		// DoClearDevice runs only from this confirmation dialog's
						        		// listener, never straight from the chooser.
						        		SunAlert.showAlert(Register.this, getString(R.string.serverset_AskClearPhone), null, 
	                                            new DialogInterface.OnClickListener(){
	                                    public void onClick(DialogInterface arg0, int arg1){
	                                    	
	                                    	DoClearDevice();
	                                    }},null);  	
						        	}
									break;
									
								case 1://更换绑定手机
					        		if (TextUtils.isEmpty(SunCompData.Pub_CompInfo.getPhone()))
					        			SunToast.makeText(Register.this, getString(R.string.serverset_OldPhoneIsNull), Toast.LENGTH_SHORT).show();
					        		else
					        		{
										// The input uses a phone keyboard and starts empty each
										// time the dialog opens.
										final View edit_view = View.inflate(Register.this, R.layout.alert_dialog_edittext, null);
										final EditText popup_edittext = edit_view.findViewById(R.id.popup_edittext);
										popup_edittext.setInputType(InputType.TYPE_CLASS_PHONE);
										popup_edittext.setText("");
										
										SunAlert.showAlert(Register.this, getString(R.string.serverset_Replace_NewPhone), null, 
												edit_view, new DialogInterface.OnClickListener(){
													public void onClick(DialogInterface dialog, int which){
														String newPhone = popup_edittext.getText().toString();
														// Rejects an empty entry, and an entry equal to the
														// phone currently displayed in phone_tv. phone_tv is
														// filled once in onCreate.
														if (TextUtils.isEmpty(newPhone))
															SunToast.makeText(Register.this, getString(R.string.serverset_PhoneIsNull), Toast.LENGTH_SHORT).show();
														else if (newPhone.equals(phone_tv.getText().toString()))
															SunToast.makeText(Register.this, getString(R.string.serverset_PhoneIsSame), Toast.LENGTH_SHORT).show();
														else {
															DoReplacePhone(newPhone);
														}
													}},null);
					        		}
					        		break;
								}
							}
		        });
			}
		});
	}

	private void DoClearDevice(){
		// The progress bar is hidden again in both callbacks, success and error.
		title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
		SunHandler.AttnClearDevice(SunCompData, new SunHandler.ServerCallBack_RecvData() {
			@Override
			public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj,
									   byte[] RecvFile) {
				title_textView.setTitle_ProgressBarVisibility(View.GONE);

				// The server reuses SendFileDate as the result code and SendFileName for the phone
				// number the message refers to.
				int ExecId =  AData.SendFileDate;
				String Phone = AData.SendFileName.trim();

				if (ExecId ==  0) {
					SunToast.makeText(Register.this, getString(R.string.serverset_Clear_Success), Toast.LENGTH_LONG).show();
					
					// Blanks the stored OSKEY so the cleared device key is not reused. apply()
					// writes it asynchronously.
					SharedPreferences share=getSharedPreferences("ELDEDEX_OSKEY",Activity.MODE_PRIVATE);
					SharedPreferences.Editor editor=share.edit();
					editor.putString("OSKEY", "");
					editor.apply();
						
					Activity _mainAct = null;
					Activity _act;
					    
					// Finds the first live activity whose class name is exactly
					// com.eldedex.app.Main. If none is registered, no logout happens and only the
					// toast remains.
					for (int i = 0; i < SunCompData.Pub_Handler.getHandlerActivityList().size(); i++)
					{    			
						_act = SunCompData.Pub_Handler.getHandlerActivityList().get(i);
						if (_act != null && _act.getClass().getName().equals("com.eldedex.app.Main"))
						{
							_mainAct = _act;
							break;
						}
					}		

					Main _main = (Main)_mainAct;
					if (_main != null)
						_main.Exec_UserLogout();				
				} else 
				{
					// Codes below 99 are custom: only 1 (phone not found) shows a message. Code 99
					// is an execution error. Any other code shows nothing.
					if (ExecId < 99)
					{
						if (ExecId == 1)
							SunToast.makeText(Register.this, getString(R.string.serverset_Clear_Error)+String.format(getString(R.string.serverset_Clear_NoFind),Phone),Toast.LENGTH_LONG).show();	
					}
					else//非自定义错误码
					{
						if (ExecId == 99)////执行错误
							SunToast.makeText(Register.this, getString(R.string.serverset_Clear_Error)+getString(R.string.app_error_exec),Toast.LENGTH_LONG).show();	
					}
				}
			}

			@Override
			public void onExec_Error(int ErrorCode, String ErrorStr) {
				// Network or server errors only hide the progress bar here; no message is shown.
				title_textView.setTitle_ProgressBarVisibility(View.GONE);
			}
		});
	}


	private void DoReplacePhone(String newPhone){
		title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
		SunHandler.AttnReplacePhone(SunCompData, newPhone,new SunHandler.ServerCallBack_RecvData() { 
			@Override
			public void onExec_Success(String ProcName, NetData_New AData, JSONObject JsonObj, byte[] pBuf) {
				title_textView.setTitle_ProgressBarVisibility(View.GONE);

				// For a replace, SendString carries the old phone and SendFileName carries the new
				// one.
				int ExecId =  AData.SendFileDate;
				String OldPhone = AData.SendString.trim();
				String NewPhone = AData.SendFileName.trim();

				if (ExecId ==  0) {
					SunToast.makeText(Register.this, getString(R.string.serverset_Replace_Success), Toast.LENGTH_LONG).show();;				
					// The new phone is stored and saved before logout, so the next login sees it.
					SunCompData.Pub_CompInfo.setPhone(NewPhone);
					SunCompData.SaveCompInfo(1);
					
					Activity _mainAct = null;
					Activity _act;
				
					for (int i = 0; i < SunCompData.Pub_Handler.getHandlerActivityList().size(); i++)
					{    			
						_act = SunCompData.Pub_Handler.getHandlerActivityList().get(i);
						if (_act != null && _act.getClass().getName().equals("com.eldedex.app.Main"))
						{
							_mainAct = _act;
							break;
						}
					}		

					Main _main = (Main)_mainAct;
					if (_main != null)
						_main.Exec_UserLogout();
				} else 
				{
					// Code 1 means the old phone was not found, and code 2 means the new phone is
					// already in use. Both messages are formatted with the matching number.
					if (ExecId < 99)//自定义错误码
					{
						if (ExecId == 1)
							SunToast.makeText(Register.this, getString(R.string.serverset_Replace_Error)+String.format(getString(R.string.serverset_Replace_NoFind),OldPhone),Toast.LENGTH_LONG).show();	
						else if (ExecId == 2)
							SunToast.makeText(Register.this, getString(R.string.serverset_Replace_Error)+String.format(getString(R.string.serverset_Replace_IsUse),NewPhone),Toast.LENGTH_LONG).show();	
					}
					else//非自定义错误码
					{
						if (ExecId == 99)////执行错误
							SunToast.makeText(Register.this, getString(R.string.serverset_Replace_Error)+getString(R.string.app_error_exec),Toast.LENGTH_LONG).show();	
					}
				}
			}

			@Override
			public void onExec_Error(int ErrorCode, String ErrorStr) {
				title_textView.setTitle_ProgressBarVisibility(View.GONE);
			}
		});
	}
}
