/*
 * Shows a period tracker screen with a Charts tab and a Logs tab. The Runnable initPeriodData
 * reads the stored periods and settings and derives the cycle lengths, their average, shortest and
 * longest values and the period that contains today. It then sends message 1 to handleMessage,
 * which fills the stats or due-date panel and the period list. The Runnable is posted to the
 * fragment's own Handler, so it runs on the looper of the thread that created the fragment. It
 * runs after the view is built, after a delete, and when RefushListView is called. Taps open the
 * chart screens or AddPeriodActivity, and a long press offers Edit or Delete for a period.
 */
package com.belsavik.monthlycycles.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.activity.AddPeriodActivity;
import com.belsavik.monthlycycles.activity.CycleChartActivity;
import com.belsavik.monthlycycles.activity.EventsChartActivity;
import com.belsavik.monthlycycles.activity.MainActivity;
import com.belsavik.monthlycycles.activity.SymptomsChartActivity;
import com.belsavik.monthlycycles.activity.TemperatureChartActivity;
import com.belsavik.monthlycycles.activity.WeightChartActivity;
import com.belsavik.monthlycycles.adapter.OneTextAdapter;
import com.belsavik.monthlycycles.adapter.PeriodListAdapter;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODINFO;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.entity.DayOfMonthInfo;
import com.belsavik.monthlycycles.entity.PeriodListVo;
import com.belsavik.monthlycycles.listener.Activity2FragmentLintener;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.MyApplication;
import com.belsavik.monthlycycles.util.WeekUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ChartFragment extends Fragment implements android.view.View.OnClickListener
, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, Handler.Callback, Activity2FragmentLintener{
	private TextView period_list_ts;
	private ListView periodListvView;
	/**
	 * The Charts and Logs tabs switch between chartLayout and LogLayout by visibility.
	 */
	private LinearLayout chart_layout1,chart_layout2  , LogLayout,chartLayout;// 图表布局，日志布局
	private TextView pregText ,chart_layout2_text1 , chart_layout2_text2;   //妊娠文字，预产期,
	private ImageView cycle_durationView, temperatureView, weightView,
			symptomsView, eventsView; // 周期与持续时间 , 体温 , 体重 , 症状 , 事件
	private ImageView addImageView,chartOpen;
	private TextView chart_title, log_title ,cycle_avg_text1,cycle_avg_text2 , cycle_longest_text ;
	private DrawerLayout mDrawerLayout;
	private View view;
	private Typeface tf;
	private Activity mActivity;
	private MyDataBaseUtil myDataBaseUtil;
	/**
	 * Rows read from the database, in the order selectZPERIODINFO returns them; periods holds one
	 * display item per row, in the same order.
	 */
	private ArrayList<ZPERIODINFO> periodList;
	private ArrayList<PeriodListVo> periods; 
	private PeriodListAdapter adapter;
	private ZPERIODINFO circleLayoutPeriod;   			//当前日期所在周期
	private GregorianCalendar curretGC;
	/**
	 * Loaded from the first settings row on every refresh, so the starting value only matters
	 * before the first load finishes.
	 */
	private int isOpenPreg = 0; //是否开启妊娠默认为0：否，1：是
	private int defaultPregDay = 280;   				//预产期默认日期
	private ArrayList<ZSETTING> settlist;				//设置
	/**
	 * Holds one entry per gap between consecutive period starts; it is reset to {0} on each
	 * refresh.
	 */
	private double[] cycleList  = {0};
	private double[] durationList = {0};				//持续时间
	private double averCycle;   //所有周期平均值
	private double shortCycle ;//最短周期
	private double longCycle;/*最长周期*/
	private Dialog dialog;
	/**
	 * A Handler built with this as its callback, so sendEmptyMessage(1) ends up in handleMessage.
	 */
	private Handler mHandler = new Handler(this);
	/**
	 * Labels for the long-press dialog; initDialog treats list index 0 as Edit and any other index
	 * as Delete.
	 */
	private String[] data = {"Edit","Delete"};
	
	/**
	 * A static reference to the newest instance, set in onCreate.
	 */
	public static Fragment chartFragment;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only the first activity is stored, and a later attach leaves mActivity unchanged.
		if (mActivity == null) {
			mActivity = activity;
		}
	}
	
	 /**
     * 清除子FragmentManager引用
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // Uses reflection to set the support Fragment's private mChildFragmentManager field to
        // null. If the field is missing or cannot be written, a RuntimeException is thrown.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads MainActivity's static drawer field, so MainActivity must set it before this
		// fragment is created; a null value would make the chart_open tap throw.
		mDrawerLayout = MainActivity.mDrawerLayout;
		myDataBaseUtil = new MyDataBaseUtil(mActivity);
		tf = Typeface.createFromAsset(mActivity.getResources().getAssets(), "fonts/Roboto_Medium.ttf");
		curretGC = new GregorianCalendar();
		// Publishes this instance through the static field for code elsewhere.
		chartFragment=this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);	
		view = inflater.inflate(R.layout.chartfragment, null);
		// The views must be bound before the load is posted, because handleMessage writes into
		// them.
		initView();
		mHandler.post(initPeriodData);
		return view;
	}

	
	/**
	 * Binds the header, tab, stats, due-date, list and chart-icon views, sets the fixed labels and
	 * the Roboto typeface, and registers this fragment as their click listener.
	 */
	private void initView() {
		chartOpen=(ImageView)view.findViewById(R.id.chart_open);
		chartOpen.setOnClickListener(this);
		
		log_title = (TextView) view.findViewById(R.id.diary_log_title);
		addImageView = (ImageView) view.findViewById(R.id.add_diary_img);
		addImageView.setOnClickListener(this);
		LogLayout = (LinearLayout) view.findViewById(R.id.period_layout);

		cycle_avg_text1 = (TextView) view.findViewById(R.id.cycle_avg_text1);   //周期数字
		cycle_avg_text2 = (TextView) view.findViewById(R.id.cycle_avg_text2);     //天avg...
		cycle_avg_text2.setText("day (Avg).");
	    cycle_longest_text = (TextView) view.findViewById(R.id.cycle_longest_text);
		
		periodListvView = (ListView) view.findViewById(R.id.period_list);
		period_list_ts = (TextView) view.findViewById(R.id.period_list_ts);

		chart_layout1 = (LinearLayout) view.findViewById(R.id.chart_layout1);
		
		chart_layout2 = (LinearLayout) view.findViewById(R.id.chart_layout2);   //预产期
		chart_title = (TextView) view.findViewById(R.id.chart_title);
		
		chartLayout = (LinearLayout) view.findViewById(R.id.chart_layout);

		cycle_durationView = (ImageView) view.findViewById(R.id.cycle_imageview);
		temperatureView = (ImageView) view.findViewById(R.id.temperature_imageview);
		weightView = (ImageView) view.findViewById(R.id.weight_imageview);
		symptomsView = (ImageView) view.findViewById(R.id.symptoms_imageview);
		eventsView = (ImageView) view.findViewById(R.id.events_imageview);
		pregText = (TextView) view.findViewById(R.id.perg_text);
		pregText.setText("Pregnancy Mode");
		pregText.setTypeface(tf);
		chart_layout2_text1 = (TextView) view.findViewById(R.id.chart_layout2_text1);   
		chart_layout2_text1.setText("Due Date");
		chart_layout2_text2 = (TextView) view.findViewById(R.id.chart_layout2_text2);   
		chart_layout2_text2.setTypeface(tf);
		chart_title.setOnClickListener(this);
		log_title.setOnClickListener(this);
		cycle_durationView.setOnClickListener(this);
		temperatureView.setOnClickListener(this);
		weightView.setOnClickListener(this);
		symptomsView.setOnClickListener(this);
		eventsView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is built up front and given a target class only in the cases that start an
		// activity.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.chart_open:
			// Toggles the left drawer: it closes it when open and opens it otherwise.
			if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
				mDrawerLayout.closeDrawer(Gravity.LEFT);
			}else{
				mDrawerLayout.openDrawer(Gravity.LEFT);
			}
			break;
		case R.id.diary_log_title:
			// Selecting Logs swaps the tab backgrounds, shows the add button and the log list, and
			// hides the chart icons; the chart_title case does the reverse.
			chart_title.setBackgroundResource(R.drawable.charts);
			log_title.setBackgroundResource(R.drawable.logs_sel);
			addImageView.setVisibility(View.VISIBLE);
			LogLayout.setVisibility(View.VISIBLE);
			chartLayout.setVisibility(View.GONE);

			break;
		case R.id.chart_title:
			chart_title.setBackgroundResource(R.drawable.charts_sel);
			log_title.setBackgroundResource(R.drawable.logs);
			addImageView.setVisibility(View.INVISIBLE);
			LogLayout.setVisibility(View.GONE);
			
			chartLayout.setVisibility(View.VISIBLE);

			break;
		case R.id.add_diary_img:  //add按钮
			intent.setClass(mActivity, AddPeriodActivity.class);
			startActivity(intent);
			break;
		case R.id.cycle_imageview:
			intent.setClass(mActivity, CycleChartActivity.class);
			startActivity(intent);
			break;
		case R.id.temperature_imageview:
			intent.setClass(mActivity, TemperatureChartActivity.class);
			startActivity(intent);
			break;
		case R.id.weight_imageview:
			intent.setClass(mActivity, WeightChartActivity.class);
			startActivity(intent);
			break;
		case R.id.symptoms_imageview:
			intent.setClass(mActivity, SymptomsChartActivity.class);
			startActivity(intent);
			break;
		case R.id.events_imageview:
			intent.setClass(mActivity, EventsChartActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		switch (msg.what) {
		// Only message 1 is handled, sent by initPeriodData once its fields are filled.
		case 1:
				if (isOpenPreg == 0) {
					chart_layout1.setVisibility(View.VISIBLE);
					chart_layout2.setVisibility(View.GONE);
					// Casting to int truncates the values, so an average of 28.6 is shown as 28.
					cycle_avg_text1.setText((int) averCycle+"");
					cycle_longest_text.setText("Shortest "+(int) shortCycle+" days; Longest "+(int) longCycle+" days");
				} else {
					chart_layout1.setVisibility(View.GONE);
					chart_layout2.setVisibility(View.VISIBLE);
					// 做妊娠逻辑
					if(circleLayoutPeriod != null)
					{
						GregorianCalendar startGc = new GregorianCalendar();
						startGc.setTimeInMillis(circleLayoutPeriod.getZSTARTIME());
						// Due date = today + (280 − days since the chosen period started). For
						// example, a period that began 10 days ago gives count 10 and leftDay 270,
						// so the date shown is 280 days after that start. Once more than 280 days
						// have passed, leftDay is negative and the date falls in the past.
						int count =  Math.abs(MonthUtils.getDayOffest(curretGC, startGc));
						int leftDay = defaultPregDay - count;
						GregorianCalendar dueDate = (GregorianCalendar) curretGC.clone();
						dueDate.add(Calendar.DATE, leftDay);
						chart_layout2_text2.setText(WeekUtils.FomartWeek(dueDate.get(GregorianCalendar.DAY_OF_WEEK))+" "
						+ MonthUtils.FormatMonthShort(dueDate.get(GregorianCalendar.MONTH)+1)+" "+dueDate.get(GregorianCalendar.DATE));
					} else {
						chart_layout2_text2.setText("");
					}
					
					

				}

				// A new PeriodListAdapter is built on every refresh, replacing the old one.
				if (periods != null && periods.size() > 0) {
					period_list_ts.setVisibility(View.GONE);
					periodListvView.setVisibility(View.VISIBLE);

					adapter = new PeriodListAdapter(mActivity, periods);
					periodListvView.setAdapter(adapter);
					periodListvView.setOnItemClickListener(this);
					periodListvView.setOnItemLongClickListener(this);
				} else {
					// With no periods, a new DayOfMonthInfo for today with all four flags false is
					// stored in the shared MyApplication field, and the empty-list hint is shown.
					MyApplication.currentDayInfo=new DayOfMonthInfo(new GregorianCalendar(), false, false, false, false);
					period_list_ts.setVisibility(View.VISIBLE);
					periodListvView.setVisibility(View.GONE);
				}

				break;
		default:break;
		}
		// Returning false reports the message as not fully handled.
		return false;
	}

	
	private Runnable initPeriodData = new Runnable() {

		@Override
		public void run() {
			periodList = myDataBaseUtil.selectZPERIODINFO(mActivity);
			periods = new ArrayList<PeriodListVo>();
			// Stats are reset on each run, so with a single period they stay 0, because cycleList
			// then has length 0.
			averCycle = 0D;
			shortCycle = 0D;
			longCycle = 0D;
			cycleList = new double[] {0};
			 
			if (periodList != null && periodList.size() > 0) {
				durationList=new double[periodList.size()];
				// For n periods there are n−1 gaps. cycleList[i] is the day offset from start i to
				// start i+1, so the last period has no cycle and shows " " in the list.
				cycleList=new double [periodList.size()-1];
				for (int i = 0; i < periodList.size(); i++) {

					double cycle = 0;
					long time1 = periodList.get(i).getZSTARTIME();           //start
					// The date format is read from settings on every loop pass and used for that
					// row's first-day text.
					int dateFormat = MonthUtils.findDateFormatBySettings(mActivity);
					String firstDay = MonthUtils.dateFormat2String(new Date(time1), dateFormat);
					if (i + 1 < periodList.size()) {
						long time2 = periodList.get(i + 1).getZSTARTIME();   //next start
						GregorianCalendar gc1 = new GregorianCalendar();
						gc1.setTimeInMillis(time1);
						GregorianCalendar gc2 = new GregorianCalendar();
						gc2.setTimeInMillis(time2);
						cycle = MonthUtils.getDayOffest(gc1, gc2);
						// A zero offset is not written to the array, but the new array already
						// holds 0 in that slot, so the result is the same.
						if(cycle!=0)
						cycleList[i]=(int)cycle;
					}

					int duration = periodList.get(i).getZDURTIME();
					if(duration!=0)
					durationList[i]=duration;

					PeriodListVo period = new PeriodListVo();
					period.setStartTime(time1);
					period.setEndTime(periodList.get(i).getZENDTIME());
					period.setFirstDay(firstDay);
					// The duration and cycle labels are stored as text with a " d" suffix, and
					// that text is what the Edit and item-click paths send as the "Duration"
					// extra.
					period.setDuration(duration + " d");
					if(cycle!=0)
						period.setCycles(((int)cycle )+ " d");
					else
						period.setCycles(" ");
					periods.add(period);
				}
			}
				
				if(cycleList.length>0&&cycleList!=null){
					// As used here, index 0 of the result is the maximum, index 1 the minimum and
					// index 2 the average. With no periods at all, cycleList is still {0}, so all
					// three come from that single zero.
					double[] stats = MyApplication.getMaxMinAverage(cycleList);
					averCycle=stats[2];     //平均值
					shortCycle =stats[1]; //最短
					longCycle=stats[0];/*最长周期*/
				}
			// 妊娠
			circleLayoutPeriod = null;

			// Picks the first period whose span contains today, counting its start and end days
			// through GcEquals. Each pass that does not match sets the last period in the list, so
			// with no match the loop ends on that one.
			if (periodList!=null&&periodList.size() > 0)
				for (int i = 0; i < periodList.size(); i++) {	

					long start = periodList.get(i).getZSTARTIME();
					GregorianCalendar starGC = new GregorianCalendar();
					starGC.setTimeInMillis(start);
					long end = periodList.get(i).getZENDTIME();
					GregorianCalendar endGC = new GregorianCalendar();
					endGC.setTimeInMillis(end);
					// 每循环一次计算一次.
					// 如果在期间内，代表找到。并且记录下当前，更改妊娠期参数
					if ((curretGC.before(endGC) && curretGC.after(starGC))
							|| MonthUtils.GcEquals(curretGC, endGC)
							|| MonthUtils.GcEquals(curretGC, starGC)) {
						circleLayoutPeriod = periodList.get(i);
						break;
					} else {
						// 未找到时取最后一个周期
						circleLayoutPeriod = periodList.get(periodList.size() - 1);
					}

				}
			
			settlist = myDataBaseUtil.selectZSETTING(mActivity);
			// Reads the pregnancy flag from the first settings row, so at least one settings row
			// must exist or get(0) throws.
			isOpenPreg = settlist.get(0).getZISOPENPREN();
			
			// Sending message 1 hands the UI update to handleMessage on the handler's looper.
			mHandler.sendEmptyMessage(1);	
			
		}

	};
	


	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View v, int position,
			long id) {
		Dialog dialog= initDialog( position);
		dialog.show();
		// Returning true consumes the long press, so onItemClick is not also fired for it.
		return true;
	}

	
	public Dialog initDialog(final int position){
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setCancelable(false);
		View view = LayoutInflater.from(mActivity).inflate(R.layout.longclickdialog,
				null);
		builder.setView(view);
		// The dialog is also stored in the field, and the item listener below dismisses it through
		// that field.
		dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		
		ListView listView=(ListView) view.findViewById(R.id.listView1);
		OneTextAdapter dialogAdapter = new OneTextAdapter(mActivity, data);	
		listView.setAdapter(dialogAdapter);
		
		// The row position is captured for the listener, whose own position parameter is the Edit
		// or Delete choice.
		final int index=position;
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				if(position==0){
					Intent intent = new Intent(mActivity, AddPeriodActivity.class);
					// The same three extras as onItemClick, so AddPeriodActivity opens with this
					// period's times and duration text.
					intent.putExtra("StartTime", periods.get(index).getStartTime());
					intent.putExtra("EndTime", periods.get(index).getEndTime());
					intent.putExtra("Duration", periods.get(index).getDuration());
					startActivity(intent);
				}else{
					// The row is deleted by its start time. The refresh is only posted here, so
					// notifyDataSetChanged acts on the current adapter before the reload replaces
					// it.
					myDataBaseUtil.deleteZZPERIODINFO(periods.get(index).getStartTime());
					mHandler.post(initPeriodData);
					adapter.notifyDataSetChanged();
				}
				// The shared changed flag is set after either choice.
				MainActivity.isMainChanged=true;
				dialog.dismiss();
			}
		});
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialog.dismiss();
			}
		});
		return dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long id) {
		// Position indexes periods, which the adapter shows in the same order.
		Intent intent = new Intent(mActivity, AddPeriodActivity.class);
		intent.putExtra("StartTime", periods.get(position).getStartTime());
		intent.putExtra("EndTime", periods.get(position).getEndTime());
		intent.putExtra("Duration", periods.get(position).getDuration());
		startActivity(intent);
		
	}

	@Override
	public void RefushListView() {
		// The Activity2FragmentLintener callback repeats the full load and list rebuild.
		mHandler.post(initPeriodData);
	}

}
