/*
 * A tab page that hosts a WebView opened on the online URL from Pub_RightInfo, with forward, back,
 * refresh and share buttons. Link taps are loaded inside the same WebView, a progress bar tracks
 * page loading, and JavaScript alerts appear as app dialogs. An alert of the form "PAY_TN;<value>"
 * starts the UnionPay plugin instead of showing a dialog. The host activity uses
 * WebViewIsCanGoBack from its key handling so Back walks the page history first, and reloadWebView
 * to refresh the page.
 */
package com.eldedex.app;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eldedex.R;
import com.eldedex.androidcomm.SunAlert;
import com.eldedex.androidcomm.UnionPay;
import com.eldedex.ui.TabFragment;

public class Main_Online extends TabFragment implements View.OnClickListener {

	private View online_view = null;
	private WebView online_wv = null;
	private ProgressBar online_prog = null;

	private SunApplication SunCompData = null;

	private LinearLayout btn_forward = null;
	private LinearLayout btn_goback = null;
	private LinearLayout btn_refresh = null;
	private LinearLayout btn_share = null;
	

	//按返回键时网页能后退则后退
	public boolean WebViewIsCanGoBack(android.view.KeyEvent event){
		// Returns true only when a first, non-repeated Back press was consumed by going back one
		// page; otherwise the host handles the key itself.
		boolean _Result = false;
		if(online_wv != null && online_wv.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0){
			
			online_wv.goBack();
			_Result = true;
		}
		
		return _Result;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view comes from TabFragment's onCreateView and must contain the ids looked up
		// below.
		online_view = super.onCreateView(inflater, container,savedInstanceState);

		SunCompData = (SunApplication) getActivity().getApplication();

		online_wv = online_view.findViewById(R.id.online_wv);
		online_prog = online_view.findViewById(R.id.online_prog);

		// Wide viewport with overview mode makes pages lay out at their own width and zoom out to
		// fit the screen.
		online_wv.getSettings().setUseWideViewPort(true);
		online_wv.getSettings().setLoadWithOverviewMode(true);
		online_wv.getSettings().setJavaScriptEnabled(true);
		online_wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		btn_forward = online_view.findViewById(R.id.btn_webview_forward);
		btn_goback = online_view.findViewById(R.id.btn_webview_goback);
		btn_refresh = online_view.findViewById(R.id.btn_webview_refresh);
		btn_share = online_view.findViewById(R.id.btn_webview_share);
		
		btn_forward.setOnClickListener(this);
		btn_refresh.setOnClickListener(this);
		btn_goback.setOnClickListener(this);
		btn_share.setOnClickListener(this);
		
		
		// Without a configured URL the WebView stays blank.
		if (!TextUtils.isEmpty(SunCompData.Pub_RightInfo.getOnline_Url()))
		{
			online_wv.loadUrl(SunCompData.Pub_RightInfo.getOnline_Url());
		}
		
		// Both overloads load the link in this WebView and return true, covering the older string
		// callback and the newer request-based one.
		online_wv.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				String url = request.getUrl().toString();
				view.loadUrl(url);
				return true;
			}

		});

		online_wv.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				online_prog.setProgress(newProgress);
				// The bar hides at 100 and reappears whenever a new load reports less.
				if (newProgress >= 100) {
					online_prog.setVisibility(View.GONE);
				} else {
					online_prog.setVisibility(View.VISIBLE);
				}
				online_prog.postInvalidate();
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				
				// For example "PAY_TN;123" splits into "PAY_TN" and "123" and starts payment,
				// while "PAY_TN;" splits into one part and falls through to a normal dialog.
				if(!TextUtils.isEmpty(message) && message.indexOf(";") >= 0){
					
					String[] msgList = message.split(";");
					if(msgList.length > 1 && msgList[0].equals("PAY_TN") && !TextUtils.isEmpty(msgList[1])){//银联交易
						// The alert is confirmed at once so the page's script continues while the
						// payment plugin opens.
						result.confirm();
						UnionPay.doStartUnionPayPlugin(msgList[1], getActivity());
						return true;
					}
				}
				
				// Returning true stops WebView's default dialog; the page's script waits until OK
				// confirms the result.
				SunAlert.showAlert(getActivity(), null, message,new DialogInterface.OnClickListener() {
			    	   @Override
			           public void onClick(DialogInterface dialog, int id) {
			                dialog.cancel();
			                result.confirm();				                
			           }	
			    });

				return true;
			}

		});

		return online_view;
	}

	@Override
	public void onClick(View v) {
		if(v == btn_forward){
			online_wv.goForward();
		}
		else if(v == btn_goback){
			online_wv.goBack();
		}
		else if(v == btn_refresh){
			online_wv.reload();
		}
		else if(v == btn_share){
			
			
			// Shares the current page address as plain text through the system chooser.
			Intent shareUrl = new Intent(Intent.ACTION_SEND);   //启动分享发送的属性    
			shareUrl.setType("text/plain");   //分享发送的数据类型 
			 
			shareUrl.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.main_online_subject));   //分享的主题  
			shareUrl.putExtra(Intent.EXTRA_TEXT, online_wv.getUrl());   //分享的内容    
			shareUrl.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(Intent.createChooser(shareUrl, getString(R.string.main_online_title)));
		}
	}
	
	public void reloadWebView(){
		// online_wv stays null until onCreateView has run, so a call made earlier does nothing.
		if(online_wv != null){
			online_wv.reload();
		}
	}
}
