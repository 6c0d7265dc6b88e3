package com.vallalix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.vallalix.androidapp.R;

/**
 * Helpers the screens share: the side menu, the message dialog, the contact email and the
 * display size.
 */
public class CommonUtils {

	/** Builds the side menu over the activity's content; it shows on menu.showMenu(). */
	public static SlidingMenu SetSlidingMenu(Context context) {
		SlidingMenu menu = new SlidingMenu(context);
		menu.setMenu(R.layout.slide_menu);
		// The cast means the context must be an Activity.
		menu.attachToActivity((Activity) context);
		return menu;
	}

	/** An alert with the title, the message and an Ok button that closes it. */
	public static void showDialog(Context context, String message, String title) {
		// The context must be able to show a window, such as an Activity.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("Ok", null).show();
	}

	/** Lets the user pick a mail app to write to the support address. */
	public static void sendEmail(Context context, Activity activity) {
		Intent email = new Intent(Intent.ACTION_SEND);
		// This type narrows the chooser to apps that take email messages.
		email.setType("message/rfc822");
		email.putExtra(Intent.EXTRA_EMAIL, new String[] { context.getString(R.string.support_email) });
		email.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
		activity.startActivity(Intent.createChooser(email, context.getString(R.string.util_email_chooser)));
	}

	/** The display width in pixels. */
	public static int getWidth(Context context, Activity activity) {
		// Read again on each call, so the value follows rotation.
		return displayMetrics(activity).widthPixels;
	}

	/** The display height in pixels. */
	public static int getHeight(Context context, Activity activity) {
		return displayMetrics(activity).heightPixels;
	}

	static DisplayMetrics displayMetrics(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		// Filled from the default display. The size may leave out system bars, so it can be
		// smaller than the physical panel.
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
