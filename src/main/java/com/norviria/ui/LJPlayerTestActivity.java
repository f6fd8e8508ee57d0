/*
 * Runs a timed PK quiz for the room held in App.currentRoom, with one pager page per TKMX
 * question, a countdown started from the room's remaining seconds, and a header showing the
 * current position out of the total. Question fragments call back through toNext, countTime and
 * commitExamPaper. The game ends on countdown finish, a wrong answer reported to the server, or a
 * room-close message matching the room key. Each of these paths tallies the results, saves the
 * wrong answers and shows a score dialog, and dismissing that dialog closes the activity.
 */
package com.norviria.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.adapter.FragmentStateAdapter;
import com.norviria.base.App;
import com.norviria.dao.ItemRecordDao;
import com.norviria.dao.PracticDatiDao;
import com.norviria.dao.WrongDao;
import com.norviria.fragment.LjExamQuestionFragment;
import com.norviria.model.TKMX;
import com.norviria.model.TPracticDati;
import com.norviria.model.UXRequestCallBack;
import com.norviria.model.User;
import com.norviria.model.Wrong;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.Constants;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.IMessageListener;
import com.norviria.utils.MenuSelectUtil;
import com.norviria.utils.UserUtil;
import com.norviria.view.CountdownTimer;
import com.norviria.view.FixedSpeedScroller;
import com.norviria.view.OnCountdownFinish;
import com.norviria.view.SetQuestionsDealog;
import com.norviria.vo.LJMessageVo;
import com.norviria.vo.TLJRoom;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.DialogInterface;
import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LJPlayerTestActivity extends FragmentActivity implements ViewPager.OnPageChangeListener,I_LJTestActivity,IMessageListener,OnCountdownFinish{
	@ViewInject(R.id.btn_back)
	private Button btnBack;
	@ViewInject(R.id.btn_share)
	private Button btnRight;
	@ViewInject(R.id.vp_content)
	private ViewPager viewPager;
	@ViewInject(R.id.tv_l)
	private TextView tvL;
	@ViewInject(R.id.tv_m)
	private TextView tvM;//剩余时间
	@ViewInject(R.id.tv_r)
	private TextView tvR;
	@ViewInject(R.id.tv_ra)
	private TextView tvRa;//当前题位置
	@ViewInject(R.id.tv_message)
	private TextView tvMessage;//消息
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	
	private Bundle bl;
	/**
	 * Index of the page on screen, kept in step with the pager by onPageSelected and toNext.
	 */
	private Integer current = 0;
	List<TKMX> list;
	private PagerAdapter pagerAdapter;
	private String key;
	private int time,ti_num;
	private Intent intent;
	/**
	 * Reset on each page change, so countTime measures time on the current question only; the
	 * first question is timed from when this object was constructed.
	 */
	public Long starttime=System.currentTimeMillis();//开始答题时间
	public Long endtime;//结束答题时间
	private int wrongQ=0;
	int rightQ=0;
	private int noAnswer=0;
	private List<Fragment> flist = new ArrayList<Fragment>();
	private User user;
	CountdownTimer countdownTimer;
	private TLJRoom room;
	/**
	 * Static, so all instances share it; it is true between onStart and onStop and is checked
	 * before the score dialog is shown.
	 */
	static boolean active = false;
	String userid,zjlbid;
	private boolean is_commit=false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Its pages are built anew below, so the system restores none of an earlier instance.
		super.onCreate(null);
		setContentView(R.layout.lj_player_test);
		ViewUtils.inject(this);
		// The room must already be set: its leave seconds drive the countdown, and its key filters
		// push messages and goes with each submission.
		room=App.currentRoom;
		time=room.getLeavesecond();
		key=room.getUsekey();
		ti_num=room.getTinum();
		user=UserUtil.getUserObj(this);
		userid=user.getUuid();
		zjlbid=room.getZjid();
		initData();
		viewPager.setOnPageChangeListener(LJPlayerTestActivity.this);
		// Registered so that update receives room messages; onDestroy removes it again through
		// remove.
		App.messageListeners.add(LJPlayerTestActivity.this);
		ActivityKiller.getInstance().addActivity(this);
	}

	 private void initData() {//填充adapter适配器
		    // Questions come from App.tkmxList when it is set, otherwise from the stored records,
		    // and each becomes one fragment in pager order.
		    list=App.tkmxList!=null?App.tkmxList:new ItemRecordDao().findAll();
		    for(TKMX item:list) {
				LjExamQuestionFragment fragment = new LjExamQuestionFragment(item,this);
				flist.add(fragment);
			}
			pagerAdapter = new FragmentStateAdapter(getSupportFragmentManager(), flist);
			viewPager.setAdapter(pagerAdapter);
			initView();
	 }
	 private void initView() {
		 btnRight.setVisibility(View.GONE);
		 // Shows the total as "/N", for example "/10" next to the position "1".
		 tvR.setText(Html.fromHtml("/"+list.size()));
		 tvRa.setText((current+1)+"");
		 tvTitle.setText("论剑PK");
		 tvL.setText("做错马上出局，请小心");
		// Reflection swaps ViewPager's private scroller for a FixedSpeedScroller built with the
		// pager's own static interpolator; if a field is missing or inaccessible, the exception is
		// swallowed and the default scroller stays.
		try {
			 Field mScroller;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			 mScroller.setAccessible(true);
			 Field sInterpolator=ViewPager.class.getDeclaredField("sInterpolator");
		     sInterpolator.setAccessible(true);
			 FixedSpeedScroller scroller=new FixedSpeedScroller(viewPager.getContext(),
			 (Interpolator) sInterpolator.get(null));
			 mScroller.set(viewPager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
		 tvM.setVisibility(View.VISIBLE);
		 // The timer writes the remaining time into tvM and calls onCountdownFinish when it runs
		 // out.
		 countdownTimer=new CountdownTimer(this, time, tvM);
		 countdownTimer.setOnCountdownFinish(this);
		 countdownTimer.start();
	 }
	@Override
	public void onCountdownFinish() {
		calcuAndPersisWrong();
		showScoreDialog();
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int position) {
		current=position;
		tvRa.setText((current+1)+"");
		starttime=System.currentTimeMillis();
	}
	@OnClick(R.id.btn_commit)
	public void btnCommitOnclick(View v){
		checkNoAnswer();
	}
	@OnClick(R.id.btn_back)
	public void btnBackOnclick(View v){
		if(!is_commit){
			// The reminder callback reads a boolean "result"; if the JSON lacks it, result stays
			// true and the activity finishes.
			MenuSelectUtil.showReminder(LJPlayerTestActivity.this, null, "你还没有交卷，确定要退出吗？", new UXRequestCallBack() {
				@Override
				public void callback(JSONObject json) {
					boolean result=true;
					try {
						result = json.getBoolean("result");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(result){
						finish();
						}
					}
				});
		}
		else{
			finish();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering keeps the shared App.messageListeners list from holding or notifying this
		// destroyed activity.
		if(countdownTimer!=null){
			countdownTimer.stop();
		}
		 remove();
		super.onDestroy();
	}
	
	PracticDatiDao tPracticDatiDao;
	final void calcuAndPersisWrong() {
		Wrong w = null;
		List<Wrong> wList = new ArrayList<Wrong>();
		// Counters are reset because the tally can run more than once: on countdown finish, on
		// commit and on room close. Once tallied, the test is over and back leaves without asking.
		is_commit = true;
		wrongQ = 0;
		noAnswer = 0;
		rightQ = 0;
		for(TKMX item:list) {
			// Type 1 counts as right and type 0 or none as unanswered. Both unanswered and any
			// other type are saved as Wrong records.
			if(item.getType()==null||item.getType()!=1) {//不符合为错误
				w = new Wrong(item);
				w.setUid(userid);
				wList.add(w);
				if(item.getType()==null||item.getType()==0) {
					noAnswer++;
				}else {
					wrongQ++;
				}
			}else {
				rightQ++;
			}
		}
		// The DAO is created on the first tally and reused on later ones.
		tWrongDao = tWrongDao == null ? new WrongDao() : tWrongDao;
		tWrongDao.saveAllAsync(wList);
	}
	private WrongDao tWrongDao;
	/**
	 * Returns true as soon as any question has no type or type 0, meaning unanswered; an empty
	 * list gives false.
	 */
	private boolean calcuNoAnswer() {
		for(TKMX it:list) {
			if(it.getType()==null||it.getType()==0) {
				return true;
			}
		}
		return false;
	}
	 /**
	  * With an unanswered question the player must confirm, and a missing result counts as yes;
	  * either way the only action taken is stopping the countdown.
	  */
	 private void checkNoAnswer() {
		 if(calcuNoAnswer()){
			 MenuSelectUtil.showReminder(LJPlayerTestActivity.this, null, "你还有题目未完成，确定要提交吗？", new UXRequestCallBack() {
				 @Override
				 public void callback(JSONObject json) {
					 boolean result=true;
					 try {
						 result = json.getBoolean("result");
					 } catch (JSONException e) {
						 e.printStackTrace();
					 }
					 if(result){
						 countdownTimer.stop();
					 }
				 }
			 });
		 }else{
			 countdownTimer.stop();
		 }
	 }
	 @Override
	 public void commitExamPaper(final boolean rightOrWrong) {
		 Map<String,Object> params = new HashMap<String,Object>();
		 params.put("userid", user.getUuid());	
		 params.put("usekey", key);
		 // Status "0" reports a right answer and "1" a wrong one.
		 params.put("status", (rightOrWrong?"0":"1"));
		 HttpRequestUtil.request(LJPlayerTestActivity.this, "lj_submitAnswer", params, true, new UXRequestCallBack() {
			 @Override
			 public void callback(JSONObject json) {
				 // Only a wrong answer acts here, whatever the response holds: the timer stops,
				 // results are tallied and shown, and every question, answered or not, is saved as
				 // a practice record tagged with the chapter id and user.
				 if(!rightOrWrong){
					 countdownTimer.stop();
					 calcuAndPersisWrong();
					 showScoreDialog();
					 List<TPracticDati> datiList=new ArrayList<TPracticDati>();
					 for(TKMX ite:list){
						 TPracticDati t=new TPracticDati(ite);
						 t.setZjlbid(zjlbid);
						 t.setUserid(userid);
						 datiList.add(t);
					 }
					 tPracticDatiDao=tPracticDatiDao==null?new PracticDatiDao():tPracticDatiDao;
					 tPracticDatiDao.saveAllAsync(datiList);
				 }
			 }
		 });
	 }
	 @Override
	 public void onStart() {
		 super.onStart();
		 active = true;
	 }
	 @Override
	 public void onStop() {
		 active = false;
		 super.onStop();
	 }
	 SetQuestionsDealog dialog;
	 final void showScoreDialog() {
		 // Built once and reused on later calls; its content callback sets the title and a single
		 // list line stating rightQ, and tapping that line dismisses the dialog.
		 if(dialog==null){
			 dialog = new SetQuestionsDealog(LJPlayerTestActivity.this, R.style.customDialog, R.layout.alerttitlelist, new UXRequestCallBack() {
				 @Override
				 public void callback(JSONObject json) {
					 ((TextView) dialog.findViewByID(R.id.tv_title)).setText("比赛成绩");
					 final ListView lv = ((ListView) dialog.findViewByID(R.id.lv_list));
					 String[] ss = {"连续做对"+rightQ+"题！比赛结束可刷新显示排名。"};
					 lv.setAdapter(new ArrayAdapter<String>(LJPlayerTestActivity.this, R.layout.alertlistitem, R.id.tv_item, ss));
					 lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						 @Override
						 public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							 dialog.dismiss();
						 }
					 });
				 }
			 });
		 }
		 // Dismissal always finishes the activity, which also delivers any result set by update.
		 dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			 @Override
			 public void onDismiss(DialogInterface dialog) {
				 finish();
			 }
		 });
		 // While the screen is stopped this call shows nothing, so neither the dialog nor the
		 // finish on its dismissal happens.
		 if(active) {
			 dialog.show();
		 }
	 }
	 /**
	  * Percentage right: 7 right, 2 wrong and 1 unanswered gives 7/10*100 = 70.0; with all
	  * counters zero the float division yields NaN.
	  */
	 private Float calc() {
		 float yy = (rightQ + wrongQ + noAnswer);//试题总数
		 return  ((float)rightQ/yy*100);//正确率
	 }
	 
	@Override
	public void toNext() {
		// On the last question it does nothing, so the pager never moves past the end.
		if(current<(list.size()-1)){
			current=current+1;
			viewPager.setCurrentItem(current,true);
		}
	}

	@SuppressLint("SimpleDateFormat") @Override
	public void countTime(TKMX item) {
		// Stores both times as local date-time strings along with the elapsed seconds; the
		// millisecond difference is truncated by integer division, so 3500 ms gives 3.
		endtime=System.currentTimeMillis();
		
		SimpleDateFormat formatter    =   new    SimpleDateFormat   ("yyyy-MM-dd HH:mm:ss"); 
		String starttimestr = formatter.format(new Date(starttime));
		String endtimestr = formatter.format(new Date(endtime));
		int time=(int)(endtime-starttime)/1000;
		item.setStarttime(starttimestr);
		item.setEndtime(endtimestr);
		item.setZtsj(time);
		Log.d("time", String.valueOf(time));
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
	@Override
	public void update(LJMessageVo vo) {
		// Only messages whose tag contains this room's key are handled, and of those only U_END
		// acts.
		boolean notify = vo.getTag().contains(room.getUsekey());
		if(notify) {
			switch(vo.getRes()) {
			case Constants.U_END://房间关闭
				if(countdownTimer!=null){
					countdownTimer.stop();
				}
				// RESULT_OK with from_test "true" reaches the caller once dismissing the score
				// dialog finishes the activity.
				Intent mIntent = new Intent(LJPlayerTestActivity.this, LJRoomPlayerActivity.class);
				mIntent.putExtra("from_test", "true");
				setResult(Activity.RESULT_OK, mIntent);
				calcuAndPersisWrong();
				showScoreDialog();
				break;	
			}
		}
	}
	@Override
	public void remove() {
		App.messageListeners.remove(LJPlayerTestActivity.this);
	}
}
