/*
 * Each broadcast posts one notification. Its title comes from a string resource, its text from the
 * first ZSETTING row, and its tap intent opens DefaultActivity in a new task. On API 26 and above
 * the channel is created first, because notifications posted there need one.
 */
package com.belsavik.monthlycycles.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.belsavik.mcycles.R;
import com.belsavik.monthlycycles.activity.DefaultActivity;

/**
 * Receives the reminder alarms set by BillNotificationService and posts the period notification
 * with the text stored in ZSETTING. Tapping it opens the app through DefaultActivity, so a set
 * passcode is still asked for.
 */
public class AlamrReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "period_reminder";
	private static final int NOTIFICATION_ID = 1;

	@Override
	public void onReceive(Context context, Intent intent) {
		String title = context.getString(R.string.period_notification_title_txt);
		// Needs at least one ZSETTING row; get(0) on an empty list throws.
		String text = SyncDao.selectZSETTING(context).get(0).getZPERIODNOTIFICATIONNAME();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			// Creating a channel that already exists does not reset it, so repeating this on every
			// alarm is harmless.
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
		}
		Intent open = new Intent(context, DefaultActivity.class);
		// Needed because the activity is started from a receiver's context, outside any task.
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pi = PendingIntent.getActivity(context, 0, open,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.logo)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(pi)
				.setAutoCancel(true);
		// With a fixed id, a later alarm replaces a notification still shown instead of adding a
		// second one.
		nm.notify(NOTIFICATION_ID, builder.build());
	}
}
