/*
 * Callbacks from the main calendar fragment for updating the calendar title, the diary for a day
 * or range, the month view, and scroll position.
 */
package com.belsavik.monthlycycles.listener;

import com.belsavik.monthlycycles.entity.DayOfMonthInfo;

import java.util.GregorianCalendar;

public interface MainFragmentListener {
	public void OnSetCalendarText(GregorianCalendar gc);

	public void OnRefreshDiaryView(DayOfMonthInfo dom, boolean isRange);

	public void onScrollChanged(DayOfMonthInfo dom, boolean isRange);

	/**
	 * Receives the new and previous vertical scroll offsets.
	 */
	public void OnScrollViewScrolled(int top, int oldTop);

	public void OnRefreshMonthView(Integer top, DayOfMonthInfo dom);
}
