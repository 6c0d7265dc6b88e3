/*
 * Declares a page-change listener that binds to a ViewPager, optionally at a given starting page,
 * and can refresh itself or jump to a page.
 */
package com.android.vallalix.circles;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
