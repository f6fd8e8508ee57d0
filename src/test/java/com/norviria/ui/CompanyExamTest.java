/*
 * Covers company exams from the my-exams list through taking, leaving, handing in and reviewing
 * exam ce1, whose paper shows eight questions. Answers are checked locally in the CTKMX table
 * through saved and on the server through post. Closed screens are checked for countdowns and
 * timers that keep running, by joining the list's thread or by advancing the looper's clock by
 * hours.
 */
package com.norviria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norviria.AppTestCase;
import com.norviria.dao.CTKMXDao;
import com.norviria.dao.WrongDao;
import com.norviria.model.CTKMX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

public class CompanyExamTest extends AppTestCase {

	/**
	 * Opens the exam-taking screen for one exam id, passed as the zjlbid extra.
	 */
	private static OnlineMyExamCompanyDoingActivity take(String zjid) {
		return Robolectric.buildActivity(OnlineMyExamCompanyDoingActivity.class,
				new Intent().putExtra("zjlbid", zjid)).setup().get();
	}

	/** Taps one option of the question shown (ce1's first question is q001, answer B). */
	private static void tapOption(OnlineMyExamCompanyDoingActivity exam, int option) {
		((ViewGroup) page(exam, 0).findViewById(R.id.ll_choose)).getChildAt(option)
				.findViewById(R.id.ll_practice_line).performClick();
	}

	/**
	 * True when exactly one local answer row exists for that question under that exam.
	 */
	private static boolean saved(String uuid, String zjid) {
		CTKMX row = new CTKMX();
		row.setUuid(uuid);
		row.setZjid(zjid);
		return new CTKMXDao().countByUuidAndZjid(row) == 1;
	}

	@Test
	public void listShowsEachExamsStateAndARowNotStartedSaysSo() {
		loginAs("13800138000");
		MenuActivity menu = mainScreen();
		click(menu, R.id.tv_mytest);
		OnlineMyExamActivity exams = next(menu, OnlineMyExamActivity.class);
		ListView list = ((PullToRefreshListView) exams.findViewById(R.id.lv_list)).getRefreshableView();
		// Counts the wrapped adapter, past the pull-to-refresh header, until the three exams have
		// arrived.
		waitUntil(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 3);
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals("LTE专项考试", ((TextView) rows.getView(1, null, list).findViewById(R.id.tv_title)).getText().toString());
		// Header rows shift list positions, so each click adds the header count. Row 1 has not
		// started, and row 0 opens ce1.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		waitForToast("考试尚未开始！");
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals("ce1", shadowOf(exams).getNextStartedActivity().getStringExtra("zjlbid"));
	}

	@Test
	public void theExamListStopsCountingDownWhenClosed() throws Exception {
		loginAs("13800138000");
		ActivityController<OnlineMyExamActivity> exams = Robolectric.buildActivity(OnlineMyExamActivity.class).setup();
		// The countdown thread is read by reflection before destroy, and it must end within three
		// seconds afterwards.
		Field counter = OnlineMyExamActivity.class.getDeclaredField("timeUpdateThread");
		counter.setAccessible(true);
		Thread thread = (Thread) counter.get(exams.get());
		exams.pause().stop().destroy();
		thread.join(3000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void aRunningExamIsTimedAnsweredAndHandedInOnce() throws Exception {
		loginAs("13800138000");
		OnlineMyExamCompanyDoingActivity exam = take("ce1");
		waitUntil(() -> text(exam, R.id.tv_r).equals("/8"));
		waitUntil(() -> text(exam, R.id.tv_title).equals("无线基础知识月考"));
		// The remaining time must read just under or exactly one hour.
		assertTrue(text(exam, R.id.tv_m).startsWith("0:59:") || text(exam, R.id.tv_m).startsWith("1:00:"));
		// Option 1 is the right answer to the first question, so one right and seven wrong are
		// expected, and the seven wrong questions land in the wrong book.
		tapOption(exam, 1);
		click(exam, R.id.btn_commit);
		waitUntil(() -> dialogRows().contains("作对的题数：1"));
		assertTrue(dialogRows().contains("做错的题数：7"));
		waitUntil(() -> new WrongDao().countAll() == 7);

		// Reopening ce1 after it has been handed in, a commit must not hand it in again. The sleep
		// and idle give any reply time to arrive.
		OnlineMyExamCompanyDoingActivity review = take("ce1");
		waitUntil(() -> text(review, R.id.tv_title).equals("无线基础知识月考"));
		click(review, R.id.btn_commit);
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotEquals("已交卷", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingKeepsTheAnswersAndComingBackResumes() {
		loginAs("13800138000");
		OnlineMyExamCompanyDoingActivity exam = take("ce1");
		waitUntil(() -> text(exam, R.id.tv_r).equals("/8"));
		tapOption(exam, 1);
		click(exam, R.id.btn_back);
		// Back keeps the answers: the test waits for q025 to be saved under ce1. A new screen then
		// shows the same count with option 1 still checked.
		waitUntil(() -> saved("q025", "ce1"));

		OnlineMyExamCompanyDoingActivity again = take("ce1");
		assertEquals("/8", text(again, R.id.tv_r));
		assertTrue(((android.widget.RadioButton) ((ViewGroup) page(again, 0).findViewById(R.id.ll_choose))
				.getChildAt(1).findViewById(R.id.rb_choose)).isChecked());
	}

	@Test
	public void anExamLeftBeforeItsTimeIsUpIsNotHandedInWhenTheTimeRunsOut() throws Exception {
		loginAs("13800138000");
		ActivityController<OnlineMyExamCompanyDoingActivity> exam = Robolectric.buildActivity(
				OnlineMyExamCompanyDoingActivity.class, new Intent().putExtra("zjlbid", "ce1")).setup();
		waitUntil(() -> text(exam.get(), R.id.tv_title).equals("无线基础知识月考"));
		click(exam.get(), R.id.btn_back);
		exam.pause().stop().destroy();
		// Two hours of looper time pass after destroy, and ce1 must still have status 0 on the
		// server.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
		Thread.sleep(300);
		assertTrue(post("getMyTestList", "{\"uid\":\"u1001\"}").contains("\"zjid\":\"ce1\",\"status\":0"));
	}

	@Test
	public void theExamAndItsReviewComeBackWhenRecreated() throws Exception {
		loginAs("13800138000");
		// recreated waits for the paper, recreates the screen as on a rotation, and waits again. A
		// submission posted next lets the review screen load as well.
		recreated(Robolectric.buildActivity(OnlineMyExamCompanyDoingActivity.class, new Intent().putExtra("zjlbid", "ce1")).setup(),
				e -> text(e, R.id.tv_r).equals("/8"));
		post("appSubmitOnlineAnswer", "{\"list\":[{\"uuid\":\"q001\",\"type\":1,\"zjlbid\":\"ce1\",\"userid\":\"u1001\"}]}");
		recreated(Robolectric.buildActivity(OnlineMyExamCompanyPassActivity.class, new Intent().putExtra("zjlbid", "ce1")).setup(),
				r -> text(r, R.id.tv_r).equals("/8"));
	}

	@Test
	public void aFinishedExamIsReviewedWithEachAnswerAndKeptUnderItsExam() throws Exception {
		loginAs("13800138000");
		// q001 is sent with da B and q002 with myda B. The review is expected to mark page 0 right
		// and page 1 wrong, and to save q001 and q025 under ce1.
		post("appSubmitOnlineAnswer", "{\"list\":[{\"uuid\":\"q001\",\"type\":1,\"da\":\"B\",\"zjlbid\":\"ce1\",\"userid\":\"u1001\"},"
				+ "{\"uuid\":\"q002\",\"type\":2,\"myda\":\"B\",\"zjlbid\":\"ce1\",\"userid\":\"u1001\"}]}");
		OnlineMyExamCompanyPassActivity review = Robolectric.buildActivity(OnlineMyExamCompanyPassActivity.class,
				new Intent().putExtra("zjlbid", "ce1")).setup().get();
		waitUntil(() -> text(review, R.id.tv_r).equals("/8"));
		assertTrue(((TextView) page(review, 0).findViewById(R.id.tv_answer)).getText().toString().startsWith("回答正确"));
		assertTrue(((TextView) page(review, 1).findViewById(R.id.tv_answer)).getText().toString().startsWith("回答错误"));
		waitUntil(() -> saved("q001", "ce1") && saved("q025", "ce1"));
	}
}
