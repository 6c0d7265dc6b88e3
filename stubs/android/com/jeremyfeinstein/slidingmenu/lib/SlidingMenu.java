/*
 * Stand-in for the SlidingMenu library, which no registry serves: a side menu laid over the
 * activity's content, hidden until showMenu. A tap beside the menu hides it again; touches that
 * land on an ignored view go through to that view.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class SlidingMenu extends RelativeLayout {
	ArrayList<View> ignoredViews = new ArrayList<View>();

	public SlidingMenu(Context context) {
		super(context);
		setBackgroundColor(0x80000000);
		setVisibility(GONE);
	}

	/** Inflates the menu layout at the left edge; its root's layout_width is the menu's width. */
	public void setMenu(int layout) {
		LayoutInflater.from(getContext()).inflate(layout, this);
	}

	/** Lays the menu over the activity's content, in place of a menu attached there before. */
	public void attachToActivity(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		for (int i = content.getChildCount() - 1; i >= 0; i--) {
			if (content.getChildAt(i) instanceof SlidingMenu) {
				content.removeViewAt(i);
			}
		}
		content.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void showMenu() {
		setVisibility(VISIBLE);
	}

	public void showContent() {
		setVisibility(GONE);
	}

	/** Touches on this view are left to it while the menu shows. */
	public void addIgnoredView(View v) {
		ignoredViews.add(v);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int[] at = new int[2];
		for (View v : ignoredViews) {
			v.getLocationOnScreen(at);
			if (ev.getRawX() >= at[0] && ev.getRawX() < at[0] + v.getWidth()
					&& ev.getRawY() >= at[1] && ev.getRawY() < at[1] + v.getHeight()) {
				return false;
			}
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			showContent();
		}
		return true;
	}
}
