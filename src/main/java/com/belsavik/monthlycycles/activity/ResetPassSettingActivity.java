package com.belsavik.monthlycycles.activity;
// SKELETON: compiles only; its area's work replaces it.
public class ResetPassSettingActivity extends BaseActivity {
}
