/*
 * Shows one question in review form: the title, the correct answer, and option rows with only the
 * correct letters checked. The user's own answer is never read. onCreateView binds the views and
 * keeps the inflater, then onResume calls showTitleAndAnswer and showOptions, which chooses a
 * builder from getTx. The rows carry the same four view tags as the practice rows, but no click
 * listener is attached to them here.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norviria.model.TKMX;
import com.norviria.ui.R;

import java.util.ArrayList;
import java.util.List;

public class ReviewQuestionFragment extends Fragment {
    private TextView titleView;
    private LinearLayout chooseLayout;
    private TextView answerView;
    private TextView explainView;
    private TextView commentView;
    private List<View> itemViews=new ArrayList<View>();

    private TKMX question;
    private LayoutInflater inflater;

    /**
     * The question is kept by reference and re-read on every onResume.
     */
    public ReviewQuestionFragment(TKMX item)
    {
        question=item;
    }

    /**
     * This depends on onCreateView having bound the view fields and stored the inflater.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        showTitleAndAnswer();
        showOptions();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater=inflater;
        View view=inflater.inflate(R.layout.practicecontent,null);
        titleView=(TextView) view.findViewById(R.id.tv_title);
        chooseLayout = (LinearLayout) view.findViewById(R.id.ll_choose);
        answerView = (TextView) view.findViewById(R.id.tv_answer);
        explainView = (TextView) view.findViewById(R.id.tv_explain);
        commentView = (TextView) view.findViewById(R.id.tv_comment);
        return view;
    }

    /**
     * Options are split on "<br/>". The first character after trimming is the letter; one leading
     * "、" is dropped from the content. An empty segment makes substring(0,1) throw.
     */
    private void buildSingleChoices(){
        // Only the first comma-separated letter of getDa counts as the single-choice answer.
        String[] realDaAry = question.getDa().split(",");
        String[] xxAry=question.getXx().split("<br/>");
        // Clearing first keeps repeated resumes from adding duplicate rows.
        itemViews.clear();
        chooseLayout.removeAllViews();
        for(String xx:xxAry){
            xx=xx.trim();
            String tag=xx.substring(0,1);
            String xxcontent=xx.substring(1);
            if(xxcontent.startsWith("、")){
                xxcontent=xxcontent.substring(1);
            }
            xxcontent=xxcontent.trim();
            View view=this.inflater.inflate(R.layout.practicechooseitemsingle,null);
            LinearLayout llChoosesingle=(LinearLayout)view.findViewById(R.id.ll_practice_line);
            RadioButton rbChoosesingle=(RadioButton)view.findViewById(R.id.rb_choose);
            TextView tvChoosesingle=(TextView)view.findViewById(R.id.tv_choose);
            TextView tvChoicesinglecontent=(TextView)view.findViewById(R.id.tv_content);
            tvChoicesinglecontent.setText(Html.fromHtml(xxcontent));
            tvChoosesingle.setText(tag);
            // These tags match the layout that MultiChoiceListener and SingleChoiceListener read
            // from a row.
            llChoosesingle.setTag(R.id.tag_first, false);
            llChoosesingle.setTag(R.id.tag_second, tvChoosesingle);
            llChoosesingle.setTag(R.id.tag_third, rbChoosesingle);
            llChoosesingle.setTag(R.id.tag_forth, tag);
            // Exactly the rows whose letter equals realDaAry[0] are whitened and checked; with no
            // match, no row is marked.
            if(tag.equalsIgnoreCase(realDaAry[0])){
                tvChoosesingle.setTextColor(Color.rgb(255,255,255));
                rbChoosesingle.setChecked(true);
            }
            itemViews.add(llChoosesingle);
            chooseLayout.addView(view);
        }
    }

    private void buildMultiChoices(){
        String[] realDaAry = question.getDa().split(",");
        String[] xxAry=question.getXx().split("<br/>");
        itemViews.clear();
        chooseLayout.removeAllViews();
        for(String xx:xxAry){
            xx=xx.trim();
            String tag=xx.substring(0,1);
            String xxcontent=xx.substring(1);
            if(xxcontent.startsWith("、")){
                xxcontent=xxcontent.substring(1);
            }
            xxcontent=xxcontent.trim();
            View view=this.inflater.inflate(R.layout.practicechooseitemmult,null);
            LinearLayout llChoosemult=(LinearLayout)view.findViewById(R.id.ll_practice_line);
            RadioButton rbChoosemult=(RadioButton)view.findViewById(R.id.rb_choose);
            TextView tvChoosemult=(TextView)view.findViewById(R.id.tv_choose);
            TextView tvChoicemultcontent=(TextView)view.findViewById(R.id.tv_content);
            tvChoicemultcontent.setText(Html.fromHtml(xxcontent));
            tvChoosemult.setText(tag);
            llChoosemult.setTag(R.id.tag_first, false);
            llChoosemult.setTag(R.id.tag_second, tvChoosemult);
            llChoosemult.setTag(R.id.tag_third, rbChoosemult);
            llChoosemult.setTag(R.id.tag_forth, tag);
            // For example, with getDa "A,C", rows A and C are checked and row B stays plain.
            for(String da:realDaAry){
                if(da.equalsIgnoreCase(tag)){
                    tvChoosemult.setTextColor(Color.rgb(255,255,255));
                    rbChoosemult.setChecked(true);
                }
            }
            itemViews.add(llChoosemult);
            chooseLayout.addView(view);
        }
    }

    /**
     * Type 3 uses the single-choice builder. Other getTx values add no rows and leave chooseLayout
     * unchanged.
     */
    private void showOptions(){
        Log.d("options",String.valueOf(question.getXx().split("<br/>").length));
        String[] realDaAry = question.getDa().split(",");
        switch(question.getTx()){
            case 1:
                buildSingleChoices();
                break;
            case 2:
                buildMultiChoices();
                break;
            case 3://判断题
                buildSingleChoices();
                break;
        }
    }

    /**
     * Unlike the practice screen, the answer line is filled straight away with getDa, whatever
     * getType holds.
     */
    private void showTitleAndAnswer(){
        String sTxText="";
        switch(question.getTx()){
            case 1:
                sTxText="<font color='red'>单选题:</font><br/>";
                break;
            case 2:
                sTxText="<font color='#29c89f'>多选题:</font><br/>";
                break;
            case 3:
                sTxText="<font color='blue'>判断题:</font><br/>";
                break;
            default:
                sTxText="未知:<br/>";
        }
        titleView.setText(Html.fromHtml(sTxText + question.getTmnr()));
        // The raw getDa string is shown as-is, so a multiple-choice answer appears with its
        // commas, such as "A,C".
        answerView.setText(Html.fromHtml("答案为: <font color='#29c89f'>" + question.getDa() + "</font>"));
        explainView.setText("");
    }
}
