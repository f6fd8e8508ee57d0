/*
 * Handles clicks on multiple-choice option rows in an exam fragment. Each click flips the clicked
 * row's selected flag, kept as a Boolean in view tag tag_first, and recolors that row's letter and
 * radio button. The answer is then rebuilt from every row in the holder's choiceLayouts. It is
 * compared with the comma-separated correct answer to set the question's type to 1 or 2 and is
 * stored with setMyda. Every row must carry a Boolean in tag_first, a TextView in tag_second, a
 * RadioButton in tag_third and its letter in tag_forth.
 */
package com.norviria.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.norviria.ui.OnlineExamActivity;
import com.norviria.ui.R;
import com.norviria.utils.ArrayUtils;

class MultiChoiceListener implements View.OnClickListener{
    OnlineExamFragment holder;

    MultiChoiceListener(OnlineExamFragment fragment) {
        this.holder = fragment;
    }

    @Override
    public void onClick(View view) {
        if((Boolean)view.getTag(R.id.tag_first)){//多选题
            view.setTag(R.id.tag_first,false);
            TextView tvCurrentChoice=(TextView) view.getTag(R.id.tag_second);
            RadioButton rbCurrentChoice=(RadioButton) view.getTag(R.id.tag_third);
            tvCurrentChoice.setTextColor(Color.rgb(0,0,0));
            rbCurrentChoice.setChecked(false);
        }else{
            view.setTag(R.id.tag_first,true);
            TextView tvCurrentChoice=(TextView) view.getTag(R.id.tag_second);
            RadioButton rbCurrentChoice=(RadioButton) view.getTag(R.id.tag_third);
            tvCurrentChoice.setTextColor(Color.rgb(255,255,255));
            rbCurrentChoice.setChecked(true);
        }
        // Checked letters are collected in choiceLayouts order, each followed by a comma; for
        // example, rows A and C checked give "A,C,".
        String myanswer = "";
        for(View choiceLine:holder.choiceLayouts){
            RadioButton rbCurrentChoice=(RadioButton) choiceLine.getTag(R.id.tag_third);
            String sAnswer=choiceLine.getTag(R.id.tag_forth).toString();
            if(rbCurrentChoice.isChecked()==true){
                myanswer+=sAnswer + ",";
            }
        }
        // If the click left no row checked, the stored answer, type and timer call are all
        // skipped, so the previous answer stays on the question.
        if(!myanswer.equalsIgnoreCase("")){
            String[] realDaAry = holder.question.getDa().split(",");
            // For example, "A,C," becomes "A C ", which is trimmed and split into ["A","C"] for
            // the comparison and rejoined as "A,C" without the trailing comma.
            myanswer=myanswer.replace(",", " ");
            String[] myDaAry=myanswer.trim().split(" ");
            myanswer=myanswer.trim().replace(" ", ",");
            // Type 1 is what the practice screen shows as a correct answer and type 2 as a wrong
            // one.
            if(ArrayUtils.isEqual(realDaAry,myDaAry)){
                holder.question.setType(1);
            }else{
                holder.question.setType(2);
            }
            holder.question.setMyda(myanswer);
            // The activity's countTime is called only while getZtsj is still 0.
            if(holder.question.getZtsj()==0){
                ((OnlineExamActivity)holder.activity).countTime(holder.question);
            }
        }
    }
}
