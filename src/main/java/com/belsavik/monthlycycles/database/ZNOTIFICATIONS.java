/*
 * Mutable record of seventeen values: four ints, one long and twelve strings. Ten of the strings
 * form the ZPREPARE series. Z_PK, Z_ENT and Z_OPT also appear in ZPERIODINFO, ZPERIODSTATE and
 * ZRECORDDISPLAY. An instance is filled either by the full constructor in one call or by the
 * no-argument constructor followed by setters, and is read back through the matching getters. No
 * method checks, converts or links values, so whatever a caller stores is returned unchanged, null
 * strings and negative numbers included.
 */
package com.belsavik.monthlycycles.database;

public class ZNOTIFICATIONS {
    private int Z_PK;
    private int Z_ENT;
    private int Z_OPT;
    /**
     * Held as an int rather than a boolean, and no range is enforced, so any int round-trips
     * through the setter and getter.
     */
    private int ZNOTIFICATIONISCHECKED;
    /**
     * The only long in this class, so values beyond the int range fit here without overflow; after
     * the no-argument constructor it is 0.
     */
    private long ZNOTIFICATIONTIME;
    /**
     * Kept as text; nothing here parses it or keeps it in step with ZNOTIFICATIONTIME, so the two
     * can disagree when set separately.
     */
    private String ZNOTIFICATIONDATE;
    private String ZNOTIFICATIONTYPE;
    /**
     * The ten ZPREPARE fields are declared, and taken by the constructor, in alphabetical order of
     * their suffixes rather than counting order: EIGHT, FIRST, FIVE, FOURTH, NINE, SECOND, SEVEN,
     * SIX, TEN, THIRD.
     */
    private String ZPREPAREEIGHT;
    private String ZPREPAREFIRST;
    private String ZPREPAREFIVE;
    private String ZPREPAREFOURTH;
    private String ZPREPARENINE;
    private String ZPREPARESECOND;
    private String ZPREPARESEVEN;
    private String ZPREPARESIX;
    private String ZPREPARETEN;
    private String ZPREPARETHIRD;

    /**
     * Leaves the four ints and the long at 0 and all twelve strings at null until setters are
     * called.
     */
    public ZNOTIFICATIONS() {
    }

    /**
     * The twelve String parameters are adjacent, so passing them out of order still compiles and
     * stores values in the wrong fields. Counting from one, ZPREPAREFIRST is the ninth argument
     * and ZPREPARESECOND the thirteenth.
     */
    public ZNOTIFICATIONS(int z_PK, int z_ENT, int z_OPT, int ZNOTIFICATIONISCHECKED, long ZNOTIFICATIONTIME, String ZNOTIFICATIONDATE, String ZNOTIFICATIONTYPE, String ZPREPAREEIGHT, String ZPREPAREFIRST, String ZPREPAREFIVE, String ZPREPAREFOURTH, String ZPREPARENINE, String ZPREPARESECOND, String ZPREPARESEVEN, String ZPREPARESIX, String ZPREPARETEN, String ZPREPARETHIRD) {
        // The lowercase parameter z_PK does not shadow the field Z_PK, because Java names are
        // case-sensitive, so no this qualifier is needed; fields whose parameter has the exact
        // same name do need it.
        Z_PK = z_PK;
        Z_ENT = z_ENT;
        Z_OPT = z_OPT;
        this.ZNOTIFICATIONISCHECKED = ZNOTIFICATIONISCHECKED;
        this.ZNOTIFICATIONTIME = ZNOTIFICATIONTIME;
        this.ZNOTIFICATIONDATE = ZNOTIFICATIONDATE;
        this.ZNOTIFICATIONTYPE = ZNOTIFICATIONTYPE;
        this.ZPREPAREEIGHT = ZPREPAREEIGHT;
        this.ZPREPAREFIRST = ZPREPAREFIRST;
        this.ZPREPAREFIVE = ZPREPAREFIVE;
        this.ZPREPAREFOURTH = ZPREPAREFOURTH;
        this.ZPREPARENINE = ZPREPARENINE;
        this.ZPREPARESECOND = ZPREPARESECOND;
        this.ZPREPARESEVEN = ZPREPARESEVEN;
        this.ZPREPARESIX = ZPREPARESIX;
        this.ZPREPARETEN = ZPREPARETEN;
        this.ZPREPARETHIRD = ZPREPARETHIRD;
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

    public int getZNOTIFICATIONISCHECKED() {
        return ZNOTIFICATIONISCHECKED;
    }

    public void setZNOTIFICATIONISCHECKED(int ZNOTIFICATIONISCHECKED) {
        this.ZNOTIFICATIONISCHECKED = ZNOTIFICATIONISCHECKED;
    }

    public long getZNOTIFICATIONTIME() {
        return ZNOTIFICATIONTIME;
    }

    public void setZNOTIFICATIONTIME(long ZNOTIFICATIONTIME) {
        this.ZNOTIFICATIONTIME = ZNOTIFICATIONTIME;
    }

    public String getZNOTIFICATIONDATE() {
        return ZNOTIFICATIONDATE;
    }

    public void setZNOTIFICATIONDATE(String ZNOTIFICATIONDATE) {
        this.ZNOTIFICATIONDATE = ZNOTIFICATIONDATE;
    }

    public String getZNOTIFICATIONTYPE() {
        return ZNOTIFICATIONTYPE;
    }

    public void setZNOTIFICATIONTYPE(String ZNOTIFICATIONTYPE) {
        this.ZNOTIFICATIONTYPE = ZNOTIFICATIONTYPE;
    }

    public String getZPREPAREEIGHT() {
        return ZPREPAREEIGHT;
    }

    public void setZPREPAREEIGHT(String ZPREPAREEIGHT) {
        this.ZPREPAREEIGHT = ZPREPAREEIGHT;
    }

    public String getZPREPAREFIRST() {
        return ZPREPAREFIRST;
    }

    public void setZPREPAREFIRST(String ZPREPAREFIRST) {
        this.ZPREPAREFIRST = ZPREPAREFIRST;
    }

    public String getZPREPAREFIVE() {
        return ZPREPAREFIVE;
    }

    public void setZPREPAREFIVE(String ZPREPAREFIVE) {
        this.ZPREPAREFIVE = ZPREPAREFIVE;
    }

    public String getZPREPAREFOURTH() {
        return ZPREPAREFOURTH;
    }

    public void setZPREPAREFOURTH(String ZPREPAREFOURTH) {
        this.ZPREPAREFOURTH = ZPREPAREFOURTH;
    }

    public String getZPREPARENINE() {
        return ZPREPARENINE;
    }

    public void setZPREPARENINE(String ZPREPARENINE) {
        this.ZPREPARENINE = ZPREPARENINE;
    }

    public String getZPREPARESECOND() {
        return ZPREPARESECOND;
    }

    public void setZPREPARESECOND(String ZPREPARESECOND) {
        this.ZPREPARESECOND = ZPREPARESECOND;
    }

    public String getZPREPARESEVEN() {
        return ZPREPARESEVEN;
    }

    public void setZPREPARESEVEN(String ZPREPARESEVEN) {
        this.ZPREPARESEVEN = ZPREPARESEVEN;
    }

    public String getZPREPARESIX() {
        return ZPREPARESIX;
    }

    public void setZPREPARESIX(String ZPREPARESIX) {
        this.ZPREPARESIX = ZPREPARESIX;
    }

    public String getZPREPARETEN() {
        return ZPREPARETEN;
    }

    public void setZPREPARETEN(String ZPREPARETEN) {
        this.ZPREPARETEN = ZPREPARETEN;
    }

    public String getZPREPARETHIRD() {
        return ZPREPARETHIRD;
    }

    public void setZPREPARETHIRD(String ZPREPARETHIRD) {
        this.ZPREPARETHIRD = ZPREPARETHIRD;
    }
}
