package com.vallalix.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one "Loading..." dialog the API calls show while they run.
 */
public class ProgressDialogClass {
	/**
	 * Only one dialog is tracked. A second show replaces the first instead of stacking, so one
	 * dismiss clears the screen.
	 */
	static ProgressDialog dialog;

	/** Shows the dialog on this context, in place of one still showing. */
	public static void showProgressDialog(Context context) {
		dismissProgressDialog(context);
		dialog = new ProgressDialog(context);
		dialog.setMessage("Loading...");
		dialog.setCancelable(false);
		dialog.show();
	}

	/** Dismisses the dialog if one shows; does nothing otherwise. */
	public static void dismissProgressDialog(Context context) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Cleared even when the dialog is not showing, so no reference to an old context stays
		// here.
		dialog = null;
	}
}
