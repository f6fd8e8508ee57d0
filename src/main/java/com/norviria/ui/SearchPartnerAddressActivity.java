/*
 * Shows one fixed remote web page inside a WebView laid out from searchdevice. The header's right
 * button is hidden and its back button closes the screen. The activity is added to the shared
 * ActivityKiller instance, and resume and pause are passed to the analytics agent.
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

public class SearchPartnerAddressActivity extends Activity {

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
		// Injection looks the annotated views up in the content view, so it has to follow
		// setContentView.
		ViewUtils.inject(this);

		initView();

		// Runs before loadUrl so the settings apply to the first page load.
		WebViewUtils.init(wb);
		wb.loadUrl("http://wx.campus.example/weixin/ms_yys.jsp");
		ActivityKiller.getInstance().addActivity(this);
	}
	
	private void initView(){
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
