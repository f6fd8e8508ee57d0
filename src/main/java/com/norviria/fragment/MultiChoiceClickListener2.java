/*
 * Toggles one multi-choice row of an ExamQuestionFragment, then rebuilds the question's answer
 * from all checked rows. It sets getType() to 1 or 2 by comparing the result with getDa(). When
 * getZtsj() is 0 it also calls countTime on the hosting activity. Unchecking the last checked row
 * resets the answer to empty and the type to 0, without calling countTime.
 */
package com.norviria.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norviria.ui.OnlineMyExamCompanyDoingActivity;
import com.norviria.ui.R;
import com.norviria.utils.ArrayUtils;

class MultiChoiceClickListener2 implements View.OnClickListener {
    final ExamQuestionFragment fragment;

    MultiChoiceClickListener2(ExamQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // tag_first must hold a Boolean; the render methods set it on every row.
        if((Boolean)v.getTag(R.id.tag_first) == true) {
            v.setTag(R.id.tag_first,false);
            TextView tv_choose_child = (TextView)v.getTag(R.id.tag_second);
            RadioButton rb_choose_child = (RadioButton)v.getTag(R.id.tag_third);
            tv_choose_child.setTextColor(Color.rgb(0, 0, 0));
            rb_choose_child.setChecked(false);
        } else {
            v.setTag(R.id.tag_first,true);
            TextView tv_choose_child = (TextView)v.getTag(R.id.tag_second);
            RadioButton rb_choose_child = (RadioButton)v.getTag(R.id.tag_third);
            tv_choose_child.setTextColor(Color.rgb(255, 255, 255));
            rb_choose_child.setChecked(true);
        }
        String yda ="";
        // Rows are read in display order, so the stored letters follow option order, not the order
        // of taps.
        for(View item : fragment.optionViews) {
            RadioButton rb_choose_child = (RadioButton)item.getTag(R.id.tag_third);
            String zql = item.getTag(R.id.tag_forth).toString();
            if(rb_choose_child.isChecked()==true ) {
                yda += zql +",";
            }
        }
        // With nothing checked, the answer is cleared and the question counts as unanswered.
        if(!yda.equalsIgnoreCase("")){
            String da = fragment.question.getDa();
            String[] items = da.split(",");
            // Example: checked B and D give "B,D,", then "B D ", which splits into ["B","D"] and
            // is stored as "B,D".
            String realyda = yda.replace(",", " ");
            String[] myda = realyda.trim().split(" ");
            realyda = realyda.trim().replace(" ", ",");
            if(ArrayUtils.isEqual(items, myda)) {
                fragment.question.setType(1);
            } else {
                fragment.question.setType(2);
            }
            fragment.question.setMyda(realyda);
            // fragment.activity must be an OnlineMyExamCompanyDoingActivity, or the cast throws
            // ClassCastException; countTime runs only while getZtsj() is 0.
            if(fragment.question.getZtsj()==0){
                ((OnlineMyExamCompanyDoingActivity)fragment.activity).countTime(fragment.question);
            }
        } else {
            fragment.question.setMyda("");
            fragment.question.setType(0);
        }
    }
}
