/*
 * Reads the ZPERIODINFO, ZSETTING and ZNOTIFICATIONS tables into lists of row objects, and updates
 * the notification text of one ZSETTING row. Each static method opens its own database through
 * getConnection, runs one query or update, and closes the database before it returns, so no
 * connection is shared between calls. Rows are copied column by column, by name, into new objects,
 * so the returned lists stay usable after the cursor is closed.
 */
package com.belsavik.monthlycycles.notification;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsavik.monthlycycles.database.MyDataBase;
import com.belsavik.monthlycycles.database.ZNOTIFICATIONS;
import com.belsavik.monthlycycles.database.ZPERIODINFO;
import com.belsavik.monthlycycles.database.ZSETTING;

import java.util.ArrayList;

public class SyncDao {

	private static final String ZNOTIFICATIONS_TBL = "ZNOTIFICATIONS";
	private static final String ZPERIODINFO_TBL = "ZPERIODINFO";
	private static final String ZSETTING_TBL = "ZSETTING";

	/**
	 * A new MyDataBase helper is built on every call; the caller owns the returned database, and
	 * each method here closes it when it is done.
	 */
	public static SQLiteDatabase getConnection(Context context) {
		MyDataBase helper = new MyDataBase(context);
		SQLiteDatabase db = helper.getReadableDatabase();
		return db;
	}

	public static ArrayList<ZPERIODINFO> selectZPERIODINFO(Context context) {
		ArrayList<ZPERIODINFO> periodInfoList = new ArrayList<ZPERIODINFO>();
		SQLiteDatabase db = getConnection(context);
		// Every ZPERIODINFO row is read, ordered ascending by ZSTARTIME, so the list comes back in
		// start-time order; an empty table gives an empty list.
		Cursor mCursor = db.query(ZPERIODINFO_TBL, null, null, null, null, null, "ZSTARTIME");
		while (mCursor.moveToNext()) {
			ZPERIODINFO zPERIODINFO = new ZPERIODINFO();
			// Columns are looked up by name, so the mapping does not depend on the column order in
			// the table.
			zPERIODINFO.setZ_PK(mCursor.getInt(mCursor.getColumnIndex("Z_PK")));
			zPERIODINFO.setZ_ENT(mCursor.getInt(mCursor.getColumnIndex("Z_ENT")));
			zPERIODINFO.setZ_OPT(mCursor.getInt(mCursor.getColumnIndex("Z_OPT")));
			zPERIODINFO.setZDURTIME(mCursor.getInt(mCursor.getColumnIndex("ZDURTIME")));
			// ZSTARTIME and ZENDTIME are read as long, while ZDURTIME is read as an int.
			zPERIODINFO.setZSTARTIME(mCursor.getLong(mCursor.getColumnIndex("ZSTARTIME")));
			zPERIODINFO.setZENDTIME(mCursor.getLong(mCursor.getColumnIndex("ZENDTIME")));
			zPERIODINFO.setZNOTE(mCursor.getString(mCursor.getColumnIndex("ZNOTE")));
			periodInfoList.add(zPERIODINFO);
		}
		// The cursor is closed before the database it came from.
		mCursor.close();
		db.close();
		return periodInfoList;
	}

	
	public static ArrayList<ZSETTING> selectZSETTING(Context context) {
		ArrayList<ZSETTING> settingList = new ArrayList<ZSETTING>();
		SQLiteDatabase db = getConnection(context);
		// There is no selection and no ordering, so every settings row is returned in whatever
		// order SQLite yields them.
		Cursor mCursor = db.query(ZSETTING_TBL, null, null, null, null, null, null);
		while (mCursor.moveToNext()) {
			ZSETTING zSETTING = new ZSETTING();
			zSETTING.setZ_PK(mCursor.getInt(mCursor.getColumnIndex("Z_PK")));
			zSETTING.setZ_ENT(mCursor.getInt(mCursor.getColumnIndex("Z_ENT")));
			zSETTING.setZ_OPT(mCursor.getInt(mCursor.getColumnIndex("Z_OPT")));
			zSETTING.setZAPPEARANCE(mCursor.getInt(mCursor.getColumnIndex("ZAPPEARANCE")));
			zSETTING.setZISLOCKED(mCursor.getInt(mCursor.getColumnIndex("ZISLOCKED")));
			zSETTING.setZISOPENPREN(mCursor.getInt(mCursor.getColumnIndex("ZISOPENPREN")));
			zSETTING.setZPERIODNOTIFICATIONISON(mCursor.getInt(mCursor.getColumnIndex("ZPERIODNOTIFICATIONISON")));
			zSETTING.setZSETCYCLE(mCursor.getInt(mCursor.getColumnIndex("ZSETCYCLE")));
			zSETTING.setZSETLENGTH(mCursor.getInt(mCursor.getColumnIndex("ZSETLENGTH")));
			zSETTING.setZSETPREGNANCY(mCursor.getInt(mCursor.getColumnIndex("ZSETPREGNANCY")));
			zSETTING.setZTEMPERUNIT(mCursor.getInt(mCursor.getColumnIndex("ZTEMPERUNIT")));
			zSETTING.setZPASSCODE(mCursor.getString(mCursor.getColumnIndex("ZPASSCODE")));
			zSETTING.setZPERIODNOTIFICATIONNAME((mCursor.getString(mCursor.getColumnIndex("ZPERIODNOTIFICATIONNAME"))));
			zSETTING.setZPERIODNOTIFICATIONSOUND((mCursor.getString(mCursor.getColumnIndex("ZPERIODNOTIFICATIONSOUND"))));
			
			zSETTING.setZUNIT(mCursor.getString(mCursor.getColumnIndex("ZUNIT")));
			settingList.add(zSETTING);
		}
		mCursor.close();
		db.close();
		return settingList;
	}
	
	public static ArrayList<ZNOTIFICATIONS> selectNOtification(Context context){
		ArrayList<ZNOTIFICATIONS> periodNotificationList = new ArrayList<ZNOTIFICATIONS>();
		SQLiteDatabase db = getConnection(context);
		Cursor mCursor = db.query(ZNOTIFICATIONS_TBL, null, null, null, null, null,null);
		while (mCursor.moveToNext()) {
			ZNOTIFICATIONS zNOTIFICATION = new ZNOTIFICATIONS();
			zNOTIFICATION.setZ_PK(mCursor.getInt(mCursor.getColumnIndex("Z_PK")));
			zNOTIFICATION.setZ_ENT(mCursor.getInt(mCursor.getColumnIndex("Z_ENT")));
			zNOTIFICATION.setZ_OPT(mCursor.getInt(mCursor.getColumnIndex("Z_OPT")));
			zNOTIFICATION.setZNOTIFICATIONISCHECKED(mCursor.getInt(mCursor.getColumnIndex("ZNOTIFICATIONISCHECKED")));
			// ZNOTIFICATIONTIME is read as a long, while ZNOTIFICATIONDATE and ZNOTIFICATIONTYPE
			// are kept as text.
			zNOTIFICATION.setZNOTIFICATIONTIME(mCursor.getLong(mCursor.getColumnIndex("ZNOTIFICATIONTIME")));  
			zNOTIFICATION.setZNOTIFICATIONDATE(mCursor.getString(mCursor.getColumnIndex("ZNOTIFICATIONDATE")));
			zNOTIFICATION.setZNOTIFICATIONTYPE(mCursor.getString(mCursor.getColumnIndex("ZNOTIFICATIONTYPE")));
			periodNotificationList.add(zNOTIFICATION);
		}
		mCursor.close();
		db.close();
		return periodNotificationList;
	}
	
	/**
	 * Sets ZPERIODNOTIFICATIONNAME on the ZSETTING row whose Z_PK equals z_pk; if no row matches,
	 * nothing changes.
	 */
	public static void updateZSsttingNotificationText(Context context, String zNotificationText, int z_pk){
		SQLiteDatabase db = getConnection(context);
		ContentValues cv = new ContentValues();
		cv.put("ZPERIODNOTIFICATIONNAME", zNotificationText);
		// Z_PK is written back with the same value used in the where clause, so the key itself
		// stays the same.
		cv.put("Z_PK", z_pk);
		String whereClause = "Z_PK = ?";
		String[] whereArgs = new String[] { String.valueOf(z_pk) };
		// Both the normal path and the catch close the database, so a failed update is not
		// reported to the caller but still releases the connection.
		try {
			 db.update(ZSETTING_TBL, cv, whereClause, whereArgs);
			 db.close();
		} catch (Exception e) {
			 db.close();
		}
	}
	
}
