package com.belsavik.monthlycycles.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.util.MyApplication;

/**
 * The settings list. Entries with an intent (R.xml.preference_setting) open their screen and
 * close this one, since each of them opens it again on the way back. The units and pregnancy mode
 * are stored in ZSETTING row 1.
 */
public class PreferenceSettingActivity extends BasePreferenceActivity
		implements Preference.OnPreferenceChangeListener {
	private MyDataBaseUtil myDataBaseUtil;
	private ListPreference weightPre, temperaturePre;
	private Preference pregnancyPre;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference_setting);
		MyApplication.activityList.add(this);
		myDataBaseUtil = new MyDataBaseUtil(this);
		ZSETTING setting = myDataBaseUtil.selectZSETTING(this).get(0);

		weightPre = (ListPreference) findPreference("weight_unit");
		weightPre.setValue(setting.getZUNIT());
		weightPre.setSummary(weightPre.getEntry());
		weightPre.setOnPreferenceChangeListener(this);
		temperaturePre = (ListPreference) findPreference("temperature_unit");
		temperaturePre.setValueIndex(setting.getZTEMPERUNIT());
		temperaturePre.setSummary(temperaturePre.getEntry());
		temperaturePre.setOnPreferenceChangeListener(this);
		pregnancyPre = findPreference("pregnancy_mode");
		pregnancyPre.setSummary(setting.getZISOPENPREN() == 1 ? "On" : "Off");

		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("Settings");
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		ListPreference list = (ListPreference) preference;
		int index = list.findIndexOfValue((String) newValue);
		if (list == weightPre) {
			myDataBaseUtil.updateSettingZUNIT((String) newValue, 1);
		} else {
			myDataBaseUtil.updateSettingZTEMPERTURE(index, 1);
		}
		list.setSummary(list.getEntries()[index]);
		return true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		if (preference.getIntent() != null) {
			startActivity(preference.getIntent());
			finish();
			return true;
		}
		if (preference == pregnancyPre) {
			showPregnancyDialog();
		}
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	/** Turns pregnancy mode on, or off when it is on. Marking a new period also turns it off. */
	private void showPregnancyDialog() {
		final boolean isOn = myDataBaseUtil.selectZSETTING(this).get(0).getZISOPENPREN() == 1;
		View view = LayoutInflater.from(this).inflate(R.layout.pregnancy_ts_dialog, null);
		((TextView) view.findViewById(R.id.preg_title_text)).setText("Pregnancy mode");
		((TextView) view.findViewById(R.id.preg_content_text)).setText(isOn ? "Turn pregnancy mode off?"
				: "Turn pregnancy mode on? The main screen and Charts will show the weeks of pregnancy and the due date. Marking a new period turns it off.");
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
		view.findViewById(R.id.yes_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDataBaseUtil.updateZSETTING_ZISOPENPREN(isOn ? 0 : 1, 1);
				pregnancyPre.setSummary(isOn ? "Off" : "On");
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.no_text).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** With a passcode set, coming back to this screen goes through LoginActivity. */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (myDataBaseUtil.selectZSETTING(this).get(0).getZPASSCODE() != null) {
			Intent in = new Intent(this, LoginActivity.class);
			in.setFlags(Intent.FLAG_FROM_BACKGROUND);
			startActivity(in);
		}
	}

	/** Back and Up clear the screens above MainActivity and start it anew, built from the stored settings. */
	private void backToMain() {
		MainActivity.isMainChanged = true;
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backToMain();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			backToMain();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
