/*
 * Mutable record of thirty-three values: twelve ints, including Z_PK, Z_ENT and Z_OPT shared with
 * the sibling classes, two longs and nineteen strings. Fields are grouped by Java type, and the
 * full constructor takes all of them in declaration order. The no-argument constructor leaves the
 * defaults for later setters. Every getter and setter passes its value through unchanged, with no
 * validation or conversion between fields.
 */
package com.belsavik.monthlycycles.database;

public class ZPERIODSTATE {
    private int Z_PK;
    private int Z_ENT;
    private int Z_OPT;
    /**
     * The ints from here through ZTAKEPILLS carry no range check, so each setter accepts any int,
     * negative values included.
     */
    private int ZSPOTTING;
    private int ZCOLOR;
    private int ZCONSTIPATION;
    private int ZDIARRHEA;
    private int ZFEVER;
    private int ZFLATULENCE;
    private int ZHADFUN;
    private int ZSLEEPLESS;
    private int ZTAKEPILLS;
    /**
     * Declared as a long and returned as stored; nothing in this class interprets its value.
     */
    private long ZISLASTDAY;
    private long ZSAVETIME;
    /**
     * Kept as a string, as ZWEIGHT is, so any text or null can be stored; a caller needing a
     * number must parse it itself.
     */
    private String ZTEMPERATURE;
    /**
     * From ZACNE through ZWEIGHT the strings run in alphabetical order, with ZTEMPERATURE placed
     * ahead of them, and the constructor expects them in this same sequence.
     */
    private String ZACNE;
    private String ZBACKACHES;
    private String ZBLOATING;
    private String ZBLOOD;
    private String ZBODYACHES;
    private String ZCOLD;
    private String ZCRAMPS;
    private String ZDIZZINES;
    private String ZEVENT;
    private String ZHEADACHES;
    private String ZMOOD;
    private String ZMUCUS;
    private String ZNAUSEA;
    private String ZNECKACHES;
    /**
     * Plural ZNOTES here is a different field from ZNOTE in ZPERIODINFO.
     */
    private String ZNOTES;
    private String ZPERIODPAIN;
    private String ZTENDER;
    private String ZWEIGHT;


    /**
     * Leaves all twelve ints and both longs at 0 and all nineteen strings at null.
     */
    public ZPERIODSTATE() {
    }

    /**
     * With twelve ints, two longs and nineteen strings in unbroken runs, an argument moved within
     * its type's run compiles and lands in the wrong field. Counting from one, ZTEMPERATURE is the
     * fifteenth argument and ZACNE the sixteenth.
     */
    public ZPERIODSTATE(int z_PK, int z_ENT, int z_OPT, int ZSPOTTING, int ZCOLOR, int ZCONSTIPATION, int ZDIARRHEA, int ZFEVER, int ZFLATULENCE, int ZHADFUN, int ZSLEEPLESS, int ZTAKEPILLS, long ZISLASTDAY, long ZSAVETIME, String ZTEMPERATURE, String ZACNE, String ZBACKACHES, String ZBLOATING, String ZBLOOD, String ZBODYACHES, String ZCOLD, String ZCRAMPS, String ZDIZZINES, String ZEVENT, String ZHEADACHES, String ZMOOD, String ZMUCUS, String ZNAUSEA, String ZNECKACHES, String ZNOTES, String ZPERIODPAIN, String ZTENDER, String ZWEIGHT) {
        Z_PK = z_PK;
        Z_ENT = z_ENT;
        Z_OPT = z_OPT;
        this.ZSPOTTING = ZSPOTTING;
        this.ZCOLOR = ZCOLOR;
        this.ZCONSTIPATION = ZCONSTIPATION;
        this.ZDIARRHEA = ZDIARRHEA;
        this.ZFEVER = ZFEVER;
        this.ZFLATULENCE = ZFLATULENCE;
        this.ZHADFUN = ZHADFUN;
        this.ZSLEEPLESS = ZSLEEPLESS;
        this.ZTAKEPILLS = ZTAKEPILLS;
        // ZISLASTDAY and ZSAVETIME are adjacent longs, so swapping these two arguments is not
        // caught either.
        this.ZISLASTDAY = ZISLASTDAY;
        this.ZSAVETIME = ZSAVETIME;
        this.ZTEMPERATURE = ZTEMPERATURE;
        this.ZACNE = ZACNE;
        this.ZBACKACHES = ZBACKACHES;
        this.ZBLOATING = ZBLOATING;
        this.ZBLOOD = ZBLOOD;
        this.ZBODYACHES = ZBODYACHES;
        this.ZCOLD = ZCOLD;
        this.ZCRAMPS = ZCRAMPS;
        this.ZDIZZINES = ZDIZZINES;
        this.ZEVENT = ZEVENT;
        this.ZHEADACHES = ZHEADACHES;
        this.ZMOOD = ZMOOD;
        this.ZMUCUS = ZMUCUS;
        this.ZNAUSEA = ZNAUSEA;
        this.ZNECKACHES = ZNECKACHES;
        this.ZNOTES = ZNOTES;
        this.ZPERIODPAIN = ZPERIODPAIN;
        this.ZTENDER = ZTENDER;
        this.ZWEIGHT = ZWEIGHT;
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

    public int getZSPOTTING() {
        return ZSPOTTING;
    }

    public void setZSPOTTING(int ZSPOTTING) {
        this.ZSPOTTING = ZSPOTTING;
    }

    public int getZCOLOR() {
        return ZCOLOR;
    }

    public void setZCOLOR(int ZCOLOR) {
        this.ZCOLOR = ZCOLOR;
    }

    public int getZCONSTIPATION() {
        return ZCONSTIPATION;
    }

    public void setZCONSTIPATION(int ZCONSTIPATION) {
        this.ZCONSTIPATION = ZCONSTIPATION;
    }

    public int getZDIARRHEA() {
        return ZDIARRHEA;
    }

    public void setZDIARRHEA(int ZDIARRHEA) {
        this.ZDIARRHEA = ZDIARRHEA;
    }

    public int getZFEVER() {
        return ZFEVER;
    }

    public void setZFEVER(int ZFEVER) {
        this.ZFEVER = ZFEVER;
    }

    public int getZFLATULENCE() {
        return ZFLATULENCE;
    }

    public void setZFLATULENCE(int ZFLATULENCE) {
        this.ZFLATULENCE = ZFLATULENCE;
    }

    public int getZHADFUN() {
        return ZHADFUN;
    }

    public void setZHADFUN(int ZHADFUN) {
        this.ZHADFUN = ZHADFUN;
    }

    public int getZSLEEPLESS() {
        return ZSLEEPLESS;
    }

    public void setZSLEEPLESS(int ZSLEEPLESS) {
        this.ZSLEEPLESS = ZSLEEPLESS;
    }

    public int getZTAKEPILLS() {
        return ZTAKEPILLS;
    }

    public void setZTAKEPILLS(int ZTAKEPILLS) {
        this.ZTAKEPILLS = ZTAKEPILLS;
    }

    public long getZISLASTDAY() {
        return ZISLASTDAY;
    }

    public void setZISLASTDAY(long ZISLASTDAY) {
        this.ZISLASTDAY = ZISLASTDAY;
    }

    public long getZSAVETIME() {
        return ZSAVETIME;
    }

    public void setZSAVETIME(long ZSAVETIME) {
        this.ZSAVETIME = ZSAVETIME;
    }

    public String getZTEMPERATURE() {
        return ZTEMPERATURE;
    }

    public void setZTEMPERATURE(String ZTEMPERATURE) {
        this.ZTEMPERATURE = ZTEMPERATURE;
    }

    public String getZACNE() {
        return ZACNE;
    }

    public void setZACNE(String ZACNE) {
        this.ZACNE = ZACNE;
    }

    public String getZBACKACHES() {
        return ZBACKACHES;
    }

    public void setZBACKACHES(String ZBACKACHES) {
        this.ZBACKACHES = ZBACKACHES;
    }

    public String getZBLOATING() {
        return ZBLOATING;
    }

    public void setZBLOATING(String ZBLOATING) {
        this.ZBLOATING = ZBLOATING;
    }


    public String getZBLOOD() {
        return ZBLOOD;
    }

    public void setZBLOOD(String ZBLOOD) {
        this.ZBLOOD = ZBLOOD;
    }

    public String getZBODYACHES() {
        return ZBODYACHES;
    }

    public void setZBODYACHES(String ZBODYACHES) {
        this.ZBODYACHES = ZBODYACHES;
    }

    public String getZCOLD() {
        return ZCOLD;
    }

    public void setZCOLD(String ZCOLD) {
        this.ZCOLD = ZCOLD;
    }

    public String getZCRAMPS() {
        return ZCRAMPS;
    }

    public void setZCRAMPS(String ZCRAMPS) {
        this.ZCRAMPS = ZCRAMPS;
    }

    public String getZDIZZINES() {
        return ZDIZZINES;
    }

    public void setZDIZZINES(String ZDIZZINES) {
        this.ZDIZZINES = ZDIZZINES;
    }

    public String getZEVENT() {
        return ZEVENT;
    }

    public void setZEVENT(String ZEVENT) {
        this.ZEVENT = ZEVENT;
    }

    public String getZHEADACHES() {
        return ZHEADACHES;
    }

    public void setZHEADACHES(String ZHEADACHES) {
        this.ZHEADACHES = ZHEADACHES;
    }

    public String getZMOOD() {
        return ZMOOD;
    }

    public void setZMOOD(String ZMOOD) {
        this.ZMOOD = ZMOOD;
    }

    public String getZMUCUS() {
        return ZMUCUS;
    }

    public void setZMUCUS(String ZMUCUS) {
        this.ZMUCUS = ZMUCUS;
    }

    public String getZNAUSEA() {
        return ZNAUSEA;
    }

    public void setZNAUSEA(String ZNAUSEA) {
        this.ZNAUSEA = ZNAUSEA;
    }

    public String getZNECKACHES() {
        return ZNECKACHES;
    }

    public void setZNECKACHES(String ZNECKACHES) {
        this.ZNECKACHES = ZNECKACHES;
    }

    public String getZNOTES() {
        return ZNOTES;
    }

    public void setZNOTES(String ZNOTES) {
        this.ZNOTES = ZNOTES;
    }

    public String getZPERIODPAIN() {
        return ZPERIODPAIN;
    }

    public void setZPERIODPAIN(String ZPERIODPAIN) {
        this.ZPERIODPAIN = ZPERIODPAIN;
    }

    public String getZTENDER() {
        return ZTENDER;
    }

    public void setZTENDER(String ZTENDER) {
        this.ZTENDER = ZTENDER;
    }

    public String getZWEIGHT() {
        return ZWEIGHT;
    }

    public void setZWEIGHT(String ZWEIGHT) {
        this.ZWEIGHT = ZWEIGHT;
    }
}
