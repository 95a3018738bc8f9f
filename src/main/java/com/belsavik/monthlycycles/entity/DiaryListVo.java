/*
 * Plain holder for one diary row's display values, filled by setters and read back by getters. No
 * accessor checks, converts or copies anything, so null strings and any int color are stored and
 * returned exactly as set. Every field keeps Java's default (0 or null) until its setter runs.
 */
package com.belsavik.monthlycycles.entity;

/**
 * One recorded day in the diary list, as the list shows it.
 */
public class DiaryListVo {
	/**
	 * Nothing here derives day, week or month_year from savetime; each is set on its own.
	 */
	private long savetime;
	private String day;
	private String week;
	private String month_year;
	private int color;
	private String flow;
	private String hadfun;
	private String note;
	private String mood;
	private String event;

	public long getSavetime() {
		return savetime;
	}
	public void setSavetime(long savetime) {
		this.savetime = savetime;
	}
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public String getWeek() {
		return week;
	}
	public void setWeek(String week) {
		this.week = week;
	}
	public String getMonth_year() {
		return month_year;
	}
	public void setMonth_year(String month_year) {
		this.month_year = month_year;
	}
	public int getColor() {
		return color;
	}
	public void setColor(int color) {
		this.color = color;
	}
	public String getFlow() {
		return flow;
	}
	public void setFlow(String flow) {
		this.flow = flow;
	}
	public String getHadfun() {
		return hadfun;
	}
	public void setHadfun(String hadfun) {
		this.hadfun = hadfun;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getMood() {
		return mood;
	}
	public void setMood(String mood) {
		this.mood = mood;
	}
	public String getEvent() {
		return event;
	}
	public void setEvent(String event) {
		this.event = event;
	}
}
