/*
 * Holds one ZMOODS row with a field, getter and setter per column, in the same layout as ZEVENT
 * but with a mood name.
 */
package com.belsavik.monthlycycles.database;

public class ZMOODS {




	private int Z_PK;
	private int Z_ENT;
	private int Z_OPT;
	private String ZMOODSNAME;
	private String ZREMARK;
	/**
	 * Stored as String, matching the varchar ZMOODIMAGE column, so it may hold null where a row
	 * was stored without an image.
	 */
	private String ZMOODIMAGE;
	public ZMOODS() {
		super();
	}
	public ZMOODS(int z_PK, int z_ENT, int z_OPT, String zMOODSNAME,
			String zREMARK, String zMOODIMAGE) {
		super();
		Z_PK = z_PK;
		Z_ENT = z_ENT;
		Z_OPT = z_OPT;
		ZMOODSNAME = zMOODSNAME;
		ZREMARK = zREMARK;
		ZMOODIMAGE = zMOODIMAGE;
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

	public String getZMOODSNAME() {
		return ZMOODSNAME;
	}

	public void setZMOODSNAME(String zMOODSNAME) {
		ZMOODSNAME = zMOODSNAME;
	}

	public String getZREMARK() {
		return ZREMARK;
	}

	public void setZREMARK(String zREMARK) {
		ZREMARK = zREMARK;
	}

	public String getZMOODIMAGE() {
		return ZMOODIMAGE;
	}

	public void setZMOODIMAGE(String zMOODIMAGE) {
		ZMOODIMAGE = zMOODIMAGE;
	}

	
}
