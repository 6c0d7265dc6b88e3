/*
 * Submits an email on ForgotPassActivity and reads the reply dialog, for a known email, an unknown
 * one, an empty field and a forced server failure. submit builds a fresh screen each time, and
 * answer waits for the reply dialog to appear.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiServer;

/** Forgot password tells whether the email is known and leads back to login. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	private static ForgotPassActivity submit(String email) {
		ForgotPassActivity activity = Robolectric.buildActivity(ForgotPassActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.email_edit)).setText(email);
		activity.findViewById(R.id.btn_submit).performClick();
		return activity;
	}

	private static AlertDialog answer() {
		// The exact-class check skips AlertDialog subclasses such as a progress dialog, so only
		// the reply dialog satisfies the wait.
		Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getClass() == AlertDialog.class);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void knownEmailIsSentAndOkOpensLogin() throws Exception {
		String email = Backend.uniqueEmail("forgot");
		Backend.register("Forgot", email, "pw");

		ForgotPassActivity activity = submit(email);

		AlertDialog dialog = answer();
		assertEquals("Email Sent Successfully", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The main looper is idled so that work posted by the OK click runs before the started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void unknownEmailIsRefused() {
		submit(Backend.uniqueEmail("nobody"));

		assertEquals("Email Does Not Exists", shadowOf(answer()).getMessage().toString());
	}

	@Test
	public void emptyEmailShowsErrorWithoutRequest() {
		ForgotPassActivity activity = submit("");

		assertEquals("Please Enter EmailId.",
				((EditText) activity.findViewById(R.id.email_edit)).getError().toString());
		// No dialog of any kind appears, showing that the empty field stopped the request before
		// it was sent.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void serverFailureShowsServerError() {
		// ApiServer.failing is shared by every test; the finally block removes the entry so later
		// tests get normal replies even if the assertion fails.
		ApiServer.failing.add("ForgotPassword");
		try {
			submit(Backend.uniqueEmail("down"));

			assertEquals("Server Error", shadowOf(answer()).getMessage().toString());
		} finally {
			ApiServer.failing.remove("ForgotPassword");
		}
	}
}
