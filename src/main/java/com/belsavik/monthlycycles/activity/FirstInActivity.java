package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.util.MonthUtils;
import com.belsavik.monthlycycles.util.MyApplication;

import java.util.ArrayList;
import java.util.GregorianCalendar;

/**
 * The first launch: the user gives the cycle length, the period length and the first day of the
 * latest period. Start stores them and opens MainActivity.
 */
public class FirstInActivity extends BaseActivity implements OnClickListener {

	private Activity mActivity;
	private MyDataBaseUtil myDataBaseUtil;
	private TextView cycleLengthTxt, periodLengthTxt, lastestPeriodTxt;
	private int cycleLength = 28, periodLength = 7, settingPk = 1;
	/** First day of the latest period, at midnight; today until the user picks another day. */
	private GregorianCalendar lastestGre;
	private AlertDialog choiceDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_first_in);
		mActivity = this;
		MyApplication.activityList.add(mActivity);
		myDataBaseUtil = new MyDataBaseUtil(mActivity);

		// DefaultActivity has just seeded the settings row; its values are the ones offered.
		ArrayList<ZSETTING> settingList = myDataBaseUtil.selectZSETTING(mActivity);
		if (settingList.size() > 0) {
			cycleLength = settingList.get(0).getZSETCYCLE();
			periodLength = settingList.get(0).getZSETLENGTH();
			settingPk = settingList.get(0).getZ_PK();
		}
		lastestGre = new GregorianCalendar();
		lastestGre.set(GregorianCalendar.HOUR, 0);
		lastestGre.set(GregorianCalendar.HOUR_OF_DAY, 0);
		lastestGre.set(GregorianCalendar.MINUTE, 0);
		lastestGre.set(GregorianCalendar.SECOND, 0);
		lastestGre.set(GregorianCalendar.MILLISECOND, 0);

		cycleLengthTxt = (TextView) findViewById(R.id.cycle_length_edittxt);
		periodLengthTxt = (TextView) findViewById(R.id.period_length_edittxt);
		lastestPeriodTxt = (TextView) findViewById(R.id.lastest_length_edittxt);
		cycleLengthTxt.setOnClickListener(this);
		periodLengthTxt.setOnClickListener(this);
		lastestPeriodTxt.setOnClickListener(this);
		findViewById(R.id.start_btn).setOnClickListener(this);
		showValues();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cycle_length_edittxt:
			showLengthChoice(100, true);
			break;
		case R.id.period_length_edittxt:
			showLengthChoice(30, false);
			break;
		case R.id.lastest_length_edittxt:
			DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new OnDateSetListener() {

				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					lastestGre.set(year, monthOfYear, dayOfMonth);
					showValues();
				}
			}, lastestGre.get(GregorianCalendar.YEAR), lastestGre.get(GregorianCalendar.MONTH),
					lastestGre.get(GregorianCalendar.DAY_OF_MONTH));
			// The latest period cannot start after today.
			datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
			datePickerDialog.show();
			break;
		case R.id.start_btn:
			myDataBaseUtil.updateZSETTING_CYCLE(cycleLength, periodLength, settingPk);
			// The last day is the first day plus the period length - 1, as the day panel stores it.
			GregorianCalendar end = (GregorianCalendar) lastestGre.clone();
			end.add(GregorianCalendar.DAY_OF_MONTH, periodLength - 1);
			myDataBaseUtil.insertZPERIODINFO(4, 1, periodLength, lastestGre.getTimeInMillis(),
					end.getTimeInMillis(), null);
			startActivity(new Intent(mActivity, MainActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * A list of "1 day" to max days; tapping one keeps it as the cycle or the period length.
	 */
	private void showLengthChoice(int max, final boolean isCycle) {
		String[] lengths = new String[max];
		for (int i = 0; i < max; i++) {
			lengths[i] = (i + 1) + (i == 0 ? " day" : " days");
		}
		View view = LayoutInflater.from(mActivity).inflate(R.layout.first_in_cycle_length_choice, null);
		ListView listView = (ListView) view.findViewById(R.id.cycle_length_listview);
		listView.setAdapter(new ArrayAdapter<String>(mActivity,
				android.R.layout.simple_list_item_single_choice, lengths));
		int current = isCycle ? cycleLength : periodLength;
		listView.setItemChecked(current - 1, true);
		listView.setSelection(current - 1);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (isCycle) {
					cycleLength = position + 1;
				} else {
					periodLength = position + 1;
				}
				showValues();
				choiceDialog.dismiss();
			}
		});
		choiceDialog = new AlertDialog.Builder(mActivity)
				.setTitle(isCycle ? R.string.first_in_cycle_length_txt : R.string.first_in_period_length_txt)
				.setView(view).create();
		choiceDialog.show();
	}

	private void showValues() {
		cycleLengthTxt.setText(String.valueOf(cycleLength));
		periodLengthTxt.setText(String.valueOf(periodLength));
		lastestPeriodTxt.setText(MonthUtils.sysDateFormat("MM-dd-yyyy", lastestGre));
	}
}
