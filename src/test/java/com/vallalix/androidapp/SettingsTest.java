/*
 * Checks SettingActivity's two toggles and ChangePasswordActivity against the server. The toggle
 * test signs in a registered member who has a profile, flips both boxes, and waits for the
 * preferences to change. It then confirms the change through Login, a friend-profile lookup, and a
 * reopened settings screen. The password tests fill the three fields through submit and wait for
 * the alert text with waitForDialog. A failing ChangePassword call is forced with
 * ApiServer.failing and removed again in finally, so later tests see a working server.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.api.ApiServer;

/** Settings toggles (notifications, privacy) and change password. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@Test
	public void togglesStartFromPrefsAndChangeTheAccount() throws Exception {
		String email = Backend.uniqueEmail("settings");
		String id = Backend.register("Sam Settings", email, "secret");
		// CreateUserProfile supplies the ProfileID that both signIn and GetFriendProfile need.
		String profile = new JSONObject(Backend.post("CreateUserProfile", "UserId", id, "UserName", "Sam Settings"))
				.getString("ProfileID");
		Context context = RuntimeEnvironment.getApplication();
		Backend.signIn(context, new String[] { id, profile }, "1", "Sam Settings");
		SharedPreferences prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);

		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CheckBox notifications = settings.findViewById(R.id.notification_toggle_btn);
		CheckBox privacy = settings.findViewById(R.id.privacy_toggle);
		// A new account starts with notifications on and privacy off.
		assertTrue(notifications.isChecked());
		assertFalse(privacy.isChecked());

		notifications.performClick();
		// The preferences hold "No" and "yes" in differing case, while the server replies "No" and
		// "Yes".
		Backend.waitUntil(() -> "No".equals(prefs.getString("NotificationStatus", "")));
		privacy.performClick();
		Backend.waitUntil(() -> "yes".equals(prefs.getString("PrivacyStatus", "")));

		JSONObject login = new JSONObject(Backend.post("Login", "EmailId", email, "Password", "secret"));
		assertEquals("No", login.getString("NotificationStatus"));
		// A separate viewer is needed because GetFriendProfile takes the viewer's id as its last
		// path part.
		String[] viewer = Backend.member("Vic Viewer", "1");
		assertEquals("Yes", new JSONArray(Backend.get("GetFriendProfile/" + id + "/" + profile + "/" + viewer[0]))
				.getJSONObject(0).getString("PrivacyStatus"));
		// A reopened screen must take both boxes from the saved state.
		SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertFalse(((CheckBox) reopened.findViewById(R.id.notification_toggle_btn)).isChecked());
		assertTrue(((CheckBox) reopened.findViewById(R.id.privacy_toggle)).isChecked());
	}

	@Test
	public void changePasswordRefusesWrongCurrentThenChangesIt() throws Exception {
		String email = Backend.uniqueEmail("password");
		String id = Backend.register("Pat Password", email, "secret");
		// The member has no profile, so the profile id and gym are left empty.
		Backend.signIn(RuntimeEnvironment.getApplication(), new String[] { id, "" }, "", "Pat Password");
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

		// The wrong current password comes first, then the right one on the same screen, each
		// confirmed by its own dialog.
		submit(screen, "wrong", "fresh1", "fresh1");
		waitForDialog("Password Doesn't Match");
		submit(screen, "secret", "fresh1", "fresh1");
		waitForDialog("Password Changed Successfully.");

		// Login with the new password answers Status "True".
		assertEquals("True", new JSONObject(Backend.post("Login", "EmailId", email, "Password", "fresh1"))
				.getString("Status"));
	}

	@Test
	public void changePasswordWithAnEmptyFieldShowsItsError() {
		ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

		// No one is signed in here; the empty new password is caught before any request is sent,
		// so no dialog appears.
		submit(screen, "secret", "", "fresh1");

		assertEquals("Please Enter New Password.",
				((EditText) screen.findViewById(R.id.new_password_edit)).getError().toString());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	private static void submit(ChangePasswordActivity screen, String current, String fresh, String confirm) {
		((EditText) screen.findViewById(R.id.current_password_edit)).setText(current);
		((EditText) screen.findViewById(R.id.new_password_edit)).setText(fresh);
		((EditText) screen.findViewById(R.id.confirm_password_edit)).setText(confirm);
		screen.findViewById(R.id.change_password_submit).performClick();
	}

	private static void waitForDialog(String message) {
		Backend.waitUntil(() -> {
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			// String.valueOf turns a null message into "null", so the comparison never throws.
			return dialog != null && dialog.isShowing() && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
		});
	}

	@Test
	public void changePasswordServerFailureShowsServerError() {
		// ChangePassword is forced to fail, so the screen has to show its server error dialog.
		ApiServer.failing.add("ChangePassword");
		try {
			submit(Robolectric.buildActivity(ChangePasswordActivity.class).setup().get(), "secret", "fresh1", "fresh1");
			waitForDialog("Server Error");
		} finally {
			ApiServer.failing.remove("ChangePassword");
		}
	}
}
