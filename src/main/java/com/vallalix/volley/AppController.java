package com.vallalix.volley;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.vallalix.model.MyProfileModel;
import com.vallalix.model.ProfileImagesModel;
import com.vallalix.model.otheruserProfileImageModel;

import java.util.ArrayList;

/**
 * The application: holds the Volley queue the screens send their requests through, and the
 * profile lists handed from one screen to the next.
 */
public class AppController extends Application {
	/**
	 * Set in onCreate. getInstance() returns null for any code that runs before the Application is
	 * created.
	 */
	static AppController mInstance;
	RequestQueue mRequestQueue;

	/** Images of the other user's profile last loaded (OtherUserApi), for ShowImagesActivity. */
	static ArrayList<otheruserProfileImageModel> al_images = new ArrayList<otheruserProfileImageModel>();
	/** Images of the user's own profile last loaded, for ShowImagesActivity. */
	static ArrayList<ProfileImagesModel> al_myprofile_images = new ArrayList<ProfileImagesModel>();
	/** The user's own profile last loaded, for EditActivity. */
	static ArrayList<MyProfileModel> profile_AL_GLOBAL = new ArrayList<MyProfileModel>();

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
	}

	public static AppController getInstance() {
		return mInstance;
	}

	/** The app's one request queue, made on first use. */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			// Uses the application context, so the queue does not keep an Activity alive.
			mRequestQueue = Volley.newRequestQueue(getApplicationContext());
		}
		return mRequestQueue;
	}

	/** Sends the request, tagged so it can be told apart in the queue. */
	public <T> void addToRequestQueue(Request<T> req, String tag) {
		// The tag lets RequestQueue.cancelAll(tag) drop one caller's pending requests without
		// touching the others.
		req.setTag(tag);
		getRequestQueue().add(req);
	}

	/**
	 * Returns the shared list itself, not a copy. Changes made through it are seen by every screen
	 * that reads it later.
	 */
	public static ArrayList<otheruserProfileImageModel> getAl_images() {
		return al_images;
	}

	/**
	 * Replaces the list. A caller still holding the list from an earlier get keeps the old
	 * contents.
	 */
	public static void setAl_images(ArrayList<otheruserProfileImageModel> al_images) {
		AppController.al_images = al_images;
	}

	public static ArrayList<ProfileImagesModel> getAl_myprofile_images() {
		return al_myprofile_images;
	}

	public static void setAl_myprofile_images(ArrayList<ProfileImagesModel> al_myprofile_images) {
		AppController.al_myprofile_images = al_myprofile_images;
	}

	public static ArrayList<MyProfileModel> getProfile_AL_GLOBAL() {
		return profile_AL_GLOBAL;
	}

	public static void setProfile_AL_GLOBAL(ArrayList<MyProfileModel> profile_AL_GLOBAL) {
		AppController.profile_AL_GLOBAL = profile_AL_GLOBAL;
	}
}
