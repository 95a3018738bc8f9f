/*
 * Describes one calendar day: the day itself, flags for the kinds of day it falls in, and
 * optionally the period start it belongs to. The constructor sets the day and the four flags,
 * while periodStartGre is supplied later through its setter.
 */
package com.belsavik.monthlycycles.entity;

import java.util.GregorianCalendar;

public class DayOfMonthInfo {

	// 当月的某一天
    private GregorianCalendar dayOfMonthGC;
    // 是否是 生理期
    private boolean isPeriod;
    // 是否是 易受孕期
    private boolean isFertile;
    // 是否是 排卵日
    private boolean isOvulation;
    // 是否是未来的日子
    private boolean isFuture;
    // 生理期开始日期
    private GregorianCalendar periodStartGre;


    /**
     * Leaves periodStartGre null, so callers that need it must call setPeriodStartGre after
     * construction. The four flags are stored independently, so nothing stops more than one of
     * them from being true.
     */
    public DayOfMonthInfo(GregorianCalendar dayOfMonthGC, boolean isPeriod,
            boolean isFertile, boolean isOvulation, boolean isFuture) {
        this.dayOfMonthGC = dayOfMonthGC;
        this.isPeriod = isPeriod;
        this.isFertile = isFertile;
        this.isOvulation = isOvulation;
        this.isFuture = isFuture;
    }

    /**
     * Returns the stored calendar object itself, so changing it through the returned reference
     * also changes this instance.
     */
    public GregorianCalendar getDayOfMonthGC() {
        return dayOfMonthGC;
    }

    public void setDayOfMonthGC(GregorianCalendar dayOfMonthGC) {
        this.dayOfMonthGC = dayOfMonthGC;
    }

    public boolean isPeriod() {
        return isPeriod;
    }

    public void setPeriod(boolean isPeriod) {
        this.isPeriod = isPeriod;
    }

    public boolean isFertile() {
        return isFertile;
    }

    public void setFertile(boolean isFertile) {
        this.isFertile = isFertile;
    }

    public boolean isOvulation() {
        return isOvulation;
    }

    public void setOvulation(boolean isOvulation) {
        this.isOvulation = isOvulation;
    }

    public boolean isFuture() {
        return isFuture;
    }

    public void setFuture(boolean isFuture) {
        this.isFuture = isFuture;
    }

    public GregorianCalendar getPeriodStartGre() {
        return periodStartGre;
    }

    public void setPeriodStartGre(GregorianCalendar periodStartGre) {
        this.periodStartGre = periodStartGre;
    }

}
