/*
 * Runs the home screen: a header card with today's cycle status, a paged month calendar, and a
 * sliding diary panel for the selected day where flow, colour, mucus, temperature, weight,
 * symptoms, pills and notes are recorded. Creation queues tasks on a Handler bound to this
 * fragment: one picks the period row covering today and reads cycle settings, then sends message 2
 * to redraw the header; another builds the calendar pager, reloads periods and units, and sends
 * message 1 to load the selected day's diary. Choosing a day or page calls OnRefreshDiaryView,
 * which reloads period data, reads the day's stored row into fields, and rebuilds the period-day
 * switch. Diary edits go through SaveDiaryData, which converts kg to pounds and Celsius to
 * Fahrenheit, inserts or updates the row, then refreshes the month page and reloads this view.
 * Shared state lives in static fields of MyApplication and MonthSubFragment, and mFragment holds
 * this instance for the listener casts.
 */
package com.belsavik.monthlycycles.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.activity.AddNoteActivity;
import com.belsavik.monthlycycles.activity.MainActivity;
import com.belsavik.monthlycycles.adapter.FragmentPagerAdapter;
import com.belsavik.monthlycycles.adapter.SymptomListViewAdapter;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODINFO;
import com.belsavik.monthlycycles.database.ZPERIODSTATE;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.entity.AddDiaryVo;
import com.belsavik.monthlycycles.entity.DayOfMonthInfo;
import com.belsavik.monthlycycles.listener.Fragment2ActivityListener;
import com.belsavik.monthlycycles.listener.MainFragmentListener;
import com.belsavik.monthlycycles.listener.OnDateChoosedListenner;
import com.belsavik.monthlycycles.util.DensityUtils;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.MyApplication;
import com.belsavik.monthlycycles.util.WeekUtils;
import com.belsavik.monthlycycles.view.MyScrollView;
import com.belsavik.monthlycycles.view.MySlidingMenu;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * @ClassName: MainFragment
 * @Description:主页视图
 */
public class MainFragment extends Fragment implements View.OnClickListener,
        Handler.Callback, MainFragmentListener, ViewPager.OnPageChangeListener {
    private View mainView;
    private TextView calTextView;
    private TextView centerDayText;
    private TextView dayLeftTxt;
    private ImageView backCurrentTimeImageView;
    private ImageView writeDiaryImageView;
    private ImageView backToCalendarImageView;
    private ImageView openLeftView;
    /**
     * Captured on first attach only, because the assignment sits behind a null check, so a later
     * attach keeps the first activity. mResources and fragment2ActivityListener are set in the
     * same step, so the activity must implement Fragment2ActivityListener or the cast in onAttach
     * throws.
     */
    private Activity mActivity;
    private Resources mResources;
    private View centerLineTxt;
    private View line2;
    /**
     * Day whose diary the panel shows, taken from MyApplication.dayInfo; SaveDiaryData and message
     * 1 reassign it from there before each use, so it follows the shared selection.
     */
    private DayOfMonthInfo clickDayGc;
    private MyDataBaseUtil myDataBaseUtil;
    /**
     * Period row that CycleLayoutRunn picks for the header: the one spanning today, or else the
     * last row of the query. Message 2 reads its start and end, and skips all its work while this
     * is still null.
     */
    private ZPERIODINFO circleLayoutPeriod;
    /**
     * Length in days given to a period added from the diary switch, replaced by the first settings
     * row's length in CycleLayoutRunn. The new end is start plus this minus one, so 5 with a start
     * on the 10th ends on the 14th.
     */
    private int defaultDuration = 5;
    /**
     * Settings rows, of which only index 0 is read. CycleLayoutRunn queries when the list is null
     * or empty; getPeriodData queries when it is null or holds at most one row.
     */
    private ArrayList<ZSETTING> setlist;
    /**
     * Today's day info from MyApplication; message 2 re-reads it and uses its period, future,
     * fertile and ovulation flags to choose the header's colour scheme.
     */
    private DayOfMonthInfo currentDayGc;
    private MySlidingMenu slidingUpPanelLayout;
    /**
     * Instant of creation, with its time of day left as is. Pager positions are 6000 plus the
     * month offset from this value, and onPageSelected adds position minus 6000 months to it.
     */
    private GregorianCalendar currentDayGre;
    private RelativeLayout centerLayout;
    private RelativeLayout topLayout;
    private View topView;
    private View bottomView;
    private FragmentPagerAdapter monthAdapter;
    /**
     * Today at midnight. periodDayUtil treats any selected day strictly after it as a future day,
     * and OnSetCalendarText measures its month offsets from it.
     */
    private GregorianCalendar currGre;
    /**
     * Selected day at midnight; its millis are the saved-time key of diary rows, both for the
     * lookup in initDefaultData and for the write in SaveDiaryData.
     */
    private GregorianCalendar dayGc;
    private int year;
    private int month;
    private ViewPager viewPager;
    /**
     * Diary rows returned for the selected day by the most recent initDefaultData query.
     */
    private ArrayList<ZPERIODSTATE> stateList;
    private MyScrollView myScrollView;
    private DrawerLayout mDrawerLayout;
    private Fragment2ActivityListener fragment2ActivityListener;
    private TextView titleTxt;
    private TextView saveTxt;
    private EditText editText;
    private TextView cancelTxt;
    private TextView periodDayStateOffRadioBtn;
    private TextView periodDayStateOnRadioBtn;
    /**
     * Dialogs are kept in fields because their own button handlers dismiss them through these
     * references rather than through the DialogInterface argument they receive.
     */
    private AlertDialog tempDialog;
    private AlertDialog weightDialog;
    private AlertDialog sympDialog;
    private ImageView delDiaryText;
    /**
     * Confirmation shown when the period switch is turned off; its Cancel and Continue handlers
     * dismiss it through this field, so it must be assigned before either button can be pressed.
     */
    private AlertDialog delDialog;

    /**
     * Temperature unit from settings. 1 selects a °C label and a Celsius-to-Fahrenheit conversion
     * before saving; other values show °F. Null leaves the display without a unit suffix and skips
     * seeding the dialog defaults in message 1.
     */
    private Integer tempUnit;
    /**
     * Weight unit text from settings, compared with "kg" and "lbs". SaveDiaryData converts kg
     * input to pounds before storing, and initDefaultData converts stored pounds back for display
     * when the unit is not "lbs".
     */
    private String weightUnit;
    /**
     * Pregnancy length in days for the header countdown: the remaining days are this minus the
     * days elapsed, so 45 elapsed days leave 235.
     */
    private int defaultPregnancyDay = 280;
    /**
     * Day count last computed by message 2: the period day, the days to the next period, or the
     * pregnancy day, depending on the branch taken.
     */
    private int count = 0;

    // UI变量
    private ImageView flowCheck1;
    private ImageView flowCheck2;
    private ImageView flowCheck3;
    private ImageView colorCheck1;
    private ImageView colorCheck2;
    private ImageView colorCheck3;
    private ImageView colorCheck4;
    private ImageView colorCheck5;

    private ImageView mucusCheck1;
    private ImageView mucusCheck2;
    private ImageView mucusCheck3;

    private TextView diaryTempText;
    private TextView diaryWeightText;

    private ImageView addDiaryFlowImg;
    private ImageView addDiaryColorImg;
    private LinearLayout addDiaryColorLinear;
    private View lineView1;

    private LinearLayout periodDayStateRadioGroup;
    private TextView periodDayTxt;

    private TextView symptomsText;
    private LinearLayout noteLayout;
    private ImageView diaryNoteImg;

    private LinearLayout addDiaryMucusLayout;
    private LinearLayout addDiaryFlowLayout;
    private LinearLayout addDiaryMucusListLinear;
    private ImageView addDiaryMucusImg;

    private LinearLayout addDiaryTempLayout;
    private LinearLayout addDiaryWeightLayout;

    private LinearLayout hadFunLayout;
    private ImageView hadFunImg;

    private LinearLayout takePillsLayout;
    private ImageView takePillsImg;

    private LinearLayout symptomLayout;
    private View symptomsView;
    private ListView symptomListView;
    private SymptomListViewAdapter symptomListAdapter;

    private AlertDialog deleteDialog;

    // 孕期数据
    private int cycle_length = 28;
    /**
     * Pregnancy flag from the first settings row. 0 gives the cycle header and any other value the
     * pregnancy header; the value 1 also makes the period-add switch show a note dialog before
     * adding.
     */
    private int isOpenPren = 0;
    /**
     * Note dialog shown before adding a period in pregnancy mode; while it is showing, the add
     * waits for its dismissal.
     */
    private Dialog Pregnancydialog;
    // UI变量值
    private Typeface tf2;
    private Typeface tf3;
    private String mTemperature;

    /**
     * Whole and tenths parts that pre-fill the temperature dialog. Message 1 seeds them per unit;
     * initDefaultData and a dialog save overwrite them from a stored or entered value, so "36.5"
     * gives 36 and 5.
     */
    private Integer temperaturePos1;
    private Integer temperaturePos2;

    /**
     * Whole and tenths parts that pre-fill the weight dialog, seeded by message 1 and replaced in
     * the same way as the temperature parts.
     */
    private Integer weightPos1;
    private Integer weightPos2;
    /**
     * Symptom name to value. initDefaultData fills it with 18 keys such as "Ance", "Cramps" and
     * "Tender Breasts"; a non-zero value marks the symptom as present in the label.
     */
    private HashMap<String, Integer> sympValue = new HashMap<String, Integer>();
    /**
     * Flow amount as text from "0" to "3", with "0" meaning none. ChangeFlowImg and the switch in
     * initDefaultData parse it with Integer.parseInt, so it must stay a decimal integer.
     */
    private String mBlood = "0";
    /**
     * Blood colour from 0 to 5, with 0 meaning none; each of colorCheck1 to colorCheck5 sets its
     * own number when selected.
     */
    private Integer mColor = 0;
    /**
     * Mucus label: empty, or "Dry", "Watery" or "Sticky" as set by the mucus buttons;
     * initDefaultData maps it back to mucusIndex ignoring case.
     */
    private String mMucus = "";
    /**
     * Weight as text in the display unit; "..." is the placeholder for no value, and saving and
     * conversion skip it.
     */
    private String mWeight = "";
    private Integer hadFun = 0;
    private Integer takePills = 0;
    private String sympInfo = "";
    private String ance = "0";
    private String cramps = "0";
    private String heandaches = "0";
    private String backaches = "0";
    private String bloating = "0";
    private String bodyaches = "0";
    private String nausea = "0";
    private String neckaches = "0";
    private String tender = "0";
    private Integer spotting = 0;
    private String periodPain = "0";
    private String dizziness = "0";
    private String cold = "0";
    private Integer sleepless = 0;
    private Integer flatulence = 0;
    private Integer diarrhea = 0;
    private Integer constipation = 0;
    private Integer ferver = 0;
    /**
     * Saved-time key of the loaded row, reset to the selected day's midnight millis on each save
     * and passed to the note screen.
     */
    private long saveTime = 0;
    private String mContent = "";
    private String mood = "";
    private String events = "";
    /**
     * True when the loaded day has any entry; only then does the delete icon open its
     * confirmation. initDefaultData sets it together with the matching icon.
     */
    private boolean deleteFlag;

    /**
     * Period rows refreshed by getPeriodData; periodDayUtil walks them to place the selected day
     * relative to each period.
     */
    private ArrayList<ZPERIODINFO> periodList;
    /**
     * Selected day at midnight, a clone so the time reset does not touch the calendar the day info
     * returned. Switch handlers built in periodDayUtil read this field when clicked, so they act
     * on the most recently selected day.
     */
    private GregorianCalendar itemGre;
    /**
     * Set when the selected day lies in the seven days after a period's end. Later iterations of
     * the period loop skip their "First day of period" branch while it is true, so an extend match
     * is not overwritten.
     */
    private boolean isExtendPeriod;

    /**
     * This fragment, stored statically in onCreate. Handlers cast it to MainFragmentListener to
     * call the refresh methods, which keeps every refresh on the live instance.
     */
    public static Fragment mFragment;
    /**
     * Selected mucus button from 1 to 3, or 0 for none; passed to ChangeMucusImg.
     */
    private int mucusIndex = 0;
    /**
     * Selection flags for the three mucus buttons. A click handler reads its flag to choose
     * between clearing and selecting, and ChangeMucusImg sets the flags; clearData resets all of
     * them.
     */
    private boolean mucusClick1 = false;
    private boolean mucusClick2 = false;
    private boolean mucusClick3 = false;

    /**
     * Flow flags: at most one is true, matching mBlood 1 to 3, and the tapped button's flag
     * decides whether the tap clears or selects.
     */
    private boolean flowClick1 = false;

    private boolean flowClick2 = false;

    private boolean flowClick3 = false;

    /**
     * Colour flags: at most one is true, matching mColor 1 to 5, and they are used like the flow
     * flags.
     */
    private boolean colorClick1 = false;

    private boolean colorClick2 = false;

    private boolean colorClick3 = false;

    private boolean colorClick4 = false;

    private boolean colorClick5 = false;
    /**
     * Expected start of the next period: the chosen period's start plus cycle_length days, which
     * is 28 unless settings say otherwise. A start on the 1st with 28 gives the 29th. Set in
     * message 2.
     */
    private GregorianCalendar nextGc;

    /**
     * Stores the host activity and its resources on first attach; the activity doubles as
     * Fragment2ActivityListener, which message 2 uses to ask for a cycle view refresh.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (mActivity == null) {
            mActivity = activity;
            mResources = mActivity.getResources();
            fragment2ActivityListener = (Fragment2ActivityListener) mActivity;
        }
    }

    /**
     * Sets up the database helper, today's calendars and the shared day state before any view
     * exists. mActivity must already be set by onAttach, since the helper is built from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myDataBaseUtil = new MyDataBaseUtil(mActivity);
        currentDayGre = new GregorianCalendar();
        mFragment = this;
        // MyApplication.dayInfo may still be null here; clickDayGc and dayGc then stay unset until
        // a day is chosen or message 1 runs.
        if (MyApplication.dayInfo != null) {
            clickDayGc = MyApplication.dayInfo;
            dayGc = clickDayGc.getDayOfMonthGC();
        }
        currentDayGc = MyApplication.currentDayInfo;
        currGre = (GregorianCalendar) GregorianCalendar.getInstance();
        // HOUR and then HOUR_OF_DAY are both cleared, so the time ends at midnight on either half
        // of the day. The same five-field reset recurs across this class so that equals, before
        // and after compare dates only.
        currGre.set(GregorianCalendar.HOUR, 0);
        currGre.set(GregorianCalendar.HOUR_OF_DAY, 0);
        currGre.set(GregorianCalendar.MINUTE, 0);
        currGre.set(GregorianCalendar.SECOND, 0);
        currGre.set(GregorianCalendar.MILLISECOND, 0);
        // Drawer comes from a static field on MainActivity, which must be set before this fragment
        // is created; the open button's handler reads it.
        mDrawerLayout = MainActivity.mDrawerLayout;

    }

    /**
     * On detach, the base class's private mChildFragmentManager is set to null by reflection, so
     * after a re-attach getChildFragmentManager, used by initMonthPage for the pager adapter,
     * builds a new manager. If the field is not found or not writable, the reflection error is
     * rethrown as a RuntimeException.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Inflates the main layout with no parent, sizes the header, binds the header icons and diary
     * rows to this click handler, and queues the data tasks that fill the views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mainView = LayoutInflater.from(getActivity()).inflate(
                R.layout.mainfragment, null);
        myScrollView = (MyScrollView) mainView.findViewById(R.id.main_scroll);

        // Fonts are loaded from assets on each view creation: tf2 is used for the symptom dialog
        // title, tf3 for the two header texts.
        tf2 = Typeface.createFromAsset(mResources.getAssets(),
                "fonts/Roboto_Medium.ttf");// 黑体
        tf3 = Typeface.createFromAsset(mResources.getAssets(),
                "fonts/Roboto-Regular.ttf");// 细体
        topLayout = (RelativeLayout) mainView.findViewById(R.id.top_layout);
        // Header height is a third of the screen plus 13 dp converted to pixels; a 1920-pixel
        // screen gives 640 pixels plus the converted margin. requestLayout applies the new height.
        topLayout.getLayoutParams().height = MyApplication.screenHeight / 3
                + DensityUtils.dp2px(mActivity, 13);
        topLayout.requestLayout();

        openLeftView = (ImageView) mainView.findViewById(R.id.open);
        centerDayText = (TextView) mainView.findViewById(R.id.week_Txt);
        dayLeftTxt = (TextView) mainView.findViewById(R.id.dayLeft_Txt);
        centerDayText.setTypeface(tf3);
        dayLeftTxt.setTypeface(tf3);

        openLeftView.setOnClickListener(this);
        centerLayout = (RelativeLayout) mainView.findViewById(R.id.center_layout);
        centerLineTxt = mainView.findViewById(R.id.line1);
        line2 = mainView.findViewById(R.id.line2);
        calTextView = (TextView) mainView.findViewById(R.id.calendar_text);
        // Month title starts at the month of creation; MONTH is zero-based, hence the plus one, so
        // January is passed as 1.
        calTextView.setText((MonthUtils.getFormatYearMonth(
                currentDayGre.get(GregorianCalendar.YEAR),
                currentDayGre.get(GregorianCalendar.MONTH) + 1)));
        backCurrentTimeImageView = (ImageView) mainView
                .findViewById(R.id.calendar_current);
        backToCalendarImageView = (ImageView) mainView.findViewById(R.id.diary_jiantou);
        writeDiaryImageView = (ImageView) mainView.findViewById(R.id.write_diary);
        writeDiaryImageView.setOnClickListener(this);
        backToCalendarImageView.setOnClickListener(this);
        backCurrentTimeImageView.setOnClickListener(this);

        slidingUpPanelLayout = (MySlidingMenu) mainView.findViewById(R.id.sliding_layout);
        topView = LayoutInflater.from(mActivity).inflate(R.layout.main_calendar_layout, null);
        bottomView = LayoutInflater.from(mActivity).inflate(R.layout.main_diary_layout, null);
        // The sliding layout stacks the calendar view over the diary view; both are inflated
        // separately, so every later lookup of a control goes through topView or bottomView.
        slidingUpPanelLayout.setLayoutView(topView, bottomView);

        viewPager = (ViewPager) topView.findViewById(R.id.calendar_viewpager);
        // Pager height comes from MyApplication and is reapplied each time the pager returns to
        // month mode.
        viewPager.getLayoutParams().height = MyApplication.mViewpageHeight;
        viewPager.requestLayout();

        periodDayTxt = (TextView) bottomView.findViewById(R.id.add_diary_period_day_txt);
        periodDayTxt.setOnClickListener(this);

        periodDayStateRadioGroup = (LinearLayout) bottomView.findViewById(R.id.add_diary_period_day_state_radiogroup);

        periodDayStateOffRadioBtn = (TextView) bottomView.findViewById(R.id.add_diary_period_state_off_radiobtn);
        periodDayStateOnRadioBtn = (TextView) bottomView.findViewById(R.id.add_diary_period_state_on_radiobtn);

        addDiaryFlowLayout = (LinearLayout) bottomView.findViewById(R.id.add_diary_flow_layout); //点击展开血液颜色
        addDiaryFlowImg = (ImageView) bottomView.findViewById(R.id.add_diary_flow_img); // 血块
        addDiaryColorImg = (ImageView) bottomView.findViewById(R.id.add_diary_color_img); //颜色
        addDiaryColorLinear = (LinearLayout) bottomView.findViewById(R.id.add_diary_bloodcolor_layout); // 点击之后颜色选择的linear

        // Flow and colour buttons live inside the collapsible colour panel, so they are looked up
        // there rather than in bottomView.
        flowCheck1 = (ImageView) addDiaryColorLinear.findViewById(R.id.add_diary_flow_checkbox1);

        flowCheck2 = (ImageView) addDiaryColorLinear.findViewById(R.id.add_diary_flow_checkbox2);
        flowCheck3 = (ImageView) addDiaryColorLinear.findViewById(R.id.add_diary_flow_checkbox3);
        colorCheck1 = (ImageView) addDiaryColorLinear.findViewById(R.id.add_diary_color_checkbox1);
        colorCheck2 = (ImageView) addDiaryColorLinear.findViewById(R.id.add_diary_color_checkbox2);
        colorCheck3 = (ImageView) addDiaryColorLinear.findViewById(R.id.add_diary_color_checkbox3);
        colorCheck4 = (ImageView) addDiaryColorLinear.findViewById(R.id.add_diary_color_checkbox4);
        colorCheck5 = (ImageView) addDiaryColorLinear.findViewById(R.id.add_diary_color_checkbox5);
        lineView1 = bottomView.findViewById(R.id.lineview1);
        addDiaryMucusLayout = (LinearLayout) bottomView.findViewById(R.id.add_diary_mucus_layout); // 点击粘液
        addDiaryMucusImg = (ImageView) bottomView.findViewById(R.id.add_diary_mucus_img);
        addDiaryMucusListLinear = (LinearLayout) bottomView.findViewById(R.id.add_diary_mucuslist_layout); // 点击之后粘液选择的linear

        mucusCheck1 = (ImageView) addDiaryMucusListLinear.findViewById(R.id.add_diary_mucus_checkbox1);
        mucusCheck2 = (ImageView) addDiaryMucusListLinear.findViewById(R.id.add_diary_mucus_checkbox2);
        mucusCheck3 = (ImageView) addDiaryMucusListLinear.findViewById(R.id.add_diary_mucus_checkbox3);
        addDiaryTempLayout = (LinearLayout) bottomView.findViewById(R.id.add_diary_temp_layout); // 点击展开体温
        diaryTempText = (TextView) bottomView.findViewById(R.id.diary_temp_text);
        addDiaryWeightLayout = (LinearLayout) bottomView.findViewById(R.id.add_diary_weight_layout); //点击展开体重
        diaryWeightText = (TextView) bottomView.findViewById(R.id.diary_weight_text);
        hadFunLayout = (LinearLayout) bottomView.findViewById(R.id.add_diary_had_fun_layout); // 点击展开快乐
        hadFunImg = (ImageView) bottomView.findViewById(R.id.add_diary_had_fun_img);
        takePillsLayout = (LinearLayout) bottomView.findViewById(R.id.add_diary_take_pills_layout);// 点击展开服药
        takePillsImg = (ImageView) bottomView.findViewById(R.id.add_diary_take_pills_img);
        symptomLayout = (LinearLayout) bottomView.findViewById(R.id.add_diary_symptom_layout);
        // The flow, colour and mucus buttons are not bound here; checkChangeListener, run from
        // initMonthPage, gives them their own listeners.
        symptomLayout.setOnClickListener(this);
        symptomsText = (TextView) bottomView.findViewById(R.id.add_diary_symptoms_txt);
        noteLayout = (LinearLayout) bottomView.findViewById(R.id.add_diary_note_layout);
        diaryNoteImg = (ImageView) bottomView.findViewById(R.id.diary_note_img1);
        delDiaryText = (ImageView) bottomView.findViewById(R.id.diary_del);

        addDiaryFlowLayout.setOnClickListener(this);
        addDiaryMucusLayout.setOnClickListener(this);
        addDiaryTempLayout.setOnClickListener(this);
        addDiaryWeightLayout.setOnClickListener(this);
        hadFunLayout.setOnClickListener(this);
        takePillsLayout.setOnClickListener(this);
        noteLayout.setOnClickListener(this);
        delDiaryText.setOnClickListener(this);

        // Starting scheme, in place until message 2 picks one from today's state.
        topLayout.setBackgroundResource(R.drawable.beijing_zhengchang);
        centerLineTxt.setBackgroundColor(Color.rgb(59, 153, 96));
        dayLeftTxt.setTextColor(Color.rgb(59, 153, 96));
        centerDayText.setTextColor(Color.rgb(59, 153, 96));

        // Both tasks are queued on the main looper, so they run after this method returns and the
        // views exist. CycleLayoutRunn goes first for the header; initMonthPage then queues
        // getPeriodData and message 1 behind it.
        mHandler.post(CycleLayoutRunn);
        mHandler.post(initMonthPage);
        // After 200 ms the calendar view is shown, unless MyApplication reports the sliding panel
        // as open.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!MyApplication.isSlidingOpen) {
                    slidingUpPanelLayout.showTopView();
                }

            }
        }, 200);

        return mainView;
    }

    /**
     * Records the chosen day as MyApplication.dayInfo. In month mode it fetches the registered
     * month page at choosedPosition and asks it to shift by offset and select the day; in week
     * mode the day is stored and nothing else happens.
     */
    @Override
    public void OnRefreshMonthView(Integer offset, DayOfMonthInfo dayOfMonthInfo) {
        MyApplication.dayInfo = dayOfMonthInfo;
        Fragment fragment = null;
        if (MyApplication.isMonth) {
            fragment = MonthSubFragment.registeredFragments
                    .get(MonthSubFragment.choosedPosition);
        }

        if (fragment != null) {
            OnDateChoosedListenner onDateChoosedListenner = (OnDateChoosedListenner) fragment;
            onDateChoosedListenner.OnRefreshView(offset);
            onDateChoosedListenner.OnDateChoosed(
                    dayOfMonthInfo.getDayOfMonthGC(), false);
        }
    }

    /**
     * getPeriodData runs first, so initDefaultData and periodDayUtil below read the periodList
     * and units as they are now, also right after a period was added or removed.
     */
    @Override
    public void OnRefreshDiaryView(DayOfMonthInfo dayOfMonthInfo, boolean isOnpageChanged) {
        getPeriodData.run();
        // A page change also recomputes the header through CycleLayoutRunn, queued rather than run
        // now.
        if (isOnpageChanged) {
            mHandler.post(CycleLayoutRunn);
        }
        if (dayOfMonthInfo != null) {
            clickDayGc = dayOfMonthInfo;
            // Time fields are cleared on the day's calendar, then the diary fields are loaded
            // before periodDayUtil, which reads periodList and sets the period switch.
            dayGc = dayOfMonthInfo.getDayOfMonthGC();
            dayGc.set(GregorianCalendar.HOUR, 0);
            dayGc.set(GregorianCalendar.HOUR_OF_DAY, 0);
            dayGc.set(GregorianCalendar.MINUTE, 0);
            dayGc.set(GregorianCalendar.SECOND, 0);
            dayGc.set(GregorianCalendar.MILLISECOND, 0);
            initDefaultData(dayGc);
            periodDayUtil(dayOfMonthInfo);
        }
    }

    /**
     * Single handler for the header icons and diary rows, dispatched on view id. Most diary rows
     * change one field and call SaveDiaryData, which writes the row and reloads the view; rows
     * that open a dialog save from the dialog's button instead.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.add_diary_had_fun_layout:
                // MyApplication.page 1 means the diary page is showing; the panel is then scrolled
                // to firstLineY before the change, a step repeated by each diary row.
                if (MyApplication.page == 1) {
                    slidingUpPanelLayout.smoothScrollTo(MyApplication.firstLineY);
                }
                // Toggles the had-fun flag between 0 and 1 with its icon; the save happens at
                // once, with no separate confirm step.
                if (hadFun == 0) {
                    hadFunImg.setImageResource(R.drawable.hadfun_sel);
                    hadFun = 1;
                } else {
                    hadFunImg.setImageResource(R.drawable.hadfun);
                    hadFun = 0;
                }
                SaveDiaryData();
                break;
            case R.id.add_diary_take_pills_layout:
                if (MyApplication.page == 1) {
                    slidingUpPanelLayout.smoothScrollTo(MyApplication.firstLineY);
                }
                if (takePills == 0) {
                    takePillsImg.setImageResource(R.drawable.takepill_sel);
                    takePills = 1;
                } else {
                    takePillsImg.setImageResource(R.drawable.takepill);
                    takePills = 0;
                }
                SaveDiaryData();
                break;
            // Returns the calendar to today. In month mode the pager goes to page 6000, the month
            // of creation, and that page is told to reset its offset and select today's midnight.
            case R.id.calendar_current:
                Fragment fragment = null;
                if (MyApplication.isMonth) {
                    viewPager.setCurrentItem(6000);
                    fragment = MonthSubFragment.registeredFragments
                            .get(MonthSubFragment.choosedPosition);
                }
                GregorianCalendar dayOfMonthGC = new GregorianCalendar();
                dayOfMonthGC.set(GregorianCalendar.HOUR, 0);
                dayOfMonthGC.set(GregorianCalendar.HOUR_OF_DAY, 0);
                dayOfMonthGC.set(GregorianCalendar.MINUTE, 0);
                dayOfMonthGC.set(GregorianCalendar.SECOND, 0);
                dayOfMonthGC.set(GregorianCalendar.MILLISECOND, 0);
                // In week mode fragment stays null, so only the diary part below runs.
                if (fragment != null) {
                    OnDateChoosedListenner onDateChoosedListenner = (OnDateChoosedListenner) fragment;
                    onDateChoosedListenner.OnRefreshView(0);
                    onDateChoosedListenner.OnDateChoosed(dayOfMonthGC, false);
                }
                // Today's midnight replaces the date inside the shared MyApplication.dayInfo, then
                // the diary reloads for it without a header refresh.
                if (MyApplication.dayInfo != null) {
                    MyApplication.dayInfo.setDayOfMonthGC(dayOfMonthGC);
                    MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
                    mainFragmentListener.OnRefreshDiaryView(
                            MyApplication.dayInfo, false);
                }
                break;
            // Scrolls the outer view so line2 reaches the top, marks page 1 and swaps the arrow
            // and pen icons; page 1 is what makes the row handlers scroll the panel.
            case R.id.write_diary:
                myScrollView.smoothScrollTo(0, (int) line2.getY());
                myScrollView.setPage(1);
                slidingUpPanelLayout.smoothScrollTo(MyApplication.firstLineY);
                backToCalendarImageView.setVisibility(View.VISIBLE);
                writeDiaryImageView.setVisibility(View.GONE);

                break;
            // Back to the calendar: scroll to top, page 0, icons swapped back and the header
            // recomputed.
            case R.id.diary_jiantou:
                myScrollView.smoothScrollTo(0, 0);
                slidingUpPanelLayout.showTopView();
                topView.scrollTo(0,0);
                myScrollView.setPage(0);
                backToCalendarImageView.setVisibility(View.GONE);
                writeDiaryImageView.setVisibility(View.VISIBLE);

                mHandler.post(CycleLayoutRunn);

                // Coming back from week mode, the pager returns to month mode at the page holding
                // the selected day. An offset of -2 gives page 5998, which onPageSelected maps to
                // two months before the month of creation. The page is then told the date, and
                // both refresh methods run, the diary one with a header refresh.
                if (!MyApplication.isMonth) {
                    MyApplication.isMonth = true;
                    Integer offest = MonthUtils.getMonthOffest(currentDayGre,
                            MyApplication.dayInfo.getDayOfMonthGC());
                    Integer position = offest + 6000;
                    viewPager.setCurrentItem(position);
                    viewPager.getLayoutParams().height = MyApplication.mViewpageHeight;
                    viewPager.requestLayout();
                    Fragment fragment1 = MonthSubFragment.registeredFragments
                            .get(MonthSubFragment.choosedPosition);

                    if (fragment1 != null) {
                        OnDateChoosedListenner onDateChoosedListenner = (OnDateChoosedListenner) fragment1;
                        onDateChoosedListenner.OnDateChoosed(
                                MyApplication.dayInfo.getDayOfMonthGC(), false);
                    }
                    if (mFragment != null) {
                        MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
                        mainFragmentListener.OnRefreshMonthView(offest,
                                MyApplication.dayInfo);
                        mainFragmentListener.OnRefreshDiaryView(
                                MyApplication.dayInfo, true);
                    }
                }
                break;
            // Toggles the left drawer on each tap.
            case R.id.open:
                if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }

                break;
            // Shows or hides the flow and colour panel with its separator; the mucus list is
            // hidden either way, so at most one of the two panels is open.
            case R.id.add_diary_flow_layout:
                if (MyApplication.page == 1) {
                    slidingUpPanelLayout.smoothScrollTo(MyApplication.firstLineY);
                }
                if (addDiaryColorLinear.getVisibility() == View.GONE) {
                    addDiaryColorLinear.setVisibility(View.VISIBLE);
                    lineView1.setVisibility(View.VISIBLE);
                } else {
                    addDiaryColorLinear.setVisibility(View.GONE);
                    lineView1.setVisibility(View.GONE);
                }
                addDiaryMucusListLinear.setVisibility(View.GONE);
                break;
            // Mirror of the flow case: toggles the mucus list and separator, and hides the colour
            // panel either way.
            case R.id.add_diary_mucus_layout:
                if (MyApplication.page == 1) {
                    slidingUpPanelLayout.smoothScrollTo(MyApplication.firstLineY);
                }
                if (addDiaryMucusListLinear.getVisibility() == View.GONE) {
                    addDiaryMucusListLinear.setVisibility(View.VISIBLE);
                    lineView1.setVisibility(View.VISIBLE);
                } else {
                    addDiaryMucusListLinear.setVisibility(View.GONE);
                    lineView1.setVisibility(View.GONE);
                }
                addDiaryColorLinear.setVisibility(View.GONE);
                break;
            // Opens a dialog for temperature. The field is pre-filled as whole part, dot, tenths
            // from temperaturePos1 and temperaturePos2, with the cursor at the end.
            case R.id.add_diary_temp_layout:
                if (MyApplication.page == 1) {
                    slidingUpPanelLayout.smoothScrollTo(MyApplication.firstLineY);
                }
                AlertDialog.Builder builderTemp = new AlertDialog.Builder(mActivity);
                View tempView = LayoutInflater.from(mActivity).inflate(
                        R.layout.add_diary_temp_weight_layout, null);
                builderTemp.setView(tempView);
                tempDialog = builderTemp.create();
                titleTxt = (TextView) tempView.findViewById(R.id.add_diary_temp_wight_title);
                titleTxt.setText(R.string.period_temperature);
                editText = (EditText) tempView.findViewById(R.id.add_diary_temp_weight_edit);
                editText.setText(temperaturePos1 + "." + temperaturePos2);
                editText.setSelection((temperaturePos1 + "." + temperaturePos2)
                        .length());
                // Keeps the text in fixed-point form with one digit after a single dot, so typed
                // digits shift in from the right. Typing 5 after "36.4" gives "364.5"; one
                // backspace on "36.4" gives "3.6"; clearing the field gives ".0".
                editText.addTextChangedListener(new TextWatcher() {

                    private boolean isChanged = false;

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                            int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                            int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // setText below fires this watcher again; the flag makes that nested call
                        // return at once, so the reformat runs one level deep.
                        if (isChanged) {
                            return;
                        }
                        String str = s.toString();
                        isChanged = true;
                        String cuttedStr = str;
                        // Drops the last dot, scanning from the end, leaving only the digits:
                        // "36.45" becomes "3645".
                        for (int i = str.length() - 1; i >= 0; i--) {
                            char c = str.charAt(i);
                            if ('.' == c) {
                                cuttedStr = str.substring(0, i)
                                        + str.substring(i + 1);
                                break;
                            }
                        }
                        int NUM = cuttedStr.length();
                        int zeroIndex = -1;
                        // Strips leading zeros but keeps at least two characters: "053" becomes
                        // "53" and "005" becomes "05". zeroIndex stays -1 only when fewer than two
                        // characters remain.
                        for (int i = 0; i < NUM - 1; i++) {
                            if (cuttedStr.charAt(i) != '0') {
                                zeroIndex = i;
                                break;
                            } else {
                                if (i == (NUM - 2)) {
                                    zeroIndex = i;
                                    break;
                                }
                            }
                        }
                        if (zeroIndex != -1) {
                            cuttedStr = cuttedStr.substring(zeroIndex);
                        }
                        // One digit or none is padded with a zero, so "5" becomes "05" and the
                        // empty string becomes "0".
                        if (cuttedStr.length() < 2) {
                            cuttedStr = "0" + cuttedStr;
                        }
                        // A dot goes before the last character: "3645" becomes "364.5" and "05"
                        // becomes "0.5".
                        cuttedStr = cuttedStr.substring(0,
                                cuttedStr.length() - 1)
                                + "."
                                + cuttedStr.substring(cuttedStr.length() - 1);
                        editText.setText(cuttedStr);
                        editText.setSelection(cuttedStr.length());
                        isChanged = false;
                    }
                });
                cancelTxt = (TextView) tempView.findViewById(R.id.add_diary_temp_weight_cancel);
                // 取消
                cancelTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tempDialog.dismiss();
                    }
                });
                saveTxt = (TextView) tempView.findViewById(R.id.add_diary_temp_weight_save);
                // 保存
                saveTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is parsed as a float and formatted back with one decimal; the
                        // watcher keeps it to digits and one dot.
                        String tempStr = editText.getText().toString().trim();
                        // "##0.0" keeps one fractional digit, so the part after the dot is a
                        // single digit 0 to 9. For example, 36.45 is rounded half-even to "36.4".
                        // US symbols keep the dot in a locale that writes a decimal comma.
                        DecimalFormat fnum = new DecimalFormat("##0.0",
                                DecimalFormatSymbols.getInstance(Locale.US));
                        tempStr = fnum.format(Float.parseFloat(tempStr));
                        // The "##0.0" pattern always yields a dot, so any parsed number passes,
                        // and the value is split into its two integer parts at that dot.
                        if (tempStr.length() > 0 && tempStr.contains(".")
                                && tempStr != null
                                && !"".equalsIgnoreCase(tempStr)
                                && !tempStr.equals("...")) {
                            int index = tempStr.indexOf(".");
                            temperaturePos1 = Integer.parseInt(tempStr
                                    .substring(0, index));
                            temperaturePos2 = Integer.parseInt(tempStr
                                    .substring(index + 1));
                            // mTemperature keeps the value in the display unit; SaveDiaryData
                            // converts it to Fahrenheit when tempUnit is 1.
                            mTemperature = tempStr;
                            if (tempUnit != null) {
                                if (tempUnit == 1) {
                                    diaryTempText.setText(tempStr + " "
                                            + "\u00B0C");
                                } else {
                                    diaryTempText.setText(tempStr + " "
                                            + "\u00B0F");
                                }
                            }
                        }
                        // Dismiss and save run even when nothing was changed, so the current value
                        // is written again.
                        tempDialog.dismiss();
                        SaveDiaryData();
                    }
                });
                tempDialog.show();
                break;
            // Same dialog layout and watcher as the temperature case, applied to weight; the label
            // pairs the value with weightUnit.
            case R.id.add_diary_weight_layout:
                if (MyApplication.page == 1) {
                    slidingUpPanelLayout.smoothScrollTo(MyApplication.firstLineY);
                }
                AlertDialog.Builder builderWeight = new AlertDialog.Builder(mActivity);
                View weightView = LayoutInflater.from(mActivity).inflate(
                        R.layout.add_diary_temp_weight_layout, null);
                titleTxt = (TextView) weightView.findViewById(R.id.add_diary_temp_wight_title);
                titleTxt.setText(R.string.period_weight);
                editText = (EditText) weightView.findViewById(R.id.add_diary_temp_weight_edit);
                editText.setText(weightPos1 + "." + weightPos2);
                editText.setSelection((weightPos1 + "." + weightPos2).length());
                editText.addTextChangedListener(new TextWatcher() {

                    private boolean isChanged = false;

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                            int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                            int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (isChanged) {
                            return;
                        }
                        String str = s.toString();
                        isChanged = true;
                        String cuttedStr = str;
                        for (int i = str.length() - 1; i >= 0; i--) {
                            char c = str.charAt(i);
                            if (('.') == c) {
                                cuttedStr = str.substring(0, i)
                                        + str.substring(i + 1);
                                break;
                            }
                        }
                        int NUM = cuttedStr.length();
                        int zeroIndex = -1;
                        for (int i = 0; i < NUM - 1; i++) {
                            if (cuttedStr.charAt(i) != '0') {
                                zeroIndex = i;
                                break;
                            } else {
                                if (i == (NUM - 2)) {
                                    zeroIndex = i;
                                    break;
                                }
                            }
                        }
                        if (zeroIndex != -1) {
                            cuttedStr = cuttedStr.substring(zeroIndex);
                        }
                        if (cuttedStr.length() < 2) {
                            cuttedStr = "0" + cuttedStr;
                        }
                        cuttedStr = cuttedStr.substring(0,
                                cuttedStr.length() - 1)
                                + "."
                                + cuttedStr.substring(cuttedStr.length() - 1);
                        editText.setText(cuttedStr);
                        editText.setSelection(cuttedStr.length());
                        isChanged = false;
                    }
                });
                cancelTxt = (TextView) weightView.findViewById(R.id.add_diary_temp_weight_cancel);
                // 取消
                cancelTxt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        weightDialog.dismiss();
                    }
                });
                saveTxt = (TextView) weightView.findViewById(R.id.add_diary_temp_weight_save);
                // 保存
                saveTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rounding as the temperature save, "##0.0" with US symbols, so an
                        // exact 60.25 becomes "60.2" under half-even rounding.
                        String weightStr = editText.getText().toString().trim();
                        DecimalFormat fnum = new DecimalFormat("##0.0",
                                DecimalFormatSymbols.getInstance(Locale.US));
                        weightStr = fnum.format(Float.parseFloat(weightStr));
                        if (weightStr.length() > 0 && weightStr.contains(".")
                                && weightStr != null
                                && !"".equalsIgnoreCase(weightStr)
                                && !weightStr.equals("...")) {
                            int index = weightStr.indexOf(".");
                            weightPos1 = Integer.parseInt(weightStr.substring(
                                    0, index));
                            weightPos2 = Integer.parseInt(weightStr
                                    .substring(index + 1));
                            // mWeight holds the display-unit value; SaveDiaryData converts it to
                            // pounds when the unit is "kg".
                            mWeight = weightStr;
                            // The label is the value, a space and weightUnit as stored, in either
                            // branch; a null or empty unit leaves the label unchanged.
                            if (weightUnit != null && !("").equals(weightUnit)) {
                                if (weightUnit.equalsIgnoreCase("lbs")) {
                                    diaryWeightText.setText(weightStr + " "
                                            + weightUnit);

                                } else {
                                    diaryWeightText.setText(weightStr + " "
                                            + weightUnit);
                                }

                            }

                        }
                        weightDialog.dismiss();
                        SaveDiaryData();
                    }
                });
                // The view is attached after the listeners are set; those listeners read
                // weightDialog only when clicked, by which time create below has run.
                builderWeight.setView(weightView);
                weightDialog = builderWeight.create();
                weightDialog.show();
                break;
            // Opens the symptom list as a dialog. The adapter is built for MyApplication.dayInfo
            // and reused until clearData drops it, which happens on each diary load.
            case R.id.add_diary_symptom_layout:
                if (MyApplication.page == 1) {
                    slidingUpPanelLayout.smoothScrollTo(MyApplication.firstLineY);
                }
                symptomsView = LayoutInflater.from(mActivity).inflate(
                        R.layout.add_diary_symptom, null);
                TextView saveTxtSym = (TextView) symptomsView.findViewById(R.id.symptom_save_txtview);
                TextView clearTxtSym = (TextView) symptomsView.findViewById(R.id.symptom_clear_txtview);
                TextView sympTitle = (TextView) symptomsView.findViewById(R.id.symp_dialog_text);
                sympTitle.setTypeface(tf2);
                symptomListView = (ListView) symptomsView
                        .findViewById(R.id.add_diary_symptom_listview);
                if (symptomListAdapter == null) {
                    symptomListAdapter = new SymptomListViewAdapter(mActivity,
                            MyApplication.dayInfo);
                }

                // The same adapter instance serves each new list view, so ticks made in an earlier
                // opening for the same day are still shown.
                symptomListView.setAdapter(symptomListAdapter);
                AlertDialog.Builder builderSymp = new AlertDialog.Builder(mActivity);
                builderSymp.setView(symptomsView);
                sympDialog = builderSymp.create();
                saveTxtSym.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The adapter's map replaces sympValue only when non-empty; an empty
                        // adapter map leaves the values loaded from storage in place.
                        if (symptomListAdapter.symptomValue != null
                                && symptomListAdapter.symptomValue.size() > 0) {
                            sympValue = symptomListAdapter.symptomValue;
                        }
                        // The label is built by prepending each non-zero symptom, so names appear
                        // in reverse map iteration order, each followed by a comma.
                        String sysmpInfo = "";
                        Iterator<Map.Entry<String, Integer>> iter = sympValue
                                .entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, Integer> info = iter.next();
                            String key = info.getKey();
                            Integer value = info.getValue();
                            if (value != 0) {
                                if (key.equalsIgnoreCase("Ferver")) {
                                    sysmpInfo = "Fever,".concat(sysmpInfo);
                                    continue;
                                } else if (key.equalsIgnoreCase("Ance")) {
                                    sysmpInfo = "Acne,".concat(sysmpInfo);
                                    continue;
                                }
                                sysmpInfo = key + "," + sysmpInfo;
                            }
                        }
                        // Each field is read back from the map, an unticked symptom as 0. The
                        // display names "Acne" and "Fever" are stored under "Ance" and "Ferver".
                        symptomsText.setText(sysmpInfo.length() > 1 ? sysmpInfo.substring(0,
                                sysmpInfo.length() - 1) : ""); // 记录症状
                        if (sympValue.containsKey("Ance")) {
                            ance = String
                                    .valueOf(sympValue.get("Ance"));
                        }
                        if (sympValue.containsKey("Cramps")) {
                            cramps = String
                                    .valueOf(sympValue.get("Cramps"));
                        }
                        if (sympValue.containsKey("Headaches")) {
                            heandaches = String.valueOf(sympValue
                                    .get("Headaches"));
                        }
                        if (sympValue.containsKey("Backaches")) {
                            backaches = String.valueOf(sympValue
                                    .get("Backaches"));
                        }
                        if (sympValue.containsKey("Bloating")) {
                            bloating = String.valueOf(sympValue
                                    .get("Bloating"));
                        }
                        if (sympValue.containsKey("Bodyaches")) {
                            bodyaches = String.valueOf(sympValue
                                    .get("Bodyaches"));
                        }
                        if (sympValue.containsKey("Nausea")) {
                            nausea = String.valueOf(sympValue
                                    .get("Nausea"));
                        }
                        if (sympValue.containsKey("Neckaches")) {
                            neckaches = String.valueOf(sympValue
                                    .get("Neckaches"));
                        }
                        if (sympValue.containsKey("Tender Breasts")) {
                            tender = String.valueOf(sympValue
                                    .get("Tender Breasts"));
                        }
                        // Integer symptom fields take the map value as is, while the String fields
                        // go through String.valueOf; a key missing from the map keeps the field's
                        // current value.
                        if (sympValue.containsKey("Spotting")) {
                            spotting = sympValue.get("Spotting");
                        }
                        if (sympValue.containsKey("Period Pain")) {
                            periodPain = String.valueOf(sympValue
                                    .get("Period Pain"));
                        }
                        if (sympValue.containsKey("Dizziness")) {
                            dizziness = String.valueOf(sympValue
                                    .get("Dizziness"));
                        }
                        if (sympValue.containsKey("Cold")) {
                            cold = String.valueOf(sympValue.get("Cold"));
                        }
                        if (sympValue.containsKey("Sleepless")) {
                            sleepless = sympValue.get("Sleepless");
                        }
                        if (sympValue.containsKey("Flatulence")) {
                            flatulence = sympValue.get("Flatulence");
                        }
                        if (sympValue.containsKey("Diarrhea")) {
                            diarrhea = sympValue.get("Diarrhea");
                        }
                        if (sympValue.containsKey("Constipation")) {
                            constipation = sympValue.get("Constipation");
                        }
                        if (sympValue.containsKey("Ferver")) {
                            ferver = sympValue.get("Ferver");
                        }
                        // The dialog closes before the save, which writes the row and reloads the
                        // diary view.
                        sympDialog.dismiss();
                        SaveDiaryData();
                    }
                });
                // Rebuilds the label from sympValue as it stands, leaves the label alone when no
                // value is non-zero, and closes without saving or copying the adapter's map.
                clearTxtSym.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        String sysmpInfo = "";
                        Iterator<Map.Entry<String, Integer>> iter = sympValue
                                .entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, Integer> info = iter.next();
                            String key = info.getKey();
                            Integer value = info.getValue();
                            if (value != 0) {
                                if (key.equalsIgnoreCase("Ferver")) {
                                    sysmpInfo = "Fever,".concat(sysmpInfo);
                                    continue;
                                } else if (key.equalsIgnoreCase("Ance")) {
                                    sysmpInfo = "Acne,".concat(sysmpInfo);
                                    continue;
                                }
                                sysmpInfo = key + "," + sysmpInfo;
                            }
                        }
                        if (sysmpInfo.length() > 1) {
                            symptomsText.setText(sysmpInfo.substring(0,
                                    sysmpInfo.length() - 1)); // 记录症状
                        }
                        sympDialog.dismiss();
                    }
                });
                sympDialog.show();
                break;
            // Opens the note screen with every current diary value packed into one AddDiaryVo,
            // flagged with setMain(true). Temperature and weight go in display units, as the
            // fields hold them.
            case R.id.add_diary_note_layout:
                if (MyApplication.page == 1) {
                    slidingUpPanelLayout.smoothScrollTo(MyApplication.firstLineY);
                }
                Intent intent = new Intent(mActivity, AddNoteActivity.class);
                Bundle bundle = new Bundle();
                AddDiaryVo diaryVo = new AddDiaryVo();
                diaryVo.setBlood(mBlood);
                diaryVo.setColor(mColor);
                diaryVo.setMucus(mMucus);
                diaryVo.setTemperature(mTemperature);
                diaryVo.setWeight(mWeight);
                diaryVo.setHadFun(hadFun);
                diaryVo.setTakePills(takePills);
                diaryVo.setAnce(ance);
                diaryVo.setCramps(cramps);
                diaryVo.setHeadaches(heandaches);
                diaryVo.setBackaches(backaches);
                diaryVo.setBloating(bloating);
                diaryVo.setBodyaches(bodyaches);
                diaryVo.setNausea(nausea);
                diaryVo.setNeckaches(neckaches);
                diaryVo.setTender(tender);
                diaryVo.setSpotting(spotting);
                diaryVo.setPeriodPain(periodPain);
                diaryVo.setDizziness(dizziness);
                diaryVo.setCold(cold);
                diaryVo.setSleepless(sleepless);
                diaryVo.setFlatulence(flatulence);
                diaryVo.setDiarrhea(diarrhea);
                diaryVo.setConstipation(constipation);
                diaryVo.setFerver(ferver);
                diaryVo.setSaveTime(saveTime);
                diaryVo.setNote(mContent);
                diaryVo.setMoods(mood);
                diaryVo.setEvents(events);
                diaryVo.setMain(true);
                bundle.putSerializable("diary", diaryVo);
                intent.putExtras(bundle);
                mActivity.startActivity(intent);
                break;
            // Delete works only when deleteFlag is set, meaning the loaded day has some entry;
            // otherwise the tap does nothing beyond the optional panel scroll.
            case R.id.diary_del:
                if (MyApplication.page == 1) {
                    slidingUpPanelLayout.smoothScrollTo(MyApplication.firstLineY);
                }
                if (deleteFlag) {
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
                    builder1.setTitle("Warning");
                    builder1.setMessage("Delete the period state ?");
                    builder1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The day's calendar is reset to midnight so its millis match the
                            // saved-time key the row was written under.
                            GregorianCalendar clickGc = MyApplication.dayInfo
                                    .getDayOfMonthGC();
                            clickGc.set(GregorianCalendar.HOUR, 0);
                            clickGc.set(GregorianCalendar.HOUR_OF_DAY, 0);
                            clickGc.set(GregorianCalendar.MINUTE, 0);
                            clickGc.set(GregorianCalendar.SECOND, 0);
                            clickGc.set(GregorianCalendar.MILLISECOND, 0);

                            myDataBaseUtil.deleteZZPERIODSTATE(clickGc.getTimeInMillis());

                            // After the delete, the month page for the day and the diary are
                            // refreshed; the diary refresh also recomputes the header.
                            int offset = MonthUtils.getMonthOffest(
                                    new GregorianCalendar(), clickGc);

                            if (mFragment != null) {
                                MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
                                mainFragmentListener.OnRefreshMonthView(offset, MyApplication.dayInfo);
                                mainFragmentListener.OnRefreshDiaryView(MyApplication.dayInfo, true);

                            }
                            deleteDialog.dismiss();
                        }
                    });
                    builder1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteDialog.dismiss();
                        }
                    });
                    deleteDialog = builder1.create();
                    deleteDialog.show();
                }

                break;

            default:
                break;
        }
    }

    /**
     * Resets every diary field to its empty value and clears all selection flags. initDefaultData
     * calls it right after its query, so a day without a row shows blanks instead of the previous
     * day's values.
     */
    private void clearData() {
        mBlood = "0";
        mColor = 0;
        mMucus = "";
        mTemperature = "";
        mWeight = "";
        hadFun = 0;
        takePills = 0;
        sympValue.clear();
        sympInfo = "";
        ance = "0";
        cramps = "0";
        heandaches = "0";
        backaches = "0";
        bloating = "0";
        bodyaches = "0";
        nausea = "0";
        neckaches = "0";
        tender = "0";
        spotting = 0;
        periodPain = "0";
        dizziness = "0";
        cold = "0";
        sleepless = 0;
        flatulence = 0;
        diarrhea = 0;
        constipation = 0;
        ferver = 0;
        saveTime = 0;
        mContent = "";
        mood = "";
        events = "";
        deleteFlag = false;

        mucusIndex = 0;
        mucusClick1 = false;
        mucusClick2 = false;
        mucusClick3 = false;

        flowClick1 = false;
        flowClick2 = false;
        flowClick3 = false;

        colorClick1 = false;
        colorClick2 = false;
        colorClick3 = false;
        colorClick4 = false;
        colorClick5 = false;

        // Dropping the adapter makes the next symptom dialog build a new one for the current
        // MyApplication.dayInfo.
        if (symptomListAdapter != null) {
            symptomListAdapter = null;
        }
    }

    /*
     * 初始化
     */
    private void initDefaultData(GregorianCalendar Gc) {
        // Loads the diary for day Gc into the fields and redraws each diary control. The query
        // passes Gc's millis as both bounds; rows are kept only when GcEquals matches the date,
        // and when several match, the last one's values win.
        stateList = myDataBaseUtil.selectZPERIODSTATEBYTIME(mActivity, Gc.getTimeInMillis(),
                Gc.getTimeInMillis());
        clearData();
        GregorianCalendar gc2 = new GregorianCalendar();
        if (stateList.size() > 0) {
            for (int i = 0; i < stateList.size(); i++) {
                gc2.setTimeInMillis(stateList.get(i).getZSAVETIME());
                if (MonthUtils.GcEquals(Gc, gc2)) {
                    ance = stateList.get(i).getZACNE();
                    cramps = stateList.get(i).getZCRAMPS();
                    heandaches = stateList.get(i).getZHEADACHES();
                    backaches = stateList.get(i).getZBACKACHES();
                    bloating = stateList.get(i).getZBLOATING();
                    bodyaches = stateList.get(i).getZBODYACHES();
                    nausea = stateList.get(i).getZNAUSEA();
                    neckaches = stateList.get(i).getZNECKACHES();
                    tender = stateList.get(i).getZTENDER();
                    periodPain = stateList.get(i).getZPERIODPAIN();
                    dizziness = stateList.get(i).getZDIZZINES();
                    cold = stateList.get(i).getZCOLD();
                    // For these six Integer symptoms a stored 1 is put into sympValue as 2; other
                    // values pass through unchanged, so 0 stays 0.
                    if (stateList.get(i).getZSPOTTING() == 1) {
                        spotting = 2;
                    } else {
                        spotting = stateList.get(i).getZSPOTTING();

                    }
                    if (stateList.get(i).getZSLEEPLESS() == 1) {
                        sleepless = 2;
                    } else {
                        sleepless = stateList.get(i).getZSLEEPLESS();
                    }
                    if (stateList.get(i).getZFLATULENCE() == 1) {
                        flatulence = 2;
                    } else {
                        flatulence = stateList.get(i).getZFLATULENCE();
                    }
                    if (stateList.get(i).getZDIARRHEA() == 1) {
                        diarrhea = 2;
                    } else {
                        diarrhea = stateList.get(i).getZDIARRHEA();
                    }
                    if (stateList.get(i).getZCONSTIPATION() == 1) {
                        constipation = 2;
                    } else {
                        constipation = stateList.get(i).getZCONSTIPATION();
                    }
                    if (stateList.get(i).getZFEVER() == 1) {
                        ferver = 2;
                    } else {
                        ferver = stateList.get(i).getZFEVER();
                    }

                    // String symptoms are parsed with Integer.parseInt, so each stored value must
                    // be a decimal integer such as "0".
                    sympValue.put("Ance", Integer.parseInt(ance));
                    sympValue.put("Cramps", Integer.parseInt(cramps));
                    sympValue.put("Headaches", Integer.parseInt(heandaches));
                    sympValue.put("Backaches", Integer.parseInt(backaches));
                    sympValue.put("Bloating", Integer.parseInt(bloating));
                    sympValue.put("Bodyaches", Integer.parseInt(bodyaches));
                    sympValue.put("Nausea", Integer.parseInt(nausea));
                    sympValue.put("Neckaches", Integer.parseInt(neckaches));
                    sympValue.put("Tender Breasts", Integer.parseInt(tender));
                    sympValue.put("Period Pain", Integer.parseInt(periodPain));
                    sympValue.put("Dizziness", Integer.parseInt(dizziness));
                    sympValue.put("Cold", Integer.parseInt(cold));
                    sympValue.put("Spotting", spotting);
                    sympValue.put("Sleepless", sleepless);
                    sympValue.put("Flatulence", flatulence);
                    sympValue.put("Diarrhea", diarrhea);
                    sympValue.put("Constipation", constipation);
                    sympValue.put("Ferver", ferver);

                    // Raw stored mucus, temperature and weight; temperature and weight are
                    // converted for display further down.
                    mMucus = stateList.get(i).getZMUCUS();
                    mTemperature = stateList.get(i).getZTEMPERATURE();
                    mWeight = stateList.get(i).getZWEIGHT();

                    // 获取温度
                    String temperature = stateList.get(i).getZTEMPERATURE();
                    // Dialog parts come from the stored text, converted by F2C when tempUnit is
                    // non-zero; the result must contain a dot, as "97.6" splitting into 97 and 6.
                    if (temperature != null && !"".equals(temperature) && !temperature.equals("...")) {
                        if (tempUnit != null && tempUnit != 0) {
                            temperature = DensityUtils.F2C(Float.valueOf(temperature));
                        }
                        temperaturePos1 = Integer.parseInt(temperature.split("\\.")[0]);
                        temperaturePos2 = Integer.parseInt(temperature.split("\\.")[1]);
                    }
                    String we = stateList.get(i).getZWEIGHT();
                    // Same split rule for weight. A unit other than "lbs" (any case) sends the
                    // stored lbs value through Lbs2Kg first.
                    if (we != null && !"".equals(we) && !we.equals("...")) {
                        if (weightUnit != null && !"".equals(weightUnit)) {
                            if (!weightUnit.equalsIgnoreCase("LBS")) {
                                we = DensityUtils.Lbs2Kg(Float.valueOf(we));
                            }
                        }
                        weightPos1 = Integer.parseInt(we.split("\\.")[0]);
                        weightPos2 = Integer.parseInt(we.split("\\.")[1]);
                    }

                    // A row with no flow recorded (null or empty) counts as flow "0".
                    mBlood = stateList.get(i).getZBLOOD() == null || "".equals(stateList.get(i).getZBLOOD())
                            ? "0" : stateList.get(i).getZBLOOD();
                    // Colour, had-fun and pills are taken from the row as stored.
                    mColor = stateList.get(i).getZCOLOR();
                    hadFun = stateList.get(i).getZHADFUN();
                    takePills = stateList.get(i).getZTAKEPILLS();

                    // Symptom fields are read again, so the six Integer ones end with the raw
                    // stored value, a stored 1 staying 1, while sympValue keeps the 2 put in
                    // above.
                    ance = stateList.get(i).getZACNE();
                    cramps = stateList.get(i).getZCRAMPS();
                    heandaches = stateList.get(i).getZHEADACHES();
                    backaches = stateList.get(i).getZBACKACHES();
                    bloating = stateList.get(i).getZBLOATING();
                    bodyaches = stateList.get(i).getZBODYACHES();
                    nausea = stateList.get(i).getZNAUSEA();
                    neckaches = stateList.get(i).getZNECKACHES();
                    tender = stateList.get(i).getZTENDER();
                    spotting = stateList.get(i).getZSPOTTING();
                    periodPain = stateList.get(i).getZPERIODPAIN();
                    dizziness = stateList.get(i).getZDIZZINES();
                    cold = stateList.get(i).getZCOLD();
                    sleepless = stateList.get(i).getZSLEEPLESS();
                    flatulence = stateList.get(i).getZFLATULENCE();
                    diarrhea = stateList.get(i).getZDIARRHEA();
                    constipation = stateList.get(i).getZCONSTIPATION();
                    ferver = stateList.get(i).getZFEVER();

                    // Note, mood and event texts are kept for the note screen and decide the note
                    // marker below.
                    saveTime = stateList.get(i).getZSAVETIME();
                    mContent = stateList.get(i).getZNOTES();
                    mood = stateList.get(i).getZMOOD();
                    events = stateList.get(i).getZEVENT();
                }
            }
        }
        // The day counts as deletable when any field is set. A matched row fills sympValue with 18
        // keys, so any loaded row makes the day deletable even when all its values are empty.
        if (((mBlood != null && !"".equals(mBlood) && !"0".equals(mBlood))
                || mColor != 0
                || (mMucus != null && !"".equals(mMucus))
                || (mTemperature != null && !"".equals(mTemperature))
                || (mWeight != null && !"".equals(mWeight))
                || hadFun != 0 || takePills != 0
                || (sympValue != null && sympValue.size() > 0) || mContent != null && !"".equals(mContent)
        ) == false) {
            // 不可删除
            delDiaryText.setBackgroundResource(R.drawable.delete_selector);
            deleteFlag = false;
        } else {
            // 可删除
            delDiaryText.setBackgroundResource(R.drawable.delete_hong_selector);
            deleteFlag = true;
        }

        // Flow and colour flags are set from the loaded values; clearData left them all false, so
        // at most one flag of each group ends up true.
        switch (Integer.parseInt(mBlood)) {
            case 0:
                break;
            case 1:
                flowClick1 = true;
                break;
            case 2:
                flowClick2 = true;
                break;
            case 3:
                flowClick3 = true;
                break;

            default:
                break;
        }

        switch (mColor) {
            case 0:
                break;
            case 1:
                colorClick1 = true;
                break;
            case 2:
                colorClick2 = true;
                break;
            case 3:
                colorClick3 = true;
                break;
            case 4:
                colorClick4 = true;
                break;
            case 5:
                colorClick5 = true;
                break;

            default:
                break;
        }

        // Redraws the flow and colour buttons and the two summary icons for the loaded values.
        ChangeFlowColorImg(mColor, mBlood);
        // Mucus text is matched ignoring case; an unknown value keeps index 0 from clearData.
        if (mMucus != null && !"".equals(mMucus)) {
            if (mMucus.equalsIgnoreCase("dry")) {
                mucusIndex = 1;
            } else if (mMucus.equalsIgnoreCase("watery")) {
                mucusIndex = 2;
            } else if (mMucus.equalsIgnoreCase("sticky")) {
                mucusIndex = 3;
            }
        } else {
            mucusIndex = 0;
        }

        // ChangeMucusImg toggles the mucusClick flags for the given index as well as drawing.
        // clearData left them all false, so the stored index ends up flagged.
        ChangeMucusImg(mucusIndex);
        // With tempUnit 1 the stored Fahrenheit text goes through F2C and gets " °C"; other units
        // show it as stored with " °F"; a null unit shows no suffix. Empty or "..." becomes the
        // "..." placeholder.
        String tempUnitSuffix = "";
        if (mTemperature != null && !mTemperature.equals("")
                && !mTemperature.equals("...")) {
            if (tempUnit != null) {
                if (tempUnit == 1) {
                    mTemperature = DensityUtils.F2C((Float
                            .valueOf(mTemperature)));
                    tempUnitSuffix = " \u00B0C";
                } else {
                    tempUnitSuffix = " \u00B0F";
                }
            }

            diaryTempText.setText(mTemperature + tempUnitSuffix);
        } else {
            mTemperature = "...";
            diaryTempText.setText(mTemperature);
        }

        // Stored weight is in pounds; for any unit other than exactly "lbs" it goes through Lbs2Kg
        // before display. Empty or "..." becomes the placeholder.
        if (mWeight != null && !mWeight.equals("") && !mWeight.equals("...")) {
            if (weightUnit != null && !"".equals(weightUnit)
                    && !weightUnit.equals("lbs")) {
                mWeight = DensityUtils.Lbs2Kg(Float
                        .valueOf(mWeight));
            }
            diaryWeightText.setText(mWeight + " " + weightUnit);
        } else {
            mWeight = "...";
            diaryWeightText.setText(mWeight);
        }

        // The had-fun and pills icons show their _sel variant only for the value 1.
        if (hadFun == 1) {
            hadFunImg.setImageDrawable(null);
            hadFunImg.setImageResource(R.drawable.hadfun_sel);
        } else {
            hadFunImg.setImageDrawable(null);
            hadFunImg.setImageResource(R.drawable.hadfun);
        }

        if (takePills == 1) {
            takePillsImg.setImageDrawable(null);
            takePillsImg.setImageResource(R.drawable.takepill_sel);
        } else {
            takePillsImg.setImageDrawable(null);
            takePillsImg.setImageResource(R.drawable.takepill);
        }

        // Same label rule as the symptom dialog: non-zero values only, "Ferver" and "Ance" shown
        // as "Fever" and "Acne", then the trailing comma is cut, so "Cramps,Nausea," becomes
        // "Cramps,Nausea".
        if (sympValue != null && sympValue.size() > 0) {
            Iterator<Map.Entry<String, Integer>> iter = sympValue.entrySet()
                    .iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Integer> info = iter.next();
                String key = info.getKey();
                Integer value = info.getValue();
                if (value != 0) {
                    if (key.equalsIgnoreCase("Ferver")) {
                        sympInfo = "Fever,".concat(sympInfo);
                        continue;
                    } else if (key.equalsIgnoreCase("Ance")) {
                        sympInfo = "Acne,".concat(sympInfo);
                        continue;
                    }
                    sympInfo = key + "," + sympInfo;
                }
            }
        }
        if (sympInfo.length() > 1) {
            sympInfo = sympInfo.substring(0, sympInfo.length() - 1);
            symptomsText.setText(sympInfo);
        } else {
            symptomsText.setText("");
        }

        // The note row shows a marker when any of note, mood or events is non-empty, and no
        // background otherwise.
        if (mContent != null && !"".equals(mContent)
                || mood != null && !"".equals(mood)
                || events != null && !"".equals(events)) {
            diaryNoteImg.setBackgroundResource(R.drawable.list_wright_yuan);
        } else {
            diaryNoteImg.setBackgroundResource(0);
        }
    }

    /*
     * 经期区间判断
     */
    private void periodDayUtil(final DayOfMonthInfo dayOfMonthInfo) {
        // Sets the period switch for the selected day by comparing it with each stored period. A
        // period covers start to end inclusive; its extend window is the seven days after the end,
        // so a period from the 1st to the 5th has a window from the 6th to the 12th. The flag is
        // reset first because the loop reads it.
        isExtendPeriod = false;
        itemGre = (GregorianCalendar) dayOfMonthInfo.getDayOfMonthGC().clone();
        itemGre.set(GregorianCalendar.HOUR, 0);
        itemGre.set(GregorianCalendar.HOUR_OF_DAY, 0);
        itemGre.set(GregorianCalendar.MINUTE, 0);
        itemGre.set(GregorianCalendar.SECOND, 0);
        itemGre.set(GregorianCalendar.MILLISECOND, 0);

        // Strictly after today counts as future: the switch is dimmed and made non-clickable, and
        // only the label is set.
        if (!itemGre.before(currGre) && !itemGre.equals(currGre)) {
            // 当前日期之后，不可点击
            // Dimmed to 0.3 alpha and made non-clickable, also when no period is stored. No
            // listeners are attached in this branch.
            periodDayStateRadioGroup.setClickable(false);
            periodDayStateOnRadioBtn.setClickable(false);
            periodDayStateOffRadioBtn.setClickable(false);
            periodDayStateOffRadioBtn.setAlpha(0.3f);
            periodDayStateOnRadioBtn.setAlpha(0.3f);
            // Each period sets the label again, so the last period in the list decides the text
            // for a future day; with no periods the label keeps its previous text.
            if (periodList != null && periodList.size() > 0) {
                for (int i = 0; i < periodList.size(); i++) {
                    long start = periodList.get(i).getZSTARTIME();
                    GregorianCalendar startGC = new GregorianCalendar();
                    startGC.setTimeInMillis(start);
                    startGC.set(GregorianCalendar.HOUR, 0);
                    startGC.set(GregorianCalendar.HOUR_OF_DAY, 0);
                    startGC.set(GregorianCalendar.MINUTE, 0);
                    startGC.set(GregorianCalendar.SECOND, 0);
                    startGC.set(GregorianCalendar.MILLISECOND, 0);
                    long end = periodList.get(i).getZENDTIME();
                    GregorianCalendar endGC = new GregorianCalendar();
                    endGC.setTimeInMillis(end);
                    endGC.set(GregorianCalendar.HOUR, 0);
                    endGC.set(GregorianCalendar.HOUR_OF_DAY, 0);
                    endGC.set(GregorianCalendar.MINUTE, 0);
                    endGC.set(GregorianCalendar.SECOND, 0);
                    endGC.set(GregorianCalendar.MILLISECOND, 0);
                    // Window start is the end plus one day; window end is that plus six, making
                    // seven days inclusive.
                    final GregorianCalendar expendPeriodStart = (GregorianCalendar) endGC
                            .clone();
                    expendPeriodStart.add(GregorianCalendar.DAY_OF_MONTH, 1);
                    expendPeriodStart.set(GregorianCalendar.HOUR, 0);
                    expendPeriodStart.set(GregorianCalendar.HOUR_OF_DAY, 0);
                    expendPeriodStart.set(GregorianCalendar.MINUTE, 0);
                    expendPeriodStart.set(GregorianCalendar.SECOND, 0);
                    expendPeriodStart.set(GregorianCalendar.MILLISECOND, 0);
                    final GregorianCalendar expendPeriodEnd = (GregorianCalendar) expendPeriodStart
                            .clone();
                    expendPeriodEnd.add(GregorianCalendar.DAY_OF_MONTH, 6);
                    expendPeriodEnd.set(GregorianCalendar.HOUR, 0);
                    expendPeriodEnd.set(GregorianCalendar.HOUR_OF_DAY, 0);
                    expendPeriodEnd.set(GregorianCalendar.MINUTE, 0);
                    expendPeriodEnd.set(GregorianCalendar.SECOND, 0);
                    expendPeriodEnd.set(GregorianCalendar.MILLISECOND, 0);
                    periodDayStateOnRadioBtn
                            .setBackgroundResource(R.drawable.button_yes);
                    periodDayStateOffRadioBtn
                            .setBackgroundResource(R.drawable.button_no_sel);
                    periodDayTxt.setTextColor(Color.GRAY);
                    // Inside a period only the first day reads "First day of period"; any other
                    // day in it, not just the end, reads "Last day of period".
                    if ((itemGre.after(startGC) && itemGre.before(endGC))
                            || itemGre.equals(startGC)
                            || itemGre.equals(endGC)) {
                        // 经期区间
                        if (itemGre.equals(startGC)) {
                            // 第一天
                            periodDayTxt.setText("First day of period");
                        } else {
                            periodDayTxt.setText("Last day of period");
                        }
                    } else if ((itemGre.after(expendPeriodStart) && itemGre
                            .before(expendPeriodEnd))
                            || itemGre.equals(expendPeriodStart)
                            || itemGre.equals(expendPeriodEnd)) {
                        // 经期安全期
                        periodDayTxt.setText("Extend Period");
                    } else {
                        periodDayTxt.setText("First day of period");
                    }

                }
            }

        } else {
            // 可点击
            periodDayStateRadioGroup.setClickable(true);
            // Today or earlier: the switch is enabled at full opacity, and listeners are attached
            // according to where the day falls.
            periodDayStateOnRadioBtn.setClickable(true);
            periodDayStateOffRadioBtn.setClickable(true);
            periodDayStateOffRadioBtn.setAlpha(1.0f);
            periodDayStateOnRadioBtn.setAlpha(1.0f);
            if (periodList != null && periodList.size() > 0) {
                for (int i = 0; i < periodList.size(); i++) {
                    long start = periodList.get(i).getZSTARTIME();
                    GregorianCalendar startGC = new GregorianCalendar();
                    startGC.setTimeInMillis(start);
                    startGC.set(GregorianCalendar.HOUR, 0);
                    startGC.set(GregorianCalendar.HOUR_OF_DAY, 0);
                    startGC.set(GregorianCalendar.MINUTE, 0);
                    startGC.set(GregorianCalendar.SECOND, 0);
                    startGC.set(GregorianCalendar.MILLISECOND, 0);
                    long end = periodList.get(i).getZENDTIME();
                    GregorianCalendar endGC = new GregorianCalendar();
                    endGC.setTimeInMillis(end);
                    endGC.set(GregorianCalendar.HOUR, 0);
                    endGC.set(GregorianCalendar.HOUR_OF_DAY, 0);
                    endGC.set(GregorianCalendar.MINUTE, 0);
                    endGC.set(GregorianCalendar.SECOND, 0);
                    endGC.set(GregorianCalendar.MILLISECOND, 0);
                    final GregorianCalendar expendPeriodStart = (GregorianCalendar) endGC
                            .clone();
                    expendPeriodStart.add(GregorianCalendar.DAY_OF_MONTH, 1);
                    expendPeriodStart.set(GregorianCalendar.HOUR, 0);
                    expendPeriodStart.set(GregorianCalendar.HOUR_OF_DAY, 0);
                    expendPeriodStart.set(GregorianCalendar.MINUTE, 0);
                    expendPeriodStart.set(GregorianCalendar.SECOND, 0);
                    expendPeriodStart.set(GregorianCalendar.MILLISECOND, 0);
                    final GregorianCalendar expendPeriodEnd = (GregorianCalendar) expendPeriodStart
                            .clone();
                    expendPeriodEnd.add(GregorianCalendar.DAY_OF_MONTH, 6);
                    expendPeriodEnd.set(GregorianCalendar.HOUR, 0);
                    expendPeriodEnd.set(GregorianCalendar.HOUR_OF_DAY, 0);
                    expendPeriodEnd.set(GregorianCalendar.MINUTE, 0);
                    expendPeriodEnd.set(GregorianCalendar.SECOND, 0);
                    expendPeriodEnd.set(GregorianCalendar.MILLISECOND, 0);
                    // Days marked as period by the day info get the first-day or later-day
                    // controls for the period holding them; a period that does not hold the day
                    // leaves the controls alone.
                    if (dayOfMonthInfo.isPeriod()) {
                        if ((itemGre.after(startGC) && itemGre.before(endGC))
                                || itemGre.equals(startGC)
                                || itemGre.equals(endGC)) {
                            // 经期区间
                            if (itemGre.equals(startGC)) {
                                // 第一天
                                periodDayTxt.setText("First day of period");
                                periodDayTxt.setTextColor(Color.BLACK);
                                if (itemGre.equals(startGC)) {
                                    // 是第一天
                                    periodDayStateOnRadioBtn
                                            .setBackgroundResource(R.drawable.button_yes_sel);
                                    periodDayStateOffRadioBtn
                                            .setBackgroundResource(R.drawable.button_no);
                                } else {
                                    periodDayStateOnRadioBtn
                                            .setBackgroundResource(R.drawable.button_yes);
                                    periodDayStateOffRadioBtn
                                            .setBackgroundResource(R.drawable.button_no_sel);
                                }
                                // In the first-day case, turning the switch on only redraws it,
                                // since the period already exists.
                                periodDayStateOnRadioBtn
                                        .setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                periodDayStateOnRadioBtn
                                                        .setBackgroundResource(R.drawable.button_yes_sel);
                                                periodDayStateOffRadioBtn
                                                        .setBackgroundResource(R.drawable.button_no);
                                                // 开启之后
                                            }
                                        });
                                // Turning the first day off asks for confirmation; Continue
                                // deletes the period, Cancel restores the on look.
                                periodDayStateOffRadioBtn
                                        .setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                periodDayStateOnRadioBtn
                                                        .setBackgroundResource(R.drawable.button_yes);
                                                periodDayStateOffRadioBtn
                                                        .setBackgroundResource(R.drawable.button_no_sel);
                                                final AlertDialog.Builder builder = new AlertDialog.Builder(
                                                        mActivity);
                                                builder.setTitle("Warning");
                                                builder.setMessage("Turn off the first day will delete this period,do you want to Continue?");
                                                builder.setNegativeButton(
                                                        "Cancel",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                periodDayStateOnRadioBtn
                                                                        .setBackgroundResource(R.drawable.button_yes_sel);
                                                                periodDayStateOffRadioBtn
                                                                        .setBackgroundResource(R.drawable.button_no);
                                                                delDialog.dismiss();
                                                            }
                                                        });
                                                builder.setPositiveButton(
                                                        "Continue",
                                                        new DialogInterface.OnClickListener() {

                                                            @Override
                                                            public void onClick(
                                                                    DialogInterface dialog,
                                                                    int which) {
                                                                periodDayStateOnRadioBtn
                                                                        .setBackgroundResource(R.drawable.button_yes);
                                                                periodDayStateOffRadioBtn
                                                                        .setBackgroundResource(R.drawable.button_no_sel);
                                                                // The period is deleted by its start millis, taken
                                                                // from itemGre at midnight; the day is then unmarked
                                                                // and both views refresh, the diary with a header
                                                                // refresh.
                                                                long firstStart = itemGre
                                                                        .getTimeInMillis();

                                                                myDataBaseUtil
                                                                        .deletePeriodInfo(firstStart);
                                                                dayOfMonthInfo.setPeriod(false);

                                                                int offset = MonthUtils
                                                                        .getMonthOffest(
                                                                                new GregorianCalendar(),
                                                                                itemGre);

                                                                if (mFragment != null) {
                                                                    MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
                                                                    mainFragmentListener
                                                                            .OnRefreshMonthView(
                                                                                    offset,
                                                                                    dayOfMonthInfo);
                                                                    mainFragmentListener
                                                                            .OnRefreshDiaryView(
                                                                                    dayOfMonthInfo,
                                                                                    true);
                                                                }

                                                                delDialog.dismiss();
                                                            }
                                                        });

                                                delDialog = builder.create();
                                                delDialog.show();
                                            }
                                        });
                            } else {
                                // 最后一天
                                periodDayTxt.setText("Last day of period");
                                periodDayTxt.setTextColor(Color.BLACK);

                                // For a later day of the period, the on look is shown only when
                                // the day is its end.
                                if (itemGre.equals(endGC)) {
                                    periodDayStateOnRadioBtn
                                            .setBackgroundResource(R.drawable.button_yes_sel);
                                    periodDayStateOffRadioBtn
                                            .setBackgroundResource(R.drawable.button_no);
                                } else {
                                    periodDayStateOnRadioBtn
                                            .setBackgroundResource(R.drawable.button_yes);
                                    periodDayStateOffRadioBtn
                                            .setBackgroundResource(R.drawable.button_no_sel);
                                }
                                final long start1 = periodList.get(i)
                                        .getZSTARTIME();
                                // Turning on makes this day the period's new end; the duration is
                                // getDayOffest plus one, so both the start and end days are
                                // counted.
                                periodDayStateOnRadioBtn
                                        .setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                periodDayStateOnRadioBtn
                                                        .setBackgroundResource(R.drawable.button_yes_sel);
                                                periodDayStateOffRadioBtn
                                                        .setBackgroundResource(R.drawable.button_no);
                                                // 开启之后
                                                GregorianCalendar start = new GregorianCalendar();
                                                start.setTimeInMillis(start1);
                                                start.set(GregorianCalendar.HOUR, 0);
                                                start.set(GregorianCalendar.HOUR_OF_DAY, 0);
                                                start.set(GregorianCalendar.MINUTE, 0);
                                                start.set(GregorianCalendar.SECOND, 0);
                                                start.set(GregorianCalendar.MILLISECOND, 0);
                                                GregorianCalendar end = (GregorianCalendar) itemGre
                                                        .clone();
                                                end.set(GregorianCalendar.HOUR, 0);
                                                end.set(GregorianCalendar.HOUR_OF_DAY, 0);
                                                end.set(GregorianCalendar.MINUTE, 0);
                                                end.set(GregorianCalendar.SECOND, 0);
                                                end.set(GregorianCalendar.MILLISECOND, 0);
                                                int duration = MonthUtils
                                                        .getDayOffest(start,
                                                                end) + 1;
                                                myDataBaseUtil
                                                        .updatePeriodEndTime(
                                                                start.getTimeInMillis(),
                                                                end.getTimeInMillis(),
                                                                duration);

                                                int offset = MonthUtils
                                                        .getMonthOffest(
                                                                new GregorianCalendar(),
                                                                itemGre);

                                                if (mFragment != null) {
                                                    MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
                                                    mainFragmentListener
                                                            .OnRefreshMonthView(
                                                                    offset,
                                                                    dayOfMonthInfo);
                                                    mainFragmentListener
                                                            .OnRefreshDiaryView(
                                                                    dayOfMonthInfo,
                                                                    true);
                                                }
                                            }
                                        });
                                // Off here only redraws; nothing is deleted.
                                periodDayStateOffRadioBtn
                                        .setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                // 回退到之前
                                                periodDayStateOnRadioBtn
                                                        .setBackgroundResource(R.drawable.button_yes);
                                                periodDayStateOffRadioBtn
                                                        .setBackgroundResource(R.drawable.button_no_sel);
                                            }
                                        });
                            }
                        }
                    } else if ((itemGre.after(endGC) && itemGre
                            .before(expendPeriodEnd))
                            || itemGre.equals(expendPeriodEnd)) {
                        // 未开启,还在范围内
                        final long start1 = periodList.get(i).getZSTARTIME();
                        // Day in the seven-day window after this period's end. Turning on extends
                        // the period to end on this day and adds an empty diary row for it.
                        if ((itemGre.after(expendPeriodStart) && itemGre
                                .before(expendPeriodEnd))
                                || itemGre.equals(expendPeriodStart)
                                || itemGre.equals(expendPeriodEnd)) {
                            // 经期安全期
                            isExtendPeriod = true;

                            periodDayTxt.setText("Extend Period");
                            periodDayTxt.setTextColor(Color.BLACK);
                            periodDayStateOnRadioBtn
                                    .setBackgroundResource(R.drawable.button_yes);
                            periodDayStateOffRadioBtn
                                    .setBackgroundResource(R.drawable.button_no_sel);
                            // A period from the 1st to the 5th and a tap on the 8th move the end
                            // to the 8th, with the duration recomputed as the day offset plus one.
                            periodDayStateOnRadioBtn
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                        periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes_sel);
                                        periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no);
                                            // 开启
                                            GregorianCalendar start = new GregorianCalendar();
                                            start.setTimeInMillis(start1);
                                            start.set(
                                                    GregorianCalendar.HOUR, 0);
                                            start.set(
                                                    GregorianCalendar.HOUR_OF_DAY,
                                                    0);
                                            start.set(
                                                    GregorianCalendar.MINUTE, 0);
                                            start.set(
                                                    GregorianCalendar.SECOND, 0);
                                            start.set(
                                                    GregorianCalendar.MILLISECOND,
                                                    0);
                                            GregorianCalendar end = (GregorianCalendar) itemGre
                                                    .clone();
                                            end.set(GregorianCalendar.HOUR, 0);
                                            end.set(
                                                    GregorianCalendar.HOUR_OF_DAY,
                                                    0);
                                            end.set(GregorianCalendar.MINUTE, 0);
                                            end.set(GregorianCalendar.SECOND, 0);
                                            end.set(
                                                    GregorianCalendar.MILLISECOND,
                                                    0);
                                            int duration = MonthUtils
                                                    .getDayOffest(start, end) + 1;
                                            myDataBaseUtil
                                                    .updatePeriodEndTime(
                                                            start.getTimeInMillis(),
                                                            end.getTimeInMillis(),
                                                            duration);
                                            // Empty diary row for the day, with arguments in the
                                            // order SaveDiaryData uses and the same empty values
                                            // clearData sets.
                                            myDataBaseUtil.insertZPERIODSTATE(
                                                    0, 0, 0, 0, 0, 0, 0, 0, 0,
                                                    0, itemGre.getTimeInMillis(),
                                                    "", "0", "0", "0", "0", "0",
                                                    "0", "0", "0", "", "0", "",
                                                    "", "0", "0", "", "0", "0",
                                                    "");
                                            dayOfMonthInfo.setPeriod(true);
                                            int offset = MonthUtils
                                                    .getMonthOffest(
                                                            new GregorianCalendar(),
                                                            itemGre);

                                            if (mFragment != null) {
                                                MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
                                                mainFragmentListener
                                                        .OnRefreshMonthView(
                                                                offset, dayOfMonthInfo);
                                                mainFragmentListener
                                                        .OnRefreshDiaryView(
                                                                dayOfMonthInfo, true);
                                            }
                                        }
                                    });
                            periodDayStateOffRadioBtn
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // 回退到之前
                                            periodDayStateOnRadioBtn
                                                    .setBackgroundResource(R.drawable.button_yes);
                                            periodDayStateOffRadioBtn
                                                    .setBackgroundResource(R.drawable.button_no_sel);
                                        }
                                    });
                        }
                    } else {
                        // Outside this period and its window, the day can start a new period.
                        // Listeners set here are replaced by any later iteration that binds its
                        // own, and this branch is skipped once an extend window matched.
                        if (!isExtendPeriod) {
                            periodDayTxt.setText("First day of period");
                            periodDayTxt.setTextColor(Color.BLACK);
                            periodDayStateOnRadioBtn
                                    .setBackgroundResource(R.drawable.button_yes);
                            periodDayStateOffRadioBtn
                                    .setBackgroundResource(R.drawable.button_no_sel);
                            periodDayStateOnRadioBtn
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(final View v) {
                                            // 开启之前
                                            if (isOpenPren == 1) {
                                                // In pregnancy mode a note dialog opens and
                                                // updateZSETTING_ZISOPENPREN is called at once,
                                                // before any answer; both buttons only dismiss, so
                                                // either answer leads to the same add.
                                                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                                builder.setTitle("Note");
                                                builder.setMessage("Adding a period will stop pregnancy mode! Do you want to ignore your last period in states calculation?");
                                                builder.setPositiveButton("Yes, Please", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                        Pregnancydialog.dismiss();
                                                    }
                                                });
                                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(final DialogInterface dialog, final int id) {
                                                        Pregnancydialog.dismiss();
                                                    }
                                                });
                                                Pregnancydialog = builder.create();
                                                Pregnancydialog.show();
                                                myDataBaseUtil.updateZSETTING_ZISOPENPREN(0, 1);

                                            }
                                            // While the note dialog is showing, the period is
                                            // added from its dismiss listener; otherwise it is
                                            // added at once. Both paths do the same work.
                                            if (Pregnancydialog != null && Pregnancydialog.isShowing()) {
                                                Pregnancydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                                    @Override
                                                    public void onDismiss(DialogInterface dialog) {

                                                        periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes_sel);
                                                        periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no);

                                                        GregorianCalendar start = (GregorianCalendar) itemGre.clone();
                                                        start.set(GregorianCalendar.HOUR, 0);
                                                        start.set(GregorianCalendar.HOUR_OF_DAY, 0);
                                                        start.set(GregorianCalendar.MINUTE, 0);
                                                        start.set(GregorianCalendar.SECOND, 0);
                                                        start.set(GregorianCalendar.MILLISECOND, 0);

                                                        GregorianCalendar gg = (GregorianCalendar) start.clone();
                                                        // End is start plus defaultDuration minus one: with
                                                        // 5, a start on the 10th ends on the 14th.
                                                        gg.add(GregorianCalendar.DAY_OF_MONTH, defaultDuration - 1);

                                                        GregorianCalendar end = (GregorianCalendar) gg.clone();
                                                        end.set(GregorianCalendar.HOUR, 0);
                                                        end.set(GregorianCalendar.HOUR_OF_DAY, 0);
                                                        end.set(GregorianCalendar.MINUTE, 0);
                                                        end.set(GregorianCalendar.SECOND, 0);
                                                        end.set(GregorianCalendar.MILLISECOND, 0);

                                                        // A period row with the default duration, then an
                                                        // empty diary row for the start day, then both views
                                                        // refresh.
                                                        myDataBaseUtil.insertZPERIODINFO(4, 1, defaultDuration, start.getTimeInMillis(), end.getTimeInMillis(), null);

                                                        myDataBaseUtil.insertZPERIODSTATE(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, start.getTimeInMillis(), "", "0", "0", "0", "0", "0", "0", "0", "0", "", "0", "", "", "0", "0", "", "0", "0", "");
                                                        dayOfMonthInfo.setPeriod(true);

                                                        int offset = MonthUtils.getMonthOffest(new GregorianCalendar(), itemGre);

                                                        if (mFragment != null) {
                                                            MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
                                                            mainFragmentListener.OnRefreshMonthView(offset, dayOfMonthInfo);
                                                            mainFragmentListener.OnRefreshDiaryView(dayOfMonthInfo, true);
                                                        }

                                                    }
                                                });
                                            } else {
                                                periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes_sel);
                                                periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no);

                                                GregorianCalendar start = (GregorianCalendar) itemGre.clone();
                                                start.set(GregorianCalendar.HOUR, 0);
                                                start.set(GregorianCalendar.HOUR_OF_DAY, 0);
                                                start.set(GregorianCalendar.MINUTE, 0);
                                                start.set(GregorianCalendar.SECOND, 0);
                                                start.set(GregorianCalendar.MILLISECOND, 0);

                                                GregorianCalendar gg = (GregorianCalendar) start.clone();
                                                gg.add(GregorianCalendar.DAY_OF_MONTH, defaultDuration - 1);

                                                GregorianCalendar end = (GregorianCalendar) gg.clone();
                                                end.set(GregorianCalendar.HOUR, 0);
                                                end.set(GregorianCalendar.HOUR_OF_DAY, 0);
                                                end.set(GregorianCalendar.MINUTE, 0);
                                                end.set(GregorianCalendar.SECOND, 0);
                                                end.set(GregorianCalendar.MILLISECOND, 0);

                                                myDataBaseUtil.insertZPERIODINFO(4, 1, defaultDuration, start.getTimeInMillis(), end.getTimeInMillis(), null);

                                                myDataBaseUtil.insertZPERIODSTATE(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, start.getTimeInMillis(), "", "0", "0", "0", "0", "0", "0", "0", "0", "", "0", "", "", "0", "0", "", "0", "0", "");
                                                dayOfMonthInfo.setPeriod(true);

                                                int offset = MonthUtils.getMonthOffest(new GregorianCalendar(), itemGre);
                                                if (mFragment != null) {
                                                    MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
                                                    mainFragmentListener.OnRefreshMonthView(offset, dayOfMonthInfo);
                                                    mainFragmentListener.OnRefreshDiaryView(dayOfMonthInfo, true);
                                                }
                                            }

                                        }
                                    });
                            periodDayStateOffRadioBtn
                                    .setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // 回退之前
                                            periodDayStateOnRadioBtn
                                                    .setBackgroundResource(R.drawable.button_yes);
                                            periodDayStateOffRadioBtn
                                                    .setBackgroundResource(R.drawable.button_no_sel);
                                        }
                                    });
                        }
                    }
                }
            } else {
                // With no periods stored, the label offers a first day, and turning on adds a
                // period as in the branch above.
                periodDayTxt.setText("First day of period");
                periodDayTxt.setTextColor(Color.BLACK);
                periodDayStateOnRadioBtn
                        .setBackgroundResource(R.drawable.button_yes);
                periodDayStateOffRadioBtn
                        .setBackgroundResource(R.drawable.button_no_sel);
                periodDayStateOnRadioBtn
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(final View v) {
                                // 开启之前
                                if (isOpenPren == 1) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                    builder.setTitle("Note");
                                    builder.setMessage("Adding a period will stop pregnancy mode! Do you want to ignore your last period in states calculation?");
                                    builder.setPositiveButton("Yes, Please", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            Pregnancydialog.dismiss();
                                        }
                                    });
                                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, final int id) {
                                            Pregnancydialog.dismiss();

                                        }
                                    });
                                    Pregnancydialog = builder.create();
                                    Pregnancydialog.show();
                                    myDataBaseUtil.updateZSETTING_ZISOPENPREN(0, 1);
                                }

                                if (Pregnancydialog != null && Pregnancydialog.isShowing()) {
                                    Pregnancydialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {

                                            periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes_sel);
                                            periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no);

                                            GregorianCalendar start = (GregorianCalendar) itemGre.clone();
                                            start.set(GregorianCalendar.HOUR, 0);
                                            start.set(GregorianCalendar.HOUR_OF_DAY, 0);
                                            start.set(GregorianCalendar.MINUTE, 0);
                                            start.set(GregorianCalendar.SECOND, 0);
                                            start.set(GregorianCalendar.MILLISECOND, 0);

                                            GregorianCalendar gg = (GregorianCalendar) start.clone();
                                            gg.add(GregorianCalendar.DAY_OF_MONTH, defaultDuration - 1);

                                            GregorianCalendar end = (GregorianCalendar) gg.clone();
                                            end.set(GregorianCalendar.HOUR, 0);
                                            end.set(GregorianCalendar.HOUR_OF_DAY, 0);
                                            end.set(GregorianCalendar.MINUTE, 0);
                                            end.set(GregorianCalendar.SECOND, 0);
                                            end.set(GregorianCalendar.MILLISECOND, 0);

                                            myDataBaseUtil.insertZPERIODINFO(4, 1, defaultDuration, start.getTimeInMillis(), end.getTimeInMillis(), null);

                                            myDataBaseUtil.insertZPERIODSTATE(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, start.getTimeInMillis(), "", "0", "0", "0", "0", "0", "0", "0", "0", "", "0", "", "", "0", "0", "", "0", "0", "");
                                            dayOfMonthInfo.setPeriod(true);

                                            int offset = MonthUtils.getMonthOffest(new GregorianCalendar(), itemGre);

                                            if (mFragment != null) {
                                                MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
                                                mainFragmentListener.OnRefreshMonthView(offset, dayOfMonthInfo);
                                                mainFragmentListener.OnRefreshDiaryView(dayOfMonthInfo, true);
                                            }

                                        }
                                    });
                                } else {
                                    periodDayStateOnRadioBtn.setBackgroundResource(R.drawable.button_yes_sel);
                                    periodDayStateOffRadioBtn.setBackgroundResource(R.drawable.button_no);

                                    GregorianCalendar start = (GregorianCalendar) itemGre.clone();
                                    start.set(GregorianCalendar.HOUR, 0);
                                    start.set(GregorianCalendar.HOUR_OF_DAY, 0);
                                    start.set(GregorianCalendar.MINUTE, 0);
                                    start.set(GregorianCalendar.SECOND, 0);
                                    start.set(GregorianCalendar.MILLISECOND, 0);

                                    GregorianCalendar gg = (GregorianCalendar) start.clone();
                                    gg.add(GregorianCalendar.DAY_OF_MONTH, defaultDuration - 1);

                                    GregorianCalendar end = (GregorianCalendar) gg.clone();
                                    end.set(GregorianCalendar.HOUR, 0);
                                    end.set(GregorianCalendar.HOUR_OF_DAY, 0);
                                    end.set(GregorianCalendar.MINUTE, 0);
                                    end.set(GregorianCalendar.SECOND, 0);
                                    end.set(GregorianCalendar.MILLISECOND, 0);

                                    myDataBaseUtil.insertZPERIODINFO(4, 1, defaultDuration, start.getTimeInMillis(), end.getTimeInMillis(), null);

                                    myDataBaseUtil.insertZPERIODSTATE(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, start.getTimeInMillis(), "", "0", "0", "0", "0", "0", "0", "0", "0", "", "0", "", "", "0", "0", "", "0", "0", "");
                                    dayOfMonthInfo.setPeriod(true);

                                    int offset = MonthUtils.getMonthOffest(new GregorianCalendar(), itemGre);

                                    if (mFragment != null) {
                                        MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
                                        mainFragmentListener.OnRefreshMonthView(offset, dayOfMonthInfo);
                                        mainFragmentListener.OnRefreshDiaryView(dayOfMonthInfo, true);
                                    }
                                }

                            }
                        });
                // With no periods, off shows the same confirmation text, but both buttons only
                // redraw and dismiss; nothing is deleted.
                periodDayStateOffRadioBtn
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                periodDayStateOnRadioBtn
                                        .setBackgroundResource(R.drawable.button_yes);
                                periodDayStateOffRadioBtn
                                        .setBackgroundResource(R.drawable.button_no_sel);
                                final AlertDialog.Builder builder = new AlertDialog.Builder(
                                        mActivity);
                                builder.setTitle("Warning");
                                builder.setMessage("Turn off the first day will delete this period, do you want to Continue?");
                                builder.setNegativeButton("Cancel",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                periodDayStateOnRadioBtn
                                                        .setBackgroundResource(R.drawable.button_yes);
                                                periodDayStateOffRadioBtn
                                                        .setBackgroundResource(R.drawable.button_no_sel);
                                                delDialog.dismiss();
                                            }
                                        });
                                builder.setPositiveButton("Continue",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog, int which) {
                                                periodDayStateOnRadioBtn
                                                        .setBackgroundResource(R.drawable.button_yes);
                                                periodDayStateOffRadioBtn
                                                        .setBackgroundResource(R.drawable.button_no_sel);
                                                delDialog.dismiss();
                                            }
                                        });
                                delDialog = builder.create();
                                delDialog.show();
                            }
                        });
            }
        }
    }

    /*
     * 设置监听
     */
    private void checkChangeListener() {
        // 经血数量
        flowCheck1.setOnClickListener(new View.OnClickListener() {

            // Flow buttons. A tap on the selected button clears the flow to "0"; a tap on another
            // selects it and clears the other flags. The row is saved before the icons are
            // redrawn.
            @Override
            public void onClick(View v) {
                if (flowClick1) {
                    mBlood = "0";
                    flowClick1 = false;
                    flowClick2 = false;
                    flowClick3 = false;
                } else {
                    mBlood = "1";
                    flowClick1 = true;
                    flowClick2 = false;
                    flowClick3 = false;
                }
                SaveDiaryData();
                ChangeFlowColorImg(mColor, mBlood);
            }
        });
        flowCheck2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flowClick2) {
                    mBlood = "0";
                    flowClick1 = false;
                    flowClick2 = false;
                    flowClick3 = false;
                } else {
                    mBlood = "2";
                    flowClick2 = true;
                    flowClick1 = false;
                    flowClick3 = false;
                }
                SaveDiaryData();
                ChangeFlowColorImg(mColor, mBlood);
            }
        });
        flowCheck3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (flowClick3) {
                    mBlood = "0";
                    flowClick1 = false;
                    flowClick2 = false;
                    flowClick3 = false;
                } else {
                    mBlood = "3";
                    flowClick3 = true;
                    flowClick1 = false;
                    flowClick2 = false;
                }
                SaveDiaryData();
                ChangeFlowColorImg(mColor, mBlood);
            }
        });

        // 血液颜色
        colorCheck1.setOnClickListener(new View.OnClickListener() {

            // Colour buttons follow the same toggle rule, with mColor 1 to 5 and 0 for none.
            @Override
            public void onClick(View v) {
                if (colorClick1) {
                    mColor = 0;
                    colorClick1 = false;
                    colorClick2 = false;
                    colorClick3 = false;
                    colorClick4 = false;
                    colorClick5 = false;
                } else {
                    mColor = 1;
                    colorClick1 = true;
                    colorClick2 = false;
                    colorClick3 = false;
                    colorClick4 = false;
                    colorClick5 = false;
                }
                SaveDiaryData();
                ChangeFlowColorImg(mColor, mBlood);
            }
        });
        colorCheck2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (colorClick2) {
                    mColor = 0;
                    colorClick1 = false;
                    colorClick2 = false;
                    colorClick3 = false;
                    colorClick4 = false;
                    colorClick5 = false;
                } else {
                    mColor = 2;
                    colorClick1 = false;
                    colorClick2 = true;
                    colorClick3 = false;
                    colorClick4 = false;
                    colorClick5 = false;
                }
                SaveDiaryData();
                ChangeFlowColorImg(mColor, mBlood);
            }
        });
        colorCheck3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (colorClick3) {
                    mColor = 0;
                    colorClick1 = false;
                    colorClick2 = false;
                    colorClick3 = false;
                    colorClick4 = false;
                    colorClick5 = false;
                } else {
                    mColor = 3;
                    colorClick1 = false;
                    colorClick2 = false;
                    colorClick3 = true;
                    colorClick4 = false;
                    colorClick5 = false;
                }
                SaveDiaryData();
                ChangeFlowColorImg(mColor, mBlood);
            }
        });
        colorCheck4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (colorClick4) {
                    mColor = 0;
                    colorClick1 = false;
                    colorClick2 = false;
                    colorClick3 = false;
                    colorClick4 = false;
                    colorClick5 = false;
                } else {
                    mColor = 4;
                    colorClick1 = false;
                    colorClick2 = false;
                    colorClick3 = false;
                    colorClick4 = true;
                    colorClick5 = false;
                }
                SaveDiaryData();
                ChangeFlowColorImg(mColor, mBlood);
            }
        });
        colorCheck5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (colorClick5) {
                    mColor = 0;
                    colorClick1 = false;
                    colorClick2 = false;
                    colorClick3 = false;
                    colorClick4 = false;
                    colorClick5 = false;
                } else {
                    mColor = 5;
                    colorClick1 = false;
                    colorClick2 = false;
                    colorClick3 = false;
                    colorClick4 = false;
                    colorClick5 = true;
                }
                SaveDiaryData();
                ChangeFlowColorImg(mColor, mBlood);
            }
        });

        // 粘液
        mucusCheck1.setOnClickListener(new View.OnClickListener() {

            // Mucus buttons: a tap on the selected one sets index 0 and an empty label, otherwise
            // its own index and label. ChangeMucusImg then sets the flags, so a second tap on
            // "Dry" finds mucusClick1 true and clears it. Here the icons are redrawn before the
            // save.
            @Override
            public void onClick(View v) {
                if (mucusClick1) {
                    mucusIndex = 0;
                    mMucus = "";
                } else {
                    mucusIndex = 1;
                    mMucus = "Dry";
                }
                ChangeMucusImg(mucusIndex);
                SaveDiaryData();
            }
        });
        mucusCheck2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mucusClick2) {
                    mucusIndex = 0;
                    mMucus = "";
                } else {
                    mucusIndex = 2;
                    mMucus = "Watery";
                }
                ChangeMucusImg(mucusIndex);
                SaveDiaryData();
            }
        });
        mucusCheck3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mucusClick3) {
                    mucusIndex = 0;
                    mMucus = "";
                } else {
                    mucusIndex = 3;
                    mMucus = "Sticky";
                }
                ChangeMucusImg(mucusIndex);
                SaveDiaryData();
            }
        });
    }

    // 切换经血数量图片
    private void ChangeFlowImg(String flow) {
        // Draws the three flow buttons with the one matching flow selected; 0 draws none selected,
        // and values outside 0 to 3 leave the images as they are. The parse throws on text that is
        // not an integer.
        switch (Integer.parseInt(flow)) {
            case 0:
                flowCheck1.setBackgroundResource(R.drawable.flow_two);
                flowCheck2.setBackgroundResource(R.drawable.flow_three);
                flowCheck3.setBackgroundResource(R.drawable.flow_five);
                break;
            case 1:
                flowCheck1.setBackgroundResource(R.drawable.flow_two_sel);
                flowCheck2.setBackgroundResource(R.drawable.flow_three);
                flowCheck3.setBackgroundResource(R.drawable.flow_five);
                break;
            case 2:
                flowCheck1.setBackgroundResource(R.drawable.flow_two);
                flowCheck2.setBackgroundResource(R.drawable.flow_three_sel);
                flowCheck3.setBackgroundResource(R.drawable.flow_five);
                break;
            case 3:
                flowCheck1.setBackgroundResource(R.drawable.flow_two);
                flowCheck2.setBackgroundResource(R.drawable.flow_three);
                flowCheck3.setBackgroundResource(R.drawable.flow_five_sel);
                break;

            default:
                break;
        }
    }

    // 切换经血颜色
    private void ChangeColorImg(int color) {
        // Same rule for the five colour buttons, with colour 0 to 5.
        switch (color) {
            case 0:
                colorCheck1.setBackgroundResource(R.drawable.color_one);
                colorCheck2.setBackgroundResource(R.drawable.color_two);
                colorCheck3.setBackgroundResource(R.drawable.color_three);
                colorCheck4.setBackgroundResource(R.drawable.color_four);
                colorCheck5.setBackgroundResource(R.drawable.color_five);
                break;
            case 1:
                colorCheck1.setBackgroundResource(R.drawable.color_one_sel);
                colorCheck2.setBackgroundResource(R.drawable.color_two);
                colorCheck3.setBackgroundResource(R.drawable.color_three);
                colorCheck4.setBackgroundResource(R.drawable.color_four);
                colorCheck5.setBackgroundResource(R.drawable.color_five);
                break;
            case 2:
                colorCheck1.setBackgroundResource(R.drawable.color_one);
                colorCheck2.setBackgroundResource(R.drawable.color_two_sel);
                colorCheck3.setBackgroundResource(R.drawable.color_three);
                colorCheck4.setBackgroundResource(R.drawable.color_four);
                colorCheck5.setBackgroundResource(R.drawable.color_five);
                break;
            case 3:
                colorCheck1.setBackgroundResource(R.drawable.color_one);
                colorCheck2.setBackgroundResource(R.drawable.color_two);
                colorCheck3.setBackgroundResource(R.drawable.color_three_sel);
                colorCheck4.setBackgroundResource(R.drawable.color_four);
                colorCheck5.setBackgroundResource(R.drawable.color_five);
                break;
            case 4:
                colorCheck1.setBackgroundResource(R.drawable.color_one);
                colorCheck2.setBackgroundResource(R.drawable.color_two);
                colorCheck3.setBackgroundResource(R.drawable.color_three);
                colorCheck4.setBackgroundResource(R.drawable.color_four_sel);
                colorCheck5.setBackgroundResource(R.drawable.color_five);
                break;
            case 5:
                colorCheck1.setBackgroundResource(R.drawable.color_one);
                colorCheck2.setBackgroundResource(R.drawable.color_two);
                colorCheck3.setBackgroundResource(R.drawable.color_three);
                colorCheck4.setBackgroundResource(R.drawable.color_four);
                colorCheck5.setBackgroundResource(R.drawable.color_five_sel);
                break;

            default:
                break;
        }
    }

    /**
     * Redraws the buttons, then the two summary icons. No flow and no colour shows blood_hui with
     * two_blood; colour alone shows the colour icon and no flow icon; flow alone shows the
     * selected flow icon and no colour icon; both show the colour icon and a blood icon sized by
     * flow, so flow 2 with colour 3 gives color_three and three_blood.
     */
    private void ChangeFlowColorImg(int color, String flow) {
        ChangeFlowImg(flow);
        ChangeColorImg(color);
        switch (Integer.parseInt(flow)) {
            case 0:
                switch (color) {
                    case 0:
                        addDiaryColorImg.setBackgroundResource(R.drawable.blood_hui);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.two_blood);
                        break;
                    case 1:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_one);
                        addDiaryFlowImg.setBackgroundResource(0);
                        break;
                    case 2:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_two);
                        addDiaryFlowImg.setBackgroundResource(0);
                        break;
                    case 3:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_three);
                        addDiaryFlowImg.setBackgroundResource(0);
                        break;
                    case 4:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_four);
                        addDiaryFlowImg.setBackgroundResource(0);
                        break;
                    case 5:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_five);
                        addDiaryFlowImg.setBackgroundResource(0);
                        break;

                    default:
                        break;
                }
                break;
            case 1:
                switch (color) {
                    case 0:
                        addDiaryColorImg.setBackgroundResource(0);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.flow_two_sel);
                        break;
                    case 1:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_one);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.two_blood);
                        break;
                    case 2:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_two);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.two_blood);
                        break;
                    case 3:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_three);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.two_blood);
                        break;
                    case 4:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_four);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.two_blood);
                        break;
                    case 5:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_five);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.two_blood);
                        break;

                    default:
                        break;
                }
                break;
            case 2:
                switch (color) {
                    case 0:
                        addDiaryColorImg.setBackgroundResource(0);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.flow_three_sel);
                        break;
                    case 1:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_one);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.three_blood);
                        break;
                    case 2:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_two);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.three_blood);
                        break;
                    case 3:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_three);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.three_blood);
                        break;
                    case 4:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_four);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.three_blood);
                        break;
                    case 5:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_five);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.three_blood);
                        break;

                    default:
                        break;
                }
                break;
            case 3:
                switch (color) {
                    case 0:
                        addDiaryColorImg.setBackgroundResource(0);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.flow_five_sel);
                        break;
                    case 1:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_one);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.five_blood);
                        break;
                    case 2:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_two);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.five_blood);
                        break;
                    case 3:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_three);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.five_blood);
                        break;
                    case 4:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_four);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.five_blood);
                        break;
                    case 5:
                        addDiaryColorImg.setBackgroundResource(R.drawable.color_five);
                        addDiaryFlowImg.setBackgroundResource(R.drawable.five_blood);
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }

    }

    // 粘液切换
    private void ChangeMucusImg(int m) {
        // Index 0 clears all flags and shows the plain images. For 1 to 3 the matching flag is
        // flipped and that button drawn selected; the click handlers pass 0 to deselect, so for 1
        // to 3 the flag is false on entry and ends true.
        switch (m) {
            case 0:
                mucusClick1 = false;
                mucusClick2 = false;
                mucusClick3 = false;
                addDiaryMucusImg.setBackgroundResource(R.drawable.watery_one);
                mucusCheck1.setBackgroundResource(R.drawable.watery_one);
                mucusCheck2.setBackgroundResource(R.drawable.watery_two);
                mucusCheck3.setBackgroundResource(R.drawable.watery_three);
                break;
            case 1:
                if (mucusClick1) {
                    mucusClick1 = false;
                    mucusClick2 = false;
                    mucusClick3 = false;
                } else {
                    mucusClick1 = true;
                    mucusClick2 = false;
                    mucusClick3 = false;
                }
                addDiaryMucusImg
                        .setBackgroundResource(R.drawable.watery_one_sel);
                mucusCheck1.setBackgroundResource(R.drawable.watery_one_sel);
                mucusCheck2.setBackgroundResource(R.drawable.watery_two);
                mucusCheck3.setBackgroundResource(R.drawable.watery_three);
                break;
            case 2:
                if (mucusClick2) {
                    mucusClick1 = false;
                    mucusClick2 = false;
                    mucusClick3 = false;
                } else {
                    mucusClick1 = false;
                    mucusClick2 = true;
                    mucusClick3 = false;
                }
                addDiaryMucusImg
                        .setBackgroundResource(R.drawable.watery_two_sel);
                mucusCheck1.setBackgroundResource(R.drawable.watery_one);
                mucusCheck2.setBackgroundResource(R.drawable.watery_two_sel);
                mucusCheck3.setBackgroundResource(R.drawable.watery_three);
                break;
            case 3:
                if (mucusClick3) {
                    mucusClick1 = false;
                    mucusClick2 = false;
                    mucusClick3 = false;
                } else {
                    mucusClick1 = false;
                    mucusClick2 = false;
                    mucusClick3 = true;
                }
                addDiaryMucusImg.setBackgroundResource(R.drawable.watery_three_sel);
                mucusCheck1.setBackgroundResource(R.drawable.watery_one);
                mucusCheck2.setBackgroundResource(R.drawable.watery_two);
                mucusCheck3.setBackgroundResource(R.drawable.watery_three_sel);
                break;

            default:
                break;
        }

    }

    /**
     * Scroll callbacks have no work; only page selection matters here.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Called when the pager lands on a page. In month mode the page's month is the creation month
     * plus position minus 6000, so position 6003 from mid-January gives April, moved to the 1st
     * unless it is page 6000, which keeps the creation day. Then title, shown month and year,
     * diary and month page are updated.
     */
    @Override
    public void onPageSelected(int position) {
        GregorianCalendar pageGc = (GregorianCalendar) currentDayGre.clone();
        Fragment fragment = null;
        if (MyApplication.isMonth) {
            MonthSubFragment.choosedPosition = position;
            pageGc = (GregorianCalendar) currentDayGre.clone();
            pageGc.add(GregorianCalendar.MONTH, position
                    - 6000);
            if (position != 6000) {
                pageGc.set(GregorianCalendar.DATE, 1);
            }
            fragment = MonthSubFragment.registeredFragments
                    .get(MonthSubFragment.choosedPosition);
        }
        year = pageGc.get(GregorianCalendar.YEAR);
        month = pageGc.get(GregorianCalendar.MONTH) + 1;
        // Month goes to MyApplication as unpadded text, so April is "4".
        MyApplication.setShowMonth("" + month);
        MyApplication.setShowYear(year + "");
        calTextView.setText(MonthUtils.getFormatYearMonth(year, month));
        if (!MyApplication.isSlidingOpen) {
            slidingUpPanelLayout.showTopView();
            topView.scrollTo(0,0);
        }

        // A selected day is reloaded on each page change, without a header refresh.
        if (MyApplication.dayInfo != null) {
            MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
            mainFragmentListener.OnRefreshDiaryView(MyApplication.dayInfo,
                    false);
        }

        if (fragment != null) {
            OnDateChoosedListenner onDateChoosedListenner = (OnDateChoosedListenner) fragment;
            onDateChoosedListenner.OnDateChoosed(pageGc, true);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Message 1 seeds dialog defaults: tempUnit 0 gives 97.6 and any other non-null
                // unit 36.4; "kg" gives 59.0 and another non-empty unit 130.0. The load below
                // overwrites them with any stored values.
                if (tempUnit != null) {
                    if (tempUnit == 0) {
                        temperaturePos1 = 97;
                        temperaturePos2 = 6;
                    } else {
                        temperaturePos1 = 36;
                        temperaturePos2 = 4;
                    }

                }
                if (weightUnit != null && !"".equals(weightUnit)) {
                    if (weightUnit.equals("kg")) {
                        weightPos1 = 59;
                        weightPos2 = 0;

                    } else {
                        weightPos1 = 130;
                        weightPos2 = 0;
                    }

                }

                // Loads the selected day as OnRefreshDiaryView does, but without reloading period
                // data; initMonthPage queued getPeriodData ahead of this message, so units and
                // periods are already read.
                if (MyApplication.dayInfo != null) {
                    clickDayGc = MyApplication.dayInfo;
                    dayGc = clickDayGc.getDayOfMonthGC();
                    dayGc.set(GregorianCalendar.HOUR, 0);
                    dayGc.set(GregorianCalendar.HOUR_OF_DAY, 0);
                    dayGc.set(GregorianCalendar.MINUTE, 0);
                    dayGc.set(GregorianCalendar.SECOND, 0);
                    dayGc.set(GregorianCalendar.MILLISECOND, 0);
                    initDefaultData(dayGc);
                    periodDayUtil(clickDayGc);
                }
                break;

            case 2:

                // Message 2 redraws the header from circleLayoutPeriod. gcc is now with its time
                // of day, while the period bounds keep their stored times, so the endpoints are
                // matched through GcEquals too.
                if(circleLayoutPeriod!=null){
                    currentDayGc = MyApplication.currentDayInfo;

                    GregorianCalendar gc1 = new GregorianCalendar();
                    gc1.setTimeInMillis(circleLayoutPeriod.getZSTARTIME());
                    GregorianCalendar priodStartGc = (GregorianCalendar) gc1.clone();
                    GregorianCalendar gc2 = new GregorianCalendar();
                    gc2.setTimeInMillis(circleLayoutPeriod.getZENDTIME());
                    GregorianCalendar priodEndGc = (GregorianCalendar) gc2.clone();

                    gc1.add(Calendar.DAY_OF_MONTH, cycle_length);
                    nextGc = (GregorianCalendar) gc1.clone();
                    GregorianCalendar gcc = new GregorianCalendar();
                    gcc.setTimeInMillis(System.currentTimeMillis());

                    if (isOpenPren == 0) {
                        dayLeftTxt.setTextSize(20);
                        centerDayText.setText(WeekUtils.FomartWeek(currentDayGc.getDayOfMonthGC().get(Calendar.DAY_OF_WEEK)) + "  " + currentDayGc.getDayOfMonthGC().get(Calendar.DAY_OF_MONTH));
                        // An unset start (0 millis) is treated as "no period recorded".
                        if (circleLayoutPeriod.getZSTARTIME() == 0) {
                            dayLeftTxt.setText("Next period\nin 0 day");
                        } else if (gcc.after(priodStartGc) && gcc.before(priodEndGc) || MonthUtils.GcEquals(gcc, priodStartGc) || MonthUtils.GcEquals(gcc, priodEndGc)) {
                            // Inside the period the header shows the day number: a start on the
                            // 1st and today on the 3rd give an offset of 2, in either sign, and
                            // "Period day 3".
                            count = MonthUtils.getDayOffest(gcc, priodStartGc);
                            dayLeftTxt.setText("Period day "+(Math.abs(count) + 1));
                        } else {
                            // Otherwise the absolute day offset to nextGc is shown, so a date past
                            // nextGc also shows a positive count.
                            count = MonthUtils.getDayOffest(gcc, nextGc);
                            dayLeftTxt.setText("Next period\nin "+Math.abs(count)+" days");
                        }

                        // Colour scheme: a period or future today gets one scheme; otherwise
                        // fertile or ovulation days get a second and other days a third, which
                        // matches the one set in onCreateView.
                        if (!currentDayGc.isPeriod() && !currentDayGc.isFuture()) {
                            if (currentDayGc.isFertile() || currentDayGc.isOvulation()) {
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
                            topLayout.setBackgroundResource(R.drawable.beijing_mc);
                            centerLineTxt.setBackgroundColor(Color.rgb(221, 102, 154));
                            dayLeftTxt.setTextColor(Color.rgb(221, 102, 154));
                            centerDayText.setTextColor(Color.rgb(221, 102, 154));
                        }
                    } else {
                        centerDayText.setText("Pregnancy");
                        dayLeftTxt.setTextSize(16);

                        //计算今天怀孕到现在有几天
                        if(circleLayoutPeriod.getZSTARTIME() == 0){
                            count = 1;

                        }else{
                            // Pregnancy day counts the start day as 1. Weeks and days split it by
                            // 7: count 45 gives 6 weeks 3 days and 235 remaining with the 280
                            // default.
                            count = Math.abs(MonthUtils.getDayOffest(gcc, priodStartGc))+1;

                        }

                        int week = (count / 7);
                        int day = count % 7;
                        int remaining = defaultPregnancyDay - count;

                        // Only a count of 1 uses the singular "day" text; every other count uses
                        // "days".
                        if(count==1){
                            dayLeftTxt.setText(week + " week " + day + " day\n" + remaining + " days to bady");
                        }else{
                            dayLeftTxt.setText(week + " week " + day + " days\n" + remaining + " days to bady");
                        }

                        topLayout.setBackgroundResource(R.drawable.beijing_huaiyun);
                        centerLineTxt.setBackgroundColor(Color.rgb(87, 185, 202));
                        dayLeftTxt.setTextColor(Color.rgb(87, 185, 202));
                        centerDayText.setTextColor(Color.rgb(87, 185, 202));
                    }
                    // The activity is told to refresh its cycle view after each header redraw.
                    if(fragment2ActivityListener!=null){
                        fragment2ActivityListener.RefushCycleView();
                    }

                }
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Jumps the calendar to gre's month: the title updates, the pager goes to 6000 plus the offset
     * from currGre, the diary reloads, and the month page at choosedPosition selects gre. That
     * page is looked up without a month-mode check.
     */
    @Override
    public void OnSetCalendarText(GregorianCalendar gre) {
        year = gre.get(Calendar.YEAR);
        month = gre.get(Calendar.MONTH) + 1;
        calTextView.setText(MonthUtils.getFormatYearMonth(year, month));
        int offest = MonthUtils.getMonthOffest(currGre, gre);
        viewPager.setCurrentItem(offest + 6000);

        if (MyApplication.dayInfo != null) {
            MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
            mainFragmentListener.OnRefreshDiaryView(MyApplication.dayInfo,
                    false);
        }

        Fragment fragment = MonthSubFragment.registeredFragments
                .get(MonthSubFragment.choosedPosition);
        if (fragment != null) {
            OnDateChoosedListenner onDateChoosedListenner = (OnDateChoosedListenner) fragment;
            onDateChoosedListenner.OnDateChoosed(gre, false);
        }

    }

    // MyScrollView滑动回调
    private int oldy = 0;

    /**
     * Gesture end on the outer scroll view with touch-down and touch-up Y. y is the upward
     * distance; page 0 handles upward swipes, and page 1 with the panel open handles downward
     * ones. The y left at the end is kept in oldy for the next call.
     */
    @Override
    public void OnScrollViewScrolled(int downY, int upY) {
        int y = downY - upY;
        if (myScrollView.getPage() == 0) {
            if (downY > upY) {
                // On page 0, upward moves of 5 pixels or less are ignored.
                if (y > 5) {

                    // A swipe whose total with the previous offset stays within the status bar
                    // height plus the Y of centerLayout and of its line snaps back to the top; a
                    // longer one opens the diary page at line2.
                    if (oldy + y >= 0
                            && oldy
                            + y <= MyApplication.stateBarHeight + centerLayout.getY()
                            + centerLineTxt.getY()) {
                        backToCalendarImageView.setVisibility(View.GONE);

                        writeDiaryImageView.setVisibility(View.VISIBLE);

                        mHandler.post(CycleLayoutRunn);
                        myScrollView.smoothScrollTo(0, 0);

                        y = 0;
                    } else {
                        myScrollView.smoothScrollTo(0, (int) line2.getY());

                        myScrollView.setPage(1);
                        backToCalendarImageView.setVisibility(View.VISIBLE);
                        writeDiaryImageView.setVisibility(View.GONE);

                        y = (int) line2.getY();
                        // Opening the diary from week mode first restores month mode, as the back
                        // arrow does, but refreshes the diary without a header refresh.
                        if (!MyApplication.isMonth) {
                            MyApplication.isMonth = true;
                            Integer offest = MonthUtils.getMonthOffest(
                                    currentDayGre,
                                    MyApplication.dayInfo.getDayOfMonthGC());
                            Integer position = offest
                                    + 6000;
                            viewPager.setCurrentItem(position);
                            viewPager.getLayoutParams().height = MyApplication.mViewpageHeight;
                            viewPager.requestLayout();
                            Fragment fragment1 = MonthSubFragment.registeredFragments
                                    .get(MonthSubFragment.choosedPosition);

                            if (fragment1 != null) {
                                OnDateChoosedListenner onDateChoosedListenner = (OnDateChoosedListenner) fragment1;
                                onDateChoosedListenner
                                        .OnDateChoosed(
                                                MyApplication.dayInfo
                                                        .getDayOfMonthGC(),
                                                false);
                            }
                            if (mFragment != null) {
                                MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
                                clickDayGc = MyApplication.dayInfo;
                                mainFragmentListener.OnRefreshMonthView(
                                        offest, clickDayGc);
                                mainFragmentListener.OnRefreshDiaryView(
                                        clickDayGc, false);
                            }
                        }
                    }
                }
            }
        } else {
            if (MyApplication.isSlidingOpen) {
                if (downY < upY) {
                    // Downward drag on the diary page: less than two thirds of the header height
                    // returns to the diary position, so a 660-pixel header gives a 440-pixel
                    // threshold; a longer drag goes back to the calendar.
                    if (Math.abs(y) < topLayout.getHeight() / 1.5) {
                        myScrollView.smoothScrollTo(0, (int) line2.getY());
                        myScrollView.setPage(1);
                        backToCalendarImageView.setVisibility(View.VISIBLE);
                        writeDiaryImageView.setVisibility(View.GONE);

                        y = (int) line2.getY();
                        if (!MyApplication.isMonth) {

                            MyApplication.isMonth = true;
                            Integer offest = MonthUtils.getMonthOffest(
                                    currentDayGre,
                                    MyApplication.dayInfo.getDayOfMonthGC());
                            Integer position = offest
                                    + 6000;
                            viewPager.setCurrentItem(position);
                            viewPager.getLayoutParams().height = MyApplication.mViewpageHeight;
                            viewPager.requestLayout();
                            Fragment fragment1 = MonthSubFragment.registeredFragments
                                    .get(MonthSubFragment.choosedPosition);

                            if (fragment1 != null) {
                                OnDateChoosedListenner onDateChoosedListenner = (OnDateChoosedListenner) fragment1;
                                onDateChoosedListenner
                                        .OnDateChoosed(
                                                MyApplication.dayInfo
                                                        .getDayOfMonthGC(),
                                                false);
                            }
                            if (mFragment != null) {
                                MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
                                clickDayGc = MyApplication.dayInfo;
                                mainFragmentListener.OnRefreshMonthView(
                                        offest, clickDayGc);
                                mainFragmentListener.OnRefreshDiaryView(
                                        clickDayGc, false);
                            }
                        }
                    } else {
                        backToCalendarImageView.setVisibility(View.GONE);
                        writeDiaryImageView.setVisibility(View.VISIBLE);
                        myScrollView.setPage(0);
                        myScrollView.smoothScrollTo(0, 0);

                        mHandler.post(CycleLayoutRunn);

                        if (!MyApplication.isSlidingOpen) {
                            slidingUpPanelLayout.showTopView();
                            topView.scrollTo(0,0);
                        }

                        y = 0;
                    }
                }
            }
        }

        oldy = y;
    }

    /**
     * Called when a day is chosen in the calendar: opens the diary page and reloads it for
     * MyApplication.dayInfo; the passed day and flag are not read.
     */
    @Override
    public void onScrollChanged(DayOfMonthInfo dayOfMonthInfo, boolean isClick) {
        myScrollView.setPage(1);
        backToCalendarImageView.setVisibility(View.VISIBLE);
        writeDiaryImageView.setVisibility(View.GONE);
        myScrollView.smoothScrollTo(0, (int) line2.getY());
        OnRefreshDiaryView(MyApplication.dayInfo, false);
    }

    // 保存diary信息
    private void SaveDiaryData() {
        // Writes the current fields as the diary row for MyApplication.dayInfo's date, then
        // refreshes the month page and reloads the diary from storage. The calendar from the day
        // info is cloned before its time is cleared.
        clickDayGc = MyApplication.dayInfo;
        dayGc = (GregorianCalendar) clickDayGc.getDayOfMonthGC().clone();
        dayGc.set(GregorianCalendar.HOUR, 0);
        dayGc.set(GregorianCalendar.HOUR_OF_DAY, 0);
        dayGc.set(GregorianCalendar.MINUTE, 0);
        dayGc.set(GregorianCalendar.SECOND, 0);
        dayGc.set(GregorianCalendar.MILLISECOND, 0);
        int rowId = 0;

        // All rows are scanned for one with the same date; the last match gives the primary key. A
        // key of 0 means no row exists, so a new one is inserted.
        ArrayList<ZPERIODSTATE> list = myDataBaseUtil
                .selectZPERIODSTATE(mActivity);
        for (int i = 0; i < list.size(); i++) {
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTimeInMillis(list.get(i).getZSAVETIME());
            if (clickDayGc != null) {
                if (MonthUtils.GcEquals(dayGc, gc)) {
                    rowId = list.get(i).getZ_PK();
                }
            }
        }
        //如果输入体重的单位为公斤，需要转换为磅存入本地数据库
        String weightLbs = mWeight;
        // weightUnit must be non-null here, as set by getPeriodData. Kilograms are multiplied by
        // 2.2046 to get pounds.
        if (weightUnit.equals("kg")&&mWeight != null && !"".equals(mWeight) && !mWeight.equalsIgnoreCase("...")) {
            // Truncated, not rounded, to one decimal. For example, 60 kg gives 132.276, stored as
            // "132.2".
            weightLbs = (2.2046*Float.parseFloat(mWeight))+"";

            if (weightLbs.length() > weightLbs.indexOf(".") + 2) {
                weightLbs = weightLbs.substring(0,
                        weightLbs.indexOf(".") + 2);
            }
        }

        //如果输入温度的单位为摄氏度，需要转换为华氏度存入本地数据库
        String temperatureF = mTemperature;

        // tempUnit is unboxed for the comparison, so it must be non-null. With 1, Celsius goes
        // through C2F and is cut to one decimal, so a result of "97.52" is stored as "97.5".
        if (tempUnit==1&&mTemperature != null && !"".equals(mTemperature) && !mTemperature.equals("...")) {
            temperatureF = DensityUtils.C2F(Float.parseFloat(mTemperature));
            if (temperatureF.length() > temperatureF.indexOf(".") + 2) {
                temperatureF = temperatureF.substring(0,
                        temperatureF.indexOf(".") + 2);
            }
        }

        // saveTime takes the key written below, the selected day at midnight.
        saveTime = dayGc.getTimeInMillis();
        // An existing row is updated by primary key with every field; otherwise a new row is
        // inserted with the same values.
        if (rowId != 0) {
            myDataBaseUtil.updateZPERIODSTATEBYID(spotting, mColor,
                    constipation, diarrhea, ferver, flatulence, hadFun,
                    sleepless, takePills, 0, dayGc.getTimeInMillis(), temperatureF,
                    ance, backaches, bloating, mBlood, bodyaches, cold, cramps,
                    dizziness, events, heandaches, mood, mMucus, nausea,
                    neckaches, mContent, periodPain, tender, weightLbs, rowId);
        } else {
            myDataBaseUtil.insertZPERIODSTATE(spotting, mColor, constipation,
                    diarrhea, ferver, flatulence, hadFun, sleepless,
                    takePills, 0, dayGc.getTimeInMillis(), temperatureF, ance,
                    backaches, bloating, mBlood, bodyaches, cold, cramps,
                    dizziness, events, heandaches, mood, mMucus, nausea,
                    neckaches, mContent, periodPain, tender, weightLbs);
        }

        // In month mode the current page redraws the day's markers.
        Fragment fragment = null;
        if (MyApplication.isMonth) {
            fragment = MonthSubFragment.registeredFragments
                    .get(MonthSubFragment.choosedPosition);
        }
        if (fragment != null) {
            OnDateChoosedListenner onDateChoosedListenner = (OnDateChoosedListenner) fragment;
            onDateChoosedListenner.OnRefreshStateInfo(dayGc);
        }

        // The reload reads the row back, converting pounds and Fahrenheit to the display units
        // again.
        if (mFragment != null) {
            MainFragmentListener mainFragmentListener = (MainFragmentListener) mFragment;
            mainFragmentListener.OnRefreshDiaryView(clickDayGc, false);
        }
    }

    /**
     * Chooses the period for the header and reads cycle settings, then sends message 2. When no
     * period holds today, the last row of the list is used; with no rows, a fresh ZPERIODINFO is
     * kept.
     */
    private Runnable CycleLayoutRunn = new Runnable() {

        @Override
        public void run() {
            circleLayoutPeriod = new ZPERIODINFO();

            ArrayList<ZPERIODINFO> periodInfoList = myDataBaseUtil.selectZPERIODINFO(mActivity); //获取经期信息

            if (periodInfoList != null && periodInfoList.size() > 0) {
                for (int i = 0; i < periodInfoList.size(); i++) {
                    long start = periodInfoList.get(i).getZSTARTIME();
                    GregorianCalendar starGC = new GregorianCalendar();
                    starGC.setTimeInMillis(start);
                    long end = periodInfoList.get(i).getZENDTIME();
                    GregorianCalendar endGC = new GregorianCalendar();
                    endGC.setTimeInMillis(end);

                    GregorianCalendar curretGC = new GregorianCalendar();
                    // Today counts on its first and last day too. The first period holding it
                    // wins.
                    if (curretGC.before(endGC) && curretGC.after(starGC) || MonthUtils.GcEquals(curretGC, endGC) || MonthUtils.GcEquals(curretGC, starGC)) {
                        circleLayoutPeriod = periodInfoList.get(i);
                        break;
                    } else {
                        circleLayoutPeriod = periodInfoList.get(periodInfoList.size() - 1);
                    }

                }
            }

            // Settings are queried once and then reused; the first row supplies cycle length,
            // default period length and pregnancy flag. An empty result leaves the current values,
            // initially 28, 5 and 0.
            if (setlist == null || setlist.size() <= 0) {
                setlist = myDataBaseUtil.selectZSETTING(mActivity);
            }
            if (setlist.size() > 0 ) {
                cycle_length = setlist.get(0).getZSETCYCLE();
                defaultDuration = setlist.get(0).getZSETLENGTH();
                isOpenPren = setlist.get(0).getZISOPENPREN();
            }

            // Message 2 is queued, so the header redraw runs after this task on the main thread.
            mHandler.sendEmptyMessage(2);
        }
    };

    /**
     * Builds the month pager once views exist. getPeriodData is posted first and message 1 sent
     * last; both go through the same handler queue, so periods and units are loaded before message
     * 1 is handled.
     */
    private Runnable initMonthPage = new Runnable() {

        @Override
        public void run() {
            mHandler.post(getPeriodData);

            // Child fragment manager hosts the month pages; onDetach clears it so a re-attach
            // builds a new one.
            monthAdapter = new FragmentPagerAdapter(mActivity,
                    getChildFragmentManager());
            viewPager.setPageMargin(DensityUtils.dp2px(mActivity, 20));
            viewPager.setAdapter(monthAdapter);
            viewPager.setOnPageChangeListener(MainFragment.this);
            // Page 6000 is the month of creation; neighbouring pages differ from it by one month
            // each.
            viewPager.setCurrentItem(6000);
            viewPager.getLayoutParams().height = MyApplication.mViewpageHeight;
            viewPager.requestLayout();
            // Binds the flow, colour and mucus button listeners; it runs once per view creation.
            checkChangeListener();
            mHandler.sendEmptyMessage(1);
        }
    };

    /**
     * Reloads periods and the units from the first settings row. OnRefreshDiaryView runs it
     * directly and initMonthPage queues it. Index 0 is read without a size check, so at least one
     * settings row must exist.
     */
    private Runnable getPeriodData = new Runnable() {

        @Override
        public void run() {
            // Periods are re-queried on each call, so switch decisions see adds, deletes and end
            // changes made just before.
            periodList = myDataBaseUtil.selectZPERIODINFO(mActivity);
            if (setlist == null || setlist.size() <= 1) {
                setlist = myDataBaseUtil.selectZSETTING(mActivity);
            }
            weightUnit = setlist.get(0).getZUNIT();
            tempUnit = setlist.get(0).getZTEMPERUNIT();

        }
    };

    /**
     * Handler on the thread that constructs the fragment, passing messages to handleMessage; the
     * tasks and messages above all go through its single queue, which fixes their order.
     */
    private Handler mHandler = new Handler(this);
}
