/*
 * Lists the user's exams from ZjInfo objects, showing each title plus a state label and countdown
 * chosen by getStatus(). Status 1 counts down to the start while getLeaveStartSecond() is positive
 * and shows "in progress" once it reaches zero. Status 0 counts down to the end while
 * getLeaveEndSecond() is positive. After that the row is shown as expired, and the item's status
 * is rewritten to -1 so later binds take the expired branch directly.
 */
package com.norviria.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norviria.ui.R;
import com.norviria.utils.CommonUtils;
import com.norviria.vo.ZjInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试列表适配器 我的考试列表
 */
public class ExamListAdapter extends BaseAdapter {
	private List<ZjInfo> exams = new ArrayList<ZjInfo>();
	private Activity activity;

	public ExamListAdapter(Activity activity, List<ZjInfo> exams) {
		this.activity = activity;
		this.exams = exams;
	}

	@Override
	public int getCount() {
		return exams.size();
	}

	@Override
	public Object getItem(int position) {
		return exams.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the exam's own id, so item clicks can identify the exam without looking it up by
		// position.
		return exams.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, which is why no branch below has to reset text or
		// colours left over from another exam.
		convertView = LayoutInflater.from(activity).inflate(R.layout.onlinemyexamitem, null);
		ViewHolder holder = new ViewHolder();
		holder.title = (TextView) convertView.findViewById(R.id.tv_title);
		holder.addition = (TextView) convertView.findViewById(R.id.tv_addtion);
		holder.time = (TextView) convertView.findViewById(R.id.tv_time);
		convertView.setTag(holder);
		ZjInfo info = exams.get(position);
		holder.title.setText(info.getTitle());
		// Any status other than -1, 1 or 0 leaves the label and time as the layout defines them.
		switch (info.getStatus()) {
		case (-1):// 已过时
			holder.addition.setText("已过时");
			break;
		case (1):
			// For example, getLeaveStartSecond() of 90 shows the formatted 90 seconds in green
			// with "未开始"; at 0 or below the exam is treated as started.
			if (info.getLeaveStartSecond() > 0) {
				holder.time.setText(Html.fromHtml("<font color='green'>" + CommonUtils.hms(info.getLeaveStartSecond()) + "</font>"));
				holder.addition.setText("未开始");
			} else {// 未开始并且超时了
				holder.addition.setText("进行中");
				// The colour is read as a ColorStateList from the base context's resources and
				// applied only in this branch.
				ColorStateList colorStateList = activity.getBaseContext().getResources().getColorStateList(R.color.theme_blue);
				holder.addition.setTextColor(colorStateList);
				holder.time.setText("");
			}
			break;
		case (0):
			if (info.getLeaveEndSecond() > 0) {
				holder.time.setText(Html.fromHtml("<font color='#f56723'>" + CommonUtils.hms(info.getLeaveEndSecond()) + "</font>"));
				holder.addition.setText("进行中");
			} else {
				holder.time.setText("");
				holder.addition.setText(Html.fromHtml("<font color='red'>已过时</font>"));
				// Changes the shared ZjInfo object itself, so the expiry sticks even though
				// getLeaveEndSecond() is not read again.
				info.setStatus(-1);
			}
			break;

		}
		return convertView;
	}

	// 列表项控件
	class ViewHolder {
		public TextView title;
		public TextView addition;
		public TextView time;
	}
}
