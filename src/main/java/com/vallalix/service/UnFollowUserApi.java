/*
 * Posts the viewer's id and the other user's id as UTF-8 form fields, with a progress dialog shown
 * from onPreExecute until onPostExecute. The reply is parsed as JSON. A Status of "True" in any
 * case reloads the profile through OtherUserApi with the same layout and context; any other status
 * shows the server's Response text.
 */
package com.vallalix.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.LinearLayout;

import com.vallalix.androidapp.R;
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
 * UserID stops following FreindID, or withdraws a pending request. On success the profile on
 * OtherUserActivity is loaded again, which sets the follow button and the counts.
 */
public class UnFollowUserApi extends AsyncTask<String, Integer, Void> {
	String result = "";
	LinearLayout lyt_main;
	Context context;
	/**
	 * ProfileID is not posted; it is only passed to the reload on success.
	 */
	String UserID, FreindID, ProfileID;

	public UnFollowUserApi(LinearLayout lyt_main, Context context,
			String UserID, String FreindID, String ProfileID) {
		this.lyt_main = lyt_main;
		this.context = context;
		this.UserID = UserID;
		this.FreindID = FreindID;
		this.ProfileID = ProfileID;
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
			HttpPost httpPost = new HttpPost(Contact.getUnFollowUserUrl);
			ArrayList<NameValuePair> Pairs = new ArrayList<NameValuePair>();
			Pairs.add(new BasicNameValuePair("UserID", UserID));
			Pairs.add(new BasicNameValuePair("FreindID", FreindID));
			httpPost.setEntity(new UrlEncodedFormEntity(Pairs, "UTF-8"));
			// BasicResponseHandler throws for status codes of 300 and above, leaving result as "".
			result = client.execute(httpPost, new BasicResponseHandler());
			Log.v("Result of unFollowUser..", result);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void resultt) {
		super.onPostExecute(resultt);
		// Closed before parsing, so the dialog goes away even when the reply cannot be parsed.
		ProgressDialogClass.dismissProgressDialog(context);
		try {
			JSONObject jsonObject = new JSONObject(result);
			// optString gives "" for a missing Status, which counts as failure and shows the
			// dialog branch.
			if (jsonObject.optString("Status").equalsIgnoreCase("True")) {
				// FreindID is the profile's owner, UserID the viewer.
				new OtherUserApi(lyt_main, context, FreindID, ProfileID, UserID)
						.execute();
			} else {
				// A reply without Response gives an empty message under the app-name title.
				CommonUtils.showDialog(context, jsonObject.optString("Response"),
						context.getResources().getString(R.string.app_name));
			}
		} catch (Exception e) {
		}
	}
}
