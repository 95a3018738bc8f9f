package com.belsavik.monthlycycles.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.adapter.MoodListAdapter;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;

/**
 * The mood manager (activity_setting_mood): every ZMOODS row with its show tick. Add opens
 * AddMoodActivity; the list is read again whenever the screen comes back.
 */
public class SettingMoodActivity extends BaseActivity {
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_mood);
		listView = (ListView) findViewById(R.id.mood_manager_listview);
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("Mood");
	}

	@Override
	protected void onResume() {
		super.onResume();
		listView.setAdapter(new MoodListAdapter(this, new MyDataBaseUtil(this).selectZMOODS(this)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.setting_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_add) {
			startActivity(new Intent(this, AddMoodActivity.class));
			return true;
		}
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
