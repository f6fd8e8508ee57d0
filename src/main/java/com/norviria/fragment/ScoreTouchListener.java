/*
 * On each ACTION_DOWN, checks whether the touch lies vertically within the chart container,
 * turning the MyScoreActivity view pager's intercept flag off inside and on outside; other actions
 * change nothing.
 */
package com.norviria.fragment;

import android.view.MotionEvent;

import com.norviria.ui.MyScoreActivity;

class ScoreTouchListener implements MyScoreActivity.MyTouchListener {
	final MyScoreFragment fragment;
	
	ScoreTouchListener(MyScoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (!this.fragment.isTouchInside(this.fragment.chartContainer, event)) {
				((MyScoreActivity) this.fragment.context).viewPager.setIntercept(true);
			} else {
				((MyScoreActivity) this.fragment.context).viewPager.setIntercept(false);
			}
		}
	}
}
