/*
 * Mutable holder for seven values: the Z_PK, Z_ENT and Z_OPT ints, ZDURTIME, two long times and a
 * note string. An instance is built all at once or field by field through setters, and no method
 * derives one value from another.
 */
package com.belsavik.monthlycycles.database;

public class ZPERIODINFO {
    private int Z_PK;
    private int Z_ENT;
    private int Z_OPT;
    /**
     * An int, while ZENDTIME and ZSTARTIME are longs; nothing here computes it from them, so
     * callers must keep the three consistent.
     */
    private int ZDURTIME;
    private long ZENDTIME;
    private long ZSTARTIME;
    private String ZNOTE;

    public ZPERIODINFO() {
    }

    /**
     * The two long parameters come end time first, then start time; swapping them compiles and
     * goes undetected.
     */
    public ZPERIODINFO(int z_PK, int z_ENT, int z_OPT, int ZDURTIME, long ZENDTIME, long ZSTARTIME, String ZNOTE) {
        Z_PK = z_PK;
        Z_ENT = z_ENT;
        Z_OPT = z_OPT;
        this.ZDURTIME = ZDURTIME;
        this.ZENDTIME = ZENDTIME;
        this.ZSTARTIME = ZSTARTIME;
        this.ZNOTE = ZNOTE;
    }

    public int getZ_PK() {
        return Z_PK;
    }

    public void setZ_PK(int z_PK) {
        Z_PK = z_PK;
    }

    public int getZ_ENT() {
        return Z_ENT;
    }

    public void setZ_ENT(int z_ENT) {
        Z_ENT = z_ENT;
    }

    public int getZ_OPT() {
        return Z_OPT;
    }

    public void setZ_OPT(int z_OPT) {
        Z_OPT = z_OPT;
    }

    public int getZDURTIME() {
        return ZDURTIME;
    }

    public void setZDURTIME(int ZDURTIME) {
        this.ZDURTIME = ZDURTIME;
    }

    public long getZENDTIME() {
        return ZENDTIME;
    }

    public void setZENDTIME(long ZENDTIME) {
        this.ZENDTIME = ZENDTIME;
    }

    public long getZSTARTIME() {
        return ZSTARTIME;
    }

    public void setZSTARTIME(long ZSTARTIME) {
        this.ZSTARTIME = ZSTARTIME;
    }

    public String getZNOTE() {
        return ZNOTE;
    }

    public void setZNOTE(String ZNOTE) {
        this.ZNOTE = ZNOTE;
    }
}
