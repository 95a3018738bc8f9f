/*
 * Robolectric tests cover the diary screens. These are the DiaryFragment list of recorded days,
 * the changeDiaryActivity editor that a list row opens, the AddNoteActivity note screen with its
 * mood and event pickers, and the note path from MainActivity's day panel. Each test seeds rows
 * through MyDataBaseUtil, builds a screen and drives it with clicks on views and dialogs. It then
 * reads the stored ZPERIODSTATE or ZPERIODINFO back by save time. Days are addressed by the
 * local-midnight millis that day returns, and the list is expected to pass that same value to the
 * editor as startTime.
 */
package com.belsavik.monthlycycles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.activity.AddNoteActivity;
import com.belsavik.monthlycycles.activity.DefaultActivity;
import com.belsavik.monthlycycles.activity.MainActivity;
import com.belsavik.monthlycycles.activity.changeDiaryActivity;
import com.belsavik.monthlycycles.database.MyDataBase;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZMOODS;
import com.belsavik.monthlycycles.database.ZPERIODINFO;
import com.belsavik.monthlycycles.database.ZPERIODSTATE;
import com.belsavik.monthlycycles.entity.AddDiaryVo;
import com.belsavik.monthlycycles.fragment.DiaryFragment;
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

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DiaryTest {
	/**
	 * The application context, used for the database helper and for the Intents the tests build.
	 */
	private Context ctx;
	private MyDataBaseUtil db;
	/**
	 * Set only by diaryPage. The tapped-day test reads from it the editor Intent that the list
	 * starts.
	 */
	private FragmentActivity host;

	@Before
	public void seed() {
		// The app keeps its database helper and some screen state in statics; each test has a fresh app.
		MyDataBase.mInstance = null;
		ReflectionHelpers.setStaticField(MyDataBaseUtil.class, "myDatabase", null);
		// sympValue is a static collection on the editor class; if left filled, it would carry
		// symptoms into the next test's editor.
		changeDiaryActivity.sympValue.clear();
		// The list's static handle is cleared so that a test reaches only the fragment its own
		// diaryPage made.
		DiaryFragment.diaryFragment = null;
		Robolectric.buildActivity(DefaultActivity.class).setup();
		ctx = RuntimeEnvironment.getApplication();
		db = new MyDataBaseUtil(ctx);
	}

	@Test
	public void diaryListsDaysByMonthNewestFirstWithMarksAndEmptyHint() {
		View page = diaryPage().getView();
		assertEquals(View.VISIBLE, page.findViewById(R.id.diary_nodata_ts).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.diary_listView).getVisibility());

		GregorianCalendar old = new GregorianCalendar();
		old.add(Calendar.YEAR, -1);
		// One row from a year ago and one from today. The list groups them under separate months,
		// newest first.
		state(midnight(old), "2", 0, 0, "", "", "");
		state(day(0), "1", 3, 1, "hello", "", "");
		// The fragment is reached through its static handle and reloaded, because the rows were
		// inserted directly into the database.
		DiaryFragment.diaryFragment.RefushListView();
		idle();
		ExpandableListView list = page.findViewById(R.id.diary_listView);
		assertEquals(View.GONE, page.findViewById(R.id.diary_nodata_ts).getVisibility());
		String[] months = new DateFormatSymbols(Locale.US).getMonths();
		// Children run header, day, header, day. The current month's header has only the month
		// name, while last year's adds a space and the year.
		assertEquals(months[new GregorianCalendar().get(Calendar.MONTH)], text(list.getChildAt(0), R.id.group_textView1));
		assertEquals(months[old.get(Calendar.MONTH)] + " " + old.get(Calendar.YEAR), text(list.getChildAt(2), R.id.group_textView1));
		View today = list.getChildAt(1), lastYear = list.getChildAt(3);
		// The day number is zero-padded to two digits, so the 5th shows "05".
		assertEquals(String.format("%02d", new GregorianCalendar().get(Calendar.DAY_OF_MONTH)), text(today, R.id.diary_day));
		for (int mark : new int[] { R.id.flow_color_layout, R.id.hadfun, R.id.note }) {
			assertEquals(View.VISIBLE, today.findViewById(mark).getVisibility());
		}
		// Last year's row was seeded with had-fun 0 and an empty note, so both marks stay hidden.
		assertEquals(View.GONE, lastYear.findViewById(R.id.hadfun).getVisibility());
		assertEquals(View.GONE, lastYear.findViewById(R.id.note).getVisibility());
	}

	@Test
	public void tappedDayOpensEditorAndSavesChangesInSetUnits() {
		long d = day(-3);
		// The day is stored as 97.5 °F and 132.3 lbs. After the unit settings change, the editor
		// shows (97.5 − 32) × 5 / 9 = 36.39, rounded to 36.4 °C, and 60.0 kg.
		state(d, "1", 2, 0, "", "97.5", "132.3");
		db.updateSettingZTEMPERTURE(1, 1);
		db.updateSettingZUNIT("kg", 1);
		View page = diaryPage().getView();
		ExpandableListView list = page.findViewById(R.id.diary_listView);
		// Child 1 is the only day under the first header, and its click starts the editor through
		// host.
		list.getChildAt(1).performClick();
		Intent open = shadowOf(host).getNextStartedActivity();
		assertEquals(d, open.getLongExtra("startTime", 0));
		changeDiaryActivity a = Robolectric.buildActivity(changeDiaryActivity.class, open).setup().get();
		idle();
		assertEquals("36.4 \u00B0C", text(a, R.id.diary_temp_text));
		assertEquals("60.0 kg", text(a, R.id.diary_weight_text));

		click(a, R.id.flow_layout);
		// Opening the flow row also reveals the colour row.
		assertEquals(View.VISIBLE, a.findViewById(R.id.bloodcolor_layout).getVisibility());
		click(a, R.id.add_diary_flow_checkbox3);
		click(a, R.id.add_diary_color_checkbox5);
		click(a, R.id.mucus_layout);
		click(a, R.id.add_diary_mucus_checkbox2);
		click(a, R.id.temp_layout);
		enterInDialog("37.0");
		click(a, R.id.weight_layout);
		enterInDialog("65.0");
		click(a, R.id.add_diary_had_fun_layout);
		click(a, R.id.add_diary_take_pills_layout);
		tickCrampsLevel2AndSave(a);
		assertEquals("Cramps", text(a, R.id.symptoms_txt));
		// Nothing is written until diary_save. It stores 37.0 °C as 98.6 °F and 65.0 kg as 143.2
		// lbs, then finishes the editor.
		click(a, R.id.diary_save);
		idle();

		ZPERIODSTATE s = row(d);
		assertEquals("3", s.getZBLOOD());
		assertEquals(5, s.getZCOLOR());
		assertEquals("Watery", s.getZMUCUS());
		assertEquals("98.6", s.getZTEMPERATURE());
		assertEquals("143.2", s.getZWEIGHT());
		assertEquals(1, s.getZHADFUN());
		assertEquals(1, s.getZTAKEPILLS());
		assertEquals("2", s.getZCRAMPS());
		assertTrue(a.isFinishing());
		// The list row that is still attached shows the had-fun mark once the save is done.
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.hadfun).getVisibility());
	}

	@Test
	public void editorStoresAnUntickedSymptomAsNone() {
		long d = day(-2);
		changeDiaryActivity a = editor(d);
		tickCrampsLevel2AndSave(a);
		// The second tick on the same box unticks it, so the summary empties and the saved value
		// falls back to "0".
		tickCrampsLevel2AndSave(a);
		assertEquals("", text(a, R.id.symptoms_txt));
		click(a, R.id.diary_save);
		assertEquals("0", row(d).getZCRAMPS());
	}

	@Test
	public void noteFromEditorSavesNoteMoodAndEventsAndShowsThemBack() {
		long d = day(-2);
		changeDiaryActivity a = editor(d);
		click(a, R.id.note_layout);
		// The editor opens the note screen for a result, and that same Intent is used here to
		// build the note screen.
		Intent note = shadowOf(a).getNextStartedActivityForResult().intent;
		AddNoteActivity n = noteScreen(note);
		((EditText) n.findViewById(R.id.diary_note_edittxt)).setText("slept badly");
		pickMood(n, "Happy", R.id.mood_save_txtview);
		// Event rows 1 and 8 are Bath and Drink in the seeded order, and each picked event adds
		// one child to the event layout.
		pickEvents(n, R.id.event_save_txtview, 1, 8);
		assertEquals(2, ((LinearLayout) n.findViewById(R.id.diary_event_layout)).getChildCount());
		click(n, R.id.add_diary_note_save);

		ZPERIODSTATE s = row(d);
		assertEquals("slept badly", s.getZNOTES());
		// Each mood name is stored after a ";" and each event name after a ",", in the order they
		// were picked.
		assertEquals(";Happy", s.getZMOOD());
		assertEquals(",Bath,Drink", s.getZEVENT());
		// The note screen finishes with result code 11. Passing that result back to the editor
		// makes it show a note icon.
		assertEquals(11, shadowOf(n).getResultCode());
		shadowOf(a).receiveResult(note, 11, shadowOf(n).getResultIntent());
		idle();
		assertTrue(a.findViewById(R.id.diary_note_img1).getBackground() != null);

		click(a, R.id.note_layout);
		// Opening the note screen a second time loads the saved note and both events back.
		AddNoteActivity again = noteScreen(shadowOf(a).getNextStartedActivityForResult().intent);
		assertEquals("slept badly", text(again, R.id.diary_note_edittxt));
		assertEquals(2, ((LinearLayout) again.findViewById(R.id.diary_event_layout)).getChildCount());
	}

	@Test
	public void pickingAnotherMoodReplacesTheStoredOneWhenAMoodBeforeItIsHidden() {
		long d = day(-2);
		state(d, "0", 0, 0, "", "", "");
		ZMOODS angry = db.selectZMOODS(ctx).get(0);
		// Hiding the first mood moves every later mood one place in the picker grid, which is why
		// pickMood finds moods by name rather than by position.
		db.updateZMOODSRemark(angry.getZ_PK(), "unshow");
		AddDiaryVo vo = new AddDiaryVo();
		vo.setMoods(";Happy");
		vo.setSaveTime(d);
		vo.setMain(false);
		// The note screen is started directly with an AddDiaryVo under the "diary" extra, filled
		// the way the editor fills it.
		AddNoteActivity n = noteScreen(new Intent(ctx, AddNoteActivity.class).putExtra("diary", filled(vo)));
		pickMood(n, "Sad", R.id.mood_save_txtview);
		click(n, R.id.add_diary_note_save);
		// The stored Happy is replaced by Sad, not kept alongside it.
		assertEquals(";Sad", row(d).getZMOOD());
	}

	@Test
	public void onlyDoneTakesThePickersTicks() {
		long d = day(-2);
		state(d, "0", 0, 0, "", "", "");
		AddDiaryVo vo = new AddDiaryVo();
		vo.setMoods(";Tired");
		vo.setEvents(",Heavy Work");
		vo.setSaveTime(d);
		vo.setMain(false);
		AddNoteActivity n = noteScreen(new Intent(ctx, AddNoteActivity.class).putExtra("diary", filled(vo)));
		// Ticks followed by a clear button are dropped, so the saved mood and event stay as
		// seeded.
		pickMood(n, "Sad", R.id.mood_clear_txtview);
		pickEvents(n, R.id.event_clear_txtview, 11);
		click(n, R.id.add_diary_note_save);
		assertEquals(";Tired", row(d).getZMOOD());
		assertEquals(",Heavy Work", row(d).getZEVENT());
		// The same screen then picks Happy with the save button, and a second note save replaces
		// the mood.
		pickMood(n, "Happy", R.id.mood_save_txtview);
		click(n, R.id.add_diary_note_save);
		assertEquals(";Happy", row(d).getZMOOD());
	}

	@Test
	public void noteFromMainScreenSavesForTheSelectedDayAndShowsOnThePanel() {
		MonthSubFragment.registeredFragments.clear();
		// These are the same static resets as in the day panel tests, so the main pager starts on
		// page 6000, the current month.
		MonthSubFragment.choosedPosition = 6000;
		MyApplication.dayInfo = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		long d = day(-1);
		select(main, d);
		click(main, R.id.add_diary_note_layout);
		// From the main screen the note screen is started without a result request, so
		// getNextStartedActivity returns its Intent.
		AddNoteActivity n = noteScreen(shadowOf(main).getNextStartedActivity());
		((EditText) n.findViewById(R.id.diary_note_edittxt)).setText("from main");
		pickMood(n, "Sad", R.id.mood_save_txtview);
		pickEvents(n, R.id.event_save_txtview, 1);
		click(n, R.id.add_diary_note_save);
		ZPERIODSTATE s = row(d);
		assertEquals("from main", s.getZNOTES());
		assertEquals(";Sad", s.getZMOOD());
		assertEquals(",Bath", s.getZEVENT());
		assertTrue(n.isFinishing());
		// Once a note exists for the selected day, the panel's note icon uses list_wright_yuan.
		assertEquals(R.drawable.list_wright_yuan,
				shadowOf(main.findViewById(R.id.diary_note_img1).getBackground()).getCreatedFromResId());
	}

	@Test
	public void deleteAfterConfirmRemovesTheDayAndThePeriodItStarts() {
		long first = day(-20);
		// A period from day −20 to day −16, which is five days counting both ends.
		db.insertZPERIODINFO(4, 1, 5, first, day(-16), null);
		changeDiaryActivity a = editor(first);
		click(a, R.id.change_diary_del);
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The confirmed delete removes both the day's row and the period that starts on it, then
		// closes the editor.
		assertNull(row(first));
		assertTrue(db.selectZPERIODINFO(ctx).isEmpty());
		assertTrue(a.isFinishing());
	}

	@Test
	public void periodButtonsEndExtendAndStartPeriods() {
		long start = day(-40);
		db.insertZPERIODINFO(4, 1, 5, start, day(-36), null);
		changeDiaryActivity a = editor(day(-38));
		// Day −38 lies inside the period −40..−36, so the label offers to end it. On makes −38 the
		// end, giving −40..−38, three days.
		assertEquals("Last day of period", text(a, R.id.period_day_txt));
		click(a, R.id.period_state_on_text);
		assertEquals(day(-38), period(0).getZENDTIME());
		assertEquals(3, period(0).getZDURTIME());

		a = editor(day(-33));
		// Day −33 is five days past the new end of −38. On extends the period to −40..−33, eight
		// days.
		assertEquals("Extend Period", text(a, R.id.period_day_txt));
		click(a, R.id.period_state_on_text);
		assertEquals(day(-33), period(0).getZENDTIME());
		assertEquals(8, period(0).getZDURTIME());
		assertTrue(row(day(-33)) != null);

		a = editor(day(-10));
		// Day −10 is far from the existing period, so On starts a new one lasting seven days, from
		// −10 to −4, which the test expects at index 1.
		assertEquals("First day of period", text(a, R.id.period_day_txt));
		click(a, R.id.period_state_on_text);
		assertEquals(day(-10), period(1).getZSTARTIME());
		assertEquals(day(-10 + 6), period(1).getZENDTIME());
		assertTrue(row(day(-10)) != null);
	}

	@Test
	public void firstDayOffRemovesThePeriodAndFutureDaysCannotBeMarked() {
		long start = day(-40);
		db.insertZPERIODINFO(4, 1, 5, start, day(-36), null);
		changeDiaryActivity future = editor(day(3));
		// The future day's On is not clickable, but performClick still calls its listener. The
		// unchanged count therefore shows that the listener itself ignores a future day.
		assertFalse(future.findViewById(R.id.period_state_on_text).isClickable());
		click(future, R.id.period_state_on_text);
		assertEquals(1, db.selectZPERIODINFO(ctx).size());

		changeDiaryActivity a = editor(start);
		assertEquals("First day of period", text(a, R.id.period_day_txt));
		// Off on a period's first day asks for confirmation, and the positive button removes the
		// whole period.
		click(a, R.id.period_state_off_text);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(db.selectZPERIODINFO(ctx).isEmpty());
	}

	// --- helpers ---

	private DiaryFragment diaryPage() {
		// A plain FragmentActivity hosts the list, and commitNow attaches the fragment at once so
		// its view exists when this returns.
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		DiaryFragment f = new DiaryFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		idle();
		return f;
	}

	/** Opens the editor as the diary list does, for a recorded day (a row is added if the day has none). */
	private changeDiaryActivity editor(long d) {
		// Every call inserts a blank row for d through state.
		state(d, "0", 0, 0, "", "", "");
		Intent i = new Intent(ctx, changeDiaryActivity.class).putExtra("startTime", d);
		changeDiaryActivity a = Robolectric.buildActivity(changeDiaryActivity.class, i).setup().get();
		idle();
		return a;
	}

	/** In the editor's symptom dialog, taps Cramps' second box (row 1, seeded order) and saves. */
	private void tickCrampsLevel2AndSave(changeDiaryActivity a) {
		click(a, R.id.symptom_layout);
		Dialog symp = ShadowDialog.getLatestDialog();
		ListView rows = symp.findViewById(R.id.add_diary_symptom_listview);
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.symptom_chebox2).performClick();
		symp.findViewById(R.id.symptom_save_txtview).performClick();
	}

	private AddNoteActivity noteScreen(Intent i) {
		AddNoteActivity n = Robolectric.buildActivity(AddNoteActivity.class, i).setup().get();
		idle();
		return n;
	}

	private void pickMood(AddNoteActivity n, String name, int button) {
		click(n, R.id.diary_mood_img);
		Dialog moods = ShadowDialog.getLatestDialog();
		GridView grid = moods.findViewById(R.id.add_mood_gridview);
		for (int i = 0; i < grid.getCount(); i++) {
			if (((ZMOODS) grid.getItemAtPosition(i)).getZMOODSNAME().equals(name)) {
				// Each child whose mood has the given name gets its image clicked. This relies on
				// the grid having laid out every mood as a child.
				grid.getChildAt(i).findViewById(R.id.mood_item_circleview).performClick();
				idle();
			}
		}
		// The button passed in decides the outcome: save keeps the ticks and clear drops them, as
		// onlyDoneTakesThePickersTicks checks.
		moods.findViewById(button).performClick();
	}

	private void pickEvents(AddNoteActivity n, int button, int... rows) {
		click(n, R.id.diary_event_img);
		Dialog events = ShadowDialog.getLatestDialog();
		GridView grid = events.findViewById(R.id.add_event_gridview);
		for (int row : rows) {
			// Rows are child positions in the seeded event order, for example 1 for Bath.
			grid.getChildAt(row).findViewById(R.id.event_item_checkbox).performClick();
		}
		events.findViewById(button).performClick();
	}

	/** Swipes the main calendar to the day's month and taps the day. */
	private void select(MainActivity main, long d) {
		GregorianCalendar gc = new GregorianCalendar(), now = new GregorianCalendar();
		gc.setTimeInMillis(d);
		// This is the same page arithmetic as in the day panel tests: 6000 is the current month,
		// and the month difference is added to it.
		int page = 6000 + (gc.get(Calendar.YEAR) - now.get(Calendar.YEAR)) * 12 + gc.get(Calendar.MONTH) - now.get(Calendar.MONTH);
		((ViewPager) main.findViewById(R.id.calendar_viewpager)).setCurrentItem(page);
		idle();
		String number = String.valueOf(gc.get(Calendar.DAY_OF_MONTH));
		ArrayList<View> found = new ArrayList<View>();
		MonthSubFragment.registeredFragments.get(page).getView().findViewsWithText(found, number, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			// Exact text and full opacity filter out the longer numbers and faded cells that
			// findViewsWithText also returns.
			if (v.getId() == R.id.day_txt && ((TextView) v).getText().toString().equals(number) && v.getAlpha() == 1f) {
				((View) v.getParent()).performClick();
				idle();
				return;
			}
		}
		throw new AssertionError("day not in grid: " + number);
	}

	private void enterInDialog(String value) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.add_diary_temp_weight_edit)).setText(value);
		d.findViewById(R.id.add_diary_temp_weight_save).performClick();
	}

	/** Every field as changeDiaryActivity fills it for a day with nothing recorded. */
	private static AddDiaryVo filled(AddDiaryVo vo) {
		vo.setBlood("0");
		vo.setColor(0);
		vo.setMucus("");
		vo.setHadFun(0);
		vo.setTakePills(0);
		for (String f : new String[] { "Ance", "Cramps", "Headaches", "Backaches", "Bloating", "Bodyaches", "Nausea",
				"Neckaches", "Tender", "PeriodPain", "Dizziness", "Cold" }) {
			// Each setter is called by name through reflection, with names such as Ance spelled as
			// they stand, and each is given "0".
			ReflectionHelpers.callInstanceMethod(vo, "set" + f, ReflectionHelpers.ClassParameter.from(String.class, "0"));
		}
		// Moods and events that a test set beforehand are kept, and only missing ones become
		// empty.
		if (vo.getMoods() == null) vo.setMoods("");
		if (vo.getEvents() == null) vo.setEvents("");
		vo.setNote("");
		return vo;
	}

	private void state(long t, String blood, int color, int hadFun, String note, String temp, String weight) {
		// In this positional order, colour is second, had-fun seventh, save time eleventh,
		// temperature twelfth, flow sixteenth, note twenty-seventh and weight last. Every other
		// field is 0 or empty.
		db.insertZPERIODSTATE(0, color, 0, 0, 0, 0, hadFun, 0, 0, 0, t, temp, "0", "0", "0", blood, "0", "0", "0", "0",
				"", "0", "", "", "0", "0", note, "0", "0", weight);
	}

	private ZPERIODSTATE row(long t) {
		// A linear scan over every stored row for the exact save time, returning null when no row
		// has it.
		for (ZPERIODSTATE s : db.selectZPERIODSTATE(ctx)) {
			if (s.getZSAVETIME() == t) return s;
		}
		return null;
	}

	private ZPERIODINFO period(int i) {
		ArrayList<ZPERIODINFO> list = db.selectZPERIODINFO(ctx);
		return list.get(i);
	}

	private static long day(int offset) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.add(Calendar.DAY_OF_MONTH, offset);
		// Example: at 15:30, day(0) is that date's 00:00 and day(−3) is 00:00 three days earlier,
		// which match the times the tests store and query.
		return midnight(gc);
	}

	private static long midnight(GregorianCalendar gc) {
		// The three-field constructor leaves hours, minutes, seconds and milliseconds at zero in
		// the default time zone.
		GregorianCalendar m = new GregorianCalendar(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH), gc.get(Calendar.DAY_OF_MONTH));
		return m.getTimeInMillis();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static void idle() {
		// Runs every task queued on the paused main looper, including work posted by clicks and
		// dialogs.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void diaryListShowsAColourRecordedWithoutFlow() {
		// The flow value is an empty string while the colour is 3.
		state(day(-1), "", 3, 0, "", "", "");
		ExpandableListView list = diaryPage().getView().findViewById(R.id.diary_listView);
		View row = list.getChildAt(1);
		assertEquals(View.VISIBLE, row.findViewById(R.id.flow_color_layout).getVisibility());
		// The colour mark shows even without a flow value, using the drawable for colour 3.
		assertEquals(R.drawable.list_color_three, shadowOf(row.findViewById(R.id.color).getBackground()).getCreatedFromResId());
		// The editor opens on the same row.
		assertTrue(((CheckBox) editor(day(-1)).findViewById(R.id.add_diary_color_checkbox3)).isChecked());
	}

	@Test
	public void pickerRowsReboundByAScrollShowTheirOwnMoodAndKeepTheTicks() throws Exception {
		// A small PNG in the cache directory gives the new Calm mood a picture file to load.
		File picture = new File(ctx.getCacheDir(), "calm.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		db.insertZMOODS(2, 1, "Calm", "show", picture.getPath());
		long d = day(-2);
		state(d, "0", 0, 0, "", "", "");
		AddDiaryVo vo = new AddDiaryVo();
		vo.setSaveTime(d);
		vo.setMain(false);
		AddNoteActivity n = noteScreen(new Intent(ctx, AddNoteActivity.class).putExtra("diary", filled(vo)));
		click(n, R.id.diary_mood_img);
		Dialog moods = ShadowDialog.getLatestDialog();
		GridView grid = moods.findViewById(R.id.add_mood_gridview);
		// Child 3 is Happy in the seeded order. Ticking it and then rebinding the same view
		// imitates the grid recycling the view during a scroll.
		grid.getChildAt(3).findViewById(R.id.mood_item_circleview).performClick();
		idle();
		// The ticked Happy row is rebound to Calm, which has a picture, then back to Happy.
		View calm = grid.getAdapter().getView(10, grid.getChildAt(3), grid);
		// Rebound to position 10, where the test expects Calm, the view must carry neither Happy's
		// tick nor a checkbox background.
		assertNull(calm.findViewById(R.id.mood_item_checkbox).getBackground());
		assertFalse(((CheckBox) calm.findViewById(R.id.mood_item_checkbox)).isChecked());
		View happy = grid.getAdapter().getView(3, calm, grid);
		// Rebound back to Happy, the circle image must not keep Calm's picture.
		assertNull(((ImageView) happy.findViewById(R.id.mood_item_circleview)).getDrawable());
		moods.findViewById(R.id.mood_save_txtview).performClick();

		click(n, R.id.diary_event_img);
		Dialog events = ShadowDialog.getLatestDialog();
		GridView eventGrid = events.findViewById(R.id.add_event_gridview);
		eventGrid.getChildAt(1).findViewById(R.id.event_item_checkbox).performClick();
		// The ticked Bath row is rebound to the next event.
		eventGrid.getAdapter().getView(2, eventGrid.getChildAt(1), eventGrid);
		events.findViewById(R.id.event_save_txtview).performClick();
		click(n, R.id.add_diary_note_save);
		// Both ticks survive the rebinding and are saved.
		assertEquals(";Happy", row(d).getZMOOD());
		assertEquals(",Bath", row(d).getZEVENT());
	}

	@Test
	public void noteSavesEachStoredMoodOnceAndAKgWeightInLbs() {
		long d = day(-2);
		state(d, "0", 0, 0, "", "", "");
		db.updateSettingZUNIT("kg", 1);
		AddDiaryVo vo = new AddDiaryVo();
		vo.setMoods(";Happy;Sad");
		vo.setWeight("60.0");
		vo.setSaveTime(d);
		vo.setMain(false);
		AddNoteActivity n = noteScreen(new Intent(ctx, AddNoteActivity.class).putExtra("diary", filled(vo)));
		click(n, R.id.add_diary_note_save);
		// The two stored moods are saved once each, and a weight of 60.0 entered under the kg
		// setting is stored as 132.2 lbs.
		assertEquals(";Happy;Sad", row(d).getZMOOD());
		assertEquals("132.2", row(d).getZWEIGHT());
	}

	@Test
	public void editorKeepsTemperatureAndWeightInACommaLocale() {
		Locale before = Locale.getDefault();
		// German uses a decimal comma, but the editor must still accept and show dotted values.
		// The old locale is restored in finally.
		Locale.setDefault(Locale.GERMANY);
		try {
			changeDiaryActivity a = editor(day(-2));
			click(a, R.id.temp_layout);
			enterInDialog("98.2");
			click(a, R.id.weight_layout);
			enterInDialog("131.5");
			assertEquals("98.2 \u00B0F", text(a, R.id.diary_temp_text));
			assertEquals("131.5 lbs", text(a, R.id.diary_weight_text));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	public void aDayInAnEarlierPeriodKeepsItsLabelWhenALaterPeriodFollows() {
		db.insertZPERIODINFO(4, 1, 5, day(-40), day(-36), null);
		db.insertZPERIODINFO(4, 1, 5, day(-10), day(-6), null);
		// Day −38 is in the first period, −40..−36, and a later period must not change its label.
		assertEquals("Last day of period", text(editor(day(-38)), R.id.period_day_txt));
	}
}
