/*
 * Toggles one option row of an unanswered multiple-choice question. The row's state lives in view
 * tags set by PracticeFragment: tag_first holds the selected flag, tag_second the letter TextView,
 * and tag_third the RadioButton. Each click flips the flag, colors the letter white when selected
 * or black when not, and checks or unchecks the button to match.
 */
package com.norviria.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norviria.ui.R;

final class MultiChoiceClickListener implements View.OnClickListener {
	final PracticeFragment fragment;
	MultiChoiceClickListener(PracticeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// The cast relies on the render step having set tag_first to false for every row.
		if ((Boolean) v.getTag(R.id.tag_first)) {
			v.setTag(R.id.tag_first, false);
			TextView txt2 = (TextView) v.getTag(R.id.tag_second);
			txt2.setTextColor(Color.rgb(0, 0, 0));
			RadioButton rb = (RadioButton) v.getTag(R.id.tag_third);
			rb.setChecked(false);
		} else {
			v.setTag(R.id.tag_first, true);
			TextView txt2 = (TextView) v.getTag(R.id.tag_second);
			txt2.setTextColor(Color.rgb(255, 255, 255));
			RadioButton rb = (RadioButton) v.getTag(R.id.tag_third);
			rb.setChecked(true);
		}

	}
}
