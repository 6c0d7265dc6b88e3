/*
 * Drives FindGymActivity, opened as it is after registration, through its two ways of choosing a
 * gym against the test backend. The first is the AllGymsActivity list with its search field; the
 * second is the city field with its suggestion list and gym spinner. Before each test, a fresh
 * user is registered and signed in so the screen has a user to save a gym for. Any screen a click
 * starts is rebuilt from its recorded intent, and Backend.waitUntil sits between each action and
 * the assertion that depends on the server's reply.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.vallalix.model.GetGymUsers;
import com.vallalix.model.GymLocationModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Choose a gym and gyms by city, on FindGymActivity after registering. */
@RunWith(RobolectricTestRunner.class)
public class FindGymTest {
	/**
	 * Kept alongside the activity so a test can pause and resume FindGymActivity once the gym list
	 * screen has finished.
	 */
	ActivityController<FindGymActivity> controller;
	FindGymActivity activity;
	String userId;

	@Before
	public void openFindGymAfterRegister() throws Exception {
		Backend.start();
		// A unique email lets repeated runs register against the same backend without colliding
		// with earlier accounts.
		userId = Backend.register("Gym Finder", Backend.uniqueEmail("finder"), "secret");
		Backend.signIn(RuntimeEnvironment.getApplication(), new String[] { userId, "" }, "", "Gym Finder");
		// The "fromWhere" extra set to "Register" picks the after-registration path; LoginTest
		// expects "Login" in the same extra when login opens this screen.
		controller = Robolectric.buildActivity(FindGymActivity.class,
				new Intent().putExtra("fromWhere", "Register")).setup();
		activity = controller.get();
	}

	@Test
	public void selectGymFromAllGymsThenNextOpensCreateProfile() {
		// With no gym chosen, Next must refuse with an alert instead of starting a screen.
		activity.findViewById(R.id.next_btn).performClick();
		assertEquals("Please select the Gym.", Backend.alertMessage());

		activity.findViewById(R.id.relyt_selectgym).performClick();
		Intent all = shadowOf(activity).getNextStartedActivity();
		AllGymsActivity gyms = Robolectric.buildActivity(AllGymsActivity.class, all).setup().get();
		ListView list = gyms.findViewById(R.id.lv_allgyms);
		// Both the adapter count and the child count are awaited, so the four rows are laid out as
		// views and not merely loaded.
		Backend.waitUntil(() -> list.getAdapter().getCount() == 4 && list.getChildCount() == 4);
		assertEquals("Iron Temple, Northside Strength, Minster Fitness, Harbour Gym", gymNames(list.getAdapter()));

		// The first search field is clicked before text goes into the second one, as a user would
		// do it.
		gyms.findViewById(R.id.et_search_allgyms).performClick();
		((EditText) gyms.findViewById(R.id.et_search_two_allgyms)).setText("minst");
		// Lower-case "minst" still matches "Minster Fitness", so the filter ignores case, and it
		// leaves exactly one of the four gyms.
		Backend.waitUntil(() -> list.getAdapter().getCount() == 1 && list.getChildCount() == 1);
		assertEquals("Minster Fitness", gymNames(list.getAdapter()));
		// Tapping the row returns the choice and finishes AllGymsActivity.
		shadowOf(list).performItemClick(0);
		assertTrue(gyms.isFinishing());

		// The label and the map marker are checked only after pause and resume, because that is
		// when FindGymActivity shows the chosen gym.
		controller.pause().resume();
		assertEquals("Minster Fitness", ((TextView) activity.findViewById(R.id.tv_selectgym)).getText().toString());
		LatLng marker = ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.locationMapp)).getMap()
				.getMarkers().get(0).getPosition();
		assertEquals(53.96, marker.latitude, 1e-9);
		assertEquals(-1.0873, marker.longitude, 1e-9);

		activity.findViewById(R.id.next_btn).performClick();
		// Next starts its screen only after a reply, so the test waits for the intent before
		// taking it.
		Backend.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(CreateProfileActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Minster Fitness", next.getStringExtra("GymName"));
		// Gym id "3" is the one the backend pairs with Minster Fitness, the same pairing LoginTest
		// and GymMembersTest expect.
		assertEquals("3", next.getStringExtra("GymID"));
		assertFalse(next.getStringExtra("membersince").isEmpty());
	}

	@Test
	public void typingCityListsItAndTappingItFillsGymSpinner() {
		EditText city = activity.findViewById(R.id.myAutoComplete);
		city.requestFocus();
		city.setText("Le");
		ListView cities = activity.findViewById(R.id.listView_findGym);
		// "Le" yields exactly one suggestion row, Leeds, once the list has become visible.
		Backend.waitUntil(() -> cities.getVisibility() == View.VISIBLE && cities.getChildCount() == 1);
		assertEquals("Leeds", ((TextView) cities.getChildAt(0).findViewById(R.id.gym_tv)).getText().toString());

		shadowOf(cities).performItemClick(0);
		Spinner spinner = activity.findViewById(R.id.gym_spinner);
		// The spinner has no adapter until the tapped city's gyms arrive, so a non-null adapter
		// marks the reply as handled.
		Backend.waitUntil(() -> spinner.getAdapter() != null);
		assertEquals("Leeds", ((TextView) activity.findViewById(R.id.mytext)).getText().toString());
		assertEquals("Iron Temple, Northside Strength", gymNames(spinner.getAdapter()));
	}

	/** The gym names an adapter of GetGymUsers or GymLocationModel rows holds. */
	static String gymNames(Adapter adapter) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < adapter.getCount(); i++) {
			Object row = adapter.getItem(i);
			// Rows that are not GetGymUsers are cast to GymLocationModel, so any other row type
			// throws ClassCastException. For example, rows "Iron Temple" and "Northside Strength"
			// give "Iron Temple, Northside Strength", with no separator before the first name.
			names.append(i == 0 ? "" : ", ").append(row instanceof GetGymUsers ? ((GetGymUsers) row).getGymName()
					: ((GymLocationModel) row).getGymName());
		}
		return names.toString();
	}

	@Test
	public void emptyGymListReplyEmptiesTheShownList() {
		activity.findViewById(R.id.relyt_selectgym).performClick();
		AllGymsActivity gyms = Robolectric.buildActivity(AllGymsActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ListView list = gyms.findViewById(R.id.lv_allgyms);
		// Waiting for the four rows first means the empty reply has to clear a filled list.
		Backend.waitUntil(() -> list.getChildCount() == 4);

		// The reply is passed straight to the activity's handler, so no server call is involved.
		gyms.checkAllGymsResponse("{\"ListGyms\":[]}");
		assertEquals("No Record Found", Backend.alertMessage());
		// The rows disappear after the alert is shown.
		Backend.waitUntil(() -> list.getChildCount() == 0);
	}

	@Test
	public void typingCityNameWithASpaceAsksTheServer() {
		EditText city = activity.findViewById(R.id.myAutoComplete);
		ListView cities = activity.findViewById(R.id.listView_findGym);
		// Typing "Le" first makes the list visible, so the later GONE is a real change.
		city.setText("Le");
		Backend.waitUntil(() -> cities.getVisibility() == View.VISIBLE);
		city.setText("New York");
		Backend.waitUntil(() -> cities.getVisibility() == View.GONE);
		// A name containing a space hides the suggestions without raising any alert dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
