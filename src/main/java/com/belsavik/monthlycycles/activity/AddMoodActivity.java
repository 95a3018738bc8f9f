package com.belsavik.monthlycycles.activity;
// SKELETON: compiles only; its area's work replaces it.
public class AddMoodActivity extends BaseActivity {
}
