/*
 * Background job that saves a copy of each Question in the list through
 * QuestionDao.saveCopyIfAbsent, skipping uuids already stored.
 */
package com.norviria.dao;

import com.norviria.model.Question;

import java.util.List;

class QuestionSaveTask implements Runnable {
    private final List questions;
    final QuestionDao dao;

    QuestionSaveTask(QuestionDao dao, List questions) {
        this.dao = dao;
        this.questions = questions;
    }

    @Override
    public void run() {
        for (Object question : questions) {
            dao.saveCopyIfAbsent((Question)question);
        }
    }
}
