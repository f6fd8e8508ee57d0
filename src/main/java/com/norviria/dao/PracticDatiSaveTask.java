/*
 * Background job that inserts each TPracticDati in the list through PracticDatiDao.save, with no
 * duplicate check.
 */
package com.norviria.dao;

import com.norviria.model.TPracticDati;

import java.util.List;

class PracticDatiSaveTask implements Runnable {
    private final List datiList;
    final PracticDatiDao dao;

    PracticDatiSaveTask(PracticDatiDao dao, List datiList) {
        this.dao = dao;
        this.datiList = datiList;
    }

    @Override
    public void run() {
        for (Object item : datiList) {
            dao.save((TPracticDati) item);
        }
    }
}
