/*
 * Runs the app's main screen: a left drawer that switches the content area between the main, diary
 * and chart fragments or opens the settings activity, and a top header that shows either the
 * current cycle state or pregnancy progress. onCreate builds the drawer rows, adds the main
 * fragment and fills the header through initCircleLayout and calculateCircleLayout, which read
 * stored period records and the first settings row. It may then load an interstitial ad, and it
 * schedules a daily repeating alarm for the notification service when none is pending. Fragments
 * call RefushCycleView to recompute the header, and leaving the app takes two presses of the back
 * key.
 */
package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.adapter.MainListAdapter;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODINFO;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.entity.DayOfMonthInfo;
import com.belsavik.monthlycycles.entity.MainListVo;
import com.belsavik.monthlycycles.fragment.ChartFragment;
import com.belsavik.monthlycycles.fragment.DiaryFragment;
import com.belsavik.monthlycycles.fragment.MainFragment;
import com.belsavik.monthlycycles.listener.Fragment2ActivityListener;
import com.belsavik.monthlycycles.notification.BillNotificationService;
import com.belsavik.monthlycycles.util.DensityUtils;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.MyApplication;
import com.belsavik.monthlycycles.util.WeekUtils;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class MainActivity extends BaseActivity implements Fragment2ActivityListener {

    private MyDataBaseUtil myDataBaseUtil;
    private Activity mActivity;

    /**
     * Static, so it holds the drawer of the most recently created instance of this activity.
     */
    public static DrawerLayout mDrawerLayout;
    private ListView listView;
    private RelativeLayout topLayout;
    private TextView centerDayText, dayLeftTxt;
    private View centerLineTxt;
    private List<MainListVo> lists;
    private MainListAdapter adapter;
    /**
     * Position of the drawer row that is currently checked, so a tap can clear that row's flag
     * before setting the new one.
     */
    private int index = 0;
    /**
     * imagedata and data are parallel arrays: entry i of each makes drawer row i, and the click
     * handler dispatches on the data label, so both must keep the same length and order.
     */
    private Integer[] imagedata = new Integer[]{R.drawable.cehua_main_selector, R.drawable.cehua_diary_selector, R.drawable.cehua_chart_selector, R.drawable.cehua_setting_selector};
    private String[] data = new String[]{"Main", "Diary", "Charts", "Settings"};
    /**
     * Set by the first back press; once it is true, the next back press leaves the app.
     */
    private boolean isExit = false;
    private DayOfMonthInfo dayOfMonthInfo;

    // 日历
    private GregorianCalendar nextGc;
    /**
     * Day figure for the header: an offset in days in normal mode, or days pregnant in pregnancy
     * mode. The ad check in onCreate reads a local variable of the same name from preferences, not
     * this field.
     */
    private int count = 0;
    /**
     * Period record the header describes; when no record matches, it is a fresh empty record whose
     * start time of 0 means nothing is recorded.
     */
    private ZPERIODINFO circleLayoutPeriod;
    private Typeface tf2;

    /**
     * Cleared when any drawer row is tapped; read by the ad check in onCreate.
     */
    private boolean isMain = true;
    private MainFragment mainFragment;
    private DiaryFragment diaryFragment;
    private ChartFragment chartFragment;
    /**
     * Fragment currently visible in content_frame; it is hidden before another fragment is shown.
     */
    private Fragment mFragment = null;

    private InterstitialAd interstitial;
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * When true, choosing Main swaps in a newly built MainFragment instead of re-showing the kept
     * one, and the flag is cleared.
     */
    public static boolean isMainChanged = false;
    private AlarmManager am;
    private PendingIntent mAlarmSender;
    /**
     * One day in milliseconds (86,400,000), used both as the alarm interval and as the step from
     * today's midnight to the next one.
     */
    private long days = 1000 * 60 * 60 * 24;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.activityList.add(this);
        mActivity = this;
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        myDataBaseUtil = new MyDataBaseUtil(mActivity);
        tf2 = Typeface.createFromAsset(getAssets(), "fonts/Roboto-Regular.ttf");

        // The main fragment is the initial content and becomes mFragment, so the first drawer
        // switch hides it.
        mainFragment = new MainFragment();
        mFragment = mainFragment;
        if (!mainFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content_frame, mainFragment).commitAllowingStateLoss();
        }

        // Must run before the adapter is built, because the adapter is handed this list.
        initListData();
        listView = (ListView) findViewById(R.id.left_drawer_list);
        adapter = new MainListAdapter(mActivity, lists);
        listView.setAdapter(adapter);

        // 监听列表点击，切换不同页面。
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 改变点击效果，不同fragment不同页面

                mDrawerLayout.closeDrawer(Gravity.LEFT);
                MyApplication.isSlidingOpen = false;
                isMain = false;

                // Moves the checked flag from the previous row to the tapped one;
                // notifyDataSetChanged at the end redraws both rows.
                lists.get(index).setIschecked(false);
                lists.get(position).setIschecked(true);
                index = position;
                if (data[position].equalsIgnoreCase("Main")) {
                    // A changed main screen is rebuilt with replace, which clears every fragment
                    // in the container; otherwise the current fragment is hidden and the kept main
                    // fragment is shown again.
                    if (isMainChanged) {
                        mainFragment = new MainFragment();
                        isMainChanged = false;
                        getSupportFragmentManager().beginTransaction()
                                .replace(R.id.content_frame, mainFragment).commitAllowingStateLoss();
                    } else {
                        if (mFragment != null) {
                            if (!mainFragment.isAdded()) {
                                getSupportFragmentManager().beginTransaction()
                                        .add(R.id.content_frame, mainFragment).commitAllowingStateLoss();
                            }
                            getSupportFragmentManager().beginTransaction()
                                    .hide(mFragment).commitAllowingStateLoss();
                        }
                        getSupportFragmentManager().beginTransaction()
                                .show(mainFragment).commitAllowingStateLoss();
                    }
                    mFragment = mainFragment;
                } else if (data[position].equalsIgnoreCase("Diary")) {
                    // Diary and chart fragments are built as new instances on every selection, so
                    // each starts from its initial state.
                    diaryFragment = new DiaryFragment();
                    if (mFragment != null) {
                        if (!diaryFragment.isAdded()) {
                            getSupportFragmentManager().beginTransaction()
                                    .add(R.id.content_frame, diaryFragment).commitAllowingStateLoss();
                        }
                        getSupportFragmentManager().beginTransaction()
                                .hide(mFragment).commitAllowingStateLoss();
                    }
                    getSupportFragmentManager()
                            .beginTransaction()
                            .show(diaryFragment).commitAllowingStateLoss();
                    mFragment = diaryFragment;
                } else if (data[position].equalsIgnoreCase("Charts")) {
                    chartFragment = new ChartFragment();
                    if (mFragment != null) {
                        if (!chartFragment.isAdded()) {
                            getSupportFragmentManager().beginTransaction()
                                    .add(R.id.content_frame, chartFragment).commitAllowingStateLoss();
                        }
                        getSupportFragmentManager().beginTransaction()
                                .hide(mFragment).commitAllowingStateLoss();
                    }
                    getSupportFragmentManager().beginTransaction()
                            .show(chartFragment).commitAllowingStateLoss();
                    mFragment = chartFragment;
                } else if (data[position].equalsIgnoreCase("Settings")) {
                    // Settings opens a separate activity and leaves mFragment unchanged, although
                    // the Settings row becomes the checked one.
                    Intent intent = new Intent(mActivity, PreferenceSettingActivity.class);
                    startActivity(intent);
                }
                adapter.notifyDataSetChanged();
            }

        });

        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        // Header height is one third of the screen height plus 13 dp converted by
        // DensityUtils.dp2px; for example, a 1920 px tall screen gives 640 px plus that converted
        // amount.
        topLayout.getLayoutParams().height = (MyApplication.screenHeight / 3)
                + DensityUtils.dp2px(mActivity, 13);
        topLayout.requestLayout();

        centerDayText = (TextView) findViewById(R.id.week_Txt);
        dayLeftTxt = (TextView) findViewById(R.id.dayLeft_Txt);
        centerLineTxt = (View) findViewById(R.id.center_line);

        centerDayText.setTypeface(tf2);
        dayLeftTxt.setTypeface(tf2);

        initCircleLayout();
        SharedPreferences sharedPre = getSharedPreferences("MonthlyCycles", MODE_PRIVATE);
        // Launch counter from the "MonthlyCycles" preferences. An ad is requested only when it
        // exceeds 10 and the launching intent does not set "isadd" to false (it defaults to true).
        int count = sharedPre.getInt("count", 0);

        boolean isadd = getIntent().getBooleanExtra("isadd", true);
        if (isadd && count > 10 && isMain) {
            //在使用到的前Activity里面对InterstitialAd进行初始化
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(AD_UNIT_ID);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The interstitial is shown as soon as it finishes loading; a load failure is
                    // ignored.
                    interstitial.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
        }

        // 判断是否有后台服务启动.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, new Intent(this, BillNotificationService.class), PendingIntent.FLAG_NO_CREATE);
        // With FLAG_NO_CREATE the lookup returns null when no matching PendingIntent exists, so
        // the service start and alarm setup run only when no alarm is already registered.
        if (pendingIntent == null) {
            mAlarmSender = PendingIntent.getService(this, 0, new Intent(this, BillNotificationService.class), PendingIntent.FLAG_UPDATE_CURRENT);
            am = (AlarmManager) getSystemService(ALARM_SERVICE);
            // The service is started once right away; after that the alarm fires it every day,
            // starting at the next local midnight.
            startService(new Intent(this, BillNotificationService.class));
            am.setRepeating(AlarmManager.RTC_WAKEUP, getZeroTime(), days, mAlarmSender);
        }
    }

    /**
     * Formats the current time as a date-only string and parses it back, which drops the time of
     * day and gives today's local midnight, then adds one day. For example, at 15:30 the result is
     * the coming midnight. If parsing fails, c keeps the current time, so the result is one day
     * from now.
     */
    public long getZeroTime() {
        Date date1 = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd-yyyy");
        String nowTime = formatter.format(date1);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("MM-dd-yyyy").parse(nowTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long nowMillis = c.getTimeInMillis();
        return nowMillis + days;
    }

    /**
     * Builds one row per label; row 0 (Main) starts checked, which matches the initial index of 0.
     */
    private void initListData() {
        lists = new ArrayList<MainListVo>();
        for (int i = 0; i < data.length; i++) {
            MainListVo mVo = new MainListVo();
            mVo.setImage(imagedata[i]);
            mVo.setText(data[i]);
            if (i == 0) {
                mVo.setIschecked(true);
            } else {
                mVo.setIschecked(false);
            }
            lists.add(mVo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default back handling is skipped, so exit() alone decides whether the app is left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The first call only shows a toast; a later call opens the home screen and calls
     * MyApplication.exit().
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "press again to exit!",
                    Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            MyApplication.exit();
            MyApplication.isSlidingOpen = false;
        }
    }

    /**
     * 初始化中间圆图
     */
    private void initCircleLayout() {
        // 数据库中所有周期对象，没有则为null 。
        circleLayoutPeriod = new ZPERIODINFO();
        // Picks the first period whose range holds today, either strictly between start and end or
        // on the same day as one of them by MonthUtils.GcEquals. Each miss sets the last list
        // element as the fallback, so if nothing matches the last period is used. A null or empty
        // list leaves the blank record.
        ArrayList<ZPERIODINFO> periodInfoList = myDataBaseUtil
                .selectZPERIODINFO(mActivity);
        if (periodInfoList != null && periodInfoList.size() > 0) {
            // 判断今天是否在当前所需周期内
            for (int i = 0; i < periodInfoList.size(); i++) {
                // 开始时间
                long start = periodInfoList.get(i).getZSTARTIME();
                GregorianCalendar starGC = new GregorianCalendar();
                starGC.setTimeInMillis(start);
                // 结束时间
                long end = periodInfoList.get(i).getZENDTIME();
                GregorianCalendar endGC = new GregorianCalendar();
                endGC.setTimeInMillis(end);
                // 今天时间
                GregorianCalendar curretGC = new GregorianCalendar();
                // 判断今天是否在当前所需周期内
                if (curretGC.before(endGC) && curretGC.after(starGC)
                        || MonthUtils.GcEquals(curretGC, endGC) || MonthUtils.GcEquals(curretGC, starGC)) {
                    circleLayoutPeriod = periodInfoList.get(i);
                    break;
                } else {
                    // 如果找不到，默认是最后一个。
                    circleLayoutPeriod = periodInfoList.get(periodInfoList
                            .size() - 1);
                    continue;
                }
            }
            // calculateCircleLayout works on the circleLayoutPeriod field, which is the same
            // object passed in.
            calculateCircleLayout(circleLayoutPeriod);
        } else {
            calculateCircleLayout(circleLayoutPeriod);
        }

    }

    /**
     * Defaults used when the settings table is empty. isOpenPren is 0 for normal mode; any other
     * value switches the header to pregnancy mode.
     */
    private int cycle_length = 28;
    private int isOpenPren = 0;
    // 默认怀孕280天
    private int defaultPregnancyDay = 280;

    /**
     * 设置中间圆图的信息和位图
     * 
     * @param zPeriod
     */
    private void calculateCircleLayout(ZPERIODINFO zPeriod) {

        ArrayList<ZSETTING> settingList = myDataBaseUtil
                .selectZSETTING(mActivity);
        if (settingList.size() > 0) {
            cycle_length = settingList.get(0).getZSETCYCLE();
            isOpenPren = settingList.get(0).getZISOPENPREN();
        }
        // Supplies today's weekday, day of month and the period, future, fertile and ovulation
        // flags used to pick the header theme.
        dayOfMonthInfo = MyApplication.currentDayInfo;
        // 周
        centerDayText.setText(WeekUtils.FomartWeek(dayOfMonthInfo
                .getDayOfMonthGC().get(Calendar.DAY_OF_WEEK))+ "  "
                + MonthUtils.getDayText(dayOfMonthInfo.getDayOfMonthGC().get(Calendar.DAY_OF_MONTH)));
        // 周期开始时间，默认为1970年1月1日
        GregorianCalendar gc1 = new GregorianCalendar();
        // A start of 0 millis puts this calendar at the epoch, so date comparisons are only
        // meaningful when a period is recorded.
        gc1.setTimeInMillis(circleLayoutPeriod.getZSTARTIME());
        GregorianCalendar priodStartGc = (GregorianCalendar) gc1.clone();

        // 周期结束时间
        GregorianCalendar gc2 = new GregorianCalendar();
        gc2.setTimeInMillis(circleLayoutPeriod.getZENDTIME());
        GregorianCalendar priodEndGc = (GregorianCalendar) gc2.clone();

        // 下一次是在begin时间上加上周期长度（默认28天）得到下一次的时间
        gc1.add(Calendar.DAY_OF_MONTH, cycle_length);
        // Predicted next start is the period start plus cycle_length days; for example, a start on
        // the 3rd with a 28-day cycle gives the 31st, or rolls into the next month if that month
        // is shorter.
        nextGc = (GregorianCalendar) gc1.clone();

        GregorianCalendar gcc = new GregorianCalendar();

        gcc.setTimeInMillis(System.currentTimeMillis());// 当前时间

        if (isOpenPren == 0) {

            // Normal mode replaces the header's earlier weekday text with a plain day number and
            // uses the larger text size.
            dayLeftTxt.setTextSize(20);
            // 周
            centerDayText.setText(WeekUtils.FomartWeek(dayOfMonthInfo
                    .getDayOfMonthGC().get(Calendar.DAY_OF_WEEK)) + "  "
                    + dayOfMonthInfo.getDayOfMonthGC().get(Calendar.DAY_OF_MONTH));
            // 在圆内显示日个数
            // An unset start (0 millis) means no period is recorded.
            if (circleLayoutPeriod.getZSTARTIME() == 0) {
                dayLeftTxt.setText("Next period\nin 0 day");
            } else {
                // 今天在周期时间段内
                if ((gcc.after(priodStartGc) && gcc.before(priodEndGc))
                        || MonthUtils.GcEquals(gcc, priodStartGc)
                        || MonthUtils.GcEquals(gcc, priodEndGc)) {
                    // Inside the period, the day number is the absolute offset from the start plus
                    // one; a start two days before today shows "Period day 3".
                    count = MonthUtils.getDayOffest(gcc, priodStartGc);
                    dayLeftTxt.setText("Period day " + (Math.abs(count) + 1));

                } else {
                    // Outside the period, the header shows the absolute number of days between
                    // today and the predicted start, so a date already passed still shows a
                    // positive count.
                    count = MonthUtils.getDayOffest(gcc, nextGc);
                    dayLeftTxt.setText("Next period\nin " + Math.abs(count)
                            + " days");
                }
            }
            // Period or future days take the first theme, fertile or ovulation days the second,
            // and all other days the third. Each theme sets the background and one shared colour
            // for the line and both texts.
            if (dayOfMonthInfo.isPeriod() || dayOfMonthInfo.isFuture()) {
                topLayout.setBackgroundResource(R.drawable.beijing_mc);
                centerLineTxt.setBackgroundColor(Color.rgb(221, 102, 154));
                dayLeftTxt.setTextColor(Color.rgb(221, 102, 154));
                centerDayText.setTextColor(Color.rgb(221, 102, 154));

            } else if (dayOfMonthInfo.isFertile()
                    || dayOfMonthInfo.isOvulation()) {
                topLayout.setBackgroundResource(R.drawable.beijing_zise);
                centerLineTxt.setBackgroundColor(Color.rgb(118, 106, 176));
                dayLeftTxt.setTextColor(Color.rgb(118, 106, 176));
                centerDayText.setTextColor(Color.rgb(118, 106, 176));
            } else {
                topLayout.setBackgroundResource(R.drawable.beijing_zhengchang);
                centerLineTxt.setBackgroundColor(Color.rgb(59, 153, 96));
                dayLeftTxt.setTextColor(Color.rgb(59, 153, 96));
                centerDayText.setTextColor(Color.rgb(59, 153, 96));
            }

        } else {
            // 开启怀孕模式
            centerDayText.setText("Pregnancy");
            // Pregnancy mode counts days from the chosen period's start, or starts at 1 when none
            // is recorded.
            dayLeftTxt.setTextSize(16);
            // 第几周第几天 第几天已怀孕天数
            if (circleLayoutPeriod.getZSTARTIME() == 0) {
                count = 1;
            } else {
                // 周期开始时间与今天差为已怀孕出天
                count = Math.abs(MonthUtils.getDayOffest(gcc, priodStartGc)) + 1;
            }

            // For example, count 45 gives 6 weeks and 3 days, with 235 of the 280 default days
            // remaining.
            int week = count / 7;// 几周
            int day = count % 7;// 除开周.多余的天数
            int remaining = defaultPregnancyDay - count;// 怀孕剩余时间
            // 如果first day
            if (count == 1) {
                // Only the first day uses the singular "day".
                dayLeftTxt.setText(week + " week " + day + " day\n" + remaining
                        + " days to bady");
            } else {
                dayLeftTxt.setText(week + " week " + day + " days\n"
                        + remaining + " days to bady");

            }
            topLayout.setBackgroundResource(R.drawable.beijing_huaiyun);
            centerLineTxt.setBackgroundColor(Color.rgb(87, 185, 202));
            dayLeftTxt.setTextColor(Color.rgb(87, 185, 202));
            centerDayText.setTextColor(Color.rgb(87, 185, 202));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }

    /**
     * Callback from fragments through Fragment2ActivityListener; it reruns the period selection
     * and redraws the header with the current records and settings.
     */
    @Override
    public void RefushCycleView() {
        // 刷新控件
        initCircleLayout();
    }

    /**
     * 统计对接
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Starts the analytics session that onStop ends, so each visible span of the activity is
        // one session.
        FlurryAgent.onStartSession(mActivity, "YOUR_FLURRY_API_KEY");

    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(mActivity);
    }

}
