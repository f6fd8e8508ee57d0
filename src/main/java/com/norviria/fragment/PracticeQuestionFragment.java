/*
 * Displays one practice question as a title plus a column of option rows, marking the user's
 * earlier answer against the correct one. onCreateView must run first to bind the views and keep
 * the inflater. onResume then calls showTitle and showOptions, which picks the single- or
 * multi-choice builder from getTx. Each builder splits getXx into rows and gives every row the
 * same view tags the exam click listeners read. When getMyda is non-empty, each builder styles the
 * picked and correct rows and fills answerView through showResult.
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

public class PracticeQuestionFragment extends Fragment {
    private TextView titleView;
    private LinearLayout chooseLayout;
    private TextView answerView;
    private TextView explainView;
    private TextView commentView;
    private LinearLayout sureLayout;
    private Button sureButton;
    private List<View> itemViews=new ArrayList<View>();

    private TKMX question;
    private LayoutInflater inflater;

    /**
     * The question is held by reference, so changes made to it elsewhere appear on the next
     * onResume rebuild.
     */
    public PracticeQuestionFragment(TKMX item)
    {
        question=item;
    }

    /**
     * This runs after onCreateView, so every view field is bound. The title, answer and options
     * are redrawn on each resume.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        showTitle();
        showOptions();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater=inflater;
        // The layout is inflated with a null parent, so the root's layout params are not resolved
        // against the container.
        View view=inflater.inflate(R.layout.practicecontent,null);
        titleView=(TextView) view.findViewById(R.id.tv_title);
        chooseLayout = (LinearLayout) view.findViewById(R.id.ll_choose);
        answerView = (TextView) view.findViewById(R.id.tv_answer);
        explainView = (TextView) view.findViewById(R.id.tv_explain);
        commentView = (TextView) view.findViewById(R.id.tv_comment);
        sureLayout = (LinearLayout) view.findViewById(R.id.ll_sure);
        sureButton = (Button) view.findViewById(R.id.btn_sure);
        return view;
    }

    /**
     * Each option in getXx is separated by "<br/>". Its first character after trimming is the
     * letter; the rest, minus one leading "、", is HTML. For example, "A、 Red" gives tag "A" and
     * content "Red". An empty segment makes substring(0,1) throw.
     */
    private void buildSingleChoices(){
        // Only realDaAry[0] is read here, so a single-choice answer is the first comma-separated
        // letter of getDa.
        String[] realDaAry = question.getDa().split(",");
        String[] xxAry=question.getXx().split("<br/>");
        // Both lists are emptied first, so repeated resumes do not stack duplicate rows.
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
            // tag_first is a selected flag that starts false, tag_second holds the letter
            // TextView, tag_third the RadioButton and tag_forth the letter.
            llChoosesingle.setTag(R.id.tag_first, false);
            llChoosesingle.setTag(R.id.tag_second, tvChoosesingle);
            llChoosesingle.setTag(R.id.tag_third, rbChoosesingle);
            llChoosesingle.setTag(R.id.tag_forth, tag);
            // Rows get marks and result text only once the user has answered; with an empty
            // getMyda every row stays plain.
            if(!question.getMyda().equalsIgnoreCase("")){
                // A wrong pick gets the choosecheckboxno drawable and stays checked. For example,
                // with myda "B" and answer "A", row B is styled here and row A is styled by the
                // next check.
                if(question.getMyda().trim().equalsIgnoreCase(tag) && !question.getMyda().trim().equalsIgnoreCase(realDaAry[0])){
                    tvChoosesingle.setTextColor(Color.rgb(255,255,255));
                    rbChoosesingle.setButtonDrawable(getResources().getDrawable(R.drawable.choosecheckboxno));
                    rbChoosesingle.setChecked(true);
                }
                // The correct letter is always white and checked, so a correct pick is styled by
                // this branch alone.
                if(tag.equalsIgnoreCase(realDaAry[0])){
                    tvChoosesingle.setTextColor(Color.rgb(255,255,255));
                    rbChoosesingle.setChecked(true);
                }
                // Called once per row, and each call writes the same text.
                showResult();
            }
            itemViews.add(llChoosesingle);
            chooseLayout.addView(view);
        }
    }

    /**
     * Sets answerView from getType: 1 gives the correct message, 2 also shows getMyda in red, and
     * 0 gives the unanswered message. Any other value leaves answerView as showTitle cleared it.
     */
    private void showResult(){
        if(question.getType()==1){//答对
            answerView.setText(Html.fromHtml("<font color='#29c89f'>回答正确</font>，正确答案为: <font color='#29c89f'>" + question.getDa() + "</font>。"));
        }else if(question.getType()==2){//答错误
            answerView.setText(Html.fromHtml("<font color='red'>回答错误</font>，正确答案为: <font color='#29c89f'>" + question.getDa() + "</font>，" +
                    "您的答案为:<font color='red'>" + question.getMyda() + "</font>。"));
        }else if(question.getType()==0){//未作答
            answerView.setText(Html.fromHtml("<font color='#ffc89f'>未作答</font>，正确答案为: <font color='#29c89f'>" + question.getDa() + "</font>。"));
        }
    }

    private void buildMultiChoices(){
        // Every correct letter in realDaAry is highlighted, not just the first.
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
            if(!question.getMyda().equalsIgnoreCase("")){
                // getMyda holds comma-joined letters such as "A,C", the format MultiChoiceListener
                // stores.
                String[] myDaAry = question.getMyda().split(",");
                for(String myda:myDaAry){
                    if(myda.equalsIgnoreCase(tag)){
                        tvChoosemult.setTextColor(Color.rgb(255,255,255));
                        rbChoosemult.setButtonDrawable(getResources().getDrawable(R.drawable.choosecheckboxmultno));
                        rbChoosemult.setChecked(true);
                    }
                }
                // This loop runs after the picked-letter loop, so a row that is both picked and
                // correct ends with the choosecheckboxmult drawable. For example, with answer
                // "A,B" and myda "A,C", rows A and B get the correct style and row C keeps the
                // picked style.
                for(String da:realDaAry){
                    if(da.equalsIgnoreCase(tag)){
                        tvChoosemult.setTextColor(Color.rgb(255,255,255));
                        rbChoosemult.setButtonDrawable(getResources().getDrawable(R.drawable.choosecheckboxmult));
                        rbChoosemult.setChecked(true);
                    }
                }
                showResult();
            }
            itemViews.add(llChoosemult);
            chooseLayout.addView(view);
        }
    }

    /**
     * Type 3 reuses the single-choice rows. For any other getTx value no builder runs and
     * chooseLayout keeps its previous children.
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
     * Puts a colored type label from getTx before the question text. Answer and explanation are
     * cleared so text from an earlier resume does not remain.
     */
    private void showTitle(){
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
        // getTmnr is rendered as HTML after the label's <br/>.
        titleView.setText(Html.fromHtml(sTxText + question.getTmnr()));
        answerView.setText("");
        explainView.setText("");
    }
}
