/*
 * Registers one listener on seven rows of the sliding menu and routes every click through onClick,
 * which first closes the menu and then picks the screen to open by view id. The menu view must
 * already contain all seven row ids when the constructor runs. Logout is the one row that changes
 * stored state and finishes the current activity.
 */
package com.vallalix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.vallalix.androidapp.FindUserActivity;
import com.vallalix.androidapp.HomeActivity;
import com.vallalix.androidapp.InboxActivity;
import com.vallalix.androidapp.LoginActivity;
import com.vallalix.androidapp.MyProfileActivity;
import com.vallalix.androidapp.PrivacyPolicyActivity;
import com.vallalix.androidapp.R;
import com.vallalix.androidapp.SettingActivity;

/**
 * Binds the rows of the side menu: each closes the menu and opens its screen; logout forgets the
 * user and starts over at the login screen.
 */
public class SlideMenuFunctions implements View.OnClickListener {
	Context context;
	SlidingMenu menu;
	Activity activity;

	public SlideMenuFunctions(Context context, SlidingMenu menu, Activity activity) {
		this.context = context;
		this.menu = menu;
		this.activity = activity;
		int[] rows = { R.id.home_lyt, R.id.mypro_lyt, R.id.inbox_lyt, R.id.search_lyt,
				R.id.privacy_lyt, R.id.setting_lyt, R.id.logout_lyt };
		// A row id missing from the menu makes findViewById return null and this call throw
		// NullPointerException, so the layout must contain each id.
		for (int row : rows) {
			menu.findViewById(row).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Runs for every click, even an id the switch does not handle, which then only closes the
		// menu.
		menu.showContent();
		switch (v.getId()) {
		case R.id.home_lyt:
			activity.startActivity(new Intent(context, HomeActivity.class));
			break;
		case R.id.mypro_lyt:
			activity.startActivity(new Intent(context, MyProfileActivity.class));
			break;
		case R.id.inbox_lyt:
			activity.startActivity(new Intent(context, InboxActivity.class));
			break;
		case R.id.search_lyt:
			activity.startActivity(new Intent(context, FindUserActivity.class));
			break;
		case R.id.privacy_lyt:
			activity.startActivity(new Intent(context, PrivacyPolicyActivity.class).putExtra("formWhere", "Privacy Policy"));
			break;
		case R.id.setting_lyt:
			activity.startActivity(new Intent(context, SettingActivity.class));
			break;
		case R.id.logout_lyt:
			// Clears every key in the VallaLix preferences, the file that holds UserId, ProfileId
			// and GymID after sign-in; commit writes synchronously, so they are gone before the
			// login screen starts.
			context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE).edit().clear().commit();
			Intent login = new Intent(context, LoginActivity.class);
			// Clearing the task removes the signed-in screens from the back stack, so Back cannot
			// return to them.
			login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(login);
			activity.finish();
			break;
		}
	}
}
