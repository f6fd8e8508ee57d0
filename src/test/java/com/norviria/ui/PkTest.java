/*
 * Tests of the PK contest: the lobby, creating and running a room as its master, joining as a
 * player, being knocked out, public rooms, and live push messages. The other side of each contest
 * is played by posting JSON straight to the test backend with post(...). Push messages are fed
 * through PushIntentService. The screens share the current room and its questions through the
 * static App.currentRoom and App.tkmxList.
 */
package com.norviria.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.norviria.AppTestCase;
import com.norviria.backend.BackendServer;
import com.norviria.base.App;
import com.norviria.dao.PracticDatiDao;
import com.norviria.dao.WrongDao;
import com.norviria.model.TKMX;
import com.norviria.service.PushIntentService;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class PkTest extends AppTestCase {

	/**
	 * CREATE makes room key 2233 for u1001 with 10 questions. That count is why 10 is expected in
	 * the master's total text and in App.tkmxList. MASTER identifies that creator and room for
	 * master-side calls.
	 */
	private static final String CREATE = "{\"userid\":\"u1001\",\"usekey\":\"2233\",\"txzs\":5,\"leavesecond\":300,\"tinum\":10}";
	private static final String MASTER = "{\"userid\":\"u1001\",\"usekey\":\"2233\"}";

	private static int players(Activity room) {
		// Players are counted in the grid wrapped by the pull-to-refresh view.
		GridView grid = ((PullToRefreshGridView) room.findViewById(R.id.gv_message)).getRefreshableView();
		return grid.getAdapter().getCount();
	}

	/**
	 * The ranking is taken to be the latest dialog while it is showing and contains ll_list.
	 */
	private static boolean rankingShown() {
		return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.ll_list) != null;
	}

	/** A live message as the push service receives it. */
	private static void push(String tag, int res, String content) throws Exception {
		// The custom JSON is serialized to a string, which is then nested inside the body JSON
		// string. handleIntent runs the service synchronously. Idling the main looper then applies
		// any UI work it posted before the caller asserts.
		JSONObject custom = new JSONObject().put("tag", tag).put("res", res).put("content", content);
		Intent intent = new Intent().putExtra("body", new JSONObject().put("custom", custom.toString()).toString());
		Robolectric.buildIntentService(PushIntentService.class, intent).handleIntent();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Types a room key into the join dialog of the PK lobby and confirms it. */
	private static void joinWithKey(OnlineChooseActivity lobby, String key) {
		click(lobby, R.id.btn_join);
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.uet_key)).setText(key);
		clickInDialog(R.id.dialog_button_ok);
	}

	private static <T extends Activity> T whenStarted(Activity from, Class<T> type) {
		// The next screen starts only after the server replies, so this polls for a started intent
		// before taking it.
		waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return next(from, type);
	}

	/** Logs the second user in and joins room 2233 from the lobby, as a player. */
	private LJRoomPlayerActivity joinAsPlayer() throws Exception {
		// The room is created on the server as u1001 before the second user logs in, so the join
		// finds it. The wait for one player means the room screen has loaded its list.
		post("lj_createRoom", CREATE);
		loginAs("13900139000");
		OnlineChooseActivity lobby = Robolectric.setupActivity(OnlineChooseActivity.class);
		joinWithKey(lobby, "2233");
		LJRoomPlayerActivity room = whenStarted(lobby, LJRoomPlayerActivity.class);
		waitUntil(() -> players(room) == 1);
		return room;
	}

	@Test
	public void lobbyShowsTheContestDescription() {
		loginAs("13800138000");
		MenuActivity menu = mainScreen();
		click(menu, R.id.tv_meetamong);
		OnlineChooseActivity lobby = next(menu, OnlineChooseActivity.class);
		waitUntil(() -> text(lobby, R.id.tv_desc).contains("创建房间"));
	}

	@Test
	public void aCreatedRoomIsRunFromTheMasterScreen() throws Exception {
		loginAs("13800138000");
		OnlineChooseActivity lobby = Robolectric.setupActivity(OnlineChooseActivity.class);
		click(lobby, R.id.btn_create);
		LJRoomActivity create = next(lobby, LJRoomActivity.class);
		((TextView) create.findViewById(R.id.et_key)).setText("12");
		click(create, R.id.btn_create);
		// A 2-digit key is refused with a toast, and nothing is started. The 4-digit key is then
		// accepted.
		assertEquals("请输入4位随机码", ShadowToast.getTextOfLatestToast());
		((TextView) create.findViewById(R.id.et_key)).setText("2233");
		click(create, R.id.btn_create);
		LJRoomMasterActivity master = whenStarted(create, LJRoomMasterActivity.class);
		assertTrue(text(master, R.id.tv_totalnum).contains("10道GSM题"));

		// Another user joins through the backend directly. onRefresh(null) reloads the player list
		// so the new player appears.
		post("lj_joinRoom", "{\"userid\":\"u1002\",\"usekey\":\"2233\"}");
		master.onRefresh(null);
		waitUntil(() -> players(master) == 1);
		((TextView) master.findViewById(R.id.et_message)).setText("大家好");
		click(master, R.id.btn_send);
		// An emptied message field shows that the send completed.
		waitUntil(() -> text(master, R.id.et_message).isEmpty());
		// btn_right is pressed twice. The first press starts the contest (status 1) and relabels
		// the button. The second ends it (status 2) and shows the ranking.
		click(master, R.id.btn_right);
		waitUntil(() -> text(master, R.id.btn_right).equals("结束"));
		assertTrue(post("lj_getPlayerList", MASTER).contains("\"status\":1"));
		click(master, R.id.btn_right);
		waitUntil(PkTest::rankingShown);
		assertTrue(post("lj_getPlayerList", MASTER).contains("\"status\":2"));
	}

	@Test
	public void aPlayerJoinsWaitsForTheStartAndIsKnockedOutByAWrongAnswer() throws Exception {
		LJRoomPlayerActivity room = joinAsPlayer();
		assertEquals(10, App.tkmxList.size());
		post("lj_startRacing", MASTER);
		room.onRefresh(null);
		// Once the countdown view exists, advancing the clock 6 seconds lets it finish and start
		// the test screen for a result. The test screen is built from that intent.
		waitUntil(() -> room.findViewById(R.id.count_down) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		LJPlayerTestActivity test = Robolectric.buildActivity(LJPlayerTestActivity.class,
				shadowOf(room).getNextStartedActivityForResult().intent).setup().get();

		TKMX first = App.tkmxList.get(0);
		ViewGroup options = (ViewGroup) page(test, 0).findViewById(R.id.ll_choose);
		// Picks an option other than the answer's first letter. For an answer "B", index 0 (A) is
		// clicked; for "A…", index 1 (B).
		int wrong = first.getDa().startsWith("A") ? 1 : 0;
		App.tkmxList.get(1).setType(null);
		options.getChildAt(wrong).findViewById(R.id.ll_practice_line).performClick();
		page(test, 0).findViewById(R.id.btn_sure).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) instanceof TextView
				&& "比赛成绩".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString()));
		// The wrong answer ends this player's contest: 0 right of 10, with status 2.
		assertTrue(post("lj_getPlayerList", MASTER).contains("\"rightnum\":0,\"totalnum\":10,\"status\":2"));
		// All 10 questions are saved as wrong ones for u1002. The practice records are stored
		// under the room's zjid.
		waitUntil(() -> new WrongDao().countAll() == 10);
		assertEquals("u1002", new WrongDao().findByColumn("", 0).get(0).getUid());
		waitUntil(() -> new PracticDatiDao().findByZjlbid(App.currentRoom.getZjid()).size() == 10);
	}

	@Test
	public void aWrongKeyOrAnUnknownRoomIsRefused() {
		loginAs("13900139000");
		OnlineChooseActivity lobby = Robolectric.setupActivity(OnlineChooseActivity.class);
		// "12" is refused locally. "9999" has the right length, but the server has no such room,
		// so its toast is awaited.
		joinWithKey(lobby, "12");
		assertEquals("输入有误，请重新输入", ShadowToast.getTextOfLatestToast());
		((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.uet_key)).setText("9999");
		clickInDialog(R.id.dialog_button_ok);
		waitForToast("房间不存在");
	}

	@Test
	public void theCreatorJoiningWithItsKeyReopensTheMasterScreen() throws Exception {
		// Joining with one's own room key must lead to the master screen, not the player screen.
		post("lj_createRoom", CREATE);
		loginAs("13800138000");
		OnlineChooseActivity lobby = Robolectric.setupActivity(OnlineChooseActivity.class);
		joinWithKey(lobby, "2233");
		whenStarted(lobby, LJRoomMasterActivity.class);
	}

	@Test
	public void anEndedRoomShowsThePlayerTheRankingAsAPictureToShare() throws Exception {
		LJRoomPlayerActivity room = joinAsPlayer();
		// After the server stops the contest, a refresh shows the ranking. OK then shares a JPEG
		// whose file must exist on disk.
		post("lj_stopRacing", MASTER);
		room.onRefresh(null);
		waitUntil(PkTest::rankingShown);
		clickInDialog(R.id.dialog_button_ok);
		Intent send = shadowOf(room).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("image/jpeg", send.getType());
		assertTrue(new java.io.File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).exists());
	}

	@Test
	public void aPublicRoomIsStartedByTheServerAndItsAnswersAreCounted() throws Exception {
		// The backend is restarted with backend.jobWaitSeconds set to 0, so the public room starts
		// without a wait. The property is cleared right away so later starts do not inherit it.
		backend.stop();
		System.setProperty("backend.jobWaitSeconds", "0");
		backend = BackendServer.start(BackendServer.PORT);
		System.clearProperty("backend.jobWaitSeconds");
		loginAs("13900139000");
		OnlineChooseActivity lobby = Robolectric.setupActivity(OnlineChooseActivity.class);
		click(lobby, R.id.btn_gsm);
		LJRoomPlayerCommonActivity room = whenStarted(lobby, LJRoomPlayerCommonActivity.class);
		// The key the server gave the public room is read back from App.currentRoom for the poll
		// below.
		String key = App.currentRoom.getUsekey();
		waitUntil(() -> room.findViewById(R.id.count_down) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		LJPlayerCommonTestActivity test = Robolectric.buildActivity(LJPlayerCommonTestActivity.class,
				shadowOf(room).getNextStartedActivityForResult().intent).setup().get();

		TKMX first = App.tkmxList.get(0);
		ViewGroup options = (ViewGroup) page(test, 0).findViewById(R.id.ll_choose);
		// An answer may hold several comma-separated letters. Each letter maps to a row index, for
		// example "A,C" clicks rows 0 and 2.
		for (String letter : first.getDa().split(",")) {
			options.getChildAt(letter.charAt(0) - 'A').findViewById(R.id.ll_practice_line).performClick();
		}
		page(test, 0).findViewById(R.id.btn_sure).performClick();
		waitUntil(() -> {
			try {
				// Polls the job player list until one right answer is counted. A failed request
				// counts as not yet.
				return post("lj_getPlayerList_job", "{\"userid\":\"u1002\",\"usekey\":\"" + key + "\"}")
						.contains("\"rightnum\":1");
			} catch (Exception e) {
				return false;
			}
		});

		// Searches backwards from the last question for one with tx 2. If none exists, the index
		// goes negative and get throws.
		int multi = App.tkmxList.size() - 1;
		while (App.tkmxList.get(multi).getTx() != 2) {
			multi--;
		}
		TKMX checkedAndCleared = App.tkmxList.get(multi);
		((android.support.v4.view.ViewPager) test.findViewById(R.id.vp_content)).setCurrentItem(multi, false);
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup rows = (ViewGroup) page(test, multi).findViewById(R.id.ll_choose);
		// Clicking the same row twice checks it and then unchecks it, leaving an empty answer and
		// type 0.
		for (int round = 0; round < 2; round++) {
			rows.getChildAt(0).findViewById(R.id.ll_practice_line).performClick();
		}
		assertEquals("", checkedAndCleared.getMyda());
		assertEquals(Integer.valueOf(0), checkedAndCleared.getType());

		App.tkmxList.get(1).setType(null);
		// Committing while a question is unanswered must ask for confirmation rather than submit.
		click(test, R.id.btn_commit);
		assertEquals("你还有题目未完成，确定要提交吗？",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
	}

	@Test
	public void thePlayerScreenShowsTextStartsAndLeavesOnLiveMessages() throws Exception {
		LJRoomPlayerActivity room = joinAsPlayer();
		// Tags are U_PLAYER_ plus the room key, and res selects the action. Res 4 shows text, and
		// the other room's message leaves it unchanged. Res 2 starts the countdown, and a repeat
		// adds no second view. Res 8 shows a timeout dialog whose OK closes the room.
		push("U_PLAYER_2233", 4, "比赛马上开始");
		assertTrue(text(room, R.id.tv_message).startsWith("比赛马上开始"));
		push("U_PLAYER_9999", 4, "别的房间");
		assertTrue(text(room, R.id.tv_message).startsWith("比赛马上开始"));
		push("U_PLAYER_2233", 2, "");
		assertNotNull(room.findViewById(R.id.count_down));
		int children = ((ViewGroup) room.findViewById(R.id.ll_root)).getChildCount();
		push("U_PLAYER_2233", 2, "");
		assertEquals(children, ((ViewGroup) room.findViewById(R.id.ll_root)).getChildCount());
		push("U_PLAYER_2233", 8, "论剑比赛已超时，请退出。。。");
		assertEquals("论剑比赛已超时，请退出。。。",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
		clickInDialog(R.id.dialog_button_ok);
		assertTrue(room.isFinishing());
	}

	@Test
	public void theMasterScreenShowsTextAndEndsOnLiveMessages() throws Exception {
		post("lj_createRoom", CREATE);
		loginAs("13800138000");
		// The master screen reads App.currentRoom, so it is filled from the room in the join
		// response's data.data.room before the screen is built.
		App.currentRoom = new com.google.gson.Gson().fromJson(
				new JSONObject(post("lj_joinRoom", MASTER)).getJSONObject("data").getJSONObject("data").getString("room"),
				com.norviria.vo.TLJRoom.class);
		LJRoomMasterActivity master = Robolectric.setupActivity(LJRoomMasterActivity.class);
		// U_MASTER_ messages: res 6 shows text, and res 3 hides btn_right.
		push("U_MASTER_2233", 6, "有人加入");
		assertTrue(text(master, R.id.tv_message).startsWith("有人加入"));
		push("U_MASTER_2233", 3, "");
		assertEquals(View.GONE, master.findViewById(R.id.btn_right).getVisibility());
	}

	@Test
	public void thePkTestScreenComesBackWhenRecreated() throws Exception {
		LJRoomPlayerActivity room = joinAsPlayer();
		post("lj_startRacing", MASTER);
		room.onRefresh(null);
		waitUntil(() -> room.findViewById(R.id.count_down) != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		// The predicate checks that the recreated screen shows its total of /10 and has a first
		// page again.
		recreated(Robolectric.buildActivity(LJPlayerTestActivity.class, shadowOf(room).getNextStartedActivityForResult().intent).setup(),
				t -> text(t, R.id.tv_r).equals("/10") && page(t, 0) != null);
	}
}
