package com.belsavik.monthlycycles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.entity.PeriodListVo;

import java.util.ArrayList;

/**
 * The Charts log: one row per period with its first day, its cycle and its duration.
 */
public class PeriodListAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<PeriodListVo> periods;

	public PeriodListAdapter(Context context, ArrayList<PeriodListVo> periods) {
		this.context = context;
		this.periods = periods;
	}

	@Override
	public int getCount() {
		return periods.size();
	}

	@Override
	public Object getItem(int position) {
		return periods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.period_list_item, parent, false);
		}
		PeriodListVo period = periods.get(position);
		((TextView) convertView.findViewById(R.id.firstday)).setText(period.getFirstDay());
		((TextView) convertView.findViewById(R.id.cycle)).setText(period.getCycles());
		((TextView) convertView.findViewById(R.id.duration)).setText(period.getDuration());
		return convertView;
	}
}
