/*
 * Callback the activity uses to ask a fragment to reload its list.
 */
package com.belsavik.monthlycycles.listener;

public interface Activity2FragmentLintener {

	public void RefushListView();
}
