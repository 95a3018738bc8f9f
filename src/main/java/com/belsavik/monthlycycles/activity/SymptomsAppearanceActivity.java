package com.belsavik.monthlycycles.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.adapter.DragListAdapter;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;

/**
 * Symptom appearance (activity_symptoms_appearance): the ZRECORDDISPLAY rows in display order.
 * The tick shows or hides a symptom in the symptom dialogs; dragging a row by its handle
 * (symptoms_apprance_move) moves it one place at a time through DragListAdapter.update, which
 * stores the new order.
 */
public class SymptomsAppearanceActivity extends BaseActivity {
	private ListView listView;
	private DragListAdapter adapter;
	/** The row being dragged, or INVALID_POSITION. */
	private int dragPosition = AdapterView.INVALID_POSITION;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_symptoms_appearance);
		listView = (ListView) findViewById(R.id.drag_listview);
		adapter = new DragListAdapter(this, new MyDataBaseUtil(this).selectZRECORDDISPLAY(this));
		listView.setAdapter(adapter);
		listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int x = (int) event.getX(), y = (int) event.getY();
				int position = listView.pointToPosition(x, y);
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (position != AdapterView.INVALID_POSITION) {
						View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
						Rect handle = new Rect();
						row.findViewById(R.id.symptoms_apprance_move).getHitRect(handle);
						if (handle.contains(x - row.getLeft(), y - row.getTop())) {
							dragPosition = position;
							adapter.showDropItem(false);
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (dragPosition != AdapterView.INVALID_POSITION
							&& position != AdapterView.INVALID_POSITION && position != dragPosition) {
						adapter.update(dragPosition, position);
						dragPosition = position;
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					if (dragPosition != AdapterView.INVALID_POSITION) {
						dragPosition = AdapterView.INVALID_POSITION;
						adapter.showDropItem(true);
						adapter.notifyDataSetChanged();
						return true;
					}
					break;
				}
				return dragPosition != AdapterView.INVALID_POSITION;
			}
		});
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle(R.string.symptom_appearance_txt);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/** Like the other settings screens, Back reopens the settings list, which closed itself. */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, PreferenceSettingActivity.class));
		finish();
	}
}
