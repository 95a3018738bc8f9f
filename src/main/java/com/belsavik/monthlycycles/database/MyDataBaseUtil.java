/*
 * Maps seven SQLite tables (settings, notifications, period state, record display, period info,
 * moods and events) to and from model objects through per-table insert, select, update and delete
 * calls. Write methods call openReadDB, which stores its handle in the static db field shared by
 * every instance, run their statement, then call close, which closes both that handle and the
 * shared MyDataBase; the next write opens a new handle through the same object. Select methods
 * instead build their own MyDataBase from the Context they are given, keep the handle in local
 * variables, and copy each cursor row into a new model object by column name. Rows chosen by a
 * where clause are matched on Z_PK, ZSTARTIME, ZSAVETIME, ZNOTIFICATIONDATE or ZMOODSNAME.
 */
package com.belsavik.monthlycycles.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class MyDataBaseUtil {

	/**
	 * Set on the first openReadDB call and then reused; being static, it is shared by all
	 * instances, and close() closes it without clearing the field.
	 */
	private static MyDataBase myDatabase = null;
	/**
	 * Holds the handle from the latest openReadDB call for the write methods. close() does not
	 * null it, so the next openReadDB replaces it with a fresh handle.
	 */
	private static SQLiteDatabase db = null;
	/**
	 * Used only by openReadDB; the select methods take their own Context argument instead.
	 */
	private Context mContext;

	/**
	 * Table names passed to every query, insert, update and delete below.
	 */
	private static final String ZSETTING_TBL = "ZSETTING";
	private static final String ZNOTIFICATIONS_TBL = "ZNOTIFICATIONS";

	private static final String ZPERIODSTATE_TBL = "ZPERIODSTATE";
	private static final String ZRECORDDISPLAY_TBL = "ZRECORDDISPLAY";

	private static final String ZPERIODINFO_TBL = "ZPERIODINFO";
	private static final String ZMOODS_TBL = "ZMOODS";
	private static final String ZEVENT_TBL = "ZEVENT";
	/**
	 * Scratch references the select methods overwrite with a new object for each row, so list
	 * entries are distinct; after a select, a field still points at the last row added.
	 */
	private ZEVENT zEVENT;
	private ZSETTING zSETTING;
	private ZNOTIFICATIONS zNOTIFICATION;
	private ZMOODS zMOODS;
	private ZPERIODSTATE zPERIODSTATE;
	private ZRECORDDISPLAY ZRECORDDISPLAY;
	private ZPERIODINFO zPERIODINFO;

	public MyDataBaseUtil(Context context) {
		mContext = context;
	}

	/**
	 * Obtains the singleton only when the static field is still null, but asks it for a new handle
	 * on every call, which is how a write gets an open handle again after the previous write
	 * closed it.
	 */
	public SQLiteDatabase openReadDB() {
		if (myDatabase == null) {
			myDatabase = MyDataBase.getInstance(mContext);
		}
		db = myDatabase.getReadableDatabase();
		return db;
	}

	/**
	 * Each check guards only against a field never having been set; the static fields keep their
	 * references after closing.
	 */
	public void close() {
		if (db != null) {
			db.close();
		}
		if (myDatabase != null) {
			myDatabase.close();
		}
	}

	/**
	 * Returns the id from SQLiteDatabase.insert, which is -1 if the row could not be inserted, or
	 * 0 when db is null or an exception is thrown. ZEVENTIMAGE is not written, so new rows carry
	 * whatever the table gives that column and selectZEVENT reads that back.
	 */
	public synchronized long insertZEVENT(int z_ent, int z_opt,
			String zEventName, String zRemark) {
		long id = 0;
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("Z_ENT", z_ent);
		cv.put("Z_OPT", z_opt);
		cv.put("ZEVENTNAME", zEventName);
		cv.put("ZREMARK", zRemark);

		try {
			if ((db != null))

			{
				// The handle is closed right after the insert so each write opens and releases its
				// own connection.
				id = db.insert(ZEVENT_TBL, null, cv);
				close();

			}

		} catch (Exception e) {
			// The handle is closed on the failure path too, then id is forced to 0 so callers see
			// 0 rather than a partial result.
			if ((db != null)) {
				close();
			}

			e.printStackTrace();
			id = 0;
		}

		return id;
	}

	/**
	 * Same open, insert, close pattern as insertZEVENT; img goes to ZMOODIMAGE, which selectZMOODS
	 * and selectedMoodImage read back.
	 */
	public synchronized long insertZMOODS(int z_ent, int z_opt,
			String zMoodsName, String zRemark, String img) {
		long id = 0;
		openReadDB();

		ContentValues cv = new ContentValues();
		cv.put("Z_ENT", z_ent);
		cv.put("Z_OPT", z_opt);
		cv.put("ZMOODSNAME", zMoodsName);
		cv.put("ZREMARK", zRemark);
		cv.put("ZMOODIMAGE", img);

		try {
			if ((db != null))

			{
				id = db.insert(ZMOODS_TBL, null, cv);
				close();

			}

		} catch (Exception e) {
			if ((db != null)) {
				close();
			}

			e.printStackTrace();
			id = 0;
		}

		return id;
	}

	/**
	 * Reads every mood row with no filter or ORDER BY, so the list follows the order SQLite
	 * returns; an empty table gives an empty list.
	 */
	public ArrayList<ZMOODS> selectZMOODS(Context mContext) {

		ArrayList<ZMOODS> moodsList = new ArrayList<ZMOODS>();
		// A new MyDataBase per call; these locals shadow the static fields, so the shared handle
		// used by the write methods is neither opened nor closed here.
		MyDataBase myDatabase = new MyDataBase(mContext);
		SQLiteDatabase db = myDatabase.getReadableDatabase();
		Cursor mCursor = null;
		if ((db != null)) {
			mCursor = db.query(ZMOODS_TBL, null, null, null, null, null, null);
		}
		if (mCursor != null) {
			// moveToNext starts before the first row, so the loop body runs once per row and not
			// at all on an empty cursor.
			while (mCursor.moveToNext()) {
				zMOODS = new ZMOODS();
				zMOODS.setZ_PK(mCursor.getInt(mCursor
						.getColumnIndex("Z_PK")));
				zMOODS.setZ_ENT(mCursor.getInt(mCursor
						.getColumnIndex("Z_ENT")));
				zMOODS.setZ_OPT(mCursor.getInt(mCursor
						.getColumnIndex("Z_OPT")));
				zMOODS.setZMOODSNAME(mCursor.getString(mCursor
						.getColumnIndex("ZMOODSNAME")));
				zMOODS.setZREMARK(mCursor.getString(mCursor
						.getColumnIndex("ZREMARK")));
				zMOODS.setZMOODIMAGE(mCursor.getString(mCursor
						.getColumnIndex("ZMOODIMAGE")));
				moodsList.add(zMOODS);
			}
			// The cursor is closed before the database so no open cursor outlives its connection.
			mCursor.close();
		}
		if ((db != null)) {
			db.close();
		}
		return moodsList;
	}

	/**
	 * Same read-all pattern as selectZMOODS, additionally reading ZEVENTIMAGE into each event.
	 */
	public synchronized ArrayList<ZEVENT> selectZEVENT(Context mContext) {

		MyDataBase myDatabase = new MyDataBase(mContext);
		SQLiteDatabase db = myDatabase.getReadableDatabase();
		ArrayList<ZEVENT> eventList = new ArrayList<ZEVENT>();
		Cursor mCursor = null;
		if ((db != null)) {
			mCursor = db.query(ZEVENT_TBL, null, null, null, null, null, null);
		}
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				zEVENT = new ZEVENT();
				zEVENT.setZ_PK(mCursor.getInt(mCursor
						.getColumnIndex("Z_PK")));
				zEVENT.setZ_ENT(mCursor.getInt(mCursor
						.getColumnIndex("Z_ENT")));
				zEVENT.setZ_OPT(mCursor.getInt(mCursor
						.getColumnIndex("Z_OPT")));
				zEVENT.setZEVENTNAME(mCursor.getString(mCursor
						.getColumnIndex("ZEVENTNAME")));
				zEVENT.setZREMARK(mCursor.getString(mCursor
						.getColumnIndex("ZREMARK")));
				zEVENT.setZEVENTIMAGE(mCursor.getString(mCursor
						.getColumnIndex("ZEVENTIMAGE")));
				eventList.add(zEVENT);
			}
			mCursor.close();
		}
		if ((db != null)) {
			db.close();
		}
		return eventList;
	}

	/**
	 * zStateValue is stored in column ZSTATEVALUE, which selectZRECORDDISPLAY reads back through
	 * setZSTATEVALUE.
	 */
	public synchronized long insertZRECORDDISPLAY(int z_ent, int z_opt,
			int zStateValue, int zIsEnable, int zDisplayOrder,
			String zRecordName) {
		// Inserts one display row; its Z_PK is what updateZRECORDDISPLAYEnable and
		// updateZRECORDDISPLAYOrder match later.
		long id = 0;
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("Z_ENT", z_ent);
		cv.put("Z_OPT", z_opt);
		cv.put("ZSTATEVALUE", zStateValue);
		cv.put("ZISENABLE", zIsEnable);
		cv.put("ZDISPLAYORDER", zDisplayOrder);
		cv.put("ZRECORDNAME", zRecordName);
		try {
			if ((db != null))

			{
				id = db.insert(ZRECORDDISPLAY_TBL, null, cv);
				close();

			}

		} catch (Exception e) {
			if ((db != null)) {
				close();
			}

			e.printStackTrace();
			id = 0;
		}

		return id;
	}

	/**
	 * Reads all display rows sorted ascending by ZDISPLAYORDER, so rows renumbered by
	 * updateZRECORDDISPLAYOrder come back in their new order; rows with equal order have no
	 * defined relative order.
	 */
	public synchronized ArrayList<ZRECORDDISPLAY> selectZRECORDDISPLAY(
			Context mContext) {
		MyDataBase myDatabase = new MyDataBase(mContext);
		SQLiteDatabase db = myDatabase.getReadableDatabase();

		Cursor mCursor = null;
		ArrayList<ZRECORDDISPLAY> recordDispList = new ArrayList<ZRECORDDISPLAY>();
		if ((db != null)) {
			// The last query argument is the ORDER BY clause; with no direction SQLite sorts
			// ascending.
			mCursor = db.query(ZRECORDDISPLAY_TBL, null, null, null, null, null, "ZDISPLAYORDER");
		}
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				ZRECORDDISPLAY = new ZRECORDDISPLAY();
				ZRECORDDISPLAY.setZ_PK(mCursor.getInt(mCursor
						.getColumnIndex("Z_PK")));
				ZRECORDDISPLAY.setZ_ENT(mCursor.getInt(mCursor
						.getColumnIndex("Z_ENT")));
				ZRECORDDISPLAY.setZ_OPT(mCursor.getInt(mCursor
						.getColumnIndex("Z_OPT")));
				ZRECORDDISPLAY.setZSTATEVALUE(mCursor.getInt(mCursor
						.getColumnIndex("ZSTATEVALUE")));
				ZRECORDDISPLAY.setZISENABLE(mCursor.getInt(mCursor
						.getColumnIndex("ZISENABLE")));
				ZRECORDDISPLAY.setZDISPLAYORDER(mCursor.getInt(mCursor
						.getColumnIndex("ZDISPLAYORDER")));
				ZRECORDDISPLAY.setZRECORDNAME(mCursor.getString(mCursor
						.getColumnIndex("ZRECORDNAME")));
				recordDispList.add(ZRECORDDISPLAY);
			}
			mCursor.close();
		}
		if ((db != null)) {
			db.close();
		}
		return recordDispList;
	}

	public synchronized long insertZPERIODINFO(int z_ent, int z_opt,
			int zDurtime, long zStartTime, long zEndTime, String zNote) {
		// No uniqueness check is made on ZSTARTIME, so two inserts with the same start time give
		// two rows, and updates or deletes by start time then change both.
		long id = 0;
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("Z_ENT", z_ent);
		cv.put("Z_OPT", z_opt);
		cv.put("ZDURTIME", zDurtime);
		// Column name ZSTARTIME is the key that updateZPERIODINFO, updatePeriodEndTime,
		// deletePeriodInfo and deleteZZPERIODINFO match on.
		cv.put("ZSTARTIME", zStartTime);
		cv.put("ZENDTIME", zEndTime);
		cv.put("ZNOTE", zNote);
		try {
			if ((db != null))

			{
				id = db.insert(ZPERIODINFO_TBL, null, cv);
				close();

			}

		} catch (Exception e) {
			if ((db != null)) {
				close();
			}

			e.printStackTrace();
			id = 0;
		}

		return id;
	}

	/**
	 * oldStartTime is the start time currently stored and locates the rows to change. startTime
	 * replaces it. Every row sharing the old start time is rewritten. Example: oldStartTime 1000 and
	 * startTime 1500 move all rows that started at 1000 to 1500.
	 */
	public synchronized long updateZPERIODINFO(Integer mDuration, long startTime,
			long endTime,long oldStartTime) {
		// The result of db.update is not stored, so the value returned is the id set here or the 0
		// set on failure.
		long id = 0;
		openReadDB();
		ContentValues cv = new ContentValues();
		// ContentValues.put with a null Integer stores SQL NULL, so passing null clears ZDURTIME.
		cv.put("ZDURTIME", mDuration);
		cv.put("ZSTARTIME", startTime);
		cv.put("ZENDTIME", endTime);
		String whereClause = "ZSTARTIME = ?";
		// The old start time is bound as its decimal string, e.g. 1000 becomes "1000".
		String[] whereArgs = { String.valueOf(oldStartTime) };
		try {
			if ((db != null))

			{
				db.update(ZPERIODINFO_TBL, cv, whereClause, whereArgs);
				close();

			}

		} catch (Exception e) {
			if ((db != null)) {
				close();
			}

			e.printStackTrace();
			id = 0;
		}

		return id;
	}

	/**
	 * Reads every period row, earliest start first, including ZNOTE.
	 */
	public synchronized ArrayList<ZPERIODINFO> selectZPERIODINFO(
			Context mContext) {
		MyDataBase myDatabase = new MyDataBase(mContext);
		SQLiteDatabase db = myDatabase.getReadableDatabase();

		Cursor mCursor = null;
		ArrayList<ZPERIODINFO> periodInfoList = new ArrayList<ZPERIODINFO>();
		if ((db != null)) {
			mCursor = db.query(ZPERIODINFO_TBL, null, null, null, null, null,
					"ZSTARTIME ASC");
		}
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				zPERIODINFO = new ZPERIODINFO();
				zPERIODINFO.setZ_PK(mCursor.getInt(mCursor
						.getColumnIndex("Z_PK")));
				zPERIODINFO.setZ_ENT(mCursor.getInt(mCursor
						.getColumnIndex("Z_ENT")));
				zPERIODINFO.setZ_OPT(mCursor.getInt(mCursor
						.getColumnIndex("Z_OPT")));
				zPERIODINFO.setZDURTIME(mCursor.getInt(mCursor
						.getColumnIndex("ZDURTIME")));
				zPERIODINFO.setZSTARTIME(mCursor.getLong(mCursor
						.getColumnIndex("ZSTARTIME")));
				zPERIODINFO.setZENDTIME(mCursor.getLong(mCursor
						.getColumnIndex("ZENDTIME")));
				zPERIODINFO.setZNOTE(mCursor.getString(mCursor
						.getColumnIndex("ZNOTE")));
				periodInfoList.add(zPERIODINFO);
			}
			mCursor.close();
		}
		if ((db != null)) {
			db.close();
		}
		return periodInfoList;
	}

	/**
	 * Returns period rows whose ZSTARTIME lies in the closed range from start to end, ascending.
	 * Example: with start 1000, end 2000 and rows at 999, 1000, 1500 and 2000, the three rows
	 * 1000, 1500 and 2000 come back, because SQL BETWEEN includes both bounds.
	 */
	public synchronized ArrayList<ZPERIODINFO> selectZPERIODINFOByWeek(
			Context mContext, long start, long end) {
		MyDataBase myDatabase = new MyDataBase(mContext);
		SQLiteDatabase db = myDatabase.getReadableDatabase();

		ArrayList<ZPERIODINFO> periodInfoList = new ArrayList<ZPERIODINFO>();
		Cursor mCursor = null;
		if ((db != null)) {

			// The bounds are turned into decimal strings by concatenation with an empty string
			// literal, then bound as the two placeholders in order.
			mCursor = db.query(ZPERIODINFO_TBL, null, "ZSTARTIME between ? and ?",
					new String[] { start + "", end + "" }, null, null,
					"ZSTARTIME");
		}

		if (mCursor != null) {
			while (mCursor.moveToNext())

			{
				zPERIODINFO = new ZPERIODINFO();
				zPERIODINFO.setZ_PK(mCursor.getInt(mCursor
						.getColumnIndex("Z_PK")));
				zPERIODINFO.setZ_ENT(mCursor.getInt(mCursor
						.getColumnIndex("Z_ENT")));
				zPERIODINFO.setZ_OPT(mCursor.getInt(mCursor
						.getColumnIndex("Z_OPT")));
				zPERIODINFO.setZDURTIME(mCursor.getInt(mCursor
						.getColumnIndex("ZDURTIME")));
				zPERIODINFO.setZSTARTIME(mCursor.getLong(mCursor
						.getColumnIndex("ZSTARTIME")));
				zPERIODINFO.setZENDTIME(mCursor.getLong(mCursor
						.getColumnIndex("ZENDTIME")));
				zPERIODINFO.setZNOTE(mCursor.getString(mCursor
						.getColumnIndex("ZNOTE")));
				periodInfoList.add(zPERIODINFO);
			}
			mCursor.close();
		}
		if ((mCursor != null)) {
			db.close();
		}
		return periodInfoList;
	}

	/**
	 * Removes every period row whose ZSTARTIME equals start; when none match, the delete changes
	 * nothing. deleteZZPERIODINFO performs the same delete.
	 */
	public synchronized void deletePeriodInfo(long start) {

		openReadDB();
		String whereClause = "ZSTARTIME = ?";
		String[] whereArgs = { String.valueOf(start) };
		if (db != null) {
			db.delete(ZPERIODINFO_TBL, whereClause, whereArgs);
			close();
		}
	}

	public synchronized long insertZPERIODSTATE(int zSpotting, int zColor,
			int zConstipation, int zDiarrea, int zFever, int zFlatulence,
			int zHadFun, int zSleepless, int zTakePills, long zIsLastday,
			long zSaveTime, String zTemperature, String zAnce,
			String zBackaches, String zBloating, String zBlood,
			String zBodyaches, String zCold, String zCramps, String zDizzines,
			String zEvent, String zHeadaches, String zMood, String zMucus,
			String zNausea, String zNeckaches, String zNotes,
			String zPeriodPain, String zTender, String zWeight) {
		// Writes one day's state keyed by zSaveTime; unlike the other inserts, Z_ENT and Z_OPT are
		// not set. Parameter and column names differ in places, so zDiarrea feeds ZDIARRHEA and
		// zAnce feeds ZACNE.
		long id = 0;
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZSPOTTING", zSpotting);
		cv.put("ZCOLOR", zColor);
		cv.put("ZCONSTIPATION", zConstipation);
		cv.put("ZDIARRHEA", zDiarrea);
		cv.put("ZFEVER", zFever);
		cv.put("ZFLATULENCE", zFlatulence);
		cv.put("ZHADFUN", zHadFun);
		cv.put("ZSLEEPLESS", zSleepless);
		cv.put("ZTAKEPILLS", zTakePills);
		cv.put("ZISLASTDAY", zIsLastday);
		cv.put("ZSAVETIME", zSaveTime);
		cv.put("ZTEMPERATURE", zTemperature);
		cv.put("ZACNE", zAnce);
		cv.put("ZBACKACHES", zBackaches);
		cv.put("ZBLOATING", zBloating);
		cv.put("ZBLOOD", zBlood);
		cv.put("ZBODYACHES", zBodyaches);
		cv.put("ZCOLD", zCold);
		cv.put("ZCRAMPS", zCramps);
		cv.put("ZDIZZINES", zDizzines);
		cv.put("ZEVENT", zEvent);
		cv.put("ZHEADACHES", zHeadaches);
		cv.put("ZMOOD", zMood);
		cv.put("ZMUCUS", zMucus);
		cv.put("ZNAUSEA", zNausea);
		cv.put("ZNECKACHES", zNeckaches);
		cv.put("ZNOTES", zNotes);
		cv.put("ZPERIODPAIN", zPeriodPain);
		cv.put("ZTENDER", zTender);
		cv.put("ZWEIGHT", zWeight);
		try {
			if ((db != null)){
				// only insert when no record exists for this save time
				Cursor mCursor = db.query(ZPERIODSTATE_TBL, null,
						"ZSAVETIME = ?",
						new String[] { zSaveTime + "" }, null, null, null);
				// When a row with this ZSAVETIME already exists nothing is written and the method
				// returns 0. Example: with a stored row at 5000, a second call with zSaveTime 5000
				// only closes the cursor and returns 0; updateZPERIODSTATEBYID changes such a row.
				if (mCursor.getCount() > 0) {
					mCursor.close();

				} else

				{
					// The lookup cursor is closed before the insert so it does not stay open on
					// the connection.
					mCursor.close();
					id = db.insert(ZPERIODSTATE_TBL, null, cv);
				}

				// Reached on both branches, so the handle is released whether or not a row was
				// added.
				close();

			}

		} catch (Exception e) {

			e.printStackTrace();
			// On an exception the handle is still closed and 0 is returned.
			if ((db != null)) {
				close();
			}
			id = 0;
		}

		return id;
	}

	/**
	 * Reads every state row newest first (ZSAVETIME descending); selectZPERIODSTATEByASC differs
	 * only in sort direction.
	 */
	public synchronized ArrayList<ZPERIODSTATE> selectZPERIODSTATE(
			Context mContext) {
		MyDataBase myDatabase = new MyDataBase(mContext);
		SQLiteDatabase db = myDatabase.getReadableDatabase();
		ArrayList<ZPERIODSTATE> periodStateList = new ArrayList<ZPERIODSTATE>();
		Cursor mCursor = null;
		if ((db != null)) {
			mCursor = db.query(ZPERIODSTATE_TBL, null, null, null, null, null,
					"ZSAVETIME DESC");
		}
		if ((mCursor != null)) {
			while (mCursor.moveToNext()) {
				zPERIODSTATE = new ZPERIODSTATE();
				zPERIODSTATE.setZ_PK(mCursor.getInt(mCursor
						.getColumnIndex("Z_PK")));
				zPERIODSTATE.setZ_ENT(mCursor.getInt(mCursor
						.getColumnIndex("Z_ENT")));
				zPERIODSTATE.setZ_OPT(mCursor.getInt(mCursor
						.getColumnIndex("Z_OPT")));
				zPERIODSTATE
						.setZSPOTTING(mCursor.getInt(mCursor
								.getColumnIndex("ZSPOTTING")));
				zPERIODSTATE.setZCOLOR(mCursor.getInt(mCursor
						.getColumnIndex("ZCOLOR")));
				zPERIODSTATE
						.setZCONSTIPATION(mCursor.getInt(mCursor
								.getColumnIndex("ZCONSTIPATION")));
				zPERIODSTATE
						.setZDIARRHEA(mCursor.getInt(mCursor
								.getColumnIndex("ZDIARRHEA")));
				zPERIODSTATE.setZFEVER(mCursor.getInt(mCursor
						.getColumnIndex("ZFEVER")));
				zPERIODSTATE
						.setZFLATULENCE(mCursor.getInt(mCursor
								.getColumnIndex("ZFLATULENCE")));
				zPERIODSTATE.setZHADFUN(mCursor.getInt(mCursor
						.getColumnIndex("ZHADFUN")));
				zPERIODSTATE
						.setZSLEEPLESS(mCursor.getInt(mCursor
								.getColumnIndex("ZSLEEPLESS")));
				zPERIODSTATE
						.setZTAKEPILLS(mCursor.getInt(mCursor
								.getColumnIndex("ZTAKEPILLS")));
				// ZISLASTDAY and ZSAVETIME are read with getLong to match the long values the
				// insert and update store.
				zPERIODSTATE
						.setZISLASTDAY(mCursor.getLong(mCursor
								.getColumnIndex("ZISLASTDAY")));
				zPERIODSTATE
						.setZSAVETIME(mCursor.getLong(mCursor
								.getColumnIndex("ZSAVETIME")));
				zPERIODSTATE
						.setZTEMPERATURE(mCursor.getString(mCursor
								.getColumnIndex("ZTEMPERATURE")));
				zPERIODSTATE.setZACNE(mCursor.getString(mCursor
						.getColumnIndex("ZACNE")));
				zPERIODSTATE
						.setZBACKACHES(mCursor.getString(mCursor
								.getColumnIndex("ZBACKACHES")));
				zPERIODSTATE
						.setZBLOATING(mCursor.getString(mCursor
								.getColumnIndex("ZBLOATING")));
				zPERIODSTATE.setZBLOOD(mCursor.getString(mCursor
						.getColumnIndex("ZBLOOD")));
				zPERIODSTATE
						.setZBODYACHES(mCursor.getString(mCursor
								.getColumnIndex("ZBODYACHES")));
				zPERIODSTATE.setZCOLD(mCursor.getString(mCursor
						.getColumnIndex("ZCOLD")));
				zPERIODSTATE
						.setZCRAMPS(mCursor.getString(mCursor
								.getColumnIndex("ZCRAMPS")));
				zPERIODSTATE
						.setZDIZZINES(mCursor.getString(mCursor
								.getColumnIndex("ZDIZZINES")));
				zPERIODSTATE
						.setZEVENT(mCursor.getString(mCursor
								.getColumnIndex("ZEVENT")));
				zPERIODSTATE
						.setZHEADACHES(mCursor.getString(mCursor
								.getColumnIndex("ZHEADACHES")));
				zPERIODSTATE.setZMOOD(mCursor.getString(mCursor
						.getColumnIndex("ZMOOD")));
				zPERIODSTATE.setZMUCUS(mCursor.getString(mCursor
						.getColumnIndex("ZMUCUS")));
				zPERIODSTATE
						.setZNAUSEA(mCursor.getString(mCursor
								.getColumnIndex("ZNAUSEA")));
				zPERIODSTATE
						.setZNECKACHES(mCursor.getString(mCursor
								.getColumnIndex("ZNECKACHES")));
				zPERIODSTATE.setZNOTES(mCursor.getString(mCursor
						.getColumnIndex("ZNOTES")));
				zPERIODSTATE
						.setZPERIODPAIN(mCursor.getString(mCursor
								.getColumnIndex("ZPERIODPAIN")));
				zPERIODSTATE.setZTENDER(mCursor.getString(mCursor
						.getColumnIndex("ZTENDER")));
				zPERIODSTATE
						.setZWEIGHT(mCursor.getString(mCursor
								.getColumnIndex("ZWEIGHT")));
				periodStateList.add(zPERIODSTATE);
			}
			mCursor.close();
		}
		if ((db != null)) {
			db.close();
		}
		return periodStateList;
	}

	/**
	 * Same mapping as selectZPERIODSTATE but oldest first, ZSAVETIME ascending.
	 */
	public synchronized ArrayList<ZPERIODSTATE> selectZPERIODSTATEByASC(
			Context mContext) {
		MyDataBase myDatabase = new MyDataBase(mContext);
		SQLiteDatabase db = myDatabase.getReadableDatabase();
		ArrayList<ZPERIODSTATE> periodStateList = new ArrayList<ZPERIODSTATE>();
		Cursor mCursor = null;
		if ((db != null)) {
			mCursor = db.query(ZPERIODSTATE_TBL, null, null, null, null, null,
					"ZSAVETIME ASC");
		}
		if ((mCursor != null)) {
			while (mCursor.moveToNext()) {
				zPERIODSTATE = new ZPERIODSTATE();
				zPERIODSTATE.setZ_PK(mCursor.getInt(mCursor
						.getColumnIndex("Z_PK")));
				zPERIODSTATE.setZ_ENT(mCursor.getInt(mCursor
						.getColumnIndex("Z_ENT")));
				zPERIODSTATE.setZ_OPT(mCursor.getInt(mCursor
						.getColumnIndex("Z_OPT")));
				zPERIODSTATE
						.setZSPOTTING(mCursor.getInt(mCursor
								.getColumnIndex("ZSPOTTING")));
				zPERIODSTATE.setZCOLOR(mCursor.getInt(mCursor
						.getColumnIndex("ZCOLOR")));
				zPERIODSTATE
						.setZCONSTIPATION(mCursor.getInt(mCursor
								.getColumnIndex("ZCONSTIPATION")));
				zPERIODSTATE
						.setZDIARRHEA(mCursor.getInt(mCursor
								.getColumnIndex("ZDIARRHEA")));
				zPERIODSTATE.setZFEVER(mCursor.getInt(mCursor
						.getColumnIndex("ZFEVER")));
				zPERIODSTATE
						.setZFLATULENCE(mCursor.getInt(mCursor
								.getColumnIndex("ZFLATULENCE")));
				zPERIODSTATE.setZHADFUN(mCursor.getInt(mCursor
						.getColumnIndex("ZHADFUN")));
				zPERIODSTATE
						.setZSLEEPLESS(mCursor.getInt(mCursor
								.getColumnIndex("ZSLEEPLESS")));
				zPERIODSTATE
						.setZTAKEPILLS(mCursor.getInt(mCursor
								.getColumnIndex("ZTAKEPILLS")));
				zPERIODSTATE
						.setZISLASTDAY(mCursor.getLong(mCursor
								.getColumnIndex("ZISLASTDAY")));
				zPERIODSTATE
						.setZSAVETIME(mCursor.getLong(mCursor
								.getColumnIndex("ZSAVETIME")));
				zPERIODSTATE
						.setZTEMPERATURE(mCursor.getString(mCursor
								.getColumnIndex("ZTEMPERATURE")));
				zPERIODSTATE.setZACNE(mCursor.getString(mCursor
						.getColumnIndex("ZACNE")));
				zPERIODSTATE
						.setZBACKACHES(mCursor.getString(mCursor
								.getColumnIndex("ZBACKACHES")));
				zPERIODSTATE
						.setZBLOATING(mCursor.getString(mCursor
								.getColumnIndex("ZBLOATING")));
				zPERIODSTATE.setZBLOOD(mCursor.getString(mCursor
						.getColumnIndex("ZBLOOD")));
				zPERIODSTATE
						.setZBODYACHES(mCursor.getString(mCursor
								.getColumnIndex("ZBODYACHES")));
				zPERIODSTATE.setZCOLD(mCursor.getString(mCursor
						.getColumnIndex("ZCOLD")));
				zPERIODSTATE
						.setZCRAMPS(mCursor.getString(mCursor
								.getColumnIndex("ZCRAMPS")));
				zPERIODSTATE
						.setZDIZZINES(mCursor.getString(mCursor
								.getColumnIndex("ZDIZZINES")));
				zPERIODSTATE
						.setZEVENT(mCursor.getString(mCursor
								.getColumnIndex("ZEVENT")));
				zPERIODSTATE
						.setZHEADACHES(mCursor.getString(mCursor
								.getColumnIndex("ZHEADACHES")));
				zPERIODSTATE.setZMOOD(mCursor.getString(mCursor
						.getColumnIndex("ZMOOD")));
				zPERIODSTATE.setZMUCUS(mCursor.getString(mCursor
						.getColumnIndex("ZMUCUS")));
				zPERIODSTATE
						.setZNAUSEA(mCursor.getString(mCursor
								.getColumnIndex("ZNAUSEA")));
				zPERIODSTATE
						.setZNECKACHES(mCursor.getString(mCursor
								.getColumnIndex("ZNECKACHES")));
				zPERIODSTATE.setZNOTES(mCursor.getString(mCursor
						.getColumnIndex("ZNOTES")));
				zPERIODSTATE
						.setZPERIODPAIN(mCursor.getString(mCursor
								.getColumnIndex("ZPERIODPAIN")));
				zPERIODSTATE.setZTENDER(mCursor.getString(mCursor
						.getColumnIndex("ZTENDER")));
				zPERIODSTATE
						.setZWEIGHT(mCursor.getString(mCursor
								.getColumnIndex("ZWEIGHT")));
				periodStateList.add(zPERIODSTATE);
			}
			mCursor.close();
		}
		if ((db != null)) {
			db.close();
		}
		return periodStateList;
	}

	/**
	 * Returns state rows saved within the closed range from startTime to endTime, oldest first.
	 * Example: with startTime 100 and endTime 300, rows saved at 100, 250 and 300 are returned and
	 * one at 301 is not.
	 */
	public synchronized ArrayList<ZPERIODSTATE> selectZPERIODSTATEBYTIME(
			Context mContext, long startTime, long endTime) {
		MyDataBase myDatabase = new MyDataBase(mContext);
		SQLiteDatabase db = myDatabase.getReadableDatabase();
		ArrayList<ZPERIODSTATE> periodStateList = new ArrayList<ZPERIODSTATE>();
		Cursor mCursor = null;
		if ((db != null)) {
			mCursor = db.query(ZPERIODSTATE_TBL, null,
					"ZSAVETIME >= ? and ZSAVETIME <=  ?",
					new String[] { startTime + "", endTime + "" }, null, null,
					"ZSAVETIME ASC");

		}
		if ((mCursor != null)) {

			while (mCursor.moveToNext()) {
				zPERIODSTATE = new ZPERIODSTATE();
				zPERIODSTATE.setZ_PK(mCursor.getInt(mCursor
						.getColumnIndex("Z_PK")));
				zPERIODSTATE.setZ_ENT(mCursor.getInt(mCursor
						.getColumnIndex("Z_ENT")));
				zPERIODSTATE.setZ_OPT(mCursor.getInt(mCursor
						.getColumnIndex("Z_OPT")));
				zPERIODSTATE
						.setZSPOTTING(mCursor.getInt(mCursor
								.getColumnIndex("ZSPOTTING")));
				zPERIODSTATE.setZCOLOR(mCursor.getInt(mCursor
						.getColumnIndex("ZCOLOR")));
				zPERIODSTATE
						.setZCONSTIPATION(mCursor.getInt(mCursor
								.getColumnIndex("ZCONSTIPATION")));
				zPERIODSTATE
						.setZDIARRHEA(mCursor.getInt(mCursor
								.getColumnIndex("ZDIARRHEA")));
				zPERIODSTATE.setZFEVER(mCursor.getInt(mCursor
						.getColumnIndex("ZFEVER")));
				zPERIODSTATE
						.setZFLATULENCE(mCursor.getInt(mCursor
								.getColumnIndex("ZFLATULENCE")));
				zPERIODSTATE.setZHADFUN(mCursor.getInt(mCursor
						.getColumnIndex("ZHADFUN")));
				zPERIODSTATE
						.setZSLEEPLESS(mCursor.getInt(mCursor
								.getColumnIndex("ZSLEEPLESS")));
				zPERIODSTATE
						.setZTAKEPILLS(mCursor.getInt(mCursor
								.getColumnIndex("ZTAKEPILLS")));
				zPERIODSTATE
						.setZISLASTDAY(mCursor.getLong(mCursor
								.getColumnIndex("ZISLASTDAY")));
				zPERIODSTATE
						.setZSAVETIME(mCursor.getLong(mCursor
								.getColumnIndex("ZSAVETIME")));
				zPERIODSTATE
						.setZTEMPERATURE(mCursor.getString(mCursor
								.getColumnIndex("ZTEMPERATURE")));
				zPERIODSTATE.setZACNE(mCursor.getString(mCursor
						.getColumnIndex("ZACNE")));
				zPERIODSTATE
						.setZBACKACHES(mCursor.getString(mCursor
								.getColumnIndex("ZBACKACHES")));
				zPERIODSTATE
						.setZBLOATING(mCursor.getString(mCursor
								.getColumnIndex("ZBLOATING")));
				zPERIODSTATE.setZBLOOD(mCursor.getString(mCursor
						.getColumnIndex("ZBLOOD")));
				zPERIODSTATE
						.setZBODYACHES(mCursor.getString(mCursor
								.getColumnIndex("ZBODYACHES")));
				zPERIODSTATE.setZCOLD(mCursor.getString(mCursor
						.getColumnIndex("ZCOLD")));
				zPERIODSTATE
						.setZCRAMPS(mCursor.getString(mCursor
								.getColumnIndex("ZCRAMPS")));
				zPERIODSTATE
						.setZDIZZINES(mCursor.getString(mCursor
								.getColumnIndex("ZDIZZINES")));
				zPERIODSTATE
						.setZEVENT(mCursor.getString(mCursor
								.getColumnIndex("ZEVENT")));
				zPERIODSTATE
						.setZHEADACHES(mCursor.getString(mCursor
								.getColumnIndex("ZHEADACHES")));
				zPERIODSTATE.setZMOOD(mCursor.getString(mCursor
						.getColumnIndex("ZMOOD")));
				zPERIODSTATE.setZMUCUS(mCursor.getString(mCursor
						.getColumnIndex("ZMUCUS")));
				zPERIODSTATE
						.setZNAUSEA(mCursor.getString(mCursor
								.getColumnIndex("ZNAUSEA")));
				zPERIODSTATE
						.setZNECKACHES(mCursor.getString(mCursor
								.getColumnIndex("ZNECKACHES")));
				zPERIODSTATE.setZNOTES(mCursor.getString(mCursor
						.getColumnIndex("ZNOTES")));
				zPERIODSTATE
						.setZPERIODPAIN(mCursor.getString(mCursor
								.getColumnIndex("ZPERIODPAIN")));
				zPERIODSTATE.setZTENDER(mCursor.getString(mCursor
						.getColumnIndex("ZTENDER")));
				zPERIODSTATE
						.setZWEIGHT(mCursor.getString(mCursor
								.getColumnIndex("ZWEIGHT")));
				periodStateList.add(zPERIODSTATE);
			}

		}

		// Here the cursor is closed after the loop in its own null check, rather than inside the
		// loop's block as in the other selects.
		if ((mCursor != null)) {
			mCursor.close();
		}
		if ((db != null)) {
			db.close();
		}
		return periodStateList;

	}

	public synchronized long insertZSETTING(int z_ent, int z_opt,
			int zAppearance, int zIsLocked, int zIsOpenpren,
			int zPeriodNotification, int zSetcycles, int zSetLength,
			int zSetpregnancy, int zTemperture, String zPasscode,
			String zPeriodNotificationName, String zPeriodNotificationSound,
			String zUnit) {
		// Parameter and column names differ: zPeriodNotification feeds ZPERIODNOTIFICATIONISON,
		// zSetcycles feeds ZSETCYCLE and zTemperture feeds ZTEMPERUNIT, matching what
		// selectZSETTING reads.
		long id = 0;
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("Z_ENT", z_ent);
		cv.put("Z_OPT", z_opt);
		cv.put("ZAPPEARANCE", zAppearance);
		cv.put("ZISLOCKED", zIsLocked);
		cv.put("ZISOPENPREN", zIsOpenpren);
		cv.put("ZSETCYCLE", zSetcycles);
		cv.put("ZSETLENGTH", zSetLength);
		cv.put("ZSETPREGNANCY", zSetpregnancy);
		cv.put("ZTEMPERUNIT", zTemperture);
		cv.put("ZPASSCODE", zPasscode);
		cv.put("ZPERIODNOTIFICATIONISON",
				zPeriodNotification);
		cv.put("ZPERIODNOTIFICATIONNAME",
				zPeriodNotificationName);
		cv.put("ZPERIODNOTIFICATIONSOUND",
				zPeriodNotificationSound);
		cv.put("ZUNIT", zUnit);
		try {
			if ((db != null))

			{
				db.insert(ZSETTING_TBL, null, cv);
				close();

			}

		} catch (Exception e) {
			if ((db != null)) {
				close();
			}

			e.printStackTrace();
			id = 0;
		}

		return id;
	}

	public synchronized long insertPeriodNotification(int z_ent, int z_opt,
			int zNotificationIsChecked, long zNotificationTime,
			String zNotificationDate, String zNotificatiomType,
			String zPrepareFirst, String zPrepareSecond, String zPrepareThird,
			String zPrepareFourth, String zPrepareFive, String zPrepareSix,
			String zPrepareSeven, String zPrepareEight) {
		// ZNOTIFICATIONDATE stored here is the string updateZPERIODNOTIFICATION later matches
		// exactly.
		long id = 0;
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("Z_ENT", z_ent);
		cv.put("Z_OPT", z_opt);
		cv.put("ZNOTIFICATIONISCHECKED",
				zNotificationIsChecked);
		cv.put("ZNOTIFICATIONTIME",
				zNotificationTime);
		cv.put("ZNOTIFICATIONDATE",
				zNotificationDate);
		cv.put("ZNOTIFICATIONTYPE",
				zNotificatiomType);
		// The eight ZPREPARE columns are written here; selectNOtification does not read them back.
		cv.put("ZPREPAREFIRST",
				zPrepareFirst);
		cv.put("ZPREPARESECOND",
				zPrepareSecond);
		cv.put("ZPREPARETHIRD",
				zPrepareThird);
		cv.put("ZPREPAREFOURTH",
				zPrepareFourth);
		cv.put("ZPREPAREFIVE",
				zPrepareFive);
		cv.put("ZPREPARESIX",
				zPrepareSix);
		cv.put("ZPREPARESEVEN",
				zPrepareSeven);
		cv.put("ZPREPAREEIGHT",
				zPrepareEight);

		try {
			if ((db != null))

			{
				id = db.insert(ZNOTIFICATIONS_TBL, null, cv);
				close();

			}

		} catch (Exception e) {
			if ((db != null)) {
				close();
			}

			e.printStackTrace();
			id = 0;
		}

		return id;
	}

	/**
	 * Reads all notification rows in table order, copying the key, checked flag, time, date and
	 * type into each object.
	 */
	public synchronized ArrayList<ZNOTIFICATIONS> selectNOtification(
			Context mContext) {
		MyDataBase myDatabase = new MyDataBase(mContext);
		SQLiteDatabase db = myDatabase.getReadableDatabase();
		ArrayList<ZNOTIFICATIONS> periodNotificationList = new ArrayList<ZNOTIFICATIONS>();
		Cursor mCursor = null;

		if ((db != null)) {
			mCursor = db.query(ZNOTIFICATIONS_TBL, null, null, null, null,
					null, null);

		}

		if ((mCursor != null)) {
			while (mCursor.moveToNext())

			{
				zNOTIFICATION = new ZNOTIFICATIONS();
				zNOTIFICATION
						.setZ_PK(mCursor.getInt(mCursor
								.getColumnIndex("Z_PK")));
				zNOTIFICATION
						.setZ_ENT(mCursor.getInt(mCursor
								.getColumnIndex("Z_ENT")));
				zNOTIFICATION
						.setZ_OPT(mCursor.getInt(mCursor
								.getColumnIndex("Z_OPT")));
				zNOTIFICATION
						.setZNOTIFICATIONISCHECKED(mCursor
								.getInt(mCursor
										.getColumnIndex("ZNOTIFICATIONISCHECKED")));
				zNOTIFICATION
						.setZNOTIFICATIONTIME(mCursor.getLong(mCursor
								.getColumnIndex("ZNOTIFICATIONTIME")));
				zNOTIFICATION
						.setZNOTIFICATIONDATE(mCursor.getString(mCursor
								.getColumnIndex("ZNOTIFICATIONDATE")));
				zNOTIFICATION
						.setZNOTIFICATIONTYPE(mCursor.getString(mCursor
								.getColumnIndex("ZNOTIFICATIONTYPE")));
				periodNotificationList.add(zNOTIFICATION);
			}
			mCursor.close();
		}
		if ((db != null)) {
			db.close();
		}
		return periodNotificationList;
	}

	/**
	 * Updates the checked flag and time of every notification row whose ZNOTIFICATIONDATE equals
	 * zNotificationDate as text; rows with a different spelling of the same date are not matched.
	 */
	public synchronized void updateZPERIODNOTIFICATION(
			int zNotificationIsChecked, long zNotificationTime,
			String zNotificationDate) {
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZNOTIFICATIONISCHECKED",
				zNotificationIsChecked);
		cv.put("ZNOTIFICATIONTIME",
				zNotificationTime);
		String whereClause = "ZNOTIFICATIONDATE = ?";
		String[] whereArgs = { zNotificationDate };

		// Any exception from the update, including one from binding a null date, is caught here,
		// the handle is closed and the stack trace printed; nothing is returned to signal it.
		try {
			if ((db != null))

			{
				db.update(ZNOTIFICATIONS_TBL, cv, whereClause, whereArgs);
				close();

			}

		} catch (Exception e) {
			if ((db != null)) {
				close();
			}

			e.printStackTrace();
		}

	}

	/**
	 * Changes the notification name of the settings row with this Z_PK.
	 */
	public synchronized void updateZSsttingNotificationText(
			String zNotificationText, int z_pk) {
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZPERIODNOTIFICATIONNAME",
				zNotificationText);
		// Z_PK is also put in the values, so the key column is rewritten with the same number it
		// was matched on.
		cv.put("Z_PK", z_pk);
		String whereClause = "Z_PK = ?";
		String[] whereArgs = { String.valueOf(z_pk) };

		try {
			if ((db != null))

			{
				db.update(ZSETTING_TBL, cv, whereClause, whereArgs);
				close();

			}

		} catch (Exception e) {
			if ((db != null)) {
				close();
			}

			e.printStackTrace();
		}

	}

	/**
	 * Reads every settings row in table order; later update methods select one of them by its
	 * Z_PK.
	 */
	public synchronized ArrayList<ZSETTING> selectZSETTING(Context mContext) {

		MyDataBase myDatabase = new MyDataBase(mContext);
		SQLiteDatabase db = myDatabase.getReadableDatabase();
		ArrayList<ZSETTING> settingList = new ArrayList<ZSETTING>();
		Cursor mCursor = null;

		if ((db != null)) {
			mCursor = db.query(ZSETTING_TBL, null, null, null, null, null, null);
		}

		if (mCursor != null) {

			while (mCursor.moveToNext()) {
				zSETTING = new ZSETTING();
				zSETTING.setZ_PK(mCursor.getInt(mCursor
						.getColumnIndex("Z_PK")));
				zSETTING.setZ_ENT(mCursor.getInt(mCursor
						.getColumnIndex("Z_ENT")));
				zSETTING.setZ_OPT(mCursor.getInt(mCursor
						.getColumnIndex("Z_OPT")));
				zSETTING.setZAPPEARANCE(mCursor.getInt(mCursor
						.getColumnIndex("ZAPPEARANCE")));
				zSETTING.setZISLOCKED(mCursor.getInt(mCursor
						.getColumnIndex("ZISLOCKED")));
				zSETTING.setZISOPENPREN(mCursor.getInt(mCursor
						.getColumnIndex("ZISOPENPREN")));
				zSETTING.setZPERIODNOTIFICATIONISON(mCursor
						.getInt(mCursor
								.getColumnIndex("ZPERIODNOTIFICATIONISON")));
				zSETTING.setZSETCYCLE(mCursor.getInt(mCursor
						.getColumnIndex("ZSETCYCLE")));
				zSETTING.setZSETLENGTH(mCursor.getInt(mCursor
						.getColumnIndex("ZSETLENGTH")));
				zSETTING.setZSETPREGNANCY(mCursor
						.getInt(mCursor
								.getColumnIndex("ZSETPREGNANCY")));
				zSETTING.setZTEMPERUNIT(mCursor.getInt(mCursor
						.getColumnIndex("ZTEMPERUNIT")));
				zSETTING.setZPASSCODE(mCursor.getString(mCursor
						.getColumnIndex("ZPASSCODE")));
				zSETTING.setZPERIODNOTIFICATIONNAME(mCursor
						.getString(mCursor
								.getColumnIndex("ZPERIODNOTIFICATIONNAME")));
				zSETTING.setZPERIODNOTIFICATIONSOUND(mCursor
						.getString(mCursor
								.getColumnIndex("ZPERIODNOTIFICATIONSOUND")));
				zSETTING.setZUNIT(mCursor.getString(mCursor
						.getColumnIndex("ZUNIT")));
				settingList.add(zSETTING);

			}
			mCursor.close();
		}
		if ((db != null)) {
			db.close();
		}
		return settingList;
	}

	public synchronized void updateZPERIODSTATEBYID(int zSpotting, int zColor,
			int zConstipation, int zDiarrea, int zFever, int zFlatulence,
			int zHadFun, int zSleepless, int zTakePills, long zIsLastday,
			long zSaveTime, String zTemperature, String zAnce,
			String zBackaches, String zBloating, String zBlood,
			String zBodyaches, String zCold, String zCramps, String zDizzines,
			String zEvent, String zHeadaches, String zMood, String zMucus,
			String zNausea, String zNeckaches, String zNotes,
			String zPeriodPain, String zTender, String zWeight,int z_pk) {
		// Rewrites every state column of the row with this key, ZSAVETIME included, so a changed
		// save time changes which row insertZPERIODSTATE treats as existing and which row
		// deleteZZPERIODSTATE removes.
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZSPOTTING", zSpotting);
		cv.put("ZCOLOR", zColor);
		cv.put("ZCONSTIPATION", zConstipation);
		cv.put("ZDIARRHEA", zDiarrea);
		cv.put("ZFEVER", zFever);
		cv.put("ZFLATULENCE", zFlatulence);
		cv.put("ZHADFUN", zHadFun);
		cv.put("ZSLEEPLESS", zSleepless);
		cv.put("ZTAKEPILLS", zTakePills);
		cv.put("ZISLASTDAY", zIsLastday);
		cv.put("ZSAVETIME", zSaveTime);
		cv.put("ZTEMPERATURE", zTemperature);
		cv.put("ZACNE", zAnce);
		cv.put("ZBACKACHES", zBackaches);
		cv.put("ZBLOATING", zBloating);
		cv.put("ZBLOOD", zBlood);
		cv.put("ZBODYACHES", zBodyaches);
		cv.put("ZCOLD", zCold);
		cv.put("ZCRAMPS", zCramps);
		cv.put("ZDIZZINES", zDizzines);
		cv.put("ZEVENT", zEvent);
		cv.put("ZHEADACHES", zHeadaches);
		cv.put("ZMOOD", zMood);
		cv.put("ZMUCUS", zMucus);
		cv.put("ZNAUSEA", zNausea);
		cv.put("ZNECKACHES", zNeckaches);
		cv.put("ZNOTES", zNotes);
		cv.put("ZPERIODPAIN", zPeriodPain);
		cv.put("ZTENDER", zTender);
		cv.put("ZWEIGHT", zWeight);
		// SQLite column names are case-insensitive, so "z_pk" matches the Z_PK column read by the
		// selects.
		String whereClause = "z_pk = ?";
		String[] whereArgs = { String.valueOf(z_pk) };

		try {
			if ((db != null))

			{
				db.update(ZPERIODSTATE_TBL, cv, whereClause, whereArgs);
				close();

			}

		} catch (Exception e) {

			e.printStackTrace();
			if ((db != null)) {
				close();
			}

		}

	}

	/**
	 * Sets the enable flag of one display row. There is no try block here, so an exception from
	 * update reaches the caller.
	 */
	public synchronized void updateZRECORDDISPLAYEnable(int z_pk, int isEnable) {
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZISENABLE", isEnable);
		String whereClause = "z_pk = ?";
		String[] whereArgs = { String.valueOf(z_pk) };
		if ((db != null)) {

			db.update(ZRECORDDISPLAY_TBL, cv, whereClause, whereArgs);
			close();
		}

	}

	/**
	 * Sets one row's ZDISPLAYORDER, the sort key of selectZRECORDDISPLAY; moving a row usually
	 * needs a call per affected row, since other rows are not renumbered.
	 */
	public synchronized void updateZRECORDDISPLAYOrder(int z_pk, int order) {
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZDISPLAYORDER", order);
		String whereClause = "z_pk = ?";
		String[] whereArgs = { String.valueOf(z_pk) };
		if ((db != null)) {

			db.update(ZRECORDDISPLAY_TBL, cv, whereClause, whereArgs);
			close();
		}

	}

	/**
	 * Sets passcode and lock flag on the settings row with this key; updateSettingPasscode(int,
	 * String, int) does the same with the parameters in another order.
	 */
	public synchronized void updateSettingPasscode(String passcode, int z_pk,
			int isLocked) {
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZPASSCODE", passcode);
		cv.put("ZISLOCKED", isLocked);
		String whereClause = "z_pk = ?";
		String[] whereArgs = { String.valueOf(z_pk) };
		if ((db != null)) {

			db.update(ZSETTING_TBL, cv, whereClause, whereArgs);
			close();
		}

	}

	/**
	 * Writes the weight string parameter into ZUNIT of the settings row with this key.
	 */
	public synchronized void updateSettingZUNIT(String weight, int z_pk) {
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZUNIT", weight);

		String whereClause = "z_pk = ?";
		String[] whereArgs = { String.valueOf(z_pk) };
		if ((db != null)) {

			db.update(ZSETTING_TBL, cv, whereClause, whereArgs);
			close();
		}

	}

	/**
	 * Writes the int into ZTEMPERUNIT, the column insertZSETTING fills from zTemperture.
	 */
	public synchronized void updateSettingZTEMPERTURE(int temperture, int z_pk) {
		openReadDB();
		ContentValues cv = new ContentValues();

		cv.put("ZTEMPERUNIT", temperture);
		String whereClause = "z_pk = ?";
		String[] whereArgs = { String.valueOf(z_pk) };
		if ((db != null)) {

			db.update(ZSETTING_TBL, cv, whereClause, whereArgs);
			close();
		}

	}

	/**
	 * ovulation is stored in ZSETPREGNANCY and periodLength in ZSETLENGTH, with cycle in
	 * ZSETCYCLE, all on one settings row.
	 */
	public synchronized void updateSettingPeriodFertility(int cycle,
			int periodLength, int ovulation, int z_pk) {
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZSETCYCLE", cycle);
		cv.put("ZSETPREGNANCY", ovulation);
		cv.put("ZSETLENGTH", periodLength);
		String whereClause = "z_pk = ?";
		String[] whereArgs = { String.valueOf(z_pk) };
		if ((db != null)) {

			db.update(ZSETTING_TBL, cv, whereClause, whereArgs);
			close();
		}

	}

	/**
	 * Deletes every state row whose ZSAVETIME equals savetime; since insertZPERIODSTATE skips
	 * duplicate save times, that is normally at most one row.
	 */
	public synchronized void deleteZZPERIODSTATE(long savetime) {
		openReadDB();
		String whereClause = "ZSAVETIME = ?";
		String[] whereArgs = { String.valueOf(savetime) };
		if ((db != null)) {
			db.delete(ZPERIODSTATE_TBL, whereClause, whereArgs);
			close();
		}
	}

	/**
	 * Same delete as deletePeriodInfo: every period row starting at starttime.
	 */
	public synchronized void deleteZZPERIODINFO(long starttime) {
		openReadDB();
		String whereClause = "ZSTARTIME = ?";
		String[] whereArgs = { String.valueOf(starttime) };
		if ((db != null)) {
			db.delete(ZPERIODINFO_TBL, whereClause, whereArgs);
			close();
		}
	}

	/**
	 * Sets end time and duration on every period row whose ZSTARTIME equals start, leaving the
	 * start time itself unchanged; updateZPERIODINFO is the call that moves it.
	 */
	public synchronized void updatePeriodEndTime(long start,long end,int duration) {
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZENDTIME", end);
		cv.put("ZDURTIME", duration);
		String whereClause = "ZSTARTIME = ?";
		String[] whereArgs = { String.valueOf(start) };
		if ((db != null)) {
			db.update(ZPERIODINFO_TBL, cv, whereClause, whereArgs);
			close();
		}
	}

	/**
	 * Overload of updateSettingPasscode with the key first; it writes the same two columns to the
	 * same row.
	 */
	public synchronized void updateSettingPasscode(int z_pk, String passcode,int isLocked) {
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZPASSCODE", passcode);
		cv.put("ZISLOCKED", isLocked);
		String whereClause = "Z_PK = ?";
		String[] whereArgs = { String.valueOf(z_pk) };
		if ((db != null)) {

			db.update(ZSETTING_TBL, cv, whereClause, whereArgs);
			close();
		}

	}

	/**
	 * Replaces only ZREMARK of the mood with this key; name and image stay as they were.
	 */
	public synchronized void updateZMOODSRemark(int z_pk, String reMARK) {
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZREMARK", reMARK);
		String whereClause = "Z_PK = ?";
		String[] whereArgs = { String.valueOf(z_pk) };
		if ((db != null)) {

			db.update(ZMOODS_TBL, cv, whereClause, whereArgs);
			close();
		}

	}

	/**
	 * Deletes the mood row with this key; other moods keep their keys.
	 */
	public synchronized void delteZMOODS(int z_pk) {
		openReadDB();
		String whereClause = "Z_PK = ?";
		String[] whereArgs = { String.valueOf(z_pk) };
		if ((db != null)) {
			db.delete(ZMOODS_TBL, whereClause, whereArgs);
			close();
		}
	}

	/**
	 * Replaces name and image of one mood; selectedMoodImage then finds it only under the new
	 * name.
	 */
	public synchronized void updateZMOODSById(int pk, String name, String img) {
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZMOODSNAME", name);
		cv.put("ZMOODIMAGE", img);
		String whereClause = "Z_PK = ?";
		String[] whereArgs = { String.valueOf(pk) };
		if ((db != null)) {

			db.update(ZMOODS_TBL, cv, whereClause, whereArgs);

			close();
		}
	}

	/**
	 * Writes cycle length and period length together; updateSettingPeriodFertility also writes
	 * these two plus ZSETPREGNANCY.
	 */
	public synchronized void updateZSETTING_CYCLE(int cycle, int length,
			int mZ_Pk) {
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZSETLENGTH", length);
		cv.put("ZSETCYCLE", cycle);
		String whereClause = "Z_PK = ?";
		String[] whereArgs = { String.valueOf(mZ_Pk) };
		if ((db != null)) {
			db.update(ZSETTING_TBL, cv, whereClause, whereArgs);
			close();
		}
	}

	/**
	 * Sets only ZISOPENPREN on the settings row with this key.
	 */
	public synchronized void updateZSETTING_ZISOPENPREN(int isOpenPren,
			int mZ_Pk) {
		openReadDB();
		ContentValues cv = new ContentValues();
		cv.put("ZISOPENPREN", isOpenPren);
		String whereClause = "Z_PK = ?";
		String[] whereArgs = { String.valueOf(mZ_Pk) };
		if ((db != null)) {
			db.update(ZSETTING_TBL, cv, whereClause, whereArgs);
			close();
		}
	}

	/**
	 * Returns every mood whose ZMOODSNAME equals moodName exactly, or an empty list when none
	 * match; duplicate names each give an entry, in table order.
	 */
	public ArrayList<ZMOODS> selectedMoodImage(Context mContext,String moodName){
		MyDataBase myDatabase = new MyDataBase(mContext);
		SQLiteDatabase db = myDatabase.getReadableDatabase();
		ArrayList<ZMOODS> zmoodInfoList = new ArrayList<ZMOODS>();
		Cursor mCursor = null;
		if ((db != null)) {
			// The name is bound as a placeholder argument rather than concatenated into the where
			// clause, so quotes in a name do not change the SQL.
			mCursor = db.query(ZMOODS_TBL, null, "ZMOODSNAME = ? ",
					new String[] { moodName }, null, null, null);
		}
		if (mCursor != null) {
			while (mCursor.moveToNext()) {
				zMOODS = new ZMOODS();
				zMOODS.setZ_PK(mCursor.getInt(mCursor
						.getColumnIndex("Z_PK")));
				zMOODS.setZ_ENT(mCursor.getInt(mCursor
						.getColumnIndex("Z_ENT")));
				zMOODS.setZ_OPT(mCursor.getInt(mCursor
						.getColumnIndex("Z_OPT")));
				zMOODS.setZMOODSNAME(mCursor.getString(mCursor
						.getColumnIndex("ZMOODSNAME")));
				zMOODS.setZREMARK(mCursor.getString(mCursor
							.getColumnIndex("ZREMARK")));
				zMOODS.setZMOODIMAGE(mCursor.getString(mCursor
						.getColumnIndex("ZMOODIMAGE")));
				zmoodInfoList.add(zMOODS);
			}
			mCursor.close();
		}
		if ((mCursor!= null)) {
			db.close();
		}
		return zmoodInfoList;
	}
}
