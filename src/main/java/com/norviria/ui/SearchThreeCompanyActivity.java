/*
 * Displays a fixed remote listing page in a WebView from the searchdevice layout, hiding the
 * header's right button and finishing on back. It joins the shared ActivityKiller list and
 * forwards resume and pause to the analytics agent.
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

public class SearchThreeCompanyActivity extends Activity {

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
		// Views are resolved from the layout just set, so injection cannot move above
		// setContentView.
		ViewUtils.inject(this);

		initView();

		// WebView setup happens before loadUrl so the first request uses it.
		WebViewUtils.init(wb);
		wb.loadUrl("http://wx.campus.example/weixin/ms_3company.jsp");
		ActivityKiller.getInstance().addActivity(this);
	}
	
	private void initView(){
		// Relies on btnRight already being injected, which is why initView is called after
		// ViewUtils.inject.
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
