/*
 * Covers the app's first launch, the first-in setup screen and a later launch, checking seeded
 * tables, stored settings and period row, and the backgrounds drawn on the month calendar. reset()
 * clears the statics the app carries across runs so each test starts from an empty database and
 * the current month. The cell() helpers turn a date into the view of its day on a registered month
 * page, which background() then identifies by drawable resource id.
 */
package com.belsavik.monthlycycles;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.activity.DefaultActivity;
import com.belsavik.monthlycycles.activity.FirstInActivity;
import com.belsavik.monthlycycles.activity.MainActivity;
import com.belsavik.monthlycycles.database.InitializedDatabase;
import com.belsavik.monthlycycles.database.MyDataBase;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODINFO;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.fragment.MonthSubFragment;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.GregorianCalendar;

/** The app's start: first launch, the first-in screen, a later launch. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Context ctx;
	private MyDataBaseUtil db;

	@Before
	public void reset() {
		// The app keeps its database helper and the calendar's state in statics.
		MyDataBase.mInstance = null;
		ReflectionHelpers.setStaticField(MyDataBaseUtil.class, "myDatabase", null);
		MyApplication.dayInfo = null;
		MyApplication.page = 0;
		MyApplication.isSlidingOpen = false;
		// 6000 is the key cell() treats as the current month's page; clearing the registry keeps
		// pages from an earlier test from being found.
		MonthSubFragment.choosedPosition = 6000;
		MonthSubFragment.registeredFragments.clear();
		ctx = RuntimeEnvironment.getApplication();
		db = new MyDataBaseUtil(ctx);
	}

	static Intent next() {
		// Reads the application-wide queue of started intents, so it also sees starts made by
		// activities the test does not hold.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Today plus offset days, at midnight. */
	static GregorianCalendar day(int offset) {
		// Zeroing the time fields before adding makes day(offset) equal to stored midnight times;
		// day(-3) is three days before today at 00:00.
		GregorianCalendar gc = new GregorianCalendar();
		gc.set(GregorianCalendar.HOUR_OF_DAY, 0);
		gc.set(GregorianCalendar.MINUTE, 0);
		gc.set(GregorianCalendar.SECOND, 0);
		gc.set(GregorianCalendar.MILLISECOND, 0);
		gc.add(GregorianCalendar.DAY_OF_MONTH, offset);
		return gc;
	}

	/** The cell (column) of a day on its month's page. */
	static View cell(GregorianCalendar day) {
		return cell(MonthUtils.getMonthOffest(new GregorianCalendar(), day), day);
	}

	/** The cell (column) of a day on the page of the month offset months from now. */
	static View cell(int offset, GregorianCalendar day) {
		GregorianCalendar first = new GregorianCalendar();
		// first is set to the date the code below treats as the page's top-left cell.
		MonthUtils.getRawNumber(offset, first);
		// Math.round absorbs a daylight-saving hour, where 23 hours gives 0.958 days and rounds to
		// 1. A 10-day difference gives index 10, which is row 10 / 7 = 1 (month_container2) and
		// column 10 % 7 = 3.
		int index = Math.round((day.getTimeInMillis() - first.getTimeInMillis()) / 86400000f);
		View page = MonthSubFragment.registeredFragments.get(6000 + offset).getView();
		int[] rows = { R.id.month_container1, R.id.month_container2, R.id.month_container3,
				R.id.month_container4, R.id.month_container5, R.id.month_container6 };
		int[] columns = { R.id.column0, R.id.column1, R.id.column2, R.id.column3, R.id.column4,
				R.id.column5, R.id.column6 };
		// Six rows of seven cover indexes 0 to 41; a later index has no row.
		return page.findViewById(rows[index / 7]).findViewById(columns[index % 7]);
	}

	static int background(View view) {
		// Gives 0 for a view with no background, so assertions can compare against 0 for an
		// unmarked day.
		return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void firstLaunchSeedsDefaultsAndOpensFirstIn() {
		Robolectric.buildActivity(DefaultActivity.class).setup();
		assertEquals(FirstInActivity.class.getName(), next().getComponent().getClassName());
		ZSETTING setting = db.selectZSETTING(ctx).get(0);
		assertEquals(28, setting.getZSETCYCLE());
		assertEquals(7, setting.getZSETLENGTH());
		assertEquals(14, setting.getZSETPREGNANCY());
		assertEquals("lbs", setting.getZUNIT());
		assertEquals(13, db.selectZEVENT(ctx).size());
		assertEquals(10, db.selectZMOODS(ctx).size());
		assertEquals(18, db.selectZRECORDDISPLAY(ctx).size());
		// Counts of the rows the first launch seeds in each table.
		assertEquals(8, db.selectNOtification(ctx).size());
	}

	private static void choose(int position) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.cycle_length_listview);
		// Clicks with the adapter's own view for that position; position 29 stores a 30-day cycle
		// and position 4 a 5-day period.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void firstInStartStoresCycleAndPeriodAndMainMarksItAndTheNextOne() {
		Robolectric.buildActivity(DefaultActivity.class).setup();
		FirstInActivity first = Robolectric.buildActivity(FirstInActivity.class, next()).setup().get();
		first.findViewById(R.id.cycle_length_edittxt).performClick();
		choose(29);
		first.findViewById(R.id.period_length_edittxt).performClick();
		choose(4);
		first.findViewById(R.id.lastest_length_edittxt).performClick();
		GregorianCalendar start = day(-3);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate alone stores nothing; the positive button applies the date to the screen.
		picker.updateDate(start.get(GregorianCalendar.YEAR), start.get(GregorianCalendar.MONTH),
				start.get(GregorianCalendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		first.findViewById(R.id.start_btn).performClick();

		ZSETTING setting = db.selectZSETTING(ctx).get(0);
		assertEquals(30, setting.getZSETCYCLE());
		assertEquals(5, setting.getZSETLENGTH());
		ZPERIODINFO period = db.selectZPERIODINFO(ctx).get(0);
		assertEquals(start.getTimeInMillis(), period.getZSTARTIME());
		// A 5-day period starting at day(-3) covers -3, -2, -1, 0 and 1, so it ends at day(1)
		// midnight.
		assertEquals(day(1).getTimeInMillis(), period.getZENDTIME());

		Intent main = next();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		Robolectric.buildActivity(MainActivity.class, main).setup();
		// Lets the month pages build and register before cells are looked up.
		idle();
		// The period, the next one 30 days after its start, and that cycle's ovulation 14 days
		// before it, with its fertile window around it.
		assertEquals(R.drawable.period, background(cell(start).findViewById(R.id.day_bg)));
		assertEquals(R.drawable.period, background(cell(day(1)).findViewById(R.id.day_bg)));
		assertEquals(0, background(cell(day(2)).findViewById(R.id.day_bg)));
		// The next period starts 30 days after day(-3), at day(27), and its fifth day is day(31).
		assertEquals(R.drawable.future, background(cell(day(27)).findViewById(R.id.day_bg)));
		assertEquals(R.drawable.future, background(cell(day(31)).findViewById(R.id.day_bg)));
		// Ovulation falls at day(27 - 14) = day(13); fertile marks are checked from day(8) to
		// day(17), and day(18) is unmarked.
		assertEquals(R.drawable.ovulation, background(cell(day(13)).findViewById(R.id.day_bg)));
		assertEquals(R.drawable.fertile, background(cell(day(8)).findViewById(R.id.day_bg)));
		assertEquals(R.drawable.fertile, background(cell(day(17)).findViewById(R.id.day_bg)));
		assertEquals(0, background(cell(day(18)).findViewById(R.id.day_bg)));
		// Today is selected and marked.
		assertEquals(R.drawable.today_xuanzhong, background(cell(day(0))));
		assertEquals(R.drawable.today, background(cell(day(0)).findViewById(R.id.day_txt)));
	}

	@Test
	public void seedingClassPutsTheMoodsInTheMoodTable() {
		// Building InitializedDatabase directly seeds the tables without going through
		// DefaultActivity.
		new InitializedDatabase(ctx);
		assertEquals(13, db.selectZEVENT(ctx).size());
		assertEquals(10, db.selectZMOODS(ctx).size());
	}

	@Test
	public void laterLaunchOpensMainDirectly() {
		Robolectric.buildActivity(DefaultActivity.class).setup();
		// Reads off the FirstInActivity start so the next read returns the second launch's start.
		next();
		Robolectric.buildActivity(DefaultActivity.class).setup();
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}
}
