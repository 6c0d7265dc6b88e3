/*
 * Fetches the gyms for a location from a web service and fills the gym spinner on FindGymActivity
 * with them. onPreExecute shows a progress dialog, and doInBackground issues an HTTP GET and keeps
 * the body in result. On the UI thread, onPostExecute dismisses the dialog, hides the keyboard,
 * parses the JSON array into GymLocationModel objects and installs a SpinAdapter over them. The
 * parsed list is also published through the static gymLocationModelList. The task reaches the
 * screen through FindGymActivity's static activity, choose_gym_tv and gym_spinner fields, which it
 * reads only in onPostExecute.
 */
package com.vallalix.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vallalix.androidapp.FindGymActivity;
import com.vallalix.androidapp.R;
import com.vallalix.model.GymLocationModel;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.Contact;
import com.vallalix.util.ProgressDialogClass;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class GetGymLocationApi extends AsyncTask<String, Integer, Void> {

	/**
	 * Shared by all instances; each parse assigns a fresh list rather than clearing the old one,
	 * so a reference taken earlier keeps the previous results.
	 */
	public static ArrayList<GymLocationModel> gymLocationModelList = new ArrayList<GymLocationModel>();
	GymLocationModel gymLocationModel = new GymLocationModel();
	/**
	 * These are fields, not locals, so their values carry over between loop iterations: an entry
	 * missing a key logs the previous entry's value for it, though the model itself only receives
	 * the keys that entry has.
	 */
	String GymId, Gymname, latitude, longitude;
	String Location;
	Context context;
	String result;

	/**
	 * Location becomes the last path segment of the request; the String params passed to execute
	 * are never read.
	 */
	public GetGymLocationApi(Context context, String Location) {
		this.Location = Location;
		// Context
		this.context = context;
		Log.e("Response gymNAme webservice: ", Location);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		ProgressDialogClass.showProgressDialog(context);
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			// Location is inserted as-is, with no URL encoding; for example a Location of Delhi
			// gives the base address followed by /Delhi.
			String Url = Contact.getAllGymAccorLog + "/" + Location;
			Log.e("Response Url webservice: ", Url);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(Url);
			BasicResponseHandler myresponse = new BasicResponseHandler();
			// On any network or HTTP error the exception is swallowed and result stays null, so
			// onPostExecute skips parsing, leaves the spinner unchanged and shows an error.
			result = httpClient.execute(httpGet, myresponse);
			Log.v("Result of allGym..", result);
			Log.e("Result of allGym..", result);
		} catch (Exception ex) {

		}
		return null;
	}

	@Override
	protected void onPostExecute(Void resultt) {

		super.onPostExecute(resultt);
		ProgressDialogClass.dismissProgressDialog(context);
		/** To Hide keyboard after show **/
		InputMethodManager im = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Needs context to be an Activity; with no focused view there is no keyboard to hide.
		View focus = ((Activity) context).getWindow().getCurrentFocus();
		if (focus != null) {
			im.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}

		// A body that is not a JSON array, or an element that is not an object, throws and is only
		// printed, leaving the spinner as it was.
		try {
			String Response = "";
			String Status = "";
			if (result != null) {
				gymLocationModelList = new ArrayList<GymLocationModel>();

				JSONArray jsonArray = new JSONArray(this.result);
				for (int i = 0; i < jsonArray.length(); i++) {
					gymLocationModel = new GymLocationModel();
					JSONObject jsonObject = jsonArray.getJSONObject(i);

					if (jsonObject.has("GymID")) {
						GymId = jsonObject.getString("GymID");
						gymLocationModel.setGymId(GymId);

					}

					if (jsonObject.has("GymName")) {
						Gymname = jsonObject.getString("GymName");
						gymLocationModel.setGymName(Gymname);
					}
					if (jsonObject.has("Lattitude")) {
						latitude = jsonObject.getString("Lattitude");
						gymLocationModel.setLatitude(latitude);
					}
					if (jsonObject.has("Longtitude")) {
						longitude = jsonObject.getString("Longtitude");
						gymLocationModel.setLongitude(longitude);
					}
					// Response and Status keep the last value seen in any entry, so the no-record
					// test below applies to the array as a whole, not to one element.
					if (jsonObject.has("Response")) {
						Response = jsonObject.getString("Response");
					}

					if (jsonObject.has("Status")) {
						Status = jsonObject.getString("Status");
					}

					Log.v("all esult og gym id...", GymId + Gymname + latitude
							+ longitude);

					// Only gym entries are added; a status-only entry is left out, so the no-record
					// case lists just the placeholder.
					if (jsonObject.has("GymID")) {
						gymLocationModelList.add(gymLocationModel);
					}
				}

				// Example: a body of [{"Response":"No Record Found","Status":"False"}] adds no
				// gym, so the list holds only a "No Gym Found" model and the spinner is made
				// unclickable; both strings are compared ignoring case.
				if (Response.equalsIgnoreCase("No Record Found")
						&& Status.equalsIgnoreCase("False")) {
					FindGymActivity.choose_gym_tv.setVisibility(View.GONE);
					GymLocationModel model = new GymLocationModel();
					model.setGymName("No Gym Found");
					gymLocationModelList.add(model);

					SpinAdapter ProvinceAdapter = new SpinAdapter(
							FindGymActivity.activity,
							android.R.layout.simple_spinner_dropdown_item,
							gymLocationModelList);

					// for not clickable Spinner
					FindGymActivity.gym_spinner.setClickable(false);
					FindGymActivity.gym_spinner.setAdapter(ProvinceAdapter);

					return;
				}
				// On this path an empty array leaves an empty list, so the spinner gets an adapter
				// with no rows.
				FindGymActivity.choose_gym_tv.setVisibility(View.GONE);
				SpinAdapter ProvinceAdapter = new SpinAdapter(
						FindGymActivity.activity,
						android.R.layout.simple_spinner_dropdown_item,
						gymLocationModelList);
				FindGymActivity.gym_spinner.setAdapter(ProvinceAdapter);

			} else {
				CommonUtils.showDialog(context, "Server Error", context.getResources().getString(R.string.app_name));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 * Shows each model's gym name as centred grey 14sp text, building a new TextView on every call
	 * instead of reusing convertView.
	 */
	public class SpinAdapter extends ArrayAdapter<GymLocationModel> {
		private Context context;
		private ArrayList<GymLocationModel> values;

		public SpinAdapter(Context context, int textViewResourceId,
				ArrayList<GymLocationModel> values) {
			super(context, textViewResourceId, values);
			this.context = context;
			// Holds the same list handed to the superclass, so getCount and getItem read the list
			// the task built.
			this.values = values;
		}

		@Override
		public int getCount() {
			return values.size();
		}

		@Override
		public GymLocationModel getItem(int position) {
			return values.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so an id identifies a gym only while the list stays
			// unchanged.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView label = new TextView(context);
			label.setTextColor(Color.BLACK);
			label.setGravity(Gravity.CENTER);
			label.setPadding(0, 0, 0, 0);
			// The grey resource replaces the black set above.
			label.setTextColor(context.getResources().getColor(R.color.grey));
			label.setTextSize(14);
			GymLocationModel v = getItem(position);
			label.setText(v.getGymName());
			return label;
		}

		@Override
		public View getDropDownView(int position, View convertView,
				ViewGroup parent) {

			TextView label = new TextView(context);
			label.setTextColor(Color.BLACK);
			// Dropdown rows get 20 pixels of padding on each side, while the closed spinner view
			// has none.
			label.setPadding(20, 20, 20, 20);
			label.setGravity(Gravity.CENTER);
			label.setTextColor(context.getResources().getColor(R.color.grey));
			label.setTextSize(14);
			GymLocationModel v = getItem(position);
			label.setText(v.getGymName());
			return label;
		}

	}

}
