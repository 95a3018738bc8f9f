/*
 * Shows every stored mood as a row with its image, name and a checkbox, inflating a new view on
 * each getView call. Positions 0–9 take fixed drawables from moodImgs and cannot be edited. Later
 * positions show the image file at the mood's stored path. Each checkbox saves "show" or "unshow"
 * as the mood's remark through MyDataBaseUtil. A long press on a row past index 9 opens a menu
 * that either deletes the mood after a warning, reloading mlist from the database, or passes its
 * name, image path and key to AddMoodActivity.
 */
package com.belsavik.monthlycycles.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.activity.AddMoodActivity;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZMOODS;
import com.belsavik.monthlycycles.view.CircleImageView;

import java.util.ArrayList;

public class MoodListAdapter extends BaseAdapter {
	private ArrayList<ZMOODS> mlist;
	private Context context;
	private LayoutInflater inflater;
	private MyDataBaseUtil myDataBaseUtil;
	private AlertDialog longClickDialog;
	private AlertDialog warningDialog;
	/**
	 * Ten drawables indexed by list position, so row 0 gets angry_wu and row 9 gets tired_wu; the
	 * position < 10 test in getView depends on there being exactly ten.
	 */
	private int moodImgs[] = new int[] {R.drawable.angry_wu,
			R.drawable.carzy_wu, R.drawable.cry_wu, R.drawable.happy_wu,
			R.drawable.normal_wu, R.drawable.sad_wu, R.drawable.scared_wu,
			R.drawable.shame_wu, R.drawable.sick_wu, R.drawable.tired_wu };

	public MoodListAdapter(Context context, ArrayList<ZMOODS> mlist) {
		super();
		this.mlist = mlist;
		this.context = context;
		// One database helper, created here, serves every row's checkbox and dialog listeners.
		myDataBaseUtil = new MyDataBaseUtil(context);
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it shifts whenever a deletion reloads the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		inflater = LayoutInflater.from(context);
		// convertView is never reused, so each call builds a fresh row with no state left over
		// from an earlier mood.
		View view = inflater.inflate(R.layout.mood_list_item, null);
		TextView tv = (TextView) view.findViewById(R.id.item_name);
		CheckBox check = (CheckBox) view.findViewById(R.id.item_check);
		RelativeLayout imgLayout = (RelativeLayout) view
				.findViewById(R.id.img_layout);
		CircleImageView img = (CircleImageView) view.findViewById(R.id.img1);
		// Positions 0–9 use the built-in images whatever the mood's image field holds. From
		// position 10 on, the file at getZMOODIMAGE is decoded and ringed with cycle_shape_blue; a
		// null or empty path leaves the layout's own image.
		if (position < 10) {
			img.setImageResource(moodImgs[position]);
		} else {
			if ((mlist.get(position).getZMOODIMAGE() != null)
					&& !mlist.get(position).getZMOODIMAGE().isEmpty()) {
				imgLayout.setBackgroundResource(R.drawable.cycle_shape_blue);
				img.setImageBitmap(BitmapFactory.decodeFile(mlist
						.get(position).getZMOODIMAGE()));
			}
		}
		// getZREMARK must be non-null here; any value other than "show", such as "unshow", leaves
		// the box unchecked.
		if (mlist.get(position).getZREMARK().equals("show")) {
			check.setChecked(true);
		} else {
			check.setChecked(false);
		}
		// The toggle writes straight to the database by primary key and to the ZMOODS object in
		// mlist, so a redrawn row shows the saved state.
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					myDataBaseUtil.updateZMOODSRemark(
							mlist.get(position).getZ_PK(), "show");
					mlist.get(position).setZREMARK("show");
				} else {
					myDataBaseUtil.updateZMOODSRemark(
							mlist.get(position).getZ_PK(), "unshow");
					mlist.get(position).setZREMARK("unshow");
				}

			}
		});

		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Index 9 is the last built-in mood, so a long press on row 3 only shows the
				// toast, while row 12 opens the modify/delete menu.
				if (position > 9) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					View view = LayoutInflater.from(context).inflate(
							R.layout.mood_list_long_click, null);
					TextView modifyTxt = (TextView) view
							.findViewById(R.id.modify_mood_txt);
					TextView deleteTxt = (TextView) view
							.findViewById(R.id.delete_mood_txt);
					builder.setView(view);
					// The menu is kept in a field so the nested delete and modify handlers can
					// dismiss it.
					longClickDialog = builder.create();
					longClickDialog.setCanceledOnTouchOutside(true);
					longClickDialog.show();
					deleteTxt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									context);
							builder.setTitle("Warning");
							builder.setMessage("This mood has been used in daily log, it won't show you on the log if delete it.");
							builder.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Cancel closes both the warning and the menu under
											// it.
											warningDialog.dismiss();
											longClickDialog.dismiss();
										}
									});
							builder.setPositiveButton("Delete",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Deletes by primary key, then points mlist at a fresh
											// selectZMOODS result so that positions match the
											// database again before the redraw.
											myDataBaseUtil
													.delteZMOODS(mlist.get(
															position).getZ_PK());
											mlist = myDataBaseUtil
													.selectZMOODS(context);
											notifyDataSetChanged();
											longClickDialog.dismiss();
										}
									});
							warningDialog = builder.create();
							warningDialog.show();
						}
					});
					modifyTxt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The edit screen gets the mood's name, image path and primary key
							// under the extras "name", "path" and "z_pk".
							String name = mlist.get(position).getZMOODSNAME();
							String path = mlist.get(position).getZMOODIMAGE();
							int z_pk = mlist.get(position).getZ_PK();
							Intent intent = new Intent();
							intent.setClass(context, AddMoodActivity.class);
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent.putExtra("name", name);
							intent.putExtra("path", path);
							intent.putExtra("z_pk", z_pk);
							context.startActivity(intent);
							longClickDialog.dismiss();
						}
					});
				} else {
					Toast.makeText(context,
							"Default moods can not be modified!",
							Toast.LENGTH_LONG).show();
				}

				// Returning false reports the long press as not consumed.
				return false;
			}
		});

		tv.setText(mlist.get(position).getZMOODSNAME());
		return view;
	}

}
