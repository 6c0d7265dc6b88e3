/*
 * Toggles a user's privacy setting on the server and records the outcome in the SharedPreferences
 * passed in. doInBackground posts UserID and PrivacyKey as a form, and onPostExecute parses the
 * reply as one JSON object and writes the PrivacyStatus key from it. A Response of "Privacy ON" or
 * "Privacy OFF" then overrides that key with yes or no. An empty reply, which is also what a
 * failed request leaves, shows "Server Error" instead.
 */
package com.vallalix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
import android.util.Log;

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

public class GetPrivacyApi extends AsyncTask<String, Integer, Void> {
	String result = "";

	String UserID = "";
	String PrivacyKey = "";
	/**
	 * Filled from the reply in onPostExecute; responce starts as "" so that no yes/no value is
	 * written when the reply carries no Response.
	 */
	String userid = "", privacy = "", status = "", responce = "";

	Context mContext;

	SharedPreferences prefs;

	public GetPrivacyApi(Context context, String Userid, String Privacy, SharedPreferences prefs) {
		this.mContext = context;
		this.UserID = Userid;
		this.PrivacyKey = Privacy;
		this.prefs = prefs;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogClass.showProgressDialog(mContext);
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			String url = Contact.getPrivacyOnOffUrl;

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);

			ArrayList<NameValuePair> Privacy = new ArrayList<NameValuePair>();
			Privacy.add(new BasicNameValuePair("UserID", UserID));
			Privacy.add(new BasicNameValuePair("PrivacyKey", PrivacyKey));

			httpPost.setEntity(new UrlEncodedFormEntity(Privacy));
			BasicResponseHandler myresponse = new BasicResponseHandler();
			// On failure result stays "", which onPostExecute reports as "Server Error".
			result = httpClient.execute(httpPost, myresponse);
			Log.v("Result of Privacy..", result);

		} catch (Exception ex) {

		}

		return null;
	}

	@Override
	protected void onPostExecute(Void resultt) {
		super.onPostExecute(resultt);
		ProgressDialogClass.dismissProgressDialog(mContext);

		try {
			if (!result.equalsIgnoreCase("")
					&& !result.equalsIgnoreCase(null)) {

				JSONObject jsonObject = new JSONObject(result);
				
				if (jsonObject.has("UserID")) {
					userid = jsonObject.getString("UserID");
					Log.v("userid..", userid);
				}
				if (jsonObject.has("PrivacyStatus")) {
					privacy = jsonObject.getString("PrivacyStatus");
					Log.v("privacy..", privacy);
					

					Editor editor = prefs.edit();
					editor.putString("PrivacyStatus", privacy);
					// commit writes synchronously, so this value is stored before the Response
					// check below may overwrite the same key.
					editor.commit();
				}
				if (jsonObject.has("Status")) {
					status = jsonObject.getString("Status");
					Log.v("Status..", status);

					// Response is read only when Status is present; a reply with Response but no
					// Status leaves responce empty and skips the yes/no override.
					if (jsonObject.has("Response")) {
						responce = jsonObject.getString("Response");
						Log.v("responce..", responce);
					}
				}
				
			// Example: a reply of {"Status":"True","Response":"Privacy OFF"} stores no under
			// PrivacyStatus; when the reply also has a PrivacyStatus, its raw value is written
			// first and then replaced here.
			if(responce.equalsIgnoreCase("Privacy ON")){
				Editor editor = prefs.edit();
				editor.putString("PrivacyStatus", "yes");
				editor.commit();
			}
			else if(responce.equalsIgnoreCase("Privacy OFF")){
				Editor editor = prefs.edit();
				editor.putString("PrivacyStatus", "no");
				editor.commit();
			}
			} else {
				CommonUtils.showDialog(mContext, "Server Error", mContext.getResources().getString(R.string.app_name));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
