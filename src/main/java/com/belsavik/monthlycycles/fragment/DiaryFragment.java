/*
 * Shows saved diary entries as an always-expanded list grouped by month, with a button that
 * toggles the navigation drawer and a message shown when there are no entries. onCreate posts the
 * DiaryListData loader to the fragment's handler. The loader reads every period-state record,
 * builds the month labels and the entry list for each month, then sends message 1. handleMessage
 * uses that message to look up the inflated views and either bind an adapter or show the empty
 * message. RefushListView, the activity-to-fragment refresh hook, reruns the same load-and-bind
 * path.
 */
package com.belsavik.monthlycycles.fragment;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.activity.MainActivity;
import com.belsavik.monthlycycles.adapter.DiaryListAdapter;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZPERIODSTATE;
import com.belsavik.monthlycycles.entity.DiaryListVo;
import com.belsavik.monthlycycles.listener.Activity2FragmentLintener;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.WeekUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.TreeMap;

public class DiaryFragment extends Fragment implements Callback,OnClickListener, Activity2FragmentLintener{
	private View view;
	private Activity mActivity;
	private MyDataBaseUtil myDataBaseUtil;
	private ExpandableListView diaryListView;
	private ImageView diaryBack;
	private DrawerLayout mDrawerLayout;
	/**
	 * Month labels with no duplicates, in the order their first record was returned; the adapter
	 * receives this list together with itemDatas.
	 */
	ArrayList<String> groupDatas;
	/**
	 * Entries per month label; as a TreeMap it iterates its keys in string order, not in the order
	 * of groupDatas.
	 */
	TreeMap<String, ArrayList<DiaryListVo>> itemDatas;
	private DiaryListAdapter adapter;
	private TextView diaryTxt;
	private Typeface tf1;
	private TextView noDataTxt;
	private View noDataLine;
	ArrayList<ZPERIODSTATE> stateList;
	/**
	 * Captured once in onCreate and never updated, so a reload compares record years against the
	 * year at creation time, not at reload time.
	 */
	private GregorianCalendar currentGc;

	/**
	 * Created with the fragment on the thread that constructs it, so the posted loader and message
	 * 1 both run on that thread's looper, one after the other.
	 */
	private Handler handler = new Handler(this);
	public static DiaryFragment diaryFragment;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (mActivity == null) {
			mActivity = activity;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		try {
		        // Clears the private mChildFragmentManager field of the support Fragment base
		        // class by reflection; if the field is missing or cannot be written, the exception
		        // is rethrown unchecked and the detach fails.
		        Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
		        childFragmentManager.setAccessible(true);
		        childFragmentManager.set(this, null);
		    }catch (NoSuchFieldException e) {
		        throw new RuntimeException(e);
		    }catch (IllegalAccessException e) {
		        throw new RuntimeException(e);
		    }
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs mActivity, so it relies on onAttach having run before onCreate.
		myDataBaseUtil = new MyDataBaseUtil(mActivity);
		// Reads MainActivity's static drawer at creation; onClick uses this copy, so the activity
		// must have set the field by then.
		mDrawerLayout = MainActivity.mDrawerLayout;
		currentGc = new GregorianCalendar();
		currentGc.setTimeInMillis(System.currentTimeMillis());
		// The static field points at the most recently created instance until it is destroyed.
		diaryFragment = this;
		// Queues the load rather than running it, so it runs after the current lifecycle callbacks
		// return.
		handler.post(DiaryListData);
	}

	/**
	 * diary listview数据加载
	 */
	private Runnable DiaryListData = new Runnable(){
		@Override
		public void run() {
			groupDatas = new ArrayList<String>();
			itemDatas = new TreeMap<String, ArrayList<DiaryListVo>>();
			// Loads all records on the handler's thread; entries keep the order the database call
			// returns.
			ArrayList<ZPERIODSTATE> stateList = myDataBaseUtil.selectZPERIODSTATE(mActivity);
			for (int i = 0; i < stateList.size(); i++) {
				long saveTime = stateList.get(i).getZSAVETIME();
				GregorianCalendar gc = new GregorianCalendar();
				gc.setTimeInMillis(saveTime);
				String groupText;
				// A record from the current year gets only the month text; any other year adds a
				// space and the year, so the same month in two years becomes two separate groups.
				if(gc.get(GregorianCalendar.YEAR) == currentGc.get(GregorianCalendar.YEAR)){
					groupText = MonthUtils.FormatMonth(gc.get(GregorianCalendar.MONTH)+1);
				}
				else{
					groupText = MonthUtils.FormatMonth(gc.get(GregorianCalendar.MONTH)+1) + " " + gc.get(GregorianCalendar.YEAR);
				}
				// A linear scan keeps each label once.
				if(!groupDatas.contains(groupText)){
					groupDatas.add(groupText);
				}
				DiaryListVo diary = new DiaryListVo();
				diary.setSavetime(saveTime);
				diary.setDay(MonthUtils.getDayText(gc.get(GregorianCalendar.DAY_OF_MONTH)));
				diary.setWeek(WeekUtils.getWeekEnglishText(gc.get(GregorianCalendar.DAY_OF_WEEK)));
				diary.setMonth_year(MonthUtils.getFormatYearMonthLong(gc.get(GregorianCalendar.YEAR), gc.get(GregorianCalendar.MONTH)+1));
				diary.setFlow(stateList.get(i).getZBLOOD());
				diary.setColor(stateList.get(i).getZCOLOR());
				// Concatenating with an empty string turns the value into its text form for the
				// view object.
				diary.setHadfun(stateList.get(i).getZHADFUN()+"");
				diary.setNote(stateList.get(i).getZNOTES());
				diary.setMood(stateList.get(i).getZMOOD());
				diary.setEvent(stateList.get(i).getZEVENT());
				ArrayList<DiaryListVo> every;
				// Gets or creates the month's list; putting it back when it already exists is
				// harmless.
				if(!itemDatas.containsKey(groupText)){
					every = new ArrayList<DiaryListVo>();
				}
				else{
					every = itemDatas.get(groupText);
				}
				every.add(diary);
				itemDatas.put(groupText, every);
			}
			// Message 1 tells handleMessage to bind the freshly built collections.
			handler.sendEmptyMessage(1);
		}
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the static field only if it still points at this instance, so a newer instance's
		// reference survives.
		if (diaryFragment == this) {
			diaryFragment = null;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = inflater.inflate(R.layout.diaryfragment,
				null);
		return view;
	}
	/**
	 * Message 1 redoes every view lookup and the binding on each load; it needs the view from
	 * onCreateView to exist by the time the message is handled.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			// The font is loaded from assets again on every load.
			tf1 = Typeface.createFromAsset(mActivity.getAssets(), "fonts/Roboto_Medium.ttf");
			
			diaryBack = (ImageView) view.findViewById(R.id.diary_open);
			diaryBack.setOnClickListener(this);
			diaryListView = (ExpandableListView) view.findViewById(R.id.diary_listView);
			diaryTxt = (TextView) view.findViewById(R.id.diary_title);
			diaryTxt.setTypeface(tf1);
			
			noDataTxt = (TextView) view.findViewById(R.id.diary_nodata_ts);
			noDataLine = view.findViewById(R.id.diary_nodata_line);
			
			// The empty check is on itemDatas; with no records the list is hidden and the message
			// and divider are shown.
			if(itemDatas!=null&&itemDatas.size()>0){
				diaryListView.setVisibility(View.VISIBLE);
				noDataTxt.setVisibility(View.GONE);
				noDataLine.setVisibility(View.GONE);
				adapter = new DiaryListAdapter(mActivity, itemDatas, groupDatas);
				diaryListView.setAdapter(adapter);
				// Returning true consumes group clicks, so groups cannot be collapsed.
				diaryListView.setOnGroupClickListener(new OnGroupClickListener() {
					//group点击的监听器，重写其中的方法，达到group不能收缩的效果
					@Override
					public boolean onGroupClick(ExpandableListView parent, View v,
							int groupPosition, long id) {
						return true;
					}
				});
				
				diaryListView.setGroupIndicator(null);
				// Every group is expanded after binding, so all entries are visible at once.
				for(int i=0; i<adapter.getGroupCount(); i++){
					diaryListView.expandGroup(i);
				}
			}else{
				diaryListView.setVisibility(View.GONE);
				noDataTxt.setVisibility(View.VISIBLE);
				noDataLine.setVisibility(View.VISIBLE);
			}
			
			break;
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.diary_open:
				// Toggles the left drawer: closes it if open, otherwise opens it.
				if(mDrawerLayout.isDrawerOpen(Gravity.LEFT)){
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				}else{
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
				break;
		}
	}
	@Override
	public void RefushListView() {
		// Re-posts the loader, which creates new collections and a new adapter instead of changing
		// the existing ones.
		handler.post(DiaryListData);
	}
}
