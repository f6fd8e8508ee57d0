/*
 * Handles a tap on a single-choice row. Every row in optionViews is unchecked and its letter
 * turned black, then the tapped row is checked with a white letter. The tapped letter becomes
 * getMyda(). getType() becomes 1 when that letter equals the first comma entry of getDa(),
 * ignoring case, and 2 otherwise.
 */
package com.norviria.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norviria.ui.R;

class LjSingleChoiceClickListener implements View.OnClickListener {
    final LjExamQuestionFragment fragment;

    LjSingleChoiceClickListener(LjExamQuestionFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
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
        String da = fragment.question.getDa();
        String[] items = da.split(",");
        // Only items[0] is compared: with getDa() "B,D", tapping B sets type 1 and tapping D sets
        // type 2.
        if(!v.getTag(R.id.tag_forth).toString().equalsIgnoreCase(items[0])) {
            fragment.question.setMyda(v.getTag(R.id.tag_forth).toString());
            fragment.question.setType(2);
        } else {
            fragment.question.setMyda(v.getTag(R.id.tag_forth).toString());
            fragment.question.setType(1);
        }
    }
}
