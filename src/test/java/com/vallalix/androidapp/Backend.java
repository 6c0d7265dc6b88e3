package com.vallalix.androidapp;

import static org.robolectric.Shadows.shadowOf;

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

import stubs.api.ApiServer;

/** Starts the backend stand-in for a test, waits for the app's replies and sets up users through the backend. */
public class Backend {
	private static final AtomicInteger next = new AtomicInteger();

	public static void start() {
		ApiServer.startOnce();
	}

	/** Lets real threads and the main looper run until the condition holds, for at most ten seconds. */
	public static void waitUntil(BooleanSupplier condition) {
		for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
		if (!condition.getAsBoolean()) {
			throw new AssertionError("condition not reached");
		}
	}

	/** An email address no earlier test used in this JVM. */
	public static String uniqueEmail(String name) {
		return name + next.incrementAndGet() + "." + System.nanoTime() + "@example.com";
	}

	/** POSTs the form fields given as name, value pairs and returns the reply. */
	public static String post(String endpoint, String... fields) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < fields.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(fields[i]).append('=')
					.append(URLEncoder.encode(fields[i + 1], "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(Contact.BASE_URL + endpoint).openConnection();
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
		try (InputStream in = connection.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
