/*
 * Holds one row of the ZEVENT table as plain fields with a getter and setter each; the full
 * constructor takes the values in the table's column order.
 */
package com.belsavik.monthlycycles.database;

public class ZEVENT {

	private int Z_PK;
	private int Z_ENT;
	private int Z_OPT;
	private String ZEVENTNAME;
	private String ZREMARK;
	/**
	 * Typed String although the ZEVENTIMAGE column is declared blob, so moving that column into
	 * this field takes a conversion by the caller.
	 */
	private String ZEVENTIMAGE;

	public ZEVENT() {
		super();
	}

	public ZEVENT(int Z_PK, int Z_ENT, int Z_OPT, String ZEVENTNAME, String ZREMARK, String ZEVENTIMAGE) {
		super();
		this.Z_PK = Z_PK;
		this.Z_ENT = Z_ENT;
		this.Z_OPT = Z_OPT;
		this.ZEVENTNAME = ZEVENTNAME;
		this.ZREMARK = ZREMARK;
		this.ZEVENTIMAGE = ZEVENTIMAGE;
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

	public String getZEVENTNAME() {
		return ZEVENTNAME;
	}

	public void setZEVENTNAME(String zEVENTNAME) {
		ZEVENTNAME = zEVENTNAME;
	}

	public String getZREMARK() {
		return ZREMARK;
	}

	public void setZREMARK(String zREMARK) {
		ZREMARK = zREMARK;
	}

	public String getZEVENTIMAGE() {
		return ZEVENTIMAGE;
	}

	public void setZEVENTIMAGE(String zEVENTIMAGE) {
		ZEVENTIMAGE = zEVENTIMAGE;
	}

}
