/*
 * Stand-in for Google Play services' GCM client (a device push service), which no registry
 * serves. No network: register makes the device's registration id itself.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	/** The intent's "message_type", or "gcm" for a plain message. */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type == null ? "gcm" : type;
	}

	/** A new registration id for the given senders; IOException as the real client declares. */
	public String register(String... senderIds) throws IOException {
		return "APA91" + UUID.randomUUID().toString().replace("-", "");
	}
}
