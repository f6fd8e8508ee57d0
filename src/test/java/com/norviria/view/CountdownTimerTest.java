package com.norviria.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {

	@Test
	public void finishesAtZeroButNotAfterStop() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		TextView display = new TextView(activity);
		int[] finished = { 0 };
		CountdownTimer timer = new CountdownTimer(activity, 3, display);
		timer.setOnCountdownFinish(() -> finished[0]++);
		timer.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("0:00:02", display.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, finished[0]);

		CountdownTimer stopped = new CountdownTimer(activity, 3, display);
		stopped.setOnCountdownFinish(() -> finished[0]++);
		stopped.start();
		stopped.stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, finished[0]);
	}
}
