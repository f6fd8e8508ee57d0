/*
 * Tests of the pages reached from the main screen: web pages opened by buttons, a tender list
 * loaded from the server, and sharing through the share sheet. Started intents are turned into
 * real activities with Robolectric, so each page's WebView, list or share button can be checked.
 */
package com.norviria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norviria.AppTestCase;
import com.norviria.dao.QuestionDao;
import com.norviria.model.TKMX;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PagesTest extends AppTestCase {

	@Test
	public void theMainScreensPageButtonsOpenTheirPagesAndBackCloses() {
		MenuActivity menu = mainScreen();
		// The buttons and pages arrays are parallel: button i must load page i, so both arrays
		// must keep the same order and length.
		int[] buttons = { R.id.btn_searchdevice, R.id.btn_searchservicepartner, R.id.btn_searchthreecompany, R.id.tv_video };
		String[] pages = { "http://wx.demoapp.example/weixin/ms_sb.jsp", "http://wx.campus.example/weixin/ms_wyfws_select.jsp",
				"http://wx.campus.example/weixin/ms_3company.jsp", "http://wx.app.example/toPlayer" };
		for (int i = 0; i < buttons.length; i++) {
			click(menu, buttons[i]);
			Intent intent = shadowOf(menu).getNextStartedActivity();
			// The activity class comes from the intent itself through classOf, so the loop works
			// whatever page class each button targets.
			Activity page = Robolectric.buildActivity(classOf(intent), intent).setup().get();
			assertEquals(pages[i], shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
			click(page, R.id.btn_back);
			assertTrue(page.isFinishing());
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void tendersAreListedFromTheServerAndARowOpensItsLink() {
		MenuActivity menu = mainScreen();
		click(menu, R.id.btn_searchpartneraddress);
		TenderActivity tenders = next(menu, TenderActivity.class);
		ListView list = (ListView) tenders.findViewById(R.id.lv_list);
		// Rows arrive from the server asynchronously, so this polls for both of them before
		// reading a row.
		waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("某市LTE网络优化服务招标",
				((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.t_title)).getText().toString());
		// Position 1 is the second row, so the page opened must be the second tender's link.
		list.performItemClick(null, 1, 1);
		WebActivity page = next(tenders, WebActivity.class);
		// The shadow records the URL the WebView last loaded.
		assertEquals("http://localhost:8765/tender/2", shadowOf((WebView) page.findViewById(R.id.wv_content)).getLastLoadedUrl());
	}

	@Test
	public void aQuestionPageSharesItsTextThroughTheShareSheet() {
		// The question is stored locally under uuid q1, then opened in MyOperateActivity with type
		// 4 and that uuid.
		TKMX q = new TKMX();
		q.setUuid("q1");
		q.setTmnr("GSM帧有几个时隙？");
		q.setXx("A、4<br/>B、8");
		q.setDa("B");
		q.setTx(1);
		q.setSjsid(1);
		new QuestionDao().saveOrUpdate(q);
		MyOperateActivity page = Robolectric.buildActivity(MyOperateActivity.class,
				new Intent().putExtra("type", 4).putExtra("uuid", "q1")).setup().get();
		click(page, R.id.btn_share);
		Intent chooser = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The options were stored separated by <br/>. In the shared text, the question, each
		// option and the answer are joined by full-width commas instead. startsWith leaves room
		// for anything appended after the answer.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("GSM帧有几个时隙？，A、4，B、8，正确答案：B"));
	}

	@Test
	public void sharingWhereNoQuestionIsThereSharesNothing() {
		// IDS_1 is set to "99," and a user is logged in. Together with the uuid and zjlbid "none",
		// each screen below has no question to show.
		context().getSharedPreferences("Uxue", 0).edit().putString("IDS_1", "99,").commit();
		loginAs("13800138000");
		Activity[] pages = { Robolectric.buildActivity(MyOperateActivity.class,
				new Intent().putExtra("type", 4).putExtra("uuid", "none")).setup().get(),
				Robolectric.buildActivity(OnlineTestActivity.class, new Intent().putExtra("ti_num", 1)).setup().get(),
				Robolectric.buildActivity(OnlineMyExamCompanyPassActivity.class, new Intent().putExtra("zjlbid", "none")).setup().get() };
		for (Activity page : pages) {
			click(page, R.id.btn_share);
			// With no question, pressing share must start no activity at all, not even the
			// chooser.
			assertNull(shadowOf(page).getNextStartedActivity());
		}
	}
}
