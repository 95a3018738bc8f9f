/*
 * Settings screen for cycle length, period length and ovulation day. onCreate reads the first
 * settings row from the database, sets up the three list preferences and their summaries, and
 * copies the values into fields. Choices made in the lists update those fields through the
 * shared-preference listener. Leaving by the back key or the up arrow writes the fields to the
 * database and reopens PreferenceSettingActivity, and returning after the screen was stopped goes
 * to LoginActivity when a passcode is stored.
 */
package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.util.MyApplication;

import java.util.ArrayList;

public class PeriodFertilitySettingActivity extends BasePreferenceActivity
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	private ListPreference defaultCyclePre, periodLengthPre,
			defaultOvulationPre;
	private SharedPreferences prefs;
	private Activity mActivity;
	private MyDataBaseUtil myDataBaseUtil;
	private ArrayList<ZSETTING> settingList;

	/**
	 * Working values saved on exit; onCreate overwrites these defaults with the stored settings.
	 */
	private int cycles = 28,periodLength = 7,ovulation = 14;
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.period_fertile);
		MyApplication.activityList.add(this);
		
		myDataBaseUtil = new MyDataBaseUtil(this);
		mActivity = this;

		// 监听设置项变化
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Registered here and unregistered in onDestroy, so list changes reach
		// onSharedPreferenceChanged only while this screen exists.
		prefs.registerOnSharedPreferenceChangeListener(this);

		defaultCyclePre = (ListPreference) findPreference("default_cycle");
		periodLengthPre = (ListPreference) findPreference("period_length");
		defaultOvulationPre = (ListPreference) findPreference("default_ovulation");
		
		// Requires at least one settings row; get(0) throws on an empty list.
		ArrayList<ZSETTING> sett = myDataBaseUtil.selectZSETTING(mActivity);
		// The list index is the stored day count minus one, so a 28-day cycle selects index 27;
		// entry i must therefore stand for i+1 days.
		defaultCyclePre.setValueIndex(sett.get(0).getZSETCYCLE()-1);
		defaultOvulationPre.setDefaultValue(sett.get(0).getZSETPREGNANCY()-1);
		periodLengthPre.setValueIndex(sett.get(0).getZSETLENGTH()-1);
		
		defaultOvulationPre.setSummary(sett.get(0).getZSETPREGNANCY()+" "+"days");
		defaultCyclePre.setSummary(sett.get(0).getZSETCYCLE()+" "+"days");
		periodLengthPre.setSummary(sett.get(0).getZSETLENGTH()+" "+"days");
		
		cycles = sett.get(0).getZSETCYCLE();
		periodLength = sett.get(0).getZSETLENGTH();
		ovulation = sett.get(0).getZSETPREGNANCY();

		
		getActionBar().setDisplayShowHomeEnabled(false);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setTitle("Period/Fertile");
	}

	@Override
	protected void onDestroy() {
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 设置了密码时，重新进入该界面需跳转到登录界面
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		myDataBaseUtil = new MyDataBaseUtil(mActivity);
		settingList = myDataBaseUtil.selectZSETTING(mActivity);
		// A non-null stored passcode sends the user to LoginActivity every time the screen comes
		// back from being stopped.
		String passcode = settingList.get(0).getZPASSCODE();
		if (passcode != null) {
			Intent in = new Intent();
			in.setClass(mActivity, LoginActivity.class);
			in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
					| Intent.FLAG_FROM_BACKGROUND);
			startActivity(in);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {	
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Saves the current fields and returns to the settings list. The key event is
			// consumed, so the default back action never runs.
			myDataBaseUtil.updateSettingPeriodFertility(cycles, periodLength, ovulation, 1);
			Intent itt = new Intent(mActivity, PreferenceSettingActivity.class);
			startActivity(itt);
			mActivity.finish();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home:
			myDataBaseUtil.updateSettingPeriodFertility(cycles, periodLength, ovulation, 1);
			Intent inn = new Intent(this, PreferenceSettingActivity.class);
			startActivity(inn);
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Entries are stored as "<number> days", and the leading number is parsed; for example,
		// "30 days" sets cycles to 30. Text without a numeric first word would throw
		// NumberFormatException.
		if (key.equals("default_cycle")) {
			String st = defaultCyclePre.getSharedPreferences().getString(
					"default_cycle", "28 days");
			defaultCyclePre.setSummary(st);
			cycles = Integer.parseInt(st.split(" ")[0]);
		}
		
		if (key.equals("period_length")) {
			String st2 = periodLengthPre.getSharedPreferences().getString(
					"period_length", "7 days");
			periodLengthPre.setSummary(st2);
			periodLength = Integer.parseInt(st2.split(" ")[0]);
		}
		
		if (key.equals("default_ovulation")) {
			String st1 = defaultOvulationPre.getSharedPreferences().getString(
					"default_ovulation", "14 days");
			defaultOvulationPre.setSummary(st1);
			ovulation = Integer.parseInt(st1.split(" ")[0]);
		}

	}

}
