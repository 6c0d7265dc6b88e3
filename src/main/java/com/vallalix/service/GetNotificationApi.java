/*
 * Sends a user's notification setting to the server as a form POST while a progress dialog is
 * shown. The constructor stores the user id and key, doInBackground posts them, and onPostExecute
 * dismisses the dialog. It shows "Server Error" when no body came back; a non-empty response is
 * not parsed.
 */
package com.vallalix.service;

import android.content.Context;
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

public class GetNotificationApi extends AsyncTask<String, Integer, Void> {

	/**
	 * Starts as "" so that the empty check in onPostExecute serves as the failure signal; a reply
	 * with an empty body looks the same as a failed request.
	 */
	String result = "";
	String UserID = "";
	String NotifyKey = "";
	Context mContext;

	public GetNotificationApi(Context context, String Userid, String NotifyKey) {
		this.mContext = context;
		this.UserID = Userid;
		this.NotifyKey = NotifyKey;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogClass.showProgressDialog(mContext);
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			String url = Contact.getNotificationOnOFFUrl;

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);

			ArrayList<NameValuePair> Privacy = new ArrayList<NameValuePair>();
			Privacy.add(new BasicNameValuePair("UserID", UserID));
			// The notification key goes out under the form field name PrivacyKey, the same name
			// GetPrivacyApi uses for its key.
			Privacy.add(new BasicNameValuePair("PrivacyKey", NotifyKey));

			httpPost.setEntity(new UrlEncodedFormEntity(Privacy));
			BasicResponseHandler myresponse = new BasicResponseHandler();
			// Failures are caught; result then stays "" and onPostExecute dismisses the dialog
			// and shows "Server Error".
			result = httpClient.execute(httpPost, myresponse);
			Log.v("Result of Notification..", result);

		} catch (Exception ex) {

		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		ProgressDialogClass.dismissProgressDialog(mContext);
		if (this.result.equals("")) {
			CommonUtils.showDialog(mContext, "Server Error", mContext.getResources().getString(R.string.app_name));
		}
	}
}
