/*
 * Checks that the email and password are non-empty and that a network is available, then passes
 * them to LoginApi along with the stored push token and the "VallaLix" preferences. LoginApi runs
 * the request. The forgot-password and register links each start another screen and finish this
 * one, and so does the back key. The input fields are public static so LoginApi can reach them.
 * They are only set in onCreate, so they must not be read before this screen has been created.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallalix.service.LoginApi;
import com.vallalix.util.ConnectionDetactor;

/**
 * Email and password login. The fields are static because LoginApi clears them when the server
 * refuses the login.
 */
public class LoginActivity extends Activity implements View.OnClickListener {
	public static EditText username_edit, password_edit;
	Context context;
	Button login_btn;
	TextView forgot_pass_text, register_text;
	/**
	 * prefs is the session store handed to LoginApi; prefs_deviceToken is the store SwapeActivity
	 * fills with the push id.
	 */
	SharedPreferences prefs, prefs_deviceToken;
	String email, password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		context = LoginActivity.this;
		prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);
		prefs_deviceToken = context.getSharedPreferences("DeviceToken_VallaLix", Context.MODE_PRIVATE);
		username_edit = (EditText) findViewById(R.id.username_edit);
		password_edit = (EditText) findViewById(R.id.password_edit);
		login_btn = (Button) findViewById(R.id.login_btn);
		forgot_pass_text = (TextView) findViewById(R.id.forgot_pass_text);
		register_text = (TextView) findViewById(R.id.login_register_text);
		login_btn.setOnClickListener(this);
		forgot_pass_text.setOnClickListener(this);
		register_text.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// Trimming means input of only spaces counts as empty, and a password with leading or
			// trailing spaces is sent without them.
			email = username_edit.getText().toString().trim();
			password = password_edit.getText().toString().trim();
			// The checks stop at the first failure, so with both fields empty only the email error
			// is shown.
			if (email.length() == 0) {
				username_edit.setError(getString(R.string.login_email_error));
			} else if (password.length() == 0) {
				password_edit.setError(getString(R.string.login_password_error));
			} else if (ConnectionDetactor.isNetworkAvailable(context)) {
				// The token is read on each tap, so one SwapeActivity stored meanwhile is sent.
				String gcmtoken = prefs_deviceToken.getString("gcmtoken", "");
				// A new task is built on each tap because an AsyncTask instance can be executed
				// only once.
				new LoginApi(context, email, password, gcmtoken, GlobalConstants.DEVICE_TYPE, prefs).execute();
			} else {
				ConnectionDetactor.DisplayConnectionAlert(context);
			}
			break;
		case R.id.forgot_pass_text:
			// ForgotPassActivity's back button opens a new LoginActivity.
			startActivity(new Intent(context, ForgotPassActivity.class));
			finish();
			break;
		case R.id.login_register_text:
			startActivity(new Intent(context, RegisterActivity.class));
			// As with the forgot-password link, finishing here keeps this screen out of the back
			// stack.
			finish();
			break;
		default:
			break;
		}
	}

	// hides the soft keyboard on any touch
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus; the resulting exception is
			// caught, so the touch still reaches super below.
			im.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
		// super finishes this screen, and the welcome screen is started in its place.
		super.onBackPressed();
		startActivity(new Intent(context, SwapeActivity.class));
		finish();
	}
}
