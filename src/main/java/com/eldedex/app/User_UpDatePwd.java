/*
 * Lets the logged-in user change their password. The new password is checked locally, then the old
 * and new passwords, each passed through Security.EncodingCompData, go to the server procedure
 * "User_UpdatePassWord" with the login id. On success, the company number and user returned by the
 * server are compared with the stored company info, and only if both match is the decoded password
 * stored and saved. The progress dialog is shown before the request and hidden in both callbacks.
 */
package com.eldedex.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.common.Security;
import com.eldedex.sungate.NetData_New;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

import org.json.JSONObject;

public class User_UpDatePwd extends BaseActivity {

    private EditText oldpwdedit;
    private EditText newpwdedit;
    private EditText newpwd_tryedit;

    private LoadingViewUtils viewUtils;


    private void InvisibleProDialog() {
        viewUtils.dismissProgressDialog();
    }

    /**
     * - Function: 自動 finish  這個Activity
     */
    private void AutoFinishActivity() {
        // Despite the name, the activity closes only when the user taps the alert's button.
        SunAlert.showAlert(this, getString(R.string.setting_user_pwd_change_ok2),
                getString(R.string.setting_user_pwd_change_ok1),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_updatepwd);

        viewUtils = new LoadingViewUtils(this);

        TitleTextView title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.setting_user_change));


        SunImageButton BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(getString(R.string.app_back));
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });


        oldpwdedit = this.findViewById(R.id.oldpwdedit);
        newpwdedit = this.findViewById(R.id.newpwdedit);
        newpwd_tryedit = this.findViewById(R.id.newpwd_tryedit);

        Button update_btn = this.findViewById(R.id.update_btn);

        update_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the new password is checked locally; the old one is sent unchecked for the
                // server to judge.
                if (CheckTextInput()) {
                    Exec_User_UpDatePwd(oldpwdedit.getText().toString(), newpwdedit.getText().toString());
                }
            }
        });
    }

    /**
     * - Function: 判断用户填写字符位数
     */
    private boolean CheckTextInput() {
        // Checks in order: the new password is non-empty, is 6 to 20 characters long inclusive,
        // and equals the confirmation; the first failure shows its toast and returns false. For
        // example, "abc12" has 5 characters and fails the length rule.
        String Pwd, Pwd_try;
        Pwd = newpwdedit.getText().toString();
        Pwd_try = newpwd_tryedit.getText().toString();

        if (TextUtils.isEmpty(Pwd)) {
            SunToast.makeText(User_UpDatePwd.this,
                    getString(R.string.setting_user_pwd_isnull),
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (Pwd.length() < 6 || Pwd.length() > 20) {//判断新密码位数
            SunToast.makeText(User_UpDatePwd.this,
                    getString(R.string.setting_user_pwd_error),
                    Toast.LENGTH_SHORT).show();
            return false;
        } else if (!Pwd.equals(Pwd_try)) {//判断两次新密码是否相同
            SunToast.makeText(User_UpDatePwd.this,
                    getString(R.string.setting_user_pwd_nosame),
                    Toast.LENGTH_SHORT).show();
            // On a mismatch only the confirmation field is cleared, so the user retypes just that
            // field.
            newpwd_tryedit.setText("");
            return false;
        }
        return true;
    }

    /**
     * - Function: 修改用户密码
     */
    private void Exec_User_UpDatePwd(String oldPwd, String newPwd) {
        JSONObject jo = new JSONObject();
        try {
            // If either password fails to encode, the catch shows the JSON error toast and returns
            // before any dialog or request.
            jo.put("OLD_PASSWORD", Security.EncodingCompData(oldPwd, "ENCODING_KEY_PLACEHOLDER"));
            jo.put("NEW_PASSWORD", Security.EncodingCompData(newPwd, "ENCODING_KEY_PLACEHOLDER"));
        } catch (Exception e) {
            SunToast.makeText(User_UpDatePwd.this,
                    getString(R.string.app_error_josn),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        //弹出 ProgressDialog
        viewUtils.showProgressDialog(getString(R.string.audit_execproc), true);
        SunHandler.ExecSunServerProc(SunCompData, "User_UpdatePassWord", jo,
                SunCompData.Pub_CompInfo.getLoginId(), new SunHandler.ServerCallBack_RecvData() {

                    @Override
                    public void onExec_Error(int ErrorCode, String ErrorStr) {
                        // On error the dialog is hidden and the form stays as it is, so the user
                        // can try again.
                        InvisibleProDialog();

                    }

                    @Override
                    public void onExec_Success(String ProcName,
                                               NetData_New AData, JSONObject JsonObj, byte[] RecvFile) {
                        //正常
                        InvisibleProDialog();
                        //修改成功后，更新本机密码
                        String compno = JsonObj.optString("COMPNO");
                        String usr = JsonObj.optString("USR");
                        // The returned password is decoded with the same key string used to encode
                        // the outgoing ones.
                        String pwd = Security.decodesrc(
                                JsonObj.optString("PASSWORD"), "ENCODING_KEY_PLACEHOLDER");
                        // compareToIgnoreCase returning 0 means a case-insensitive match.
                        // optString gives "" for a missing field, so a missing value only matches
                        // an empty stored id. If the company or the user differs, nothing is
                        // stored and the activity stays open.
                        if (compno.compareToIgnoreCase(SunCompData.Pub_CompInfo.getCompNo()) == 0
                                && usr.compareToIgnoreCase(SunCompData.Pub_CompInfo
                                .getSysUserId()) == 0) {
                            SunCompData.Pub_CompInfo.setUserPassWord(pwd);
                            // Persists the company info after the new password has been set on it,
                            // then asks the user to confirm before closing.
                            SunCompData.SaveCompInfo(0);
                            AutoFinishActivity();
                        }
                    }


                });
    }

}
