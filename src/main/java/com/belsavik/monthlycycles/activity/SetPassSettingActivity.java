/*
 * Collects a passcode through a hidden EditText and mirrors its length on four line images and
 * four dot images. A TextWatcher redraws the indicators on every change. When the fourth character
 * arrives, it posts a 200 ms delayed check through mHandler. The first check keeps the entry in
 * password and flips isConfirm. The second check compares against that entry, then either saves
 * and finishes or resets to the first prompt. Any touch refocuses the field and reopens the soft
 * keyboard.
 */
package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.util.MyApplication;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Screen that asks for a four-digit passcode twice. It stores the passcode only when both entries
 * match, then returns result 11 to the passcode screen.
 */
public class SetPassSettingActivity extends BaseActivity  implements  Handler.Callback{

	public static final String PREFS_NAME = "SAVE_INFO";
	ImageView line1;
	ImageView line2;
	ImageView line3;
	ImageView line4;
	ImageView point1;
	ImageView point2;
	ImageView point3;
	ImageView point4;
	LinearLayout ll;
	EditText et;
	TextView tv;
	/**
	 * False while the first entry is typed and true while the repeat is awaited; the delayed check
	 * at four characters reads it to choose which round to run.
	 */
	boolean isConfirm = false;
	/**
	 * First entry kept between the two rounds; it is set at the same time isConfirm becomes true,
	 * so the comparison always has a value.
	 */
	String password;
	Activity mActivity;
	private MyDataBaseUtil myDataBaseUtil;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_password);
		MyApplication.activityList.add(this);
		mActivity = this;
		myDataBaseUtil = new MyDataBaseUtil(mActivity);
		line1=(ImageView) findViewById(R.id.passwordline1);
		line2=(ImageView) findViewById(R.id.passwordline2);
		line3=(ImageView) findViewById(R.id.passwordline3);
		line4=(ImageView) findViewById(R.id.passwordline4);
		point1=(ImageView) findViewById(R.id.passpoint1);
		point2=(ImageView) findViewById(R.id.passpoint2);
		point3=(ImageView) findViewById(R.id.passpoint3);
		point4=(ImageView) findViewById(R.id.passpoint4);
		et=(EditText) findViewById(R.id.passedit11);
		tv=(TextView) findViewById(R.id.passtext);
		tv.setText("Set your passcode");

		ll=(LinearLayout) findViewById(R.id.passlinear);

		ll.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				et.requestFocus();
				return false;
			}
		});
		et.setText("");
		et.requestFocus();
		// Opens the keyboard once, 500 ms after creation; cancel() inside the task stops the
		// Timer's thread after that single run.
		Timer timer=new Timer();
		timer.schedule(new TimerTask(){
			@Override
			public void run() {
				InputMethodManager inputManager=(InputMethodManager)et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et, 0);
				timer.cancel();
			}
		}, 500);
		et.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {	
				String note=s.toString();
				switch(note.length()){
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
					// At four characters every dot shows, and the check waits 200 ms, so the
					// fourth dot is visible briefly before the field may be cleared.
					case 4:
						point1.setVisibility(View.VISIBLE);
				    	point2.setVisibility(View.VISIBLE);
				    	point3.setVisibility(View.VISIBLE);
				    	point4.setVisibility(View.VISIBLE);
				    	mHandler.postDelayed(new Runnable(){
							@Override
							public void run() {

									if(isConfirm){
										// Second round: e.g. 1234 then 1234 saves, while 1234 then
										// 1243 shows the toast and starts again at the first
										// prompt.
										if(password.equals(et.getText().toString())){

											// Saves through the database helper; result code 11
											// then reaches the calling screen as this one
											// finishes.
											myDataBaseUtil.updateSettingPasscode(1, password, 1);
											setResult(11);
											finish();
										}
										else{
											Toast toast = Toast.makeText(SetPassSettingActivity.this, "Passcode does not match, please try again!", Toast.LENGTH_SHORT);
						    		        toast.setGravity(Gravity.TOP, 0, 0);
						    		        toast.show();
											// Resets both round fields; the setText("") below
											// re-enters afterTextChanged with length 0, which
											// hides every dot and highlights the first line.
											password="";
											isConfirm = false;
										    	et.setText("");
										    	tv.setText("Set your passcode");
										}
									}
									else{
										// First round: keep the entry, switch to confirm mode and
										// clear the field for the repeat; clearing resets the
										// indicators the same way.
										password = et.getText().toString();
										isConfirm = true;
										et.setText("");
										tv.setText("Re-enter your passcode");
									}
								
							}
				    	}, 200);
				    	break;
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches are not passed to super, so no view receives them; each touch only refocuses the
		// hidden field and asks for the keyboard, and true marks it handled.
		et.requestFocus();
		InputMethodManager imm = (InputMethodManager)
				getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(et, 0);
		return true;
	}

	/**
	 * Back opens the preference screen and finishes this one. Returning true skips the default
	 * back handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent itt = new Intent(mActivity, PreferenceSettingActivity.class);
			startActivity(itt);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	/**
	 * Created in a field initializer, so it exists before afterTextChanged first posts to it.
	 */
	private Handler mHandler = new Handler(this);
	@Override
	public boolean handleMessage(Message msg) {

		// Only Runnables are posted to this handler, and Handler runs a message's Runnable in
		// place of this callback, so this does no work.
		return false;
	}

}
