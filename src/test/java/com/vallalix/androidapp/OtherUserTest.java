/*
 * Drives OtherUserActivity as a signed-in viewer opening another member's profile. It checks the
 * follow button image and the follower count after each click, the private layout, the intent the
 * message button starts, and a biography containing brackets. The open helper waits for lyt_main
 * to become visible, which marks the profile as loaded, before any test reads the screen.
 * followButton reads, through Robolectric's shadow, which drawable resource the button's image was
 * created from.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another user's profile: follow, unfollow, a private profile's request, and the message button. */
@RunWith(RobolectricTestRunner.class)
public class OtherUserTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	/** Opens the other user's profile as a fresh viewer would from the find-user list. */
	private static OtherUserActivity open(String[] other, String name) throws Exception {
		// The viewer is signed in with gym "2", the same value later passed as GYM_ID.
		Backend.signIn(RuntimeEnvironment.getApplication(), Backend.member("Viewer", "2"), "2", "Viewer");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherUserActivity.class)
				.putExtra("ChatUserID", other[0]).putExtra("ProfileID", other[1]).putExtra("Chat_Username", name)
				.putExtra("CHAT_USERIMAGE", "123").putExtra("GYM_ID", "2");
		OtherUserActivity activity = Robolectric.buildActivity(OtherUserActivity.class, intent).setup().get();
		// The profile loads asynchronously, and lyt_main becomes visible only once it has, so the
		// tests start from a loaded screen.
		Backend.waitUntil(() -> activity.findViewById(R.id.lyt_main).getVisibility() == View.VISIBLE);
		return activity;
	}

	private static int followButton(OtherUserActivity activity) {
		// getCreatedFromResId gives the resource id the drawable was made from, so it can be
		// compared directly with R.drawable ids.
		return shadowOf(((ImageView) activity.findViewById(R.id.followOrfollowingOrRequest_imv)).getDrawable())
				.getCreatedFromResId();
	}

	@Test
	public void followThenUnfollowAPublicUserAndMessageThem() throws Exception {
		String[] other = Backend.member("Public Pat", "2");
		OtherUserActivity activity = open(other, "Public Pat");
		TextView followers = activity.findViewById(R.id.otherfollowers_no_text);
		assertEquals(R.drawable.inactive_follow, followButton(activity));
		// A public profile starts with inactive_follow and 0 followers; each click below toggles
		// the image, and the count text changes along with it.
		assertEquals("0", followers.getText().toString());

		activity.findViewById(R.id.followOrfollowingOrRequest_imv).performClick();
		Backend.waitUntil(() -> followButton(activity) == R.drawable.following);
		assertEquals("1", followers.getText().toString());

		activity.findViewById(R.id.followOrfollowingOrRequest_imv).performClick();
		Backend.waitUntil(() -> followButton(activity) == R.drawable.inactive_follow);
		assertEquals("0", followers.getText().toString());

		// The message button starts ChatActivity directly, passing the profile's user id as
		// ChatUserID.
		activity.findViewById(R.id.message_btn).performClick();
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(other[0], chat.getStringExtra("ChatUserID"));
	}

	@Test
	public void privateUserShowsPrivateViewAndFollowBecomesRequest() throws Exception {
		String[] other = Backend.member("Private Pia", "2");
		// Privacy is switched on before opening, so the first load already shows the private
		// layout.
		Backend.post("PrivacyOnOff", "UserID", other[0], "PrivacyKey", "ON");

		OtherUserActivity activity = open(other, "Private Pia");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.thisusrprivate).getVisibility());
		// GONE takes othermain out of the layout entirely, leaving only the private notice.
		assertEquals(View.GONE, activity.findViewById(R.id.othermain).getVisibility());

		activity.findViewById(R.id.followOrfollowingOrRequest_imv).performClick();
		// On a private profile the same click sends a request, so the image becomes active_request
		// instead of following.
		Backend.waitUntil(() -> followButton(activity) == R.drawable.active_request);
	}

	@Test
	public void profileWhoseTextHoldsBracketsIsShown() throws Exception {
		String[] other = Backend.member("Box Bea", "2");
		// A biography with "[]" in it must reach otherabout_me_text unchanged.
		Backend.post("EditUserProfile", "ProfileID", other[1], "UserId", other[0], "Biography", "To do: [] bench 60kg");
		OtherUserActivity activity = open(other, "Box Bea");
		assertEquals("To do: [] bench 60kg", ((TextView) activity.findViewById(R.id.otherabout_me_text)).getText().toString());
	}
}
