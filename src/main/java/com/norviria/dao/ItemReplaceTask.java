/*
 * Background job that empties the LJTI table by dropping it, then saves each given item through
 * ItemRecordDao.saveIfAbsent.
 */
package com.norviria.dao;

import com.lidroid.xutils.exception.DbException;
import com.norviria.base.App;
import com.norviria.model.LJTI;
import com.norviria.model.TKMX;

import java.util.List;

class ItemReplaceTask implements Runnable {
    private final List items;
    final ItemRecordDao dao;

    ItemReplaceTask(ItemRecordDao dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public void run() {
        try {
            App.dbUtils.dropTable(LJTI.class);
        } catch (DbException e) {
            // A failed drop is only printed; the loop still runs, and any uuid still present is
            // then skipped.
            e.printStackTrace();
        }
        for (Object item : items) {
            dao.saveIfAbsent((TKMX) item);
        }
    }
}
