/*
 * Persists and queries TAd rows through the shared App.dbUtils handle. Writes return a boolean
 * that turns false only on DbException. Reads print the exception and fall back to zero or an
 * empty list. saveIfAbsent inserts only when no row has the same id, and saveAllAsync runs that
 * check-then-save for each ad on a new thread through AdSaveTask.
 */
package com.norviria.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.norviria.base.App;
import com.norviria.model.TAd;

import java.util.ArrayList;
import java.util.List;

public class AdDao {

    public boolean saveIfAbsent(TAd ad) {
        boolean successFlag = true;
        try {
            // countById also returns 0 when its own query throws, so a failed count still leads to
            // a save attempt.
            if (countById(ad) == 0) {
                App.dbUtils.saveOrUpdate(ad);
            }
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public long countById(TAd ad) {
        long count = 0;
        try {
            count = App.dbUtils.count(Selector.from(TAd.class).where("id", "=", ad.getId()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    public boolean delete(TAd ad) {
        boolean successFlag = true;
        try {
            App.dbUtils.delete(ad);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean deleteById(int id) {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteById(TAd.class, id);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean deleteAll(List<TAd> adList) {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteAll(adList);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean clearTable() {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteAll(TAd.class);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean saveAllAsync(List<TAd> adList) {
        // Returns true as soon as the thread starts, before any ad is written; results of the
        // individual saves are discarded and the caller gets no completion signal.
        Thread t = new Thread(new AdSaveTask(this, adList));
        t.start();
        return true;
    }

    public void markAllAsRead() {
        try {
            // No WHERE clause, so every row gets status 1.
            App.dbUtils.execNonQuery("update TAd set status=1");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<TAd> findRecent() {
        List<TAd> ads;
        try {
            // orderBy with true sorts by date descending and limit(3) caps the result, so this
            // yields at most three rows with the largest date values.
            ads = App.dbUtils.findAll(Selector.from(TAd.class).orderBy("date", true).limit(3));
        } catch (DbException e) {
            e.printStackTrace();
            ads = new ArrayList<>();
        }
        return ads;
    }
}
