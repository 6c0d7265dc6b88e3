/*
 * Checks FindUserActivity's list of other users against members made just for this run. The
 * signed-in member is left out of the list, and a search with no match hides it. Cancel brings
 * every user back, a fragment typed in another case narrows the list to one user, and tapping that
 * row starts OtherUserActivity with that user's ids. A base-36 tag built from nanoTime keeps the
 * names apart from those of other runs that share the backend.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** FindUserActivity lists the other users, narrows them by name, and a row opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
public class FindUserTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@Test
	public void searchNarrowsHidesAndRestoresAndARowOpensTheUser() throws Exception {
		String tag = Long.toString(System.nanoTime(), 36);
		String[] me = Backend.member("Seeker " + tag, "1");
		String[] ada = Backend.member("Ada " + tag, "1");
		Backend.member("Bob " + tag, "4");
		Backend.signIn(RuntimeEnvironment.getApplication(), me, "1", "Seeker " + tag);

		FindUserActivity activity = Robolectric.buildActivity(FindUserActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.find_list);
		Backend.waitUntil(() -> shadowOf(list).findIndexOfItemContainingText("Bob " + tag) >= 0);
		// The signed-in member never appears among the users listed.
		assertEquals(-1, shadowOf(list).findIndexOfItemContainingText("Seeker " + tag));

		activity.findViewById(R.id.et_search_hospitals).performClick();
		EditText search = activity.findViewById(R.id.et_search_hospitals_two);
		// A name that matches nobody hides the whole list instead of showing it empty.
		search.setText("nobody " + tag);
		Backend.waitUntil(() -> list.getVisibility() == View.GONE);

		activity.findViewById(R.id.cancel_et).performClick();
		Backend.waitUntil(() -> list.getVisibility() == View.VISIBLE
				&& shadowOf(list).findIndexOfItemContainingText("Bob " + tag) >= 0);

		activity.findViewById(R.id.et_search_hospitals).performClick();
		// "DA " matches "Ada " regardless of case, leaving exactly one row.
		search.setText("DA " + tag);
		Backend.waitUntil(() -> shadowOf(list).findIndexOfItemContainingText("Bob " + tag) == -1);
		assertEquals(1, list.getAdapter().getCount());

		// populateItems creates the row views, so findItemContainingText has a view to tap.
		shadowOf(list).populateItems();
		shadowOf(list).findItemContainingText("Ada " + tag).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		// the tap clears the search field, which reloads every user: let that request finish
		Backend.waitUntil(() -> true);
		assertEquals(OtherUserActivity.class.getName(), next.getComponent().getClassName());
		// The member array holds the user id at index 0 and the profile id at index 1, which
		// become ChatUserID and ProfileID.
		assertEquals(ada[0], next.getStringExtra("ChatUserID"));
		assertEquals(ada[1], next.getStringExtra("ProfileID"));
	}
}
