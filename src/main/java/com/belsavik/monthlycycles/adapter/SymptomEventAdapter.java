package com.belsavik.monthlycycles.adapter;
// SKELETON: compiles only; its area's work replaces it.
import java.util.ArrayList;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import com.belsavik.monthlycycles.entity.SymptomsVo;
public class SymptomEventAdapter extends BaseAdapter {
	public SymptomEventAdapter(Context context, ArrayList<SymptomsVo> data) { }
	public int getCount() { return 0; }
	public Object getItem(int p) { return null; }
	public long getItemId(int p) { return p; }
	public View getView(int p, View v, ViewGroup g) { return v; }
}
