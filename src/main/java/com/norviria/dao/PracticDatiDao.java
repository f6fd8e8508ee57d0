/*
 * Persists and queries TPracticDati rows through App.dbUtils. save inserts without any uuid check,
 * so repeated calls or repeated saveAllAsync batches can store the same record more than once.
 * countByUuid is a separate query that save does not consult. markBackedUp flags the rows of one
 * zjlbid group by setting backup1 to 1. Writes return false only on DbException; reads print it
 * and return 0 or null.
 */
package com.norviria.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.norviria.base.App;
import com.norviria.model.TPracticDati;

import java.util.List;

public class PracticDatiDao {

    public boolean save(TPracticDati tPracticDati) {
        boolean successFlag = true;
        try {
            App.dbUtils.saveBindingId(tPracticDati);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean markBackedUp(String zjlbid) {
        boolean backup1Flag = true;
        try {
            // zjlbid is bound to the ? placeholder rather than concatenated into the statement, so
            // its text never becomes part of the SQL.
            App.dbUtils.execNonQuery(new SqlInfo("UPDATE TPracticDati SET backup1=1 WHERE zjlbid IN " +
                    "(SELECT TPracticDati.zjlbid FROM TPracticDati WHERE TPracticDati.zjlbid=?)",
                    zjlbid));
        } catch (DbException e) {
            backup1Flag = false;
        }
        return backup1Flag;
    }

    public List<TPracticDati> findByZjlbid(String zjlbid) {
        List<TPracticDati> practicDatiList = null;
        try {
            practicDatiList = App.dbUtils.findAll(Selector.from(TPracticDati.class).where("zjlbid", "=", zjlbid));
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Stays null when the query throws, so callers must check for null before iterating.
        return practicDatiList;
    }

    public long countByUuid(TPracticDati tPracticDati) {
        long count = 0;
        try {
            count = App.dbUtils.count(Selector.from(TPracticDati.class).where("uuid", "=", tPracticDati.getUuid()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    public boolean delete(TPracticDati tPracticDati) {
        boolean successFlag = true;
        try {
            App.dbUtils.delete(tPracticDati);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean deleteById(int id) {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteById(TPracticDati.class, id);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean deleteAll(List<TPracticDati> practicDatiList) {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteAll(practicDatiList);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean clearTable() {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteAll(TPracticDati.class);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean saveAllAsync(List<TPracticDati> datiList) {
        // Returns true as soon as the thread starts; no result from the individual saves reaches
        // the caller.
        Thread t = new Thread(new PracticDatiSaveTask(this, datiList));
        t.start();
        return true;
    }
}
