/*
 * Shows every gym in a list, lets the user search them, and saves the tapped gym to the "VallaLix"
 * preferences before closing. onCreate requests the full list with a Volley StringRequest, and
 * checkAllGymsResponse parses the reply into the static list al. The adapter wraps that same list,
 * so clearing, refilling and notifying al redraws the rows. Typing in the second search box is
 * debounced through a Handler. After a 150 ms pause it either reloads the full list, when the box
 * is empty, or starts makeGymSearch_Api, whose blocking GET runs off the main thread and whose
 * reply is parsed in onPostExecute.
 */
package com.vallalix.androidapp;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.vallalix.model.GetGymUsers;
import com.vallalix.util.CommonUtils;
import com.vallalix.util.ConnectionDetactor;
import com.vallalix.util.Contact;
import com.vallalix.volley.AppController;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists all gyms, filters them by search text and, on tap, stores the chosen gym's id, name and
 * coordinates in the "VallaLix" preferences before finishing.
 */
public class AllGymsActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	ImageView back_btn_allgyms;
	ListView lv_allgyms;

	/**
	 * A tap target only: tapping it opens the second search layout, where et_search_two_allgyms
	 * takes the typed text.
	 */
	EditText et_search_allgyms;
	FrameLayout searchlyt_one_allgyms;
	LinearLayout searchlyt_two_allgyms;
	EditText et_search_two_allgyms;
	TextView cancel_et_allgyms;

	/**
	 * Set to this activity in onCreate and used for preferences, dialogs and the network checks.
	 */
	Context context;
	ProgressDialog pDialog;

	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	/**
	 * Written by makeGymSearch_Api on its background thread and read in its onPostExecute on the
	 * main thread.
	 */
	String result = "";
	/**
	 * Holds the latest Volley reply or error text; each listener passes it straight on to a parser
	 * or a log.
	 */
	String res = "";
	/**
	 * Static, so the list is shared by every instance of this activity and keeps its contents
	 * after it finishes; the adapter holds this same reference, which is why each parser clears
	 * and refills al in place rather than replacing it.
	 */
	public static ArrayList<GetGymUsers> al = new ArrayList<GetGymUsers>();
	AllGymAdapter adapter;

	/**
	 * One tag for every request this activity adds to AppController's queue.
	 */
	String tag_json_obj = "jobj_req";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_gyms);

		context = this;
		prefs = context.getSharedPreferences("VallaLix", MODE_PRIVATE);

		lv_allgyms = (ListView) findViewById(R.id.lv_allgyms);

		searchlyt_one_allgyms = (FrameLayout) findViewById(R.id.searchlyt_one_allgyms);
		et_search_allgyms = (EditText) findViewById(R.id.et_search_allgyms);

		searchlyt_two_allgyms = (LinearLayout) findViewById(R.id.searchlyt_two_allgyms);
		et_search_two_allgyms = (EditText) findViewById(R.id.et_search_two_allgyms);
		cancel_et_allgyms = (TextView) findViewById(R.id.cancel_et_allgyms);

		back_btn_allgyms = (ImageView) findViewById(R.id.back_btn_allgyms);
		back_btn_allgyms.setOnClickListener(this);

		cancel_et_allgyms.setOnClickListener(this);

		searchlyt_one_allgyms.setOnClickListener(this);
		et_search_allgyms.setOnClickListener(this);

		// Turns the keyboard's action key into a Done key for the search box.
		et_search_two_allgyms.setImeOptions(EditorInfo.IME_ACTION_DONE);

		lv_allgyms.setOnItemClickListener(this);

		// The adapter gets al itself, so later changes to al appear after notifyDataSetChanged.
		adapter = new AllGymAdapter(context, al);
		lv_allgyms.setAdapter(adapter);

		// now make request for gyms

		if (ConnectionDetactor.isNetworkAvailable(context)) {
			// "withsearch" makes getAllGyms_Request show the blocking progress dialog during this
			// first load; the reload after the search box is emptied passes "withoutsearch" and
			// loads without it.
			getAllGyms_Request("withsearch");
		} else {

			// With no network no request is made, so the list shows whatever the static al still
			// holds from an earlier instance.
			ConnectionDetactor.DisplayConnectionAlert(context);
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_btn_allgyms:
			finish();
			break;

		// Swaps the two search layouts: the first becomes INVISIBLE, keeping its space, and the
		// second, with the editable box and the cancel text, is shown.
		case R.id.et_search_allgyms:
			searchlyt_two_allgyms.setVisibility(View.VISIBLE);
			searchlyt_one_allgyms.setVisibility(View.INVISIBLE);

			// open the keyboard

			et_search_two_allgyms.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(et_search_two_allgyms, InputMethodManager.SHOW_IMPLICIT);

			// Each run of this branch registers the watcher again; every copy removes and reposts
			// the same TRIGGER_SEARCH message, so one pause in typing still yields one search.
			et_search_two_allgyms.addTextChangedListener(watcher);

			break;

		case R.id.cancel_et_allgyms:
			searchlyt_one_allgyms.setVisibility(View.VISIBLE);
			searchlyt_two_allgyms.setVisibility(View.INVISIBLE);

			// If the watcher has been added, clearing the text fires afterTextChanged, so 150 ms
			// later the handler finds an empty box and reloads the full list.
			et_search_two_allgyms.setText("");
			lv_allgyms.setVisibility(View.VISIBLE);
			break;

		}
	}

	private void showProgressDialog() {
		// The null check stops a second dialog stacking over one already showing;
		// hideProgressDialog resets the field so the next call builds a fresh dialog.
		if (pDialog == null) {
			pDialog = new ProgressDialog(AllGymsActivity.this);
			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);
			pDialog.show();
		}
	}

	private void hideProgressDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	/******
	 * 
	 * Search Gym Api
	 */

	TextWatcher watcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
			// Debounce: each edit cancels the pending search and schedules a new one. Typing "a"
			// at t and "b" at t+50 posts at t, then removes that message and reposts, so a single
			// search for "ab" runs at t+200.
			handler.removeMessages(TRIGGER_SEARCH);
			handler.sendEmptyMessageDelayed(TRIGGER_SEARCH,
					SEARCH_TRIGGER_DELAY_IN_MS);
		}
	};

	private final int TRIGGER_SEARCH = 1;
	/**
	 * How long typing must pause after the last edit before a search starts.
	 */
	private final long SEARCH_TRIGGER_DELAY_IN_MS = 150;

	/**
	 * Created during field initialisation on the main thread, so handleMessage runs there and may
	 * touch views and start the AsyncTask.
	 */
	final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == TRIGGER_SEARCH) {

				// Text of only whitespace counts as empty, and the full list is reloaded without a
				// progress dialog.
				if (et_search_two_allgyms.getText().toString().trim().length() == 0) {

					if (ConnectionDetactor.isNetworkAvailable(context)) {
						getAllGyms_Request("withoutsearch");
					} else {

						ConnectionDetactor
								.DisplayConnectionAlert(context);
					}

				} else {

					String et_str = et_search_two_allgyms.getText().toString()
							.trim();
					// Encoded so the term can be appended as a path segment: spaces become %20,
					// and reserved characters such as / ? # are escaped too.
					String str = Uri.encode(et_str);
					Log.i("search value", et_search_two_allgyms.getText()
							.toString().trim());

					if (ConnectionDetactor.isNetworkAvailable(context)) {
						// A new task for each pause; the encoded term is joined onto the search
						// URL in doInBackground.
						new makeGymSearch_Api(context, str).execute();
					} else {

						ConnectionDetactor
								.DisplayConnectionAlert(context);
					}

				}

			}
		}
	};

	/**
	 * Runs the search GET on a background thread and parses the reply on the main thread, filling
	 * al by the same rules as checkGetSearchResponse.
	 */
	class makeGymSearch_Api extends AsyncTask<Void, Void, Void> {

		String value;
		Context context;

		public makeGymSearch_Api(Context con, String value) {
			this.context = con;
			this.value = value;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// A new client for each search; its connection manager is shut down once a reply
				// has been read.
				DefaultHttpClient httpClient = new DefaultHttpClient();
				String Url = Contact.getSearchAllGymsUrl + "/" + value;

				Log.i("URL", Url);

				HttpGet httpGet = new HttpGet(Url);
				// BasicResponseHandler returns the body as a string and throws for HTTP status
				// codes of 300 and above, which leads to the catch below.
				BasicResponseHandler responseHandler = new BasicResponseHandler();
				// The reply is written to the activity's shared result field, not a local one; if
				// the request throws, result is reset to "", so no earlier reply is shown again.
				result = httpClient.execute(httpGet, responseHandler);
				httpClient.getConnectionManager().shutdown();
				Log.v("result of gyms..", result);
			} catch (Exception e) {
				result = "";
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void resultt) {
			super.onPostExecute(resultt);

			try {
				// An empty result, or non-empty text that fails to parse, shows a server error
				// dialog.
				if (!result.equalsIgnoreCase("")) {

					// The old rows are cleared before parsing, so if the JSON fails to parse, the
					// list shows empty behind the error dialog.
					al.clear();
					adapter.notifyDataSetChanged();
					JSONObject jsonObject = new JSONObject(result);
					Log.d("response json", "" + jsonObject);
					// A reply with no ListGyms key leaves the list cleared and shows no dialog.
					if (jsonObject.has("ListGyms")) {

						JSONArray jsonArray = new JSONArray(
								jsonObject.getString("ListGyms"));
						// An empty ListGyms hides the list; al was already cleared and the adapter
						// notified.
						if (jsonArray.length() != 0) {
							lv_allgyms.setVisibility(View.VISIBLE);
							for (int i = 0; i < jsonArray.length(); i++) {

								GetGymUsers getGymUsers = new GetGymUsers();

								JSONObject jsonObject2 = jsonArray
										.getJSONObject(i);

								if (jsonObject2.has("Latitude")) {
									String Latitude = jsonObject2
											.getString("Latitude");
									// Empty text and the text "null" in any letter case are
									// skipped, so "Latitude":"NULL" leaves that gym's latitude
									// unset.
									if (!(Latitude.equalsIgnoreCase(""))
											&& !(Latitude
													.equalsIgnoreCase(null))
											&& !(Latitude
													.equalsIgnoreCase("null"))) {
										Log.d("response Latitude", Latitude);
										getGymUsers.setGymLatitude(Latitude);
									} else {
										Log.d("response Latitude", "null");
									}
								}

								if (jsonObject2.has("Longitude")) {
									String Longitude = jsonObject2
											.getString("Longitude");
									if (!(Longitude.equalsIgnoreCase(""))
											&& !(Longitude
													.equalsIgnoreCase(null))
											&& !(Longitude
													.equalsIgnoreCase("null"))) {
										Log.d("response Longitude", Longitude);
										getGymUsers.setGymLongitude(Longitude);
									} else {
										Log.d("response Longitude", "null");
									}
								}

								if (jsonObject2.has("GymName")) {
									String GymName = jsonObject2
											.getString("GymName");
									if (!(GymName.equalsIgnoreCase(""))
											&& !(GymName.equalsIgnoreCase(null))
											&& !(GymName
													.equalsIgnoreCase("null"))) {
										Log.d("response GymName", GymName);
										getGymUsers.setGymName(GymName);
									} else {
										Log.d("response GymName", "null");
									}
								}
								// GymImage is checked and logged but never stored on the gym
								// object.
								if (jsonObject2.has("GymImage")) {
									String GymImage = jsonObject2
											.getString("GymImage");
									if (!(GymImage.equalsIgnoreCase(""))
											&& !(GymImage
													.equalsIgnoreCase(null))
											&& !(GymImage
													.equalsIgnoreCase("null"))) {
										Log.d("response GymImage", GymImage);
									} else {
										Log.d("response GymImage", "null");
									}
								}
								if (jsonObject2.has("GymId")) {
									String GymId = jsonObject2
											.getString("GymId");
									if (!(GymId.equalsIgnoreCase(""))
											&& !(GymId.equalsIgnoreCase(null))
											&& !(GymId
													.equalsIgnoreCase("null"))) {
										Log.d("response GymId", GymId);
										getGymUsers.setGymID(GymId);
									} else {
										Log.d("response GymId", "null");
									}
								}

								// Each array entry becomes one row even when none of its fields
								// was set.
								al.add(getGymUsers);

							}
							// One notify after the loop redraws all the new rows at once.
							adapter.notifyDataSetChanged();
						} else {
							lv_allgyms.setVisibility(View.GONE);

						}

					}
				} else {
					CommonUtils
							.showDialog(
									context,
									"Server Error",
									getResources().getString(R.string.app_name));
				}
			} catch (Exception e) {
				// Reached for malformed JSON or a ListGyms value that is not an array; al may
				// already hold the rows added before the failure, and this notify shows them.
				adapter.notifyDataSetChanged();
				CommonUtils.showDialog(context, "Server Error", getResources()
						.getString(R.string.app_name));
			}
		}
	}

	/*****
	 * 
	 * Search Gym Api Request
	 */

	public String makeGymSearch_Request(final String value) {

		// Raw search term joined onto the path.
		String uL = Contact.BASE_URL + "GetSearchGym/" + value;

		String url_GetSearchGym = String.format(uL);

		Log.e("Response url_GetSearchGym...", url_GetSearchGym.toString());

		// Volley calls onResponse and onErrorResponse on the main thread, so the parser may update
		// views directly; the method itself returns null at once, before any reply arrives.
		StringRequest strReq = new StringRequest(Request.Method.GET,
				url_GetSearchGym, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						res = response.toString();
						Log.d("Response url_GetSearchGyms_Request", res);
						// Parses with the same rules as makeGymSearch_Api.onPostExecute, including
						// skipping "null" text values and hiding the list when ListGyms is empty.
						checkGetSearchResponse(res);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						VolleyLog.d("Response url_GetSearchGym_Error Error : ",
								"Error: " + error.getMessage());
						res = error.toString();
						CommonUtils.showDialog(context, "Server Error", getResources()
								.getString(R.string.app_name));
					}
				}) {
		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);

		return null;
	}

	/**
	 * Fills al from a search reply. Empty input shows a server error dialog and an empty ListGyms
	 * hides the list. Otherwise each entry becomes a gym, with latitude, longitude, name and id
	 * copied when they are neither empty nor "null".
	 */
	public void checkGetSearchResponse(String response_search) {

		try {

			// A null response_search throws here and is caught below, showing the server error
			// dialog.
			if (!response_search.equalsIgnoreCase("")) {

				al.clear();
				adapter.notifyDataSetChanged();
				JSONObject jsonObject = new JSONObject(response_search);
				Log.d("response json", "" + jsonObject);
				if (jsonObject.has("ListGyms")) {

					JSONArray jsonArray = new JSONArray(
							jsonObject.getString("ListGyms"));
					if (jsonArray.length() != 0) {
						lv_allgyms.setVisibility(View.VISIBLE);
						for (int i = 0; i < jsonArray.length(); i++) {

							GetGymUsers getGymUsers = new GetGymUsers();

							JSONObject jsonObject2 = jsonArray.getJSONObject(i);

							if (jsonObject2.has("Latitude")) {
								String Latitude = jsonObject2
										.getString("Latitude");
								if (!(Latitude.equalsIgnoreCase(""))
										&& !(Latitude.equalsIgnoreCase(null))
										&& !(Latitude.equalsIgnoreCase("null"))) {
									Log.d("response Latitude", Latitude);
									getGymUsers.setGymLatitude(Latitude);
								} else {
									Log.d("response Latitude", "null");
								}
							}

							if (jsonObject2.has("Longitude")) {
								String Longitude = jsonObject2
										.getString("Longitude");
								if (!(Longitude.equalsIgnoreCase(""))
										&& !(Longitude.equalsIgnoreCase(null))
										&& !(Longitude.equalsIgnoreCase("null"))) {
									Log.d("response Longitude", Longitude);
									getGymUsers.setGymLongitude(Longitude);
								} else {
									Log.d("response Longitude", "null");
								}
							}

							if (jsonObject2.has("GymName")) {
								String GymName = jsonObject2
										.getString("GymName");
								if (!(GymName.equalsIgnoreCase(""))
										&& !(GymName.equalsIgnoreCase(null))
										&& !(GymName.equalsIgnoreCase("null"))) {
									Log.d("response GymName", GymName);
									getGymUsers.setGymName(GymName);
								} else {
									Log.d("response GymName", "null");
								}
							}
							if (jsonObject2.has("GymImage")) {
								String GymImage = jsonObject2
										.getString("GymImage");
								if (!(GymImage.equalsIgnoreCase(""))
										&& !(GymImage.equalsIgnoreCase(null))
										&& !(GymImage.equalsIgnoreCase("null"))) {
									Log.d("response GymImage", GymImage);
								} else {
									Log.d("response GymImage", "null");
								}
							}
							if (jsonObject2.has("GymId")) {
								String GymId = jsonObject2.getString("GymId");
								if (!(GymId.equalsIgnoreCase(""))
										&& !(GymId.equalsIgnoreCase(null))
										&& !(GymId.equalsIgnoreCase("null"))) {
									Log.d("response GymId", GymId);
									getGymUsers.setGymID(GymId);
								} else {
									Log.d("response GymId", "null");
								}
							}

							al.add(getGymUsers);

						}
						adapter.notifyDataSetChanged();
					} else {
						lv_allgyms.setVisibility(View.GONE);

					}

				}
			} else {
				CommonUtils
						.showDialog(context, "Server Error", getResources()
								.getString(R.string.app_name));
			}
		} catch (Exception e) {
			adapter.notifyDataSetChanged();
			CommonUtils.showDialog(context, "Server Error", getResources()
					.getString(R.string.app_name));
		}

	}

	/**
	 * Requests the full gym list. type, compared ignoring case, only decides whether the progress
	 * dialog is shown and hidden. The method returns null at once, and the list arrives later
	 * through checkAllGymsResponse.
	 */
	public String getAllGyms_Request(final String type) {

		if (type.equalsIgnoreCase("withsearch")) {
			showProgressDialog();
		}

		String url_getAllGyms_Request = String
				.format(Contact.BASE_URL + "GetAllGym");

		Log.e("Response getAllGyms_Request...",
				url_getAllGyms_Request.toString());

		StringRequest strReq = new StringRequest(Request.Method.GET,
				url_getAllGyms_Request, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						res = response.toString();
						Log.d("Response getAllGyms_Request", res);

						// The dialog is hidden only after parsing, so it stays up while al is
						// rebuilt.
						checkAllGymsResponse(res);

						if (type.equalsIgnoreCase("withsearch")) {
							hideProgressDialog();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						VolleyLog.d("Response getAllGyms_Request Error : ",
								"Error: " + error.getMessage());
						res = error.toString();
						if (type.equalsIgnoreCase("withsearch")) {
							hideProgressDialog();
						}
						// A failed request leaves al unchanged, since only the parser clears it.
						CommonUtils.showDialog(context, "Server Error", getResources()
								.getString(R.string.app_name));
					}
				}) {
		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, tag_json_obj);

		return null;
	}

	/**
	 * Parses the full-list reply into al. Unlike the search parsers it reads ListGyms with
	 * getJSONArray, keeps the text "null" as a value and ignores GymImage. It also never changes
	 * the list's visibility.
	 */
	public void checkAllGymsResponse(String res) {

		try {

			if (!res.equalsIgnoreCase("")) {

				al.clear();
				adapter.notifyDataSetChanged();
				JSONObject jsonObject = new JSONObject(res);
				Log.d("response jsonObject", "" + jsonObject);
				if (jsonObject.has("ListGyms")) {

					// getJSONArray throws when ListGyms is not an array, which leads to the catch
					// and its server error dialog.
					JSONArray jsonArray = jsonObject.getJSONArray("ListGyms");

					if (jsonArray.length() != 0) {

						for (int i = 0; i < jsonArray.length(); i++) {

							GetGymUsers getGymUsers = new GetGymUsers();

							JSONObject jsonObject2 = jsonArray.getJSONObject(i);

							if (jsonObject2.has("GymId")) {
								String GymId = jsonObject2.getString("GymId");
								// Only empty text is skipped here, so a value of "null" is stored
								// as that literal text.
								if (!(GymId.equalsIgnoreCase(""))
										&& !(GymId.equalsIgnoreCase(null))) {
									Log.d("response GymId", GymId);
									getGymUsers.setGymID(GymId);
								} else {
									Log.d("response GymId", "null");
								}
							}

							if (jsonObject2.has("GymName")) {
								String GymName = jsonObject2
										.getString("GymName");
								if (!(GymName.equalsIgnoreCase(""))
										&& !(GymName.equalsIgnoreCase(null))) {
									Log.d("response GymName", GymName);
									getGymUsers.setGymName(GymName);
								} else {
									Log.d("response GymName", "null");
								}
							}

							if (jsonObject2.has("Latitude")) {
								String Latitude = jsonObject2
										.getString("Latitude");
								if (!(Latitude.equalsIgnoreCase(""))
										&& !(Latitude.equalsIgnoreCase(null))) {
									Log.d("response Latitude", Latitude);
									getGymUsers.setGymLatitude(Latitude);
								} else {
									Log.d("response userID", "null");
								}
							}

							if (jsonObject2.has("Longitude")) {
								String Longitude = jsonObject2
										.getString("Longitude");
								if (!(Longitude.equalsIgnoreCase(""))
										&& !(Longitude.equalsIgnoreCase(null))) {
									Log.d("response Longitude", Longitude);
									getGymUsers.setGymLongitude(Longitude);
								} else {
									Log.d("response Longitude", "null");
								}
							}

							// Each entry becomes one row, whichever fields it had.
							al.add(getGymUsers);

						}

						adapter.notifyDataSetChanged();

					} else {
						// An empty full list shows a dialog but leaves the (now empty) list
						// visible, unlike the search path, which hides it.
						CommonUtils.showDialog(context, "No Record Found",
								getResources().getString(R.string.app_name));

					}

				}

			} else {
				CommonUtils
						.showDialog(context, "Server Error", getResources()
								.getString(R.string.app_name));
			}
		} catch (Exception e) {
			adapter.notifyDataSetChanged();
			CommonUtils.showDialog(context, "Server Error", getResources()
					.getString(R.string.app_name));
		}
	}

	/****
	 * 
	 * List View OnItemClick Listener
	 */

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Greys the tapped row just before the activity closes.
		view.setBackgroundColor(Color.LTGRAY);

		// now put values and finish
		String GYM_ID = al.get(position).getGymID();
		String GYM_NAME = al.get(position).getGymName();
		String GYM_LATITUDE = al.get(position).getGymLatitude();
		String GYM_LONGITUDE = al.get(position).getGymLongitude();

		editor = prefs.edit();
		editor.putString("GYM_ID", GYM_ID);
		editor.putString("GYM_NAME", GYM_NAME);
		editor.putString("GYM_LATITUDE", GYM_LATITUDE);
		editor.putString("GYM_LONGITUDE", GYM_LONGITUDE);
		// commit writes the values synchronously, so they are stored before finish closes the
		// activity.
		editor.commit();

		finish();
		
		
	}

	/*
	 * Adapter Class
	 */

	class AllGymAdapter extends BaseAdapter {

		LayoutInflater mInflater;
		ArrayList<GetGymUsers> al;
		Context context;

		/**
		 * Keeps the list reference it is given rather than a copy, so getCount and getView read
		 * the activity's current al.
		 */
		public AllGymAdapter(Context c, ArrayList<GetGymUsers> arrlist) {
			this.context = c;
			al = arrlist;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return al.size();
		}

		@Override
		public Object getItem(int i) {
			return al.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row id is just the position.
			return i;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Rows are recycled: a view is inflated only when the ListView has none to reuse, and
			// the ViewHolder in its tag caches the TextView lookup.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.custom_allusers, null);

				holder.tv_allusers = (TextView) convertView
						.findViewById(R.id.tv_allusers);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			String Name = al.get(i).getGymName();
			// A row shows only the gym's name.
			holder.tv_allusers.setText(Name);

			return convertView;
		}

		class ViewHolder {
			TextView tv_allusers;
		}

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		try {
			// Hides the keyboard on every touch before normal dispatch. When no view has focus,
			// getCurrentFocus returns null and the exception is swallowed, and the touch is still
			// passed on below.
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getCurrentFocus()
					.getWindowToken(), 0);
		} catch (Exception e) {
		}

		return super.dispatchTouchEvent(ev);

	};

}
