/*
 * Submit handler that LjExamQuestionFragment attaches for multi-choice questions. It hides the
 * button, records time, and calls toNext and commitExamPaper(true) only when getType() is 1; types
 * 0 and 2 commit with false.
 */
package com.norviria.fragment;

import android.view.View;

class LjAltSubmitListener implements View.OnClickListener {
    final LjExamQuestionFragment fragment;
    LjAltSubmitListener(LjExamQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.submitButton.setVisibility(View.GONE);

        if(fragment.question.getType()==1){
            fragment.activity.countTime(fragment.question);
            fragment.activity.toNext();
            fragment.activity.commitExamPaper(true);
        }else{
            fragment.activity.countTime(fragment.question);
            fragment.activity.commitExamPaper(false);
        }
    }
}
