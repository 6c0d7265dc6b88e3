/*
 * Creates a user profile on the server and, on success, stores the new identifiers and moves to
 * HomeActivity. onPreExecute shows the progress dialog. doInBackground posts every constructor
 * value except GymID as a UTF-8 form and keeps the reply in result, and onPostExecute parses it.
 * Preferences are written in two stages: the image path is saved whenever the reply carries one,
 * while ProfileId, UserId and GymID are saved only when Status is true.
 */
package com.vallalix.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.vallalix.androidapp.HomeActivity;
import com.vallalix.androidapp.R;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.Contact;
import com.vallalix.util.ProgressDialogClass;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CreateProfileApi extends AsyncTask<String, Integer, Void> {

	Context context;

	String UserId, UserName, Biography, MemberSince, ProfileImage, Image1,
			Image2, Image3, SportGoalID, SportName, CoverPhoto;

	String result = "";

	URL url;
	String profileId, Status, userid;
	Intent mIntent;
	String Image4, Image5, Image6, GymID;

	/**
	 * Supplied by the caller rather than opened here; every key written in onPostExecute goes to
	 * this instance.
	 */
	SharedPreferences prefs;

	public CreateProfileApi(Context c, String UserId, String UserName,
			String Biography, String MemberSince, String ProfileImage,
			String Image1, String Image2, String Image3, String Image4,
			String Image5, String Image6, String SportGoalID, String SportName,
			String CoverPhoto, SharedPreferences prefs, String GymID) {
		this.context = c;
		this.UserId = UserId;
		this.UserName = UserName;
		this.Biography = Biography;
		this.MemberSince = MemberSince;
		this.ProfileImage = ProfileImage;
		this.Image1 = Image1;
		this.Image2 = Image2;
		this.Image3 = Image3;
		this.Image4 = Image4;
		this.Image5 = Image5;
		this.Image6 = Image6;
		this.GymID = GymID;
		this.SportGoalID = SportGoalID;
		this.SportName = SportName;
		this.CoverPhoto = CoverPhoto;

		this.prefs = prefs;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogClass.showProgressDialog(context);
	}

	@Override
	protected Void doInBackground(String... params) {

		try {
			url = new URL(Contact.getCreateUserProfileUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}

		DefaultHttpClient hc = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url.toString());
		BasicResponseHandler res = new BasicResponseHandler();

		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("UserId", UserId));
		nameValuePairs.add(new BasicNameValuePair("UserName", UserName));
		nameValuePairs.add(new BasicNameValuePair("Biography", Biography));
		nameValuePairs.add(new BasicNameValuePair("MemberSince", MemberSince));
		nameValuePairs.add(new BasicNameValuePair("ProfileImage", ProfileImage));

		nameValuePairs.add(new BasicNameValuePair("Image1", Image1));
		nameValuePairs.add(new BasicNameValuePair("Image2", Image2));
		nameValuePairs.add(new BasicNameValuePair("Image3", Image3));

		nameValuePairs.add(new BasicNameValuePair("Image4", Image4));
		nameValuePairs.add(new BasicNameValuePair("Image5", Image5));
		nameValuePairs.add(new BasicNameValuePair("Image6", Image6));

		// GymID is not among the posted fields; it is only saved to preferences after a true
		// Status.
		nameValuePairs.add(new BasicNameValuePair("SportGoalID", SportGoalID));

		nameValuePairs.add(new BasicNameValuePair("SportName", SportName));
		nameValuePairs.add(new BasicNameValuePair("CoverPhoto", CoverPhoto));

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					"UTF-8"));
		} catch (OutOfMemoryError e) {
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		try {
			// On an HTTP error status or IO failure, result keeps "". The JSON parse then throws
			// and onPostExecute shows "Server Error" without navigating.
			result = hc.execute(httpPost, res);
			Log.v("result of createprofile..", result);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs on both success and failure, because the catches above do not return early.
		hc.getConnectionManager().shutdown();

		return null;
	}

	@Override
	protected void onPostExecute(Void resultt) {
		super.onPostExecute(resultt);

		ProgressDialogClass.dismissProgressDialog(context);

		try {
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);

				// ProfileID and UserID are read before Status so they are already set when the
				// success branch saves them; if the reply lacks either, the value saved is null.
				if (jsonObject.has("ProfileID")) {
					profileId = jsonObject.getString("ProfileID");
				}

				if (jsonObject.has("UserID")) {
					userid = jsonObject.getString("UserID");
					Log.d("Response userid ", "" + userid);
				}

				if (jsonObject.has("ProfileImage")) {
					String ProfileImage = jsonObject.getString("ProfileImage");

					// An empty string or the literal text "null" (any case) clears both
					// ProfileimagePath and UserImage; any other value is saved under both keys.
					// This runs before the Status check and whatever its outcome.
					if (ProfileImage.equalsIgnoreCase("")
							|| ProfileImage.equals(null)
							|| ProfileImage.equalsIgnoreCase("null")) {

						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("ProfileimagePath", "");
						editor.putString("UserImage", "");
						// commit writes synchronously on the UI thread and returns whether it
						// succeeded; that result is not checked.
						editor.commit();

						Log.d("response", "null");

					} else {

						Log.d("response ProfileImage", ProfileImage);

						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("ProfileimagePath", ProfileImage);
						editor.putString("UserImage", ProfileImage);
						editor.commit();

					}
				}

				if (jsonObject.has("Status")) {
					Status = jsonObject.getString("Status");

					// Only a Status of "true", in any case, navigates; any other Status, or a
					// reply without one, leaves the user on the current screen with no message.
					if (Status.equalsIgnoreCase("True")) {

						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("ProfileId", profileId);
						editor.putString("UserId", userid);
						editor.putString("GymID", GymID);
						editor.commit();

						Log.d("Response intent userid ", "" + userid);
						// context must be an Activity: after HomeActivity starts, the cast
						// finishes the current screen. A ClassCastException there would be caught
						// below and shown as "Server Error" after the new screen has already
						// started.
						mIntent = new Intent(context, HomeActivity.class);
						context.startActivity(mIntent);
						((Activity) context).finish();
					}
				}
			}
		} catch (Exception e) {
			// Any parse failure ends here, including the empty result left by a failed request;
			// the exception itself is not logged.
			CommonUtils.showDialog(context, "Server Error",
					context.getResources().getString(R.string.app_name));
		}

	}

}
