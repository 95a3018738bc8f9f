/*
 * Mutable holder for seven values: Z_PK, Z_ENT, Z_OPT, three more ints and a name string. Values
 * are set through the full constructor or setters and read back through getters, without any check
 * or conversion.
 */
package com.belsavik.monthlycycles.database;

public class ZRECORDDISPLAY {

    private int Z_PK;
    private int Z_ENT;
    private int Z_OPT;
    private int ZSTATEVALUE;
    /**
     * Held as an int rather than a boolean, so the class does not limit it to two values.
     */
    private int ZISENABLE;
    /**
     * Nothing here keeps ZDISPLAYORDER unique or contiguous across instances; any sorting or
     * deduplication by it happens outside this class.
     */
    private int ZDISPLAYORDER;
    private String ZRECORDNAME;

    public ZRECORDDISPLAY() {
    }

    /**
     * The first six parameters are all ints, so swapping, for example, ZSTATEVALUE and
     * ZDISPLAYORDER compiles and stores each value in the other's field.
     */
    public ZRECORDDISPLAY(int z_PK, int z_ENT, int z_OPT, int ZSTATEVALUE, int ZISENABLE, int ZDISPLAYORDER, String ZRECORDNAME) {
        Z_PK = z_PK;
        Z_ENT = z_ENT;
        Z_OPT = z_OPT;
        this.ZSTATEVALUE = ZSTATEVALUE;
        this.ZISENABLE = ZISENABLE;
        this.ZDISPLAYORDER = ZDISPLAYORDER;
        this.ZRECORDNAME = ZRECORDNAME;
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

    public int getZSTATEVALUE() {
        return ZSTATEVALUE;
    }

    public void setZSTATEVALUE(int ZSTATEVALUE) {
        this.ZSTATEVALUE = ZSTATEVALUE;
    }

    public int getZISENABLE() {
        return ZISENABLE;
    }

    public void setZISENABLE(int ZISENABLE) {
        this.ZISENABLE = ZISENABLE;
    }

    public int getZDISPLAYORDER() {
        return ZDISPLAYORDER;
    }

    public void setZDISPLAYORDER(int ZDISPLAYORDER) {
        this.ZDISPLAYORDER = ZDISPLAYORDER;
    }

    public String getZRECORDNAME() {
        return ZRECORDNAME;
    }

    public void setZRECORDNAME(String ZRECORDNAME) {
        this.ZRECORDNAME = ZRECORDNAME;
    }
}
