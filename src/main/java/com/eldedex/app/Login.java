/*
 * Login screen that collects the company, user, phone and password, then runs a chain of
 * asynchronous server calls before opening Main. A login goes loginEvent → DoConnectServer →
 * DoLoginAttnServer → DoAttn_getPswd_ModInfo → DoLoginErpServer, and each step starts the next
 * only from its success callback. Any failure goes to DoConnectError, which drops the connection
 * and shows a message. All steps read and write the shared SunCompData object. CheckEnableCloudERP
 * decides which input rows are visible, and CheckTextInput validates only the visible rows. The
 * isExit flag controls whether finish() really closes the activity.
 */
package com.eldedex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velbetix.update.UpdateChecker;
import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SharedPreferenceUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.common.VersionType;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.ClearEditText;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONObject;

public class Login extends BaseActivity {
    /**
     * Demo account values: SetLogin_StateLab pre-fills the company and user fields from the first
     * two, and Demo_MemberNo lets CheckTextInput skip the phone requirement.
     */
    public static final String Demo_CompNo = "ATTN";
    public static final String Demo_SysUserId = "A002";
    public static final String Demo_MemberNo = "0DEMO8888";
    /**
     * Request code for the ServerSet screen, checked in onActivityResult; the company query uses
     * request code 1401.
     */
    private final int Activity_ServerSet = 1;
    private EditText Compedit;//公司
    private ClearEditText login_accno_edit;//用户代码
    private EditText login_password_edit;//密码
    private TextView login_statelab;//公司帐号状态 Label
    private LinearLayout compedit_Layout;//公司区Layout
    private LinearLayout accnoedit_Layout;//用户代码Layout
    private LinearLayout phoneedit_Layout;//手机号码Layout
    private EditText phone_edit;//手机号码
    private TitleTextView title_textView;//标题栏
    private LoadingViewUtils viewUtils;//Loading动画
    private CheckBox chx_agree_privacy;//同意隐私协议

    /**
     * While false, finish() only moves the task to the back. It becomes true after the first back
     * press or after a successful login, and onCreate and onStart reset it to false.
     */
    private boolean isExit = false;//连按两次退出

    /**
     * Hides both the title progress bar and the loading dialog. Error paths pass true so the
     * server connection is dropped as well; success paths pass false so the connection stays open
     * for the next screen.
     */
    private void VisibleProg(boolean isDisConnect) {
        if (isDisConnect) {
            SunCompData.Pub_SunGate.Disconnect();
        }
        title_textView.setTitle_ProgressBarVisibility(View.GONE);
        viewUtils.dismissProgressDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        viewUtils = new LoadingViewUtils(this);

        // The update check runs only while the flag on SunCompData is unset, so recreating this
        // screen does not prompt again.
        if (!SunCompData.getIsCheckUpdate()) {
            SunCompData.setIsCheckUpdate(true);

            // 检查是否在有更新，有更新则提示
            UpdateChecker.checkForDialog(this, false);
        }

        isExit = false;

        compedit_Layout = findViewById(R.id.compedit_Layout);
        Compedit = findViewById(R.id.login_comp_edit);
        // Treats a touch release on the right-hand drawable of the company field as a request for
        // the company list. For example, with width 600, right padding 20 and a 48-pixel icon,
        // only releases with x above 532 count.
        Compedit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = Compedit.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                if (event.getX() > Compedit.getWidth()
                        - Compedit.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    // A hidden company row or a missing phone consumes the touch without doing
                    // anything; other touches return false so the EditText still handles them
                    // normally.
                    if (compedit_Layout.getVisibility() == View.GONE)
                        return true;
                    if (!CheckTextInput(true))
                        return true;
                    // Without a connection, it connects with placeholder company and user values
                    // and isSelComp true, so the login callback opens the company query instead of
                    // continuing to the ERP login.
                    if (SunCompData.Pub_SunGate.IsConnected())
                        ActivityCompQuery();
                    else {
                        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
                        DoConnectServer("&&&&", "", "&&&&", true);
                    }
                }
                return false;
            }
        });
        login_accno_edit = findViewById(R.id.login_accno_edit);
        login_password_edit = findViewById(R.id.login_password_edit);
        login_statelab = findViewById(R.id.login_statelab);
        accnoedit_Layout = findViewById(R.id.accnoedit_Layout);
        phoneedit_Layout = findViewById(R.id.phoneedit_Layout);
        phone_edit = findViewById(R.id.phone_edit);
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.app_name));
        title_textView.setIsShowReConnectBar(false);
        // LoadLoginInfo must fill the edit texts first, because CheckEnableCloudERP(false) reads
        // their contents to choose which rows to show.
        LoadLoginInfo();
        CheckEnableCloudERP(false);

        // 隐私保护指引
        LinearLayout ly_privacy = findViewById(R.id.ly_privacy);
        chx_agree_privacy = findViewById(R.id.chx_agree_privacy);
        // The consent checkbox is restored from preferences. Tapping anywhere on the row toggles
        // it and saves the new state at once.
        chx_agree_privacy.setChecked(SharedPreferenceUtils.getAgreePrivacyLoginState(this));
        TextView tv_user_agreement = findViewById(R.id.tv_user_agreement);
        TextView tv_privacy_policy = findViewById(R.id.tv_privacy_policy);
        ly_privacy.setOnClickListener(v -> {
            chx_agree_privacy.toggle();

            // 登陆的勾选保存到缓存
            SharedPreferenceUtils.saveAgreePrivacyLoginState(Login.this, chx_agree_privacy.isChecked());
        });
        tv_user_agreement.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("TITLE", getString(R.string.app_user_agreement));
            intent.putExtra("URL", "https://www.loginhost.example/phoneWeb/public/user-agreement.html");

            intent.setClass(Login.this, PrivacyCommon.class);
            startActivity(intent);
        });
        tv_privacy_policy.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("TITLE", getString(R.string.app_privacy_policy));
            intent.putExtra("URL", "https://www.loginhost.example/phoneWeb/public/privacy-policy.html");

            intent.setClass(Login.this, PrivacyCommon.class);
            startActivity(intent);
        });

        // Login Button
        Button login_btn = findViewById(R.id.login_btn);
        // Field validation comes before the consent check, so a missing field is reported first.
        // The server chain starts only when both pass.
        login_btn.setOnClickListener(v -> {
            if (!CheckTextInput(false)) {
                return;
            }

            if (!chx_agree_privacy.isChecked()) {
                SunAlert.showAlert(this, getString(R.string.app_privacy_tips), null);
                return;
            }

            loginEvent();
        });

        // Settings Button
        SunImageButton SetupBtn = findViewById(R.id.title_setupbtn);
        SetupBtn.setImage(R.mipmap.connect_setting);
        SetupBtn.setVisibility(View.VISIBLE);
        SetupBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActivityServerSet(false);
            }
        });

        // Passing false shows the account-state label without overwriting the fields that
        // LoadLoginInfo just filled.
        SetLogin_StateLab(false);

        // A message passed in the launching intent is shown only when a member number or phone is
        // already known.
        if (!TextUtils.isEmpty(SunCompData.Pub_CompInfo.getMemberNo()) ||
                !TextUtils.isEmpty(SunCompData.Pub_CompInfo.getPhone())) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null && bundle.containsKey("MsgString")) {
                String MsgString = bundle.getString("MsgString");
                if (!TextUtils.isEmpty(MsgString)) {
                    SunAlert.showAlert(this, MsgString, null);
                }
            }
        }

        //用来清除SharedPreference缓存
        FloatingActionButton clear_cache_btn = findViewById(R.id.clear_cache_btn);
        // The cache-clearing button is hidden, although its listener is still attached.
        clear_cache_btn.setVisibility(View.GONE);
        clear_cache_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Common.cleanSharedPreference(Login.this);
            }
        });

        // The first-run privacy dialog uses its own preference, separate from the login consent
        // checkbox, and only records the user's choice.
        if (!SharedPreferenceUtils.getAgreePrivacyState(this)) {
            // 展示同意隐私保护指引披露
            showPrivacyDialog();
        }
    }

    /**
     * Shows the wait dialog and turns the displayed company and user text back into codes. For
     * "ABC/D01  Acme", the two-space split keeps "ABC/D01", and the "/" split gives company "ABC"
     * and department "D01".
     */
    private void loginEvent() {
        viewUtils.showProgressDialog(getString(R.string.app_login) + "," + getString(R.string.app_wait), false);
        String _TmpComp = Compedit.getText().toString();
        // "########" is the department sentinel meaning none; LoadLoginInfo also treats it as no
        // department.
        String _TmpDep = "########";
        if (!TextUtils.isEmpty(_TmpComp)) {
            // indexOf(...) > 0 means a separator at position 0 is not treated as one. For "ABC/",
            // split drops the trailing empty piece and leaves length 1, so the department stays
            // the sentinel.
            if (_TmpComp.indexOf("  ") > 0) {
                String[] listStr = _TmpComp.split(" {2}");
                if (listStr.length > 1) {
                    _TmpComp = listStr[0];
                }
            }
            if (_TmpComp.indexOf("/") > 0) {
                String[] listStr = _TmpComp.split("/");
                if (listStr.length > 1) {
                    _TmpComp = listStr[0];
                    _TmpDep = listStr[1];
                    if (TextUtils.isEmpty(_TmpDep)) _TmpDep = "########";
                }
            }
        }
        // Upper-casing with Locale.ENGLISH keeps code letters unaffected by the device locale, for
        // example Turkish dotted i.
        String TmpComp = _TmpComp.toUpperCase(Locale.ENGLISH).trim();
        String TmpDep = _TmpDep.toUpperCase(Locale.ENGLISH).trim();

        String _TmpUsr = login_accno_edit.getText().toString();
        if (!TextUtils.isEmpty(_TmpUsr)) {
            if (_TmpUsr.indexOf("  ") > 0) {
                String[] listStr = _TmpUsr.split(" {2}");
                if (listStr.length > 1) {
                    _TmpUsr = listStr[0];
                }
            }
        }
        String TmpUsr = _TmpUsr.toUpperCase(Locale.ENGLISH).trim();
        DoConnectServer(TmpComp, TmpDep, TmpUsr, false);
    }

    private void showPrivacyDialog() {
        SunAlert.customPrivacyDialog(this, new SunAlert.PrivacySelectedCallback() {
            @Override
            public void onAgree() {
                SharedPreferenceUtils.saveAgreePrivacyState(Login.this, true);
            }

            @Override
            public void onDisagree() {
                SharedPreferenceUtils.saveAgreePrivacyState(Login.this, false);
            }
        });
    }

    /**
     * Unless isExit is set, closing only sends the task to the background, so the login state
     * survives. The flag is cleared before the real finish.
     */
    @Override
    public void finish() {
        if (!isExit) {
            moveTaskToBack(true);
        } else {
            isExit = false;
            super.finish();
        }
    }

    private void doExecRecharge() {
        Intent intent = new Intent();
        intent.putExtra("ProcName", "recharge");
        intent.setClass(this, AttnServer_Activity.class);
        startActivity(intent);
    }

    /**
     * Builds the error text and picks a follow-up. A failure from the attendance login with code
     * below 100 uses SunHandler's message table. Any other failure is shown as "#code: text"; for
     * example, 1004 from a failed JSON parse becomes "#1004: " followed by the app_error_josn
     * string.
     */
    private void DoConnectError(int ErrorCode, String ErrorStr, boolean isAttnLogin) {
        VisibleProg(true);

        String errorString;
        if (isAttnLogin && ErrorCode < 100) {
            errorString = SunHandler.GetConnectErrorMsg(this, ErrorCode, ErrorStr);
        } else {
            errorString = "#" + ErrorCode + ": ";
            if (ErrorCode == 1004)
                errorString += this.getString(R.string.app_error_josn);
            else if (ErrorCode == 1005)
                errorString += this.getString(R.string.app_error_exec);
            else if (ErrorCode == 2006)
                errorString += this.getString(R.string.app_error_serialno);
            else if (!TextUtils.isEmpty(ErrorStr))
                errorString += ErrorStr;
            else
                errorString += this.getString(R.string.app_error_login_network);
        }

        // Codes 4, 21 and 27 from the attendance login offer to open ServerSet with the
        // serial-number editor shown. Codes 5 and 6 offer the recharge screen, but only for
        // accounts that have a member number.
        if (isAttnLogin &&
                ((ErrorCode == 4) || (ErrorCode == 21) || (ErrorCode == 27))) {
            SunAlert.showAlert(this, getString(R.string.login_PhoneIsModifySN_Ask), errorString,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            ActivityServerSet(true);
                        }
                    }, null);
        } else if (isAttnLogin &&
                !TextUtils.isEmpty(SunCompData.Pub_CompInfo.getMemberNo()) &&   /*老帐号工本续费询问*/
                ((ErrorCode == 5) || (ErrorCode == 6))) {
            SunAlert.showAlert(this, getString(R.string.login_GotoRecharge_Ask), errorString,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            doExecRecharge();
                        }
                    }, null);
        } else {
            // Code 22 re-evaluates the input rows with isConnectCheck true, which stops the
            // phone-only layout from being chosen.
            if (ErrorCode == 22) CheckEnableCloudERP(true);
            SunAlert.showAlert(this, errorString, null);
        }
    }

    /**
     * Connection failures are reported with isAttnLogin false, so they always use the "#code"
     * format. The login parameters are captured by the callback for the next step.
     */
    private void DoConnectServer(String compNo, String depNo, String usrNo,
                                 final boolean isSelComp) {
        SunHandler.ConnectToServer(SunCompData,
                new SunHandler.ServerCallBack_Connect() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        DoConnectError(ErrorCode, ErrorStr, false);
                    }

                    @Override
                    public void onExec_ConnectComplete() {
                        DoLoginAttnServer(compNo, depNo, usrNo, isSelComp);
                    }
                });
    }

    /**
     * Logs in to the attendance server. On success it copies account facts from ToSendHost, which
     * holds "#;"-separated positions: expired tag, expired date, server version, member number,
     * ERP type, company number, cloud-ERP flag and system user id.
     */
    private void DoLoginAttnServer(String compNo, String depNo, String usrNo,
                                   final boolean isSelComp) {
        SunHandler.LoginAttnServer(SunCompData, compNo, depNo, usrNo, false, isSelComp,
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        DoConnectError(ErrorCode, ErrorStr, true);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        String ResultExpired = AData.ToSendHost.trim();
                        // An empty entry keeps the current value. For example, "2#;#;5" sets the
                        // expired tag to 2, leaves the date unchanged and sets the server version
                        // to 5.
                        if (!TextUtils.isEmpty(ResultExpired)) {
                            String[] listStr = ResultExpired.split("#;");
                            if (listStr.length > 0 && !TextUtils.isEmpty(listStr[0])) {
                                int _ExpiredTag = 0;
                                try {
                                    // An unparsable tag still stores 0, whereas unparsable version
                                    // and ERP-type entries leave the old values in place.
                                    _ExpiredTag = Integer.valueOf(listStr[0]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                SunCompData.Pub_CompInfo.setExpiredTag(_ExpiredTag);
                            }
                            if (listStr.length > 1 && !TextUtils.isEmpty(listStr[1])) {
                                SunCompData.Pub_CompInfo.setExpired_Date(listStr[1]);
                            }
                            if (listStr.length > 2 && !TextUtils.isEmpty(listStr[2])) {
                                try {
                                    VersionType.ServerVersion = Integer.valueOf(listStr[2]);
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }

                            if (listStr.length > 3 && !TextUtils.isEmpty(listStr[3])) {
                                SunCompData.Pub_CompInfo.setMemberNo(listStr[3]);
                            }
                            if (listStr.length > 4 && !TextUtils.isEmpty(listStr[4])) {
                                try {
                                    SunCompData.Pub_CompInfo.setErpType(Integer.valueOf(listStr[4]));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (listStr.length > 5 && !TextUtils.isEmpty(listStr[5])) {
                                SunCompData.Pub_CompInfo.setCompNo(listStr[5]);
                            }
                            if (listStr.length > 6 && !TextUtils.isEmpty(listStr[6])) {
                                // Only the exact string "T" enables cloud ERP; any other non-empty
                                // value disables it.
                                SunCompData.Pub_CompInfo.setEnableCloudERP(listStr[6].equals("T"));
                            }
                            if (listStr.length > 7 && !TextUtils.isEmpty(listStr[7])) {
                                SunCompData.Pub_CompInfo.setSysUserId(listStr[7]);
                            }
                        }

                        // In company-selection mode it hides the progress indicators without
                        // disconnecting, so the query window can use the open connection.
                        if (isSelComp) {
                            VisibleProg(false);
                            ActivityCompQuery();
                        } else
                            DoAttn_getPswd_ModInfo();
                    }
                });
    }

    /**
     * Fetches rights information through the Attn_getPswd_ModInfo procedure. A null JSON object,
     * or a false result from setSunRightInfoByJosn, is reported as error 1004 and stops the chain.
     */
    private void DoAttn_getPswd_ModInfo() {
        SunHandler.AttnExecuteProc(SunCompData, "Attn_getPswd_ModInfo", null,
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        DoConnectError(ErrorCode, ErrorStr, false);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        boolean CallOK = false;
                        if (JsonObj != null)
                            CallOK = SunCompData.setSunRightInfoByJosn(ProcName, JsonObj);

                        if (CallOK) {
                            DoLoginErpServer();
                        } else {
                            DoConnectError(1004, null, false);
                        }
                    }
                });
    }

    /**
     * Final login step. It sends the typed password and the stored phone number, and treats a
     * nonzero result from setSunCompInfoByJosn on the returned JSON as success.
     */
    private void DoLoginErpServer() {
        SunHandler.LoginErpServer(SunCompData,
                login_password_edit.getText().toString(),
                SunCompData.Pub_CompInfo.getPhone(), false, "",
                new SunHandler.ServerCallBack_RecvData() {
                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        DoConnectError(ErrorCode, ErrorStr, false);
                    }

                    @Override
                    public void onExec_Success(String ProcName, NetData_New AData,
                                               JSONObject JsonObj, byte[] RecvFile) {
                        // The login id arrives in the SendFileName field of the reply.
                        String LoginId = AData.SendFileName.trim();
                        boolean CallOK = false;
                        if (JsonObj != null)
                            CallOK = (SunCompData.setSunCompInfoByJosn(LoginId, ProcName, JsonObj) != 0);
                        if (CallOK) {
                            SunCompData.setChkReConnectDoLogin_DD();

                            // The password is stored and the full login info is saved, mode 0,
                            // only after the server accepted it.
                            SunCompData.Pub_CompInfo.setUserPassWord(
                                    login_password_edit.getText().toString());
                            SaveLoginInfo(false);

                            Intent intent = new Intent(Login.this, Main.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                            // isExit is set before finish() so this activity is really closed
                            // rather than sent to the background. VisibleProg(false) keeps the
                            // connection open for Main.
                            isExit = true;
                            finish();
                            VisibleProg(false);
                        } else {
                            DoConnectError(1004, null, false);
                        }
                    }
                });
    }

    /**
     * Has a side effect: a visible phone field is first copied into the shared company info. A
     * phone is required unless the member number is the demo one. With OnlyChkSN true, used before
     * the company query, the phone is the only check.
     */
    private boolean CheckTextInput(boolean OnlyChkSN) {
        if (phoneedit_Layout.getVisibility() == View.VISIBLE) {
            SunCompData.Pub_CompInfo.setPhone(phone_edit.getText().toString());
        }
        if (TextUtils.isEmpty(SunCompData.Pub_CompInfo.getPhone())
                && !SunCompData.Pub_CompInfo.getMemberNo().equals(Demo_MemberNo)) {
            SunToast.makeText(this, getString(R.string.login_PhoneIsNull), Toast.LENGTH_SHORT).show();
            return false;
        }
        if (OnlyChkSN) return true;

        // The company and user are required only when their rows are visible, so the layout chosen
        // by CheckEnableCloudERP decides what counts as complete input.
        if ((compedit_Layout.getVisibility() == View.VISIBLE)
                && TextUtils.isEmpty(Compedit.getText().toString())) {
            SunToast.makeText(this, getString(R.string.login_CompNoIsNull), Toast.LENGTH_SHORT).show();
            return false;
        }
        if ((accnoedit_Layout.getVisibility() == View.VISIBLE)
                && TextUtils.isEmpty(login_accno_edit.getText().toString())) {
            SunToast.makeText(this, getString(R.string.login_AccNoIsNull), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Removes the display name after the two-space separator and upper-cases the code. The result
     * is passed as the starting text of the company query, whose result returns under request code
     * 1401.
     */
    private void ActivityCompQuery() {
        String _TmpComp = Compedit.getText().toString();
        if (!TextUtils.isEmpty(_TmpComp)) {
            if (_TmpComp.indexOf("  ") > 0) {
                String[] listStr = _TmpComp.split(" {2}");
                if (listStr.length > 1) {
                    _TmpComp = listStr[0];
                }
            }
        }
        _TmpComp = _TmpComp.toUpperCase(Locale.ENGLISH).trim();
        ArrayList<Object> OldTextList = new ArrayList<Object>();
        OldTextList.add(_TmpComp);
        CallQueryWin.Call_CompQueryWin(this, 1401,
                true, "", OldTextList);
    }

    private void ActivityServerSet(boolean isShowSNEdit) {
        // The phone field is saved to the shared info before leaving, so the settings screen sees
        // the current number.
        if (phoneedit_Layout.getVisibility() == View.VISIBLE) {
            SunCompData.Pub_CompInfo.setPhone(phone_edit.getText().toString());
        }
        Intent intent = new Intent();
        intent.putExtra("isShowSNEdit", isShowSNEdit);
        intent.setClass(this, ServerSet.class);
        startActivityForResult(intent, Activity_ServerSet);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK)
            return;

        // The first selected row is written back as "BIL_NO  BIL_NAME", the two-space format that
        // loginEvent and ActivityCompQuery strip. An empty or null result clears the field.
        if (requestCode == 1401) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String _resultStr = "";
                @SuppressWarnings("unchecked")
                ArrayList<HashMap<String, Object>> _result = (ArrayList<HashMap<String, Object>>) bundle.getSerializable("ReSult");
                if (_result != null && _result.size() > 0) {
                    _resultStr = _result.get(0).get("BIL_NO").toString();
                    if (!TextUtils.isEmpty(_resultStr)) {
                        _resultStr += "  " + _result.get(0).get("BIL_NAME").toString();
                    }
                }
                Compedit.setText(_resultStr);
            }
        } else if (requestCode == Activity_ServerSet) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                boolean _CompDataHasChange = bundle.getBoolean("CompDataHasChange");
                boolean isLoginDemo = bundle.getBoolean("DEMO_LOGIN");
                // When the server settings changed, the fields are reloaded and the demo values
                // may be pre-filled. The old connection is dropped and only the server-settings
                // part is saved, mode 1.
                if (_CompDataHasChange) {
                    LoadLoginInfo();
                    SetLogin_StateLab(true);
                    SunCompData.Pub_SunGate.Disconnect();
                    SaveLoginInfo(true);
                } else {
                    if (phoneedit_Layout.getVisibility() == View.VISIBLE)
                        phone_edit.setText(SunCompData.Pub_CompInfo.getPhone());
                }
                CheckEnableCloudERP(false);
                // A demo login request from ServerSet logs in at once after the usual field
                // checks.
                if (isLoginDemo) {
                    if (!CheckTextInput(false)) return;
                    loginEvent();
                }
            }
        }
    }

    /**
     * Picks which input rows are shown. With cloud ERP on and a company number known, the company
     * row is hidden. If a user id is also known and the scan-server-set flag is set, the user row
     * is hidden too and the phone row is shown instead.
     */
    private void CheckEnableCloudERP(boolean isConnectCheck) {
        boolean CompNoCellHidden = false;
        boolean AccNoCellHidden = false;
        boolean PhoneCellHidden = true;
        if (SunCompData.Pub_CompInfo.getEnableCloudERP()) {
            if (!TextUtils.isEmpty(SunCompData.Pub_CompInfo.getCompNo())) {
                CompNoCellHidden = true;
                if (!TextUtils.isEmpty(SunCompData.Pub_CompInfo.getSysUserId()) &&
                        SunCompData.getIsScanServerSet()) {
                    AccNoCellHidden = true;
                    PhoneCellHidden = false;
                }
            }
        } else {
            // With cloud ERP off, a phone-only layout is used only when the company field, the
            // user field and the user-defined member number are all empty and this is not an error
            // re-check. Every other case shows the company and user rows and hides the phone row.
            if (!isConnectCheck && TextUtils.isEmpty(Compedit.getText().toString()) &&
                    TextUtils.isEmpty(login_accno_edit.getText().toString()) &&
                    TextUtils.isEmpty(SunCompData.Pub_CompInfo.getMemberNo_UsrDef())) {
                CompNoCellHidden = true;
                AccNoCellHidden = true;
                PhoneCellHidden = false;
            }
        }
        if (CompNoCellHidden)
            compedit_Layout.setVisibility(View.GONE);
        else
            compedit_Layout.setVisibility(View.VISIBLE);
        if (AccNoCellHidden)
            accnoedit_Layout.setVisibility(View.GONE);
        else
            accnoedit_Layout.setVisibility(View.VISIBLE);
        if (PhoneCellHidden)
            phoneedit_Layout.setVisibility(View.GONE);
        else
            phoneedit_Layout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows no label when there is no member number, the demo label for the demo member, and
     * otherwise the regular-account label. With isServerSet true, the demo company and user are
     * written in the two-space display format and the password is cleared.
     */
    private void SetLogin_StateLab(boolean isServerSet) {
        String _MemberNo = SunCompData.Pub_CompInfo.getMemberNo();
        if (TextUtils.isEmpty(_MemberNo)) {
            login_statelab.setVisibility(View.GONE);
        } else if (_MemberNo.equals(Demo_MemberNo)) {
            login_statelab.setVisibility(View.VISIBLE);
            login_statelab.setText(R.string.login_state_demo);
            if (isServerSet) {
                Compedit.setText(String.format(Locale.ENGLISH, "%1$s  %2$s", Demo_CompNo, getString(R.string.login_demo_compname)));
                login_accno_edit.setText(String.format(Locale.ENGLISH, "%1$s  %2$s", Demo_SysUserId, getString(R.string.login_demo_usrname)));
                login_password_edit.setText("");
            }
        } else {
            login_statelab.setVisibility(View.VISIBLE);
            login_statelab.setText(R.string.login_state_duly);
        }
    }

    /**
     * Builds the display strings from the saved info. For example, company ABC, department D01 and
     * name Acme give "ABC/D01  Acme". The department part is left out when it is empty or the
     * "########" sentinel.
     */
    private void LoadLoginInfo() {
        String _CompString = SunCompData.Pub_CompInfo.getCompNo();
        if (!TextUtils.isEmpty(_CompString)) {
            String _DepString = SunCompData.Pub_CompInfo.getDep();
            if (!TextUtils.isEmpty(_DepString) && !_DepString.equals("########")) {
                _CompString += "/" + _DepString;
            }
            _CompString += "  " + SunCompData.Pub_CompInfo.getCompName();
        }
        Compedit.setText(_CompString);
        String _UsrsString = SunCompData.Pub_CompInfo.getSysUserId();
        if (!TextUtils.isEmpty(_UsrsString)) {
            _UsrsString += "  " + SunCompData.Pub_CompInfo.getSysUserName();
        }
        login_accno_edit.setText(_UsrsString);
        phone_edit.setText(SunCompData.Pub_CompInfo.getPhone());
        login_password_edit.setText(SunCompData.Pub_CompInfo.getUserPassWord());
    }

    /**
     * Sets the run state to 1 in both modes. Mode 1 saves only the server settings and mode 0
     * saves everything.
     */
    private void SaveLoginInfo(boolean onlySaveServerSet) {
        SunCompData.Pub_CompInfo.setLoginRunState(1);
        if (onlySaveServerSet)
            SunCompData.SaveCompInfo(1);    //只记录变动服务器的设定
        else
            SunCompData.SaveCompInfo(0);
    }

    /**
     * The first back press only shows a hint and sets isExit. A second press unregisters the
     * connection receiver, disconnects, finishes (now a real finish because isExit is true) and
     * ends the process.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!isExit) {
                SunToast.makeText(this, getString(R.string.app_exit_ask2), Toast.LENGTH_SHORT).show();
                isExit = true;   //touch once 
            } else {                    //touch tow times
                SunCompData.UnregisterConnectionReceiver();
                SunCompData.Pub_SunGate.Disconnect();
                finish();
                System.exit(0);
            }
            return true; //跳出按键处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        isExit = false;
    }
}
