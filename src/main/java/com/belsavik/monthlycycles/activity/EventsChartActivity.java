/*
 * Shows how many times each of thirteen events was logged in the current week or month. A
 * background thread queries period-state rows for the chosen range, counts event names by
 * substring match, builds one list item per event and sends message 1. handleMessage then binds
 * the views and sets a new adapter. Tapping the week/month label flips the range and the per-item
 * count, then reruns the same query through the handler. Click listeners are attached only inside
 * handleMessage, so neither the layout's back button nor the toggle responds until the first load
 * finishes.
 */
package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.adapter.SymptomEventAdapter;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODSTATE;
import com.belsavik.monthlycycles.entity.SymptomsVo;
import com.belsavik.monthlycycles.util.MyApplication;
import com.belsavik.monthlycycles.util.WeekUtils;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class EventsChartActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

    /**
     * Period length given to every list item: 7 for week view, 30 for month view. onClick changes
     * it together with defaultFlag and index.
     */
    private Integer defaultCount = 7;
    /**
     * false selects the Sunday-to-Saturday week range; true selects the calendar month that
     * contains today.
     */
    private Boolean defaultFlag = false;

    private LinearLayout eventBackLayout;

    private TextView eventChartText;

    private TextView weekMonthTextView;
    private String event = "";

    /**
     * Labels, icons and map keys are matched by position, so this array, eventImgData and the keys
     * put into maps must keep the same length and order.
     */
    private String[] eventDisplayData = {"Stay Up", "Bath", "Cold Food", "Spicy Food",
            "Fried Food", "Coffee/Tea", "Exercise", "Heavy Work", "Drink", "Karaoke", "Shopping",
            "Party", "Extract Tooth"};

    private Integer[] eventImgData = {R.drawable.list_stayup, R.drawable.list_bath,
            R.drawable.list_coldfood, R.drawable.list_spicyfood, R.drawable.list_friedfood, R.drawable.list_coffee,
            R.drawable.list_exercise, R.drawable.list_heavywork, R.drawable.list_drink, R.drawable.list_karaoke,
            R.drawable.list_shopping, R.drawable.list_party, R.drawable.list_extracttooth};

    /**
     * 0 means week view and 1 means month view. The value also indexes weekMonthData to pick the
     * toggle's label.
     */
    private Integer index = 0;

    private String[] weekMonthData = {"WEEK", "MONTH"};

    private ListView eventListView;

    private SymptomEventAdapter adapter;

    private Activity mActivity;

    private Typeface tf;

    private Map<String, Integer> maps;

    private MyDataBaseUtil myDataBaseUtil;
    private ArrayList<ZPERIODSTATE> stateList;
    private ArrayList<SymptomsVo> lists;

    /**
     * Runs first on a worker thread started in onCreate, and later on the main thread when onClick
     * posts it. Either way it replaces stateList, lists and maps, then asks the handler to redraw.
     */
    private Runnable EventData = new Runnable() {

        @Override
        public void run() {

            GregorianCalendar gc = new GregorianCalendar();

            long startTime = 0;
            long endTime = 0;

            if (defaultFlag) {

                // Month mode spans the first to the last day of the month containing now, as
                // WeekUtils computes them.
                startTime = WeekUtils.getMinMonthDate(gc);
                endTime = WeekUtils.getMaxMonthDate(gc);

            } else {
                startTime = WeekUtils.getPreviousSunday();
                endTime = WeekUtils.getCurrentSaturday();
            }

            stateList = myDataBaseUtil.selectZPERIODSTATEBYTIME(mActivity, startTime, endTime);

            lists = new ArrayList<SymptomsVo>();

            int stayup = 0;
            int bath = 0;
            int coldfood = 0;
            int spicyfood = 0;
            int firedfood = 0;
            int coffee = 0;
            int exercise = 0;
            int heavywork = 0;
            int drink = 0;
            int karaoke = 0;
            int shopping = 0;
            int party = 0;
            int extractooth = 0;

            // Each row is tested against every name separately. A row whose event text holds both
            // "Bath" and "Drink" raises both counters, and a name repeated within one row still
            // counts once.
            for (int j = 0; j < stateList.size(); j++) {

                event = stateList.get(j).getZEVENT();

                if (event.contains("Stay Up")) {
                    stayup++;
                }
                if (event.contains("Bath")) {
                    bath++;
                }
                if (event.contains("Cold Food")) {
                    coldfood++;
                }
                if (event.contains("Spicy Food")) {
                    spicyfood++;
                }
                // Stored text is searched for "Fired Food", the spelling DefaultActivity seeds,
                // while the total is filed below under the display key "Fried Food".
                if (event.contains("Fired Food")) {
                    firedfood++;
                }
                if (event.contains("Coffee/Tea")) {
                    coffee++;
                }
                if (event.contains("Exercise")) {
                    exercise++;
                }
                if (event.contains("Heavy Work")) {
                    heavywork++;
                }
                if (event.contains("Drink")) {
                    drink++;
                }
                if (event.contains("Karaoke")) {
                    karaoke++;
                }
                if (event.contains("Shopping")) {
                    shopping++;
                }
                if (event.contains("Party")) {
                    party++;
                }
                if (event.contains("Extract Tooth")) {
                    extractooth++;
                }
            }

            maps = new HashMap<String, Integer>();
            maps.put("Stay Up", stayup);
            maps.put("Bath", bath);
            maps.put("Cold Food", coldfood);
            maps.put("Spicy Food", spicyfood);
            maps.put("Fried Food", firedfood);
            maps.put("Coffee/Tea", coffee);
            maps.put("Exercise", exercise);
            maps.put("Heavy Work", heavywork);
            maps.put("Drink", drink);
            maps.put("Karaoke", karaoke);
            maps.put("Shopping", shopping);
            maps.put("Party", party);
            maps.put("Extract Tooth", extractooth);

            // maps holds thirteen keys, so k runs from 0 to 12 and pairs each icon with its label
            // by position. The count is looked up by label; for example, the item labelled "Bath"
            // gets the bath total.
            for (int k = 0; k < maps.size(); k++) {
                SymptomsVo sv = new SymptomsVo();
                sv.setSympId(eventImgData[k]);
                sv.setSympName(eventDisplayData[k]);
                sv.setCount(defaultCount);
                sv.setSize(maps.get(eventDisplayData[k]));
                lists.add(sv);
            }

            // Message 1 hands the finished list to handleMessage on the main thread, where views
            // may be touched.
            mHandler.sendEmptyMessage(1);

        }

    };

    /**
     * Created on the main thread while the activity is constructed, so both posted runnables and
     * message 1 are handled on that thread.
     */
    private Handler mHandler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_event);

        MyApplication.activityList.add(this);

        mActivity = this;

        myDataBaseUtil = new MyDataBaseUtil(mActivity);

        // Loaded once, then applied to the title and the toggle each time the list is redrawn.
        tf = Typeface.createFromAsset(getAssets(), "fonts/Roboto_Medium.ttf");

        new Thread(EventData).start();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly and returns true, so the event is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mActivity.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.event_back_layout:
                finish();
                break;

            case R.id.week_month:

                // From week view (index 0), a tap sets the count to 30, selects the month range
                // and sets index to 1. The next tap restores 7, the week range and index 0.
                if (index == 0) {
                    defaultCount = 30;
                    defaultFlag = true;
                    index = 1;
                } else if (index == 1) {
                    defaultCount = 7;
                    defaultFlag = false;
                    index = 0;
                }
                // post runs the query on the main thread instead of on a new worker. The label
                // changes only when message 1 arrives.
                mHandler.post(EventData);

                break;

            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:

                // Views are looked up and listeners attached again on every redraw, and a new
                // adapter replaces the old one instead of updating it.
                eventChartText = (TextView) findViewById(R.id.event_chart_title);
                eventChartText.setTypeface(tf);

                eventBackLayout = (LinearLayout) findViewById(R.id.event_back_layout);
                eventBackLayout.setOnClickListener(this);

                weekMonthTextView = (TextView) findViewById(R.id.week_month);
                weekMonthTextView.setText(weekMonthData[index]);
                weekMonthTextView.setTypeface(tf);
                weekMonthTextView.setOnClickListener(this);

                eventListView = (ListView) findViewById(R.id.events_listview);

                adapter = new SymptomEventAdapter(mActivity, lists);

                eventListView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                eventListView.setAdapter(adapter);

                break;

            default:
                break;
        }
        // Returning false lets the Handler also call its own handleMessage, which does nothing for
        // a plain Handler.
        return false;
    }
}
