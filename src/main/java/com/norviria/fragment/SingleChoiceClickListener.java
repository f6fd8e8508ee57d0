/*
 * Grades a single-choice or tx 3 question on its first tap. The tapped row's letter is compared
 * with the first element of da. A wrong tap gets the "no" drawable and type 2, a correct tap gets
 * type 1, and myda holds the tapped letter either way. Every row matching the key is then checked
 * and turned white. All rows are made unclickable so the answer cannot change, and showResult
 * displays the outcome.
 */
package com.norviria.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norviria.ui.R;

final class SingleChoiceClickListener implements View.OnClickListener {
	final PracticeFragment fragment;

	SingleChoiceClickListener(PracticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		String[] realAnswer = fragment.question.getDa().split(",");
		
		// The comparison ignores case, so tapping a row tagged "b" counts as correct when da is
		// "B".
		if (!v.getTag(R.id.tag_forth).toString()
				.equalsIgnoreCase(realAnswer[0])) {
			TextView txt2 = (TextView) v.getTag(R.id.tag_second);
			txt2.setTextColor(Color.rgb(255, 255, 255));
			RadioButton rb = (RadioButton) v.getTag(R.id.tag_third);
			rb.setButtonDrawable(fragment.getResources().getDrawable(
					R.drawable.choosecheckboxno));
			rb.setChecked(true);
			fragment.question.setMyda(v.getTag(R.id.tag_forth).toString());
			fragment.question.setType(2);
		} else {
			fragment.question.setMyda(v.getTag(R.id.tag_forth).toString());
			fragment.question.setType(1);
		}

		for (View view : fragment.optionViews) {
			TextView txt2 = (TextView) view.getTag(R.id.tag_second);
			RadioButton rb = (RadioButton) view.getTag(R.id.tag_third);
			if(view.getTag(R.id.tag_forth).toString()
					.equalsIgnoreCase(realAnswer[0]))
			{
				txt2.setTextColor(Color.rgb(255, 255, 255));
				rb.setChecked(true);
			}
			view.setClickable(false);
		}
		fragment.showResult();
	}
	
}
