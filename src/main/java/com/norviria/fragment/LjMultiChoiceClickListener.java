/*
 * Toggles one multi-choice row of an LjExamQuestionFragment and rebuilds the question's answer
 * from every checked row. The Boolean in tag_first decides the direction, and the row's other tags
 * supply its letter view and radio button. The checked letters are joined in row order and
 * compared with getDa(): a match sets getType() to 1, a mismatch sets 2.
 */
package com.norviria.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norviria.ui.R;
import com.norviria.utils.ArrayUtils;

class LjMultiChoiceClickListener implements View.OnClickListener {
    final LjExamQuestionFragment fragment;

    LjMultiChoiceClickListener(LjExamQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        // tag_first must hold a Boolean; a null tag throws NullPointerException on unboxing.
        if((Boolean)v.getTag(R.id.tag_first)==true) {
            v.setTag(R.id.tag_first,false);
            TextView tv_choose_child = (TextView)v.getTag(R.id.tag_second);
            RadioButton rb_choose_child = (RadioButton)v.getTag(R.id.tag_third);
            tv_choose_child.setTextColor(Color.rgb(0, 0, 0));
            rb_choose_child.setChecked(false);
        } else {
            v.setTag(R.id.tag_first, true);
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
            // Example: checked A and C give "A,C,", which becomes "A C ", splits into ["A","C"],
            // and is stored as "A,C".
            String realyda = yda.replace(",", " ");
            String[] myda = realyda.trim().split(" ");
            realyda = realyda.trim().replace(" ", ",");
            fragment.question.setMyda(realyda);
            // Compared with getDa() split on commas, using ArrayUtils.isEqual.
            if(ArrayUtils.isEqual(items, myda)) {
                fragment.question.setType(1);
            } else {
                fragment.question.setType(2);
            }
        } else {
            fragment.question.setMyda("");
            fragment.question.setType(0);
        }
    }
}
