/*
 * Builds and drives a left sliding menu on a FragmentActivity. createSlidingMenu must run first,
 * because every other method looks up its views through slidingMenu. initViews sets up a two-page
 * ViewPager and the header click targets. Page 0 lists first-level entries, and page 1 lists the
 * second-level items stored in MenuActivity.mapDatas under the static currentMenuId. Tapping a
 * first-level entry switches page 1 to that entry's items. onOk writes the checked items back to
 * the matching FirstMenuItem and to the "Uxue" preferences, then returns to page 0. To change the
 * avatar, the user picks an image; handleImageResult scales, saves and shows it, and
 * uploadHeadImage posts the file.
 */
package com.norviria.plugin.avatar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.norviria.adapter.FragmentPageAdapter;
import com.norviria.adapter.MenuAdapter;
import com.norviria.adapter.MenuAdapter2;
import com.norviria.base.App;
import com.norviria.fragment.MenuListFragment;
import com.norviria.fragment.SecondMenuFragment;
import com.norviria.model.FirstMenuItem;
import com.norviria.model.SecondMenuItem;
import com.norviria.model.User;
import com.norviria.plugin.roundimage.RoundImageView;
import com.norviria.ui.BillboardActivity;
import com.norviria.ui.MenuActivity;
import com.norviria.ui.OnlineLoginActivity;
import com.norviria.ui.R;
import com.norviria.ui.SearchActivity;
import com.norviria.ui.SettingActivity;
import com.norviria.ui.SuggestionActivity;
import com.norviria.ui.UserInfoActivity;
import com.norviria.utils.CommonUtils;
import com.norviria.utils.Constants;
import com.norviria.utils.ImageTools;
import com.norviria.utils.UserUtil;
import com.norviria.view.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SlidingMenuController implements View.OnClickListener,
		SecondMenuFragment.OkCallback {
	private static int pageIndex = 0;

	/**
	 * Id of the first-level entry whose items page 1 shows. It starts at 1 and is static, so every
	 * controller shares it. It is both the key into MenuActivity.mapDatas and the id that onOk
	 * matches against FirstMenuItem.
	 */
	public static Long currentMenuId = 1l;

	private final FragmentActivity activity;

	private LinearLayout searchLayout;

	private LinearLayout rankLayout;

	private LinearLayout suggestionLayout;

	private TextView settingText;
	private TextView updateText;

	private TextView nameText;

	private RoundImageView userPic;

	private TextView gradeText;

	private LinearLayout topLayout;

	private ViewPager viewPager;

	/**
	 * Set by createSlidingMenu. Every findViewById in this class goes through it, so initViews and
	 * refreshLoginState fail if they run before it is set.
	 */
	SlidingMenu slidingMenu;

	static Context context;

	private MenuAdapter menuDataSource;

	private MenuAdapter2 secondMenuAdapter;

	private FragmentPageAdapter pagerAdapter;

	private DisplayImageOptions displayOptions;

	private MenuListFragment firstFragment;

	private SecondMenuFragment secondFragment;

	public SlidingMenuController(FragmentActivity activity) {
		this.activity = activity;
	}

	// 创建侧滑菜单
	public SlidingMenu createSlidingMenu() {
		slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMode(SlidingMenu.LEFT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setFadeDegree(0.35f);
		// SLIDING_CONTENT attaches the menu beside the activity's content. setMenu then inflates
		// the menu layout, whose views initViews looks up.
		slidingMenu.attachToActivity(activity, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setMenu(R.layout.sliding_menu);
		// 初始化头像显示设置
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_empty).showImageOnFail(R.drawable.ic_error).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).displayer(new RoundedBitmapDisplayer(20)).build();
		// 初始化组件
		initViews();
		return slidingMenu;
	}

	// 初始化组件
	private void initViews() {
		// The second-level adapter starts with the items for currentMenuId. Because that field is
		// static, it may still hold the entry chosen through an earlier controller.
		menuDataSource = new MenuAdapter(activity);
		// 初始化第二栏
		secondMenuAdapter = new MenuAdapter2(MenuActivity.mapDatas.get(currentMenuId), activity);
		// 初始化viewpage
		List<Fragment> list = new ArrayList<Fragment>();
		// Fragments are added in this order, so page 0 is the first-level list and page 1 the
		// second-level list. FirstMenuClickListener and onOk switch pages by these indexes.
		firstFragment = new MenuListFragment(menuDataSource, new FirstMenuClickListener());
		list.add(firstFragment);
		secondFragment = new SecondMenuFragment(secondMenuAdapter,
				new SecondMenuLogListener(),this);
		list.add(secondFragment);
		pagerAdapter = new FragmentPageAdapter(
				activity.getSupportFragmentManager(), list);
		viewPager = (ViewPager) slidingMenu.findViewById(R.id.vp_menus);
		viewPager.setAdapter(pagerAdapter);
		topLayout = (LinearLayout) slidingMenu.findViewById(R.id.ll_top);// 基本信息块
		topLayout.setOnClickListener(this);// 基本信息块事件
		// refreshLoginState finds its own views, so it can run before the nameText and gradeText
		// fields below are assigned.
		refreshLoginState();//刷新用户的登录状态
		rankLayout = (LinearLayout) slidingMenu.findViewById(R.id.ll_paixingban);// 排行榜

		rankLayout.setOnClickListener(this);
		searchLayout = (LinearLayout) slidingMenu.findViewById(R.id.ll_search);// 搜索
		searchLayout.setOnClickListener(this);
		suggestionLayout = (LinearLayout) slidingMenu
				.findViewById(R.id.ll_suggestion);// 建议
		suggestionLayout.setOnClickListener(this);
		settingText = (TextView) slidingMenu.findViewById(R.id.tv_setting);
		settingText.setOnClickListener(this);// 设置
		updateText = (TextView) slidingMenu.findViewById(R.id.tv_update);// 检测版本
		updateText.setOnClickListener(this);
		nameText = (TextView) slidingMenu.findViewById(R.id.tv_name);// 用户名称
		gradeText = (TextView) slidingMenu.findViewById(R.id.tv_grade);// 用户等级

	}

	// 刷新用户登录状态
	public void refreshLoginState() {
		//判断用户是否已经登录
		if (!UserUtil.checkUserLogin(activity)) {
			//若没有登录，则显示“立即登录”
			LinearLayout loginTopLayout = (LinearLayout) slidingMenu
					.findViewById(R.id.ll_login);// 登录提示块
			// Logged out: the login prompt block is shown and the user block is hidden.
			LinearLayout userTopLayout = (LinearLayout) slidingMenu
					.findViewById(R.id.ll_user);// 用户信息块
			loginTopLayout.setVisibility(View.VISIBLE);
			userTopLayout.setVisibility(View.GONE);
		} else {
			//否则，显示用户信息
			LinearLayout loginTopLayout = (LinearLayout) slidingMenu
					.findViewById(R.id.ll_login);// 登录提示块
			LinearLayout userTopLayout = (LinearLayout) slidingMenu
					.findViewById(R.id.ll_user);// 用户信息块
			loginTopLayout.setVisibility(View.GONE);
			userTopLayout.setVisibility(View.VISIBLE);
			//找到显示用户名称的view
			TextView nameText = (TextView) slidingMenu
					.findViewById(R.id.tv_name);
			//找到显示用户等级的view
			TextView gradeText = (TextView) slidingMenu
					.findViewById(R.id.tv_grade);
			//找到显示用户头像的view
			userPic = (RoundImageView) slidingMenu.findViewById(R.id.user_pic);
			// The userPic field and its click handler are set only in this logged-in branch. Until
			// a logged-in state has been shown, userPic stays null.
			userPic.setOnClickListener(this);
			//取得本地存储的用户对象
			User user = UserUtil.getUserObj(activity);
			// These defaults stay in place when no user is stored: empty name and nickname, grade
			// 0 and no picture URL.
			String userName = "";//用户名称
			String nickName = "";//用户昵称
			int grade = 0;//头衔等级
			String userPicUrl ="";
			if (user != null) {
				nickName = user.getNicheng();//取得本地存储的用户昵称
				userName = user.getUsername();//取得本地存储的用户名
				// A null title level counts as 0.
				grade = user.getTouxian()==null?0:user.getTouxian();//取得用户头衔
				userPicUrl = user.getTouxiang();//取得用户头像
			}
			String[] grades = activity.getResources().getStringArray(
					R.array.touxian);//取得等级数组
			// grade indexes R.array.touxian directly, so it must lie between 0 and the array
			// length minus 1. For example, grade 0 shows the first title in the array.
			String gradeStr = grades[grade];//取得等级字符串
			//设置头像图片
			if (userPicUrl != null && !"".equals(userPicUrl)) {
				ImageLoader.getInstance()
				.displayImage(activity.getResources().getString(R.string.baseurl) + userPicUrl,
						userPic, Constants.options);//显示图片
			}
			// The nickname wins unless it is the empty string. For example, nickname "" and
			// username "abc" shows "abc".
			nameText.setText("".equals(nickName) ? userName : nickName);//根据不同情况显示不同字符串
			gradeText.setText("".equals(gradeStr) ? "" : gradeStr);
		}
	}

	// Button 事件
	@Override
	public void onClick(View view) {
		// The request codes passed here come back to the activity's result handling: 1 for login,
		// 2 for the avatar pick, 3 for settings and 5 for user info.
		switch (view.getId()) {
		case R.id.ll_top:// 已登陆
			// This case judges login by a non-empty "User_info" string in the "Uxue" preferences,
			// while the user_pic case asks UserUtil.checkUserLogin.
			String userInfo = activity.getSharedPreferences("Uxue", Context.MODE_PRIVATE).getString("User_info", "");
			if(!"".equals(userInfo)){
				Intent intent = new Intent(activity, UserInfoActivity.class);
				activity.startActivityForResult(intent,5);//进入用户信息界面
			}else{
				Intent intent = new Intent(activity, OnlineLoginActivity.class);//进入登录界面
				activity.startActivityForResult(intent, 1);
			}
			
			break;
		case R.id.user_pic:// 更改头像
			if(UserUtil.checkUserLogin(activity)){
				// ACTION_PICK on external images returns a content URI in the result.
				// handleImageResult resolves that URI to a file path through its DATA column.
				Intent avatarIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				activity.startActivityForResult(avatarIntent, 2);//进入更换头像界面
			}else{
				Intent loginIntent = new Intent(activity, OnlineLoginActivity.class);//进入登录界面
				activity.startActivityForResult(loginIntent, 1);
			}
			
			break;
		case R.id.ll_paixingban://排行榜
			activity.startActivity(new Intent(activity, BillboardActivity.class));
			break;
		case R.id.ll_search://搜索
			activity.startActivity(new Intent(activity, SearchActivity.class));
			break;
		case R.id.ll_suggestion://建议
			activity.startActivity(new Intent(activity, SuggestionActivity.class));
			break;
		case R.id.tv_setting://设置
			activity.startActivityForResult(
					new Intent(activity, SettingActivity.class), 3);
			break;
		case R.id.tv_update://检查版本
			// 获取版本
			CommonUtils.checkUpdate(activity,true);
			break;
		}
	}

	/**
	 * Only the first successful load of each URI fades in (over 500 ms). The list is static, so this
	 * holds across all listeners. A null bitmap records nothing, so a later load still counts as
	 * first.
	 */
	public static class FadeInImageListener extends SimpleImageLoadingListener {
		/**
		 * Entries are added once per distinct URI that is displayed and are never removed.
		 * contains is a linear scan of the list.
		 */
		static final List<String> displayedUris = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedBitmap) {
			if (loadedBitmap != null) {
				// The view must be an ImageView, or this cast throws.
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedUris.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedUris.add(imageUri);
				}
			}
		}

	}

	/** 侧滑栏的第一栏点击事件 */
	public class FirstMenuClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The key is the row id the list reports, not the position. For example, tapping the
			// entry with id 3 loads mapDatas.get(3L) into page 1.
			currentMenuId = id;
			Log.d("currentID", String.valueOf(currentMenuId));
			secondMenuAdapter = new MenuAdapter2(
					MenuActivity.mapDatas.get(currentMenuId), activity.getApplicationContext());
			secondFragment.setAdapter(secondMenuAdapter);
			// Moves to page 1 so the newly loaded second-level items are visible.
			viewPager.setCurrentItem(1);
		}
	}

	/** 侧滑栏的第二栏点击事件 */
	public class SecondMenuLogListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Second-level taps are only logged. Choices take effect when onOk runs.
			Log.d("-->", view + "" + position + "-" + id);
		}
	}

	/**
	 * requestCode and resultCode are not checked, and null data is ignored. Otherwise the query
	 * must return a row holding the file path; a picture with no readable file there changes
	 * nothing.
	 */
	public void handleImageResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			// 查询所选图片的文件路径
			Cursor cursor = activity.getContentResolver().query(uri, proj, null, null, null);
			// The path is read from the first row of the query result.
			cursor.moveToFirst();
			String path = cursor.getString(cursor.getColumnIndex(proj[0]));
			cursor.close();
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap == null) {
				return;
			}
			// ImageTools.zoomBitmap receives a target size of 100 by 100. The result is both saved
			// and shown.
			Bitmap zoomedBitmap = ImageTools.zoomBitmap(bitmap, 100, 100);
			String SDPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
			// The current time in milliseconds becomes the file name, so each pick gets a new
			// name.
			String fileName = String.valueOf(System.currentTimeMillis());
			ImageTools.savePhotoToSDCard(zoomedBitmap, SDPath, fileName);
			// The full-size decode is recycled once the scaled copy has been saved.
			bitmap.recycle();
			userPic.setImageBitmap(zoomedBitmap);// 显示到UI上
			// The upload path is built as directory + separator + name + ".jpeg". It must match
			// the name savePhotoToSDCard gives the file, or the upload points at a file that does
			// not exist.
			String filePath = SDPath + File.separator + fileName + ".jpeg";
			uploadHeadImage(activity,filePath);
		}

	}

	/**
	 * Requests a square 1:1 crop at 150 by 150 pixels, with the bitmap returned in the result
	 * extras ("return-data"). It uses request code 2, the same code as the gallery pick.
	 */
	public void startCrop(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);

		activity.startActivityForResult(intent, 2);
	}

	/**
	 * Collects the checked items of the current entry into two comma-terminated strings. For
	 * example, checked A (id 4) and B (id 7) give "A,B," and "4,7,". Commas then become spaces, so
	 * the shown text is "A B ".
	 */
	@Override
	public void onOk() {
		// 获取选中的数据
		List<SecondMenuItem> datas = MenuActivity.mapDatas.get(currentMenuId);
		StringBuffer buffer = new StringBuffer("");
		StringBuffer buffer2 = new StringBuffer("");
		for (SecondMenuItem item : datas) {
			if (item.isCheck()) {
				buffer.append(item.getName()).append(",");
				buffer2.append(item.getId()).append(",");
			}

		}
		String textcontent = buffer.toString().replace(",", " ");
		Log.d("textcontent", textcontent);
		// Only the first FirstMenuItem whose id matches currentMenuId is updated. Its values are
		// stored under "IDS_<id>" and "Content_<id>".
		for (FirstMenuItem item : MenuActivity.firstDatas) {
			if (item.getId() == currentMenuId) {
				item.setContent(textcontent);
				SharedPreferences.Editor editor = activity.getSharedPreferences("Uxue", Context.MODE_PRIVATE).edit();
				editor.putString("IDS_"+item.getId(), buffer2.toString());
				editor.putString("Content_"+item.getId(), textcontent);
				// commit writes the preferences synchronously before returning.
				editor.commit();
				break;
			}
		}
		// The first-level adapter is rebuilt and set on the first fragment so the page shows the
		// new content. The pager then goes back to page 0.
		menuDataSource = new MenuAdapter(activity);
		firstFragment.setAdapter(menuDataSource);
		viewPager.setCurrentItem(0);
	}

	// 上传用户头像
	public static void uploadHeadImage(Context context, String filePath) {
		// A stored user must exist, because getUuid is called on the result directly.
		String uuid = UserUtil.getUserObj(context).getUuid();
		HttpUtils http = App.getHttpUtils();		
		String url = context.getResources().getString(R.string.baseurl)+"uploadHeadImg";
		RequestParams params = new RequestParams();
		params.addBodyParameter("webUser.uuid", uuid);
		params.addBodyParameter("headImg", new File(filePath));
		// The loading dialog opens before sending. UploadCallback dismisses it on success and on
		// failure.
		Dialog dialog = LoadingDialog.createLoadingDialog(context,  "上传中...");
		dialog.show();
		Log.d("-->", url+"?"+filePath);
		// Posts a multipart body with "webUser.uuid" and the file as "headImg" to baseurl +
		// "uploadHeadImg".
		http.send(HttpRequest.HttpMethod.POST, url, params, new UploadCallback(dialog, context));

	}

}
