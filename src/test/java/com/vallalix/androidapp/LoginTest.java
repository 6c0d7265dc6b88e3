/*
 * Logs in through LoginActivity and checks where each kind of account is sent. An account with no
 * gym goes to FindGym, one with a gym but no profile goes to CreateProfile, and a full member goes
 * Home. Wrong passwords, empty fields and a forced server failure are also covered. Each account's
 * state is built directly on the backend first, and nextScreen waits for the asynchronous reply to
 * start a screen.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiServer;

/** Login routes to FindGym, CreateProfile or Home by the account's state; refusals and empty fields. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	private static LoginActivity logIn(String email, String password) {
		// Each call builds a new activity, so fields and errors from an earlier attempt never
		// carry over.
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.username_edit)).setText(email);
		((EditText) activity.findViewById(R.id.password_edit)).setText(password);
		activity.findViewById(R.id.login_btn).performClick();
		return activity;
	}

	private static Intent nextScreen(LoginActivity activity) {
		Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void userWithoutGymGoesToFindGym() throws Exception {
		String email = Backend.uniqueEmail("nogym");
		String userId = Backend.register("No Gym", email, "pw1");

		LoginActivity activity = logIn(email, "pw1");

		Intent next = nextScreen(activity);
		assertEquals(FindGymActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Login", next.getStringExtra("fromWhere"));
		// On success, the user id is stored under "UserId" in the "VallaLix" preferences.
		assertEquals(userId, activity.getSharedPreferences("VallaLix", Context.MODE_PRIVATE).getString("UserId", ""));
	}

	@Test
	public void userWithGymButNoProfileGoesToCreateProfile() throws Exception {
		String email = Backend.uniqueEmail("noprofile");
		// The gym is saved directly on the backend and no profile is created, which is the state
		// that routes to CreateProfile.
		Backend.post("SaveGym", "UserID", Backend.register("No Profile", email, "pw2"), "GymID", "3");

		Intent next = nextScreen(logIn(email, "pw2"));

		assertEquals(CreateProfileActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Minster Fitness", next.getStringExtra("GymName"));
		assertEquals("3", next.getStringExtra("GymID"));
		assertFalse(next.getStringExtra("membersince").isEmpty());
	}

	@Test
	public void memberGoesHome() throws Exception {
		String email = Backend.uniqueEmail("member");
		String userId = Backend.register("Member", email, "pw3");
		Backend.post("SaveGym", "UserID", userId, "GymID", "2");
		// A profile with SportGoalID "1" and otherwise empty fields is enough to count as a full
		// member.
		Backend.post("CreateUserProfile", "UserId", userId, "UserName", "Member", "Biography", "", "MemberSince", "",
				"ProfileImage", "", "Image1", "", "Image2", "", "Image3", "", "Image4", "", "Image5", "", "Image6", "",
				"SportGoalID", "1", "SportName", "", "CoverPhoto", "");

		LoginActivity activity = logIn(email, "pw3");

		assertEquals(HomeActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
		// Login also stores the account's gym id, "2" here, under "GymID".
		assertEquals("2", activity.getSharedPreferences("VallaLix", Context.MODE_PRIVATE).getString("GymID", ""));
	}

	@Test
	public void wrongPasswordShowsServerMessageAndClearsFields() throws Exception {
		String email = Backend.uniqueEmail("wrongpw");
		Backend.register("Wrong", email, "right");

		LoginActivity activity = logIn(email, "wrong");

		Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getClass() == AlertDialog.class);
		assertEquals("Invalid Email Or Password",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// A refused login empties both fields and starts no screen.
		assertEquals("", ((EditText) activity.findViewById(R.id.username_edit)).getText().toString());
		assertEquals("", ((EditText) activity.findViewById(R.id.password_edit)).getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void emptyFieldsShowErrorsWithoutRequest() {
		// An empty email sets an error on the email field; the second attempt uses an empty
		// password, and neither attempt opens any dialog.
		LoginActivity activity = logIn("", "pw");
		assertEquals("Please Enter Email.", ((EditText) activity.findViewById(R.id.username_edit)).getError().toString());

		activity = logIn("someone@example.com", "");
		assertEquals("Please Enter Password.", ((EditText) activity.findViewById(R.id.password_edit)).getError().toString());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void serverFailureShowsServerErrorAndStays() throws Exception {
		String email = Backend.uniqueEmail("down");
		Backend.register("Down", email, "pw4");
		// The finally block removes "Login" from the shared failing set so later tests can log in
		// normally.
		ApiServer.failing.add("Login");
		try {
			LoginActivity activity = logIn(email, "pw4");

			assertEquals("Server Error", Backend.alertMessage());
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			ApiServer.failing.remove("Login");
		}
	}
}
