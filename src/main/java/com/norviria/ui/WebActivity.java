/*
 * Opens a page in an in-app WebView: WebViewUtils.init turns on JavaScript and keeps link clicks
 * inside the view, then the page named by the "url" extra is loaded.
 */
package com.norviria.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norviria.utils.WebViewUtils;

/**
 * Shows the page named by the Bundle extra "url".
 */
public class WebActivity extends Activity {

	@ViewInject(R.id.btn_right)
	private Button btnRight;

	@ViewInject(R.id.wv_content)
	private WebView wb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchdevice);
		ViewUtils.inject(this);
		btnRight.setVisibility(View.GONE);
		WebViewUtils.init(wb);
		// getExtras() returns null when the caller attached no Bundle, so every caller must pass
		// "url", as TenderActivity does.
		wb.loadUrl(getIntent().getExtras().getString("url"));
	}

	@OnClick(R.id.btn_back)
	public void backOnclick(View v) {
		finish();
	}
}
