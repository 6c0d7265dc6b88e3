package com.vallalix.androidapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * The welcome screen: Login and Register. On first start it registers the device for push
 * messages and keeps the id in "DeviceToken_VallaLix" under "gcmtoken", where the login and
 * register screens read it.
 */
public class SwapeActivity extends Activity implements View.OnClickListener {
	Context context;
	Button login_btn, register_btn;
	SharedPreferences prefs_deviceToken;
	GoogleCloudMessaging gcm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swape);

		context = SwapeActivity.this;
		login_btn = (Button) findViewById(R.id.swape_login_btn);
		register_btn = (Button) findViewById(R.id.swape_register_btn);
		login_btn.setOnClickListener(this);
		register_btn.setOnClickListener(this);

		prefs_deviceToken = context.getSharedPreferences("DeviceToken_VallaLix", Context.MODE_PRIVATE);
		// Only a missing or empty token starts a registration. Once one is stored, later starts
		// skip it.
		if (prefs_deviceToken.getString("gcmtoken", "").equalsIgnoreCase("")) {
			// gcm is set only here, so registerInBackground must run after this line.
			gcm = GoogleCloudMessaging.getInstance(context);
			registerInBackground();
		}
	}

	/**
	 * Registers off the UI thread and stores the id. A failed registration stores nothing, so the
	 * next start tries again.
	 */
	void registerInBackground() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					String regid = gcm.register(GlobalConstants.GCM_SENDER_ID);
					// commit() writes synchronously, but this runs on the background thread, not
					// the UI thread.
					prefs_deviceToken.edit().putString("gcmtoken", regid).commit();
					Log.v("Device Token on Swape", regid);
				} catch (IOException e) {
					Log.e("Device Token on Swape", "register failed: " + e.getMessage());
				}
				return null;
			}
		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.swape_login_btn:
			startActivity(new Intent(context, LoginActivity.class));
			// This screen finishes. LoginActivity starts it again on back.
			finish();
			break;
		case R.id.swape_register_btn:
			startActivity(new Intent(context, RegisterActivity.class));
			finish();
			break;
		default:
			break;
		}
	}
}
