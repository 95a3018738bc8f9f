/*
 * Lists ZRECORDDISPLAY records as a name with a checkbox, writing each change straight to the
 * database through MyDataBaseUtil. A checked box stores ZISENABLE 0 and an unchecked one stores 1,
 * in both the list item and the database row. update moves one item, saves every record's index as
 * its order and marks the drop target. Until showDropItem(true) is called, getView draws that row
 * invisible.
 */
package com.belsavik.monthlycycles.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZRECORDDISPLAY;

import java.util.ArrayList;

public class DragListAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<ZRECORDDISPLAY> mlist;
	private LayoutInflater inflater;
	private MyDataBaseUtil myDataBaseUtil;

	/**
	 * Becomes true after the first update and is never reset, so from then on the row at
	 * holdPosition is hidden whenever ShowItem is false.
	 */
	private boolean isChanged = false;
	/** 是否显示放下的ITEM */
	private boolean ShowItem = false;
	private int holdPosition;

	public DragListAdapter(Context context, ArrayList<ZRECORDDISPLAY> mlist) {
		super();
		this.context = context;
		this.mlist = mlist;
		myDataBaseUtil = new MyDataBaseUtil(context);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		inflater = LayoutInflater.from(context);
		View view = null;
		// Every call inflates a new row, so the checkbox and its listener never carry over from
		// another position.
		view = inflater.inflate(R.layout.symptoms_appearance_item, null);
		TextView tv = (TextView) view
				.findViewById(R.id.symptoms_apprance_name);
		CheckBox check = (CheckBox) view
				.findViewById(R.id.symptoms_apprance_checkbox);
		tv.setText(mlist.get(position).getZRECORDNAME());
		view.setTag(position);

		// ZISENABLE 0 means checked and any other value unchecked. onCheckedChanged writes the
		// same mapping back.
		if (mlist.get(position).getZISENABLE() == 0) {
			check.setChecked(true);
		} else {
			check.setChecked(false);
		}

		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mlist.get(position).setZISENABLE(isChecked ? 0 : 1);
				if (isChecked) {
					myDataBaseUtil.updateZRECORDDISPLAYEnable(mlist
							.get(position).getZ_PK(), 0);
				} else {
					myDataBaseUtil.updateZRECORDDISPLAYEnable(mlist
							.get(position).getZ_PK(), 1);
				}
			}
		});

		if (isChanged && (position == holdPosition) && !ShowItem) {
			view.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * 更新列表项中的位置
	 */
	public void update(int start, int down) {
		holdPosition = down;
		ZRECORDDISPLAY zRecordDiaplay = mlist.get(start);
		// Example: with [A,B,C,D], start 1 and down 2 adds B at index 3, giving [A,B,C,B,D], then
		// removes index 1, giving [A,C,B,D]. With start 2 and down 0, C is added at 0 and index 3
		// is removed, giving [C,A,B,D].
		if (start < down) {
			mlist.add(down + 1, zRecordDiaplay);
			mlist.remove(start);
		} else {
			mlist.add(down, zRecordDiaplay);
			mlist.remove(start + 1);
		}
		// Every record's order is rewritten to its new index, one database call per item, so the
		// stored order matches the list exactly.
		for (int i = 0; i < mlist.size(); i++) {
			myDataBaseUtil.updateZRECORDDISPLAYOrder(mlist.get(i).getZ_PK(), i);
		}
		isChanged = true;
		notifyDataSetChanged();
	}

	public void showDropItem(boolean showItem) {
		ShowItem = showItem;
	}

}
