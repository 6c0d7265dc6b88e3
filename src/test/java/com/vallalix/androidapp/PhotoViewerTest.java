/*
 * Checks that tapping a profile photo opens ShowImagesActivity on that photo's page, with one page
 * per photo, both from the owner's own profile and from another member's view of it. The viewer
 * helper first taps an empty slot to prove that nothing starts, then taps a photo and builds the
 * viewer from the intent that was started. The second test recreates the viewer and checks that a
 * page fragment, found by its ViewPager tag, still receives its bitmap. Photo slots are read
 * through static fields of the profile activities.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.android.vallalix.circles.TestFragmentAdapter;
import com.android.vallalix.circles.TestFragmentAdapter1;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Photo viewer, from my profile and from another user's profile. */
@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@Test
	public void tappedPhotoOpensViewerWithOnePagePerPhoto() throws Exception {
		String[] owner = Backend.member("Pia Lens", "4");
		// After this call slot 1 is empty and slots 2 and 4 hold photos, as the taps and the page
		// count of 2 below rely on.
		Backend.addPhotos(owner, "Pia Lens", "4", 2, 4);
		Backend.signIn(RuntimeEnvironment.getApplication(), owner, "4", "Pia Lens");
		MyProfileActivity mine = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		Backend.waitUntil(() -> MyProfileTest.loaded(MyProfileActivity.myimage4));
		// Tapping slot 2 opens page 0, because the empty slot 1 gets no page.
		PagerAdapter pages = viewer(mine, MyProfileActivity.myimage1, MyProfileActivity.myimage2, 0);
		assertTrue(pages instanceof TestFragmentAdapter1);
		assertEquals(2, pages.getCount());

		// A second member is signed in to open the owner's profile as someone else.
		Backend.signIn(RuntimeEnvironment.getApplication(), Backend.member("Vic Viewer", "4"), "4", "Vic Viewer");
		Intent open = new Intent().putExtra("ChatUserID", owner[0]).putExtra("ProfileID", owner[1]);
		OtherUserActivity other = Robolectric.buildActivity(OtherUserActivity.class, open).setup().get();
		Backend.waitUntil(() -> MyProfileTest.loaded(OtherUserActivity.othermyimage4));
		// Slot 4 lands on page 1: only slots 2 and 4 hold photos, so slot 4 is the second page,
		// and this screen uses TestFragmentAdapter rather than TestFragmentAdapter1.
		pages = viewer(other, OtherUserActivity.othermyimage1, OtherUserActivity.othermyimage4, 1);
		assertTrue(pages instanceof TestFragmentAdapter);
		assertEquals(2, pages.getCount());
	}

	@Test
	public void recreatedViewerKeepsEachPagesPhoto() throws Exception {
		String twoByTwo = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==";
		String[] owner = Backend.member("Rex Turn", "4");
		Backend.post("EditUserProfile", "ProfileID", owner[1], "UserId", owner[0], "UserName", "Rex Turn",
				"ProfileImage", "", "Image1", Backend.PNG, "Image2", twoByTwo);
		Backend.signIn(RuntimeEnvironment.getApplication(), owner, "4", "Rex Turn");
		MyProfileActivity mine = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		Backend.waitUntil(() -> MyProfileTest.loaded(MyProfileActivity.myimage1));
		// The tap records the viewer's intent, and building ShowImagesActivity from it gives the
		// same extras a real start would.
		MyProfileActivity.myimage2.performClick();
		ActivityController<ShowImagesActivity> show = Robolectric
				.buildActivity(ShowImagesActivity.class, shadowOf(mine).getNextStartedActivity()).setup();

		// recreate() destroys and rebuilds the activity, and the rebuilt pager's fragments come
		// back through the FragmentManager.
		show.recreate();
		Fragment second = show.get().getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.view_pager_showImages + ":1");
		ImageView photo = (ImageView) second.getView().findViewById(50);
		// The wait passes once page 1's ImageView holds a BitmapDrawable that is 2 pixels wide.
		Backend.waitUntil(() -> photo.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 2);
	}

	/** Taps the empty slot (nothing opens), then the photo, and returns the pager of the viewer it opens on that page. */
	static PagerAdapter viewer(Activity profile, View emptySlot, View photo, int page) {
		emptySlot.performClick();
		// peekNextStartedActivity leaves the queue untouched, so a null here means the empty slot
		// started nothing.
		assertNull(shadowOf(profile).peekNextStartedActivity());
		photo.performClick();
		ShowImagesActivity show = Robolectric
				.buildActivity(ShowImagesActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
		ViewPager pager = (ViewPager) show.findViewById(R.id.view_pager_showImages);
		assertEquals("page of the tapped photo", page, pager.getCurrentItem());
		return pager.getAdapter();
	}
}
