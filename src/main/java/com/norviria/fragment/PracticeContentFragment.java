/*
 * Shows one practice question in review form: the title, every option, the getDa answer letters
 * marked, the stored getMyda picks marked with the "no" checkbox icons, and a result line. As in
 * the exam screen, onCreateView stores the inflater and views. onResume first clears the answer
 * and explanation texts in showTitle, then rebuilds the rows by getTx. Rows get no click
 * listeners, and showAnswerResult, which picks the result line from getType, runs once per
 * rendered option and writes the same text each time.
 */
package com.norviria.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norviria.model.TKMX;
import com.norviria.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PracticeContentFragment extends Fragment {

	private TextView titleView;
	private LinearLayout chooseLayout;
	private TextView answerView;
	private TextView explainView;
	private TextView commentView;
	private LinearLayout sureLayout;
	private Button sureButton;

	private LayoutInflater inflater;
	
	/**
	 * Rebuilt with the container on each render, so repeated resumes do not stack rows.
	 */
	private List<View> choiceLayouts = new ArrayList<View>();

	private TKMX question;

	public PracticeContentFragment(TKMX question) {
		this.question = question;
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
		View view = inflater.inflate(R.layout.practicecontent, null);
		this.titleView = ((TextView) view.findViewById(R.id.tv_title));
		this.chooseLayout = ((LinearLayout) view.findViewById(R.id.ll_choose));
		this.answerView = ((TextView) view.findViewById(R.id.tv_answer));
		this.explainView = ((TextView) view.findViewById(R.id.tv_explain));
		this.commentView = ((TextView) view.findViewById(R.id.tv_comment));
		this.sureLayout = ((LinearLayout) view.findViewById(R.id.ll_sure));
		this.sureButton = ((Button) view.findViewById(R.id.btn_sure));

		return view;
	}

	private void renderSingleOptions() {
		// Single rows use only answers[0]: getDa "A" and "A,B" both give "A".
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

			line.setTag(R.id.tag_first, false);
			line.setTag(R.id.tag_second, chooseText);
			line.setTag(R.id.tag_third, checkbox);
			line.setTag(R.id.tag_forth, cho);

			if (!question.getMyda().equalsIgnoreCase("")) {
				// With getMyda "B" and getDa "A", row B gets the choosecheckboxno icon and is
				// checked, and row A is checked with its default icon; if getMyda equals
				// answers[0], only that row is marked.
				if (question.getMyda().trim().equalsIgnoreCase(cho) && !question.getMyda().trim().equalsIgnoreCase(answers[0])) {
					chooseText.setTextColor(Color.rgb(255, 255, 255));
					checkbox.setButtonDrawable(this.getResources().getDrawable(R.drawable.choosecheckboxno));
					checkbox.setChecked(true);
				}
				if (cho.equalsIgnoreCase(answers[0])) {
					chooseText.setTextColor(Color.rgb(255, 255, 255));
					checkbox.setChecked(true);
				}
				showAnswerResult();
			} else {
				// With no stored answer, only the answers[0] row is marked.
				if (cho.equalsIgnoreCase(answers[0])) {
					chooseText.setTextColor(Color.rgb(255, 255, 255));
					checkbox.setChecked(true);
				}
				showAnswerResult();
			}
			this.choiceLayouts.add(line);
			this.chooseLayout.addView(itemView);
		}
	}

	private void showAnswerResult() {
		// getType 1 and 2 both show getDa, 2 also shows getMyda, and 0 shows getDa only; any other
		// value leaves answerView as showTitle cleared it.
		if (this.question.getType() == 1) {
			this.answerView.setText(Html.fromHtml("<font color='#29c89f'>回答正确</font>，正确答案为: <font color='#29c89f'>" + this.question.getDa()
					+ "</font>。"));
		} else if (this.question.getType() == 2) {
			this.answerView.setText(Html.fromHtml("<font color='red'>回答错误</font>，正确答案为: <font color='#29c89f'>" + this.question.getDa()
					+ "</font>，您的答案为:<font color='red'>" + this.question.getMyda() + "</font>。"));
		} else if (this.question.getType() == 0) {
			this.answerView.setText(Html.fromHtml("<font color='red'>您没有作答</font>，正确答案为: <font color='#29c89f'>" + this.question.getDa()));
		}
	}

	private void renderMultiOptions() {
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
				// Split on "," without trimming, as in the exam screen.
				String[] myans = this.question.getMyda().split(",");
				for (String s : myans) {
					if (s.equalsIgnoreCase(cho)) {
						chooseText.setTextColor(Color.rgb(255, 255, 255));
						checkbox.setButtonDrawable(this.getResources().getDrawable(R.drawable.choosecheckboxmultno));
						checkbox.setChecked(true);
					}
				}
			}
			// Runs after the stored picks, so a letter that is both picked and in getDa ends with
			// the choosecheckboxmult icon: getMyda "A,B" with getDa "A,C" gives A and C that icon
			// and B choosecheckboxmultno, all checked.
			for (String cha : answers) {
				if (cha.equalsIgnoreCase(cho)) {
					chooseText.setTextColor(Color.rgb(255, 255, 255));
					checkbox.setButtonDrawable(this.getResources().getDrawable(R.drawable.choosecheckboxmult));
					checkbox.setChecked(true);
				}
			}
			showAnswerResult();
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
		// True/false questions reuse the single-choice rendering.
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
		this.titleView.setText(Html.fromHtml(qlx + this.question.getTmnr()));
		// Because showTitle runs before renderOptionsByType, each resume starts from empty result
		// and explanation texts.
		this.answerView.setText("");
		this.explainView.setText("");
	}

}
