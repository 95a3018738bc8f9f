/*
 * Receives scroll changes from MyScrollView as current and previous x/y offsets.
 */
package com.belsavik.monthlycycles.listener;

import com.belsavik.monthlycycles.view.MyScrollView;

public interface ScrollViewListener {

	void onScrollChanged(MyScrollView scrollView,
            int x, int y, int oldx, int oldy);
	
}
