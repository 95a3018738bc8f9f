/*
 * Tests the period reminder from start to finish: the settings activity's dialogs write rows to
 * the notification table, BillNotificationService turns ticked rows into alarms, and AlamrReceiver
 * turns a fired alarm into a notification. The seed method gives each test a fresh database with
 * DefaultActivity's defaults and sets the shared ctx and db fields. The tests then write rows
 * through db and read the AlarmManager and NotificationManager shadows. Each row's date column is
 * a number of days before the predicted next period.
 */
package com.belsavik.monthlycycles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.activity.DefaultActivity;
import com.belsavik.monthlycycles.activity.PeriodNotificationSettingActivity;
import com.belsavik.monthlycycles.database.MyDataBase;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZNOTIFICATIONS;
import com.belsavik.monthlycycles.notification.AlamrReceiver;
import com.belsavik.monthlycycles.notification.BillNotificationService;
import com.belsavik.monthlycycles.notification.SyncDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
	private Context ctx;
	private MyDataBaseUtil db;

	@Before
	public void seed() {
		// The app keeps its database helper in statics; each test has a fresh app and database.
		MyDataBase.mInstance = null;
		ReflectionHelpers.setStaticField(MyDataBaseUtil.class, "myDatabase", null);
		// DefaultActivity runs before ctx and db are taken, so the database already holds its
		// default settings and reminder rows.
		Robolectric.buildActivity(DefaultActivity.class).setup();
		ctx = RuntimeEnvironment.getApplication();
		db = new MyDataBaseUtil(ctx);
	}

	@Test
	public void timesDialogSavesTickedTimeAndUntickClearsIt() {
		PeriodNotificationSettingActivity a = Robolectric.buildActivity(PeriodNotificationSettingActivity.class).setup().get();
		AlertDialog times = clickPref(a, 1);
		// Ticking a row opens a TimePickerDialog. The chosen time is stored only after both that
		// dialog and the list dialog are confirmed.
		rowCheck(times, 1).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(20, 15);
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
		click(times.getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals(1, row("1").getZNOTIFICATIONISCHECKED());
		GregorianCalendar saved = new GregorianCalendar();
		saved.setTimeInMillis(row("1").getZNOTIFICATIONTIME());
		// The check compares minutes of the day, 20 * 60 + 15 = 1215, so the stored date part is
		// not tested.
		assertEquals(20 * 60 + 15, saved.get(Calendar.HOUR_OF_DAY) * 60 + saved.get(Calendar.MINUTE));
		assertEquals(BillNotificationService.class.getName(),
				shadowOf(a).getNextStartedService().getComponent().getClassName());

		CheckBox ticked = rowCheck(clickPref(a, 1), 1);
		assertTrue(ticked.isChecked());
		// Unticking clears the flag and the time at once, without pressing the list dialog's
		// positive button.
		click(ticked);
		assertEquals(0, row("1").getZNOTIFICATIONISCHECKED());
		assertEquals(0L, row("1").getZNOTIFICATIONTIME());
	}

	@Test
	public void reminderTextIsSavedOnLeaving() {
		PeriodNotificationSettingActivity a = Robolectric.buildActivity(PeriodNotificationSettingActivity.class).setup().get();
		AlertDialog d = clickPref(a, 2);
		((EditText) d.findViewById(R.id.notification_edit)).setText("Pack pads");
		click(d.getButton(DialogInterface.BUTTON_POSITIVE));
		// The text is checked only after Back, which is when the activity saves it.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Pack pads", SyncDao.selectZSETTING(ctx).get(0).getZPERIODNOTIFICATIONNAME());
	}

	@Test
	public void serviceSetsOneAlarmPerTickedFutureReminder() throws Exception {
		// Last period began 25 days ago; with the seeded 28-day cycle the next starts in 3 days.
		db.insertZPERIODINFO(4, 1, 5, at(-25, 0, 0), at(-21, 0, 0), null);
		db.updateZPERIODNOTIFICATION(1, at(0, 9, 30), "0");
		db.updateZPERIODNOTIFICATION(1, at(0, 20, 15), "1");
		db.updateZPERIODNOTIFICATION(1, at(0, 8, 0), "7");
		db.updateZPERIODNOTIFICATION(0, at(0, 8, 0), "2");
		List<Long> times = new ArrayList<Long>();
		for (ScheduledAlarm alarm : runService()) {
			assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
			times.add(alarm.getTriggerAtMs());
		}
		Collections.sort(times);
		// With the next period in 3 days, row "0" fires on day 3 - 0 = 3 at 9:30 and row "1" on
		// day 3 - 1 = 2 at 20:15. Row "7" would fire on day 3 - 7 = -4, which has passed, and row
		// "2" is unticked. The times are sorted because the order of scheduling is not asserted.
		assertEquals(Arrays.asList(at(2, 20, 15), at(3, 9, 30)), times);
	}

	@Test
	public void firedAlarmPostsStoredTextOpeningDefault() throws Exception {
		SyncDao.updateZSsttingNotificationText(ctx, "Pack pads", 1);
		db.insertZPERIODINFO(4, 1, 5, at(-25, 0, 0), at(-21, 0, 0), null);
		db.updateZPERIODNOTIFICATION(1, at(0, 9, 30), "1");
		runService().get(0).operation.send();
		// Robolectric records the alarm's broadcast but delivers it to no filterless receiver.
		Intent fired = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(AlamrReceiver.class.getName(), fired.getComponent().getClassName());
		// The receiver is called directly with the recorded intent to stand in for a delivery.
		new AlamrReceiver().onReceive(ctx, fired);
		NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("Pack pads", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(DefaultActivity.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void turningOffClearsEveryRowAndTheNextRunSetsNoAlarm() throws Exception {
		db.insertZPERIODINFO(4, 1, 5, at(-25, 0, 0), at(-21, 0, 0), null);
		db.updateZPERIODNOTIFICATION(1, at(0, 9, 30), "1");
		assertEquals(1, runService().size());
		PeriodNotificationSettingActivity a = Robolectric.buildActivity(PeriodNotificationSettingActivity.class).setup().get();
		// Position 0 is the on/off item. Clicking it clears every row and restarts the service.
		a.getListView().performItemClick(null, 0, 0);
		for (ZNOTIFICATIONS n : db.selectNOtification(ctx)) {
			assertEquals(0, n.getZNOTIFICATIONISCHECKED());
			assertEquals(0L, n.getZNOTIFICATIONTIME());
		}
		assertEquals(BillNotificationService.class.getName(),
				shadowOf(a).getNextStartedService().getComponent().getClassName());
		// The second run leaves no alarm scheduled, not even the one set by the first run.
		assertEquals(0, runService().size());
	}

	private AlertDialog clickPref(PeriodNotificationSettingActivity a, int position) {
		// A null view is passed because the click listener is given only the position. The main
		// looper is then idled so the dialog is shown before it is fetched.
		a.getListView().performItemClick(null, position, position);
		ShadowLooper.idleMainLooper();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(View v) {
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	private CheckBox rowCheck(AlertDialog times, int position) {
		ListView list = (ListView) times.findViewById(R.id.notification_listview);
		// getChildAt counts visible children, so it matches the adapter position only while the
		// list is not scrolled.
		return (CheckBox) list.getChildAt(position).findViewById(R.id.check);
	}

	private ZNOTIFICATIONS row(String date) {
		for (ZNOTIFICATIONS n : db.selectNOtification(ctx)) {
			// This is a linear scan that returns null when no row has the given date, so callers
			// fail with a NullPointerException if the date is missing.
			if (n.getZNOTIFICATIONDATE().equals(date)) {
				return n;
			}
		}
		return null;
	}

	private List<ScheduledAlarm> runService() throws InterruptedException {
		ServiceController<BillNotificationService> sc = Robolectric.buildService(BillNotificationService.class).create().startCommand(0, 1);
		// Polls for stopSelf for at most 500 * 10 ms = 5 s. If the service never stops itself, the
		// alarms are read anyway.
		for (int i = 0; i < 500 && !shadowOf(sc.get()).isStoppedBySelf(); i++) {
			Thread.sleep(10);
		}
		// Returns every alarm still scheduled on the app's AlarmManager, including ones from
		// earlier runs in the same test.
		return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** Today plus days, at hh:mm local time. */
	private static long at(int days, int hh, int mm) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.add(Calendar.DATE, days);
		gc.set(Calendar.HOUR_OF_DAY, hh);
		gc.set(Calendar.MINUTE, mm);
		// Seconds and milliseconds are zeroed so the values match stored and scheduled times
		// exactly. For example, at(-25, 0, 0) is midnight 25 days ago.
		gc.set(Calendar.SECOND, 0);
		gc.set(Calendar.MILLISECOND, 0);
		return gc.getTimeInMillis();
	}
}
