/*
 * Exercises the local DAOs on rows built by the question helper. The collection and wrong-answer
 * books keep one row per uuid, the question cache updates in place, random picks honour every
 * filter, recent ads come newest first, and exam answers are kept per exam.
 */
package com.norviria.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norviria.model.CTKMX;
import com.norviria.model.Collection;
import com.norviria.model.Question;
import com.norviria.model.TAd;
import com.norviria.model.TKMX;
import com.norviria.model.Wrong;

import com.norviria.AppTestCase;

import org.junit.Test;

import java.util.List;

public class DaoTest extends AppTestCase {

	/**
	 * Builds a minimal choice question (tx 1, answer A) whose text comes from its uuid, so rows
	 * differ only in uuid and lb_txzs.
	 */
	private static Question question(String uuid, int lbTxzs) {
		Question q = new Question();
		q.setUuid(uuid);
		q.setLb_txzs(lbTxzs);
		q.setTmnr("题目" + uuid);
		q.setDa("A");
		q.setTx(1);
		return q;
	}

	@Test
	public void collectionKeepsOneRowPerQuestionAndCountsByCategory() {
		CollectionDao dao = new CollectionDao();
		dao.saveIfAbsent(question("q1", 5));
		// Saving q1 twice must leave one row, so the total is two rather than three.
		dao.saveIfAbsent(question("q1", 5));
		dao.saveIfAbsent(question("q2", 1));
		assertEquals(2, dao.countAll());
		// The test expects (5,1) to match only q1, (3,1) to match nothing, and (0,0) to count both
		// rows, as countAll does.
		assertEquals(1, dao.countByColumnIndex(5, 1));
		assertEquals(0, dao.countByColumnIndex(3, 1));
		assertEquals(2, dao.countByColumnIndex(0, 0));
		List<Collection> lte = dao.findByColumnValue("lb_txzs", 5);
		assertEquals("q1", lte.get(0).getUuid());
		dao.deleteByUuid("q1");
		assertEquals(1, dao.countAll());
	}

	@Test
	public void wrongBookClears() {
		WrongDao dao = new WrongDao();
		dao.saveIfAbsent(new Wrong(question("q1", 1)));
		dao.saveIfAbsent(new Wrong(question("q2", 1)));
		assertEquals(2, dao.countAll());
		assertEquals(2, dao.countByColumnIndex(0, 0));
		dao.clearTable();
		assertEquals(0, dao.countAll());
	}

	@Test
	public void questionCacheReadsBackWhatItSavedAndUpdatesInPlace() {
		QuestionDao dao = new QuestionDao();
		assertNull(dao.findByUuid("q1"));
		dao.saveOrUpdate(question("q1", 5));
		// The second save reuses uuid q1 with new text, so the row is expected to be replaced
		// while lb_txzs stays 5.
		TKMX changed = question("q1", 5);
		changed.setTmnr("新题目");
		dao.saveOrUpdate(changed);
		assertEquals(1, dao.countAll());
		assertEquals("新题目", dao.findByUuid("q1").getTmnr());
		assertEquals(Integer.valueOf(5), dao.findByUuid("q1").getLb_txzs());
	}

	@Test
	public void randomQuestionsKeepEveryFilter() {
		QuestionDao dao = new QuestionDao();
		for (int i = 1; i <= 6; i++) {
			// Even i get lb_txzs 5 and odd i get 1; i up to 3 get zsd 1 and the rest get 2. Only
			// q4 and q6 have both 5 and 2, so two of the limit of six come back.
			Question q = question("q" + i, i % 2 == 0 ? 5 : 1);
			q.setZsd(i <= 3 ? 1 : 2);
			dao.saveOrUpdate(q);
		}
		List<TKMX> found = dao.findRandomQuestions(new int[] { 5 }, new int[0], new int[] { 2 }, new int[0], 6);
		assertEquals(2, found.size());
		for (TKMX q : found) {
			assertEquals(Integer.valueOf(5), q.getLb_txzs());
			assertEquals(Integer.valueOf(2), q.getZsd());
		}
	}

	@Test
	public void recentAdsAreTheThreeNewest() {
		AdDao dao = new AdDao();
		for (int i = 1; i <= 4; i++) {
			TAd ad = new TAd();
			ad.setId(i);
			ad.setDate(1000L * i);
			// Dates grow with id, so the three newest rows are ids 4, 3 and 2, in that order.
			dao.saveIfAbsent(ad);
		}
		List<TAd> recent = dao.findRecent();
		assertEquals(3, recent.size());
		assertEquals(4, recent.get(0).getId());
		assertEquals(2, recent.get(2).getId());
	}

	@Test
	public void anAnswerSavedUnderOneExamLeavesTheSameQuestionUnderAnother() {
		CTKMXDao dao = new CTKMXDao();
		// q1 is saved under ce2 twice. ce2 must then hold one row, and ce1 must keep its own
		// answer.
		for (String zjid : new String[] { "ce1", "ce2", "ce2" }) {
			CTKMX row = new CTKMX(question("q1", 1));
			row.setZjid(zjid);
			row.setMyda(zjid);
			dao.saveOrUpdate(row);
		}
		assertEquals("ce1", dao.findNonBackup("ce1").get(0).getMyda());
		assertEquals(1, dao.findNonBackup("ce2").size());
	}
}
