package com.eldedex.app;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * PrivacyActivity for any document: the caller puts its title in "TITLE" and its address in "URL".
 */
public class PrivacyCommon extends PrivacyActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra("TITLE");
		String url = getIntent().getStringExtra("URL");
		if (!TextUtils.isEmpty(title))
			title_textView.setTitleText(title);
		if (!TextUtils.isEmpty(url))
			webView.loadUrl(url);
	}
}
