/*
 * Tests of practice: the sliding filter menu, the count dialog, online practice from the server,
 * offline practice from cached questions, the answer card and recreated screens. The filter choice
 * lives in the "Uxue" preferences under IDS_1. The questions fetched for practice are cached as
 * Question rows, which the offline path then filters by the same value.
 */
package com.norviria.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.norviria.AppTestCase;
import com.norviria.base.App;
import com.norviria.dao.QuestionDao;
import com.norviria.model.Question;
import com.norviria.model.TKMX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class PracticeTest extends AppTestCase {

	/** Picks one value of one category in the sliding menu's two lists, then OK. */
	private static void chooseFilter(MenuActivity menu, int category, int value) {
		// The first list holds the categories. Clicking one shows the second page, whose list
		// holds that category's values.
		click(menu, R.id.iv_menu);
		ListView first = (ListView) menuPage(menu, false).findViewById(R.id.lv_menus);
		// The row is clicked at the category position, with the id its adapter gives for that
		// position.
		first.performItemClick(null, category, first.getAdapter().getItemId(category));
		View second = menuPage(menu, true);
		ListView values = (ListView) second.findViewById(R.id.lv_menus);
		View row = values.getAdapter().getView(value, null, values);
		row.findViewById(R.id.tv_name).performClick();
		second.findViewById(R.id.btn_ok).performClick();
	}

	/** The page of the sliding menu's pager with the values and their OK button, or the one with the categories. */
	private static View menuPage(MenuActivity menu, boolean values) {
		ViewPager pages = (ViewPager) menu.findViewById(R.id.vp_menus);
		for (int i = 0; i < pages.getChildCount(); i++) {
			// Only the values page has btn_ok. Comparing its presence with the flag returns either
			// page with the same loop.
			if ((pages.getChildAt(i).findViewById(R.id.btn_ok) != null) == values) {
				return pages.getChildAt(i);
			}
		}
		throw new AssertionError("no such menu page");
	}

	private static List<Question> cached() throws Exception {
		// Reads the cached Question rows straight from App.dbUtils, bypassing the screens.
		return App.dbUtils.findAll(Question.class);
	}

	@Test
	public void filterMenuChoiceShowsInTheCountDialogAndFiltersThePractice() throws Exception {
		MenuActivity menu = mainScreen();
		// Category 0, value 2 is stored as "5," in IDS_1. The count dialog then shows it as its
		// network label.
		chooseFilter(menu, 0, 2);
		assertEquals("5,", context().getSharedPreferences("Uxue", 0).getString("IDS_1", ""));
		click(menu, R.id.tv_ilkestudy);
		assertEquals("LTE ", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_net)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.fl_choose2).performClick();
		clickInDialog(R.id.dialog_button_ok);

		OnlinePracticeActivity practice = next(menu, OnlinePracticeActivity.class);
		TextView total = (TextView) practice.findViewById(R.id.tv_r);
		waitUntil(() -> total.getText().toString().equals("/8"));
		// Caching happens after the page shows its total, so the row count is polled separately.
		// An exception while reading counts as not yet.
		waitUntil(() -> {
			try {
				return cached().size() == 8;
			} catch (Exception e) {
				return false;
			}
		});
		for (Question q : cached()) {
			// Every cached question must carry lb_txzs 5, the chosen filter value.
			assertEquals(Integer.valueOf(5), q.getLb_txzs());
		}
	}

	@Test
	public void practiceWithNoNetworkTakesCachedQuestionsUnderTheSameFilterAndTheCardJumps() {
		// With filter "5," and no network, only the three cached questions with lb_txzs 5 qualify,
		// which gives the total /3.
		context().getSharedPreferences("Uxue", 0).edit().putString("IDS_1", "5,").commit();
		QuestionDao dao = new QuestionDao();
		for (int i = 1; i <= 4; i++) {
			TKMX q = new TKMX();
			q.setUuid("q" + i);
			q.setTmnr("缓存题" + i);
			q.setXx("A、是<br/>B、否");
			q.setDa("A");
			q.setTx(3);
			q.setSjsid(i);
			q.setLb_txzs(i <= 3 ? 5 : 1);
			dao.saveOrUpdate(q);
		}
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MenuActivity menu = mainScreen();
		click(menu, R.id.tv_ilkestudy);
		clickInDialog(R.id.dialog_button_ok);
		OnlinePracticeActivity practice = next(menu, OnlinePracticeActivity.class);
		assertEquals("/3", ((TextView) practice.findViewById(R.id.tv_r)).getText().toString());

		click(practice, R.id.btn_datika);
		GridView card = (GridView) shadowOf(practice.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.gv_content);
		// Position 2 is the third question, so the counter shows "3" and the pager moves to item
		// 2.
		card.performItemClick(null, 2, 2);
		assertEquals("3", ((TextView) practice.findViewById(R.id.tv_ra)).getText().toString());
		assertEquals(2, ((ViewPager) practice.findViewById(R.id.vp_content)).getCurrentItem());
	}

	@Test
	public void aRecycledFilterMenuRowShowsItsOwnCategory() {
		MenuActivity menu = mainScreen();
		click(menu, R.id.iv_menu);
		ListView first = (ListView) menuPage(menu, false).findViewById(R.id.lv_menus);
		// The row for position 0 is passed as convertView for position 1. This checks that a
		// reused row is rebound to its new category.
		View row = first.getAdapter().getView(1, first.getAdapter().getView(0, null, first), first);
		assertEquals(MenuActivity.firstDatas.get(1).getName(), ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
	}

	@Test
	public void theSelfTestPracticeAndQuestionScreensComeBackWhenRecreated() {
		// IDS_1 and IDS_2 are both set, and ti_num 1 asks for a single question, so each screen's
		// total should read /1.
		context().getSharedPreferences("Uxue", 0).edit().putString("IDS_1", "6,").putString("IDS_2", "4,").commit();
		Intent one = new Intent().putExtra("ti_num", 1);
		recreated(Robolectric.buildActivity(OnlineTestActivity.class, one).setup(), t -> text(t, R.id.tv_r).equals("/1"));
		recreated(Robolectric.buildActivity(OnlinePracticeActivity.class, one).setup(), p -> text(p, R.id.tv_r).equals("/1"));
		// The question screen is opened only after q028 is stored locally, since it loads the
		// question by uuid.
		waitUntil(() -> new QuestionDao().findByUuid("q028") != null);
		recreated(Robolectric.buildActivity(MyOperateActivity.class, new Intent().putExtra("type", 4).putExtra("uuid", "q028")).setup(),
				o -> text(o, R.id.tv_r).equals("/1"));
	}
}
