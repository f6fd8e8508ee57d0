/*
 * Keeps Wrong rows, each handled as a TKMX and matched by uuid, in App.dbUtils and counts them by
 * category. saveIfAbsent inserts only unseen uuids, and saveAllAsync runs it for each item on a
 * new thread through WrongSaveTask. Counts come in three forms: all rows, rows where a named
 * column equals a value, and rows selected by an index into columnNames, where index 0 means no
 * filter. Writes return false only on DbException; reads print it and return 0 or null.
 */
package com.norviria.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.norviria.base.App;
import com.norviria.model.TKMX;
import com.norviria.model.Wrong;

import java.util.List;

public class WrongDao {
    /**
     * Positions matter to countByColumnIndex: index 0 is a no-filter marker rather than a column,
     * and indexes 1 to 4 name real columns.
     */
    private static String[] columnNames = new String[]{"all", "lb_txzs", "lb_txzy", "zsd", "lb_cs"};
    protected Integer typeIndex, subjectIndex, levelIndex;

    public boolean saveIfAbsent(Wrong wrong) {
        boolean successFlag = true;
        try {
            // A failed count returns 0, so the insert is still attempted.
            if (countByUuid(wrong) == 0) {
                App.dbUtils.saveBindingId(wrong);
            }
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public long countByUuid(TKMX item) {
        long count = 0;
        try {
            count = App.dbUtils.count(Selector.from(Wrong.class).where("uuid", "=", item.getUuid()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * countAll and countTotal both count every row, one through an empty Selector and the other
     * through the class.
     */
    public long countAll() {
        long count = 0;
        try {
            count = App.dbUtils.count(Selector.from(Wrong.class));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    public List<Wrong> findByColumn(String column, int value) {
        List<Wrong> wrongList = null;
        try {
            // An empty column name returns every row instead of filtering; on DbException the
            // result stays null, so callers must check it.
            if (!"".equals(column)) {
                wrongList = App.dbUtils.findAll(Selector.from(Wrong.class).where(column, "=", value));
            } else {
                wrongList = App.dbUtils.findAll(Wrong.class);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return wrongList;
    }

    public long countTotal() {
        long count = 0;
        try {
            count = App.dbUtils.count(Wrong.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    public boolean delete(Wrong wrong) {
        boolean successFlag = true;
        try {
            App.dbUtils.delete(wrong);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean deleteById(int id) {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteById(Wrong.class, id);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean deleteAll(List<Wrong> wrongList) {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteAll(wrongList);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean clearTable() {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteAll(Wrong.class);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    /**
     * Returns true as soon as the thread starts, before any row is written.
     */
    public boolean saveAllAsync(List<Wrong> wrongList) {
        Thread t = new Thread(new WrongSaveTask(this, wrongList));
        t.start();
        return true;
    }

    /**
     * For example, countByColumnIndex(3, 3) counts rows where zsd = 3, and index 0 ("all") counts
     * every row. An index outside 0..4 throws ArrayIndexOutOfBoundsException, which this catch
     * does not handle.
     */
    public long countByColumnIndex(long value, int columnIndex) {
        Long count = 0L;
        try {
            String columnName = columnNames[columnIndex];
            count = columnIndex == 0 ? countAll() : App.dbUtils.count(Selector.from(Wrong.class).where(columnName, "=", value));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * columnName goes straight to where, so it must be a real Wrong column; unlike
     * countByColumnIndex there is no all-rows case.
     */
    public long countByColumn(long value, String columnName) {
        Long count = 0L;
        try {
            count = App.dbUtils.count(Selector.from(Wrong.class).where(columnName, "=", value));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }
}
