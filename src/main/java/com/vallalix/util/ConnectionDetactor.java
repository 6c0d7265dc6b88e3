package com.vallalix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vallalix.androidapp.R;

/**
 * Network check before a request, and the alerts shown when it fails.
 */
public class ConnectionDetactor {

	/** True when the device has a connected network. */
	public static boolean isNetworkAvailable(Context context) {
		// getActiveNetworkInfo() returns null when no default network exists, so the null check
		// must come before isConnected().
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Tells the user the network is not available. */
	public static void DisplayConnectionAlert(Context context) {
		showAlert(context, R.string.util_no_network_title, R.string.util_no_network_msg);
	}

	/** Tells the user nothing could be loaded, as the network is not available. */
	public static void RecordNotFoundAlert(Context context) {
		showAlert(context, R.string.app_name, R.string.util_no_record_msg);
	}

	/**
	 * Both alerts share this. The "Ok" button has a null listener, so it only closes the dialog.
	 * The context must be able to show a window, such as a shown Activity.
	 */
	static void showAlert(Context context, int title, int message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("Ok", null).show();
	}
}
