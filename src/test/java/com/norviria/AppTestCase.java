package com.norviria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norviria.backend.BackendServer;
import com.norviria.base.App;
import com.norviria.ui.MenuActivity;
import com.norviria.ui.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Runs each test against a fresh backend stand-in on the port that R.string.baseurl names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	protected BackendServer backend;

	@Before
	public void startBackend() throws Exception {
		backend = BackendServer.start(BackendServer.PORT);
	}

	/** The app keeps its database and push listeners in statics, which outlive one test's app. */
	@After
	public void stopBackend() {
		backend.stop();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			dialog.dismiss();
		}
		App.dbUtils = null;
		App.messageListeners.clear();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Logs a seeded user in as the login screen does: the server's webUser stored as User_info. */
	protected void loginAs(String mobile) {
		com.google.gson.JsonObject user = backend.user(mobile);
		user.remove("password");
		context().getSharedPreferences("Uxue", 0).edit().putString("User_info", user.toString()).commit();
	}

	/**
	 * Runs the main looper until the condition holds, as replies from the backend arrive; its clock
	 * moves on about as fast as the real one, so screens lay out and timers tick.
	 */
	protected static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("condition not met in time");
	}

	protected static void waitForToast(String text) {
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	protected static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		assertNotNull(view);
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Calls the backend as the app does: one form field jsonConditionStr. */
	protected static String post(String endpoint, String json) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + BackendServer.PORT + "/" + endpoint)
				.openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(("jsonConditionStr=" + URLEncoder.encode(json, "UTF-8")).getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = conn.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The view of one page of a screen's question pager. */
	protected static View page(Activity activity, int position) {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_content);
		try {
			Field pagePosition = ViewPager.LayoutParams.class.getDeclaredField("position");
			pagePosition.setAccessible(true);
			for (int i = 0; i < pager.getChildCount(); i++) {
				if (pagePosition.getInt(pager.getChildAt(i).getLayoutParams()) == position) {
					return pager.getChildAt(i);
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		throw new AssertionError("page " + position + " is not laid out");
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The rows of the list in the dialog shown last, as the user reads them; "" before it has any. */
	protected static String dialogRows() {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
		ListAdapter rows = list == null ? null : list.getAdapter();
		StringBuilder text = new StringBuilder();
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			text.append(rows.getItem(i)).append('\n');
		}
		return text.toString();
	}

	/** Presses a button of the dialog shown last. */
	protected static void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The main screen, past the first-run guide. */
	protected static MenuActivity mainScreen() {
		MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
		shadowOf(activity).getNextStartedActivity();
		return activity;
	}

	/** Starts the activity that the given one asked for, as Android would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Once the activity shows what it loads, has Android recreate it, as on a rotation, and waits for the new one. */
	protected static <T extends Activity> T recreated(ActivityController<T> controller, Predicate<T> loaded) {
		waitUntil(() -> loaded.test(controller.get()));
		T again = controller.recreate().get();
		waitUntil(() -> loaded.test(again));
		return again;
	}
}
