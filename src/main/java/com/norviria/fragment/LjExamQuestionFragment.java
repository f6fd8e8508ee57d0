/*
 * Shows one exam question for an I_LJTestActivity: a heading, the question text, one tappable row
 * per option from getXx(), and a submit button. onCreateView looks up the views and hides the
 * button unless getType() is 0. onResume then draws the heading and rebuilds the rows from
 * getMyda(). Row taps go to LjSingleChoiceClickListener or LjMultiChoiceClickListener, which
 * rewrite getMyda() and getType() on the shared question. The button gets LjSubmitListener or
 * LjAltSubmitListener, which pass the result to the activity.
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
import com.norviria.ui.I_LJTestActivity;
import com.norviria.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面内容显示片段类
 */
public class LjExamQuestionFragment extends Fragment{

    /**
     * Shared with every listener; they write the selected letters and the 0/1/2 type back into
     * this object.
     */
    TKMX question;
    private LinearLayout optionsContainer;
    private TextView titleView;
    /**
     * One entry per rendered row, in option order; the listeners walk it to reset or collect
     * selections.
     */
    List<View> optionViews = new ArrayList<View>();
    private LayoutInflater inflater;
    I_LJTestActivity activity;
    /**
     * Package-visible so the submit listeners can hide it once it is pressed.
     */
    Button submitButton;

    public LjExamQuestionFragment(TKMX question, I_LJTestActivity activity){
        this.question = question;
        this.activity = activity;
    }

    @Override
    public void onResume() {
        // Relies on onCreateView having run. Each resume clears and rebuilds the rows, so the
        // shown selection always comes from getMyda().
        super.onResume();
        showTitle();
        renderOptions();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.lj_playeeer_examcontent,null);
        titleView = (TextView)view.findViewById(R.id.tv_title);
        optionsContainer = (LinearLayout)view.findViewById(R.id.ll_choose);
        submitButton = (Button)view.findViewById(R.id.btn_sure);
        // Row taps set the type to 1 or 2 without hiding the button, so it stays visible until
        // pressed; only a view created after that point starts with it hidden.
        if(question.getType()!=0){
            submitButton.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Builds radio-style rows for tx 1 and 3. Example: " C、 text " yields letter "C" and HTML
     * content "text". The row whose letter equals the trimmed getMyda(), ignoring case, starts
     * checked.
     */
    private void renderSingleOptions() {
        String da = question.getDa();
        String[] items = da.split(",");
        String xx = question.getXx();
        String[] options = xx.split("<br/>");
        optionViews.clear();
        optionsContainer.removeAllViews();
        for(String option:options) {
            // The entry is trimmed before the letter is taken. An empty entry throws
            // StringIndexOutOfBoundsException.
            option = option.trim();
            String realoption = option.substring(0, 1);
            String realcontent = option.substring(1);
            if(realcontent.startsWith("、")) {
                realcontent = realcontent.substring(1);
            }
            realcontent = realcontent.trim();
            View chooseItem = inflater.inflate(R.layout.practicechooseitemsingle, null);
            LinearLayout ll_practice_line = (LinearLayout)chooseItem.findViewById(R.id.ll_practice_line);
            RadioButton rb_choose = (RadioButton)chooseItem.findViewById(R.id.rb_choose);
            TextView tv_choose = (TextView)chooseItem.findViewById(R.id.tv_choose);
            TextView tv_content = (TextView)chooseItem.findViewById(R.id.tv_content);
            tv_content.setText(Html.fromHtml(realcontent));
            tv_choose.setText(realoption);
            // The tags hold, in order: the selected flag (unused by single-choice taps), the
            // letter view, the radio button and the letter string read by the listeners.
            ll_practice_line.setTag(R.id.tag_first,false);
            ll_practice_line.setTag(R.id.tag_second, tv_choose);
            ll_practice_line.setTag(R.id.tag_third, rb_choose);
            ll_practice_line.setTag(R.id.tag_forth, realoption);
            String yda = question.getMyda();
            if(!yda.equalsIgnoreCase("")&&question.getMyda().trim().equalsIgnoreCase(realoption)){
                tv_choose.setTextColor(Color.rgb(255, 255, 255));
                rb_choose.setChecked(true);
            }
            ll_practice_line.setOnClickListener(new LjSingleChoiceClickListener(LjExamQuestionFragment.this));
            optionViews.add(ll_practice_line);
            optionsContainer.addView(chooseItem);
        }
        // Set after the rows and again on every render, replacing the previous listener.
        submitButton.setOnClickListener(new LjSubmitListener(LjExamQuestionFragment.this));
    }

    /**
     * Builds toggle rows for tx 2. Each row whose letter is an entry of the comma list getMyda()
     * starts checked with tag_first true, so LjMultiChoiceClickListener unchecks it on the first
     * tap.
     */
    private void renderMultiOptions() {
        String da = question.getDa();
        String[] items = da.split(",");
        String xx = question.getXx();
        String[] options = xx.split("<br/>");
        optionViews.clear();
        optionsContainer.removeAllViews();
        for(String option:options) {
            String realoption = option.trim();
            String realchoose = realoption.substring(0, 1);
            String realcontent = realoption.substring(1);
            if(realcontent.startsWith("、")) {
                realcontent = realcontent.substring(1);
            }
            realcontent = realcontent.trim();
            View item = inflater.inflate(R.layout.practicechooseitemmult, null);

            LinearLayout ll_practice_line = (LinearLayout)item.findViewById(R.id.ll_practice_line);
            RadioButton rb_choose = (RadioButton)item.findViewById(R.id.rb_choose);
            TextView tv_choose = (TextView)item.findViewById(R.id.tv_choose);
            TextView tv_content = (TextView)item.findViewById(R.id.tv_content);
            tv_content.setText(Html.fromHtml(realcontent));
            tv_choose.setText(realchoose);

            ll_practice_line.setTag(R.id.tag_first, false);
            ll_practice_line.setTag(R.id.tag_second, tv_choose);
            ll_practice_line.setTag(R.id.tag_third, rb_choose);
            ll_practice_line.setTag(R.id.tag_forth, realchoose);

            String yda = question.getMyda();
            if(!yda.equalsIgnoreCase("")) {
                // Entries are not trimmed: "A,C" preselects A and C, but "A, C" preselects only A.
                String[] yitems = yda.split(",");

                for (String yitem : yitems) {
                    if(yitem.equalsIgnoreCase(realchoose)) {
                        tv_choose.setTextColor(Color.rgb(255, 255, 255));
                        ll_practice_line.setTag(R.id.tag_first, true);
                        rb_choose.setChecked(true);
                    }
                }
            }

            ll_practice_line.setOnClickListener(new LjMultiChoiceClickListener(LjExamQuestionFragment.this));
            optionViews.add(ll_practice_line);
            optionsContainer.addView(item);
        }
        // Multi-choice questions submit through LjAltSubmitListener, which advances only when
        // getType() is 1.
        submitButton.setOnClickListener(new LjAltSubmitListener(LjExamQuestionFragment.this));
    }

    /**
     * Chooses the row style from getTx(): 1 and 3 give single-choice rows, 2 gives multi-choice
     * rows. Any other value renders no rows and attaches no submit listener.
     */
    private void renderOptions() {
        String zql=question.getXx();
        String[] opitems=zql.split("<br/>");
        Log.d("options",String.valueOf(opitems.length));
        String da = question.getDa();
        String[] items = da.split(",");
        switch (question.getTx()) {
            case 1:
                renderSingleOptions();
                break;
            case 2:
                renderMultiOptions();
                break;
            case 3:
                renderSingleOptions();
                break;
        }
    }

    /**
     * Prefixes getTmnr() with a heading colored by getTx(), then parses the whole string as HTML
     * so the "<br/>" breaks the line.
     */
    private void showTitle() {
        String title = "";
        switch (question.getTx()) {
            case 1:
                title = "<font color='red'>单选题:</font><br/>";
                break;
            case 2:
                title = "<font color='#29c89f'>多选题:</font><br/>";
                break;
            case 3:
                title = "<font color='blue'>判断题:</font><br/>";
                break;
            default:
                title = "未知:<br/>";
                break;
        }
        titleView.setText(Html.fromHtml(title + question.getTmnr()));
    }
}
