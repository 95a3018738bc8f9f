/*
 * Schedules reminder alarms for the days before the next expected period. Each start first cancels
 * the alarms the previous run recorded, then starts a worker thread that runs mTask. mTask takes
 * reminder times from getListData and sets a wake-up alarm, with a new request code, for each time
 * still in the future. It then saves how many codes it used under the preference key that the next
 * start reads, and stops the service. That saved count is the only link between one run's
 * cancellations and the previous run's alarms.
 */
package com.belsavik.monthlycycles.notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.belsavik.monthlycycles.database.ZNOTIFICATIONS;
import com.belsavik.monthlycycles.database.ZPERIODINFO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class BillNotificationService extends Service {
	private List<Long> mList;
	NotificationManager mNM;
	private AlarmManager am;
	private PendingIntent pi;
	int uid = 0;
	/**
	 * Next alarm request code; it starts at 0 for a new instance, and its final value is saved as
	 * the count of alarms set.
	 */
	int uniqueCode = 0;
	
	@Override
	public void onCreate() {
		mNM = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		mList = new ArrayList<Long>();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		// Number of alarms the last run saved; 0 when nothing was ever stored, so nothing is
		// cancelled.
		int scheduledCount = getSharedPreferences("billKeeperNotification", Context.MODE_PRIVATE).getInt("mmm", 0);
		for (int i = 0; i < scheduledCount; i++) {
			Intent mintent = new Intent(this, AlamrReceiver.class);
			// Data and action repeat the index so the intent matches the one the earlier run used
			// for the same request code; without a match the cancel would miss the old alarm.
			mintent.setData(Uri.parse("custom://" + i));
			mintent.setAction(String.valueOf(i));
			AlarmManager aam = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			PendingIntent mpi = PendingIntent.getBroadcast(this, i, mintent, PendingIntent.FLAG_CANCEL_CURRENT);
			aam.cancel(mpi);
		}
		// Each start does the database reads and scheduling on a new thread instead of the
		// caller's thread.
		Thread thr = new Thread(null, mTask, "AlarmService_Service");
		thr.start();	
	}
	
	@Override
	public void onDestroy() {
		
	}
	Runnable mTask = new Runnable() {
		public void run() {
			mList = getListData();
			for (int i = 0; i < mList.size(); i++) {
				long reminderTime=mList.get(i);

				// Times already past are skipped and do not use up a request code.
				if (reminderTime > System.currentTimeMillis()) {
					Intent mintent = new Intent(BillNotificationService.this, AlamrReceiver.class);
					mintent.setData(Uri.parse("custom://" + uniqueCode));
					mintent.setAction(String.valueOf(uniqueCode));
					am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
					pi = PendingIntent.getBroadcast(BillNotificationService.this,uniqueCode, mintent,PendingIntent.FLAG_CANCEL_CURRENT);
					// RTC_WAKEUP fires at that wall-clock time and wakes the device.
					am.set(AlarmManager.RTC_WAKEUP, reminderTime, pi);
					uniqueCode++;
				}
			}
			SharedPreferences bill = getSharedPreferences("billKeeperNotification", Context.MODE_PRIVATE);
			SharedPreferences.Editor localEditor=bill.edit();
			localEditor.putInt("mmm", uniqueCode);
			// commit writes synchronously, so the count is stored before the service stops.
			localEditor.commit();
			BillNotificationService.this.stopSelf();
		}
	};
	
	/**
	 * Formats milliseconds as month-day-year and 24-hour time in the default time zone.
	 */
	public String getMilltoDate(long millis){
		SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return format.format(calendar.getTime());
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List<Long> getListData() {
		List<Long> list=new ArrayList<Long>();
		
		// With no period records, the empty list at the end is returned and nothing is scheduled.
		ArrayList<ZPERIODINFO> periodList=SyncDao.selectZPERIODINFO(this);
		if (periodList != null && periodList.size() > 0) {
			// The last record returned is used as the base period.
			ZPERIODINFO zperiodInfo = periodList.get(periodList.size() - 1);
			GregorianCalendar periodGC=new GregorianCalendar();
			periodGC.setTimeInMillis(zperiodInfo.getZSTARTIME());
			GregorianCalendar nextPeriod=new GregorianCalendar();
			nextPeriod = (GregorianCalendar) periodGC.clone();
			// Cycle length comes from the first settings row, so at least one row must exist.
			// Example: a start on the 1st with a cycle of 28 gives a next period on the 29th of
			// that month.
			int cycle=SyncDao.selectZSETTING(this).get(0).getZSETCYCLE();
			nextPeriod.add(GregorianCalendar.DATE,cycle);
			
			
			ArrayList<ZNOTIFICATIONS> notificationList=SyncDao.selectNOtification(this);
			for (int i = 0; i < notificationList.size(); i++) {
				GregorianCalendar gre=new GregorianCalendar();
				gre.setTimeInMillis(notificationList.get(i).getZNOTIFICATIONTIME());
				// hh/mm and h/m are read from the same timestamp, so they are equal; the
				// reminder's date part is ignored and only its time of day is used.
				int hh=gre.get(GregorianCalendar.HOUR_OF_DAY);
				int mm=gre.get(GregorianCalendar.MINUTE);
				GregorianCalendar g=new GregorianCalendar();
				g.setTimeInMillis(notificationList.get(i).getZNOTIFICATIONTIME());
				int h=g.get(GregorianCalendar.HOUR_OF_DAY);
				int m=g.get(GregorianCalendar.MINUTE);
				// Only reminders checked as 1 whose time is not exactly 00:00 produce a time.
				if (notificationList.get(i).getZNOTIFICATIONISCHECKED() == 1 && (h != 0 || m != 0)) {
					// The date code "0" to "7" is the number of days before the next period.
					// Example: next period on the 29th with code "2" at 09:30 gives the 27th at
					// 09:30:00. Any other code adds nothing.
					if (notificationList.get(i).getZNOTIFICATIONDATE().equals("0")) {
						GregorianCalendar g1 = (GregorianCalendar) nextPeriod.clone();
						g1.set(GregorianCalendar.HOUR_OF_DAY, hh);
						g1.set(GregorianCalendar.MINUTE, mm);
						// Seconds and milliseconds are zeroed so the alarm fires exactly on the
						// minute.
						g1.set(GregorianCalendar.SECOND, 0);
						g1.set(GregorianCalendar.MILLISECOND, 0);
						list.add(g1.getTimeInMillis());
					}
					if (notificationList.get(i).getZNOTIFICATIONDATE().equals("1")) {
						GregorianCalendar g2 = (GregorianCalendar) nextPeriod.clone();
						g2.add(GregorianCalendar.DATE, -1);
						g2.set(GregorianCalendar.HOUR_OF_DAY, hh);
						g2.set(GregorianCalendar.MINUTE, mm);
						g2.set(GregorianCalendar.SECOND, 0);
						g2.set(GregorianCalendar.MILLISECOND, 0);
						list.add(g2.getTimeInMillis());
					}
					if (notificationList.get(i).getZNOTIFICATIONDATE().equals("2")) {
						GregorianCalendar g3 = (GregorianCalendar) nextPeriod.clone();
						g3.add(GregorianCalendar.DATE, -2);
						g3.set(GregorianCalendar.HOUR_OF_DAY, hh);
						g3.set(GregorianCalendar.MINUTE, mm);
						g3.set(GregorianCalendar.SECOND, 0);
						g3.set(GregorianCalendar.MILLISECOND, 0);
						list.add(g3.getTimeInMillis());
					}
					if (notificationList.get(i).getZNOTIFICATIONDATE().equals("3")) {
						GregorianCalendar g4 = (GregorianCalendar) nextPeriod.clone();
						g4.add(GregorianCalendar.DATE, -3);
						g4.set(GregorianCalendar.HOUR_OF_DAY, hh);
						g4.set(GregorianCalendar.MINUTE, mm);
						g4.set(GregorianCalendar.SECOND, 0);
						g4.set(GregorianCalendar.MILLISECOND, 0);
						list.add(g4.getTimeInMillis());
					}
					if (notificationList.get(i).getZNOTIFICATIONDATE().equals("4")) {
						GregorianCalendar g5 = (GregorianCalendar) nextPeriod.clone();
						g5.add(GregorianCalendar.DATE, -4);
						g5.set(GregorianCalendar.HOUR_OF_DAY, hh);
						g5.set(GregorianCalendar.MINUTE, mm);
						g5.set(GregorianCalendar.SECOND, 0);
						g5.set(GregorianCalendar.MILLISECOND, 0);
						list.add(g5.getTimeInMillis());
					}
					if (notificationList.get(i).getZNOTIFICATIONDATE().equals("5")) {
						GregorianCalendar g6 = (GregorianCalendar) nextPeriod.clone();
						g6.add(GregorianCalendar.DATE, -5);
						g6.set(GregorianCalendar.HOUR_OF_DAY, hh);
						g6.set(GregorianCalendar.MINUTE, mm);
						g6.set(GregorianCalendar.SECOND, 0);
						g6.set(GregorianCalendar.MILLISECOND, 0);
						list.add(g6.getTimeInMillis());
					}
					if (notificationList.get(i).getZNOTIFICATIONDATE().equals("6")) {
						GregorianCalendar g7 = (GregorianCalendar) nextPeriod.clone();
						g7.add(GregorianCalendar.DATE, -6);
						g7.set(GregorianCalendar.HOUR_OF_DAY, hh);
						g7.set(GregorianCalendar.MINUTE, mm);
						g7.set(GregorianCalendar.SECOND, 0);
						g7.set(GregorianCalendar.MILLISECOND, 0);
						list.add(g7.getTimeInMillis());
					}
					if (notificationList.get(i).getZNOTIFICATIONDATE().equals("7")) {
						GregorianCalendar g8 = (GregorianCalendar) nextPeriod.clone();
						g8.add(GregorianCalendar.DATE, -7);
						g8.set(GregorianCalendar.HOUR_OF_DAY, hh);
						g8.set(GregorianCalendar.MINUTE, mm);
						g8.set(GregorianCalendar.SECOND, 0);
						g8.set(GregorianCalendar.MILLISECOND, 0);
						list.add(g8.getTimeInMillis());
					}
				}	
			}
			return list;
		}
		return list;
	}
	
	/**
	 * Returned by onBind; it handles no transaction codes of its own and passes everything to the
	 * base Binder.
	 */
	private final IBinder mBinder=new Binder(){

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply,int flags) throws RemoteException {
			return super.onTransact(code, data, reply, flags);
		}
		
	};

}
