/*
 * Posts the registration data as UTF-8 form fields on a background thread, with a progress dialog
 * shown from onPreExecute until onPostExecute. onPostExecute parses the reply as JSON. A Status of
 * "True" stores the returned user id and the typed user name in the "VallaLix" preferences, then
 * opens FindGymActivity marked as coming from registration. Any other status shows the server's
 * Response text in a dialog. Exceptions in both try blocks are caught and ignored.
 */
package com.vallalix.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.vallalix.androidapp.FindGymActivity;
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
 * Registers a user by email or Facebook (UserType) and, on success, goes on to choosing a gym.
 * The context must be an Activity, because the success path finishes it.
 */
public class RegisterApi extends AsyncTask<String, Integer, Void> {
	String result = "";
	Context context;
	String UserName, Password, EmailId, DOB, Gender, DeviceType, DeviceToken, UserType;

	public RegisterApi(Context context, String UserName, String Password,
			String EmailId, String DOB, String Gender, String DeviceType,
			String DeviceToken, String UserType) {
		this.context = context;
		this.UserName = UserName;
		this.Password = Password;
		this.EmailId = EmailId;
		this.DOB = DOB;
		this.Gender = Gender;
		this.DeviceType = DeviceType;
		this.DeviceToken = DeviceToken;
		this.UserType = UserType;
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
			HttpPost httpPost = new HttpPost(Contact.getRegisterUrl);
			ArrayList<NameValuePair> Pairs = new ArrayList<NameValuePair>();
			Pairs.add(new BasicNameValuePair("UserName", UserName));
			Pairs.add(new BasicNameValuePair("Password", Password));
			Pairs.add(new BasicNameValuePair("EmailId", EmailId));
			Pairs.add(new BasicNameValuePair("DOB", DOB));
			Pairs.add(new BasicNameValuePair("Gender", Gender));
			Pairs.add(new BasicNameValuePair("DeviceType", DeviceType));
			Pairs.add(new BasicNameValuePair("DeviceToken", DeviceToken));
			Pairs.add(new BasicNameValuePair("UserType", UserType));
			// UrlEncodedFormEntity percent-encodes each name and value, so characters such as & or
			// = in a field cannot split it into other fields.
			httpPost.setEntity(new UrlEncodedFormEntity(Pairs, "UTF-8"));
			// BasicResponseHandler returns the body only for status codes below 300 and throws for
			// the rest, so an error page never reaches the JSON parse.
			result = client.execute(httpPost, new BasicResponseHandler());
			Log.v("Result of register..", result);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void resultt) {
		super.onPostExecute(resultt);
		// Closed before parsing, so the dialog goes away even when the reply cannot be used.
		ProgressDialogClass.dismissProgressDialog(context);
		try {
			JSONObject jsonObject = new JSONObject(result);
			String Status = jsonObject.optString("Status");
			// Any case of "true" counts as success; a missing Status gives "" from optString and
			// falls to the dialog branch.
			if (Status.equalsIgnoreCase("True")) {
				// Same keys as LoginApi: "UserId" and "Username".
				SharedPreferences.Editor editor = context.getSharedPreferences(
						"VallaLix", Context.MODE_PRIVATE).edit();
				// optString gives "" when UserID is absent from the reply, and that empty id is
				// what gets stored.
				editor.putString("UserId", jsonObject.optString("UserID"));
				// This is the name the user typed, not a value taken from the reply.
				editor.putString("Username", UserName);
				// commit writes synchronously, so both values are saved before the next screen is
				// started.
				editor.commit();
				Intent in = new Intent(context, FindGymActivity.class);
				in.putExtra("fromWhere", "Register");
				context.startActivity(in);
				((Activity) context).finish();
			} else {
				CommonUtils.showDialog(context, jsonObject.optString("Response"),
						context.getResources().getString(R.string.app_name));
			}
		} catch (Exception e) {
		}
	}
}
