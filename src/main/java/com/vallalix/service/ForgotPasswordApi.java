/*
 * Asks the server to send a password reset email for one address and reports the outcome in a
 * dialog. onPreExecute shows the shared progress dialog. doInBackground posts the address on a
 * worker thread and keeps the reply body in result. onPostExecute runs back on the UI thread: it
 * dismisses the progress dialog and turns the JSON reply into a message. A success reply lets the
 * user leave the screen, and that step casts the context to an Activity.
 */
package com.vallalix.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.vallalix.androidapp.LoginActivity;
import com.vallalix.androidapp.R;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.Contact;
import com.vallalix.util.ProgressDialogClass;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class ForgotPasswordApi extends AsyncTask<String, Integer, Void> {

	String result = "", Status = "";
	Context context;
	String Email;

	public ForgotPasswordApi(Context context, String Email) {
		this.context = context;
		this.Email = Email;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogClass.showProgressDialog(context);
	}

	@Override
	protected Void doInBackground(String... params) {
		try {

			String Url = Contact.getForgotPasswordUrl;
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Url);
			ArrayList<NameValuePair> Pairs = new ArrayList<NameValuePair>();
			Pairs.add(new BasicNameValuePair("Email", Email));
			httpPost.setEntity(new UrlEncodedFormEntity(Pairs, HTTP.UTF_8));
			ResponseHandler<String> response = new BasicResponseHandler();
			// BasicResponseHandler throws on a status of 300 or above, so result keeps its ""
			// default and the catch below drops the error; onPostExecute reports it.
			result = client.execute(httpPost, response);
			Log.v("Result of forgot..", result);
		} catch (Exception e) {
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void resultt) {
		super.onPostExecute(resultt);
		ProgressDialogClass.dismissProgressDialog(context);
		try {
			// result is never null here; an empty or non-JSON body makes the JSONObject
			// constructor throw, and the catch below shows "Server Error".
			if (result != null) {
				JSONObject jsonObject = new JSONObject(result);
				// A reply without a Status key shows nothing: the progress dialog is already gone
				// and neither an alert nor the error dialog follows.
				if (jsonObject.has("Status")) {
					String Status = jsonObject.getString("Status");
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					// The match ignores case, so "true" or "TRUE" count as success; any other
					// value, including "False", takes the not-found branch.
					if (Status.equalsIgnoreCase("True")) {

						Log.v("kiran forgot...", Status);
						builder.setMessage("Email Sent Successfully");
						builder.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										// Success returns to the login screen by starting
										// LoginActivity and finishing the current screen through a
										// cast of context to Activity, which throws if another
										// kind of Context was passed in.
										Intent intent = new Intent(context,
												LoginActivity.class);
										context.startActivity(intent);
										((Activity) context).finish();

									}
								});
					} else {
						builder.setMessage("Email Does Not Exists");
						builder.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
					}

					AlertDialog dialog = builder.create();
					dialog.show();

				}

			}

		} catch (Exception e) {
			CommonUtils.showDialog(context, "Server Error",
					context.getResources().getString(R.string.app_name));
		}
	}

}
