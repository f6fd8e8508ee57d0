/*
 * Copies a check box's new state into the SecondMenuItem held in the box's tag; boxes without such
 * a tag only get a log line.
 */
package com.norviria.adapter;

import android.util.Log;
import android.widget.CompoundButton;

import com.norviria.model.SecondMenuItem;

/**
 * 有checkBox时的CheckedChangeListener
 */
class MenuCheckListener implements CompoundButton.OnCheckedChangeListener {
	final MenuAdapter2 adapter;

MenuCheckListener(MenuAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
		Log.d("isChecked", String.valueOf(isChecked));
		// The instanceof test also skips the case where the tag is still null.
		if (arg0.getTag() instanceof SecondMenuItem) {
			final SecondMenuItem element = (SecondMenuItem) arg0.getTag();
			element.setCheck(isChecked);
		}
	}
}
