/*
 * Shows a preference screen where the user turns period notifications on or off, picks reminder
 * times for the day itself and up to seven days before, and edits the notification text. Stored
 * settings and notification rows are read through MyDataBaseUtil in onCreate. The summary field
 * carries the text from the edit dialog to the database, and that write happens only when the user
 * leaves by back or up. Saving times, or disabling notifications, writes the per-day rows with ids
 * "0" to "7", updates MyApplication.notificationList and starts BillNotificationService.
 */
package com.belsavik.monthlycycles.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.adapter.NotificationAdapter;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZNOTIFICATIONS;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.notification.BillNotificationService;
import com.belsavik.monthlycycles.util.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class PeriodNotificationSettingActivity extends BasePreferenceActivity implements
SharedPreferences.OnSharedPreferenceChangeListener {
	private CheckBoxPreference enableNotiCheckPre;
	private Preference configureNotiTimesPre;
	private Preference periodNotiTextPre;
	private MyDataBaseUtil myDataBaseUtil;
	private SharedPreferences prefs;
	private NotificationAdapter notiAdapter;
	private AlertDialog notificationDialog;
	private AlertDialog notificationTextDialog;
	/**
	 * One day in milliseconds, 24*60*60*1000 = 86,400,000, added by getZeroTime.
	 */
	private long days=24*60*60*1000;
	private Activity mActivity;
	/**
	 * Notification text shown as the text preference's summary. It is loaded from the first
	 * settings row, replaced by the edit dialog, and written back when leaving the screen.
	 */
	private String summary = "";
	private ArrayList<ZSETTING> settingList;
	/**
	 * Dates of the notification rows whose checked flag is 1, gathered once in onCreate.
	 */
	private ArrayList<String> mList = new ArrayList<String>();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The XML must be loaded before init runs, because findPreference only finds keys that
		// this resource declared.
		addPreferencesFromResource(R.xml.period_notification);
		MyApplication.activityList.add(this);
		mActivity=this;
		// init fills the three preference fields, so none of them may be used before this call.
		init();
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("Period Notifications");
		myDataBaseUtil = new MyDataBaseUtil(getApplicationContext());
		settingList=myDataBaseUtil.selectZSETTING(mActivity);
		// When the settings table returns no rows, summary keeps its empty-string default.
		if (settingList.size()>0&&settingList!=null) {
			summary=settingList.get(0).getZPERIODNOTIFICATIONNAME();
		}

		ArrayList<ZNOTIFICATIONS> notificationList=myDataBaseUtil.selectNOtification(mActivity);
		for (int i = 0; i < notificationList.size(); i++) {
			if (notificationList.get(i).getZNOTIFICATIONISCHECKED()==1) {
				String string=notificationList.get(i).getZNOTIFICATIONDATE();
				mList.add(string);
			}
		}

		periodNotiTextPre.setSummary(summary);

		periodNotiTextPre.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
				View view=LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.notification_item_edit, null);
				final EditText editText=(EditText) view.findViewById(R.id.notification_edit);
				// The dialog starts from the current in-memory text, not from the database, so
				// unsaved edits from an earlier dialog show up here.
				editText.setText(summary);
				builder.setView(view);
				builder.setTitle("Period Notification Text");
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// notificationTextDialog refers to the dialog created further down in this
						// listener, so it is set by the time a button can be pressed.
						notificationTextDialog.dismiss();
					}
				});

				builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Blank input leaves the previous text in place. Either way the summary is
						// refreshed only in memory; the database is written on exit.
						if (editText.getText().toString() != null && !editText.getText().toString().equalsIgnoreCase("")) {
							summary=editText.getText().toString();
						}
						periodNotiTextPre.setSummary(summary);
						notificationTextDialog.dismiss();
					}
				});

				notificationTextDialog = builder.create();
				notificationTextDialog.show();
				// Returning false leaves the click to the preference's default handling after the
				// dialog is shown.
				return false;
			}
		});


		// The times dialog is built by the inner mPreClickListener class.
		configureNotiTimesPre.setOnPreferenceClickListener(new mPreClickListener());
	}




	@Override
	protected void onDestroy() {
		// Pairs with the registration in init, so the destroyed activity receives no more
		// preference callbacks.
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Returns the start of tomorrow in local time. Today's date is formatted as MM-dd-yyyy and
	 * parsed back, which drops hours, minutes, seconds and milliseconds, and then one day of
	 * milliseconds is added. For example, at 14:30 the parse gives 00:00 today and the result is
	 * 00:00 tomorrow. If parsing threw, the calendar would keep the current instant, and the
	 * result would be exactly 24 hours from now.
	 */
	@SuppressLint("SimpleDateFormat")
	public long getZeroTime(){
		Date date = new Date();
		final SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
		final String nowTime = formatter.format(date);

		final Calendar calendar = Calendar.getInstance ( );
		try {
			calendar.setTime(new SimpleDateFormat("MM-dd-yyyy").parse (nowTime));
		} catch (final ParseException e) {
			e.printStackTrace ( );
		}
		long time=calendar.getTimeInMillis()+days;

		return time;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		myDataBaseUtil=new MyDataBaseUtil(mActivity);
		settingList=myDataBaseUtil.selectZSETTING(mActivity);
		String passcode = settingList.get(0).getZPASSCODE();
		if (passcode!=null) {
			Intent intent=new Intent();
			intent.setClass(mActivity, LoginActivity.class);
			intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_FROM_BACKGROUND);
			startActivity(intent);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns to PreferenceSettingActivity and then persists the text summary
		// into settings row 1.
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			Intent intent=new Intent(mActivity,PreferenceSettingActivity.class);
			startActivity(intent);
			mActivity.finish();
			// finish only schedules the teardown, so the preference and the database helper are
			// still usable on these lines.
			String text=periodNotiTextPre.getSummary().toString();
			myDataBaseUtil.updateZSsttingNotificationText(text, 1);
			// super is not called for the back key, so the steps above replace the default back
			// behaviour.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	// Initializes the preferences and listeners
	public void init() {
		// The listener registered here stays active until onDestroy unregisters it.
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		prefs.registerOnSharedPreferenceChangeListener(this);

		enableNotiCheckPre = (CheckBoxPreference) findPreference("enable_notification");
		configureNotiTimesPre = findPreference("configure_notification_times");
		periodNotiTextPre = findPreference("period_notification_text");
	}




	// Clears all period notifications when notifications get disabled
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Only switching the checkbox off does anything; switching it on changes no stored rows.
		if (key.equals("enable_notification")) {
			boolean isCheck = enableNotiCheckPre.getSharedPreferences().getBoolean("enable_notification", false);
			if (!isCheck) {
				configureNotiTimesPre.setSummary(" ");
				// These ids match the label positions used by the save dialog: "0" is the day
				// itself and "7" is seven days before. Each row is reset to flag 0 with time 0.
				String[] string={"0","1","2","3","4","5","6","7"};
				for (int i = 0; i < string.length; i++) {
					myDataBaseUtil.updateZPERIODNOTIFICATION(0, 0L, string[i]);
					MyApplication.notificationList.clear();
				}
				// The service is started after every row and the shared list have been cleared.
				mActivity.startService(new Intent(mActivity, BillNotificationService.class));
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The up arrow does the same as the back key: it returns to the settings screen and saves
		// the text summary.
		if (id == android.R.id.home) {
			Intent intent=new Intent(mActivity,PreferenceSettingActivity.class);
			startActivity(intent);
			finish();
			String text=periodNotiTextPre.getSummary().toString();
			myDataBaseUtil.updateZSsttingNotificationText(text, 1);
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returning true without inflating anything lets the menu exist with no items; the up arrow
	 * comes from the action bar set up in onCreate.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Builds the notification-times dialog from a NotificationAdapter. Save reads the adapter's
	 * notificationMap, which pairs a label string with a chosen GregorianCalendar.
	 */
	class mPreClickListener implements Preference.OnPreferenceClickListener{

		@Override
		public boolean onPreferenceClick(Preference preference) {

				View mView = LayoutInflater.from(mActivity).inflate(R.layout.notification_view, null);
				ListView notifiListView=(ListView) mView.findViewById(R.id.notification_listview);
				notiAdapter=new NotificationAdapter(mActivity);
				notifiListView.setAdapter(notiAdapter);
				AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
				builder.setView(mView);

				builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						notificationDialog.dismiss();
					}
				});

				builder.setPositiveButton("save", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						HashMap<String, GregorianCalendar> map=notiAdapter.notificationMap;
						// A null or empty map writes nothing, but the service is still started and
						// the dialog is still dismissed.
						if (map != null && !map.isEmpty()) {
							// A label's position in this array is also the row id written to the
							// database. For example, "3 days before" sits at index 3 and updates
							// row "3".
							String[]notification=new String[]{"On the day","1 day before","2 days before",
									"3 days before","4 days before","5 days before","6 days before","7 days before"};
							Set<Map.Entry<String, GregorianCalendar>> entrySet = map.entrySet();
							Iterator<Map.Entry<String, GregorianCalendar>> iterator = entrySet.iterator();
							while (iterator.hasNext()) {
								Map.Entry<String, GregorianCalendar> entry = iterator.next();
								String key = entry.getKey();
								GregorianCalendar value = entry.getValue();

								// A time of exactly 00:00 counts as not set and is skipped. Any
								// other hour or minute, such as 8:30, marks the row active with
								// that calendar's millisecond time.
								if (key.equals(notification[0])) {
									if (value.get(Calendar.HOUR_OF_DAY)!=0||value.get(Calendar.MINUTE)!=0) {
										MyApplication.notificationList.add("0");
										myDataBaseUtil.updateZPERIODNOTIFICATION(1, value.getTimeInMillis(),"0");
										// Every match overwrites the summary, so with several
										// entries it shows whichever one the HashMap iteration
										// yields last.
										configureNotiTimesPre.setSummary(notification[0]+" "+value.get(Calendar.HOUR_OF_DAY)+":"+value.get(Calendar.MINUTE));
									}
								}
								if (key.equals(notification[1])) {
									if (value.get(Calendar.HOUR_OF_DAY)!=0||value.get(Calendar.MINUTE)!=0) {
										MyApplication.notificationList.add("1");
										myDataBaseUtil.updateZPERIODNOTIFICATION(1, value.getTimeInMillis(),"1");
										configureNotiTimesPre.setSummary(notification[1]+" "+value.get(Calendar.HOUR_OF_DAY)+":"+value.get(Calendar.MINUTE));
									}
								}
								if (key.equals(notification[2])) {
									if (value.get(Calendar.HOUR_OF_DAY)!=0||value.get(Calendar.MINUTE)!=0) {
										MyApplication.notificationList.add("2");
										myDataBaseUtil.updateZPERIODNOTIFICATION(1, value.getTimeInMillis(),"2");
										configureNotiTimesPre.setSummary(notification[2]+" "+value.get(Calendar.HOUR_OF_DAY)+":"+value.get(Calendar.MINUTE));
									}
								}
								if (key.equals(notification[3])) {
									if (value.get(Calendar.HOUR_OF_DAY)!=0||value.get(Calendar.MINUTE)!=0) {
										MyApplication.notificationList.add("3");
										myDataBaseUtil.updateZPERIODNOTIFICATION(1, value.getTimeInMillis(),"3");
										configureNotiTimesPre.setSummary(notification[3]+" "+value.get(Calendar.HOUR_OF_DAY)+":"+value.get(Calendar.MINUTE));
									}
								}
								if (key.equals(notification[4])) {
									if (value.get(Calendar.HOUR_OF_DAY)!=0||value.get(Calendar.MINUTE)!=0) {
										MyApplication.notificationList.add("4");
										myDataBaseUtil.updateZPERIODNOTIFICATION(1, value.getTimeInMillis(),"4");
										configureNotiTimesPre.setSummary(notification[4]+" "+value.get(Calendar.HOUR_OF_DAY)+":"+value.get(Calendar.MINUTE));
									}
								}
								if (key.equals(notification[5])) {
									if (value.get(Calendar.HOUR_OF_DAY)!=0||value.get(Calendar.MINUTE)!=0) {
										MyApplication.notificationList.add("5");
										myDataBaseUtil.updateZPERIODNOTIFICATION(1, value.getTimeInMillis(),"5");
										configureNotiTimesPre.setSummary(notification[5]+" "+value.get(Calendar.HOUR_OF_DAY)+":"+value.get(Calendar.MINUTE));
									}
								}
								if (key.equals(notification[6])) {
									if (value.get(Calendar.HOUR_OF_DAY)!=0||value.get(Calendar.MINUTE)!=0) {
										MyApplication.notificationList.add("6");
										myDataBaseUtil.updateZPERIODNOTIFICATION(1, value.getTimeInMillis(),"6");
										configureNotiTimesPre.setSummary(notification[6]+" "+value.get(Calendar.HOUR_OF_DAY)+":"+value.get(Calendar.MINUTE));
									}
								}
								if (key.equals(notification[7])) {
									if (value.get(Calendar.HOUR_OF_DAY)!=0||value.get(Calendar.MINUTE)!=0) {
										MyApplication.notificationList.add("7");
										myDataBaseUtil.updateZPERIODNOTIFICATION(1, value.getTimeInMillis(),"7");
										configureNotiTimesPre.setSummary(notification[7]+" "+value.get(Calendar.HOUR_OF_DAY)+":"+value.get(Calendar.MINUTE));
									}
								}
							}
						}




						// The service is started after the rows are written, so it starts only
						// once the new times are stored.
						Intent intent=new Intent(mActivity,BillNotificationService.class);
						mActivity.startService(intent);
						notificationDialog.dismiss();
					}
				});
				notificationDialog = builder.create();
				notificationDialog.show();
			return false;
		}

	}
}
