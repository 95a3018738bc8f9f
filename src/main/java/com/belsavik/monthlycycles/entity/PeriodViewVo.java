/*
 * Pairs a DayOfMonthInfo with an Android TextView; no constructor is declared, so both stay null
 * until their setters run.
 */
package com.belsavik.monthlycycles.entity;

import android.widget.TextView;

public class PeriodViewVo {
	private DayOfMonthInfo dayinfo;
	private TextView view;

	public DayOfMonthInfo getDayinfo() {
		return dayinfo;
	}
	public void setDayinfo(DayOfMonthInfo dayinfo) {
		this.dayinfo = dayinfo;
	}
	public TextView getView() {
		return view;
	}
	public void setView(TextView view) {
		this.view = view;
	}
}
