package com.norviria.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.norviria.utils.CommonUtils;

/**
 * Counts seconds down on the main thread, showing what is left in the given TextView, and calls
 * the finish callback at zero. stop() ends the count without calling it.
 */
public class CountdownTimer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final TextView display;
	private int seconds;
	private boolean running;
	private OnCountdownFinish onCountdownFinish;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!running) {
				return;
			}
			seconds--;
			show();
			if (seconds <= 0) {
				running = false;
				if (onCountdownFinish != null) {
					onCountdownFinish.onCountdownFinish();
				}
			} else {
				handler.postDelayed(this, 1000);
			}
		}
	};

	public CountdownTimer(Activity ctx, int seconds, TextView display) {
		this.seconds = seconds;
		this.display = display;
	}

	public void setOnCountdownFinish(OnCountdownFinish onCountdownFinish) {
		this.onCountdownFinish = onCountdownFinish;
	}

	private void show() {
		display.setText(CommonUtils.hms(Math.max(seconds, 0)));
	}

	public void start() {
		stop();
		running = true;
		show();
		handler.postDelayed(tick, 1000);
	}

	public void stop() {
		running = false;
		handler.removeCallbacks(tick);
	}

	/**
	 * Counts on from this many seconds.
	 */
	public void setSeconds(int seconds) {
		this.seconds = seconds;
		show();
	}
}
