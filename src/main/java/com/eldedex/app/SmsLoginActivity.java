/*
 * Sets up the SMS login screen: phone number and code fields, refresh and login buttons, and a
 * title bar with its reconnect bar turned off. The back button closes the screen. The result, key
 * and start overrides pass straight through to BaseActivity.
 */
package com.eldedex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.eldedex.R;
import com.eldedex.androidcomm.LoadingViewUtils;
import com.eldedex.ui.ClearEditText;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.SunToast;
import com.eldedex.ui.TitleTextView;

public class SmsLoginActivity extends BaseActivity
{
    private LoadingViewUtils viewUtils;
    private	TitleTextView title_textView; //标题栏
    private Button refresh_btn; //重新获取短信验证码按钮
    private ClearEditText sms_code; //短信验证码
    private ClearEditText phone_value; //手机号码
    private Button login_btn; //登陆按钮

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_login);
        // The loading helper is created here so it is ready before any request shows a progress
        // dialog.
        viewUtils = new LoadingViewUtils(this);
        phone_value = findViewById(R.id.phoneValue);
        sms_code = findViewById(R.id.smsCode);

        login_btn = findViewById(R.id.login_btn);
        refresh_btn = findViewById(R.id.refresh_btn);

        //初始化标题栏
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(getString(R.string.login_by_sms));
        // The reconnect bar is hidden on this screen, so only the title text is shown.
        title_textView.setIsShowReConnectBar(false);

        refresh_btn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                SunToast.makeText(SmsLoginActivity.this,"TODO: 重新获取验证码事件",Toast.LENGTH_SHORT).show();
            }
        });

        login_btn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                SunToast.makeText(SmsLoginActivity.this,"TODO: 登录事件",Toast.LENGTH_SHORT).show();
            }
        });

        SunImageButton BackBtn = findViewById(R.id.title_backbtn);
        // The back button's label is set to an empty string, so only its icon shows, unlike
        // Sign_Activity, which labels it with app_back.
        BackBtn.setText("");
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                finish();       //直接将当前Activity关闭
            }
        });
    }

    /**
     * Takes no action of its own; results are handled entirely by BaseActivity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Returns the base result unchanged, so Back and other keys behave as in BaseActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

}
