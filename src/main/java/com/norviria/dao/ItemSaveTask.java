/*
 * Background job that passes each TKMX in the list to QuestionDao.saveOrUpdate, inserting new
 * uuids and overwriting existing ones.
 */
package com.norviria.dao;

import com.norviria.model.TKMX;

import java.util.List;

class ItemSaveTask implements Runnable {
    private final List items;
    final QuestionDao dao;

    ItemSaveTask(QuestionDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public void run() {
        for (Object item : items) {
            dao.saveOrUpdate((TKMX) item);
        }
    }
}
