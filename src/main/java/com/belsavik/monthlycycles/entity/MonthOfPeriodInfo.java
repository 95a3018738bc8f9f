/*
 * Groups the calendars and flags describing one period together with one of its log entries. An
 * instance is either built empty and filled by setters, or built through the six-argument
 * constructor. Neither constructor sets logDuration, which stays 0 until its setter is called.
 */
package com.belsavik.monthlycycles.entity;

import java.util.GregorianCalendar;

public class MonthOfPeriodInfo {

    private GregorianCalendar periodGre; // 生理期
    private GregorianCalendar logGre; // 周期日志
    private boolean isLastLog; // logGre是否是本次生理期内最后一条日志
    private boolean isMultiLog; // 是否 本次生理期 有多个日志
    private GregorianCalendar logEndGre; // 周期日志的最后一天
    private int logDuration; // 日志的长度
    private GregorianCalendar periodEndGre; // 生理期的最后一天


    public MonthOfPeriodInfo() {
    }

    /**
     * The argument order differs from the field order: periodGre, logEndGre, periodEndGre, logGre,
     * then isMultiLog and isLastLog. Since all four calendar parameters share one type, a
     * misordered call still compiles and stores the dates in the wrong fields.
     */
    public MonthOfPeriodInfo(GregorianCalendar periodGre,
            GregorianCalendar logEndGre, GregorianCalendar periodEndGre, GregorianCalendar logGre,
            boolean isMultiLog, boolean isLastLog) {
        this.periodGre = periodGre;
        this.logGre = logGre;
        this.isLastLog = isLastLog;
        this.isMultiLog = isMultiLog;
        this.logEndGre = logEndGre;
        this.periodEndGre = periodEndGre;
    }

    public GregorianCalendar getPeriodGre() {
        return periodGre;
    }

    public void setPeriodGre(GregorianCalendar periodGre) {
        this.periodGre = periodGre;
    }

    public GregorianCalendar getLogGre() {
        return logGre;
    }

    public void setLogGre(GregorianCalendar logGre) {
        this.logGre = logGre;
    }

    public boolean isMultiLog() {
        return isMultiLog;
    }

    public void setMultiLog(boolean isMultiLog) {
        this.isMultiLog = isMultiLog;
    }

    public boolean isLastLog() {
        return isLastLog;
    }

    public void setLastLog(boolean isLastLog) {
        this.isLastLog = isLastLog;
    }

    public GregorianCalendar getLogEndGre() {
        return logEndGre;
    }

    public void setLogEndGre(GregorianCalendar logEndGre) {
        this.logEndGre = logEndGre;
    }

    public int getLogDuration() {
        return logDuration;
    }

    /**
     * Stores the value as given; it is neither computed from nor checked against logGre and
     * logEndGre.
     */
    public void setLogDuration(int logDuration) {
        this.logDuration = logDuration;
    }

    public GregorianCalendar getPeriodEndGre() {
        return periodEndGre;
    }

    public void setPeriodEndGre(GregorianCalendar periodEndGre) {
        this.periodEndGre = periodEndGre;
    }

}
