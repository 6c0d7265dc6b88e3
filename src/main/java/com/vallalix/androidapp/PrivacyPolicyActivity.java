package com.vallalix.androidapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the privacy policy or the terms of use, as the "formWhere" extra says ("Privacy Policy"
 * or "Terms of Use"); any other value shows the privacy policy.
 */
public class PrivacyPolicyActivity extends Activity {
	TextView title, text;
	String formWhere;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy_policy);

		formWhere = getIntent().getStringExtra("formWhere");
		title = (TextView) findViewById(R.id.privacy_title);
		text = (TextView) findViewById(R.id.privacy_text);
		// The title shows the extra as passed. A missing extra leaves it empty.
		title.setText(formWhere);
		// The constant comes first, so a null extra reaches the privacy policy branch.
		if ("Terms of Use".equalsIgnoreCase(formWhere))
			text.setText(R.string.terms_of_use_text);
		else
			text.setText(R.string.privacy_policy_text);
	}
}
