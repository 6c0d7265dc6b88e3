/*
 * Exercises the screens that list another member's followers and following, opened with the
 * OTHERUSER_ID extra while a viewer is signed in. Each row's button image shows the viewer's
 * relation to that person: hidden on the viewer's own row, following, inactive_follow when not
 * followed, and active_request for a pending request to a private member. Clicking the button
 * calls the server, and the tests wait for the image to change before checking the server's lists.
 * OtherUserFollowingActivity is accepted by the same open helper as a subclass of
 * OtherFollowersActivity.
 */
package com.vallalix.androidapp;

import static com.vallalix.androidapp.FollowersTest.image;
import static com.vallalix.androidapp.FollowersTest.rows;
import static com.vallalix.androidapp.FollowersTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's followers and following with my relation to each; follow and unfollow change that row. */
@RunWith(RobolectricTestRunner.class)
public class OtherFollowersTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	/**
	 * Signs in before building the screen, because each row's button depends on who is viewing;
	 * count is the number of list rows passed on to rows.
	 */
	private static ListView open(Class<? extends OtherFollowersActivity> screen, String[] me, String[] other,
			int count) {
		Backend.signIn(RuntimeEnvironment.getApplication(), me, "1", "Me");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("OTHERUSER_ID", other[0]);
		return rows(Robolectric.buildActivity(screen, intent).setup().get(), R.id.otherfollowers_listview, count);
	}

	@Test
	public void followersShowMyRelationAndFollowUnfollowChangeThatRow() throws Exception {
		String[] me = Backend.member("Me", "1"), other = Backend.member("Ola", "1");
		String[] ann = Backend.member("Ann", "2"), bob = Backend.member("Bob", "3");
		Backend.follow(me, other);
		Backend.follow(ann, other);
		Backend.follow(bob, other);
		// Me follows Ann but not Bob, which gives rows 1 and 2 their different button images.
		Backend.follow(me, ann);

		ListView list = open(OtherFollowersActivity.class, me, other, 3);
		assertEquals("Me", text(list.getChildAt(0), R.id.followers_username_profile_text));
		// The viewer's own row hides its button with INVISIBLE rather than GONE.
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.customsendInvitation).getVisibility());
		assertEquals("Ann", text(list.getChildAt(1), R.id.followers_username_profile_text));
		assertEquals(R.drawable.following, image(list.getChildAt(1), R.id.customsendInvitation));
		assertEquals("Bob", text(list.getChildAt(2), R.id.followers_username_profile_text));
		assertEquals(R.drawable.inactive_follow, image(list.getChildAt(2), R.id.customsendInvitation));

		// Follow Bob, then unfollow Ann; each wait polls until that row's image flips, which
		// happens only after the server call returns.
		list.getChildAt(2).findViewById(R.id.customsendInvitation).performClick();
		Backend.waitUntil(() -> image(list.getChildAt(2), R.id.customsendInvitation) == R.drawable.following);
		list.getChildAt(1).findViewById(R.id.customsendInvitation).performClick();
		Backend.waitUntil(() -> image(list.getChildAt(1), R.id.customsendInvitation) == R.drawable.inactive_follow);

		// Row 2 is read again after the second click, to show that unfollowing Ann left Bob's row
		// as it was.
		assertEquals(R.drawable.following, image(list.getChildAt(2), R.id.customsendInvitation));
		// The server's accepted-following list for me must now hold Bob and no longer Ann.
		String following = Backend.get("GetAcceptedFollowing/" + me[0]);
		assertTrue(following.contains("Bob"));
		assertFalse(following.contains("Ann"));
	}

	@Test
	public void followingListsWhomTheyFollowAndFollowingAPrivateUserRequests() throws Exception {
		String[] me = Backend.member("Me", "1"), other = Backend.member("Ola", "1"), cat = Backend.member("Cat", "4");
		Backend.follow(other, cat);
		// Cat turns private after Ola's follow, so Cat is still listed as followed, while a new
		// follow from me must become a request.
		Backend.post("PrivacyOnOff", "UserID", cat[0], "PrivacyKey", "ON");
		Backend.follow(other, me);

		ListView list = open(OtherUserFollowingActivity.class, me, other, 2);
		// The following screen reuses the followers layout and changes only its title.
		assertEquals("Following", ((TextView) ((View) list.getParent()).findViewById(R.id.otherfollowers_title))
				.getText().toString());
		assertEquals("Cat", text(list.getChildAt(0), R.id.followers_username_profile_text));
		// Row 1 is me, since Ola follows me, so its button is hidden.
		assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.customsendInvitation).getVisibility());

		list.getChildAt(0).findViewById(R.id.customsendInvitation).performClick();

		Backend.waitUntil(() -> image(list.getChildAt(0), R.id.customsendInvitation) == R.drawable.active_request);
		// The request shows up in Cat's invitations with me as sender, matched on the raw JSON
		// text.
		assertTrue(Backend.get("GetAllInvitation/" + cat[0]).contains("\"SentByUserID\":\"" + me[0] + "\""));
	}

	@Test
	public void aUserWithoutFollowersShowsNoRowAndSaysSo() throws Exception {
		String[] me = Backend.member("Me", "1"), other = Backend.member("Ola", "1");

		ListView list = open(OtherFollowersActivity.class, me, other, 0);

		// With no followers the screen raises the "No Record Found." alert and the adapter stays
		// empty.
		assertEquals("No Record Found.", Backend.alertMessage());
		assertEquals(0, list.getAdapter().getCount());
	}
}
