package com.vallalix.androidapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Looper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import com.vallalix.util.Contact;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubs.api.ApiServer;

/** Starts the backend stand-in for a test, waits for the app's replies and sets up users through the backend. */
public class Backend {
	/**
	 * Makes emails unique within this JVM even when nanoTime repeats. The nanoTime part keeps them
	 * apart across JVM runs.
	 */
	private static final AtomicInteger next = new AtomicInteger();

	public static void start() {
		ApiServer.startOnce();
	}

	/**
	 * Lets real threads and the main looper run until the condition holds and no "Loading..." dialog
	 * shows (so no request outlives the test), for at most ten seconds.
	 */
	public static void waitUntil(BooleanSupplier condition) {
		// The condition alone is not enough. A "Loading..." dialog still showing means a request
		// is in flight, and it could finish during the next test.
		BooleanSupplier settled = () -> condition.getAsBoolean() && ShadowDialog.getShownDialogs().stream()
				.noneMatch(dialog -> dialog instanceof ProgressDialog && dialog.isShowing());
		// Each of the 40 rounds sleeps 50 ms of real time and advances the main looper 250 ms.
		// That is about 2 s of wall time and 10 s of looper time.
		for (int i = 0; i < 40 && !settled.getAsBoolean(); i++) {
			try {
				// The sleep lets the real network threads progress. idleFor then runs the
				// callbacks they posted to the main looper.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// Turns an interrupt into a test failure instead of swallowing it.
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
		if (!settled.getAsBoolean()) {
			throw new AssertionError("condition not reached");
		}
	}

	/** An email address no earlier test used in this JVM. */
	public static String uniqueEmail(String name) {
		// For example, uniqueEmail("lifter") gives "lifter1.<nanoTime>@example.com".
		return name + next.incrementAndGet() + "." + System.nanoTime() + "@example.com";
	}

	/** Registers a user by email and returns its UserID. */
	public static String register(String name, String email, String password) throws Exception {
		// The reply must hold "UserID". Otherwise getString throws JSONException and the test
		// fails here.
		return new JSONObject(post("Register", "UserName", name, "Password", password, "EmailId", email, "DOB", "",
				"Gender", "", "DeviceType", "Android", "DeviceToken", "token", "UserType", "Email")).getString("UserID");
	}

	/** Registers a user at the gym with a profile and returns {UserID, ProfileID}. */
	public static String[] member(String name, String gymId) throws Exception {
		// The email drops spaces from the name, so "Cara Chat" becomes
		// "CaraChat<n>.<nanoTime>@example.com".
		String userId = register(name, uniqueEmail(name.replace(" ", "")), "secret");
		post("SaveGym", "UserID", userId, "GymID", gymId);
		JSONObject profile = new JSONObject(post("CreateUserProfile", "UserId", userId, "UserName", name,
				"Biography", "Lifts at " + gymId, "MemberSince", "", "ProfileImage", "", "Image1", "", "Image2", "",
				"Image3", "", "Image4", "", "Image5", "", "Image6", "", "SportGoalID", "1", "SportName", "Weight Loss",
				"CoverPhoto", ""));
		return new String[] { userId, profile.getString("ProfileID") };
	}

	/** Stores what a successful login stores, so a screen opens as that user's. */
	public static void signIn(Context context, String[] member, String gymId, String name) {
		// These keys must match what the app reads after a login. commit() writes them before the
		// test builds the next activity.
		context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE).edit().putString("UserId", member[0])
				.putString("ProfileId", member[1]).putString("GymID", gymId).putString("Username", name)
				.putString("NotificationStatus", "Yes").putString("PrivacyStatus", "No").commit();
	}

	/** Member from follows member to (or asks to, when to is private); returns the reply's Response. */
	public static String follow(String[] from, String[] to) throws Exception {
		return new JSONObject(post("SendInvitation", "AddUserID", to[0], "SentByID", from[0], "GymID", "",
				"InvitationTime", "01-02-2015 10:00:00")).getString("Response");
	}

	/** A 1x1 PNG, Base64, as the app sends images. */
	public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

	/** Gives the member (as made by member()) a profile image and photos in the slots (1..6), the other slots empty. */
	public static void addPhotos(String[] member, String name, String gymId, int... slots) throws Exception {
		// Name/value pairs: "Image1" is at index 10 and its value at 11, so slot n's value is at 9
		// + 2n. Slot 1 maps to 11 and slot 6 to 21. Slot 0 overwrites the ProfileImage value; slot
		// 7 or more throws ArrayIndexOutOfBoundsException.
		String[] f = { "ProfileID", member[1], "UserId", member[0], "UserName", name, "Biography", "Lifts at " + gymId,
				"ProfileImage", PNG, "Image1", "", "Image2", "", "Image3", "", "Image4", "", "Image5", "", "Image6", "" };
		for (int slot : slots) {
			f[9 + 2 * slot] = PNG;
		}
		post("EditUserProfile", f);
	}

	/** Waits for an alert dialog (not a progress dialog) and returns its message. */
	public static String alertMessage() {
		// Compares the exact class, because ProgressDialog extends AlertDialog and would otherwise
		// match the "Loading..." dialog.
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().getClass() == AlertDialog.class);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** POSTs the form fields given as name, value pairs and returns the reply. */
	public static String post(String endpoint, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		// Fields must come in pairs; an odd count throws at fields[i + 1]. Only values are
		// URL-encoded, so names must already be plain.
		for (int i = 0; i < fields.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
					.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(Contact.BASE_URL + endpoint).openConnection();
		// setDoOutput(true) makes HttpURLConnection send a POST.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		return read(connection);
	}

	public static String get(String path) throws Exception {
		return read((HttpURLConnection) new URL(Contact.BASE_URL + path).openConnection());
	}

	private static String read(HttpURLConnection connection) throws Exception {
		// getInputStream() throws IOException for an HTTP status of 400 or more, so a server error
		// fails the test here.
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
