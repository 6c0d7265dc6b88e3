/*
 * Fetches a list of users for one user id and shows them in the given ListView through the shared
 * ListViewAdapter. doInBackground sends a GET with the user id as the last path segment and keeps
 * the body in result. onPostExecute first dismisses the progress dialog, then turns each JSON
 * object into a GetAllUserModel in the static getallUserarray and binds a new adapter. A parse
 * failure shows a "Server Error" dialog instead. Both the list and the last built model are
 * static, so other code sees the latest load.
 */
package com.vallalix.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.vallalix.adapters.ListViewAdapter;
import com.vallalix.androidapp.R;
import com.vallalix.model.GetAllUserModel;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.Contact;
import com.vallalix.util.ProgressDialogClass;

import java.util.ArrayList;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllUserApi extends AsyncTask<String, Integer, Void> {

	String result = "";
	Context context;
	ListView listView;
	String UserID = "", Userid = "", profileId = "", GymId = "", GymName = "",
			PrivactStatus = "", Username = "", UserImagePath = "";
	SharedPreferences prefs;

	ListViewAdapter adapter;

	public static ArrayList<GetAllUserModel> getallUserarray = new ArrayList<GetAllUserModel>();

	/**
	 * allUserModel is replaced for each row, so after a load it refers to the last user added.
	 */
	public static GetAllUserModel allUserModel = new GetAllUserModel();

	public GetAllUserApi(Context context, String userId, ListView listView) {
		this.context = context;
		this.UserID = userId;
		this.listView = listView;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogClass.showProgressDialog(context);
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			String Url = Contact.getGetAllUserwithUIDUrl + "/" + UserID;
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(Url);
			ResponseHandler<String> response = new BasicResponseHandler();
			try {
				// On failure result stays "", which onPostExecute reports.
				result = client.execute(get, response);

				Log.e("Result of GetAllUser", result);

			} catch (Exception e) {
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	protected void onPostExecute(Void resultt) {
		super.onPostExecute(resultt);
		ProgressDialogClass.dismissProgressDialog(context);

		try {

			// Only the exact text "[]" skips parsing. "" makes JSONArray throw, so the list is
			// left unchanged and an error shows; "[ ]" parses to an empty adapter.
			if (!result.equalsIgnoreCase("[]")) {
				// The list is made visible before parsing, so it stays visible even when the parse
				// then fails.
				listView.setVisibility(View.VISIBLE);
				// A new static list is created before parsing; the adapter below is built over it,
				// while a parse error leaves it empty or partial without changing the adapter.
				getallUserarray = new ArrayList<GetAllUserModel>();
				JSONArray jsonArray = new JSONArray(result);
				for (int i = 0; i < jsonArray.length(); i++) {
					allUserModel = new GetAllUserModel();
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					// Every key is optional; a missing one leaves that model field at whatever
					// GetAllUserModel starts with, and the object is still added.
					if (jsonObject.has("UserID")) {
						Userid = jsonObject.getString("UserID");
						Log.v("Userid of otherUser..", Userid);
						allUserModel.setChatUserID(Userid);
					}
					if (jsonObject.has("ProfileID")) {
						profileId = jsonObject.getString("ProfileID");
						Log.v("profileId of otheriser..", profileId);
						allUserModel.setProfileID(profileId);
					}
					if (jsonObject.has("GymID")) {
						GymId = jsonObject.getString("GymID");
						allUserModel.setGymID(GymId);

					}
					if (jsonObject.has("GymName")) {
						GymName = jsonObject.getString("GymName");
						allUserModel.setGymName(GymName);

					}
					if (jsonObject.has("PrivacyStatus")) {

						PrivactStatus = jsonObject.getString("PrivacyStatus");
						allUserModel.setPrivacyStatus(PrivactStatus);

					}
					if (jsonObject.has("UserImagePath")) {
						UserImagePath = jsonObject.getString("UserImagePath");
						// JSON null comes back from getString as the text "null"
						if (!UserImagePath.equalsIgnoreCase("")
								&& !UserImagePath.equalsIgnoreCase("null")) {
							allUserModel.setUserImagePath(UserImagePath);
						} else {
							String userimage = "123";
							allUserModel.setUserImagePath(userimage);
						}
					}
					if (jsonObject.has("UserName")) {
						Username = jsonObject.getString("UserName");
						allUserModel.setUserName(Username);
					}

					getallUserarray.add(allUserModel);

				}

				// A new adapter is set on each successful load rather than refreshing the previous
				// one.
				adapter = new ListViewAdapter(context, getallUserarray);
				listView.setAdapter(adapter);
			}

		} catch (Exception e) {
			e.printStackTrace();
			CommonUtils.showDialog(context, "Server Error", context.getResources().getString(R.string.app_name));
		}

	}
}
