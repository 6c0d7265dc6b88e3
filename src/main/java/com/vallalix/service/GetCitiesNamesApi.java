/*
 * Looks up cities matching a typed name and shows them in the static list view of FindGymActivity.
 * doInBackground requests the name as a URL path segment. onPostExecute parses the JSON array into
 * CitiesModel objects holding name, latitude and longitude, and stores them in the static
 * citiesModels_arraylist. It then binds a GymAdapter, or hides the list when nothing matches or
 * the reply cannot be parsed. No progress dialog is used.
 */
package com.vallalix.service;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.vallalix.adapters.GymAdapter;
import com.vallalix.androidapp.FindGymActivity;
import com.vallalix.androidapp.R;
import com.vallalix.model.CitiesModel;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.Contact;

import java.util.ArrayList;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class GetCitiesNamesApi extends AsyncTask<String, Integer, Void> {
	Activity context;
	EditText myAutoComplete;

	String result = "";
	String city;

	String Cityname;
	public static ArrayList<CitiesModel> citiesModels_arraylist = new ArrayList<CitiesModel>();
	CitiesModel citiesModel = new CitiesModel();
	ArrayList<String> names = new ArrayList<String>();

	GymAdapter adapter;

	public GetCitiesNamesApi(Context context, String CityName,
			EditText myAutoComplete, ListView listView_findGym) {
		// The context is cast to Activity here, so passing any other kind of Context throws during
		// construction.
		this.context = (Activity) context;
		Cityname = CityName;
		this.myAutoComplete = myAutoComplete;

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(String... params) {
		try {

			DefaultHttpClient client = new DefaultHttpClient();

			// CityName is appended as the last path segment, e.g. "Pune" gives getCityNamesUrl +
			// "/Pune"; its spaces are sent as %20.
			String Url = Contact.getCityNamesUrl + "/" + Cityname.replace(" ", "%20");
			HttpGet httpGet = new HttpGet(Url);
			ResponseHandler<String> response = new BasicResponseHandler();
			// On failure result stays "", which onPostExecute reports.
			result = client.execute(httpGet, response);
			Log.v("result of cities..", result);

		} catch (Exception e) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void resultt) {
		super.onPostExecute(resultt);
		try {
			// Never null; an empty result makes JSONArray throw, and the catch hides the list and
			// shows an error.
			if (result != null) {
				// A fresh static list is built on each call, so the results of an earlier search
				// are dropped even if this parse then fails.
				citiesModels_arraylist = new ArrayList<CitiesModel>();
				Log.e("Response array post ..", result);
				citiesModels_arraylist.clear();

				JSONArray jsonArray = new JSONArray(result);
				Log.e("Response array post ..", jsonArray.toString());

				for (int i = 0; i < jsonArray.length(); i++) {

					CitiesModel citiesModel = new CitiesModel();

					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Log.e("Response jsonObject post ..", jsonObject.toString());

					// Each key is optional; a missing CityName, Lattitude or Longitude leaves that
					// field unset and the model is still added. The latitude key is read with the
					// spelling Lattitude.
					if (jsonObject.has("CityName")) {
						city = jsonObject.getString("CityName");
						citiesModel.setName(city);
						Log.e("Response jsonObject post ..", "testing");

					}
					Log.e("Response jsonObject post ..", "testing1");
					if (jsonObject.has("Lattitude")) {
						String Lattitude = jsonObject.getString("Lattitude");
						citiesModel.setLattitude(Lattitude);
						Log.e("Response jsonObject post ..", "testing2");
					}
					Log.e("Response jsonObject post ..", "testing3");
					if (jsonObject.has("Longitude")) {
						String Longitude = jsonObject.getString("Longitude");
						citiesModel.setLongitude(Longitude);
						Log.e("Response jsonObject post ..", "testing4");
					}
					Log.e("Response jsonObject post ..", "testing5");
					citiesModels_arraylist.add(citiesModel);

				}
				// An empty array hides the list instead of binding an empty adapter.
				if (citiesModels_arraylist.size() == 0) {
					FindGymActivity.listView_findGym.setVisibility(View.GONE);

				} else {

					Log.e("NAME_LIST",
							citiesModels_arraylist.size() + "");

					// Each row uses custom_select_gym_layout; a new adapter replaces the old one
					// on every search, and notifyDataSetChanged then asks the view to redraw.
					adapter = new GymAdapter(context,
							R.layout.custom_select_gym_layout,
							citiesModels_arraylist);
					FindGymActivity.listView_findGym.setAdapter(adapter);
					FindGymActivity.listView_findGym.setVisibility(View.VISIBLE);
					adapter.notifyDataSetChanged();
				}

			}

		} catch (Exception e) {
			// Any failure here, including an empty body after a failed request, hides the list and
			// then shows "Server Error" with the app name.
			FindGymActivity.listView_findGym.setVisibility(View.GONE);
			CommonUtils.showDialog(context, "Server Error", context.getResources().getString(R.string.app_name));
			e.printStackTrace();
		}

	}
}
