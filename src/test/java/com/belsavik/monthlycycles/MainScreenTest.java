/*
 * Drives the main screen through Robolectric and checks it: the header text and background, the
 * month pager, day taps, the drawer menu and the Back key. Most tests call main, which runs
 * DefaultActivity, writes one period row and the pregnancy setting, then builds MainActivity.
 * After each action the tests call idle before asserting. Page 6000 of the calendar pager is the
 * current month, and each page either side is one month away.
 */
package com.belsavik.monthlycycles;

import static com.belsavik.monthlycycles.StartTest.background;
import static com.belsavik.monthlycycles.StartTest.cell;
import static com.belsavik.monthlycycles.StartTest.day;
import static com.belsavik.monthlycycles.StartTest.idle;
import static com.belsavik.monthlycycles.StartTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.activity.DefaultActivity;
import com.belsavik.monthlycycles.activity.MainActivity;
import com.belsavik.monthlycycles.activity.PreferenceSettingActivity;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.fragment.ChartFragment;
import com.belsavik.monthlycycles.fragment.DiaryFragment;
import com.belsavik.monthlycycles.fragment.MainFragment;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.GregorianCalendar;
import java.util.TimeZone;

/** The main screen: header, month calendar, drawer and Back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	@Before
	public void reset() {
		// Uses StartTest's reset before every test, so these tests begin from the same state as
		// StartTest's.
		new StartTest().reset();
	}

	/** A set-up app with one period that started start days from today, then the main screen. */
	private static MainActivity main(int start, int length) {
		return main(start, length, 0);
	}

	private static MainActivity main(int start, int length, int pregnancy) {
		// The period row and the pregnancy setting are written before MainActivity is built. The
		// header assertions rely on that order.
		Robolectric.buildActivity(DefaultActivity.class).setup();
		next();
		MyDataBaseUtil db = new MyDataBaseUtil(RuntimeEnvironment.getApplication());
		// The end date is start + length - 1, so the period covers length days counted
		// inclusively: start -2 with length 5 runs from two days ago to two days ahead.
		db.insertZPERIODINFO(4, 1, length, day(start).getTimeInMillis(), day(start + length - 1).getTimeInMillis(), null);
		db.updateZSETTING_ZISOPENPREN(pregnancy, 1);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	private static String text(MainActivity main, int parent, int id) {
		// The parent is looked up first because the same ids, such as dayLeft_Txt, appear in both
		// content_frame and left_drawer.
		return ((TextView) main.findViewById(parent).findViewById(id)).getText().toString();
	}

	private static String title(MainActivity main) {
		return text(main, R.id.content_frame, R.id.calendar_text);
	}

	private static String monthTitle(int offset) {
		GregorianCalendar gc = new GregorianCalendar();
		// The day of the month may be clamped (January 31 plus one month gives the end of
		// February), but the year and month are still right.
		gc.add(GregorianCalendar.MONTH, offset);
		// GregorianCalendar months are 0-based, so 1 is added to get the month number.
		return MonthUtils.getFormatYearMonth(gc.get(GregorianCalendar.YEAR), gc.get(GregorianCalendar.MONTH) + 1);
	}

	@Test
	public void headerCountsDaysToTheNextPeriod() {
		MainActivity main = main(-20, 5);
		// Twenty days into the seeded 28-day cycle leaves 28 - 20 = 8 days.
		assertEquals("Next period\nin 8 days", text(main, R.id.content_frame, R.id.dayLeft_Txt));
		assertEquals("Next period\nin 8 days", text(main, R.id.left_drawer, R.id.dayLeft_Txt));
		assertEquals(R.drawable.beijing_zhengchang, background(main.findViewById(R.id.content_frame).findViewById(R.id.top_layout)));
	}

	@Test
	public void headerShowsPregnancyWeeksInPregnancyMode() {
		MainActivity main = main(-20, 5, 1);
		// Three weeks is 21 days, and 21 + 259 = 280.
		assertEquals("3 week 0 days\n259 days to bady", text(main, R.id.content_frame, R.id.dayLeft_Txt));
		assertEquals(R.drawable.beijing_huaiyun, background(main.findViewById(R.id.content_frame).findViewById(R.id.top_layout)));
	}

	@Test
	public void headerCountsPeriodDaysInPink() {
		// The period started two days ago, so today is its third day: days -2, -1 and 0.
		MainActivity main = main(-2, 5);
		assertEquals("Period day 3", text(main, R.id.content_frame, R.id.dayLeft_Txt));
		assertEquals("Period day 3", text(main, R.id.left_drawer, R.id.dayLeft_Txt));
		assertEquals(R.drawable.beijing_mc, background(main.findViewById(R.id.content_frame).findViewById(R.id.top_layout)));
		assertEquals(R.drawable.beijing_mc, background(main.findViewById(R.id.left_drawer).findViewById(R.id.top_layout)));
		String today = text(main, R.id.content_frame, R.id.week_Txt);
		assertEquals(today, text(main, R.id.left_drawer, R.id.week_Txt));
		assertTrue(today, today.endsWith("  " + day(0).get(GregorianCalendar.DAY_OF_MONTH)));
	}

	@Test
	public void headerWithoutPeriodsCountsNothingWestOfUtc() {
		TimeZone zone = TimeZone.getDefault();
		// The JVM default zone is global, so the finally block restores it and later tests are not
		// run in New York time.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			// No period row is written here, so the header is computed with no period history.
			Robolectric.buildActivity(DefaultActivity.class).setup();
			next();
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			idle();
			assertEquals("Next period\nin 0 day", text(main, R.id.content_frame, R.id.dayLeft_Txt));
			assertEquals("Next period\nin 0 day", text(main, R.id.left_drawer, R.id.dayLeft_Txt));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void swipeChangesMonthAndCurrentButtonComesBackToToday() {
		MainActivity main = main(-2, 5);
		ViewPager pager = (ViewPager) main.findViewById(R.id.calendar_viewpager);
		assertEquals(monthTitle(0), title(main));
		pager.setCurrentItem(6001);
		idle();
		assertEquals(monthTitle(1), title(main));
		pager.setCurrentItem(6000);
		// Going back through 6000 makes each change a single-page step instead of a two-page jump.
		pager.setCurrentItem(5999);
		idle();
		assertEquals(monthTitle(-1), title(main));

		main.findViewById(R.id.calendar_current).performClick();
		idle();
		assertEquals(6000, pager.getCurrentItem());
		assertEquals(monthTitle(0), title(main));
		assertTrue(MonthUtils.GcEquals(day(0), MyApplication.dayInfo.getDayOfMonthGC()));
		assertEquals(R.drawable.today_xuanzhong, background(cell(day(0))));
	}

	@Test
	public void tappingADaySelectsIt() {
		MainActivity main = main(-2, 5);
		GregorianCalendar tapped = day(0);
		// Day 10 is used unless today is the 10th, in which case day 11 is used. The tapped day is
		// therefore always in this month but never today.
		tapped.set(GregorianCalendar.DAY_OF_MONTH, tapped.get(GregorianCalendar.DAY_OF_MONTH) == 10 ? 11 : 10);
		((View) cell(tapped).findViewById(R.id.day_txt).getParent()).performClick();
		idle();
		assertTrue(MonthUtils.GcEquals(tapped, MyApplication.dayInfo.getDayOfMonthGC()));
		assertEquals(R.drawable.today_xuanzhong, background(cell(tapped)));
		// A background of 0 means today's cell lost its selected drawable once another day was
		// chosen.
		assertEquals(0, background(cell(day(0))));
		// Tapping the selected day again opens the day panel page.
		((View) cell(tapped).findViewById(R.id.day_txt).getParent()).performClick();
		idle();
		assertEquals(1, MyApplication.page);
		assertEquals(View.VISIBLE, main.findViewById(R.id.diary_jiantou).getVisibility());
	}

	private static GregorianCalendar firstOfMonth(int offset) {
		GregorianCalendar first = day(0);
		// The day is set to 1 before months are added, so the result is always the first of the
		// target month, whatever today's date is.
		first.set(GregorianCalendar.DAY_OF_MONTH, 1);
		first.add(GregorianCalendar.MONTH, offset);
		return first;
	}

	@Test
	public void tappingADayOfTheMonthBeforeTurnsThePage() {
		MainActivity main = main(-2, 5);
		ViewPager pager = (ViewPager) main.findViewById(R.id.calendar_viewpager);
		// A month that does not start on a Sunday shows the last days of the month before.
		int offset = 0;
		// The grid starts on Sunday. A month whose first day is a Sunday shows no days of the
		// month before, so the pager moves forward until it finds a month that does.
		while (firstOfMonth(offset).get(GregorianCalendar.DAY_OF_WEEK) == GregorianCalendar.SUNDAY) {
			pager.setCurrentItem(6000 + ++offset);
			idle();
		}
		GregorianCalendar before = firstOfMonth(offset);
		// One day before the first is the last day of the previous month, shown at the start of
		// this month's grid.
		before.add(GregorianCalendar.DAY_OF_MONTH, -1);
		((View) cell(offset, before).findViewById(R.id.day_txt).getParent()).performClick();
		idle();
		// Tapping that trailing day moves the pager back one page, to the previous month.
		assertEquals(6000 + offset - 1, pager.getCurrentItem());
		assertEquals(monthTitle(offset - 1), title(main));
		assertTrue(MonthUtils.GcEquals(before, MyApplication.dayInfo.getDayOfMonthGC()));
		assertEquals(R.drawable.today_xuanzhong, background(cell(offset - 1, before)));
	}

	private static Fragment shown(MainActivity main) {
		// Returns the first fragment that is not hidden, or null if there are none or all are
		// hidden. The drawer tests expect exactly one to be visible.
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (!f.isHidden()) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void drawerOpensMainDiaryChartsAndSettings() {
		MainActivity main = main(-2, 5);
		ListView menu = (ListView) main.findViewById(R.id.left_drawer_list);
		// Main (0) is opened after Diary (1) and Charts (2) so the switch back to MainFragment is
		// tested. Position 3 opens an activity instead of a fragment, and that is checked after
		// the loop.
		for (int position : new int[] { 1, 2, 0, 3 }) {
			menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
			idle();
			if (position == 1) {
				assertEquals(DiaryFragment.class, shown(main).getClass());
			} else if (position == 2) {
				assertEquals(ChartFragment.class, shown(main).getClass());
			} else if (position == 0) {
				assertEquals(MainFragment.class, shown(main).getClass());
			}
		}
		assertEquals(PreferenceSettingActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void backTwiceLeaves() {
		MainActivity main = main(-2, 5);
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("press again to exit!", ShadowToast.getTextOfLatestToast());
		// The first Back only shows the toast. The second Back, sent while that state holds,
		// launches the home screen and finishes the activity.
		assertEquals(false, main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent home = next();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(main.isFinishing());
	}
}
