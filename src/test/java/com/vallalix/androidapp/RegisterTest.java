/*
 * Fills RegisterActivity's name, email and password fields, clicks register, and checks three
 * outcomes. A new valid email reaches FindGymActivity and stores the new UserId. A malformed email
 * gets a field error. An email that is already registered gets an alert. fill is static and
 * package-visible, so other test classes can call it.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Registering with email opens FindGymActivity as the new user; a bad or taken email is refused. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	static RegisterActivity fill(String email) {
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.name_textt)).setText("Asha Rao");
		((EditText) activity.findViewById(R.id.email_edit_regis)).setText(email);
		((EditText) activity.findViewById(R.id.password_textt)).setText("secret1");
		activity.findViewById(R.id.register_text_btn).performClick();
		return activity;
	}

	@Test
	public void registerOpensFindGymAsTheNewUser() throws Exception {
		String email = Backend.uniqueEmail("asha");
		RegisterActivity activity = fill(email);
		// Registering goes through the server asynchronously, so the test polls until an activity
		// has been started.
		Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FindGymActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Register", next.getStringExtra("fromWhere"));
		// Logging in with the same email and password fetches the server's id, which must match
		// the UserId the screen saved in the VallaLix preferences.
		String userId = new JSONObject(Backend.post("Login", "EmailId", email, "Password", "secret1")).getString("UserID");
		assertEquals(userId, activity.getSharedPreferences("VallaLix", Context.MODE_PRIVATE).getString("UserId", ""));
	}

	@Test
	public void invalidEmailShowsErrorAndSendsNothing() {
		// "asha@" has no domain and is refused on the spot: no activity and no dialog appear, not
		// even a progress dialog.
		RegisterActivity activity = fill("asha@");

		assertEquals("Please Enter Valid Email.", ((EditText) activity.findViewById(R.id.email_edit_regis)).getError().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void takenEmailShowsDialog() throws Exception {
		String email = Backend.uniqueEmail("asha");
		// The same email is registered first under another password, so the form's attempt
		// collides with it.
		Backend.register("Asha Rao", email, "other");
		RegisterActivity activity = fill(email);
		// While the request runs the progress dialog is the latest one; the wait ends once another
		// dialog replaces it.
		Backend.waitUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

		assertEquals("Email Already Exists", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
