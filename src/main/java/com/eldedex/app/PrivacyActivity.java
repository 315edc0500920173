package com.eldedex.app;

import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eldedex.R;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

public class PrivacyActivity extends BaseActivity {
	WebView webView ;
	TitleTextView title_textView;
	ProgressBar show_prog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacy_webview);
		title_textView = findViewById(R.id.title_textView);
		title_textView.setTitleText(getString(R.string.app_privacy_policy));
		show_prog = findViewById(R.id.show_prog);
		
		LinearLayout btn_reload = findViewById(R.id.btn_reload);
		LinearLayout btn_search = findViewById(R.id.btn_search);
		LinearLayout btn_home= findViewById(R.id.btn_home);
		// Only reload is offered here; search and home stay hidden.
		btn_reload.setVisibility(View.VISIBLE);
		btn_search.setVisibility(View.GONE);
		btn_home.setVisibility(View.GONE);

		SunImageButton BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the screen outright rather than stepping back through pages visited in
				// the WebView.
				PrivacyActivity.this.finish();
			}
		});
		webView = findViewById(R.id.privacy_wv);
		webView.loadUrl("http://www.privacy-host.example/phoneWeb/public/privacy.html");
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		btn_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webView.reload();
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Once the page reports a title, it replaces the policy title set in onCreate.
				title_textView.setTitleText(title);
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				show_prog.setProgress(newProgress);
				// Progress runs 0 to 100. At 100 the bar is hidden, and any lower value, such as
				// 10 when a reload starts, shows it again.
				if(newProgress>=100){
					show_prog.setVisibility(View.GONE);
				}else{
					show_prog.setVisibility(View.VISIBLE);
				}
				show_prog.postInvalidate();
			}

			// JavaScript alerts from the page are swallowed
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				result.confirm();
				return true;
			}
		});
	}
}
