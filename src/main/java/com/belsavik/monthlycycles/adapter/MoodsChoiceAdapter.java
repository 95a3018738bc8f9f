/*
 * Offers the moods whose remark is "show" as choices and tracks which one is selected. The
 * constructor reads all moods through MyDataBaseUtil and keeps the "show" ones in myMoodsList. The
 * caller must fill list_bool through setSortList, one flag per shown mood, before rows are drawn,
 * because getView reads it by position. Tapping either the checkbox or the image toggles a mood.
 * Selecting a new one first unselects the mood at the static MyApplication.index, then records the
 * name in isCheckedList, the flag in list_bool and the position in MyApplication.index, and
 * redraws all rows.
 */
package com.belsavik.monthlycycles.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZMOODS;
import com.belsavik.monthlycycles.entity.DayOfMonthInfo;
import com.belsavik.monthlycycles.util.MyApplication;
import com.belsavik.monthlycycles.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MoodsChoiceAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Holds only the "show" moods; positions in getView, list_bool and MyApplication.index all
	 * refer to this list, not to moodsList.
	 */
	private ArrayList<ZMOODS> myMoodsList = new ArrayList<ZMOODS>();
	/**
	 * Must hold one flag per entry of myMoodsList before getView runs, since each row reads its
	 * own flag.
	 */
	private List<Boolean> list_bool = new ArrayList<Boolean>();
	/**
	 * Names of the selected moods, exposed both directly and through getSortListName.
	 */
	public List<String> isCheckedList = new ArrayList<String>();
private ArrayList<ZMOODS> moodsList;
	private MyDataBaseUtil myDataBaseUtil;
	public MoodsChoiceAdapter() {
	}

	private RelativeLayout cycleLayout;
	public MoodsChoiceAdapter(Context context, DayOfMonthInfo dayOfMonthInfo) {
		this.mContext = context;
		myDataBaseUtil = new MyDataBaseUtil(mContext);
		moodsList = myDataBaseUtil.selectZMOODS(mContext);
		
		for(int i=0;i<moodsList.size();i++){
			// The "show" remark written by MoodListAdapter's checkbox decides which moods are
			// offered here.
			if(moodsList.get(i).getZREMARK().equals("show")){
				myMoodsList.add(moodsList.get(i));
			}
		}

	}

	public List<Boolean> getSortList() {
		return list_bool;
	}

	public void setSortList(List<Boolean> list_bool) {
		this.list_bool = list_bool;
	}

	public List<String> getSortListName() {
		return isCheckedList;
	}

	public void setSortListName(List<String> isCheckedList) {
		this.isCheckedList = isCheckedList;
	}

	@Override
	public int getCount() {
		return myMoodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return myMoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mood_chioce_item, null);
		}
		cycleLayout = (RelativeLayout) convertView
				.findViewById(R.id.circleLayout);
		// A recycled row may still carry the blue ring, so it is reset first; the image branch
		// puts it back when the row's flag is set.
		cycleLayout.setBackgroundResource(R.drawable.cycle_shape_transparent);
		CircleImageView circleImageView = (CircleImageView) convertView
				.findViewById(R.id.mood_item_circleview);
		CheckBox checkBox = (CheckBox) convertView
				.findViewById(R.id.mood_item_checkbox);
		final String moodName = myMoodsList.get(position).getZMOODSNAME();
		// Moods with a non-zero entry in moodImgMapSelec are drawn as the checkbox background. All
		// others show their image file, ringed blue when selected. A recycled row still shows the
		// mood it showed before and has its listener, so the listener is dropped first and each
		// branch clears what the other one sets.
		checkBox.setOnCheckedChangeListener(null);
		if (MyApplication.moodImgMapSelec.get(moodName) != null
				&& MyApplication.moodImgMapSelec.get(moodName) != 0) {
			checkBox.setChecked(list_bool.get(position));
			checkBox.setBackgroundResource(MyApplication.moodImgMapSelec
					.get(moodName));
			circleImageView.setImageDrawable(null);

		} else if (myMoodsList.get(position).getZMOODIMAGE() != null) {
			checkBox.setChecked(list_bool.get(position));
			checkBox.setBackgroundResource(0);
			if (list_bool.get(position)) {
				cycleLayout
						.setBackgroundResource(R.drawable.cycle_shape_blue);
			}
			// decodeFile returns null for a file it cannot decode, so bm may be null, which clears
			// the circle.
			Bitmap bm = null;
			String fileName = myMoodsList.get(position).getZMOODIMAGE();
			try {
				bm = BitmapFactory.decodeFile(fileName);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
			circleImageView.setImageBitmap(bm);
		}
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Example: with row 2 chosen, checking row 5 removes row 2's name, sets
				// list_bool[2] to false, adds row 5's name, sets list_bool[5] to true and moves
				// the index to 5.
				if (isChecked) {
					if (!isCheckedList.contains(moodName)) {
						if (isCheckedList.size() >= 1) {
							isCheckedList.remove(myMoodsList
									.get(MyApplication.index).getZMOODSNAME());
							list_bool.set(MyApplication.index, false);

						}
						if (!isCheckedList.contains(moodName)) {
							isCheckedList.add(moodName);
							list_bool.set(position, true);
						}
						MyApplication.index = position;
					}
				} else {
					isCheckedList.remove(moodName);
					list_bool.set(position, false);
				}
				// Redrawing every row makes the old choice appear unchecked. getView detaches this
				// listener before calling setChecked, so the redraw does not run this code again.
				notifyDataSetChanged();

			}
		});
		// Tapping the image runs the same single-choice toggle as the checkbox, and unselects the
		// mood when it is already chosen.
		circleImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!isCheckedList.contains(moodName)) {
					if (isCheckedList.size() >= 1) {
						isCheckedList.remove(myMoodsList
								.get(MyApplication.index).getZMOODSNAME());
						list_bool.set(MyApplication.index, false);

					}
					if (!isCheckedList.contains(moodName)) {
						cycleLayout
								.setBackgroundResource(R.drawable.cycle_shape_blue);
						isCheckedList.add(moodName);
						list_bool.set(position, true);
					}
					// The index lives outside the adapter and is read on the next selection to
					// find the row to unselect, so it must stay a valid position in myMoodsList.
					MyApplication.index = position;
				} else {
					cycleLayout
							.setBackgroundResource(R.drawable.cycle_shape_transparent);
					isCheckedList.remove(moodName);
					list_bool.set(position, false);
				}

				notifyDataSetChanged();
			}
		});
		return convertView;
	}

}
