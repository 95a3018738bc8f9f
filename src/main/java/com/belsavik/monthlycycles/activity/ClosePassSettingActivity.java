/*
 * Screen that turns the passcode off once the user re-enters it. An EditText collects the digits
 * while four underline images and four dot images mirror how many have been typed.
 * afterTextChanged drives that display and, at four characters, compares the input with the
 * passcode loaded from the first ZSETTING row in onCreate. A match clears the stored code, returns
 * result 11 to ChangePassSettingActivity and finishes; a miss empties the field and asks again.
 * Every touch is redirected to refocusing the field and showing the keyboard, and Back goes to
 * PreferenceSettingActivity without setting a result.
 */
package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.util.MyApplication;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class ClosePassSettingActivity extends BaseActivity {
	public static final String PREFS_NAME = "SAVE_INFO";
	EditText et;
	TextView tv;
	LinearLayout ll;
	ImageView line1, line2, line3, line4, point1, point2, point3, point4;
	Activity mActivity;
	String password;
	private MyDataBaseUtil myDataBaseUtil;
	private ArrayList<ZSETTING> mList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Portrait is requested first; the layout is set in whichever orientation the screen opens.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_password);
		mActivity = this;
		MyApplication.activityList.add(this);

		myDataBaseUtil = new MyDataBaseUtil(this);
		mList = myDataBaseUtil.selectZSETTING(mActivity);
		// The caller opens this screen only when the stored code is longer than two characters, so
		// password is non-null here. Because the check runs at exactly four typed characters, only
		// a four-character stored code can match.
		password = mList.get(0).getZPASSCODE();

		line1 = (ImageView) findViewById(R.id.passwordline1);
		line2 = (ImageView) findViewById(R.id.passwordline2);
		line3 = (ImageView) findViewById(R.id.passwordline3);
		line4 = (ImageView) findViewById(R.id.passwordline4);
		point1 = (ImageView) findViewById(R.id.passpoint1);
		point2 = (ImageView) findViewById(R.id.passpoint2);
		point3 = (ImageView) findViewById(R.id.passpoint3);
		point4 = (ImageView) findViewById(R.id.passpoint4);
		et = (EditText) findViewById(R.id.passedit11);
		tv = (TextView) findViewById(R.id.passtext);
		tv.setText("Enter your passcode");
		ll = (LinearLayout) findViewById(R.id.passlinear);
		// Tapping the input area pulls focus back to the field; returning false leaves the event
		// for normal handling.
		ll.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et.requestFocus();
				return false;
			}
		});
		et.setText("");
		et.requestFocus();
		// Show the soft keyboard shortly after the screen opens
		Timer timer = new Timer();
		// The TimerTask runs once on the Timer's background thread after 500 ms and then cancels
		// the timer so its thread ends.
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) et
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et, 0);
				timer.cancel();
			}
		}, 500);

		et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String note = s.toString();
				int length = note.length();
				// The dots show how many characters have been entered, and the passline2 underline
				// marks the next slot to fill. Example: with two characters, dots 1 and 2 are
				// visible and underline line3 is highlighted.
				switch (length) {
				case 0:
					line1.setImageResource(R.drawable.passline2);
					line2.setImageResource(R.drawable.passline);
					line3.setImageResource(R.drawable.passline);
					line4.setImageResource(R.drawable.passline);
					point1.setVisibility(View.INVISIBLE);
					point2.setVisibility(View.INVISIBLE);
					point3.setVisibility(View.INVISIBLE);
					point4.setVisibility(View.INVISIBLE);
					break;
				case 1:
					line1.setImageResource(R.drawable.passline);
					line2.setImageResource(R.drawable.passline2);
					line3.setImageResource(R.drawable.passline);
					line4.setImageResource(R.drawable.passline);
					point1.setVisibility(View.VISIBLE);
					point2.setVisibility(View.INVISIBLE);
					point3.setVisibility(View.INVISIBLE);
					point4.setVisibility(View.INVISIBLE);
					break;
				case 2:
					line1.setImageResource(R.drawable.passline);
					line2.setImageResource(R.drawable.passline);
					line3.setImageResource(R.drawable.passline2);
					line4.setImageResource(R.drawable.passline);
					point1.setVisibility(View.VISIBLE);
					point2.setVisibility(View.VISIBLE);
					point3.setVisibility(View.INVISIBLE);
					point4.setVisibility(View.INVISIBLE);
					break;
				case 3:
					line1.setImageResource(R.drawable.passline);
					line2.setImageResource(R.drawable.passline);
					line3.setImageResource(R.drawable.passline);
					line4.setImageResource(R.drawable.passline2);
					point1.setVisibility(View.VISIBLE);
					point2.setVisibility(View.VISIBLE);
					point3.setVisibility(View.VISIBLE);
					point4.setVisibility(View.INVISIBLE);
					break;
				case 4:
					// At four characters all dots show, while the underlines keep their state from
					// length three until the field is reset.
					point1.setVisibility(View.VISIBLE);
					point2.setVisibility(View.VISIBLE);
					point3.setVisibility(View.VISIBLE);
					point4.setVisibility(View.VISIBLE);
					if (password.equals(note)) {
						// On a match the passcode is cleared through updateSettingPasscode, and
						// the screen returns result 11 to the passcode screen.
						myDataBaseUtil.updateSettingPasscode(null, 1, 0);
						mActivity.setResult(11);
						mActivity.finish();
					} else {
						// Clearing the field re-enters this watcher with length 0, which resets
						// all indicators for a new attempt.
						et.setText("");
						Toast toast = Toast.makeText(mActivity,
								"Passcode does not match, please try again!",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 0, 0);
						toast.show();
					}
					break;
				default:
					break;
				}
			}
		});

		// Restores partial input after recreation; setText fires the watcher, so the indicators
		// redraw to match.
		if (savedInstanceState != null) {
			String text = savedInstanceState.getString("text");
			et.setText(text);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("text", et.getText().toString());
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, 0);
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		switch (keyCode) {
		// Leaving by Back sets no result, so ChangePassSettingActivity treats it as a failed close
		// and keeps the passcode on.
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(mActivity, PreferenceSettingActivity.class);
			startActivity(intent);
			mActivity.finish();
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}

		return flag;

	}

}
