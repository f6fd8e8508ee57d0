/*
 * MenuActivity is the main menu screen. On creation it builds the shared menu data from
 * preferences and enum constants, and binds its views through annotation injection and a sliding
 * side menu. It also fetches an ad list to drive an auto-playing image banner, falling back to
 * stored ads or bundled posters when the response reports no network. Click handlers open other
 * screens, several of them first checking login and sending the user to the login screen with
 * request code LOGIN, after which onActivityResult asks the sliding menu controller to refresh.
 * Quiz entries go through confirmGetin, which reads result and ti_num from a JSON callback before
 * choosing where to go.
 */
package com.norviria.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.allthelucky.common.view.AutoPlayManager;
import com.allthelucky.common.view.ImageIndicatorView;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.norviria.dao.AdDao;
import com.norviria.model.FirstMenuItem;
import com.norviria.model.SecondMenuItem;
import com.norviria.model.TAd;
import com.norviria.model.UXRequestCallBack;
import com.norviria.plugin.avatar.SlidingMenuController;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.AppShortCutUtil;
import com.norviria.utils.CommonUtils;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.MenuSelectUtil;
import com.norviria.utils.ToastUtils;
import com.norviria.utils.UserUtil;
import com.norviria.view.SetQuestionsDealog;
import com.norviria.vo.SBS;
import com.norviria.vo.VeidooFirst;
import com.norviria.vo.WLZS;
import com.norviria.vo.ZSD;
import com.norviria.vo.ZY;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MenuActivity extends FragmentActivity {
	private static final String TAG = "MenuActivity";
	
	private PushAgent mPushAgent;
	@ViewInject(R.id.iv_menu)
	private Button ivMenu;
	@ViewInject(R.id.iv_photo)
	private Button btnSearch;
	@ViewInject(R.id.sv_menu)
	private ScrollView svMenu;
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; they must
	 * stay distinct, since the switch there tells the results apart by value alone.
	 */
	public static final int LOGIN=1;
	public static final int SETTING=3;
	
	public static final int ZOOM_IMAGE=4;
	
	public static final int CHANGEUSERINFO=5;
	
	//头像处理插件
	private SlidingMenuController slidingMenu;
	public static final int SETIMAGE=2;
	
	/**
	 * Filled by initHasMapDatas with group keys 1 to 4 mapped to their second-level items; being
	 * public static, it is replaced whenever onCreate runs and is shared by every reader of the
	 * class.
	 */
	public static Map<Long,List<SecondMenuItem>> mapDatas;
	/**
	 * One FirstMenuItem per VeidooFirst constant, in enum order, rebuilt by initFirstDatas on each
	 * onCreate.
	 */
	public static List<FirstMenuItem> firstDatas;
	
	/**
	 * Opened in onCreate before the two init methods, which read the Content_<id> and IDS_<num>
	 * keys from it; calling them earlier would fail on a null reference.
	 */
	private SharedPreferences sp ; 
	
	@ViewInject(R.id.indicate_view)
	ImageIndicatorView autoImageIndicatorView;
	
	@ViewInject(R.id.btn_billboard)
	Button btnBillboard;
	@ViewInject(R.id.btn_mycollection)
	Button btnMyCollection;
	@ViewInject(R.id.btn_mywrong)
	Button btnMyWrong;
	@ViewInject(R.id.btn_myscore)
	Button btnMyScore;
	
	
	
	@ViewInject(R.id.btn_searchdevice)
	Button btnSearchDevice;
	@ViewInject(R.id.btn_searchpartneraddress)
	Button btnSearchPartnerAddress;
	@ViewInject(R.id.btn_searchservicepartner)
	Button btnSearchServicePartner;
	@ViewInject(R.id.btn_searchthreecompany)
	Button btnSearchThreeCompany;
	
	
	
	
	/**
	 * Built by initImageOption, which onCreate calls before initPlayer so the options exist when
	 * the ad callback loads banner images from URLs.
	 */
	DisplayImageOptions options;
	
	/**
	 * Replaced by a new instance each time a banner is set up, whether from ad URLs or from the
	 * bundled posters.
	 */
	AutoPlayManager autoBrocastManager;
	
	/**
	 * Sliding menu created by the controller; it is toggled by the menu button and by refused quiz
	 * entries, and closed by the back key.
	 */
	SlidingMenu mslidingMenu ;
	@ViewInject(R.id.tv_ilkestudy)
	TextView tvILikeStudy;
	
	@ViewInject(R.id.tv_minecheck)
	TextView tvMineCheck;
	
	@ViewInject(R.id.tv_meetamong)
	TextView tvMeetAmong;
	@ViewInject(R.id.tv_grouptest)
	TextView tvGroupTest;
	@ViewInject(R.id.tv_mytest)
	TextView tvMyTest;
	
	@ViewInject(R.id.tv_video)
	TextView tv_video;
	
	
	
	/**
	 * Created lazily on the first group-test entry and then reused for every later one.
	 */
	SetQuestionsDealog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.maincontent);
		sp = this.getSharedPreferences("Uxue", MODE_PRIVATE); 
		initFirstDatas();
		
		initHasMapDatas();
		
		// Binds the @ViewInject fields and @OnClick handlers; this must happen before
		// initScrollViewTop and initPlayer, which use the injected scroll view and indicator view.
		ViewUtils.inject(this);
		ivMenu = (Button) findViewById(R.id.iv_menu);
		// The controller is built around this activity, and onActivityResult hands login, avatar
		// and crop results to it.
		slidingMenu = new SlidingMenuController(this);
		mslidingMenu = slidingMenu.createSlidingMenu();
		
		initImageOption();
		
		//初始化菜单滚动
		initScrollViewTop();
		
		//初始化滚动图片
		initPlayer();
		
		//判断是否首次启动程序，如果是则进入引导页面
		isWelcome();
		CommonUtils.checkUpdate(this, false);
		//加入到Activity管理对象
		ActivityKiller.getInstance().addActivity(this);
	}
	
	private void addBadge(){
		AppShortCutUtil.addNumShortCut(this, getClass(), true, "96", true);
	}
	
	/**
	 * Starts WelcomeActivity on top when UserUtil reports a first launch; this activity is still
	 * created beneath it.
	 */
	private void isWelcome(){
		//判断是否首次启动程序，如果是则进入引导页面
		boolean isWelcome = UserUtil.isWelcome(getApplicationContext());
		if(isWelcome){
			startActivity(new Intent(this,WelcomeActivity.class));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// LOGIN, CHANGEUSERINFO and SETTING only refresh the login state, whatever the result
		// code. SETIMAGE passes all three values to the controller, and ZOOM_IMAGE crops only when
		// an intent came back, because data.getData() would throw on null.
		switch (requestCode) {
		//登录成功后设置登陆状态
		case LOGIN:
			slidingMenu.refreshLoginState();
			break;
		case SETIMAGE:
			slidingMenu.handleImageResult(requestCode, resultCode, data);
			break;
		case CHANGEUSERINFO:
			slidingMenu.refreshLoginState();
			break;
		case SETTING:
			slidingMenu.refreshLoginState();
			break;
		case ZOOM_IMAGE:
			if (data != null) {
				slidingMenu.startCrop(data.getData());
			}
			
			break;
		
		}
		// Super runs for every request code, which lets FragmentActivity forward results to its
		// fragments.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@OnClick(value={R.id.iv_menu})
	public  void iMenuOnclick(View v){
		mslidingMenu.toggle();
	}
	
	
	/**
	 * Practice needs no login and goes straight to confirmGetin, unlike the group test below.
	 */
	@OnClick(value={R.id.tv_ilkestudy})
	public  void practiceOnclick(View v){
		confirmGetin(R.id.tv_ilkestudy);
		
	}
	
	/**
	 * Checks login here and again inside confirmGetin through UserUtil.getUserObj; both paths lead
	 * to the login screen with request code LOGIN, so the side menu refreshes afterwards.
	 */
	@OnClick(value={R.id.tv_grouptest})
	public  void zjksOnclick(View v){
		if(UserUtil.checkUserLogin(this)){
			confirmGetin(R.id.tv_grouptest);
		}else{
			Intent intent = new Intent(this,OnlineLoginActivity.class);
			startActivityForResult(intent, LOGIN);
		}
	}
	
	
	@OnClick(value={R.id.tv_minecheck})
	public  void testOnclick(View v){
		confirmGetin(R.id.tv_minecheck);
		
	}
	
	@OnClick(value={R.id.tv_mytest})
	public  void myExamOnclick(View v){
		if(UserUtil.checkUserLogin(this)){
			Intent intent = new Intent(this,OnlineMyExamActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this,OnlineLoginActivity.class);
			startActivityForResult(intent, LOGIN);
		}
		
	}
	
	
	@OnClick(value={R.id.tv_meetamong})
	public  void meetOnclick(View v){
		if(UserUtil.checkUserLogin(this)){
			Intent intent = new Intent(this,OnlineChooseActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this,OnlineLoginActivity.class);
			startActivityForResult(intent, LOGIN);
		}
		
		
	}
	@OnClick(value={R.id.btn_mywrong})
	public  void myWrongOnclick(View v){
		Intent intent = new Intent(this,MyWrongActivity.class);
		startActivity(intent);
	}
	@OnClick(value={R.id.btn_mycollection})
	public  void myCollectionOnclick(View v){
		
		
		Intent intent = new Intent(this,MyCollectionActivity.class);
		startActivity(intent);
		
	}
	
	/**
	 * The button has no injected field; only this handler binds it by id.
	 */
	@OnClick(value={R.id.btn_myexclude})
	public  void myExcludeOnclick(View v){
		startActivity(new Intent(this,MyExcludeActivity.class));
	}
	
	@OnClick(value={R.id.btn_myscore})
	public  void myScoreOnclick(View v){
		if(UserUtil.checkUserLogin(this)){
			Intent intent = new Intent(this,MyScoreActivity.class);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this,OnlineLoginActivity.class);
			startActivityForResult(intent, LOGIN);
		}
		
	}
	
	@OnClick(value={R.id.iv_photo})
	public  void searchOnclick(View v){
		Intent intent = new Intent(this,SearchActivity.class);
		startActivity(intent);
	}
	
	@OnClick(value={R.id.btn_billboard})
	public  void billboardOnclick(View v){
		
		
		Intent intent = new Intent(this,BillboardActivity.class);
		startActivity(intent);
	}
	@OnClick(value={R.id.btn_searchdevice})
	public  void searchDeviceOnclick(View v){
		Intent intent = new Intent(this,SearchDeviceActivity.class);
		startActivity(intent);
	}
	@OnClick(value={R.id.btn_searchpartneraddress})
	public  void searchPartnerAddressOnclick(View v){
		Intent intent = new Intent(this,TenderActivity.class);
		startActivity(intent);
	}
	@OnClick(value={R.id.btn_searchservicepartner})
	public  void searchServicePartnerOnclick(View v){
		Intent intent = new Intent(this,SearchServicePartnerActivity.class);
		startActivity(intent);
	}
	@OnClick(value={R.id.btn_searchthreecompany})
	public  void searchThreeCompanyOnclick(View v){
		Intent intent = new Intent(this,SearchThreeCompanyActivity.class);
		startActivity(intent);
	}
	/**
	 * Opens WebActivity with a fixed address passed under the "url" extra key, the same key the ad
	 * banner uses.
	 */
	@OnClick(value={R.id.tv_video})
	public  void searchVideoEducationOnclick(View v){
		Intent intent = new Intent();
		intent.setClass(this, WebActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", "http://wx.app.example/toPlayer");
		intent.putExtras(bundle);
		startActivity(intent);
	}
	/**
	 * Animates the scroll view to x 0, y 20 pixels.
	 */
	private void initScrollViewTop(){
		//menuscrollview滚动到顶部
		svMenu.smoothScrollTo(0, 20);
	}
	/**
	 * Shared by the fetch callback and the banner click listener; a banner position indexes this
	 * list directly, because the image URL list is built from it in the same order.
	 */
	List<TAd>adlist = new ArrayList<TAd>();
	/**
	 * Requests getAdList with the user's uuid; the callback either parses fresh ads or falls back
	 * to stored ones, and then builds the banner.
	 */
	public void initPlayer(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userid", UserUtil.getUserValue(this, "uuid"));
		HttpRequestUtil.request(this, "getAdList", params, false, new UXRequestCallBack() {
			@Override
			public void callback(JSONObject result) {
				
				
				
				// Cleared first so that a repeated callback does not append to ads from an earlier
				// response.
				adlist.clear();
				
				try {
					if(result.getBoolean("net")){
						JSONObject data = result.getJSONObject("data");
						
						// A missing or null dataList counts as an empty array, so no ads are read
						// and neither the banner nor the store is touched.
						JSONArray jsonArray = data.isNull("dataList")?new JSONArray():data.getJSONArray("dataList");
						
						// Taken once before the loop, so every ad in a batch gets the same date.
						Long date = System.currentTimeMillis();
						for(int i=0,size=jsonArray.length();i<size;i++){
							
							JSONObject adobj = jsonArray.getJSONObject(i);
							
							TAd ad = new TAd();
							// Each missing or null field falls back to 0 or an empty string; for
							// example {"id":7} yields id 7, xtype 0 and an empty url, so tapping
							// that ad does nothing.
							ad.setId(adobj.isNull("id")?0:adobj.getInt("id"));
							ad.setImgUrl(adobj.isNull("imgUrl")?"":adobj.getString("imgUrl"));
							ad.setSortNum(adobj.isNull("sortNum")?0:adobj.getInt("sortNum"));
							ad.setStatus(adobj.isNull("status")?0:adobj.getInt("status"));
							ad.setTitle(adobj.isNull("title")?"":adobj.getString("title"));
							ad.setUrl(adobj.isNull("url")?"":adobj.getString("url"));
							ad.setXtype(adobj.isNull("xtype")?0:adobj.getInt("xtype"));
							ad.setDate(date);
							
							adlist.add(ad);
						}
						
						if(adlist.size()>0){
							List<String> imgUrlList= new ArrayList<String>();
							for(TAd ad :adlist){
								imgUrlList.add(ad.getImgUrl());
							}
							setImageIndicatorView(imgUrlList);
							
							AdDao adDao = new AdDao();
							// Stores the fresh batch so the offline branch below can show it
							// later.
							adDao.saveAllAsync(adlist);
						}
					}else{
						AdDao adDao = new AdDao();
						// When the response is flagged as offline, stored ads are shown; the
						// bundled posters are used only when findRecent returns null.
						List<TAd> findRecent = adDao.findRecent();
						
						if(findRecent!=null){
							adlist.addAll(findRecent);
							List<String> imgUrlList= new ArrayList<String>();
							for(TAd ad :adlist){
								imgUrlList.add(ad.getImgUrl());
							}
							setImageIndicatorView(imgUrlList);
						}else{
							initImageIndicatorView();
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			// Loads the URLs through the global ImageLoader with the shared options, then starts
			// an endless loop that changes slides every 3000 ms, the same interval being passed
			// for both arguments.
			private void setImageIndicatorView(List<String> imgUrlList){
				autoImageIndicatorView.setupLayoutByImageLoader(imgUrlList,options,ImageLoader.getInstance());
				autoImageIndicatorView.show();
				autoBrocastManager= new AutoPlayManager(autoImageIndicatorView);
				autoBrocastManager.setBroadcastEnable(true);
				autoBrocastManager.setBroadCastTimes(-1);//设置广播的次数，-1为无限次
				
				autoBrocastManager.setBroadcastTimeIntevel(3*1000L, 3*1000L);
				autoBrocastManager.loop();
				
				
				autoImageIndicatorView.setOnItemChangeListener(new ImageIndicatorView.OnItemChangeListener(){

					@Override
					public void onPosition(int selectItem, int preSelectItem) {
					
						
					}

				});
				
				// Maps each ad's xtype to an action: 0 opens the ad's url in WebActivity when it
				// is non-empty, 1 to 14 simulate a click on the matching view, and other values do
				// nothing. For example, xtype 4 clicks tvGroupTest, which runs zjksOnclick with
				// its login check.
				autoImageIndicatorView.setOnItemClickListener(new ImageIndicatorView.OnItemClickListener() {
					
					@Override
					public void OnItemClick(View v, int Position) {
						TAd ad =null ;
						
						// Position is used as an index into adlist, which matches the banner order
						// because the URLs were added in list order.
						if(adlist.size()>0){
							ad = adlist.get(Position);
						}
						
						if(ad!=null){
							switch (ad.getXtype()) {
							case 0:
								if(ad.getUrl()!=null&&!"".equals(ad.getUrl())){
									Intent intent = new Intent();
									intent.setClass(MenuActivity.this, WebActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("url", ad.getUrl());
									intent.putExtras(bundle);
									startActivity(intent);
								}
							break;
							case 1:
								tvILikeStudy.performClick();
								break;
								
							case 2:
								tvMineCheck.performClick();
								break;
								
							case 3:
								tvMeetAmong.performClick();
								break;
								
							case 4:
								tvGroupTest.performClick();
								break;
								
							case 5:
								tvMyTest.performClick();
								break;
								
							case 6:
								btnMyWrong.performClick();
								break;
								
							case 7:
								btnMyCollection.performClick();
								break;
								
							case 8:
								btnBillboard.performClick();
								break;
								
								
							case 9:
								btnMyScore.performClick();
								break;
								
							case 10:
								btnSearchDevice.performClick();
								break;
							case 11:
								btnSearchPartnerAddress.performClick();
								break;
							case 12:
								btnSearchThreeCompany.performClick();
								break;
							case 13:
								btnSearchServicePartner.performClick();
								break;
							case 14:
								tv_video.performClick();
								break;
							default:
								break;
							}
						}
					}
				});
				
			}

		});
	}
	
	
	/**
	 * Asks MenuSelectUtil about the entry identified by tag. A true result opens the matching quiz
	 * screen with ti_num, and false toggles the side menu instead; for example {"result":true}
	 * with no ti_num opens the screen with 30 questions.
	 */
	private void confirmGetin(final int tag){
		MenuSelectUtil.showSelected(this, tag, new UXRequestCallBack() {
			
			@Override
			public void callback(JSONObject jsobj) {
				
				boolean b = true ;
				try {
					// If "result" is missing the exception skips both reads, so b stays true and
					// ti_num keeps its previous field value.
					b = jsobj.getBoolean("result");
					// Written to the activity field rather than a local, so that the reused
					// dialog's list click later reads the latest value.
					ti_num = jsobj.isNull("ti_num")?30:jsobj.getInt("ti_num");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if(b){
					switch (tag) {
					case R.id.tv_ilkestudy:
						
						Intent intent = new Intent();
						intent.setClass(MenuActivity.this, OnlinePracticeActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("ti_num", ti_num);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case R.id.tv_minecheck:
						
						intent = new Intent();
						intent.setClass(MenuActivity.this, OnlineTestActivity.class);
						bundle = new Bundle();
						bundle.putInt("ti_num", ti_num);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case R.id.tv_grouptest:
						if(UserUtil.getUserObj(MenuActivity.this)==null){
							Intent intent2 = new Intent(MenuActivity.this,OnlineLoginActivity.class);
							startActivityForResult(intent2, LOGIN);
						}else{
							// The constructor callback fills in the title and the list of times
							// once; because it reads the ti_num field and not a captured copy,
							// reusing the same dialog still passes the current count.
							dialog = dialog==null?new SetQuestionsDealog(MenuActivity.this, R.style.customDialog, R.layout.alerttitlelist, new UXRequestCallBack(){

								@Override
								public void callback(JSONObject object) {
									TextView title = (TextView)dialog.findViewByID(R.id.tv_title);
									title.setText("请选择做题时间");
									
									ListView lv =(ListView)  dialog.findViewByID(R.id.lv_list);
									
									String[] timesarr = getResources().getStringArray(R.array.time_select);
									
									ArrayAdapter<String> adapter = new ArrayAdapter<String>(MenuActivity.this,R.layout.alertlistitem,R.id.tv_item,timesarr);
									
									lv.setAdapter(adapter);
									
									lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
											
											Intent intent = new Intent();
											intent.setClass(MenuActivity.this, OnlineExamActivity.class);
											Bundle bundle = new Bundle();
											// The value is the row index in the time_select array,
											// not a duration; picking the third row sends 2.
											bundle.putInt("time", arg2);
											bundle.putInt("ti_num", ti_num);
											intent.putExtras(bundle);
											startActivity(intent);
											dialog.dismiss();
										}
									});
								}
								
							}):dialog;
							dialog.show();
						}
						
						break;

					default:
						break;
					}
					
				}else{
					mslidingMenu.toggle();
				}
				
				
			}
		});
	}
	
	/**
	 * Fallback banner made of the four bundled posters, with the same endless 3000 ms loop; no
	 * click listener is set here.
	 */
	final void initImageIndicatorView(){
		Integer[] imgArr  = {
				R.drawable.poster1,
				R.drawable.poster2,
				R.drawable.poster3,
				R.drawable.poster4,
		};
		
		autoImageIndicatorView.setupLayoutByDrawable(imgArr);
		autoImageIndicatorView.show();
		autoBrocastManager= new AutoPlayManager(autoImageIndicatorView);
		autoBrocastManager.setBroadcastEnable(true);
		autoBrocastManager.setBroadCastTimes(-1);//设置广播的次数，-1为无限次
		
		autoBrocastManager.setBroadcastTimeIntevel(3*1000L, 3*1000L);
		autoBrocastManager.loop();
	}
	
	
	public void initTools(){
	}
	
    
	/**
	 * Builds one FirstMenuItem per VeidooFirst constant. Content comes from the Content_<id>
	 * preference, empty by default, and the icon is picked by id % 4; for example id 5 gives index
	 * 1, the second icon.
	 */
	public void initFirstDatas(){
		
		
		firstDatas = new ArrayList<FirstMenuItem>();
		
		int[] resIDs = new int[]{
			R.drawable.u_left_icon01,
			R.drawable.u_left_icon02,
			R.drawable.u_left_icon03,
			R.drawable.u_left_icon04
		};
		
		FirstMenuItem mitem = null;
		long id =0;
		for(VeidooFirst item:VeidooFirst.values()){
			mitem = new FirstMenuItem();
			id = item.getKey();
			mitem.setId(id);
			mitem.setContent(sp.getString("Content_"+id, ""));
			mitem.setName(item.getName());
			mitem.setResid(resIDs[(int)(id%4)]);
			
			firstDatas.add(mitem);
		}
		
		
		
	}
	
	
	/**
	 * Builds four groups, keyed 1 to 4, from WLZS, ZY, ZSD and SBS; the LinkedHashMap keeps that
	 * order. sindex runs on across all groups, so resdbid numbers are unique: if WLZS has 3
	 * constants, the first ZY item gets 4.
	 */
	public void initHasMapDatas(){
		
		
		
		mapDatas = new LinkedHashMap<Long, List<SecondMenuItem>>();
		
		List<SecondMenuItem> itemsDatas = null ;
		SecondMenuItem item =  null ;
		int sindex=1;
		
		itemsDatas = new ArrayList<SecondMenuItem>();
		
		for (WLZS wlz:WLZS.values()) {
			item = new SecondMenuItem();
			item.setId(wlz.getId());
			item.setName(wlz.getName());
			item.setResid(R.drawable.ic_empty);
			item.setResdbid(sindex++);
			itemsDatas.add(item);
		}
		// Each group's checked ids are stored under IDS_ followed by the same number used as its
		// map key.
		toSetCheck(sp , 1,itemsDatas);
		mapDatas.put(1l,itemsDatas);
		
		//ZY
		itemsDatas = new ArrayList<SecondMenuItem>();
		
		for (ZY wlz:ZY.values()) {
			item = new SecondMenuItem();
			item.setId(wlz.getId());
			item.setName(wlz.getName());
			item.setResid(R.drawable.ic_empty);
			item.setResdbid(sindex++);
			itemsDatas.add(item);
		}
		toSetCheck(sp , 2,itemsDatas);
		mapDatas.put(2l,itemsDatas);
		
		//ZSD
				
		itemsDatas = new ArrayList<SecondMenuItem>();
		
		for (ZSD wlz:ZSD.values()) {
			item = new SecondMenuItem();
			item.setId(wlz.getId());
			item.setName(wlz.getName());
			item.setResid(R.drawable.ic_empty);
			item.setResdbid(sindex++);
			itemsDatas.add(item);
		}
		toSetCheck(sp , 3,itemsDatas);
		mapDatas.put(3l,itemsDatas);
		
		
		//SBS
		itemsDatas = new ArrayList<SecondMenuItem>();
		
		for (SBS wlz:SBS.values()) {
			item = new SecondMenuItem();
			item.setId(wlz.getId());
			item.setName(wlz.getName());
			item.setResid(R.drawable.ic_empty);
			item.setResdbid(sindex++);
			itemsDatas.add(item);
		}
		toSetCheck(sp , 4,itemsDatas);
		mapDatas.put(4l,itemsDatas);
		
		
	}
	@SuppressLint("UseValueOf")
	private void toSetCheck(SharedPreferences sp ,long num,List<SecondMenuItem> items){
		//数据加载
		String idS = sp.getString("IDS_"+num, "");
		if(!idS.equals("")){
			String[] ids = idS.split(",");
			for(int i=0;i<ids.length;i++){
				
				for(int j=0;j<items.size();j++){
					if(!"".equals(ids[i])&&items.get(j).getId()==(new Long(ids[i])).longValue()){
						items.get(j).setCheck(true);
					}
				}
			}
		}
		
	}
	
	/**
	 * Sets the placeholders for loading, an empty URI and failure, turns on memory and disk
	 * caching, and applies EXIF orientation.
	 */
	private void initImageOption(){
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_stub)
		.showImageForEmptyUri(R.drawable.ic_empty)
		.showImageOnFail(R.drawable.ic_error)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.displayer(new SimpleBitmapDisplayer())
		.build();
	}
	
	/**
	 * Time of the last back press that showed the exit toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long touchTime = 0;
	/**
	 * Default question count, overwritten whenever confirmGetin gets a response.
	 */
	int ti_num = 30;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the side menu if it is open. Otherwise a second press within 1200 ms exits:
		// a toast at t=5000 followed by a press at 5800 (800 ms later) exits, while a press at
		// 6500 (1500 ms later) shows the toast again and resets the timer.
		if(keyCode == KeyEvent.KEYCODE_BACK){
    		if(mslidingMenu.isMenuShowing()){
    			mslidingMenu.showContent();
    		}else{
				if(System.currentTimeMillis() - touchTime > 1200){
					ToastUtils.show(this, "再按一次退出应用");
					touchTime = System.currentTimeMillis();
				}else{
					// Before the process ends, it reports the kill to analytics, calls
					// ActivityKiller's exitKeepingAliveActivity, finishes this activity and calls
					// System.exit(0).
					MobclickAgent.onKillProcess(getApplicationContext());
					ActivityKiller.getInstance().exitKeepingAliveActivity();
					this.finish();
		            System.exit(0);
				}
    		}
            // Both back branches consume the event, so the default back handling never finishes
            // the activity on its own.
            return true;
        }
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the onPause call below for analytics session tracking.
		MobclickAgent.onResume(this);
	}
    @Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
