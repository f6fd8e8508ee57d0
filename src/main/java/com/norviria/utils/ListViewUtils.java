package com.norviria.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {
	/**
	 * Each row's natural height is summed, and the divider is added count-1 times (none for an
	 * empty list). Nothing happens without an adapter.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) { 
		// 获取listview的adapter 
		ListAdapter listAdapter = listView.getAdapter(); 
		if (listAdapter == null) { 
			return; 
		} 
		
		int totalHeight = 0; 
		for (int i = 0; i < listAdapter.getCount() ; i++) { 
			// 获取listview的每一个item 
			View listItem = listAdapter.getView(i, null, listView); 
			// measure(0, 0) measures with UNSPECIFIED in both directions, so the item reports its
			// natural height.
			listItem.measure(0, 0); 
			// 获取item的高度和 
			totalHeight += listItem.getMeasuredHeight(); 
		} 
		
		// 获取listview的布局参数 
		ViewGroup.LayoutParams params = listView.getLayoutParams(); 
		// 设置高度 
		params.height = totalHeight
				+listView.getDividerHeight()*Math.max(listAdapter.getCount()-1, 0); 
		// 设置参数 
		listView.setLayoutParams(params); 
		}
}
