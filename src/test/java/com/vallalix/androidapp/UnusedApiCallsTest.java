/*
 * Runs service API tasks directly, outside any screen, against Backend: each task is executed,
 * waited on until FINISHED, and then judged by its effect. The four list tasks are checked by
 * reading their private result field through reflection. The notification tasks are checked
 * through a new Login reply, and the profile detail task through MyProfileActivity's static views
 * and its static model list. Server failures are forced with ApiServer.failing and removed again
 * in finally blocks.
 */
package com.vallalix.androidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.vallalix.service.GetAccepterdFollowersApi;
import com.vallalix.service.GetAllNotificationApi;
import com.vallalix.service.GetOtherProfileFollowersApi;
import com.vallalix.service.GetOtherProfileFollowingApi;
import com.vallalix.service.GetUserProfileDeatailApi;
import com.vallalix.service.NotificationApi;

import java.lang.reflect.Field;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.api.ApiServer;

/** The API classes no screen uses reach the stand-in and do what they do with its reply. */
@RunWith(RobolectricTestRunner.class)
public class UnusedApiCallsTest {

	@BeforeClass
	public static void startBackend() {
		Backend.start();
	}

	private static <T extends AsyncTask<String, Integer, Void>> T run(T task) {
		// execute() is called with no arguments; the tasks get their inputs from their
		// constructors.
		task.execute();
		// AsyncTask reaches FINISHED only after onPostExecute has run, so the task's effects are
		// visible once this returns.
		Backend.waitUntil(() -> task.getStatus() == AsyncTask.Status.FINISHED);
		return task;
	}

	/** The four list tasks only keep the reply in their field "result". */
	private static JSONObject firstRow(AsyncTask<String, Integer, Void> task) throws Exception {
		// getDeclaredField finds only fields declared on the task's own class, not inherited ones.
		Field result = task.getClass().getDeclaredField("result");
		result.setAccessible(true);
		// The field holds the raw JSON array text, and row 0 is its first record.
		return new JSONArray((String) result.get(run(task))).getJSONObject(0);
	}

	@Test
	public void listTasksReceiveFollowersFollowingAndNotifications() throws Exception {
		String[] ann = Backend.member("Ann Lee", "1"), ben = Backend.member("Ben Cole", "1");
		Backend.follow(ann, ben);
		// A bare Activity is enough as the tasks' context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// With Ann following Ben, Ben's first follower is Ann, his first notification is the
		// follow, the followers list yields Ann's id, and the following list yields Ben Cole.
		assertEquals("Ann Lee", firstRow(new GetAccepterdFollowersApi(activity, ben[0], null)).getString("UserName"));
		assertEquals("started following you",
				firstRow(new GetAllNotificationApi(activity, ben[0], null)).getString("Notification"));
		assertEquals(ann[0], firstRow(new GetOtherProfileFollowersApi(activity, ben[0], ann[0], null)).getString("UserID"));
		JSONObject following = firstRow(new GetOtherProfileFollowingApi(activity, ann[0], ben[0], null));
		assertEquals("Ben Cole", following.getString("UserName"));
	}

	@Test
	public void notificationTasksSwitchTheSettingAtTheServer() throws Exception {
		String email = Backend.uniqueEmail("nora");
		String id = Backend.register("Nora", email, "secret");
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		// "OFF" and "ON" show up in the Login reply's NotificationStatus as "No" and "Yes".
		run(new NotificationApi(activity, id, "OFF"));
		assertEquals("No", loginReply(email).getString("NotificationStatus"));
		run(new com.vallalix.service.GetNotificationApi(activity, id, "ON"));
		assertEquals("Yes", loginReply(email).getString("NotificationStatus"));
	}

	private static JSONObject loginReply(String email) throws Exception {
		return new JSONObject(Backend.post("Login", "EmailId", email, "Password", "secret", "DeviceToken", "t",
				"DeviceType", "Android"));
	}

	@Test
	public void profileDetailTaskRefreshesMyProfileWithCover() throws Exception {
		String[] me = Backend.member("Mia Ford", "3"), fan = Backend.member("Fay Hart", "3");
		Backend.signIn(RuntimeEnvironment.getApplication(), me, "3", "Mia Ford");
		MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		// Waits for the screen's own first load, shown by its biography text, before the profile
		// is changed on the server.
		Backend.waitUntil(() -> "Lifts at 3".contentEquals(MyProfileActivity.about_me_text.getText()));
		Backend.follow(fan, me);
		// The follow and the edit come after that load, so the screen can show them only through
		// the task's refresh.
		Backend.post("EditUserProfile", "ProfileID", me[1], "UserId", me[0], "Biography", "Deadlifts daily",
				"CoverImage", Base64.getEncoder().encodeToString("cover".getBytes()));

		run(new GetUserProfileDeatailApi(activity, me[0], me[1]));

		assertEquals("Deadlifts daily", MyProfileActivity.about_me_text.getText().toString());
		assertEquals(View.VISIBLE, MyProfileActivity.loader.getVisibility());
		assertEquals("1", MyProfileActivity.followers_no_text.getText().toString());
		// The cover comes back as a path containing "/images/" rather than as the uploaded data.
		assertTrue(GetUserProfileDeatailApi.MyprofileArraymodel.get(0).getCoverImage().contains("/images/"));
	}

	@Test
	public void notificationTaskShowsServerErrorWhenTheServerFails() {
		// NotificationOnOff is forced to fail, so the task must raise the "Server Error" alert.
		ApiServer.failing.add("NotificationOnOff");
		try {
			run(new NotificationApi(Robolectric.buildActivity(Activity.class).setup().get(), "1", "OFF"));

			assertEquals("Server Error", Backend.alertMessage());
		} finally {
			ApiServer.failing.remove("NotificationOnOff");
		}
	}

	@Test
	public void profileDetailTaskShowsTextWithBracketsAndReportsAFailedRequest() throws Exception {
		String[] me = Backend.member("Kit Box", "1");
		Backend.post("EditUserProfile", "ProfileID", me[1], "UserId", me[0], "Biography", "To do: [] row 50kg");
		Backend.signIn(RuntimeEnvironment.getApplication(), me, "1", "Kit Box");
		MyProfileActivity activity = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
		run(new GetUserProfileDeatailApi(activity, me[0], me[1]));
		// Brackets in the biography must survive the task's parsing unchanged.
		assertEquals("To do: [] row 50kg", MyProfileActivity.about_me_text.getText().toString());

		// The same task with GetUserProfileDetail failing must report "Server Error".
		ApiServer.failing.add("GetUserProfileDetail");
		try {
			run(new GetUserProfileDeatailApi(activity, me[0], me[1]));
			assertEquals("Server Error", Backend.alertMessage());
		} finally {
			ApiServer.failing.remove("GetUserProfileDetail");
		}
	}
}
