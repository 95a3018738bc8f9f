/*
 * Binds SymptomsVo rows to symptom_item views for a list. The constructor keeps the caller's list
 * itself, so every call reads its current contents. getView reuses a recycled row when one is
 * passed and otherwise inflates one, then fills its icon, name, bar and count text from the row at
 * that position.
 */
package com.belsavik.monthlycycles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.entity.SymptomsVo;

import java.util.ArrayList;

/**
 * Rows of the symptoms and events charts: icon, name, and a bar of the days that had it out of
 * the days in the week or month.
 */
public class SymptomEventAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SymptomsVo> list;

	public SymptomEventAdapter(Context context, ArrayList<SymptomsVo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.symptom_item, parent, false);
		}
		SymptomsVo vo = list.get(position);
		((ImageView) convertView.findViewById(R.id.item_img)).setImageResource(vo.getSympId());
		((TextView) convertView.findViewById(R.id.item_name)).setText(vo.getSympName());
		ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.item_progress);
		// Max goes first because ProgressBar clamps progress to its current max; on a reused row
		// with max 7, a progress of 12 out of 30 would be cut to 7.
		bar.setMax(vo.getCount());
		bar.setProgress(vo.getSize());
		((TextView) convertView.findViewById(R.id.item_num)).setText(vo.getSize() + "/" + vo.getCount());
		return convertView;
	}
}
