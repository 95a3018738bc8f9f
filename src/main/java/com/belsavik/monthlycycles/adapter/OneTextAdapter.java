package com.belsavik.monthlycycles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsavik.mcycles.R;

/**
 * One line of text per row, e.g. the Edit/Delete menu of a long-pressed period.
 */
public class OneTextAdapter extends BaseAdapter {
	private Context context;
	private String[] data;

	public OneTextAdapter(Context context, String[] data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.one_text_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.textview1)).setText(data[position]);
		return convertView;
	}
}
