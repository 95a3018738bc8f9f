package com.belsavik.monthlycycles.activity;

import android.support.v4.app.FragmentActivity;

/**
 * The base of the app's own screens: a support FragmentActivity, so MainActivity can host
 * support Fragments. It sets no content view, so subclasses may still request window features.
 */
public class BaseActivity extends FragmentActivity {
}
