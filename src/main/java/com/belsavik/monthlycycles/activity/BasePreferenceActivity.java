package com.belsavik.monthlycycles.activity;

import android.preference.PreferenceActivity;

/**
 * The base of the settings screens built from preference XML. The passcode check on
 * onRestart stays in each subclass.
 */
public class BasePreferenceActivity extends PreferenceActivity {
}
