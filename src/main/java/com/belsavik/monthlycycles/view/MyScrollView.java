package com.belsavik.monthlycycles.view;
// SKELETON: compiles only; its area's work replaces it.
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import com.belsavik.monthlycycles.listener.ScrollViewListener;
public class MyScrollView extends ScrollView {
	public MyScrollView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setPage(int page) { }
	public int getPage() { return 0; }
	public void setScrollViewListener(ScrollViewListener l) { }
}
