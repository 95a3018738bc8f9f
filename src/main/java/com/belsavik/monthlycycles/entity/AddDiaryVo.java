/*
 * Carries one diary entry's values between parts of the program, and because it is Serializable it
 * can be written into serialized data as a single object. Every field is private and exposed
 * through a getter and setter that simply store or return the value. The fields mix three kinds of
 * type: String, primitive int and boxed Integer. An unset String or Integer therefore reads as
 * null, while an unset int reads as 0. No constructor is declared, so instances start with those
 * defaults and are filled by setters in any order.
 */
package com.belsavik.monthlycycles.entity;

import java.io.Serializable;

public class AddDiaryVo implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization treats instances written before a field change as the
	 * same class. Changing a field's type without changing this value makes those older serialized
	 * instances fail to read.
	 */
	private static final long serialVersionUID = 1L;

	private String blood;
	private String bloating;
	private String cold;
	/**
	 * A primitive int, unlike the String fields around it, so it cannot be null and reads as 0
	 * when never set.
	 */
	private int constipation;
	private String cramps;
	private int diarrhea;
	private String dizziness;
	private int ferver;
	private int flatulence;
	private String note;
	/**
	 * A long that reads as 0 until setSaveTime is called; this class never fills it in itself.
	 */
	private long saveTime;
	private String mucus;
	/**
	 * color, takePills and hadFun are boxed Integer, so null (never set) stays distinct from 0.
	 * Unboxing one of them into an int while it is null throws a NullPointerException.
	 */
	private Integer color;
	private String headaches;
	private String moods;
	private String nausea;
	private String backaches;
	private String ance;
	private String neckaches;
	private String tender;
	private String bodyaches;
	private int spotting;
	private String temperature;
	private String weight;
	private String events;
	private String periodPain;
	private Integer takePills;
	private Integer hadFun;
    private int sleepless;
    /**
     * Because this boolean is named isMain, its accessors are isMain() and setMain(), following
     * JavaBean naming for boolean properties; it reads as false until set.
     */
    private boolean isMain;



    public String getBlood() {
		return blood;
	}
	public void setBlood(String blood) {
		this.blood = blood;
	}
	public Integer getColor() {
		return color;
	}
	public void setColor(Integer color) {
		this.color = color;
	}
	public String getMucus() {
		return mucus;
	}
	public void setMucus(String mucus) {
		this.mucus = mucus;
	}
	public String getTemperature() {
		return temperature;
	}
	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public Integer getHadFun() {
		return hadFun;
	}
	public void setHadFun(Integer hadFun) {
		this.hadFun = hadFun;
	}
	public Integer getTakePills() {
		return takePills;
	}
	public void setTakePills(Integer takePills) {
		this.takePills = takePills;
	}
	public String getAnce() {
		return ance;
	}
	public void setAnce(String ance) {
		this.ance = ance;
	}
	public String getCramps() {
		return cramps;
	}
	public void setCramps(String cramps) {
		this.cramps = cramps;
	}
	public String getHeadaches() {
		return headaches;
	}
	public void setHeadaches(String headaches) {
		this.headaches = headaches;
	}
	public String getBackaches() {
		return backaches;
	}
	public void setBackaches(String backaches) {
		this.backaches = backaches;
	}
	public String getBloating() {
		return bloating;
	}
	public void setBloating(String bloating) {
		this.bloating = bloating;
	}
	public String getBodyaches() {
		return bodyaches;
	}
	public void setBodyaches(String bodyaches) {
		this.bodyaches = bodyaches;
	}
	public String getNausea() {
		return nausea;
	}
	public void setNausea(String nausea) {
		this.nausea = nausea;
	}
	public String getNeckaches() {
		return neckaches;
	}
	public void setNeckaches(String neckaches) {
		this.neckaches = neckaches;
	}
	public String getTender() {
		return tender;
	}
	public void setTender(String tender) {
		this.tender = tender;
	}
	public int getSpotting() {
		return spotting;
	}
	public void setSpotting(int spotting) {
		this.spotting = spotting;
	}
	public String getPeriodPain() {
		return periodPain;
	}
	public void setPeriodPain(String periodPain) {
		this.periodPain = periodPain;
	}
	public String getDizziness() {
		return dizziness;
	}
	public void setDizziness(String dizziness) {
		this.dizziness = dizziness;
	}
	public String getCold() {
		return cold;
	}
	public void setCold(String cold) {
		this.cold = cold;
	}
	public int getSleepless() {
		return sleepless;
	}
	public void setSleepless(int sleepless) {
		this.sleepless = sleepless;
	}
	public int getFlatulence() {
		return flatulence;
	}
	public void setFlatulence(int flatulence) {
		this.flatulence = flatulence;
	}
	public int getDiarrhea() {
		return diarrhea;
	}
	public void setDiarrhea(int diarrhea) {
		this.diarrhea = diarrhea;
	}
	public int getConstipation() {
		return constipation;
	}
	public void setConstipation(int constipation) {
		this.constipation = constipation;
	}
	public int getFerver() {
		return ferver;
	}
	public void setFerver(int ferver) {
		this.ferver = ferver;
	}
	public long getSaveTime() {
		return saveTime;
	}
	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public String getMoods() {
		return moods;
	}
	public void setMoods(String moods) {
		this.moods = moods;
	}
	public String getEvents() {
		return events;
	}
	public void setEvents(String events) {
		this.events = events;
	}
	public boolean isMain() {
		return isMain;
	}
	public void setMain(boolean isMain) {
		this.isMain = isMain;
	}

}
