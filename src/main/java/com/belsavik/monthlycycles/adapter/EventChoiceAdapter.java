/*
 * Shows the ZEVENT rows loaded from the database in the constructor as a grid of icon checkboxes.
 * Each box takes its state from event_list_bool at the same position. Toggling a box updates that
 * list and the list of checked names, isEvCheckedList, then refreshes the view. Callers must
 * supply the boolean list through setSortList, with one entry per event, before the list is drawn,
 * and read the choices back through getSortListName.
 */
package com.belsavik.monthlycycles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZEVENT;
import com.belsavik.monthlycycles.entity.DayOfMonthInfo;
import com.belsavik.monthlycycles.util.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventChoiceAdapter extends BaseAdapter {
	private Context mContext;
	private MyDataBaseUtil myDataBaseUtil;
	private HashMap<String, Integer> eventShowMap = new HashMap<String, Integer>();
	private String[] eventStrData = {"Stay Up", "Bath", "Cold Food", "Spicy Food", "Fired Food", "Coffee/Tea", "Exercise", "Heavy Work", "Drink", "Karaoke", "Shopping", "Party", "Extract Tooth"};
	private ArrayList<ZEVENT> myEventsList = new ArrayList<ZEVENT>();
	// 每个item记录是否被选中的状态list, 长度为item的总个数. 类型为boolean
	private List<Boolean> event_list_bool = new ArrayList<Boolean>();
	
	/**
	 * Names of the checked events. A name is added only when absent, so it holds no duplicates.
	 */
	public List<String> isEvCheckedList = new ArrayList<String>();
	// 获得的选中的item list的get set方法.
		public List<Boolean> getSortList() {
		    return event_list_bool;
		}

		public void setSortList(List<Boolean> checkedStates) {
		    this.event_list_bool = checkedStates;
		}
		public List<String> getSortListName() {
		    return isEvCheckedList;
		}

		public void setSortListName(List<String> isCheckedList) {
		    this.isEvCheckedList = isCheckedList;
		}
		
	/**
	 * Leaves the context and database helper null and the event list empty, so this adapter
	 * reports 0 items.
	 */
	public EventChoiceAdapter() {
	}
	public EventChoiceAdapter(Context context, DayOfMonthInfo dayOfMonthInfo) {
		mContext = context;
		myDataBaseUtil = new MyDataBaseUtil(mContext);
		eventShowMap.put(eventStrData[0], R.drawable.stayup);
		eventShowMap.put(eventStrData[1], R.drawable.bath);
		eventShowMap.put(eventStrData[2], R.drawable.coldfood);
		eventShowMap.put(eventStrData[3], R.drawable.spicyfood);
		eventShowMap.put(eventStrData[4], R.drawable.friedfood);
		eventShowMap.put(eventStrData[5], R.drawable.coffee);
		eventShowMap.put(eventStrData[6], R.drawable.exercise);
		eventShowMap.put(eventStrData[7], R.drawable.heavywork);
		eventShowMap.put(eventStrData[8], R.drawable.drink);
		eventShowMap.put(eventStrData[9], R.drawable.karaoke);
		eventShowMap.put(eventStrData[10], R.drawable.shopping);
		eventShowMap.put(eventStrData[11], R.drawable.party);
		eventShowMap.put(eventStrData[12], R.drawable.extracttooth);
		// Replaces the empty initial list with the events read from the database. getCount and
		// getView index this list.
		myEventsList = myDataBaseUtil.selectZEVENT(mContext);
	}

	@Override
	public int getCount() {
		return myEventsList.size();
	}

	@Override
	public Object getItem(int position) {
		return myEventsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.event_choice_item, null);
		}
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.event_item_checkbox);
		final String eventName = myEventsList.get(position).getZEVENTNAME();
		// A recycled row still has the listener of the event it showed before, so it is dropped
		// before the box takes this event's state.
		checkBox.setOnCheckedChangeListener(null);
		// event_list_bool must have an entry at this position, or List.get throws
		// IndexOutOfBoundsException.
		checkBox.setChecked(event_list_bool.get(position));
		// Each event name needs an entry in MyApplication.eventImgMapSelec. A missing key returns
		// null, and unboxing that null to an int throws NullPointerException.
		checkBox.setBackgroundResource(MyApplication.eventImgMapSelec.get(eventName));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// A check adds the name only once. The boolean is set true only while the name
					// is being newly added.
					if(!isEvCheckedList.contains(eventName)) {
						if(!isEvCheckedList.contains(eventName)) {
							isEvCheckedList.add(eventName);
						}
						// 如果勾选，把对应的item设为true
						event_list_bool.set(position, true);
					}
				} else {
					// List.remove(Object) drops the name if present and does nothing otherwise.
					isEvCheckedList.remove(eventName);
					// 没勾选，把对应的item设为false
					event_list_bool.set(position, false);
				}
				// 更新view.
				notifyDataSetChanged();
			}
		});
		return convertView;
	}

}
