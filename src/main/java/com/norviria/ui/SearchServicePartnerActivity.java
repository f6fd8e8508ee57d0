/*
 * Opens a fixed remote selection page in a WebView laid out from searchdevice, with the header's
 * right button hidden and back simply finishing. It registers with the shared ActivityKiller
 * instance and reports resume and pause to the analytics agent.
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
import com.umeng.analytics.MobclickAgent;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.WebViewUtils;

public class SearchServicePartnerActivity extends Activity {

	@ViewInject(R.id.btn_back)
	private Button btnBack;
	@ViewInject(R.id.btn_right)
	private Button btnRight;
	@ViewInject(R.id.wv_content)
	private WebView wb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchdevice);
		// The annotated fields are filled from the content view, so this must come after
		// setContentView.
		ViewUtils.inject(this);

		initView();

		// Prepared before the page is requested so the first load already uses these settings.
		WebViewUtils.init(wb);
		wb.loadUrl("http://wx.campus.example/weixin/ms_wyfws_select.jsp");
		ActivityKiller.getInstance().addActivity(this);
	}
	
	private void initView(){
		// btnRight is set only by injection, so initView must run after ViewUtils.inject.
		btnRight.setVisibility(View.GONE);
	}
	
	@OnClick(R.id.btn_back)
	public void backOnclick(View v) {
		finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
