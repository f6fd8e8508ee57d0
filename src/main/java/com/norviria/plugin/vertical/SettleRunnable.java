/*
 * When run, sets the pager's scroll state to 0 and then repopulates its pages.
 */
package com.norviria.plugin.vertical;

class SettleRunnable implements Runnable {
	final VerticalViewPager pager;

	SettleRunnable(VerticalViewPager viewPager) {
		pager = viewPager;
	}

	@Override
	public void run() {
		pager.setScrollState(0);
		pager.populate();
	}
}
