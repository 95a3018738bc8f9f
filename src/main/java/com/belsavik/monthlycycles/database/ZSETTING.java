/*
 * Holds one settings record as plain int and String fields, each read and written through a
 * matching getter and setter that store or return the value with no checks or conversion. An
 * instance is either built empty and filled by setters, or built in one call through the full
 * constructor, which takes every field in declaration order. Instances share no state, and no call
 * order is required.
 */
package com.belsavik.monthlycycles.database;

public class ZSETTING {

	private int Z_PK;
	private int Z_ENT;
	private int Z_OPT;
	private int ZAPPEARANCE;
	/**
	 * Stored as an int rather than a boolean, so any int value can be held; this class sets no
	 * range for it.
	 */
	private int ZISLOCKED;
	private int ZISOPENPREN;
	private int ZPERIODNOTIFICATIONISON;
	private int ZSETCYCLE;
	private int ZSETLENGTH;
	private int ZSETPREGNANCY;
	private int ZTEMPERUNIT;
	/**
	 * Kept as a plain String exactly as passed in; this class does not transform it.
	 */
	private String ZPASSCODE;
	private String ZPERIODNOTIFICATIONNAME;
	private String ZPERIODNOTIFICATIONSOUND;
	private String ZUNIT;


	/**
	 * Leaves all eleven int fields at 0 and all four String fields at null until setters fill
	 * them, so readers must expect null strings.
	 */
	public ZSETTING(){
	}

	/**
	 * The eleven int parameters come first and the four String parameters last, in the same order
	 * as the fields. Because neighbouring arguments share a type, swapping two of them still
	 * compiles and silently stores values in the wrong fields.
	 */
	public ZSETTING(int z_PK, int z_ENT, int z_OPT, int zAPPEARANCE,
			int zISLOCKED, int zISOPENPREN, int zPERIODNOTIFICATIONISON,
			int zSETCYCLE, int zSETLENGTH, int zSETPREGNANCY, int zTEMPERUNIT,
			String zPASSCODE, String zPERIODNOTIFICATIONNAME,
			String zPERIODNOTIFICATIONSOUND, String zUNIT) {
		// Only calls Object's constructor, so leaving this call out would change nothing.
		super();
		Z_PK = z_PK;
		Z_ENT = z_ENT;
		Z_OPT = z_OPT;
		ZAPPEARANCE = zAPPEARANCE;
		ZISLOCKED = zISLOCKED;
		ZISOPENPREN = zISOPENPREN;
		ZPERIODNOTIFICATIONISON = zPERIODNOTIFICATIONISON;
		ZSETCYCLE = zSETCYCLE;
		ZSETLENGTH = zSETLENGTH;
		ZSETPREGNANCY = zSETPREGNANCY;
		ZTEMPERUNIT = zTEMPERUNIT;
		ZPASSCODE = zPASSCODE;
		ZPERIODNOTIFICATIONNAME = zPERIODNOTIFICATIONNAME;
		ZPERIODNOTIFICATIONSOUND = zPERIODNOTIFICATIONSOUND;
		ZUNIT = zUNIT;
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

	public int getZAPPEARANCE() {
		return ZAPPEARANCE;
	}

	public void setZAPPEARANCE(int zAPPEARANCE) {
		ZAPPEARANCE = zAPPEARANCE;
	}

	public int getZISLOCKED() {
		return ZISLOCKED;
	}

	public void setZISLOCKED(int zISLOCKED) {
		ZISLOCKED = zISLOCKED;
	}

	public int getZISOPENPREN() {
		return ZISOPENPREN;
	}

	public void setZISOPENPREN(int zISOPENPREN) {
		ZISOPENPREN = zISOPENPREN;
	}

	public int getZPERIODNOTIFICATIONISON() {
		return ZPERIODNOTIFICATIONISON;
	}

	public void setZPERIODNOTIFICATIONISON(int zPERIODNOTIFICATIONISON) {
		ZPERIODNOTIFICATIONISON = zPERIODNOTIFICATIONISON;
	}

	public int getZSETCYCLE() {
		return ZSETCYCLE;
	}

	public void setZSETCYCLE(int zSETCYCLE) {
		ZSETCYCLE = zSETCYCLE;
	}

	public int getZSETLENGTH() {
		return ZSETLENGTH;
	}

	public void setZSETLENGTH(int zSETLENGTH) {
		ZSETLENGTH = zSETLENGTH;
	}

	public int getZSETPREGNANCY() {
		return ZSETPREGNANCY;
	}

	public void setZSETPREGNANCY(int zSETPREGNANCY) {
		ZSETPREGNANCY = zSETPREGNANCY;
	}

	public int getZTEMPERUNIT() {
		return ZTEMPERUNIT;
	}

	public void setZTEMPERUNIT(int zTEMPERUNIT) {
		ZTEMPERUNIT = zTEMPERUNIT;
	}

	public String getZPASSCODE() {
		return ZPASSCODE;
	}

	public void setZPASSCODE(String zPASSCODE) {
		ZPASSCODE = zPASSCODE;
	}

	public String getZPERIODNOTIFICATIONNAME() {
		return ZPERIODNOTIFICATIONNAME;
	}

	public void setZPERIODNOTIFICATIONNAME(String zPERIODNOTIFICATIONNAME) {
		ZPERIODNOTIFICATIONNAME = zPERIODNOTIFICATIONNAME;
	}

	public String getZPERIODNOTIFICATIONSOUND() {
		return ZPERIODNOTIFICATIONSOUND;
	}

	public void setZPERIODNOTIFICATIONSOUND(String zPERIODNOTIFICATIONSOUND) {
		ZPERIODNOTIFICATIONSOUND = zPERIODNOTIFICATIONSOUND;
	}

	public String getZUNIT() {
		return ZUNIT;
	}

	public void setZUNIT(String zUNIT) {
		ZUNIT = zUNIT;
	}

}
