/*
 * Robolectric checks of the Charts page and the chart activities, driven through their views, with
 * rows written straight into the database. Before each case, seed resets the static database
 * helper and chart fragment and starts DefaultActivity. period and state then insert rows dated by
 * day(), a local midnight offset from today. openCharts and next follow the screens the way a tap
 * would, and idle runs the main looper so posted work has finished before any assertion.
 */
package com.belsavik.monthlycycles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.activity.AddPeriodActivity;
import com.belsavik.monthlycycles.activity.CycleChartActivity;
import com.belsavik.monthlycycles.activity.DefaultActivity;
import com.belsavik.monthlycycles.activity.EventsChartActivity;
import com.belsavik.monthlycycles.activity.MainActivity;
import com.belsavik.monthlycycles.activity.SymptomsChartActivity;
import com.belsavik.monthlycycles.activity.TemperatureChartActivity;
import com.belsavik.monthlycycles.activity.WeightChartActivity;
import com.belsavik.monthlycycles.chart.CycleChartBar;
import com.belsavik.monthlycycles.chart.DurationChartBar;
import com.belsavik.monthlycycles.database.MyDataBase;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODINFO;
import com.belsavik.monthlycycles.entity.SymptomsVo;
import com.belsavik.monthlycycles.fragment.ChartFragment;
import com.belsavik.monthlycycles.util.WeekUtils;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    /**
     * One day in ms. Records go at day(n) + DAY / 2, midday, clear of the midnight edges of the
     * ranges the charts query.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    private MyDataBaseUtil db;

    @Before
    public void seed() {
        // The app keeps its database helper and the chart page in statics; each test has a fresh app.
        MyDataBase.mInstance = null;
        ReflectionHelpers.setStaticField(MyDataBaseUtil.class, "myDatabase", null);
        ChartFragment.chartFragment = null;
        Robolectric.buildActivity(DefaultActivity.class).setup();
        db = new MyDataBaseUtil(RuntimeEnvironment.getApplication());
    }

    /** Local midnight, offset days from today. */
    private static long day(int offset) {
        // Time fields are cleared before the add, and adding by DATE moves by calendar days, so
        // day(-1) is yesterday at 00:00 even across a daylight-saving change.
        GregorianCalendar gc = new GregorianCalendar();
        gc.set(Calendar.HOUR_OF_DAY, 0);
        gc.set(Calendar.MINUTE, 0);
        gc.set(Calendar.SECOND, 0);
        gc.set(Calendar.MILLISECOND, 0);
        gc.add(Calendar.DATE, offset);
        return gc.getTimeInMillis();
    }

    private void period(int startOffset, int duration) {
        // The end is the period's last day: period(-87, 5) starts on day(-87) and ends on
        // day(-83).
        db.insertZPERIODINFO(4, 1, duration, day(startOffset), day(startOffset + duration - 1), null);
    }

    private void state(long time, String temperature, String acne, String cramps, String event, String weight) {
        // Only the time, temperature, acne, cramps, event and weight columns vary; every other
        // column gets the same fixed value.
        db.insertZPERIODSTATE(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, time, temperature, acne, "0", "0", "0", "0", "0",
                cramps, "0", event, "0", "", "", "0", "0", "", "0", "0", weight);
    }

    private static void idle() {
        // Runs the tasks queued on the main looper, so work posted by a click or a start has run
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Starts the main screen and picks Charts in the drawer. */
    private View openCharts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.left_drawer_list);
        // Position 2 of the drawer list is Charts; the id passed is the same 2.
        drawer.performItemClick(null, 2, 2);
        idle();
        return ChartFragment.chartFragment.getView();
    }

    private static <T extends Activity> T next(View from, Class<T> type) {
        // Takes the next started intent off the queue, so each call answers for one start. The
        // activity is then built from that intent, extras included.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void done(AddPeriodActivity a) {
        // Saves through the Done button in the action bar's custom view, then idles so the save
        // and the list refresh have run.
        a.getActionBar().getCustomView().findViewById(R.id.action_done).performClick();
        idle();
    }

    private static void clickItem(ListView list, int position) {
        // A real row view is passed, so the click listener gets the view it would get from a tap.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @Test
    public void chartsPageShowsCycleStatistics() {
        period(-87, 5);
        period(-57, 4);
        period(-30, 6);
        View v = openCharts();
        // Starts on days -87, -57 and -30 give cycles of 30 and 27 days; their mean, 28.5, is
        // expected as "28".
        assertEquals("28", text(v, R.id.cycle_avg_text1));
        assertEquals("Shortest 27 days; Longest 30 days", text(v, R.id.cycle_longest_text));
    }

    @Test
    public void pregnancyModeShowsDueDate() {
        db.updateZSETTING_ZISOPENPREN(1, 1);
        period(-40, 5);
        View v = openCharts();
        assertEquals(View.VISIBLE, v.findViewById(R.id.chart_layout2).getVisibility());
        // day(-40) plus 280 days (40 weeks) is day(240), the expected due date.
        String due = new SimpleDateFormat("EEE MMM d", Locale.US).format(new Date(day(240)));
        assertEquals(due, text(v, R.id.chart_layout2_text2));
    }

    @Test
    public void pregnancyModeWithoutPeriodGivesNoDueDate() {
        db.updateZSETTING_ZISOPENPREN(1, 1);
        View v = openCharts();
        assertEquals("", text(v, R.id.chart_layout2_text2));
    }

    @Test
    public void statisticsClearWhenEveryPeriodIsGone() {
        period(-87, 5);
        period(-57, 4);
        period(-30, 6);
        View v = openCharts();
        for (ZPERIODINFO p : db.selectZPERIODINFO(RuntimeEnvironment.getApplication())) {
            // Periods are deleted by start time, then the fragment reloads, so the page must fall
            // back to zeros.
            db.deleteZZPERIODINFO(p.getZSTARTIME());
        }
        ((ChartFragment) ChartFragment.chartFragment).RefushListView();
        idle();
        assertEquals("0", text(v, R.id.cycle_avg_text1));
        assertEquals("Shortest 0 days; Longest 0 days", text(v, R.id.cycle_longest_text));
    }

    @Test
    public void logTabListsPeriods() {
        period(-60, 5);
        period(-30, 4);
        View v = openCharts();
        // The log title switches the page to the period list.
        v.findViewById(R.id.diary_log_title).performClick();
        assertEquals(View.VISIBLE, v.findViewById(R.id.period_layout).getVisibility());
        ListView list = (ListView) v.findViewById(R.id.period_list);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date(day(-60))), text(row, R.id.firstday));
        // The first row is the earliest period: its cycle runs from day(-60) to day(-30), 30 days,
        // and it lasted 5. The last row has no next period, so its cycle is a single space.
        assertEquals("30 d", text(row, R.id.cycle));
        assertEquals("5 d", text(row, R.id.duration));
        assertEquals(" ", text(list.getAdapter().getView(1, null, list), R.id.cycle));
    }

    @Test
    public void addPeriodSavesAndRefusesSameFirstDay() {
        View v = openCharts();
        v.findViewById(R.id.diary_log_title).performClick();
        v.findViewById(R.id.add_diary_img).performClick();
        // Saving the editor untouched stores a period starting today with duration 6.
        done(next(v, AddPeriodActivity.class));
        ArrayList<ZPERIODINFO> periods = db.selectZPERIODINFO(RuntimeEnvironment.getApplication());
        assertEquals(1, periods.size());
        assertEquals(day(0), periods.get(0).getZSTARTIME());
        assertEquals(6, periods.get(0).getZDURTIME());
        // The log list already shows the new period without the page being reopened.
        assertEquals(1, ((ListView) v.findViewById(R.id.period_list)).getAdapter().getCount());

        v.findViewById(R.id.add_diary_img).performClick();
        done(next(v, AddPeriodActivity.class));
        // A second untouched add has the same first day, so a warning shows and the count stays at
        // one.
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.warning_txt),
                shadowOf(warning).getMessage().toString());
        assertEquals(1, db.selectZPERIODINFO(RuntimeEnvironment.getApplication()).size());
    }

    /** Opens the period log's first period in its editor. */
    private AddPeriodActivity editFirstPeriod() {
        View v = openCharts();
        v.findViewById(R.id.diary_log_title).performClick();
        clickItem((ListView) v.findViewById(R.id.period_list), 0);
        return next(v, AddPeriodActivity.class);
    }

    private static AlertDialog durationDialog(AddPeriodActivity edit) {
        Preference duration = edit.findPreference("period_duration");
        // Calls the preference's click listener directly, which opens the duration dialog that
        // getLatestAlertDialog returns.
        duration.getOnPreferenceClickListener().onPreferenceClick(duration);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void editingAPeriodKeepingItsFirstDaySaves() {
        period(-10, 6);
        AddPeriodActivity edit = editFirstPeriod();
        AlertDialog dialog = durationDialog(edit);
        idle(); // lets the list lay out (and report its initial selection) before the tap
        dialog.findViewById(R.id.last_period_select).performClick();
        ListView days = (ListView) dialog.findViewById(R.id.dialog_duration_listview);
        // Row 3 of the list is the 4-day choice, as the assertions below expect.
        days.performItemClick(days.getAdapter().getView(3, null, days), 3, 3);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        done(edit);
        ArrayList<ZPERIODINFO> periods = db.selectZPERIODINFO(RuntimeEnvironment.getApplication());
        assertEquals(1, periods.size());
        assertEquals(day(-10), periods.get(0).getZSTARTIME());
        assertEquals(4, periods.get(0).getZDURTIME());
        // With duration 4 the end is day(-10 + 4 - 1) = day(-7).
        assertEquals(day(-7), periods.get(0).getZENDTIME());
    }

    @Test
    public void longPressDeleteRemovesPeriod() {
        period(-10, 6);
        View v = openCharts();
        v.findViewById(R.id.diary_log_title).performClick();
        ListView list = (ListView) v.findViewById(R.id.period_list);
        // The long-click listener is called directly. Item 1 of the menu it opens deletes the
        // period, and the empty-list hint then shows.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        clickItem((ListView) menu.findViewById(R.id.listView1), 1);
        assertEquals(0, db.selectZPERIODINFO(RuntimeEnvironment.getApplication()).size());
        assertEquals(View.VISIBLE, v.findViewById(R.id.period_list_ts).getVisibility());
    }

    @Test
    public void cycleChartShowsCyclesAndDurations() {
        period(-87, 5);
        period(-57, 4);
        period(-30, 6);
        CycleChartActivity a = Robolectric.buildActivity(CycleChartActivity.class).setup().get();
        idle();
        View cycles = a.findViewById(R.id.cycle_layout);
        assertTrue(((ViewGroup) cycles.findViewById(R.id.mppp)).getChildAt(0) instanceof CycleChartBar);
        // The same three periods: cycles 30 and 27 give 28, and durations 5, 4 and 6 average 5
        // with shortest 4 and longest 6. The cycle and duration texts differ in spacing around the
        // semicolon, and both are matched exactly.
        assertEquals("28", text(a, R.id.chart_avg));
        assertEquals("Shortest 27 days; Longest 30 days", text(a, R.id.chart_shorest_longest));
        a.findViewById(R.id.duration_chart).performClick();
        View durations = a.findViewById(R.id.duration_layout);
        assertEquals(View.VISIBLE, durations.getVisibility());
        assertTrue(((ViewGroup) durations.findViewById(R.id.mppp)).getChildAt(0) instanceof DurationChartBar);
        assertEquals("5", text(a, R.id.chart_avg));
        assertEquals("Shortest 4 days ; Longest 6 days", text(a, R.id.chart_shorest_longest));
    }

    @Test
    public void temperatureChartInBothUnits() {
        state(day(0) + DAY / 2, "99.0", "0", "0", "", "");
        state(day(-1) + DAY / 2, "97.2", "0", "0", "", "");
        state(day(-30) + DAY / 2, "90.0", "0", "0", "", ""); // before the 30 days: not in the average
        TemperatureChartActivity a = Robolectric.buildActivity(TemperatureChartActivity.class).setup().get();
        assertTrue(((ViewGroup) a.findViewById(R.id.temperture_linear)).getChildAt(0) instanceof GraphicalView);
        assertEquals("97.2", text(a, R.id.temp_lowest_text));
        assertEquals("99.0", text(a, R.id.temp_hightest_text));
        assertEquals("℉", text(a, R.id.temp_lowest_unit));
        // Only 99.0 and 97.2 count: (99.0 + 97.2) / 2 = 98.1.
        assertEquals("Last 30 days , average 98.1℉", text(a, R.id.temp_avg_text));

        // After the switch to Celsius a new activity is built, and the same stored Fahrenheit
        // values convert to one decimal: 97.2 to 36.2, 99.0 to 37.2, 98.1 to 36.7.
        db.updateSettingZTEMPERTURE(1, 1);
        a = Robolectric.buildActivity(TemperatureChartActivity.class).setup().get();
        assertEquals("36.2", text(a, R.id.temp_lowest_text));
        assertEquals("37.2", text(a, R.id.temp_hightest_text));
        assertEquals("Last 30 days , average 36.7℃", text(a, R.id.temp_avg_text));
    }

    @Test
    public void weightChartShowsLowestHighestAverage() {
        state(day(0) + DAY / 2, "", "0", "0", "", "132");
        state(day(-3) + DAY / 2, "", "0", "0", "", "130");
        state(day(-30) + DAY / 2, "", "0", "0", "", "120");
        WeightChartActivity a = Robolectric.buildActivity(WeightChartActivity.class).setup().get();
        assertTrue(((ViewGroup) a.findViewById(R.id.temperture_linear)).getChildAt(0) instanceof GraphicalView);
        assertEquals("130.0", text(a, R.id.weight_lowest_text));
        assertEquals("132.0", text(a, R.id.weight_hightest_text));
        // The record from day(-30) is left out again: (132 + 130) / 2 = 131.0, each value shown to
        // one decimal in lbs.
        assertEquals("Last 30 days , average 131.0lbs", text(a, R.id.weight_avg_text));
    }

    private static SymptomsVo row(Activity a, int listId, int position) {
        return (SymptomsVo) ((ListView) a.findViewById(listId)).getAdapter().getItem(position);
    }

    @Test
    public void symptomsChartCountsWeekAndMonth() {
        // Both records sit one hour after the start of the week or the month, inside each range;
        // acne counts in the week and cramps in the month.
        state(WeekUtils.getPreviousSunday() + 3600000, "", "1", "0", "", "");
        state(WeekUtils.getMinMonthDate(new GregorianCalendar()) + 3600000, "", "0", "1", "", "");
        SymptomsChartActivity a = Robolectric.buildActivity(SymptomsChartActivity.class).setup().get();
        idle();
        assertEquals("Acne", row(a, R.id.symptoms_listview, 0).getSympName());
        assertEquals(1, row(a, R.id.symptoms_listview, 0).getSize());
        // Week rows count out of 7 days; month rows are expected out of 30.
        assertEquals(7, row(a, R.id.symptoms_listview, 0).getCount());
        a.findViewById(R.id.week_month).performClick();
        idle();
        assertEquals("MONTH", text(a, R.id.week_month));
        assertEquals(1, row(a, R.id.symptoms_listview, 1).getSize());
        assertEquals(30, row(a, R.id.symptoms_listview, 1).getCount());
    }

    @Test
    public void eventsChartCountsEvents() throws InterruptedException {
        // Events are stored as one comma-separated string, and each listed name is counted for
        // that day.
        state(WeekUtils.getPreviousSunday() + 3600000, "", "0", "0", "Exercise,Bath", "");
        EventsChartActivity a = Robolectric.buildActivity(EventsChartActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.events_listview);
        // The adapter is set later. This waits up to 100 rounds of 50 ms, idling the looper each
        // round so a posted result is applied.
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        SymptomsVo exercise = row(a, R.id.events_listview, 6);
        assertEquals("Exercise", exercise.getSympName());
        assertEquals(R.drawable.list_exercise, exercise.getSympId());
        assertEquals(1, exercise.getSize());
        assertEquals(1, row(a, R.id.events_listview, 1).getSize());
        // Row 6 is Exercise and row 1 has a count too, while row 0, with no event recorded, stays
        // at 0.
        assertEquals(0, row(a, R.id.events_listview, 0).getSize());
    }

    @Test
    public void cancelledDurationPickIsNotSaved() {
        period(-10, 6);
        AddPeriodActivity edit = editFirstPeriod();
        AlertDialog dialog = durationDialog(edit);
        idle();
        ListView days = (ListView) dialog.findViewById(R.id.dialog_duration_listview);
        days.performItemClick(days.getAdapter().getView(3, null, days), 3, 3);
        // Cancel drops the pick of row 3, so the stored duration stays 6 and the end stays day(-10
        // + 6 - 1) = day(-5).
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        done(edit);
        ZPERIODINFO p = db.selectZPERIODINFO(RuntimeEnvironment.getApplication()).get(0);
        assertEquals(6, p.getZDURTIME());
        assertEquals(day(-5), p.getZENDTIME());
    }
}
