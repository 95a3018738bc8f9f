/*
 * Gives a pager 12000 MonthSubFragment pages, each told its index under the argument "position".
 * instantiateItem and destroyItem keep MonthSubFragment.registeredFragments in step with the pages
 * that currently exist. saveState returns null, so no fragment states are saved for the pager.
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged removes and recreates all
 * live pages.
 */
package com.belsavik.monthlycycles.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.belsavik.monthlycycles.fragment.MonthSubFragment;

public class FragmentPagerAdapter extends FragmentStatePagerAdapter {

	public FragmentPagerAdapter(Activity context, FragmentManager fm) {
		super(fm);
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = new MonthSubFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		f.setArguments(bundle);
		return f;
	}

	@Override
	public int getCount() {
		return 12000;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		// Removing the entry when the page is destroyed keeps the map limited to live fragments.
		MonthSubFragment.registeredFragments.remove(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment fragment = (Fragment) super.instantiateItem(container,
				position);
		// Records the fragment the superclass returned, whether new or restored, under its page
		// index.
		MonthSubFragment.registeredFragments.put(position, fragment);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		super.getItemPosition(object);
		return POSITION_NONE;
	}

}
