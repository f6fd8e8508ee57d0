/*
 * Drives the account screens through the backend started for each test: login and its input
 * checks, registration and password reset through the SMS-code popup, logout, user-info editing,
 * the avatar pick through a gallery provider, settings and suggestions. Each test checks the
 * stored user through UserUtil and, where the server changes, the server's copy through
 * backend.user. Results of child screens reach MenuActivity through receiveResult, as they would
 * on return.
 */
package com.norviria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norviria.AppTestCase;
import com.norviria.utils.CommonUtils;
import com.norviria.utils.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class AccountTest extends AppTestCase {

	/** The phone's IMEI is read at login; the app targets SDK 22, where install grants it. */
	@Before
	public void grantPhoneState() {
		shadowOf((Application) context()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
	}

	/**
	 * Sets a field's text directly. The root may be an activity's decor view or a popup's content
	 * view.
	 */
	private static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	/**
	 * Opens a fresh login screen, fills it in and presses login. It does not wait for the
	 * backend's reply, so callers wait for the outcome they expect.
	 */
	private static OnlineLoginActivity login(String phone, String password) {
		OnlineLoginActivity login = Robolectric.setupActivity(OnlineLoginActivity.class);
		type(login.getWindow().getDecorView(), R.id.et_phone, phone);
		type(login.getWindow().getDecorView(), R.id.et_pass, password);
		click(login, R.id.btn_login);
		return login;
	}

	/** Fills the register / reset popup with the code the server sent, then submits it. */
	private void submitPopup(OnlineLoginActivity login, String phone, String password) {
		// Reads the application's latest popup window, so the button that opens it must have been
		// pressed just before.
		View popup = shadowOf(login.getApplication()).getLatestPopupWindow().getContentView();
		type(popup, R.id.et_phone, phone);
		popup.findViewById(R.id.btn_send).performClick();
		waitForToast("验证码已发送");
		// The code is taken from the backend only after the toast confirms the send, so it is the
		// code issued for this phone.
		type(popup, R.id.et_code, backend.codeFor(phone));
		type(popup, R.id.et_pass, password);
		popup.findViewById(R.id.btn_register).performClick();
	}

	@Test
	public void loginStoresTheUserAndTheMenuHeaderShowsThem() {
		MenuActivity menu = mainScreen();
		click(menu, R.id.ll_top);
		// The menu starts login for a result, and this same intent is later handed to
		// receiveResult so the menu treats the reply as the answer to that request.
		Intent toLogin = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(OnlineLoginActivity.class.getName(), toLogin.getComponent().getClassName());
		OnlineLoginActivity login = login("13800138000", "123456");
		// The login screen finishes itself on success, so isFinishing shows that the server's
		// reply has been handled.
		waitUntil(login::isFinishing);
		assertEquals("u1001", UserUtil.getUserObj(context()).getUuid());
		shadowOf(menu).receiveResult(toLogin, Activity.RESULT_OK, shadowOf(login).getResultIntent());
		assertEquals("小王", text(menu, R.id.tv_name));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_user).getVisibility());
	}

	@Test
	public void aWrongPhoneOrPasswordIsRefusedWithItsMessage() {
		// The first two attempts show their toast without any wait: a phone number one digit
		// short, then a blank password.
		login("1380013800", "123456");
		assertEquals("用户名为手机号", ShadowToast.getTextOfLatestToast());
		login("13800138000", " ");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		// A well-formed but wrong password is refused only after the server replies, so no user is
		// stored and the screen stays open.
		OnlineLoginActivity wrong = login("13800138000", "654321");
		waitForToast("手机号或密码错误");
		assertFalse(UserUtil.checkUserLogin(context()));
		assertFalse(wrong.isFinishing());
	}

	@Test
	public void registerWithTheSmsCodeLogsInAndAsksForANickname() {
		OnlineLoginActivity login = Robolectric.setupActivity(OnlineLoginActivity.class);
		// btn_right opens the register popup. After it succeeds, the new user is stored and
		// UserInfoActivity is started to ask for a nickname.
		click(login, R.id.btn_right);
		submitPopup(login, "13700137000", "abc123");
		waitUntil(login::isFinishing);
		assertEquals("13700137000", UserUtil.getUserObj(context()).getMobile());
		assertEquals(UserInfoActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resetPasswordWithTheSmsCodeThenLogsInWithTheNewOne() {
		OnlineLoginActivity login = Robolectric.setupActivity(OnlineLoginActivity.class);
		// The new password is checked in the server's stored user, and the user must be logged in
		// afterwards.
		click(login, R.id.btn_forpsw);
		submitPopup(login, "13800138000", "newpass");
		waitUntil(login::isFinishing);
		assertEquals("newpass", backend.user("13800138000").get("password").getAsString());
		assertTrue(UserUtil.checkUserLogin(context()));
	}

	@Test
	public void logoutClearsTheUserAndTheMenuAsksToLogInAgain() {
		loginAs("13800138000");
		MenuActivity menu = mainScreen();
		menu.findViewById(R.id.tv_setting).performClick();
		Intent toSetting = shadowOf(menu).getNextStartedActivityForResult().intent;
		// Settings is built from the intent the menu started for a result, so its result can be
		// passed back to the menu afterwards.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, toSetting).setup().get();
		click(setting, R.id.btn_logout);
		assertEquals("成功退出", ShadowToast.getTextOfLatestToast());
		assertFalse(UserUtil.checkUserLogin(context()));
		shadowOf(menu).receiveResult(toSetting, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_login).getVisibility());
	}

	@Test
	public void userInfoIsEditedAndSavedOnTheServerAndLocally() {
		loginAs("13800138000");
		UserInfoActivity info = Robolectric.setupActivity(UserInfoActivity.class);
		// The right button switches between editing and saving, and its label shows which mode is
		// on.
		click(info, R.id.btn_right);
		assertEquals("保存", text(info, R.id.btn_right));
		type(info.getWindow().getDecorView(), R.id.tv_nick, "王工");
		// Picks item 1 of the list dialog that tv_sex opens; the test then expects xingbie 1.
		click(info, R.id.tv_sex);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(null, 1, 1);
		click(info, R.id.btn_right);
		// Waits for the local copy to change, then checks the server's copy and that the button
		// has gone back to editing.
		waitUntil(() -> "王工".equals(UserUtil.getUserObj(context()).getNicheng()));
		assertEquals(Integer.valueOf(1), UserUtil.getUserObj(context()).getXingbie());
		assertEquals("王工", backend.user("13800138000").get("nicheng").getAsString());
		assertEquals("修改", text(info, R.id.btn_right));
	}

	/** The gallery's answer to the avatar pick: the picked picture's path. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static so that pickAvatar can set it before Robolectric creates the provider; null gives
		 * a row that points at no file.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Every query gets the same single row, with its column named by the caller's
			// projection, so any lookup of the picked uri returns path.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Picks the picture at the path in the gallery as the logged-in user's new avatar. */
	private MenuActivity pickAvatar(String path) {
		Gallery.path = path;
		Robolectric.setupContentProvider(Gallery.class, "media");
		loginAs("13800138000");
		MenuActivity menu = mainScreen();
		click(menu, R.id.user_pic);
		Intent pick = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Answers the pick as a gallery app would, with a content uri under that authority.
		shadowOf(menu).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		return menu;
	}

	@Test
	public void aPickedAvatarIsScaledUploadedShownAndStored() throws Exception {
		// A 400x300 JPEG on external storage gives the app a real file to decode and scale.
		File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		MenuActivity menu = pickAvatar(picked.getAbsolutePath());
		// The new avatar path is expected to start with /upload/head/ and the user's uuid, and it
		// must equal what the server stored.
		waitUntil(() -> UserUtil.getUserObj(context()).getTouxiang().startsWith("/upload/head/u1001"));
		assertEquals(UserUtil.getUserObj(context()).getTouxiang(), backend.user("13800138000").get("touxiang").getAsString());
		assertNotNull(((android.widget.ImageView) menu.findViewById(R.id.user_pic)).getDrawable());
	}

	/** Real decoding, which finds no picture where there is no file. */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void aPickedPictureWithNoFileLeavesTheAvatar() {
		// With no file, the stored avatar is expected to stay empty.
		pickAvatar(null);
		assertEquals("", UserUtil.getUserObj(context()).getTouxiang());
	}

	@Test
	public void settingsShowTheVersionOpenAboutAndCheckForUpdates() {
		SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
		assertEquals("版本号：  1.0", text(setting, R.id.ll_version));
		// No one is logged in here, so logout is disabled.
		assertFalse(setting.findViewById(R.id.btn_logout).isEnabled());
		click(setting, R.id.btn_aboutus);
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
				shadowOf(setting).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("版本号：  1.0", text(about, R.id.tv_version));
		click(setting, R.id.btn_checkupdate);
		assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
		// checkUpdate is also called directly, and both paths expect the no-update toast.
		CommonUtils.checkUpdate(setting, true);
		assertEquals("没有更新", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSuggestionIsSentWithItsTypeAndUserAndAnEmptyOneIsRefused() {
		loginAs("13800138000");
		SuggestionActivity suggestion = Robolectric.setupActivity(SuggestionActivity.class);
		// An empty suggestion is refused before anything is sent. The sent suggestion is read back
		// from the backend with its type, text and user id.
		click(suggestion, R.id.btn_submit);
		assertEquals("意见内容不能为空哦。", ShadowToast.getTextOfLatestToast());
		type(suggestion.getWindow().getDecorView(), R.id.et_content, "希望增加5G题目");
		click(suggestion, R.id.btn_submit);
		waitForToast("提交成功！");
		assertEquals("功能建议", backend.suggestions().get(0).get("type").getAsString());
		assertEquals("希望增加5G题目", backend.suggestions().get(0).get("info").getAsString());
		assertEquals("u1001", backend.suggestions().get(0).get("uid").getAsString());
	}

	@Test
	public void theAppKeepsItsPushTokenForThePkScreens() {
		// Expects the deviceToken pref to be non-empty once the app has started.
		assertFalse(CommonUtils.getSharePref(context(), "deviceToken").isEmpty());
	}
}
