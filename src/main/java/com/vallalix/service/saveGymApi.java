/*
 * Posts the user id and gym id as UTF-8 form fields behind a progress dialog. A reply whose Status
 * is "True" in any case is copied into a saveGymModel. The gym id from that reply is then stored
 * in the "VallaLix" preferences, and CreateProfileActivity is started with the gym name, id and
 * member-since text from the model. Any other status shows the server's Response. A failed request
 * or unparsable reply only closes the dialog.
 */
package com.vallalix.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.vallalix.androidapp.CreateProfileActivity;
import com.vallalix.androidapp.R;
import com.vallalix.model.saveGymModel;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.Contact;
import com.vallalix.util.ProgressDialogClass;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Saves the chosen gym for the user and, on success, goes on to creating the profile. The
 * context must be FindGymActivity, which the success path finishes.
 */
public class saveGymApi extends AsyncTask<String, Integer, Void> {
	String result = "";
	Context context;
	String UserID, GymID;

	public saveGymApi(Context context, String UserID, String GymID) {
		this.context = context;
		this.UserID = UserID;
		this.GymID = GymID;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogClass.showProgressDialog(context);
	}

	@Override
	protected Void doInBackground(String... params) {
		// On any failure result stays "", and onPostExecute fails to parse it and does nothing.
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Contact.getSaveGymUrl);
			ArrayList<NameValuePair> Pairs = new ArrayList<NameValuePair>();
			Pairs.add(new BasicNameValuePair("UserID", UserID));
			Pairs.add(new BasicNameValuePair("GymID", GymID));
			httpPost.setEntity(new UrlEncodedFormEntity(Pairs, "UTF-8"));
			// BasicResponseHandler throws for status codes of 300 and above, so result keeps "" in
			// that case.
			result = client.execute(httpPost, new BasicResponseHandler());
			Log.v("Result of saveGym..", result);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void resultt) {
		super.onPostExecute(resultt);
		ProgressDialogClass.dismissProgressDialog(context);
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (jsonObject.optString("Status").equalsIgnoreCase("True")) {
				// Of the fields set below, only GymID, GroupName and MemberSince are read in this
				// method.
				saveGymModel model = new saveGymModel();
				model.setUserID(jsonObject.optString("UserID"));
				model.setGymID(jsonObject.optString("GymID"));
				model.setGroupName(jsonObject.optString("GroupName"));
				model.setMemberSince(jsonObject.optString("MemberSince"));
				model.setFriedCount(jsonObject.optString("FriedCount"));
				model.setUserName(jsonObject.optString("UserName"));
				model.setCommunityConnection(jsonObject.optString("CommunityConnection"));

				SharedPreferences.Editor editor = context.getSharedPreferences(
						"VallaLix", Context.MODE_PRIVATE).edit();
				// The stored id is taken from the reply, not from the GymID field this task
				// posted.
				editor.putString("GymID", model.getGymID());
				// commit writes synchronously, so the gym id is saved before the profile screen is
				// started.
				editor.commit();
				// The same extras LoginApi passes for a user with a gym but no profile.
				Intent in = new Intent(context, CreateProfileActivity.class);
				// The reply's GroupName is what the next screen receives as the gym name.
				in.putExtra("GymName", model.getGroupName());
				in.putExtra("GymID", model.getGymID());
				in.putExtra("membersince", model.getMemberSince());
				context.startActivity(in);
				((Activity) context).finish();
			} else {
				// A reply without Response gives an empty message under the app-name title.
				CommonUtils.showDialog(context, jsonObject.optString("Response"),
						context.getResources().getString(R.string.app_name));
			}
		} catch (Exception e) {
		}
	}
}
