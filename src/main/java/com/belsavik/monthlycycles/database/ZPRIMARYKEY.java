/*
 * Mutable holder for four values: Z_ENT, Z_NAME, Z_SUPER and Z_MAX. Unlike the other classes in
 * this package, it has no Z_PK or Z_OPT and no no-argument constructor.
 */
package com.belsavik.monthlycycles.database;

public class ZPRIMARYKEY {

    private int Z_ENT;
    private String Z_NAME;
    private int Z_SUPER;
    private int Z_MAX;

    /**
     * As the only constructor, it forces every instance to start with all four values; three of
     * them are ints, so mixing their order still compiles.
     */
    public ZPRIMARYKEY(int z_ENT, String z_NAME, int z_SUPER, int z_MAX) {
        Z_ENT = z_ENT;
        Z_NAME = z_NAME;
        Z_SUPER = z_SUPER;
        Z_MAX = z_MAX;
    }

    public int getZ_ENT() {
        return Z_ENT;
    }

    public void setZ_ENT(int z_ENT) {
        Z_ENT = z_ENT;
    }

    public String getZ_NAME() {
        return Z_NAME;
    }

    public void setZ_NAME(String z_NAME) {
        Z_NAME = z_NAME;
    }

    public int getZ_SUPER() {
        return Z_SUPER;
    }

    public void setZ_SUPER(int z_SUPER) {
        Z_SUPER = z_SUPER;
    }

    public int getZ_MAX() {
        return Z_MAX;
    }

    public void setZ_MAX(int z_MAX) {
        Z_MAX = z_MAX;
    }
}
