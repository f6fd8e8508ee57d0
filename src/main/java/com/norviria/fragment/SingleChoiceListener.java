/*
 * Handles a tap on a single-choice row in an exam fragment. It records the row's letter as the
 * answer and sets the type to 1 if that letter equals the first comma-separated letter of getDa,
 * or 2 otherwise. Every row's styling is then reset and the tapped row is highlighted. countTime
 * runs when getZtsj is 0, and autoNext always runs.
 */
package com.norviria.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norviria.ui.OnlineExamActivity;
import com.norviria.ui.R;

class SingleChoiceListener implements View.OnClickListener{
    OnlineExamFragment holder;

    SingleChoiceListener(OnlineExamFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public void onClick(View view) {
        String[] realDaAry = holder.question.getDa().split(",");
        // The letter comparison ignores case; for example, tapping "b" when getDa is "B,C" sets
        // type 1.
        if(!view.getTag(R.id.tag_forth).toString().equalsIgnoreCase(realDaAry[0])){
            holder.question.setMyda(view.getTag(R.id.tag_forth).toString());
            holder.question.setType(2);
        }else{
            holder.question.setMyda(view.getTag(R.id.tag_forth).toString());
            holder.question.setType(1);
        }
        // Every row is reset before the tapped one is highlighted, so only one row stays checked.
        for(View choiceLine:holder.choiceLayouts){
            TextView tvChoice=(TextView) choiceLine.getTag(R.id.tag_second);
            RadioButton rbChoice=(RadioButton) choiceLine.getTag(R.id.tag_third);
            tvChoice.setTextColor(Color.rgb(0,0,0));
            rbChoice.setChecked(false);
        }
        TextView tvCurrentChoice=(TextView) view.getTag(R.id.tag_second);
        RadioButton rbCurrentChoice=(RadioButton) view.getTag(R.id.tag_third);
        tvCurrentChoice.setTextColor(Color.rgb(255,255,255));
        rbCurrentChoice.setChecked(true);
        // The timer call is made only while getZtsj is still 0. The activity is then asked to
        // advance on every tap.
        if(holder.question.getZtsj()==0){
            ((OnlineExamActivity)holder.activity).countTime(holder.question);
        }
        ((OnlineExamActivity)holder.activity).autoNext();
    }
}
