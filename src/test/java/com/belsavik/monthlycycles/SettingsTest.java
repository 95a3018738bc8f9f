/*
 * Exercises the settings and passcode screens under Robolectric, checking both what each screen
 * stores in the one ZSETTING row (and the mood and symptom tables) and which intents, results and
 * toasts it produces. seed() gives every test a database filled by a first launch and empties the
 * started-intent queue, so next() later returns only what the test itself caused. Passcode screens
 * are driven through type(), which fills passedit11 and lets delayed work run; preference screens
 * are driven through clickPreference(), which clicks the list row holding a given Preference.
 * Screens that return a result are checked by their result code and then by feeding that code back
 * into the menu that started them.
 */
package com.belsavik.monthlycycles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.activity.AddMoodActivity;
import com.belsavik.monthlycycles.activity.ChangePassSettingActivity;
import com.belsavik.monthlycycles.activity.ClosePassSettingActivity;
import com.belsavik.monthlycycles.activity.DefaultActivity;
import com.belsavik.monthlycycles.activity.LoginActivity;
import com.belsavik.monthlycycles.activity.MainActivity;
import com.belsavik.monthlycycles.activity.PeriodFertilitySettingActivity;
import com.belsavik.monthlycycles.activity.PreferenceSettingActivity;
import com.belsavik.monthlycycles.activity.ResetPassSettingActivity;
import com.belsavik.monthlycycles.activity.SetPassSettingActivity;
import com.belsavik.monthlycycles.activity.SettingMoodActivity;
import com.belsavik.monthlycycles.activity.SymptomsAppearanceActivity;
import com.belsavik.monthlycycles.adapter.MoodsChoiceAdapter;
import com.belsavik.monthlycycles.database.MyDataBase;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZMOODS;
import com.belsavik.monthlycycles.database.ZRECORDDISPLAY;
import com.belsavik.monthlycycles.database.ZSETTING;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The toast text every passcode screen shows on a wrong or mismatched code; login, set and
	 * change tests all compare against it.
	 */
	private static final String REFUSED = "Passcode does not match, please try again!";
	/**
	 * A helper over the same database the screens use, for seeding values before a screen starts
	 * and reading what it stored afterwards.
	 */
	private MyDataBaseUtil db;

	@Before
	public void seed() {
		// The app keeps its database helper in statics; each test has a fresh app and database.
		MyDataBase.mInstance = null;
		// Set through reflection so the next lookup opens the database of this test's application
		// rather than one left from an earlier test.
		ReflectionHelpers.setStaticField(MyDataBaseUtil.class, "myDatabase", null);
		// The first launch fills the default rows; reading its started intent here keeps that
		// FirstInActivity start out of the test's own next() calls.
		next(Robolectric.buildActivity(DefaultActivity.class).setup().get());
		// Created after the seeding launch, so it reads the freshly seeded tables.
		db = new MyDataBaseUtil(RuntimeEnvironment.getApplication());
	}

	private ZSETTING setting() {
		// Re-queried on every call, so each assertion sees what the screen wrote most recently
		// rather than a cached row.
		return db.selectZSETTING(RuntimeEnvironment.getApplication()).get(0);
	}

	/**
	 * setText fires the screen's text listener; advancing the main looper 300 ms then runs any
	 * work the screen posted with a delay, so toasts, results and database writes are in place
	 * before the caller checks them.
	 */
	private static void type(Activity a, String code) {
		((EditText) a.findViewById(R.id.passedit11)).setText(code);
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/**
	 * Returns the oldest start not yet read, or null when the screen started nothing further.
	 */
	private static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Rows are matched by identity against the Preference object findPreference returns; a key
	 * with no row clicks nothing. performItemClick goes through the list's click handling, which
	 * is how PreferenceActivity dispatches a preference click.
	 */
	private static void clickPreference(PreferenceActivity a, String key) {
		ListView list = a.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) == a.findPreference(key)) {
				list.performItemClick(null, i, i);
			}
		}
		// Lets a dialog or start posted by the click appear before the caller looks for it.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void laterLaunchWithPasscodeGoesThroughLogin() {
		// With a passcode stored, a later launch routes through login instead of straight to
		// MainActivity.
		db.updateSettingPasscode(1, "1234", 1);
		Intent login = next(Robolectric.buildActivity(DefaultActivity.class).setup().get());
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		type(a, "9999");
		assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// The back key on the login screen is checked not to finish it, so it cannot be dismissed
		// without the code.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(a.isFinishing());
		// Only the right code leads on: it starts MainActivity and finishes the login screen.
		type(a, "1234");
		assertEquals(MainActivity.class.getName(), next(a).getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	public void comingBackToSettingsAsksOnceAndRightCodeJustFinishes() {
		db.updateSettingPasscode(1, "1234", 1);
		ActivityController<PeriodFertilitySettingActivity> guarded =
				Robolectric.buildActivity(PeriodFertilitySettingActivity.class).setup();
		// Walks the screen through leaving and coming back, the lifecycle path that makes it ask
		// for the passcode.
		guarded.pause().stop().restart().start().resume();
		Intent login = next(guarded.get());
		// The login intent must carry FLAG_FROM_BACKGROUND; the mask is nonzero only when that bit
		// is set.
		assertTrue((login.getFlags() & Intent.FLAG_FROM_BACKGROUND) != 0);
		// A second null read proves the return asked only once.
		assertNull(next(guarded.get()));
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		// Translucent, so finishing it only resumes the screen beneath, without its onRestart.
		TypedValue translucent = new TypedValue();
		// Resolves the login theme's windowIsTranslucent; a nonzero data value means the boolean
		// is true.
		a.getTheme().resolveAttribute(android.R.attr.windowIsTranslucent, translucent, true);
		assertTrue(translucent.data != 0);
		type(a, "1234");
		assertTrue(a.isFinishing());
		// The right code here starts nothing, since the guarded settings screen is still beneath.
		assertNull(next(a));
	}

	@Test
	public void periodFertilityValuesAreStoredAndShownAgain() {
		// setValue puts a value in the preference but does not call its change listener, so the
		// database values checked below are there only because the back key handling wrote them.
		PeriodFertilitySettingActivity a = Robolectric.buildActivity(PeriodFertilitySettingActivity.class).setup().get();
		((ListPreference) a.findPreference("default_cycle")).setValue("30 days");
		((ListPreference) a.findPreference("period_length")).setValue("5 days");
		((ListPreference) a.findPreference("default_ovulation")).setValue("12 days");
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// "30 days" is stored as the number 30, and likewise 5 and 12 for the other two.
		assertEquals(30, setting().getZSETCYCLE());
		assertEquals(5, setting().getZSETLENGTH());
		assertEquals(12, setting().getZSETPREGNANCY());
		assertEquals(PreferenceSettingActivity.class.getName(), next(a).getComponent().getClassName());
		// A new instance reads the stored cycle back into its preference.
		a = Robolectric.buildActivity(PeriodFertilitySettingActivity.class).setup().get();
		assertEquals("30 days", ((ListPreference) a.findPreference("default_cycle")).getValue());
	}

	@Test
	public void unitsAreStoredAndReadBack() {
		PreferenceSettingActivity a = Robolectric.buildActivity(PreferenceSettingActivity.class).setup().get();
		// Each unit dialog is answered with its second item (index 1), which stores "kg" for
		// weight and 1 for temperature.
		clickPreference(a, "weight_unit");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		clickPreference(a, "temperature_unit");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// Lets click handling posted by the dialogs finish before the row is read.
		ShadowLooper.idleMainLooper();
		assertEquals("kg", setting().getZUNIT());
		assertEquals(1, setting().getZTEMPERUNIT());
		a = Robolectric.buildActivity(PreferenceSettingActivity.class).setup().get();
		assertEquals("kg", a.findPreference("weight_unit").getSummary());
		// The stored temperature unit 1 is shown as the degree Celsius sign.
		assertEquals("\u2103", a.findPreference("temperature_unit").getSummary());
	}

	@Test
	public void pregnancyModeTurnsOn() {
		PreferenceSettingActivity a = Robolectric.buildActivity(PreferenceSettingActivity.class).setup().get();
		clickPreference(a, "pregnancy_mode");
		// The confirm dialog uses its own layout, so the yes view is clicked directly rather than
		// a dialog button.
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.yes_text).performClick();
		assertEquals(1, setting().getZISOPENPREN());
		// Back starts MainActivity anew (not single-top), so its header is built from the new setting.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent back = next(a);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		// The mask keeps only the two flags, so the check passes when CLEAR_TOP is set and
		// SINGLE_TOP is not; for example CLEAR_TOP with NEW_TASK passes, while CLEAR_TOP with
		// SINGLE_TOP gives both bits and fails.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags()
				& (Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
	}

	@Test
	public void settingsEntryOpensItsScreen() {
		PreferenceSettingActivity a = Robolectric.buildActivity(PreferenceSettingActivity.class).setup().get();
		clickPreference(a, "symptom_appearance");
		assertEquals(SymptomsAppearanceActivity.class.getName(), next(a).getComponent().getClassName());
		// Opening an entry also finishes the settings screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void setPasscodeRefusesMismatch() {
		ChangePassSettingActivity menu = Robolectric.buildActivity(ChangePassSettingActivity.class).setup().get();
		clickPreference(menu, "turn_passcode");
		Intent set = next(menu);
		assertEquals(SetPassSettingActivity.class.getName(), set.getComponent().getClassName());
		SetPassSettingActivity a = Robolectric.buildActivity(SetPassSettingActivity.class, set).setup().get();
		// The first code is the new passcode and the second its confirmation; 1234 then 5678 is a
		// mismatch.
		type(a, "1234");
		type(a, "5678");
		assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
		// After a mismatch nothing is stored, so the passcode column is still null.
		assertNull(setting().getZPASSCODE());
		// A matching pair is accepted and stored.
		type(a, "1234");
		type(a, "1234");
		assertEquals("1234", setting().getZPASSCODE());
	}

	@Test
	public void changePasscodeNeedsOldCodeAndReturns11() {
		db.updateSettingPasscode(1, "1234", 1);
		ChangePassSettingActivity menu = Robolectric.buildActivity(ChangePassSettingActivity.class).setup().get();
		clickPreference(menu, "change_passcode");
		Intent reset = next(menu);
		assertEquals(ResetPassSettingActivity.class.getName(), reset.getComponent().getClassName());
		ResetPassSettingActivity a = Robolectric.buildActivity(ResetPassSettingActivity.class, reset).setup().get();
		// The change screen first asks for the current code; 0000 does not match the stored 1234
		// and is refused.
		type(a, "0000");
		assertEquals(REFUSED, ShadowToast.getTextOfLatestToast());
		// Correct old code, then the new code and its confirmation.
		type(a, "1234");
		type(a, "4321");
		type(a, "4321");
		// 11 is the result code these passcode screens return on success.
		assertEquals(11, shadowOf(a).getResultCode());
		assertEquals("4321", setting().getZPASSCODE());
		// receiveResult delivers that code to the menu's onActivityResult, which shows the success
		// toast.
		shadowOf(menu).receiveResult(reset, 11, null);
		assertEquals("Passcode change success.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void turnPasscodeOffNeedsRightCode() {
		db.updateSettingPasscode(1, "1234", 1);
		ClosePassSettingActivity a = Robolectric.buildActivity(ClosePassSettingActivity.class).setup().get();
		// A wrong code leaves the stored passcode in place.
		type(a, "1111");
		assertEquals("1234", setting().getZPASSCODE());
		type(a, "1234");
		assertNull(setting().getZPASSCODE());
	}

	@Test
	public void moodManagerHidesRefusesDefaultsAndAdds() {
		SettingMoodActivity a = Robolectric.buildActivity(SettingMoodActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.mood_manager_listview);
		ShadowLooper.idleMainLooper();
		// Unticking the first row stores "unshow" as that mood's remark.
		list.getChildAt(0).findViewById(R.id.item_check).performClick();
		assertEquals("unshow", db.selectZMOODS(a).get(0).getZREMARK());
		// Ten moods are seeded; with one hidden, the choice adapter offers 10 - 1 = 9.
		assertEquals(9, new MoodsChoiceAdapter(a, null).getCount());
		// The first row is a seeded mood, so a long click is refused with a toast instead of
		// opening a menu.
		list.getChildAt(0).performLongClick();
		assertEquals("Default moods can not be modified!", ShadowToast.getTextOfLatestToast());
		shadowOf(a).clickMenuItem(R.id.action_add);
		assertEquals(AddMoodActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void modifyOfACustomMoodOpensItsEditorAndClosesTheMenu() {
		// Added after the ten seeded moods, so "Calm" sits at list position 10.
		db.insertZMOODS(2, 1, "Calm", "show", null);
		SettingMoodActivity a = Robolectric.buildActivity(SettingMoodActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.mood_manager_listview);
		// ListView keeps children only for laid-out rows, so the list is scrolled to position 10
		// and the child index is that position minus the first visible one.
		list.setSelection(10);
		ShadowLooper.idleMainLooper();
		list.getChildAt(10 - list.getFirstVisiblePosition()).performLongClick();
		// The long-click menu is the latest dialog shown.
		AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		menu.findViewById(R.id.modify_mood_txt).performClick();
		Intent edit = next(a);
		assertEquals(AddMoodActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("Calm", edit.getStringExtra("name"));
		// Choosing modify dismisses the menu as well as starting the editor.
		assertFalse(menu.isShowing());
	}

	@Test
	public void addMoodSavesNameAndImageFile() throws Exception {
		// A real 300x200 PNG in the cache dir stands as the picked image, so the screen has a
		// readable file behind the returned URI.
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		AddMoodActivity a = Robolectric.buildActivity(AddMoodActivity.class).setup().get();
		((EditText) a.findViewById(R.id.icon_name_edit)).setText("Calm");
		// Tapping the icon area starts a GET_CONTENT pick.
		a.findViewById(R.id.icon_linear).performClick();
		Intent pick = next(a);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Delivers the file URI as if the user picked that image.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		a.findViewById(R.id.action_done).performClick();
		ArrayList<ZMOODS> moods = db.selectZMOODS(a);
		// The new mood is the last row read back.
		ZMOODS calm = moods.get(moods.size() - 1);
		assertEquals("Calm", calm.getZMOODSNAME());
		assertEquals("show", calm.getZREMARK());
		// The stored image field must be a path to a file that exists.
		assertTrue(new File(calm.getZMOODIMAGE()).isFile());
		assertTrue(a.isFinishing());
	}

	@Test
	public void symptomAppearanceHidesAndDragReorders() {
		SymptomsAppearanceActivity a = Robolectric.buildActivity(SymptomsAppearanceActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.drag_listview);
		ShadowLooper.idleMainLooper();
		// Clicking the first row's box writes ZISENABLE 1 for that row.
		list.getChildAt(0).findViewById(R.id.symptoms_apprance_checkbox).performClick();
		assertEquals(1, db.selectZRECORDDISPLAY(a).get(0).getZISENABLE());
		View row0 = list.getChildAt(0), row2 = list.getChildAt(2);
		// The whole gesture stays at one x, 10 pixels inside the list's right edge, and moves only
		// vertically from the middle of row 0 to the middle of row 2.
		float x = list.getWidth() - 10;
		touch(list, MotionEvent.ACTION_DOWN, x, row0.getTop() + row0.getHeight() / 2f);
		touch(list, MotionEvent.ACTION_MOVE, x, row2.getTop() + row2.getHeight() / 2f);
		touch(list, MotionEvent.ACTION_UP, x, row2.getTop() + row2.getHeight() / 2f);
		ArrayList<ZRECORDDISPLAY> rows = db.selectZRECORDDISPLAY(a);
		// After the drop row 0 ("Ance") is stored at index 2, and the row that was below it
		// ("Cramps") moves up to 0.
		assertEquals("Cramps", rows.get(0).getZRECORDNAME());
		assertEquals("Ance", rows.get(2).getZRECORDNAME());
		// The moved row keeps its untick on screen.
		ShadowLooper.idleMainLooper();
		assertFalse(((CheckBox) list.getChildAt(2).findViewById(R.id.symptoms_apprance_checkbox)).isChecked());
	}

	/**
	 * Down time and event time are both now, with meta state 0; recycle returns the event to the
	 * pool once dispatched.
	 */
	private static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void moodManagerRowRedrawnAfterAnUntickStaysUnticked() {
		SettingMoodActivity a = Robolectric.buildActivity(SettingMoodActivity.class).setup().get();
		ListView list = (ListView) a.findViewById(R.id.mood_manager_listview);
		ShadowLooper.idleMainLooper();
		list.getChildAt(0).findViewById(R.id.item_check).performClick();
		// A null convertView makes the adapter build a fresh row, so the check sees the state the
		// adapter keeps rather than the box that was just clicked.
		View redrawn = list.getAdapter().getView(0, null, list);
		assertFalse(((CheckBox) redrawn.findViewById(R.id.item_check)).isChecked());
	}

	@Test
	public void turningThePasscodeOnAndOffReturnsToThePasscodeScreenWithItsToast() {
		ChangePassSettingActivity menu = Robolectric.buildActivity(ChangePassSettingActivity.class).setup().get();
		clickPreference(menu, "turn_passcode");
		// With no passcode set, the entry starts SetPassSettingActivity and the menu stays open
		// for its result.
		assertFalse(menu.isFinishing());
		Intent set = next(menu);
		SetPassSettingActivity s = Robolectric.buildActivity(SetPassSettingActivity.class, set).setup().get();
		type(s, "1234");
		type(s, "1234");
		assertEquals(11, shadowOf(s).getResultCode());
		// Hands the success code back to the menu, which shows the set toast.
		shadowOf(menu).receiveResult(set, 11, null);
		assertEquals("Passcode set success.", ShadowToast.getTextOfLatestToast());
		// Now that a passcode exists, the same entry opens the close screen instead.
		clickPreference(menu, "turn_passcode");
		Intent close = next(menu);
		assertEquals(ClosePassSettingActivity.class.getName(), close.getComponent().getClassName());
		ClosePassSettingActivity c = Robolectric.buildActivity(ClosePassSettingActivity.class, close).setup().get();
		type(c, "1234");
		assertEquals(11, shadowOf(c).getResultCode());
		shadowOf(menu).receiveResult(close, 11, null);
		assertEquals("Passcode cancel success.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	@Config(qualifiers = "land")
	public void passcodeScreensOpenInLandscape() {
		// Building the set screen in landscape checks it opens there; the close screen is then
		// used for a real change.
		Robolectric.buildActivity(SetPassSettingActivity.class).setup();
		db.updateSettingPasscode(1, "1234", 1);
		ClosePassSettingActivity c = Robolectric.buildActivity(ClosePassSettingActivity.class).setup().get();
		type(c, "1234");
		assertNull(setting().getZPASSCODE());
	}
}
