package com.belsavik.monthlycycles.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.belsavik.monthlycycles.fragment.MainFragment;
import com.belsavik.monthlycycles.listener.MainFragmentListener;
import com.belsavik.monthlycycles.util.MyApplication;

/**
 * The main screen's vertical scroller. It has two pages, 0 the calendar and 1 the day panel, and
 * hands every finished drag to MainFragment, which snaps it to one of them.
 */
public class MyScrollView extends ScrollView {

	private int page = 0;
	private int downY;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * MySlidingMenu reads the page through MyApplication.page, so both are kept the same.
	 */
	public void setPage(int page) {
		this.page = page;
		MyApplication.page = page;
	}

	public int getPage() {
		return page;
	}

	/**
	 * Watches the whole gesture here, because a child (the month pager, a diary row) may consume
	 * it before onTouchEvent sees it. The snap runs after the scroller's own handling of the
	 * release, so a fling does not undo it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = (int) ev.getY();
		}
		boolean handled = super.dispatchTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			((MainFragmentListener) MainFragment.mFragment).OnScrollViewScrolled(downY, (int) ev.getY());
		}
		return handled;
	}
}
