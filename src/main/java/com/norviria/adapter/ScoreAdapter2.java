/*
 * Feeds an ExpandableListView with score records, one group row for each map in the list and no
 * child rows. Each map must hold "date", "score", "taketime" and "rate" entries. getGroupView
 * writes them into a recycled myscoreitem row and colours the date and rate by cycling through
 * four colours. notifyChanged posts a message to the RefreshHandler made in the constructor, which
 * then calls notifyDataSetChanged on that handler's thread.
 */
package com.norviria.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.norviria.ui.R;

import java.util.List;
import java.util.Map;

/**
 * 成绩展示ExpandableListView的Adapter
 */
public class ScoreAdapter2 extends BaseExpandableListAdapter {
	private List<Map<String, Object>> groups;
	private Context context;
	private LayoutInflater inflater;
	private Handler refreshHandler;
	/**
	 * Indexed by groupPosition % 4, so group 5 uses colors[1] and the four colours repeat down the
	 * list.
	 */
	private int[] colors = new int[] { Color.rgb(0x57, 0xc8, 0xfa), Color.rgb(0xf4, 0x6e, 0x6e), Color.rgb(0x5a, 0x6e, 0xb4), Color.rgb(0xf2, 0xa7, 0x45) };
	
	public ScoreAdapter2(Context context, List<Map<String, Object>> lists) {
		super();
		this.context = context;
		this.groups = lists;
		// The no-argument Handler binds to the looper of the thread running this constructor, so
		// the adapter must be built on a thread that has one, such as the UI thread.
		this.refreshHandler = new RefreshHandler(this);
	}
	
	public int getSize() {
		return groups.size();
	}
	
	public Object boxPosition(int position) {
		return position;
	}
	
	public long positionAsId(int position) {
		return position;
	}
	
	public void notifyChanged() {
		// Each call queues a fresh empty message; RefreshHandler ignores its content and simply
		// refreshes.
		refreshHandler.sendMessage(new Message());
	}
	
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}
	
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}
	
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View v, ViewGroup parent) {
		return null;
	}
	
	/**
	 * With zero children, expanding a group shows nothing under it, so the child methods above are
	 * not asked for real rows.
	 */
	public int getChildrenCount(int groupPosition) {
		return 0;
	}
	
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}
	
	public long getCombinedGroupId(long groupId) {
		return 0;
	}
	
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}
	
	public int getGroupCount() {
		return groups.size();
	}
	
	// 返回父控件的id
	public long getGroupId(int groupPosition) {
		// Every group gets id 0.
		return 0;
	}
	
	/**
	 * 设置父类子项的样式
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View v, ViewGroup parent) {
		// Inflates the row and looks up its TextViews only for a new row; a recycled row reuses
		// the holder stored in its tag.
		if (v == null) {
			inflater = LayoutInflater.from(parent.getContext());
			v = inflater.inflate(R.layout.myscoreitem, null);
			ScoreViewHolder holder = new ScoreViewHolder();
			holder.date = (TextView) v.findViewById(R.id.t_date);
			holder.score = (TextView) v.findViewById(R.id.t_score);
			holder.taketime = (TextView) v.findViewById(R.id.t_taketime);
			holder.rate = (TextView) v.findViewById(R.id.t_rate);
			v.setTag(holder);
		}
		ScoreViewHolder holder = (ScoreViewHolder) v.getTag();
		// Each key must be present, because a missing key gives null and toString then throws
		// NullPointerException.
		String date = groups.get(groupPosition).get("date").toString();
		String score = groups.get(groupPosition).get("score").toString();
		String taketime = groups.get(groupPosition).get("taketime").toString();
		String rate = groups.get(groupPosition).get("rate").toString();
		holder.date.setText(date);
		holder.date.setTextColor(colors[groupPosition % 4]);
		holder.score.setText(score);
		holder.taketime.setText(taketime);
		holder.rate.setText(rate);
		holder.rate.setTextColor(colors[groupPosition % 4]);
		return v;
	}
	
	/**
	 * False, which matches getGroupId returning the same id for every group.
	 */
	public boolean hasStableIds() {
		return false;
	}
	
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
	
	public boolean isEmpty() {
		return groups.isEmpty();
	}
	
	public void onGroupCollapsed(int groupPosition) {
	}
	
	public void onGroupExpanded(int groupPosition) {
	}
	
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
	}
	
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
	}
	
	static class ScoreViewHolder {
		public TextView date;
		public TextView score;
		public TextView taketime;
		public TextView rate;
	}
}
