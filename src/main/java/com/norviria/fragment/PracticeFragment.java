/*
 * Shows one practice question and lets the user answer it. onResume redraws the title and options
 * each time the fragment resumes. renderQuestion dispatches on tx: values 1 and 3 use
 * single-choice rendering, 2 uses multiple-choice rendering, and other values draw no options.
 * Options come from xx split on "<br/>" and the key from da split on commas. A non-empty myda
 * replays the saved answer without click handlers. Otherwise the package's click listeners grade
 * the answer, write myda and type, and call showResult.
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

import com.norviria.dao.WrongDao;
import com.norviria.model.TKMX;
import com.norviria.model.Wrong;
import com.norviria.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PracticeFragment extends Fragment {

	private TextView titleView;
	private LinearLayout chooseLayout;
	/**
	 * Package-private so MultiSubmitClickListener can hide the confirm bar after grading.
	 */
	LinearLayout sureLayout;

	private TextView answerView;
	private TextView explainView;
	private TextView commentView;
	private Button sureButton;
	/**
	 * Rebuilt on every render; the click listeners walk it to read row tags and disable each row.
	 */
	List<View> optionViews = new ArrayList<View>();

	/**
	 * The click listeners write myda and type on this object. showResult treats type 1 as correct
	 * and type 2 as wrong.
	 */
	TKMX question;

	/**
	 * Stays null when the one-argument constructor is used, so showResult checks it before saving.
	 */
	private WrongDao wrongListener;

	private LayoutInflater inflater;

	public PracticeFragment(TKMX question, WrongDao wrongListener) {
		this.wrongListener = wrongListener;

		this.question = question;
	}

	public PracticeFragment(TKMX question) {
		this.question = question;
	}

	@Override
	public void onResume() {
		// Rendering runs here rather than in onCreateView, so each resume redraws from the stored
		// answer. The render methods clear optionViews and chooseLayout first so rows are not
		// duplicated.
		super.onResume();
		showTitle();
		renderQuestion();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// Kept for the render methods, which inflate one row per option.
		this.inflater = inflater;
		View view = inflater.inflate(R.layout.practicecontent, null);

		titleView = (TextView) view.findViewById(R.id.tv_title);
		chooseLayout = (LinearLayout) view.findViewById(R.id.ll_choose);

		answerView = (TextView) view.findViewById(R.id.tv_answer);
		explainView = (TextView) view.findViewById(R.id.tv_explain);
		commentView = (TextView) view.findViewById(R.id.tv_comment);
		sureLayout = (LinearLayout) view.findViewById(R.id.ll_sure);
		sureButton = (Button) view.findViewById(R.id.btn_sure);
		return view;
	}

	// 展示做题结果,以及把错题记录起来
	final void showResult() {
		// Any type other than 1 or 2 leaves answerView unchanged. A Wrong is saved only for type 2
		// when a WrongDao was supplied. During replay the render loops call this once per option
		// row, so saveIfAbsent runs once per row.
		if (question.getType() == 1) {
			answerView.setText(Html
					.fromHtml("<font color='#29c89f'>回答正确</font>，正确答案为: <font color='#29c89f'>"
							+ question.getDa() + "</font>。"));
		} else if (question.getType() == 2) {
			answerView.setText(Html
					.fromHtml("<font color='red'>回答错误</font>，正确答案为: <font color='#29c89f'>"
							+ question.getDa() + "</font>，您的答案为:<font color='red'>"
							+ question.getMyda() + "</font>。"));
			if (wrongListener != null) {
				wrongListener.saveIfAbsent(new Wrong(question));
			}
		}

	}

	/**
	 * 渲染单选题结果
	 */
	private void renderSingleChoice() {
		// Only realAnswer[0] is used for single choice; for example, da "B" gives the key "B".
		final String[] realAnswer = question.getDa().split(",");

		String[] options = question.getXx().split("<br/>");
		optionViews.clear();
		chooseLayout.removeAllViews();
		for (String option : options) {
			option = option.trim();
			// Each trimmed option must have at least one character, because its first character
			// becomes the letter. For example, "A、Paris" gives tag "A" and text "Paris" after the
			// "、" is dropped and the rest trimmed.
			String tag = option.substring(0, 1);
			String itemoption = option.substring(1);
			if (itemoption.startsWith("、")) {
				itemoption = itemoption.substring(1);
			}
			itemoption = itemoption.trim();

			View view = inflater.inflate(R.layout.practicechooseitemsingle,
					null);
			LinearLayout ll_line1 = (LinearLayout) view
					.findViewById(R.id.ll_practice_line);

			RadioButton rb1 = (RadioButton) view.findViewById(R.id.rb_choose);
			TextView txt1 = (TextView) view.findViewById(R.id.tv_choose);
			TextView txt2 = (TextView) view.findViewById(R.id.tv_content);
			txt2.setText(Html.fromHtml(itemoption));
			txt1.setText(tag);
			// These tags are the row state that SingleChoiceClickListener reads: tag_first the
			// selected flag, tag_second the letter view, tag_third the radio button, and tag_forth
			// the letter.
			ll_line1.setTag(R.id.tag_first, false);
			ll_line1.setTag(R.id.tag_second, txt1);
			ll_line1.setTag(R.id.tag_third, rb1);
			ll_line1.setTag(R.id.tag_forth, tag);
			// myda must be non-null here; any non-empty value means the question was already
			// answered, so it is replayed.
			if (!question.getMyda().equalsIgnoreCase("")) {
				// A wrong saved pick gets the "no" drawable, and the correct letter is also
				// checked, so a wrong replay shows two checked rows.
				if (question.getMyda().trim().equalsIgnoreCase(tag)&&!question.getMyda().trim().equalsIgnoreCase(realAnswer[0])) {
					txt1.setTextColor(Color.rgb(255, 255, 255));
					rb1.setButtonDrawable(getResources().getDrawable(
							R.drawable.choosecheckboxno));
					rb1.setChecked(true);
				}
				if (tag.equalsIgnoreCase(realAnswer[0])) {
					txt1.setTextColor(Color.rgb(255, 255, 255));
					rb1.setChecked(true);
				}
				showResult();

			} else {
				// While unanswered, each row takes one tap, after which SingleChoiceClickListener
				// disables all rows.
				ll_line1.setOnClickListener(new SingleChoiceClickListener(this));
			}
			optionViews.add(ll_line1);
			chooseLayout.addView(view);
		}
	}

	/**
	 * 渲染多选题结果
	 */
	private void renderMultipleChoice() {
		final String[] realAnswer = question.getDa().split(",");

		String[] options = question.getXx().split("<br/>");
		optionViews.clear();
		chooseLayout.removeAllViews();
		for (String option : options) {
			option = option.trim();
			String tag = option.substring(0, 1);
			String itemoption = option.substring(1);
			if (itemoption.startsWith("、")) {
				itemoption = itemoption.substring(1);
			}
			itemoption = itemoption.trim();
			View view = inflater
					.inflate(R.layout.practicechooseitemmult, null);
			LinearLayout ll_line1 = (LinearLayout) view
					.findViewById(R.id.ll_practice_line);

			RadioButton rb1 = (RadioButton) view.findViewById(R.id.rb_choose);
			TextView txt1 = (TextView) view.findViewById(R.id.tv_choose);
			TextView txt2 = (TextView) view.findViewById(R.id.tv_content);
			txt2.setText(Html.fromHtml(itemoption));
			txt1.setText(tag);

			ll_line1.setTag(R.id.tag_first, false);
			ll_line1.setTag(R.id.tag_second, txt1);
			ll_line1.setTag(R.id.tag_third, rb1);
			ll_line1.setTag(R.id.tag_forth, tag);
			
			// During replay every saved letter gets the "no" drawable first. The correct-answer
			// loop runs after it, so a correct pick ends with the correct drawable.
			if (!question.getMyda().equalsIgnoreCase("")) {
				String[] myanswer = question.getMyda().split(",");
				for (String answer : myanswer) {
					if (answer.equalsIgnoreCase(tag)) {
						txt1.setTextColor(Color.rgb(255, 255, 255));
						rb1.setButtonDrawable(getResources().getDrawable(
								R.drawable.choosecheckboxmultno));
						rb1.setChecked(true);
					}
				}
				for (String answer : realAnswer) {
					if (answer.equalsIgnoreCase(tag)) {
						txt1.setTextColor(Color.rgb(255, 255, 255));
						rb1.setButtonDrawable(getResources().getDrawable(
								R.drawable.choosecheckboxmult));
						rb1.setChecked(true);
					}
				}
				showResult();

			} else {
				// The confirm bar appears only for unanswered questions; MultiSubmitClickListener
				// hides it again after grading.
				sureLayout.setVisibility(View.VISIBLE);
				sureButton.setOnClickListener(new MultiSubmitClickListener(this));
				ll_line1.setOnClickListener(new MultiChoiceClickListener(this));
			}
			optionViews.add(ll_line1);
			chooseLayout.addView(view);
		}
	}

	private void renderQuestion() {
		String[] options = question.getXx().split("<br/>");
		Log.d("options", String.valueOf(options.length));
		String[] realAnswer = question.getDa().split(",");

		// tx 3 has its own title in showTitle but reuses single-choice rendering.
		switch (question.getTx()) {
		case 1:
			renderSingleChoice();
			break;
		case 2:
			renderMultipleChoice();
			break;
		case 3:
			renderSingleChoice();
			break;
		default:
			break;
		}
	}

	private void showTitle() {
		// Each tx value gets its own colored label before the HTML stem from tmnr; an unknown tx
		// still shows the stem under a plain label.
		String tx = "";
		switch (question.getTx()) {
		case 1:
			tx = "<font color='red'>单选题:</font><br/>";
			break;
		case 2:
			tx = "<font color='#29c89f'>多选题:</font><br/>";
			break;
		case 3:
			tx = "<font color='blue'>判断题:</font><br/>";
			break;
		default:
			tx = "未知:<br/>";
			break;
		}

		titleView.setText(Html.fromHtml(tx + question.getTmnr()));
		// Clearing the answer text on every resume lets showResult refill it during replay.
		answerView.setText("");
		explainView.setText("");
	}


}
