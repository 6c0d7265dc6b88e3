/*
 * Checks the three password fields in order and, when a network is up, sends them with the stored
 * user id to ChangePasswordApi. Any touch on the screen also hides the keyboard. Each tap shows at
 * most one error, on the first empty field.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.vallalix.service.ChangePasswordApi;
import com.vallalix.util.ConnectionDetactor;

/**
 * Opened from SettingActivity. ChangePasswordApi says whether the change took and, on success,
 * closes this screen.
 */
public class ChangePasswordActivity extends Activity {
	Context context;
	EditText current_edit, new_edit, confirm_edit;
	Button submit_btn;
	/**
	 * Read from the "VallaLix" preferences in onCreate; it is "" when no UserId is stored, and it
	 * is sent as it is.
	 */
	String Userid = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);

		context = ChangePasswordActivity.this;
		Userid = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE).getString("UserId", "");
		current_edit = (EditText) findViewById(R.id.current_password_edit);
		new_edit = (EditText) findViewById(R.id.new_password_edit);
		confirm_edit = (EditText) findViewById(R.id.confirm_password_edit);
		submit_btn = (Button) findViewById(R.id.change_password_submit);

		submit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String current = current_edit.getText().toString().trim();
				String newPassword = new_edit.getText().toString().trim();
				String confirm = confirm_edit.getText().toString().trim();
				// All-space input counts as empty, and the checks stop at the first empty field:
				// with current filled and new blank, only new_edit gets an error.
				if (current.length() == 0) {
					current_edit.setError(getString(R.string.change_password_current_error));
				} else if (newPassword.length() == 0) {
					new_edit.setError(getString(R.string.change_password_new_error));
				} else if (confirm.length() == 0) {
					confirm_edit.setError(getString(R.string.change_password_confirm_error));
				} else if (ConnectionDetactor.isNetworkAvailable(context)) {
					// The server checks the current password and that new and confirm match.
					new ChangePasswordApi(context, Userid, current, newPassword, confirm).execute();
				} else {
					ConnectionDetactor.DisplayConnectionAlert(context);
				}
			}
		});
	}

	// hides the soft keyboard on any touch
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When no view has focus, getCurrentFocus returns null and the token call throws, so the
		// empty catch skips the hide and the touch still reaches super.
		try {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
		// Calling super last keeps normal touch handling for every event.
		return super.dispatchTouchEvent(ev);
	}
}
