/*
 * Holds one Z_METADATA row: the version key, the UUID text and the Z_PLIST blob as a
 * java.sql.Blob; with only the three-argument constructor, every instance needs all three values
 * at creation.
 */
package com.belsavik.monthlycycles.database;

import java.sql.Blob;

public class ZMETADATA {

	private int Z_VERSION;
	private String Z_UUID;
	private Blob Z_PLIST;

	public ZMETADATA(int z_VERSION, String z_UUID, Blob z_PLIST) {
		super();
		Z_VERSION = z_VERSION;
		Z_UUID = z_UUID;
		Z_PLIST = z_PLIST;
	}

	public int getZ_VERSION() {
		return Z_VERSION;
	}

	public void setZ_VERSION(int z_VERSION) {
		Z_VERSION = z_VERSION;
	}

	public String getZ_UUID() {
		return Z_UUID;
	}

	public void setZ_UUID(String z_UUID) {
		Z_UUID = z_UUID;
	}

	public Blob getZ_PLIST() {
		return Z_PLIST;
	}

	public void setZ_PLIST(Blob z_PLIST) {
		Z_PLIST = z_PLIST;
	}
	
	

}
