/*
 * Grades a multiple-choice answer when the confirm button is pressed. It collects the letters of
 * checked rows, marks picked rows with the "no" drawable and correct rows with the correct
 * drawable, and disables every row. It stores the answer in myda, sets type 1 for a match or 2
 * otherwise, calls showResult and hides the confirm bar.
 */
package com.norviria.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norviria.ui.R;
import com.norviria.utils.ArrayUtils;

final class MultiSubmitClickListener implements View.OnClickListener {
	final PracticeFragment fragment;
	MultiSubmitClickListener(PracticeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		String[] realAnswer = fragment.question.getDa().split(",");
		String userAnswer = "";
		boolean checked = false;
		for (View mview : fragment.optionViews) {
			RadioButton rb = (RadioButton) mview.getTag(R.id.tag_third);
			if (rb.isChecked()) {
				checked = true;
			}
		}
		// With no row checked the press is ignored, and the question stays open for further picks.
		if (!checked)
			return;
		for (View view : fragment.optionViews) {
			RadioButton rb = (RadioButton) view.getTag(R.id.tag_third);
			String tmp = view.getTag(R.id.tag_forth).toString();
			TextView txt2 = (TextView) view.getTag(R.id.tag_second);
			if (rb.isChecked()) {
				userAnswer += tmp + ",";
				txt2.setTextColor(Color.rgb(255, 255, 255));
				rb.setButtonDrawable(fragment.getResources().getDrawable(
						R.drawable.choosecheckboxmultno));
				rb.setChecked(true);
			}
			// This loop runs after the pick check, so a row that is both picked and correct ends
			// with the correct drawable.
			for (String realanswer : realAnswer) {
				if (tmp.equalsIgnoreCase(realanswer)) {
					txt2.setTextColor(Color.rgb(255, 255, 255));
					rb.setButtonDrawable(fragment.getResources().getDrawable(
							R.drawable.choosecheckboxmult));
					rb.setChecked(true);
				}
			}
			view.setClickable(false);
		}
		// Drops the trailing comma by swapping commas for spaces, trimming, and swapping back. For
		// example, "A,C," becomes "A C", is split into ["A","C"], and is stored as "A,C".
		userAnswer = userAnswer.replace(",", " ").trim();
		String[] useranswer = userAnswer.split(" ");
		userAnswer = userAnswer.replace(" ", ",");
		fragment.question.setMyda(userAnswer);
		// The result of ArrayUtils.isEqual decides type 1 or 2, which showResult then reads.
		if (ArrayUtils.isEqual(realAnswer, useranswer)) {
			fragment.question.setType(1);
		} else {
			fragment.question.setType(2);
		}
		fragment.showResult();
		fragment.sureLayout.setVisibility(View.GONE);
	}

}
