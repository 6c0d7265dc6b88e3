/*
 * Pages ShowImagesActivity.al_images_sec, building for each position a TestFragment that keeps the
 * position as its index into that list. The page count follows the list's current size.
 */
package com.android.vallalix.circles;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallalix.androidapp.ShowImagesActivity;

/**
 * Pages another user's images, ShowImagesActivity.al_images_sec, one TestFragment each.
 */
public class TestFragmentAdapter extends FragmentPagerAdapter {

	public TestFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return TestFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return ShowImagesActivity.al_images_sec.size();
	}
}
