package com.norviria.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@Test
	public void launcherShowsTiles() {
		MenuActivity activity = Robolectric.setupActivity(MenuActivity.class);
		assertEquals("看题学习", ((TextView) activity.findViewById(R.id.tv_ilkestudy)).getText().toString());
	}
}
