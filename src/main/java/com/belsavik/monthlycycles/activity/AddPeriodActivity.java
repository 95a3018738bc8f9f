/*
 * Shows a preference screen where the user sets a period's first day, last day and length in days,
 * and stores the result as a ZPERIODINFO row. onCreate reads the StartTime, EndTime and Duration
 * extras; when all three are set it works in edit mode, otherwise it adds a new row. init fills
 * beforeLastGre (first day), afterFirstGre (last day) and mDuration, and the three preference
 * click handlers keep these in step: changing one day or the length recomputes the other day. The
 * Done button checks existing rows for a clash, inserts or updates, marks MainActivity changed,
 * closes and asks the chart fragment to refresh.
 */
package com.belsavik.monthlycycles.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODINFO;
import com.belsavik.monthlycycles.fragment.ChartFragment;
import com.belsavik.monthlycycles.listener.Activity2FragmentLintener;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.MyApplication;
import com.belsavik.monthlycycles.util.WeekUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AddPeriodActivity extends BasePreferenceActivity {
	private Preference firstDayPeriodPre;
	private Preference lastDayPeriodPre;
	private Preference durationPre;
	/**
	 * Length used when no Duration extra is given; with it, a new period's last day lands five
	 * days after its first.
	 */
	private int mDefaultDuration = 6;
	/**
	 * Current length in days; each recomputation puts the two days mDuration - 1 days apart, so a
	 * length of 1 makes first and last day the same date.
	 */
	private int mDuration;
	private Activity mActivity;
	private GregorianCalendar mFromGre = new GregorianCalendar();
	/**
	 * Scratch calendar that both date pickers write into; its time of day stays from when it was
	 * created, and results are cloned out of it so later picks do not move stored days.
	 */
	private GregorianCalendar pickedGre = new GregorianCalendar();
	/**
	 * Last day of the period; the last-day picker opens on it and it is stored as the end time.
	 */
	private GregorianCalendar afterFirstGre;
	/**
	 * First day of the period; it is compared with existing start times on Done and stored as the
	 * start time.
	 */
	private GregorianCalendar beforeLastGre;

	/**
	 * Which day the duration dialog moves on Save: 0 highlights the first-day label and recomputes
	 * the first day, 1 highlights the last-day label and recomputes the last day.
	 */
	private int selectedFirstOrLast = 0;
	DatePickerDialog datePickerDialog;
	private AlertDialog diog;

	/**
	 * Outcome of the latest Done press: isSave inserts a new row, isUpdate rewrites the edited
	 * one; both are false after a clash warning.
	 */
	boolean isSave = true;
	boolean isUpdate = false;
	private MyDataBaseUtil myDataBaseUtil;
	/**
	 * Labels for the duration list; entry i reads as i + 1 days, so lengths run from 1 to 365.
	 */
	private String[] duration = new String[365];
	/**
	 * Start of the period being edited in epoch milliseconds, 0 when adding; also passed to the
	 * update on Done.
	 */
	private long StartTime = 0L;
	private AlertDialog durationDailog;
	private long EndTime = 0L;
	private String Duration = "";

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EndTime = getIntent().getLongExtra("EndTime", 0L);
		StartTime = getIntent().getLongExtra("StartTime", 0L);
		Duration = getIntent().getStringExtra("Duration");
		// Edit mode needs all three extras; a missing extra reads as 0 or null, which falls back
		// to the add layout.
		if (EndTime != 0L && StartTime != 0L && Duration != null && !"".equals(Duration)) {
			addPreferencesFromResource(R.xml.edit_period_pre);
		} else {
			addPreferencesFromResource(R.xml.add_period_pre);
		}
		// Joins the shared activity list; onDestroy removes it again.
		MyApplication.activityList.add(this);
		mActivity = this;
		// init must run before the listeners below, since the date pickers open on beforeLastGre
		// and afterFirstGre, which it sets.
		init();

		getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.action_bar_middle_divider)));
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View v = inflater.inflate(R.layout.edit_event_custom_actionbar, new LinearLayout(mActivity), false);

		View cancel = v.findViewById(R.id.action_cancel);
		cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The database helper is created once and reused for every Done press.
		if (myDataBaseUtil == null) {
			myDataBaseUtil = new MyDataBaseUtil(mActivity);
		}
		View save = v.findViewById(R.id.action_done);
		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<ZPERIODINFO> periodInfoList = myDataBaseUtil.selectZPERIODINFO(mActivity);
				// A period already starting on the chosen first day blocks saving, unless it is the one being edited
				for (int i = 0; i < periodInfoList.size(); i++) {
					long time = periodInfoList.get(i).getZSTARTIME();
					GregorianCalendar gg = new GregorianCalendar();
					gg.setTimeInMillis(time);
					if (MonthUtils.GcEquals(gg, beforeLastGre) && time != StartTime) {
						isSave = false;
						isUpdate = false;
						AlertDialog.Builder dailog1 = new AlertDialog.Builder(mActivity);
						dailog1.setTitle("Warning");
						dailog1.setMessage(R.string.warning_txt);
						dailog1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						AlertDialog warnimgDialog = dailog1.create();
						warnimgDialog.setCanceledOnTouchOutside(false);
						warnimgDialog.show();
						// Stops scanning so no later row can reset the flags, leaving nothing
						// written on this press.
						break;
					} else {
						// A row that does not clash sets the flags by mode: edit mode updates, add
						// mode inserts. With an empty table the loop never runs and the flags keep
						// their current values, which start out as insert.
						if (EndTime != 0L && StartTime != 0L && Duration != null && !"".equals(Duration)) {
							isUpdate = true;
							isSave = false;
							continue;
						} else {
							isSave = true;
							isUpdate = false;
							continue;
						}
					}
				}

				// Both days are cut to midnight before storing, so a first day picked at 15:40 is
				// saved as 00:00 of that date and no time of day from when the calendars were made
				// is kept.
				beforeLastGre.set(GregorianCalendar.HOUR, 0);
				beforeLastGre.set(GregorianCalendar.HOUR_OF_DAY, 0);
				beforeLastGre.set(GregorianCalendar.MINUTE, 0);
				beforeLastGre.set(GregorianCalendar.SECOND, 0);
				beforeLastGre.set(GregorianCalendar.MILLISECOND, 0);

				afterFirstGre.set(GregorianCalendar.HOUR, 0);
				afterFirstGre.set(GregorianCalendar.HOUR_OF_DAY, 0);
				afterFirstGre.set(GregorianCalendar.MINUTE, 0);
				afterFirstGre.set(GregorianCalendar.SECOND, 0);
				afterFirstGre.set(GregorianCalendar.MILLISECOND, 0);

				if (isSave) {
					// The first day goes in as the start time and the last day as the end time,
					// with mDuration as the length.
					myDataBaseUtil.insertZPERIODINFO(4, 1, mDuration, beforeLastGre.getTimeInMillis(),
							afterFirstGre.getTimeInMillis(), null);
				} else if (isUpdate) {
					// The new days are passed together with StartTime, the start this screen was
					// opened with.
					myDataBaseUtil.updateZPERIODINFO(mDuration, beforeLastGre.getTimeInMillis(),
							afterFirstGre.getTimeInMillis(), StartTime);
				}
				if (isSave || isUpdate) {
					// Set only when something was written, so a clash warning leaves the main
					// screen's flag alone.
					MainActivity.isMainChanged = true;
					mActivity.finish();
					// The chart fragment is reached through a static field; when it is null no
					// refresh is asked for.
					Activity2FragmentLintener a2f = (Activity2FragmentLintener)ChartFragment.chartFragment;
					if (a2f != null) {
						a2f.RefushListView();
					}
				}

			}
		});

		getActionBar().setCustomView(v);

		final Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		firstDayPeriodPre.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The picker opens on the current first day.
				new DatePickerDialog(mActivity, new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						GregorianCalendar tomorrow = new GregorianCalendar();
						// Midnight at the start of tomorrow. HOUR_OF_DAY is set after HOUR, so it is the
						// hour field that counts.
						tomorrow.set(GregorianCalendar.HOUR, 0);
						tomorrow.set(GregorianCalendar.HOUR_OF_DAY, 0);
						tomorrow.set(GregorianCalendar.MINUTE, 0);
						tomorrow.set(GregorianCalendar.SECOND, 0);
						tomorrow.set(GregorianCalendar.MILLISECOND, 0);
						tomorrow.add(GregorianCalendar.DAY_OF_MONTH, 1);

						GregorianCalendar dayAfterPicked = new GregorianCalendar();
						dayAfterPicked.set(GregorianCalendar.YEAR, year);
						dayAfterPicked.set(GregorianCalendar.MONTH, monthOfYear);
						dayAfterPicked.set(GregorianCalendar.DAY_OF_MONTH, dayOfMonth);
						dayAfterPicked.set(GregorianCalendar.HOUR, 0);
						dayAfterPicked.set(GregorianCalendar.HOUR_OF_DAY, 0);
						dayAfterPicked.set(GregorianCalendar.MINUTE, 0);
						dayAfterPicked.set(GregorianCalendar.SECOND, 0);
						dayAfterPicked.set(GregorianCalendar.MILLISECOND, 0);
						// dayAfterPicked is the chosen day plus one, so dayAfterPicked.after(tomorrow)
						// holds only for days after today. With today the 10th, tomorrow is the 11th;
						// picking the 10th gives dayAfterPicked on the 11th, which is not after tomorrow
						// and is accepted, while picking the 11th is rejected.
						dayAfterPicked.add(GregorianCalendar.DAY_OF_MONTH, 1);

						// A future day shows a warning dialog and a toast and leaves both days
						// unchanged.
						if (dayAfterPicked.after(tomorrow)) {
							AlertDialog.Builder b = new AlertDialog.Builder(mActivity);
							b.setTitle("Warmming");
							b.setMessage("You can not have a period after today");
							b.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									diog.dismiss();
								}
							});
							diog = b.create();
							diog.show();
							Toast.makeText(mActivity, "you can not have a period after today", Toast.LENGTH_LONG).show();
						} else {
							// Only the date fields are set; the time of day stays whatever
							// pickedGre already had, and the Done step clears it.
							pickedGre.set(GregorianCalendar.YEAR, year);
							pickedGre.set(GregorianCalendar.MONTH, monthOfYear);
							pickedGre.set(GregorianCalendar.DAY_OF_MONTH, dayOfMonth);

							firstDayPeriodPre.setSummary(WeekUtils.FomartWeek(pickedGre.get(Calendar.DAY_OF_WEEK)) + " "
									+ MonthUtils.FormatMonth(pickedGre.get(Calendar.MONTH) + 1) + ", "
									+ pickedGre.get(Calendar.DAY_OF_MONTH));
							GregorianCalendar gg = (GregorianCalendar) pickedGre.clone();
							// The last day follows from the length: with mDuration 6, a first day
							// on the 3rd gives a last day on the 8th.
							gg.add(Calendar.DAY_OF_MONTH, mDuration - 1);
							afterFirstGre = (GregorianCalendar) gg.clone();
							beforeLastGre = (GregorianCalendar) pickedGre.clone();
							lastDayPeriodPre.setSummary(WeekUtils.FomartWeek(gg.get(Calendar.DAY_OF_WEEK)) + " "
									+ MonthUtils.FormatMonth(gg.get(Calendar.MONTH) + 1) + ", "
									+ gg.get(Calendar.DAY_OF_MONTH));
						}
					}
				}, beforeLastGre.get(Calendar.YEAR), beforeLastGre.get(Calendar.MONTH), beforeLastGre
						.get(Calendar.DAY_OF_MONTH)).show();

				// Returning false leaves the click marked as not handled for the preference
				// framework.
				return false;
			}
		});

		lastDayPeriodPre.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The picker opens on the current last day.
				new DatePickerDialog(mActivity, new OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						mFromGre.set(GregorianCalendar.YEAR, year);
						mFromGre.set(GregorianCalendar.MONTH, monthOfYear);
						mFromGre.set(GregorianCalendar.DAY_OF_MONTH, dayOfMonth);

						pickedGre.set(GregorianCalendar.YEAR, year);
						pickedGre.set(GregorianCalendar.MONTH, monthOfYear);
						pickedGre.set(GregorianCalendar.DAY_OF_MONTH, dayOfMonth);

						lastDayPeriodPre.setSummary(WeekUtils.FomartWeek(pickedGre.get(Calendar.DAY_OF_WEEK)) + " "
								+ MonthUtils.FormatMonth(pickedGre.get(Calendar.MONTH) + 1) + ", "
								+ pickedGre.get(Calendar.DAY_OF_MONTH));
						GregorianCalendar gg = (GregorianCalendar) pickedGre.clone();
						// The first day is derived backwards: with mDuration 6, a last day on the
						// 8th gives a first day on the 3rd.
						gg.add(Calendar.DAY_OF_MONTH, -(mDuration - 1));
						beforeLastGre = (GregorianCalendar) gg.clone();
						afterFirstGre = (GregorianCalendar) pickedGre.clone();

						firstDayPeriodPre.setSummary(WeekUtils.FomartWeek(gg.get(Calendar.DAY_OF_WEEK)) + " "
								+ MonthUtils.FormatMonth(gg.get(Calendar.MONTH) + 1) + ", " + gg.get(Calendar.DAY_OF_MONTH));
					}
				}, afterFirstGre.get(Calendar.YEAR), afterFirstGre.get(Calendar.MONTH), afterFirstGre
						.get(Calendar.DAY_OF_MONTH)).show();

				return false;
			}
		});

		durationPre.setOnPreferenceClickListener(new OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Labels are filled before the adapter wraps the array; entry 0 reads "1 day" and
				// the rest carry a double space, which the parse below ignores since it takes only
				// the text before the first space.
				for (int i = 0; i < duration.length; i++) {
					if (i == 0) {
						duration[i] = (i + 1) + " " + "day";
					} else {
						duration[i] = (i + 1) + " " + " days";
					}
				}
				AlertDialog.Builder d = new AlertDialog.Builder(mActivity);
				View viewDuration = LayoutInflater.from(mActivity).inflate(R.layout.dialog_duration, null);
				final TextView changeFirTxt = (TextView) viewDuration.findViewById(R.id.first_period_select);
				final TextView changeLastTxt = (TextView) viewDuration.findViewById(R.id.last_period_select);
				ListView durationListView = (ListView) viewDuration.findViewById(R.id.dialog_duration_listview);
				ArrayAdapter<String> adrrayAdapter = new ArrayAdapter<String>(mActivity,
						android.R.layout.simple_list_item_single_choice, duration);
				durationListView.setAdapter(adrrayAdapter);
				durationListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				final int shownDuration = mDuration;
				// The checked row index is the length minus one, so a 6-day length checks position
				// 5.
				durationListView.setItemChecked(mDuration - 1, true);
				// The highlight shows which day Save will move, following the mode left from the
				// last time the dialog was used.
				if (selectedFirstOrLast == 0) {
					changeFirTxt.setBackgroundColor(Color.parseColor("#dfdfdf"));
					changeLastTxt.setBackgroundColor(Color.WHITE);
				} else {
					changeFirTxt.setBackgroundColor(Color.WHITE);
					changeLastTxt.setBackgroundColor(Color.parseColor("#dfdfdf"));
				}
				changeFirTxt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						selectedFirstOrLast = 0;
						changeFirTxt.setBackgroundColor(Color.parseColor("#dfdfdf"));
						changeLastTxt.setBackgroundColor(Color.WHITE);
					}
				});

				changeLastTxt.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						selectedFirstOrLast = 1;
						changeLastTxt.setBackgroundColor(Color.parseColor("#dfdfdf"));
						changeFirTxt.setBackgroundColor(Color.WHITE);
					}
				});

				durationListView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						String ss = duration[position];
						// mDuration changes as soon as an item is tapped; Cancel restores the
						// earlier value.
						mDuration = Integer.parseInt(ss.split(" ")[0]);
					}
				});
				// Selection changes, such as from keys, update mDuration the same way taps do.
				durationListView.setOnItemSelectedListener(new listener1());
				d.setTitle("Duration");
				d.setView(viewDuration);
				d.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDuration = shownDuration;
						durationDailog.dismiss();
					}
				});
				d.setPositiveButton("Save", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Mode 1 keeps the first day and moves the last: a first day on the 3rd
						// with 4 days puts the last day on the 6th.
						if (selectedFirstOrLast == 1) {
							GregorianCalendar m11 = new GregorianCalendar();
							GregorianCalendar gg = (GregorianCalendar) beforeLastGre.clone();
							gg.add(GregorianCalendar.DAY_OF_MONTH, mDuration - 1);
							afterFirstGre = (GregorianCalendar) gg.clone();
							lastDayPeriodPre.setSummary(WeekUtils.FomartWeek(afterFirstGre
									.get(GregorianCalendar.DAY_OF_WEEK))
									+ " "
									+ MonthUtils.FormatMonth(afterFirstGre.get(GregorianCalendar.MONTH) + 1)
									+ ", "
									+ afterFirstGre.get(GregorianCalendar.DAY_OF_MONTH));
						} else if (selectedFirstOrLast == 0) {
							// Mode 0 keeps the last day and moves the first: a last day on the 8th
							// with 4 days puts the first day on the 5th.
							GregorianCalendar m11 = new GregorianCalendar();
							GregorianCalendar gg = (GregorianCalendar) afterFirstGre.clone();
							gg.add(GregorianCalendar.DAY_OF_MONTH, -(mDuration - 1));
							beforeLastGre = (GregorianCalendar) gg.clone();
							firstDayPeriodPre.setSummary(WeekUtils.FomartWeek(beforeLastGre
									.get(GregorianCalendar.DAY_OF_WEEK))
									+ " "
									+ MonthUtils.FormatMonth(beforeLastGre.get(GregorianCalendar.MONTH) + 1)
									+ ", "
									+ beforeLastGre.get(GregorianCalendar.DAY_OF_MONTH));
						}
						// The summary is rebuilt from mDuration only after Save, so a cancelled
						// dialog leaves the old text.
						durationPre.setSummary(mDuration + " " + "days");
						durationDailog.dismiss();
					}
				});
				durationDailog = d.create();
				durationDailog.show();
				return false;
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Drops this screen from the shared list it joined in onCreate.
		MyApplication.activityList.remove(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Finds the three preferences and sets the starting state: mDuration from the number before
	 * the first space of the Duration extra (for example "5 days" gives 5) or 6 without it, the
	 * first day from StartTime or the current moment, and the last day mDuration - 1 days later.
	 * EndTime is not read here, so an edited period's last day comes from its start and length.
	 */
	private void init() {
		firstDayPeriodPre = findPreference("first_day_period");
		lastDayPeriodPre = findPreference("last_day_period");
		durationPre = findPreference("period_duration");
		String duration;
		if (Duration == null || "".equals(Duration)) {
			duration = mDefaultDuration + "";
			mDuration = mDefaultDuration;
		} else {
			duration = Duration.split(" ")[0];
			mDuration = Integer.parseInt(duration);
		}

		String summary = duration + " " + "days";
		durationPre.setSummary(summary);
		GregorianCalendar currentGC = new GregorianCalendar();
		if (StartTime != 0L) {
			currentGC.setTimeInMillis(StartTime);
			beforeLastGre = (GregorianCalendar) currentGC.clone();
		} else {
			beforeLastGre = new GregorianCalendar();
		}

		String firstDay = WeekUtils.FomartWeek(currentGC.get(Calendar.DAY_OF_WEEK)) + " "
				+ MonthUtils.FormatMonth(currentGC.get(Calendar.MONTH) + 1) + ", " + currentGC.get(Calendar.DAY_OF_MONTH);
		firstDayPeriodPre.setSummary(firstDay);
		GregorianCalendar date = new GregorianCalendar();
		currentGC.add(Calendar.DAY_OF_MONTH, mDuration - 1);
		afterFirstGre = (GregorianCalendar) currentGC.clone();

		GregorianCalendar lastDayGc = (GregorianCalendar) currentGC.clone();
		String lastDay = WeekUtils.FomartWeek(lastDayGc.get(Calendar.DAY_OF_WEEK)) + " "
				+ MonthUtils.FormatMonth(lastDayGc.get(Calendar.MONTH) + 1) + ", " + lastDayGc.get(Calendar.DAY_OF_MONTH);
		lastDayPeriodPre.setSummary(lastDay);
	}

	/**
	 * Keeps mDuration in step with the list selection, turning row position p into a length of p +
	 * 1 days.
	 */
	class listener1 implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
			String ss = duration[position];
			mDuration = Integer.parseInt(ss.split(" ")[0]);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen without saving, the same as the cancel button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mActivity.finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
