package com.belsavik.monthlycycles.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.util.MyApplication;

/**
 * Asks for the stored 4-digit passcode. Started by DefaultActivity it opens MainActivity on the
 * right code; started by a settings screen's onRestart (FLAG_FROM_BACKGROUND) it only finishes.
 * Its window is translucent (Theme_CustomDialog2), so the screen beneath is only paused and its
 * onRestart does not open this screen again when it finishes.
 */
public class LoginActivity extends BaseActivity {
	EditText et;
	TextView tv;
	ImageView[] lines = new ImageView[4], points = new ImageView[4];
	MyDataBaseUtil myDataBaseUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		MyApplication.activityList.add(this);
		myDataBaseUtil = new MyDataBaseUtil(this);
		int[] lineIds = {R.id.passwordline1, R.id.passwordline2, R.id.passwordline3, R.id.passwordline4};
		int[] pointIds = {R.id.passpoint1, R.id.passpoint2, R.id.passpoint3, R.id.passpoint4};
		for (int i = 0; i < 4; i++) {
			lines[i] = (ImageView) findViewById(lineIds[i]);
			points[i] = (ImageView) findViewById(pointIds[i]);
		}
		tv = (TextView) findViewById(R.id.passtext);
		tv.setText("Enter your passcode");
		et = (EditText) findViewById(R.id.passedit11);
		et.requestFocus();
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String code = s.toString();
				// The slot to type next is underlined with passline2, typed digits show a dot.
				for (int i = 0; i < 4; i++) {
					lines[i].setImageResource(i == code.length() ? R.drawable.passline2 : R.drawable.passline);
					points[i].setVisibility(i < code.length() ? View.VISIBLE : View.INVISIBLE);
				}
				if (code.length() == 4) {
					et.setText("");
					onCode(code);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
	}

	/** Called with each 4 digits typed. */
	protected void onCode(String code) {
		if (code.equals(myDataBaseUtil.selectZSETTING(this).get(0).getZPASSCODE())) {
			if ((getIntent().getFlags() & Intent.FLAG_FROM_BACKGROUND) == 0) {
				startActivity(new Intent(this, MainActivity.class));
			}
			finish();
		} else {
			refuse();
		}
	}

	protected void refuse() {
		Toast toast = Toast.makeText(this, "Passcode does not match, please try again!", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.TOP, 0, 0);
		toast.show();
	}

	/** Back leaves the app instead of revealing the screen this one guards. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(true);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
