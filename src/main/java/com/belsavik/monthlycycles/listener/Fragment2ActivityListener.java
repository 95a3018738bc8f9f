/*
 * Callback a fragment uses to ask the activity to redraw its cycle view.
 */
package com.belsavik.monthlycycles.listener;

public interface Fragment2ActivityListener {

	public void RefushCycleView();
}
