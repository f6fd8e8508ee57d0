/*
 * Runs a practice session of up to ti_num questions, one per page in a ViewPager. initData fills
 * the shared list either from the local QuestionDao or, when online, from the getTiKuByWAXX
 * request, whose callback parses each question and also saves the batch locally. setFragment then
 * turns that list into pages. The current index is the state that the page listener, the
 * answer-sheet popup grid, and the share and collect buttons all read or move, and each keeps it
 * equal to the list index of the shown page.
 */
package com.norviria.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.adapter.DatikaAdapter;
import com.norviria.adapter.FragmentPageAdapter;
import com.norviria.dao.QuestionDao;
import com.norviria.fragment.ReviewQuestionFragment;
import com.norviria.model.Collection;
import com.norviria.model.TKMX;
import com.norviria.model.UXRequestCallBack;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.MenuSelectUtil;
import com.norviria.utils.NetUtil;
import com.norviria.utils.ShareUtils;
import com.norviria.utils.UserUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线做题
 */
public class OnlinePracticeActivity extends FragmentActivity implements OnPageChangeListener{
	
	@ViewInject(R.id.btn_back)
	private Button btnBack;
	
	@ViewInject(R.id.btn_share)
	private Button btnShare;
	
	@ViewInject(R.id.btn_collect)
	private Button btnColection;
	
	@ViewInject(R.id.btn_datika)
	private Button btnDatika;
	
	@ViewInject(R.id.tv_title)
	private TextView tvTitle;
	@ViewInject(R.id.tv_l)
	private TextView tvL;
	@ViewInject(R.id.tv_m)
	private TextView tvM;
	/**
	 * Shows the total as "/N" beside tvRa, which holds the current question number.
	 */
	@ViewInject(R.id.tv_r)
	private TextView tvR;
	@ViewInject(R.id.tv_ra)
	TextView tvRa;
	@ViewInject(R.id.vp_content)
	ViewPager viewPager;
	
	QuestionDao questionDao;
	/**
	 * Zero-based index into list of the question on screen; every display adds 1.
	 */
	public Integer current = 0;
	TextView tvCurrent;
	PopupWindow pop;
	private ShareUtils share;
	/**
	 * Questions in page order. The answer-sheet grid adapter is given this object, so the online
	 * branch appends to it in place rather than replacing it.
	 */
	List<TKMX> list;
	
	private Intent intent;
	private Bundle extras;
	private int ti_num;//题的数量
	private PagerAdapter pagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Its pages are built anew below, so the system restores none of an earlier instance.
		super.onCreate(null);
		setContentView(R.layout.practice);
		ViewUtils.inject(this);
		
		intent = getIntent();
		extras = intent.getExtras();
		// Bundle.getInt returns 0 when the key is absent, which requests zero questions.
		ti_num = extras.getInt("ti_num");
		
		// initData must run before initPopUp, because the offline branch replaces list and the
		// popup's grid adapter keeps whichever list object exists when it is built.
		initData();
		initPopUp();
		
		tvM.setVisibility(View.INVISIBLE);
		viewPager.setOnPageChangeListener(this);
		ActivityKiller.getInstance().addActivity(this);
	}
	
	private void initView(){
		// With 20 questions and current 0, tvR shows "/20" and tvRa shows "1".
		tvR.setText(Html.fromHtml("/"+list.size()));
		tvRa.setText(String.valueOf(current+1));//当前题号
	}
	

	private void initData() {
		list = new ArrayList<TKMX>();
		// A network state of 0 draws random questions from the local database; any other state
		// asks the server.
		if(NetUtil.getNetworkState(this)==0){//本地拉取数据
			questionDao = questionDao==null?new QuestionDao():questionDao;			
			// Passes the four menu selections as ID lists together with the requested count.
			list = questionDao.findRandomQuestions(MenuSelectUtil.getSelectedIDsList(this,1),
					  MenuSelectUtil.getSelectedIDsList(this,2),MenuSelectUtil.getSelectedIDsList(this,3),
					  MenuSelectUtil.getSelectedIDsList(this,4), ti_num);
			setFragment();
		}else{//将网络上的题目添加到列表的尾部
			Map<String,Object> params = new HashMap<String,Object>();
			// The server gets the same four menu selections as IDs, plus the user uuid and the
			// count.
			params.put("uid" ,UserUtil.getUserValue(this,"uuid"));
			params.put("size" ,ti_num);
			params.put("wlzs" ,MenuSelectUtil.getSelectedIDs(this,1));
			params.put("zyl" ,MenuSelectUtil.getSelectedIDs(this,2));
			params.put("zsd" ,MenuSelectUtil.getSelectedIDs(this,3));
			params.put("sbs" ,MenuSelectUtil.getSelectedIDs(this,4));
			HttpRequestUtil.request(this, "getTiKuByWAXX", params, true,
					new UXRequestCallBack() {
				// Runs after onCreate has returned, so until it arrives the pager has no adapter
				// and list is empty.
				@Override
				public void callback(JSONObject result) {
					try {
						JSONObject json = result.getJSONObject("data");
						JSONArray array;
						// A null dataList becomes an empty array, so the session gets zero pages
						// instead of a parse error.
						if(json.isNull("dataList")) {
							array = new JSONArray();
						} else {
							array = json.getJSONArray("dataList");
						}
						
						int len = array.length();//题目集合的大小
						for (int i = 0; i < len; i++) {
							TKMX model = new TKMX();
							JSONObject tx = array.getJSONObject(i);//获取一个题目
							// Each null field falls back to "" for text or 0 for numbers, so every
							// model is fully populated.
							model.setTmnr(tx.isNull("tmnr") ? "" : tx.getString("tmnr"));
							model.setDa(tx.isNull("da") ? "" : tx.getString("da"));
							model.setJx(tx.isNull("jx") ? "" : tx.getString("jx"));
							model.setXx(tx.isNull("xx") ? "" : tx.getString("xx"));
							model.setXxgs(tx.isNull("xxgs") ? 0 : tx.getInt("xxgs"));
							model.setTx(tx.isNull("tx") ? 0 : tx.getInt("tx"));
							model.setSjsid(tx.isNull("sjsid") ? 0 : tx.getInt("sjsid"));
							model.setUuid(tx.isNull("uuid") ? "" : tx.getString("uuid"));
							model.setLb_cs(tx.isNull("lbCs") ? 0 : tx.getInt("lbCs"));
							model.setLb_txzs(tx.isNull("lbTxzs") ? 0 : tx.getInt("lbTxzs"));
							model.setLb_txzy(tx.isNull("lbTxzy") ? 0 : tx.getInt("lbTxzy"));
							model.setZsd(tx.isNull("zsd") ? 0 : tx.getInt("zsd"));
							model.setNd(tx.isNull("nd") ? 0 : tx.getInt("nd"));
							model.setGjz(tx.isNull("gjz") ? "" : tx.getString("gjz"));
							model.setFs(tx.isNull("fs") ? "" : tx.getString("fs"));
							model.setDs(tx.isNull("ds") ? "" : tx.getString("ds"));
							model.setXtnd(tx.isNull("xtnd") ? 0 : tx.getInt("xtnd"));
							model.setGcsdj(tx.isNull("gcsdj") ? 0 : tx.getInt("gcsdj"));
							model.setExturl(tx.isNull("exturl") ? "" : tx.getString("exturl"));
							model.setExttype(tx.isNull("exttype") ? 0 : tx.getInt("exttype"));
							list.add(model);
						}
						// Pages are built before the asynchronous save, so the display does not
						// wait on the database.
						setFragment();
						questionDao = questionDao==null?new QuestionDao():questionDao;	
						questionDao.saveAllAsync(list);//储存到本地数据库中
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	protected void setFragment(){
		List<Fragment> lists = new ArrayList<Fragment>();
		// Pages follow list order, so a page index equals its question's list index, which
		// onPageSelected and the collect button rely on.
		for(TKMX item : list){
			lists.add(new ReviewQuestionFragment(item));
		}
		pagerAdapter  = new FragmentPageAdapter(getSupportFragmentManager(),lists);
		viewPager.setAdapter(pagerAdapter);
		initView();
	}

	
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
	@Override
	public void onPageSelected(int arg0) {
		// Swiping moves current, so later share and collect taps act on the visible question.
		current = arg0;
		tvRa.setText(String.valueOf(current+1));
		//按收藏状态设置收藏按钮
		if(!list.get(current).isIs_collection()){
			btnColection.setText("收藏本题");
			btnColection.setTextColor(Color.BLACK);
			btnColection.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.u_dt_tab_icon04),null,null);
		}else{
			btnColection.setText("取消收藏");
			btnColection.setTextColor(getResources().getColor(R.color.theme_blue));
			btnColection.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.u_dt_tab_icon04_on),null,null);
		}
	}
	
	@OnClick(R.id.btn_back)
	public void btnBackOnclick(View v){
		finish();
	}
	
	@OnClick(R.id.btn_share)
	public void btnShareOnclick(View v){
		share = ShareUtils.getInstance();
		share.configPlatforms(OnlinePracticeActivity.this);
		//分享内容
		TKMX item = current < list.size() ? list.get(current) : null;
		if(item!=null){
			String result = item.getTmnr()+"<br/>"+
					item.getXx()+"<br/>正确答案："+item.getDa()+"  "+item.getJx();
			// Every "<br/>", including any inside the question text itself, becomes a Chinese
			// comma, so a question "Q" with options "A. x" and answer "A" shares as "Q，A.
			// x，正确答案：A" followed by the explanation.
			result = result.replaceAll("<br/>", "，");
			result+="【微信公众号】【DEMOAPP】【示例应用】";
			share.showShare(OnlinePracticeActivity.this, result);
		}
	}
	
	@OnClick(R.id.btn_datika)
	public void btnDatikaOnclick(View v){
		// The isShowing guard stops a second tap from showing the popup twice. The counter is
		// refreshed first because swiping may have moved current since the popup was last opened.
		if(!pop.isShowing()){
				tvCurrent.setText(String.valueOf(current+1)+"/"+list.size());
				pop.showAtLocation(btnDatika, Gravity.BOTTOM | Gravity.LEFT, 0, btnDatika.getHeight());
		        	pop.setFocusable(true); 
		}
	}
	
	@SuppressLint("InflateParams") @SuppressWarnings("deprecation")
	private void initPopUp(){
		// The popup and its grid are built only once per activity instance.
		if(pop == null){
			LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View v = lay.inflate(R.layout.datika, null);
			pop = new PopupWindow(v, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			// Full-screen overlay with a translucent dark backdrop.
			pop.setBackgroundDrawable(new ColorDrawable(0x55000000));
			pop.setFocusable(true);
			pop.setTouchable(true);
			pop.setOutsideTouchable(true);
			pop.update();
			
			View btnClose = v.findViewById(R.id.btn_closed);
			btnClose.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(pop!=null&&pop.isShowing())
						pop.dismiss();
				}
			});
			GridView gv = (GridView) v.findViewById(R.id.gv_content);
			gv.setAdapter(new DatikaAdapter(list, this));
			gv.setOnItemClickListener(new OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// setCurrentItem raises onPageSelected when the page actually changes, which
					// also updates the collect button. Picking the page already shown raises no
					// event, but the button already matches it.
					current = position;
					tvRa.setText(String.valueOf(current+1));
					viewPager.setCurrentItem(current);
					tvCurrent.setText(String.valueOf(current+1)+"/"+list.size());
					if(pop!=null&&pop.isShowing())
						pop.dismiss();
				}
			});
			
			// tvCurrent is assigned before any grid click or answer-sheet tap can read it.
			tvCurrent  = (TextView) v.findViewById(R.id.tv_current);
			tvCurrent.setText(String.valueOf(current+1)+"/"+list.size());
			gv.setFocusable(true);  
		}
	}
	
	@OnClick(R.id.btn_collect)
	public void btnCollectOnclick(View v){
		// Nothing happens when there are no questions or no user is logged in.
		if(list.size()<1||UserUtil.getUserObj(this) == null){
			return;
		}
		TKMX item = list.get(current);
		
		// Flipping the flag on the item itself keeps the button correct when the user swipes away
		// and back, since onPageSelected reads it.
		if(item.isIs_collection()){
			// Removal needs a Collection tied to the logged-in user's uuid, whereas adding passes
			// the TKMX directly.
			Collection obj = new Collection(item);
			obj.setUid(UserUtil.getUserObj(this)!=null?UserUtil.getUserObj(this).getUuid():"");//放入当前登陆用户
			Collection.delectCollection(this,obj);
			item.setIs_collection(false);
			btnColection.setText("收藏本题");
			btnColection.setTextColor(Color.BLACK);
			btnColection.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.u_dt_tab_icon04),null,null);
		}else{
			Collection.addCollection(this,item);
			item.setIs_collection(true);
			btnColection.setText("取消收藏");
			btnColection.setTextColor(getResources().getColor(R.color.theme_blue));
			btnColection.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.u_dt_tab_icon04_on),null,null);
		}
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Umeng analytics session tracking; these calls stay paired with the activity's own
	    // onResume and onPause.
	    MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	
}
