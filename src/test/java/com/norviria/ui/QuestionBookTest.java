/*
 * Drives the question-book screens end to end through Robolectric: the self test, keyword search,
 * the wrong book, favourites and the exclude list. Each test seeds state in prefs, the local DAOs
 * or the backend, opens a screen, presses views by id and follows each started activity with next.
 * It then checks shown text, DAO counts or the backend's favourites. waitUntil covers every step
 * that waits on a backend reply.
 */
package com.norviria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norviria.AppTestCase;
import com.norviria.dao.CollectionDao;
import com.norviria.dao.ExcludeDao;
import com.norviria.dao.WrongDao;
import com.norviria.model.TKMX;
import com.norviria.model.Wrong;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QuestionBookTest extends AppTestCase {

	/**
	 * A two-option question whose answer is A, with tx 3 and sjsid 1; only uuid, lb_txzs and text
	 * vary, and the category tests seed lb_txzs 5 or 3.
	 */
	private static TKMX question(String uuid, int lbTxzs, String text) {
		TKMX q = new TKMX();
		q.setUuid(uuid);
		q.setTmnr(text);
		q.setXx("A、正确<br/>B、错误");
		q.setDa("A");
		q.setTx(3);
		q.setSjsid(1);
		q.setLb_txzs(lbTxzs);
		return q;
	}

	/** Taps a category row, then one value in its dialog, as a user opens a part of a book. */
	private static void openCategoryValue(Activity book, int category, int value) {
		((ListView) book.findViewById(R.id.lv_list)).performItemClick(null, category, category);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(null, value, value);
	}

	/** The text of the question on the page shown. */
	private static String question(Activity page) {
		// Searching inside vp_content makes tv_title the question's own title and not another view
		// with that id.
		return ((TextView) page.findViewById(R.id.vp_content).findViewById(R.id.tv_title)).getText().toString();
	}

	/**
	 * Stores the two self-test selections under IDS_1 and IDS_2 in prefs Uxue, the store UserUtil
	 * also uses; each value ends with a comma, as in "6,".
	 */
	private static void selfTest(String wlzs, String zyl) {
		context().getSharedPreferences("Uxue", 0).edit().putString("IDS_1", wlzs).putString("IDS_2", zyl).commit();
	}

	/**
	 * Options count from 0 among ll_choose's children, and the click goes to the option's
	 * ll_practice_line row.
	 */
	private static void tapOption(Activity page, int option) {
		((ViewGroup) page.findViewById(R.id.ll_choose)).getChildAt(option).findViewById(R.id.ll_practice_line).performClick();
	}

	/**
	 * Confirms the menu's self-test dialog, then waits until tv_r reads "/1", which the tests take
	 * as the one-question paper having arrived.
	 */
	private OnlineTestActivity startSelfTest() {
		MenuActivity menu = mainScreen();
		click(menu, R.id.tv_minecheck);
		clickInDialog(R.id.dialog_button_ok);
		OnlineTestActivity test = next(menu, OnlineTestActivity.class);
		waitUntil(() -> text(test, R.id.tv_r).equals("/1"));
		return test;
	}

	@Test
	public void selfTestShowsAWrongSingleAnswerAtOnceAndKeepsItInTheWrongBook() {
		// With these selections the right answer is C, so option 0 is wrong, and it is judged on
		// the tap alone, with no sure button.
		selfTest("6,", "4,");
		OnlineTestActivity test = startSelfTest();
		tapOption(test, 0);
		assertTrue(text(test, R.id.tv_answer).startsWith("回答错误，正确答案为: C"));
		assertEquals(1, new WrongDao().countAll());
	}

	@Test
	public void selfTestJudgesAMultiChoiceOnTheSureButton() {
		// Three options are tapped before btn_sure judges them; the answer is right, so the wrong
		// book stays empty.
		selfTest("1,", "10,");
		OnlineTestActivity test = startSelfTest();
		tapOption(test, 0);
		tapOption(test, 1);
		tapOption(test, 3);
		click(test, R.id.btn_sure);
		assertTrue(text(test, R.id.tv_answer).startsWith("回答正确"));
		assertEquals(0, new WrongDao().countAll());
	}

	@Test
	public void searchListsMatchesAndARowOpensTheQuestion() {
		SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
		((TextView) search.findViewById(R.id.et_title)).setText("切换");
		click(search, R.id.btn_right);
		ListView results = ((com.handmark.pulltorefresh.library.PullToRefreshListView) search.findViewById(R.id.lv_list))
				.getRefreshableView();
		// Only data rows count, since the pull-to-refresh list also holds header and footer views;
		// the second wait checks that the three results were also saved in QuestionDao.
		waitUntil(() -> results.getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount() == 3);
		waitUntil(() -> new com.norviria.dao.QuestionDao().countAll() == 3);
		// Adding the header count makes this the first data row.
		results.performItemClick(null, results.getHeaderViewsCount(), 0);
		MyOperateActivity page = next(search, MyOperateActivity.class);
		assertEquals("/1", text(page, R.id.tv_r));
		assertTrue(question(page).contains("切换"));
	}

	@Test
	public void searchWithNoMatchSaysSoClearsTheListAndAnEmptyKeywordAsksNothing() {
		SearchActivity search = Robolectric.setupActivity(SearchActivity.class);
		((TextView) search.findViewById(R.id.et_title)).setText("   ");
		// A blank keyword shows no dialog, which the test takes as no request being made.
		click(search, R.id.btn_right);
		assertNull(ShadowDialog.getLatestDialog());
		((TextView) search.findViewById(R.id.et_title)).setText("切换");
		click(search, R.id.btn_right);
		ListView results = ((com.handmark.pulltorefresh.library.PullToRefreshListView) search.findViewById(R.id.lv_list))
				.getRefreshableView();
		waitUntil(() -> results.getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount() == 3);
		((TextView) search.findViewById(R.id.et_title)).setText("没有这个词");
		click(search, R.id.btn_right);
		waitForToast("无结果");
		assertEquals(0, results.getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount());
	}

	@Test
	public void wrongBookCountsPerCategoryOpensTheChosenOneAndClears() {
		WrongDao dao = new WrongDao();
		dao.saveIfAbsent(new Wrong(question("q1", 5, "LTE题")));
		dao.saveIfAbsent(new Wrong(question("q2", 3, "WCDMA题")));
		MyWrongActivity book = Robolectric.setupActivity(MyWrongActivity.class);
		assertEquals("2", text(book, R.id.all_wrong_count));
		// Category row 0, value row 2 opens only q1 (lb_txzs 5), as the "/1" count and the text
		// show.
		openCategoryValue(book, 0, 2);
		MyOperateActivity page = next(book, MyOperateActivity.class);
		assertEquals("/1", text(page, R.id.tv_r));
		assertTrue(question(page).contains("LTE题"));
		click(book, R.id.btn_clear);
		assertEquals("0", text(book, R.id.all_wrong_count));
	}

	@Test
	public void favouritesAreAddedOnTheServerListedByCategoryAndCleared() {
		// The check below reads u1001's favourites on the backend.
		loginAs("13800138000");
		new com.norviria.dao.QuestionDao().saveOrUpdate(question("q011", 5, "LTE下行多址"));
		Activity page = Robolectric.buildActivity(MyOperateActivity.class,
				new android.content.Intent().putExtra("type", 4).putExtra("uuid", "q011")).setup().get();
		// The label flips at once, but CollectionDao gets its row only later, hence the wait.
		click(page, R.id.btn_collect);
		assertEquals("取消收藏", text(page, R.id.btn_collect));
		waitUntil(() -> new CollectionDao().countAll() == 1);
		assertTrue(backend.favourites("u1001").contains("q011"));

		MyCollectionActivity book = Robolectric.setupActivity(MyCollectionActivity.class);
		assertEquals("1", text(book, R.id.all_count));
		openCategoryValue(book, 0, 2);
		assertTrue(question(next(book, MyOperateActivity.class)).contains("LTE下行多址"));
		// Clearing also empties the server's favourites, so the count reaches 0 only after that
		// reply.
		click(book, R.id.btn_clear);
		waitUntil(() -> text(book, R.id.all_count).equals("0"));
		assertTrue(backend.favourites("u1001").isEmpty());
	}

	@Test
	public void aQuestionIsExcludedFromItsPageListedOpenedAndCleared() {
		WrongDao wrong = new WrongDao();
		wrong.saveIfAbsent(new Wrong(question("q1", 5, "LTE题")));
		MyWrongActivity wrongBook = Robolectric.setupActivity(MyWrongActivity.class);
		click(wrongBook, R.id.btn_all);
		MyOperateActivity page = next(wrongBook, MyOperateActivity.class);
		// btn_right on the question page excludes it and says so in a toast.
		click(page, R.id.btn_right);
		assertEquals("已排除", ShadowToast.getTextOfLatestToast());

		// mainScreen drops the first-run guide's start, so next sees MyExcludeActivity.
		MenuActivity menu = mainScreen();
		click(menu, R.id.btn_myexclude);
		MyExcludeActivity book = next(menu, MyExcludeActivity.class);
		assertEquals("1", text(book, R.id.all_count));
		openCategoryValue(book, 0, 2);
		assertTrue(question(next(book, MyOperateActivity.class)).contains("LTE题"));
		click(book, R.id.btn_clear);
		assertEquals("0", text(book, R.id.all_count));
		assertEquals(0, new ExcludeDao().countAll());
	}
}
