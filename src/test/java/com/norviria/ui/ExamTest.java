/*
 * Covers the mock exam, the score lists, the practice statistics and the ranking board, driven
 * from MenuActivity or built directly. startExam stores the IDS_1 and IDS_2 prefs before running
 * the menu's group-test flow, and waits for a one-question paper. handInPaper fetches a
 * two-question paper and submits one right and one wrong answer straight to the backend, so the
 * score screens have a paper to show. Timed behaviour is checked by moving the main looper's clock
 * past the exam's limit.
 */
package com.norviria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norviria.AppTestCase;
import com.norviria.dao.WrongDao;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class ExamTest extends AppTestCase {

	/** A mock exam of the one WLAN office-software question (q028, answer C). */
	private OnlineExamActivity startExam() {
		loginAs("13800138000");
		// Written before the menu screen is created, so the prefs are in place when the group-test
		// flow starts.
		context().getSharedPreferences("Uxue", 0).edit().putString("IDS_1", "6,").putString("IDS_2", "4,").commit();
		MenuActivity menu = mainScreen();
		click(menu, R.id.tv_grouptest);
		// Confirms the first dialog, then picks row 0 of the list dialog shown next.
		clickInDialog(R.id.dialog_button_ok);
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_list)).performItemClick(null, 0, 0);
		OnlineExamActivity exam = next(menu, OnlineExamActivity.class);
		waitUntil(() -> text(exam, R.id.tv_r).equals("/1"));
		return exam;
	}

	/** A mock paper handed in through the backend: one right answer and one wrong. */
	private void handInPaper(String uid) throws Exception {
		// The paper id is read from data.data of the getTiKuByZJKS reply and sent as zjlbid with
		// both answers: q028 as type 1 and q029 as type 2.
		String paper = new org.json.JSONObject(post("getTiKuByZJKS", "{\"uid\":\"" + uid + "\",\"size\":2}"))
				.getJSONObject("data").getString("data");
		post("appSubmitAnswer", "{\"list\":[{\"uuid\":\"q028\",\"type\":1,\"ztsj\":30,\"zjlbid\":\"" + paper
				+ "\",\"userid\":\"" + uid + "\"},{\"uuid\":\"q029\",\"type\":2,\"ztsj\":30,\"zjlbid\":\"" + paper
				+ "\",\"userid\":\"" + uid + "\"}]}");
	}

	@Test
	public void mockExamIsScoredOnCommitAndItsPagesTurnIntoReviews() throws Exception {
		OnlineExamActivity exam = startExam();
		((ViewGroup) exam.findViewById(R.id.ll_choose)).getChildAt(2).findViewById(R.id.ll_practice_line).performClick();
		// Option index 2 (C), q028's answer, was tapped before the commit, so the dialog shows 100
		// and one right answer.
		click(exam, R.id.btn_commit);
		waitUntil(() -> dialogRows().contains("考试总成绩：100"));
		assertTrue(dialogRows().contains("作对的题数：1"));
		// Once tv_answer appears in the pager, its pages show reviews. Then 700 seconds of looper
		// time pass, and the server must still hold exactly one score.
		waitUntil(() -> exam.findViewById(R.id.vp_content).findViewById(R.id.tv_answer) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(700));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, new JSONObject(post("getMyScores", "{\"uid\":\"u1001\"}")).getJSONObject("data").getJSONArray("dataList").length());
	}

	@Test
	public void commitWithUnansweredQuestionsAsksFirstAndKeepsThemAsWrong() {
		OnlineExamActivity exam = startExam();
		// Committing with the question unanswered asks first. Confirming counts it as unanswered
		// and puts it in the wrong book.
		click(exam, R.id.btn_commit);
		assertEquals("你还有题目未完成，确定要提交吗？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
		clickInDialog(R.id.dialog_button_ok);
		waitUntil(() -> dialogRows().contains("未作答题数：1"));
		waitUntil(() -> new WrongDao().countAll() == 1);
	}

	@Test
	public void anExamLeftBeforeItsTimeIsUpIsNotHandedIn() throws Exception {
		loginAs("13800138000");
		// Built directly with ti_num 1 and closed, after which 700 seconds of looper time pass and
		// the server's score list must stay empty.
		ActivityController<OnlineExamActivity> exam = Robolectric.buildActivity(OnlineExamActivity.class,
				new Intent().putExtra("ti_num", 1)).setup();
		waitUntil(() -> text(exam.get(), R.id.tv_r).equals("/1"));
		exam.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(700));
		Thread.sleep(300);
		assertTrue(post("getMyScores", "{\"uid\":\"u1001\"}").contains("\"dataList\":[]"));
	}

	@Test
	public void timeRunningOutHandsThePaperInByItself() {
		startExam();
		// 601 seconds of looper time is expected to pass the exam's limit, so the paper is handed
		// in by itself with a score of 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));
		waitUntil(() -> dialogRows().contains("考试总成绩：0"));
	}

	@Test
	public void backBeforeCommittingAsksFirstAndEachReminderClosesItself() {
		OnlineExamActivity exam = startExam();
		click(exam, R.id.btn_commit);
		// The commit reminder stays open while back is pressed. Cancelling it must close only that
		// reminder and leave the exit reminder showing.
		Dialog commitReminder = ShadowDialog.getLatestDialog();
		click(exam, R.id.btn_back);
		commitReminder.findViewById(R.id.dialog_button_cancel).performClick();
		assertFalse(commitReminder.isShowing());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("你还没有提交，确定要退出吗？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
		clickInDialog(R.id.dialog_button_ok);
		assertTrue(exam.isFinishing());
	}

	@Test
	public void myScoresListThePracticePapersWithChartAndARowExpands() throws Exception {
		loginAs("13800138000");
		handInPaper("u1001");
		MenuActivity menu = mainScreen();
		click(menu, R.id.btn_myscore);
		MyScoreActivity scores = next(menu, MyScoreActivity.class);
		// A ViewPager fragment is found by the tag FragmentPagerAdapter gives it:
		// android:switcher:, then the pager id, then the position.
		Fragment practice = scores.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_score + ":0");
		ListView list = ((PullToRefreshListView) practice.getView().findViewById(R.id.lv_list)).getRefreshableView();
		waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// One right answer out of two shows as 50 points, and the chart container gets one child.
		assertEquals("50分", ((TextView) rows.getView(0, null, list).findViewById(R.id.t_score)).getText().toString());
		assertEquals(1, ((ViewGroup) practice.getView().findViewById(R.id.ll_xyimg)).getChildCount());
		// Clicking the row expands it, so the row's second part becomes visible.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals(View.VISIBLE, rows.getView(0, null, list).findViewById(R.id.item2).getVisibility());

		((com.norviria.fragment.MyScoreFragment) practice).onPullUpToRefresh(null);
		// After a pull-up load, the fragment is detached and reattached to rebuild its view, and
		// the list must again show exactly one row.
		scores.getSupportFragmentManager().beginTransaction().detach(practice).commit();
		scores.getSupportFragmentManager().executePendingTransactions();
		scores.getSupportFragmentManager().beginTransaction().attach(practice).commit();
		scores.getSupportFragmentManager().executePendingTransactions();
		waitUntil(() -> practiceRows(practice) == 1);
	}

	/**
	 * Counts the rows of a score fragment's list, past the pull-to-refresh header.
	 */
	private static int practiceRows(Fragment practice) {
		ListView list = ((PullToRefreshListView) practice.getView().findViewById(R.id.lv_list)).getRefreshableView();
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void theExamScoresAndRankingScreensComeBackWhenRecreated() throws Exception {
		loginAs("13800138000");
		handInPaper("u1001");
		OnlineExamActivity exam = recreated(Robolectric.buildActivity(OnlineExamActivity.class,
				new Intent().putExtra("ti_num", 1)).setup(), e -> text(e, R.id.tv_r).equals("/1"));
		// The recreated exam must show question text on page 0. The score and ranking screens are
		// then recreated the same way.
		assertTrue(((TextView) page(exam, 0).findViewById(R.id.tv_title)).getText().length() > 0);
		recreated(Robolectric.buildActivity(MyScoreActivity.class).setup(), s -> practiceRows(
				s.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_score + ":0")) == 1);
		recreated(Robolectric.buildActivity(BillboardActivity.class).setup(), b -> text(b, R.id.tv_ontop).startsWith("第"));
	}

	@Test
	public void practiceStatisticsAreFetchedKeptAndShownFromPrefsWithNoNetwork() throws Exception {
		loginAs("13800138000");
		handInPaper("u1001");
		MyScoreActivity scores = Robolectric.setupActivity(MyScoreActivity.class);
		click(scores, R.id.btn_right);
		MyTestStatActivity stat = next(scores, MyTestStatActivity.class);
		// Waits until the fetched statistics are kept in the TestStat_data pref, which the offline
		// part below depends on.
		waitUntil(() -> context().getSharedPreferences("Uxue", 0).getString("TestStat_data", "").contains("50%"));
		ListView list = ((PullToRefreshListView) stat.findViewById(R.id.lv_list)).getRefreshableView();
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals("正确率", ((TextView) rows.getView(3, null, list).findViewById(R.id.t_date)).getText().toString());
		// The chart is the first child of the last header view. It is laid out and drawn onto a
		// bitmap canvas so that its labels can be read from the shadow canvas's text history.
		View chart = ((ViewGroup) ((HeaderViewListAdapter) list.getAdapter()).getView(list.getHeaderViewsCount() - 1, null, list)).getChildAt(0);
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 400, Bitmap.Config.ARGB_8888));
		chart.layout(0, 0, 480, 400);
		chart.draw(canvas);
		StringBuilder labels = new StringBuilder();
		for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
			labels.append(shadowOf(canvas).getDrawnTextEvent(i).text).append(' ');
		}
		assertTrue(labels.toString(), labels.toString().contains("未做题93.0% 做错题50.0%"));

		// With no active network and the backend stopped, a new statistics screen must still list
		// its four rows from prefs, and a pull must not leave it refreshing.
		ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		backend.stop();
		MyTestStatActivity offline = Robolectric.setupActivity(MyTestStatActivity.class);
		PullToRefreshListView offlinePull = (PullToRefreshListView) offline.findViewById(R.id.lv_list);
		ListView offlineList = offlinePull.getRefreshableView();
		assertEquals(4, ((HeaderViewListAdapter) offlineList.getAdapter()).getWrappedAdapter().getCount());
		pullDown(offlinePull);
		assertFalse(offlinePull.isRefreshing());
		// Starts the backend again so that stopBackend has a running server to stop.
		backend = com.norviria.backend.BackendServer.start(com.norviria.backend.BackendServer.PORT);
	}

	/** Drags the view down from its top and lets go, as a user pulls a list to refresh it. */
	private static void pullDown(View view) {
		// All events share one timestamp. Eighteen moves go from y 20 to 700 in steps of 40, for a
		// long drag down before the release.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 20; y <= 700; y += 40) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void rankingShowsTheUserInTheHeaderAndTheOthersInTheList() throws Exception {
		// Papers are handed in for u1001 and u1002, and then 13900139000 logs in. The header is
		// expected to show that user's name and rank, and the list one row.
		handInPaper("u1001");
		handInPaper("u1002");
		loginAs("13900139000");
		MenuActivity menu = mainScreen();
		click(menu, R.id.btn_billboard);
		BillboardActivity board = next(menu, BillboardActivity.class);
		waitUntil(() -> text(board, R.id.tv_ontop).startsWith("第"));
		assertEquals("小李", text(board, R.id.tv_userName));
		ListView list = ((PullToRefreshListView) board.findViewById(R.id.lv_toplist)).getRefreshableView();
		assertEquals(1, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void aGuestSeesTheGuestHeaderAndEveryoneInTheList() throws Exception {
		// With no one logged in, the header shows the guest label and no rank, and the list holds
		// the one user who handed in a paper.
		handInPaper("u1001");
		BillboardActivity board = Robolectric.setupActivity(BillboardActivity.class);
		assertEquals("游客", text(board, R.id.tv_userName));
		ListView list = ((PullToRefreshListView) board.findViewById(R.id.lv_toplist)).getRefreshableView();
		waitUntil(() -> list.getAdapter() != null && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 1);
		assertEquals("无排名", text(board, R.id.tv_ontop));
	}
}
