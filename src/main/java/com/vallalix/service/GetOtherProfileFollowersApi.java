/*
 * Requests the followers list for another user's profile, as seen by the logged-in user, while a
 * progress dialog is shown. The URL adds UserID and then LoggedInID as path segments after the
 * base address. The response body is kept in result and written to the verbose log, and
 * onPostExecute only dismisses the dialog.
 */
package com.vallalix.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import com.vallalix.util.Contact;
import com.vallalix.util.ProgressDialogClass;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class GetOtherProfileFollowersApi extends AsyncTask<String, Integer, Void> {
	String result = "";
	String UserID = "", LoggedInID = "";
	Context context;
	ListView mListView;

	public GetOtherProfileFollowersApi(Context context, String Userid,
			String LoggedInID, ListView listView) {
		this.context = context;
		this.UserID = Userid;
		this.LoggedInID = LoggedInID;
		this.mListView = listView;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogClass.showProgressDialog(context);
	}

	@Override
	protected Void doInBackground(String... params) {

		try {
			String url = Contact.getOtherProfileFollowersUrl + "/" + UserID
					+ "/" + LoggedInID;

			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			BasicResponseHandler myresponse = new BasicResponseHandler();
			// The inner catch handles request and response failures, leaving result as ""; the
			// outer one covers building the request, such as an address HttpGet cannot parse.
			try {
				result = httpClient.execute(httpGet, myresponse);
				Log.v("Result of .Otherfollowerse..", result);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		ProgressDialogClass.dismissProgressDialog(context);

	}
}
