/* Stand-in for the ImageIndicatorView banner (not served by any registry): moves the banner on by itself. */
package com.allthelucky.common.view;

import android.os.Handler;
import android.os.Looper;

public class AutoPlayManager {
	private final ImageIndicatorView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean enabled;
	private int times = -1;
	private long startMs, intervalMs;

	public AutoPlayManager(ImageIndicatorView view) {
		this.view = view;
	}

	public void setBroadcastEnable(boolean enable) {
		enabled = enable;
	}

	public void setBroadCastTimes(int times) {
		this.times = times;
	}

	public void setBroadcastTimeIntevel(long startMs, long intervalMs) {
		this.startMs = startMs;
		this.intervalMs = intervalMs;
	}

	public void loop() {
		if (!enabled) {
			return;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				int count = view.viewPager.getAdapter() == null ? 0 : view.viewPager.getAdapter().getCount();
				if (!enabled || times == 0 || count == 0 || !view.isAttachedToWindow()) {
					return;
				}
				if (times > 0) {
					times--;
				}
				view.viewPager.setCurrentItem((view.viewPager.getCurrentItem() + 1) % count, true);
				handler.postDelayed(this, intervalMs);
			}
		}, startMs);
	}
}
