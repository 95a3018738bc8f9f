package com.belsavik.monthlycycles.entity;

/**
 * One bar of the cycle or duration chart: its date label and its length in days.
 */
public class Cycle2DurationVo {
	private String date;
	private int score;

	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public int getScore() {
		return score;
	}
	public void setScore(int score) {
		this.score = score;
	}
}
