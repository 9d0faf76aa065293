package com.wz;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import java.util.Collections;

/**
 * Shows a page: the one at the "url" extra, with the "cookie" extra sent along, or else the app's
 * help page.
 */
public class openurl extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		WebView web = new WebView(this);
		setContentView(web);
		// With no url the help asset loads and the cookie extra is ignored.
		if (url == null) {
			setTitle("帮助");
			web.loadUrl("file:///android_asset/help.html");
		} else {
			// The session cookie goes as a request header, so the page opens in the query's
			// session.
			web.loadUrl(url, Collections.singletonMap("Cookie", getIntent().getStringExtra("cookie")));
		}
	}
}
