/*
 * Shows one web page, passed in the launching intent, inside an embedded browser view with a title
 * bar and four toolbar buttons: forward, back, reload and share the current address. onCreate
 * reads the optional title and URL extras, configures the view, starts loading and installs two
 * clients. One client keeps links the page navigates to inside the same view. The other drives the
 * title bar's progress indicator and turns page alerts into native dialogs. The hardware back key
 * and the toolbar buttons then act on the view's own history, and the title-bar back button closes
 * the screen.
 */
package com.eldedex.app;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.eldedex.R;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.ui.SunImageButton;
import com.eldedex.ui.TitleTextView;

public class WebView_Activity extends BaseActivity implements View.OnClickListener {

	private TitleTextView title_textView;
	private SunImageButton BackBtn;

	private LinearLayout btn_forward;
	private LinearLayout btn_goback;
	private LinearLayout btn_refresh;
	private LinearLayout btn_share;

	private WebView show_wv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		title_textView = findViewById(R.id.title_textView);
		BackBtn = findViewById(R.id.title_backbtn);
		BackBtn.setText(getString(R.string.app_back));
		BackBtn.setVisibility(View.VISIBLE);
		BackBtn.setOnClickListener(this);

		btn_forward = findViewById(R.id.btn_webview_forward);
		btn_goback = findViewById(R.id.btn_webview_goback);
		btn_refresh = findViewById(R.id.btn_webview_refresh);
		btn_share = findViewById(R.id.btn_webview_share);

		btn_forward.setVisibility(View.VISIBLE);
		btn_refresh.setVisibility(View.VISIBLE);
		btn_goback.setVisibility(View.VISIBLE);
		btn_share.setVisibility(View.VISIBLE);

		btn_forward.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
		btn_goback.setOnClickListener(this);
		btn_share.setOnClickListener(this);

		// Stays empty when the intent has no URL extra, and then nothing is loaded. A URL extra
		// that is present but null also skips the load, because TextUtils.isEmpty treats null as
		// empty.
		String _url = "";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("TitleString"))
				title_textView.setTitleText(bundle.getString("TitleString"));
			if (bundle.containsKey("URL"))
				_url = bundle.getString("URL");
		}

		show_wv = findViewById(R.id.show_wv);

		show_wv.getSettings().setJavaScriptEnabled(true);
		show_wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		show_wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		show_wv.getSettings().setDomStorageEnabled(true);
		show_wv.getSettings().setDatabaseEnabled(true);
		show_wv.getSettings().setAppCacheEnabled(true);
		show_wv.getSettings().setAllowFileAccess(true);
		show_wv.getSettings().setSavePassword(true);
		show_wv.getSettings().setSupportZoom(true);
		show_wv.getSettings().setBuiltInZoomControls(true);
		show_wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		show_wv.getSettings().setUseWideViewPort(true);
		show_wv.getSettings().setLoadWithOverviewMode(true);
		if(!TextUtils.isEmpty(_url))
			show_wv.loadUrl(_url);
		// Both overloads load the requested address into this same view and return true, so link
		// navigation is not handed to another app. The second overload serves the request-based
		// callback introduced at API 24 (Build.VERSION_CODES.N).
		show_wv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@TargetApi(Build.VERSION_CODES.N)
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				view.loadUrl(url);
				return true;
			}
		});
		show_wv.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Progress runs from 0 to 100. At, say, 40 the title bar's progress bar stays
				// visible, and it is hidden once the page reports 100.
				if(newProgress >= 100)
					title_textView.setTitle_ProgressBarVisibility(View.GONE);
				else
					title_textView.setTitle_ProgressBarVisibility(View.VISIBLE);
			}

			// Returning true marks the alert as handled here. The page's script waits until
			// result.confirm() runs in the dialog's button handler, so that call must stay on
			// every path that closes the dialog.
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
			{
				SunAlert.showAlert(WebView_Activity.this, null, message, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog,int which) {
						dialog.cancel();
						result.confirm();
					}
				});
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a first, non-repeated press of back is used for history navigation, and only when
		// there is a page to go back to. A held key or an empty history falls through to the base
		// class handling.
		if ((show_wv != null) && show_wv.canGoBack() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			show_wv.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_webview_forward)
			show_wv.goForward();
		else if (v.getId() == R.id.btn_webview_goback)
			show_wv.goBack();
		else if (v.getId() == R.id.btn_webview_refresh)
			show_wv.reload();
		else if (v.getId() == R.id.btn_webview_share){
			// Shares the address currently displayed, which may differ from the one first loaded,
			// as plain text through a chooser. FLAG_ACTIVITY_NEW_TASK starts the chosen target in
			// its own task.
			Intent share_intent = new Intent();
			share_intent.setAction(Intent.ACTION_SEND);
			share_intent.setType("text/plain");
			share_intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.main_online_subject));
			share_intent.putExtra(Intent.EXTRA_TEXT, show_wv.getUrl());
			share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(share_intent, getString(R.string.main_online_title)));
		}else if (v.getId() == R.id.title_backbtn)
			finish();
	}
}
