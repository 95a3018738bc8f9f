/*
 * Robolectric tests drive the day panel under the main calendar. Each test builds MainActivity,
 * swipes its ViewPager to a day's month, taps that day's grid cell, then clicks panel views and
 * checks what MyDataBaseUtil holds afterwards. seed runs before every test and clears the statics
 * that would otherwise carry a database helper, a selected day and registered month pages from one
 * test into the next. open sets main, and select, click, text and the drawable readers all read
 * views through it, so open must come first in each test.
 */
package com.belsavik.monthlycycles;

import static com.belsavik.monthlycycles.StartTest.day;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.activity.DefaultActivity;
import com.belsavik.monthlycycles.activity.MainActivity;
import com.belsavik.monthlycycles.database.MyDataBase;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODINFO;
import com.belsavik.monthlycycles.database.ZPERIODSTATE;
import com.belsavik.monthlycycles.fragment.MonthSubFragment;
import com.belsavik.monthlycycles.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The day panel below the main calendar: marking periods, recording a day, deleting it. */
@RunWith(RobolectricTestRunner.class)
public class DayPanelTest {
	/**
	 * A second helper over the application context, used to seed rows and to read back what the
	 * panel stored.
	 */
	private MyDataBaseUtil db;
	/**
	 * Set by open and null until then, so any view helper called before open fails.
	 */
	private MainActivity main;

	@Before
	public void seed() {
		// The app keeps its database helper and the selected day in statics; each test starts fresh.
		MyDataBase.mInstance = null;
		// Cleared together with mInstance so that the helper made below opens a new database
		// rather than reusing the previous test's.
		ReflectionHelpers.setStaticField(MyDataBaseUtil.class, "myDatabase", null);
		MyApplication.dayInfo = null;
		MonthSubFragment.registeredFragments.clear();
		// Page 6000 is the current month: select computes a day's page as 6000 plus its month
		// offset from now, so this reset makes the pager start on this month.
		MonthSubFragment.choosedPosition = 6000;
		// DefaultActivity runs its whole lifecycle before the helper is made, so the tests start
		// from the database state it leaves.
		Robolectric.buildActivity(DefaultActivity.class).setup();
		db = new MyDataBaseUtil(RuntimeEnvironment.getApplication());
	}

	@Test
	public void yesAndNoMarkExtendAndRemovePeriods() {
		open();
		GregorianCalendar d = day(-20);
		select(d);
		click(R.id.add_diary_period_state_on_radiobtn);
		// A new period lasts the set length (7 days by default).
		assertPeriod(d, 7);
		// The panel shows the new period at once: a second Yes adds no other.
		click(R.id.add_diary_period_state_on_radiobtn);
		assertEquals(1, db.selectZPERIODINFO(main).size());

		// Day −17 lies inside the 7-day period −20..−14, so the panel offers to end it there. Yes
		// shortens the period to −20..−17, four days.
		select(day(-17));
		assertEquals("Last day of period", text(R.id.add_diary_period_day_txt));
		click(R.id.add_diary_period_state_on_radiobtn);
		assertPeriod(d, 4);

		// Day −15 is two days past the new end, so the panel offers to extend. Yes moves the end
		// to −15, giving −20..−15, six days, and stores a row for that day.
		select(day(-15));
		assertEquals("Extend Period", text(R.id.add_diary_period_day_txt));
		click(R.id.add_diary_period_state_on_radiobtn);
		assertPeriod(d, 6);
		assertEquals(1, stateRows(day(-15)).size());

		// No on the period's first day asks for confirmation, and only the positive button removes
		// the period.
		select(d);
		click(R.id.add_diary_period_state_off_radiobtn);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, db.selectZPERIODINFO(main).size());
	}

	@Test
	public void tappingTheSelectedDayAgainOrSwipingUpShowsTheDayPanel() {
		// The sliding flag is static and outlives activities, so it is set before open to fix the
		// state the panel starts from.
		MyApplication.isSlidingOpen = false;
		open();
		settle();
		View panel = main.findViewById(R.id.add_diary_period_day_txt);
		View screen = main.getWindow().getDecorView();
		// The first tap selects the day and the second tap on the same cell shows the panel.
		// getGlobalVisibleRect returns true only while part of the view is on screen.
		select(day(-1));
		select(day(-1));
		settle();
		assertTrue(panel.getGlobalVisibleRect(new Rect()));

		// After the diary_jiantou click, an upward drag starting 20 px above the bottom edge must
		// bring the panel back.
		click(R.id.diary_jiantou);
		settle();
		long t = SystemClock.uptimeMillis();
		float x = screen.getWidth() / 2f, y = screen.getHeight() - 20;
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Ten moves of 30 px at 16 ms steps make a steady 300 px drag. The up event lands 16 ms
		// after the last move, at the same point.
		for (int i = 1; i <= 10; i++) {
			screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x, y - 30 * i, 0));
		}
		screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 176, MotionEvent.ACTION_UP, x, y - 300, 0));
		settle();
		assertTrue(panel.getGlobalVisibleRect(new Rect()));
	}

	@Test
	public void futureDaysCannotBeMarked() {
		open();
		select(day(2));
		View yes = main.findViewById(R.id.add_diary_period_state_on_radiobtn);
		// The future day's Yes is dimmed to 0.3 alpha. tap is used rather than click because
		// performClick calls the listener even on a view that isn't clickable.
		assertEquals(0.3f, yes.getAlpha(), 0.01f);
		tap(yes);
		assertEquals(0, db.selectZPERIODINFO(main).size());
	}

	@Test
	public void rowsAreStoredAtOnceAndShownAgain() {
		open();
		GregorianCalendar d = day(-1);
		select(d);
		click(R.id.add_diary_flow_layout);
		click(R.id.add_diary_flow_checkbox2);
		click(R.id.add_diary_color_checkbox3);
		click(R.id.add_diary_mucus_layout);
		click(R.id.add_diary_mucus_checkbox3);
		enter(R.id.add_diary_temp_layout, "98.6");
		enter(R.id.add_diary_weight_layout, "132.0");
		click(R.id.add_diary_had_fun_layout);
		click(R.id.add_diary_take_pills_layout);
		click(R.id.add_diary_symptom_layout);
		Dialog symptoms = ShadowDialog.getLatestDialog();
		ListView list = (ListView) symptoms.findViewById(R.id.add_diary_symptom_listview);
		// Row 1 is Cramps (seeded order); its third box is the strongest level.
		View cramps = list.getAdapter().getView(1, null, list);
		cramps.findViewById(R.id.symptom_chebox3).performClick();
		symptoms.findViewById(R.id.symptom_save_txtview).performClick();
		idle();

		// There is no separate save step: the row is read straight after the last click, so each
		// control must store its value when clicked.
		ZPERIODSTATE row = stateRows(d).get(0);
		assertEquals("2", row.getZBLOOD());
		assertEquals(3, (int) row.getZCOLOR());
		assertEquals("Sticky", row.getZMUCUS());
		assertEquals("98.6", row.getZTEMPERATURE());
		assertEquals("132.0", row.getZWEIGHT());
		assertEquals(1, (int) row.getZHADFUN());
		assertEquals(1, (int) row.getZTAKEPILLS());
		assertEquals("3", row.getZCRAMPS());

		// Day −2 has no row, so the panel shows "..." there. Reselecting d must then reload every
		// control from the stored row.
		select(day(-2));
		assertEquals("...", text(R.id.diary_temp_text));
		select(d);
		assertEquals("98.6 \u00B0F", text(R.id.diary_temp_text));
		assertEquals("132.0 lbs", text(R.id.diary_weight_text));
		assertEquals("Cramps", text(R.id.add_diary_symptoms_txt));
		// Backgrounds are compared by the resource id each drawable was loaded from, read through
		// its shadow.
		assertEquals(R.drawable.flow_three_sel, background(R.id.add_diary_flow_checkbox2));
		assertEquals(R.drawable.color_three_sel, background(R.id.add_diary_color_checkbox3));
		assertEquals(R.drawable.watery_three_sel, background(R.id.add_diary_mucus_checkbox3));
		assertEquals(R.drawable.hadfun_sel, image(R.id.add_diary_had_fun_img));
		assertEquals(R.drawable.takepill_sel, image(R.id.add_diary_take_pills_img));

		// Unticking the stored symptom stores it as none and empties the summary.
		click(R.id.add_diary_symptom_layout);
		symptoms = ShadowDialog.getLatestDialog();
		list = (ListView) symptoms.findViewById(R.id.add_diary_symptom_listview);
		list.getAdapter().getView(1, null, list).findViewById(R.id.symptom_chebox3).performClick();
		symptoms.findViewById(R.id.symptom_save_txtview).performClick();
		idle();
		assertEquals("0", stateRows(d).get(0).getZCRAMPS());
		assertEquals("", text(R.id.add_diary_symptoms_txt));
	}

	@Test
	public void aDayWithAColourButNoFlowOpensOnThePanel() {
		GregorianCalendar d = day(-1);
		// Seeds a row with colour 3 and an empty flow value. In insertZPERIODSTATE's positional
		// order, colour is second, save time eleventh and flow sixteenth.
		db.insertZPERIODSTATE(0, 3, 0, 0, 0, 0, 0, 0, 0, 0, d.getTimeInMillis(), "", "0", "0", "0", "", "0", "0",
				"0", "0", "", "0", "", "", "0", "0", "", "0", "0", "");
		open();
		select(d);
		assertEquals(R.drawable.color_three_sel, background(R.id.add_diary_color_checkbox3));
	}

	@Test
	public void storedDryMucusSurvivesSavingAndClearsOnItsNextTap() {
		open();
		GregorianCalendar d = day(0);
		select(d);
		// Choosing Dry, leaving the day and coming back makes the panel load the mucus value from
		// the stored row. The had-fun click then saves that row again and must keep Dry, while a
		// second tap on Dry clears it to an empty string.
		click(R.id.add_diary_mucus_layout);
		click(R.id.add_diary_mucus_checkbox1);
		select(day(-1));
		select(d);
		click(R.id.add_diary_had_fun_layout);
		assertEquals("Dry", stateRows(d).get(0).getZMUCUS());
		click(R.id.add_diary_mucus_checkbox1);
		assertEquals("", stateRows(d).get(0).getZMUCUS());
	}

	@Test
	public void celsiusAndKgAreStoredAsFahrenheitAndLbs() {
		// These two settings switch the display to Celsius and kilograms, as the shown texts
		// confirm, while storage stays in Fahrenheit and pounds. For example, 37.0 × 9 / 5 + 32
		// gives 98.6.
		db.updateSettingZTEMPERTURE(1, 1);
		db.updateSettingZUNIT("kg", 1);
		open();
		GregorianCalendar d = day(-1);
		select(d);
		enter(R.id.add_diary_temp_layout, "37.0");
		enter(R.id.add_diary_weight_layout, "60.0");
		ZPERIODSTATE row = stateRows(d).get(0);
		assertEquals("98.6", row.getZTEMPERATURE());
		assertEquals("132.2", row.getZWEIGHT());
		assertEquals("37.0 \u00B0C", text(R.id.diary_temp_text));
		assertEquals("60.0 kg", text(R.id.diary_weight_text));
	}

	@Test
	public void aLocaleWithADecimalCommaStillSavesTemperatureAndWeight() {
		Locale locale = Locale.getDefault();
		// German formats decimals with a comma, yet the stored strings must still use a dot. The
		// old default is restored in finally so that later tests in the same JVM keep it.
		Locale.setDefault(Locale.GERMANY);
		try {
			open();
			GregorianCalendar d = day(-1);
			select(d);
			enter(R.id.add_diary_temp_layout, "98.6");
			enter(R.id.add_diary_weight_layout, "132.0");
			assertEquals("98.6", stateRows(d).get(0).getZTEMPERATURE());
			assertEquals("132.0", stateRows(d).get(0).getZWEIGHT());
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void deleteAfterConfirmationRemovesTheRecord() {
		open();
		GregorianCalendar d = day(-1);
		select(d);
		click(R.id.add_diary_had_fun_layout);
		assertEquals(1, stateRows(d).size());
		click(R.id.diary_del);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// The row stays until the dialog's positive button is pressed, and the dialog must close
		// afterwards.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, stateRows(d).size());
		assertFalse(confirm.isShowing());
	}

	private void open() {
		// setup takes the activity through create, start and resume and makes it visible; idling
		// then runs what it posted.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the panel's and the page's scrolling run to their end and draws the screen. */
	private void settle() {
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		View screen = main.getWindow().getDecorView();
		// Drawing calls each view's computeScroll, so scroller-driven movement advances only when
		// the screen is drawn. The bitmap is sized to the decor view.
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		screen.draw(canvas);
		screen.draw(canvas);
	}

	/** Swipes to the day's month and taps the day in the grid. */
	private void select(GregorianCalendar d) {
		GregorianCalendar now = new GregorianCalendar();
		// Example: in January, a December day of last year gives 6000 + (−1) × 12 + 11 − 0 = 5999,
		// the page just before the current month's.
		int page = 6000 + (d.get(GregorianCalendar.YEAR) - now.get(GregorianCalendar.YEAR)) * 12
				+ d.get(GregorianCalendar.MONTH) - now.get(GregorianCalendar.MONTH);
		((ViewPager) main.findViewById(R.id.calendar_viewpager)).setCurrentItem(page);
		idle();
		// The page's fragment is looked up by position in registeredFragments, which needs the
		// pager to have made that page during the idle above.
		View grid = MonthSubFragment.registeredFragments.get(page).getView();
		String number = String.valueOf(d.get(GregorianCalendar.DAY_OF_MONTH));
		ArrayList<View> found = new ArrayList<View>();
		// findViewsWithText matches text that contains the number, ignoring case, so "1" also
		// finds "10" or "21". The loop keeps only a day_txt whose text equals the number exactly
		// and whose alpha is 1, which skips faded cells.
		grid.findViewsWithText(found, number, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v.getId() == R.id.day_txt && ((TextView) v).getText().toString().equals(number)
					&& v.getAlpha() == 1f) {
				((View) v.getParent()).performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("day not in grid: " + number);
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		idle();
	}

	/** A finger tap, which only reaches a clickable view. */
	private void tap(View v) {
		long t = SystemClock.uptimeMillis();
		// The touches land at (1, 1) in the view's own coordinates. A view that isn't clickable
		// ignores them, unlike with performClick.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
	}

	/** Opens a row's number dialog, types the value and saves. */
	private void enter(int row, String value) {
		click(row);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.add_diary_temp_weight_edit)).setText(value);
		dialog.findViewById(R.id.add_diary_temp_weight_save).performClick();
		idle();
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private int background(int id) {
		return shadowOf(main.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private int image(int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private ArrayList<ZPERIODSTATE> stateRows(GregorianCalendar d) {
		// Reads rows saved from d's instant to that same instant, which means rows stored with
		// exactly that time.
		return db.selectZPERIODSTATEBYTIME(main, d.getTimeInMillis(), d.getTimeInMillis());
	}

	private void assertPeriod(GregorianCalendar start, int days) {
		ArrayList<ZPERIODINFO> periods = db.selectZPERIODINFO(main);
		assertEquals(1, periods.size());
		assertEquals(start.getTimeInMillis(), periods.get(0).getZSTARTIME());
		assertEquals(days, periods.get(0).getZDURTIME());
		// Both ends of the period count, so the end is start plus days − 1. For example, a 7-day
		// period from day −20 ends on day −14.
		GregorianCalendar end = (GregorianCalendar) start.clone();
		end.add(GregorianCalendar.DAY_OF_MONTH, days - 1);
		assertEquals(end.getTimeInMillis(), periods.get(0).getZENDTIME());
	}
}
