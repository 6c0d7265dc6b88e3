package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The welcome screen registers for push, keeps the token, and its buttons open their screens. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	@Test
	public void welcomeKeepsPushTokenAndLoginOpensLoginScreen() {
		SwapeActivity activity = Robolectric.buildActivity(SwapeActivity.class).setup().get();
		SharedPreferences tokens = activity.getSharedPreferences("DeviceToken_VallaLix", Context.MODE_PRIVATE);
		Backend.waitUntil(() -> !tokens.getString("gcmtoken", "").isEmpty());

		activity.findViewById(R.id.swape_login_btn).performClick();

		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertFalse(tokens.getString("gcmtoken", "").isEmpty());
	}
}
