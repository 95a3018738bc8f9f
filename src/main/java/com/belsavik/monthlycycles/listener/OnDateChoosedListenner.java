/*
 * Callbacks fired when a date is picked, with a flag for whether to refresh, and when state info
 * or the view needs reloading.
 */
package com.belsavik.monthlycycles.listener;

import java.util.GregorianCalendar;

public interface OnDateChoosedListenner {

	public void OnDateChoosed(GregorianCalendar gc, boolean isRefresh);
	
	public void OnRefreshStateInfo(GregorianCalendar gc);
	
	public void OnRefreshView(Integer top);

}
