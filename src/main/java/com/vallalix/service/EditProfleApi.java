/*
 * Sends an edited profile to the server and, on success, refreshes the stored name and image
 * before opening MyProfileActivity. onPreExecute shows the progress dialog, and doInBackground
 * posts the fields as a UTF-8 form and keeps the raw reply in result. onPostExecute dismisses the
 * dialog, merges the reply with the stored Username and UserImage, then either navigates or shows
 * "Profile not Updated". Unlike the other profile tasks, a parse failure here is only printed and
 * shows no message.
 */
package com.vallalix.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.vallalix.androidapp.MyProfileActivity;
import com.vallalix.util.Contact;
import com.vallalix.util.ProgressDialogClass;
import com.vallalix.volley.AppController;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class EditProfleApi extends AsyncTask<String, Integer, Void> {

	Context context;
	String Biography, Image1, GymID, Image2, Image3, Image4, Image5, Image6, ImageID1, ImageID2, ImageID3, ImageID4, ImageID5, ImageID6, SportName, ProfileID,
			SportID, UserId, MemberSince, ProfileImage, UserName, CoverImage;

	/**
	 * Status starts as "" and keeps that value when the reply has no Status key, which
	 * onPostExecute treats as a failure.
	 */
	String result = "", Response = "", Status = "";
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	Activity activity;

	/**
	 * The argument order differs from the field list: ProfileID comes first and each ImageN is
	 * followed by its ImageIDN. All parameters are Strings, so two swapped positions at a call
	 * site compile and send values under the wrong keys.
	 */
	public EditProfleApi(Context context, String ProfileID, String UserId, String GymID, String SportID, String UserName, String Biography,
			String MemberSince, String ProfileImage, String Image1, String ImageID1, String Image2, String ImageID2, String Image3, String ImageID3,
			String Image4, String ImageID4, String Image5, String ImageID5, String Image6, String ImageID6, String SportName, String CoverImage) {

		this.context = context;
		this.Biography = Biography;

		this.Image1 = Image1;
		this.GymID = GymID;
		this.Image2 = Image2;
		this.Image3 = Image3;
		this.Image4 = Image4;
		this.Image5 = Image5;
		this.Image6 = Image6;
		this.ImageID1 = ImageID1;
		this.ImageID2 = ImageID2;
		this.ImageID3 = ImageID3;
		this.ImageID4 = ImageID4;
		this.ImageID5 = ImageID5;
		this.ImageID6 = ImageID6;

		this.SportName = SportName;

		this.ProfileID = ProfileID;
		this.SportID = SportID;
		this.UserId = UserId;
		this.MemberSince = MemberSince;
		this.ProfileImage = ProfileImage;
		this.UserName = UserName;
		this.CoverImage = CoverImage;

		// Opens the "VallaLix" preferences file itself. The keys written below land in that file
		// only.
		prefs = context.getSharedPreferences("VallaLix", Context.MODE_PRIVATE);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogClass.showProgressDialog(context);
	}

	@Override
	protected Void doInBackground(String... params) {

		try {
			String Url = Contact.getEditUserprofileUrl;
			DefaultHttpClient Client = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Url);

			ArrayList<NameValuePair> editArray = new ArrayList<NameValuePair>();

			editArray.add(new BasicNameValuePair("ProfileID", ProfileID));

			editArray.add(new BasicNameValuePair("UserId", UserId));

			editArray.add(new BasicNameValuePair("GymID", GymID));

			// SportID and MemberSince are always sent as "", whatever the constructor received.
			editArray.add(new BasicNameValuePair("SportID", ""));

			editArray.add(new BasicNameValuePair("UserName", UserName));

			editArray.add(new BasicNameValuePair("Biography", Biography));

			editArray.add(new BasicNameValuePair("MemberSince", ""));
			
			editArray.add(new BasicNameValuePair("ProfileImage", ProfileImage));

			editArray.add(new BasicNameValuePair("Image1", Image1));
			editArray.add(new BasicNameValuePair("ImageID1", ImageID1));

			editArray.add(new BasicNameValuePair("Image2", Image2));
			editArray.add(new BasicNameValuePair("ImageID2", ImageID2));

			editArray.add(new BasicNameValuePair("Image3", Image3));
			editArray.add(new BasicNameValuePair("ImageID3", ImageID3));

			editArray.add(new BasicNameValuePair("Image4", Image4));
			editArray.add(new BasicNameValuePair("ImageID4", ImageID4));

			editArray.add(new BasicNameValuePair("Image5", Image5));
			editArray.add(new BasicNameValuePair("ImageID5", ImageID5));

			editArray.add(new BasicNameValuePair("Image6", Image6));
			editArray.add(new BasicNameValuePair("ImageID6", ImageID6));

			editArray.add(new BasicNameValuePair("SportName", SportName));

			editArray.add(new BasicNameValuePair("CoverImage", CoverImage));

			httpPost.setEntity(new UrlEncodedFormEntity(editArray, "UTF-8"));

			BasicResponseHandler Handler = new BasicResponseHandler();
			// Logs every posted pair, including the full image strings, before the request is
			// sent.
			Log.i("response params", "" + editArray);

			try {
				// This inner catch leaves result at "" on HTTP or IO failure. onPostExecute then
				// shows "Profile not Updated".
				result = Client.execute(httpPost, Handler);

				Log.v("Result of Edit..", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the inner catch, so the connection manager is released even when the
			// request fails; it is skipped only if building the form entity threw.
			Client.getConnectionManager().shutdown();

		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void resultt) {
		super.onPostExecute(resultt);

		ProgressDialogClass.dismissProgressDialog(context);
		
		try {
			// A reply without UserName or ProfileImage keeps the stored name and image.
			String ProfileimagePath = prefs.getString("UserImage", ""), username = prefs.getString("Username", "");

			if (result != null) {
				// No reply (an HTTP or IO failure) reads as a reply without Status.
				JSONObject jsonObject = result.length() == 0 ? new JSONObject() : new JSONObject(result);

				Log.v("Status of edit", Status);

				Response = jsonObject.optString("Response");

				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				if (jsonObject.has("Status")) {
					Status = jsonObject.getString("Status");
				}

				// A UserName from the reply replaces the stored one, but it is written back only
				// in the ProfileImage branch or on success; with neither, it is dropped.
				if (jsonObject.has("UserName")) {
					username = jsonObject.getString("UserName");

					Log.d("response UserName", username);
				}

				if (jsonObject.has("ProfileImage")) {
					ProfileimagePath = jsonObject.getString("ProfileImage");

					// Example: a ProfileImage of "" or "NULL" clears ProfileimagePath and
					// UserImage, while any other value is stored under both. Either way Username
					// is saved too, even if Status later turns out false.
					if (ProfileimagePath.equalsIgnoreCase("")
							|| ProfileimagePath.equals(null)
							|| ProfileimagePath.equalsIgnoreCase("null")) {

						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("ProfileimagePath", "");
						editor.putString("UserImage", "");
						editor.putString("Username", username);
						editor.commit();

						Log.d("response", "null");

					} else {

						Log.d("response ProfileImage", ProfileimagePath);

						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("ProfileimagePath", ProfileimagePath);
						editor.putString("UserImage", ProfileimagePath);
						editor.putString("Username", username);
						editor.commit();

					}
				}
				// On success UserImage is written again with ProfileimagePath. If the reply had no
				// ProfileImage, that value is the stored image.
				if (Status.equalsIgnoreCase("True")) {
					
					// Clears what AppController.getProfile_AL_GLOBAL() returns before
					// MyProfileActivity starts.
					AppController.getProfile_AL_GLOBAL().clear();
						
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("UserImage", ProfileimagePath);
						editor.putString("Username", username);
						editor.commit();
						
						// context must be an Activity for the finish cast below. A
						// ClassCastException there lands in the outer catch, is only printed, and
						// comes after MyProfileActivity has already started.
						Intent in = new Intent(context, MyProfileActivity.class);
						context.startActivity(in);
						((Activity) context).finish();

				} else {

					// Shown for any Status other than "true" in any case, including an empty or
					// failed reply. Back cannot cancel it, and Ok's empty listener leaves the
					// dialog's own default dismissal to close it.
					builder.setMessage("Profile not Updated");
					builder.setCancelable(false);
					builder.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
								}
							});

					AlertDialog dialog = builder.create();
					dialog.show();
				}
			}
		} catch (Exception e) {
			// Malformed JSON or a failure in the preferences or the cast ends here with only a
			// stack trace; the user sees no message and the progress dialog is already gone.
			e.printStackTrace();
		}
	}
}
