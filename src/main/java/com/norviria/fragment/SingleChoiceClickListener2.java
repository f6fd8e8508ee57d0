/*
 * Handles a tap on a single-choice row of an ExamQuestionFragment. It stores the tapped letter as
 * getMyda() and sets getType() to 1 when that letter equals the first comma entry of getDa(),
 * ignoring case, and 2 otherwise. It then redraws all rows so only the tapped one is checked.
 * Finally it calls countTime while getZtsj() is 0, and always calls autoNext.
 */
package com.norviria.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norviria.ui.OnlineMyExamCompanyDoingActivity;
import com.norviria.ui.R;

class SingleChoiceClickListener2 implements View.OnClickListener {
    final ExamQuestionFragment fragment;

    SingleChoiceClickListener2(ExamQuestionFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        String da = fragment.question.getDa();
        String[] items = da.split(",");
        // Case is ignored: with getDa() "A", a row tagged "a" sets type 1.
        if(!v.getTag(R.id.tag_forth).toString().equalsIgnoreCase(items[0])) {
            fragment.question.setMyda(v.getTag(R.id.tag_forth).toString());
            fragment.question.setType(2);
        } else {
            fragment.question.setMyda(v.getTag(R.id.tag_forth).toString());
            fragment.question.setType(1);
        }
        //全部设为黑色
        for(View item : fragment.optionViews) {
            TextView tv_choose_child = (TextView)item.getTag(R.id.tag_second);
            RadioButton rb_choose_child = (RadioButton)item.getTag(R.id.tag_third);
            tv_choose_child.setTextColor(Color.rgb(0, 0, 0));
            rb_choose_child.setChecked(false);
        }
        TextView tv_choose_child = (TextView)v.getTag(R.id.tag_second);
        RadioButton rb_choose_child = (RadioButton)v.getTag(R.id.tag_third);
        tv_choose_child.setTextColor(Color.rgb(255, 255, 255));
        rb_choose_child.setChecked(true);
        // The answer and type are stored before these calls, so the activity sees the new
        // selection. Both casts need the activity to be an OnlineMyExamCompanyDoingActivity.
        if(fragment.question.getZtsj()==0){
            ((OnlineMyExamCompanyDoingActivity)fragment.activity).countTime(fragment.question);
        }
        ((OnlineMyExamCompanyDoingActivity)fragment.activity).autoNext();
    }
}
