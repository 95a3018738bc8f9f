/*
 * Decides where the app goes on each launch, and fills the database with defaults on the first
 * launch. It reads the settings rows. When there are none, it inserts default settings, the event,
 * mood and symptom-display lists and eight notification rows, then opens FirstInActivity.
 * Otherwise a four-character passcode sends the user to LoginActivity, and anything else to
 * MainActivity. After routing, it adds one to a launch counter kept in shared preferences.
 */
package com.belsavik.monthlycycles.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import com.belsavik.monthlycycles.database.MyDataBaseUtil;
import com.belsavik.monthlycycles.database.ZSETTING;
import com.belsavik.monthlycycles.util.MyApplication;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class DefaultActivity extends BaseActivity {

    private Activity mActivity;
    private MyDataBaseUtil myDataBaseUtil;
    private ArrayList<ZSETTING> settingList;

    /**
     * Default event names, inserted once in this order. EventsChartActivity counts events by
     * searching stored text for these same strings.
     */
    private String[] eventStrData = {"Stay Up", "Bath", "Cold Food", "Spicy Food", "Fired Food", "Coffee/Tea",
            "Exercise", "Heavy Work", "Drink", "Karaoke", "Shopping", "Party", "Extract Tooth"};

    private String[] moodStrData = {"Angry", "Crazy", "Cry", "Happy", "Normal", "Sad", "Scared", "Shame", "Sick", "Tired"};

    private String[] sympDisplayData = {"Ance", "Cramps", "Headaches", "Backaches", "Bloating", "Bodyaches",
            "Nausea", "Neckaches", "Tender Breasts", "Spotting", "Period Pain", "Dizziness", "Cold", "Sleepless",
            "Flatulence", "Diarrhea", "Constipation", "Ferver"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Crashlytics.start(this);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        mActivity = this;

        MyApplication.activityList.add(mActivity);

        myDataBaseUtil = new MyDataBaseUtil(mActivity);

        settingList = myDataBaseUtil.selectZSETTING(mActivity);

        // A null or empty settings result marks a first launch, and all of the seeding below runs
        // only in that case.
        if (settingList == null || settingList.size() < 1 || settingList.isEmpty()) {

            myDataBaseUtil.insertZSETTING(7, 34, 0, 0, 0, 1, 28, 7, 14, 0, null,
                    "Period " + " day is coming.", null, "lbs");

            for (int i = 0; i < eventStrData.length; i++) {

                myDataBaseUtil.insertZEVENT(1, 1, eventStrData[i], "show");
            }

            for (int j = 0; j < moodStrData.length; j++) {

                myDataBaseUtil.insertZMOODS(2, 1, moodStrData[j], "show", null);
            }

            for (int k = 0; k < sympDisplayData.length; k++) {
                // The loop index k is stored with each symptom row, so rows keep the array order:
                // k 0 is the first name and k 17 the last.
                myDataBaseUtil.insertZRECORDDISPLAY(6, 2, 0, 0, k, sympDisplayData[k]);
            }

            // Eight notification rows are inserted, numbered "0" to "7" in their string field.
            for (int n = 0; n < 8; n++) {
                GregorianCalendar gc = new GregorianCalendar();
                // Clearing hour, minute, second and millisecond turns the current moment into the
                // start of today in the device's time zone, so all eight rows share one timestamp.
                gc.set(Calendar.HOUR_OF_DAY, 0);
                gc.set(Calendar.MINUTE, 0);
                gc.set(Calendar.SECOND, 0);
                gc.set(Calendar.MILLISECOND, 0);
                myDataBaseUtil.insertPeriodNotification(3, 1, 0, gc.getTimeInMillis(), String.valueOf(n), "Period", null, null, null, null, null, null, null, null);
            }

            Intent intent = new Intent(mActivity, FirstInActivity.class);
            startActivity(intent);
            // Finishing after each startActivity removes this launcher screen from the back stack.
            finish();
        } else {

            String passcode = settingList.get(0).getZPASSCODE();
            // Only a passcode of exactly four characters leads to the login screen. Null or any
            // other length goes straight to the main screen.
            if (passcode != null && passcode.length() == 4) {
                Intent intent = new Intent(mActivity, LoginActivity.class);
                startActivity(intent);
                finish();
            } else {
                Intent in = new Intent(mActivity, MainActivity.class);
                startActivity(in);
                finish();
            }
        }

        // This runs on every launch whatever branch was taken, because finish() does not end
        // onCreate. The count starts at 0 when the key is absent, so the first launch stores 1.
        SharedPreferences sp = getSharedPreferences("MonthlyCycles", MODE_PRIVATE); // 获取sharedP对象
        int i = sp.getInt("count", 0); // 获取值
        SharedPreferences.Editor editor = sp.edit(); // 获取编辑器
        editor.putInt("count", i + 1); // 存入新值
        editor.commit(); // 提交结果
    }
}
