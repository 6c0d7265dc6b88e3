/*
 * Checks InvitationsActivity for a member whose privacy is on. Follows from two members become
 * pending requests, which are listed in order. Tapping a row opens the requester's profile, and
 * the accept and decline buttons then settle each request, with the results confirmed through the
 * backend. When nothing is pending, an alert says so.
 */
package com.vallalix.androidapp;

import static com.vallalix.androidapp.FollowersTest.rows;
import static com.vallalix.androidapp.FollowersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A private user's pending requests: open the requester, accept, decline; none pending. */
@RunWith(RobolectricTestRunner.class)
public class InvitationsTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@Test
	public void pendingRequestsCanBeOpenedAcceptedAndDeclined() throws Exception {
		String[] me = Backend.member("Pia", "1"), ann = Backend.member("Ann", "2"), bob = Backend.member("Bob", "3");
		// Privacy is turned on before anyone follows, so Ann's and Bob's follows wait as requests
		// for Pia.
		Backend.post("PrivacyOnOff", "UserID", me[0], "PrivacyKey", "ON");
		Backend.follow(ann, me);
		Backend.follow(bob, me);
		Backend.signIn(RuntimeEnvironment.getApplication(), me, "1", "Pia");

		InvitationsActivity activity = Robolectric.buildActivity(InvitationsActivity.class).setup().get();
		ListView list = rows(activity, R.id.invitation_list, 2);
		assertEquals("Ann", text(list.getChildAt(0), R.id.inv_username_profile_text));
		assertEquals("Northside Strength", text(list.getChildAt(0), R.id.inv_username_profile_text_description));
		assertEquals("Bob", text(list.getChildAt(1), R.id.inv_username_profile_text));

		// A tap on the row itself, not on its buttons, opens the requester's profile; GYM_ID "2"
		// is Ann's gym.
		list.getChildAt(0).performClick();
		Intent profile = shadowOf(activity).getNextStartedActivity();
		assertEquals(OtherUserActivity.class.getName(), profile.getComponent().getClassName());
		assertEquals(ann[0], profile.getStringExtra("ChatUserID"));
		assertEquals(ann[1], profile.getStringExtra("ProfileID"));
		assertEquals("2", profile.getStringExtra("GYM_ID"));

		list.getChildAt(0).findViewById(R.id.accept_frnd_imge).performClick();
		assertEquals("Request Accepted.", Backend.alertMessage());
		// The accept alert is dismissed before the list is awaited, and the list then drops to the
		// single remaining row, Bob's.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		rows(activity, R.id.invitation_list, 1).getChildAt(0).findViewById(R.id.decline_frnd_imge).performClick();
		assertEquals("Request Declined.", Backend.alertMessage());

		// Afterwards the server lists Ann as a follower but not Bob, and no invitations remain
		// pending.
		String followers = Backend.get("GetAcceptedFollowres/" + me[0]);
		assertTrue(followers.contains("Ann"));
		assertFalse(followers.contains("Bob"));
		assertTrue(Backend.get("GetAllInvitation/" + me[0]).contains("No Record Found"));
	}

	@Test
	public void noPendingRequestSaysSo() throws Exception {
		Backend.signIn(RuntimeEnvironment.getApplication(), Backend.member("Quin", "1"), "1", "Quin");

		Robolectric.buildActivity(InvitationsActivity.class).setup();

		assertEquals("No Requests Found.", Backend.alertMessage());
	}
}
