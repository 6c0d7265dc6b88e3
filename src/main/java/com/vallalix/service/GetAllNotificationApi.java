/*
 * Fetches all notifications for one user while the shared progress dialog is visible. The GET goes
 * to the notification URL with the user id as the last path segment, e.g. id 42 gives
 * getAllNotification + "/42". The body is kept in result and logged, and onPostExecute dismisses
 * the progress dialog.
 */
package com.vallalix.service;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ListView;

import com.vallalix.util.Contact;
import com.vallalix.util.ProgressDialogClass;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class GetAllNotificationApi extends AsyncTask<String, Integer, Void> {

	String result = "";
	Context context;
	ListView mListView;
	String UserID = "";

	public GetAllNotificationApi(Context context, String Userid,
			ListView listView) {
		this.context = context;
		this.UserID = Userid;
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
			String url = Contact.getAllNotification + "/" + UserID;
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			ResponseHandler<String> response = new BasicResponseHandler();
			// BasicResponseHandler throws on a status of 300 or above; like a network failure,
			// that is printed and result stays "".
			try {
				result = client.execute(get, response);
				Log.v("Result of .Notification..", result);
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
