/*
 * Submit handler for single-choice questions of LjExamQuestionFragment. It hides the button and
 * records time, then commits with false only when getType() is 2. Types 0 and 1 both call toNext
 * and commit with true.
 */
package com.norviria.fragment;

import android.view.View;

class LjSubmitListener implements View.OnClickListener {
    final LjExamQuestionFragment fragment;
    LjSubmitListener(LjExamQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitButton.setVisibility(View.GONE);
        if(fragment.question.getType()==2){
            fragment.activity.countTime(fragment.question);
            fragment.activity.commitExamPaper(false);
        }else{
            fragment.activity.countTime(fragment.question);
            fragment.activity.toNext();
            fragment.activity.commitExamPaper(true);
        }

    }
}
