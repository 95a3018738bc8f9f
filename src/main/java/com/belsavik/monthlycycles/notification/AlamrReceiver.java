package com.belsavik.monthlycycles.notification;
// SKELETON: compiles only; its area's work replaces it.
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
public class AlamrReceiver extends BroadcastReceiver {
	public void onReceive(Context context, Intent intent) { }
}
