package com.vallalix.service;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.vallalix.util.Contact;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * GetAllUserApi for the users whose names contain Keyword. The list is parsed and shown by
 * GetAllUserApi; a reply of "[]" (no match) hides the list, and the next non-empty reply shows it
 * again.
 */
public class SearchUserNameApi extends GetAllUserApi {

	String Keyword;

	public SearchUserNameApi(Context context, String UserID, String Keyword,
			ListView listView) {
		super(context, UserID, listView);
		this.Keyword = Keyword;
	}

	@Override
	protected Void doInBackground(String... params) {
		// Only spaces are replaced. For example, Keyword "ann lee" gives base + "/" + UserID +
		// "/ann%20lee".
		try {
			// The keyword is one path segment, so its spaces are sent as %20.
			String Url = Contact.getSearchUserNameUrl + "/" + UserID + "/"
					+ Keyword.replace(" ", "%20");
			DefaultHttpClient client = new DefaultHttpClient();
			// On failure result stays "", which GetAllUserApi reports.
			result = client.execute(new HttpGet(Url), new BasicResponseHandler());
			Log.e("Result of SearchUserName", result);
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void resultt) {
		super.onPostExecute(resultt);
		// This runs after GetAllUserApi has handled the reply, so hiding here overrides the
		// visibility that class set.
		if (result.equalsIgnoreCase("[]")) {
			listView.setVisibility(View.GONE);
		}
	}
}
