/*
 * Covers FollowersActivity and FollowingActivity with members made through the backend. Follows
 * are seeded server-side first, each screen is built, and the test waits until it shows the
 * expected number of row views. Each row's texts and follow icon are then read, a row's button is
 * tapped, and the result is confirmed both on screen and through the GetAcceptedFollowing
 * endpoint. The static helpers rows, text and image are also used by InvitationsTest.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My followers with my relation to each and follow back; whom I follow and unfollow; empty lists. */
@RunWith(RobolectricTestRunner.class)
public class FollowersTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	/**
	 * Creates a member in gym "1" and signs that member in; the name doubles as the display name.
	 */
	private static String[] signedIn(String name) throws Exception {
		String[] me = Backend.member(name, "1");
		Backend.signIn(RuntimeEnvironment.getApplication(), me, "1", name);
		return me;
	}

	/** Waits until the list shows the given number of rows and returns it. */
	static ListView rows(Activity activity, int listId, int count) {
		ListView list = activity.findViewById(listId);
		// Counting child views rather than adapter items ensures the rows exist before their texts
		// are read.
		Backend.waitUntil(() -> list.getChildCount() == count);
		return list;
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int image(View row, int id) {
		// Icons are compared by the R.drawable id each drawable was created from, not by their
		// pixels.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void followersShowMyRelationAndFollowBackFollowsThatRowsUser() throws Exception {
		String[] me = signedIn("Mia"), ann = Backend.member("Ann", "2"), bob = Backend.member("Bob", "3");
		Backend.follow(ann, me);
		Backend.follow(bob, me);
		Backend.follow(me, bob);

		FollowersActivity activity = Robolectric.buildActivity(FollowersActivity.class).setup().get();
		ListView list = rows(activity, R.id.followers_list, 2);
		View annRow = list.getChildAt(0), bobRow = list.getChildAt(1);
		assertEquals("Ann", text(annRow, R.id.followers_username_profile_text));
		assertEquals("Northside Strength", text(annRow, R.id.followers_Gymtext));
		assertEquals(R.drawable.inactive_follow, image(annRow, R.id.customsendInvitation));
		assertEquals("Bob", text(bobRow, R.id.followers_username_profile_text));
		assertEquals(R.drawable.following, image(bobRow, R.id.customsendInvitation));

		annRow.findViewById(R.id.customsendInvitation).performClick();

		Backend.waitUntil(() -> image(list.getChildAt(0), R.id.customsendInvitation) == R.drawable.following);
		String following = Backend.get("GetAcceptedFollowing/" + me[0]);
		assertTrue(following.contains("\"UserName\":\"Ann\""));
		assertTrue(following.contains("\"UserName\":\"Bob\""));
	}

	@Test
	public void followingListsWhomIFollowAndUnfollowRemovesTheRow() throws Exception {
		String[] me = signedIn("Max"), cat = Backend.member("Cat", "1"), dan = Backend.member("Dan", "4");
		Backend.follow(me, cat);
		Backend.follow(me, dan);

		FollowingActivity activity = Robolectric.buildActivity(FollowingActivity.class).setup().get();
		ListView list = rows(activity, R.id.followingListview, 2);
		assertEquals("Cat", text(list.getChildAt(0), R.id.followingfind_username_profile_text));
		assertEquals("Harbour Gym", text(list.getChildAt(1), R.id.followingGymtext));

		// Unfollowing Cat removes the first row, so the list shrinks from two rows to one, leaving
		// Dan.
		list.getChildAt(0).findViewById(R.id.customactiveFollowing).performClick();

		rows(activity, R.id.followingListview, 1);
		assertEquals("Dan", text(list.getChildAt(0), R.id.followingfind_username_profile_text));
		String following = Backend.get("GetAcceptedFollowing/" + me[0]);
		assertFalse(following.contains("Cat"));
		assertTrue(following.contains("Dan"));
	}

	@Test
	public void emptyListsSayNoRecordFound() throws Exception {
		signedIn("Nia");

		Robolectric.buildActivity(FollowersActivity.class).setup();
		// The two screens use different empty messages: "No Record Found. " with a trailing space,
		// and "No Records Found.".
		assertEquals("No Record Found. ", Backend.alertMessage());

		Robolectric.buildActivity(FollowingActivity.class).setup();
		assertEquals("No Records Found.", Backend.alertMessage());
	}
}
