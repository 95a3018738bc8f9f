package com.belsavik.monthlycycles.entity;

/**
 * One row of the symptoms or events chart: icon, name, days counted and days in the range.
 */
public class SymptomsVo {
	private int sympId;
	private String sympName;
	private int count;
	private int size;

	public int getSympId() {
		return sympId;
	}
	public void setSympId(int sympId) {
		this.sympId = sympId;
	}
	public String getSympName() {
		return sympName;
	}
	public void setSympName(String sympName) {
		this.sympName = sympName;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
}
