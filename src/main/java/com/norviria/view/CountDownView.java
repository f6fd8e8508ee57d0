/*
 * Counts down on a dimmed overlay. startCountDown shows the view and draws the start value, then a
 * posted Runnable lowers the number by one each second and redraws. When it reaches zero, the
 * Runnable hides the view and calls the listener if one is set.
 */
package com.norviria.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows a big number counting down by one a second over the screen, then hides and tells its
 * listener.
 */
public class CountDownView extends View {

	public interface OnCountDownFinishedListener {
		void onCountDownFinished();
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnCountDownFinishedListener listener;
	private int current;

	public CountDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.WHITE);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(160);
	}

	public void setCountDownFinishedListener(OnCountDownFinishedListener listener) {
		this.listener = listener;
	}

	public void startCountDown(int seconds) {
		current = seconds;
		setVisibility(VISIBLE);
		invalidate();
		postDelayed(new Runnable() {
			@Override
			public void run() {
				// For example, startCountDown(3) draws 3, then 2 and 1 a second apart, and at the
				// third tick current reaches 0, so the view hides instead of posting again; a
				// start value of 0 or less hides the view after the first tick.
				current--;
				invalidate();
				if (current > 0) {
					postDelayed(this, 1000);
				} else {
					setVisibility(GONE);
					if (listener != null) {
						listener.onCountDownFinished();
					}
				}
			}
		}, 1000);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0x99000000);
		canvas.drawText(String.valueOf(current), getWidth() / 2f, getHeight() / 2f + 55, paint);
	}
}
