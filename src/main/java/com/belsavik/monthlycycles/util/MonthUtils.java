/*
 * Calendar helpers for a month grid and a week view: day counts, weekdays, month names, date
 * strings, and month or day offsets between two calendars. getDaysOfMonth and the two
 * getWeekdayOfMonth methods feed getRawNumber, which counts the week rows a month needs, and
 * setWeekHeightOfMonth then shows or sizes the fifth and sixth rows for that count.
 * findDateFormatBySettings returns a day position (0, 1 or 2) that lines up with the status codes
 * dateFormat2String accepts. Several methods keep results in static fields, and getRawNumber and
 * getweek move the calendar passed to them, so a caller that needs its own calendar unchanged must
 * pass a clone.
 */
package com.belsavik.monthlycycles.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MonthUtils {

	/**
	 * A static scratch value, overwritten by every getDaysOfMonth call and shared by all callers.
	 */
	private static int daysOfMonth = 0; 

	/**
	 * A static scratch value, overwritten by both getWeekdayOfMonth methods.
	 */
	private static int dayOfWeek = 0; 

	/**
	 * month is a zero-based Calendar constant (January is 0), not a 1-based month number.
	 */
	public static int getDaysOfMonth(boolean isLeapyear, int month) {
		
		switch(month) {
			case Calendar.JANUARY:
			case Calendar.MARCH:
			case Calendar.MAY:
			case Calendar.JULY:
			case Calendar.AUGUST:
			case Calendar.OCTOBER:
			case Calendar.DECEMBER:			
				daysOfMonth = 31;
				break;
			case Calendar.APRIL:
			case Calendar.JUNE:
			case Calendar.SEPTEMBER:
			case Calendar.NOVEMBER:			
				daysOfMonth = 30;
				break;
			case Calendar.FEBRUARY:
				if (isLeapyear) {
					daysOfMonth = 29;
				} else {
					daysOfMonth = 28;
				}
		}			
		return daysOfMonth;
	}


	public static int getWeekdayOfMonth1(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.set(year, month, 1);   
		// Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 for Sunday
		// through 6 for Saturday.
		dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return dayOfWeek;
	}

	
	public static int getWeekdayOfMonth2(int year, int month, int days) {
		Calendar cal = Calendar.getInstance();
		// Same as getWeekdayOfMonth1, but for any day of the month; days is the day of month, and
		// the time of day is left at the current time.
		cal.set(year, month, days);   
		dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
		return dayOfWeek;
	}
	
	/**
	 * @return 1 -- 24-hour
	 */
	public static int findTimeFormatBySettings(Context context) {
		// Defaults to 1 (24-hour); if the setting is absent, the equals call throws inside the try
		// and the default is kept.
		int findTimeFormat = 1;
		try {
			if(!(Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24).equals("24"))){
				findTimeFormat = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return findTimeFormat;
	}
	
	
	/**
	 * Returns where the day sits in the date pattern: 0 if first, 1 if middle, 2 if last, and -1
	 * on an exception or when 'd' is absent from the order.
	 */
	public static int findDateFormatBySettings(Context context) {
		int dateFormat = -1;
		try {
			String date_format = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
			if(TextUtils.isEmpty(date_format)) {
				// With no system pattern set, the locale's order is used instead; for example the
				// order M, d, y becomes "mdy", and the index of "d" is 1.
				char[] order = DateFormat.getDateFormatOrder(context);
				String ss = String.valueOf(order).toLowerCase();
				dateFormat = ss.indexOf("d");
			} else {
				// For example "yyyy-MM-dd" lowercases to "yyyy-mm-dd", which ends with "dd" and so
				// gives 2.
				String date_format2 = date_format.toLowerCase();
				if ( date_format2.startsWith("dd") )
					dateFormat =0;
				else if ( date_format2.endsWith("dd") )
					dateFormat = 2;
				else 
					dateFormat = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dateFormat;
	}

	
	/**
	 * Takes a 1-based month and returns null for any value outside 1 to 12.
	 */
	public static String FormatMonth(int month) {
		String monthStr = null;
		switch (month) {
			case 1:
				monthStr = "January";				
				break;
			case 2:
				monthStr = "February";
				break;
			case 3:
				monthStr = "March";
				break;
			case 4:
				monthStr = "April";
				break;
			case 5:
				monthStr = "May";
				break;
			case 6:
				monthStr = "June";
				break;
			case 7:
				monthStr = "July";
				break;
			case 8:
				monthStr = "August";
				break;
			case 9:
				monthStr = "September";
				break;
			case 10:
				monthStr = "October";
				break;
			case 11:
				monthStr = "November";
				break;
			case 12:
				monthStr = "December";
				break;
		}
		return monthStr;
	}
	
	

	/**
	 * mRow is the week-row count from getRawNumber; the rows share MyApplication.mViewpageHeight
	 * evenly, so a height of 600 with 6 rows gives each row 100.
	 */
	public static void setWeekHeightOfMonth(Activity mActivity, View fifthRow, View sixthRow, int mRow)  {
		if (mRow == 5) {
			fifthRow.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams param5 = fifthRow.getLayoutParams();
			param5.height = MyApplication.mViewpageHeight / mRow;
			sixthRow.setVisibility(View.GONE);
		} else if(mRow == 6) {
			fifthRow.setVisibility(View.VISIBLE);
			sixthRow.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams param5 = fifthRow.getLayoutParams();
			param5.height = MyApplication.mViewpageHeight / mRow;
			ViewGroup.LayoutParams param6 = sixthRow.getLayoutParams();
			param6.height = MyApplication.mViewpageHeight / mRow;
		} else {
			fifthRow.setVisibility(View.GONE);
			sixthRow.setVisibility(View.GONE);		
		}
	}
	
	/**
	 * Takes a 1-based month; a month outside 1 to 12 leaves only a space followed by the year.
	 */
	public static String getFormatYearMonthLong(int year,int month){
		String result = "";
		switch (month) {
		case 1:
			result = "January";
			break;
		case 2:
			result = "February";
			break;
		case 3:
			result = "March";
			break;
		case 4:
			result = "April";
			break;
		case 5:
			result = "May ";
			break;
		case 6:
			result = "June";
			break;
		case 7:
			result = "July";
			break;
		case 8:
			result = "August";
			break;
		case 9:
			result = "September";
			break;
		case 10:
			result = "October";
			break;
		case 11:
			result = "November";
			break;
		case 12:
			result = "December";
			break;
		}
		return result+" "+year;
	}
	
	public static String getFormatYearMonth(int year,int month){
		String result = "";
		switch (month) {
		case 1:
			result = "Jan";
			break;
		case 2:
			result = "Feb";
			break;
		case 3:
			result = "Mar";
			break;
		case 4:
			result = "Apr";
			break;
		case 5:
			result = "May ";
			break;
		case 6:
			result = "Jun";
			break;
		case 7:
			result = "Jul";
			break;
		case 8:
			result = "Aug";
			break;
		case 9:
			result = "Sep";
			break;
		case 10:
			result = "Oct";
			break;
		case 11:
			result = "Nov";
			break;
		case 12:
			result = "Dec";
			break;
		}
		return result+" "+year;
	}

	
	public static String FormatMonthShort(int month) {
		String monthStr = null;
		switch (month) {
			case 1:
				monthStr = "Jan";				
				break;
			case 2:
				monthStr = "Feb";
				break;
			case 3:
				monthStr = "Mar";
				break;
			case 4:
				monthStr = "Apr";
				break;
			case 5:
				monthStr = "May";
				break;
			case 6:
				monthStr = "Jun";
				break;
			case 7:
				monthStr = "Jul";
				break;
			case 8:
				monthStr = "Aug";
				break;
			case 9:
				monthStr = "Sep";
				break;
			case 10:
				monthStr = "Oct";
				break;
			case 11:
				monthStr = "Nov";
				break;
			case 12:
				monthStr = "Dec";
				break;
		}
		return monthStr;
	}
	
	
	/**
	 * The month is zero-based in the calendar, so month index 2 and day 7 give "3/7".
	 */
	public static String formatChartViewX(GregorianCalendar gc){
		int month = gc.get(Calendar.MONTH);
		String ss = "";
		int day = gc.get(Calendar.DAY_OF_MONTH);
		ss = (month+1)+"/"+day;
		return ss;
	}
	
	
	/**
	 * Only the three exact patterns shown are handled; any other pattern returns null. For example
	 * "dd-MM-yyyy" gives the day, the short month name, a comma, then the year.
	 */
	public static String sysDateFormat(String sysDateFormate, GregorianCalendar gc) {
		String textDate = null;
		if(sysDateFormate.equals("dd-MM-yyyy")) {
			textDate = gc.get(gc.DAY_OF_MONTH) + " " + FormatMonthShort((gc.get(gc.MONTH)+1)) + "," + " " + gc.get(gc.YEAR); 
		}
		if(sysDateFormate.equals("MM-dd-yyyy")) {
			textDate = FormatMonthShort((gc.get(gc.MONTH) + 1)) + " " + gc.get(gc.DAY_OF_MONTH) + "," + " " + gc.get(gc.YEAR); 
		}
		if(sysDateFormate.equals("yyyy-MM-dd")) {
			textDate = gc.get(gc.YEAR) + " " + FormatMonthShort(gc.get(gc.MONTH) + 1) + "," + " " + gc.get(gc.DAY_OF_MONTH); 
		}
		return textDate;
	}
	

	/**
	 * Compares only year, month and day of month, so two calendars on the same day at different
	 * times are equal.
	 */
	public static boolean GcEquals(GregorianCalendar gc1, GregorianCalendar gc2) {
		if(gc1.get(gc1.MONTH) == gc2.get(gc2.MONTH) 
				&& gc1.get(gc1.YEAR) == gc2.get(gc2.YEAR) 
				&& gc1.get(gc1.DAY_OF_MONTH) == gc2.get(gc2.DAY_OF_MONTH) ){	
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Walks a clone of gc1 one month at a time toward gc2 and returns the signed step count.
	 * Direction is fixed once by comparing full instants, and only year and month are compared
	 * afterwards; for example, March to May of the same year gives 2, and May to March gives -2.
	 */
	public static Integer getMonthOffest(GregorianCalendar gc1, GregorianCalendar gc2) {
		int count = 0;
		GregorianCalendar temp = (GregorianCalendar) gc1.clone();
		while (true) {
			if (gc1.after(gc2)) {
				if ((temp.get(Calendar.YEAR) == gc2.get(Calendar.YEAR) && temp
						.get(Calendar.MONTH) == gc2.get(Calendar.MONTH))) {
					break;
				} else {
					temp.add(Calendar.MONTH, -1);
					count--;
				}
			} else {
				if ((temp.get(Calendar.YEAR) == gc2.get(Calendar.YEAR) && temp
						.get(Calendar.MONTH) == gc2.get(Calendar.MONTH))) {
					break;
				} else {
					temp.add(Calendar.MONTH, 1);
					count++;
				}
			}
		}
		return count;
	}
	
	
	/**
	 * Like getMonthOffest but in single days, so the cost grows with the distance; a later gc1
	 * gives a negative count, and the same calendar day gives 0.
	 */
	public static int getDayOffest(GregorianCalendar gc1, GregorianCalendar gc2) {
		GregorianCalendar temp = (GregorianCalendar) gc1.clone();
		int count = 0;
		while (true) {
			if (gc1.after(gc2)) {
				if ((temp.get(Calendar.YEAR) == gc2.get(Calendar.YEAR)
						&& temp.get(Calendar.MONTH) == gc2.get(Calendar.MONTH) && 
						temp.get(Calendar.DAY_OF_MONTH) == gc2.get(Calendar.DAY_OF_MONTH))) {
					break;
				} else {
					temp.add(Calendar.DAY_OF_MONTH, -1);
					count--;
				}
			} else {
				if ((temp.get(Calendar.YEAR) == gc2.get(Calendar.YEAR)
						&& temp.get(Calendar.MONTH) == gc2.get(Calendar.MONTH) && 
						temp.get(Calendar.DAY_OF_MONTH) == gc2.get(Calendar.DAY_OF_MONTH))) {
					break;
				} else {
					temp.add(Calendar.DAY_OF_MONTH, 1);
					count++;
				}
			}
		}
		return count;
	}
	
	/**
	 * Pads 1 to 9 with a leading zero; 0, negatives and values of 10 or more are returned
	 * unpadded.
	 */
	public static String getDayText(int i) {
		String result = "";
		if (i <= 9 && i > 0) {
			result = "0" + i;
		} else {
			result = i + "";
		}
		return result;
	}
	
	/**
	 * status must be 0, 1 or 2, matching the day position from findDateFormatBySettings: day
	 * first, day in the middle, or day last.
	 */
	public static String dateFormat2String(Date date,int status){
		SimpleDateFormat sdf =null;
		switch (status) {
		case 0:
			sdf = new SimpleDateFormat("dd/MM/yyyy");	
			break;
		case 1:
			sdf = new SimpleDateFormat("MM/dd/yyyy");
			break;

		case 2:
			sdf = new SimpleDateFormat("yyyy/MM/dd");
			break;
		}
		return sdf.format(date);
	}
	
	
	/**
	 * Static scratch values written by getRawNumber and kept between calls.
	 */
	private static int mRawNumber, mDAYS_OF_SOME_MONTH, mDAY_OF_WEEK, mDayNumber, mDaysOfLastMonth;

	// Number of week rows needed to show the month at the given offset, padded to whole weeks.
	public static int getRawNumber(Integer offest ,GregorianCalendar gc){		
		// gc is the caller's calendar and is moved in place; on return it points at the first
		// visible cell of the grid.
		gc.add(Calendar.MONTH, offest);
		gc.set(Calendar.DAY_OF_MONTH,1);
		
		int y = gc.get(gc.YEAR);
		int m = gc.get(gc.MONTH);
		mDAYS_OF_SOME_MONTH = MonthUtils.getDaysOfMonth(gc.isLeapYear(y), m);

		mDAY_OF_WEEK = MonthUtils.getWeekdayOfMonth1(y, m);
		
		int weekStartOffset = 0; 
		// With weekStartOffset at 0 the leading-day count equals the weekday of the 1st. For example,
		// a month starting Wednesday (3) shows 3 days of the previous month.
		mDaysOfLastMonth = (mDAY_OF_WEEK + weekStartOffset < 0) ? 7 - (weekStartOffset - mDAY_OF_WEEK): mDAY_OF_WEEK + weekStartOffset;
		
		// mDAY_OF_WEEK now holds the weekday of the month's last day, which sets how many trailing
		// days fill the final row.
		mDAY_OF_WEEK = MonthUtils.getWeekdayOfMonth2(y, m, mDAYS_OF_SOME_MONTH);
		
		gc.set(Calendar.DAY_OF_MONTH,1);
		// Steps back into the previous month so the grid starts on a Sunday, then sets the time to
		// midnight plus 1 ms.
		gc.add(Calendar.DAY_OF_MONTH, -mDaysOfLastMonth);
		gc.set(GregorianCalendar.HOUR,0);
		gc.set(GregorianCalendar.HOUR_OF_DAY,0);
		gc.set(GregorianCalendar.MINUTE,0);
		gc.set(GregorianCalendar.SECOND,0);
		gc.set(GregorianCalendar.MILLISECOND,1);
		GregorianCalendar t = (GregorianCalendar) gc.clone();
		
		GregorianCalendar last = (GregorianCalendar) gc.clone();
		
		int day = 0;
		if (mDAY_OF_WEEK + weekStartOffset < 0) {
			day = weekStartOffset - mDAY_OF_WEEK;
		} else {
			// day - 1 trailing days after the last day of the month end the grid on a Saturday; a
			// last day on Thursday (4) gives day 3, so two trailing days are added.
			day = 7 - (mDAY_OF_WEEK + weekStartOffset);
		}
		// When leading days were added, gc sits in the previous month, so the clone is moved
		// forward one month before jumping to the month's last day.
		if (mDaysOfLastMonth > 0) {
			last.add(Calendar.MONTH, 1);
		}
		last.set(Calendar.DAY_OF_MONTH, mDAYS_OF_SOME_MONTH);
		last.add(Calendar.DAY_OF_MONTH, day - 1);
		last.set(GregorianCalendar.HOUR_OF_DAY, 23);
		last.set(GregorianCalendar.HOUR,11);
		last.set(GregorianCalendar.MINUTE,59);
		last.set(GregorianCalendar.SECOND,59);
		last.set(GregorianCalendar.MILLISECOND,999);
		
		int count = 1;
	
		// Counts the cells from the first one through the last one, inclusive. For a 30-day month
		// starting on a Wednesday, that is 3 leading, 30 month and 2 trailing cells, so 35 cells
		// make 5 rows.
		while (true) {
			if (t.get(Calendar.DAY_OF_MONTH) == last
					.get(Calendar.DAY_OF_MONTH)
					&& t.get(Calendar.MONTH) == last
							.get(Calendar.MONTH)

					&& t.get(Calendar.YEAR) == last.get(Calendar.YEAR)) {
				break;
			} else {
				t.add(GregorianCalendar.DAY_OF_MONTH, 1);
				count++;
			}
		}
		
		mDayNumber = count;
		mRawNumber = mDayNumber / 7;
		return mRawNumber;
	}
	
	// First day of the week (0 = Sunday)
	private static int ZhouJiKaiShi = 0;
	
	public static GregorianCalendar getweek(Integer offest, GregorianCalendar gc){

		// Moves the caller's calendar by offest whole weeks, then back to the start of that week;
		// the same object is returned.
		gc.add(Calendar.DAY_OF_MONTH, offest*7);
		int dayOfWeek = MonthUtils.getWeekdayOfMonth2(gc.get(gc.YEAR), gc.get(gc.MONTH), gc.get(gc.DAY_OF_MONTH));

		int off = 0;
		// With ZhouJiKaiShi at 0, this branch is always taken, since the weekday is 0 to 6; a
		// Thursday (4) moves back 4 days to Sunday.
		if(ZhouJiKaiShi<=dayOfWeek){
			off = ZhouJiKaiShi - dayOfWeek;
			gc.add(Calendar.DAY_OF_MONTH, off);
		}else{
			off = ZhouJiKaiShi - dayOfWeek - 7;
			gc.add(Calendar.DAY_OF_MONTH, off);
		}


		// Normalises the time to midnight plus 1 ms, as getRawNumber does for the grid start.
		gc.set(GregorianCalendar.HOUR,0);
		gc.set(GregorianCalendar.HOUR_OF_DAY,0);
		gc.set(GregorianCalendar.MINUTE,0);
		gc.set(GregorianCalendar.SECOND,0);
		gc.set(GregorianCalendar.MILLISECOND,1);
		
		
		return gc;
	}
}
