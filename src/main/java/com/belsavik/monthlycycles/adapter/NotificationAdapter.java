package com.belsavik.monthlycycles.adapter;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZNOTIFICATIONS;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

/**
 * The eight reminder rows of the times dialog. Row i is the reminder i days before the next
 * period, stored in ZNOTIFICATIONS under date "i". notificationMap holds the ticked rows by label
 * with their time; 00:00 means unset. Unticking a row clears it in the database at once, because
 * the dialog's Save only ever writes ticked rows.
 */
public class NotificationAdapter extends BaseAdapter {
	private String[] labels = new String[] { "On the day", "1 day before", "2 days before",
			"3 days before", "4 days before", "5 days before", "6 days before", "7 days before" };
	private Activity mActivity;
	private MyDataBaseUtil myDataBaseUtil;
	public HashMap<String, GregorianCalendar> notificationMap = new HashMap<String, GregorianCalendar>();

	public NotificationAdapter(Activity activity) {
		mActivity = activity;
		myDataBaseUtil = new MyDataBaseUtil(activity);
		ArrayList<ZNOTIFICATIONS> list = myDataBaseUtil.selectNOtification(activity);
		for (int i = 0; i < list.size(); i++) {
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTimeInMillis(list.get(i).getZNOTIFICATIONTIME());
			int day = Integer.parseInt(list.get(i).getZNOTIFICATIONDATE());
			if (list.get(i).getZNOTIFICATIONISCHECKED() == 1
					&& (gc.get(Calendar.HOUR_OF_DAY) != 0 || gc.get(Calendar.MINUTE) != 0)) {
				notificationMap.put(labels[day], gc);
			}
		}
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(int position) {
		return labels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.notificaation_listview_item, null);
		TextView dayText = (TextView) view.findViewById(R.id.day_txtview);
		TextView timeText = (TextView) view.findViewById(R.id.time_txtview);
		CheckBox check = (CheckBox) view.findViewById(R.id.check);
		dayText.setText(labels[position]);
		GregorianCalendar time = notificationMap.get(labels[position]);
		check.setChecked(time != null);
		if (time != null) {
			timeText.setText(String.format("%02d:%02d", time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE)));
		}
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ticking asks for the time first; the tick shows once one is picked.
				if (((CheckBox) v).isChecked()) {
					((CheckBox) v).setChecked(false);
					pickTime(position);
				} else {
					clear(position);
				}
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickTime(position);
			}
		});
		return view;
	}

	private void pickTime(final int position) {
		GregorianCalendar time = notificationMap.get(labels[position]);
		int hour = time != null ? time.get(Calendar.HOUR_OF_DAY) : 9;
		int minute = time != null ? time.get(Calendar.MINUTE) : 0;
		new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int min) {
				if (hourOfDay == 0 && min == 0) {
					clear(position);
					return;
				}
				GregorianCalendar gc = new GregorianCalendar();
				gc.set(Calendar.HOUR_OF_DAY, hourOfDay);
				gc.set(Calendar.MINUTE, min);
				gc.set(Calendar.SECOND, 0);
				gc.set(Calendar.MILLISECOND, 0);
				notificationMap.put(labels[position], gc);
				notifyDataSetChanged();
			}
		}, hour, minute, true).show();
	}

	private void clear(int position) {
		notificationMap.remove(labels[position]);
		myDataBaseUtil.updateZPERIODNOTIFICATION(0, 0L, String.valueOf(position));
		notifyDataSetChanged();
	}
}
