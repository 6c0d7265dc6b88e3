/*
 * Checks the notification screen against follows, follow requests and accepted requests made
 * through Backend before sign-in. One test reads the three rows and one row's time text. The other
 * signs in a member with nothing to report and expects the empty-list alert. Backend.start runs
 * once per class, before any test.
 */
package com.vallalix.androidapp;

import static com.vallalix.androidapp.FollowersTest.rows;
import static com.vallalix.androidapp.FollowersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Follows, requests and accepts made earlier show as notifications, newest first; none. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@Test
	public void followsRequestsAndAcceptsAppearWithTheirTime() throws Exception {
		// Backend.member returns an array whose element 0 is the user id, sent below as UserID and
		// SentByUserID.
		String[] me = Backend.member("Ria", "1"), ann = Backend.member("Ann", "2");
		String[] bob = Backend.member("Bob", "3"), cat = Backend.member("Cat", "4");
		Backend.follow(ann, me);
		// Ria turns privacy on only after Ann's follow, so Ann stays a plain follower while Bob's
		// later follow becomes a request.
		Backend.post("PrivacyOnOff", "UserID", me[0], "PrivacyKey", "ON");
		Backend.follow(bob, me);
		// Cat is private, so Ria's follow is a request, and the accept below, with Ria as sender
		// and Cat as the logged-in user, produces the accepted row.
		Backend.post("PrivacyOnOff", "UserID", cat[0], "PrivacyKey", "ON");
		Backend.follow(me, cat);
		Backend.post("AcceptInvivationResponse", "InvitationID", "", "SentByUserID", me[0], "LoggedInUserID", cat[0],
				"GymID", "1", "InvitationType", "Accept", "InviAcceptedDateTime", "01-02-2015 10:00:00");
		Backend.signIn(RuntimeEnvironment.getApplication(), me, "1", "Ria");

		ListView list = rows(Robolectric.buildActivity(NotificationActivity.class).setup().get(),
				R.id.notification_listview, 3);

		// Rows run newest first: the accept, then Bob's request, then Ann's follow.
		assertEquals("Cat accepted your follow request", text(list.getChildAt(0), R.id.notification_text));
		assertEquals("Bob sent you a follow request", text(list.getChildAt(1), R.id.notification_text));
		assertEquals("Ann started following you", text(list.getChildAt(2), R.id.notification_text));
		// Only the oldest row's time is checked, and only by shape: a four-digit year first, then
		// hour, minutes and seconds.
		assertTrue(text(list.getChildAt(2), R.id.today_text_description)
				.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void noNotificationSaysNoRecordFound() throws Exception {
		Backend.signIn(RuntimeEnvironment.getApplication(), Backend.member("Sam", "1"), "1", "Sam");

		Robolectric.buildActivity(NotificationActivity.class).setup();

		assertEquals("No Record Found.", Backend.alertMessage());
	}
}
