/*
 * Opens RegisterActivity, clicks each of its two links, and checks that the started intent targets
 * PrivacyPolicyActivity. A page built from that intent must show the matching title and string
 * resource. open asserts the target and passes the intent on to assertPage.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The register screen's privacy policy and terms of use links open PrivacyPolicyActivity with their own title and text. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

	@Test
	public void registerLinksShowPolicyAndTerms() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();

		assertPage(open(register, R.id.Privacy_text), "Privacy Policy", R.string.privacy_policy_text);
		assertPage(open(register, R.id.tearmsOfuse_text), "Terms of Use", R.string.terms_of_use_text);
	}

	private static Intent open(Activity from, int link) {
		from.findViewById(link).performClick();
		// getNextStartedActivity removes the intent from the queue, so the second link's click is
		// read on its own.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(PrivacyPolicyActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	private static void assertPage(Intent intent, String title, int text) {
		PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
		assertEquals(title, ((TextView) page.findViewById(R.id.privacy_title)).getText().toString());
		// The body is compared with the string resource as the page itself resolves it.
		assertEquals(page.getString(text), ((TextView) page.findViewById(R.id.privacy_text)).getText().toString());
	}
}
