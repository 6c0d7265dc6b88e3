/*
 * Each test registers a fresh email user, saves gym 4 for it and signs it in with an empty
 * ProfileId before building the create-profile screen. The main test fills the form, feeds a temp
 * PNG back through the gallery result, then reads the created profile from the server to check
 * what was stored; the others cover an empty name, a failing endpoint and a recycled list row.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.vallalix.service.GetAllSportsGoalApi;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiServer;

/** Create profile: sports goals, name, biography and a gallery photo -> CreateProfileApi -> HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class CreateProfileTest {
	CreateProfileActivity activity;
	String userId;

	@Before
	public void openCreateProfileAfterSavingGym() throws Exception {
		Backend.start();
		userId = Backend.register("New Lifter", Backend.uniqueEmail("lifter"), "secret");
		Backend.post("SaveGym", "UserID", userId, "GymID", "4");
		// ProfileId is empty because no profile exists yet; the create flow must write the real
		// one that is read back below.
		Backend.signIn(RuntimeEnvironment.getApplication(), new String[] { userId, "" }, "4", "New Lifter");
		activity = Robolectric.buildActivity(CreateProfileActivity.class, new Intent().putExtra("GymName", "Harbour Gym")
				.putExtra("GymID", "4").putExtra("membersince", "01-02-2015")).setup().get();
	}

	@Test
	public void createWithSportsNameBiographyAndPhotoOpensHomeAndStoresProfile() throws Exception {
		// sportslist is a static field, so it holds the list of the activity most recently set up.
		ListView sports = CreateProfileActivity.sportslist;
		// At least two rows must be laid out, because the next lines click children 0 and 1.
		Backend.waitUntil(() -> sports.getAdapter() != null && sports.getChildCount() >= 2);
		assertEquals(5, sports.getAdapter().getCount());
		// Checking rows 0 and 1 selects Weight Loss and Muscle Gain, which come back below joined
		// by a comma.
		sports.getChildAt(0).findViewById(R.id.sports_check).performClick();
		sports.getChildAt(1).findViewById(R.id.sports_check).performClick();
		((EditText) activity.findViewById(R.id.name_edit)).setText("Sam Lifter");
		((EditText) activity.findViewById(R.id.biography_edit)).setText("Deadlifts on Sundays");

		// The image is written with desktop ImageIO because the test runs on the JVM.
		File png = File.createTempFile("photo", ".png");
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		activity.findViewById(R.id.profile_image).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// receiveResult delivers the file URI as though the gallery had returned it.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

		activity.findViewById(R.id.create_btn).performClick();
		Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		String profileId = activity.getSharedPreferences("VallaLix", Context.MODE_PRIVATE).getString("ProfileId", "");
		// The detail endpoint answers a JSON array whose first element is this profile.
		JSONObject profile = new JSONArray(Backend.get("GetUserProfileDetail/" + userId + "/" + profileId))
				.getJSONObject(0);
		assertEquals("Sam Lifter", profile.getString("UserName"));
		assertEquals("Deadlifts on Sundays", profile.getString("Biography"));
		assertEquals("Weight Loss,Muscle Gain", profile.getString("TrainingGoalList"));
		// A non-empty body at the stored image path shows the uploaded photo was kept.
		try (InputStream image = new URL(profile.getString("ProfileimagePath")).openStream()) {
			assertTrue(image.readAllBytes().length > 0);
		}
	}

	@Test
	public void emptyNameShowsErrorAndSendsNothing() {
		EditText name = activity.findViewById(R.id.name_edit);
		name.setText("");
		activity.findViewById(R.id.create_btn).performClick();
		assertEquals(activity.getString(R.string.profile_name_error), name.getError().toString());
		// No dialog at all means neither the loading dialog nor an alert showed, so no request
		// went out.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void serverFailureShowsServerErrorAndStays() {
		((EditText) activity.findViewById(R.id.name_edit)).setText("Sam Lifter");
		// The test expects the endpoint named here to fail until the finally block removes it, so
		// later tests get normal replies.
		ApiServer.failing.add("CreateUserProfile");
		try {
			activity.findViewById(R.id.create_btn).performClick();

			assertEquals("Server Error", Backend.alertMessage());
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			ApiServer.failing.remove("CreateUserProfile");
		}
	}

	@Test
	public void recycledSportRowShowsItsOwnSportUnchecked() {
		ListView sports = CreateProfileActivity.sportslist;
		Backend.waitUntil(() -> sports.getAdapter() != null && sports.getChildCount() >= 1);
		View row = sports.getChildAt(0);
		row.findViewById(R.id.sports_check).performClick();
		// Row 0 is passed back as the convert view for position 3; the rebound checkbox must show
		// position 3 unchecked, not row 0's checked state.
		row = sports.getAdapter().getView(3, row, sports);
		assertFalse(((CheckBox) row.findViewById(R.id.sports_check)).isChecked());
		// The ids still hold only row 0's goal, 1, so rebinding neither added nor removed a
		// selection.
		assertEquals("1", GetAllSportsGoalApi.commaSeparatedIds);
	}
}
