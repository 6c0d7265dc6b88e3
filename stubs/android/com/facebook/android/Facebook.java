/*
 * Stand-in for the old Facebook Android SDK (a sign-in service), which no registry serves. No
 * account is built in: Facebook.signIn puts one on the stand-in, and only that one can authorize.
 */
package com.facebook.android;

import android.app.Activity;
import android.os.Bundle;

import java.util.UUID;

public class Facebook {
	static final long SESSION_MILLIS = 60L * 24 * 60 * 60 * 1000;
	static String signedInMe;

	String appId;
	String accessToken;
	long accessExpires;
	String me;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/**
	 * Signs an account in on the stand-in, as its user would on the device; null signs it out.
	 * meJson is what "/me" answers: id, name, last_name, gender, link and, optionally, email.
	 */
	public static void signIn(String meJson) {
		signedInMe = meJson;
	}

	public boolean isSessionValid() {
		return accessToken != null && System.currentTimeMillis() < accessExpires;
	}

	/** Opens a session for the signed-in account (onComplete), or reports onCancel when there is none. */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		if (signedInMe == null) {
			listener.onCancel();
			return;
		}
		me = signedInMe;
		accessToken = UUID.randomUUID().toString();
		accessExpires = System.currentTimeMillis() + SESSION_MILLIS;
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		values.putString("expires_in", String.valueOf(SESSION_MILLIS / 1000));
		listener.onComplete(values);
	}

	public String getAccessToken() {
		return accessToken;
	}

	public long getAccessExpires() {
		return accessExpires;
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
