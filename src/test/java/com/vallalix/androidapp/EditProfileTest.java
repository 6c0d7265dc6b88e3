/*
 * Walks the edit path from a loaded profile: opening the edit screen, changing the gym through
 * FindGymActivity, being blocked by an empty name, picking a new first photo and saving, then
 * checking the reopened profile screen. Each screen is built from the intent the previous one
 * recorded, taken with next(), and the profile's views are read through static fields of
 * MyProfileActivity. The second test expects a failing EditUserProfile to leave the screen in
 * place with an alert.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.api.ApiServer;

/** Edit profile. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	@Test
	public void changesNameBiographyGymAndPhoto() throws Exception {
		String[] me = Backend.member("Ed Old", "1");
		// addPhotos puts the PNG at index 9 + 2 * slot, so slots 1 and 2 land at 11 and 13, the
		// values after Image1 and Image2.
		Backend.addPhotos(me, "Ed Old", "1", 1, 2);
		Backend.signIn(RuntimeEnvironment.getApplication(), me, "1", "Ed Old");
		MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		// Editing starts only once MyProfileTest.loaded holds for the first photo view.
		Backend.waitUntil(() -> MyProfileTest.loaded(MyProfileActivity.myimage1));
		profile.findViewById(R.id.edit_profile_image).performClick();
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, next(profile)).setup().get();
		assertEquals("Ed Old", ((EditText) edit.findViewById(R.id.name_edit)).getText().toString());

		edit.findViewById(R.id.change_gym_btn).performClick();
		ActivityController<FindGymActivity> find = Robolectric.buildActivity(FindGymActivity.class, next(edit)).setup();
		find.get().findViewById(R.id.relyt_selectgym).performClick();
		// AllGymsActivity is only checked as the target; the test then writes the GYM_ preference
		// keys itself.
		assertEquals(AllGymsActivity.class.getName(), next(find.get()).getComponent().getClassName());
		edit.getSharedPreferences("VallaLix", Context.MODE_PRIVATE).edit().putString("GYM_ID", "3")
				.putString("GYM_NAME", "Minster Fitness").putString("GYM_LATITUDE", "53.96")
				.putString("GYM_LONGITUDE", "-1.08").commit();
		// Pausing and resuming runs FindGymActivity's resume path again after the preferences
		// change; the gym name checked below depends on it.
		find.pause().resume();
		find.get().findViewById(R.id.next_btn).performClick();
		// next_btn opens a new EditActivity, which replaces the earlier one from here on.
		edit = Robolectric.buildActivity(EditActivity.class, next(find.get())).setup().get();
		assertEquals("Minster Fitness", ((TextView) edit.findViewById(R.id.gym_text)).getText().toString());

		EditText name = (EditText) edit.findViewById(R.id.name_edit);
		name.setText("");
		edit.findViewById(R.id.save_btn).performClick();
		assertNotNull(name.getError());
		// An empty name must stop the save before any screen starts.
		assertNull(shadowOf(edit).peekNextStartedActivity());

		name.setText("Ed New");
		((EditText) edit.findViewById(R.id.biography_edit)).setText("Squats daily");
		File picked = File.createTempFile("picked", ".png");
		picked.deleteOnExit();
		Files.write(picked.toPath(), Base64.decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAD0lEQVR4nGNgYPgPRmAKABf2A/1+6zfzAAAAAElFTkSuQmCC", 0));
		edit.findViewById(R.id.photo1).performClick();
		Intent gallery = next(edit);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		shadowOf(edit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		edit.findViewById(R.id.save_btn).performClick();
		// edit was reassigned above, so the lambda needs this effectively final copy.
		EditActivity saving = edit;
		Backend.waitUntil(() -> shadowOf(saving).peekNextStartedActivity() != null);

		Intent shown = next(edit);
		assertEquals(MyProfileActivity.class.getName(), shown.getComponent().getClassName());
		Robolectric.buildActivity(MyProfileActivity.class, shown).setup();
		// A width of 2 tells the picked file apart from the earlier slot 1 photo, and slot 2 must
		// still load after the save.
		Backend.waitUntil(() -> "Ed New".equals(MyProfileActivity.profile_name_text.getText().toString())
				&& MyProfileActivity.myimage1.getDrawable().getIntrinsicWidth() == 2
				&& MyProfileTest.loaded(MyProfileActivity.myimage2));
		assertEquals("Squats daily", MyProfileActivity.about_me_text.getText().toString());
		assertEquals("Minster Fitness", MyProfileActivity.gym_text.getText().toString());
	}

	/**
	 * Each call consumes the next recorded intent, so it is called once per started screen.
	 */
	static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void serverFailureShowsProfileNotUpdatedAndStays() throws Exception {
		String[] me = Backend.member("Ed Down", "1");
		Backend.signIn(RuntimeEnvironment.getApplication(), me, "1", "Ed Down");
		MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		Backend.waitUntil(() -> "Ed Down".equals(MyProfileActivity.profile_name_text.getText().toString()));
		profile.findViewById(R.id.edit_profile_image).performClick();
		EditActivity edit = Robolectric.buildActivity(EditActivity.class, next(profile)).setup().get();
		// The test expects this endpoint to fail until the finally block removes its name.
		ApiServer.failing.add("EditUserProfile");
		try {
			edit.findViewById(R.id.save_btn).performClick();

			assertEquals("Profile not Updated", Backend.alertMessage());
			// A failed save must start no screen.
			assertNull(shadowOf(edit).getNextStartedActivity());
		} finally {
			ApiServer.failing.remove("EditUserProfile");
		}
	}
}
