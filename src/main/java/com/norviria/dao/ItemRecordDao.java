/*
 * Stores TKMX items as LJTI rows in App.dbUtils, matching duplicates by uuid rather than id.
 * saveIfAbsent wraps each item in a new LJTI and inserts it only if no row has that uuid.
 * replaceAll hands the whole list to ItemReplaceTask, which drops the table on a new thread and
 * re-saves through the same method. Writes return false only on DbException; reads print it and
 * return 0, an empty list or null.
 */
package com.norviria.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.norviria.base.App;
import com.norviria.model.LJTI;
import com.norviria.model.TKMX;

import java.util.ArrayList;
import java.util.List;

public class ItemRecordDao {

    public boolean saveIfAbsent(TKMX item) {
        boolean successFlag = true;
        try {
            LJTI itemRecord = new LJTI(item);
            // The wrapped LJTI is passed here because countByUuid accepts any TKMX; a failed count
            // yields 0, so the insert is still attempted.
            if (countByUuid(itemRecord) == 0) {
                App.dbUtils.saveBindingId(itemRecord);
            }
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public long countByUuid(TKMX item) {
        long count = 0;
        try {
            count = App.dbUtils.count(Selector.from(LJTI.class).where("uuid", "=", item.getUuid()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    public int countAll() {
        Long count = 0L;
        try {
            count = App.dbUtils.count(LJTI.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // intValue narrows the long count, so a total above Integer.MAX_VALUE would wrap.
        return count.intValue();
    }

    public boolean delete(LJTI record) {
        boolean successFlag = true;
        try {
            App.dbUtils.delete(record);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean deleteById(int id) {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteById(LJTI.class, id);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean deleteAll(List<LJTI> itemList) {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteAll(itemList);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean clearTable() {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteAll(LJTI.class);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean replaceAll(List<TKMX> itemList) {
        // Returns true immediately; the drop and re-insert run later on the new thread, so reads
        // right after this call may see an empty or partly filled table.
        Thread t = new Thread(new ItemReplaceTask(this, itemList));
        t.start();
        return true;
    }

    public List<TKMX> findAll() {
        List itemRecordList = null;
        try {
            itemRecordList = App.dbUtils.findAll(LJTI.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A null result and a DbException both end in an empty list, so callers never get null
        // here.
        if (itemRecordList == null) {
            itemRecordList = new ArrayList<>();
        }
        return itemRecordList;
    }

    public TKMX findByUuid(String uuid) {
        try {
            List<LJTI> t = App.dbUtils.findAll(Selector.from(LJTI.class).where("uuid", "=", uuid));
            // When several rows share the uuid the first is returned; null comes back when none
            // match or the query throws.
            if (t != null && t.size() >= 1) {
                return t.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
}
