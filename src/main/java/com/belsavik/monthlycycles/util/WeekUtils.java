/*
 * Static helpers that turn Calendar.DAY_OF_WEEK numbers into short English, Chinese or full
 * English day names. They also compute local-midnight millisecond timestamps for days of the
 * current Monday-based week and for the first and last day of a given date's month. getCycleNum
 * divides a day offset from MonthUtils by a cycle length, and getGreDate packs a start and end
 * timestamp into a two-element calendar list. No state is shared: each method builds its own
 * calendar in the default time zone.
 */
package com.belsavik.monthlycycles.util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class WeekUtils {
	
	
	/**
	 * Uses the Calendar numbering where 1 is Sunday and 7 is Saturday; any other value leaves
	 * weekStr null, so callers get null rather than an empty string.
	 */
	public static String FomartWeek(int week) {
		String weekStr = null;
		switch (week) {
		case 1:
			weekStr = "Sun";
			break;
		case 2:
			weekStr = "Mon";
			break;
		case 3:
			weekStr = "Tue";
			break;
		case 4:
			weekStr = "Wed";
			break;
		case 5:
			weekStr = "Thu";
			break;
		case 6:
			weekStr = "Fri";
			break;
		case 7:
			weekStr = "Sat";
			break;
		default:
			break;
		}
		return weekStr;
	}
	
	/**
	 * 获取星期
	 * @param w
	 * @return
	 */
	public static String getWeekText(Integer w) {
		
		String result = "";
		// Unboxing w throws NullPointerException when w is null, and values outside 1..7 return
		// the empty string.
		switch (w) {
		
		case 1:
			result = "周日";
			break;
		case 2:
			result = "周一";
			break;
		case 3:
			result = "周二";
			break;
		case 4:
			result = "周三";
			break;
		case 5:
			result = "周四";
			break;
		case 6:
			result = "周五";
			break;
		case 7:
			result = "周六";
			break;
		default:
			break;
		}
		return result;
	}
	
	public static String getWeekEnglishText(Integer w) {
		
		String result = "";
		// Same numbering and fallbacks as getWeekText: a null w throws on unboxing, and
		// out-of-range values give the empty string.
		switch (w) {
		
		case 1:
			result = "Sunday";
			break;
		case 2:
			result = "Monday";
			break;
		case 3:
			result = "Tuesday";
			break;
		case 4:
			result = "Wednesday";
			break;
		case 5:
			result = "Thursday";
			break;
		case 6:
			result = "Friday";
			break;
		case 7:
			result = "Saturday";
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * Returns the day offset from today back to this week's Monday, treating Monday as the first
	 * day. Wednesday (4) gives 2 - 4 = -2, and Sunday (1) gives -6, so Sunday counts as the last
	 * day of the week rather than the first.
	 */
	private static int getMondayPlus() {
		Calendar cd = Calendar.getInstance();
		// 获得今天是一周的第几天，星期日是第一天，星期一是第二天......
		int dayOfWeek = cd.get(Calendar.DAY_OF_WEEK);

		if (dayOfWeek == 1) {
			return -6;
		} else {
			return 2 - dayOfWeek;
		}
	}

	/**
	 * 获得本周六的日期
	 * @return
	 */
	public static long getCurrentSaturday() {
		int mondayPlus = getMondayPlus();
		GregorianCalendar currentDate = new GregorianCalendar();
		// Monday plus 5 days is Saturday of the same week; the time fields below then move it to
		// 00:00:00.000 local time.
		currentDate.add(GregorianCalendar.DATE, mondayPlus + 5);
		currentDate.set(GregorianCalendar.HOUR, 0);
		currentDate.set(GregorianCalendar.HOUR_OF_DAY, 0);
		currentDate.set(GregorianCalendar.MINUTE, 0);
		currentDate.set(GregorianCalendar.SECOND, 0);
		currentDate.set(GregorianCalendar.MILLISECOND, 0);
		
		Date d = currentDate.getTime();
		
		return d.getTime();
	}

	/**
	 * 获得上周日的日期
	 */
	public static long getPreviousSunday() {

		int mondayPlus = getMondayPlus();
		GregorianCalendar currentDate = new GregorianCalendar();
		// Monday minus 1 day is the Sunday just before this week's Monday.
		currentDate.add(GregorianCalendar.DATE, mondayPlus - 1);
		currentDate.set(GregorianCalendar.HOUR, 0);
		currentDate.set(GregorianCalendar.HOUR_OF_DAY, 0);
		currentDate.set(GregorianCalendar.MINUTE, 0);
		currentDate.set(GregorianCalendar.SECOND, 0);
		currentDate.set(GregorianCalendar.MILLISECOND, 0);

		Date d = currentDate.getTime();
		return d.getTime();
	}
	
	/**
	 * 获取 该日期的在月的 最小日期
	 * @param gc
	 * @return
	 */
	public static long getMinMonthDate(GregorianCalendar gc) {  
	      
	    Calendar   c   =   Calendar.getInstance();
	    long time = 0;
	    try {
		    c.setTime(gc.getTime());
		    int min = c.getActualMinimum(Calendar.DAY_OF_MONTH);  
		    c.set(Calendar.DAY_OF_MONTH, min);
		    c.set(GregorianCalendar.HOUR, 0);
		    c.set(GregorianCalendar.HOUR_OF_DAY, 0);
		    c.set(GregorianCalendar.MINUTE, 0);
		    c.set(GregorianCalendar.SECOND, 0);
		    c.set(GregorianCalendar.MILLISECOND, 0);
		    time = c.getTimeInMillis();
    	} catch (Exception e) {
			// On any exception the trace is printed and time stays 0, so callers receive the epoch
			// instead of an error.
			e.printStackTrace();
		}
	    return time;
	}  
	  
	/**
	 * 得到 该日期在 月的最大值
	 * @param gc
	 * @return
	 */
	public static long getMaxMonthDate(GregorianCalendar gc) {  
		Calendar   c   =   Calendar.getInstance();
		long time = 0;
		try {
			c.setTime(gc.getTime());
			int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);  
			// The result is 00:00 at the start of the last day, for example day 30 of a 30-day
			// month, not the end of that day.
			c.set(Calendar.DAY_OF_MONTH, max);
		    c.set(GregorianCalendar.HOUR, 0);
		    c.set(GregorianCalendar.HOUR_OF_DAY, 0);
		    c.set(GregorianCalendar.MINUTE, 0);
		    c.set(GregorianCalendar.SECOND, 0);
		    c.set(GregorianCalendar.MILLISECOND, 0);
		    time = c.getTimeInMillis();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return time;
	}
	
	/**
	 * 得到第几周期 0为第一周期
	 * @param periodStartGre  周期开始日期
	 * @param dateGre         
	 * @param periodDuration
	 * @return
	 */
	public static int getCycleNum(GregorianCalendar periodStartGre ,GregorianCalendar dateGre , int periodDuration ) {
		int dayOfest = MonthUtils.getDayOffest(periodStartGre, dateGre);
		// Integer division gives the zero-based cycle index: an offset of 30 days with
		// periodDuration 28 gives 1. A periodDuration of 0 throws ArithmeticException, and
		// negative offsets truncate toward zero.
		return dayOfest/periodDuration;
	}
	
	
	/**
	 * Always returns two calendars, start then end. When [start, end] does not contain [dbStart,
	 * dbEnd], both timestamps stay 0, so the list holds two calendars at the epoch rather than
	 * being empty.
	 */
	public static List<GregorianCalendar> getGreDate( GregorianCalendar dbStart ,GregorianCalendar dbEnd , GregorianCalendar start ,GregorianCalendar end ) {
		//得到的时间戳.
		long endDate = 0;
		long startDate = 0;
		List<GregorianCalendar> greList = new ArrayList<GregorianCalendar>();
		long start1 = dbStart.getTimeInMillis();
		long end1 = dbEnd.getTimeInMillis();
		long start2 = start.getTimeInMillis();
		long end2 = end.getTimeInMillis();
		if (start2>start1 || end2<end1) {
			//该周期 不在 取得的范围内
		} else {
			// Otherwise the pair is the earlier of the two ends and the later of the two starts.
			if (end1 >= end2) {
				//正常取值   取两个时间的最小值
				endDate = end2;
			} else {
				endDate = end1;
			}
			if (start1 >= start2) {
				startDate = start1;
			} else {
				startDate = start2;
			}
		}
		GregorianCalendar gc1 = new GregorianCalendar();
		gc1.setTimeInMillis(startDate);
		GregorianCalendar gc2 = new GregorianCalendar();
		gc2.setTimeInMillis(endDate);
		greList.add(gc1);
		greList.add(gc2);
		return greList;
	}
	
}
