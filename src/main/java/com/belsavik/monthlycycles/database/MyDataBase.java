/*
 * Defines the SQLite schema of the app's monthly_cycles.db file and hands out one shared helper
 * for it. Android's SQLiteOpenHelper calls onCreate when the file does not yet exist, running the
 * nine create statements, and calls onUpgrade when the stored version is lower than
 * DATEBASEVERSION. onUpgrade drops every table and then calls onCreate again, so an upgrade
 * discards all stored rows.
 */
package com.belsavik.monthlycycles.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDataBase extends SQLiteOpenHelper {
	/**
	 * Shared instance set by getInstance; it is public and non-final, so other code can read or
	 * replace it.
	 */
	public static MyDataBase mInstance = null;
	// 数据库的名字
	private static final String DATEBASENAME = "monthly_cycles.db";
	/**
	 * Raising this number makes the next open run onUpgrade and lose all data in the nine tables.
	 */
	private static final int DATEBASEVERSION = 1;
	// 表的名字
	private static final String ZEVENT_TBL = "ZEVENT";
	/**
	 * These names are used only by the drop statements in onUpgrade; the create strings spell the
	 * same names out, so a rename has to change both.
	 */
	private static final String ZMOODS_TBL = "ZMOODS";
	private static final String ZNOTIFICATIONS_TBL = "ZNOTIFICATIONS";
	private static final String ZPERIODINFO_TBL = "ZPERIODINFO";
	private static final String ZPERIODSTATE_TBL = "ZPERIODSTATE";
	private static final String ZRECORDDISPLAY_TBL ="ZRECORDDISPLAY";
	private static final String ZSETTING_TBL="ZSETTING";
	private static final String ZMETADATA_TBL="Z_METADATA";
	private static final String ZPRIMARYKEY_TBL="Z_PRIMARYKEY";



	// 创建表
	private static final String CREATE_ZEVENT_TBL = "create table ZEVENT(Z_PK integer PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "Z_ENT integer,Z_OPT integer,ZEVENTNAME varchar,ZREMARK varchar,ZEVENTIMAGE blob);";
	private static final String CREATE_ZMOODS_TBL = "create table ZMOODS(Z_PK integer PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "Z_ENT integer,Z_OPT integer,ZMOODSNAME varchar,ZREMARK varchar,ZMOODIMAGE varchar);";
	private static final String CREATE_ZNOTIFICATIONS_TBL = "create table ZNOTIFICATIONS(Z_PK integer PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "Z_ENT integer,Z_OPT integer,ZNOTIFICATIONISCHECKED integer,ZNOTIFICATIONTIME long,ZNOTIFICATIONDATE varchar,"
			+ "ZNOTIFICATIONTYPE varchar,ZPREPAREEIGHT varchar,ZPREPAREFIRST varchar,ZPREPAREFIVE varchar,"
			+ "ZPREPAREFOURTH varchar,ZPREPARENINE varchar,ZPREPARESECOND varchar,ZPREPARESEVEN varchar,"
			+ "ZPREPARESIX varchar,ZPREPARETEN varchar,ZPREPARETHIRD varchar);";
	/**
	 * Columns declared long get NUMERIC affinity in SQLite and varchar ones get TEXT affinity,
	 * since SQLite keeps no long type or fixed string lengths.
	 */
	private static final String CREATE_ZPERIODINFO_TBL = "create table ZPERIODINFO(Z_PK integer PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "Z_ENT integer,Z_OPT integer,ZDURTIME integer,ZENDTIME long,ZSTARTIME long,ZNOTE varchar);";
	private static final String CREATE_ZPERIODSTATE_TBL = "create table ZPERIODSTATE(Z_PK integer PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "Z_ENT integer,Z_OPT integer,ZSPOTTING integer,ZCOLOR integer,ZCONSTIPATION integer,ZDIARRHEA integer,ZFEVER integer,"
			+ "ZFLATULENCE integer,ZHADFUN integer,ZSLEEPLESS integer,ZTAKEPILLS integer,ZISLASTDAY long,ZSAVETIME long,"
			+ "ZTEMPERATURE varchar,ZACNE varchar,ZBACKACHES varchar,ZBLOATING varchar,"+"ZBLOOD varchar,ZBODYACHES varchar,ZCOLD varchar,"
			+ "ZCRAMPS varchar,ZDIZZINES varchar,ZEVENT varchar,ZHEADACHES varchar,ZMOOD varchar,ZMUCUS varchar,ZNAUSEA varchar,"
			+ "ZNECKACHES varchar,ZNOTES varchar,ZPERIODPAIN varchar,ZTENDER varchar,ZWEIGHT varchar);";
	private static final String CREATE_ZRECORDDISPLAY_TBL = "create table ZRECORDDISPLAY(Z_PK integer PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+ "Z_ENT integer,Z_OPT integer,ZSTATEVALUE integer,ZISENABLE integer,ZDISPLAYORDER integer,ZRECORDNAME varchar);";
	private static final String CREATE_ZSETTING_TBL = "create table ZSETTING(Z_PK integer PRIMARY KEY AUTOINCREMENT NOT NULL,"
            +"Z_ENT integer,Z_OPT integer,ZAPPEARANCE integer,ZISLOCKED integer,ZISOPENPREN integer,ZPERIODNOTIFICATIONISON integer,"
    +"ZSETCYCLE integer,ZSETLENGTH integer,ZSETPREGNANCY integer,ZTEMPERUNIT integer,ZPASSCODE varchar,ZPERIODNOTIFICATIONNAME varchar,"
    +"ZPERIODNOTIFICATIONSOUND varchar,ZUNIT varchar);";
	/**
	 * Unlike the other tables, the key here is Z_VERSION, and Z_PRIMARYKEY below is keyed on
	 * Z_ENT; both autoincrement, so SQLite assigns them when an insert leaves them out.
	 */
	private static final String CREATE_ZMETADATA_TBL = "create table Z_METADATA(Z_VERSION integer PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+"Z_UUID varchar(255),Z_PLIST blob);";
	private static final String CREATE_ZPRIMARYKEY_TBL="create table Z_PRIMARYKEY(Z_ENT integer PRIMARY KEY AUTOINCREMENT NOT NULL,"
			+"Z_NAME varchar,Z_SUPER integer,Z_MAX integer);";

	/**
	 * Only records the file name and version; the file is opened, and onCreate or onUpgrade run,
	 * at the first getReadableDatabase or getWritableDatabase call.
	 */
	public MyDataBase(Context context) throws SQLiteException {
		super(context, DATEBASENAME, null, DATEBASEVERSION);
		
	}

	/**
	 * Synchronized so two threads cannot both see null and build two helpers; the context of the
	 * first call is the one kept, and later contexts are ignored.
	 */
	public static synchronized MyDataBase getInstance(Context context) {
		if (mInstance == null)
			mInstance = new MyDataBase(context);
		return mInstance;
	}

	/**
	 * Tables are dropped before onCreate runs because the create statements have no if-not-exists
	 * guard and would fail on an existing table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql_ZEVENT_TBL = "drop table if exists " + ZEVENT_TBL;
		String sql_ZMOODS_TBL="drop table if exists " + ZMOODS_TBL;
		String sql_ZNOTIFICATIONS_TBL="drop table if exists " + ZNOTIFICATIONS_TBL;
		String sql_ZPERIODINFO_TBL="drop table if exists " + ZPERIODINFO_TBL;
		String sql_ZPERIODSTATE_TBL="drop table if exists " + ZPERIODSTATE_TBL;
		String sql_ZRECORDDISPLAY_TBL="drop table if exists " + ZRECORDDISPLAY_TBL;
		String sql_ZSETTING_TBL="drop table if exists " + ZSETTING_TBL;
		String sql_ZMETADATA_TBL="drop table if exists " + ZMETADATA_TBL;
		String sql_ZPRIMARYKEY_TBL="drop table if exists " + ZPRIMARYKEY_TBL;
		db.execSQL(sql_ZEVENT_TBL);
		db.execSQL(sql_ZMOODS_TBL);
		db.execSQL(sql_ZNOTIFICATIONS_TBL);
		db.execSQL(sql_ZPERIODINFO_TBL);
		db.execSQL(sql_ZPERIODSTATE_TBL);
		db.execSQL(sql_ZRECORDDISPLAY_TBL);
		db.execSQL(sql_ZSETTING_TBL);
		db.execSQL(sql_ZMETADATA_TBL);
		db.execSQL(sql_ZPRIMARYKEY_TBL);
		onCreate(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_ZEVENT_TBL);
		db.execSQL(CREATE_ZMOODS_TBL);
		db.execSQL(CREATE_ZNOTIFICATIONS_TBL);
		db.execSQL(CREATE_ZPERIODINFO_TBL);
		db.execSQL(CREATE_ZPERIODSTATE_TBL);
		db.execSQL(CREATE_ZRECORDDISPLAY_TBL);
		db.execSQL(CREATE_ZSETTING_TBL);
		db.execSQL(CREATE_ZMETADATA_TBL);
		db.execSQL(CREATE_ZPRIMARYKEY_TBL);
	}
}
