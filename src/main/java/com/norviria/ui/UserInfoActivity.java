/*
 * Profile screen that shows the stored User and lets it be edited and saved. It starts read-only;
 * the right header button switches to edit mode, and pressing it again copies the fields back into
 * the User, posts it as JSON to updateWebUser and, on a true "result", saves it locally and
 * returns to read-only. Sex and birth date are not typed: sex comes from a two-item list dialog
 * and the date from a DatePickerDialog, both opened only while editing.
 */
package com.norviria.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.umeng.analytics.MobclickAgent;
import com.norviria.model.UXRequestCallBack;
import com.norviria.model.User;
import com.norviria.plugin.roundimage.RoundImageView;
import com.norviria.utils.ActivityKiller;
import com.norviria.utils.Constants;
import com.norviria.utils.HttpRequestUtil;
import com.norviria.utils.MenuSelectUtil;
import com.norviria.utils.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends Activity implements View.OnClickListener{
	@ViewInject(R.id.btn_back)
	private Button btnBack;
	@ViewInject(R.id.tv_title)
	private TextView title;
	@ViewInject(R.id.iv_image)
	private RoundImageView image;
	@ViewInject(R.id.tv_nick)
	private EditText nick_name;
	@ViewInject(R.id.tv_sex)
	TextView sex;
	@ViewInject(R.id.tv_age)
    TextView age;
	@ViewInject(R.id.tv_xm)
	private EditText xm;
	@ViewInject(R.id.tv_company)
	private EditText company;
	@ViewInject(R.id.btn_right)
	Button btnSearch;
	/**
	 * Working copy loaded in onCreate; the date picker writes the birth date into it at once, the
	 * other fields only on save.
	 */
	User user;
	private DatePickerDialog datePicker;
	/**
	 * Edit-mode flag; setEditabled applies it to the views, and the sex and age click handlers
	 * check it.
	 */
	boolean isEditable=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		ViewUtils.inject(this);
		
		btnSearch.setText("修改");
		btnSearch.setCompoundDrawables(null, null, null, null);
		title.setText(R.string.myinfo, null);

		// 取出用户信息
		user = UserUtil.getUserObj(this);
		// user is dereferenced without a check, so getUserObj must return a User here.
		nick_name.setText(user.getNicheng() != null ? user.getNicheng() : "");
		// Only 1 maps to "女"; null or any other value shows "男", e.g. 2 displays as "男".
		int s = user.getXingbie() != null ? (user.getXingbie() == 1 ? 1 : 0): 0;
		sex.setText(s !=0 ? "女" : "男");
		// TYPE_NULL keeps the keyboard from appearing, so the date is set only through the picker.
		age.setInputType(InputType.TYPE_NULL);
		age.setText(user.getChushengnianyue() != null ? user.getChushengnianyue() : "");
		company.setText(user.getDanwei() != null ? user.getDanwei() : "");
		xm.setText(user.getXm() != null ? user.getXm() : "");
		
		// 取头像填入
		String imagePath = user.getTouxiang();
		if (imagePath != null && !"".equals(imagePath)) {
			ImageLoader.getInstance().displayImage(getResources().getString(R.string.baseurl)+ imagePath, image,
					Constants.options);
		}
		setDatePicker();
		// isEditable is still false at this point, so the fields always start locked.
		if(!isEditable){
			setEditabled();
		}
		ActivityKiller.getInstance().addActivity(this);
	}
	
	private void setDatePicker(){
		datePicker=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				// monthOfYear is zero-based, so one is added for display; the same string is
				// stored in the User.
				String date = year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日";
				age.setText(date);
				user.setChushengnianyue(date);
			}
		},2000,7, 20);
	}
	
	
	@OnClick(R.id.btn_back)
	public void btnBackOnclick(View v) {
		finish();
	}

	/**
	 * sex and age only lose focusability while the text inputs are disabled outright; changes to
	 * sex and age are gated by isEditable in their click handlers instead.
	 */
	final void setEditabled(){
		sex.setFocusable(isEditable);
		age.setFocusable(isEditable);
		company.setEnabled(isEditable);
		xm.setEnabled(isEditable);
		nick_name.setEnabled(isEditable);
	}
	
	@OnClick(R.id.btn_right)
	public void btnSaveOnclick(View v) {
		if(!isEditable){//进入编辑状态
			isEditable=true;
			btnSearch.setText("保存");
			setEditabled();
		}else{
			// Reverse of the display mapping: "女" saves as 1, anything else as 0.
			user.setXingbie(("女".equals(sex.getText().toString()))?1:0);
			user.setDanwei(company.getText().toString());
			user.setXm(xm.getText().toString());
			user.setNicheng(nick_name.getText().toString());
			Gson gson=new Gson();
			String jsonStr = gson.toJson(user);
			
			RequestParams params = new RequestParams("UTF-8");
			Log.d("-->", jsonStr);
			params.addBodyParameter("jsonConditionStr", jsonStr);
			// If "result" is false or unreadable (a JSONException leaves isRsBoo false), nothing
			// changes and the screen stays in edit mode for another try.
			HttpRequestUtil.request(UserInfoActivity.this, "updateWebUser", params, true, new UXRequestCallBack() {
				@Override
	            public void callback(JSONObject root) {
					boolean isRsBoo=false;
					try {
						isRsBoo = root.getBoolean("result");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (isRsBoo) {
						// Only a confirmed update is written to local storage and reported to the
						// caller with RESULT_OK and the "FromUserInfo" message.
						UserUtil.saveUserInfo(UserInfoActivity.this, user);
						Intent intent = new Intent(UserInfoActivity.this, MenuActivity.class);
						intent.putExtra("FromUserInfo", "修改成功");
						setResult(RESULT_OK, intent);
						isEditable =false;
						btnSearch.setText("修改");
						setEditabled();
					}
				}
			});
		}
	}
	
	@OnClick(R.id.iv_image)
	public void imageOnclick(View v) {
	}
	
	@OnClick(R.id.tv_age)
	public void ageOnclick(View v) {
		if(isEditable){
			datePicker.show();
		}
	}
	
	@OnClick(R.id.tv_sex)
	public void sexOnclick(View v) {
		if(isEditable){
		Map<String, String> itemp = new HashMap<String, String>();  
        itemp.put("title", "男");  
        Map<String, String> itemp1 = new HashMap<String, String>();  
        itemp1.put("title", "女");  
        List<Map<String, String>> items = new ArrayList<Map<String, String>>();
        items.add(itemp);
        items.add(itemp1);
        
        MenuSelectUtil.showListTextDialog(this, items, new UXRequestCallBack() {
			@Override
	        public void callback(JSONObject root) {
				int index = 0;
				try {
					// A reply without "index" keeps 0 and shows "男"; any nonzero index shows "女",
					// matching the order the list was built in.
					if (!root.isNull("index")) {
						index = root.getInt("index");
					}
					//用户信息赋值
					sex.setText(index == 0 ? "男" : "女");
				} catch (JSONException e) {
					e.printStackTrace();
				}
	        }
        });
		}
	}

	@Override
	public void onClick(View v) {
		// Same rule as ageOnclick: the picker opens only for the age view and only in edit mode.
		if(v == age && isEditable){
			datePicker.show();
		}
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
}
