// Stand-in for the Waps (万普) AppConnect SDK repackaged as com.dorlalin (cn.waps.OffersWebView): the SDK's activity
// that shows its web pages (points wall, feedback) in a WebView. It loads the address given in the intent extra "URL";
// the stand-in has no ad server, so there is nothing to earn there.
package com.dorlalin;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class OffersWebView extends Activity {
	static final String EXTRA_URL = "URL";

	public OffersWebView() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		String url = getIntent().getStringExtra(EXTRA_URL);
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
