/*
 * Sends a user's notification setting to the server on a background thread and shows a progress
 * dialog until the reply arrives. doInBackground posts to a URL built from the user id and key and
 * keeps the reply text in result. onPostExecute closes the dialog and shows a "Server Error"
 * dialog only when that text is empty, so any non-empty reply is accepted silently.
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

public class NotificationApi extends AsyncTask<String, Integer, Void> {

	String result = "";
	Context mContext;

	String UserID = "";
	String NotifyKey = "";

	public NotificationApi(Context mContext, String Userid, String notify) {

		this.mContext = mContext;
		this.UserID = Userid;
		this.NotifyKey = notify;

	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogClass.showProgressDialog(mContext);
	}

	@Override
	protected Void doInBackground(String... arg0) {

		try {

			// The user id and key go both in the path and in the form body. For Userid "42" and
			// notify "1", the path ends in /42/1, and the body sends the key under the name
			// PrivacyKey.
			String url = Contact.getNotificationOnOFFUrl + "/" + UserID + "/"+ NotifyKey;
			DefaultHttpClient client = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			ArrayList<NameValuePair> Privacy = new ArrayList<NameValuePair>();
			Privacy.add(new BasicNameValuePair("UserID", UserID));
			Privacy.add(new BasicNameValuePair("PrivacyKey", NotifyKey));
			httpPost.setEntity(new UrlEncodedFormEntity(Privacy));
			BasicResponseHandler handler = new BasicResponseHandler();
			result = client.execute(httpPost, handler);
			// Any failure is caught here and leaves result "", which onPostExecute reports.
			Log.v("Result of Notifiaction..",result);
		} catch (Exception e) {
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
