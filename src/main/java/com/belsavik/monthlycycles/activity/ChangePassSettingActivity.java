/*
 * Settings screen that turns a stored passcode on or off and changes it by launching a separate
 * screen for each action and reacting to its result. The passcode counts as set when the first
 * ZSETTING row holds a code longer than two characters. That flag, isPasscode, decides which
 * screen the first preference opens and whether the second does anything. Each screen is started
 * with its own request code (11 close, 22 set, 33 change), and onActivityResult treats result code
 * 11 as success, re-reading the settings row and updating the flag and a toast. Back and home both
 * return to PreferenceSettingActivity.
 */
package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.util.MyApplication;

import java.util.ArrayList;

public class ChangePassSettingActivity extends BasePreferenceActivity {
	public static final String PREFS_NAME = "SAVE_INFO";

	private MyDataBaseUtil myDataBaseUtil;
	private ArrayList<ZSETTING> settingList;
	private String passCode;
	private int isPasscode = 0;
	private Activity mActivity;
	Preference turn, change;
	Context context;
	int isset = 0;
	SharedPreferences sharedPreferences;
	SharedPreferences.Editor editor;
	ColorStateList passon, passoff;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.change_password);
		mActivity = this;
		MyApplication.activityList.add(this);
		myDataBaseUtil = new MyDataBaseUtil(this);
		settingList = myDataBaseUtil.selectZSETTING(this);
		// Requires selectZSETTING to return at least one row, and only the first row is read.
		// Example: a stored "1234" has length 4, so isPasscode becomes 1, while null or a
		// two-character value leaves it 0.
		passCode = settingList.get(0).getZPASSCODE();
		if (passCode != null && passCode.length() > 2) {
			isPasscode = 1;
		} else {
			isPasscode = 0;
		}
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(true);
  		getActionBar().setTitle("Passcode");
		context = this;

		Resources resource = getBaseContext().getResources();
		passon = resource.getColorStateList(R.color.black);
		passoff = resource.getColorStateList(R.color.black);

		turn = findPreference("turn_passcode");
		change = findPreference("change_passcode");

		turn.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				if (isPasscode == 1) {
					Intent intent = new Intent(context,
							ClosePassSettingActivity.class);
					// With a passcode already set, the first preference opens the close screen,
					// whose result 11 turns the flag off in onActivityResult.
					startActivityForResult(intent, 11);
				} else {
					Intent intent = new Intent(context,
							SetPassSettingActivity.class);
					startActivityForResult(intent, 22);
				}
				return false;
			}
		});

		change.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Changing is offered only while a passcode exists; otherwise the click does
				// nothing.
				if (isPasscode == 1) {
					Intent intent = new Intent(context,
							ResetPassSettingActivity.class);
					startActivityForResult(intent, 33);
				}
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Re-read first, because the screen that just closed may have written a new or cleared
		// passcode to the settings row.
		settingList = myDataBaseUtil.selectZSETTING(mActivity);
		if (requestCode == 11) {
			if (resultCode == 11) {
				String mPassCode = settingList.get(0).getZPASSCODE();
				isPasscode = 0;
				// The cancel toast needs no passcode stored: null, or at most two characters.
				if (mPassCode == null || mPassCode.length() <= 2) {
					Toast toast = Toast.makeText(context,
							"Passcode cancel success.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			} else {
				// Any other result keeps the passcode marked as on, including leaving the close
				// screen with Back, which sets no result.
				isPasscode = 1;
			}
		} else if (requestCode == 22) {
			if (resultCode == 11) {
				String mPassCode = settingList.get(0).getZPASSCODE();
				if (mPassCode != null && mPassCode.length() > 2) {
					Toast toast = Toast.makeText(context,
							"Passcode set success.", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				// The flag follows the result code alone; the stored value only decides whether
				// the toast appears.
				isPasscode = 1;
			} else {
				isPasscode = 0;
			}
		} else if (requestCode == 33) {
			// Changing keeps a passcode in place, so isPasscode is left as it was.
			if (resultCode == 11) {
				Toast toast = Toast.makeText(context,
						"Passcode change success.", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Home opens the settings screen explicitly and finishes this one, then still passes
			// the item to the superclass.
			Intent itt = new Intent(mActivity, PreferenceSettingActivity.class);
			startActivity(itt);
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true with no items added, so this screen contributes nothing to the options
		// menu.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		// Back mirrors the home button and consumes the key, so the default back handling does not
		// also run.
		case KeyEvent.KEYCODE_BACK:
			Intent itt = new Intent(mActivity, PreferenceSettingActivity.class);
			startActivity(itt);
			finish();
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
