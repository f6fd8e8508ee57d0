/*
 * Robolectric tests of the launcher menu: its tiles, the first-start guide, the ad banner filled
 * from the test server and stored through AdDao, and the bundled posters shown when offline. Each
 * test builds a fresh MenuActivity. Tests that click something first take and drop the launch-time
 * intent, so the intent they inspect is the one their own click starts.
 */
package com.norviria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norviria.AppTestCase;
import com.norviria.dao.AdDao;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuActivityTest extends AppTestCase {

	/**
	 * The banner's ViewPager is found as child 0 of the indicate_view group, so a change to that
	 * layout breaks this cast.
	 */
	private static ViewPager banner(MenuActivity activity) {
		return (ViewPager) ((ViewGroup) activity.findViewById(R.id.indicate_view)).getChildAt(0);
	}

	@Test
	public void launcherShowsTilesAndTheGuideOnlyOnTheFirstStart() {
		MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
		assertEquals("看题学习", ((TextView) activity.findViewById(R.id.tv_ilkestudy)).getText().toString());
		// On a first start the guide screen is launched. Pressing its start button must record
		// that start, because the second launch below is expected to start nothing.
		next(activity, WelcomeActivity.class).findViewById(R.id.btn_start).performClick();

		MenuActivity again = Robolectric.setupActivity(MenuActivity.class);
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void aTileOpensItsScreen() {
		MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
		// Drops the guide's launch intent so the helper below sees the tile's intent.
		shadowOf(activity).getNextStartedActivity();
		click(activity, R.id.btn_mywrong);
		next(activity, MyWrongActivity.class);
	}

	@Test
	public void bannerShowsTheServersAdsStoresThemAndAnAdOpensItsPage() {
		MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
		shadowOf(activity).getNextStartedActivity();
		// The server's ads reach the banner asynchronously, so this polls until the pager holds 3
		// pages. The next line polls separately until the same 3 ads are stored.
		waitUntil(() -> banner(activity).getAdapter() != null && banner(activity).getAdapter().getCount() == 3);
		waitUntil(() -> new AdDao().findRecent() != null && new AdDao().findRecent().size() == 3);
		// Clicking the first page must open WebActivity with the ad's url extra.
		banner(activity).getChildAt(0).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://localhost:8765/ad/1.png", web.getExtras().getString("url"));
	}

	@Test
	public void bannerWithNoNetworkAndNothingStoredShowsTheBundledPosters() {
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the screen treat itself as offline. With nothing stored, the
		// 4 bundled posters are there at once, without waiting.
		shadowOf(cm).setActiveNetworkInfo(null);
		MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
		assertEquals(4, banner(activity).getAdapter().getCount());
	}
}
