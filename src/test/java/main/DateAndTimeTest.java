/*
 * Checks DateAndTime directly: a strict "after", an inclusive overlap over only the first count
 * schedules, whether a time has come, and the padding and counter text.
 */
package main;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import required.DateAndTime;

/** The time rules that the schedule rests on. */
public class DateAndTimeTest {

	@Test
	public void afterIsStrictlyLater() {
		assertTrue(DateAndTime.isAfterReferenceTime(10, 0, 0, 10, 0, 1));
		assertTrue(DateAndTime.isAfterReferenceTime(9, 59, 59, 10, 0, 0));
		// Equal times are not after each other.
		assertFalse(DateAndTime.isAfterReferenceTime(10, 0, 0, 10, 0, 0));
		assertFalse(DateAndTime.isAfterReferenceTime(10, 0, 1, 9, 59, 59));
	}

	@Test
	public void overlapChecksOnlyTheFirstCountSchedulesWithTheirEnds() {
		// Two schedules: 10:00:00 to 10:00:10, and 12:00:00 to 13:00:00.
		ArrayList<Integer> hs = list(10, 12), ms = list(0, 0), ss = list(0, 0), hf = list(10, 13), mf = list(0, 0), sf = list(10, 0);
		assertTrue(DateAndTime.isOverlapped(hs, ms, ss, hf, mf, sf, 10, 0, 5, 2));
		assertTrue(DateAndTime.isOverlapped(hs, ms, ss, hf, mf, sf, 10, 0, 0, 2));
		// Both the start and the finish count as inside.
		assertTrue(DateAndTime.isOverlapped(hs, ms, ss, hf, mf, sf, 10, 0, 10, 2));
		assertTrue(DateAndTime.isOverlapped(hs, ms, ss, hf, mf, sf, 12, 30, 0, 2));
		// With count 1 the second schedule is ignored, so 12:30:00 is free.
		assertFalse(DateAndTime.isOverlapped(hs, ms, ss, hf, mf, sf, 12, 30, 0, 1));
		assertFalse(DateAndTime.isOverlapped(hs, ms, ss, hf, mf, sf, 10, 0, 11, 2));
		// A count of 0 never overlaps.
		assertFalse(DateAndTime.isOverlapped(hs, ms, ss, hf, mf, sf, 10, 0, 5, 0));
	}

	@Test
	public void timeHasComeOnceTheClockReachesIt() {
		assertTrue(DateAndTime.isBeforeCurrentTime(0, 0, 0));
		assertFalse(DateAndTime.isBeforeCurrentTime(23, 59, 59));
	}

	@Test
	public void paddingAndCounterText() {
		assertEquals("07", DateAndTime.returnDigitMask(7, 2));
		// A value wider than the digit count is not cut.
		assertEquals("123", DateAndTime.returnDigitMask(123, 2));
		// 3725 seconds is 1 hour, 2 minutes and 5 seconds.
		assertEquals("01:02:05", DateAndTime.returnCounterTime(3725, false));
		assertEquals("00:00:00", DateAndTime.returnCounterTime(0, false));
		// Leaving out the hours still keeps the minutes below 60: 62 minutes show as 02.
		assertEquals("02:05", DateAndTime.returnCounterTime(3725, true));
		String[] hours = DateAndTime.returnHourChoices();
		assertEquals(List.of("00", "23"), List.of(hours[0], hours[23]));
		assertEquals(24, hours.length);
		assertEquals("59", DateAndTime.returnMinuteChoices()[59]);
		assertEquals(60, DateAndTime.returnSecondChoices().length);
	}

	/**
	 * Gives a mutable ArrayList, the type isOverlapped takes.
	 */
	private static ArrayList<Integer> list(Integer... values) {
		return new ArrayList<>(List.of(values));
	}
}
