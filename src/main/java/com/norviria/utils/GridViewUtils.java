/*
 * Sets a GridView's height to the sum of every item's natural height plus the vertical spacing
 * once between consecutive items. Each item is measured as if it filled a whole row; without an
 * adapter nothing changes.
 */
package com.norviria.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class GridViewUtils {
	public static void setListViewHeightBasedOnChildren(GridView gridView) { 
		// 获取gridview的adapter 
		ListAdapter listAdapter = gridView.getAdapter(); 
		if (listAdapter == null) { 
			return; 
		} 
		
		int totalHeight = 0; 
		for (int i = 0; i < listAdapter.getCount() ; i++) { 
			// 获取gridview的每一个item 
			View listItem = listAdapter.getView(i, null, gridView); 
			// measure(0, 0) passes UNSPECIFIED for both sides, so each item reports its natural
			// height.
			listItem.measure(0, 0); 
			// 获取item的高度和 
			totalHeight += listItem.getMeasuredHeight(); 
		} 
		
		// 获取gridview的布局参数 
		ViewGroup.LayoutParams params = gridView.getLayoutParams(); 
		// 设置高度 
		params.height = totalHeight+gridView.getVerticalSpacing()*(listAdapter.getCount()-1); 
		// 设置参数 
		gridView.setLayoutParams(params); 
		}
}
