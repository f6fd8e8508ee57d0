/*
 * Builds the app's modal dialogs and reads saved ID lists. Each show method creates a
 * SetQuestionsDealog from a layout plus a setup callback that looks up views, fills them and wires
 * button or list clicks. The user's choice is reported to the caller's UXRequestCallBack as a
 * JSONObject. One static field per dialog kind holds the latest instance: most methods ignore a
 * call while that kind is showing, and the setup callbacks reach their views through that field.
 * The last two methods parse comma-separated IDs stored in the "Uxue" shared preferences under
 * "IDS_" plus a type number.
 */
package com.norviria.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norviria.adapter.AlertListAdapter;
import com.norviria.adapter.PlayerScoreAdapter;
import com.norviria.adapter.WrongQuestionAdapter;
import com.norviria.model.TLJPlayer;
import com.norviria.model.UXRequestCallBack;
import com.norviria.ui.R;
import com.norviria.view.SetQuestionsDealog;
import com.norviria.view.UXEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuSelectUtil {
	
	/**
	 * The four radio buttons of the question-count dialog, held in screen order so index i matches
	 * ti_nums[i]. The list is cleared and refilled each time that dialog is set up, so it only
	 * refers to the latest dialog's buttons.
	 */
	static List<RadioButton> choose = new ArrayList<RadioButton>();
	/**
	 * Question count picked in showSelected and sent as "ti_num" when OK is tapped. Setup resets
	 * it to ti_nums[0], so the initial 30 is overwritten before any dialog can report it.
	 */
	static int ti_num=30;
	/**
	 * Counts offered by the four choices, in order: first frame 10, second 30, third 50, fourth
	 * 80.
	 */
	static int[]ti_nums=new int[]{10,30,50,80};
	
	
	static SetQuestionsDealog reminder_dialog;
	static SetQuestionsDealog weidooDialog;
	static SetQuestionsDealog listTextDialog;
	static SetQuestionsDealog dialog;
	static SetQuestionsDealog scoreListDialog;
	static SetQuestionsDealog editDialog;

	/**
	 * 分享排行榜图片对话框
	 * @param context
	 * @param list
	 * @param back
	 */
	public static void showScoreListDialog(final Context context, final List<TLJPlayer> list, 
			final UXRequestCallBack back){
		// Ignores the call while a score dialog is still open, so repeated taps don't stack
		// dialogs. The same guard appears in the edit, list, veidoo and question-count methods.
		if(scoreListDialog==null||!scoreListDialog.isShowing()){
			scoreListDialog = new SetQuestionsDealog(context, R.style.customDialog,
					R.layout.alertlist_share, new UXRequestCallBack() {
						@Override
						public void callback(JSONObject result) {
							// The whole list container is rendered to the shared image, not only
							// the ListView.
							final View llList = scoreListDialog.findViewByID(R.id.ll_list);
							ListView lvList = (ListView) scoreListDialog.findViewByID(R.id.lv_list);
							Button ok = (Button) scoreListDialog.findViewByID(R.id.dialog_button_ok);
							lvList.setAdapter(new PlayerScoreAdapter(context, list));
							// Sizes the ListView to all its rows so the rendered bitmap includes
							// every player, not only the rows that fit on screen.
							ListViewUtils.setListViewHeightBasedOnChildren(lvList);
							ok.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									//转化为Bitmap
									Bitmap bitmap = CommonUtils.convertViewToBitmap(llList);
									//缩放
									Bitmap bitmap2 = ImageTools.zoomBitmap(bitmap, 300, 300);
									// The image goes straight into the external storage root, and
									// the current time in milliseconds is the file name, so each
									// share writes a new file.
									String path = Environment.getExternalStorageDirectory().getAbsolutePath();
									String name = String.valueOf(System.currentTimeMillis());
									ImageTools.savePhotoToSDCard(bitmap2, path, name);
									bitmap.recycle();//释放图片
									//返回路径
									JSONObject jsonObject = new JSONObject();
									try {
										// The reported path is rebuilt here as directory,
										// separator, millisecond name and ".jpeg", giving the form
										// <storage root>/<millis>.jpeg. It must match the name
										// savePhotoToSDCard writes for the receiver to find the
										// file.
										jsonObject.put("SHARE_IMAGE", path+File.separator+name+".jpeg");
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// Dismisses before calling back, so the caller gets the path
									// once the dialog is gone.
									scoreListDialog.dismiss();
									back.callback(jsonObject);
								}
							});
						}
					});
			scoreListDialog.show();
		}
	}
	
	public static void showEditDialog(Context context, final String title, 
			final UXRequestCallBack back){
		if(editDialog==null||!editDialog.isShowing()){
			editDialog = new SetQuestionsDealog(context, R.style.customDialog,
					R.layout.alertedit, new UXRequestCallBack() {
						@Override
						public void callback(JSONObject result) {
							TextView tv_title = (TextView) editDialog.findViewByID(R.id.tv_title);
							final TextView tv_hint = (TextView) editDialog.findViewByID(R.id.tv_hint);
							final UXEditText uet_key = (UXEditText) editDialog.findViewByID(R.id.uet_key);
							Button ok = (Button) editDialog.findViewByID(R.id.dialog_button_ok);
							// A null or empty title leaves the layout's default title text.
							if(title!=null&&!"".equals(title)){
								tv_title.setText(title);
							}
							ok.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									JSONObject jsonObject = new JSONObject();
									try {
										String result = uet_key.getText().toString();
										// On empty input the hint is shown and the handler returns
										// early, so the dialog stays open and the callback is not
										// called until the user enters text.
										if("".equals(result)||result==null){
											tv_hint.setText("输入不能为空");
											tv_hint.setVisibility(View.VISIBLE);
											return;
										}else{
											jsonObject.put("result", result);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									editDialog.dismiss();
									back.callback(jsonObject);
								}
							});
						}
					});
			editDialog.show();
		}
	}
	
	public static void showVeidooDialog(final Context context, final List<Map<String, String>> list, 
			final UXRequestCallBack back){
		 
		if(weidooDialog==null||!weidooDialog.isShowing()){
			weidooDialog = new SetQuestionsDealog(context, R.style.customDialog,
					R.layout.alertlist, new UXRequestCallBack() {
						@Override
						public void callback(JSONObject result) {
							ListView listView = (ListView) weidooDialog.findViewByID(R.id.lv_list);
							listView.setAdapter(new WrongQuestionAdapter(context, list));
							// Item clicks don't dismiss this dialog, so the user can tap several
							// rows and each tap sends a separate {"index": position} callback.
							// Closing is left to the dialog itself or the caller.
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									JSONObject jsonObject = new JSONObject();
									try {
										jsonObject.put("index", position);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									back.callback(jsonObject);
								}
							});
						}
					});
			weidooDialog.show();
		}
	}

	/**
	 * 列表选择对话框，选中后关闭
	 * @param context
	 * @param list
	 * @param back
	 */
	public static void showListTextDialog(final Context context, final List<Map<String, String>> list, 
			final UXRequestCallBack back){
		
		if(listTextDialog==null||!listTextDialog.isShowing()){
			listTextDialog = new SetQuestionsDealog(context, R.style.customDialog,
					R.layout.alertlist, new UXRequestCallBack() {
						@Override
						public void callback(JSONObject result) {
							ListView listView = (ListView) listTextDialog.findViewByID(R.id.lv_list);
							listView.setAdapter(new AlertListAdapter(context, list));
							// Unlike the veidoo list, this one closes after the first pick. The
							// callback gets the zero-based position, e.g. tapping the third row
							// sends {"index": 2}, and runs before dismiss.
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									JSONObject jsonObject = new JSONObject();
									try {
										jsonObject.put("index", position);
									} catch (JSONException e) {
										e.printStackTrace();
									}
									back.callback(jsonObject);
									listTextDialog.dismiss();
								}
							});
						}
					});
			listTextDialog.show();
		}
	}
	
	public static void showReminder(final Context context, final String title, final String content,
			final UXRequestCallBack back){
		 
		// Returns early only when context is null and a reminder is already showing. Every other
		// call builds a new dialog and replaces the field, even while an earlier reminder is still
		// open; each dialog's buttons dismiss that dialog itself.
		if(context==null&&(reminder_dialog!=null&&reminder_dialog.isShowing())){
			return;
		}
		reminder_dialog = new SetQuestionsDealog(context, R.style.customDialog,
				R.layout.alertconfirm, new UXRequestCallBack() {
			@Override
			public void callback(JSONObject result) {
				// The final local copy shadows the static field, so the click handlers below keep
				// this dialog even after a later showReminder reassigns
				// MenuSelectUtil.reminder_dialog.
				final SetQuestionsDealog reminder_dialog = MenuSelectUtil.reminder_dialog;
				TextView tv_title = (TextView) reminder_dialog.findViewByID(R.id.tv_title);
				TextView tv_content = (TextView) reminder_dialog.findViewByID(R.id.tv_content);
				if(title!=null){
					tv_title.setText(title);
				}
				if(content!=null){
					tv_content.setText(content);
				}
				Button cancel = (Button) reminder_dialog.findViewByID(R.id.dialog_button_cancel);
				Button ok = (Button) reminder_dialog.findViewByID(R.id.dialog_button_ok);
				cancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("result", false);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Cancel dismisses first and then reports {"result": false}. Both steps
						// are skipped when no context was given.
						if(context!=null){
							reminder_dialog.dismiss();
							back.callback(jsonObject);
						}
					}
				});
				ok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						JSONObject jsonObject = new JSONObject();
						try {
							jsonObject.put("result", true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// OK reports {"result": true} before dismissing, which is the reverse of
						// the cancel order. The dismiss runs even when the callback is skipped.
						if(context!=null){
							back.callback(jsonObject);
						}
						reminder_dialog.dismiss();
					}
				});
			}
		});
		// With a null context the dialog object is still built and stored in the field but never
		// shown.
		if(context!=null){
			reminder_dialog.show();
		}
	}

	/**
	 * @param context
	 * @param tag
	 * @param callback
	 */
	public static void showSelected(final Context context,final int tag,final UXRequestCallBack callback){
		if(dialog==null||!dialog.isShowing()){
			dialog = new SetQuestionsDealog(context, R.style.customDialog, 
					R.layout.setquestiondialog, new UXRequestCallBack() {
				@Override
				public void callback(JSONObject result) {	
					// The choose list and ti_num are static, so they are reset at each setup.
					// Otherwise buttons from an earlier dialog would stay in the list, and an
					// earlier pick would carry over.
					choose.clear();
					ti_num = ti_nums[0];
					SharedPreferences share = context.getSharedPreferences("Uxue", Context.MODE_PRIVATE);
					RadioButton choose1 = (RadioButton) dialog.findViewById(R.id.rb_choose1);
					RadioButton choose2 = (RadioButton) dialog.findViewById(R.id.rb_choose2);
					RadioButton choose3 = (RadioButton) dialog.findViewById(R.id.rb_choose3);
					RadioButton choose4 = (RadioButton) dialog.findViewById(R.id.rb_choose4);
					choose.add(choose1);
					choose.add(choose2);
					choose.add(choose3);
					choose.add(choose4);
					FrameLayout fl_choose1 = (FrameLayout) dialog.findViewById(R.id.fl_choose1);
					FrameLayout fl_choose2 = (FrameLayout) dialog.findViewById(R.id.fl_choose2);
					FrameLayout fl_choose3 = (FrameLayout) dialog.findViewById(R.id.fl_choose3);
					FrameLayout fl_choose4 = (FrameLayout) dialog.findViewById(R.id.fl_choose4);
					
					// The clickable frames wrap the radio buttons. Each handler sets ti_num from
					// the matching ti_nums entry and checks only its own button, keeping the four
					// mutually exclusive without a RadioGroup. For example, tapping the third
					// frame makes ti_num 50 and unchecks the others.
					fl_choose1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ti_num = ti_nums[0];
							choose.get(0).setChecked(true);
							choose.get(1).setChecked(false);
							choose.get(2).setChecked(false);
							choose.get(3).setChecked(false);
						}
					});
					fl_choose2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ti_num = ti_nums[1];
							choose.get(0).setChecked(false);
							choose.get(1).setChecked(true);
							choose.get(2).setChecked(false);
							choose.get(3).setChecked(false);
						}
					});
					fl_choose3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ti_num = ti_nums[2];
							choose.get(0).setChecked(false);
							choose.get(1).setChecked(false);
							choose.get(2).setChecked(true);
							choose.get(3).setChecked(false);
						}
					});
					fl_choose4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ti_num = ti_nums[3];
							choose.get(0).setChecked(false);
							choose.get(1).setChecked(false);
							choose.get(2).setChecked(false);
							choose.get(3).setChecked(true);
						}});
					
					TextView tv_net = (TextView) dialog.findViewByID(R.id.tv_net);
					TextView tv_profer = (TextView) dialog.findViewByID(R.id.tv_profer);
					TextView tv_knowlage = (TextView) dialog.findViewByID(R.id.tv_knowlage);
					TextView tv_device = (TextView) dialog.findViewByID(R.id.tv_device);
					// Content_1 to Content_4 in "Uxue" hold saved filter texts. Both a missing key
					// and a stored empty string show "无条件".
					String net = share.getString("Content_1", "无条件");
					tv_net.setText("".equals(net) ? "无条件":net);
					
					String profe = share.getString("Content_2", "无条件");
					tv_profer.setText("".equals(profe) ? "无条件":profe);
					
					String knowC = share.getString("Content_3", "无条件");
					tv_knowlage.setText("".equals(knowC)?"无条件":knowC);
					
					String device = share.getString("Content_4", "无条件");
					tv_device.setText("".equals(device)?"无条件":device);				
					
					Button cancel = (Button) dialog.findViewByID(R.id.dialog_button_cancel);
					
					Button ok = (Button) dialog.findViewByID(R.id.dialog_button_ok);
					
					// Only a tag equal to R.id.tv_grouptest relabels the OK button to start an
					// exam. Other tags keep the layout's label, and the tag has no other effect.
					if(tag==R.id.tv_grouptest){
						ok.setText("开始考试");
					}
					
					cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("result", false);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							dialog.dismiss();
							callback.callback(jsonObject);
						}
					});
					
					ok.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							JSONObject jsonObject = new JSONObject();
							try {
								jsonObject.put("result", true);
								// ti_num is read when the click happens, so it holds the last
								// frame tapped, or 10 if none was tapped after setup.
								jsonObject.put("ti_num", ti_num);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							dialog.dismiss();
							callback.callback(jsonObject);
						}
					});
				}
			});
			dialog.show();		
		}
	}

	/**
	 * Turns the stored string into one map per entry, each with the single key "id". For example,
	 * "12,7,30" gives three maps whose "id" values are "12", "7" and "30". A missing or empty
	 * preference gives an empty list. The values are not checked, so non-numeric entries pass
	 * through as text.
	 */
	public static List<Map<String, String>> getSelectedIDs(Context context, int type) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SharedPreferences share = context.getSharedPreferences("Uxue", Context.MODE_PRIVATE);
		String key = "IDS_"+type;
		String ids = share.getString(key, "");
		if(ids.equals("")){
			return list;
		}
		// String.split drops trailing empty strings, so "3,5," yields two entries. An empty entry
		// between commas, as in "3,,5", is kept as "".
		String[] idss = ids.split(",");
		for (int i = 0; i < idss.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", idss[i]);
			list.add(map);
		}
		return list;
	}

	@SuppressLint("UseValueOf")
	public static int[] getSelectedIDsList(Context context, int type) {
		int[] resultID = new int[0];
		SharedPreferences share = context.getSharedPreferences("Uxue", Context.MODE_PRIVATE);
		String key = "IDS_"+type;
		String ids = share.getString(key, "");
		if(ids.equals("")){
			return resultID;
		}
		String[] idss = ids.split(",");
		// The array is sized to the split count, so the order and duplicates of the stored list
		// are kept as stored.
		resultID = new int[idss.length];
		for (int i = 0; i < idss.length; i++) {
			resultID[i] = new Integer(idss[i]);
		}
		return resultID;
	}
}
