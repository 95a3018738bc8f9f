package com.belsavik.monthlycycles.adapter;
// SKELETON: compiles only; its area's work replaces it.
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
public class OneTextAdapter extends BaseAdapter {
	public OneTextAdapter(Context context, String[] data) { }
	public int getCount() { return 0; }
	public Object getItem(int p) { return null; }
	public long getItemId(int p) { return p; }
	public View getView(int p, View v, ViewGroup g) { return v; }
}
