/*
 * Checks MyProfileActivity for a member built with one follower, one followed user and photos in
 * two of its six slots. The screen's widgets are static fields of MyProfileActivity, read directly
 * once the name and the loaded images show the server's reply has arrived. Each link on the
 * profile is then tapped and the screen it starts is checked. A second test makes sure a biography
 * containing "[]" is shown unchanged.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My profile, with the side menu on it. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@Test
	public void showsTheProfileAndLinksToItsScreens() throws Exception {
		String[] me = Backend.member("Mia Stone", "2");
		Backend.follow(Backend.member("Fan", "1"), me);
		Backend.follow(me, Backend.member("Idol", "3"));
		Backend.addPhotos(me, "Mia Stone", "2", 1, 3);

		Backend.signIn(RuntimeEnvironment.getApplication(), me, "2", "Mia Stone");
		MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		// The test waits for the name and for two images decoded from the server, so every later
		// assertion sees the loaded profile.
		Backend.waitUntil(() -> "Mia Stone".equals(MyProfileActivity.profile_name_text.getText().toString())
				&& loaded(MyProfileActivity.profile_image) && loaded(MyProfileActivity.myimage3));

		assertEquals("Lifts at 2", MyProfileActivity.about_me_text.getText().toString());
		assertEquals("Northside Strength", MyProfileActivity.gym_text.getText().toString());
		assertEquals("1", MyProfileActivity.followers_no_text.getText().toString());
		assertEquals("1", MyProfileActivity.following_no_text.getText().toString());
		ImageView[] slots = { MyProfileActivity.myimage1, MyProfileActivity.myimage2, MyProfileActivity.myimage3,
				MyProfileActivity.myimage4, MyProfileActivity.myimage5, MyProfileActivity.myimage6 };
		for (int i = 0; i < 6; i++) {
			// Slots 1 and 3, with i at 0 and 2, hold uploaded photos and are tagged "nodefault";
			// the other four keep "default".
			assertEquals("slot " + (i + 1), i == 0 || i == 2 ? "nodefault" : "default", slots[i].getTag());
		}

		int[] links = { R.id.followers_text, R.id.following_text, R.id.gym_layout, R.id.invitation_text_btn,
				R.id.edit_profile_image };
		Class<?>[] screens = { FollowersActivity.class, FollowingActivity.class, FindGymUsersActivity.class,
				InvitationsActivity.class, EditActivity.class };
		for (int i = 0; i < links.length; i++) {
			profile.findViewById(links[i]).performClick();
			Intent started = shadowOf(profile).getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			// Only the gym link passes GymName to the screen it starts.
			if (links[i] == R.id.gym_layout) {
				assertEquals("Northside Strength", started.getStringExtra("GymName"));
			}
		}
	}

	/** The image the server sent (1x1) shows, not a 96x96 placeholder. */
	static boolean loaded(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 1;
	}

	@Test
	public void showsAProfileWhoseBiographyHoldsEmptyBrackets() throws Exception {
		String[] me = Backend.member("Ben Cole", "1");
		// The biography holds an empty "[]" pair, and the screen must still show it unchanged.
		Backend.post("EditUserProfile", "UserId", me[0], "Biography", "Best lifts: [] (none yet)");
		Backend.signIn(RuntimeEnvironment.getApplication(), me, "1", "Ben Cole");
		Robolectric.buildActivity(MyProfileActivity.class).setup();
		Backend.waitUntil(() -> "Best lifts: [] (none yet)".equals(MyProfileActivity.about_me_text.getText().toString()));
		assertEquals("Ben Cole", MyProfileActivity.profile_name_text.getText().toString());
	}
}
