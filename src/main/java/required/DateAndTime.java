package required;

import java.time.LocalTime;
import java.util.ArrayList;

/**
 * Times of day for the recording schedule: the time box choices, checks between times and display text.
 */
public class DateAndTime
{
	/**
	 * @return The items of the hour boxes, "00" to "23".
	 */
	public static String[] returnHourChoices()
	{
		return returnChoices(HOURS_IN_DAY);
	}
	
	
	/**
	 * @return The items of the minute boxes, "00" to "59".
	 */
	public static String[] returnMinuteChoices()
	{
		return returnChoices(MINUTES_IN_HOUR);
	}
	
	
	/**
	 * @return The items of the second boxes, "00" to "59".
	 */
	public static String[] returnSecondChoices()
	{
		return returnChoices(SECONDS_IN_MINUTE);
	}
	
	
	/**
	 * @param value The number to show.
	 * @param digits The least number of digits.
	 * @return The value with leading zeros to that many digits, for example 7 and 2 give "07".
	 */
	public static String returnDigitMask(int value, int digits)
	{
		return String.format("%0" + digits + "d", value);
	}
	
	
	/**
	 * An elapsed count of seconds, as the progress bar shows it.
	 * @param seconds The seconds elapsed.
	 * @param leaveOutHours If true the hours are left out, giving MM:SS.
	 * @return The time as HH:MM:SS, or MM:SS.
	 */
	public static String returnCounterTime(int seconds, boolean leaveOutHours)
	{
		String minutesAndSeconds = returnDigitMask(seconds / SECONDS_IN_MINUTE % MINUTES_IN_HOUR, 2) + ":"
		+ returnDigitMask(seconds % SECONDS_IN_MINUTE, 2);
		
		if (leaveOutHours)
		{
			return minutesAndSeconds;
		}
		
		return returnDigitMask(seconds / SECONDS_IN_HOUR, 2) + ":" + minutesAndSeconds;
	}
	
	
	/**
	 * @return true if the second time of day is after the first.
	 */
	public static boolean isAfterReferenceTime(int referenceHour, int referenceMinute, int referenceSecond,
	int hour, int minute, int second)
	{
		return LocalTime.of(hour, minute, second).isAfter(LocalTime.of(referenceHour, referenceMinute, referenceSecond));
	}
	
	
	/**
	 * Checks a time of day against the schedules, each from its start time to its finish time, both included.
	 * @param count The number of schedules in the lists to check.
	 * @return true if the time lies within one of the first count schedules.
	 */
	public static boolean isOverlapped(ArrayList<Integer> hourStart, ArrayList<Integer> minuteStart,
	ArrayList<Integer> secondStart, ArrayList<Integer> hourFinish, ArrayList<Integer> minuteFinish,
	ArrayList<Integer> secondFinish, int hour, int minute, int second, int count)
	{
		LocalTime time = LocalTime.of(hour, minute, second);
		
		for (int index = 0; index < count; index++)
		{
			LocalTime start = LocalTime.of(hourStart.get(index), minuteStart.get(index), secondStart.get(index));
			LocalTime finish = LocalTime.of(hourFinish.get(index), minuteFinish.get(index), secondFinish.get(index));
			
			if (!time.isBefore(start) && !time.isAfter(finish))
			{
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * @return true if the time of day has already come today.
	 */
	public static boolean isBeforeCurrentTime(int hour, int minute, int second)
	{
		return !LocalTime.of(hour, minute, second).isAfter(LocalTime.now());
	}
	
	
	/**
	 * @param count The number of choices.
	 * @return "00" up to count - 1, each with two digits.
	 */
	private static String[] returnChoices(int count)
	{
		String[] choices = new String[count];
		
		for (int index = 0; index < count; index++)
		{
			choices[index] = returnDigitMask(index, 2);
		}
		
		return choices;
	}
	
	
	private static final int HOURS_IN_DAY = 24;
	
	private static final int MINUTES_IN_HOUR = 60;
	
	private static final int SECONDS_IN_MINUTE = 60;
	
	private static final int SECONDS_IN_HOUR = 3600;
}
