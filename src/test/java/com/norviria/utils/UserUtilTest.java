package com.norviria.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norviria.AppTestCase;

import org.junit.Test;

public class UserUtilTest extends AppTestCase {

	private static void store(String userInfo) {
		context().getSharedPreferences("Uxue", 0).edit().putString("User_info", userInfo).commit();
	}

	@Test
	public void loggedInUserIsReadFromPrefs() {
		loginAs("13800138000");
		assertTrue(UserUtil.checkUserLogin(context()));
		assertEquals("u1001", UserUtil.getUserObj(context()).getUuid());
		assertEquals("u1001", UserUtil.getUserValue(context(), "uuid"));
	}

	@Test
	public void loggedOutOrCorruptPrefsMeanNoUser() {
		store("");
		assertFalse(UserUtil.checkUserLogin(context()));
		assertNull(UserUtil.getUserObj(context()));
		assertEquals("", UserUtil.getUserValue(context(), "uuid"));
		store("not json");
		assertFalse(UserUtil.checkUserLogin(context()));
		assertEquals("", UserUtil.getUserValue(context(), "uuid"));
	}

	@Test
	public void multiChoiceAnswerIsRightInAnyOrderAndOnlyWhenComplete() {
		assertTrue(ArrayUtils.isEqual("A,C".split(","), new String[] { "C", "A" }));
		assertFalse(ArrayUtils.isEqual("A,C".split(","), new String[] { "A" }));
		assertFalse(ArrayUtils.isEqual("A,C".split(","), new String[] { "A", "B", "C" }));
	}
}
