/*
 * Shows the about screen: it injects its views, hides the title bar's right button and fills the
 * version line from the installed package, and the back button closes it.
 */
package com.norviria.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norviria.utils.UserUtil;

/**
 * The app's name and version.
 */
public class AboutUsActivity extends Activity {

	@ViewInject(R.id.btn_right)
	private Button btnRight;

	@ViewInject(R.id.tv_version)
	private TextView tvVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		// inject has to run after setContentView because it finds the fields' ids in the inflated
		// layout; before that, btnRight and tvVersion are null.
		ViewUtils.inject(this);
		btnRight.setVisibility(View.GONE);
		// getVersionName returns "" when the package cannot be found, which leaves only the label.
		tvVersion.setText("版本号：  " + UserUtil.getVersionName(this));
	}

	@OnClick(R.id.btn_back)
	public void backOnclick(View v) {
		finish();
	}
}
