/*
 * Background job that inserts each Wrong in the list through WrongDao.saveIfAbsent, skipping uuids
 * already stored.
 */
package com.norviria.dao;

import com.norviria.model.Wrong;

import java.util.List;

class WrongSaveTask implements Runnable {
    private final List items;
    final WrongDao dao;

    WrongSaveTask(WrongDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public void run() {
        for (Object item : items) {
            dao.saveIfAbsent((Wrong) item);
        }
    }
}
