package com.belsavik.monthlycycles.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODINFO;
import com.belsavik.monthlycycles.database.ZPERIODSTATE;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.entity.DayOfMonthInfo;
import com.belsavik.monthlycycles.entity.MonthOfPeriodInfo;
import com.belsavik.monthlycycles.entity.PeriodViewVo;
import com.belsavik.monthlycycles.listener.MainFragmentListener;
import com.belsavik.monthlycycles.listener.OnDateChoosedListenner;
import com.belsavik.monthlycycles.util.DensityUtils;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.MyApplication;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * One page of the month pager: the grid of the month "position" - 6000 months from now. It marks
 * the recorded periods, the predicted ones (the last start plus n cycles, ZSETLENGTH days long),
 * each ovulation day (the next start minus ZSETPREGNANCY days) with its fertile window, today,
 * the selected day (MyApplication.dayInfo) and the days with a diary record.
 */
public class MonthSubFragment extends Fragment implements OnDateChoosedListenner {

	/** The pages that exist, by position; FragmentPagerAdapter puts and removes them. */
	public static SparseArray<Fragment> registeredFragments = new SparseArray<Fragment>();
	/** The page shown; MainFragment sets it when a page is selected. */
	public static int choosedPosition = 6000;

	/** Height of the weekday names above the pager (layout week), in dp. */
	private static final int WEEK_NAMES_DP = 24;
	/** The fertile window runs from 5 days before the ovulation day to 4 days after it. */
	private static final int FERTILE_BEFORE = 5, FERTILE_AFTER = 4;
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	private static final int[] ROW_IDS = { R.id.month_container1, R.id.month_container2,
			R.id.month_container3, R.id.month_container4, R.id.month_container5,
			R.id.month_container6 };
	private static final int[] COLUMN_IDS = { R.id.column0, R.id.column1, R.id.column2,
			R.id.column3, R.id.column4, R.id.column5, R.id.column6 };

	private Activity mActivity;
	private MyDataBaseUtil myDataBaseUtil;
	private int position;
	private View calendarView;
	private LinearLayout[] rows = new LinearLayout[6];
	/** The 42 cells, Sunday of the first row first; cells of hidden rows hold no day. */
	private ArrayList<PeriodViewVo> days = new ArrayList<PeriodViewVo>();
	private int rowCount;
	/** Month (0-based) of the page. */
	private int showMonth;
	private int cycle = 28, length = 5, ovulation = 14;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myDataBaseUtil = new MyDataBaseUtil(mActivity);
		position = getArguments().getInt("position");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		calendarView = inflater.inflate(R.layout.calendar, container, false);
		for (int r = 0; r < 6; r++) {
			rows[r] = (LinearLayout) calendarView.findViewById(ROW_IDS[r]);
			View week = inflater.inflate(R.layout.month_week, rows[r], false);
			rows[r].addView(week);
			for (int c = 0; c < 7; c++) {
				ViewGroup column = (ViewGroup) week.findViewById(COLUMN_IDS[c]);
				View day = inflater.inflate(R.layout.week_day_layout, column, false);
				column.addView(day);
				final PeriodViewVo vo = new PeriodViewVo();
				vo.setView((TextView) day.findViewById(R.id.day_txt));
				day.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						onDayClick(vo);
					}
				});
				days.add(vo);
			}
		}
		drawMonth();

		// The first page shown selects today. The day panel is then loaded for it, and the header
		// redrawn with today's kind of day; posted, so the period list MainFragment queued is read
		// first.
		if (MyApplication.dayInfo == null) {
			MyApplication.dayInfo = copy(MyApplication.currentDayInfo);
			drawSelection();
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					((MainFragmentListener) MainFragment.mFragment).OnRefreshDiaryView(
							MyApplication.dayInfo, true);
				}
			});
		}
		return calendarView;
	}

	/**
	 * A day of this month becomes the selected day and the day panel shows it; tapping it again
	 * opens the day panel page. A day of the month before or after moves the pager there.
	 */
	private void onDayClick(PeriodViewVo vo) {
		DayOfMonthInfo info = vo.getDayinfo();
		MainFragmentListener mainFragmentListener = (MainFragmentListener) MainFragment.mFragment;
		boolean isSelected = MyApplication.dayInfo != null
				&& MonthUtils.GcEquals(MyApplication.dayInfo.getDayOfMonthGC(), info.getDayOfMonthGC());
		MyApplication.dayInfo = copy(info);
		if (info.getDayOfMonthGC().get(GregorianCalendar.MONTH) != showMonth) {
			mainFragmentListener.OnSetCalendarText((GregorianCalendar) info.getDayOfMonthGC().clone());
		} else if (isSelected) {
			mainFragmentListener.onScrollChanged(MyApplication.dayInfo, true);
		} else {
			drawSelection();
			mainFragmentListener.OnRefreshDiaryView(MyApplication.dayInfo, false);
		}
	}

	/**
	 * isRefresh: a swipe brought this page in, so it is redrawn from the database and the
	 * selection stays. Otherwise gc becomes the selected day.
	 */
	@Override
	public void OnDateChoosed(GregorianCalendar gc, boolean isRefresh) {
		if (calendarView == null) {
			return;
		}
		if (isRefresh) {
			drawMonth();
			return;
		}
		for (PeriodViewVo vo : days) {
			if (vo.getDayinfo() != null && MonthUtils.GcEquals(vo.getDayinfo().getDayOfMonthGC(), gc)) {
				MyApplication.dayInfo = copy(vo.getDayinfo());
			}
		}
		drawSelection();
	}

	/**
	 * A diary save changed the marks of gc's day.
	 */
	@Override
	public void OnRefreshStateInfo(GregorianCalendar gc) {
		if (calendarView == null) {
			return;
		}
		GregorianCalendar day = midnight(gc.getTimeInMillis());
		drawMarks(day.getTimeInMillis(), day.getTimeInMillis() + DAY_MILLIS - 1);
	}

	/**
	 * The periods changed: the page is queried and drawn again. offset is the month of the
	 * changed day, which is the month shown.
	 */
	@Override
	public void OnRefreshView(Integer offset) {
		if (calendarView == null) {
			return;
		}
		drawMonth();
	}

	private void drawMonth() {
		ArrayList<ZSETTING> settingList = myDataBaseUtil.selectZSETTING(mActivity);
		if (settingList.size() > 0) {
			cycle = settingList.get(0).getZSETCYCLE();
			length = settingList.get(0).getZSETLENGTH();
			ovulation = settingList.get(0).getZSETPREGNANCY();
		}

		GregorianCalendar gc = new GregorianCalendar();
		rowCount = MonthUtils.getRawNumber(position - 6000, gc);
		MonthUtils.setWeekHeightOfMonth(mActivity, rows[4], rows[5], rowCount);
		GregorianCalendar gridStart = midnight(gc.getTimeInMillis());
		GregorianCalendar middle = (GregorianCalendar) gridStart.clone();
		middle.add(GregorianCalendar.DAY_OF_MONTH, 14);
		showMonth = middle.get(GregorianCalendar.MONTH);
		GregorianCalendar gridEnd = (GregorianCalendar) gridStart.clone();
		gridEnd.add(GregorianCalendar.DAY_OF_MONTH, rowCount * 7 - 1);

		GregorianCalendar today = midnight(System.currentTimeMillis());
		GregorianCalendar until = (GregorianCalendar) (gridEnd.after(today) ? gridEnd : today).clone();
		until.add(GregorianCalendar.DAY_OF_MONTH, ovulation);
		ArrayList<MonthOfPeriodInfo> periods = getPeriods(until);
		MyApplication.currentDayInfo = getDayInfo(today, periods);

		GregorianCalendar day = (GregorianCalendar) gridStart.clone();
		for (int i = 0; i < days.size(); i++) {
			PeriodViewVo vo = days.get(i);
			if (i >= rowCount * 7) {
				vo.setDayinfo(null);
				continue;
			}
			DayOfMonthInfo info = getDayInfo((GregorianCalendar) day.clone(), periods);
			vo.setDayinfo(info);
			drawDay(vo, MonthUtils.GcEquals(day, today));
			day.add(GregorianCalendar.DAY_OF_MONTH, 1);
		}
		drawMarks(gridStart.getTimeInMillis(), gridEnd.getTimeInMillis() + DAY_MILLIS - 1);
		drawSelection();
	}

	private void drawDay(PeriodViewVo vo, boolean isToday) {
		DayOfMonthInfo info = vo.getDayinfo();
		TextView dayTxt = vo.getView();
		View dayBg = ((View) dayTxt.getParent()).findViewById(R.id.day_bg);
		dayTxt.setText(String.valueOf(info.getDayOfMonthGC().get(GregorianCalendar.DAY_OF_MONTH)));
		// Days of the month before and after are dimmed.
		dayTxt.setAlpha(info.getDayOfMonthGC().get(GregorianCalendar.MONTH) == showMonth ? 1f : 0.35f);
		if (info.isPeriod()) {
			dayBg.setBackgroundResource(R.drawable.period);
		} else if (info.isFuture()) {
			dayBg.setBackgroundResource(R.drawable.future);
		} else if (info.isOvulation()) {
			dayBg.setBackgroundResource(R.drawable.ovulation);
		} else if (info.isFertile()) {
			dayBg.setBackgroundResource(R.drawable.fertile);
		} else {
			dayBg.setBackgroundResource(0);
		}
		dayTxt.setBackgroundResource(isToday ? R.drawable.today : 0);
		boolean isMarked = isToday || info.isPeriod() || info.isFuture() || info.isOvulation() || info.isFertile();
		dayTxt.setTextColor(isMarked ? Color.WHITE : Color.rgb(51, 51, 51));
	}

	/**
	 * A heart marks a day with had fun recorded, a dot any other day with a diary record.
	 */
	private void drawMarks(long from, long to) {
		ArrayList<ZPERIODSTATE> stateList = myDataBaseUtil.selectZPERIODSTATEBYTIME(mActivity, from, to);
		for (PeriodViewVo vo : days) {
			DayOfMonthInfo info = vo.getDayinfo();
			if (info == null || info.getDayOfMonthGC().getTimeInMillis() < from
					|| info.getDayOfMonthGC().getTimeInMillis() > to) {
				continue;
			}
			ImageView dayImg = (ImageView) ((View) vo.getView().getParent()).findViewById(R.id.day_img);
			dayImg.setImageResource(0);
			GregorianCalendar saveGc = new GregorianCalendar();
			for (ZPERIODSTATE state : stateList) {
				saveGc.setTimeInMillis(state.getZSAVETIME());
				if (MonthUtils.GcEquals(saveGc, info.getDayOfMonthGC())) {
					dayImg.setImageResource(state.getZHADFUN() == 1 ? R.drawable.biaoji_aixin
							: R.drawable.biaoji_huangdian);
				}
			}
		}
	}

	/**
	 * Frames the selected day. On the page shown it also gives MySlidingMenu the top of the
	 * selected row (clickDateY) and the height of one row (firstLineY), which is what stays of
	 * the calendar above the day panel.
	 */
	private void drawSelection() {
		for (int i = 0; i < days.size(); i++) {
			PeriodViewVo vo = days.get(i);
			View column = (View) vo.getView().getParent().getParent();
			boolean isSelected = vo.getDayinfo() != null && MyApplication.dayInfo != null
					&& MonthUtils.GcEquals(vo.getDayinfo().getDayOfMonthGC(),
							MyApplication.dayInfo.getDayOfMonthGC());
			column.setBackgroundResource(isSelected ? R.drawable.today_xuanzhong : 0);
			if (isSelected && position == choosedPosition) {
				MyApplication.clickDateY = DensityUtils.dp2px(mActivity, WEEK_NAMES_DP)
						+ (i / 7) * MyApplication.mViewpageHeight / rowCount;
			}
		}
		if (position == choosedPosition) {
			MyApplication.firstLineY = MyApplication.mViewpageHeight / rowCount;
		}
	}

	/**
	 * The recorded periods (logGre set), then the predicted ones (logGre null) that start up to
	 * until.
	 */
	private ArrayList<MonthOfPeriodInfo> getPeriods(GregorianCalendar until) {
		ArrayList<MonthOfPeriodInfo> periods = new ArrayList<MonthOfPeriodInfo>();
		ArrayList<ZPERIODINFO> periodList = myDataBaseUtil.selectZPERIODINFO(mActivity);
		for (ZPERIODINFO period : periodList) {
			MonthOfPeriodInfo info = new MonthOfPeriodInfo();
			info.setPeriodGre(midnight(period.getZSTARTIME()));
			info.setPeriodEndGre(midnight(period.getZENDTIME()));
			info.setLogGre(info.getPeriodGre());
			periods.add(info);
		}
		if (periodList.size() > 0) {
			GregorianCalendar start = midnight(periodList.get(periodList.size() - 1).getZSTARTIME());
			start.add(GregorianCalendar.DAY_OF_MONTH, cycle);
			while (cycle > 0 && !start.after(until)) {
				MonthOfPeriodInfo info = new MonthOfPeriodInfo();
				info.setPeriodGre((GregorianCalendar) start.clone());
				GregorianCalendar end = (GregorianCalendar) start.clone();
				end.add(GregorianCalendar.DAY_OF_MONTH, length - 1);
				info.setPeriodEndGre(end);
				periods.add(info);
				start.add(GregorianCalendar.DAY_OF_MONTH, cycle);
			}
		}
		return periods;
	}

	private DayOfMonthInfo getDayInfo(GregorianCalendar day, ArrayList<MonthOfPeriodInfo> periods) {
		DayOfMonthInfo info = new DayOfMonthInfo(day, false, false, false, false);
		for (int i = 0; i < periods.size(); i++) {
			MonthOfPeriodInfo period = periods.get(i);
			if (!day.before(period.getPeriodGre()) && !day.after(period.getPeriodEndGre())) {
				if (period.getLogGre() != null) {
					info.setPeriod(true);
				} else {
					info.setFuture(true);
				}
				info.setPeriodStartGre(period.getPeriodGre());
			}
			// The ovulation day of the cycle that ends where this period starts. The first
			// recorded period has no known cycle before it.
			if (i > 0) {
				long ovulationDay = period.getPeriodGre().getTimeInMillis() - ovulation * DAY_MILLIS;
				// Rounded, so a daylight-saving change between the two days does not matter.
				long offset = Math.round((day.getTimeInMillis() - ovulationDay) / (double) DAY_MILLIS);
				if (offset == 0) {
					info.setOvulation(true);
				} else if (offset >= -FERTILE_BEFORE && offset <= FERTILE_AFTER) {
					info.setFertile(true);
				}
			}
		}
		return info;
	}

	/** A copy, so the day panel's changes to the selected day do not reach the grid. */
	private DayOfMonthInfo copy(DayOfMonthInfo info) {
		DayOfMonthInfo copy = new DayOfMonthInfo((GregorianCalendar) info.getDayOfMonthGC().clone(),
				info.isPeriod(), info.isFertile(), info.isOvulation(), info.isFuture());
		copy.setPeriodStartGre(info.getPeriodStartGre());
		return copy;
	}

	private GregorianCalendar midnight(long millis) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTimeInMillis(millis);
		gc.set(GregorianCalendar.HOUR, 0);
		gc.set(GregorianCalendar.HOUR_OF_DAY, 0);
		gc.set(GregorianCalendar.MINUTE, 0);
		gc.set(GregorianCalendar.SECOND, 0);
		gc.set(GregorianCalendar.MILLISECOND, 0);
		return gc;
	}
}
