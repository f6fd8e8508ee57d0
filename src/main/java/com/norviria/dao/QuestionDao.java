/*
 * Stores questions as Question rows via App.dbUtils and matches existing rows by uuid. Incoming
 * TKMX items are wrapped in a new Question. saveOrUpdate inserts when the uuid is new and
 * otherwise rewrites every listed column with a hand-written UPDATE, while saveIfAbsent and
 * saveCopyIfAbsent only insert. Each of the two async methods starts a thread per call:
 * ItemSaveTask follows the update path and QuestionSaveTask the copy-and-insert path.
 * findRandomQuestions takes a random id set sized by countAll and narrows it with optional
 * category filters.
 */
package com.norviria.dao;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.exception.DbException;
import com.norviria.base.App;
import com.norviria.model.Question;
import com.norviria.model.TKMX;
import com.norviria.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class QuestionDao {

    public boolean saveOrUpdate(TKMX item) {
        boolean successFlag = true;
        try {
            Question question = new Question(item);
            // The Question is passed as a TKMX; if the count query throws it returns 0, which
            // routes to the insert branch.
            if (countByUuid(question) == 0) {
                App.dbUtils.saveBindingId(question);
            } else {
                // Targets the table TQuestion by name, so the table and column names here must
                // match how Question is mapped; 26 columns are set and the row is chosen by uuid.
                String updateStr = "update TQuestion set " +
                        "zsd = ?" +
                        ",tx = ?" +
                        ",nd = ?" +
                        ",tmnr = ?" +
                        ",xx = ?" +
                        ",da = ?" +
                        ",gjz = ?" +
                        ",jx = ?" +
                        ",type = ?" +
                        ",myda = ?" +
                        ",starttime = ?" +
                        ",endtime = ?" +
                        ",ztsj = ?" +
                        ",xxgs = ?" +
                        ",fs = ?" +
                        ",sjsid = ?" +
                        ",lb_txzs = ?" +
                        ",lb_cs = ?" +
                        ",lb_txzy = ?" +
                        ",ds = ?" +
                        ",xtnd = ?" +
                        ",exttype = ?" +
                        ",exturl = ?" +
                        ",gcsdj = ?" +
                        ",bakup1 = ?" +
                        ",bakup2 = ?" +
                        " where uuid=?";
                // The 27 arguments bind to the ? placeholders by position: the 26 getters follow
                // the column order of updateStr and getUuid fills the WHERE. Adding or reordering
                // a column means changing both lists together.
                App.dbUtils.execNonQuery(new SqlInfo(updateStr,
                        question.getZsd(),
                        question.getTx(),
                        question.getNd(),
                        question.getTmnr(),
                        question.getXx(),
                        question.getDa(),
                        question.getGjz(),
                        question.getJx(),
                        question.getType(),
                        question.getMyda(),
                        question.getStarttime(),
                        question.getEndtime(),
                        question.getZtsj(),
                        question.getXxgs(),
                        question.getFs(),
                        question.getSjsid(),
                        question.getLb_txzs(),
                        question.getLb_cs(),
                        question.getLb_txzy(),
                        question.getDs(),
                        question.getXtnd(),
                        question.getExttype(),
                        question.getExturl(),
                        question.getGcsdj(),
                        question.getBakup1(),
                        question.getBakup2(),
                        question.getUuid()));
            }
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public long countByUuid(TKMX item) {
        long count = 0;
        try {
            count = App.dbUtils.count(Selector.from(Question.class).where("uuid", "=", item.getUuid()));
        } catch (DbException e) {
            e.printStackTrace();
        }
        return count;
    }

    public int countAll() {
        Long count = 0L;
        try {
            count = App.dbUtils.count(Question.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        // intValue narrows the long count; this value also sets the range for the random ids in
        // findRandomQuestions.
        return count.intValue();
    }

    public boolean delete(Question question) {
        boolean successFlag = true;
        try {
            App.dbUtils.delete(question);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean deleteById(int id) {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteById(Question.class, id);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean deleteAll(List<Question> questionList) {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteAll(questionList);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean clearTable() {
        boolean successFlag = true;
        try {
            App.dbUtils.deleteAll(Question.class);
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    public boolean saveAllAsync(List<TKMX> questionList) {
        // Both async methods return true once the thread starts; the caller learns neither when
        // saving ends nor whether any item failed.
        Thread t = new Thread(new ItemSaveTask(this, questionList));
        t.start();
        return true;
    }

    public boolean saveQuestionsAsync(List<Question> questionList) {
        Thread t = new Thread(new QuestionSaveTask(this, questionList));
        t.start();
        return true;
    }

    /**
     * Inserts the given Question itself only when its uuid is absent; an existing row is left
     * unchanged, unlike saveOrUpdate.
     */
    public boolean saveIfAbsent(Question question) {
        boolean successFlag = true;
        try {
            if (countByUuid(question) == 0) {
                App.dbUtils.saveBindingId(question);
            }
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    /**
     * Unlike saveIfAbsent, this checks and inserts a new Question built from the argument, so the
     * caller's instance is never the one passed to saveBindingId.
     */
    public boolean saveCopyIfAbsent(Question question) {
        boolean successFlag = true;
        try {
            Question q = new Question(question);
            if (countByUuid(q) == 0) {
                App.dbUtils.saveBindingId(q);
            }
        } catch (DbException e) {
            successFlag = false;
        }
        return successFlag;
    }

    /**
     * Filters are joined with AND on top of the random id set, so fewer than questionCount rows
     * can come back. Example: with countAll() at 100 and questionCount 10, ids come from
     * randomArr(100, 10); if lb_txzsList is {2}, only rows among those ids whose lb_txzs is 2 are
     * returned. An empty array drops its filter, while a null array throws NullPointerException,
     * which the DbException catch does not handle.
     */
    public List<TKMX> findRandomQuestions(int[] lb_txzsList, int[] lb_txzyList, int[] zsdList, int[] lb_csList,
                                          int questionCount) {
        List<Question> questions = null;
        try {
            // random ids drawn from the total question count
            Integer[] indexArr = CommonUtils.randomArr(countAll(), questionCount);
            Selector selector = Selector.from(Question.class).where("id", "in", indexArr);
            if (lb_txzsList.length > 0) {
                selector = selector.and("lb_txzs", "in", lb_txzsList);
            }
            if (lb_txzyList.length > 0) {
                selector = selector.and("lb_txzy", "in", lb_txzyList);
            }
            if (zsdList.length > 0) {
                selector = selector.and("zsd", "in", zsdList);
            }
            if (lb_csList.length > 0) {
                selector = selector.and("lb_cs", "in", lb_csList);
            }
            // Rows are returned in ascending id order, not in the order the ids were drawn.
            questions = App.dbUtils.findAll(
                    selector
                            .orderBy("id")
            );
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (questions == null) {
            questions = new ArrayList<>();
        }
        // Copied into a List<TKMX> so callers get the item type; a failed or null query yields an
        // empty list.
        List<TKMX> itemList = new ArrayList<>();
        itemList.addAll(questions);
        return itemList;
    }

    public TKMX findByUuid(String uuid) {
        try {
            List<Question> t = App.dbUtils.findAll(Selector.from(Question.class).where("uuid", "=", uuid));
            // Returns the first matching row, or null when none match or the query throws.
            if (t != null && t.size() >= 1) {
                return t.get(0);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
}
