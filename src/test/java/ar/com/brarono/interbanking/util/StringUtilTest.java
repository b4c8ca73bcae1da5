/*
 * Pins down how StringUtil handles blanks and null. emptySafeEquals counts blank text and null as
 * equal and otherwise compares with equals. isEmptyNull also treats the word null, in any case and
 * padded with spaces, as empty. isEmpty on a StringBuilder does not trim, so a builder holding a
 * single space is not empty.
 */
package ar.com.brarono.interbanking.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilTest {

	@Test
	public void emptySafeEqualsTreatsBlanksAsEqualAndElseUsesEquals() {
		assertTrue(StringUtil.emptySafeEquals("", null));
		assertTrue(StringUtil.emptySafeEquals(" ", null));
		assertFalse(StringUtil.emptySafeEquals(null, "a"));
		assertTrue(StringUtil.emptySafeEquals("a", "a"));
		assertFalse(StringUtil.emptySafeEquals("a", "b"));
	}

	@Test
	public void isEmptyNullTakesTheTextNullAsEmpty() {
		assertTrue(StringUtil.isEmptyNull(" NuLL "));
		assertFalse(StringUtil.isEmptyNull("nulo"));
	}

	@Test
	public void isEmptyOfABuilderKeepsSpaces() {
		assertTrue(StringUtil.isEmpty(new StringBuilder()));
		assertFalse(StringUtil.isEmpty(new StringBuilder(" ")));
	}
}
