/*
 * Callbacks a question page uses to advance, time answers and submit.
 */
package com.norviria.ui;

import com.norviria.model.TKMX;

public interface I_LJTestActivity {

	void toNext();

	void countTime(TKMX tkmx);

	void commitExamPaper(final boolean wrong);
}
