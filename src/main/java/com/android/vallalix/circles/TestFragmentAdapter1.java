/*
 * Pages ShowImagesActivity.al_myprofile_sec, building a TestFragment1 that keeps the page position
 * as its index into that list. getCount reads the list's size on each call, so an empty list gives
 * no pages.
 */
package com.android.vallalix.circles;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallalix.androidapp.ShowImagesActivity;

/**
 * Pages the user's own images, ShowImagesActivity.al_myprofile_sec, one TestFragment1 each.
 */
public class TestFragmentAdapter1 extends FragmentPagerAdapter {

	public TestFragmentAdapter1(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return TestFragment1.newInstance(position);
	}

	@Override
	public int getCount() {
		return ShowImagesActivity.al_myprofile_sec.size();
	}
}
