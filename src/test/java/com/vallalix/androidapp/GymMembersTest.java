package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The gym row of my profile opens FindGymUsersActivity with the other members of my gym. */
@RunWith(RobolectricTestRunner.class)
public class GymMembersTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	/** Opens my profile as the member, waits for its gym row to show gymText, taps it and opens the members screen. */
	private static FindGymUsersActivity openGymRow(String[] me, String gymId, String gymText) {
		Backend.signIn(RuntimeEnvironment.getApplication(), me, gymId, "Me");
		MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		TextView gym = profile.findViewById(R.id.gym_text);
		Backend.waitUntil(() -> gymText.equals(gym.getText().toString()));
		profile.findViewById(R.id.gym_layout).performClick();
		return Robolectric.buildActivity(FindGymUsersActivity.class, shadowOf(profile).getNextStartedActivity())
				.setup().get();
	}

	@Test
	public void listsTheOtherMembersOfMyGym() throws Exception {
		String mate = "Mate " + System.nanoTime();
		String[] me = Backend.member("Owner " + System.nanoTime(), "3");
		Backend.member(mate, "3");

		FindGymUsersActivity members = openGymRow(me, "3", "Minster Fitness");

		ListView list = members.findViewById(R.id.lv_gymUsers);
		Backend.waitUntil(() -> shadowOf(list).findIndexOfItemContainingText(mate) >= 0);
		assertEquals(-1, shadowOf(list).findIndexOfItemContainingText("Owner "));
		assertEquals("Minster Fitness", ((TextView) members.findViewById(R.id.headerName_gymUsers)).getText());
	}

	@Test
	public void profileWithoutGymShowsNoRecordFound() throws Exception {
		// SaveGym refuses the empty gym id, so this member has a profile and no gym ("No Gym Found").
		String[] me = Backend.member("Gymless " + System.nanoTime(), "");

		openGymRow(me, "", "No Gym Found");

		Backend.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "No Record Found".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
	}
}
