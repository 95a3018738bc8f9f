package com.belsavik.monthlycycles.activity;

import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Changes the passcode on the same keypad as LoginActivity: old code, new code, then the new code
 * again. Success stores it and returns result 11 to ChangePassSettingActivity.
 */
public class ResetPassSettingActivity extends LoginActivity {
	/** 0: old code, 1: new code, 2: confirmation. */
	private int step = 0;
	private String newCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tv.setText("Enter your old passcode");
	}

	@Override
	protected void onCode(String code) {
		if (step == 0) {
			if (code.equals(myDataBaseUtil.selectZSETTING(this).get(0).getZPASSCODE())) {
				step = 1;
				tv.setText("Enter your new passcode");
			} else {
				refuse();
			}
		} else if (step == 1) {
			newCode = code;
			step = 2;
			tv.setText("Re-enter your new passcode");
		} else if (code.equals(newCode)) {
			myDataBaseUtil.updateSettingPasscode(1, newCode, 1);
			setResult(11);
			finish();
		} else {
			refuse();
			step = 1;
			tv.setText("Enter your new passcode");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
