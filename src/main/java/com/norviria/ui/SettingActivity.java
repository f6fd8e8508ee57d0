/*
 * Settings screen that shows the app version, opens the profile and about pages, runs an on-demand
 * update check and logs the user out. Logout blanks the stored user record in the "Uxue"
 * preferences, then hands RESULT_OK with a "FromLogout" extra back to the caller before finishing.
 * The activity registers with the shared ActivityKiller and forwards resume and pause to the
 * analytics agent.
 */
package com.norviria.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.UserUtil;

public class SettingActivity extends Activity {
	@ViewInject(R.id.btn_back)
	private Button btnBack;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.btn_logout)
	private Button btnLogout;
	@ViewInject(R.id.btn_right)
	private Button btnSearch;
	@ViewInject(R.id.iv_image)
	private ImageView image;
	@ViewInject(R.id.ll_version)
	private TextView version;

	/**
	 * Request code for the profile screen; the about-us launch reuses the same value.
	 */
	private static final int TO_USER = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		ViewUtils.inject(this);

		btnSearch.setVisibility(View.GONE);

		title.setText(R.string.setting, null);

		// 取应用版本号
		version.setText("版本号：  "+UserUtil.getVersionName(SettingActivity.this));

		// 如果没有登录，禁止按钮的可编辑性
		if (!UserUtil.checkUserLogin(SettingActivity.this)) {
			btnLogout.setEnabled(false);
		}

		ActivityKiller.getInstance().addActivity(this);
	}

	@OnClick(R.id.btn_back)
	public void btnBackOnclick(View v) {
		finish();
	}

	@OnClick(R.id.ll_touxiang)
	public void toUserOnclick(View v) {
		Intent intent = new Intent(SettingActivity.this, UserInfoActivity.class);
		startActivityForResult(intent, TO_USER);
	}

	@OnClick(R.id.btn_aboutus)
	public void btnAboutusOnclick(View v) {
		startActivityForResult(new Intent(SettingActivity.this, AboutUsActivity.class), TO_USER);
	}
	
	//检查更新
	@OnClick(R.id.btn_checkupdate)
	public void btnCheckUpdateOnclick(View v) {
		UmengUpdateAgent.setUpdateCheckConfig(false);
		// The listener is registered before update() starts the check so the result reaches this
		// screen; status values other than 0 to 3 fall through the switch with no message.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(SettingActivity.this, "没有更新", Toast.LENGTH_SHORT).show();
					break;
				case 2: // none wifi
					Toast.makeText(SettingActivity.this, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
					break;
				case 3: // time out
					Toast.makeText(SettingActivity.this, "超时", Toast.LENGTH_SHORT).show();
					break;
				}
			}
		});
		UmengUpdateAgent.update(this);
	}

	@OnClick(R.id.btn_logout)
	public void logout(View v) {
						SharedPreferences sp = getSharedPreferences("Uxue", MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						// The key is overwritten with an empty string rather than removed; the
						// suggestion form reads "" as no stored user and sends an empty uid.
						editor.putString("User_info", "");
						// commit writes synchronously, so the cleared record is stored before the
						// result is set and the screen closes.
						editor.commit();
						Toast.makeText(SettingActivity.this, "成功退出", Toast.LENGTH_LONG).show();
						Intent intent = new Intent(SettingActivity.this, MenuActivity.class);
						intent.putExtra("FromLogout", "成功退出");
						// The caller gets RESULT_OK with the "FromLogout" message in this intent;
						// setResult does not start MenuActivity.
						setResult(RESULT_OK, intent);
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
