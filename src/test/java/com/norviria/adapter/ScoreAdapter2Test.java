/*
 * Checks that ScoreAdapter2 reads the very list it was built with: a row added to that list after
 * the adapter is set on an ExpandableListView shows up as one group once notifyChanged is called.
 */
package com.norviria.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ScoreAdapter2Test {

	@Test
	public void theListFollowsGroupsAddedLater() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		ScoreAdapter2 adapter = new ScoreAdapter2(activity, groups);
		ExpandableListView list = new ExpandableListView(activity);
		list.setAdapter(adapter);
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("date", "12-1");
		row.put("score", "80分");
		row.put("taketime", "10分");
		row.put("rate", "良好");
		groups.add(row);
		adapter.notifyChanged();
		// The group count is read only after the main looper has run its queued work, so the list
		// has handled the change first.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getCount());
	}
}
