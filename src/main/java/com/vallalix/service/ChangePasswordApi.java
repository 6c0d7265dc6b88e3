/*
 * Sends one user's password change to the server off the UI thread and reports the outcome in a
 * dialog. The constructor stores the user ID and the three password strings. onPreExecute shows
 * the shared progress dialog, doInBackground posts the values as a UTF-8 form and keeps the raw
 * reply in result, and onPostExecute closes the progress dialog and chooses a message from the
 * JSON Status. The task must be started with an Activity as its context.
 */
package com.vallalix.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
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

public class ChangePasswordApi extends AsyncTask<String, Integer, Void> {

	Context context;
	String  UserID;
	/**
	 * result is filled by doInBackground and read by onPostExecute, which AsyncTask runs after it;
	 * it stays "" if the request fails.
	 */
	String result = "", CurrentPassword = "", NewPassword = "", ConfirmPassword = "";
	
	String ProfileId="",Status="";
	SharedPreferences prefs;

	public ChangePasswordApi(Context context, String UserID, String CurrentPassword, String NewPassword, String ConfirmPassword) {
		this.context = context;
		this.UserID = UserID;
		this.CurrentPassword = CurrentPassword;
		this.NewPassword = NewPassword;
		this.ConfirmPassword = ConfirmPassword;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogClass.showProgressDialog(context);
	}

	@Override
	protected Void doInBackground(String... params) {
		
		try{
			String Url = Contact.getResetPasswpordUrl;

			DefaultHttpClient Client = new DefaultHttpClient();

			HttpPost httpPost = new HttpPost(Url);
			ArrayList<NameValuePair> Pairs = new ArrayList<NameValuePair>();
			Pairs.add(new BasicNameValuePair("UserID", UserID));
			Pairs.add(new BasicNameValuePair("CurrentPassword", CurrentPassword));
			Pairs.add(new BasicNameValuePair("NewPassword", NewPassword));
			Pairs.add(new BasicNameValuePair("ConfirmPassword", ConfirmPassword));
			httpPost.setEntity(new UrlEncodedFormEntity(Pairs, "UTF-8"));
			BasicResponseHandler Handler = new BasicResponseHandler();
			// BasicResponseHandler throws for status 300 and above. That is caught here, so
			// result stays "" and onPostExecute shows "Server Error".
			result = Client.execute(httpPost, Handler);
			Log.v("Result of login..", result);
		} catch (Exception e) {

		}
		return null;

	}

	@Override
	protected void onPostExecute(Void resultt) {
		super.onPostExecute(resultt);
		ProgressDialogClass.dismissProgressDialog(context);
		
		try {
			if (result != null) {
				// An empty or non-JSON result throws here and is caught below, which shows
				// "Server Error".
				JSONObject jsonObject = new JSONObject(result);

				// A JSON reply without Status shows no dialog at all; the progress dialog is
				// already closed, so the screen just stays as it was.
				if (jsonObject.has("Status")) {
					String Status = jsonObject.getString("Status");
					Log.v("status..", Status);
					
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					// The match ignores case, so "true" or "TRUE" counts as success; any other
					// Status, such as "False", takes the else branch.
					if (Status.equalsIgnoreCase("True")) {
						Log.v("sam login...", Status);
						
						builder.setMessage("Password Changed Successfully.");
				 		// Not cancelable, so the user must press Ok, which dismisses the dialog
				 		// and finishes the hosting Activity. context is cast there, so a
				 		// non-Activity context would throw inside the click handler, outside this
				 		// try.
				 		builder.setCancelable(false);
				 		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				             public void onClick(DialogInterface dialog, int which) {
				                
				            	 	dialog.dismiss();
									((Activity) context).finish();
				           }
				       });
						
					} else {
						// Every Status other than true shows this same message, whatever the
						// server's reason; this dialog stays cancelable and Ok only dismisses it.
						builder.setMessage("Password Doesn't Match");
				 		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				             public void onClick(DialogInterface dialog, int which) {
				            	 dialog.dismiss();
				           }
				       });
						
					}
					
					 AlertDialog dialog = builder.create();
				     dialog.show();
					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showDialog(context, "Server Error",
					context.getResources().getString(R.string.app_name));
		}
	}

}
