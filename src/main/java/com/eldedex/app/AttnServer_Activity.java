/*
 * Hosts a web view that opens a server page whose host comes from SunCompData.Pub_SunGate; the
 * ProcName extra picks the start page. The web view client keeps every navigation inside this
 * view. When the menu page loads, it copies the login cookies into shared preferences, but only if
 * the user matches the company member number. When the server's login page loads, it replays those
 * values through a page script call. Its own history list, url_list, is reset at the menu page and
 * trimmed when a page repeats, and both the back key and the title back button pop from it. A
 * script bridge named "client" shows or hides the search button. An alert of the form
 * "PAY_TN;<number>" starts the UnionPay plugin, and the plugin's result is loaded as an order
 * result page in onActivityResult.
 */
package com.eldedex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eldedex.R;
import com.eldedex.androidcomm.Common;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.UnionPay;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AttnServer_Activity extends BaseActivity implements View.OnClickListener {
    private TitleTextView title_textView;
    private SunImageButton BackBtn;
    private WebView show_wv;
    private ProgressBar show_prog;
    private LinearLayout btn_reload = null;
    /**
     * Public and shown or hidden from the script bridge, from onPageFinished and by layout setup.
     */
    public LinearLayout btn_search = null;
    private LinearLayout btn_home = null;
    /**
     * Navigation history used instead of the web view's own history; the last entry is the current
     * page.
     */
    public List<String> url_list = new ArrayList<>();
    /**
     * Transaction number from the last PAY_TN alert; it is put into the result page address and
     * then cleared.
     */
    private String Pay_TN = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_attn_webview);//该活动绑定相对应的XML
        //設置主題
        title_textView = findViewById(R.id.title_textView);
        title_textView.setTitleText(this.getString(R.string.serverset_homepage));//首页

        show_prog = findViewById(R.id.show_prog);
        btn_reload = findViewById(R.id.btn_reload);
        btn_search = findViewById(R.id.btn_search);
        btn_home = findViewById(R.id.btn_home);
        btn_reload.setVisibility(View.VISIBLE);
        btn_search.setVisibility(View.GONE);
        btn_home.setVisibility(View.GONE);
        btn_reload.setOnClickListener(this);
        btn_search.setOnClickListener(this);
        btn_home.setOnClickListener(this);

        BackBtn = findViewById(R.id.title_backbtn);
        BackBtn.setText(this.getString(R.string.app_back));//返回
        BackBtn.setVisibility(View.VISIBLE);
        BackBtn.setOnClickListener(this);

        show_wv = findViewById(R.id.show_wv);
        WebSettings settings = show_wv.getSettings();
        settings.setJavaScriptEnabled(true);
        //与js子线程交互方法接口，JS：window.client.js2java(this.value);
        show_wv.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void js2java(final String result) {
                //注意，JavaScriptInterface中的方法（ js2java()），不是在主线程中调用的，故需要切换到主线程执行操作。
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.equals("T")) {
                            btn_search.setVisibility(View.VISIBLE);
                        } else {
                            btn_search.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }, "client");

        // Without a ProcName extra, the empty name falls through to the default member login page
        // in getAttnserverUrl.
        String procName = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("ProcName")) {
                procName = bundle.getString("ProcName");
            }
        }
        title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
        show_wv.loadUrl(getAttnserverUrl(procName));

        show_wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link is loaded in this same view and true is returned, so no other app is
                // asked to open it.
                String url = request.getUrl().toString();
                view.loadUrl(url);
                if (url.contains("OSMenu.aspx")) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    // Cookies are split on "; ", then each entry on "=". "login_usr=A01;
                    // login_pwd=xyz" gives user A01 and password xyz. Any text after a second "="
                    // in a value is lost, so "login_pwd=a=b" gives "a".
                    String[] cookie_list = cookieManager.getCookie(url).split("[;] ");
                    String login_usr = "";
                    String login_pwd = "";
                    for (int i = 0; i < cookie_list.length; i++) {
                        String key = cookie_list[i].split("=")[0];
                        if (!key.equals("") && key.equals("login_usr")) {
                            if (cookie_list[i].split("=").length > 1) {
                                login_usr = cookie_list[i].split("=")[1];
                            }
                        } else if (!key.equals("") && key.equals("login_pwd")) {
                            if (cookie_list[i].split("=").length > 1) {
                                login_pwd = cookie_list[i].split("=")[1];
                            }
                        }
                    }
                    // The values are stored only when the cookie user equals the current company
                    // member number; otherwise the old saved values stay.
                    if (!login_usr.equals("")) {
                        String MemberNo = SunCompData.Pub_CompInfo.getMemberNo();
                        if (MemberNo.equals(login_usr)) {
                            SharedPreferences share = getSharedPreferences("ATTN_LOGIN_USR", MODE_PRIVATE);
                            SharedPreferences.Editor editor = share.edit();
                            editor.putString("login_usr", login_usr);
                            editor.putString("login_pwd", login_pwd);
                            editor.apply();
                        }
                    }
                }
                return true;
            }

            // The older string-based overload is called on platform versions before API 24 and
            // repeats the same handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                if (url.contains("OSMenu.aspx")) {
                    CookieManager cookieManager = CookieManager.getInstance();
                    String[] cookie_list = cookieManager.getCookie(url).split("[;] ");
                    String login_usr = "";
                    String login_pwd = "";
                    for (int i = 0; i < cookie_list.length; i++) {
                        String key = cookie_list[i].split("=")[0];
                        if (!key.equals("") && key.equals("login_usr")) {
                            if (cookie_list[i].split("=").length > 1) {
                                login_usr = cookie_list[i].split("=")[1];
                            }
                        } else if (!key.equals("") && key.equals("login_pwd")) {
                            if (cookie_list[i].split("=").length > 1) {
                                login_pwd = cookie_list[i].split("=")[1];
                            }
                        }
                    }
                    if (!login_usr.equals("")) {
                        String MemberNo = SunCompData.Pub_CompInfo.getMemberNo();
                        if (MemberNo.equals(login_usr)) {
                            SharedPreferences share = getSharedPreferences("ATTN_LOGIN_USR", MODE_PRIVATE);
                            SharedPreferences.Editor editor = share.edit();
                            editor.putString("login_usr", login_usr);
                            editor.putString("login_pwd", login_pwd);
                            editor.apply();
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // AboutLogin pages return early, so they skip the button changes, injected scripts
                // and history tracking below.
                title_textView.setTitle_ProgressBarVisibility(View.GONE);
                if (url.contains("AboutLogin.aspx")) {
                    super.onPageFinished(view, url);
                    return;
                } else if (url.contains("MobileLogin.aspx")) {
                    btn_search.setVisibility(View.GONE);
                    btn_home.setVisibility(View.GONE);
                } else {
                    // On any page other than a login page, the page's getNav_search function is
                    // run and the home button is shown.
                    view.loadUrl("javascript:getNav_search()");
                    btn_home.setVisibility(View.VISIBLE);
                }
                // These three scripts run on every page except AboutLogin pages: they mark the
                // home and back elements as mobile and hide the phone search element.
                show_wv.loadUrl("javascript:$('#Home-page').attr('data-ismobile', 'T')");
                show_wv.loadUrl("javascript:$('#phone_search').addClass('hide')");
                show_wv.loadUrl("javascript:$('#foot_back').attr('data-ismobile', 'T')");

                // The history list is only started by the menu page. Before a menu page loads,
                // other pages are not recorded, so the list stays empty.
                if (url.contains("OSMenu.aspx")) {
                    //移除所有内容，在放入首页地址
                    url_list.clear();
                    url_list.add(url);
                } else {
                    if (url_list.size() >= 1) {
                        //如果浏览历程中已有相同页面，移除其后的浏览历程
                        boolean is_same = false;
                        for (int i = 0; i < url_list.size(); i++) {
                            // Matching ignores the query string. With list [menu, A?x=1, B],
                            // loading A?x=2 gives the key "A". Index 1 contains it, so index 2 is
                            // removed and the list becomes [menu, A?x=1]; the new address itself
                            // is not stored.
                            String url_str = url.split("[?]")[0];
                            String url_list_str = url_list.get(i);
                            if (url_list_str.contains(url_str)) {
                                is_same = true;
                                if (url_list.size() > i) {
                                    for (int j = url_list.size() - 1; j > i; j--) {
                                        url_list.remove(j);
                                    }
                                }
                                break;
                            }
                        }
                        //如果没有相同的地址、则添加地址
                        if (!is_same) {
                            url_list.add(url);
                        }
                    }
                }

                // Auto-login runs only on a login page whose host equals the server host, and only
                // for saved values that match the current member number.
                if (url.contains("MobileLogin.aspx") && isAttnServerUrl(url)) {
                    //SharedPreferences、获取保存的登入账号密码
                    SharedPreferences share = getSharedPreferences("ATTN_LOGIN_USR", MODE_PRIVATE);
                    String login_usr = share.getString("login_usr", "");
                    String login_pwd = share.getString("login_pwd", "");
                    if (!login_usr.equals("")) {
                        String MemberNo = SunCompData.Pub_CompInfo.getMemberNo();
                        //如果账号账套一致
                        if (MemberNo.equals(login_usr)) {
                            // Both values are escaped so that they stay inside the single-quoted
                            // arguments of the script call.
                            show_wv.loadUrl(String.format("javascript:login('%s','%s')", escapeJs(login_usr), escapeJs(login_pwd)));
                        }
                    }
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                //页面开始加载时调用
                super.onPageStarted(view, url, favicon);
            }
        });
        // The title follows the page title, and the progress bar hides once progress reaches 100.
        show_wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                title_textView.setTitleText(title);
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                show_prog.setProgress(newProgress);
                if (newProgress >= 100) {
                    show_prog.setVisibility(View.GONE);
                } else {
                    show_prog.setVisibility(View.VISIBLE);
                }
                show_prog.postInvalidate();
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // "PAY_TN;12345" confirms the alert silently, stores 12345 and starts the payment
                // plugin. "PAY_TN;" splits into a single part because trailing empty strings are
                // dropped, so it falls through to the normal dialog.
                if (!TextUtils.isEmpty(message) && message.contains(";")) {
                    String[] msgList = message.split(";");
                    if (msgList.length > 1)
                        if (msgList[0].equals("PAY_TN") && !TextUtils.isEmpty(msgList[1])) {
                            result.confirm();
                            Pay_TN = msgList[1];
                            UnionPay.doStartUnionPayPlugin(Pay_TN, AttnServer_Activity.this);
                            return true;
                        }
                }
                //以自定义对话框显示网页的alert
                SunAlert.showAlert(AttnServer_Activity.this,
                        null, message, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                result.confirm();
                            }
                        });
                return true;
            }
        });
    }

    //转义放入JS单引号字符串中的内容
    private static String escapeJs(String value) {
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    //判断地址是否属于考勤服务器
    private boolean isAttnServerUrl(String url) {
        String host = Uri.parse(url).getHost();
        String attnHost = Uri.parse("http://" + SunCompData.Pub_SunGate.getAttnServerIP()).getHost();
        return host != null && host.equalsIgnoreCase(attnHost);
    }

    /**
     * Handled only for the first press of the back key while the web view has its own back
     * history. The step back comes from url_list, and a list of one entry or none closes the
     * activity. Reloading the new last entry matches itself in onPageFinished, so the list is not
     * trimmed further.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((show_wv != null) && show_wv.canGoBack()
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (url_list.size() <= 1) {
                finish();
            } else {
                //移除当前地址，剩余地址都是后退地址
                url_list.remove(url_list.size() - 1);

                //移除后，取倒数第一个为后退地址。
                String _url = url_list.get(url_list.size() - 1);
                show_wv.loadUrl(_url);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reload) {
            //重新整理
            show_wv.reload();
        } else if (v.getId() == R.id.btn_search) {
            show_wv.loadUrl("javascript:$('#nav_search').click()");
        } else if (v.getId() == R.id.btn_home) {
            // Loading the menu page resets url_list in onPageFinished.
            show_wv.loadUrl(String.format(Locale.ENGLISH, "http://%s/MobileWeb/OSMenu.aspx", SunCompData.Pub_SunGate.getAttnServerIP()));
        } else if (v.getId() == R.id.title_backbtn) {
            // Works like the back key but does not require the web view to have back history.
            if (url_list.size() <= 1) {
                finish();
            } else {
                //移除
                url_list.remove(url_list.size() - 1);

                String _url = url_list.get(url_list.size() - 1);
                show_wv.loadUrl(_url);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result page address is built from Pay_TN before Pay_TN is cleared, so the order of
        // these two steps matters.
        if (requestCode == UnionPay.Activity_Pay_CallUnionPay) {
            String resultStr = data.getExtras().getString("pay_result");
            show_wv.loadUrl(getOSOrderSubmitReSultUrl(resultStr));
            Pay_TN = "";
        }
    }
    private String getAttnserverUrl(String procName) {
        if (procName.equals("AboutLogin")) {
            return String.format(
                    Locale.ENGLISH,
                    "http://%1$s/MobileWeb/public/AboutLogin.aspx?LanguageId=%2$s&EnableCloudERP=%3$s",
                    SunCompData.Pub_SunGate.getAttnServerIP(),
                    String.valueOf(Common.getLanguageID()),
                    !SunCompData.Pub_CompInfo.getEnableCloudERP() ? "F" : "T");
        } else if (procName.equals("AboutScan")) {
            return String.format(
                    Locale.ENGLISH,
                    "http://%1$s/MobileWeb/public/AboutScan.aspx?LanguageId=%2$s&EnableCloudERP=%3$s",
                    SunCompData.Pub_SunGate.getAttnServerIP(),
                    String.valueOf(Common.getLanguageID()),
                    !SunCompData.Pub_CompInfo.getEnableCloudERP() ? "F" : "T");
        } else {
            return String.format(
                    Locale.ENGLISH,
                    "http://%1$s/PhoneWeb/Login.aspx?memberno=%2$s&clienttype=%3$d&ismobile=T",
                    SunCompData.Pub_SunGate.getAttnServerIP(),
                    SunCompData.Pub_CompInfo.getMemberNo(),
                    !Common.isTablet(this) ? 1 : 0);
        }
    }

    private String getOSOrderSubmitReSultUrl(String resultStr) {
        return String.format(
                Locale.ENGLISH,
                "http://%1$s/PhoneWeb/OSOrderSubmit.aspx?tn=%2$s&isUppayResult=T&result=%3$s",
                SunCompData.Pub_SunGate.getAttnServerIP(),
                Pay_TN,
                resultStr);
    }

}
