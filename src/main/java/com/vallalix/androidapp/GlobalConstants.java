/*
 * Shared string constants for preference storage, device type and GCM registration; PREF_NAME
 * names the same "pref_name" file that GcmIntentService opens directly.
 */
package com.vallalix.androidapp;

public class GlobalConstants {

	public static final String PREF_NAME = "pref_name";
	public static final String APP_VERSION = "APP_VERSION";
	public static final String DEVICE_TYPE = "Android";
	public static final String GCM_BROWSER_KEY = "YOUR_GCM_BROWSER_KEY";
	public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String GCM_APPLICATION_DEVICEID = "DEVICE_ID";
	public static final String TYPE = "type";

}
