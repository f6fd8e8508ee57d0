/*
 * Shows the guide and marks it seen as soon as the screen is created, so leaving with back instead
 * of the start button also counts as seen.
 */
package com.norviria.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norviria.utils.UserUtil;

/**
 * The first-run guide; once shown, UserUtil.isWelcome answers false.
 */
public class WelcomeActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		ViewUtils.inject(this);
		UserUtil.setWelcomeShown(this);
	}

	@OnClick(R.id.btn_start)
	public void startOnclick(View v) {
		finish();
	}
}
