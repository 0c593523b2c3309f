/*
 * Exercises the static geometry formulas, the math and dateUtils helpers and the Morse converter
 * as plain JUnit tests that need no Android runtime. Results that depend on the wall clock are
 * checked by reading the clock just before and just after the calls. A value passes if it matches
 * either reading, so a tick between the two readings cannot fail the test.
 */
package com.soltevio;

import static org.junit.Assert.*;

import com.soltevio.Geometry.Geometry;
import com.soltevio.dateUtils.dateUtils;
import com.soltevio.math.math;
import com.soltevio.morseCode1.morseCode1;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.Test;

/** The library's calls that need no phone: plain JUnit. */
public class PureCallsTest {
	/**
	 * Absolute tolerance for the floating-point geometry comparisons.
	 */
	private static final double E = 1e-9;

	@Test
	public void geometry() {
		assertEquals(4 * Math.PI * 4, Geometry.sphereSurface(2), E);
		assertEquals(2 * Math.PI * 2 * 3 + 2 * Math.PI * 4, Geometry.cylinderSurface(2, 3), E);
		// The expected 3π is π·1·(1 + 2): the radius times the sum of the radius and the second
		// argument.
		assertEquals(3 * Math.PI, Geometry.coneSurface(1, 2), E);
		assertEquals(4.0 / 3 * Math.PI * 8, Geometry.sphereVolume(2), E);
		assertEquals(Math.PI * 4 * 3, Geometry.cylinderVolume(2, 3), E);
		// A third of π·2²·3, which is 4π.
		assertEquals(Math.PI * 4, Geometry.coneVolume(2, 3), E);
	}

	@Test
	public void math() {
		math m = new math();
		assertEquals(-2.5, m.minimum(-2.5, 1), 0);
		assertEquals(1, m.maximum(-2.5, 1), 0);
		assertArrayEquals(new double[] {-1, 2, 3, 7}, m.sortarray(new double[] {3, 7, -1, 2}), 0);
		// 65290 is 0xFFFF minus 0xF5, so both hex converters must give upper-case FF0A.
		assertEquals("FF0A", m.ConvertDecToHex_1(65290));
		assertEquals("FF0A", m.ConvertDecToHex_2(65290));
		// 15 = 1·8 + 7 and 13 = 8 + 4 + 1, hence "17" here and "1101" on the next line.
		assertEquals("17", m.ConvertDecToOct(15));
		assertEquals("1101", m.ConvertDecToBin(13));
		// 91 is 7·13 and is divisible by neither 2, 3 nor 5, so it is rejected only if trial
		// division reaches 7.
		assertTrue(m.isPrime(97) && m.isPrime(2) && !m.isPrime(91) && !m.isPrime(100));
		assertFalse(m.isPrime(1) || m.isPrime(0) || m.isPrime(-7));
		// Nashville to Los Angeles: 2887.26 km with R = 6372.8 km; in nm, 60 per degree of arc.
		double nm = Math.toDegrees(2887.2599506071106 / 6372.8) * 60;
		assertEquals(2887.2599506071106, m.hsGreatCircleKm(36.12, -86.67, 33.94, -118.40), 1e-6);
		// Both nautical-mile calls, the haversine one and the law-of-cosines one, must agree with
		// nm to within 1e-6.
		assertEquals(nm, m.hsGreatCircleNm(36.12, -86.67, 33.94, -118.40), 1e-6);
		assertEquals(nm, m.locGreatCircleNm(36.12, -86.67, 33.94, -118.40), 1e-6);
		assertEquals(0, m.locGreatCircleNm(12, 30, 12, 30), 0); // rounding puts acos' argument past 1
		// The points are antipodal, with the latitude negated and the longitude 180° apart, so the
		// arc is 180° and the distance is 180·60 = 10800 nm.
		assertEquals(180 * 60, m.locGreatCircleNm(12, 0, -12, 180), 1e-6);
		assertArrayEquals(new int[] {-4, 0, 5, 9}, m.BubbleSortAscending(new int[] {5, -4, 9, 0}));
		assertArrayEquals(new int[] {9, 5, 0, -4}, m.BubbleSortDecending(new int[] {5, -4, 9, 0}));
		// 12! = 479001600 is the largest factorial that fits in an int, and 0! must be 1.
		assertEquals(479001600, m.Factorial(12));
		assertEquals(1, m.Factorial(0));
		assertEquals(2.5, m.divide(5, 2), 0);
		// The clock readings: each must match the clock before or after the call.
		Calendar before = Calendar.getInstance();
		int year = m.yearNow();
		String now = m.DateTimeNow(), tc = m.dateAndTime(), text = m.GetCurrentDateAndTime();
		int[] g = m.GregorianCalendar();
		Calendar after = Calendar.getInstance();
		assertTrue(year == before.get(Calendar.YEAR) || year == after.get(Calendar.YEAR));
		assertOneOf(now, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"), before, after);
		assertTrue(tc, tc.equals(String.format("%tc", before)) || tc.equals(String.format("%tc", after)));
		assertTrue(text, text.equals(dateText(before)) || text.equals(dateText(after)));
		// Slots 0–2 of g hold the year, the month counted from 1 and the day, and slots 7–10 hold
		// the hour of day, minute, second and millisecond. Rebuilding the instant from them must
		// land between the two clock readings.
		Calendar c = new GregorianCalendar(g[0], g[1] - 1, g[2], g[7], g[8], g[9]);
		c.set(Calendar.MILLISECOND, g[10]);
		assertTrue(!c.before(before) && !c.after(after));
		// Slots 3–6 must equal the day of week, week of year, week of month and 12-hour HOUR that
		// Calendar derives for that same instant.
		assertArrayEquals(new int[] {c.get(Calendar.DAY_OF_WEEK), c.get(Calendar.WEEK_OF_YEAR),
				c.get(Calendar.WEEK_OF_MONTH), c.get(Calendar.HOUR)}, new int[] {g[3], g[4], g[5], g[6]});
	}

	@Test
	public void dateUtils() throws Exception {
		dateUtils d = new dateUtils();
		// The end is one day, one hour, one minute and one second after the start, so each of the
		// four counts is 1.
		assertArrayEquals(new long[] {1, 1, 1, 1}, d.elapsedTime("2024/1/15", "08:00:00", "2024/1/16", "09:01:01"));
		// A date and time that do not parse give four zeros instead of an exception.
		assertArrayEquals(new long[] {0, 0, 0, 0}, d.elapsedTime("15.01.2024", "8 Uhr", "2024/1/16", "09:01:01"));
		// Truncated to whole seconds because DateTimeNowInfo carries no milliseconds. Without
		// this, a reading taken in the same second as before would compare as earlier.
		long before = System.currentTimeMillis() / 1000 * 1000;
		int[] i = d.DateTimeNowInfo();
		long stamp = Timestamp.valueOf(d.GetCurrentTimeStamp()).getTime();
		long after = System.currentTimeMillis();
		// i[1] counts months from 1, hence the minus 1 for Calendar.
		long info = new GregorianCalendar(i[0], i[1] - 1, i[2], i[3], i[4], i[5]).getTimeInMillis();
		assertTrue(info >= before && info <= after);
		assertTrue(stamp >= before && stamp <= after);
	}

	@Test
	public void morseConversion() {
		// Lower-case o encodes like O, the space between words becomes the bar separator and '#'
		// comes out as itself. Every symbol is followed by a space.
		assertEquals("... --- ...   |  .---- ----. ..--.. # ", morseCode1.stringConvert("SoS 19?#"));
		assertEquals(".--.-.", morseCode1.convert("@"));
	}

	private static String dateText(Calendar c) {
		// Rebuilds GetCurrentDateAndTime's text: day, month counted from 1 and year, then the
		// 12-hour HOUR with unpadded minute and second, and two spaces after "is".
		return "Current date is " + c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/"
				+ c.get(Calendar.YEAR) + " Current time is  " + c.get(Calendar.HOUR) + ":"
				+ c.get(Calendar.MINUTE) + ":" + c.get(Calendar.SECOND);
	}

	private static void assertOneOf(String s, SimpleDateFormat f, Calendar a, Calendar b) {
		// Accepts text formatted from either clock reading, and reports the actual string if the
		// assertion fails.
		assertTrue(s, s.equals(f.format(a.getTime())) || s.equals(f.format(b.getTime())));
	}
}
