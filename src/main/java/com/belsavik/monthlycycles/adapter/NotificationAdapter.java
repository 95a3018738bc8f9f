package com.belsavik.monthlycycles.adapter;
// SKELETON: compiles only; its area's work replaces it.
import java.util.GregorianCalendar;
import java.util.HashMap;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
public class NotificationAdapter extends BaseAdapter {
	public HashMap<String, GregorianCalendar> notificationMap = new HashMap<String, GregorianCalendar>();
	public NotificationAdapter(Activity activity) { }
	public int getCount() { return 0; }
	public Object getItem(int p) { return null; }
	public long getItemId(int p) { return p; }
	public View getView(int p, View v, ViewGroup g) { return v; }
}
