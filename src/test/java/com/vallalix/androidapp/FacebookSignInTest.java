package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import com.facebook.android.Facebook;

import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Signing in with Facebook registers the account (asking for an email when it has none) and opens FindGymActivity. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@After
	public void signOut() {
		// Clears the signed-in Facebook account, so the next test starts with the one it sets.
		Facebook.signIn(null);
	}

	static String account(String email) {
		// With a null email the field is left out entirely, which makes the app ask for an email.
		return "{\"id\":\"1042\",\"name\":\"Asha Rao\",\"last_name\":\"Rao\",\"gender\":\"female\","
				+ "\"link\":\"http://facebook.example/asha\"" + (email == null ? "" : ",\"email\":\"" + email + "\"") + "}";
	}

	/** Waits for FindGymActivity and checks it opened as the Facebook user the server knows by this email. */
	static void assertOpensFindGymAs(RegisterActivity activity, String email) throws Exception {
		Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(FindGymActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// A Facebook registration of a known email signs that account in and answers its UserID.
		String userId = new JSONObject(Backend.post("Register", "UserName", "Asha Rao", "EmailId", email,
				"UserType", "Facebook")).getString("UserID");
		assertEquals(userId, activity.getSharedPreferences("VallaLix", Context.MODE_PRIVATE).getString("UserId", ""));
	}

	@Test
	public void accountWithEmailRegistersAndSignsInAgain() throws Exception {
		String email = Backend.uniqueEmail("ashafb");
		Facebook.signIn(account(email));
		for (int i = 0; i < 2; i++) { // the second time the server knows the email: only UserType Facebook signs in
			RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
			activity.findViewById(R.id.lyt_fb_register).performClick();
			assertOpensFindGymAs(activity, email);
		}
	}

	@Test
	public void accountWithoutEmailAsksForOne() throws Exception {
		Facebook.signIn(account(null));
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		activity.findViewById(R.id.lyt_fb_register).performClick();
		// Waits for the dialog holding email_et, since a "Loading..." dialog may be the latest one
		// first.
		Backend.waitUntil(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.email_et) != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText field = dialog.findViewById(R.id.email_et);

		// "x@" must be rejected with the exact message below, and nothing may start.
		field.setText("x@");
		dialog.findViewById(R.id.btn_submitEmail).performClick();
		assertEquals("Please enter valid EmailAddress.", field.getError().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());

		String email = Backend.uniqueEmail("ashafb");
		field.setText(email);
		dialog.findViewById(R.id.btn_submitEmail).performClick();
		assertOpensFindGymAs(activity, email);
	}
}
