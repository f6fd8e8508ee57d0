/*
 * Shows one question of an online exam: a title and one clickable row per option, with any answer
 * already stored in the question pre-selected. onCreateView keeps the inflater and the two
 * containers, and onResume, which needs them, renders the title and rebuilds the rows each time
 * the fragment resumes. Single-choice and true/false questions get rows with SingleChoiceListener;
 * multiple choice gets MultiChoiceListener. Each listener receives this fragment, and each row
 * carries a Boolean, its letter view, its radio button and its letter as view tags.
 */
package com.norviria.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norviria.model.TKMX;
import com.norviria.ui.R;

import java.util.ArrayList;
import java.util.List;

public class OnlineExamFragment extends Fragment {

	private TextView titleView;
	private LinearLayout chooseLayout;

	private LayoutInflater inflater;
	
	/**
	 * Clickable row of each option in display order; cleared with the container on every render,
	 * so repeated resumes do not stack rows.
	 */
	List<View> choiceLayouts = new ArrayList<View>();

	TKMX question;
	
	Activity activity;

	public OnlineExamFragment(TKMX question, Activity activity) {
		this.question = question;
		this.activity = activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.showTitle();
		this.renderOptionsByType();
	};

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup containr, @Nullable Bundle bundle) {
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.onlineexamcontent, null);
		this.titleView = ((TextView) view.findViewById(R.id.tv_title));
		this.chooseLayout = ((LinearLayout) view.findViewById(R.id.ll_choose));

		return view;
	}

	private void renderSingleOptions() {
		// getXx holds options separated by "<br/>", each a letter, an optional "、" and HTML text:
		// "A、<b>x</b>" gives letter "A" and content "<b>x</b>".
		String[] answers = this.question.getDa().split(",");
		String[] options = this.question.getXx().split("<br/>");

		this.choiceLayouts.clear();
		this.chooseLayout.removeAllViews();

		for (String option : options) {
			option = option.trim();
			String cho = option.substring(0, 1);
			String opt = option.substring(1);
			if (opt.startsWith("、")) {
				opt = opt.substring(1);
			}
			opt = opt.trim();
			View itemView = this.inflater.inflate(R.layout.practicechooseitemsingle, null);
			LinearLayout line = (LinearLayout) itemView.findViewById(R.id.ll_practice_line);

			RadioButton checkbox = (RadioButton) itemView.findViewById(R.id.rb_choose);
			TextView chooseText = (TextView) itemView.findViewById(R.id.tv_choose);
			TextView content = (TextView) itemView.findViewById(R.id.tv_content);
			content.setText(Html.fromHtml(opt));
			chooseText.setText(cho);

			// tag_first is a Boolean that single rows keep false even when pre-checked; the other
			// tags give access to the letter view, radio button and letter.
			line.setTag(R.id.tag_first, false);
			line.setTag(R.id.tag_second, chooseText);
			line.setTag(R.id.tag_third, checkbox);
			line.setTag(R.id.tag_forth, cho);

			// An empty stored answer leaves every row unchecked; otherwise the whole trimmed
			// answer must equal the letter, case ignored, so "b" checks row "B".
			if (!question.getMyda().equalsIgnoreCase("")) {
				if (question.getMyda().trim().equalsIgnoreCase(cho)) {
					chooseText.setTextColor(Color.rgb(255, 255, 255));
					checkbox.setChecked(true);
				}
			}
			// Each row gets its own listener, and all of them hold this fragment.
			line.setOnClickListener(new SingleChoiceListener(this));
			this.choiceLayouts.add(line);
			this.chooseLayout.addView(itemView);
		}
	}


	private void renderMultiOptions() {
		String[] answers = this.question.getDa().split(",");
		String[] options = this.question.getXx().split("<br/>");
		this.choiceLayouts.clear();
		this.chooseLayout.removeAllViews();
		for (String opts : options) {
			// Pieces are trimmed before the letter is taken, so " B、x" still gives "B".
			opts = opts.trim();
			String cho = opts.substring(0, 1);
			String opt = opts.substring(1);
			if (opt.startsWith("、")) {
				opt = opt.substring(1);
			}
			opt = opt.trim();
			View itemView = this.inflater.inflate(R.layout.practicechooseitemmult, null);
			LinearLayout line = (LinearLayout) itemView.findViewById(R.id.ll_practice_line);

			RadioButton checkbox = (RadioButton) itemView.findViewById(R.id.rb_choose);
			TextView chooseText = (TextView) itemView.findViewById(R.id.tv_choose);
			TextView content = (TextView) itemView.findViewById(R.id.tv_content);
			content.setText(Html.fromHtml(opt));
			chooseText.setText(cho);

			line.setTag(R.id.tag_first, false);
			line.setTag(R.id.tag_second, chooseText);
			line.setTag(R.id.tag_third, checkbox);
			line.setTag(R.id.tag_forth, cho);

			if (!question.getMyda().equalsIgnoreCase("")) {
				// Stored answers are split on "," without trimming, so "A,C" checks rows A and C,
				// while "A, C" matches only A.
				String[] myans = this.question.getMyda().split(",");
				for (String s : myans) {
					if (s.equalsIgnoreCase(cho)) {
						chooseText.setTextColor(Color.rgb(255, 255, 255));
						// For multiple choice the Boolean tag follows the pre-checked state.
						line.setTag(R.id.tag_first, true);
						checkbox.setChecked(true);
					}
				}
			}
			
			line.setOnClickListener(new MultiChoiceListener(this));
			this.choiceLayouts.add(line);
			this.chooseLayout.addView(itemView);
		}
	}

	private void renderOptionsByType() {
		String options[] = this.question.getXx().split("<br/>");
		Log.d("options", String.valueOf(options.length));
		String[] answers = this.question.getDa().split(",");
		// 1 = single choice, 2 = multiple choice, 3 = true/false
		switch (this.question.getTx()) {
		case 1:
			renderSingleOptions();
			break;
		case 2:
			renderMultiOptions();
			break;
		// True/false questions reuse the single-choice rows; any other type renders nothing and
		// leaves the container as it was.
		case 3:
			renderSingleOptions();
			break;
		default:
			break;
		}
	}

	private void showTitle() {
		String qlx = "";
		switch (this.question.getTx()) {
		case 1:
			qlx = "<font color='red'>单选题:</font><br/>";
			break;
		case 2:
			qlx = "<font color='#29c89f'>多选题:</font><br/>";
			break;
		case 3:
			qlx = "<font color='blue'>判断题:</font><br/>";
			break;
		default:
			qlx = "未知:<br/>";
			break;
		}
		// The type prefix and getTmnr are parsed together as HTML, so the prefix's <br/> puts the
		// question text on its own line.
		this.titleView.setText(Html.fromHtml(qlx + this.question.getTmnr()));
	}

}
